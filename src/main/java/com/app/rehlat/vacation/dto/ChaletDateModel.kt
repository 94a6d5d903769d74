/*
 * Holds one chalet calendar day with its group, colour, selection flags and price models for a
 * single day and a full week. It also reads its time string to tell whether the day is already
 * past and to give the day as yyyy-MM-dd text.
 */
package com.app.rehlat.vacation.dto

import com.app.rehlat.common.utils.Constants
import java.util.Calendar
import java.util.Date

data class ChaletDateModel(
    var date: String = "",
    var dateGroup: String = "WEEKDAY",
    var color: String = "GREY",
    var week: String = "",
    var isSelected: Boolean = false,
    var time: String = "",
    var propertyPriceModel: PropertyPriceModel? = null,
    var oneWeekPropertyPriceModel: PropertyPriceModel? = null,
    var weekDaySelected: Boolean = false,
    var weekEndSelected: Boolean = false,
    var oneWeekSelected: Boolean = false
) {
    // An empty time counts as past; otherwise it is past when before the start of today.
    fun isPastDate(): Boolean {
        var isPastDate = true
        if (time.length > 0) {
            val today = Calendar.getInstance()
            today[Calendar.HOUR_OF_DAY] = 0
            today[Calendar.MINUTE] = 0
            today[Calendar.SECOND] = 0
            today[Calendar.MILLISECOND] = 0
            val calendarDate = Calendar.getInstance()
            // Date(String) parses with the legacy Date.parse rules and throws
            // IllegalArgumentException on text it cannot read, so time must be in a layout that
            // method accepts.
            calendarDate.time = Date(time)
            // Midnight today is not before today, so any moment of the current day counts as not
            // past and leaves isPastDate false.
            if (!calendarDate.before(today)) {
                isPastDate = false
            }
        }
        return isPastDate
    }

    fun getDateYYYYMMDD(): String {
        var date = ""
        if (time.length > 0) {
            // The input pattern matches the layout Date.toString produces, and the output keeps
            // only the year, month and day digits; an empty time skips this and returns an empty
            // string.
            date =
                Constants.getRequiredTimeFormatEn(time, "EEE MMM dd HH:mm:ss zzz yyyy", "yyyy-MM-dd")
        }
        return date
    }
}
