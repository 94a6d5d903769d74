/*
 * An AppCompatEditText that turns off long-click and applies a typeface code and sp size from
 * custom XML attributes. Its constructors delegate to onInitTypeface after the superclass is
 * built.
 */
package com.app.rehlat.fonts.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatEditText
import com.app.rehlat.R
import com.app.rehlat.fonts.CustomFontTypefaceManager

class CustomFontEditText : AppCompatEditText {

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
     * Reads styleable index 1 as the typeface code and index 0 as the sp size, each 0 when absent.
     * It then fetches the typeface from the shared cache and applies the size.
     */
    private fun onInitTypeface(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) {
        var typefaceValue = 0
        var fontSizeValue = 0

        // Set before the edit-mode return, so long-click is off in the layout preview as well as
        // at runtime.
        isLongClickable = false
        // Past this point, preview rendering skips asset loading.
        if (isInEditMode) {
            return
        }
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
            // Recycled after both reads, and not touched again.
            fontAttributesArray.recycle()
        }
        typeface = CustomFontTypefaceManager.obtaintTypeface(
            context,
            typefaceValue
        )
        // Applied even when 0, so a missing size attribute gives 0sp text.
        setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            fontSizeValue.toFloat()
        )
    }


}
