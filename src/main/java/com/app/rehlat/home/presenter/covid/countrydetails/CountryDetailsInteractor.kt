/*
 * Declares the country-details search contract; results reach the caller through the passed
 * OnFinishedCountryDetailsListener, not a return value.
 */
package com.app.rehlat.home.presenter.covid.countrydetails

import android.content.Context

import com.google.gson.JsonObject

interface CountryDetailsInteractor {
    fun countrySearchDetails(context: Context, jsonObject: JsonObject, version: String, lang: String, onFinishedCountrySearchListener: OnFinishedCountryDetailsListener)
}
