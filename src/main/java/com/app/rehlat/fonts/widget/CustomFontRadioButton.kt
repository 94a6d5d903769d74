/*
 * A RadioButton that applies a typeface code and sp text size from custom XML attributes. Each
 * constructor forwards to onInitTypeface, which reads the values, takes the typeface from the
 * shared cache and sets the size.
 */
package com.app.rehlat.fonts.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.RadioButton
import com.app.rehlat.R
import com.app.rehlat.fonts.CustomFontTypefaceManager

class CustomFontRadioButton : RadioButton {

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
     * With no attrs, as in the code-only constructor, both values stay 0, which gives typeface
     * code 0 and a 0sp size.
     */
    private fun onInitTypeface(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) {
        // In edit mode the method returns before any work, so the preview keeps the platform font.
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
            // Styleable index 1 is the typeface code and index 0 is the size, each 0 when the
            // attribute is missing.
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
        // No guard on 0, so the size is set even when it is unset.
        setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            fontSizeValue.toFloat()
        )
    }

}
