/*
 * Shows hotel rate rows in a RecyclerView and lets the user pick one rate and expand one row's
 * cancellation details at a time. The constructor builds one shared "price for N night(s)" label
 * from the stored trip duration. onBindViewHolder wires two click handlers per row, and
 * RateViewHolder.bind draws the selection button, board and room names, cancellation text and a
 * marked price. Selection sets the isSelected flag on Rate objects in rateList, copies that state
 * into mSelectedrateList and reports through the callback. Expansion state lives in Rate.slideDown
 * and prevPos, and both handlers call notifyDataSetChanged so every visible row redraws from those
 * flags.
 */
package com.app.rehlat.hotels.hotelDetails.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.common.CustomLinearLayoutManager
import com.app.rehlat.hotels.common.utils.AppUtils.Companion.spannableArString
import com.app.rehlat.hotels.common.utils.AppUtils.Companion.spannableString
import com.app.rehlat.hotels.hotelDetails.model.Rate
import java.util.Locale

/**
 * Both lists are stored by reference, so the isSelected and slideDown changes made here, and the
 * adds and removes on mSelectedrateList, are seen by whoever passed them in.
 */
class SelectRoomItemAdapter(
    context: Context?,
    rateList: ArrayList<Rate>,
    mSelectedrateList: ArrayList<Rate>,
    selectRoomStripCallback: CallBackUtils.SelectRoomStringCallbackListener
) :
    RecyclerView.Adapter<SelectRoomItemAdapter.RateViewHolder>() {
    private val rateList: ArrayList<Rate>
    private val mSelectedrateList: ArrayList<Rate>
    val context: Context?
    private val mCallBack: CallBackUtils.SelectRoomStringCallbackListener
    /**
     * -1 means no row. prevPos is the row the expand toggle treats as open.
     */
    var prevPos = -1
    /**
     * Index of the row last tapped through the select button, or -1 before any tap; it is the only
     * state the select handler uses to find the row to unselect.
     */
    var currentPos = -1
    private val viewHolderList: MutableList<RateViewHolder> =
        ArrayList<RateViewHolder>()
    /**
     * Row whose cancellation layout bind shows, or -1; the select handler sets it back to -1 on
     * every tap.
     */
    var prevCancelSelectedPos = -1
    /**
     * Built once in init and written unchanged into every row by bind.
     */
    var pricePerNights: String = ""
    var mPreferencesManager: PreferencesManager? = null

    init {
        this.rateList = rateList
        this.mSelectedrateList = mSelectedrateList
        this.mCallBack = selectRoomStripCallback
        this.context = context
        // The same instance supplies the trip duration here and the display currency in bind;
        // later calls use !!, so they need it to be non-null.
        mPreferencesManager = PreferencesManager.instance(context)
        val tripDuration: String
        // Strips the word only when the lowercased value contains "nights". For example "3 Nights"
        // becomes "3 nights", then "3 ", and trims to 3. The value must reduce to digits plus
        // spaces, or toInt() below throws NumberFormatException.
        tripDuration =
            if (mPreferencesManager!!.hotelTripDuration.lowercase(Locale.ENGLISH)
                    .contains("nights")
            ) mPreferencesManager!!.hotelTripDuration.lowercase(Locale.ENGLISH)
                .replace("nights", "") else mPreferencesManager!!.hotelTripDuration
        // Counts above 1 use the plural string and 0 or 1 use the singular. For example, 3 gives
        // price_for + " " + formatted 3 + " " + nights.
        if (tripDuration.trim().toInt() > 1) pricePerNights =
            context!!.getString(R.string.price_for) + " " + AppUtils.formatNumber(
                tripDuration.trim().toInt()
            ) + " " + context!!.getString(R.string.nights) else pricePerNights =
            context!!.getString(R.string.price_for) + " " + AppUtils.formatNumber(
                tripDuration.trim().toInt()
            ) + " " + context!!.getString(R.string.night)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RateViewHolder {
        val rootView =
            LayoutInflater.from(parent.context).inflate(R.layout.select_room_item_view, parent, false)
        val viewHolder = RateViewHolder(rootView)
        // Each holder created is appended and none is ever removed, so the list grows with every
        // holder RecyclerView creates.
        viewHolderList.add(viewHolder) // Add ViewHolder to the list

        return viewHolder
    }

    override fun getItemCount(): Int {
        return rateList.size
    }

    override fun onBindViewHolder(holder: RateViewHolder, position: Int) {
        val rate: Rate = rateList.get(position)

        // This click keeps the previously selected row in a local value, so only the rateClaseLyt
        // click reads and writes the prevPos property. Both handlers capture the position from
        // bind time.
        holder.itemView.findViewById<CustomFontTextView>(R.id.selectRoomTxt).setOnClickListener { v: View? ->
            val prevPos = currentPos
            currentPos = position
            if (prevPos != -1 && prevPos != position) {
                rateList[prevPos].isSelected = false
                mSelectedrateList.remove(rateList[prevPos])
            }

            // Tapping a row that is already selected does not unselect it. prevPos equals
            // position, so nothing is removed, and isSelected is already true, so nothing is
            // added, but the callback still fires.
            if (!rate.isSelected) {
                rateList[position].isSelected = true
                mSelectedrateList.add(rateList[position])
            }

            prevCancelSelectedPos = -1

            // A full rebind is needed because the old row's button must go back to "select" as
            // well as the tapped one changing.
            notifyDataSetChanged()

            mCallBack.selectRoomRate(rate, mSelectedrateList)
        }

        // The slideDown check just below runs after this one, so the rate's own flag sets the
        // final visibility of the cancellation layout.
        if (prevCancelSelectedPos == position) holder.itemView.findViewById<LinearLayout>(R.id.selectRoomItemTypeCancelLayout)
            .setVisibility(View.VISIBLE) else holder.itemView.findViewById<LinearLayout>(R.id.selectRoomItemTypeCancelLayout)
            .setVisibility(View.GONE)

        if (rate.slideDown) {
            holder.itemView.findViewById<LinearLayout>(R.id.selectRoomItemTypeCancelLayout).setVisibility(View.VISIBLE)
        } else {
            holder.itemView.findViewById<LinearLayout>(R.id.selectRoomItemTypeCancelLayout).setVisibility(View.GONE)
        }


        // The toggle uses the class-level prevPos. For example, with row 2 open, tapping row 5
        // sets row 2's slideDown to false, row 5's to true and prevPos to 5. Tapping row 5 again
        // closes it and resets prevPos to -1.
        holder.itemView.findViewById<LinearLayout>(R.id.rateClaseLyt)
            .setOnClickListener { v: View? ->
                if (prevPos != position) {
                    if (prevPos != -1) rateList.get(prevPos).slideDown = false
                    prevPos = position

                    rateList.get(position).slideDown = true
                    notifyDataSetChanged()
                } else {
                    rateList.get(prevPos).slideDown = false
                    prevPos = -1
                    notifyDataSetChanged()
                }
            }
        // bind runs after the listeners are set, and it reads the isSelected and slideDown values
        // those listeners change on later taps.
        holder.bind(rate)
    }

    /**
     * Returns the live list of every holder created, including holders now bound to other
     * positions or recycled.
     */
    fun getViewHoldersList(): MutableList<RateViewHolder> {
        return viewHolderList
    }

    private fun getColoredSpanned(text: String, color: String): String {
        val input = "<font color=" + color + ">" + text + "</font>"
        return input
    }


    /**
     * An inner class so bind can read the adapter's context, pricePerNights and
     * mPreferencesManager.
     */
    inner class RateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(rateRoom: Rate) {
            // Both branches set the background, the text and the color, so a recycled view never
            // keeps the previous rate's button look.
            if (rateRoom.isSelected) {
                itemView.findViewById<CustomFontTextView>(R.id.selectRoomTxt)
                    .setBackgroundResource(R.drawable.hotels_pro_selected_solid_bkg)
                itemView.findViewById<CustomFontTextView>(R.id.selectRoomTxt)
                    .text = context?.getString(R.string.selected)
                itemView.findViewById<CustomFontTextView>(R.id.selectRoomTxt)
                    .setTextColor(Color.parseColor("#FFFFFF"))
            } else {
                itemView.findViewById<CustomFontTextView>(R.id.selectRoomTxt)
                    .text = context?.getString(R.string.select)
                itemView.findViewById<CustomFontTextView>(R.id.selectRoomTxt)
                    .setTextColor(Color.parseColor("#1e1c66"))
                itemView.findViewById<CustomFontTextView>(R.id.selectRoomTxt)
                    .setBackgroundResource(R.drawable.unselectroomtext_border)
            }


            itemView.findViewById<CustomFontTextView>(R.id.hotelbedspricepernights)
                .setText(pricePerNights)


            // A null boardName clears the field so a recycled row does not show the previous
            // rate's board.
            if (rateRoom.boardName != null) itemView.findViewById<CustomFontTextView>(R.id.boardname_txt)
                .setText(rateRoom.boardName) else itemView.findViewById<CustomFontTextView>(R.id.boardname_txt)
                .setText("")
            itemView.findViewById<CustomFontTextView>(R.id.roomType)
                .setText(AppUtils.capitalize1(rateRoom.roomType.lowercase(Locale.ENGLISH)))

            // A non-empty policy list marks the rate as free cancellation. A null or empty list
            // goes to the non-refundable branch at the end.
            if (rateRoom.cancellationPolicies != null && rateRoom.cancellationPolicies.size > 0) {
                val policies = rateRoom.cancellationPolicies
                itemView.findViewById<ImageView>(R.id.policy_img).setVisibility(View.VISIBLE)
                policies[0].amount
                itemView.findViewById<LinearLayout>(R.id.rateClaseLyt).setVisibility(View.VISIBLE)
                itemView.findViewById<CustomFontTextView>(R.id.rateclass_txt).text = context?.getString(R.string.free_cancelation)
                itemView.findViewById<CustomFontTextView>(R.id.rateclass_txt).setTextColor(context!!.resources.getColor(R.color.newtheme_green_color))
                // The nested list gets a new layout manager and adapter on every bind but is then
                // set to GONE. The visible policy text comes from the views built into
                // selectRoomItemTypeCancelLayout below.
                val layoutManager1 = CustomLinearLayoutManager(context, RecyclerView.VERTICAL, false)
                itemView.findViewById<RecyclerView>(R.id.cancellation_beds_inside_listview).layoutManager = layoutManager1
                val adapter = HotelSelectRoomCancellationPolicyRecyclerAdapter(context, policies)
                itemView.findViewById<RecyclerView>(R.id.cancellation_beds_inside_listview).adapter = adapter
                itemView.findViewById<RecyclerView>(R.id.cancellation_beds_inside_listview).setVisibility(View.GONE)

                if (policies.size > 0) {

                    val selectedCancellationPolicy =
                        itemView.findViewById<LinearLayout>(R.id.selectRoomItemTypeCancelLayout)
                    // Clearing first keeps a rebind of a recycled row from stacking old policy
                    // lines on top of new ones.
                    selectedCancellationPolicy?.removeAllViews()
                    val pTxt = arrayOfNulls<CustomFontTextView>(policies.size)
                    for (i in policies.indices) {
                        val pObj = policies[i]
                        pTxt[i] = CustomFontTextView(context)
                        // There are three text forms. A single policy has no number prefix. The
                        // first of several gets "1) " with the hotel_view_policy_txt strings.
                        // Later ones get "2) ", "3) " and so on with the txt1 and txet1 strings.
                        if (i == 0) {
                            if (policies.size == 1) {

                                // The policy's from value is passed with the pattern "yyyy-MM-dd
                                // HH:mm:ss" to getHotelCancellationDate, which returns the date
                                // text shown.
                                val dtFrm = Constants.getHotelCancellationDate(
                                    "yyyy-MM-dd HH:mm:ss",
                                    pObj.from
                                )

                                var info = context!!.getString(R.string.hotel_view_policy_txt) + " " +
                                        dtFrm + context!!.getString(R.string.hotel_view_policy_txet) + " " +
                                        mPreferencesManager!!.getDisplayCurrency() + " " + AppUtils.decimalFormatAmount(context, pObj.amount!!.toDouble())

                                // For Arabic the amount comes before the currency. Other languages
                                // put the currency first. Either way amount must be non-null
                                // because of !!.
                                if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {
                                    val amt = AppUtils.decimalFormatAmount(context, pObj.amount!!.toDouble())
                                    info =
                                        context!!.getString(R.string.hotel_view_policy_txt) + " " + dtFrm + context!!.getString(
                                            R.string.hotel_view_policy_txet
                                        ) + " " + amt + " " + mPreferencesManager!!.getDisplayCurrency()
                                }
                                pTxt[i]!!.text = info
                            } else {
                                val dtFrm = Constants.getHotelCancellationDate(
                                    "yyyy-MM-dd HH:mm:ss",
                                    pObj.from
                                )
                                var info = (i + 1).toString() + ") " + context!!.getString(R.string.hotel_view_policy_txt) + " " + dtFrm + context!!.getString(R.string.hotel_view_policy_txet) + " " + mPreferencesManager!!.getDisplayCurrency() + " " + AppUtils.decimalFormatAmount(context, pObj.amount!!.toDouble())
                                if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {
                                    val amt = AppUtils.decimalFormatAmount(context, pObj.amount!!.toDouble())
                                    info =
                                        (i + 1).toString() + ") " + context!!.getString(R.string.hotel_view_policy_txt) + " " + dtFrm + context!!.getString(
                                            R.string.hotel_view_policy_txet
                                        ) + " " + amt + " " + mPreferencesManager!!.getDisplayCurrency()
                                }
                                pTxt[i]!!.text = info
                            }
                        } else {
                            val dtFrm = Constants.getHotelCancellationDate(
                                "yyyy-MM-dd HH:mm:ss",
                                pObj.from
                            )
                            // Every policy after the first takes this branch, which differs from
                            // the one above only in its two string resources.
                            var info = (i + 1).toString() + ") " + context!!.getString(R.string.hotel_view_policy_txt1) + " " + dtFrm + context!!.getString(R.string.hotel_view_policy_txet1) + " " + mPreferencesManager!!.getDisplayCurrency() + " " + AppUtils.decimalFormatAmount(context, pObj.amount!!.toDouble())
                            if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {
                                val amt = AppUtils.decimalFormatAmount(context, pObj.amount!!.toDouble())
                                info =
                                    (i + 1).toString() + ") " + context!!.getString(R.string.hotel_view_policy_txt1) + " " + dtFrm + context!!.getString(
                                        R.string.hotel_view_policy_txet1
                                    ) + " " + amt + " " + mPreferencesManager!!.getDisplayCurrency()
                            }
                            pTxt[i]!!.text = info
                        }
                        // Each line is created in code, so font, size, color and padding are
                        // applied here rather than in a layout.
                        pTxt[i]!!.setCustomTypeFace(context, 5)
                        pTxt[i]!!.setFontSize(12)
                        pTxt[i]!!.setTextColor(Color.parseColor("#8E8DB2"))
                        pTxt[i]!!.setPadding(5, 5, 5, 5)
                        selectedCancellationPolicy?.addView(pTxt[i])
                    }
                }

                // Keeps touches on the nested policy list from being taken by the parent list
                (itemView.findViewById<RecyclerView>(R.id.cancellation_beds_inside_listview) as ViewGroup).setOnTouchListener(object : View.OnTouchListener {
                    override fun onTouch(v: View, event: MotionEvent): Boolean {
                        v.parent.requestDisallowInterceptTouchEvent(true)
                        // The event is passed to the nested list's own handler, and returning true
                        // marks it consumed so it goes no further.
                        v.onTouchEvent(event)
                        return true
                    }
                })


            } else {
                // A non-refundable row clears any policy lines left from a previous bind.
                // rateClaseLyt stays visible, so its expand click still works.
                itemView.findViewById<LinearLayout>(R.id.selectRoomItemTypeCancelLayout)?.removeAllViews()
                itemView.findViewById<LinearLayout>(R.id.rateClaseLyt).setVisibility(View.VISIBLE)
                itemView.findViewById<CustomFontTextView>(R.id.rateclass_txt).setText(context?.getString(R.string.non_refundable))
                itemView.findViewById<CustomFontTextView>(R.id.rateclass_txt).setTextColor(context!!.resources.getColor(R.color.red))

                itemView.findViewById<ImageView>(R.id.policy_img).setVisibility(View.GONE)
            }

            if (rateRoom.markedPrice != null) {
                itemView.findViewById<CustomFontTextView>(R.id.marked_price_txt).setVisibility(View.VISIBLE)
                mPreferencesManager?.getDisplayCurrency()
                AppUtils.decimalFormatAmountWithTwoDigits(context, rateRoom.markedPrice!!.toDouble())

                // The !! here requires the preferences manager and its display currency to be
                // non-null.
                val currencyName: String = mPreferencesManager?.getDisplayCurrency()!!
                // Arabic puts the two-digit amount first and the currency after it via
                // spannableArString. Other languages put the currency first via spannableString.
                // Both pass the same 1.3f value.
                if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {
                    itemView.findViewById<CustomFontTextView>(R.id.marked_price_txt).text =
                        spannableArString(
                            AppUtils.decimalFormatAmountWithTwoDigits(
                                context,
                                rateRoom.markedPrice!!.toDouble()
                            ),
                            " $currencyName",
                            1.3f
                        )
                } else {
                    itemView.findViewById<CustomFontTextView>(R.id.marked_price_txt).text =
                        spannableString(
                            "$currencyName ",
                            AppUtils.decimalFormatAmountWithTwoDigits(
                                context,
                                rateRoom.markedPrice!!.toDouble()
                            ),
                            1.3f
                        )
                }
            } else {
                // Hiding the view when the price is null keeps a recycled row from showing a
                // marked price for a rate that has none.
                itemView.findViewById<CustomFontTextView>(R.id.marked_price_txt).setVisibility(View.GONE)
            }
        }

    }
}
