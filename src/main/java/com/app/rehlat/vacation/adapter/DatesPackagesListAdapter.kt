/*
 * Lists date packages as cards, each built from the first PropertyPriceModel of a
 * VacationsPropertyPriceModel entry, showing the package type, a date range, the price and a
 * select button. Selection is single choice across the whole list: pressing Select clears the flag
 * on every entry, marks this one and reports it, while pressing it again clears it and reports
 * null. After each press the whole list is redrawn so the labels and backgrounds follow the
 * isSelected flags. Entries that are not available show a sold-out label, have their price hidden
 * and get no click listener.
 */
package com.app.rehlat.vacation.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.vacation.dto.PropertyPriceModel
import com.app.rehlat.vacation.dto.VacationsPropertyPriceModel

class DatesPackagesListAdapter(
    var propertyfPriceModelList: ArrayList<VacationsPropertyPriceModel>,
    val datesPackagesListAdapterCallback: DatesPackageListAdapterCallback
) : RecyclerView.Adapter<DatesPackagesListAdapter.ViewHolder>() {
    /**
     * Created on the first bind from the item view's context, because the constructor takes no
     * Context.
     */
    var mPreferencesManager: PreferencesManager? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.chalet_available_dates_package_layout, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Only element 0 of each entry's propertyPriceModel list is shown; an empty list throws
        // IndexOutOfBoundsException here.
        holder.bind(propertyfPriceModelList.get(position).propertyPriceModel.get(0))
    }

    override fun getItemCount(): Int {
        return propertyfPriceModelList.size

    }

    /**
     * Resolves the drawable through the item view's context and sets it as the background of view.
     */
    private fun changeBackground(
        view: View,
        itemView: View,
        drawable: Int
    ) {

        view.background = ContextCompat.getDrawable(itemView.context, drawable)

    }

    /**
     * onDateSelect gets the newly chosen model, or null once the user deselects it.
     */
    interface DatesPackageListAdapterCallback {
        fun onDateSelect(propertyPriceModel: PropertyPriceModel?)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(propertyfPriceModel: PropertyPriceModel) {

            // Picks the card background from isSelected; it is called only for available packages.
            fun setfBgColor(defaultBg: Int, selectedBg: Int) {
                if (propertyfPriceModel.isSelected)
                    changeBackground(itemView.findViewById<ConstraintLayout>(R.id.chaletDatePackageLayout), itemView, selectedBg)
                else
                    changeBackground(itemView.findViewById<ConstraintLayout>(R.id.chaletDatePackageLayout), itemView, defaultBg)
            }

            if (mPreferencesManager == null) {
                mPreferencesManager = PreferencesManager.instance(itemView.context)
            }
            itemView.findViewById<AppCompatTextView>(R.id.pricePackageTypeTxt)
                .setText(propertyfPriceModel.priceTypeName)

            // Without both dates the date line is made INVISIBLE, which keeps its space in the
            // layout.
            if (propertyfPriceModel.cin != null && propertyfPriceModel.cout != null) {
                val checkInMonth: String = Constants.getRequiredTimeFormat(propertyfPriceModel.cin, "yyyy-MM-dd", "MMM")
                val checkOutMonth: String = Constants.getRequiredTimeFormat(propertyfPriceModel.cout, "yyyy-MM-dd", "MMM")
                // Only the month abbreviations are compared, not the year: 2024-03-05 to
                // 2024-03-09 gives "Mar 05 - 09", and 2024-03-30 to 2024-04-02 gives "Mar 30 - Apr
                // 02".
                if(checkInMonth == checkOutMonth){
                    val sample =  Constants.getRequiredTimeFormat(propertyfPriceModel.cin, "yyyy-MM-dd", "MMM dd")
                        .plus(" - ")
                        .plus(Constants.getRequiredTimeFormat(propertyfPriceModel.cout, "yyyy-MM-dd", "dd"))
                    itemView.findViewById<AppCompatTextView>(R.id.tv_date).text =sample

                }else{
                    itemView.findViewById<AppCompatTextView>(R.id.tv_date).text =  Constants.getRequiredTimeFormat(propertyfPriceModel.cin, "yyyy-MM-dd", "MMM dd")
                        .plus(" - ")
                        .plus(Constants.getRequiredTimeFormat(propertyfPriceModel.cout, "yyyy-MM-dd", "MMM dd"))
                }
                itemView.findViewById<AppCompatTextView>(R.id.tv_date).visibility = View.VISIBLE
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.tv_date).visibility = View.INVISIBLE
            }

            // The currency label comes from the user's selected domain name, then a space and the
            // formatted price are added.
            mPreferencesManager?.let {
                itemView.findViewById<AppCompatTextView>(R.id.tv_price).text = AppUtils.getCurrencyUsingDomainNameEnAr(
                    itemView.findViewById<AppCompatTextView>(R.id.tv_price).context, it.userSelectedDomainName
                ).plus(" ").plus(AppUtils.formatNumber(propertyfPriceModel.price))
            }
            val packageSelectBtn = itemView.findViewById<AppCompatTextView>(R.id.packageSelectBtn)
            if (propertyfPriceModel.isAvailable) {
                if (propertyfPriceModel.isSelected) {
                    packageSelectBtn.text = itemView.context.getString(R.string.selected)
                    // The colour resource is read as a string and then parsed into a colour int.
                    packageSelectBtn.setTextColor(Color.parseColor(itemView.context.getString(R.color.white)))
                    changeBackground(packageSelectBtn, itemView, R.drawable.weekday_selected_bg)
                }
                else {
                    packageSelectBtn.text = itemView.context.getString(R.string.select)
                    packageSelectBtn.setTextColor(Color.parseColor(itemView.context.getString(R.color.indigo_black)))
                    changeBackground(
                        packageSelectBtn,
                        itemView,
                        R.drawable.chalet_price_package_select_default_bg
                    )
                }

                packageSelectBtn.setOnClickListener {
                    // The button's current label decides the action, so the label set during bind
                    // is what picks between selecting and deselecting.
                    if (packageSelectBtn.text == itemView.context.getString(R.string.select)) {
                        // Clears the flag on the first model of every entry so that at most one
                        // package stays selected.
                        propertyfPriceModelList.forEach { vacationsPropertyPriceModel ->
                            vacationsPropertyPriceModel.propertyPriceModel[0].isSelected = false
                        }
                        propertyfPriceModel.isSelected = true
                        datesPackagesListAdapterCallback.onDateSelect(propertyfPriceModel)
                    } else {
                        propertyfPriceModel.isSelected = false
                        datesPackagesListAdapterCallback.onDateSelect(null)
                    }
                    // Redraws every row so that a previously selected card returns to its default
                    // label and background.
                    notifyDataSetChanged()
                }

            } else {
                packageSelectBtn.text = itemView.context.getString(R.string.soldout)
                packageSelectBtn.setTextColor(Color.parseColor(itemView.context.getString(R.color.edit_text_error_color)))
                changeBackground(
                    packageSelectBtn,
                    itemView,
                    R.drawable.chalet_price_package_select_default_bg
                )
            }
            // Sold-out cards hide the price with INVISIBLE, which keeps the row height, and use
            // the sold-out background instead of the selection colours.
            if (!propertyfPriceModel.isAvailable) {
                itemView.findViewById<AppCompatTextView>(R.id.tv_price).visibility = View.INVISIBLE
                changeBackground(
                    itemView.findViewById<ConstraintLayout>(R.id.chaletDatePackageLayout),
                    itemView,
                    R.drawable.chalet_price_package_soldout_bg
                )
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.tv_price).visibility = View.VISIBLE
                setfBgColor(R.drawable.chalet_price_package_default_bg, R.drawable.rl_weekday_bg)
            }
        }
    }
}
