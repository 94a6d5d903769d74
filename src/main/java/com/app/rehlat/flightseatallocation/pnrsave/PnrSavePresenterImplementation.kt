package com.app.rehlat.flightseatallocation.pnrsave

import android.content.Context
import com.app.rehlat.flightseatallocation.pnrsave.view.PnrSaveView
import org.json.JSONObject

/**
 * Sends the PNR with its chosen seats through the interactor; the answer goes straight to the view.
 */
class PnrSavePresenterImplementation(
    private val pnrSaveView: PnrSaveView,
    private val pnrSaveInetractor: PnrSaveInetractorImplementation
) {

    fun getPnrSaveRequest(context: Context, pnrJson: JSONObject, version: String) {
        pnrSaveInetractor.pnrSaveApiCall(context, pnrJson, version, pnrSaveView)
    }
}
