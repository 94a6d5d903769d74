/*
 * Lists the tournaments of one Sport as selectable rows, showing each name and giving the pink
 * background only to the row whose position equals mpos, the rest white. A tap stores that row's
 * position in mpos, asks RecyclerView to rebind every row so the old highlight is redrawn white,
 * then reports the position and tournament to the SportsCallBack.
 */
package com.app.rehlat.rcl.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.rcl.callbacks.SportsCallBack
import com.app.rehlat.rcl.dto.Sport
import com.app.rehlat.rcl.dto.Tournament

class TournamentsAdapter(
    var mContext: Context,
    var sportsList: Sport,
    var sportscallback: SportsCallBack
) :
    RecyclerView.Adapter<TournamentsAdapter.ViewHolder>() {

    /**
     * Position of the highlighted row; starting at 0 means the first tournament is highlighted
     * before any tap.
     */
    var mpos: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.list_item_tournament, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.tv_tournament_name.text = sportsList.tournaments.get(position).tournamentName

        holder.itemView.setOnClickListener {

            // The listener uses the position captured when this row was bound.
            mpos = position
            notifyDataSetChanged()
            sportscallback.onTournamentClick(position,sportsList.tournaments.get(position))
        }

        if (mpos==position)
            holder.tv_tournament_name.setBackgroundDrawable(ContextCompat.getDrawable(mContext,R.drawable.pink_rounded_stroke_fifa))
        else
            holder.tv_tournament_name.setBackgroundDrawable(ContextCompat.getDrawable(mContext,R.drawable.white_rounded_stroke_fifa))

    }

    override fun getItemCount(): Int {
        return sportsList.tournaments.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var tv_tournament_name = itemView.findViewById<TextView>(R.id.tv_tournament_name)
    }

}
