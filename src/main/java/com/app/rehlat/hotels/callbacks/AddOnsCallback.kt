/*
 * Declares one callback that reports an add-on's checked flag and its list position.
 */
package com.app.rehlat.hotels.callbacks

import com.app.rehlat.hotels.dao.AddOn

interface AddOnsCallback {
    fun onAddonChecked(flag:Boolean,addOn : AddOn,position: Int)
}
