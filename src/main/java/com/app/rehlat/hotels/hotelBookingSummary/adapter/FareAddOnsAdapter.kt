/*
 * Lists fare add-ons, each with a localized name and a formatted, colored price. Every bind checks
 * the app language through LocaleHelper. For "ar" it uses the Arabic spannable helper and the
 * add-on's ar name. For any other language it uses the standard helper, a space after the
 * currency, and the en name. In both cases the price is formatted by the common
 * AppUtils.decimalFormatAmount and shown in #1e1c66 at 1.2f scale.
 */
package com.app.rehlat.hotels.hotelBookingSummary.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.hotels.common.utils.AppUtils
import com.app.rehlat.hotels.dao.AddOn
import java.util.ArrayList

class FareAddOnsAdapter(var mContext:Context,var list:ArrayList<AddOn>) : RecyclerView.Adapter<FareAddOnsAdapter.ViewHolder>() {

    /**
     * The preferences manager is fetched once at construction, but displayCurrency is read on each
     * bind, so a currency change shows on rows bound afterwards.
     */
    var mPreferencesManager: PreferencesManager = PreferencesManager.instance(mContext)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_hotel_addonfare, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {

            val mCurrency = mPreferencesManager.displayCurrency
            holder.tv_roomPrice.text = AppUtils.spannableWithArColorString(mCurrency,com.app.rehlat.common.utils.
                AppUtils.decimalFormatAmount(mContext,list[position].price) , 1.2f, "#1e1c66")


            // When the language object or its Arabic entry is null, the name is set to empty text,
            // which also clears a name left in a recycled view.
            if (list[position].language!=null&&list[position].language.ar!=null)
                holder.tv_addon.setText(list[position].language.ar.name)
            else
                holder.tv_addon.setText("")

        } else {
            // Only the non-Arabic branch adds a space between the currency and the amount.
            val mCurrency = mPreferencesManager.displayCurrency + " "
            holder.tv_roomPrice.text = AppUtils.spannableWithColorString(mCurrency,
                com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(mContext,list[position].price) , 1.2f, "#1e1c66")

            if (list[position].language!=null&&list[position].language.en!=null)
                holder.tv_addon.setText(list[position].language.en.name)
            else
                holder.tv_addon.setText("")

        }

    }

    override fun getItemCount(): Int {
         return list.size
    }



    class ViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Both views are looked up once per holder and reused on every bind.
         */
        var tv_addon = itemView.findViewById<TextView>(R.id.tv_addon)
        var tv_roomPrice = itemView.findViewById<TextView>(R.id.roomPrice)

    }

}
