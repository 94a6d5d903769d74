/*
 * Reports whether saving payment gateway details succeeded, with a status code.
 */
package com.app.rehlat.payment.presenters.ccavenue

interface CCAvenueFinishedListener {

    fun savePaymetgatewayDetailsSuccess(status : Int)

    fun savePaymetgatewayDetailsFailure(status : Int)
}
