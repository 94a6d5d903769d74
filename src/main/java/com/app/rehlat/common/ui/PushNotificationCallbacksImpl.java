/*
 * Implements WebEngage push callbacks so that a tap on a notification or on one of its buttons is
 * recorded in PreferencesManager together with its deep link. Both click callbacks pass the
 * matching call-to-action to buildNavigation. The received, shown and dismissed callbacks do
 * nothing.
 */
package com.app.rehlat.common.ui;

import android.content.Context;

import com.app.rehlat.common.utils.NotificationUtils;
import com.app.rehlat.common.utils.PreferencesManager;
import com.webengage.sdk.android.actions.render.CallToAction;
import com.webengage.sdk.android.actions.render.PushNotificationData;
import com.webengage.sdk.android.callbacks.PushNotificationCallbacks;

import java.lang.reflect.InvocationTargetException;

public class PushNotificationCallbacksImpl implements PushNotificationCallbacks {
    @Override
    public PushNotificationData onPushNotificationReceived(Context context,
                                                           PushNotificationData pushNotificationData) {
        return null;
    }

    @Override
    public void onPushNotificationShown(Context context,
                                        PushNotificationData pushNotificationData) {
    }

    /**
     * @param context              : Context
     * @param pushNotificationData : object of PushNotificationData
     */
    @Override
    public boolean onPushNotificationClicked(Context context, PushNotificationData pushNotificationData) {
        // The prime call-to-action is the one for a tap on the notification itself.
        return buildNavigation(context, pushNotificationData.getPrimeCallToAction(), pushNotificationData);
    }

    @Override
    public void onPushNotificationDismissed(Context context,
                                            PushNotificationData pushNotificationData) {

    }


    @Override
    public boolean onPushNotificationActionClicked(Context context,
                                                   PushNotificationData pushNotificationData,
                                                   String callToActionID) {
        // Finds the pressed button's call-to-action by its ID.
        return buildNavigation(context, pushNotificationData.getCallToActionById(callToActionID), pushNotificationData);
    }

    //--------------------PRIVATE---------------------------------

    private boolean buildNavigation(Context mContext, CallToAction action, PushNotificationData pushNotificationData) {
        // The click flag, text, title and raw action link are stored before the null check, so
        // they are saved even when the link is null.
        PreferencesManager preferencesManager = PreferencesManager.instance(mContext);
        preferencesManager.setNotificationClick(true);
        preferencesManager.setNotificationDesc(pushNotificationData.getContentText());
        preferencesManager.setNotificationTitle(pushNotificationData.getTitle());
        String link = action.getAction();
        preferencesManager.setPushNotificationAction(link);
        // Both branches save the same converted deep link; only non-prime actions, such as
        // buttons, collapse the notification panel first.
        if (action.isPrimeAction()) {
            if (link == null) {
                return false;
            }
            preferencesManager.setPushNotificationData(NotificationUtils
                    .webEngageNotificationDeeplinks(link, mContext));

        } else {
            collpasePanel(Application.getContext());
            if (link == null) {
                return false;
            }

            preferencesManager.setPushNotificationData(NotificationUtils
                    .webEngageNotificationDeeplinks(link, mContext));
        }
        // Every path returns false, whether or not a link was stored.
        return false;
    }

    // Collapses the notification panel through the hidden StatusBarManager API
    private void collpasePanel(Context context) {
        try {
            // Any of the caught reflection failures is only printed, and the panel stays open.
            Object statusBarService = context.getSystemService("statusbar");
            Class.forName("android.app.StatusBarManager").getMethod("collapsePanels").invoke(statusBarService);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }
}
