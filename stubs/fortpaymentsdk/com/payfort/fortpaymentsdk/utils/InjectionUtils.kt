// Stand-in for the fort payment SDK's utils.InjectionUtils: the Gson the SDK parses with.
package com.payfort.fortpaymentsdk.utils

import com.google.gson.Gson

object InjectionUtils {
    private val gson = Gson()

    fun provideGson(): Gson = gson
}
