// Stand-in for Twitter Kit's DefaultLogger: the log level the kit was set up with.
package com.twitter.sdk.android.core;

public class DefaultLogger {
    final int logLevel;

    public DefaultLogger(int logLevel) {
        this.logLevel = logLevel;
    }
}
