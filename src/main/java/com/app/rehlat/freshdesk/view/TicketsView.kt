/*
 * Callbacks that report progress and a list of recent tickets, or a failure with no detail.
 */
package com.app.rehlat.freshdesk.view

import com.app.rehlat.freshdesk.model.Ticket

interface TicketsView {
    fun hideProgress()

    fun showProgress()
    fun setRecentTicketSuccess(result: List<Ticket>)

    fun setRecentTicketError()
}
