/*
 * Lets the user type a country name, fetches matching countries through the search presenter, and
 * on a tap fetches and shows that country's status and information through the details presenter.
 * Typing only updates wantedSearch, and at most one search is pending, tracked by searchInFlight.
 * When an answer returns, isCurrentAnswer drops it if the text has moved on and starts a search
 * for the newer text. Names and details use the Arabic fields when the locale language is ar,
 * otherwise the default fields.
 */
package com.app.rehlat.home.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.home.dto.CovidAutoSearchModel
import com.app.rehlat.home.presenter.covid.CountrySearchInteractorImp
import com.app.rehlat.home.presenter.covid.CountrySearchPresenterImpl
import com.app.rehlat.home.presenter.covid.countrydetails.CountryDetailsInteractorImpl
import com.app.rehlat.home.presenter.covid.countrydetails.CountryDetailsPresenterImpl
import com.app.rehlat.home.view.CovidCountryDetails
import com.app.rehlat.home.view.CovidCountrySearchView
import com.app.rehlat.ui.BaseActivity
import com.google.gson.JsonObject
import retrofit2.Response

/**
 * COVID travel information: countries are searched by the typed name, and the chosen country's
 * entry status and information are shown in the user's language.
 */
class CovidCountrySearchActivity : BaseActivity(), CovidCountrySearchView, CovidCountryDetails {

    private lateinit var countrySearchPresenter: CountrySearchPresenterImpl
    private lateinit var countryDetailsPresenter: CountryDetailsPresenterImpl
    /**
     * The list the ListView rows were last built from, so a tapped position indexes the matching
     * country.
     */
    private var countries: List<CovidAutoSearchModel> = ArrayList()
    /**
     * The text the user wants searched now, compared against each answer to decide whether to show
     * it.
     */
    private var wantedSearch = ""
    /**
     * The text of the one pending search, or null when none is pending. It stops a second search
     * from starting until the first answers.
     */
    private var searchInFlight: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_covid_country_search)
        countrySearchPresenter = CountrySearchPresenterImpl(this, CountrySearchInteractorImp())
        countryDetailsPresenter = CountryDetailsPresenterImpl(this, CountryDetailsInteractorImpl())

        // From the second letter on, the latest text is searched, one search at a time; a shorter text clears the list.
        findViewById<AppCompatEditText>(R.id.et_covid_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val searched = s.toString().trim()
                wantedSearch = searched
                if (searched.length > 1) {
                    // Example: typing "fr" then "fra" starts a search for "fr", while "fra" only
                    // updates wantedSearch. When the "fr" answer arrives it is dropped and "fra"
                    // is searched.
                    if (searchInFlight == null) searchCountries()
                } else {
                    // A one-letter or empty text empties the list at once. searchInFlight is left
                    // as it is, so a pending answer is later checked against this short text and
                    // dropped.
                    showCountries(ArrayList())
                }
            }
        })
        findViewById<ListView>(R.id.lv_covid_countries).setOnItemClickListener { _, _, position, _ ->
            val country = JsonObject()
            country.addProperty(Constants.CovidApiKeys.COVID_SEARCH_KEY, countries[position].id)
            // Emptying wantedSearch makes any pending search answer be dropped, so it cannot bring
            // the list back over the details.
            wantedSearch = ""
            showProgress()
            countryDetailsPresenter.countrySearchDetails(this, country, ConfigUtils.getVersionNumber(this), LocaleHelper.getLanguage(this))
        }
    }

    private fun isArabic() = LocaleHelper.getLanguage(this).equals("ar", true)

    private fun searchCountries() {
        searchInFlight = wantedSearch
        countrySearchPresenter.countrySearchAutocomplete(this, wantedSearch, LocaleHelper.getLanguage(this))
    }

    /** True when the answer is for the text wanted now; otherwise that text is searched instead. */
    private fun isCurrentAnswer(): Boolean {
        val answered = searchInFlight
        // Cleared before the check, so that a search started below can record itself as the one in
        // flight.
        searchInFlight = null
        if (answered == wantedSearch) return true
        if (wantedSearch.length > 1) searchCountries()
        return false
    }

    override fun showProgress() {
        AppUtils.overlayShowProgressBar(this)
    }

    override fun hideProgress() {
        AppUtils.hideProgressDialog()
    }

    override fun getSuccessResponse(searchDestinationResult: List<CovidAutoSearchModel>) {
        if (!isCurrentAnswer()) return
        showCountries(searchDestinationResult)
    }

    private fun showCountries(searchDestinationResult: List<CovidAutoSearchModel>) {
        countries = searchDestinationResult
        val names = countries.map { if (isArabic()) it.name_ar else it.name }
        val countryList = findViewById<ListView>(R.id.lv_covid_countries)
        countryList.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, names)
        countryList.visibility = View.VISIBLE
    }

    /** An empty message is an empty result. */
    override fun getFailureResponse(errorMsg: String) {
        if (!isCurrentAnswer()) return
        showCountries(ArrayList())
        Toast.makeText(this, if (errorMsg.isEmpty()) getString(R.string.covid_no_countries) else errorMsg, Toast.LENGTH_SHORT).show()
    }

    override fun getDetailsSuccessResponse(response: Response<JsonObject>) {
        hideProgress()
        // With a null body the method returns here, with the progress already hidden and the
        // screen left as it was.
        val country = response.body() ?: return
        val arabic = isArabic()
        // Each field is read as a string only when its key is present; a missing key leaves the
        // value null.
        val name = country.get(if (arabic) Constants.CovidApiKeys.COVID_CITY_NAME_AR else Constants.CovidApiKeys.COVID_CITY_NAME)?.asString
        val status = country.get(if (arabic) Constants.CovidApiKeys.COVID_COUNTRY_STATUS_AR else Constants.CovidApiKeys.COVID_COUNTRY_STATUS)?.asString
        val info = country.get(if (arabic) Constants.CovidApiKeys.COVID_COUNTRY_INFO_AR else Constants.CovidApiKeys.COVID_COUNTRY_INFO)?.asString
        // The search list is hidden so the status and information lines take its place.
        findViewById<ListView>(R.id.lv_covid_countries).visibility = View.GONE
        val statusText = findViewById<AppCompatTextView>(R.id.tv_covid_status)
        statusText.text = getString(R.string.covid_country_status, name, status)
        statusText.visibility = View.VISIBLE
        val infoText = findViewById<AppCompatTextView>(R.id.tv_covid_info)
        infoText.text = info
        infoText.visibility = View.VISIBLE
    }

    override fun getDetailsFailureResponse(error: String) {
        hideProgress()
        Toast.makeText(this, if (error.isEmpty()) getString(R.string.covid_details_failed) else error, Toast.LENGTH_SHORT).show()
    }
}
