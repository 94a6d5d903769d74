/*
 * Shows a full-width filter dialog with a vertical list of room types, a vertical list of board
 * types and an all-inclusive toggle. The constructor builds, wires and shows the dialog itself.
 * The caller's two lists go straight to the two FilterRoomtypAdapter instances, so Apply reads
 * whatever checked flags those lists hold when it is pressed. Apply collects copies of the checked
 * entries, tagged with their index, and first sends an empty list to the room count callback. It
 * then hands both filtered lists and the toggle state to the filter callback.
 */
package com.app.rehlat.hotels.hotelDetails.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.hotels.common.utils.AppUtils
import com.app.rehlat.hotels.hotelDetails.adapter.FilterRoomtypAdapter
import com.app.rehlat.hotels.hotelDetails.fragments.HotelRoomsSelectFragment
import com.app.rehlat.hotels.hotelDetails.model.FilterRoom
import com.app.rehlat.hotels.hotelDetails.ui.HotelRoomsSelectActivity

class FilterRoomTypeDialog(context: Context, private  val roomtypeList: ArrayList<FilterRoom>, private val boardtypeList: ArrayList<FilterRoom>,
                           filterRoomTypeCallback: HotelRoomsSelectActivity.FilterRoomTypeCallback, mIsAllIncluse: Boolean,
                           roomSelectingCountCallback: HotelRoomsSelectFragment.RoomSelectingCountCallback) {

    private var mcontext: Context? = null
    private var roomTypeRec: RecyclerView? = null
    private var boardTypeRec: RecyclerView? = null
    private var roomtypeAdapter: FilterRoomtypAdapter? = null
    private var boardtypeAdapter: FilterRoomtypAdapter? = null
    /**
     * Starts from mIsAllIncluse, flips on each tap of the all-inclusive row and is passed out
     * unchanged on Apply.
     */
    private var isInclusiveClick = false

    interface AllInclusiveCallback {
        fun allInclusiveSelecting()
    }

    init {
        val dialog = Dialog(context, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.dialog_filterroomtype)
        this.mcontext = context
        this.isInclusiveClick = mIsAllIncluse
        val window = dialog.window
        // Width comes from AppUtils.getDeiveWidth and height fills the parent; the non-null
        // assertion throws if the dialog has no window.
        window!!.setLayout(AppUtils.getDeiveWidth(context), ViewGroup.LayoutParams.MATCH_PARENT)
        val popshow = AnimationUtils.loadAnimation(context, R.anim.popup_show)
        val mainlayout = dialog.findViewById<RelativeLayout>(R.id.hotel_roomtype_dialog_layout)
        val closebtn = dialog.findViewById<View>(R.id.hotel_filterRoomtypesClose)
        val applyBtn = dialog.findViewById<TextView>(R.id.hotelfilterApplyButton)
        val allinclusiveCheck = dialog.findViewById<ImageView>(R.id.allInclusiveCheck)
        // The checkbox image is set to match the incoming flag, so reopening the dialog shows the
        // last applied state.
        if (isInclusiveClick) allinclusiveCheck.setBackgroundResource(R.drawable.selected_checkbox)
        else allinclusiveCheck.setBackgroundResource(R.drawable.unselected_checkbox)


        applyBtn.setOnClickListener {
            // The dialog is dismissed at once with no hide animation, unlike the close button.
            dialog.dismiss()
            val roomList = java.util.ArrayList<FilterRoom>()
            val boardList: java.util.ArrayList<FilterRoom> = java.util.ArrayList<FilterRoom>()
            for (i in roomtypeList.indices) {
                if (roomtypeList.get(i).getIsChecked()) {
                    // Each checked entry is cloned and only the clone gets the index, so the
                    // source lists are not changed by this step; e.g. if entries 0 and 2 of three
                    // room types are checked, roomList holds two clones with positions 0 and 2.
                    val data = roomtypeList.get(i).clone()
                    data.setCheckedPosition(i)
                    roomList.add(data)
                }
            }
            for (i in boardtypeList.indices) {
                if (boardtypeList.get(i).getIsChecked()) {
                    val data = boardtypeList.get(i).clone()
                    data.setCheckedPosition(i)
                    boardList.add(data)
                }
            }
            // This call comes before the filter callback, so the empty room count is reported
            // before the filtered lists are passed on.
            roomSelectingCountCallback.roomCount(java.util.ArrayList())
            filterRoomTypeCallback.getFilteredTypeList(roomList, boardList,isInclusiveClick)
        }

        val allIncuseLayout = dialog.findViewById<RelativeLayout>(R.id.allinclusiveRlyt)
        allIncuseLayout.setOnClickListener {
            // Each tap inverts the flag and swaps the checkbox drawable to match, so the image and
            // isInclusiveClick stay in step.
            if (!isInclusiveClick) {
                isInclusiveClick = true
                allinclusiveCheck.setBackgroundResource(R.drawable.selected_checkbox)
            } else {
                isInclusiveClick = false
                allinclusiveCheck.setBackgroundResource(R.drawable.unselected_checkbox)
            }
        }
        closebtn.setOnClickListener {
            val popHide = AnimationUtils.loadAnimation(context, R.anim.popup_hide)
            popHide.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(p0: Animation?) {}
                // Dismissal waits for the hide animation to end so the panel stays visible while
                // it slides out.
                override fun onAnimationEnd(p0: Animation?) {
                    dialog.dismiss()
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })
            mainlayout.startAnimation(popHide)
        }
        // setAnimation only attaches the show animation; it plays when the layout is first drawn
        // after show().
        mainlayout.setAnimation(popshow)

        val inclusiveCallback: AllInclusiveCallback = object : AllInclusiveCallback {
            override fun allInclusiveSelecting() {

            }
        }
        this.roomTypeRec = dialog.findViewById<RecyclerView>(R.id.roomtype_recyclerview)

        this.roomTypeRec?.layoutManager = LinearLayoutManager(mcontext, LinearLayoutManager.VERTICAL, false)
        // Nested scrolling is turned off on both lists so they scroll with the dialog's outer
        // container rather than on their own.
        roomTypeRec?.setNestedScrollingEnabled(false)
        roomtypeAdapter = FilterRoomtypAdapter(context, roomtypeList, inclusiveCallback)


        roomTypeRec?.setAdapter(roomtypeAdapter)

        boardTypeRec = dialog.findViewById<RecyclerView>(R.id.boardtype_recyclerview)
        boardTypeRec?.layoutManager = LinearLayoutManager(mcontext, LinearLayoutManager.VERTICAL, false)
        // Both adapters share the same inclusiveCallback instance.
        boardtypeAdapter = FilterRoomtypAdapter(context, boardtypeList, inclusiveCallback)


        boardTypeRec?.setNestedScrollingEnabled(false)
        boardTypeRec?.setHasFixedSize(true)
        boardTypeRec?.setAdapter(boardtypeAdapter)

        // The context must be an Activity or this cast throws; showing is skipped when the
        // activity is finishing, so no window is added to a closing activity.
        if (!dialog.isShowing && !(context as Activity).isFinishing) {
            dialog.show()
        }
    }

}
