/*
 * Immutable fee record whose @SerializedName keys bind snake_case JSON names. Every parameter has
 * a default, so a missing key yields an empty code, amount 0.0 and id 1.
 */
package com.app.rehlat.hotels.hotelDetails.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class HotelConvenienceFeeModel(
    @SerializedName("convenience_code")
    val convenienceCode: String = "",
    @SerializedName("is_percentage")
    val isPercentage: Int = 0,
    @SerializedName("currency")
    val currency: String = "",
    @SerializedName("convenience_amount")
    val convenienceAmount: Double = 0.0,
    @SerializedName("convenience_id")
    val convenienceId: Int = 1
):Serializable
