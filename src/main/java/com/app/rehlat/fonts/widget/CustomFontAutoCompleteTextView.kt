/*
 * An AutoCompleteTextView that takes its typeface and text size from custom XML attributes. Each
 * constructor calls onInitTypeface after the superclass is built, so the font settings override
 * the base styling.
 */
package com.app.rehlat.fonts.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.AutoCompleteTextView
import com.app.rehlat.R
import com.app.rehlat.fonts.CustomFontTypefaceManager

class CustomFontAutoCompleteTextView : AutoCompleteTextView {

    constructor(context: Context) : super(context) {
        onInitTypeface(
            context,
            null,
            0
        )
    }

    constructor(
        context: Context,
        attrs: AttributeSet
    ) : super(
        context,
        attrs
    ) {
        onInitTypeface(
            context,
            attrs,
            0
        )
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyle: Int
    ) : super(
        context,
        attrs,
        defStyle
    ) {
        onInitTypeface(
            context,
            attrs,
            defStyle
        )
    }

    /**
     * Reads the typeface code and the sp size from the CustomFontTextView styleable, then applies
     * both. Both default to 0 when there are no attributes, so the code-only constructor gets code
     * 0 (Roboto-Thin).
     */
    private fun onInitTypeface(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) {
        // In the layout editor preview the view returns early, skipping asset loading and keeping
        // the default font and size.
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
            // Styleable position 1 holds the typeface code and position 0 holds the size; an unset
            // attribute reads as 0.
            typefaceValue =
                fontAttributesArray.getInt(
                    1,
                    0
                )


            fontSizeValue = fontAttributesArray.getInt(
                0,
                0
            )
            // The TypedArray is recycled here, after both reads, and is not used afterward.
            fontAttributesArray.recycle()
        }
        typeface = CustomFontTypefaceManager.obtaintTypeface(
            context,
            typefaceValue
        )
        // No guard here: an unset size applies setTextSize(SP, 0f).
        setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            fontSizeValue.toFloat()
        )
    }

}
