/*
 * Lists a room's images as tappable thumbnails, one URL per row. Each row loads its URL through
 * AppUtils.glideImageLoadMethod, passing hotel_image_default as the last argument. A tap opens
 * ChaletImagesActivity with the whole URL list under "images" and the tapped index under "pos", so
 * the viewer can start at that image. The holder is an inner class so bind can reach mContext.
 */
package com.app.rehlat.hotels.hotelDetails.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.vacation.ui.ChaletImagesActivity

class HotelAvailableRoomImageAdapter(
    val mContext: Context,
    val imageList: ArrayList<String>


) :
    RecyclerView.Adapter<HotelAvailableRoomImageAdapter.HotelAvailableRoomImageViewHolder>() {


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): HotelAvailableRoomImageViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        return HotelAvailableRoomImageViewHolder(
            inflater.inflate(
                R.layout.rooms_list_images_adapter,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return imageList.size

    }

    override fun onBindViewHolder(holder: HotelAvailableRoomImageViewHolder, position: Int) {
        // The listener is on the image view, not the whole row, so only taps on the picture open
        // the viewer.
        holder.itemView.findViewById<AppCompatImageView>(R.id.roomListImages).setOnClickListener {
                val intent = Intent(mContext, ChaletImagesActivity::class.java)
                // The full list goes with each tap, e.g. three URLs and pos 2 when the third
                // thumbnail is tapped.
                intent.putStringArrayListExtra("images",imageList)
                intent.putExtra("pos",position)
                mContext.startActivity(intent)
        }

        holder.bind(imageList[position])
    }

    inner class HotelAvailableRoomImageViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        fun bind(imageUrl: String) {
            AppUtils.glideImageLoadMethod(
                mContext,
                imageUrl,
                itemView.findViewById<AppCompatImageView>(R.id.roomListImages),
                R.mipmap.hotel_image_default
            )
        }
    }


}
