/*
 * Shows one row per passenger in a RecyclerView, with the passenger's first and last name joined
 * by a space. onCreateViewHolder inflates the row and the holder looks up its views once, so
 * onBindViewHolder only reads the PaxInfo at the given position and sets the name text.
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

class TravellersListAdapter2(private val mContext: Context, private val paxInfoList: MutableList<PaxInfo>) :
    RecyclerView.Adapter<TravellersListAdapter2.MyTravellerListViewHolder>() {
    private var layoutInflater: LayoutInflater? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyTravellerListViewHolder {
        if (layoutInflater == null) {
            layoutInflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        }
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_traveller_list, parent, false)
        return MyTravellerListViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyTravellerListViewHolder, position: Int) {
        val paxInfo = paxInfoList[position]
        // For first name "A" and last name "B" this gives "A B"; string concatenation writes a
        // null part as the text "null".
        val name = paxInfo.firstName + " " + paxInfo.lastName
        holder.travellerNameTxt!!.text = name
    }

    override fun getItemCount(): Int {
        // The row count follows the list passed to the constructor, so an empty list shows no
        // rows.
        return paxInfoList.size
    }

    inner class MyTravellerListViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        internal var travellerNameTxt: TextView? = null
        internal var travellerGenderImg: ImageView? = null

        init {
            travellerNameTxt = itemView.findViewById(R.id.traveller_name_txt)
            travellerGenderImg = itemView.findViewById(R.id.traveller_gender_img)
        }
    }

    companion object {
        private val TAG: String = TravellersListAdapter2::class.java.simpleName
    }
}
