/*
 * Presenter contract for fetching an article, posting a follow-up to a ticket, and raising a new
 * ticket, each taking Gson JsonObject request bodies.
 */
package com.app.rehlat.freshdesk.presenter

import android.content.Context
import com.google.gson.JsonObject

interface TicketPresenter {

    fun callArticleApi(context: Context, id: String, lang: String)
    fun callFollowupTicket(context: Context,id:String, follupReq: JsonObject)
    fun callTicketRiseapi(context: Context, ticketRiseReq: JsonObject)
}
