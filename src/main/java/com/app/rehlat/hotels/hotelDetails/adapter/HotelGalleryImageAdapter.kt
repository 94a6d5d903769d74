/*
 * Shows a hotel's gallery with one image per item, loading each URL with Glide into hotel_img
 * while hiding hotel_img1. Tapping an item's background layout opens ChaletImagesActivity with the
 * full URL list and the tapped index, the same extras the room image list uses. Each holder
 * creation also measures the display width into screenWidth.
 */
package com.app.rehlat.hotels.hotelDetails.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.vacation.ui.ChaletImagesActivity
import com.bumptech.glide.Glide

class HotelGalleryImageAdapter(
    val context: Context?,
    var activity: Activity,
    var imageUrls: ArrayList<String>,
    var viewPagerCallBack: CallBackUtils.ViewPagerCallBack

) :
    RecyclerView.Adapter<HotelGalleryImageAdapter.MyReviewHolder>() {

    private var mHotelsImageslist = ArrayList<ArrayList<String>>()

    /**
     * Display width in pixels, read again every time onCreateViewHolder runs; it stays 0 until the
     * first holder is created.
     */
    var screenWidth = 0
    private var prevPos: Int = 0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyReviewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)

        // context is forced non-null here, so the adapter needs a non-null context before any row
        // is created.
        val display: Display =
            (context!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager).getDefaultDisplay()
        val point = Point()
        // getSize fills point with the display size in pixels, and only x is kept, e.g. 1080 on a
        // 1080x2340 screen.
        display.getSize(point)
        screenWidth = point.x

        return MyReviewHolder(inflater.inflate(R.layout.hotel_pager_item, parent, false))
    }

    override fun getItemCount(): Int {
        return imageUrls.size

    }

    override fun onBindViewHolder(holder: MyReviewHolder, position: Int) {

        val item = imageUrls[position]

        // The listener is on pager_bg_rlyt, so a tap anywhere on the item's background layout
        // opens the viewer at this index.
        holder.itemView.findViewById<LinearLayout>(R.id.pager_bg_rlyt).setOnClickListener {
            val intent = Intent(context, ChaletImagesActivity::class.java)
            intent.putStringArrayListExtra("images",imageUrls)
            intent.putExtra("pos",position)
            context?.startActivity(intent)
        }
        holder.bind(imageUrls[position],position)

    }


    inner class MyReviewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        fun bind(url: String,position: Int) {

            // Both visibilities are set on every bind, so a reused holder shows hotel_img and
            // hides hotel_img1 whatever its earlier state.
            itemView.findViewById<ImageView>(R.id.hotel_img).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.hotel_img1).visibility = View.GONE
                // Glide cancels any earlier request into the same ImageView when a new load
                // starts, so a reused holder does not end up showing the previous URL's image.
                Glide.
                with(context!!).
                load(url).
                into(itemView.findViewById<ImageView>(R.id.hotel_img))
        }
    }

}
