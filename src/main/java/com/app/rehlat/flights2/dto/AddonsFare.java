/*
 * Groups a list of AddonsDataItem entries with the settings Gson reads beside them. Those settings
 * are an enable flag per platform key, a defaultSelection integer and a list of sector strings.
 * The class is plain getter and setter pairs with no logic.
 */
package com.app.rehlat.flights2.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddonsFare{

    @SerializedName("isAndroidEnabled")
    private boolean isAndroidEnabled;

    /**
     * An int, so an absent key yields 0.
     */
    @SerializedName("defaultSelection")
    private int defaultSelection;

    @SerializedName("isIosEnabled")
    private boolean isIosEnabled;

    /**
     * Null, not empty, when the JSON lacks addonsData, because the field has no initializer. Check
     * it before iterating.
     */
    @SerializedName("addonsData")
    private List<AddonsDataItem> addonsData;

    @SerializedName("sector")
    private List<String> sector;

    public void setDefaultSelection(int defaultSelection){
        this.defaultSelection = defaultSelection;
    }

    public int getDefaultSelection(){
        return defaultSelection;
    }

    public void setIsAndroidEnabled(boolean isAndroidEnabled){
        this.isAndroidEnabled = isAndroidEnabled;
    }

    public boolean isIsAndroidEnabled(){
        return isAndroidEnabled;
    }

    public void setIsIosEnabled(boolean isIosEnabled){
        this.isIosEnabled = isIosEnabled;
    }

    public boolean isIsIosEnabled(){
        return isIosEnabled;
    }

    public void setSector(List<String> sector){
        this.sector = sector;
    }

    public List<String> getSector(){
        return sector;
    }

    public void setAddonsData(List<AddonsDataItem> addonsData){
        this.addonsData = addonsData;
    }

    public List<AddonsDataItem> getAddonsData(){
        return addonsData;
    }


}
