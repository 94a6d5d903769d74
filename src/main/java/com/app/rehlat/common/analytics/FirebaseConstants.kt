/*
 * Defines a fixed set of lowercase snake_case string keys. The comments in the file group them
 * under headings such as "Global Event", "SRP Event" and "params", and a few entries are values
 * such as "yes", "no" or sort options rather than keys. All of them live in one companion object
 * and the class adds nothing of its own. Most entries are read-only, but the ones declared with
 * var can be reassigned at runtime, and the new value is then seen by every later reader in the
 * process.
 */
package com.app.rehlat.common.analytics

/**
 * The class has no members outside its companion object, so an instance carries no state, and
 * callers read the strings through the class name without constructing anything.
 */
class FirebaseConstants {
    companion object {
        val ANDROID = "android"
        val FIREBASE = "firebase"
        val A2C = "a2c"
        val PROFILE_SCREEN = "profile_screen"
        val TRAVELLER_SCREEN = "traveller_screen"

        //FlightScreen
        val CHECKRATES = "checkrates"
        val SAVEBOOKING = "savebooking"
        val SRP = "srp"

        //Global Event
        val YES = "yes"
        val NO = "no"
        val LANGUAGE = "language"
        val DOMAIN = "domain"
        val USER_TYPE = "user_type"
        val CURRENCY = "currency"
        val EMAIL_ID = "email_id"
        val FIRST_NAME = "first_name"
        val LAST_NAME = "last_name"
        val PHONE_NUMBER = "phone_number"
        val APP_VERSION = "app_version"
        val DOB = "dob"
        val GENDER = "gender"
        val REHLAT_MONEY = "rehlat_money"
        val KARAM_CASH = "karam_cash"
        val UUID = "uuid"
        /**
         * LOGGEDIN and GUEST are two distinct values kept next to each other, so code that picks
         * one of them can compare against both constants.
         */
        val LOGGEDIN = "loggedin"
        val GUEST = "guest"

        val CLIENT = "client"

        val TIMESTAMP = "timestamp"

        //SRP Event
        val CHOOSE_DIFFERENT_ROOM = "choose_different_room"
        val PROCEED = "proceed"

        val NEW_TOTAL_PRICE = "new_total_price"
        val IS_REFUNDABLE = "is_refundable"
        val ADD_ONS_CHECKED = "add_ons_checked"

        val NO_HOTEL_FOUND = "no_hotel_found"
        val EVENT_NAME = "event_name"

        //HotelScreen
        val DESTINATION = "destination"
        val DESTINATION_TYPE = "destination_type"
        val CHECK_IN_DATE = "check_in_date"
        val CHECK_OUT_DATE = "check_out_date"
        val NO_OF_ROOMS = "no_of_rooms"
        /**
         * The value keeps a capital G ("numbers_of_Guests"), and string comparison is
         * case-sensitive. Anything that matches this key must use exactly that spelling, not a
         * lowercased form of the name.
         */
        val NUMBERS_OF_GUESTS = "numbers_of_Guests"
        val NO_OF_ADULTS = "no_of_adults"
        val NO_OF_CHILDREN = "no_of_children"
        val RES_TIME = "res_time"
        val LOWEST_SRP_PRICE = "lowest_srp_price"
        /**
         * The value is singular ("number_of_result") while the name is plural. The string value,
         * not the property name, is what any comparison sees.
         */
        val NUMBER_OF_RESULTS = "number_of_result"
        val HOTEL_NAME = "hotel_name"
        val HOTEL_CODE = "hotel_code"
        val HOTEL_CITY = "hotel_city"
        val PROFILE_RESPONSE_TIME = "profile_response_time"
        val HOTEL_COUNTRY = "hotel_country"
        val HOTEL_SRP_COUPON_VALUE = "hotel_srp_coupon_value"
        val HOTEL_SRP_COUPON = "hotel_srp_coupon"
        val TOTAL_PRICE = "total_price"
        val HOTEL_PRICE_SRP = "hotel_price_srp"
        val SOLD_OUT_SCREEN = "sold_out_screen"
        val SELECTED_ROOM_PRICE = "selected_room_price"
        val FREE_BREAKFAST = "free_breakfast"
        val STAR_RATING = "star_rating"

        //sold out params
        val NO_OF_OPTIONS = "no_of_options"
        val PAY_LATER = "pay_later"
        val SOLDOUT_HOTEL_PROFILE = "soldout_hotel_profile"
        val TOP_10_ROOMS_PRICE = "top_10_rooms_price"

        //traveller details params
        val FREE_CANCELLATION = "free_cancellation"

        //Payment method params
        val VISIBLE_PMNT_METHODS = "visible_pmnt_methods"
        val PRE_SELECTED_METHOD = "pre_selected_method"

        //TravellerDetailScreen
        val EWALLET_AMOUNT = "ewallet_amount"
        val SEAT_SELECTION_AVAIL = "seat_selection_avail"
        /**
         * From here several entries are var, not val. Any code can assign them, and the new string
         * then replaces the old one for every later read in the process.
         */
        var PNR_ID = "pnr_id"
        var FLIGHT_SELCTED = "flight_selected"
        var SRP_COUPON_NAME = "srp_coupon_name"
        var COUPON_DISCOUNT = "coupon_discount"
        var COUPON_NAME = "coupon_name"

        //price increase
        var TRAVELLER_DETAILS_PRICE = "traveller_details_price"
        var FAREJUMP = "fare_jump"
        /**
         * BOOKING_ID and Booking_ID further down both hold "booking_id". Code using either name
         * gets the same string, and reassigning this var changes only this one, so after a
         * reassignment the two no longer match.
         */
        var BOOKING_ID = "booking_id"

        //Flight Search param
        val TRIP_TYPE = "trip_type"
        val SECTOR = "sector"
        val START_DATE = "start_date"
        val END_DATE = "end_date"
        val NO_OF_PASSENGER = "number_of_passengers"
        val CLASS = "class"

        //PymentGatwayEvents
        val PG_RESPONSE_TIME = "pg_response_time"
        val PG_SELECTED_TYPE = "pg_selected_type"
        val KARAM_APPLIED = "karam_applied"
        val PAYABLE_PRICE = "payable_price"
        /**
         * The string is the same as BOOKING_ID above. Because this one is val and that one is var,
         * only BOOKING_ID can diverge at runtime.
         */
        val Booking_ID = "booking_id"
        var PROCESSING_FEE = "processing_fee"

        //SucessParam
        var EWALLET_SELECTION = "ewallet_selection"

        //HybridWebParam
        val URL = "url"
        val ITERATIONS = "iterations"
        val YES_CTA = "yes_cta"
        val NO_CTA = "no_cta"
        val SUCCESS = "success"
        val FAIL = "fail"
        val ENCODED_URL = "encoded_url"

        //HybridfailWebViewParam
        val ERROR_CODE = "error_code"
        val URL_VALUE = "url_value"

        //HybridBookingStatusParam
        val BOOKING_EMAIL = "booking_email"
        val GO_BACK_CTA = "go_back_cta"
        val CONTINUE_CTA = "continue_cta"
        val CROSS_BUTTON_CTA = "cross_button_cta"

        //HybridBackEventParam
        val BACK_BUTTON_ITERATIONS = "back_button_iterations"


        //PgSelectionScreen
        val EWALLET_DISPLAYED = "ewallet_displayed"
        val DEP_DATE = "dep_date"
        val RETURN_DATE = "return_date"

        //Review Screen
        val SRP_PRICE = "srp_price"
        val MOVE_TO_PG_SCREEN = "move_to_pg_screen"

        //PgSelected
        val PG_SELECTED = "pg_selected"

        //BookingPreferece
        val BOOKING_PREFERENCE = "booking_prefernce"

        //TicketGenerated
        val TICKET_RESPONSE_TIME = "ticket_response_time"
        val TICKET_GENERATED = "ticket_generated"

        //IMETInfo
        val DEVICE_ID = "deviceid"
        val TOOL = "tool"
        val CREATED_BY = "createdby"

        //PaymentStatusFragment
        val PAYMENT_STATUS = "payment_status"
        val OS_VERSION = "os_version"
        val DEVICE_MODEL = "device_model"
        val KARAM_CASH_USED = "karam_cash_used"
        val REHLAT_MONEY_USED = "rehlat_money_used"

        //BundlePage
        val H_SEARCHKEY = "h_searchkey"
        val SESSIONKEY = "sessionkey"
        val HOTEL_IDENTIFIER = "hotel_identifier"

        //AddOnFare
        val ADDON_FARE_NAME = "fare_name"
        val ADDON_FARE_ADDONS = "fare_addons"
        val ADDON_FARE_PRICE = "fare_price"

        //Screen
        val APP_HOME = "app_home"
        val HOME_TRIPS_ICON = "home_trips_icon"
        val HOME_REWARDS_ICON = "home_rewards_icon"
        val HOME_HELP_ICON = "home_help_icon"
        val HOME_PROFILE_ICON = "home_profile_icon"
        val HOME_HOTEL_ICON = "home_hotel_icon"
        val HOTEL_SEARCH_SCREEN = "hotel_search_screen"
        val HOTEL_TRAVELLERS_SCREEN = "hotel_travellers_screen"
        val HOTEL_SRP = "hotel_srp"
        val HOTEL_SOLD_OUT = "hotel_soldout"
        val HOTEL_MODIFY_SEARCH = "hotel_modify_search"
        val HOTEL_A2C = "hotel_a2c"
        val HOTEL_PROFILE_PIC = "hotel_profile_pic"
        val HOTEL_FARE_JUMP_POP_UP = "hotel_fare_jump_pop_up"
        val HOTEL_PAY_SECURELY_TRV_SCREEN = "hotel_pay_securely_trv_screen"
        val F_BACK_BTN_AFTER_PAY_NOW = "f_back_btn_after_pay_now"
        val F_APP_PG_TOKENIZATION = "f_app_pg_tokenization"
        val F_WEBVIEW_TRIGGERED = "f_webview_triggered"
        val F_WEBVIEW_DISPLAYED = "f_webview_displayed"
        val F_URL_CHANGE = "f_url_change"
        val F_BACK_BUTTON_PMNT_SCREEN = "f_back_button_pmnt_screen"
        val F_PSP_INITIATED = "f_psp_initiated"
        val F_PG_SELECTION_SCREEN = "f_pg_selection_screen"
        val F_RES_TIME_PAYMENT_STATUS = "f_res_time_payment_status"
        val HOME_FLIGHT_ICON = "home_flight_icon"
        val F_BAGGAGE_DETAIL = "f_baggage_detail"
        /**
         * These two values are in mixed case ("F_App_Start", "F_Rehlat_Money_Click"), while almost
         * every other entry is lowercase. A case-sensitive comparison treats "f_app_start" as a
         * different string.
         */
        val F_APP_START = "F_App_Start"
        val F_REHLAT_MONEY_CLICK = "F_Rehlat_Money_Click"
        val PAYMENT_METHOD = "payment_method"
        val HOTEL_PAY_SECURELY_PMTSCREEN = "hotel_pay_securely_pmtscreen"
        val HOTEL_FILTERS_EVENT = "hotel_filters_event"
        val SELECTED_FILTER = "selected_filter"
        val HOTEL_PROFILE_SCREEN = "hotel_profile_screen"
        val NO_OF_ROOMTYPES = "no_of_roomtypes"
        /**
         * SOLD_OUT ("sold_out") is a separate string from SOLD_OUT_SCREEN ("sold_out_screen") and
         * HOTEL_SOLD_OUT ("hotel_soldout"), so the three never compare equal.
         */
        val SOLD_OUT="sold_out"

        /**
         * HOTEL_SORT_EVENT is followed by four plain values that name sort orders. Of all these
         * entries, STAR_RATING_HIGH_TO_LOW is the only one that includes the text of STAR_RATING
         * ("star_rating").
         */
        val HOTEL_SORT_EVENT = "hotel_sort_event"
        val POPULARITY = "popularity"
        val PRICE_LOW_TO_HIGH = "price_low_to_high"
        val PRICE_HIGH_TO_LOW = "price_high_to_low"
        val STAR_RATING_HIGH_TO_LOW = "star_rating_high_to_low"

        //Screen
        val SCREEN = "screen"
        val HOTEL_PAYMENT_CANCELLATION = "hotel_payment_cancellation"

        //Error Message
        val ERROR_MESSAGE = "error_message"

        val SUPPLIER_ID = "supplier_id"
        val ADDONS_COUPON = "addons_coupon"

        //Api failure Analytics
        val API_FAILURE_IDENTIFIER = "api_failure_identifier"

        val DEAL_BANNER_CLICKED = "deal_banner_clicked"
        /**
         * The value has a capital N ("deal_Name"), so it differs from a lowercased "deal_name" in
         * any exact match.
         */
        val DEAL_NAME = "deal_Name"
        val DEAL_PAGE_LOADED = "deal_page_loaded"
        val ALL_DEAL_PAGE_LOADED = "all_deal_page_loaded"
        val REWARDS_BANNER_CLICKED = "rewards_banner_clicked"
        val REWARDS_PAGE_LOADED = "rewards_page_loaded"


        val ALL_DEALS_NAME = "all_deals_name"
        val ALL_REWARDS_NAME = "all_rewards_name"
        val H_DOMAIN_SELECTED = "h_domain_selected"
        val SELECTED_BUTTON="selected_button"
        /**
         * USER_COUNTRY is the last entry. New keys added below it sit inside the same companion
         * object and are read the same way as all the others.
         */
        val USER_COUNTRY="user_country"

    }
}
