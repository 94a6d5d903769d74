/*
 * Lists each room's cancellation policies as lines of text, one row per room, through a
 * BaseAdapter. getView reuses a recycled row when one is passed in and finds its text view through
 * the ViewHolder stored in the view's tag. It then clears that view, writes the first policy and
 * appends each later one on a new line. The text depends on the preferences holder fetched inside
 * getView and on string resources, and later policies use a separate pair of resources.
 */
package com.app.rehlat.hotels.payment.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.app.rehlat.R
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.mytrips.dto.hoteldetails.CancellationPolicy
import com.app.rehlat.mytrips.dto.hoteldetails.RoomList
import java.util.ArrayList

class HotelViewPolicyAdapter(var context: Context, var policyvalues: ArrayList<RoomList>) : BaseAdapter(){

    /**
     * Assigned in getView before the policy text is built, which is the only place it is dereferenced.
     */
    private var preferencesManager: PreferencesManager? = null

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view : View?
        var cancellationPolicieslist: List<CancellationPolicy>
        val holder : ViewHolder
        // With no view to recycle, a row is inflated and its holder stored as the tag. Otherwise
        // the tag is read back as a ViewHolder, so every row handed back here must have been made
        // by this method.
        if (convertView == null) {
            val layoutInflater : LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = layoutInflater.inflate(R.layout.hotel_view_policy_item_layout, parent, false)
            holder = ViewHolder(view)
            view?.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ViewHolder
        }
            preferencesManager = PreferencesManager.instance(context)
            // Each row shows the policies of the room at its position, one per line.
            val index = position
                var roomList = policyvalues[index]
                cancellationPolicieslist = roomList.cancellationPolicies
                // Clearing matters because a recycled row still holds the previous room's text. An
                // empty policy list makes the range 0..-1 empty, which leaves the row blank.
                holder.travellerViewPolicy!!.text = ""
                for (index1 in 0..cancellationPolicieslist.size - 1) {
                    val viewPolicy = cancellationPolicieslist[index1]
                    if (index1 == 0) {
                        // A room with a single policy shows it without a number.
                        if (cancellationPolicieslist.size == 1) {
                            val hotel_view_policy_txt   = context.getString(R.string.hotel_view_policy_txt)
                            val hotel_view_policy_txet = context.getString(R.string.hotel_view_policy_txet)
                            val s = hotel_view_policy_txt + " " + "${viewPolicy.cancellationDateFrom}" + hotel_view_policy_txet + " " + preferencesManager!!.displayCurrency + " " + viewPolicy.cancellationAmount
                            holder.travellerViewPolicy!!.text = s
                        } else {
                            val hotel_view_policy_txt   = context.getString(R.string.hotel_view_policy_txt)
                            val hotel_view_policy_txet = context.getString(R.string.hotel_view_policy_txet)
                            val s = hotel_view_policy_txt + " " + "${viewPolicy.cancellationDateFrom}" + hotel_view_policy_txet + " " + preferencesManager!!.displayCurrency + " " + viewPolicy.cancellationAmount
                            // The number is taken from the row position, not from the policy
                            // index, so in the row at position 2 every line begins with "3) ".
                            holder.travellerViewPolicy!!.text = ( index + 1 ).toString() + ") " + s
                        }
                    } else {
                            val hotel_view_policy_txt = context.getString(R.string.hotel_view_policy_txt1)
                            val hotel_view_policy_txet = context.getString(R.string.hotel_view_policy_txet1)
                            val s = hotel_view_policy_txt + " " + "${viewPolicy.cancellationDateFrom}" + hotel_view_policy_txet + " " + preferencesManager!!.displayCurrency + " " + viewPolicy.cancellationAmount
                            holder.travellerViewPolicy!!.append("\n" + ( index + 1 ).toString() + ") " + s)
                        }
                }
        return view!!
    }

    override fun getItem(position: Int): Any {
        return policyvalues[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return policyvalues.size
    }

    /**
     * Caches the row's text view so getView does not search the layout on each call; it stays null
     * if the row has no view with that id.
     */
    class ViewHolder(row: View?) {
        var travellerViewPolicy: TextView? = null
        init {
            this.travellerViewPolicy = row?.findViewById(R.id.view_policy_text)
        }
    }
}
