/*
 * Lists a hotel's room types as collapsible rows, with one extra empty row after the last room.
 * Each bound row stores its view on its room model, so the two callback objects can later reach
 * the number pickers and labels of rooms that are not being rebound. Inner row adapters receive
 * these callbacks together with the shared selectedRatesMap. When a rate's quantity changes, the
 * callback rebalances booked rates, rebuilds the flat selection list, passes it to the fragment's
 * RoomSelectingCountCallback and refreshes every row. Tapping a row header toggles its expanded
 * state and clears the more flag of the row tapped before it.
 */
package com.app.rehlat.hotels.hotelDetails.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.hotelDetails.fragments.HotelRoomsSelectFragment
import com.app.rehlat.hotels.hotelDetails.model.Rate
import com.app.rehlat.hotels.hotelDetails.model.RoomsList
import com.app.rehlat.hotels.hotelDetails.utils.HotelRoomSelectNumberPicker
import com.app.rehlat.hotels.hotelDetails.utils.RoomDetailsDialog
import com.app.rehlat.hotels.hotelSRP.dto.Hotel

class BedsRoomTypeItemAdapter(
    val mContext: Context,
    val roomsList: List<RoomsList>?,
    val mRoomSelectingCountCallback: HotelRoomsSelectFragment.RoomSelectingCountCallback,
    val showingCancellationCallback: CallBackUtils.ShowingCancellationCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Flat list of chosen rates, with each rate repeated once per booked room. It is cleared and
     * rebuilt by both callbacks before being handed to mRoomSelectingCountCallback.
     */
    var mSelectedRateList = java.util.ArrayList<Rate>()
    /**
     * Its keys are read as indices into roomsList, and only those rooms are scanned when selection
     * changes. This adapter never writes to it; the same map is handed to every inner adapter.
     */
    val selectedRatesMap: LinkedHashMap<Int, List<Rate>> = LinkedHashMap()
    var mPreferencesManager: PreferencesManager? = PreferencesManager.instance(mContext)
    /**
     * Index of the row whose header was tapped last. It starts at 0, so the first tap on another
     * row clears row 0's isMoreClick.
     */
    var prevPos = 0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 1 is a room row and any other type is the trailing empty row; both use
        // BedsViewHolder so that onBindViewHolder's cast always succeeds.
        return if (viewType == 1) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.beds_item_roomcategory, parent, false)
            BedsViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.beds_item_empty, parent, false)
            BedsViewHolder(view)
        }
    }


    override fun getItemCount(): Int {
        // The extra slot is the empty footer row. A null roomsList throws here, as it does in
        // every method that uses it.
        return roomsList!!.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BedsViewHolder).apply {
            // The footer position equals roomsList.size, so it is never bound and keeps its
            // inflated layout as is.
            if (position < roomsList!!.size)
                bind(position, (mContext.applicationContext as Application).getHotelDetails())
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Must agree with getItemCount and onBindViewHolder: positions 0 until size are rooms and
        // the last position is the footer.
        return if (position < roomsList!!.size)
            1
        else
            2
    }

    inner class BedsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


        @SuppressLint("SetTextI18n")
        fun bind(position: Int, hotel: Hotel) = itemView.run {
            // Keeps a reference to this row's current view on the model, so
            // getSelectedRoomsCallback can change its selectedRoomsText later. A recycled view is
            // overwritten on the next bind.
            roomsList!![position].itemView = itemView

            if (LocaleHelper.getLanguage(mContext).equals("ar")){
                findViewById<AppCompatTextView>(R.id.roomTypeTitleText).text =
                    roomsList[position].nameAr
            }else{
                findViewById<AppCompatTextView>(R.id.roomTypeTitleText).text =
                    roomsList[position].name
            }

            findViewById<AppCompatTextView>(R.id.adultCountText).visibility = View.GONE
            val supportedCriteria = roomsList[position].supportedCriteria
            var adultsCount = 0
            var childCount = 0
            // Each criteria value is read as "adults,children", and the counts from all entries
            // are added together. For example "2,0" and "1,1" give 3 adults and 1 child. A value
            // without a comma, or with a part that is not a number, throws while binding.
            for ((criteriaKey, criteriaValue) in supportedCriteria) {
                println("criteriaKey-->>$criteriaKey = $criteriaValue")
                adultsCount += criteriaValue.split(",")[0].toInt()
                childCount += criteriaValue.split(",")[1].toInt()
            }
            // A single adult shows no multiplier; 3 adults show "x 3", formatted by
            // AppUtils.formatNumber.
            if (adultsCount > 1) {
                findViewById<AppCompatTextView>(R.id.adultCountText).visibility = View.VISIBLE
                findViewById<AppCompatTextView>(R.id.adultCountText).setText(
                    "x " + AppUtils.formatNumber(
                        adultsCount
                    )
                )
            }


            if (roomsList[position].images != null && roomsList[position].images.size > 0) {
                val manager =
                    LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
                findViewById<RecyclerView>(R.id.rv_room_img).layoutManager = manager
                val adapter = HotelAvailableRoomImageAdapter(mContext, roomsList[position].images)
                findViewById<RecyclerView>(R.id.rv_room_img).adapter = adapter
                findViewById<RecyclerView>(R.id.rv_room_img).visibility = View.VISIBLE
            } else {
                findViewById<RecyclerView>(R.id.rv_room_img).visibility = View.GONE
            }

            findViewById<AppCompatTextView>(R.id.childCountText).visibility = View.GONE
            // The child block appears for any child, but the "x N" count appears only from 2
            // children upward; it is hidden on the line above so a recycled view does not keep an
            // old count.
            if (childCount > 0) {
                    findViewById<LinearLayout>(R.id.bedsChildAccmLlyt).visibility = View.VISIBLE
                        if (childCount > 1) {
                            findViewById<AppCompatTextView>(R.id.childCountText).visibility =
                                View.VISIBLE
                            findViewById<AppCompatTextView>(R.id.childCountText).setText(
                                "x " + AppUtils.formatNumber(
                                    childCount
                                )
                            )

                        }
            } else {
                findViewById<LinearLayout>(R.id.bedsChildAccmLlyt).visibility = View.GONE
                findViewById<AppCompatTextView>(R.id.childCountText).visibility = View.GONE
            }

            // Board offer text is filled in but kept hidden
            findViewById<AppCompatTextView>(R.id.bedsOffersTextOne).visibility = View.GONE

            // Every rate whose board name matches overwrites the same text view, so the last
            // matching rate decides the text. The Arabic and non-Arabic branches set the same
            // strings, because getString already returns the text for the current locale.
            for (rate in roomsList[position].rates) {

                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {

                    if (rate.boardName.equals("BED AND BREAKFAST", ignoreCase = true)||rate.boardName.equals("Breakfast English", ignoreCase = true)||rate.boardName.equals("Breakfast Continental", ignoreCase = true)) {
                        findViewById<AppCompatTextView>(R.id.bedsOffersTextOne).text =
                            mContext.getString(R.string.free_breakfast)
                        findViewById<AppCompatTextView>(R.id.bedsOffersTextOne).visibility =
                            View.GONE
                    } else if (rate.boardName.equals("HALF BOARD", ignoreCase = true)) {
                        findViewById<AppCompatTextView>(R.id.bedsOffersTextOne).text =
                            mContext.getString(R.string.get_two_meals_free)
                        findViewById<AppCompatTextView>(R.id.bedsOffersTextOne).visibility =
                            View.GONE
                    } else if (rate.boardName.equals("FULL BOARD", ignoreCase = true)) {
                        findViewById<AppCompatTextView>(R.id.bedsOffersTextOne).visibility =
                            View.GONE
                        findViewById<AppCompatTextView>(R.id.bedsOffersTextOne).text =
                            mContext.getString(R.string.get_three_meals_free)
                    }

                } else {
                    if (rate.boardName.equals("BED AND BREAKFAST", ignoreCase = true)||rate.boardName.equals("Breakfast English", ignoreCase = true)||rate.boardName.equals("Breakfast Continental", ignoreCase = true)) {
                        findViewById<AppCompatTextView>(R.id.bedsOffersTextOne).text =
                            mContext.getString(R.string.free_breakfast)
                        findViewById<AppCompatTextView>(R.id.bedsOffersTextOne).visibility =
                            View.GONE
                    } else if (rate.boardName.equals("HALF BOARD", ignoreCase = true)) {
                        findViewById<AppCompatTextView>(R.id.bedsOffersTextOne).text =
                            mContext.getString(R.string.get_two_meals_free)
                        findViewById<AppCompatTextView>(R.id.bedsOffersTextOne).visibility =
                            View.GONE
                    } else if (rate.boardName.equals("FULL BOARD", ignoreCase = true)) {
                        findViewById<AppCompatTextView>(R.id.bedsOffersTextOne).visibility =
                            View.GONE
                        findViewById<AppCompatTextView>(R.id.bedsOffersTextOne).text =
                            mContext.getString(R.string.get_three_meals_free)
                    }
                }
            }

            if (roomsList[position].rates != null) {
                val rates = roomsList[position].rates
                if (rates.size == 1) {
                    findViewById<RelativeLayout>(R.id.rl_options).visibility = View.GONE
                } else {
                    findViewById<RelativeLayout>(R.id.rl_options).visibility = View.GONE
                }
                // Finds the lowest markedPrice among the rates. A running value of 0.0 means "none
                // yet", so a zero price is replaced by the next rate. For example, prices 0, 120
                // and 95 give 120 and then 95.
                var markeprice0 = 0.0

                for (j in rates.indices) {
                    if (markeprice0 == 0.0) {
                        val marketprice = rates[j].markedPrice
                        markeprice0 = marketprice.toDouble()
                    } else {
                        if (rates[j].markedPrice.toDouble() < markeprice0) {
                            markeprice0 = rates[j].markedPrice.toDouble()
                        }
                    }
                }
                // Arabic puts the amount before the display currency and other languages put it
                // after, for example "95.0 " plus the currency code, or the reverse. The amount is
                // the raw Double string, not passed through formatNumber.
                if (LocaleHelper.getLanguage(mContext).equals("ar")){
                    findViewById<CustomFontTextView>(R.id.tv_currency_note).text =
                        markeprice0.toString() + " " + mPreferencesManager!!.getDisplayCurrency()

                }else{
                    findViewById<CustomFontTextView>(R.id.tv_currency_note).text =
                        mPreferencesManager!!.getDisplayCurrency() + " " + markeprice0.toString()

                }
            }
            // Expanded row: the rate list and the room images are shown and the down arrow is
            // hidden. The layout manager is created again on every bind.
            if (roomsList[position].isSlideDown) {
                findViewById<AppCompatTextView>(R.id.selectedRoomsText).visibility = View.GONE
                findViewById<RecyclerView>(R.id.innerRoomTypeRecyclerView).visibility =
                    View.VISIBLE
                findViewById<AppCompatImageView>(R.id.iv_down_arrow).visibility = View.GONE
                findViewById<RecyclerView>(R.id.rv_room_img).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.innerRoomTypeRecyclerView).layoutManager =
                    LinearLayoutManager(mContext)
                // Every branch below sets the count to the full number of rates, so the inner
                // adapter receives every rate whether or not isMoreClick is set.
                var inwch = 0
                if (roomsList[position].isMoreClick) {
                    findViewById<RelativeLayout>(R.id.rl_options).visibility = View.GONE

                    inwch = roomsList[position].rates.size
                } else {
                    if (roomsList[position].rates.size > 3) {
                        inwch = roomsList[position].rates.size
                        findViewById<RelativeLayout>(R.id.rl_options).visibility = View.GONE
                    } else {
                        findViewById<RelativeLayout>(R.id.rl_options).visibility = View.GONE
                        inwch = roomsList[position].rates.size
                    }
                }
                // The inner adapter gets this adapter's two callbacks, the row position and the
                // shared map, so quantity changes made in its rows come back to
                // getSelectedRoomsCallback or hotelsBedsNotifichangeCallback.
                findViewById<RecyclerView>(R.id.innerRoomTypeRecyclerView).adapter =
                    BedsInnerRoomTypeItemAdapter(
                        mContext, roomsList[position].rates, inwch, getSelectedRoomsCallback,
                        position, selectedRatesMap, showingCancellationCallback, roomsList,hotelsBedsNotifichangeCallback
                    )
            } else {
                // Collapsed row: the booked quantities of all its rates are added to build "1 room
                // selected" or, for example, "3 rooms selected". The label is filled in but stays
                // hidden.
                var quantityCount = 0
                for (rate in roomsList[position].rates) {
                    quantityCount += rate.quantity
                }
                if (quantityCount > 0) {
                    var text = AppUtils.formatNumber(quantityCount) + " " + mContext
                        .getString(R.string.room_selected)

                    if (quantityCount > 1){
                        text = AppUtils.formatNumber(quantityCount) + " " + mContext
                            .getString(R.string.rooms_selected)
                    }
                    findViewById<AppCompatTextView>(R.id.selectedRoomsText).text = text
                    findViewById<AppCompatTextView>(R.id.selectedRoomsText).visibility = View.GONE
                } else {
                    findViewById<AppCompatTextView>(R.id.selectedRoomsText).visibility = View.GONE
                }
                findViewById<RelativeLayout>(R.id.rl_options).visibility = View.GONE
                findViewById<RecyclerView>(R.id.innerRoomTypeRecyclerView).visibility = View.GONE
                findViewById<RecyclerView>(R.id.rv_room_img).visibility = View.GONE
                findViewById<AppCompatImageView>(R.id.iv_down_arrow).visibility = View.VISIBLE
            }



            // Tapping a header clears isMoreClick on the row tapped before it (its isSlideDown is
            // left as is), then toggles both flags on this row and rebinds both rows.
            findViewById<RelativeLayout>(R.id.rl_room_select).setOnClickListener {
                if (prevPos != -1) {
                    if (prevPos != position) {
                        roomsList[prevPos].isMoreClick = false
                        notifyItemChanged(prevPos)
                    }
                }
                prevPos = position
                roomsList[position].isMoreClick = !roomsList[position].isMoreClick
                roomsList[position].isSlideDown = !roomsList[position].isSlideDown
                notifyItemChanged(position)
                // Sets image visibility on the current view from the single image field. The
                // rebind queued by notifyItemChanged sets it again from isSlideDown and the images
                // list.
                findViewById<RecyclerView>(R.id.rv_room_img).visibility =
                    if (roomsList[position].image != null && roomsList[position].image.length > 0) View.VISIBLE else View.GONE
            }

            // The row counts as free cancellation as soon as any one rate has a non-empty
            // cancellationPoliciesText list. Rates with a null list are skipped.
            var flag = false
            for (rate in roomsList[position].rates) {
                if (rate.cancellationPoliciesText != null) {
                    if (rate.cancellationPoliciesText.size > 0) {
                        flag = true
                        break

                    }
                }
            }
            // Each branch sets the label's text, border drawable and text color, so a recycled
            // view never keeps the other state's styling.
            if (flag) {
                itemView.findViewById<AppCompatTextView>(R.id.bedHeaderRefOrNonRefText).text =
                    mContext.getString(R.string.free_cancelation)
                itemView.findViewById<AppCompatTextView>(R.id.bedHeaderRefOrNonRefText).setBackgroundResource(
                    R.drawable.rufend_border
                )
                itemView.findViewById<AppCompatTextView>(R.id.bedHeaderRefOrNonRefText).setTextColor(
                    Color.parseColor("#03b58c")
                )
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.bedHeaderRefOrNonRefText).setBackgroundResource(
                    R.drawable.nonrufend_border
                )
                itemView.findViewById<AppCompatTextView>(R.id.bedHeaderRefOrNonRefText).setTextColor(
                    Color.parseColor("#FF4369")
                )
                itemView.findViewById<AppCompatTextView>(R.id.bedHeaderRefOrNonRefText).text =
                    mContext.getString(R.string.new_non_refundable)
            }

            // The dialog is built from the room's tag; the link is shown only when the tag is
            // non-empty.
            itemView.findViewById<AppCompatTextView>(R.id.more).setOnClickListener {
                RoomDetailsDialog(
                    mContext, roomsList[position].tag
                )
            }
            if (roomsList[position].tag != null && roomsList[position].tag.length > 0) {
                itemView.findViewById<AppCompatTextView>(R.id.more).visibility = View.VISIBLE
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.more).visibility = View.GONE
            }
        }
    }

    /**
     * Called with the rate whose quantity changed and whether it went up. The method rebalances
     * other booked rates, syncs the pickers and the flat selection list, then reports the list and
     * refreshes every row.
     */
    val getSelectedRoomsCallback: GetSelectedRoomsCallback =
        object : GetSelectedRoomsCallback {
            override fun getSelectedRoomsQuantity(selectedRate :Rate, increOrDec :Boolean) {
                // The list is rebuilt from the models below, never patched, so the current
                // quantities are the only source of truth.
                mSelectedRateList!!.clear()
                val tempSelectedRateList = ArrayList<Rate>()
                // Collects booked rates with the same adult count as the changed rate, but only in
                // rooms that are keys of selectedRatesMap. Both branches add on matching adults,
                // so children do not matter at this step; they are checked in the loop further
                // down.
                for (roomIndex in selectedRatesMap.keys) {
                    for (rate in this@BedsRoomTypeItemAdapter.roomsList!![roomIndex].rates) {
                        if (rate.quantity > 0 && rate.adults == selectedRate.adults && rate.children == selectedRate.children) {
                            tempSelectedRateList.add(rate)
                        } else if (rate.quantity > 0 && rate.adults == selectedRate.adults) {
                            tempSelectedRateList.add(rate)
                        }
                    }
                }
                // A rate decreased to 0 is deselected here; the loop below never touches it,
                // because it runs only on increase.
                selectedRate.isSelected = selectedRate.quantity > 0
                // The picked rate stays selected while it has rooms. When a room is added, the first
                // other booked rate with the same adults and children gives up one room, and is
                // deselected when it reaches 0. Only one rate is reduced per call.
                if (increOrDec) for (rate in tempSelectedRateList) {
                    if (rate.rateKey == selectedRate.rateKey) {
                        rate.isSelected = true
                    } else if (rate.adults == selectedRate.adults && rate.children == selectedRate.children) {
                        rate.quantity = (rate.quantity - 1)
                        if (rate.quantity == 0) {
                            rate.isSelected = false
                        }
                        break
                    }
                }

                // Second pass over the same rooms, run after any decrement above so the pickers
                // and totals include it.
                for (roomIndex in selectedRatesMap!!.keys) {
                    var totalSelectedRoomCount = 0
                    val selectedRates = roomsList!![roomIndex].rates
                    // rootView is the view stored by bind. A room index in the map whose row has
                    // not been bound yet has no view here.
                    val rootView = roomsList[roomIndex].itemView
                    for (rate in selectedRates) {
                        // Writes each rate's quantity back into its picker, because a quantity
                        // lowered above is not shown by any view yet. Rates without a stored view
                        // are skipped.
                        if (rate.itemView != null) rate.itemView
                            .findViewById<HotelRoomSelectNumberPicker>(
                                R.id.roomQuantity
                            ).value = rate.quantity

                        if (rate.quantity > 0) {
                            totalSelectedRoomCount += rate.quantity
                            var i = 0
                            // Adds the rate once per booked room; a rate with quantity 2 appears
                            // twice in mSelectedRateList, so the receiver can count rooms by list
                            // size.
                            while (i < rate.quantity) {
                                mSelectedRateList!!.add(rate)
                                i++
                            }
                        }
                    }
                    // The room count text is updated only for collapsed rows, and in every branch
                    // the label ends up hidden.
                    if (totalSelectedRoomCount != 0) {
                        if (!roomsList!![roomIndex].isSlideDown) {
                            var text = AppUtils.formatNumber(totalSelectedRoomCount) + " " + mContext
                                .getString(R.string.room_selected)

                            if (totalSelectedRoomCount > 1){
                                text = AppUtils.formatNumber(totalSelectedRoomCount) + " " + mContext
                                    .getString(R.string.rooms_selected)
                            }

                            rootView.findViewById<AppCompatTextView>(R.id.selectedRoomsText).text =
                                text
                            rootView.findViewById<AppCompatTextView>(R.id.selectedRoomsText)
                                .visibility = View.GONE
                        } else {
                            rootView.findViewById<AppCompatTextView>(R.id.selectedRoomsText).visibility =
                                View.GONE
                        }
                    } else {
                        rootView.findViewById<AppCompatTextView>(R.id.selectedRoomsText).visibility =
                            View.GONE
                    }
                }

                // The fragment receives the full selection before the rebind; notifyDataSetChanged
                // then redraws every row, including the collapsed counts in bind.
                mRoomSelectingCountCallback!!.roomCount(mSelectedRateList!!)
                notifyDataSetChanged()
            }
        }

    /**
     * Implemented by getSelectedRoomsCallback; increOrDec is true when the quantity was increased.
     */
    interface GetSelectedRoomsCallback {
        fun getSelectedRoomsQuantity(selectedRate: Rate, increOrDec: Boolean)
    }

    /**
     * Replaces the whole selection with just the given rate, or with nothing when it is null, then
     * reports and refreshes the same way as getSelectedRoomsCallback. Quantities and
     * selectedRatesMap are left unchanged.
     */
    val hotelsBedsNotifichangeCallback: HotelsBedsNotifichangeCallback =
        object : HotelsBedsNotifichangeCallback {
            override fun hotelsBedsNotifichangeListener(rate: Rate?) {
                mSelectedRateList!!.clear()
                // A null rate leaves the list empty, so the fragment is told that no rates are
                // selected.
                rate?.let { mSelectedRateList!!.add(it) }
                mRoomSelectingCountCallback!!.roomCount(mSelectedRateList!!)
                notifyDataSetChanged()

            }

        }

    /**
     * Implemented by hotelsBedsNotifichangeCallback and passed into each
     * BedsInnerRoomTypeItemAdapter.
     */
    interface HotelsBedsNotifichangeCallback {
        fun hotelsBedsNotifichangeListener(rate: Rate?)
    }
}
