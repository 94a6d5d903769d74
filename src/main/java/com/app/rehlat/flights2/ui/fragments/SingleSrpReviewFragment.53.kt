package com.app.rehlat.flights2.ui.fragments

import android.app.Activity
import android.content.Context
import android.os.Build
import androidx.fragment.app.Fragment
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.analytics.FirebaseConstants
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.eprofile.views.ProfileView
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificTotalPriceInfoVMBean
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights.views.JourneyDetailsView
import com.app.rehlat.flights2.callback.AddonsCallback
import com.app.rehlat.flights2.callback.ContactCallback
import com.app.rehlat.flights2.callback.FaresCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.PassportCallback
import com.app.rehlat.flights2.dto.Result
import com.app.rehlat.presenters.views.BaggageView
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Response
import java.util.Date
import java.util.Locale

/**
 * Review-screen fragment that implements many view and callback interfaces; only the fare
 * callbacks act here, and every other override is an empty no-op.
 */
class SingleSrpReviewFragment : Fragment(), JourneyDetailsView, BaggageView, ProfileView, ContactInfoView, ContactCallback, PassportCallback, TravellerView, FaresCallback, AddonsCallback, FlightSrpCallback {


    private var mActivity: Activity? = null
    var mContext: Context? = null


    private var mFlightsBeans: QuotaFareFlightSpecificResultBean? = null


    private var isCouponApplied = false
    private var couponCode: String? = null

    private var prevPNRJson: JSONObject? = null
    private var onwardCabinBaggStr = ""


    /**
     * Requires mFlightsBeans and mActivity to be set; the !! calls throw if either is still null.
     */
    override fun onFareClick(pos: Int, info: QuotaFareFlightSpecificTotalPriceInfoVMBean) {
        mFlightsBeans!!.totalPriceInfoVM = info//Updated coming value to class obj

        // A new fare clears both the local and the application-wide PNR, so no PNR built for the
        // earlier fare is reused.
        prevPNRJson = null
        (mActivity!!.applicationContext as com.app.rehlat.common.ui.Application).pnrObject = null
        //We have check coupon api call if coupon applied earlier
        if (isCouponApplied) {
            // The coupon is re-checked only if one was applied earlier and its code is non-null
            // and non-empty.
            couponCode?.let {
                if (it.isNotEmpty()) {
                    val pnrJsonObject1 = prepareCouponCodeJsonObject(it)
                    applyCouponCode(pnrJsonObject1, it)
                }
            }
        }
        // Runs after totalPriceInfoVM is replaced, so the shown prices come from the newly chosen
        // fare.
        setPrices()
        // activity!! throws if the fragment is no longer attached.
        val analytics = FireBaseAnalyticsTracker(activity!!).callSelectedBrandedFare(info, onwardCabinBaggStr.split("")[0], mPreferencesManager, true)
        analytics.addProperty(FirebaseConstants.LANGUAGE, LocaleHelper.getLanguage(mContext).lowercase(Locale.ROOT))
        analytics.addProperty(FirebaseConstants.CURRENCY, mPreferencesManager.getCurrencyType().lowercase(Locale.ROOT))
        analytics.addProperty(FirebaseConstants.APP_VERSION, "8.11.5(371)")
        analytics.addProperty(FirebaseConstants.OS_VERSION, Build.VERSION.RELEASE)
        analytics.addProperty(FirebaseConstants.DEVICE_MODEL, Build.MODEL)
        // UUID uses the OneSignal id when it is non-null and non-empty; otherwise it falls back to
        // the Google ad id.
        if (mPreferencesManager.getOneSignalUUID() != null) {
            if (mPreferencesManager.getOneSignalUUID().isNotEmpty()) {
                analytics.addProperty(FirebaseConstants.UUID, mPreferencesManager.getOneSignalUUID())
            } else {
                analytics.addProperty(FirebaseConstants.UUID, mPreferencesManager.getGoogleAdId()
                )
            }
        } else {
            analytics.addProperty(FirebaseConstants.UUID, mPreferencesManager.getGoogleAdId())
        }
        // getUserLoginStatus() must not return null here, or the !! throws.
        analytics.addProperty(FirebaseConstants.USER_TYPE, if (mPreferencesManager.getUserLoginStatus()!!) FirebaseConstants.LOGGEDIN.lowercase(Locale.ROOT) else FirebaseConstants.GUEST.lowercase(Locale.ROOT))
        analytics.addProperty(FirebaseConstants.CLIENT, "android")
        // Epoch milliseconds at the moment the event is built.
        analytics.addProperty(FirebaseConstants.TIMESTAMP, Date().time)
        if (mPreferencesManager.getUserLoginStatus()!!) {
            analytics.addProperty(FirebaseConstants.EMAIL_ID, mPreferencesManager.getProfileUserMail())
            analytics.addProperty(FirebaseConstants.FIRST_NAME, mPreferencesManager.getProfileUserFirstName().lowercase(Locale.ROOT))
            // Removes only '+', '(' and ')'. For example, "+(965)12345678" becomes "96512345678".
            // Spaces and dashes are kept.
            analytics.addProperty(FirebaseConstants.PHONE_NUMBER, mPreferencesManager.getProfilePhoneNumber().replace("+", "").replace("(", "").replace(")", ""))
            if (mPreferencesManager.getProfileGender().isNotEmpty()) {
                analytics.addProperty(FirebaseConstants.GENDER, mPreferencesManager.getProfileGender().lowercase(Locale.ROOT))
            }
            // An empty DOB is skipped and never passed to formatDate.
            if (mPreferencesManager.getProfileDOB().isNotEmpty()) analytics.addProperty(FirebaseConstants.DOB, Constants.formatDate(mPreferencesManager.getProfileDOB(), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy"))
        }
        analytics.addProperty("source", mPreferencesManager.getNewUtmSource())


        val analyticsMap: Map<String?, Any?> = Gson().fromJson(analytics, object : TypeToken<Map<String?, Any?>>() {}.type)
        callFirestore(analytics, "u_f_review_branded_fares")
    }

    /**
     * Unlike onFareClick, this neither clears the PNR nor re-checks the coupon; it only stores the
     * fare and refreshes prices.
     */
    override fun onProceedClick(info: QuotaFareFlightSpecificTotalPriceInfoVMBean) {
        mFlightsBeans!!.totalPriceInfoVM = info//Updated coming value to class obj
        setPrices()
    }

    private var gender = "male"
    override fun onLoginClick() {
    }


    override fun fareQuotesFlightsFail(error: String) {}

    override fun pnrCreationSuccess(jsonObject: JSONObject) {}


    override fun pnrCreationFail(error: String) {}


    override fun pamentGatewaysSuccess(jsonObject: JSONArray, pnrJsonObject: JSONObject, totalAmount: Double, diff: Double) {}


    override fun pamentGatewaysFail(error: String) {}

    override fun updatePassportSuccess(response: Response<JsonObject>) {
    }

    override fun updatePassportFailure(errorMsg: String) {
    }

    override fun updateProfileSuccess(response: Response<JsonObject>) {
    }

    override fun updateProfileFailure(errorMsg: String) {
    }

    override fun updateTravellerSuccess(response: Response<JsonObject>) {
    }

    override fun updateTravellerFailure(errorMsg: String) {
    }

    override fun checkCouponSuccess(jsonObject: JSONObject) {}


    override fun checkCouponFail(error: String) {}

    override fun moreOptions(resultList: MutableList<Result>?) {
    }

    override fun onRouteClick(pos: Int, flightSrpResults: Result?) {
    }

    override fun onFlightSelected( pos: Int, flightSrpResults: Result?) {
    }

    override fun showProgress() {
    }

    override fun hideProgress() {
    }

    override fun getWalletDetailsSuccess(response: Response<JsonArray>) {
    }

    override fun getWalletDetailsFailure(errorMsg: String) {
    }

    override fun getBookingForAppSuccess(response: Response<JsonObject>) {
    }

    override fun getBookingForAppFailure(errorMsg: String) {
    }





}
