/*
 * Groups one month's ChaletDateModel entries with its month and year, and every field has an empty
 * default.
 */
package com.app.rehlat.vacation.dto

import java.util.ArrayList

data class ChaletCalendarModel(
    var month: String = "",
    var year: Int = 0,
    var dates: ArrayList<ChaletDateModel> = arrayListOf()
)
