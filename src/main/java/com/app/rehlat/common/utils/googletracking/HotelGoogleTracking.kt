/*
 * Sends hotel-flow analytics events through GoogleAnalyticsTracker.trackEvent. Each method takes a
 * category from HotelsGAConstants.EventCategory and an action, which is usually a
 * HotelsGAConstants.EventAction constant but sometimes a literal or a room-numbered string. It
 * builds one label that starts with mPreferencesManager.oneSignalUUID and joins the remaining
 * values with underscores. The class keeps no state of its own, since every value comes from the
 * arguments or the PreferencesManager passed in. Methods are grouped by screen in this order: home
 * search, results list, hotel profile, room selection, booking summary and payment response.
 */
package com.app.rehlat.common.utils.googletracking

import android.content.Context

import com.app.rehlat.common.analytics.GoogleAnalyticsTracker
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.hotels.common.analytics.HotelsGAConstants
import com.app.rehlat.hotels.common.utils.HotelConstants
import com.app.rehlat.hotels.home.dto.Room
import com.app.rehlat.hotels.home.dto.SearchModel
import com.app.rehlat.hotels.hotelBookingSummary.model.HotelAdultBean
import com.app.rehlat.hotels.hotelDetails.model.HotelCheckRates
import com.app.rehlat.hotels.hotelDetails.model.Rate
import com.app.rehlat.hotels.hotelSRP.dto.Hotel
import com.app.rehlat.mytrips.dto.hoteldetails.HotelInfo

import java.util.ArrayList
import java.util.Locale

/**
 * Holds no fields, so any instance gives the same output, and calls need no set order beyond what
 * the screens themselves do.
 */
class HotelGoogleTracking {

    /* This method is used to track google analytics for Hotel Search */
    fun mainSearchTracking(googleAnalyticsTracker: GoogleAnalyticsTracker, mPreferencesManager: PreferencesManager, sourceName:String, searchModel: SearchModel, nights: String) {
        // Both dates are parsed with the pattern "EEE MMM dd HH:mm:ss Z yyyy" and written out as
        // "yyyyMMdd", so checkInDate and checkOutDate must be in that text form. Trip duration and
        // nights are joined with no separator, so a duration of 3 and a nights value of "N" give
        // "3N". The guest count gets "Pax" appended, so 2 becomes "2Pax".
        googleAnalyticsTracker.trackEvent(HotelsGAConstants.EventCategory.HOTELSHOME, HotelsGAConstants.EventAction.MAINSEARCH, mPreferencesManager.oneSignalUUID + "_" + sourceName+"_" + HotelConstants.getRequiredTimeFormat(searchModel.checkInDate, "EEE MMM dd HH:mm:ss Z yyyy", "yyyyMMdd") + "_" + HotelConstants.getRequiredTimeFormat(searchModel.checkOutDate, "EEE MMM dd HH:mm:ss Z yyyy", "yyyyMMdd") + "_" + mPreferencesManager.hotelTripDuration + nights + "_" + mPreferencesManager.hotelGuestCount + "Pax")
    }

    /* This method is used to track google analytics for Calendar Selection */
    fun dateSelectingTracking(googleAnalyticsTracker: GoogleAnalyticsTracker, mPreferencesManager: PreferencesManager, searchModel: SearchModel, todaysDate:String) {
        // Uses the same date conversion as mainSearchTracking and then appends todaysDate as
        // given, without reformatting it.
        googleAnalyticsTracker.trackEvent(HotelsGAConstants.EventCategory.HOTELSHOME, HotelsGAConstants.EventAction.DATE, mPreferencesManager.oneSignalUUID + "_" +HotelConstants.getRequiredTimeFormat(searchModel.checkInDate, "EEE MMM dd HH:mm:ss Z yyyy", "yyyyMMdd")+"_" + HotelConstants.getRequiredTimeFormat(searchModel.checkOutDate, "EEE MMM dd HH:mm:ss Z yyyy", "yyyyMMdd") +"_"+todaysDate)
    }

    /* This method is used to track google analytics for Nights Count */
    fun nightsCountTracking(googleAnalyticsTracker: GoogleAnalyticsTracker, mPreferencesManager: PreferencesManager) {
        // The label holds only the stored hotelTripDuration, not a value passed by the caller, so
        // that preference must be updated before this is called.
        googleAnalyticsTracker.trackEvent(HotelsGAConstants.EventCategory.HOTELSHOME,HotelsGAConstants.EventAction.NIGHTSCOUNTS,mPreferencesManager.oneSignalUUID + "_" +mPreferencesManager.hotelTripDuration)
    }

    /* This method is used to track google analytics for Room Guests */
    fun roomGuestsTracking(googleAnalyticsTracker: GoogleAnalyticsTracker, mPreferencesManager: PreferencesManager,i:Int,roomsList: ArrayList<Room>) {
        // i is zero-based and must be a valid index into roomsList. The action numbers rooms from
        // one, so i = 0 gives "Room1_Guests". The label adds the adult and child counts, so 2
        // adults and 1 child send "_3".
        googleAnalyticsTracker.trackEvent(HotelsGAConstants.EventCategory.HOTELSHOME,"Room"+(i+1)+"_Guests",mPreferencesManager.oneSignalUUID + "_" +(roomsList[i].adultCount+roomsList[i].childCount))
    }

   /* This method is used to track google analytics for Hotels SRP Screen */
    fun hotelSelectedTrackingForSrp(googleAnalyticsTracker: GoogleAnalyticsTracker, mPreferencesManager: PreferencesManager,hotel: Hotel,aminitiesListStr:String) {
        // Reports hotel.oldPrice rather than hotel.price. aminitiesListStr is joined straight onto
        // currencyType with no underscore between them, so any separator must already be in
        // aminitiesListStr.
        googleAnalyticsTracker.trackEvent(HotelsGAConstants.EventCategory.HOTELSSRP,HotelsGAConstants.EventAction.HOTELSELECTED,mPreferencesManager.oneSignalUUID + "_" +hotel.hotelName+"_" +hotel.oldPrice+"_"+hotel.area+"_"+hotel.rating+"_"+aminitiesListStr+mPreferencesManager.currencyType)
    }
    fun hotelRatingTrackingForSrp(googleAnalyticsTracker: GoogleAnalyticsTracker, mPreferencesManager: PreferencesManager,ratingsStr:String) {
        // ratingsStr is sent exactly as the caller formats it.
        googleAnalyticsTracker.trackEvent(HotelsGAConstants.EventCategory.HOTELSSRP,HotelsGAConstants.EventAction.HOTEL_RATING,mPreferencesManager.oneSignalUUID + "_" +ratingsStr)
    }
    fun priceFilterTrackingForSrp(googleAnalyticsTracker: GoogleAnalyticsTracker, mPreferencesManager: PreferencesManager,minPrice:Int,maxPrice:Int) {
        // Sends the minimum before the maximum, so a range of 10 to 50 gives "_10_50".
        googleAnalyticsTracker.trackEvent(HotelsGAConstants.EventCategory.HOTELSSRP,HotelsGAConstants.EventAction.PRICE_FILTER,mPreferencesManager.oneSignalUUID + "_" +minPrice+"_"+maxPrice)
    }
    fun filtersViewTrackingForSrp(googleAnalyticsTracker: GoogleAnalyticsTracker?,mPreferencesManager: PreferencesManager){
        // The tracker is nullable here, and the safe call means no event is sent when it is null.
        // The label always ends in "_Yes".
        googleAnalyticsTracker?.trackEvent(HotelsGAConstants.EventCategory.HOTELSSRP,HotelsGAConstants.EventAction.FILTERS_VIEW,mPreferencesManager.oneSignalUUID+"_Yes")
    }
    fun noHotelsFoundTrackingForSrp(googleAnalyticsTracker: GoogleAnalyticsTracker?,mPreferencesManager: PreferencesManager,yesorNo:String){
        // Like filtersViewTrackingForSrp, this does nothing when the tracker is null. The caller
        // supplies the yes or no text.
        googleAnalyticsTracker?.trackEvent(HotelsGAConstants.EventCategory.HOTELSSRP,HotelsGAConstants.EventAction.NOHOTELSFOUND,mPreferencesManager.oneSignalUUID+"_"+yesorNo)
    }
    fun mapViewTrackingForSrp(googleAnalyticsTracker: GoogleAnalyticsTracker?,mPreferencesManager: PreferencesManager,yesorNo:String){
        // Follows the same null-tracker rule and label layout as noHotelsFoundTrackingForSrp, but
        // uses the map-view action.
        googleAnalyticsTracker?.trackEvent(HotelsGAConstants.EventCategory.HOTELSSRP,HotelsGAConstants.EventAction.MAP_VIEW,mPreferencesManager.oneSignalUUID+"_"+yesorNo)
    }
/* This method is used to track google analytics for Hotel Profile */
    fun hotelProfileHotelSelectedTracking(googleAnalyticsTracker: GoogleAnalyticsTracker, mPreferencesManager: PreferencesManager,hotel: Hotel,aminitiesListStr:String) {
        // The label is the same as hotelSelectedTrackingForSrp, including oldPrice and the
        // amenities text joined straight onto the currency. Only the category differs, so the two
        // screens can be told apart.
        googleAnalyticsTracker.trackEvent(HotelsGAConstants.EventCategory.HOTELPROFILE,HotelsGAConstants.EventAction.HOTELSELECTED,mPreferencesManager.oneSignalUUID + "_" +hotel.hotelName+"_" +hotel.oldPrice+"_"+hotel.area+"_"+hotel.rating+"_"+aminitiesListStr+mPreferencesManager.currencyType)
    }
    fun aboutHotelTracking(googleAnalyticsTracker: GoogleAnalyticsTracker, mPreferencesManager: PreferencesManager,yesOrNo:String) {
        // The profile-screen methods from here to calendarChangeUnavailableTracking share one
        // shape: the oneSignalUUID, an underscore, and the caller's yes or no text. Only the
        // action changes between them.
        googleAnalyticsTracker.trackEvent(HotelsGAConstants.EventCategory.HOTELPROFILE,HotelsGAConstants.EventAction.ABOUTHOTEL,mPreferencesManager.oneSignalUUID + "_" +yesOrNo)
    }
    fun amenitiesCheckTracking(googleAnalyticsTracker: GoogleAnalyticsTracker, mPreferencesManager: PreferencesManager,yesOrNo:String) {
        // Sends the amenities-check action with the caller's yes or no text.
        googleAnalyticsTracker.trackEvent(HotelsGAConstants.EventCategory.HOTELPROFILE,HotelsGAConstants.EventAction.AMENITIES_CHECK,mPreferencesManager.oneSignalUUID + "_" +yesOrNo)
    }
    fun tripAdviserReviewTracking(googleAnalyticsTracker: GoogleAnalyticsTracker, mPreferencesManager: PreferencesManager,yesOrNo:String) {
        // Sends the reviews action with the caller's yes or no text.
        googleAnalyticsTracker.trackEvent(HotelsGAConstants.EventCategory.HOTELPROFILE,HotelsGAConstants.EventAction.TRIP_ADVIOR_REVIEWS,mPreferencesManager.oneSignalUUID + "_" +yesOrNo)
    }
    fun hotelUnavailableTracking(googleAnalyticsTracker: GoogleAnalyticsTracker,mPreferencesManager: PreferencesManager,yesOrNo:String){
        // Sends the hotel-unavailable action with the caller's yes or no text.
        googleAnalyticsTracker.trackEvent(HotelsGAConstants.EventCategory.HOTELPROFILE,HotelsGAConstants.EventAction.CLICKS_HOTEL_UNAVAILABLE,mPreferencesManager.oneSignalUUID+"_"+yesOrNo)
    }
    fun editGuestTracking(googleAnalyticsTracker: GoogleAnalyticsTracker,mPreferencesManager: PreferencesManager,yesOrNo:String){
        // Sends the edit-guests action with the caller's yes or no text.
        googleAnalyticsTracker.trackEvent(HotelsGAConstants.EventCategory.HOTELPROFILE,HotelsGAConstants.EventAction.EDIT_GUESTS,mPreferencesManager.oneSignalUUID+"_"+yesOrNo)
    }
    fun calendarChangeTracking(googleAnalyticsTracker: GoogleAnalyticsTracker,mPreferencesManager: PreferencesManager,yesOrNo:String){
        // Sends the calendar-change action with the caller's yes or no text.
        googleAnalyticsTracker.trackEvent(HotelsGAConstants.EventCategory.HOTELPROFILE,HotelsGAConstants.EventAction.CALENDAR_CHANGE,mPreferencesManager.oneSignalUUID+"_"+yesOrNo)
    }
    fun calendarChangeUnavailableTracking(googleAnalyticsTracker: GoogleAnalyticsTracker,mPreferencesManager: PreferencesManager,yesOrNo:String){
        // Uses a separate action from calendarChangeTracking, so an unavailable result after a
        // date change can be counted on its own.
        googleAnalyticsTracker.trackEvent(HotelsGAConstants.EventCategory.HOTELPROFILE,HotelsGAConstants.EventAction.CALENDAT_CHANGE_UNAVAILABLE,mPreferencesManager.oneSignalUUID+"_"+yesOrNo)
    }

    /* This method is used to track google analytics for Hotel Selected Rooms */
    fun hotelSelectedTrackingForSelectRoomsBeds(googleAnalyticsTracker: GoogleAnalyticsTracker, mPreferencesManager: PreferencesManager,hotel: Hotel,aminitiesListStr:String,rateHotelPrice:String,roomtypes:String,roomtypeprice:String) {
        // Unlike the results-list and profile methods, this reports hotel.price rather than
        // oldPrice. Currency and roomtypes are joined with no separator, followed by an underscore
        // and roomtypeprice.
        googleAnalyticsTracker.trackEvent(HotelsGAConstants.EventCategory.HOTELS_SELECT_ROOMS,HotelsGAConstants.EventAction.HOTELSELECTED, mPreferencesManager.oneSignalUUID + "_" +hotel.hotelName+"_" +hotel.price+"_"+hotel.area+"_"+hotel.rating+"_"+aminitiesListStr+mPreferencesManager.currencyType+roomtypes+"_"+roomtypeprice)
    }
    fun hotelSelectedTrackingForSelectRoomsPro(googleAnalyticsTracker: GoogleAnalyticsTracker, mPreferencesManager: PreferencesManager,hotel: Hotel,aminitiesListStr:String,rateHotelPrice:String,rateRooms:Rate) {
        // Puts an underscore after the currency, then rateRooms.roomName and rateHotelPrice, so
        // the price here is the caller's string and not a field of rateRooms.
        googleAnalyticsTracker.trackEvent(HotelsGAConstants.EventCategory.HOTELS_SELECT_ROOMS,HotelsGAConstants.EventAction.HOTELSELECTED, mPreferencesManager.oneSignalUUID + "_" +hotel.hotelName+"_" +hotel.price+"_"+hotel.area+"_"+hotel.rating+"_"+aminitiesListStr+mPreferencesManager.currencyType+"_"+rateRooms.roomName+"_"+rateHotelPrice)
    }
    fun hotelSelectRoominProTracking(googleAnalyticsTracker: GoogleAnalyticsTracker, mPreferencesManager: PreferencesManager,rateRooms:Rate) {
        // The action is a literal string rather than a HotelsGAConstants value, so renaming the
        // constants does not change it.
        googleAnalyticsTracker.trackEvent(HotelsGAConstants.EventCategory.HOTELS_SELECT_ROOMS,"Selected Room type in Pro", mPreferencesManager.oneSignalUUID + "_" +rateRooms.roomName)
    }
    fun hotelSelectRoominBedsTracking(googleAnalyticsTracker: GoogleAnalyticsTracker, mPreferencesManager: PreferencesManager,i:Int,rateRooms:ArrayList<Rate> ) {
        // i is zero-based and must index rateRooms. The action has no space before the number, so
        // i = 1 gives "Selected Room2". The label carries roomType, whereas the Pro variant uses
        // roomName.
        googleAnalyticsTracker.trackEvent(HotelsGAConstants.EventCategory.HOTELS_SELECT_ROOMS,"Selected Room"+(i+1), mPreferencesManager.oneSignalUUID + "_" +rateRooms[i].roomType)
    }
    fun startCheckoutTracking(googleAnalyticsTracker: GoogleAnalyticsTracker, mPreferencesManager: PreferencesManager,yesOrNo:String){
        // Sends the start-checkout action with the caller's yes or no text.
        googleAnalyticsTracker.trackEvent(HotelsGAConstants.EventCategory.HOTELS_SELECT_ROOMS,HotelsGAConstants.EventAction.START_CHECKOUT, mPreferencesManager.oneSignalUUID + "_" +yesOrNo)
    }
    /* This method is used to track google analytics for Hotel Booking Summary */
    fun hotelSelectedForbookingSummm(googleAnalyticsTracker: GoogleAnalyticsTracker, mPreferencesManager: PreferencesManager,hotel: HotelCheckRates,finalPrice:String,aminitiesListStr:String,roomWisePrice:String) {
        // Takes a HotelCheckRates instead of a Hotel, and so reports category where the other
        // hotel-selected events report rating. The price is the caller's finalPrice, followed by
        // amenities, the stored hotelRoomCount and roomWisePrice.
        googleAnalyticsTracker.trackEvent(HotelsGAConstants.EventCategory.HOTEL_BOOKING_SUMMARY,HotelsGAConstants.EventAction.HOTELSELECTED, mPreferencesManager.oneSignalUUID + "_" +hotel.hotelName+"_" +finalPrice+"_"+hotel.area+"_"+hotel.category+"_"+aminitiesListStr+"_"+mPreferencesManager.hotelRoomCount+"_"+roomWisePrice)
    }
    fun hotelPolicyTracking(googleAnalyticsTracker: GoogleAnalyticsTracker, mPreferencesManager: PreferencesManager,yesOrNo:String) {
        // Sends the hotel-policy action with the caller's yes or no text.
        googleAnalyticsTracker.trackEvent(HotelsGAConstants.EventCategory.HOTEL_BOOKING_SUMMARY,HotelsGAConstants.EventAction.HOTEL_POLICY, mPreferencesManager.oneSignalUUID + "_" +yesOrNo)
    }
    fun refundablePolicyTracking(googleAnalyticsTracker: GoogleAnalyticsTracker, mPreferencesManager: PreferencesManager,i:Int,yesOrno:String) {
        // The action puts spaces around the room number, so i = 0 gives "Room 1 " followed by the
        // REFUNDABLE_POLICY constant.
        googleAnalyticsTracker.trackEvent(HotelsGAConstants.EventCategory.HOTEL_BOOKING_SUMMARY,"Room "+(i+1)+" "+HotelsGAConstants.EventAction.REFUNDABLE_POLICY, mPreferencesManager.oneSignalUUID + "_" +yesOrno)
    }
    fun guestInoRoomsTracking(googleAnalyticsTracker: GoogleAnalyticsTracker, mPreferencesManager: PreferencesManager,i:Int,traveller:HotelAdultBean,gender:String) {
        // The room number is appended directly to the GUEST_INFORMATION_ROOM constant, with i = 0
        // giving a suffix of 1. The label always has "_Yes_" after the UUID, then the traveller's
        // title, first name, last name and gender.
        googleAnalyticsTracker.trackEvent(HotelsGAConstants.EventCategory.HOTEL_BOOKING_SUMMARY,HotelsGAConstants.EventAction.GUEST_INFORMATION_ROOM+(i+1),mPreferencesManager.oneSignalUUID + "_Yes_"+traveller.titleBean+"_"+traveller.firstName+"_"+traveller.lastName+"_"+gender)
    }
    fun phoneNumberTracking(googleAnalyticsTracker: GoogleAnalyticsTracker, mPreferencesManager: PreferencesManager,phoneNumber:String){
        // The phone number is appended exactly as passed.
        googleAnalyticsTracker.trackEvent(HotelsGAConstants.EventCategory.HOTEL_BOOKING_SUMMARY, HotelsGAConstants.EventAction.PHONENUMBER,mPreferencesManager.oneSignalUUID+"_"+phoneNumber)
    }
    fun couponAppliedTracking(googleAnalyticsTracker: GoogleAnalyticsTracker, mPreferencesManager: PreferencesManager,couponCode:String){
        // The coupon code is appended exactly as passed.
        googleAnalyticsTracker.trackEvent(HotelsGAConstants.EventCategory.HOTEL_BOOKING_SUMMARY, HotelsGAConstants.EventAction.COUPONAPPLIED,mPreferencesManager.oneSignalUUID+"_"+couponCode)
    }
    fun emailIDTracking(googleAnalyticsTracker: GoogleAnalyticsTracker, mPreferencesManager: PreferencesManager,emailid:String){
        // The address is appended exactly as passed.
        googleAnalyticsTracker.trackEvent(HotelsGAConstants.EventCategory.HOTEL_BOOKING_SUMMARY, HotelsGAConstants.EventAction.EMAILID,mPreferencesManager.oneSignalUUID+"_"+emailid)
    }

    /* This method is used to track google analytics for Payment Response */
    fun paymentStatusResponseTracking(googleAnalyticsTracker: GoogleAnalyticsTracker,mPreferencesManager: PreferencesManager,hotelInfo: HotelInfo,paymentStatus:String,ticketStatus:String){
        // The label has the id, payment status, ticket status, totalAmount, and then totalAmount
        // plus walletPointValue. The parentheses make the sum evaluate on its own before it joins
        // the text.
        googleAnalyticsTracker.trackEvent(HotelsGAConstants.EventCategory.PAYMENT_RESPONSE,HotelsGAConstants.EventAction.PAYMENT_STATUS_RESPONSE,mPreferencesManager.oneSignalUUID+"_"+hotelInfo.id+"_"+paymentStatus+"_"+ticketStatus+"_"+hotelInfo.totalAmount+"_"+(hotelInfo.totalAmount+hotelInfo.walletPointValue))
    }
    fun bookingStatusResponseTracking(googleAnalyticsTracker: GoogleAnalyticsTracker,mPreferencesManager: PreferencesManager,hotelInfo: HotelInfo,ticketStatus:String){
        // Unlike paymentStatusResponseTracking, this sends only the booking id and ticket status.
        googleAnalyticsTracker.trackEvent(HotelsGAConstants.EventCategory.PAYMENT_RESPONSE,HotelsGAConstants.EventAction.BOOKING_STATUS_RESPONSE,mPreferencesManager.oneSignalUUID+"_"+hotelInfo.id+"_"+ticketStatus)
    }
    fun paymentSuccesAddCalendar(googleAnalyticsTracker: GoogleAnalyticsTracker,mPreferencesManager: PreferencesManager,hotelInfo: HotelInfo){
        // Reads hotelPax[0] with no size check, so hotelPax must hold at least one entry when this
        // is called.
        googleAnalyticsTracker.trackEvent(HotelsGAConstants.EventCategory.PAYMENT_RESPONSE,HotelsGAConstants.EventAction.PAYMENT_SUCCESS_ADD_CALENDAR,mPreferencesManager.oneSignalUUID+"_"+hotelInfo.id+"_"+hotelInfo.hotelPax[0].email+"_"+hotelInfo.hotelPax[0].phoneNumber)
    }
    fun paymentMoreDetailsTracking(googleAnalyticsTracker: GoogleAnalyticsTracker,mPreferencesManager: PreferencesManager,hotelInfo: HotelInfo){
        // Falls back to an empty string when hotelPax is empty, so the label then ends with the id
        // followed by two underscores.
        val email:String  = if(hotelInfo.hotelPax.size>0)hotelInfo.hotelPax[0].email else ""
        // Uses the same empty-list fallback as the email line above.
        val phn:String = if(hotelInfo.hotelPax.size>0)hotelInfo.hotelPax[0].phoneNumber else ""
        googleAnalyticsTracker.trackEvent(HotelsGAConstants.EventCategory.PAYMENT_RESPONSE,HotelsGAConstants.EventAction.PAYMENTMOREDETAILS,mPreferencesManager.oneSignalUUID+"_"+hotelInfo.id+"_"+email+"_"+phn)
    }
    fun homeTracking(googleAnalyticsTracker: GoogleAnalyticsTracker,mPreferencesManager: PreferencesManager,hotelInfo: HotelInfo,pnrId:String){
        // The label uses pnrId from the caller rather than hotelInfo.id.
        if(hotelInfo.hotelPax.size>0) {
            googleAnalyticsTracker.trackEvent(HotelsGAConstants.EventCategory.PAYMENT_RESPONSE,HotelsGAConstants.EventAction.HOME,mPreferencesManager.oneSignalUUID+"_"+pnrId+"_"+hotelInfo.hotelPax[0].email+"_"+hotelInfo.hotelPax[0].phoneNumber)
        }else{
            // When hotelPax is empty, spaces stand in for the email and phone number, so the label
            // still has the same number of underscore-separated parts.
            googleAnalyticsTracker.trackEvent(HotelsGAConstants.EventCategory.PAYMENT_RESPONSE,HotelsGAConstants.EventAction.HOME,mPreferencesManager.oneSignalUUID+"_"+pnrId+"_ _ ")
        }
    }
    fun homeSuccessTracking(googleAnalyticsTracker: GoogleAnalyticsTracker,mPreferencesManager: PreferencesManager,hotelInfo: HotelInfo,mContext: Context){
        // Shares the HOME action with homeTracking and is told apart by the "_Booking Success_"
        // text. This one reads hotelPax[0] without a check, so at least one entry is required. The
        // language is upper-cased with Locale.ENGLISH so the result does not depend on the device
        // locale, and userSelectedDomainName comes last.
        googleAnalyticsTracker.trackEvent(HotelsGAConstants.EventCategory.PAYMENT_RESPONSE,HotelsGAConstants.EventAction.HOME,mPreferencesManager.oneSignalUUID+"_"+hotelInfo.id+"_"+hotelInfo.hotelPax[0].email+"_"+hotelInfo.hotelPax[0].phoneNumber+"_Booking Success_"+LocaleHelper.getLanguage(mContext).uppercase(Locale.ENGLISH)+"_"+mPreferencesManager.userSelectedDomainName)
    }
}
