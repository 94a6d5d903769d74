/*
 * Sends help-desk ticket requests through HttpConnectionManager and reports each outcome to the
 * caller's listener. Raising a ticket and adding a follow-up each send a JSON body to a path built
 * on the tickets constant. Article lists are handed to ArticleInteractorImpl. Error JSON is turned
 * into a message string by ArticleInteractorImpl's errorMessage before it reaches a listener. No
 * state is kept between calls.
 */
package com.app.rehlat.freshdesk.presenter

import android.content.Context
import com.app.rehlat.freshdesk.presenter.ArticleInteractorImpl.Companion.errorMessage
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.io.HttpConnectionManager
import com.google.gson.JsonObject
import org.json.JSONObject

/**
 * Help-desk ticket calls: raising a ticket (POST tickets) and adding a follow-up to one (PUT
 * tickets/<id>). Article lists come from the article calls.
 */
class TicketingInteractorImpl : TicketingInteractor {

    override fun ticketRaising(context: Context, jsonObject: JsonObject, onTicketFinishedListener: TicketingInteractor.OnFinishedListener) {
        // The Gson JsonObject is parsed again from its string form into an org.json JSONObject,
        // the type the connection manager takes. The path is the tickets constant, and 0 is passed
        // as the last argument.
        HttpConnectionManager(context).postRiseTicketReuest(object : CallBackUtils.HttpTicketingCallBackListener {
            override fun setSuccessResponse(jsonObject: JSONObject) {
                onTicketFinishedListener.ticketApiSuccess(jsonObject)
            }

            override fun setErrorJson(jsonObject: JSONObject) {
                onTicketFinishedListener.ticketApiError(errorMessage(context, jsonObject))
            }
        }, JSONObject(jsonObject.toString()), TICKETS, 0)
    }

    override fun followupTicket(context: Context, id: String, follupReq: JsonObject, onFollowupFinishedListener: TicketingInteractor.OnFollowupFinishedListener) {
        // The follow-up goes to tickets/<id>, so an id of 1234 is sent to tickets/1234. An empty
        // id gives the path "tickets/".
        HttpConnectionManager(context).putFollowupTicketRequest(object : CallBackUtils.HttpFollowupCallBackListener {
            override fun setSuccessResponse(jsonObject: JSONObject) {
                onFollowupFinishedListener.followupApiSuccess(jsonObject)
            }

            override fun setErrorJson(jsonObject: JSONObject) {
                onFollowupFinishedListener.followupApiError(errorMessage(context, jsonObject))
            }
        }, JSONObject(follupReq.toString()), "$TICKETS/$id", 0)
    }

    override fun articleRequest(context: Context, id: String, lang: String, onArticleFinishedListener: ArticleInteractor.OnArticleFinishedListener) {
        ArticleInteractorImpl().articleRequest(context, id, lang, onArticleFinishedListener)
    }

    companion object {
        private const val TICKETS = "tickets"
    }
}
