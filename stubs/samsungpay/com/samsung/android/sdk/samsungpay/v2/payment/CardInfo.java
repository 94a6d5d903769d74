// Stand-in for the Samsung Pay SDK's payment.CardInfo: the card picked on the payment sheet (the app reads none of it).
package com.samsung.android.sdk.samsungpay.v2.payment;

public class CardInfo {
}
