/*
 * Defines analytics key strings as compile-time constants. Five utm_-prefixed parameter names sit
 * directly on the class, and the rest are grouped into nested interfaces of event names and
 * attribute keys. There are no methods, instances or mutable state. A caller reads a field such as
 * GAConstants.FireBaseEventKey.BOOKING_ID and passes its literal on to reporting code. Because
 * every field is a constant String, javac copies the literal into each class that reads it, so a
 * changed value reaches a caller only after that caller is recompiled. Many literals repeat under
 * several names, and all matching on them is exact and case-sensitive.
 */
package com.app.rehlat.common.analytics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Declares no constructor and no methods, so it gets the implicit public no-argument constructor,
 * but an instance would carry nothing. Nested interfaces are implicitly static, so each group is
 * reached through the class name alone, without an enclosing object.
 */
public class GAConstants {
    /**
     * These five fields spell out public static final because they sit on a class. Fields in the
     * interfaces below get the same three modifiers implicitly. Either kind is a constant
     * expression, so it can also serve as a case label in a switch on String.
     */
    public static final String UTM_SOURCE_PARAM = "utm_source";
    public static final String UTM_MEDIUM_PARAM = "utm_medium";
    public static final String UTM_CAMPAIGN_PARAM = "utm_campaign";
    public static final String UTM_CONTENT_PARAM = "utm_content";
    public static final String UTM_NAME_PARAM = "utm_name";

    /**
     * Interface fields need no modifiers; each is already public, static and final. A class that
     * implements two of these interfaces inherits both sets of names. Any field name the two share
     * must then be written qualified, or the compiler rejects it as ambiguous, even when the
     * values are equal.
     */
    public interface RclFifaEventKeys {
        String ALLTIME_CLICK = "alltime_click";
        /**
         * CHANNEL carries a capital C, unlike the lowercase snake case used by the other values
         * here except TotalCardsAlloted. Keys compare as exact strings, so "Channel" and "channel"
         * would be counted as two different keys.
         */
        String CHANNEL = "Channel";
        /**
         * This CURRENCY is lowercase "currency". FireBaseEventKey.CURRENCY, BranchIoKeys.CURRENCY,
         * EventLabel.CURRENCY and EventAction.CURRENCY all hold "Currency". The interface named
         * when qualifying therefore decides which spelling is emitted.
         */
        String CURRENCY = "currency";
        /**
         * DEAL_CARD_CLICK is the bare stem. F_DEAL_CARD_CLICK, H_DEAL_CARD_CLICK and
         * R_DEAL_CARD_CLICK prefix it with f_, h_ and r_. The four are distinct keys that differ
         * only in that prefix, for example f_deal_card_click against deal_card_click.
         */
        String DEAL_CARD_CLICK = "deal_card_click";
        String DRAW = "draw";
        String EARNING_CLICK = "earning_click";
        String EXPIRED = "expired";
        String F_DEAL_CARD_CLICK = "f_deal_card_click";
        String H_DEAL_CARD_CLICK = "h_deal_card_click";
        String LB_TOP_BANNER_CLICK = "lb_top_banner_click";
        String LEADERBOARD_CLICK = "leaderboard_click";
        String MATCH = "match";
        String MATCH_CARD_CLICK = "match_card_click";
        String MATCH_DETAILS = "match_details";
        String MATCH_ID = "match_id";
        String MY_REUSLTS = "my_results";
        String NAME = "name";
        String PREDICTION_CLICK = "prediction_click";
        String PREDICTION_LOCKED = "prediction_locked";
        String PREDICTION_UPDATE = "prediction_updated";
        String PREDICT_HOME_CLICK = "predict_home_click";
        String RCL_BANNER_CLICK = "rcl_banner_click";
        String RCL_ENENTS = "rcl_events";
        String RCL_LOGIN = "rcl_login";
        /**
         * REHLAT_MONEY is declared here and again in ClubkaramEventKeys with the same rehlat_money
         * literal, so either qualified reference yields an equal string. A class implementing both
         * interfaces must still qualify it, because a simple name inherited twice is a compile
         * error regardless of value.
         */
        String REHLAT_MONEY = "rehlat_money";
        String RESP_TIME = "resp_time";
        String RESULT_ANNOUNCED = "result_announced";
        String RESULT_CLICK = "result_click";
        String RESULT_SHARED = "result_shared";
        /**
         * SCRATCH_CARD_SCRATCHED and SCRATCH_CARD_SHARED below each have an r_-prefixed
         * counterpart: R_SCRATCH_CARD_SCRATCHED and this constant, r_scratch_card_shared.
         * R_SCRATCH_CARDS, r_scratch_cards, has no unprefixed twin in this interface.
         */
        String R_CRATCH_CARD_SHARED = "r_scratch_card_shared";
        String R_DEAL_CARD_CLICK = "r_deal_card_click";
        String R_SCRATCH_CARDS = "r_scratch_cards";
        String R_SCRATCH_CARD_SCRATCHED = "r_scratch_card_scratched";
        /**
         * SCRATCHED, UNSCRATCHED, EXPIRED and SHARED are bare words without the scratch_card_
         * stem. SCRATCH_CARD_EXPIRED and SCRATCH_CARD_SHARED carry the stem. Short and long forms
         * are separate literals, so neither matches the other.
         */
        String SCRATCHED = "scratched";
        String SCRATCH_CARD_ALLOTTED = "scratch_card_allotted";
        String SCRATCH_CARD_EXPIRED = "scratch_card_expired";
        String SCRATCH_CARD_SCRATCHED = "scratch_card_scratched";
        String SCRATCH_CARD_SHARED = "scratch_card_shared";
        String SELECTED_ID = "selected_id";
        String SHARED = "shared";
        String SPORT_CLICK = "sport_click";
        String TEAM_NAME = "team_name";
        /**
         * TIME, TIME_STAMP and RESP_TIME are three unrelated keys: time, time_stamp and resp_time.
         * FireBaseEventKey.EXPLORE_TIME holds the capitalised "Time", which is also a different
         * string from TIME here.
         */
        String TIME = "time";
        String TIME_STAMP = "time_stamp";
        String TOP_BANNER_CLICK = "top_banner_click";
        /**
         * TOTAL_LOST, TOTAL_PLAYED and TOTAL_WON share only the total_ prefix. They are
         * independent strings, and nothing in this file links the numbers reported under them.
         */
        String TOTAL_LOST = "total_lost";
        String TOTAL_PLAYED = "total_played";
        String TOTAL_WON = "total_won";
        String TOURNAMENT_CLICK = "tournament_click";
        String TYPE = "type";
        String TYPE_NAME = "type_name";
        /**
         * The only camel-case identifier in this interface. Its literal, Total_Cards_Alloted, uses
         * capitalised words joined by underscores. References must match the identifier's case
         * exactly, because Java names are case-sensitive.
         */
        String TotalCardsAlloted = "Total_Cards_Alloted";
        String UNSCRATCHED = "unscratched";
        String VIEW_MORE = "view_more";
        String VIEW_TOTAL_REWARDS_CLICK = "view_total_rewards_click";
        String VLAUE = "vlaue";
        String VOUCHERS = "vouchers";
    }

    /**
     * All values in this group are lowercase snake case. AMOUNT here is "amount", while
     * BranchIoKeys.AMOUNT is "Amount", so the enclosing interface used to qualify the name decides
     * which literal is sent.
     */
    public interface ClubkaramEventKeys {
        String ALL_REWARDS = "all_rewards";
        String ALL_VOUCHERS = "all_vouchers";
        String AMOUNT = "amount";
        String CLUBKARAM_REFER_NOW = "clubkaram_refer_now";
        String CLUB_KARAM_FAQS = "club_karam_faqs";
        String CLUB_KARAM_HOME = "club_karam_home";
        String COUPON_COPIED = "coupon_copied";
        String INSUFFICIENT_KARAM = "insufficient_karam";
        String KARAM_CASH = "karam_cash";
        String LOGIN_CLUB_KARAM = "login_club_karam";
        String NO_OF_TRANSACTIONS = "no_of_transactions";
        String PARTNER_LINK_CLICK = "partner_link_click";
        String REDEEMED_KARAM = "redeemed_karam";
        String REDEEM_NOW = "redeem_now";
        String REDEEM_VOUCHER = "redeem_voucher";
        String REHLAT_MONEY = "rehlat_money";
        String REWARDS_HISTORY = "rewards_history";
        /**
         * The identifier names a reward, but the literal is voucher_id. Anything matching on the
         * string sees voucher_id, and that literal differs from both VOUCHER and VOUCHER_CLICK.
         */
        String REWARD_ID = "voucher_id";
        String SPIN_WIN = "spin_win";
        String TOTAL_REWARDS = "total_rewards";
        /**
         * VOUCHER is singular "voucher", whereas RclFifaEventKeys.VOUCHERS is plural "vouchers".
         * The two are different keys despite the shared stem.
         */
        String VOUCHER = "voucher";
        String VOUCHER_CLICK = "voucher_click";
    }

    /**
     * Holds a single constant. Its literal "H_PG" has no trailing underscore. BranchIoKeys.H_PG is
     * "H_PG_" and FireBaseEventKey.HOTEL_PG_SELECTION_SCREEN_EVENT is "H_PG_Selection_Screen", so
     * the three are distinct strings that only begin alike.
     */
    public interface SingularEventKeys {
        String H_PG = "H_PG";
    }

    /**
     * The largest group, mixing two shapes of literal in one namespace: prefixed names such as
     * F_Payment_Success or u_pw_home, and plain field names such as Booking_ID or Currency. The
     * type does not separate them, so the literal is the only guide to which shape a constant has.
     * Many literals here repeat under several identifiers.
     */
    public interface FireBaseEventKey {
        String ACTION = "action";
        String ADDONS_DISPLAYED = "addons_displayed";
        String ADDONS_SELECTED = "addons_selected";
        /**
         * ADDONS_SELECTED_TOTAL and ADDONS_UN_SELECTED carry literals that differ from their
         * identifiers: selected_addons_price and addons_unchecked. PRE_SELECTED_ADDONS and
         * PRE_SELECTED_TOTAL_ADDONS further down do the same with addons_preselected and
         * addons_price.
         */
        String ADDONS_SELECTED_TOTAL = "selected_addons_price";
        String ADDONS_UN_SELECTED = "addons_unchecked";
        /**
         * This literal and H_ADD_TO_CART_HOTEL_SRP_SCREEN spell "to" in lower case.
         * SAPCTO_ADD_TO_SRP_SCREEN and SAR_ADD_TO_SRP_SCREEN use "To". Exact-match consumers treat
         * Add_to_Cart and Add_To_Cart as different words.
         */
        String ADD_TO_CART_SRP = "F_Add_to_Cart_Flight_SRP_Screen";
        String ALL_AIRLINES = "airlines";
        String ALT_AIRPORTS = "airports";
        String ALT_SECTOR = "alt_sector";
        /**
         * Carries the same literal as HOME_SCREEN further down, so the two constants are
         * interchangeable today. Editing one value without the other would turn what is now a
         * single key into two.
         */
        String APP_HOME_HOME_SCREEN = "App_Home_Home_Screen";
        String ARRIVAL_TIME = "Arrival_Time";
        String BACK = "back";
        String BAGGAGE_ADD_DISPLAY = "Baggage_Add_Display";
        String BAGGAGE_PROTECT_DISPLAY = "Baggage_Protect_Display";
        String BAGGAGE_PROTECT_SELECTED = "Baggage_Protect_Selected";
        String BAGGAGE_SELECTED = "Baggage_Add_Selected";
        /**
         * The ten banner keys hold Banner_Priority_1 through Banner_Priority_10. They are listed
         * 1, 10, 2, ... 9 because the identifiers are ordered as text, where "10" sorts before
         * "2". The literals themselves follow the number, so "Banner_Priority_" + 3 equals
         * BANNER_PRIORITY_3's value.
         */
        String BANNER_PRIORITY_1 = "Banner_Priority_1";
        String BANNER_PRIORITY_10 = "Banner_Priority_10";
        String BANNER_PRIORITY_2 = "Banner_Priority_2";
        String BANNER_PRIORITY_3 = "Banner_Priority_3";
        String BANNER_PRIORITY_4 = "Banner_Priority_4";
        String BANNER_PRIORITY_5 = "Banner_Priority_5";
        String BANNER_PRIORITY_6 = "Banner_Priority_6";
        String BANNER_PRIORITY_7 = "Banner_Priority_7";
        String BANNER_PRIORITY_8 = "Banner_Priority_8";
        String BANNER_PRIORITY_9 = "Banner_Priority_9";
        /**
         * The BF_ identifiers drop that prefix in their lowercase literals. BF_SECTOR's "sector"
         * equals PRICE_WATCH_SECTOR, while SECTOR and EXPLORE_SECTOR hold the capitalised
         * "Sector", a different key.
         */
        String BF_SCREEN_NAME = "screen_name";
        String BF_SECTOR = "sector";
        String BF_SELECTED_FLIGHT = "selected_flight";
        String BOARDING_TIME = "Boarding_Time";
        /**
         * Shares Booking_Failure_reason with H_BOOKING_FAILURE_REASON.
         * BranchIoKeys.H_BOOKINGFAILURE_REASON is "Booking Failure reason", with spaces, so it
         * does not match either.
         */
        String BOOKING_FAILURE_REASON = "Booking_Failure_reason";
        /**
         * Six constants in this interface hold Booking_ID: BOOKING_ID, Booking_ID, DC_BOOKINGID,
         * H_BOOKING_ID, H_DC_BOOKING_ID and SAR_BOOKING_ID. BranchIoKeys repeats that text under
         * three names, while its BOOKINGID is "BookingId", a different key.
         */
        String BOOKING_ID = "Booking_ID";
        String BOOKING_REVIEW_PRICE = "Booking_Review_Price";
        String BOOKING_STATUS = "Booking_Status";
        /**
         * The three BRANDED_FARES_ literals share the stem u_f_review_branded_fares.
         * BRANDED_FARES_SELECT_POPUP is the bare stem, and the journey and review pop-ups append
         * _faredetails_screen and _pop_up_screen to it.
         */
        String BRANDED_FARES_JOURNEY_POPUP = "u_f_review_branded_fares_faredetails_screen";
        String BRANDED_FARES_REVIEW_POPUP = "u_f_review_branded_fares_pop_up_screen";
        String BRANDED_FARES_SELECT_POPUP = "u_f_review_branded_fares";
        String BRANDED_FARE_DOMAIN = "domain";
        String B_PAYMENT_FAILURE = "B_Payment_failure";
        String B_PAYMENT_SUCCESS = "B_Payment_Success";
        /**
         * B_Revenue here and T_Revenue below match the shape of BranchIoKeys.F_REVENUE and
         * H_Revenue: one letter, an underscore, then Revenue. Each is its own literal.
         */
        String B_Revenue = "B_Revenue";
        String B_TICEKT_PENDING = "B_Ticket_Pending";
        String Booking_ID = "Booking_ID";
        String CAB_HOME = "Cab_Home";
        String CANCELLATION_PROTECT_DISPLAY = "Cancellation_Protect_Display";
        String CANCELLATION_PROTECT_SELECTED = "Cancellation_Protect_Selected";
        /**
         * Chalet literals mix casing. chalet_Distance and chalet_Guest start in lower case,
         * Chalet_Type and Chalet_Photo_count start in upper case, and REFUNDABLE_CHALET is
         * Refundable_chalet. Each must be matched exactly as written.
         */
        String CHALET_DISTANCE = "chalet_Distance";
        String CHALET_GUEST = "chalet_Guest";
        String CHALET_PAYMENT_SCREEN = "Chalet_PaymentScreen";
        String CHALET_PAYMENT_SUCCESS = "Chalet_PaymentSuccess";
        String CHALET_PG_SCREEN = "Chalet_PG_Screen";
        String CHALET_PHOTO_COUNT = "Chalet_Photo_count";
        String CHALET_TYPE = "Chalet_Type";
        /**
         * Check-in keys appear in three spellings: Checkin_Date here, Check_in_Date in
         * H_CHECK_IN_DATE, and Check_In_Date in BranchIoKeys.H_CHECKINDATE. They are three
         * different keys.
         */
        String CHECKIN_DATE = "Checkin_Date";
        String CHECKOUT_DATE = "Checkout_Date";
        String CITY_NAME = "City_Name";
        String COMBINATIONS = "combinations";
        String CONCESSION_DISCOUNT = "Concession_Discount";
        /**
         * The _SMALL identifiers hold lowercase forms of capitalised keys found elsewhere.
         * EMAIL_SMALL is "email" against EMAIL's "Email", and PHONE_NUMBER_SMALL is "phone_number"
         * against PHONE_NUMBER's "Phone_Number". EMAILID also holds "email".
         */
        String COUNTRY_CODE_SMALL = "country_code";
        String COUNT_CITY_AVAILABLE_SRP = "Count_City_available_SRP";
        String COUPON_APPLIED = "Coupon_Applied";
        String COUPON_DISCOUNT = "Coupon_Discount";
        String COUPON_NAME = "Coupon_Name";
        String CTA_NAME = "cta_name";
        /**
         * "Currency" is repeated here by HOME_SCREEN_EVNT_ATTRIBUTE_CURRENCY, H_CURRENCY and
         * H_DC_CURRENCY, all equal strings. BranchIoKeys.H_CURRENCY instead holds "H_Currency".
         */
        String CURRENCY = "Currency";
        String CUSTMER_NAME = "Customer_Name";
        /**
         * The literal is Chalet_Home, with no screen suffix, although the next constant's literal
         * does end in _Home_Screen. City_Name below shares its value with CITY_NAME above.
         */
        String Chalet_Home_Screen = "Chalet_Home";
        String Chalet_Icon_Home_Screen = "Chalet_Icon_Home_Screen";
        String City_Name = "City_Name";
        /**
         * Not every DC_ constant keeps that prefix in its literal. DC_BANNER_TYPE is Banner_Type,
         * DC_FLIGHT_AIRLINE is Airline and DC_PNR_ID is PNR_ID, while DC_FEEDBACK and the abandon
         * keys keep DC_ in the value.
         */
        String DC_BANNER_TYPE = "Banner_Type";
        String DC_BOOKINGID = "Booking_ID";
        String DC_CLUB_KARAM_REWARDS = "DC_Club_Karam_Rewards";
        String DC_FEEDBACK = "DC_Feedback";
        String DC_FLIGHT_AIRLINE = "Airline";
        String DC_FLIGHT_BOOKING_REVIEW_ABANDON = "DC_Flight_Booking_Review_Abandon";
        /**
         * The identifier says PAYMENT but the literal says PG: DC_Flight_PG_Abandon. That matches
         * the shape of H_DC_HOTEL_PG_ABANDON's DC_Hotel_PG_Abandon.
         */
        String DC_FLIGHT_PAYMENT_ABANDON = "DC_Flight_PG_Abandon";
        String DC_FLIGHT_PAYMENT_FAILURE = "DC_Flight_Payment_Failure";
        String DC_FLIGHT_SEARCH_ABANDON = "DC_Flight_Search_Abandon";
        String DC_FLIGHT_TRAVELLER_ABANDON = "DC_Flight_Traveller_Abandon";
        /**
         * The org.jetbrains.annotations marker is metadata for IDE and static nullness checks. It
         * does not change the field, which like every interface field here is a final constant
         * fixed to its literal.
         */
        @NotNull
        String DC_HOTEL_PROFILE_ABANDON = "DC_Hotel_Profile_Abandon";
        String DC_HOTEL_SEARCH_ABANDON = "DC_Hotel_Search_Abandon";
        String DC_MAIN_APP_DEAL = "DC_Main_App_Deal";
        String DC_PNR_ID = "PNR_ID";
        String DC_REFER_AND_EARN = "DC_Refer_and_Earn";
        String DC_UPCOMING_TRIPS_FLIGHT = "DC_Upcoming_Trips_Flight";
        /**
         * Shares DC_Upcoming_Trips_Hotel with H_DC_HOTEL_UPCOMING_TRIP_FAILURE further down, so
         * the two identifiers produce the same key string.
         */
        String DC_UPCOMING_TRIPS_HOTEL = "DC_Upcoming_Trips_Hotel";
        String DEAL_DETAILS_HOME_SCREEN = "Main_Deal_Details_Home_Screen";
        String DEFAULT_CITY_SELECTED = "Default_City_Selected";
        String DEFAULT_LANGUAGE = "Default_Language";
        String DIFFERENCE_AMOUNT = "Difference_Amount";
        String DIRECT_FLIGHTS = "direct_flights";
        String DURATION_OF_FLIGHT = "Duration_of_Flight";
        String EMAIL = "Email";
        String EMAILID = "email";
        String EMAIL_ID = "Email_ID";
        String EMAIL_SMALL = "email";
        /**
         * END_DATE shares Return_Date with SB_RETURN_DATE, SAR_SB_RETURN_DATE and
         * BranchIoKeys.Return_Date. END_DATE_1 to _3 append the leg number, so leg 2 gives
         * Return_Date_2.
         */
        String END_DATE = "Return_Date";
        String END_DATE_1 = "Return_Date_1";
        String END_DATE_2 = "Return_Date_2";
        String END_DATE_3 = "Return_Date_3";
        String EXPLORE_BLOG_TITLE = "Blog_Title";
        String EXPLORE_BOOK_FLIGHTS = "E_Book_Flights";
        String EXPLORE_BOOK_HOTELS = "E_Book_Hotels";
        /**
         * EXPLORE_ constants split into E_-prefixed literals such as E_Filter and unprefixed ones
         * such as Budget or City_Page. EXPLORE_BUDGET and EXPLORE_FILTER_VALUE_BUDGET both hold
         * "Budget", so they cannot be told apart by value.
         */
        String EXPLORE_BUDGET = "Budget";
        String EXPLORE_CITY_PAGE = "City_Page";
        String EXPLORE_COVID19_TRENDS = "E_Covid19_Trends";
        String EXPLORE_DESTINATION_CITY = "Destination_City";
        String EXPLORE_DESTINATION_SCREEN = "E_Destination_Screen";
        String EXPLORE_FILTER = "E_Filter";
        String EXPLORE_FILTER_APPLIED = "E_Filter_Applied";
        String EXPLORE_FILTER_NAME = "Filter_Name";
        String EXPLORE_FILTER_VALUE = "Filter_Value";
        String EXPLORE_FILTER_VALUE_ATTRACTIONS = "Attractions";
        String EXPLORE_FILTER_VALUE_BUDGET = "Budget";
        String EXPLORE_FILTER_VALUE_CLIMATE = "Climate";
        String EXPLORE_FILTER_VALUE_MONTH = "Month";
        String EXPLORE_FILTER_VALUE_POPULATION = "Population";
        String EXPLORE_FILTER_VALUE_RATING = "Rating";
        String EXPLORE_FILTER_VALUE_THEMS = "Themes";
        String EXPLORE_FLIGHT_HOTEL_TAB = "E_Flight_Hotel_Tab";
        String EXPLORE_HELPFUL_TRIPS_TAB = "E_Helpful_Tips_Tab";
        String EXPLORE_HOME_SCREEN = "E_Home_Screen";
        String EXPLORE_HOME_SCREEN_ICON = "E_Icon_Home_Screen";
        String EXPLORE_INTERST = "Interest";
        String EXPLORE_LOCAL_TRANSPORT_TAB = "E_Local_Transport_Tab";
        String EXPLORE_MAP_VIEW_OVERVIEW = "E_Map_View_Overview";
        String EXPLORE_ONBOARDING_SELECTION = "Explore_Onboarding_Selection";
        String EXPLORE_POPULAR_DESTINATION = "Popular_Destinations";
        String EXPLORE_RECENT_SEARCHES = "E_Recent_Searches";
        String EXPLORE_SEARCH_ACTIVITY_DISPLAY = "E_Search_Activity_Display";
        String EXPLORE_SECTOR = "Sector";
        String EXPLORE_SEEARCH_TEXT = "Search_Text";
        String EXPLORE_SEE_ALL_RECOMMENDATION = "E_See_All_Recommendation";
        /**
         * "Source" is held by EXPLORE_SOURCE, NL_SOURCE_ATTR and SR_SOURCE. SOURCE_INSTALL and
         * PRICE_WATCH_SOURCE hold lowercase "source", a separate key, and INSTALL_SOURCE is
         * Install_Source.
         */
        String EXPLORE_SOURCE = "Source";
        String EXPLORE_SOURCE_CITY = "Source_City";
        String EXPLORE_THINGS_TO_DO = "E_Things_to_do_Tab";
        String EXPLORE_THINGS_TO_DO_OVERVIEW = "E_Things_To_Do_Overview";
        String EXPLORE_THINGS_TO_DO_SELECTED = "Things_To_Do_Selected";
        String EXPLORE_TIME = "Time";
        String EXPLORE_TRAVEL_BLOG_OVERVIEW = "E_Travel_Blog_Overview";
        String EXPLORE_TRAVEL_BLOG_SCREEN = "E_Travel_Blog_Screen";
        String EXPLORE_TRAVEL_BLOG_TAB = "E_Travel_Blog_Tab";
        String EXPLORE_VIEW_ALL_TOP_SIGHTS_OVERVIEW = "E_View_All_Top_Sights_Overview";
        String E_VISA_ICON_HOME_SCREEN = "E_Visa_Icon_Home_Screen";
        /**
         * FAREJUMP, FARE_JUMP and SAR_FARE_JUMP all hold Fare_Jump and are interchangeable.
         * F_PNR_FARE_JUMP is the longer F_PNR_Fare_Jump.
         */
        String FAREJUMP = "Fare_Jump";
        String FAREQUOTE_RESPONSE_TIME = "Farequote_Response_Time";
        /**
         * FARE_1_ and FARE_2_ each hold five keys built as fare_n_ plus brand_name, fare_amt,
         * fare_cur, cabin_bag or Check_in_bag. SELECTED_BRANDED_FARE_ uses selected_fare_ and
         * drops the repeated "fare" on amount and currency: fare_1_fare_amt against
         * selected_fare_amt. The capital C in Check_in_bag belongs to every one of these keys.
         */
        String FARE_1_BRAND_AMT = "fare_1_fare_amt";
        String FARE_1_BRAND_CABIN_BG = "fare_1_cabin_bag";
        String FARE_1_BRAND_CHECKIN_BG = "fare_1_Check_in_bag";
        String FARE_1_BRAND_CUR = "fare_1_fare_cur";
        String FARE_1_BRAND_NAME = "fare_1_brand_name";
        String FARE_2_BRAND_AMT = "fare_2_fare_amt";
        String FARE_2_BRAND_CABIN_BG = "fare_2_cabin_bag";
        String FARE_2_BRAND_CHECKIN_BG = "fare_2_Check_in_bag";
        String FARE_2_BRAND_CUR = "fare_2_fare_cur";
        String FARE_2_BRAND_NAME = "fare_2_brand_name";
        String FARE_JUMP = "Fare_Jump";
        String FILTER_SELECTED = "Filter_Selected";
        String FINAL_PG_AMOUNT = "Final_PG_Amount";
        String FLIGHT_ICON_HOME_SCREEN = "Flight_Icon_Home_Screen";
        String FLIGHT_ICON_ONBOARDING = "Flight_Icon_Onboarding";
        String FLIGHT_NUMBER = "Flight_Number";
        String FLIGHT_RANK = "rank";
        String FLIGHT_REVIEW_BOOKING = "F_Review_Booking";
        /**
         * Response-time literals come in two forms, F_Res_Time_ here and F_Response_Time_ in
         * FLIGHT_SRP_SCREEN. The split-screen one, FLIGHT_SPLIT_VIEW_ROUNDTRIP, is entirely lower
         * case. Each form is a separate key.
         */
        String FLIGHT_REVIEW_BOOKING_SCREEN = "F_Res_Time_Review_Booking_Screen";
        String FLIGHT_REVIEW_TRAVELLER = "FlightReviewTraveller";
        String FLIGHT_SEARCH_HOME = "F_Search_Flight_Home";
        /**
         * FLIGHT_SELCTED and FLIGHT_SELECTED both hold Flight_Selected, so either identifier emits
         * the same key.
         */
        String FLIGHT_SELCTED = "Flight_Selected";
        String FLIGHT_SELECTED = "Flight_Selected";
        String FLIGHT_SPLIT_VIEW_ROUNDTRIP = "f_response_time_flight_srp_split_screen";
        String FLIGHT_SRP_SCREEN = "F_Response_Time_Flight_SRP_Screen";
        String FREE_CANCELLATION = "Free_Cancellation";
        /**
         * The identifier reads ACTION but the literal is Otp_permission, identical to
         * OTP_PERMISSION further down.
         */
        String F_ACTION = "Otp_permission";
        String F_BOOKING_PREFERENCE = "Booking_Prefernce";
        String F_INSURANCE_DISPLAY = "Insurance_Display";
        String F_OLC_DISPLY = "OLC_Display";
        String F_OTP_COPY = "F_Otp_Save";
        String F_OTP_MESSAGE = "F_Otp_Message";
        String F_OTP_POPUP = "F_Otp_Pop_Up";
        /**
         * Shares Payment_Response_Time with PAYMENT_RESPONSE_TIME, so the two are interchangeable
         * by value.
         */
        String F_PAYMENT_RESPONSE_TIME = "Payment_Response_Time";
        String F_PAYMENT_RETRY = "F_Payment_Retry";
        String F_PAYMENT_SUCCESS = "F_Payment_Success";
        /**
         * This literal is all lower case, while the hotel and bus equivalents,
         * H_PG_Selection_Screen and B_PG_Selection_Screen, are capitalised. Only the literal's
         * exact text decides whether two screens report under the same key shape.
         */
        String F_PG_SELECTION_SCREEN = "f_pg_selection_screen";
        String F_PNR_FARE_JUMP = "F_PNR_Fare_Jump";
        String F_PNR_IDS_PG_SELECTION_SCREEN = "F_PNR_IDs_PG_Selection_Screen";
        String F_PNR_SOLD_OUTS = "F_PNR_Sold_Outs";
        String F_PROCEED_SRP_POPUP = "F_Proceed_SRP_PopUp";
        String F_PSP_INITIATED = "f_psp_initiated";
        String F_RES_TIME_PAYMENT_STATUS = "F_Res_Time_Payment_Status";
        String F_RES_TIME_TICKET_STATUS = "F_Res_Time_Ticket_Status";
        String F_REVIEW_BOOKING_FLIGHT_BOOKING_SCREEN = "F_Review_Booking_Screen";
        /**
         * The PAX suffixes on these two identifiers do not appear in their literals: multi-pax is
         * F_Review_Screen and single-pax is F_Review_Travellers_Screen.
         */
        String F_REVIEW_BOOKING_MULTI_PAX = "F_Review_Screen";
        String F_REVIEW_BOOKING_SINGLE_PAX = "F_Review_Travellers_Screen";
        String F_SRP_MODIFY = "F_SRP_Modify";
        String F_SRP_REFERENCE = "F_SRP_Preference";
        String F_TICKET_SUCCESS = "F_Ticket_Success";
        String F_TRAVELLERS_TRAVELLER_DETAILS_SCREEN = "F_Travellers_Details_Screen";
        String GO_AHEAD = "go_ahead";
        String GUEST = "Guest";
        String HOME_BUS_DESTINATION = "Home_Bus_Search_Destination";
        String HOME_DEAL_TITLE = "Deal_Title";
        String HOME_EXPLORE = "Home_Explore";
        String HOME_FLIGHT_SEARCH_DESTINATION = "Home_Flight_Search_Destination";
        String HOME_HOTEL_SEARCH_DESTINATION = "Home_Hotel_Search_Destination";
        /**
         * The literal u_home_pw_cta shares the u_ and pw tokens used by the PRICE_WATCH_ literals
         * below, though its identifier names a price alert.
         */
        String HOME_PRICE_ALERT_ICON = "u_home_pw_cta";
        String HOME_REWARDS_CLICK_SCREEN_EVENT = "R_Home";
        /**
         * The literal is Bus_Icon_Home_Screen, and the next constant's is Train_Icon_Home_Screen.
         * HOME_REWARDS_CLICK_SCREEN_EVENT above is the short R_Home.
         */
        String HOME_SAPCTO_CLICK_SCREEN_EVENT = "Bus_Icon_Home_Screen";
        String HOME_SAR_CLICK_SCREEN_EVENT = "Train_Icon_Home_Screen";
        String HOME_SCREEN = "App_Home_Home_Screen";
        String HOME_SCREEN_EVNT_ATTRIBUTE_CURRENCY = "Currency";
        String HOME_SCREEN_EVNT_ATTRIBUTE_DOMAIN = "Domain";
        String HOME_SCREEN_EVNT_ATTRIBUTE_LANGUAGE = "Language";
        String HOME_SCREEN_EVNT_ATTRIBUTE_USERTYPE = "User_Type";
        String HOME_TRAIN_DESTINATION = "Home_Train_Search_Destination";
        /**
         * BranchIoKeys.H_BOOKING_SUCCESS holds H_Ticketed_BookingSuccess, not this
         * H_Booking_Success. Constants with similar names in different interfaces do not imply
         * equal keys.
         */
        String HOTEL_BOOKING_SUCCESS = "H_Booking_Success";
        String HOTEL_PG_SELECTION_SCREEN_EVENT = "H_PG_Selection_Screen";
        String HOTEL_POST_PAYMENT_SCREEN_EVENT = "H_Post_Payment_Screen";
        String HOTEL_RES_TIME_PAYMENT_STATUS_EVENT = "H_Res_Time_Payment_Status";
        String HOTEL_RES_TIME_REVIEW_BOOKING_SUMMERY = "H_Res_Time_Review_Booking_Screen";
        String HOTEL_REVIEW_BOOKING_SCREEN_EVENT = "H_Review_Booking_Screen";
        String H_ABOUT_HOTEL = "About_Hotel";
        String H_ADD_TO_CART_HOTEL_SRP_SCREEN = "H_Add_to_Cart_Hotel_SRP_Screen";
        String H_AMENITIES = "Amenities";
        String H_AREAS = "Areas";
        String H_BOOKING_FAILURE_REASON = "Booking_Failure_reason";
        String H_BOOKING_ID = "Booking_ID";
        /**
         * The question mark is part of the literal, so the key is matched only with it included.
         */
        String H_CANCELLATION_POLICY_UPDATED = "Cancellation_Policy_Updated?";
        String H_CHECK_IN_DATE = "Check_in_Date";
        String H_CHECK_OUT_DATE = "Check_out_Date";
        String H_COUNT_ROOM_AVAILABLE = "Count_Room_available";
        String H_COUPON = "Coupon";
        String H_COUPON_APPLIED = "Coupon_applied";
        String H_CURRENCY = "Currency";
        String H_DATE_SELECTED = "Date_Selected";
        String H_DC_BOOKING_ID = "Booking_ID";
        String H_DC_CHECK_IN_DATE = "Check_in_Date";
        /**
         * The numbered H_DC_ keys extend an unnumbered base with _1 or _2, as in Check_in_Date to
         * Check_in_Date_1. Each unnumbered base equals the plain H_ version: H_DC_CHECK_IN_DATE
         * and H_CHECK_IN_DATE both hold Check_in_Date.
         */
        String H_DC_CHECK_IN_DATE_1 = "Check_in_Date_1";
        String H_DC_CHECK_IN_DATE_2 = "Check_in_Date_2";
        String H_DC_CHECK_OUT_DATE = "Check_out_Date";
        String H_DC_CHECK_OUT_DATE_1 = "Check_out_Date_1";
        String H_DC_CHECK_OUT_DATE_2 = "Check_out_Date_2";
        String H_DC_CURRENCY = "Currency";
        String H_DC_DESTINATION = "Destination";
        String H_DC_DESTINATION_1 = "Destination_1";
        String H_DC_DESTINATION_2 = "Destination_2";
        String H_DC_DESTINATION_TYPE = "Destination_Type";
        String H_DC_DESTINATION_TYPE_1 = "Destination_Type_1";
        String H_DC_DESTINATION_TYPE_2 = "Destination_Type_2";
        String H_DC_DOMAIN = "Domain";
        /**
         * Holds Hotel_ID_1, the same literal as H_DC_HOTEL_ID_1, so this interface has no
         * unnumbered Hotel_ID key. BranchIoKeys.Hotel_ID and H_HOTELCODE1 hold that one.
         */
        String H_DC_HOTEL_ID = "Hotel_ID_1";
        String H_DC_HOTEL_ID_1 = "Hotel_ID_1";
        String H_DC_HOTEL_PAYMENT_FAILURE = "DC_Hotel_Payment_Failure";
        String H_DC_HOTEL_PG_ABANDON = "DC_Hotel_PG_Abandon";
        String H_DC_HOTEL_TRAVELLER_ABANDON = "DC_Hotel_Traveller_Abandon";
        String H_DC_HOTEL_UPCOMING_TRIP_FAILURE = "DC_Upcoming_Trips_Hotel";
        String H_DC_LANGUAGE = "Language";
        /**
         * The literal is Number_of_Passengers, the same as NO_OF_PASSENGER, not No_of_Adults.
         * H_NO_OF_ADULTS and NUMBER_OF_ADULTS carry No_of_Adults.
         */
        String H_DC_NO_OF_ADULTS = "Number_of_Passengers";
        String H_DC_NO_OF_ROOMS = "No_of_rooms";
        String H_DC_PG_SELECTED = "PG_Selected";
        String H_DC_PNR_ID = "PNR_ID";
        String H_DC_PRICE = "Price";
        /**
         * Price_1_MS, Price_1_SS and Price_2_MS appear as both H_DC_PRICE_ and PRICE_ constants
         * with equal values. The PRICE_ group adds Price_3_MS and a bare Price_1.
         */
        String H_DC_PRICE_1_MS = "Price_1_MS";
        String H_DC_PRICE_1_SS = "Price_1_SS";
        String H_DC_PRICE_2_MS = "Price_2_MS";
        String H_DC_REASON_PAYMENT_FAILURE = "Reason_Payment_Failure";
        String H_DC_RESPONSE_CODE = "Response_Code";
        String H_DC_ROOM_SELECTED = "Room_Selected";
        String H_DC_USER_TYPE = "User_Type";
        String H_DESTINATION = "Destination";
        String H_DESTINATION_TYPE = "Destination_Type";
        String H_DISCRIPTION_AVALIABLE = "Description_Available";
        /**
         * "Domain" is held by H_Domain, HOME_SCREEN_EVNT_ATTRIBUTE_DOMAIN, H_DC_DOMAIN and
         * NL_DOMAIN_ATTR. BRANDED_FARE_DOMAIN and BranchIoKeys.DOMAIN hold lowercase "domain", a
         * different key.
         */
        String H_Domain = "Domain";
        String H_EDIT_DATES = "Edit_Dates";
        String H_EDIT_PAX = "Edit_Pax";
        String H_FILTERS = "Filters";
        String H_FINAL_PG_AMOUNT = "Final_PG_Amount";
        String H_FREE_CANCELLATIONS = "Free_Cancellations";
        String H_GENRAL_AMENITY_COUNT = "Count_General_Amenities";
        String H_HOTEL_CITY = "Hotel_City";
        String H_HOTEL_CODE = "Hotel_Code";
        String H_HOTEL_COUNTRY = "Hotel_Country";
        String H_HOTEL_ICON_HOME_SCREEN = "Hotel_Icon_Home_Screen";
        String H_HOTEL_ICON_ONBOARDING = "Hotel_Icon_Onboarding";
        String H_HOTEL_NAME = "Hotel_Name";
        String H_HOTEL_PROFILE_SCREEN = "H_Hotel_Profile_Screen";
        String H_HOTEL_PROFILE_SCREEN_AMENITIES = "H_Hotel_Profile_Screen_amenities";
        String H_HOTEL_PROFILE_SCREEN_DESCRIPTION = "H_Hotel_Profile_Screen_Description";
        String H_HOTEL_PROFILE_SCREEN_MODIFY = "H_Hotel_Profile_Screen_Modify";
        String H_HOTEL_PROFILE_SCREEN_MODIFY_SUCCESS = "H_Hotel_Profile_Screen_Modify_Success";
        String H_HOTEL_PROFILE_SCREEN_POLICY = "H_Hotel_Profile_Screen_Policy";
        String H_HOTEL_PROFILE_SCREEN_REVIEWS = "H_Hotel_Profile_Screen_Reviews";
        String H_HSELECT_ROOMS = "H_Select_Rooms";
        String H_Language = "Language";
        String H_MEAL_TYPE = "Meal_Type";
        String H_Map = "Map";
        String H_NAME_SEARCHED = "Hotel_Name_Searched";
        String H_NEW_DESIGN_VARIENT = "New_Design_variant";
        String H_NEW_HOTEL_SELECTED = "New_Hotel_Selected";
        String H_NO_HOTEL_FOUND = "No_Hotel_Found";
        /**
         * H_NO_OF_CHILDERN and H_NO_OF_CHILDREN below both hold No_of_Children, so either
         * identifier yields the same string.
         */
        String H_NO_OF_ADULTS = "No_of_Adults";
        String H_NO_OF_CHILDERN = "No_of_Children";
        String H_NO_OF_CHILDREN = "No_of_Children";
        String H_NO_OF_ROOMS = "No_of_Rooms";
        String H_NUMBERS_OF_GUESTS = "Numbers_of_Guests";
        String H_NUMBER_OF_HOTELS = "Number_of_hotels";
        String H_NUMBER_OF_HOTELS_WITH_RATES = "Number_of_hotels_with_rates";
        /**
         * PG timing keys vary in case. H_PG_RESPONSE_TIME ends in a lowercase "time"
         * (PG_Response_time), whereas PG_RESPONSE_TIME is PG_Response_Time. H_PGRESPONSE_TIME is
         * the longer H_PG_Screen_Response_Time. All three are distinct.
         */
        String H_PAYMENT_STATUS_RESPONSE_TIME = "H_Payment_Status_Response_Time";
        String H_PAYMETN_FAILURE_CODE = "Payment_Failure_Code";
        String H_PAY_LATER = "Pay_Later";
        String H_PGRESPONSE_TIME = "H_PG_Screen_Response_Time";
        String H_PG_NAME = "PG_Name";
        String H_PG_RESPONSE = "PG_Response";
        String H_PG_RESPONSE_TIME = "PG_Response_time";
        String H_PG_SELECTED = "PG_Selected";
        String H_POLICY_AVALIABLE = "Policy_available";
        String H_POPULAR_AMENITY_COUNT = "Count_Popular_Amenities";
        String H_PRICE_JUMP_SELECT_ROOMS = "Price_Jump_Select_Rooms";
        String H_PRICE_PER_NIGHT = "Price_Per_Night";
        String H_PRICE_SORT = "Price_Sort";
        String H_PRICE_UPDATED = "Price_Updated";
        String H_PROFILE_BASE_PRICE = "H_Profile_Base_Price";
        String H_PROFILE_PAGE_CANCELLATION_POLICY = "Profile_Page_Cancellation_Policy";
        /**
         * The literal selected_room_Price starts in lower case but capitalises Price. Consumers
         * must match that mixed casing exactly.
         */
        String H_PROFILE_PAGE_ROOM_PRICE = "selected_room_Price";
        String H_PROFILE_RESPONSE_TIME = "H_Profile_Response_Time";
        String H_PROPERTY_TYPE = "Property_Type";
        String H_RESPONSE_BOOKINGID_TIME = "H_Review_Screen_BookingID_Time";
        String H_RESPONSE_ERROR = "Response_Error";
        String H_RESPONSE_TIME = "H_Review_Screen_Response_Time";
        String H_RESPONSE_TIME_HOTEL = "Response_Time";
        String H_RESPONSE_TIME_HOTEL_SRP_SCREEN = "H_Response_Time_Hotel_SRP_Screen";
        String H_REST_TIME_PG_SELECTION_SCREEN = "H_Res_Time_PG_Selection_Screen";
        String H_RES_TIME_HOTEL_PROFILE_SCREEN = "H_Res_Time_Hotel_Profile_Screen";
        String H_REVIEWS = "Reviews";
        String H_REVIEWS_AVALIABLE = "Reviews_Available";
        String H_ROOM_AVALIABILITY = "Room_Avaliability";
        /**
         * Holds Room_Selected_R1, whereas H_DC_ROOM_SELECTED holds the plain Room_Selected. The
         * two do not match.
         */
        String H_ROOM_SELECTED = "Room_Selected_R1";
        String H_ROOM_SELECTION = "H_Room_Selection";
        String H_SEARCH_HOTEL_HOME = "H_Search_Hotel_Home";
        String H_SEARCH_SELECTED_SRP = "Search_Selected_SRP";
        String H_SELECTED_MAP = "Hotel_Selected_Map";
        String H_SELECT_ROOMS = "Select_Rooms";
        String H_SOLDOUT_HOTEL_PROFILE = "Soldout_Hotel_Profile";
        String H_SOLDOUT_SELECT_ROOMS = "Soldout_Select_Rooms";
        /**
         * This nullability marker, like those on IS_WHATSAPP_SELECTED, PAX_1_NAME and SESSION_KEY,
         * is only checker metadata. The field still holds the literal it is initialised with.
         */
        @Nullable
        String H_SOLD_OUT_HOTEL_REVIEW = "Soldout_Hotel_Review";
        String H_SORT_SELECTED = "Sort_Selected";
        String H_SRP_5START = "H_SRP_5Star";
        String H_SRP_BASE_PRICE = "H_SRP_Base_Price";
        /**
         * The literal contains a space, "SRP_Coupon value", whereas SRP_COUPON and SRP_COUPON_NAME
         * use underscores only.
         */
        String H_SRP_COUPON_VALUE = "SRP_Coupon value";
        String H_SRP_EDIT_ICON_SCREEN = "H_Edit_Icon_SRP_Screen";
        String H_SRP_EDIT_ICON_UPDATE = "H_Edit_Icon_Update_SRP_Screen";
        String H_SRP_FILTERS = "H_SRP_Filters";
        String H_SRP_FILTERS_CTA = "H_SRP_Filters_CTA";
        String H_SRP_HOTEL_SOLDOUT = "H_SRP_Hotel_Soldout";
        String H_SRP_HOTEL_SOLDOUT_DATE_SELECT = "H_SRP_Hotel_Soldout_Date_Select";
        String H_SRP_HOTEL_SOLDOUT_NEW_HOTEL_SELECT = "H_SRP_Hotel_Soldout_New_Hotel_Select";
        String H_SRP_MAP = "H_SRP_Map";
        String H_SRP_MAP_SELECT = "H_SRP_Map_Select";
        String H_SRP_MORE_AMENITIES = "H_More_Amenities_Hotel_SRP_Screen";
        String H_SRP_PAY_AT_HOTEL = "H_SRP_Pay_At_Hotel";
        String H_SRP_RESPONSE_TIME = "H_SRP_Response_Time";
        String H_SRP_SEARCH_BAR = "H_SRP_Search_Bar";
        String H_SRP_SEARCH_BAR_SELECT = "H_SRP_Search_Bar_Select";
        String H_SRP_SORT = "H_SRP_Sort";
        String H_SRP_SORT_OPTIONS_SELECT = "H_SRP_Sort_Options_Select";
        /**
         * Singular and plural forms are separate keys. Star_Rating differs from Star_Ratings, and
         * H_USER_RATING's User_rating differs from H_USER_RATINGS's User_Ratings by both the s and
         * the case of R.
         */
        String H_STAR_RATING = "Star_Rating";
        String H_STAR_RATINGS = "Star_Ratings";
        String H_SUPPLIER_ID = "Supplier_ID";
        /**
         * Total_numbers_of_Guests equals BranchIoKeys.H_TOTALNUMBEROFGUESTS. It differs from
         * H_NUMBERS_OF_GUESTS, which is Numbers_of_Guests.
         */
        String H_TOTAL_NUMBERS_OF_GUEST = "Total_numbers_of_Guests";
        String H_TRAVELLER_DETAILS = "Traveller_Details";
        String H_UPDATED_CANCELLATION_POLICY = "Updated_Cancellation_Policy";
        /**
         * Most H_UPDATED_ literals are "Updated_" plus a base key's literal. Updated_Check_in_Date
         * pairs with H_CHECK_IN_DATE, and Updated_No_of_Rooms with H_NO_OF_ROOMS.
         */
        String H_UPDATED_CHECKIN_DATE = "Updated_Check_in_Date";
        String H_UPDATED_CHECKOUT_DATE = "Updated_Check_out_Date";
        String H_UPDATED_NO_OF_ADULTS = "Updated_No_of_Adults";
        String H_UPDATED_NO_OF_CHILDERN = "Updated_No_of_Children";
        String H_UPDATED_NO_OF_GUEST = "Updated_Numbers_of_Guests";
        String H_UPDATED_NO_OF_ROOMs = "Updated_No_of_Rooms";
        String H_UPDATED_ROOM_PRICE = "Updated_Room_Price";
        String H_USER_RATING = "User_rating";
        String H_USER_RATINGS = "User_Ratings";
        String H_USER_TYPE = "User_Type";
        String INSTALL_SOURCE = "Install_Source";
        String INSURANCE_SELECTED = "Insurance_Selected";
        /**
         * IS_WHATSAPP_SELECTED and WHATSAPP_SELECTED both hold WhatsApp_Selected. WHATSAPP_UPDATE
         * is lowercase whatsapp_update.
         */
        @Nullable
        String IS_WHATSAPP_SELECTED = "WhatsApp_Selected";
        String InAppPopup = "InApp_PopUp";
        String KARAM_APPLIED = "Karam_Applied";
        String KARAM_BALANCE = "Karam_Balance";
        String LANDING_TIME = "Landing_Time";
        String LAYOVER = "Layover";
        /**
         * This literal has a space, "Logged in", unlike LOGIN's single word "Login".
         */
        String LOGGEDIN = "Logged in";
        String LOGIN = "Login";
        String LOGIN_MEDIUM = "Login_Medium";
        String LOGIN_ONBOARDING_SELECTION = "Login_Onboarding_Selection";
        String LOG_IN_RESPONE = "Log_in_Respone";
        String LOWEST_DURATION = "lowest_duration";
        String LOWEST_SRP_PRICE_ATTRIBUTE = "Lowest_SRP_Price";
        /**
         * MENU_ literals are single camel-case words with no underscores. MENU_LOGIN's "Login"
         * equals LOGIN, and MENU_LANGUAGE's "Language" equals H_Language and NL_LANGUAGE_ATTR.
         */
        String MENU_BLOG = "Blog";
        String MENU_DEALS = "Deals";
        String MENU_HELPIMPROVE = "HelpImprove";
        String MENU_HOME = "Home";
        String MENU_LANGUAGE = "Language";
        String MENU_LOGIN = "Login";
        String MENU_LOGOUT = "Logout";
        String MENU_PRIVACY_POLICY = "PrivacyPolicy";
        String MENU_PROFILE = "Profile";
        String MENU_RATEUS = "RateUs";
        String MENU_REFER = "Refer";
        String MENU_RLOGO = "RLogo";
        String MENU_SETTINGS = "Settings";
        String MENU_SUBMITRATING = "SubmitRating";
        String MENU_SUPPORT = "Support";
        String MENU_TRIPS = "Trips";
        String MINIMUM_NIGHTS = "Minimum_Nights";
        String MOBILE_NO = "Mobile_Number";
        String MOVE_TO_PG_SCREEN = "Move_to_PG_Screen";
        String NAVIGATE_MENU_HOME_SCREEN = "Navigation_Menu_Home_Screen";
        String NAVIGATE_MENU_SETTING = "Navigation_Menu_Settings";
        String NEW_COUPON = "New_Coupon";
        String NEW_DESCRIPTION = "Description";
        String NEW_LANGUAGE_SELECTION = "Language_Selection";
        String NEW_ONBOARDING_SELECTION = "Onboarding_Selection";
        String NEW_TITLE = "Title";
        String NEW_USER_TYPE = "User_Type";
        /**
         * NL_ identifiers end in _ATTR or _EVENT. The _EVENT literals start with NL_, except
         * NL_R_REGISTER_EVENT, which is R_Register. The _ATTR literals are plain words such as
         * Status or Touch_ID.
         */
        String NL_DOMAIN_ATTR = "Domain";
        String NL_EMAIL_ATTR = "Email";
        String NL_EMAIL_VERIFY_EVENT = "NL_Email_Verify";
        String NL_FORGOT_PASSWORD_ATTR = "Forgot_Password";
        String NL_LANGUAGE_ATTR = "Language";
        String NL_LOGIN_ATTEMPT_EVENT = "NL_Login_Attempt";
        String NL_LOGIN_METHOD_ATTR = "Login_Method";
        String NL_PASSWORD_RESET_ATTR = "Password_Reset";
        String NL_REFERRAL_CODE_ATTR = "Referral_Code";
        String NL_REFERRAL_EVENT = "NL_Referral";
        String NL_RESEND_OTP_ATTR = "Resend_OTP";
        String NL_R_REGISTER_EVENT = "R_Register";
        String NL_SIGNUP_METHOD_ATTR = "SignUp_Method";
        String NL_SOURCE_ATTR = "Source";
        String NL_SOURCE_EVENT = "NL_Source";
        String NL_STATUS_ATTR = "Status";
        String NL_TOUCH_ID_ATTR = "Touch_ID";
        String NL_VERIFY_STATUS_ATTR = "Verify_Status";
        String NL_VERIFY_TYPE_ATTR = "Verify_Type";
        String NOFLIGHTSFOUND = "No_Flights_Found";
        String NOTIFICATION = "Notifications";
        String NO_BUS_FOUND = "No_Bus_Found";
        String NO_OF_CONCESSION_PASSGENGERS = "No_of_concession_passengers";
        String NO_OF_PASSENGER = "Number_of_Passengers";
        /**
         * Holds No_Train_Found, equal to SAR_NO_TRAIN_FOUND. NOFLIGHTSFOUND and NO_BUS_FOUND
         * follow the same No_..._Found shape.
         */
        String NO_SAR_FOUND = "No_Train_Found";
        String NUMBER_OF_ADULTS = "No_of_Adults";
        String NUMBER_OF_CHILDERN = "No_of_Childern";
        String NUMBER_OF_INFANTS = "No_of_Infants";
        String OLC_SELECTED = "OLC_Selected";
        String ONWARD_FLIGHT = "onward_flight";
        String OTHER_DEALS = "Other_Deals_Home_Screen";
        String OTP_PERMISSION = "Otp_permission";
        @Nullable
        String PAX_1_NAME = "Pax_1_Name";
        String PAYABLE_PRICE = "Payable_Price";
        String PAYMENT_RESPONSE_TIME = "Payment_Response_Time";
        String PAYMENT_STATUS = "Payment_Status";
        String PG_RESPONSE_TIME = "PG_Response_Time";
        String PG_SELECTED = "PG_Selected";
        String PG_SELECTED_TYPE = "PG_Selected_Type";
        String PHONE_NUMBER = "Phone_Number";
        String PHONE_NUMBER_SMALL = "phone_number";
        String PNR_ID = "PNR_ID";
        String PRE_SELECTED_ADDONS = "addons_preselected";
        String PRE_SELECTED_TOTAL_ADDONS = "addons_price";
        String PRICE_1 = "Price_1";
        String PRICE_1_MS = "Price_1_MS";
        String PRICE_1_SS = "Price_1_SS";
        String PRICE_2_MS = "Price_2_MS";
        String PRICE_3_MS = "Price_3_MS";
        String PRICE_DROP = "price_drop";
        /**
         * Price-watch literals take two shapes: u_pw_-prefixed names such as u_pw_home or
         * u_pw_delete, and bare lowercase words such as fare, sector or watch_date. PW_SRP_ALERT's
         * u_pricealertstoggle_on follows neither shape.
         */
        String PRICE_WATCH_ADD_ALERT = "u_pw_results_res_time";
        String PRICE_WATCH_ADD_NOW_NEW = "u_pw_addnow";
        String PRICE_WATCH_ADD_OLD = "u_pw_addpw";
        String PRICE_WATCH_COUNT_ALERTS = "count_alerts";
        String PRICE_WATCH_CURRENT_FARE = "current_fare";
        String PRICE_WATCH_DELETE = "u_pw_delete";
        String PRICE_WATCH_DETAILS = "u_pw_details";
        String PRICE_WATCH_FARE = "fare";
        String PRICE_WATCH_HOME_SCREEN = "u_pw_home";
        String PRICE_WATCH_MAX_LIMIT = "u_pw_addpwerror";
        String PRICE_WATCH_MONTH_VALUE = "month_value";
        String PRICE_WATCH_SEARCH_CLICK = "u_pw_f_search";
        String PRICE_WATCH_SECTOR = "sector";
        String PRICE_WATCH_SELECT_DATE = "u_pw_selectdate";
        String PRICE_WATCH_SELECT_MONTH = "u_pw_month";
        String PRICE_WATCH_SOURCE = "source";
        String PRICE_WATCH_VIEW_FLIGHTS = "u_pw_results_viewflights";
        String PRICE_WATCH_WATCH_DATE = "watch_date";
        String PROCESSING_FEE = "Processing_Fee";
        String PRODUCT_PRE_SELECTED = "Product_Pre_selected";
        String PRODUCT_SELECTED = "Product_Selected";
        String PUSH_NOTIFICATION = "Push_Notification";
        String PW_ALERT_ENABLED = "enabled";
        String PW_HIGHEST_CALENDAR_FARE = "highest_calender_fare";
        String PW_LOWEST_CALENDAR_FARE = "lowest_calender_fare";
        String PW_LOWEST_FARE = "lowest_fare";
        String PW_PAX_COUNT = "pax_count";
        String PW_RES_TIME = "res_time";
        String PW_SELECTED_CALENDAR_FARE = "selected_calendar_fare";
        String PW_SHARE_EVENT = "u_pw_results_share";
        String PW_SRP_ALERT = "u_pricealertstoggle_on";
        String PW_S_DATE = "s_date";
        String RATING_BOOKING_SUCCESS = "Ratings_Booking_Success";
        String RATING_FEEDBACK_ACTION_ATTRIBUTE = "Action";
        String RATING_FEEDBACK_PRODUCT_TYPE = "Product_Type";
        String RATING_FEEDBACK_RATING_ATTRIBUTE = "Rating";
        /**
         * REASON_CODE holds Response_Code, equal to H_DC_RESPONSE_CODE. REASON_PAYMENT_FAILURE
         * equals H_DC_REASON_PAYMENT_FAILURE.
         */
        String REASON_CODE = "Response_Code";
        String REASON_PAYMENT_FAILURE = "Reason_Payment_Failure";
        /**
         * REFUNDABLE and REFUNDABLE_NEW differ only in the case of the first letter, Refundable
         * against refundable, so they are separate keys.
         */
        String REFUNDABLE = "Refundable";
        String REFUNDABLE_CHALET = "Refundable_chalet";
        String REFUNDABLE_NEW = "refundable";
        String RESPONSE_TIME = "Response_Time";
        String RESPONSE_TIME_CHALET_PROFILE = "Response_Time_Chalet_Profile";
        String RESPONSE_TIME_CHALET_TRAVELLER = "Response_Time_Chalet_traveller";
        String RESULTS_COUNT = "results_count";
        String RES_TIME_CHALET_HOMESCREEN = "Res_Time_Chalet_Homescreen";
        String RETURN_FLIGHT = "return_flight";
        String REVIEW_BOOKING_PRICE = "Review_Booking_Price";
        String REWARDS_CABS_EVENT_CLICK = "R_Cabs";
        String REWARDS_CLAIM_VIEW = "R_Claim_Rewards";
        String REWARDS_CLICKS_BUY = "Click_Buy";
        String REWARDS_CLICKS_CHECK_REWARDS = "Check_Rewards";
        String REWARDS_CLICKS_CONVERT = "Convert";
        String REWARDS_CLICKS_DETAILS = "Click_Details";
        String REWARDS_CLICKS_PRODUCT = "Click_Product";
        String REWARDS_CLICKS_REDEEM = "Click_Redeem";
        String REWARDS_CLICKS_REDIRECT = "Click_Redirect";
        String REWARDS_CLICKS_SEE_MORE = "See_More";
        String REWARDS_FAQ = "R_Faq";
        String REWARDS_FLIGHT_CLICK_EVENT = "R_Flights";
        String REWARDS_HOTEL_CLICK_EVENT = "R_Hotels";
        /**
         * This literal includes a plus sign, "Karam+". The next constant's "Karam" equals
         * FireBaseKeys.PROP_KARAM.
         */
        String REWARDS_KARAM_PULS_Points = "Karam+";
        String REWARDS_KARAM_Points = "Karam";
        String REWARDS_KARAM_TO_KARAM_PLUS_VIEW = "R_Karam_to_Karam_Plus";
        String REWARDS_LOGIN_VIEW = "R_Login";
        String REWARDS_PRODUCT_SCREEN = "R_Products_Screen";
        String REWARDS_REDEEM_CLICK_BOOK = "Click_Book";
        String REWARDS_REDEEM_DETAILS_VIEW = "R_Redeem_Details";
        String REWARDS_REDEEM_ERROR = "Redeem_Error";
        String REWARDS_REDEEM_POINT_NEEDED = "Points_Needed";
        String REWARDS_REDEEM_STATUS = "Redeem_Status";
        String REWARDS_REDEEM_SUCCESS = "R_Redeem_Success";
        /**
         * "Title" here equals NEW_TITLE and EventLabel.TITLE.
         */
        String REWARDS_REDEEM_TITLE = "Title";
        String REWARDS_REFER_EARN_CLICK_EVENT = "R_Refer_Friend";
        String REWARDS_SELECTED_FAQ_TYPE = "Selected_FAQ";
        /**
         * Holds Login_Method, the same literal as NL_LOGIN_METHOD_ATTR, whatever the identifier
         * suggests.
         */
        String REWARDS_SELECTED_TYPE = "Login_Method";
        String REWARDS_USED_REWARDS_VIEW = "R_Used_Rewards";
        /**
         * RE_ literals keep the RE_ prefix. RE_REFER_NOW adds a _CTA suffix (RE_ReferNow_CTA) that
         * the identifier lacks.
         */
        String RE_EMAIL = "RE_Email";
        String RE_FAQ = "RE_Faq";
        String RE_FB = "RE_FB";
        String RE_KARAM_REWARDS = "RE_KaramRewards";
        String RE_REFER_AND_EARN = "RE_Refer_and_Earn";
        String RE_REFER_NOW = "RE_ReferNow_CTA";
        String RE_SHARE = "RE_Share";
        String RE_SIGNIN = "RE_SignIn";
        String RE_TWITTER = "RE_Twitter";
        String RE_VIDEO = "RE_Video";
        String RE_WHATSAPP = "RE_WhatsApp";
        String ROOM_CLASS_TYPE = "Class";
        String RPL_Banner_Home_Screen = "RPL_Banner_Home_Screen";
        /**
         * Literals of the SAPCTO_ keys start with B_ or Bus_, except the SAPCTO_SAR_ ones, which
         * start with T_. For those, the second word of the identifier, not the first, lines up
         * with the prefix.
         */
        String SAPCTO_ADD_TO_SRP_SCREEN = "B_Add_To_Cart_Bus_SRP_Screen";
        String SAPCTO_BUS_INPOP = "Bus_InApp_PopUp";
        String SAPCTO_BUS_PAYMENT_FAILURE = "B_Payment_failure";
        String SAPCTO_BUS_PG_SELECTION_SCREEN = "B_PG_Selection_Screen";
        String SAPCTO_BUS_RESPONSE_TIME_BUS_SRP = "B_Response_Time_Bus_SRP_Screen";
        String SAPCTO_BUS_RES_TIME_PAYMENT_STATUS = "B_Res_Time_Payment_Status";
        String SAPCTO_PG_SELECTION_SCREEN = "B_Res_Time_PG_Selection_Screen";
        String SAPCTO_SAR_PAYMENT_FAILURE = "T_Payment_failure";
        String SAPCTO_SAR_PAYMENT_RETRY = "T_Payment_retry";
        String SAPCTO_SAR_PG_SELECTION_SCREEN = "T_PG_Selection_Screen";
        String SAPCTO_SAR_RESPONSE_TIME_SAR_SRP = "T_Response_Time_train_SRP_Screen";
        String SAPCTO_SAR_RES_TIME_PAYMENT_STATUS = "T_Res_Time_Payment_Status";
        String SAPCTO_SEARCH_CLICK = "B_Search_Bus_Home";
        String SAPCTO_TICKET_BOOKINGSUCCESS = "B_Ticket_BookingSuccess";
        String SAPCTO_TRAVELLERS_DETAILS_SCREEN = "B_Travellers_Details_Screen";
        String SAR_ADD_TO_SRP_SCREEN = "T_Add_To_Cart_Train_SRP_Screen";
        /**
         * Several SAR_ constants hold plain literals identical to general ones. SAR_ARRIVAL_TIME
         * equals ARRIVAL_TIME, SAR_EMAIL equals EMAIL, SAR_MOBILE_NO equals MOBILE_NO, and
         * SAR_InAppPopup equals InAppPopup.
         */
        String SAR_ARRIVAL_TIME = "Arrival_Time";
        String SAR_BOOKING_ID = "Booking_ID";
        String SAR_CLASS_TYPE = "Class_type";
        String SAR_COUPON_APPLIED = "Coupon_Applied";
        String SAR_CUSTMER_NAME = "Customer_Name";
        String SAR_EMAIL = "Email";
        String SAR_FARE_JUMP = "Fare_Jump";
        String SAR_FINAL_PG_AMOUNT = "Final_PG_Amount";
        String SAR_InAppPopup = "InApp_PopUp";
        String SAR_MOBILE_NO = "Mobile_Number";
        String SAR_NO_TRAIN_FOUND = "No_Train_Found";
        String SAR_NUMBER_OF_ADULTS = "No_of_Adults";
        String SAR_NUMBER_OF_CHILDERN = "No_of_Childern";
        String SAR_NUMBER_OF_INFANTS = "No_of_Infants";
        String SAR_PASSENGERS1_NATIONALITY = "Passenger1_nationality";
        String SAR_PG_SELECTION_SCREEN = "T_Res_Time_PG_Selection_Screen";
        /**
         * There are three pop-up literals: InApp_PopUp, Bus_InApp_PopUp and this SAR_InApp_PopUp.
         * Each is distinct.
         */
        String SAR_SAPCTO_BUS_INPOP = "SAR_InApp_PopUp";
        /**
         * SAR_SB_ constants hold exactly the same literals as the SB_ constants below, so the two
         * groups are interchangeable by value.
         */
        String SAR_SB_FROM_CITY = "From_City";
        String SAR_SB_NO_OF_PASSENGERS = "No_of_Passengers";
        String SAR_SB_ONWARD_DATE = "Onward_Date";
        String SAR_SB_RETURN_DATE = "Return_Date";
        String SAR_SB_TO_CITY = "To_City";
        String SAR_SB_TRIP_TYPE = "Trip_Type";
        String SAR_SEARCH_CLICK = "T_Search_Sar_Home";
        String SAR_SELECTED_PRICE = "Selected_Sar_Price";
        String SAR_TICKET_BOOKINGSUCCESS = "T_Ticket_BookingSuccess";
        String SAR_TICKET_NO = "Ticket_No";
        String SAR_TRAIN_NO = "Train_no";
        String SAR_TRAVELLERS_DETAILS_SCREEN = "T_Travellers_Details_Screen";
        String SAR_USER_LOGIN = "User_LogIn";
        String SB_FROM_CITY = "From_City";
        String SB_NO_OF_PASSENGERS = "No_of_Passengers";
        String SB_ONWARD_DATE = "Onward_Date";
        String SB_RETURN_DATE = "Return_Date";
        String SB_TO_CITY = "To_City";
        String SB_TRIP_TYPE = "Trip_Type";
        String SEATS_LEFT = "Seats_Left";
        /**
         * Sector numbers attach with no underscore, so sector 2 gives Seats_Selected_Sector2. The
         * date and trip series use a separator instead, as in Onward_Date_2 or Trip_Type_2.
         */
        String SEAT_SELECTED_SECTOR1 = "Seats_Selected_Sector1";
        String SEAT_SELECTED_SECTOR2 = "Seats_Selected_Sector2";
        String SEAT_SELECTED_SECTOR3 = "Seats_Selected_Sector3";
        String SEAT_SELECTION_LANDING = "F_Seat_Selection_Landing";
        String SEAT_SELECTION_SELECT = "F_Seat_Selection_Select";
        String SEAT_SELECTION_SKIP = "F_Seat_Selection_Skip";
        String SECTOR = "Sector";
        String SELECTED_BRANDED_FARE_AMT = "selected_fare_amt";
        String SELECTED_BRANDED_FARE_CABIN_BG = "selected_fare_cabin_bag";
        String SELECTED_BRANDED_FARE_CHECKING_BG = "selected_fare_Check_in_bag";
        String SELECTED_BRANDED_FARE_CUR = "selected_fare_cur";
        String SELECTED_BRANDED_FARE_NAME = "selected_fare_brand_name";
        String SELECTED_BUS_PRICE = "Selected_Bus_Price";
        /**
         * The literal is lowercase "searchkey", whatever the identifier says. Its annotation is
         * the same checker-only marker as on H_SOLD_OUT_HOTEL_REVIEW.
         */
        @Nullable
        String SESSION_KEY = "searchkey";
        String SIGNUP = "Signup";
        String SIGN_UP_MEDIUM = "Sign_Up_Medium";
        String SIGN_UP_RESPONSE = "Sign_Up_Response";
        String SKIP_ONBOARDING_SELECTION = "Skip_Onboarding_Selection";
        String SOLD_OUT = "Sold_Out";
        String SOURCE_INSTALL = "source";
        String SRP_COUPON = "SRP_Coupon";
        String SRP_COUPON_NAME = "SRP_Coupon_Name";
        String SRP_PRICE = "SRP_Price";
        String SRP_RESPONSE_TIME = "SRP_Response_Time";
        String SR_DISPLAY = "SR_Display";
        String SR_LOGIN = "SR_Login";
        String SR_RATINGS = "SR_Ratings";
        String SR_SCRATCH_GUEST = "SR_Scratch_Guest";
        String SR_SCRATCH_LOGGEDIN = "SR_Scratch_LoggedIn";
        String SR_SOURCE = "Source";
        String SR_WHATSAPP_SHARE = "SR_WhatsApp_Share";
        /**
         * The unnumbered START_DATE holds Dep_Date, but START_DATE_1 to _3 hold Onward_Date_n. So
         * START_DATE_1 is Onward_Date_1, not START_DATE plus _1.
         */
        String START_DATE = "Dep_Date";
        String START_DATE_1 = "Onward_Date_1";
        String START_DATE_2 = "Onward_Date_2";
        String START_DATE_3 = "Onward_Date_3";
        String STOPS = "Stops";
        /**
         * "supplierid" is lowercase and unseparated, unlike H_SUPPLIER_ID's Supplier_ID. The two
         * do not match.
         */
        String SUPPLIED_ID = "supplierid";
        String TICKET_GENERATED = "Ticket_Generated";
        String TICKET_NO = "Ticket_No";
        String TICKET_RESPONSE_TIME = "Ticket_Response_Time";
        String TOP_10_FLIGHTS = "top_10_airlines";
        String TOP_10_PRICES = "top_10_airline_price";
        String TRAVELLER_DETAILS_PRICE = "Traveller_Details_Price";
        /**
         * Trip_Type is also held by SB_TRIP_TYPE, SAR_SB_TRIP_TYPE and BranchIoKeys.Trip_Type.
         * TRIP_TYPE_1 to _3 append the leg number.
         */
        String TRIP_TYPE = "Trip_Type";
        String TRIP_TYPE_1 = "Trip_Type_1";
        String TRIP_TYPE_2 = "Trip_Type_2";
        String TRIP_TYPE_3 = "Trip_Type_3";
        String T_ADD_TO_ACRT = "T_Add_to_Cart";
        String T_HOME = "T_Home";
        String T_PAYMENT_SUCCESS = "T_Payment_Success";
        String T_PG = " T_PG";
        String T_Revenue = "T_Revenue";
        String T_SEARCH = "T_Search";
        /**
         * Holds T_Ticket_BookingSuccess, the same literal as SAR_TICKET_BOOKINGSUCCESS above.
         */
        String T_TICEKT_BOOKING_SUCCESS = "T_Ticket_BookingSuccess";
        String T_TICKET_PENDING = "T_Ticket_Pending";
        String T_TRAVELLERS = "T_Travellers";
        /**
         * User_LogIn, with a capital I, is shared with SAR_USER_LOGIN.
         */
        String USER_LOGIN = "User_LogIn";
        String VIEW_ALL_DEALS = "View_All_Deals_Home_Screen";
        String VIRETUAL_USER_THEME_SELECTED = "Theme_Selected";
        String VIRTUAL_HOME_ICON_BANNER = "Virtual_Tour_Home_Banner";
        String VIRTUAL_TOUR_CONTIENT_SELECT = "Virtual_Tour_Continent_Select";
        String VIRTUAL_TOUR_DESTINATION_VISITED = "destination_visited";
        String VIRTUAL_TOUR_HOME_SCREEN = "Virtual_Tour_Home_Screen";
        String VIRTUAL_TOUR_LEVEL_1_SUCCESSFUL = "Virtual_Tour_Level_1_Successful";
        String VIRTUAL_TOUR_LEVEL_2_TOUR_COMPLETE = "Virtual_Tour_Level_2_Tour_Complete";
        String VIRTUAL_TOUR_QUIZ_ANSWERED = "Virtual_Tour_Quiz_Answered";
        /**
         * Virtual-tour literals mix Virtual_Tour_ and Virtual_tour_; this one and
         * VIRTUAL_TOUR_VIEW use the lower-case t. VIRTUAL_TOUR_DESTINATION_VISITED is entirely
         * lowercase.
         */
        String VIRTUAL_TOUR_SHARE = "Virtual_tour_share";
        String VIRTUAL_TOUR_THEME_SELECT = "Virtual_Tour_Theme_Select";
        String VIRTUAL_TOUR_UNLOCK_QUIZ = "Virtual_Tour_Unlock_Quiz";
        String VIRTUAL_TOUR_VIEW = "Virtual_tour_view";
        String VIRTUAL_TOUR_VISIT_TOUR = "Virtual_Tour_Visit_Tour";
        String VIRTUAL_USER_ANSWER_CORREct = "Answers_Correct";
        String VIRTUAL_USER_CONTIENT_SELECTED = "Continent_Selected";
        String VIRTUAL_USER_KARAM_CASH_ADDED = "Karam_Cash_Added";
        String VIRTUAL_USER_KARAM_EXTRA_CASH_WON = "Karam_Extra_Cash_Won";
        String VIRTUAL_USER_WON_KARAM = "Karam_Cash_Won";
        String WHATSAPP_SELECTED = "WhatsApp_Selected";
        String WHATSAPP_UPDATE = "whatsapp_update";
    }

    /**
     * Mixes several key styles: camel case (accountName, deeplinkUrl), spaced words (Booking
     * Value, Drop location), and underscored prefixes (F_Home, H_Search). Identifiers that differ
     * only in case, such as PRICE and Price or ROUTE and route, are separate Java fields that here
     * hold the same value.
     */
    public interface BranchIoKeys {
        String ACCOUNTNAME = "accountName";
        String AIRLINE = "Airline";
        String ALL_BOOKING_SUCCESS = "AllBookingSuccess";
        /**
         * The five product constants hold single capitalised words: Bus, Cab, Flight, Hotel,
         * Train.
         */
        String ALL_CONVERSATION_PRODUCT_BUS = "Bus";
        String ALL_CONVERSATION_PRODUCT_CAB = "Cab";
        String ALL_CONVERSATION_PRODUCT_FLIGHT = "Flight";
        String ALL_CONVERSATION_PRODUCT_HOTEL = "Hotel";
        String ALL_CONVERSATION_PRODUCT_TRAIN = "Train";
        String ALL_PAYMENT_SUCCESS = "AllPaymentSuccess";
        String ALL_SEARCHED_ID = "AllSearched";
        /**
         * AMOUNT and AMOUNT_F both hold "Amount". AMOUNT_USD is the joined "AmountUSD".
         */
        String AMOUNT = "Amount";
        String AMOUNT_F = "Amount";
        String AMOUNT_USD = "AmountUSD";
        String APPLAUNCHEVENT = "AppLaunchEvent";
        String Adults = "Adults";
        String Airline_Code = "Airline_Code";
        String Airline_Name = "Airline_Name";
        /**
         * BOOKINGID and F_BOOKINGID hold BookingId. BOOKING_ID, Booking_ID and HH_BOOKINGID hold
         * Booking_ID. C_BOOKING_ID is lowercase booking_id. These are three different keys.
         */
        String BOOKINGID = "BookingId";
        String BOOKING_ID = "Booking_ID";
        String BOOKING_VALUE = "Booking Value";
        String B_Add_To_Cart = "B_Add_To_Cart";
        String B_Home = "B_Home";
        String B_PG = "B_PG";
        /**
         * B_PG_ ends in an underscore, so B_PG_ + "mada" equals B_PG_MADA's literal. B_PG_CCAVENUE
         * and B_PG_ccavenue, B_PG_Checkout and B_PG_checkout, and B_PG_MADA and B_PG_Mada each
         * share one lowercase-suffixed value.
         */
        String B_PG_ = "B_PG_";
        String B_PG_CCAVENUE = "B_PG_ccavenue";
        String B_PG_Checkout = "B_PG_checkout";
        String B_PG_MADA = "B_PG_mada";
        String B_PG_Mada = "B_PG_mada";
        String B_PG_ccavenue = "B_PG_ccavenue";
        String B_PG_checkout = "B_PG_checkout";
        String B_Search = "B_Search";
        String B_Ticket_BookingSuccess = "B_Ticket_BookingSuccess";
        String B_Travellers = "B_Travellers";
        String Booking_Date = "Booking_Date";
        String Booking_ID = "Booking_ID";
        String CABSTYPE = "CabType";
        String CAB_CANCEL = "Cab_Cancel";
        String CAB_CONFIRMPICKUP = "Cab_ConfirmPickup";
        String CAB_FINALCONFIRMATION = "Cab_FinalConfirmation";
        /**
         * CAB_HOME differs across interfaces: C_Home here, Cab_Home in FireBaseEventKey, and Cab
         * Home in FireBaseKeys. The qualifying interface decides which is sent.
         */
        String CAB_HOME = "C_Home";
        String CAB_TRIP_COMPLETE = "Cab_Trip_Complete";
        String CAB_USERVERIFIED = "Cab_UserVerified";
        String COUNTRY = "country";
        String CURRENCY = "Currency";
        String CUSTOMERID = "customerId";
        String C_BOOKING = "C_Booking";
        String C_BOOKING_ID = "booking_id";
        String C_BOOKING_SUCCESS = "Cab_Booking_Success";
        String C_DRIVER_ARRIVED = "C_Driver_Arrived";
        String C_DRIVER_ASSIGNED = "C_Driver_Assigned";
        String C_DROP = "Drop";
        String C_EMAIL_ID = "Email_ID";
        String C_NEW_DRIVER = "C_New_Driver";
        String C_PAYMENT = "Payment";
        String C_PHONE_NUMBER = "Phone_Number";
        String C_PICKUP = "Pickup";
        String C_PROMO_CODE = "Promo_Code";
        String C_SEARCH_FROM = "C_Search_From";
        String C_SEARCH_TO = "C_Search_To";
        String C_SELECTED = "C_Selected";
        String C_TRIP_CANCELLED = "C_Trip_Cancelled";
        String C_TRIP_ENDED = "C_Trip_Ended";
        String C_TRIP_STARTED = "C_Trip_Started";
        String C_USER_BOOKING_SUCCESS = "C_User_Booking_Success";
        String Children = "Children";
        String Class = "Class";
        String DEALACTION = "Deal Action";
        String DEALCOUPON = "Deal Coupon";
        String DEALHOME = "DealHome";
        String DEALS_LP = "Deals_LP";
        String DEALTITLE = "DealTitle";
        String DEALVALIDITY = "Deal Validity";
        String DEAL_LP = "Deal_LP";
        String DEDUPLICATION = "deduplication";
        String DEEPLINKEVENT = "DeeplinkEvent";
        String DEEPLINKURL = "deeplinkUrl";
        String DOMAIN = "domain";
        String DROPLOCATION = "Drop location";
        String Developer_Identity = "Developer_Identity";
        String ENDDATE = "endDate";
        String FARE = "Fare";
        String FLIGHT_TICKET_SUCCESS = "Flight Ticket Success";
        /**
         * Joins an underscore prefix to spaced words, "F_Add to Cart", so it differs from
         * FireBaseEventKey.ADD_TO_CART_SRP's underscored literal.
         */
        String F_ADDTOCART = "F_Add to Cart";
        String F_BOOKINGID = "BookingId";
        String F_BOOKINGVALUE = "Booking Value";
        String F_BOOKING_STATUS = "BookingStatus";
        String F_CURRENCY = "Currency";
        String F_DOMAIN = "Domain";
        String F_END_DATE = "End_Date";
        String F_HOME = "F_Home";
        String F_LANGUAGE = "Language";
        String F_NEWCUSTOMER = "newCustomer";
        String F_PAYMENTDONE = "F_Paymentdone";
        String F_PAYMENTSUCCESS = "F_PaymentSuccess";
        String F_PAYMENT_STATUS = "PaymentStatus";
        /**
         * The literal is FlightPaymentSuccess, while F_PAYMENTSUCCESS above is F_PaymentSuccess
         * and FireBaseEventKey.F_PAYMENT_SUCCESS is F_Payment_Success. The same identifier can
         * carry different text in different interfaces.
         */
        String F_PAYMENT_SUCCESS = "FlightPaymentSuccess";
        /**
         * F_PG holds F_PG_ with a trailing underscore, and F_PG_SINGULAR holds F_PG without one.
         * F_PG_KNet's F_PG_knet also differs in case from H_PG_KNET's H_PG_Knet.
         */
        String F_PG = "F_PG_";
        String F_PG_Checkout = "F_PG_Checkout";
        String F_PG_KNet = "F_PG_knet";
        String F_PG_MADA_MYFATHOORAH = "F_PG_MADA_MyFatoorah";
        String F_PG_MYFATHOORAH = "F_PG_MyFatoorah";
        String F_PG_Paypal = "F_PG_paypal";
        String F_PG_SINGULAR = "F_PG";
        String F_PG_TYPE = "PaymentGateway";
        String F_PG_ccavenue = "F_PG_ccavenue";
        String F_PNR = "F_PNR";
        String F_PNRID = "pnrid";
        String F_PNR_ID = "PNR_ID";
        String F_PRICE = "Price";
        String F_PURCHASE_EVENT = "Purchase_Event";
        String F_QUANTITY = "Quantity";
        /**
         * This literal is upper case, RETURN_DATE, unlike Return_Date held by Return_Date below.
         */
        String F_RETURN_DATE = "RETURN_DATE";
        String F_REVENUE = "F_Revenue";
        String F_REVIEW_TRAVELLERS_SINGULAR = "F_Review_Travellers";
        String F_SEARCH = "F_Search";
        String F_SEARCH_DATE = "SearchDate";
        String F_START_DATE = "Start_Date";
        String F_TICKETED = "F_Ticketed_BookingSuccess";
        /**
         * The literal is F_Booking_Failure, whatever the identifier suggests.
         */
        String F_TICKETED_BRANCH = "F_Booking_Failure";
        String F_TRANSACTIONID = "transactionId";
        String F_TRAVELLERS = "F_Travellers";
        String F_Ticket_Pending = "F_Ticket_Pending";
        String F_USERTYPE = "User_Type";
        String From_City_Code = "From_City_Code";
        String From_City_Name = "From_City_Name";
        String GOOGLEREFERRER = "googleReferrer";
        String Geo_Country = "Geo_Country";
        String HH_BOOKINGID = "Booking_ID";
        String HOMEVIEWEVENT = "HomeViewEvent";
        String H_Adults = "H_Adults";
        String H_BOOKINGFAILURE_REASON = "Booking Failure reason";
        /**
         * H_BOOKINGID holds H_BookingId and H_BookingID holds H_BookingID. These two keys differ
         * only in the case of the final d.
         */
        String H_BOOKINGID = "H_BookingId";
        String H_BOOKING_FAILURE = "H_Booking_failure";
        /**
         * H_BOOKING_SUCCESS and H_TICKETED both hold H_Ticketed_BookingSuccess.
         */
        String H_BOOKING_SUCCESS = "H_Ticketed_BookingSuccess";
        String H_BookingDate = "Booking_Date";
        String H_BookingID = "H_BookingID";
        String H_CHECKINDATE = "Check_In_Date";
        String H_CHECKOUTDATE = "Check_Out_Date";
        /**
         * H_CURRENCY and H_Currency both hold H_Currency, which differs from CURRENCY's plain
         * "Currency".
         */
        String H_CURRENCY = "H_Currency";
        String H_CheckOutDate = "H_CheckOutDate";
        String H_CheckinDate = "H_CheckinDate";
        String H_Childs = "H_Childs";
        String H_City = "H_City";
        String H_Currency = "H_Currency";
        String H_DOMAIN = "Domain";
        String H_HOME = "H_Home";
        String H_HOTELCITY = "Hotel_City";
        String H_HOTELCODE = "Hotel_Code";
        /**
         * Despite the identifier, the literal is Hotel_ID, equal to Hotel_ID further down.
         * H_HOTELCODE holds Hotel_Code.
         */
        String H_HOTELCODE1 = "Hotel_ID";
        String H_HOTELCOUNTRY = "Hotel_Country";
        String H_HOTELNAME = "Hotel_Name";
        String H_HOTELPRICE = "Price";
        String H_HOTEL_REFERENCE_ID = "Hotel_Reference_ID";
        String H_LANGUAGE = "Language";
        String H_NOOFADULTS = "No_Of_Adults";
        String H_NOOFCHILDREN = "No_Of_Children";
        String H_PAYMENTDONE = "H_Paymentdone";
        String H_PAYMENTFAILURE_CODE = "Payment Failure Code";
        String H_PAYMENTFAILURE_REASON = "Payment Failure Reason";
        /**
         * Three payment-success keys differ only in separators and case: H_PaymentSuccess here,
         * H_Payment_Success, and H_Payment_success for H_PAYMENT_SUCCESS_SINGULAR.
         */
        String H_PAYMENTSUCCESS = "H_PaymentSuccess";
        String H_PAYMENT_FAILURE = "H_Payment_failure";
        String H_PAYMENT_SUCCESS = "H_Payment_Success";
        String H_PAYMENT_SUCCESS_SINGULAR = "H_Payment_success";
        String H_PAY_LATER = "H_Pay_Later";
        String H_PG = "H_PG_";
        String H_PGNAME = "PG_Name";
        String H_PGREFERENCENUMBER = "PG Reference number";
        String H_PG_KNET = "H_PG_Knet";
        String H_PROFILE = "H_Profile";
        String H_PURCHASE = "H_Purchase";
        String H_PURCHASE_EVENT = "Purchase_Event";
        String H_Price = "H_Price";
        String H_ROOMSELECTION = "H_Roomselection";
        String H_Revenue = "H_Revenue";
        String H_RoomCount = "H_RoomCount";
        /**
         * H_RoomNight and H_StayLength both hold Room_Night.
         */
        String H_RoomNight = "Room_Night";
        String H_RoomType = "H_RoomType";
        String H_SEARCH = "H_Search";
        String H_StarRating = "H_StarRating";
        String H_StayLength = "Room_Night";
        String H_TICKETED = "H_Ticketed_BookingSuccess";
        String H_TOTALNUMBEROFGUESTS = "Total_numbers_of_Guests";
        String H_TRAVELLERS = "H_Travellers";
        String H_Ticket_Pending = "H_Ticket_Pending";
        String H_TotPax = "H_TotPax";
        String H_USERTYPE = "User_Type";
        String Hotel_ID = "Hotel_ID";
        String IS_Revenue_event = "is_revenue_event";
        String Infants = "Infants";
        String LANGUAGE = "Language";
        String NEWCUSTOMER = "newCustomer";
        /**
         * The O_ literals contain spaces after their first word. Each must be matched with those
         * spaces intact.
         */
        String O_CAB_LOCATION = "O_Cab Location";
        String O_CHECKIN_DATE = "O_Checkin Date";
        String O_CHECKOUT_DATE = "O_Checkout Date";
        String O_FLIGHT_DATE = "O_Flight Date";
        String O_FLIGHT_FROM = "O_Flight From";
        String O_FLIGHT_LOCATION = "O_Flight Location";
        String O_FLIGHT_SEARCH_BUTTON = "O_ Flight Search Button";
        String O_FLIGHT_TO = "O_Flight To";
        String O_FLIGHT_TO_DATE = "O_Flight To Date";
        String O_FLIGHT_TRIP_TYPE = "O_Flight Trip Type";
        String O_HOTEL_LOCATION = "O_Hotel Location";
        String O_HOTEL_SEARCH_BUTTON = "O_ Hotel Search Button";
        String O_HOTEL_SEARCH_INPUT = "O_Hotel Search Input";
        String O_HOTEL_SEARCH_TYPE = "O_Hotel Search Type";
        String O_LOGIN = "O_ Login";
        String O_PRODUCT_SELECTED = "O_Product Selected";
        String Onward_Date = "Onward_Date";
        String PAYMENTOPTION = "Payment Option";
        String PAYMENT_DONE_TICKET_PENDING = "Payment done_Ticket Pending_";
        String PG_SELECTED_TYPE = "PG_Selected_Type";
        String PICKUPLOCATION = "Pickup location";
        /**
         * PNR_ID holds "PNR ID" with a space. F_PNR_ID is PNR_ID with an underscore, and F_PNRID
         * is lowercase pnrid. These are three distinct keys.
         */
        String PNR_ID = "PNR ID";
        String PRICE = "Price";
        String PRODUCT = "Product";
        String PRODUCTID = "productId";
        String PRODUCT_ID = "Product ID";
        String PROMOCODE = "Promocode";
        String Price = "Price";
        /**
         * Lowercase "quantity" here differs from F_QUANTITY's "Quantity".
         */
        String QUANTITY = "quantity";
        String REHLAT_AUTHORISED = "rehlat_authorised";
        String ROUTE = "Route";
        String Return_Date = "Return_Date";
        String SCHEDULE = "Schedule";
        String SELECTED_PRODUCT = "Selected product ";
        String SIGNIN = "Signin";
        String SIGNUP = "Signup";
        String STARTCHECKOUT = "Start Checkout";
        String STARTDATE = "startDate";
        String TRANSACTIONID = "transactionId";
        String To_City_Code = "To_City_Code";
        String To_City_Name = "To_City_Name";
        String Trip_Type = "Trip_Type";
        String UBID = "UBID";
        String UUID = "UUID";
        String route = "Route";
    }

    /**
     * Literals are mostly spaced title-case phrases such as Flight Home, with camel-case ones such
     * as CabSelected and underscored ones such as F_Transacting_New_Users. CANCEL here is
     * CabConfirmCancel, while EventAction.CANCEL and EventCategory.CANCEL are Cab Confirm Cancel.
     */
    public interface FireBaseKeys {
        String BUS_HOME = "Bus Home";
        String BUS_PASS_DETAILS = "Bus Pass Details";
        String BUS_TICKET_DETAILS = "Bus Ticket Details";
        String CABSELECTED = "CabSelected";
        /**
         * The transacting-user literals follow the pattern letter_Transacting_ plus New or
         * Returning, then _Users. C_ is used for the cab pair here, and F_ and H_ for the flight
         * and hotel pairs.
         */
        String CABS_RETURNINGUSER_NAVIGATE_PAYMENT = "C_Transacting_Returning_Users";
        String CABS_USER_SUCCESSFULLY_NAVIGATE_PAYMENT = "C_Transacting_New_Users";
        String CAB_BOOKED = "Cab Booked";
        String CAB_CONFIRM = "Cab Confirm";
        String CAB_HOME = "Cab Home";
        String CAB_TRIP_COMPLETED = "CabTripCompleted";
        String CAB_TRIP_DETAILS = "Cab Trip Details";
        String CANCEL = "CabConfirmCancel";
        String CAREEMCABS = "CareemCabs";
        String CONFIRMLOCATIONS = "CabConfirmLocations";
        String CONFIRM_LATER = "CabConfirmLater";
        String DEALS = "Deals";
        String DEAL_DETAILS = "Deal Details";
        String DOMAIN = "Domain";
        String DROP = "CabDrop";
        String EMAIL_ID = "Email Id";
        String EXPLORE_HOME = "Explore Home";
        String FIRSTNAME = "FirstName";
        String FLIGHT_HOME = "Flight Home";
        String FLIGHT_PAYMENT_FAIL = "Flight Payment Fail";
        String FLIGHT_PG_SELECTION = "Flight PG Selection";
        String FLIGHT_RETURNINGUSER_NAVIGATE_PAYMENT = "F_Transacting_Returning_Users";
        String FLIGHT_REVIEW_BOOKING = "Flight Review Booking";
        String FLIGHT_SRP = "Flight SRP";
        String FLIGHT_SUCCESS = "Flight Success";
        String FLIGHT_TICKET_FAILED = "Flight Ticket Failed";
        String FLIGHT_TRAVELLER_DETAILS = "Flight Traveller Details";
        String FLIGHT_TRIP_DETAILS = "Flight Trip Details";
        String FLIGHT_USER_SUCCESSFULLY_NAVIGATE_PAYMENT = "F_Transacting_New_Users";
        String FORGOT_PASSWORD = "Forgot Password";
        String HOTEL_CONFIRMATION_PENDING = "Hotel Confirmation Pending";
        String HOTEL_GUEST_DETAILS = "Hotel Guest Details";
        String HOTEL_HOME = "Hotel Home";
        String HOTEL_PAYMENT_FAILED = "Hotel Payment Failed";
        String HOTEL_PG_SELECTION = "Hotel PG Selection";
        String HOTEL_RETURNINGUSER_NAVIGATE_PAYMENT = "H_Transacting_Returning_Users";
        String HOTEL_REVIEW_BOOKING = "Hotel Review Booking";
        String HOTEL_SELECT_ROOM_BEDS = "Hotel Select Room_Beds";
        String HOTEL_SELECT_ROOM_PRO = "Hotel Select Room_Pro";
        String HOTEL_SRP = "Hotel SRP";
        String HOTEL_SUCCESS = "Hotel Success";
        String HOTEL_TRIP_DETAILS = "Hotel Trip Details";
        String HOTEL_USER_SUCCESSFULLY_NAVIGATE_PAYMENT = "H_Transacting_New_Users";
        String LANGUAGE = "Language";
        String LASTNAME = "LastName";
        String LOGIN = "Login";
        String MYRIDES = "CabMyRides";
        String MY_TRIPS = "My Trips";
        String NOTIFICATIONPAGE = "NotificationPage";
        String NOTIFICATIONS = "Notifications";
        String NOTIFICATION_CONVERSION = "Notification_Conversion";
        String PICKUP = "CabPickup";
        String PROFILE = "Profile";
        String PROFILE_EDIT = "Profile Edit";
        String PROMOCODE = "CabPromoCode";
        String PROP_KARAM = "Karam";
        String PROP_KARAMPLUS = "KaramPlus";
        String REFERAL_CODE = "Referal_Code";
        String REFER_AND_EARN = "Refer_and_Earn_Users";
        String SETTINGS = "Settings";
        String SIGNUP = "SignUp";
        String SIGN_IN_WITH_EMAIL = "SignedIn_Users";
        /**
         * SUCCESSFULL_BOOKING_WITH_KARAM is lowercase "karam", while PROP_KARAM is "Karam". The
         * _PLUS form is "karam plus" with a space, and the combined one is Karam_KaramPlus.
         */
        String SUCCESSFULL_BOOKING_WITH_KARAM = "karam";
        String SUCCESSFULL_BOOKING_WITH_KARAM_OR_KARAM_PLUS = "Karam_KaramPlus";
        String SUCCESSFULL_BOOKING_WITH_KARAM_PLUS = "karam plus";
        String SUPPORT_HOME = "Support Home";
        String USER_CLICKS_CAB_ICON = "Cab_Users";
        String USER_CLICKS_EXPLORE_ICON = "Explore_Users";
        String USER_CLICKS_FLIGHT_ICON = "Flight_Users";
        String USER_CLICKS_HOTEL_ICON = "Hotels_Users";
        String WALLET = "Wallet";
    }

    /**
     * Several literals start with a digit, from 1FirstName to 7Signupbutton. Compared as strings
     * they order by that digit, because '1' precedes '2' in character order: 1FirstName sorts
     * before 2LastName, which sorts before 3Email.
     */
    public interface EventLabel {
        String ADDTRAVELLER_DETAILS_BR = "addtravellerdetails_br";
        String BOOKINGID = "Booking ID";
        String BOOKING_AMOUNT = "Booking Amount";
        String CALLSUPPORT = "CallSupport";
        String CHECKOUT = "checkout";
        String CLICKED_CONTINUE = "ClickedContinue";
        String CONFIRMPASSWORD5 = "5ConfirmPassword";
        String CONTINUE_BR1 = "continue_br1";
        String CONTINUE_BR2 = "continue_br2";
        String CONTINUE_TRAVELLER_DETAILS_NO = "continue_traveller_details_no";
        String COUNTRY = "Country";
        String COUPONCODEUSED = "Coupon Code Used";
        String COUPON_CODE_FAILURE = "Couponcode_failure";
        String COUPON_CODE_SUCCESS = "Couponcode_sucess";
        String CREDIT_DEBIT = "credit/debit";
        String CURRENCY = "Currency";
        String DEALS = "Deals";
        String DESCRIPTION = "Description";
        String DOMAIN = "Domain";
        String EDITTRAVELLER_DETAILS_BR = "edittravellerdetails_br";
        String EMAIL3 = "3Email";
        String FAREINCREASE_NO = "fareincrease_no";
        String FAREINCREASE_YES = "fareincrease_yes";
        String FBLOGIN = "FBLogin";
        String FBLOGIN_CANCEL = "FBLoginCancel";
        /**
         * FBLOGIN_FAILURE and GPLUSLOGIN_FAILURE both hold LoginFail. The two _SUCCESS constants
         * both hold LoginSuccess.
         */
        String FBLOGIN_FAILURE = "LoginFail";
        String FBLOGIN_SUCCESS = "LoginSuccess";
        String FEEDBACK = "Feedback";
        String FIRSTNAME = "1FirstName";
        String FLIGHTS = "Flights";
        String FLIGHT_DETAILS_ONEWAY = "flight_details_oneway";
        String FORGOT_PASSWORD = "ForgotPassword";
        String FORT = "fort";
        String GPLUSLOGIN = "GplusLogin";
        String GPLUSLOGIN_CANCEL = "GplusLoginCancel";
        String GPLUSLOGIN_FAILURE = "LoginFail";
        String GPLUSLOGIN_SUCCESS = "LoginSuccess";
        String HEROBANNERDEAL_VIEWED = "heroBannerViewed";
        String ITINERARY_BAGGAGE_DETAILS = "itinerary_baggage_details";
        String ITINERARY_CANCELLATION_DETAILS = "itinerary_cancellation_details";
        String ITINERARY_DATECHANGE_DETAILS = "itinerary_datechange_details";
        String ITINERARY_FARE_DETAILS = "itinerary_fare_details";
        String KNET = "knet";
        String LANG_SELECTED = "Selected";
        String LASTNAME = "2LastName";
        String LAYOVER_ONWARD = "layover_onward";
        String LAYOVER_RETURN = "layover_return";
        String LOGIN_SELECT = "Loginselect";
        String LOGIN_SELECT_CANCEL = "LoginselectCancel";
        /**
         * LOGIN_SELECT_FAILURE and LOGIN_SELECT_SUCCESS both hold EmailID, so a logged value of
         * EmailID matches either.
         */
        String LOGIN_SELECT_FAILURE = "EmailID";
        String LOGIN_SELECT_SUCCESS = "EmailID";
        String LOGIN_SUBMIT = "LoginSubmit";
        String LOGOUT = "Logout";
        String MENU_SELECTED = "MenuSelected";
        String MYPROFILE = "MyProfile";
        String MYTRIPS = "MyTrips";
        String MYWALLET = "MyWallet";
        String NORMALDEALBANNER_VIEWED = "normalDealBannerViewed";
        String PASSWORD = "Password";
        String PASSWORD4 = "4Password";
        String PAYMENTFAIL = "PaymentFail";
        String PAYMENTSUCCESS = "PaymentSuccess";
        String PAYMENT_EXPRESS_CARE = "payment_express_care";
        /**
         * payment_fail here differs from PAYMENTFAIL's PaymentFail. Likewise TICKET_FAIL's
         * ticketing_fail differs from TICKETINGFAIL's TicketingFail.
         */
        String PAYMENT_FAIL = "payment_fail";
        String PAYMENT_FAIL_TRY_AGAIN = "payment_fail_tryagain";
        String PAYMENT_SUCCESS_ADD_CALENDAR = "payment_success_add_calendar";
        String PAYMENT_SUCCESS_MYBOOKING = "payment_success_mybookings";
        String PAYMENT_SUCCESS_RATEUS = "payment_success_rateus";
        String RATEUS = "RateUs";
        String REFER_EARN = "Refer_Earn";
        String REGISTRATION_FAILURE = "Failure";
        String REGISTRATION_SUCCESS = "Success";
        String REHLATLOGIN = "RehlatLogin";
        String ROUTE = "Route";
        String SIGNUPBUTTON6 = "6Signupbutton";
        String SIGNUPBUTTON7 = "7Signupbutton";
        String SIGNUP_SELECT = "SignupSelect";
        String SKIP = "skip";
        String TICKETINGFAIL = "TicketingFail";
        String TICKETINGPENDING = "TicketingPending";
        String TICKETINGSUCCESS = "TicketingSuccess";
        String TICKET_FAIL = "ticketing_fail";
        String TIMEOFNOTIFICATION = "Time of notification";
        String TIMEOFPURCHASE = "Time of purchase";
        String TITLE = "Title";
        String UPDATE = "update";
        String UPDATE_MAYBELATER = "updateMayBeLater";
    }

    /**
     * Several identifier and value pairs here recur unchanged in EventLabel, such as
     * FAREINCREASE_NO, SKIP and PAYMENT_SUCCESS_MYBOOKING. Others share an identifier but not a
     * value: PAYMENT_SUCCESS_ADD_CALENDAR starts with a capital P here but a lowercase p in
     * EventLabel.
     */
    public interface EventAction {
        String ACCEPTANCE_BR1 = "acceptance_br1";
        String ACCEPTANCE_BR2 = "acceptance_br2";
        /**
         * Booking Failed_ and Booking Success_ end in an underscore and match EventCategory's
         * BOOKING_FAILED and BOOKING_SUCCESS exactly.
         */
        String BOOKING_FAILED = "Booking Failed_";
        String BOOKING_STATUS_RESPONSE = "Booking_Status_Response";
        String BOOKING_SUCCESS = "Booking Success_";
        String CABSELECTED = "CabSelected";
        String CABSICON = "Cabs_Icon";
        String CAB_TRIP_COMPLETED = "Cab Trip Completed";
        String CANCEL = "Cab Confirm Cancel";
        String CANCELLATION = "Cancellation";
        String CARDS = "Cards-";
        String CCAVENUE = "CCAvenue";
        String CONFIRMLOCATIONS = "Cab ConfirmLocations";
        String CONFIRM_LATER = "Cab Confirm Later";
        String CONFIRM_PASSWORD = "ConfirmPassword";
        String CONTACT_INFO = "ContactInfo";
        String CONTINUE = "Continue";
        String CONTINUE_BOOKING = "ContinueBooking";
        String CONTINUE_TO_PAYMENT_OPTION = "Continue to Payment Options";
        String CONTINUE_TRAVELLER_DETAILS_NO = "continue_traveller_details_no";
        String COUPON = "Coupon";
        String COUPON_APPLY = "CouponApply";
        String COUPON_CODE = "Couponcode";
        String CREDIT_DEBIT = "credit/debit";
        String CURRENCY = "Currency";
        /**
         * Three A/B pairs differ only in their last letter: DeviceBackVersionA/B,
         * OnboardingVersionA/B and SideArrowVersionA/B. They sit alongside the plain DeviceBack
         * and SideArrowIcon.
         */
        String DEVICEBACK = "DeviceBack";
        String DEVICEBACKVERSIONA = "DeviceBackVersionA";
        String DEVICEBACKVERSIONB = "DeviceBackVersionB";
        String DROP = "CabDrop";
        String EDITTRAVELLER_DETAILS_BR = "edittravellerdetails_br";
        String EMAIL = "Email";
        String EMAIL_BR = "email_br";
        String FAREDIFFERENCE = "faredifference";
        String FAREINCREASE_AMOUNT = "fareincrease_amount";
        String FAREINCREASE_NO = "fareincrease_no";
        String FAREINCREASE_YES = "fareincrease_yes";
        String FBLOGIN = "FBLogin";
        String FBLOGIN2 = "FBLogin2";
        /**
         * FILTER_AIRLINE's "Airline" equals BranchIoKeys.AIRLINE and
         * FireBaseEventKey.DC_FLIGHT_AIRLINE. FILTER_STOPS's "Stops" equals
         * FireBaseEventKey.STOPS.
         */
        String FILTER_AIRLINE = "Airline";
        String FILTER_DEPARTURE_TIME = "DepartueTime";
        String FILTER_PRICE_RANGE = "PriceRange";
        String FILTER_STOPS = "Stops";
        String FIRST_NAME = "FirstName";
        String FITERS_ONEWAY = "filters_oneway_stops";
        String FITERS_TWOWAY = "filters_twoway_stops";
        String FLIGHTICON = "Flight_Icon";
        String FLIGHTS = "Flights";
        String FLIGHT_BANK_OFFER_APPLIED = "BankOfferApplied";
        String FLIGHT_DETAILS = "flight_details";
        String FLIGHT_DETAILS_MOREOPTIONS = "flight_details_moreoptions";
        String FORGOT_PASSWORD = "ForgotPassword";
        String GPLUSLOGIN = "GplusLogin";
        String GPLUSLOGIN2 = "GplusLogin2";
        String HEROBANNERDEAL_CLICKED = "heroBannerClicked";
        String HOTELSICON = "Hotels_Icon";
        String ITINERARY_DETAILS = "itinerary_details";
        String KARAMBANNER = "Karam_Banner";
        String KARAM_WALLET = "KaramWallet";
        String KNET = "Knet";
        String LANGUAGE = "Language";
        String LAST_NAME = "LastName";
        String LAYOVER = "layover";
        String LOGIN2 = "Login2";
        String LOGIN_SELECT = "Loginselect";
        String MAINDEAL = "Main Deal";
        String MENU = "Menu";
        String MYRIDES = "Cab MyRides";
        String NAME_OF_PAYMENT_OPTION_SELECTED = "NameofPaymentOptionSelected";
        String NAVIGATIONMENU = "NavigationMenu";
        String NORMALDEALBANNER_CLICKED = "normalDealBannerClicked";
        String NOTIFICATION_CONVERSION_ACTION = "Purchase";
        String ONBOARDVERSIONA = "OnboardingVersionA";
        String ONBOARDVERSIONB = "OnboardingVersionB";
        String ONEWAY = "Oneway";
        String ONLINE_CHECKIN = "OnlineCheckin";
        String OTHERDEALS = "Other Deals";
        String PASSWORD = "Password";
        String PAYMENTMOREDETAILS = "PaymentMoreDetails";
        String PAYMENT_STATUS_RESPONSE = "Payment_Status_Response";
        String PAYMENT_SUCCESS_ADD_CALENDAR = "Payment_success_add_calendar";
        String PAYMENT_SUCCESS_MYBOOKING = "payment_success_mybookings";
        String PAYMENT_SUCCESS_RATEUS = "payment_success_rateus";
        String PAYNOW = "PayNow";
        String PHONE = "Phone";
        String PHONE_BR = "phone_br";
        String PICKUP = "CabPickup";
        String PLAYSTORE_EMAILIDS_ACTION = "Playstore Related EmailIds";
        String PNRID = "PNRID";
        String PROMOCODE = "CabPromoCode";
        String REFERBANNER = "Refer_Banner";
        String REHLATLOGIN = "RehlatLogin";
        String REHLATPG_CHECKING = "rehlatpg_checking";
        String REHLAT_PG_PAMENT_OPTION = "RehlatPGContactInfo";
        String RESULT_X = "Results-X";
        String ROUND_TRIP = "Roundtrip";
        String SEARCH = "Search";
        String SEARCHDESTINATION = "Search Destination";
        String SEARCH_INFO = "SearchInfo";
        String SELECTED_FLIGHT = "Selected Flight";
        String SELECTED_FLIGHT_BAGGAGE_INSURANCE = "BaggageInsurance";
        String SELECTED_FLIGHT_CONTINUE_TO_CONTACT_INFO = "Continue to Contact Info";
        String SELECTED_FLIGHT_EXTRABAGGage = "ExtraBaggage";
        String SELECTED_FLIGHT_FARE_JUMP = "FairJump";
        /**
         * Shares itinerary_details with ITINERARY_DETAILS above.
         */
        String SELECTED_FLIGHT_ITINERARY_DETAILS = "itinerary_details";
        String SELECTED_FLIGHT_SOLDOUT = "Soldout";
        String SIDEARROWICON = "SideArrowIcon";
        String SIDEARROWVERSIONA = "SideArrowVersionA";
        String SIDEARROWVERSIONB = "SideArrowVersionB";
        String SIGNUP_BUTTON = "Signupbutton";
        String SIGNUP_SELECT = "Signupselect";
        String SIGNUP_SUCCESS = "SignupSuccess";
        String SKIP = "skip";
        String SOLDOUT = "soldout";
        /**
         * The literal is FilterSRP, whatever the identifier suggests.
         */
        String SORTBY = "FilterSRP";
        String SUBMIT_SELECTED = "SubmitSelected";
        String TIMECHANFE_YES = "TimeChange_yes";
        String TIMECHANGE_NO = "TimeChange_no";
        String TRAVELLERINFO_SAVED = "TravellerInfo_Saved";
        /**
         * The literal addtravellerdetails_br equals EventLabel.ADDTRAVELLER_DETAILS_BR, not a
         * traveller_details_br string.
         */
        String TRAVELLER_DETAILS_BR = "addtravellerdetails_br";
        String TRAVELLER_INFO = "TravellerInfo";
        String TRIPDETAIL = "TripDetail";
        String UPDATE_CLICKED = "updateClicked";
        String UPDATE_MAYBELATER_CLICKED = "updateMayBeLaterClicked";
        String VERSION_CODE = "version_code";
    }

    /**
     * Shares several identifier and value pairs with EventAction, including CABSELECTED, DROP,
     * PICKUP, PROMOCODE, REHLATPG_CHECKING and VERSION_CODE. MYTRIPS here is mytrips, while
     * EventLabel.MYTRIPS is MyTrips. PNRID here is pnrid, while EventAction.PNRID is PNRID.
     */
    public interface EventCategory {
        String APP_UPDATE = "appupdate";
        /**
         * Three flight categories look alike but differ: Flight_Booking Review here has a space,
         * FLIGHT_BOOKING_REVIEW is Flight_BookingReview, and FLIGHT is Flights_Home.
         */
        String BOOKING = "Flight_Booking Review";
        String BOOKING_FAILED = "Booking Failed_";
        String BOOKING_SUCCESS = "Booking Success_";
        String CABSELECTED = "CabSelected";
        String CAB_TRIP_COMPLETED = "Cab Trip Completed";
        String CANCEL = "Cab Confirm Cancel";
        String CAREEMCABS = "CareemCabs";
        String CONFIRMLOCATIONS = "Cab ConfirmLocations";
        String CONFIRM_LATER = "Cab Confirm Later";
        String DROP = "CabDrop";
        String FLIGHT = "Flights_Home";
        String FLIGHTS_PAYMENT_OPTIONS = "Flights_PaymentOptions";
        String FLIGHTS_PAYMENT_RESPONSE = "Flights_Payment_Response";
        String FLIGHT_BOOKING_REVIEW = "Flight_BookingReview";
        String FLIGHT_CONTACT_INFO = "Flights_ContactInfo";
        String FLIGHT_FILTERS = "Flight_Filters";
        String FLIGHT_ONEWAY = "Flight_oneway";
        String FLIGHT_TWOWAY = "Flight_twoway";
        String FORGOT_PASSWORD = "Forgotpassword";
        String HEROBANNERDEAL = "heroBanner";
        String HOME = "Home";
        String HOME_NEW = "Home_New";
        String LANDING = "Landing";
        String LAYOVER = "layover";
        String LOGIN = "Login";
        String MYRIDES = "Cab MyRides";
        String MYTRIPS = "mytrips";
        String NORMALDEALBANNER = "normalDealBanner";
        /**
         * The two click-conversion literals append _Flight and _Hotel to Notification_Conversion.
         * That base equals NOTIFICATION_CONVERSION here and in FireBaseKeys.
         */
        String NOTIFICATION_CLICK_CONVERSION_FLIGHT = "Notification_Conversion_Flight";
        String NOTIFICATION_CLICK_CONVERSION_HOTEL = "Notification_Conversion_Hotel";
        String NOTIFICATION_CONVERSION = "Notification_Conversion";
        /**
         * ONBOARDINGNEW and ONBOARDING_NEW both hold Onboarding_New.
         */
        String ONBOARDINGNEW = "Onboarding_New";
        String ONBOARDING_NEW = "Onboarding_New";
        String PAYMENT = "Payments";
        String PAYMENT_FAIL = "payment_fail";
        String PAYMENT_SUCCESS = "payment_success";
        String PICKUP = "CabPickup";
        String PLAYSTORE_EMAILIDS = "Playstore Related EmailIds";
        String PNRID = "pnrid";
        String PROMOCODE = "CabPromoCode";
        String REHLATPG_CHECKING = "rehlatpg_checking";
        String RESULTS = "Flight_Results";
        String SIGNUP = "Signup";
        String TRAVELLER = "TraveLler";
        String TRAVELLERINFO = "Traveller Info";
        String VERSION_CODE = "version_code";
    }

    /**
     * Screen identifiers, mostly camel case. NO_RESULTS_SCREEN holds NoFlightsFound_oneway, with a
     * _twoway sibling. TRIP_DETAIL shares TripDetail with EventAction.TRIPDETAIL.
     */
    public interface PageId {
        String ADULT_PROFILE = "AdultProfile";
        /**
         * Bookingreview is one word with a lowercase r, unlike BookingReviewScreen1 and
         * BookingReviewScreen2, which capitalise Review and append a digit.
         */
        String BOOKING_REVIEW = "Bookingreview";
        String BOOKING_REVIEW_SCREEN1 = "BookingReviewScreen1";
        String BOOKING_REVIEW_SCREEN2 = "BookingReviewScreen2";
        String CALL_SUPPORT_SCREEN = "CallSupportScreen";
        String CHILD_PROFILE = "ChildProfile";
        String DEALS_SCREEN = "DealsScreen";
        String FEED_BACK_SCREEN = "FeedbackScreen";
        String FLIGHT_SEARCH = "FlightSearch";
        /**
         * This literal contains a space, "ForgotPassword Screen", unlike the unspaced ids around
         * it.
         */
        String FORGOT_PASSWORD_SCREEN = "ForgotPassword Screen";
        String FORT_PAYMENT_SCREEN = "FortpaymentSceen";
        String HOME_SCREEN = "HomeScreen";
        /**
         * Infantprofile uses a lowercase p, while AdultProfile and ChildProfile capitalise it, so
         * the three differ in more than the first word.
         */
        String INFANT_PROFILE = "Infantprofile";
        String LANDING_SCREEN = "LandingScreen";
        String LOGIN_SCREEN = "Loginscreen";
        String MY_TRIP_SCREEN = "MytripScreen";
        String NO_RESULTS_SCREEN = "NoFlightsFound_oneway";
        String NO_RESULTS_SCREEN_TWOWAY = "NoFlightsFound_twoway";
        String PAYMENT_FAILED_SCREEN = "PaymentFailedScreen";
        String PAYMENT_SCREEN = "PaymentScreen";
        String PAYMENT_SUCCESS_SCREEN = "PaymentSuccessScreen";
        String RATE_US_SCREEN = "RateUSScreen";
        String RESULTS_SCREEN = "ResultsScreen";
        String SIGNUP_SCREEN = "SignupScreen";
        String SPLASH_SCREEN = "SplashScreen";
        String TICKET_SUCCESS_SCREEN = "TicketSuccessScreen";
        String TRAVELLER_DETAILS = "Travellerdetails";
        String TRIP_DETAIL = "TripDetail";
    }
}
