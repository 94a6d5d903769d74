package com.app.rehlat.flights.dto;

/**
 * Traveller counts of the last multi-passenger review, kept as JSON in preferences.
 */
public class PaxCount {

    private int adult;
    private int child;
    private int infant;

    public int getAdult() {
        return adult;
    }

    public void setAdult(int adult) {
        this.adult = adult;
    }

    public int getChild() {
        return child;
    }

    public void setChild(int child) {
        this.child = child;
    }

    public int getInfant() {
        return infant;
    }

    public void setInfant(int infant) {
        this.infant = infant;
    }
}
