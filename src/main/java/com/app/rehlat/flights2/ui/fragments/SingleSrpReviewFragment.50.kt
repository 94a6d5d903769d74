package com.app.rehlat.flights2.ui.fragments

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.app.rehlat.eprofile.dto.WalletProfile
import com.app.rehlat.eprofile.views.ProfileView
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights.views.JourneyDetailsView
import com.app.rehlat.flights2.callback.AddonsCallback
import com.app.rehlat.flights2.callback.ContactCallback
import com.app.rehlat.flights2.callback.FaresCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.PassportCallback
import com.app.rehlat.presenters.views.BaggageView
import com.app.rehlat.utils.DebugUtil
import com.google.gson.JsonObject
import com.webengage.sdk.android.WebEngage
import org.json.JSONObject
import retrofit2.Response
import java.util.Locale
import java.util.Scanner

class SingleSrpReviewFragment : Fragment(), JourneyDetailsView, BaggageView, ProfileView,
    ContactInfoView, ContactCallback,
    PassportCallback, TravellerView, FaresCallback, AddonsCallback, FlightSrpCallback {
    /**
     * Holds one display line per call to setAdultBaggage. The list is only appended to and never
     * cleared here.
     */
    private val animOnwardTravellersBagg = arrayListOf<String>()
    private val animReturnTravellersBagg = arrayListOf<String>()
    internal var mContext: Context? = null
    private var isAddingNewTraveller = false
    private var onwardCabinBaggStr: String = ""
    private var emailAddress1: String? = null
    private var returnBaggageURL: String = ""
    private var onwardPcorKg: String = ""
    private var returnPcorKg: String = ""
    private var onwardcheckinBaggStr: String = ""
    private var returncheckinBaggStr: String = ""
    private var onwardcheckinBagg: Int = 0
    private var returncheckinBagg: Int = 0
    private var returnCabinBaggStr: String = ""
    lateinit var mPreferencesManager: PreferencesManager
    private var onwardBaggageURL: String = ""
    private var mview: View? = null

    /**
     * Reads the first run of digits in the allowance text, skipping any leading non-digits, and
     * defaults to 0 when there are none. For example, "Up to 23KG" gives 23 and "2 PC" gives 2. A
     * digit run beyond Int range makes nextInt throw.
     */
    private fun setAdultBaggage(str: String, travellerType: String) {
        val s = Scanner(str).useDelimiter("[^0-9]+")
        val result = if (s.hasNext()) s.nextInt() else 0
        // "kg" is tested before "pc", so text containing both counts as kg. Only the onward total
        // grows on each call, so two travellers with "23KG" leave onwardcheckinBagg at 46.
        // onwardPcorKg keeps the unit of the last call.
        if (str.lowercase(Locale.ENGLISH).contains("kg")) {
            onwardcheckinBagg += result
            onwardPcorKg = getString(R.string.kg)
            // For the "ar" language the count goes through AppUtils.formatDoubleNumber. Other
            // languages show the plain Int.
            val gg = if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                AppUtils.formatDoubleNumber(result) + " " + getString(R.string.kg)
            } else {
                "${result}" + " " + getString(R.string.kg)
            }
            animOnwardTravellersBagg.add(gg + " " + mContext!!.getString(R.string.checkin_baggage))
        } else if (str.lowercase(Locale.ENGLISH).contains("pc")) {
            onwardcheckinBagg += result
            onwardPcorKg = getString(R.string.pc)
            val gg = if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                AppUtils.formatDoubleNumber(result) + " " + getString(R.string.pc)
            } else {
                "${result}" + " " + getString(R.string.pc)
            }
            animOnwardTravellersBagg.add(gg + " " + mContext!!.getString(R.string.checkin_baggage))
        } else {
            // Text with neither unit is stored and shown as it is and adds nothing to the total.
            onwardcheckinBaggStr = str
            animOnwardTravellersBagg.add(str + " " + mContext!!.getString(R.string.checkin_baggage))
        }
    }

    /**
     * Same parsing as setAdultBaggage, but it fills the return totals and the return display list.
     */
    private fun setAdultReturnBaggage(str: String, travellerType: String) {
        val s = Scanner(str).useDelimiter("[^0-9]+")
        val result = if (s.hasNext()) s.nextInt() else 0
        if (str.lowercase(Locale.ENGLISH).contains("kg")) {
            returncheckinBagg += result
            returnPcorKg = getString(R.string.kg)
            val gg = if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                AppUtils.formatDoubleNumber(result) + " " + getString(R.string.kg)
            } else {
                "${result}" + " " + getString(R.string.kg)
            }
            animReturnTravellersBagg.add(gg + " " + mContext!!.getString(R.string.checkin_baggage))
        } else if (str.lowercase(Locale.ENGLISH).contains("pc")) {
            returncheckinBagg += result
            returnPcorKg = getString(R.string.pc)
            val gg = if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                AppUtils.formatDoubleNumber(result) + " " + getString(R.string.pc)
            } else {
                "${result}" + " " + getString(R.string.pc)
            }
            animReturnTravellersBagg.add(gg + " " + mContext!!.getString(R.string.checkin_baggage))
        } else {
            returncheckinBaggStr = str
            animReturnTravellersBagg.add(str + " " + mContext!!.getString(R.string.checkin_baggage))
        }
    }

    private fun addWebEngUser() {
        val addEmailJson = JsonObject()
        addEmailJson.addProperty("Email", emailAddress1)
        // The observer runs with this fragment as the lifecycle owner. The WebEngage user is
        // logged in only when a non-null id comes back.
        homeScreenViewModel.addWebEngUser(mContext!!, addEmailJson, version)
            .observe(this, { integer ->
                if (integer != null) {
                    val webEngageUser = WebEngage.get().user()
                    webEngageUser.login(integer.toString())
                    val generalKeys: WebEngageConstantKeys.GeneralKeys? =
                        WebEngageConstantKeys.GeneralKeys
                    webEngageUser.setAttribute(
                        generalKeys!!.BOOKING_EMAIL2,
                        mPreferencesManager.getTravellerMail()
                    )
                    // Removes brackets and plus signs, so "+(1)234" becomes "1234".
                    // getMobileNumber() must not be null here, or the !! throws.
                    val mobileNumberBilling =
                        mPreferencesManager.getMobileNumber()!!.replace("(", "")
                            .replace(")", "").replace("+", "")
                    webEngageUser.setAttribute(
                        generalKeys.BOOKING_PHONENUMBER,
                        mobileNumberBilling
                    )
                }
            })
    }

    /**
     * The flag is reset on both success and failure, so a later add is never blocked by an earlier
     * attempt.
     */
    override fun addTravellerSuccess(response: Response<JsonObject>) {
        isAddingNewTraveller = false
    }

    override fun addTravellerFailure(errorMsg: String) {
        isAddingNewTraveller = false
    }

    override fun myProfileSucces(walletProfile: WalletProfile) {
        // The saved-traveller list is shown only when familyMembers is non-null and non-empty.
        // Otherwise, and on failure, only the add-traveller layout is visible. mview must already
        // be set.
        if (walletProfile.familyMembers != null && walletProfile.familyMembers!!.size != 0) {
            (mview!!.findViewById(R.id.ll_saved_travellers) as LinearLayout).visibility =
                View.VISIBLE
            (mview!!.findViewById(R.id.ll_add_traveller) as LinearLayout).visibility = View.GONE
        } else {
            (mview!!.findViewById(R.id.ll_saved_travellers) as LinearLayout).visibility =
                View.GONE
            (mview!!.findViewById(R.id.ll_add_traveller) as LinearLayout).visibility = View.VISIBLE
        }
    }

    override fun myProfileFailure(errorMsg: String) {
        (mview!!.findViewById(R.id.ll_saved_travellers) as LinearLayout).visibility = View.GONE
        (mview!!.findViewById(R.id.ll_add_traveller) as LinearLayout).visibility = View.VISIBLE
    }

    override fun setFlightBaggageInfoSuccess(response: Response<JsonObject?>, isOnWard: Boolean) {
        // The progress dialog is hidden before parsing, so it closes even when the body is null or
        // parsing throws.
        AppUtils.hideProgressDialog()
        var economyHandLuggage = ""
        var businessClass = ""
        // firstClass starts as "0" because it is only overwritten when the key is present, unlike
        // the other two values.
        var firstClass = "0"

        if (isOnWard) {
            try {
                var jsonObject: JSONObject? = null
                if (response.body() != null) {
                    jsonObject = JSONObject(response.body().toString())
                    // getString throws when the key is absent. The catch then skips the rest of
                    // the parsing, so the URL and the cabin text stay at their previous values.
                    this.onwardBaggageURL = jsonObject.getString("urLtocheckinRealtime")
                    // A missing apiStatus is treated the same as "fail".
                    if (jsonObject.isNull("apiStatus") || jsonObject.getString("apiStatus")
                            .equals("fail", true)
                    ) {
                        economyHandLuggage = ""
                    } else {
                        if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                            if (!jsonObject.isNull("economyHandLuggage_Ar")) {
                                economyHandLuggage = jsonObject.getString("economyHandLuggage_Ar")
                            } else economyHandLuggage = "0"

                            if (!jsonObject.isNull("businessClass_Ar")) {
                                businessClass = jsonObject.getString("businessClass_Ar")
                            } else {
                                businessClass = "0"
                            }
                            if (!jsonObject.isNull("firstClass_Ar")) {
                                firstClass = jsonObject.getString("firstClass_Ar")
                            }
                        } else {
                            if (!jsonObject.isNull("economyHandLuggage")) {
                                economyHandLuggage = jsonObject.getString("economyHandLuggage")
                            } else {
                                economyHandLuggage = "0"
                            }

                            if (!jsonObject.isNull("businessClass")) {
                                businessClass = jsonObject.getString("businessClass")
                            } else {
                                businessClass = "0"
                            }

                            if (!jsonObject.isNull("firstClass")) {
                                firstClass = jsonObject.getString("firstClass")
                            }
                        }
                        // Pick the hand luggage allowance of the booked cabin class
                        if (!mPreferencesManager.classType.equals("Y", true)) {
                            if (mPreferencesManager.classType.equals("C", true)) {
                                economyHandLuggage = businessClass
                            } else if (mPreferencesManager.classType.equals("F", true)) {
                                economyHandLuggage = firstClass
                            } else {
                                economyHandLuggage = ""
                            }
                        }
                    }
                    DebugUtil.debugMessage("Singlepax", economyHandLuggage)


                    // Only the text after the last "*" is scanned, or the whole string when there
                    // is no "*". For example, "2*7kg" gives 7. A failed apiStatus or an unknown
                    // class type leaves "", which becomes 0.
                    val f = Scanner(economyHandLuggage.substringAfterLast("*"))
                        .useDelimiter("[^0-9]+")
                    val intChecking = if (f.hasNext()) f.nextInt() else 0
                    onwardCabinBaggStr =
                        AppUtils.formatNumber(intChecking) + " " + mContext!!.getString(R.string.hand_baggage)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                var jsonObject: JSONObject? = null
                if (response.body() != null) {
                    jsonObject = JSONObject(response.body().toString())
                    this.returnBaggageURL = jsonObject.getString("urLtocheckinRealtime")
                    if (jsonObject.isNull("apiStatus") || jsonObject.getString("apiStatus")
                            .equals("fail", true)
                    ) {
                        economyHandLuggage = ""
                    } else {
                        if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                            if (!jsonObject.isNull("economyHandLuggage_Ar")) {
                                economyHandLuggage = jsonObject.getString("economyHandLuggage_Ar")
                            } else
                                economyHandLuggage = "0"

                            if (!jsonObject.isNull("businessClass_Ar")) {
                                businessClass = jsonObject.getString("businessClass_Ar")
                            } else {
                                businessClass = "0"
                            }
                            if (!jsonObject.isNull("firstClass_Ar")) {
                                firstClass = jsonObject.getString("firstClass_Ar")
                            }
                        } else {
                            if (!jsonObject.isNull("airlineName")) {
                                jsonObject.getString("airlineName")
                            }
                            if (!jsonObject.isNull("economyHandLuggage")) {
                                economyHandLuggage = jsonObject.getString("economyHandLuggage")
                            } else {
                                economyHandLuggage = "0"
                            }

                            if (!jsonObject.isNull("businessClass")) {
                                businessClass = jsonObject.getString("businessClass")
                            } else {
                                businessClass = "0"
                            }
                            if (!jsonObject.isNull("firstClass")) {
                                firstClass = jsonObject.getString("firstClass")
                            }
                        }
                        // Pick the hand luggage allowance of the booked cabin class
                        if (!mPreferencesManager.classType.equals("Y", true)) {
                            if (mPreferencesManager.classType.equals("C", true)) {
                                economyHandLuggage = businessClass
                            } else if (mPreferencesManager.classType.equals("F", true)) {
                                economyHandLuggage = firstClass
                            } else {
                                economyHandLuggage = ""
                            }
                        }
                    }
                    DebugUtil.debugMessage("Singlepax", economyHandLuggage)

                    // Unlike the onward leg, the return leg keeps the raw text after the last "*"
                    // without pulling out the digits.
                    returnCabinBaggStr =
                        economyHandLuggage.substringAfterLast("*") + " " + mContext!!.getString(R.string.hand_baggage)

                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The dialog is hidden for both legs.
     */
    override fun setFlightBaggageInfoFail(errMsg: String, isOnWard: Boolean) {
        if (isOnWard) {
            AppUtils.hideProgressDialog()
        } else {
            AppUtils.hideProgressDialog()
        }
    }

}
