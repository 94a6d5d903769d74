/*
 * Shows a list of amenities, each as a name and an SVG icon. onBindViewHolder hands each item to
 * the holder's bind, which picks the Arabic or English name from the current app language. When an
 * image path exists, bind loads it through loadSvg, which builds a Coil ImageLoader with an SVG
 * decoder and enqueues a request that shows a placeholder until the image arrives.
 */
package com.app.rehlat.vacation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.SvgDecoder
import coil.request.ImageRequest

import com.app.rehlat.R
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.vacation.dto.AmenitiesItem

class ProfileAmenitiesAdapter(
    private val mContext: Context,
    private val imageList: List<AmenitiesItem>
) : RecyclerView.Adapter<ProfileAmenitiesAdapter.ChaletSrpImageViewHolder>() {

    inner class ChaletSrpImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(img: AmenitiesItem) {
            // The language is read on every bind, so a language change shows up the next time a
            // row is bound; "ar" in any case picks nameAr, and every other code falls back to
            // nameEn.
            if (LocaleHelper.getLanguage(mContext)
                    .equals("ar", ignoreCase = true)
            ) itemView.findViewById<AppCompatTextView>(R.id.amenityNameTxt).text =
                img.nameAr else itemView.findViewById<AppCompatTextView>(R.id.amenityNameTxt).setText(
                img.nameEn
            )
            val imageUrl = img.imagePath
            // A null or empty path skips loading entirely, so the icon view is left as it is.
            if (!imageUrl.isNullOrEmpty()){
                val imageviewSvg = itemView.findViewById<AppCompatImageView>(R.id.amenityImg)
                imageviewSvg.loadSvg(imageUrl)
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChaletSrpImageViewHolder {
        return ChaletSrpImageViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.chalet_profile_amenities_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ChaletSrpImageViewHolder, position: Int) {
        holder.bind(imageList[position])
    }

    override fun getItemCount(): Int {
        return imageList.size
    }

    /**
     * Declared as an ImageView extension so the holder can call it on its icon view. Each call
     * builds a new loader with SvgDecoder registered so SVG data can be decoded, then enqueues the
     * request; loading runs asynchronously and the result is set into this view, with the
     * placeholder drawable shown meanwhile.
     */
    fun ImageView.loadSvg(url: String) {
        val imageLoader = ImageLoader.Builder(context)
            .componentRegistry {
                add(SvgDecoder(context))
            }
            .build()

        val request = ImageRequest.Builder(context)
            .crossfade(false)
            .crossfade(100)
            .placeholder(R.drawable.blinkanimate)
            .data(url)
            .target(this)
            .build()

        imageLoader.enqueue(request)
    }


}
