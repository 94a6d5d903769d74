/*
 * Shows one row per image URL. Each URL is loaded into hotelImg, and a default mipmap image is
 * passed to the loader. Any image tap reports the single position given at construction, not the
 * image's own index. The receiver therefore learns which adapter's images were tapped, not which
 * image.
 */
package com.app.rehlat.hotels.hotelSRP.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils

class HotelsSrpImagesAdapter(
    private val mContext: Context,
    private val imagesList: ArrayList<String>,
    private val position: Int,
    private val callBack: HotelsImageTapCallback
) :
    RecyclerView.Adapter<HotelsSrpImagesAdapter.HotelsSrpImagesViewHolder>() {

    inner class HotelsSrpImagesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(imgUrl: String) {
            AppUtils.glideImageLoadMethod(
                itemView.context,
                imgUrl,
                itemView.findViewById<AppCompatImageView>(R.id.hotelImg),R.mipmap.hotel_image_default2
            )
            itemView.findViewById<ImageView>(R.id.hotelImg).setOnClickListener {
                // Qualified with the adapter because ViewHolder has its own position property,
                // which would give the image's index instead.
                callBack.onImageTap(this@HotelsSrpImagesAdapter.position)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HotelsSrpImagesViewHolder {
        return HotelsSrpImagesViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.hotel_srp_img_layout,parent,false)
        )
    }

    override fun onBindViewHolder(holder: HotelsSrpImagesViewHolder, position: Int) {
        holder.bind(imagesList[position])
    }

    override fun getItemCount(): Int {
        return imagesList.size
    }


    /**
     * Implemented by the adapter's owner to react to taps; the argument is always the position
     * passed to the constructor.
     */
    interface HotelsImageTapCallback {
        fun onImageTap(position: Int)
    }


}
