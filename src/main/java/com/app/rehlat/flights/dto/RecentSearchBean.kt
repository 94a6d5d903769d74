/*
 * Holds one recent search: cities, date, passenger counts and optional hotel requests. The
 * JSONObject fields are @Transient, so Java serialization skips them and they read null after
 * deserialization.
 */
package com.app.rehlat.flights.dto

import java.io.Serializable
import org.json.JSONObject

class RecentSearchBean : Serializable {
    @Transient
    var toJsonBoject: JSONObject? = null
    var sno = 0
    var fromCity: String =""
    var toCity: String =""
    var depDate: String =""
    var route: String? = null
    var hotelSearchReq: String? = null
    var hotelPriceReq: String? = null
    @Transient
    var searchJsonObject: JSONObject? = null
    var adultCount = 1
    var childCount = 0
    var infantCount = 0
    var hoteleSelectedTitle: String? = null
    var sourceType: String? = null
    var searchType: String = "F"
    @Transient
    var jsonObject: JSONObject? = null
}
