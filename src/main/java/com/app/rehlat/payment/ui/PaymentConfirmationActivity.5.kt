package com.app.rehlat.payment.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.mytrips.adapters.TravellersListAdapter
import com.app.rehlat.mytrips.dto.flightsdetails.PaxInfo
import com.app.rehlat.pricealerts.dto.SearchObject
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.google.gson.Gson
import java.util.Locale
import java.util.Scanner

/**
 * Confirmation screen showing onward and return baggage panels that expand on tap, a traveller
 * list dialog, and a home button that saves the last search before leaving.
 */
class PaymentConfirmationActivity : BaseActivity(), View.OnClickListener {

    /**
     * Must be set before any method below runs, since every use here is `context!!`.
     */
    var context: Context? = null
    private var isOnwardBaggageShow = false
    private var isReturnBaggageShow = false
    /**
     * Heights are filled in by the posted measure blocks, not at construction.
     */
    private var onwardAnimLytHeight: Int = 0
    /**
     * Running total of numeric allowances across travellers; 0 means the text fallback in
     * onwardCheckInBaggStr is shown instead.
     */
    private var onwardCheckInBagg: Int = 0
    private var returnAnimLytHeight: Int = 0
    private var returnCheckInBagg: Int = 0
    private val animOnwardTravellersBagg = ArrayList<String>()
    private val animReturnTravellersBagg = ArrayList<String>()
    private var onwardCheckInBaggStr: String = ""
    private var onwardPcorKg: String = ""
    private var returnCheckInBaggStr: String = ""
    private var returnPcorKg: String = ""

    /**
     * Builds the onward summary line, fills the detail rows of the expandable panel and wires its
     * toggle. The count, unit and traveller list must already be filled in.
     */
    private fun methodforOnwardSettingBaggage(onwardBaggage: String) {
        // onward
        var onwardbaggStr = "${context!!.getString(R.string.check_in)} $onwardCheckInBaggStr"
        // A nonzero total replaces the text fallback, e.g. a total of 50 gives check_in + " 50 " +
        // onwardPcorKg, with the number passed through AppUtils.formatNumber.
        if (onwardCheckInBagg != 0)
            onwardbaggStr = "${context!!.getString(R.string.check_in)} ${AppUtils.formatNumber(onwardCheckInBagg)} $onwardPcorKg"
        val onwardBuilder = StringBuilder()
        // With no hand allowance the summary holds only the check-in part, and the hand-baggage
        // row is left as it was.
        if (onwardBaggage.isNotEmpty()) {
            onwardBuilder.append(context!!.getString(R.string.hand_baggage) + ": " + onwardBaggage)
            val handBaggStr = context!!.getString(R.string.hand_baggage) + ": " + AppUtils.getColoredSpanned(onwardBaggage, "#8E8DB2")
            findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsAnim_onwardhand_bagg).text = HtmlCompat.fromHtml(handBaggStr, HtmlCompat.FROM_HTML_MODE_LEGACY)
            onwardBuilder.append(" + $onwardbaggStr")
        } else {
            onwardBuilder.append(onwardbaggStr)
        }
        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsOnwardbaggage_textview).text = onwardBuilder.toString()
        // Entries are joined with a bare comma and no space, e.g. ["Adult 20 kg", "Child 10 kg"]
        // becomes "Adult 20 kg,Child 10 kg". An empty list hides the row.
        if (animOnwardTravellersBagg.size > 0) {
            findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsAnim_onwardcheckin_bagg).visibility = View.VISIBLE
            var onwTravelCheckInBaggStr = ""
            if (animOnwardTravellersBagg.size == 1)
                onwTravelCheckInBaggStr = animOnwardTravellersBagg[0]
            else {
                for (j in 0 until animOnwardTravellersBagg.size) {
                    if (j != animOnwardTravellersBagg.size - 1)
                        onwTravelCheckInBaggStr += animOnwardTravellersBagg[j] + ","
                    else
                        onwTravelCheckInBaggStr += animOnwardTravellersBagg[j]
                }
            }
            val onwCheckInBagg = context!!.getString(R.string.checkin_baggage) + ": " + AppUtils.getColoredSpanned(onwTravelCheckInBaggStr, "#8E8DB2")
            findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsAnim_onwardcheckin_bagg).text = HtmlCompat.fromHtml(onwCheckInBagg, HtmlCompat.FROM_HTML_MODE_LEGACY)
        } else {
            findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsAnim_onwardcheckin_bagg).visibility = View.GONE
        }
        findViewById<LinearLayout>(R.id.tirpsDetailsFlightsOnward_anim_layout).visibility = View.VISIBLE
        // Runs on a later turn of the UI loop, after the texts above are set. UNSPECIFIED specs
        // give the content's full natural height, whatever the parent's size.
        findViewById<LinearLayout>(R.id.tirpsDetailsFlightsOnward_anim_layout).post {
            findViewById<LinearLayout>(R.id.tirpsDetailsFlightsOnward_anim_layout).measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            onwardAnimLytHeight = findViewById<LinearLayout>(R.id.tirpsDetailsFlightsOnward_anim_layout).measuredHeight
        }
        // The panel starts collapsed, which matches isOnwardBaggageShow starting false.
        collapse(findViewById<LinearLayout>(R.id.tirpsDetailsFlightsOnward_anim_layout), 10, 0)
        // Calling this again replaces the listener. The lambda captures onwardBuilder so closing
        // the panel restores this exact summary.
        findViewById<RelativeLayout>(R.id.tirpsDetailsFlightsOnward_bg_rlyt).setOnClickListener() {
            if (!isOnwardBaggageShow) { // less
                isOnwardBaggageShow = true
                findViewById<ImageView>(R.id.tirpsDetailsFlightsOnward_bg_down).setImageResource(R.drawable.ic_less_baggage_info)
                findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsOnwardbaggage_textview).text = context!!.getString(R.string.baggage_info)
                findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsOnwardbaggage_textview).setTextColor(Color.parseColor("#1e1c66"))

                expand(findViewById<LinearLayout>(R.id.tirpsDetailsFlightsOnward_anim_layout), true)
            } else { // more
                isOnwardBaggageShow = false
                findViewById<ImageView>(R.id.tirpsDetailsFlightsOnward_bg_down).setImageResource(R.drawable.ic_more_baggage_info)
                collapse(findViewById<LinearLayout>(R.id.tirpsDetailsFlightsOnward_anim_layout), 300, 0)
                findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsOnwardbaggage_textview).text = onwardBuilder.toString()
                findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsOnwardbaggage_textview).setTextColor(Color.parseColor("#616093"))
            }
        }
    }

    /**
     * Appends one traveller's allowance to the return totals and list. It never clears them, so
     * each traveller must be added exactly once before methodforReturnSettingBaggage.
     */
    private fun setAdultReturnBaggage(adultWeight: String, travellerType: String?) {
        var childreturnWeight = 0
        // Reads the first run of digits, if any. Without digits the weight stays 0. A digit run
        // too large for Int makes nextInt throw.
        val weightScanner = Scanner(adultWeight).useDelimiter("[^0-9]+")
        if (weightScanner.hasNext()) {
            childreturnWeight = weightScanner.nextInt()
        }
        // Lowercased with a fixed locale so the match does not depend on the device language. Only
        // an exact "kg" or "pc", in any case, takes a unit branch.
        if (adultWeight.toLowerCase(Locale.ENGLISH) == "kg") {
            returnCheckInBagg += childreturnWeight
            // The unit shown in the summary is whichever unit was added last.
            returnPcorKg = getString(R.string.kg)

            var dektOpString = "$childreturnWeight " + getString(R.string.kg)
            // Arabic formats the number through AppUtils.formatDoubleNumber; other languages use
            // the plain integer.
            dektOpString = if (LocaleHelper.getLanguage(context).equals("ar", true))
                AppUtils.formatDoubleNumber(childreturnWeight) + " " + getString(R.string.kg) else dektOpString
            animReturnTravellersBagg.add("$travellerType $dektOpString")
        } else if (adultWeight.toLowerCase(Locale.ENGLISH) == "pc") {
            var dektOpString = "$childreturnWeight" + " " + getString(R.string.pc)
            returnCheckInBagg += childreturnWeight
            returnPcorKg = getString(R.string.pc)
            dektOpString = if (LocaleHelper.getLanguage(context).equals("ar", true))
                AppUtils.formatDoubleNumber(childreturnWeight) + " " + getString(R.string.pc) else dektOpString
            animReturnTravellersBagg.add("$travellerType $dektOpString")
        } else {
            // A value that is not a unit is kept as text. The last one added wins as the summary
            // fallback.
            returnCheckInBaggStr = adultWeight
            animReturnTravellersBagg.add("$travellerType $adultWeight")
        }
    }

    private fun methodforReturnSettingBaggage(returnBaggage: String) {
        // return
        var returnbaggStr = "${context!!.getString(R.string.check_in)} $returnCheckInBaggStr"
        // Unlike the onward side, the total is printed unformatted, e.g. "50".
        if (returnCheckInBagg != 0)
            returnbaggStr = "${context!!.getString(R.string.check_in)} $returnCheckInBagg $returnPcorKg"
        val returnBuilder = StringBuilder()
        if (returnBaggage.isNotEmpty()) {
            returnBuilder.append(context!!.getString(R.string.hand_baggage) + ": " + returnBaggage)
            var handBaggStr = context!!.getString(R.string.hand_baggage) + ": " + AppUtils.getColoredSpanned(returnBaggage, "#8E8DB2")
            findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsAnim_returnhand_bagg).text = HtmlCompat.fromHtml(handBaggStr, HtmlCompat.FROM_HTML_MODE_LEGACY)
            returnBuilder.append(" + $returnbaggStr")
        } else {
            returnBuilder.append(returnbaggStr)
        }
        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsReturnbaggage_textview).text = returnBuilder.toString()
        if (animReturnTravellersBagg.size > 0) {
            findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsAnim_returncheckin_bagg).visibility = View.VISIBLE
            var retTravelCheckInBaggStr = ""
            if (animReturnTravellersBagg.size == 1)
                retTravelCheckInBaggStr = animReturnTravellersBagg[0]
            else {
                for (j in 0 until animReturnTravellersBagg.size) {
                    if (j != animReturnTravellersBagg.size - 1)
                        retTravelCheckInBaggStr += animReturnTravellersBagg[j] + ","
                    else
                        retTravelCheckInBaggStr += animReturnTravellersBagg[j]
                }
            }
            val retCheckInBagg = context!!.getString(R.string.checkin_baggage) + ": " + AppUtils.getColoredSpanned(retTravelCheckInBaggStr, "#8E8DB2")
            findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsAnim_returncheckin_bagg).text = HtmlCompat.fromHtml(retCheckInBagg, HtmlCompat.FROM_HTML_MODE_LEGACY)
        } else {
            findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsAnim_returncheckin_bagg).visibility = View.GONE
        }
        findViewById<LinearLayout>(R.id.tirpsDetailsFlightsReturn_anim_layout).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.tirpsDetailsFlightsReturn_anim_layout).post {
            findViewById<LinearLayout>(R.id.tirpsDetailsFlightsReturn_anim_layout).measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            returnAnimLytHeight = findViewById<LinearLayout>(R.id.tirpsDetailsFlightsReturn_anim_layout).measuredHeight
        }
        collapse(findViewById<LinearLayout>(R.id.tirpsDetailsFlightsReturn_anim_layout), 10, 0)
        findViewById<RelativeLayout>(R.id.tirpsDetailsFlightsReturn_bg_rlyt).setOnClickListener() {
            if (!isReturnBaggageShow) { // less
                isReturnBaggageShow = true
                findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsReturnbaggage_textview).text = context!!.getString(R.string.baggage_info)
                findViewById<ImageView>(R.id.tirpsDetailsFlightsReturn_bg_down).setImageResource(R.drawable.ic_less_baggage_info)

                expand(findViewById<LinearLayout>(R.id.tirpsDetailsFlightsReturn_anim_layout), false)
            } else { // more
                isReturnBaggageShow = false
                findViewById<ImageView>(R.id.tirpsDetailsFlightsReturn_bg_down).setImageResource(R.drawable.ic_more_baggage_info)
                // The return panel is hidden directly rather than through collapse.
                findViewById<LinearLayout>(R.id.tirpsDetailsFlightsReturn_anim_layout).visibility = View.GONE
                findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsReturnbaggage_textview).text = returnBuilder.toString()
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.payment_success_btnhome -> {
                // Re-applies the saved language to this activity before navigating.
                LocaleHelper.setLocale(this@PaymentConfirmationActivity, LocaleHelper.getLanguage(this))
                // Rebuilds the last search from preferences and stores it as JSON under
                // searchObject before going to HomeActivity.
                val searchObject = SearchObject()
                searchObject.infant = mPreferencesManager.infantCount
                searchObject.children = mPreferencesManager.childCount
                searchObject.adults = mPreferencesManager.adultCount
                searchObject.classtype = mPreferencesManager.classType
                searchObject.depDate = mPreferencesManager.depDate
                searchObject.returnDate = mPreferencesManager.retDate
                searchObject.tripType = mPreferencesManager.journeyType
                searchObject.from = mPreferencesManager.depAirportCode
                searchObject.to = mPreferencesManager.arrAirportCode
                searchObject.fromCountry = mPreferencesManager.depAirportCountry
                searchObject.fromCountryAr = mPreferencesManager.depAirportCountryAr
                searchObject.fromCity = mPreferencesManager.depCityName
                searchObject.fromCityAr = mPreferencesManager.depCityNameAr
                searchObject.toCountry = mPreferencesManager.arrAirportCountry
                searchObject.toCountryAr = mPreferencesManager.arrAirportCountryAr
                searchObject.toCity = mPreferencesManager.arrCityName
                searchObject.toCityAr = mPreferencesManager.arrCityNameAr
                mPreferencesManager.searchObject = Gson().toJson(searchObject)
                CrossFadeUtils.crossFadeAnimation(this, HomeActivity::class.java, null, true, true)
            }

        }
    }

    private fun displayTravellerListDialog(paxInfolist: List<PaxInfo>) {
        val travellerDialog = Dialog(context!!, R.style.Theme_CustomDialog_dialog)
        travellerDialog.setContentView(R.layout.tripsdetails_flights_travellerslist_dialog)
        travellerDialog.setCanceledOnTouchOutside(true)
        travellerDialog.setCancelable(true)
        // The dialog takes the full device width and full height.
        travellerDialog.window!!.setLayout(AppUtils.getDeviceWidth(context!!), ViewGroup.LayoutParams.MATCH_PARENT)
        val popupShow = AnimationUtils.loadAnimation(context, R.anim.popup_show)
        travellerDialog.findViewById<FrameLayout>(R.id.tripdetails_travellerslist_details).visibility = View.VISIBLE
        travellerDialog.findViewById<FrameLayout>(R.id.tripdetails_travellerslist_details).animation = popupShow
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        travellerDialog.findViewById<RecyclerView>(R.id.tripDetails_travellersList).layoutManager = layoutManager
        (travellerDialog.findViewById<RecyclerView>(R.id.tripDetails_travellersList).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        val adapter = TravellersListAdapter(context!!, paxInfolist)
        travellerDialog.findViewById<RecyclerView>(R.id.tripDetails_travellersList).adapter = adapter

        travellerDialog.findViewById<RelativeLayout>(R.id.tripdetails_close_travellerslist).setOnClickListener() {
            val popupHide = AnimationUtils.loadAnimation(context, R.anim.popup_hide)
            popupHide.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}

                // close the dialog once the hide animation has run
                override fun onAnimationEnd(animation: Animation?) {
                    travellerDialog.dismiss()
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })
            // The dialog stays open until the hide animation ends.
            travellerDialog.findViewById<FrameLayout>(R.id.tripdetails_travellerslist_details).startAnimation(popupHide)
        }
        // `context` must be an Activity for this cast. Showing is skipped if the host is
        // finishing, since a dialog cannot attach to a window that is going away.
        if (!travellerDialog.isShowing && !(context as Activity).isFinishing)
            travellerDialog.show()
    }

    companion object
}
