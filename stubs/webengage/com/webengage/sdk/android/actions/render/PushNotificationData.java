// Stand-in for WebEngage's actions.render.PushNotificationData: a push notification's title, text
// and calls to action.
package com.webengage.sdk.android.actions.render;

import java.util.List;

public class PushNotificationData {
    private final String title;
    private final String contentText;
    private final List<CallToAction> callToActions;

    public PushNotificationData(String title, String contentText, List<CallToAction> callToActions) {
        this.title = title;
        this.contentText = contentText;
        this.callToActions = callToActions;
    }

    public String getTitle() {
        return title;
    }

    public String getContentText() {
        return contentText;
    }

    public CallToAction getPrimeCallToAction() {
        for (CallToAction cta : callToActions) {
            if (cta.isPrimeAction()) {
                return cta;
            }
        }
        return null;
    }

    public CallToAction getCallToActionById(String id) {
        for (CallToAction cta : callToActions) {
            if (cta.getId().equals(id)) {
                return cta;
            }
        }
        return null;
    }
}
