package com.app.rehlat.hotels.hotelDetails

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.app.rehlat.R
import com.app.rehlat.common.analytics.FirebaseConstants
import com.app.rehlat.common.analytics.HotelsFirebaseAnalyticsTracker
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.common.utils.HotelWebengageEventsTracking
import com.app.rehlat.hotels.hotelBookingSummary.ui.HotelBookingSummaryActivity
import com.app.rehlat.hotels.hotelDetails.model.HotelCheckRates
import com.app.rehlat.hotels.hotelDetails.model.HotelPropertyFee
import com.app.rehlat.hotels.hotelDetails.view.HotelDetailsView
import com.app.rehlat.hotels.hotelSRP.dto.Hotel
import com.app.rehlat.utils.CrossFadeUtils
import com.app.rehlat.utils.DebugUtil
import org.json.JSONObject
import java.util.ArrayList
import java.util.Date
import java.util.Scanner

// This part of the HotelDetailsActivity class holds the handler that runs once room rates
// come back: it totals prices and policy counts, then records analytics and opens either
// a fare-change dialog, a cancellation-policy dialog, or the booking summary.
//
// Members used here but declared in other parts:
//   fun getSupplierName(): String
//   fun setSupplierName(supplierName: String)
//   fun hideRatesProgress()
//   private fun hotelFareJumpPopUpEvent(chooseDifferentRoom: String, proceed: String, fareJump: Double, newTotalPrice: Double)
//   private fun hotelProfileScreenEvent(checkRatesPrice: Double, result: HotelCheckRates)
//   private fun selectRoomFirebaseEventCalling(hotel: Hotel, selectedType: String)
//   private fun callingRoomtypeWebEngageEvent()
//   private fun cancellationPolicyInformationDialog(finalAmount: Int, oldSize: Int): Dialog
//   private fun webEngageBookingSummaryEvent(fareIncreased: String, fareIncreasedValue: Double, fareDifferenceValue: Double, policyChange: String, userAction: String, soldOutRooms: String)
//   inner class HotelToJsonAsync : AsyncTask<Void, Int, String>
class HotelDetailsActivity : FragmentActivity(), HotelDetailsView,
    CallBackUtils.HotelsChangeDateCallback {

    private var hotel: Hotel? = null
    private var hotelName: String?=null
    private var aminitiesListStr = ""
    private var bundle: Bundle? = null
    private var mActivity: Activity? = null
    private var mContext: Context? = null
    private var mPreferencesManager: PreferencesManager? = null

    private var hotelProfileJson: JSONObject? = null
    private var hotelPropertyFee: HotelPropertyFee? = null
    private var hotelRoomSelectResponseTime: Long = 0
    private var diff: Long = 0
    // Profile Params
    private var profileResponseTime = Date()
    private var srpResponseTime = ""
    private var hotelProfileResponseTime = ""
    private var reviewYesOrNo = "No"
    private var supplierName = "HotelBeds"
    private var srpBasePrice = ""
    private var srpCouponName = ""
    private var srpCouponDisc = ""
    private var roomName = ""
    private var isAmenities = "No"
    private var finalPrice = 0.0
    private var fnlPrice = 0.0
    private var cancellationPolicyTextArr: ArrayList<String> = ArrayList()
    private var cancellationPolicySize = 0
    private var supplierId = ""
    private var hotelCode = ""
    private var cancellYesOrNo = "No"
    private var sourceType: String? = ""
    private var comingFromSrp = true

    /**
     * Runs when room rates come back. It totals the price of every rate in every room and counts
     * their cancellation policies. A higher total than fnlPrice shows the fare-change dialog
     * first. Otherwise, a different policy count than cancellationPolicySize shows the policy
     * dialog. If neither applies, it goes straight to the booking summary. result.roomsList must
     * be non-null and non-empty, because later steps index its first room.
     */
    override fun setRatesSuccessResponse(result: HotelCheckRates) {
        var total = 0.0
        val difference: Double

        // diff keeps the elapsed milliseconds since profileResponseTime, and the stored time is
        // whole seconds, truncated. For example, 4,500 ms gives diff 4500 and a stored time of 4.
        hotelRoomSelectResponseTime = ((Date().time - profileResponseTime.time).also { diff = it }/ 1000)
        result.toString()
        var cancelPolicySize = 0
        var strickPrice = 0f
        var oldSrPrice : Double?
        var oldRatePrice : Double
        var newRatePrice : Double
        for (i in 0 until result.roomsList!!.size) {
            val room = result.roomsList!![i]
            var j = 0
            while (j <room.rates!!.size ) {
                // This tests the supplier name in the response, before lines further down
                // overwrite result.supplierName with the hotel's. Moving that overwrite above this
                // loop would change which price field is summed.
                if(result.supplierName.equals("Expedia", ignoreCase = true)|| result.supplierName.equals("HotelsPro", ignoreCase = true)){
                    total += room.rates!![j].hp_markedPrice!!
                }else{
                    total += room.rates!![j].markedPrice!!
                }
                j++
            }
            // Only positive old prices count toward the strike-off, and only where the old price
            // beats the new one. Old 120 and new 100 adds 20, while a rate that rose adds nothing.
            // This uses markedPrice for every supplier, unlike the total above.
            for (indexRoom in room.rates!!.indices){
                if(room.rates!![indexRoom].cancellationPolicies != null)
                    cancelPolicySize+=room.rates!![indexRoom].cancellationPolicies!!.size
                oldSrPrice = room.rates!![indexRoom].oldMarkedPrice
                if (oldSrPrice != null && oldSrPrice!!.toDouble() > 0) {
                    if(room.rates!![indexRoom].oldMarkedPrice!!.toDouble() > room.rates!![indexRoom].markedPrice!!.toDouble()){
                        oldRatePrice = room.rates!![indexRoom].oldMarkedPrice!!.toDouble()
                        newRatePrice = room.rates!![indexRoom].markedPrice!!.toDouble()
                        val strickOffPrice = oldRatePrice-newRatePrice
                        strickPrice+=strickOffPrice.toFloat()
                    }
                }
            }
        }
        // The strike-off is the sum over all rates of all rooms, stored as a Float.
        mPreferencesManager!!.searchedHotelStrikeOffPrice = strickPrice
        DebugUtil.debugMessage(
            "",
            "---------PRICE COMPARISSION--->>>$finalPrice--->>$total"
        )
        // Takes the first run of digits in the rating text as the category. "4 stars" gives 4 and
        // "4.5" gives 4, since the dot acts as a delimiter. Text with no digits, or a number too
        // large for an Int, makes nextInt throw, and the category becomes 0. A null hotel or
        // rating also gives 0.
        val category: Int = if (hotel?.rating != null) {
            val `in` =
                Scanner(hotel!!.rating!!).useDelimiter("[^0-9]+")
            try {
                `in`.nextInt()
            } catch (e: Exception) {
                0
            }
        } else {
            0
        }

        // fromDate tolerates a null hotelProfileJson, but the next line does not, so a null object
        // still throws there. getString throws if either key is absent.
        val fromDate = hotelProfileJson?.getString("CheckInDate")
        val toDate = hotelProfileJson!!.getString("CheckOutDate")

        // These overwrite the response's own dates and supplier fields with the hotel's before
        // anything is stored or sent on.
        result.checkIn = fromDate
        result.checkOut = toDate
        result.supplier = hotel!!.supplier
        result.supplierName = hotel!!.supplierName
        val bundle = Bundle()
        // The English name is written first so that an Arabic locale can replace it only when an
        // Arabic name exists. If both are null, the key is left out and deeplinkHotelName keeps
        // its earlier value.
        if(hotel?.hotelName!=null){
            bundle.putString("hotelname", hotel?.hotelName)
            mPreferencesManager!!.deeplinkHotelName = hotel?.hotelName
        }
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)){
            if(hotel?.hotelName_Ar!=null){
                bundle.putString("hotelname", hotel?.hotelName_Ar)
                mPreferencesManager!!.deeplinkHotelName = hotel?.hotelName_Ar
            }
        }
        // A missing English address becomes "", and the Arabic address, when present under an
        // Arabic locale, replaces it.
        if(hotel?.address!=null){
            bundle.putString("hoteladdress", hotel?.address)
            mPreferencesManager!!.deeplinkHotelAddress = hotel?.address
        }else{
            mPreferencesManager!!.deeplinkHotelAddress = ""
            bundle.putString("hoteladdress", "")
        }
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)){
            if(hotel?.address_Ar!=null){
                bundle.putString("hoteladdress", hotel?.address_Ar)
                mPreferencesManager!!.deeplinkHotelAddress = hotel?.address_Ar
            }
        }
        bundle.putString("hotel_source_type", sourceType)
        bundle.putInt("category", category)
        mPreferencesManager!!.deeplinkHotelRating =category
        bundle.putString("hotelcheckin", fromDate)
        mPreferencesManager!!.deeplinkHotelCheckinDate = fromDate
        bundle.putString("hotelcheckout", toDate)
        mPreferencesManager!!.deeplinkHotelCheckoutDate = toDate
        bundle.putString("hotelcheckintime", hotel!!.checkInTime)
        mPreferencesManager!!.deeplinkHotelCheckinTime = hotel!!.checkInTime
        bundle.putString("hotelcheckouttime", hotel!!.checkOutTime)
        mPreferencesManager!!.deeplinkHotelCheckoutTime = hotel!!.checkOutTime

        if(hotel?.imageUrl!=null){
            bundle.putString("hotelimageurl", hotel?.imageUrl)
            mPreferencesManager!!.deeplinkHotelImageUrl = hotel?.imageUrl
        }else{
            bundle.putString("hotelimageurl", "")
            mPreferencesManager!!.deeplinkHotelImageUrl = ""
        }

        if(hotel?.price!=null){
            bundle.putDouble("hoteltotalprice", hotel?.price!!)
            mPreferencesManager!!.deeplinkHotelPrice = hotel?.price!!.toFloat()
        }else{
            bundle.putDouble("hoteltotalprice", 0.0)
            mPreferencesManager!!.deeplinkHotelPrice = 0f
        }

        // Falls back to the supplierId field when the hotel has no supplier. hotelcode below does
        // the same with hotelCode.
        if(hotel?.supplier!=null){
            bundle.putString("supplierId", hotel?.supplier.toString())
            mPreferencesManager!!.deeplinkHotelSupplier = hotel?.supplier.toString()
        }else{
            bundle.putString("supplierId", supplierId)
            mPreferencesManager!!.deeplinkHotelSupplier = supplierId
        }

        if(hotel?.hotelCode!=null){
            bundle.putString("hotelcode", hotel?.hotelCode)
            mPreferencesManager!!.deeplinkHotelCode = hotel?.hotelCode
        }else{
            bundle.putString("hotelcode", hotelCode)
            mPreferencesManager!!.deeplinkHotelCode = hotelCode
        }

        // roomName changes only when the first room has a name. Otherwise it keeps the value it
        // already held.
        if(result.roomsList!![0].name!=null){
            roomName = result.roomsList!![0].name!!
        }

        // if the checked price is higher than the listed price, ask the user before proceeding
        if (total > fnlPrice) {
            hideRatesProgress()
            var cancelTxt = ""
            if(cancellationPolicyTextArr.size>0){
                cancelTxt = cancellationPolicyTextArr[0]
            }
            // For example, a checked total of 130 against fnlPrice 120 gives a difference of 10.
            difference = total - fnlPrice
            val dailog = fareDifferenceInformationDialog(total, difference)
            // Go Back only closes the dialog and records events. The user stays on this screen.
            dailog!!.findViewById<View>(R.id.include_customMsgPopup_cancleBtn)
                .setOnClickListener {
                    // fareIncreasedValue receives the new total here, and fareDifferenceValue
                    // receives the increase.
                    webEngageBookingSummaryEvent(
                        "Yes",
                        total,
                        total - fnlPrice,
                        "No",
                        "Go Back",
                        "No"
                    )
                    AppUtils.closingDailogAnim(
                        dailog,
                        dailog.findViewById(R.id.layoutTransition),
                        mContext
                    )
                    hotelFareJumpPopUpEvent(
                        FirebaseConstants.YES, FirebaseConstants.NO,
                        total - fnlPrice, total
                    )
                }
            // Proceed fills the rest of the bundle at tap time and then opens the booking summary.
            dailog.findViewById<View>(R.id.textView_customMsgPopup_btnOk)
                .setOnClickListener {
                    callingRoomtypeWebEngageEvent()

                    dailog.dismiss()
                    // category and supplierName are set on result before it is put in the bundle
                    // and handed to HotelToJsonAsync.
                    result.category = hotel?.rating
                    result.supplierName = hotel?.supplierName
                    bundle.putSerializable("hotelobject", result)
                    HotelToJsonAsync(result).execute()
                    bundle.putString("hotel_supplier_type", hotel!!.supplierName)
                    bundle.putString("hotel_suppliertype", hotel!!.supplierType)
                    bundle.putSerializable("hotel_property_fee", hotelPropertyFee)
                    mPreferencesManager!!.deeplinkHotelSupplierType = hotel!!.supplierName
                    bundle.putString("aminitylist", aminitiesListStr)

                    val rating = hotel!!.rating!!.toDouble()
                    // This counts the rates of the first room in the hotel's list, not in the
                    // response.
                    val imagecount = hotel!!.roomsList!![0].rates!!.size
                    mPreferencesManager!!.deeplinkHotelAmenitiesList = aminitiesListStr
                    val mInstance = HotelsFirebaseAnalyticsTracker(mActivity!!)
                    mInstance.hSelectRooms(
                        mPreferencesManager!!,
                        mContext!!,
                        hotel!!.hotelName,
                        hotel!!.hotelCode,
                        hotel!!.area,
                        hotel!!.countryName,
                        "Yes",
                        cancelTxt,
                        finalPrice,
                        total, roomName, imagecount, srpCouponName, srpCouponDisc
                    )
                    // Amenities with a null name are skipped.
                    val faclities:ArrayList<String> = ArrayList()
                    if(hotel!=null)
                        if(hotel!!.popularAmenities!=null)
                            for (amenity in hotel!!.popularAmenities!!){
                                if(amenity.name!=null)
                                    faclities.add(amenity.name!!)
                            }

                    // Refundability comes from the first rate of the first room only. A missing
                    // rate is reported as non-refundable, and a missing wego_base_amount as 0.0.
                    val refundable = result.roomsList?.get(0)?.rates?.get(0)
                    HotelWebengageEventsTracking.hotelRoomSelectedWebengageEvent(
                        mPreferencesManager!!, hotel!!.hotelName, hotel!!.hotelCode,hotel!!.area,hotel!!.countryName, "Yes",
                        if(refundable!=null && refundable.isIs_freeCancellation) getString(R.string.refundable) else  getString(
                            R.string.new_non_refundable
                        ),result.roomsList?.get(0)?.rates?.get(0)?.wego_base_amount?.toDouble()?:0.0, total,roomName, imagecount, rating, hotel?.starRating?.toDouble() ?:0.0,
                        faclities, if(srpBasePrice.isNotEmpty()) srpBasePrice.toDouble() else 0.0, hotelRoomSelectResponseTime
                    )
                    webEngageBookingSummaryEvent(
                        "Yes",
                        total,
                        total - finalPrice,
                        "No",
                        "Proceed",
                        "No"
                    )
                    val appInstance = HotelsFirebaseAnalyticsTracker(mActivity!!)
                    appInstance.hRoomSelection(
                        mPreferencesManager!!,
                        hotel!!.hotelName,
                        hotel!!.hotelCode,
                        mPreferencesManager!!.getHotelHeaderTitle(),
                        hotel!!.countryName,
                        "Yes",
                        cancelTxt,
                        finalPrice,
                        total, roomName, srpResponseTime, hotelProfileResponseTime,
                        reviewYesOrNo,isAmenities, supplierName, rating, imagecount, srpCouponName, srpCouponDisc, mContext!!
                    )

                    selectRoomFirebaseEventCalling(hotel!!, "")
                    // Every path that opens the booking summary clears this flag and comingFromSrp
                    // first.
                    mPreferencesManager?.dcHotelProfileAbandon=false
                    result.countryName = hotel?.countryName ?: ""
                    result.cityName = hotel?.cityName ?: ""
                    comingFromSrp = false
                    hotelFareJumpPopUpEvent(
                        FirebaseConstants.NO, FirebaseConstants.YES,
                        total - fnlPrice, total
                    )
                    CrossFadeUtils.crossFadeAnimation(mActivity!!, HotelBookingSummaryActivity::class.java, bundle, false, false)
                    hotelProfileScreenEvent(total, result)
                }
        }else if(cancellationPolicySize != cancelPolicySize){
            hideRatesProgress()
            var cancelTxt = ""
            if(cancellationPolicyTextArr.size>0){
                cancelTxt = cancellationPolicyTextArr[0]
            }
            // This is set as soon as the dialog is shown, whichever button the user then presses.
            cancellYesOrNo = "Yes"
            // The fresh count goes in the first parameter and the stored count in the second.
            val dailog = cancellationPolicyInformationDialog(cancelPolicySize, cancellationPolicySize)
            dailog!!.findViewById<View>(R.id.include_customMsgPopup_cancleBtn)
                .setOnClickListener {
                    webEngageBookingSummaryEvent(
                        "No",
                        0.0,
                        0.0,
                        "Yes",
                        "Choose_different_room",
                        "No"
                    )
                    AppUtils.closingDailogAnim(
                        dailog,
                        dailog.findViewById(R.id.layoutTransition),
                        mContext
                    )
                    // Unlike Go Back in the fare dialog, this choice also hides the shimmer list
                    // layout.
                    findViewById<LinearLayout>(R.id.hotel_details_shimmer_list_layout).visibility =
                        View.GONE
                }
            dailog.findViewById<View>(R.id.textView_customMsgPopup_btnOk)
                .setOnClickListener {
                    callingRoomtypeWebEngageEvent()

                    result.category = hotel?.rating
                    result.supplierName = hotel?.supplierName
                    bundle.putSerializable("hotelobject", result)
                    HotelToJsonAsync(result).execute()
                    bundle.putString("hotel_supplier_type", hotel!!.supplierName)
                    bundle.putString("hotel_suppliertype", hotel!!.supplierType)
                    bundle.putSerializable("hotel_property_fee", hotelPropertyFee)
                    mPreferencesManager!!.deeplinkHotelSupplierType = hotel!!.supplierName
                    bundle.putString("aminitylist", aminitiesListStr)
                    mPreferencesManager!!.deeplinkHotelAmenitiesList = aminitiesListStr

                    dailog.dismiss()
                    val rating = hotel!!.rating!!.toDouble()
                    val imagecount = hotel!!.roomsList!![0].rates!!.size

                    val mInstance = HotelsFirebaseAnalyticsTracker(mActivity!!)
                    mInstance.hSelectRooms(
                        mPreferencesManager!!,
                        mContext!!,
                        hotel!!.hotelName,
                        hotel!!.hotelCode,
                        hotel!!.area,
                        hotel!!.countryName,
                        "No",
                        cancelTxt,
                        finalPrice,
                        total, roomName, imagecount, srpCouponName, srpCouponDisc
                    )
                    val faclities:ArrayList<String> = ArrayList()
                    if(hotel!=null)
                        if(hotel!!.popularAmenities!=null)
                            for (amenity in hotel!!.popularAmenities!!){
                                if(amenity.name!=null)
                                    faclities.add(amenity.name!!)
                            }

                    val refundable = result.roomsList?.get(0)?.rates?.get(0)
                    HotelWebengageEventsTracking.hotelRoomSelectedWebengageEvent(
                        mPreferencesManager!!, hotel!!.hotelName, hotel!!.hotelCode,hotel!!.area,hotel!!.countryName, "Yes",
                        if(refundable!=null && refundable.isIs_freeCancellation) getString(R.string.refundable) else  getString(
                            R.string.new_non_refundable
                        ),result.roomsList?.get(0)?.rates?.get(0)?.wego_base_amount?.toDouble()?:0.0, total,roomName, imagecount, rating, hotel?.starRating?.toDouble() ?:0.0,
                        faclities, if(srpBasePrice.isNotEmpty()) srpBasePrice.toDouble() else 0.0, hotelRoomSelectResponseTime
                    )
                    // Reports no fare rise and a policy change, with both amounts at 0.0.
                    webEngageBookingSummaryEvent(
                        "No",
                        0.0,
                        0.0,
                        "Yes",
                        "Proceed",
                        "No"
                    )
                    val appInstance = HotelsFirebaseAnalyticsTracker(mActivity!!)
                    appInstance.hRoomSelection(
                        mPreferencesManager!!,
                        hotel!!.hotelName,
                        hotel!!.hotelCode,
                        mPreferencesManager!!.getHotelHeaderTitle(),
                        hotel!!.countryName,
                        "Yes",
                        cancelTxt,
                        finalPrice,
                        total, roomName, srpResponseTime, hotelProfileResponseTime,
                        reviewYesOrNo,isAmenities, supplierName, rating, imagecount, srpCouponName, srpCouponDisc, mContext!!
                    )

                    selectRoomFirebaseEventCalling(hotel!!, "")
                    mPreferencesManager?.dcHotelProfileAbandon=false
                    result.countryName = hotel?.countryName ?: ""
                    result.cityName = hotel?.cityName ?: ""
                    comingFromSrp = false

                    CrossFadeUtils.crossFadeAnimation(mActivity!!, HotelBookingSummaryActivity::class.java, bundle, false, false)
                    hotelProfileScreenEvent(total, result)
                }
        }else{
            var cancelTxt = ""
            if(cancellationPolicyTextArr.size>0){
                cancelTxt = cancellationPolicyTextArr[0]
            }
            callingRoomtypeWebEngageEvent()

            result.category = hotel?.rating
            result.supplierName = hotel?.supplierName
            bundle.putSerializable("hotelobject", result)
            HotelToJsonAsync(result).execute()
            bundle.putString("hotel_supplier_type", hotel!!.supplierName)
            bundle.putString("hotel_suppliertype", hotel!!.supplierType)
            bundle.putSerializable("hotel_property_fee", hotelPropertyFee)
            mPreferencesManager?.deeplinkHotelSupplierType = hotel!!.supplierName
            bundle.putString("aminitylist", aminitiesListStr)
            mPreferencesManager?.deeplinkHotelAmenitiesList = aminitiesListStr

            val rating = hotel!!.rating!!.toDouble()
            val imagecount = hotel!!.roomsList!![0].rates!!.size

            val mInstance = HotelsFirebaseAnalyticsTracker(mActivity!!)
            mInstance.hSelectRooms(
                mPreferencesManager!!,
                mContext!!,
                hotel!!.hotelName,
                hotel!!.hotelCode,
                hotel!!.area,
                hotel!!.countryName,
                "No",
                cancelTxt,
                finalPrice,
                total, roomName, imagecount, srpCouponName, srpCouponDisc
            )
            val faclities:ArrayList<String> = ArrayList()
            if(hotel!=null)
                if(hotel!!.popularAmenities!=null)
                    for (amenity in hotel!!.popularAmenities!!){
                        if(amenity.name!=null)
                            faclities.add(amenity.name!!)
                    }
            val refundable = result.roomsList?.get(0)?.rates?.get(0)
            HotelWebengageEventsTracking.hotelRoomSelectedWebengageEvent(
                mPreferencesManager!!, hotel!!.hotelName, hotel!!.hotelCode,hotel!!.area,hotel!!.countryName, "Yes",
                if(refundable!=null && refundable.isIs_freeCancellation) getString(R.string.refundable) else  getString(
                    R.string.new_non_refundable
                ), result.roomsList?.get(0)?.rates?.get(0)?.wego_base_amount?.toDouble()?:0.0, total,roomName, imagecount, rating, hotel?.starRating?.toDouble() ?:0.0,
                faclities, if(srpBasePrice.isNotEmpty()) srpBasePrice.toDouble() else 0.0, hotelRoomSelectResponseTime
            )
            // Reports neither a fare rise nor a policy change.
            webEngageBookingSummaryEvent(
                "No",
                0.0,
                0.0,
                "No",
                "Proceed",
                "No"
            )
            val appInstance = HotelsFirebaseAnalyticsTracker(mActivity!!)
            appInstance.hRoomSelection(
                mPreferencesManager!!,
                hotel!!.hotelName,
                hotel!!.hotelCode,
                mPreferencesManager!!.getHotelHeaderTitle(),
                hotel!!.countryName,
                "Yes",
                cancelTxt,
                finalPrice,
                total, roomName, srpResponseTime, hotelProfileResponseTime,
                reviewYesOrNo,isAmenities, supplierName, rating, imagecount, srpCouponName, srpCouponDisc, mContext!!
            )
            selectRoomFirebaseEventCalling(hotel!!, "")
            mPreferencesManager?.dcHotelProfileAbandon=false
            result.countryName = hotel?.countryName ?: ""
            result.cityName = hotel?.cityName ?: ""
            comingFromSrp = false

            CrossFadeUtils.crossFadeAnimation(mActivity!!, HotelBookingSummaryActivity::class.java, bundle, false, false)
            hotelProfileScreenEvent(total, result)
        }
    }

}
