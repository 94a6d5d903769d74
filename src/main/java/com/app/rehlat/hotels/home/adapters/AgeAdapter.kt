/*
 * Renders a row of selectable child ages for one child of a room, and after any tap at most one
 * age is selected. A tap flips the tapped entry and clears the rest. It then reports the age, the
 * adapter's childNo and the new state through the RoomAgeUpdate callback, and rebinds every row so
 * the circles redraw. The Age objects in ageList are changed in place, so the caller's list holds
 * the selection.
 */
package com.app.rehlat.hotels.home.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.home.dto.Age

import kotlinx.android.synthetic.main.hotel_age_item.view.*

class AgeAdapter(val context: Context, val ageList: ArrayList<Age>, val ageUpdateCallBack: CallBackUtils.RoomAgeUpdate, val childNo: Int) : RecyclerView.Adapter<AgeAdapter.MyViewHolder>() {
    private var mPreferencesManager: PreferencesManager? = null

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Selection is read from the Age itself, so a rebind after a tap is enough to swap between
         * the filled and the outline circle.
         */
        fun bind(age: Age) {
            itemView.age_txt.text = AppUtils.formatDoubleNumber(age.age)
            if (age.isSelected) {
                itemView.age_txt.setBackgroundResource(R.drawable.sel_circle_age)
                itemView.age_txt.setTextColor(Color.parseColor("#FFFFFF"))
            } else {
                itemView.age_txt.setBackgroundResource(R.drawable.circle_age)
                itemView.age_txt.setTextColor(Color.parseColor("#1e1c66"))
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.hotel_age_item, parent, false)
        mPreferencesManager = PreferencesManager.instance(context)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return ageList!!.size
    }


    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = ageList[position]
        // The listener keeps the position from bind time. With three ages and the second selected,
        // tapping the second sends false and leaves none selected. Tapping the third sends true
        // and clears the second.
        holder!!.itemView.setOnClickListener {
            // Toggle the tapped age and clear every other selection
            var x = false
            for (k in 0 until ageList.size) {
                if (position == k) {
                    x = !ageList[k].isSelected

                } else
                    ageList[k].isSelected = false

            }
            ageList[position].isSelected = x
            ageUpdateCallBack.getSelectedChildAge(ageList[position].age, childNo, x)
            // Every row is rebound because the row that was selected before, elsewhere in the
            // list, also changed.
            notifyDataSetChanged()
        }
        holder?.bind(item)
    }
}
