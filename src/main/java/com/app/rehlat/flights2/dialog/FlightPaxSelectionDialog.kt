/*
 * Builds and at once shows a full-screen dialog for picking cabin class and adult, child and
 * infant counts, seeded from the search object stored as JSON in preferences. All the work happens
 * in the constructor: it restores the saved search, preselects a class radio button, shows the
 * counts and wires plus/minus buttons. The adult, child and infant fields are the state shared by
 * those click listeners. Done copies them and the checked button's tag into searchObject, saves it
 * back as JSON and passes the counts to the home callback.
 */
package com.app.rehlat.flights2.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.home.callback.HomeCallback
import com.app.rehlat.pricealerts.dto.SearchObject
import com.google.gson.Gson

import java.util.Locale

class FlightPaxSelectionDialog(
    mContext: Context, var mPreferencesManager: PreferencesManager,
    var homeCallback: HomeCallback
) {
    /**
     * Holds a class label; the checked-change listener sets it to the button's text, but Done
     * overwrites it with the button's tag before storing.
     */
    var classType = "Economy"
    var travellerCount = ""
    private var adult = 1
    var searchObject = SearchObject()
    private var dialog: Dialog? = null
    private var child = 0
    private var infant = 0
    init {
        dialog = Dialog(mContext, R.style.Theme_CustomDialog_dialog)
        dialog!!.setContentView(R.layout.select_travellers_dialog)
        dialog!!.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        if (mPreferencesManager.searchObject != null) {
            // Falls back to a fresh SearchObject if Gson yields null for the stored text.
            searchObject = Gson().fromJson(
                mPreferencesManager.searchObject,
                SearchObject::class.java
            ) ?: SearchObject()
        }
        if (searchObject == null) {
            searchObject = SearchObject()
        }


        val fadeInAnimation =
            AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
        dialog?.findViewById<RelativeLayout>(R.id.rl_pax_dialog)?.animation = fadeInAnimation
        dialog!!.show()
        dialog!!.findViewById<AppCompatImageView>(R.id.iv_close).setOnClickListener {
            dialog!!.dismiss()
        }
        // Maps the stored one-letter code, ignoring case, to a label, so "C" gives "Business" and
        // any unknown code gives "Economy".
        when (searchObject.classtype.lowercase(Locale.ENGLISH)) {
            "y" -> {
                classType = "Economy"
            }
            "c" -> {
                classType = "Business"
            }
            "f" -> classType = "First"
            else -> {
                classType = "Economy"
            }
        }
        // A button is preselected from the saved code only when a class preference exists; the
        // group's children 0, 1 and 2 stand for y, c and f, so reordering them in the layout
        // changes which class is checked.
        if (mPreferencesManager.classType != null && mPreferencesManager.classType!!.isNotEmpty()) {
            when (searchObject.classtype.lowercase()) {
                "y" -> {
                    val radioButton =
                        dialog!!.findViewById<RadioGroup>(R.id.rg_flight_class)
                            .getChildAt(0) as RadioButton
                    radioButton.isChecked = true
                }
                "c" -> {
                    val radioButton =
                        dialog!!.findViewById<RadioGroup>(R.id.rg_flight_class)
                            .getChildAt(1) as RadioButton
                    radioButton.isChecked = true
                }
                "f" -> {
                    val radioButton =
                        dialog!!.findViewById<RadioGroup>(R.id.rg_flight_class)
                            .getChildAt(2) as RadioButton
                    radioButton.isChecked = true
                }
                else -> {
                    val radioButton =
                        dialog!!.findViewById<RadioGroup>(R.id.rg_flight_class)
                            .getChildAt(0) as RadioButton
                    radioButton.isChecked = true
                }
            }
        } else {
            // With no saved class preference, the first child is checked whatever
            // searchObject.classtype holds.
            val radioButton =
                dialog!!.findViewById<RadioGroup>(R.id.rg_flight_class)
                    .getChildAt(0) as RadioButton
            radioButton.isChecked = true
        }

        // Re-reads the checked id from the group instead of using checkedId, and stores the
        // visible text of that button.
        dialog!!.findViewById<RadioGroup>(R.id.rg_flight_class).setOnCheckedChangeListener { group, checkedId ->
            val selectedId: Int =
                dialog!!.findViewById<RadioGroup>(R.id.rg_flight_class).checkedRadioButtonId
            val radioButton = dialog!!.findViewById<RadioButton>(selectedId)
            classType = radioButton.text.toString()
        }

        // These three fields are the working state for every plus/minus listener; searchObject
        // itself changes only on Done.
        adult = searchObject.adults
        child = searchObject.children
        infant = searchObject.infant
        dialog!!.findViewById<AppCompatTextView>(R.id.tv_adult_count).setText(
            AppUtils.formatNumber(
                adult
            )
        )
        dialog!!.findViewById<AppCompatTextView>(R.id.tv_child_count).setText(
            AppUtils.formatNumber(
                child
            )
        )
        dialog!!.findViewById<AppCompatTextView>(R.id.tv_infant_count).setText(
            AppUtils.formatNumber(
                infant
            )
        )
        dialog!!.findViewById<AppCompatTextView>(R.id.tv_adult_cnt_minus)
            .setOnClickListener(View.OnClickListener {
                // Keeps at least one adult and never lets adults fall below infants: 3 adults and
                // 1 infant become 2 and 1, while 2 adults and 2 infants become 1 and 1.
                if (adult > 1 && adult > infant) {
                    adult -= 1
                    dialog!!.findViewById<AppCompatTextView>(R.id.tv_adult_count).setText(
                        AppUtils.formatNumber(
                            adult
                        )
                    )
                } else if (adult > 1 && adult == infant) {
                    // Infants may not outnumber adults, so drop one infant as well
                    adult -= 1
                    dialog!!.findViewById<AppCompatTextView>(R.id.tv_adult_count).setText(
                        AppUtils.formatNumber(
                            adult
                        )
                    )
                    infant -= 1
                    dialog!!.findViewById<AppCompatTextView>(R.id.tv_infant_count)
                        .setText(AppUtils.formatNumber(infant))
                }
            })
        dialog!!.findViewById<AppCompatTextView>(R.id.tv_adult_cnt_plus)
            .setOnClickListener(View.OnClickListener {
                // The total of all travellers is capped at 9: with 5 adults, 2 children and 2
                // infants the tap leaves adult unchanged, though the text is redrawn either way.
                if (adult + infant + child < 9) adult += 1
                dialog!!.findViewById<AppCompatTextView>(R.id.tv_adult_count).setText(
                    AppUtils.formatNumber(
                        adult
                    )
                )
            })
        dialog!!.findViewById<AppCompatTextView>(R.id.tv_child_cnt_minus)
            .setOnClickListener(View.OnClickListener {
                // Child count stops at zero and, unlike infants, is not tied to the adult count.
                if (child > 0) child -= 1
                dialog!!.findViewById<AppCompatTextView>(R.id.tv_child_count).setText(
                    AppUtils.formatNumber(
                        child
                    )
                )
            })
        dialog!!.findViewById<AppCompatTextView>(R.id.tv_child_cnt_plus)
            .setOnClickListener(View.OnClickListener {
                if (adult + infant + child < 9) child += 1
                dialog!!.findViewById<AppCompatTextView>(R.id.tv_child_count).setText(
                    AppUtils.formatNumber(
                        child
                    )
                )
            })
        dialog!!.findViewById<AppCompatTextView>(R.id.tv_infant_cnt_minus)
            .setOnClickListener(View.OnClickListener {
                if (infant > 0) infant -= 1
                dialog!!.findViewById<AppCompatTextView>(R.id.tv_infant_count).setText(
                    AppUtils.formatNumber(
                        infant
                    )
                )
            })
        dialog!!.findViewById<AppCompatTextView>(R.id.tv_infant_cnt_plus)
            .setOnClickListener(View.OnClickListener {
                // Adds an infant only while the total stays within 9 and infants do not exceed
                // adults, so 2 adults allow a second infant but not a third.
                if (adult + infant + child < 9 && infant < adult) infant += 1
                dialog!!.findViewById<AppCompatTextView>(R.id.tv_infant_count).setText(
                    AppUtils.formatNumber(
                        infant
                    )
                )
            })

        dialog!!.findViewById<AppCompatTextView>(R.id.tv_done)
            .setOnClickListener(View.OnClickListener {
                // The dialog is dismissed first, yet its views are still read afterwards; the
                // stored class comes from the checked button's tag, not its text.
                dialog!!.dismiss()
                val selectedId: Int =
                    dialog!!.findViewById<RadioGroup>(R.id.rg_flight_class).checkedRadioButtonId
                val radioButton = dialog!!.findViewById<RadioButton>(selectedId)
                classType = radioButton.tag.toString()
                searchObject.adults = adult
                searchObject.infant = infant
                searchObject.classtype = classType
                searchObject.children = child
                // Saving the whole object as JSON is what the constructor reads back, so the
                // dialog reopens with the last confirmed counts and class.
                mPreferencesManager!!.searchObject = Gson().toJson(searchObject)
                // The callback receives only the counts; the chosen class is kept only in the
                // saved search object.
                homeCallback.onProceedClick(adult, child, infant)

            })
    }
}
