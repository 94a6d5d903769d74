/*
 * Mutable holder pairing a booking id, status and dates with raw trip JSON.
 */
package com.app.rehlat.mytrips.dto

import org.json.JSONObject

class CacheTrip {
    var bookingid = 0
    var status = ""
    var tripJson = JSONObject()
    var tripDetailsJson = JSONObject()
    var departDate = ""
    var bookingType = ""
}
