/*
 * Binds hotel booking add-ons to RecyclerView rows. Each row shows a localized name, a price with
 * the display currency, an icon, a details link and a selection checkbox. Text and image come from
 * the Arabic or English language entry, depending on the current locale. Selection lives in each
 * AddOn's isSelected flag, and every change is reported through addOnsCallback. An identity set
 * makes sure a preselected add-on's initial callback fires only once, however often its row is
 * rebound.
 */
package com.app.rehlat.hotels.hotelBookingSummary.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights2.dialog.DestinationDescriptionDialog
import com.app.rehlat.hotels.callbacks.AddOnsCallback
import com.app.rehlat.hotels.dao.AddOn
import java.util.Collections
import java.util.IdentityHashMap

class AddOnsAdapter(var mContext: Context, var addOnlist: List<AddOn>, var addOnsCallback: AddOnsCallback) :
    RecyclerView.Adapter<AddOnsAdapter.ViewHolder>() {
    /**
     * The `!!` throws at construction if no preferences instance is returned; the instance
     * supplies the display currency for prices.
     */
    var mPreferencesManager: PreferencesManager = PreferencesManager.instance(mContext)!!

    /**
     * Tracks add-on objects by reference, not by equals. Each AddOn instance is seeded once, and a
     * new list holding new objects would be seeded again.
     */
    private val seededAddOns: MutableSet<AddOn> = Collections.newSetFromMap(IdentityHashMap<AddOn, Boolean>())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView: View =
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_hotel_addon_2, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            holder.tv_pdg_desc.text =
                AppUtils.decimalFormatAmount(mContext, addOnlist[position].price) +
                        " " + mPreferencesManager.getDisplayCurrency()
            if (addOnlist[position].language!= null &&
                addOnlist[position]?.language!!.ar!= null
            ) {
                holder.tv_pds_title.text = addOnlist[position]?.language!!.ar!!.name
                // Any image URL containing ".svg" (any case) goes through the Coil SVG loader
                // below; other non-null URLs go to AppUtils.glideImageLoadMethod.
                if (addOnlist[position]?.language!!.ar!!.image!=null &&
                    addOnlist[position]?.language!!.ar!!.image!!.contains(".svg", ignoreCase = true) ) {
                    holder.iv_priceDrop.loadSvg(
                        addOnlist[position]?.language!!.ar!!.image!!
                    )
                } else  if (addOnlist[position]?.language!!.ar!!.image != null) {
                    AppUtils.glideImageLoadMethod(
                        mContext,
                        addOnlist[position]?.language!!.ar!!.image,
                        holder.iv_priceDrop, R.drawable.blinkanimate
                    )
                }

            }
        } else {
            holder.tv_pdg_desc.text = AppUtils.decimalFormatAmount(mContext , addOnlist[position].price) +
                    " " + mPreferencesManager.getDisplayCurrency()
            if (addOnlist[position]?.language!= null &&
                addOnlist[position]?.language!!.en!= null
            ) {
                if (addOnlist[position]?.language!!.en!!.image!=null &&
                    addOnlist[position]?.language!!.en!!.image!!.contains(".svg", ignoreCase = true) ) {
                    holder.iv_priceDrop.loadSvg(
                        addOnlist[position]?.language!!.en!!.image!!
                    )
                } else      if (addOnlist[position]?.language!!.en!!.image != null) {
                    AppUtils.glideImageLoadMethod(
                        mContext,
                        addOnlist[position]?.language!!.en!!.image,
                        holder.iv_priceDrop, R.drawable.blinkanimate
                    )
                }
                holder.tv_pds_title.text = addOnlist[position]?.language!!.en!!.name
            }
        }

        // The click handler uses the position captured at bind time. The `!!` calls throw if that
        // add-on has no entry, or no name, for the current language.
        holder.itemView.findViewById<AppCompatTextView>(R.id.detailsTxt).setOnClickListener {
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)){
                DestinationDescriptionDialog(
                    mContext,
                    addOnlist[position]?.language!!.ar!!.name!!,
                    addOnlist[position]?.language!!.ar!!.getTC()
                )

            }else{
                DestinationDescriptionDialog(
                    mContext,
                    addOnlist[position]?.language!!.en!!.name!!,
                    addOnlist[position]?.language!!.en!!.getTC()
                )
            }
        }




        // isChecked() == 1 marks an add-on as preselected. onAddonChecked(true) fires on the first
        // bind of such an add-on; later binds show the add-on's selected flag.
        holder.cb_priceDrop.setOnCheckedChangeListener(null)
        // `add` returns true only the first time this object is seen. For example, an add-on with
        // isChecked 1 gets isSelected true and one onAddonChecked(true) call on its first bind;
        // scrolling it back into view fires nothing more.
        if (seededAddOns.add(addOnlist[position])) {
            if (addOnlist[position].isChecked == 1){
                //checked
                addOnlist[position].isSelected = true
                addOnsCallback.onAddonChecked(true,addOnlist[position],position)
            }
            else{
                //UnChecked
                addOnlist[position].isSelected = false
            }
        }
        // The listener was cleared just before seeding, so this assignment triggers no callback,
        // including the one left on a recycled holder by its previous row.
        holder.cb_priceDrop.isChecked = addOnlist[position].isSelected == true

        // Every user toggle updates isSelected and reports it: checking sends onAddonChecked(true,
        // …), unchecking sends onAddonChecked(false, …).
        holder.cb_priceDrop.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked){
                //Checked
                addOnlist[position].isSelected = true
                addOnsCallback.onAddonChecked(true,addOnlist[position],position)
            }else{
                //UnChecked
                addOnlist[position].isSelected = false
                addOnsCallback.onAddonChecked(false,addOnlist[position],position)
            }

        }


        // Runs on every bind, so the details link stays underlined.
        AppUtils.setUnderLineText(
            holder.itemView.findViewById<AppCompatTextView>(R.id.detailsTxt),
            mContext.getString(R.string.details)
        )
    }

    /**
     * A new ImageLoader with an SVG decoder is built on each call. The later crossfade(100) call
     * is the one that takes effect, and the blinkanimate drawable shows while the request loads
     * asynchronously.
     */
    fun ImageView.loadSvg(url: String)  {
        val imageLoader = ImageLoader.Builder(context)
            .componentRegistry { add(SvgDecoder(context)) }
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


    /**
     * The count follows the list passed in; this adapter never adds or removes items.
     */
    override fun getItemCount(): Int {
        return addOnlist.size
    }


    /**
     * The four child views are looked up once per inflated row and then reused on every bind.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iv_priceDrop: ImageView = itemView.findViewById(R.id.iv_priceDrop)
        val tv_pds_title: TextView = itemView.findViewById(R.id.tv_pds_title)
        val tv_pdg_desc: TextView = itemView.findViewById(R.id.tv_pdg_desc)
        val cb_priceDrop: CheckBox = itemView.findViewById(R.id.cb_priceDrop)

    }
}
