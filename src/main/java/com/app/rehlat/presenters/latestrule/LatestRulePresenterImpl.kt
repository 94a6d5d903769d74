/*
 * Links the view to the interactor for the latest-rules request. It registers itself as the
 * interactor's listener, so network callbacks arrive here and pass to the view unchanged. On
 * success the view gets the full Retrofit Response rather than a parsed model.
 */
package com.app.rehlat.presenters.latestrule

import android.content.Context

import com.app.rehlat.presenters.views.LatestRuleView
import com.google.gson.JsonObject

import retrofit2.Response

class LatestRulePresenterImpl(val latestRuleView: LatestRuleView, val latestRuleInteractorImpl: LatestRuleInteractorImpl) : LatestRulePresenter,
    OnLatestRuleFinishedListener {

    //Api init
    override fun getLatestRuleApiRequest(context: Context, version: String, jsonRequest: JsonObject) {
        latestRuleInteractorImpl.getLatestRuleApiCall(context, version, jsonRequest, this)
    }

    //Api success
    override fun getLatestRuleSuccessResponse(response: Response<JsonObject>) {
        latestRuleView.getLatestRuleSuccess(response)
    }

    //Api failure
    override fun getLatestRuleFailureResponse(errorMsg: String) {
        latestRuleView.getLatestRuleFailure(errorMsg)
    }
}
