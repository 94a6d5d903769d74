/*
 * Binds each Room in a mutable list to a row of adult_child_layout, with adult and child counters,
 * a room label and up to three horizontal child-age pickers. The plus, minus and delete buttons
 * change the Room object or the list in place and then call notifyDataSetChanged, so the next
 * getView pass redraws every row from the model. Child-count changes and deletions also pass the
 * row position to the optional refresh callback. Age choices come back through a RoomAgeUpdate
 * built on each bind, which stores the age on the Room and updates that row's age label.
 */
package com.app.rehlat.hotels.home.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.home.dto.Room

/**
 * ArrayAdapter of Room rows that reuses inflated rows through ViewHolder tags and keeps guest
 * counts on the Room objects.
 */
class RoomsAdapter : ArrayAdapter<Room> {


    /**
     * The same list object is handed to the superclass and to the caller, so the delete button's
     * removal here is seen by all of them.
     */
    var items:ArrayList<Room>

    /**
     * Optional hook given the row position after a child is added or removed or a room is deleted;
     * when it is null, only notifyDataSetChanged runs.
     */
    var refreshingListCallback: CallBackUtils.RefreshingListCallback?=null

    constructor(
        context: Context,
        items: ArrayList<Room>,
        refreshingListCallback: CallBackUtils.RefreshingListCallback?
    ) : super(context, 0, items) {
        this.items = items
        this.refreshingListCallback = refreshingListCallback

    }

    /**
     * Reads the live list size, so deleting one of three rooms makes it 2.
     */
    val itemCount: Int
        get() = items.size

    override fun getItem(position: Int): Room {
        return items[position]
    }

    /**
     * The id is the position itself, so ids shift down for every row after a deleted room.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var row: View? = convertView
        val viewHolder: ViewHolder
        // A new row gets its ViewHolder stored as the tag; every row from this method carries that
        // tag, which the cast in the else branch relies on.
        if (convertView == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            row = inflater.inflate(R.layout.adult_child_layout, parent, false)
            viewHolder = ViewHolder(row)
            row?.setTag(viewHolder)

        } else {
            viewHolder = row!!.getTag() as ViewHolder
        }
        // The listeners below capture this Room and change it directly instead of working on a
        // copy.
        val room = items[position]
        viewHolder.childCount?.setText(AppUtils.formatDoubleNumber(room.childCount))
        viewHolder.adultCount?.setText(AppUtils.formatDoubleNumber(room.adultCount))
        // The summary fields copy the already formatted counter text, so both places show the same
        // string.
        viewHolder.displayChildCount!!.text=viewHolder.childCount!!.text.toString()
        viewHolder.displayAdultCount!!.text = viewHolder.adultCount!!.text.toString()
        // The plural label is used only above one, so counts of 0 and 1 both get the singular
        // form.
        if(room.adultCount>1){
            viewHolder.adultTxt?.text= context.getString(R.string.adults)
        }else{
            viewHolder.adultTxt?.text= context.getString(R.string.adult)

        }
        if(room.childCount>1){
            viewHolder.childTxt?.text= context.getString(R.string.children)
        }else{
            viewHolder.childTxt?.text= context.getString(R.string.child)

        }
        // The label is the room string, a space, then position + 1, so the row at position 2 is
        // numbered 3.
        val displayroomtxt = StringBuilder()
        displayroomtxt.append(context.resources.getString(R.string.room))
        displayroomtxt.append(" ")
        displayroomtxt.append(AppUtils.formatDoubleNumber(position + 1))
        viewHolder.roomNum?.text = displayroomtxt.toString()
        // Visibility is reset first because a recycled row that once showed position 0 would
        // otherwise keep the button hidden.
        viewHolder.deleteRoom?.visibility = View.VISIBLE
        // the first room can't be removed
        if (position == 0) viewHolder.deleteRoom?.visibility = View.GONE

        // Listeners are set again on every bind, so they always use the Room and position
        // currently shown in this row.
        viewHolder.adultAdding?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // at most 4 adults and 4 guests in total per room
                if (room.adultCount < 4 && (room.adultCount + room.childCount < 4))
                    // Example: 2 adults and 1 child sum to 3, so adults become 3; with 3 adults
                    // and 1 child the sum is 4 and nothing changes. The refresh still runs either
                    // way.
                    room.adultCount = room.adultCount + 1
                notifyDataSetChanged()
            }
        })

        viewHolder.adultRemoving?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // At least one adult always stays, so pressing minus at 1 does nothing.
                if (room.adultCount > 1)
                    room.adultCount=room.adultCount-1
                notifyDataSetChanged()
            }
        })

        viewHolder.childAdding?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // at most 2 children and 4 guests in total per room
                if (room.childCount < 2 && (room.childCount + room.adultCount < 4))
                    // Example: 2 adults and 1 child give a sum of 3, so children become 2; a third
                    // child is refused by the limit of 2. The callback and refresh run even when
                    // nothing was added.
                    room.childCount= room.childCount + 1
                refreshingListCallback?.refreshListView(position)
                notifyDataSetChanged()

            }
        })

        viewHolder.childRemoving?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Before the count drops, the filled flag of the child being removed is cleared
                // and the age label is reset to its prompt text.
                if (room.childCount > 0) {
                    if (room.childCount == 1) {
                        room.isFirstChildFilled=false
                        viewHolder.firstChildAge!!.text= context.getString(R.string.ageofchild)
                    } else if (room.childCount == 2) {
                        room.isSecondChildFilled=false
                    }
                    viewHolder.secondChildAge!!.text= context.getString(R.string.ageofchild)

                    room.childCount= room.childCount - 1
                }

                // clear the age selections of the children that are no longer there
                if (room.childCount == 0) {
                    // Example: going from 2 children to 1 clears the second and third age lists
                    // but keeps the first child's choice.
                    for (i in room.firsChildAgeList.indices)
                        room.firsChildAgeList[i].isSelected=false
                    for (i in room.secondChildAgeList.indices)
                        room.secondChildAgeList[i].isSelected=false
                    for (i in room.thirdChildAgeList.indices)
                        room.thirdChildAgeList[i].isSelected=false

                } else if (room.childCount == 1) {
                    for (i in room.secondChildAgeList.indices)
                        room.secondChildAgeList[i].isSelected=false
                    for (i in room.thirdChildAgeList.indices)
                        room.thirdChildAgeList[i].isSelected=false

                } else if (room.childCount == 2) {
                    for (i in room.thirdChildAgeList.indices)
                        room.thirdChildAgeList[i].isSelected=false

                }
                refreshingListCallback?.refreshListView(position)

                notifyDataSetChanged()
            }
        })

        viewHolder.deleteRoom?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // Removes the Room by object, then reports the position it had before the list
                // shifted.
                items.remove(room)
                refreshingListCallback?.refreshListView(position)

                notifyDataSetChanged()
            }
        })


        // Each RecyclerView needs its own LayoutManager, so three are made on each bind. The
        // callback below scrolls two of them.
        val childAgeLayoutManagerOne =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val childAgeLayoutManagerTwo =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val childAgeLayoutManagerThree =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        val ageSelectedCallback: CallBackUtils.RoomAgeUpdate = object : CallBackUtils.RoomAgeUpdate {
            // Here position is the picker index (1 or 2) passed to AgeAdapter below, not the row
            // position. Any other index is ignored. The age is also used as the item index to
            // scroll to.
            override fun getSelectedChildAge(age: Int, position: Int, isAgeSelected: Boolean) {
                when (position) {
                    1 -> {

                        room.isFirstChildFilled=isAgeSelected
                        room.isFirstChildAge= age
                        if (room.isFirstChildFilled)
                            viewHolder.firstChildAge!!.text=context.getString(R.string.ageofchild)+" "+AppUtils.formatDoubleNumber(
                                age
                            )
                        else viewHolder.firstChildAge!!.text=context.getString(R.string.ageofchild)

                        childAgeLayoutManagerOne.scrollToPosition(age)
                    }

                    2 -> {
                        room.isSecondChildFilled=isAgeSelected
                        room.isSecondChildAge= age
                        if (room.isSecondChildFilled)
                            viewHolder.secondChildAge!!.text= context.getString(
                                R.string.ageofchild
                            )+" "+AppUtils.formatDoubleNumber(age)
                        else viewHolder.secondChildAge!!.text= context.getString(
                            R.string.ageofchild
                        )

                        childAgeLayoutManagerTwo.scrollToPosition(age)
                    }
                }
            }
        }
        // Labels are reset to the prompt first, so a recycled row never shows an age left over
        // from another room.
        viewHolder.firstChildAge?.text = context.getString(R.string.ageofchild)
        viewHolder.secondChildAge?.text = context.getString(R.string.ageofchild)
        // Restores the label from the selected entry in the age list when the Room's filled flag
        // is set.
        if(room.childCount>0) {
            if (room.isFirstChildFilled) {
                room.isFirstChildFilled
                for (i in 0.. room.firsChildAgeList.size-1) {
                    if (room.firsChildAgeList.get(i).isSelected){
                        viewHolder.firstChildAge!!.text = context.getString(R.string.ageofchild)+" "+AppUtils.formatDoubleNumber((room.firsChildAgeList.get(i).age))

                    }
                }
            }
            if(room.isSecondChildFilled){


                room.isSecondChildFilled
                for (i in 0..room.secondChildAgeList.size-1) {
                    if (room.secondChildAgeList.get(i).isSelected){
                        viewHolder.secondChildAge!!.text = context.getString(R.string.ageofchild)+" "+AppUtils.formatDoubleNumber((room.firsChildAgeList.get(i).age))

                    }
                }
            }
        }
        // Each AgeAdapter shares the same callback and gets the index 1, 2 or 3 that comes back as
        // the callback's position.
        val firstChildAgeAdapter = AgeAdapter(
            context,
            room.firsChildAgeList,
            ageSelectedCallback, 1
        )
        val secondChildAgeAdapter = AgeAdapter(
            context,
            room.secondChildAgeList,
            ageSelectedCallback, 2
        )
        val thirdChildAgeAdapter = AgeAdapter(
            context,
            room.thirdChildAgeList,
            ageSelectedCallback, 3
        )
        viewHolder.firstChildRecy?.adapter = firstChildAgeAdapter
        viewHolder.secondChildRecy?.adapter = secondChildAgeAdapter
        viewHolder.thirdChildRecy?.adapter = thirdChildAgeAdapter
        viewHolder.firstChildRecy?.layoutManager = childAgeLayoutManagerOne
        viewHolder.secondChildRecy?.layoutManager = childAgeLayoutManagerTwo
        viewHolder.thirdChildRecy?.layoutManager = childAgeLayoutManagerThree
        // Shows one age-picker frame per child, so a count of 1 shows only the first frame and 2
        // shows the first two.
        if (room.childCount == 0) {

            viewHolder.first_age_frame_layout?.visibility = View.GONE
            viewHolder.second_age_frame_layout?.visibility = View.GONE
            viewHolder.third_age_frame_layout?.visibility = View.GONE

        } else if (room.childCount == 1) {
            viewHolder.first_age_frame_layout?.visibility = View.VISIBLE
            viewHolder.second_age_frame_layout?.visibility = View.GONE
            viewHolder.third_age_frame_layout?.visibility = View.GONE

        } else if (room.childCount == 2) {
            viewHolder.first_age_frame_layout?.visibility = View.VISIBLE
            viewHolder.second_age_frame_layout?.visibility = View.VISIBLE
            viewHolder.third_age_frame_layout?.visibility = View.GONE

        } else if (room.childCount == 3) {
            viewHolder.first_age_frame_layout?.visibility = View.VISIBLE
            viewHolder.second_age_frame_layout?.visibility = View.VISIBLE
            viewHolder.third_age_frame_layout?.visibility = View.VISIBLE

        }
        // Not null here, because row is either the reused convertView or the view just inflated.
        return row!!
    }

    /**
     * Looks up each child view once per inflated row. Every field is nullable, so an id missing
     * from the layout leaves null, which the ?. calls skip and the !! uses throw on.
     */
    class ViewHolder(row: View?) {

        var adultCount: TextView? = row?.findViewById(R.id.adults_count)

        var childCount: TextView? = row?.findViewById(R.id.childs_count)

        var adultAdding: TextView? = row?.findViewById(R.id.adult_adding)

        var adultRemoving: TextView? = row?.findViewById(R.id.adult_removing)

        var childAdding: TextView? = row?.findViewById(R.id.child_adding)

        var childRemoving: TextView? = row?.findViewById(R.id.child_removing)

        var roomNum: TextView? = row?.findViewById(R.id.roomscount_txt)

        var deleteRoom: TextView? = row?.findViewById(R.id.remove_txt)

        var firstChildRecy: RecyclerView? = row?.findViewById(R.id.first_recylcerview)

        var secondChildRecy: RecyclerView? = row?.findViewById(R.id.second_recylcerview)

        var thirdChildRecy: RecyclerView? = row?.findViewById(R.id.third_recylcerview)


        var first_age_frame_layout: FrameLayout? =
            row?.findViewById(R.id.first_age_frame_layout)

        var second_age_frame_layout: FrameLayout? =
            row?.findViewById(R.id.second_age_frame_layout)

        var third_age_frame_layout: FrameLayout? =
            row?.findViewById(R.id.third_age_frame_layout)

        var constraintLayout: ConstraintLayout? = row?.findViewById(R.id.adult_count_selection_layout)

        var linearLayout: LinearLayout? = row?.findViewById(R.id.linearLayout2)
        /**
         * Labels showing the first and second child's chosen age, or the prompt text when none is
         * chosen.
         */
        var firstChildAge: TextView? =row?.findViewById(R.id.select_age)
        var secondChildAge: TextView?= row?.findViewById(R.id.select_second_age)

        var displayAdultCount:TextView?=row?.findViewById(R.id.adultscount_txt)
        var displayChildCount:TextView?=row?.findViewById(R.id.childrencount_txt)
        var adultTxt:TextView?=row?.findViewById(R.id.adults_txt)
        var childTxt:TextView?=row?.findViewById(R.id.children_txt)


    }


}
