/*
 * Connects a SettingView to a SettingIntractorImpl. Each API-call method forwards its arguments to
 * the interactor and passes this presenter as the listener. Each callback then hands the result to
 * the view. Both error callbacks go to the same setAPIError, so that call alone does not tell the
 * view which request failed.
 */
package com.app.rehlat.settings.Presenter

import android.content.Context
import com.app.rehlat.settings.SettingView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import retrofit2.Response

class SettingPresenterImpl(var mSettingView: SettingView, settingIntractorImpl: SettingIntractorImpl) : SettingPresenter,
    OnSettingFinishedListener {
    /**
     * Filled from the constructor arguments in init; the callbacks read msettingView, which starts
     * as the same view held by mSettingView.
     */
    var msettingView: SettingView?
    var mSettingImpl: SettingIntractorImpl?
    var context: Context? = null


    init {
        msettingView = mSettingView
        mSettingImpl = settingIntractorImpl
    }

    override fun domainWiseKaramMethodApiCall(
        context: Context,
        domainWiseJsonObject: JsonObject,
        version: String,
    ) {
        // Passing this as the listener is what routes the interactor's result back into the
        // callbacks below.
        mSettingImpl!!.domainWiseKaramMethod(context, domainWiseJsonObject, this, version)
    }

    override fun AddUserDomainByProfileIdApiCall(
        context: Context,
        AddUserDomainByProfileIDJsonObject: JsonObject,
        version: String,
    ) {
        mSettingImpl!!.AddUserDomainByProfileId(context, AddUserDomainByProfileIDJsonObject, this, version)
    }

    override fun onDomainKaramMethodApiSuccess(response: Response<JsonArray>) {
        msettingView!!.ondomainWiseKaramMethodDetailsApiSuccess(response)
    }

    override fun onDomainKaramMethodJsonError(errorMsg: String) {
        msettingView!!.setAPIError(errorMsg)
    }

    override fun onAddDomainProfileByIdApiSuccess(response: Response<JsonObject>) {
        msettingView!!.AddUserDomainByProfileIDDetailsApiSuccess(response)
    }

    override fun onAddDomainProfileByIdJsonApiError(errorMsg: String) {
        msettingView!!.setAPIError(errorMsg)
    }


}
