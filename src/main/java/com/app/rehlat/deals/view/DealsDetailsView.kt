/*
 * Callbacks for loading deal details: progress toggles, then either a details bean or an error
 * message.
 */
package com.app.rehlat.deals.view

import com.app.rehlat.deals.dto.DealsDetailsBean

interface  DealsDetailsView {
    fun showProgress()
    fun hideProgress()
    fun getDealDetailsSuccess(dealsDetailsBeenList: DealsDetailsBean)
    fun getDealDetailsFailure(errorMsg: String)
    fun showingStatus()

}
