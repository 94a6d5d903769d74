/*
 * Static logging shared by the whole app. The level shortcuts all end in println, which either
 * passes its arguments unchanged to the one LogNode held in a static field or writes them to the
 * platform log itself.
 */
package com.app.rehlat.common.Logger;

import com.app.rehlat.common.Logger.interfacebuilder.LogNode;

/**
 * The app's log front: each call goes to the LogNode set with setLogNode, or to android.util.Log when none is set.
 */
public class Log {
    /**
     * These equal the platform's priorities, so a level passes straight through to
     * android.util.Log.println or to a LogNode.
     */
    public static final int VERBOSE = android.util.Log.VERBOSE;
    public static final int DEBUG = android.util.Log.DEBUG;
    public static final int INFO = android.util.Log.INFO;
    public static final int WARN = android.util.Log.WARN;
    public static final int ERROR = android.util.Log.ERROR;
    public static final int ASSERT = android.util.Log.ASSERT;

    private static LogNode mLogNode;

    public static LogNode getLogNode() {
        return mLogNode;
    }

    public static void setLogNode(LogNode node) {
        mLogNode = node;
    }

    public static void println(int priority, String tag, String msg, Throwable tr) {
        if (mLogNode != null) {
            mLogNode.println(priority, tag, msg, tr);
        } else {
            // The fallback swaps a null message or tag for empty text and puts the throwable's
            // stack trace on the lines after the message; a LogNode gets the raw values instead.
            String text = msg == null ? "" : msg;
            if (tr != null) {
                text = text + "\n" + android.util.Log.getStackTraceString(tr);
            }
            android.util.Log.println(priority, tag == null ? "" : tag, text);
        }
    }

    public static void v(String tag, String msg) { println(VERBOSE, tag, msg, null); }

    public static void d(String tag, String msg) { println(DEBUG, tag, msg, null); }

    public static void i(String tag, String msg) { println(INFO, tag, msg, null); }

    public static void w(String tag, String msg) { println(WARN, tag, msg, null); }

    public static void w(String tag, String msg, Throwable tr) { println(WARN, tag, msg, tr); }

    public static void e(String tag, String msg) { println(ERROR, tag, msg, null); }

    public static void e(String tag, String msg, Throwable tr) { println(ERROR, tag, msg, tr); }
}
