/*
 * Callbacks for the outcome of a PNR seat save: the Retrofit response on success, or an error
 * message.
 */
package com.app.rehlat.flightseatallocation.pnrsave.view

import com.app.rehlat.flightseatallocation.pnrsave.model.PnrSeatSaveModel
import retrofit2.Response

interface PnrSaveView {
    fun pnrSaveSuccessResponse(response: Response<PnrSeatSaveModel>)
    fun pnrSaveFailureResponse(error: String)
}
