package com.app.rehlat.flights2.ui.fragments

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.rehlat.R
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.CryptoHelper
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.app.rehlat.common.utils.googletracking.FlightGoogleTracking
import com.app.rehlat.eprofile.views.ProfileView
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.dto.CouponsBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.utils.FlightsApiConstants
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights.views.JourneyDetailsView
import com.app.rehlat.flights2.callback.AddonsCallback
import com.app.rehlat.flights2.callback.ContactCallback
import com.app.rehlat.flights2.callback.FaresCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.PassportCallback
import com.app.rehlat.flights2.dto.AddonsDataItem
import com.app.rehlat.flights2.dto.AddonsFare
import com.app.rehlat.presenters.views.BaggageView
import com.webengage.sdk.android.WebEngage
import java.util.Date
import org.json.JSONObject

class SingleSrpReviewFragment : Fragment(), JourneyDetailsView, BaggageView, ProfileView,
    ContactInfoView, ContactCallback, PassportCallback, TravellerView, FaresCallback, AddonsCallback,
    FlightSrpCallback {

    private var mActivity: Activity? = null
    var mContext: Context? = null
    private var mview: View? = null
    private var mFlightsBeans: QuotaFareFlightSpecificResultBean? = null


    private lateinit var couponsList: ArrayList<CouponsBean>
    private var isCouponApplied: Boolean = false
    private var couponCode: String? = null


    private var couponStatus: Boolean = false
    private var travellersList: MutableList<AdultBean>? = null
    private var flightCouponCodeJsonObject: JSONObject? = null
    // bank offer coupon data
    private var bankOfferCouponCode: String = ""
    private var bankOfferCouponMsg: String? = null
    private var bankOfferCouponAmount: Double = 0.0
    private var bankOfferBinSeries: String? = null
    private var bankOfferCouponCurrency: String? = null
    private var isBankOfferAvail: Boolean = false
    private var secretKey: String = ""
    private var withCancellationProtection: Boolean = false
    private var addonFare: AddonsFare? = null
    private var flightGoogleTracking: FlightGoogleTracking? = null
    private var progress_offer: LinearLayout? = null
    private var couponPrice: String? = "0"


    /**
     * Single-select: every addon flag and selection is cleared before the tapped addon's codes are
     * applied, so flags from a previously chosen addon never linger. Codes not listed below are
     * ignored.
     */
    override fun onAddonClick(addonsDataItem: AddonsDataItem) {
        mPreferencesManager!!.isPdgAdded = false
        mPreferencesManager!!.isKpAdded = false
        mPreferencesManager!!.IS_noshow_ADDED = false
        mPreferencesManager!!.isftAdded = false
        (mContext!!.applicationContext as Application).tuneInsuranceSelected = false
        withCancellationProtection = false
        for(item in addonFare!!.addonsData){
            item.selected = false
        }

        for(item in addonFare!!.addonsData){
            // Matching is by English title, so every item sharing that title becomes selected.
            if(item.addonTitleEn == addonsDataItem.addonTitleEn)
                item.selected = true
        }

        addonsAdapter?.notifyDataSetChanged() // reset addonss
        for(i in addonsDataItem.addonsInfo){
            when(i){
                "erm" -> {
                    mPreferencesManager!!.isKpAdded = true
                }
                "mf" -> {
                    mPreferencesManager!!.IS_noshow_ADDED = true
                }
                "pds" -> {
                    mPreferencesManager!!.isPdgAdded = true
                }
                "cfar" -> {
                    withCancellationProtection = true
                }
                "ti" -> {
                    (mContext!!.applicationContext as Application).tuneInsuranceSelected = true
                }
                "ft" -> {
                    mPreferencesManager!!.isftAdded = true
                }
            }
        }
        // Rerun after the flags change so passport status and prices use the new addon choice.
        settingPassportDetailsStatusType(mFlightsBeans!!)
        setPrices()
    }

    /**
     * The merged list replaces the empty one. An empty list skips expansion and passport status.
     */
    private fun settingTravellersList() {
        travellersList = ArrayList()
        travellersList = convertingAllIntoSameList() as MutableList<AdultBean>
        if (travellersList != null) {
            if (travellersList!!.size > 0) {
                // With 1 to 3 travellers the first one opens expanded; with 4 or more, all start
                // collapsed.
                if (travellersList!!.size < 4) {
                    travellersList!![0].isExpanded = true
                }
                var layoutManager =
                    LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)

                if (mFlightsBeans != null) {

                    settingPassportDetailsStatusType(mFlightsBeans!!)
                }
            }
        }
    }


    /**
     * Returns all coupon and bank-offer fields to their defaults ("0" price, empty bank code)
     * before prices and the convenience fee are recomputed, so neither includes a discount.
     */
    private fun couponCodeCancel() {
        flightCouponCodeJsonObject = null
        couponPrice = "0"
        bankOfferCouponCode = ""
        couponCode = null
        couponStatus = false
        bankOfferCouponMsg = null
        bankOfferCouponAmount = 0.0
        bankOfferBinSeries = null
        bankOfferCouponCurrency = null
        isBankOfferAvail = false
        isCouponApplied = false

        if(mPreferencesManager!!.isPdgAdded){
            setPrices()
        }else{
            setPrices()

        }

        // Runs after setPrices, once coupon state is already cleared.
        getConvieniencFee()


        flightCouponCodeJsonObject = null
        // Swaps the offers panel back from the applied view to the default one.
        mview!!.findViewById<RelativeLayout>(R.id.rl_offers_default).visibility = View.VISIBLE
        mview!!.findViewById<RelativeLayout>(R.id.rl_offers_applied).visibility = View.GONE
    }

    /**
     * Exceptions from building or sending the request are printed and swallowed, so a failed
     * attempt leaves coupon state unchanged.
     */
    private fun couponCodeValidationPass(couponCode: String) {
        AppUtils.hideKeyboard(mActivity)

        try {
            applyCouponCode(prepareCouponCodeJsonObject(couponCode), couponCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Both branches send the same encrypted request. A code equal to dealFlightCouponCode
     * (case-insensitive) only shows the progress layout and skips displayProgressDailog. When
     * offline, a network dialog is shown and nothing is sent.
     */
    private fun applyCouponCode(pnrJsonObject: JSONObject, couponCode: String) {
        if (couponCode.equals(mPreferencesManager!!.dealFlightCouponCode, ignoreCase = true)) {
            if (AppUtils.isOnline(mContext!!)) {
                mview!!.findViewById<LinearLayout>(R.id.internationalOneWayProgressLayout).visibility =
                    View.VISIBLE
                // The callback is assigned before posting so the coupon response reaches
                // httpCouponCallBack.
                mCallBackItem!!.httpCouponRequestCallBack = httpCouponCallBack
                val TAG = getString(R.string.api_checkcoupon)
                // The request JSON is encrypted with secretKey and sent as the single "key" field,
                // together with the encryption version number.
                val encodedPayload = CryptoHelper.encrypt(pnrJsonObject.toString(), secretKey)
                val requestObject = JSONObject()
                requestObject.put("key", encodedPayload)
                mHttpConnectionManager!!.postCouponReuest(
                    mCallBackItem!!.httpCouponRequestCallBack, requestObject,
                    TAG,
                    FlightsApiConstants.CreatePnrKeys.CREATEPNRKEYS,
                    ConfigUtils.getEncryptionVersionNumber(mContext))
            } else {
                val mNetworkDialogView = AppUtils.displayDialog(
                    mContext!!,
                    mContext!!.getString(R.string.network_msg)
                )
                val ok = mNetworkDialogView.findViewById<TextView>(R.id.okBtn)
                ok.setOnClickListener { mNetworkDialogView.dismiss() }
            }
        } else {
            if (AppUtils.isOnline(mContext!!)) {
                AppUtils.displayProgressDailog(
                    mActivity,
                    mview!!.findViewById<LinearLayout>(R.id.internationalOneWayProgressLayout)
                )
                mview!!.findViewById<LinearLayout>(R.id.internationalOneWayProgressLayout).visibility =
                    View.VISIBLE
                mCallBackItem!!.httpCouponRequestCallBack = httpCouponCallBack
                val TAG = getString(R.string.api_checkcoupon)
                val encodedPayload = CryptoHelper.encrypt(pnrJsonObject.toString(), secretKey)
                val requestObject = JSONObject()
                requestObject.put("key", encodedPayload)
                mHttpConnectionManager!!.postCouponReuest(
                    mCallBackItem!!.httpCouponRequestCallBack, requestObject,
                    TAG,
                    FlightsApiConstants.CreatePnrKeys.CREATEPNRKEYS,
                    ConfigUtils.getEncryptionVersionNumber(mContext))
            } else {
                val mNetworkDialogView = AppUtils.displayDialog(
                    mContext!!,
                    mContext!!.getString(R.string.network_msg)
                )
                val ok = mNetworkDialogView.findViewById<TextView>(R.id.okBtn)
                ok.setOnClickListener { mNetworkDialogView.dismiss() }
            }
        }
    }

    private fun configureWebEngageCouponStatus(couponStatus: String) {
        val we = WebEngage.get()
        val analytics = we.analytics()
        val user: MutableMap<String, Any> = HashMap()
        // A missing code is sent as the text "null", since toString on a null String gives that.
        user[WebEngageConstantKeys.CouponStatus.COUPONCODE] = couponCode.toString()
        user[WebEngageConstantKeys.CouponStatus.SEARCHDATE] = Date()
        user[WebEngageConstantKeys.CouponStatus.COUPONSTATUS] = couponStatus
        analytics.track(WebEngageConstantKeys.CouponStatus.COUPONSTATUSEVENT, user)
    }

    /**
     * Chooses the Arabic or English failure text by locale. If that field is null or empty, it
     * falls back to COUPON_VALID_MESSAGE. getString throws JSONException when the fallback key is
     * absent.
     */
    private fun couponFailed(jsonObject: JSONObject) {
        configureWebEngageCouponStatus("Invalid")
        isCouponApplied = false
        flightCouponCodeJsonObject = null
        if (progress_offer != null) {
            progress_offer!!.visibility = View.GONE
        }
        var failedmessage: String? = null
        // couponsList is lateinit, so it is checked before clearing the selection marks.
        if (::couponsList.isInitialized && couponsList.size > 0) {
            couponsList.forEach { it.selectedStatus = false }
        }


        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            if (!jsonObject.isNull(FlightsApiConstants.ApplyCouponKeys.COUPONFAILMESSAGE_AR)
            ) {
                failedmessage =
                    jsonObject.getString(FlightsApiConstants.ApplyCouponKeys.COUPONFAILMESSAGE_AR)
                if (!failedmessage.isNullOrEmpty()) {
                    et_error.error = failedmessage
                } else {
                    failedmessage =
                        jsonObject.getString(FlightsApiConstants.ApplyCouponKeys.COUPON_VALID_MESSAGE)
                    et_error.error =
                        jsonObject.getString(FlightsApiConstants.ApplyCouponKeys.COUPON_VALID_MESSAGE)
                }
            } else {
                failedmessage =
                    jsonObject.getString(FlightsApiConstants.ApplyCouponKeys.COUPON_VALID_MESSAGE)
                et_error.error =
                    jsonObject.getString(FlightsApiConstants.ApplyCouponKeys.COUPON_VALID_MESSAGE)
            }
        } else {
            if (!jsonObject.isNull(FlightsApiConstants.ApplyCouponKeys.COUPONFAILMESSAGE_EN)) {
                // failure message from the English field
                failedmessage =
                    jsonObject.getString(FlightsApiConstants.ApplyCouponKeys.COUPONFAILMESSAGE_EN)
                if (!failedmessage.isNullOrEmpty()) {
                    et_error.error = failedmessage
                } else {
                    failedmessage =
                        jsonObject.getString(FlightsApiConstants.ApplyCouponKeys.COUPON_VALID_MESSAGE)
                    et_error.error =
                        jsonObject.getString(FlightsApiConstants.ApplyCouponKeys.COUPON_VALID_MESSAGE)
                }
            } else {
                // fall back to the coupon valid message
                failedmessage =
                    jsonObject.getString(FlightsApiConstants.ApplyCouponKeys.COUPON_VALID_MESSAGE)
                et_error.error =
                    jsonObject.getString(FlightsApiConstants.ApplyCouponKeys.COUPON_VALID_MESSAGE)
            }
        }
        // Shows the same text that was set on et_error.
        Toast.makeText(mContext!!, failedmessage, Toast.LENGTH_LONG).show()
        // Label format is "<oneSignalUUID>_Fail_<couponCode>_<message>", e.g.
        // "u1_Fail_SAVE10_Expired". When the message is null the trailing underscore stays:
        // "u1_Fail_SAVE10_".
        val labelBuilder = StringBuilder()
        labelBuilder.append(mPreferencesManager!!.oneSignalUUID)
        labelBuilder.append("_")
        labelBuilder.append("Fail")
        labelBuilder.append("_")
        labelBuilder.append(couponCode)
        labelBuilder.append("_")
        if (!jsonObject.isNull(FlightsApiConstants.ApplyCouponKeys.COUPON_VALID_MESSAGE)) {
            labelBuilder.append(
                jsonObject.getString(FlightsApiConstants.ApplyCouponKeys.COUPON_VALID_MESSAGE)
            )
        }
        flightGoogleTracking!!.getCouponCodeDetails(
            googleAnalyticsTracker,
            labelBuilder.toString()
        )
    }
}
