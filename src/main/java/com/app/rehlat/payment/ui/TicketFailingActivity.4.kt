package com.app.rehlat.payment.ui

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
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import java.util.Locale
import java.util.Scanner

class TicketFailingActivity : BaseActivity(),View.OnClickListener {

    /**
     * Every use dereferences this with !!, so it must be set before any method here runs, or a
     * NullPointerException is thrown.
     */
    private var context : Context?=null

    private var isOnwardbaggageShow = false
    private var isreturnbaggageShow = false
    private var onwardAnimLytHeight=0
    private var onwardcheckinBagg=0
    private var returnAnimLytHeight=0
    private var returncheckinBagg=0
    /**
     * Each setter call appends one "type allowance" entry. Nothing here clears the lists or
     * totals, so repeated calls for the same traveller count that baggage again.
     */
    private val animOnwardTravellersBagg = ArrayList<String>()
    private val animReturnTravellersBagg = ArrayList<String>()

    private var onwardcheckinBaggStr = ""
    private var onwardPcorKg = ""
    private var returncheckinBaggStr = ""
    private var returnPcorKg = ""


    private fun setAdultBaggage(adultWeight: String, travellerType: String) {
        var format = ""
        // Takes only the first run of digits, so "23 KG" gives 23 and "2PC" gives 2. Text with no
        // digits gives 0. A digit run beyond Int range makes nextInt throw.
        val scan = Scanner(adultWeight).useDelimiter("[^0-9]+")
        val baggageWeight = if (scan.hasNext()) scan.nextInt() else 0
        // "kg" is tested before "pc". Text matching neither is kept verbatim and is not added to
        // the numeric total.
        if (adultWeight.lowercase(Locale.ENGLISH).contains("kg")) {
            // The total sums every traveller's allowance, and the unit ends up as whatever the
            // last matching call set.
            onwardcheckinBagg += baggageWeight
            onwardPcorKg = getString(R.string.kg)
            // Arabic routes the number through AppUtils.formatDoubleNumber. Other languages print
            // the plain Int.
            format =
                if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                    "${AppUtils.formatDoubleNumber(baggageWeight)} ${getString(R.string.kg)}"

                } else {
                    "${baggageWeight} ${getString(R.string.kg)}"
                }
            animOnwardTravellersBagg.add("$travellerType $format")
        } else if (adultWeight.lowercase(Locale.ENGLISH).contains("pc")) {
            onwardcheckinBagg += baggageWeight
            onwardPcorKg = getString(R.string.pc)
            format =
                if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                    "${AppUtils.formatDoubleNumber(baggageWeight)} ${getString(R.string.pc)}"
                } else {
                    "${baggageWeight} ${getString(R.string.pc)}"
                }

            animOnwardTravellersBagg.add("$travellerType $format")
        }else {
            // Only the last unmatched text survives here. It is shown only when the numeric total
            // stays 0.
            onwardcheckinBaggStr = adultWeight
            animOnwardTravellersBagg.add("$travellerType $adultWeight")
        }
    }

    private fun methodforOnwardSettingBaggage(handBaggage: String) {
        val tirpsDetailsFlightsOnwardbaggage_textview = findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsOnwardbaggage_textview)
        val tirpsDetailsFlightsAnim_onwardcheckin_bagg = findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsAnim_onwardcheckin_bagg)
        // A non-zero total wins, e.g. Adult "23 kg" plus Child "10 kg" gives "33 kg". With a zero
        // total, the raw text from the last unmatched call is shown, which is empty if there was
        // none.
        val onwardcheckInBaggParXX: String = if (onwardcheckinBagg != 0) {
            context!!.getString(R.string.check_in) + " " + AppUtils.formatNumber(onwardcheckinBagg) + " " + onwardPcorKg
        }else {
            context!!.getString(R.string.check_in) + " " + onwardcheckinBaggStr
        }
        val baggageBuilder = StringBuilder()
        if (handBaggage.length > 0) {


            val colored_Str = context!!.getString(R.string.hand_baggage) + ": " + AppUtils
                .getColoredSpanned(handBaggage, "#8E8DB2")

            // The plain-text summary is kept so the collapse branch below can restore it. The
            // coloured HTML copy goes only to the expanded hand-baggage view.
            baggageBuilder.append(context!!.getString(R.string.hand_baggage) + ": " + handBaggage)
            findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsAnim_onwardhand_bagg).text = HtmlCompat.fromHtml(colored_Str, HtmlCompat.FROM_HTML_MODE_LEGACY)
            baggageBuilder.append(" + " + onwardcheckInBaggParXX)
        } else {
            baggageBuilder.append(onwardcheckInBaggParXX)
        }
        tirpsDetailsFlightsOnwardbaggage_textview.setText(baggageBuilder.toString())
        if (animOnwardTravellersBagg.size > 0) {
            tirpsDetailsFlightsAnim_onwardcheckin_bagg.visibility = View.VISIBLE
            var str = ""
            if (animOnwardTravellersBagg.size == 1)
                str = animOnwardTravellersBagg[0]
            else {
                // Entries are joined with a bare comma, e.g. "Adult 23 kg,Child 10 kg".
                animOnwardTravellersBagg.forEachIndexed { index, s ->
                    str = if (index != animOnwardTravellersBagg.size - 1) {
                        "$str$s,"
                    } else {
                        "$str$s"
                    }
                }
            }

            val colored_Str = context!!.getString(R.string.checkin_baggage) + ": " + AppUtils.getColoredSpanned(str, "#8E8DB2")
            tirpsDetailsFlightsAnim_onwardcheckin_bagg.text = HtmlCompat.fromHtml(colored_Str, HtmlCompat.FROM_HTML_MODE_LEGACY)
        } else {
            tirpsDetailsFlightsAnim_onwardcheckin_bagg.visibility = View.GONE
        }
        val tirpsDetailsFlightsOnwardbaggage_anim_lytONWARD = findViewById<LinearLayout>(R.id.tirpsDetailsFlightsOnward_anim_layout)
        // The layout is made visible before it is measured and collapsed.
        tirpsDetailsFlightsOnwardbaggage_anim_lytONWARD.visibility = View.VISIBLE
        // Posting defers the measurement past the current frame, so the collapse call below runs
        // first. measure(0, 0) passes UNSPECIFIED specs, giving the full content height regardless
        // of the collapsed size.
        tirpsDetailsFlightsOnwardbaggage_anim_lytONWARD.post {
            tirpsDetailsFlightsOnwardbaggage_anim_lytONWARD.measure(0, 0)
            onwardAnimLytHeight = tirpsDetailsFlightsOnwardbaggage_anim_lytONWARD.measuredHeight
        }
        collapse(tirpsDetailsFlightsOnwardbaggage_anim_lytONWARD, 10, 0)
        val tirpsDetailsFlightsOnwardbaggage_imageview_expand_collapse = findViewById<ImageView>(R.id.tirpsDetailsFlightsOnwardbaggage_imageview_expand_collapse)
        findViewById<View>(R.id.tirpsDetailsFlightsOnwardbaggage_imageview_expand_collapse_lyt).setOnClickListener(View.OnClickListener {
            // Expanded shows the heading text in the darker colour. Collapsed restores the summary
            // captured in baggageBuilder for this call.
            if (!isOnwardbaggageShow) {
                isOnwardbaggageShow = true
                tirpsDetailsFlightsOnwardbaggage_imageview_expand_collapse.setImageResource(R.drawable.ic_less_baggage_info)
                tirpsDetailsFlightsOnwardbaggage_textview.text =
                    context!!.getString(R.string.baggage_info)
                tirpsDetailsFlightsOnwardbaggage_textview.setTextColor(
                    Color.parseColor("#1e1c66")
                )
                expand(tirpsDetailsFlightsOnwardbaggage_anim_lytONWARD,true)

            } else {
                isOnwardbaggageShow = false
                tirpsDetailsFlightsOnwardbaggage_imageview_expand_collapse.setImageResource(R.drawable.ic_more_baggage_info)
                collapse(tirpsDetailsFlightsOnwardbaggage_anim_lytONWARD,300, 0)
                tirpsDetailsFlightsOnwardbaggage_textview.text = baggageBuilder.toString()
                tirpsDetailsFlightsOnwardbaggage_textview.setTextColor(
                    Color.parseColor("#616093")
                )
            }
        })
    }
    /** Adult Return baggage */
    private fun setAdultReturnBaggage(adultWeight: String, travellerType: String) {
        var format = ""
        val scan = Scanner(adultWeight).useDelimiter("[^0-9]+")
        val baggageWeight = if (scan.hasNext()) scan.nextInt() else 0
        // Same parsing as the onward setter, but it feeds the return total, unit and list.
        if (adultWeight.lowercase(Locale.ENGLISH).contains("kg")) {
            returncheckinBagg += baggageWeight
            returnPcorKg = getString(R.string.kg)
            format =
                if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                    "${
                        AppUtils.formatDoubleNumber(baggageWeight)
                    } ${getString(R.string.kg)}"

                } else {
                    "${baggageWeight} ${getString(R.string.kg)}"
                }
            animReturnTravellersBagg.add("$travellerType $format")
        } else if (adultWeight.lowercase(Locale.ENGLISH).contains("pc")) {
            returncheckinBagg += baggageWeight
            returnPcorKg = getString(R.string.pc)
            format =
                if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                    "${AppUtils.formatDoubleNumber(baggageWeight)} ${getString(R.string.pc)}"

                } else {
                    "${baggageWeight} ${getString(R.string.pc)}"
                }
            animReturnTravellersBagg.add("$travellerType $format")
        }
        else {
            returncheckinBaggStr = adultWeight
            animReturnTravellersBagg.add("$travellerType $adultWeight")
        }
    }

    private fun methodforReturnSettingBaggage(handBaggage: String) {
        val tirpsDetailsFlightsReturnbaggage_textview = findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsReturnbaggage_textview)
        val tirpsDetailsFlightsAnim_returncheckin_bagg = findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsAnim_returncheckin_bagg)
        val returncheckInBaggParXX = if (returncheckinBagg != 0) {
            // Unlike the onward summary, the return total is concatenated as a raw Int without
            // AppUtils.formatNumber.
            context!!.getString(R.string.check_in) + " " + returncheckinBagg + " " + returnPcorKg
        }else {
            context!!.getString(R.string.check_in) + " " + returncheckinBaggStr
        }
        val baggageBuilder = StringBuilder()
        if (handBaggage.length > 0) {
            val colored_Str = context!!.getString(R.string.hand_baggage) + ": " + AppUtils.getColoredSpanned(handBaggage,
                "#8E8DB2"
            )

            baggageBuilder.append(context!!.getString(R.string.hand_baggage) + ": " + handBaggage)
            findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsAnim_returnhand_bagg).text = HtmlCompat.fromHtml(colored_Str, HtmlCompat.FROM_HTML_MODE_LEGACY)
            baggageBuilder.append(" + " + returncheckInBaggParXX)
        } else {
            baggageBuilder.append(returncheckInBaggParXX)
        }
        tirpsDetailsFlightsReturnbaggage_textview.text = baggageBuilder.toString()
        if (animReturnTravellersBagg.size > 0) {
            tirpsDetailsFlightsAnim_returncheckin_bagg.visibility = View.VISIBLE
            var str = ""
            if (animReturnTravellersBagg.size == 1)
                str = animReturnTravellersBagg[0]
            else {
                animReturnTravellersBagg.forEachIndexed { index, s ->
                    str = if (index != animReturnTravellersBagg.size - 1) {
                        "$str$s,"
                    } else {
                        "$str$s"
                    }
                }
            }

            val colored_Str = context!!.getString(R.string.checkin_baggage) + ": " + AppUtils.getColoredSpanned(str, "#8E8DB2")
            tirpsDetailsFlightsAnim_returncheckin_bagg.text = HtmlCompat.fromHtml(colored_Str, HtmlCompat.FROM_HTML_MODE_LEGACY)
        } else {
            tirpsDetailsFlightsAnim_returncheckin_bagg.visibility = View.GONE
        }

        val tirpsDetailsFlightsOnwardbaggage_anim_lytRETURN = findViewById<LinearLayout>(R.id.tirpsDetailsFlightsOnwardbaggage_anim_lytRETURN)
        tirpsDetailsFlightsOnwardbaggage_anim_lytRETURN.visibility = View.VISIBLE
        tirpsDetailsFlightsOnwardbaggage_anim_lytRETURN.post {
            tirpsDetailsFlightsOnwardbaggage_anim_lytRETURN.measure(0, 0)
            returnAnimLytHeight = tirpsDetailsFlightsOnwardbaggage_anim_lytRETURN.measuredHeight

        }
        collapse(tirpsDetailsFlightsOnwardbaggage_anim_lytRETURN, 10, 0)
        val tirpsDetailsFlightsReturnbaggage_imageview_expand_collapse = findViewById<ImageView>(R.id.tirpsDetailsFlightsReturnbaggage_imageview_expand_collapse)
        findViewById<View>(R.id.tirpsDetailsFlightsReturnbaggage_imageview_expand_collapse_lyt).setOnClickListener(View.OnClickListener {
            if (!isreturnbaggageShow) {
                isreturnbaggageShow = true
                tirpsDetailsFlightsReturnbaggage_textview.text =
                    context!!.getString(R.string.baggage_info)
                tirpsDetailsFlightsReturnbaggage_imageview_expand_collapse.setImageResource(R.drawable.ic_less_baggage_info)
                expand(tirpsDetailsFlightsOnwardbaggage_anim_lytRETURN,false)
            } else {
                isreturnbaggageShow = false
                tirpsDetailsFlightsReturnbaggage_imageview_expand_collapse.setImageResource(R.drawable.ic_more_baggage_info)
                // The return side hides the layout at once with GONE instead of animating a
                // collapse. It never changes the text colour.
                tirpsDetailsFlightsOnwardbaggage_anim_lytRETURN.visibility = View.GONE
                tirpsDetailsFlightsReturnbaggage_textview.text = baggageBuilder.toString()
            }
        })
    }

    override fun onClick(v: View) {

        when(v.id){

            R.id.redirectHome -> {
                // Reapplies the stored language to this activity before cross-fading to
                // HomeActivity.
                LocaleHelper.setLocale(this, LocaleHelper.getLanguage(this))
                CrossFadeUtils.crossFadeAnimation(this, HomeActivity::class.java,null,true,true)

            }
        }

    }

    private fun displayTravellerListDialog(paxInfolist: List<PaxInfo>) {
        val dialog = Dialog(context!!, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.tripsdetails_flights_travellerslist_dialog)
        // An outside tap or back press dismisses immediately, skipping the hide animation that the
        // dismiss area plays.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        // The dialog spans the device width and the full parent height.
        dialog.window!!.setLayout((AppUtils.getDeviceWidth(context!!)), ViewGroup.LayoutParams.MATCH_PARENT)
        val showAnimation = AnimationUtils.loadAnimation(context, R.anim.popup_show)
        val animParentLyt : FrameLayout = dialog.findViewById(R.id.anim_lytTravellersFamilyDialog)
        animParentLyt.visibility = View.VISIBLE
        animParentLyt.animation = showAnimation
        val travellerslist_dialog_recyclerview : RecyclerView = dialog.findViewById(R.id.travellerslist_dialog_recyclerview)
        travellerslist_dialog_recyclerview.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        (travellerslist_dialog_recyclerview.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        val travellersListAdapter = TravellersListAdapter(context!!, paxInfolist)
        travellerslist_dialog_recyclerview.adapter = travellersListAdapter


        val dismissRelativeLyt : RelativeLayout = dialog.findViewById(R.id.event_lytHomeScreenBookingPnrDialogDismiss)
        dismissRelativeLyt.setOnClickListener {
            val hideAnimation = AnimationUtils.loadAnimation(context, R.anim.popup_hide)
            // Dismiss the dialog once the hide animation has finished
            hideAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    dialog.dismiss()
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
            // Dismissal waits for the listener's onAnimationEnd, so the popup stays visible until
            // the hide animation completes.
            animParentLyt.startAnimation(hideAnimation)
        }

        dialog.show()
    }
}
