/*
 * Entry points the payment screen calls to request saved cards or installment plans;
 * implementations supply their own result listener.
 */
package com.app.rehlat.payment.presenters

import android.content.Context

import com.google.gson.JsonObject

interface PaymentPresenter {
    fun getCustomerSaveCard(context: Context, jsonObject: JsonObject)
    fun getCustomerSaveCardSaptco(context: Context, jsonObject: JsonObject)
    fun getCustomerSaveCardSar(context: Context, jsonObject: JsonObject)
    fun getAllPayInstallmentsDetails(context: Context)
}
