package com.app.rehlat.hotels.payment

import android.content.Context
import android.os.Bundle
import com.app.rehlat.common.analytics.CommonBranchEventsTracker
import com.app.rehlat.common.analytics.CommonWebengageEventsTracker
import com.app.rehlat.common.analytics.HotelsFirebaseAnalyticsTracker
import com.app.rehlat.common.analytics.SingularEventTracer
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.hotels.common.utils.AppUtils
import com.app.rehlat.hotels.common.utils.HotelWebengageEventsTracking
import com.app.rehlat.hotels.common.utils.HotelsWebengageKeys
import com.app.rehlat.hotels.payment.model.bookingdetails.MyBookingDetails
import com.app.rehlat.mytrips.dto.hoteldetails.MyTripsHotelsBean
import com.app.rehlat.presenters.paylater.PayLaterView
import com.app.rehlat.ui.BaseActivity
import com.facebook.appevents.AppEventsLogger
import com.singular.sdk.Singular
import java.math.BigDecimal
import java.util.Currency
import java.util.HashMap
import java.util.Locale

class HotelPaymentConfirmActivity : BaseActivity(), PayLaterView {

    private var mContext: Context? = null
    private var myBookingDetails: MyBookingDetails? = null
    private var myTripsHotelsBean: MyTripsHotelsBean? = null
    private var comingFromMyTrips: Boolean = false

    /**
     * Reports a completed hotel booking to Singular, Firebase, WebEngage, Facebook and Branch.
     * Most values come from myBooking, but Firebase and the ticketed WebEngage event read the
     * myTripsHotelsBean field instead. The `!!` on myBooking, hotelInfo and the field throw if any
     * of them is unset.
     */
    private fun branchBookingSuccessEventCalling(myBooking: MyTripsHotelsBean?, isNewCustomer: String) {
        mPreferencesManager.userLoginStatus
        // Both stay dates are parsed with the Date.toString() pattern "EEE MMM dd HH:mm:ss zzz
        // yyyy" and re-emitted as compact "yyyyMMdd". The Singular events below use them.
        val engRequiredTimeFormatDefaultLocaleCheckin = Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(mPreferencesManager!!.hotelCheckInDate, "EEE MMM dd HH:mm:ss zzz yyyy", "yyyyMMdd")
        val engRequiredTimeFormatDefaultLocaleCheckout = Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(mPreferencesManager!!.hotelCheckOutDate, "EEE MMM dd HH:mm:ss zzz yyyy", "yyyyMMdd")

        // The Singular events below expect the SDK to be initialised. This step is skipped when
        // mContext is null.
        mContext?.let {
            SingularEventTracer.initializeSingularSDK(it)
        }

        // The star rating keeps only its digit characters
        val hotelRating = myBooking!!.hotelInfo!!.rating
        val globalHotelRating = hotelRating.filter { it.isDigit() }.toDouble()


        // Singular SDK Implementation of the 'payment Success' Event
        Singular.event("H_Ticketed_BookingSuccess",
                "Language", LocaleHelper.getLanguage(mContext),
                "H_Currency", mPreferencesManager!!.currencyType,
                "Geo_Country", ConfigUtils.getCriteoCountry(mActivity),
                "Developer_Identity",mPreferencesManager!!.oneSignalUUID,
                "Hotel_Name", myBooking.hotelInfo!!.name,
                "Hotel_ID", myBooking.hotelInfo!!.hotelCode,
                "Hotel_ID", myBooking.hotelInfo!!.hotelCode,
                "rehlat_authorised", "Yes",
                "H_RoomType", myBooking.hotelInfo!!.roomList[0].roomType,
                "H_StarRating", globalHotelRating,
                "H_CheckinDate", engRequiredTimeFormatDefaultLocaleCheckin,
                "H_CheckOutDate", engRequiredTimeFormatDefaultLocaleCheckout,
                "H_City", myBooking.hotelInfo!!.cityName,
                "Room_Night", mPreferencesManager!!.hotelTripDuration,
                "H_RoomCount", mPreferencesManager!!.hotelRoomCount.toString(),
                "H_TotPax", mPreferencesManager!!.hotelGuestCount.toString(),
                "H_Childs", mPreferencesManager!!.hotelChildCount.toString(),
                "H_Adults", mPreferencesManager!!.hotelAdultCount.toString(),
                "Developer_Identity", mPreferencesManager!!.oneSignalUUID,
                "Booking_Date", AppUtils.gettingCurrentDate())

        // This second event carries no attributes. The domain is folded into the event name, so
        // each domain is counted under its own event.
        Singular.event("H_Ticketed_BookingSuccess_" + mPreferencesManager!!.userSelectedDomainName)


        val firebaseAnalyticsTracker = HotelsFirebaseAnalyticsTracker(mActivity)

        // This call reads the myTripsHotelsBean field, not the myBooking parameter.
        firebaseAnalyticsTracker.hotelBookingSuccessEvent(
                mPreferencesManager, myTripsHotelsBean!!,mContext!!)


        // Bookings reopened from My Trips skip the WebEngage events. Facebook, Singular and Branch
        // below still fire for them.
        if (!comingFromMyTrips) {


            val webEngageParamsMap = HashMap<String, Any>()
            webEngageParamsMap["Domain"] = mPreferencesManager!!.userSelectedDomainName!!
            webEngageParamsMap["Currency"] = mPreferencesManager!!.currencyType!!
            webEngageParamsMap["Hotel_Name"] = mPreferencesManager!!.selectedHotelName!!
            webEngageParamsMap["Hotel_Code"] = mPreferencesManager!!.branchHotelCode!!

            val checkInDate = Constants.getWebengageDate(mPreferencesManager!!.hotelCheckInDate,"EEE MMM dd HH:mm:ss zzz yyyy")
            webEngageParamsMap["Check_In_Date"] = checkInDate
            val checkOutDate = Constants.getWebengageDate(mPreferencesManager!!.hotelCheckOutDate,"EEE MMM dd HH:mm:ss zzz yyyy")
            webEngageParamsMap["Check_Out_Date"] = checkOutDate
            val webengageKeys = HotelsWebengageKeys.HotelPaymentSuccess
            webEngageParamsMap[webengageKeys.H_TOTAL_NUMBERS_OF_GUEST] = mPreferencesManager!!.hotelGuestCount
            webEngageParamsMap["No_Of_Adults"] = mPreferencesManager!!.hotelAdultCount
            webEngageParamsMap["No_Of_Children"] = mPreferencesManager!!.hotelChildCount
            webEngageParamsMap["Hotel_City"] = mPreferencesManager!!.searchedHotelCityName!!
            webEngageParamsMap["Hotel_Country"] = mPreferencesManager!!.searchedHotelCountryName!!
            webEngageParamsMap["Booking_ID"] = myBooking.hotelInfo!!.id.toString()
            webEngageParamsMap[webengageKeys.PG_SELECTED] = mPreferencesManager!!.cardType!!
            webEngageParamsMap[HotelsWebengageKeys.HotelTicketedBookingSuccess.HOTEL_REFERENCE_ID] = myBooking.hotelInfo!!.supplierRef

            // A missing total is sent as 0.0 rather than dropped.
            webEngageParamsMap[HotelsWebengageKeys.HotelPaySecurely.FINAL_PG_AMOUNT] = myBooking.hotelInfo?.totalAmount ?: 0.0

            webEngageParamsMap["Customer_Name"] = myBooking.hotelInfo!!.hotelPax[0].fullName
            val mobileNumber = (myBooking.hotelInfo?.mobileCode + myBooking.hotelInfo?.primaryPhoneNumber).replace("+", "")
                    .replace("(", "").replace(")", "")
            // Only an empty result maps to 0L.
            webEngageParamsMap[webengageKeys.PAX_MOBILE_NUMBER] = if (mobileNumber.isNotEmpty()) {
                mobileNumber.toLong()
            } else {
                0L
            }
            webEngageParamsMap[webengageKeys.NO_OF_ROOMS] = myBooking.hotelInfo!!.roomList.size
            webEngageParamsMap["Email"] = myBooking.hotelInfo?.primaryEmail ?: ""
            // WebEngage gets the trip duration as an Int. The Singular events pass it unconverted.
            webEngageParamsMap[webengageKeys.STAY_LENGTH] = mPreferencesManager!!.hotelTripDuration.toInt()
            webEngageParamsMap[webengageKeys.ROOM_SELECTED_R1] = myBooking.hotelInfo?.roomList?.get(0)?.roomType?:""

            // The current date is rendered with toString() so it can go through the same
            // Date.toString() pattern as the stay dates.
            val bookingDate = Constants.getWebengageDate(AppUtils.gettingCurrentDate().toString(),"EEE MMM dd HH:mm:ss zzz yyyy")
            webEngageParamsMap["Booking_Date"] = bookingDate
            webEngageParamsMap[webengageKeys.COUPON_CODE] = myBooking.hotelInfo?.couponCode?:""

                CommonWebengageEventsTracker.apply {

                    hotelPaymentSuccess(webEngageParamsMap)

                    // The conversion event receives the same booking id and total as the
                    // payment-success map. A missing city or coupon is sent as an empty string.
                    allConversationEvent(
                            this@HotelPaymentConfirmActivity,
                            mPreferencesManager,
                            "",
                            myBookingDetails?.cityName ?: "",
                            myBooking.hotelInfo!!.id.toString(),
                            "Hotel",
                            mPreferencesManager!!.hotelPGType!!,
                            (myBooking.hotelInfo?.couponCode?:"") as String,myBooking.hotelInfo?.totalAmount?:0.0)
                }

            HotelWebengageEventsTracking.apply {

                hotelTicketedBookingSuccessWebengageEvent(mPreferencesManager,myTripsHotelsBean!!)



            }

        }

        /* Facebook Analytics Implementation */

        val facebookLogger = AppEventsLogger.newLogger(mContext!!)
        val params = Bundle()
        // Facebook takes the stay dates as "yyyy-MM-dd", unlike the "yyyyMMdd" form sent to
        // Singular.
        val engRequiredTimeFormatDefaultLocaleCheckinCircles = Constants.getArabicPaymentDatetoStringHotel("yyyy-MM-dd", mPreferencesManager!!.hotelCheckInDate)
        val engRequiredTimeFormatDefaultLocalecCheckoutCircles = Constants.getArabicPaymentDatetoStringHotel("yyyy-MM-dd", mPreferencesManager!!.hotelCheckOutDate)

        // The Facebook purchase value is parentCurrencyAmount, while every other tracker reports
        // totalAmount.
        val value = BigDecimal.valueOf(myBooking.hotelInfo!!.parentCurrencyAmount)
        // Currency.getInstance accepts only an ISO 4217 code. It throws for an unknown code or a
        // null currencyType.
        val currency = Currency.getInstance(mPreferencesManager!!.currencyType)

        params.putString("fb_content_type", "hotel")
        params.putString("fb_content_id", myBooking.hotelInfo!!.hotelCode)
        params.putString("fb_checkin_date", engRequiredTimeFormatDefaultLocaleCheckinCircles)
        params.putString("fb_checkout_date", engRequiredTimeFormatDefaultLocalecCheckoutCircles)
        params.putString("fb_city", mPreferencesManager!!.searchedHotelCityName)
        params.putString("fb_region", mPreferencesManager!!.searchedHotelCityName)
        params.putString("fb_country", mPreferencesManager!!.searchedHotelCountryName)
        params.putInt("fb_num_adults", mPreferencesManager!!.hotelAdultCount)
        params.putInt("fb_num_children", mPreferencesManager!!.hotelChildCount)

        facebookLogger.logPurchase(value ?: null, currency ?: null, params ?: null)

        mContext?.let {
            SingularEventTracer.initializeSingularSDK(it)
        }

        // The domain is uppercased with Locale.ENGLISH so the value does not change with the
        // device language.
        Singular.event("Purchase_Event", "Language", LocaleHelper.getLanguage(mContext),
                "Domain", mPreferencesManager!!.userSelectedDomainName.uppercase(Locale.ENGLISH),
                "H_Currency", mPreferencesManager!!.currencyType,
                "Geo_Country", ConfigUtils.getCriteoCountry(mContext),
                "Developer_Identity",mPreferencesManager!!.oneSignalUUID,
                "Hotel_Name", myBooking.hotelInfo!!.name,
                "Hotel_ID", myBooking.hotelInfo!!.hotelCode,
                "Hotel_ID", myBooking.hotelInfo!!.hotelCode,
                "Check_In_Date", engRequiredTimeFormatDefaultLocaleCheckin,
                "Check_Out_Date", engRequiredTimeFormatDefaultLocaleCheckout,
                "Booking_ID", myBooking.hotelInfo!!.id.toString(),
                "H_BookingID", myBooking.hotelInfo!!.id.toString(),
                "Hotel_Reference_ID", myBooking.hotelInfo!!.supplierRef,
                "Price", myBooking.hotelInfo!!.totalAmount.toString(),
                "H_Price", myBooking.hotelInfo!!.totalAmount.toString(),
                "rehlat_authorised", "Yes",

                "H_RoomType", myBooking.hotelInfo!!.roomList[0].roomType,
                "H_StarRating", myBooking.hotelInfo!!.rating,
                "H_CheckinDate", engRequiredTimeFormatDefaultLocaleCheckin,
                "H_CheckOutDate", engRequiredTimeFormatDefaultLocaleCheckout,

                "Total_numbers_of_Guests", mPreferencesManager!!.hotelGuestCount.toString(),
                "Room_Night", mPreferencesManager!!.hotelTripDuration,
                "H_RoomCount", mPreferencesManager!!.hotelRoomCount.toString(),
                "H_TotPax", mPreferencesManager!!.hotelGuestCount.toString(),
                "H_Childs", mPreferencesManager!!.hotelChildCount.toString(),
                "H_Adults", mPreferencesManager!!.hotelAdultCount.toString(),
                "Developer_Identity", mPreferencesManager!!.oneSignalUUID)

        // Branch receives the booking id and total as strings, with the PG type taken from
        // preferences.
        CommonBranchEventsTracker.apply {
            allConversationEvent(this@HotelPaymentConfirmActivity, mPreferencesManager, myBooking.hotelInfo!!.id.toString(), myBooking.hotelInfo!!.totalAmount.toString(), "Hotel", mPreferencesManager!!.hotelPGType!!)

            allBookingSuccessEvent(this@HotelPaymentConfirmActivity,mPreferencesManager,"","","","")

        }
        // Revenue is booked as totalAmount in currencyType, the same amount sent as Price above.
        Singular.customRevenue("H_Revenue", mPreferencesManager!!.currencyType, myBooking.hotelInfo!!.totalAmount)

    }
}
