/*
 * Holds one airline's code and its name variants as Gson reads them. It also has four public
 * fields (isSelected, isChecked, totalfare, count) that have no @SerializedName and carry getters
 * and setters too. The name fields have getters only, so after parsing they change only through
 * reflection. The four public fields can be written directly or through their setters.
 */
package com.app.rehlat.flights2.dto;

import com.google.gson.annotations.SerializedName;

public class AirlineBean implements Cloneable{

    /**
     * These fields are public and unannotated, so Gson still reads keys named after them. Direct
     * writes bypass the setters, but both paths change the same value.
     */
    public boolean isSelected;
    public boolean isChecked;
    public double totalfare;
    public int count;

    /**
     * A missing key leaves its name field null. There is no setter to fill it afterwards.
     */
    @SerializedName("airLineCode")
    private String airLineCode;

    @SerializedName("airLineName")
    private String airLineName;

    @SerializedName("airlineName_Frn")
    private String airlineNameFrn;

    @SerializedName("airlineName_Alt1")
    private String airlineNameAlt1;

    @SerializedName("airlineName_Frn_Alt1")
    private String airlineNameFrnAlt1;

    @SerializedName("airlineName_Arb")
    private String airlineNameArb;

    @SerializedName("airlineName_Arb_Alt1")
    private String airlineNameArbAlt1;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public double getTotalfare() {
        return totalfare;
    }

    public void setTotalfare(double totalfare) {
        this.totalfare = totalfare;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getAirlineNameAlt1() {
        return airlineNameAlt1;
    }

    public String getAirLineCode() {
        return airLineCode;
    }

    public String getAirLineName() {
        return airLineName;
    }

    public String getAirlineNameFrnAlt1() {
        return airlineNameFrnAlt1;
    }

    public String getAirlineNameFrn() {
        return airlineNameFrn;
    }

    public String getAirlineNameArb() {
        return airlineNameArb;
    }

    public String getAirlineNameArbAlt1() {
        return airlineNameArbAlt1;
    }
}
