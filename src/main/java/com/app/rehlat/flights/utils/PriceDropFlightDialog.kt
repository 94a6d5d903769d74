/*
 * Builds and shows a full-width dialog that explains a price-drop offer, filling its text views
 * and a terms list from a JSON object in either Arabic or the default language. All of the work
 * happens in the constructor: it creates the dialog, sizes it, attaches a show animation and shows
 * it, then fills it from language-specific keys. Tapping the track-price button calls the supplied
 * callback and then dismisses the dialog. A private helper can instead play a hide animation and
 * dismiss the dialog only when that animation ends.
 */
package com.app.rehlat.flights.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights.adapters.PriceDropTermsAdapter
import org.json.JSONObject

class PriceDropFlightDialog(
    context: Context,
    mActivity: Activity,
    updateSearchResultsCallback: CallBackUtils.PriceDropAddCallBack,
    priceDropJson: JSONObject
) {
    /**
     * Dismissal waits for onAnimationEnd, so the layout finishes animating out first; if the
     * layout is null, no animation starts, the listener never fires and the dialog stays open.
     */
    private fun closeAnimation(popupHideAnimation: Animation, flightListLayout: ConstraintLayout?) {
        popupHideAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                dialog?.dismiss()
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        flightListLayout?.startAnimation(popupHideAnimation)
    }

    /**
     * Created once in init; both the click handler and closeAnimation dismiss this same instance.
     */
    private var dialog: Dialog? = null
    var mcontext: Context? = null
    var mPreferencesManager: PreferencesManager? = null

    init {
        dialog = Dialog(context, R.style.Theme_CustomDialog_dialog)
        dialog!!.setContentView(R.layout.new_dialog_for_price_drop)
        dialog!!.setCanceledOnTouchOutside(true)
        val width = AppUtils.getDeviceWidth(context)
        // The width comes from the device so the dialog spans the screen horizontally, while the
        // height fills the window.
        dialog!!.window!!.setLayout(width, WindowManager.LayoutParams.MATCH_PARENT)
        mcontext = context
        mPreferencesManager = PreferencesManager.instance(context)
        val popupShowAnimation = AnimationUtils.loadAnimation(context, R.anim.popup_show)
        val flightListLayout: ConstraintLayout? = dialog?.findViewById(R.id.update_dialog_layout)
        // setAnimation only attaches the animation, which then plays when the layout is drawn
        // after show().
        flightListLayout?.setAnimation(popupShowAnimation)
        // The show is skipped when the activity is finishing, but the views below are still filled
        // either way.
        if (!(context as Activity).isFinishing) dialog!!.show()
        // The language picks the key set: for "ar" every key has the _ar suffix, such as part1_ar
        // and terms_ar, and otherwise the plain keys are read. A missing key makes getString or
        // getJSONArray throw JSONException, and the constructor then fails.
        if (LocaleHelper.getLanguage(mcontext)
                .equals("ar", true)
        ) {
            dialog?.findViewById<TextView>(R.id.tv_first_point)!!.text =
                priceDropJson.getString("part1_ar")
            dialog?.findViewById<TextView>(R.id.tv_track_price)!!.text =
                priceDropJson.getString("part2_ar")
            dialog?.findViewById<TextView>(R.id.tv_refund_price)!!.text =
                priceDropJson.getString("part3_ar")
            dialog?.findViewById<TextView>(R.id.tv_point_four)!!.text =
                "* " + priceDropJson.getString("part4_ar")
            // The JSON array is copied item by item into the list of strings the adapter takes; an
            // empty array gives an empty terms list.
            val terms = ArrayList<String>()
            val params = priceDropJson.getJSONArray("terms_ar")
            for (i in 0 until params.length()) {
                terms.add(params.getString(i))
            }
            dialog?.findViewById<RecyclerView>(R.id.rv_pricedrop_terms)!!.layoutManager =
                LinearLayoutManager(mcontext)
            dialog?.findViewById<RecyclerView>(R.id.rv_pricedrop_terms)!!.adapter =
                PriceDropTermsAdapter(mcontext!!, mActivity, terms)
        } else {
            dialog?.findViewById<TextView>(R.id.tv_first_point)!!.text =
                priceDropJson.getString("part1")
            dialog?.findViewById<TextView>(R.id.tv_track_price)!!.text =
                priceDropJson.getString("part2")
            dialog?.findViewById<TextView>(R.id.tv_refund_price)!!.text =
                priceDropJson.getString("part3")
            dialog?.findViewById<TextView>(R.id.tv_point_four)!!.text =
                "* " + priceDropJson.getString("part4")
            val terms = ArrayList<String>()
            val params = priceDropJson.getJSONArray("terms")
            for (i in 0 until params.length()) {
                terms.add(params.getString(i))
            }
            dialog?.findViewById<RecyclerView>(R.id.rv_pricedrop_terms)!!.layoutManager =
                LinearLayoutManager(mcontext)
            dialog?.findViewById<RecyclerView>(R.id.rv_pricedrop_terms)!!.adapter =
                PriceDropTermsAdapter(mcontext!!, mActivity, terms)
        }
        // The callback runs before dismiss, so the caller is notified in the same tap that closes
        // the dialog.
        dialog!!.findViewById<RelativeLayout>(R.id.btn_track_price).setOnClickListener {
            updateSearchResultsCallback.priceDropAdded()
            dialog!!.dismiss()
        }

    }
}
