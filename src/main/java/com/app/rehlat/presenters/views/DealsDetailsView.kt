package com.app.rehlat.presenters.views

import com.app.rehlat.deals.dto.DealsDetailsBean

/**
 * Success delivers a single DealsDetailsBean rather than a list.
 */
interface DealsDetailsView {
    // Methods for progress and UI related actions
    fun showingStatus()

    // Parameterized method for success response
    fun getDealDetailsSuccess(dealsDetailsBeenList: DealsDetailsBean)

    // Parameterized method for failure response
    fun getDealDetailsFailure(errorMsg: String)
}
