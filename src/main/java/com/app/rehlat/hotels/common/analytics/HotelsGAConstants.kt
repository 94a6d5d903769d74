/*
 * Holds the fixed strings that tag hotel analytics events, in three groups: category, action and
 * label. Each group is a nested interface whose companion object carries the values, so callers
 * read them as HotelsGAConstants.EventCategory.HOTELSHOME without creating any instance. They are
 * plain val rather than const val, so each is read through a getter, and Java code reaches them
 * through the Companion object.
 */
package com.app.rehlat.hotels.common.analytics

class HotelsGAConstants {

    /**
     * Categories name the screen or step of the hotel flow that an event belongs to. Only the
     * string value is data here, so renaming a field changes nothing, but editing a value changes
     * the text that callers pass on.
     */
    interface EventCategory {
        companion object {

            val HOTELSHOME = "Hotels_Home"
            val HOTELSSRP = "Hotels_SRP"
            val HOTEL_FILTERS = "Hotel_Filters"
            val HOTELPROFILE = "Hotels_Profile"
            val HOTELS_SELECT_ROOMS = "Hotels_Select_Rooms"
            val HOTEL_BOOKING_SUMMARY = "Hotel_Booking_Summary"
            val HOTEL_PAYMENT_OPTIONS = "Hotel_Payment_Options"
            val PAYMENT_RESPONSE = "Hotels_payment_Response"
        }
    }

    /**
     * Blank lines split the actions into groups: search inputs, then results and filters, then the
     * hotel profile and rooms, then checkout and payment.
     */
    interface EventAction {
        companion object {
            val MAINSEARCH = "MainSearch"
            val DATE = "Date"
            val NIGHTSCOUNTS = "Nights_Count"
            val ROOMSCOUNT = "Rooms_Count"

            val HOTELSELECTED = "Hotel_Selected"
            val NOHOTELSFOUND = "No_Hotels_Found"
            val HOTEL_RATING = "Hotel_Rating"
            val PRICE_FILTER = "Price_Filter"
            val MAP_VIEW = "Map_View"
            val FILTERS_VIEW = "Filters_View"
            val MAP_VIEW_HOTEL = "Map_View_Hotel"
            val POPULAR_FILTERS = "Popular_Filters"
            val PRICE_RANGE = "Price_Range"
            val STAR_RATING = "Star_Rating"
            val AREA = "Area"
            val AMENITIES = "Amenities"
            val PROPERTY_TYPE = "Property_Type"

            val CALENDAR_CHANGE = "Calendar_Change"
            val EDIT_GUESTS = "Edit_Guests"
            val AMENITIES_CHECK = "Amenities_Check"
            val ABOUTHOTEL = "About_Hotel"
            val TRIP_ADVIOR_REVIEWS = "Trip_Advior_Reviews"
            val CLICKS_HOTEL_UNAVAILABLE = "Clicks_Hotel_Unavailable"
            val CALENDAT_CHANGE_UNAVAILABLE = "Calendat_Change_Unavailable"
            val ROOM_TYPE_FILTER = "Room_Type_Filter"

            val START_CHECKOUT = "Start_Checkout"
            val REFUNDABLE_POLICY = "Refundable_Policy"
            val EMAILID = "Email_ID"
            val PHONENUMBER = "Phone_number"
            val COUPONAPPLIED = "Coupon_Applied"
            val COUPONRESPONSE = "Coupon response"
            val GUEST_INFORMATION_ROOM = "Guest_Information_Room"
            val HOTEL_POLICY = "Hotel_Policy"
            val KARAM_APPLIED = "Karam_applied"
            val PAYMENT_OPTION = "Payment_Option"
            val START_PAYMENT = "Start_Payment"
            val STATUS_RESPONSE = "Status_Response"
            val BOOKING_ID = "Booking_ID"
            val PAYMENT = "Payment"
            val RESPONSE_CODE_PG = "Response_code_PG"
            val KARAM_USED = "Karam_Used"
            val BOOKINGDAYS = "BookingDays"
            val PAYMENT_STATUS_RESPONSE = "Payment_Status_Response"
            val BOOKING_STATUS_RESPONSE = "Booking_Status_Response"
            val PAYMENT_SUCCESS_ADD_CALENDAR = "Payment_success_add_calendar"

            val PAYMENTMOREDETAILS = "PaymentMoreDetails"
            val HOME = "Home"

        }
    }

    /**
     * MAP_VIEW, FILTERS_VIEW and START_CHECKOUT hold the same strings as the EventAction fields
     * with those names. They are separate properties, so changing one leaves the other as it is.
     */
    interface EventLabel {
        companion object {
            val MAP_VIEW = "Map_View"
            val FILTERS_VIEW = "Filters_View"
            val START_CHECKOUT = "Start_Checkout"
            /**
             * Ticketing outcomes come as success, fail and pending, while payment outcomes below
             * have only success and fail.
             */
            val TICKETINGSUCCESS = "TicketingSuccess"
            val TICKETINGFAIL = "TicketingFail"
            val TICKETINGPENDING = "TicketingPending"
            val PAYMENTSUCCESS = "PaymentSuccess"
            val PAYMENTFAIL = "PaymentFail"
        }
    }
}
