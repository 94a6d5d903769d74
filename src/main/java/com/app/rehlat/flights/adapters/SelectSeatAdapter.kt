/*
 * Shows one row per traveller with a label and three seat-type radio buttons, and writes the
 * chosen seat type back into the AdultBean list given to the constructor, so the caller's list
 * holds the choices. onBindViewHolder first attaches the radio listener, then bind fills the label
 * and restores the saved choice. Restoring through check() fires that listener, so a stored
 * "aisle" is rewritten as "Aisle". The adapter keeps a reference to the list and does not copy it.
 */
package com.app.rehlat.flights.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup

import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.fonts.widget.CustomFontRadioButton
import com.app.rehlat.fonts.widget.CustomFontTextView

import java.util.ArrayList
import java.util.Locale
import java.util.Scanner

class SelectSeatAdapter(
    var context: Context?,
    private val ravellers: ArrayList<AdultBean>
) :
    RecyclerView.Adapter<SelectSeatAdapter.MyTypeViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyTypeViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.select_seat_item, parent, false)
        return MyTypeViewHolder(view, context)
    }


    override fun getItemCount(): Int {
        return ravellers.size
    }

    override fun onBindViewHolder(holder: MyTypeViewHolder, position: Int) {
        val traveller = ravellers[position]

        // The listener must be replaced before bind runs. On a recycled row the old listener still
        // targets the previous position, so the check() calls in bind would otherwise write this
        // traveller's seat into another traveller. A clearCheck() reports id -1, which matches no
        // button and leaves seatType unchanged.
        holder.itemView.findViewById<RadioGroup>(R.id.seatsradioGroup)
            .setOnCheckedChangeListener { _, id ->
                if (id == holder.itemView.findViewById<CustomFontRadioButton>(R.id.aisle_rb).id) {
                    ravellers.get(position).seatType = "Aisle"
                } else if (id == holder.itemView.findViewById<CustomFontRadioButton>(R.id.middle_rb).id) {
                    ravellers.get(position).seatType = "Middle"
                } else if (id == holder.itemView.findViewById<CustomFontRadioButton>(R.id.window_rb).id) {
                    ravellers.get(position).seatType = "Window"
                }
            }
        holder.bind(traveller)
    }

    class MyTypeViewHolder(
        itemView: View,
        var context: Context?,
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * The label is the localized passenger type, a space, then the formatted passenger number.
         * For example, a child with a titleBean of "Child 3" gets the child string followed by
         * AppUtils.formatNumber(3).
         */
        fun bind(traveller: AdultBean) {
            var userType = context?.getString(R.string.onlinechecking_pax)

            // paxType must be non-null, or !! throws. Any value other than adult or child, in any
            // letter case, falls through to the infant label.
            userType = if ("adult".equals(
                    traveller.paxType!!.lowercase(Locale.ENGLISH),
                    ignoreCase = true
                )
            ) {
                context!!.getString(R.string.adult)
            } else if ("child".equals(
                    traveller.paxType!!.lowercase(Locale.ENGLISH),
                    ignoreCase = true
                )
            ) {
                context!!.getString(R.string.child)
            } else {
                context!!.getString(R.string.infant)

            }

            // First run of digits in the title gives the passenger's number
            val titleBeanNAN = Scanner(traveller.titleBean).useDelimiter("[^0-9]+")
            // A titleBean with no digits makes nextInt throw, so every title needs at least one
            // digit.
            val number = titleBeanNAN.nextInt()
            val email = AppUtils.formatNumber(number)

            val aaa = "$userType $email"

            itemView.findViewById<CustomFontTextView>(R.id.name_textview).setText(aaa)


            // Matching ignores case. A seat type that matches none of the three clears the group.
            if ("Aisle".equals(traveller.seatType, true)) {
                itemView.findViewById<RadioGroup>(R.id.seatsradioGroup)
                    .check(itemView.findViewById<CustomFontRadioButton>(R.id.aisle_rb).id)
            } else if ("Middle".equals(traveller.seatType, true)) {
                itemView.findViewById<RadioGroup>(R.id.seatsradioGroup)
                    .check(itemView.findViewById<CustomFontRadioButton>(R.id.middle_rb).id)
            } else if ("Window".equals(traveller.seatType, true)) {
                itemView.findViewById<RadioGroup>(R.id.seatsradioGroup)
                    .check(itemView.findViewById<CustomFontRadioButton>(R.id.window_rb).id)
            } else {
                itemView.findViewById<RadioGroup>(R.id.seatsradioGroup).clearCheck()
            }
        }


    }
}
