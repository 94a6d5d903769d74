package com.app.rehlat.vacation.ui

import com.app.rehlat.vacation.dto.PropertyPricesListResponse
import com.app.rehlat.vacation.dto.VacationsPropertyPriceModel

import kotlinx.coroutines.withContext

suspend fun ChaletProfileActivity.applyPropertyPricesList(response: PropertyPricesListResponse) {
    this.propertyPriceListResponse = response

    // Sorting in place by check-in first means groupBy, which keeps encounter order, gives each
    // group its prices in check-in order.
    if(response.getWeekDayChaletPriceList()
            .size > 1) {
        response.getWeekDayChaletPriceList()
            .sortBy { it.getCin() }
    }
    if(response.getWeekEndChaletPriceList()
            .size > 1) {
        response.getWeekEndChaletPriceList()
            .sortBy { it.getCin() }
    }
    // Group the prices by their check-in/check-out pair
    val mapDays =
        response.getWeekDayChaletPriceList()
            .groupBy { it.getCinCout() }
    val mapWeekDays =
        response.getWeekEndChaletPriceList()
            .groupBy { it.getCinCout() }


    for ((key, value) in mapDays) {
        this@applyPropertyPricesList.datesPackagesList.add(
            VacationsPropertyPriceModel(
                key, value
            )
        )
    }

    // Weekend packages are appended after weekday ones, and the sort below interleaves both by
    // check-in/check-out key.
    for ((key, value) in mapWeekDays) {
        datesPackagesList.add(
            VacationsPropertyPriceModel(
                key, value
            )
        )
    }

    if(datesPackagesList.size > 1) {
        datesPackagesList.sortBy { it.getCinCout() }
    }
    extractDates()
    if(datesPackagesList.size > 0) {
        createCalendar()
    }

    // Preselect the first package that is available
    for(item in datesPackagesList) {
        // Only the first price of each package is checked, and the loop stops at the first match,
        // so at most one package is preselected.
        if(item.getPropertyPriceModel().size > 0 && item.getPropertyPriceModel()
                .get(0)
                .isAvailable
        ) {
            item.getPropertyPriceModel()
                .get(0)
                .isSelected = true
            selectedDatePackage = item.getPropertyPriceModel()
                .get(0)
            updateCalendarDateSelection()

            break
        }
    }

    withContext(kotlinx.coroutines.Dispatchers.Main) {
        showAvailabelDates()
    }
}
