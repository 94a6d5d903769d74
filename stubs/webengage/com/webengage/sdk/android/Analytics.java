// Stand-in for WebEngage's Analytics: events and screens the app tracks, kept in memory.
package com.webengage.sdk.android;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Analytics {
    final List<String> events = new ArrayList<>();
    final List<Map<String, Object>> eventAttributes = new ArrayList<>();
    String currentScreen;
    Map<String, Object> currentScreenData = new HashMap<>();

    public void track(String eventName) {
        track(eventName, new HashMap<String, Object>());
    }

    /**
     * Here the event is only kept in memory; WebEngage itself sends tracked events to its servers.
     */
    public void track(String eventName, Map<String, ? extends Object> attributes) {
        events.add(eventName);
        eventAttributes.add(attributes == null ? new HashMap<>() : new HashMap<String, Object>(attributes));
    }

    public void screenNavigated(String screenName) {
        screenNavigated(screenName, new HashMap<String, Object>());
    }

    public void screenNavigated(String screenName, Map<String, ? extends Object> screenData) {
        currentScreen = screenName;
        currentScreenData = screenData == null ? new HashMap<>() : new HashMap<String, Object>(screenData);
    }

    public void stop(Activity activity) {
        currentScreen = null;
    }
}
