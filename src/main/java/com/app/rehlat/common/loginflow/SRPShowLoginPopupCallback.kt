/*
 * Callback a listener implements so it can be told to show the login popup.
 */
package com.app.rehlat.common.loginflow

interface SRPShowLoginPopupCallback {
    fun showLoginPopupCallBackListener()
}
