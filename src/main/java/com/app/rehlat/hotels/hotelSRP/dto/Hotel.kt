/*
 * Holds one hotel's data as a mutable, serializable record: names and addresses in two language
 * variants, location, pricing, coupon, supplier, amenity, policy and review details, plus a few
 * lists. Most fields are nullable and start as null, so readers must check them, while flags,
 * counts, coupon values and some text fields start as false, 0, 0.0 or an empty string. Values
 * outside the declared fields go into a private map through setAdditionalProperty. An integer
 * rating is stored apart from the text `rating` field.
 */
package com.app.rehlat.hotels.hotelSRP.dto

import com.app.rehlat.hotels.hotelDetails.model.CancellationPoliciesDetails
import com.app.rehlat.hotels.hotelDetails.model.Content
import com.app.rehlat.hotels.hotelDetails.model.GeneralAmenity
import com.app.rehlat.hotels.hotelDetails.model.HotelPolicies
import com.app.rehlat.hotels.hotelDetails.model.PopularAmenity
import com.app.rehlat.hotels.hotelDetails.model.RoomsList
import com.app.rehlat.hotels.hotelDetails.model.TaResponse
import com.app.rehlat.hotels.hotelDetails.model.TopAmenity
import com.app.rehlat.hotels.hotelSRP.dao.NextAvailability

import java.io.Serializable

/**
 * Java serialization of an instance works only if every object held in its fields is serializable
 * too.
 */
class Hotel : Serializable {
    var type: Int = 0

    var hoteloffers: ArrayList<String>? = null

    var hotelName: String? = null

    var hotelName_Ar: String? = null

    var cityName: String? = null

    var cityNameAr: String? = null

    var address: String? = null

    var address_Ar: String? = null

    var longitude: String? = null

    var latitude: String? = null

    /**
     * Both prices are nullable, so null means not set rather than zero.
     */
    var price: Double? = null

    var oldPrice: Double? = null

    var imageUrl: String? = null

    var rating: String? = null

    /**
     * NumOfReviews starts as null, while TaReviews starts as 0, so the two counts mark missing
     * values in different ways.
     */
    var NumOfReviews: Int? = null

    var Popularity: Int? = null

    var hotelCode: String? = null

    var identifier: String? = null

    var searchKey: String? = null

    var xmlSearchkey: String? = null

    var hotelCurrency: String? = null

    /**
     * Nothing here keeps starRatingvalue in step with the text starRating; each is set on its own.
     */
    var starRatingvalue: Double = 0.0

    var supHotelcode: String? = null

    var imgUrlList: ArrayList<String>? = null

    var roomsList: ArrayList<RoomsList>? = null

    var amenities: ArrayList<Amenity>? = null

    var supplierName: String? = null

    var supplierId: String? = null

    var starRating: String? = null

    var domainName: String? = null

    var thumbNails: ArrayList<String>? = null

    var supplierType: String? = null

    var location: String = ""

    var  location_Ar: String = ""

    var promotions: ArrayList<Promotion>? = null

    /**
     * Starts at 99999999, so an unset score is greater than any smaller score that has been
     * assigned.
     */
    var score: Int = 99999999

    var hasPrices: Boolean = false

    var hasSoldOut: Boolean = false

    var taRating: Int? = null

    var cityId: Int = 0

    var is_Tgx: Int = 0

    var biggerImage: ArrayList<String>? = null

    var propertyType: String? = null

    var supplier: Int? = null

    var ratingMessage: String = ""

    var provisionKey: String? = null

    var cancelletionPolicy: ArrayList<CancellationPolicy>? = null

    var countryName: String? = null

    var rateComments: ArrayList<String>? = null

    var RatingImageUrl: String? = null

    var TaReviews: Int = 0

    var ReviewsUrl: String? = null

    var hotelDiscountType: String? = null

    var hotelDiscountRate: Int? = null

    var basePrise: Double? = null

    /**
     * The coupon fields are non-null, so no coupon shows as an empty code and 0.0 amounts, not as
     * null.
     */
    var couponCode: String = ""

    var couponDiscountValue: Double = 0.0

    var couponMaxDiscountValue: Double = 0.0

    var couponDiscountType: String = ""

    var contents: ArrayList<Content>? = null
    var contents_AR: ArrayList<Content>? = null

    var popularAmenities: ArrayList<PopularAmenity>? = null

    var topAmenities: ArrayList<TopAmenity>? = null

    var generalAmenities: ArrayList<GeneralAmenity>? = null

    var is_paylater: Boolean = false

    var hotelPolicies: HotelPolicies? = null
    var hotelPilicyList: ArrayList<HotelPolicies>? = null

    var cancellationPoliciesDetails: CancellationPoliciesDetails? = null

    var checkInTime: String? = null

    var checkIn: String? = null

    var checkOutTime: String? = null

    var checkOut: String? = null

    var taxAmount: Double? = null

    var destinationName: String? = null

    var destinationCode: String? = null

    var area: String? = null

    var ta: TaResponse? = null

    var mealsType: ArrayList<MealType>? = null

    var isQiblaDirection: Boolean = false

    var isFreecancellation: Boolean = false

    var isFreeBreakfast: Boolean = false
    var isHalalRestaurant: Boolean = false
    var isPrayingMat: Boolean = false
    var isMosqueNearBy: Boolean = false
    var isBathroomsWithBidet: Boolean = false
    var isAlcoholNotAvailable: Boolean = false
    var isNoAlcoholInMiniBar: Boolean = false
    var isPrivatePool: Boolean = false

    var isExists: Boolean = false

    var isTopFacility: Boolean = false

    var hotelRefernces: String? = null

    var airportName: String = ""

    var airportNameAr: String = ""

    var airportDistance: String = ""

    /**
     * The list reference is fixed and the list starts empty, never null; callers add to and clear
     * this same instance.
     */
    val nextAvailabilityList: ArrayList<NextAvailability> = ArrayList()
    /**
     * Keys are unique, so storing a name twice keeps only the last value.
     */
    private val additionalProperties = HashMap<String, Any>()

    // Numeric rating kept apart from the string `rating`; exposed as getRating_2/setRating(Int?)
    private var Rating: Int? = null

    /**
     * Returns the live map behind a read-only type, so later setAdditionalProperty calls show
     * through a reference obtained earlier.
     */
    fun getAdditionalProperties(): Map<String, Any> {
        return additionalProperties
    }

    /**
     * Read-only view of the integer rating; it stays null until setRating is called.
     */
    val rating_2: Int?
        get() = Rating

    /**
     * Takes an Int? while the generated setter for `rating` takes a String?, so the two JVM
     * signatures differ and do not clash.
     */
    fun setRating(rating: Int?) {
        Rating = rating
    }

    /**
     * Overwrites any earlier value under the same name; null values cannot be stored.
     */
    fun setAdditionalProperty(name: String, value: Any) {
        additionalProperties[name] = value
    }
}
