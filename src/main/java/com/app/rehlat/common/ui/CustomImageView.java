/*
 * Clips the whole view to a rounded rectangle before the base class draws the image, so the
 * picture gets rounded corners.
 */
package com.app.rehlat.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.app.rehlat.common.utils.PreferencesManager;

public class CustomImageView extends AppCompatImageView {

    /**
     * Static, so every instance of this class shares one radius; changing it affects all of them
     * on their next draw.
     */
    public static float radius = 5;
    private PreferencesManager preferencesManager;

    public CustomImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        preferencesManager = PreferencesManager.instance(context);
    }

    public CustomImageView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        preferencesManager = PreferencesManager.instance(context);
    }

    public CustomImageView(Context context) {
        super(context);
        preferencesManager = PreferencesManager.instance(context);
    }


    @Override
    public void onDraw(Canvas canvas) {

        Path clippingPath = new Path();
        RectF rect = new RectF(0, 0,
                this.getWidth(),
                this.getHeight());

        clippingPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // The clip has to be set before super.onDraw, or the image pixels outside the rounded
        // corners would still be painted.
        canvas.clipPath(clippingPath);

        super.onDraw(canvas);
    }

    /**
     * Writes the shared static radius. Views already on screen keep their old corners until
     * something redraws them, because nothing here invalidates them.
     */
    public void setRadious(float radious) {
        radius = radious;
    }
}
