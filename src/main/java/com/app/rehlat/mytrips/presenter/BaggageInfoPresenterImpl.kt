/*
 * Connects the baggage view to the interactor: getBaggageApiRequest passes this presenter as the
 * listener, and the two listener methods forward the Retrofit response or the error text, together
 * with the isOnWard flag, straight to BaggageView.
 */
package com.app.rehlat.mytrips.presenter

import android.content.Context
import com.app.rehlat.presenters.views.BaggageView
import com.google.gson.JsonObject
import retrofit2.Response

class BaggageInfoPresenterImpl(
    val baggageView: BaggageView,
    val baggageInfoInteractorImpl: BaggageInfoInteractorImpl
) : BaggagInfoPresenter, OnBaggageInfoFinishedListener {

    override fun getBaggageApiRequest(context: Context, jsonObject: JsonObject, version: String, isOnWard: Boolean) {
        baggageInfoInteractorImpl.getBaggageApiCall(context, jsonObject, version, isOnWard, this)
    }

    override fun baggageInfoSuccessResponse(response: Response<JsonObject>, isOnward: Boolean) {
        baggageView.setFlightBaggageInfoSuccess(response, isOnward)
    }

    override fun baggageInfoFailureResponse(error: String, isOnward: Boolean) {
        baggageView.setFlightBaggageInfoFail(error, isOnward)
    }
}
