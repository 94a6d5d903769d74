/*
 * Lists COVID insurance lines as RecyclerView rows, each showing its text and an icon, with a
 * close icon marking some lines. The icon is chosen on every bind: it is first reset to the image
 * the layout had when the holder was made, then set to the close icon if the text contains one of
 * four phrases or the holder sits at position 5, 6, 7 or 8. The reset matters because holders are
 * recycled, and without it a close icon from an earlier row would stay on a row that needs the
 * default.
 */
package com.app.rehlat.flights.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.fonts.FontDrawable

class CovidInsuranceAdapter
    (val context: Context?, private var covidList: ArrayList<String>) :
    RecyclerView.Adapter<CovidInsuranceAdapter.MyCovidViewHolder?>() {
    // Font asset file read by FontDrawable.Builder together with the glyph and colour below.
    val CUSTOM_FONT_PATH = "fontawesome-webfont.ttf"

    val SPACE_SHUTTLE_CODE = '\uf155'

    @ColorInt
    val ICON_GREY = -0x908f8f

    // Inflates against the parent without attaching, so the row gets the RecyclerView's layout
    // params and RecyclerView adds it itself.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyCovidViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.covid_insurance_adapter_layout, parent, false)
        return MyCovidViewHolder(view)
    }


    override fun getItemCount(): Int {
        return covidList.size
    }

    override fun onBindViewHolder(holder: MyCovidViewHolder, position: Int) {
        holder.bind(covidList[position])

    }

    inner class MyCovidViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Captured once per holder, before any bind changes the image, so it is the layout's own
         * drawable.
         */
        private val defaultIcon = itemView.findViewById<AppCompatImageView>(R.id.wifi_img_icon).drawable
        fun bind(ame: String) {
            if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {
                itemView.findViewById<AppCompatTextView>(R.id.covid_name).text = ame
            }else{
                itemView.findViewById<AppCompatTextView>(R.id.covid_name).text = ame
            }
            itemView.findViewById<AppCompatTextView>(R.id.covid_name).text = ame
            val drawable: FontDrawable = FontDrawable.Builder(context!!, SPACE_SHUTTLE_CODE, CUSTOM_FONT_PATH)
                .setSizeDp(20)
                .setColor(ICON_GREY)
                .build()
            itemView.findViewById<AppCompatImageView>(R.id.wifi_img_icon).setImageDrawable(defaultIcon)
            // Matching is a case-sensitive substring check on the displayed English text, so a
            // text that differs in wording or case leaves the icon at its default.
            if (itemView.findViewById<AppCompatTextView>(R.id.covid_name).text.contains("Cancellation permitted"))
                itemView.findViewById<AppCompatImageView>(R.id.wifi_img_icon).setImageResource(R.mipmap.closeicon)
            else if (itemView.findViewById<AppCompatTextView>(R.id.covid_name).text.contains("Testing done in non-authorised centres"))
                itemView.findViewById<AppCompatImageView>(R.id.wifi_img_icon).setImageResource(R.mipmap.closeicon)
            else if (itemView.findViewById<AppCompatTextView>(R.id.covid_name).text.contains("Pre-existing conditions declared or undeclared"))
                itemView.findViewById<AppCompatImageView>(R.id.wifi_img_icon).setImageResource(R.mipmap.closeicon)
            else if (itemView.findViewById<AppCompatTextView>(R.id.covid_name).text.contains("Covered if co-habitant with COVID-19 positive patient"))
                itemView.findViewById<AppCompatImageView>(R.id.wifi_img_icon).setImageResource(R.mipmap.closeicon)
            // Checked after the text matches, so these positions show the close icon whatever
            // their text says.
            if (position == 6 || position == 7 || position == 8 || position == 5)
                itemView.findViewById<AppCompatImageView>(R.id.wifi_img_icon).setImageResource(R.mipmap.closeicon)

        }
    }
}
