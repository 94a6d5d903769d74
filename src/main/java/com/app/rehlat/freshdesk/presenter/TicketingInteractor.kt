/*
 * Defines the three requests behind the help screens: raising a ticket, following one up by id,
 * and fetching articles. Each request takes a listener, and its result comes back through that
 * listener's success or error method.
 */
package com.app.rehlat.freshdesk.presenter

import android.content.Context
import com.google.gson.JsonObject
import org.json.JSONException
import org.json.JSONObject

interface TicketingInteractor {
    fun ticketRaising(context: Context, jsonObject: JsonObject, onTicketFinishedListener: OnFinishedListener)
    fun followupTicket(context: Context, id: String, follupReq: JsonObject, onFollowupFinishedListener: OnFollowupFinishedListener)
    /**
     * Article results use ArticleInteractor's listener type rather than one declared here.
     */
    fun articleRequest(context: Context, id: String, lang: String, onArticleFinishedListener: ArticleInteractor.OnArticleFinishedListener)

    interface OnFinishedListener {
        fun ticketApiSuccess(jsonObject: JSONObject)
        fun ticketApiError(error: String)
    }

    interface OnFollowupFinishedListener {
        /**
         * Implementations may throw JSONException while reading the follow-up response.
         */
        @Throws(JSONException::class)
        fun followupApiSuccess(jsonObject: JSONObject)
        fun followupApiError(error: String)
    }
}
