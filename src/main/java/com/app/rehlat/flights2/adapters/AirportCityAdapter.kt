/*
 * Adapter for grouped search results. Each `SearchResult` is inflated from
 * `list_item_flight_city`, whose layout holds a nested RecyclerView `rv_searches`. Binding only
 * adjusts that nested list's left margin, based on how many `FlightSearch` entries the group
 * holds.
 */
package com.app.rehlat.flights2.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.flights2.callback.SearchCallback
import com.app.rehlat.flights2.dto.SearchResult

class AirportCityAdapter(
    var mContext: Context,
    var results: List<SearchResult>,
    var searchCallback: SearchCallback
) : RecyclerView.Adapter<AirportCityAdapter.ViewHolder>() {
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.list_item_flight_city, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return results.size

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
      // With exactly one search the margin is zero. With 0 or 2 and more searches the left margin
      // is 10 (`setMargins` takes pixels).
      if (results.get(position).flightSearches.size==1) {
          // The cast requires the nested list's parent to provide `MarginLayoutParams`, or it
          // throws `ClassCastException`.
          val lp = holder.itemView.findViewById<RecyclerView>(R.id.rv_searches).layoutParams as ViewGroup.MarginLayoutParams
          lp.setMargins(0, 0, 0, 0)
          // Setting `layoutParams` again requests a new layout so the changed margin takes effect.
          // Setting the margin in both branches also resets recycled rows.
          holder.itemView.findViewById<RecyclerView>(R.id.rv_searches).layoutParams = lp
      }else{
          val lp = holder.itemView.findViewById<RecyclerView>(R.id.rv_searches).layoutParams as ViewGroup.MarginLayoutParams
          lp.setMargins(10, 0, 0, 0)
          holder.itemView.findViewById<RecyclerView>(R.id.rv_searches).layoutParams = lp
      }

    }
}
