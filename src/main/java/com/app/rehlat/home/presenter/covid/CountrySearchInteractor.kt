/*
 * Contract for a country autocomplete search whose results reach an
 * OnFinishedCountrySearchListener.
 */
package com.app.rehlat.home.presenter.covid

import android.content.Context

interface CountrySearchInteractor {
    fun countrySearchAutocomplete(
        context: Context, searchedString: String,
        lang: String, onFinishedCountrySearchListener: OnFinishedCountrySearchListener
    )
}
