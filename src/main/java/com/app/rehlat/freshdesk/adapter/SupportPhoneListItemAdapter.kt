/*
 * Shows a RecyclerView list of support phone contacts, one list_item_support_phone row per
 * CallUsBean with an icon, a country name and a number. The row texts follow the app language,
 * while tapping either the call icon or the whole row dials the bean's contact number through
 * mActivity. The ViewHolder looks up its row views once when created, and onBindViewHolder reuses
 * them.
 */
package com.app.rehlat.freshdesk.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.dto.CallUsBean
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.flights.utils.phone.Country

import java.util.ArrayList

class SupportPhoneListItemAdapter(
    var mActivity: Activity,
    var context: Context,
    var callUsBeanList: List<CallUsBean>,
    var mCountry: ArrayList<Country>
) :
    RecyclerView.Adapter<SupportPhoneListItemAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are found once per holder, here and in init, so binding a recycled row needs no
         * lookups.
         */
        var fab1Layout: LinearLayout = itemView.findViewById<View>(R.id.fab1Layout) as LinearLayout

        var fab1ImageView: ImageView
        var fab1countryName: TextView
        var fab1mobNumber: TextView
        var fab1: ImageView

        init {
            fab1ImageView = itemView.findViewById(R.id.fab1ImageView)
            fab1countryName = itemView.findViewById(R.id.fab1countryName)
            fab1mobNumber = itemView.findViewById(R.id.fab1mobNumber)
            fab1 = itemView.findViewById(R.id.fab1)

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_support_phone, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val callusBean = callUsBeanList[position]
        viewHolder.fab1ImageView.setImageResource(callusBean.resId)
        // Only the language code "ar", in any letter case, selects the _Arb name and number; any
        // other language uses the default getters.
        if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {
            viewHolder.fab1countryName.setText(callusBean.getCountryName_Arb())
            viewHolder.fab1mobNumber.setText(callusBean.getContactNumber_Arb())
        } else {
            viewHolder.fab1countryName.setText(callusBean.getCountryName())
            viewHolder.fab1mobNumber.setText(callusBean.getContactNumber())
        }

        // Both the icon and the row dial getContactNumber(), whichever number text is on screen.
        viewHolder.fab1.setOnClickListener {
            AppUtils.call(mActivity, callusBean.getContactNumber())
        }

        viewHolder.fab1Layout.setOnClickListener {
            AppUtils.call(mActivity, callusBean.getContactNumber())
        }

        // The row is set visible on every bind, so a recycled holder shows regardless of any
        // earlier visibility state.
        viewHolder.fab1Layout.setVisibility(View.VISIBLE)


    }

    override fun getItemCount(): Int {
        return callUsBeanList.size
    }


}
