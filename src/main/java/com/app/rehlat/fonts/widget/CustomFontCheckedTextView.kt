/*
 * A CheckedTextView whose typeface and sp text size come from custom XML attributes. Every
 * constructor ends in onInitTypeface, which reads the attributes, fetches the typeface from the
 * shared cache and sets the size.
 */
package com.app.rehlat.fonts.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.CheckedTextView
import com.app.rehlat.R
import com.app.rehlat.fonts.CustomFontTypefaceManager

class CustomFontCheckedTextView : CheckedTextView {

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
     * Uses defStyle as the default style attribute when resolving the styleable, so values from a
     * theme style are read along with the explicit XML values.
     */
    private fun onInitTypeface(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) {
        // Editor preview keeps the stock look, because no assets are loaded there.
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
            // Index 1 is read as the typeface code and index 0 as the size, both defaulting to 0.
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
        // There is no check for 0, so when the size is unset the text size becomes 0sp.
        setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            fontSizeValue.toFloat()
        )
    }

}
