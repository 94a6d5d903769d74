package com.app.rehlat.flights2.ui.fragments

import android.os.Build
import androidx.fragment.app.Fragment
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.analytics.FirebaseConstants
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights2.callback.FilterCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.SectorCallback
import com.app.rehlat.flights2.callback.UpdateSearchCallback
import com.app.rehlat.flights2.dto.FlightsSearchResultsBean
import com.app.rehlat.flights2.dto.Result
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Date
import java.util.Locale

class FlightsSrpFragment : Fragment(), FlightSrpCallback,
    SectorCallback, FilterCallback, UpdateSearchCallback {

    lateinit var mPreferencesManager: PreferencesManager

    private var flightSrpResults: FlightsSearchResultsBean = FlightsSearchResultsBean()

    // Builds the add-to-cart analytics event for the selected flight result and sends it to Firestore.
    private fun callAddToCartEvent(flightsBeans: Result) {
        var flightCode = ""
        var valueNewFltNum = ""
        // Joins every outbound segment as airV_fltNum separated by commas, e.g. "A_1,B_2" for two
        // legs.
        for (Info in flightsBeans.outBoundFlightDetails!!) {
            flightCode = if (flightCode.isNotEmpty()) {
                "$flightCode,${Info.airV}_${Info.fltNum}"
            } else {
                Info.airV!! + "_" + Info.fltNum
            }
        }

        val numStopsStart = arrayListOf<String>()
        val numStopsEnd = arrayListOf<String>()
        val numStartAirp = arrayListOf<Any>()
        val numEndAirp = arrayListOf<Any>()

        val depart_time = arrayListOf<String>()
        val to_time = arrayListOf<String>()
        val duration = arrayListOf<Any>()
        val stops = arrayListOf<Any>()

        // Collects dates and times per outbound segment; an empty segment list makes the first
        // get(0) below throw.
        for (i in 0 until flightsBeans.outBoundFlightDetails!!.size) {
            numStopsStart.add(flightsBeans.outBoundFlightDetails!![i].startDt!!)
            numStopsEnd.add(flightsBeans.outBoundFlightDetails!![i].endDt!!)
            depart_time.add(flightsBeans.outBoundFlightDetails!![i].startTm!!)
            to_time.add(flightsBeans.outBoundFlightDetails!![i].endTm!!)
        }

        var flightSegment = 0
        flightSegment = flightsBeans.outBoundFlightDetails!!.size
        mPreferencesManager.flightSegments = flightSegment
        FireBaseAnalyticsTracker(activity!!)

        // Times come as "HHmm"; insert a colon after the hours
        val dept_time = depart_time.get(0).toString()
        // Needs at least two characters, otherwise substring throws; "0930" gives "09:30".
        var strFirstFourDigits = dept_time.substring(0, 2)
        var strSecondFourDigits = dept_time.substring(2, depart_time.get(0).toString().length)
        val newdept_time = "$strFirstFourDigits:$strSecondFourDigits"

        // Arrival time comes from the last segment, so a multi-leg trip reports its final arrival.
        val to = to_time.get(to_time.size.minus(1)).toString()
        strFirstFourDigits = to.substring(0, 2)
        strSecondFourDigits =
            to.substring(2, to_time.get(to_time.size.minus(1)).toString().length)
        val newto = "$strFirstFourDigits:$strSecondFourDigits"


        val directFlights = ArrayList<Result>()

        // Counts results with exactly one outbound segment, reported as direct_flights.
        for (i in flightSrpResults!!.resultsList!!) {
            if (i.outBoundFlightDetails!!.size == 1) {
                directFlights.add(i)
            }
        }

        // Net price is the marked-up total minus the SRP coupon discount, e.g. 120.0 - 10 = 110.0;
        // a null total or discount throws here.
        val Price = (flightsBeans.totalPriceInfo?.totalAmountwithMarkUp?.minus(
            flightsBeans.totalPriceInfo?.srpCouponDisc!!.toDouble()
        ))!!

        val couponCode = flightsBeans.totalPriceInfo?.srpCoupon
        val couponDiscount = flightsBeans.totalPriceInfo?.srpCouponDisc

        // Seats and journey time come from the first segment only.
        val avaliableSeat = flightsBeans.outBoundFlightDetails!![0].noOfSeats!!.toInt()

        val flightNo = flightsBeans.outBoundFlightDetails?.get(0)?.fltNum ?: valueNewFltNum

        val jrnytime = flightsBeans.outBoundFlightDetails!![0].jrnyTm!!.toInt()

        val block = FireBaseAnalyticsTracker(activity!!).fireBaseAddToCartEventCalling(
            mPreferencesManager!!,
            flightCode,
            newdept_time,
            newto,
            0,
            Price,
            couponCode,
            couponDiscount!!,
            avaliableSeat,
            flightNo,
            jrnytime
        )

        block.apply {
            addProperty(
                FirebaseConstants.LANGUAGE,
                LocaleHelper.getLanguage(mContext)!!
                    .lowercase(Locale.ROOT)
            )
            addProperty(
                FirebaseConstants.DOMAIN,
                mPreferencesManager!!.userSelectedDomainName.lowercase(Locale.ROOT)
            )
            addProperty("direct_flights", directFlights.size)

            // Rank comes from pos when no sort is applied, otherwise from fpos.
            if (sortApplied == 0) {
                addProperty("rank", flightsBeans.pos)
            } else {
                addProperty("rank", flightsBeans.fpos)
            }
            // Compared ignoring case; any other value, including null, is reported as "no".
            if ("Refundable".equals(flightsBeans.refundable, true)) {
                addProperty("refundable", "yes")
            } else {
                addProperty("refundable", "no")
            }
            addProperty("source", mPreferencesManager!!.newUtmSource)
            addProperty("lowest_duration", mPreferencesManager!!.lowestDuration)
            addProperty("Lowest_SRP_Price", mPreferencesManager!!.lowestPrice.toDouble())
            addProperty("supplierid", flightsBeans.supplierId)
            // Joins the start airport of the first segment with the start airport of the last
            // segment; for a single-segment result both halves are the same airport.
            addProperty(
                "alt_sector",
                flightsBeans.outBoundFlightDetails!![0].startAirp + "_" + flightsBeans.outBoundFlightDetails!![flightsBeans.outBoundFlightDetails!!.size - 1].startAirp
            )
            addProperty(FirebaseConstants.CURRENCY, mPreferencesManager!!.currencyType.lowercase(Locale.ROOT))

            addProperty(FirebaseConstants.APP_VERSION, "8.11.5(371)")
            addProperty(FirebaseConstants.OS_VERSION, Build.VERSION.RELEASE)
            addProperty(FirebaseConstants.DEVICE_MODEL, Build.MODEL)
            // Prefers the OneSignal id and falls back to the Google ad id when it is null or
            // empty.
            if (mPreferencesManager!!.oneSignalUUID != null && mPreferencesManager!!.oneSignalUUID.isNotEmpty()) {
                addProperty(FirebaseConstants.UUID, mPreferencesManager!!.oneSignalUUID)
            } else {
                addProperty(FirebaseConstants.UUID, mPreferencesManager!!.googleAdId)
            }
            addProperty(
                FirebaseConstants.USER_TYPE, if (mPreferencesManager!!.userLoginStatus) {
                    FirebaseConstants.LOGGEDIN.lowercase(Locale.ROOT)
                } else {
                    FirebaseConstants.GUEST.lowercase(Locale.ROOT)
                }
            )
            addProperty(FirebaseConstants.CLIENT, "android")
            addProperty(FirebaseConstants.TIMESTAMP, Date().time)

            // Profile fields are sent only for logged-in users.
            if (mPreferencesManager!!.userLoginStatus) {
                addProperty(FirebaseConstants.EMAIL_ID, mPreferencesManager!!.profileUserMail)
                addProperty(
                    FirebaseConstants.FIRST_NAME, mPreferencesManager!!.profileUserFirstName
                        .lowercase(Locale.ROOT)
                )
                // Strips "+", "(" and ")", so "+1(234)567" becomes "1234567".
                addProperty(
                    FirebaseConstants.PHONE_NUMBER, mPreferencesManager!!.profilePhoneNumber
                        .replace("+", "").replace("(", "").replace(")", "")
                )
                // Gender and date of birth are added only when not empty.
                if (mPreferencesManager!!.profileGender.isNotEmpty()) {
                    addProperty(
                        FirebaseConstants.GENDER,
                        mPreferencesManager!!.profileGender.lowercase(Locale.ROOT)
                    )
                }
                if (mPreferencesManager!!.profileDOB.isNotEmpty()) {
                    // Converts the stored birth date from "yyyy-MM-dd'T'HH:mm:ss" to "dd/MM/yyyy".
                    addProperty(
                        FirebaseConstants.DOB,
                        Constants.formatDate(
                            mPreferencesManager!!.profileDOB,
                            "yyyy-MM-dd'T'HH:mm:ss",
                            "dd/MM/yyyy"
                        )
                    )
                }
            }
            addProperty("source", mPreferencesManager!!.newUtmSource)
        }

        // Convert the event JSON into a Map
        val map: Map<String, Any> = Gson().fromJson(
            block, object : TypeToken<Map<String, Any>>() {}.type
        )

        callFirestore(block, "F_Add_to_Cart_Flight_SRP_Screen")
    }

    /**
     * Zero selects pos as the reported rank; any other value selects fpos.
     */
    private var sortApplied: Int = 0

}
