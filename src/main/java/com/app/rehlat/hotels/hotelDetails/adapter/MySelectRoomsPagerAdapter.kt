/*
 * Builds one pager page per tab title, each listing one room's rates in a RecyclerView backed by
 * SelectRoomItemAdapter. instantiateItem inflates a page, records it in llayoutList at its
 * position, then init fills it and records its item adapter in adapterList. When a rate is chosen,
 * the page's callback swaps in the reported selection list, copies the rate's roomType onto that
 * page's Room, reports the list to the count callback and shows or hides the selected-rate strip.
 * init indexes the rooms list by page position, so it needs at least as many rooms as titles.
 */
package com.app.rehlat.hotels.hotelDetails.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter

import com.app.rehlat.R
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.home.dto.Room
import com.app.rehlat.hotels.hotelDetails.model.Rate
import com.app.rehlat.hotels.hotelDetails.ui.HotelRoomsSelectActivity

class MySelectRoomsPagerAdapter(
    context: Context,
    activity: Activity,
    title: ArrayList<String>,
    arTitles: ArrayList<String>,
    roomsList: ArrayList<Room>,
    roomSelectingCountCallback: HotelRoomsSelectActivity.RoomSelectingCountCallback
) : PagerAdapter() {
    private val TAG: String = MySelectRoomsPagerAdapter::class.java.simpleName
    /**
     * Replaced by the list each selection callback reports; a page's item adapter gets whatever
     * list this field holds when that page is built.
     */
    var mSelectedRateList: ArrayList<Rate> = ArrayList()
    private var tabTitleslist: List<String?>? = null
    private var arTabTitlesList: List<String?>? = null
    private var layoutInflater: LayoutInflater? = null
    private var mContext: Context? = null
    private var mActivity: Activity? = null
    private var adapterList: MutableList<SelectRoomItemAdapter>? = null
    private var mPreferencesManager: PreferencesManager? = null
    private var mRoomsList: List<Room>? = null
    private var mRoomSelectingCountCallback: HotelRoomsSelectActivity.RoomSelectingCountCallback? = null
    /**
     * Page root views by position; the selection callbacks find their strip views here rather than
     * through the view they were built with.
     */
    private lateinit var llayoutList: ArrayList<View>

    init {
        mContext = context
        mActivity = activity
        tabTitleslist = title
        arTabTitlesList = arTitles
        layoutInflater = LayoutInflater.from(context)
        adapterList = ArrayList()
        mPreferencesManager = PreferencesManager.instance(mContext)
        mRoomsList = roomsList
        mRoomSelectingCountCallback = roomSelectingCountCallback
        llayoutList = ArrayList()
    }

    override fun isViewFromObject(view: View, mobject: Any): Boolean {
        // The cast expects the inflated page root to be a RelativeLayout.
        return view == mobject as RelativeLayout?
    }

    override fun getCount(): Int {
        // The page count comes from the title list, not from the rooms list.
        return tabTitleslist!!.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val layout: View? = layoutInflater?.inflate(R.layout.hotel_roomselecting_pager_item, container, false)
        container.addView(layout)
        // The page must be stored before init, because init's callback reads this page's views
        // from llayoutList.
        setAtPosition(llayoutList, position, layout!!)
        init(layout!!, position)
        return layout
    }

    override fun destroyItem(container: ViewGroup, position: Int, mobject: Any) {
        // Only the view is removed; the llayoutList and adapterList entries stay until a new page
        // at this position overwrites them.
        container.removeView(mobject as RelativeLayout?)
    }

    private fun init(view: View, position: Int) {
        // One callback per page; the captured position ties each selection to its own page view
        // and Room.
        val mSelectRoomCallback = object : CallBackUtils.SelectRoomStringCallbackListener {
            override fun selectRoomRate(rate: Rate, selectRoomRateList: ArrayList<Rate>) {
                val selectroomStripLyt =
                    llayoutList[position].findViewById<LinearLayout>(R.id.selectroomStripLyt)

                // Later pages' adapters receive this reported list, not the earlier one.
                mSelectedRateList = selectRoomRateList
                mRoomsList!![position].roomType = rate.roomType

                mRoomSelectingCountCallback?.roomCount(mSelectedRateList)

                val selectedRoomRateText =
                    llayoutList[position].findViewById<TextView>(R.id.selectedRoomRateText)
                val closeSelectRoomTxt =
                    llayoutList[position].findViewById<ImageView>(R.id.closeselectRoomTxt)

                // Clearing the strip deselects the rate and refreshes this page's list and the count
                closeSelectRoomTxt.setOnClickListener {
                    selectroomStripLyt.visibility = View.GONE
                    rate.isSelected = false
                    mSelectedRateList.remove(rate)
                    // Redraws this page's rate list so the deselected rate no longer shows as
                    // chosen.
                    adapterList?.get(position)?.notifyDataSetChanged()
                    mRoomSelectingCountCallback?.roomCount(mSelectedRateList)
                }

                // For example, roomType "Double" and boardName "Breakfast" show as
                // "Double,Breakfast".
                selectedRoomRateText.text = rate.roomType +","+ rate.boardName

                // The strip shows only while the reported rate is still marked selected.
                if (rate.isSelected) {
                    selectroomStripLyt.visibility = View.VISIBLE
                } else {
                    selectroomStripLyt.visibility = View.GONE
                }
            }
        }

        view.findViewById<ImageView>(R.id.closeselectRoomTxt).setColorFilter(Color.parseColor("#ffffff"))
        val roomsList = view.findViewById(R.id.roomSelectRecyclerview) as RecyclerView

        roomsList.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)


        val afterfilteredalertmsgText = view.findViewById(R.id.afterfilteredalertmsg_text) as TextView
        val noroomsfound_text = view.findViewById(R.id.noroomsfound_text) as TextView

        // The Room's flag decides whether the filter alert shows on this page.
        if(mRoomsList!![position].afterFilteredIthasRooms){
            afterfilteredalertmsgText.visibility = View.GONE
        }else{
            afterfilteredalertmsgText.visibility = View.VISIBLE
        }

        // A null or empty rate list hides the RecyclerView and shows the no-rooms text.
        if(mRoomsList?.get(position)?.rateList != null &&
            (mRoomsList?.get(position)?.rateList?.size ?: 0) > 0){
            roomsList.visibility = View.VISIBLE
            noroomsfound_text.visibility = View.GONE
        }
        else{
            roomsList.visibility = View.GONE
            noroomsfound_text.visibility = View.VISIBLE
        }


        val adapter = SelectRoomItemAdapter(
            mContext,
            mRoomsList!![position].rateList,
            mSelectedRateList,
            mSelectRoomCallback
        )
        roomsList.adapter = adapter
        // Adapters are stored at their page position as pages are built, so adapterList only
        // holds pages created so far.
        adapterList?.let { setAtPosition(it, position, adapter) }

    }

    fun getItemAtPosition(position: Int): SelectRoomItemAdapter? {
        // With three stored adapters, position 3 returns null, since 3 - 1 < 3.
        if (position == -1)
            return null
        else if (adapterList!!.size - 1 < position)
            return null
        return adapterList?.get(position)
    }

    fun getViews(): List<SelectRoomItemAdapter>? {
        // Returns the live list itself, so later pages appear in it as they are built.
        return adapterList
    }

    /**
     * Pads the list with the item until the index exists, then sets it; for an empty list and
     * position 2 the item fills indices 0 to 2 until those pages store their own.
     */
    private fun <T> setAtPosition(list: MutableList<T>, position: Int, item: T) {
        while (list.size <= position) list.add(item)
        list[position] = item
    }

}
