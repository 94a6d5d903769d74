/*
 * Forwards a sign-up points request to the interactor, registering itself as listener, and relays
 * each success or failure callback unchanged to the view.
 */
package com.app.rehlat.presenters.fetchsignuppoints

import android.content.Context
import com.app.rehlat.presenters.views.FetchSignUpPointsView
import com.google.gson.JsonObject
import retrofit2.Response

class FetchSignupPointsPresenterImpl(
    val fetchSignUpPointsView: FetchSignUpPointsView,
    val fetchSignupPointsInteractorImpl: FetchSignupPointsInteractorImpl
) : FetchSignupPointsPresenter, OnFetchSignupPointsFinishedListener {

    override fun fetchSignUpPointsApiRequest(
        context: Context,
        version: String,
        jsonRequest: JsonObject
    ) {
        fetchSignupPointsInteractorImpl.fetchSignupPointsApiCall(
            context, version,
            jsonRequest, this
        )
    }

    /**
     * The whole Retrofit response is passed on, so reading its body is left to the view.
     */
    override fun getFetchSignUpPointsSuccessResponse(response: Response<JsonObject>) {
        fetchSignUpPointsView.getFetchSignUpPointsSuccess(response)
    }

    override fun getFetchSignUpPointsFailureResponse(errorMsg: String) {
        fetchSignUpPointsView.getFetchSignUpPointsFailure(errorMsg)
    }


}
