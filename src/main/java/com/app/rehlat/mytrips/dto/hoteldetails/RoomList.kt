/*
 * Holds one booked room's details as a Gson-mapped, Java-serializable bean. Annotated fields are
 * filled from the JSON keys named in @SerializedName, while roomPaxName and viewPolicyClicked have
 * no annotations and are left for app code to set. Because the class has a no-argument
 * constructor, keys missing from the JSON keep the initial values declared here.
 */
package com.app.rehlat.mytrips.dto.hoteldetails

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class RoomList : Serializable {
    /**
     * An Any? field takes whatever JSON type arrives, which Gson turns into a String, Double, map,
     * list or null, so callers must check the type before casting.
     */
    @SerializedName("boardShortName")
    @Expose
    var boardShortName: Any? = null
    @SerializedName("cancellationAmount")
    @Expose
    var cancellationAmount = 0.0
    @SerializedName("cancellationPolicies_text")
    @Expose
    var cancellationPoliciesText: List<String>? = null
    @SerializedName("cancellationPolicies_text_Ar")
    @Expose
    var cancellationPoliciesTextAr: List<String>? = null
    @SerializedName("cancellationPolicyHistoryList")
    @Expose
    var cancellationPolicyHistoryList: Any? = null
    @SerializedName("hotelContractCode")
    @Expose
    var hotelContractCode = 0
    @SerializedName("hotelContractName")
    @Expose
    var hotelContractName: Any? = null
    @SerializedName("hotelId")
    @Expose
    var hotelId = 0
    @SerializedName("id")
    @Expose
    var id = 0
    @SerializedName("isRefundable")
    @Expose
    var isRefundable = false
    @SerializedName("roomCount")
    @Expose
    var roomCount: Any? = null
    @SerializedName("roomId")
    @Expose
    var roomId = 0
    @SerializedName("roomPrice")
    @Expose
    var roomPrice = 0.0
    @SerializedName("specialRequest")
    @Expose
    var specialRequest: Any? = null
    /**
     * An explicit JSON null replaces this empty default with null despite the non-null Kotlin
     * type, while a missing key keeps the empty string.
     */
    @SerializedName("roomType")
    @Expose
    var roomType = ""
    @SerializedName("roomCode")
    @Expose
    var roomCode = ""
    /**
     * Kept as text rather than a boolean or number, so parse it before comparing or counting.
     */
    @SerializedName("onRequest")
    @Expose
    var onRequest = ""
    @SerializedName("availCount")
    @Expose
    var availCount = ""
    @SerializedName("boardType")
    @Expose
    var boardType = ""
    @SerializedName("boardCode")
    @Expose
    var boardCode = ""
    @SerializedName("boardValue")
    @Expose
    var boardValue = ""
    @SerializedName("roomcharacteristic")
    @Expose
    var roomcharacteristic = ""
    @SerializedName("roomValue")
    @Expose
    var roomValue = ""
    @SerializedName("adults")
    @Expose
    var adults = ""
    @SerializedName("childrens")
    @Expose
    var childrens = ""
    @SerializedName("shrui")
    @Expose
    var shrui = ""
    @SerializedName("cancellationDateFrom")
    @Expose
    var cancellationDateFrom = ""
    @SerializedName("cancellationdatefromstr")
    @Expose
    var cancellationdatefromstr = ""
    @SerializedName("cancellationdatefromstrFomatated")
    @Expose
    var cancellationdatefromstrFomatated = ""
    @SerializedName("cancellationTime")
    @Expose
    var cancellationTime = ""
    @SerializedName("cancellationTimeStr")
    @Expose
    var cancellationTimeStr = ""
    @SerializedName("cancellationPolicies")
    @Expose
    var cancellationPolicies: MutableList<CancellationPolicy> = ArrayList()
    var roomPaxName: String? = null
    var viewPolicyClicked = false

    companion object {
        /**
         * Changing this value makes instances serialized earlier fail to deserialize.
         */
        private const val serialVersionUID = -2771423949675357874L
    }
}
