/*
 * Holds one property type with English and Arabic names, an id and an image; only isSelected can
 * change after creation.
 */
package com.app.rehlat.vacation.dto

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PropertyType(
        val propertTypeEn:String,
        val propertTypeAr:String,
        val propertyId:String,
        val propertyImage:String,
        var isSelected:Boolean
):Parcelable
