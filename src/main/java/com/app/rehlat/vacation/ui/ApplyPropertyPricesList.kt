/*
 * Stores the price list on the activity and turns its weekday and weekend entries into date
 * packages in datesPackagesList, sorted by check-in/check-out. It then extracts dates, builds the
 * calendar when there is at least one package, and preselects the first available package. It
 * shows the available dates on the main thread. Both response lists are sorted in place, so the
 * response is changed too.
 */
package com.app.rehlat.vacation.ui

import com.app.rehlat.vacation.dto.PropertyPricesListResponse
import com.app.rehlat.vacation.dto.VacationsPropertyPriceModel

import kotlinx.coroutines.withContext

suspend fun ChaletProfileActivity.applyPropertyPricesList(response: PropertyPricesListResponse) {
    this.propertyPriceListResponse = response

    // Sorting first keeps each group's entries in check-in order, since groupBy keeps the order it
    // meets them in.
    if(response.weekDayChaletPriceList
            .size > 1) {
        response.weekDayChaletPriceList
            .sortBy { it.cin }
    }
    if(response.weekEndChaletPriceList
            .size > 1) {
        response.weekEndChaletPriceList
            .sortBy { it.cin }
    }
    // Group the prices by their check-in/check-out pair
    val mapDays =
        response.weekDayChaletPriceList
            .groupBy { it.getCinCout() }
    // Weekday and weekend entries are grouped apart, so the same pair appearing in both lists
    // yields two packages.
    val mapWeekDays =
        response.weekEndChaletPriceList
            .groupBy { it.getCinCout() }


    for ((key, value) in mapDays) {
        this@applyPropertyPricesList.datesPackagesList.add(
            VacationsPropertyPriceModel(
                key, value
            )
        )
    }

    for ((key, value) in mapWeekDays) {
        datesPackagesList.add(
            VacationsPropertyPriceModel(
                key, value
            )
        )
    }

    if(datesPackagesList.size > 1) {
        datesPackagesList.sortBy { it.cinCout }
    }
    // Runs after the final sort, so it sees the packages in calendar order.
    extractDates()
    if(datesPackagesList.size > 0) {
        createCalendar()
    }

    // Preselect the first package that is available
    for(item in datesPackagesList) {
        // Only each package's first entry is checked; if none is available, selectedDatePackage
        // keeps its earlier value.
        if(item.propertyPriceModel.size > 0 && item.propertyPriceModel
                .get(0)
                .isAvailable
        ) {
            item.propertyPriceModel
                .get(0)
                .isSelected = true
            selectedDatePackage = item.propertyPriceModel
                .get(0)
            updateCalendarDateSelection()

            break
        }
    }

    // The earlier steps run on the caller's dispatcher; only this UI call is forced onto Main.
    withContext(kotlinx.coroutines.Dispatchers.Main) {
        showAvailabelDates()
    }
}
