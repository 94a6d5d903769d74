/*
 * Guest record with the same JSON keys and defaults as HotelPax. Gson binds each property to its
 * SerializedName key and leaves any missing key at 0 or an empty string.
 */
package com.app.rehlat.mytrips.dto.hoteldetails

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Pax : Serializable {
	@SerializedName("age")
	@Expose
	var age = 0

	/**
	 * Typed as Any?, so numbers arrive as Double and objects as maps, and callers must check the
	 * type before use.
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
	 * The type is non-null, but a JSON null for this key still lands here as null, because Gson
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
		 * A fixed value lets instances written with Java serialization read back after a
		 * compatible change to the fields.
		 */
		private const val serialVersionUID = 3735288104536924892L
	}
}
