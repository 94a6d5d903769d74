/*
 * Holds one selectable domain row for data binding. Only commonName and check are observable:
 * their getters carry @Bindable and their setters call notifyPropertyChanged with the generated BR
 * id, so a bound view updates as soon as either changes. All other setters only store the value.
 */
package com.app.rehlat.common.dto;

/**
 * A domain (country site) the user can choose: its names (otherNames: further names of the country, matched against the user's location), flag, currency and the user's karam points there; check marks the chosen row.
 */
public class CountryDomain extends androidx.databinding.BaseObservable {

    private String name;
    private String arabicName;
    private String commonName;
    private String otherNames;
    private String domain;
    private String currency;
    private int resid;
    /**
     * Kept as text, not a number, so any arithmetic on the points needs a parse first.
     */
    private String totalPoint;
    private boolean check;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArabicName() {
        return arabicName;
    }

    public void setArabicName(String arabicName) {
        this.arabicName = arabicName;
    }

    @androidx.databinding.Bindable
    public String getCommonName() {
        return commonName;
    }

    public void setCommonName(String commonName) {
        this.commonName = commonName;
        notifyPropertyChanged(com.app.rehlat.BR.commonName);
    }

    public String getOtherNames() {
        return otherNames;
    }

    public void setOtherNames(String otherNames) {
        this.otherNames = otherNames;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getResid() {
        return resid;
    }

    public void setResid(int resid) {
        this.resid = resid;
    }

    public String getTotalPoint() {
        return totalPoint;
    }

    public void setTotalPoint(String totalPoint) {
        this.totalPoint = totalPoint;
    }

    @androidx.databinding.Bindable
    public boolean isCheck() {
        return check;
    }

    /**
     * Setting this refreshes the bound check mark of this row only; nothing here clears the other
     * rows, so keeping a single choice is up to the caller.
     */
    public void setCheck(boolean check) {
        this.check = check;
        notifyPropertyChanged(com.app.rehlat.BR.check);
    }
}
