/*
 * Builds one ListView row per booked room on the cancel-booking screen, showing a numbered room
 * label, the room price and that room's cancellation policies. getView recycles rows through a
 * ViewHolder kept in the view's tag. On each bind it rebuilds the policy text views from the
 * room's CancellationPolicy list. Whether a row's policy block is open comes from the
 * viewPolicyClicked flag on each RoomList. The click handler together with prevPos keeps at most
 * one flag set, then redraws the list with notifyDataSetChanged.
 */
package com.app.rehlat.hotels.payment.Adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.hotels.common.CustomLinearLayoutManager
import com.app.rehlat.hotels.common.utils.AppUtils.Companion.spannableDiffColorString
import com.app.rehlat.mytrips.dto.hoteldetails.CancellationPolicy
import com.app.rehlat.mytrips.dto.hoteldetails.RoomList

class CancelBookingListItemAdapter(
    var context: Context,
    var cancelBookingList: ArrayList<RoomList>,
    var cancellationItemListView: ListView,
    val supplierName: String,
) : BaseAdapter() {

    private var preferencesManager: PreferencesManager? = null
    /**
     * Index of the room whose policy block is open, or -1 when none is open. It is shared by the
     * click listeners of all rows.
     */
    private var prevPos = -1;
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        var displayView: View?
        val holder: ViewHolder

        // A fresh row is inflated and its holder stored in the tag. A recycled row reuses the
        // holder, so every field below must be reset on each bind, or it will show the previous
        // room's data.
        if (convertView == null) {
            val inflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            displayView = inflater.inflate(R.layout.hotel_cancel_booking_list_item, parent, false)

            holder = ViewHolder(displayView)
            displayView?.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
            displayView = convertView
        }

        preferencesManager = PreferencesManager.instance(context)

        var cancelBookingDesc: RoomList = cancelBookingList.get(position)
        // The label is 1-based: position 0 with roomType "Deluxe" becomes the room string, then "
        // 1 : Deluxe".
        val roomType =
            context.getString(R.string.room) + " " + (position + 1) + " " + ":" + " " + cancelBookingDesc.roomType
        holder.travellerRoomType!!.text = roomType
        // Rooms from a supplier whose name contains "hotelspro" (any case) hide the price. The
        // price text is still set below.
        if (supplierName.contains("hotelspro", ignoreCase = true)) {
            holder.travellerRoomPrice!!.visibility = View.GONE
        } else {
            holder.travellerRoomPrice!!.visibility = View.VISIBLE
        }
        // Arabic puts the formatted amount before the currency. Other languages pass the currency
        // prefix and the amount to spannableDiffColorString with 1.3f as a separate argument.
        if (LocaleHelper.getLanguage(context)
                .equals("ar", ignoreCase = true)
        ) {
            holder.travellerRoomPrice!!.text = AppUtils.decimalFormatAmountWithTwoDigits(
                context,
                cancelBookingDesc.roomPrice
            ) + " " + preferencesManager!!.displayCurrency
        } else {
            holder.travellerRoomPrice!!.text = spannableDiffColorString(
                "" + preferencesManager!!.displayCurrency + " ",
                AppUtils.decimalFormatAmountWithTwoDigits(
                    context,
                    cancelBookingDesc.roomPrice
                ), 1.3f
            )

        }

        // Policy rows are rebuilt on every bind for this row's room
        run {
            val cancellationBookingRecyclerLayoutManager =
                CustomLinearLayoutManager(
                    context,
                    RecyclerView.VERTICAL,
                    false
                )
            // A policy RecyclerView gets a fresh layout manager and adapter on every bind but is
            // hidden at once. The visible policies are the plain text views added to
            // hotelTripDetailsCancelLayout.
            holder.travellerViewPolicyList!!.layoutManager =
                cancellationBookingRecyclerLayoutManager
            holder.travellerViewPolicyList!!.adapter =
                CancelBookingRecyclerAdapter(
                    context,
                    cancelBookingDesc.cancellationPolicies
                )
            holder.travellerViewPolicyList!!.setVisibility(View.GONE);
            // Clearing the container first stops a recycled row from adding this room's policies
            // on top of the ones already there. An empty policy list leaves the container empty.
            holder.hotelTripDetailsCancelLayout?.removeAllViews()
            if (cancelBookingDesc.cancellationPolicies.size > 0) {

                if (holder.hotelTripDetailsCancelLayout!=null){
                    holder.hotelTripDetailsCancelLayout?.removeAllViews()
                }
                val textView: Array<CustomFontTextView?> =
                    arrayOfNulls(cancelBookingDesc.cancellationPolicies.size)

                for (j in 0 until cancelBookingDesc.cancellationPolicies.size) {
                    var tripDetailsPolicy: CancellationPolicy? =
                        cancelBookingDesc.cancellationPolicies.get(j)
                    textView[j] = CustomFontTextView(context)
                    // When the room has exactly one policy, that policy is written without a
                    // number. With two or more, the first gets "1) " and the rest are numbered by
                    // j + 1. The dates are read and written with the same pattern.
                    if (j == 0) {
                        if (cancelBookingDesc.cancellationPolicies.size == 1) {
                            val datefrom = Constants.getRequiredTimeFormat(
                                tripDetailsPolicy!!.cancellationDateFrom,
                                "yyyy-MM-dd HH:mm:ss",
                                "yyyy-MM-dd HH:mm:ss"
                            )
                            val perAmount = AppUtils.decimalFormatAmountWithTwoDigits(
                                context,
                                tripDetailsPolicy!!.cancellationAmount
                            )
                            val amount =
                                context.getString(R.string.hotel_view_policy_txt) + " " + datefrom +
                                        context.getString(R.string.hotel_view_policy_txet) + " " + "\n" + if (LocaleHelper.getLanguage(
                                        context
                                    ).equals("ar", ignoreCase = true)
                                ) {
                                    perAmount + " " + preferencesManager!!.displayCurrency
                                } else {
                                    preferencesManager!!.displayCurrency + " " + perAmount
                                }


                            textView[j]?.text = amount

                        } else {
                            val perAmount = AppUtils.decimalFormatAmountWithTwoDigits(
                                context,
                                tripDetailsPolicy!!.cancellationAmount
                            )
                            val dateFrom = Constants.getRequiredTimeFormat(
                                tripDetailsPolicy!!.cancellationDateFrom,
                                "yyyy-MM-dd HH:mm:ss",
                                "yyyy-MM-dd HH:mm:ss"
                            )
                            val amount =
                                AppUtils.formatNumber(j + 1) + ") " + context.getString(R.string.hotel_view_policy_txt) + " " + dateFrom +
                                        context.getString(R.string.hotel_view_policy_txet) + " " + "\n" + if (LocaleHelper.getLanguage(
                                        context
                                    ).equals("ar", ignoreCase = true)
                                ) {
                                    perAmount + " " + preferencesManager!!.displayCurrency
                                } else {
                                    preferencesManager!!.displayCurrency + " " + perAmount
                                }

                            textView[j]?.text = amount

                        }
                    } else {
                        //---Handling other policies------
                        val dateFrom = Constants.getRequiredTimeFormat(
                            tripDetailsPolicy!!.cancellationDateFrom,
                            "yyyy-MM-dd HH:mm:ss",
                            "yyyy-MM-dd HH:mm:ss"
                        )
                        // Policies after the first use the alternate string pair (_txt1/_txet1)
                        // around the date. The amount follows a newline, with its order against
                        // the currency set by the language as above.
                        val perAmount = AppUtils.decimalFormatAmountWithTwoDigits(
                            context,
                            tripDetailsPolicy.cancellationAmount
                        )
                        var amount =
                            AppUtils.formatNumber(j + 1) + ") " + context.getString(R.string.hotel_view_policy_txt1) + " " + dateFrom +
                                    context.getString(R.string.hotel_view_policy_txet1) + " " + "\n" + if (LocaleHelper.getLanguage(
                                    context
                                ).equals("ar", ignoreCase = true)
                            ) {
                                perAmount + " " + preferencesManager!!.displayCurrency
                            } else {
                                preferencesManager!!.displayCurrency + " " + perAmount
                            }

                        textView[j]?.text = amount

                    }
                    // Every policy line gets the same font, size, colour and padding before it is
                    // added in policy order.
                    textView[j]?.setCustomTypeFace(context, 5)
                    textView[j]?.setFontSize(12)
                    textView[j]?.setTextColor(Color.parseColor("#8E8DB2"))
                    textView[j]?.setPadding(5, 5, 5, 5)
                    holder.hotelTripDetailsCancelLayout?.addView(textView[j]);
                }
            }
        }
        // Visibility is taken from the model flag rather than from the recycled view, so an open
        // block stays with its room while scrolling.
        if (cancelBookingDesc.viewPolicyClicked) {
            holder.hotelTripDetailsCancelLayout!!.setVisibility(View.VISIBLE);
        } else {
            holder.hotelTripDetailsCancelLayout!!.setVisibility(View.GONE);
        }
        // Tapping toggles a single open room. Example: prevPos -1, tap row 2 sets row 2's flag and
        // prevPos 2. Tapping row 0 clears row 2's flag, sets row 0's flag and prevPos 0. Tapping
        // row 0 again clears its flag and resets prevPos to -1. The direct VISIBLE call is
        // replaced when notifyDataSetChanged rebinds every row from the flags.
        holder.travellerRoomPolicy!!.setOnClickListener {
            holder.hotelTripDetailsCancelLayout!!.setVisibility(View.VISIBLE);
            if (prevPos != position) {
                if (prevPos != -1) {
                    cancelBookingList[prevPos].viewPolicyClicked = false;
                }
                prevPos = position;
                cancelBookingList[position].viewPolicyClicked = true;
                notifyDataSetChanged();
            } else {
                cancelBookingList[prevPos].viewPolicyClicked = false;
                prevPos = -1;
                notifyDataSetChanged()
            }
        }
        return displayView as View
    }

    /**
     * Returns the RoomList at that position, and getItemId below uses the position itself as the
     * id.
     */
    override fun getItem(position: Int): Any {
        return cancelBookingList.get(position)
    }

    override fun getCount(): Int {
        return cancelBookingList.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Looks up the row's views once, when the row is inflated. Each field stays null if the row is
     * null or the id is not in the layout, and most uses in getView assert non-null with !!.
     */
    class ViewHolder(row: View?) {
        var travellerRoomType: TextView? = null
        var travellerRoomPrice: TextView? = null
        var travellerRoomPolicy: TextView? = null
        var travellerViewPolicyList: RecyclerView? = null
        var hotelTripDetailsCancelLayout: LinearLayout? = null

        init {
            travellerRoomType = row?.findViewById(R.id.room_type_cancel_booking) as TextView?
            travellerRoomPrice = row?.findViewById(R.id.room_price_cancel_booking) as TextView?
            travellerRoomPolicy = row?.findViewById(R.id.cancel_booking_view_policy) as TextView?
            travellerViewPolicyList = row?.findViewById(R.id.cancelation_view_policy) as RecyclerView?
            hotelTripDetailsCancelLayout = row?.findViewById(R.id.hotelTripDetailsCancelLayout) as LinearLayout?
        }
    }

}
