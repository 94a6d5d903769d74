/*
 * Entry points a settings screen calls to start the same two requests; unlike the interactor
 * methods, these take no listener.
 */
package com.app.rehlat.settings.Presenter

import android.content.Context
import com.google.gson.JsonObject

interface SettingPresenter {
    fun domainWiseKaramMethodApiCall(context: Context, domainWiseJsonObject: JsonObject, version: String)
    fun AddUserDomainByProfileIdApiCall(
        context: Context,
        AddUserDomainByProfileIDJsonObject: JsonObject,
        version: String,
    )
}
