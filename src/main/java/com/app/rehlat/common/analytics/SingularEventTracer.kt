/*
 * Starts the Singular SDK for the given context, using a config built from the API key and secret
 * key string resources.
 */
package com.app.rehlat.common.analytics

import android.content.Context

import com.app.rehlat.R
import com.singular.sdk.Singular
import com.singular.sdk.SingularConfig

object SingularEventTracer {

    fun initializeSingularSDK(context: Context) {
        val sConfig = SingularConfig(
            context.getString(R.string.singular_sdk_api_key),
            context.getString(R.string.singular_sdk_secret_key)
        )
        Singular.init(context, sConfig)
    }

}
