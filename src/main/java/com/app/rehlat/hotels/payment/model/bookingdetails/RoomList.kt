/*
 * Holds one room's booking details as Gson reads them from JSON, with each field bound to its key
 * by @SerializedName and marked @Expose. Every field is nullable and starts as null, so a key
 * missing from the response leaves its field null. The class implements Serializable, so whole
 * instances, including their lists, can go through Java serialization.
 */
package com.app.rehlat.hotels.payment.model.bookingdetails

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class RoomList : Serializable {

    @SerializedName("cancellationTime")
    @Expose
    var cancellationTime: String? = null

    /**
     * Nullable Boolean, so a missing key gives null, which callers must treat apart from false.
     */
    @SerializedName("is_freecancellation")
    @Expose
    var isFreecancellation: Boolean? = null

    @SerializedName("boardType")
    @Expose
    var boardType: String? = null

    @SerializedName("roomType")
    @Expose
    var roomType: String? = null

    @SerializedName("roomcharacteristic")
    @Expose
    var roomcharacteristic: String? = null

    /**
     * Declared as Any, so Gson builds whatever the JSON holds: a String, a Double for numbers, a
     * LinkedTreeMap for objects or an ArrayList for arrays.
     */
    @SerializedName("specialRequest")
    @Expose
    var specialRequest: Any? = null

    @SerializedName("boardValue")
    @Expose
    var boardValue: String? = null

    @SerializedName("roomValue")
    @Expose
    var roomValue: String? = null

    @SerializedName("shrui")
    @Expose
    var shrui: String? = null

    @SerializedName("adults")
    @Expose
    var adults: Int? = null

    @SerializedName("roomId")
    @Expose
    var roomId: Int? = null

    @SerializedName("childrens")
    @Expose
    var childrens: Int? = null

    @SerializedName("roomCode")
    @Expose
    var roomCode: String? = null

    /**
     * The price stays the text from the JSON, and any arithmetic needs parsing first.
     */
    @SerializedName("roomPrice")
    @Expose
    var roomPrice: String? = null

    /**
     * Also Any, so a number comes back as a Double (5 becomes 5.0), not an Int.
     */
    @SerializedName("availCount")
    @Expose
    var availCount: Any? = null

    @SerializedName("cancellationDateFrom")
    @Expose
    var cancellationDateFrom: String? = null

    @SerializedName("cancellationPolicies_text")
    @Expose
    var cancellationPoliciesText: List<String>? = null

    @SerializedName("cancellationPolicies_text_Ar")
    @Expose
    var cancellationPoliciesTextAr: List<String>? = null

    @SerializedName("cancellationPolicies")
    @Expose
    var cancellationPolicies: List<CancellationPolicy>? = null


    @SerializedName("roomTaxesAndPrices")
    @Expose
    var roomTaxesAndPrices: List<RoomsPrices>? = null


    /**
     * A fixed UID keeps serialized instances readable after the class changes; editing it makes
     * earlier serialized data fail with InvalidClassException.
     */
    companion object {
        private const val serialVersionUID = -5317962511107858451L
    }
}
