package com.app.rehlat.home.ui

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import com.app.rehlat.R
import com.app.rehlat.clubkaram.ui.ClubKaramHomeActivity
import com.app.rehlat.common.dto.CountryDomain
import com.app.rehlat.common.dto.CurrencyBean
import com.app.rehlat.common.loginflow.CommonLoginFlow
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.home.callback.DomainCallback
import com.app.rehlat.home.callback.HomeCallback
import com.app.rehlat.home.viewmodels.HomeScreenViewModel
import com.app.rehlat.hotels.home.view.HotelSearchView
import com.app.rehlat.pricealerts.dto.SearchObject
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import org.json.JSONObject
import java.util.Calendar
import java.util.Date
import java.util.Locale

@Suppress("OVERRIDE_DEPRECATION")
class HomeActivity  constructor() : BaseActivity(), HotelSearchView, HomeCallback, View.OnClickListener,
    DomainCallback {
    private var commonLoginFlow: CommonLoginFlow? = null
    lateinit var homeScreenViewModel: HomeScreenViewModel
    lateinit var mContext: Context
    //Home screen search object
    private var searchObject: SearchObject? = null


    private var selectedReturnDate: Date? = null
    private lateinit var journeyType: String
    private lateinit var selectedOnWardDate: Date
    private lateinit var hotelCheckoutDatae: Date


    private fun setRecentFlights() {
        if (searchObject != null) {
            // Cleared before saving so the stored search no longer counts as a first launch.
            searchObject!!.firstLaunch = false
            mPreferencesManager.setSearchObject(Gson().toJson(searchObject))

            val source: String =
                searchObject!!.from.toString() + " - " + searchObject!!.to.toString()

            if (searchObject!!.from != null && searchObject!!.from.length > 0) {
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    findViewById<AppCompatTextView>(R.id.tv_f_from).text =
                        searchObject!!.from.toString() + " - " + searchObject!!.fromCityAr +
                                ", " + searchObject!!.fromCountryAr
                } else {
                    findViewById<AppCompatTextView>(R.id.tv_f_from).text =
                        searchObject!!.from.toString() + " - " + searchObject!!.fromCity + ", " +
                                searchObject!!.fromCountry
                }
            }
            if (searchObject!!.to != null && searchObject!!.to.length > 0) {
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    findViewById<AppCompatTextView>(R.id.tv_f_to).text =
                        searchObject!!.to.toString() + " - " + searchObject!!.toCityAr + ", " +
                                searchObject!!.toCountryAr
                } else {
                    findViewById<AppCompatTextView>(R.id.tv_f_to).text =
                        searchObject!!.to.toString() + " - " + searchObject!!.toCity + ", " + searchObject!!.toCountry
                }
            }
            getFares(searchObject!!)
            // Assigned before setFlightTripType() so the trip type comes from the restored search.
            journeyType = searchObject!!.tripType
            setFlightTripType()

            // selectedOnWardDate is lateinit and is read below. Every path here, including a parse
            // exception, must assign it and falls back to today.
            try {
                if (searchObject!!.depDate != null && searchObject!!.depDate.length > 0) {
                    selectedOnWardDate = Constants.getParseFormattoDate(
                        searchObject!!.depDate,
                        "yyyyMMdd"
                    )
                    if (selectedOnWardDate != null) {
                        onWardDatesDisplaying(selectedOnWardDate)
                    } else {
                        selectedOnWardDate = Date()
                        onWardDatesDisplaying(selectedOnWardDate)
                    }

                } else {
                    selectedOnWardDate = Date()
                    onWardDatesDisplaying(selectedOnWardDate)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                selectedOnWardDate = Date()
                onWardDatesDisplaying(selectedOnWardDate)
            }

            // Example: source "KWI - DXB", 5 March, 2 adults, 1 child and 0 infants give "KWI -
            // DXB . 05 Mar  . 3 travellers".
            var domesticPaxInfo = source + " . " + Constants.getDatetoStringEnAr(
                "dd MMM ",
                selectedOnWardDate
            )

            domesticPaxInfo = domesticPaxInfo + " . " + AppUtils.formatNumber(
                searchObject!!.adults +
                        searchObject!!.children + searchObject!!.infant
            ) +
                    " " + mContext.getString(R.string.travellers)

            findViewById<AppCompatTextView>(R.id.tv_f_h_recent_search).text = domesticPaxInfo

            // Compared with the localized return_date string, so a stored tripType only matches
            // text in the current language.
            if (searchObject!!.tripType.equals(
                    mContext.getString(R.string.return_date),
                    ignoreCase = true
                ) && searchObject!!.returnDate != null && searchObject!!.returnDate.length != 0
            ) {
                selectedReturnDate =
                    Constants.getParseFormattoDate(searchObject!!.returnDate, "yyyyMMdd")
                if (selectedReturnDate != null) returnDatesDisplaying(
                    selectedReturnDate!!
                )
                Constants.getDatetoStringEnAr("dd MMM ", selectedReturnDate)
            }

        } else {
            findViewById<RelativeLayout>(R.id.rl_search_expand).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_recent_search_layout).visibility = View.GONE
            // A fresh SearchObject keeps the !! accesses below from throwing when nothing was
            // saved.
            searchObject = SearchObject()
            selectedOnWardDate = Date()

            onWardDatesDisplaying(selectedOnWardDate)
            setFlightTripType()
        }

        // Set in both branches. On first use this is the default trip type of a new SearchObject.
        journeyType = searchObject!!.tripType

        var classType: String = mContext.getString(R.string.ecconomy)
        // Infants count toward the traveller total, the same as in the recent-search line.
        val totalPassengers = searchObject!!.adults + (searchObject!!.infant)+searchObject!!.children
        if (searchObject!!.classtype != null && searchObject!!.classtype.length > 0) {
            // Locale.ROOT keeps the lowercase code stable whatever the device locale is. Codes
            // other than c, y and f show as economy.
            val ct = searchObject!!.classtype.lowercase(Locale.ROOT)
            classType = when (ct) {
                "c" -> mContext.getString(R.string.business)
                "y" -> mContext.getString(R.string.economy)
                "f" -> mContext.getString(R.string.firstclass)
                else -> mContext.getString(R.string.economy)
            }
        }
        findViewById<AppCompatTextView>(R.id.tv_f_pax_class).setText(AppUtils.formatNumber(totalPassengers) + " " + mContext.getString(R.string.travellers)+", "+classType)
    }

    /**
     * Moves the hotel checkout one day later, for example the 31st to the 1st of the next month.
     * hotelCheckoutDatae must already be assigned or this throws.
     */
    private fun setHotelCalendarDates() {
        val cal = Calendar.getInstance()
        cal.time = this.hotelCheckoutDatae
        cal.add(Calendar.DATE, 1)
        this.hotelCheckoutDatae = cal.time
    }

    fun closeFragment() {
        val animDown = AnimationUtils.loadAnimation(mContext, R.anim.slide_down)
        // The frame is hidden at once after the slide-down animation starts.
        findViewById<FrameLayout>(R.id.home_frame).startAnimation(animDown)
        findViewById<FrameLayout>(R.id.home_frame).visibility = View.GONE
        hideKeyBoard()
    }


    private fun hideKeyBoard() {
        val inputManager = mContext
            .getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager
        inputManager.hideSoftInputFromWindow(
            findViewById<RelativeLayout>(R.id.rl_home).windowToken,
            0
        )
    }

    private fun navigateToSpinAWheel() {
        // Logged-out users get the login popup instead. If commonLoginFlow is null, nothing
        // happens.
        if (mPreferencesManager.userLoginStatus) {
            val bundle = Bundle()
            bundle.putBoolean("spinAndWinClick", true)
            CrossFadeUtils.crossFadeAnimation(mActivity, ClubKaramHomeActivity::class.java, bundle, false, false)
        } else {
            commonLoginFlow?.showLoginPopupDialog()
        }

    }



    @RequiresApi(Build.VERSION_CODES.M)
    override fun onDomainClick(
        countryDomain: CountryDomain,
        currecnyBean: CurrencyBean,
        dialog: Dialog
    ) {
        // Marked as shown before the profile check, so the flag is set whatever the lookup
        // returns.
        mPreferencesManager.setDomainInfoShown(true)


        if (mPreferencesManager.userLoginStatus) {
            val `object` = JsonObject()
            `object`.addProperty("profileID", mPreferencesManager.getProfileProfileId())
            // A null domain is sent as an empty string.
            homeScreenViewModel.getProfile(mContext, `object`, countryDomain.domain ?: "")
                .observe(this) { profile ->
                    if (profile != null) {
                        // B2B agents keep their current domain and only see the message. A profile
                        // with no user throws here.
                        if (profile.user!!.isB2BAgent) {
                            Toast.makeText(
                                mContext,
                                getString(R.string.b2b_agent_error_message),
                                Toast.LENGTH_LONG
                            ).show()
                        } else if (mPreferencesManager.isDomainSelectingStatus) {
                            userDomainChange(countryDomain, currecnyBean, dialog)
                            setCurrency(currecnyBean, dialog)
                        } else {
                            userDomainChange(countryDomain, currecnyBean, dialog)
                        }
                    } else {
                        // A failed profile lookup still applies the domain change after the
                        // message, the same as for a logged-out user.
                        Toast.makeText(mContext, getString(R.string.oops_something), Toast.LENGTH_LONG)
                            .show()
                        if (mPreferencesManager.isDomainSelectingStatus) {
                            userDomainChange(countryDomain, currecnyBean, dialog)
                            setCurrency(currecnyBean, dialog)
                        } else {
                            userDomainChange(countryDomain, currecnyBean, dialog)
                        }
                    }

                }
        } else {
            if (mPreferencesManager.isDomainSelectingStatus) {
                userDomainChange(countryDomain, currecnyBean, dialog)
                setCurrency(currecnyBean, dialog)
            } else {
                userDomainChange(countryDomain, currecnyBean, dialog)
            }
        }

    }

    /**
     * Saves the chosen domain on the profile. A null response is ignored and exceptions are only
     * logged.
     */
    private fun placeDomainNameSaveService(domainName: String?) {
        try {
            val jsonObject = JsonObject()
            jsonObject.addProperty("ProfileId", mPreferencesManager.profileProfileId)
            jsonObject.addProperty("UserDomain", domainName)

            profileScreenViewModel.addUserDomainByProfileId(mContext, jsonObject, version)
                    .observe(
                        this,
                        Observer { `object` ->
                            if (`object` != null) {
                                handleAddUserDomainByProfileIdSuccess(`object`)
                            }
                        })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun handleAddUserDomainByProfileIdSuccess(response: JsonObject?) {

        try {
            if (response != null) {
                val jsonObject = JSONObject(response.toString())
                // The progress dialog is hidden only for a non-null response that parses as JSON.
                AppUtils.hideProgressDialog()
                // A missing "userDomain" key throws and is caught, so the stored domain name stays
                // unchanged.
                mPreferencesManager.setUserSelectedDomainName(jsonObject.getString("userDomain"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
