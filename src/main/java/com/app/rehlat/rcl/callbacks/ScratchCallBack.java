/*
 * Receives a finished scratch with its two views, two integer values, the card itself and an
 * index.
 */
package com.app.rehlat.rcl.callbacks;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.rehlat.rcl.utils.RclScratchCard;

public interface ScratchCallBack {

    void onScratched(LinearLayout linearLayout, ImageView imageView, int firstValue, int secondValue, RclScratchCard scratchCard, int index);

}
