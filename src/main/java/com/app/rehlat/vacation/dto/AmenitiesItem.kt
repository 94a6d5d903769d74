/*
 * Describes one amenity that Gson reads from JSON and Parcelize makes parcelable. The mutable
 * isSelected has no serialized name, so Gson matches it by its field name.
 */
package com.app.rehlat.vacation.dto

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import android.os.Parcelable

@Parcelize
data class AmenitiesItem(
    @SerializedName("nameAr") val nameAr: String,
    @SerializedName("imagePath") val imagePath: String,
    @SerializedName("nameEn") val nameEn: String,
    var isSelected: Boolean
): Parcelable
