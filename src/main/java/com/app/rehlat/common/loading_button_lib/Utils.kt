/*
 * Helper for loading drawables and colors from resource ids, choosing the color API by platform
 * version.
 */
package com.app.rehlat.common.loading_button_lib

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build

class Utils {
    fun getDrawable(context: Context, id: Int): Drawable? {
        return context.getDrawable(id)
    }

    companion object {
        fun getColorWrapper(context: Context, id: Int): Int {
            // API 23 and above resolve the color through Context.getColor; older devices use
            // Resources.getColor.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                context.getColor(id)
            } else {
                context.resources.getColor(id)
            }
        }
    }
}
