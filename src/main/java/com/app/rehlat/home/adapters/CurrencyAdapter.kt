/*
 * Binds a list of CurrencyBean items into list rows using data binding. For each requested
 * position, getView inflates a new row, writes the current app language onto the item and binds
 * it. The list items themselves are changed, not copies.
 */
package com.app.rehlat.home.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.databinding.DataBindingUtil
import com.app.rehlat.R
import com.app.rehlat.common.dto.CurrencyBean
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.databinding.ItemCurrencyBinding

class CurrencyAdapter(
    private val mContext: Context,
    resourceId: Int,
    private val mCurrencyBeanList: List<CurrencyBean>
) : ArrayAdapter<CurrencyBean>(mContext, resourceId, mCurrencyBeanList) {
    /**
     * Built on the first getView from the parent's context, then reused for every later row.
     */
    private var layoutInflater: LayoutInflater? = null

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        if (layoutInflater == null) {
            layoutInflater = parent.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        }
        val binding: ItemCurrencyBinding =
            DataBindingUtil.inflate(layoutInflater!!, R.layout.item_currency, parent, false);

        // Set before binding so the bound bean already holds the current language, overwriting any
        // earlier value on the shared item.
        mCurrencyBeanList.get(position).lang = LocaleHelper.getLanguage(mContext);
        binding.currencybean = mCurrencyBeanList.get(position)
        return binding.root
    }
}
