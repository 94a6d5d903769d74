package com.app.rehlat;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * What Android's runtime sets up before any app code runs and the JVM that hosts Robolectric lacks: a default
 * handler for a thread's uncaught error, which logs it as "FATAL EXCEPTION". The crash reporters the app installs
 * (Crashlytics, the analytics ExceptionReporter) hand each error on to it. Surefire registers it as a run listener.
 */
public class AndroidRuntimeHandler extends RunListener {

    @Override
    public void testRunStarted(Description description) {
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            System.err.println("FATAL EXCEPTION: " + thread.getName());
            error.printStackTrace();
        });
    }
}
