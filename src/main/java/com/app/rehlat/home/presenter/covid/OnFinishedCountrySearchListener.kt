/*
 * Callback pair the interactor uses to report a result list or an error message.
 */
package com.app.rehlat.home.presenter.covid

import com.app.rehlat.home.dto.CovidAutoSearchModel

interface OnFinishedCountrySearchListener {
    fun getCountrySearchDestinationSuccessResponse(covidAutoSearchModel: List<CovidAutoSearchModel>)

    fun getSearchDestinationFailureResponse(errorMsg: String)

}
