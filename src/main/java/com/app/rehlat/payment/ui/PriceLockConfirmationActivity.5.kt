package com.app.rehlat.payment.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.View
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
import com.app.rehlat.mytrips.adapters.TravellersListAdapter
import com.app.rehlat.mytrips.dto.flightsdetails.PaxInfo
import com.app.rehlat.ui.BaseActivity
import java.util.Locale
import java.util.Scanner

class PriceLockConfirmationActivity: BaseActivity(), View.OnClickListener {

    companion object

    /**
     * Must be set before any method below runs. Each one dereferences it with !! and throws
     * NullPointerException when it is null. displayTravellerListDialog also casts it to Activity.
     */
    var context: Context? = null

    private var isOnwardBaggageShow : Boolean = false
    private var onwardAnimLytHeight : Int = 0

    /**
     * Running total summed over setAdultBaggage calls that carry a kg or pc value.
     */
    private var onwardCheckInBagg : Int = 0
    private val animOnwardTravellersBagg = ArrayList<String>()
    /**
     * Raw baggage text used in the summary only while onwardCheckInBagg is 0.
     */
    private var onwardCheckInBaggStr : String = ""
    private var onwardPcorKg : String = ""

    private var isReturnBaggageShow : Boolean = false
    private var returnAnimLytHeight : Int = 0

    private var returnCheckInBagg : Int = 0
    private val animReturnTravellersBagg = ArrayList<String>()
    private var returnCheckInBaggStr : String = ""
    private var returnPcorKg : String = ""


    // setting baggage
    private fun setAdultBaggage(adultWeight: String, travellerType: String?) {
        var adultKG: String ?= null
        // Splits on runs of non-digits, so weight is the first digit group in the string, or 0
        // when it has no digits. A digit group too large for Int makes nextInt throw
        // InputMismatchException.
        val s = Scanner(adultWeight).useDelimiter("[^0-9]+")
        val weight = if (s.hasNext()) s.nextInt() else 0
        // Only a value equal to "kg" or "pc" in any case takes a unit branch and adds to the
        // running total. Lowercasing with Locale.ENGLISH keeps the match independent of the device
        // locale. Anything else is kept as raw text.
        if (adultWeight.lowercase(Locale.ENGLISH) == "kg") {
            onwardCheckInBagg = onwardCheckInBagg + weight
            onwardPcorKg = getString(R.string.kg)
            adultKG = "$weight ${getString(R.string.kg)}"
            // When the app language is Arabic, the number goes through AppUtils.formatDoubleNumber
            // instead of plain string interpolation.
            adultKG = if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) AppUtils.formatDoubleNumber(weight) + " " + getString(R.string.kg) else adultKG
            animOnwardTravellersBagg.add("$travellerType $adultKG")
        } else if (adultWeight.lowercase(Locale.ENGLISH) == "pc") {
            onwardCheckInBagg = onwardCheckInBagg + weight
            adultKG = "$weight ${getString(R.string.pc)}"
            onwardPcorKg = getString(R.string.pc)
            adultKG = if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) AppUtils.formatDoubleNumber(weight) + " " + getString(R.string.pc) else adultKG
            animOnwardTravellersBagg.add("$travellerType $adultKG")
        } else {
            // Each non-kg/pc call overwrites this raw text, so only the last one reaches the
            // summary line.
            onwardCheckInBaggStr = adultWeight
            animOnwardTravellersBagg.add("$travellerType $adultWeight")
        }

    }

    private fun methodforOnwardSettingBaggage(handBaggage: String) {
        var checkInBaggage = "${context!!.getString(R.string.check_in)} ${onwardCheckInBaggStr}"

        // A non-zero summed total replaces the raw text. For example, totals of 20 and 15 give
        // "<check_in> 35 <unit>", where the unit is whichever kg or pc call ran last.
        if (onwardCheckInBagg != 0){
            checkInBaggage = "${context!!.getString(R.string.check_in)} ${AppUtils.formatNumber(onwardCheckInBagg)} $onwardPcorKg"

        }
        val baggage = java.lang.StringBuilder()
        if (handBaggage.isNotEmpty()) {
            baggage.append(context!!.getString(R.string.hand_baggage) + ": " + handBaggage)
            val handBaggageprice = "${context!!.getString(R.string.hand_baggage)}: ${AppUtils.getColoredSpanned(handBaggage, "#8E8DB2")}"
                findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsAnim_onwardhand_bagg).text =
                    HtmlCompat.fromHtml(handBaggageprice, HtmlCompat.FROM_HTML_MODE_LEGACY)
            baggage.append(" + $checkInBaggage")
        } else{
            baggage.append(checkInBaggage)
        }
        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsOnwardbaggage_textview).setText(baggage.toString())

        if (animOnwardTravellersBagg.size > 0) {
            findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsAnim_onwardcheckin_bagg).visibility = View.VISIBLE
            var bagg = ""
            if (animOnwardTravellersBagg.size == 1){
                bagg = animOnwardTravellersBagg[0]

            } else {
                // Entries are joined with a bare comma and no space, so ["A 20 kg", "B 15 kg"]
                // becomes "A 20 kg,B 15 kg".
                for (i in 0 until animOnwardTravellersBagg.size) {
                    bagg = if (i != animOnwardTravellersBagg.size - 1) {
                        "$bagg${animOnwardTravellersBagg[i]},"
                    } else {
                        bagg + animOnwardTravellersBagg[i]
                    }
                }
            }
            bagg = "${context!!.getString(R.string.checkin_baggage)}: ${AppUtils.getColoredSpanned(bagg,"#8E8DB2")}"
            findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsAnim_onwardcheckin_bagg)
                .setText(HtmlCompat.fromHtml(bagg, HtmlCompat.FROM_HTML_MODE_LEGACY));
            } else  findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsAnim_onwardcheckin_bagg).visibility = View.GONE

        findViewById<LinearLayout>(R.id.tirpsDetailsFlightsOnward_anim_layout).visibility = LinearLayout.VISIBLE

        // The height is read in a posted runnable, after the layout is made visible, and measured
        // with UNSPECIFIED specs so it is the panel's full natural height rather than a clipped
        // one. Because post defers it, onwardAnimLytHeight stays at its old value until the
        // message loop runs the runnable.
        findViewById<LinearLayout>(R.id.tirpsDetailsFlightsOnward_anim_layout).post(Runnable {
            findViewById<LinearLayout>(R.id.tirpsDetailsFlightsOnward_anim_layout).measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED)
            onwardAnimLytHeight = findViewById<LinearLayout>(R.id.tirpsDetailsFlightsOnward_anim_layout).measuredHeight
        })
        // The panel starts collapsed with isOnwardBaggageShow false, so the first tap takes the
        // expand branch.
        collapse(findViewById(R.id.tirpsDetailsFlightsOnward_anim_layout), 10, 0)

        // The listener captures this call's baggage builder. Collapsing restores the summary as it
        // was built here, even if the totals change later.
        findViewById<RelativeLayout>(R.id.tirpsDetailsFlightsOnward_bg_rlyt).setOnClickListener { view ->
            if (!isOnwardBaggageShow) {
                isOnwardBaggageShow = true
                findViewById<ImageView>(R.id.tirpsDetailsFlightsOnward_bg_down).setImageResource(R.drawable.ic_less_baggage_info)
                findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsOnwardbaggage_textview).text = context!!.getString(R.string.baggage_info)
                findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsOnwardbaggage_textview).setTextColor(Color.parseColor("#1e1c66"))
                expand(findViewById<LinearLayout>(R.id.tirpsDetailsFlightsOnward_anim_layout), true)
            } else {
                isOnwardBaggageShow  = false
                findViewById<ImageView>(R.id.tirpsDetailsFlightsOnward_bg_down).setImageResource(R.drawable.ic_more_baggage_info)
                collapse(findViewById(R.id.tirpsDetailsFlightsOnward_anim_layout), 300, 0)
                findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsOnwardbaggage_textview).setText(baggage.toString())
                findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsOnwardbaggage_textview).setTextColor(Color.parseColor("#616093"))
            }
        }
    }

    private fun setAdultReturnBaggage(adultWeight: String, travellerType: String?) {
        var adultKG: String?= null
        val s = Scanner(adultWeight).useDelimiter("[^0-9]+")
        val weight = if (s.hasNext()) s.nextInt() else 0
        if (adultWeight.lowercase(Locale.ENGLISH) == "kg") {
            returnCheckInBagg = returnCheckInBagg + weight
            returnPcorKg = getString(R.string.kg)
            adultKG = "$weight ${getString(R.string.kg)}"
            adultKG = if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) AppUtils.formatDoubleNumber(weight) + " " + getString(R.string.kg) else adultKG

            animReturnTravellersBagg.add(travellerType + " " + adultKG)
        } else if (adultWeight.lowercase(Locale.ENGLISH) == "pc") {
            adultKG = "$weight ${getString(R.string.pc)}"
            returnCheckInBagg = returnCheckInBagg + weight
            returnPcorKg = getString(R.string.pc)
            adultKG = if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) AppUtils.formatDoubleNumber(weight) + " " + getString(R.string.pc) else adultKG

            animReturnTravellersBagg.add(travellerType + " " + adultKG)
        } else {
            returnCheckInBaggStr = adultWeight
            animReturnTravellersBagg.add(travellerType + " " + adultWeight)
        }
    }

    private fun methodforReturnSettingBaggage(handBaggage: String) {
        var checkInBaggage = "${context!!.getString(R.string.check_in)} ${returnCheckInBaggStr}"

        if (returnCheckInBagg != 0){
            // The total is interpolated as is, not passed through AppUtils.formatNumber as on the
            // onward leg.
            checkInBaggage = "${context!!.getString(R.string.check_in)} $returnCheckInBagg $returnPcorKg"
        }

        val baggage = StringBuilder()
        if (handBaggage.isNotEmpty()) {
            baggage.append(context!!.getString(R.string.hand_baggage) + ": " + handBaggage)
            val handBaggprice = "${context!!.getString(R.string.hand_baggage)}: ${AppUtils.getColoredSpanned(handBaggage,"#8E8DB2")}"
            findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsAnim_returnhand_bagg).setText( HtmlCompat.fromHtml(handBaggprice, HtmlCompat.FROM_HTML_MODE_LEGACY))
            baggage.append(" + $checkInBaggage")
        } else{
            baggage.append(checkInBaggage)
        }
        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsReturnbaggage_textview).setText(baggage.toString())

        if (animReturnTravellersBagg.size > 0) {
            findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsAnim_returncheckin_bagg).visibility = View.VISIBLE
            var bagg = ""
            if (animReturnTravellersBagg.size == 1) {
                bagg = animReturnTravellersBagg[0]
            } else {
                for (i in animReturnTravellersBagg.indices) {
                    bagg = if (i != animReturnTravellersBagg.size - 1) {
                        "$bagg${animReturnTravellersBagg[i]},"
                    } else {
                        bagg + animReturnTravellersBagg[i]
                    }
                }
            }

            bagg = "${context!!.getString(R.string.checkin_baggage)}: ${AppUtils.getColoredSpanned(bagg,"#8E8DB2")}"
            findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsAnim_returncheckin_bagg)
                .setText(HtmlCompat.fromHtml(bagg, HtmlCompat.FROM_HTML_MODE_LEGACY))


        } else findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsAnim_returncheckin_bagg).visibility = View.GONE

        findViewById<LinearLayout>(R.id.tirpsDetailsFlightsReturn_anim_layout).visibility = LinearLayout.VISIBLE
        findViewById<LinearLayout>(R.id.tirpsDetailsFlightsReturn_anim_layout).post(Runnable {
            findViewById<LinearLayout>(R.id.tirpsDetailsFlightsReturn_anim_layout).measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED)
            returnAnimLytHeight = findViewById<LinearLayout>(R.id.tirpsDetailsFlightsReturn_anim_layout).measuredHeight
        })
        collapse(findViewById(R.id.tirpsDetailsFlightsReturn_anim_layout), 10, 0)
        findViewById<RelativeLayout>(R.id.tirpsDetailsFlightsReturn_bg_rlyt).setOnClickListener {
            if (!isReturnBaggageShow) {
                isReturnBaggageShow = true
                findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsReturnbaggage_textview).setText(context!!.getString(R.string.baggage_info))
                findViewById<ImageView>(R.id.tirpsDetailsFlightsReturn_bg_down).setImageResource(R.drawable.ic_less_baggage_info)
                expand(findViewById<LinearLayout>(R.id.tirpsDetailsFlightsReturn_anim_layout), false)
            } else {
                isReturnBaggageShow = false
                findViewById<ImageView>(R.id.tirpsDetailsFlightsReturn_bg_down).setImageResource(R.drawable.ic_more_baggage_info)
                // Unlike the onward panel, closing hides the layout directly with GONE, with no
                // collapse call and no text color change.
                findViewById<LinearLayout>(R.id.tirpsDetailsFlightsReturn_anim_layout).visibility = LinearLayout.GONE
                findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsReturnbaggage_textview).setText(baggage.toString())
            }
        }
    }

    override fun onClick(v: View) {
        // Only the back row is handled here. Clicks from any other view are ignored.
        when(v.id) {
            R.id.tirp_back_rlyt ->  {
                onBackPressed()
            }
        }

    }

    private fun displayTravellerListDialog(paxInfolist : List<PaxInfo>) {

        val dialog = Dialog(context!!, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.tripsdetails_flights_travellerslist_dialog)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)

        // Fixes the dialog to the device width and full height instead of the theme's default
        // size.
        dialog.window!!.setLayout(AppUtils.getDeviceWidth(context!!),LinearLayout.LayoutParams.MATCH_PARENT)
        val anim = AnimationUtils.loadAnimation(this.context, R.anim.popup_show)
        dialog.findViewById<FrameLayout>(R.id.tripdetails_travellerslist_details).visibility = FrameLayout.VISIBLE
        dialog.findViewById<FrameLayout>(R.id.tripdetails_travellerslist_details).animation = anim

        val llm = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        dialog.findViewById<RecyclerView>(R.id.tripDetails_travellersList).layoutManager = llm
        (dialog.findViewById<RecyclerView>(R.id.tripDetails_travellersList).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        val travellersListAdapter = TravellersListAdapter(context!!, paxInfolist)
        dialog.findViewById<RecyclerView>(R.id.tripDetails_travellersList).adapter = travellersListAdapter

        dialog.findViewById<RelativeLayout>(R.id.tripdetails_close_travellerslist).setOnClickListener {
            val anim = AnimationUtils.loadAnimation(this.context, R.anim.popup_hide)
            // dismiss the dialog once the hide animation has finished
            anim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                    dialog.dismiss()
                }

                override fun onAnimationRepeat(animation: Animation) {
                }
            })
            dialog.findViewById<FrameLayout>(R.id.tripdetails_travellerslist_details).startAnimation(anim)
        }


        // Showing a dialog for a finishing activity throws BadTokenException, so this is checked
        // first. The cast throws if context is not an Activity.
        if (!dialog.isShowing && !(this.context as Activity).isFinishing){
            dialog.show()
        }

    }

}
