package com.app.rehlat.hotels.home.ui.fragments

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackItem
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.io.HttpConnectionManager
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.deals.dto.DealsDetailsBean
import com.app.rehlat.deals.dto.LstDealsPromo
import com.app.rehlat.deals.utils.DealsDetailsUtils
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.home.dto.LocationBean
import com.app.rehlat.hotels.home.dto.Age
import com.app.rehlat.hotels.home.dto.Room
import com.app.rehlat.hotels.home.view.HotelSearchView
import com.app.rehlat.hotels.hotelSRP.dao.HotelSRPDAO
import com.app.rehlat.ui.BaseFragment
import java.util.Calendar
import java.util.Date
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class HotelHomeViewFragment : BaseFragment(), HotelSearchView {
    private var myView: View? = null
    private var httpConnectionManager: HttpConnectionManager? = null
    private var mCallBackItem: CallBackItem? = null
    private var mActivity: Activity? = null
    private var mContext: Context? = null
    private var locationBean: LocationBean? = null
    private var roomsLayout: ConstraintLayout? = null
    private var selectedCity: String? = null
    private var selectedOnWardDate: Date? = null
    private var selectedReturnDate: Date? = null
    private var userComingFromDestination: Boolean = false
    private var journeyType: String? = "RETURN"
    private var checkIndayTextview: TextView? = null
    private var checkInMonthTextview: TextView? = null
    private var checkInWeekTextview: TextView? = null
    private var hotelCheckOutLayout: LinearLayout? = null
    private var checkOutDayTextview: TextView? = null
    private var checkOutMonthTextview: TextView? = null
    private var checkOutWeekTextview: TextView? = null
    private var nightDuration: TextView? = null
    private var roomsCountTextView: TextView? = null
    private var adultsCountTextView: TextView? = null
    private var childCountTextView: TextView? = null
    private var roomAdultChildLayout: LinearLayout? = null
    private var adultsAndChildLayout: LinearLayout? = null
    private var adultsLayout: LinearLayout? = null
    private var recentSearch: TextView? = null
    private var searchEditText: TextView? = null
    private var permissions: ArrayList<String> = ArrayList()
    lateinit var httpFlightDealsDetailsCallBack: CallBackUtils.HttpFlightDealsDetailsCallBack

    /**
     * Rebuilds the room list from a JSON array with one object per saved room. Every key read
     * below must be present, or the room is not added.
     */
    private fun getSelectedRoomList(resultedString: String?): ArrayList<Room> {
        val selectedRoomList = ArrayList<Room>()

        try {
            // Null or empty input gives an empty list without trying to parse.
            if (resultedString != null && resultedString.length > 0) {
                val draftedObject = JSONArray(resultedString)
                val length = draftedObject.length()
                for (k in 0 until length) {
                    val jsonObject1 = draftedObject.getJSONObject(k)
                    val room = Room()
                    val firstChildListAge=ArrayList<Age>()
                    val secondChildListAge=ArrayList<Age>()
                    val thirdChildListAge=ArrayList<Age>()
                    room.firsChildAgeList = firstChildListAge
                    room.secondChildAgeList = secondChildListAge
                    room.thirdChildAgeList = thirdChildListAge
                    // Counts are stored as strings and parsed below. A missing key, a wrong type
                    // or a non-numeric count throws. The catch then returns only the rooms parsed
                    // before that room.
                    val adultCount = jsonObject1.getString("adultCount")
                    val childCount = jsonObject1.getString("childCount")
                    val filledAdultCount = jsonObject1.getString("filledAdultCount")
                    val filledChildCount = jsonObject1.getString("filledChildCount")
                    val isFirstChildFilled = jsonObject1.getBoolean("isFirstChildFilled")
                    val isSecondChildFilled = jsonObject1.getBoolean("isSecondChildFilled")
                    val firstChildAge = jsonObject1.getInt("isFirstChildAge")
                    val secondChilAge = jsonObject1.getInt("isSecondChildAge")

                    room.firstChildAge = firstChildAge
                    room.secondChildAge = secondChilAge
                    room.adultCount = Integer.parseInt(adultCount)
                    // An empty child count leaves the Room's own default in place. Adult counts
                    // get no such check.
                    if (childCount != null && childCount.length != 0) {
                        room.childCount = Integer.parseInt(childCount)
                    }
                    room.filledAdultCount = Integer.parseInt(filledAdultCount)
                    if (filledChildCount != null && filledChildCount.length != 0) {
                        room.filledChildCount = Integer.parseInt(filledChildCount)
                    }

                    room.isFirstChildFilled = isFirstChildFilled
                    room.isSecondChildFilled = isSecondChildFilled

                    // Age options 0..12; the saved age of each child is marked as selected
                    for (j in 0..12) {
                        room.thirdChildAgeList.add(Age(j, false))
                        // Age 0 is never marked as selected, so a saved 0 means no age was picked.
                        // The third child's options are always all unselected.
                        if (j != 0 && j == firstChildAge) {
                            room.firsChildAgeList.add(Age(j, true))
                        } else {
                            room.firsChildAgeList.add(Age(j, false))
                        }
                        if (j != 0 && j == secondChilAge) {
                            room.secondChildAgeList.add(Age(j, true))
                        } else {
                            room.secondChildAgeList.add(Age(j, false))
                        }
                    }
                    selectedRoomList.add(room)

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return selectedRoomList
    }

    /**
     * Needs myView, mContext and mActivity set before it runs, since every lookup below
     * force-unwraps them.
     */
    private fun init() {
        roomsCountTextView = myView!!.findViewById(R.id.roomscount_txt)
        adultsCountTextView = myView!!.findViewById(R.id.adultscount_txt)
        childCountTextView = myView!!.findViewById(R.id.childrencount_txt)
        checkIndayTextview = myView!!.findViewById(R.id.checkindaytextview)
        checkInMonthTextview = myView!!.findViewById(R.id.checkinmonthtextview)
        checkInWeekTextview = myView!!.findViewById(R.id.checkinweektextview)
        hotelCheckOutLayout = myView!!.findViewById(R.id.hotelcheckoutlayout)
        checkOutDayTextview = myView!!.findViewById(R.id.checkoutdaytextview)
        checkOutMonthTextview = myView!!.findViewById(R.id.checkoutmonthtextview)
        checkOutWeekTextview = myView!!.findViewById(R.id.checkoutweektextview)
        roomAdultChildLayout = myView!!.findViewById(R.id.room_adult_childeren_layout)
        adultsAndChildLayout = myView!!.findViewById(R.id.adults_and_child_layout)
        adultsLayout = myView!!.findViewById(R.id.adults_layout)
        recentSearch = myView!!.findViewById(R.id.hotel_recent_search)
        searchEditText = myView!!.findViewById(R.id.searchEditText)
        nightDuration = myView!!.findViewById(R.id.night_duration)
        roomsLayout = myView!!.findViewById(R.id.adult_count_selection_layout)
        val application = mContext!!.applicationContext as Application
        locationBean = application.locationBean
        AppUtils.hideKeyboard(mActivity)
        permissions.add(android.Manifest.permission.ACCESS_FINE_LOCATION)
        permissions.add(android.Manifest.permission.ACCESS_COARSE_LOCATION)

        val hotelSRPDAO = HotelSRPDAO(mContext!!)
        // Stored hotel results are cleared every time this screen initialises, so old results are
        // never shown for a new search.
        hotelSRPDAO.deleteHotelsResultsData()
        val bundle = arguments
        myView!!.findViewById<CustomFontTextView>(R.id.searchHotelEditText).text = mPreferencesManager.getSearchedHotelCountryName()
        myView!!.findViewById<CustomFontTextView>(R.id.searchHotelEditText).setTag( mPreferencesManager.getSearchedHotelCountryName())
        // Opening with a "selectedCity" argument marks the visit as coming from a destination and
        // starts the hotel search right away.
        if (bundle != null) {
            selectedCity = bundle.getString("selectedCity")
            if (selectedCity != null) {
                userComingFromDestination = true
                methodForSearchHotelssApiCall(selectedCity!!)
            }
        }

        // Check-in defaults to the current date and time when none was chosen.
        if (selectedOnWardDate == null) {
            selectedOnWardDate = Date()
        }
        onWardDatesDisplaying(selectedOnWardDate!!)
        // A return date already chosen for a return stay is shown as it is. The early return skips
        // setInitialReturnDate, so that date is not replaced by check-in plus one day.
        if (selectedReturnDate != null &&
                journeyType!!.equals(mContext!!.getString(R.string.return_hd), true)) {
            // Arabic shows the day without a leading zero ("5"). Other languages pad it ("05").
            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                checkOutDayTextview!!.text = Constants.getDatetoString1("d", selectedReturnDate!!)
            } else {
                checkOutDayTextview!!.text = (Constants.getDatetoString1("dd", selectedReturnDate!!))
            }
            // The check-out date is also kept as a yyyyMMdd tag, for example 20240105.
            myView!!.findViewById<LinearLayout>(2131364301).tag = Constants.getDatetoString("yyyyMMdd", selectedReturnDate!!)
            myView!!.findViewById<TextView>(R.id.checkoutmonthtextview).text = (Constants.getDatetoString1("MMM", selectedReturnDate!!))
            myView!!.findViewById<TextView>(R.id.checkoutweektextview).text = (Constants.getDatetoString1("EEE", selectedReturnDate!!))
            getDeals1()
            settingRecentSearches()
            return
        }
        if (selectedReturnDate == null && journeyType!!.equals(mContext!!.getString(R.string.return_hd), true)) {
            setInitialReturnDate()
        }
        getDeals1()
        settingRecentSearches()
    }

    /**
     * Starts DealsAsync only when the application holds a non-empty promo list. Otherwise nothing
     * runs.
     */
    private fun getDeals1() {
        val mApplication = activity?.applicationContext as Application
        if (mApplication.dealsModified != null) {
            if (mApplication.dealsModified.lstDealsPromos != null) {
                val mLstDealsPromos = mApplication.dealsModified.lstDealsPromos
                if (mLstDealsPromos.size > 0) {
                    DealsAsync().execute(mApplication.dealsModified.lstDealsPromos)
                }
            }
        }
    }

    @Throws(JSONException::class)
    private fun getStaticSearchRequest(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("lang", LocaleHelper.getLanguage(mContext))
        jsonObject.put("TokenId", ConfigUtils.getTokenId(mContext))
        jsonObject.put("type", "Android")
        return jsonObject
    }

    /**
     * The default check-out is the day after check-in. Calendar.add rolls over month and year, so
     * 31 Dec becomes 1 Jan of the next year.
     */
    private fun setInitialReturnDate() {
        myView!!.findViewById<TextView>(R.id.checkoutdaytextview).visibility = View.VISIBLE
        checkOutDayTextview!!.text = ("")
        if (checkOutDayTextview!!.text.toString().length == 0) {
            val cal = Calendar.getInstance()
            cal.time = selectedOnWardDate!!
            cal.add(Calendar.DATE, 1)
            val cc = cal.time
            returnDatesDisplaying(cc)
            // The return date is stored after the check-out fields are filled from the same value.
            selectedReturnDate = cal.time
        }
    }


    /**
     * Shows the deal details overlay sliding up from the bottom, and tints the back icon with the
     * text colour.
     */
    private fun dealsDetailsClick() {
        val overlay = myView!!.findViewById(R.id.overlay_deals_top_layout) as RelativeLayout
        val bottomUp: Animation = AnimationUtils.loadAnimation(
                Application.context,
                R.anim.up_from_bottom
        )
        overlay.visibility = View.VISIBLE
        overlay.startAnimation(bottomUp)
        val backImageView = myView!!.findViewById(R.id.backImageView_id_deals_details) as ImageView
        backImageView.setColorFilter(mContext!!.resources.getColor(R.color.txt_color))
    }

    /**
     * The deal's hub URL goes in the "Text" field. Any exception while building or sending is
     * printed, and no request is made.
     */
    private fun dealsByHotelApiCall(lstDealsPromo: LstDealsPromo) {
        try {

            val staticJsonObject = JSONObject()
            staticJsonObject.put("Text", lstDealsPromo.dealsHubURL)
            staticJsonObject.put("lang", LocaleHelper.getLanguage(mContext))
            staticJsonObject.put("TokenId", ConfigUtils.getTokenId(mContext))
            staticJsonObject.put("type", "Android")
            // The lateinit callback must be assigned before this runs, or reading it throws. It is
            // copied onto mCallBackItem so the response reaches it.
            mCallBackItem!!.httpFlightDealsDetailsCallBack = httpFlightDealsDetailsCallBack
            httpConnectionManager!!.postFlightDealsDetailsReuest(mCallBackItem!!.httpFlightDealsDetailsCallBack, staticJsonObject, mContext!!.getString(R.string.api_getallflightdealsdetails),
                    16, "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each field is set only when its key exists and is not JSON null. Absent keys keep the bean's
     * defaults. A parse failure returns the bean filled up to that point.
     */
    private fun parseFlightDeals(jsonObject: JSONObject): DealsDetailsBean {
        val dealsDetailsBean = DealsDetailsBean()
        try {
            if (!jsonObject.isNull("dealPromo")) {
                dealsDetailsBean.dealPromo = jsonObject.getString("dealPromo")
            }
            if (!jsonObject.isNull("apiStatus")) {
                dealsDetailsBean.apiStatus = jsonObject.getString("apiStatus")
            }
            if (!jsonObject.isNull("apiMessage")) {
                dealsDetailsBean.apiMessage = jsonObject.getString("apiMessage")
            }
            if (!jsonObject.isNull("_DealsInfoMobile")) {
                val dealsInfoMobile = jsonObject.getJSONObject("_DealsInfoMobile")
                dealsDetailsBean.dealInfo = DealsDetailsUtils.parseDealInfo(dealsInfoMobile)
            }
            if (!jsonObject.isNull("lstDealsRoutes")) {
                val lstDealsRoutes = jsonObject.getJSONArray("lstDealsRoutes")
                dealsDetailsBean.lstDealsRoutes = DealsDetailsUtils.parseLstDealsRoute(lstDealsRoutes)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return dealsDetailsBean
    }

    /**
     * The deal details screen currently only fills the terms and conditions.
     */
    private fun uIFilling(dealsDetailsBeenList: DealsDetailsBean) {
        displayTermsConditions(dealsDetailsBeenList)
    }

}
