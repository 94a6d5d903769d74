/*
 * Lists travellers as single text rows, each built from an AdultBean's name with a title prefix
 * chosen by gender and paxType. onBindViewHolder passes the item at the adapter position to
 * ViewHolder.bind, which finds traveller_title and sets its text. The adapter reads travellersList
 * directly for both the count and the binding.
 */
package com.app.rehlat.payment.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.utils.Constants

class TravellerItemAdapter(
        val mContext: Context,
        val travellersList: List<AdultBean>
) : RecyclerView.Adapter<TravellerItemAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TravellerItemAdapter.ViewHolder {
                val itemView =  LayoutInflater.from(parent.context).inflate(R.layout.traveller_item_row, parent, false);
                return ViewHolder(itemView);
        }
        inner class ViewHolder( itemView: View) :RecyclerView.ViewHolder(itemView)
        {
                /**
                 * The title view is looked up with findViewById on every bind rather than kept in
                 * a field.
                 */
                fun bind(traveller: AdultBean)
                {
                        // A null or empty first name shows "-" whatever lastName, gender or
                        // paxType hold.
                        if(traveller.firstName!=null && traveller.firstName.length!=0) {
                                var name = traveller.firstName
                                // The last name is joined with SPACE_VAL only when it is non-null
                                // and non-empty; otherwise the first name stands alone.
                                if (traveller.lastName != null && traveller.lastName.length != 0) {
                                        name = name + Constants.SPACE_VAL + traveller.lastName
                                }
                                // gender 1 picks mr, mstr or inf for adult, child or infant; every
                                // other gender value goes to the else branch, where adult and
                                // child both get miss.
                                if (traveller.gender == 1) {
                                        var title = ""
                                        // paxType is compared ignoring case, so "Adult" and
                                        // "ADULT" both match.
                                        if (traveller.paxType.equals("adult", ignoreCase = true)) {
                                                title = mContext.getString(R.string.mr)
                                        } else if (traveller.paxType.equals("child", ignoreCase = true)) {
                                                title = mContext.getString(R.string.mstr)
                                        } else if (traveller.paxType.equals("infant", ignoreCase = true)) {
                                                title = mContext.getString(R.string.inf)
                                        }
                                        // A paxType that matches none of the three leaves title
                                        // empty, so the text starts with SPACE_VAL. Example:
                                        // gender 1, paxType "CHILD", firstName "A", lastName "B"
                                        // gives mstr, a space, then "A B".
                                        title = title + Constants.SPACE_VAL + name
                                        itemView.findViewById<CustomFontTextView>(R.id.traveller_title).text=title
                                } else {
                                        var title = ""
                                        if (traveller.paxType.equals("adult", ignoreCase = true)) {
                                                title = mContext.getString(R.string.miss)
                                        } else if (traveller.paxType.equals("infant", ignoreCase = true)) {
                                                title = mContext.getString(R.string.inf)
                                        } else if (traveller.paxType.equals("child", ignoreCase = true)) {
                                                title = mContext.getString(R.string.miss)
                                        }
                                        title = title + Constants.SPACE_VAL + name
                                        itemView.findViewById<CustomFontTextView>(R.id.traveller_title).text=title
                                }
                        }
                        else
                        {
                                itemView.findViewById<CustomFontTextView>(R.id.traveller_title).text="-"
                        }
                }



        }

        override fun getItemCount(): Int {

                return travellersList.size

        }

        /**
         * position indexes travellersList directly and must be below getItemCount.
         */
        override fun onBindViewHolder(holder: TravellerItemAdapter.ViewHolder, position: Int) {
               holder.bind(travellersList[position])
        }

}
