// Stand-in for WebEngage's WebEngageActivityLifeCycleCallbacks: follows which activity is in
// front, so that screen tracking has a current activity; sends nothing.
package com.webengage.sdk.android;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class WebEngageActivityLifeCycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private final Application application;
    private final WebEngageConfig config;
    Activity resumedActivity;

    /**
     * Here the config is only stored; in WebEngage, registering these callbacks is what starts the
     * SDK with that config.
     */
    public WebEngageActivityLifeCycleCallbacks(Application application, WebEngageConfig config) {
        this.application = application;
        this.config = config;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
