package com.app.rehlat.flights2.ui.fragments

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.AppUtils.decimalFormatAmountEnglish
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.CryptoHelper
import com.app.rehlat.common.utils.WebEngageConstantKeys.FlightCart1.RETURN_DATE
import com.app.rehlat.common.utils.WebEngageConstantKeys.FlightCart1.START_DATE
import com.app.rehlat.common.utils.WebEngageConstantKeys.FlightCart2.ADULT
import com.app.rehlat.common.utils.WebEngageConstantKeys.FlightCart2.AIRLINENAME
import com.app.rehlat.common.utils.WebEngageConstantKeys.FlightCart2.BOOKINGPHONENUMBER
import com.app.rehlat.common.utils.WebEngageConstantKeys.FlightCart2.CHILDREN
import com.app.rehlat.common.utils.WebEngageConstantKeys.FlightCart2.CLASS
import com.app.rehlat.common.utils.WebEngageConstantKeys.FlightCart2.FLIGHTCART2
import com.app.rehlat.common.utils.WebEngageConstantKeys.FlightCart2.FROM_CITY_CODE
import com.app.rehlat.common.utils.WebEngageConstantKeys.FlightCart2.FROM_CITY_NAME
import com.app.rehlat.common.utils.WebEngageConstantKeys.FlightCart2.INFANT
import com.app.rehlat.common.utils.WebEngageConstantKeys.FlightCart2.ISONLINECHECKIN
import com.app.rehlat.common.utils.WebEngageConstantKeys.FlightCart2.Nationality
import com.app.rehlat.common.utils.WebEngageConstantKeys.FlightCart2.PAXNAME
import com.app.rehlat.common.utils.WebEngageConstantKeys.FlightCart2.PRICE
import com.app.rehlat.common.utils.WebEngageConstantKeys.FlightCart2.SEARCHDATE
import com.app.rehlat.common.utils.WebEngageConstantKeys.FlightCart2.TOT_PAX
import com.app.rehlat.common.utils.WebEngageConstantKeys.FlightCart2.TO_CITY_CODE
import com.app.rehlat.common.utils.WebEngageConstantKeys.FlightCart2.TO_CITY_NAME
import com.app.rehlat.common.utils.WebEngageConstantKeys.FlightCart2.TRIPTYPE
import com.app.rehlat.common.utils.WebEngageConstantKeys.FlightCart2.USERCURRENCY
import com.app.rehlat.common.utils.WebEngageConstantKeys.SoldOutFlight.REFUNDABLE
import com.app.rehlat.common.utils.googletracking.FlightGoogleTracking
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificInBoundFlightDetailBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificOutBoundFlightDetailBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.utils.FlightsApiConstants.Companion.RESPONSE_ISPASSPORT
import com.app.rehlat.flights.utils.FlightsApiConstants.CreatePnrKeys
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights2.callback.AddTravellerCallback
import com.app.rehlat.flights2.callback.TravellerInterface
import com.app.rehlat.flights2.dto.AddOnsSelected
import com.app.rehlat.pricealerts.dto.SearchObject
import com.webengage.sdk.android.Channel
import com.webengage.sdk.android.WebEngage
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONObject

class MultiPaxPnrFragment : Fragment(),
                            ContactInfoView,
                            TravellerInterface,
                            AddTravellerCallback,
                            TravellerView {
    private var mActivity: Activity? = null
    private var mContext: Context? = null
    private var mview: View? = null
    private var isAddonChanged = false
    private var mFlightsBeans: QuotaFareFlightSpecificResultBean? = null
    private var totalPrice: String? = null
    private var secretKey = ""
    private var prevPnrId: String = "0"
    private var prevPnr: String? = null
    private var prevPnrCreateObject: JSONObject? = null
    private var originalFinalPrice: String = "0.0"
    private var originalFare = 0.0
    internal var fareJumpFinalAmount = 0.0

    private var onBackPressEnable = true
    private var addOnsSelected: AddOnsSelected? = null

    private var adultBeanList: ArrayList<AdultBean> = ArrayList()

    private var searchObject = SearchObject()
    private var flightGoogleTracking: FlightGoogleTracking? = null

    private fun configureWebEngageCart2Keys(flightsBeans: QuotaFareFlightSpecificResultBean, pnrJsonObject: JSONObject) {
        val analytics = WebEngage.get().analytics()
        val dataMap1 = java.util.HashMap<String, Any>()
        dataMap1[PRICE] = totalPrice!!.toDouble()
        dataMap1[AIRLINENAME] = mPreferencesManager.airlineNameEn
        dataMap1[USERCURRENCY] = mPreferencesManager.passingCurrencyType
        dataMap1[FROM_CITY_CODE] = mPreferencesManager.depAirportCode
        dataMap1[TO_CITY_CODE] = mPreferencesManager.arrAirportCode
        dataMap1[FROM_CITY_NAME] = mPreferencesManager.depCityName
        dataMap1[TO_CITY_NAME] = mPreferencesManager.arrCityName

        try {
            val paxDetailArray = pnrJsonObject.getJSONArray("Pax")
            val paxDetailObject = paxDetailArray.getJSONObject(0)
            var firstName = paxDetailObject.getString("FirstName")

            // Strip the title suffix from the first passenger's name
            if (firstName.endsWith("MR")) {
                firstName = firstName.replace("MR", "")
            } else if (firstName.endsWith("MS")) {
                firstName = firstName.replace("MS", "")
            } else if (firstName.endsWith("MSTR")) {
                firstName = firstName.replace("MSTR", "")
            } else if (firstName.endsWith("MS")) {
                firstName = firstName.replace("MS", "")
            }
            dataMap1[PAXNAME] = firstName
        } catch (e: Exception) {
            e.message
        }



        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
        try {
            val outboundObject = flightsBeans.outBoundflightDetails[0] as QuotaFareFlightSpecificOutBoundFlightDetailBean
            val outTimeHr = outboundObject.startTm!!.substring(0, 2)
            val outTimeMn = outboundObject.startTm!!.substring(2, outboundObject.startTm!!.length)
            val newFormatOutTime = "$outTimeHr:$outTimeMn"
            val startDateOutbound = simpleDateFormat.parse("${mPreferencesManager.onwardDateWebEngage}T$newFormatOutTime:00Z")
            dataMap1[START_DATE] = startDateOutbound!!

            val flightArrayList = flightsBeans.flightDetails

            val segmentNumber = flightArrayList[flightArrayList.size - 1].availJrnyNum
            if (segmentNumber.equals("2", ignoreCase = true)) {
                val inboundObject = flightsBeans.inBoundflightDetails[0] as QuotaFareFlightSpecificInBoundFlightDetailBean
                val inTimeHr = inboundObject.startTm!!.substring(0, 2)
                val inTimeMn = inboundObject.startTm!!.substring(2, inboundObject.startTm!!.length)
                val newFormatInTime = "$inTimeHr:$inTimeMn"
                val startDateInbound = simpleDateFormat.parse("${mPreferencesManager.returnDateWebEngage}T$newFormatInTime:00Z")
                dataMap1[RETURN_DATE] = startDateInbound!!
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }


        dataMap1[TOT_PAX] = searchObject.adults + searchObject.children + searchObject.infant
        dataMap1[CLASS] = mPreferencesManager.classType.uppercase(Locale.ENGLISH)
        dataMap1[ADULT] = searchObject.adults
        dataMap1[CHILDREN] = searchObject.children
        dataMap1[INFANT] = searchObject.infant
        dataMap1[TRIPTYPE] = mPreferencesManager.tripType

        if ((mContext!!.applicationContext as Application).userNationality != null) {
            dataMap1[Nationality] = (mContext!!.applicationContext as Application).userNationality
        }

        if (mFlightsBeans!!.fareType.equals("refundable", ignoreCase = true)) {
            dataMap1[REFUNDABLE] = "True"
        } else {
            dataMap1[REFUNDABLE] = "False"
        }

        var mobileNo =  mPreferencesManager.mobileNumber

        dataMap1[BOOKINGPHONENUMBER] =  mobileNo.replace("(", "").replace(")", "").replace("+", "")


        dataMap1[ISONLINECHECKIN] = addOnsSelected!!.isIsonlinecheckin.toString()

        dataMap1[SEARCHDATE] = Date()
        analytics.track(FLIGHTCART2, dataMap1)

    }

 

    private fun pnrCreation(pnrJsonObject: JSONObject?) {
        mPreferencesManager.adultTravellerFirstName = adultBeanList!![0].firstName
        mPreferencesManager.ccAvenueTryAgainStatus = false
        val airObject = JSONObject()
        if (!mFlightsBeans!!.resultJsonObject!!.isNull(RESPONSE_ISPASSPORT)) {
            airObject.put(CreatePnrKeys.ISPASSPORT, mFlightsBeans!!.resultJsonObject!!.getBoolean(RESPONSE_ISPASSPORT))
        }
        airObject.put(CreatePnrKeys.PNR, JSONObject.NULL)
        airObject.put(CreatePnrKeys.PNRID, 0)
        airObject.put(CreatePnrKeys.PNRSTATUS, JSONObject.NULL)
        airObject.put(CreatePnrKeys.PREVPNRID, prevPnrId)
        airObject.put(CreatePnrKeys.PREVPNR, prevPnr)
        if (isAddonChanged) {
            airObject.put(CreatePnrKeys.ADDONCHANGE, true)
        }

        pnrJsonObject!!.put(CreatePnrKeys.PNRCREATERS, airObject)

        prevPnrCreateObject = pnrJsonObject

        var strToBeEncrypted: String
        strToBeEncrypted = pnrJsonObject.toString()
        //Encrypt the data with a key built from the device token
        val mDeviceToken = ConfigUtils.getTokenId(mContext)
        secretKey = mDeviceToken.substring(0, 6)
        secretKey = "${secretKey}KEY_SUFFIX_PLACEHOLDER"
        strToBeEncrypted = CryptoHelper.encrypt(strToBeEncrypted, secretKey)
        val mEncObject = JSONObject()
        mEncObject.put("key", strToBeEncrypted)


        if (AppUtils.isOnline(mContext!!)) {
            onBackPressEnable = false
            AppUtils.displayProgressDailog(
                mActivity,
                mview!!.findViewById(R.id.internationalOneWayProgressLayout)
            )
            mCallBackItem.httpPnrCreationCallBack = httpPnrCreationCallBack
            val url: String = getString(R.string.api_pnrcreate)


            mHttpConnectionManager.postPnrCreationReuest(
                mCallBackItem.httpPnrCreationCallBack,
                mEncObject,
                url,
                CreatePnrKeys.CREATEPNRKEYS,
                ConfigUtils.getEncryptionVersionNumber(mContext)
            )
            if (!mPreferencesManager.userLoginStatus) {
                addWebEngUser()
            }
            if(addOnsSelected?.isWhatsappAdded == true){
                WebEngage.get().user().setOptIn(Channel.WHATSAPP, true);
            }

        } else {
            mview!!.findViewById<View>(R.id.internationalOneWayProgressLayout).visibility =
                View.GONE
            val dailogZero = AppUtils.displayDialog(
                mContext!!, mContext!!.getString(R.string.network_msg)
            )
            val okBtn = dailogZero.findViewById<TextView>(R.id.okBtn)
            okBtn.setOnClickListener { dailogZero.dismiss() }
        }
    }

    private fun paymentGateway(pnrJsonObject: JSONObject?) {
        val parseDouble =
            decimalFormatAmountEnglish(pnrJsonObject!!.getDouble("finalAmount")).toDouble()
        val diff =
            parseDouble - decimalFormatAmountEnglish(finalPrice + if (addOnsSelected!!.isIsonlinecheckin) mFlightsBeans!!.onlineCheckinAmt else 0.0).toDouble()
        if (parseDouble > 0.0) {
            if (!pnrJsonObject.isNull("isSegChange") && pnrJsonObject.getBoolean("isSegChange")) {
                mview!!.findViewById<View>(R.id.internationalOneWayProgressLayout).visibility =
                    View.GONE
                val segList = pnrJsonObject.getJSONArray("segList")

                val dialog = timeDifferenceInformationDialog()
                val fareIncreaseAmount =
                    "OriginalPrice: $originalFinalPrice PnrTotalAmount: $parseDouble" + " diff: " + diff
                flightGoogleTracking!!.getFareIncreaseValue(
                    googleAnalyticsTracker, fareIncreaseAmount
                )
                googleAnalyticsTracker.trackEvent(
                    "Flight_Booking Review",
                    "fareincrease_amount",
                    "OriginalPrice: $originalFinalPrice PnrTotalAmount: $parseDouble" + " diff: " + diff
                )
                dialog.findViewById<View>(R.id.noFareDifference).setOnClickListener {
                    val dialogLayout =
                        dialog.findViewById<View>(R.id.information_fare_differ) as LinearLayout
                    AppUtils.closingDailogAnim(dialog, dialogLayout, mContext)
                    flightGoogleTracking!!.getFareValue(
                        googleAnalyticsTracker,
                        mPreferencesManager,
                        originalFare
                    )
                    googleAnalyticsTracker.trackEvent(
                        "Flight_Booking Review",
                        "fareincrease_no",
                        "fareincrease_no"
                    )

                    mPreferencesManager.pnrStatus = false
                    mActivity!!.onBackPressed()
                }
                dialog.findViewById<View>(R.id.yesFareDifference).setOnClickListener {
                    try {
                        dialog.dismiss()
                        getPaymentGateWaysApi(pnrJsonObject, parseDouble, diff)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else {
                getPaymentGateWaysApi(pnrJsonObject, parseDouble, diff)
            }
        }
    }
}
