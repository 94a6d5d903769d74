/*
 * Handles currency-conversion HTTP results by hiding the shared progress dialog on both success
 * and error; the JSON payload is not read.
 */
package com.app.rehlat.hotels.utils

import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.utils.AppUtils
import org.json.JSONObject

class HotelPaymentCurrencyCallBack : CallBackUtils.HttpCurrencyConversionCallBack {
    override fun setSuccessResponse(jsonObject: JSONObject) {
        AppUtils.hideProgressDialog()


    }

    override fun setErrorJson(jsonObject: JSONObject) {
        AppUtils.hideProgressDialog()
    }

}
