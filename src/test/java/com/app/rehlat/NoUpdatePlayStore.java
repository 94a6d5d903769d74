package com.app.rehlat;

import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The Play Store's part of the host, which Robolectric lacks: the in-app update check is answered by the
 * Play library's own FakeAppUpdateManager (no update due). Use with
 * {@code @Config(shadows = NoUpdatePlayStore.class, instrumentedPackages = "com.google.android.play.core.appupdate")}.
 */
@Implements(AppUpdateManagerFactory.class)
public class NoUpdatePlayStore {
    @Implementation
    public static AppUpdateManager create(Context context) {
        return new FakeAppUpdateManager(context);
    }
}
