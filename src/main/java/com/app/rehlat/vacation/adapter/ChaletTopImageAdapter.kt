/*
 * Shows a list of image URLs, loading each one into iv_main_img with blinkanimate as the
 * placeholder. Binding does more than draw: each bind at a position above 0 reports the item just
 * before it to ImageCalback.scrollimages. The callback therefore hears about pos - 1 whenever
 * RecyclerView binds pos, whether on first layout, on scroll or on rebind.
 */
package com.app.rehlat.vacation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.vacation.callbacks.ImageCalback

class ChaletTopImageAdapter(
    private val mContext: Context,
    private val imageList: List<String>,
    private var selected:Int,private var imageCalback:ImageCalback
) : RecyclerView.Adapter<ChaletTopImageAdapter.ChaletSrpImageViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChaletSrpImageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.chalet_images_top_item, parent, false)
        return ChaletSrpImageViewHolder(view)
    }

    override fun onBindViewHolder(holder: ChaletSrpImageViewHolder, position: Int) {
        holder.bind(imageList[position],position)
    }

    override fun getItemCount(): Int = imageList.size

    inner class ChaletSrpImageViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        fun bind(
            img: String,
            pos: Int,
        ) {
            // Example: binding position 3 calls scrollimages(imageList[2], 2). Binding position 0
            // calls nothing, so this adapter never reports the first image with index -1.
            // Rebinding a row reports its predecessor again.
            if(pos>0)
                imageCalback.scrollimages(imageList[pos-1],pos-1)
            // An empty URL skips loading and shows the placeholder instead.
            if(img.isNotEmpty())
                AppUtils.glideImageLoadMethod(mContext,img,itemView.findViewById<AppCompatImageView>(R.id.iv_main_img),R.drawable.blinkanimate)
            else
                itemView.findViewById<AppCompatImageView>(R.id.iv_main_img).setImageResource(R.drawable.blinkanimate)
        }
    }
}
