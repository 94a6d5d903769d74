// Stand-in for Twitter Kit's TwitterLoginButton: a button that starts Twitter sign-in when tapped
// and reports to its callback; here sign-in always ends cancelled (see TwitterAuthClient).
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterLoginButton extends Button {
    private final TwitterAuthClient authClient = new TwitterAuthClient();
    private Callback<TwitterSession> callback;

    public TwitterLoginButton(Context context) {
        this(context, null);
    }

    public TwitterLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getText() == null || getText().length() == 0) {
            setText("Log in with Twitter");
        }
        // With no callback set, a tap does nothing here because fail skips a null callback,
        // whereas Twitter Kit's button throws IllegalStateException instead.
        setOnClickListener(v -> authClient.authorize(activity(), callback));
    }

    public Callback<TwitterSession> getCallback() {
        return callback;
    }

    public void setCallback(Callback<TwitterSession> callback) {
        this.callback = callback;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        authClient.onActivityResult(requestCode, resultCode, data);
    }

    private Activity activity() {
        Context c = getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }
}
