package com.app.rehlat.hotels.hotelDetails

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.app.rehlat.R
import com.app.rehlat.common.analytics.GoogleAnalyticsTracker
import com.app.rehlat.common.analytics.HotelsFirebaseAnalyticsTracker
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.googletracking.HotelGoogleTracking
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.home.dto.Age
import com.app.rehlat.hotels.home.dto.Room
import com.app.rehlat.hotels.hotelDetails.adapter.ReviewPagerAdapter
import com.app.rehlat.hotels.hotelDetails.model.Review
import com.app.rehlat.hotels.hotelDetails.view.HotelDetailsView
import com.app.rehlat.hotels.hotelSRP.dto.Hotel
import com.google.gson.Gson
import java.util.Timer
import java.util.TimerTask
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class HotelDetailsActivity : FragmentActivity(), HotelDetailsView, CallBackUtils.HotelsChangeDateCallback {

    private var hdImagesHotel: Hotel? = null

    private var googleAnalyticsTracker: GoogleAnalyticsTracker? = null
    private var mPreferencesManager: PreferencesManager? = null
    private var mActivity: Activity? = null
    private var mContext: Context? = null
    private var hotelProfileJson: JSONObject? = null
    private var timer: Timer? = Timer()
    private var timerTask: TimerTask? = null
    private val handler = Handler()
    private var isRefreshDialogOpen = false
    private var selectRoomSelected = false
    private var isSoldOut = false
    private var isAboutHotel = "No"
    private var isAmenities = "No"
    private var isEditPax = "No"
    private var isEditDates = "No"
    private var srpResponseTime = ""
    private var diff: Long = 0
    private var supplierName = "HotelBeds"
    private var srpBasePrice = ""
    private var srpCouponName = ""
    private var srpCouponDisc = ""

    private fun prefStoreHotelSelection(bundle: Bundle) {
        val boardTypeStr = Gson().toJson(bundle.getStringArrayList("boardtypelist"))

        val roomTypeStr = Gson().toJson(bundle.getStringArrayList("roomtypelist"))

        mPreferencesManager?.storeStringValue("aminitylist", bundle.getString("aminitylist"))
        mPreferencesManager?.storeStringValue("hotelcode", bundle.getString("hotelcode"))
        mPreferencesManager?.storeStringValue("supplierId", bundle.getString("supplierId"))
        mPreferencesManager?.storeStringValue(
            "hotelprofilereq",
            bundle.getString("hotelprofilereq")
        )
        mPreferencesManager?.storeStringValue("roomtypelist", roomTypeStr)
        mPreferencesManager?.storeStringValue("boardtypelist", boardTypeStr)
    }

    private fun selectRoomFirebaseEventCalling(hotel: Hotel, selectedType: String) {
        // diff is in milliseconds, and integer division truncates, so 1999 ms is reported as 1.
        val timeDifferenceInSecs = diff / 1000
        val numReviews = hotel.ta?.reviews?.size
        // "Yes" only when at least one review exists. A null ta or a null reviews list counts as
        // "No".
        val tripReviews = if (numReviews != null && numReviews > 0) {
            "Yes"
        } else {
            "No"
        }
        val hotelsProStr = if (isSoldOut) {
            "Yes"
        } else {
            "No"
        }
        // Any supplier name without "HotelsPro" (case-insensitive) is reported as HotelBeds, and
        // so is a null one.
        var supplierId = if (hotel.supplierName?.contains("HotelsPro", true) == true) {
            "HotelsPro"
        } else {
            "HotelBeds"
        }
        var roomsPrice = 0.0
        hotel.roomsList?.forEach { it ->
            it.rates.forEach { rate ->
                val mrkAmt = rate.markedPrice.toDouble()
                // Keeps the lowest marked price across all rates of all rooms. 0.0 means nothing
                // has been seen yet, so with rates 120, 95 and 110 the result is 95. With no rooms
                // or rates it stays 0.0 and is reported as "0.0".
                roomsPrice = if(roomsPrice == 0.0){
                    mrkAmt;
                }else{
                    if(roomsPrice > mrkAmt){
                        mrkAmt
                    }else{
                        roomsPrice
                    }
                }
            }
        }
        // These !! throw unless mActivity, mPreferencesManager and mContext are set before this
        // runs.
        HotelsFirebaseAnalyticsTracker(mActivity!!).hotelProfileScreen(
            mPreferencesManager!!, mContext!!,
            hotel.hotelName,
            hotel.hotelCode,
            timeDifferenceInSecs.toString(),
            hotel.area,
            hotel.countryName,
            srpBasePrice,
            roomsPrice.toString(),
            tripReviews,
            srpResponseTime,
            selectedType,
            hotelsProStr,
            supplierId,
            isAboutHotel,
            isAmenities,
            isEditPax,
            isEditDates,
            selectRoomSelected,
            srpCouponName,
            srpCouponDisc
        )
    }

    private fun settingImages(hotel: Hotel) {
        hdImagesHotel = hotel
        var imagesCount: TextView = findViewById(R.id.imagescounts_txt)
        val imageList: MutableList<String>? = hotel.biggerImage

        imageList?.let {
            if (imageList.size > 0) {
                imagesCount.text =
                    " + " + AppUtils.formatNumber(imageList.size) + "  " + getString(R.string.of)
            }
        }
    }

/* Render Hotel reviews and rating */
    @SuppressLint("SetTextI18n")
    private fun settingReviews(hotelList: Hotel) {
        // A null ta, rating, rating value or review count throws here. The catch below then stops
        // rendering, and any views already set keep their new values.
        try {
            val reviewList = hotelList.ta?.reviews
            if (reviewList != null && reviewList.size > 0) {
                findViewById<AppCompatTextView>(R.id.reviewsRatingbar).text =
                    "${hotelList.ta!!.rating!!.rating!!.toFloat()}/5"
                findViewById<TextView>(R.id.reviewsCount).text =
                    AppUtils.formatDoubleNumber(hotelList.ta!!.rating!!.numOfReviews!!.toInt()) + " " + getString(
                        R.string.reviews
                    )

                // Binding all the reviews data into the viewpager
                findViewById<ViewPager>(R.id.review_viewpager).adapter =
                    ReviewPagerAdapter(mContext, reviewList as ArrayList<Review>)

                findViewById<AppCompatTextView>(R.id.readAllReviews).visibility = View.VISIBLE
                HotelGoogleTracking().tripAdviserReviewTracking(
                    googleAnalyticsTracker!!,
                    mPreferencesManager!!,
                    "Yes"
                )

                // here we are clicking and going to web view of all the reviews
                findViewById<AppCompatTextView>(R.id.readAllReviews).setOnClickListener {
                    // Only the first review's link is opened for the full reviews page.
                    if (hotelList.ta?.reviews!![0].reviewInfoUrl != null) {
                        AppUtils.launchWebView(
                            mContext,
                            hotelList.ta?.reviews!![0].reviewInfoUrl
                        )
                    }
                }
            } else {
                findViewById<LinearLayout>(R.id.reviews_layout).visibility = View.GONE
                HotelGoogleTracking().tripAdviserReviewTracking(
                    googleAnalyticsTracker!!,
                    mPreferencesManager!!,
                    "No"
                )
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    private fun containsDigit(s: String?): Boolean {
        // A null or empty string counts as having no digit.
        if (s != null && s.isNotEmpty()) {
            for (c in s.toCharArray()) {
                if (Character.isDigit(c)) {
                    return true
                }
            }
        }
        return false
    }

    fun displayDialog(mContext: Context, errormsg: String?): Dialog {
        val dialog = Dialog(mContext, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.networkerrordialog)
        if (dialog.isShowing) dialog.dismiss()

        dialog.findViewById<View>(R.id.networkerror_gotit).setOnClickListener {
            dialog.dismiss()
            // Dismissing also finishes the activity, so this error dialog ends the screen.
            finish()
        }
        val errorMsgTv = dialog.findViewById<TextView>(R.id.textView2)
        if (errormsg != null) {
            errorMsgTv.text = errormsg
        }
        // The cast requires mContext to be an Activity. Showing a dialog on a finishing activity
        // fails with a bad window token.
        if (!dialog.isShowing && !(mContext as Activity).isFinishing) {
            dialog.show()
        }
        return dialog
    }

    @Throws(JSONException::class)
    private fun getSelectedRoomList(selectedRoomsJsonArray: String?): ArrayList<Room> {
        val arrayList = ArrayList<Room>()

        // Parse json data from string to get selected rooms information
        if (selectedRoomsJsonArray?.isNotEmpty() == true) {
            val jsonArray = JSONArray(selectedRoomsJsonArray)

            val size = jsonArray.length()

            for (i in 0..(size - 1)) {
                val selectedJson = jsonArray.getJSONObject(i)

                val room = Room()
                room.firsChildAgeList = ArrayList()
                room.secondChildAgeList = ArrayList()
                room.thirdChildAgeList = ArrayList()

                // adultCount and filledAdultCount must parse as ints, or a NumberFormatException
                // is thrown. An empty childCount or filledChildCount keeps the Room default.
                val adultCountStr = selectedJson.getString("adultCount")
                val childCountStr = selectedJson.getString("childCount")

                val filledAdultCountStr =
                    selectedJson.getString("filledAdultCount")
                val filledChildCountStr =
                    selectedJson.getString("filledChildCount")

                val isFirstChildFilled =
                    selectedJson.getBoolean("isFirstChildFilled")
                val isSecondChildFilled =
                    selectedJson.getBoolean("isSecondChildFilled")

                val isFirstChildAge =
                    selectedJson.getInt("isFirstChildAge")
                val isSecondChildAge =
                    selectedJson.getInt("isSecondChildAge")

                room.firstChildAge = isFirstChildAge
                room.secondChildAge = isSecondChildAge

                room.adultCount = adultCountStr.toInt()
                if (childCountStr.isNotEmpty())
                    room.childCount = childCountStr.toInt()
                room.filledAdultCount = filledAdultCountStr.toInt()
                if (filledChildCountStr.isNotEmpty())
                    room.filledChildCount = filledChildCountStr.toInt()
                room.isFirstChildFilled = isFirstChildFilled
                room.isSecondChildFilled = isSecondChildFilled

                // Builds 13 entries per list, one for each age from 0 to 12. Age 0 is never
                // marked, so a stored age of 0 selects nothing. For example, isFirstChildAge 5
                // marks only entry 5 in the first list. The third list is always left unmarked.
                for (pos in 0..12) {
                    room.thirdChildAgeList.add(Age(pos, false))

                    if (pos != 0 && pos == isFirstChildAge) {
                        room.firsChildAgeList.add(Age(pos, true))
                    } else {
                        room.firsChildAgeList.add(Age(pos, false))
                    }

                    if (pos != 0 && pos == isSecondChildAge) {
                        room.secondChildAgeList.add(Age(pos, true))
                    } else {
                        room.secondChildAgeList.add(Age(pos, false))
                    }
                }

                arrayList.add(room)
            }
        }
        return arrayList
    }

    private fun startTimer() {
        try {
            // A Timer is recreated only when the field is null. Scheduling on a cancelled Timer
            // throws IllegalStateException, which the catch below swallows.
            if (timer == null) {
                timer = Timer()
            }
            // A TimerTask can be scheduled only once, so a fresh task is built before every
            // schedule call.
            initializeTimerTask()
            // schedule the timer, after the first 30 mins the TimerTask will run every 30 mins
            timer?.schedule(
                timerTask,
                1800000L,
                1800000L
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initializeTimerTask() {
        try {
            timerTask = object : TimerTask() {
                override fun run() {
                    // run() executes on the Timer's background thread. Posting to the handler
                    // moves the dialog work to the looper thread the activity created the handler
                    // on.
                    handler.post {
                        // This flag stops repeated ticks from stacking dialogs while one is open.
                        // Only the refresh button resets it.
                        if (!isRefreshDialogOpen) {
                            isRefreshDialogOpen = true
                            refreshingAlertDialog()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // if the session is timed-out then show this dialog
    private fun refreshingAlertDialog() {
        val dialog = Dialog(mContext!!, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.hotel_farediffalert)

        dialog.window!!.setLayout(
            AppUtils.getDeviceWidth(mContext),
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        val animation = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)

        // The dialog cannot be cancelled, so the refresh button is its only exit. That button
        // needs hotelProfileJson to be non-null.
        dialog.setCanceledOnTouchOutside(false)
        val linearLayout = dialog.findViewById<LinearLayout>(R.id.hf_alertLin)
        linearLayout.animation = animation

        dialog.setCancelable(false)

        val hfImageView = dialog.findViewById<ImageView>(R.id.hf_imageView)
        hfImageView.setImageResource(R.drawable.ic_timeout_alert)
        val amendsearchtext = dialog.findViewById<TextView>(R.id.amendsearchtxt)
        amendsearchtext.text = mContext?.getString(R.string.session_time_out)

        if (dialog.isShowing) dialog.dismiss()
        dialog.findViewById<TextView>(2131365382).text = getString(R.string.refresh)

        dialog.findViewById<View>(2131365382).setOnClickListener {
            isRefreshDialogOpen = false

            callSearchHotelsProfileApiCall(hotelProfileJson!!)
            // The profile request is started before the closing animation runs.
            AppUtils.closingDailogAnim(dialog, linearLayout, mContext)
        }

        dialog.findViewById<View>(R.id.textView3).visibility = View.GONE
        if (!dialog.isShowing && !(mContext as Activity).isFinishing) {
            dialog.show()
        }
    }

}
