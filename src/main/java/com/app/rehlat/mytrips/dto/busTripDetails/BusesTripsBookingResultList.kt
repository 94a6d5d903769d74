/*
 * Holds one bus booking record as Gson maps it from JSON. Each property is filled by the JSON key
 * named in its SerializedName, so a Kotlin property can be renamed without changing the wire
 * format. Every property is nullable and starts at null, so a key that is absent from the payload
 * leaves that property null rather than failing.
 */
package com.app.rehlat.mytrips.dto.busTripDetails

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Implements Serializable so whole instances can go through Java object serialization. This relies
 * on every value held in its fields being serializable too.
 */
class BusesTripsBookingResultList : Serializable{

    /**
     * Properties typed Any? receive whatever Gson builds for an Object target. A JSON string
     * becomes a String, a number becomes a Double, and an object becomes a map, so callers must
     * check the runtime type before casting.
     */
    @SerializedName("apiMessage")
    @Expose
    var apiMessage: Any? = null

    @SerializedName("apiStatus")
    @Expose
    var apiStatus: Any? = null

    /**
     * Fare amounts are Double?, so Gson accepts both integral and decimal JSON numbers here. For
     * example, 5 arrives as 5.0.
     */
    @SerializedName("basefare")
    @Expose
    var basefare: Double? = null

    @SerializedName("bookingCategory")
    @Expose
    var bookingCategory: String? = null

    @SerializedName("bookingDate")
    @Expose
    var bookingDate: String? = null

    @SerializedName("bookingID")
    @Expose
    var bookingID: String? = null

    @SerializedName("busType")
    @Expose
    var busType: String? = null

    @SerializedName("category")
    @Expose
    var category: Any? = null

    @SerializedName("civilID")
    @Expose
    var civilID: String? = null

    @SerializedName("currentStatus")
    @Expose
    var currentStatus: Any? = null

    /**
     * The destination fields are untyped, unlike the coordinate pair below, so their shape depends
     * on the payload.
     */
    @SerializedName("destination")
    @Expose
    var destination: Any? = null

    @SerializedName("destinationDetails")
    @Expose
    var destinationDetails: Any? = null

    /**
     * These are plain Doubles with no range check. Null means the key was missing, not zero.
     */
    @SerializedName("destinationLat")
    @Expose
    var destinationLat: Double? = null

    @SerializedName("destinationLong")
    @Expose
    var destinationLong: Double? = null

    @SerializedName("effectiveCurrency")
    @Expose
    var effectiveCurrency: String? = null

    @SerializedName("effectiveFare")
    @Expose
    var effectiveFare: Double? = null

    @SerializedName("email")
    @Expose
    var email: String? = null

    @SerializedName("endDate")
    @Expose
    var endDate: String? = null

    @SerializedName("language")
    @Expose
    var language: String? = null

    /**
     * The markdown code, type and value are stored as sent. No rule here combines them with the
     * fares.
     */
    @SerializedName("markDownCode")
    @Expose
    var markDownCode: String? = null

    @SerializedName("markDownType")
    @Expose
    var markDownType: String? = null

    @SerializedName("markDownValue")
    @Expose
    var markDownValue: Double? = null

    @SerializedName("markUpCode")
    @Expose
    var markUpCode: String? = null

    @SerializedName("markUpType")
    @Expose
    var markUpType: String? = null

    @SerializedName("markUpValue")
    @Expose
    var markUpValue: Double? = null

    @SerializedName("mobileCode")
    @Expose
    var mobileCode: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("originDetails")
    @Expose
    var originDetails: Any? = null

    @SerializedName("passType")
    @Expose
    var passType: String? = null

    @SerializedName("paxID")
    @Expose
    var paxID: String? = null

    @SerializedName("paymentStatus")
    @Expose
    var paymentStatus: String? = null

    @SerializedName("phoneNumber")
    @Expose
    var phoneNumber: String? = null

    @SerializedName("profileFirstName")
    @Expose
    var profileFirstName: String? = null

    /**
     * Integer properties reject a fractional JSON number such as 3.5. In that case Gson throws
     * while parsing the whole record.
     */
    @SerializedName("profileId")
    @Expose
    var profileId: Int? = null

    @SerializedName("profileImg")
    @Expose
    var profileImg: String? = null

    @SerializedName("profileLastName")
    @Expose
    var profileLastName: String? = null

    /**
     * The QR image and reference are kept as raw strings. Nothing here decodes or checks them.
     */
    @SerializedName("qrCodeImg")
    @Expose
    var qrCodeImg: String? = null

    @SerializedName("qrCodeRef")
    @Expose
    var qrCodeRef: String? = null

    /**
     * Quantity is nullable. Code that reads it must handle null before doing arithmetic.
     */
    @SerializedName("quantity")
    @Expose
    var quantity: Int? = null

    @SerializedName("routeNo")
    @Expose
    var routeNo: Any? = null

    @SerializedName("scanStatus")
    @Expose
    var scanStatus: Any? = null

    @SerializedName("serviceCategory")
    @Expose
    var serviceCategory: String? = null

    @SerializedName("source")
    @Expose
    var source: Any? = null

    @SerializedName("sourceLat")
    @Expose
    var sourceLat: Double? = null

    @SerializedName("sourceLong")
    @Expose
    var sourceLong: Double? = null

    @SerializedName("startDate")
    @Expose
    var startDate: String? = null

    @SerializedName("supplierId")
    @Expose
    var supplierId: Int? = null

    @SerializedName("title")
    @Expose
    var title: String? = null

    /**
     * The token is untyped, so its value may be a string, a number or a nested structure.
     */
    @SerializedName("tokenId")
    @Expose
    var tokenId: Any? = null

    @SerializedName("totalFare")
    @Expose
    var totalFare: Double? = null

    @SerializedName("transactionFee")
    @Expose
    var transactionFee: Double? = null

    /**
     * The trip status is kept untyped, so comparisons against it need a runtime type check first.
     */
    @SerializedName("tripStatus")
    @Expose
    var tripStatus: Any? = null

}
