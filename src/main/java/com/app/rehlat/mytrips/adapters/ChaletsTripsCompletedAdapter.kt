/*
 * Turns each completed chalet booking into a row. onCreateViewHolder inflates the data-bound
 * layout. onBindViewHolder sets the bean on the binding, then fills the date, city, image, name,
 * stay dates, guests and status views by hand, using Arabic fields when the language is ar. A tap
 * reports the bound index to the row callback, so the list must not change size unless the adapter
 * is notified.
 */
package com.app.rehlat.mytrips.adapters

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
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
 * Binds completed chalet bookings into item_trips_chalets_recyclerview rows. The list is only read
 * by index and never changed here; the activity is held but not used, a row's tap goes to the row callback.
 */
class ChaletsTripsCompletedAdapter(
    private val mContext: Context,
    private val mActivity: Activity,
    private val myTripsBeanList: List<MyTripsBean>,
    private val mTripRowCallBack: CallBackUtils.TripRowCallBack
) :
    RecyclerView.Adapter<ChaletsTripsCompletedAdapter.MyHotelViewHolder>() {

    /**
     * Fetched once from the first parent's context and reused for every later row.
     */
    private var layoutInflater: LayoutInflater? = null

    companion object {
        /**
         * Tag for the holder's creation log; it is built from HotelsUpcomingTripsAdapter's class
         * name, so those log lines appear under that name.
         */
        private val TAG = HotelsUpcomingTripsAdapter::class.java.simpleName
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHotelViewHolder {
        if (layoutInflater == null) {
            layoutInflater =
                parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        }

        // attachToParent is false because RecyclerView adds the row itself; the cast to the
        // generated binding holds only while this layout id is inflated.
        val itemTripBinding = DataBindingUtil.inflate<ViewDataBinding>(
            layoutInflater!!,
            R.layout.item_trips_chalets_recyclerview,
            parent,
            false
        ) as ItemTripsChaletsRecyclerviewBinding

        return MyHotelViewHolder(itemTripBinding)
    }

    override fun onBindViewHolder(holder: MyHotelViewHolder, position: Int) {
        val myTripsBean = myTripsBeanList[position]
        holder.setTripsBinding(myTripsBean)
        val myDate =
            Constants.getParseFormattoStringLocale(
                myTripsBean.createdOn,
                "yyyy-MM-dd'T'HH:mm:ss",
                "d MMM, yyyy"
            )
        // The creation date, shown as day, short month, comma and year, is prefixed with a space.
        holder.tripsBinding.chaletJourneyMonthYear.setText(" " + myDate)

        // Both branches below overwrite this value, so the row shows the city field for the
        // current language.
        var cityName = mContext.getString(R.string.no_address_found)
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            cityName = myTripsBean.cityNameAr
        } else {
            cityName = myTripsBean.cityNameEn
        }
        holder.tripsBinding.tripChaletLocationname.setText(cityName)
        // A null or empty URL skips the loader and sets the default mipmap at once; otherwise the
        // same default is passed to the loader as well.
        if (myTripsBean.imageUrl != null && myTripsBean.imageUrl.length > 0) {
            AppUtils.glideImageLoadMethod(
                mContext,
                myTripsBean.imageUrl,
                holder.tripsBinding.tripsChaletImageview,
                R.mipmap.hotel_image_default
            )
        } else {
            holder.tripsBinding.tripsChaletImageview.setImageResource(R.mipmap.hotel_image_default)
        }

        // Check-in and check-out use the same input pattern as the creation date but add the
        // weekday; they are joined later with a spaced dash.
        val checkMYINDateDepartd =
            Constants.getParseFormattoStringLocale(
                myTripsBean.checkInDate,
                "yyyy-MM-dd'T'HH:mm:ss",
                "EEE, dd MMM yyyy"
            )

        val checkOUTDateDepartd =
            Constants.getParseFormattoStringLocale(
                myTripsBean.checkOutDate,
                "yyyy-MM-dd'T'HH:mm:ss",
                "EEE, dd MMM yyyy"
            )


        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            holder.tripsBinding.tripsChaletName.setText(myTripsBean.chaletNameAr)
        } else {
            holder.tripsBinding.tripsChaletName.setText(myTripsBean.chaletName)
        }
        holder.tripsBinding.dates.setText(checkMYINDateDepartd + " - " + checkOUTDateDepartd)

        // Only a guest count that parses to 0 hides the label. An empty string skips parseInt and
        // still shows the label with no number, and non-integer text makes parseInt throw. For
        // example, "3" shows 3 followed by the guests string.
        if (myTripsBean.guest.length > 0 && Integer.parseInt(myTripsBean.guest) == 0) {
            holder.tripsBinding.guest.setVisibility(View.GONE)
        } else {
            holder.tripsBinding.guest.setVisibility(View.VISIBLE)
            holder.tripsBinding.guest.setText(myTripsBean.guest + " " + mContext.getString(R.string.guests))
        }

        holder.tripsBinding.chaletTripRowLlyt.let { }
        holder.tripsBinding.tripChaletStatus.setText(myTripsBean.currentStatus)
        // The listener reports the position captured at this bind, so the callback gets the index
        // the row had when it was last bound.
        holder.tripsBinding.chaletTripRowLlyt.setOnClickListener {
            // The redirection path is assembled here but not used
            StringBuilder(mContext.getString(R.string.chalet_stage_base_url))
            val redirectionUrlStr = StringBuilder()
            redirectionUrlStr.append(LocaleHelper.getLanguage(mContext).lowercase())
                .append('/')
            myTripsBean.bookingId
            // the row hands the tap to the trips list, which opens the booking's details
            mTripRowCallBack.getRowItem(position)
        }
    }

    override fun getItemCount(): Int {
        return myTripsBeanList.size
    }

    /**
     * Wraps the generated binding. Init runs once per created holder, not per bind, so the debug
     * line counts the holders RecyclerView makes.
     */
    inner class MyHotelViewHolder(val tripsBinding: ItemTripsChaletsRecyclerviewBinding) :
        RecyclerView.ViewHolder(
            tripsBinding.root
        ) {
        init {
            DebugUtil.debugMessage(TAG, "----------MyViewHolderMyViewHolder--->>>")
        }

        fun setTripsBinding(myTripsBean: MyTripsBean) {
            tripsBinding.mytripsbean = myTripsBean
        }
    }
}
