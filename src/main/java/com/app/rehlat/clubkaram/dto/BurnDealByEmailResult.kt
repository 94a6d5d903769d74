/*
 * Holds one burn deal from a server response, filled by Gson using the JSON keys in each
 * SerializedName and passed between Android components as a Parcelable. Every property is
 * nullable, so a key missing from the JSON leaves that property null. writeToParcel writes 34 of
 * the properties in a fixed order, and the Parcel constructor reads them back in that same order.
 * CREATOR is the entry point Android uses to rebuild an instance from a Parcel. The availability
 * steps, created and updated fields and dealImageBig are not written, so they come back null after
 * a parcel round trip.
 */
package com.app.rehlat.clubkaram.dto

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson can build instances through the no-argument constructor, and Java serialization also covers
 * the properties that the Parcel methods skip.
 */
class BurnDealByEmailResult : Serializable, Parcelable, Cloneable {

    /**
     * This property and the six below it up to updatedOn are left out of the Parcel constructor
     * and writeToParcel, so only JSON or Java serialization carries them.
     */
    @SerializedName("availSteps")
    @Expose
    var availSteps: String? = null

    @SerializedName("availSteps_Ar")
    @Expose
    var availStepsAr: String? = null

    /**
     * Typed Any?, so Gson fills it with whatever shape the JSON value has: a string, a number, a
     * map or a list.
     */
    @SerializedName("createdBy")
    @Expose
    var createdBy: Any? = null

    @SerializedName("createdOn")
    @Expose
    var createdOn: String? = null

    @SerializedName("dealImageBig")
    @Expose
    var dealImageBig: String? = null

    @SerializedName("updatedBy")
    @Expose
    var updatedBy: Any? = null

    @SerializedName("updatedOn")
    @Expose
    var updatedOn: String? = null

    /**
     * This is the first value in the parcel layout, read first by the Parcel constructor and
     * written first by writeToParcel.
     */
    @SerializedName("id")
    @Expose
    var id: Int? = null

    @SerializedName("partnerId")
    @Expose
    var partnerId: Int? = null

    @SerializedName("rewardPartnerId")
    @Expose
    var rewardPartnerId: Int? = null

    @SerializedName("partnerName")
    @Expose
    var partnerName: String? = null

    @SerializedName("partnerName_Ar")
    @Expose
    var partnerNameAr: String? = null

    @SerializedName("dealName")
    @Expose
    var dealName: String? = null

    @SerializedName("dealName_Ar")
    @Expose
    var dealNameAr: String? = null

    @SerializedName("partnerDealType")
    @Expose
    var partnerDealType: String? = null

    @SerializedName("displayValidFrom")
    @Expose
    var displayValidFrom: String? = null

    @SerializedName("displayValidTill")
    @Expose
    var displayValidTill: String? = null

    @SerializedName("voucherValidTill")
    @Expose
    var voucherValidTill: String? = null

    @SerializedName("isActive")
    @Expose
    var isActive: Boolean? = null

    @SerializedName("mobapp")
    @Expose
    var mobapp: Boolean? = null

    @SerializedName("mobios")
    @Expose
    var mobios: Boolean? = null

    @SerializedName("b2c")
    @Expose
    var b2c: Boolean? = null

    @SerializedName("mWeb")
    @Expose
    var mWeb: Boolean? = null

    @SerializedName("domain")
    @Expose
    var domain: String? = null

    @SerializedName("purchaseType")
    @Expose
    var purchaseType: String? = null

    /**
     * Gson parses JSON numbers into Double here, so integral point values also arrive as doubles
     * such as 150.0.
     */
    @SerializedName("walletKaramPoints")
    @Expose
    var walletKaramPoints: Double? = null

    @SerializedName("price")
    @Expose
    var price: Double? = null

    @SerializedName("usageLimit")
    @Expose
    var usageLimit: Int? = null

    @SerializedName("usagePeriod")
    @Expose
    var usagePeriod: String? = null

    @SerializedName("minKaramConversion")
    @Expose
    var minKaramConversion: Double? = null

    @SerializedName("karamExchangeValue")
    @Expose
    var karamExchangeValue: Double? = null

    @SerializedName("dealColorCode")
    @Expose
    var dealColorCode: String? = null

    @SerializedName("dealImage")
    @Expose
    var dealImage: String? = null

    @SerializedName("dealImage_Ar")
    @Expose
    var dealImageAr: String? = null

    @SerializedName("rewardTitle")
    @Expose
    var rewardTitle: String? = null

    @SerializedName("rewardTitle_Ar")
    @Expose
    var rewardTitleAr: String? = null

    @SerializedName("rewardDescription")
    @Expose
    var rewardDescription: String? = null

    @SerializedName("rewardDescription_Ar")
    @Expose
    var rewardDescriptionAr: String? = null

    @SerializedName("termsAndConditions")
    @Expose
    var termsAndConditions: String? = null

    @SerializedName("termsAndConditions_Ar")
    @Expose
    var termsAndConditionsAr: String? = null

    @SerializedName("rewardType")
    @Expose
    var rewardType: String? = null


    constructor(`in`: Parcel) {
        // writeValue stores a type tag before each value, so readValue returns the same boxed Int,
        // Boolean, Double or String, or null, and each nullable cast matches. The String class
        // loader is enough because every value read here is a platform type.
        id = `in`.readValue(String::class.java.classLoader) as Int?
        partnerId = `in`.readValue(String::class.java.classLoader) as Int?
        rewardPartnerId = `in`.readValue(String::class.java.classLoader) as Int?
        partnerName = `in`.readValue(String::class.java.classLoader) as String?
        partnerNameAr = `in`.readValue(String::class.java.classLoader) as String?
        dealName = `in`.readValue(String::class.java.classLoader) as String?
        dealNameAr = `in`.readValue(String::class.java.classLoader) as String?
        partnerDealType = `in`.readValue(String::class.java.classLoader) as String?
        displayValidFrom = `in`.readValue(String::class.java.classLoader) as String?
        displayValidTill = `in`.readValue(String::class.java.classLoader) as String?
        voucherValidTill = `in`.readValue(String::class.java.classLoader) as String?
        isActive = `in`.readValue(String::class.java.classLoader) as Boolean?
        mobapp = `in`.readValue(String::class.java.classLoader) as Boolean?
        mobios = `in`.readValue(String::class.java.classLoader) as Boolean?
        b2c = `in`.readValue(String::class.java.classLoader) as Boolean?
        mWeb = `in`.readValue(String::class.java.classLoader) as Boolean?
        domain = `in`.readValue(String::class.java.classLoader) as String?
        purchaseType = `in`.readValue(String::class.java.classLoader) as String?
        walletKaramPoints = `in`.readValue(String::class.java.classLoader) as Double?
        price = `in`.readValue(String::class.java.classLoader) as Double?
        usageLimit = `in`.readValue(String::class.java.classLoader) as Int?
        usagePeriod = `in`.readValue(String::class.java.classLoader) as String?
        minKaramConversion = `in`.readValue(String::class.java.classLoader) as Double?
        karamExchangeValue = `in`.readValue(String::class.java.classLoader) as Double?
        dealColorCode = `in`.readValue(String::class.java.classLoader) as String?
        dealImage = `in`.readValue(String::class.java.classLoader) as String?
        dealImageAr = `in`.readValue(String::class.java.classLoader) as String?
        rewardTitle = `in`.readValue(String::class.java.classLoader) as String?
        rewardTitleAr = `in`.readValue(String::class.java.classLoader) as String?
        rewardDescription = `in`.readValue(String::class.java.classLoader) as String?
        rewardDescriptionAr = `in`.readValue(String::class.java.classLoader) as String?
        termsAndConditions = `in`.readValue(String::class.java.classLoader) as String?
        termsAndConditionsAr = `in`.readValue(String::class.java.classLoader) as String?
        rewardType = `in`.readValue(String::class.java.classLoader) as String?

    }

    /**
     * Leaves every property null; Gson and hand-built instances start from this state.
     */
    constructor() {}

    // Order must match the Parcel constructor
    override fun writeToParcel(dest: Parcel, flags: Int) {

        // Each writeValue lines up by position with one readValue in the Parcel constructor. A new
        // field must go at the same position in both, or every later value is read into the wrong
        // property or fails its cast.
        dest.writeValue(id)
        dest.writeValue(partnerId)
        dest.writeValue(rewardPartnerId)
        dest.writeValue(partnerName)
        dest.writeValue(partnerNameAr)
        dest.writeValue(dealName)
        dest.writeValue(dealNameAr)
        dest.writeValue(partnerDealType)
        dest.writeValue(displayValidFrom)
        dest.writeValue(displayValidTill)
        dest.writeValue(voucherValidTill)
        // Boxed Booleans go through writeValue, so null survives the round trip instead of turning
        // into false.
        dest.writeValue(isActive)
        dest.writeValue(mobapp)
        dest.writeValue(mobios)
        dest.writeValue(b2c)
        dest.writeValue(mWeb)
        dest.writeValue(domain)
        dest.writeValue(purchaseType)
        dest.writeValue(walletKaramPoints)
        dest.writeValue(price)
        // usageLimit sits between price and usagePeriod, so an Int lands between two other types,
        // and a shifted read fails the cast instead of silently mixing values.
        dest.writeValue(usageLimit)
        dest.writeValue(usagePeriod)
        dest.writeValue(minKaramConversion)
        dest.writeValue(karamExchangeValue)
        dest.writeValue(dealColorCode)
        dest.writeValue(dealImage)
        dest.writeValue(dealImageAr)
        dest.writeValue(rewardTitle)
        dest.writeValue(rewardTitleAr)
        dest.writeValue(rewardDescription)
        dest.writeValue(rewardDescriptionAr)
        dest.writeValue(termsAndConditions)
        dest.writeValue(termsAndConditionsAr)
        dest.writeValue(rewardType)

    }

    /**
     * Object.clone copies the field references, so the copy shares any map or list held in
     * createdBy or updatedBy with the original.
     */
    public override fun clone(): BurnDealByEmailResult {
        return super.clone() as BurnDealByEmailResult
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {

        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for it when it
         * unparcels this type.
         */
        @SuppressLint("ParcelCreator")
        @JvmField
        val CREATOR: Parcelable.Creator<BurnDealByEmailResult> =
            object : Parcelable.Creator<BurnDealByEmailResult> {

                // Delegates to the Parcel constructor, which consumes the 34 values in
                // writeToParcel order.
                override fun createFromParcel(`in`: Parcel): BurnDealByEmailResult {
                    return BurnDealByEmailResult(`in`)
                }

                // Returns an array of nulls of the requested size, which the Parcel then fills
                // when it reads a typed array of these objects.
                override fun newArray(size: Int): Array<BurnDealByEmailResult?> {
                    return arrayOfNulls<BurnDealByEmailResult>(size)
                }

            }

        /**
         * Fixed so that Java serialization accepts stored or sent instances as long as this value
         * is unchanged.
         */
        private const val serialVersionUID = -5908448180737405742L
    }

}
