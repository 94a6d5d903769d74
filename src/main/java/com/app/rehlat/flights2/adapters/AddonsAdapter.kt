/*
 * Binds a list of add-on items into RecyclerView rows, picking Arabic or English fields from the
 * current locale. Each row shows a title, a description with a know-more suffix when extra text
 * exists, a price with the display currency, an optional bulleted feature list, a recommended
 * badge and a selected or unselected look. Tapping the description builds a dialog with the
 * know-more text, and tapping the row hands the item to the AddonsCallback. The adapter only reads
 * the items' flags and never changes them, so a selection change must be made in the list and then
 * notified for rows to redraw.
 */
package com.app.rehlat.flights2.adapters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.AppUtils.decimalFormatAmount
import com.app.rehlat.common.utils.AppUtils.makeSectionOfTextBoldblack1
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights2.callback.AddonsCallback
import com.app.rehlat.flights2.dialog.DestinationDescriptionDialog
import com.app.rehlat.flights2.dto.AddonsDataItem
import kotlinx.android.synthetic.main.list_item_addon_flight.view.*

class AddonsAdapter(var mContext: Context, var list: ArrayList<AddonsDataItem>, var addonsCallback: AddonsCallback) : RecyclerView.Adapter<AddonsAdapter.ViewHolder?>() {

    // Fetched once at construction; its display currency is read on every bind, so a currency
    // change shows up on the next rebind.
    var mPreferencesManager: PreferencesManager = PreferencesManager.instance(mContext)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(mContext).inflate(R.layout.list_item_addon_flight, parent, false)
        return ViewHolder(view)
    }

    // Caches no child views; rows reach them through the synthetic accessors on itemView.
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {}

    override fun getItemCount(): Int {
        return list.size
    }

    // Every visual state is set both ways (visible or gone, selected or unselected) because a
    // recycled row keeps whatever the previous item left on it.
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val lang = LocaleHelper.getLanguage(mContext)
        // Any language code other than "ar" (case ignored) falls through to the English fields.
        if (lang.equals("ar", ignoreCase = true)) {
            holder.itemView.tv_title.setText(list.get(position).addonTitleAr)
            // The know-more suffix is appended only when the know-more text is non-null and
            // non-empty; the same resource string is later passed to AppUtils.setUnderLineText.
            if (list.get(position).knowMore_Ar != null && list.get(position).knowMore_Ar!!.length > 0) {
                holder.itemView.tv_desc.setText(list.get(position).addonDescriptionAr + " ." + mContext.getString(R.string.know_more))
            } else {
                holder.itemView.tv_desc.setText(list.get(position).addonDescriptionAr)
            }

            //set currency
            val currency_title: String = mPreferencesManager.getDisplayCurrency() + " " + decimalFormatAmount(mContext, list.get(position).addonPrice)
            // Only strictly positive prices get a "+ " prefix; zero and negative prices show the
            // bare label. For example, a price of 5 shows "+ " followed by the currency and the
            // formatted 5, while a price of 0 shows just the currency and the formatted 0.
            if (list.get(position).addonPrice > 0) {
                //Positive value
                holder.itemView.tv_price.setText(TextUtils.concat("+ ", makeSectionOfTextBoldblack1(currency_title,
                        decimalFormatAmount(mContext, list.get(position).addonPrice))))
            } else {
                //Zero Value/ free value
                holder.itemView.tv_price.setText(makeSectionOfTextBoldblack1(currency_title,
                        decimalFormatAmount(mContext, list.get(position).addonPrice)))
            }
            // setPoints runs twice, once to test for content and once to fill the view; an empty
            // result hides the field.
            if (setPoints(list.get(position).contentAr).length > 0) {
                holder.itemView.tv_points.setText(setPoints(list.get(position).contentAr).toString())
                holder.itemView.tv_points.setVisibility(View.VISIBLE)
            } else {
                holder.itemView.tv_points.setVisibility(View.GONE)
            }
        } else {
            holder.itemView.tv_title.setText(list.get(position).addonTitleEn)
            if (list.get(position).knowMore_En != null && list.get(position).knowMore_En!!.length > 0) {
                holder.itemView.tv_desc.setText(list.get(position).addonDescriptionEn + " ." + mContext.getString(R.string.know_more))
            } else {
                holder.itemView.tv_desc.setText(list.get(position).addonDescriptionEn)
            }

            //set currency
            val currency_title: String = mPreferencesManager.getDisplayCurrency() + " " + decimalFormatAmount(mContext, list.get(position).addonPrice)
            if (list.get(position).addonPrice > 0) {
                //Positive value
                holder.itemView.tv_price.setText(TextUtils.concat("+ ", makeSectionOfTextBoldblack1(currency_title,
                        decimalFormatAmount(mContext, list.get(position).addonPrice))))
            } else {
                //Zero Value/ free value
                holder.itemView.tv_price.setText(makeSectionOfTextBoldblack1(currency_title,
                        decimalFormatAmount(mContext, list.get(position).addonPrice)))
            }
            // Mirrors the Arabic branch, using the English content.
            if (setPoints(list.get(position).contentEn).length > 0) {
                holder.itemView.tv_points.setText(setPoints(list.get(position).contentEn))
                holder.itemView.tv_points.setVisibility(View.VISIBLE)
            } else {
                holder.itemView.tv_points.setVisibility(View.GONE)
            }
        }
        // Runs for every row, whether or not the know-more suffix was added.
        AppUtils.setUnderLineText(holder.itemView.tv_desc, mContext.getString(R.string.know_more))
        // The listener captures the position from bind time and re-reads the language on each
        // click, so it uses the item found at that index when tapped.
        holder.itemView.tv_desc.setOnClickListener(View.OnClickListener {
            val destinationDesc: String
            val addonDesc: String
            val lang = LocaleHelper.getLanguage(mContext)
            if (lang.equals("ar", ignoreCase = true)) {
                destinationDesc = list.get(position).addonTitleAr
                // A null know-more text becomes empty, which makes the check below skip the
                // dialog.
                addonDesc = list.get(position).knowMore_Ar ?: ""
            } else {
                destinationDesc = list.get(position).addonTitleEn
                addonDesc = list.get(position).knowMore_En ?: ""
            }
            // The dialog is built only when both the title and the know-more text are non-empty;
            // otherwise the tap does nothing.
            if (destinationDesc.length > 0 && addonDesc.length > 0) DestinationDescriptionDialog(mContext, destinationDesc, addonDesc)
        })
        if (list.get(position).isIsRecommended) {
            holder.itemView.tv_recommneded.setVisibility(View.VISIBLE)
        } else {
            holder.itemView.tv_recommneded.setVisibility(View.GONE)
        }
        // Selection is shown by the radio icon and the row background changing together.
        if (list.get(position).isSelected) {
            holder.itemView.iv_select.setImageResource(R.drawable.selected_radiobtn_addon)
            holder.itemView.rl_addon.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.addon_selected))
        } else {
            holder.itemView.iv_select.setImageResource(R.drawable.unselected_radiobtn)
            holder.itemView.rl_addon.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.addon_unselected))
        }
        // Only reports the click; any selection change has to be applied to the list by the
        // callback's owner.
        holder.itemView.setOnClickListener {
            addonsCallback.onAddonClick(list.get(position))
        }
    }

    // Turns a comma-separated list into a check-marked first line followed by bulleted lines
    private fun setPoints(paragraph: String?): String {
        var message = ""
        // Null or empty input returns an empty string, which the caller treats as having no
        // points.
        if (paragraph != null && paragraph.length > 0) {
            // Pieces are kept as split, so spaces after commas stay and "a,,b" produces an empty
            // bullet.
            val points = paragraph.split(",")
            for (i in points.indices) {
                // The first piece gets the check mark because message is still empty; each later
                // piece adds a newline and a bullet, so "Wifi,Meals" becomes a check-marked "Wifi"
                // line followed by a bulleted "Meals" line.
                message = if (message.length == 0) "\u2713 " + points.get(i) else message + "\n\u2022 " + points.get(i)
            }
        }
        return message
    }

}
