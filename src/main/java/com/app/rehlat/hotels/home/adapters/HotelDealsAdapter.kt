/*
 * Shows a deals card on the hotel home screen, binding a deal's hub name and description into the
 * row. Tapping the card's layout passes that row's view to dealsDetailsClick. That method reveals
 * and slides up the detail sheet inside the same row and tints its close icon. Views are looked up
 * within the tapped row only, so other rows are not touched.
 */
package com.app.rehlat.hotels.home.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.deals.dto.LstDealsPromo

import kotlinx.android.synthetic.main.hotel_home_deals_view.view.*

class HotelDealsAdapter(
    private val mContext: Context,
    private var mDealsBeenList: List<LstDealsPromo>
) : RecyclerView.Adapter<HotelDealsAdapter.MyViewDealsHolder>() {

    private var mPreferencesManager: PreferencesManager? = null

    companion object {
        private val TAG = HotelDealsAdapter::class.java.simpleName
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewDealsHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.hotel_home_deals_view, parent, false)
        mPreferencesManager = PreferencesManager.instance(mContext)
        return MyViewDealsHolder(view)
    }


    // Inner, so bind can call the adapter's dealsDetailsClick, which uses mContext.
    inner class MyViewDealsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(list: LstDealsPromo) {
            itemView.hotels_deals_avaliable_discount!!.text = list.dealsHubName
            itemView.hotels_deals_coupon_code_dis_text!!.text = list.dealsHubDescription


            // The listener is set again on each bind, so a recycled row opens the sheet inside its
            // own view.
            itemView.recent_item_layout.setOnClickListener {
                dealsDetailsClick(itemView)
            }


        }


    }

    override fun onBindViewHolder(holder: MyViewDealsHolder, position: Int) {

        holder.bind(mDealsBeenList[position])
    }

    // The sheet is made visible before the up_from_bottom animation starts, so the animation runs
    // on a shown view. The two overlay layouts are also made visible, and the close icon is tinted
    // with txt_color from the app resources.
    fun dealsDetailsClick(itemView: View) {
        val footerLayout = itemView.findViewById<RelativeLayout>(R.id.detail_bottom_sheet)
        val slideUp = AnimationUtils.loadAnimation(mContext, R.anim.up_from_bottom)
        footerLayout.visibility = View.VISIBLE
        footerLayout.startAnimation(slideUp)
        itemView.findViewById<RelativeLayout>(R.id.recent_item_layout).visibility = View.VISIBLE
        itemView.findViewById<RelativeLayout>(R.id.deals_transparent_rlyout).visibility = View.VISIBLE
        itemView.findViewById<ImageView>(R.id.close_deals).setColorFilter(mContext.resources.getColor(R.color.txt_color))

    }

    // At most one row, so only the first deal in the list is ever bound and shown.
    override fun getItemCount(): Int {
        return if (mDealsBeenList.isEmpty()) 0 else 1
    }

}
