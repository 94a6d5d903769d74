/*
 * Renders one expandable card per hotel room in a RecyclerView, collecting each guest's first
 * name, last name and gender and writing them straight back into the shared roomsList entries.
 * Each bind wires up three things: a gender radio listener, validation on focus loss, and text
 * watchers that change the Room at that position and set isDataModified, which callers read
 * through getDataModified. Expansion state lives in each Room's isSlideDown flag. Tapping a card
 * sets the flag for that room alone and then rebinds every row, so after a tap exactly that room
 * is open.
 */
package com.app.rehlat.hotels.hotelBookingSummary.adapter

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.ValidationUtils
import com.app.rehlat.hotels.home.dto.Room
import com.google.android.material.textfield.TextInputLayout
import kotlinx.android.synthetic.main.hotel_booking_summery_room_details_layout.view.*

class HotelBookingRoomTravellerListAdapter(val context: Context?, private var roomsList: ArrayList<Room>, private var isContinueClicked: Boolean, private var isDataModified: Boolean) : RecyclerView.Adapter<HotelBookingRoomTravellerListAdapter.ViewHolder>() {

    // Holders collected in onCreateViewHolder and exposed read-only through viewHoldersList; the
    // list only grows while its size differs from the number of rooms.
    private var viewHolderList = mutableListOf<ViewHolder>()
    private var mPreferencesManager: PreferencesManager? = null
    val viewHoldersList: List<ViewHolder> get() = viewHolderList

    // Keeps the value passed to the constructor until any name field is edited through the
    // watchers below, after which it is true.
    fun getDataModified(): Boolean {
        return isDataModified
    }

    // Keeps its current watchers so that a recycled row can detach them before attaching new ones
    // tied to its new position.
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private var firstNameWatcher: TextWatcher? = null
        private var lastNameWatcher: TextWatcher? = null

        fun bind(room: Room, position: Int) {
            // The divider shows on every row except the last; with 3 rooms, positions 0 and 1 show
            // it and position 2 hides it.
            itemView.roomsListDevider.visibility = View.GONE
            if (position != roomsList.size - 1) {
                itemView.roomsListDevider.visibility = View.VISIBLE
            }
            // Room numbers are 1-based, so position 0 becomes room number 1 before
            // AppUtils.formatNumber formats it.
            val roomCount = AppUtils.formatNumber((position + 1))
            // Gender is stored as 0 for the male button and 1 for the female button, and falls
            // back to 0 for any other checked id.
            itemView.traveller_radio_group.setOnCheckedChangeListener { group, checkedId ->
                when (checkedId) {
                    R.id.male_rb -> {
                        room.gender = 0
                    }
                    R.id.female_rb -> {
                        room.gender = 1
                    }
                    else -> {
                        room.gender = 0
                    }
                }
            }
            println("------HOTELBOOKINGROOMTRAVELLERLISTADAPTER-->>${room.firstName}-->${position}")
            val roomsTitle =
                StringBuilder().append(context?.getString(R.string.room))
                    .append(" ")
                    .append(roomCount)
                .toString()
            println("RoomsTitle$roomsTitle")
            itemView.roomCountText.setText(roomsTitle)
            //set focus change listener
            itemView.travellerFirstNameEditText.onFocusChangeListener = onFocusChangeListener(itemView.travellerFirstNameTextInput, itemView.travellerFirstNameErrorMessage)
            itemView.travellerLastNameEditText.onFocusChangeListener = onFocusChangeListener(itemView.travellerLastNameTextInput, itemView.travellerLastNameErrorMessage)
            // RecyclerView reuses holders, so the old watchers must be removed first; otherwise
            // typing in a recycled row would also write into the Room at its previous position.
            firstNameWatcher?.let { itemView.travellerFirstNameEditText.removeTextChangedListener(it) }
            lastNameWatcher?.let { itemView.travellerLastNameEditText.removeTextChangedListener(it) }
            firstNameWatcher = textWatcher(itemView.travellerFirstNameTextInput, itemView.travellerFirstNameErrorMessage, "firstname", itemView.roomPaxNameText, position)
            lastNameWatcher = textWatcher(itemView.travellerLastNameTextInput, itemView.travellerLastNameErrorMessage, "lastname", itemView.roomPaxNameText, position)
            itemView.travellerFirstNameEditText.addTextChangedListener(firstNameWatcher)
            itemView.travellerLastNameEditText.addTextChangedListener(lastNameWatcher)
            itemView.roomCountText.setText(roomsTitle)
            // Visibility is reset on every bind because a recycled view keeps whatever state the
            // last room left on it.
            itemView.roomDetailsInnerLayout.visibility = View.GONE
            if (room.isSlideDown) {
                itemView.roomDetailsInnerLayout.visibility = View.VISIBLE
            }
            // Expand only the tapped room and collapse all others
            itemView.roomDetailsParentLayout.setOnClickListener {
                // With 3 rooms and a tap on position 1, the flags end as false, true, false.
                if ((roomsList.size - 1) >= 0) {
                    for (i in 0..(roomsList.size - 1)) {
                        roomsList[i].isSlideDown = false
                        if (i == position) {
                            roomsList[i].isSlideDown = true
                        }
                        if (i == (roomsList.size - 1)) {
                            break
                        }
                    }
                }
                // A full refresh is needed because the other rows must rebind to collapse their
                // details.
                notifyDataSetChanged()
            }


        }

        private fun onFocusChangeListener(textInputLayout: TextInputLayout, textview: TextView): View.OnFocusChangeListener {
            return View.OnFocusChangeListener { v, hasFocus ->
                if (!hasFocus) {
                    // This listener is only attached to the two EditText fields in bind, so the
                    // cast holds.
                    val edittext = (v as EditText)

                    ValidationUtils.editTextfieldValidation(context, edittext)
                    // The error text is revealed only when the name check fails, and the text
                    // watcher hides it again on the next edit.
                    if (!ValidationUtils.travellerNameValidation(context, edittext, textInputLayout, textview)) {
                        textview.visibility = View.VISIBLE
                    }


                }
            }
        }

        private fun textWatcher(textInputLayout: TextInputLayout, textview: TextView, travellerType: String, roomPaxNameText: TextView, position: Int): TextWatcher {
            return object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // Each keystroke writes the whole current text into the Room, so the model
                    // mirrors the field without waiting for focus loss.
                    isDataModified = true
                    if (travellerType.equals("firstname", true)) {
                        roomsList[position].firstName = s.toString()
                    } else {
                        roomsList[position].lastName = s.toString()
                    }
                    // The header label joins both names with one space, so a first name "X" with
                    // an empty last name shows as "X ".
                    val roomPaxName = "${roomsList[position].firstName} ${roomsList[position].lastName}"
                    roomPaxNameText.text = roomPaxName
                    // Clearing the error here means a field marked invalid on focus loss stops
                    // showing the error as soon as the user types again.
                    textInputLayout.error = null
                    textview.visibility = View.GONE
                }

                override fun afterTextChanged(s: Editable) {
                }
            }
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.hotel_booking_summery_room_details_layout, parent, false)
        val viewholder = ViewHolder(view)
        mPreferencesManager = PreferencesManager.instance(context)
        if (roomsList.size != viewHolderList.size) {
            viewHolderList.add(viewholder)
        }
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return roomsList.size
    }

    // The position is captured by the watchers and the click listener at bind time, which is why
    // they are rebuilt on every bind.
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(roomsList[position], position)
    }
}
