package com.app.rehlat.flights2.ui.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.os.AsyncTask
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.CryptoHelper
import com.app.rehlat.eprofile.views.ProfileView
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dto.AddonsClass
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.presenters.journeydetails.JourneyDetailsPresenterImpl
import com.app.rehlat.flights.utils.FlightsApiConstants
import com.app.rehlat.flights.utils.Utils
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights.views.JourneyDetailsView
import com.app.rehlat.flights2.callback.AddonsCallback
import com.app.rehlat.flights2.callback.ContactCallback
import com.app.rehlat.flights2.callback.FaresCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.PassportCallback
import com.app.rehlat.flights2.dto.Result
import com.app.rehlat.presenters.views.BaggageView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.Date
import org.json.JSONObject

/**
 * This is the review step for a single search result. It builds the fare quote and PNR requests
 * and decides whether an earlier PNR can be reused.
 */
class SingleSrpReviewFragment : Fragment(), JourneyDetailsView, BaggageView,
    ProfileView, ContactInfoView, ContactCallback, PassportCallback, TravellerView,
    FaresCallback, AddonsCallback, FlightSrpCallback {
    private var mContext: Context? = null
    private var secretKey: String = ""
    var whatsappEnabled: Boolean = false
    private var onlineCheckin: Boolean = false
    private var isAddonChanged: Boolean = false
    var brbEnableStatus: Boolean = false
    private var cFarAmount: Double? = 0.0
    private var withCancellationProtection: Boolean = false
    private var updatedCancellationFee: Double = 0.0
    private var visaText: String? = null
    private var isPdgAdded: Boolean = false
    private var mFlightsBeans: QuotaFareFlightSpecificResultBean? = null
    private var couponCode: String? = null
    private var isCouponApplied: Boolean = false
    private var prevPaymentGateWayBean: List<PaymentGateWayBean>? = null
    private var prevJsonObject: JSONObject? = null
    private var seatAvailabilityJsonReq: JsonObject? = null
    lateinit var journeyDetailsPresenter: JourneyDetailsPresenterImpl
    private var prevPnr: String? = null
    private var prevPnrId: String = "0"
    private var prevPNRJson: JSONObject? = null
    private var fareQuouteResponseTime: Date? = null
    private var originalFinalPrice = "0.0"
    private var originalFare = 0.0
    private var pnrJson: JSONObject = JSONObject()
    private var addOnString = ""
    private var emailAddress1: String? = null
    private var phno: String? = null

    /**
     * The inner task keeps a reference to the fragment until it completes.
     */
    @SuppressLint("StaticFieldLeak")
    inner class PnrCreationAsync : AsyncTask<Void, Void, JSONObject>() {

        override fun onPostExecute(pnrCreateJsonObject: JSONObject?) {
            super.onPostExecute(pnrCreateJsonObject)
            // A null result from the background step leaves all state unchanged.
            if (pnrCreateJsonObject != null) {

                try {
                    // pnrJson refers to the same object, so every put below is also visible
                    // through pnrJson.
                    pnrJson = pnrCreateJsonObject;
                    // The account email is added only for logged-in users.
                    if (mPreferencesManager.userLoginStatus) {
                        pnrCreateJsonObject.put(
                            FlightsApiConstants.CreatePnrKeys.ACCOUNTEMAIL,
                            mPreferencesManager.profileUserMail
                        )
                    }

                    if (withCancellationProtection) {
                        pnrCreateJsonObject.put("cfarAmount", updatedCancellationFee)
                        pnrCreateJsonObject.put("iscfar", withCancellationProtection)
                    } else {
                        // Without cancellation protection, cfarAmount is always sent as 0.0
                        // together with iscfar=false.
                        cFarAmount = 0.0
                        if (cFarAmount != null) {
                            pnrCreateJsonObject.put("cfarAmount", cFarAmount!!)
                        }
                        pnrCreateJsonObject.put("iscfar", false)
                    }

                    // For example, an originalFare of 125.5 becomes "125.5".
                    originalFinalPrice = originalFare.toString()
                    // If mContext is null, this throws and the outer catch drops the whole PNR
                    // step, including navigation.
                    pnrCreateJsonObject.put("aaid", (mContext!!.applicationContext as Application).aaId)
                    pnrCreateJsonObject.put(
                        "android_id",
                        (mContext!!.applicationContext as Application).udid
                    )

                    // The coupon code is sent only while a coupon is applied.
                    if (isCouponApplied) {
                        pnrCreateJsonObject.put("CouponCode", couponCode)
                    }
                    if (mPreferencesManager.isPdgAdded) {
                        pnrCreateJsonObject.put("IsPDG", true)
                        pnrCreateJsonObject.put("PDGTrack", 1)
                        pnrCreateJsonObject.put("PDGAmount", mFlightsBeans!!.pdgAmount)
                    } else {
                        pnrCreateJsonObject.put("IsPDG", false)
                        // With org.json, putting null removes the key. When PDG is off, the
                        // request carries IsPDG=false and has no PDGTrack or PDGAmount keys.
                        pnrCreateJsonObject.put("PDGTrack", null)
                        pnrCreateJsonObject.put("PDGAmount", null)
                    }

                    if ((mContext!!.applicationContext as Application).tuneInsuranceSelected) {
                        pnrCreateJsonObject.put(
                            "tuneInsurance",
                            (mContext!!.applicationContext as Application).seatDetailsObject.getJSONObject("tuneInsurance")
                        )
                        pnrCreateJsonObject.put(
                            "tpAmount",
                            (mContext!!.applicationContext as Application).seatDetailsObject.getJSONObject(
                                "tuneInsurance"
                            )["markupAmount"]
                        )

                    } else {
                        // Even when insurance is not selected, any tuneInsurance block already in
                        // seatDetailsObject is still forwarded, with tpAmount forced to "0".
                        if (!(mContext!!.applicationContext as Application).seatDetailsObject.isNull(
                                "tuneInsurance"
                            )
                        ) {
                            pnrCreateJsonObject.put(
                                "tuneInsurance",
                                (mContext!!.applicationContext as Application).seatDetailsObject.getJSONObject(
                                    "tuneInsurance"
                                )
                            )
                        } else {
                            // This removes the tuneInsurance key rather than sending an explicit
                            // null.
                            pnrCreateJsonObject.put("tuneInsurance", null)
                        }
                        // This is sent as the string "0". The selected branch sends markupAmount
                        // exactly as stored.
                        pnrCreateJsonObject.put("tpAmount", "0")
                    }

                    // This runs after every key has been put, so the seat availability request
                    // sees the full payload. Parsing from text makes it a separate copy, so later
                    // puts do not reach it.
                    val jsonObject =
                        JsonParser().parse(pnrCreateJsonObject.toString()).asJsonObject
                    seatAvailabilityJsonReq = jsonObject

                    // The toString of this object is the add-on fingerprint kept in addOnString.
                    // Any field added here becomes part of the reuse check.
                    val addonsClass = AddonsClass(
                        isftAdded = mPreferencesManager.isftAdded,
                        isKpAdded = mPreferencesManager.isKpAdded,
                        isPdgAdded = mPreferencesManager.isPdgAdded,
                        isNoshowAdded = mPreferencesManager.IS_noshow_ADDED,
                        isTuneInsuranceSelected = (mContext!!.applicationContext as Application).tuneInsuranceSelected,
                        isCfarAdded = withCancellationProtection,
                        needTripAssit = onlineCheckin,
                        isWhatsappAdded = whatsappEnabled,
                        brbEligibilityStatus = brbEnableStatus
                    )

                    // A new PNR is created only when something differs from the last one. The
                    // previous PNR is reused only if the passenger arrays match as text (ignoring
                    // case), the add-on fingerprint matches, the coupon status matches, and, when
                    // a coupon is applied, the flight coupons also match.
                    if (prevPNRJson != null) {
                        // The comparison ignores case, so a passenger edit that only changes
                        // letter case still reuses the previous PNR.
                        if (prevPNRJson!!.getJSONArray(FlightsApiConstants.CreatePnrKeys.PAX).toString()
                                .equals(
                                    pnrCreateJsonObject.getJSONArray(FlightsApiConstants.CreatePnrKeys.PAX)
                                        .toString(), true
                                )) {
                            if (addOnString.isNotEmpty()) {
                                if (addOnString == addonsClass.toString()) {
                                    if (prevPNRJson!!.getBoolean(FlightsApiConstants.CreatePnrKeys.COUPONSTATUS) == pnrCreateJsonObject.getBoolean(
                                            FlightsApiConstants.CreatePnrKeys.COUPONSTATUS
                                        )
                                    ) {

                                        if (pnrCreateJsonObject.getBoolean(
                                                FlightsApiConstants.CreatePnrKeys.COUPONSTATUS
                                            )
                                        ) {
                                            if (pnrCreateJsonObject.getJSONObject(
                                                    FlightsApiConstants.CreatePnrKeys.FLIGHTCOUPONS
                                                ).toString() == prevPNRJson!!.getJSONObject(
                                                    FlightsApiConstants.CreatePnrKeys.FLIGHTCOUPONS
                                                ).toString()
                                            ) {
                                                addOnString = addonsClass.toString()

                                                // The reuse path needs prevJsonObject and
                                                // prevPaymentGateWayBean to be set. If either is
                                                // null, the exception is caught by the outer catch
                                                // and no navigation happens.
                                                val jsonObject1 =
                                                    prevJsonObject!!


                                                val paymentGateWayBeanList: List<PaymentGateWayBean> =
                                                    prevPaymentGateWayBean!!

                                                navigateToSeatSelection(
                                                    jsonObject1,
                                                    paymentGateWayBeanList,
                                                    originalFare

                                                )


                                            } else {
                                                addOnString = addonsClass.toString()
                                                // isAddonChanged is set only when an existing PNR is
                                                // replaced. It is not set on the first creation or
                                                // after a passenger change.
                                                isAddonChanged = true
                                                pnrCreation(pnrCreateJsonObject)
                                            }
                                        } else {
                                            addOnString = addonsClass.toString()


                                            val jsonObject1 =
                                                prevJsonObject!!


                                            val paymentGateWayBeanList: List<PaymentGateWayBean> =
                                                prevPaymentGateWayBean!!

                                            navigateToSeatSelection(
                                                jsonObject1,
                                                paymentGateWayBeanList,
                                                originalFare

                                            )


                                        }
                                    } else {
                                        addOnString = addonsClass.toString()
                                        isAddonChanged = true
                                        pnrCreation(pnrCreateJsonObject)
                                    }
                                } else {
                                    addOnString = addonsClass.toString()
                                    isAddonChanged = true
                                    pnrCreation(pnrCreateJsonObject)
                                }
                            }
                        } else {
                            // Passenger details changed: drop the previous PNR and create a new one
                            addOnString = addonsClass.toString()
                            // Clearing prevPnr and setting prevPnrId back to "0" restores the same
                            // state as a fresh fragment before the replacement PNR is created.
                            prevPnr = null
                            prevPnrId = "0"
                            pnrCreation(pnrCreateJsonObject)
                        }
                    } else {
                        addOnString = addonsClass.toString()
                        pnrCreation(pnrCreateJsonObject)
                    }
                    // This runs after any branch, whether the PNR was reused or recreated.
                    configureWebEngageCart2Keys(mFlightsBeans!!, pnrCreateJsonObject)

                    // This has its own try so a failure while building or sending the profile
                    // update is only logged.
                    try {
                    val obj = JSONObject()
                    obj.put("UUID", mPreferencesManager.oneSignalUUID)
                    // This is the local time in the pattern yyyy-MM-dd'T'HH:mm:ss, with no zone.
                    obj.put("LastActivityDate",Constants.getHotelSearchModelDateToString("yyyy-MM-dd'T'HH:mm:ss",Date()))
                    obj.put("LatestBookingEmail",emailAddress1)
                    obj.put("LatestFromCity",mPreferencesManager.depAirportCity)
                    obj.put("LatestToCity",mPreferencesManager.arrAirportCity)
                    obj.put("PhoneNumber",phno)
                    val mAppUtils = AppUtils()
                    mAppUtils.callUtmsaveprofilemobileappApi(Application.context, obj,mCallBackItem,mHttpConnectionManager)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    inner class PrepareFareQuoteFlightSpecificAsync(
        private val mResultBean: Result,
        private val mOutBoundSelectedFlightPosition: Int,
        private val mInBoundSelectedFlightPosition: Int
    ) : AsyncTask<Void, Void, JSONObject>() {

        /**
         * This returns null on any failure, and onPostExecute then sends no request.
         */
        override fun doInBackground(vararg params: Void?): JSONObject? {
            return try {

                Utils.prepareFareQuoteFlightSpecificJsonObject(
                    mResultBean,
                    mOutBoundSelectedFlightPosition,
                    mInBoundSelectedFlightPosition,
                    mPreferencesManager,
                    mContext,
                    visaText
                )
            } catch (e: Exception) {
                e.printStackTrace()

                null
            }

        }

        override fun onPostExecute(fareQuoteFlightSpecificJsonObject: JSONObject?) {
            super.onPostExecute(fareQuoteFlightSpecificJsonObject)
            try {
                // The connectivity check comes first, so the offline dialog is shown even when the
                // request body could not be built.
                if (AppUtils.isOnline(mContext!!)) {

                    if (fareQuoteFlightSpecificJsonObject != null) {

                        // This is stamped when the request is sent, not when the response arrives.
                        fareQuouteResponseTime = Date()

                        // The body is re-serialised through Gson, encrypted with secretKey, and
                        // sent as a single "key" property.
                        val s = CryptoHelper.encrypt(
                            JsonParser().parse(fareQuoteFlightSpecificJsonObject.toString()).asJsonObject.toString(),
                            secretKey
                        )
                        val mJsonObject = JsonObject()
                        mJsonObject.addProperty("key", s)

                        // call api fare quote flight specific
                        journeyDetailsPresenter.fareQuoteFlightSpecificReq(
                            mContext!!,
                            ConfigUtils.getEncryptionVersionNumber(mContext!!),
                            mJsonObject
                        )

                    }

                } else {
                    AppUtils.displayDialog(mContext, getString(R.string.network_msg))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    inner class SearchResultsListAsync(private val mJsonObject: JSONObject) : AsyncTask<Void, Int, QuotaFareFlightSpecificResultBean>() {


    }
}
