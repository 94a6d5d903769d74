/*
 * Declares progress show and hide calls, plus callbacks that deliver either a list of
 * CovidAutoSearchModel results or an error message.
 */
package com.app.rehlat.home.view

import com.app.rehlat.home.dto.CovidAutoSearchModel

interface CovidCountrySearchView {
    fun showProgress()
    fun hideProgress()
    fun getSuccessResponse(searchDestinationResult:List<CovidAutoSearchModel>)
    fun getFailureResponse(errorMsg:String)
}
