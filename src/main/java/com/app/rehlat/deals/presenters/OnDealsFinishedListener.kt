/*
 * Callbacks for the deals request, with separate success and failure pairs for the regular and the
 * personalized deals results.
 */
package com.app.rehlat.deals.presenters

import com.app.rehlat.deals.dto.DealsModified
import retrofit2.Response

interface OnDealsFinishedListener {
    fun getDealsSuccessResponse(response: Response<DealsModified>)
    fun getDealsFailureResponse(errorMsg: String?)
    fun getPersonalizedDealsSuccessResponse(response: DealsModified)
    fun getPersonalizedDealsFailureResponse(errorMsg: String?)
}
