/*
 * Handles Firebase data messages whose "source" is "webengage". Each payload goes to WebEngage,
 * and its "message_data" JSON is turned into a Notification row stored through NotificationDao.
 * Payloads with a "custom" key-value array go through customNotificationsWithValuesPairs, and all
 * others through deeplinkActionNotifications. Both paths save the title and message to
 * PreferencesManager and fire a notification event before inserting. A message containing "QR
 * Verification" also sends a broadcast for a QR screen. New tokens are forwarded to WebEngage.
 */
package com.app.rehlat.common.ui;

import android.content.Intent;

import com.app.rehlat.common.utils.LocaleHelper;
import com.app.rehlat.common.utils.NotificationUtils;
import com.app.rehlat.common.utils.PreferencesManager;
import com.app.rehlat.notifications.dao.NotificationDao;
import com.app.rehlat.notifications.dto.Notification;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.webengage.sdk.android.WebEngage;

import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public MyFirebaseMessagingService() {
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // Hands each new FCM token to WebEngage as its push registration ID.
        WebEngage.get().setRegistrationID(s);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        if (data != null) {
            System.out.println("-----MESSAGEEEEEE----->>>" + data);
            // Data messages from any other source reach the final return and are ignored.
            if (data.containsKey("source") && "webengage"
                    .equals(data.get("source"))) {
                try {
                    // WebEngage gets the raw map first, so its own handling still happens if the
                    // JSON parsing below throws.
                    WebEngage.get().receive(data);
                    // "message_data" must hold a JSON object with a "message" string; otherwise
                    // the exception is caught below and nothing is stored or broadcast.
                    JSONObject jsonObject = new JSONObject(data.get("message_data"));
                    String pushMessage = jsonObject.getString("message");

                    System.out.println("-----MESSAGEEEEEE----->>>" + pushMessage);
                    if (pushMessage.contains("QR Verification")) {
                        // A global broadcast with this action, carrying the text under
                        // "statusmsg", lets any registered receiver react to a QR verification
                        // push.
                        Intent intent = new Intent("QRCODE-SCAN-IMAGE");
                        intent.putExtra("statusmsg", pushMessage);
                        sendBroadcast(intent);

                    }

                    // isNull is true both for an absent key and for a JSON null, so either case
                    // takes the deep-link path.
                    if (!jsonObject.isNull("custom"))
                        customNotificationsWithValuesPairs(jsonObject);
                    else
                        deeplinkActionNotifications(jsonObject);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                return;
            }
        }
        return;
    }

    /**
     * Builds a deep-link JSON object from the "custom" pairs, saves it to preferences, and stores
     * one notification row per target domain.
     */
    private void customNotificationsWithValuesPairs(JSONObject data) {
        try {

            JSONArray array;
            JSONObject jsonObjectCategory;
            PreferencesManager preferencesManager = PreferencesManager.instance(this);
            // "custom" must be an array of objects that each have "key" and "value". A missing
            // "expandableDetails" object also throws here, which aborts the whole method.
            array = data.getJSONArray("custom");


            JSONObject expanDableObjectCategory;
            expanDableObjectCategory = data.getJSONObject("expandableDetails");
            JSONObject deeplinkJDataObject = new JSONObject();
            for (int i = 0; i < array.length(); i++) {
                jsonObjectCategory = array.getJSONObject(i);
                // A value of "surprise", in any letter case, ends the method before anything is
                // saved and discards the pairs already collected. When keys repeat, a later key
                // overwrites an earlier one.
                if (jsonObjectCategory.getString("value").toLowerCase().equals("surprise")) {
                    return;
                } else {
                    deeplinkJDataObject.put(jsonObjectCategory.getString("key"), jsonObjectCategory
                            .getString("value"));
                }
            }


            // Saved before the notification is built, so this data stays in preferences even if a
            // later step throws.
            preferencesManager.setPushNotificationData(deeplinkJDataObject.toString());

            Calendar calendar = Calendar.getInstance();


            Notification notification;

            String strImage = expanDableObjectCategory.isNull("image") ? "" :
                    expanDableObjectCategory.getString("image");

            notification = new com.app.rehlat.notifications.dto.Notification();
            if (!data.isNull("message"))
                notification.setBody(data.getString("message"));
            if (!data.isNull("title"))
                notification.setTitle(data.getString("title"));

            if (!data.isNull("message"))
                preferencesManager.setNotifactionSessionDesc(data.getString("message"));
            if (!data.isNull("title"))
                preferencesManager.setNotifactionSessionTitle(data.getString("title"));
            notification.setImgUrl(strImage);
            notification.setDate(calendar.getTimeInMillis() + "");
            // These are the default domain and language; the checks below replace them with values
            // from the custom pairs when present.
            notification.setDomain(preferencesManager.getUserSelectedDomainName());
            notification.setLanguage(LocaleHelper.getLanguage(this).toLowerCase(Locale.ENGLISH));
            String[] multipleDomainList = null;
            notification.setDeepLink(deeplinkJDataObject.toString());
            if (!deeplinkJDataObject.isNull("domain")) {
                // A space marks a list of domains, e.g. "kw sa" becomes ["kw", "sa"]. The
                // notification keeps the default domain here and gets each listed domain in the
                // loop further down.
                if (deeplinkJDataObject.getString("domain").contains(" ")) {
                    multipleDomainList = deeplinkJDataObject.getString("domain").split(" ");
                } else
                    notification.setDomain(deeplinkJDataObject.getString("domain"));
            } else
                notification.setDomain(preferencesManager.getUserSelectedDomainName());

            if (!deeplinkJDataObject.isNull("language"))
                notification.setLanguage(deeplinkJDataObject.getString("language")
                        .toLowerCase(Locale.ENGLISH));
            else
                notification.setLanguage(LocaleHelper.getLanguage(this).toLowerCase(Locale.ENGLISH));

            if (!deeplinkJDataObject.isNull("Dealsfor")){
                notification.setDealsFor(deeplinkJDataObject.getString("Dealsfor")
                        .toLowerCase(Locale.ENGLISH));
                // Also stores the lower-cased deal type in preferences so other code can read it.
                preferencesManager.sePushNotificationDealsFor(deeplinkJDataObject
                        .getString("Dealsfor").toLowerCase(Locale.ENGLISH));
            }

            if (!deeplinkJDataObject.isNull("Abandoned")){
                // Fires the abandoned event only when the value is "yes", in any letter case.
                if (deeplinkJDataObject.getString("Abandoned").toLowerCase(Locale.ENGLISH)
                        .equalsIgnoreCase("yes"))
                    NotificationUtils.oneSignalNotificationAbandEventFiring(preferencesManager,
                            false);
            }


            // Fired for every notification that reaches this point, after the optional abandoned
            // event.
            NotificationUtils.oneSignalNotificationEventFiring(preferencesManager, false);
            NotificationDao notificationDao = new NotificationDao(this)
                    .getNotificationDao(this);

            // Store one notification per domain when several domains are given
            if (multipleDomainList != null && multipleDomainList.length > 0) {
                // The same Notification object is reused and only its domain changes, so the rows
                // have identical content; "kw sa" inserts two rows, one for "kw" and one for "sa".
                for (String strDomianName : multipleDomainList) {
                    notification.setDomain(strDomianName);
                    notificationDao.insertNotification(notification,
                            "notification_details", preferencesManager,
                            preferencesManager.getUserSelectedDomainName(),
                            LocaleHelper.getLanguage(this));
                }
            } else {
                notificationDao.insertNotification(notification,
                        "notification_details", preferencesManager,
                        preferencesManager.getUserSelectedDomainName(),
                        LocaleHelper.getLanguage(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deeplinkActionNotifications(JSONObject data) {
        try {
            Notification notification;
            JSONArray jsonarray = new JSONArray();
            PreferencesManager preferencesManager = PreferencesManager.instance(this);
            JSONObject expandableObjectCategory;
            expandableObjectCategory = data.getJSONObject("expandableDetails");
            // Keeps up to three call-to-action objects in cta1, cta2, cta3 order, skipping any
            // slot that is absent or null. The array text is stored on the notification.
            if (!expandableObjectCategory.isNull("cta1"))
                jsonarray.put(expandableObjectCategory.getJSONObject("cta1"));

            if (!expandableObjectCategory.isNull("cta2"))
                jsonarray.put(expandableObjectCategory.getJSONObject("cta2"));

            if (!expandableObjectCategory.isNull("cta3"))
                jsonarray.put(expandableObjectCategory.getJSONObject("cta3"));

            Calendar calendar = Calendar.getInstance();

            // A missing or null image becomes an empty string.
            String strImage = expandableObjectCategory.isNull("image") ? "" :
                    expandableObjectCategory.getString("image");

            notification = new com.app.rehlat.notifications.dto.Notification();
            notification.setCtaList(jsonarray.toString());
            if (!data.isNull("message"))
                notification.setBody(data.getString("message"));
            if (!data.isNull("title"))
                notification.setTitle(data.getString("title"));

            if (!data.isNull("message"))
                preferencesManager.setNotifactionSessionDesc(data.getString("message"));
            if (!data.isNull("title"))
                preferencesManager.setNotifactionSessionTitle(data.getString("title"));
            notification.setImgUrl(strImage);
            notification.setDate(calendar.getTimeInMillis() + "");
            notification.setDomain(preferencesManager.getUserSelectedDomainName());
            notification.setLanguage(LocaleHelper.getLanguage(this).toLowerCase(Locale.ENGLISH));
            // Without a "cta" object, the notification gets no deep link.
            if (!data.isNull("cta"))
                notification.setDeepLink((data.getJSONObject("cta")).toString());
            notification.setDomain(preferencesManager.getUserSelectedDomainName());
            notification.setLanguage(LocaleHelper.getLanguage(this).toLowerCase(Locale.ENGLISH));

            NotificationUtils.oneSignalNotificationEventFiring(preferencesManager, false);
            // Unlike the custom path, this path inserts exactly one row, under the user's selected
            // domain.
            new NotificationDao(this)
                    .getNotificationDao(this)
                    .insertNotification(notification, "notification_details",
                            preferencesManager, preferencesManager.getUserSelectedDomainName(),
                            LocaleHelper.getLanguage(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
