// Stand-in for Twitter Kit's AccountService: verifyCredentials gives a call that fails, since no
// one is signed in to Twitter here.
package com.twitter.sdk.android.core.services;

import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.models.User;

import java.io.IOException;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountService {

    public Call<User> verifyCredentials(Boolean includeEntities, Boolean skipStatus, Boolean includeEmail) {
        return new NotSignedInCall();
    }

    /** A call that always fails with "not signed in"; enqueue reports on the main thread. */
    static class NotSignedInCall implements Call<User> {
        private boolean executed;
        private boolean canceled;

        /**
         * Neither execute nor enqueue refuses a second run of the same call, unlike Retrofit's
         * calls, which throw IllegalStateException once already executed.
         */
        @Override
        public Response<User> execute() throws IOException {
            executed = true;
            throw new IOException("No active Twitter session");
        }

        @Override
        public void enqueue(Callback<User> callback) {
            executed = true;
            new Handler(Looper.getMainLooper()).post(() ->
                    callback.onFailure(this, new IOException("No active Twitter session")));
        }

        @Override
        public boolean isExecuted() {
            return executed;
        }

        @Override
        public void cancel() {
            canceled = true;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public Call<User> clone() {
            return new NotSignedInCall();
        }

        @Override
        public Request request() {
            return new Request.Builder().url("https://api.twitter.com/1.1/account/verify_credentials.json").build();
        }

        @Override
        public Timeout timeout() {
            return Timeout.NONE;
        }
    }
}
