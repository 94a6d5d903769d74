/*
 * Collects the string keys and event names used by the cabs feature, grouped in nested classes by
 * request or payload. It holds JSON or bundle key names for confirming bookings, saving locations,
 * authorizing and saving cards, and Splyt bookings, plus a permission request code and analytics
 * event values. Several names repeat across groups with different spellings, so the group must
 * match the payload being built.
 */
package com.app.rehlat.common.utils;

@SuppressWarnings("ALL")
public class CabsConstants {

    /**
     * Keys for the confirm-booking request. UUID here is lowercase "uuid", unlike
     * FetchSaveCabLocation.UUID, which is "UUID".
     */
    public static class ConfirmBookingKeys{
        public static final String PRODUCT_ID="product_id";
        public static final String BOOKING_TYPE="booking_type";
        public static final String PICKUP_DETAILS="pickup_details";
        public static final String LATITUDE="latitude";
        public static final String LONGITUDE="longitude";
        public static final String NICKNAME="nickname";
        public static final String BOOKING_ID="booking_id";
        public static final String NAME="name";
        public static final String CUSTOMER_DETAILS="customer_details";
        public static final String EMAIL="email";
        public static final String PHONE_NUMBER="phone_number";
        public static final String SURGE_CONFIRMATION_ID="surge_confirmation_id";
        public static final String PROMO_CODE="promo_code";
        public static final String PICKUP_TIME="pickup_time";
        public static final String CASH_OUT="cash_out";
        public static final String CASH_IN="cash_in";
        public static final String DROPOFF_DETAILS="dropoff_details";
        public static final String DRIVER_NOTES="driver_notes";
        public static final String UUID="uuid";

    }
    /**
     * The single key put into or read from the cabs bundle for the mobile-number verification
     * flag.
     */
    public static class CabsBundleKeys{
        public static final String VERIFYMOBILENUMBER="verifymobilenumber";
    }

    /**
     * Keys for saved pickup and drop locations. Their LATITUDE and LONGITUDE values match those in
     * ConfirmBookingKeys, but UUID differs in case.
     */
    public static class FetchSaveCabLocation{
        public static final String TITLE="title";
        public static final String DESCRIPTION="description";
        public static final String LONGITUDE="longitude";
        public static final String LATITUDE ="latitude";
        public static final String ADDRESS="address";
        public static final String UUID="UUID";
        public static final String EMAIL="email";
    }

    /**
     * Keys for the card authorization payload, which mix camelCase and plain lowercase names.
     */
    public static class AuthorizeCards{
        public static final String VALUE="value";
        public static final String CURRENCY="currency";
        public static final String EMAIL="email";
        public static final String AUTOCAPTURE="autoCapture";
        public static final String TRACKID="trackId";
        public static final String CARDTOKEN="cardToken";
        public static final String AUTOCAPTIME="autoCapTime";
    }

    /**
     * Keys for saving and reading cards. The spellings differ only in case in places (LAST4
     * "last4" vs LAST4DIGIT "Last4digit", BIN "Bin" vs RESPBIN "bin"). JSON keys are
     * case-sensitive, so the constant must match the exact key in the payload.
     */
    public static class SaveCardsKeys{
        public static final String ID="id";

        public static final String CARD="card";
        public static final String LAST4="last4";
        public static final String LAST4DIGIT="Last4digit";
        public static final String TRANSACTIONINDICATOR="transactionIndicator";
        public static final String TOKENID="TokenId";
        public static final String BIN="Bin";
        public static final String RESPBIN="bin";
        public static final String PROFILE_ID="Profile_ID";
        public static final String CUSTOMER_IDENTIFIER="Customer_Identifier";
        public static final String LOGINEMAIL="LoginEmail";
        public static final String STATUS="status";

        public static final String NUMBER="number";
        public static final String CVV="cvv";
        public static final String EXPIRYMONTH="expiryMonth";
        public static final String EXPIRYYEAR="expiryYear";
        public static final String NAME="name";
        public static final String EMAIL="email";
        public static final String VALUE="value";
        public static final String CURRENCY="currency";
        public static final String PAYMENTMETHOD="paymentMethod";
        public static final String CHARGEMODE="chargeMode";
        public static final String INCLUDEBINDATA="includeBinData";
        public static final String CARDHOLDERNAME="CardHolderName";
    }

    /**
     * Keys for the Splyt booking payload. The passenger fields sit alongside the quote and
     * estimate ids.
     */
    public static class SplytConfirmBookingKeys{

        public static final String FIRST_NAME="first_name";
        public static final String EMAIL="email";
        public static final String PHONE_NUMBER="phone_number";
        public static final String QUOTE_ID="quote_id";
        public static final String USER_ID="user_id";

        public static final String PASSENGER="passenger";
        public static final String ESTIMATE_ID="estimate_id";

    }

    /**
     * Permission constants
     */
    public static final int PHONE_CALL_PERMISSION = 3;

    /**
     * Cabs events Constants
     */
    public static final String CHOOSE_PAYMENT_OPTION="choose_payment_option";
    /**
     * Event name values. Most are snake_case, but TRY_AGAIN and CONFIRM_BOOKING are camelCase, so
     * the strings must be used as they stand.
     */
    public static final String CHOOSE_PAYMENT_OPTION_CLICK="choose_payment_option_click";
    public static final String INITIAL="initial";
    public static final String RESULTS_APPEARED="results_appeared";
    public static final String LOGIN_APPEARED="login_appeared";
    public static final String ITEM_SELECTED="item_selected";
    public static final String TRY_AGAIN="tryAgain";
    public static final String PAYMENT_DONE="payment_done";
    public static final String CONFIRM_BOOKING="confirmBooking";
    public static final String SEARCHING_FOR_DRIVER="searching_for_driver";
    public static final String DRIVER_NOT_FOUND="driver_not_found";
    public static final String USER_CANCELLED="user_cancelled";
    public static final String SERVICE_UNAVAILABLE="service_unavailable";
    public static final String FAILURE_REASON="failure_reason";
    public static final String BOOKING_FAIL="booking_fail";

}
