// Stand-in for Twitter Kit's TwitterAuthClient. No one can sign in to Twitter here: authorize and
// requestEmail answer through the caller's own callback with failure(...) (sign-in cancelled), on
// the main thread, as the real client does after its sign-in screen closes.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        fail(callback, "Authorization cancelled: Twitter sign-in is not available");
    }

    public void requestEmail(TwitterSession session, Callback<String> callback) {
        fail(callback, "No active Twitter session");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No sign-in screen is ever started, so no result belongs to this client.
    }

    static <T> void fail(Callback<T> callback, String message) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.failure(new TwitterException(message)));
        }
    }
}
