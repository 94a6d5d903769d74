/*
 * Carries one airport and city record that Gson fills from JSON, matching each key to a
 * SerializedName annotation rather than to the property name. Keys missing from the JSON leave
 * their properties at the initial null or 0. The class is Serializable, so a whole record can go
 * through Java serialization.
 */
package com.app.rehlat.pricealerts.dto

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class GetCitiesBean : Serializable {
    @SerializedName("AirPortName")
    var airPortName: String? = null

    @SerializedName("AirPortName_Arb")
    var airPortName_Arb: String? = null

    @SerializedName("AirPortName_En")
    var airPortName_En: String? = null

    @SerializedName("AirportCode")
    var airportCode: String? = null

    /**
     * This priority is a Long, while airportDisplayPriority_Country and countryId are inferred as
     * Int from their bare 0 initializers.
     */
    @SerializedName("AirportDisplayPriority")
    var airportDisplayPriority: Long = 0

    @SerializedName("AirportDisplayPriority_Country")
    var airportDisplayPriority_Country = 0

    @SerializedName("Category")
    var category: String? = null

    @SerializedName("CityCode")
    var cityCode: String? = null

    @SerializedName("CityDisplayPriority")
    var cityDisplayPriority: Long = 0

    @SerializedName("CityName")
    var cityName: String? = null

    @SerializedName("CityName_Arb")
    var cityName_Arb: String? = null

    @SerializedName("CityName_En")
    var cityName_En: String? = null

    @SerializedName("CountryCode")
    var countryCode: String? = null

    @SerializedName("CountryId")
    var countryId = 0

    @SerializedName("CountryName")
    var countryName: String? = null

    @SerializedName("CountryName_Arb")
    var countryName_Arb: String? = null

    @SerializedName("CountryName_En")
    var countryName_En: String? = null
}
