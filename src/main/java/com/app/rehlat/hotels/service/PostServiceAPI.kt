/*
 * Contract for the hotel search service. searchHotels reports either a parsed SearchModel list or
 * the failing call and its error through GetHotelsCallback.
 */
package com.app.rehlat.hotels.service

import com.app.rehlat.hotels.home.dto.SearchModel
import retrofit2.Call

interface PostServiceAPI {
    interface PostServiceCallback<T> {
        fun onLoaded(posts: T?)
    }

    interface GetHotelsCallback {
        fun onSuccess(response: ArrayList<SearchModel>)
        fun onFailure(
            call: Call<ArrayList<SearchModel>>,
            t: Throwable
        )
    }

    fun searchHotels(
        callback: GetHotelsCallback,
        string: String,
        params: Map<String, String>
    )

}
