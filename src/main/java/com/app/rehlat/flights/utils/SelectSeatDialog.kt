/*
 * Shows a full-width dialog listing the given travellers in a vertical RecyclerView through
 * SelectSeatAdapter. The init block does all setup and then shows the dialog. The apply button
 * returns the same list object the adapter was built on through getSelectedTravellers and
 * dismisses. The close button plays a hide animation and dismisses only when it ends, without
 * calling the callback.
 */
package com.app.rehlat.flights.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.flights.adapters.SelectSeatAdapter
import com.app.rehlat.flights.dto.AdultBean

import java.util.ArrayList

class SelectSeatDialog(
    context: Context,
    ravellersList: java.util.ArrayList<AdultBean>,
    selectedSeatsTravellersCallback: CallBackUtils.SelectedSeatsTravellersCallback
) {
    private var selectSeatAdapter: SelectSeatAdapter? = null
    /**
     * Holds the constructor's list itself, the same instance handed to the adapter and later to
     * the callback.
     */
    private val ravellersList: ArrayList<AdultBean>
    private var mcontext: Context? = null
    private var selectSeatRec: RecyclerView? =null

    init {
        this.ravellersList=ravellersList
        val dialog = Dialog(context, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.dialog_selectseat)
        mcontext = context

        // The window is sized only when present; width follows the device and height fills the
        // screen.
        if (dialog.window != null) {
            dialog.window!!.setLayout(
                AppUtils.getDeviceWidth(mcontext),
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        val popupShowAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.popup_show)
        // The layout must hold a LinearLayout with this id, or the cast throws ClassCastException.
        val parentLayout = dialog.findViewById<View>(R.id.hotel_roomtype_dialog_layout) as LinearLayout
        val selectSeatHide = dialog.findViewById<RelativeLayout>(R.id.selectSeatClose)



        dialog.findViewById<TextView>(R.id.selectSeatApplyButton).setOnClickListener {

            // The list is passed by reference, so the callback receives exactly the AdultBean
            // objects the adapter was given.
            selectedSeatsTravellersCallback.getSelectedTravellers(this.ravellersList)

            dialog.dismiss()
        }








        // A fresh hide animation is loaded on every tap, and dismiss() runs in onAnimationEnd so
        // the animation is not cut short.
        selectSeatHide.setOnClickListener{
            val popupHideAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.popup_hide)
            popupHideAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationRepeat(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    dialog.dismiss()
                }
            })
            parentLayout.startAnimation(popupHideAnimation)
        }

        // Attached before show() so the show animation plays on first display.
        parentLayout.setAnimation(popupShowAnimation)

        selectSeatRec=dialog.findViewById<View>(R.id.seats_recyclerview) as RecyclerView
        selectSeatRec?.setLayoutManager(LinearLayoutManager(mcontext, LinearLayoutManager.VERTICAL, false))
        selectSeatAdapter=SelectSeatAdapter(context, ravellersList)
        selectSeatRec?.adapter=(selectSeatAdapter)

        // The isShowing check blocks a second show, and a finishing Activity gets no dialog; the
        // context must be an Activity for this cast.
        if(!dialog.isShowing && !(context as Activity).isFinishing){
            dialog.show()
        }



    }
}
