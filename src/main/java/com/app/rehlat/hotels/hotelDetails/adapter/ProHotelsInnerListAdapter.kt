/*
 * Binds one list row per rate of a room type on the hotel details screen, showing the guest count,
 * pay-later, free-cancellation and breakfast badges, the struck-through old price, the current
 * price and the per-night label. All rows read the hotel from the Application object and the
 * currency, trip duration and room count from PreferencesManager, so the global locale is set
 * again before each row is filled. Each row's quantity picker gets a callback tied to that row's
 * rate index. The callback updates the rate's quantity and the shared selectedRatesMap entry for
 * parentPos, then reports to getSelectedRoomsCallback so the parent adapter can react.
 */
package com.app.rehlat.hotels.hotelDetails.adapter

import android.content.Context
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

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

import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Locale

/**
 * Rows are drawn from rateList, but the row count comes from the separate count argument.
 * selectedRatesMap is owned by the caller and changed in place, keyed by parentPos, so every inner
 * adapter of the same parent sees the same selections.
 */
class ProHotelsInnerListAdapter(
    val mContext: Context,
    val rateList: List<Rate>,
    val count: Int,
    val getSelectedRoomsCallback: ProRoomTypeItemAdapter.GetSelectedRoomsCallback,
    val parentPos: Int,
    val selectedRatesMap: LinkedHashMap<Int, List<Rate>>,
    val showingCancellationCallback: CallBackUtils.ShowingCancellationCallback,
    val roomsList: List<RoomsList>,
    val hotelsBedsNotifichangeCallback: ProRoomTypeItemAdapter.HotelsBedsNotifichangeCallback
    ) : RecyclerView.Adapter<ProHotelsInnerListAdapter.BedsInnterViewHolder>(){
        /**
         * Companion fields are shared by every instance of this adapter, so each new adapter
         * overwrites totalRoomCounts for all of them.
         */
        companion object {
            var selectedRooms = 0
            var totalRoomCounts = 0
        }

        /**
         * Taken once at construction, so a hotel replaced later in the Application is not seen by
         * rows bound afterwards.
         */
        private var hotel: Hotel
        var mPreferencesManager: PreferencesManager? = null
        init {
            hotel = (mContext.applicationContext as Application).getHotelDetails()
            mPreferencesManager = PreferencesManager.instance(mContext)
            // Loaded at construction from preferences; the non-null assertion needs
            // PreferencesManager.instance to return an instance here.
            totalRoomCounts = mPreferencesManager!!.getHotelRoomCount()
        }
        /********************************************************************
        Method :  onCreateViewHolder(ViewGroup parent, int viewType)
        Parameters :   ViewGroup parent, int viewType
        Return type : BedsInnterViewHolder
        Purpose : Create view holder object.
         *********************************************************************/
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BedsInnterViewHolder {
            // The item view is inflated with attachToRoot false because RecyclerView attaches it
            // itself.
            val itemView: View =  LayoutInflater.from(parent.context).inflate(R.layout.pro_inner_roomtype_item_layout, parent, false)
            return BedsInnterViewHolder(itemView)
        }
        /********************************************************************
        Method :  getItemCount()
        Parameters :   NA
        Return type : int
        Purpose : Return items count.
         *********************************************************************/
        override fun getItemCount(): Int {
            // Returns the constructor count, not rateList.size. bind indexes rateList by position,
            // so count must not be larger than rateList.size.
            return count
        }

        /********************************************************************
        Method :  onBindViewHolder(BedsInnterViewHolder holder, int position)
        Parameters :  BedsInnterViewHolder holder, int position
        Return type : void
        Purpose : Responsible for defining the values for each list item.
         *********************************************************************/
        override fun onBindViewHolder(holder: BedsInnterViewHolder, position: Int) {
            // All row setup is delegated to the holder's bind, which reads rateList at the same
            // position.
            holder.bind(position)
        }

        /********************************************************************
        Purpose :   Viewholder class for managing page items.
         *********************************************************************/
        inner class BedsInnterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /********************************************************************
            Method :  bind(int pos)
            Parameters : int pos
            Return type : void
            Purpose : Set data of items.
             *********************************************************************/
            fun bind(pos: Int) {
                // The saved language is applied to the context before any getString call, so
                // labels and the "ar" checks below agree on one language.
                LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
                // children is converted with toInt before the sum. For example, 2 adults plus 1
                // child gives 3 and the text " X 3 guests". A total of 1 or 0 takes the singular
                // guest label, because only totals above 1 use the plural.
                val adultPlusChildren: Int = rateList.get(pos).adults + rateList.get(pos).children.toInt()
                if (adultPlusChildren > 1) {
                    (itemView.findViewById<View>(R.id.tv_pro_pax_count) as AppCompatTextView).setText(" X "+ AppUtils.formatNumber(adultPlusChildren) + " "+ mContext.getString(R.string.guests))
                } else {
                    (itemView.findViewById<View>(R.id.tv_pro_pax_count) as AppCompatTextView).setText(" X "+AppUtils.formatNumber(adultPlusChildren) + " "+ mContext.getString(R.string.guest))
                }
                // A pay-later rate shows both the refundable container and the pay-at-hotel
                // container; the next block tests the same flag for the second one.
                if (rateList.get(pos).isIs_paylater) {
                    (itemView.findViewById<View>(R.id.eminityRefundContaineer) as LinearLayout).visibility = View.VISIBLE
                } else {
                    (itemView.findViewById<View>(R.id.eminityRefundContaineer) as LinearLayout).visibility = View.GONE
                }
                if (rateList.get(pos).isIs_paylater) {
                    (itemView.findViewById<View>(R.id.eminityPayHotelContainerr) as RelativeLayout).visibility = View.VISIBLE
                } else {
                    (itemView.findViewById<View>(R.id.eminityPayHotelContainerr) as RelativeLayout).visibility = View.GONE
                }
                (itemView.findViewById<View>(R.id.eminityNonRefundContaineer) as LinearLayout).visibility = View.GONE
                // Three cases apply here. A free-cancellation rate with a policy list shows a
                // dated label, a free-cancellation rate without one shows the badge alone, and any
                // other rate shows the non-refundable badge. That badge was hidden just above so
                // that a recycled row does not keep it from an earlier rate.
                if (rateList.get(pos).isIs_freeCancellation && rateList.get(pos).cancellationPolicies!=null) {
                    // The "before" line uses the hotel-wide cancellation tillDate, not the rate's
                    // own policy. When the hotel has no tillDate, the line is hidden.
                    if (hotel.cancellationPoliciesDetails?.tillDate != null) {
                        (itemView.findViewById<View>(R.id.tv_cancel_fee_info) as AppCompatTextView).visibility = View.VISIBLE
                        (itemView.findViewById<View>(R.id.tv_cancel_fee_info) as AppCompatTextView).text =
                            mContext.getString(R.string.before) + " " + hotel.cancellationPoliciesDetails?.tillDate
                    } else {
                        (itemView.findViewById<View>(R.id.tv_cancel_fee_info) as AppCompatTextView).visibility = View.GONE
                    }
                    (itemView.findViewById<View>(R.id.eminityFreeCancelationContainerr) as RelativeLayout).visibility = View.VISIBLE
                    // Only the first policy's toDate is used, so this branch needs at least one
                    // entry in cancellationPolicies.
                    val tillDate: String = (rateList.get(pos).cancellationPolicies.get(0) as CancellationPolicy)
                        .getToDate()
                    System.out.println("TillDate:..." + tillDate)
                    // The date is read as ISO and re-emitted as yyyyMMdd, the pattern
                    // getPaymentDatetoString2 parses, then reformatted as day-of-month plus short
                    // weekday, such as "05 Mon".
                    var outputFormat = Constants.getPaymentDatetoString2("dd EEE", HotelConstants.getRequiredTimeFormat(tillDate,"yyyy-MM-dd'T'HH:mm:ss","yyyyMMdd"))
                    System.out.println("date:..." + outputFormat)
                    (itemView.findViewById<View>(R.id.eminityFreeCancelationText) as AppCompatTextView).setText(
                        mContext.getString(R.string.free_cancelation) + " " + outputFormat)
                } else if (rateList.get(pos).isIs_freeCancellation) {
                    /**
                     * free payathotel cancellation visible....
                     */
                    (itemView.findViewById<View>(R.id.eminityFreeCancelationContainerr) as RelativeLayout).visibility = View.VISIBLE
                } else {
                    (itemView.findViewById<View>(R.id.eminityFreeCancelationContainerr) as RelativeLayout).visibility = View.GONE
                    /**
                     * Non Refundable payathotel cancellation visible....
                     */
                    (itemView.findViewById<View>(R.id.eminityNonRefundContaineer) as LinearLayout).visibility = View.VISIBLE
                }
                // When the rate has policy texts, tapping the free-cancellation container opens a
                // dialog with only the first text. Otherwise the listener is cleared, so a
                // recycled row cannot open an earlier rate's text.
                if (rateList.get(pos).getCancellationPoliciesText().size > 0) {
                    // The list is built at bind time, so the dialog shows the text of the rate
                    // bound when the row was last filled.
                    var cancellationTextList = ArrayList<String>()
                    cancellationTextList.add(rateList.get(pos).getCancellationPoliciesText().get(0).toString())
                    (itemView.findViewById<View>(R.id.eminityFreeCancelationContainerr) as RelativeLayout)
                        .setOnClickListener(
                            View.OnClickListener {
                                // Called on the container before the dialog is built, to guard
                                // against repeated taps opening several dialogs.
                                AppUtils.avoidDoubleClickIcon(itemView.findViewById<RelativeLayout>(R.id.eminityFreeCancelationContainerr))

                                 CancellationPolicyTextDialog(mContext, cancellationTextList)

                            })
                } else {
                    (itemView.findViewById<View>(R.id.eminityFreeCancelationContainerr) as RelativeLayout).setOnClickListener(null)
                }


                // The rate keeps a reference to the row view it was last bound to. Since
                // RecyclerView reuses views, that view can later show another rate.
                rateList.get(pos).setItemView(itemView)
                (itemView.findViewById<View>(R.id.roomQuantity) as HotelRoomSelectNumberPicker).setBusPassCallBack(getBusPassAddCallback(pos))
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    (itemView.findViewById<View>(R.id.innerRoomTypeText) as AppCompatTextView).setText(rateList.get(pos).boardName)
                } else {
                    (itemView.findViewById<View>(R.id.innerRoomTypeText) as AppCompatTextView).setText(rateList.get(pos).boardName)
                }
                // Expedia hotels take the old price from hp_oldMarkedPrice, others from
                // oldMarkedPrice. In Arabic the currency follows the amount with a trailing space,
                // as in "150.00" + currency + " ". Other languages put the currency first, as in
                // currency + " 150.00".
                val oldMarkedPrice: String = if (hotel.supplierName.equals("Expedia", ignoreCase = true)) {
                    if (LocaleHelper.getLanguage(mContext).equals("ar"))
                        (AppUtils.decimalFormatAmountWithTwoDigits(
                            mContext,
                            rateList.get(pos).hp_oldMarkedPrice
                        )
                                + mPreferencesManager!!.displayCurrency + " ")
                    else {
                        (mPreferencesManager!!.displayCurrency + " " + AppUtils.decimalFormatAmountWithTwoDigits(
                            mContext,
                            rateList.get(pos).hp_oldMarkedPrice
                        ))
                    }
                } else {
                    if (LocaleHelper.getLanguage(mContext).equals("ar"))
                        (AppUtils.decimalFormatAmountWithTwoDigits(
                            mContext,
                            rateList.get(pos).oldMarkedPrice
                        )
                                + mPreferencesManager!!.displayCurrency + " ")
                    else
                        (mPreferencesManager!!.displayCurrency + " " + AppUtils.decimalFormatAmountWithTwoDigits(
                            mContext,
                            rateList.get(pos).oldMarkedPrice
                        ))
                }
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    (itemView.findViewById<View>(R.id.oldMarkedPriceText) as AppCompatTextView).setText(oldMarkedPrice)
                } else {
                    (itemView.findViewById<View>(R.id.oldMarkedPriceText) as AppCompatTextView).setText(oldMarkedPrice)
                }
                (itemView.findViewById<View>(R.id.oldMarkedPriceText) as AppCompatTextView).setPaintFlags(
                    (itemView.findViewById<View>(R.id.oldMarkedPriceText) as AppCompatTextView).getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG
                )
                // HotelsPro or Expedia hotels whose supplierType is "PT" are priced from
                // hp_markedPrice; all other hotels use markedPrice. Both branches build the same
                // currency-before or currency-after string as the old price.
                if ((hotel.supplierName.equals(
                        "HotelsPro",
                        ignoreCase = true
                    ) || hotel.supplierName.equals("Expedia", ignoreCase = true))
                    && hotel.supplierType.equals("PT", ignoreCase = true)
                ) {
                    var ss: String? = null
                    ss = if (LocaleHelper.getLanguage(mContext).equals("ar")) {
                        (AppUtils.decimalFormatAmountWithTwoDigits(
                            mContext,
                            rateList.get(pos).hp_markedPrice
                        )
                                + mPreferencesManager!!.getDisplayCurrency()) + " "
                    } else {
                        // makeSectionOfTextBoldblackRed receives the whole price string together
                        // with the currency and the formatted amount that it contains.
                        mPreferencesManager!!.getDisplayCurrency() + " " + AppUtils.decimalFormatAmountWithTwoDigits(
                            mContext,
                            rateList.get(pos).hp_markedPrice
                        )
                    }
                    (itemView.findViewById<View>(R.id.markedPriceText) as AppCompatTextView).text =
                        AppUtils.makeSectionOfTextBoldblackRed(
                            ss,
                            mPreferencesManager?.getDisplayCurrency(),
                            AppUtils.decimalFormatAmountWithTwoDigits(
                                mContext,
                                rateList.get(pos).hp_markedPrice.toDouble()
                            )
                        )
                } else {
                    // The amount is formatted twice, once inside ss and again on its own for the
                    // styling helper. Both results must match for the helper to find the amount in
                    // ss.
                    val ss: String? = if (LocaleHelper.getLanguage(mContext).equals("ar")) {
                        AppUtils.decimalFormatAmountWithTwoDigits(
                            mContext,
                            rateList.get(pos).markedPrice
                        ) + mPreferencesManager!!.displayCurrency + " "
                    } else {
                        mPreferencesManager!!.displayCurrency + " " + AppUtils.decimalFormatAmountWithTwoDigits(
                            mContext,
                            rateList.get(pos).markedPrice
                        )
                    }
                    (itemView.findViewById<View>(R.id.markedPriceText) as AppCompatTextView).text =
                        AppUtils.makeSectionOfTextBoldblackRed(
                            ss,
                            mPreferencesManager?.getDisplayCurrency(),
                            AppUtils.decimalFormatAmountWithTwoDigits(
                                mContext,
                                rateList.get(pos).markedPrice.toDouble()
                            )
                        )
                }


                var strNights: String? = null
                // The stored trip duration is lower-cased in English and "nights" is removed. For
                // example, "3 Nights" becomes "3 ", which trims to 3.
                strNights = if (mPreferencesManager!!.getHotelTripDuration()
                        .lowercase(Locale.ENGLISH)
                        .contains("nights")
                ) {
                    val data: String =
                        mPreferencesManager!!.getHotelTripDuration().lowercase(Locale.ENGLISH)
                    data.replace("nights", "")
                } else {
                    mPreferencesManager!!.getHotelTripDuration()
                }

                // The parsed number picks the plural or singular label: 3 gives "/ 3 " plus the
                // nights string, and 1 gives "/ 1 " plus the night string. The trimmed text must
                // be a plain integer for toInt to succeed.
                if (strNights!!.trim().toInt() > 1) {
                    strNights = "/ " +  AppUtils.formatNumber(strNights.trim().toInt()) + " " + mContext.getString(R.string.nights)
                }
                else
                {
                    strNights = "/ " + AppUtils.formatNumber(strNights.trim().toInt()) + " " + mContext.getString(R.string.night)
                }
                (itemView.findViewById<View>(R.id.innerBedsPricefornights) as AppCompatTextView).text =
                    strNights
                if (rateList.get(pos).cancellationPoliciesText != null) {
                    if (rateList.get(pos).cancellationPoliciesText.size > 0) {
                        var data: String =
                            rateList.get(pos).cancellationPoliciesText.get(0) as String
                        if (LocaleHelper.getLanguage(mContext)
                                .equals("ar", ignoreCase = true)
                        ) data =
                            rateList.get(pos).cancellationPoliciesTextAr.get(0) as String
                        if (rateList.get(pos).cancellationPoliciesText.size > 1) {
                            val sb = StringBuilder()
                            sb.append(data).append("   ")
                            data = sb.toString()
                            val text = SpannableStringBuilder(data)
                            val imageSpan = ImageSpan(
                                mContext,
                                R.drawable.ic_cancdown
                            )
                            text.setSpan(
                                imageSpan,
                                data.length - 1,
                                data.length,
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE
                            )
                        }
                    }
                }
                // Spaces are removed and case is ignored before comparing, so "Bed and Breakfast"
                // becomes "BedandBreakfast" and matches "BEDANDBREAKFAST". Only the five listed
                // board names show the breakfast badge.
                if (rateList.get(pos).boardName.replace(" ", "")
                        .equals("BEDANDBREAKFAST", ignoreCase = true) ||
                    rateList.get(pos).boardName.replace(" ", "")
                        .equals("BreakfastEnglish", ignoreCase = true) ||
                    rateList.get(pos).boardName.replace(" ", "")
                        .equals("BreakfastContinental", ignoreCase = true) ||
                    rateList.get(pos).boardName.replace(" ", "")
                        .equals("HALFBOARD", ignoreCase = true) ||
                    rateList.get(pos).boardName.replace(" ", "")
                        .equals("FULLBOARD", ignoreCase = true)
                ) {
                    (itemView.findViewById<View>(R.id.eminityBreakfastContainer) as LinearLayout).visibility =
                        View.VISIBLE
                } else {
                    (itemView.findViewById<View>(R.id.eminityBreakfastContainer) as LinearLayout).visibility =
                        View.GONE
                }
            }

        }

    /**
     * The returned callback ignores its position and value arguments and always acts on the
     * captured ratePosition in rateList.
     */
    private fun getBusPassAddCallback(ratePosition: Int) = object : HotelRoomSelectNumberPicker.GetBusPassAddCallback {
        override fun getIncrementPositionCallBack(position: Int, value: Int) {
            // The rate in rateList is always incremented first. Its new quantity is then added to,
            // or copied into, the selection list for parentPos.
            rateList.get(ratePosition).quantity = rateList.get(ratePosition).quantity + 1
            // The first selection under parentPos creates a new ArrayList holding the same Rate
            // object.
            if (!selectedRatesMap.containsKey(parentPos)) {
                val rList: MutableList<Rate> = ArrayList<Rate>()
                rList.add(rateList.get(ratePosition))
                selectedRatesMap.put(parentPos, rList)
            } else {
                // The cast needs the stored list to be an ArrayList, which the branch above
                // ensures for lists it creates.
                val rList: ArrayList<Rate> =
                    selectedRatesMap.get(parentPos) as ArrayList<Rate>

                // Rates are matched by rateIndexId ignoring case. The loop does not stop early, so
                // if several entries match, the last one is updated.
                var isRateAvail = -1
                for (i in rList.indices) {
                    if (rList.get(i).rateIndexId
                            .equals(rateList.get(ratePosition).rateIndexId, ignoreCase = true)
                    ) {
                        isRateAvail = i
                    }
                }

                // A rate not yet in the list is added. A rate already there takes the rateList
                // quantity; for example, a rate going from 1 to 2 sets the listed entry to 2.
                if (isRateAvail == -1) {
                    rList.add(rateList.get(ratePosition))
                } else rList.get(isRateAvail).quantity = rateList.get(ratePosition).quantity
                selectedRatesMap.put(parentPos, rList)
            }
            // true tells the parent callback this was an increment; it receives the rate from
            // rateList, not the list entry.
            getSelectedRoomsCallback.getSelectedRoomsQuantity(rateList.get(ratePosition), true)
        }

        override fun getDecrementPositionCallBack(position: Int, value: Int) {
            // With no selection list for parentPos, nothing changes and the parent callback is not
            // called.
            if (selectedRatesMap.containsKey(parentPos)) {
                val rList: ArrayList<Rate> =
                    selectedRatesMap.get(parentPos) as ArrayList<Rate>

                // Only the first matching rateIndexId is changed, and then the loop stops. The
                // change is made on the listed Rate, not on rateList's entry by position.
                for (rate in rList) {
                    if (rate.rateIndexId
                            .equals(rateList.get(ratePosition).rateIndexId, ignoreCase = true)
                    ) {
                        // A quantity of 2 drops to 1, while 1 or less is set to 0, so a quantity
                        // never goes below zero. A rate at 0 stays in the list.
                        if (rate.quantity > 1) {
                            rate.quantity = rate.quantity - 1
                        } else rate.quantity = 0
                        break
                    }
                }

                // false marks a decrement. It is sent whenever the list for parentPos exists, even
                // if no rate matched.
                getSelectedRoomsCallback.getSelectedRoomsQuantity(rateList.get(ratePosition), false)
            }
        }
    }

    }
