/*
 * Carries four price lists that Gson reads from JSON keys of the same names, and Parcelable lets
 * it pass between Android components.
 */
package com.app.rehlat.vacation.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Every list defaults to empty, so a key missing from the JSON leaves an empty list rather than
 * null.
 */
@Parcelize
data class PropertyPricesListResponse(
        @SerializedName("oneDayChaletPriceList")
        val oneDayChaletPriceList:ArrayList<PropertyPriceModel> = ArrayList(),

        @SerializedName("oneWeekChaletPriceList")
        val oneWeekChaletPriceList:ArrayList<PropertyPriceModel> = ArrayList(),

        @SerializedName("weekDayChaletPriceList")
        val weekDayChaletPriceList:ArrayList<PropertyPriceModel> = ArrayList(),

        @SerializedName("weekEndChaletPriceList")
        val weekEndChaletPriceList:ArrayList<PropertyPriceModel> = ArrayList()
): Parcelable{

}
