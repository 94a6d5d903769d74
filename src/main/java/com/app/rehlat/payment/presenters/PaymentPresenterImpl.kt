/*
 * Connects the payment view to PaymentInteractorImpl. Each request method forwards to the
 * interactor with this object as the listener, and each callback relays results to
 * PaymentInfoView. Saved-card results and installment failures pass through unchanged, but
 * installment successes are reshaped first. The reshaping drops installment rates that have no
 * percent, then wraps each bank into an expandable group labelled in the current app language.
 */
package com.app.rehlat.payment.presenters

import android.content.Context

import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.payment.dto.GetAllEppExpandGroup
import com.app.rehlat.payment.dto.GetAllPayInstallmentsDetailsDTO
import com.app.rehlat.payment.dto.GetCustomerSaveCard
import com.app.rehlat.payment.dto.Installment
import com.app.rehlat.payment.view.PaymentInfoView
import com.google.gson.JsonObject

class PaymentPresenterImpl(
    private var paymentInfoView: PaymentInfoView,
    private var paymentInteractorImpl: PaymentInteractorImpl
) : PaymentPresenter, PaymentOnFinishedListener {

    override fun getCustomerSavedCardsAPISuccess(context : Context,getCustomerSaveCardList: List<GetCustomerSaveCard>) {
        paymentInfoView.getCustomerSavedCardsAPISuccess(context,getCustomerSaveCardList)
    }



    /**
     * Passing this makes the interactor's results arrive in this same class's callbacks.
     */
    override fun getCustomerSaveCard(context: Context, jsonObject: JsonObject) {
        paymentInteractorImpl.getCustomerSaveCard(context, jsonObject, this)
    }

    override fun getCustomerSaveCardSaptco(context: Context, jsonObject: JsonObject) {
        paymentInteractorImpl.getCustomerSaveCardSaptco(context, jsonObject, this)
    }

    override fun getCustomerSaveCardSar(context: Context, jsonObject: JsonObject) {
        paymentInteractorImpl.getCustomerSaveCardSar(context, jsonObject, this)
    }


    override fun getAllPayInstallmentsDetailsAPISuccess(
        context: Context,
        getAllPayInstallmentsDetailsDTO: List<GetAllPayInstallmentsDetailsDTO>
    ) {
        // Keeps only installments whose percent is set: a bank with rates of 3, null and 6 percent
        // ends with 3 and 6. The DTOs are changed in place, so the caller's list objects also see
        // the filtered rates.
        val array = arrayListOf<GetAllPayInstallmentsDetailsDTO>()
        for (i in getAllPayInstallmentsDetailsDTO.indices) {
            val data = getAllPayInstallmentsDetailsDTO[i]
            val arrayRate = ArrayList<Installment>()
            // A bank whose rateOfIntst is null throws here through !!.
            for (j in getAllPayInstallmentsDetailsDTO[i].rateOfIntst!!.indices) {
                if (getAllPayInstallmentsDetailsDTO[i].rateOfIntst!![j].percent != null) {
                    arrayRate.add(getAllPayInstallmentsDetailsDTO[i].rateOfIntst!![j])
                }
            }
            data.rateOfIntst = arrayRate
            array.add(data)
        }
        val getAllEppExpandArrayList = ArrayList<GetAllEppExpandGroup>()

        for (data in array.indices) {
            // Any case of "ar", such as "AR", picks the Arabic bank name; every other language
            // gets the English one.
            if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {
                getAllEppExpandArrayList.add(
                    GetAllEppExpandGroup(
                        array[data].bankNameAr,
                        array[data].rateOfIntst,
                        array[data]
                    )
                )
            } else {
                getAllEppExpandArrayList.add(
                    GetAllEppExpandGroup(
                        array[data].bankNameEn,
                        array[data].rateOfIntst,
                        array[data]
                    )
                )
            }

        }
        // There is one group per bank, in input order, including banks left with no rates.
        paymentInfoView.getAllPayInstallmentsDetailsAPISuccess(getAllEppExpandArrayList)
    }

    override fun getAllPayInstallmentsDetailsAPIFailure(errorMessage: String) {
        paymentInfoView.getAllPayInstallmentsDetailsAPIFailure(errorMessage)
    }

    override fun getAllPayInstallmentsDetails(context: Context) {
        paymentInteractorImpl.getAllPayInstallmentsDetails(context, this)
    }

}
