/*
 * Builds and shows a full-width dialog that describes an add-on for one flight result and lets the
 * user add or remove it. The constructor does all the work. It inflates the layout and shows the
 * dialog unless the activity is finishing. It then fills the texts by swapping sample amounts in
 * localized strings for the flight's kpCashBack and kpAmount plus the display currency, lists four
 * terms, and wires the click listeners. The added state is kept in PreferencesManager and picks
 * which of two views is visible. Each add, remove or close click calls priceDropAdded so the
 * caller can refresh.
 */
package com.app.rehlat.flights.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights.adapters.PriceDropTermsAdapter
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean

/**
 * context is cast to Activity in init, so it must be one; mActivity is only handed to the terms
 * adapter.
 */
public class ExtraKaramDialog(
    context: Context,
    mActivity: Activity,
    updateSearchResultsCallback: CallBackUtils.PriceDropAddCallBack,
    flightBeans: QuotaFareFlightSpecificResultBean
) {
    /**
     * Both fields are set in init, and every later use force-unwraps them.
     */
    var mcontext: Context? = null
    var mPreferencesManager: PreferencesManager? = null
    /**
     * Assigned on the first line of init, so the later !! uses on it do not fail.
     */
    private var dialog: Dialog? = null

    init {
        dialog = Dialog(context, R.style.Theme_CustomDialog_dialog)
        dialog?.setContentView(R.layout.new_dialog_for_extra_karam)
        dialog?.setCanceledOnTouchOutside(true)
        // Width comes from the device width; height fills the parent.
        dialog?.getWindow()!!.setLayout(AppUtils.getDeviceWidth(context), ViewGroup.LayoutParams.MATCH_PARENT)
        mcontext = context
        mPreferencesManager = PreferencesManager.instance(context);
        val popupShowAnimation = AnimationUtils.loadAnimation(context, R.anim.popup_show)
        val parentLayout: ConstraintLayout? = dialog?.findViewById(R.id.update_dialog_layout)
        // setAnimation only attaches the animation, so it plays when the layout is first drawn.
        parentLayout?.setAnimation(popupShowAnimation)
        val activity1 = context as Activity
        // When the activity is finishing the dialog is not shown, but the rest of init still fills
        // it.
        if (!activity1.isFinishing) {
            dialog?.show()
        }
        // Swap the sample amounts in the localized texts for this flight's values
        if (LocaleHelper.getLanguage(mcontext!!).equals("ar", true)) {
            dialog!!.findViewById<AppCompatTextView>(R.id.tv_part_one).text =
                mcontext!!.getString(R.string.kp_part_one).replace(
                    "٥ د.ك",
                    AppUtils.decimalFormatAmount(
                        mcontext!!,
                        flightBeans.kpCashBack.toDouble()
                    ) + " " + mPreferencesManager!!.displayCurrency
                )
            // Chained replaces run longer sample first, so the shorter replace only matches what
            // the first left.
            dialog!!.findViewById<AppCompatTextView>(R.id.tv_part_two).text =
                mcontext!!.getString(R.string.kp_part_two).replace(
                    "١.٥ د.ك",
                    (AppUtils.decimalFormatAmount(
                        mcontext!!,
                        flightBeans.kpAmount.toDouble()
                    ) + " " + mPreferencesManager!!.displayCurrency)
                ).replace("٥ د.ك", (AppUtils.decimalFormatAmount(
                    mcontext!!,
                    flightBeans.kpCashBack.toDouble()
                ) + " " + mPreferencesManager!!.displayCurrency))
        } else {
            // This branch formats with decimalFormatAmountTwoDecimals, while the Arabic branch
            // uses decimalFormatAmount with the context.
            dialog!!.findViewById<AppCompatTextView>(R.id.tv_part_one).text =
                mcontext!!.getString(R.string.kp_part_one).replace(
                    "5 KWD",
                    AppUtils.decimalFormatAmountTwoDecimals(flightBeans.kpCashBack.toDouble()) + " " + mPreferencesManager!!.displayCurrency
                )
            // "1.5 KWD" contains "5 KWD", so the longer sample is matched first, and both are
            // replaced in one pass so the inserted amounts are not matched again.
            dialog!!.findViewById<AppCompatTextView>(R.id.tv_part_two).text =
                Regex("1\\.5 KWD|5 KWD").replace(mcontext!!.getString(R.string.kp_part_two)) {
                    // Each match is mapped by its text: the longer sample becomes kpAmount, any
                    // other match becomes kpCashBack.
                    if (it.value == "1.5 KWD") (flightBeans.kpAmount.toString() + " " + mPreferencesManager!!.displayCurrency)
                    else (flightBeans.kpCashBack.toString() + " " + mPreferencesManager!!.displayCurrency)
                }
        }

        // The four terms go to the adapter in this fixed order.
        var list = ArrayList<String>()

        list.add(mcontext!!.getString(R.string.kp_terms_one))
        list.add(mcontext!!.getString(R.string.kp_terms_two))
        list.add(mcontext!!.getString(R.string.kp_terms_three))
        list.add(mcontext!!.getString(R.string.kp_terms_four))

        val options_RV = dialog?.findViewById<RecyclerView>(R.id.rv_pricedrop_terms)
        // The layout manager is set before the adapter is attached.
        options_RV!!.setLayoutManager(LinearLayoutManager(mcontext))
        dialog?.findViewById<RecyclerView>(R.id.rv_pricedrop_terms)!!.adapter =
            PriceDropTermsAdapter(mcontext!!, mActivity, list)

        dialog!!.findViewById<AppCompatTextView>(R.id.tv_ftamount).text =
            AppUtils.decimalFormatAmount(
                mcontext!!,
                flightBeans.kpAmount.toDouble()
            ) + " " + mPreferencesManager!!.displayCurrency

        // Notifies the caller before dismissing, with no hide animation.
        dialog!!.findViewById<RelativeLayout>(R.id.rl_close_karam).setOnClickListener {
            updateSearchResultsCallback.priceDropAdded()
            dialog!!.dismiss()
        }

        // The initial state comes from the stored preference, so reopening the dialog shows the
        // last choice made.
        if(mPreferencesManager!!.getIsKpAdded()){
            dialog!!.findViewById<AppCompatTextView>(R.id.tv_add_fexiblepay).visibility = View.GONE
            dialog!!.findViewById<AppCompatTextView>(R.id.tv_added_fexiblepay).visibility = View.VISIBLE
        }else{
            dialog!!.findViewById<AppCompatTextView>(R.id.tv_add_fexiblepay).visibility = View.VISIBLE
            dialog!!.findViewById<AppCompatTextView>(R.id.tv_added_fexiblepay).visibility = View.GONE
        }

        // Adding keeps the dialog open; every click saves true and calls the callback again, even
        // if already added.
        dialog!!.findViewById<TextView>(R.id.tv_add_Karam).setOnClickListener {
            dialog!!.findViewById<AppCompatTextView>(R.id.tv_add_fexiblepay).visibility = View.GONE
            dialog!!.findViewById<AppCompatTextView>(R.id.tv_added_fexiblepay).visibility = View.VISIBLE
            mPreferencesManager!!.setIsKpAdded(true)
            updateSearchResultsCallback.priceDropAdded()
        }

        // Mirrors the add click: restores the add view, saves false and notifies the caller.
        dialog!!.findViewById<TextView>(R.id.tv_remove_karam).setOnClickListener {
            dialog!!.findViewById<AppCompatTextView>(R.id.tv_add_fexiblepay).visibility = View.VISIBLE
            dialog!!.findViewById<AppCompatTextView>(R.id.tv_added_fexiblepay).visibility = View.GONE
            mPreferencesManager!!.setIsKpAdded(false)
            updateSearchResultsCallback.priceDropAdded()
        }

    }

    /**
     * Dismisses the dialog only in onAnimationEnd, so the hide animation finishes before the
     * window closes.
     */
    private fun closeAnimation(popupHideAnimation: Animation, parentLayout: ConstraintLayout?) {
        popupHideAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                dialog?.dismiss()
            }

            override fun onAnimationRepeat(animation: Animation) {
            }

        })
        parentLayout?.startAnimation(popupHideAnimation)
    }
}
