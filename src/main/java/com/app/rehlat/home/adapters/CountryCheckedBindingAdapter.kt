/*
 * Data-binding adapter that shows a selected or an unselected circle image for a Boolean imgRes
 * value.
 */
package com.app.rehlat.home.adapters

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.app.rehlat.R

object CountryCheckedBindingAdapter {
    /**
     * JvmStatic makes this a static method, which data binding needs in order to call it on an
     * object.
     */
    @BindingAdapter(value = ["imgRes"])
    @JvmStatic
    fun loadResImage(view: ImageView, isCheck: Boolean) {
        if (isCheck) {
            view.setImageResource(R.drawable.circle_sel)
        } else {
            view.setImageResource(R.mipmap.circle_unsel)
        }
    }
}
