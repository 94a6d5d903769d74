/*
 * Builds one list row per room of a hotel, each showing the room name, an optional strip of room
 * images, the first rate's price and one inflated row per rate. The rate rows are rebuilt on every
 * bind. Selection state is kept on the Rate objects inside the hotel's room list, which this
 * adapter shares by reference. Tapping a rate's select button clears earlier selections in every
 * room, marks the tapped rate with quantity 1 and passes it to the callback. Rooms with several
 * rates start collapsed behind a toggle, while single-rate rooms show their one rate row directly.
 */
package com.app.rehlat.hotels.hotelDetails.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.hotelDetails.model.Rate
import com.app.rehlat.hotels.hotelDetails.model.RoomsList
import com.app.rehlat.hotels.hotelSRP.dto.Hotel

class HotelsAvailableRoomAdapter (
                                  val mContext : Context,
                                  val hotel: Hotel,
                                  val hotelsBedsNotifichangeCallback :  CallBackUtils.HotelsBedsRoomSelectedCallback,
                                  val rateList: List<Rate>
): RecyclerView.Adapter<HotelsAvailableRoomAdapter.HotelsRoomViewHolder>(){

    /**
     * Holds the same list object as hotel.roomsList, so selection flags written below are seen by
     * anything else holding this hotel; the !! throws at construction if the hotel has no room
     * list.
     */
    private var roomList: ArrayList<RoomsList> = hotel.roomsList!!

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HotelsRoomViewHolder {

        return HotelsRoomViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.hotel_available_room_item, parent, false
            )
        )

    }

    override fun getItemCount(): Int {
        return roomList.size
    }

    override fun onBindViewHolder(holder: HotelsRoomViewHolder, position: Int) {
        // The position is used only by the first select listener, which looks the room up again in
        // hotel.roomsList.
        holder.bind(roomList[position],position)
    }
    inner class HotelsRoomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(room: RoomsList, position: Int) {
            itemView.findViewById<AppCompatTextView>(R.id.roomTypeTxt).text = room.name

            // The strip is hidden when images are null or empty; otherwise a new layout manager
            // and adapter are set on each bind, because a recycled holder may still show another
            // room's images.
            if(room.images!=null && room.images.size >0) {

                // Passing true reverses the layout, so the first image is placed at the end edge
                // of the strip.
                val layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, true)

                itemView.findViewById<RecyclerView>(R.id.roomImgRecy).layoutManager = layoutManager

                val hotelAvailableRoomImageAdapter =
                    HotelAvailableRoomImageAdapter(mContext, room.images)

                itemView.findViewById<RecyclerView>(R.id.roomImgRecy).adapter =
                    hotelAvailableRoomImageAdapter
                itemView.findViewById<RecyclerView>(R.id.roomImgRecy).visibility = View.VISIBLE
            }else{
                itemView.findViewById<RecyclerView>(R.id.roomImgRecy).visibility = View.GONE
            }



            if(LocaleHelper.getLanguage(mContext) == "ar"){

                itemView.findViewById<AppCompatTextView>(R.id.priceTxt).text  = room.rates[0].markedPrice.toString()+hotel.hotelCurrency
            }else{
                itemView.findViewById<AppCompatTextView>(R.id.priceTxt).text  = (hotel.hotelCurrency ?: "") + room.rates[0].markedPrice.toDouble()
            }


            // With several rates, the rate list starts hidden under a "more options" toggle; with
            // one rate, that single rate row is shown at once and the toggle container is hidden.
            if(room.rates.size>1){
                itemView.findViewById<TextView>(R.id.moreOptionsTxt).visibility = View.VISIBLE
                itemView.findViewById<RelativeLayout>(R.id.roomPriceContainer).visibility = View.VISIBLE
                itemView.findViewById<LinearLayout>(R.id.specificRoomContainer).visibility = View.GONE
            }else{
                itemView.findViewById<TextView>(R.id.moreOptionsTxt).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(R.id.roomPriceContainer).visibility = View.GONE
                itemView.findViewById<LinearLayout>(R.id.specificRoomContainer).visibility = View.VISIBLE
            }

            // Each tap flips the rate list between GONE and VISIBLE, starting from whichever state
            // the block above set.
            itemView.findViewById<RelativeLayout>(R.id.roomPriceContainer).setOnClickListener {
                if(itemView.findViewById<LinearLayout>(R.id.specificRoomContainer).visibility == View.VISIBLE){
                    itemView.findViewById<LinearLayout>(R.id.specificRoomContainer).visibility = View.GONE
                }else{
                    itemView.findViewById<LinearLayout>(R.id.specificRoomContainer).visibility = View.VISIBLE
                }

            }

            // The holder may be recycled from another room, so old rate rows are cleared before
            // new ones are added; without this, rows would pile up on each bind.
            itemView.findViewById<LinearLayout>(R.id.specificRoomContainer).removeAllViews()
            for (i in room.rates.indices) {
                val currentRoom: Rate = room.rates[i]


                // The container is passed so the row gets its layout params, but it isn't attached
                // here; the addView at the end of the loop attaches it.
                val view : View = LayoutInflater.from(mContext).inflate(R.layout.hotel_room_specific_layout,itemView.findViewById<LinearLayout>(R.id.specificRoomContainer),false)

                if(LocaleHelper.getLanguage(mContext) == "ar") {
                    view.findViewById<AppCompatTextView>(R.id.roomSubTypePrice).text =
                        currentRoom.markedPrice.toString()
                    view.findViewById<AppCompatTextView>(R.id.roomSubTypeCurrency).text =
                        hotel.hotelCurrency
                    view.findViewById<AppCompatTextView>(R.id.roomSubTypeNameTxt).text =
                        currentRoom.boardName
                }else {
                    view.findViewById<AppCompatTextView>(R.id.roomSubTypeCurrency).text =
                        hotel.hotelCurrency
                    view.findViewById<AppCompatTextView>(R.id.roomSubTypePrice).text  =
                        currentRoom.markedPrice.toString()
                    view.findViewById<AppCompatTextView>(R.id.roomSubTypeNameTxt).text =
                        currentRoom.boardName


                }



                if(currentRoom.isIs_paylater){
                    view.findViewById<LinearLayout>(R.id.eminityPayHotelContainer).visibility = View.VISIBLE
                }else{
                    view.findViewById<LinearLayout>(R.id.eminityPayHotelContainer).visibility = View.GONE
                }

                if(currentRoom.isIs_freeCancellation){
                    view.findViewById<LinearLayout>(R.id.eminityFreeCancelationContainer).visibility = View.VISIBLE
                }else{
                    view.findViewById<LinearLayout>(R.id.eminityFreeCancelationContainer).visibility = View.GONE
                }

                // Any board name other than the exact, case-sensitive "Room Only" shows the
                // breakfast badge, for example "Half Board".
                if(currentRoom.boardName != "Room Only"){
                    view.findViewById<LinearLayout>(R.id.eminityBreakfastContainer).visibility = View.VISIBLE
                }else{
                    view.findViewById<LinearLayout>(R.id.eminityBreakfastContainer).visibility = View.GONE
                }

                // The refund container is made visible in both branches; only its text changes
                // with the free-cancellation flag.
                if(currentRoom.isIs_freeCancellation){

                    view.findViewById<LinearLayout>(R.id.eminityRefundContainer).visibility = View.VISIBLE
                    view.findViewById<AppCompatTextView>(R.id.eminityRefundTxt).text = mContext.getString(
                        R.string.refundable)
                }else{

                    view.findViewById<LinearLayout>(R.id.eminityRefundContainer).visibility = View.VISIBLE
                    view.findViewById<AppCompatTextView>(R.id.eminityRefundTxt).text = mContext.getString(
                        R.string.non_refundable)
                }


                view.findViewById<AppCompatTextView>(R.id.roomSubTypeSelectRoomTxt).setOnClickListener {
                    Toast.makeText(
                        mContext, "SelectRoom" + hotel.roomsList!![position].rates,
                        Toast.LENGTH_SHORT
                    ).show()

                }

                // Stores this rate's index on the button so the click handler can find which rate
                // of the room was tapped.
                view.findViewById<AppCompatTextView>(R.id.roomSubTypeSelectRoomTxt).setTag(
                    R.id.position,
                    i
                )

                // Replaces the listener above: selects this rate and clears any rate selected before
                view.findViewById<AppCompatTextView>(R.id.roomSubTypeSelectRoomTxt).setOnClickListener {
                    // mIndex indexes this room's rates, not the adapter's room list.
                    val mIndex = it.getTag(R.id.position) as Int

                    // Tapping a rate that is already selected does nothing.
                    if (!room.rates[mIndex].isSelected) {

                            // In each room, only the first selected rate found is cleared, because
                            // break leaves just the inner loop. Clearing it also resets its
                            // quantity and that room's isSlideDown and isMoreClick flags, and the
                            // scan then moves on to the next room.
                            for (i in roomList.indices) {
                                for (j in roomList[i].rates.indices) {
                                    if (roomList[i].rates[j].isSelected) {
                                        roomList[i].rates[j].isSelected = false
                                        roomList[i].rates[j].quantity = 0
                                        roomList[i].isSlideDown = false
                                        roomList[i].isMoreClick = false
                                        break
                                    }
                                }
                            }

                        // This runs after the clearing loop. The tapped rate was unselected when
                        // the check above ran, so the loop cannot undo this.
                        room.rates[mIndex].isSelected = true
                        room.rates[mIndex].quantity = 1

                        // The adapter doesn't refresh its rows itself here; the callback gets the
                        // newly selected Rate.
                        hotelsBedsNotifichangeCallback.HotelsBedsRoomSelectedCallback(
                            room.rates[mIndex]
                        )
            }
                }

                itemView.findViewById<LinearLayout>(R.id.specificRoomContainer).addView(view)
            }

        }
    }
}
