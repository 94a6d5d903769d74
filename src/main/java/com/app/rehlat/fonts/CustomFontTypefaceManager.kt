/*
 * Loads font files from the app's assets by an integer code and caches each Typeface, so later
 * requests for the same code reuse the loaded object. The custom-font widgets pass the code they
 * read from XML to obtaintTypeface. On a cache miss it calls createTypeface, then stores the
 * result before returning it.
 */
package com.app.rehlat.fonts

import android.content.Context
import android.graphics.Typeface
import android.util.SparseArray

object CustomFontTypefaceManager {

      /**
       * Codes that XML typeface attributes resolve to; 0 through 7 are the only values
       * createTypeface accepts.
       */
      private const val ROBOTO_THIN = 0
      private const val ROBOTO_LIGHT = 1
      private const val ROBOTO_REGULAR = 2
      private const val ROBOTO_MEDIUM = 3
      private const val ROBOTO_BOLD = 4
      private const val POPPINS_REGULAR = 5
      private const val POPPINS_MEDIUM = 6
      private const val POPPINS_SEMIBOLD = 7


    /**
     * Cache keyed by code, filled lazily and never cleared; the initial capacity of 20 is only a
     * sizing hint.
     */
    private val mTypefaces: SparseArray<Typeface> = SparseArray(20)

    fun obtaintTypeface(
        context: Context,
        typefaceValue: Int
    ): Typeface? {
        // Example: the first call with 3 misses, loads Poppins-Medium and stores it under 3, and
        // the next call with 3 returns that same object. Code 6 names the same file but gets its
        // own entry.
        var typeface = mTypefaces.get(typefaceValue)
        if (typeface == null) {
            typeface = createTypeface(
                context,
                typefaceValue
            )
            mTypefaces.put(
                typefaceValue,
                typeface
            )
        }
        return typeface
    }

    private fun createTypeface(context: Context, typefaceValue: Int): Typeface {
        val typeface: Typeface
        // Only code 0 loads a Roboto file; 2 and 5, 3 and 6, and 4 and 7 each share one Poppins
        // asset. Any other value throws, so nothing is cached for it and the exception reaches the
        // widget's constructor.
        when (typefaceValue) {
            ROBOTO_THIN -> typeface =
                Typeface.createFromAsset(context.assets, "fonts/Roboto-Thin.ttf")
            ROBOTO_LIGHT -> typeface =
                Typeface.createFromAsset(context.assets, "fonts/Poppins-Light.ttf")
            ROBOTO_REGULAR -> typeface =
                Typeface.createFromAsset(context.assets, "fonts/Poppins-Regular.ttf")
            ROBOTO_MEDIUM -> typeface =
                Typeface.createFromAsset(context.assets, "fonts/Poppins-Medium.ttf")
            ROBOTO_BOLD -> typeface =
                Typeface.createFromAsset(context.assets, "fonts/Poppins-SemiBold.ttf")
            POPPINS_REGULAR -> typeface =
                Typeface.createFromAsset(context.assets, "fonts/Poppins-Regular.ttf")
            POPPINS_MEDIUM -> typeface =
                Typeface.createFromAsset(context.assets, "fonts/Poppins-Medium.ttf")
            POPPINS_SEMIBOLD -> typeface =
                Typeface.createFromAsset(context.assets, "fonts/Poppins-SemiBold.ttf")
            else -> throw IllegalArgumentException("Unknown `typeface` attribute value $typefaceValue")
        }
        return typeface
    }


}
