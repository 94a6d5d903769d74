/*
 * Shows a seat map as a grid, with one item per Seat, and lets the user pick seats up to the
 * passenger count. Items flagged isEmptyColumn get a blank view, and every other item gets a seat
 * view whose icon is set from availability, selection, leg space and three price thresholds. A tap
 * selects or deselects a seat, changes selectedSeatCount, reports the seat's price data and the
 * new count through priceUpdateCallBack, and then rebinds the whole list. The Seat objects are
 * changed in place, so their isSelected flags and currency are the selection state shared with
 * whoever owns the list.
 */
package com.app.rehlat.flightseatallocation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.hotels.callbacks.CallBackUtils

/**
 * The context must implement OnSeatSelected, because the init block casts it; any other context
 * throws a ClassCastException while the adapter is being built.
 */
class AirplaneAdapter(
    context: Context,
    items: List<Seat>,
    totalPaxCount: Int,
    priceUpdateCallBack: CallBackUtils.FlightPriceUpdate,
    lowPrice: Double,
    mediumPrice: Double,
    highPrice: Double
) : SelectableAdapter<RecyclerView.ViewHolder?>() {
    private val mContext: Context
    private val mLayoutInflater: LayoutInflater
    private val mOnSeatSelected: OnSeatSelected
    private val mItems: List<Seat> = items
    private val paxCount: Int = totalPaxCount
    private val NORMAL_SEAT = 1
    /**
     * View type values: 0 marks an aisle or spacer cell with no seat, and 1 marks a real seat.
     */
    private var EMPTY_SEAT = 0
    private var columnHeadingCompleted = false
    val priceUpdateCallBack: CallBackUtils.FlightPriceUpdate
    var lowPrice = 0.0
    var mediumPrice = 0.0
    var highPrice = 0.0
    override fun getItemCount(): Int {
        return mItems.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (mItems[position].isEmptyColumn) {
            EMPTY_SEAT
        } else {
            NORMAL_SEAT
        }
    }

    private val ALPHABET =
        arrayOf("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z")

    private var selectedSeatCount = 0
    private var alpCount = 0
    /**
     * Only NORMAL_SEAT inflates the seat layout. Any other type gets a bare View that only holds
     * the cell's place in the grid.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == NORMAL_SEAT) {
            val vt1 = mLayoutInflater.inflate(R.layout.list_item_seat, parent, false)
            return EdgeViewHolder(vt1)
        }
        val vt4 = View(mContext)
        return EmptyViewHolder(vt4)
    }

    /**
     * Cells whose item is an empty column are left unbound. Every other position is expected to
     * hold an EdgeViewHolder.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (!mItems[position].isEmptyColumn) {
            val seat = mItems[position]
            val holder = viewHolder as EdgeViewHolder

            // The listener reads the seat through the position captured at bind time, and it is
            // set again on every bind.
            holder.imgSeat.setOnClickListener(View.OnClickListener {
                // Deselecting lowers the count before the callback, so the callback gets the count
                // without this seat. For example, with 2 of 2 seats taken, it reports false and 1.
                if (mItems[position].isSelected) {
                    holder.imgSeat.setImageResource(R.drawable.ic_blue_1)
                    mItems[position].isSelected = false
                    --selectedSeatCount
                    mItems[position].isSelected = false
                    priceUpdateCallBack.getSelectedPriceSeat(
                        mItems[position].effectivePrice,
                        position,
                        mItems[position].isSelected,
                        mItems[position].effectiveCurrency,
                        StringBuilder(mItems[position].rowNumber).append(mItems[position].seatNumber).toString(),
                        mItems[position].price ,
                        mItems[position].markUp ,
                        mItems[position].markUpId ,
                        selectedSeatCount
                    )
                    // Rebinding every item replaces the temporary blue icon with the one the tier
                    // rules below pick for this seat.
                    notifyDataSetChanged()
                } else {
                    // Seats that are not available cannot be selected, and a tap on one changes
                    // nothing and fires no callback.
                    if (!mItems[position].isSeatAvailable) {
                        return@OnClickListener
                    }
                    // New selections are only accepted until every passenger has a seat
                    if (selectedSeatCount != paxCount) {
                        // When paxCount seats are already taken, the tap is ignored. With paxCount
                        // 0 the check fails at once, because the count starts at 0, so no seat can
                        // ever be picked.
                        holder.imgSeat.setImageResource(R.drawable.ic_seat_yellow)
                        selectedSeatCount++
                        mItems[position].isSelected = true
                        val updateString = StringBuilder(mItems[position].rowNumber).append(mItems[position].seatNumber).toString()
                        // A missing currency is stored on the seat as KWD before the callback, so
                        // the callback and later binds see a non-null value.
                        if (mItems[position].effectiveCurrency != null) {
                            mItems[position].effectiveCurrency = mItems[position].effectiveCurrency!!
                        } else {
                            mItems[position].effectiveCurrency = "KWD"
                        }
                        priceUpdateCallBack.getSelectedPriceSeat(
                            mItems[position].effectivePrice,
                            position, mItems[position].isSelected,
                            mItems[position].effectiveCurrency,
                            updateString,
                            mItems[position].price ,
                            mItems[position].markUp,
                            mItems[position].markUpId ,
                            selectedSeatCount
                        )
                        notifyDataSetChanged()
                    }
                }
            })
            // Icon rules are checked in order, so availability, then selection, then leg space win
            // over price. For example, with low 2, medium 5 and high 10, an available, unselected,
            // regular seat priced 7 gets ic_blue_1, and one priced 12 gets ic_blue_3.
            if (!mItems[position].isSeatAvailable) {
                holder.imgSeat.setImageResource(R.drawable.ic_grey_seat)
            } else if (mItems[position].isSelected) {
                holder.imgSeat.setImageResource(R.drawable.ic_seat_yellow)
            } else if (mItems[position].isLegSpaceSeat) {
                holder.imgSeat.setImageResource(R.drawable.ic_green)
            } else if (mItems[position].effectivePrice >= highPrice) {
                holder.imgSeat.setImageResource(R.drawable.ic_blue_3)
            } else if (mItems[position].effectivePrice >= mediumPrice && mItems[position].effectivePrice < highPrice) {
                holder.imgSeat.setImageResource(R.drawable.ic_blue_1)
            } else if (mItems[position].effectivePrice >= lowPrice && mItems[position].effectivePrice < mediumPrice) {
                holder.imgSeat.setImageResource(R.drawable.ic_blue_2)
            }
            // A seat with a non-empty columnHeader shows its seatNumber as the column title above
            // it.
            if (mItems[position].columnHeader.length != 0) {
                holder.columnHeader.visibility = View.VISIBLE
                holder.columnHeader.text = mItems[position].seatNumber
            } else {
                holder.columnHeader.visibility = View.GONE
            }
            // INVISIBLE keeps the cell's space in the grid, so an empty row still keeps the column
            // alignment.
            holder.imgSeat.visibility = if (mItems[position].isEmptyRow) View.INVISIBLE else View.VISIBLE
            // The exit label appears only on the first or last seat of an exit row, so it marks
            // the two ends of that row.
            holder.exitTxt.visibility = if (mItems[position].isExitRow && (mItems[position].rowStart || mItems[position].rowEnd)) View.VISIBLE else View.GONE
            // The pantry label uses INVISIBLE rather than GONE, so the cell keeps its height
            // whether or not the label shows.
            holder.pantryTxt.visibility =
                if (mItems[position].isFacility && (mItems[position].rowStart || mItems[position].rowEnd)) View.VISIBLE else View.INVISIBLE
        }
    }

    class EdgeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imgSeat: ImageView
        val columnHeader: TextView
        val exitTxt: TextView
        val pantryTxt: TextView

        init {
            imgSeat = itemView.findViewById(R.id.img_seat)
            columnHeader = itemView.findViewById(R.id.columnHeader)
            exitTxt = itemView.findViewById(R.id.exitTxt)
            pantryTxt = itemView.findViewById(R.id.pantryTxt)
        }
    }

    class CenterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imgSeat: ImageView

        init {
            imgSeat = itemView.findViewById(R.id.img_seat)
        }
    }

    class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    init {
        mContext = context
        mLayoutInflater = LayoutInflater.from(context)
        /**
         * Kept only as a cast of the context; the cast is the check that the context implements
         * OnSeatSelected.
         */
        mOnSeatSelected = context as OnSeatSelected
        this.priceUpdateCallBack = priceUpdateCallBack
        this.lowPrice = lowPrice
        this.mediumPrice = mediumPrice
        this.highPrice = highPrice
    }
}
