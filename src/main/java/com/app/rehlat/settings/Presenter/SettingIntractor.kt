/*
 * Performs the two settings requests, each taking a JSON body and a version string, and reports
 * each outcome through the OnSettingFinishedListener passed in.
 */
package com.app.rehlat.settings.Presenter

import android.content.Context
import com.google.gson.JsonObject

interface SettingIntractor {
    fun domainWiseKaramMethod(
        context: Context,
        domainWiseKaramMethod: JsonObject,
        settingFinishedListener: OnSettingFinishedListener,
        version: String,
    )

    fun AddUserDomainByProfileId(
        context: Context,
        AddUserDomainByProfileIDJsonObject: JsonObject,
        settingFinishedListener: OnSettingFinishedListener,
        version: String,
    )
}
