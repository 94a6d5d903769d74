/*
 * Contract for requesting a user's recent tickets by email, with the result sent to a listener.
 */
package com.app.rehlat.freshdesk.presenter

import android.content.Context

interface TicketListInteractor {

    fun getRecentTicketsRequest(context: Context,email:String, onFinishedListener: SupportInteractor.OnRecentTicketFinishedListener)
}
