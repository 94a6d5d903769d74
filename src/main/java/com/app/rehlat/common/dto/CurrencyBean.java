/*
 * Plain data holder with getters and setters and no logic. Unlike the other list beans it is not
 * observable, so after setSelected or any other change, whatever shows the row has to redraw it.
 * The English and _Arb fields are independent texts, and nothing keeps a pair in step.
 */
package com.app.rehlat.common.dto;

/**
 * A currency the app can show prices in, with its country and domain where the server names them; lang picks the English or Arabic label in the row binding.
 */
public class CurrencyBean {

    private String currency;
    private String currency_Arb;
    private String currencyName;
    private String currencyName_Arb;
    /**
     * countryCode, the country names and domain are separate texts; this class does not check that
     * they describe the same country, and any of them may be null.
     */
    private String countryCode;
    private String countryName;
    private String countryName_Arb;
    private String domain;
    private String lang;
    /**
     * A boolean named isSelected, read by isSelected() and written by setSelected(); it defaults
     * to false, so a new bean starts unselected.
     */
    private boolean isSelected;

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCurrency_Arb() {
        return currency_Arb;
    }

    public void setCurrency_Arb(String currency_Arb) {
        this.currency_Arb = currency_Arb;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getCurrencyName_Arb() {
        return currencyName_Arb;
    }

    public void setCurrencyName_Arb(String currencyName_Arb) {
        this.currencyName_Arb = currencyName_Arb;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCountryName_Arb() {
        return countryName_Arb;
    }

    public void setCountryName_Arb(String countryName_Arb) {
        this.countryName_Arb = countryName_Arb;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
