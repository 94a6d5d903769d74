package com.app.rehlat.hotels.hotelDetails

import android.annotation.SuppressLint
import android.content.Context
import android.os.AsyncTask
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.app.rehlat.R
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.common.utils.HotelWebengageEventsTracking
import com.app.rehlat.hotels.hotelDetails.model.DeepLinkRoomsList
import com.app.rehlat.hotels.hotelDetails.model.DeeplinkHotelCheckRates
import com.app.rehlat.hotels.hotelDetails.model.DeeplinkRate
import com.app.rehlat.hotels.hotelDetails.model.HotelCheckRates
import com.app.rehlat.hotels.hotelDetails.model.Rate
import com.app.rehlat.hotels.hotelDetails.model.RoomsList
import com.app.rehlat.hotels.hotelDetails.view.HotelDetailsView
import com.app.rehlat.hotels.hotelSRP.dto.Hotel
import com.google.gson.Gson

class HotelDetailsActivity : FragmentActivity(), HotelDetailsView, CallBackUtils.HotelsChangeDateCallback {
    private var selectedRateListReq: ArrayList<Rate> = ArrayList()
    private var selectedRateReq: Rate? = null
    private var mPreferencesManager: PreferencesManager?=null
    private var mContext: Context ?= null
    private var hotel: Hotel?=null
    private var srpBasePrice: String = ""
    private var hotelRoomSelectResponseTime: Long = 0
    private fun webEngageBookingSummaryEvent(leftFareIncreased: String,
                                             fareIncreasedValue: Double,
                                             fareDifferenceValue: Double,
                                             clicksAction: String,
                                             actionBasis: String,
                                             currentRoomTypeSelected: String)
    {
        // Starts as non-refundable and only ever flips to refundable, never back.
        var refundable: String = (getString(R.string.non_refundable))
        // Supplier match ignores case; a null supplier name falls through to the all-rooms scan
        // below.
        if(hotel?.supplierName?.contains("HotelsPro", true) == true)
        {
            // HotelsPro: refundable when the first rate of the first room carries taxes and cancellation policies
            if (hotel!=null && hotel!!.roomsList!=null && hotel!!.roomsList.size>0
                && hotel!!.roomsList[0].rates[0]!=null && hotel!!.roomsList[0].rates[0].taxesAndFeesAmount!=null
                && hotel!!.roomsList[0].rates[0].cancellationPolicies!=null
                && hotel!!.roomsList[0].rates[0].cancellationPolicies!!.size>0){
                refundable = (getString(R.string.refundable))
            }
        }
        else
        {
            if (hotel!=null && hotel!!.roomsList!=null && hotel!!.roomsList.size>0)
            {
                // Any single rate in any room with a non-empty cancellation policy list marks the
                // whole hotel refundable. Later rates cannot undo it, so the scan does not need to
                // stop early.
                for (i in 0..(hotel!!.roomsList.size-1))
                {
                    for (k in 0..(hotel!!.roomsList[i].rates.size-1))
                    {
                        if (hotel!!.roomsList[i].rates[k].cancellationPolicies!=null && hotel!!.roomsList[i].rates[k].cancellationPolicies!!.size>0){
                            refundable = (getString(R.string.refundable))
                        }
                    }
                }
            }
        }
        val finalProductPrice: Double
        var roomName = ""
        if (hotel?.roomsList?.isNotEmpty() == true)
        {
            roomName = hotel?.roomsList?.get(0)?.name ?: ""
            if ((hotel?.roomsList?.get(0)?.rates?.isNotEmpty() == true))
                // Price comes only from the first rate of the first room: base plus tax, with a
                // missing part counted as 0. For example, base 100.0 and tax 15.5 give 115.5; an
                // empty rooms or rates list gives 0.0.
                finalProductPrice = (hotel?.roomsList?.get(0)?.rates?.get(0)?.wego_base_amount ?: 0.0) + (hotel?.roomsList?.get(0)?.rates?.get(0)?.wego_tax_amount ?: 0.0)
            else
                finalProductPrice = 0.0
        }
        else
        {
            finalProductPrice = 0.0
        }
        // mPreferencesManager must be set before this runs, or the call throws. The SRP base price
        // below is parsed only when non-empty, so "" becomes 0.0, but a non-numeric string throws
        // NumberFormatException.
        HotelWebengageEventsTracking.hotelBookingSummaryWebengageEvent(mPreferencesManager!!,
            hotel?.hotelName ?: "",
            hotel?.hotelCode ?: "",
            hotel?.cityName ?: "",
            hotel?.countryName ?: "",
            finalProductPrice,
            refundable,
            leftFareIncreased,
            fareIncreasedValue,
            fareDifferenceValue,
            clicksAction,
            roomName,
            actionBasis,
            currentRoomTypeSelected,
            hotel?.rating?.toDouble() ?: 0.0,
            if (srpBasePrice.isNotEmpty()) srpBasePrice.toDouble() else 0.0,
            hotelRoomSelectResponseTime
        )
    }

    private fun callCheckRatesApi()
    {
        // HotelsPro checks a single selected rate, while other suppliers send the whole selected
        // list. A HotelsPro hotel with no single rate falls through to the list branch.
        // supplierName must be non-null here, or the call throws.
        if (hotel!!.supplierName!!.contains("HotelsPro", true) && selectedRateReq!=null)
        {
            methodForCheckRatesReqCall(selectedRateReq!!)
        }
        else if (selectedRateListReq.size>0)
        {
            methodForCheckRatesReqCall(selectedRateListReq)
        }
        else
        {
            // Reached when nothing is selected, so no check-rates request is made.
            Toast.makeText(mContext, mContext?.getString(R.string.please_select_rooms), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Reports the rates currently chosen, so the caller can track how many rooms are selected.
     */
    interface RoomSelectingCountCallback {
        fun roomCount(rateList: List<Rate>)
    }

    // Converts the hotel to its deeplink check-rates form and stores the JSON in preferences.
    @SuppressLint("StaticFieldLeak")
    inner class HotelToJsonAsync(val hotel: HotelCheckRates) : AsyncTask<Void, Int, String>() {

        /**
         * Runs off the main thread and builds a fresh deeplink object field by field from the
         * check-rates hotel. The JSON therefore holds only the fields copied here.
         */
        override fun doInBackground(vararg params: Void): String {
            val deepLinkHotel = DeeplinkHotelCheckRates()
            deepLinkHotel.code=hotel.code
            deepLinkHotel.hotelName=hotel.hotelName
            deepLinkHotel.address=hotel.address
            deepLinkHotel.lat=hotel.lat
            deepLinkHotel.lon=hotel.lon
            deepLinkHotel.identifier=hotel.identifier
            deepLinkHotel.image=hotel.image
            deepLinkHotel.area=hotel.area
            deepLinkHotel.propertyType=hotel.propertyType
            deepLinkHotel.taRating=hotel.taRating
            deepLinkHotel.checkIn=hotel.checkIn
            deepLinkHotel.checkOut=hotel.checkOut
            deepLinkHotel.hotelCode=hotel.hotelCode
            deepLinkHotel.categoryName=hotel.categoryName
            deepLinkHotel.destinationCode=hotel.destinationCode
            deepLinkHotel.destinationName=hotel.destinationName
            deepLinkHotel.category=hotel.category
            deepLinkHotel.starRating=hotel.starRating
            deepLinkHotel.supHotelcode=hotel.supHotelcode
            deepLinkHotel.hotelBookingId=hotel.hotelBookingId
            deepLinkHotel.supplier=hotel.supplier
            deepLinkHotel.supplierName=hotel.supplierName
            deepLinkHotel.finalPrice=hotel.finalPrice
            deepLinkHotel.hotelRefernces=hotel.hotelRefernces
            deepLinkHotel.hotelDiscountRate=hotel.hotelDiscountRate
            deepLinkHotel.hotelDiscountType=hotel.hotelDiscountType
            deepLinkHotel.hotelCurrency=hotel.hotelCurrency
            deepLinkHotel.countryName=hotel.countryName
            deepLinkHotel.provisionKey=hotel.provisionKey
            deepLinkHotel.cancelletionPolicy=hotel.cancelletionPolicy
            deepLinkHotel.promotions=hotel.promotions
            deepLinkHotel.amenities=hotel.amenities
            deepLinkHotel.contents=hotel.contents
            deepLinkHotel.thumbNails=hotel.thumbNails
            deepLinkHotel.extraTaxesAndPrices=hotel.extraTaxesAndPrices
            // Always set to a list, even when the source has no rooms. By default Gson omits null
            // fields, so this keeps "roomsList" present as an empty array.
            val deepLinkRoomsLists: ArrayList<DeepLinkRoomsList> = ArrayList<DeepLinkRoomsList>()
            if (hotel.roomsList!=null && hotel.roomsList.size>0)
            {
                for (roomsList in hotel.roomsList) {
                    val deepRoomsList = DeepLinkRoomsList()
                    deepRoomsList.code = roomsList.code
                    deepRoomsList.name = roomsList.name
                    deepRoomsList.hotelImageUrl = roomsList.hotelImageUrl
                    deepRoomsList.image = roomsList.image
                    val rateList: ArrayList<DeeplinkRate> = ArrayList<DeeplinkRate>()
                    // Each room's rates are rebuilt in their original order, so rate positions in
                    // the JSON match the source room.
                    for (rate in roomsList.rates) {
                        val deepLinkRate = DeeplinkRate()
                        deepLinkRate.rateKey = rate.rateKey
                        deepLinkRate.rateClass = rate.rateClass
                        deepLinkRate.net = rate.net
                        deepLinkRate.isCancellationPolocyClick = rate.isCancellationPolocyClick
                        deepLinkRate.allotment = rate.allotment
                        deepLinkRate.boardCode = rate.boardCode
                        deepLinkRate.boardName = rate.boardName
                        deepLinkRate.adults = rate.adults
                        deepLinkRate.children = rate.children
                        deepLinkRate.childrenAges = rate.childrenAges
                        deepLinkRate.markedPrice = rate.markedPrice
                        deepLinkRate.hp_markedPrice = rate.hp_markedPrice
                        deepLinkRate.oldMarkedPrice = rate.oldMarkedPrice
                        deepLinkRate.isIs_paylater = rate.isIs_paylater
                        deepLinkRate.paylater_deadline = rate.paylater_deadline
                        deepLinkRate.cancellationPolicies = rate.cancellationPolicies
                        deepLinkRate.cancellationPoliciesText = rate.cancellationPoliciesText
                        deepLinkRate.cancellationPoliciesTextAr = rate.cancellationPoliciesTextAr
                        deepLinkRate.offers = rate.offers
                        deepLinkRate.roomNumber = rate.roomNumber
                        deepLinkRate.roomId = rate.roomId
                        deepLinkRate.wego_base_amount = rate.wego_base_amount
                        deepLinkRate.wego_tax_amount = rate.wego_tax_amount
                        deepLinkRate.isRoomNumberAdded = rate.isRoomNumberAdded
                        deepLinkRate.rateIndexId = rate.rateIndexId
                        deepLinkRate.isReadMoreClick = rate.isReadMoreClick
                        deepLinkRate.maxQuauntity = rate.maxQuauntity
                        deepLinkRate.quantity = rate.quantity
                        deepLinkRate.taxesAndFeesAmount = rate.taxesAndFeesAmount
                        deepLinkRate.roomName = rate.roomName
                        deepLinkRate.count = rate.count
                        deepLinkRate.isSelected = rate.isSelected
                        deepLinkRate.roomType = rate.roomType
                        deepLinkRate.code = rate.code
                        deepLinkRate.roomId = rate.roomId
                        rateList.add(deepLinkRate)
                    }
                    deepRoomsList.rates = rateList
                    deepRoomsList.supportedCriteria = roomsList.supportedCriteria
                    deepRoomsList.setSlideDown(roomsList.isSlideDown)
                    deepLinkRoomsLists.add(deepRoomsList)
                }
            }
            deepLinkHotel.roomsList = deepLinkRoomsLists
            deepLinkHotel.mealsType=hotel.mealsType
            deepLinkHotel.rateComments=hotel.rateComments
            deepLinkHotel.ta=hotel.ta
            deepLinkHotel.checkInTime=hotel.checkInTime
            deepLinkHotel.checkOutTime=hotel.checkOutTime
            deepLinkHotel.couponCode=hotel.couponCode
            deepLinkHotel.couponDesc_EN=hotel.couponDesc_EN
            deepLinkHotel.couponDesc_AR=hotel.couponDesc_AR
            deepLinkHotel.couponDiscountValue=hotel.couponDiscountValue
            deepLinkHotel.couponDiscountType=hotel.couponDiscountType
            deepLinkHotel.couponMaxDiscountValue=hotel.couponMaxDiscountValue
            deepLinkHotel.couponWalletPointValue=hotel.couponWalletPointValue
            deepLinkHotel.couponFailMsg_EN=hotel.couponFailMsg_EN
            deepLinkHotel.couponFailMsg_AR=hotel.couponFailMsg_AR

            // Gson serializes by reflection, so the JSON keys follow the field names of the
            // deeplink classes.
            val gson = Gson()
            val json: String = gson.toJson(deepLinkHotel)
            return json
        }

        /**
         * Runs on the main thread after serialization. It replaces any JSON stored by an earlier
         * run, and mPreferencesManager must be non-null by then.
         */
        override fun onPostExecute(hotelJosn: String) {
            super.onPostExecute(hotelJosn)
            mPreferencesManager!!.deeplinkHotelCheckRateJsonJsonObject = hotelJosn
        }
    }

}
