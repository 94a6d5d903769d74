// Stand-in for the Samsung Pay SDK's payment.PaymentManager. Payment service stand-in: the
// in-app payment is declined (onFailure) on the main thread, unless a test sets approveNextPayment,
// in which case the sheet reports the first allowed card and then onSuccess with the card's payment credential (JSON:
// the 3-D Secure block whose data the merchant's gateway charges, and the card brand).
package com.samsung.android.sdk.samsungpay.v2.payment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.samsung.android.sdk.samsungpay.v2.PartnerInfo;
import com.samsung.android.sdk.samsungpay.v2.SpaySdk;
import com.samsung.android.sdk.samsungpay.v2.payment.sheet.CustomSheet;

import java.util.UUID;

public class PaymentManager {
    /** Error code reported when a payment is declined. */
    public static final int ERROR_DECLINED = -1;
    /** Set by a test to have the next payment approved; reset once used. */
    public static boolean approveNextPayment;

    private CustomSheet currentSheet;

    public PaymentManager(Context context, PartnerInfo partnerInfo) {
    }

    public interface CustomSheetTransactionInfoListener {
        void onCardInfoUpdated(CardInfo selectedCardInfo, CustomSheet customSheet);

        void onSuccess(CustomSheetPaymentInfo response, String paymentCredential, Bundle extraPaymentData);

        void onFailure(int errorCode, Bundle errorData);
    }

    public void startInAppPayWithCustomSheet(CustomSheetPaymentInfo info, CustomSheetTransactionInfoListener listener) {
        if (info == null || listener == null) {
            throw new NullPointerException("All mandatory fields cannot be null.");
        }
        currentSheet = info.getCustomSheet();
        final boolean approve = approveNextPayment;
        approveNextPayment = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (approve && !info.getAllowedCardBrands().isEmpty()) {
                listener.onCardInfoUpdated(new CardInfo(), currentSheet);
                SpaySdk.Brand brand = info.getAllowedCardBrands().get(0);
                String code = brand == SpaySdk.Brand.VISA ? "VI" : brand == SpaySdk.Brand.MASTERCARD ? "MC" : "AX";
                listener.onSuccess(info, "{\"3DS\":{\"type\":\"S\",\"version\":\"100\",\"data\":\"" + UUID.randomUUID()
                        + "\"},\"payment_card_brand\":\"" + code + "\"}", new Bundle());
            } else {
                Bundle errorData = new Bundle();
                errorData.putString("reason", "declined");
                listener.onFailure(ERROR_DECLINED, errorData);
            }
        });
    }

    public void updateSheet(CustomSheet customSheet) {
        if (currentSheet == null) {
            throw new IllegalStateException("No payment sheet is open");
        }
        currentSheet = customSheet;
    }
}
