/*
 * Shows each room of a booking as one list row with its room type, board type, adult and child
 * counts, price in the display currency, and cancellation policy lines. getView inflates the row
 * layout only when no recycled view is passed in, and keeps the row's looked-up views in a
 * ViewHolder stored as the row's tag. Every later call binds the same holder again from roomList
 * at that position. Optional parts are set to GONE first and shown again only when the data needs
 * them, so a reused row does not keep another room's state. The currency prefix comes from the
 * PreferencesManager fetched in the constructor.
 */
package com.app.rehlat.hotels.payment.Adapter

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.mytrips.dto.hoteldetails.RoomList

class RoomCancellationPaymentAdapter : BaseAdapter {

    var context: Context
    var activity: Activity
    /**
     * Set in the constructor and read with !! in getView, so it is never null when rows are bound.
     */
    var mPreferencesManager: PreferencesManager? = null
    /**
     * Held by reference, so count and items follow any change to the caller's list; the list view
     * only redraws after notifyDataSetChanged.
     */
    private val roomList: ArrayList<RoomList>

    constructor(context: Context, activity: Activity, roomList: ArrayList<RoomList>, supplierName: String) {
        this.context = context
        this.activity = activity
        this.roomList = roomList
        mPreferencesManager = PreferencesManager.instance(context)
    }


    /**
     * Returns the RoomList at that index; a position outside the list throws
     * IndexOutOfBoundsException.
     */
    override fun getItem(position: Int): Any {
        return roomList[position]
    }

    override fun getCount(): Int {
        return roomList.size
    }

    /**
     * The position is used as the id, so ids are not stable if rooms are added or removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        var row: View?
        val holder: ViewHolder

        if (convertView == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // attachToRoot is false because the list view adds the row itself, while parent still
            // supplies the layout params.
            row = inflater.inflate(R.layout.room_cancellation_payment_adapter, parent, false)
             holder = ViewHolder(row)
            row?.tag = holder

        } else {
            row = convertView
             // The cast assumes every convertView passed back was inflated here and tagged at the
             // branch above.
             holder = row.tag as ViewHolder
        }
        val roomListData = roomList.get(position)
        // With a null roomType the text is not set, so a reused row keeps the previous room's
        // type.
        if (roomListData.roomType != null) {
            holder.roomType!!.text = roomListData.roomType
        }

        holder.boardName?.text = roomList.get(position).boardType

        var adult = roomListData.adults;
        var childs = roomListData.childrens

        val numberfrmt =  AppUtils.formatDoubleNumber(adult.toDouble())
        val nmberfrmt1 =  childs.toDouble()

        // The adult count shows only for more than one adult, for example adults 3 gives "x 3" and
        // adults 1 hides it.
        holder.avaliableAdultAndChild!!.visibility=View.GONE

        if(roomList.get(position).adults.toInt()>1){
            var occupancyStr = "x "+ AppUtils.formatNumber(roomList.get(position).adults.toInt())

            holder.avaliableAdultAndChild!!.visibility=View.VISIBLE
            holder.avaliableAdultAndChild!!.text = occupancyStr
        }

        // One child shows the child layout without a number, and two children also show "x 2".
        holder.childCountLayout!!.visibility=View.GONE
        holder.childCountTextView!!.visibility=View.GONE

        if(roomList.get(position).childrens.toInt()>0 ){
            holder.childCountLayout!!.visibility=View.VISIBLE
            if(roomList.get(position).childrens.toInt()>1 ){
                holder.childCountTextView!!.visibility=View.VISIBLE
                var occupancyStr = "x "+ AppUtils.formatNumber(roomList.get(position).childrens.toInt())
                holder.childCountTextView!!.text = occupancyStr
            }

        }

        holder.markedPrice!!.visibility=View.GONE

        val total = roomListData.roomPrice
        val singleRoom: String
        // The price text is the display currency, a space, then roomPrice formatted by
        // AppUtils.decimalFormatAmountWithTwoDigits.
        if (LocaleHelper.getLanguage(context).equals("ar", true)) {
            singleRoom = "" + mPreferencesManager!!.displayCurrency + " " + AppUtils.decimalFormatAmountWithTwoDigits(context,roomListData.roomPrice)
        } else {
            singleRoom = "" + mPreferencesManager!!.displayCurrency + " " + AppUtils.decimalFormatAmountWithTwoDigits(context,roomListData.roomPrice)
        }

        holder.markedPrice!!.text = "${singleRoom}"
        holder.roomItemTypeCancelLayout!!.visibility=View.GONE
        if(roomList.get(position).cancellationPoliciesText != null && roomList.get(position).cancellationPoliciesText!!.size>0){
            holder.roomItemTypeCancelLayout!!.visibility=View.VISIBLE
            // Clearing first stops policy lines from a previous bind from piling up on a reused
            // row.
            holder.roomItemTypeCancelLayout!!.removeAllViews()
            var textViews:Array<CustomFontTextView?> = arrayOfNulls(roomListData.cancellationPoliciesText!!.size)

            // One text view per cancellation policy, Arabic text when the app language is Arabic
            for (i in 0 until roomListData.cancellationPoliciesText!!.size) {
                var cancellationPoliciesText = roomList.get(position).cancellationPoliciesText!![i]
                if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                    // cancellationPoliciesTextAr must be non-null and at least as long as the
                    // English list, or this index fails.
                    cancellationPoliciesText = roomList.get(position).cancellationPoliciesTextAr!![i]
                }

                textViews[i] = CustomFontTextView(context)
                textViews[i]!!.text = cancellationPoliciesText
                textViews[i]!!.setCustomTypeFace(context, 5)
                textViews[i]!!.setFontSize(12)
                textViews[i]!!.setTextColor(Color.parseColor("#8E8DB2"))
                // The padding values are in pixels, as setPadding expects.
                textViews[i]!!.setPadding(5, 5, 5, 5)
                holder.roomItemTypeCancelLayout!!.addView(textViews[i])
            }

        }



        return row as View
    }

    /**
     * Caches the view lookups so findViewById runs once per inflated row. A field stays null if
     * its id is missing from the layout, and the !! uses in getView would then throw.
     */
    class ViewHolder {

        var roomType: TextView? = null
        var boardName: TextView? = null

        var avaliableAdultAndChild: TextView? = null
        var markedPrice: TextView? = null
        var childCountLayout: LinearLayout? = null
        var childCountTextView: TextView? = null
        var roomItemTypeCancelLayout: LinearLayout? = null


        constructor(row: View?) {
            roomType = row?.findViewById<TextView>(R.id.policyroomType)
            avaliableAdultAndChild = row?.findViewById<TextView>(R.id.policyadultCountText)
            markedPrice = row?.findViewById<TextView>(R.id.policymarked_price_txt)
            childCountLayout = row?.findViewById<LinearLayout>(R.id.policyChildLayout)
            childCountTextView = row?.findViewById<TextView>(R.id.policychildCountText)
            roomItemTypeCancelLayout = row?.findViewById<LinearLayout>(R.id.policyroomItemTypeCancelLayout)
            boardName = row?.findViewById<TextView>(R.id.policyBoardNameText)


        }

    }


}
