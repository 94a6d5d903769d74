/*
 * Shows a full-height dialog that lists a hotel's content sections, picking the Arabic or the
 * default list by the app's current language. The init block sets up the layout, the show
 * animation and the close button. It then fills the list through settingContentViews, which relies
 * on contentListView having already been found. The dialog appears only if the context is an
 * Activity that is not finishing.
 */
package com.app.rehlat.hotels.hotelDetails.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import com.app.rehlat.R
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.hotels.common.utils.AppUtils
import com.app.rehlat.hotels.hotelDetails.adapter.ContentAdapter
import com.app.rehlat.hotels.hotelSRP.dto.Hotel

class ContentsDialog(context: Context, hotel: Hotel) {

    private var mContext: Context? = null
    private var contentListView: ListView? = null

    init {
        val dialog = Dialog(context, R.style.Theme_CustomDialog_dialog)

        dialog.setContentView(R.layout.contents_dialog)
        mContext = context
        dialog.window!!.setLayout(AppUtils.getDeiveWidth(context), ViewGroup.LayoutParams.MATCH_PARENT)

        val animationNew: Animation = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)

        val mlintay: LinearLayout = dialog.findViewById<LinearLayout>(R.id.content_dialog_layout)
        mlintay.setAnimation(animationNew)
        contentListView = dialog.findViewById(R.id.content_list_view)

        val backImage: ImageView = dialog.findViewById(R.id.closeImage)
        backImage.setOnClickListener { dialog.dismiss() }

        // Must come after the findViewById above, since settingContentViews reads contentListView.
        settingContentViews(hotel)

        // mContext was set from the non-null context, so the !! holds; the cast needs the context
        // to be an Activity.
        if (!dialog.isShowing && !(mContext as Activity?)!!.isFinishing()) {
            dialog.show()
        }
    }


    /**
     * Uses contents_AR when LocaleHelper reports "ar" and contents for any other language. A null
     * or empty list leaves the ListView without an adapter, so it shows nothing, and there is no
     * fallback to the other language's list.
     */
    private fun settingContentViews(hotel: Hotel) {

        if (LocaleHelper.getLanguage(mContext)
                .equals("ar")
        ) {
            if (hotel.contents_AR != null ) {
                if (hotel.contents_AR!!.size > 0) {
                    val contentAdapter = ContentAdapter(
                        mContext!!,
                        hotel.contents_AR!!
                    )
                    if (contentListView != null) {
                        contentListView!!.adapter = contentAdapter
                    }
                }
            }

        } else {
            if (hotel.contents != null) {
                if (hotel.contents!!.size > 0) {
                    val contentAdapter = ContentAdapter(
                        mContext!!,
                        hotel.contents!!
                    )
                    if (contentListView != null) {
                        contentListView!!.adapter = contentAdapter
                    }
                }
            }
        }
    }
}
