/*
 * Serializable leaderboard row holding a rank, a numeric user id and a name.
 */
package com.app.rehlat.rcl.dto

import java.io.Serializable

class LeaderBoard : Serializable {
    var rank: Int = 0
    var userId: Long = 0
    var name: String = ""
}
