// Stand-in for WebEngage's actions.render.CallToAction: a notification's link, either the main
// (prime) action or one of its buttons.
package com.webengage.sdk.android.actions.render;

public class CallToAction {
    private final String id;
    private final String action;
    private final boolean primeAction;

    public CallToAction(String id, String action, boolean primeAction) {
        this.id = id;
        this.action = action;
        this.primeAction = primeAction;
    }

    public String getId() {
        return id;
    }

    public String getAction() {
        return action;
    }

    public boolean isPrimeAction() {
        return primeAction;
    }
}
