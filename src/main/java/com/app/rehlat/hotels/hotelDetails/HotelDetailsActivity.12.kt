package com.app.rehlat.hotels.hotelDetails

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentActivity
import com.app.rehlat.R
import com.app.rehlat.common.analytics.GoogleAnalyticsTracker
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.googletracking.HotelGoogleTracking
import com.app.rehlat.flights.utils.ShellLoadingLayout
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.dao.AddOn
import com.app.rehlat.hotels.hotelDetails.model.HotelPropertyFee
import com.app.rehlat.hotels.hotelDetails.model.Rate
import com.app.rehlat.hotels.hotelDetails.view.HotelDetailsView
import com.app.rehlat.hotels.hotelSRP.dto.Hotel
import com.app.rehlat.hotels.utils.HotelExpediaFareDialog
import com.singular.sdk.Singular

class HotelDetailsActivity : FragmentActivity(), HotelDetailsView, CallBackUtils.HotelsChangeDateCallback {
    private var taxesFee = 0.0
    private var totalAmount = 0.0
    private var totalSrpDisc = 0.0

    var googleAnalyticsTracker: GoogleAnalyticsTracker? = null
    var mPreferencesManager: PreferencesManager? = null

    private var hotelPropertyFee: HotelPropertyFee? = null
    private var selectedRateListReq = ArrayList<Rate>()

    private var mContext: Context? = null

    var aminitiesListStr = ""

    private var hotel: Hotel? = null

    var supplierName = "HotelBeds"

    var reviewShimmerLlyt: LinearLayout? = null

    var isAboutHotel =  "No"




    // Sets up the hotel details screen: the shimmer placeholders, the hotel name, address,
    // image and description, and the click handlers for room selection, the fare dialog and
    // the full image view, plus the related analytics events.
    private fun init() {
        val hotelAddress = findViewById<TextView>(R.id.tv_Hotel_Address);
        reviewShimmerLlyt = findViewById(R.id.hotel_srp_shimmer_list_layout)
        val reviewShimmerLayout = findViewById<ShellLoadingLayout>(R.id.review_shimmer_layout)
        reviewShimmerLayout.startShimmerAnimation()
        val idShimmerLayout = findViewById<ShellLoadingLayout>(R.id.abouthotelshimmer)
        idShimmerLayout.startShimmerAnimation()

        // init needs googleAnalyticsTracker, mPreferencesManager and hotel to be non-null before
        // it runs, or these !! calls throw.
        HotelGoogleTracking().hotelSelectedTrackingForSrp(googleAnalyticsTracker!!,mPreferencesManager!!,hotel!!,aminitiesListStr)
        HotelGoogleTracking().hotelProfileHotelSelectedTracking(googleAnalyticsTracker!!,mPreferencesManager!!,hotel!!,aminitiesListStr)

        // Language codes are compared ignoring case, so "AR" also picks the Arabic name.
        if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
            findViewById<AppCompatTextView>(R.id.tv_Hotel_Name).text = hotel?.hotelName_Ar

        } else {
            findViewById<AppCompatTextView>(R.id.tv_Hotel_Name).text = hotel?.hotelName
        }

        if(hotel!!.contents != null && hotel!!.contents!!.size > 0) {
            // Only the first content entry with non-empty text is shown as HTML, and break stops
            // the loop there. If no entry qualifies, isAboutHotel stays "No".
            for (item in hotel!!.contents!!) {
                if (item.content != null && item.content!!.isNotEmpty()) {
                    findViewById<AppCompatTextView>(R.id.tvInfo).text =   HtmlCompat.fromHtml(item.content.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)

                    isAboutHotel = "yes"
                    break
                }
            }
        }

        if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
            findViewById<AppCompatTextView>(R.id.tv_hotel_profile_name).text = hotel?.hotelName_Ar

        } else {
            findViewById<AppCompatTextView>(R.id.tv_hotel_profile_name).text = hotel?.hotelName
        }

        // In Arabic, the address falls back to the English one when address_Ar is null. Languages
        // other than "ar" and "en" show the no-address string instead.
        if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
            if (hotel!!.address_Ar != null) {
                hotelAddress.text = hotel!!.address_Ar!!.replace("\\s", "").trim()
            } else {
                hotelAddress.text = hotel!!.address!!.replace("\\s", "").trim()
            }
        }else if(LocaleHelper.getLanguage(mContext).equals("en", true)) {
            hotelAddress.text = hotel!!.address!!.replace("\\s", "").trim()
        }
        else {
            hotelAddress.text = getString(R.string.no_address_found)
        }
        // The image is loaded only when imageUrl is non-empty. Otherwise the view keeps whatever
        // drawable the layout gives it.
        if (hotel?.imageUrl != null && hotel!!.imageUrl!!.isNotEmpty()) {
            AppUtils.glideImageLoadMethod(mContext, hotel?.imageUrl, findViewById<ImageView>(R.id.home_imageview) , R.mipmap.hotel_image_default)
        }
        userSelectedDateFormatting()
        userSelectedRoomFormatting()

        findViewById<AppCompatTextView>(R.id.hotel_details_continue_room_text).setOnClickListener {
            hidePopup()
            callCheckRatesApi()
            // callCheckRatesApi runs on every tap, but the Singular events fire only when the
            // first room has at least one rate.
            if (hotel!!.roomsList != null && hotel!!.roomsList!!.size>0 && hotel!!.roomsList!![0].rates != null && hotel!!.roomsList!![0].rates.size>0 )
            {
                Singular.event("H_Roomselection",
                    "Language", LocaleHelper.getLanguage(mContext),
                    "H_Currency", mPreferencesManager!!.currencyType,
                    "country", ConfigUtils.getCriteoCountry(mContext),
                    "Hotel_ID", hotel!!.hotelCode,
                    "Hotel_Name", hotel!!.hotelName,
                    "H_City", hotel!!.countryName,
                    "H_RoomType", "",
                    "H_StarRating", hotel!!.rating,
                    "H_CheckinDate", Constants.getParseFormattoStringLocale(mPreferencesManager!!.hotelCheckInDate, "EEE MMM dd HH:mm:ss Z yyyy", "yyyyMMdd"),
                    "H_CheckOutDate", Constants.getParseFormattoStringLocale(mPreferencesManager!!.hotelCheckOutDate, "EEE MMM dd HH:mm:ss Z yyyy", "yyyyMMdd"),
                    "Room_Night", mPreferencesManager!!.hotelTripDuration,
                    "H_RoomCount", mPreferencesManager!!.hotelRoomCount.toString(),
                    "H_TotPax", mPreferencesManager!!.hotelGuestCount.toString(),
                    "H_Childs", mPreferencesManager!!.hotelChildCount.toString(),
                    "H_Adults", mPreferencesManager!!.hotelAdultCount.toString(),
                    "Developer_Identity", mPreferencesManager!!.oneSignalUUID)
                // A second event is sent under a per-domain name, "H_Roomselection_" followed by
                // userSelectedDomainName.
                Singular.event("H_Roomselection_" + mPreferencesManager!!.userSelectedDomainName)
            }
        }

        findViewById<AppCompatTextView>(R.id.hotel_details_hotel_bedsfooter_total_fare_txt).setOnClickListener {
            hotel!!.couponDiscountValue
            hotel!!.couponDiscountValue
            AppUtils.avoidDoubleClickIcon(findViewById<AppCompatTextView>(R.id.hotel_details_hotel_bedsfooter_total_fare_txt))
            // hotelPropertyFee must be set before this footer is tapped, or the !! throws. The
            // dialog gets totalAmount+taxesFee as its total; for example, 100.0 plus 12.5 gives
            // 112.5.
            HotelExpediaFareDialog(mContext, this@HotelDetailsActivity, selectedRateListReq, hotel!!.supplierName, false, false, totalSrpDisc,0.0,taxesFee, totalAmount+taxesFee, false ,0.0, false, true,ArrayList<AddOn>(),hotelPropertyFee!!)
        }


        // Consumes the click without any action
        findViewById<AppCompatTextView>(R.id.roomSelected).setOnClickListener { }

        findViewById<AppCompatImageView>(R.id.home_imageview).setOnClickListener {
            val intent = Intent(mContext, FullImageActivity::class.java)
            // Unlike the address label, no English fallback is used here, so the Arabic extras may
            // be null. The keys "hotelName" and "hotelAdd" must match what FullImageActivity
            // reads.
            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                intent.putExtra("hotelName", hotel!!.hotelName_Ar)
                intent.putExtra("hotelAdd", hotel!!.address_Ar)
            } else {
                intent.putExtra("hotelName", hotel!!.hotelName)
                intent.putExtra("hotelAdd", hotel!!.address)
            }
            startActivity(intent)
        }
    }

}
