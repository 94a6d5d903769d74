package com.app.rehlat.hotels.hotelDetails

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.app.rehlat.R
import com.app.rehlat.common.analytics.FirebaseConstants
import com.app.rehlat.common.analytics.HotelsFirebaseAnalyticsTracker
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.common.utils.HotelConstants
import com.app.rehlat.hotels.common.utils.HotelSiftScienceUtils
import com.app.rehlat.hotels.common.utils.HotelWebengageEventsTracking
import com.app.rehlat.hotels.home.dto.SearchModel
import com.app.rehlat.hotels.hotelDetails.model.Rate
import com.app.rehlat.hotels.hotelDetails.model.RoomsList
import com.app.rehlat.hotels.hotelDetails.view.HotelDetailsView
import com.app.rehlat.hotels.hotelSRP.dto.Hotel
import com.google.gson.Gson
import java.util.Date
import java.util.Locale

class HotelDetailsActivity : FragmentActivity(), HotelDetailsView,
    CallBackUtils.HotelsChangeDateCallback {
    private var mContext: Context? = null
    private var mActivity: Activity? = null
    private var mPreferencesManager: PreferencesManager? = null

    private var supplierName = "HotelBeds"
    private var hotel: Hotel? = null
    private var isSoldOut: Boolean = false
    private var srpBasePrice: String = ""
    private var markedprice: Double = 0.0
    private var srpCouponName: String = ""
    private var srpCouponDisc: String = ""
    private var comingFromSrp: Boolean = true
    private var profileResponseTime: Date = Date()
    private var srpResponseTime: String = ""
    private var hotelProfileResponseTime: String = ""
    private var reviewYesOrNo = "No"
    private var diff: Long = 0

    override fun setSuccessResponse(result: Hotel) {
        comingFromSrp = false
        findViewById<LinearLayout>(R.id.hotel_details_shimmer_list_layout).visibility = View.GONE
        (applicationContext as Application).hotelDetails = result
        mPreferencesManager!!.setIsHotelProfileClicked(true)
        hotel = result
        System.out.println("fgdfggdfgdfgfdgfgffghfghh" + result.toString())
        // Elapsed time since profileResponseTime, truncated to whole seconds: 2500 ms gives "2".
        diff = Date().time - profileResponseTime.time//resultant in millis
        var seconds = diff / 1000
        hotelProfileResponseTime = seconds.toString()

        val srpCustomerRating = hotel?.starRating ?: ""

        // Reset on every response so an earlier profile's value never carries over.
        reviewYesOrNo = "No"
        if (result.ta != null &&
            result.ta!!.reviews != null &&
            result.ta!!.reviews!!.size > 0
        ) {
            reviewYesOrNo = "Yes"
        }

        supplierName = "HotelBeds"
        // The match ignores case, and every supplier other than HotelsPro is reported as
        // HotelBeds.
        if (result.supplierName != null &&
            result.supplierName!!.contains("HotelsPro", true)
        ) {
            supplierName = "HotelsPro"
        }

        // lowest wego base amount across all room rates
        var minAmount = 0.0
        if (result.roomsList != null) {
            for (roomsList: RoomsList in result.roomsList!!) {
                roomsList.let { room ->
                    for (rates: Rate in room.rates) {
                        rates.let {
                            // Zero doubles as "no amount yet", so a rate of 0 is replaced by the
                            // next non-null rate. Rates 120, 95 and 140 give 95. With no rooms or
                            // rates, 0.0 is reported.
                            if (minAmount == 0.0) {
                                if (rates.wego_base_amount != null) {
                                    minAmount = rates.wego_base_amount!!.toDouble()
                                }
                            } else {
                                if (minAmount > rates.wego_base_amount!!.toDouble()) {
                                    if (rates.wego_base_amount != null) {
                                        minAmount = rates.wego_base_amount!!.toDouble()
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }

        var ratingValue = "0"
        // Stays "0" unless every level of the rating chain is present.
        if (result.ta != null && result.ta!!.rating != null) {
            if (result.ta!!.rating!!.rating != null) {
                ratingValue = hotel!!.ta!!.rating!!.rating.toString()
            }
        }

        var cityName = ""
        var countryName = ""
        if(mPreferencesManager!!.hotelSearchModel != null) {
            try {
                val searchModelt = Gson().fromJson(
                    mPreferencesManager!!.hotelSearchModel,
                    SearchModel::class.java
                )
                // If either name is null, the exception is swallowed. A city set just before a
                // missing country is kept.
                cityName = searchModelt.cityName!!
                countryName = searchModelt.countryName!!
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        hotel = result
        try {
            markedprice = 0.0

            var hotelCheckInDate = mPreferencesManager?.hotelCheckInDate
            var hotelCheckOutDate = mPreferencesManager?.hotelCheckOutDate

            val differenceInDays = AppUtils.getDiffBetDates(
                HotelConstants.getParseFormattoDate(hotelCheckInDate, "EEE MMM dd HH:mm:ss Z yyyy"),
                HotelConstants.getParseFormattoDate(hotelCheckOutDate, "EEE MMM dd HH:mm:ss Z yyyy")
            )
            var differenceInDays1: Int = differenceInDays.toInt()
            // Any day difference other than 1 is reduced by one before it is stored: 3 becomes
            // "2", and 1 stays "1".
            if (differenceInDays1 != 1) differenceInDays1 -= 1
            mPreferencesManager?.hotelTripDuration = differenceInDays1.toString()

            // Strips a "nights" suffix so the stored value parses as a number, for example "3
            // nights" gives "3 ".
            var tripDuration =
                if (mPreferencesManager!!.hotelTripDuration.lowercase(Locale.ENGLISH).contains("nights")) {
                    mPreferencesManager!!.hotelTripDuration.lowercase(Locale.ENGLISH).replace("nights", "")
                } else {
                    mPreferencesManager!!.hotelTripDuration
                }

            // Durations above one night use the "price for N nights" label. Otherwise the
            // per-night label is shown.
            if (tripDuration.trim().toInt() > 1)
                tripDuration =
                    mContext!!.getString(R.string.price_for) + " " + AppUtils.formatNumber(tripDuration.trim().toInt()) + " " + mContext!!.getString(
                        R.string.nights
                    )
            else
                tripDuration =
                    mContext!!.getString(R.string.hotel_price_per_night)

            // Removes every run of non-digit, non-dot characters and any dot not followed by a
            // digit. "4.5 stars" gives "4.5", and "4." gives "4.0". An empty star rating throws
            // NumberFormatException.
            result.rating = srpCustomerRating.replace("[^\\d.]+|\\.(?!\\d)".toRegex(), "").toFloat().toString()

            settingViews(result)

        } catch (e: NumberFormatException) {
            // On a parse failure the views are still filled, rating stays as received, and
            // markedprice stays 0.
            settingViews(result)
        }

        //webengage event for hotel profile
        var hotelName=""
        if(result.hotelName!=null) hotelName=result.hotelName!!
        var hotelCode=""
        if(result.hotelCode!=null) hotelCode= result.hotelCode!!
        HotelWebengageEventsTracking.hotelProfileWebengageEvent(mPreferencesManager ?: PreferencesManager.instance(this), hotelName,
            hotelCode, seconds.toString(), cityName, countryName, srpBasePrice, minAmount.toString(), ratingValue)

        result.hotelName?.let {
            HotelSiftScienceUtils.callSiftScientEventApiForAddItemToCartRequest(
                mContext!!,
                mPreferencesManager!!,
                it,
                markedprice.toInt()
            )
        }

        // Both branches load only the first image. With no images, no load is started.
        val hotelImages = hotel?.biggerImage?.size ?: 0
        if (hotelImages > 1) {
            val imageUrl = hotel?.biggerImage?.get(0) ?: ""
            AppUtils.glideImageLoadMethod(mContext, imageUrl, findViewById<ImageView>(R.id.hotel_details_img),
                R.mipmap.hotel_image_default
            )
        } else if (hotelImages > 0) {
            val imageUrl = hotel?.biggerImage?.get(0) ?: ""
            AppUtils.glideImageLoadMethod(mContext, imageUrl, findViewById<ImageView>(R.id.hotel_details_img),
                R.mipmap.hotel_image_default
            )
        }

        init()

        HotelsFirebaseAnalyticsTracker(mActivity!!).resTimeHotelProfileScreen(
            mPreferencesManager!!, result.hotelName,
            result.hotelCode, seconds.toString(),
            mPreferencesManager!!.selectedCountryTitle, result.countryName,
            srpBasePrice, "" + minAmount, reviewYesOrNo,
            srpResponseTime, isSoldOut, srpCouponName, srpCouponDisc
        )

        initViews()
    }

    override fun showRatesProgress() {
        // A nullable lookup, so a layout without this view is skipped instead of crashing.
        findViewById<LinearLayout?>(R.id.hotel_details_reqProgressLayout)?.let {
            it.visibility = View.VISIBLE
        }
    }

    override fun hideRatesProgress() {
        findViewById<LinearLayout?>(R.id.hotel_details_reqProgressLayout)?.let {
            it.visibility = View.GONE
        }
    }

    override fun setRatesErrorResponse(errorString: String) {
        findViewById<LinearLayout?>(R.id.hotel_details_reqProgressLayout)?.let {
            it.visibility = View.GONE
        }

        // Any failure showing the sold-out dialog is ignored so the tech-error event below is
        // still sent.
        try {
            soldOutAlertDialog(FirebaseConstants.CHECKRATES)
        } catch (ex: Exception) {
            //do nothing
        }

        //webengage tracking for tech error
        val api : String = getString(R.string.api_hotelCheckRate)
        HotelWebengageEventsTracking.hotelTechErrorWebengageEvent(api, errorString)
    }

}
