/*
 * Declares one callback asking a host to open the leaderboard.
 */
package com.app.rehlat.rcl.callbacks

interface RCLCommonCallbacks {
    fun navigateToLeaderBoard()
}
