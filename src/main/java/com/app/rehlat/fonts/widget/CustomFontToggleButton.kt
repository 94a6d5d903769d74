/*
 * A ToggleButton that applies a typeface code from custom XML attributes. It converts its size
 * attribute through AppUtils.getDensityPixels and sets the result in raw pixels, not sp.
 */
package com.app.rehlat.fonts.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ToggleButton
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.fonts.CustomFontTypefaceManager

class CustomFontToggleButton : ToggleButton {

    constructor(context: Context) : super(context) {
        onInitTypeface(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        onInitTypeface(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        onInitTypeface(context, attrs, defStyle)
    }

    /**
     * Reads index 1 of the styleable as the typeface code and index 0 as the size, each 0 if
     * unset. In edit mode it skips everything.
     */
    private fun onInitTypeface(context: Context, attrs: AttributeSet?, defStyle: Int) {
        if (isInEditMode) {
            return
        }
        var typefaceValue = 0
        var fontSizeValue = 0
        if (attrs != null) {
            val fontAttributesArray = context.obtainStyledAttributes(attrs, R.styleable.CustomFontTextView, defStyle, 0)
            typefaceValue = fontAttributesArray.getInt(1, 0)
            fontSizeValue = fontAttributesArray.getInt(0, 0)
            fontAttributesArray.recycle()
        }
        typeface = CustomFontTypefaceManager.obtaintTypeface(context, typefaceValue)
        // A 0 size keeps the inherited text size. Any other value, including a negative one, goes
        // through getDensityPixels and is set as pixels.
        if (fontSizeValue != 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.getDensityPixels(getContext(), fontSizeValue).toFloat())
        }
    }

}
