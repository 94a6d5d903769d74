package com.app.rehlat.hotels.hotelDetails

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity

import com.app.rehlat.R
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.home.dto.Room
import com.app.rehlat.hotels.hotelDetails.model.HotelPropertyFee
import com.app.rehlat.hotels.hotelDetails.model.Rate
import com.app.rehlat.hotels.hotelDetails.view.HotelDetailsView
import com.app.rehlat.hotels.hotelSRP.dto.Hotel

/**
 * Hotel details screen. Room selections arrive through the callback below, which refreshes the
 * footer price, tax line and continue state.
 */
class HotelDetailsActivity : FragmentActivity(),
    HotelDetailsView, CallBackUtils.HotelsChangeDateCallback {

    private var mPreferencesManager: PreferencesManager? = null

    var shimmerList: ListView? = null
    private var hotel: Hotel? = null
    private var mActivity: Activity? = null
    private var mContext: Context? = null
    var reviewYesOrNo = "No"
    var finalPrice = 0.0
    var fnlPrice = 0.0
    var supplierName = "HotelBeds"
    var roomName = ""
    private var originalSelectedRoomList: ArrayList<Room>? = null
    var isModifyRoomsShow = false
    private var selectedRateReq: Rate? = null
    private var selectedRateListReq: ArrayList<Rate> = ArrayList()
    private var rateHotelPrice = ""
    private var propertyCurrency = ""
    var selectRoomSelected = false
    var propertyFee = 0.0
    var taxesFee = 0.0
    private var hotelPropertyFee: HotelPropertyFee? = null
    /**
     * Both are recomputed from scratch on every non-empty list selection, so they always reflect
     * only the latest selection.
     */
    var totalAmount = 0.0
    var totalSrpDisc = 0.0

    interface RoomSelectingCountCallback {
        fun roomCount(rateList: List<Rate>)
    }

    /**
     * Two overloads: a list of rates for a multi-room selection, and a single rate. Only the list
     * form applies the SRP discount.
     */
    private var roomSelectingCountCallback: CallBackUtils.RoomSelectingCountCallback = object : CallBackUtils.RoomSelectingCountCallback {

        override fun roomCount(rateList: List<Rate>) {
            // An empty list only hides the footer. Totals, fees and the stored selection keep
            // their previous values.
            if (rateList.size > 0) {
                findViewById<LinearLayout>(R.id.hotel_details_footer_continue).visibility = View.VISIBLE
                selectRoomSelected = true
                // Requires originalSelectedRoomList to be set before any selection arrives, or
                // this throws.
                val getAllRoomCounts = originalSelectedRoomList!!.size
                val getSelectedRoomCounts = rateList.size
                // Reset before summing so repeated callbacks replace the totals instead of adding
                // to them.
                totalAmount = 0.0
                taxesFee = 0.0
                for (rate in rateList) {
                    if (hotel?.supplierName.equals("Expedia", ignoreCase = true)) {
                        totalAmount +=  (rate.wego_base_amount?:0.0)
                    } else {
                        totalAmount += (rate.wego_base_amount?:0.0)
                    }
                    taxesFee += rate.wego_tax_amount.toDouble()
                }
                // The discount is computed from the tax-inclusive sum but is subtracted only from
                // the base shown. For example, base 100 and tax 20 pass 120 in, and the footer
                // shows 100 minus that discount, with tax listed separately.
                totalSrpDisc = calculateSrpDiscount(totalAmount + taxesFee)
                val tvHtlPrice = findViewById<AppCompatTextView>(R.id.hotel_details_hotel_bedsfooter_total_fare_txt)
                tvHtlPrice!!.visibility = View.VISIBLE
                // Arabic places the amount before the currency. Other languages put the currency
                // first.
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true))
                {
                        val roomPrice = AppUtils.decimalFormatAmountWithTwoDigits(mContext,totalAmount-totalSrpDisc)
                        val roomRate = "$roomPrice ${mPreferencesManager!!.displayCurrency}"
                        findViewById<AppCompatTextView>(R.id.hotel_details_hotel_bedsfooter_total_fare_txt)?.text = roomRate
                        findViewById<AppCompatTextView>(R.id.tv_tax_fees).text = " + ${AppUtils.decimalFormatAmountWithTwoDigits(mContext,taxesFee)} ${mPreferencesManager!!.displayCurrency}  ${mContext!!.getString(R.string.taxes_service_fee)} "
                }
                else{
                    val roomPrice = "${mPreferencesManager!!.displayCurrency} ${
                        AppUtils.decimalFormatAmountWithTwoDigits(mContext,totalAmount-totalSrpDisc)
                    }"
                    findViewById<AppCompatTextView>(R.id.hotel_details_hotel_bedsfooter_total_fare_txt)?.text = roomPrice
                    findViewById<AppCompatTextView>(R.id.tv_tax_fees).text = " + ${mPreferencesManager!!.displayCurrency} ${AppUtils.decimalFormatAmountWithTwoDigits(mContext,taxesFee)}  ${mContext!!.getString(R.string.taxes_service_fee)} "
                }
                // Copies the list so later changes to the caller's list don't alter the stored
                // selection.
                selectedRateListReq = ArrayList(rateList)
                // Undiscounted total as text. For example, 100 + 20 gives "120.0".
                rateHotelPrice = (totalAmount + taxesFee).toString()
                if (selectedRateListReq.size > 0) {
                    findViewById<AppCompatTextView>(R.id.hotel_details_continue_room_text).isClickable = true
                    if (findViewById<AppCompatTextView>(R.id.hotel_details_continue_room_text).isClickable) {
                        selectRoomSelected = true
                    }
                    // The currency comes from the first rate only, so it assumes all selected
                    // rates share one currency.
                    propertyCurrency = selectedRateListReq[0].propertyCurrency?:""
                    // Reset before summing for the same reason as the totals above.
                    propertyFee = 0.0
                    for (propFee in selectedRateListReq) {
                        propertyFee += propFee.propertyfee.toDouble()
                    }
                    hotelPropertyFee = HotelPropertyFee(propertyFee, propertyCurrency)
                } else {
                    selectRoomSelected = false

                    findViewById<AppCompatTextView>(R.id.hotel_details_continue_room_text).isClickable = false
                }
                // The screen is tracked again on every selection change, not once per visit.
                val fireBaseAnalyticsTracker = FireBaseAnalyticsTracker(mActivity!!)
                fireBaseAnalyticsTracker.trackCurrentScreen("Hotel Select Room_Beds")
            } else
                findViewById<LinearLayout>(R.id.hotel_details_footer_continue).visibility = View.GONE
        }

        // The single-rate path shows the raw base amount with no discount. It stores only
        // selectedRateReq and leaves totalAmount, taxesFee and selectedRateListReq untouched.
        override fun roomCount(
            rate: Rate) {
            selectRoomSelected = true
            val roomPrice = if(hotel?.supplierName.equals("Expedia", ignoreCase = true)) {
                rate.wego_base_amount
            } else {
                rate.wego_base_amount
            }

            val taxPrice = rate.wego_tax_amount
            val tvHtlPrice = findViewById<AppCompatTextView>(R.id.hotel_details_hotel_bedsfooter_total_fare_txt)
            tvHtlPrice!!.visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true))
            {
                    val roomRate = "${AppUtils.decimalFormatAmountWithTwoDigits(mContext,roomPrice)} ${mPreferencesManager!!.displayCurrency}"
                    val taxes = AppUtils.decimalFormatAmountWithTwoDigits(mContext,taxPrice.toDouble())
                    findViewById<AppCompatTextView>(R.id.hotel_details_hotel_bedsfooter_total_fare_txt)?.text =
                        roomRate
                    findViewById<AppCompatTextView>(R.id.tv_tax_fees).text =" + ${taxes} ${mPreferencesManager!!.displayCurrency} ${mContext!!.getString(R.string.taxes_service_fee)} "


            }
            else{
                    val roomRate = "${mPreferencesManager!!.displayCurrency} ${AppUtils.decimalFormatAmountWithTwoDigits(mContext,roomPrice) }"
                    val taxes =AppUtils.decimalFormatAmountWithTwoDigits(mContext,taxPrice.toDouble())
                    findViewById<AppCompatTextView>(R.id.hotel_details_hotel_bedsfooter_total_fare_txt)?.text =
                        roomRate
                    findViewById<AppCompatTextView>(R.id.tv_tax_fees).text =" + ${mPreferencesManager!!.displayCurrency} ${taxes}  ${mContext!!.getString(R.string.taxes_service_fee)} "

            }
            selectedRateReq = rate
            rateHotelPrice = (roomPrice + taxPrice.toDouble()).toString()
            if (selectedRateListReq != null) {
                findViewById<AppCompatTextView>(R.id.hotel_details_continue_room_text).isClickable = true
                if (findViewById<AppCompatTextView>(R.id.hotel_details_continue_room_text).isClickable) {
                    selectRoomSelected = true
                }
            } else {
                selectRoomSelected = false
                findViewById<AppCompatTextView>(R.id.hotel_details_continue_room_text).isClickable = false
            }
            val fireBaseAnalyticsTracker = FireBaseAnalyticsTracker(mActivity!!)
            fireBaseAnalyticsTracker.trackCurrentScreen("Hotel Select Room_Beds")
            // The footer is shown unconditionally here, unlike the list path, where an empty list
            // hides it.
            findViewById<LinearLayout>(R.id.hotel_details_footer_continue).visibility = View.VISIBLE
        }
    }
}
