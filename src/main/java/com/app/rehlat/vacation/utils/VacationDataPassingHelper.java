/*
 * Holds one Bundle per instance behind a counter token: setLargeData stores it and returns the
 * next token, and getLargeData hands it back only for the latest token.
 */
package com.app.rehlat.vacation.utils;

import android.os.Bundle;

import com.app.rehlat.hotels.common.utils.HotelsPassingPaymentDataIPC;

public class VacationDataPassingHelper {

    private static HotelsPassingPaymentDataIPC instance;
    private int sync = 0;
    private Bundle largeData;

    /**
     * Lazily creates one shared HotelsPassingPaymentDataIPC under the class lock.
     */
    public static synchronized HotelsPassingPaymentDataIPC get() {
        if (instance == null) {
            instance = new HotelsPassingPaymentDataIPC();
        }

        return instance;
    }

    public int setLargeData(Bundle data) {
        this.largeData = data;
        return ++sync;
    }

    public Bundle getLargeData(int token) {
        return token == sync ? largeData : null;
    }
}
