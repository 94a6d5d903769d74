/*
 * Turns hotel API JSON responses (org.json objects) into the app's model objects, and reorders
 * hotel lists for display. A search response goes through parseHotelsResults, which builds Hotel
 * objects with descriptive fields but no prices. parseHotelAirportBasedResults parses a JSON array
 * into Hotels that carry their prices directly. parseHotelPricesResults matches a price array to
 * already-built Hotel objects by hotelCode, writes prices and policies into those same instances,
 * and then filters and orders them. The sort methods reorder such lists in place, and further
 * parsers build the profile, check-rates, booking-details and save-booking models; the class holds
 * no fields between calls.
 */
package com.app.rehlat.hotels.utils

import com.app.rehlat.hotels.dao.AddOn
import com.app.rehlat.hotels.hotelBookingSummary.model.SaveBookingResp
import com.app.rehlat.hotels.hotelDetails.model.CancellationPoliciesDetails
import com.app.rehlat.hotels.hotelDetails.model.Content
import com.app.rehlat.hotels.hotelDetails.model.ExtraTaxes
import com.app.rehlat.hotels.hotelDetails.model.GeneralAmenity
import com.app.rehlat.hotels.hotelDetails.model.HotelCheckRates
import com.app.rehlat.hotels.hotelDetails.model.HotelConvenienceFeeModel
import com.app.rehlat.hotels.hotelDetails.model.HotelPolicies
import com.app.rehlat.hotels.hotelDetails.model.PopularAmenity
import com.app.rehlat.hotels.hotelDetails.model.Rate
import com.app.rehlat.hotels.hotelDetails.model.RoomsList
import com.app.rehlat.hotels.hotelDetails.model.TopAmenity
import com.app.rehlat.hotels.hotelSRP.dao.NextAvailability
import com.app.rehlat.hotels.hotelSRP.dto.Amenity
import com.app.rehlat.hotels.hotelSRP.dto.CancellationPolicy
import com.app.rehlat.hotels.hotelSRP.dto.Hotel
import com.app.rehlat.hotels.hotelSRP.dto.MealType
import com.app.rehlat.hotels.hotelSRP.dto.Promotion
import com.app.rehlat.hotels.payment.model.bookingdetails.MyBookingDetails
import com.app.rehlat.hotels.payment.model.bookingdetails.RoomsPrices
import com.google.gson.Gson
import java.util.Collections
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ParseHotelsResultsUtils {
    /**
     * Parse Hotels SRP Results *
     *
     * @param jsonObj
     * @return arrayList of Hotels Data
     */
    fun parseHotelsResults(jsonObj: JSONObject): ArrayList<Hotel> {
        // The identifier is read once from the top-level object and copied into every Hotel below.
        // When the key is absent or JSON null it becomes the empty string, so hotels never get a
        // null identifier from this method.
        val identifier =
            if (jsonObj.has("identifier") && !jsonObj.isNull(
                    "identifier"
                )
            ) jsonObj.getString(
                "identifier"
            ) else ""
        // Unlike the guarded fields below, the hotels array is required: if it is missing,
        // getJSONArray throws JSONException and the whole parse fails with no partial list.
        val jHotelsArray = jsonObj.getJSONArray(HotelsApiConstants.SearchHotelsApiKeys.HOTELS)
        var jobj: JSONObject
        val hotelsArrayList = ArrayList<Hotel>()
        val hotelsArrayIndex = jHotelsArray.length()
        var h: Hotel
        // Each array element becomes one fresh Hotel, appended in response order, so the returned
        // list has exactly jHotelsArray.length() entries. An empty array gives an empty list.
        for (i in 0 until hotelsArrayIndex) {
            jobj = jHotelsArray.getJSONObject(i)
            h = Hotel()
            h.identifier = identifier
            // Every optional key uses the same guard: org.json's isNull is true both for a missing
            // key and for an explicit JSON null, so either case leaves the Hotel field at its
            // default instead of throwing.
            if (!jobj.isNull("cityName")) h.cityName = (
                jobj.getString(
                    "cityName"
                )
            )
            if (!jobj.isNull("cityName_Ar")) h.cityNameAr = (
                jobj.getString(
                    "cityName_Ar"
                )
            )
            if (!jobj.isNull("hotelCode")) h.hotelCode = (
                jobj.getString(
                    "hotelCode"
                )
            )
            if (!jobj.isNull("hotelName")) h.hotelName = (
                jobj.getString(
                    "hotelName"
                )
            )
            if (!jobj.isNull("hotelName_Ar")) h.hotelName_Ar = (
                jobj.getString(
                    "hotelName_Ar"
                )
            )
            if (!jobj.isNull("address_Ar")) h.address_Ar = (
                jobj.getString(
                    "address_Ar"
                )
            )
            if (!jobj.isNull("address")) h.address = (
                jobj.getString(
                    "address"
                )
            )
            if (!jobj.isNull("location")) h.location = (
                jobj.getString(
                    "location"
                )
            )
            if (!jobj.isNull("location_Ar")) h.location_Ar = (
                jobj.getString(
                    "location_Ar"
                )
            )
            if (!jobj.isNull("latitude")) h.latitude = (
                jobj.getString(
                    "latitude"
                )
            )
            if (!jobj.isNull("longitude")) h.longitude = (
                jobj.getString(
                    "longitude"
                )
            )
            if (!jobj.isNull("imageUrl")) h.imageUrl = (
                jobj.getString(
                    "imageUrl"
                )
            )
            // getInt on TaRating and TaReviews throws JSONException when the value is present but
            // not numeric. The guard only covers missing or null values.
            if (!jobj.isNull("TaRating")) h.taRating = (
                jobj.getInt(
                    "TaRating"
                )
            )
            if (!jobj.isNull("TaReviews")) h.TaReviews = (
                jobj.getInt(
                    "TaReviews"
                )
            )
            // score is read with optInt, so a present but non-numeric value yields 0 instead of
            // throwing. The airport-based parser reads the same key with getInt.
            if (!jobj.isNull("score")) h.score = jobj.optInt(
                "score"
            )
            if (!jobj.isNull("rating_msg")) h.ratingMessage = (
                jobj.getString(
                    "rating_msg"
                )
            )
            if (!jobj.isNull("airportName")) h.airportName = (
                jobj.getString(
                    "airportName"
                )
            )
            if (!jobj.isNull("airportName_Ar")) h.airportNameAr = (
                jobj.getString(
                    "airportName_Ar"
                )
            )
            if (!jobj.isNull("airportDistance")) h.airportDistance = (
                jobj.getString(
                    "airportDistance"
                )
            )
            // The image list is assigned only when imageUrlsList is present. A missing key leaves
            // imgUrlList at the Hotel default, and an empty array stores an empty list.
            var jArrImageUrls: JSONArray? = null
            if (!jobj.isNull("imageUrlsList")) jArrImageUrls =
                jobj.getJSONArray("imageUrlsList")
            val imgurlList = ArrayList<String>()
            var imgurlIndex: Int
            if (jArrImageUrls != null) {
                imgurlIndex = jArrImageUrls.length()
                for (j in 0 until imgurlIndex) {
                    // Only String elements are kept; numbers, nested objects or nulls inside the
                    // array are skipped silently. With ["a", 5, "b"] the stored list is ["a",
                    // "b"].
                    if (jArrImageUrls[j] is String) {
                        val strImgUrlObj = jArrImageUrls[j] as String
                        imgurlList.add(strImgUrlObj)
                    }
                }
                h.imgUrlList = imgurlList
            }
            // The raw rating is normalised by starRatingUpdation and stored in rating. Its numeric
            // part then goes into starRatingvalue, which sortStarHotelsList compares. For example,
            // "HOSTEL 2.5" becomes "HOSTEL3", which gives 3.0.
            if (!jobj.isNull("rating")) {
                val start = jobj.getString("rating")
                val category = starRatingUpdation(start)
                h.rating = category
                println("category11111111111111111--->>$category")
                if (category != "") {
                    // The regex deletes every run of characters that are neither digits nor dots,
                    // plus any dot not followed by a digit, leaving only the number. "APART
                    // HOTEL4" gives "4", "4.5" stays "4.5", and "B&B" gives "", which the else
                    // branch turns into 0.0.
                    val starRatingValue = category.replace("[^\\d.]+|\\.(?!\\d)".toRegex(), "")
                    h.starRatingvalue = if (starRatingValue.isNotEmpty()) {
                        starRatingValue.toDouble()
                    } else {
                        0.0
                    }
                }
            }
            // starRating keeps the untouched server string, while rating above holds the
            // normalised category. Both come from the same "rating" key.
            if (!jobj.isNull("rating")) h.starRating = (
                jobj.getString(
                    "rating"
                )
            )
            // The tripAdv sub-object is optional. Its Rating value is written both through
            // setRating and into TaReviews, so when present it replaces the TaReviews value read
            // from the top level. sortGuestReviewsHotelsList then orders by it.
            if (!jobj.isNull("tripAdv")) {
                val j = jobj.getJSONObject("tripAdv")
                if (!j.isNull(
                        "ReviewsUrl"
                    )
                ) h.ReviewsUrl = j.getString("ReviewsUrl")
                if (!j.isNull(
                        "NumOfReviews"
                    )
                ) h.NumOfReviews = j.getInt("NumOfReviews")
                if (!j.isNull(
                        "RatingImageUrl"
                    )
                ) h.RatingImageUrl = j.getString("RatingImageUrl")
                if (!j.isNull(
                        "Rating"
                    )
                ) {
                    h.setRating(j.getInt("Rating"))
                    h.TaReviews = j.getInt("Rating")
                }
                if (!j.isNull(
                        "Popularity"
                    )
                ) h.Popularity = j.getInt("Popularity")
            }
            // rating_2 is nullable and is treated as 0.0 when null. The grade text computed from
            // it replaces any rating_msg read earlier, so ratingMessage always ends up as one of
            // returnHotelGrade's labels. For example, 3.5 gives "Very Good".
            val rat: Double = h.rating_2?.toDouble() ?: 0.0
            h.ratingMessage = returnHotelGrade(rat)
            if (!jobj.isNull("area")) h.area = jobj.getString("area")
            // Only the first entry of propertyTypes is used. An empty array makes index 0 throw
            // JSONException, and a non-string first entry fails the cast. A plain propertyType key
            // read later overrides this value.
            if (!jobj.isNull("propertyTypes")) h.propertyType =
                jobj.getJSONArray("propertyTypes")[0] as String
            // Three amenity arrays are read in turn: amenities, popularAmenities and
            // generalAmenities. Each one that is present replaces h.amenities, so the last present
            // array decides its content. If only amenities is present, its entries remain.
            if (!jobj.isNull("amenities")) {
                val amenities = jobj.getJSONArray("amenities")
                val am: MutableList<Any> = ArrayList()
                val list1: ArrayList<Amenity> = ArrayList()
                val t = amenities.length()
                var m: JSONObject
                for (k in 0 until t) {
                    val amenity = Amenity()
                    m = amenities.getJSONObject(k)
                    if (!m.isNull("name")) amenity.name = m.getString("name")
                    if (!m.isNull("name_Ar")) amenity.nameAr =
                        m.getString("name_Ar")
                    if (!m.isNull("payable")) amenity.payable =
                        m.getBoolean("payable")
                    list1.add(amenity)
                    am.add(amenity)
                }
                h.amenities = list1
            }
            // propertyType is read again here and after the popular block. The value is the same
            // each time, so it simply overrides the first element of propertyTypes.
            if (!jobj.isNull("propertyType")) h.propertyType =
                jobj.getString("propertyType")
            // Each popular entry yields two objects from the same JSON. An Amenity carries payable
            // and goes into h.amenities, while a PopularAmenity holds only the names and goes into
            // popularAmenities.
            if (!jobj.isNull("popularAmenities")) {
                val popularAmenities = jobj.getJSONArray("popularAmenities")
                val hotelAmenities = ArrayList<Any>()
                val am: ArrayList<Amenity> = ArrayList()
                val popularAmenity = ArrayList<PopularAmenity>()
                val t = popularAmenities.length()
                var m: JSONObject
                for (k in 0 until t) {
                    val amenity = Amenity()
                    val pA = PopularAmenity()
                    m = popularAmenities.getJSONObject(k)
                    if (!m.isNull("name")) {
                        amenity.name = m.getString("name")
                        pA.name = m.getString("name")
                    }
                    if (!m.isNull("name_Ar")) {
                        amenity.nameAr = m.getString("name_Ar")
                        pA.nameAr = m.getString("name_Ar")
                    }
                    if (!m.isNull("payable")) amenity.payable =
                        m.getBoolean("payable")
                    am.add(amenity)
                    popularAmenity.add(pA)
                    hotelAmenities.add(amenity)
                }
                h.amenities = am
                h.popularAmenities = popularAmenity
            }
            if (!jobj.isNull("propertyType")) h.propertyType =
                jobj.getString("propertyType")
            // Parsed after popularAmenities, so when both arrays exist h.amenities ends up holding
            // the general list. Each GeneralAmenity gets only name and nameAr; payable is kept on
            // the Amenity copy.
            if (!jobj.isNull("generalAmenities")) {
                val generalAmenities = jobj.getJSONArray("generalAmenities")
                val hotelAmenities = ArrayList<Any>()
                val am: ArrayList<Amenity> = ArrayList()
                val gnlAmn = ArrayList<GeneralAmenity>()
                val t = generalAmenities.length()
                var jobj1: JSONObject
                for (j in 0 until t) {
                    val amenity = Amenity()
                    val gA = GeneralAmenity()
                    jobj1 = generalAmenities.getJSONObject(j)
                    if (!jobj1.isNull("name")) {
                        amenity.name = jobj1.getString("name")
                        gA.name = jobj1.getString("name")
                    }
                    if (!jobj1.isNull("name_Ar")) {
                        amenity.nameAr = jobj1.getString("name_Ar")
                        gA.nameAr = jobj1.getString("name_Ar")
                    }
                    if (!jobj1.isNull("payable")) amenity.payable =
                        jobj1.getBoolean("payable")
                    am.add(amenity)
                    gnlAmn.add(gA)
                    hotelAmenities.add(amenity)
                }
                h.amenities = am
                h.generalAmenities = gnlAmn
            }
            // The hotel is added after all its fields are set, so a JSONException thrown on any
            // field aborts the whole call rather than skipping that one hotel.
            hotelsArrayList.add(h)
        }
        return hotelsArrayList
    }

    /**
     * Parse airport based Hotels SRP Results *
     *
     * @param jsonArray
     * @return arrayList of Hotels Data
     */
    @Throws(JSONException::class)
    fun parseHotelAirportBasedResults(jsonArray: JSONArray): ArrayList<Hotel> {
        // Parses an array of hotels that already carry prices. Only entries whose has_prices is
        // missing, null or true are kept. For three entries with has_prices true, false and
        // absent, the result holds the first and third.
        var jobj: JSONObject
        val hotelsArrayList = ArrayList<Hotel>()
        var h: Hotel
        val hotelsArrayIndex = jsonArray.length()
        for (i in 0 until hotelsArrayIndex) {
            jobj = jsonArray.getJSONObject(i)
            // The short-circuit matters: isNull is checked first, so getBoolean only runs when a
            // value exists. It throws JSONException if the value is not boolean-like.
            if (jobj.isNull("has_prices") || jobj.getBoolean("has_prices")) {
                h = Hotel()
                // hasPrices is stored only when the key exists. Entries admitted because the key
                // was missing keep the Hotel default.
                if (!jobj.isNull("has_prices")) h.hasPrices = jobj.getBoolean("has_prices")
                if (!jobj.isNull("supHotelCode")) h.supHotelcode =
                    jobj.getString(
                        "supHotelCode"
                    )
                if (!jobj.isNull("price")) h.price =
                    jobj.getDouble("price")
                if (!jobj.isNull("oldPrice")) h.oldPrice =
                    jobj.getDouble(
                        "oldPrice"
                    )
                if (!jobj.isNull("base_amount")) h.basePrise =
                    jobj.getDouble(
                        "base_amount"
                    )
                if (!jobj.isNull("tax_amount")) h.taxAmount =
                    jobj.getDouble(
                        "tax_amount"
                    )
                if (!jobj.isNull("supplierId")) h.supplierId =
                    jobj.getString(
                        "supplierId"
                    )
                if (!jobj.isNull("cityName")) h.cityName = (
                    jobj.getString(
                        "cityName"
                    )
                )
                if (!jobj.isNull("cityName_Ar")) h.cityNameAr =
                    jobj.getString(
                        "cityName_Ar"
                    )
                if (!jobj.isNull("hotelCode")) h.hotelCode =
                    jobj.getString(
                        "hotelCode"
                    )
                if (!jobj.isNull("hotelName")) h.hotelName =
                    jobj.getString(
                        "hotelName"
                    )
                if (!jobj.isNull("hotelName_Ar")) h.hotelName_Ar =
                    jobj.getString(
                        "hotelName_Ar"
                    )
                if (!jobj.isNull("address_Ar")) h.address_Ar =
                    jobj.getString(
                        "address_Ar"
                    )
                if (!jobj.isNull("address")) h.address =
                    jobj.getString(
                        "address"
                    )
                if (!jobj.isNull("location")) h.location =
                    jobj.getString(
                        "location"
                    )
                if (!jobj.isNull("location_Ar")) h.location_Ar =
                    jobj.getString(
                        "location_Ar"
                    )
                if (!jobj.isNull("latitude")) h.latitude = (
                    jobj.getString(
                        "latitude"
                    )
                )
                if (!jobj.isNull("longitude")) h.longitude = (
                    jobj.getString(
                        "longitude"
                    )
                )
                if (!jobj.isNull("imageUrl")) h.imageUrl = (
                    jobj.getString(
                        "imageUrl"
                    )
                )
                if (!jobj.isNull("TaRating")) h.taRating = (
                    jobj.getInt(
                        "TaRating"
                    )
                )
                if (!jobj.isNull("TaReviews")) h.TaReviews = (
                    jobj.getInt(
                        "TaReviews"
                    )
                )
                // score is read here with getInt, so a non-numeric score throws JSONException,
                // unlike optInt in parseHotelsResults.
                if (!jobj.isNull("score")) h.score =
                    jobj.getInt("score")
                if (!jobj.isNull("rating_msg")) h.ratingMessage = (
                    jobj.getString(
                        "rating_msg"
                    )
                )
                if (!jobj.isNull("airportName")) h.airportName = (
                    jobj.getString(
                        "airportName"
                    )
                )
                if (!jobj.isNull("airportName_Ar")) h.airportNameAr = (
                    jobj.getString(
                        "airportName_Ar"
                    )
                )
                if (!jobj.isNull("airportDistance")) h.airportDistance = (
                    jobj.getString(
                        "airportDistance"
                    )
                )
                var jArrImageUrls: JSONArray? = null
                if (!jobj.isNull("imageUrlsList")) jArrImageUrls =
                    jobj.getJSONArray("imageUrlsList")
                val imgurlList = ArrayList<String>()
                var imgurlIndex: Int
                if (jArrImageUrls != null) {
                    imgurlIndex = jArrImageUrls.length()
                    for (j in 0 until imgurlIndex) {
                        // Every element is cast to String without a type check, so a non-string
                        // element throws ClassCastException and ends the parse.
                        val strImgUrlObj = jArrImageUrls[j] as String
                        imgurlList.add(strImgUrlObj)
                    }
                    h.imgUrlList = imgurlList
                }
                // Rating, TripAdvisor and grade handling repeat parseHotelsResults step for step,
                // so the same hotel JSON yields the same rating, starRatingvalue, TaReviews and
                // ratingMessage from either parser.
                if (!jobj.isNull("rating")) {
                    val start = jobj.getString("rating")
                    val category = starRatingUpdation(start)
                    h.rating = category
                    println("category11111111111111111--->>$category")
                    if (category != "") {
                        val starRatingValue =
                            category.replace("[^\\d.]+|\\.(?!\\d)".toRegex(), "")
                        h.starRatingvalue = if (starRatingValue.isNotEmpty()) {
                            starRatingValue.toDouble()
                        } else {
                            0.0
                        }
                    }
                }
                if (!jobj.isNull("rating")) h.starRating = (
                    jobj.getString(
                        "rating"
                    )
                )
                // As in parseHotelsResults, a present tripAdv Rating overwrites TaReviews and is
                // also passed to setRating.
                if (!jobj.isNull("tripAdv")) {
                    val j = jobj.getJSONObject("tripAdv")
                    if (!j.isNull(
                            "ReviewsUrl"
                        )
                    ) h.ReviewsUrl = j.getString("ReviewsUrl")
                    if (!j.isNull(
                            "NumOfReviews"
                        )
                    ) h.NumOfReviews = j.getInt("NumOfReviews")
                    if (!j.isNull(
                            "RatingImageUrl"
                        )
                    ) h.RatingImageUrl = j.getString("RatingImageUrl")
                    if (!j.isNull("Rating")) {
                        h.setRating(j.getInt("Rating"))
                        h.TaReviews = j.getInt("Rating")
                    }
                    if (!j.isNull(
                            "Popularity"
                        )
                    ) h.Popularity = j.getInt("Popularity")
                }
                // The grade text overwrites rating_msg. A hotel with no rating_2 gets "No
                // ratings".
                val rat: Double = h.rating_2?.toDouble() ?: 0.0
                h.ratingMessage = returnHotelGrade(rat)
                if (!jobj.isNull("area")) h.area = jobj.getString("area")
                // An empty propertyTypes array throws here. A later propertyType key overrides the
                // value.
                if (!jobj.isNull("propertyTypes")) h.propertyType =
                    jobj.getJSONArray("propertyTypes")[0] as String
                if (!jobj.isNull("amenities")) {
                    val amenities = jobj.getJSONArray("amenities")
                    val am: MutableList<Any> = ArrayList()
                    val list1: ArrayList<Amenity> = ArrayList()
                    val t = amenities.length()
                    var m: JSONObject
                    for (k in 0 until t) {
                        val amenity = Amenity()
                        m = amenities.getJSONObject(k)
                        if (!m.isNull("name")) amenity.name = m.getString("name")
                        if (!m.isNull("name_Ar")) amenity.nameAr =
                            m.getString("name_Ar")
                        if (!m.isNull("payable")) amenity.payable =
                            m.getBoolean("payable")
                        list1.add(amenity)
                        am.add(amenity)
                    }
                    h.amenities = list1
                }
                if (!jobj.isNull("propertyType")) h.propertyType =
                    jobj.getString("propertyType")
                // The order of amenity blocks matches the search parser: a present
                // generalAmenities array ends up as h.amenities, otherwise popularAmenities,
                // otherwise amenities.
                if (!jobj.isNull("popularAmenities")) {
                    val popularAmenities = jobj.getJSONArray("popularAmenities")
                    val hotelAmenities = ArrayList<Any>()
                    val am: ArrayList<Amenity> = ArrayList()
                    val popularAmenity = ArrayList<PopularAmenity>()
                    val t = popularAmenities.length()
                    var m: JSONObject
                    for (k in 0 until t) {
                        val amenity = Amenity()
                        val pA = PopularAmenity()
                        m = popularAmenities.getJSONObject(k)
                        if (!m.isNull("name")) {
                            amenity.name = m.getString("name")
                            pA.name = m.getString("name")
                        }
                        if (!m.isNull("name_Ar")) {
                            amenity.nameAr = m.getString("name_Ar")
                            pA.nameAr = m.getString("name_Ar")
                        }
                        if (!m.isNull("payable")) amenity.payable =
                            m.getBoolean("payable")
                        am.add(amenity)
                        popularAmenity.add(pA)
                        hotelAmenities.add(amenity)
                    }
                    h.amenities = am
                    h.popularAmenities = popularAmenity
                }
                if (!jobj.isNull("propertyType")) h.propertyType =
                    jobj.getString("propertyType")
                if (!jobj.isNull("generalAmenities")) {
                    val generalAmenities = jobj.getJSONArray("generalAmenities")
                    val hotelAmenities = ArrayList<Any>()
                    val am: ArrayList<Amenity> = ArrayList()
                    val gnlAmn = ArrayList<GeneralAmenity>()
                    val t = generalAmenities.length()
                    var jobj1: JSONObject
                    for (j in 0 until t) {
                        val amenity = Amenity()
                        val gA = GeneralAmenity()
                        jobj1 = generalAmenities.getJSONObject(j)
                        if (!jobj1.isNull("name")) {
                            amenity.name = jobj1.getString("name")
                            gA.name = jobj1.getString("name")
                        }
                        if (!jobj1.isNull("name_Ar")) {
                            amenity.nameAr = jobj1.getString("name_Ar")
                            gA.nameAr = jobj1.getString("name_Ar")
                        }
                        if (!jobj1.isNull("payable")) amenity.payable =
                            jobj1.getBoolean("payable")
                        am.add(amenity)
                        gnlAmn.add(gA)
                        hotelAmenities.add(amenity)
                    }
                    h.amenities = am
                    h.generalAmenities = gnlAmn
                }
                // Skipped entries leave no gap, so result indexes do not line up with indexes in
                // jsonArray.
                hotelsArrayList.add(h)
            }
        }
        return hotelsArrayList
    }

    /**
     * Normalises the category rating string, e.g. for hostels, apartments and lodges *
     *
     * @param rating
     * @return strCategorayName
     */
    fun starRatingUpdation(rating: String): String {
        // Normalises a category or star string: spaces are removed, then the first matching
        // keyword in the chain is rewritten. The chain order matters, because a string containing
        // BEDANDBREAKFAST never reaches the later checks. Matching is case-sensitive, so lowercase
        // input comes back only trimmed and without spaces.
        var strCategorayName = rating
        // The trim drops leading and trailing characters at or below the space code, such as tabs
        // and newlines. The next line removes inner spaces, so "3 EST " becomes "3EST".
        strCategorayName = strCategorayName.trim { it <= ' ' }
        strCategorayName = strCategorayName.replace(" ", "")
        // BEDANDBREAKFAST is rewritten to B&B without any digit, so the starRatingvalue derived
        // from it by the callers' regex becomes 0.0.
        if (strCategorayName.contains("BEDANDBREAKFAST")) {
            strCategorayName = strCategorayName.replace("BEDANDBREAKFAST", "B&B")
        } else if (strCategorayName.contains("HOSTEL") || strCategorayName.contains("RURALHOSTEL")) {
            strCategorayName = getCategoryName(strCategorayName, "HOSTEL")
        } else if (strCategorayName.contains("APARTHOTEL")) {
            strCategorayName = strCategorayName.replace("APARTHOTEL", "APART HOTEL")
        } else if (strCategorayName.contains("APARTMENT")) {
            strCategorayName = getCategoryName(strCategorayName, "APPARTMENT")
        } else if (strCategorayName.contains("LODGE")) {
            strCategorayName = getCategoryName(strCategorayName, "LODGE")
        } else if (strCategorayName.contains("GUESTHOUSE")) {
            strCategorayName = getCategoryName(strCategorayName, "GUEST HOUSE")
        } else if (strCategorayName.contains("HOMESTAY")) {
            strCategorayName = getCategoryName(strCategorayName, "HOME STAY")
        }
        // Strings matching no keyword, such as "4EST" or "", are returned as they are after space
        // removal.
        return strCategorayName
    }

    /**
     * Builds categ followed by the rounded number found in selectedCatagory. "HOSTEL2.5" gives
     * "HOSTEL3", "LODGE1.4" gives "LODGE1", and a string with no digits gives categ + "0".
     */
    fun getCategoryName(selectedCatagory: String, categ: String): String {
        val scatogroyInt: Int
        return try {
            // Uses the same digit-and-dot extraction regex as the callers: letters are removed,
            // and a dot survives only when a digit follows it.
            val scatogrory = selectedCatagory.replace("[^\\d.]+|\\.(?!\\d)".toRegex(), "")
            // Math.round on a float rounds halves upward (floor of x + 0.5), so 2.5 becomes 3 and
            // 2.49 becomes 2.
            scatogroyInt = Math.round(scatogrory.toFloat())
            categ + scatogroyInt
        } catch (e: NumberFormatException) {
            // An empty or malformed number string (for example "1.2.3") makes toFloat throw
            // NumberFormatException, which is mapped to a zero suffix instead of failing.
            categ + "0"
        }
    }

    /**
     * Merges a price response into existing Hotel objects and returns a filtered, ordered list.
     * For sourceType "Hotels" or "Localities", hotels matching the header title come first and the
     * others follow only when priced. Any other sourceType returns only priced hotels in input
     * order. The Hotel instances from existingHotelResult are changed in place, not copied.
     */
    @Throws(JSONException::class)
    fun parseHotelPricesResults(
        jsonArray: JSONArray,
        nextAvailabilityArray: JSONArray,
        existingHotelResult: ArrayList<Hotel>,
        sourceType: String?,
        mhotelsHeaderTitle: String?,
        hasSoldOut: Boolean,
        identifier: String?
    ): ArrayList<Hotel> {
        // getHotelsList returns only hotels that have a matching price entry, in
        // existingHotelResult order. Hotels with no entry in jsonArray are left out of every
        // branch below.
        val hotelsArrayList: ArrayList<Hotel> = getHotelsList(jsonArray, existingHotelResult, identifier)
        val list = ArrayList<Hotel>()
        val priceAvailablelist = ArrayList<Hotel>()
        // When the first merged hotel is already flagged hasSoldOut from earlier processing, it is
        // removed before filtering. This check runs for every sourceType, and at most one hotel is
        // removed.
        if (hotelsArrayList.size > 0 && hotelsArrayList[0].hasSoldOut)
            hotelsArrayList.removeAt(0)

        // Only the exact strings "Hotels" and "Localities" select a special ordering; null or any
        // other value falls to the plain price filter.
        if (sourceType == "Hotels") {
            for (h in hotelsArrayList) {
                val nextAvailabilityList = ArrayList<NextAvailability>()
                val nextAvailabilityIndex = nextAvailabilityArray.length()
                for (j in 0 until nextAvailabilityIndex) {
                    val availabilityObj = nextAvailabilityArray.getJSONObject(j)
                    // The next-availability array is parsed again with Gson for every hotel, so
                    // each hotel gets its own NextAvailability instances, all describing the same
                    // entries.
                    val nextAvailability = Gson().fromJson(
                        availabilityObj.toString(),
                        NextAvailability::class.java
                    )
                    nextAvailabilityList.add(nextAvailability)
                }
                // addAll appends to whatever nextAvailabilityList the Hotel already holds. Calling
                // this method twice on the same instances therefore doubles its entries.
                h.hasSoldOut = hasSoldOut
                h.nextAvailabilityList.addAll(nextAvailabilityList)

                // A hotel whose name equals the header title is kept even when its price is 0.0,
                // and all such matches lead the list. Other hotels are kept only when price
                // differs from 0.0.
                if (mhotelsHeaderTitle == h.hotelName) list.add(h) else if (h.price != 0.0) priceAvailablelist.add(h)
            }
            // Only the local list built by getHotelsList is cleared; the caller's
            // existingHotelResult keeps its entries.
            hotelsArrayList.clear()
            list.addAll(priceAvailablelist)
        } else if (sourceType == "Localities") {
            // The header title must be non-null here, or the !! throws NullPointerException. Only
            // the text before the first comma is used: "Old Town, Sample City" searches for "old
            // town".
            val address = mhotelsHeaderTitle!!.split(",")
            val splitAddress = address.toList()
            val addressSrch = splitAddress[0]
            var hotelAddressMC: String?
            for (h in hotelsArrayList) {
                hotelAddressMC = h.address
                if (hotelAddressMC != null) {
                    hotelAddressMC = hotelAddressMC.lowercase(Locale.ENGLISH)
                    // Matching is a case-insensitive substring test against the hotel's address.
                    // Addresses containing the search text go first, whatever their price; the
                    // rest need a non-zero price.
                    if (hotelAddressMC.contains(addressSrch.lowercase(Locale.ENGLISH))) list.add(h) else if (h.price != 0.0) priceAvailablelist.add(
                        h
                    )
                } else {
                    // A hotel without an address can never be a title match, so it is kept only
                    // when priced.
                    if (h.price != 0.0) priceAvailablelist.add(h)
                }
            }
            hotelsArrayList.clear()
            list.addAll(priceAvailablelist)
        } else {
            // With no special ordering, the result is simply the merged hotels whose price is not
            // 0.0, in existingHotelResult order.
            for (h in hotelsArrayList) if (h.price != 0.0) list.add(h)
            hotelsArrayList.clear()
        }
        // An empty result is possible, for example when no price entry matches any hotel or all
        // prices are 0.0.
        return list
    }

    /**
     * For each existing hotel, scans the whole price array for entries whose hotelCode equals it
     * ignoring case. Matching entries are written into that same Hotel, and it is added once per
     * match. Cost grows with existing hotels times price entries. If two entries share a code, the
     * hotel appears twice and the later entry's values win.
     */
    @Throws(JSONException::class)
    private fun getHotelsList(
        jsonArray: JSONArray,
        existingHotelResult: ArrayList<Hotel>,
        identifier: String?
    ): ArrayList<Hotel> {
        val overallhotelsArrayList = ArrayList<Hotel>()
        var hotelsArrayList: ArrayList<Hotel>
        // The outer loop follows existingHotelResult, so the merged list keeps the search order
        // rather than the order of the price response.
        for (h in existingHotelResult) {
            hotelsArrayList = ArrayList()
            val hotelsArrayIndex = jsonArray.length()
            var jobj: JSONObject
            for (i in 0 until hotelsArrayIndex) {
                jobj = jsonArray.getJSONObject(i)
                // A price entry with a null or missing hotelCode never matches. equals(ignoreCase)
                // lets "abc12" match "ABC12".
                if (!jobj.isNull("hotelCode") && jobj.getString(
                        "hotelCode"
                    ).equals(h.hotelCode, ignoreCase = true)
                ) {
                    // supHotelCode is read without a guard, so a matching entry that lacks it
                    // throws JSONException and aborts the whole merge.
                    h.supHotelcode = jobj.getString("supHotelCode")
                    if (!jobj.isNull("is_tgx")) h.is_Tgx =
                        jobj.getInt("is_tgx")
                    if (!jobj.isNull("CheckIn")) h.checkIn =
                        jobj.getString(
                            "CheckIn"
                        )
                    if (!jobj.isNull("CheckOut")) h.checkOut =
                        jobj.getString(
                            "CheckOut"
                        )
                    if (!jobj.isNull("oldPrice")) h.oldPrice =
                        jobj.getDouble(
                            "oldPrice"
                        )
                    if (!jobj.isNull("price")) h.price =
                        jobj.getDouble("price")
                    if (!jobj.isNull("base_amount")) h.basePrise =
                        jobj.getDouble(
                            "base_amount"
                        )
                    if (!jobj.isNull("tax_amount")) h.taxAmount =
                        jobj.getDouble(
                            "tax_amount"
                        )
                    // supplierId is read twice: as an Int into supplier here, and again below as a
                    // String into supplierId. org.json coerces a numeric string for getInt, but
                    // non-numeric text throws.
                    if (!jobj.isNull("supplierId")) h.supplier =
                        jobj.getInt(
                            "supplierId"
                        )
                    if (!jobj.isNull("hotelReference")) h.hotelRefernces =
                        jobj.getString(
                            "hotelReference"
                        )
                    if (!jobj.isNull("discountRate")) h.hotelDiscountRate =
                        jobj.getInt(
                            "discountRate"
                        )
                    if (!jobj.isNull("discountType")) h.hotelDiscountType =
                        jobj.getString(
                            "discountType"
                        )
                    if (!jobj.isNull("is_paylater")) h.is_paylater =
                        jobj.getBoolean("is_paylater")
                    // This String copy of supplierId is kept alongside the numeric supplier field
                    // above.
                    if (!jobj.isNull("supplierId")) h.supplierId =
                        jobj.getString(
                            "supplierId"
                        )
                    if (!jobj.isNull("City_id")) h.cityId =
                        jobj.getInt("City_id")
                    // The cancellation list replaces any earlier one on the hotel. Each policy
                    // keeps only amount and from.
                    if (!jobj.isNull("cancellationPolicy")) {
                        val cancellationPolicyArray =
                            jobj.getJSONArray("cancellationPolicy")
                        val cancellationPolicyList = ArrayList<CancellationPolicy>()
                        val cancellationPolicyIndex = cancellationPolicyArray.length()
                        for (k in 0 until cancellationPolicyIndex) {
                            val cP = CancellationPolicy()
                            val cancellationPolicyObj = cancellationPolicyArray.getJSONObject(k)
                            if (!cancellationPolicyObj.isNull("amount")) cP.amount =
                                cancellationPolicyObj.getDouble("amount")
                            if (!cancellationPolicyObj.isNull("from")) cP.from =
                                cancellationPolicyObj.getString("from")
                            cancellationPolicyList.add(cP)
                        }
                        h.cancelletionPolicy = cancellationPolicyList
                    }
                    if (!jobj.isNull("is_freecancellation")) h.isFreecancellation =
                        jobj.getBoolean("is_freecancellation")
                    if (!jobj.isNull("promotions")) {
                        val promotionsArray = jobj.getJSONArray("promotions")
                        val promotionsList = ArrayList<Promotion>()
                        val promotionsIndex = promotionsArray.length()
                        for (k in 0 until promotionsIndex) {
                            val pr = Promotion()
                            val promotionsObj = promotionsArray.getJSONObject(k)
                            if (!promotionsObj.isNull("code")) pr.code =
                                promotionsObj.getString("code")
                            if (!promotionsObj.isNull("name")) pr.name =
                                promotionsObj.getString("name")
                            if (!promotionsObj.isNull("name_ar")) pr.nameAr =
                                promotionsObj.getString(
                                    "name_ar"
                                )
                            if (!promotionsObj.isNull("remark")) pr.remark =
                                promotionsObj.getString("remark")
                            promotionsList.add(pr)
                        }
                        h.promotions = promotionsList
                    }

                    //added indentifier
                    h.identifier = identifier
                    // mealType is an array of plain strings; each one becomes a MealType whose
                    // mealName is that string. An empty array stores an empty list.
                    if (!jobj.isNull("mealType")) {
                        val mealTypes = jobj.getJSONArray("mealType")
                        val mealTypeList = ArrayList<MealType>()
                        val t = mealTypes.length()
                        var m: MealType
                        for (k in 0 until t) {
                            m = MealType()
                            m.mealName = mealTypes.getString(k)
                            mealTypeList.add(m)
                        }
                        h.mealsType = mealTypeList
                    }
                    // The same Hotel reference is added, so later changes to list entries are
                    // visible through existingHotelResult as well.
                    hotelsArrayList.add(h)
                }
            }
            // Hotels without a match contribute an empty list here, which is how unpriced hotels
            // drop out of the result.
            overallhotelsArrayList.addAll(hotelsArrayList)
        }
        return overallhotelsArrayList
    }

    /******************************* For Sorting  */
    fun sortPriceHotelsList(
        arrayList: ArrayList<Hotel>,
        isChecked: Boolean
    ): ArrayList<Hotel> {
        // Sorts in place by price and returns the same list instance: ascending when isChecked is
        // true, descending otherwise. Hotels with equal prices keep their previous relative order,
        // because the sort is stable.
        try {
            // The !! throws NullPointerException if any compared hotel has a null price. That
            // exception is caught below, and the list is returned without a completed sort.
            arrayList.sortWith { lhs, rhs ->
                if (isChecked) {
                    lhs.price!!.compareTo(rhs.price!!)
                } else {
                    rhs.price!!.compareTo(lhs.price!!)
                }
            }
        } catch (e: IllegalArgumentException) {
            // IllegalArgumentException is raised by the sort when a comparator is inconsistent. It
            // is caught and discarded here, so callers always get the list back instead of an
            // exception.
            e.message
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return arrayList
    }

    /**
     * Orders hotels ascending by starRatingvalue, the number derived from the rating string.
     * Hotels whose rating produced no digits sort first with 0.0, for example B&B entries.
     */
    fun sortStarHotelsList(
        arrayList: ArrayList<Hotel>,
        isChecked: Boolean
    ): ArrayList<Hotel> {
        try {
            // Collections.sort is stable, so hotels with the same star value keep their earlier
            // order. Sorting modifies the passed list and returns that list.
            Collections.sort(arrayList, object : Comparator<Hotel> {
                override fun compare(lhs: Hotel, rhs: Hotel): Int =
                    lhs.starRatingvalue.compareTo(rhs.starRatingvalue)
            })
        } catch (e: IllegalArgumentException) {
            e.message
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return arrayList
    }

    /**
     * Sorts in place by score: ascending when isChecked is true, descending otherwise. For scores
     * 7, 3 and 9, true gives 3, 7, 9.
     */
    fun sortPopularityHotelsList(
        arrayList: ArrayList<Hotel>,
        isChecked: Boolean
    ): ArrayList<Hotel> {
        try {
            arrayList.sortWith { lhs, rhs ->
                if (isChecked) {
                    lhs.score.compareTo(rhs.score)
                } else {
                    rhs.score.compareTo(lhs.score)
                }
            }
        } catch (e: IllegalArgumentException) {
            e.message
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return arrayList
    }

    /**
     * Sorts in place by TaReviews: ascending when isChecked is true, descending otherwise. Where a
     * tripAdv Rating was parsed, TaReviews holds that value.
     */
    fun sortGuestReviewsHotelsList(
        arrayList: ArrayList<Hotel>,
        isChecked: Boolean
    ): ArrayList<Hotel> {
        try {
            arrayList.sortWith { lhs, rhs ->
                if (isChecked) {
                    lhs.TaReviews.compareTo(rhs.TaReviews)
                } else {
                    rhs.TaReviews.compareTo(lhs.TaReviews)
                }
            }
        } catch (e: IllegalArgumentException) {
            e.message
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return arrayList
    }

    /**
     * Orders hotels by rating_2 from highest to lowest, with a null rating treated as 0. Ratings
     * 4, null and 5 come out as 5, 4, null.
     */
    fun sortRatingHotelsList(
        arrayList: ArrayList<Hotel>,
        isChecked: Boolean
    ): ArrayList<Hotel> {
        try {
            Collections.sort(arrayList, object : Comparator<Hotel> {
                override fun compare(lhs: Hotel, rhs: Hotel): Int =
                    (rhs.rating_2 ?: 0).compareTo(lhs.rating_2 ?: 0)
            })
        } catch (e: IllegalArgumentException) {
            e.message
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return arrayList
    }

    /**
     * Orders hotels ascending by score using the difference as the comparison result. For scores 7
     * and 3, the result 4 is positive, so the hotel with 3 comes first.
     */
    fun sortScoreHotelsList(
        arrayList: ArrayList<Hotel>,
        isChecked: Boolean
    ): ArrayList<Hotel> {
        try {
            arrayList.sortWith { lhs, rhs -> lhs.score - rhs.score }
        } catch (e: IllegalArgumentException) {
            e.message
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return arrayList
    }

    /************* Hotels Details For Profile *  */
    /**
     * profile results *
     *
     * @param searchHotelJsonObj
     * @return the hotel with its profile details
     */
    fun parseHotelsProfileResult(searchHotelJsonObj: JSONObject): Hotel {
        // j is reused as the current element for each profile sub-array loop below.
        var j: JSONObject
        // Builds one Hotel from a profile response. Every top-level key is optional except the
        // nested room rate fields noted further down. Unlike the search parsers, rating and grade
        // fields are not derived here, and starRating keeps the raw string.
        val h = Hotel()
        if (!searchHotelJsonObj.isNull("is_tgx")) h.is_Tgx =
            searchHotelJsonObj.getInt("is_tgx")
        if (!searchHotelJsonObj.isNull("hotelCode")) h.hotelCode =
            searchHotelJsonObj.getString("hotelCode")
        if (!searchHotelJsonObj.isNull("hotelName")) h.hotelName =
            searchHotelJsonObj.getString("hotelName")
        if (!searchHotelJsonObj.isNull("hotelName_Ar")) h.hotelName_Ar =
            searchHotelJsonObj.getString("hotelName_Ar")
        if (!searchHotelJsonObj.isNull("address_Ar")) h.address_Ar =
            searchHotelJsonObj.getString("address_Ar")
        if (!searchHotelJsonObj.isNull("address")) h.address =
            searchHotelJsonObj.getString("address")
        if (!searchHotelJsonObj.isNull("cityName")) h.cityName = (
            searchHotelJsonObj.getString("cityName")
        )
        if (!searchHotelJsonObj.isNull("cityName_Ar")) h.cityNameAr =
            searchHotelJsonObj.getString("cityName_Ar")
        if (!searchHotelJsonObj.isNull("latitude")) h.latitude = (
            searchHotelJsonObj.getString("latitude")
        )
        if (!searchHotelJsonObj.isNull("longitude")) h.longitude = (
            searchHotelJsonObj.getString("longitude")
        )
        if (!searchHotelJsonObj.isNull("imageUrl")) h.imageUrl = (
            searchHotelJsonObj.getString("imageUrl")
        )
        if (!searchHotelJsonObj.isNull("supplierId")) h.supplier =
            searchHotelJsonObj.getInt(
                "supplierId"
            )
        if (!searchHotelJsonObj.isNull("supplierName")) h.supplierName =
            searchHotelJsonObj.getString("supplierName")
        if (!searchHotelJsonObj.isNull("SupplierType")) h.supplierType =
            searchHotelJsonObj.getString("SupplierType")
        if (!searchHotelJsonObj.isNull("currency")) h.hotelCurrency =
            searchHotelJsonObj.getString("currency")
        if (!searchHotelJsonObj.isNull("countryName")) h.countryName =
            searchHotelJsonObj.getString("countryName")
        if (!searchHotelJsonObj.isNull("checkInTime")) h.checkInTime =
            searchHotelJsonObj.getString("checkInTime")
        if (!searchHotelJsonObj.isNull("checkOutTime")) h.checkOutTime =
            searchHotelJsonObj.getString("checkOutTime")
        if (!searchHotelJsonObj.isNull("starRating")) h.starRating =
            searchHotelJsonObj.getString("starRating")
        if (!searchHotelJsonObj.isNull("identifier")) h.identifier =
            searchHotelJsonObj.getString("identifier")
        if (!searchHotelJsonObj.isNull("DomainName")) h.domainName =
            searchHotelJsonObj.getString("DomainName")
        if (!searchHotelJsonObj.isNull("propertyType")) h.propertyType =
            searchHotelJsonObj.getString("propertyType")
        // Profile amenities go to separate targets: generalAmenities and popularAmenities get name
        // lists, facilities fills amenities with payable flags, and topAmenities fills
        // topAmenities.
        if (!searchHotelJsonObj.isNull("generalAmenities")) {
            val generalAmenities =
                searchHotelJsonObj.getJSONArray("generalAmenities")
            val hotelAmenities = ArrayList<Any>()
            val generalAmenity = ArrayList<GeneralAmenity>()
            val t = generalAmenities.length()
            var m: JSONObject
            for (k in 0 until t) {
                val gA = GeneralAmenity()
                m = generalAmenities.getJSONObject(k)
                if (!m.isNull("name")) gA.name = m.getString("name")
                if (!m.isNull("name_Ar")) gA.nameAr =
                    m.getString("name_Ar")
                generalAmenity.add(gA)
                hotelAmenities.add(gA)
            }
            h.generalAmenities = generalAmenity
        }
        if (!searchHotelJsonObj.isNull("propertyType")) h.propertyType =
            searchHotelJsonObj.getString("propertyType")
        if (!searchHotelJsonObj.isNull("popularAmenities")) {
            val popularAmenities =
                searchHotelJsonObj.getJSONArray("popularAmenities")
            val hotelAmenities = ArrayList<Any>()
            val popularAmenity = ArrayList<PopularAmenity>()
            val t = popularAmenities.length()
            for (k in 0 until t) {
                val pA = PopularAmenity()
                j = popularAmenities.getJSONObject(k)
                if (!j.isNull("name")) {
                    pA.name = j.getString("name")
                }
                if (!j.isNull("name_Ar")) {
                    pA.nameAr = j.getString("name_Ar")
                }
                popularAmenity.add(pA)
                hotelAmenities.add(pA)
            }
            h.popularAmenities = popularAmenity
        }
        // In the profile response, the amenities field is filled only from facilities. General and
        // popular amenities do not replace it as they do in the search parsers.
        if (!searchHotelJsonObj.isNull("facilities")) {
            val facilities = searchHotelJsonObj.getJSONArray("facilities")
            val am = ArrayList<Amenity>()
            val t = facilities.length()
            for (k in 0 until t) {
                val amenity = Amenity()
                j = facilities.getJSONObject(k)
                if (!j.isNull("name")) amenity.name = j.getString("name")
                if (!j.isNull("name_Ar")) amenity.nameAr =
                    j.getString("name_Ar")
                if (!j.isNull("payable")) amenity.payable =
                    j.getBoolean("payable")
                am.add(amenity)
            }
            h.amenities = am
        }
        // A top amenity reads its names from the hotelName and hotelName_Ar keys of each entry,
        // and reads isActive into topFacility.
        if (!searchHotelJsonObj.isNull("topAmenities")) {
            val topAmenities = searchHotelJsonObj.getJSONArray("topAmenities")
            val am = ArrayList<TopAmenity>()
            val t = topAmenities.length()
            for (k in 0 until t) {
                val amenity = TopAmenity()
                j = topAmenities.getJSONObject(k)
                // The keys read here are hotelName and hotelName_Ar of the amenity entry, not of
                // the hotel.
                if (!j.isNull("hotelName")) amenity.name =
                    j.getString("hotelName")
                if (!j.isNull("hotelName_Ar")) amenity.nameAr =
                    j.getString("hotelName_Ar")
                if (!j.isNull("isActive")) amenity.topFacility = j.getBoolean("isActive")
                am.add(amenity)
            }
            h.topAmenities = am
        }
        // content and content_Ar are parsed identically into separate lists (contents and
        // contents_AR). Each entry keeps header, content and the isNavigator flag.
        if (!searchHotelJsonObj.isNull("content")) {
            val content = searchHotelJsonObj.getJSONArray("content")
            val hC = ArrayList<Content>()
            val t = content.length()
            for (k in 0 until t) {
                val c = Content()
                j = content.getJSONObject(k)
                if (!j.isNull("header")) c.header =
                    j.getString("header")
                if (!j.isNull("content")) c.content =
                    j.getString("content")
                if (!j.isNull("isNavigator")) c.setIsNavigator(
                    j.getBoolean("isNavigator")
                )
                hC.add(c)
            }
            h.contents = hC
        }
        // A policy entry is kept only when it has a header. Its header goes into optionalFee, and
        // its content goes into specialInstructions.
        if (!searchHotelJsonObj.isNull("hotelPolicies")) {
            val hotelpolicies = searchHotelJsonObj.getJSONArray("hotelPolicies")
            val hP = ArrayList<HotelPolicies>()
            val t = hotelpolicies.length()
            for (k in 0 until t) {
                val hC = HotelPolicies()
                j = hotelpolicies.getJSONObject(k)
                if (!j.isNull("header")) {
                    hC.optionalFee = j.getString("header")
                    if (!j.isNull("content")) hC.specialInstructions =
                        j.getString("content")
                    hP.add(hC)
                }
                // The shared list is assigned inside the loop, so an empty hotelPolicies array
                // leaves hotelPilicyList untouched. Otherwise it ends up holding every entry that
                // had a header.
                h.hotelPilicyList = hP
            }
        }
        // Arabic content gets the same header/content/isNavigator treatment as the content array
        // above.
        if (!searchHotelJsonObj.isNull("content_Ar")) {
            val content =
                searchHotelJsonObj.getJSONArray("content_Ar")
            val hC = ArrayList<Content>()
            val t = content.length()
            for (k in 0 until t) {
                val c = Content()
                j = content.getJSONObject(k)
                if (!j.isNull("header")) c.header =
                    j.getString("header")
                if (!j.isNull("content")) c.content =
                    j.getString("content")
                if (!j.isNull("isNavigator")) c.setIsNavigator(
                    j.getBoolean("isNavigator")
                )
                hC.add(c)
            }
            h.contents_AR = hC
        }
        // thumbnailImage and biggerImage are plain string arrays copied in order into thumbNails
        // and biggerImage.
        if (!searchHotelJsonObj.isNull("thumbnailImage")) {
            val thumbnails = searchHotelJsonObj.getJSONArray("thumbnailImage")
            val thnFlgs = ArrayList<String>()
            val t = thumbnails.length()
            for (k in 0 until t) {
                thnFlgs.add(thumbnails.getString(k))
            }
            h.thumbNails = thnFlgs
        }
        if (!searchHotelJsonObj.isNull("biggerImage")) {
            val biggerImage = searchHotelJsonObj.getJSONArray("biggerImage")
            val bgr = ArrayList<String>()
            val t = biggerImage.length()
            for (k in 0 until t) {
                bgr.add(biggerImage.getString(k))
            }
            h.biggerImage = bgr
        }
        // Each room becomes a RoomsList with its rates. Inside each rate, cancellationPolicies,
        // bed_types and room_size are read without guards, so a rate lacking any of them throws
        // JSONException for the whole profile.
        if (!searchHotelJsonObj.isNull("roomsList")) {
            val roomsArray = searchHotelJsonObj.getJSONArray("roomsList")
            val roomsList1 = ArrayList<RoomsList>()
            var rm: RoomsList
            var r: Rate
            var ratesObj: JSONObject
            val t = roomsArray.length()
            for (k in 0 until t) {
                rm = RoomsList()
                val roomObj = roomsArray.getJSONObject(k)
                if (!roomObj.isNull("code")) rm.code =
                    roomObj.getString("code")
                if (!roomObj.isNull("name")) rm.name =
                    roomObj.getString("name")
                if (!roomObj.isNull("tag")) rm.tag =
                    roomObj.getString("tag")
                if (!roomObj.isNull("nameAr")) rm.nameAr =
                    roomObj.getString("nameAr")
                if (!roomObj.isNull("image")) rm.image =
                    roomObj.getString("image")
                if (!roomObj.isNull("IsDefaultRoomSelection")) rm.defaultRoomSelection =
                    roomObj.getBoolean("IsDefaultRoomSelection")

                //Rates Array*************************************
                if (!roomObj.isNull("rates")) {
                    // rates is optional per room. Without it, the room keeps default rates and
                    // supportedCriteria.
                    val rates = roomObj.getJSONArray("rates")
                    val dorms = ArrayList<Rate>()
                    // One map per room collects every distinct occupancy among its rates. The same
                    // map instance is stored on the room at each step.
                    val rtCriteria = HashMap<String, String>()
                    var mealCaption: String
                    val t = rates.length()
                    for (j in 0 until t) {
                        r = Rate()
                        ratesObj = rates.getJSONObject(j)
                        // The raw rate JSON object is kept on the Rate, so fields not copied here
                        // remain reachable later.
                        r.rateJson = ratesObj
                        if (!ratesObj.isNull("adults")) r.adults =
                            ratesObj.getInt("adults")
                        if (!ratesObj.isNull("children")) r.children =
                            ratesObj.getInt("children")
                        // The occupancy key is "adults,children". A rate for 2 adults and 1 child
                        // adds "2,1", and repeated occupancies collapse to one map entry. Missing
                        // counts use the Rate defaults.
                        mealCaption =
                            r.adults.toString() + "," + r.children
                        // The key maps to itself, so the map works as a set of occupancy strings.
                        rtCriteria[mealCaption] = mealCaption
                        rm.supportedCriteria = rtCriteria
                        // markedPrice and oldMarkedPrice are each stored twice, in the plain
                        // fields and in the hp_ fields, so both start out equal for profile rates.
                        if (!ratesObj.isNull("markedPrice")) r.markedPrice =
                            ratesObj.getDouble("markedPrice")
                        if (!ratesObj.isNull("oldMarkedPrice")) r.oldMarkedPrice =
                            ratesObj.getDouble("oldMarkedPrice")
                        // The check-rates parser instead fills the hp_ fields from the separate
                        // hP_MarkedPrice and hP_OldMarkedPrice keys.
                        if (!ratesObj.isNull("markedPrice")) r.hp_markedPrice =
                            ratesObj.getDouble("markedPrice")
                        if (!ratesObj.isNull("oldMarkedPrice")) r.hp_oldMarkedPrice =
                            ratesObj.getDouble("oldMarkedPrice")
                        if (!ratesObj.isNull("boardName")) r.boardName =
                            ratesObj.getString("boardName")
                        if (!ratesObj.isNull("boardCode")) r.boardCode =
                            ratesObj.getString("boardCode")
                        if (!ratesObj.isNull("rateClass")) r.rateClass =
                            ratesObj.getString("rateClass")
                        if (!ratesObj.isNull("rateKey")) r.rateKey =
                            ratesObj.getString("rateKey")
                        if (!ratesObj.isNull("allotment")) r.allotment =
                            ratesObj.getInt("allotment")
                        // paylater details
                        if (!ratesObj.isNull("is_paylater")) r.is_paylater =
                            ratesObj.getBoolean("is_paylater")
                        if (!ratesObj.isNull("paylater_deadline")) r.paylater_deadline =
                            ratesObj.getString("paylater_deadline")
                        if (!ratesObj.isNull("allotment")) r.allotment =
                            ratesObj.getInt("allotment")
                        // Added Wego Prices for Calculation Hotel Prices ****
                        if (!ratesObj.isNull("base_amount")) {
                            // The rate's base_amount and tax_amount go into the wego_ fields here,
                            // while check rates reads wego_ and plain amounts from distinct keys.
                            r.wego_base_amount =
                                ratesObj.getDouble("base_amount")
                        }
                        if (!ratesObj.isNull("tax_amount")) {
                            r.wego_tax_amount =
                                ratesObj.getDouble("tax_amount")
                        }
                        // couponDiscountValue is written to the hotel, not to the rate, so across
                        // all rooms and rates the last rate that carries it sets the value.
                        if (!ratesObj.isNull("couponDiscountValue")) {
                            h.couponDiscountValue = ratesObj.getDouble("couponDiscountValue")
                        }

                        // get and set  cancellation policy List
                        val cp = ratesObj.getJSONArray("cancellationPolicies")
                        // Each policy reads from, toDate and amount. The profile uses the key
                        // "from", while check rates uses "fromDate".
                        val cplist = ArrayList<CancellationPolicy>()
                        val cancelT = cp.length()
                        // The array is fetched again from ratesObj on each pass; it is the same
                        // array as cp above.
                        for (l in 0 until cancelT) {
                            val canc =
                                ratesObj.getJSONArray("cancellationPolicies").getJSONObject(l)
                            val cancellationObj = CancellationPolicy()
                            if (!canc.isNull("from")) cancellationObj.from = canc.getString("from")
                            if (!canc.isNull("toDate")) cancellationObj.toDate =
                                canc.getString("toDate")
                            if (!canc.isNull("amount")) cancellationObj.amount =
                                canc.getDouble("amount")
                            cplist.add(cancellationObj)
                            // The list is assigned inside the loop, so an empty
                            // cancellationPolicies array leaves the rate's cancellationPolicies at
                            // its default instead of an empty list.
                            r.cancellationPolicies = cplist
                        }
                        //bedTypes
                        val bed_types: ArrayList<String?> = ArrayList()
                        // bed_types must be present on every rate, or getJSONArray throws. Its
                        // string entries are copied into bedTypes in order.
                        val TG = ratesObj.getJSONArray("bed_types").length()
                        for (x in 0 until TG) {
                            val tg_amenitie_code = ratesObj.getJSONArray("bed_types").getString(x)
                            bed_types.add(tg_amenitie_code)
                        }
                        r.bedTypes = bed_types

                        //room size
                        r.roomSize = ratesObj.getString("room_size")
                        // The English and Arabic policy texts are optional and are copied as
                        // string lists into separate fields.
                        if (!ratesObj.isNull("cancellationPolicies_text")) {
                            val cancellationPolicies_textlist =
                                ratesObj.getJSONArray("cancellationPolicies_text")
                            val cancellationPolicies_text: ArrayList<String?> = ArrayList()
                            val ct = cancellationPolicies_textlist.length()
                            for (index in 0 until ct) {
                                val policies_textlistt =
                                    cancellationPolicies_textlist.getString(index)
                                cancellationPolicies_text.add(policies_textlistt)
                            }
                            r.cancellationPoliciesText = cancellationPolicies_text
                        }
                        if (!ratesObj.isNull("cancellationPolicies_text_Ar")) {
                            val cancellationPolicies_textlist =
                                ratesObj.getJSONArray("cancellationPolicies_text_Ar")
                            val cancellationPolicies_text: ArrayList<String?> = ArrayList()
                            val ct = cancellationPolicies_textlist.length()
                            for (index in 0 until ct) {
                                val policies_textlistt =
                                    cancellationPolicies_textlist.getString(index)
                                cancellationPolicies_text.add(policies_textlistt)
                            }
                            r.cancellationPoliciesTextAr = cancellationPolicies_text
                        }
                        // Free cancellation is stored per rate here; in the price merge it is
                        // stored per hotel.
                        if (!ratesObj.isNull("is_freecancellation")) {
                            r.is_freeCancellation = ratesObj.getBoolean("is_freecancellation")
                        }

                        // get default room list selection
                        if (!ratesObj.isNull("IsDefaultRoomSelection")) r.isDefaultRoomSelection =
                            ratesObj.getBoolean(
                                "IsDefaultRoomSelection"
                            )
                        // Detailed cancellation policies are deserialised with Gson from the
                        // value's string form and stored on the hotel, so the last rate carrying
                        // them decides the value.
                        if (!ratesObj.isNull(
                                HotelsApiConstants.SearchHotelsApiKeys.CANCELLATIONPOLICIES_DETAILS
                            )
                        ) {
                            // getString yields the nested value's JSON text, which Gson then maps
                            // onto CancellationPoliciesDetails.
                            h.cancellationPoliciesDetails = Gson().fromJson(
                                ratesObj.getString(
                                    HotelsApiConstants.SearchHotelsApiKeys.CANCELLATIONPOLICIES_DETAILS
                                ),
                                CancellationPoliciesDetails::class.java
                            )
                        }

                        //propertyfee
                        if (!ratesObj.isNull("property_fee")) {
                            r.propertyfee = ratesObj.getDouble("property_fee")
                        }
                        //propertyCurrency
                        if (!ratesObj.isNull("property_currency")) {
                            r.propertyCurrency = ratesObj.getString("property_currency")
                        }
                        // Rates keep response order within the room.
                        dorms.add(r)
                    }
                    rm.rates = dorms
                }
                //Images Array***************************************
                if (!roomObj.isNull("image")) {
                    // image is read here as an array of strings for the images list, after the
                    // same key was read as a single string into image above.
                    val images = roomObj.getJSONArray("image")
                    val imgs = ArrayList<String>()
                    val iT = images.length()
                    for (j in 0 until iT) {
                        imgs.add(images.getString(j))
                    }
                    rm.images = imgs
                }
                roomsList1.add(rm)
            }
            // Rooms keep response order. A missing roomsList leaves the hotel's room list at its
            // default.
            h.roomsList = roomsList1
        }
        return h
    }
    /******************************* HOTELS CHECK RATES ***************************************************************  */
    /**
     * Hotels Check Rates Results *
     *
     * @param hotelsRatesJsonObject
     * @return the check rates of the hotel *
     */
    fun parseHotelsCheckRatesResult(hotelsRatesJsonObject: JSONObject): HotelCheckRates {
        // Builds the check-rates model. The nested hotel object supplies coupon, extra taxes and
        // rooms. The convenience fee, rate comments, add-ons, identifier, booking id and provision
        // key come from the top level and are read even when the hotel object is absent.
        val _HotelCheckRates = HotelCheckRates()
        // Everything inside this block, including the coupon opt-out flag, is read only when the
        // top-level hotel object exists.
        if (!hotelsRatesJsonObject.isNull(HotelsApiConstants.SearchHotelsApiKeys.HOTEL)) {
            val hotelObj =
                hotelsRatesJsonObject.getJSONObject(HotelsApiConstants.SearchHotelsApiKeys.HOTEL)

            //Opt-Out for Coupons if Its true not allow the User to apply COupons
            if (!hotelsRatesJsonObject.isNull("opt_coupon_for_this_hotel")) {
                // The raw value is inspected, because the server may send either a boolean or a
                // number.
                val value = hotelsRatesJsonObject["opt_coupon_for_this_hotel"]
                // A boolean is inverted into a number: true gives 0 and false gives 1. An Int is
                // copied unchanged, and any other type, such as a string, leaves
                // optCouponForThisHotel at its default.
                if (value is Boolean) {
                    _HotelCheckRates.optCouponForThisHotel = if (value) 0 else 1
                } else if (value is Int) {
                    _HotelCheckRates.optCouponForThisHotel =
                        hotelsRatesJsonObject.getInt("opt_coupon_for_this_hotel")
                }
            }
            // hotelCode fills both code and hotelCode with the same value.
            if (!hotelObj.isNull("hotelCode")) _HotelCheckRates.code =
                hotelObj.getString("hotelCode")
            if (!hotelObj.isNull("supplierName")) _HotelCheckRates.supplierName =
                hotelObj.getString("supplierName")
            if (!hotelObj.isNull("hotelName")) _HotelCheckRates.hotelName =
                hotelObj.getString("hotelName")
            if (!hotelObj.isNull("checkIn")) _HotelCheckRates.checkIn =
                hotelObj.getString("checkIn")
            if (!hotelObj.isNull("checkOut")) _HotelCheckRates.checkOut =
                hotelObj.getString("checkOut")
            if (!hotelObj.isNull("hotelCode")) _HotelCheckRates.hotelCode =
                hotelObj.getString("hotelCode")
            if (!hotelObj.isNull("countryName")) _HotelCheckRates.countryName =
                hotelObj.getString("countryName")
            if (!hotelObj.isNull("categoryName")) _HotelCheckRates.categoryName =
                hotelObj.getString("categoryName")
            if (!hotelObj.isNull("destinationCode")) _HotelCheckRates.destinationCode =
                hotelObj.getString("destinationCode")
            if (!hotelObj.isNull("destinationName")) _HotelCheckRates.destinationName =
                hotelObj.getString("destinationName")
            // Coupon fields are all optional and are copied only from the nested coupon object.
            // The discount type stays a string, and the amounts are doubles.
            if (!hotelObj.isNull("coupon")) {
                val couponObj =
                    hotelObj.getJSONObject("coupon")
                if (!couponObj.isNull("couponDiscountValue")) _HotelCheckRates.couponDiscountValue =
                    couponObj.getDouble("couponDiscountValue")
                if (!couponObj.isNull("couponWalletValue")) _HotelCheckRates.couponWalletPointValue =
                    couponObj.getDouble("couponWalletValue")
                if (!couponObj.isNull("couponCode")) _HotelCheckRates.couponCode =
                    couponObj.getString("couponCode")
                if (!couponObj.isNull("couponDesc_AR")) _HotelCheckRates.couponDesc_AR =
                    couponObj.getString("couponDesc_AR")
                if (!couponObj.isNull("couponDesc_EN")) _HotelCheckRates.couponDesc_EN =
                    couponObj.getString("couponDesc_EN")
                if (!couponObj.isNull("couponFailMsg_EN")) _HotelCheckRates.couponFailMsg_EN =
                    couponObj.getString("couponFailMsg_EN")
                if (!couponObj.isNull("couponFailMsg_AR")) _HotelCheckRates.couponFailMsg_AR =
                    couponObj.getString("couponFailMsg_AR")
                if (!couponObj.isNull("coupon_discount_type")) _HotelCheckRates.couponDiscountType =
                    couponObj.getString("coupon_discount_type")
                if (!couponObj.isNull("max_discount_value")) _HotelCheckRates.couponMaxDiscountValue =
                    couponObj.getDouble("max_discount_value")
            }
            //ExtraTaxesAndPrices
            if (!hotelObj.isNull("extraTaxesAndPrices")) {
                // Each extra tax keeps name, price, currency and frequency. The list replaces
                // extraTaxesAndPrices only when the array is present.
                val extraTaxesAndPricesArray =
                    hotelObj.getJSONArray("extraTaxesAndPrices")
                val extraTaxesAndPricesList = ArrayList<ExtraTaxes>()
                var e: ExtraTaxes? = null
                var extraTaxesandPricesObj: JSONObject
                val rT = extraTaxesAndPricesArray.length()
                for (k in 0 until rT) {
                    e = ExtraTaxes()
                    extraTaxesandPricesObj = extraTaxesAndPricesArray.getJSONObject(k)
                    if (!extraTaxesandPricesObj.isNull("name")) e.name =
                        extraTaxesandPricesObj.getString("name")
                    if (!extraTaxesandPricesObj.isNull("price")) e.price =
                        extraTaxesandPricesObj.getDouble("price")
                    if (!extraTaxesandPricesObj.isNull("currency")) e.currency =
                        extraTaxesandPricesObj.getString("currency")
                    if (!extraTaxesandPricesObj.isNull("frequency")) e.frequency =
                        extraTaxesandPricesObj.getString("frequency")
                    extraTaxesAndPricesList.add(e)
                }
                _HotelCheckRates.extraTaxesAndPrices = extraTaxesAndPricesList
            }
            //rooms
            if (!hotelObj.isNull("rooms")) {
                // Each room's rates are flattened into Rate objects that also carry the room's
                // name and code, so a single Rate can be shown without its RoomsList.
                val roomLstArr = hotelObj.getJSONArray("rooms")
                val rmLst = ArrayList<RoomsList>()
                val rT = roomLstArr.length()
                for (x in 0 until rT) {
                    val r = RoomsList()
                    val roomLstObj = roomLstArr.getJSONObject(x)
                    if (!roomLstObj.isNull("code")) r.code =
                        roomLstObj.getString("code")
                    if (!roomLstObj.isNull("name")) r.name =
                        roomLstObj.getString("name")
                    if (!roomLstObj.isNull("rates")) {
                        val ratesLstArr = roomLstObj.getJSONArray("rates")
                        val ratesLst = ArrayList<Rate>()
                        var ratesObj: JSONObject
                        val rT1 = ratesLstArr.length()
                        for (j in 0 until rT1) {
                            // A new Rate is made per entry, after the room's code and name were
                            // read, so each rate sees those values.
                            val rt = Rate()
                            // roomTypeAr takes the room's nameAr as it stands on the new
                            // RoomsList, since this method does not read an Arabic room name.
                            rt.roomType = r.name
                            rt.roomTypeAr = r.nameAr
                            rt.code = r.code
                            ratesObj = ratesLstArr.getJSONObject(j)
                            if (!ratesObj.isNull("adults")) rt.adults =
                                ratesObj.getInt("adults")
                            if (!ratesObj.isNull("children")) rt.children =
                                ratesObj.getInt("children")
                            if (!ratesObj.isNull("markedPrice")) rt.markedPrice =
                                ratesObj.getDouble("markedPrice")
                            if (!ratesObj.isNull("oldMarkedPrice")) rt.oldMarkedPrice =
                                ratesObj.getDouble("oldMarkedPrice")
                            if (!ratesObj.isNull("hP_MarkedPrice")) rt.hp_markedPrice =
                                ratesObj.getDouble("hP_MarkedPrice")
                            if (!ratesObj.isNull("hP_OldMarkedPrice")) rt.hp_oldMarkedPrice =
                                ratesObj.getDouble("hP_OldMarkedPrice")
                            if (!ratesObj.isNull("wego_base_amount")) rt.wego_base_amount =
                                ratesObj.getDouble("wego_base_amount")
                            if (!ratesObj.isNull("wego_tax_amount")) rt.wego_tax_amount =
                                ratesObj.getDouble("wego_tax_amount")
                            if (!ratesObj.isNull("tax_amount")) rt.tax_amount =
                                ratesObj.getDouble("tax_amount")
                            if (!ratesObj.isNull("base_amount")) rt.base_amount =
                                ratesObj.getDouble("base_amount")
                            if (!ratesObj.isNull("boardName")) rt.boardName =
                                ratesObj.getString("boardName")
                            if (!ratesObj.isNull("boardCode")) rt.boardCode =
                                ratesObj.getString("boardCode")
                            if (!ratesObj.isNull("rateClass")) rt.rateClass =
                                ratesObj.getString("rateClass")
                            if (!ratesObj.isNull("rateKey")) rt.rateKey =
                                ratesObj.getString("rateKey")
                            if (!ratesObj.isNull("net")) rt.net =
                                ratesObj.getString("net")
                            if (!ratesObj.isNull("taxesAndFeesAmount")) rt.taxesAndFeesAmount =
                                ratesObj.getDouble("taxesAndFeesAmount")
                            if (!ratesObj.isNull("roomId")) rt.roomId =
                                ratesObj.getString("roomId")
                            //CANCELLATION POLICY
                            if (!ratesObj.isNull("cancellationPolicies")) {
                                // Check-rates policies read amount, fromDate (stored in from) and
                                // toDate. Unlike the profile parser, the whole array is optional
                                // here.
                                val cancPolLstArr =
                                    ratesObj.getJSONArray("cancellationPolicies")
                                val cancPolLst = ArrayList<CancellationPolicy>()
                                var cancPolObj: JSONObject
                                var cancPol: CancellationPolicy
                                val cT = cancPolLstArr.length()
                                for (k in 0 until cT) {
                                    cancPolObj = cancPolLstArr.getJSONObject(k)
                                    cancPol = CancellationPolicy()
                                    if (!cancPolObj.isNull("amount")) cancPol.amount =
                                        cancPolObj.getDouble("amount")
                                    // The key fromDate is mapped onto the same from field that the
                                    // profile parser fills from "from".
                                    if (!cancPolObj.isNull("fromDate")) cancPol.from =
                                        cancPolObj.getString("fromDate")
                                    if (!cancPolObj.isNull("toDate")) cancPol.toDate =
                                        cancPolObj.getString("toDate")
                                    cancPolLst.add(cancPol)
                                }
                                rt.cancellationPolicies = cancPolLst
                            }
                            if (!ratesObj.isNull("paylater_deadline")) rt.paylater_deadline =
                                ratesObj.getString("paylater_deadline")

                            // cancellation Policies text
                            if (!ratesObj.isNull("cancellationPolicies_text")) {
                                val cancellationPolicies_textlist =
                                    ratesObj.getJSONArray("cancellationPolicies_text")
                                val cancellationPolicies_text: ArrayList<String?> =
                                    ArrayList()
                                val ct = cancellationPolicies_textlist.length()
                                for (index in 0 until ct) {
                                    val policies_textlistt =
                                        cancellationPolicies_textlist.getString(index)
                                    cancellationPolicies_text.add(policies_textlistt)
                                }
                                rt.cancellationPoliciesText = cancellationPolicies_text
                            }
                            if (!ratesObj.isNull("cancellationPolicies_text_Ar")) {
                                val cancellationPolicies_textlist =
                                    ratesObj.getJSONArray("cancellationPolicies_text_Ar")
                                val cancellationPolicies_text: ArrayList<String?> =
                                    ArrayList()
                                val ct = cancellationPolicies_textlist.length()
                                for (index in 0 until ct) {
                                    val policies_textlistt =
                                        cancellationPolicies_textlist.getString(index)
                                    cancellationPolicies_text.add(policies_textlistt)
                                }
                                rt.cancellationPoliciesTextAr = cancellationPolicies_text
                            }
                            // paylater details
                            if (!ratesObj.isNull("is_paylater")) rt.is_paylater =
                                ratesObj.getBoolean("is_paylater")

                            ratesLst.add(rt)
                        }
                        r.rates = ratesLst
                    }
                    rmLst.add(r)
                }
                _HotelCheckRates.roomsList = rmLst
            }
        }
        // The convenience fee object is deserialised with Gson from its JSON text into
        // HotelConvenienceFeeModel.
        if (hotelsRatesJsonObject.has(HotelsApiConstants.SearchHotelsApiKeys.CONVENIENCE_FEE) && !hotelsRatesJsonObject.isNull(
                HotelsApiConstants.SearchHotelsApiKeys.CONVENIENCE_FEE
            )
        ) {
            // Gson maps only the fields that HotelConvenienceFeeModel declares; other keys in the
            // fee object are ignored.
            _HotelCheckRates.convenienceFee =
                Gson().fromJson(
                    hotelsRatesJsonObject.getString(HotelsApiConstants.SearchHotelsApiKeys.CONVENIENCE_FEE),
                    HotelConvenienceFeeModel::class.java
                )
        }
        // rateComments is a string array copied in order.
        if (!hotelsRatesJsonObject.isNull("rateComments")) {
            val rateCmntsArr =
                hotelsRatesJsonObject.getJSONArray("rateComments")
            val rateComments = ArrayList<String>()
            val rC = rateCmntsArr.length()
            for (m in 0 until rC) {
                rateComments.add(rateCmntsArr.getString(m))
            }
            _HotelCheckRates.rateComments = rateComments
        }

//Add On Array List
        if (!hotelsRatesJsonObject.isNull(HotelsApiConstants.SearchHotelsApiKeys.ADD_ONS)) {
            // Each add-on object is converted to its JSON text and deserialised by Gson into
            // AddOn.
            val addons = hotelsRatesJsonObject.getJSONArray(HotelsApiConstants.SearchHotelsApiKeys.ADD_ONS)
            // addOns is created only for a non-empty array, so an empty or missing array leaves
            // the field at its default rather than an empty list.
            if (addons.length() > 0) {
                _HotelCheckRates.addOns = ArrayList()
                for (i in 0 until addons.length()) {
                    val addOn = Gson().fromJson(
                        addons.getJSONObject(i)
                            .toString(), AddOn::class.java
                    )
                    _HotelCheckRates.addOns?.add(addOn)
                }
            }
        }
        // These three top-level strings are read whatever the rest of the response contains.
        if (!hotelsRatesJsonObject.isNull("identifier")) _HotelCheckRates.identifier =
            hotelsRatesJsonObject.getString("identifier")
        if (!hotelsRatesJsonObject.isNull("HotelBookingId")) _HotelCheckRates.hotelBookingId =
            hotelsRatesJsonObject.getString("HotelBookingId")
        if (!hotelsRatesJsonObject.isNull("provisionKey")) _HotelCheckRates.provisionKey =
            hotelsRatesJsonObject.getString("provisionKey")
        return _HotelCheckRates
    }

    /******** Parse Hotels Booking Details */
    /**
     * Hotels Booking Details Results *
     *
     * @param hotelsRatesJsonObject
     * @return the booking details *
     */
    @Throws(JSONException::class)
    fun parseBookingDetails(hotelsRatesJsonObject: JSONObject): MyBookingDetails {
        // Collects the price lines of every room into one flat list. Each line keeps name and
        // price.
        val _HotelCheckRates = MyBookingDetails()
        // Rooms without roomTaxesAndPrices add nothing. Lines from all rooms are appended in room
        // order, then line order.
        if (!hotelsRatesJsonObject.isNull("roomList")) {
            val roomsListArray = hotelsRatesJsonObject.getJSONArray("roomList")
            val rList = ArrayList<Any>()
            val rvtList: MutableList<RoomsPrices> = ArrayList()
            val rT = roomsListArray.length()
            for (i in 0 until rT) {
                val roomListObj = roomsListArray.getJSONObject(i)
                //Prices Array List
                if (!roomListObj.isNull("roomTaxesAndPrices")) {
                    // Each tax and price entry becomes one RoomsPrices, with name and price copied
                    // when present.
                    val roomTaxesAndPricesArray = roomListObj.getJSONArray("roomTaxesAndPrices")
                    val rptT = roomTaxesAndPricesArray.length()
                    for (j in 0 until rptT) {
                        val r = RoomsPrices()
                        val roomTaxesAndPricesObj = roomTaxesAndPricesArray.getJSONObject(j)
                        if (!roomTaxesAndPricesObj.isNull("name")) r.name =
                            roomTaxesAndPricesObj.getString("name")
                        if (!roomTaxesAndPricesObj.isNull("price")) r.price =
                            roomTaxesAndPricesObj.getDouble("price")
                        rvtList.add(r)
                    }
                }
            }
            // The combined list from all rooms is stored on the first entry of roomList, so every
            // price line ends up on that single room.
            _HotelCheckRates.roomList!![0].roomTaxesAndPrices = rvtList
        }
        return _HotelCheckRates
    }

    /******** Parse Save Booking Details */
    /**
     * Save Booking Details *
     *
     * @param savebookingJson
     * @return the saved booking response *
     */
    @Throws(JSONException::class)
    fun parseSaveBookingResult(savebookingJson: JSONObject): SaveBookingResp {
        // Copies the save-booking response field by field. Every key is optional, and an absent or
        // null key leaves the SaveBookingResp default.
        val resp = SaveBookingResp()

        // Ids, star rating and guest counts go through getInt, so a present non-numeric value
        // throws JSONException.
        if (!savebookingJson.isNull("supplierId")) resp.supplierId =
            savebookingJson.getInt(
                "supplierId"
            )
        if (!savebookingJson.isNull("clientId")) resp.clientId =
            savebookingJson.getInt(
                "clientId"
            )
        if (!savebookingJson.isNull("hotelBookingId")) resp.hotelBookingId =
            savebookingJson.getInt(
                "hotelBookingId"
            )
        // The encrypted booking id is kept as a string, next to the numeric hotelBookingId.
        if (!savebookingJson.isNull("encryptedHotelBookingId")) resp.hotelEncryptedBookingId =
            savebookingJson.getString(
                "encryptedHotelBookingId"
            )
        if (!savebookingJson.isNull("hotelCode")) resp.hotelCode =
            savebookingJson.getString(
                "hotelCode"
            )
        if (!savebookingJson.isNull("destinationCode")) resp.destinationCode =
            savebookingJson.getString(
                "destinationCode"
            )
        if (!savebookingJson.isNull("destinationCode_Supplier")) resp.destinationCodeSupplier =
            savebookingJson.getString(
                "destinationCode_Supplier"
            )
        if (!savebookingJson.isNull("hotelName")) resp.hotelName =
            savebookingJson.getString(
                "hotelName"
            )
        if (!savebookingJson.isNull("hotelName_En")) resp.hotelNameEn =
            savebookingJson.getString(
                "hotelName_En"
            )
        if (!savebookingJson.isNull("hotelName_Ar")) resp.hotelNameAr =
            savebookingJson.getString(
                "hotelName_Ar"
            )
        if (!savebookingJson.isNull("starRating")) resp.starRating =
            savebookingJson.getInt(
                "starRating"
            )
        if (!savebookingJson.isNull("starRating")) resp.starRating =
            savebookingJson.getInt(
                "starRating"
            )
        if (!savebookingJson.isNull("cityName")) resp.cityName =
            savebookingJson.getString(
                "cityName"
            )
        if (!savebookingJson.isNull("couponCode")) resp.couponCode =
            savebookingJson.getString(
                "couponCode"
            )
        // couponAmount is stored as the raw string, while the wallet fields below are converted to
        // Double.
        if (!savebookingJson.isNull("couponAmount")) resp.couponAmount =
            savebookingJson.getString(
                "couponAmount"
            )
        if (!savebookingJson.isNull("couponWalletPoint")) resp.couponWalletPoint =
            savebookingJson.getString(
                "couponWalletPoint"
            ).toDouble()
        if (!savebookingJson.isNull("hotelWalletData")) resp.hotelWalletData =
            savebookingJson.getString(
                "hotelWalletData"
            ).toDouble()
        if (!savebookingJson.isNull("noOfRoom")) resp.noOfRoom =
            savebookingJson.getInt(
                "noOfRoom"
            )
        if (!savebookingJson.isNull("noOfAdults")) resp.noOfAdults =
            savebookingJson.getInt(
                "noOfAdults"
            )
        if (!savebookingJson.isNull("noOfChildren")) resp.noOfChildren =
            savebookingJson.getInt(
                "noOfChildren"
            )
        if (!savebookingJson.isNull("currency")) resp.currency =
            savebookingJson.getString(
                "currency"
            )
        if (!savebookingJson.isNull("apiCurrency")) resp.apiCurrency =
            savebookingJson.getString(
                "apiCurrency"
            )
        // conversionFactor, markedTotalAmt and totalAmount are read as doubles. getDouble also
        // accepts numeric strings.
        if (!savebookingJson.isNull("conversionFactor")) resp.conversionFactor =
            savebookingJson.getDouble(
                "conversionFactor"
            )
        if (!savebookingJson.isNull("markedTotalAmt")) resp.markedTotalAmt =
            savebookingJson.getDouble(
                "markedTotalAmt"
            )
        if (!savebookingJson.isNull("totalAmount")) resp.totalAmount =
            savebookingJson.getDouble(
                "totalAmount"
            )
        if (!savebookingJson.isNull("totalAmount")) resp.totalAmount =
            savebookingJson.getDouble(
                "totalAmount"
            )

        // The response object is returned even when none of the keys were present, holding only
        // defaults.
        return resp
    }

    /**
     * Return Hotel Grade from the rating returned by the Search Hotels API *
     */
    private fun returnHotelGrade(rating: Double): String {
        // Maps a numeric rating to a grade label with upper-inclusive bands. 0.0 gives "No
        // ratings", 4.5 gives "Excellent", 3.5 gives "Very Good", 3.0 gives "Good", 1.5 gives
        // "Poor", and 0.5 or any negative value gives "Bad". NaN fails every comparison and
        // returns "".
        return if (rating == 0.0) {
            "No ratings"
        } else if (rating > 4) {
            "Excellent"
        } else if (rating > 3 && rating <= 4) {
            "Very Good"
        } else if (rating > 2 && rating <= 3) {
            "Good"
        } else if (rating > 1 && rating <= 2) {
            "Poor"
        } else if (rating <= 1) {
            "Bad"
        } else {
            ""
        }
    }
}
