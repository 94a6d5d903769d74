package com.app.rehlat.common.loginflow

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.AsyncTask
import android.util.SparseArray
import com.app.rehlat.common.analytics.NewLoginFirebaseEventTracker
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights.utils.phone.Country
import com.app.rehlat.presenters.views.FetchSignUpPointsView
import com.app.rehlat.presenters.views.LatestRuleView
import com.app.rehlat.presenters.views.LoginFlowView
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.Locale

class CommonLoginFlow : LoginFlowView, LatestRuleView, FetchSignUpPointsView {
    override fun getFetchSignUpPointsFailure(errorMsg: String) {
        // Failure is ignored.
    }

    override fun getLatestRuleFailure(errorMsg: String) {
        // Failure is ignored.
    }

    private val mPreferencesManager: PreferencesManager
    private val mContext: Context
    private val mActivity: Activity
    private var mCountriesMap: SparseArray<ArrayList<Country>>

    @SuppressLint("StaticFieldLeak")
    inner class AsyncCountryInitTask(val mContext: Context) : AsyncTask<Void, Void, ArrayList<Country>>() {

        override fun doInBackground(vararg params: Void): ArrayList<Country> {
            val result = ArrayList<Country>(233)
            var reader: BufferedReader? = null
            // Any read or parse error ends the loop and returns the countries gathered so far,
            // possibly none.
            try {
                reader = BufferedReader(InputStreamReader(mContext.getApplicationContext().getAssets().open("countries.dat"), "UTF-8"))

                var mLine: String?
                var nextId = 0

                // Each line of the asset is one country, and reading stops at end of file.
                while (true) {
                    mLine = reader.readLine()
                    if (mLine == null)
                        break
                    val country = Country(mContext, mLine, nextId)
                    // Hong Kong, Macau and Israel are kept out of the selectable list and the code map
                    if (!country.name.toLowerCase(Locale.ENGLISH).equals("hong kong", ignoreCase = true) &&
                            !country.name.toLowerCase(Locale.ENGLISH).equals("macau", ignoreCase = true) &&
                            !country.name.toLowerCase(Locale.ENGLISH).equals("Israel", ignoreCase = true))
                        result.add(country)
                    // An excluded country still joins an existing list for its code. Only when it
                    // comes first for its code is the new list kept out of the map, and a later
                    // country with that code then starts a fresh list.
                    var countryList: ArrayList<Country>? = mCountriesMap.get(country.countryCode)
                    if (countryList == null) {
                        countryList = ArrayList()
                        if (!country.name.toLowerCase(Locale.ENGLISH).equals("hong kong", ignoreCase = true) &&
                                !country.name.toLowerCase(Locale.ENGLISH).equals("macau", ignoreCase = true) &&
                                !country.name.toLowerCase(Locale.ENGLISH).equals("Israel", ignoreCase = true))
                            mCountriesMap.put(country.countryCode, countryList)
                    }
                    countryList.add(country)
                    // Ids count every line, excluded ones too, so an id matches the line's
                    // position in the file.
                    nextId++
                }
            } catch (e: Exception) {
            } finally {
                // Closing runs on both success and failure, and a close error is swallowed.
                if (reader != null) {
                    try {
                        reader.close()
                    } catch (e: Exception) {
                    }

                }
            }
            return result
        }

        override fun onPostExecute(mCountry: ArrayList<Country>?) {
            mCountry?.let {
                // The clone is shallow, and both fields refer to the same copied list.
                mCountrys = it.clone() as ArrayList<Country>
                courntriesList = mCountrys

            }

        }
    }

    private fun emptyReferrelApi() {
        referralApiCalling("")
        NewLoginFirebaseEventTracker(mActivity).newLoginReferralEventCalling(mPreferencesManager, "Skipped")
    }
}
