/*
 * Feeds upcoming chalet bookings into rows. Holders are created from the data-bound layout. Each
 * bind sets the bean on the binding, then writes the creation date, the localized city and chalet
 * name, the image or its default, the stay range, the guest label and the status. Arabic fields
 * are chosen when the current language is ar, compared without regard to case. Taps pass the bound
 * index to the row callback.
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
 * Binds upcoming chalet bookings into the same row layout as the completed list. Rows are read by
 * index, and the activity is kept but not used; a row's tap goes to the row callback.
 */
class ChaletsUpcomingTripsAdapter(
    private val mContext: Context, private val mActivity: Activity,
    private val myTripsBeanList: List<MyTripsBean>,  private val mTripRowCallBack: CallBackUtils.TripRowCallBack
) :
    RecyclerView.Adapter<ChaletsUpcomingTripsAdapter.MyHotelViewHolder>() {

    /**
     * Obtained on the first onCreateViewHolder and kept for the adapter's lifetime.
     */
    private var layoutInflater: LayoutInflater? = null

    companion object {
        private val TAG = ChaletsUpcomingTripsAdapter::class.java.simpleName
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHotelViewHolder {
        if (layoutInflater == null) {
            layoutInflater =
                parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        }

        // Not attached to the parent here, because RecyclerView attaches the row. The result is
        // cast to the binding generated for this one layout.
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
        holder.setTripsbinding(myTripsBean)

        // The creation timestamp is reformatted to day, short month, comma and year, and is shown
        // after a leading space.
        val myDate = Constants.getParseFormattoStringLocale(myTripsBean.createdOn,"yyyy-MM-dd'T'HH:mm:ss","d MMM, yyyy")

        holder.tripsBinding.chaletJourneyMonthYear.setText(" " + myDate)

        // Either branch replaces the no-address default, so that text never ends up on the row.
        var cityName = mContext.getString(R.string.no_address_found)
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            cityName = myTripsBean.cityNameAr
        } else {
            cityName = myTripsBean.cityNameEn
        }
        holder.tripsBinding.tripChaletLocationname.setText(cityName)

        // Loads the URL when it is non-null and non-empty, passing the default mipmap along;
        // otherwise sets that default directly.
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

        // Both stay dates share one output pattern that includes the weekday, so the dates view
        // reads check-in, a spaced dash, then check-out.
        val checkMYINDateDepartd = Constants.getParseFormattoStringLocale(myTripsBean.checkInDate,"yyyy-MM-dd'T'HH:mm:ss","EEE, dd MMM yyyy")
        val checkOUTDateDepartd = Constants.getParseFormattoStringLocale(myTripsBean.checkOutDate,"yyyy-MM-dd'T'HH:mm:ss","EEE, dd MMM yyyy")


        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            holder.tripsBinding.tripsChaletName.setText(myTripsBean.chaletNameAr)
        } else {
            holder.tripsBinding.tripsChaletName.setText(myTripsBean.chaletName)
        }
        holder.tripsBinding.dates.setText(checkMYINDateDepartd + " - " + checkOUTDateDepartd)

        // Hidden only when guest parses to 0. Empty guest text shows just the guests string, and
        // non-numeric text makes parseInt throw.
        if (myTripsBean.guest.length > 0 && Integer.parseInt(myTripsBean.guest) == 0) {
            holder.tripsBinding.guest.setVisibility(View.GONE)
        } else {
            holder.tripsBinding.guest.setVisibility(View.VISIBLE)
            holder.tripsBinding.guest.setText(myTripsBean.guest + " " + mContext.getString(R.string.guests))
        }


        holder.tripsBinding.tripChaletStatus.setText(myTripsBean.currentStatus)
        // position is the bind-time argument, so a tap reports the index this row was bound at.
        holder.tripsBinding.chaletTripRowLlyt.setOnClickListener {
            // The redirection path is assembled here but not used
            StringBuilder(mContext.getString(R.string.chalet_stage_base_url))
            val redirectionUrlStr = StringBuilder()
            redirectionUrlStr.append(LocaleHelper.getLanguage(mContext).lowercase()).append('/')
            myTripsBean.bookingId
            // the row hands the tap to the trips list, which opens the booking's details
            mTripRowCallBack.getRowItem(position)
        }
    }

    override fun getItemCount(): Int {
        return myTripsBeanList.size
    }

    /**
     * Keeps the generated binding for onBindViewHolder. The init log fires once per holder
     * created, not on rebinds.
     */
    inner class MyHotelViewHolder(val tripsBinding: ItemTripsChaletsRecyclerviewBinding) : RecyclerView.ViewHolder(
        tripsBinding.root
    ) {

        init {
            DebugUtil.debugMessage(TAG, "----------MyViewHolderMyViewHolder--->>>")
        }

        fun setTripsbinding(myTripsBean: MyTripsBean) {
            tripsBinding.mytripsbean = myTripsBean
        }
    }
}
