/*
 * Builds a two-page pager of support tickets, with open tickets on page 0 and closed tickets on
 * page 1. The init block reads both tab titles and the inflater from the given context, and stores
 * the two lists and the email. When the pager asks for a page, instantiateItem inflates a fresh
 * ticket_pager_layout, fills it through the matching fill method, attaches it to the container and
 * returns it as the page key. destroyItem later removes that same view.
 */
package com.app.rehlat.freshdesk.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.app.rehlat.R
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.freshdesk.model.Ticket

class TicketsPagerAdapter(
    val context: Context?,
    val activity: Activity,
    openTickets: ArrayList<Ticket>,
    closeTickets: ArrayList<Ticket>,
    email: String
) :
    PagerAdapter() {
    /**
     * Read only when a page is built and handed to every TicketItemAdapter, so a changed value
     * reaches only pages instantiated afterwards.
     */
    var email: String
    /**
     * Two slots fix getCount at 2; both titles stay null when context is null.
     */
    private var tabTitles: Array<String?> =
        arrayOfNulls(2)
    private var mContext: Context? = null
    private var layoutInflater: LayoutInflater? = null
    private var mOpenTickets: ArrayList<Ticket> = ArrayList()
    private var mCloseTickets: ArrayList<Ticket> = ArrayList()
    private var mPreferencesManager: PreferencesManager? = null

    init {
        tabTitles[0] = context?.getString(R.string.open)
        tabTitles[1] = context?.getString(R.string.close)
        mContext = context
        // Both lists are kept by reference, so whatever the caller holds in them at page-build
        // time is what gets shown.
        this.mOpenTickets = openTickets
        this.mCloseTickets = closeTickets
        this.email = email
        mPreferencesManager = PreferencesManager.instance(context)
        // Fetched once and reused for every page inflation.
        layoutInflater = mContext?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    /**
     * instantiateItem returns the inflated root itself, so an identity check pairs a page with its
     * key; the cast requires that root to be a RelativeLayout.
     */
    override fun isViewFromObject(view: View, mobject: Any): Boolean {
        return view === mobject as RelativeLayout
    }

    override fun getCount(): Int {
        return tabTitles.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return tabTitles[position]
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // attachToRoot is false because the view is added explicitly below and also returned as
        // the key.
        val itemView: View = layoutInflater!!.inflate(R.layout.ticket_pager_layout, container, false)
        when (position) {
            0 -> fillOpentTickets(itemView)
            1 -> fillCloseTickets(itemView)
        }
            container.addView(itemView)
        return itemView
    }

    override fun destroyItem(container: ViewGroup, position: Int, mobject: Any) {
        // Removes exactly the view returned by instantiateItem for this position.
        container.removeView(mobject as RelativeLayout)
    }

    /**
     * An empty list hides the RecyclerView and shows the list_status text; a non-empty list swaps
     * both and attaches a vertical list of mOpenTickets.
     */
    private fun fillOpentTickets(convertView: View) {
        val recyclerView: RecyclerView = convertView.findViewById(R.id.ticketsRecyclerView)
        if (mOpenTickets != null && mOpenTickets.size > 0) {
            convertView.findViewById<TextView>(R.id.list_status).visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
            // The true flag here and false in fillCloseTickets is the only argument besides the
            // list that differs between the two pages.
            val ticketItemAdapter = TicketItemAdapter(activity, mContext, mOpenTickets, true, email)
            recyclerView.layoutManager = LinearLayoutManager(mContext)
            recyclerView.adapter = ticketItemAdapter
        } else {
            convertView.findViewById<TextView>(R.id.list_status).visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
        }
    }

    /**
     * Same visibility switch as fillOpentTickets, applied to mCloseTickets.
     */
    private fun fillCloseTickets(convertView: View) {
        val recyclerView: RecyclerView = convertView.findViewById(R.id.ticketsRecyclerView)
        if (mCloseTickets != null && mCloseTickets.size > 0) {
            recyclerView.visibility = View.VISIBLE
            convertView.findViewById<TextView>(R.id.list_status).visibility = View.GONE
            val ticketItemAdapter =
                TicketItemAdapter(
                    activity,
                    mContext,
                    mCloseTickets,
                    false,
                    email
                )
            recyclerView.layoutManager = LinearLayoutManager(mContext)
            recyclerView.adapter = ticketItemAdapter
        } else {
            convertView.findViewById<TextView>(R.id.list_status).visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
        }
    }

}
