/*
 * Lambda-friendly callback invoked so a listener can refresh its data after login.
 */
package com.app.rehlat.common.loginflow

fun interface UpdateDataAfterLoginCallback {
    fun updateDataAfterLoginCallBackListener()
}
