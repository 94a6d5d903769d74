/*
 * Reports app events to Google Analytics and Firebase Analytics and sets up OneSignal push. Each
 * constructor gets a Firebase instance, obtains the app tracker through getTracker, turns off
 * automatic activity tracking and initializes OneSignal with the app id from resources. Event
 * methods send a Google Analytics hit and mirror it as a Firebase SELECT_CONTENT event. Ecommerce
 * maps go to both the app tracker and an ecommerce tracker.
 */
package com.app.rehlat.common.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.app.rehlat.R;
import com.app.rehlat.common.ui.Application;
import com.app.rehlat.utils.DebugUtil;
import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.OneSignal;

import java.util.HashMap;
import java.util.Map;

public class GoogleAnalyticsTracker {

    private static final String TAG = GoogleAnalyticsTracker.class.getSimpleName();
    public Tracker tracker;
    private Activity mActivity;
    private Context mContext;
    /**
     * Per-instance cache filled lazily by getTracker. Each new GoogleAnalyticsTracker starts empty
     * and builds its own trackers.
     */
    public HashMap<Application.TrackerName, Tracker> mTrackers = new HashMap<Application.TrackerName, Tracker>();
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * mContext stays null on this path, so the activity itself is passed to getTracker and
     * OneSignal.
     */
    public GoogleAnalyticsTracker(Activity activity) {
        this.mActivity = activity;

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);

        tracker = getTracker(Application.TrackerName.APP_TRACKER, mActivity);
        tracker.enableAutoActivityTracking(false);
        OneSignal.initWithContext(activity);
        OneSignal.setAppId(activity.getString(R.string.onesignal_key));
    }

    /**
     * A null activity is accepted: mActivity stays null and trackScreen then skips the Firebase
     * screen call. The context must be non-null.
     */
    public GoogleAnalyticsTracker(Activity activity, Context context) {
        if (activity != null) {
            this.mActivity = activity;
        }
        this.mContext = context;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        tracker = getTracker(Application.TrackerName.APP_TRACKER, mContext);
        tracker.enableAutoActivityTracking(false);
        OneSignal.initWithContext(mContext);
        OneSignal.setAppId(mContext.getString(R.string.onesignal_key));
    }

    /**
     * <p>trackEvent.</p>
     *
     * @param gaCatagory a {@link java.lang.String} object.
     * @param gaAction   a {@link java.lang.String} object.
     * @param gaLabel    a {@link java.lang.String} object.
     */
    public void trackEvent(String gaCatagory, String gaAction, String gaLabel) {
        // Category, action and label become ITEM_CATEGORY, SOURCE and CONTENT of a Firebase
        // SELECT_CONTENT event. For example, ("Flights", "Search", "KWI") is logged with
        // item_category "Flights".
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(gaCatagory)
                .setAction(gaAction)
                .setLabel(gaLabel).build());

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, gaCatagory);
        params.putString(FirebaseAnalytics.Param.SOURCE, gaAction);
        params.putString(FirebaseAnalytics.Param.CONTENT, gaLabel);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }

    /** An event of the given domain, sent with the domain in the custom dimension of the event hit. */
    public void sendGoogleAnalyticsEvent(String gaCatagory, String domainName, String gaAction, String gaLabel) {
        // Works like trackEvent, except that the domain goes into custom dimension 1 of the Google
        // Analytics hit. The Firebase event does not carry the domain.
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(gaCatagory)
                .setAction(gaAction)
                .setLabel(gaLabel)
                .setCustomDimension(1, domainName).build());

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, gaCatagory);
        params.putString(FirebaseAnalytics.Param.SOURCE, gaAction);
        params.putString(FirebaseAnalytics.Param.CONTENT, gaLabel);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }

    /**
     * <p>trackScreen.</p>
     *
     * @param screen a {@link java.lang.String} object.
     */
    public void trackScreen(String screen) {
        tracker.setScreenName(screen);

        // When OneSignal has a user id, it is set as the tracker's "&uid" field, so this hit and
        // later hits from the same tracker carry it.
        String userId = OneSignal.getDeviceState().getUserId();
        if (userId != null) {
            tracker.set("&uid", userId);
        }

        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        if (mActivity != null) {
            mFirebaseAnalytics.setCurrentScreen(mActivity, screen, null /* class override */);
        }
    }

    /**
     * <p>trackSocial.</p>
     *
     * @param socialNetwork a {@link java.lang.String} object.
     * @param socialAction  a {@link java.lang.String} object.
     * @param socialTarget  a {@link java.lang.String} object.
     */
    public void trackSocial(String socialNetwork, String socialAction, String socialTarget) {
        tracker.send(new HitBuilders.SocialBuilder()
                .setNetwork(socialNetwork)
                .setAction(socialAction)
                .setTarget(socialTarget).build());
    }

    /**
     * <p>trackCustomMetrics.</p>
     *
     * @param name  a {@link java.lang.String} object.
     * @param value a int.
     */
    public void trackCustomMetrics(String name, int value) {
        // The value is sent as custom metric index 1 on an app-view hit.
        tracker.send(new HitBuilders.AppViewBuilder().setCustomMetric(1, value).build());
    }

    /**
     * <p>trackCustomDimension.</p>
     *
     * @param name a {@link java.lang.String} object.
     */
    public void trackCustomDimension(String name) {
        tracker.send(new HitBuilders.AppViewBuilder().setCustomDimension(1, name).build());
    }

    /**
     * <p>trackCampaignParams.</p>
     *
     * @param screen a {@link java.lang.String} object.
     */
    public void trackCampaignParams(String screen) {
        // The argument is read as a URL, and its campaign query parameters are attached to a
        // screen-view hit.
        tracker.send(new HitBuilders.ScreenViewBuilder().setCampaignParamsFromUrl(screen).build());
    }

    public void sendDataToTwoTrackers(Activity context, Map<String, String> transaction) {
        // Send transaction data to the transaction tracker.
        Tracker transactionTracker = getTracker(Application.TrackerName.ECOMMERCE_TRACKER, context);
        // The same map is sent twice: first through the app tracker, then through the ecommerce
        // tracker fetched just above.
        tracker.send(transaction);
        DebugUtil.INSTANCE.debugMessage(TAG, "----------sendDataToTwoTrackerssendDataToTwoTrackers------>>>>>>>>" + transaction);
        transactionTracker.send(transaction);


    }

    public void sendDataToTwoTrackersItemBuilder(Activity context, Map<String, String> item) {
        // Add product information to the $transactionTracker.
        Tracker transactionTracker = getTracker(Application.TrackerName.ECOMMERCE_TRACKER, context);
        tracker.send(item);
        DebugUtil.INSTANCE.debugMessage(TAG, "----------sendDataToTwoTrackersItemBuildersendDataToTwoTrackersItemBuilder------>>>>>>>>" + item);

        transactionTracker.send(item);

    }

    /**
     * Because the method is synchronized, concurrent first calls for one name on one instance
     * build only a single tracker. Every name is built from the same app_tracker_prod
     * configuration; the name only selects the cache slot.
     */
    synchronized public Tracker getTracker(Application.TrackerName trackerId, Context context) {
        if (!mTrackers.containsKey(trackerId)) {
            Tracker t = GoogleAnalytics.getInstance(context).newTracker(R.xml.app_tracker_prod);

            // Sets a 15-second dispatch period on the shared GoogleAnalytics instance each time a
            // tracker is created.
            GoogleAnalytics.getInstance(context).setLocalDispatchPeriod(15);

            try {
                // Reports uncaught exceptions through the new tracker, then passes them to the
                // previous default handler. Each newly created tracker wraps the handler once
                // more.
                Thread.setDefaultUncaughtExceptionHandler(new ExceptionReporter(
                        t, // Currently used Tracker.
                        Thread.getDefaultUncaughtExceptionHandler(), // Current default uncaught exception handler.
                        context.getApplicationContext())); // Context of the application.
            } catch (Exception e) {
                // A failure here is only logged; the tracker is still cached and returned.
                DebugUtil.INSTANCE.debugThrowable(TAG, e);
            }

            mTrackers.put(trackerId, t);

        }
        return mTrackers.get(trackerId);
    }

}
