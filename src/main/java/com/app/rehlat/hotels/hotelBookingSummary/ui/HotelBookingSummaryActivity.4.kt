package com.app.rehlat.hotels.hotelBookingSummary.ui

import android.content.Context
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.ui.RatingBarSvg
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.googletracking.HotelGoogleTracking
import com.app.rehlat.flights.utils.phone.Country
import com.app.rehlat.hotels.callbacks.AddOnsCallback
import com.app.rehlat.hotels.callbacks.HotelCouponCallback
import com.app.rehlat.hotels.home.dto.Room
import com.app.rehlat.hotels.hotelBookingSummary.model.HotelAdultBean
import com.app.rehlat.hotels.hotelBookingSummary.presenter.SummaryView
import com.app.rehlat.hotels.hotelDetails.model.HotelCheckRates
import com.app.rehlat.hotels.hotelDetails.model.Rate
import com.app.rehlat.hotels.payment.view.HotelPaymentInfoView
import com.app.rehlat.ui.BaseActivity

class HotelBookingSummaryActivity : BaseActivity(), SummaryView, AddOnsCallback,
    HotelPaymentInfoView, HotelCouponCallback {

    private var rateRooms: ArrayList<Rate> = ArrayList()

    private var selectedRooms: ArrayList<Room> = ArrayList()

    private var mContext: Context? = null

    private var hotelCheckRates: HotelCheckRates? = null
    private var finalPrice: Double = 0.0
    private var amenitiesListSir: kotlin.String = ""
    private var hotelRating: Int = 0
    override fun onResume() {
        super.onResume()

        var priceofroom = ""
        // Builds one label per rate joined by "_", e.g. three rates give "Price ofRoom1_Price
        // ofRoom2_Price ofRoom3". An empty rateRooms gives "".
        for (i in rateRooms.indices) {
            if (i != rateRooms.size - 1) {
                priceofroom += "Price ofRoom" + (i + 1) + "_"
            } else {
                priceofroom += "Price ofRoom" + (i + 1)
            }
        }
        // Runs on every resume, and throws if hotelCheckRates is still null at that point.
        HotelGoogleTracking().hotelSelectedForbookingSummm(
            googleAnalyticsTracker,
            mPreferencesManager,
            hotelCheckRates!!,
            finalPrice.toString(),
            amenitiesListSir,
            priceofroom
        )

        hideProgress()
    }


    private fun hotelRatingSetup() {
        findViewById<RatingBarSvg>(com.app.rehlat.R.id.star_ratingbar).setRating(hotelRating.toFloat())
    }


    private fun addTravellersList() {
        for (room in selectedRooms) {
            val travellerList: ArrayList<HotelAdultBean> = ArrayList()
            // Filled counts are reset and the travellers list is rebuilt from scratch, so calling
            // this again drops any previously entered traveller beans.
            room.setFilledChildCount(0)
            room.setFilledAdultCount(0)
            for (i in 0 until room.getAdultCount()) {
                val h = HotelAdultBean()
                h.titleBean = "Adult " + (i + 1)
                val arTitleBean =
                    mContext?.getString(com.app.rehlat.R.string.adult) + " " + AppUtils.formatNumber(
                        i + 1
                    )
                h.arTitleBean = arTitleBean
                // Every adult gets the fixed age "30" rather than a chosen one.
                h.setAge("30")
                travellerList.add(h)
            }
            for (i in 0 until room.getChildCount()) {
                val h = HotelAdultBean()
                h.titleBean = "Child " + (i + 1)
                h.arTitleBean =
                    mContext?.getString(com.app.rehlat.R.string.child) + " " + AppUtils.formatNumber(
                        i + 1
                    )
                // Only the first three children take an age from their room's age lists. A fourth
                // or later child gets no setAge call here.
                if (i == 0) {
                    for (age in room.getFirsChildAgeList()) {
                        if (age.isSelected()) {
                            h.setAge(age.getAge().toString())
                            // The first selected entry wins, so any later selected ages in the
                            // same list are ignored.
                            break
                        }
                    }
                } else if (i == 1) {
                    for (age in room.getSecondChildAgeList()) {
                        if (age.isSelected()) {
                            h.setAge(age.getAge().toString())
                            break
                        }
                    }
                } else if (i == 2) {
                    for (age in room.getThirdChildAgeList()) {
                        if (age.isSelected()) {
                            h.setAge(age.getAge().toString())
                            break
                        }
                    }
                }
                travellerList.add(h)
            }
            room.setTravellersList(travellerList)
        }

        // Reset traveller details; only the first room starts expanded
        for (i in selectedRooms.indices) {
            selectedRooms[i].setSlideDown(false)
            selectedRooms[i].setFirstName("")
            selectedRooms[i].setGender(1)
            selectedRooms[i].setLastName("")
            if (i == 0) {
                selectedRooms[i].setSlideDown(true)
            }
        }
    }


    var getCountryListener: CallBackUtils.GetCountryListener = object : CallBackUtils.GetCountryListener {
        override fun getCountry(country: Country?) {
            // A null country is ignored, so the current selection is kept.
            if (country != null) {
                onCountrySelect(country)
            }
        }
    }

}
