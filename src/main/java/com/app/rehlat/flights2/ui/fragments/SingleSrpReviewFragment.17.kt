package com.app.rehlat.flights2.ui.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.common.analytics.CommonFirebaseEventTracker
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.ui.ListViewExpand.AddBaggageExpListItem
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.eprofile.views.ProfileView
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.dto.FareQuoteExtraServiceMystiflyBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.utils.AddBaggageDialog2
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights.views.JourneyDetailsView
import com.app.rehlat.flights2.callback.AddonsCallback
import com.app.rehlat.flights2.callback.ContactCallback
import com.app.rehlat.flights2.callback.FaresCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.PassportCallback
import com.app.rehlat.presenters.views.BaggageView
import java.util.ArrayList

class SingleSrpReviewFragment : Fragment(), JourneyDetailsView, BaggageView, ProfileView,
    ContactInfoView, ContactCallback, PassportCallback, TravellerView,
    FaresCallback, AddonsCallback, FlightSrpCallback {

    private var mview: View? = null
    private var mActivity: Activity? = null
    private var mFlightsBeans: QuotaFareFlightSpecificResultBean? = null
    /**
     * This is subtracted from the amount passed to the baggage dialog.
     */
    private var addinalBaggagePrice: Double = 0.0
    private var tuneamount: Double = 0.0
    private var tuneInsurancecheecked: Boolean? = false
    internal var mContext: Context? = null

    // pax adult
    private var adultPax: AdultBean? = null
    private var isPassportFilled = false
    private var isPassportStatus = false

    // for fare section
    private var onlineCheckin: Boolean = false
    private var onwardAddBaggage: Boolean = false
    private var retrunAddBaggage: Boolean = false

    private var onWardAddBaggageExpListItems: List<AddBaggageExpListItem>? = null
    private var returnAddBaggageExpListItems: List<AddBaggageExpListItem>? = null

    private var departureFareQuoteExtraServiceMystiflyBeans: List<FareQuoteExtraServiceMystiflyBean>? = null
    private var returnFareQuoteExtraServiceMystiflyBeans: List<FareQuoteExtraServiceMystiflyBean>? = null

    private var resultBean: com.app.rehlat.flights2.dto.Result? = null

    private val animOnwardTravellersBagg: ArrayList<String> = ArrayList()
    private val animReturnTravellersBagg: ArrayList<String> = ArrayList()

    private var onwardCabinBaggStr: String = ""
    private var returnCabinBaggStr: String = ""

    private fun initViews() {
        // The insurance choice is kept on the Application, not this fragment, so the checkbox is
        // set from that shared flag.
        if ((mContext!!.applicationContext as Application).tuneInsuranceSelected) {
            mview!!.findViewById<CheckBox>(R.id.covidToggleButton).isChecked = true
            try {
                // If tuneInsurance or markupAmount is missing or not numeric, the exception is
                // ignored: tuneamount keeps its old value, setPrices is skipped, and the passport
                // status is still updated below.
                tuneamount = ((this@SingleSrpReviewFragment.context)!!.applicationContext as Application).seatDetailsObject.getJSONObject("tuneInsurance").get("markupAmount").toString().toDouble()
                setPrices()
            } catch (e: Exception) {
            }
            settingPassportDetailsStatusType(mFlightsBeans!!)
        } else {
            mview!!.findViewById<CheckBox>(R.id.covidToggleButton).isChecked = false
        }
        // The listener is attached only after the checkbox state is restored above, so restoring
        // it does not run saveData or change the passport state.
        mview!!.findViewById<CheckBox>(R.id.covidToggleButton).setOnCheckedChangeListener { buttonView, isChecked ->
            saveData()
            if (isChecked) {
                isPassportStatus = true
                tuneInsurancecheecked = true
                // The fill flag is reset only when the section was hidden, so details already
                // shown are not marked as unfilled.
                if (mview!!.findViewById<RelativeLayout>(R.id.rl_passport).visibility != View.VISIBLE) {
                    mview!!.findViewById<RelativeLayout>(R.id.rl_passport).visibility = View.VISIBLE
                    isPassportFilled = false
                }
                (mContext!!.applicationContext as Application).tuneInsuranceSelected = true

                settingPassportDetailsStatusType(mFlightsBeans!!)

                // This isNull check stops a missing tuneInsurance entry from throwing here; prices
                // are then left unchanged while the box stays checked.
                if (!(mContext!!.applicationContext as Application).seatDetailsObject.isNull("tuneInsurance")) {
                    tuneamount = ((mContext!!.applicationContext) as Application).seatDetailsObject.getJSONObject("tuneInsurance").get("markupAmount").toString().toDouble()
                    setPrices()
                }
            } else {
                tuneInsurancecheecked = false
                // While isPassportStatus is true, unchecking leaves the passport section visible
                // and its fill flag unchanged.
                if (!isPassportStatus) {
                    mview!!.findViewById<RelativeLayout>(R.id.rl_passport).visibility = View.GONE
                    isPassportFilled = true
                }
                (mContext!!.applicationContext as Application).tuneInsuranceSelected = false
                settingPassportDetailsStatusType(mFlightsBeans!!)

                if (!(mContext!!.applicationContext as Application).tuneInsuranceSelected) {
                    mview!!.findViewById<CheckBox>(R.id.covidToggleButton).isChecked = false
                }
                setPrices()

            }
            fillPassportDetails(adultPax!!)
        }

        mview!!.findViewById<RelativeLayout>(R.id.rl_baggage_cancellation).setOnClickListener {
            showBaggage()
            CommonFirebaseEventTracker.flightBaggage(mContext!!, Bundle(), mPreferencesManager)
        }

        // A null list shows the container; only a non-null empty list hides it. For return
        // journeys it is hidden only when both lists are non-null and empty.
        if (onwardAddBaggage || retrunAddBaggage) {
            if (mPreferencesManager.journeyType.equals(mContext!!.getString(R.string.onward), true)) {
                if (departureFareQuoteExtraServiceMystiflyBeans != null && departureFareQuoteExtraServiceMystiflyBeans!!.size == 0) {
                    mview!!.findViewById<RelativeLayout>(R.id.extraBaggageContainer).visibility = View.GONE
                } else {
                    mview!!.findViewById<RelativeLayout>(R.id.extraBaggageContainer).visibility = View.VISIBLE
                }
            } else {
                if (returnFareQuoteExtraServiceMystiflyBeans != null && returnFareQuoteExtraServiceMystiflyBeans!!.size == 0) {
                    if (departureFareQuoteExtraServiceMystiflyBeans != null && departureFareQuoteExtraServiceMystiflyBeans!!.size == 0) {
                        mview!!.findViewById<RelativeLayout>(R.id.extraBaggageContainer).visibility = View.GONE
                    } else {
                        mview!!.findViewById<RelativeLayout>(R.id.extraBaggageContainer).visibility = View.VISIBLE
                    }
                } else {
                    mview!!.findViewById<RelativeLayout>(R.id.extraBaggageContainer).visibility = View.VISIBLE
                }
            }


            // The label uses the first departure option, then the first return option, else stays
            // empty. A null amount shows as 0.0.
            val stringBuilder: StringBuilder?
            if (departureFareQuoteExtraServiceMystiflyBeans != null && departureFareQuoteExtraServiceMystiflyBeans!!.size > 0) {
                var strBagg = if (LocaleHelper.getLanguage(mContext).equals("ar")) departureFareQuoteExtraServiceMystiflyBeans!![0].bagValueAr else departureFareQuoteExtraServiceMystiflyBeans!![0].bagValue

                // The match is case-insensitive, but the replace only removes the exact prefix
                // "Total in ". For example, "Total in 20Kg" becomes "20Kg".
                if (strBagg.contains("total", true)) {
                    strBagg = strBagg.replace("Total in ", "")
                }
                // Arabic puts the amount first and uses displayCurrency. Other languages put
                // currencyType first.
                stringBuilder = if (LocaleHelper.getLanguage(mContext).equals("ar", true))
                    StringBuilder().append(AppUtils.decimalCouponFormatAmountWithTwoDigits(mContext, departureFareQuoteExtraServiceMystiflyBeans!![0].amount ?: 0.0))
                            .append(" ").append(mPreferencesManager.displayCurrency)
                            .append(" / ").append(strBagg) else
                    StringBuilder().append(mPreferencesManager.currencyType).append(" ")
                            .append(AppUtils.decimalCouponFormatAmountWithTwoDigits(mContext, departureFareQuoteExtraServiceMystiflyBeans!![0].amount ?: 0.0))
                            .append(" / ").append(strBagg)
            } else if (returnFareQuoteExtraServiceMystiflyBeans != null && returnFareQuoteExtraServiceMystiflyBeans!!.size > 0) {
                var strBagg = if (LocaleHelper.getLanguage(mContext).equals("ar")) returnFareQuoteExtraServiceMystiflyBeans!![0].bagValueAr else returnFareQuoteExtraServiceMystiflyBeans!![0].bagValue

                if (strBagg.contains("total", true)) {
                    strBagg = strBagg.replace("Total in ", "")
                }
                stringBuilder = if (LocaleHelper.getLanguage(mContext).equals("ar", true))
                    StringBuilder().append(AppUtils.decimalCouponFormatAmountWithTwoDigits(mContext, returnFareQuoteExtraServiceMystiflyBeans!![0].amount ?: 0.0))
                            .append(" ").append(mPreferencesManager.displayCurrency)
                            .append(" / ").append(strBagg) else
                    StringBuilder().append(mPreferencesManager.currencyType).append(" ")
                            .append(AppUtils.decimalCouponFormatAmountWithTwoDigits(mContext, returnFareQuoteExtraServiceMystiflyBeans!![0].amount ?: 0.0))
                            .append(" / ").append(strBagg)
            } else {
                stringBuilder = StringBuilder().append("")
            }

            mview!!.findViewById<AppCompatTextView>(R.id.extraBaggageStartinigTxt).text = stringBuilder.toString()
            mview!!.findViewById<AppCompatTextView>(R.id.extraBaggageAddTxt).setOnClickListener {
                // The dialog gets the fare without the baggage already added. For example,
                // finalPrice 120 plus online check-in 5, minus baggage 15, gives 110.
                var amount = finalPrice
                if (onlineCheckin) {
                    amount += mFlightsBeans!!.onlineCheckinAmt
                }

                AddBaggageDialog2(mContext, mActivity, mFlightsBeans!!.fromCity, mFlightsBeans!!.toCity,
                        onWardAddBaggageExpListItems, returnAddBaggageExpListItems, amount - addinalBaggagePrice,
                        departureFareQuoteExtraServiceMystiflyBeans, returnFareQuoteExtraServiceMystiflyBeans,
                        this@SingleSrpReviewFragment.addonBaggageCompletedCallBack(), this@SingleSrpReviewFragment.addonReturnBaggageCompletedCallBack(), mContext!!.getString(R.string.onward), if (animOnwardTravellersBagg.size > 0) animOnwardTravellersBagg[0] else "",
                        if (animReturnTravellersBagg.size > 0) animReturnTravellersBagg[0] else "", resultBean!!)
            }
            // Same as the add dialog, except that with no traveller baggage entry it passes the
            // cabin baggage strings instead of "".
            mview!!.findViewById<AppCompatTextView>(R.id.extraBaggageModifyTxt).setOnClickListener {
                var amount = finalPrice
                if (onlineCheckin) {
                    amount += mFlightsBeans!!.onlineCheckinAmt
                }

                AddBaggageDialog2(mContext, mActivity, mFlightsBeans!!.fromCity, mFlightsBeans!!.toCity,
                        onWardAddBaggageExpListItems, returnAddBaggageExpListItems, amount - addinalBaggagePrice,
                        departureFareQuoteExtraServiceMystiflyBeans, returnFareQuoteExtraServiceMystiflyBeans,
                        this@SingleSrpReviewFragment.addonBaggageCompletedCallBack(), addonReturnBaggageCompletedCallBack(), mContext!!.getString(R.string.onward),
                        if (animOnwardTravellersBagg.size > 0) animOnwardTravellersBagg[0] else onwardCabinBaggStr,
                        if (animReturnTravellersBagg.size > 0) animReturnTravellersBagg[0] else returnCabinBaggStr, resultBean!!)
            }
        }
    }

}
