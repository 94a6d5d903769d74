/*
 * Presenter contract for loading a user's recent tickets by email.
 */
package com.app.rehlat.freshdesk.presenter

import android.content.Context

interface TicketListPresenter {

    fun getRecentTickets(context: Context,email:String)
}
