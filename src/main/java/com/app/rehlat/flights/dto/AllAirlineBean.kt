/*
 * Holds one airline's display name, logo URL string and code so it can be passed between Android
 * components either by Java serialization or as a Parcelable. Parceling carries only the three
 * public strings, and the Parcel constructor reads them back in the order writeToParcel wrote
 * them. airLineNameForApi and the extra-property map are left out of the parcel, so they come back
 * null and empty.
 */
package com.app.rehlat.flights.dto

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import kotlin.jvm.JvmField

class AllAirlineBean() : Serializable, Parcelable {
    fun getAirLineNameForApi(): String? {
        return airLineNameForApi
    }

    fun setAirLineNameForApi(airLineNameForApi: String?) {
        this.airLineNameForApi = airLineNameForApi
    }

    private var airLineNameForApi: String?=null


    var airLineName: String? = ""
    var airLineImage: String? = ""
    var airLineCode: String? = ""

    private val additionalProperties: HashMap<String, Any> = HashMap()
    fun getAdditionalProperties(): Map<String, Any> {
        return additionalProperties
    }

    fun setAdditionalProperty(name: String, value: Any) {
        additionalProperties[name] = value
    }

    /**
     * Reads must match writeToParcel's order exactly (name, image, code); reordering either side
     * swaps values on the receiving end.
     */
    constructor(parcel: Parcel) : this() {
        airLineName = parcel.readString()
        airLineImage = parcel.readString()
        airLineCode = parcel.readString()
    }

    /**
     * Any new field written here needs a matching read at the same position in the Parcel
     * constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(airLineName)
        parcel.writeString(airLineImage)
        parcel.writeString(airLineCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AllAirlineBean> = object : Parcelable.Creator<AllAirlineBean> {
            override fun createFromParcel(parcel: Parcel): AllAirlineBean {
                return AllAirlineBean(parcel)
            }

            override fun newArray(size: Int): Array<AllAirlineBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
