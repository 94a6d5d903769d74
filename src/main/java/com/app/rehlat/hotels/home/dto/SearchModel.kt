/*
 * Holds one hotel search destination as Gson fills it from the JSON keys named in its
 * SerializedName annotations. It also holds unannotated search state, such as guest counts, dates
 * and request strings, that callers set. Being Serializable, the whole object, annotated fields or
 * not, can travel through Java serialization.
 */
package com.app.rehlat.hotels.home.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SearchModel : Serializable {
    @SerializedName("Code")
    @Expose
    @JvmField var code: String? = null

    @SerializedName("Name")
    @Expose
    @JvmField var name: String? = null

    @SerializedName("CountryName")
    @Expose
    var identifier: String? = null

    @SerializedName("identifier")
    @Expose
    @JvmField var countryName: String? = null

    @SerializedName("Country")
    @Expose
    @JvmField var country: String? = null

    @SerializedName("CityName")
    @Expose
    @JvmField var cityName: String? = null

    @SerializedName("Source")
    @Expose
    @JvmField var source: String? = null

    @SerializedName("SourceName")
    @Expose
    @JvmField var sourceName: String? = null

    @SerializedName("NameEn")
    @Expose
    @JvmField var nameEn: String? = null

    @SerializedName("HotelCount")
    @Expose
    var hotelCount: Int? = null

    var hotelSelectedTitle: String? = null
    var sno: Int? = null
    var sourceType: String? = null
    /**
     * With these defaults a fresh model counts one adult and no rooms, children or guests.
     */
    var adultCount = 1
    var childrenCount = 0
    var roomCount = 0
    var guestCount = 0
    var checkInDate: String? = null
    var checkOutDate: String? = null

    var searchHotelJsonReq: String? = null
    var hotelSearchReq: String? = null

    var searchHotelPriceJsonReq: String? = null
    var hotelSearchPriceReq: String? = null
    /**
     * Reachable only through getJsonObject and setJsonObject.
     */
    private var jsonObject: String? = null

    fun getName(): String? {
        return name
    }

    fun setName(name: String) {
        this.name = name
    }

    fun getNameEn(): String? {
        return nameEn
    }

    fun setNameEn(nameEn: String) {
        this.nameEn = nameEn
    }

    fun getSourceName(): String? {
        return sourceName
    }

    fun setSourceName(sourceName: String) {
        this.sourceName = sourceName
    }

    fun getSource(): String? {
        return source
    }

    fun setSource(source: String) {
        this.source = source
    }

    fun getCode(): String? {
        return code
    }

    fun setCode(code: String) {
        this.code = code
    }

    fun getCityName(): String? {
        return cityName
    }

    fun setCityName(cityName: String) {
        this.cityName = cityName
    }

    fun getCountry(): String? {
        return country
    }

    fun setCountry(country: String) {
        this.country = country
    }

    fun getCountryName(): String? {
        return countryName
    }

    fun setCountryName(countryName: String) {
        this.countryName = countryName
    }

    fun getJsonObject(): String? {
        return jsonObject
    }

    fun setJsonObject(jsonObject: String) {
        this.jsonObject = jsonObject
    }

    /**
     * The lowercase names differ from the Kotlin-generated getIdentifier and setIdentifier, so
     * both pairs exist and reach the same field.
     */
    fun getidentifier(): String? {
        return identifier
    }

    fun setidentifier(identifier: String) {
        this.identifier = identifier
    }
}
