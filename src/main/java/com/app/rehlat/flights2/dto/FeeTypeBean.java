package com.app.rehlat.flights2.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A fee of a search result (feeTypes); fee is charged per passenger on top of a cancellation or change.
 */
public class FeeTypeBean implements Serializable {

    @SerializedName("fee")
    private double fee;

    public double getFee() {
        return fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }
}
