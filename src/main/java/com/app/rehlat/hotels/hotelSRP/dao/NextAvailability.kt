/*
 * Holds one hotel's next-availability offer as Gson reads it, with each field filled from the JSON
 * key in its SerializedName annotation. A key missing from the JSON leaves the Kotlin default of
 * zero or an empty string. Serializable lets the object be passed in an Intent or Bundle.
 */
package com.app.rehlat.hotels.hotelSRP.dao

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class NextAvailability: Serializable {
    @SerializedName("City_id")
    var cityId:Int=0

    @SerializedName("CheckIn")
    var checkIn:String=""

    @SerializedName("CheckOut")
    var checkOut:String=""

    @SerializedName("Country_id")
    var countryId:Int=0

    @SerializedName("base_amount")
    var base_amount:Double=0.0

    @SerializedName("tax_amount")
    var taxAmount:Double=0.0

    @SerializedName("currency")
    var currency:String=""

    @SerializedName("discountRate")
    var discountRate:Int=0

    @SerializedName("discountType")
    var discountType:String=""

    /**
     * This field is a Long, so numeric codes beyond Int's range still parse, while supHotelCode is
     * read as text.
     */
    @SerializedName("hotelCode")
    var hotelCode:Long=0

    @SerializedName("knockoffprice")
    var knockoffprice:Double=0.0

    @SerializedName("oldPrice")
    var oldPrice:Double=0.0

    @SerializedName("price")
    var price:Double=0.0

    @SerializedName("supHotelCode")
    var supHotelCode:String=""

    @SerializedName("supplierId")
    var supplierId:Int=0

}
