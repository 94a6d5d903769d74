/*
 * Lists chalets as cards. Each card has a swipeable image strip, a localized name and highlight, a
 * price with its currency, and up to three amenities. Each bind gives the card's nested
 * RecyclerView a new ChaletSrpImageAdapter and a PagerSnapHelper, so a swipe stops on a single
 * image, and links the page indicator to that list. Taps on the card and taps on any image in the
 * strip both reach the same ChaletSelect callback with the chalet. Amenity icons load through a
 * Coil loader with an SVG decoder.
 */
package com.app.rehlat.vacation.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import coil.ImageLoader
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.vacation.callbacks.ChaletCallbacks
import com.app.rehlat.vacation.dto.Chalet
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator

class ChaletSrpAdapter(
    private val mContext: Context,
    private val mPreferencesManager: PreferencesManager,
    private val chaletList: List<Chalet>,
    private val chaletSelect: ChaletCallbacks.ChaletSelect
) : RecyclerView.Adapter<ChaletSrpAdapter.ChaletSrpViewHolder>() {



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChaletSrpViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.chalet_srp_item, parent, false)
        return ChaletSrpViewHolder(view)
    }

    override fun onBindViewHolder(holder: ChaletSrpViewHolder, position: Int) {
        holder.bind(chaletList[position])
    }

    override fun getItemCount(): Int = chaletList.size

    inner class ChaletSrpViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @SuppressLint("SetTextI18n")
        fun bind(chalet: Chalet) {
            // Setting a new layout manager and adapter on every bind replaces whatever images a
            // recycled holder showed for an earlier chalet.
            val myLayoutManager =
                LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            itemView.findViewById<RecyclerView>(R.id.chaletImgRcyl).layoutManager = myLayoutManager
            val adapter = ChaletSrpImageAdapter(mContext, chalet,chaletSelect)
            itemView.findViewById<RecyclerView>(R.id.chaletImgRcyl).adapter = adapter
            // SnapHelper.attachToRecyclerView throws IllegalStateException if an OnFlingListener
            // is already set. Clearing the listener first lets a recycled holder take a new
            // PagerSnapHelper on each bind.
            itemView.findViewById<RecyclerView>(R.id.chaletImgRcyl).onFlingListener = null
            val snapHelper = PagerSnapHelper()
            snapHelper.attachToRecyclerView(itemView.findViewById<RecyclerView>(R.id.chaletImgRcyl))
            // The indicator follows the nested list's scroll position, one dot per image in
            // chalet.images.
            itemView.findViewById<ScrollingPagerIndicator>(R.id.indicator)
                .attachToRecyclerView(itemView.findViewById<RecyclerView>(R.id.chaletImgRcyl))

            // A null highlight becomes "", so a recycled view does not keep another chalet's text.
            if(LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)){
                itemView.findViewById<AppCompatTextView>(R.id.chaletNameTxt).text = chalet.chaletNameAr
                itemView.findViewById<AppCompatTextView>(R.id.chaletDescTxt).text = chalet.highlightChaletAr?:""
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.chaletNameTxt).text = chalet.chaletNameEn
                itemView.findViewById<AppCompatTextView>(R.id.chaletDescTxt).text = chalet.highlightChaletEn?:""
            }

            // Arabic puts the amount first and the currency after it, while other languages put
            // the currency first. The same two strings are used in both cases, joined by one
            // space.
            if(LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true))
                itemView.findViewById<AppCompatTextView>(R.id.chaletPriceTxt).text = AppUtils.decimalFormatAmount(mContext,chalet.priceModel.price)+" "+AppUtils.getCurrencyUsingDomainNameEnAr(mContext,mPreferencesManager.userSelectedDomainName)
            else
                itemView.findViewById<AppCompatTextView>(R.id.chaletPriceTxt).text = AppUtils.getCurrencyUsingDomainNameEnAr(mContext,mPreferencesManager.userSelectedDomainName)+" "+AppUtils.decimalFormatAmount(mContext,chalet.priceModel.price)

            // Recycled holders keep the amenity views added in an earlier bind, and clearing them
            // here stops the lists from piling up.
            itemView.findViewById<LinearLayout>(R.id.amenitiesContainerLl).removeAllViews()

            for (i in chalet.amenities.indices) {
                val amenity = chalet.amenities[i]
                val amenityView = LayoutInflater.from(itemView.context).inflate(
                    R.layout.chalet_amenity_layout,
                    itemView.findViewById<LinearLayout>(R.id.amenitiesContainerLl),
                    false
                )
                // Here the language is read from itemView.context, while the lines above read it
                // from mContext.
                amenityView.findViewById<AppCompatTextView>(R.id.amenityNameTxt).text = if(LocaleHelper.getLanguage(itemView.context).equals("ar", ignoreCase = true))
                    amenity.nameAr
                else
                    amenity.nameEn

                // null is already excluded by let, so the inner check only skips an empty path.
                // The icon then stays as the layout inflated it.
                amenity.imagePath?.let {
                    if (!it.isNullOrEmpty())
                        amenityView.findViewById<AppCompatImageView>(R.id.amenityImg).loadSvg(it)
                }

                itemView.findViewById<LinearLayout>(R.id.amenitiesContainerLl).addView(amenityView)

                // Show at most three amenities
                if (i==2){
                    // The check runs after the add, so index 2 is the third view. With five
                    // amenities, only indices 0, 1 and 2 are added.
                    break
                }
            }

            // The tap listener is set on chaletItem. It sends the whole Chalet, the same value the
            // image strip sends.
            itemView.findViewById<RelativeLayout>(R.id.chaletItem).setOnClickListener {
                chaletSelect.onChaletSelect(chalet)
            }
        }


    }
    /**
     * Works the same as the helper in ChaletPropertyAdapter: it builds a new SVG-capable Coil
     * loader on each call and enqueues a request that shows blinkanimate until the image loads.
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
