/*
 * Listener for clicks on a sport or a tournament, each with its list position.
 */
package com.app.rehlat.rcl.callbacks;

import com.app.rehlat.rcl.dto.Sport;
import com.app.rehlat.rcl.dto.Tournament;

public interface SportsCallBack {
    public void onSportsClick(int position, Sport sport);
    public void onTournamentClick(int position, Tournament tournamentItem);
}
