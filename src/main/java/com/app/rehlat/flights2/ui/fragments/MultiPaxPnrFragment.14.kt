package com.app.rehlat.flights2.ui.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.common.analytics.CommonFirebaseEventTracker
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.WebEngageConstantKeys.FlightCart1
import com.app.rehlat.common.utils.WebEngageConstantKeys.SelectedFlight
import com.app.rehlat.common.utils.WebEngageConstantKeys.SoldOutFlight
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.utils.PassingPaymentDataIPC
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights2.callback.AddTravellerCallback
import com.app.rehlat.flights2.callback.TravellerInterface
import com.app.rehlat.flights2.dto.AddOnsSelected
import com.app.rehlat.flightseatallocation.FlightSeatAllocationDashboardActivity
import com.app.rehlat.pricealerts.dto.SearchObject
import com.google.gson.JsonObject
import com.webengage.sdk.android.WebEngage
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import org.json.JSONObject

class MultiPaxPnrFragment : Fragment(), ContactInfoView, TravellerInterface,
        AddTravellerCallback, TravellerView {

    private var   totalPrice: String? = null
    private var   resultBean: com.app.rehlat.flights2.dto.Result? = null
    private var   mview: View? = null
    private var mContext: Context? = null
    private var mActivity: Activity? = null
    private var adultBeanList: ArrayList<AdultBean> = ArrayList()
    private var searchObject: SearchObject = SearchObject()

    private var jsonObject: JSONObject? = null
    private var addOnsSelected: AddOnsSelected? = null
    private var originalPassingPrice: Double? = null
    private var seatJsonObject: JSONObject? = null

    // Opens seat selection when seat maps exist and seats are enabled, otherwise goes straight to payment
    private fun navigateToSeatSelection(
            jsonObject1: JSONObject,
            paymentGateWayBeanList1: List<PaymentGateWayBean>?,
            originalPassingPrice1: Double
    ) {
        // Both branches read these fields, so they are overwritten before choosing a route.
        originalPassingPrice = originalPassingPrice1
        paymentGateWayBeanList = paymentGateWayBeanList1
        jsonObject = jsonObject1
        // Seat selection is used only when "seatMaps" is present and not JSON null and seats are
        // enabled in preferences; seatJsonObject must already be set, or this throws.
        if (!seatJsonObject!!.isNull("seatMaps") && mPreferencesManager.flightsSeatsEnabled) {
            // The value returned here is both saved in preferences and passed as the "bundleData"
            // extra, so the two stay in step.
            val setLargeData = PassingPaymentDataIPC.get().setLargeData(
                    prepareBundleSeatSelectionScreen(jsonObject!!, paymentGateWayBeanList!!, originalPassingPrice!!)
            )
            mPreferencesManager.setPaymentSyncBundleData(setLargeData)
            mview!!.findViewById<LinearLayout>(R.id.internationalOneWayProgressLayout)!!.visibility = View.GONE
            mPreferencesManager.setFlightsTryAgainStatus(false)
            val intent = Intent(Application.context, FlightSeatAllocationDashboardActivity::class.java)
            intent.putExtra("bundleData", setLargeData)
            startActivity(intent)
        } else {
            // paymentGateWayBeanList1 must be non-null on this path as well, or the call throws.
            navigatePaymentLayout(jsonObject!!, paymentGateWayBeanList1!!, originalPassingPrice!!)
        }
    }

    private fun callPnrFailEvent(errorMsg: String) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("api_name", "pnrcreate")
        jsonObject.addProperty("error_msg", errorMsg)
        // Needs at least one adult and one outbound flight segment; an empty list throws before
        // anything is logged.
        jsonObject.addProperty("first_name", adultBeanList[0].firstName)
        jsonObject.addProperty("gender", adultBeanList[0].gender)
        jsonObject.addProperty("phone_number", mPreferencesManager.mobileNumber)
        jsonObject.addProperty("dep_date", searchObject.depDate)
        jsonObject.addProperty(
                "flight_selected",
                resultBean!!.outBoundFlightDetails[0].airV
        )
        jsonObject.addProperty(
                "number_of_passengers",
                searchObject.adults + searchObject.children + searchObject.infant
        )
        FireBaseAnalyticsTracker(mActivity!!)
            .callFirestoreSrp(mContext!!, mPreferencesManager, jsonObject, "api_failure")
    }
    private fun callFirestore(jsonObject: JsonObject, flightSrpScreen: String) {
        // This adds "searchkey" to the caller's object, so the caller's copy changes too.
        jsonObject.addProperty("searchkey",mPreferencesManager.key)
        CommonFirebaseEventTracker
            .callFirestore(
                mContext!!, jsonObject, R.string.firestore_table_name, flightSrpScreen
            )
    }
     private var mFlightsBeans: QuotaFareFlightSpecificResultBean? = null
    private var paymentGateWayBeanList: List<PaymentGateWayBean>? = null
     private fun configureWebEngageCart1Keys(flightsBeans: QuotaFareFlightSpecificResultBean) {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
        val analytics = WebEngage.get().analytics()
        val attributes = HashMap<String, Any>()
        attributes[FlightCart1.PRICE] = totalPrice!!.toDouble()
        attributes[FlightCart1.AIRLINENAME] = mPreferencesManager.airlineNameEn!!
        attributes[FlightCart1.USERCURRENCY] = mPreferencesManager.passingCurrencyType!!
        attributes[FlightCart1.FROM_CITY_CODE] = mPreferencesManager.depAirportCode!!
        attributes[FlightCart1.TO_CITY_CODE] = mPreferencesManager.arrAirportCode!!
        attributes[FlightCart1.FROM_CITY_NAME] = mPreferencesManager.depCityName!!
        attributes[FlightCart1.TO_CITY_NAME] = mPreferencesManager.arrCityName!!
        // Only ParseException is caught here; a startTm shorter than two characters throws
        // StringIndexOutOfBoundsException out of this method.
        try {
            // startTm is read as "HHmm": "0930" becomes "T09:30:00Z" after the yyyy-MM-dd onward
            // date. The quoted 'Z' is literal text, so parsing uses the formatter's default time
            // zone, not UTC.
            val date = sdf.parse(
                mPreferencesManager.onwardDateWebEngage + "T" +
                        flightsBeans.outBoundflightDetails[0].startTm!!.substring(0, 2) + ":"
                        + flightsBeans.outBoundflightDetails[0].startTm!!.substring(
                        2,
                        flightsBeans.outBoundflightDetails[0].startTm!!.length
                ) +
                        ":00Z"
            )
            // If the onward date fails to parse, the return date is skipped as well, since both
            // share this try block.
            attributes[FlightCart1.START_DATE] = date!!

            // CREATING TRAVEL DATE OBJECT
            if (flightsBeans.flightDetails[flightsBeans.flightDetails.size - 1].availJrnyNum.equals(
                        "2",
                        ignoreCase = true
                )
            ) {
                val travelDate1 = sdf.parse(
                    mPreferencesManager.returnDateWebEngage + "T" +
                            flightsBeans.inBoundflightDetails[0].startTm!!
                        .substring(0, 2) + ":" + flightsBeans.inBoundflightDetails[0]
                        .startTm!!.substring(
                            2,
                            flightsBeans.inBoundflightDetails[0].startTm!!.length
                        ) + ":00Z"
                )
                attributes[FlightCart1.RETURN_DATE] = travelDate1!!
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        attributes[FlightCart1.TOT_PAX] = searchObject.adults + searchObject.infant + searchObject.children
        attributes[FlightCart1.CLASS] = mPreferencesManager.classType!!.toUpperCase(Locale.ENGLISH)
        attributes[FlightCart1.ADULT] = searchObject.adults
        attributes[FlightCart1.CHILDREN] = searchObject.children
        attributes[FlightCart1.INFANT] = searchObject.infant
        attributes[FlightCart1.TRIPTYPE] = mPreferencesManager.tripType!!
        // This reads the mFlightsBeans field, not the flightsBeans parameter, so the field must be
        // set before the call.
        if (mFlightsBeans!!.fareType.equals("refundable", ignoreCase = true)) {
            attributes[SoldOutFlight.REFUNDABLE] = "True"
        } else {
            attributes[SoldOutFlight.REFUNDABLE] = "False"
        }
        // True only when bgbAmount is non-null and not empty.
        attributes[FlightCart1.BAGGAGECHECKED] = (mPreferencesManager.bgbAmount != null &&
                !mPreferencesManager.bgbAmount.equals("", ignoreCase = true))
        attributes[FlightCart1.ISCOUPONAPPLIED] = addOnsSelected!!.isCouponApplied
        attributes[FlightCart1.BOOKINGEMAIL] = addOnsSelected!!.mobile.toString()
        // A coupon code is added only when one is applied, so the key is absent otherwise.
        if (addOnsSelected!!.isCouponApplied) {
            attributes[FlightCart1.COUPONCODE] = addOnsSelected!!.couponCode
        }
        attributes[FlightCart1.SEARCHDATE] = Date()
        attributes[SelectedFlight.FROM_COUNTRY_CODE] = mPreferencesManager.depAirportCountryCode!!
        attributes[SelectedFlight.FROM_COUNTRY_NAME] = mPreferencesManager.depAirportCountry!!
        attributes[SelectedFlight.TO_COUNTRY_CODE] = mPreferencesManager.arrAirportCountryCode!!
        attributes[SelectedFlight.TO_COUNTRY_NAME] = mPreferencesManager.arrAirportCountry!!
        // This local resultBean comes from the Application and hides the fragment's resultBean
        // field.
        val resultBean = ((mContext!!.applicationContext) as Application).resultBean
        // An empty string stands in when there is no outbound segment, but noOfSeats must be
        // non-null when one exists.
        attributes[SelectedFlight.SEATS_AVAILABLE] =
                if (resultBean!!.outBoundFlightDetails.isNotEmpty()) resultBean.outBoundFlightDetails[0].noOfSeats!! else ""
        attributes[SelectedFlight.AIRLINECODE] =
                if (flightsBeans.outBoundflightDetails.isNotEmpty()) flightsBeans.outBoundflightDetails[0].airV!! else ""
        attributes[SelectedFlight.AIRLINE_TPYE] = ""
        analytics.track(FlightCart1.FLIGHTCART1, attributes)
    }
}
