/*
 * Callbacks for a support screen that receives categories, recent tickets, bookings and wallet
 * details, each with its own success and failure method.
 */
package com.app.rehlat.freshdesk.view

import com.app.rehlat.freshdesk.model.Category
import com.app.rehlat.freshdesk.model.Ticket
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import retrofit2.Response

interface SupportView {
    fun hideProgress()

    fun showProgress()
    fun setErrorResponse(error: String)
    fun setSuccessResponse(categoryList: ArrayList<Category>)

    fun setCategorySuccessResponse(categoryList: ArrayList<Category>)

    fun setRecentTicketSuccess(result: List<Ticket>)

    fun setRecentTicketError()

    /**
     * Booking and wallet results arrive as the whole Retrofit Response, so the implementer reads
     * the status and the Gson body itself.
     */
    fun getBookingForAppSuccess(response: Response<JsonObject>)

    fun getBookingForAppFailure(errorMsg: String)

    fun getWalletDetailsSuccess(response: Response<JsonArray>)

    fun getWalletDetailsFailure(errorMsg: String)
}
