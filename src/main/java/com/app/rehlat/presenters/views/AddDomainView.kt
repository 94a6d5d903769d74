/*
 * Screen callbacks for the add-domain profile call: the raw Retrofit response on success, or an
 * error text.
 */
package com.app.rehlat.presenters.views

import com.google.gson.JsonObject
import retrofit2.Response

interface AddDomainView {

    fun onAddDomainProfileByIdApiSuccess(response: Response<JsonObject>)

    fun onAddDomainProfileByIdJsonApiError(errorMsg: String)

    }
