/*
 * A CheckBox that applies a typeface code and a text size in sp from custom XML attributes. All
 * three constructors run onInitTypeface once the base view is built, so the cached typeface from
 * CustomFontTypefaceManager replaces the default one.
 */
package com.app.rehlat.fonts.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.CheckBox
import com.app.rehlat.R
import com.app.rehlat.fonts.CustomFontTypefaceManager

class CustomFontCheckBox : CheckBox{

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
     * Gets its values from the CustomFontTextView styleable, reading index 1 as the typeface code
     * and index 0 as the size. Both stay 0 when attrs is null, as in the single-argument
     * constructor.
     */
    private fun onInitTypeface(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) {
        // Layout preview returns early, so no assets are opened there.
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
        // An unknown code makes CustomFontTypefaceManager throw, which fails construction.
        typeface = CustomFontTypefaceManager.obtaintTypeface(
            context,
            typefaceValue
        )
        // The size is applied unconditionally in sp, so a value of 0 also shrinks the label to
        // 0sp.
        setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            fontSizeValue.toFloat()
        )
    }

}
