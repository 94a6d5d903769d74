/*
 * Recycler adapter over AmenitityCheckBox items, one hotel_aminity row each, with the row count
 * equal to the list size. Its holder's bind logs the name and checked state, then maps the name to
 * a mipmap resource id.
 */
package com.app.rehlat.hotels.hotelSRP.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.ui.Application
import com.app.rehlat.hotels.hotelSRP.dto.AmenitityCheckBox
import com.app.rehlat.utils.DebugUtil

import java.util.ArrayList
import java.util.Locale

class HotelAmenitieAdapter(
    val context: Context?,
    var amenitieDetials: ArrayList<AmenitityCheckBox>
) :
    RecyclerView.Adapter<HotelAmenitieAdapter.MyAmenitieViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyAmenitieViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.hotel_aminity, parent, false)
        return MyAmenitieViewHolder(view)
    }

    override fun getItemCount(): Int {
        return amenitieDetials.size
    }

    override fun onBindViewHolder(holder: MyAmenitieViewHolder, position: Int) {
        val amenities = amenitieDetials[position]
    }

    class MyAmenitieViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var TAG: String? = "AmenitieListHotelAdapter"
        fun bind(ame: AmenitityCheckBox) {
            // The log line includes both the name and the checked flag, so one bind shows the
            // item's full state.
            DebugUtil.debugMessage(
                TAG!!,
                "------------------>>>" + ame.amenitieName + "---------->>>" + ame.isChecked
            )
            // `!!` throws for a null name. Lowercasing with Locale.ENGLISH keeps the result
            // independent of device locale. For example, "Free WiFi" becomes "free wifi" and then
            // "free_wifi" below; getIdentifier returns 0 when no mipmap has that name.
            val name=ame.amenitieName!!.toLowerCase(Locale.ENGLISH)
            // Resolves the mipmap icon whose resource name matches the amenity name
            val id =  Application.context.resources.getIdentifier(name.replace(" ","_"), "mipmap", Application.context.packageName)
        }
    }
}
