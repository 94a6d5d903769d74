/*
 * Shows the hotel rooms of a booking summary as list rows, where each room's traveller first name,
 * last name and gender are entered and written straight back into the Room objects of the given
 * list. getView inflates or reuses a row, records its ViewHolder, and calls bind, which ties the
 * row's listeners to its current position and then fills the fields from the room. Text watchers
 * keep each room's names and its name label in step, while focus listeners and the validateData
 * flag run name validation. Shared state includes isDataModified, which watchers raise only once
 * continue has been clicked, and the rooms' isSlideDown flags, which decide which room's details
 * are expanded.
 */
package com.app.rehlat.hotels.hotelBookingSummary.adapter

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.ValidationUtils
import com.app.rehlat.flights.utils.phone.Country
import com.app.rehlat.hotels.home.dto.Room
import com.google.android.material.textfield.TextInputLayout

/**
 * Backed directly by roomsList, so edits in the rows change the caller's Room objects, not copies.
 * The context must be an Activity, because it is cast to one when the adapter is created.
 */
class RoomsTravellersListAdapter(
        val mContext: Context?,
        private var roomsList: ArrayList<Room>,
        private var mCountries: ArrayList<Country>?,
        private var isContinueClicked: Boolean,
        private var isDataModified: Boolean,
        ) : BaseAdapter() {
    /**
     * Once validateData() sets this, it stays true for the rest of the shown code, so every later
     * getView also runs name validation on its row.
     */
    private var validateData: Boolean = false
    private var viewHolderList: MutableList<ViewHolder> = ArrayList()
    /**
     * Maps a position to the holder that was registered for it in getView; read from outside, but
     * only the adapter can replace it.
     */
    var mapViewHolderList: HashMap<Int, ViewHolder> = HashMap()
        private set
    var mPreferencesManager: PreferencesManager? = PreferencesManager.instance(mContext)
    private var mCountrys: ArrayList<Country>? = mCountries?.clone() as ArrayList<Country>
    private var mActivity: Activity? = mContext as Activity

    /**
     * Each row is one Room from the list.
     */
    override fun getItem(position: Int): Room {
        return roomsList[position]
    }

    override fun getCount(): Int {
        return roomsList.size
    }

    /**
     * Builds or reuses a row, records its holder while the adapter has fewer holders than rooms,
     * binds it to position i, and optionally validates its names.
     */
    override fun getView(i: Int, _convertView: View?, viewGroup: ViewGroup?): View {
        var convertView = _convertView
        val holder: ViewHolder

        if (convertView == null) {
            // The row is inflated with no parent, so it gets no layout params from the list.
            val inflater = mContext!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = inflater.inflate(R.layout.hotel_booking_summery_room_details_layout, null)
            holder = ViewHolder(convertView)
            // The holder is stored on the view so a recycled row can get its holder back without
            // running findViewById again.
            convertView?.tag = holder
        } else
            holder = convertView.tag as ViewHolder

        // Holders are recorded only until the count equals the number of rooms. For example, with
        // 2 rooms, the first two getView calls record holders and later calls record none.
        if (roomsList.size != viewHolderList.size) {
            viewHolderList.add(holder)
            mapViewHolderList[i] = holder
        }

        holder.bind(i)

        // After validateData() has run, each rebind shows the name errors again for both fields of
        // this row.
        if (validateData) {
            ValidationUtils.travellerNameValidation(mContext, holder.travellerFirstNameEditText, holder.travellerFirstNameTextInput, holder.travellerFirstNameErrorMessage)
            ValidationUtils.travellerNameValidation(mContext, holder.travellerLastNameEditText, holder.travellerLastNameTextInput, holder.travellerLastNameErrorMessage)
        }


        return convertView!!
    }

    /**
     * Saves whether the chosen nationality is Egypt, comparing the ISO code "eg" without regard to
     * case. A null country or code compares as not equal, so the flag is set to false.
     */
    private val contryListner: CallBackUtils.GetCountryListener = object : CallBackUtils.GetCountryListener {
        override fun getCountry(country: Country?) {
            if (country?.countryISO.equals("eg", true))
                mPreferencesManager?.hotelsNationalityEgSelect(true)
            else
                mPreferencesManager?.hotelsNationalityEgSelect(false)
        }
    }

    val viewHoldersList: List<ViewHolder>
        get() = viewHolderList

    /**
     * True when a name has been edited after continue was clicked; callers can reset it with
     * setDataModifiedFalse.
     */
    val dataModified: Boolean
        get() = isDataModified

    fun setDataModifiedFalse() {
        isDataModified = false
    }

    /**
     * Turns on validation and rebinds every visible row, so each row's name fields are checked in
     * getView.
     */
    fun validateData()
    {
        validateData = true
        notifyDataSetChanged()
    }

    /**
     * Checks the field only when it loses focus, so errors do not show while the user is still
     * typing. The error label is made visible when travellerNameValidation returns false.
     */
    private fun onFocusChangeListener(textInputLayout: TextInputLayout, textview: TextView, travellerType: String): View.OnFocusChangeListener {
        return View.OnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                val mEditText: EditText = v as EditText
                ValidationUtils.editTextfieldValidation(mContext, mEditText)
                if (!ValidationUtils.travellerNameValidation(mContext, mEditText, textInputLayout, textview)) textview.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Builds a watcher bound to one row position. Each change stores the text as that room's first
     * or last name, depending on travellerType, and clears the field's error.
     */
    private fun textWatcher(editText: EditText, textInputLayout: TextInputLayout, textview: TextView, travellerType: String, roomPaxNameText: TextView, position: Int): TextWatcher {
        return object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Edits made before continue was clicked do not count as modifications.
                if (isContinueClicked)
                    isDataModified = true
                editText!!.setTextColor(ContextCompat.getColor(mContext!!, R.color.update_color))
                editText.tag = s.toString() // Hold data with EdiText

                if (travellerType.equals("firstname", ignoreCase = true))
                    roomsList.get(position).firstName = s.toString()
                else
                    roomsList.get(position).lastName = s.toString()

                // The label always joins both names with a space. For example, first "Ali" and an
                // empty last name give "Ali ".
                val s1: String = roomsList[position].firstName + " " + roomsList[position].lastName
                roomPaxNameText.text = s1

                textInputLayout!!.error = null
                textview!!.visibility = View.INVISIBLE
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable) {}
        }
    }



    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Holds the view references of one row. When a row is recycled, bind moves the holder's
     * listeners to the new position.
     */
    inner class ViewHolder(row: View?) {
        var roomCountText: TextView?
        var roomDetailsParentLayout: RelativeLayout?
        var roomDetailsInnerLayout: RelativeLayout?
        var roomsListDevider: LinearLayout?
        var traveller_radio_group: RadioGroup?
        var travellerFirstNameTextInput: TextInputLayout?
        var travellerFirstNameEditText: EditText?
        var travellerFirstNameErrorMessage: TextView?
        var travellerLastNameTextInput: TextInputLayout?
        var travellerLastNameEditText: EditText?
        var travellerLastNameErrorMessage: TextView?
        var travellerNationalityEditText: EditText?
        var travellerNationality: LinearLayout?
        var roomPaxNameText: TextView?
        var downArrow: ImageView?
        private var firstNameWatcher: TextWatcher? = null
        /**
         * The watchers from the last bind are kept so they can be detached on the next bind.
         */
        private var lastNameWatcher: TextWatcher? = null

        init {
            traveller_radio_group = row?.findViewById(R.id.traveller_radio_group)
            travellerFirstNameTextInput = row?.findViewById(R.id.traveler_first_name_text_input)
            travellerLastNameTextInput = row?.findViewById(R.id.traveler_last_name_text_input)
            travellerFirstNameEditText = row?.findViewById(R.id.first_name_input_text)
            travellerLastNameEditText = row?.findViewById(R.id.last_name_input_text)
            travellerFirstNameErrorMessage = row?.findViewById(R.id.first_name_error_message)
            travellerLastNameErrorMessage = row?.findViewById(R.id.last_name_error_message)
            roomPaxNameText = row?.findViewById(R.id.room_pax_name)
            roomCountText = row?.findViewById(R.id.room_and_guest_counts_text)
            roomDetailsParentLayout = row?.findViewById(R.id.room_details_parent_layout)
            roomDetailsInnerLayout = row?.findViewById(R.id.room_details_collapse_layout)
            roomsListDevider = row?.findViewById(R.id.rooms_lst_devider)
            travellerNationalityEditText = row?.findViewById(R.id.nationality_name_text_input)
            travellerNationality = row?.findViewById(R.id.traveller_nationality)
            downArrow = row?.findViewById(R.id.downArrow)
        }

        /**
         * Fills the row for this position and rebinds all of its listeners so they act on this
         * room.
         */
        fun bind(position: Int) {
            val _room: Room = roomsList[position]

            // The expand arrow is hidden when there is only one room.
            if (roomsList.size == 1) {
                downArrow!!.visibility = View.GONE
            } else {
                downArrow!!.visibility = View.VISIBLE
            }
            // Every row except the last shows a divider. With 3 rooms, positions 0 and 1 show it
            // and position 2 does not.
            roomsListDevider!!.visibility = View.GONE
            if (position != roomsList.size - 1)
                roomsListDevider!!.visibility = View.VISIBLE
            // Room numbers start at 1, so position 0 is shown as room 1.
            val roomNumber = AppUtils.formatNumber(position + 1)

            // Show this room's stored gender without the previous listener writing to another room.
            traveller_radio_group!!.setOnCheckedChangeListener(null)
            when (_room.gender) {
                1 -> traveller_radio_group!!.check(R.id.male_rb)
                2 -> traveller_radio_group!!.check(R.id.female_rb)
                else -> traveller_radio_group!!.clearCheck()
            }
            // Gender codes: 1 = male, 2 = female, 0 = none selected
            traveller_radio_group!!.setOnCheckedChangeListener{group, checkId ->
              when(checkId){
                      R.id.male_rb-> _room.gender = 1
                      R.id.female_rb-> _room.gender = 2
                      else-> _room.gender = 0
                  }
            }

            println("------HOTELBOOKINGROOMTRAVELLERLISTADAPTER-->>${_room.firstName}-->$position")
            val roomTitle = mContext?.getString(R.string.room) + " " + roomNumber
            println("RoomsTitle$roomTitle")

            roomCountText!!.text = roomTitle

            // Focus listeners are replaced on each bind, so a recycled row does not keep the old
            // ones.
            travellerFirstNameEditText!!.onFocusChangeListener = onFocusChangeListener(travellerFirstNameTextInput!!, travellerFirstNameErrorMessage!!, "firstname")
            travellerLastNameEditText!!.onFocusChangeListener = onFocusChangeListener(travellerLastNameTextInput!!, travellerLastNameErrorMessage!!, "lastname")
            // The watchers from the previous bind are removed, so a recycled row keeps one watcher
            // per name field, tied to its current position.
            firstNameWatcher?.let { travellerFirstNameEditText!!.removeTextChangedListener(it) }
            lastNameWatcher?.let { travellerLastNameEditText!!.removeTextChangedListener(it) }
            firstNameWatcher = textWatcher(travellerFirstNameEditText!!, travellerFirstNameTextInput!!, travellerFirstNameErrorMessage!!, "firstname", roomPaxNameText!!, position)
            lastNameWatcher = textWatcher(travellerLastNameEditText!!, travellerLastNameTextInput!!, travellerLastNameErrorMessage!!, "lastname", roomPaxNameText!!, position)
            travellerFirstNameEditText!!.addTextChangedListener(firstNameWatcher)
            travellerLastNameEditText!!.addTextChangedListener(lastNameWatcher)

            // The watchers are already attached here, so these setText calls run them: the name is
            // written back to the room and the text is recolored; the modified flag is kept as it
            // was before the bind.
            val wasDataModified = isDataModified
            travellerFirstNameEditText!!.setText(_room.firstName)
            travellerLastNameEditText!!.setText(_room.lastName)
            isDataModified = wasDataModified

            roomCountText!!.text = roomTitle

            // Only rooms marked isSlideDown show their details, and a recycled row is collapsed
            // first so it does not keep the previous room's state.
            roomDetailsInnerLayout!!.visibility = View.GONE
            if (_room.isSlideDown) {
                roomDetailsInnerLayout!!.visibility = View.VISIBLE
            }

            // A tap on the nationality area closes the soft keyboard in the host Activity.
            travellerNationality!!.setOnClickListener {
                AppUtils.hideKeyboard(mActivity)
            }

            // Tapping a room header marks only that room as expanded and collapses all the others,
            // then rebinds every row so the new state is shown.
            roomDetailsParentLayout!!.setOnClickListener {
                val size: Int = roomsList.size
                for (i in 0 until size) {
                    roomsList[i].isSlideDown = false
                    if (i == position) {
                        roomsList[i].isSlideDown = true
                    }
                }
                notifyDataSetChanged()
            }
        }
    }


}
