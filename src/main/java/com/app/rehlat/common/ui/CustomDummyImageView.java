/*
 * Fills the view with a random opaque color clipped to a rounded rectangle, then lets the base
 * class draw the image on top. Each of the first five draws asks for another draw, so a new view
 * cycles through six colors on its own before it stops requesting redraws.
 */
package com.app.rehlat.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.app.rehlat.common.utils.PreferencesManager;

import java.util.Random;

public class CustomDummyImageView extends AppCompatImageView {
    /**
     * Static, so every instance of this class shares one corner radius, used for both the x and y
     * radius in pixels.
     */
    public static float radius = 5;
    public int i = 0;
    private Canvas mCanvas;
    private PreferencesManager preferencesManager;

    public CustomDummyImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        preferencesManager = PreferencesManager.instance(context);
    }

    public CustomDummyImageView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        preferencesManager = PreferencesManager.instance(context);
    }

    public CustomDummyImageView(Context context) {
        super(context);
        preferencesManager = PreferencesManager.instance(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        mCanvas = canvas;
        Path clippingPath = new Path();
        RectF rect = new RectF(0, 0,
                this.getWidth(),
                this.getHeight());

        clippingPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.clipPath(clippingPath);
        Paint paint = new Paint();
        Random rand = new Random();
        // Each channel comes from nextInt(255), so it ranges from 0 to 254; alpha is 255, so the
        // fill hides everything behind the view.
        paint.setColor(Color.argb(255, rand.nextInt(255), rand.nextInt(255), rand.nextInt(255)));
        canvas.drawPaint(paint);
        // Redraw with a new random color a few times
        if (i < 5) {
            // The counter belongs to the instance and is never reset; after five self-requested
            // redraws, only draws started elsewhere happen, and each of those still picks a fresh
            // color.
            i++;
            invalidate();
        }
        // Called last so the image is painted over the color fill and inside the same clip.
        super.onDraw(canvas);
    }


}
