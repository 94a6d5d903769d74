/*
 * Receives a PNR creation reply as a JSONObject or an error message.
 */
package com.app.rehlat.flights.presenters.contactinfo

import org.json.JSONObject

interface PnrCreationFinishedListener {

    fun pnrCreationSuccess(jsonObject: JSONObject)
    fun pnrCreationFail(error: String)
}
