/*
 * Holds one price option that Gson reads from JSON by the listed keys, with Parcelable code
 * generated by Parcelize. The suppression silences Parcelize's unsupported-type warning, which the
 * four Any-typed fields would raise.
 */
@file:Suppress("PARCELABLE_TYPE_NOT_SUPPORTED")
package com.app.rehlat.vacation.dto

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import android.os.Parcelable

/**
 * Gson sets these vals by reflection, so a key missing from the JSON can leave a non-null String
 * property holding null.
 */
@Parcelize
data class AllPriceTypesItem(
    @SerializedName("isAvailable") val isAvailable: Boolean,
    @SerializedName("blockDate") val blockDate: Any,
    @SerializedName("priceTypeNameAr") val priceTypeNameAr: String,
    @SerializedName("cout") val cout: Any,
    @SerializedName("discount") val discount: Double,
    @SerializedName("cin") val cin: Any,
    @SerializedName("tax") val tax: Double,
    @SerializedName("checkInDateStr") val checkInDateStr: Any,
    @SerializedName("priceTypeId") val priceTypeId: Int,
    @SerializedName("priceTypeNameEn") val priceTypeNameEn: String,
    @SerializedName("checkInDate") val checkInDate: String,
    @SerializedName("baseCurrency") val baseCurrency: String,
    @SerializedName("daysFormat") val daysFormat: String,
    @SerializedName("checkOutDate") val checkOutDate: String,
    @SerializedName("price") val price: Double,
    @SerializedName("userCurrency") val userCurrency: String,
    @SerializedName("day") val day: Int,
    @SerializedName("basePrice") val basePrice: Double
): Parcelable
