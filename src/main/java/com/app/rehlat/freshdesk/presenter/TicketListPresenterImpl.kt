/*
 * Presenter for the ticket list screen. It asks TicketListInteractorImpl for recent tickets, then
 * parses the returned array into Ticket objects on an AsyncTask. It passes the list to TicketsView
 * on the main thread.
 */
package com.app.rehlat.freshdesk.presenter

import android.annotation.SuppressLint
import android.content.Context
import android.os.AsyncTask
import com.app.rehlat.freshdesk.model.Ticket
import com.app.rehlat.freshdesk.utils.ParseFreshDeskResultsUtils
import com.app.rehlat.freshdesk.view.TicketsView
import org.json.JSONArray

class TicketListPresenterImpl(ticketsView:TicketsView,ticketListInteractorImpl:TicketListInteractorImpl) : TicketListPresenter, SupportInteractor.OnRecentTicketFinishedListener {

    private val ticketListInteractorImpl:TicketListInteractorImpl
    val ticketsView:TicketsView

    init {
        this.ticketsView=ticketsView
        this.ticketListInteractorImpl=ticketListInteractorImpl
    }


    override fun getRecentTickets(context: Context, email: String) {
        ticketListInteractorImpl.getRecentTicketsRequest(context,email,this)
    }

    override fun recentTicketApiError(error: String) {
        // The error message is dropped, and the view only gets the failure signal.
        ticketsView.setRecentTicketError()
    }

    override fun recentTicketOnSuccess(jsonArray: JSONArray) {
        RecentTicketsAsync(jsonArray).execute()
    }

    @SuppressLint("StaticFieldLeak")
    inner class RecentTicketsAsync(jsonArray: JSONArray) : AsyncTask<Void, Void, List<Ticket>>() {
        private var mJsonArray: JSONArray? = null

        init {
            mJsonArray = jsonArray
        }

        override fun doInBackground(vararg params: Void?): List<Ticket> {
            val parseFreshDeskResults = ParseFreshDeskResultsUtils()
            return parseFreshDeskResults.parseFreshDeskTickets(mJsonArray!!)
        }

        override fun onPostExecute(result: List<Ticket>?) {
            super.onPostExecute(result)
            // Unlike SupportPresenterImpl, an empty list is still passed to the view, which must
            // handle zero tickets.
            ticketsView.setRecentTicketSuccess(result!!)
        }
    }
}
