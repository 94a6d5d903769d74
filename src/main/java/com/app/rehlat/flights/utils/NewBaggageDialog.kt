/*
 * Builds a full-width flight details dialog and shows it as soon as the object is created. The
 * dialog has four tabs, chosen with a radio group: fare details, baggage, cancellation and date
 * change. The init block wires the tab listener, the price-drop add-on button, the total price
 * label and the book and close buttons. It then fills the baggage rows through fillData and the
 * fee and route sections through cancellationAndDateChange, and calls show last. User choices
 * leave the dialog only through ContactCallback: secureBaggage for the add-on toggle and bookNow
 * for booking, each after the dialog is dismissed.
 */
package com.app.rehlat.flights.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.ui.ListViewExpand.AddBaggageExpListItem
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights.dto.FareQuoteExtraServiceMystiflyBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights2.adapters.CancellationAdapter
import com.app.rehlat.flights2.callback.ContactCallback
import com.app.rehlat.flights2.dto.OutBoundFlightDetailBean
import com.app.rehlat.flights2.dto.Result
import com.app.rehlat.fonts.widget.CustomFontTextView
import java.util.ArrayList
import java.util.Locale

/**
 * Creating an instance is enough to display the dialog, because init ends with dialog.show() and
 * no other method shows it. isbrbEnable is a var because the add-on button flips it before
 * reporting it to contactCallback. The other vars are only read in this class.
 */
class NewBaggageDialog(
    private val context: Context,
    private val activity: Activity,
    private val mPreferencesManager: PreferencesManager,
    private val fromCity: String,
    private val toCity: String,
    private val onwardCabinBaggStr: String,
    private val returnCabinBaggStr: String,
    private val onnwardTravellersBagg: ArrayList<String>,
    private val returnTravellersBagg: ArrayList<String>,
    private val resultBean: Result,
    private val mFlightsBeans: QuotaFareFlightSpecificResultBean,
    private val mCancellationFee: Double,
    private val mItinaryChangeFee: Double,
    private val flightImage: String,
    private val flightName: String?,
    private val onwardAddBaggage: Boolean,
    private val retrunAddBaggage: Boolean,
    private val onwardTravellers: List<AddBaggageExpListItem>,
    private val returnTravellers: List<AddBaggageExpListItem>,
    private val totalPrice: Double,
    private val onwardFareQuoteExtraServiceMystiflyBeans: List<FareQuoteExtraServiceMystiflyBean>,
    private val returnFareQuoteExtraServiceMystiflyBeans: List<FareQuoteExtraServiceMystiflyBean>,
    private val onwardAddonBaggageCompletedCallBack: CallBackUtils.AddonBaggageCompletedCallBack,
    private val returnAddonBaggageCompletedCallBack: CallBackUtils.AddonBaggageCompletedCallBack,
    private var contactCallback: ContactCallback,
    private var isbrbvisible:Boolean,
    private var isbrbEnable:Boolean,
    private var brbAmount: Double,
    private var finalAmount: Double

) {

    // The dialog uses the custom dialog theme, and every view lookup in the class resolves through
    // it with findViewById. Because it is initialised here, before the init block runs, it is
    // ready when init sets its content.
    private val dialog = Dialog(context, R.style.Theme_CustomDialog_dialog)
    init {
        // The content view must be set before any lookup below, otherwise findViewById finds no
        // views and the following property writes fail.
        dialog.setContentView(R.layout.new_add_baggege_dailog)
        val window = dialog.window
        val width = AppUtils.getDeviceWidth(context)
        val height = ViewGroup.LayoutParams.MATCH_PARENT
        // The width comes from AppUtils.getDeviceWidth and the height fills the parent. The window
        // is asserted non-null with !!.
        window!!.setLayout(width, height)
        val itemRadioGroup = dialog.findViewById<View>(R.id.radioGroup) as RadioGroup
        // Each recognised radio id shows one of the four section layouts and hides the other
        // three. Any other checked id, including -1 when the group is cleared, matches no branch
        // and changes nothing.
        itemRadioGroup.setOnCheckedChangeListener { group, checkedId ->

            when (checkedId) {
                R.id.fare_details_rb -> fareDetailsSelected()

                R.id.baggage_rb
                -> baggageSelected()

                R.id.cancellation_rb
                -> cancellationSelected()


                R.id.date_change_rb
                -> dateChangeSelected()
            }
        }

        // The price-drop row starts hidden. It becomes visible only when the fare bean has isbrb,
        // the caller passed isbrbvisible, and displayBgbAmount is not 0.0. The price text is still
        // written when displayBgbAmount is zero, even though the row then stays hidden.
        dialog.findViewById<RelativeLayout>(R.id.secure_layout).visibility=View.GONE
        if (mFlightsBeans.isbrb) {
            if(isbrbvisible) {
                if (mFlightsBeans.displayBgbAmount!=0.0) {
                    dialog.findViewById<RelativeLayout>(R.id.secure_layout).visibility = View.VISIBLE
                }
                // The add-on price is built as the formatted brbAmount, then the display currency,
                // then the per-traveller label. This order is the same in every language, unlike
                // the total price below, which swaps order in Arabic.
                dialog.findViewById<TextView>(R.id.tv_price_bg)
                    .text = AppUtils.decimalCouponFormatAmountWithTwoDigits(
                    context,
                    brbAmount
                ) + " " + mPreferencesManager.displayCurrency + " " + context.getString(R.string.per_traveller_details)

            }
        }

        // The button label starts from the incoming isbrbEnable: the "added" string when it is on
        // and the "add" string when it is off. The click handler reads this label back, so it must
        // be set first.
        if(isbrbEnable) {
            dialog.findViewById<TextView>(R.id.add_text).text =
                context.getString(R.string.added_price_drop)
        }else{
            dialog.findViewById<TextView>(R.id.add_text).text =
                context.getString(R.string.add_pricedrop)
        }

        // The current state is taken from the label text, not from the field, so label and field
        // must stay in step. Each branch flips both together. For example, a label reading "added"
        // turns isbrbEnable to false and the label back to the "add" string.
        dialog.findViewById<AppCompatTextView>(R.id.add_text).setOnClickListener {
            if (dialog.findViewById<TextView>(R.id.add_text).text.toString() == context.getString(R.string.added_price_drop)) {
                isbrbEnable = false
                dialog.findViewById<AppCompatTextView>(R.id.add_text).text =
                    context.getString(R.string.add_pricedrop)
            } else {
                isbrbEnable = true
                dialog.findViewById<AppCompatTextView>(R.id.add_text).text =
                    context.getString(R.string.added_price_drop)
            }
            // The dialog is dismissed before the callback runs. secureBaggage then receives the
            // new flag and the unchanged brbAmount, leaving any price recalculation to the caller.
            dialog.dismiss()
            contactCallback.secureBaggage(isbrbEnable,brbAmount)
        }


        // Both fill methods read views from the content set above and run before show(), so the
        // dialog first appears already populated.
        fillData()
        cancellationAndDateChange()
        // The separate currency view is hidden because the currency is joined into the price text
        // that follows.
        dialog.findViewById<AppCompatTextView>(R.id.tv_version1_currency).visibility = View.GONE
        // In Arabic the formatted finalAmount comes first and the currency last. Every other
        // language shows the currency first, then a space, then the amount.
        if (LocaleHelper.getLanguage(context).equals("ar", true)) {
            dialog.findViewById<TextView>(R.id.tv_version1_price)
                .text = AppUtils.decimalFormatAmount(
                context,
                finalAmount
            ) + " " + mPreferencesManager.displayCurrency
        } else {
            dialog.findViewById<TextView>(R.id.tv_version1_price)
                .text = mPreferencesManager.displayCurrency + " " + AppUtils.decimalFormatAmount(
                context,
                finalAmount
            )
        }


        // Booking closes the dialog and then calls bookNow with no arguments. None of the dialog's
        // state, including the add-on flag, is passed along here.
        dialog.findViewById<AppCompatTextView>(R.id.tv_booknow_v1).setOnClickListener {
            dialog.dismiss()
            contactCallback.bookNow()
        }

        dialog.findViewById<AppCompatImageView>(R.id.close_icon).setOnClickListener {
            dialog.dismiss()
        }

        // show() is the last step, after every view has been filled and every listener attached.
        dialog.show()
    }



    // Fills the baggage tab from the per-traveller check-in lists, which are positional. Index 0
    // fills the adult row, 1 the child row and 2 the infant row; entries past index 2 match no
    // branch and are ignored. Each shown row gets the same cabin string for its leg. For example,
    // an onward list of "30 KG" and "20 KG" shows the adult and child rows with those check-in
    // values. The return leg reads inBoundFlightDetails[0] and the onward leg reads
    // outBoundFlightDetails[0]. Each must therefore hold at least one element that casts to
    // OutBoundFlightDetailBean.
    @SuppressLint("SetTextI18n")
    private fun fillData() {
        // The return section is shown only for a round trip (case-insensitive) that has at least
        // one return check-in value or a return cabin allowance. Otherwise it keeps its layout default.
        if (mPreferencesManager.tripType.equals("roundtrip", true) && (returnTravellersBagg.size > 0 || returnCabinBaggStr.isNotEmpty())) {
            dialog.findViewById<RelativeLayout>(R.id.returnBaggContainer).visibility = View.VISIBLE

            // The return city pair swaps the constructor cities. With fromCity "KWI" and toCity
            // "DXB", the return header reads "DXB - KWI" and the onward header "KWI - DXB".
            val returnCityPairDummy = "$toCity - $fromCity"
            dialog.findViewById<AppCompatTextView>(R.id.returnFromCityTxt)
                .text = returnCityPairDummy

            // The return header shows only the airline name: airlineNameArb in Arabic and
            // airlineName otherwise. Unlike the onward header, it has no carrier code or flight
            // number.
            if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                dialog.findViewById<AppCompatTextView>(R.id.returnFromCityTxtAirways).text =
                    (resultBean.inBoundFlightDetails[0] as OutBoundFlightDetailBean).airlineNameArb
            } else {
                dialog.findViewById<AppCompatTextView>(R.id.returnFromCityTxtAirways).text =
                    (resultBean.inBoundFlightDetails[0] as OutBoundFlightDetailBean).airlineName
            }
            // This uses the same positional mapping as the onward loop, with the return cabin
            // string and the return container and text ids.
            for (index in returnTravellersBagg.indices) {
                when (index) {
                    0 -> {
                        dialog.findViewById<RelativeLayout>(R.id.returnAdultContainer).visibility =
                            View.VISIBLE
                        dialog.findViewById<AppCompatTextView>(R.id.return_adult_cabin_kg_details).text =
                            returnCabinBaggStr
                        dialog.findViewById<AppCompatTextView>(R.id.return_adult_kg_checkin).text =
                            returnTravellersBagg[index]

                    }
                    1 -> {
                        dialog.findViewById<RelativeLayout>(R.id.returnChildContainer).visibility =
                            View.VISIBLE
                        dialog.findViewById<AppCompatTextView>(R.id.return_child_cabin_kg_details).text =
                            returnCabinBaggStr
                        dialog.findViewById<AppCompatTextView>(R.id.return_child_kg_checkin).text =
                            returnTravellersBagg[index]
                    }
                    2 -> {
                        dialog.findViewById<RelativeLayout>(R.id.retrunInfantContainer).visibility =
                            View.VISIBLE
                        dialog.findViewById<AppCompatTextView>(R.id.return_onward_cabin_kg_details).text =
                            returnCabinBaggStr
                        dialog.findViewById<AppCompatTextView>(R.id.return_infant_kg_checkin).text =
                            returnTravellersBagg[index]
                    }

                }
            }

            // With no check-in entries but a cabin allowance, the adult row is still shown so the
            // cabin allowance appears. Its check-in field is hidden, because the loop above never
            // wrote it.
            if (returnTravellersBagg.size == 0 && returnCabinBaggStr.isNotEmpty()) {
                dialog.findViewById<RelativeLayout>(R.id.returnAdultContainer).visibility =
                    View.VISIBLE

                dialog.findViewById<AppCompatTextView>(R.id.return_adult_cabin_kg_details).text =
                    returnCabinBaggStr

                dialog.findViewById<AppCompatTextView>(R.id.return_adult_kg_checkin).visibility =
                    View.GONE
            }
        }

        val onwardCityPairDummy = "$fromCity - $toCity"
        dialog.findViewById<AppCompatTextView>(R.id.onwardFromCityTxt)
            .text = onwardCityPairDummy

        // The airline name is read once for the keyword test below. In English the !! throws if
        // airlineName is null.
        val onwardFlightDetail = (resultBean.outBoundFlightDetails[0] as OutBoundFlightDetailBean).airlineName

        // Only the exact lowercase "en" matches here, because this equals is case-sensitive,
        // unlike the Arabic checks elsewhere. A name containing "airways" or "airlines" in any
        // case is kept as is. Other names get a space and the localized airways string appended.
        // Example: airlineName "Sky", airV "XY" and fltNum "101" give "Sky", the airways string,
        // then "(XY-101)", with no space before the bracket.
        if (LocaleHelper.getLanguage(context).equals("en")) {
            val res = if (onwardFlightDetail!!.lowercase(Locale.ENGLISH).contains("airways")
                || onwardFlightDetail.lowercase(Locale.ENGLISH).contains("airlines")
            ) {
                (resultBean.outBoundFlightDetails[0] as OutBoundFlightDetailBean).airlineName +
                        "(" + (resultBean.outBoundFlightDetails[0] as OutBoundFlightDetailBean).airV + "-" +
                        (resultBean.outBoundFlightDetails[0] as OutBoundFlightDetailBean).fltNum + ")"
            } else
                (resultBean.outBoundFlightDetails[0] as OutBoundFlightDetailBean).airlineName +
                        " ${context.getString(R.string.airways)}" + "(" + (resultBean.outBoundFlightDetails[0] as OutBoundFlightDetailBean).airV + "-" +
                        (resultBean.outBoundFlightDetails[0] as OutBoundFlightDetailBean).fltNum + ")"

            dialog.findViewById<AppCompatTextView>(R.id.onwardFromCityTxtAirways).text = res
        } else {
            // Every language other than "en", Arabic included, shows airlineName with carrier code
            // and flight number and skips the keyword check. The name itself is not localised
            // here.
            dialog.findViewById<AppCompatTextView>(R.id.onwardFromCityTxtAirways).text =
                (resultBean.outBoundFlightDetails[0] as OutBoundFlightDetailBean).airlineName +
                        "(" + (resultBean.outBoundFlightDetails[0] as OutBoundFlightDetailBean).airV + "-" +
                        (resultBean.outBoundFlightDetails[0] as OutBoundFlightDetailBean).fltNum + ")"
        }

        // This is the onward version of the positional mapping: 0 is adult, 1 is child, 2 is
        // infant, and later entries are ignored. This loop always runs, whatever the trip type.
        for (index in onnwardTravellersBagg.indices) {
            when (index) {
                0 -> {
                    dialog.findViewById<RelativeLayout>(R.id.onwardAdultContainer).visibility =
                        View.VISIBLE
                    dialog.findViewById<AppCompatTextView>(R.id.onward_adult_cabin_kg_details).text =
                        onwardCabinBaggStr
                    dialog.findViewById<AppCompatTextView>(R.id.onward_adult_kg_checkin).text =
                        onnwardTravellersBagg[index]
                }
                1 -> {
                    dialog.findViewById<RelativeLayout>(R.id.onwardChildContainer).visibility =
                        View.VISIBLE
                    dialog.findViewById<AppCompatTextView>(R.id.onward_child_cabin_kg_details).text =
                        onwardCabinBaggStr
                    dialog.findViewById<AppCompatTextView>(R.id.onward_child_kg_checkin).text =
                        onnwardTravellersBagg[index]
                }
                2 -> {
                    dialog.findViewById<RelativeLayout>(R.id.onwardInfantContainer).visibility =
                        View.VISIBLE
                    dialog.findViewById<AppCompatTextView>(R.id.infant_onward_cabin_kg_details).text =
                        onwardCabinBaggStr
                    dialog.findViewById<AppCompatTextView>(R.id.onward_infant_kg_checkin).text =
                        onnwardTravellersBagg[index]
                }
            }
        }

        // This is the same cabin-only fallback as the return leg. It shows the adult row and hides
        // its check-in field when the onward check-in list is empty.
        if (onnwardTravellersBagg.size == 0 && onwardCabinBaggStr.isNotEmpty()) {
            dialog.findViewById<RelativeLayout>(R.id.onwardAdultContainer).visibility =
                View.VISIBLE

            dialog.findViewById<AppCompatTextView>(R.id.onward_adult_cabin_kg_details).text =
                onwardCabinBaggStr

            dialog.findViewById<AppCompatTextView>(R.id.onward_adult_kg_checkin).visibility =
                View.GONE
        }
    }
    // Fills the cancellation and date change tabs with route endpoints, five fixed note strings
    // each, fee amounts and a direction symbol. Fee text is built by getStringBuilder and rendered
    // through HtmlCompat. It reads mFlightsBeans for airports and trip type, and
    // mPreferencesManager for the admin fee, traveller count and currency.
    @SuppressLint("SetTextI18n")
    private fun cancellationAndDateChange() {
        // The fee views are written only when this price info is non-null. Otherwise they keep
        // whatever text the layout gives them.
        val mTotalPriceInfo = mFlightsBeans.totalPriceInfoVM

        // The route block runs when either city on the bean is non-empty, and it needs
        // outBoundflightDetails to be non-empty. The origin is the first segment's start airport
        // and the destination is the last segment's end airport. For example, segments A to B and
        // B to C show A and C. Both tabs show the same pair.
        if (!mFlightsBeans.fromCity.isNullOrEmpty() || !mFlightsBeans.toCity.isNullOrEmpty()) {
            val onwardOrigin =
                mFlightsBeans.outBoundflightDetails[0].startAirp
            val onwardDestination =
                mFlightsBeans.outBoundflightDetails[mFlightsBeans.outBoundflightDetails.size - 1].endAirp
            dialog.findViewById<CustomFontTextView>(R.id.cancelation_from_city)
                .text = onwardOrigin
            dialog.findViewById<CustomFontTextView>(R.id.cancelation_to_city)
                .text = onwardDestination

            dialog.findViewById<CustomFontTextView>(R.id.datechange_from_city)
                .text = onwardOrigin
            dialog.findViewById<CustomFontTextView>(R.id.datechange_to_city)
                .text = onwardDestination
        }

        // The five cancellation notes are fixed string resources, shown as a vertical list through
        // CancellationAdapter. The date change notes below reuse the same adapter type with their
        // own five strings.
        val cancellationNotes: MutableList<String> = java.util.ArrayList()
        cancellationNotes.add(context.getString(R.string.cancellation_note1))
        cancellationNotes.add(context.getString(R.string.cancellation_note2))
        cancellationNotes.add(context.getString(R.string.cancellation_note3))
        cancellationNotes.add(context.getString(R.string.cancellation_note4))
        cancellationNotes.add(context.getString(R.string.cancellation_note5))

        dialog.findViewById<RecyclerView>(R.id.rv_canc_notes).layoutManager = LinearLayoutManager(context)
        dialog.findViewById<RecyclerView>(R.id.rv_canc_notes).adapter = CancellationAdapter(context, cancellationNotes)



        val changeDateNotes: MutableList<String> = java.util.ArrayList()
        changeDateNotes.add(context.getString(R.string.date_change_note1))
        changeDateNotes.add(context.getString(R.string.date_change_note2))
        changeDateNotes.add(context.getString(R.string.date_change_note3))
        changeDateNotes.add(context.getString(R.string.date_change_note4))
        changeDateNotes.add(context.getString(R.string.date_change_note5))
        dialog.findViewById<RecyclerView>(R.id.rv_date_note).layoutManager = LinearLayoutManager(context)
        dialog.findViewById<RecyclerView>(R.id.rv_date_note).adapter = CancellationAdapter(context, changeDateNotes)

        if (mTotalPriceInfo != null) {
            // The threshold counts the admin fee once per traveller. A cancellation fee of 20, an
            // admin fee of 5 and 3 travellers give 20 + 5 * 3 = 35, which is compared with
            // finalAmount. The admin row shows the single adminCancellationFee, not the multiplied
            // total.
            if ((mCancellationFee + (mPreferencesManager.adminCancellationFee * mPreferencesManager.flightPaxCount)) > finalAmount) {
                dialog.findViewById<AppCompatTextView>(R.id.tv_cancellation_fee).text =
                    HtmlCompat.fromHtml(getStringBuilder(mPreferencesManager.displayCurrency,mCancellationFee).toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)

                dialog.findViewById<AppCompatTextView>(R.id.tv_rehlat_fee).text =
                    HtmlCompat.fromHtml(
                        getStringBuilder(mPreferencesManager.displayCurrency, mPreferencesManager.adminCancellationFee).toString(),
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
            } else {
                dialog.findViewById<AppCompatTextView>(R.id.tv_cancellation_fee).text =
                    HtmlCompat.fromHtml(getStringBuilder(mPreferencesManager.displayCurrency,mCancellationFee).toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)

                dialog.findViewById<AppCompatTextView>(R.id.tv_rehlat_fee).text =
                    HtmlCompat.fromHtml(
                        getStringBuilder(mPreferencesManager.displayCurrency, mPreferencesManager.adminCancellationFee).toString(),
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
            }

            // The date change threshold uses mItinaryChangeFee plus the same per-traveller
            // adminCancellationFee. Its second row also shows adminCancellationFee.
            if ((mItinaryChangeFee + (mPreferencesManager.adminCancellationFee * mPreferencesManager.flightPaxCount)) > finalAmount) {
                dialog.findViewById<AppCompatTextView>(R.id.tv_dateChange_fee).text =
                    HtmlCompat.fromHtml(
                        getStringBuilder(mPreferencesManager.displayCurrency, mItinaryChangeFee).toString(),
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                dialog.findViewById<AppCompatTextView>(R.id.tv_dateChange_fee_fee).text =
                    HtmlCompat.fromHtml(
                        getStringBuilder(mPreferencesManager.displayCurrency, mPreferencesManager.adminCancellationFee).toString(),
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
            } else {
                dialog.findViewById<AppCompatTextView>(R.id.tv_dateChange_fee).text =
                    HtmlCompat.fromHtml(
                        getStringBuilder(mPreferencesManager.displayCurrency, mItinaryChangeFee).toString(),
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                dialog.findViewById<AppCompatTextView>(R.id.tv_dateChange_fee_fee).text =
                    HtmlCompat.fromHtml(
                        getStringBuilder(mPreferencesManager.displayCurrency, mPreferencesManager.adminCancellationFee).toString(),
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
            }
        }

        // tripType must be non-null here. Round trip shows the two-way arrow (&#8644;). One-way
        // shows a left arrow in Arabic to follow right-to-left reading, and a right arrow
        // otherwise.
        if (mFlightsBeans.tripType!!.equals("roundtrip", true)) {
            dialog.findViewById<TextView>(R.id.cancelation_trip_img)
                .text = HtmlCompat.fromHtml("&#8644;", HtmlCompat.FROM_HTML_MODE_LEGACY)

            dialog.findViewById<TextView>(R.id.datechange_trip_img)
                .text =  HtmlCompat.fromHtml("&#8644;", HtmlCompat.FROM_HTML_MODE_LEGACY)

        } else {
            if (LocaleHelper.getLanguage(context).equals("ar", true)){
                dialog.findViewById<TextView>(R.id.cancelation_trip_img)
                    .text = HtmlCompat.fromHtml("&#8592;", HtmlCompat.FROM_HTML_MODE_LEGACY)
                dialog.findViewById<TextView>(R.id.datechange_trip_img)
                    .text = HtmlCompat.fromHtml("&#8592;", HtmlCompat.FROM_HTML_MODE_LEGACY)

                    }else {
                dialog.findViewById<TextView>(R.id.cancelation_trip_img)
                    .text = HtmlCompat.fromHtml("&#8594;", HtmlCompat.FROM_HTML_MODE_LEGACY)
                dialog.findViewById<TextView>(R.id.datechange_trip_img)
                    .text = HtmlCompat.fromHtml("&#8594;", HtmlCompat.FROM_HTML_MODE_LEGACY)

            }
        }
    }

    // Formats a fee with its currency: amount then currency in Arabic, currency then amount in
    // other languages. The joined text goes through HtmlCompat.fromHtml, so any HTML entities or
    // tags in the currency string are interpreted. The result is wrapped in a SpannableString so
    // that styling spans can be attached.
    private fun getStringBuilder(
        currencyStr: String,
        fee: Double
    ):SpannableString{
        val string = if (LocaleHelper.getLanguage(context).equals("ar", true)) {
            var feeAmt =
                AppUtils.decimalFormatAmountWithTwoDigits(
                    context,
                    fee
                ) + " " + currencyStr
            SpannableString(HtmlCompat.fromHtml(feeAmt, HtmlCompat.FROM_HTML_MODE_LEGACY))
        } else {
            var feeAmt =
                currencyStr + " " + AppUtils.decimalFormatAmountWithTwoDigits(
                    context,
                    fee
                )
            SpannableString(HtmlCompat.fromHtml(feeAmt, HtmlCompat.FROM_HTML_MODE_LEGACY))
        }

        // Shrinks and tints the leading currency code and the last two digits
        if (!LocaleHelper.getLanguage(context).equals("ar", true)) {
            // Spans are set with flag 0 on the end range and on characters 0 to 3. For "KWD
            // 12.50", which has length 9, the range 7 to 9 covers "50" and the range 0 to 3 covers
            // "KWD". Both ranges are drawn at 0.7 size in the given colour. Arabic text gets no
            // spans.
            string.setSpan(RelativeSizeSpan(0.7f), string.length - 2, string.length, 0)
            string.setSpan(
                ForegroundColorSpan(Color.parseColor("#FF6583")),
                string.length - 2,
                string.length,
                0
            )
            string.setSpan(RelativeSizeSpan(0.7f), 0, 3, 0)
            string.setSpan(
                ForegroundColorSpan(Color.parseColor("#FF6583")),
                0,
                3,
                0
            )
        }
        return string
    }

    // Each of the four tab methods makes exactly one section visible and hides the other three, so
    // exactly one section shows after any tab change. A new section would need a line in all four
    // methods.
    private fun fareDetailsSelected() {
        dialog.findViewById<LinearLayout>(R.id.faredetailsLayout).visibility = View.VISIBLE
        dialog.findViewById<LinearLayout>(R.id.cancelationLayout).visibility = View.GONE
        dialog.findViewById<LinearLayout>(R.id.datechangeLayout).visibility = View.GONE
        dialog.findViewById<LinearLayout>(R.id.baggageLayout).visibility = View.GONE
    }

    // This runs for cancellation_rb and shows only the section filled by cancellationAndDateChange
    // with cancellation fees and notes.
    private fun cancellationSelected() {
        dialog.findViewById<LinearLayout>(R.id.faredetailsLayout).visibility = View.GONE
        dialog.findViewById<LinearLayout>(R.id.cancelationLayout).visibility = View.VISIBLE
        dialog.findViewById<LinearLayout>(R.id.datechangeLayout).visibility = View.GONE
        dialog.findViewById<LinearLayout>(R.id.baggageLayout).visibility = View.GONE
    }

    // This runs for date_change_rb and shows only the date change section, which shares its route
    // text with the cancellation tab.
    private fun dateChangeSelected() {
        dialog.findViewById<LinearLayout>(R.id.faredetailsLayout).visibility = View.GONE
        dialog.findViewById<LinearLayout>(R.id.cancelationLayout).visibility = View.GONE
        dialog.findViewById<LinearLayout>(R.id.datechangeLayout).visibility = View.VISIBLE
        dialog.findViewById<LinearLayout>(R.id.baggageLayout).visibility = View.GONE
    }

    // This runs for baggage_rb and shows only the section whose rows fillData populates.
    private fun baggageSelected() {
        dialog.findViewById<LinearLayout>(R.id.faredetailsLayout).visibility = View.GONE
        dialog.findViewById<LinearLayout>(R.id.cancelationLayout).visibility = View.GONE
        dialog.findViewById<LinearLayout>(R.id.datechangeLayout).visibility = View.GONE
        dialog.findViewById<LinearLayout>(R.id.baggageLayout).visibility = View.VISIBLE
    }

}
