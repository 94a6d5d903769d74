/*
 * Lets the user edit the list of hotel rooms passed in through getRoomData and then either confirm
 * or discard the changes. getRoomData must run before the view is built: it stores the callback
 * and the shared room list, and it saves a JSON snapshot of that list. The adapter and the
 * footer's add button change the same list in place, up to five rooms. Done checks that each room
 * with one or two children has their ages picked, then sends the list and the totals to the
 * callback. Back rebuilds the list from the snapshot and stores it in Application instead.
 */
package com.app.rehlat.hotels.home.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.home.adapters.RoomsAdapter
import com.app.rehlat.hotels.home.dto.Age
import com.app.rehlat.hotels.home.dto.Room
import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONObject

class HotelAddRoomFragment : Fragment() {

    var mView: View? = null
    var listView: ListView? = null
    private var doneRoomBtn: TextView? = null
    private var backIcon: ImageView? = null

    /**
     * This is the caller's list, shared by reference, so every edit made on this screen also
     * changes the caller's list. It stays null until getRoomData runs, and in that case no adapter
     * is attached.
     */
    var roomsList: ArrayList<Room>? = null
    var roomsAdapter: RoomsAdapter? = null
    var isDoneClicked = false
    /**
     * A JSON copy of the list taken in getRoomData, so the back button can rebuild the rooms as
     * they were before any edits on this screen.
     */
    var oldRoomsListJsonStr: String? = null
    var oldRoomsList: ArrayList<Room> = ArrayList()

    var roomsSelectingCallBack: CallBackUtils.RoomsSelectingCallBack? = null
    var mPreferencesManager : PreferencesManager?=null

    var footer: View? = null

    var mContext: Context? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = context
        mPreferencesManager = PreferencesManager.instance(mContext)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        mView = inflater.inflate(R.layout.add_rooms_fragment, container, false)
        listView = mView!!.findViewById(R.id.room_selection_list) as ListView
        doneRoomBtn = mView!!.findViewById(R.id.done_btn) as TextView?
        backIcon = mView!!.findViewById(R.id.add_room_back_btn) as ImageView?


        if (roomsList != null) {
            // An empty list is given one default Room(1, 0), so the screen never opens with zero
            // rows.
            if (roomsList!!.size == 0) {
                var room: Room? = null
                room = Room(1, 0)
                roomsList!!.add(room)
            }
        }
        if (roomsList != null) {
            roomsAdapter = RoomsAdapter(
                mContext!!,
                roomsList!!,
                refreshingListCallback
            )
            listView?.adapter = roomsAdapter
        }
        val inflater = layoutInflater
        // Passing false for isSelectable means taps on the footer row itself do nothing. Only the
        // add button inside the footer responds.
        footer = inflater.inflate(R.layout.add_roomlist_footer_view, listView, false) as ViewGroup
        listView!!.addFooterView(footer, null, false)

        val addRoomBtn: CustomFontTextView? = footer?.findViewById(R.id.add_room_btn)
        addRoomBtn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                var room: Room? = null

                // at most five rooms can be added
                if (roomsList!!.size == 5) {
                    return
                }
                room = Room(1, 0)

                roomsList!!.add(room!!)
                roomsAdapter?.notifyDataSetChanged()
                if (listView != null)
                    // The scroll is posted so that it runs after the ListView has laid out the new
                    // row. The value count - 1 is the last room row, not the footer.
                    listView?.post {
                        listView?.smoothScrollToPosition(roomsAdapter!!.count - 1)
                    }

                // The footer is hidden once a fifth room is added. refreshingListCallback shows it
                // again when the count falls below five.
                if (roomsList!!.size == 5) {
                    if (footer != null)
                        footer?.visibility = View.GONE

                }
            }
        })

        // Only Application receives the restored list. roomsSelectingCallBack is not called, so
        // the edited list is never sent back through it.
        backIcon!!.setOnClickListener {

            // restore the rooms as they were when this screen was opened
            oldRoomsList = getSelectedRoomList(oldRoomsListJsonStr!!)

            (mContext!!.applicationContext as Application).setAllRooms(oldRoomsList)
            // In Home's home_frame overlay, Home's onBackPressed pops this screen and closes the
            // overlay; elsewhere only this screen is popped.
            if (id == R.id.home_frame) activity?.onBackPressed() else fragmentManager!!.popBackStack()
        }


        doneRoomBtn!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Totals across all rooms. For example, rooms of 2 adults + 1 child and 1 adult +
                // 0 children give adultscnt 3 and childscnt 1.
                var adultscnt = 0
                var childscnt = 0
                for (i in 0..roomsList!!.size-1) {
                    adultscnt += roomsList!!.get(i).adultCount
                    childscnt += roomsList!!.get(i).childCount
                }
                // Holds one flag per room that has exactly one or two children. Rooms with any
                // other child count add nothing, so they never block Done.
                var list = ArrayList<Boolean>()

                for (room in roomsList!!){
                    var fillChildAgeslist = ArrayList<Age>()
                    var ageList = room.firsChildAgeList
                    for (ages in ageList){
                        if (ages.isSelected){
                            fillChildAgeslist.add(ages)
                        }
                    }
                    // The filled flags are only ever set to true here, never cleared, so a flag
                    // left true from an earlier pass stays true.
                    if (fillChildAgeslist.size>0){
                        room.isFirstChildFilled = true
                    }
                    var fillChildAgeslistsecond = ArrayList<Age>()
                    var ageListsecond = room.secondChildAgeList
                    for (ages in ageListsecond){
                        if (ages.isSelected){
                            fillChildAgeslistsecond.add(ages)
                        }
                    }
                    if (fillChildAgeslistsecond.size>0){
                        room.isSecondChildFilled = true
                    }

                    if (room.childCount==1)
                        list.add(room.isFirstChildFilled)
                    else if (room.childCount==2)
                        list.add(room.isFirstChildFilled&&room.isSecondChildFilled)

                }
                // If any room is missing a child age, a toast is shown and the screen stays open,
                // with no callback and no pop.
                if (list.contains(false)){
                    Toast.makeText(mContext!!, mContext!!.getString(R.string.please_select_childrenage), Toast.LENGTH_SHORT).show()
                    return
                }
                // The callback runs before the pop, so the caller gets the edited list and the
                // totals while this fragment is still on the back stack.
                roomsSelectingCallBack!!.getSelectedRooms(roomsList!!, adultscnt, childscnt)
                fragmentManager!!.popBackStack()
                isDoneClicked = true
            }
        })
        return mView
    }

    /**
     * Must run before onCreateView, which reads roomsList. The JSON snapshot is needed because
     * later edits change updatedRoomList itself.
     */
    fun getRoomData(mRoomSelectCallBack: CallBackUtils.RoomsSelectingCallBack,updatedRoomList:ArrayList<Room>) {
        roomsSelectingCallBack = mRoomSelectCallBack
        roomsList = updatedRoomList

        oldRoomsList.clear()
        oldRoomsListJsonStr = Gson().toJson(roomsList)
        for (room in roomsList!!) {
            oldRoomsList.add(room.clone() as Room)
        }
        mPreferencesManager = PreferencesManager.instance(mContext)

    }

    private val refreshingListCallback = object : CallBackUtils.RefreshingListCallback {
        override fun refreshListView(pos: Int) {
            // Scrolls only when the row that changed is the last one, so that its grown content
            // comes into view.
            if (pos == roomsAdapter!!.getCount() - 1)
                if (listView != null) {
                    listView?.post {
                        listView?.smoothScrollToPosition(roomsAdapter!!.getCount() - 1)
                    }
                }
            // Shows the add footer again once there are fewer than five rooms, for example after
            // going from 5 rooms down to 4.
            if (roomsList!!.size < 5) {
                if (footer != null)
                    footer?.visibility = View.VISIBLE

            }
        }
    }

    // Rebuilds the room list from its JSON snapshot
    private fun getSelectedRoomList(resultedString: String): ArrayList<Room> {
        var roomlist: ArrayList<Room> = ArrayList()
        try {
            // An empty string gives an empty list. On any parse error the trace is printed and the
            // rooms parsed before the failure are still returned.
            if (resultedString != null && resultedString.length > 0) {
                val resultArray =
                    JSONArray(resultedString)
                for (i in 0 until resultArray.length()) {
                    val roomObj: JSONObject = resultArray.getJSONObject(i)
                    val aRoom = Room()
                    aRoom.firsChildAgeList = ArrayList<Age>()
                    aRoom.secondChildAgeList = ArrayList<Age>()
                    aRoom.thirdChildAgeList = ArrayList<Age>()
                    // The counts are read with getString and then parsed. childCount and
                    // filledChildCount are parsed only when non-empty; otherwise the value from
                    // Room() is kept.
                    val strArray = roomObj.getString("adultCount")
                    val strKArray = roomObj.getString("childCount")
                    val leadAdultCount = roomObj.getString("filledAdultCount")
                    val leadChildCount = roomObj.getString("filledChildCount")
                    val fch = roomObj.getBoolean("isFirstChildFilled")
                    val sch = roomObj.getBoolean("isSecondChildFilled")
                    // These hold the chosen age as an index into the age lists. The loop below
                    // treats 0 as no age chosen.
                    val firstChildAge = roomObj.getInt("isFirstChildAge")
                    val secondChildAge = roomObj.getInt("isSecondChildAge")
                    aRoom.isFirstChildAge = firstChildAge
                    aRoom.isSecondChildAge = secondChildAge

                    aRoom.adultCount = Integer.parseInt(strArray)
                    if (strKArray != null && !strKArray.isEmpty()) {
                        aRoom.childCount = Integer.parseInt(strKArray)
                    }
                    aRoom.filledAdultCount = leadAdultCount.toInt()

                    if (leadChildCount != null && !leadChildCount.isEmpty()) {
                        aRoom.filledChildCount = leadChildCount.toInt()
                    }
                    aRoom.isFirstChildFilled = fch
                    aRoom.isSecondChildFilled = sch

                    // Rebuilds each age list with 13 entries, ages 0 to 12. Only the entry that
                    // matches the stored non-zero age is marked selected. For example,
                    // firstChildAge 5 gives Age(5, true) and every other first-list entry false.
                    // The third list is always all unselected.
                    for (ageIndex in 0..12) {
                        aRoom.thirdChildAgeList.add(Age(ageIndex, false))
                        if (ageIndex != 0 && ageIndex == firstChildAge) {
                            aRoom.firsChildAgeList.add(Age(ageIndex, true))

                        } else {
                            aRoom.firsChildAgeList.add(Age(ageIndex, false))
                        }
                        if (ageIndex != 0 && ageIndex == secondChildAge) {
                            aRoom.secondChildAgeList.add(Age(ageIndex, true))
                        } else {
                            aRoom.secondChildAgeList.add(Age(ageIndex, false))
                        }


                    }

                    // A room is added only after all its fields have been read, so a room that
                    // fails partway is left out.
                    roomlist.add(aRoom)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return roomlist
    }

}
