/*
 * Supplies the rows of a ListView of hotel room rates: each Rate becomes one row showing its board
 * name, guest counts, a price label for the length of stay, and either a free-cancellation section
 * or a non-refundable label. getView reuses rows through a ViewHolder kept in the view tag, then
 * rebuilds the cancellation text lines on every bind. Tapping a refundable row's layout toggles
 * isSlideDown on the rates, with prevPos as the one shared record of which row is open. After each
 * toggle it calls notifyDataSetChanged and resizes the host ListView through PaymentInfoUtils.
 */
package com.app.rehlat.hotels.hotelDetails.adapter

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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights.utils.PaymentInfoUtils
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.common.CustomLinearLayoutManager
import com.app.rehlat.hotels.hotelDetails.model.Rate
import com.app.rehlat.hotels.hotelSRP.dto.CancellationPolicy
import java.util.Locale

/**
 * listView is held only so the tap handler in getView can recompute its height after a row opens
 * or closes.
 */
class HotelsSelctRoomProDataAdapter(
    val context: Context,
    val hotelProDataList: List<Rate>,
    val preferencesManager: PreferencesManager,
    val cancellationPolicyListRefresCallbackListener: CallBackUtils.CancellationPolicyListRefresCallbackListener,
    val listView: ListView
) : BaseAdapter() {

    /**
     * Position of the rate whose isSlideDown was last set true, or -1 when none is open; every
     * row's click listener reads and writes this single value.
     */
    private var prevPos = -1

    /**
     * Reads straight from the list, so a position outside 0 until size throws.
     */
    override fun getItem(position: Int): Rate {
        return hotelProDataList[position]
    }

    override fun getCount(): Int {
        return hotelProDataList.size
    }

    /**
     * Ids are just positions, so an id stays tied to the slot and not to a particular Rate.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Looks up a row's child views once at inflation so rebinding skips findViewById; every field
     * is nullable because the row or a view id may be absent.
     */
    class ViewHolder(row: View?) {
        var roomType = row?.findViewById<TextView?>(R.id.room_type)
        var adultCount: TextView? = null
        var priceFprNight: TextView? = null
        var roomCancellation: ImageView? = null
        var nonrefundalyout:LinearLayout? = null
        var cancelation_layout:LinearLayout? = null
        var hotelsProRoomSelectrateclass_txt:TextView? = null
        var cancellation_inside_listview: RecyclerView? = null
        private var preferencesManager: PreferencesManager? = null

        init {
            adultCount = row?.findViewById<TextView?>(R.id.room_adult)
            priceFprNight = row?.findViewById(R.id.room_price_perNight)
            roomCancellation = row?.findViewById(R.id.room_cancellation)
            nonrefundalyout = row?.findViewById(R.id.nonrefundalyout)
            cancelation_layout = row?.findViewById(R.id.cancelation_layout)
            hotelsProRoomSelectrateclass_txt = row?.findViewById(R.id.hotelsProRoomSelectrateclass_txt)
            cancellation_inside_listview = row?.findViewById(R.id.cancellation_inside_listview)
            preferencesManager = PreferencesManager.instance(Application.context)
        }

    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View?
        val holder: ViewHolder
        // A null convertView means a fresh row is inflated and tagged with its holder; otherwise
        // the recycled row's holder is taken from the tag, so every view set below must be reset
        // here or it keeps the previous rate's state.
        if (convertView == null) {
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(R.layout.hotels_select_pro_data_fields, null)
            holder = ViewHolder(view)
            view?.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }
        val rate: Rate = hotelProDataList[position]
        holder.roomType?.setText(rate.boardName)
        var placesTxt: String
        // For example 2 adults and 1 child give formatNumber(2), the plural adults string, " | ",
        // formatNumber(1) and the children string; one adult uses the singular string and zero
        // children adds no suffix.
        var adultCount = rate.adults.toInt()
        placesTxt = AppUtils.formatNumber(adultCount) + " " + context.getString(R.string.adult)
        if (adultCount > 1) {
            placesTxt = AppUtils.formatNumber(adultCount) + " " + context.getString(R.string.adults)
        }
        val chilCount = rate.children.toInt()
        if (chilCount > 0) {
            placesTxt += " | " + AppUtils.formatNumber(chilCount) + " " +
                    context.getString(R.string.children)
        }
        holder.adultCount!!.text = placesTxt
        // Only the plural word is stripped: "3 Nights" lowercases to "3 nights", becomes "3 " and
        // trims to 3. A value without "nights" is used as it stands, so it must be a bare number
        // for toInt below to succeed.
        val hotelTripDurData: String =
            if (preferencesManager.hotelTripDuration.lowercase(Locale.ENGLISH)
                    .contains("nights")
            ) {
                preferencesManager.hotelTripDuration.lowercase(Locale.ENGLISH)
                    .replace("nights", "")
            } else {
                preferencesManager.hotelTripDuration
            }
        // Counts above 1 take the plural nights string, so 3 gives "price for 3 nights"; 1 or less
        // takes the singular night string.
        val durDisText: String = if (hotelTripDurData.trim().toInt() > 1) {

            context.getString(R.string.price_for) + " " +
                    AppUtils.formatNumber(hotelTripDurData.trim().toInt()) + " " +
                    context.getString(R.string.nights)

        } else {

            context.getString(R.string.price_for) + " " +
                    AppUtils.formatNumber(hotelTripDurData.trim().toInt()) + " " +
                    context.getString(R.string.night)

        }
        holder.priceFprNight!!.text = durDisText

        // Made visible for both branches; the non-refundable branch only empties it.
        holder.cancelation_layout?.visibility = View.VISIBLE

        // A rate counts as refundable only when its policy list is non-null and non-empty;
        // otherwise the else branch shows it as non-refundable.
        when (rate.cancellationPolicies != null && rate.cancellationPolicies!!.size > 0) {
            true -> {
                // A new layout manager and adapter are attached on every bind, but the
                // RecyclerView is set GONE just after, so the visible policy text comes from the
                // lines added to cancelation_layout.
                var linearLayoutManager = CustomLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                holder.cancellation_inside_listview!!.layoutManager = linearLayoutManager
                val cancellationpolicy: List<CancellationPolicy> = rate.cancellationPolicies!!
                val adapter: HotelSelectRoomCancellationPolicyRecyclerAdapter = HotelSelectRoomCancellationPolicyRecyclerAdapter(context, cancellationpolicy)
                holder.cancellation_inside_listview!!.adapter = adapter
                holder.cancellation_inside_listview!!.visibility = View.GONE
                holder.roomCancellation?.visibility = View.VISIBLE
                holder.hotelsProRoomSelectrateclass_txt!!.setText(R.string.free_cancelation)
                holder.hotelsProRoomSelectrateclass_txt!!.setTextColor(context.resources.getColor(R.color.newtheme_green_color))
                if (cancellationpolicy.size > 0) {
                    // Recycled rows still hold the previous rate's lines, so they are removed
                    // first; without this, lines would pile up on each scroll.
                    holder.cancelation_layout?.removeAllViews()
                    val textView = arrayOfNulls<CustomFontTextView>(cancellationpolicy.size)
                    for (j in 0 until cancellationpolicy.size) {
                        val cI = cancellationpolicy[j]
                        textView[j] = CustomFontTextView(context)
                        // A single policy is shown without a number prefix. With several, each
                        // line is prefixed "(j+1)) ", the first uses hotel_view_policy_txt and
                        // hotel_view_policy_txet and later ones use the ...1 variants; three
                        // policies give "1) ...", "2) ...", "3) ...".
                        if (j == 0) {
                            if (cancellationpolicy.size == 1) {
                                // The date text comes from cI.from through
                                // Constants.getHotelCancellationDate with the given pattern
                                // string, and the amount from cI.amount as a Double through
                                // decimalFormatAmount.
                                val dateFromPolicy =
                                    Constants.getHotelCancellationDate(
                                        "yyyy-MM-dd HH:mm:ss",
                                        cI.from
                                    )
                                var dateString: String =
                                    context.getString(R.string.hotel_view_policy_txt) + " " + dateFromPolicy + context.getString(
                                        R.string.hotel_view_policy_txet
                                    ) + " " + preferencesManager.displayCurrency + " " + AppUtils.decimalFormatAmount(
                                        context,
                                        cI.amount.toDouble()
                                    )
                                // The language check ignores case; for Arabic the amount is placed
                                // before the currency, while other languages put the currency
                                // first.
                                if (LocaleHelper.getLanguage(context).equals("ar",true)){
                                     dateString =  context.getString(R.string.hotel_view_policy_txt) + " " + dateFromPolicy + context.getString(
                                        R.string.hotel_view_policy_txet
                                    ) + " " + AppUtils.decimalFormatAmount(
                                        context,
                                        cI.amount.toDouble()
                                    )+ " " + preferencesManager.displayCurrency
                                }
                                textView[j]!!.text = dateString
                            }else{
                                val dateFromPolicy =
                                    Constants.getHotelCancellationDate(
                                        "yyyy-MM-dd HH:mm:ss",
                                        cI.from
                                    )
                                var dateString: String =
                                    (j + 1).toString() + ") " + context.getString(
                                        R.string.hotel_view_policy_txt
                                    ) + " " + dateFromPolicy + context.getString(
                                        R.string.hotel_view_policy_txet
                                    )+ " " + preferencesManager.displayCurrency + " " + AppUtils.decimalFormatAmount(
                                        context,
                                        cI.amount.toDouble()
                                    )
                                // Same ordering swap as in the single-policy case, keeping the
                                // number prefix.
                                if (LocaleHelper.getLanguage(context).equals("ar",true)){
                                     dateString =  (j+1).toString() + ") " + context.getString(R.string.hotel_view_policy_txt) + " " + dateFromPolicy + context.getString(
                                        R.string.hotel_view_policy_txet
                                    ) + " " + AppUtils.decimalFormatAmount(
                                        context,
                                        cI.amount.toDouble()
                                    )+ " " + preferencesManager.displayCurrency
                                }
                                textView[j]!!.text = dateString
                            }

                        } else {
                            val dateFromPolicy =
                                Constants.getHotelCancellationDate(
                                    "yyyy-MM-dd HH:mm:ss",
                                    cI.from
                                )
                            var dateString: String =
                                (j + 1).toString() + ") " + context.getString(
                                    R.string.hotel_view_policy_txt1
                                ) + " " + dateFromPolicy + context.getString(
                                    R.string.hotel_view_policy_txet1
                                )+ " " + preferencesManager.displayCurrency + " " + AppUtils.decimalFormatAmount(
                                    context,
                                    cI.amount.toDouble()
                                )
                            // Later policies follow the same Arabic ordering rule using the ...1
                            // strings.
                            if (LocaleHelper.getLanguage(context).equals("ar",true)){
                                dateString =  (j+1).toString() + ") "+ context.getString(R.string.hotel_view_policy_txt1) + " " + dateFromPolicy + context.getString(
                                    R.string.hotel_view_policy_txet1
                                ) + " " + AppUtils.decimalFormatAmount(
                                    context,
                                    cI.amount.toDouble()
                                )+ " " + preferencesManager.displayCurrency
                            }
                            textView[j]!!.text = dateString

                        }
                        // Each created line gets the same typeface index, 12 font size, fixed grey
                        // color and padding before it is appended in policy order.
                        textView[j]!!.setCustomTypeFace(context, 5)
                        textView[j]!!.setFontSize(12)
                        textView[j]!!.setTextColor(Color.parseColor("#8E8DB2"))
                        textView[j]!!.setPadding(5, 5, 5, 7)
                        holder.cancelation_layout?.addView(textView[j])
                    }
                }
                holder.hotelsProRoomSelectrateclass_txt!!.setTextColor(context.resources.getColor(R.color.newtheme_green_color))
                // The listener is replaced on each bind and captures this position. Example:
                // prevPos -1, tap row 2 sets rate 2 open and prevPos 2; tap row 4 closes 2, opens
                // 4, prevPos 4; tap row 4 again closes it and resets prevPos to -1.
                holder.nonrefundalyout?.setOnClickListener {
                    if (prevPos != position) {
                        if (prevPos != -1) {
                            hotelProDataList[prevPos].isSlideDown = false
                        }
                        prevPos = position
                        hotelProDataList[position].isSlideDown = true
                        // Rebinding all rows comes first, then the ListView height is recomputed:
                        // opening calls setHotelsListViewHeightBasedOnChildren with true, closing
                        // calls setListViewHeightBasedOnChildren.
                        notifyDataSetChanged()
                        PaymentInfoUtils(context).setHotelsListViewHeightBasedOnChildren(
                            listView, true
                        )
                    } else {
                        hotelProDataList[prevPos].isSlideDown = false
                        prevPos = -1
                        notifyDataSetChanged()
                        PaymentInfoUtils(context).setListViewHeightBasedOnChildren(listView)
                    }
                }
            }
            else ->{
                // Non-refundable rows get red text, lose any policy lines left from a recycled
                // row, and have their click listener removed so a reused view cannot toggle with
                // an earlier position.
                holder.hotelsProRoomSelectrateclass_txt!!.setText(R.string.non_refundable)
                holder.hotelsProRoomSelectrateclass_txt!!.setTextColor(Color.RED)
                holder.roomCancellation?.visibility = View.GONE
                holder.cancelation_layout?.removeAllViews()
                holder.nonrefundalyout?.setOnClickListener(null)
            }
        }
        // Runs after both branches, so roomCancellation ends up GONE for every row whichever
        // branch ran.
        holder.roomCancellation?.visibility = View.GONE
        // view is set in both branches above, so the assertion holds.
        return view!!
    }
}
