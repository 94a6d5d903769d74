/*
 * Builds and shows, entirely inside its constructor, a full-width dialog that offers a
 * flexible-pay add-on. It fills in a localized explanation line, the formatted amount and a list
 * of six term strings rendered by PriceDropTermsAdapter. Three click handlers report to the caller
 * through priceDropAdded: the back row also closes the dialog, while pay_now and the remove label
 * only switch which "add" or "added" label is visible and leave the dialog open.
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

/**
 * The context must be an Activity, because the init block casts it before showing the dialog.
 */
class FlexibleDialog(
    context: Context, mActivity: Activity,
    updateSearchResultsCallback: CallBackUtils.PriceDropAddCallBack,
    amount: Double,
    totalAmount: Double,
) {

    var mcontext: Context? = null;
    private var dialog: Dialog? = null;
    var mPreferencesManager: PreferencesManager? = null;

    init {
        dialog = Dialog(context, R.style.Theme_CustomDialog_dialog)
        dialog!!.setContentView(R.layout.new_dialog_for_flexible_pay)
        dialog!!.setCanceledOnTouchOutside(true)
        // The width comes from AppUtils.getDeviceWidth and the height fills the parent, so the
        // custom theme's dialog covers the screen width.
        dialog!!.window!!.setLayout(AppUtils.getDeviceWidth(context), ViewGroup.LayoutParams.MATCH_PARENT)
        mcontext = context
        mPreferencesManager = PreferencesManager.instance(context)
        val popupShowAnimation = AnimationUtils.loadAnimation(context, R.anim.popup_show)
        val parentLayout = dialog!!.findViewById<ConstraintLayout>(R.id.update_dialog_layout)
        parentLayout?.animation = popupShowAnimation
        // The dialog is shown only while the activity is not finishing, because showing a dialog
        // on a closing activity can fail. The views are still filled in afterwards, so they are
        // populated even when the dialog never appears.
        if (!(context as Activity).isFinishing)
            dialog!!.show()


        var displayCurrency = AppUtils.decimalFormatAmount(context, amount) + " " +mPreferencesManager!!.displayCurrency
        // Arabic puts the formatted totalAmount in place of "X" and then replaces the riyal
        // symbol. Every other language uses amount instead: it replaces the literal "X SAR", so if
        // amount formats as "12.50" and the display currency is "KWD", the text reads "12.50 KWD".
        // If the string lacks "X SAR", replace leaves it unchanged.
        if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)){
            var ftString = context!!.getString(R.string.ft_part_two)
            var ftSecond = AppUtils.decimalFormatAmount(context, totalAmount)
            var value = ftString.replace("X",ftSecond)
            // The Arabic text carries the riyal symbol; swap it for the display currency
            dialog!!.findViewById<AppCompatTextView>(R.id.tv_part_two).text =value.replace("ر.س", mPreferencesManager!!.displayCurrency)
        }else{
            var ftString = AppUtils.decimalFormatAmount(context, amount)
            var value =ftString +" "+mPreferencesManager!!.displayCurrency
            dialog!!.findViewById<AppCompatTextView>(R.id.tv_part_two).text = context!!.getString(R.string.ft_part_two).replace("X SAR",value)
        }

        // The terms appear in the RecyclerView in exactly this order.
        val list: ArrayList<String> = ArrayList()
        list.add(mcontext!!.getString(R.string.ft_terms_one))
        list.add(mcontext!!.getString(R.string.ft_terms_two))
        list.add(mcontext!!.getString(R.string.ft_terms_three));
        list.add(mcontext!!.getString(R.string.ft_terms_four));
        list.add(mcontext!!.getString(R.string.ft_terms_five))
        list.add(mcontext!!.getString(R.string.ft_terms_seven))

        val term_nd_conditionView = dialog!!.findViewById<RecyclerView>(R.id.rv_pricedrop_terms)
        // A RecyclerView shows no items until a layout manager is set, so this must happen before
        // the adapter can display the terms.
        term_nd_conditionView.layoutManager = LinearLayoutManager(mcontext)

        term_nd_conditionView.adapter = PriceDropTermsAdapter(context, mActivity, list)

        dialog!!.findViewById<AppCompatTextView>(R.id.tv_ftamount).text = AppUtils.decimalFormatAmount(context, amount) +" "+mPreferencesManager!!.displayCurrency

        // The callback runs before dismiss, so the caller is notified while the dialog is still on
        // screen.
        dialog!!.findViewById<RelativeLayout>(R.id.rl_back).setOnClickListener{
            updateSearchResultsCallback!!.priceDropAdded()
            dialog!!.dismiss()
        }

        // Adding swaps the visible label to "added" and notifies the caller without closing the
        // dialog.
        dialog!!.findViewById<TextView>(R.id.pay_now).setOnClickListener {
            dialog!!.findViewById<AppCompatTextView>(R.id.tv_add_fexiblepay).visibility=View.GONE
            dialog!!.findViewById<AppCompatTextView>(R.id.tv_added_fexiblepay).visibility=View.VISIBLE
            updateSearchResultsCallback!!.priceDropAdded()
        }

        // Removing restores the "add" label but calls the same priceDropAdded method with no
        // arguments. The callback therefore cannot tell from the call alone whether the add-on was
        // added or removed.
        dialog!!.findViewById<TextView>(R.id.tv_remove_fexiblepay).setOnClickListener {
            dialog!!.findViewById<AppCompatTextView>(R.id.tv_add_fexiblepay).visibility=View.VISIBLE
            dialog!!.findViewById<AppCompatTextView>(R.id.tv_added_fexiblepay).visibility=View.GONE
            updateSearchResultsCallback!!.priceDropAdded()
        }

    }

    // Dismisses the dialog once the hide animation has finished
    private fun closeAnimation(popupHideAnimation: Animation, parentLayout: ConstraintLayout?) {
        // The listener must be attached before startAnimation so that onAnimationEnd can dismiss
        // the dialog. The safe call on dialog tolerates a null reference.
        popupHideAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
               dialog?.dismiss()
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        // If parentLayout is null, the animation never starts and the dialog stays open.
        parentLayout?.startAnimation(popupHideAnimation)
    }

}
