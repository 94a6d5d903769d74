/*
 * Serializable holder pairing a deal and a match, with an integer type that defaults to 1.
 */
package com.app.rehlat.rcl.dto

import com.app.rehlat.deals.dto.LstDealsPromo

import java.io.Serializable

class DealMatchesObject : Serializable {
    var type: Int = 1
    var deal: LstDealsPromo = LstDealsPromo()
    var tournament: Match = Match()


}
