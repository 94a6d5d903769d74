/*
 * Shows the hotel's room rates as list rows and lets the user pick how many rooms of each rate to
 * book. getView fills each row from rateList and wires minus and plus buttons. The buttons change
 * the rate's count and add or remove the Rate in mSelectedRateList, which is the caller's own list
 * object. The plus handler keeps the total within the hotelRoomCount preference by taking a room
 * away from the previously clicked row. Every click then redraws the list and calls
 * setRoomCountText on the listener.
 */
package com.app.rehlat.hotels.hotelDetails.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.hotelDetails.model.Rate
import java.util.Locale

/**
 * mSelectedRateList gets one add per plus click and one remove per minus click, so a rate picked
 * twice appears in it twice.
 */
class HotelRoomsASRAdapter(
    context: Context,
    mSelectedRateList: ArrayList<Rate>,
    rateList: java.util.ArrayList<Rate>,
    setRoomCountCallbackListener: CallBackUtils.SetRoomCountCallbackListener
) : BaseAdapter() {

    var context: Context = context
    var setRoomCountCallbackListener: CallBackUtils.SetRoomCountCallbackListener = setRoomCountCallbackListener
    private val rateList: ArrayList<Rate> = rateList
    var mSelectedRateList: ArrayList<Rate> = mSelectedRateList
    /**
     * Both start at -1, meaning no plus click yet; the plus handler moves the old currentPos into
     * prevPos before recording the clicked row.
     */
    var currentPos: Int = -1
    var prevPos: Int = -1
    var mPreferencesManager: PreferencesManager? = null

    init {
        mPreferencesManager = PreferencesManager.instance(context)
    }

    override fun getCount(): Int {
        return rateList.size
    }

    /**
     * Returns the position itself, not the Rate at that position.
     */
    override fun getItem(position: Int): Any {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        val holder: ViewHolder
        // A new row is inflated only when there is no view to recycle; its ViewHolder is stored in
        // the tag so recycled rows skip the findViewById lookups.
        if (convertView == null) {
            val layoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView =
                layoutInflater.inflate(R.layout.dialog_hotel_rooms_item_asr, parent, false)

            holder = ViewHolder(convertView)
            convertView?.tag = holder
        } else {
            holder = convertView!!.tag as ViewHolder
        }
        val item = rateList[position]

        // The click handlers parse the current count back out of this text, so it must stay a
        // plain integer.
        holder.roomsCount?.setText(item.count.toString())
        val adultCount = item.adults.toInt()
        val adult = context.getString(R.string.adult)
        val childCount = item.children.toInt()
        val child = context.getString(R.string.child)
        holder.avaliableAdultAndChild!!.setText("$adultCount $adult + $childCount $child")
        holder.boardName!!.text = ""
        item.boardName?.let {
            holder.boardName!!.text = it
        }


        // The currency type becomes a prefix wrapped in a black font tag; the !! throws if the
        // manager or the currency type is null.
        val characterFilter = mPreferencesManager?.currencyType!!

        val colored = getColoredSpanned(characterFilter, "#000000")
        if(item.markedPrice != null){
            mPreferencesManager?.displayCurrency
            val price: Number = item.markedPrice
            var markedPrice =
                AppUtils.decimalFormatAmountWithTwoDigits(context, price.toDouble())

            // With a currency type of "KWD", the HTML is "<font color=#000000>KWD</font>" followed
            // by a space and the formatted amount.
            holder.markedPrice!!.text = HtmlCompat.fromHtml(
                "${colored} ${AppUtils.decimalFormatAmountWithTwoDigits(context, price.toDouble())}",
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )

        }


        // Cleared first so a recycled row does not keep the old price of another rate.
        holder.oldPrice!!.text = ""
        if(item.oldMarkedPrice != null){
            mPreferencesManager?.displayCurrency
            val oldPrice: Number = item.oldMarkedPrice
            var markedPrice =
                AppUtils.decimalFormatAmountWithTwoDigits(context, oldPrice.toDouble())

            holder.oldPrice!!.text = HtmlCompat.fromHtml(
                "${colored} ${AppUtils.decimalFormatAmountWithTwoDigits(context, oldPrice.toDouble())}",
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )


            holder.oldPrice!!.paintFlags =
                holder.oldPrice!!.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        }




        // A rateClass of "nor" in any letter case shows free cancellation in green, and any other
        // value shows non-refundable in red; a null rateClass hides the label but keeps its space.
        if (item.rateClass != null) {
            holder.rateclass!!.visibility = View.VISIBLE
            if (item.rateClass!!.toLowerCase(Locale.ENGLISH) == "nor") {
                holder.rateclass!!.text = context.getString(R.string.free_cancelation)
                holder.rateclass!!.setTextColor(context.resources.getColor(R.color.newtheme_green_color))
            } else {
                holder.rateclass!!.text = context.getString(R.string.non_refundable)
                holder.rateclass!!.setTextColor(Color.RED)
            }
        } else {
            holder.rateclass!!.visibility = View.INVISIBLE
        }


        holder.minusRate!!.setOnClickListener {
            var count = holder.roomsCount?.text.toString().toInt()
            item.isSelected = false

            // At zero the count is left at zero and nothing is removed from the selection.
            if (count > 0) {
                count--
                item.count = count

                // Removes only one occurrence of this rate from the selection.
                mSelectedRateList.remove(item)
            } else {
                count = 0
                item.count = 0
            }

            // Restores the plus button's normal colour once the row is below both its allotment
            // and the room limit again.
            if (count < item!!.allotment.toInt() && count < mPreferencesManager!!.hotelRoomCount) {
                holder.plusRate!!.setTextColor(Color.parseColor("#667188"))
            }
            holder.roomsCount?.setText(count.toString())

            notifyDataSetChanged()

            setRoomCountCallbackListener.setRoomCountText()
        }

        holder.plusRate!!.setOnClickListener {
            prevPos = currentPos;
            currentPos = position;

            var count = holder.roomsCount?.text.toString().toInt()
            item.isSelected = true
            // An increment needs room under both limits: with allotment 2, hotelRoomCount 3 and
            // count 2, the count stays 2 and plus turns grey.
            if (count < item!!.allotment.toInt() && count < mPreferencesManager!!.hotelRoomCount) {
                count++

                item.count = count
                mSelectedRateList.add(item)
            } else {
                holder.plusRate!!.setTextColor(Color.parseColor("#40778088"))
            }
            holder.roomsCount?.setText(count.toString())

            // With hotelRoomCount 1, pressing plus on row 0 and then row 1 gives two selected
            // entries, so row 0 loses one room and leaves the selection.
            if (mSelectedRateList.size > mPreferencesManager!!.hotelRoomCount) {
                if (prevPos != -1) {
                    rateList[prevPos].count = (rateList[prevPos].count - 1)
                    rateList[prevPos].isSelected = false
                    mSelectedRateList.remove(rateList[prevPos])
                }
            }

            // The redraw shows the counts stored on the items, including the one changed on the
            // previous row.
            notifyDataSetChanged()

            setRoomCountCallbackListener.setRoomCountText()
        }
        return convertView as View
    }

    private fun getColoredSpanned(text: String, color: String): String {
        return "<font color=$color>$text</font>"
    }

    /**
     * Looks up the row's views once; each field stays null if the row is null or lacks that id.
     */
    class ViewHolder(row: View?) {
        var boardName: TextView? = null
        var markedPrice: TextView? = null
        var rateclass: TextView? = null
        var minusRate: TextView? = null
        var plusRate: TextView? = null
        var roomsCount: TextView? = null
        var avaliableAdultAndChild: TextView? = null
        var oldPrice: TextView? = null

        init {
            avaliableAdultAndChild = row?.findViewById<TextView>(R.id.avaliableAdultAndChild)
            boardName = row?.findViewById<TextView>(R.id.boardName)
            oldPrice = row?.findViewById<TextView>(R.id.old_price_txt)
            markedPrice = row?.findViewById<TextView>(R.id.markedPrice)
            rateclass = row?.findViewById<TextView>(R.id.rateclass)

            minusRate = row?.findViewById<TextView>(R.id.minusRate)
            plusRate = row?.findViewById<TextView>(R.id.plusRate)
            roomsCount = row?.findViewById<TextView>(R.id.roomsCount)

        }
    }

}
