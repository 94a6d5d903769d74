package com.app.rehlat.flights.utils.phone;

import android.content.Context;

import java.util.Locale;

/**
 * A country of countries.dat, built from one line "name,arabic name,iso,dialling code,currency"
 * (an optional sixth column is its priority) and the line's index, which names its flag drawable
 * (f000, f001, ...).
 */
public class Country {

    private String name;
    private String arName;
    private String countryISO;
    private int countryCode;
    private String countryCodeStr;
    private String currencyCodeStr;
    private int priority;
    private int index;
    private int resId;

    public Country(Context context, String str, int index) {
        String[] data = str.split(",");
        this.index = index;
        name = data[0];
        arName = data[1];
        countryISO = data[2];
        countryCode = Integer.parseInt(data[3].trim());
        countryCodeStr = "+" + data[3].trim();
        if (data.length > 4) {
            currencyCodeStr = data[4];
        }
        if (data.length > 5) {
            priority = Integer.parseInt(data[5].trim());
        }
        Context appContext = context.getApplicationContext();
        resId = appContext.getResources().getIdentifier(String.format(Locale.US, "f%03d", index), "drawable",
                appContext.getPackageName());
    }

    public String getName() {
        return name;
    }

    /** The English name, as the domain list shows it outside an Arabic UI. */
    public String getNamedummy() {
        return name;
    }

    public String getArName() {
        return arName;
    }

    public String getCountryISO() {
        return countryISO;
    }

    public int getCountryCode() {
        return countryCode;
    }

    public String getCountryCodeStr() {
        return countryCodeStr;
    }

    public String getCurrencyCodeStr() {
        return currencyCodeStr;
    }

    public int getPriority() {
        return priority;
    }

    public int getIndex() {
        return index;
    }

    public int getResId() {
        return resId;
    }
}
