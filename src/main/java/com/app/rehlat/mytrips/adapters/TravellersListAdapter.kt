/*
 * Lists the travellers of a trip in a RecyclerView, with one row per PaxInfo in list order. Each
 * holder looks up its three views once when it is created. onBindViewHolder then writes a label
 * numbered from 1 and the traveller's name followed by the passenger type. The image view is
 * looked up but never set here, so it shows whatever the layout defines.
 */
package com.app.rehlat.mytrips.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.mytrips.dto.flightsdetails.PaxInfo

class TravellersListAdapter(private val mContext: Context, private val paxInfoList: List<PaxInfo>) : RecyclerView.Adapter<TravellersListAdapter.MyTravellerListViewHolder>() {
    companion object {
        private val TAG = TravellersListAdapter::class.java.simpleName
    }

    private var layoutInflater: LayoutInflater? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyTravellerListViewHolder {
        if (layoutInflater == null) {
            layoutInflater = parent.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        }
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the layout params from the XML apply.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_tripdetails_triplist, parent, false)
        return MyTravellerListViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyTravellerListViewHolder, position: Int) {

        val paxInfo = paxInfoList[position]
        // The label counts from 1: position 0 gives the traveller string followed by " 1: ".
        val travellerIDNumber: String?
        var travellerNameFirstLast: String?

        travellerIDNumber = mContext.getString(R.string.traveller) + " " + (position + 1) + ": "
        // The !! throws if the layout lacks the view id, because findViewById would have returned
        // null.
        holder.tripDetailsTravellerNumber!!.text = travellerIDNumber

        // Produces text such as "First Last (type)", with paxType in brackets.
        travellerNameFirstLast = paxInfo.firstName + " " + paxInfo.lastName
        travellerNameFirstLast += " (" + paxInfo.paxType + ")"
        holder.tripDetailsTravellerName!!.text = travellerNameFirstLast


    }

    override fun getItemCount(): Int {
        return paxInfoList.size
    }

    /**
     * As an inner class, each holder keeps a reference to the adapter. Its view fields are
     * nullable and filled once in init.
     */
    inner class MyTravellerListViewHolder(view: View) : RecyclerView.ViewHolder(view) {

         internal var tripDetails_travellerImageview: ImageView? = null
         internal var tripDetailsTravellerNumber: TextView? = null
         internal var tripDetailsTravellerName: TextView? = null

        init {
            tripDetails_travellerImageview = view.findViewById(R.id.tripDetails_travellerImageview)
            tripDetailsTravellerNumber = view.findViewById(R.id.tripDetailsTravellerNumber)
            tripDetailsTravellerName = view.findViewById(R.id.tripDetailsTravellerName)
        }
    }
}
