package com.app.rehlat.common.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

/**
 * The star rating shown for hotels and chalets (trips, booking summary, payment screens).
 */
public class RatingBarSvg extends AppCompatRatingBar {

    public RatingBarSvg(Context context) {
        super(context);
    }

    public RatingBarSvg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatingBarSvg(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
