/*
 * Holds booking, contact and price fields that Gson reads from the JSON keys named in each
 * SerializedName, and is Parcelable through Parcelize so it can travel in a Bundle or Intent.
 */
@file:Suppress("PARCELABLE_TYPE_NOT_SUPPORTED")
package com.app.rehlat.vacation.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * oldPrice is typed Any, so Gson keeps whatever JSON value arrives, for example a number as
 * Double; Parcelize flags Any as an unsupported type, which the file-level suppression silences.
 */
@Parcelize
data class AddPaxResModel(
	@SerializedName("isFareJump")
	val isFareJump: Boolean,
	@SerializedName("oldPrice")
	val oldPrice: Any,
	@SerializedName("priceModel")
	val priceModel: PriceModel,
	@SerializedName("emailId")
	val emailId: String,
	@SerializedName("language")
	val language: String,
	@SerializedName("bookingId")
	val bookingId: String,
	@SerializedName("customerName")
	val customerName: String,
	@SerializedName("phoneNumber")
	val phoneNumber: String,
	@SerializedName("searchId")
	val searchId: String,
	@SerializedName("nationality")
	val nationality: String,
	@SerializedName("guest")
	val guest: Int,
	@SerializedName("remarks")
	val remarks: String,
	@SerializedName("paymentStatus")
	val paymentStatus: Int
):Parcelable
