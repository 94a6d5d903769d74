/*
 * A Button that applies its typeface code and sp size from custom XML attributes, using the shared
 * typeface cache. The class is open, and every constructor routes through onInitTypeface.
 */
package com.app.rehlat.fonts.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.Button
import com.app.rehlat.R
import com.app.rehlat.fonts.CustomFontTypefaceManager

open class CustomFontButton : Button {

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
     * Skips all work in the editor preview. Otherwise it reads typeface position 1 and size
     * position 0 of the CustomFontTextView styleable, each 0 if unset, and recycles the array.
     */
    private fun onInitTypeface(context: Context, attrs: AttributeSet?, defStyle: Int) {
        if (isInEditMode) {
            return
        }
        var typefaceValue = 0
        var fontSizeValue = 0
        if (attrs != null) {
            val fontAttributesArray =
                context.obtainStyledAttributes(
                    attrs,
                    R.styleable.CustomFontTextView,
                    defStyle,
                    0
                )
            typefaceValue =
                fontAttributesArray.getInt(
                    1,
                    0
                )


            fontSizeValue = fontAttributesArray.getInt(
                0,
                0
            )
            fontAttributesArray.recycle()
        }
        typeface = CustomFontTypefaceManager.obtaintTypeface(
            context,
            typefaceValue
        )
        // Applied even when the size is 0; for example, a missing size attribute gives a 0sp size.
        setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            fontSizeValue.toFloat()
        )
    }
}
