/*
 * Shows up to four property photos in a list and reports taps back through ImageCalback. Each
 * bound holder sets a click listener that passes its position, then loads the URL with a
 * placeholder through AppUtils.glideImageLoadMethod.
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

class ProfileImagesAdapter(private val mContext: Context, private val imageList:List<String>, private val imageCalback: ImageCalback) : RecyclerView.Adapter<ProfileImagesAdapter.ChaletSrpImageViewHolder>() {

    inner class ChaletSrpImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(img: String,pos:Int) {
            // The position captured at bind time is what the callback receives, so the receiver
            // can use it as an index into the same imageList.
            itemView.setOnClickListener(View.OnClickListener {
                imageCalback.onProfileImageClicked(pos)
            })

            // An empty URL skips the load call.
            if (img.isNotEmpty()){
                AppUtils.glideImageLoadMethod(mContext,img,itemView.findViewById<AppCompatImageView>(R.id.iv_chalet_img),R.drawable.blinkanimate)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChaletSrpImageViewHolder {
        return ChaletSrpImageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.chalet_profile_images_item,parent,false))
    }

    override fun onBindViewHolder(holder: ChaletSrpImageViewHolder, position: Int) {
        holder.bind(imageList[position],position)
    }

    override fun getItemCount(): Int {
        // Caps the row count at four. For example, 7 images give 4 rows, 3 give 3, and an empty
        // list gives 0; entries past index 3 are never bound.
        if (imageList.size > 4 ){
            return 4
        }else {
            return imageList.size
        }

    }


}
