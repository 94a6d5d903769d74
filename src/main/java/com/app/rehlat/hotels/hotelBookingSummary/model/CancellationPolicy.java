/*
 * Holds one cancellation rule as get/set properties: an amount and a start point as strings, a
 * second start value typed Object, a refundable flag and a cancellation date string.
 */
package com.app.rehlat.hotels.hotelBookingSummary.model;

public class CancellationPolicy {
    private String amount;
    private String from;
    private Object fromDate;
    /**
     * A Boolean wrapper, so it is null until set; getIsRefundable() then returns null, and using
     * that result directly in a condition throws NullPointerException.
     */
    private Boolean isRefundable;
    private String fromDateToCancel;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public Object getFromDate() {
        return fromDate;
    }

    public void setFromDate(Object fromDate) {
        this.fromDate = fromDate;
    }

    public Boolean getIsRefundable() {
        return isRefundable;
    }

    public void setIsRefundable(Boolean isRefundable) {
        this.isRefundable = isRefundable;
    }

    public String getFromDateToCancel() {
        return fromDateToCancel;
    }

    public void setFromDateToCancel(String fromDateToCancel) {
        this.fromDateToCancel = fromDateToCancel;
    }
}
