/*
 * Maps one JSON record of trip and booking data onto mutable Kotlin properties through Gson, with
 * each JSON key bound to a property by its @SerializedName value. Gson creates the object through
 * the class's no-argument constructor, so every initializer runs first and sets each property to
 * "", 0.0, 0 or null. Gson then overwrites only the properties whose keys appear in the JSON, so
 * every key is optional. No method, validation or shared state is involved; callers just read or
 * set the properties after parsing.
 */
package com.app.rehlat.mytrips.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The class declares no constructor parameters, so Kotlin gives it the no-argument constructor
 * that Gson calls, and the default values below are what callers see for any key the server leaves
 * out.
 */
class MyTripsBean {
    @SerializedName("boardingPassFilePath")
    @Expose
    var boardingPassFilePath: String = ""

    @SerializedName("onlineCheckInMsg")
    @Expose
    var onlineCheckInMsg: String = ""

    /**
     * Properties typed Any? take whatever JSON shape arrives: strings become String, numbers
     * become Double, objects become a map and arrays become a list. For example, "apiStatus": 1 is
     * read back as 1.0, so callers must check the runtime type before casting.
     */
    @SerializedName("apiMessage")
    @Expose
    var apiMessage: Any? = null

    @SerializedName("apiStatus")
    @Expose
    var apiStatus: Any? = null

    @SerializedName("createdBy")
    @Expose
    var createdBy: Any? = null

    @SerializedName("destinationCode")
    @Expose
    var destinationCode: Any? = null

    /**
     * The JSON key h_TotalAmount differs from the Kotlin name hTotalAmount. Renaming the property
     * is harmless while the annotation stays, but changing the annotation string stops the value
     * being read, and it then stays 0.0.
     */
    @SerializedName("h_TotalAmount")
    @Expose
    var hTotalAmount: Double = 0.0

    /**
     * Gson accepts 7 or 7.0 for this Int but fails the whole parse on a fractional value such as
     * 7.5.
     */
    @SerializedName("id")
    @Expose
    var id: Int = 0

    @SerializedName("latitude")
    @Expose
    var latitude: Any? = null

    @SerializedName("longitude")
    @Expose
    var longitude: Any? = null

    @SerializedName("tokenId")
    @Expose
    var tokenId: Any? = null

    @SerializedName("totalAmount")
    @Expose
    var totalAmount: Double = 0.0

    @SerializedName("type")
    @Expose
    var type: Any? = null

    @SerializedName("updatedBy")
    @Expose
    var updatedBy: Any? = null

    @SerializedName("pnr")
    @Expose
    var pnr: String = ""
    @SerializedName("fromCity")
    @Expose
    var fromCity: String = ""
    @SerializedName("toCity")
    @Expose
    var toCity: String = ""
    @SerializedName("departDate")
    @Expose
    var departDate: String = ""
    @SerializedName("returnDate")
    @Expose
    var returnDate: String = ""
    @SerializedName("tripType")
    @Expose
    var tripType: String = ""
    @SerializedName("hotelBookingId")
    @Expose
    var hotelBookingId: String = ""
    @SerializedName("name")
    @Expose
    var name: String = ""
    @SerializedName("rating")
    @Expose
    var rating: String = ""
    @SerializedName("imageUrl")
    @Expose
    var imageUrl: String = ""
    @SerializedName("checkInDate")
    @Expose
    var checkInDate: String = ""
    @SerializedName("checkOutDate")
    @Expose
    var checkOutDate: String = ""
    @SerializedName("countryName")
    @Expose
    var countryName: String = ""
    @SerializedName("cityName")
    @Expose
    var cityName: String = ""
    @SerializedName("bookingDate")
    @Expose
    var bookingDate: String = ""
    @SerializedName("userCurrency")
    @Expose
    var userCurrency: String = ""
    @SerializedName("status")
    @Expose
    var status: String = ""
    @SerializedName("h_Status")
    @Expose
    var hStatus: String = ""
    /**
     * The property keeps the key's underscore spelling, so the Kotlin name and the JSON key match
     * exactly.
     */
    @SerializedName("booking_status")
    @Expose
    var booking_status: String = ""

    @SerializedName("airlineName")
    @Expose
    var airlineName: String = ""

    @SerializedName("airlineNumber")
    @Expose
    var airlineNumber: String = ""

    @SerializedName("departuretime")
    @Expose
    var departuretime: String = ""

    @SerializedName("arrivaltime")
    @Expose
    var arrivaltime: String = ""

    @SerializedName("departureAirport")
    @Expose
    var departureAirport: String = ""

    @SerializedName("arrivalAirport")
    @Expose
    var arrivalAirport: String = ""

    @SerializedName("departureCity")
    @Expose
    var departureCity: String = ""

    @SerializedName("arrivalCity")
    @Expose
    var arrivalCity: String = ""

    @SerializedName("journeyTime")
    @Expose
    var journeyTime: String = ""

    @SerializedName("tripArrivalDate")
    @Expose
    var tripArrivalDate: String = ""


    @SerializedName("dayChange")
    @Expose
    var dayChange: String = ""

    @SerializedName("createdOn")
    @Expose
    var createdOn: String = ""

    @SerializedName("updatedOn")
    @Expose
    var updatedOn: String = ""

    @SerializedName("bookingType")
    @Expose
    var bookingType: String = ""

        /**
         * The deeper indentation has no effect; this is an ordinary property of the class like its
         * neighbours.
         */
        @SerializedName("domainFTL")
        @Expose
        var domainFTL: String = ""

    @SerializedName("prclCreatedOn")
    @Expose
    var prclCreatedOn: String = ""

    /**
     * The _Arb properties are separate keys that sit beside their plain counterparts, for example
     * departureAirport; each one is filled independently and stays "" when its own key is absent.
     */
    @SerializedName("departureAirport_Arb")
    @Expose
    var departureAirport_Arb: String = ""

    @SerializedName("arrivalAirport_Arb")
    @Expose
    var arrivalAirport_Arb: String = ""

    @SerializedName("airlineName_Arb")
    @Expose
    var airlineName_Arb: String = ""

    @SerializedName("arrivalCity_Arb")
    @Expose
    var arrivalCity_Arb: String = ""

    @SerializedName("departureCity_Arb")
    @Expose
    var departureCity_Arb: String = ""

    @SerializedName("bookingId")
    @Expose
    var bookingId: String = ""

    @SerializedName("chaletId")
    @Expose
    var chaletId: String = ""

    @SerializedName("chaletName")
    @Expose
    var chaletName: String = ""

    @SerializedName("chaletNameAr")
    @Expose
    var chaletNameAr: String = ""

    @SerializedName("customerName")
    @Expose
    var customerName: String = ""

    @SerializedName("emailId")
    @Expose
    var emailId: String = ""

    @SerializedName("phoneNumber")
    @Expose
    var phoneNumber: String = ""

    @SerializedName("nationality")
    @Expose
    var nationality: String = ""

    @SerializedName("currentStatus")
    @Expose
    var currentStatus: String = ""

    @SerializedName("paymentStatus")
    @Expose
    var paymentStatus: String = ""

    @SerializedName("uuid")
    @Expose
    var uuid: String = ""

    @SerializedName("guest")
    @Expose
    var guest: String = ""

    @SerializedName("language")
    @Expose
    var language: String = ""

    @SerializedName("client")
    @Expose
    var client: String = ""

    @SerializedName("chaletLocation")
    @Expose
    var chaletLocation: String = ""

    @SerializedName("cityNameAr")
    @Expose
    var cityNameAr: String = ""

    @SerializedName("cityNameEn")
    @Expose
    var cityNameEn: String = ""





}
