/*
 * Holds one wallet points record that Gson reads and writes, with point totals, balances, a nested
 * list of records and a map for extra properties. Instances can be serialized and shallow-cloned.
 */
package com.app.rehlat.eprofile.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Wallet points details
 */
class WalletPointDetail : Serializable, Cloneable {
    var bookingId: Any? = null
    var creditedDate: String? = null
    var creditedOrDebitedPoint: Double? = null
    var currentBalance: Double? = null
    var debitedDate: String? = null

    /**
     * Gson reads and writes this field under the JSON key description_Ar.
     */
    @SerializedName("description_Ar")
    var descriptionAr: String? = null

    @SerializedName("desscriptionOfPoint")
    var descriptionOfPoint: String? = null
    var domain: String? = null
    var emailId: Any? = null
    var expiredOn: String? = null
    var id: Int? = null
    var pointType: String? = null
    var totalNonPromotionalPoints: Double? = null
    var totalPoints: Double? = null
    var totalPromotionalPoints: Double? = null
    var transactionType: String? = null
    /**
     * to get the additional property of the member at any time
     */
    val additionalProperties: MutableMap<String, Any> = HashMap()

    /**
     * Adds or overwrites the entry for name; the cast succeeds because the map is created as a
     * HashMap.
     */
    fun setAdditionalProperty(name: String, value: Any) {
        (additionalProperties as HashMap)[name] = value
    }

    var walletsList = ArrayList<WalletPointDetail>()

    var totalNonPromotionalPointsInUserCurr = "0"

    /**
     * Object.clone makes a shallow copy, so the clone shares the same walletsList and
     * additionalProperties objects with the original.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): WalletPointDetail {
        return super.clone() as WalletPointDetail
    }
}
