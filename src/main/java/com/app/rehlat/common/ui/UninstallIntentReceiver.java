/*
 * Reacts to package-removal broadcasts. For the uninstall and fully-removed actions it records an
 * analytics screen event, deletes the local database and marks the deletion in preferences. A
 * plain removed action is only logged.
 */
package com.app.rehlat.common.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.rehlat.common.analytics.GoogleAnalyticsTracker;
import com.app.rehlat.common.utils.PreferencesManager;
import com.app.rehlat.utils.DebugUtil;

public class UninstallIntentReceiver extends BroadcastReceiver {

    private static final String TAG = UninstallIntentReceiver.class.getSimpleName();

    public UninstallIntentReceiver() {
    }

    @Override
    public void onReceive(Context context, android.content.Intent intent) {
        GoogleAnalyticsTracker googleAnalyticsTracker = new GoogleAnalyticsTracker(null, context);
        // Actions are compared ignoring case and checked in order, so at most one branch runs; any
        // other action does nothing beyond creating the tracker.
        if (Intent.ACTION_UNINSTALL_PACKAGE.equalsIgnoreCase(intent.getAction())) {
            googleAnalyticsTracker.trackScreen("ACTION UNINSTALL PACKAGE");
            DebugUtil.INSTANCE.debugMessage(TAG, "UNINSTALL PACKAGEEEEEEEEEEEEEEEEEEE" + googleAnalyticsTracker);
            deleteDatabase(context);
        } else if (Intent.ACTION_PACKAGE_FULLY_REMOVED.equalsIgnoreCase(intent.getAction())) {
            DebugUtil.INSTANCE.debugMessage(TAG, "UNINSTALL PACKAGE FULLY REMOVED" + googleAnalyticsTracker);
            googleAnalyticsTracker.trackScreen("ACTION PACKAGE FULLY REMOVED");
            deleteDatabase(context);
        } else if (Intent.ACTION_PACKAGE_REMOVED.equalsIgnoreCase(intent.getAction())) {
            DebugUtil.INSTANCE.debugMessage(TAG, "UNINSTALL PACKAGE REMOVEDDDDDDDDDDDDDD" + googleAnalyticsTracker);
        }
    }

    /**
     * The database file is deleted only when a context is present, but the deleted flag is set in
     * preferences in either case.
     */
    private void deleteDatabase(Context context) {

        if( context != null ) {
            context.deleteDatabase("rehlat.db");
        }
        PreferencesManager.instance(context).setDbDeletedStatus(true);
   }
}
