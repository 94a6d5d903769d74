package com.app.rehlat.hotels.hotelDetails

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import com.app.rehlat.R
import com.app.rehlat.common.analytics.FirebaseConstants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights.utils.ShellLoadingLayout
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.common.utils.HotelWebengageEventsTracking
import com.app.rehlat.hotels.hotelDetails.view.HotelDetailsView
import com.app.rehlat.hotels.hotelSRP.dto.Hotel
import org.json.JSONObject

public class HotelDetailsActivity : FragmentActivity(),
		HotelDetailsView, CallBackUtils.HotelsChangeDateCallback {
	
    private var hotel: Hotel? = null
	private var mPreferencesManager: PreferencesManager? = null
	private var mContext: Context? = null
	private var hotelProfilereq: String? = null
	private var hotelProfileJson: JSONObject? = null
	private var reviewShimmerLlyt: LinearLayout? = null

    private var supplierId = ""
    private var hotelCode = ""

    // Builds the hotel profile request from the stored request template and the selected hotel.
    private fun placingProfileApi() {

        // Any exception here, such as a non-numeric hotel code or supplier id or a null hotel, is
        // only printed, and no profile request is sent.
        try {

            // With no stored request template, nothing is built or sent.
            if (hotelProfilereq != null) {
                hotelProfileJson = JSONObject(hotelProfilereq!!)
                // is_tgx falls back to 0 when the hotel or its flag is null.
                hotelProfileJson!!.put("is_tgx", hotel?.is_Tgx ?: 0)
                if (hotelProfileJson != null)
                    // HotelCode is sent as an integer, so a value like "1234" becomes 1234, and a
                    // non-numeric code aborts the whole request.
                    hotelProfileJson!!.put(
                        "HotelCode",
                        Integer.parseInt(hotel?.hotelCode!!)
                    )
                if (hotelProfileJson != null) hotelProfileJson!!.put(
                    "SupHotelCode",
                    hotel?.supHotelcode
                )
                if (hotelProfileJson != null) hotelProfileJson!!.put(
                    "Lang",
                    LocaleHelper.getLanguage(mContext)
                )
                // A non-empty supplier id is sent as a number, otherwise as the raw value.
                if (hotelProfileJson != null) hotelProfileJson!!.put(
                    "SupplierId",
                    if (hotel?.supplierId != null && hotel?.supplierId!!.isNotEmpty()) Integer.parseInt(
                        hotel?.supplierId!!
                    ) else hotel?.supplierId!!
                )

                hotelProfileJson!!.put("MetaSearch", "B2C")
                hotelProfileJson!!.put("Identifier", hotel?.identifier)

                hotelProfileJson!!.put("DomainName", mPreferencesManager!!.getUserSelectedDomainName())

                // SearchKey carries the hotel references only for supplier id "1" when references
                // and supplier are both present; every other case sends an empty string.
                if (hotel!!.hotelRefernces != null && hotel!!.supplier != null && hotel!!.supplierId!!.equals(
                        "1",
                        ignoreCase = true
                    )
                ) {
                    hotelProfileJson!!.put("SearchKey", hotel?.hotelRefernces)
                } else {
                    hotelProfileJson!!.put("SearchKey", "")
                }
                callSearchHotelsProfileApiCall(hotelProfileJson!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showProgress() {
		reviewShimmerLlyt?.visibility = View.VISIBLE
		this.findViewById<ShellLoadingLayout>(R.id.review_shimmer_layout).visibility = View.VISIBLE
		this.findViewById<ShellLoadingLayout>(R.id.abouthotelshimmer).visibility = View.VISIBLE
		// Room selection and the continue footer stay hidden after hideProgress, which only hides
		// the shimmers.
		this.findViewById<AppCompatTextView>(R.id.roomSelected).visibility = View.GONE
		this.findViewById<LinearLayout>(R.id.hotel_details_footer_continue).visibility = View.GONE
	}

    override fun hideProgress() {
		reviewShimmerLlyt?.visibility = View.GONE
		this.findViewById<ShellLoadingLayout>(R.id.review_shimmer_layout).visibility = View.GONE
		this.findViewById<ShellLoadingLayout>(R.id.abouthotelshimmer).visibility = View.GONE
	}

    override fun setErrorResponse(errorString: String) {
		reviewShimmerLlyt?.visibility = View.GONE
		this.findViewById<ShellLoadingLayout>(R.id.review_shimmer_layout).visibility = View.GONE
		this.findViewById<ShellLoadingLayout>(R.id.abouthotelshimmer).visibility = View.GONE
		// A failure while showing the sold-out dialog is ignored so the tech-error event below is
		// still reported.
		try {
			soldOutAlertDialog(FirebaseConstants.PROFILE_SCREEN)
		} catch (e: Exception) {
		}
		val request = this.getString(R.string.api_hotelsProfile)
		HotelWebengageEventsTracking.hotelTechErrorWebengageEvent(request, errorString)
	}
}
