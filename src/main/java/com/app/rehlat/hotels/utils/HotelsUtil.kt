/*
 * Narrows a list of hotels by the user's filter choices, one category at a time: price range,
 * area, amenities, property type, meal type, popular searches, free cancellation, user rating,
 * star rating and pay later. The single function checks the categories in a fixed order. Each
 * category works on the hotels that survived the one before it, and a category that would leave no
 * hotel is passed over. For area and amenity checks, the app language decides whether Arabic or
 * English names are used.
 */
package com.app.rehlat.hotels.utils

import android.content.Context
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.hotels.hotelSRP.dto.Hotel
import java.util.Locale

/**
 * Holds no state, so each call works only on its arguments and on the app language read from the
 * context.
 */
object HotelsUtil {

    /**
     * A filter key that is missing or mapped to an empty list switches its category off. When no
     * list has entries, the caller's own list is returned as is. Otherwise a new list is returned,
     * and it is empty if no active category matched any hotel, including when the only non-empty
     * lists sit under keys this function does not read.
     */
    fun filterHotels(
        mContext: Context,
        hotelList: ArrayList<Hotel>,
        filteredhashmap: HashMap<String, ArrayList<String>>
    ): ArrayList<Hotel> {
        // Working copy that each matching category clears and refills; copying keeps clear() from
        // emptying the caller's hotelList.
        var authorizedHotel = ArrayList<Hotel>()
        authorizedHotel.addAll(hotelList)
        // Filled only when a category matches at least one hotel, so it stays empty until then.
        var result = ArrayList<Hotel>()

        // Shadows the parameter with a copy, so later lookups read a snapshot of the caller's map.
        var filteredhashmap = LinkedHashMap(filteredhashmap)

        var shouldFilter = false

        // Any key with a non-empty list turns filtering on, even a key that no category below
        // reads.
        for ((key, value) in filteredhashmap) {
            if ((filteredhashmap.get(key)?.size ?: 0) > 0) {
                shouldFilter = true
            }
        }

        if (!shouldFilter) {
            return hotelList
        }

        // Only the first entry is read, and it must be "min:max" with two integer parts, or toInt
        // or get(1) throws. Both bounds are inclusive, and a hotel with no base price counts as
        // 0.0. With "100:500", a hotel at 250.0 stays and one at 600.0 is dropped.
        if (filteredhashmap!!.get("pricelist") != null && filteredhashmap!!.get("pricelist")!!.size > 0) {
            // price filter ..
            var range = filteredhashmap!!.get("pricelist")?.get(0)?.split(":".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
            var minPrice: Int = range?.get(0)?.toInt()!!
            var maxPrice: Int = range?.get(1)?.toInt()!!
            var localHotels = ArrayList<Hotel>()

            for (hotel in authorizedHotel) {
                val price = hotel.basePrise
                if ((price ?: 0.0) >= minPrice && (price ?: 0.0) <= maxPrice) {
                    localHotels.add(hotel)
                }
            }
            // The same step ends every category. A non-empty match replaces both the working set
            // and the result. An empty match leaves both untouched, so the next category starts
            // from the earlier survivors.
            if (localHotels.size > 0) {
                authorizedHotel.clear()
                authorizedHotel.addAll(localHotels)
                result.clear()
                result.addAll(authorizedHotel)
            }
        }

        // region
        if (filteredhashmap!!.get("database_area_list") != null && filteredhashmap!!.get("database_area_list")!!.size > 0) {
            // Exact, case-sensitive match of the whole location name. The name comes from
            // location_Ar when the app language is "ar" in any case, and from location otherwise;
            // the language is read again for each hotel.
            val areaList = filteredhashmap!!.get("database_area_list")
            var localHotels = ArrayList<Hotel>()
            for (hotel in authorizedHotel) {
                val isContain =
                    areaList?.contains(
                        if (LocaleHelper.getLanguage(mContext)
                                .equals("ar", true)
                        ) hotel.location_Ar else hotel.location
                    )
                if (isContain == true) {
                    localHotels.add(hotel)
                }
            }
            if (localHotels.size > 0) {
                authorizedHotel.clear()
                authorizedHotel.addAll(localHotels)
                result.clear()
                result.addAll(authorizedHotel)
            }
        }
        // top amineties
        if (filteredhashmap!!.get("databaseamenities") != null && filteredhashmap!!.get("databaseamenities")!!.size > 0) {
            val areaList = filteredhashmap!!.get("databaseamenities")
            var localHotels = ArrayList<Hotel>()
            for (hotel in authorizedHotel) {
                // Joins the names with commas. English names are lowercased, Arabic ones are not.
                // Null names are skipped while the string is still blank. After that, a null
                // Arabic name is appended as the text "null", and a null English name is skipped.
                var amenityName = ""
                if (hotel.popularAmenities != null && hotel.popularAmenities!!.size > 0) {
                    var amenties = hotel.popularAmenities!!
                    for (amineties in amenties) {
                        if (amenityName.trim().isEmpty()) {
                            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                                if (amineties.nameAr != null) amenityName = amineties.nameAr!!
                            } else {
                                if (amineties.name != null) amenityName =
                                    amineties.name!!.lowercase(Locale.ENGLISH)
                            }

                        } else {
                            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                                amenityName = amenityName + "," + amineties.nameAr
                            } else {
                                if (amineties.name != null) amenityName =
                                    amenityName + "," + amineties.name!!.lowercase(Locale.ENGLISH)
                            }
                        }

                    }
                }
                // Strips whitespace, hyphens and underscores so spelling variants line up. For
                // English names "Free WiFi" and "Swimming-Pool", the string becomes
                // "freewifi,swimmingpool". The filter value "Swimming Pool" loses its space and
                // matches ignoring case. A hotel is kept when any filter value is a substring of
                // its string.
                amenityName = amenityName.replace("\\s+".toRegex(), "")
                amenityName = amenityName.replace("-", "")
                amenityName = amenityName.replace("_", "")
                var contain = false
                if (areaList != null) {
                    for (str in areaList) {
                        if (amenityName.contains(str.replace("\\s+".toRegex(), ""), true)) {
                            contain = true
                            break
                        }
                    }
                }
                if (contain == true) {
                    localHotels.add(hotel)
                }
            }
            if (localHotels.size > 0) {
                authorizedHotel.clear()
                authorizedHotel.addAll(localHotels)
                result.clear()
                result.addAll(authorizedHotel)
            }
        }
        // property type
        if (filteredhashmap!!.get("database_property_list") != null && filteredhashmap!!.get("database_property_list")!!.size > 0) {
            val areaList = filteredhashmap!!.get("database_property_list")
            var localHotels = ArrayList<Hotel>()
            for (hotel in authorizedHotel) {
                // A hotel with no property type is compared as "", so it is kept only if the
                // filter list holds an empty string.
                val isContain = areaList?.contains(hotel.propertyType ?: "") ?: false
                if (isContain == true) {
                    localHotels.add(hotel)
                }
            }
            if (localHotels.size > 0) {
                authorizedHotel.clear()
                authorizedHotel.addAll(localHotels)
                result.clear()
                result.addAll(authorizedHotel)
            }
        }
        // meal type
        if (filteredhashmap!!.get("database_meal_type_list") != null && filteredhashmap!!.get("database_meal_type_list")!!.size > 0) {
            val areaList = filteredhashmap!!.get("database_meal_type_list")
            var localHotels = ArrayList<Hotel>()
            for (hotel in authorizedHotel) {
                // Every meal name must be non-null or the !! throws. Names are lowercased and
                // comma-joined, and each filter value is tested unchanged as a case-sensitive
                // substring. For a hotel with "Breakfast" and "Half Board", the string is
                // "breakfast,half board": "half board" matches it, but "Half Board" does not.
                var amenityName = ""
                if (hotel.mealsType != null && hotel.mealsType!!.size > 0) {
                    var amenties = hotel.mealsType!!
                    for (mealType in amenties) {
                        if (amenityName.isEmpty()) {
                            amenityName = mealType.mealName!!.lowercase(Locale.ENGLISH)
                        } else {
                            amenityName = amenityName + "," + mealType.mealName!!.lowercase(Locale.ENGLISH)
                        }
                    }
                }
                var isContain = false
                if (areaList != null) {
                    for (str in areaList) {
                        if (amenityName.contains(str)) {
                            isContain = true
                            break
                        }
                    }
                }
                if (isContain == true) {
                    localHotels.add(hotel)
                }
            }
            if (localHotels.size > 0) {
                authorizedHotel.clear()
                authorizedHotel.addAll(localHotels)
                result.clear()
                result.addAll(authorizedHotel)
            }
        }
        if (filteredhashmap!!.get("database_popular_search_list") != null && !filteredhashmap!!.get(
                "database_popular_search_list"
            )!!
                .isEmpty()
        ) {
            val areaList = filteredhashmap!!.get("database_popular_search_list")
            var localHotels = ArrayList<Hotel>()
            for (hotel in authorizedHotel) {
                // Builds the amenity string exactly as the amenities category does. The test
                // below, however, is case-sensitive and keeps whitespace in filter values. For an
                // English "Free WiFi" the string is "freewifi", which "wifi" matches and "WiFi" or
                // "free wifi" do not.
                var amenityName = ""
                if (hotel.popularAmenities != null && hotel.popularAmenities!!.size > 0) {
                    var amenties = hotel.popularAmenities!!
                    for (amineties in amenties) {
                        if (amenityName.trim().isEmpty()) {
                            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                                if (amineties.nameAr != null) amenityName = amineties.nameAr!!
                            } else {
                                if (amineties.name != null) amenityName =
                                    amineties.name!!.lowercase(Locale.ENGLISH)
                            }

                        } else {
                            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                                amenityName = amenityName + "," + amineties.nameAr
                            } else {
                                if (amineties.name != null) amenityName =
                                    amenityName + "," + amineties.name!!.lowercase(Locale.ENGLISH)
                            }
                        }

                    }
                }
                amenityName = amenityName.replace("\\s+".toRegex(), "")
                amenityName = amenityName.replace("-", "")
                amenityName = amenityName.replace("_", "")
                var contain = false
                if (areaList != null) {
                    for (str in areaList) {
                        if (amenityName.contains(str)) {
                            contain = true
                            break
                        }
                    }
                }
                if (contain == true) {
                    localHotels.add(hotel)
                }
            }
            if (localHotels.size > 0) {
                authorizedHotel.clear()
                authorizedHotel.addAll(localHotels)
                result.clear()
                result.addAll(authorizedHotel)
            }
        }
        if (filteredhashmap!!.get("database_free_cancellation") != null && filteredhashmap!!.get("database_free_cancellation")!!.size > 0) {
            val areaList = filteredhashmap!!.get("database_free_cancellation")
            var localHotels = ArrayList<Hotel>()
            for (hotel in authorizedHotel) {
                // Free-cancellation hotels map to "0" and the rest to "1". A list of ["0"] keeps
                // only free-cancellation hotels, and ["0", "1"] keeps all of them.
                val isContain =
                    areaList?.contains(
                        if (hotel.isFreecancellation) {
                            "0"
                        } else {
                            "1"
                        }
                    )
                if (isContain == true) {
                    localHotels.add(hotel)
                }
            }
            if (localHotels.size > 0) {
                authorizedHotel.clear()
                authorizedHotel.addAll(localHotels)
                result.clear()
                result.addAll(authorizedHotel)
            }
        }
        if (filteredhashmap!!.get("database_user_rating_list") != null && filteredhashmap!!.get("database_user_rating_list")!!.size > 0) {
            val areaList = filteredhashmap!!.get("database_user_rating_list")
            var localHotels = ArrayList<Hotel>()
            for (hotel in authorizedHotel) {
                // The rating message is lowercased and stripped of whitespace before an exact
                // match, so "Very Good" must appear in the list as "verygood".
                val isContain =
                    areaList?.contains(
                        hotel.ratingMessage
                            .lowercase(Locale.ENGLISH)
                            .replace("\\s+".toRegex(), "")
                    )
                if (isContain == true) {
                    localHotels.add(hotel)
                }
            }
            if (localHotels.size > 0) {
                authorizedHotel.clear()
                authorizedHotel.addAll(localHotels)
                result.clear()
                result.addAll(authorizedHotel)
            }
        }
        if (filteredhashmap!!.get("databasestarrating") != null && !filteredhashmap!!.get("databasestarrating")!!
                .isEmpty()
        ) {
            val areaList = filteredhashmap!!.get("databasestarrating")
            var localHotels = ArrayList<Hotel>()
            for (hotel in authorizedHotel) {
                // The rating is truncated to a whole number, so 4.5 is checked as "4". A null
                // rating becomes the text "null" through Kotlin's toString on a null value.
                val isContain =
                    areaList?.contains(
                        hotel.rating?.toDouble()?.toInt().toString()
                    )
                if (isContain == true) {
                    localHotels.add(hotel)
                }
            }
            if (localHotels.size > 0) {
                authorizedHotel.clear()
                authorizedHotel.addAll(localHotels)
                result.clear()
                result.addAll(authorizedHotel)
            }
        }

        if (filteredhashmap!!.get("database_pay_later") != null && filteredhashmap!!.get("database_pay_later")!!.size > 0) {
            val areaList = filteredhashmap!!.get("database_pay_later")
            var localHotels = ArrayList<Hotel>()
            for (hotel in authorizedHotel) {
                // Uses the same coding as free cancellation: "0" for hotels with is_paylater set
                // and "1" for the rest.
                val isContain =
                    areaList?.contains(if (hotel.is_paylater) "0" else "1")
                if (isContain == true) {
                    localHotels.add(hotel)
                }
            }
            if (localHotels.size > 0) {
                authorizedHotel.clear()
                authorizedHotel.addAll(localHotels)
                result.clear()
                result.addAll(authorizedHotel)
            }
        }
        // Empty when every active category matched nothing, even though the input had hotels.
        return result
    }
}
