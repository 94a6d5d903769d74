/*
 * Listener for a match list that saves a prediction for a team, reloads one row by position, or
 * opens a deal.
 */
package com.app.rehlat.rcl.callbacks;

import com.app.rehlat.deals.dto.LstDealsPromo;
import com.app.rehlat.rcl.dto.Match;

public interface MatchCallback {

    public void savePrediction( int matchResultId,int team_id,Match match,int position);
    public void reloadItem(int position);

    void onDealClick(int position, LstDealsPromo dto);
}
