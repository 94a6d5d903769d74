/*
 * Connects the view to the interactor. A search request is forwarded with the presenter itself as
 * the listener, and each success or failure comes back here and is handed unchanged to the view.
 * The presenter keeps no state of its own beyond the two constructor references.
 */
package com.app.rehlat.home.presenter.covid.countrydetails

import android.content.Context

import com.app.rehlat.home.view.CovidCountryDetails
import com.google.gson.JsonObject

import retrofit2.Response

class CountryDetailsPresenterImpl( var covidCountrySearchView: CovidCountryDetails, var countrySearchInteractorImp: CountryDetailsInteractorImpl) :
    CountryDetailsPresenter, OnFinishedCountryDetailsListener {

    override fun countrySearchDetails(context: Context, jsonObject: JsonObject, version: String, lang: String) {
        countrySearchInteractorImp.countrySearchDetails(context, jsonObject, version, lang, this)
    }

    override fun countryDetailsSuccessResponse(response: Response<JsonObject>) {
        covidCountrySearchView.getDetailsSuccessResponse(response)
    }

    override fun countryDetailsFailureResponse(error:String) {
        covidCountrySearchView.getDetailsFailureResponse(error)
    }
}
