/*
 * Shows a screen-wide dialog listing flight results in a vertical RecyclerView, and all of its
 * setup and showing happens in the constructor. The class is the FlightSrpCallback for its own
 * adapter. It passes only flight selections on to the caller's callback and ignores route clicks,
 * login clicks and more-options. Both dismiss paths play the hide animation on the content layout
 * and call dismiss only when that animation ends.
 */
package com.app.rehlat.flights2.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights2.adapters.OneWayAdapter
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.dto.Result

class MoreFlightsDailog(val mContext: Context, var list: List<Result>,
var srpCallback: FlightSrpCallback): FlightSrpCallback {

    /**
     * Constructing the class is enough to show this dialog, because the init block configures and
     * shows it.
     */
    internal var dialog: Dialog = Dialog(mContext, R.style.Theme_CustomDialog_dialog)

    private lateinit var mPreferencesManager: PreferencesManager
    init {

        dialog.setContentView(R.layout.dialog_more_flights)
        dialog.setCanceledOnTouchOutside(true)
        // Width comes from AppUtils.getDeviceWidth and height matches the parent, so the dialog
        // spans the screen.
        dialog.window!!.setLayout(AppUtils.getDeviceWidth(mContext),
            LinearLayout.LayoutParams.MATCH_PARENT)
        mPreferencesManager = PreferencesManager.instance(mContext)
        val mLoadAnimation =  AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
        val llCancellation = dialog.findViewById<RelativeLayout?>(R.id.rlMoreFlights)
        // The show animation is attached before show() so that it runs when the layout is first
        // drawn.
        llCancellation?.animation = mLoadAnimation

        // This cast requires mContext to be an Activity. Showing is skipped when the activity is
        // finishing, but the listeners and adapter below are still set up.
        if (!(mContext as Activity).isFinishing) {
            dialog.show()
        }
        val mHideAnimation =  AnimationUtils.loadAnimation(mContext, R.anim.popup_hide)
        // The close icon and the outer layout share one hide animation and set the same kind of
        // listener, so either tap dismisses only after the animation finishes.
        dialog.findViewById<AppCompatImageView>(R.id.close_icon).setOnClickListener {

            mHideAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    dialog.dismiss()
                }

                override fun onAnimationRepeat(animation: Animation) {

                }
            })
            llCancellation?.startAnimation(mHideAnimation)
        }
        dialog.findViewById<RelativeLayout>(R.id.rl_Dialog_More_Flights).setOnClickListener {

            mHideAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    dialog.dismiss()
                }

                override fun onAnimationRepeat(animation: Animation) {

                }
            })
            llCancellation?.startAnimation(mHideAnimation)
        }

        dialog.findViewById<RecyclerView>(R.id.rv_results).layoutManager=LinearLayoutManager(mContext)
        // Passing this as the callback sends the adapter's events to the overrides below rather
        // than straight to srpCallback.
        val adapter = OneWayAdapter(mContext, list, this, false, false)
        dialog.findViewById<RecyclerView>(R.id.rv_results).adapter=adapter
    }
    /**
     * Route clicks do nothing in this dialog.
     */
    override fun onRouteClick(pos: Int, flightSrpResults: Result?) {
    }

    override fun onLoginClick() {

    }

    /**
     * This is the only callback that takes effect: it forwards the position and result unchanged.
     */
    override fun onFlightSelected(pos: Int, flightSrpResults: Result?) {
        srpCallback.onFlightSelected(pos,flightSrpResults)
    }

    override fun moreOptions(resultList: MutableList<Result>?) {

    }

}
