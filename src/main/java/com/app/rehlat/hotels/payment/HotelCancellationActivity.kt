/*
 * Shows the outcome of a hotel cancellation. onCreate reads the hotel details and an optional JSON
 * response from the launching intent, decides success or failure, and passes both to initialize.
 * initialize sets the icon, title and message for that outcome, then the hotel image, name, star
 * rating and address. It then calls datesDisplaying for the stay dates and the guest and room
 * summary, and makes the hotelConfirmBookAgain view cross-fade to the home screen.
 */
package com.app.rehlat.hotels.payment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.app.rehlat.R
import com.app.rehlat.common.ui.RatingBarSvg
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.mytrips.dto.hoteldetails.HotelInfo
import com.app.rehlat.utils.CrossFadeUtils

import java.util.Scanner

import org.json.JSONObject

class HotelCancellationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hotel_cancellation)
        // Nothing is shown if the activity starts without extras, and the hotelInfo extra must
        // then be a HotelInfo or the cast throws.
        if (intent != null && intent.extras != null) {
            val hotelInfo = intent.getSerializableExtra("hotelInfo") as HotelInfo
            val hotelCancelJsonObject: String? = intent.getStringExtra("hotelCancelJsonObject")
            // Success needs booking_status to equal "Booking Cancel Success" ignoring case, so
            // "booking cancel success" passes. Any other status, or no JSON at all, takes the
            // failure layout.
            if (hotelCancelJsonObject!= null){
                val jsonObject = JSONObject(hotelCancelJsonObject)
                initialize(hotelInfo, jsonObject.getString("booking_status").equals("Booking Cancel Success",true))
            }else{
                initialize(hotelInfo, false)
            }
        }

    }
    /**
     * Both outcomes build the message from a shared prefix string, the hotel id and an
     * outcome-specific suffix, e.g. prefix + " 123 " + suffix.
     */
    fun initialize(hotelInfo: HotelInfo, status : Boolean) {
        val activity = this@HotelCancellationActivity
        var cancellationDescription = ""
        var confirmationTitle = ""
        if (status){
            cancellationDescription = getString(R.string.hotel_cancel_success_desc)
            cancellationDescription +=" "+hotelInfo.id +" "+getString(R.string.hotel_cancel_success_desc1)
            confirmationTitle = getString(R.string.hotel_cancelled_successful)
            findViewById<AppCompatImageView>(R.id.hotel_cancel_thankyou_tick_icon).setImageDrawable(AppCompatResources.getDrawable(
                activity, R.drawable.ic_hotel_success
            ))
            (findViewById<View>(R.id.hotel_cancel_thank_you_text) as AppCompatTextView).text = confirmationTitle
            (findViewById<View>(R.id.hotel_cancel_reservation_confirm_text) as AppCompatTextView).text = cancellationDescription

        }else{
            // Only the failure branch replaces the secondary description text; the success branch
            // leaves it as laid out.
            cancellationDescription = getString(R.string.hotel_cancel_success_desc)
            cancellationDescription +=" "+hotelInfo.id +" "+getString(R.string.hotel_cancel_failed_desc)
            confirmationTitle = getString(R.string.hotel_cancelled_failed)
            findViewById<AppCompatImageView>(R.id.hotel_cancel_thankyou_tick_icon).setImageDrawable(AppCompatResources.getDrawable(
                activity, R.drawable.ic_hotel_failed
            ))
            (findViewById<View>(R.id.hotel_cancel_thank_you_text) as AppCompatTextView).text = confirmationTitle
            (findViewById<View>(R.id.hotel_cancel_confirmed_reservation_discription) as AppCompatTextView).text  = getString(R.string.hotel_cancel_failed_desc1)
            (findViewById<View>(R.id.hotel_cancel_reservation_confirm_text) as AppCompatTextView).text = cancellationDescription

        }

        var imageView = findViewById<AppCompatImageView>(R.id.hotel_cancel_imageview)
        // With no image URL the image view keeps its layout content, and the placeholder is not
        // applied.
        if (hotelInfo.imageUrl != null) {
            AppUtils.glideImageLoadMethod(this, hotelInfo.imageUrl, imageView, R.mipmap.hotel_image_default)
        }
        var titleTv = findViewById<AppCompatTextView>(R.id.hotel_name_txt)
        titleTv.text= hotelInfo.name

        val hotelRating = hotelInfo.rating
        // Reads the first number found in the rating text
        val ratingInt: java.util.Scanner = java.util.Scanner(hotelRating).useDelimiter("[^0-9]+")
        var rating = 0
        var dotRating = 0
        // For "3 Stars" both values become 3. If the text has no digits, or the number is outside
        // the Int range, nextInt throws and the bar shows 0.
        try{
            rating = ratingInt.nextInt()
            dotRating = rating
            findViewById<RatingBarSvg>(R.id.hotel_item_ratingbar).rating = dotRating.toFloat()
        } catch (e: Exception) {
            findViewById<RatingBarSvg>(R.id.hotel_item_ratingbar).rating = 0f
        }
        var addressTv = findViewById<CustomFontTextView>(R.id.hotel_address_txt)
        addressTv.text = hotelInfo.location
        datesDisplaying(hotelInfo)
        findViewById<LinearLayout>(R.id.hotelConfirmBookAgain).setOnClickListener { view: View? ->
            CrossFadeUtils.crossFadeAnimation(activity,
                HomeActivity::class.java, null, true, true)
        }

    }
    /**
     * Reformats the yyyyMMdd stay dates into "MMM dd" and "hh a" labels for check-in and
     * check-out, then builds the guest and room summary.
     */
    private fun datesDisplaying(hotelInfo: HotelInfo) {
        var selectedMonth = findViewById<AppCompatTextView>(R.id.selected_month)
        selectedMonth.setText(Constants.getEngRequiredTimeFormatDefaultLocale(hotelInfo.dateFrom, "yyyyMMdd", "MMM dd"))
        var selectedMonthCheckOut = findViewById<AppCompatTextView>(R.id.selected_month_checkout)
        selectedMonthCheckOut.setText(Constants.getEngRequiredTimeFormatDefaultLocale(hotelInfo.dateTo, "yyyyMMdd", "MMM dd"))

        val checkInTV = findViewById<AppCompatTextView>(R.id.checkintimeTextView)
      checkInTV.setText(Constants.getEngRequiredTimeFormatDefaultLocale(hotelInfo.dateFrom, "yyyyMMdd", "hh a"))

        val checkOutTV = findViewById<AppCompatTextView>(R.id.checkouttimeTextView)
       checkOutTV.setText(Constants.getEngRequiredTimeFormatDefaultLocale(hotelInfo.dateTo, "yyyyMMdd", "hh a"))


        val selectedAdultCount =findViewById<AppCompatTextView>(R.id.selected_adult_count)
        var adultCnt = 0
        var childCnt = 0
        // Adults and children are counted case-insensitively only when there are two or more pax
        // entries; other pax types count toward neither.
        if (hotelInfo.hotelPax.size>1){
                for (hotelPax in hotelInfo.hotelPax) {
                    if (hotelPax.paxType.equals("adult", true)) adultCnt++
                    if (hotelPax.paxType.equals("child", true)) childCnt++
                }
        }
        // A single entry counts as one adult whatever its type. An empty list leaves both counts
        // at 0 and uses the singular adult label.
        if (hotelInfo.hotelPax.size ==1) adultCnt = 1
        // Plural labels are used only above 1, e.g. 2 adults and 1 child give the adults label
        // followed by " & 1" and the child label.
        var travellerLabel = AppUtils.formatNumber(adultCnt)+" "+if (adultCnt>1)getString(R.string.adults) else getString(R.string.adult)
        if (childCnt >0){
            travellerLabel +=if (childCnt >1)" & "+AppUtils.formatNumber(childCnt)+"  "+getString(R.string.children) else
                            " & "+AppUtils.formatNumber(childCnt)+"  "+getString(R.string.child)
        }
        // The room count comes from roomList size, not from the pax entries, and follows the in
        // label on a new line.
        travellerLabel +=" "+getString(R.string.`in`) +"\n"+AppUtils.formatNumber(hotelInfo.roomList.size)+" "+getString(R.string.add_rooms)
        selectedAdultCount.setText(travellerLabel)
    }
}
