/*
 * Feeds a ViewPager with one card per hotel trip in the given list, each card being an inflated
 * data-binding layout bound to its MyTripsBean. instantiateItem inflates and attaches the card,
 * then the private init fills the date, rating, address, image, check-in, check-out, name and
 * status views and wires a row click that hands the page position back through viewPagerCallBack.
 * destroyItem detaches the same root view and isViewFromObject matches pages by it, so the root
 * returned by instantiateItem is the key object for each page. Each page asks for 85% of the pager
 * width, so neighbouring cards show at the edges.
 */
package com.app.rehlat.freshdesk.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.PagerAdapter

import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.databinding.SupportItemTripsHotelsRecyclerviewBinding
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.mytrips.dto.MyTripsBean

import java.util.ArrayList
import java.util.NoSuchElementException
import java.util.Scanner

class HotelsSupportTripsPagerAdapter(
    val context: Context?,
    myTripsList: ArrayList<MyTripsBean>,
    viewPagerCallBack: CallBackUtils.ViewPagerCallBack
) : PagerAdapter() {
    private var mContext: Context? = context
    private var layoutInflater: LayoutInflater? = null
    private var mMyTripsList = ArrayList<MyTripsBean>()
    private var mPreferencesManager: PreferencesManager? = null
    var viewPagerCallBack: CallBackUtils.ViewPagerCallBack

    /**
     * The list is assigned as passed, not copied, so getCount and the cards follow later changes
     * to that same list, though the pager only picks them up after notifyDataSetChanged.
     */
    init {
        mMyTripsList = myTripsList
        this.viewPagerCallBack = viewPagerCallBack
        mPreferencesManager = PreferencesManager.instance(context)
        // instantiateItem dereferences this inflater with !!, so it depends on the context given
        // here.
        layoutInflater =
            mContext?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    override fun isViewFromObject(view: View, mobject: Any): Boolean {

        // The object compared is the root returned by instantiateItem; that root must be a
        // LinearLayout, or this cast and the one in destroyItem throw ClassCastException.
        return view == mobject as LinearLayout
    }

    override fun getCount(): Int {
        return mMyTripsList.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val supportTripsHotelsAdapterBinding =
            DataBindingUtil.inflate<SupportItemTripsHotelsRecyclerviewBinding>(
                layoutInflater!!,
                R.layout.support_item_trips_hotels_recyclerview,
                container,
                false
            )
        // position indexes mMyTripsList directly, which holds because getCount reports that list's
        // size.
        val myTripsBean = mMyTripsList[position]
        supportTripsHotelsAdapterBinding!!.mytripsbean = myTripsBean
        // PagerAdapter expects instantiateItem to attach the page itself, since inflate was called
        // with attachToRoot false.
        container.addView(supportTripsHotelsAdapterBinding.root)
        init(position, supportTripsHotelsAdapterBinding)
        return supportTripsHotelsAdapterBinding.getRoot()
    }

    override fun destroyItem(container: ViewGroup, position: Int, mobject: Any) {
        container.removeView(mobject as LinearLayout)


    }

    private fun init(
        position: Int,
        supportTripsHotelsAdapterBinding: SupportItemTripsHotelsRecyclerviewBinding
    ) {
        val myBookings = mMyTripsList[position]
        var journeyDate: String? = myBookings.bookingDate
        // The booking date goes through the Constants helper with the patterns dd/MM/yyyy and
        // dd-MMM-yyyy, and the result replaces the raw value; check-in and check-out below use the
        // same conversion.
        journeyDate = Constants.getParseFormattoStringLocale(
            journeyDate,
            "dd/MM/yyyy",
            "dd-MMM-yyyy"
        )

        supportTripsHotelsAdapterBinding.hotelJourneyMonthYear.setText(journeyDate)
        try {
            //get rating
            if (myBookings.rating != null) {
                // The delimiter skips every run of non-digits, so nextInt reads the first run of
                // digits: "4 Star" gives 4 and "3.5" gives 3. With no digits nextInt throws
                // NoSuchElementException, caught below, and the bar keeps its layout default.
                val ratingHotel = Scanner(myBookings.rating).useDelimiter("[^0-9]+").nextInt()
                supportTripsHotelsAdapterBinding.tripsHotelRatingbar.setRating(ratingHotel.toFloat())
            } else {
                supportTripsHotelsAdapterBinding.tripsHotelRatingbar.setRating(0f)
            }
        } catch (e: NoSuchElementException) {
            e.message
        }
        //Get Address
        var fullAddress = mContext!!.getString(R.string.no_address_found)
        val tempCountryName = myBookings.countryName
        val tempCity = myBookings.cityName
        // With both names non-null the text is "country, city" even if one is empty; otherwise the
        // first non-empty one is used, so country "A" with city null gives "A", and with neither
        // the no_address_found string stays.
        if (tempCountryName != null && tempCity != null) {
            fullAddress = tempCountryName + ", " + tempCity
        } else {
            if (tempCountryName != null && tempCountryName.length > 0) {
                fullAddress = tempCountryName
            } else if (tempCity != null && tempCity.length > 0) {
                fullAddress = tempCity
            }
        }
        supportTripsHotelsAdapterBinding.tripHotelLocationname.setText(fullAddress)

        //Get Hotel Images
        val image_url = myBookings.imageUrl
        // A null or empty URL sets the default image directly; otherwise the same default drawable
        // is handed to the loader along with the URL.
        if (image_url != null && image_url!!.length > 0) {
            AppUtils.glideImageLoadMethod(
                mContext,
                image_url,
                supportTripsHotelsAdapterBinding.tripsHotelImageview,
                R.mipmap.hotel_image_default
            )
        } else {
            supportTripsHotelsAdapterBinding.tripsHotelImageview.setImageResource(R.mipmap.hotel_image_default)
        }


        //Check-in date
        var checkinDate: String? = myBookings.checkInDate
        checkinDate = Constants.getParseFormattoStringLocale(
            checkinDate,
            "dd/MM/yyyy",
            "dd-MMM-yyyy"
        )
        supportTripsHotelsAdapterBinding.tripsHotelCheckin.setText(checkinDate)

        // Hotel name
        supportTripsHotelsAdapterBinding.tripsHotelName.setText(myBookings.name)

        // Checkout date
        var checkoutDate: String? = myBookings.checkOutDate
        checkoutDate = Constants.getParseFormattoStringLocale(
            checkoutDate,
            "dd/MM/yyyy",
            "dd-MMM-yyyy"
        )
        supportTripsHotelsAdapterBinding.tripsHotelCheckout.setText(checkoutDate)
        // Status
        supportTripsHotelsAdapterBinding.tripHotelStatus.setText(myBookings.hStatus)

        // hide layout
        supportTripsHotelsAdapterBinding.roomGuestLlyt.setVisibility(View.GONE)


        //Hotel Support item Row
        supportTripsHotelsAdapterBinding.hotelTripRowLlyt.setOnClickListener {

            // The position captured when the page was instantiated is what the callback receives.
            viewPagerCallBack.viewPagerCallback(position)
        }

    }


    override fun getPageWidth(position: Int): Float {
        // The value is a fraction of the pager width, so each page takes 85% of it.
        return 0.85f
    }
}
