/*
 * Shows one row per AdultBean in a RecyclerView, filling the name fields, age line and gender
 * radio group from each bean. Once misContinueClick is true, edits to a name or the gender set
 * misDatamodified, and callers read it back through getDataModified. onBindViewHolder saves and
 * restores that flag around bind, so the setText and check calls made while binding do not count
 * as user edits. Each created holder is kept so callers can reach its fields through
 * getViewHoldersList.
 */
package com.app.rehlat.hotels.hotelBookingSummary.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.utils.phone.Country
import com.app.rehlat.fonts.widget.CustomFontEditText
import com.app.rehlat.fonts.widget.CustomFontTextView
import java.util.ArrayList
import java.util.Locale

class TravellerAddAdapter(val context: Context?, private var ravellersList: ArrayList<AdultBean>, var misContinueClick: Boolean, var misDatamodified: Boolean) :
    RecyclerView.Adapter<TravellerAddAdapter.TravellerViewHolder>() {

    private var mCountrys: ArrayList<Country>? = null
    var mActivity: Activity? = null
    var mPreferencesManager: PreferencesManager? = null
    /**
     * Grows by one per created holder and is never cleared, so it holds recycled holders, not one
     * entry per list position.
     */
    private val viewHolderList = mutableListOf<TravellerViewHolder>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TravellerViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.hotel_item_add_traveller, parent, false)

        val holder = TravellerViewHolder(v)
        viewHolderList.add(holder)
        // The cast fails when context is null or is not an Activity.
        mActivity = context as Activity
        return holder
    }


    override fun getItemCount(): Int = ravellersList.size


    override fun onBindViewHolder(holder: TravellerViewHolder, position: Int) {
        val bean = ravellersList[position]
        // Setting the listener again on each bind replaces the one left on a recycled row.
        holder.itemView.findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { group, id ->
            if (misContinueClick)
                misDatamodified = true
        }

        // bind fires the text watchers and this listener, which may set the flag, so its value
        // from before bind is put back.
        val wasModified = misDatamodified
        holder.bind(bean)
        misDatamodified = wasModified
    }

    fun getViewHoldersList(): List<TravellerViewHolder> {
        return viewHolderList
    }

    inner class TravellerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var traveller_type_textview: com.app.rehlat.fonts.widget.CustomFontTextView = itemView.findViewById(R.id.traveller_type_textview)
        var travellerFirstNameEditText: CustomFontEditText = itemView.findViewById(R.id.travellerFirstNameEditText)
        var travellerLastNameEditText: CustomFontEditText = itemView.findViewById(R.id.travellerLastNameEditText)
        var radioGroup: RadioGroup = itemView.findViewById(R.id.radioGroup)
        fun bind(traveller: AdultBean) {
            // Only non-adult travellers show their age
            if (traveller.titleBean!=null && !traveller.titleBean!!.lowercase(Locale.ENGLISH).startsWith("adult")) {
                itemView.findViewById<CustomFontTextView>(R.id.age_textview).visibility = View.VISIBLE
                // For example, a title of "child" takes this branch and shows the age string
                // followed by the formatted age.
                itemView.findViewById<CustomFontTextView>(R.id.age_textview).text =
                    context!!.getString(R.string.age) + AppUtils.formatNumber( traveller.age.toInt())
            } else {
                itemView.findViewById<CustomFontTextView>(R.id.age_textview).visibility = View.GONE
            }

            // Every row gets the same label from the adult and leadpax strings, whatever the
            // traveller's title.
            itemView.findViewById<CustomFontTextView>(R.id.traveller_type_textview).text = context!!.getString(R.string.adult)+context!!.getString(R.string.leadpax)

            // Each bind adds another watcher to the same field, and every one of them sets the
            // flag and colour on each change.
            itemView.findViewById<CustomFontEditText>(R.id.travellerFirstNameEditText).addTextChangedListener(textWatcher(itemView.findViewById<CustomFontEditText>(R.id.travellerFirstNameEditText)))
            itemView.findViewById<CustomFontEditText>(R.id.travellerLastNameEditText).addTextChangedListener(textWatcher((itemView.findViewById<CustomFontEditText>(R.id.travellerLastNameEditText))))



            itemView.findViewById<CustomFontEditText>(R.id.travellerFirstNameEditText).setText(traveller.firstName)
            itemView.findViewById<CustomFontEditText>(R.id.travellerLastNameEditText).setText(traveller.lastName)
            // Gender 1 is male and 2 is female. Any other value clears the group's check.
            if (traveller.gender == 1) {
                itemView.findViewById<RadioGroup>(R.id.radioGroup).check(R.id.male_rb)
            } else if (traveller.gender == 2) {
                itemView.findViewById<RadioGroup>(R.id.radioGroup).check(R.id.female_rb)
            } else {
                itemView.findViewById<RadioGroup>(R.id.radioGroup).clearCheck()
            }
        }

    }


    /**
     * Sets misDatamodified on each text change only after continue was clicked, and always resets
     * the field's text colour.
     */
    private fun textWatcher(editText: EditText): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (misContinueClick)
                    misDatamodified = true

                editText.setTextColor(Color.parseColor("#1e1c66"))
            }

            override fun afterTextChanged(s: Editable) {
            }
        }
    }

    /**
     * refershAdapter and setList do the same thing: they swap in the new list reference and redraw
     * every row.
     */
    fun refershAdapter(adultBeanList: ArrayList<AdultBean>) {
        this.ravellersList = adultBeanList
        notifyDataSetChanged()
    }

    fun setList(adultBeanList: ArrayList<AdultBean>) {
        this.ravellersList = adultBeanList
        notifyDataSetChanged()
    }

    fun getList() = this.ravellersList
    fun getDataModified() = this.misDatamodified

}
