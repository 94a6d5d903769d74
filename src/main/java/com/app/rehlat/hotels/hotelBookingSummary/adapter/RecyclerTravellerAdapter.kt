/*
 * Shows one collapsible traveller form for each Room in roomsList and writes the gender and the
 * first and last names the user enters straight back into that Room. onBindViewHolder runs on
 * every bind. It detaches the listeners a recycled row carried, restores the stored values, and
 * attaches new radio, text, focus and click handlers that are tied to that row's position. Name
 * checks run when a field loses focus, and for every row once validateData() sets the flag and
 * rebinds the whole list. Callers read and reset isDataModified through getDataModified and
 * setDataModifiedFalse. Nothing here sets it to true.
 */
package com.app.rehlat.hotels.hotelBookingSummary.adapter

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.ValidationUtils
import com.app.rehlat.flights.utils.phone.Country
import com.app.rehlat.hotels.home.dto.Room
import com.google.android.material.textfield.TextInputLayout

import java.util.ArrayList

/**
 * The listeners change the Room objects inside roomsList in place, so the caller sees each edit
 * through its own reference to the list without any copy step.
 */
class RecyclerTravellerAdapter(
    val mContext: Context?, private val roomsList: ArrayList<Room>,
    private var mCountries: ArrayList<Country>?, private var isContinueClicked: Boolean,private var isDataModified: Boolean,var mPreferencesManager: PreferencesManager,
    var validateData:Boolean
) : RecyclerView.Adapter<RecyclerTravellerAdapter.ViewHolder>() {

    /**
     * The casts marked with a question mark let a missing view be null. The plain casts throw if
     * the layout has no view with that id.
     */
    class ViewHolder(row: View) : RecyclerView.ViewHolder(row) {
        val roomsListDevider: LinearLayout? = row.findViewById(R.id.roomsListDevider) as LinearLayout?
        val traveller_radio_group: RadioGroup? = row.findViewById(R.id.traveller_radio_group) as RadioGroup?
        val roomCountText: TextView? = row.findViewById(R.id.roomCountText) as TextView?
        val travellerFirstNameEditText: EditText? = row.findViewById(R.id.travellerFirstNameEditText) as EditText?
        val travellerLastNameEditText: EditText? = row.findViewById(R.id.travellerLastNameEditText) as EditText?
        val roomDetailsInnerLayout: RelativeLayout? = row.findViewById(R.id.roomDetailsInnerLayout) as RelativeLayout?
        val roomDetailsParentLayout: RelativeLayout? = row.findViewById(R.id.roomDetailsParentLayout) as RelativeLayout?

        val travellerFirstNameTextInput = row.findViewById(R.id.travellerFirstNameTextInput) as TextInputLayout
        val travellerLastNameTextInput = row.findViewById(R.id.travellerLastNameTextInput) as TextInputLayout
        val travellerFirstNameErrorMessage = row.findViewById(R.id.travellerFirstNameErrorMessage) as TextView
        val travellerLastNameErrorMessage = row.findViewById(R.id.travellerLastNameErrorMessage) as TextView
        val roomPaxNameText = row.findViewById(R.id.roomPaxNameText) as TextView
        val travellerNationalityEditText = row.findViewById(R.id.travellerNationalityEditText) as EditText
        val travellerNationality = row.findViewById(R.id.travellerNationality) as LinearLayout
        val downArrow:ImageView = row.findViewById(R.id.downArrow) as ImageView

        /**
         * Each watcher is kept on the holder so the next bind can remove it. Otherwise a recycled
         * EditText would keep watchers for several positions, and typing would write the name into
         * all of those rooms.
         */
        var firstNameTextWatcher: TextWatcher? = null
        var lastNameTextWatcher: TextWatcher? = null

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val listItem = layoutInflater.inflate(
            R.layout.hotel_booking_summery_room_details_layout,
            parent,
            false
        )
        return ViewHolder(listItem)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The arrow shows only when there are two or more rooms to switch between.
        if (roomsList.size == 1) {
            holder.downArrow.visibility=View.GONE
        } else {
            holder.downArrow.visibility=View.VISIBLE
        }
        // Only the last row hides its divider. With 3 rooms, positions 0 and 1 show it and
        // position 2 does not.
        if (position == roomsList.size - 1) {
            holder.roomsListDevider!!.visibility = View.GONE
        } else {
            holder.roomsListDevider!!.visibility = View.VISIBLE
        }
        // Room numbers start at 1, so position 0 becomes room 1 after AppUtils.formatNumber.
        val roomNumber =  AppUtils.formatNumber((position + 1))
        // Show this room's stored gender without the previous listener writing to another room.
        holder.traveller_radio_group!!.setOnCheckedChangeListener(null)
        // check() and clearCheck() run while no listener is attached, so restoring the stored
        // gender writes nothing back.
        when (roomsList[position].gender) {
            1 -> holder.traveller_radio_group!!.check(R.id.male_rb)
            2 -> holder.traveller_radio_group!!.check(R.id.female_rb)
            else -> holder.traveller_radio_group!!.clearCheck()
        }
        // The lambda keeps this bind's position. It stores 1 for male, 2 for female and 0 when the
        // group is cleared.
        holder.traveller_radio_group!!.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.male_rb -> {
                   roomsList[position].gender = 1
                }
                R.id.female_rb -> {
                    roomsList[position].gender = 2
                }
                else -> {
                    roomsList[position].gender = 0
                }
            }
        }
        println("------HOTELBOOKINGROOMTRAVELLERLISTADAPTER-->>" + roomsList[position].firstName + "-->" + position)
        val roomsTitle =  mContext?.getString(R.string.room) +" " + roomNumber
        println("RoomsTitle" + roomsTitle)
        holder.roomCountText!!.setText(roomsTitle)

        /*Name Validation*/
        // validation for travellers
        holder.travellerFirstNameEditText!!.onFocusChangeListener=onFocusChangeListener(holder.travellerFirstNameTextInput!!,holder.travellerFirstNameErrorMessage!!,"firstname")
        holder.travellerLastNameEditText!!.onFocusChangeListener=onFocusChangeListener(holder.travellerLastNameTextInput!!,holder.travellerLastNameErrorMessage!!,"lastname")

        holder.travellerFirstNameEditText!!.removeTextChangedListener(holder.firstNameTextWatcher)
        val firstNameTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Blank text is ignored, so emptying the field keeps the last non-blank name.
                // Deleting "Ali" one letter at a time stores "Al", then "A", and then skips the
                // empty string, so the Room keeps "A".
                if(s!=null && !s.isNullOrBlank()) {
                    roomsList[position].firstName = s.toString()
                    holder.roomPaxNameText.text = roomsList[position].firstName + " " + roomsList[position].lastName
                    holder.travellerFirstNameTextInput.error = null
                    holder.travellerFirstNameErrorMessage.visibility = View.INVISIBLE
                }
            }
            override fun afterTextChanged(s: Editable?) {}

        }
        holder.travellerFirstNameEditText.addTextChangedListener(firstNameTextWatcher)
        holder.firstNameTextWatcher = firstNameTextWatcher

        // The last-name watcher follows the same remove, attach and store steps as the first-name
        // watcher, using the matching views.
        holder.travellerLastNameEditText!!.removeTextChangedListener(holder.lastNameTextWatcher)
        val lastNameTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if(s!=null && !s.isNullOrBlank()) {
                    roomsList[position].lastName = s.toString()
                    holder.roomPaxNameText.text = roomsList[position].firstName + " " + roomsList[position].lastName
                    holder.travellerLastNameTextInput.error = null
                    holder.travellerLastNameErrorMessage.visibility = View.INVISIBLE
                }
            }
            override fun afterTextChanged(s: Editable?) {}
        }
        holder.travellerLastNameEditText.addTextChangedListener(lastNameTextWatcher)
        holder.lastNameTextWatcher = lastNameTextWatcher
        // setText runs after the new watchers are attached. The watcher fires, writes the same
        // value back to the Room and refreshes the summary line, except when the stored name is
        // blank.
        holder.travellerFirstNameEditText!!.setText(roomsList[position].firstName)
        holder.travellerLastNameEditText!!.setText(roomsList[position].lastName)
        holder.roomPaxNameText.text = roomsList[position].firstName + " " + roomsList[position].lastName
        holder.roomCountText!!.text = roomsTitle
        // The row is collapsed first because a recycled view may still be expanded from another
        // room. It opens again only when this Room has isSlideDown set.
        holder.roomDetailsInnerLayout!!.visibility = View.GONE

        if(roomsList[position].isSlideDown){
            holder.roomDetailsInnerLayout!!.visibility = View.VISIBLE
        }
        holder.travellerNationality.setOnClickListener {
            // mContext must be an Activity for this cast to succeed.
            AppUtils.hideKeyboard(mContext as Activity)
            holder.travellerNationalityEditText
        }

        // The rows act as an accordion. Tapping row 2 of 3 sets the flags to false, true, false,
        // and the full rebind then opens only that room.
        holder.roomDetailsParentLayout!!.setOnClickListener {
            for (i in 0 until roomsList.size) {
                roomsList[i].isSlideDown = false
                if (position == i) {
                    roomsList[i].isSlideDown = true
                }

            }
            notifyDataSetChanged()
        }

        // Once validateData() sets this flag, it stays true, so every later bind checks both names
        // of that row again.
        if(validateData){
            ValidationUtils.hotelTravellerNameValidation(mContext, holder.travellerFirstNameEditText, holder.travellerFirstNameTextInput, holder.travellerFirstNameErrorMessage)
            ValidationUtils.hotelTravellerNameValidation(mContext, holder.travellerLastNameEditText, holder.travellerLastNameTextInput, holder.travellerLastNameErrorMessage)
        }
    }

    /**
     * The listener does its work only when the field loses focus. It first runs the empty-field
     * check and then the name check. When the name check returns false, it shows the error text.
     */
    private fun onFocusChangeListener(
        textInputLayout: TextInputLayout,
        textview: TextView,
        travellerType:String):View.OnFocusChangeListener{
        return View.OnFocusChangeListener(function ={view: View, boolean: Boolean ->
            if(!boolean){
                val editText = view as EditText
                ValidationUtils.editTextfieldValidation(mContext,editText) // for empty validation
                if(!ValidationUtils.hotelTravellerNameValidation(mContext,editText,textInputLayout,textview)){
                    textview.visibility = View.VISIBLE
                }
            }
        })
    }
    /**
     * The row count is the size of roomsList, so the list must change before the adapter is
     * notified.
     */
    override fun getItemCount(): Int {
        return roomsList.size
    }


    /**
     * Returns the room count, the same value as getItemCount.
     */
    fun getViewHoldersList(): Int {
       return roomsList.size
    }

    /**
     * Reports the flag given to the constructor, or false after setDataModifiedFalse has run.
     */
    fun getDataModified(): Boolean {
        return isDataModified
    }

    fun setDataModifiedFalse() {
        isDataModified = false
    }

    /**
     * Turns on validation for every row and rebinds them all, so empty or invalid names show their
     * errors without each field needing focus first.
     */
    fun validateData() {
        validateData=true
        notifyDataSetChanged()
    }

}
