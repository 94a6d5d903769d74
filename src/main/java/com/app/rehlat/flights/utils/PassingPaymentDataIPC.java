package com.app.rehlat.flights.utils;

import android.os.Bundle;

/**
 * Holds a large bundle of payment data for handing over between screens.
 */
public class PassingPaymentDataIPC {
    private static PassingPaymentDataIPC instance = null;
    private Bundle largeData;
    private int sync = 0;

    /**
     * Lazily created single shared instance; the lock makes sure only one instance is ever
     * created.
     */
    synchronized public static PassingPaymentDataIPC get(){
        if(instance == null)
            instance = new PassingPaymentDataIPC();

        return instance;
    }

    // Returns the key needed to read this bundle back with getLargeData
    public int setLargeData(Bundle data) {
        largeData = data;

        // Each call gives a new key, so keys from earlier calls stop matching. Reading does not
        // clear the bundle.
        return ++sync;
    }

    public Bundle getLargeData(int key) {
        // An old or unknown key returns null instead of another screen's bundle.
        if (key != sync) {
            return null;
        }

        return largeData;
    }
}
