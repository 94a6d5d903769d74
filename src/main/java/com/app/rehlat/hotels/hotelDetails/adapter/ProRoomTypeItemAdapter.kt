/*
 * Shows a list of hotel room types, each with an expandable area of rate options, and reports the
 * chosen rates back to the room-selection fragment through RoomSelectingCountCallback. The list
 * has one row per RoomsList entry plus one trailing empty row. Each bind stores the row's view on
 * its RoomsList entry, and getSelectedRoomsCallback later uses those stored views to update number
 * pickers in place. Expanding a row attaches a ProHotelsInnerListAdapter, which shares
 * selectedRatesMap and both callbacks with this adapter. Selection, expansion and highlight state
 * live on the RoomsList entries themselves, so each rebind redraws a row from those flags.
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
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.hotelDetails.fragments.HotelsRoomsProSelectFragment
import com.app.rehlat.hotels.hotelDetails.model.Rate
import com.app.rehlat.hotels.hotelDetails.model.RoomsList
import com.app.rehlat.hotels.hotelDetails.utils.HotelRoomSelectNumberPicker
import com.app.rehlat.hotels.hotelDetails.utils.RoomDetailsDialog
import com.app.rehlat.hotels.hotelSRP.dto.Hotel

class ProRoomTypeItemAdapter(
    val mContext: Context, val roomsList: List<RoomsList>?,
    val mRoomSelectingCountCallback: HotelsRoomsProSelectFragment.RoomSelectingCountCallback,
    val showingCancellationCallback: CallBackUtils.ShowingCancellationCallback
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var selectedPosition = 0
    /**
     * Rates passed to roomCount. In the quantity callback a rate appears once per unit of its
     * quantity. The "select room" click adds every rate of one room type once, and the bed-change
     * callback adds at most one rate.
     */
    var mSelectedRateList: ArrayList<Rate> = ArrayList()
    /**
     * Keyed by row position; only its keys are read here, to pick which room types to scan. The
     * same map instance is handed to each ProHotelsInnerListAdapter.
     */
    val selectedRatesMap: LinkedHashMap<Int, List<Rate>> = LinkedHashMap()
    var mPreferencesManager: PreferencesManager? = null

    init {
        // Assigned once here; bind later dereferences it with !! to read displayCurrency.
        mPreferencesManager = PreferencesManager.instance(mContext)
    }

    /**
     * Handed to each inner rate adapter. It recomputes the selection from the current quantity of
     * every rate under the positions in selectedRatesMap, may trim one room, then pushes the
     * quantities back to the visible pickers.
     */
    val getSelectedRoomsCallback: GetSelectedRoomsCallback = object : GetSelectedRoomsCallback {
        override fun getSelectedRoomsQuantity(selectedRate: Rate, increOrDec: Boolean) {
            mSelectedRateList.clear()
            val selectedRates: MutableList<Rate> = mutableListOf()
            // First pass: flatten quantities into a list where each rate repeats quantity times.
            // Both branches add the same way, so every rate with quantity above zero counts,
            // whatever its occupancy.
            for (position in selectedRatesMap.keys) {
                for (rate in roomsList!![position].rates as ArrayList<Rate>) {
                    if (rate.quantity > 0) {
                        if (rate.adults == selectedRate.adults && rate.children == selectedRate.children) {
                            for (i in 0 until rate!!.quantity) {
                                selectedRates.add(rate)
                            }
                        } else if (rate.quantity > 0) {
                            for (i in 0 until rate!!.quantity) {
                                selectedRates.add(rate)
                            }
                        }
                    }
                }
            }

            // Trimming only happens when the total exceeds both the first listed rate's
            // maxQuauntity and the number of rooms in Application.getAllRooms. For example, if
            // rate A has quantity 2, rate B has quantity 1, the limit is 2 and getAllRooms holds
            // 2, then [A,A,B] has size 3. That passes both checks, so B drops to 0 when the call
            // was for A.
            if (selectedRates.size > 0) {
                if (selectedRates.size > selectedRates[0].maxQuauntity) {
                    if (selectedRates.size > (mContext.applicationContext as Application).getAllRooms.size) {
                        // Drop one room from the most recent selection of a different rate
                        for (i in selectedRates.size - 1 downTo 0) {
                            if (!selectedRates[i].rateIndexId.equals(
                                    selectedRate.rateIndexId,
                                    true
                                )
                            ) {
                                // This local shadows the parameter of the same name inside this
                                // block only.
                                val selectedRate =
                                    selectedRates[i]
                                selectedRate.quantity =
                                    selectedRates[i].quantity - 1
                                break
                            }
                        }
                    }
                }
            }

            // Second pass: redraw each known picker from the possibly trimmed quantity and rebuild
            // mSelectedRateList in the same repeated-per-quantity form used above.
            for (position in selectedRatesMap.keys) {
                var mUmberOfRooms = 0
                for (rate in roomsList!![position].rates as ArrayList<Rate>) {
                    // itemView is only set once the inner adapter has bound that rate, so rates
                    // never shown are skipped.
                    if (rate!!.itemView != null)
                        rate!!.itemView.findViewById<HotelRoomSelectNumberPicker>(R.id.roomQuantity).setValue(rate.quantity)
                    if (rate.quantity > 0) {
                        mUmberOfRooms += rate.quantity
                        for (i in 0 until rate!!.quantity) {
                            mSelectedRateList.add(rate)
                        }
                    }


                }

                // The count text is still built here, but both branches leave selectedRoomsText
                // hidden.
                if (mUmberOfRooms != 0 && !roomsList!![position].isSlideDown) {
                    var rooms =
                        AppUtils.formatNumber(mUmberOfRooms) + " " + mContext.getString(R.string.room_selected)
                    if (mUmberOfRooms > 1) {
                        rooms =
                            AppUtils.formatNumber(mUmberOfRooms) + " " + mContext.getString(R.string.rooms_selected)
                    }
                    roomsList!![position].itemView.findViewById<AppCompatTextView>(R.id.selectedRoomsText)
                        .setText(rooms)
                    roomsList[position].itemView.findViewById<AppCompatTextView>(R.id.selectedRoomsText).visibility =
                        View.GONE
                } else {
                    roomsList!![position].itemView.findViewById<AppCompatTextView>(R.id.selectedRoomsText).visibility =
                        View.GONE
                }

            }

            // Reported after the pickers are updated, so the fragment gets the trimmed list.
            mRoomSelectingCountCallback.roomCount(mSelectedRateList)
        }
    }

    /**
     * Replaces the whole selection with the given rate, or with nothing when it is null, then
     * rebinds every row.
     */
    val hotelsBedsNotifichangeCallback: HotelsBedsNotifichangeCallback = object : HotelsBedsNotifichangeCallback {
        override fun hotelsBedsNotifichangeListener(rate: Rate?) {
            mSelectedRateList.clear()
            rate?.let { mSelectedRateList.add(it) }
            mRoomSelectingCountCallback.roomCount(mSelectedRateList)
            notifyDataSetChanged()
        }
    }

    /**
     * View type 1 is a room-type row. Any other type gets the empty layout, which is still wrapped
     * in BedsViewHolder but is never bound.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1) {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.pro_item_roomcategory, parent, false)
            return BedsViewHolder(view)
        } else {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.beds_item_empty, parent, false)
            return BedsViewHolder(view)
        }
    }

    override fun getItemCount(): Int {
        // The extra slot is the trailing empty row. roomsList must be non-null or this throws.
        return roomsList!!.size + 1
    }

    /**
     * The trailing row, at position == roomsList.size, is skipped because it has no RoomsList
     * entry to bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as BedsViewHolder
        if (position < roomsList!!.size) {
            vh.bind(
                position,
                (mContext.applicationContext as Application).hotelDetails
            )
        }
    }

    override fun getItemViewType(position: Int): Int {
        if (position < roomsList!!.size)
            return 1
        else
            return 2
    }

    /**
     * Position of the row last toggled. It starts at 0, so the first toggle of another row clears
     * isMoreClick on row 0.
     */
    var prevPos: Int = 0


    inner class BedsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @SuppressLint("SetTextI18n")
        fun bind(position: Int, hotel: Hotel) {
            // Storing the view lets getSelectedRoomsCallback update this row's texts later without
            // a rebind. A recycled view may therefore still be referenced by an older entry.
            roomsList!![position].itemView = itemView
            if (LocaleHelper.getLanguage(mContext).equals("ar")) {
                itemView.findViewById<AppCompatTextView>(R.id.roomTypeTitleText).text =
                    roomsList!![position].nameAr
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.roomTypeTitleText).text =
                    roomsList!![position].name
            }


            itemView.findViewById<AppCompatTextView>(R.id.adultCountText).visibility = View.GONE
            var adults = 0
            var children = 0
            // Each criteria value is "adults,children"
            for ((key, value) in roomsList!![position].supportedCriteria) {
                println("criteriaKey-->>$key = $value")
                adults += value.split(",")[0].toInt()
                children += value.split(",")[1].toInt()
            }
            // The adult multiplier only appears for totals above one; it is hidden first because
            // row views are recycled.
            if (adults > 1) {
                itemView.findViewById<AppCompatTextView>(R.id.adultCountText).visibility =
                    View.VISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.adultCountText).text =
                    "x " + AppUtils.formatNumber(adults)
            }




            if (roomsList!![position].images != null && roomsList!![position].images.size > 0) {
                // A horizontal LinearLayoutManager with reverseLayout true lays images out from
                // the end side.
                val gridLayoutManager =
                    LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, true)
                itemView.findViewById<RecyclerView>(R.id.rv_pro_room_img)
                    .setLayoutManager(gridLayoutManager)
                val mCarousalImagesAdapter = HotelAvailableRoomImageAdapter(
                    mContext, roomsList!![position].images
                )
                itemView.findViewById<RecyclerView>(R.id.rv_pro_room_img).adapter =
                    mCarousalImagesAdapter
                itemView.findViewById<RecyclerView>(R.id.rv_pro_room_img).visibility = View.VISIBLE
            } else {
                itemView.findViewById<RecyclerView>(R.id.rv_pro_room_img).visibility = View.GONE
            }

            // Both child views are hidden first. The layout shows for any child, and the "x N"
            // count only for two or more.
            itemView.findViewById<LinearLayout>(R.id.bedsChildAccmLlyt).visibility = View.GONE
            itemView.findViewById<AppCompatTextView>(R.id.childCountText).visibility = View.GONE
            if (children > 0) {
                itemView.findViewById<LinearLayout>(R.id.bedsChildAccmLlyt).visibility = View.VISIBLE
                if (children > 1) {
                    itemView.findViewById<AppCompatTextView>(R.id.childCountText).visibility =
                        View.VISIBLE
                    itemView.findViewById<AppCompatTextView>(R.id.childCountText).text =
                        "x " + AppUtils.formatNumber(children)
                }
            }

            // Each matching rate overwrites the offer text, so the last matching rate in the list
            // decides it. Every branch leaves the view hidden, and the Arabic and non-Arabic
            // branches set the same strings.
            itemView.findViewById<AppCompatTextView>(R.id.bedsOffersTextOne).visibility = View.GONE
            for (rate in roomsList!![position].rates) {
                if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                    if ((rate.boardName.equals("BED AND BREAKFAST", true) || rate.boardName.equals(
                            "Breakfast English",
                            true
                        ) || rate.boardName.equals("Breakfast Continental", true))
                    ) {
                        itemView.findViewById<AppCompatTextView>(R.id.bedsOffersTextOne).text =
                            mContext.getString(R.string.free_breakfast)
                        itemView.findViewById<AppCompatTextView>(R.id.bedsOffersTextOne).visibility =
                            View.GONE
                    } else if (rate.boardName.equals("HALF BOARD", true)) {
                        itemView.findViewById<AppCompatTextView>(R.id.bedsOffersTextOne).text =
                            mContext.getString(R.string.get_two_meals_free)
                        itemView.findViewById<AppCompatTextView>(R.id.bedsOffersTextOne).visibility =
                            View.GONE
                    } else if (rate.boardName.equals("FULL BOARD", true)) {
                        itemView.findViewById<AppCompatTextView>(R.id.bedsOffersTextOne).visibility =
                            View.GONE
                        itemView.findViewById<AppCompatTextView>(R.id.bedsOffersTextOne).text =
                            mContext.getString(R.string.get_three_meals_free)
                    }
                } else if (rate.boardName.equals("BED AND BREAKFAST", true) || rate.boardName.equals(
                        "Breakfast English",
                        true
                    ) || rate.boardName.equals("Breakfast Continental", true)
                ) {
                    itemView.findViewById<AppCompatTextView>(R.id.bedsOffersTextOne).text =
                        mContext.getString(R.string.free_breakfast)
                    itemView.findViewById<AppCompatTextView>(R.id.bedsOffersTextOne).visibility =
                        View.GONE
                } else if (rate.boardName.equals("HALF BOARD", true)) {
                    itemView.findViewById<AppCompatTextView>(R.id.bedsOffersTextOne).text =
                        mContext.getString(R.string.get_two_meals_free)
                    itemView.findViewById<AppCompatTextView>(R.id.bedsOffersTextOne).visibility =
                        View.GONE
                } else if (rate.boardName.equals("FULL BOARD", true)) {
                    itemView.findViewById<AppCompatTextView>(R.id.bedsOffersTextOne).visibility =
                        View.GONE
                    itemView.findViewById<AppCompatTextView>(R.id.bedsOffersTextOne).text =
                        mContext.getString(R.string.get_three_meals_free)
                }
            }

            if (roomsList!![position].rates != null) {
                if (roomsList!![position].rates.size == 1) {
                    // Both branches hide rl_options, whatever the number of rates.
                    itemView.findViewById<RelativeLayout>(R.id.rl_options).setVisibility(View.GONE)

                } else {
                    itemView.findViewById<RelativeLayout>(R.id.rl_options).setVisibility(View.GONE)
                }

                // 0.0 doubles as "not set yet": a rate is taken when nothing is set, otherwise
                // only when it is nonzero and lower. For prices [0, 50, 30], index 0 keeps 0.0,
                // index 1 sets 50.0, and index 2 lowers it to 30.0. The result stays 0.0 only if
                // every price is 0.
                var pricelowest = 0.0
                for (index in 0 until roomsList!![position].rates.size) {
                    if (pricelowest == 0.0) {
                        pricelowest = roomsList!![position].rates[index].markedPrice.toDouble()
                    } else {
                        if (roomsList!![position].rates[index].markedPrice.toDouble() != 0.0 && roomsList!![position].rates[index].markedPrice.toDouble() < pricelowest) {
                            pricelowest = roomsList!![position].rates[index].markedPrice.toDouble()
                        }
                    }
                }
                // Arabic puts the currency after the amount. Double.toString gives forms like
                // "30.0".
                if (LocaleHelper.getLanguage(mContext).equals("ar")) {
                    itemView.findViewById<CustomFontTextView>(R.id.tv_currency_note).setText(
                        pricelowest.toString() + " " + mPreferencesManager!!.displayCurrency
                    )
                } else {
                    itemView.findViewById<CustomFontTextView>(R.id.tv_currency_note).setText(
                        mPreferencesManager!!.displayCurrency + " " + pricelowest.toString()
                    )
                }
            }

            // Expanded state. The inner list is rebuilt with a new adapter on every bind of this
            // row.
            if (roomsList!![position].isSlideDown) {

                itemView.findViewById<AppCompatTextView>(R.id.selectedRoomsText).visibility =
                    View.GONE
                itemView.findViewById<RecyclerView>(R.id.innerRoomTypeRecyclerView).visibility =
                    View.VISIBLE
                itemView.findViewById<AppCompatImageView>(R.id.iv_down_arrow).visibility = View.GONE
                itemView.findViewById<RecyclerView>(R.id.rv_pro_room_img).visibility =
                    if (roomsList!![position].images != null && roomsList!![position].images.size > 0) View.VISIBLE else View.GONE
                itemView.findViewById<RecyclerView>(R.id.innerRoomTypeRecyclerView)
                    .setLayoutManager(LinearLayoutManager(mContext))
                // Every branch sets pos to the full rate count and hides rl_options, so all rates
                // are passed to the inner adapter.
                var pos = 0
                if (roomsList!![position].isMoreClick) {
                    itemView.findViewById<RelativeLayout>(R.id.rl_options).setVisibility(View.GONE)
                    pos = roomsList!![position].rates.size
                } else if (roomsList!![position].rates.size > 3) {
                    pos = roomsList!![position].rates.size
                    itemView.findViewById<RelativeLayout>(R.id.rl_options).setVisibility(View.GONE)
                } else {
                    itemView.findViewById<RelativeLayout>(R.id.rl_options).setVisibility(View.GONE)
                    pos = roomsList!![position].rates.size
                }

                itemView.findViewById<RecyclerView>(R.id.innerRoomTypeRecyclerView).adapter =
                    ProHotelsInnerListAdapter(
                        mContext, roomsList!![position].rates, pos, getSelectedRoomsCallback,
                        position, selectedRatesMap, showingCancellationCallback, roomsList,
                        hotelsBedsNotifichangeCallback
                    )
                itemView.findViewById<AppCompatTextView>(R.id.hotelProSelectRoomText).visibility =
                    View.VISIBLE
            } else {
                // Collapsed state: the row is highlighted when any of its rates has a quantity.
                // The count text is set but hidden in both branches.
                var mUmberOfRooms = 0
                for (rate in roomsList!![position].rates) {
                    mUmberOfRooms += rate.quantity
                }

                if (mUmberOfRooms > 0) {
                    var rooms =
                        AppUtils.formatNumber(mUmberOfRooms) + " " + mContext.getString(R.string.room_selected)
                    itemView.findViewById<ConstraintLayout>(R.id.roomTypeRowConstraintllyt)
                        .setBackgroundResource(R.drawable.hotel_room_select)
                    if (mUmberOfRooms > 1) {
                        rooms =
                            AppUtils.formatNumber(mUmberOfRooms) + " " + mContext.getString(R.string.rooms_selected)
                        itemView.findViewById<ConstraintLayout>(R.id.roomTypeRowConstraintllyt)
                            .setBackgroundResource(R.drawable.hotel_room_select)
                    }
                    itemView.findViewById<AppCompatTextView>(R.id.selectedRoomsText).text = rooms
                    itemView.findViewById<AppCompatTextView>(R.id.selectedRoomsText).visibility =
                        View.GONE
                    itemView.findViewById<ConstraintLayout>(R.id.roomTypeRowConstraintllyt)
                        .setBackgroundResource(R.drawable.hotel_room_select)
                } else {
                    itemView.findViewById<AppCompatTextView>(R.id.selectedRoomsText).visibility =
                        View.GONE
                }
                itemView.findViewById<RelativeLayout>(R.id.rl_options).setVisibility(View.GONE)
                itemView.findViewById<RecyclerView>(R.id.innerRoomTypeRecyclerView).visibility =
                    View.GONE
                itemView.findViewById<AppCompatTextView>(R.id.hotelProSelectRoomText).visibility =
                    View.GONE
                itemView.findViewById<AppCompatImageView>(R.id.iv_down_arrow).visibility =
                    View.VISIBLE
                itemView.findViewById<RecyclerView>(R.id.rv_pro_room_img).visibility = View.GONE
            }

            // The listener is replaced on every bind, so it always uses this bind's position.
            itemView.findViewById<RelativeLayout>(R.id.rl_room_select).setOnClickListener {

                // Clears isMoreClick on the previously toggled row but leaves its isSlideDown as
                // it is, so that row keeps its expanded or collapsed state.
                if (prevPos != -1) {
                    if (prevPos != position) {
                        roomsList!![prevPos].isMoreClick = false
                        notifyItemChanged(prevPos)
                    }
                }
                prevPos = position
                // Both flags flip together. The rebind requested below then draws the expanded or
                // collapsed layout from isSlideDown.
                roomsList!![position].isMoreClick = !roomsList!![position].isMoreClick
                roomsList!![position].isSlideDown = !roomsList!![position].isSlideDown
                notifyItemChanged(position)

                // This reads image rather than images. The rebind scheduled by notifyItemChanged
                // sets this visibility again from images.
                itemView.findViewById<RecyclerView>(R.id.rv_pro_room_img).visibility =
                    if (roomsList!![position].image != null && roomsList!![position].image.length > 0) View.VISIBLE else View.GONE


            }
            // Despite its name, this flag is true when any rate has a non-empty
            // cancellationPoliciesText. That one rate is enough to show the free-cancellation
            // badge.
            var isFreefCancellation = false
            for (rate in roomsList!![position].rates) {
                if (rate.cancellationPoliciesText != null && rate.cancellationPoliciesText.size > 0) {
                    isFreefCancellation = true
                    break
                }
            }

            if (isFreefCancellation) {
                itemView.findViewById<AppCompatTextView>(R.id.bedHeaderRefOrNonRefText).text =
                    mContext.getString(R.string.free_cancelation)
                itemView.findViewById<AppCompatTextView>(R.id.bedHeaderRefOrNonRefText)
                    .setBackgroundResource(R.drawable.rufend_border)
                itemView.findViewById<AppCompatTextView>(R.id.bedHeaderRefOrNonRefText)
                    .setTextColor(Color.parseColor("#03b58c"))
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.bedHeaderRefOrNonRefText)
                    .setBackgroundResource(R.drawable.nonrufend_border)
                itemView.findViewById<AppCompatTextView>(R.id.bedHeaderRefOrNonRefText)
                    .setTextColor(Color.parseColor("#FF4369"))
                itemView.findViewById<AppCompatTextView>(R.id.bedHeaderRefOrNonRefText).text =
                    mContext.getString(R.string.new_non_refundable)
            }


            // Opens RoomDetailsDialog with this room's tag. The button is hidden in both branches
            // below.
            itemView.findViewById<AppCompatTextView>(R.id.more).setOnClickListener {
                RoomDetailsDialog(mContext, roomsList!![position].tag)
            }
            // The !! after ?.length cannot throw here because the null case is checked first.
            if (roomsList!![position].tag != null && roomsList!![position].tag?.length!! > 0) {
                itemView.findViewById<AppCompatTextView>(R.id.more).visibility = View.GONE
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.more).visibility = View.GONE
            }
            var roomsText = StringBuilder()

            // Label for a room type with several rates reads select, count, add_rooms; with one
            // rate it reads select, room.
            if (roomsList!![position].rates.size > 1) {
                roomsText.append(itemView.context.getString(R.string.select))
                roomsText.append(" " + roomsList!![position].rates.size + " ")
                roomsText.append(itemView.context.getString(R.string.add_rooms))
            } else {
                roomsText.append(itemView.context.getString(R.string.select))
                roomsText.append(" ")
                roomsText.append(itemView.context.getString(R.string.room))
            }

            itemView.findViewById<AppCompatTextView>(R.id.hotelProSelectRoomText)
                .setText(roomsText.toString())

            // Selecting a room type reports all of its rates, each once regardless of quantity. It
            // then makes this the only entry with isSelected true across the list. The styling
            // applied here is redrawn by the rebind from notifyDataSetChanged.
            itemView.findViewById<AppCompatTextView>(R.id.hotelProSelectRoomText)
                .setOnClickListener {
                    itemView.findViewById<AppCompatTextView>(R.id.hotelProSelectRoomText)
                        .setBackgroundResource(R.drawable.hotel_room_select_black_6dp)
                    itemView.findViewById<AppCompatTextView>(R.id.hotelProSelectRoomText)
                        .setTextColor(Color.parseColor("#FFFFFF"))
                    itemView.findViewById<ConstraintLayout>(R.id.roomTypeRowConstraintllyt)
                        .setBackgroundResource(R.drawable.hotel_room_select)

                    mSelectedRateList.clear();
                    mSelectedRateList.addAll(roomsList!![position].rates)

                    mRoomSelectingCountCallback.roomCount(mSelectedRateList)
                    for (item in roomsList!!) {
                        item.isSelected = false
                    }
                    roomsList!![position].isSelected = true

                    itemView.findViewById<ConstraintLayout>(R.id.roomTypeRowConstraintllyt)
                        .setBackgroundResource(R.drawable.hotel_room_select)

                    notifyDataSetChanged()
                }

            // Unselected styling is applied first on every bind because views are recycled. The
            // isSelected branch below then overrides it.
            itemView.findViewById<AppCompatTextView>(R.id.hotelProSelectRoomText)
                .setBackgroundResource(R.drawable.rectangle_rounded_black_stroke_6)
            itemView.findViewById<AppCompatTextView>(R.id.hotelProSelectRoomText)
                .setTextColor(Color.parseColor("#222222"))

            // The selected row shows its rate count with the selected wording, replacing the
            // select label built above.
            if (roomsList!![position].isSelected) {
                itemView.findViewById<AppCompatTextView>(R.id.hotelProSelectRoomText)
                    .setBackgroundResource(R.drawable.hotel_room_select_black_6dp)
                itemView.findViewById<AppCompatTextView>(R.id.hotelProSelectRoomText)
                    .setTextColor(Color.parseColor("#FFFFFF"))
                itemView.findViewById<ConstraintLayout>(R.id.roomTypeRowConstraintllyt)
                    .setBackgroundResource(R.drawable.hotel_room_select)
                roomsText.clear()
                if (roomsList!![position].rates.size > 1) {
                    roomsText.append(roomsList!![position].rates.size.toString() + " ")
                    roomsText.append(itemView.context.getString(R.string.add_rooms) + " ")
                    roomsText.append(itemView.context.getString(R.string.selected))
                } else {
                    roomsText.append(itemView.context.getString(R.string.room))
                    roomsText.append(" ")
                    roomsText.append(itemView.context.getString(R.string.selected))
                }
                itemView.findViewById<AppCompatTextView>(R.id.hotelProSelectRoomText)
                    .setText(roomsText.toString())

            } else {
                // Rows that are not selected get the plain background, replacing any highlight set
                // earlier in this bind for selected quantities.
                itemView.findViewById<ConstraintLayout>(R.id.roomTypeRowConstraintllyt)
                    .setBackgroundResource(R.drawable.recl_fifa_rounded_rectangle_10dp_skyblue)
            }
        }
    }

    /**
     * Implemented by getSelectedRoomsCallback and given to each inner rate adapter.
     */
    interface GetSelectedRoomsCallback {
        fun getSelectedRoomsQuantity(selectedRate: Rate, increOrDec: Boolean)
    }

    /**
     * Implemented by hotelsBedsNotifichangeCallback; a null rate clears the reported selection.
     */
    interface HotelsBedsNotifichangeCallback {
        fun hotelsBedsNotifichangeListener(rate: Rate?)
    }
}
