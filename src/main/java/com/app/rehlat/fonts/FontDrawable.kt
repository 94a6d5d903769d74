/*
 * It draws one character in a typeface loaded from assets, centred in whatever bounds it is given.
 * The Builder turns a dp size into pixels and loads the font on each build. The paint carries the
 * typeface, colour, size and alpha, so changing any of them means changing the paint and then
 * redrawing.
 */
package com.app.rehlat.fonts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable

/**
 * Drawable that draws one glyph of an icon font (a font file in the assets), at a given size and
 * colour.
 */
class FontDrawable private constructor(private val glyph: Char, typeface: Typeface, sizePx: Int, color: Int) : Drawable() {

    private val size = sizePx
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.typeface = typeface
        this.color = color
        textAlign = Paint.Align.CENTER
        textSize = sizePx.toFloat()
    }

    override fun draw(canvas: Canvas) {
        val b: Rect = bounds
        val text = glyph.toString()
        val textBounds = Rect()
        paint.getTextBounds(text, 0, 1, textBounds)
        // Text bounds are measured from the baseline, so subtracting their centre puts the glyph
        // box's centre on the bounds' centre. For example, with bounds 0..48 (centre 24) and a
        // glyph box of -30..0 (centre -15), the baseline is 39 and the glyph is drawn from 9 to
        // 39.
        canvas.drawText(text, b.exactCenterX(), b.exactCenterY() - textBounds.exactCenterY(), paint)
    }

    override fun getIntrinsicWidth(): Int = size

    override fun getIntrinsicHeight(): Int = size

    /**
     * This replaces the alpha of the colour that was set.
     */
    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    class Builder(private val context: Context, private val glyph: Char, private val fontPath: String) {
        /**
         * This stays 0 if setSizeDp is never called, which gives a zero intrinsic size and a zero
         * text size.
         */
        private var sizePx = 0
        private var color = Color.BLACK

        fun setSizeDp(sizeDp: Int): Builder {
            // For example, 24dp at density 2.0 gives 48px, and toInt drops any fraction.
            sizePx = (sizeDp * context.resources.displayMetrics.density).toInt()
            return this
        }

        fun setColor(color: Int): Builder {
            this.color = color
            return this
        }

        /**
         * Typeface.createFromAsset throws if the asset path does not exist.
         */
        fun build(): FontDrawable =
            FontDrawable(glyph, Typeface.createFromAsset(context.assets, fontPath), sizePx, color)
    }
}
