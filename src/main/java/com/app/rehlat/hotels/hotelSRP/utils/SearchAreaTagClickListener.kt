/*
 * On every tag click it asks the dialog to recount matching hotels through fetchHotelsCount, then
 * returns false.
 */
package com.app.rehlat.hotels.hotelSRP.utils

import android.view.View
import com.app.rehlat.hotels.common.ui.FlowLayout
import com.app.rehlat.hotels.hotelSRP.adapters.TagFlowLayout

internal class SearchAreaTagClickListener (private val dialog: HotelFiltersDialog): TagFlowLayout.OnTagClickListener {

    override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
        dialog.fetchHotelsCount()
        return false
    }

}
