/*
 * Gathers the string keys used as parameter names in payment requests and responses, grouped by
 * purpose: response status fields, billing and delivery details, card and encryption fields,
 * offers, installment and fee values, and client screen and browser details. Every member is a
 * read-only val holding a fixed literal, so callers refer to a key by constant rather than
 * repeating the text.
 */
package com.app.rehlat.payment.utils

/**
 * Being an object, there is a single shared instance, and members are read as AvenuesParams.NAME
 * with no construction.
 */
object AvenuesParams {
    // Response parameters
    val TRACKING_ID = "tracking_id"
    val BANK_REF_NO = "bank_ref_no"
    val ORDER_STATUS = "order_status"
    val FAILURE_MESSAGE = "failure_message"
    val PAYMENT_MODE = "payment_mode"
    val STATUS_CODE = "status_code"
    val STATUS_MESSAGE = "status_message"

    //RSA key
    val RSA_KEY_URL = "rsa_key_url"

    //Delivery Email Id
    val DELIVERY_EMAIL = "delivery_email"

    // Merchant Params parameters

    val MERCHANT_PARAM1 = "merchant_param1"
    val MERCHANT_PARAM2 = "merchant_param2"
    val MERCHANT_PARAM3 = "merchant_param3"
    val MERCHANT_PARAM4 = "merchant_param4"
    val MERCHANT_PARAM5 = "merchant_param5"
    val DISCOUNT_VALUE = "discount_value"

    //Offers param
    val OFFER_CODE = "offer_code"
    val PROMO_CODE = "promo_code"

    //Samsung Pay parameters
    val SAMSUNGPAY_PAYMENT_DATA = "paymentData"
    /**
     * These three Samsung Pay keys hold the same strings as PAYMENT_OPTION, CARD_TYPE and
     * CARD_NAME below, so either constant of each pair produces the same key.
     */
    val SAMSUNGPAY_PAYMENT_OPTION = "payment_option"
    val SAMSUNGPAY_PAYMENT_CARD_TYPE = "card_type"
    val SAMSUNGPAY_PAYMENT_CARD_NAME = "card_name"

    // Command and transaction nature parameters
    val COMMAND = "command"
    val ACCESS_CODE = "access_code"
    val MERCHANT_ID = "merchant_id"
    val ORDER_ID = "order_id"
    val AMOUNT = "amount"
    val CURRENCY = "currency"
    // Url parameters
    val REDIRECT_URL = "redirect_url"
    val CANCEL_URL = "cancel_url"
    val LANGUAGE = "language"
    // Billing parameters
    val BILLING_NAME = "billing_name"
    val BILLING_ADDRESS = "billing_address"
    val BILLING_CITY = "billing_city"
    val BILLING_STATE = "billing_state"
    val BILLING_ZIP = "billing_zip"
    val BILLING_COUNTRY = "billing_country"
    val BILLING_TEL = "billing_tel"
    val BILLING_EMAIL = "billing_email"

    // Delivery parameters
    val DELIVERY_NAME = "delivery_name"
    val DELIVERY_ADDRESS = "delivery_address"
    val DELIVERY_CITY = "delivery_city"
    val DELIVERY_STATE = "delivery_state"
    val DELIVERY_ZIP = "delivery_zip"
    val DELIVERY_COUNTRY = "delivery_country"
    val DELIVERY_TEL = "delivery_tel"
    // Encryption parameters
    val PAYMENT_OPTION = "payment_option"
    val CARD_TYPE = "card_type"
    val CARD_NAME = "card_name"
    val DATA_ACCEPTED_AT = "data_accept"
    val CARD_NUMBER = "card_number"
    val EXPIRY_MONTH = "expiry_month"
    val EXPIRY_YEAR = "expiry_year"
    val CVV = "cvv_number"
    val ISSUING_BANK = "issuing_bank"
    val ENC_VAL = "enc_val"

    val CUSTOMER_IDENTIFIER = "customer_identifier"
    /**
     * Mixed-case keys such as this one and the fee keys below differ from the lowercase majority,
     * and string keys compare case-sensitively.
     */
    val SAVE_CARD = "saveCard"

    val EMI_PLAN_ID = "emi_plan_id"
    val EMI_TENURE_ID = "emi_tenure_id"
    val PGGAMEFEE = "PgGameFee"
    val CARDCHARGES = "CardCharges"
    val EXTRA_CONVENIENCE_FEE = "extraConvenienceCharge"
    val ISPRICELOCK = "ispricelock"

    val SCREEN_HEIGHT = "screen_height"
    val SCREEN_WIDTH = "screen_width"
    val COLOR_DEPTH = "color_depth"
    val JAVA_ENABLED = "java_enabled"
    val TIME_ZONE = "timezone"
    val BROWSER = "browser"
}
