/*
 * Declares the data-fetching contract the payment presenter delegates to: three saved-card
 * lookups, each with a JSON request body, and an installment-plan lookup, all reporting through
 * the PaymentOnFinishedListener passed with each call.
 */
package com.app.rehlat.payment.presenters

import android.content.Context

import com.google.gson.JsonObject

interface PaymentInteractor {
    fun getCustomerSaveCard(
        context: Context,
        jsonObject: JsonObject,
        paymentOnFinishedListener: PaymentOnFinishedListener
    )

    fun getCustomerSaveCardSaptco(
        context: Context,
        jsonObject: JsonObject,
        paymentOnFinishedListener: PaymentOnFinishedListener
    )

    fun getCustomerSaveCardSar(
        context: Context,
        jsonObject: JsonObject,
        paymentOnFinishedListener: PaymentOnFinishedListener
    )

    fun getAllPayInstallmentsDetails(
        context: Context,
        paymentOnFinishedListener: PaymentOnFinishedListener
    )
}
