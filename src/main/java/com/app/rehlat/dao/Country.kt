/*
 * Holds one country's codes, English and Arabic names and currency, each read by Gson from its
 * JSON key and null when absent.
 */
package com.app.rehlat.dao

import com.google.gson.annotations.SerializedName

data class Country(

    @SerializedName("mobileCode")
    val mobileCode: String? = null,

    @SerializedName("countryCode")
    val countryCode: String? = null,

    @SerializedName("let3")
    val let3: String? = null,

    @SerializedName("countryName")
    val countryName: String? = null,

    @SerializedName("countryName_Arb")
    val countryNameArb: String? = null,

    @SerializedName("currency")
    val currency: String? = null

)
