/*
 * Holds shared string keys, day names and integer filter codes in a companion object, so callers
 * read them as Constants.NAME without making an instance. Since they are plain val rather than
 * const, each is read through a generated getter instead of being inlined where it is used.
 */
package com.app.rehlat.vacation.utils

class Constants {
    companion object{
        val CHALET = "chalet"
        val CHALETID = "chaletId"
        val PROPERTY_TYPE = "propertyType"
        val BUNDLE_DATA = "bundleData"
        val DATE = "date"
     val ADD_PAX_API_REQ = "addPaxAPIReq"
    val PROPERTY_PRICE_LIST = "propertypricelist"
      val CALENDAR_LIST =  "calendar_list"
        val EMPTY = ""
        val SUNDAY = "Sunday"
        val MONDAY = "Monday"
        val TUESDAY = "Tuesday"
        val WEDNESDAY = "Wednesday"
        val THURSDAY = "Thursday"
        val FRIDAY = "Friday"
        val SATURDAY = "Saturday"
         /**
          * The seven day names split into four in WEEKDAYS, Sunday to Wednesday, and three in
          * WEEKENDDAYS, Thursday to Saturday, with no name in both.
          */
         val WEEKDAYS = arrayOf(SUNDAY, MONDAY, TUESDAY, WEDNESDAY)
         val WEEKENDDAYS = arrayOf(THURSDAY, FRIDAY, SATURDAY)
        /**
         * The four filter codes run from 1 to 4 with no value repeated, so a check against one
         * code never matches another.
         */
        val WEEKEND_FILTER = 1
        val WEEKDAY_FILTER = 2
        val EXACT_DAY_FILTER=3
        val ONE_WEEK_FILTER=4

        //ADD PAX API VALUES
        val BOOKING_ID= "BookingId"
        val CHECKIN_DATE = "CheckInDate"
        val CHECKOUT_DATE = "CheckOutDate"
        val CLIENT = "Client"
        val CUSTOMER_NAMEW = "CustomerName"
        val EMAIL_ID = "EmailId"
        val FIRST_NAME = "FirstName"
        val GUEST = "Guest"
        val IS_FARE_JUMP = "IsFareJump"
        val LANGUAGE = "Language"
        val LAST_NAME = "LastName"
        val LOCATION_ID = "LocationId"
        val LOCATION_TYPE = "LocationType"
        val NATIONALITY = "Nationality"
        val NUMBER_OF_NIGHTS = "NumberOfNights"
        val OLD_PRICE = "OldPrice"
        val PAYMENT_STATUS = "PaymentStatus"
        val PHONE_NUMBER = "PhoneNumber"
        val PRICE_MODEL = "PriceModel"
        val PRICE_TYPE_ID = "PriceTypeId"
        val REMARKS = "Remarks"
        val SEARCH_ID = "SearchId"
        val UUID = "UUID"

    }
}
