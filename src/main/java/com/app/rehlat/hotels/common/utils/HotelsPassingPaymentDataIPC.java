package com.app.rehlat.hotels.common.utils;

import android.os.Bundle;

public class HotelsPassingPaymentDataIPC {

    private Bundle largeData;
    private static HotelsPassingPaymentDataIPC instance;
    private int sync = 0;

    /**
     * Lazily created single instance; synchronized so concurrent first calls share one object.
     */
    public static synchronized HotelsPassingPaymentDataIPC get() {
        if (instance == null) {
            instance = new HotelsPassingPaymentDataIPC();
        }

        return instance;
    }

    public int setLargeData(Bundle data) {

        largeData = data;
        // Each store bumps the token and invalidates earlier ones; successive calls return 1, 2,
        // 3.
        return ++sync;
    }

    // Returns the stored bundle only for the token handed out by the latest setLargeData call
    public Bundle getLargeData(int request) {

        if (request == sync) {
            return largeData;
        }

        return null;
    }
}
