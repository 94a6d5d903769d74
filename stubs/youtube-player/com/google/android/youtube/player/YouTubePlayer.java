// Stand-in for the YouTube Android Player API's YouTubePlayer (a jar Google shipped outside any
// registry). The app only declares a field of this type and releases it; it plays videos with the
// served android-youtube-player library instead.
package com.google.android.youtube.player;

public interface YouTubePlayer {
    /** Frees the player; nothing is held here. */
    void release();
}
