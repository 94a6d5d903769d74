/*
 * Shows a list of sports, each with a name, an icon and a selection indicator. mpos holds the
 * selected position. A tap stores the tapped position in mpos and calls notifyDataSetChanged so
 * that every row binds again, with only the selected row showing its indicator. It then passes the
 * position and its Sport to SportsCallBack.
 */
package com.app.rehlat.rcl.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.rcl.callbacks.SportsCallBack
import com.app.rehlat.rcl.dto.Sport

class SportsAdapter(
    var mContext: Context, var sportsList: ArrayList<Sport>,
    var sportscallback: SportsCallBack
) :
    RecyclerView.Adapter<SportsAdapter.ViewHolder>() {
    /**
     * Starts at 0, so the first sport shows as selected before any tap; with an empty list no row
     * shows the indicator.
     */
    var mpos: Int = 0



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.list_item_sport, parent, false);
        var viewHolder = ViewHolder(view)

        return viewHolder;
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Highlight the currently selected sport
        if(mpos==position){
            holder.iv_view.visibility=View.VISIBLE
        }
        else {
            holder.iv_view.visibility=View.GONE
        }

        // The position used is the one from when this row was bound; mpos is updated and all rows
        // are redrawn before the callback is told.
        holder.itemView.setOnClickListener {
            mpos=position
            notifyDataSetChanged()
            sportscallback.onSportsClick(position,sportsList.get(position))
        }

        holder.tv_name.text=sportsList.get(position).sportsName
        var imageUrl=sportsList.get(position).imageUrl
        // The image is loaded only when imageUrl is non-null and non-empty. R.drawable.ic_football
        // is passed to the loader with it. A row with no image to load is left empty.
        holder.iv_sports.setImageDrawable(null)
        if (imageUrl != null) {
            if(imageUrl.length>0) {
                AppUtils.glideImageLoadMethod(mContext,
                    sportsList.get(position).imageUrl, holder.iv_sports, R.drawable.ic_football
                );
            }
        }
    }

    override fun getItemCount(): Int {
        return sportsList.size
    }

    /**
     * The views are looked up once for each holder, not on each bind.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv_view = itemView.findViewById<ImageView>(R.id.iv_view);
        var iv_sports = itemView.findViewById<ImageView>(R.id.iv_sport);
        var tv_name = itemView.findViewById<TextView>(R.id.tv_sports_name);
    }
}
