/*
 * Shows hotel thumbnails in a RecyclerView, laying each row out by position parity: even positions
 * show one image across the full screen width at 300 pixels high, and odd positions split the
 * width into two 150-pixel-high halves showing that item and the next one. The screen width is
 * read whenever a holder is created and is used for every Glide size override. Tapping a row
 * reports its position through the pager callback and moves the isSelected flag from the last
 * tapped item to the tapped one, then redraws every row.
 */
package com.app.rehlat.hotels.hotelDetails.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.hotelDetails.model.ThumbUrl
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class HotelImageAdapter(
    val context: Context?,
    var activity: Activity,
    var imageUrls: ArrayList<ThumbUrl>,
    var viewPagerCallBack: CallBackUtils.ViewPagerCallBack,
) :
    RecyclerView.Adapter<HotelImageAdapter.MyReviewHolder>() {
    /**
     * Index of the last tapped item; it starts at 0, so the first tap anywhere else clears item
     * 0's flag.
     */
    private var prevPos = 0
    /**
     * Width of the default display in pixels; binds divide it to size each Glide request.
     */
    var screenWidth = 0
    private var mHotelsImageslist: ArrayList<String> = ArrayList()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyReviewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.small_pager_item, parent, false)
        // This runs before any bind of the new holder, so screenWidth is set by the time images
        // load.
        val display = (context!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val size = Point()
        display.getSize(size)
        screenWidth = size.x
        return MyReviewHolder(view)
    }

    override fun getItemCount(): Int {
        return imageUrls.size
    }

    override fun onBindViewHolder(holder: MyReviewHolder, position: Int) {
        holder.bind(imageUrls[position], position)
    }

    inner class MyReviewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(url: ThumbUrl, position: Int) {
            val isChekced = url.isSelected

            // The listener is set again on every bind and captures this row's position; the
            // callback fires before the selection changes.
            itemView.findViewById<RelativeLayout>(R.id.pager_bg_rlyt).setOnClickListener(View.OnClickListener {
                viewPagerCallBack.viewPagerCallback(position)
                // Tapping the same item twice leaves the flags alone; otherwise the flag moves
                // from prevPos to the tapped item.
                if (prevPos != position) {
                    imageUrls[position].isSelected = true
                    imageUrls[prevPos].isSelected = false
                    prevPos = position
                }
                // This rebinds every row, so both the old and the new item redraw with their
                // flags.
                notifyDataSetChanged()
            })
            try {
                // This is the override height in pixels: position 4 gives 300 and position 5 gives
                // 150.
                val size = when {
                    position % 2 == 0 -> {
                        300
                    }
                    else -> {
                        150
                    }
                }

                if (position % 2 != 0) {
                    itemView.findViewById<ImageView>(R.id.hotel_img1).visibility = View.VISIBLE
                    // This clamps the partner index: with 6 items, position 3 pairs with 4, and
                    // position 5 gives min(6, 5) = 5.
                    val h = minOf(position + 1, imageUrls.size - 1)
                    val imgUrl1 = imageUrls[position]
                    // On the last row there is no next item, so h stays at this position and
                    // both images show this item.
                    val imgUrl2 = imageUrls[h]
                    // Each half is requested at half the screen width, so a 1080-pixel screen
                    // gives 540 by 150.
                    Glide.with(context!!).load(imgUrl1.thumbUrl)
                        .apply(RequestOptions().override(screenWidth / 2, size))
                        .into(itemView.findViewById<ImageView>(R.id.hotel_img))
                    Glide.with(context).load(imgUrl2.thumbUrl)
                        .apply(RequestOptions().override(screenWidth / 2, size))
                        .into(itemView.findViewById<ImageView>(R.id.hotel_img1))

                    if (h == position) {
                        println("Sizess,,,$h")
                        Glide.with(context).load(imgUrl1.thumbUrl)
                            .apply(RequestOptions().override(screenWidth / 2, size))
                            .into(itemView.findViewById<ImageView>(
                                R.id.hotel_img))
                        Glide.with(context).load(imgUrl1.thumbUrl)
                            .apply(RequestOptions().override(screenWidth / 2, size))
                            .into(itemView.findViewById<ImageView>(R.id.hotel_img1))
                    }
                } else {
                    // Holders are reused, and an odd-position bind may have left the second view
                    // visible.
                    itemView.findViewById<ImageView>(R.id.hotel_img1).visibility = View.GONE
                    // A 1080-pixel screen gives a 1080 by 300 request here.
                    Glide.with(context!!).load(url.thumbUrl)
                        .apply(RequestOptions().override(screenWidth /1, size))
                        .into(itemView.findViewById<ImageView>(R.id.hotel_img))
                }

            } catch (e: Exception) {
                // Any exception during binding is only printed, and the row keeps whatever was set
                // before it.
                e.printStackTrace()
            }

        }
    }
}
