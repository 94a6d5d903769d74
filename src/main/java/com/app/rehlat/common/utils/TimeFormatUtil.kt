/*
 * Parses a date string with a caller-supplied SimpleDateFormat pattern in the US locale, which
 * keeps digits and month names locale-independent.
 */
package com.app.rehlat.common.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TimeFormatUtil {
    companion object {
        const val YYYY_MM_DD = "yyyy-MM-dd"
        public fun parseDate(dateString: String,currentFormat: String): Date {
            val inputFormat = SimpleDateFormat(currentFormat, Locale.US)
            return inputFormat.parse(dateString)
        }
    }
}
