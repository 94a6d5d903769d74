/*
 * Listener for home-screen actions: choosing departure or arrival, proceeding with the adult,
 * child and infant counts, and tapping a reward at a list position.
 */
package com.app.rehlat.home.callback;

import com.app.rehlat.clubkaram.dto.ExclusiveRewardsResultList;

public interface HomeCallback
{
    void onDepartureSelected ();
    void onArrivalSelected ();
    void onProceedClick (int adultCount, int childCount, int infantCount);
    void onRewardClicked (int position, ExclusiveRewardsResultList exclusiveRewardsResultList);
}
