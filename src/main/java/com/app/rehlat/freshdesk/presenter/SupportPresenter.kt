/*
 * Entry points for the support screen. Each one matches a support interactor request minus the
 * listener argument, so an implementer supplies the listener itself, as the article and query
 * presenters do for their requests.
 */
package com.app.rehlat.freshdesk.presenter

import android.content.Context
import com.google.gson.JsonObject

interface SupportPresenter {

    fun callSupportCategory(context: Context)

    fun callMobileAppSupportCategory(context: Context, id:String, lang:String)

    fun getRecentTickets(context: Context, email:String)

    fun getSearchSolutions(context: Context,term:String)

    fun getBookingsForAppApiRequest(context:Context,
                                    jsonObject: JsonObject,
                                    version:String)

    fun getWalletPointsApiCallRequest(context:Context,
                                      version:String,
                                      walletJsonRequest:JsonObject)
}
