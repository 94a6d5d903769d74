/*
 * Holds one hotel's rate-check result as mutable, nullable fields: coupon terms, location and
 * check-in times, rooms, policies, meal types, prices, add-ons and the convenience fee. Nullable
 * fields default to null and the rest to zero, so a partly filled object is still valid. It
 * implements Serializable, so Java serialization of a filled instance succeeds only if every
 * nested value it holds is also serializable. Keys with no matching field go into
 * additionalProperties through setAdditionalProperty.
 */
package com.app.rehlat.hotels.hotelDetails.model

import com.app.rehlat.hotels.dao.AddOn
import com.app.rehlat.hotels.hotelSRP.dto.Amenity
import com.app.rehlat.hotels.hotelSRP.dto.CancellationPolicy
import com.app.rehlat.hotels.hotelSRP.dto.MealType
import com.app.rehlat.hotels.hotelSRP.dto.Promotion
import java.io.Serializable

class HotelCheckRates : Serializable {
    var xmlSearchkey: String? = null
    var thumbNails: ArrayList<String>? = null
    var ta: TaResponse? = null
    var categoryName: String? = null

    var hotelRefernces: String? = null

    /**
     * Non-null Int that defaults to 0, unlike the nullable coupon fields around it.
     */
    var optCouponForThisHotel: Int = 0

    var couponCode: String? = null

    var couponDiscountType: String? = null

    /**
     * Nullable, so a missing discount reads as null rather than 0.0, which differs from
     * couponMaxDiscountValue.
     */
    var couponDiscountValue: Double? = null

    /**
     * Non-null with a 0.0 default, so reading it never needs a null check.
     */
    var couponMaxDiscountValue: Double = 0.0

    var couponDesc_EN: String? = null

    var couponDesc_AR: String? = null

    var couponFailMsg_EN: String? = null

    var couponFailMsg_AR: String? = null

    var couponWalletPointValue: Double? = null

    var area: String? = null

    var checkIn: String? = null

    var checkOut: String? = null

    var checkInTime: String? = null

    var checkOutTime: String? = null

    var cityName: String? = null

    var code: String? = null

    var contents: ArrayList<Content>? = null

    var countryName: String? = null

    var destinationCode: String? = null

    var destinationName: String? = null

    var image: String? = null

    var hotelCode: String? = null

    var hotelName: String? = null

    var lat: String? = null

    var lon: String? = null

    var propertyType: String? = null

    var starRating: String? = null

    var taRating: Int? = null

    var rateComments: ArrayList<String>? = null

    var supplier: Int? = null

    var supplierName: String? = null

    var hotelBookingId: String? = null

    var category: String? = null

    var address: String? = null

    var provisionKey: String? = null

    var hoteloffers: ArrayList<String>? = null

    var promotions: ArrayList<Promotion>? = null

    var amenities: ArrayList<Amenity>? = null

    var cancelletionPolicy: ArrayList<CancellationPolicy>? = null

    var mealsType: ArrayList<MealType>? = null

    var identifier: String? = null

    var roomsList: ArrayList<RoomsList>? = null

    var extraTaxesAndPrices: ArrayList<ExtraTaxes>? = null

    var hotelDiscountRate: Int? = null

    var hotelDiscountType: String? = null

    var hotelCurrency: String? = null

    var hotelPrice: Double? = null

    var finalPrice: Double? = null

    var addOns: ArrayList<AddOn>? = null

    var isPayLater:Boolean? = null

    var supHotelcode: String? = null

    var convenienceFee: HotelConvenienceFeeModel? = null

    /**
     * The map reference cannot be reassigned, but its contents can change, and it starts empty.
     */
    val additionalProperties: MutableMap<String, Any> = HashMap()

    /**
     * Putting the same name again replaces the earlier value, and values cannot be null.
     */
    fun setAdditionalProperty(name: String, value: Any) {
        additionalProperties[name] = value
    }

}
