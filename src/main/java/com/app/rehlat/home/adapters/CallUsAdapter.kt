/*
 * Binds a list of CallUsBean items into list rows using data binding. For each requested position,
 * getView inflates a new row, writes the current app language onto the item and binds the item to
 * the row. itemSelected redraws every row from the items' current state.
 */
package com.app.rehlat.home.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.databinding.DataBindingUtil
import com.app.rehlat.R
import com.app.rehlat.common.dto.CallUsBean
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.databinding.ItemCallusBinding

class CallUsAdapter(
    private val mContext: Context,
    resourceId: Int,
    private val mCallUsBeanList: List<CallUsBean>
) : ArrayAdapter<CallUsBean>(mContext, resourceId, mCallUsBeanList) {
    /**
     * Built on the first getView from the parent's context, then reused for every later row.
     */
    private var layoutInflater: LayoutInflater? = null

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        if (layoutInflater == null) {
            layoutInflater = parent.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        }
        val binding: ItemCallusBinding =
            DataBindingUtil.inflate(layoutInflater!!, R.layout.item_callus, parent, false);

        // Done before binding so the bound bean already holds the current language; this changes
        // the item in the shared list, not a copy.
        mCallUsBeanList.get(position).lang = LocaleHelper.getLanguage(mContext);
        binding.callusbean = mCallUsBeanList.get(position)
        return binding.root
    }

    fun itemSelected() {
        notifyDataSetChanged()
    }
}
