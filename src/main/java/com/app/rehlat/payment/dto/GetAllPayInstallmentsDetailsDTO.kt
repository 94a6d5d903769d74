/*
 * Holds one bank's installment-plan details as parsed by Gson from the @SerializedName keys, and
 * lets the same object move between Android components as a Parcelable or be written with Java
 * serialization. writeToParcel emits thirty fields in a fixed sequence, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same sequence, so the two lists
 * must always change together. The no-argument constructor gives Gson and callers an instance with
 * every field null.
 */
package com.app.rehlat.payment.dto

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class GetAllPayInstallmentsDetailsDTO : Serializable, Parcelable {
    /**
     * Each value is read by position, and readValue returns whatever boxed type writeValue stored.
     * The casts therefore hold only while this order matches writeToParcel exactly. Moving one
     * line either throws ClassCastException or quietly puts a value into the wrong field of the
     * same type.
     */
    constructor(parcel: Parcel) {
        id = parcel.readValue(Int::class.java.classLoader) as Int?
        bankId = parcel.readValue(String::class.java.classLoader) as String?
        processingFee = parcel.readValue(Int::class.java.classLoader) as Int?
        feeType = parcel.readValue(String::class.java.classLoader) as String?
        clientCode = parcel.readValue(String::class.java.classLoader) as String?
        rateOfIntst3 = parcel.readValue(Any::class.java.classLoader)
        rateOfIntst6 = parcel.readValue(Int::class.java.classLoader) as Int?
        rateOfIntst9 = parcel.readValue(Any::class.java.classLoader)
        rateOfIntst12 = parcel.readValue(Int::class.java.classLoader) as Int?
        val installments = ArrayList<Installment>()
        // readList fills the fresh list using the length prefix that writeList wrote. A null
        // rateOfIntst was written as length -1, which adds nothing, so a null list comes back as
        // an empty list rather than null.
        parcel.readList(installments as List<Any?>, Installment::class.java.classLoader)
        rateOfIntst = installments
        text1 = parcel.readValue(String::class.java.classLoader) as String?
        text2 = parcel.readValue(String::class.java.classLoader) as String?
        tAndC = parcel.readValue(Any::class.java.classLoader)
        text1Ar = parcel.readValue(String::class.java.classLoader) as String?
        text2Ar = parcel.readValue(String::class.java.classLoader) as String?
        tAndCAr = parcel.readValue(Any::class.java.classLoader)
        isActive = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        lang = parcel.readValue(Any::class.java.classLoader)
        bankName = parcel.readValue(Any::class.java.classLoader)
        isExits = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        transactionChargesApplicable =
            parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        processingFeeApplicable = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        userCurrency = parcel.readValue(Any::class.java.classLoader)
        // writeToParcel stored a Double here, so readValue yields a Double and the cast holds. The
        // class loader argument has no effect on boxed primitives.
        processingFeeUC = parcel.readValue(Int::class.java.classLoader) as Double?
        bankImageEn = parcel.readValue(String::class.java.classLoader) as String?
        bankImageAr = parcel.readValue(Any::class.java.classLoader)
        // The Any-typed fields come back as whatever type was written, for example a String or a
        // Double, and are left uncast.
        bin = parcel.readValue(Any::class.java.classLoader)
        cardType = parcel.readValue(Any::class.java.classLoader)
        bankNameEn = parcel.readValue(String::class.java.classLoader) as String?
        bankNameAr = parcel.readValue(String::class.java.classLoader) as String?
    }

    /**
     * Gson and callers fill the fields after construction.
     */
    constructor()

    @SerializedName("id")
    @Expose
    var id: Int? = null

    @SerializedName("bankId")
    @Expose
    var bankId: String? = null

    @SerializedName("processingFee")
    @Expose
    var processingFee: Int? = null

    @SerializedName("feeType")
    @Expose
    var feeType: String? = null

    @SerializedName("clientCode")
    @Expose
    var clientCode: String? = null

    /**
     * Because this is typed Any, Gson stores a JSON number here as a Double, unlike the Int-typed
     * rateOfIntst6 and rateOfIntst12.
     */
    @SerializedName("rateOfIntst3")
    @Expose
    var rateOfIntst3: Any? = null

    @SerializedName("rateOfIntst6")
    @Expose
    var rateOfIntst6: Int? = null

    @SerializedName("rateOfIntst9")
    @Expose
    var rateOfIntst9: Any? = null

    @SerializedName("rateOfIntst12")
    @Expose
    var rateOfIntst12: Int? = null

    /**
     * This is the only field sent with writeList instead of writeValue, so its null-to-empty round
     * trip differs from the other fields.
     */
    @SerializedName("rateOfIntst")
    @Expose
    var rateOfIntst: List<Installment>? = null

    @SerializedName("text1")
    @Expose
    var text1: String? = null

    @SerializedName("text2")
    @Expose
    var text2: String? = null

    @SerializedName("tAndC")
    @Expose
    var tAndC: Any? = null

    /**
     * The Arabic counterparts read keys with the _Ar suffix, while the Kotlin names drop the
     * underscore.
     */
    @SerializedName("text1_Ar")
    @Expose
    var text1Ar: String? = null

    @SerializedName("text2_Ar")
    @Expose
    var text2Ar: String? = null

    @SerializedName("tAndC_Ar")
    @Expose
    var tAndCAr: Any? = null

    @SerializedName("isActive")
    @Expose
    var isActive: Boolean? = null

    @SerializedName("lang")
    @Expose
    var lang: Any? = null

    @SerializedName("bankName")
    @Expose
    var bankName: Any? = null

    @SerializedName("isExits")
    @Expose
    var isExits: Boolean? = null

    @SerializedName("transactionChargesApplicable")
    @Expose
    var transactionChargesApplicable: Boolean? = null

    @SerializedName("processingFeeApplicable")
    @Expose
    var processingFeeApplicable: Boolean? = null

    @SerializedName("userCurrency")
    @Expose
    var userCurrency: Any? = null

    /**
     * This is typed Double, unlike the Int processingFee, so a fractional JSON amount is kept.
     */
    @SerializedName("processingFeeUC")
    @Expose
    var processingFeeUC: Double? = null

    @SerializedName("bankImageEn")
    @Expose
    var bankImageEn: String? = null

    @SerializedName("bankImageAr")
    @Expose
    var bankImageAr: Any? = null

    @SerializedName("bin")
    @Expose
    var bin: Any? = null

    @SerializedName("cardType")
    @Expose
    var cardType: Any? = null

    @SerializedName("bankName_En")
    @Expose
    var bankNameEn: String? = null

    @SerializedName("bankName_Ar")
    @Expose
    var bankNameAr: String? = null

    /**
     * This sequence is the wire format that the Parcel constructor mirrors. writeValue throws a
     * RuntimeException if an Any-typed field holds a type that Parcel cannot write. The flags
     * argument is not used.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(id)
        dest.writeValue(bankId)
        dest.writeValue(processingFee)
        dest.writeValue(feeType)
        dest.writeValue(clientCode)
        dest.writeValue(rateOfIntst3)
        dest.writeValue(rateOfIntst6)
        dest.writeValue(rateOfIntst9)
        dest.writeValue(rateOfIntst12)
        // writeList writes a length, or -1 for null, and then writes each element through
        // writeValue.
        dest.writeList(rateOfIntst)
        dest.writeValue(text1)
        dest.writeValue(text2)
        dest.writeValue(tAndC)
        dest.writeValue(text1Ar)
        dest.writeValue(text2Ar)
        dest.writeValue(tAndCAr)
        dest.writeValue(isActive)
        dest.writeValue(lang)
        dest.writeValue(bankName)
        dest.writeValue(isExits)
        dest.writeValue(transactionChargesApplicable)
        dest.writeValue(processingFeeApplicable)
        dest.writeValue(userCurrency)
        dest.writeValue(processingFeeUC)
        dest.writeValue(bankImageEn)
        dest.writeValue(bankImageAr)
        dest.writeValue(bin)
        dest.writeValue(cardType)
        dest.writeValue(bankNameEn)
        dest.writeValue(bankNameAr)
    }

    /**
     * Returning 0 declares that the flattened form contains no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    public companion object {
        @SuppressLint("ParcelCreator")
        @JvmField
        val CREATOR: Parcelable.Creator<GetAllPayInstallmentsDetailsDTO> =
            object : Parcelable.Creator<GetAllPayInstallmentsDetailsDTO> {
                override fun createFromParcel(parcel: Parcel): GetAllPayInstallmentsDetailsDTO {
                    return GetAllPayInstallmentsDetailsDTO(parcel)
                }

                // The framework fills this array of nulls when it unparcels arrays of this type.
                override fun newArray(size: Int): Array<GetAllPayInstallmentsDetailsDTO?> {
                    return arrayOfNulls(size)
                }
            }
        /**
         * This pins the Java serialization identity, so serialized instances stay readable after
         * compatible field changes. It plays no part in the Parcel format.
         */
        private const val serialVersionUID: Long = -8347681173718405945L
    }
}
