/*
 * Declares the support screen's requests: help categories, mobile-app categories by id and
 * language, recent tickets by email, a solution search by term, app bookings and wallet points.
 * The first four report a JSON array or an error string through the listeners declared here. The
 * bookings and wallet calls take Gson JsonObject arguments, a version string and listeners from
 * other packages.
 */
package com.app.rehlat.freshdesk.presenter

import android.content.Context
import com.app.rehlat.deals.presenters.OnWalletFinishedListener
import com.app.rehlat.eprofile.presenters.OnBookingForAppFinishedListener
import com.google.gson.JsonObject
import org.json.JSONArray

interface SupportInteractor {

    interface OnSupportFinishedListener {
        fun supportCatOnSuccess(jsonArray: JSONArray)
        fun supportCatApiError(error: String)
    }

    interface OnSearchSolutionsFinishedListener{
        fun searchSolutionsOnSuccess(jsonArray: JSONArray)
        fun searchSolutionsApiError(error: String)
    }

    interface OnRecentTicketFinishedListener{
        fun recentTicketOnSuccess(jsonArray: JSONArray)
        fun recentTicketApiError(error: String)
    }


    fun supportCategoryRequest(context: Context, hotelSearchFinishedListener: OnSupportFinishedListener)

    /**
     * This shares OnSupportFinishedListener with the plain category request, so the callback alone
     * does not show which of the two answered.
     */
    fun mobileAppsupportCategoryRequest(context: Context, id:String, lang:String,
                                        hotelSearchFinishedListener: OnSupportFinishedListener)

    fun getRecentTicketsRequest(context: Context, email:String,
                                        onFinishedListener: OnRecentTicketFinishedListener)

    fun getSearchSolutionsRequest(context: Context, term:String,
                                  onFinishedListener: OnSearchSolutionsFinishedListener)

    fun getBookingsForAppApiCall(context: Context, jsonObject: JsonObject,
                                 version: String, onBookingForAppFinishedListener: OnBookingForAppFinishedListener)

    fun walletPointsApiCall(context: Context, version: String,
                            walletJsonRequest: JsonObject,
                            listener: OnWalletFinishedListener)

}
