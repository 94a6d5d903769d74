// Stand-in for the Samsung Pay SDK's SamsungPay: Samsung Pay is ready on this device (its payments are declined
// unless a test approves them, see payment.PaymentManager); the Samsung Pay app's activation and update pages
// are not on this device, so there is nothing to open.
package com.samsung.android.sdk.samsungpay.v2;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class SamsungPay extends SpaySdk {
    public SamsungPay(Context context, PartnerInfo partnerInfo) {
    }

    public void getSamsungPayStatus(StatusListener listener) {
        listener.onSuccess(SPAY_READY, new Bundle());
    }

    public void activateSamsungPay() {
        Log.w("SamsungPay", "Samsung Pay is not installed: nothing to activate");
    }

    public void goToUpdatePage() {
        Log.w("SamsungPay", "Samsung Pay is not installed: nothing to update");
    }
}
