/*
 * Holds the home-screen response as Gson maps it from JSON: a deals block, a city key, a success
 * flag, reward deals to burn and a wallet earning rule. Getters and setters only read and write
 * these fields with no checks, so a field absent from the JSON stays null, or false for the flag.
 */
package com.app.rehlat.home.dto;

import com.app.rehlat.clubkaram.dto.ExclusiveRewardsResultList;
import com.app.rehlat.deals.dto.DealsModified;
import com.app.rehlat.referandearn.adapters.ReferRules;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeScreenResponse {

    @Expose
    @SerializedName("mobiledealsWithScreen")
    private DealsModified mobiledealsWithScreen;
    /**
     * The JSON key is all lowercase citieskey, so this annotation is what binds it to the
     * camel-case field.
     */
    @Expose
    @SerializedName("citieskey")
    private CitiesKey citiesKey;
    private boolean isSuccess;
    private List<ExclusiveRewardsResultList> rewardBurnDeals;
    private ReferRules walletEarnRule;

    public ReferRules getWalletEarnRule() {
        return walletEarnRule;
    }

    public void setWalletEarnRule(ReferRules walletEarnRule) {
        this.walletEarnRule = walletEarnRule;
    }

    public DealsModified getMobiledealsWithScreen() {
        return mobiledealsWithScreen;
    }

    public void setMobiledealsWithScreen(DealsModified mobiledealsWithScreen) {
        this.mobiledealsWithScreen = mobiledealsWithScreen;
    }

    public CitiesKey getCitiesKey() {
        return citiesKey;
    }

    public void setCitiesKey(CitiesKey citiesKey) {
        this.citiesKey = citiesKey;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public List<ExclusiveRewardsResultList> getRewardBurnDeals() {
        return rewardBurnDeals;
    }

    public void setRewardBurnDeals(List<ExclusiveRewardsResultList> rewardBurnDeals) {
        this.rewardBurnDeals = rewardBurnDeals;
    }


}
