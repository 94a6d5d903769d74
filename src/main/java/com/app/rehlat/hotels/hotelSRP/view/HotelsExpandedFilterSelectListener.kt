/*
 * Reports that a filter string was selected or deselected at a list position.
 */
package com.app.rehlat.hotels.hotelSRP.view

interface HotelsExpandedFilterSelectListener {
    fun onFilterSelect(filter: String, selected: Boolean, position: Int)
}
