/*
 * Holds fixed label strings grouped into nested singleton objects. In every group but the last,
 * the first constant spells a name for the group and the rest spell attribute labels for other
 * code to read. Groups repeat the same label text as separate constants instead of sharing one, so
 * editing a value in one object leaves matching labels elsewhere unchanged. Two spellings coexist,
 * spaced ("Number of Adults") and underscored ("No_Of_Adults"), and RoomTypeSelected carries both.
 * No methods link the groups, but the var entries are shared mutable state that any caller can
 * reassign.
 */
package com.app.rehlat.hotels.common.utils

/**
 * The nested objects are not inner, so each one is a process-wide singleton reached through the
 * class name, as in HotelsWebengageKeys.HotelSearch.H_SEARCH, and no instance of this class is
 * ever needed. The members are plain val properties rather than const val, so they cannot be used
 * where Kotlin demands compile-time constants, such as annotation arguments. Java callers reach
 * them through each object's INSTANCE getter.
 */
class HotelsWebengageKeys {
    //--------------Search Hotel----------------------
    object SearchHotel {
        val SEARCHHOTEL = "Search Hotel"
        val URL = "URL"
        val NUMBEROFADULTS = "Number of Adults"
        val NUMBEROFCHILDREN = "Number of Children"
        val NUMBEROFTRAVELERS = "Number of Travelers"
        val NUMBEROFROOMS = "Number of Rooms"
        val CHECKOUTDATE = "Check-Out Date"
        val CHECKINDATE = "Check-In Date"
        val DESTINATIONCITY = "Destination City"
        val DESTINATIONCOUNTRY = "Destination Country"
        val SEARCHEDDATE = "Searched Date"
        val LENGTHOFTRAVELINNIGHTS = "Length of Travel In Nights"

    }



    /**
     * The group name has no space ("HotelSelected") while most labels here keep spaces. HOTELNAME
     * and PROPERTYTYPE also drop the space that HOTELBRAND keeps, so no single spelling rule
     * covers this object.
     */
    object HotelSelected{
        val HOTELSELECTED = "HotelSelected"
        val HOTELBRAND = "Hotel Brand"
        val DESTINATIONCITY = "Destination City"
        val LENGTHOFTRAVELINNIGHTS = "Length of Travel In Nights"
        val CHECKINDATE = "Check-In Date"
        val CHECKOUTDATE = "Check-Out Date"
        val DESTINATIONCOUNTRY = "Destination Country"
        val HOTELNAME = "HotelName"
        val NUMBEROFROOMS = "Number of Rooms"
        val STARRATING = "Star Rating"
        val NUMBEROFTRAVELERS = "Number of Travelers"
        val NUMBEROFADULTS = "Number of Adults"
        val NUMBEROFCHILDREN = "Number of Children"
        val ROOMTYPE = "Room Type"
        val PURCHASEPRICE = "Purchase Price"
        val PURCHASECURRENCY = "Purchase Currency"
        val PROPERTYTYPE = "PropertyType"
    }



    /**
     * Pairs such as NUMBEROFADULTS/NO_OF_ADULTS, STARRATING/STAR_RATING and
     * CHECKINDATE/CHECK_IN_DATE hold different strings. A caller must pick the one the consuming
     * side matches, and changing one leaves its twin as it was.
     */
    object RoomTypeSelected{
        val ROOMTYPESELECTED = "RoomTypeSelected"
        val HOTELBRAND = "Hotel Brand"
        val DESTINATIONCITY = "Destination City"
        val PURCHASECURRENCY = "Purchase Currency"
        val LENGTHOFTRAVELINNIGHTS = "Length of Travel In Nights"
        val CHECKINDATE = "Check-In Date"
        val CHECKOUTDATE = "Check-Out Date"
        val DESTINATIONCOUNTRY = "Destination Country"
        val PURCHASEPRICE = "Purchase Price"
        val HOTELPROPERTY = "Hotel Property"
        val NUMBEROFROOMS = "Number of Rooms"
        val STARRATING = "Star Rating"
        val NUMBEROFTRAVELERS = "Number of Travelers"
        val NUMBEROFADULTS = "Number of Adults"
        val NO_OF_ADULTS = "No_Of_Adults"
        val NO_OF_CHILDREN = "No_Of_Children"
        val NUMBEROFCHILDREN = "Number of Children"
        val HOMEHOTEL = "Home Hotel"
        val ROOMTYPE = "Room Type"
        val CANCELLATIONFREE = "Cancellation Free"
        val BREAKFAST = "Break Fast"
        val REFUNDABLE = "Refundable"
        val PROPERTYTYPE = "PropertyType"
        val STAR_RATING = "Star_Rating"
        val CANCELLATION_TYPE = "Cancellation_Type"
        val CHECK_IN_DATE = "Check_In_Date"
        val CHECK_OUT_DATE = "Check_Out_Date"
        /**
         * This value follows the H_ prefix style of H_SEARCH and H_SRP, not the style of this
         * object's own name string in ROOMTYPESELECTED.
         */
        val HOTELROOMSELECTION = "H_Room_Selection"
        val TOTAL_NUMBERS_OF_GUEST = "Total_numbers_of_Guest"
        val SELECTED_ROOM_PRICE = "Selected_Room_Price"
        val SRP_BASE_PRICE = "SRP_Base_Price"
        val RESPONSE_TIME = "Response_Time"
    }

    object CouponApplied{
        val COUPONAPPLIED = "Coupon Applied"
        val COUPONCODE = "Coupon code"
        val COUPONSTATUS = "Coupon status"
        /**
         * "SearchDate" here and SearchHotel.SEARCHEDDATE ("Searched Date") are distinct strings,
         * so exact matching treats them as unrelated labels.
         */
        val SEARCHDATE = "SearchDate"
    }

    /**
     * The group-name constant is written in mixed case as HotelCart1, and the trailing digit is
     * part of its string value too.
     */
    object HotelCart{
        val HotelCart1 = "HotelCart1"
        val FIRSTNAME = "First Name"
        val LASTNAME = "Last Name"
        val GENDER = "Gender"
        val EMAILADDRESS = "EmailAddress"
        val CONTACTNUMBER = "Contact Number"
        val ROOMERADDON = "RoomerAddon"
    }


    object PaymentInformation{
        val PAYMENTINFORMATION = "Payment Information"
        val PAYMENTTYPE = "Payment Type"
        val PGAMOUNT = "PG Amount"
        val PGCURRENCY = "PG Currency"
    }


    /**
     * PAYMENTSTATUSEVENT ("PaymentStatus") and PAYMENTSTATUS ("Payment Status") differ only by a
     * space, so swapping them changes which label is emitted without any compile error.
     */
    object PaymentStatus{
        val PAYMENTSTATUSEVENT = "PaymentStatus"
        val PGSELECTED = "PG Selected"
        val PAYMENTSTATUS = "Payment Status"
        val PAYMENTID = "Payment ID"
        val PGBIN = "PGBIN"
    }


    object HotelTicketStatus{
        val HOTELTICKETSTATUS = "HotelTicketStatus"
        val HOTELBRAND = "Hotel Brand"
        val DESTINATIONCITY = "Destination City"
        val ROOMTYPE = "Room Type"
        val PURCHASECURRENCY = "Purchase Currency"
        val LENGTHOFTRAVELINNIGHTS = "Length of Travel In Nights"
        val CHECKINDATE = "Check-In Date"
        val CHECKOUTDATE = "Check-Out Date"
        val DESTINATIONCOUNTRY = "Destination Country"
        val PURCHASEPRICE = "Purchase Price"
        val HOTELPROPERTY = "Hotel Property"
        val NUMBEROFROOMS = "Number of Rooms"
        val STARRATING = "Star Rating"
        val HOMEHOTEL = "Home Hotel"
        val NUMBEROFTRAVELERS = "Number of Travelers"
        val NUMBEROFADULTS = "Number of Adults"
        val NUMBEROFCHILDREN = "Number of Children"
        val BOOKINGSTATUS = "Booking status"
        val BOOKINGID = "Booking ID"
    }



    /**
     * Apart from the first constant, the key set matches HotelTicketStatus entry for entry with
     * identical values. Each value is still a separate copy, so a label edited in one object must
     * be edited in the other to keep them equal.
     */
    object HotelTicketSuccess{
        val HOTELTICKETSUCCESS = "HotelTicketSuccess"
        val HOTELBRAND = "Hotel Brand"
        val DESTINATIONCITY = "Destination City"
        val ROOMTYPE = "Room Type"
        val PURCHASECURRENCY = "Purchase Currency"
        val LENGTHOFTRAVELINNIGHTS = "Length of Travel In Nights"
        val CHECKINDATE = "Check-In Date"
        val CHECKOUTDATE = "Check-Out Date"
        val DESTINATIONCOUNTRY = "Destination Country"
        val PURCHASEPRICE = "Purchase Price"
        val HOTELPROPERTY = "Hotel Property"
        val NUMBEROFROOMS = "Number of Rooms"
        val STARRATING = "Star Rating"
        val HOMEHOTEL = "Home Hotel"
        val NUMBEROFTRAVELERS = "Number of Travelers"
        val NUMBEROFADULTS = "Number of Adults"
        val NUMBEROFCHILDREN = "Number of Children"
        val BOOKINGSTATUS = "Booking status"
        val BOOKINGID = "Booking ID"
    }


    //Hotels Icon Home Screen
    object HotelIconHome {
        /**
         * From this object on, labels use the underscored spelling. This group differs from
         * HotelIconOnboarding only by USER_TYPE.
         */
        val HOTEL_ICON_HOME_SCREEN = "Hotel_Icon_Home_Screen"
        val DOMAIN ="Domain"
        val LANGUAGE ="Language"
        val USER_TYPE="User_Type"
        val CURRENCY="Currency"
    }

    // Hotels Icon Onboarding
    object HotelIconOnboarding {
        val HOTEL_ICON_ONBOARDING = "Hotel_Icon_Onboarding"
        val DOMAIN ="Domain"
        val LANGUAGE ="Language"
        val CURRENCY="Currency"
    }

    //Hotels Search
    object HotelSearch {
        val H_SEARCH = "H_Search"
        val DESTINATION = "Destination"
        val HOTEL_CITY = "Hotel_City"
        val DESTINATION_TYPE = "Destination_Type"
        val CHECK_IN_DATE = "Check_In_Date"
        val CHECK_OUT_DATE = "Check_Out_Date"
        val STAY_LENGTH="Stay_Length"
        /**
         * The value "No_of_Rooms" has a lower-case "of", while NO_OF_ADULTS and NO_OF_CHILDREN use
         * "No_Of_". Exact string comparison treats that difference as significant.
         */
        val NO_OF_ROOMS = "No_of_Rooms"
        val TOTAL_NUMBERS_OF_GUEST = "Total_numbers_of_Guest"
        val NO_OF_ADULTS="No_Of_Adults"
        val NO_OF_CHILDREN = "No_Of_Children"
    }

    //HotelsSrp
    object HotelsSrp {
        val H_SRP = "H_SRP"
        val DESTINATION = "Destination"
        val DESTINATION_TYPE = "Destination_Type"
        val CHECK_IN_DATE = "Check_In_Date"
        val CHECK_OUT_DATE = "Check_Out_Date"
        val STAY_LENGTH="Stay_Length"
        val NO_OF_ROOMS = "No_of_Rooms"
        val HOTEL_CITY="Hotel_City"
        val HOTEL_COUNTRY = "Hotel_Country"
        val TOTAL_NUMBERS_OF_GUEST = "Total_numbers_of_Guest"
        val NO_OF_ADULTS="No_Of_Adults"
        val NO_OF_CHILDREN = "No_Of_Children"
        val TOTAL_NUMBER_OF_HOTELS_FOUND= "Total_Number_Of_Hotels_Found"
        val TOTAL_NUMBER_OF_HOTELS_WITH_RATES ="Total_Number_Of_Hotels_With_Rates"
        val LOWEST_PRICE = "Lowest_Price"

    }

    //Hotel Profile Screen
    object HotelProfile {
        /**
         * SRP_BASE_PRICE and PROFILE_BASE_PRICE are kept as separate labels, and SOLD_OUT's value
         * is written as one word, "Soldout".
         */
        val H_PROFILE = "H_Profile"
        val HOTEL_NAME = "Hotel_Name"
        val HOTEL_CODE = "Hotel_Code"
        val CHECK_IN_DATE = "Check_In_Date"
        val CHECK_OUT_DATE = "Check_Out_Date"
        val STAY_LENGTH="Stay_Length"
        val NO_OF_ROOMS = "No_of_Rooms"
        val TOTAL_NUMBERS_OF_GUEST = "Total_numbers_of_Guest"
        val NO_OF_ADULTS="No_Of_Adults"
        val NO_OF_CHILDREN = "No_Of_Children"
        val RESPONSE_TIME = "Response_Time"
        val HOTEL_CITY = "Hotel_City"
        val HOTEL_COUNTRY = "Hotel_Country"
        val SRP_BASE_PRICE = "SRP_Base_Price"
        val PROFILE_BASE_PRICE = "Profile_Base_Price"
        val STAR_RATING="Star_Rating"
        val REVIEW_RATING = "Review_Rating"
        val LANGUAGE="Language"
        val SOLD_OUT = "Soldout"

    }

    //Hotel Booking Summary Page
    object HotelBookingSummary {
        val H_BOOKING_SUMMARY ="H_Booking_Summary"
        val HOTEL_NAME = "Hotel_Name"
        val HOTEL_CODE = "Hotel_Code"
        val CHECK_IN_DATE = "Check_In_Date"
        val CHECK_OUT_DATE = "Check_Out_Date"
        val STAY_LENGTH = "Stay_Length"
        val HOTEL_CITY = "Hotel_City"
        val HOTEL_COUNTRY = "Hotel_Country"
        val SRP_BASE_PRICE = "SRP_Base_Price"
        val STAR_RATING="Star_Rating"
        val REVIEW_RATING = "Review_Rating"
        val TOTAL_NUMBERS_OF_GUEST = "Total_numbers_of_Guest"
        val NO_OF_ADULTS="No_Of_Adults"
        val NO_OF_CHILDREN = "No_Of_Children"
        val RESPONSE_TIME = "Response_Time"
        /**
         * ROOM_SELECTED_R1, FARE_DIFFERENCE, USER_ACTION and SOLDOUT_SELECT_ROOMS are var, so any
         * code may reassign them at runtime. Because the object is a singleton, a new value is
         * seen by every later reader in the process until it is set again.
         */
        var ROOM_SELECTED_R1="Room_Selected_R1"
        val PRICE = "Price"
        val UPFDATED_ROOM_PRICE = "Updated_Room_Price"
        val POLICY_CHANGE = "Policy_Change"
        val CANCELLATION_TYPE = "Cancellation_Type"
        var FARE_DIFFERENCE = "Fare_Difference"
        var USER_ACTION ="User_Action"
        val PRICE_JUMP_SELECT_ROOMS="Price_Jump_Select_Rooms"
        var SOLDOUT_SELECT_ROOMS ="Soldout_Select_Rooms"
        val NO_OF_ROOMS = "No_of_Rooms"
    }


    //Hotels Traveller Details Screen
    object HotelTravellerDetails {
        val H_TRAVELLER_DETAILS = "H_Traveller_details"
        val HOTEL_NAME = "Hotel_Name"
        val HOTEL_CODE = "Hotel_Code"
        val CHECK_IN_DATE = "Check_In_Date"
        val CHECK_OUT_DATE = "Check_Out_Date"
        val STAY_LENGTH="Stay_Length"
        val NO_OF_ROOMS = "No_of_Rooms"
        val HOTEL_CITY = "Hotel_City"
        val HOTEL_COUNTRY = "Hotel_Country"
        val TOTAL_NUMBERS_OF_GUEST = "Total_numbers_of_Guest"
        val NO_OF_ADULTS="No_Of_Adults"
        val NO_OF_CHILDREN = "No_Of_Children"
        val COUPON_CODE ="Coupon_Code"
        val EMAIL_ADDRESS="Email_Address"
        val NAME = "Name"
        val MOBILE_NUMBER = "Mobile_Number"
        val COUPON_APPLIED = "Coupon_Applied"
        val COUPON_CODE_RESPONSE = "Coupon_Code_Response"
        /**
         * These var entries are separate properties from the same-named ones in
         * HotelBookingSummary, so reassigning one object's copy does not change the other's.
         */
        var ROOM_SELECTED_R1 = "Room_Selected_R1"
        val FINAL_PRICE = "Final_Price"
        val GENDER = "Gender"
        val BOOKING_ID = "Booking_ID"
        val PAX_MOBILE_NUMBER = "Pax_Mobile_Number"
        var SOLDOUT_SELECT_ROOMS = "Soldout_Select_Rooms"
        var USER_ACTION="User_Action"
    }


    //Hotel Pay Securely Screen
    object HotelPaySecurely {
        val H_PAY_SECURELY = "H_Pay_securely"
        val HOTEL_NAME = "Hotel_Name"
        val HOTEL_CODE = "Hotel_Code"
        val CHECK_IN_DATE = "Check_In_Date"
        val CHECK_OUT_DATE = "Check_Out_Date"
        val STAY_LENGTH="Stay_Length"
        val NO_OF_ROOMS = "No_of_Rooms"
        val HOTEL_CITY = "Hotel_City"
        val HOTEL_COUNTRY = "Hotel_Country"
        val TOTAL_NUMBERS_OF_GUEST = "Total_numbers_of_Guest"
        val NO_OF_ADULTS="No_Of_Adults"
        val NO_OF_CHILDREN = "No_Of_Children"
        val COUPON_CODE ="Coupon_Code"
        val BOOKING_ID="Booking_ID"
        val PG_SELECTED = "PG_Selected"
        val FINAL_PG_AMOUNT = "Final_PG_Amount"
        var ROOM_SELECTED_R1 = "Room_Selected_R1"
    }


    //Hotel Payment Failure
    object HotelPaymentFailure {
        val H_PAYMENT_FAILURE = "H_Payment_failure"
        val HOTEL_NAME = "Hotel_Name"
        val HOTEL_CODE = "Hotel_Code"
        val CHECK_IN_DATE = "Check_In_Date"
        val CHECK_OUT_DATE = "Check_Out_Date"
        val TOTAL_NUMBERS_OF_GUEST = "Total_numbers_of_Guest"
        val NO_OF_ADULTS="No_Of_Adults"
        val NO_OF_CHILDREN = "No_Of_Children"
        val HOTEL_CITY = "Hotel_City"
        val HOTEL_COUNTRY = "Hotel_Country"
        val BOOKING_ID="Booking_ID"
        val PRICE="Price"
        /**
         * This var, like ROOM_SELECTED_R1 in the other objects, is a distinct property per object
         * even though all of them start with the same text.
         */
        var ROOM_SELECTED_R1 = "Room_Selected_R1"
        val PAYMENT_FAILURE_REASON = "Payment_Failure_Reason"
        val PAYMENT_FAILURE_CODE = "Payment_Failure_Code"
        val PG_NAME = "PG_Name"
        val PG_SELECTED = "PG_Selected"
        val PG_REFERENCE_NUMBER = "PG_Reference_Number"
        val FINAL_PG_AMOUNT = "Final_PG_Amount"
        val NO_OF_ROOMS = "No_of_Rooms"
        val STAY_LENGTH = "Stay_Length"
    }

    //Hotel Booking Failure
    object HotelBookingFailure {
        val H_BOOKING_FAILURE ="H_Booking_Failure"
        val HOTEL_NAME = "Hotel_Name"
        val HOTEL_CODE = "Hotel_Code"
        val PAX_MOBILE_NUMBER = "Pax_Mobile_Number"
        val CHECK_IN_DATE = "Check_In_Date"
        val CHECK_OUT_DATE = "Check_Out_Date"
        val TOTAL_NUMBERS_OF_GUEST = "Total_numbers_of_Guest"
        val NO_OF_ADULTS="No_Of_Adults"
        val NO_OF_CHILDREN = "No_Of_Children"
        val HOTEL_CITY = "Hotel_City"
        val HOTEL_COUNTRY = "Hotel_Country"
        val BOOKING_ID = "Booking_ID"
        val CUSTOMER_NAME = "Customer_Name"
        val MOBILE_NUMBER = "Mobile_Number"
        /**
         * This object labels the address "Email", whereas HotelTravellerDetails uses
         * "Email_Address", so the two cannot be matched by one string.
         */
        val EMAIL = "Email"
        val BOOKING_FAILURE_REASON="Booking_Failure_reason"
    }


    //Hotel Ticketed Booking Success
    object HotelTicketedBookingSuccess {
        /**
         * The value equals HotelTicketSuccess.HOTELTICKETSUCCESS ("HotelTicketSuccess"), so code
         * comparing strings cannot tell which object supplied it. This holds even though the two
         * objects' other labels use different spelling styles.
         */
        val HOTEL_TICKET_SUCCESS = "HotelTicketSuccess"
        val PG_NAME = "PG_Name"
        val PG_SELECTED = "PG_Selected"
        val STAY_LENGTH = "Stay_Length"
        val COUPON_CODE = "Coupon_Code"
        val FINAL_PG_AMOUNT = "Final_PG_Amount"
        val HOTEL_NAME = "Hotel_Name"
        val HOTEL_CODE = "Hotel_Code"
        val CHECK_IN_DATE = "Check_In_Date"
        val CHECK_OUT_DATE = "Check_Out_Date"
        val TOTAL_NUMBERS_OF_GUEST = "Total_numbers_of_Guest"
        val NO_OF_ADULTS="No_Of_Adults"
        val NO_OF_CHILDREN = "No_Of_Children"
        val HOTEL_CITY = "Hotel_City"
        val HOTEL_COUNTRY = "Hotel_Country"
        val BOOKING_ID="Booking_ID"
        val HOTEL_REFERENCE_ID = "Hotel_Reference_ID"
        val CUSTOMER_NAME = "Customer_Name"
        val PAX_MOBILE_NUMBER = "Pax_Mobile_Number"
        val EMAIL = "Email"
    }


    object HotelTechError {
        val H_TECHERROR = "H_TechError"
        val API_NAME = "API_Name"
        val DESCRIPTION = "Description"
    }

    //Hotel_Fare_Difference
    object HFareDifference {
        /**
         * The value differs from HotelBookingSummary.FARE_DIFFERENCE ("Fare_Difference") only by
         * the H_ prefix, and the two are distinct strings.
         */
        val H_FARE_DIFFERENCE="H_Fare_Difference"
        val DIFFERENCE_TYPE="Difference_Type"
    }


    //Hotel Payment Success
    object HotelPaymentSuccess {
        /**
         * This object opens with an attribute label rather than a constant spelling its own name.
         * Its H_TOTAL_NUMBERS_OF_GUEST holds the same "Total_numbers_of_Guest" as the unprefixed
         * TOTAL_NUMBERS_OF_GUEST elsewhere, despite the H_ in the name.
         */
        val PAX_MOBILE_NUMBER = "Pax_Mobile_Number"
        val H_TOTAL_NUMBERS_OF_GUEST = "Total_numbers_of_Guest"
        val PG_SELECTED = "PG_Selected"
        val STAY_LENGTH = "Stay_Length"
        val NO_OF_ROOMS = "No_of_Rooms"
        /**
         * ROOM_SELECTED_R1 and COUPON_CODE are var here, so runtime reassignment affects every
         * later reader of this object's values.
         */
        var ROOM_SELECTED_R1 = "Room_Selected_R1"
        var COUPON_CODE = "Coupon_Code"
    }


}
