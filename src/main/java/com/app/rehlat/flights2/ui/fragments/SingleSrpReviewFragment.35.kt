package com.app.rehlat.flights2.ui.fragments

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.CryptoHelper
import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.app.rehlat.eprofile.views.ProfileView
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificFlightDetailBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificInBoundFlightDetailBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificOutBoundFlightDetailBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.utils.FlightsApiConstants
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights.views.JourneyDetailsView
import com.app.rehlat.flights2.callback.AddonsCallback
import com.app.rehlat.flights2.callback.ContactCallback
import com.app.rehlat.flights2.callback.FaresCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.PassportCallback
import com.app.rehlat.flights2.dto.AddonsFare
import com.app.rehlat.flights2.dto.OutBoundFlightDetailBean
import com.app.rehlat.presenters.views.BaggageView
import com.google.gson.Gson
import com.webengage.sdk.android.Channel
import com.webengage.sdk.android.WebEngage
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import org.json.JSONObject

class SingleSrpReviewFragment : Fragment(), JourneyDetailsView,
    BaggageView, ProfileView, ContactInfoView, ContactCallback, PassportCallback,
    TravellerView, FaresCallback, AddonsCallback, FlightSrpCallback {

    private var onBackPressEnable: Boolean = true
    private var mFlightsBeans: QuotaFareFlightSpecificResultBean? = null
    private var originalFare: Double = 0.0
    private var adultPax: AdultBean? = null
    private var prevPNRJson: JSONObject? = null
    private var prevPnr: String? = null
    private var prevPnrId: String = "0"
    private var secretKey = ""
    private var airlineCode: String = ""
    private var webEngStopType: String = "Direct"
    private var resultBean: com.app.rehlat.flights2.dto.Result? = null
    private var isAddonChanged: Boolean = false
    private var addonFare: AddonsFare? = null
    private lateinit var httpPnrCreationCallBack: CallBackUtils.HttpPnrCreationCallBack

    private var whatsappEnabled = false
    private var mContext: Context? = null
    private var mActivity: Activity? = null
    private var mview: View? = null

    private fun configureWebEngageKeys(flightsBeans: QuotaFareFlightSpecificResultBean?) {

        val mTrack = WebEngage.get().analytics()
        val flightDetailData = HashMap<String, Any>()
        flightDetailData.put(WebEngageConstantKeys.SelectedFlight.PRICE, originalFare)

        flightDetailData.put(
            WebEngageConstantKeys.SelectedFlight.AIRLINENAME,
            mPreferencesManager.airlineNameEn
        )

        if (resultBean!!.refundable.equals("refundable", true)) {
            flightDetailData.put(WebEngageConstantKeys.SelectedFlight.REFUNDABLE, "True")
        } else {
            flightDetailData.put(WebEngageConstantKeys.SelectedFlight.REFUNDABLE, "False")
        }

        if (flightsBeans?.flightDetails?.isNotEmpty() == true) {
            flightDetailData.put(
                WebEngageConstantKeys.SelectedFlight.AIRLINENAME,
                (flightsBeans!!.flightDetails[0] as QuotaFareFlightSpecificFlightDetailBean).airV!!
            )
        } else {
            flightDetailData.put(WebEngageConstantKeys.SelectedFlight.AIRLINENAME, "")
        }


        flightDetailData.put(
            WebEngageConstantKeys.SelectedFlight.USERCURRENCY,
            mPreferencesManager.passingCurrencyType
        )
        flightDetailData.put(
            WebEngageConstantKeys.SelectedFlight.FROM_CITY_CODE,
            mPreferencesManager.depAirportCode
        )
        flightDetailData.put(
            WebEngageConstantKeys.SelectedFlight.TO_CITY_CODE,
            mPreferencesManager.arrAirportCode
        )
        flightDetailData.put(
            WebEngageConstantKeys.SelectedFlight.FROM_CITY_NAME,
            mPreferencesManager.depCityName
        )
        flightDetailData.put(
            WebEngageConstantKeys.SelectedFlight.TO_CITY_NAME,
            mPreferencesManager.arrCityName
        )
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
        try {
            if (flightsBeans!!.outBoundflightDetails.size > 0) {

                val flightDetailObject =
                    flightsBeans.outBoundflightDetails[0] as QuotaFareFlightSpecificOutBoundFlightDetailBean
                //Append : to hours
                val starttme =
                    flightDetailObject.startTm!!.substring(0, 2) + ":" + flightDetailObject.startTm!!.substring(
                        2,
                        flightDetailObject.startTm!!.length
                    )

                val dateString =
                    mPreferencesManager.onwardDateWebEngage + "T" + starttme + ":00Z"
                val deDate = sdf.parse(dateString)
                flightDetailData.put(
                    WebEngageConstantKeys.SelectedFlight.START_DATE,
                    deDate
                )
            }


            if (flightsBeans.flightDetails[flightsBeans.flightDetails.size - 1].let { (it as QuotaFareFlightSpecificFlightDetailBean).availJrnyNum }
                    .equals("2", true)
            ) {

                val flightDetailObject =
                    flightsBeans.inBoundflightDetails[0] as QuotaFareFlightSpecificInBoundFlightDetailBean
                //Append : to hours
                val starttme =
                    flightDetailObject.startTm!!.substring(0, 2) + ":" + flightDetailObject.startTm!!.substring(
                        2,
                        flightDetailObject.startTm!!.length
                    )

                val dateString =
                    mPreferencesManager.returnDateWebEngage + "T" + starttme + ":00Z"
                val reDate = sdf.parse(dateString)
                flightDetailData.put(
                    WebEngageConstantKeys.SelectedFlight.RETURN_DATE,
                    reDate
                )

            }

        } catch (e: ParseException) {
            e.printStackTrace()
        }
        flightDetailData.put(
            WebEngageConstantKeys.SelectedFlight.TOT_PAX,
            searchObject.adults + searchObject.children + searchObject.infant
        )
        flightDetailData.put(
            WebEngageConstantKeys.SelectedFlight.CLASS,
            mPreferencesManager.classType.uppercase(Locale.ENGLISH)
        )
        flightDetailData.put(WebEngageConstantKeys.SelectedFlight.ADULT, searchObject.adults)
        flightDetailData.put(WebEngageConstantKeys.SelectedFlight.CHILDREN, searchObject.children)
        flightDetailData.put(WebEngageConstantKeys.SelectedFlight.INFANT, searchObject.infant)
        flightDetailData.put(WebEngageConstantKeys.SelectedFlight.TRIPTYPE, mPreferencesManager.tripType)

        if (flightsBeans!!.isDomestic == true) {
            flightDetailData.put(WebEngageConstantKeys.SelectedFlight.TRIPMODE, "Domestic")
        } else {
            flightDetailData.put(WebEngageConstantKeys.SelectedFlight.TRIPMODE, "International")
        }
        flightDetailData.put(WebEngageConstantKeys.SelectedFlight.SEARCHDATE, Date())
        flightDetailData.put(
            WebEngageConstantKeys.SelectedFlight.FROM_COUNTRY_CODE,
            mPreferencesManager.depAirportCountryCode
        )
        flightDetailData.put(
            WebEngageConstantKeys.SelectedFlight.FROM_COUNTRY_NAME,
            mPreferencesManager.depAirportCountry
        )
        flightDetailData.put(
            WebEngageConstantKeys.SelectedFlight.TO_COUNTRY_CODE,
            mPreferencesManager.arrAirportCountryCode
        )
        flightDetailData.put(
            WebEngageConstantKeys.SelectedFlight.TO_COUNTRY_NAME,
            mPreferencesManager.arrAirportCountry
        )



        flightDetailData.put(
            WebEngageConstantKeys.SelectedFlight.SEATS_AVAILABLE,
            if (resultBean != null && resultBean!!.outBoundFlightDetails.isNotEmpty() && (resultBean!!.outBoundFlightDetails[0] as OutBoundFlightDetailBean).noOfSeats != null) (resultBean!!.outBoundFlightDetails[0] as OutBoundFlightDetailBean).noOfSeats!! else ""
        )

        flightDetailData.put(WebEngageConstantKeys.SelectedFlight.AIRLINECODE, airlineCode)
        flightDetailData.put(WebEngageConstantKeys.SelectedFlight.ROUTING_TYPE, webEngStopType)
        flightDetailData.put(WebEngageConstantKeys.SelectedFlight.AIRLINE_TPYE, "")

        mTrack.track(WebEngageConstantKeys.SelectedFlight.SELECTEDFLIGHT, flightDetailData)


    }

    @Throws(Exception::class)
    private fun pnrCreation(pnrJsonObject: JSONObject?) {
        val gender = if (adultPax!!.gender == 2) "Ms" else "Mr"
        callFareSelectedEvent(addonFare)
        mPreferencesManager.adultTravellerFirstName = adultPax?.firstName ?: ""
        adultPax!!.updatedTime = Calendar.getInstance().getTimeInMillis();
        adultPax!!.userName =
            gender + "_" + adultPax!!.firstName + "_" + adultPax!!.lastName + "_" + adultPax!!.dobDate;

        val pnrRequestJsonObject = JSONObject()

        if (!mFlightsBeans!!.resultJsonObject!!.isNull(FlightsApiConstants.RESPONSE_ISPASSPORT)) {
            pnrRequestJsonObject.put(
                FlightsApiConstants.CreatePnrKeys.ISPASSPORT,
                mFlightsBeans!!.resultJsonObject!!.getBoolean(FlightsApiConstants.RESPONSE_ISPASSPORT)
            )
        }
        mPreferencesManager.singlePax = Gson().toJson(adultPax!!)
        pnrRequestJsonObject.put(FlightsApiConstants.CreatePnrKeys.PNR, JSONObject.NULL)
        pnrRequestJsonObject.put(FlightsApiConstants.CreatePnrKeys.PNRID, 0)
        pnrRequestJsonObject.put(FlightsApiConstants.CreatePnrKeys.PNRSTATUS, JSONObject.NULL)
        pnrRequestJsonObject.put(FlightsApiConstants.CreatePnrKeys.PREVPNRID, prevPnrId)
        pnrRequestJsonObject.put(FlightsApiConstants.CreatePnrKeys.PREVPNR, prevPnr)
        if (isAddonChanged) {
            pnrRequestJsonObject.put(FlightsApiConstants.CreatePnrKeys.ADDONCHANGE, true)
        }
        pnrJsonObject!!.put(FlightsApiConstants.CreatePnrKeys.PNRCREATERS, pnrRequestJsonObject)
        mPreferencesManager.ccAvenueTryAgainStatus = false
        prevPNRJson = pnrJsonObject
        val encodeData = pnrJsonObject.toString()
        val tokenid = ConfigUtils.getTokenId(mContext)
        // The encryption key is the first six characters of the token plus a fixed suffix
        secretKey = tokenid.substring(0, 6)
        secretKey = secretKey + "<SECRET_KEY_SUFFIX>"

        val encryptDataKey = CryptoHelper.encrypt(encodeData, secretKey)
        val reqJsonObject = JSONObject()
        reqJsonObject.put("key", encryptDataKey)


        if (AppUtils.isOnline(mContext!!)) {
            onBackPressEnable = false
            AppUtils.displayProgressDailog(
                mActivity,
                mview!!.findViewById(R.id.internationalOneWayProgressLayout)
            )
            mCallBackItem.httpPnrCreationCallBack = httpPnrCreationCallBack
            val reqUrl = getString(R.string.api_pnrcreate)
            mHttpConnectionManager.postPnrCreationReuest(
                mCallBackItem.httpPnrCreationCallBack,
                reqJsonObject,
                reqUrl,
                FlightsApiConstants.CreatePnrKeys.CREATEPNRKEYS,
                ConfigUtils.getEncryptionVersionNumber(mContext)
            )
            if (!mPreferencesManager.userLoginStatus) {
                addWebEngUser()
            }
            if (whatsappEnabled) {
                WebEngage.get().user().setOptIn(Channel.WHATSAPP, true)
            }


        } else {
            mview!!.findViewById<LinearLayout>(R.id.internationalOneWayProgressLayout)
                .setVisibility(View.GONE)
            val dialog =
                AppUtils.displayDialog(mContext!!, mContext!!.getString(R.string.network_msg))

            val okButton = dialog.findViewById<View>(R.id.okBtn) as TextView
            okButton.setOnClickListener { dialog.dismiss() }
        }
    }

}
