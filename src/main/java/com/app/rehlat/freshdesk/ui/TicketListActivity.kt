/*
 * Shows a user's support tickets split into Open and Closed tabs, or asks a guest for an email to
 * look them up. A logged-in user's tickets come from the "ticketlist" intent extra and go straight
 * to settingViewpager. A guest's email is validated and passed to TicketListPresenterImpl, whose
 * result comes back through setRecentTicketSuccess or setRecentTicketError. Both paths end in
 * settingViewpager, which sorts tickets by status and binds a TicketsPagerAdapter and two custom
 * tab headers. The email field is handed to that adapter, so it is set before settingViewpager
 * runs on either path.
 */
package com.app.rehlat.freshdesk.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.ValidationUtils
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.freshdesk.adapter.TicketsPagerAdapter
import com.app.rehlat.freshdesk.model.Ticket
import com.app.rehlat.freshdesk.presenter.TicketListInteractorImpl
import com.app.rehlat.freshdesk.presenter.TicketListPresenterImpl
import com.app.rehlat.freshdesk.view.TicketsView
import com.app.rehlat.ui.BaseActivity
import kotlinx.android.synthetic.main.activity_ticket_list.*

import java.util.ArrayList

class TicketListActivity : BaseActivity(), TicketsView {
    var mContext: Context? = null
    /**
     * Filled from the profile for a logged-in user, or from the input field for a guest, before
     * any pager is built.
     */
    var email: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ticket_list)
        mContext = this
        val version = ConfigUtils.getVersionNumber(this)
        this.version = version

        // Login status decides which of the two layouts is visible: the ticket tabs or the guest
        // email form.
        if (mPreferencesManager.userLoginStatus) {
            email = mPreferencesManager.getProfileUserMail()
            ticketsRlyt!!.setVisibility(View.VISIBLE)
            guestTicketsLayout!!.setVisibility(View.GONE)
            setupHeaderTabIcons()
        } else {
            ticketsRlyt!!.setVisibility(View.GONE)
            guestTicketsLayout!!.setVisibility(View.VISIBLE)
            guestTicketFlightSubmit!!.setOnClickListener(View.OnClickListener {
                // If the email is invalid, focus moves to the field, its error is shown, and the
                // return skips both the network call and the keyboard hide below.
                if (!ValidationUtils.emailFreshDeskValidationTextInputlayout(
                        mContext,
                        myTicketsFlightsEmailIdTextInputEditText, myTicketsFlightsEmailTextInputLayout
                    )
                ) {
                    myTicketsFlightsEmailIdTextInputEditText!!.requestFocus()
                    myTicketsFlightsEmailTextInputLayout!!.setErrorEnabled(true)
                    return@OnClickListener
                }
                if (AppUtils.isOnline(mContext)) {
                    email =
                        myTicketsFlightsEmailIdTextInputEditText!!.getText().toString()
                    apiCallForRecentTickets()
                } else {
                    AppUtils.displayDialog(
                        mContext,
                        getString(R.string.network_msg)
                    )
                }
                // The keyboard is closed on both the online and the offline branch, but not after
                // a failed validation, which has already returned.
                val inputMethodManager =
                    mContext!!.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(myTicketsFlightsEmailIdTextInputEditText!!.getWindowToken(), 0)
            })
        }
        support_back_btn!!.setOnClickListener { finish() }
    }

    private fun setupHeaderTabIcons() {
        // Clears any existing tabs so that a repeated call does not stack them, then adds the Open
        // and Closed tabs and selects the first.
        if (myTicketsStatusTabLayout!!.getTabCount() > 0) {
            myTicketsStatusTabLayout!!.removeAllTabs()
        }
        myTicketsStatusTabLayout!!.addTab(myTicketsStatusTabLayout!!.newTab())
        myTicketsStatusTabLayout!!.addTab(myTicketsStatusTabLayout!!.newTab())
        myTicketsStatusTabLayout!!.getTabAt(0)!!.select()
        var ticketsList: ArrayList<Ticket>? = ArrayList<Ticket>()
        // Without extras the list stays empty, so the pager is still built, with two empty lists.
        if (intent != null && intent.extras != null) {
            val obj = intent.extras!!.getSerializable("ticketlist")
            // Only the container type is checked here; the elements are cast to Ticket unchecked.
            if (obj is ArrayList<*>) {
                ticketsList = obj as ArrayList<Ticket>
            } else {
                ticketsList = ArrayList<Ticket>()
            }
        }
        settingViewpager(ticketsList!!)
    }

    /**
     * Sends the text currently in the field to the presenter; an exception here is only printed,
     * and neither result callback runs.
     */
    private fun apiCallForRecentTickets() {
        try {
            // Both result callbacks call AppUtils.hideProgressDialog.
            AppUtils.overlayShowProgressBar(mContext)
            val ticketListPresenter = TicketListPresenterImpl(this, TicketListInteractorImpl())
            ticketListPresenter.getRecentTickets(
                mContext!!,
                myTicketsFlightsEmailIdTextInputEditText!!.getText().toString()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("InflateParams")
    private fun settingViewpager(ticketsList: ArrayList<Ticket>) {
        // newList holds open tickets and closeList holds closed ones, and the adapter receives
        // both.
        val newList = ArrayList<Ticket>()
        val closeList = ArrayList<Ticket>()
        // Split tickets into open and closed (status 5) lists

        if (ticketsList.size > 0) {
            ticketsstatustext!!.setVisibility(View.GONE)
            for (ticket in ticketsList) {
                // A null status counts as open; for statuses [2, null, 5, 3], newList gets 2, null
                // and 3, and closeList gets 5.
                if (ticket.status == null || ticket.status != 5) {
                    newList.add(ticket)
                } else {
                    closeList.add(ticket)
                }
            }
        } else {
            ticketsstatustext!!.visibility = View.GONE
        }
        val totalTicketsPagerAdapter =
            TicketsPagerAdapter(mContext, mActivity, newList, closeList, email)
        myTicketsViewPager!!.adapter = totalTicketsPagerAdapter
        myTicketsStatusTabLayout!!.setupWithViewPager(myTicketsViewPager)
        // Each tab needs its own inflated header view, so the layout is inflated again for the
        // second tab. The getTabAt(0) and getTabAt(1) calls require setupWithViewPager to have
        // left at least two tabs.
        var adapter_view = LayoutInflater.from(mContext).inflate(R.layout.trips_custom_tab_new, null)
        var tab_textview = adapter_view.findViewById<CustomFontTextView>(R.id.trips_tab)
        tab_textview.setText(mContext?.getString(R.string.open))
        myTicketsStatusTabLayout!!.getTabAt(0)!!.setCustomView(adapter_view)

        //setting tab over the tabs
        adapter_view = LayoutInflater.from(mContext).inflate(R.layout.trips_custom_tab_new, null)
        tab_textview = adapter_view.findViewById<CustomFontTextView>(R.id.trips_tab)
        tab_textview.setText(mContext?.getString(R.string.close))
        myTicketsStatusTabLayout!!.getTabAt(1)!!.setCustomView(adapter_view)
    }

    override fun showProgress() {}
    override fun hideProgress() {}
    /**
     * Shows a server-error dialog with its retry option hidden, so OK only dismisses it.
     */
    override fun setRecentTicketError() {
        AppUtils.hideProgressDialog()
        val dialog = AppUtils.displayDialog(
            mContext,
            mContext?.getString(R.string.error_message_500)
        )
        dialog.findViewById<View>(R.id.try_again_txt).visibility = View.GONE
        dialog.findViewById<View>(R.id.ok_txt).setOnClickListener { dialog.dismiss() }
    }

    /**
     * The result is copied into an ArrayList because settingViewpager takes one. An empty result
     * leaves the guest form visible and shows the status text instead.
     */
    override fun setRecentTicketSuccess(result: List<Ticket>) {
        AppUtils.hideProgressDialog()
        if (result.isNotEmpty()) {
            settingViewpager(ArrayList<Ticket>(result))
            ticketsRlyt!!.setVisibility(View.VISIBLE)
            guestTicketsLayout!!.setVisibility(View.GONE)
            ticketsstatustext!!.setVisibility(View.GONE)
        } else {
            ticketsstatustext!!.setVisibility(View.VISIBLE)
        }
    }
}
