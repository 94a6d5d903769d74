/*
 * Lists property types as rows that each show a name in the app's language and an icon, with one
 * row marked as selected. The selected index is kept in the adapter and shared by every holder.
 * bind compares each row's position with that index to choose full or faded styling. A row click
 * or setPosition changes the index and redraws every row, and only a click also calls
 * PropertyClicked with the new index and the item. Icons whose path contains ".svg" load through a
 * Coil loader with an SVG decoder, and all other icons load through AppUtils.glideImageLoadMethod.
 */
package com.app.rehlat.vacation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import coil.ImageLoader
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.vacation.callbacks.ChaletCallbacks
import com.app.rehlat.vacation.dto.PropertyType

class ChaletPropertyAdapter(
    private val mContext: Context,
    private val imageList: List<PropertyType>,
    private var selected:Int,private var imageCalback: ChaletCallbacks.PropertyClicked
) : RecyclerView.Adapter<ChaletPropertyAdapter.ChaletSrpImageViewHolder>() {

    /**
     * Moves the selection from outside without firing the callback. notifyDataSetChanged rebinds
     * every row, so the row that was selected before also loses its highlight.
     */
    fun setPosition(pos:Int){
        selected=pos
        notifyDataSetChanged()
    }

    /**
     * May return an index set by a click rather than the one passed to the constructor.
     */
    fun getPosition():Int{
      return selected
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChaletSrpImageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_chalet_property, parent, false)
        return ChaletSrpImageViewHolder(view)
    }

    override fun onBindViewHolder(holder: ChaletSrpImageViewHolder, position: Int) {
        holder.bind(imageList[position],position)
    }

    override fun getItemCount(): Int = imageList.size

    inner class ChaletSrpImageViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        fun bind(
            img: PropertyType,
            pos: Int,
        ) {

            // The listener is set again on each bind, so it always holds this row's current pos.
            // selected is updated before the callback runs, so a getPosition call inside
            // onPropertyClicked already returns the clicked index.
            itemView.setOnClickListener { selected=pos
                notifyDataSetChanged()
                imageCalback.onPropertyClicked(selected,img)
            }

            // Any language other than "ar", compared ignoring case, falls back to the English
            // name.
            if(LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true))
                itemView.findViewById<AppCompatTextView>(R.id.tv_property_name).setText(img.propertTypeAr)
            else
                itemView.findViewById<AppCompatTextView>(R.id.tv_property_name).setText(img.propertTypeEn)

            // Example: with selected = 2, row 2 is drawn opaque with indigo_black text and
            // chalet_view visible. Rows 0, 1 and 3 are drawn at 0.55 alpha with blue_2 text, and
            // chalet_view is INVISIBLE, so it keeps its layout space and the row height does not
            // change.
            if(pos==selected) {
                itemView.alpha=1.0f
                itemView.findViewById<AppCompatTextView>(R.id.tv_property_name).setTextColor(ContextCompat.getColor(mContext, R.color.indigo_black))
                itemView.findViewById<View>(R.id.chalet_view).visibility=View.VISIBLE
            }
            else {
                itemView.findViewById<AppCompatTextView>(R.id.tv_property_name).setTextColor(ContextCompat.getColor(mContext, R.color.blue_2))
                itemView.alpha = 0.55f
                itemView.findViewById<View>(R.id.chalet_view).visibility = View.INVISIBLE
            }

            // A null or empty path clears the image view. The early return ends bind,
            // which skips nothing only because loading is the last step.
            if(img.propertyImage.isNullOrEmpty())
                itemView.findViewById<AppCompatImageView>(R.id.iv_chalet_type).setImageDrawable(null)
            img.propertyImage?.let {
                if(it.isEmpty())
                    return

                // The match ignores case and can occur anywhere in the string, so "ICON.SVG?x=1"
                // also goes to the SVG loader.
                if(it.contains(".svg",true))
                    itemView.findViewById<AppCompatImageView>(R.id.iv_chalet_type).loadSvg(it)
                else
                    AppUtils.glideImageLoadMethod(mContext,it,itemView.findViewById<AppCompatImageView>(R.id.iv_chalet_type),R.drawable.blinkanimate)

            }
        }
    }

    /**
     * Builds a Coil loader with SvgDecoder registered on every call. It then enqueues a request
     * that shows blinkanimate until the decoded image is drawn into this view.
     */
    fun ImageView.loadSvg(url: String) {
        val imageLoader = ImageLoader.Builder(this.context)
            .componentRegistry { add(SvgDecoder(context, false)) }
            .build()

        val request = ImageRequest.Builder(this.context).apply {
            crossfade(false)
            crossfade(100)
            placeholder(R.drawable.blinkanimate)
            data(url)
            target(this@loadSvg)
        }.build()

        imageLoader.enqueue(request)
    }
}
