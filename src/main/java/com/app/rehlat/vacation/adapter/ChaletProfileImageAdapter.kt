/*
 * Fills a list of image rows from image strings. Each string and its row's image view are handed
 * to AppUtils.glideImageLoadMethod for loading.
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

class ChaletProfileImageAdapter(private val mContext: Context, private val imageList: List<String>) :
    RecyclerView.Adapter<ChaletProfileImageAdapter.ChaletProfileImageViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChaletProfileImageViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.chalet_profile_image_item, parent, false)
        return ChaletProfileImageViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ChaletProfileImageViewHolder, position: Int) {
        holder.bind(imageList[position])
    }

    /**
     * The item count follows imageList's size, so an empty list shows no rows.
     */
    override fun getItemCount(): Int {
        return imageList.size
    }

    inner class ChaletProfileImageViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * The helper receives the adapter's stored context rather than the row's own context, with
         * blinkanimate passed as its drawable argument.
         */
        fun bind(img: String) {

            AppUtils.glideImageLoadMethod(
                mContext,
                img,
                itemView.findViewById<AppCompatImageView>(R.id.chaletProfileImg),
                R.drawable.blinkanimate
            )


        }

    }
}
