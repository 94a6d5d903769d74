/*
 * Holds one parsed trip-details response. Gson fills a message string, a flight section typed as
 * FlightInfo and a hotel section left untyped as Any?. The class is Java-serializable.
 */
package com.app.rehlat.mytrips.dto.flightsdetails

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class MyTripsFlightsBean: Serializable {


   @SerializedName("message")
   @Expose
   var message: String = ""

   @SerializedName("hotelInfo")
   @Expose
   var hotelInfo: Any? = null

   @SerializedName("flightInfo")
   @Expose
   var flightInfo: FlightInfo? = null

   companion object {
      private const val serialVersionUID: Long = 7582587022430682753L
   }
}
