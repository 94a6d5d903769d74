/*
 * Supplies a RecyclerView with one row per MealType entry, inflating hotel_meal_type_list for each
 * holder. Binding reads the entry at the row's position and writes its mealName and isChecked
 * state to the debug log, while the row's views are left as inflated.
 */
package com.app.rehlat.hotels.hotelSRP.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.hotels.hotelSRP.dto.MealType
import com.app.rehlat.utils.DebugUtil

import java.util.ArrayList

class MealTypeAdapter(val context: Context?,var mealTypeDetials:ArrayList<MealType>): RecyclerView.Adapter<MealTypeAdapter.MyMealTypeViewHolder>() {

    private var mPreferencesManager: PreferencesManager? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyMealTypeViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.hotel_meal_type_list, parent, false)
        // Fetched from the adapter's own context on each holder creation, so it stays null until
        // the first row is created.
        mPreferencesManager = PreferencesManager.instance(context)
        return MyMealTypeViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyMealTypeViewHolder, position: Int) {
        // This local name shadows the list property, so from here on it means the single entry.
        val mealTypeDetials=mealTypeDetials[position]
        DebugUtil.debugMessage("AreaListHotelAdapter", "-----------sfssdfsdfsfsfafdf------->>>"+mealTypeDetials.mealName +"---------->>>"+mealTypeDetials.isChecked)
    }

    override fun getItemCount(): Int {
        return mealTypeDetials.size
    }

    class MyMealTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var TAG: String? = "AreaListHotelAdapter"
    }
}
