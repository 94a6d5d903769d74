/*
 * Runs a hotel search asynchronously with Retrofit and turns the raw JSON array into SearchModel
 * objects. Each call builds a new APIClient and queues the search endpoint with the given
 * parameters. The result goes to GetHotelsCallback: onSuccess gets the parsed list, and onFailure
 * gets the call and error for network errors or parse failures.
 */
package com.app.rehlat.hotels.service

import com.app.rehlat.hotels.home.dto.SearchModel
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PostServiceAPIImpl : PostServiceAPI {
    override fun searchHotels(
        callback: PostServiceAPI.GetHotelsCallback,
        string: String,
        params: Map<String, String>
    ) {
        val apiService = APIClient().client!!.create(
            APIInterface::class.java
        )
        // The raw JsonArray endpoint is used so that parsing, with its own date format, happens
        // here.
        val call = apiService.getHotelsStage(params)
        call.enqueue(object : Callback<JsonArray> {
            override fun onResponse(
                call: Call<JsonArray>,
                response: Response<JsonArray>
            ) {
                try {
                    val gsonBuilder = GsonBuilder()
                    // Dates in the JSON must match this pattern, for example 3/7/24 02:30 PM.
                    gsonBuilder.setDateFormat("M/d/yy hh:mm a")
                    val gson = gsonBuilder.create()
                    val finalList = ArrayList<SearchModel>()
                    // A null body yields null here, and toList then throws, so onSuccess is not
                    // called and the catch below reports the failure.
                    val searchModelList =
                        gson.fromJson(response.body(), Array<SearchModel>::class.java)
                    // Copied into an ArrayList because onSuccess requires one. An empty JSON array
                    // gives an empty list, which still reaches onSuccess.
                    finalList.addAll(searchModelList.toList())
                    callback.onSuccess(finalList)
                } catch (e: Exception) {
                    e.message
                    // The cast only changes the declared type so the callback accepts it; the call
                    // still carries a JsonArray.
                    @Suppress("UNCHECKED_CAST")
                    callback.onFailure(call as Call<ArrayList<SearchModel>>, e)
                } catch (e: OutOfMemoryError) {
                    e.message
                    @Suppress("UNCHECKED_CAST")
                    callback.onFailure(call as Call<ArrayList<SearchModel>>, e)
                }
            }

            // Network errors are printed and handed to callback.onFailure.
            override fun onFailure(
                call: Call<JsonArray>,
                t: Throwable
            ) {
                t.printStackTrace()
                @Suppress("UNCHECKED_CAST")
                callback.onFailure(call as Call<ArrayList<SearchModel>>, t)
            }
        })
    }


}
