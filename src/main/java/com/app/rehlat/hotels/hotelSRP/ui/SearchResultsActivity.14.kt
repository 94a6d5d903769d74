package com.app.rehlat.hotels.hotelSRP.ui

import android.content.Context
import android.os.Handler
import com.app.rehlat.R
import com.app.rehlat.common.dto.CountryDomain
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.DomainConfiguration
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.home.dto.LocationBean
import com.app.rehlat.hotels.common.utils.HotelConstants
import com.app.rehlat.hotels.dao.FilterHotelCount
import com.app.rehlat.hotels.home.view.HotelSearchView
import com.app.rehlat.hotels.hotelSRP.dto.Hotel
import com.app.rehlat.hotels.hotelSRP.view.HotelSRPView
import com.app.rehlat.ui.BaseActivity
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import java.util.Date

class SearchResultsActivity : BaseActivity(), HotelSRPView, GoogleApiClient.ConnectionCallbacks,LocationListener, HotelSearchView {
    private var selectedOnWardDate: java.util.Date? = null
    private var selectedReturnDate: java.util.Date? = null
    private var locationBean: LocationBean? = null

    private var mContext: Context? = null
    private var hotel: Hotel? = null
    private var domainWiseKaramPointsBeen: MutableList<CountryDomain>? = null
    lateinit var filterHotelCount: FilterHotelCount


    private fun displayDomainMapping() {
        val domainKeyArray = mContext!!.resources.getStringArray(R.array.domain_key_array)
        // Each call starts from a new list, so entries from an earlier call never carry over.
        domainWiseKaramPointsBeen = ArrayList()
        for (i in domainKeyArray.indices) {
            val bean = CountryDomain()
            // Every domain starts with a total of "0" points.
            bean.totalPoint = "0"
            DomainConfiguration().preparingDomainName(mContext!!, mPreferencesManager, bean, domainKeyArray[i], domainWiseKaramPointsBeen as ArrayList<CountryDomain>)
        }
        // Apply the domain list once the currency list has had time to load
        Handler().postDelayed({
            // This runs 400 ms later, so the context and data may have changed by then. If any
            // check fails, the domain list is not applied, and nothing retries.
            if (mContext != null) {
                val currencyListBeans = (mContext!!.applicationContext as Application).currencyBeanList
                if (currencyListBeans != null) {
                    if (domainWiseKaramPointsBeen!!.size > 0) {
                        if (locationBean != null) {
                            DomainConfiguration().setDomainList(locationBean!!, currencyListBeans, mPreferencesManager, mContext!!)
                        }
                    }
                }
            }
        }, 400)
    }

    private fun returnDatesDisplaying(returnDate: Date) {
        // If the reformatted date is null or empty, the checkout labels keep their old text. The
        // nights label below is still updated.
        val returndateString2 = HotelConstants.getRequiredTimeFormat(returnDate.toString(), "EEE MMM dd HH:mm:ss Z yyyy", "yyyyMMdd")

        if (returndateString2 != null) {
            if (returndateString2.isNotEmpty()) {
                findViewById<CustomFontTextView>(R.id.checkoutmonthtextview).text = HotelConstants.getPaymentDatetoStringArabic("MMM", returndateString2)
                findViewById<CustomFontTextView>(R.id.checkoutweektextview).text = HotelConstants.getPaymentDatetoStringArabic("EEE", returndateString2)
                findViewById<CustomFontTextView>(R.id.checkoutdaytextview).text = HotelConstants.getPaymentDatetoStringArabic("dd", returndateString2)
            }
        }
        // The count comes from the stored onward and return fields, not from the returnDate
        // parameter. It is one less than the value getDiffBetDates returns.
        val nights = AppUtils.getDiffBetDates(selectedOnWardDate, selectedReturnDate).toInt()-1

        // Only counts above 1 take the plural label, so 0 and 1 both use the singular.
        if(nights>1){
            val nightString = AppUtils.formatNumber(nights) + " " + mContext!!.getString(R.string.nights)
            findViewById<CustomFontTextView>(R.id.hotel_duration_nights).text = nightString
        }else{
            val nightString = AppUtils.formatNumber(nights) + " " + mContext!!.getString(R.string.night)
            findViewById<CustomFontTextView>(R.id.hotel_duration_nights).text = nightString
        }
    }

    private fun onWardDatesDisplaying(onward: Date) {
        val onwarddateString2 = HotelConstants.getRequiredTimeFormat(onward.toString(), "EEE MMM dd HH:mm:ss Z yyyy", "yyyyMMdd")

        if (onwarddateString2 != null) {
            if (onwarddateString2.isNotEmpty()) {
                findViewById<CustomFontTextView>(R.id.checkinmonthtextview).text = HotelConstants.getPaymentDatetoStringArabic("MMM", onwarddateString2)
                findViewById<CustomFontTextView>(R.id.checkinweektextview).text = HotelConstants.getPaymentDatetoStringArabic("EEE", onwarddateString2)
                findViewById<CustomFontTextView>(R.id.checkindaytextview).text = HotelConstants.getPaymentDatetoStringArabic("dd", onwarddateString2)
            }
        }
    }


    // Counts the hotels per filter option: stars, property type, amenities and review rating
    private fun filtersHotelCountLookup(hotels: ArrayList<Hotel>) {
        // Counts are rebuilt from zero on every call, so they reflect only the given hotels.
        filterHotelCount = FilterHotelCount()
        for (hotel in hotels) {

            if (hotel.rating != null) {
                // The rating string is parsed and truncated, so "3.5" counts as 3 stars. A value
                // outside 0 to 5 is counted nowhere. A non-numeric rating throws here.
                if (hotel.rating!!.toDouble().toInt() == 0) {
                    filterHotelCount.rating0Star++
                }
            }

            if (hotel.rating != null) {
                if (hotel.rating!!.toDouble().toInt() == 1) {
                    filterHotelCount.rating1Star++
                } else if (hotel.rating!!.toDouble().toInt() == 2) {
                    filterHotelCount.rating2Star++
                } else if (hotel.rating!!.toDouble().toInt() == 3) {
                    filterHotelCount.rating3Star++
                } else if (hotel.rating!!.toDouble().toInt() == 4) {
                    filterHotelCount.rating4Star++
                } else if (hotel.rating!!.toDouble().toInt() == 5) {
                    filterHotelCount.rating5Star++
                }
            }
            // Matching ignores case and needs the whole word. Property types not listed here are
            // not counted.
            if (hotel.propertyType.equals("Hotel",true)) {
                filterHotelCount.hotel++
            } else if (hotel.propertyType.equals("Resorts",true)) {
                filterHotelCount.resorts++
            } else if (hotel.propertyType.equals("Villa",true)) {
                filterHotelCount.villa++
            } else if (hotel.propertyType.equals("Apartment",true)) {
                filterHotelCount.apartment++
            } else if (hotel.propertyType.equals("Lodge",true)) {
                filterHotelCount.lodge++
            } else if (hotel.propertyType.equals("Hostel",true)) {
                filterHotelCount.hostel++
            }

            if (hotel.amenities != null) {
                // Counting is per amenity, not per hotel, so a hotel with two matching amenities
                // adds two. Totals can therefore exceed the number of hotels.
                for (amenity in hotel.amenities!!) {


                    // The first match wins, so each amenity counts under only one option. For
                    // example, "Fitness Gym" counts as fitness and never as gym. Reordering these
                    // checks changes the totals.
                    if (amenity.name.contains("Shattaf", true)) {
                        filterHotelCount.shattaf++
                    } else if (amenity.name.contains("Wifi",true)) {
                        filterHotelCount.wifi++
                    } else if (amenity.name.contains("Fitness",true)) {
                        filterHotelCount.fitness++
                    } else if (amenity.name.contains("Restaurant",true)) {
                        filterHotelCount.restaurant++
                    } else if (amenity.name.contains("Swimming pool",true)) {
                        filterHotelCount.swimmingPool++
                    } else if (amenity.name.contains("Baby Sitting",true)) {
                        filterHotelCount.babysitting++
                    } else if (amenity.name.contains("Airport Pick Up",true)) {
                        filterHotelCount.airportPickUp++
                    } else if (amenity.name.contains("Gym",true)) {
                        filterHotelCount.gym++
                    } else if (amenity.name.contains("Spa",true)) {
                        filterHotelCount.spa++
                    } else if (amenity.name.contains("Air Conditioning",true)) {
                        filterHotelCount.airConditioning++
                    } else if (amenity.name.contains("24 Hour Reception",true)) {
                        filterHotelCount.reception24Hour++
                    } else if (amenity.name.contains("Laundry Facility",true)) {
                        filterHotelCount.laundryFacility++
                    } else if (amenity.name.contains("Room Service",true)) {
                        filterHotelCount.roomService++
                    } else if (amenity.name.contains("Breakfast Buffet",true)) {
                        filterHotelCount.breakfastBuffet++
                    }

                }
            }
            if (hotel.popularAmenities != null) {
                for (amenity in hotel.popularAmenities!!) {
                    // A popular amenity with a null name throws here.
                    val amenityName = amenity.name!!
                    // This also marks the hotel itself, so the lookup changes the list it counts.
                    // Each matching popular amenity adds one, even within the same hotel.
                    if (amenityName.contains("Free breakfast",true)) {
                        filterHotelCount.freeBreakfast++
                        hotel.freeBreakfast = true
                    }
                }
            }

            // Free cancellation and pay later are counted on their own, so one hotel can add to
            // both.
            if (hotel.isFreecancellation) {
                filterHotelCount.freeCancellation++
            }
            if (hotel.is_paylater) {
                filterHotelCount.payLater++
            }
			var isReviewRating = false
            // An empty rating message skips the review counts. Messages not listed below are also
            // not counted.
            if(hotel.ratingMessage.isNotEmpty()){
                isReviewRating = true
            }
            if (isReviewRating) {
                if (hotel.ratingMessage.equals("Excellent",true)) {
                    filterHotelCount.excellent++
                } else if (hotel.ratingMessage.equals("Very Good",true)) {
                    filterHotelCount.veryGood++
                } else if (hotel.ratingMessage.equals("Good",true)) {
                    filterHotelCount.good++
                } else if (hotel.ratingMessage.equals("Poor",true)) {
                    filterHotelCount.poor++
                } else if (hotel.ratingMessage.equals("Bad",true)) {
                    filterHotelCount.bad++
                } else if (hotel.ratingMessage.equals("No ratings",true)) {
                    filterHotelCount.noRating++
                }
            }

        }
    }


}
