// Stand-in for the Samsung Pay SDK's SpaySdk: the card brands a payment may allow.
package com.samsung.android.sdk.samsungpay.v2;

public class SpaySdk {
    public enum Brand {
        VISA, MASTERCARD, AMERICANEXPRESS, DISCOVER
    }
}
