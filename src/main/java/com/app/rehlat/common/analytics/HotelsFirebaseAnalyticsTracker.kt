/*
 * Turns user actions in the hotel flow into Firebase Analytics events. Each reporting method reads
 * the current search and user state from the PreferencesManager it is given, adds its own
 * arguments, writes them as named parameters into a fresh Bundle, and logs that bundle under a
 * fixed event name. Between calls the object keeps only the Activity and the FirebaseAnalytics
 * instance it fetched when it was built, so the methods need no particular call order. Stay dates
 * and counts are read from preferences at call time, so each event shows whatever the app last
 * stored there. Many methods then pass the bundle's text and the event name to
 * AppUtils.firebaseEmailSend.
 */
package com.app.rehlat.common.analytics

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.home.dto.DynamicCard
import com.app.rehlat.hotels.common.utils.HotelConstants
import com.app.rehlat.hotels.home.dto.Room
import com.app.rehlat.mytrips.dto.hoteldetails.MyTripsHotelsBean
import com.google.firebase.analytics.FirebaseAnalytics
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

/**
 * Build it with an Activity. The instance keeps that Activity for its whole life and uses it to
 * get the analytics instance. The methods that take no Context argument also use it as the Context
 * for AppUtils.firebaseEmailSend.
 */
class HotelsFirebaseAnalyticsTracker constructor(activity: Activity) {
    /**
     * A public val. sRPFiltersApply, the srp* methods and the two srpEdit* methods pass it to
     * firebaseEmailSend. The other methods pass the Context the caller hands them.
     */
    val mActivity = activity
    /**
     * It is nullable only in its declaration. The init block assigns it before any method can run,
     * so on a built instance the !! before each logEvent call always finds a value.
     */
    private var mFirebaseAnalytics: FirebaseAnalytics? = null

    init {
        // FirebaseAnalytics.getInstance returns the app-wide analytics instance. Trackers built
        // from different activities therefore all log through the same object.
        mFirebaseAnalytics=FirebaseAnalytics.getInstance(mActivity)
    }

    /**
     * Reports the hotel entry point on the home screen with the four context values only. The
     * manager parameter is nullable but is forced with !! the first time it is used. A null
     * argument throws NullPointerException before anything is logged.
     */
    fun hotelIconHomeScreen(mPreferencesManager: PreferencesManager?){
        val bundle = Bundle()
        bundle.putString("Domain", mPreferencesManager!!.userSelectedDomainName)
        bundle.putString("Language", mPreferencesManager.language)
        // User_Type comes from the login flag: true gives "Logged in" and false gives "Guest".
        // Every method here that sends User_Type uses these same two strings.
        if (mPreferencesManager.userLoginStatus) {
            bundle.putString("User_Type", "Logged in")
        } else {
            bundle.putString("User_Type", "Guest")
        }
        // Currency here is the currencyType preference. The review, payment-failure and
        // payment-screen events send displayCurrency under the same key instead.
        bundle.putString("Currency", mPreferencesManager.currencyType)

        // logEvent sends the event name with the bundle's key/value pairs. The bundle is a local
        // and is never touched again after this call.
        mFirebaseAnalytics!!.logEvent("Hotel_Icon_Home_Screen", bundle)
    }
    /**
     * Same as hotelIconHomeScreen but without User_Type. The same rule applies: a null manager
     * throws at the first !! and no event is sent.
     */
    fun hotelIconOnboarding(mPreferencesManager: PreferencesManager?){
        val bundle = Bundle()
        bundle.putString("Domain", mPreferencesManager!!.userSelectedDomainName)
        bundle.putString("Language", mPreferencesManager.language)
        bundle.putString("Currency", mPreferencesManager.currencyType)

        mFirebaseAnalytics!!.logEvent("Hotel_Icon_Onboarding", bundle)
    }
    /**
     * Logs a search started from the hotel home form. Destination and its type come from the
     * caller, but dates and counts come from preferences. The caller must store the new search
     * before calling, or the event carries the values of the search stored earlier.
     */
    fun searchHotelHome(mPreferencesManager: PreferencesManager,destination:String?,destinationType:String?){
        val bundle = Bundle()
        bundle.putString("Domain", mPreferencesManager.userSelectedDomainName)
        bundle.putString("Language", mPreferencesManager.language)
        if (mPreferencesManager.userLoginStatus) {
            bundle.putString("User_Type", "Logged in")
        } else {
            bundle.putString("User_Type", "Guest")
        }
        bundle.putString("Currency", mPreferencesManager.currencyType)
        bundle.putString("Destination", destination)
        bundle.putString("Destination_Type", destinationType)
        // The stored check-in and check-out values go to HotelConstants.getRequiredTimeFormat with
        // the input pattern EEE MMM dd HH:mm:ss Z yyyy and the output pattern dd/MM/yyyy. Most
        // methods below repeat this pair of calls. The review, payment and booking-result methods
        // use Constants.getEngRequiredTimeFormatDefaultLocaleCheckin with a zzz zone and a
        // dd-MM-yyyy output instead. Check_in_Date therefore uses a different separator in those
        // two groups of events.
        var checkinDate = HotelConstants.getRequiredTimeFormat( mPreferencesManager.hotelCheckInDate , "EEE MMM dd HH:mm:ss Z yyyy" , "dd/MM/yyyy")
        var checkoutDate = HotelConstants.getRequiredTimeFormat( mPreferencesManager.hotelCheckOutDate , "EEE MMM dd HH:mm:ss Z yyyy" , "dd/MM/yyyy")
        bundle.putString("Check_in_Date", checkinDate)
        bundle.putString("Check_out_Date", checkoutDate)
        // Counts are sent as text through toString, not as numeric parameters. Numbers_of_Guests
        // is read from its own preference; it is not summed from the adult and child counts on the
        // next lines.
        bundle.putString("Numbers_of_Guests", mPreferencesManager.hotelGuestCount.toString())
        bundle.putString("No_of_Adults", mPreferencesManager.hotelAdultCount.toString())
        bundle.putString("No_of_Children", mPreferencesManager.hotelChildCount.toString())
        bundle.putString("No_of_Rooms", mPreferencesManager.hotelRoomCount.toString())

        mFirebaseAnalytics!!.logEvent("H_Search_Hotel_Home", bundle)
    }
    fun searchBranchHotelHome(mPreferencesManager: PreferencesManager,destination:String?,destinationType:String?){
        var checkinDate = HotelConstants.getRequiredTimeFormat( mPreferencesManager.hotelCheckInDate , "EEE MMM dd HH:mm:ss Z yyyy" , "dd/MM/yyyy")
        var checkoutDate = HotelConstants.getRequiredTimeFormat( mPreferencesManager.hotelCheckOutDate , "EEE MMM dd HH:mm:ss Z yyyy" , "dd/MM/yyyy")

    }
    /**
     * Logs the load of the search results: the common context, the search, the response time the
     * caller measured, and a hotel-count block chosen by isThereHotels.
     */
    fun responseTimeHotelSRPScreen(mPreferencesManager: PreferencesManager,destination:String?,destinationType:String?,
                                   isThereHotels: Boolean, noOfHotelsCount: String,noOfHotelsPriceCount: String,baseFare: String,srpResponseTime: String,mContext:Context){
        val bundle = Bundle()
        bundle.putString("Domain", mPreferencesManager.userSelectedDomainName)
        bundle.putString("Language", mPreferencesManager.language)
        if (mPreferencesManager.userLoginStatus) {
            bundle.putString("User_Type", "Logged in")
        } else {
            bundle.putString("User_Type", "Guest")
        }
        bundle.putString("Currency", mPreferencesManager.currencyType)
        bundle.putString("Destination", destination)
        bundle.putString("Destination_Type", destinationType)
        var checkinDate = HotelConstants.getRequiredTimeFormat( mPreferencesManager.hotelCheckInDate , "EEE MMM dd HH:mm:ss Z yyyy" , "dd/MM/yyyy")
        var checkoutDate = HotelConstants.getRequiredTimeFormat( mPreferencesManager.hotelCheckOutDate , "EEE MMM dd HH:mm:ss Z yyyy" , "dd/MM/yyyy")
        bundle.putString("Check_in_Date", checkinDate)
        bundle.putString("Check_out_Date", checkoutDate)
        bundle.putString("No_of_Rooms", mPreferencesManager.hotelRoomCount.toString())
        bundle.putString("Numbers_of_Guests", mPreferencesManager.hotelGuestCount.toString())
        bundle.putString("No_of_Adults", mPreferencesManager.hotelAdultCount.toString())
        bundle.putString("No_of_Children", mPreferencesManager.hotelChildCount.toString())

        // srpResponseTime is passed through exactly as the caller formatted it. This method does
        // no timing of its own.
        bundle.putString("H_SRP_Response_Time", srpResponseTime)
        // When there are hotels, the caller's two counts are sent and the base price is the stored
        // cheapest price, written with putFloat. When there are none, both counts and the price
        // are the text "0" and No_Hotel_Found is "Yes". H_SRP_Base_Price is therefore a float on
        // one branch and a string on the other, and anything reading it must accept both types.
        if (isThereHotels){
            bundle.putString("Number_of_hotels", noOfHotelsCount)
            bundle.putString("Number_of_hotels_with_rates", noOfHotelsPriceCount)
            bundle.putString("No_Hotel_Found", "No")
            bundle.putFloat("H_SRP_Base_Price", mPreferencesManager.hotelCheapPrice)
        } else {
            bundle.putString("Number_of_hotels", "0")
            bundle.putString("Number_of_hotels_with_rates", "0")
            bundle.putString("No_Hotel_Found", "Yes")
            bundle.putString("H_SRP_Base_Price", "0")
        }


        // The bundle is logged first. Then its toString text and the event name go to
        // AppUtils.firebaseEmailSend with the caller's Context. Most methods below repeat this
        // pair of calls.
        mFirebaseAnalytics!!.logEvent("H_Response_Time_Hotel_SRP_Screen", bundle)
        AppUtils.firebaseEmailSend(mContext, bundle.toString(), "H_Response_Time_Hotel_SRP_Screen")
    }

    /**
     * The annotation turns off Android lint's analytics-name check for this method; it does not
     * change what is logged. Logs a dynamic-card search-abandon event. The stay details come from
     * the DynamicCard's hotelSA fields, not from preferences.
     */
    @SuppressLint("InvalidAnalyticsName")
    fun dcHotelSearchAbandon(mPreferencesManager: PreferencesManager,searchList:DynamicCard){
        val bundle = Bundle()
        bundle.putString("Domain", mPreferencesManager.userSelectedDomainName)
        bundle.putString("Language", mPreferencesManager.language)
        if (mPreferencesManager.userLoginStatus) {
            bundle.putString("User_Type", "Logged in")
        } else {
            bundle.putString("User_Type", "Guest")
        }
        bundle.putString("Currency", mPreferencesManager.currencyType)
        // Room and passenger counts come from the card's hotelSA fields. The traveller,
        // payment-gateway, payment-failure and upcoming-trip card events below read these counts
        // from preferences instead.
        bundle.putString("No_of_rooms", searchList.hotelSARooms.toString())
        bundle.putString("Number_of_Passengers", searchList.hotelSAPassenger.toString())
        // A date key is added only when its card field is non-null. A missing date leaves the key
        // out of the event rather than sending an empty value. Dates that are present go through
        // Constants.getArabicPaymentDatetoStringHotel, called with the pattern string yyyyMMdd.
        if (searchList.hotelSACheckinDate1!=null)
         bundle.putString("Check_in_Date", Constants.getArabicPaymentDatetoStringHotel("yyyyMMdd",searchList.hotelSACheckinDate1))
        if (searchList.hotelSACheckoutDate1!=null)
         bundle.putString("Check_out_Date", Constants.getArabicPaymentDatetoStringHotel("yyyyMMdd",searchList.hotelSACheckoutDate1))
        // The keys ending in _1 carry the card's second date pair, when it has one.
        if (searchList.hotelSACheckinDate2!=null)
         bundle.putString("Check_in_Date_1", Constants.getArabicPaymentDatetoStringHotel("yyyyMMdd",searchList.hotelSACheckinDate2))
        if (searchList.hotelSACheckoutDate2!=null)
         bundle.putString("Check_out_Date_1", Constants.getArabicPaymentDatetoStringHotel("yyyyMMdd",searchList.hotelSACheckoutDate2))
        // Destination and destination type come from the card's hotelSA destination fields as they
        // are.
        bundle.putString("Destination", searchList.hotelSADestination)
        bundle.putString("Destination_Type", searchList.hotelSADestinationType)
        // The price keys depend on the second date pair. When both second dates are null, only
        // Price_1_SS is sent. When either one is present, both Price_1_MS and Price_2_MS are sent.
        // For example, a card with hotelSACheckinDate2 set and hotelSACheckoutDate2 null takes the
        // second branch.
        if (searchList.hotelSACheckinDate2 == null && searchList.hotelSACheckoutDate2 == null) {
            bundle.putString("Price_1_SS", searchList.hotelSAHotelPrice1.toString())
        } else {
            bundle.putString("Price_1_MS", searchList.hotelSAHotelPrice1.toString())
            bundle.putString("Price_2_MS", searchList.hotelSAHotelPrice2.toString())
        }
        // Both hotel ID keys are always written, even when only the single-price key is sent.
        bundle.putString("Hotel_ID_1", searchList.hotelSAIDS_1)
        bundle.putString("Hotel_ID_2", searchList.hotelSAIDS_2)

        mFirebaseAnalytics!!.logEvent("DC_Hotel_Search_Abandon", bundle)
    }
    /**
     * Logs the profile-abandon card event. Every stay field, including rooms and passengers, is
     * read from the card's hotelPA fields. The dates follow the same present-only rule as in
     * dcHotelSearchAbandon.
     */
    @SuppressLint("InvalidAnalyticsName")
    fun dcHotelProfileAbandon(mPreferencesManager: PreferencesManager,searchList:DynamicCard){
        val bundle = Bundle()
        bundle.putString("Domain", mPreferencesManager.userSelectedDomainName)
        bundle.putString("Language", mPreferencesManager.language)
        if (mPreferencesManager.userLoginStatus) {
            bundle.putString("User_Type", "Logged in")
        } else {
            bundle.putString("User_Type", "Guest")
        }
        bundle.putString("Currency", mPreferencesManager.currencyType)
        bundle.putString("No_of_rooms", searchList.hotelPARooms.toString())
        bundle.putString("Number_of_Passengers", searchList.hotelPAPassenger.toString())
        if (searchList.hotelPACheckinDate!=null)
         bundle.putString("Check_in_Date", Constants.getArabicPaymentDatetoStringHotel("yyyyMMdd",searchList.hotelPACheckinDate))
        if (searchList.hotelPACheckoutDate!=null)
          bundle.putString("Check_out_Date", Constants.getArabicPaymentDatetoStringHotel("yyyyMMdd",searchList.hotelPACheckoutDate))
        bundle.putString("Destination", searchList.hotelPADestination)
        bundle.putString("Destination_Type", searchList.hotelPADestinationType)
        // Price is the card's hotelPAHotelPrice converted to text with toString.
        bundle.putString("Price", searchList.hotelPAHotelPrice.toString())

        mFirebaseAnalytics!!.logEvent("DC_Hotel_Profile_Abandon", bundle)
    }
    /**
     * Logs the traveller-abandon card event. Unlike the two card events above, No_of_rooms and
     * Number_of_Passengers come from preferences, and Number_of_Passengers is the adult count
     * alone, so children are not counted. The dates come from the card's hotelCheckinDate and
     * hotelCheckoutDate, while destination and price still come from the hotelPA fields.
     */
    @SuppressLint("InvalidAnalyticsName")
    fun dcHotelTravellerAbandon(mPreferencesManager: PreferencesManager,searchList:DynamicCard){
        val bundle = Bundle()
        bundle.putString("Domain", mPreferencesManager.userSelectedDomainName)
        bundle.putString("Language", mPreferencesManager.language)
        if (mPreferencesManager.userLoginStatus) {
            bundle.putString("User_Type", "Logged in")
        } else {
            bundle.putString("User_Type", "Guest")
        }
        bundle.putString("Currency", mPreferencesManager.currencyType)
        bundle.putString("No_of_rooms", mPreferencesManager.hotelRoomCount.toString())
        bundle.putString("Number_of_Passengers", mPreferencesManager.hotelAdultCount.toString())
        // The date keys are added only when the card's plain hotelCheckinDate and
        // hotelCheckoutDate fields are non-null.
        if (searchList.hotelCheckinDate!=null)
          bundle.putString("Check_in_Date", Constants.getArabicPaymentDatetoStringHotel("yyyyMMdd",searchList.hotelCheckinDate))
        if (searchList.hotelCheckoutDate!=null)
           bundle.putString("Check_out_Date", Constants.getArabicPaymentDatetoStringHotel("yyyyMMdd",searchList.hotelCheckoutDate))
        bundle.putString("Destination", searchList.hotelPADestination)
        bundle.putString("Destination_Type", searchList.hotelPADestinationType)
        bundle.putString("Price", searchList.hotelPAHotelPrice.toString())
        // Room_Selected is the card's hotelRoomSelected, sent as it is.
        bundle.putString("Room_Selected", searchList.hotelRoomSelected)

        mFirebaseAnalytics!!.logEvent("DC_Hotel_Traveller_Abandon", bundle)
    }
    /**
     * Logs the payment-gateway abandon card event: the traveller-abandon parameters plus PNR_ID.
     */
    @SuppressLint("InvalidAnalyticsName")
    fun dcHotelPGAbandon(mPreferencesManager: PreferencesManager,searchList:DynamicCard){
        val bundle = Bundle()
        bundle.putString("Domain", mPreferencesManager.userSelectedDomainName)
        bundle.putString("Language", mPreferencesManager.language)
        if (mPreferencesManager.userLoginStatus) {
            bundle.putString("User_Type", "Logged in")
        } else {
            bundle.putString("User_Type", "Guest")
        }
        bundle.putString("Currency", mPreferencesManager.currencyType)
        bundle.putString("No_of_rooms", mPreferencesManager.hotelRoomCount.toString())
        bundle.putString("Number_of_Passengers", mPreferencesManager.hotelAdultCount.toString())
        if(searchList.hotelCheckinDate!=null)
          bundle.putString("Check_in_Date", Constants.getArabicPaymentDatetoStringHotel("yyyyMMdd",searchList.hotelCheckinDate))
        if (searchList.hotelCheckoutDate!=null)
            bundle.putString("Check_out_Date", Constants.getArabicPaymentDatetoStringHotel("yyyyMMdd",searchList.hotelCheckoutDate))
        bundle.putString("Destination", searchList.hotelPADestination)
        bundle.putString("Destination_Type", searchList.hotelPADestinationType)
        bundle.putString("Price", searchList.hotelPAHotelPrice.toString())
        bundle.putString("Room_Selected", searchList.hotelRoomSelected)
        // PNR_ID is the card's hotelPNRId. The payment-failure card event below sends the same
        // field under the same key.
        bundle.putString("PNR_ID", searchList.hotelPNRId)

        mFirebaseAnalytics!!.logEvent("DC_Hotel_PG_Abandon", bundle)
    }
    /**
     * Logs under DC_Hotel_Payment_Failure; the event name is not built from the method name. The
     * dates come from the hotelPA date fields, unlike the traveller and payment-gateway events,
     * which read hotelCheckinDate and hotelCheckoutDate. Rooms and passengers come from
     * preferences.
     */
    @SuppressLint("InvalidAnalyticsName")
    fun dcHotelPGFailureAbandon(mPreferencesManager: PreferencesManager,searchList:DynamicCard){
        val bundle = Bundle()
        bundle.putString("Domain", mPreferencesManager.userSelectedDomainName)
        bundle.putString("Language", mPreferencesManager.language)
        if (mPreferencesManager.userLoginStatus) {
            bundle.putString("User_Type", "Logged in")
        } else {
            bundle.putString("User_Type", "Guest")
        }
        bundle.putString("Currency", mPreferencesManager.currencyType)
        bundle.putString("No_of_rooms", mPreferencesManager.hotelRoomCount.toString())
        bundle.putString("Number_of_Passengers", mPreferencesManager.hotelAdultCount.toString())
        if (searchList.hotelPACheckinDate!=null)
           bundle.putString("Check_in_Date", Constants.getArabicPaymentDatetoStringHotel("yyyyMMdd",searchList.hotelPACheckinDate))
        if (searchList.hotelPACheckoutDate!=null)
            bundle.putString("Check_out_Date", Constants.getArabicPaymentDatetoStringHotel("yyyyMMdd",searchList.hotelPACheckoutDate))
        bundle.putString("Destination", searchList.hotelPADestination)
        bundle.putString("Destination_Type", searchList.hotelPADestinationType)
        bundle.putString("Price", searchList.hotelPAHotelPrice.toString())
        bundle.putString("Room_Selected", searchList.hotelRoomSelected)
        bundle.putString("PNR_ID", searchList.hotelPNRId)
        // The gateway, failure reason and response code are copied from the card's fields
        // unchanged and are never checked for null or empty.
        bundle.putString("PG_Selected", searchList.hotelPGSelected)
        bundle.putString("Reason_Payment_Failure", searchList.hotelReasonFailure)
        bundle.putString("Response_Code", searchList.hotelPaymentCode)

        mFirebaseAnalytics!!.logEvent("DC_Hotel_Payment_Failure", bundle)
    }
    /**
     * Logs the upcoming-trip card event under DC_Upcoming_Trips_Hotel. Its counts come from
     * preferences and its dates from the card's plain date fields.
     */
    @SuppressLint("InvalidAnalyticsName")
    fun dcHotelUpcomingAbandon(mPreferencesManager: PreferencesManager,searchList:DynamicCard){
        val bundle = Bundle()
        bundle.putString("Domain", mPreferencesManager.userSelectedDomainName)
        bundle.putString("Language", mPreferencesManager.language)
        if (mPreferencesManager.userLoginStatus) {
            bundle.putString("User_Type", "Logged in")
        } else {
            bundle.putString("User_Type", "Guest")
        }
        bundle.putString("Currency", mPreferencesManager.currencyType)
        bundle.putString("No_of_rooms", mPreferencesManager.hotelRoomCount.toString())
        bundle.putString("Number_of_Passengers", mPreferencesManager.hotelAdultCount.toString())
        if (searchList.hotelCheckinDate!=null)
          bundle.putString("Check_in_Date", Constants.getArabicPaymentDatetoStringHotel("yyyyMMdd",searchList.hotelCheckinDate))
        if (searchList.hotelCheckoutDate!=null)
           bundle.putString("Check_out_Date", Constants.getArabicPaymentDatetoStringHotel("yyyyMMdd",searchList.hotelCheckoutDate))
        bundle.putString("Destination", searchList.hotelPADestination)
        bundle.putString("Destination_Type", searchList.hotelPADestinationType)
        bundle.putString("Price", searchList.hotelPAHotelPrice.toString())
        // Room_Selected is always sent empty. PNR_ID and Booking_ID both carry the card's
        // hotelBookingId, so in this event the two keys always hold the same value.
        bundle.putString("Room_Selected", "")
        bundle.putString("PNR_ID", searchList.hotelBookingId)
        bundle.putString("Booking_ID", searchList.hotelBookingId)

        mFirebaseAnalytics!!.logEvent("DC_Upcoming_Trips_Hotel", bundle)
    }
    /**
     * Logs one filter toggle from the results screen. filterType becomes a parameter key with the
     * value "True", so the caller's string names the parameter: filterType "Pay_Later" adds
     * Pay_Later=True. A Bundle keeps one value per key, so a filterType equal to a key written
     * earlier, such as "Destination", replaces that value.
     */
    fun sRPFilters(mPreferencesManager: PreferencesManager,destination:String,destinationType:String,filterType:String,
                   mContext:Context){
        val bundle = Bundle()
        bundle.putString("Domain", mPreferencesManager.getUserSelectedDomainName())
        bundle.putString("Language", mPreferencesManager.language)
        if (mPreferencesManager.userLoginStatus) {
            bundle.putString("User_Type", "Logged in")
        } else {
            bundle.putString("User_Type", "Guest")
        }
        bundle.putString("Currency", mPreferencesManager.currencyType)
        bundle.putString("Destination", destination)
        bundle.putString("Destination_Type", destinationType)
        var checkinDate = HotelConstants.getRequiredTimeFormat( mPreferencesManager.hotelCheckInDate , "EEE MMM dd HH:mm:ss Z yyyy" , "dd/MM/yyyy")
        var checkoutDate = HotelConstants.getRequiredTimeFormat( mPreferencesManager.hotelCheckOutDate , "EEE MMM dd HH:mm:ss Z yyyy" , "dd/MM/yyyy")
        bundle.putString("Check_in_Date", checkinDate)
        bundle.putString("Check_out_Date", checkoutDate)
        bundle.putString("No_of_Rooms", mPreferencesManager.hotelRoomCount.toString())
        bundle.putString("Numbers_of_Guests", mPreferencesManager.hotelGuestCount.toString())
        bundle.putString("No_of_Adults", mPreferencesManager.hotelAdultCount.toString())
        bundle.putString("No_of_Children", mPreferencesManager.hotelChildCount.toString())
        bundle.putString(filterType, "True")
        // The event name H_SRP_Filters is shared with sRPFiltersApply, which sends a different set
        // of parameters. The two can only be told apart by the keys they carry.
        mFirebaseAnalytics!!.logEvent("H_SRP_Filters", bundle)
        AppUtils.firebaseEmailSend(mContext, bundle.toString(), "H_SRP_Filters")
    }
    /**
     * Every filter key read below but "pricelist" (set only once the price range is moved) must be
     * present in filteredhashmap, even if its list is empty. A missing key makes ?.size null, and the
     * !! then throws before anything is logged.
     */
    fun sRPFiltersApply(mPreferencesManager: PreferencesManager,destination:String,destinationType:String,filteredhashmap: HashMap<String, ArrayList<String>>, difSec : Long ){
        // Builds the filter-apply event in this order: common context and search, then one
        // parameter per filter from filteredhashmap, then timing, price and fixed coupon
        // placeholders.
        val bundle = Bundle()
        bundle.putString("Domain", mPreferencesManager.getUserSelectedDomainName())
        bundle.putString("Language", mPreferencesManager.language)
        if (mPreferencesManager.userLoginStatus) {
            bundle.putString("User_Type", "Logged in")
        } else {
            bundle.putString("User_Type", "Guest")
        }
        bundle.putString("Currency", mPreferencesManager.currencyType)
        bundle.putString("Destination", destination)
        bundle.putString("Destination_Type", destinationType)
        var checkinDate = HotelConstants.getRequiredTimeFormat( mPreferencesManager.hotelCheckInDate , "EEE MMM dd HH:mm:ss Z yyyy" , "dd/MM/yyyy")
        var checkoutDate = HotelConstants.getRequiredTimeFormat( mPreferencesManager.hotelCheckOutDate , "EEE MMM dd HH:mm:ss Z yyyy" , "dd/MM/yyyy")
        bundle.putString("Check_in_Date", checkinDate)
        bundle.putString("Check_out_Date", checkoutDate)
        bundle.putString("No_of_Rooms", mPreferencesManager.hotelRoomCount.toString())
        bundle.putString("Numbers_of_Guests", mPreferencesManager.hotelGuestCount.toString())
        bundle.putString("No_of_Adults", mPreferencesManager.hotelAdultCount.toString())
        bundle.putString("No_of_Children", mPreferencesManager.hotelChildCount.toString())
        // each selected filter list is reported joined into a single value
        bundle.putBoolean("Free_Cancellations", (filteredhashmap["database_free_cancellation"]?.size!! > 0) &&filteredhashmap["database_free_cancellation"]?.get(0)?.toInt() == 0);
        bundle.putBoolean("Pay_Later", (filteredhashmap["database_pay_later"]?.size!! > 0) &&filteredhashmap["database_pay_later"]?.get(0)?.toInt() == 0);
        // Property type, amenities and user ratings are joined with "/", so ["Hotel","Apartment"]
        // is sent as "Hotel/Apartment". An empty list is sent as the empty string.
        bundle.putString("Property_Type", if(filteredhashmap["database_property_list"]?.size!! > 0) filteredhashmap["database_property_list"]!!.joinToString("/") else "");
        bundle.putString("Amenities", if(filteredhashmap["databaseamenities"]?.size!! > 0) filteredhashmap["databaseamenities"]!!.joinToString("/") else "");
        bundle.putString("User_Ratings", if(filteredhashmap["database_user_rating_list"]?.size!! > 0) filteredhashmap["database_user_rating_list"]!!.joinToString("/") else "");
        // Star ratings and areas are joined with "," instead, so ["4","5"] is sent as "4,5". Code
        // that splits these values must use the separator that belongs to each key.
        bundle.putString("Star_Ratings", if(filteredhashmap["databasestarrating"]?.size!! > 0) filteredhashmap["databasestarrating"]!!.joinToString(",") else "");
        bundle.putString("Areas", if(filteredhashmap["database_area_list"]?.size!! > 0) filteredhashmap["database_area_list"]!!.joinToString(",") else "");
        // The Elvis ?: 0 turns a missing "pricelist" key into size 0, which sends an empty
        // Price_Per_Night instead of throwing. When the list is present, for example ["20","150"],
        // it is sent as "20,150".
        bundle.putString("Price_Per_Night", if((filteredhashmap["pricelist"]?.size ?: 0) > 0) filteredhashmap["pricelist"]!!.joinToString(",") else "");
        // difSec is stored as a long under H_SRP_Response_Time. responseTimeHotelSRPScreen sends
        // the same key as a string, so its type depends on the event.
        bundle.putLong("H_SRP_Response_Time",difSec);
        // No_Hotel_Found, Coupon_Name and Coupon_Discount are fixed placeholders here: empty
        // strings and the integer 0. The base price is the stored cheapest price as text, so a
        // stored 45.5f is sent as "45.5".
        bundle.putString("No_Hotel_Found","");
        bundle.putString("H_SRP_Base_Price", mPreferencesManager.hotelCheapPrice.toString());
        bundle.putString("Coupon_Name","");
        bundle.putInt("Coupon_Discount",0)
        mFirebaseAnalytics!!.logEvent("H_SRP_Filters", bundle)
        // Unlike sRPFilters, which uses the caller's Context, the email step here uses the stored
        // Activity.
        AppUtils.firebaseEmailSend(mActivity, bundle.toString(), "H_SRP_Filters")
    }
    /**
     * Logs a tap on the filter button with the common search parameters and empty coupon
     * placeholders. Coupon_Discount is written with putInt 0 here but with putDouble in the
     * methods that take a real discount, so its type differs between events.
     */
    fun srpFilterCTA(mPreferencesManager: PreferencesManager,destination:String,destinationType:String){
        val bundle = Bundle()
        bundle.putString("Domain", mPreferencesManager.getUserSelectedDomainName())
        bundle.putString("Language", mPreferencesManager.language)
        if (mPreferencesManager.userLoginStatus) {
            bundle.putString("User_Type", "Logged in")
        } else {
            bundle.putString("User_Type", "Guest")
        }
        bundle.putString("Currency", mPreferencesManager.currencyType)
        bundle.putString("Destination", destination)
        bundle.putString("Destination_Type", destinationType)
        var checkinDate = HotelConstants.getRequiredTimeFormat( mPreferencesManager.hotelCheckInDate , "EEE MMM dd HH:mm:ss Z yyyy" , "dd/MM/yyyy")
        var checkoutDate = HotelConstants.getRequiredTimeFormat( mPreferencesManager.hotelCheckOutDate , "EEE MMM dd HH:mm:ss Z yyyy" , "dd/MM/yyyy")
        bundle.putString("Check_in_Date", checkinDate)
        bundle.putString("Check_out_Date", checkoutDate)
        bundle.putString("No_of_Rooms", mPreferencesManager.hotelRoomCount.toString())
        bundle.putString("Numbers_of_Guests", mPreferencesManager.hotelGuestCount.toString())
        bundle.putString("No_of_Adults", mPreferencesManager.hotelAdultCount.toString())
        bundle.putString("No_of_Children", mPreferencesManager.hotelChildCount.toString())
        bundle.putString("Coupon_Name","");
        bundle.putInt("Coupon_Discount",0)
        mFirebaseAnalytics!!.logEvent("H_SRP_Filters_CTA", bundle)
        AppUtils.firebaseEmailSend(mActivity, bundle.toString(), "H_SRP_Filters_CTA")
    }
    /**
     * Same parameters as srpFilterCTA plus Sort_Selected, which holds the caller's sortName
     * unchanged.
     */
    fun srpSortOptionsSelect(mPreferencesManager: PreferencesManager,destination:String,destinationType:String,sortName:String){
        val bundle = Bundle()
        bundle.putString("Domain", mPreferencesManager.getUserSelectedDomainName())
        bundle.putString("Language", mPreferencesManager.language)
        if (mPreferencesManager.userLoginStatus) {
            bundle.putString("User_Type", "Logged in")
        } else {
            bundle.putString("User_Type", "Guest")
        }
        bundle.putString("Currency", mPreferencesManager.currencyType)
        bundle.putString("Destination", destination)
        bundle.putString("Destination_Type", destinationType)
        var checkinDate = HotelConstants.getRequiredTimeFormat( mPreferencesManager.hotelCheckInDate , "EEE MMM dd HH:mm:ss Z yyyy" , "dd/MM/yyyy")
        var checkoutDate = HotelConstants.getRequiredTimeFormat( mPreferencesManager.hotelCheckOutDate , "EEE MMM dd HH:mm:ss Z yyyy" , "dd/MM/yyyy")
        bundle.putString("Check_in_Date", checkinDate)
        bundle.putString("Check_out_Date", checkoutDate)
        bundle.putString("No_of_Rooms", mPreferencesManager.hotelRoomCount.toString())
        bundle.putString("Numbers_of_Guests", mPreferencesManager.hotelGuestCount.toString())
        bundle.putString("No_of_Adults", mPreferencesManager.hotelAdultCount.toString())
        bundle.putString("No_of_Children", mPreferencesManager.hotelChildCount.toString())
        bundle.putString("Coupon_Name","");
        bundle.putInt("Coupon_Discount",0)
        bundle.putString("Sort_Selected",sortName)
        mFirebaseAnalytics!!.logEvent("H_SRP_Sort_Options_Select", bundle)
        AppUtils.firebaseEmailSend(mActivity, bundle.toString(), "H_SRP_Sort_Options_Select")
    }

    /**
     * Carries no parameter that names the filter. The event name alone records that the five-star
     * shortcut was used.
     */
    fun srp5StarFilter(mPreferencesManager: PreferencesManager,destination:String,destinationType:String){
        val bundle = Bundle()
        bundle.putString("Domain", mPreferencesManager.getUserSelectedDomainName())
        bundle.putString("Language", mPreferencesManager.language)
        if (mPreferencesManager.userLoginStatus) {
            bundle.putString("User_Type", "Logged in")
        } else {
            bundle.putString("User_Type", "Guest")
        }
        bundle.putString("Currency", mPreferencesManager.currencyType)
        bundle.putString("Destination", destination)
        bundle.putString("Destination_Type", destinationType)
        var checkinDate = HotelConstants.getRequiredTimeFormat( mPreferencesManager.hotelCheckInDate , "EEE MMM dd HH:mm:ss Z yyyy" , "dd/MM/yyyy")
        var checkoutDate = HotelConstants.getRequiredTimeFormat( mPreferencesManager.hotelCheckOutDate , "EEE MMM dd HH:mm:ss Z yyyy" , "dd/MM/yyyy")
        bundle.putString("Check_in_Date", checkinDate)
        bundle.putString("Check_out_Date", checkoutDate)
        bundle.putString("No_of_Rooms", mPreferencesManager.hotelRoomCount.toString())
        bundle.putString("Numbers_of_Guests", mPreferencesManager.hotelGuestCount.toString())
        bundle.putString("No_of_Adults", mPreferencesManager.hotelAdultCount.toString())
        bundle.putString("No_of_Children", mPreferencesManager.hotelChildCount.toString())
        bundle.putString("Coupon_Name","");
        bundle.putInt("Coupon_Discount",0)
        mFirebaseAnalytics!!.logEvent("H_SRP_5Star", bundle)
        AppUtils.firebaseEmailSend(mActivity, bundle.toString(), "H_SRP_5Star")
    }

    /**
     * Same parameters as srp5StarFilter. The two events differ only in their names.
     */
    fun srpPayAtHotelFilter(mPreferencesManager: PreferencesManager,destination:String,destinationType:String){
        val bundle = Bundle()
        bundle.putString("Domain", mPreferencesManager.getUserSelectedDomainName())
        bundle.putString("Language", mPreferencesManager.language)
        if (mPreferencesManager.userLoginStatus) {
            bundle.putString("User_Type", "Logged in")
        } else {
            bundle.putString("User_Type", "Guest")
        }
        bundle.putString("Currency", mPreferencesManager.currencyType)
        bundle.putString("Destination", destination)
        bundle.putString("Destination_Type", destinationType)
        var checkinDate = HotelConstants.getRequiredTimeFormat( mPreferencesManager.hotelCheckInDate , "EEE MMM dd HH:mm:ss Z yyyy" , "dd/MM/yyyy")
        var checkoutDate = HotelConstants.getRequiredTimeFormat( mPreferencesManager.hotelCheckOutDate , "EEE MMM dd HH:mm:ss Z yyyy" , "dd/MM/yyyy")
        bundle.putString("Check_in_Date", checkinDate)
        bundle.putString("Check_out_Date", checkoutDate)
        bundle.putString("No_of_Rooms", mPreferencesManager.hotelRoomCount.toString())
        bundle.putString("Numbers_of_Guests", mPreferencesManager.hotelGuestCount.toString())
        bundle.putString("No_of_Adults", mPreferencesManager.hotelAdultCount.toString())
        bundle.putString("No_of_Children", mPreferencesManager.hotelChildCount.toString())
        bundle.putString("Coupon_Name","");
        bundle.putInt("Coupon_Discount",0)
        mFirebaseAnalytics!!.logEvent("H_SRP_Pay_At_Hotel", bundle)
        AppUtils.firebaseEmailSend(mActivity, bundle.toString(), "H_SRP_Pay_At_Hotel")
    }

    /**
     * Logs the opening of the search bar on the results screen. Its parameters match srpFilterCTA.
     */
    fun srpSearchBar(mPreferencesManager: PreferencesManager,destination:String,destinationType:String){
        val bundle = Bundle()
        bundle.putString("Domain", mPreferencesManager.getUserSelectedDomainName())
        bundle.putString("Language", mPreferencesManager.language)
        if (mPreferencesManager.userLoginStatus) {
            bundle.putString("User_Type", "Logged in")
        } else {
            bundle.putString("User_Type", "Guest")
        }
        bundle.putString("Currency", mPreferencesManager.currencyType)
        bundle.putString("Destination", destination)
        bundle.putString("Destination_Type", destinationType)
        var checkinDate = HotelConstants.getRequiredTimeFormat( mPreferencesManager.hotelCheckInDate , "EEE MMM dd HH:mm:ss Z yyyy" , "dd/MM/yyyy")
        var checkoutDate = HotelConstants.getRequiredTimeFormat( mPreferencesManager.hotelCheckOutDate , "EEE MMM dd HH:mm:ss Z yyyy" , "dd/MM/yyyy")
        bundle.putString("Check_in_Date", checkinDate)
        bundle.putString("Check_out_Date", checkoutDate)
        bundle.putString("No_of_Rooms", mPreferencesManager.hotelRoomCount.toString())
        bundle.putString("Numbers_of_Guests", mPreferencesManager.hotelGuestCount.toString())
        bundle.putString("No_of_Adults", mPreferencesManager.hotelAdultCount.toString())
        bundle.putString("No_of_Children", mPreferencesManager.hotelChildCount.toString())
        bundle.putString("Coupon_Name","");
        bundle.putInt("Coupon_Discount",0)
        mFirebaseAnalytics!!.logEvent("H_SRP_Search_Bar", bundle)
        AppUtils.firebaseEmailSend(mActivity, bundle.toString(), "H_SRP_Search_Bar")
    }
    /**
     * Logs a hotel picked from the search bar. The caller supplies the coupon code and discount,
     * written as a string and a double. hotelName goes under Search_Selected_SRP.
     */
    fun srpSearchBarSelect(mPreferencesManager: PreferencesManager,destination:String,destinationType:String,hotelName:String,couponCode: String,couponDisc:Double ){
        val bundle = Bundle()
        bundle.putString("Domain", mPreferencesManager.getUserSelectedDomainName())
        bundle.putString("Language", mPreferencesManager.language)
        if (mPreferencesManager.userLoginStatus) {
            bundle.putString("User_Type", "Logged in")
        } else {
            bundle.putString("User_Type", "Guest")
        }
        bundle.putString("Currency", mPreferencesManager.currencyType)
        bundle.putString("Destination", destination)
        bundle.putString("Destination_Type", destinationType)
        var checkinDate = HotelConstants.getRequiredTimeFormat( mPreferencesManager.hotelCheckInDate , "EEE MMM dd HH:mm:ss Z yyyy" , "dd/MM/yyyy")
        var checkoutDate = HotelConstants.getRequiredTimeFormat( mPreferencesManager.hotelCheckOutDate , "EEE MMM dd HH:mm:ss Z yyyy" , "dd/MM/yyyy")
        bundle.putString("Check_in_Date", checkinDate)
        bundle.putString("Check_out_Date", checkoutDate)
        bundle.putString("No_of_Rooms", mPreferencesManager.hotelRoomCount.toString())
        bundle.putString("Numbers_of_Guests", mPreferencesManager.hotelGuestCount.toString())
        bundle.putString("No_of_Adults", mPreferencesManager.hotelAdultCount.toString())
        bundle.putString("No_of_Children", mPreferencesManager.hotelChildCount.toString())
        bundle.putString("Coupon_Name",couponCode);
        bundle.putDouble("Coupon_Discount",couponDisc)
        bundle.putString("Search_Selected_SRP",hotelName)
        mFirebaseAnalytics!!.logEvent("H_SRP_Search_Bar_Select", bundle)
        AppUtils.firebaseEmailSend(mActivity, bundle.toString(), "H_SRP_Search_Bar_Select")
    }
    /**
     * Logs the opening of the map view with the common search parameters and empty coupon
     * placeholders.
     */
    fun srpMap(mPreferencesManager: PreferencesManager,destination:String,destinationType:String){
        val bundle = Bundle()
        bundle.putString("Domain", mPreferencesManager.getUserSelectedDomainName())
        bundle.putString("Language", mPreferencesManager.language)
        if (mPreferencesManager.userLoginStatus) {
            bundle.putString("User_Type", "Logged in")
        } else {
            bundle.putString("User_Type", "Guest")
        }
        bundle.putString("Currency", mPreferencesManager.currencyType)
        bundle.putString("Destination", destination)
        bundle.putString("Destination_Type", destinationType)
        var checkinDate = HotelConstants.getRequiredTimeFormat( mPreferencesManager.hotelCheckInDate , "EEE MMM dd HH:mm:ss Z yyyy" , "dd/MM/yyyy")
        var checkoutDate = HotelConstants.getRequiredTimeFormat( mPreferencesManager.hotelCheckOutDate , "EEE MMM dd HH:mm:ss Z yyyy" , "dd/MM/yyyy")
        bundle.putString("Check_in_Date", checkinDate)
        bundle.putString("Check_out_Date", checkoutDate)
        bundle.putString("No_of_Rooms", mPreferencesManager.hotelRoomCount.toString())
        bundle.putString("Numbers_of_Guests", mPreferencesManager.hotelGuestCount.toString())
        bundle.putString("No_of_Adults", mPreferencesManager.hotelAdultCount.toString())
        bundle.putString("No_of_Children", mPreferencesManager.hotelChildCount.toString())
        bundle.putString("Coupon_Name","");
        bundle.putInt("Coupon_Discount",0)
        mFirebaseAnalytics!!.logEvent("H_SRP_Map", bundle)
        AppUtils.firebaseEmailSend(mActivity, bundle.toString(), "H_SRP_Map")
    }
    /**
     * Same as srpMap, plus the hotel picked on the map as Hotel_Selected_Map.
     */
    fun srpMapSelect(mPreferencesManager: PreferencesManager,destination:String,destinationType:String,hotelName:String){
        val bundle = Bundle()
        bundle.putString("Domain", mPreferencesManager.getUserSelectedDomainName())
        bundle.putString("Language", mPreferencesManager.language)
        if (mPreferencesManager.userLoginStatus) {
            bundle.putString("User_Type", "Logged in")
        } else {
            bundle.putString("User_Type", "Guest")
        }
        bundle.putString("Currency", mPreferencesManager.currencyType)
        bundle.putString("Destination", destination)
        bundle.putString("Destination_Type", destinationType)
        var checkinDate = HotelConstants.getRequiredTimeFormat( mPreferencesManager.hotelCheckInDate , "EEE MMM dd HH:mm:ss Z yyyy" , "dd/MM/yyyy")
        var checkoutDate = HotelConstants.getRequiredTimeFormat( mPreferencesManager.hotelCheckOutDate , "EEE MMM dd HH:mm:ss Z yyyy" , "dd/MM/yyyy")
        bundle.putString("Check_in_Date", checkinDate)
        bundle.putString("Check_out_Date", checkoutDate)
        bundle.putString("No_of_Rooms", mPreferencesManager.hotelRoomCount.toString())
        bundle.putString("Numbers_of_Guests", mPreferencesManager.hotelGuestCount.toString())
        bundle.putString("No_of_Adults", mPreferencesManager.hotelAdultCount.toString())
        bundle.putString("No_of_Children", mPreferencesManager.hotelChildCount.toString())
        bundle.putString("Coupon_Name","");
        bundle.putInt("Coupon_Discount",0)
        bundle.putString("Hotel_Selected_Map",hotelName)
        mFirebaseAnalytics!!.logEvent("H_SRP_Map_Select", bundle)
        AppUtils.firebaseEmailSend(mActivity, bundle.toString(), "H_SRP_Map_Select")
    }
    /**
     * Logs a date chosen for a sold-out hotel. Date_Selected reuses the formatted check-in date
     * from preferences, so the caller must store the newly chosen date before calling for it to be
     * reported.
     */
    fun srpHotelSouldOutDateSelect(mPreferencesManager: PreferencesManager,destination:String,destinationType:String){
        val bundle = Bundle()
        bundle.putString("Domain", mPreferencesManager.getUserSelectedDomainName())
        bundle.putString("Language", mPreferencesManager.language)
        if (mPreferencesManager.userLoginStatus) {
            bundle.putString("User_Type", "Logged in")
        } else {
            bundle.putString("User_Type", "Guest")
        }
        bundle.putString("Currency", mPreferencesManager.currencyType)
        bundle.putString("Destination", destination)
        bundle.putString("Destination_Type", destinationType)
        var checkinDate = HotelConstants.getRequiredTimeFormat( mPreferencesManager.hotelCheckInDate , "EEE MMM dd HH:mm:ss Z yyyy" , "dd/MM/yyyy")
        var checkoutDate = HotelConstants.getRequiredTimeFormat( mPreferencesManager.hotelCheckOutDate , "EEE MMM dd HH:mm:ss Z yyyy" , "dd/MM/yyyy")
        bundle.putString("Check_in_Date", checkinDate)
        bundle.putString("Check_out_Date", checkoutDate)
        bundle.putString("No_of_Rooms", mPreferencesManager.hotelRoomCount.toString())
        bundle.putString("Numbers_of_Guests", mPreferencesManager.hotelGuestCount.toString())
        bundle.putString("No_of_Adults", mPreferencesManager.hotelAdultCount.toString())
        bundle.putString("No_of_Children", mPreferencesManager.hotelChildCount.toString())
        bundle.putString("Coupon_Name","");
        bundle.putInt("Coupon_Discount",0)
        bundle.putString("Date_Selected",checkinDate);
        // Hotel_Name_Searched repeats the destination argument; no separate hotel name is passed
        // in.
        bundle.putString("Hotel_Name_Searched",destination)

        mFirebaseAnalytics!!.logEvent("H_SRP_Hotel_Soldout_Date_Select", bundle)
        AppUtils.firebaseEmailSend(mActivity, bundle.toString(), "H_SRP_Hotel_Soldout_Date_Select")
    }
    /**
     * Logs another hotel chosen after a sold-out result. It sends the caller's coupon values and
     * puts the chosen hotel under New_Hotel_Selected.
     */
    fun srpHotelSoldoutNewHotelSelect(mPreferencesManager: PreferencesManager,destination:String,destinationType:String,hotelName:String,couponCode: String,couponDisc:Double){
        val bundle = Bundle()
        bundle.putString("Domain", mPreferencesManager.getUserSelectedDomainName())
        bundle.putString("Language", mPreferencesManager.language)
        if (mPreferencesManager.userLoginStatus) {
            bundle.putString("User_Type", "Logged in")
        } else {
            bundle.putString("User_Type", "Guest")
        }
        bundle.putString("Currency", mPreferencesManager.currencyType)
        bundle.putString("Destination", destination)
        bundle.putString("Destination_Type", destinationType)
        var checkinDate = HotelConstants.getRequiredTimeFormat( mPreferencesManager.hotelCheckInDate , "EEE MMM dd HH:mm:ss Z yyyy" , "dd/MM/yyyy")
        var checkoutDate = HotelConstants.getRequiredTimeFormat( mPreferencesManager.hotelCheckOutDate , "EEE MMM dd HH:mm:ss Z yyyy" , "dd/MM/yyyy")
        bundle.putString("Check_in_Date", checkinDate)
        bundle.putString("Check_out_Date", checkoutDate)
        bundle.putString("No_of_Rooms", mPreferencesManager.hotelRoomCount.toString())
        bundle.putString("Numbers_of_Guests", mPreferencesManager.hotelGuestCount.toString())
        bundle.putString("No_of_Adults", mPreferencesManager.hotelAdultCount.toString())
        bundle.putString("No_of_Children", mPreferencesManager.hotelChildCount.toString())
        bundle.putString("Coupon_Name",couponCode);
        bundle.putDouble("Coupon_Discount",couponDisc)
        bundle.putString("New_Hotel_Selected",hotelName)
        mFirebaseAnalytics!!.logEvent("H_SRP_Hotel_Soldout_New_Hotel_Select", bundle)
        AppUtils.firebaseEmailSend(mActivity, bundle.toString(), "H_SRP_Hotel_Soldout_New_Hotel_Select")
    }
    /**
     * Logs the sold-out result itself. Same as srpHotelSoldoutNewHotelSelect without the hotel
     * name.
     */
    fun srpHotelSoldout(mPreferencesManager: PreferencesManager,destination:String,destinationType:String,couponCode: String,couponDisc:Double){
        val bundle = Bundle()
        bundle.putString("Domain", mPreferencesManager.getUserSelectedDomainName())
        bundle.putString("Language", mPreferencesManager.language)
        if (mPreferencesManager.userLoginStatus) {
            bundle.putString("User_Type", "Logged in")
        } else {
            bundle.putString("User_Type", "Guest")
        }
        bundle.putString("Currency", mPreferencesManager.currencyType)
        bundle.putString("Destination", destination)
        bundle.putString("Destination_Type", destinationType)
        var checkinDate = HotelConstants.getRequiredTimeFormat( mPreferencesManager.hotelCheckInDate , "EEE MMM dd HH:mm:ss Z yyyy" , "dd/MM/yyyy")
        var checkoutDate = HotelConstants.getRequiredTimeFormat( mPreferencesManager.hotelCheckOutDate , "EEE MMM dd HH:mm:ss Z yyyy" , "dd/MM/yyyy")
        bundle.putString("Check_in_Date", checkinDate)
        bundle.putString("Check_out_Date", checkoutDate)
        bundle.putString("No_of_Rooms", mPreferencesManager.hotelRoomCount.toString())
        bundle.putString("Numbers_of_Guests", mPreferencesManager.hotelGuestCount.toString())
        bundle.putString("No_of_Adults", mPreferencesManager.hotelAdultCount.toString())
        bundle.putString("No_of_Children", mPreferencesManager.hotelChildCount.toString())
        bundle.putString("Coupon_Name",couponCode);
        bundle.putDouble("Coupon_Discount",couponDisc)
        mFirebaseAnalytics!!.logEvent("H_SRP_Hotel_Soldout", bundle)
        AppUtils.firebaseEmailSend(mActivity, bundle.toString(), "H_SRP_Hotel_Soldout")
    }
    /**
     * Logs the opening of the sort options. The chosen sort is carried by the separate
     * srpSortOptionsSelect event.
     */
    fun srpSortClick(mPreferencesManager: PreferencesManager,destination:String,destinationType:String){
        val bundle = Bundle()
        bundle.putString("Domain", mPreferencesManager.getUserSelectedDomainName())
        bundle.putString("Language", mPreferencesManager.language)
        if (mPreferencesManager.userLoginStatus) {
            bundle.putString("User_Type", "Logged in")
        } else {
            bundle.putString("User_Type", "Guest")
        }
        bundle.putString("Currency", mPreferencesManager.currencyType)
        bundle.putString("Destination", destination)
        bundle.putString("Destination_Type", destinationType)
        var checkinDate = HotelConstants.getRequiredTimeFormat( mPreferencesManager.hotelCheckInDate , "EEE MMM dd HH:mm:ss Z yyyy" , "dd/MM/yyyy")
        var checkoutDate = HotelConstants.getRequiredTimeFormat( mPreferencesManager.hotelCheckOutDate , "EEE MMM dd HH:mm:ss Z yyyy" , "dd/MM/yyyy")
        bundle.putString("Check_in_Date", checkinDate)
        bundle.putString("Check_out_Date", checkoutDate)
        bundle.putString("No_of_Rooms", mPreferencesManager.hotelRoomCount.toString())
        bundle.putString("Numbers_of_Guests", mPreferencesManager.hotelGuestCount.toString())
        bundle.putString("No_of_Adults", mPreferencesManager.hotelAdultCount.toString())
        bundle.putString("No_of_Children", mPreferencesManager.hotelChildCount.toString())
        bundle.putString("Coupon_Name","");
        bundle.putInt("Coupon_Discount",0)
        mFirebaseAnalytics!!.logEvent("H_SRP_Sort", bundle)
        AppUtils.firebaseEmailSend(mActivity, bundle.toString(), "H_SRP_Sort")
    }
    /**
     * Logs a tap on the edit icon of the results screen. It sends no Domain, Language, User_Type,
     * Currency or No_of_Children, so these events cannot be split by those fields. diffSec goes in
     * as a long under H_SRP_Response_Time, and the cheapest price is sent as text.
     */
    fun srpEditIconClick(mPreferencesManager: PreferencesManager,destination:String,destinationType:String, diffSec: Long){
        val bundle = Bundle()
        bundle.putString("Destination", destination)
        bundle.putString("Destination_Type", destinationType)
        var checkinDate = HotelConstants.getRequiredTimeFormat( mPreferencesManager.hotelCheckInDate , "EEE MMM dd HH:mm:ss Z yyyy" , "dd/MM/yyyy")
        var checkoutDate = HotelConstants.getRequiredTimeFormat( mPreferencesManager.hotelCheckOutDate , "EEE MMM dd HH:mm:ss Z yyyy" , "dd/MM/yyyy")
        bundle.putString("Check_in_Date", checkinDate)
        bundle.putString("Check_out_Date", checkoutDate)
        bundle.putString("No_of_Rooms", mPreferencesManager.hotelRoomCount.toString())
        bundle.putString("Numbers_of_Guests", mPreferencesManager.hotelGuestCount.toString())
        bundle.putString("No_of_Adults", mPreferencesManager.hotelAdultCount.toString())
        bundle.putString("Coupon_Name","");
        bundle.putInt("Coupon_Discount",0)
        bundle.putLong("H_SRP_Response_Time",diffSec);
        bundle.putString("H_SRP_Base_Price", mPreferencesManager.hotelCheapPrice.toString());
        mFirebaseAnalytics!!.logEvent("H_Edit_Icon_SRP_Screen", bundle)
        AppUtils.firebaseEmailSend(mActivity, bundle.toString(), "H_Edit_Icon_SRP_Screen")
    }
    /**
     * Same parameters as srpEditIconClick plus an empty No_Hotel_Found, logged under its own event
     * name. Dates and counts come from preferences. Called after the edited search is stored, it
     * reports the new values; called before, it reports the old ones.
     */
    fun srpEditUpdateClick(mPreferencesManager: PreferencesManager,destination:String,destinationType:String,diffSec: Long){
        val bundle = Bundle()
        bundle.putString("Destination", destination)
        bundle.putString("Destination_Type", destinationType)
        var checkinDate = HotelConstants.getRequiredTimeFormat( mPreferencesManager.hotelCheckInDate , "EEE MMM dd HH:mm:ss Z yyyy" , "dd/MM/yyyy")
        var checkoutDate = HotelConstants.getRequiredTimeFormat( mPreferencesManager.hotelCheckOutDate , "EEE MMM dd HH:mm:ss Z yyyy" , "dd/MM/yyyy")
        bundle.putString("Check_in_Date", checkinDate)
        bundle.putString("Check_out_Date", checkoutDate)
        bundle.putString("No_of_Rooms", mPreferencesManager.hotelRoomCount.toString())
        bundle.putString("Numbers_of_Guests", mPreferencesManager.hotelGuestCount.toString())
        bundle.putString("No_of_Adults", mPreferencesManager.hotelAdultCount.toString())
        bundle.putString("Coupon_Name","");
        bundle.putInt("Coupon_Discount",0)
        bundle.putLong("H_SRP_Response_Time",diffSec);
        bundle.putString("H_SRP_Base_Price", mPreferencesManager.hotelCheapPrice.toString());

        bundle.putString("No_Hotel_Found","");

        mFirebaseAnalytics!!.logEvent("H_Edit_Icon_Update_SRP_Screen", bundle)
        AppUtils.firebaseEmailSend(mActivity, bundle.toString(), "H_Edit_Icon_Update_SRP_Screen")
    }

    /**
     * Logs a tap on "more amenities". Unlike most methods, it writes the hotelCity and
     * hotelCountry arguments directly, and it sends the version string as New_Design_variant.
     */
    fun srpAmenitiesMoreClick(mPreferencesManager: PreferencesManager,destination:String,destinationType:String,couponCode:String,
                              couponDisc:Double,diffSec:Long,version:String,hotelCity:String,hotelCountry:String){
        val bundle = Bundle()
        bundle.putString("Domain", mPreferencesManager.getUserSelectedDomainName())
        bundle.putString("Language", mPreferencesManager.language)
        if (mPreferencesManager.userLoginStatus) {
            bundle.putString("User_Type", "Logged in")
        } else {
            bundle.putString("User_Type", "Guest")
        }
        bundle.putString("Currency", mPreferencesManager.currencyType)
        bundle.putString("Destination", destination)
        bundle.putString("Destination_Type", destinationType)
        var checkinDate = HotelConstants.getRequiredTimeFormat( mPreferencesManager.hotelCheckInDate , "EEE MMM dd HH:mm:ss Z yyyy" , "dd/MM/yyyy")
        var checkoutDate = HotelConstants.getRequiredTimeFormat( mPreferencesManager.hotelCheckOutDate , "EEE MMM dd HH:mm:ss Z yyyy" , "dd/MM/yyyy")
        bundle.putString("Check_in_Date", checkinDate)
        bundle.putString("Check_out_Date", checkoutDate)
        bundle.putString("No_of_Rooms", mPreferencesManager.hotelRoomCount.toString())
        bundle.putString("Numbers_of_Guests", mPreferencesManager.hotelGuestCount.toString())
        bundle.putString("No_of_Adults", mPreferencesManager.hotelAdultCount.toString())
        bundle.putString("No_of_Children", mPreferencesManager.hotelChildCount.toString())
        // SRP_Coupon_value and SRP_Coupon are always empty. The real coupon values go under
        // Coupon_Name and Coupon_Discount.
        bundle.putString("SRP_Coupon_value","");
        bundle.putString("SRP_Coupon","");
        bundle.putString("Coupon_Name",couponCode);
        bundle.putDouble("Coupon_Discount",couponDisc)
        bundle.putLong("H_SRP_Response_Time",diffSec);
        // H_SRP_Base_Price and H_Profile_Base_Price both take the stored cheapest price as text,
        // so in this event they are always equal.
        bundle.putString("H_SRP_Base_Price", mPreferencesManager.hotelCheapPrice.toString());
        bundle.putString("H_Profile_Base_Price",mPreferencesManager.hotelCheapPrice.toString())
        bundle.putString("Hotel_City",hotelCity)
        bundle.putString("Hotel_Country",hotelCountry)
        bundle.putString("New_Design_variant", version)

        mFirebaseAnalytics!!.logEvent("H_More_Amenities_Hotel_SRP_Screen", bundle)
        AppUtils.firebaseEmailSend(mActivity, bundle.toString(), "H_More_Amenities_Hotel_SRP_Screen")
    }
    /**
     * Logs a hotel added from the results list. Hotel_Code and Hotel_City come from the
     * searchedHotelCode and searchedHotelCityName preferences, not from the hotelCode or hotelCity
     * arguments. Those preferences must already refer to the chosen hotel.
     */
    fun addTocartHotelsrpScreen(mPreferencesManager: PreferencesManager,hotelName: String,hotelCode: String,baseFare:String,srpResponseTime:String,
                                hotelCity:String?,hotelCountry:String?,mContext: Context,version: String){
        val bundle = Bundle()
        bundle.putString("Hotel_Code", mPreferencesManager.searchedHotelCode)
        var checkinDate = HotelConstants.getRequiredTimeFormat( mPreferencesManager.hotelCheckInDate , "EEE MMM dd HH:mm:ss Z yyyy" , "dd/MM/yyyy")
        var checkoutDate = HotelConstants.getRequiredTimeFormat( mPreferencesManager.hotelCheckOutDate , "EEE MMM dd HH:mm:ss Z yyyy" , "dd/MM/yyyy")
        bundle.putString("Check_in_Date", checkinDate)
        bundle.putString("Check_out_Date", checkoutDate)
        bundle.putString("No_of_Rooms", mPreferencesManager.hotelRoomCount.toString())
        bundle.putString("Numbers_of_Guests", mPreferencesManager.hotelGuestCount.toString())
        bundle.putString("No_of_Adults", mPreferencesManager.hotelAdultCount.toString())

        // The results-page price is the stored float, while the profile price is baseFare as the
        // caller formatted it, so the two keys have different types.
        bundle.putFloat("H_SRP_Base_Price", mPreferencesManager.hotelCheapPrice);
        bundle.putString("H_Profile_Base_Price", baseFare)

        bundle.putString("Hotel_City",mPreferencesManager.searchedHotelCityName)

        // srpResponseTime is sent as the caller's string. hRoomSelection and
        // hotelProfileModifyEvent send the same key the same way.
        bundle.putString("H_SRP_Response_Time",srpResponseTime)

        mFirebaseAnalytics!!.logEvent("H_Add_to_Cart_Hotel_SRP_Screen", bundle)
        AppUtils.firebaseEmailSend(mContext, bundle.toString(), "H_Add_to_Cart_Hotel_SRP_Screen")
    }
    /**
     * Logs how long the hotel profile took to load, with the caller's profile timing and profile
     * base price. City and country are read from preferences.
     */
    fun resTimeHotelProfileScreen(mPreferencesManager: PreferencesManager,hotelName: String?,hotelCode: String?,
                                  profileResponseTime:String,hotelCity:String?,hotelCountry:String?,srpBasePrice:String,profileBasePrice:String,
                                  yesOrNo:String,srpResponseTime:String,isSoldOut:Boolean,srpCouponName:String,srpCouponDisc:String){
        val bundle = Bundle()
        bundle.putString("Domain", mPreferencesManager.getUserSelectedDomainName())
        bundle.putString("Language", mPreferencesManager.language)
        if (mPreferencesManager.userLoginStatus) {
            bundle.putString("User_Type", "Logged in")
        } else {
            bundle.putString("User_Type", "Guest")
        }
        bundle.putString("Currency", mPreferencesManager.currencyType)
        // Hotel_Name is the caller's argument, but Hotel_Code comes from the searchedHotelCode
        // preference. The two can name different hotels if that preference was not stored for this
        // one.
        bundle.putString("Hotel_Name",hotelName)
        bundle.putString("Hotel_Code",mPreferencesManager.searchedHotelCode)
        var checkinDate = HotelConstants.getRequiredTimeFormat( mPreferencesManager.hotelCheckInDate , "EEE MMM dd HH:mm:ss Z yyyy" , "dd/MM/yyyy")
        var checkoutDate = HotelConstants.getRequiredTimeFormat( mPreferencesManager.hotelCheckOutDate , "EEE MMM dd HH:mm:ss Z yyyy" , "dd/MM/yyyy")
        bundle.putString("Check_in_Date", checkinDate)
        bundle.putString("Check_out_Date", checkoutDate)
        bundle.putString("No_of_Rooms", mPreferencesManager.hotelRoomCount.toString())
        bundle.putString("Numbers_of_Guests", mPreferencesManager.hotelGuestCount.toString())
        bundle.putString("No_of_Adults", mPreferencesManager.hotelAdultCount.toString())
        bundle.putString("No_of_Children", mPreferencesManager.hotelChildCount.toString())
        bundle.putString("H_Profile_Response_Time",profileResponseTime)
        bundle.putString("Hotel_City",mPreferencesManager.searchedHotelCityName)
        // isSoldOut becomes "Yes" or "No" under Soldout_Hotel_Profile.
        if (isSoldOut){
            bundle.putString("Soldout_Hotel_Profile","Yes")
        } else {
            bundle.putString("Soldout_Hotel_Profile","No")
        }
        bundle.putString("Hotel_Country",mPreferencesManager.searchedHotelCountryName)
        bundle.putFloat("H_SRP_Base_Price", mPreferencesManager.hotelCheapPrice);
        bundle.putString("H_Profile_Base_Price",profileBasePrice)
        bundle.putString("Reviews",yesOrNo)
        // An empty srpResponseTime is replaced by the fixed text "3". Only length 0 is tested, so
        // any other value, including blanks such as " ", is sent as given.
        bundle.putString("H_SRP_Response_Time",if(srpResponseTime.length == 0) "3" else srpResponseTime)
        // Coupon name and discount are both strings here, so in this event Coupon_Discount has a
        // string type.
        bundle.putString("Coupon_Name",srpCouponName)
        bundle.putString("Coupon_Discount",srpCouponDisc)

        mFirebaseAnalytics!!.logEvent("H_Res_Time_Hotel_Profile_Screen", bundle)
    }
    /**
     * Logs the profile screen with a smaller set than resTimeHotelProfileScreen: no Domain,
     * Language, Currency, hotel name or child count. proOrBeds is sent as Supplier_ID and
     * soldoutYesorNo as Soldout_Select_Rooms.
     */
    fun hotelProfileScreen(mPreferencesManager: PreferencesManager,mContext: Context,hotelName: String?,hotelCode: String?,profileResponseTime:String,
                                  hotelCity:String?,hotelCountry:String?,srpBasePrice:String,profileBasePrice:String,yesOrNo:String,srpResponseTime:String,
                                   selectingType:String,soldoutYesorNo:String,proOrBeds:String,isAboutHotel:String,isAmenities:String,isEditPax:String,
                                   isEditDates:String,isSelected:Boolean,srpCouponName:String,srpCouponDisc:String){
        val bundle = Bundle()

        if (mPreferencesManager.userLoginStatus) {
            bundle.putString("User_Type", "Logged in")
        } else {
            bundle.putString("User_Type", "Guest")
        }
        bundle.putString("Hotel_Code",mPreferencesManager.searchedHotelCode)
        var checkinDate = HotelConstants.getRequiredTimeFormat( mPreferencesManager.hotelCheckInDate , "EEE MMM dd HH:mm:ss Z yyyy" , "dd/MM/yyyy")
        var checkoutDate = HotelConstants.getRequiredTimeFormat( mPreferencesManager.hotelCheckOutDate , "EEE MMM dd HH:mm:ss Z yyyy" , "dd/MM/yyyy")
        bundle.putString("Check_in_Date", checkinDate)
        bundle.putString("Check_out_Date", checkoutDate)
        bundle.putString("No_of_Rooms", mPreferencesManager.hotelRoomCount.toString())
        bundle.putString("Numbers_of_Guests", mPreferencesManager.hotelGuestCount.toString())
        bundle.putString("No_of_Adults", mPreferencesManager.hotelAdultCount.toString())
        bundle.putString("Coupon_Name",srpCouponName)
        bundle.putString("H_Profile_Response_Time",profileResponseTime)
        bundle.putString("Hotel_City",mPreferencesManager.searchedHotelCityName)
        bundle.putString("H_Profile_Base_Price",profileBasePrice)
        bundle.putString("Soldout_Select_Rooms",soldoutYesorNo)
        bundle.putString("Supplier_ID",proOrBeds)
        mFirebaseAnalytics!!.logEvent("H_Hotel_Profile_Screen", bundle);
        AppUtils.firebaseEmailSend(mContext, bundle.toString(), "H_Hotel_Profile_Screen")

    }
    /**
     * Logs the select-rooms step with prices. totalPrice and fareJumpPrice are doubles converted
     * to text, so 120.0 is sent as "120.0" and whole amounts keep the trailing ".0".
     */
    fun hSelectRooms(mPreferencesManager: PreferencesManager,mContext: Context,hotelName: String?,hotelCode: String?,hotelCity:String?,hotelCountry:String?,fareJumpYesOrno:String,
                     cancellationPolicy:String,totalPrice:Double,fareJumpPrice:Double,selectedRoomName:String,roomCount:Int,srpCouponName:String,srpCouponDisc:String){
        val bundle = Bundle()

        bundle.putString("Domain", mPreferencesManager.getUserSelectedDomainName())
        bundle.putString("Language", mPreferencesManager.language)
        if (mPreferencesManager.userLoginStatus) {
            bundle.putString("User_Type", "Logged in")
        } else {
            bundle.putString("User_Type", "Guest")
        }
        bundle.putString("Currency", mPreferencesManager.currencyType)
        bundle.putString("Hotel_Name",hotelName)
        bundle.putString("Hotel_Code",mPreferencesManager.searchedHotelCode)
        var checkinDate = HotelConstants.getRequiredTimeFormat( mPreferencesManager.hotelCheckInDate , "EEE MMM dd HH:mm:ss Z yyyy" , "dd/MM/yyyy")
        var checkoutDate = HotelConstants.getRequiredTimeFormat( mPreferencesManager.hotelCheckOutDate , "EEE MMM dd HH:mm:ss Z yyyy" , "dd/MM/yyyy")
        bundle.putString("Check_in_Date", checkinDate)
        bundle.putString("Check_out_Date", checkoutDate)
        bundle.putString("No_of_Rooms", mPreferencesManager.hotelRoomCount.toString())
        bundle.putString("Numbers_of_Guests", mPreferencesManager.hotelGuestCount.toString())
        bundle.putString("No_of_Adults", mPreferencesManager.hotelAdultCount.toString())
        bundle.putString("No_of_Children", mPreferencesManager.hotelChildCount.toString())
        bundle.putString("Hotel_City",mPreferencesManager.searchedHotelCityName)
        bundle.putString("Hotel_Country",mPreferencesManager.searchedHotelCountryName)
        // fareJumpYesOrno is copied as given. This method does not compare totalPrice with
        // fareJumpPrice itself.
        bundle.putString("Price_Jump_Select_Rooms",fareJumpYesOrno)
        bundle.putString("selected_room_Price",totalPrice.toString())
        bundle.putString("Updated_Room_Price",fareJumpPrice.toString())
        bundle.putString("Profile_Page_Cancellation_Policy",cancellationPolicy)
        bundle.putString("Room_Selected_R1",selectedRoomName)
        // A roomCount of 0 is reported as "YES", and any other value, including a negative one, as
        // "NO". These are upper case, unlike the "Yes"/"No" pairs in other events.
        if (roomCount == 0){
            bundle.putString("Soldout_Select_Rooms","YES")
        } else {
            bundle.putString("Soldout_Select_Rooms","NO")
        }
        bundle.putString("Coupon_Name",srpCouponName)
        bundle.putString("Coupon_Discount",srpCouponDisc)

        mFirebaseAnalytics!!.logEvent("H_Select_Rooms", bundle);
        AppUtils.firebaseEmailSend(mContext, bundle.toString(), "H_Select_Rooms")
    }

    /**
     * Logs how long the booking review screen took to load. The methods from here to
     * firebaseTrackBookingFailedEvent build User_Type in a single expression, format dates with
     * the zzz pattern, and call the guest total Total_numbers_of_Guests.
     */
    fun handelingBookingSummeryLoadingEvent(mPreferencesManager: PreferencesManager,diffSec: Long,hotelName: String,hotelCode: String,countryCode: String,
                                  city: String,supplierId: String,mContext: Context){
        // Uses the same two strings as the if/else form in the methods above.
        val userType = if (mPreferencesManager.userLoginStatus) "Logged in" else "Guest"
        // Constants.getEngRequiredTimeFormatDefaultLocaleCheckin gets the stored value with the
        // input pattern EEE MMM dd HH:mm:ss zzz yyyy and the output pattern dd-MM-yyyy. Dashes
        // here and slashes in the search events make the same key look different across events.
        val checkinDate =
            Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(mPreferencesManager.hotelCheckInDate,
                "EEE MMM dd HH:mm:ss zzz yyyy", "dd-MM-yyyy")
        val checkoutDate =
            Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(mPreferencesManager.hotelCheckOutDate,
                "EEE MMM dd HH:mm:ss zzz yyyy", "dd-MM-yyyy")
        val bundle = Bundle()
        bundle.putString("Language", mPreferencesManager.language)
        bundle.putString("Domain", mPreferencesManager.userSelectedDomainName)
        // Currency here is the displayCurrency preference, not the currencyType sent by the search
        // and profile events.
        bundle.putString("Currency", mPreferencesManager.displayCurrency)
        bundle.putString("User_Type", userType)
        bundle.putString("Hotel_Name", hotelName)
        bundle.putString("Hotel_Code", mPreferencesManager.searchedHotelCode)
        bundle.putString("Check_in_Date", checkinDate)
        bundle.putString("Check_out_Date", checkoutDate)
        // The guest total goes under Total_numbers_of_Guests in this group, not under
        // Numbers_of_Guests as in the search and profile events.
        bundle.putString("Total_numbers_of_Guests", mPreferencesManager.hotelGuestCount.toString())
        bundle.putString("No_of_Adults", mPreferencesManager.hotelAdultCount.toString())
        bundle.putString("No_of_Children", mPreferencesManager.hotelChildCount.toString())
        bundle.putString("Hotel_Country", mPreferencesManager.searchedHotelCountryName)

        bundle.putString("Hotel_City", mPreferencesManager.searchedHotelCityName)

        bundle.putString("Supplier_ID", supplierId)

        // diffSec is written twice, under Response_Time and H_Review_Screen_Response_Time, both as
        // decimal text: 7 becomes "7".
        bundle.putString("Response_Time", diffSec.toString())
        bundle.putString("H_Review_Screen_Response_Time", diffSec.toString())
        mFirebaseAnalytics!!.logEvent("H_Res_Time_Review_Booking_Screen", bundle)
        AppUtils.firebaseEmailSend(mContext, bundle.toString(), "H_Res_Time_Review_Booking_Screen")
    }

    /**
     * Logs the result of the booking review. The supplierId argument is what goes out as
     * Booking_ID. Unlike the loading event, this one is only logged and is not passed to
     * firebaseEmailSend.
     */
    fun handelingBookingSummeryFirebaseEvent(mPreferencesManager: PreferencesManager,diffSec: Long,hotelName: String,hotelCode: String,countryCode: String,
                                  city: String,supplierId: String,isCouponApplied:Boolean,userName:String,couponCode:String,
                                             error:String,soldOut:String,couponDisc:String){
        val userType = if (mPreferencesManager.userLoginStatus) "Logged in" else "Guest"
        val checkinDate =
            Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(mPreferencesManager.hotelCheckInDate,
                "EEE MMM dd HH:mm:ss zzz yyyy", "dd-MM-yyyy")
        val checkoutDate =
            Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(mPreferencesManager.hotelCheckOutDate,
                "EEE MMM dd HH:mm:ss zzz yyyy", "dd-MM-yyyy")
        val bundle = Bundle()
        bundle.putString("Language", mPreferencesManager.language)
        bundle.putString("Domain", mPreferencesManager.userSelectedDomainName)
        bundle.putString("Currency", mPreferencesManager.displayCurrency)
        bundle.putString("User_Type", userType)
        bundle.putString("Hotel_Name", hotelName)
        bundle.putString("Hotel_Code", mPreferencesManager.searchedHotelCode)
        bundle.putString("Check_in_Date", checkinDate)
        bundle.putString("Check_out_Date", checkoutDate)
        bundle.putString("Total_numbers_of_Guests", mPreferencesManager.hotelGuestCount.toString())
        bundle.putString("No_of_Adults", mPreferencesManager.hotelAdultCount.toString())
        bundle.putString("No_of_Children", mPreferencesManager.hotelChildCount.toString())
        bundle.putString("Hotel_Country", mPreferencesManager.searchedHotelCountryName)

        bundle.putString("Hotel_City", mPreferencesManager.searchedHotelCityName)
        bundle.putString("Booking_ID", supplierId)
        bundle.putString("Soldout_Hotel_Review", soldOut)
        bundle.putString("Response_Error", error)
        // diffSec is sent as text under H_Review_Screen_BookingID_Time.
        bundle.putString("H_Review_Screen_BookingID_Time", diffSec.toString())
        bundle.putString("Traveller_Details", userName)
        // Coupon_applied is added only when isCouponApplied is true. Coupon_Name below always
        // carries couponCode, so an event without an applied coupon still has Coupon_Name set to
        // whatever the caller passed.
        if (isCouponApplied){
            bundle.putString("Coupon_applied", couponCode)
        }

        bundle.putString("Coupon_Name", couponCode)
        bundle.putString("Coupon_Discount", couponDisc)
        mFirebaseAnalytics!!.logEvent("H_Review_Booking_Screen", bundle)
    }
    /**
     * Logs the arrival at the choice of payment gateway, under H_Res_Time_PG_Selection_Screen.
     * Booking_ID is again the supplierId argument. It is only logged, not passed to
     * firebaseEmailSend.
     */
    fun handelingBookingSummeryPaySecFirebaseEvent(mPreferencesManager: PreferencesManager,diffSec: Long,hotelName: String,hotelCode: String,countryCode: String,
                                  city: String,supplierId: String,isCouponApplied:Boolean,userName:String,couponCode:String, finalPrice:String,couponDisc:String){
        val userType = if (mPreferencesManager.userLoginStatus) "Logged in" else "Guest"
        val checkinDate =
            Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(mPreferencesManager.hotelCheckInDate,
                "EEE MMM dd HH:mm:ss zzz yyyy", "dd-MM-yyyy")
        val checkoutDate =
            Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(mPreferencesManager.hotelCheckOutDate,
                "EEE MMM dd HH:mm:ss zzz yyyy", "dd-MM-yyyy")
        val bundle = Bundle()
        bundle.putString("Language", mPreferencesManager.language)
        bundle.putString("Domain", mPreferencesManager.userSelectedDomainName)
        bundle.putString("Currency", mPreferencesManager.displayCurrency)
        bundle.putString("User_Type", userType)
        bundle.putString("Hotel_Name", hotelName)
        bundle.putString("Hotel_Code", mPreferencesManager.searchedHotelCode)
        bundle.putString("Check_in_Date", checkinDate)
        bundle.putString("Check_out_Date", checkoutDate)
        bundle.putString("Total_numbers_of_Guests", mPreferencesManager.hotelGuestCount.toString())
        bundle.putString("No_of_Adults", mPreferencesManager.hotelAdultCount.toString())
        bundle.putString("No_of_Children", mPreferencesManager.hotelChildCount.toString())
        bundle.putString("Hotel_Country", mPreferencesManager.searchedHotelCountryName)

        bundle.putString("Hotel_City", mPreferencesManager.searchedHotelCityName)
        bundle.putString("Booking_ID", supplierId)
        // finalPrice is already a String, so its toString returns the same text.
        bundle.putString("Final_PG_Amount", finalPrice.toString())
        bundle.putString("H_PG_Screen_Response_Time", diffSec.toString())
        bundle.putString("Traveller_Details", userName)
        if (isCouponApplied){
            bundle.putString("Coupon_applied", couponCode)
        }

        bundle.putString("Coupon_Name", couponCode)
        bundle.putString("Coupon_Discount", couponDisc)
        mFirebaseAnalytics!!.logEvent("H_Res_Time_PG_Selection_Screen", bundle)
    }
    @Throws(JSONException::class)
    fun firebaseTrackPaymentFailedEvent(mPreferencesManager: PreferencesManager,getMyBooking: MyTripsHotelsBean,pgFailureCode:String,checkoutFailedReasonResponeobject:String?,mContext: Context){
        // The failure reason defaults to empty. It is filled only when the response text is
        // non-null and non-empty; JSONObject then parses it and getString reads errorMessageEn.
        // Text that is not a JSON object, or an object without that key, throws JSONException out
        // of this method, and no event is logged.
        var checkoutFailedResponseStr = ""
        if (checkoutFailedReasonResponeobject != null && checkoutFailedReasonResponeobject.isNotEmpty())
            checkoutFailedResponseStr = JSONObject(checkoutFailedReasonResponeobject).getString("errorMessageEn")
        val userType = if (mPreferencesManager.userLoginStatus) "Logged in" else "Guest"
        val checkinDate =
            Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(mPreferencesManager.hotelCheckInDate,
                "EEE MMM dd HH:mm:ss zzz yyyy", "dd-MM-yyyy")
        val checkoutDate =
            Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(mPreferencesManager.hotelCheckOutDate,
                "EEE MMM dd HH:mm:ss zzz yyyy", "dd-MM-yyyy")
        val bundle = Bundle()
        bundle.putString("Language", mPreferencesManager.language)
        bundle.putString("Domain", mPreferencesManager.userSelectedDomainName)
        bundle.putString("Currency", mPreferencesManager.displayCurrency)
        bundle.putString("User_Type", userType)
        bundle.putString("Hotel_Name", getMyBooking.hotelInfo!!.name)
        bundle.putString("Hotel_Code", getMyBooking.hotelInfo!!.hotelCode)
        bundle.putString("Check_in_Date", checkinDate)
        bundle.putString("Check_out_Date", checkoutDate)
        bundle.putString("Total_numbers_of_Guests", mPreferencesManager.hotelGuestCount.toString())
        bundle.putString("No_of_Adults", mPreferencesManager.hotelAdultCount.toString())
        bundle.putString("No_of_Children", mPreferencesManager.hotelChildCount.toString())
        bundle.putString("Hotel_Country", getMyBooking.hotelInfo!!.countryName)

        bundle.putString("Hotel_City", mPreferencesManager.searchedHotelCityName)
        // The booking id is converted to text with toString.
        bundle.putString("Booking_ID", getMyBooking.hotelInfo!!.id.toString())

        bundle.putString("Booking_Failure_reason", checkoutFailedResponseStr)
        bundle.putString("Payment_Failure_Code", pgFailureCode)
        // PG_Name is read from the stored cardType preference, not from an argument.
        bundle.putString("PG_Name", mPreferencesManager.cardType)


        // Date().time is epoch milliseconds. The stored hotelPayNowClickTime is subtracted from
        // it, and the long division by 1000 drops the remainder, so a gap of 12750 gives "12".
        bundle.putString("H_Payment_Status_Response_Time", ((Date().time - mPreferencesManager.hotelPayNowClickTime)/ 1000).toString())


        mFirebaseAnalytics!!.logEvent("H_Res_Time_Payment_Status", bundle)
        AppUtils.firebaseEmailSend(mContext, bundle.toString(), "H_Res_Time_Payment_Status")
    }
    /**
     * Logs entry to the payment screen. The manager parameter is nullable but is forced with !!
     * when User_Type is built, so a null manager throws there. The hotel name comes from the
     * selectedHotelName preference.
     */
    fun firebaseTrackNavigatingPaymentScreenEvent(mPreferencesManager: PreferencesManager?,selectedCardType:String,pgAmount:Double,jsonObject:JSONObject,
                                                  pnrId:String,date: Date,mContext: Context){
        val diffSec: Long = (Date().time - date.time) / 1000
        val userType = if (mPreferencesManager!!.userLoginStatus) "Logged in" else "Guest"
        val checkinDate =
            Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(mPreferencesManager.hotelCheckInDate,
                "EEE MMM dd HH:mm:ss zzz yyyy", "dd-MM-yyyy")
        val checkoutDate =
            Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(mPreferencesManager.hotelCheckOutDate,
                "EEE MMM dd HH:mm:ss zzz yyyy", "dd-MM-yyyy")
        val bundle = Bundle()
        bundle.putString("Language", mPreferencesManager.language)
        bundle.putString("Domain", mPreferencesManager.userSelectedDomainName)
        bundle.putString("Currency", mPreferencesManager.displayCurrency)
        bundle.putString("User_Type", userType)
        bundle.putString("Hotel_Name", mPreferencesManager.selectedHotelName)
        bundle.putString("Hotel_Code", mPreferencesManager.searchedHotelCode)
        bundle.putString("Check_in_Date", checkinDate)
        bundle.putString("Check_out_Date", checkoutDate)
        bundle.putString("Total_numbers_of_Guests", mPreferencesManager.hotelGuestCount.toString())
        bundle.putString("No_of_Adults", mPreferencesManager.hotelAdultCount.toString())
        bundle.putString("No_of_Children", mPreferencesManager.hotelChildCount.toString())
        bundle.putString("Hotel_Country", mPreferencesManager.searchedHotelCountryName)

        bundle.putString("Hotel_City", mPreferencesManager.searchedHotelCityName)

        bundle.putString("Booking_ID", pnrId)

        bundle.putString("Final_PG_Amount", pgAmount.toString())
        // org.json's isNull is true both when couponCode is absent and when it holds JSON null,
        // and either case sends an empty Coupon_applied. Otherwise getString returns the code.
        val couponCode = if (!jsonObject.isNull("couponCode")) jsonObject.getString("couponCode") else ""
        bundle.putString("Coupon_applied", couponCode)
        // PG_Response is always empty, and the chosen card type fills both PG_Name and
        // PG_Selected.
        bundle.putString("PG_Response", "")
        bundle.putString("PG_Name", selectedCardType)
        bundle.putString("PG_Selected", selectedCardType)

        mFirebaseAnalytics!!.logEvent("H_PG_Selection_Screen", bundle)
        AppUtils.firebaseEmailSend(mContext, bundle.toString(), "H_PG_Selection_Screen")
    }
    /**
     * Logs a failed booking after payment, under H_Post_Payment_Screen. Every read of hotelInfo
     * uses !!, so hotelInfo must be non-null. This one sends currencyType, not the displayCurrency
     * the other methods of this date-format group send.
     */
    fun firebaseTrackBookingFailedEvent(mPreferencesManager: PreferencesManager,getMyBooking: MyTripsHotelsBean,mContext: Context){
        val userType = if (mPreferencesManager.userLoginStatus) "Logged in" else "Guest"
        val checkinDate =
            Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(mPreferencesManager.hotelCheckInDate,
                "EEE MMM dd HH:mm:ss zzz yyyy", "dd-MM-yyyy")
        val checkoutDate =
            Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(mPreferencesManager.hotelCheckOutDate,
                "EEE MMM dd HH:mm:ss zzz yyyy", "dd-MM-yyyy")
        val bundle = Bundle()
        bundle.putString("Language", mPreferencesManager.language)
        bundle.putString("Domain", mPreferencesManager.userSelectedDomainName)
        bundle.putString("Currency", mPreferencesManager.currencyType)
        bundle.putString("User_Type", userType)
        bundle.putString("Hotel_Name", getMyBooking.hotelInfo!!.name)
        bundle.putString("Hotel_Code", getMyBooking.hotelInfo!!.hotelCode)
        bundle.putString("Check_in_Date", checkinDate)
        bundle.putString("Check_out_Date", checkoutDate)
        bundle.putString("Total_numbers_of_Guests", mPreferencesManager.hotelGuestCount.toString())
        bundle.putString("No_of_Adults", mPreferencesManager.hotelAdultCount.toString())
        bundle.putString("No_of_Children", mPreferencesManager.hotelChildCount.toString())
        bundle.putString("Hotel_Country", getMyBooking.hotelInfo!!.countryName)

        bundle.putString("Hotel_City", mPreferencesManager.searchedHotelCityName)
        bundle.putString("Booking_ID", getMyBooking.hotelInfo!!.id.toString())

        // The failure reason is the booking's hotelInfo status, sent as it is.
        bundle.putString("Booking_Failure_reason", getMyBooking.hotelInfo!!.status)


       mFirebaseAnalytics!!.logEvent("H_Post_Payment_Screen", bundle)
        AppUtils.firebaseEmailSend(mContext, bundle.toString(), "H_Post_Payment_Screen")
    }

    /**
     * Logs the room choice on the profile page, with timing, price, reviews, supplier and rating.
     * Hotel_City is written twice with the same preference value; the second write replaces the
     * first with an equal value.
     */
    fun hRoomSelection(mPreferencesManager: PreferencesManager,hotelName: String?,hotelCode: String?,hotelCity:String?,hotelCountry:String?,
                       fareJumpYesOrno:String, cancellationPolicy:String,totalPrice:Double,fareJumpPrice:Double,selectedRoomName:String,
                       srpResponseTime:String,profileResponseTime:String,reviewYesOrNo:String,isAmenities:String,proOrBeds:String,rating:Double,
                       roomCount:Int,srpCouponName:String,srpCouponDisc:String,mContext: Context){
        val bundle = Bundle()
        bundle.putString("Domain", mPreferencesManager.getUserSelectedDomainName())
        bundle.putString("Language", mPreferencesManager.language)
        if (mPreferencesManager.userLoginStatus) {
            bundle.putString("User_Type", "Logged in")
        } else {
            bundle.putString("User_Type", "Guest")
        }
        bundle.putString("Currency", mPreferencesManager.currencyType)

        bundle.putString("Hotel_City", mPreferencesManager.searchedHotelCityName)

        bundle.putString("Hotel_Name",hotelName)
        bundle.putString("Hotel_Code",mPreferencesManager.searchedHotelCode)

        val checkinDate = HotelConstants.getRequiredTimeFormat(mPreferencesManager.hotelCheckInDate,
            "EEE MMM dd HH:mm:ss Z yyyy", "dd/MM/yyyy")
        val checkoutDate = HotelConstants.getRequiredTimeFormat(mPreferencesManager.hotelCheckOutDate,
            "EEE MMM dd HH:mm:ss Z yyyy", "dd/MM/yyyy")
        bundle.putString("Check_in_Date", checkinDate)
        bundle.putString("Check_out_Date", checkoutDate)
        bundle.putString("No_of_Rooms", mPreferencesManager.hotelRoomCount.toString())

        bundle.putString("Numbers_of_Guests", mPreferencesManager.hotelGuestCount.toString())
        bundle.putString("No_of_Adults", mPreferencesManager.hotelAdultCount.toString())
        bundle.putString("No_of_Children", mPreferencesManager.hotelChildCount.toString())

        bundle.putString("H_SRP_Response_Time", srpResponseTime)
        bundle.putString("H_Profile_Response_Time", profileResponseTime);

        bundle.putString("Hotel_City", mPreferencesManager.searchedHotelCityName)
        bundle.putString("Hotel_Country", mPreferencesManager.searchedHotelCountryName)

        // The base price is the stored float, while selected_room_Price is totalPrice as text.
        bundle.putFloat("H_SRP_Base_Price", mPreferencesManager.hotelCheapPrice);

        bundle.putString("Reviews",reviewYesOrNo)

        bundle.putString("Amenities",isAmenities)

        bundle.putString("Supplier_ID",proOrBeds)

        bundle.putString("Profile_Page_Cancellation_Policy",cancellationPolicy)

        bundle.putString("selected_room_Price",totalPrice.toString())

        bundle.putString("Room_Selected_R1",selectedRoomName)

        // User_rating is kept as a double here. hotelProfileModifyEvent and
        // hotelProfileReviewEvent send it as an int, so the key's type depends on the event.
        bundle.putDouble("User_rating",rating)

        // Same roomCount rule as hSelectRooms: 0 gives "YES" and anything else "NO". The raw count
        // also goes out below.
        if (roomCount == 0){
            bundle.putString("Soldout_Select_Rooms","YES")
        } else {
            bundle.putString("Soldout_Select_Rooms","NO")
        }

        // Count_Room_available is the caller's roomCount as an int, 0 included.
        bundle.putInt("Count_Room_available",roomCount)

        bundle.putString("Coupon_Name",srpCouponName)
        bundle.putString("Coupon_Discount",srpCouponDisc)

        mFirebaseAnalytics!!.logEvent("H_Room_Selection", bundle);
        AppUtils.firebaseEmailSend(mContext, bundle.toString(), "H_Room_Selection")

    }

    /**
     * Logs the opening of the modify panel on the profile page. It sends the current search from
     * preferences together with the caller's timing, review, amenity, supplier and coupon values.
     */
    fun hotelProfileModifyEvent(mPreferencesManager: PreferencesManager,hotelName: String?,hotelCode: String?,hotelCity:String?,hotelCountry:String?,
                                fareJumpYesOrno:String, cancellationPolicy:String,totalPrice:Double,selectedRoomName:String,
                                srpResponseTime:String,profileResponseTime:String,reviewYesOrNo:String,isAmenities:String,proOrBeds:String,rating:Double,
                                roomCount:Int,srpCouponName:String,srpCouponDisc:String,mContext: Context){

        val bundle = Bundle()
        bundle.putString("Domain", mPreferencesManager.getUserSelectedDomainName())
        bundle.putString("Language", mPreferencesManager.language)
        if (mPreferencesManager.userLoginStatus) {
            bundle.putString("User_Type", "Logged in")
        } else {
            bundle.putString("User_Type", "Guest")
        }
        bundle.putString("Currency", mPreferencesManager.currencyType)

        bundle.putString("Hotel_City", mPreferencesManager.searchedHotelCityName)

        // The cancellation policy text is copied from the caller unchanged.
        bundle.putString("Profile_Page_Cancellation_Policy",cancellationPolicy)

        bundle.putString("Hotel_Name",hotelName)
        bundle.putString("Hotel_Code",mPreferencesManager.searchedHotelCode)

        var checkinDate = HotelConstants.getRequiredTimeFormat( mPreferencesManager.hotelCheckInDate , "EEE MMM dd HH:mm:ss Z yyyy" , "dd/MM/yyyy")
        var checkoutDate = HotelConstants.getRequiredTimeFormat( mPreferencesManager.hotelCheckOutDate , "EEE MMM dd HH:mm:ss Z yyyy" , "dd/MM/yyyy")
        bundle.putString("Check_in_Date", checkinDate)
        bundle.putString("Check_out_Date", checkoutDate)
        bundle.putString("No_of_Rooms", mPreferencesManager.hotelRoomCount.toString())

        bundle.putString("Numbers_of_Guests", mPreferencesManager.hotelGuestCount.toString())
        bundle.putString("No_of_Adults", mPreferencesManager.hotelAdultCount.toString())
        bundle.putString("No_of_Children", mPreferencesManager.hotelChildCount.toString())

        bundle.putString("H_SRP_Response_Time", srpResponseTime)
        bundle.putString("H_Profile_Response_Time", profileResponseTime);

        bundle.putString("Hotel_City", mPreferencesManager.searchedHotelCityName)
        bundle.putString("Hotel_Country", mPreferencesManager.searchedHotelCountryName)

        bundle.putString("Reviews",reviewYesOrNo)

        bundle.putString("Amenities",isAmenities)

        bundle.putString("Supplier_ID",proOrBeds)

        bundle.putString("Room_Selected_R1",selectedRoomName)

        // toInt drops the fraction toward zero, so 4.7 is sent as 4 and a NaN rating as 0.
        bundle.putInt("User_rating",rating.toInt())

        bundle.putInt("Count_Room_available",roomCount)

        // Room_Avaliability is always "Yes", whatever roomCount holds.
        bundle.putString("Room_Avaliability","Yes")

        bundle.putString("Coupon_Name",srpCouponName)
        bundle.putString("Coupon_Discount",srpCouponDisc)

        mFirebaseAnalytics!!.logEvent("H_Hotel_Profile_Screen_Modify", bundle);
        AppUtils.firebaseEmailSend(mContext, bundle.toString(), "H_Hotel_Profile_Screen_Modify")
    }

    /**
     * Logs a successful modify with the change in rooms and guests. roomList is the room list
     * before the edit and updatedRoomList the one after. The Updated_ counts are
     * after-minus-before differences, while the Updated_ dates are the new dates as passed in.
     */
    fun hotelProfileModifyUpdateEvent(mPreferencesManager: PreferencesManager,hotelName: String?,hotelCode: String?,hotelCity:String?,hotelCountry:String?,
                                fareJumpYesOrno:String, cancellationPolicy:String,totalPrice:Double,
                                      selectedRoomName:String,
                                srpResponseTime:String,profileResponseTime:String,reviewYesOrNo:String,isAmenities:String,proOrBeds:String,rating:Double,
                                  updatedCheckinDate:String,updatedCheckoutDate:String,updatedRoomList:ArrayList<Room>,roomCount:Int,
                                  roomList:ArrayList<Room>,mContext: Context){

        val bundle = Bundle()
        bundle.putString("Domain", mPreferencesManager.getUserSelectedDomainName())
        bundle.putString("Language", mPreferencesManager.language)
        if (mPreferencesManager.userLoginStatus) {
            bundle.putString("User_Type", "Logged in")
        } else {
            bundle.putString("User_Type", "Guest")
        }
        bundle.putString("Currency", mPreferencesManager.currencyType)

        bundle.putString("Hotel_Name",hotelName)
        bundle.putString("Hotel_Code",mPreferencesManager.searchedHotelCode)

        val checkinDate = HotelConstants.getRequiredTimeFormat(mPreferencesManager.hotelCheckInDate, "EEE MMM dd HH:mm:ss Z yyyy", "dd/MM/yyyy")
        val checkoutDate = HotelConstants.getRequiredTimeFormat(mPreferencesManager.hotelCheckOutDate, "EEE MMM dd HH:mm:ss Z yyyy", "dd/MM/yyyy")
        bundle.putString("Check_in_Date", checkinDate)
        bundle.putString("Check_out_Date", checkoutDate)
        // Rooms, adults and children here still come from preferences. They show whatever the
        // caller has stored, which can be the search before or after the edit.
        bundle.putString("No_of_Rooms", mPreferencesManager.hotelRoomCount.toString())

        bundle.putString("No_of_Adults", mPreferencesManager.hotelAdultCount.toString())
        bundle.putString("No_of_Children", mPreferencesManager.hotelChildCount.toString())

        bundle.putString("Hotel_City", mPreferencesManager.searchedHotelCityName)
        bundle.putString("Hotel_Country", mPreferencesManager.searchedHotelCountryName)

        bundle.putString("Supplier_ID",proOrBeds)

        // User_rating is a double here, as in hRoomSelection.
        bundle.putDouble("User_rating",rating)
        // guest totals before the edit
        var adultsOld = 0
        var childOld = 0
        // Adds up the adult and child counts over every room. An empty roomList leaves both at 0.
        for (i in 0 until roomList.size){
            adultsOld = adultsOld + roomList.get(i).adultCount
            childOld = childOld + roomList.get(i).childCount
        }

        // guest totals after the edit
        var numberOfGuests = 0
        var adults = 0
        var child = 0
        // numberOfGuests is recomputed inside the loop, so after the last room it equals adults +
        // child. If updatedRoomList is empty the loop never runs and it stays 0.
        for (i in 0 until updatedRoomList.size){
            adults = adults + updatedRoomList.get(i).adultCount
            child = child + updatedRoomList.get(i).childCount
            numberOfGuests = adults + child
        }


        // Numbers_of_Guests here is the new total computed from updatedRoomList, not the stored
        // hotelGuestCount that other events send.
        bundle.putString("Numbers_of_Guests",numberOfGuests.toString())
        // Worked example. Before: one room with 2 adults and 0 children. After: one room with 2
        // adults and 1 child, and one with 1 adult and 0 children. Updated_No_of_Rooms = 2-1 = 1,
        // Updated_No_of_Adults = 3-2 = 1, Updated_No_of_Children = 1-0 = 1, Numbers_of_Guests = 4,
        // and Updated_Numbers_of_Guests = 4-2-0 = 2. Removing rooms or guests gives negative
        // values.
        val updatedNumberofRooms = updatedRoomList.size - roomList.size
        val updatednumberOfAdults = adults - adultsOld
        val  updatednumerOfChild = child-childOld
        bundle.putInt("Updated_No_of_Adults",updatednumberOfAdults)
        bundle.putInt("Updated_No_of_Children",updatednumerOfChild)
        // The updated dates are passed through as given. Check_in_Date above goes through
        // getRequiredTimeFormat, so the two may use different formats.
        bundle.putString("Updated_Check_in_Date",updatedCheckinDate)
        bundle.putString("Updated_Check_out_Date",updatedCheckoutDate)
        bundle.putInt("Updated_No_of_Rooms",updatedNumberofRooms)
        bundle.putInt("Updated_Numbers_of_Guests",numberOfGuests-adultsOld-childOld)

        bundle.putInt("Count_Room_available",roomCount)

        bundle.putString("Room_Avaliability","Yes")

        bundle.putString("Profile_Page_Cancellation_Policy",cancellationPolicy)

        mFirebaseAnalytics!!.logEvent("H_Hotel_Profile_Screen_Modify_Success", bundle);
        AppUtils.firebaseEmailSend(mContext, bundle.toString(), "H_Hotel_Profile_Screen_Modify_Success")
    }




    /**
     * Logs the view of the hotel description on the profile page.
     */
    fun hotelProfileDescriptionEvent(mPreferencesManager: PreferencesManager,hotelName: String?,hotelCode: String?,hotelCity:String?,hotelCountry:String?,
                                     fareJumpYesOrno:String,cancellationPolicy:String,
                                     supplierName:String,rating:Double,discriptionAvaliable:String,roomCount:Int,
                                mContext: Context){
        val bundle = Bundle()

        // The bundle carries only No_of_Rooms, read from preferences.
        bundle.putString("No_of_Rooms",mPreferencesManager.hotelRoomCount.toString())

        mFirebaseAnalytics!!.logEvent("H_Hotel_Profile_Screen_Description",bundle)
        AppUtils.firebaseEmailSend(mContext, bundle.toString(), "H_Hotel_Profile_Screen_Description")

    }
    /**
     * Logs the reviews tab on the profile page. supplierName is sent as Supplier_ID, and both
     * availability flags are passed through as strings.
     */
    fun hotelProfileReviewEvent(mPreferencesManager: PreferencesManager,hotelName: String?,hotelCode: String?,hotelCity:String?,hotelCountry:String?,
                                fareJumpYesOrno:String,cancellationPolicy:String,
                                supplierName:String,rating:Double,discriptionAvaliable:String,reviewAvaliable:String,roomCount:Int,
                                mContext: Context){

        val bundle = Bundle()

       bundle.putString("Domain",mPreferencesManager.getUserSelectedDomainName())
        bundle.putString("Language", mPreferencesManager.language)
        if (mPreferencesManager.userLoginStatus) {
            bundle.putString("User_Type", "Logged in")
        } else {
            bundle.putString("User_Type", "Guest")
        }
        bundle.putString("Currency", mPreferencesManager.currencyType)

        // Hotel_Name is the argument, while Hotel_Code is the searchedHotelCode preference, as in
        // the other profile events.
        bundle.putString("Hotel_Name",hotelName)
        bundle.putString("Hotel_Code",mPreferencesManager.searchedHotelCode)

        var checkinDate = HotelConstants.getRequiredTimeFormat( mPreferencesManager.hotelCheckInDate , "EEE MMM dd HH:mm:ss Z yyyy" , "dd/MM/yyyy")
        var checkoutDate = HotelConstants.getRequiredTimeFormat( mPreferencesManager.hotelCheckOutDate , "EEE MMM dd HH:mm:ss Z yyyy" , "dd/MM/yyyy")
        bundle.putString("Check_in_Date", checkinDate)
        bundle.putString("Check_out_Date", checkoutDate)
        bundle.putString("No_of_Rooms", mPreferencesManager.hotelRoomCount.toString())

        bundle.putString("Numbers_of_Guests", mPreferencesManager.hotelGuestCount.toString())
        bundle.putString("No_of_Adults", mPreferencesManager.hotelAdultCount.toString())
        bundle.putString("No_of_Children", mPreferencesManager.hotelChildCount.toString())
        bundle.putString("Hotel_City", mPreferencesManager.searchedHotelCityName)
        bundle.putString("Hotel_Country", mPreferencesManager.searchedHotelCountryName)
        // The rating is cut to an int, as in hotelProfileModifyEvent.
        bundle.putInt("User_rating",rating.toInt())
        bundle.putString("Supplier_ID",supplierName)
        bundle.putString("Profile_Page_Cancellation_Policy",cancellationPolicy)

        bundle.putString("Room_Avaliability","Yes")
        bundle.putInt("Count_Room_available",roomCount)
        bundle.putString("Reviews_Available",reviewAvaliable)
        bundle.putString("Description_Available",discriptionAvaliable)

        mFirebaseAnalytics!!.logEvent("H_Hotel_Profile_Screen_Reviews",bundle)
        AppUtils.firebaseEmailSend(mContext, bundle.toString(), "H_Hotel_Profile_Screen_Reviews")
    }
    fun hotelProfileAmenitiesEvent(mPreferencesManager: PreferencesManager,hotelName: String?,hotelCode: String?,hotelCity:String?,hotelCountry:String?,
                                   fareJumpYesOrno:String,cancellationPolicy:String,
                                   supplierName:String,rating:Double,discriptionAvaliable:String,
                                   popularAmenityCount:Int,genralAmenityCount:Int,reviewAvaliable:String,roomCount:Int){
        val bundle = Bundle()

        bundle.putString("Numbers_of_Guests", mPreferencesManager.hotelGuestCount.toString())
    }
    /**
     * Logs the policy tab on the profile page. Policy_available takes discriptionAvaliable.
     */
    fun hotelProfilePolicyEvent(mPreferencesManager: PreferencesManager,hotelName: String?,hotelCode: String?,hotelCity:String?,hotelCountry:String?,
                                fareJumpYesOrno:String,cancellationPolicy:String,
                                supplierName:String,rating:Double,discriptionAvaliable:String,reviewsAvaliable:String,roomCount:Int,
                                mContext: Context){
        val bundle = Bundle()

        bundle.putString("Domain",mPreferencesManager.getUserSelectedDomainName())
        bundle.putString("Language", mPreferencesManager.language)
        if (mPreferencesManager.userLoginStatus) {
            bundle.putString("User_Type", "Logged in")
        } else {
            bundle.putString("User_Type", "Guest")
        }
        bundle.putString("Currency", mPreferencesManager.currencyType)

        bundle.putString("Hotel_Name",hotelName)
        bundle.putString("Hotel_Code",mPreferencesManager.searchedHotelCode)
        bundle.putString("Hotel_City", mPreferencesManager.searchedHotelCityName)

        var checkinDate = HotelConstants.getRequiredTimeFormat( mPreferencesManager.hotelCheckInDate , "EEE MMM dd HH:mm:ss Z yyyy" , "dd/MM/yyyy")
        var checkoutDate = HotelConstants.getRequiredTimeFormat( mPreferencesManager.hotelCheckOutDate , "EEE MMM dd HH:mm:ss Z yyyy" , "dd/MM/yyyy")
        bundle.putString("Check_in_Date", checkinDate)
        bundle.putString("Check_out_Date", checkoutDate)
        bundle.putString("No_of_Rooms", mPreferencesManager.hotelRoomCount.toString())

        bundle.putString("Numbers_of_Guests", mPreferencesManager.hotelGuestCount.toString())
        bundle.putString("No_of_Adults", mPreferencesManager.hotelAdultCount.toString())
        bundle.putString("No_of_Children", mPreferencesManager.hotelChildCount.toString())
        bundle.putString("Hotel_City", mPreferencesManager.searchedHotelCityName)
        bundle.putString("Hotel_Country", mPreferencesManager.searchedHotelCountryName)
        bundle.putDouble("User_rating",rating)
        bundle.putString("Supplier_ID",supplierName)
        // A Bundle keeps one value per key, so of the three Reviews_Available writes only the last
        // one is logged, and it holds reviewsAvaliable.
        bundle.putString("Reviews_Available",discriptionAvaliable)
        bundle.putString("Policy_available",discriptionAvaliable)
        bundle.putString("Reviews_Available",discriptionAvaliable)
        bundle.putInt("Count_Room_available",roomCount)
        bundle.putString("Room_Avaliability","Yes")
        bundle.putString("Profile_Page_Cancellation_Policy",cancellationPolicy)
        bundle.putString("Reviews_Available",reviewsAvaliable)

        mFirebaseAnalytics!!.logEvent("H_Hotel_Profile_Screen_Policy",bundle)
        AppUtils.firebaseEmailSend(mContext, bundle.toString(), "H_Hotel_Profile_Screen_Policy")
    }
    /**
     * Logs a confirmed booking with a short set of parameters. Hotel code and booking id come from
     * the booking's hotelInfo, forced with !!. Dates use the dd-MM-yyyy form, and guest counts and
     * city come from preferences.
     */
    fun hotelBookingSuccessEvent(mPreferencesManager: PreferencesManager,getMyBooking: MyTripsHotelsBean,mContext: Context){
        val checkinDate =
            Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(mPreferencesManager.hotelCheckInDate,
                "EEE MMM dd HH:mm:ss zzz yyyy", "dd-MM-yyyy")
        val checkoutDate =
            Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(mPreferencesManager.hotelCheckOutDate,
                "EEE MMM dd HH:mm:ss zzz yyyy", "dd-MM-yyyy")
        val bundle = Bundle()
        bundle.putString("Currency", mPreferencesManager.currencyType)
        bundle.putString("Hotel_Code", getMyBooking.hotelInfo!!.hotelCode)
        bundle.putString("Check_in_Date", checkinDate)
        bundle.putString("Check_out_Date", checkoutDate)
        bundle.putString("Numbers_of_Guests", mPreferencesManager.hotelGuestCount.toString())
        bundle.putString("No_of_Adults", mPreferencesManager.hotelAdultCount.toString())

        bundle.putString("Hotel_City", mPreferencesManager.searchedHotelCityName)
        // The booking id is converted to text, as in the failure events.
        bundle.putString("Booking_ID", getMyBooking.hotelInfo!!.id.toString())
        mFirebaseAnalytics!!.logEvent("H_Booking_Success", bundle)
        AppUtils.firebaseEmailSend(mContext, bundle.toString(), "H_Booking_Success")
    }
    /**
     * Takes a bundle the caller has already filled and logs it as H_Payment_Success without adding
     * or checking any keys, so the caller decides the parameter set. The same bundle then goes to
     * firebaseEmailSend, as in the other methods.
     */
    fun hotelPaymentSuccessEvent(mContext: Context,bundle: Bundle){
        mFirebaseAnalytics!!.logEvent("H_Payment_Success", bundle)
        AppUtils.firebaseEmailSend(mContext, bundle.toString(), "H_Payment_Success")
    }

}
