/*
 * Renders MyTripsBean hotel trips in RecyclerView rows from item_trips_hotels_recyclerview through
 * data binding. onCreateViewHolder inflates rows with a LayoutInflater it stores on first use.
 * onBindViewHolder sets the bean on the binding and then fills the dates, star rating, address,
 * image, name and status directly. Clicking a row sends its position to the TripRowCallBack passed
 * in by the caller, and the room and guest block is hidden on every row.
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

import java.util.NoSuchElementException
import java.util.Scanner

class HotelsUpcomingTripsAdapter(private val mContext: Context,
                                 private val mActivity: Activity,
                                 private val myTripsBeanList: List<MyTripsBean>,
                                 private val mTripRowCallBack: CallBackUtils.TripRowCallBack) : RecyclerView.Adapter<HotelsUpcomingTripsAdapter.MyHotelViewHolder>() {

    /**
     * Stays null until the first onCreateViewHolder call, which takes it from the parent's
     * context; later rows reuse it.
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
        // attachToRoot is false because RecyclerView adds the row's root view to the parent on its
        // own.
        val binding: ItemTripsHotelsRecyclerviewBinding = DataBindingUtil.inflate(layoutInflater!!, R.layout.item_trips_hotels_recyclerview, parent, false)
        return MyHotelViewHolder(binding)
    }


    override fun onBindViewHolder(holder: MyHotelViewHolder, position: Int) {
        val myTripsBean = myTripsBeanList[position]
        holder.setTripsbinding(myTripsBean)

        var finalDateFormat = myTripsBean.bookingDate

        // Booking, check-in and check-out dates are all converted by this helper with the
        // dd/MM/yyyy and dd-MMM-yyyy patterns.
        val finalString = Constants.getParseFormattoStringLocale(finalDateFormat, "dd/MM/yyyy", "dd-MMM-yyyy")

        holder.tripsBinding.hotelJourneyMonthYear.text = finalString

        // The first number found in the rating text is used as the star count
        try {
            // The delimiter treats each run of non-digits as a separator, so "3 Star" gives 3 and
            // "4.5" gives 4. InputMismatchException, thrown for digits beyond Int range, is a
            // subclass of NoSuchElementException, so that case and empty text both land in the
            // catch and set 0 stars.
            val scanner = Scanner(myTripsBean.rating).useDelimiter("[^0-9]+");
            val rating = scanner.nextInt()
            holder.tripsBinding.tripsHotelRatingbar.rating = rating.toFloat()
        } catch (exception: NoSuchElementException) {
                exception.message
                holder.tripsBinding.tripsHotelRatingbar.rating = 0f
        }


        var address: String

        // Null and empty names count as missing. Both present gives "country, city"; for example,
        // country A and city B show as "A, B". One present shows that one alone, and none shows
        // no_address_found.
        address = if (myTripsBean.countryName != null && myTripsBean.cityName != null && myTripsBean.countryName!!.length > 0 && myTripsBean.cityName!!.length > 0) {
            myTripsBean.countryName + ", " + myTripsBean.cityName
        } else if (myTripsBean.countryName != null && myTripsBean.countryName!!.length > 0) {
            myTripsBean.countryName!!
        } else if (myTripsBean.cityName != null && myTripsBean.cityName!!.length > 0) {
            myTripsBean.cityName!!
        } else {
            mContext.getString(R.string.no_address_found)
        }
        holder.tripsBinding.tripHotelLocationname.text = address
        // With no URL the default image is set explicitly, so a recycled row does not keep an
        // earlier trip's picture.
        if (myTripsBean.imageUrl != null && myTripsBean.imageUrl!!.length > 0) {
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
        // Shows hStatus when it has text; a null or empty value falls back to booking_status.
        holder.tripsBinding.tripHotelStatus.text = if (hStatusNull == null || hStatusNull.length == 0) myTripsBean.booking_status else hStatusNull


        // The click reports the position captured when this row was bound.
        holder.tripsBinding.hotelTripRowLlyt.setOnClickListener { view -> mTripRowCallBack.getRowItem(position) }
        holder.tripsBinding.roomGuestLlyt.visibility = View.GONE


    }


    /**
     * Logs each holder's creation; setTripsbinding only assigns the bean to the binding's
     * mytripsbean variable.
     */
    inner class MyHotelViewHolder(val tripsBinding: ItemTripsHotelsRecyclerviewBinding) : RecyclerView.ViewHolder(tripsBinding.root) {

        init {
            DebugUtil.debugMessage(TAG, "----------MyViewHolderMyViewHolder--->>>")
        }

        fun setTripsbinding(myTripsBean: MyTripsBean) {
            this.tripsBinding.mytripsbean = myTripsBean
        }
    }
}
