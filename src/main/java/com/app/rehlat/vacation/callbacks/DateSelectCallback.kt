/*
 * Listener for date picking: single picks, deselection, the final date list with a filter value,
 * and moving on to guests.
 */
package com.app.rehlat.vacation.callbacks

import com.app.rehlat.vacation.dto.ChaletDateModel

import java.util.ArrayList

interface DateSelectCallback {
    fun onDateSelect(date: ChaletDateModel)
    fun onFinalDateSelection(selectedDates: ArrayList<ChaletDateModel>, filterSelection: Int)
    fun dateDeSelect()
    fun navigateToGuestScreen()
}
