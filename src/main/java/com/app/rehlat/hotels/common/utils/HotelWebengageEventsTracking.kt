/*
 * Turns hotel search, selection, checkout and payment steps into analytics events and sends them
 * through the WebEngage SDK. Each function in the companion object gets the analytics handle from
 * WebEngage.get(), fills a new HashMap from attribute keys to typed values, and ends with one
 * track call named by a HotelsWebengageKeys constant. Values come from call arguments, from the
 * search state kept in PreferencesManager, from a SearchModel parsed out of stored JSON, or from a
 * MyTripsHotelsBean booking. No state is kept between calls, so the functions can run in any
 * order, and each reads the preferences as they stand at that moment. Any uncaught exception while
 * a map is being built stops that call before track, so no partial event is sent.
 */
package com.app.rehlat.hotels.common.utils

import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.hotels.home.dto.SearchModel
import com.app.rehlat.mytrips.dto.hoteldetails.MyTripsHotelsBean
import com.google.gson.Gson
import com.webengage.sdk.android.WebEngage
import java.math.BigInteger
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

/**
 * Has no fields or instance members. Callers reach every function through the companion object,
 * for example HotelWebengageEventsTracking.searchHotelWebEngageEvent(...), without creating an
 * instance.
 */
class HotelWebengageEventsTracking {

    companion object {


        /**
         * Builds the search-hotel event from the guest, room and trip counts saved in preferences,
         * the check-in and check-out dates saved there, and the city and country of searchModel.
         * Each date goes through a text round trip: the Constants helper rewrites the stored
         * string into outputFormat, then sdf parses that text into a Date, so the map holds Date
         * objects rather than text.
         */
        fun searchHotelWebEngageEvent(
            mPreferencesManager: PreferencesManager,
            selectedReturnDate: String,
            selectedOnWardDate: String,
            searchModel: SearchModel
        ) {
            var analytics = WebEngage.get().analytics()
            val searchHotel: MutableMap<String, Any> = HashMap()

            searchHotel[HotelsWebengageKeys.SearchHotel.URL] =
                mPreferencesManager!!.getDeepLink()
            searchHotel[HotelsWebengageKeys.SearchHotel.NUMBEROFADULTS] =
                mPreferencesManager!!.getHotelAdultCount()
            searchHotel[HotelsWebengageKeys.SearchHotel.NUMBEROFCHILDREN] =
                mPreferencesManager!!.getHotelChildCount()
            // Travellers is the sum of the two stored counts, read again rather than reused from
            // the lines above. With 2 adults and 1 child the attribute is 3. Many of the events
            // below repeat this same sum.
            searchHotel[HotelsWebengageKeys.SearchHotel.NUMBEROFTRAVELERS] =
                mPreferencesManager!!.getHotelAdultCount() + mPreferencesManager!!.getHotelChildCount()
            searchHotel[HotelsWebengageKeys.SearchHotel.NUMBEROFROOMS] =
                mPreferencesManager!!.getHotelRoomCount()
            // inputFormat is the pattern that java.util.Date.toString() prints: weekday, month
            // name, day, time, zone name and year. outputFormat quotes the Z, so SimpleDateFormat
            // treats it as literal text rather than as a zone field. The parsed result is
            // therefore read in the device's default time zone, not in UTC.
            val inputFormat = "EEE MMM dd HH:mm:ss zzz yyyy"
            val outputFormat = "yyyy-MM-dd'T'HH:mm:ss'Z'"

            // The Constants helper converts the stored check-in string from inputFormat text to
            // outputFormat text. The result is used only as input to sdf.parse below, and the
            // check-out value that follows is handled the same way.
            var fromCheckIn =
                Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(
                    mPreferencesManager!!.getHotelCheckInDate(),
                    inputFormat,
                    outputFormat
                )

            var toCheckIn =
                Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(
                    mPreferencesManager!!.getHotelCheckOutDate(),
                    inputFormat,
                    outputFormat
                )

            // Locale.ENGLISH fixes the digits and symbols that sdf expects, so parsing the
            // outputFormat text does not change with the device language.
            val sdf = SimpleDateFormat(outputFormat, Locale.ENGLISH)

            // A ParseException on the check-in text jumps straight to the catch, so neither date
            // key is set; a failure on check-out leaves only check-in set. The event is sent in
            // both cases. If the conversion returned null, the `!!` throws NullPointerException
            // instead, which this catch does not cover, so the whole call fails.
            try {
                var time = sdf.parse(fromCheckIn!!)

                searchHotel[HotelsWebengageKeys.SearchHotel.CHECKINDATE] =
                    time

                time = sdf.parse(toCheckIn!!)

                searchHotel[HotelsWebengageKeys.SearchHotel.CHECKOUTDATE] =
                    time
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            // The ?. followed by toString turns a null cityName into the four-letter text "null"
            // rather than an empty value. The country attribute below behaves the same way.
            searchHotel[HotelsWebengageKeys.SearchHotel.DESTINATIONCITY] =
                searchModel?.cityName.toString()

            searchHotel[HotelsWebengageKeys.SearchHotel.DESTINATIONCOUNTRY] =
                searchModel?.countryName.toString()

            // Records the moment this function runs, not a value taken from the search.
            searchHotel[HotelsWebengageKeys.SearchHotel.SEARCHEDDATE] = Date()

            // Integer.parseInt accepts only a plain whole number, so "3" gives 3. An empty or
            // decimal string throws NumberFormatException, which nothing here catches, so the
            // event is not sent. Every other place in this class that parses getHotelTripDuration
            // follows the same rule.
            searchHotel[HotelsWebengageKeys.SearchHotel.LENGTHOFTRAVELINNIGHTS] =
                Integer.parseInt(mPreferencesManager.getHotelTripDuration())

            //Event tracking
            analytics!!.track(HotelsWebengageKeys.SearchHotel.SEARCHHOTEL, searchHotel)

        }

        /**
         * Sends the hotel-selected event for one hotel. Its name differs from
         * hotelProfileWebengageEvent further down only in the case of one letter, and the two send
         * different event names with different attributes, so check which one a caller means. The
         * check-in and check-out dates go through the same text-to-Date round trip as in the
         * search event.
         */
        fun hotelProfileWebEngageEvent(
            mPreferencesManager: PreferencesManager,
            hotelBrand: String,
            city: String,
            country: String,
            starRating: Float,
            roomType: String,
            purchasePrice: Int
        ) {
            var analytics = WebEngage.get().analytics()
            val hotelSelected: MutableMap<String, Any> = HashMap()

            //page specific kyes

            hotelSelected[HotelsWebengageKeys.HotelSelected.HOTELBRAND] = hotelBrand
            hotelSelected[HotelsWebengageKeys.HotelSelected.DESTINATIONCITY] =
                city

            hotelSelected[HotelsWebengageKeys.HotelSelected.LENGTHOFTRAVELINNIGHTS] =
                Integer.parseInt(mPreferencesManager.getHotelTripDuration())

            val inputFormat = "EEE MMM dd HH:mm:ss zzz yyyy"
            val outputFormat = "yyyy-MM-dd'T'HH:mm:ss'Z'"

            var fromCheckIn =
                Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(
                    mPreferencesManager!!.getHotelCheckInDate(),
                    inputFormat,
                    outputFormat
                )

            var toCheckIn =
                Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(
                    mPreferencesManager!!.getHotelCheckOutDate(),
                    inputFormat,
                    outputFormat
                )


            val sdf = SimpleDateFormat(outputFormat, Locale.ENGLISH)
            try {
                var time = sdf.parse(fromCheckIn!!)
                hotelSelected[HotelsWebengageKeys.HotelSelected.CHECKINDATE] =
                    time
                time = sdf.parse(toCheckIn!!)
                hotelSelected[HotelsWebengageKeys.HotelSelected.CHECKOUTDATE] =
                    time

            } catch (e: ParseException) {
                e.printStackTrace()
            }

            //common keys for all pages
            hotelSelected[HotelsWebengageKeys.HotelSelected.DESTINATIONCOUNTRY] = country

            // HOTELNAME gets hotelBrand, the same value as HOTELBRAND above, so in this event the
            // two attributes always match.
            hotelSelected[HotelsWebengageKeys.HotelSelected.HOTELNAME] = hotelBrand
            hotelSelected[HotelsWebengageKeys.HotelSelected.NUMBEROFROOMS] =
                mPreferencesManager!!.getHotelRoomCount()

            hotelSelected[HotelsWebengageKeys.HotelSelected.STARRATING] = starRating!!

            hotelSelected[HotelsWebengageKeys.HotelSelected.NUMBEROFTRAVELERS] =
                mPreferencesManager!!.getHotelAdultCount() + mPreferencesManager!!.getHotelChildCount()

            hotelSelected[HotelsWebengageKeys.HotelSelected.NUMBEROFADULTS] =
                mPreferencesManager!!.getHotelAdultCount()

            hotelSelected[HotelsWebengageKeys.HotelSelected.NUMBEROFCHILDREN] =
                mPreferencesManager!!.getHotelChildCount()

            hotelSelected[HotelsWebengageKeys.HotelSelected.ROOMTYPE] = roomType

            // purchasePrice goes in as an Int, while the room-type event below sends its price as
            // a Double.
            hotelSelected[HotelsWebengageKeys.HotelSelected.PURCHASEPRICE] = purchasePrice!!
            // Currency and property type are read from preferences at call time rather than passed
            // in, so they follow whatever was last saved there.
            hotelSelected[HotelsWebengageKeys.HotelSelected.PURCHASECURRENCY] =
                mPreferencesManager.getCurrencyType()
            hotelSelected[HotelsWebengageKeys.HotelSelected.PROPERTYTYPE] =
                mPreferencesManager.getSelectedHotelPropertyType()

            //Event tracking
            analytics!!.track(HotelsWebengageKeys.HotelSelected.HOTELSELECTED, hotelSelected)
        }

        /**
         * Sends the room-type-selected event. The three Yes/No style strings for free
         * cancellation, breakfast and refund are stored exactly as passed, with no check of their
         * values. The hotel property name and star rating come from preferences rather than from
         * the hotelBrand argument, so they reflect the hotel last saved there.
         */
        fun roomTypeSelectedWebengageEvent(
            mPreferencesManager: PreferencesManager,
            hotelBrand: String,
            city: String,
            country: String,
            price: Double?,
            roomType: String,
            cancellationYesorNo: String,
            brakefastYesNo: String,
            refYesNo: String
        ) {
            var analytics = WebEngage.get().analytics()

            var roomtypeSelected: MutableMap<String, Any> = HashMap()

            //common keys for all webengage events
            roomtypeSelected[HotelsWebengageKeys.RoomTypeSelected.HOTELBRAND] = hotelBrand

            roomtypeSelected[HotelsWebengageKeys.RoomTypeSelected.DESTINATIONCITY] = city

            roomtypeSelected[HotelsWebengageKeys.RoomTypeSelected.PURCHASECURRENCY] =
                mPreferencesManager.getCurrencyType()
            roomtypeSelected[HotelsWebengageKeys.RoomTypeSelected.LENGTHOFTRAVELINNIGHTS] =
                Integer.parseInt(mPreferencesManager.getHotelTripDuration())


            val inputFormat = "EEE MMM dd HH:mm:ss zzz yyyy"
            val outputFormat = "yyyy-MM-dd'T'HH:mm:ss'Z'"

            var fromCheckIn =
                Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(
                    mPreferencesManager!!.getHotelCheckInDate(),
                    inputFormat,
                    outputFormat
                )

            var toCheckIn =
                Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(
                    mPreferencesManager!!.getHotelCheckOutDate(),
                    inputFormat,
                    outputFormat
                )


            val sdf = SimpleDateFormat(outputFormat, Locale.ENGLISH)
            try {
                var time = sdf.parse(fromCheckIn!!)
                roomtypeSelected[HotelsWebengageKeys.RoomTypeSelected.CHECKINDATE] =
                    time
                time = sdf.parse(toCheckIn!!)
                roomtypeSelected[HotelsWebengageKeys.RoomTypeSelected.CHECKOUTDATE] =
                    time

            } catch (e: ParseException) {
                e.printStackTrace()
            }

            //common keys for all pages
            roomtypeSelected[HotelsWebengageKeys.RoomTypeSelected.DESTINATIONCOUNTRY] = country


            // price is nullable. A null makes `!!` throw NullPointerException here, after most of
            // the map is built but before track, so nothing is sent.
            roomtypeSelected[HotelsWebengageKeys.RoomTypeSelected.PURCHASEPRICE] = price!!
            roomtypeSelected[HotelsWebengageKeys.RoomTypeSelected.HOTELPROPERTY] =
                mPreferencesManager.getSelectedHotelName()


            roomtypeSelected[HotelsWebengageKeys.RoomTypeSelected.NUMBEROFROOMS] =
                mPreferencesManager!!.getHotelRoomCount()

            // The stored star rating is text. An empty string maps to 0.0, "4" gives 4.0 and "3.5"
            // gives 3.5; any other non-numeric text throws NumberFormatException and stops the
            // event. The profile and booking-summary events apply the same rule.
            roomtypeSelected[HotelsWebengageKeys.RoomTypeSelected.STARRATING] =
                if (mPreferencesManager.getSelectedHotelStarRating().isEmpty()) 0.0 else mPreferencesManager.getSelectedHotelStarRating()
                    .toDouble()

            roomtypeSelected[HotelsWebengageKeys.RoomTypeSelected.NUMBEROFTRAVELERS] =
                mPreferencesManager!!.getHotelAdultCount() + mPreferencesManager!!.getHotelChildCount()

            roomtypeSelected[HotelsWebengageKeys.RoomTypeSelected.NUMBEROFADULTS] =
                mPreferencesManager!!.getHotelAdultCount()

            roomtypeSelected[HotelsWebengageKeys.RoomTypeSelected.NUMBEROFCHILDREN] =
                mPreferencesManager!!.getHotelChildCount()

            roomtypeSelected[HotelsWebengageKeys.RoomTypeSelected.ROOMTYPE] = roomType

            roomtypeSelected[HotelsWebengageKeys.RoomTypeSelected.CANCELLATIONFREE] =
                cancellationYesorNo

            roomtypeSelected[HotelsWebengageKeys.RoomTypeSelected.BREAKFAST] =
                brakefastYesNo

            roomtypeSelected[HotelsWebengageKeys.RoomTypeSelected.REFUNDABLE] =
                refYesNo

            roomtypeSelected[HotelsWebengageKeys.RoomTypeSelected.PROPERTYTYPE] =
                mPreferencesManager.getSelectedHotelPropertyType()


            //Event tracking
            analytics!!.track(HotelsWebengageKeys.RoomTypeSelected.ROOMTYPESELECTED, roomtypeSelected)
        }

        /**
         * Sends the coupon-applied event from the two strings as given, plus the current time. It
         * reads no preferences, so it does not depend on any saved search state.
         */
        fun couponAppliedWebengageEvent(
            couponCode: String,
            couponStatus: String
        ) {
            var analytics = WebEngage.get().analytics()
            var couponApplied: MutableMap<String, Any> = HashMap()


            couponApplied[HotelsWebengageKeys.CouponApplied.COUPONCODE] =
                couponCode
            couponApplied[HotelsWebengageKeys.CouponApplied.COUPONSTATUS] =
                couponStatus

            couponApplied[HotelsWebengageKeys.CouponApplied.SEARCHDATE] = Date()!!

            //Event Tracking
            analytics!!.track(HotelsWebengageKeys.CouponApplied.COUPONAPPLIED, couponApplied)
        }

        /**
         * Sends the cart event by copying the six traveller fields straight into the map, with no
         * trimming or checks. Empty strings are sent as empty attributes.
         */
        fun hotelTravllersCartWebengageEvent(
            firstname: String,
            lastname: String,
            gender: String,
            emailAddres: String,
            contactNumber: String,
            roomerAddon: String
        ) {
            var analytics = WebEngage.get().analytics()
            var hotelCart: MutableMap<String, Any> = HashMap()

            hotelCart[HotelsWebengageKeys.HotelCart.FIRSTNAME] =
                firstname
            hotelCart[HotelsWebengageKeys.HotelCart.LASTNAME] =
                lastname
            hotelCart[HotelsWebengageKeys.HotelCart.GENDER] =
                gender
            hotelCart[HotelsWebengageKeys.HotelCart.EMAILADDRESS] =
                emailAddres
            hotelCart[HotelsWebengageKeys.HotelCart.CONTACTNUMBER] =
                contactNumber
            hotelCart[HotelsWebengageKeys.HotelCart.ROOMERADDON] =
                roomerAddon

            //Event Tracking
            analytics!!.track(HotelsWebengageKeys.HotelCart.HotelCart1, hotelCart)
        }

        /**
         * Sends the payment-information event. pgAmount stays a Double and the other two values
         * stay text.
         */
        fun paymentInfoWebEngageEvent(paymentType: String, pgAmount: Double, pgCurrency: String) {
            var analytics = WebEngage.get().analytics()
            var paymentInfo: MutableMap<String, Any> = HashMap()


            paymentInfo[HotelsWebengageKeys.PaymentInformation.PAYMENTTYPE] =
                paymentType
            paymentInfo[HotelsWebengageKeys.PaymentInformation.PGAMOUNT] =
                pgAmount
            paymentInfo[HotelsWebengageKeys.PaymentInformation.PGCURRENCY] =
                pgCurrency

            //Event Tracking
            analytics!!.track(HotelsWebengageKeys.PaymentInformation.PAYMENTINFORMATION, paymentInfo)
        }

        /**
         * Sends the payment-status event. paymentId goes in as an Int and pgBin as a Long, so the
         * map carries numbers rather than text for those two attributes.
         */
        fun paymentStatusWebEngageEvent(
            pgSelect: String,
            paymentStatus: String,
            paymentId: Int,
            pgBin: Long
        ) {
            var analytics = WebEngage.get().analytics()
            var paymentStatusMap: MutableMap<String, Any> = HashMap()
            paymentStatusMap[HotelsWebengageKeys.PaymentStatus.PGSELECTED] =
                pgSelect
            paymentStatusMap[HotelsWebengageKeys.PaymentStatus.PAYMENTSTATUS] =
                paymentStatus
            paymentStatusMap[HotelsWebengageKeys.PaymentStatus.PAYMENTID] =
                paymentId
            paymentStatusMap[HotelsWebengageKeys.PaymentStatus.PGBIN] =
                pgBin

            //Event Tracking
            analytics!!.track(HotelsWebengageKeys.PaymentStatus.PAYMENTSTATUSEVENT, paymentStatusMap)
        }

        /**
         * Sends the event for the hotel icon on the home screen. The nullable preferences argument
         * is forced with `!!` on first use, so a null throws before anything is tracked. After
         * that line Kotlin smart-casts the parameter to non-null, which is why the later calls
         * need no `!!`. The domain name is also forced non-null.
         */
        fun hotelIconHomeWebengageEvent(mPreferencesManager: PreferencesManager?) {
            val analytics = WebEngage.get().analytics()
            val icon: MutableMap<String, Any> = HashMap()
            icon[HotelsWebengageKeys.HotelIconHome.DOMAIN] =
                mPreferencesManager!!.getUserSelectedDomainName()!!

            // uppercase uses the device's default locale, so "en" gives "EN", but the result
            // follows that locale's casing rules for every letter.
            icon[HotelsWebengageKeys.HotelIconHome.LANGUAGE] =
                mPreferencesManager.getLanguage().uppercase(Locale.getDefault())

            // The login flag picks one of two fixed labels, "Logged in" or "Guest"; there is no
            // third value.
            if (mPreferencesManager.getUserLoginStatus()) {
                icon[HotelsWebengageKeys.HotelIconHome.USER_TYPE] = "Logged in"
            } else {
                icon[HotelsWebengageKeys.HotelIconHome.USER_TYPE] = "Guest"
            }

            icon[HotelsWebengageKeys.HotelIconHome.CURRENCY] =
                mPreferencesManager.getCurrencyType()

            //Event Tracking
            analytics.track(HotelsWebengageKeys.HotelIconHome.HOTEL_ICON_HOME_SCREEN, icon)


        }

        /**
         * Sends the onboarding icon event. It uses the same domain, language and currency
         * attributes as the home-screen event and reuses the HotelIconHome keys, but it has no
         * user-type attribute and is tracked under the HotelIconOnboarding event name.
         */
        fun hotelIconOnboardingWebengageEvent(mPreferencesManager: PreferencesManager?) {
            val analytics = WebEngage.get().analytics()
            val icon: MutableMap<String, Any> = HashMap()
            icon[HotelsWebengageKeys.HotelIconHome.DOMAIN] =
                mPreferencesManager!!.getUserSelectedDomainName()!!

            icon[HotelsWebengageKeys.HotelIconHome.LANGUAGE] =
                mPreferencesManager.getLanguage().uppercase(Locale.getDefault())


            icon[HotelsWebengageKeys.HotelIconHome.CURRENCY] =
                mPreferencesManager.getCurrencyType()

            //Event Tracking
            analytics.track(HotelsWebengageKeys.HotelIconOnboarding.HOTEL_ICON_ONBOARDING, icon)
        }


        /**
         * Sends the search event, built from the stored search model and the preferences. Here
         * time holds the city name. Both time and destinationType start as empty strings and stay
         * empty unless the stored JSON parses and supplies them.
         */
        fun hotelSearchWebengageEvent(mPreferencesManager: PreferencesManager?) {

            var time = ""
            var destinationType = ""


            // The catch takes every Exception, including the NullPointerException from the `!!`
            // calls. Fields are copied in order, so a model with a city but no source sends the
            // city and an empty destination type, while a model with no city sends both empty.
            if (mPreferencesManager!!.getHotelSearchModel() != null) {
                try {
                    // Gson turns the stored JSON text into a SearchModel. Gson returns null for
                    // empty input, which makes the `!!` below throw, and malformed text throws
                    // JsonSyntaxException; both cases end in the catch.
                    val modelData: SearchModel? = Gson().fromJson(
                        mPreferencesManager!!.getHotelSearchModel(),
                        SearchModel::class.java
                    )
                    time = modelData!!.cityName!!

                    destinationType = modelData!!.source!!

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            val analytics = WebEngage.get().analytics()
            val search: MutableMap<String, Any> = HashMap()
            search[HotelsWebengageKeys.HotelSearch.HOTEL_CITY] = time

            search[HotelsWebengageKeys.HotelSearch.DESTINATION_TYPE] = destinationType

            // The Constants helper takes the stored date text and the Date.toString pattern and
            // returns the value to send. Every check-in and check-out date from here on uses this
            // same call shape.
            search[HotelsWebengageKeys.HotelSearch.CHECK_IN_DATE] =
                Constants.getWebengageDate(
                    mPreferencesManager!!.getHotelCheckInDate(),
                    "EEE MMM dd HH:mm:ss zzz yyyy"
                )

            search[HotelsWebengageKeys.HotelSearch.CHECK_OUT_DATE] =
                Constants.getWebengageDate(
                    mPreferencesManager!!.getHotelCheckOutDate(),
                    "EEE MMM dd HH:mm:ss zzz yyyy"
                )!!

            search[HotelsWebengageKeys.HotelSearch.STAY_LENGTH] =
                Integer.parseInt(mPreferencesManager.getHotelTripDuration())

            search[HotelsWebengageKeys.HotelSearch.NO_OF_ROOMS] =
                mPreferencesManager!!.getHotelRoomCount()

            search[HotelsWebengageKeys.HotelSearch.TOTAL_NUMBERS_OF_GUEST] =
                mPreferencesManager!!.getHotelAdultCount() + mPreferencesManager!!.getHotelChildCount()

            search[HotelsWebengageKeys.HotelSearch.NO_OF_ADULTS] =
                mPreferencesManager!!.getHotelAdultCount()

            search[HotelsWebengageKeys.HotelSearch.NO_OF_CHILDREN] =
                mPreferencesManager!!.getHotelChildCount()

            //Event Tracking
            analytics.track(HotelsWebengageKeys.HotelSearch.H_SEARCH, search)
        }

        /**
         * Sends the search-results event. City, country and destination type come from the stored
         * search model, as in the search event. The two hotel counts arrive as strings that must
         * hold whole numbers, and the lowest price is read from preferences.
         */
        fun hotelSRPWebengageEvent(
            mPreferencesManager: PreferencesManager?,
            noOfHotelsCount: String,
            noOfHotelsPriceCount: String
        ) {

            var cityName = ""
            var destinationType = ""
            var countryName = ""

            if (mPreferencesManager!!.getHotelSearchModel() != null) {
                try {
                    val modelData: SearchModel? = Gson().fromJson(
                        mPreferencesManager.getHotelSearchModel(),
                        SearchModel::class.java
                    )
                    cityName = modelData!!.cityName!!

                    // Only the country uses ?: "", so a missing country becomes an empty string
                    // instead of throwing. The order still matters. A null cityName throws first
                    // and leaves all three values empty. A null source after a valid city and
                    // country keeps those two and sends an empty destination type.
                    countryName = modelData!!.country ?: ""

                    destinationType = modelData!!.source!!

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            val analytics = WebEngage.get().analytics()
            val srp: MutableMap<String, Any> = HashMap()

            srp[HotelsWebengageKeys.HotelsSrp.DESTINATION_TYPE] =
                destinationType

            srp[HotelsWebengageKeys.HotelsSrp.CHECK_IN_DATE] =
                Constants.getWebengageDate(
                    mPreferencesManager!!.getHotelCheckInDate(),
                    "EEE MMM dd HH:mm:ss zzz yyyy"
                )

            srp[HotelsWebengageKeys.HotelsSrp.CHECK_OUT_DATE] =
                Constants.getWebengageDate(
                    mPreferencesManager!!.getHotelCheckOutDate(),
                    "EEE MMM dd HH:mm:ss zzz yyyy"
                )

            srp[HotelsWebengageKeys.HotelsSrp.HOTEL_CITY] = cityName

            srp[HotelsWebengageKeys.HotelsSrp.HOTEL_COUNTRY] = countryName

            srp[HotelsWebengageKeys.HotelsSrp.STAY_LENGTH] =
                Integer.parseInt(mPreferencesManager.getHotelTripDuration())

            srp[HotelsWebengageKeys.HotelsSrp.NO_OF_ROOMS] =
                mPreferencesManager!!.getHotelRoomCount()

            srp[HotelsWebengageKeys.HotelsSrp.TOTAL_NUMBERS_OF_GUEST] =
                mPreferencesManager!!.getHotelAdultCount() + mPreferencesManager!!.getHotelChildCount()

            srp[HotelsWebengageKeys.HotelsSrp.NO_OF_ADULTS] =
                mPreferencesManager!!.getHotelAdultCount()

            srp[HotelsWebengageKeys.HotelsSrp.NO_OF_CHILDREN] =
                mPreferencesManager!!.getHotelChildCount()

            // The counts are parsed as integers, so "25" gives 25. An empty or non-numeric string
            // throws NumberFormatException and no event is sent.
            srp[HotelsWebengageKeys.HotelsSrp.TOTAL_NUMBER_OF_HOTELS_FOUND] =
                Integer.parseInt(noOfHotelsCount)

            srp[HotelsWebengageKeys.HotelsSrp.TOTAL_NUMBER_OF_HOTELS_WITH_RATES] =
                Integer.parseInt(noOfHotelsPriceCount)

            srp[HotelsWebengageKeys.HotelsSrp.LOWEST_PRICE] =
                mPreferencesManager!!.getHotelCheapPrice()

            //Event Tracking
            analytics.track(HotelsWebengageKeys.HotelsSrp.H_SRP, srp)


        }

        /**
         * Sends the hotel profile event. The response time, both prices and the review rating
         * arrive as text and are parsed here. The language is upper-cased as in the icon events.
         */
        fun hotelProfileWebengageEvent(
            mPreferencesManager: PreferencesManager,
            hotelName: String,
            hotelCode: String,
            profileResponseTime: String,
            hotelCity: String,
            hotelCountry: String,
            srpBasePrice: String,
            profileBasePrice: String,
            reviewRating: String
        ) {
            val analytics = WebEngage.get().analytics()
            val profile: MutableMap<String, Any> = HashMap()

            profile[HotelsWebengageKeys.HotelProfile.HOTEL_NAME] =
                hotelName

            profile[HotelsWebengageKeys.HotelProfile.HOTEL_CODE] =
                hotelCode

            profile[HotelsWebengageKeys.HotelProfile.CHECK_IN_DATE] =
                Constants.getWebengageDate(
                    mPreferencesManager!!.getHotelCheckInDate(),
                    "EEE MMM dd HH:mm:ss zzz yyyy"
                )

            profile[HotelsWebengageKeys.HotelProfile.CHECK_OUT_DATE] =
                Constants.getWebengageDate(
                    mPreferencesManager!!.getHotelCheckOutDate(),
                    "EEE MMM dd HH:mm:ss zzz yyyy"
                )

            profile[HotelsWebengageKeys.HotelProfile.STAY_LENGTH] =
                Integer.parseInt(mPreferencesManager.getHotelTripDuration())

            profile[HotelsWebengageKeys.HotelProfile.NO_OF_ROOMS] =
                mPreferencesManager!!.getHotelRoomCount()


            profile[HotelsWebengageKeys.HotelProfile.TOTAL_NUMBERS_OF_GUEST] =
                mPreferencesManager!!.getHotelAdultCount() + mPreferencesManager!!.getHotelChildCount()

            profile[HotelsWebengageKeys.HotelProfile.NO_OF_ADULTS] =
                mPreferencesManager!!.getHotelAdultCount()

            profile[HotelsWebengageKeys.HotelProfile.NO_OF_CHILDREN] =
                mPreferencesManager!!.getHotelChildCount()

            // Integer.parseInt means the response time must be a whole-number string: "850" is
            // accepted, "850.0" throws.
            profile[HotelsWebengageKeys.HotelProfile.RESPONSE_TIME] =
                Integer.parseInt(profileResponseTime)


            profile[HotelsWebengageKeys.HotelProfile.HOTEL_CITY] =
                hotelCity

            profile[HotelsWebengageKeys.HotelProfile.HOTEL_COUNTRY] =
                hotelCountry

            // srpBasePrice may be empty: "" sends 0.0 and "125.5" sends 125.5. profileBasePrice
            // and reviewRating below have no such check, so an empty value there throws
            // NumberFormatException and the event is not sent.
            profile[HotelsWebengageKeys.HotelProfile.SRP_BASE_PRICE] =
                if (srpBasePrice.length > 0) srpBasePrice.toDouble() else 0.0

            profile[HotelsWebengageKeys.HotelProfile.PROFILE_BASE_PRICE] =
                profileBasePrice.toDouble()

            profile[HotelsWebengageKeys.HotelProfile.STAR_RATING] =
                if (mPreferencesManager.getSelectedHotelStarRating()
                        .isNotEmpty()
                ) mPreferencesManager.getSelectedHotelStarRating().toDouble() else 0.0

            profile[HotelsWebengageKeys.HotelProfile.REVIEW_RATING] =
                reviewRating.toDouble()

            profile[HotelsWebengageKeys.HotelProfile.LANGUAGE] =
                mPreferencesManager.getLanguage().uppercase(Locale.getDefault())


            // SOLD_OUT is always the literal "No" in this event, whatever the hotel's state.
            profile[HotelsWebengageKeys.HotelProfile.SOLD_OUT] =
                "No"

            //Event Tracking
            analytics.track(HotelsWebengageKeys.HotelProfile.H_PROFILE, profile)
        }

        /**
         * Sends the booking-summary event. Prices, ratings and response time arrive already typed,
         * so only the star rating from preferences and the trip duration are parsed here. The
         * fare-increase flag, updated fare, fare difference, policy change and sold-out values are
         * passed through unchanged.
         */
        fun hotelBookingSummaryWebengageEvent(
            mPreferencesManager: PreferencesManager,
            hotelName: String,
            hotelCode: String,
            hotelCity: String,
            hotelCountry: String,
            price: Double,
            cancellationType: String,
            fareIncreased: String,
            increasedFareValue: Double,
            fareDiffValue: Double,
            policyChange: String,
            roomName: String,
            userAction: String,
            soldOutRooms: String,
            reviewRating: Double,
            srpBasePrice: Double,
            responseTime: Long
        ) {


            val analytics = WebEngage.get().analytics()
            val hotelBookingSummary: MutableMap<String, Any> = HashMap()

            hotelBookingSummary[HotelsWebengageKeys.HotelBookingSummary.CANCELLATION_TYPE] =
                cancellationType

            hotelBookingSummary[HotelsWebengageKeys.HotelBookingSummary.PRICE] =
                price


            hotelBookingSummary[HotelsWebengageKeys.HotelBookingSummary.HOTEL_NAME] =
                hotelName

            hotelBookingSummary[HotelsWebengageKeys.HotelBookingSummary.HOTEL_CODE] =
                hotelCode


            hotelBookingSummary[HotelsWebengageKeys.HotelBookingSummary.CHECK_IN_DATE] =
                Constants.getWebengageDate(
                    mPreferencesManager!!.getHotelCheckInDate(),
                    "EEE MMM dd HH:mm:ss zzz yyyy"
                )

            hotelBookingSummary[HotelsWebengageKeys.HotelBookingSummary.CHECK_OUT_DATE] =
                Constants.getWebengageDate(
                    mPreferencesManager!!.getHotelCheckOutDate(),
                    "EEE MMM dd HH:mm:ss zzz yyyy"
                )

            hotelBookingSummary[HotelsWebengageKeys.HotelBookingSummary.TOTAL_NUMBERS_OF_GUEST] =
                mPreferencesManager!!.getHotelAdultCount() + mPreferencesManager!!.getHotelChildCount()

            hotelBookingSummary[HotelsWebengageKeys.HotelBookingSummary.NO_OF_ADULTS] =
                mPreferencesManager!!.getHotelAdultCount()

            hotelBookingSummary[HotelsWebengageKeys.HotelBookingSummary.NO_OF_CHILDREN] =
                mPreferencesManager!!.getHotelChildCount()

            hotelBookingSummary[HotelsWebengageKeys.HotelBookingSummary.HOTEL_CITY] =
                hotelCity

            hotelBookingSummary[HotelsWebengageKeys.HotelBookingSummary.HOTEL_COUNTRY] =
                hotelCountry

            hotelBookingSummary[HotelsWebengageKeys.HotelBookingSummary.STAR_RATING] =
                if (mPreferencesManager.getSelectedHotelStarRating()
                        .isEmpty()
                ) 0.0 else mPreferencesManager.getSelectedHotelStarRating()
                    .toDouble()

            hotelBookingSummary[HotelsWebengageKeys.HotelBookingSummary.PRICE_JUMP_SELECT_ROOMS] =
                fareIncreased

            hotelBookingSummary[HotelsWebengageKeys.HotelBookingSummary.UPFDATED_ROOM_PRICE] =
                increasedFareValue

            hotelBookingSummary[HotelsWebengageKeys.HotelBookingSummary.POLICY_CHANGE] =
                policyChange

            hotelBookingSummary[HotelsWebengageKeys.HotelBookingSummary.ROOM_SELECTED_R1] =
                roomName

            hotelBookingSummary[HotelsWebengageKeys.HotelBookingSummary.FARE_DIFFERENCE] =
                fareDiffValue

            hotelBookingSummary[HotelsWebengageKeys.HotelBookingSummary.USER_ACTION] =
                userAction

            hotelBookingSummary[HotelsWebengageKeys.HotelBookingSummary.SOLDOUT_SELECT_ROOMS] =
                soldOutRooms


            hotelBookingSummary[HotelsWebengageKeys.HotelBookingSummary.REVIEW_RATING] =
                reviewRating

            hotelBookingSummary[HotelsWebengageKeys.HotelBookingSummary.SRP_BASE_PRICE] =
                srpBasePrice

            hotelBookingSummary[HotelsWebengageKeys.HotelBookingSummary.STAY_LENGTH] =
                Integer.parseInt(mPreferencesManager.getHotelTripDuration())

            hotelBookingSummary[HotelsWebengageKeys.HotelBookingSummary.NO_OF_ROOMS] =
                mPreferencesManager!!.getHotelRoomCount()

            // responseTime stays a Long here, while the profile event sends its response time as
            // an Int.
            hotelBookingSummary[HotelsWebengageKeys.HotelBookingSummary.RESPONSE_TIME] =
                responseTime

            //Event Tracking
            analytics.track(
                HotelsWebengageKeys.HotelBookingSummary.H_BOOKING_SUMMARY,
                hotelBookingSummary
            )

        }

        /**
         * Sends the traveller-details event. The mobile number is cleaned and turned into a
         * number, finalPrice must parse as a Double, and the other string arguments that go into
         * the map are stored as passed.
         */
        fun hotelTravellerDetailsWebengageEvent(
            mPreferencesManager: PreferencesManager,
            hotelName: String,
            hotelCode: String,
            hotelCity: String,
            hotelCountry: String,
            isCouponApplied: String,
            userName: String,
            mCouponCode: String,
            finalPrice: String,
            email: String,
            mobileNumber: String,
            couponResponse: String,
            bookingId: String,
            roomName: String,
            soldOut: String,
            userAction: String
        ) {

            // Only the characters +, ( and ) are removed; spaces, dashes or letters stay in the
            // text, and the BigInteger constructor then throws NumberFormatException. For example,
            // "+(12)345" becomes "12345".
            var data = mobileNumber.replace("+", "")
                .replace("(", "")
                .replace(")", "")

            val analytics = WebEngage.get().analytics()
            val travellerDetails: MutableMap<String, Any> = HashMap()

            travellerDetails[HotelsWebengageKeys.HotelTravellerDetails.HOTEL_NAME] =
                hotelName

            travellerDetails[HotelsWebengageKeys.HotelTravellerDetails.HOTEL_CODE] =
                hotelCode

            travellerDetails[HotelsWebengageKeys.HotelTravellerDetails.CHECK_IN_DATE] =
                Constants.getWebengageDate(
                    mPreferencesManager!!.getHotelCheckInDate(),
                    "EEE MMM dd HH:mm:ss zzz yyyy"
                )

            travellerDetails[HotelsWebengageKeys.HotelTravellerDetails.CHECK_OUT_DATE] =
                Constants.getWebengageDate(
                    mPreferencesManager!!.getHotelCheckOutDate(),
                    "EEE MMM dd HH:mm:ss zzz yyyy"
                )

            travellerDetails[HotelsWebengageKeys.HotelTravellerDetails.TOTAL_NUMBERS_OF_GUEST] =
                mPreferencesManager!!.getHotelAdultCount() + mPreferencesManager!!.getHotelChildCount()

            travellerDetails[HotelsWebengageKeys.HotelTravellerDetails.NO_OF_ADULTS] =
                mPreferencesManager!!.getHotelAdultCount()

            travellerDetails[HotelsWebengageKeys.HotelTravellerDetails.NO_OF_CHILDREN] =
                mPreferencesManager!!.getHotelChildCount()

            travellerDetails[HotelsWebengageKeys.HotelTravellerDetails.HOTEL_CITY] =
                hotelCity

            travellerDetails[HotelsWebengageKeys.HotelTravellerDetails.HOTEL_COUNTRY] =
                hotelCountry

            travellerDetails[HotelsWebengageKeys.HotelTravellerDetails.COUPON_CODE] =
                mCouponCode

            travellerDetails[HotelsWebengageKeys.HotelTravellerDetails.EMAIL_ADDRESS] =
                email

            // BigInteger accepts any number of digits, so long numbers do not overflow. An empty
            // cleaned string sends the Int 0 instead, so the type of this attribute depends on the
            // input.
            travellerDetails[HotelsWebengageKeys.HotelTravellerDetails.PAX_MOBILE_NUMBER] =
                if (data.isNotEmpty()) BigInteger(data) else 0

            travellerDetails[HotelsWebengageKeys.HotelTravellerDetails.ROOM_SELECTED_R1] =
                roomName

            travellerDetails[HotelsWebengageKeys.HotelTravellerDetails.COUPON_APPLIED] =
                isCouponApplied

            travellerDetails[HotelsWebengageKeys.HotelTravellerDetails.COUPON_CODE_RESPONSE] =
                couponResponse

            travellerDetails[HotelsWebengageKeys.HotelTravellerDetails.FINAL_PRICE] =
                finalPrice.toDouble()

            travellerDetails[HotelsWebengageKeys.HotelTravellerDetails.USER_ACTION] =
                userAction

            travellerDetails[HotelsWebengageKeys.HotelTravellerDetails.BOOKING_ID] =
                bookingId

            travellerDetails[HotelsWebengageKeys.HotelTravellerDetails.STAY_LENGTH] =
                Integer.parseInt(mPreferencesManager.getHotelTripDuration())

            travellerDetails[HotelsWebengageKeys.HotelTravellerDetails.NO_OF_ROOMS] =
                mPreferencesManager!!.getHotelRoomCount()

            //Event Tracking
            analytics.track(
                HotelsWebengageKeys.HotelTravellerDetails.H_TRAVELLER_DETAILS,
                travellerDetails
            )
        }

        /**
         * Sends the pay-securely event. Hotel name and code come from preferences, city and
         * country from the stored search model, and the room count from the noOfRooms argument
         * rather than from the stored room count. finalPgAmount must parse as a Double.
         */
        fun hotelPaySecureWebengageEvent(
            mPreferencesManager: PreferencesManager,
            mCouponCode: String,
            bookingId: String,
            paymentgateway: String,
            finalPgAmount: String,
            noOfRooms: Int,
            roomName: String
        ) {

            var time = ""
            var destinationType = ""

            // Here time receives the city name and destinationType receives the country name. The
            // country is read first, so a model without a country leaves both empty even if it has
            // a city. Any failure is caught, and the event still goes out with empty strings.
            if (mPreferencesManager!!.getHotelSearchModel() != null) {
                try {
                    val modelData: SearchModel? = Gson().fromJson(
                        mPreferencesManager!!.getHotelSearchModel(),
                        SearchModel::class.java
                    )
                    destinationType = modelData!!.countryName!!

                    time = modelData!!.cityName!!

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }


            val analytics = WebEngage.get().analytics()
            val paySecurely: MutableMap<String, Any> = HashMap()

            paySecurely[HotelsWebengageKeys.HotelPaySecurely.HOTEL_NAME] =
                mPreferencesManager.getSelectedHotelName()

            paySecurely[HotelsWebengageKeys.HotelPaySecurely.HOTEL_CODE] =
                mPreferencesManager.getBranchHotelCode()

            paySecurely[HotelsWebengageKeys.HotelPaySecurely.CHECK_IN_DATE] =
                Constants.getWebengageDate(
                    mPreferencesManager!!.getHotelCheckInDate(),
                    "EEE MMM dd HH:mm:ss zzz yyyy"
                )

            paySecurely[HotelsWebengageKeys.HotelPaySecurely.CHECK_OUT_DATE] =
                Constants.getWebengageDate(
                    mPreferencesManager!!.getHotelCheckOutDate(),
                    "EEE MMM dd HH:mm:ss zzz yyyy"
                )

            paySecurely[HotelsWebengageKeys.HotelPaySecurely.TOTAL_NUMBERS_OF_GUEST] =
                mPreferencesManager!!.getHotelAdultCount() + mPreferencesManager!!.getHotelChildCount()

            paySecurely[HotelsWebengageKeys.HotelPaySecurely.NO_OF_ADULTS] =
                mPreferencesManager!!.getHotelAdultCount()

            paySecurely[HotelsWebengageKeys.HotelPaySecurely.NO_OF_CHILDREN] =
                mPreferencesManager!!.getHotelChildCount()

            paySecurely[HotelsWebengageKeys.HotelPaySecurely.HOTEL_CITY] =
                time

            paySecurely[HotelsWebengageKeys.HotelPaySecurely.HOTEL_COUNTRY] =
                destinationType

            paySecurely[HotelsWebengageKeys.HotelPaySecurely.COUPON_CODE] =
                mCouponCode

            paySecurely[HotelsWebengageKeys.HotelPaySecurely.PG_SELECTED] =
                paymentgateway

            paySecurely[HotelsWebengageKeys.HotelPaySecurely.FINAL_PG_AMOUNT] =
                finalPgAmount.toDouble()

            paySecurely[HotelsWebengageKeys.HotelPaySecurely.BOOKING_ID] =
                bookingId

            paySecurely[HotelsWebengageKeys.HotelPaySecurely.NO_OF_ROOMS] =
                noOfRooms

            paySecurely[HotelsWebengageKeys.HotelPaySecurely.ROOM_SELECTED_R1] =
                roomName

            paySecurely[HotelsWebengageKeys.HotelPaySecurely.STAY_LENGTH] =
                Integer.parseInt(mPreferencesManager.getHotelTripDuration())

            //Event Tracking
            analytics.track(HotelsWebengageKeys.HotelPaySecurely.H_PAY_SECURELY, paySecurely)


        }

        @Throws(JSONException::class)
        fun hotelPaymentFailureWebengageEvent(
            mPreferencesManager: PreferencesManager,
            getMyBooking: MyTripsHotelsBean,
            paymentgateway: String,
            failureCode: String,
            failureResponseJson: String?,
            duration: Int
        ) {

            var failureReason = ""

            // A null or empty response body leaves the failure reason as an empty string; only
            // non-empty text is parsed.
            if (failureResponseJson != null && failureResponseJson.isNotEmpty()) {
                val responseObject = JSONObject(failureResponseJson)
                // getString throws JSONException when the key is missing, so a body like
                // {"code":1} ends the call before track. Malformed JSON fails the same way in the
                // line above.
                failureReason = responseObject.getString("errorMessageEn")
            }

            // The map is built only after the failure reason is known, so a JSON error ends the
            // call before any analytics work is done.
            val analytics = WebEngage.get().analytics()
            val paymentFailure: MutableMap<String, Any> = HashMap()

            paymentFailure[HotelsWebengageKeys.HotelPaymentFailure.HOTEL_NAME] =
                getMyBooking.hotelInfo!!.name

            paymentFailure[HotelsWebengageKeys.HotelPaymentFailure.HOTEL_CODE] =
                getMyBooking.hotelInfo!!.hotelCode

            paymentFailure[HotelsWebengageKeys.HotelPaymentFailure.CHECK_IN_DATE] =
                Constants.getWebengageDate(
                    mPreferencesManager!!.getHotelCheckInDate(),
                    "EEE MMM dd HH:mm:ss zzz yyyy"
                )

            paymentFailure[HotelsWebengageKeys.HotelPaymentFailure.CHECK_OUT_DATE] =
                Constants.getWebengageDate(
                    mPreferencesManager!!.getHotelCheckOutDate(),
                    "EEE MMM dd HH:mm:ss zzz yyyy"
                )

            paymentFailure[HotelsWebengageKeys.HotelPaymentFailure.TOTAL_NUMBERS_OF_GUEST] =
                mPreferencesManager!!.getHotelAdultCount() + mPreferencesManager!!.getHotelChildCount()

            paymentFailure[HotelsWebengageKeys.HotelPaymentFailure.NO_OF_ADULTS] =
                mPreferencesManager!!.getHotelAdultCount()

            paymentFailure[HotelsWebengageKeys.HotelPaymentFailure.NO_OF_CHILDREN] =
                mPreferencesManager!!.getHotelChildCount()

            // The room count is the size of the booking's room list. It falls back to 1 only when
            // hotelInfo or roomList is null; an empty list sends 0.
            paymentFailure[HotelsWebengageKeys.HotelPaymentFailure.NO_OF_ROOMS] =
                getMyBooking.hotelInfo?.roomList?.size ?: 1

            paymentFailure[HotelsWebengageKeys.HotelPaymentFailure.HOTEL_CITY] =
                getMyBooking.hotelInfo!!.cityName

            paymentFailure[HotelsWebengageKeys.HotelPaymentFailure.HOTEL_COUNTRY] =
                getMyBooking.hotelInfo!!.countryName


            // The booking id is sent as text here and in the other booking events.
            paymentFailure[HotelsWebengageKeys.HotelPaymentFailure.BOOKING_ID] =
                getMyBooking.hotelInfo!!.id.toString()


            paymentFailure[HotelsWebengageKeys.HotelPaymentFailure.FINAL_PG_AMOUNT] =
                getMyBooking.hotelInfo!!.totalAmount


            paymentFailure[HotelsWebengageKeys.HotelPaymentFailure.PAYMENT_FAILURE_REASON] =
                failureReason

            paymentFailure[HotelsWebengageKeys.HotelPaymentFailure.PAYMENT_FAILURE_CODE] =
                failureCode

            paymentFailure[HotelsWebengageKeys.HotelPaymentFailure.PG_SELECTED] =
                paymentgateway

            // The reference number is always sent as an empty string.
            paymentFailure[HotelsWebengageKeys.HotelPaymentFailure.PG_REFERENCE_NUMBER] =
                ""


            paymentFailure[HotelsWebengageKeys.HotelPaymentFailure.STAY_LENGTH] =
                duration


            // The first room's type names the selected room. A null hotelInfo, roomList or
            // roomType sends "", but an empty list makes get(0) throw IndexOutOfBoundsException.
            var roomName =
                getMyBooking.hotelInfo?.roomList?.get(0)?.roomType ?: ""


            paymentFailure[HotelsWebengageKeys.HotelPaymentFailure.ROOM_SELECTED_R1] =
                roomName


            //Event Tracking
            analytics.track(
                HotelsWebengageKeys.HotelPaymentFailure.H_PAYMENT_FAILURE,
                paymentFailure
            )


        }

        /**
         * Sends the booking-failure event. The failure JSON is non-null here, so only an empty
         * string skips parsing. A non-empty body must contain errorMessageEn, or JSONException is
         * thrown to the caller. The customer name, mobile number and email come from the booking's
         * hotelInfo.
         */
        @Throws(JSONException::class)
        fun hotelBookingFailureWebengageEvent(
            mPreferencesManager: PreferencesManager,
            getMyBooking: MyTripsHotelsBean,
            failureResponseJson: String,
            paymentgateway: String
        ) {
            var failureReason = ""

            if (failureResponseJson.isNotEmpty()) {
                val responseObject = JSONObject(failureResponseJson)
                failureReason = responseObject.getString("errorMessageEn")
            }

            val analytics = WebEngage.get().analytics()
            val bookingFailure: MutableMap<String, Any> = HashMap()

            bookingFailure[HotelsWebengageKeys.HotelBookingFailure.HOTEL_NAME] =
                getMyBooking.hotelInfo!!.name

            bookingFailure[HotelsWebengageKeys.HotelBookingFailure.HOTEL_CODE] =
                getMyBooking.hotelInfo!!.hotelCode

            bookingFailure[HotelsWebengageKeys.HotelBookingFailure.CHECK_IN_DATE] =
                Constants.getWebengageDate(
                    mPreferencesManager!!.getHotelCheckInDate(),
                    "EEE MMM dd HH:mm:ss zzz yyyy"
                )

            bookingFailure[HotelsWebengageKeys.HotelBookingFailure.CHECK_OUT_DATE] =
                Constants.getWebengageDate(
                    mPreferencesManager!!.getHotelCheckOutDate(),
                    "EEE MMM dd HH:mm:ss zzz yyyy"
                )

            bookingFailure[HotelsWebengageKeys.HotelBookingFailure.TOTAL_NUMBERS_OF_GUEST] =
                mPreferencesManager!!.getHotelAdultCount() + mPreferencesManager!!.getHotelChildCount()

            bookingFailure[HotelsWebengageKeys.HotelBookingFailure.NO_OF_ADULTS] =
                mPreferencesManager!!.getHotelAdultCount()

            bookingFailure[HotelsWebengageKeys.HotelBookingFailure.NO_OF_CHILDREN] =
                mPreferencesManager!!.getHotelChildCount()

            bookingFailure[HotelsWebengageKeys.HotelBookingFailure.HOTEL_CITY] =
                getMyBooking.hotelInfo!!.cityName

            bookingFailure[HotelsWebengageKeys.HotelBookingFailure.HOTEL_COUNTRY] =
                getMyBooking.hotelInfo!!.countryName

            bookingFailure[HotelsWebengageKeys.HotelBookingFailure.BOOKING_ID] =
                getMyBooking.hotelInfo!!.id.toString()

            // Takes the first passenger's full name, or "" when hotelInfo, the passenger list, its
            // first entry or the name is null. An empty passenger list still reaches index 0 and
            // throws IndexOutOfBoundsException.
            var userName =
                if (getMyBooking.hotelInfo != null && getMyBooking.hotelInfo!!.hotelPax != null && getMyBooking.hotelInfo!!.hotelPax!![0] != null && getMyBooking.hotelInfo!!.hotelPax!![0].fullName != null) getMyBooking.hotelInfo!!.hotelPax!![0].fullName else ""

            bookingFailure[HotelsWebengageKeys.HotelBookingFailure.CUSTOMER_NAME] =
                userName!!

            var mobile = getMyBooking.hotelInfo!!.primaryPhoneNumber

            // Stripped to its digits and converted with `toLong()`, which throws
            // NumberFormatException only on more than 19 digits. An empty result sends 0L.
            mobile = mobile.replace("+", "")
                .replace("(", "")
                .replace(")", "").filter { it.isDigit() }

            bookingFailure[HotelsWebengageKeys.HotelBookingFailure.PAX_MOBILE_NUMBER] =
                if (mobile.isNotEmpty()) mobile.toLong() else 0L

            bookingFailure[HotelsWebengageKeys.HotelBookingFailure.EMAIL] =
                getMyBooking.hotelInfo!!.primaryEmail

            bookingFailure[HotelsWebengageKeys.HotelBookingFailure.BOOKING_FAILURE_REASON] =
                failureReason

            // These two attributes use HotelPaySecurely keys, so the booking-failure event carries
            // the gateway and the amount under the same names as the pay-securely event.
            bookingFailure[HotelsWebengageKeys.HotelPaySecurely.PG_SELECTED] =
                paymentgateway

            // A null hotelInfo sends 0.0, but a non-null hotelInfo with a null totalAmount makes
            // `!!` throw.
            bookingFailure[HotelsWebengageKeys.HotelPaySecurely.FINAL_PG_AMOUNT] =
                if (getMyBooking.hotelInfo != null) getMyBooking.hotelInfo!!.totalAmount!! else 0.0

            //Event Tracking
            analytics.track(
                HotelsWebengageKeys.HotelBookingFailure.H_BOOKING_FAILURE,
                bookingFailure
            )

        }

        /**
         * Sends the booking-success event. Hotel, contact, reference, amount and coupon come from
         * the booking; dates, guest counts, stay length and card type come from preferences. It
         * also adds a Booking_Date for the moment of the call.
         */
        fun hotelTicketedBookingSuccessWebengageEvent(
            mPreferencesManager: PreferencesManager,
            getMyBooking: MyTripsHotelsBean
        ) {
            val analytics = WebEngage.get().analytics()
            val ticketSuccess: MutableMap<String, Any> = HashMap()

            ticketSuccess[HotelsWebengageKeys.HotelTicketedBookingSuccess.HOTEL_NAME] =
                getMyBooking.hotelInfo!!.name

            ticketSuccess[HotelsWebengageKeys.HotelTicketedBookingSuccess.HOTEL_CODE] =
                getMyBooking.hotelInfo!!.hotelCode

            ticketSuccess[HotelsWebengageKeys.HotelTicketedBookingSuccess.CHECK_IN_DATE] =
                Constants.getWebengageDate(
                    mPreferencesManager!!.getHotelCheckInDate(),
                    "EEE MMM dd HH:mm:ss zzz yyyy"
                )

            ticketSuccess[HotelsWebengageKeys.HotelTicketedBookingSuccess.CHECK_OUT_DATE] =
                Constants.getWebengageDate(
                    mPreferencesManager!!.getHotelCheckOutDate(),
                    "EEE MMM dd HH:mm:ss zzz yyyy"
                )

            ticketSuccess[HotelsWebengageKeys.HotelTicketedBookingSuccess.TOTAL_NUMBERS_OF_GUEST] =
                mPreferencesManager!!.getHotelAdultCount() + mPreferencesManager!!.getHotelChildCount()

            ticketSuccess[HotelsWebengageKeys.HotelTicketedBookingSuccess.NO_OF_ADULTS] =
                mPreferencesManager!!.getHotelAdultCount()

            ticketSuccess[HotelsWebengageKeys.HotelTicketedBookingSuccess.NO_OF_CHILDREN] =
                mPreferencesManager!!.getHotelChildCount()

            ticketSuccess[HotelsWebengageKeys.HotelTicketedBookingSuccess.HOTEL_CITY] =
                getMyBooking.hotelInfo!!.cityName

            // The country falls back to "" when hotelInfo or countryName is null, while the city
            // just above forces hotelInfo with `!!`.
            ticketSuccess[HotelsWebengageKeys.HotelTicketedBookingSuccess.HOTEL_COUNTRY] =
                getMyBooking.hotelInfo?.countryName ?: ""

            ticketSuccess[HotelsWebengageKeys.HotelTicketedBookingSuccess.BOOKING_ID] =
                getMyBooking.hotelInfo!!.id.toString()

            // If primaryCustomerName is null, toString yields the text "null", and that text is
            // what gets sent.
            ticketSuccess[HotelsWebengageKeys.HotelTicketedBookingSuccess.CUSTOMER_NAME] =
                getMyBooking.hotelInfo!!.primaryCustomerName.toString()!!

            // Country code and number are joined before stripping, so the event carries them as
            // one long. For example, "+(12)" and "3456" give 123456. A null part is joined as
            // empty, and only digits are kept.
            var mobile = ((getMyBooking.hotelInfo?.mobileCode ?: "") + (getMyBooking.hotelInfo?.primaryPhoneNumber ?: "")).filter { it.isDigit() }

            mobile = mobile.replace("+", "")
                .replace("(", "")
                .replace(")", "")

            ticketSuccess[HotelsWebengageKeys.HotelTicketedBookingSuccess.PAX_MOBILE_NUMBER] =
                if (mobile.isNotEmpty()) mobile.toLong() else 0L

            ticketSuccess[HotelsWebengageKeys.HotelTicketedBookingSuccess.EMAIL] =
                getMyBooking.hotelInfo!!.primaryEmail

            ticketSuccess[HotelsWebengageKeys.HotelTicketedBookingSuccess.STAY_LENGTH] =
                Integer.parseInt(mPreferencesManager.getHotelTripDuration())

            // Date().toString() always prints in the inputFormat pattern with English day and
            // month names. Passing it back through getWebengageDate therefore puts the current
            // time through the same conversion as the check-in and check-out values. The key is a
            // literal string, not a HotelsWebengageKeys constant.
            ticketSuccess["Booking_Date"] = Constants.getWebengageDate(
                Date().toString(), "EEE MMM dd HH:mm:ss zzz yyyy"
            )

            ticketSuccess[HotelsWebengageKeys.HotelTicketedBookingSuccess.HOTEL_REFERENCE_ID] =
                getMyBooking.hotelInfo!!.supplierRef

            // The payment gateway is read from the stored card type, not passed in.
            ticketSuccess[HotelsWebengageKeys.HotelTicketedBookingSuccess.PG_SELECTED] =
                mPreferencesManager.getCardType()

            ticketSuccess[HotelsWebengageKeys.HotelTicketedBookingSuccess.FINAL_PG_AMOUNT] =
                if (getMyBooking.hotelInfo != null) getMyBooking.hotelInfo!!.totalAmount!! else 0.0

            ticketSuccess[HotelsWebengageKeys.HotelTicketedBookingSuccess.COUPON_CODE] =
                getMyBooking.hotelInfo?.couponCode ?: ""

            //Event Tracking
            analytics.track(
                HotelsWebengageKeys.HotelTicketedBookingSuccess.HOTEL_TICKET_SUCCESS,
                ticketSuccess
            )

        }

        /**
         * Sends the tech-error event with the API name and description as given; it reads no
         * preferences.
         */
        fun hotelTechErrorWebengageEvent(
            apiName: String,
            description: String
        ) {
            val analytics = WebEngage.get().analytics()
            val techError: MutableMap<String, Any> = HashMap()

            techError[HotelsWebengageKeys.HotelTechError.API_NAME] =
                apiName

            techError[HotelsWebengageKeys.HotelTechError.DESCRIPTION] =
                description

            //Event Tracking
            analytics.track(HotelsWebengageKeys.HotelTechError.H_TECHERROR, techError)
        }

        /**
         * Sends the room-selection event. Several keys are string literals rather than
         * HotelsWebengageKeys constants, and the function mixes RoomTypeSelected and HotelProfile
         * keys. The guest total comes from getHotelGuestCount rather than from adding adults and
         * children, and city and country come from the searched values saved in preferences.
         */
        fun hotelRoomSelectedWebengageEvent(
            mPreferencesManager: PreferencesManager,
            hotelName: String?,
            hotelCode: String?,
            hotelCity: String?,
            hotelCountry: String?,
            fareJumpYesOrno: String,
            cancellationPolicy: String,
            totalPrice: Double,
            fareJumpPrice: Double,
            selectedRoomName: String,
            roomCount: Int,
            rating: Double,
            starRating: Double,
            amenities: ArrayList<String>,
            srpBasePrice: Double,
            responseTime: Long
        ) {
            val analytics = WebEngage.get().analytics()
            val roomSelect: MutableMap<String, Any> = HashMap()

            //common keys
            roomSelect["Domain"] = mPreferencesManager.getUserSelectedDomainName()!!
            // hotelName is nullable and forced with `!!`, so a null throws here. hotelCode below
            // uses toString instead, so a null code is sent as the text "null".
            roomSelect["Hotel_Name"] = hotelName!!

            roomSelect["Currency"] = mPreferencesManager.getCurrencyType()

            roomSelect["Hotel_Code"] = hotelCode.toString()

            roomSelect[HotelsWebengageKeys.RoomTypeSelected.CHECK_IN_DATE] =
                Constants.getWebengageDate(
                    mPreferencesManager!!.getHotelCheckInDate(),
                    "EEE MMM dd HH:mm:ss zzz yyyy"
                )

            roomSelect[HotelsWebengageKeys.RoomTypeSelected.CHECK_OUT_DATE] =
                Constants.getWebengageDate(
                    mPreferencesManager!!.getHotelCheckOutDate(),
                    "EEE MMM dd HH:mm:ss zzz yyyy"
                )

            roomSelect["No_of_Rooms"] = mPreferencesManager!!.getHotelRoomCount()

            roomSelect[HotelsWebengageKeys.RoomTypeSelected.TOTAL_NUMBERS_OF_GUEST] =
                mPreferencesManager!!.getHotelGuestCount()

            roomSelect[HotelsWebengageKeys.RoomTypeSelected.NO_OF_ADULTS] =
                mPreferencesManager!!.getHotelAdultCount()

            roomSelect[HotelsWebengageKeys.RoomTypeSelected.NO_OF_CHILDREN] =
                mPreferencesManager!!.getHotelChildCount()

            roomSelect["Hotel_City"] = mPreferencesManager.getSearchedHotelCityName()!!

            roomSelect["Hotel_Country"] = mPreferencesManager.getSearchedHotelCountryName()!!

            roomSelect[HotelsWebengageKeys.RoomTypeSelected.SELECTED_ROOM_PRICE] =
                totalPrice

            roomSelect[HotelsWebengageKeys.RoomTypeSelected.CANCELLATION_TYPE] =
                cancellationPolicy


            roomSelect["Room_Selected_R1"] = selectedRoomName

            roomSelect[HotelsWebengageKeys.HotelProfile.REVIEW_RATING] =
                rating

            roomSelect[HotelsWebengageKeys.RoomTypeSelected.STAR_RATING] =
                starRating

            roomSelect[HotelsWebengageKeys.HotelProfile.STAY_LENGTH] =
                Integer.parseInt(mPreferencesManager.getHotelTripDuration())

            // The amenities list itself becomes the attribute value. Later changes to that list by
            // the caller share the same object until track runs.
            roomSelect["Amenities"] =
                amenities

            roomSelect[HotelsWebengageKeys.RoomTypeSelected.SRP_BASE_PRICE] =
                srpBasePrice


            //Event Tracking
            analytics.track(HotelsWebengageKeys.RoomTypeSelected.HOTELROOMSELECTION, roomSelect)
        }


    }
}
