/*
 * Holds one reward history record read from JSON by Gson, with each property bound to its JSON key
 * through @SerializedName. English and Arabic versions of the texts, images and terms sit side by
 * side. Because it implements Serializable, the whole record can go through Java object
 * serialization.
 */
package com.app.rehlat.clubkaram.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * currency is typed Any, so its runtime type follows whatever JSON value Gson finds there.
 * couponExpiryDate is the only nullable property. The three defaults apply only when Kotlin code
 * calls the constructor without those arguments.
 */
data class SpinAWheelHistory(

    @SerializedName("reason") val reason : String,
    @SerializedName("amount") val amount : String,
    @SerializedName("defaultCode") val defaultCode : String,
    @SerializedName("allocatedOn") val allocatedOn : String,
    @SerializedName("coupon") val coupon : String,
    @SerializedName("partnerName") val partnerName : String,
    @SerializedName("partnerName_Ar") val partnerNameAr : String,
    @SerializedName("couponExpiryDate") val couponExpiryDate : String? = null,
    @SerializedName("mainTextAr") val mainTextAr : String,
    @SerializedName("subText") val subText : String,
    @SerializedName("bottomText") val bottomText : String,
    @SerializedName("image_En") val imageEn : String = "",
    @SerializedName("tc") val tc : String,
    @SerializedName("bottomTextAr") val bottomTextAr : String,
    @SerializedName("subTextAr") val subTextAr : String,
    @SerializedName("tcAr") val tcAr : String,
    @SerializedName("image_Ar") val imageAr : String = "",
    @SerializedName("domain") val domain : String,
    @SerializedName("mainText") val mainText : String,
    @SerializedName("currency") val currency : Any,
    @SerializedName("lang") val lang : String,
    @SerializedName("category") val category : String,
    @SerializedName("couponCode") val couponCode : String,
    @SerializedName("email") val email : String,
    @SerializedName("rewardType") val rewardType : String
): Serializable
