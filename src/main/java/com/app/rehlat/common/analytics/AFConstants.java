/*
 * Groups the string constants used as event and payment-method names in analytics calls. Fields of
 * the nested interface are implicitly public static final, so callers write
 * AFConstants.EventType.NAME.
 */
package com.app.rehlat.common.analytics;

public class AFConstants {

  public interface EventType {
    String CHECKOUT = "Checkout";
    String PURCHASE = "Purchase";
    String ADD_TO_CART = "Add to Cart";
    String SEARCH_EVENT = "Search Event";
    String PAYPAL = "PayPal";
    String MADA = "Mada";
    String MADA_TAP = "Mada_Tap";
    String MADA_MYFATOORAH = "MADA_MyFatoorah";
    String QPAY = "QPay";
    String KNET = "Knet";
    /**
     * Values are compared as exact strings, so this lowercase "ccavenue" and the "CCAvenue" below
     * are two different names.
     */
    String CCAVENEU = "ccavenue";
    String CCAVENUE = "CCAvenue";
    String MYFATOORAH = "MyFatoorah";
    String TAP = "tap";
    String REHLATPG = "RehlatPG";
    String FORT = "Fort";
    String SADAD = "Sadad";
    String PAYMENT_SUCCESS = "Payment Success";
    String TICKET_SUCCESS = "Ticket Success";
    String SAMSUNGPAY = "Samsung Pay";
    String BOOKING_REVIEW_CONTINUE = "Booking Review Continue";
    String COUPON_CODE = "Coupon Code";
    String BENEFIT = "Benefit";
    String VISACHECKOUT = "Visa Checkout";
    String START_CHECKOUT = "Start Checkout";
    String LOGIN_EMAIL = "Email ID";
    String PLAYSTORE_EMAILIDS = "Playstore Related EmailIds";
    String UUID = "UUID";

  }
}
