package com.app.rehlat.flights2.ui.fragments

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.analytics.FirebaseConstants
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.eprofile.views.ProfileView
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.utils.ScrollViewExt
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights.views.JourneyDetailsView
import com.app.rehlat.flights2.callback.AddonsCallback
import com.app.rehlat.flights2.callback.ContactCallback
import com.app.rehlat.flights2.callback.FaresCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.PassportCallback
import com.app.rehlat.flights2.dto.Result
import com.app.rehlat.flights2.ui.SinglePaxSrpScreenActivity
import com.app.rehlat.presenters.views.BaggageView
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import java.util.Date
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

open class SingleSrpReviewFragment : Fragment(), JourneyDetailsView,
    BaggageView, ProfileView, ContactInfoView, ContactCallback,
    PassportCallback, TravellerView, FaresCallback, AddonsCallback,
    FlightSrpCallback {

    private var mActivity: Activity? = null
    private var mview: View? = null
    private var mFlightsBeans: QuotaFareFlightSpecificResultBean? = null
    private var emailAddress1: String? = null
    private var onlineCheckin = false
    private var docType = "P"
    private var addinalBaggage = ""
    private var addinalBaggagePrice = 0.0
    private var gender = "male"
    private var additionalBg = ""
    private var isBankOfferAvail = false
    private var resultBean: Result? = null
    private var isEmailEntered = false
    private var isMobileEntered = false
    private var addOnsDisplayed: ArrayList<String> = ArrayList()
    private var addonsSelected: ArrayList<String> = ArrayList()
    private var addonsUnchecked: ArrayList<String> = ArrayList()
    private var addOnsSelectedTotal = 0.00
    private var comingFromSplitView = false
    private var seatJsonObject: JSONObject? = null
    private var adultPax: AdultBean? = null
    private var adultBeanList: MutableList<AdultBean>? = null
    private var isWithIDs = false
    private var isOfferClicked = false

    /**
     * Checks the entered details; for several passengers it opens the traveller step,
     * for a single passenger it goes on to PNR creation. Otherwise it scrolls to the
     * section that still needs input.
     */
    private fun validationForFilledOrNot() {
        // Runs before isMobileEntered and isEmailEntered are read below, so the flag checks see
        // the state it leaves.
        checkValidity()
        // Multi-passenger path. Both contact fields must be filled to move on to the traveller
        // step. Otherwise the view scrolls to the contact section.
        if (!AppUtils.isSinglePax(mContext, mPreferencesManager)) {
            if (isMobileEntered && isEmailEntered) {
                // A checked online check-in adds "olc" and its amount to the selection. When "olc"
                // was shown but left unchecked, it is reported as unchecked instead. mFlightsBeans
                // must be non-null here.
                if (onlineCheckin) {
                    addonsSelected.add("olc")
                    addOnsSelectedTotal += mFlightsBeans!!.onlineCheckinAmt
                } else if (addOnsDisplayed.contains("olc")) {
                    addonsUnchecked.add("olc")
                }
                val selected = CreateAddons()

                val travellerBundle = Bundle()
                travellerBundle.putSerializable("fateQuoteObject", mFlightsBeans)
                travellerBundle.putBoolean("passportStatus", isPassportStatus)
                travellerBundle.putSerializable("addOns", selected)
                travellerBundle.putBoolean("iswithids", isWithIDs)
                travellerBundle.putString("docType", docType)
                // Kotlin's toString() on a null JSONObject gives the text "null", so the traveller
                // step receives that string rather than null when no seat JSON exists.
                travellerBundle.putString("seatjson", seatJsonObject.toString())
                travellerBundle.putString("email_address", emailAddress1)
                travellerBundle.putString("additionalBaggage", additionalBg)
                travellerBundle.putBoolean("isbankoffer", isBankOfferAvail)
                travellerBundle.putBoolean("comingfromsplitview", comingFromSplitView)

                /*Firebase*/
                val bundle = Bundle()
                bundle.putString("Sector", searchObject.from + "_" + searchObject.to)
                bundle.putString("country_code", selected.getCode())
                bundle.putInt(
                    "Number_of_Passengers", searchObject.adults + searchObject.infant +
                            searchObject.children
                )
                // Joins the selected add-ons with commas, e.g. ["a", "b"] gives "a,b". An empty
                // list gives "".
                var addonsSelectedFinal = ""
                if (addonsSelected!!.size != 0) {
                    for (i in addonsSelected!!.indices) {
                        if (i == 0) {
                            addonsSelectedFinal = addonsSelected!![i]
                        } else {
                            addonsSelectedFinal = "$addonsSelectedFinal,${addonsSelected!![i]}"
                        }
                    }
                }
                // Same joining for unchecked add-ons; an empty list gives "".
                var addonsUnSelectedFinal = ""
                if (addonsUnchecked!!.size != 0) {
                    for (i in addonsUnchecked!!.indices) {
                        if (i == 0) {
                            addonsUnSelectedFinal = addonsUnchecked!![i]
                        } else {
                            addonsUnSelectedFinal = "$addonsUnSelectedFinal,${addonsUnchecked!![i]}"
                        }
                    }
                }
                bundle.putString("addons_selected", addonsSelectedFinal)
                bundle.putString("addons_unchecked", addonsUnSelectedFinal)
                bundle.putDouble(
                    "selected_addons_price",
                    AppUtils.decimalAmountWithTwoDigits(addOnsSelectedTotal)
                )
                val resultBean = resultBean
                // resultBean must be set before this step, or the !! throws.
                val outBoundFlightDetails = resultBean!!.outBoundFlightDetails
                var flightSelected = ""
                // Builds airV_fltNum per outbound segment, comma-separated, e.g. two segments give
                // "XX_12,YY_34". Only the first segment asserts airV non-null; a later null airV
                // appears as "null".
                for (outBoundFlightDetailBean in outBoundFlightDetails) {
                    if(flightSelected.isNotEmpty()){
                        flightSelected = flightSelected+ ","+outBoundFlightDetailBean.airV + "_" + outBoundFlightDetailBean.fltNum
                    }else {
                        flightSelected = outBoundFlightDetailBean.airV!!+"_"+outBoundFlightDetailBean.fltNum
                    }
                }

                bundle.putString("Trip_Type" , searchObject.tripType)
                bundle.putString("Flight_Selected", flightSelected)
                val tracker = FireBaseAnalyticsTracker(mActivity!!)
                tracker.firebaseMultipaxReview(bundle)

                val jsonObject = JSONObject()
                // Copies every bundle entry into JSON. A JSONException drops only that key and the
                // loop goes on.
                for (key in bundle.keySet()) {
                    try {
                        jsonObject.put("" + key + "", JSONObject.wrap(bundle[key]))
                    } catch (e: JSONException) {
                    }
                }
                // Re-parsed into a Gson object so the shared event properties can be added before
                // sending to Firestore.
                val gsonObject = JsonParser().parse(jsonObject.toString()).asJsonObject
                gsonObject.addProperty(FirebaseConstants.LANGUAGE,  LocaleHelper.getLanguage(mContext).toLowerCase(
                    Locale.ROOT))
                gsonObject.addProperty(FirebaseConstants.DOMAIN, mPreferencesManager.userSelectedDomainName.toLowerCase(Locale.ROOT))
                gsonObject.addProperty(FirebaseConstants.CURRENCY, mPreferencesManager.currencyType.toLowerCase(Locale.ROOT))
                gsonObject.addProperty(FirebaseConstants.APP_VERSION, "8.11.5(371)")
                gsonObject.addProperty(FirebaseConstants.OS_VERSION, Build.VERSION.RELEASE)
                gsonObject.addProperty(FirebaseConstants.DEVICE_MODEL, Build.MODEL)
                // The UUID falls back to googleAdId when the OneSignal id is null or empty.
                if(mPreferencesManager.oneSignalUUID!=null && mPreferencesManager.oneSignalUUID.length > 0){
                    gsonObject.addProperty(FirebaseConstants.UUID,mPreferencesManager.oneSignalUUID)
                }else{
                    gsonObject.addProperty(FirebaseConstants.UUID,mPreferencesManager.googleAdId)
                }

                gsonObject.addProperty(FirebaseConstants.USER_TYPE ,if (mPreferencesManager.userLoginStatus) FirebaseConstants.LOGGEDIN.toLowerCase(Locale.ROOT) else  FirebaseConstants.GUEST.toLowerCase(Locale.ROOT))
                gsonObject.addProperty(FirebaseConstants.CLIENT, "android")
                // Date().time is epoch milliseconds, so the value does not depend on the device
                // time zone.
                gsonObject.addProperty(FirebaseConstants.TIMESTAMP, Date().time) // utc time
                // Profile fields are sent only for logged-in users. Gender and date of birth are
                // sent only when non-empty.
                if(mPreferencesManager.userLoginStatus){
                    gsonObject.addProperty(FirebaseConstants.EMAIL_ID,mPreferencesManager.profileUserMail)
                    gsonObject.addProperty(FirebaseConstants.FIRST_NAME,mPreferencesManager.profileUserFirstName.toLowerCase(Locale.ROOT))
                    // Strips "+", "(" and ")", e.g. "+(965)1234" becomes "9651234". Spaces and
                    // dashes are kept.
                    gsonObject.addProperty(FirebaseConstants.PHONE_NUMBER,mPreferencesManager.profilePhoneNumber.replace("+", "").replace("(", "").replace(")", ""))
                    if(mPreferencesManager.profileGender.length > 0) {
                        gsonObject.addProperty(FirebaseConstants.GENDER, mPreferencesManager.profileGender.toLowerCase(Locale.ROOT))
                    }

                    if(mPreferencesManager.profileDOB.length > 0) {
                        // Reformats, e.g. "1990-05-01T00:00:00" becomes "01/05/1990".
                        gsonObject.addProperty(FirebaseConstants.DOB, Constants.formatDate(mPreferencesManager.profileDOB,"yyyy-MM-dd'T'HH:mm:ss","dd/MM/yyyy"))
                    }

                }

                gsonObject.addProperty("source",mPreferencesManager.newUtmSource )
                val firebaseMap: Map<String, Any> = Gson().fromJson(gsonObject, object : TypeToken<Map<String, Any>>() {}.type)
                callFirestore(gsonObject ,"F_Review_Screen")
                // The fare quote is stored as JSON in preferences before the traveller step is
                // opened.
                mPreferencesManager.setFareQuoteFlightSpecificBean(Gson().toJson(mFlightsBeans))
                val application = mContext!!.applicationContext as Application
                application.setFlightAddinalBaggage(addinalBaggage)
                val application1 = mContext!!.applicationContext as Application
                application1.setFlightAddinalBaggagePrice(addinalBaggagePrice)
                (mActivity as SinglePaxSrpScreenActivity).setTravellerFragment(travellerBundle)
                // Returning here skips the scroll-to-contact fallback below.
                return
            }
            // Reached only when contact details are incomplete. The offer click is reset so it
            // must be clicked again.
            isOfferClicked = false
            val view: NestedScrollView = mview!!.findViewById<ScrollViewExt>(R.id.nsv)
            view.smoothScrollTo(0, mview!!.findViewById<RelativeLayout>(R.id.rl_contact_details).top)
        } else if (isValidDetails()) {
            checkValidity()
            // When passport data is required, continueClick() must pass before contact details are
            // checked. Failure scrolls to and expands the passport section.
            if (isPassportStatus) {
                if (continueClick()) {
                    if (isMobileEntered && isEmailEntered) {
                        // The list is rebuilt on each pass and holds only adultPax, seated
                        // "Aisle". adultPax must be non-null here.
                        adultBeanList = ArrayList()
                        adultPax!!.setSeatType("Aisle")
                        adultBeanList!!.add(adultPax!!)
                        val application = mContext!!.applicationContext as Application
                        application.userNationality = adultPax!!.nationality
                        pnrCreationAfterValidation()
                    } else {
                        isOfferClicked = false
                        val view: NestedScrollView = mview!!.findViewById<ScrollViewExt>(R.id.nsv)
                        view.smoothScrollTo(0, mview!!.findViewById<RelativeLayout>(R.id.rl_contact_details).top)
                    }
                } else {
                    val view: NestedScrollView = mview!!.findViewById<ScrollViewExt>(R.id.nsv)
                    view.smoothScrollTo(0, mview!!.findViewById<RelativeLayout>(R.id.rl_passport).top)
                    mview!!.findViewById<RelativeLayout>(R.id.rl_passport_details).visibility = View.VISIBLE
                    mview!!.findViewById<AppCompatImageView>(R.id.iv_arrow)
                        .setImageResource(R.drawable.refer_up_arrow)
                }
            } else if (isMobileEntered && isEmailEntered) {
                adultBeanList = ArrayList()
                adultPax!!.setSeatType("Aisle")
                adultBeanList!!.add(adultPax!!)
                val application = mContext!!.applicationContext as Application
                application.userNationality = adultPax!!.nationality
                pnrCreationAfterValidation()
            } else {
                isOfferClicked = false
                val view: NestedScrollView = mview!!.findViewById<ScrollViewExt>(R.id.nsv)
                view.smoothScrollTo(0, mview!!.findViewById<RelativeLayout>(R.id.rl_contact_details).top)
            }
        } else {
            val view: NestedScrollView = mview!!.findViewById<ScrollViewExt>(R.id.nsv)
            view.smoothScrollTo(0, mview!!.findViewById<LinearLayout>(R.id.ll_add_traveller).top)
            mview!!.findViewById<RelativeLayout>(R.id.rl_passport_details).visibility = View.VISIBLE
            mview!!.findViewById<AppCompatImageView>(R.id.iv_arrow)
                .setImageResource(R.drawable.refer_up_arrow)
        }
    }

    var mContext: Context? = null

    private var isPassportStatus: Boolean = false

}
