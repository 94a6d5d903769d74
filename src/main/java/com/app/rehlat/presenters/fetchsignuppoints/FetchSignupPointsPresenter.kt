/*
 * Entry point for requesting sign-up points; results reach the view asynchronously.
 */
package com.app.rehlat.presenters.fetchsignuppoints

import android.content.Context
import com.google.gson.JsonObject

interface FetchSignupPointsPresenter {

    fun fetchSignUpPointsApiRequest(
        context: Context, version: String,
        jsonRequest: JsonObject
    )

}
