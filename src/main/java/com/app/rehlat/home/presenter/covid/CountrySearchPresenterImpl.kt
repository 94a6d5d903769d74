/*
 * Presenter for country autocomplete. countrySearchAutocomplete stores the context and forwards
 * the query to CountrySearchInteractorImp with itself as listener. The two listener methods relay
 * results or error text straight to CovidCountrySearchView. ParseSearchAirportsList is an
 * AsyncTask that builds CovidAutoSearchModel items from a JSONArray on a background thread and
 * hands them to the same view on the main thread. It reads mContext for the language, so
 * countrySearchAutocomplete must have run first.
 */
package com.app.rehlat.home.presenter.covid

import android.content.Context
import android.os.AsyncTask
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.home.dto.CovidAutoSearchModel
import com.app.rehlat.home.view.CovidCountrySearchView
import org.json.JSONArray
import java.util.Locale

class CountrySearchPresenterImpl(
    var covidCountrySearchView: CovidCountrySearchView,
    var countrySearchInteractorImp: CountrySearchInteractorImp
) : CountrySearchPresenter, OnFinishedCountrySearchListener {
    /**
     * Set only by countrySearchAutocomplete; ParseSearchAirportsList reads it to pick the
     * language.
     */
    var mContext: Context? = null


    override fun countrySearchAutocomplete(
        context: Context,
        searchedString: String,
        lang: String
    ) {
        mContext = context
        countrySearchInteractorImp.countrySearchAutocomplete(
            context,
            searchedString, lang, this
        )
    }

    override fun getCountrySearchDestinationSuccessResponse(covidAutoSearchModel: List<CovidAutoSearchModel>) {
        covidCountrySearchView.getSuccessResponse(covidAutoSearchModel)
    }

    override fun getSearchDestinationFailureResponse(errorMsg: String) {
        covidCountrySearchView.getFailureResponse(errorMsg)
    }


    /**
     * Declared inner so it can reach the presenter's mContext and covidCountrySearchView.
     */
    inner class ParseSearchAirportsList : AsyncTask<JSONArray, Void, List<CovidAutoSearchModel>?>() {

        override fun doInBackground(vararg list: JSONArray): List<CovidAutoSearchModel> {
            val airportsList: MutableList<CovidAutoSearchModel> =
                ArrayList<CovidAutoSearchModel>()
            // Only the first argument is read. Executing with no argument throws here, outside the
            // try.
            val cabsArray = list[0]
            // A missing key or wrong type ends the loop at that element, but the items built
            // before it are still returned. For example, if element 2 of 5 lacks "country", the
            // list holds only elements 0 and 1.
            try {
                for (i in 0 until cabsArray.length()) {
                    val indexData = cabsArray.getJSONObject(i)
                    val countrySearchModel = CovidAutoSearchModel()
                    // For Arabic only name_ar and country_ar are filled; for any other language
                    // only name and country. The other pair keeps the model's defaults. A language
                    // of "AR" also counts as Arabic.
                    if (LocaleHelper.getLanguage(mContext).toLowerCase(Locale.ENGLISH)
                            .equals("ar", ignoreCase = true)
                    ) {
                        countrySearchModel.name_ar = indexData.getString("name")
                    } else {
                        countrySearchModel.name = indexData.getString("name")

                    }

                    if (LocaleHelper.getLanguage(mContext).toLowerCase(Locale.ENGLISH)
                            .equals("ar", ignoreCase = true)
                    ) {
                        countrySearchModel.country_ar =
                            indexData.getString("country_ar")
                    } else {
                        countrySearchModel.country = indexData.getString("country")

                    }
                    // id is read for every language; a missing or non-numeric id ends the loop as
                    // above.
                    countrySearchModel.id = indexData.getInt("id")
                    airportsList.add(countrySearchModel)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return airportsList
        }

        /**
         * Runs on the main thread. An empty list still goes to the success method.
         */
        override fun onPostExecute(airportsList: List<CovidAutoSearchModel>?) {
            super.onPostExecute(airportsList)
            try {
                if (airportsList != null) {
                    covidCountrySearchView.getSuccessResponse(airportsList)
                } else {
                    covidCountrySearchView.getFailureResponse("Please Try Again....")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
            }

        }
    }
}
