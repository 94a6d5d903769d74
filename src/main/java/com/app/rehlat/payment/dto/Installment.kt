/*
 * Holds one installment option: a month label and an integer percent, filled from JSON by Gson
 * through the annotated fields. It also has two string fields with no JSON mapping. The object can
 * travel through Java serialization or an Android Parcel. For the Parcel path, writeToParcel
 * writes all four fields in a fixed order, and the Parcel constructor reads them back in that same
 * order when CREATOR rebuilds an instance.
 */
package com.app.rehlat.payment.dto

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Installment() : Serializable, Parcelable{
    @Expose
    @SerializedName("month")
    var month: String? = null

    @Expose
    @SerializedName("percent")
    var percent: Int? = null
    var calculatedString: String? = null
    var calculatedPer: String? = null


    // Reads values in the same order writeToParcel writes them
    constructor(parcel: Parcel) : this() {
        // Every read casts to a nullable type, so a null written here comes back as null.
        month = parcel.readValue(String::class.java.classLoader) as String?
        percent = parcel.readValue(Int::class.java.classLoader) as Int?
        calculatedString = parcel.readValue(String::class.java.classLoader) as String?
        calculatedPer = parcel.readValue(String::class.java.classLoader) as String?
    }

    /**
     * writeValue tags each value with its type, so a null field is read back as null. Changing
     * this order breaks the Parcel constructor unless it changes the same way.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(month)
        parcel.writeValue(percent)
        parcel.writeValue(calculatedString)
        parcel.writeValue(calculatedPer)
    }

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * A fixed UID lets serialized instances stay readable after recompiling, as long as the
         * fields stay compatible.
         */
        private const val serialVersionUID = -5908448180737405742L
        @SuppressLint("ParcelCreator")
        @JvmField
        val CREATOR = object : Parcelable.Creator<Installment> {
            override fun createFromParcel(parcel: Parcel): Installment {
                return Installment(parcel)
            }

            // Returns an array of nulls; the Parcel machinery fills it.
            override fun newArray(size: Int): Array<Installment?> {
                return arrayOfNulls(size)
            }
        }
    }
}
