/*
 * Shows a horizontal strip of image thumbnails and marks one index as selected with a shadow
 * overlay. Tapping a thumbnail moves the selection, redraws every row and passes the image string
 * and its index to the ImageCalback. The selected index is shared by the adapter and its view
 * holders, and outside code can read it or move it with getPosition and setPosition.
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

class ChaletsImageAdapter(private val mContext: Context,
                          private val imageList: List<String>,
                          selected: Int,
                          private var imageCalback: ImageCalback
) : RecyclerView.Adapter<ChaletsImageAdapter.ChaletSrpImageViewHolder>() {

    /**
     * Property initialisers run before init, so this starts at 0 and is then set to the
     * constructor's selected value.
     */
    private var selected: Int = 0
    fun getPosition(): Int = selected

    /**
     * Redraws every row, not just two, so the old highlight is cleared along with the new one
     * being drawn.
     */
    fun setPosition(pos: Int) {
        selected = pos
        notifyDataSetChanged()
    }

    init {
        this.selected = selected

    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChaletSrpImageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.chalet_images_item, parent, false)
        return ChaletSrpImageViewHolder(view)
    }

    override fun onBindViewHolder(holder: ChaletSrpImageViewHolder, position: Int) {
        holder.bind(imageList[position], position)
    }

    override fun getItemCount() = imageList.size

    inner class ChaletSrpImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(img: String, pos: Int) {
            // The listener is set again on each bind and keeps the pos of that bind; the redraw
            // comes before the callback fires.
            itemView.setOnClickListener {
                selected = pos
                notifyDataSetChanged()
                imageCalback.onImageClick(img, selected)
            }
            // Both branches are needed because recycled rows still carry the shadow state of the
            // last item they showed.
            if (pos == selected) {
                itemView.findViewById<View>(R.id.view_shadow).visibility = View.VISIBLE
            } else {
                itemView.findViewById<View>(R.id.view_shadow).visibility = View.GONE
            }

            // An empty URL skips loading and shows the placeholder instead.
            if (img.isNotEmpty())
                AppUtils.glideImageLoadMethod(mContext, img, itemView.findViewById<AppCompatImageView>(R.id.iv_imageview), R.drawable.blinkanimate)
            else
                itemView.findViewById<AppCompatImageView>(R.id.iv_imageview).setImageResource(R.drawable.blinkanimate)

        }
    }
}
