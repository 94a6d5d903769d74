/*
 * Callbacks for adding or updating a traveller, each reporting the raw Retrofit Response on
 * success or a message on failure, with progress shown around the call.
 */
package com.app.rehlat.eprofile.views

import com.google.gson.JsonObject

import retrofit2.Response

interface TravellerView {

        fun showProgress()
        fun hideProgress()

        fun addTravellerSuccess(response: Response<JsonObject>)
        fun addTravellerFailure(errorMsg: String)

        fun updateTravellerSuccess(response: Response<JsonObject>)
        fun updateTravellerFailure(errorMsg: String)

    }
