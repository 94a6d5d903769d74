// Stand-in for Twitter Kit's Twitter entry point (twitter-core is served by no registry here).
// Sign-in service stand-in: it keeps the config it is given and never signs anyone in.
package com.twitter.sdk.android.core;

public class Twitter {
    private static TwitterConfig config;

    public static void initialize(TwitterConfig twitterConfig) {
        config = twitterConfig;
    }
}
