/*
 * Shows a popup dialog for editing a list of hotel rooms: the user can add rows up to a cap of
 * five and close with Done or an optional close icon. The constructor does all the work. It
 * inflates the layout, binds roomsList to a RoomsAdapter, wires the listeners and shows the dialog
 * at once. The add-room handler changes the same roomsList object the caller passed in, so rooms
 * added here stay in the caller's list after the dialog closes. Closing plays a hide animation on
 * the root layout, and the dialog is dismissed only when that animation ends.
 */
package com.app.rehlat.hotels.home.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import com.app.rehlat.R
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.home.adapters.RoomsAdapter
import com.app.rehlat.hotels.home.dto.Room
import java.util.ArrayList

class AddRoomDialog(
    context: Context,
    activity: Activity?,
    roomsList: ArrayList<Room>,
    roomsSelectingCallBack: CallBackUtils.RoomsSelectingCallBack,
    isComingFromHotelsDetails: Boolean
) {
    var mcontext: Context? = null
    /**
     * Set to true when Done is tapped; nothing in this class sets it back to false.
     */
    var isDoneClicked = false
    var listView: ListView? = null
    var roomsAdapter: RoomsAdapter? = null
    var refreshingListCallback: CallBackUtils.RefreshingListCallback? = null

    init {
        val dialog = Dialog(context)
        dialog.setContentView(R.layout.hotel_dialog_addroom)
        mcontext = context

        val startAnimation = AnimationUtils.loadAnimation(context, R.anim.popup_show)
        val endAnimation = AnimationUtils.loadAnimation(context, R.anim.popup_hide)

        val relativeLayout: RelativeLayout = dialog.findViewById(R.id.dialog_addroom_layout)
        relativeLayout.animation = startAnimation


        val addRoomText: TextView = dialog.findViewById(R.id.addroomstxt)
        val dialogDoneButton: TextView = dialog.findViewById(R.id.done_btn)
        listView = dialog.findViewById(R.id.roomsListView)
        roomsAdapter = RoomsAdapter(context, roomsList, refreshingListCallback)
        listView?.setAdapter(roomsAdapter)
        // Scrolls only when the refreshed position is the last row. For example, with 3 rooms a
        // refresh at pos 2 scrolls to row 2, while pos 0 or 1 does nothing.
        refreshingListCallback = object : CallBackUtils.RefreshingListCallback {
            override fun refreshListView(pos: Int) {
                if (pos == roomsAdapter?.getCount()!! - 1) {
                    listView?.post(
                        Runnable {
                            listView?.smoothScrollToPosition(
                                roomsAdapter?.getCount()!! - 1
                            )
                        })
                }
            }
        }


        addRoomText.setOnClickListener {
            // Taps are ignored once the list holds 5 rooms; below that, each tap appends a new
            // Room(1, 0).
            if (roomsList.size < 5) {
                val room = Room(1, 0)
                roomsList.add(room)
                roomsAdapter?.notifyDataSetChanged()
                // The scroll is posted so it runs after the ListView has laid out the row that
                // notifyDataSetChanged just added.
                listView?.post(
                    Runnable {
                        listView?.smoothScrollToPosition(
                            roomsAdapter?.getCount()!! - 1
                        )
                    })
            }
        }

            // The close icon appears only when the dialog is opened from hotel details; otherwise
            // Done is the only way to close it.
            if(isComingFromHotelsDetails){
                dialog.findViewById<ImageView>(R.id.closeicon).visibility=View.VISIBLE
                  }
                else{
                    dialog.findViewById<ImageView>(R.id.closeicon).visibility=View.GONE
                }
            dialog.findViewById<ImageView>(R.id.closeicon).setOnClickListener {
                    // The listener is attached just before the animation starts, so dismiss runs
                    // only after the hide animation finishes.
                    endAnimation.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation) {

                        }

                        override fun onAnimationEnd(animation: Animation) {
                            dialog.dismiss()
                        }

                        override fun onAnimationRepeat(animation: Animation) {

                        }
                    })
                relativeLayout.startAnimation(endAnimation)
            }


        dialogDoneButton.setOnClickListener {
            for (i in roomsList.indices) {
                val adultguests = roomsList[i].adultCount
                val childGUests = roomsList[i].childCount
            }
            endAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {

                }

                override fun onAnimationEnd(animation: Animation) {
                    dialog.dismiss()
                }

                override fun onAnimationRepeat(animation: Animation) {

                }
            })
            relativeLayout.startAnimation(endAnimation)
            // This is set as soon as Done is tapped, before the hide animation ends and the dialog
            // is dismissed.
            isDoneClicked = true

        }

        // Back key events are consumed, so the back button never closes the dialog.
        dialog.setOnKeyListener({ arg0, keyCode, arg2 ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return@setOnKeyListener true
            }
            false
        })

        // The context must be an Activity, or this cast throws; the dialog is not shown if the
        // activity is already finishing.
        if (!dialog.isShowing && !(context as Activity).isFinishing) dialog.show()
    }


}
