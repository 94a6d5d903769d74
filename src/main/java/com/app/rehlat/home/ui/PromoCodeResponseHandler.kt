/*
 * Singleton (JsonObject) -> Unit callable whose invoke ignores its argument.
 */
package com.app.rehlat.home.ui

import com.google.gson.JsonObject

internal object PromoCodeResponseHandler :
    (JsonObject) -> Unit {
    override fun invoke(p1: JsonObject) {

    }
}
