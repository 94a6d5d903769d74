/*
 * Shows AdultBean passengers as rows with a gender icon, a titled full name, an edit button and,
 * when fromTravelers is true, a checkbox image. Binding reads each bean's isSelected, gender and
 * paxType. Taps never change the bean here; they go to TravellerInterface with the bean, its
 * paxType and the adapter position. The checkbox image changes only on a rebind, so the listener
 * has to update isSelected and notify the adapter. The adapter holds the caller's ArrayList
 * itself, so edits to it appear after a notify call.
 */
package com.app.rehlat.flights2.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights2.callback.TravellerInterface

/**
 * fromTravelers picks the row mode: true shows the checkbox and reports row taps, and false hides
 * it and ignores row taps.
 */
class TravellerAdapter(
    val mContext: Context,
    val list: ArrayList<AdultBean>,
    var travellerInterface: TravellerInterface,
    var fromTravelers: Boolean,
) : RecyclerView.Adapter<TravellerAdapter.MyViewHolder>() {
     var preferencesManager: PreferencesManager? = PreferencesManager.instance(mContext)
     /**
      * Returns the same list object typed as a read-only List, not a copy, so later changes to
      * list show through.
      */
     val list_2: List<AdultBean>
        get() = list

    /**
     * attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
     * only for layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_multipax_traveller, parent, false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }


    /**
     * The position passed on is the one at bind time, and every callback from this row reports
     * that position.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(list.get(position), position)
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Listeners are set again on each bind because holders are recycled, and each closure
         * captures this bind's familyMember and position.
         */
        fun bind(familyMember: AdultBean, position: Int) {
            itemView.findViewById<AppCompatImageView>(R.id.tv_edit_traveller).setOnClickListener {
                travellerInterface.onTravellerEditClicked(
                    familyMember, familyMember.paxType, position
                )
            }
            // Both branches set visibility so a recycled row cannot keep the other mode's checkbox
            // state.
            if (fromTravelers) {
                itemView.findViewById<ImageView>(R.id.cb_adult).setVisibility(View.VISIBLE)

            } else {
                itemView.findViewById<ImageView>(R.id.cb_adult).setVisibility(View.GONE)

            }
            // Both branches set the image so a recycled row never shows the previous passenger's
            // selection.
            if (familyMember.isSelected) {
                itemView.findViewById<ImageView>(R.id.cb_adult)
                    .setImageDrawable(mContext.let { ContextCompat.getDrawable(it, R.drawable.checkbox_check) })
            } else {
                itemView.findViewById<ImageView>(R.id.cb_adult)
                    .setImageDrawable(mContext.let {
                        ContextCompat.getDrawable(it, R.drawable.ic_check_box_uncheck)
                    })
            }
            // The new state is chosen from the current isSelected: a selected bean reports
            // unchecked, otherwise checked.
            itemView.setOnClickListener {
                if (fromTravelers) {
                    if (familyMember.isSelected) {
                        travellerInterface.onTravellerUnChecked(
                            familyMember, familyMember.paxType, position
                        )
                    } else {
                        travellerInterface.onTravellerChecked(
                            familyMember, familyMember.paxType, position
                        )
                    }
                }
            }

            // Title prefix depends on gender and passenger type
            var title = ""
            // Only gender 1 takes the male branch, and any other value goes to the female branch.
            // paxType is matched ignoring case. For example, gender 1 with "Child" ends with the
            // mstr string. An unknown paxType keeps the default set first in each branch.
            if (familyMember.gender == 1) {
                title = mContext.getString(R.string.mr)
                itemView.findViewById<AppCompatImageView>(R.id.iv_gender)
                    .setImageDrawable(mContext?.let {
                        ContextCompat.getDrawable(
                            it,
                            R.drawable.ic_male
                        )
                    })
                if (familyMember.paxType.equals("adult", true)) {
                    title = mContext.getString(R.string.mr)
                } else if (familyMember.paxType.equals("child", true)) {
                    title = mContext.getString(R.string.mstr)
                } else if (familyMember.paxType.equals("infant", true)) {
                    title = mContext.getString(R.string.inf)
                }
            } else {
                // In this branch adult and child both keep miss, and only infant switches to inf.
                title = mContext.getString(R.string.miss)
                itemView.findViewById<AppCompatImageView>(R.id.iv_gender)
                    .setImageDrawable(mContext?.let {
                        ContextCompat.getDrawable(
                            it,
                            R.drawable.ic_female
                        )
                    })
                if (familyMember.paxType.equals("adult", true)) {
                    title = mContext.getString(R.string.miss)
                } else if (familyMember.paxType.equals("child", true)) {
                    title = mContext.getString(R.string.miss)
                } else if (familyMember.paxType.equals("infant", true)) {
                    title = mContext.getString(R.string.inf)
                }
            }
            // title is never left empty here, because each gender branch assigns a default before
            // the paxType checks.
            itemView.findViewById<AppCompatTextView>(R.id.tv_name)
                .setText("$title ${familyMember.firstName} ${familyMember.lastName}")
        }

    }
}
