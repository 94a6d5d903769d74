/*
 * Builds and at once shows a full-height dialog, as wide as the device, that lists a hotel's
 * amenities in a vertical RecyclerView. All setup happens in the init block, so constructing the
 * object is the only call needed, and nothing keeps a handle to the dialog afterwards. The content
 * slides in with popup_show. Tapping the outer layout plays popup_hide, and the dialog is
 * dismissed only when that animation ends.
 */
package com.app.rehlat.hotels.hotelDetails.utils

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.app.rehlat.R
import com.app.rehlat.hotels.common.utils.AppUtils
import com.app.rehlat.hotels.hotelDetails.adapter.AmenityVerticalAdapter
import com.app.rehlat.hotels.hotelSRP.dto.Amenity

class AmenitiesDialog(context: Context, amenityList: ArrayList<Amenity>) {
    private var amenitiesList: ArrayList<Amenity> = ArrayList()
    private var amenityAdapter: AmenityVerticalAdapter? = null
    private var staggeredGridLayoutManager: StaggeredGridLayoutManager? = null
    private var amenitieListview: RecyclerView? = null
    private var mcontext: Context? = null
    init {
        amenitiesList = amenityList
        val dialog = Dialog(context, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.amenities_dialog)
        mcontext = context

        // Width comes from AppUtils.getDeiveWidth, and the height fills the screen.
        dialog.window!!.setLayout(AppUtils.getDeiveWidth(mcontext!!), WindowManager.LayoutParams.MATCH_PARENT)
        val animationNew: Animation = AnimationUtils.loadAnimation(mcontext, R.anim.popup_show)

        val mlintay: RelativeLayout = dialog.findViewById<RelativeLayout>(R.id.lin_lay)

        val backImage: ImageView = dialog.findViewById(R.id.backImageIcon) as ImageView
        backImage.setColorFilter(Color.WHITE)

        val hdb_selected_add_layout: RelativeLayout = dialog.findViewById(R.id.hotel_room_add_dialog_layout)
        hdb_selected_add_layout.setOnClickListener {
            // Dismissing in onAnimationEnd lets the hide animation play out; calling dismiss
            // directly would cut it off.
            val animationNew: Animation = AnimationUtils.loadAnimation(mcontext, R.anim.popup_hide)
            animationNew.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    dialog.dismiss()
                }
                override fun onAnimationRepeat(animation: Animation) {}
            })
            val hdb_selected_add_layout: RelativeLayout? =
                dialog.findViewById(R.id.hotel_room_add_dialog_layout)
            hdb_selected_add_layout!!.startAnimation(animationNew)
        }

        // setAnimation only attaches the show animation; it starts when the layout is next drawn,
        // which dialog.show() below triggers.
        mlintay.setAnimation(animationNew)
        amenitieListview = dialog.findViewById(R.id.amenity_recyclerview) as RecyclerView
        amenitieListview?.layoutManager = LinearLayoutManager(mcontext, LinearLayoutManager.VERTICAL, false)
        // The same list is passed for both list arguments of the adapter.
        amenityAdapter = AmenityVerticalAdapter(mcontext, amenitiesList, amenitiesList)
        amenitieListview?.adapter = amenityAdapter

        dialog.show()


    }


}
