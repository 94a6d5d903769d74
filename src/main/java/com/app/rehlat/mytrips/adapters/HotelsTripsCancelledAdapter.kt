/*
 * Shows a fixed list of MyTripsBean hotel trips as RecyclerView rows built from
 * item_trips_hotels_recyclerview through data binding. onCreateViewHolder inflates each row with a
 * LayoutInflater it caches. onBindViewHolder hands the bean to the binding and then writes the
 * formatted dates, star rating, address, image, name and status straight into the row's views. A
 * tap on a row reports its position through the TripRowCallBack, and the room and guest section is
 * hidden on every row.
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

class HotelsTripsCancelledAdapter(private val mContext: Context, private val mActivity: Activity, private val myTripsBeanList: List<MyTripsBean>, private val mTripRowCallBack: CallBackUtils.TripRowCallBack) : RecyclerView.Adapter<HotelsTripsCancelledAdapter.MyHotelViewHolder>() {

    /**
     * Null until the first onCreateViewHolder call fills it from the parent's context; every later
     * row reuses it.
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
        // attachToRoot is false because RecyclerView adds the row view to its parent itself.
        val binding: ItemTripsHotelsRecyclerviewBinding = DataBindingUtil.inflate(layoutInflater!!, R.layout.item_trips_hotels_recyclerview, parent, false)
        return MyHotelViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MyHotelViewHolder, position: Int) {
        val myTripsBean = myTripsBeanList[position]
        // Sets the binding's mytripsbean variable before the direct view assignments that follow.
        holder.setTripsBinding(myTripsBean)
        val finalDateFormat = myTripsBean.bookingDate

        // The booking, check-in and check-out dates all go through this helper with the dd/MM/yyyy
        // and dd-MMM-yyyy patterns.
        val finalString1 = Constants.getParseFormattoStringLocale(finalDateFormat, "dd/MM/yyyy", "dd-MMM-yyyy")

        holder.tripsBinding.hotelJourneyMonthYear.text = finalString1

        // The first number found in the rating text is used as the star count
        val scanner = Scanner(myTripsBean.rating).useDelimiter("[^0-9]+");
        // Every run of non-digits is a delimiter, so "4 Star" gives 4 and "3.5" gives 3. Empty
        // text, or a digit run too large for an Int, makes nextInt throw. The bar is then set to
        // 0, so a recycled row does not keep the previous trip's stars.
        try {
            val rating = scanner.nextInt()
            holder.tripsBinding.tripsHotelRatingbar.rating = rating.toFloat()
        } catch (exception: Exception) {
            holder.tripsBinding.tripsHotelRatingbar.rating = 0f
        }

        val address: String
        // Null and empty names are treated alike. With both present the country comes first, so
        // country A and city B show as "A, B". With neither present, the no_address_found string
        // is shown.
        if (myTripsBean.countryName != null && myTripsBean.countryName!!.length != 0 && myTripsBean.cityName != null && myTripsBean.cityName!!.length != 0) {
            address = myTripsBean.countryName + ", " + myTripsBean.cityName
        } else if (myTripsBean.countryName != null && myTripsBean.countryName!!.length != 0) {
            address = myTripsBean.countryName!!
        } else if (myTripsBean.cityName != null && myTripsBean.cityName!!.length != 0) {
            address = myTripsBean.cityName!!
        } else {
            address = mContext.getString(R.string.no_address_found)
        }
        holder.tripsBinding.tripHotelLocationname.text = address
        // Without a URL the default image is set directly, so a recycled row never shows an
        // earlier trip's picture.
        if (myTripsBean.imageUrl != null && myTripsBean.imageUrl!!.length != 0) {
            AppUtils.glideImageLoadMethod(mContext, myTripsBean.imageUrl,
                    holder.tripsBinding.tripsHotelImageview, R.mipmap.hotel_image_default)
        } else {
            holder.tripsBinding.tripsHotelImageview.setImageResource(R.mipmap.hotel_image_default)
        }
        val checkInformatedDate = myTripsBean.checkInDate

        val finalallocationovernightcheckinDate = Constants.getParseFormattoStringLocale(checkInformatedDate, "dd/MM/yyyy", "dd-MMM-yyyy")
        holder.tripsBinding.tripsHotelCheckin.text = finalallocationovernightcheckinDate
        holder.tripsBinding.tripsHotelName.text = myTripsBean.name
        val checkOutInformatedDate = myTripsBean.checkOutDate
        val finalovernightcheckinDate = Constants.getParseFormattoStringLocale(checkOutInformatedDate, "dd/MM/yyyy", "dd-MMM-yyyy")
        holder.tripsBinding.tripsHotelCheckout.text = finalovernightcheckinDate
        val hStatusNull = myTripsBean.hStatus
        // hStatus is shown when it has text; a null or empty hStatus falls back to booking_status.
        holder.tripsBinding.tripHotelStatus.text = if (hStatusNull == null || hStatusNull.length == 0) myTripsBean.booking_status else hStatusNull

        // The callback receives the position captured when this row was bound.
        holder.tripsBinding.hotelTripRowLlyt.setOnClickListener { view -> mTripRowCallBack.getRowItem(position) }
        holder.tripsBinding.roomGuestLlyt.visibility = View.GONE
    }

    /**
     * Logs a debug line each time a holder is created. setTripsBinding only assigns the bean to
     * the binding variable.
     */
    inner class MyHotelViewHolder(val tripsBinding: ItemTripsHotelsRecyclerviewBinding) : RecyclerView.ViewHolder(tripsBinding.root) {

        init {
            DebugUtil.debugMessage(TAG, "----------MyViewHolderMyViewHolder--->>>")
        }

        fun setTripsBinding(myTripsBean: MyTripsBean) {
            tripsBinding.mytripsbean = myTripsBean
        }
    }

}
