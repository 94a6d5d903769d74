package com.app.rehlat.flights.dto;

/**
 * The server's admin fee for cancelling or changing a booking (per passenger); success is set by
 * the app: true for an answered call, false otherwise.
 */
public class AdminCancellationFee {

    private double fee;
    private boolean success;

    public double getFee() {
        return fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
