package com.app.rehlat.hotels.hotelDetails

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import com.app.rehlat.R
import com.app.rehlat.common.analytics.CommonFirebaseEventTracker
import com.app.rehlat.common.analytics.FirebaseConstants
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.common.utils.HotelConstants
import com.app.rehlat.hotels.hotelDetails.model.HotelCheckRates
import com.app.rehlat.hotels.hotelDetails.model.Rate
import com.app.rehlat.hotels.hotelDetails.presenter.HotelDetailsPresenter
import com.app.rehlat.hotels.hotelDetails.view.HotelDetailsView
import com.app.rehlat.hotels.hotelSRP.dto.Hotel
import com.app.rehlat.hotels.io.HttpConnectionManager
import com.app.rehlat.hotels.utils.ShimmerAdapter
import com.facebook.appevents.AppEventsLogger
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import org.json.JSONObject

class HotelDetailsActivity : FragmentActivity(), HotelDetailsView, CallBackUtils.HotelsChangeDateCallback {
    private var mContext: Context? = null
    private var bundle: Bundle? = null
    private var httpConnectionManager: HttpConnectionManager? = null
    private var mPreferencesManager: PreferencesManager? = null
    private var shimmerList: ListView? = null
    private var hotelDetailsPresenter: HotelDetailsPresenter? = null
    private var version: String? = null
    private var profileResponseTime: Date = Date()
    private var hotelProfileResponseTime = ""
    private var srpBasePrice = ""
    private var hotel: Hotel? = null
    /**
     * Adds the search and hotel fields shared by hotel events to the bundle. It adds nothing when
     * preferences are null.
     */
    private fun addCommonDataForFireStoreEvents(bundle: Bundle, hotel: Hotel?) {
        mPreferencesManager?.let { preferencesManager ->
            val totalRooms: Int
            val freeCancellation: Boolean
            val freeBreakfast: Boolean
            var top10RoomsPrice = ""
            var rate: Rate
            val roomsList = hotel?.roomsList
            if (hotel == null || roomsList == null || roomsList.isEmpty()) {
                freeCancellation = false
                freeBreakfast = false
                totalRooms = 0
            } else {
                // This counts rates across all rooms, not rooms, and is sent as the number of
                // options. Null or empty rooms give 0.
                totalRooms = roomsList.sumBy { it.rates.size }
                var freeBreakfast1 = false
                var freeCancellation1 = false
                for (room in roomsList) {
                    for (i in 0 until room.rates.size) {
                        rate = room.rates[i]
                        //find top 10 rooms price
                        if (top10RoomsPrice.split(",").size <= 10) {
                            // Expedia and HotelsPro rates use hp_markedPrice; all other suppliers
                            // use markedPrice.
                            if (hotel.supplierName.equals("Expedia", true) || hotel.supplierName.equals("HotelsPro", true)) {
                                top10RoomsPrice += rate.hp_markedPrice.toDouble().toString() + ","
                            } else {
                                top10RoomsPrice += rate.markedPrice.toDouble().toString() + ","
                            }
                        }
                        //find the approximate calculation of freebreakfast
                        var boardName = rate.boardName
                        boardName = boardName.replace(" ", "")
                        // This overwrites each rate's breakfast flag on the shared hotel data.
                        // Spaces were removed first, so "Bed And Breakfast" matches
                        // "BEDANDBREAKFAST". Half board and full board also count as breakfast.
                        rate.setIs_freeBreakfast((boardName.equals("BEDANDBREAKFAST", ignoreCase = true)
                                || boardName.equals("BreakfastEnglish", ignoreCase = true)) || boardName.equals("BreakfastContinental", ignoreCase = true) || boardName.equals("HALFBOARD", ignoreCase = true) || boardName.equals("FULLBOARD", ignoreCase = true))
                        //find the  atleast one freeCancellation available across all the rooms
                        //find the  atleast one freeBreakfast available across all the rooms
                        if (rate.isIs_freeCancellation()) freeCancellation1 = true
                        if (rate.isIs_freeBreakfast()) freeBreakfast1 = true
                    }
                }
                // Each flag is true if at least one rate in any room offers it.
                freeCancellation = freeCancellation1
                freeBreakfast = freeBreakfast1
            }
            // The stored date string is reformatted to yyyy-MM-dd. An empty preference gives an
            // empty string instead of being parsed.
            val checkInDate = if (preferencesManager.hotelCheckInDate.isNotEmpty()) {
                HotelConstants.getRequiredTimeFormat(preferencesManager.hotelCheckInDate, "EEE MMM dd HH:mm:ss Z yyyy", "yyyy-MM-dd")
            } else {
                ""
            }
            val checkOutDate = if (preferencesManager.hotelCheckOutDate.isNotEmpty()) {
                HotelConstants.getRequiredTimeFormat(preferencesManager.hotelCheckOutDate, "EEE MMM dd HH:mm:ss Z yyyy", "yyyy-MM-dd")
            } else {
                ""
            }
            bundle.apply {
                putString(FirebaseConstants.CHECK_IN_DATE, checkInDate)
                putString(FirebaseConstants.CHECK_OUT_DATE, checkOutDate)
                putInt(FirebaseConstants.NO_OF_ROOMS, preferencesManager.hotelRoomCount)
                putInt(FirebaseConstants.NUMBERS_OF_GUESTS, preferencesManager.hotelAdultCount + preferencesManager.hotelChildCount)
                putInt(FirebaseConstants.NO_OF_ADULTS, preferencesManager.hotelAdultCount)
                putInt(FirebaseConstants.NO_OF_CHILDREN, preferencesManager.hotelChildCount)
                putString(FirebaseConstants.HOTEL_NAME, hotel!!.hotelName)
                putString(FirebaseConstants.HOTEL_CODE, hotel.hotelCode)
                putString(FirebaseConstants.HOTEL_CITY, hotel.cityName)
                putString(FirebaseConstants.HOTEL_COUNTRY, (mContext?.applicationContext as Application).hotelSearchModel.country)
                putString(FirebaseConstants.PROFILE_RESPONSE_TIME, hotelProfileResponseTime)
                putString(FirebaseConstants.FREE_BREAKFAST, freeBreakfast.toString())
                putString(FirebaseConstants.FREE_CANCELLATION, freeCancellation.toString())
                putString(FirebaseConstants.STAR_RATING, hotel.rating)
                putString(FirebaseConstants.SRP_PRICE, srpBasePrice)
                putString(FirebaseConstants.NO_OF_OPTIONS, totalRooms.toString())
                putString(FirebaseConstants.TOP_10_ROOMS_PRICE, top10RoomsPrice)
                // Users who are not logged in are reported as "guest".
                putString(FirebaseConstants.EMAIL_ID,
                        if (preferencesManager.userLoginStatus) preferencesManager.profileUserMail
                        else "Guest".toLowerCase(Locale.ROOT))
                putString("identifier", mPreferencesManager?.hotelIdentifier)
            }
        }
    }


    /**
     * Hotel fare jump pop-up event
     */
    private fun hotelFareJumpPopUpEvent(chooseDifferentRoom: String?, proceed: String?,
                                        fareJump: Double, newTotalPrice: Double) {
        // The event is dropped silently unless context, preferences and hotel are all present.
        mContext?.let { context ->
            mPreferencesManager?.let { preferencesManager ->
                hotel?.let { hotel ->
                    val bundle = Bundle()
                    bundle.putString(FirebaseConstants.CHOOSE_DIFFERENT_ROOM, chooseDifferentRoom)
                    bundle.putString(FirebaseConstants.PROCEED, proceed)
                    bundle.putDouble(FirebaseConstants.NEW_TOTAL_PRICE, newTotalPrice)
                    bundle.putDouble(FirebaseConstants.FAREJUMP, fareJump)
                    addCommonDataForFireStoreEvents(bundle, hotel)
                    CommonFirebaseEventTracker.hotelFareJumpPopUp(context, bundle, preferencesManager)
                }
            }
        }
    }

    private fun hotelProfileScreenEvent(checkRatesPrice: Double, result: HotelCheckRates) {
        mContext?.let { context ->
            mPreferencesManager?.let { preferencesManager ->
                hotel?.let { hotel ->
                    val bundle = Bundle()
                    bundle.putString(FirebaseConstants.SOLD_OUT, FirebaseConstants.NO)
                    bundle.putString(FirebaseConstants.TOTAL_PRICE, checkRatesPrice.toString())
                    // The pay-later value comes only from the first rate of the first room. A null
                    // list or rate gives the string "null".
                    bundle.putString(FirebaseConstants.PAY_LATER, result.roomsList?.get(0)?.rates?.get(0)?.isIs_paylater().toString())
                    addCommonDataForFireStoreEvents(bundle, hotel)
                    CommonFirebaseEventTracker.hotelProfileScreen(
                            context,
                            bundle,
                            preferencesManager)
                }
            }
        }
    }

    private fun facebookEvent(hotel1: Hotel?) {
        // With no context the logger is null and the event is not logged.
        val logger = mContext?.let { AppEventsLogger.newLogger(it) }
        val params = Bundle()
        val checkInDate = Constants.getArabicPaymentDatetoStringHotel("yyyy-MM-dd", mPreferencesManager!!.hotelCheckInDate)
        val checkOutDate = Constants.getArabicPaymentDatetoStringHotel("yyyy-MM-dd", mPreferencesManager!!.hotelCheckOutDate)
        params.putString("fb_content_type", "hotel")
        // Side effect: stores the viewed hotel code in preferences as branchHotelCode.
        mPreferencesManager!!.branchHotelCode = hotel1!!.hotelCode
        params.putString("fb_content_id", hotel1.hotelCode)
        params.putString("fb_checkin_date", checkInDate)
        params.putString("fb_checkout_date", checkOutDate)
        params.putString("fb_city", mPreferencesManager!!.searchedHotelCityName)
        params.putString("fb_region", mPreferencesManager!!.searchedHotelCityName)
        params.putString("fb_country", mPreferencesManager!!.searchedHotelCountryName)
        params.putInt("fb_num_adults", mPreferencesManager!!.hotelAdultCount)
        params.putInt("fb_num_children", mPreferencesManager!!.hotelChildCount)
        logger?.logEvent("fb_mobile_content_view", params)
    }

    private fun callSearchHotelsProfileApiCall(hotelsJsonObjectData: JSONObject) {
        if (AppUtils.isOnline(mContext)) {
            // JSONObject.put replaces existing keys, so these fixed values override any the caller
            // supplied.
            hotelsJsonObjectData.put("isCRF", false)
            hotelsJsonObjectData.put("sourse", "")
            hotelsJsonObjectData.put("CustomerCountry", "")
            hotelsJsonObjectData.put("encrypted_payload", "")
            hotelsJsonObjectData.put("Device", "")
            hotelsJsonObjectData.put("DeviceOS", "")
            hotelsJsonObjectData.put("fclid", "")
            hotelsJsonObjectData.put("defaultTotalPrice", "")
            hotelsJsonObjectData.put("UserNationality", "")
            hotelsJsonObjectData.put("userIPAddress", mPreferencesManager?.getIpAddress())
            // The start time is taken just before the request so that the profile response time
            // measures only this call.
            profileResponseTime = Date()
            // The shimmer list is a placeholder while the profile loads.
            findViewById<LinearLayout>(R.id.hotel_details_shimmer_list_layout).visibility = View.VISIBLE
            val shimmerAdapter = ShimmerAdapter(mContext)
            shimmerList!!.adapter = shimmerAdapter
            showProgress()

            val url = getString(R.string.api_web_hotelsProfile)
            mContext?.let {
                hotelDetailsPresenter?.callHotelsProfile(it, hotelsJsonObjectData,
                        httpConnectionManager, url, version)
            }
        } else AppUtils.displayDialog(mContext, getString(R.string.network_msg)).findViewById<TextView>(R.id.btnRetry).setOnClickListener { onBackPressed() }
    }


    private fun setCustomToolbarAfterCollapsing() {
        findViewById<AppBarLayout>(R.id.appBar).addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            // The flag limits visibility changes to crossings of the 0.8 threshold, not to every
            // offset callback.
            var isCustomToolbarVisible: Boolean = false
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                val totalScrollRange = appBarLayout.totalScrollRange
                // This is the fraction of the app bar scrolled away. For example, an offset of
                // -160 with a range of 200 gives 0.8, which shows the custom toolbar. A range of 0
                // gives NaN, which fails both comparisons, so nothing changes.
                val percentage = abs(verticalOffset).toFloat() / totalScrollRange
                if (percentage >= 0.8f && !isCustomToolbarVisible) {
                    findViewById<Toolbar>(R.id.customToolbar).visibility = View.VISIBLE
                    // INVISIBLE keeps the collapsing toolbar's layout space, unlike GONE.
                    findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbar).visibility = View.INVISIBLE
                    isCustomToolbarVisible = true

                } else if (percentage < 0.8f && isCustomToolbarVisible) {
                    findViewById<Toolbar>(R.id.customToolbar).visibility = View.GONE
                    findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbar).visibility = View.VISIBLE
                    isCustomToolbarVisible = false
                }
            }
        })
    }

}
