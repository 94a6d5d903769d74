/*
 * Groups a claim time as a long and an int dealType with three slots, one for each kind of source
 * item: RewardsListItem, ClaimedRewardsHistoryItem and SpinAWheelHistory. Nothing here checks
 * which slot is filled or that dealType matches it, and no field carries Gson annotations.
 */
package com.app.rehlat.clubkaram.dto;

import com.app.rehlat.rcl.dto.RewardsListItem;

import java.io.Serializable;

public class CombiledRewards implements Serializable {
    /**
     * A long, unlike the string claimedOn of ClaimedRewardsHistoryItem, so a caller copying from
     * that item has to convert it first.
     */
    private long claimedOn;
    private int dealType;

    /**
     * Java serialization of an instance also writes each referenced object, so every non-null slot
     * must be Serializable or the write fails.
     */
    private RewardsListItem rewardsListItem;
    private ClaimedRewardsHistoryItem claimedRewardsHistoryItem;
    private SpinAWheelHistory spinAWheelHistory;


    public RewardsListItem getRewardsListItem() {
        return rewardsListItem;
    }

    public void setRewardsListItem(RewardsListItem rewardsListItem) {
        this.rewardsListItem = rewardsListItem;
    }

    public long getClaimedOn() {
        return claimedOn;
    }

    public void setClaimedOn(long claimedOn) {
        this.claimedOn = claimedOn;
    }

    public int getDealType() {
        return dealType;
    }

    public void setDealType(int dealType) {
        this.dealType = dealType;
    }

    public ClaimedRewardsHistoryItem getClaimedRewardsHistoryItem() {
        return claimedRewardsHistoryItem;
    }

    public void setClaimedRewardsHistoryItem(ClaimedRewardsHistoryItem claimedRewardsHistoryItem) {
        this.claimedRewardsHistoryItem = claimedRewardsHistoryItem;
    }

    public SpinAWheelHistory getSpinAWheelHistory() {
        return spinAWheelHistory;
    }

    public void setSpinAWheelHistory(SpinAWheelHistory spinAWheelHistory) {
        this.spinAWheelHistory = spinAWheelHistory;
    }
}
