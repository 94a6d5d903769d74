/*
 * Binds one row for each rate of a hotel room type. Each row shows the guest count, meal and
 * cancellation badges, a struck-through old price, a coupon-adjusted price and a per-night label.
 * Selection works in one of two modes, chosen from the room count in preferences. With one room
 * requested, a select button toggles a single selected rate across all of roomsList and reports it
 * through hotelsBedsNotifichangeCallback. Otherwise a number picker edits the quantity, and its
 * callback records the rate under parentPos in the shared selectedRatesMap and notifies
 * getSelectedRoomsCallback. Rates, roomsList and selectedRatesMap are all changed in place, so
 * their owners see every update.
 */
package com.app.rehlat.hotels.hotelDetails.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.common.utils.HotelConstants
import com.app.rehlat.hotels.hotelDetails.model.Rate
import com.app.rehlat.hotels.hotelDetails.model.RoomsList
import com.app.rehlat.hotels.hotelDetails.utils.CancellationPolicyTextDialog
import com.app.rehlat.hotels.hotelDetails.utils.HotelRoomSelectNumberPicker
import com.app.rehlat.hotels.hotelSRP.dto.CancellationPolicy
import com.app.rehlat.hotels.hotelSRP.dto.Hotel

import kotlinx.android.synthetic.main.beds_inner_roomtype_item_layout.view.*

import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Locale

/**
 * getItemCount returns count rather than rateList.size, so count must not exceed rateList.size or
 * bind indexes past the list. parentPos is both this room type's index in roomsList and its key in
 * selectedRatesMap.
 */
class BedsInnerRoomTypeItemAdapter(
    val mContext: Context,
    val rateList: List<Rate>,
    val count: Int,
    val getSelectedRoomsCallback: BedsRoomTypeItemAdapter.GetSelectedRoomsCallback,
    val parentPos: Int,
    val selectedRatesMap: LinkedHashMap<Int, List<Rate>>,
    val showingCancellationCallback: CallBackUtils.ShowingCancellationCallback,
    val roomsList: List<RoomsList>,
    val hotelsBedsNotifichangeCallback: BedsRoomTypeItemAdapter.HotelsBedsNotifichangeCallback
) : RecyclerView.Adapter<BedsInnerRoomTypeItemAdapter.BedsInnterViewHolder>() {

    /**
     * These fields live in the companion, so every instance of the adapter shares them;
     * totalRoomCounts is overwritten from preferences whenever a new adapter is created.
     */
    companion object {
        var selectedRooms: Int = 0
        var totalRoomCounts = 0
    }

    var mPreferencesManager: PreferencesManager? = null
    /**
     * Read once at construction by casting the application context to Application. A different
     * application class fails here with ClassCastException. Prices and cancellation info are then
     * read from this object on every bind.
     */
    private var hotel: Hotel =
        (mContext.applicationContext as Application).hotelDetails


    init {
        this.mPreferencesManager = PreferencesManager.instance(mContext)
        // mPreferencesManager is assigned on the line above, and the non-null assertions in bind
        // and the price code rely on this init block running before any binding.
        totalRoomCounts = this.mPreferencesManager!!.hotelRoomCount
    }

    inner class BedsInnterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Holders are recycled, so each branch below sets visibility, background and text
         * explicitly instead of relying on layout defaults. The locale is reapplied first so that
         * the getString calls resolve in the user's chosen language.
         */
        fun bind(pos: Int) {
            LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
            itemView.findViewById<AppCompatTextView>(R.id.bedsRowSelectRoomText).visibility = View.GONE
            // The guest total adds adults and children, so 2 adults and 1 child give " X 3
            // guests". Totals of 1 or less use the singular string.
            val s =
                rateList[pos].adults + rateList[pos].children
            if (s > 1) {
                itemView.tv_pax_count.text =
                    " X " + AppUtils.formatNumber(s) + " " + mContext.getString(R.string.guests)
            } else {
                itemView.tv_pax_count.text =
                    " X " + AppUtils.formatNumber(s) + " " + mContext.getString(R.string.guest)
            }
            itemView.roomQuantity.visibility = View.VISIBLE
            // Single-room search: a select button replaces the quantity picker
            if (this@BedsInnerRoomTypeItemAdapter.mPreferencesManager!!.hotelRoomCount == 1) {
                itemView.bedsRowSelectRoomText.visibility = View.VISIBLE
                itemView.bedsRowSelectRoomText.setBackgroundResource(R.drawable.rectangle_rounded_black_stroke_6)
                itemView.bedsRowSelectRoomText.setTextColor(Color.parseColor("#222222"))
                itemView.bedsRowSelectRoomText.setText(mContext.getString(R.string.select))
                // A selected rate gets the highlighted row background and the filled button
                // labelled as selected; an unselected row falls back to the plain rounded
                // background.
                if (rateList[pos].isSelected) {
                    itemView.rl_beds_inner_room.setBackgroundResource(R.drawable.hotel_room_select)
                    itemView.bedsRowSelectRoomText.setText(mContext.getString(R.string.selected))
                    itemView.bedsRowSelectRoomText.setBackgroundResource(R.drawable.hotel_room_select_black_6dp)
                    itemView.bedsRowSelectRoomText.setTextColor(Color.parseColor("#FFFFFF"))
                } else {
                    itemView.rl_beds_inner_room.setBackgroundResource(R.drawable.recl_fifa_rounded_rectangle_10dp_skyblue)
                }
                // Tapping an unselected rate first clears the first selected rate found in each
                // room type, setting its quantity to 0 and collapsing that room type. The break
                // leaves only the inner loop. This rate then becomes the single selection with
                // quantity 1, its parent room type is expanded, and the rate is passed to the
                // callback.
                itemView.bedsRowSelectRoomText.setOnClickListener {
                    if (!rateList[pos].isSelected)
                    {

                        for (RoomsList in roomsList) {
                            for (ratesList in RoomsList.rates) {
                                if (ratesList.isSelected) {
                                    ratesList.isSelected = false
                                    ratesList.quantity = 0
                                    RoomsList.isSlideDown = false
                                    RoomsList.setMoreClick(false)
                                    break
                                }
                            }
                        }
                        rateList[pos].isSelected =
                            true
                        rateList[pos].quantity =
                            1
                        if (!roomsList[parentPos].isSlideDown) roomsList[parentPos].isSlideDown =
                            true
                        hotelsBedsNotifichangeCallback.hotelsBedsNotifichangeListener(rateList[pos])
                    } else {
                        // Tapping the already selected rate runs the same reset. The parent is
                        // re-expanded after each room type is processed, so it stays open even
                        // when its own rate was the one cleared. The null passed to the callback
                        // means nothing is selected.
                        for (RoomsList in roomsList) {
                            for (ratesList in RoomsList.rates) {
                                if (ratesList.isSelected) {
                                    ratesList.isSelected = false
                                    ratesList.quantity = 0
                                    RoomsList.isSlideDown = false
                                    RoomsList.setMoreClick(false)
                                    break
                                }
                            }
                            if (!roomsList[parentPos].isSlideDown) roomsList[parentPos].isSlideDown =
                                true
                        }
                        hotelsBedsNotifichangeCallback.hotelsBedsNotifichangeListener(null)
                    }
                }
                // In single-room mode the quantity picker made visible above is hidden again,
                // leaving only the select button.
                itemView.roomQuantity.visibility = View.GONE
            } else {
                // In multi-room mode a selected rate shows the picker with a quantity of at least
                // 1, and binding also upserts the rate into selectedRatesMap. For example, if the
                // map holds {parentPos: [A(qty 1)]} and A is bound with qty 2, the stored entry
                // becomes qty 2.
                if (rateList[pos].isSelected) {
                    itemView.rl_beds_inner_room.setBackgroundResource(R.drawable.hotel_room_select)
                    if (rateList[pos].quantity < 1)
                        rateList[pos].quantity = 1
                    itemView.roomQuantity.visibility = View.VISIBLE
                    itemView.bedsRowSelectRoomText.visibility = View.GONE
                    itemView.roomQuantity.setValue(rateList[pos].quantity)
                    if (!selectedRatesMap.containsKey(parentPos)) {
                        val selectedRoomsList = ArrayList<Rate>()
                        selectedRoomsList.add(rateList[pos])
                        selectedRatesMap[parentPos] = selectedRoomsList
                    } else {
                        // The cast expects that lists stored in the map are ArrayList instances,
                        // as this adapter creates them. Entries are matched by rateIndexId
                        // ignoring case, and when several entries match, the last one wins.
                        val selectedRoomsList = selectedRatesMap[parentPos] as ArrayList<Rate>
                        var index = -1
                        for (i in 0 until selectedRoomsList.size) {
                            if (selectedRoomsList[i].rateIndexId.equals(
                                    rateList[pos].rateIndexId, ignoreCase = true
                                )
                            ) index = i

                        }
                        if (index == -1) selectedRoomsList.add(rateList[pos]) else selectedRoomsList[index].quantity =
                            rateList[pos].quantity
                        selectedRatesMap[parentPos] = selectedRoomsList
                    }
                } else {
                    itemView.bedsRowSelectRoomText.setBackgroundResource(R.drawable.rectangle_rounded_black_stroke_6)
                    itemView.rl_beds_inner_room.setBackgroundResource(R.drawable.recl_fifa_rounded_rectangle_10dp_skyblue)
                    // An unselected rate is reset to quantity 0 on every bind, so a quantity never
                    // survives deselection.
                    itemView.roomQuantity.setValue(0)
                    rateList[pos].quantity =
                        0
                }
            }


            // The picker listener is replaced on every bind because recycled holders would
            // otherwise update the rate of a previous position. The picker's range runs from 1 to
            // the rate's maxQuauntity.
            itemView.roomQuantity.setBusPassCallBack(getBusPassAddCallback(pos))
            itemView.roomQuantity.setMaximum(rateList[pos].maxQuauntity)
            itemView.roomQuantity.setMinimum(1)

            // The refund container and the pay-at-hotel container below are both driven by the
            // same pay-later flag.
            if (rateList[pos].isIs_paylater) {
                itemView.eminityRefundContaineer.visibility = View.VISIBLE
            } else {
                itemView.eminityRefundContaineer.visibility = View.GONE
            }

            if (rateList[pos].isIs_paylater) {
                itemView.eminityPayHotelContainerr.visibility = View.VISIBLE
            } else {
                itemView.eminityPayHotelContainerr.visibility = View.GONE
            }

            // The non-refundable badge starts hidden and is shown only in the last branch, when
            // the rate has no free cancellation.
            itemView.eminityNonRefundContaineer.visibility = View.GONE
            // For free cancellation with a policy list, the hotel-level tillDate line is shown
            // when present. The first policy's toDate is then parsed with the pattern
            // "yyyy-MM-dd'T'HH:mm:ss", rewritten as "yyyyMMdd", and finally shown as a
            // day-of-month and weekday label. This branch expects the policy list to hold at least
            // one element.
            if (rateList[pos].isIs_freeCancellation && rateList[pos].cancellationPolicies != null) {
                if (hotel.cancellationPoliciesDetails?.tillDate != null) {
                    itemView.tv_cancel_info.visibility = View.VISIBLE
                    itemView.tv_cancel_info.text = mContext.getString(R.string.before) + " " + hotel.cancellationPoliciesDetails?.tillDate
                } else {
                    itemView.tv_cancel_info.visibility = View.GONE
                }
                itemView.eminityFreeCancelationContainerr.visibility =
                    View.VISIBLE
                val TillDate =
                    (rateList[pos].cancellationPolicies[0] as CancellationPolicy).toDate
                System.out.println("TillDate:...$TillDate")
                val payment_on = HotelConstants.getRequiredTimeFormat(
                    TillDate, "yyyy-MM-dd'T'HH:mm:ss", "yyyyMMdd"
                )
                val date = Constants.getPaymentDatetoString2("dd EEE", payment_on)
                System.out.println("date:..." + date)
                itemView.eminityFreeCancelationText.text =
                    mContext.getString(R.string.free_cancelation) + " " + date
            } else if (rateList[pos].isIs_freeCancellation) {
                itemView.eminityFreeCancelationContainerr.visibility =
                    View.VISIBLE
            } else {
                itemView.eminityFreeCancelationContainerr.visibility =
                    View.GONE
                itemView.eminityNonRefundContaineer.visibility = View.VISIBLE
            }
            // Only the first policy text is passed to the dialog. The listener is cleared when the
            // list is empty.
            if (rateList[pos].cancellationPoliciesText.size > 0) {
                val cancelTextList = ArrayList<String>()
                cancelTextList.add(rateList[pos].cancellationPoliciesText[0].toString())
                itemView.eminityFreeCancelationContainerr.setOnClickListener {
                    AppUtils.avoidDoubleClickIcon(
                        itemView.eminityFreeCancelationContainerr
                    )
                    // Each tap builds a new dialog. avoidDoubleClickIcon is called on the
                    // container first, before the dialog is created.
                    CancellationPolicyTextDialog(mContext, cancelTextList)
                }
            } else {
                itemView.eminityFreeCancelationContainerr.setOnClickListener(null)
            }
            // The bound row view is stored on the rate, so code that holds the rate can reach its
            // current row.
            rateList[pos].setItemView(itemView)
            if (LocaleHelper.getLanguage(mContext!!).equals("ar", true) == true) {
                itemView.innerRoomTypeText.text = rateList[pos].boardName

            } else {
                itemView.innerRoomTypeText.text =  rateList[pos].boardName

            }
            val strMarkedPrice: String
            // supplierName is asserted non-null here and compared ignoring case. A match switches
            // both the old price and calPriceAfterSRPDisc to the hp_ price fields. In Arabic the
            // currency follows the amount, and in other languages it precedes it.
            if (hotel.supplierName!!.equals(
                    "Expedia",
                    true
                )
            ) {
                if (LocaleHelper.getLanguage(mContext!!).equals("ar") == true)
                    strMarkedPrice = AppUtils.decimalFormatAmountWithTwoDigits(mContext,rateList[pos].hp_oldMarkedPrice)+" "+
                                mPreferencesManager!!.displayCurrency

                else
                    strMarkedPrice = mPreferencesManager!!.displayCurrency + " " + AppUtils.decimalFormatAmountWithTwoDigits(mContext,rateList[pos].hp_oldMarkedPrice)


            } else {
                if (LocaleHelper.getLanguage(mContext!!).equals("ar") == true)
                    strMarkedPrice = AppUtils.decimalFormatAmountWithTwoDigits(mContext,rateList[pos].oldMarkedPrice)+" "+
                            mPreferencesManager!!.displayCurrency

                else
                    strMarkedPrice = mPreferencesManager!!.displayCurrency + " " + AppUtils.decimalFormatAmountWithTwoDigits(mContext,rateList[pos].oldMarkedPrice)

            }
            if (LocaleHelper.getLanguage(mContext!!).equals("ar", true) == true) {
                itemView.oldMarkedPriceText.text =
                    strMarkedPrice
            } else {
                itemView.oldMarkedPriceText.text =
                    strMarkedPrice
            }
            // The strike-through flag is OR-ed into the existing paint flags, so any flags already
            // set on the view are kept.
            itemView.oldMarkedPriceText.paintFlags = itemView.oldMarkedPriceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            // The displayed price is the marked price minus the coupon discount. The full string,
            // the currency and the amount go to makeSectionOfTextBoldblackRed, which receives the
            // two parts separately for styling.
            var price: String = AppUtils.decimalFormatAmountWithTwoDigits(mContext,calPriceAfterSRPDisc(pos) )
            val priceString = mPreferencesManager!!.displayCurrency + " " + price
            if (LocaleHelper.getLanguage(mContext!!).equals("ar", true) == true) {
                val priceStringAra = " " + price + " " + mPreferencesManager!!.displayCurrency
                itemView.markedPriceText.setText(
                    AppUtils.makeSectionOfTextBoldblackRed(
                        priceStringAra,
                        mPreferencesManager?.displayCurrency,
                        price
                    )
                )
            } else {
                itemView.markedPriceText.setText(
                    AppUtils.makeSectionOfTextBoldblackRed(
                        priceString,
                        mPreferencesManager?.displayCurrency,
                        price
                    )
                )
            }

            // The trip duration preference is lowercased, "nights" is removed and the rest is
            // trimmed and parsed, so "3 Nights" becomes 3 and shows "/ 3 nights". A value without
            // "nights" must already be a plain integer, or toInt throws NumberFormatException.
            var durationStr = ""
            if (mPreferencesManager!!.hotelTripDuration.toLowerCase(Locale.ENGLISH)
                    .contains("nights")
            ) {
                durationStr =
                    mPreferencesManager!!.hotelTripDuration.toLowerCase(Locale.ENGLISH)
                        .replace("nights", "")
            } else {
                durationStr = mPreferencesManager!!.hotelTripDuration
            }
            val duration = if (durationStr.trim().toInt() > 1) {
                "/ " + AppUtils.formatNumber(durationStr.trim().toInt()) + " " + mContext.getString(
                    R.string.nights
                )
            } else {
                "/ " + AppUtils.formatNumber(durationStr.trim().toInt()) + " " +  mContext.getString(
                    R.string.night
                )
            }
            itemView.innerBedsPricefornights.setText(duration)
            // The first policy text is picked, switching to the first Arabic text when the
            // language is Arabic, which assumes that the Arabic list is not empty. With more than
            // one policy, three spaces are appended and an image span covers the last character,
            // from length-1 to length.
            if (rateList[pos].cancellationPoliciesText != null && rateList[pos].cancellationPoliciesText.size > 0) {
                var cancellationText = ""
                if (rateList[pos].cancellationPoliciesText != null) {
                    if (rateList[pos].cancellationPoliciesText.size > 0) {
                        cancellationText = rateList[pos].cancellationPoliciesText[0] as String
                        if (LocaleHelper.getLanguage(mContext).equals("ar", true) == true) {
                            cancellationText =
                                rateList[pos].cancellationPoliciesTextAr[0] as String
                        }

                        if (rateList[pos].cancellationPoliciesText.size > 1) {
                            cancellationText = "$cancellationText   "
                            val builder = SpannableStringBuilder(cancellationText)
                            val startIndex = cancellationText.length - 1
                            val endIndex = cancellationText.length
                            builder.setSpan(
                                ImageSpan(
                                    mContext,
                                    R.drawable.ic_cancdown
                                ), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE
                            )
                        }
                    }
                }
            }

            // Spaces are removed from the board name before a case-insensitive comparison against
            // five meal plans, so "Bed and Breakfast" becomes "BedandBreakfast" and shows the
            // breakfast badge.
            if (rateList[pos].boardName.replace(" ", "")
                    .equals("BEDANDBREAKFAST", ignoreCase = true)
                || rateList[pos].boardName.replace(" ", "")
                    .equals("BreakfastEnglish", ignoreCase = true)
                || rateList[pos].boardName.replace(" ", "")
                    .equals("BreakfastContinental", ignoreCase = true)
                || rateList[pos].boardName.replace(" ", "")
                    .equals("HALFBOARD", ignoreCase = true)
                || rateList[pos].boardName.replace(" ", "")
                    .equals("FULLBOARD", ignoreCase = true)
            ) {
                itemView.eminityBreakfastContainer.visibility = View.VISIBLE
            } else {
                itemView.eminityBreakfastContainer.visibility = View.GONE
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BedsInnterViewHolder {
        return BedsInnterViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.beds_inner_roomtype_item_layout, parent, false
            )
        )
    }

    override fun getItemCount() = count

    override fun onBindViewHolder(holder: BedsInnterViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * Builds the picker listener for one row. Both callbacks ignore the position and value passed
     * by the picker and act only on the captured mPosition.
     */
    private fun getBusPassAddCallback(mPosition: Int): HotelRoomSelectNumberPicker.GetBusPassAddCallback {
        return object : HotelRoomSelectNumberPicker.GetBusPassAddCallback {
            /**
             * An increment adds 1 to the rate's own quantity, so 1 becomes 2, rather than reading
             * the picker's value. It then upserts the rate into selectedRatesMap under parentPos,
             * matching on rateIndexId as bind does, and reports the rate with true.
             */
            override fun getIncrementPositionCallBack(position: Int, mValue: Int) {

                rateList[mPosition].quantity = rateList[mPosition].quantity +1

                if (!selectedRatesMap.containsKey(parentPos)) {
                    val selectedRoomsList = ArrayList<Rate>()
                    selectedRoomsList.add(rateList[mPosition])
                    selectedRatesMap[parentPos] = selectedRoomsList
                } else {
                    val selectedRoomsList = selectedRatesMap[parentPos] as ArrayList
                    var index = -1
                    for (i in 0 until selectedRoomsList.size) {
                        if (selectedRoomsList[i].rateIndexId.equals(rateList[mPosition].rateIndexId,ignoreCase = true))
                            index = i
                    }
                    if (index == -1) {
                        selectedRoomsList.add(rateList[mPosition])
                    } else {
                        selectedRoomsList[index].quantity = rateList[mPosition].quantity
                    }
                    selectedRatesMap[parentPos] = selectedRoomsList
                }
                getSelectedRoomsCallback.getSelectedRoomsQuantity(rateList[mPosition],true)
            }

            /**
             * A decrement acts only when parentPos already has an entry in the map. It lowers the
             * first entry with a matching rateIndexId, so 2 becomes 1 and 1 becomes 0, and never
             * goes below 0. The entry stays in the list, and the rate is reported with false.
             */
            override fun getDecrementPositionCallBack(position: Int, mValue: Int) {

                if (selectedRatesMap.containsKey(parentPos)) {
                    val selectedRoomsList = selectedRatesMap[parentPos] as ArrayList
                    for (rate in selectedRoomsList) {
                        if (rate.rateIndexId.equals(rateList[mPosition].rateIndexId,ignoreCase = true)) {
                            if (rate.quantity > 1) {
                                rate.quantity = rate.quantity - 1
                            }else{
                                rate.quantity = 0
                            }
                            break
                        }
                    }
                    getSelectedRoomsCallback.getSelectedRoomsQuantity(rateList[mPosition],false)
                }
            }
        }
    }

    /**
     * A couponDiscountType containing "Percentage" (ignoring case) makes the discount
     * couponDiscountValue percent of the marked price, capped at couponMaxDiscountValue. For
     * example, a price of 200 with a value of 10 gives 20, which a cap of 15 reduces to 15, so the
     * result is 185. Any other type subtracts couponDiscountValue as a flat amount, with no lower
     * bound on the result. couponDiscountType is asserted non-null.
     */
    private fun calPriceAfterSRPDisc(pos: Int): Double {
        var srpDiscount: Double

        var markedPrice = if (hotel.supplierName.equals("Expedia", ignoreCase = true)) rateList[pos].hp_markedPrice.toDouble() else rateList[pos].markedPrice.toDouble()
        var srpDiscountPercentVal = 0.0

        if (hotel.couponDiscountType!!.contains("Percentage", ignoreCase = true) == true) {
            srpDiscountPercentVal = hotel.couponDiscountValue/ 100 * markedPrice
            srpDiscount =
                if (srpDiscountPercentVal > hotel.couponMaxDiscountValue)
                    hotel.couponMaxDiscountValue
                else srpDiscountPercentVal
        } else {
            srpDiscount = hotel.couponDiscountValue
        }

        return markedPrice - srpDiscount
    }
}
