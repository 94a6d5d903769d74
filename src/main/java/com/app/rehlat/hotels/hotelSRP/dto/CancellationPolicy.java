package com.app.rehlat.hotels.hotelSRP.dto;

import java.io.Serializable;

/**
 * A cancellation charge of a rate: the amount charged when cancelling between from and toDate.
 */
public class CancellationPolicy implements Serializable {

    private String from;
    private String toDate;
    private double amount;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
