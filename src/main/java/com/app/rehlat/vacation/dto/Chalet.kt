/*
 * Describes one chalet listing as it arrives in JSON and carries it between Android components as
 * a Parcelable. Gson fills each constructor property from the JSON key named in its
 * @SerializedName, so a Kotlin property can be renamed without changing the key it reads. Most
 * text comes in pairs with En and Ar suffixes, and the screens pick one per language. Several
 * properties are typed Any or List<Any>, among them ownerNameAr, couponModel,
 * ownerEmailLanguagePreference, bedroomimages and bedroom1 to bedroom10. The file-level
 * suppression lets these compile under @Parcelize without the unsupported-type warning. images and
 * areaFilter are var, so they can change after parsing.
 */
@file:Suppress("PARCELABLE_TYPE_NOT_SUPPORTED")
package com.app.rehlat.vacation.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Chalet(
    @SerializedName("language")
    val language: String,
    @SerializedName("cityId")
    val cityId: String,
    @SerializedName("cityAr")
    val cityAr: String,
    @SerializedName("ownerNameEn")
    val ownerNameEn: String,
    @SerializedName("ownerNumber")
    val ownerNumber: String,
    @SerializedName("searchId")
    val searchId: String,
    @SerializedName("cityEn")
    val cityEn: String,
    @SerializedName("ownerNameAr")
    val ownerNameAr: Any,
    @SerializedName("id")
    val id: Int,
    @SerializedName("addressEn")
    val addressEn: String,
    @SerializedName("areaSize")
    val areaSize: Double,
    @SerializedName("longitude")
    val longitude: String,
    @SerializedName("isFareJump")
    val isFareJump: Boolean,
    @SerializedName("images")
    var images: List<String>,
    @SerializedName("totalBedRooms")
    val totalBedRooms: Int,
    @SerializedName("allPriceTypes")
    val allPriceTypes: List<AllPriceTypesItem>,
    @SerializedName("priceModel")
    val priceModel: PriceModel,
    @SerializedName("bedroom10")
    val bedroom10: Any,
    @SerializedName("bedroomimages")
    val bedroomimages: List<Any>,
    @SerializedName("couponModel")
    val couponModel: Any,
    @SerializedName("totalRooms")
    val totalRooms: Int,
    @SerializedName("minNights")
    val minNights: Int,
    @SerializedName("highlightChaletEn")
    val highlightChaletEn: String,
    @SerializedName("highlightChaletAr")
    val highlightChaletAr: String,
    @SerializedName("houseRulesEn")
    val houseRulesEn: String,
    @SerializedName("houseRulesAr")
    val houseRulesAr: String,
    @SerializedName("youtubeUrl")
    val youtubeUrl: String,
    @SerializedName("whatsAppEn")
    val whatsAppEn: String,
    @SerializedName("whatsAppAr")
    val whatsAppAr: String,
    @SerializedName("aboutChaletEn")
    val aboutChaletEn: String,
    @SerializedName("isPopular")
    val isPopular: Boolean,
    @SerializedName("aboutChaletAr")
    val aboutChaletAr: String,
    @SerializedName("isSeaView")
    val isSeaView: Boolean,
    @SerializedName("propertTypeEn")
    val propertTypeEn: String,
    @SerializedName("ptype_imagePath")
    val ptype_imagePath: String,
    @SerializedName("amenities")
    val amenities: List<AmenitiesItem>,
    @SerializedName("ownerEmailLanguagePreference")
    val ownerEmailLanguagePreference: Any,
    @SerializedName("distance")
    val distance: Double,
    @SerializedName("cancellationPolicyEn")
    val cancellationPolicyEn: String,
    @SerializedName("latitude")
    val latitude: String,
    @SerializedName("propertTypeAr")
    val propertTypeAr: String,
    @SerializedName("propertyTypeId")
    val propertyTypeId: String,
    @SerializedName("refundable")
    val refundable: Boolean,
    @SerializedName("chaletNameAr")
    val chaletNameAr: String,
    @SerializedName("chaletRefId")
    val chaletRefId: String,
    @SerializedName("addressAr")
    val addressAr: String,
    @SerializedName("areaAr")
    val areaAr: String,
    @SerializedName("oldPrice")
    val oldPrice: Double,
    @SerializedName("totalWashRoom")
    val totalWashRoom: Int,
    @SerializedName("chaletNameEn")
    val chaletNameEn: String,
    @SerializedName("areaEn")
    val areaEn: String,
    @SerializedName("ownerEmail")
    val ownerEmail: String,
    @SerializedName("bedroom3")
    val bedroom3: Any,
    @SerializedName("bedroom2")
    val bedroom2: Any,
    @SerializedName("bedroom1")
    val bedroom1: Any,
    @SerializedName("areaId")
    val areaId: String,
    @SerializedName("isNearBy")
    val isNearBy: Boolean,
    @SerializedName("bedroom9")
    val bedroom9: Any,
    @SerializedName("bedroom8")
    val bedroom8: Any,
    @SerializedName("bedroom7")
    val bedroom7: Any,
    @SerializedName("bedroom6")
    val bedroom6: Any,
    @SerializedName("cancellationPolicyAr")
    val cancellationPolicyAr: String,
    @SerializedName("bedroom5")
    val bedroom5: Any,
    @SerializedName("bedroom4")
    val bedroom4: Any,
    var areaFilter:String = ""
):Parcelable{
}
