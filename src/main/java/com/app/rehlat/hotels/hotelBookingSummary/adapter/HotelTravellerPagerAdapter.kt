/*
 * Builds one ViewPager page per tab for a hotel booking, and each page shows a room's number, its
 * adult and child counts, a list of traveller entries and a Done button. Every page gets its own
 * TravellerAddAdapter, stored in adapterList at the page's position, and the Done handler,
 * getItemAtPosition and getViews all read that list. Done checks the entered names, writes names
 * and gender into the matching Room's travellersList by title, and then asks the fragment callback
 * for the next slide. The page count comes from the tab titles but page content comes from the
 * rooms list, so the rooms list must have an entry for every title.
 */
package com.app.rehlat.hotels.hotelBookingSummary.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.ValidationUtils
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.fonts.widget.CustomFontEditText
import com.app.rehlat.hotels.home.dto.Room
import com.app.rehlat.hotels.hotelBookingSummary.ui.fragments.HotelTravellerDetailsFragment
import java.util.Locale

class HotelTravellerPagerAdapter constructor(
    context: Context,
    activity: Activity,
    title: ArrayList<String>,
    arTitles: ArrayList<String>,
    roomsList: ArrayList<Room>,
    continueCallBackNextSlide: HotelTravellerDetailsFragment.ContinueCallBackNextSlide,
    misContinueClicked: Boolean,
    misDataModified: Boolean
) : PagerAdapter() {
    private val TAG = HotelTravellerPagerAdapter::class.java.simpleName
    private var mContext: Context? = null
    private var mActivity: Activity? = null
    private var tabTitleslist: List<String>? = null
    private var arTabTitlesList: List<String>? = null
    private var layoutInflater: LayoutInflater? = null
    /**
     * One TravellerAddAdapter per page, where index i is the page for room i. It starts empty and
     * grows as pages are created.
     */
    private var adapterList: MutableList<TravellerAddAdapter>? = null
    private var mPreferencesManager: PreferencesManager? = null
    private var mRoomsList: List<Room>? = null
    private var mContinueCallBackNextSlide: HotelTravellerDetailsFragment.ContinueCallBackNextSlide? = null
    /**
     * These two flags are passed to every TravellerAddAdapter created after they are set.
     * getDataModified can also turn isDataModified on.
     */
    var isContinueClicked = false
    var isDataModified = false

    init {
        mContext = context
        mActivity = activity
        tabTitleslist = title
        arTabTitlesList = arTitles
        layoutInflater = LayoutInflater.from(context)
        adapterList = ArrayList()
        mPreferencesManager = PreferencesManager.instance(mContext)
        mRoomsList = roomsList
        mContinueCallBackNextSlide = continueCallBackNextSlide
        isDataModified = misDataModified
        isContinueClicked = misContinueClicked
    }

    override fun isViewFromObject(view: View, mobject: Any): Boolean {
        // Each page root must be a RelativeLayout. Any other object makes this cast throw instead
        // of returning false.
        return view === mobject as RelativeLayout
    }

    override fun getCount(): Int {
        // The count follows the titles list, which refershPagerAdapter can replace. This means a
        // title count above the rooms count makes init index past the end of mRoomsList.
        return tabTitleslist!!.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view: View?
        view = layoutInflater?.inflate(R.layout.hotel_traveller_pager_item, container, false)
        container.addView(view)
        // init needs the inflated page and its position to pick the Room that fills it.
        init(view!!, position)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, mobject: Any) {
        // The page is removed but its adapter stays in adapterList until a page at that position
        // is created again.
        container.removeView(mobject as RelativeLayout)
    }

    /**
     * Returns false only when a name check fails, and it focuses the first failing field. On
     * success it stores the uppercased names and gender through fillTravellersList, which marks
     * the traveller with isFilled = 2.
     */
    fun checkingViewfilledNot(
        viewHolder: TravellerAddAdapter.TravellerViewHolder,
        title: String,
        viewpagerPosiition: Int
    ): Boolean {
        try {
            AppUtils.hideKeyboard(mActivity)
            val first_name_edittext: CustomFontEditText =
                viewHolder.itemView.findViewById(R.id.travellerFirstNameEditText)
            val last_name_edittext: CustomFontEditText =
                viewHolder.itemView.findViewById(R.id.travellerLastNameEditText)
            val firstName: Boolean =
                ValidationUtils.nameValidation(mContext, first_name_edittext)
            val lastName: Boolean =
                ValidationUtils.lastNameValidation(mContext, last_name_edittext)
            val radioGroup: RadioGroup = viewHolder.itemView.findViewById(R.id.radioGroup)
            // Any selection other than male_rb gives 2, and that includes the case where no button
            // is checked.
            val gender =
                if (radioGroup.checkedRadioButtonId == R.id.male_rb) 1 else 2
            if (!firstName) {
                first_name_edittext.requestFocus()
                return false
            } else if (!lastName) {
                last_name_edittext.requestFocus()
                return false
            }
            val fName: String = first_name_edittext.text.toString().trim().uppercase(Locale.getDefault())
            val lName: String = last_name_edittext.text.toString().trim().uppercase(Locale.getDefault())
            fillTravellersList(fName, lName, gender, title, viewpagerPosiition)
            first_name_edittext.setTextColor(Color.BLACK)
            last_name_edittext.setTextColor(Color.BLACK)
            return true
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return true
    }

    /**
     * Stores whatever is in the fields without validating it, through the overload that marks the
     * traveller with isFilled = 1. The Done handler uses it to keep a traveller's partial input
     * after a failed check.
     */
    fun updateTravellersList(
        viewHolder: TravellerAddAdapter.TravellerViewHolder,
        title: String,
        viewpagerPosiition: Int
    ) {
        try {
            AppUtils.hideKeyboard(mActivity)
            val first_name_edittext: CustomFontEditText =
                viewHolder.itemView.findViewById(R.id.travellerFirstNameEditText)
            val last_name_edittext: CustomFontEditText =
                viewHolder.itemView.findViewById(R.id.travellerLastNameEditText)
            val radioGroup: RadioGroup = viewHolder.itemView.findViewById(R.id.radioGroup)
            val gender =
                if (radioGroup.checkedRadioButtonId == R.id.male_rb) 1 else 2
            val fName: String = first_name_edittext.text.toString().trim().uppercase(Locale.getDefault())
            val lName: String = last_name_edittext.text.toString().trim().uppercase(Locale.getDefault())
            updateTravellersList(fName, lName, gender, title, viewpagerPosiition)
            first_name_edittext.setTextColor(Color.BLACK)
            last_name_edittext.setTextColor(Color.BLACK)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun init(view: View, position: Int) {
        val roomCountText: TextView = view.findViewById(R.id.roomnumber_textview)
        val adultsCount: TextView = view.findViewById(R.id.adultscount_textview)
        val childCount: TextView = view.findViewById(R.id.childcount_textview)
        // For position 2, this gives the room string followed by " 3".
        roomCountText.text = mContext?.getString(R.string.room) + " " + (position + 1)
        // Builds "-" + count + " " + the label string, so an adultCount of 2 shows "-2" before the
        // adult label.
        adultsCount.text = "-" + mRoomsList!![position]?.adultCount!! + " " + mContext?.getString(
            R.string.adult
        )
        childCount.text = "-" + mRoomsList!![position]?.childCount!! + " " + mContext?.getString(
            R.string.child
        )
        val recyclerView: RecyclerView = view.findViewById(R.id.recycler_view)
        val layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        // The list starts empty. The rows themselves come from TravellerAddAdapter, whose view
        // holders the Done handler reads.
        val adultBeanList: ArrayList<AdultBean> = ArrayList<AdultBean>()
        val adapter = TravellerAddAdapter(
            mContext,
            adultBeanList, isContinueClicked, isDataModified
        )
        recyclerView.adapter = adapter
        // Adapters are kept at their page position, so a recreated page replaces its earlier
        // adapter. The Done handler takes adapter i as room i, which holds while pages are first
        // created in order.
        if (position < adapterList!!.size) adapterList!![position] = adapter else adapterList?.add(adapter)

        view.findViewById<TextView>(R.id.hoteladdTravellerDone).setOnClickListener {
            // Validate the travellers of the current room first
            var isVaidated = true
            // Stops at the first traveller that fails. Travellers checked before that one have
            // already been stored with isFilled = 2.
            for (i in 0 until adapter.getViewHoldersList().size) {
                val viewHolder: TravellerAddAdapter.TravellerViewHolder =
                    adapter.getViewHoldersList()[i]
                isVaidated = checkingViewfilledNot(
                    viewHolder, mRoomsList!![position].travellersList.get(i).titleBean!!,
                    position
                )
                if (isVaidated.equals(false)) {
                    mRoomsList!![position].isCompltelyFilled = false
                    updateTravellersList(
                        viewHolder, mRoomsList!![position].travellersList.get(i).titleBean!!,
                        position
                    )
                    break
                }
            }

            if (isVaidated) {
                // Validate every room, stopping at the first one that fails
                var isRoomValidated = false
                // Adapter i is read as room i. A failure stops both loops, and rooms after the
                // failing one keep their previous isCompltelyFilled value.
                for (i in 0..(adapterList!!.size.minus(1))) {
                    val adapter = adapterList!!.get(i)
                    for (a in 0..(adapter.getViewHoldersList().size - 1)) {
                        val viewHolder: TravellerAddAdapter.TravellerViewHolder =
                            adapter.getViewHoldersList()[a]

                        isRoomValidated = checkingViewfilledNot(
                            viewHolder,
                            mRoomsList!![i].travellersList.get(a).titleBean!!,
                            i
                        )

                        if (isRoomValidated.equals(false)) {
                            mRoomsList!![i].isCompltelyFilled = false
                            updateTravellersList(
                                viewHolder, mRoomsList!![i].travellersList.get(a).titleBean!!,
                                i
                            )
                            break
                        } else {
                            // A room is only marked complete once it has a passing traveller. An
                            // adapter with no view holders leaves isRoomValidated as it was.
                            mRoomsList!![i].isCompltelyFilled = true
                        }
                    }
                    if (!isRoomValidated)
                        break
                }
                // Copy the first traveller's details to every traveller of this room
                for (i in 0..(mRoomsList!![position].travellersList.size - 1)) {
                    mRoomsList!![position].travellersList.get(i).firstName =
                        mRoomsList!![position].travellersList.get(0).firstName
                    mRoomsList!![position].travellersList.get(i).lastName =
                        mRoomsList!![position].travellersList.get(0).lastName
                    mRoomsList!![position].travellersList.get(i).gender =
                        mRoomsList!![position].travellersList.get(0).gender
                    mRoomsList!![position].travellersList.get(i).isFilled =
                        mRoomsList!![position].travellersList.get(0).isFilled
                }
                // Only the current room's check decides whether this runs. The outcome of the scan
                // across all rooms only updates the isCompltelyFilled flags.
                mContinueCallBackNextSlide?.nextToSlide()
            }

        }
    }

    /**
     * Returns null for -1 or for a position past the last stored adapter.
     */
    fun getItemAtPosition(position: Int): TravellerAddAdapter? {
        var viewHolder: TravellerAddAdapter? = null
        if (position != -1 && (adapterList!!.size - 1) >= position) viewHolder =
            adapterList!![position]
        return viewHolder
    }

    fun getViews(): List<TravellerAddAdapter>? {
        return adapterList
    }


    /**
     * Writes the traveller with isFilled = 2, which marks it as validated. If no title matches,
     * index stays 0 and traveller 0 is overwritten.
     */
    fun fillTravellersList(
        firstName: String,
        lastName: String,
        genderPosition: Int,
        title: String,
        roomNumber: Int
    ) {
        val travellersBean = mRoomsList!![roomNumber].travellersList
        var index = 0
        // Last traveller whose title matches, ignoring case
        for (i in 0 until travellersBean.size) {
            // Each traveller must have a title, or the !! throws.
            val str = travellersBean[i].titleBean!!
            val strTittle1 = str.lowercase(Locale.ENGLISH)
            val strTittle2 = title.lowercase(Locale.ENGLISH)
            if (strTittle1 == strTittle2) {
                // Titles "Adult", "Child" and "Adult" with title "adult" give index 2, because
                // later matches replace earlier ones.
                index = i
            }
        }
        mRoomsList!![roomNumber].travellersList.get(index).firstName = firstName
        mRoomsList!![roomNumber].travellersList.get(index).lastName = lastName
        mRoomsList!![roomNumber].travellersList.get(index).gender = genderPosition
        mRoomsList!![roomNumber].travellersList.get(index).isFilled = 2

    }

    /**
     * Uses the same title lookup as fillTravellersList, including the fallback to traveller 0, but
     * sets isFilled = 1 so the entry counts as entered but not validated.
     */
    fun updateTravellersList(
        firstName: String,
        lastName: String,
        genderPosition: Int,
        title: String,
        roomNumber: Int
    ) {
        val travellersBean = mRoomsList!![roomNumber].travellersList
        var index = 0
        // Last traveller whose title matches, ignoring case
        for (i in 0 until travellersBean.size) {
            val str = travellersBean[i].titleBean!!
            val strTittle1 = str.lowercase(Locale.ENGLISH)
            val strTittle2 = title.lowercase(Locale.ENGLISH)
            if (strTittle1 == strTittle2) {
                index = i
            }
        }
        mRoomsList!![roomNumber].travellersList.get(index).firstName = firstName
        mRoomsList!![roomNumber].travellersList.get(index).lastName = lastName
        mRoomsList!![roomNumber].travellersList.get(index).gender = genderPosition
        mRoomsList!![roomNumber].travellersList.get(index).isFilled = 1
    }

    /**
     * Changes only the titles and therefore the page count. The rooms list is left as it is, so it
     * must still cover every new title.
     */
    fun refershPagerAdapter(adultBeanList: ArrayList<String>) {
        tabTitleslist = adultBeanList
        notifyDataSetChanged()
    }

    fun getDataModified(): Boolean {
        // Child adapters are only asked when isContinueClicked is true. Once set, isDataModified
        // stays true, because nothing here resets it.
        for (adapter in adapterList!!) if (isContinueClicked) if (adapter.getDataModified()) isDataModified =
            true
        return isDataModified
    }
}
