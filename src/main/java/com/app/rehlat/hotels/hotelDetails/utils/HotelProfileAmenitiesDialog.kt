/*
 * Builds and shows a full-height hotel profile dialog as soon as the object is constructed,
 * because every step runs in init and no other method exists. A show animation is attached to the
 * main layout. The close icon plays a hide animation and dismisses the dialog only when that
 * animation ends. Tabs are added conditionally: a description tab when the hotel has at least one
 * content entry, and an amenities tab when either amenity field is non-null.
 */
package com.app.rehlat.hotels.hotelDetails.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentManager

import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.hotelSRP.dto.Hotel
import com.google.android.material.tabs.TabLayout

import java.util.ArrayList

class HotelProfileAmenitiesDialog(val mContext: Context, val hotel: Hotel, var fm: FragmentManager) {
    /**
     * The tap handler is empty, so passing this callback anywhere makes room-select taps do
     * nothing.
     */
    private val roomSelectTapCallback: CallBackUtils.HotelRoomSelectTap = object : CallBackUtils.HotelRoomSelectTap {
        override fun onRoomSelectTap() {
        }
    }
    var supplierName="HotelBeds"


    private var mActivity: Activity? = null
    private var dialog: Dialog? = null

    init {
        // The dialog is assigned here, so the later `!!` uses on it within init cannot find it
        // null.
        dialog = Dialog(mContext, R.style.Theme_CustomDialog_dialog)
        dialog?.setContentView(R.layout.hotel_profile_amenities_policies)

        val animationhide = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
        val mMainLayout: LinearLayout? = dialog?.findViewById(R.id.rl_hotel_profile_dialog)
        mMainLayout?.animation = animationhide

        // The width comes from the device width and the height fills the screen, so the popup
        // covers the full window.
        dialog?.window!!.setLayout(AppUtils.getDeviceWidth(mContext), WindowManager.LayoutParams.MATCH_PARENT)
        dialog!!.show()
        mActivity = Activity()
        val animation = AnimationUtils.loadAnimation(mContext, R.anim.popup_hide)

        // Dismissal is deferred to onAnimationEnd so the hide animation plays before the dialog
        // disappears. The listener is re-set on each tap.
        dialog!!.findViewById<AppCompatImageView>(R.id.iv_close_h_info).setOnClickListener {
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation) {
                    dialog?.dismiss()
                }

                override fun onAnimationRepeat(animation: Animation) {
                }

                override fun onAnimationStart(animation: Animation) {
                }
            })
            // This throws if the layout has no view with that id, because mMainLayout is then
            // null.
            mMainLayout!!.startAnimation(animation)
        }


        var des = LayoutInflater.from(mContext).inflate(R.layout.rewardtype_custom_tab, null) as TextView
        des.text = mContext.getString(R.string.description)
        // A null contents list counts as size 0, so no tab is added. With three entries the
        // description tab is added.
        if (hotel.contents?.size ?: 0 > 0) {
            dialog?.findViewById<TabLayout>(R.id.tabLayout)?.addTab(dialog!!.findViewById<TabLayout>(R.id.tabLayout).newTab().setCustomView(des))
        }

        val bundles = ArrayList<Bundle>()


        var tabAmen = LayoutInflater.from(mContext).inflate(R.layout.rewardtype_custom_tab, null) as TextView
        tabAmen.text = mContext.getString(R.string.amenities)
        // `popularAmenities ?: null` equals popularAmenities itself, so this is only a null check.
        // A non-null but empty list still adds the amenities tab.
        if (hotel.generalAmenities != null || hotel.popularAmenities ?: null != null) {
            dialog?.findViewById<TabLayout>(R.id.tabLayout)?.addTab(dialog!!.findViewById<TabLayout>(R.id.tabLayout).newTab().setCustomView(tabAmen))
        }
    }

}
