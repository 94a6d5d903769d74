package com.app.rehlat.flights2.ui.fragments

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.eprofile.views.ProfileView
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights.views.JourneyDetailsView
import com.app.rehlat.flights2.callback.AddonsCallback
import com.app.rehlat.flights2.callback.ContactCallback
import com.app.rehlat.flights2.callback.FaresCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.PassportCallback
import com.app.rehlat.presenters.views.BaggageView
import java.util.ArrayList
import org.json.JSONException
import org.json.JSONObject

class SingleSrpReviewFragment : Fragment(), JourneyDetailsView, BaggageView, ProfileView, ContactInfoView, ContactCallback, PassportCallback,
    TravellerView, FaresCallback,
    AddonsCallback,
    FlightSrpCallback {

    private var mview: View? = null
    var mContext: Context? = null
    lateinit var mPreferencesManager: PreferencesManager

    /**
     * Short codes of the add-on rows made visible, appended in display order. Nothing in this
     * method clears the list.
     */
    private var addOnsDisplayed: ArrayList<String> = ArrayList()
    /**
     * Codes of the rows whose server flag pre-selects them. Always a subset of addOnsDisplayed.
     */
    private var addOnsPreselected: ArrayList<String> = ArrayList()
    /**
     * Running sum of the amounts of the pre-selected add-ons. Insurance never adds to it.
     */
    private var addOnsDisplayedTotal: Double = 0.0
    private var seatJsonObject: JSONObject? = null

    /**
     * Shows or hides each add-on row of the review screen (insurance, extra karam, no-show refund,
     * price drop and flexible pay), fills in its text and sets its check state.
     */
    @Throws(JSONException::class)
    private fun showAllAddons(mFlightsBeans: QuotaFareFlightSpecificResultBean?) {
        // Both containers start hidden. Each add-on that is shown turns ll_review_addons back on,
        // so it stays hidden when none apply.
        mview!!.findViewById<LinearLayout>(R.id.ll_review_addons).visibility = View.GONE
        mview!!.findViewById<RelativeLayout>(R.id.rl_new_addon).visibility = View.GONE
        // Only NullPointerException is caught, for example when seatJsonObject is null, and then
        // the insurance row is hidden. A missing planNameAr or markupAmount raises JSONException,
        // which leaves this method as declared.
        try {
            if (seatJsonObject!!.has("tuneInsurance")) {
                // The English plan name decides visibility even for the Arabic locale.
                if (seatJsonObject!!.getJSONObject("tuneInsurance").has("planNameEn")) {
                    addOnsDisplayed.add("ti")
                    mview!!.findViewById<RelativeLayout>(R.id.rl_insurance).visibility = View.VISIBLE
                    mview!!.findViewById<LinearLayout>(R.id.ll_review_addons).visibility = View.VISIBLE
                    if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                        // A plan name of 8 characters or fewer leaves the name and description
                        // views with whatever text they already hold.
                        if (seatJsonObject!!.getJSONObject("tuneInsurance").get("planNameAr")
                                .toString().length > 8
                        ) {
                            mview!!.findViewById<AppCompatTextView>(R.id.covid_insname).text =
                                seatJsonObject!!.getJSONObject("tuneInsurance").get("planNameAr")
                                    .toString()
                            mview!!.findViewById<AppCompatTextView>(R.id.covid_insdescrption).text =
                                "رحلة آمنة لكل مسافر   " + AppUtils.decimalFormatAmount(
                                    mContext!!,
                                    (seatJsonObject!!.getJSONObject("tuneInsurance")
                                        .get("markupAmount") as Double)
                                ) + " ${mPreferencesManager.displayCurrency} ." + mContext!!.getString(
                                    R.string.details
                                )
                        }
                        // In Arabic the underline is applied even when the length check above
                        // skipped setting the text.
                        AppUtils.setUnderLineText(
                            mview!!.findViewById<AppCompatTextView>(R.id.covid_insdescrption),
                            mContext!!.getString(R.string.details)
                        )
                    } else {
                        if (seatJsonObject!!.getJSONObject("tuneInsurance").get("planNameEn")
                                .toString().length > 8
                        ) {
                            mview!!.findViewById<AppCompatTextView>(R.id.covid_insname).text =
                                seatJsonObject!!.getJSONObject("tuneInsurance").get("planNameEn")
                                    .toString()
                            mview!!.findViewById<AppCompatTextView>(R.id.covid_insdescrption).setText("Secure trip for " + mPreferencesManager.displayCurrency + " " + AppUtils.decimalFormatAmount(
                                mContext!!,
                                (seatJsonObject!!.getJSONObject("tuneInsurance").get("markupAmount") as Double)
                            ) + ". Details")

                            AppUtils.setUnderLineText(
                                mview!!.findViewById<AppCompatTextView>(R.id.covid_insdescrption),
                                mContext!!.getString(R.string.details)
                            )
                        }
                    }
                } else {
                    mview!!.findViewById<RelativeLayout>(R.id.rl_insurance).visibility = View.GONE
                }
            } else {
                mview!!.findViewById<RelativeLayout>(R.id.rl_insurance).visibility = View.GONE
            }
        } catch (e: NullPointerException) {
            mview!!.findViewById<RelativeLayout>(R.id.rl_insurance).visibility = View.GONE
        }
        // Throws NullPointerException outside the try above when mFlightsBeans is null. A benefit
        // percent of 0 or less hides the row.
        if (mFlightsBeans!!.iskpShow && mFlightsBeans.kpBenefitPercent > 0) {
            addOnsDisplayed.add("erm")
            mview!!.findViewById<RelativeLayout>(R.id.rl_extra_karam).visibility = View.VISIBLE
            mview!!.findViewById<LinearLayout>(R.id.ll_review_addons).visibility = View.VISIBLE
            val text: String = if (LocaleHelper.getLanguage(mContext!!).equals("ar", true)) {
                // The Arabic resource carries the placeholder "٢٥٠%" and the English one "250".
                // Each is replaced with the real percent, so a percent of 300 turns the "250" in
                // the English text into "300".
                val arabicExtraKaramPer: String =
                    AppUtils.formatNumber(mFlightsBeans.kpBenefitPercent) + " %"
                mContext!!.getString(R.string.get_extra_karam)
                    .replace("٢٥٠%", arabicExtraKaramPer)
            } else {
                mContext!!.getString(R.string.get_extra_karam).replace(
                    "250",
                    mFlightsBeans.kpBenefitPercent.toString()
                )
            }
            mview!!.findViewById<AppCompatTextView>(R.id.tv_extra_desc).text = text
            AppUtils.setUnderLineText(
                mview!!.findViewById<AppCompatTextView>(R.id.tv_extra_desc),
                mContext!!.getString(R.string.details)
            )
            // Both branches write the flag and amount before setPrices runs. A row that is not
            // pre-selected is reset to false and "0", so a choice stored from an earlier screen is
            // dropped.
            if (mFlightsBeans.kpPreSelect) {
                addOnsPreselected.add("erm")
                addOnsDisplayedTotal = addOnsDisplayedTotal + mFlightsBeans.kpAmount
                mview!!.findViewById<CheckBox>(R.id.cb_extra_karam).isChecked = true
                mPreferencesManager.setIsKpAdded(true)
                mPreferencesManager.setKpAmount(mFlightsBeans.kpAmount.toString())
                setPrices()
            } else {
                mview!!.findViewById<CheckBox>(R.id.cb_extra_karam).isChecked = false
                mPreferencesManager.setIsKpAdded(false)
                mPreferencesManager.setKpAmount("0")
                setPrices()
            }
        } else {
            mview!!.findViewById<RelativeLayout>(R.id.rl_extra_karam).visibility = View.GONE
        }
        if (mFlightsBeans.isNoShowRefund) {
            addOnsDisplayed.add("mf")
            mview!!.findViewById<RelativeLayout>(R.id.rl_noshow).visibility = View.VISIBLE
            mview!!.findViewById<LinearLayout>(R.id.ll_review_addons).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(mContext!!).equals("ar", true)) {
                mview!!.findViewById<AppCompatTextView>(R.id.tv_noshow_desc).text =
                    mContext?.getString(R.string.only) + " " + AppUtils.decimalFormatAmount(
                        mContext!!,
                        mFlightsBeans.noShowRefundPerPaxAmount
                    ) + " " + mPreferencesManager!!.displayCurrency + " لكل مسافر. تفاصيل"
            } else {
                mview!!.findViewById<AppCompatTextView>(R.id.tv_noshow_desc).text =
                    mContext?.getString(R.string.only) + " " + AppUtils.decimalFormatAmount(
                        mContext!!,
                        mFlightsBeans.noShowRefundPerPaxAmount
                    ) + " " + mPreferencesManager!!.currencyType + " " + mContext!!.getString(R.string.per_traveller_details)
            }
            AppUtils.setUnderLineText(
                mview!!.findViewById<AppCompatTextView>(R.id.tv_noshow_desc),
                mContext!!.getString(R.string.details)
            )
            // Unlike extra karam and flexible pay, a row that is not pre-selected does not reset
            // the stored flag. The checkbox below follows the stored preference, so an earlier
            // user choice is kept. No setPrices call happens in this block.
            if (mFlightsBeans.noShowRefundPreSelect) {
                addOnsPreselected.add("mf")
                addOnsDisplayedTotal = addOnsDisplayedTotal + mFlightsBeans.noShowAmount
                mview!!.findViewById<CheckBox>(R.id.cb_noshow).isChecked = true
                mPreferencesManager!!.setIS_noshow_ADDED(true)
                mPreferencesManager!!.setNoshowAmount(mFlightsBeans.noShowAmount.toString())
            }
            if (mPreferencesManager.getIS_noshow_ADDED()) {
                mview!!.findViewById<CheckBox>(R.id.cb_noshow).isChecked = true
            } else {
                mview!!.findViewById<CheckBox>(R.id.cb_noshow).isChecked = false
            }
        } else {
            mview!!.findViewById<RelativeLayout>(R.id.rl_noshow).visibility = View.GONE
        }
        if (mFlightsBeans.ispdgShow) {
            addOnsDisplayed.add("pds")
            mview!!.findViewById<RelativeLayout>(R.id.rl_priceDrop).visibility = View.VISIBLE
            mview!!.findViewById<LinearLayout>(R.id.ll_review_addons).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(mContext!!).equals("ar", true)) {
                mview!!.findViewById<AppCompatTextView>(R.id.tv_pdg_desc).text = AppUtils.decimalFormatAmount(
                    mContext!!,
                    mFlightsBeans.pdgPerPaxAmount
                ) + " " + mPreferencesManager!!.displayCurrency + " لكل مسافر. " + mContext!!.getString(
                    R.string.details
                )
            } else {
                mview!!.findViewById<AppCompatTextView>(R.id.tv_pdg_desc).text = AppUtils.decimalFormatAmount(
                    mContext!!,
                    mFlightsBeans.pdgPerPaxAmount
                ) + " " + mPreferencesManager!!.currencyType + " " + mContext!!.getString(
                    R.string.per_traveller_details
                )
            }
            AppUtils.setUnderLineText(
                mview!!.findViewById<AppCompatTextView>(R.id.tv_pdg_desc),
                mContext!!.getString(R.string.details)
            )
            // Pre-selection only sets the flag here. The amount is stored in the locale branches
            // below.
            if (mFlightsBeans.pdsPreSelect) {
                addOnsPreselected.add("pds")
                addOnsDisplayedTotal = addOnsDisplayedTotal + mFlightsBeans.pdgAmount
                mview!!.findViewById<CheckBox>(R.id.cb_priceDrop).isChecked = true
                mPreferencesManager!!.setIsPdgAdded(true)
            }
            // The two locale branches differ only when the add-on is neither stored nor
            // pre-selected. Arabic clears the flag, while English leaves it as it was. Both
            // recompute prices.
            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                if (mPreferencesManager.getIsPdgAdded() || mFlightsBeans.pdsPreSelect) {
                    mPreferencesManager.setIsPdgAdded(true)
                    mPreferencesManager.setPdgAmount(mFlightsBeans.pdgAmount.toString())
                    setPrices()
                } else {
                    mPreferencesManager.setIsPdgAdded(false)
                    setPrices()
                }
            } else {
                if (mPreferencesManager.getIsPdgAdded() || mFlightsBeans.pdsPreSelect) {
                    mPreferencesManager.setIsPdgAdded(true)
                    mPreferencesManager.setPdgAmount(mFlightsBeans.pdgAmount.toString())
                    setPrices()
                } else {
                    setPrices()
                }
            }
            // The checkbox mirrors the stored flag after the branches above, not the pre-select
            // value directly.
            if (mPreferencesManager.getIsPdgAdded()) {
                mview!!.findViewById<CheckBox>(R.id.cb_priceDrop).isChecked = true
            } else {
                mview!!.findViewById<CheckBox>(R.id.cb_priceDrop).isChecked = false
            }
        } else {
            mview!!.findViewById<RelativeLayout>(R.id.rl_priceDrop).visibility = View.GONE
        }
        // Showing this row does not make ll_review_addons visible. It appears only if another
        // add-on already turned the container on.
        if (mFlightsBeans.isftShow) {
            addOnsDisplayed.add("ft")
            mview!!.findViewById<RelativeLayout>(R.id.rl_fexiblepay).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(mContext!!).equals("ar", true)) {
                mview!!.findViewById<AppCompatTextView>(R.id.tv_fexiblepay_desc).text =
                    AppUtils.decimalFormatAmount(
                        mContext!!,
                        mFlightsBeans.ftPerPaxAmount
                    ) + " " + mPreferencesManager!!.displayCurrency + " " + mContext!!.getString(
                        R.string.details
                    )
            } else {
                mview!!.findViewById<AppCompatTextView>(R.id.tv_fexiblepay_desc).text =
                    AppUtils.decimalFormatAmount(
                        mContext!!,
                        mFlightsBeans.ftPerPaxAmount
                    ) + " " + mPreferencesManager!!.currencyType + " " + mContext!!.getString(
                        R.string.details
                    )
            }
            // As with extra karam, a row that is not pre-selected overwrites any stored choice
            // with false and "0" before prices are recomputed.
            if (mFlightsBeans.ftPreSelect) {
                addOnsPreselected.add("ft")
                addOnsDisplayedTotal = addOnsDisplayedTotal + mFlightsBeans.ftAmount
                mview!!.findViewById<CheckBox>(R.id.cb_fexiblepay).isChecked = true
                mPreferencesManager.setIsftAdded(true)
                mPreferencesManager.setFtAmount(mFlightsBeans.ftAmount.toString())
                setPrices()
            } else {
                mview!!.findViewById<CheckBox>(R.id.cb_fexiblepay).isChecked = false
                mPreferencesManager.setIsftAdded(false)
                mPreferencesManager.setFtAmount("0")
                setPrices()
            }
            AppUtils.setUnderLineText(
                mview!!.findViewById<AppCompatTextView>(R.id.tv_fexiblepay_desc),
                mContext!!.getString(R.string.details)
            )
        } else {
            mview!!.findViewById<RelativeLayout>(R.id.rl_fexiblepay).visibility = View.GONE
        }
    }

}
