/*
 * Holds a mutable, Java-serializable set of hotel rate details (stay dates and times, location,
 * prices, rooms, supplier, coupon and promotion data) as nullable properties with no logic of
 * their own. Outside code fills and reads the fields directly. The only method stores arbitrary
 * extra name/value pairs in the additional-properties map.
 */
package com.app.rehlat.hotels.hotelDetails.model

import com.app.rehlat.hotels.hotelSRP.dto.Amenity
import com.app.rehlat.hotels.hotelSRP.dto.CancellationPolicy
import com.app.rehlat.hotels.hotelSRP.dto.MealType
import com.app.rehlat.hotels.hotelSRP.dto.Promotion

import java.io.Serializable

class DeeplinkHotelCheckRates : Serializable {
    var ta: TaResponse? = null

    var area: String? = null

    var checkIn: String? = null

    var checkInTime: String? = null

    var checkOut: String? = null

    var checkOutTime: String? = null

    var contents: ArrayList<Content>? = null

    var countryName: String? = null

    /**
     * Starts empty and is never reassigned. setAdditionalProperty adds to it, and a repeated name
     * replaces the earlier value. Under Java serialization the values are written out with the
     * object, so each must itself be Serializable.
     */
    val additionalProperties: MutableMap<String, Any> =
        HashMap()

    fun setAdditionalProperty(name: String, value: Any) {
        additionalProperties[name] = value
    }

    var code: String? = null

    var destinationCode: String? = null

    var destinationName: String? = null

    var hotelPrice: Double? = null

    var finalPrice: Double? = null

    var hotelBookingId: String? = null

    var hotelCode: String? = null

    var identifier: String? = null

    var rateComments: ArrayList<String>? = null

    var roomsList: ArrayList<DeepLinkRoomsList>? = null

    var hotelName: String? = null

    var address: String? = null

    var image: String? = null

    var lat: String? = null

    var lon: String? = null

    var provisionKey: String? = null

    var isPayLater: Boolean? = null

    var hotelCurrency: String? = null

    var supplier: Int? = null

    var supplierName: String? = null

    var taRating: Int? = null

    var xmlSearchkey: String? = null

    var thumbNails: ArrayList<String>? = null

    var starRating: String? = null

    var supHotelcode: String? = null

    var category: String? = null

    var categoryName: String? = null

    var amenities: ArrayList<Amenity>? = null

    var mealsType: ArrayList<MealType>? = null

    var propertyType: String? = null

    var cancelletionPolicy: ArrayList<CancellationPolicy>? = null

    var hotelDiscountRate: Int? = null

    var hotelDiscountType: String? = null

    var couponCode: String? = null

    var couponDesc_EN: String? = null

    var couponDesc_AR: String? = null

    var couponDiscountType: String? = null

    var couponDiscountValue: Double? = null

    var couponWalletPointValue: Double? = null

    /**
     * Unlike the other coupon amounts this is non-null and starts at 0.0, so readers get 0.0
     * rather than null when nothing was set.
     */
    var couponMaxDiscountValue: Double = 0.0

    var couponFailMsg_EN: String? = null

    var couponFailMsg_AR: String? = null

    var promotions: ArrayList<Promotion>? = null

    var hotelRefernces: String? = null

    var extraTaxesAndPrices: List<ExtraTaxes>? = null

    var hoteloffers: ArrayList<String>? = null
}
