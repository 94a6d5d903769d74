/*
 * Turns a list of MyTripsBean hotel trips into RecyclerView rows of
 * item_trips_hotels_recyclerview. A cached LayoutInflater and DataBindingUtil create each row. On
 * each bind, the bean is first handed to the binding, and then dates, rating, address, image, name
 * and status are written into the views by hand. Row taps are passed back with their position
 * through the TripRowCallBack given to the constructor. The room and guest block stays hidden.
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
import com.app.rehlat.databinding.ItemTripsHotelsRecyclerviewBinding
import com.app.rehlat.mytrips.dto.MyTripsBean
import com.app.rehlat.utils.DebugUtil

import java.util.Scanner

class HotelsTripsCompletedAdapter(private val mContext: Context,
                                  private val mActivity: Activity,
                                  private val myTripsBeanList: List<MyTripsBean>,
                                  private val mTripRowCallBack: CallBackUtils.TripRowCallBack) : RecyclerView.Adapter<HotelsTripsCompletedAdapter.MyHotelViewHolder>() {

    /**
     * Created lazily in onCreateViewHolder from the first parent's context and reused for every
     * row after that.
     */
    private var layoutInflater: LayoutInflater? = null

    companion object {
        private val TAG = HotelsUpcomingTripsAdapter::class.java.getSimpleName()
    }

    override fun getItemCount(): Int {
        return myTripsBeanList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHotelViewHolder {
        if (layoutInflater == null) {
            layoutInflater = parent.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        }
        // The row is inflated without attaching it, because RecyclerView attaches the returned
        // holder's root itself.
        val binding: ItemTripsHotelsRecyclerviewBinding = DataBindingUtil.inflate(layoutInflater!!, R.layout.item_trips_hotels_recyclerview, parent, false)
        return MyHotelViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MyHotelViewHolder, position: Int) {
        val myTripsBean = myTripsBeanList[position]
        holder.setTripsBinding(myTripsBean)

        val finalDateFormat = myTripsBean.bookingDate


        // Booking, check-in and check-out dates all pass through this helper with the same
        // dd/MM/yyyy and dd-MMM-yyyy patterns.
        val finalString1 = Constants.getParseFormattoStringLocale(finalDateFormat, "dd/MM/yyyy", "dd-MMM-yyyy")

        holder.tripsBinding.hotelJourneyMonthYear.text = finalString1

        // The first number found in the rating text is used as the star count
        val scanner = Scanner(myTripsBean.rating).useDelimiter("[^0-9]+");
        // Only the first digit run is read: "5 stars" gives 5, and "2.5" gives 2. Empty text or a
        // number beyond Int range makes nextInt throw, and the bar falls back to 0 so a reused row
        // drops the old rating.
        try {
            val rating = scanner.nextInt()
            holder.tripsBinding.tripsHotelRatingbar.rating = rating.toFloat()
        } catch (exception: Exception) {
            holder.tripsBinding.tripsHotelRatingbar.rating = 0f
        }

        val address: String
        // Both names must be non-null and non-empty to be joined as "country, city". Otherwise
        // whichever one has text is used alone, and with neither the no_address_found string is
        // shown.
        if (!myTripsBean.countryName.isNullOrEmpty() && !myTripsBean.cityName.isNullOrEmpty()) {
            address = myTripsBean.countryName + ", " + myTripsBean.cityName
        } else if (myTripsBean.countryName != null && myTripsBean.countryName!!.length != 0) {
            address = myTripsBean.countryName!!
        } else if (myTripsBean.cityName != null && myTripsBean.cityName!!.length != 0) {
            address = myTripsBean.cityName!!
        } else {
            address = mContext.getString(R.string.no_address_found)
        }
        holder.tripsBinding.tripHotelLocationname.text = address
        // The else branch resets the image to the default so a recycled row never keeps another
        // trip's picture.
        if (myTripsBean.imageUrl != null && myTripsBean.imageUrl!!.length != 0) {
            AppUtils.glideImageLoadMethod(mContext, myTripsBean.imageUrl,
                    holder.tripsBinding.tripsHotelImageview, R.mipmap.hotel_image_default)
        } else {
            holder.tripsBinding.tripsHotelImageview.setImageResource(R.mipmap.hotel_image_default)
        }
        val checkInformatedDate = myTripsBean.checkInDate

        val finalallocationovernightcheckinDate = Constants.getParseFormattoStringLocale(checkInformatedDate, "dd/MM/yyyy", "dd-MMM-yyyy")
        holder.tripsBinding.tripsHotelCheckin.text = finalallocationovernightcheckinDate

        val checkOutInformatedDate = myTripsBean.checkOutDate
        val finalovernightcheckinDate = Constants.getParseFormattoStringLocale(checkOutInformatedDate, "dd/MM/yyyy", "dd-MMM-yyyy")
        holder.tripsBinding.tripsHotelCheckout.text = finalovernightcheckinDate
        holder.tripsBinding.tripsHotelName.text = myTripsBean.name
        val hStatusNull = myTripsBean.hStatus
        // A null or empty hStatus falls back to booking_status; otherwise hStatus is shown.
        holder.tripsBinding.tripHotelStatus.text = if (hStatusNull == null || hStatusNull.length == 0) myTripsBean.booking_status else hStatusNull

        // The listener reports the position captured at bind time to the callback.
        holder.tripsBinding.hotelTripRowLlyt.setOnClickListener { view -> mTripRowCallBack.getRowItem(position) }
        holder.tripsBinding.roomGuestLlyt.visibility = View.GONE


    }

    /**
     * Writes a debug log entry for each holder created; the binding is kept so onBindViewHolder
     * can reach the row's views.
     */
    inner class MyHotelViewHolder(val tripsBinding: ItemTripsHotelsRecyclerviewBinding) : RecyclerView.ViewHolder(tripsBinding.root) {
        init {
            DebugUtil.debugMessage(TAG, "----------MyViewHolderMyViewHolder--->>>")
        }

        fun setTripsBinding(myTripsBean: MyTripsBean) {

            this.tripsBinding.mytripsbean = myTripsBean
        }

    }
}
