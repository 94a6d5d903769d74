/*
 * An AppCompatTextView that applies its typeface code and sp size from custom XML attributes. It
 * also lets callers change the font or size later. onInitTypeface runs from every constructor, and
 * unlike the sibling widgets it leaves the inherited size alone when no positive size is given.
 */
package com.app.rehlat.fonts.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import com.app.rehlat.R
import com.app.rehlat.fonts.CustomFontTypefaceManager

open class CustomFontTextView : AppCompatTextView {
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
     * Reads index 1 as the typeface code and index 0 as the size from the CustomFontTextView
     * styleable, each defaulting to 0, and recycles the array.
     */
    private fun onInitTypeface(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) {
        // The layout preview returns before any asset load.
        if (isInEditMode) {
            return
        }
        var typefaceValue = 0
        var fontSizeValue = 0
        if (attrs != null) {
            val fontAttributesArray: TypedArray =
                context.obtainStyledAttributes(attrs, R.styleable.CustomFontTextView, defStyle, 0)
            typefaceValue =
                fontAttributesArray.getInt(1, 0)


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
        // Only a positive size is applied. A missing, zero or negative value keeps the size the
        // base class already set, for example from android:textSize.
        if (fontSizeValue > 0) setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            fontSizeValue.toFloat()
        )

    }

    /**
     * Open so subclasses can override it. It swaps in the cached typeface for the code, and an
     * unknown code throws from CustomFontTypefaceManager.
     */
    open fun setCustomTypeFace(context: Context, typefaceValue: Int) {
        typeface = CustomFontTypefaceManager.obtaintTypeface(
            context,
            typefaceValue
        )
    }

    /**
     * The value is taken as sp, for example setFontSize(14) gives 14sp, and 0 is applied as-is.
     */
    fun setFontSize(fontSize: Int) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize.toFloat())
    }
}
