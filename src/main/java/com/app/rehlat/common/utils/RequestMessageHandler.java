package com.app.rehlat.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

public class RequestMessageHandler {

    public Context mContext;

    /** Class constructor */
    public RequestMessageHandler(Context context) {
        this.mContext = context;
    }

    /**
     * Return a handler to use with a background thread
     *
     * @return handler
     */
    public Handler getHandler() {
        // The no-argument Handler binds to the calling thread's Looper, so call this on a thread
        // that has one, such as the main thread.
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // msg.obj must be a non-null Throwable; anything else fails here or at getMessage.
                final Throwable ex = (Throwable) msg.obj;

                // every message shows the error text in an alert
                if (msg.what != 11) {
                    AppUtils.displayAlert(mContext, "", ex.getMessage(),
                            android.R.string.ok, null);
                } else {
                    AppUtils.displayAlert(mContext,"",ex.getMessage(),android.R.string.ok, null);
                }
            }
        };
    }
}
