package com.app.rehlat.hotels.hotelDetails

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.text.HtmlCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import com.app.rehlat.R
import com.app.rehlat.common.analytics.GoogleAnalyticsTracker
import com.app.rehlat.common.ui.RatingBarSvg
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.googletracking.HotelGoogleTracking
import com.app.rehlat.common.utils.sojern.SojernHotelsTracking
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.home.dto.SearchModel
import com.app.rehlat.hotels.hotelDetails.utils.ContentsDialog
import com.app.rehlat.hotels.hotelDetails.view.HotelDetailsView
import com.app.rehlat.hotels.hotelSRP.dto.Hotel
import com.google.gson.Gson
import java.util.Scanner

class HotelDetailsActivity : FragmentActivity(), HotelDetailsView,
    CallBackUtils.HotelsChangeDateCallback {
    private var mPreferencesManager: PreferencesManager? = null
    private var mContext: Context? = null
    private var hotelName: String? = null
    private var hotelRating = 0
    private var markedprice = 0.0
    private var profileHotel: Hotel? = null
    private var isAboutHotel = "No"
    private var hotelAddress: String? = null
    private var googleAnalyticsTracker: GoogleAnalyticsTracker? = null
    private var frameLayoutHeight = 0

    // Fills the hotel details screen: scroll header, check-in/out times, rating, star text,
    // lowest marked price, images, amenities, about text and reviews.
    private fun settingViews(hotel: Hotel) {
        settingRoomsList(hotel)

        findViewById<NestedScrollView>(R.id.nested_scroll_view).isFillViewport = true

        // View.setOnScrollChangeListener needs API 23. On older devices the header keeps the look
        // set by the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Scroll Change Listener
            findViewById<NestedScrollView>(R.id.nested_scroll_view).setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, _ ->

                when {
                    // The header turns white once scrollY is within 200 px of frameLayoutHeight.
                    // With a height of 600, it changes when scrollY passes 400 and turns
                    // transparent again below that.
                    scrollY > frameLayoutHeight - 200 -> {
                        findViewById<RelativeLayout>(R.id.hotelDetailsHeaderBar).setBackgroundColor(
                            getColor(
                                R.color.white
                            )
                        )
                        findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(getColor(R.color.white))
                        findViewById<LinearLayout>(R.id.hotel_details_name_include_layout).visibility =
                            View.VISIBLE
                    }
                    else -> {
                        findViewById<RelativeLayout>(R.id.hotelDetailsHeaderBar).setBackgroundColor(
                            Color.TRANSPARENT
                        )
                        findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(Color.TRANSPARENT)
                        findViewById<LinearLayout>(R.id.hotel_details_name_include_layout).visibility =
                            View.GONE
                    }
                }
            })
        }


        this.hotelName = hotel.hotelName
        mPreferencesManager!!.selectedHotelName = hotelName
        mPreferencesManager!!.selectedCountryTitle = hotel.countryName
        mPreferencesManager!!.branchHotelCode = hotel.hotelCode
        hotelAddress = if (hotel.address != null) {
            hotel.address
        } else {
            ""
        }
        if (hotel.checkInTime != null) {
            findViewById<AppCompatTextView>(R.id.checkintimeTextView).visibility = View.GONE
        } else {
            findViewById<AppCompatTextView>(R.id.checkintimeTextView).visibility = View.GONE
        }
        if (hotel.checkOutTime != null) {
            findViewById<AppCompatTextView>(R.id.checkouttimeTextView).visibility = View.GONE
        } else {
            findViewById<AppCompatTextView>(R.id.checkouttimeTextView).visibility = View.GONE
        }
        var hour = 0
        var meridiem: String
        val checkinTime = StringBuilder()
        if (hotel.checkInTime != null && containsDigit(hotel.checkInTime)) {
            // The Scanner skips leading non-digits and reads the first run of digits as the hour.
            // For example, "2PM" gives 2. The containsDigit check above keeps nextInt from
            // throwing when there are no digits.
            hour = Scanner(hotel.checkInTime!!).useDelimiter("[^0-9]+").nextInt()
            // Splitting on the hour text leaves the suffix in the second element. For example,
            // "2PM" splits into "" and "PM". Any suffix other than "AM" (ignoring case) is shown
            // with the pm string.
            val amPm = hotel.checkInTime!!.split(hour.toString())
            meridiem = amPm[1]
            checkinTime.append(AppUtils.formatDoubleNumber(hour.toLong()))
            meridiem = if (meridiem.equals("AM", ignoreCase = true)) {
                mContext!!.getString(R.string.am)
            } else {
                mContext!!.getString(R.string.pm)
            }
            checkinTime.append(" ").append(meridiem)
        } else {
            // A null or digit-free time is copied as it is. A null here becomes "null", which is
            // cleared below.
            checkinTime.append(hotel.checkInTime)
        }
        val checkouttime = StringBuilder()
        if (hotel.checkOutTime != null && containsDigit(hotel.checkOutTime)) {
            hour = Scanner(hotel.checkOutTime!!).useDelimiter("[^0-9]+").nextInt()
            val get24HrTime: String = AppUtils.formatDoubleNumber(hour.toLong())
            val str = hotel.checkOutTime!!.split(hour.toString())
            meridiem = str[1]
            checkouttime.append(get24HrTime)
            meridiem = if (meridiem.equals("AM", ignoreCase = true)) {
                mContext!!.getString(R.string.am)
            } else {
                mContext!!.getString(R.string.pm)
            }
            checkouttime.append(" ").append(meridiem)
        } else {
            checkouttime.append(hotel.checkOutTime)
        }
        // StringBuilder.append writes the word "null" for a null time. This check blanks the field
        // in that case, and also for any time text that contains "null".
        if (checkinTime.contains("null")) {
            findViewById<TextView>(R.id.txt_checkinvalue).text = ""
        } else {
            findViewById<TextView>(R.id.txt_checkinvalue).text = checkinTime.toString()
        }
        if (checkouttime.contains("null")) {
            findViewById<TextView>(R.id.txt_checkoutvalue).text = ""
        } else {
            findViewById<TextView>(R.id.txt_checkoutvalue).text = checkouttime.toString()
        }
        if (hotel.rating != null) {
            // Only the first run of digits is used as the rating, so "4.5" gives 4. A rating with
            // no digits throws in nextInt and shows 0. A null rating leaves the bar untouched.
            val scanner2 = Scanner(hotel.rating!!).useDelimiter("[^0-9]+")
            hotelRating = 0
            try {
                val rating = scanner2.nextInt().toFloat()
                findViewById<RatingBarSvg>(R.id.simpleRatingBar_svg).setRating(rating)
            } catch (e: Exception) {
                findViewById<RatingBarSvg>(R.id.simpleRatingBar_svg).setRating(0.0f)
            }
        }
        // starRating must be non-null here or this line throws. Its value is cut to a whole
        // number, so 3.5 gives 3, which replaces the "X" in the string.
        findViewById<AppCompatTextView>(R.id.tv_star_rating).text = mContext!!.getString(R.string.star_hotel).replace(
            "X",
            AppUtils.formatNumber(hotel.starRating!!.toDouble().toInt())
        )
        val hotelNameStr: String
        if (hotel.roomsList != null && hotel.roomsList!!.size > 0) {
            if (hotel.roomsList!![0].name != null) {
                // The first room's name, not the hotel name, is what gets passed to Sojern
                // tracking.
                hotelNameStr = hotel.roomsList!![0].name
            } else {
                hotelNameStr = ""
            }
            // Keep the lowest marked price over all rates of all rooms
            for (i in hotel.roomsList!!) {
                for (price in i.rates) {
                    // A marked price of 0.0 counts as unset, so a zero rate is replaced by the
                    // next rate. For rates 120, 95 and 140 the result is 95. The field is not
                    // reset in this method, so a lower value from an earlier call stays.
                    if (markedprice == 0.0) {
                        markedprice = price.markedPrice.toDouble()
                    } else if (markedprice > price.markedPrice.toDouble()) {
                        markedprice = price.markedPrice.toDouble()
                    }
                }
            }
        } else {
            hotelNameStr = ""
        }
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            AppUtils.decimalFormatAmountWithTwoDigits(mContext, markedprice)
            mPreferencesManager!!.displayCurrency
        } else {
            mPreferencesManager!!.displayCurrency
            AppUtils.decimalFormatAmountWithTwoDigits(mContext, markedprice)
        }
        profileHotel = hotel

        //Hotel Images
        settingImages(hotel)

        //Amenities
        settingAmenitisViews(hotel)
        // Saved before the Sojern call, which reads the star rating back from preferences.
        mPreferencesManager!!.selectedHotelStarRating = hotel.starRating
        val sojernTracking = SojernHotelsTracking()
        sojernTracking.hotelProductTracking(
            this,
            hotelNameStr,
            mPreferencesManager!!.selectedHotelStarRating,
            mPreferencesManager!!.selectedHotelPropertyType
        )
        val hotelSearchModelString = mPreferencesManager!!.hotelSearchModel
        if (hotelSearchModelString != null) {
            // Parse errors and missing city or country fields are caught, so the rest of the
            // screen still fills.
            try {
                val hotelSearchModel =
                    Gson().fromJson(hotelSearchModelString, SearchModel::class.java)
                val city: String = hotelSearchModel.cityName!!
                val country: String = hotelSearchModel.countryName!!
                hotelSearchModel.getidentifier()!!
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        try {
            if (hotel.hotelName != null) {
                hotel.hotelName!!
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // INVISIBLE keeps the link's space until a non-empty about text is found.
        findViewById<TextView>(R.id.about_read_more).visibility = View.INVISIBLE
        // Set once a non-empty about text has been shown
        var aboutContentShown = false
        // Arabic uses contents_AR and other languages use contents. Only the first entry with
        // non-empty content is shown, and read-more opens the full list in ContentsDialog.
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            if (hotel.contents_AR != null && hotel.contents_AR!!.size > 0) {
                for (content in hotel.contents_AR!!) {
                    if (content.content == null) continue
                    if (content.content.length > 0) {
                        findViewById<TextView>(R.id.abouthotel_limittextview).text =
                            HtmlCompat.fromHtml(
                                content.content.toString(),
                                HtmlCompat.FROM_HTML_MODE_LEGACY
                            )
                        findViewById<TextView>(R.id.about_read_more).visibility = View.VISIBLE
                        aboutContentShown = true
                        break
                    }
                }
                findViewById<TextView>(R.id.about_read_more).setOnClickListener { v: View? ->
                    isAboutHotel = "Yes"
                    ContentsDialog(mContext!!, hotel)
                }
            }
        } else if (hotel.contents != null && hotel.contents!!.size > 0) {
            for (content in hotel.contents!!) {
                if (content.content == null) continue
                if (content.content.length > 0) {
                    findViewById<TextView>(R.id.abouthotel_limittextview).text = HtmlCompat.fromHtml(
                        content.content.toString(),
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                    findViewById<TextView>(R.id.about_read_more).visibility = View.VISIBLE
                    aboutContentShown = true
                    break
                }
            }
            findViewById<TextView>(R.id.about_read_more).setOnClickListener { v: View? ->
                isAboutHotel = "Yes"
                ContentsDialog(mContext!!, hotel)
            }
        }
        // Sends "No" when the list has entries but none was shown. Otherwise it sends "Yes". A
        // null contents list sends nothing from this block.
        if (hotel.contents != null) {
            if (hotel.contents!!.size > 0 && !aboutContentShown) {
                findViewById<LinearLayout>(R.id.about_hotel_details_layout).visibility =
                    View.GONE
                findViewById<TextView>(R.id.abouthotel_text).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.about_layout).visibility = View.GONE
                findViewById<TextView>(R.id.about_read_more).visibility = View.GONE
                val hotelGoogleTracking = HotelGoogleTracking()
                hotelGoogleTracking.aboutHotelTracking(
                    googleAnalyticsTracker!!,
                    mPreferencesManager!!,
                    "No"
                )
            } else {
                val hotelGoogleTracking = HotelGoogleTracking()
                hotelGoogleTracking.aboutHotelTracking(
                    googleAnalyticsTracker!!,
                    mPreferencesManager!!,
                    "Yes"
                )
            }
        }
        // When contents_AR has entries, this block hides or keeps the about section and returns
        // early. A tracking event from the contents block above may already have been sent for the
        // same screen.
        if (hotel.contents_AR != null && hotel.contents_AR!!.size > 0) {
            if (!aboutContentShown) {
                findViewById<LinearLayout>(R.id.about_hotel_details_layout).visibility =
                    View.GONE
                findViewById<TextView>(R.id.abouthotel_text).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.about_layout).visibility = View.GONE
                findViewById<TextView>(R.id.about_read_more).visibility = View.GONE
                val hotelGoogleTracking = HotelGoogleTracking()
                hotelGoogleTracking.aboutHotelTracking(
                    googleAnalyticsTracker!!,
                    mPreferencesManager!!,
                    "No"
                )
            } else {
                val hotelGoogleTracking = HotelGoogleTracking()
                hotelGoogleTracking.aboutHotelTracking(
                    googleAnalyticsTracker!!,
                    mPreferencesManager!!,
                    "Yes"
                )
            }

            //Individual Reviews
            settingReviews(hotel)
            // Returning here stops settingReviews and the final "Yes" event below from running a
            // second time.
            return
        }
        //about hotel details
        val hotelGoogleTracking = HotelGoogleTracking()
        // Reached only when contents_AR is null or empty.
        hotelGoogleTracking.aboutHotelTracking(googleAnalyticsTracker!!, mPreferencesManager!!, "Yes")

        //Individual Reviews
        settingReviews(hotel)
    }
}
