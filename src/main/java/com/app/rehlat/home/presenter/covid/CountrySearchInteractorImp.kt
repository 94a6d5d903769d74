/*
 * Runs the country autocomplete search over Retrofit and reports the outcome to an
 * OnFinishedCountrySearchListener. countrySearchAutocomplete builds a client for the versioned URL
 * from APIUtils and enqueues the search with the typed string. The callback from
 * getRetrofitSearchDestinationCallback hands on a body that parses as a non-empty array as
 * success. Error objects, parse exceptions, null bodies and transport failures go to the failure
 * method.
 */
package com.app.rehlat.home.presenter.covid

import android.content.Context
import com.app.rehlat.R
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.home.dto.CovidAutoSearchModel
import com.app.rehlat.networklayer.RetrofitApi
import com.app.rehlat.utils.NetworkUtils
import com.google.gson.GsonBuilder
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CountrySearchInteractorImp : CountrySearchInteractor {


    /**
     * Overwritten with the latest context on each search call.
     */
    var mContext: Context? = null

    override fun countrySearchAutocomplete(
        context: Context, searchedString: String, lang: String,
        onFinishedCountrySearchListener: OnFinishedCountrySearchListener
    ) {

        mContext = context
        // The resource must parse as a Long; a parse failure throws before the try is reached.
        val timeOut = context.getString(R.string.services_api_time_out_in_secs).toLong()
        val gson = GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            .create()

        val url = APIUtils.getRetrofitUrlCovidVersionAppend(context)
        val retrofit = NetworkUtils().retrofitClient(timeOut, url, gson)
        // A null Retrofit client is tolerated: the safe calls below then send no request, and no
        // listener method is called.
        val intApi = retrofit?.create(RetrofitApi::class.java)
        try {
            intApi?.countrySearchApiCalling(
                searchedString
            )?.enqueue(
                getRetrofitSearchDestinationCallback(
                    onFinishedCountrySearchListener
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Object to handle search Rest API response
     */
    private fun getRetrofitSearchDestinationCallback(listener: OnFinishedCountrySearchListener): Callback<List<CovidAutoSearchModel>> {
        return object : Callback<List<CovidAutoSearchModel>> {
            override fun onResponse(
                call: Call<List<CovidAutoSearchModel>>,
                response: Response<List<CovidAutoSearchModel>>
            ) {
                // Retrofit gives a null body for non-2xx responses; their status message goes to
                // the failure path.
                if (response.body() != null) {
                    if (response.body() != null) {
                        try {

                            // The typed list is turned back into text with toString and parsed as
                            // a JSONArray. A parse error lands in the catch below and is reported
                            // with an empty message.
                            val jObjArray = JSONArray(response.body().toString())
                            // Success receives the original typed body, not the parsed JSONArray.
                            if (jObjArray.length() > 0) {
                                listener.getCountrySearchDestinationSuccessResponse(
                                    response.body()!!
                                )
                            } else {
                                // An empty array is re-parsed as a JSONObject. If that parse
                                // throws, the catch reports failure with an empty message.
                                val jsonObject = JSONObject(
                                    response.body().toString()
                                )
                                // Only a non-null "Error" entry reports failure, using the message
                                // from APIUtils.getErrorMessage. Without it, no listener method is
                                // called for this response.
                                if (!jsonObject.isNull("Error")) {
                                    val msg = APIUtils.getErrorMessage(jsonObject)
                                    listener.getSearchDestinationFailureResponse(msg)
                                }
                            }

                        } catch (e: Exception) {
                            // Any exception in parsing or in the listener calls is reported with
                            // an empty message.
                            listener.getSearchDestinationFailureResponse("")
                        }
                    }
                } else {
                    listener.getSearchDestinationFailureResponse(response.message())
                }
            }

            override fun onFailure(call: Call<List<CovidAutoSearchModel>>?, t: Throwable?) {
                // A null throwable is dropped; a throwable with a null message is reported with
                // an empty message.
                if (t != null) {
                    listener.getSearchDestinationFailureResponse(t.message ?: "")
                }
            }
        }
    }


}
