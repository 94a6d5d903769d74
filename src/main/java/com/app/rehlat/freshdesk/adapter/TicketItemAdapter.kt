/*
 * Lists a user's support tickets in a RecyclerView, one row per Ticket showing its number,
 * category, subject and creation time. Each row binds through the inner ViewHolder, which reads
 * the adapter's context, email and canClick. When canClick is true, tapping a row packs the
 * ticket's details, the given email and the stored recent phone number into a Bundle and opens
 * QuerySummaryDetailsActivity with a cross-fade.
 */
package com.app.rehlat.freshdesk.adapter

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.freshdesk.model.Ticket
import com.app.rehlat.freshdesk.ui.QuerySummaryDetailsActivity
import com.app.rehlat.utils.Constants
import com.app.rehlat.utils.CrossFadeUtils

/**
 * activity is needed only for the tap navigation and context for labels, so both must be non-null
 * once rows are bound or tapped.
 */
class TicketItemAdapter(val activity:Activity?, val context: Context?, private  var ticketList:
ArrayList<Ticket>, val canClick:Boolean, val email:String) : RecyclerView.Adapter<TicketItemAdapter.ViewHolder>() {

    /**
     * Supplies the recent user phone number placed in the details bundle.
     */
    private  var mPreferencesManager: PreferencesManager? = PreferencesManager.instance(context)
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val showView = LayoutInflater.from(parent.context).inflate(R.layout.ticket_item_layout, parent, false)
        return ViewHolder(showView)
    }

    override fun getItemCount(): Int = ticketList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(ticketList[position])
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(ticket: Ticket){
            // Builds the label as the localized ticket text, a colon, the shared space value and
            // the numeric id.
            itemView.findViewById<CustomFontTextView>(R.id.ticketnumtext).text = "${context!!.getString(R.string.ticketno)}:${Constants.SPACE_VAL}${ticket.id.toString()}"
            // customFields must be non-null for every ticket, both here and when the row is
            // tapped.
            itemView.findViewById<CustomFontTextView>(R.id.ticketcategorytext).text = ticket.customFields!!.category
            itemView.findViewById<CustomFontTextView>(R.id.ticketissuetext).text = ticket.subject

            // Uses the other Constants class by full name, since the imported Constants is the one
            // from com.app.rehlat.utils.
            itemView.findViewById<CustomFontTextView>(R.id.ticketdate).text = com.app.rehlat.common.utils.Constants.getEngRequiredTimeFormatDefaultLocale(ticket.createdAt, "yyyy-MM-dd'T'HH:mm:ss", "d MMM - HH:mm")
            itemView.setOnClickListener {
                // When canClick is false, rows stay visible but taps do nothing.
                if(!canClick) return@setOnClickListener

                val bundle = Bundle()
                bundle.putString("bookingid", ticket.id.toString())
                bundle.putString("category", ticket.customFields!!.category)
                bundle.putString("issue", ticket.subject)
                bundle.putString("issuedesc", ticket.descriptionText)
                bundle.putString("createddate", ticket.createdAt)
                // Marks that the details screen was opened from this ticket list.
                bundle.putBoolean("comingfromtickets", true)
                bundle.putString("email", email)
                bundle.putString("phone", mPreferencesManager?.recentUserPhone)
                bundle.putString("bestanswer", "")
                CrossFadeUtils.crossFadeAnimation(activity!!, QuerySummaryDetailsActivity::class.java, bundle, false, false)
            }
        }
    }
    
    
}
