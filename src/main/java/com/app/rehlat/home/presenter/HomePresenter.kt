/*
 * Presenter contract with one call that starts an access-token fetch.
 */
package com.app.rehlat.home.presenter

import android.content.Context

interface HomePresenter {

    fun getAccessToken(context: Context)
}
