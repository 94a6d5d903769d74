/*
 * Lists travellers as rows with a gender icon and a titled name taken from AdultBean.
 * onBindViewHolder hands the item at the adapter position to ViewHolder.bind, which sets
 * travellerGenderImg and travellerNameTxt on every call. The title rules differ from
 * TravellerItemAdapter. With gender 1, a child gets mr rather than mstr and an infant gets mstr.
 * With any other gender, an adult gets mrs and an infant gets mstr.
 */
package com.app.rehlat.payment.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.utils.Constants

class TravellerItemAdapter2(
        val mContext: Context,
        val travellersList: List<AdultBean>
) : RecyclerView.Adapter<TravellerItemAdapter2.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TravellerItemAdapter2.ViewHolder {
                val itemView =  LayoutInflater.from(parent.context).inflate(R.layout.item_traveller_list, parent, false)
                return ViewHolder(itemView)
        }

        /**
         * Both views are looked up with findViewById on each bind rather than kept in fields.
         */
        inner class ViewHolder( itemView: View) :RecyclerView.ViewHolder(itemView)
        {
                fun bind(traveller: AdultBean)
                {
                        // With a null or empty first name, this bind clears the icon and the
                        // text. The last name is added only when it is non-empty.
                        if(traveller.firstName!=null && traveller.firstName.length!=0) {
                                // Because this block runs only for a non-empty first name, the
                                // name part of the text is never empty.
                                var name = traveller.firstName
                                if (traveller.lastName != null && traveller.lastName.length != 0) {
                                        name = name + Constants.SPACE_VAL + traveller.lastName
                                }
                                // gender 1 selects ic_male, and every other value selects
                                // ic_female along with the mrs, mstr or miss titles.
                                if (traveller.gender == 1) {
                                        var title = ""
                                        // paxType is compared ignoring case, so "Adult" and
                                        // "ADULT" both match; adult and child share the mr title
                                        // here.
                                        if (traveller.paxType.equals("adult", ignoreCase = true) || traveller.paxType.equals(
                                                        "child",
                                                        ignoreCase = true
                                                )
                                        ) {
                                                title = mContext.getString(R.string.mr)
                                        } else if (traveller.paxType.equals(
                                                        "infant",
                                                        ignoreCase = true
                                                )
                                        ) {
                                                title = mContext.getString(R.string.mstr)
                                        }
                                        // A paxType outside adult, child and infant leaves title
                                        // empty, so the text starts with SPACE_VAL. Example:
                                        // gender 2, paxType "child", firstName "A", lastName "B"
                                        // gives miss, a space, then "A B", with ic_female.
                                        title = title + Constants.SPACE_VAL + name
                                        itemView.findViewById<AppCompatImageView>(R.id.travellerGenderImg)
                                                .setBackgroundResource(R.drawable.ic_male)
                                        itemView.findViewById<AppCompatTextView>(R.id.travellerNameTxt).text =title
                                } else {

                                        var title = ""
                                        if (traveller.paxType.equals("adult", ignoreCase = true)
                                        ) {
                                                title = mContext.getString(R.string.mrs)
                                        } else if (traveller.paxType.equals("infant", ignoreCase = true)) {
                                                title = mContext.getString(R.string.mstr)
                                        } else if (traveller.paxType.equals("child", ignoreCase = true)) {
                                                title = mContext.getString(R.string.miss)
                                        }
                                        title = title + Constants.SPACE_VAL + name
                                        itemView.findViewById<AppCompatImageView>(R.id.travellerGenderImg)
                                                .setBackgroundResource(R.drawable.ic_female)
                                        itemView.findViewById<AppCompatTextView>(R.id.travellerNameTxt).text =title
                                }
                        } else {
                                // Holders are reused across rows, so both views are reset here.
                                // Without this, a row with no name would keep the previous
                                // traveller's icon and title.
                                itemView.findViewById<AppCompatImageView>(R.id.travellerGenderImg)
                                        .setBackgroundResource(0)
                                itemView.findViewById<AppCompatTextView>(R.id.travellerNameTxt).text = ""
                        }
                }
        }

        override fun getItemCount(): Int {

                return travellersList.size

        }

        /**
         * position indexes travellersList directly and must be below getItemCount.
         */
        override fun onBindViewHolder(holder: TravellerItemAdapter2.ViewHolder, position: Int) {
                holder.bind(travellersList[position])
        }

}
