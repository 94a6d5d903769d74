/*
 * Carries one saved payment card of a customer as Gson maps it from JSON keys, with no parcelling
 * or logic of its own. Every mapped field is nullable and starts null, so a key missing from the
 * response leaves its field null.
 */
package com.app.rehlat.payment.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetCustomerSaveCard {
    @SerializedName("id")
    @Expose
    var id: Int? = null

    @SerializedName("pgid")
    @Expose
    var pgid: Int? = null

    @SerializedName("loginEmail")
    @Expose
    var loginEmail: String? = null

    @SerializedName("cardHolderName")
    @Expose
    var cardHolderName: String? = null

    @SerializedName("cardName")
    @Expose
    var cardName: String? = null

    @SerializedName("cardDetails")
    @Expose
    var cardDetails: String? = null

    @SerializedName("last4digit")
    @Expose
    var last4digit: String? = null

    @SerializedName("bankName")
    @Expose
    var bankName: String? = null

    @SerializedName("cardType")
    @Expose
    var cardType: String? = null

    @SerializedName("bin")
    @Expose
    var bin: String? = null

    @SerializedName("isTokeEx")
    @Expose
    var isTokeEx: Boolean? = null

    @SerializedName("tokenExNumber")
    @Expose
    var tokenExNumber: Boolean? = null

    /**
     * Because this is typed Any, Gson gives a String, a Double, a Boolean, a map or a list,
     * depending on the JSON value.
     */
    @SerializedName("tokenId")
    @Expose
    var tokenId: Any? = null

    @SerializedName("url")
    @Expose
    var url: String? = null

    @SerializedName("pgType")
    @Expose
    var pgType: String? = null

    var isSlideDown = false
}
