/*
 * Holds one guest record of a hotel booking as Gson reads it from JSON. Each property is bound to
 * the key named in its SerializedName, and Expose only counts when Gson is set to require it. A
 * missing key leaves the default in place, either 0 or an empty string.
 */
package com.app.rehlat.mytrips.dto.hoteldetails

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class HotelPax : Serializable {
    @SerializedName("age")
    @Expose
    var age = 0

    /**
     * Any? properties take whatever JSON shape arrives: Gson gives a String, a Double for any
     * number, a map for an object or a list for an array.
     */
    @SerializedName("apiMessage")
    @Expose
    var apiMessage: Any? = null

    @SerializedName("apiStatus")
    @Expose
    var apiStatus: Any? = null

    @SerializedName("createdBy")
    @Expose
    var createdBy: Any? = null

    @SerializedName("emailPref")
    @Expose
    var emailPref: Any? = null

    @SerializedName("hotelId")
    @Expose
    var hotelId = 0

    @SerializedName("id")
    @Expose
    var id = 0

    @SerializedName("isdCode")
    @Expose
    var isdCode: Any? = null

    @SerializedName("middleName")
    @Expose
    var middleName: Any? = null

    @SerializedName("nationality")
    @Expose
    var nationality: Any? = null

    @SerializedName("roomId")
    @Expose
    var roomId = 0

    @SerializedName("specialRequest")
    @Expose
    var specialRequest: Any? = null

    @SerializedName("tokenId")
    @Expose
    var tokenId: Any? = null

    @SerializedName("updatedBy")
    @Expose
    var updatedBy: Any? = null

    /**
     * The type is non-null, but a key sent as JSON null still lands here as null, because Gson
     * sets fields by reflection.
     */
    @SerializedName("name")
    @Expose
    var name = ""

    @SerializedName("lastName")
    @Expose
    var lastName = ""

    @SerializedName("fullName")
    @Expose
    var fullName = ""

    @SerializedName("phoneNumber")
    @Expose
    var phoneNumber = ""

    @SerializedName("dob")
    @Expose
    var dob = ""

    @SerializedName("dateOfBirth")
    @Expose
    var dateOfBirth = ""

    @SerializedName("gender")
    @Expose
    var gender = ""

    @SerializedName("email")
    @Expose
    var email = ""

    @SerializedName("paxType")
    @Expose
    var paxType = ""

    @SerializedName("createdOn")
    @Expose
    var createdOn = ""

    @SerializedName("updatedOn")
    @Expose
    var updatedOn = ""

    companion object {
        /**
         * A fixed value keeps stored instances readable after compatible field changes.
         */
        private const val serialVersionUID = -1294217674080035764L
    }
}
