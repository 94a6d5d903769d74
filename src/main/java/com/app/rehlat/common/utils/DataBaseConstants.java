/*
 * Names a content provider URI, its two MIME type strings, and the table and column names of the
 * app's local store. Each nested class groups one table name, or two for paired from/to or
 * pickup/dropoff tables, with the column keys used for that data. All members are compile-time
 * string constants except CONTENT_URI, which is parsed once when the class loads. Code that reads
 * or writes a table has to use the same names, so changing a value here changes the name it refers
 * to everywhere it is used.
 */
package com.app.rehlat.common.utils;

import android.net.Uri;

public class DataBaseConstants {

    /**
     * Both the content scheme and the provider authority are in this one string, so it can be
     * parsed straight into a URI.
     */
    public static final String AUTHORITY = "content://com.app.rehlat.common.dao.contentproviderimpl";

    /**
     * Parsed once from AUTHORITY; any change to AUTHORITY changes this URI too.
     */
    public static final Uri CONTENT_URI = Uri.parse(AUTHORITY);

    /**
     * Type string for a single row, kept alongside the one for a set of rows so the two differ
     * only in the part before the slash.
     */
    public static final String SINGLE_RECORD_MIME_TYPE = "com.app.rehlat.cursor.item/com.app.rehlat.common.dao.contentproviderimpl";

    /**
     * Type string for a set of rows; it pairs with SINGLE_RECORD_MIME_TYPE.
     */
    public static final String MULTIPLE_RECORDS_MIME_TYPE = "com.app.rehlat.cursor.dir/com.app.rehlat.common.dao.contentproviderimpl";

    /**
     * One table holding one column whose name is the same as the table name.
     */
    public static class ServerDate {
        public static final String TABLE_NAME = "server_date";

        public static final String COL_SERVER_DATE = "server_date";
    }

    /**
     * Describes two tables, from-side and to-side, which share the column constants below.
     */
    public static class SearchResultsDetails {
        public static final String TABLE_NAME = "fromSearchData";

        /**
         * The to-side table; the column constants in this class serve it as well as TABLE_NAME.
         */
        public static final String TABLE_NAME_TO = "toSearchData";

        public static final String SEARCH_JSONDATA = "search_jsondata";

        public static final String TO_JSONDATA = "to_jsondata";

        public static final String JSON_DATA = "json_data";

        /**
         * "sno" is also the column name in several other tables below, so a single key string can
         * address rows across them.
         */
        public static final String COL_SNO = "sno";

        public static final String COL_NAVTYPE = "navtype";

        public static final String TO_CITY = "to_city";

        public static final String FROM_CITY = "from_city";

        public static final String ROUTE = "route";

    }

    /**
     * Column names here start with an underscore, unlike most other groups in this file.
     */
    public static class ResultsDetails {

        public static final String TABLE_NAME = "rehlat_results";

        /**
         * Column that holds the result itself; the other columns hold single fields (times, stops,
         * price, airline, refundable) listed beside it.
         */
        public static final String COL_RESULT = "_result";

        public static final String COL_OUTBOUND_TIME = "_outboundtime";

        public static final String COL_NOOFSTOPS = "_noofstops";

        public static final String COL_INBOUND_TIME = "_inboundtime";

        public static final String COL_NOOFSTOPS_RETURN = "_noofstopsreturn";

        public static final String COL_PRICE = "_price";

        public static final String COL_AIRLINENAME = "_airlinename";

        public static final String COL_REFUNDABLE = "_refundable";

    }

    /**
     * The adult, child and infant traveller tables share the same "traveller_data" and "sno"
     * column names; only the table names differ.
     */
    public static class TravellerDetailsAdult {

        public static final String TABLE_NAME = "traveller_adult";

        public static final String COL_TRAVELLER_ADULT_DATA = "traveller_data";

        public static final String COL_SNO = "sno";
    }

    public static class TravellerDetailsChild {

        public static final String TABLE_NAME = "traveller_child";

        public static final String COL_TRAVELLER_CHILD_DATA = "traveller_data";

        public static final String COL_SNO = "sno";
    }

    public static class TravellerDetailsInfant {

        public static final String TABLE_NAME = "traveller_infant";

        public static final String COL_TRAVELLER_INFANT_DATA = "traveller_data";

        public static final String COL_SNO = "sno";
    }


    /**
     * Each of the next three groups is one table with one JSON data column.
     */
    public static class CountriesResultsDetails {
        public static final String TABLE_NAME = "countries";

        public static final String COL_COUNTRIES_JSON_DATA = "countries_json_data";
    }

    public static class CurrencyResultsDetails {
        public static final String TABLE_NAME = "currency";

        public static final String COL_CURRENCY_JSON_DATA = "currency_json_data";
    }

    public static class CallUsDetails {
        public static final String TABLE_NAME = "callus";

        public static final String COL_US_JSON_DATA = "call_us_json_data";

    }

    /**
     * Only a table name is defined here; no column names go with it.
     */
    public static class GetAllCities {
        public static final String TABLE_NAME = "getallcities";
    }

    //Feedback
    public static class FeedBackDB {

        /**
         * This group defines column keys only and has no TABLE_NAME, and the keys use capitalised
         * names, unlike the lower-case names elsewhere.
         */
        public static final String COL_CREATEDBY = "CreatedBy";

        public static final String COL_CREATEDON = "CreatedOn";

        public static final String COL_DEVICE_MODEL = "Device_Model";

        public static final String COL_APPTYPE = "AppType";

        public static final String COL_DOMAIN = "Domain";

        public static final String COL_EMAIL = "Email";

        public static final String COL_FEEDBACK = "FeedBack";

        public static final String COL_ISACTIVE = "IsActive";

        public static final String COL_NAME = "Name";
    }

    /**
     * Columns for hotel results: codes, ratings, meal type, area, price, property, amenities and
     * two option flags.
     */
    public static class HotelsResultsDetails {

        public static final String TABLE_NAME = "hotel_results";

        public static final String COL_HOTELCODE = "_hotelcode";

        public static final String COL_RATING = "_rating";

        public static final String COL_USER_RATING = "_userRating";

        public static final String COL_MEALSTYPE = "_mealstype";

        public static final String COL_AREA = "_area";

        public static final String COL_PRICE = "_price";

        public static final String COL_PROPERTY = "_property";

        public static final String COL_AMENITIES = "_amenities";

        public static final String COL_FREE_CANCELLATION ="_freeCancellation";

        public static final String COL_PAY_LATER = "_payLater";

    }

    /**
     * Pickup and dropoff share one set of column constants, as with the bus stop tables below.
     */
    public static class CabsInsertSearchResultsDetails {

        public static final String PICKUP_TABLE_NAME = "cabs_pickup_searches_data";

        public static final String DROPOFF_TABLE_NAME = "cabs_dropoff_searches_data";

        /**
         * The string is "latitue" as written; any code reading this column has to match it
         * exactly, while CabsLatLngs uses "latitude".
         */
        public static final String LATITUDE = "latitue";

        public static final String LONGITUDE = "longitude";

        public static final String ADDRESS = "address";

        public static final String TITLE = "title";

    }

    public static class CabsInsertUsers {
        public static final String TABLE_NAME = "cabs_saved_users_list";

        public static final String PHONENUMBER = "phoneNumber";
    }

    /**
     * Rooms are keyed by room type and board name, with the full record held as JSON.
     */
    public static class HotelsRateRooms {
        public static final String TABLE_NAME = "HotelRateRoomsData";

        public static final String COL_ROOMTYPE = "room_type";

        public static final String COL_BOARDNAME = "board_name";

        public static final String COL_JSONDATA = "json_data";
    }

    /**
     * Each row stores one position pair together with a time column.
     */
    public static class CabsLatLngs {

        public static final String TABLE_NAME = "cabs_tracking";

        public static final String COL_LATITUDE = "latitude";

        public static final String COL_LONGITUDE = "longitude";

        public static final String COL_CURRENTTIME = "currenttime";

    }

    /**
     * A single JSON column holds the deal data for this table.
     */
    public static class FlightsDeals {
        public static final String TABLE_NAME = "flights_deals";

        public static final String COL_JSONDATA = "json_data";
    }

    /**
     * The flights and hotels trip tables share the same three column names; only the table name
     * differs.
     */
    public static class FlightsTrips {
        public static final String TABLE_NAME = "flights_trips";

        public static final String COL_JSONDATA = "json_data";

        /**
         * The string value is "bookind_id" as written, in both trip groups.
         */
        public static final String COL_BOOKIND_ID ="bookind_id";

        public static final String COL_DETAILS_JSON_DATA = "details_json_data";
    }

    public static class HotelsTrips {
        public static final String TABLE_NAME = "hotels_trips";

        public static final String COL_JSONDATA = "json_data";

        public static final String COL_BOOKIND_ID ="bookind_id";

        public static final String COL_DETAILS_JSON_DATA = "details_json_data";
    }

    /**
     * Stores JSON search data per city, with "sno" as the sequence column.
     */
    public static class SearchHotelResults {

        public static final String TABLE_NAME = "HotelSearchData";

        public static final String JSON_DATA = "json_data";

        public static final String COL_SNO = "sno";

        public static final String CITYNAME = "city_name";

    }

    /**
     * One JSON column per recent search plus the shared "sno" column.
     */
    public static class HomeRecentSearch {
        public static final String TABLE_NAME = "HomeRecentSearchData";

        public static final String RECENT_JSON_DATA = "recent_json_data";

        public static final String COL_SNO = "sno";
    }

    /**
     * Stores a city name and image link per entry.
     */
    public static class TripPlannerRecentSearch {

        public static final String TABLE_NAME = "tripPlannerDetails";

        public static final String CITY_NAME = "city_name";

        public static final String IMAGE_URL = "image_url";

        public static final String COL_SNO = "sno";

    }

    /**
     * From and to bus stop tables share these columns; the latitude key is again "latitue".
     */
    public static class RecentSearchBusStops {

        public static final String FROM_TABLE_NAME = "fromRecentBusStops";

        public static final String TO_TABLE_NAME = "toRecentBusStops";

        public static final String LATITUDE = "latitue";

        public static final String LONGITUDE = "longitude";

        public static final String ADDRESS = "address";

        public static final String STOP_NAME = "stop_name";

        public static final String COL_SNO = "sno";
    }

    /**
     * Holds the content of each notification: text, image, deep link data, title, call-to-action
     * JSON and date.
     */
    public static class NotificationDetails {


        public static final String TABLE_NAME = "notification_details";

        public static final String COL_NOTIFICATION_DESC = "notification_desc";

        public static final String COL_IMG_URL = "img_url";

        public static final String COL_DEEPLINK_DATA = "deeplink_data";

        public static final String COL_SNO = "sno";

        public static final String COL_TITLE = "title";

        /**
         * The constant is named CTAJSON but the column string is just "cta".
         */
        public static final String COL_CTAJSON = "cta";

        /**
         * Stored under a column literally named "date".
         */
        public static final String COL_DATE = "date";

        /**
         * The deep link language and domain constants map to the plain column names "language" and
         * "domain".
         */
        public static final String COL_DEEPLINK_LANGUAGE = "language";

        public static final String COL_DEEPLINK_DOMAIN = "domain";

    }

}
