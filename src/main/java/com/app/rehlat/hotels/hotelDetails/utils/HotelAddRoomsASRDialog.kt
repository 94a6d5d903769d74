/*
 * Shows a full-width dialog listing the rates of one room type in a ListView, with a footer
 * holding the selected-room count and a Book button. HotelRoomsASRAdapter gets the caller's
 * selected list, the rooms list and setRoomCountCallbackListener. That listener rewrites the count
 * and restyles Book by comparing the selected size with the room count stored in
 * PreferencesManager. Book goes to the booking summary only when the two are equal. Either way,
 * Book asks the caller to refresh its adapter and closes the dialog, and Back does the same.
 */
package com.app.rehlat.hotels.hotelDetails.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.app.rehlat.R
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.common.utils.AppUtils
import com.app.rehlat.hotels.hotelDetails.adapter.HotelRoomsASRAdapter
import com.app.rehlat.hotels.hotelDetails.model.Rate

class HotelAddRoomsASRDialog(context: Context, mSelectedRateList: ArrayList<Rate>,
                             roomsList: ArrayList<Rate>, navigateToBookingSummaryCallback: CallBackUtils.NavigateToBookingSummaryCallback,
                             refreshAdapterCallbackListener: CallBackUtils.RefreshAdapterCallbackListener) {

    var mcontext: Context? = null
    private var listView:ListView?=null
    private var mRoomsList  = ArrayList<Rate>()
    var mPreferencesManager: PreferencesManager? = null
    private var hotelRoomsAdapter: HotelRoomsASRAdapter? = null
    var book:TextView?=null
    var selectedRoomcount:TextView?=null

    /**
     * Reads mSelectedRateList when it runs, so it reflects whatever the adapter has added or
     * removed; e.g. with hotelRoomCount 2, one selection gives disabled styling with translucent
     * text and two give the solid background with white text.
     */
    private val setRoomCountCallbackListener: CallBackUtils.SetRoomCountCallbackListener = object :CallBackUtils.SetRoomCountCallbackListener{
        override fun setRoomCountText() {

            selectedRoomcount?.text = "${mSelectedRateList.size} " + mcontext?.getString(R.string.rooms_selected)
            if (mPreferencesManager != null && mPreferencesManager!!.hotelRoomCount == mSelectedRateList.size){
                book?.setBackgroundResource(R.drawable.login_bg_solid_border)
                book?.setTextColor(Color.parseColor("#ffffff"))
            }else{
                book?.setTextColor(Color.parseColor("#7effffff"))
                book?.setBackgroundResource(R.drawable.disable_login_bg_solid_border)
            }

        }

    }



    init {
        mcontext = context
        // Assignment shares the caller's list rather than copying it.
        this.mRoomsList = roomsList
        val dialog = Dialog(context, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.hotels_add_rooms_details_dialog)


        val window = dialog.window
        window!!.setLayout(AppUtils.getDeiveWidth(context), ViewGroup.LayoutParams.MATCH_PARENT)
        val popshow = AnimationUtils.loadAnimation(context, R.anim.popup_show)
        mPreferencesManager=PreferencesManager.instance(context)
        val mChildCount=mPreferencesManager?.hotelChildCount
        val mRoomCount=mPreferencesManager?.hotelRoomCount


        val mainlayout = dialog.findViewById<LinearLayout>(R.id.mainLayout)
        mainlayout.setAnimation(popshow)
        listView = dialog.findViewById<View>(R.id.hotel_add_asr_listview) as ListView
        val li = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The footer is inflated without a parent and added before the adapter is set, which older
        // ListView versions require.
        val vi = li.inflate(R.layout.rooms_add_list_footer_view, null, false)
       listView!!.addFooterView(vi)
        // Book and the count text live in the footer, not the dialog layout, so they are looked up
        // on the inflated footer view.
        book=vi.findViewById(R.id.book_text)
        selectedRoomcount=vi.findViewById(R.id.booking_roomcount)

        // Only the count text is set here; Book's styling changes only when setRoomCountText runs.
        selectedRoomcount?.text = "${mSelectedRateList.size} " + mcontext?.getString(R.string.rooms_selected)



        hotelRoomsAdapter=HotelRoomsASRAdapter(context,mSelectedRateList,mRoomsList,setRoomCountCallbackListener)
        listView?.adapter=hotelRoomsAdapter

        // Reading roomsList[0] means the rooms list must not be empty, or this throws.
        val roomtype_v = "<font color=#9B9B9D>" + context.getString(R.string.RoomsonthisHotel) +
                " </font> <font color=#1e1c66><b>" + roomsList[0].roomType + "</b></font>"

        dialog.findViewById<TextView>(R.id.rooms_type_title).text = HtmlCompat.fromHtml(roomtype_v.toString(), 0)


        dialog.findViewById<ImageView>(R.id.closingarrow).setOnClickListener {
            com.app.rehlat.common.utils.AppUtils.closingDailogAnim(dialog, mainlayout, context)
        }
        book!!.setOnClickListener {
            // Navigation needs the selected count to equal the stored room count; with
            // PreferencesManager null or the counts different, Book only refreshes and dismisses.
            if (mPreferencesManager != null && mPreferencesManager!!.hotelRoomCount == mSelectedRateList.size){
                navigateToBookingSummaryCallback.navigateToBookingPage(mSelectedRateList)
            }
            // The caller's adapter is refreshed whether or not navigation happened.
            refreshAdapterCallbackListener.setNotifyDataChanged()
            dialog?.dismiss()
        }
        // The context must be an Activity for this cast, and the dialog is not shown if that
        // activity is finishing.
        if (!(context as Activity).isFinishing) {
            dialog?.show()
        }



        dialog.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                // Back triggers the same refresh and dismissal as Book, without navigating.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    refreshAdapterCallbackListener.setNotifyDataChanged()
                    dialog?.dismiss()

                }
                // Returning true for every key consumes all key events, so the dialog's default
                // back-key cancel never runs.
                return true
            }

        })

    }

    /**
     * Returns the same listener instance given to the adapter, so outside code can also refresh
     * the count text and Book styling.
     */
    fun getSetRoomCountCallbackListener(): CallBackUtils.SetRoomCountCallbackListener {
        return setRoomCountCallbackListener
    }



}
