/*
 * Maps a charge record to and from JSON with Gson. Each property has @SerializedName with the key
 * spelled as its name, and @Expose so Gson still reads and writes it when limited to exposed
 * fields. Every property is nullable and starts as null, so a key absent from the JSON leaves it
 * null.
 */
package com.app.rehlat.flights.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class TranscationCharge : Serializable {
    @SerializedName("id")
    @Expose
    var id: Int? = null

    /**
     * Typed Any?, so Gson fills it with whatever the JSON holds (string, number, boolean, list or
     * map), and callers must check the type before using it.
     */
    @SerializedName("tokenId")
    @Expose
    var tokenId: Any? = null

    @SerializedName("airline")
    @Expose
    var airline: Any? = null

    @SerializedName("paymentGateWayId")
    @Expose
    var paymentGateWayId: String? = null

    @SerializedName("pgMarkupValueType")
    @Expose
    var pgMarkupValueType: String? = null

    /**
     * A Double, unlike the Int capping beside it, because Gson rejects a fractional JSON number
     * for an Int property.
     */
    @SerializedName("pgMarkupValue")
    @Expose
    var pgMarkupValue: Double? = null

    @SerializedName("pgMarkupMaxCapping")
    @Expose
    var pgMarkupMaxCapping: Int? = null

    @SerializedName("currencyCode")
    @Expose
    var currencyCode: String? = null

    @SerializedName("createdOn")
    @Expose
    var createdOn: String? = null

    @SerializedName("updatedOn")
    @Expose
    var updatedOn: String? = null

    @SerializedName("createdBy")
    @Expose
    var createdBy: Any? = null

    @SerializedName("updatedBy")
    @Expose
    var updatedBy: Any? = null

    @SerializedName("cardType")
    @Expose
    var cardType: Any? = null

    @SerializedName("pgGame")
    @Expose
    var pgGame: Int? = null

    @SerializedName("chargeType")
    @Expose
    var chargeType: String? = null

    @SerializedName("chargeValue")
    @Expose
    var chargeValue: Double? = null

    @SerializedName("apiMessage")
    @Expose
    var apiMessage: Any? = null

    @SerializedName("status")
    @Expose
    var status: Any? = null

    @SerializedName("apiStatus")
    @Expose
    var apiStatus: Any? = null

    @SerializedName("clientId")
    @Expose
    var clientId: Any? = null

    @SerializedName("cardCharges")
    @Expose
    var cardCharges: Int? = null

    @SerializedName("transactionCharge")
    @Expose
    var transactionCharge: Int? = null

    @SerializedName("userCurrency")
    @Expose
    var userCurrency: Any? = null

    /**
     * Gson matches this key exactly as spelled, so renaming the property alone does not change the
     * JSON key.
     */
    @SerializedName("transctionChargeInUserCurrency")
    @Expose
    var transctionChargeInUserCurrency: Double? = null

    @SerializedName("processingFee")
    @Expose
    var processingFee: Int? = null

    @SerializedName("cardChargesMaxCapping")
    @Expose
    var cardChargesMaxCapping: Int? = null

    @SerializedName("cardDetails")
    @Expose
    var cardDetails: String? = null
}
