package com.app.rehlat.flights2.ui.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.os.AsyncTask
import androidx.fragment.app.Fragment
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dto.AddonsClass
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.utils.FlightsApiConstants
import com.app.rehlat.flights.utils.Utils
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights2.callback.AddTravellerCallback
import com.app.rehlat.flights2.callback.TravellerInterface
import com.app.rehlat.flights2.dto.AddOnsSelected
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import org.json.JSONObject

class MultiPaxPnrFragment : Fragment(), ContactInfoView
        , TravellerInterface, AddTravellerCallback, TravellerView {

    private var mContext: Context? = null
    private var passportStatusAfterPnrCreation = false
    private var passportDisplayStatus = false
    private var prevPnrId = "0"
    private var mFlightsBeans: QuotaFareFlightSpecificResultBean? = null
    private var stringStringHashMap = HashMap<String, String>()
    private var stringInboundStringHashMap = HashMap<String, String>()
    private var isAddonChanged = false
    private var addOnsSelected: AddOnsSelected? = null
    private var emailAddress1: String? = null
    private var prevPnr: String? = null
    private var docType = "P"
    private var originalFare = 0.0
    private var originalFinalPrice = "0.0"
    private var pnrJson = JSONObject()
    private var adultBeanList = ArrayList<AdultBean>()
    private var childBeanList = ArrayList<AdultBean>()
    private var infantBeanList = ArrayList<AdultBean>()
    private var fareRulesJsonObject: JSONObject? = null
    private var prevPnrCreateObject: JSONObject? = null
    private var seatAvailabilityJsonReq: JsonObject? = null
    private var addOnString = ""
    private var prevJsonObject: JSONObject? = null
    private var prevPaymentGateWayBean: List<PaymentGateWayBean>? = null
    private var flightCouponCodeJsonObject: JSONObject? = null

    /**
     * Builds the PNR creation request in the background; on the main thread it decides whether
     * a new PNR has to be created or the previous one can be reused.
     */
    @SuppressLint("StaticFieldLeak")
    inner class PnrCreationAsync(
        private var mFFlightsBeans: QuotaFareFlightSpecificResultBean?,
        private val mValidPhone: String?,
        private val mphoneNumberWithCode: String?,
        private val mEmail: String?,
        private val language: String
    ) : AsyncTask<Void?, Void?, JSONObject>() {

        override fun doInBackground(vararg params: Void?): JSONObject? {
            try {
                // Rebuilt on every run. If filling it fails, the error is logged and the request
                // is still prepared with whatever fields were set.
                fareRulesJsonObject = JSONObject()
                with(fareRulesJsonObject!!) {
                    put("CancellationAmount", addOnsSelected!!.cancellationFee)
                    put("CancellationCurrency", mPreferencesManager.currencyType)

                    put("ItenaryChangeAmount", addOnsSelected!!.itenaryFee)
                    put("ItenaryChangeCurrency", mPreferencesManager.currencyType)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Runs off the main thread and reads the fragment's passenger lists and PNR ids as
            // they are at that moment.
            return Utils.preparePnrCreationMultipax(
                mContext, mFFlightsBeans, mValidPhone,
                mFlightsBeans!!.supplierId, prevPnrId, prevPnr,
                adultBeanList, childBeanList, infantBeanList,
                mPreferencesManager, mCountrys, flightCouponCodeJsonObject, passportDisplayStatus,
                mphoneNumberWithCode,
                mEmail, passportStatusAfterPnrCreation, stringStringHashMap,
                stringInboundStringHashMap, mPreferencesManager.oneSignalUUID,
                fareRulesJsonObject, language, addOnsSelected, docType
            )
        }

        override fun onPostExecute(pnrCreateJsonObject: JSONObject?) {
            super.onPostExecute(pnrCreateJsonObject)
            // A null request leaves the screen as it is: no PNR call, no tracking, no profile
            // update.
            if (pnrCreateJsonObject != null)
                try {
                    // pnrJson refers to this same object, so every put below also shows up in
                    // pnrJson.
                    pnrJson = pnrCreateJsonObject
                    // The account email is added only for logged-in users.
                    if (mPreferencesManager.userLoginStatus)
                        pnrCreateJsonObject.put(
                            FlightsApiConstants.CreatePnrKeys.ACCOUNTEMAIL,
                            mPreferencesManager.profileUserMail
                        )
                    if (addOnsSelected!!.isCancellationApplied) {
                        pnrCreateJsonObject.put("cfarAmount", addOnsSelected!!.cancellationAmt)
                        pnrCreateJsonObject.put("iscfar", addOnsSelected!!.isCancellationApplied)
                    } else {
                        // Clears any amount left from an earlier selection, so the shared add-on
                        // state and the request both carry 0.
                        addOnsSelected!!.cancellationAmt = 0.0
                        addOnsSelected!!.cancellationAmt
                        pnrCreateJsonObject.put("cfarAmount", addOnsSelected!!.cancellationAmt)
                        pnrCreateJsonObject.put("iscfar", false)
                    }
                    // Each run resets the final price to the base fare.
                    originalFinalPrice = originalFare.toString()
                    pnrCreateJsonObject.put("aaid", (mContext!!.applicationContext as Application).aaId)
                    pnrCreateJsonObject.put(
                        "android_id",
                        (mContext!!.applicationContext as Application).udid
                    )
                    if (mPreferencesManager.isPdgAdded) {
                        pnrCreateJsonObject.put("IsPDG", true)
                        pnrCreateJsonObject.put("PDGTrack", 1)
                        pnrCreateJsonObject.put("PDGAmount", mFlightsBeans!!.pdgAmount)
                    } else {
                        pnrCreateJsonObject.put("IsPDG", false)
                        // org.json removes the key when put is given null, so PDGTrack and
                        // PDGAmount are left out of the request rather than sent as null.
                        pnrCreateJsonObject.put("PDGTrack", null)
                        pnrCreateJsonObject.put("PDGAmount", null)
                    }
                    if ((mContext!!.applicationContext as Application).tuneInsuranceSelected) {
                        pnrCreateJsonObject.put(
                            "tuneInsurance",
                            (mContext!!.applicationContext as Application).seatDetailsObject.getJSONObject(
                                "tuneInsurance"
                            )
                        )
                        pnrCreateJsonObject.put(
                            "tpAmount",
                            (mContext!!.applicationContext as Application).seatDetailsObject.getJSONObject(
                                "tuneInsurance"
                            ).get("markupAmount")
                        )
                    } else {
                        // Insurance is not selected, yet any tuneInsurance block still held in
                        // seatDetailsObject is sent, with tpAmount forced to "0".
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
                            // Removes the key, the same as the PDG nulls above.
                            pnrCreateJsonObject.put("tuneInsurance", null)
                        }
                        pnrCreateJsonObject.put("tpAmount", "0")
                    }
                    // Taken only after every add-on, PDG and insurance field is set, so the seat
                    // availability request matches what is sent for the PNR.
                    seatAvailabilityJsonReq = JsonParser().parse(pnrCreateJsonObject.toString()).asJsonObject
                    // The string form of this object is the add-on snapshot compared between runs.
                    val ac = AddonsClass(
                        mPreferencesManager.isftAdded,
                        mPreferencesManager.isKpAdded,
                        mPreferencesManager.isPdgAdded,
                        mPreferencesManager.getIS_noshow_ADDED(),
                        (mContext!!.applicationContext as Application).tuneInsuranceSelected,
                        addOnsSelected!!.isCancellationApplied,
                        addOnsSelected!!.isIsonlinecheckin,
                        addOnsSelected!!.isWhatsappAdded,
                        addOnsSelected!!.isExtraBaggage
                    )

                    // Decides whether the previous PNR can be reused. Reuse needs the same
                    // passengers (compared case-insensitively as JSON text), the same add-on
                    // snapshot, the same coupon status and, when a coupon is applied, the same
                    // coupon object. Any difference creates a new PNR.
                    if (prevPnrCreateObject != null) {
                        // getJSONArray and getBoolean below throw if a key is missing. The outer
                        // catch then skips both the PNR call and the tracking that follows.
                        if (prevPnrCreateObject!!.getJSONArray(
                                FlightsApiConstants.CreatePnrKeys.PAX
                            ).toString().equals(
                                pnrCreateJsonObject.getJSONArray(
                                    FlightsApiConstants.CreatePnrKeys.PAX
                                ).toString(), ignoreCase = true
                            )
                        ) {
                            if (addOnString != null && addOnString.length > 0) {
                                if (addOnString == ac.toString()) {
                                    if (prevPnrCreateObject!!.getBoolean(FlightsApiConstants.CreatePnrKeys.COUPONSTATUS) == pnrCreateJsonObject.getBoolean(
                                            FlightsApiConstants.CreatePnrKeys.COUPONSTATUS
                                        )
                                    ) {
                                        if (pnrCreateJsonObject.getBoolean(
                                                com.app.rehlat.flights.utils.FlightsApiConstants.CreatePnrKeys.COUPONSTATUS
                                            )
                                        ) {
                                            if (pnrCreateJsonObject.getJSONObject(
                                                    com.app.rehlat.flights.utils.FlightsApiConstants.CreatePnrKeys.FLIGHTCOUPONS
                                                ).toString() == prevPnrCreateObject!!.getJSONObject(
                                                    com.app.rehlat.flights.utils.FlightsApiConstants.CreatePnrKeys.FLIGHTCOUPONS
                                                ).toString()
                                            ) {
                                                // addOnString keeps this run's add-on snapshot so
                                                // the next run can compare against it.
                                                addOnString = ac.toString()

                                                // On reuse, the furthest step already reached is
                                                // resumed: create if no previous response exists,
                                                // the payment gateway if its options were not loaded
                                                // yet, otherwise straight to seat selection.
                                                if (prevJsonObject == null) {
                                                    pnrCreation(pnrCreateJsonObject)
                                                } else {
                                                    if (prevPaymentGateWayBean == null) {
                                                        paymentGateway(prevJsonObject!!)
                                                    } else {
                                                        navigateToSeatSelection(
                                                            prevJsonObject!!,
                                                            prevPaymentGateWayBean!!, originalFare
                                                        )
                                                    }
                                                }
                                            } else {
                                                // The coupon details differ from the previous
                                                // request, so this counts as an add-on change.
                                                addOnString = ac.toString()
                                                isAddonChanged = true
                                                pnrCreation(pnrCreateJsonObject)
                                            }
                                        } else {
                                            addOnString = ac.toString()
                                            if (prevJsonObject == null) {
                                                pnrCreation(pnrCreateJsonObject)
                                            } else {
                                                if (prevPaymentGateWayBean == null) {
                                                    paymentGateway(prevJsonObject!!)
                                                } else {
                                                    navigateToSeatSelection(
                                                        prevJsonObject!!,
                                                        prevPaymentGateWayBean!!, originalFare
                                                    )
                                                }
                                            }
                                        }
                                    } else {
                                        // The coupon was added or removed since the previous
                                        // request.
                                        addOnString = ac.toString()
                                        isAddonChanged = true
                                        pnrCreation(pnrCreateJsonObject)
                                    }
                                } else {
                                    addOnString = ac.toString()
                                    isAddonChanged = true
                                    pnrCreation(pnrCreateJsonObject)
                                }
                            }
                        } else {
                            // The passenger list changed, so the previous PNR reference is dropped
                            // and the request no longer points at it.
                            addOnString = ac.toString()
                            prevPnr = null
                            prevPnrId = "0"
                            pnrCreation(pnrCreateJsonObject)
                        }
                    } else {
                        addOnString = ac.toString()
                        pnrCreation(pnrCreateJsonObject)
                    }
                    // Runs whichever create or reuse branch was taken.
                    configureWebEngageCart2Keys(mFlightsBeans!!, pnrCreateJsonObject)
                    // Kept in its own try, so a failure while saving the profile is only logged
                    // and does not disturb the PNR flow already started above.
                    try {
                        val object1 = JSONObject()
                        object1.put("UUID", mPreferencesManager.oneSignalUUID)
                        // Local time without zone, e.g. 2024-03-05T14:07:09.
                        object1.put(
                            "LastActivityDate",
                            Constants.getHotelSearchModelDateToString(
                                "yyyy-MM-dd'T'HH:mm:ss",
                                Date()
                            )
                        )
                        object1.put("LatestBookingEmail", emailAddress1)
                        object1.put("LatestFromCity", mPreferencesManager.depAirportCity)
                        object1.put("LatestToCity", mPreferencesManager.arrAirportCity)
                        object1.put("PhoneNumber", addOnsSelected!!.mobile)
                        val appUtils = AppUtils()
                        appUtils.callUtmsaveprofilemobileappApi(
                            Application.context,
                            object1,
                            mCallBackItem, mHttpConnectionManager
                        )
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
        }
    }

}
