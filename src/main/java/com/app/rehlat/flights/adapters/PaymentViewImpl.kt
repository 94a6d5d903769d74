/*
 * Implements PaymentView with both status callbacks left empty, so any status-report result
 * delivered to it is discarded.
 */
package com.app.rehlat.flights.adapters

import com.app.rehlat.common.payments.view.PaymentView
import com.google.gson.JsonObject
import retrofit2.Response

class PaymentViewImpl : PaymentView {
    override fun saveMobileAppPGStatusApiSuccessResponse(response: Response<JsonObject>) {

    }

    override fun saveMobileAppPGStatusApiFailureResponse(errorMsg: String?) {

    }
}
