// Stand-in for the Samsung Pay SDK's SpaySdk: the card brands a payment may allow, Samsung Pay's statuses and the
// status's error reason.
package com.samsung.android.sdk.samsungpay.v2;

public class SpaySdk {
    public static final int SPAY_NOT_READY = 1;
    public static final int SPAY_READY = 2;
    public static final String EXTRA_ERROR_REASON = "errorReason";

    public enum Brand {
        VISA, MASTERCARD, AMERICANEXPRESS
    }
}
