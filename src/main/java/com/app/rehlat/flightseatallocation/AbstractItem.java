package com.app.rehlat.flightseatallocation;

/**
 * A cell of the seat grid with its label; getType tells the kinds of cell apart.
 */
public abstract class AbstractItem {

    private final String label;

    public AbstractItem(String label) {
        this.label = label;
    }

    public abstract int getType();
}
