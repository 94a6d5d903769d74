/*
 * Binds a list of hotel room rates into a ListView, one row per Rate. Each row shows the room
 * type, then either an occupancy line or a price, a refund label, and the rate's
 * cancellation-policy lines. A per-rate isReadMoreClick flag decides whether only the first policy
 * line or all of them appear. Rows are recycled through a ViewHolder kept in the view tag, so
 * every bind first resets the row to a non-refundable default before filling it. Tapping the
 * toggle flips the flag, rebinds the list, and then asks PaymentInfoUtils to recompute the height
 * of the ListView given to the constructor.
 */
package com.app.rehlat.hotels.hotelBookingSummary.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights.utils.PaymentInfoUtils
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.hotels.hotelDetails.model.Rate

import java.util.ArrayList

/**
 * roomList is read by position on every bind and its entries' isReadMoreClick flags are changed in
 * place by the toggle. supplierName chooses between the occupancy text and the price. listView is
 * the ListView passed to PaymentInfoUtils after each toggle.
 */
class RoomDetailsRoomTypeAdapter(var context:Context,private val roomList :ArrayList<Rate>,val supplierName :String,val listView: ListView):
    BaseAdapter() {
    private var prevPos = -1
    /**
     * Set once in init from PreferencesManager.instance(context). Its displayCurrency is used both
     * for the row price and for the currency in the policy amounts.
     */
    var mPreferencesManager: PreferencesManager? = null

    init {
        this.mPreferencesManager = PreferencesManager.instance(context)
    }

    override fun getCount(): Int {

        return roomList.size
    }

    /**
     * Returns the position itself rather than the Rate, so callers of getItem get an Int back.
     */
    override fun getItem(position: Int): Any {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Inflates a row only when no recycled view is offered and otherwise reuses the holder stored
     * in its tag. Every field the code below may change is reset first, because a recycled row
     * still carries the previous rate's label, colours and policy views.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: ViewHolder
        if (convertView == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // attachToRoot is false because the ListView adds the returned row itself. Passing
            // parent still lets the row's layout parameters be resolved.
            view = inflater.inflate(R.layout.hotel_roomtype_item,parent, false)
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ViewHolder
        }
        // rate and mRoomsListItem are the same Rate object. Both names are used below.
        val rate = roomList[position]
        val mRoomsListItem = roomList[position]
        if (mRoomsListItem.roomType != null){
            holder.roomType!!.text = mRoomsListItem.roomType
        }

        // Builds the occupancy text. For 2 adults and 1 child it is the formatted 2, a space, the
        // adult string, a space, "+", a space, the formatted 1, a space and the child string. With
        // no children it stops after the trailing space.
        val tempString = StringBuilder()
        tempString.append(AppUtils.formatDoubleNumber(mRoomsListItem.adults))
        tempString.append(" ")
        tempString.append(context.getString(R.string.adult))
        tempString.append(" ")
        if (mRoomsListItem.children > 0){
            tempString.append("+")
            tempString.append(" ")
            tempString.append(AppUtils.formatDoubleNumber(mRoomsListItem.children))
            tempString.append(" ")
            tempString.append(context.getString(R.string.child))
        }
        // The match ignores case, so any supplier name containing HotelsPro shows the occupancy
        // text in the price slot instead of an amount.
        if (supplierName.contains("HotelsPro",true)){
            holder.markedPrice!!.text = tempString.toString()
        }else{
            // A null base amount falls through to the display currency followed by " 0". Otherwise
            // the amount is formatted to two digits and passed to the styling helper with 1.3f and
            // the given colour.
            if (mRoomsListItem.wego_base_amount != null){
                // For Arabic the currency gets a leading space and goes to
                // spannableWithArColorString. Other languages give it a trailing space and use
                // spannableWithColorString.
                if (LocaleHelper.getLanguage(context).equals("ar",true)){
                    holder.markedPrice!!.text =
                        com.app.rehlat.hotels.common.utils.AppUtils.spannableWithArColorString(
                            " " + mPreferencesManager!!.displayCurrency,
                            AppUtils.decimalFormatAmountWithTwoDigits(
                                context,
                                mRoomsListItem.wego_base_amount.toDouble()
                            ),
                            1.3f,
                            "#1e1c66"
                        )
                }else{
                    holder.markedPrice!!.text =
                        com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString(
                            "" + mPreferencesManager!!.displayCurrency + " ",
                            AppUtils.decimalFormatAmountWithTwoDigits(
                                context,
                                mRoomsListItem.wego_base_amount.toDouble()
                            ),
                            1.3f,
                            "#1e1c66"
                        )
                }
            }else{
                holder.markedPrice!!.text = mPreferencesManager?.displayCurrency + " " + 0
            }
        }

        // Default state is a red non-refundable label with the policy views hidden and cleared. It
        // stays in place when the rate has no cancellation policies.
        holder.cancellationDetails!!.visibility = View.GONE
        holder.rateclass!!.visibility = View.VISIBLE
        holder.rateclass!!.text = context.getString(R.string.non_refundable)
        holder.rateclass!!.setTextColor(context.resources.getColor(R.color.red))
        holder.cancellationBedsPolicyListView!!.visibility=View.GONE
        holder.readmoreTextview!!.visibility=View.GONE
        holder.hotelRoomTypeCancelLayout?.removeAllViews()
        // The listener captures this row's position and Rate. It flips the stored flag and calls
        // notifyDataSetChanged so getView rebuilds the rows. It then passes false to the height
        // helper if this row's label reads non-refundable, and true otherwise.
        holder.readmoreTextview!!.setOnClickListener {
            roomList[position].isReadMoreClick = !(mRoomsListItem.isReadMoreClick)
            notifyDataSetChanged()
            if (holder.rateclass!!.text.toString().equals(context.getString(R.string.non_refundable),ignoreCase = true)) {
                PaymentInfoUtils(context).setHotelsListViewHeightBasedOnChildren(listView, false)
            } else
                PaymentInfoUtils(context).setHotelsListViewHeightBasedOnChildren(listView, true)
        }

        // The toggle text follows the stored flag: show less while expanded, show more while
        // collapsed.
        if (mRoomsListItem.isReadMoreClick) {
            holder.readmoreTextview!!.text =
                context.getString(R.string.show_less)
        } else {
            holder.readmoreTextview!!.text =  context.getString(R.string.show_more)
        }

        // A null or empty policy list keeps the non-refundable default. Any policy at all switches
        // the label to green free cancellation.
        if (mRoomsListItem.cancellationPolicies != null && mRoomsListItem.cancellationPolicies.size > 0) {
                holder.rateclass!!.visibility = View.VISIBLE
                holder.rateclass!!.text = context.getString(R.string.free_cancelation)
                holder.rateclass!!.setTextColor(context.resources.getColor(R.color.newtheme_green_color))
                holder.cancellationDetails!!.visibility = View.GONE
                holder.cancellationBedsPolicyListView!!.visibility=View.GONE

                if (rate.cancellationPolicies.size > 0) {
                    holder.hotelRoomTypeCancelLayout?.removeAllViews()
                    // One text view is created per policy. Only those reached by the loop below
                    // are filled and added.
                    val views = arrayOfNulls<CustomFontTextView>(rate.cancellationPolicies.size)

                    var i = 0
                    var count=rate.cancellationPolicies.size
                    // Without "read more" only the first policy is shown
                    while (i < count)
                    {
                        val cancelpolicy = rate.cancellationPolicies[i]
                        views[i] = CustomFontTextView(context)
                        // Every branch sets the line's text from cancellationPoliciesTextAr or
                        // cancellationPoliciesText at index i. Both lists must therefore have at
                        // least as many entries as cancellationPolicies, or the lookup throws.
                        when (i) {
                            0 -> if (rate.cancellationPolicies.size == 1) {
                                Constants.getRequiredTimeFormat(cancelpolicy.from, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss")
                                val amo = AppUtils.decimalFormatAmountWithTwoDigits(context, cancelpolicy.amount.toDouble())
                                val stringBuilder=StringBuilder()
                                stringBuilder.append("\n")
                                if (LocaleHelper.getLanguage(context).equals("ar",true)){
                                    stringBuilder.append(amo).append(" ").append(mPreferencesManager!!.displayCurrency)
                                }else{
                                    stringBuilder.append(mPreferencesManager!!.displayCurrency).append(" ").append(amo)
                                }
                                context.getString(R.string.hotel_view_policy_txt)
                                context.getString(R.string.hotel_view_policy_txet)
                                // Unlike the earlier language checks, this comparison is
                                // case-sensitive.
                                if (LocaleHelper.getLanguage(context).equals("ar")){
                                    views[i]!!.text = rate.cancellationPoliciesTextAr[i]
                                }else{
                                    views[i]!!.text = rate.cancellationPoliciesText[i]
                                }
                            } else {
                                Constants.getRequiredTimeFormat(cancelpolicy.from, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss")
                                val amo = AppUtils.decimalFormatAmountWithTwoDigits(context, cancelpolicy.amount.toDouble())
                                val stringBuilder=StringBuilder()
                                stringBuilder.append("\n")
                                if (LocaleHelper.getLanguage(context).equals("ar",true)){
                                    stringBuilder.append(amo).append(" ").append(mPreferencesManager!!.displayCurrency)
                                }else{
                                    stringBuilder.append(mPreferencesManager!!.displayCurrency).append(" ").append(amo)
                                }
                                AppUtils.formatNumber(i + 1)
                                context.getString(R.string.hotel_view_policy_txt)
                                context.getString(R.string.hotel_view_policy_txet)
                                if (LocaleHelper.getLanguage(context).equals("ar")){
                                    views[i]!!.text = rate.cancellationPoliciesTextAr[i]
                                }else{
                                    views[i]!!.text = rate.cancellationPoliciesText[i]
                                }
                            }
                            else -> {
                                Constants.getRequiredTimeFormat(cancelpolicy.from, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss")
                                val amo = AppUtils.decimalFormatAmountWithTwoDigits(context, cancelpolicy.amount.toDouble())
                                val stringBuilder=StringBuilder()
                                stringBuilder.append("\n")
                                if (LocaleHelper.getLanguage(context).equals("ar",true)){
                                    stringBuilder.append(amo).append(" ").append(mPreferencesManager!!.displayCurrency)
                                }else{
                                    stringBuilder.append(mPreferencesManager!!.displayCurrency).append(" ").append(amo)
                                }
                                AppUtils.formatNumber(i + 1)
                                context.getString(R.string.hotel_view_policy_txt1)
                                context.getString(R.string.hotel_view_policy_txet1)
                                if (LocaleHelper.getLanguage(context).equals("ar")){
                                    views[i]!!.text = rate.cancellationPoliciesTextAr[i]
                                }else{
                                    views[i]!!.text = rate.cancellationPoliciesText[i]
                                }
                            }

                        }



                        // Every policy line gets the same typeface, size, colour and padding
                        // before it is added.
                        views[i]!!.setCustomTypeFace(context, 5)
                        views[i]!!.setFontSize(12)
                        views[i]!!.setTextColor(Color.parseColor("#8E8DB2"))
                        views[i]!!.setPadding(5, 5, 5, 5)
                        // The index only advances when expanded. Collapsed, the first view is
                        // added and the loop breaks, so three policies show one line collapsed and
                        // three expanded.
                        if (mRoomsListItem.isReadMoreClick) {
                                holder.hotelRoomTypeCancelLayout?.addView(views[i])
                            i++
                        } else {
                                holder.hotelRoomTypeCancelLayout?.addView(views[i])
                            break
                        }
                    }
                }
                // The toggle is offered only when there is more than one policy, since the
                // collapsed state already shows a single line in full.
                if (mRoomsListItem.cancellationPolicies.size > 1)
                    holder.readmoreTextview!!.visibility=View.VISIBLE
                else
                    holder.readmoreTextview!!.visibility=View.GONE
                holder.hotelRoomTypeCancelLayout?.visibility = View.VISIBLE
            }
        return view
    }

    /**
     * Looks up the row's child views once per inflated row. If row is null or an id is missing,
     * the field stays null, and getView's !! uses would then throw for the fields it touches.
     */
    class ViewHolder(row: View?) {
        var roomType : TextView? = null
        var avaliableAdultAndChild : TextView? = null
        var boardName : TextView? = null
        var oldPrice : TextView? = null
        var markedPrice : TextView? = null
        var rateclass : TextView? = null
        var cancellationDetails : ImageView? = null
        var cancellationBedsPolicyListView : RecyclerView? = null
        var hotelRoomTypeCancelLayout: LinearLayout? = null
        var readmoreTextview:TextView? = null
        init {
            this.roomType = row?.findViewById(R.id.tv_ac_type)
            this.avaliableAdultAndChild = row?.findViewById(R.id.avaliableAdultAndChild)
            this.boardName = row?.findViewById(R.id.boradname_txt)
            this.oldPrice = row?.findViewById(R.id.old_price_txt)
            this.markedPrice = row?.findViewById(R.id.marked_price_txt)
            this.rateclass= row?.findViewById(R.id.rateclass)
            this.cancellationDetails = row?.findViewById(R.id.cancellation_details)
            this.cancellationBedsPolicyListView = row?.findViewById(R.id.cancellation_bed_policy)
            this.hotelRoomTypeCancelLayout = row?.findViewById(R.id.hotelRoomTypeCancelLayout)
            this.readmoreTextview = row?.findViewById(R.id.readmoreTextview)
        }
    }
}
