/*
 * Contract for fetching an access token, given a context and listener.
 */
package com.app.rehlat.home.presenter

import android.content.Context

interface HomeInteractor {
    fun getAccessToken(context: Context, listener: HomeOnFinishedListener)
}
