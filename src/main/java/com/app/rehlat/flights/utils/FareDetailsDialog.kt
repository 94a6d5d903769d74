/*
 * Builds, shows and fills a fare-details dialog for a flight booking. The constructor inflates the
 * layout, reads flags and amounts from PreferencesManager and the stored SearchObject, and shows
 * or hides the add-on price rows. It then shows the dialog and wires its listeners, and calls
 * fareDetails to fill the route labels, baggage, fee notes and the per-passenger breakdown with
 * its computed total. A radio group switches between four panels through four small methods, each
 * showing one panel and hiding the other three. setBaggageInfo and getStringBuilder format baggage
 * allowances and fee amounts for the current locale.
 */
package com.app.rehlat.flights.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.MaterialRippleLayout
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights2.adapters.CancellationAdapter
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.pricealerts.dto.SearchObject
import com.app.rehlat.utils.DebugUtil
import com.google.gson.Gson

import org.json.JSONException

import java.util.ArrayList
import java.util.Locale
import java.util.Scanner

/**
 * Does all of its work in the constructor, so creating an instance builds the dialog, shows it and
 * wires it up. The JSONException declared here can come from the tune insurance lookup, which
 * reads seatDetailsObject with getJSONObject and fails when its "tuneInsurance" entry is missing.
 * mContext must be an Activity, because the constructor casts it to one before showing the dialog.
 */
class FareDetailsDialog @Throws(JSONException::class) constructor(private val mContext: Context,
                        activity: Activity,
                        private val mFlightsBeans: QuotaFareFlightSpecificResultBean?,
                        private val mCancellationFee: Double,
                        private val mItinaryChangeFee: Double,
                        isItFromJourneyDetailsActivity: Boolean,
                        private val mBrbCurrency: String?,
                        private val mBrbAmount: Double,
                        onlineCheckinStatus: Boolean,
                        private val checkinAmt: Double?,
                        private val mContinueCallbackListener: CallBackUtils.ContinueCallbackListener?,
                        totalAirfare: String,
                        isItPayNow: Boolean,
                        flightImage: String,
                        flightName: String?,
                        isCouponApplied: Boolean,
                        additionalBg: String,
                        additionalBgPrice: Double,
                        mcFarAmt: Double?,
                        misWithCancellationProtection: Boolean,
                        couponStatus: Boolean,
                        couponAmt: String?,
                        var couponType: String?,
                        var isWhatsAppOpted: Boolean,
                        var whatsAppAmount: Double,
                        val isFromSeatSelection: Boolean,
                        val selectedSeatSum: Double,
                        var finalAmount: Double) {


    // Copy of the onlineCheckinStatus argument. It decides whether the check-in row and amount
    // count in fareDetails, and it is passed to gotoNextScreen when the continue button is
    // pressed.
    private var monlineCheckinStatus: Boolean = false
    private val TAG = FareDetailsDialog::class.java.simpleName
    // Total airfare kept as text. It is parsed with parseDouble only when the header price is
    // written, so a non-numeric value throws NumberFormatException at that point.
    private var mTotalAirfare = ""
    // Only the emptiness of this text is used: a non-empty value shows the extra-baggage row, and
    // the price comes from additionalbaggagePrice.
    private var additionalBaggage = ""
    private var additionalbaggagePrice = 0.0
    private var mIsCouponApplied = false
    // Stays 0.0 unless a coupon is applied and couponAmt is non-null, so the coupon row and the
    // total deduction are skipped when no amount was parsed.
    private var couponAmount = 0.0
    // The one Dialog that all lookups in this class go through; fareDetails receives this same
    // object as its convertView parameter.
    internal val dialog: Dialog
    private var isWithCancellationProtection = false
    private val mPreferencesManager: PreferencesManager
    private var isItFromJournyDetails = false
    private var cFarAmt = 0.0
    // Passenger counts for the search, read from the JSON in preferences; adults, children and
    // infant drive the breakdown labels and the child and infant baggage rows.
    private var searchObject: SearchObject = SearchObject()

    init {
        // setContentView must run before any findViewById below, because every lookup in this
        // class expects the review_dialog_faredetails views to be present.
        this.dialog = Dialog(mContext, R.style.Theme_CustomDialog_dialog)
        this.dialog.setContentView(R.layout.review_dialog_faredetails)
        this.dialog.setCanceledOnTouchOutside(true)
        this.dialog.setCancelable(true)
        monlineCheckinStatus = onlineCheckinStatus
        additionalBaggage = additionalBg
        additionalbaggagePrice = additionalBgPrice
        mIsCouponApplied = couponStatus
        // parseDouble throws NumberFormatException for a non-numeric couponAmt, and that exception
        // leaves the constructor; with couponStatus false the string is ignored.
        if (couponStatus && couponAmt != null) {
            couponAmount = java.lang.Double.parseDouble(couponAmt)
        }
        mTotalAirfare = totalAirfare
        isWithCancellationProtection = misWithCancellationProtection
        mPreferencesManager = PreferencesManager.instance(mContext)
        // Replaces the default SearchObject with the one saved in preferences, so the counts used
        // in fareDetails reflect the stored search rather than an empty object.
        searchObject = Gson().fromJson(mPreferencesManager.searchObject, SearchObject::class.java)
        // The window exists once content is set, which is why the !! holds; the dialog is sized to
        // the device width and the full parent height.
        val window = this.dialog.window!!
        window.setLayout(AppUtils.getDeviceWidth(mContext), LinearLayout.LayoutParams.MATCH_PARENT)
        val animation = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
        val layout = this.dialog.findViewById<LinearLayout>(R.id.fareDetailsParentLayout)

        // The price-drop row appears only when the preference flag is set and pdgAmount is
        // non-zero. Either a false flag or a zero amount hides it. The flag alone makes
        // mFlightsBeans required here, since it is read with !!.
        if (mPreferencesManager.getIsPdgAdded()) {
            if (mFlightsBeans!!.pdgAmount != 0.0) {
                // Arabic uses the Ar variant with the bare amount; other languages prepend a space
                // to the amount. The same split is repeated for every price row in this class.
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    val str = com.app.rehlat.hotels.common.utils.AppUtils.spannableWithArColorString(mPreferencesManager.getDisplayCurrency(), AppUtils.decimalFormatAmount(mContext, mFlightsBeans.pdgAmount),
                            1.2f, "#1e1c66")
                    this.dialog.findViewById<TextView>(R.id.tv_priceTitle).text = str
                } else {
                    val str = com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString(mPreferencesManager.getDisplayCurrency(), " " + AppUtils.decimalFormatAmount(mContext, mFlightsBeans.pdgAmount),
                            1.2f, "#1e1c66")
                    this.dialog.findViewById<TextView>(R.id.tv_priceTitle).text = str
                }
                this.dialog.findViewById<LinearLayout>(R.id.ll_priceDrop).visibility = View.VISIBLE
            } else {
                this.dialog.findViewById<LinearLayout>(R.id.ll_priceDrop).visibility = View.GONE
            }

        } else {
            this.dialog.findViewById<LinearLayout>(R.id.ll_priceDrop).visibility = View.GONE

        }

        // Unlike the price-drop row, no-show shows whenever its preference flag is set, even when
        // noShowAmount is zero, and a null mFlightsBeans throws here.
        if (mPreferencesManager.getIS_noshow_ADDED()) {
            this.dialog.findViewById<LinearLayout>(R.id.ll_noshow).visibility = View.VISIBLE

            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                val str = com.app.rehlat.hotels.common.utils.AppUtils.spannableWithArColorString(mPreferencesManager.getDisplayCurrency(), AppUtils.decimalFormatAmount(mContext, mFlightsBeans!!.noShowAmount),
                        1.2f, "#1e1c66")
                this.dialog.findViewById<TextView>(R.id.tv_noshow_price).setText(str)
            } else {
                val str = com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString(mPreferencesManager.getDisplayCurrency(), " " + AppUtils.decimalFormatAmount(mContext, mFlightsBeans!!.noShowAmount),
                        1.2f, "#1e1c66")
                this.dialog.findViewById<TextView>(R.id.tv_noshow_price).setText(str)
            }
        } else {
            this.dialog.findViewById<LinearLayout>(R.id.ll_noshow).visibility = View.GONE
        }

        // Flexible-pay row needs both the preference flag and an ftAmount above zero; either
        // condition failing hides the row.
        if (mPreferencesManager.getIsftAdded()) {
            if (mFlightsBeans!!.ftAmount > 0) {
                this.dialog.findViewById<LinearLayout>(R.id.ll_flexiblepay).visibility = View.VISIBLE
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    val str = com.app.rehlat.hotels.common.utils.AppUtils.spannableWithArColorString(mPreferencesManager.getDisplayCurrency(), AppUtils.decimalFormatAmount(mContext, mFlightsBeans.ftAmount),
                            1.2f, "#1e1c66")
                    this.dialog.findViewById<TextView>(R.id.flex_price).setText(str)
                } else {
                    val str = com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString(mPreferencesManager.getDisplayCurrency(), " " + AppUtils.decimalFormatAmount(mContext, mFlightsBeans.ftAmount),
                            1.2f, "#1e1c66")
                    this.dialog.findViewById<TextView>(R.id.flex_price).setText(str)
                }
            } else {
                this.dialog.findViewById<LinearLayout>(R.id.ll_flexiblepay).visibility = View.GONE
            }
        } else {
            this.dialog.findViewById<LinearLayout>(R.id.ll_flexiblepay).visibility = View.GONE
        }

        // Same rule as flexible pay: the extra karam row shows only for a set isKpAdded flag with
        // kpAmount above zero.
        if (mPreferencesManager.isKpAdded) {
            if (mFlightsBeans!!.kpAmount > 0) {
                this.dialog.findViewById<LinearLayout>(R.id.ll_extra_karam).visibility = View.VISIBLE
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    val str = com.app.rehlat.hotels.common.utils.AppUtils.spannableWithArColorString(mPreferencesManager.getDisplayCurrency(), AppUtils.decimalFormatAmount(mContext, mFlightsBeans.kpAmount),
                            1.2f, "#1e1c66")
                    this.dialog.findViewById<TextView>(R.id.extra_karam_price).setText(str)
                } else {
                    val str = com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString(mPreferencesManager.getDisplayCurrency(), " " + AppUtils.decimalFormatAmount(mContext, mFlightsBeans.kpAmount),
                            1.2f, "#1e1c66")
                    this.dialog.findViewById<TextView>(R.id.extra_karam_price).setText(str)
                }
            } else {
                this.dialog.findViewById<LinearLayout>(R.id.ll_extra_karam).visibility = View.GONE
            }
        } else {
            this.dialog.findViewById<LinearLayout>(R.id.ll_extra_karam).visibility = View.GONE
        }
        // Starts the popup_show animation on the parent layout; the close handler later runs
        // popup_hide on the same layout.
        layout.visibility = View.VISIBLE
        layout.animation = animation
        this.isItFromJournyDetails = isItFromJourneyDetailsActivity
        // A null mcFarAmt leaves cFarAmt at 0.0.
        if (mcFarAmt != null) {
            cFarAmt = mcFarAmt
        }
        // The dialog is shown only while the Activity is not finishing. The row updates after this
        // still apply, because they change views of the already-shown dialog.
        if (!(mContext as Activity).isFinishing)
            this.dialog.show()
        // Needs both the applied flag and a parsed amount above zero. The amount is prefixed with
        // "( - )" to read as a deduction; in this row the Arabic branch also prepends a space.
        if (couponStatus && couponAmount > 0) {
            this.dialog.findViewById<LinearLayout>(R.id.coupon_price_layout).visibility = View.VISIBLE
            val str: SpannableString
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                val s = com.app.rehlat.hotels.common.utils.AppUtils.spannableWithArColorString(mPreferencesManager.getDisplayCurrency(), " " + AppUtils.decimalFormatAmount(mContext, couponAmount), 1.2f, "#1e1c66")
                str = s
                this.dialog.findViewById<CustomFontTextView>(R.id.coupon_price).text = TextUtils.concat("( - )", str)

            } else {
                str = com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString(mPreferencesManager.getDisplayCurrency(), " " + AppUtils.decimalFormatAmount(mContext, couponAmount),
                        1.2f, "#1e1c66")
                this.dialog.findViewById<CustomFontTextView>(R.id.coupon_price).text = TextUtils.concat("( - )", str)
            }
        } else {
            this.dialog.findViewById<LinearLayout>(R.id.coupon_price_layout).visibility = View.GONE
        }
        // The seat row is driven by selectedSeatSum alone; zero or a negative sum hides it.
        if (selectedSeatSum > 0.0) {
            this.dialog.findViewById<LinearLayout>(R.id.farebreakupSeatlayout).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                this.dialog.findViewById<CustomFontTextView>(R.id.farebreakupSeatprice).text = com.app.rehlat.hotels.common.utils.AppUtils.spannableWithArColorString(mPreferencesManager.getDisplayCurrency(), AppUtils.decimalFormatAmount(mContext, selectedSeatSum), 1.2f, "#1e1c66")
            } else {
                this.dialog.findViewById<CustomFontTextView>(R.id.farebreakupSeatprice).text = com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString(mPreferencesManager.getDisplayCurrency(), AppUtils.decimalFormatAmount(mContext, selectedSeatSum), 1.2f, "#1e1c66")
            }

        } else {
            this.dialog.findViewById<LinearLayout>(R.id.farebreakupSeatlayout).visibility = View.GONE
        }
        // The flag comes from the Application object rather than from the constructor arguments.
        // markupAmount goes through toString before parseDouble, so it may be stored either as a
        // JSON number or as numeric text.
        if ((mContext.getApplicationContext() as Application).tuneInsuranceSelected) {
            this.dialog.findViewById<LinearLayout>(R.id.farebreakuptunelayout).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                val amount = java.lang.Double.parseDouble((Application.context as Application).seatDetailsObject
                        .getJSONObject("tuneInsurance").get("markupAmount").toString())
                this.dialog.findViewById<CustomFontTextView>(R.id.farebreakuptuneprice).text = com.app.rehlat.hotels.common.utils.AppUtils.spannableWithArColorString(mPreferencesManager.getDisplayCurrency(), AppUtils.decimalFormatAmount(mContext, amount), 1.2f, "#1e1c66")
            } else {
                val amount = java.lang.Double.parseDouble((Application.context as Application).seatDetailsObject
                        .getJSONObject("tuneInsurance").get("markupAmount").toString())
                this.dialog.findViewById<CustomFontTextView>(R.id.farebreakuptuneprice).text = com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString(mPreferencesManager.getDisplayCurrency(), AppUtils.decimalFormatAmount(mContext, amount), 1.2f, "#1e1c66")
            }

        } else {
            this.dialog.findViewById<LinearLayout>(R.id.farebreakuptunelayout).visibility = View.GONE
        }

        // Dismissal waits for onAnimationEnd, so the popup_hide animation plays fully before the
        // dialog closes; info_imageview below dismisses at once with no animation.
        this.dialog.findViewById<RelativeLayout>(R.id.close_faredetails).setOnClickListener {
            val zoomin = AnimationUtils.loadAnimation(mContext, R.anim.popup_hide)
            zoomin.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}

                // Close the dialog once the hide animation has finished
                override fun onAnimationEnd(animation: Animation) {
                    dialog.dismiss()
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            layout.startAnimation(zoomin)

        }

        // fareDetails runs after the header rows are set. Failures inside its try block are caught
        // there, but a null availJrnyNum raises an exception before that try and leaves the
        // constructor.
        fareDetails(this.dialog)

        // The !! makes a non-null mFlightsBeans a requirement of the constructor: fareDetails
        // skips its flight section for a null bean, but this line then throws.
        DebugUtil.debugMessage(TAG,
                "-------------fareDetailsfareDetails------>>>>>>>>>>>>>>>>>>>" + mFlightsBeans!!.fromCity + "--->>>>" + mFlightsBeans.toCity)

        // Each radio id maps to one panel method. An id not listed here changes nothing, so the
        // previously visible panel stays.
        this.dialog.findViewById<RadioGroup>(R.id.tab_radio_group).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.fare_details_rb -> fareDetailsSelected()
                R.id.date_change_rb -> dateChangeSelected()
                R.id.cancellation_rb -> cancellationSelected()
                R.id.baggage_rb -> baggageSelected()
            }
        }

        // The continue control is wired and shown only when a listener is supplied; otherwise its
        // ripple container is hidden, so the dialog is view-only.
        if (mContinueCallbackListener != null) {
            // Dismisses before calling back, so the next screen is opened with this dialog already
            // closed; monlineCheckinStatus is passed along unchanged.
            this.dialog.findViewById<View>(R.id.traveller_details_continue_layout).setOnClickListener {
                dialog.dismiss()
                if (mContinueCallbackListener != null)
                    mContinueCallbackListener.gotoNextScreen(monlineCheckinStatus)
            }
            this.dialog.findViewById<MaterialRippleLayout>(R.id.continueBtnRippls).visibility = View.VISIBLE
        } else {
            this.dialog.findViewById<MaterialRippleLayout>(R.id.continueBtnRippls).visibility = View.GONE
        }

        // The header total shows mTotalAirfare as given by the caller, not the total that
        // fareDetails computes. Arabic passes the currency without a trailing space; other
        // languages append one.
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            val dcurrencyStr = AppUtils.decimalFormatAmount(mContext, java.lang.Double.parseDouble(mTotalAirfare))
            this.dialog.findViewById<TextView>(R.id.reviewbooking_price).text = com.app.rehlat.hotels.common.utils.AppUtils.spannableWithArColorString(mPreferencesManager.getDisplayCurrency(), dcurrencyStr, 1.2f, "#1e1c66")
        } else {
            val dcurrencyStr = AppUtils.decimalFormatAmount(mContext, java.lang.Double.parseDouble(mTotalAirfare))
            this.dialog.findViewById<TextView>(R.id.reviewbooking_price).text = com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString(
                    mPreferencesManager.getDisplayCurrency() + " ", dcurrencyStr.toString(), 1.2f, "#1e1c66")
        }
        // Pay-now mode relabels the button and hides to_add_traveller_text. Continue mode only
        // relabels, leaving that text as the layout has it.
        if (isItPayNow) {
            this.dialog.findViewById<TextView>(R.id.continue_text).text = mContext.getString(R.string.pay_now)
            this.dialog.findViewById<View>(R.id.to_add_traveller_text).visibility = View.GONE
        } else {
            this.dialog.findViewById<TextView>(R.id.continue_text).text = mContext.getString(R.string.continue_txt)
        }

        this.dialog.findViewById<TextView>(R.id.hidedetails_text).text = mContext.getString(R.string.hidedetails)

        // Closes at once, skipping the popup_hide animation used by close_faredetails.
        this.dialog.findViewById<View>(R.id.info_imageview).setOnClickListener { dialog.dismiss() }
    }

    // Shows the fare breakdown panel and hides the cancellation, date change and baggage panels,
    // so exactly one of the four is visible after a tab change.
    private fun fareDetailsSelected() {
        dialog.findViewById<View>(R.id.fare_details_layout).visibility = View.VISIBLE
        dialog.findViewById<View>(R.id.cancellation_layout).visibility = View.GONE
        dialog.findViewById<View>(R.id.date_change_layout).visibility = View.GONE
        dialog.findViewById<View>(R.id.baggage_info_layout).visibility = View.GONE
    }

    // Shows only the cancellation panel, hiding the other three.
    private fun cancellationSelected() {
        dialog.findViewById<View>(R.id.fare_details_layout).visibility = View.GONE
        dialog.findViewById<View>(R.id.cancellation_layout).visibility = View.VISIBLE
        dialog.findViewById<View>(R.id.date_change_layout).visibility = View.GONE
        dialog.findViewById<View>(R.id.baggage_info_layout).visibility = View.GONE
    }

    // Shows only the date change panel, hiding the other three.
    private fun dateChangeSelected() {
        dialog.findViewById<View>(R.id.fare_details_layout).visibility = View.GONE
        dialog.findViewById<View>(R.id.cancellation_layout).visibility = View.GONE
        dialog.findViewById<View>(R.id.date_change_layout).visibility = View.VISIBLE
        dialog.findViewById<View>(R.id.baggage_info_layout).visibility = View.GONE
    }

    // Shows only the baggage panel, hiding the other three.
    private fun baggageSelected() {
        dialog.findViewById<View>(R.id.fare_details_layout).visibility = View.GONE
        dialog.findViewById<View>(R.id.cancellation_layout).visibility = View.GONE
        dialog.findViewById<View>(R.id.date_change_layout).visibility = View.GONE
        dialog.findViewById<View>(R.id.baggage_info_layout).visibility = View.VISIBLE
    }


    // Fills the breakdown panels and computes the displayed total. convertView is the same dialog
    // as this.dialog, so lookups through either give the same views. The add-on rows come first;
    // the flight section follows and runs only for a non-null mFlightsBeans. Everything from the
    // route labels on is inside a try block, so a failing step stops the rest of that section and
    // the exception is only printed.
    private fun fareDetails(convertView: Dialog) {


        AppUtils.getColoredSpanned(mPreferencesManager.getDisplayCurrency(), "#616093")

        // With a null checkinAmt the row is neither shown nor hidden and keeps its layout state.
        // It is shown only when check-in is on and the amount is above zero.
        if (checkinAmt != null) {
            if (monlineCheckinStatus && checkinAmt > 0) {
                convertView.findViewById<View>(R.id.fareOnlineCheckinlayout).visibility = View.VISIBLE
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    this.dialog.findViewById<TextView>(R.id.onlineCheckinprice).text = com.app.rehlat.hotels.common.utils.AppUtils.spannableWithArColorString(mPreferencesManager.getDisplayCurrency(), AppUtils.decimalFormatAmount(mContext, checkinAmt), 1.2f, "#1e1c66")
                } else {
                    this.dialog.findViewById<TextView>(R.id.onlineCheckinprice).text = com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString(mPreferencesManager.getDisplayCurrency() + " ", AppUtils.decimalFormatAmount(mContext, checkinAmt), 1.2f, "#1e1c66")

                }
            } else {
                convertView.findViewById<View>(R.id.fareOnlineCheckinlayout).visibility = View.GONE
            }
        }

        // Driven by isWhatsAppOpted alone, so an opted-in booking shows the row even when
        // whatsAppAmount is 0.
        if (isWhatsAppOpted) {
            convertView.findViewById<LinearLayout>(R.id.farebreakupWhatsApplayout).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                this.dialog.findViewById<TextView>(R.id.farebreakupWhatsAppprice).setText(com.app.rehlat.hotels.common.utils.AppUtils.spannableWithArColorString(mPreferencesManager.getDisplayCurrency(), AppUtils.decimalFormatAmount(mContext, whatsAppAmount), 1.2f, "#1e1c66"))

            } else {
                this.dialog.findViewById<TextView>(R.id.farebreakupWhatsAppprice).setText(com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString(mPreferencesManager.getDisplayCurrency() + " ", AppUtils.decimalFormatAmount(mContext, whatsAppAmount), 1.2f, "#1e1c66"))
            }
        } else {
            convertView.findViewById<LinearLayout>(R.id.farebreakupWhatsApplayout).visibility = View.GONE
        }

        // Visibility follows the baggage description text, while the price shown is
        // additionalbaggagePrice. An empty description hides the row even when a price is set.
        if (additionalBaggage.length > 0) {
            convertView.findViewById<View>(R.id.farebreakupAdditionalBgglayout).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                this.dialog.findViewById<TextView>(R.id.farebreakupAdditionalBggprice).setText(com.app.rehlat.hotels.common.utils.AppUtils.spannableWithArColorString(mPreferencesManager.getDisplayCurrency(), AppUtils.decimalFormatAmount(mContext, additionalbaggagePrice), 1.2f, "#1e1c66"))

            } else {
                this.dialog.findViewById<TextView>(R.id.farebreakupAdditionalBggprice).setText(com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString(mPreferencesManager.getDisplayCurrency() + " ", AppUtils.decimalFormatAmount(mContext, additionalbaggagePrice), 1.2f, "#1e1c66"))
            }
        } else {
            convertView.findViewById<View>(R.id.farebreakupAdditionalBgglayout).visibility = View.GONE
        }

        // This row is hidden unconditionally on every call.
        convertView.findViewById<View>(R.id.farekaramlayout).visibility = View.GONE
        if (mFlightsBeans != null) {
            val flightDetails = mFlightsBeans.flightDetails
            // Positions of the return-journey segments
            val arrayList = ArrayList<Int>()
            // Collects the indexes of segments whose availJrnyNum is "2", ignoring case. The !!
            // throws for a null value, and this loop sits outside the try below.
            for (i in flightDetails.indices) {
                if (flightDetails[i].availJrnyNum!!.equals("2", ignoreCase = true)) {
                    arrayList.add(i)
                }
            }
            // The first collected index picks the segment used for the return flight number and
            // return baggage. For segments with journey numbers 1, 1, 2, 2 the list is [2, 3] and
            // collectionNumber is 2; with no "2" segment it stays 0, so the return rows show the
            // first segment's data.
            var collectionNumber = 0
            try {
                if (arrayList.size > 0) {
                    collectionNumber = arrayList[0]
                } else {
                    collectionNumber = 0
                }
                // totalPriceInfoVM supplies the per-passenger prices and taxes. When it is null,
                // the fees, baggage and breakdown further down are all skipped.
                val jSONObject = mFlightsBeans.totalPriceInfoVM
                DebugUtil.debugMessage(TAG, "-------------fareDetailsfareDetails------>>>>>>>>>>>>>>>>>>>" + mFlightsBeans.fromCity + "--->>>>" + mFlightsBeans.toCity)
                // Route labels are filled when either city is non-empty. The endpoints come from
                // the first outbound segment's startAirp and the last one's endAirp, so an empty
                // outbound list throws an index exception that the catch absorbs.
                if ((mFlightsBeans.fromCity != null && mFlightsBeans.fromCity!!.length != 0) || (mFlightsBeans.toCity != null && mFlightsBeans.toCity!!.length != 0)) {
                    DebugUtil.debugMessage(TAG, "-------------fareDetailsfareDetails------>>>>>>>>>>>>>>>>>>>")
                    val o_city_from = mFlightsBeans.outBoundflightDetails[0].startAirp
                    val o_city_to = mFlightsBeans.outBoundflightDetails[mFlightsBeans.outBoundflightDetails.size - 1].endAirp
                    convertView.findViewById<TextView>(R.id.onward_from_city).text = o_city_from
                    convertView.findViewById<TextView>(R.id.onward_to_city).text = o_city_to
                    convertView.findViewById<TextView>(R.id.onward_cancel_from_city).text = o_city_from
                    convertView.findViewById<TextView>(R.id.onward_cancel_to_city).text = o_city_to
                    convertView.findViewById<TextView>(R.id.baggage_from_city).text = o_city_from
                    convertView.findViewById<TextView>(R.id.baggage_to_city).text = o_city_to
                    // Return baggage endpoints are filled only for a non-empty inbound list; the
                    // visibility of the return baggage block is decided separately just below.
                    if (mFlightsBeans.inBoundflightDetails != null && !mFlightsBeans.inBoundflightDetails.isEmpty()) {
                        val return_o_city_from = mFlightsBeans.inBoundflightDetails[0].startAirp
                        val return_o_city_to = mFlightsBeans.inBoundflightDetails[mFlightsBeans.inBoundflightDetails.size - 1].endAirp
                        convertView.findViewById<TextView>(R.id.return_baggage_from_city).text = return_o_city_from
                        convertView.findViewById<TextView>(R.id.return_baggage_to_city).text = return_o_city_to


                    }


                    // Hidden first and re-shown only for a round trip, so a one-way booking never
                    // shows the return baggage block or the divider.
                    convertView.findViewById<View>(R.id.return_baggage_layout).visibility = View.GONE
                    convertView.findViewById<View>(R.id.devider_line).visibility = View.GONE

                    // Round trips get one entity on all four trip icons. Otherwise the entity
                    // depends on the language, with Arabic using a different one from other
                    // languages.
                    if (mFlightsBeans.tripType!!.equals("roundtrip", ignoreCase = true)) {
                        convertView.findViewById<View>(R.id.return_baggage_layout).visibility = View.VISIBLE
                        convertView.findViewById<View>(R.id.devider_line).visibility = View.VISIBLE

                        convertView.findViewById<TextView>(R.id.baggage_trip_img).text = HtmlCompat.fromHtml("&#8644;", HtmlCompat.FROM_HTML_MODE_LEGACY)
                        convertView.findViewById<TextView>(R.id.return_baggage_trip_img).text = HtmlCompat.fromHtml("&#8644;", HtmlCompat.FROM_HTML_MODE_LEGACY)
                        convertView.findViewById<TextView>(R.id.onward_cancel_trip_img).text = HtmlCompat.fromHtml("&#8644;", HtmlCompat.FROM_HTML_MODE_LEGACY)
                        convertView.findViewById<TextView>(R.id.onward_datechange_trip_img).text = HtmlCompat.fromHtml("&#8644;", HtmlCompat.FROM_HTML_MODE_LEGACY)
                    } else {
                        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {

                            convertView.findViewById<TextView>(R.id.baggage_trip_img).text = HtmlCompat.fromHtml("&#8592;", HtmlCompat.FROM_HTML_MODE_LEGACY)
                            convertView.findViewById<TextView>(R.id.return_baggage_trip_img).text = HtmlCompat.fromHtml("&#8592;", HtmlCompat.FROM_HTML_MODE_LEGACY)
                            convertView.findViewById<TextView>(R.id.onward_cancel_trip_img).text = HtmlCompat.fromHtml("&#8592;", HtmlCompat.FROM_HTML_MODE_LEGACY)
                            convertView.findViewById<TextView>(R.id.onward_datechange_trip_img).text = HtmlCompat.fromHtml("&#8592;", HtmlCompat.FROM_HTML_MODE_LEGACY)
                        } else {
                            convertView.findViewById<TextView>(R.id.baggage_trip_img).text = HtmlCompat.fromHtml("&#8594;", HtmlCompat.FROM_HTML_MODE_LEGACY)
                            convertView.findViewById<TextView>(R.id.return_baggage_trip_img).text = HtmlCompat.fromHtml("&#8594;", HtmlCompat.FROM_HTML_MODE_LEGACY)
                            convertView.findViewById<TextView>(R.id.onward_cancel_trip_img).text = HtmlCompat.fromHtml("&#8594;", HtmlCompat.FROM_HTML_MODE_LEGACY)
                            convertView.findViewById<TextView>(R.id.onward_datechange_trip_img).text = HtmlCompat.fromHtml("&#8594;", HtmlCompat.FROM_HTML_MODE_LEGACY)
                        }

                    }

                }

                // Repeats the endpoint lookup for the cancellation and date change headers, under
                // the same either-city-present rule as above.
                if ((mFlightsBeans.fromCity != null && mFlightsBeans.fromCity!!.length != 0) || (mFlightsBeans.toCity != null && mFlightsBeans.toCity!!.length != 0)) {

                    val o_city_from = mFlightsBeans.outBoundflightDetails[0].startAirp
                    val o_city_to = mFlightsBeans.outBoundflightDetails[mFlightsBeans.outBoundflightDetails.size - 1].endAirp
                    this.dialog.findViewById<CustomFontTextView>(R.id.cancelation_from_city).text = o_city_from
                    this.dialog.findViewById<CustomFontTextView>(R.id.cancelation_to_city).text = o_city_to
                    this.dialog.findViewById<CustomFontTextView>(R.id.datechange_from_city).text = o_city_from
                    this.dialog.findViewById<CustomFontTextView>(R.id.datechange_to_city).text = o_city_to
                }

                // Same icon choice as above for the cancellation and date change headers, but here
                // the language is read from Application.context.
                if (mFlightsBeans.tripType!!.equals("roundtrip", ignoreCase = true)) {
                    this.dialog.findViewById<TextView>(R.id.cancelation_trip_img).text = HtmlCompat.fromHtml("&#8644;", HtmlCompat.FROM_HTML_MODE_LEGACY)
                    this.dialog.findViewById<TextView>(R.id.datechange_trip_img).text = HtmlCompat.fromHtml("&#8644;", HtmlCompat.FROM_HTML_MODE_LEGACY)

                } else {
                    if (LocaleHelper.getLanguage(Application.context).equals("ar", ignoreCase = true)) {
                        this.dialog.findViewById<TextView>(R.id.cancelation_trip_img).text = HtmlCompat.fromHtml("&#8592;", HtmlCompat.FROM_HTML_MODE_LEGACY)
                        this.dialog.findViewById<TextView>(R.id.datechange_trip_img).text = HtmlCompat.fromHtml("&#8592;", HtmlCompat.FROM_HTML_MODE_LEGACY)
                    } else {
                        this.dialog.findViewById<TextView>(R.id.cancelation_trip_img).text = HtmlCompat.fromHtml("&#8594;", HtmlCompat.FROM_HTML_MODE_LEGACY)
                        this.dialog.findViewById<TextView>(R.id.datechange_trip_img).text = HtmlCompat.fromHtml("&#8594;", HtmlCompat.FROM_HTML_MODE_LEGACY)
                    }

                }

                // Both lists hold five notes from string resources; Arabic picks the resources
                // with doubled suffixes, such as note1_1. Each list gets a vertical
                // LinearLayoutManager and a CancellationAdapter on its RecyclerView.
                if (LocaleHelper.getLanguage(Application.context).equals("ar", ignoreCase = true)) {
                    val cancellationNotesArr = ArrayList<String>()
                    cancellationNotesArr.add(Application.context!!.getString(R.string.cancellation_note1_1))
                    cancellationNotesArr.add(Application.context!!.getString(R.string.cancellation_note2_2))
                    cancellationNotesArr.add(Application.context!!.getString(R.string.cancellation_note3_3))
                    cancellationNotesArr.add(Application.context!!.getString(R.string.cancellation_note4_4))
                    cancellationNotesArr.add(Application.context!!.getString(R.string.cancellation_note5_5))
                    val hotelsReview = this.dialog?.findViewById<RecyclerView?>(R.id.rv_canc_notes)
                    hotelsReview!!.layoutManager = LinearLayoutManager(Application.context)
                    val amiPolicyPriceAdapterReview = this.dialog?.findViewById<RecyclerView?>(R.id.rv_canc_notes)
                    amiPolicyPriceAdapterReview!!.adapter = CancellationAdapter(Application.context!!, cancellationNotesArr)

                    val dateChangeNotesArr = ArrayList<String>()
                    dateChangeNotesArr.add(Application.context!!.getString(R.string.date_change_note1_1))
                    dateChangeNotesArr.add(Application.context!!.getString(R.string.date_change_note2_2))
                    dateChangeNotesArr.add(Application.context!!.getString(R.string.date_change_note3_3))
                    dateChangeNotesArr.add(Application.context!!.getString(R.string.date_change_note4_4))
                    dateChangeNotesArr.add(Application.context!!.getString(R.string.date_change_note5_5))
                    val dateChangeReview = this.dialog?.findViewById<RecyclerView?>(R.id.rv_date_note)
                    dateChangeReview!!.layoutManager = LinearLayoutManager(Application.context)
                    val dateChangeReviewAdapter = this.dialog?.findViewById<RecyclerView?>(R.id.rv_date_note)
                    dateChangeReviewAdapter!!.adapter = CancellationAdapter(Application.context!!, dateChangeNotesArr)
                } else {
                    val cancellationNotesArr = ArrayList<String>()
                    cancellationNotesArr.add(Application.context!!.getString(R.string.cancellation_note1))
                    cancellationNotesArr.add(Application.context!!.getString(R.string.cancellation_note2))
                    cancellationNotesArr.add(Application.context!!.getString(R.string.cancellation_note3))
                    cancellationNotesArr.add(Application.context!!.getString(R.string.cancellation_note4))
                    cancellationNotesArr.add(Application.context!!.getString(R.string.cancellation_note5))
                    val hotelsReview = this.dialog?.findViewById<RecyclerView?>(R.id.rv_canc_notes)
                    hotelsReview!!.layoutManager = LinearLayoutManager(Application.context)
                    val amiPolicyPriceAdapterReview = this.dialog?.findViewById<RecyclerView?>(R.id.rv_canc_notes)
                    amiPolicyPriceAdapterReview!!.adapter = CancellationAdapter(Application.context!!, cancellationNotesArr)

                    val dateChangeNotesArr = ArrayList<String>()
                    dateChangeNotesArr.add(Application.context!!.getString(R.string.date_change_note1))
                    dateChangeNotesArr.add(Application.context!!.getString(R.string.date_change_note2))
                    dateChangeNotesArr.add(Application.context!!.getString(R.string.date_change_note3))
                    dateChangeNotesArr.add(Application.context!!.getString(R.string.date_change_note4))
                    dateChangeNotesArr.add(Application.context!!.getString(R.string.date_change_note5))
                    val dateChangeReview = this.dialog?.findViewById<RecyclerView?>(R.id.rv_date_note)
                    dateChangeReview!!.layoutManager = LinearLayoutManager(Application.context)
                    val dateChangeReviewAdapter = this.dialog?.findViewById<RecyclerView?>(R.id.rv_date_note)
                    dateChangeReviewAdapter!!.adapter = CancellationAdapter(Application.context!!, dateChangeNotesArr)
                }


                // Everything from fees through the total depends on totalPriceInfoVM; a null value
                // leaves those views as the layout defines them.
                if (jSONObject != null) {

                    // Compares the carrier fee plus the admin fee for every passenger against
                    // finalAmount. For example, fee 20 with admin fee 5 and 3 passengers gives 35.
                    // Either way, the two rows show mCancellationFee and the single
                    // adminCancellationFee, formatted by getStringBuilder.
                    if (mCancellationFee + mPreferencesManager.adminCancellationFee * mPreferencesManager.flightPaxCount > finalAmount) {
                        this.dialog.findViewById<AppCompatTextView>(R.id.tv_cancellation_fee).setText(
                                HtmlCompat.fromHtml(getStringBuilder(mPreferencesManager.displayCurrency, mCancellationFee).toString(), HtmlCompat.FROM_HTML_MODE_LEGACY))
                        this.dialog.findViewById<AppCompatTextView>(R.id.tv_rehlat_fee).text = HtmlCompat.fromHtml(getStringBuilder(mPreferencesManager.displayCurrency, mPreferencesManager.adminCancellationFee).toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)
                    } else {
                        this.dialog.findViewById<AppCompatTextView>(R.id.tv_cancellation_fee).setText(
                                HtmlCompat.fromHtml(getStringBuilder(mPreferencesManager.displayCurrency, mCancellationFee).toString(), HtmlCompat.FROM_HTML_MODE_LEGACY))
                        this.dialog.findViewById<AppCompatTextView>(R.id.tv_rehlat_fee).text = HtmlCompat.fromHtml(getStringBuilder(mPreferencesManager.displayCurrency, mPreferencesManager.adminCancellationFee).toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)

                    }

                    // Same test for date changes using mItinaryChangeFee. The admin part reuses
                    // adminCancellationFee, which fills tv_dateChange_fee_fee.
                    if (mItinaryChangeFee + mPreferencesManager.adminCancellationFee * mPreferencesManager.flightPaxCount > finalAmount) {
                        this.dialog.findViewById<AppCompatTextView>(R.id.tv_dateChange_fee).text = HtmlCompat.fromHtml(getStringBuilder(mPreferencesManager.displayCurrency, mItinaryChangeFee).toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)
                        this.dialog.findViewById<AppCompatTextView>(R.id.tv_dateChange_fee_fee).text = HtmlCompat.fromHtml(getStringBuilder(mPreferencesManager.displayCurrency, mPreferencesManager.adminCancellationFee).toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)

                    } else {
                        this.dialog.findViewById<AppCompatTextView>(R.id.tv_dateChange_fee).text = HtmlCompat.fromHtml(getStringBuilder(mPreferencesManager.displayCurrency, mItinaryChangeFee).toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)
                        this.dialog.findViewById<AppCompatTextView>(R.id.tv_dateChange_fee_fee).text = HtmlCompat.fromHtml(getStringBuilder(mPreferencesManager.displayCurrency, mPreferencesManager.adminCancellationFee).toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)
                    }

                    // In Arabic, the baggage views are forced left-to-right with END gravity, and
                    // allowances go through setBaggageInfo to get localized units. Other languages
                    // show the raw allowance text.
                    if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                        convertView.findViewById<TextView>(R.id.adultBaggage).setTextDirection(View.TEXT_DIRECTION_LTR)
                        convertView.findViewById<TextView>(R.id.adultBaggage).setGravity(Gravity.END)
                        convertView.findViewById<TextView>(R.id.return_adultBaggage).setTextDirection(View.TEXT_DIRECTION_LTR)
                        convertView.findViewById<TextView>(R.id.return_adultBaggage).setGravity(Gravity.END)

                        convertView.findViewById<TextView>(R.id.childBaggage).setTextDirection(View.TEXT_DIRECTION_LTR)
                        convertView.findViewById<TextView>(R.id.childBaggage).setGravity(Gravity.END)
                        convertView.findViewById<TextView>(R.id.return_childBaggage).setTextDirection(View.TEXT_DIRECTION_LTR)
                        convertView.findViewById<TextView>(R.id.return_childBaggage).setGravity(Gravity.END)

                        convertView.findViewById<TextView>(R.id.infantBaggage).setTextDirection(View.TEXT_DIRECTION_LTR)
                        convertView.findViewById<TextView>(R.id.infantBaggage).setGravity(Gravity.END)
                        convertView.findViewById<TextView>(R.id.return_infantBaggage).setTextDirection(View.TEXT_DIRECTION_LTR)
                        convertView.findViewById<TextView>(R.id.return_infantBaggage).setGravity(Gravity.END)

                        // The onward allowance comes from the first segment; a null value shows
                        // formatted zero.
                        if (mFlightsBeans.flightDetails[0].adtBg != null) {
                            setBaggageInfo(mFlightsBeans.flightDetails[0].adtBg!!, R.id.adultBaggage)
                        } else {
                            convertView.findViewById<TextView>(R.id.adultBaggage).text = AppUtils.formatNumber(0)
                        }
                        // The child row depends on the stored search, not on totalPriceInfoVM. It
                        // uses INVISIBLE rather than GONE, so the row keeps its space when there
                        // are no children.
                        if (searchObject!!.children > 0) {
                            convertView.findViewById<View>(R.id.child_baggage_layout).visibility = View.VISIBLE
                            if (mFlightsBeans.flightDetails[0].chdBg != null) {
                                setBaggageInfo(mFlightsBeans.flightDetails[0].chdBg!!, R.id.childBaggage)

                            } else {
                                convertView.findViewById<TextView>(R.id.childBaggage).text = AppUtils.formatNumber(0)
                            }
                        } else {
                            convertView.findViewById<View>(R.id.child_baggage_layout).visibility = View.INVISIBLE
                        }

                        if (searchObject!!.infant > 0) {
                            convertView.findViewById<View>(R.id.infant_baggage_layout).visibility = View.VISIBLE
                            if (mFlightsBeans.flightDetails[0].infBg != null) {
                                setBaggageInfo(mFlightsBeans.flightDetails[0].infBg!!, R.id.infantBaggage)

                            } else {
                                convertView.findViewById<TextView>(R.id.infantBaggage).text = AppUtils.formatNumber(0)
                            }
                        } else {
                            convertView.findViewById<View>(R.id.infant_baggage_layout).visibility = View.INVISIBLE
                        }

                        // The onward flight number comes from segment 0, and the return one from
                        // the segment at collectionNumber.
                        convertView.findViewById<TextView>(R.id.journey_detail_onward_flightnumber).text = mFlightsBeans.flightDetails[0].fltNum
                        // Return baggage and flight number are filled only when tripType is
                        // "roundtrip", ignoring case. A null tripType throws here, and the catch
                        // below absorbs it.
                        if (mFlightsBeans.tripType!!.equals("roundtrip", ignoreCase = true)) {
                            convertView.findViewById<TextView>(R.id.journey_detail_return_flightnumber).text = mFlightsBeans.flightDetails[collectionNumber].fltNum
                            if (mFlightsBeans.flightDetails[collectionNumber].adtBg != null) {
                                setBaggageInfo(mFlightsBeans.flightDetails[collectionNumber].adtBg!!, R.id.return_adultBaggage)

                            } else {
                                convertView.findViewById<TextView>(R.id.return_adultBaggage).text = AppUtils.formatNumber(0)
                            }
                            if (searchObject!!.children > 0) {
                                convertView.findViewById<View>(R.id.return_child_baggage_layout).visibility = View.VISIBLE
                                if (mFlightsBeans.flightDetails[collectionNumber].chdBg != null) {
                                    setBaggageInfo(mFlightsBeans.flightDetails[collectionNumber].chdBg!!, R.id.return_childBaggage)

                                } else {
                                    convertView.findViewById<TextView>(R.id.return_childBaggage).text = AppUtils.formatNumber(0)
                                }
                            } else {
                                convertView.findViewById<View>(R.id.return_child_baggage_layout).visibility = View.INVISIBLE
                            }

                            if (searchObject!!.infant > 0) {
                                convertView.findViewById<View>(R.id.return_infant_baggage_layout).visibility = View.VISIBLE
                                if (mFlightsBeans.flightDetails[collectionNumber].infBg != null) {
                                    setBaggageInfo(mFlightsBeans.flightDetails[collectionNumber].infBg!!, R.id.return_infantBaggage)

                                } else {
                                    convertView.findViewById<TextView>(R.id.return_infantBaggage).text = AppUtils.formatNumber(0)
                                }
                            } else {
                                convertView.findViewById<View>(R.id.return_infant_baggage_layout).visibility = View.INVISIBLE
                            }
                        }
                    } else {
                        // Non-Arabic path: the allowance strings are shown as stored, with a
                        // literal "0" for null values, and the child and infant rows follow the
                        // same INVISIBLE rule.
                        convertView.findViewById<TextView>(R.id.journey_detail_onward_flightnumber).text = mFlightsBeans.flightDetails[0].fltNum
                        if (mFlightsBeans.flightDetails[0].adtBg != null) {
                            convertView.findViewById<TextView>(R.id.adultBaggage).text = mFlightsBeans.flightDetails[0].adtBg

                        } else {
                            convertView.findViewById<TextView>(R.id.adultBaggage).text = "0"
                        }
                        if (searchObject!!.children > 0) {
                            convertView.findViewById<View>(R.id.child_baggage_layout).visibility = View.VISIBLE
                            if (mFlightsBeans.flightDetails[0].chdBg != null) {
                                convertView.findViewById<TextView>(R.id.childBaggage).text = mFlightsBeans.flightDetails[0].chdBg
                            } else {
                                convertView.findViewById<TextView>(R.id.childBaggage).text = "0"
                            }
                        } else {
                            convertView.findViewById<View>(R.id.child_baggage_layout).visibility = View.INVISIBLE
                        }

                        if (searchObject!!.infant > 0) {
                            convertView.findViewById<View>(R.id.infant_baggage_layout).visibility = View.VISIBLE
                            if (mFlightsBeans.flightDetails[0].infBg != null) {
                                convertView.findViewById<TextView>(R.id.infantBaggage).text = mFlightsBeans.flightDetails[0].infBg
                            } else {
                                convertView.findViewById<TextView>(R.id.infantBaggage).text = "0"
                            }
                        } else {
                            convertView.findViewById<View>(R.id.infant_baggage_layout).visibility = View.INVISIBLE
                        }

                        if (mFlightsBeans.tripType!!.equals("roundtrip", ignoreCase = true)) {
                            convertView.findViewById<TextView>(R.id.journey_detail_return_flightnumber).text = mFlightsBeans.flightDetails[collectionNumber].fltNum

                            if (mFlightsBeans.flightDetails[collectionNumber].adtBg != null) {
                                convertView.findViewById<TextView>(R.id.return_adultBaggage).text = mFlightsBeans.flightDetails[collectionNumber].adtBg
                            } else {
                                convertView.findViewById<TextView>(R.id.return_adultBaggage).text = "0"
                            }
                            if (searchObject!!.children > 0) {
                                convertView.findViewById<View>(R.id.return_child_baggage_layout).visibility = View.VISIBLE
                                if (mFlightsBeans.flightDetails[collectionNumber].chdBg != null) {
                                    convertView.findViewById<TextView>(R.id.return_childBaggage).text = mFlightsBeans.flightDetails[collectionNumber].chdBg

                                } else {
                                    convertView.findViewById<TextView>(R.id.return_childBaggage).text = "0"
                                }
                            } else {
                                convertView.findViewById<View>(R.id.return_child_baggage_layout).visibility = View.INVISIBLE
                            }

                            if (searchObject!!.infant > 0) {
                                convertView.findViewById<View>(R.id.return_infant_baggage_layout).visibility = View.VISIBLE
                                if (mFlightsBeans.flightDetails[collectionNumber].infBg != null) {
                                    convertView.findViewById<TextView>(R.id.return_infantBaggage).text = mFlightsBeans.flightDetails[collectionNumber].infBg

                                } else {
                                    convertView.findViewById<TextView>(R.id.return_infantBaggage).text = "0"
                                }
                            } else {
                                convertView.findViewById<View>(R.id.return_infant_baggage_layout).visibility = View.INVISIBLE
                            }
                        }
                    }

                    // Label in the form: title, adult count, adult text, then the count and
                    // per-adult price in brackets. The count comes from searchObject and the price
                    // from adultBasePriceWithMarkUp.
                    val str = mContext.getString(R.string.ticket_price_adult) + " " + AppUtils.formatNumber(searchObject!!.adults) + " " + mContext.getString(R.string.adult) + " " + Constants.LEFTBRACKET + AppUtils.formatNumber(searchObject!!.adults) + " X " + AppUtils.formatDoubleNumber(jSONObject!!.adultBasePriceWithMarkUp!!) + Constants.RIGHTBRACKET

                    convertView.findViewById<TextView>(R.id.farebreakupadultcount).setText(str)
                    // Adult subtotal, which later collects the child and infant subtotals. For
                    // example, 2 adults at 100 gives 200.
                    var d = (java.lang.Double.valueOf(searchObject!!.adults.toDouble()) * java.lang.Double.valueOf(jSONObject.adultBasePriceWithMarkUp!!))

                    if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                        this.dialog.findViewById<TextView>(R.id.farebreakupadultprice).text = com.app.rehlat.hotels.common.utils.AppUtils.spannableWithArColorString(mPreferencesManager.getDisplayCurrency(), AppUtils.decimalFormatAmount(mContext, java.lang.Double.valueOf(d)), 1.2f, "#1e1c66")
                    } else {
                        this.dialog.findViewById<TextView>(R.id.farebreakupadultprice).text = com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString(mPreferencesManager.getDisplayCurrency() + " ", AppUtils.decimalFormatAmount(mContext, d), 1.2f, "#1e1c66")
                    }

                    // Row visibility uses childNo from the price info, while the count and
                    // subtotal use searchObject.children. A child subtotal of 1 at 75 takes d from
                    // 200 to 275.
                    if (jSONObject.childNo!! > 0) {
                        convertView.findViewById<View>(R.id.farebreakupchildlayout).visibility = View.VISIBLE
                        val str2 = AppUtils.formatNumber(searchObject!!.children) + " " + mContext.getString(R.string.child) + " " + Constants.LEFTBRACKET + AppUtils.formatNumber(searchObject!!.children) + " X " + AppUtils.formatDoubleNumber(jSONObject.childBasePriceWithMarkUp!!) + Constants.RIGHTBRACKET
                        convertView.findViewById<TextView>(R.id.farebreakupchildcount).text = str2

                        val d2 = (java.lang.Double.valueOf(searchObject!!.children.toDouble()) * java.lang.Double.valueOf(jSONObject.childBasePriceWithMarkUp!!))
                        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                            this.dialog.findViewById<TextView>(R.id.farebreakupchildprice).text = com.app.rehlat.hotels.common.utils.AppUtils.spannableWithArColorString(mPreferencesManager.getDisplayCurrency(), AppUtils.decimalFormatAmount(mContext, java.lang.Double.valueOf(d2)), 1.2f, "#1e1c66")
                        } else {
                            this.dialog.findViewById<TextView>(R.id.farebreakupchildprice).text = com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString(mPreferencesManager.getDisplayCurrency() + " ", AppUtils.decimalFormatAmount(mContext, d2), 1.2f, "#1e1c66")
                        }
                        d += d2
                    } else {
                        convertView.findViewById<View>(R.id.farebreakupchildlayout).visibility = View.GONE
                    }
                    // Same pattern for infants: infantNo decides the row, and searchObject.infant
                    // gives the count. One infant at 10 brings d to 285.
                    if (jSONObject.infantNo!! > 0) {
                        convertView.findViewById<View>(R.id.farebreakupinfantlayout).visibility = View.VISIBLE

                        val str3 = AppUtils.formatNumber(searchObject!!.infant) + " " + mContext.getString(R.string.infant) + " " + Constants.LEFTBRACKET + AppUtils.formatNumber(searchObject!!.infant) + " X " + AppUtils.formatDoubleNumber(jSONObject.infantBasePriceWithMarkUp!!) + Constants.RIGHTBRACKET
                        convertView.findViewById<TextView>(R.id.farebreakupinfantcount).setText(str3)
                        val d3 = (java.lang.Double.valueOf(searchObject!!.infant.toDouble()) * java.lang.Double.valueOf(jSONObject.infantBasePriceWithMarkUp!!))
                        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                            this.dialog.findViewById<TextView>(R.id.farebreakupinfantprice).setText(com.app.rehlat.hotels.common.utils.AppUtils.spannableWithArColorString(mPreferencesManager.getDisplayCurrency(), AppUtils.decimalFormatAmount(mContext, java.lang.Double.valueOf(d3)), 1.2f, "#1e1c66"))
                        } else {
                            this.dialog.findViewById<TextView>(R.id.farebreakupinfantprice).text = com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString(mPreferencesManager.getDisplayCurrency() + " ", AppUtils.decimalFormatAmount(mContext, d3), 1.2f, "#1e1c66")
                        }
                        d += d3
                    } else {
                        convertView.findViewById<View>(R.id.farebreakupinfantlayout).visibility = View.GONE
                    }


                    // taxesAndFees is shown as one figure and enters the total unchanged.
                    val _totoalTax = jSONObject.taxesAndFees!!

                    if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                        this.dialog.findViewById<TextView>(R.id.farebreakuptaxprice).text = com.app.rehlat.hotels.common.utils.AppUtils.spannableWithArColorString(mPreferencesManager.getDisplayCurrency(), AppUtils.decimalFormatAmount(mContext, _totoalTax), 1.2f, "#1e1c66")
                    } else {
                        this.dialog.findViewById<TextView>(R.id.farebreakuptaxprice).text = com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString(mPreferencesManager.getDisplayCurrency() + " ", AppUtils.decimalFormatAmount(mContext, _totoalTax), 1.2f, "#1e1c66")
                    }
                    // The mBrbAmount row shows only for an amount above zero, but the amount is
                    // added to the total whatever its value.
                    if (mBrbAmount > 0.0) {
                        convertView.findViewById<View>(R.id.farebreakupBrblayout).visibility = View.VISIBLE
                        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {

                            this.dialog.findViewById<TextView>(R.id.farebreakupBrbprice).setText(com.app.rehlat.hotels.common.utils.AppUtils.spannableWithArColorString(mPreferencesManager.getDisplayCurrency(), AppUtils.decimalFormatAmount(mContext, mBrbAmount), 1.2f, "#1e1c66"))


                        } else {

                            this.dialog.findViewById<TextView>(R.id.farebreakupBrbprice).setText(com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString(mPreferencesManager.getDisplayCurrency() + " ", AppUtils.decimalFormatAmount(mContext, mBrbAmount), 1.2f, "#1e1c66"))

                        }

                    } else {
                        convertView.findViewById<View>(R.id.farebreakupBrblayout).visibility = View.GONE
                    }

                    // The total is built from the passenger subtotals, tax, mBrbAmount, check-in,
                    // coupon and the protection fee only. For example, d 285, tax 40 and
                    // mBrbAmount 5 give 330.
                    var total = d + (_totoalTax + mBrbAmount)

                    // Check-in is added whenever the status is on and the amount is non-null, even
                    // if it is not above zero. An amount of 3 turns 330 into 333.
                    if (monlineCheckinStatus) {
                        if (checkinAmt != null) {
                            total += checkinAmt
                        }
                    }
                    // The coupon is deducted unless couponType equals "SRPCoupon", ignoring case;
                    // a null couponType does not match, so the amount is deducted. A deduction of
                    // 10 turns 333 into 323.
                    if (mIsCouponApplied && !couponType.equals("SRPCoupon", ignoreCase = true)) {
                        total -= couponAmount
                    }
                    // With protection on, the row shows mCancellationFee, and the addition below
                    // raises 323 to 343 when the fee is 20. Without protection, the subtraction
                    // here and the addition below cancel, leaving 323.
                    if (isWithCancellationProtection) {
                        convertView.findViewById<LinearLayout>(R.id.cfar_amt_layout).visibility = View.VISIBLE
                        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                            this.dialog.findViewById<TextView>(R.id.cfar_amt).setText(com.app.rehlat.hotels.common.utils.AppUtils.spannableWithArColorString(mPreferencesManager.getDisplayCurrency(), AppUtils.decimalFormatAmount(mContext, mCancellationFee), 1.2f, "#1e1c66"))
                        } else {
                            this.dialog.findViewById<TextView>(R.id.cfar_amt).setText(com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString(mPreferencesManager.getDisplayCurrency() + " ", AppUtils.decimalFormatAmount(mContext, mCancellationFee), 1.2f, "#1e1c66"))
                        }
                    } else {
                        total -= mCancellationFee
                        convertView.findViewById<LinearLayout>(R.id.cfar_amt_layout).visibility = View.GONE
                    }

                    // Runs in both cases, which is why the no-protection branch subtracts the fee
                    // first.
                    total += mCancellationFee
                    // The total uses the two-digit formatter, while the other rows use
                    // decimalFormatAmount.
                    if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                        this.dialog.findViewById<TextView>(R.id.farebreakup_total_price).text = com.app.rehlat.hotels.common.utils.AppUtils.spannableWithArColorString(mPreferencesManager.getDisplayCurrency(), AppUtils.decimalFormatAmountWithTwoDigits(mContext, java.lang.Double.valueOf(total)), 1.2f, "#1e1c66")
                    } else {
                        this.dialog.findViewById<TextView>(R.id.farebreakup_total_price).text = com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString(mPreferencesManager.getDisplayCurrency() + " ", AppUtils.decimalFormatAmountWithTwoDigits(mContext, java.lang.Double.valueOf(total)), 1.2f, "#1e1c66")
                    }
                }
            } catch (e: Exception) {
                // Catches any exception from the route, notes, fee and breakdown steps and only
                // prints it, so the dialog stays open with those views partly filled.
                e.printStackTrace()
            }

        }
    }

    // Writes a baggage allowance into the TextView whose id is onward_adult_weight. It is used
    // only on the Arabic path, and for every passenger type despite the parameter names.
    private fun setBaggageInfo(adultWeight: String, onward_adult_weight: Int) {
        // Splits on runs of non-digits and takes the first number, or 0 if there is none. "30KG"
        // gives 30, and "23.5kg" gives 23 because the dot splits the digits.
        val scanner = Scanner(adultWeight).useDelimiter("[^0-9]+")
        val adt_baggage = if (scanner.hasNext()) scanner.nextInt() else 0
        // Units are detected by a case-insensitive "kg" check and then "pc", which decides the
        // localized unit label. Arabic formats the number through formatDoubleNumber, while other
        // languages use plain toString. Text with neither unit is shown unchanged.
        if (adultWeight.toLowerCase(Locale.ENGLISH).contains("kg")) {
            val adt_bagg = if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true))
                AppUtils.formatDoubleNumber(adt_baggage.toDouble()) + " " + mContext.getString(R.string.kg)
            else
                adt_baggage.toString() + " " + mContext.getString(R.string.kg)
            dialog.findViewById<TextView>(onward_adult_weight).text = adt_bagg
        } else if (adultWeight.toLowerCase(Locale.ENGLISH).contains("pc")) {
            val adt_bagg = if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true))
                AppUtils.formatDoubleNumber(adt_baggage.toDouble()) + " " + mContext.getString(R.string.pc)
            else
                adt_baggage.toString() + " " + mContext.getString(R.string.pc)
            dialog.findViewById<TextView>(onward_adult_weight).text = adt_bagg
        } else {
            dialog.findViewById<TextView>(onward_adult_weight).text = adultWeight
        }
    }

    // Formats a fee as currency and amount with two-digit formatting, ordered by language.
    private fun getStringBuilder(currencyStr: String, fee: Double): SpannableString {
        val total = AppUtils.decimalFormatAmountWithTwoDigits(mContext, fee)

        val str: SpannableString
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            // Arabic puts the amount before the currency and adds no size or color spans.
            str = SpannableString(HtmlCompat.fromHtml(total + " " + currencyStr, HtmlCompat.FROM_HTML_MODE_LEGACY))

        } else {
            // Other languages put the currency first, then shrink and recolor the last two
            // characters and the first three. The text must be at least three characters long, or
            // setSpan throws an index exception.
            str = SpannableString(HtmlCompat.fromHtml(currencyStr + " " + total, HtmlCompat.FROM_HTML_MODE_LEGACY))
            str.setSpan(RelativeSizeSpan(0.7f), str.length - 2, str.length, 0)
            str.setSpan(ForegroundColorSpan(Color.parseColor("#FF6583")), str.length - 2, str.length, 0)
            str.setSpan(RelativeSizeSpan(0.7f), 0, 3, 0)
            str.setSpan(ForegroundColorSpan(Color.parseColor("#FF6583")), 0, 3, 0)
        }

        return str


    }

}
