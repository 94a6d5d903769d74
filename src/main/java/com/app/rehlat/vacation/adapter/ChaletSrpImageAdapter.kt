/*
 * Shows one chalet's image URLs as pages in the strip inside a chalet card. Each image loads
 * through AppUtils.glideImageLoadMethod with hotel_image_default as the fallback. The adapter
 * holds the whole Chalet rather than only the URLs, so a tap on any image can pass it to
 * ChaletSelect, the same callback the card uses.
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
import com.app.rehlat.vacation.callbacks.ChaletCallbacks
import com.app.rehlat.vacation.dto.Chalet

class ChaletSrpImageAdapter(
    private val mContext: Context,
    private val chalet: Chalet,
    private val chaletSelect: ChaletCallbacks.ChaletSelect
) : RecyclerView.Adapter<ChaletSrpImageAdapter.ChaletSrpImageViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChaletSrpImageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.chalet_srp_image_item, parent, false)
        return ChaletSrpImageViewHolder(view)
    }

    override fun onBindViewHolder(holder: ChaletSrpImageViewHolder, position: Int) {
        // The position indexes the same chalet.images list that getItemCount measures, so it is
        // always in range.
        holder.bind(chalet.images[position], position)
    }

    override fun getItemCount(): Int = chalet.images.size

    inner class ChaletSrpImageViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        fun bind(
            img: String,
            pos: Int,
        ) {
            val mImage : AppCompatImageView = itemView.findViewById<AppCompatImageView>(R.id.chaletSrpImg)
            // The listener is set on the image view itself. Each tap reports the chalet, not the
            // image or its position.
            mImage.setOnClickListener {
                chaletSelect.onChaletSelect(chalet)
            }

            AppUtils.glideImageLoadMethod(
                mContext,
                img,
                itemView.findViewById<AppCompatImageView>(R.id.chaletSrpImg),
                R.mipmap.hotel_image_default
            )
        }
    }
}
