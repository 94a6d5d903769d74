/*
 * Binds a list of CountryDomain items to a spinner and shows each item's commonName both in the
 * closed spinner and in its drop-down list. Each view method inflates its own layout only when no
 * recycled view is passed in. It caches the found TextView in a holder stored as the view's tag,
 * and on reuse reads that holder back from the tag.
 */
package com.app.rehlat.join.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.app.rehlat.R
import com.app.rehlat.common.dto.CountryDomain

class DomainDropDownAdapter(
    private val mContext: Context,
    resource: Int,
    data: List<CountryDomain>
) : ArrayAdapter<CountryDomain>(mContext, resource, data) {

    /**
     * Refers to the same list handed to the ArrayAdapter base, so positions from the spinner index
     * it directly.
     */
    private val mObjects: List<CountryDomain> = data

    /**
     * Drop-down rows use DropDownViewHolder tags. Any exception during inflation or binding is
     * printed rather than rethrown, and the view is returned as it stands.
     */
    override fun getDropDownView(position: Int, cnvtView: View?, prnt: ViewGroup): View? {
        var mView = cnvtView
        var myViewHolder: DropDownViewHolder
        try {
            if (mView == null) {
                val mInflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                mView = mInflater.inflate(R.layout.simple_spinner_travellers_dropdown_item, null)
                myViewHolder = DropDownViewHolder()
                myViewHolder.dropdownTextView = mView!!.findViewById(R.id.dropdownTextView)
                mView.tag = myViewHolder
            } else {
                // A recycled drop-down view carries the tag set when it was inflated here, so the
                // cast matches this holder type.
                myViewHolder = mView.tag as DropDownViewHolder
            }
            myViewHolder.dropdownTextView!!.text = mObjects[position].commonName
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return mView
    }

    /**
     * The closed spinner uses a separate layout and the ViewHolder type, kept apart from drop-down
     * rows by their own tags.
     */
    override fun getView(position: Int, cnvtView: View?, prnt: ViewGroup): View {
        var mView = cnvtView
        var myViewHolder: ViewHolder
        try {
            if (mView == null) {
                val mInflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                mView = mInflater.inflate(R.layout.item_spinner_profile, null)
                myViewHolder = ViewHolder()
                myViewHolder.friendName = mView!!.findViewById(R.id.friendName)
                mView.tag = myViewHolder
            } else {
                myViewHolder = mView.tag as ViewHolder
            }
            myViewHolder.friendName!!.text = mObjects[position].commonName
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return mView!!
    }

    class DropDownViewHolder {
        var dropdownTextView: TextView? = null
    }

    class ViewHolder {
        var friendName: TextView? = null
    }


}
