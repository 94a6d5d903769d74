/*
 * Callbacks for image clicks, profile-image clicks and image scrolling, each given an int
 * position.
 */
package com.app.rehlat.vacation.callbacks;

import org.jetbrains.annotations.NotNull;

public interface ImageCalback {
    void onImageClick(String url,int pos);
    void onProfileImageClicked(int pos);
    void scrollimages(@NotNull String url,int pos);
}
