/*
 * Carries one hotel's search and detail data as serializable, mutable, mostly nullable properties,
 * with Arabic variants beside some English names, addresses and contents. It computes nothing;
 * callers fill and read the fields directly. Extra name/value pairs go into an internal map
 * through setAdditionalProperty and are read back through getAdditionalProperties.
 */
package com.app.rehlat.hotels.hotelSRP.dto

import com.app.rehlat.hotels.hotelDetails.model.Content
import com.app.rehlat.hotels.hotelDetails.model.DeepLinkRoomsList
import com.app.rehlat.hotels.hotelDetails.model.TaResponse
import com.app.rehlat.hotels.hotelDetails.model.TopAmenity
import java.io.Serializable

class DeepLinkHotel : Serializable {

    var topAmenities: ArrayList<TopAmenity>? = null

    var propertyType: String? = null

    var hotelDiscountRate: Int? = null

    var hotelDiscountType: String? = null

    var score: Int = 99999999

    /**
     * Numeric star rating, held apart from the string starRating; nothing here keeps the two in
     * step.
     */
    var starRatingvalue: Double = 0.0

    var ReviewsUrl: String? = null


    var destinationCode: String? = null


    var provisionKey: String? = null


    var imageUrl: String? = null

    /**
     * Private and reached only through explicit methods, because the public String property rating
     * already generates getRating() and setRating(String?), which a plain Int property would clash
     * with.
     */
    private var Rating: Int? = null

    var TaReviews: Int? = null

    var NumOfReviews: Int? = null

    var checkIn: String? = null

    var checkOut: String? = null

    var Popularity: Int? = null

    var supplierName: String? = null

    var domainName: String? = null

    var supHotelcode: String? = null

    var latitude: String? = null

    var longitude: String? = null

    var checkOutTime: String? = null

    var RatingImageUrl: String? = null


    var thumbNails: ArrayList<String>? = null


    var address: String? = null

    var address_AR: String? = null


    var price: Double? = null


    var oldPrice: Double? = null


    var is_paylater: Boolean = false


    var supplier: Int? = null


    var taRating: Int? = null

    var isFreecancellation: Boolean = false


    var isHalalRestaurant: Boolean = false

    var isMosqueNearBy: Boolean = false

    var isAlcoholNotAvailable: Boolean = false

    var isNoAlcoholInMiniBar: Boolean = false

    var isQiblaDirection: Boolean = false


    var isBathroomsWithBidet: Boolean = false

    var isPrayingMat: Boolean = false

    var isPrivatePool: Boolean = false

    var isTopFacility: Boolean = false

    var cancelletionPolicy: ArrayList<CancellationPolicy>? = null

    var hoteloffers: ArrayList<String>? = null


    var checkInTime: String? = null

    var area: String? = null

    var starRating: String? = null

    var hotelRefernces: String? = null


    var promotions: ArrayList<Promotion>? = null


    var supplierId: String? = null


    var contents: ArrayList<Content>? = null


    var contents_AR: ArrayList<Content>? = null


    var countryName: String? = null


    var hotelName: String? = null

    var hotelName_AR: String? = null

    var hotelCode: String? = null

    var xmlSearchkey: String? = null

    var searchKey: String? = null

    var identifier: String? = null


    var rating: String? = null

    var ta: TaResponse? = null


    var destinationName: String? = null


    var hotelCurrency: String? = null


    /**
     * This setter, like those of roomsList and mealsType, only stores the reference it is given,
     * so it behaves as a default setter and later changes to the caller's list show here.
     */
    var amenities: ArrayList<Amenity>? = null
        set(value) {
            field = value
        }

    var roomsList: ArrayList<DeepLinkRoomsList>? = null
        set(value) {
            field = value
        }


    var mealsType: ArrayList<MealType>? = null
        set(value) {
            field = value
        }


    var rateComments: ArrayList<String>? = null


    /**
     * getAdditionalProperties hands out this same instance typed as a read-only Map, so anyone
     * holding it sees later additions.
     */
    private val additionalProperties: HashMap<String, Any> = HashMap()


    // Numeric rating, kept apart from the string `rating` property
    fun getRating_2(): Int? {
        return Rating
    }

    /**
     * Overloads the setRating(String?) generated for rating; an Int? argument selects this one,
     * while property syntax on rating still means the string.
     */
    fun setRating(Rating: Int?) {
        this.Rating = Rating
    }

    fun getAdditionalProperties(): Map<String, Any> {
        return additionalProperties
    }

    /**
     * A repeated name replaces the earlier value.
     */
    fun setAdditionalProperty(name: String, value: Any) {
        additionalProperties[name] = value
    }


}
