// Stand-in for the fort payment SDK's FortSdk. Payment service stand-in: no card can be charged
// here, so a registered transaction is declined: onFailure gets the request parameters and a
// response echoing them with status "declined". A test may set approveNextTransaction to have the
// next one approved (onSuccess, status "approved"). The answer comes on the main thread.
package com.payfort.fortpaymentsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.payfort.fortpaymentsdk.callbacks.FortCallBackManager;
import com.payfort.fortpaymentsdk.callbacks.FortInterfaces;
import com.payfort.fortpaymentsdk.domain.model.FortRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FortSdk {
    private static final FortSdk instance = new FortSdk();
    /** Set by a test to have the next transaction approved; reset once used. */
    public static boolean approveNextTransaction;

    public static FortSdk getInstance() {
        return instance;
    }

    /** This device's id: ANDROID_ID, or a name-based id of the app when the device has none. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : UUID.nameUUIDFromBytes(context.getPackageName().getBytes()).toString();
    }

    public void registerCallback(Activity activity, FortRequest request, String url, int timeoutMinutes,
                                 FortCallBackManager callBackManager, FortInterfaces.OnTnxProcessed listener) {
        final boolean approve = approveNextTransaction;
        approveNextTransaction = false;
        final Map<String, Object> requestMap = new HashMap<>(request.getRequestMap());
        final Map<String, Object> response = new HashMap<>(requestMap);
        response.put("status", approve ? "approved" : "declined");
        response.put("response_message", approve ? "Success" : "Transaction declined");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (approve) {
                listener.onSuccess(requestMap, response);
            } else {
                listener.onFailure(requestMap, response);
            }
        });
    }
}
