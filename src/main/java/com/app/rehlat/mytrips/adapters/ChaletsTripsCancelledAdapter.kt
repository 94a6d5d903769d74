/*
 * Binds chalet bookings into RecyclerView rows, one row per MyTripsBean, showing booking date,
 * city, image, chalet name, stay dates, guest count and status. onCreateViewHolder inflates the
 * data-bound chalet row, and onBindViewHolder fills it from the bean at that position. Names and
 * cities switch to their Arabic fields when LocaleHelper reports "ar". Every row gets the same
 * failed-status icon, and a tap passes the row position to the TripRowCallBack.
 */
package com.app.rehlat.mytrips.adapters

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.databinding.ItemTripsChaletsRecyclerviewBinding
import com.app.rehlat.mytrips.dto.MyTripsBean
import com.app.rehlat.utils.DebugUtil

/**
 * Adapter over a fixed caller-supplied list of chalet trips.
 */
class ChaletsTripsCancelledAdapter(
    private val mContext: Context,
    private val mActivity: Activity,
    private val myTripsBeanList: List<MyTripsBean>,
    private val mTripRowCallBack: CallBackUtils.TripRowCallBack
) : RecyclerView.Adapter<ChaletsTripsCancelledAdapter.MyHotelViewHolder>() {
    /**
     * Fetched once from the first parent's context and reused for later rows.
     */
    private var layoutInflater: LayoutInflater? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHotelViewHolder {
        if (layoutInflater == null) {
            layoutInflater =
                parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        }
        return MyHotelViewHolder(
            DataBindingUtil.inflate(
                layoutInflater!!, R.layout.item_trips_chalets_recyclerview,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: MyHotelViewHolder, position: Int) {
        val myTripsBean = myTripsBeanList[position]
        holder.setTripsBinding(myTripsBean)
        // createdOn is reformatted from "yyyy-MM-dd'T'HH:mm:ss" to "d MMM, yyyy" and shown after a
        // leading space.
        val parseFormattoStringLocale = Constants.getParseFormattoStringLocale(
            myTripsBean.createdOn, "yyyy-MM-dd'T'HH:mm:ss",
            "d MMM, yyyy"
        )
        holder.tripsBinding.chaletJourneyMonthYear.text = " $parseFormattoStringLocale"
        mContext.getString(R.string.no_address_found)
        // The city is chosen by language: cityNameAr for "ar" and cityNameEn otherwise.
        var mCityName: String?
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            mCityName = myTripsBean.cityNameAr
        }else{
            mCityName = myTripsBean.cityNameEn

        }
        holder.tripsBinding.tripChaletLocationname.text = mCityName
        // A non-empty URL is loaded through AppUtils with the default mipmap passed in. Otherwise
        // the default is set directly, so recycled rows do not keep an earlier chalet's picture.
        if (myTripsBean.imageUrl != null && myTripsBean.imageUrl.isNotEmpty()) {
            AppUtils.glideImageLoadMethod(
                mContext, myTripsBean.imageUrl,
                holder.tripsBinding.tripsChaletImageview, R.mipmap.hotel_image_default
            )
        } else {
            holder.tripsBinding.tripsChaletImageview.setImageResource(R.mipmap.hotel_image_default)
        }
        // Check-in and check-out use the same pattern and are shown as "check-in - check-out".
        val checkInDate = Constants.getParseFormattoStringLocale(
            myTripsBean.checkInDate, "yyyy-MM-dd'T'HH:mm:ss",
            "EEE, dd MMM yyyy"
        )
        val getCheckOutDate = Constants.getParseFormattoStringLocale(
            myTripsBean.checkOutDate, "yyyy-MM-dd'T'HH:mm:ss",
            "EEE, dd MMM yyyy"
        )
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            holder.tripsBinding.tripsChaletName.text = myTripsBean.chaletNameAr
        } else {
            holder.tripsBinding.tripsChaletName.text = myTripsBean.chaletName
        }
        holder.tripsBinding.dates.text = "$checkInDate - $getCheckOutDate"

        // The guest line is hidden only when guest is non-empty and parses to 0. An empty string
        // takes the else branch and shows just the guests label.
        if (myTripsBean.guest.length > 0 && myTripsBean.guest.toInt() == 0) {
            holder.tripsBinding.guest.visibility = View.GONE
        } else {
            holder.tripsBinding.guest.visibility = View.VISIBLE
            holder.tripsBinding.guest.text = myTripsBean.guest + " " + mContext.getString(R.string.guests)
        }

        // The status text is shown exactly as currentStatus holds it, with no code-to-label
        // mapping.
        holder.tripsBinding.tripChaletStatus.text = myTripsBean.currentStatus
        holder.tripsBinding.chaletTripRowLlyt.setOnClickListener {
            val mUrl = StringBuilder(mContext.getString(R.string.chalet_stage_base_url))
                .append(LocaleHelper.getLanguage(mContext).lowercase()).append('/').append(myTripsBean.bookingId)
            // the row hands the tap to the trips list, which opens the booking's details
            mTripRowCallBack.getRowItem(position)
        }
        // Every row in this adapter shows the failed-status drawable, whatever currentStatus says.
        holder.tripsBinding.statusImg.setImageResource(R.drawable.ic_failed)
    }

    override fun getItemCount(): Int {
        return myTripsBeanList.size
    }

    /**
     * Holds the generated chalet row binding that onBindViewHolder writes to.
     */
    inner class MyHotelViewHolder(val tripsBinding: ItemTripsChaletsRecyclerviewBinding) :
        RecyclerView.ViewHolder(tripsBinding.root) {

        init {
            DebugUtil.debugMessage(TAG, "----------MyViewHolderMyViewHolder--->>>")
        }

        /**
         * Gives the bean to the layout's mytripsbean variable for any expressions bound to it.
         */
        fun setTripsBinding(myTripsBean: MyTripsBean) {
            tripsBinding.mytripsbean = myTripsBean
        }
    }

    companion object {
        private val TAG = HotelsUpcomingTripsAdapter::class.java.simpleName
    }

}
