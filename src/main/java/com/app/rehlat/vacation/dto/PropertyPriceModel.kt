/*
 * Holds one priced entry for a property as Gson fills it from JSON through the SerializedName
 * keys, plus an isSelected flag that has no JSON key. Being Parcelable, a whole entry can be
 * placed in a Bundle or Intent. The file-level suppression lets the Any-typed fields such as taxes
 * and discount stay in a Parcelize class.
 */
@file:Suppress("PARCELABLE_TYPE_NOT_SUPPORTED")
package com.app.rehlat.vacation.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize builds the parcel writing and reading from the constructor properties, so isSelected
 * is carried along with the JSON-backed fields.
 */
@Parcelize
data class PropertyPriceModel (
    var isSelected: Boolean = false,
    @SerializedName("isAvailable")
    val isAvailable: Boolean,
    @SerializedName("priceTypeCheckOutDay")
    val priceTypeCheckOutDay: Int,
    @SerializedName("propertyTypeName")
    val propertyTypeName: String = "",
    @SerializedName("taxes")
    val taxes: Any,
    @SerializedName("discount")
    val discount: Any,
    @SerializedName("cin")
    val cin: String = "",
    @SerializedName("leadTime")
    val leadTime: Int,
    @SerializedName("checkInDate")
    val checkInDate: String,
    @SerializedName("baseCurrency")
    val baseCurrency: Any,
    @SerializedName("priceTypeCheckInDay")
    val priceTypeCheckInDay: Int,
    @SerializedName("dayOfWeek")
    val dayOfWeek: Int,
    @SerializedName("daysFormat")
    val daysFormat: String,
    @SerializedName("ownerName")
    val ownerName: Any,
    @SerializedName("checkOutDate")
    val checkOutDate: String,
    @SerializedName("price")
    val price: Int,
    @SerializedName("day")
    val day: Int,
    @SerializedName("basePrice")
    val basePrice: Any,
    @SerializedName("insuranceAmount")
    val insuranceAmount: Any,
    @SerializedName("blockDate")
    val blockDate: String,
    @SerializedName("priceTypeName")
    val priceTypeName: String = "",
    @SerializedName("cout")
    val cout: String = "",
    @SerializedName("tax")
    val tax: Any,
    @SerializedName("checkInDateStr")
    val checkInDateStr: String,
    @SerializedName("priceTypeId")
    val priceTypeId: Int= 0,
    @SerializedName("chaletName")
    val chaletName: Any,
    @SerializedName("partialPaymentPrice")
    val partialPaymentPrice: Double,
    @SerializedName("priceTypeMinNights")
    val priceTypeMinNights: Int,
    @SerializedName("userCurrency")
    val userCurrency: Any,
    @SerializedName("priceId")
    val priceId: Int,
    @SerializedName("chaletId")
    val chaletId: Int,
    @SerializedName("status")
    val status: Boolean
): Parcelable {
    // Joins cin and cout with no separator; cin "AB" and cout "CD" give "ABCD", and when both are
    // empty the result is empty.
    fun getCinCout() : String {
        return cin + cout
    }
}
