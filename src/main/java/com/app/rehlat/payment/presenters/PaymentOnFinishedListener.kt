/*
 * Callbacks through which the payment interactor returns results: saved cards on success, and
 * installment-plan details on success or as an error message string on failure.
 */
package com.app.rehlat.payment.presenters

import android.content.Context

import com.app.rehlat.payment.dto.GetAllPayInstallmentsDetailsDTO
import com.app.rehlat.payment.dto.GetCustomerSaveCard

interface PaymentOnFinishedListener {

    fun getCustomerSavedCardsAPISuccess(context: Context,getCustomerSaveCardList: List<GetCustomerSaveCard>)

    fun getAllPayInstallmentsDetailsAPISuccess(
        context: Context,
        getAllPayInstallmentsDetailsDTO: List<GetAllPayInstallmentsDetailsDTO>
    )

    fun getAllPayInstallmentsDetailsAPIFailure(errorMessage: String)


}
