/*
 * Carries one priced day or stay period read from JSON by Gson, with its dates, price type names
 * in Arabic and English, and base and user currencies, and passes it between Android components as
 * a Parcelable. The file-wide suppression silences the Parcelize warning caused by the four fields
 * typed as Any.
 */
@file:Suppress("PARCELABLE_TYPE_NOT_SUPPORTED")
package com.app.rehlat.vacation.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the parcel write and read code from the primary constructor properties, so
 * every field must stay there. Gson matches JSON keys through SerializedName, so a property can be
 * renamed freely, but changing a key string stops that value from being read.
 */
@Parcelize
data class PriceModel(
    @SerializedName("isAvailable")
    val isAvailable: Boolean,
    @SerializedName("blockDate")
    val blockDate: Any,
    @SerializedName("priceTypeNameAr")
    val priceTypeNameAr: String,
    @SerializedName("cout")
    val cout: Any,
    @SerializedName("discount")
    val discount: Double,
    @SerializedName("cin")
    val cin: Any,
    @SerializedName("tax")
    val tax: Double,
    @SerializedName("checkInDateStr")
    val checkInDateStr: Any,
    @SerializedName("priceTypeId")
    val priceTypeId: Int,
    @SerializedName("priceTypeNameEn")
    val priceTypeNameEn: String,
    @SerializedName("checkInDate")
    val checkInDate: String,
    @SerializedName("baseCurrency")
    val baseCurrency: String,
    @SerializedName("daysFormat")
    val daysFormat: String,
    @SerializedName("checkOutDate")
    val checkOutDate: String,
    @SerializedName("price")
    val price: Double,
    @SerializedName("userCurrency")
    val userCurrency: String,
    @SerializedName("day")
    val day: Int,
    @SerializedName("basePrice")
    val basePrice: Double
):Parcelable
