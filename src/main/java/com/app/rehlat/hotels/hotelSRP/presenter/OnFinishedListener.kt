/*
 * Callback contract delivering either a JSON success or error response.
 */
package com.app.rehlat.hotels.hotelSRP.presenter

import org.json.JSONObject

interface OnFinishedListener {

    fun onSuccessResponse(jsonObject: JSONObject)

    fun onErrorResponse(jsonObject: JSONObject)

}
