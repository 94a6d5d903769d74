/*
 * Shows a full-width dialog listing a hotel's general and popular amenities in two vertical lists,
 * all built once in the constructor. The init block sets the layout and size, wires a close button
 * that plays a hide animation and dismisses only when that animation ends, then calls settingViews
 * to fill both lists from the Hotel. The dialog is shown only if the host Activity is not
 * finishing. Each list that has no entries is hidden together with its paired text view.
 */
package com.app.rehlat.hotels.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.hotels.hotelDetails.adapter.AmenityAdapter
import com.app.rehlat.hotels.hotelDetails.adapter.PopularAmentiesAdapter
import com.app.rehlat.hotels.hotelDetails.model.GeneralAmenity
import com.app.rehlat.hotels.hotelDetails.model.PopularAmenity
import com.app.rehlat.hotels.hotelSRP.dto.Hotel

class HoteAmenitiesDialog(var mContext: Context?, val hotel: Hotel) {

    var dialog: Dialog? = null
    private var genralList: ArrayList<GeneralAmenity>? = null
    private var popularList: ArrayList<PopularAmenity>? = null

    var mPreferencesManager: PreferencesManager? = null

    var popularAmenityCount: Int? = null
    var genralAmenityCount: Int? = null

    init {
        dialog = Dialog(mContext!!, R.style.Theme_CustomDialog_dialog)
        dialog?.setContentView(R.layout.dialog_hotels_amenities)
        if (dialog?.window != null)
            dialog?.window!!.setLayout(AppUtils.getDeviceWidth(mContext), ViewGroup.LayoutParams.MATCH_PARENT)

        mPreferencesManager= PreferencesManager.instance(mContext)


        // Animation
        val animShow = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
        val animHide = AnimationUtils.loadAnimation(mContext, R.anim.popup_hide)
        val view = dialog?.findViewById<View>(R.id.hotelsfareDetailsParentLayout)
        // The layout must contain this view or the constructor throws; attaching animShow makes
        // the popup play its show animation when first drawn.
        view!!.animation = animShow
        val close = dialog?.findViewById<RelativeLayout>(R.id.hotelsclose_faredetails)
        close!!.setOnClickListener {
            // The listener is set again on every tap, replacing the previous one, so repeated taps
            // still lead to a single dismiss when the animation finishes.
            animHide.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    // Dismissing here rather than in the click handler lets the hide animation
                    // play out before the window goes away.
                    dialog?.dismiss()
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            view.startAnimation(animHide)
        }

        // Runs after setContentView so the RecyclerViews can be found, and before show so the
        // lists are filled when the dialog appears.
        settingViews()

        // Skips showing the dialog on an Activity that is already finishing.
        if (!(mContext as Activity).isFinishing)
            dialog?.show()
    }

    /**
     * Copies both amenity lists from the hotel into new lists and records their sizes. It throws
     * if either hotel list is null. For example, with 3 general and 0 popular amenities, the
     * general list shows 3 rows, while popular_recyclerview and text1 are set to GONE.
     */
    fun settingViews() {
        genralList = ArrayList()
        popularList = ArrayList()
        genralList!!.addAll(hotel.generalAmenities!!)
        popularList!!.addAll(hotel.popularAmenities!!)
        popularAmenityCount = popularList!!.size
        genralAmenityCount = genralList!!.size

        if (genralList!!.size > 0) {
            var linearLayoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
            dialog!!.findViewById<RecyclerView>(R.id.genral_recyclerview)
                    ?.layoutManager = linearLayoutManager
            var genralAdapter = AmenityAdapter(mContext, genralList!!)
            dialog!!.findViewById<RecyclerView>(R.id.genral_recyclerview)?.adapter = genralAdapter

        } else {
            dialog!!.findViewById<RecyclerView>(R.id.genral_recyclerview)?.visibility = View.GONE
            dialog!!.findViewById<AppCompatTextView>(R.id.text)?.visibility = View.GONE

        }


        // Each section is handled on its own, so one empty list never hides the other.
        if (popularList!!.size > 0) {
            var popularAdapter = PopularAmentiesAdapter(mContext, popularList!!)
            dialog!!.findViewById<RecyclerView>(R.id.popular_recyclerview)?.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
            dialog!!.findViewById<RecyclerView>(R.id.popular_recyclerview)?.adapter = popularAdapter
        } else {
            dialog!!.findViewById<RecyclerView>(R.id.popular_recyclerview)?.visibility = View.GONE
            dialog!!.findViewById<AppCompatTextView>(R.id.text1)?.visibility = View.GONE


        }


    }



}
