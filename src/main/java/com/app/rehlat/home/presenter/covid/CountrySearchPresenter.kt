/*
 * Presenter contract for starting a country autocomplete search.
 */
package com.app.rehlat.home.presenter.covid

import android.content.Context

interface CountrySearchPresenter {
    fun countrySearchAutocomplete(context: Context, searchedString: String, lang: String)
}
