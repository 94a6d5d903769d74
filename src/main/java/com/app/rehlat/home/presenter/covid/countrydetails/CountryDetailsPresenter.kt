/*
 * Declares the country-details search a view starts; unlike the interactor, callers pass no
 * listener.
 */
package com.app.rehlat.home.presenter.covid.countrydetails

import android.content.Context

import com.google.gson.JsonObject

interface CountryDetailsPresenter {
    fun countrySearchDetails(context: Context, jsonObject: JsonObject, version: String, lang: String)
}
