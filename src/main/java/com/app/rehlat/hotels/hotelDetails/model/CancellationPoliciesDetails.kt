/*
 * Holds one cancellation policy entry as nullable amount, description and till date strings,
 * mapped by Gson from their JSON keys and made Parcelable through @Parcelize.
 */
package com.app.rehlat.hotels.hotelDetails.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CancellationPoliciesDetails(
    @SerializedName("amount")
    val amount: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("till_date")
    val tillDate: String? = null
) : Parcelable
