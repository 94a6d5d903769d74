// Stand-in for the WebEngage SDK entry point (com.webengage:android-sdk is served by no registry
// here). Engagement service stand-in: it keeps what the app hands it in memory and sends nothing.
package com.webengage.sdk.android;

import com.webengage.sdk.android.callbacks.PushNotificationCallbacks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebEngage {
    private static final WebEngage instance = new WebEngage();
    static final List<PushNotificationCallbacks> pushCallbacks = new ArrayList<>();

    private final Analytics analytics = new Analytics();
    private final User user = new User();
    private String registrationId;
    private final List<Map<String, String>> receivedMessages = new ArrayList<>();

    public static WebEngage get() {
        return instance;
    }

    public static void registerPushNotificationCallback(PushNotificationCallbacks callbacks) {
        pushCallbacks.add(callbacks);
    }

    public Analytics analytics() {
        return analytics;
    }

    public User user() {
        return user;
    }

    public void setRegistrationID(String registrationId) {
        this.registrationId = registrationId;
    }

    public void receive(Map<String, String> data) {
        receivedMessages.add(new HashMap<>(data));
    }
}
