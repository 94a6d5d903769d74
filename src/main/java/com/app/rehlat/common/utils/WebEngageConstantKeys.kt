/*
 * Holds fixed string keys, grouped into nested singleton objects, that callers pass along as event
 * names and attribute names. The code only returns literals and runs no logic. Most groups have
 * one member that returns the group's own name, such as "SearchFlight", "NFF" or "FlightCart1",
 * and the rest return attribute names. Many attribute strings, such as FROM_CITY_CODE and TOT_PAX,
 * repeat verbatim across groups, yet each is its own property. Callers reach a key through its
 * full path, for example WebEngageConstantKeys.SearchFlight.PRICE. The only mutable member is
 * FlightCart1.LANGUAGE.
 */
package com.app.rehlat.common.utils

/**
 * A Kotlin object, so one instance exists and is created on first access. Each nested object is
 * loaded on its own first access and needs nothing from this outer instance.
 */
object WebEngageConstantKeys {

    /**
     * Mixes attribute-name strings with a few plain words such as "Android", "loggedin" and
     * "guest". Several members differ from each other only in letter case, and they stay separate
     * keys because string comparison is case-sensitive.
     */
    object GeneralKeys {
        /**
         * Most members in this file are getter-only properties with no backing field, so each read
         * runs the getter and returns the same literal. They are not const, so Kotlin rejects them
         * where it needs a compile-time constant, such as an annotation argument or a const val
         * initializer.
         */
        val USER_TYPE: String
            get() = "User_Type"
        val CURRENCY: String
            get() = "Currency"
        val APPTYPE: String
            get() = "AppType"
        val APPTYPE_ANDROID: String
            get() = "Android"
        val DOMAIN: String
            get() = "Domain"
        /**
         * Returns lower-case "email", while Email below returns "Email", so the two are distinct
         * keys and are not interchangeable when matched.
         */
        val EMAIL: String
            get() = "email"

        /**
         * Unlike its neighbours, UUID has a backing field filled once when GeneralKeys loads, but
         * callers read the same literal either way.
         */
        val UUID: String = "uuid"
        val NATIONALITY: String
            get() = "Nationality"
        val AGE: String
            get() = "Age"
        val KARAMCASH: String
            get() = "KaramCash"
        val KARAMPLUSCASH: String
            get() = "KaramPlusCash"
        val KCURRENCY: String
            get() = "KCurrency"
        val FIRSTTRANS: String
            get() = "FirstTrans"
        val LASTTRANS: String
            get() = "LastTrans"
        val LANGUAGE: String
            get() = "Language"
        val LIFETIMETRANS: String
            get() = "LifeTimeTrans"
        val UJTID: String
            get() = "UJTID"
        val ISREGISTERED: String
            get() = "IsRegistered"
        val REGISDOMAIN: String
            get() = "RegisDomain"
        val REFERRALCODE: String
            get() = "ReferralCode"
        val BOOKING_EMAIL: String
            get() = "booking_email"
        val Email: String
        get() = "Email"
        val Phone: String
            get() = "Phone"
        val WE_WHATSAPP_OPT_IN: String
            get() = "we_whatsapp_opt_in"
        val BOOKING_PHONENUMBER: String
            get() = "Booking_PhoneNumber"
        /**
         * Returns "Booking_Email", which differs from BOOKING_EMAIL's "booking_email" only in
         * letter case, so a map keyed by both holds two separate entries.
         */
        val BOOKING_EMAIL2: String
            get() = "Booking_Email"
        val NEWUSER: String
            get() = "NewUser"
        val UTM_SOURCE: String
            get() = "utm_source"
        val UTM_MEDIUM: String
            get() = "utm_medium"
        val UTM_CAMPAIGN: String
            get() = "utm_campaign"
        val REINSTALLUSER: String
            get() = "ReinstallUser "
        /**
         * These keys contain spaces and a hyphen, and they must be passed exactly as written
         * wherever a key is matched literally.
         */
        val DATE_OF_RE_INSTALLATION_1: String
            get() = "Date of Re-installation 1"
        val UTM_SOURCE_REINSTALL: String
            get() = "utm_Source_Reinstall"
        val DATE_OF_RE_INSTALLATION_2: String
            get() = "Date of Re-installation 2"
        val UTM_SOURCE_REINSTALL2: String
            get() = "utm_Source_Reinstall2"
        val FLIGHTREVIEWTRAVELLER: String
            get() = "FlightReviewTraveller"
        val FLIGHTPROCEEDPOPUP: String
            get() = "FlightProceedPopup"
        val CITY_NAME: String
            get() = "City_Name"
        val CHALET_HOME: String
            get() = "Chalet_Home"
        val LOGGEDIN: String
            get() = "loggedin"
        val GUEST: String
            get() = "guest"

    }

    /**
     * FIRST_NAME and LAST_NAME use lower snake case, unlike most keys here, so their exact
     * spelling is part of the key.
     */
    object RegisterSuccess {

        val REGISTERSUCCESS: String
            get() = "RegisterSuccess"
        val FIRST_NAME: String
            get() = "first_name"
        val LAST_NAME: String
            get() = "last_name"
    }

    /**
     * Mixes PascalCase strings like "TripMode" with upper snake-case strings like
     * "FROM_CITY_CODE". The casing of each literal is part of the key, so normalising case would
     * produce different keys.
     */
    object SearchFlight {
        val SEARCHFLIGHT: String
            get() = "SearchFlight"
        val TRIP_MODE: String
            get() = "TripMode"
        val DOMESTIC: String
            get() = "Domestic"
        val INTERNATIONAL: String
            get() = "International"
        val PRICE: String
            get() = "Price"
        val USERCURRENCY: String
            get() = "USERCURRENCY"
        val FROM_CITY_CODE: String
            get() = "FROM_CITY_CODE"
        val TO_CITY_CODE: String
            get() = "TO_CITY_CODE"
        val FROM_CITY_NAME: String
            get() = "FROM_CITY_NAME"
        val TO_CITY_NAME: String
            get() = "TO_CITY_NAME"
        val START_DATE: String
            get() = "START_DATE"
        val RETURN_DATE: String
            get() = "RETURN_DATE"
        val TOT_PAX: String
            get() = "TOT_PAX"
        val CLASS: String
            get() = "CLASS"
        val ADULT: String
            get() = "Adult"
        val CHILDREN: String
            get() = "Children"
        val INFANT: String
            get() = "Infant"
        val TRIPTYPE: String
            get() = "TripType"
        val SEARCHDATE: String
            get() = "SearchDate"
        val SEATS_AVAILABLE: String
            get() = "Seats_Available"
        val FROM_COUNTRY_CODE: String
            get() = "FROM_COUNTRY_CODE"
        val FROM_COUNTRY_NAME: String
            get() = "FROM_COUNTRY_NAME"
        val TO_COUNTRY_NAME: String
            get() = "TO_COUNTRY_NAME"
        val TO_COUNTRY_CODE: String
            get() = "TO_COUNTRY_CODE"
        val FLIGHT_DURATION: String
            get() = "Flight_Duration"
        val ROUTING_TYPE: String
            get() = "Routing_Type"
    }

    /**
     * Most strings here equal those in SearchFlight, but the properties are separate, so editing a
     * literal in one group leaves the other group unchanged.
     */
    object NFF {
        val NFF: String
            get() = "NFF"
        val FROM_CITY_CODE: String
            get() = "FROM_CITY_CODE"
        val TO_CITY_CODE: String
            get() = "TO_CITY_CODE"
        val FROM_CITY_NAME: String
            get() = "FROM_CITY_NAME"
        val TO_CITY_NAME: String
            get() = "TO_CITY_NAME"
        val START_DATE: String
            get() = "START_DATE"
        val RETURN_DATE: String
            get() = "RETURN_DATE"
        val TOT_PAX: String
            get() = "TOT_PAX"
        val CLASS: String
            get() = "CLASS"
        val ADULT: String
            get() = "Adult"
        val CHILDREN: String
            get() = "Children"
        val INFANT: String
            get() = "Infant"
        val TRIPTYPE: String
            get() = "TripType"
        val R_NFF: String
            get() = "R_NFF"
        val SEARCHDATE: String
            get() = "SearchDate"
    }

    /**
     * TRIPMODE here and TRIP_MODE in SearchFlight both return "TripMode". The property names
     * differ, so code using one name does not compile against the other group.
     */
    object SelectedFlight {
        val SELECTEDFLIGHT: String
            get() = "SelectedFlight"
        val PRICE: String
            get() = "Price"
        val AIRLINENAME: String
            get() = "AirlineName"
        val REFUNDABLE: String
            get() = "Refundable"
        val USERCURRENCY: String
            get() = "USERCURRENCY"
        val FROM_CITY_CODE: String
            get() = "FROM_CITY_CODE"
        val TO_CITY_CODE: String
            get() = "TO_CITY_CODE"
        val FROM_CITY_NAME: String
            get() = "FROM_CITY_NAME"
        val TO_CITY_NAME: String
            get() = "TO_CITY_NAME"
        val START_DATE: String
            get() = "START_DATE"
        val RETURN_DATE: String
            get() = "RETURN_DATE"
        val TOT_PAX: String
            get() = "TOT_PAX"
        val CLASS: String
            get() = "CLASS"
        val ADULT: String
            get() = "Adult"
        val CHILDREN: String
            get() = "Children"
        val INFANT: String
            get() = "Infant"
        val TRIPTYPE: String
            get() = "TripType"
        val TRIPMODE: String
            get() = "TripMode"
        val SEARCHDATE: String
            get() = "SearchDate"
        val SEATS_AVAILABLE: String
            get() = "Seats_Available"
        val FROM_COUNTRY_CODE: String
            get() = "FROM_COUNTRY_CODE"
        val FROM_COUNTRY_NAME: String
            get() = "FROM_COUNTRY_NAME"
        val TO_COUNTRY_NAME: String
            get() = "TO_COUNTRY_NAME"
        val TO_COUNTRY_CODE: String
            get() = "TO_COUNTRY_CODE"
        val AIRLINECODE: String
            get() = "AirlineCode"
        val ROUTING_TYPE: String
            get() = "Routing_Type"
        val AIRLINE_TPYE: String
            get() = "Airline_Type"
    }

    /**
     * Shares its trip keys with the search and selection groups and adds baggage, coupon,
     * booking-email and Karam keys.
     */
    object FlightCart1 {
        val FLIGHTCART1: String
            get() = "FlightCart1"
        val PRICE: String
            get() = "Price"
        val AIRLINENAME: String
            get() = "AirlineName"
        val REFUNDABLE: String
            get() = "Refundable"
        val USERCURRENCY: String
            get() = "USERCURRENCY"
        val FROM_CITY_CODE: String
            get() = "FROM_CITY_CODE"
        val TO_CITY_CODE: String
            get() = "TO_CITY_CODE"
        val FROM_CITY_NAME: String
            get() = "FROM_CITY_NAME"
        val TO_CITY_NAME: String
            get() = "TO_CITY_NAME"
        val START_DATE: String
            get() = "START_DATE"
        val RETURN_DATE: String
            get() = "RETURN_DATE"
        val TOT_PAX: String
            get() = "TOT_PAX"
        val CLASS: String
            get() = "CLASS"
        val ADULT: String
            get() = "Adult"
        val CHILDREN: String
            get() = "Children"
        val INFANT: String
            get() = "Infant"
        val TRIPTYPE: String
            get() = "TripType"
        val BAGGAGECHECKED: String
            get() = "BaggageChecked"
        val ISCOUPONAPPLIED: String
            get() = "IsCouponApplied"
        val BOOKINGEMAIL: String
            get() = "BookingEmail"
        val COUPONCODE: String
            get() = "CouponCode"
        val ISKARAMUSED: String
            get() = "IsKaramUsed"
        val SEARCHDATE: String
            get() = "SearchDate"
        /**
         * The only var in the file, with a backing field that starts at "Language". Any assignment
         * replaces the value for every later reader in the process, and this object adds no
         * synchronisation around reads and writes.
         */
        var LANGUAGE: String = "Language"
    }

    /**
     * Repeats FlightCart1's trip keys but has no baggage, coupon, booking-email, Karam or language
     * keys. It adds nationality, phone, online check-in and passenger-name keys instead.
     */
    object FlightCart2 {
        val FLIGHTCART2: String
            get() = "FlightCart2"
        val PRICE: String
            get() = "Price"
        val AIRLINENAME: String
            get() = "AirlineName"
        val REFUNDABLE: String
            get() = "Refundable"
        val USERCURRENCY: String
            get() = "USERCURRENCY"
        val FROM_CITY_CODE: String
            get() = "FROM_CITY_CODE"
        val TO_CITY_CODE: String
            get() = "TO_CITY_CODE"
        val FROM_CITY_NAME: String
            get() = "FROM_CITY_NAME"
        val TO_CITY_NAME: String
            get() = "TO_CITY_NAME"
        val START_DATE: String
            get() = "START_DATE"
        val RETURN_DATE: String
            get() = "RETURN_DATE"
        val TOT_PAX: String
            get() = "TOT_PAX"
        val CLASS: String
            get() = "CLASS"
        val ADULT: String
            get() = "Adult"
        val CHILDREN: String
            get() = "Children"
        val INFANT: String
            get() = "Infant"
        val TRIPTYPE: String
            get() = "TripType"
        /**
         * Returns the same string as GeneralKeys.NATIONALITY, although the property name here is
         * mixed case.
         */
        val Nationality: String
            get() = "Nationality"
        /**
         * Returns "BookingPhoneNumber" with no underscore, a different key from
         * GeneralKeys.BOOKING_PHONENUMBER ("Booking_PhoneNumber").
         */
        val BOOKINGPHONENUMBER: String
            get() = "BookingPhoneNumber"
        val ISONLINECHECKIN: String
            get() = "IsOnlineCheckIn"
        val SEARCHDATE: String
            get() = "SearchDate"
        val PAXNAME: String
            get() = "PaxName"
    }

    /**
     * Holds two group-name-style members, FLIGHTPGSELECTED and CHaletPGSELECTED, in one group
     * alongside the booking and gateway keys below.
     */
    object FlightPGSelected {
        val FLIGHTPGSELECTED: String
            get() = "FlightPGSelected"
        val CHaletPGSELECTED: String
            get() = "CHaletPGSelected"
        val BOOKINGID: String
            get() = "BookingId"
        val PGNAME: String
            get() = "PGName"

        val PGID: String
            get() = "PGId"

        val CARDTYPE: String
            get() = "CardType"

    }

    /**
     * Covers the flight groups' route and date keys and adds booking status, arrival date, pax
     * counts, domain and two gateway keys.
     */
    object FlightTicketSuccess {

        val FLIGHTTICKETSUCCESS: String
            get() = "FlightTicketSuccess"

        val FROM_CITY_CODE: String
            get() = "FROM_CITY_CODE"

        val BOOKINGSTATUS: String
            get() = "BookingStatus"

        val ARRIVAL_DATE: String
            get() = "Arrival_Date"

        val RETURN_DATE: String
            get() = "RETURN_DATE"

        val ADULT: String
            get() = "Adult"

        val CHILDREN: String
            get() = "Children"

        /**
         * The property is named TOTAL_PAX, but its string is "TOT_PAX", the same string that the
         * other flight groups expose as TOT_PAX.
         */
        val TOTAL_PAX: String
            get() = "TOT_PAX"

        val FROM_CITY_NAME: String
            get() = "FROM_CITY_NAME"

        val TO_CITY_CODE: String
            get() = "TO_CITY_CODE"

        val DOMAIN: String
            get() = "Domain"

        val BOOKINGID: String
        get() = "BookingId"

        val TO_CITY_NAME: String
            get() = "TO_CITY_NAME"

        val START_DATE: String
            get() = "START_DATE"

        val PAYMENTSTATUS: String
            get() = "PaymentStatus"

        val SEARCHDATE: String
            get() = "SearchDate"

        /**
         * Returns "PAYMENT_GATEWAY", while PAYMENTGATEWAY below returns "PaymentGateway". They are
         * two distinct keys, and CommonKeys.PAYMENTGATEWAY matches the second one.
         */
        val PAYMENT_GATEWAY: String
            get() = "PAYMENT_GATEWAY"

        val PAYMENTGATEWAY: String
            get() = "PaymentGateway"
    }

    /**
     * Has the same keys as FlightTicketSuccess except arrival date, pax counts and both gateway
     * keys.
     */
    object FlightTicketPending {
        val FLIGHTTICKETPENDING: String
            get() = "FlightTicketPending"

        val FROM_CITY_CODE: String
            get() = "FROM_CITY_CODE"

        val BOOKINGSTATUS: String
            get() = "BookingStatus"

        val RETURN_DATE: String
            get() = "RETURN_DATE"

        val FROM_CITY_NAME: String
            get() = "FROM_CITY_NAME"

        val TO_CITY_CODE: String
            get() = "TO_CITY_CODE"

        val BOOKINGID: String
            get() = "BookingId"

        val DOMAIN: String
            get() = "Domain"

        val TO_CITY_NAME: String
            get() = "TO_CITY_NAME"

        val START_DATE: String
            get() = "START_DATE"

        val PAYMENTSTATUS: String
            get() = "PaymentStatus"

        val SEARCHDATE: String
            get() = "SearchDate"

    }

    /**
     * Compared with FlightTicketPending, this group has no BOOKINGSTATUS and adds APPVERSION.
     */
    object FlightPaymentFail {

        val FLIGHTPAYMENTFAIL: String
            get() = "FlightPaymentFail"

        val FROM_CITY_CODE: String
            get() = "FROM_CITY_CODE"

        val RETURN_DATE: String
            get() = "RETURN_DATE"

        val FROM_CITY_NAME: String
            get() = "FROM_CITY_NAME"

        val DOMAIN: String
            get() = "Domain"

        val TO_CITY_CODE: String
            get() = "TO_CITY_CODE"

        val BOOKINGID: String
            get() = "BookingId"

        val TO_CITY_NAME: String
            get() = "TO_CITY_NAME"

        val START_DATE: String
            get() = "START_DATE"

        val PAYMENTSTATUS: String
            get() = "PaymentStatus"

        val APPVERSION: String
            get() = "AppVersion"

        val SEARCHDATE: String
            get() = "SearchDate"

    }

    /**
     * P_SOLDOUT, R_SOLDOUT and SOLDOUTTYPE are the only keys here that appear in no other flight
     * group.
     */
    object SoldOutFlight {
        val SOLDOUTFLIGHT: String
            get() = "SoldOutFlight"
        val PRICE: String
            get() = "Price"
        val AIRLINENAME: String
            get() = "AirlineName"
        val REFUNDABLE: String
            get() = "Refundable"
        val USERCURRENCY: String
            get() = "USERCURRENCY"
        val FROM_CITY_CODE: String
            get() = "FROM_CITY_CODE"
        val TO_CITY_CODE: String
            get() = "TO_CITY_CODE"
        val FROM_CITY_NAME: String
            get() = "FROM_CITY_NAME"
        val TO_CITY_NAME: String
            get() = "TO_CITY_NAME"
        val START_DATE: String
            get() = "START_DATE"
        val RETURN_DATE: String
            get() = "RETURN_DATE"
        val TOT_PAX: String
            get() = "TOT_PAX"
        val CLASS: String
            get() = "CLASS"
        val ADULT: String
            get() = "Adult"
        val CHILDREN: String
            get() = "Children"
        val INFANT: String
            get() = "Infant"
        val TRIPTYPE: String
            get() = "TripType"
        val P_SOLDOUT: String
            get() = "P_Soldout"
        val R_SOLDOUT: String
            get() = "R_Soldout"
        val SOLDOUTTYPE: String
            get() = "SoldOutType"
        val SEARCHDATE: String
            get() = "SearchDate"
    }

    /**
     * CODENAME returns "CodeName", which is separate from CouponStatus.COUPONCODE ("Coupon code")
     * and CommonKeys.COUPON_CODE ("Coupon_Code"). The file has three different coupon-code
     * strings.
     */
    object FlightCoupon {
        val FLIGHTCOUPON: String
            get() = "FlightCoupon"
        val CODENAME: String
            get() = "CodeName"
        val USEDMONTH: String
            get() = "UsedMonth"
        val USEDDATE: String
            get() = "UsedDate"
    }

    /**
     * Most values are spaced screen labels. The group also holds PascalCase hub names, the Domain,
     * Language and deeplink keys, and bare product words at the end, so a value's place in this
     * group does not show that it names a screen.
     */
    object ScreenNavigatedKeys {

        val SPLASHSCREEN: String
        get() = "Splash Screen"

        val FLIGHTS_HOME_SCREEN: String
                    get() = "Flights Home Screen"
        val FLIGHTS_SRP: String
            get() = "Flights Results"
        val FLIGHTS_REVIEW: String
            get() = "Flights Review"
        val FLIGHTS_BOOKING_SUMMARY: String
            get() = "Flights Booking Summary"
        val FLIGHTS_PG: String
            get() = "Flights PG"
        val FLIGHTS_TICKET_FAILED: String
            get() = "Flights Ticket Failed"
        val FLIGHTS_BOOKING_SUCCESS: String
            get() = "Flights Booking Success"
        val FLIGHTS_PAYMENT_FAIL: String
            get() = "Flights Payment Fail"
        val FLIGHTS_MY_TRIPS: String
            get() = "Flights MyTrips"
        val FLIGHTS_MY_TRIP_DETAILS: String
            get() = "Flights MyTrip Details"
        val FLIGHTS_WALLET: String
            get() = "Flights Wallet"
        val FLIGHTS_REFER_EARN: String
            get() = "Flights Refer Earn"
        /**
         * Returns "FlightPaymentSuccess" with no spaces, unlike the spaced flight screen labels
         * above it.
         */
        val FLIGHT_PAYMENT_SUCCESS: String
            get() = "FlightPaymentSuccess"

        val DEALSUSERS: String
            get() = "DealsUsers"
        val FLIGHTSHUB: String
            get() = "FlightsHub"
        /**
         * HomePage and HOMEPAGE below both return "HomePage", so either name gives the same key,
         * and changing only one literal would split them.
         */
        val HomePage: String
            get() = "HomePage"
        val HOTELSHUB: String
            get() = "HotelsHub"
        val HOMEPAGE: String
            get() = "HomePage"
        val DEALSHUB: String
            get() = "DealsHub"
        /**
         * DOMAIN and LANGUAGE return the same strings as GeneralKeys.DOMAIN and
         * GeneralKeys.LANGUAGE but are separate properties.
         */
        val DOMAIN: String
            get() = "Domain"
        val LANGUAGE: String
            get() = "Language"
        val DEEPLINK: String
            get() = "deeplink"


        val DEALS: String
            get() = "Deals"
        val DEALS_DETAILS: String
            get() = "Deals Details"

        val NOTIFICATIONS: String
            get() = "Notifications"
        val SETTINGS: String
            get() = "Settings"
        val SUPPORT: String
            get() = "Support"


        /**
         * Returns upper-case "LOGIN", while SIGNUP and FORGOT_PASSWORD use spaced title case.
         */
        val LOGIN: String
            get() = "LOGIN"
        val SIGNUP: String
            get() = "Sign up"
        val FORGOT_PASSWORD: String
            get() = "Forgot Password"

       //SAPCTO
        val SAPCTO_SCREEN_NAVIGATION: String
            get() = "Bus Home Screen"
        val SAPCTO_payment_NAVIGATION: String
            get() = "Bus PG Screen"
       //Chalet and SAR
         val Chalet_payment_NAVIGATION: String
        get() = "Chalet PG Screen"
        val SAR_payment_NAVIGATION: String
            get() = "Trains PG Screen"
         //Hotels
        val HOTELS_HOME: String
            get() = "Hotels Home"
        val HOTELS_SRP: String
            get() = "Hotels Results"
        val HOTELS_PROGILE: String
            get() = "Hotels Profile"
        val HOTELS_CHECKRATES: String
            get() = "Hotels CheckRates"
        val HOTELS_BOOKING_SUMMARY: String
            get() = "Hotels Booking Summary"
        val HOTELS_PG: String
            get() = "Hotels PG"
        val HOTELS_PENDING_VOUCHER: String
            get() = "Hotels Pending Voucher"
        val HOTELS_PAYMENT_FAILED: String
            get() = "Hotel Payment Failed"
        val HOTELS_BOOKING_SUCCESS: String
            get() = "Hotels Booking Success"
         //Cabs
        val CABS: String
            get() = "Cabs"
        /**
         * Returns "CabsHome". CabsWebEngageKeys.CABS_HOME has the same name but returns "C_Home",
         * so the enclosing object decides which string a caller gets.
         */
        val CABS_HOME: String
            get() = "CabsHome"
        val CABS_PLACES_SEARCH: String
            get() = "cabsPlacesSearch"
        val CABS_POST_EN_ROUTE: String
            get() = "cabsPostEn-route"
        val CABS_DRIVER_REVIEW: String
            get() = "cabsDriverReview"

        val PROFILE: String
        get() = "Profile"
       val EDIT_PROFILE: String
           get() = "Profile Edit"

       //AllBooking and Payment Success
        val ALL_BOOKING_SUCCESS: String
            get() = "AllBookingSuccess"
        val ALL_PAYMENT_SUCCESS: String
            get() = "AllPaymentSuccess"

        /**
         * These five return bare product words. "Cab" here differs from CABS ("Cabs") above, so
         * the two do not match each other.
         */
        val ALL_CONVERSATION_PRODUCT_CAB: String
            get() = "Cab"
        val ALL_CONVERSATION_PRODUCT_FLIGHT: String
            get() = "Flight"
        val ALL_CONVERSATION_PRODUCT_HOTEL: String
            get() = "Hotel"
        val ALL_CONVERSATION_PRODUCT_BUS: String
            get() = "Bus"
        val ALL_CONVERSATION_PRODUCT_TRAIN: String
            get() = "Train"
    }

    /**
     * COUPONSTATUSEVENT returns "CouponStatus" and COUPONSTATUS returns "Coupon_Status". The
     * underscore is the only difference, so swapping them changes the key silently.
     */
    object CouponStatus {
        val COUPONSTATUSEVENT: String
            get() = "CouponStatus"
        val COUPONSTATUS: String
            get() = "Coupon_Status"
        val COUPONCODE: String
            get() = "Coupon code"
        val SEARCHDATE: String
            get() = "SearchDate"
        val AIRLINECODE: String
            get() = "AirlineCode"
    }

    /**
     * The first four are const val, so the compiler copies their strings into each call site and
     * they can serve as annotation arguments. DEALS_LP is a plain val with a backing field and is
     * read at run time.
     */
    object DealsWebEngageKeys {
        const val ACTION_BUTTON_TEXT: String = "Action button text if any"
        const val DEAL_COUPON_CODE: String="Coupon code if any"
        const val DEAL_VALIDITY: String="Expiry Date "
        const val TITLE_OF_THE_DEAL_CLICKED: String="Title of the Deal clicked"
        val DEALS_LP: String="Deals_Lp"
    }

    /**
     * Every member is const val, copied into callers at compile time, so a caller picks up a
     * changed value only when it is recompiled.
     */
    object CabsWebEngageKeys {
        const val CABS_HOME: String = "C_Home"



        const val CABS_SEARCH_EVENT: String = "C_Search"
        const val CABS_BOOKING_EVENT: String = "C_Booking"
        const val CABS_SELECTED_EVENT: String = "C_Selected"
        const val CABS_CONFIRM_EVENT: String = "C_Confirm"
        const val CABS_SUCCESSFULLY_BOOKED_DRIVER_ASSIGNED_EVENT: String = "C_Driver_Assigned"
        const val CABS_DRIVER_ARRIVED_EVENT: String = "C_Driver_Arrived"
        const val CABS_TRIP_STARTED_EVENT: String = "C_Trip_Started"
        const val CABS_TRIP_ENDED_EVENT: String = "C_Trip_Ended"
        const val CABS_TRIP_CANCELLED_EVENT: String = "C_Trip_Cancelled"


        //booking_id	Pickup location	Drop location	 Fare	Payment Option	Promocode	Schedule	Cab type
        //email_id
        const val CABS_PICKUP_LOCATION: String = "Pickup location"
        const val CABS_DROP_LOCATION: String = "Drop location"
        /**
         * CABS_BOOKING_ID and CABS_EMAIL_ID use underscores, while the location, fare and type
         * keys around them use spaces.
         */
        const val CABS_BOOKING_ID: String = "booking_id"
        const val CABS_EMAIL_ID: String = "Email_ID"
        const val CABS_PROMOCODE: String = "Promocode"
        const val CABS_FARE: String = "Fare"
        const val CABS_SCHEDULED: String = "Schedule"
        const val CABSS_TYPE: String = "Cab type"
        const val CABS_PAYMENT_OPTION: String = "Payment Option"
        /**
         * Returns "Cab_Booking_Success", a different string from
         * ScreenNavigatedKeys.ALL_BOOKING_SUCCESS ("AllBookingSuccess").
         */
        const val CABS_BOOKING_SUCCESS: String = "Cab_Booking_Success"

    }

   /**
    * Several strings here equal keys in the flight groups, such as FROM_CITY_NAME and "BookingId".
    * BOOKING_ID, COUPON_CODE, FINAL_PG_AMOUNT and PG_SELECTED return strings that appear nowhere
    * else in this file.
    */
   object CommonKeys{
       val FROM_CITY_NAME: String
           get() = "FROM_CITY_NAME"
       val TO_CITY_NAME: String
           get() = "TO_CITY_NAME"
       val BOOKINGID: String
           get() = "BookingId"
       /**
        * Returns "Booking_ID", a distinct key from BOOKINGID's "BookingId", and they differ in
        * case and underscore.
        */
       val BOOKING_ID: String
           get() = "Booking_ID"
       val PRODUCT: String
           get() = "Product"
       val PAYMENTGATEWAY: String
           get() = "PaymentGateway"
       val PAYMENTSTATUS: String
           get() = "PaymentStatus"
       val COUPON_CODE: String
           get() = "Coupon_Code"
       val FINAL_PG_AMOUNT: String
           get() = "Final_PG_Amount"
       val PG_SELECTED: String
           get() = "PG_Selected"

       }

   }
