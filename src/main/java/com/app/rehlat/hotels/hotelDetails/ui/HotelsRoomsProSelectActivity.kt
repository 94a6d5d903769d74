package com.app.rehlat.hotels.hotelDetails.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.AsyncTask
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.app.rehlat.common.utils.googletracking.HotelGoogleTracking
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.common.utils.HotelConstants
import com.app.rehlat.hotels.common.utils.HotelWebengageEventsTracking
import com.app.rehlat.hotels.home.dto.Room
import com.app.rehlat.hotels.home.dto.SearchModel
import com.app.rehlat.hotels.hotelBookingSummary.ui.HotelBookingSummaryActivity
import com.app.rehlat.hotels.hotelDetails.adapter.HotelCancellationPolicyRecyclerAdapter
import com.app.rehlat.hotels.hotelDetails.adapter.ProRoomTypeItemAdapter
import com.app.rehlat.hotels.hotelDetails.fragments.HotelsRoomsProSelectFragment
import com.app.rehlat.hotels.hotelDetails.model.DeepLinkRoomsList
import com.app.rehlat.hotels.hotelDetails.model.DeeplinkHotelCheckRates
import com.app.rehlat.hotels.hotelDetails.model.DeeplinkRate
import com.app.rehlat.hotels.hotelDetails.model.FilterRoom
import com.app.rehlat.hotels.hotelDetails.model.HotelCheckRates
import com.app.rehlat.hotels.hotelDetails.model.Rate
import com.app.rehlat.hotels.hotelDetails.presenter.HotelDetailsInteractorImpl
import com.app.rehlat.hotels.hotelDetails.presenter.HotelDetailsPresenter
import com.app.rehlat.hotels.hotelDetails.presenter.HotelDetailsPresenterImpl
import com.app.rehlat.hotels.hotelDetails.view.HotelDetailsView
import com.app.rehlat.hotels.hotelSRP.dto.Hotel
import com.app.rehlat.hotels.io.HttpConnectionManager
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.google.gson.Gson
import com.webengage.sdk.android.WebEngage

import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.Scanner

import kotlinx.android.synthetic.main.activity_hotels_rooms_pro_select.*

import org.json.JSONArray
import org.json.JSONObject

class HotelsRoomsProSelectActivity : BaseActivity(), HotelDetailsView {

    /**
     * Built in onCreate with a HotelDetailsInteractorImpl; it reports back into this activity
     * through the HotelDetailsView callbacks below.
     */
    private var hotelDetailsPresenter: HotelDetailsPresenter?=null
    private var roomsProListView: RecyclerView?=null
    private var totalFareTextView: TextView?=null
    /**
     * Built by converToFilterRoom, and only when both the room-type and board-type extras are
     * present; otherwise this list and the board list stay null.
     */
    private var filterRoomtypList:ArrayList<FilterRoom>?=null
    private var filterBoardtypeList:ArrayList<FilterRoom>?=null
    /**
     * Room list held by the Application object, read once in onCreate.
     */
    private var originalSelectedRoomList: ArrayList<Room>? =null
    /**
     * Rate last reported by roomSelectingCountCallback. It stays null until the user picks one,
     * and the continue button refuses to send check-rates while it is null.
     */
    private var selectedRateListReq: Rate?=null
    private var httpConnectionManager: HttpConnectionManager?=null
    private var hotel: Hotel?=null
    /**
     * Parsed from the "hotelprofilereq" extra. The check-rates request and the success handler
     * read Currency, HotelCode, ClientCode, SupplierId, CheckInDate and CheckOutDate with
     * getString, so a missing key throws JSONException.
     */
    private var hotelProfileJson: JSONObject?=null
    /**
     * markedPrice of the rate sent to check-rates, stored just before the request. For example,
     * sent 100.0 and returned 112.5 leads to the fare dialog showing an increase of 12.5 and 112.5
     * payable; a returned 95.0 does not open the fare dialog.
     */
    var finalPrice:Double=0.0
    /**
     * Compared with the returned rate's cancellation-policy count; onResume resets it to 0 each
     * time the screen comes back. For example, a stored 0 against 2 returned policies opens the
     * policy-changed dialog.
     */
    var cancellationPolicySize:Int=0
    /**
     * Intent value, used for the "hotelcode" bundle key and deeplink preference only when
     * hotel.hotelCode is null; supplierId below is the same kind of fallback for the supplier.
     */
    private var hotelCode:String=""
    private var supplierId:String=""
    /**
     * String form of the picked rate's markedPrice, e.g. 150.0 gives "150.0". It is parsed back to
     * a Double for the room-type event and is 0.0 there while it is empty.
     */
    private var rateHotelPrice:String = ""
    /**
     * Filled only when the intent carries "aminitylist"; otherwise it stays empty and is passed as
     * such to the selection tracking.
     */
    private var aminitiesListStr=""
    var mContext: Context? = null
    /**
     * Set from the moment a request is sent until success, error or the offline branch clears it.
     * While it is true, the close button and back press do nothing.
     */
    private var isCheckRateApiCalling:Boolean=false
    /**
     * Sent as part of the room-type event. Each new check-rates request starts it at "No".
     */
    private var cancellYesOrNo="No"
    private var cancellationPolicyTextArr:ArrayList<String> =ArrayList()


    /**
     * Order matters: the presenter, preferences and hotel must all exist before init runs, because
     * init dereferences hotel and the footer reads mPreferencesManager.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.fadein, R.anim.fadeout)
        setContentView(R.layout.activity_hotels_rooms_pro_select)
        mActivity = this@HotelsRoomsProSelectActivity
        mContext = this@HotelsRoomsProSelectActivity
        // Passed as the version argument of every check-rates call made by callCheckRateApiCall.
        version = ConfigUtils.getPythonVersionNumber(this)
        mPreferencesManager = PreferencesManager.instance(mContext)
        hotelDetailsPresenter = HotelDetailsPresenterImpl(this, HotelDetailsInteractorImpl(),mContext!!)
        httpConnectionManager = HttpConnectionManager(this)
        originalSelectedRoomList = (mContext?.getApplicationContext() as Application).getGetAllRooms()

        // Coupon code and discount come from preferences filled by Remote Config; they are used
        // only to build the banner text.
        var couponcode =mPreferencesManager.hotelRemoteConfigCounponCode
        var couponamt = mPreferencesManager.hotelRemoteConfigCounponDiscount
        // Only the results list stores the percentage, when Remote Config offers a coupon; without one the
        // banner keeps its layout text, as on the beds screen.
        try {
            var couponText = AppUtils.formatDoubleNumber(couponamt.toDouble())
            var strCoupon =mContext!!.getString(R.string.srpcoupontxt)+" "+couponcode+" "+mContext!!.getString(R.string.srpcoupontxt1)+" "+couponText+"% "+ mContext!!.getString(R.string.srpcoupontxt2)

            hotelProCouponCode.setText(strCoupon)
        } catch (e: NumberFormatException) {
        }


        // Everything the screen needs comes from intent extras; a missing "hotelobject" or
        // "hotelprofilereq" makes the cast or JSON parse below throw and onCreate fail.
        if (getIntent() != null) {
            val roomTypeListToStr =getIntent().getStringArrayListExtra("roomtypelist")
            val boardTypeListToStr =getIntent().getStringArrayListExtra("boardtypelist")
            val hotelProfileReqStr = getIntent().getStringExtra("hotelprofilereq")
             // getStringExtra returns null for an absent key, and Kotlin's toString() on null
             // yields the text "null" rather than throwing; the same holds for supplierId on the
             // next line.
             hotelCode = getIntent().getStringExtra("hotelcode").toString()
             supplierId = getIntent().getStringExtra("supplierId").toString()
            // getExtras()!! throws when the intent has no extras bundle at all.
            if (intent.getExtras()!!.containsKey("aminitylist"))
                aminitiesListStr = getIntent().getStringExtra("aminitylist").toString()
            hotel = intent.getSerializableExtra("hotelobject") as Hotel
            hotelProfileJson = JSONObject(hotelProfileReqStr)
            // The filter lists are built only when both string lists were passed.
            if (boardTypeListToStr != null && roomTypeListToStr!=null) {
                converToFilterRoom(roomTypeListToStr,boardTypeListToStr)
            }
            roomSelectLayoutHeadingView.setText(hotel?.hotelName)
        }

        init()
        HotelConstants.getRequiredTimeFormat(mPreferencesManager.hotelCheckInDate,"EEE MMM dd HH:mm:ss Z yyyy","dd/MM/yyyy")
        HotelConstants.getRequiredTimeFormat(mPreferencesManager.hotelCheckOutDate,"EEE MMM dd HH:mm:ss Z yyyy","dd/MM/yyyy")

    }


    /**
     * A return from the booking summary can leave checkRatesSoldOutBackNavigation at
     * "bookingsummary". It is switched back to "checkrates" and this screen closes itself as well,
     * which works only when no check-rates request is pending.
     */
    override fun onResume() {
        super.onResume()
        // Resetting here means the policy comparison in setRatesSuccessResponse starts from 0
        // unless something sets the public field after resume.
        cancellationPolicySize =0
        if(mPreferencesManager.checkRatesSoldOutBackNavigation.equals("bookingsummary",true)){
            mPreferencesManager.checkRatesSoldOutBackNavigation = "checkrates"
            onBackPressed()
        }
    }

    /**
     * Wires the list, the footer and the continue button. It must run after hotel is loaded from
     * the intent.
     */
    private fun init() {
        roomsProListView=findViewById(R.id.hotel_selectroom_pro_list)
        // The no-selection view stays visible until the count callback hides it on the first pick.
        hotelBeds_withoutroomSelectionView.visibility=View.VISIBLE
        closeRoomSelectLayout.setOnClickListener {
            // While a check-rates request is pending, the close button is ignored.
            if (!isCheckRateApiCalling)
                finish()
        }

        filtered_tickimg.setColorFilter(Color.parseColor("#ffffff"))

        totalFareTextView = findViewById(R.id.hotels_pro_footer_total_fare_textview)
        val footerFirstInAr = getColoredSpanned(mPreferencesManager.displayCurrency, "#F7274D")
        // The footer starts at an amount of 0.0. The currency is wrapped in a font tag by
        // getColoredSpanned and rendered with HtmlCompat legacy mode.
        totalFareTextView!!.setText(HtmlCompat.fromHtml("$footerFirstInAr ${AppUtils.decimalFormatAmountWithTwoDigits(mContext,0.0)}", HtmlCompat.FROM_HTML_MODE_LEGACY))
        val mLayoutManager = LinearLayoutManager(mActivity)
        roomsProListView!!.layoutManager = mLayoutManager
        // Before the adapter sees the list, the first room is marked expanded (isSlideDown), every
        // room gets the hotel image, and every rate gets its room's name. roomName later travels
        // with the rate into the deeplink JSON. A null roomsList or rates list throws here.
        for (i in 0 until hotel!!.roomsList!!.size) {
            val list = hotel!!.roomsList!![i]
            if (i == 0) {
                hotel!!.roomsList!![i].isSlideDown = true
            }
            list.hotelImageUrl= hotel!!.imageUrl
            for (j in list.rates!!) {
                j.roomName=list.name
            }
        }
        roomsProListView!!.isNestedScrollingEnabled = false
        // The adapter reports picks through roomSelectingCountCallback and policy taps through
        // showingCancellationCallback; both are fields initialised before onCreate runs.
        roomsProListView!!.adapter = ProRoomTypeItemAdapter(mContext!!, hotel!!.roomsList, roomSelectingCountCallback, showingCancellationCallback)
        continue_room_pro_text.setOnClickListener(View.OnClickListener {
            // The continue button is swapped for the progress bar before the request is built, so
            // a second tap is not possible while it is hidden.
            if (selectedRateListReq != null) {
                continue_room_pro_text.visibility=View.GONE
                continue_room_pro_progressbar.visibility=View.VISIBLE
                methodForCheckRatesReqCall(selectedRateListReq!!)
            } else {
                // A duration of 1 equals Toast.LENGTH_LONG.
                Toast.makeText(mContext, mContext?.getString(R.string.please_select_rooms),
                        1).show()
            }})

    }



    /**
     * Builds the check-rates JSON for one rate and records finalPrice, then hands off to
     * callCheckRateApiCall. Resulting shape: Currency, numeric HotelCode and SupplierId,
     * ClientCode, rooms with one rateKey, HotelSearchModel with dates and language, XmlSearchkey,
     * DomainName, Identifier and userEmail.
     */
    private fun methodForCheckRatesReqCall(rateRooms: Rate) {
        // Each request starts with "No"; only the policy-changed branch of the response sets it to
        // "Yes".
        cancellYesOrNo="No"
        HotelGoogleTracking().hotelSelectedTrackingForSelectRoomsPro(googleAnalyticsTracker, mPreferencesManager, hotel!!,aminitiesListStr,rateHotelPrice,rateRooms)
        HotelGoogleTracking().hotelSelectRoominProTracking(googleAnalyticsTracker, mPreferencesManager, rateRooms)
        val checkRateReq = JSONObject()
        checkRateReq.put("Currency", hotelProfileJson!!.getString("Currency"))
        val hotelCodeStr = hotelProfileJson!!.getString("HotelCode")
        // HotelCode and SupplierId are sent as numbers, so Integer.parseInt throws
        // NumberFormatException if the profile holds non-numeric text.
        checkRateReq.put("HotelCode", Integer.parseInt(hotelCodeStr))
        checkRateReq.put("ClientCode", hotelProfileJson!!.getString("ClientCode"))
        val supplierIdStr = hotelProfileJson!!.getString("SupplierId")
        checkRateReq.put("SupplierId", Integer.parseInt(supplierIdStr))
        val roomsReqList = JSONArray()
        // Only one room entry is ever sent. finalPrice is stored here, before the request, so the
        // response can be compared against the price the user saw; a null markedPrice throws.
        run {
            val roomReq = JSONObject()
            roomReq.put("rateKey",rateRooms.rateKey)
            roomsReqList.put(roomReq)
            finalPrice = rateRooms.markedPrice!!
        }
        checkRateReq.put("rooms", roomsReqList)
        val checkInDate = hotelProfileJson?.getString("CheckInDate")
        val checkOutDate = hotelProfileJson!!.getString("CheckOutDate")
        Constants.getRequiredTimeFormat(checkInDate, "yyyy-MM-dd'T'HH:mm:ss","yyyy-MM-dd")
        Constants.getRequiredTimeFormat(checkOutDate, "yyyy-MM-dd'T'HH:mm:ss","yyyy-MM-dd")
        // org.json's isNull is true both for a missing key and for a JSON null, so either case
        // sends an empty Identifier.
        val identifierStr = if (hotelProfileJson?.isNull("Identifier") == false)
            hotelProfileJson?.getString("Identifier")
        else ""
        val hotelSearchModelReq = JSONObject()
        // The dates are sent exactly as stored in the profile JSON.
        hotelSearchModelReq.put("CheckInDate", checkInDate)
        hotelSearchModelReq.put("CheckOutDate", checkOutDate)
        hotelSearchModelReq.put("Lang", mPreferencesManager.language.toLowerCase())
        checkRateReq.put("HotelSearchModel", hotelSearchModelReq)
        // The key is the current time formatted down to milliseconds (17 digits), so two requests
        // get different keys unless sent within the same millisecond.
        checkRateReq.put("XmlSearchkey", Constants.getHotelSearchModelDateToString("yyyyMMddHHmmssSSS", Date()))
        checkRateReq.put("DomainName", mPreferencesManager.userSelectedDomainName)
        checkRateReq.put("Identifier",identifierStr!!)
        // The email is sent only for a logged-in user; otherwise the field is an empty string.
        checkRateReq.put("userEmail", if (mPreferencesManager.userLoginStatus) mPreferencesManager.profileUserMail else "")
        checkRateReq.toString()

        callCheckRateApiCall(checkRateReq)
    }

    /**
     * Sets the pending flag, then either asks the presenter to call the check-rates service or,
     * when offline, undoes the pending state.
     */
    private fun callCheckRateApiCall(checkRateReq: JSONObject) {
        HotelGoogleTracking().startCheckoutTracking(googleAnalyticsTracker,mPreferencesManager, "Yes")
        // The flag is raised before the online check so the close button and back press are
        // blocked from this point on.
        isCheckRateApiCalling = true
        // Offline, no request is made; the flag and button are reset and the network dialog is shown.
        if (AppUtils.isOnline(mContext)) {
            val serviceName: String = getString(R.string.api_hotelCheckRate)
            if (mContext != null) {
                // The presenter reports back through showRatesProgress and then
                // setRatesSuccessResponse or setRatesErrorResponse.
                hotelDetailsPresenter?.callHotelsCheckRates(mContext!!, checkRateReq, httpConnectionManager, serviceName, version)
            }
        } else {
            isCheckRateApiCalling = false
            continue_room_pro_progressbar.visibility=View.GONE
            continue_room_pro_text.visibility=View.VISIBLE
            AppUtils.displayDialog(mContext,
                    getString(R.string.network_msg))
        }
    }

    /**
     * Wraps text in a font tag for HtmlCompat; e.g. ("USD", "#F7274D") gives <font
     * color=#F7274D>USD</font>.
     */
    private fun getColoredSpanned(text: String, color: String): String {
        return "<font color=$color>$text</font>"
    }

    /**
     * Turns each string into a FilterRoom with only type set, keeping input order; empty inputs
     * give empty lists.
     */
    private fun converToFilterRoom(roomtypeList: List<String>, boardtypelist: List<String>) {
        filterRoomtypList = ArrayList()
        filterBoardtypeList = ArrayList()
        for (type in roomtypeList) {
            var filter = FilterRoom()
            filter.type = type
            filterRoomtypList!!.add(filter);
        }
        for (type in boardtypelist) {
            var filter = FilterRoom()
            filter.type = type
            filterBoardtypeList!!.add(filter);
        }
    }

    /**
     * Presenter callback when the request starts. It repeats the pending flag and the
     * button-to-progress swap so the UI stays consistent if the presenter calls it directly.
     */
    override fun showRatesProgress() {
        isCheckRateApiCalling = true
        continue_room_pro_progressbar.visibility=View.VISIBLE
        continue_room_pro_text.visibility=View.GONE
    }

    override fun showProgress() {
    }

    override fun hideProgress() {
    }

    override fun hideRatesProgress() {
    }

    override fun setErrorResponse(errorString: String) {
    }

    /**
     * Any check-rates failure restores the continue button and clears the pending flag before the
     * sold-out dialog opens. The error text is then reported with the service name.
     */
    override fun setRatesErrorResponse(errorString: String) {
        isCheckRateApiCalling = false
        continue_room_pro_progressbar.visibility=View.GONE
        continue_room_pro_text.visibility=View.VISIBLE
        soldOutAlertDialog()
        HotelWebengageEventsTracking.hotelTechErrorWebengageEvent(getString(R.string.api_hotelCheckRate), errorString)
    }

    override fun setSuccessResponse(result: Hotel) {
    }

    /**
     * Only the first room's first rate in the response is read. A null or empty roomsList or rates
     * list throws, and a null markedPrice throws at newPrice.
     */
    override fun setRatesSuccessResponse(result: HotelCheckRates) {
        var priceDifference = 0.0f
        result.toString()
        // A strike-off amount is saved only when oldMarkedPrice is set, non-zero and above
        // markedPrice. For example, old 120.0 and new 100.0 save 20.0f; old 90.0 and new 100.0
        // save 0.0f.
        if(result.roomsList!![0].rates?.get(0)?.oldMarkedPrice !=null && result.roomsList!![0].rates?.get(0)?.oldMarkedPrice!=0.0){
            if ((result.roomsList!![0].rates?.get(0)?.oldMarkedPrice?:0.0) > (result?.roomsList!![0].rates?.get(0)?.markedPrice?:0.0)
            ) priceDifference = ((result.roomsList!![0].rates?.get(0)?.oldMarkedPrice?:0.0) - (result?.roomsList!![0].rates?.get(0)?.markedPrice?:0.0)).toFloat()

        }

        mPreferencesManager.setSearchedHotelStrikeOffPrice(priceDifference)
        val newPrice = result.roomsList!![0].rates!!.get(0).markedPrice!!
        // Number of cancellation policies on the returned rate, or 0 when the list is null;
        // compared below with cancellationPolicySize.
        val oldCancelSize =if (result.roomsList!![0].rates!![0].cancellationPolicies!=null) result.roomsList!![0].rates!![0].cancellationPolicies!!.size else 0
        val roomTypeWebEngage = result.roomsList!![0]
        val roomType = roomTypeWebEngage.name


        // The pending state ends here, before any dialog opens, so the dialogs' back handling and
        // the screen's back press work again.
        continue_room_pro_progressbar.visibility=View.GONE
        isCheckRateApiCalling = false
        continue_room_pro_text.visibility=View.VISIBLE

        // Takes the first run of digits in the rating text. "4 Stars" gives 4 and "4.5" gives 4;
        // text with no digits makes nextInt throw, which gives 0.
        val starcategory = if (hotel?.rating!=null) {
            try {
                Scanner(hotel!!.rating).useDelimiter("[^0-9]+").nextInt()
            } catch (e: Exception) {
                0
            }
        } else 0
        val checkInDate= if (hotelProfileJson!=null) hotelProfileJson!!.getString("CheckInDate") else null
        val checkOutDate = hotelProfileJson!!.getString("CheckOutDate")
        // The response is completed with the dates from the profile JSON and the supplier fields
        // from the list's hotel before it is handed on.
        result.checkIn = checkInDate
        result.checkOut = checkOutDate
        result.supplier= hotel!!.supplier
        result.supplierName= hotel!!.supplierName

        // Every value put in the bundle is also written to the matching deeplink preference. Null
        // hotel fields fall back to "", 0.0 or the intent's hotelCode and supplierId, so both
        // copies always hold the same value.
        val bundle = Bundle()
        if (hotel?.hotelName != null) {
            bundle.putString("hotelname", hotel?.hotelName)
            mPreferencesManager.deeplinkHotelName= hotel?.hotelName
        }


        if (hotel?.address != null) {
            bundle.putString("hoteladdress", hotel?.address)
            mPreferencesManager.deeplinkHotelAddress= hotel?.address
        } else {
            bundle.putString("hoteladdress", "")
            mPreferencesManager.deeplinkHotelAddress=""
        }

        bundle.putInt("category", starcategory)
        mPreferencesManager.deeplinkHotelRating=starcategory

        bundle.putString("hotelcheckin", checkInDate)
        mPreferencesManager.deeplinkHotelCheckinDate=checkInDate

        bundle.putString("hotelcheckout", checkOutDate)
        mPreferencesManager.deeplinkHotelCheckoutDate=checkOutDate

        bundle.putString("hotelcheckintime", hotel!!.checkInTime)
        mPreferencesManager.deeplinkHotelCheckinTime=hotel!!.checkInTime

        bundle.putString("hotelcheckouttime", hotel!!.checkOutTime)
        mPreferencesManager.deeplinkHotelCheckoutTime=hotel!!.checkOutTime

        if (hotel?.imageUrl != null) {
            bundle.putString("hotelimageurl", hotel?.imageUrl)
            mPreferencesManager.deeplinkHotelImageUrl= hotel?.imageUrl
        } else {
            bundle.putString("hotelimageurl", "")
            mPreferencesManager.deeplinkHotelImageUrl=""
        }

        // The deeplink price is the hotel's list price, not the checked rate's price.
        if (hotel?.price != null) {
            bundle.putDouble("hoteltotalprice", hotel?.price!!)
            mPreferencesManager.setDeeplinkHotelPrice(hotel?.price!!.toFloat())
        } else {
            bundle.putDouble("hoteltotalprice", 0.0)
            mPreferencesManager.setDeeplinkHotelPrice(0.0f)
        }

        if (hotel?.supplier != null) {
            bundle.putString("supplierId", hotel?.supplier.toString())
            mPreferencesManager.deeplinkHotelSupplier= hotel?.supplier.toString()
        } else {
            bundle.putString("supplierId", supplierId)
            mPreferencesManager.deeplinkHotelSupplier= supplierId
        }

        if (hotel?.hotelCode != null) {
            bundle.putString("hotelcode", hotel?.hotelCode)
            mPreferencesManager.deeplinkHotelCode= hotel?.hotelCode
        } else {
            bundle.putString("hotelcode", hotelCode)
            mPreferencesManager.deeplinkHotelCode= hotelCode
        }

        // The fare check runs first, so when the price rose and the policy count also changed,
        // only the fare dialog is shown.
        if (newPrice > finalPrice) { // fare went up since the room was selected
            if (cancellationPolicyTextArr.size > 0) {
                var cancelTextStrType = cancellationPolicyTextArr.get(0)
            }
            // With finalPrice 100.0 and newPrice 112.5, the dialog gets (112.5, 12.5). Its no
            // button only closes the dialog and leaves the user on the room list.
            val dialog = fareDifferenceInformationDialog(newPrice, newPrice - finalPrice)
            dialog.findViewById<View>(R.id.no_btn)
                    .setOnClickListener {
                        val contentTable = dialog.findViewById<View>(R.id.content_linearview) as LinearLayout
                        AppUtils.closingDailogAnim(dialog, contentTable, mContext)
                    }
            // Yes proceeds exactly as the unchanged path does: event, category, bundle, JSON task
            // and navigation.
            dialog.findViewById<View>(R.id.yes_btn).setOnClickListener {
                callingRoomtypeWebEngageEvent()
                result.category = hotel?.rating
                bundle.putSerializable("hotelobject", result)
                HotelToJsonAsync(result)!!.execute()
                bundle.putString("hotel_supplier_type", "HotelsPro")
                mPreferencesManager.deeplinkHotelSupplierType= "HotelsPro"
                CrossFadeUtils.crossFadeAnimation(mActivity, HotelBookingSummaryActivity::class.java, bundle, false, false)
            }
        }else if(oldCancelSize!=cancellationPolicySize){ // cancellation policy changed
            if (cancellationPolicyTextArr.size > 0) {
                var cancelTextStrType = cancellationPolicyTextArr.get(0)
            }
            // Set to "Yes" until the next check-rates request, and reported with the room-type
            // event.
            cancellYesOrNo="Yes"
            // The first argument is the returned count and the second is the stored one. For
            // example, 2 returned against 0 stored shows the "updated1" message, and 0 returned
            // against 3 stored shows the "updated" message.
            val dialog = cancellationPolicyInformationDialog(oldCancelSize,cancellationPolicySize)
            dialog.findViewById<View>(R.id.no_btn).setOnClickListener {
                val contentTable = dialog.findViewById<View>(R.id.content_linearview) as LinearLayout
                AppUtils.closingDailogAnim(dialog, contentTable, mContext)
            }
            dialog.findViewById<View>(R.id.yes_btn).setOnClickListener {
                callingRoomtypeWebEngageEvent()
                result.category = hotel?.rating
                bundle.putSerializable("hotelobject", result)
                HotelToJsonAsync(result)!!.execute()
                bundle.putString("hotel_supplier_type", "HotelsPro")
                mPreferencesManager.deeplinkHotelSupplierType= "HotelsPro"
                CrossFadeUtils.crossFadeAnimation(mActivity, HotelBookingSummaryActivity::class.java, bundle, false, false)
            }
        } else { // nothing changed, go straight to the booking summary
            if (cancellationPolicyTextArr.size > 0) {
                var cancelTextStrType = cancellationPolicyTextArr.get(0)
            }
            // The event is sent first because it reads selectedRateListReq and cancellYesOrNo.
            // category is set before the bundle and the JSON task so both carry the rating; the
            // bundle holds the same result object the background task serialises.
            callingRoomtypeWebEngageEvent()
            result.category = hotel?.rating
            bundle.putSerializable("hotelobject", result)
            HotelToJsonAsync(result)!!.execute()
            bundle.putString("hotel_supplier_type", "HotelsPro")
            mPreferencesManager.deeplinkHotelSupplierType= "HotelsPro"
            CrossFadeUtils.crossFadeAnimation(mActivity, HotelBookingSummaryActivity::class.java, bundle, false, false)
        }

    }


    /**
     * Builds and shows the fare-increase dialog, then returns it so the caller can wire the yes
     * and no buttons. Arabic puts each amount before the currency; other languages put the
     * currency first. The increase uses two-digit formatting and the total uses
     * decimalFormatAmount.
     */
    private fun fareDifferenceInformationDialog(finalAmount: Double, difference: Double): Dialog {
        val dialog = Dialog(mContext!!, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.hotel_farediffalert)
        dialog.setCanceledOnTouchOutside(false)
        val dialogWindow = dialog.window
        dialogWindow!!.setLayout(AppUtils.getDeviceWidth(mContext), ViewGroup.LayoutParams.MATCH_PARENT)

        val animation = AnimationUtils.loadAnimation(mContext,
                R.anim.popup_show)
        val contentTable = dialog.findViewById<View>(R.id.content_linearview) as LinearLayout
        contentTable.animation = animation
        (dialog.findViewById<View>(R.id.alert_icon) as ImageView)
                .setImageResource(R.drawable.hotels_fare_alert)
        dialog.findViewById<View>(R.id.no_btn).visibility = View.VISIBLE
        dialog.findViewById<View>(R.id.yes_btn).visibility = View.VISIBLE
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            val amtTxt = (mContext?.getString(R.string.hotels_fare_increased_by))
            val relative_fare = AppUtils.decimalFormatAmountWithTwoDigits(mContext, difference)
            var currencyType = mPreferencesManager.displayCurrency
            var amountFinal = (amtTxt+ " " +relative_fare+" " +currencyType+ " " +mContext?.getString(R.string.amount_payable_as)+" " +AppUtils.decimalFormatAmount(mContext, finalAmount) + " " +mPreferencesManager.displayCurrency)
            (dialog.findViewById<View>(R.id.flight_msg) as TextView).text = amountFinal
        } else {
            val amtTxt = (mContext?.getString(R.string.hotels_fare_increased_by))
            var currencyType = mPreferencesManager.displayCurrency
            val relative_fare = AppUtils.decimalFormatAmountWithTwoDigits(mContext, difference)
            var amountFinal = (amtTxt+" " +currencyType+" "+relative_fare +" " +mContext?.getString(R.string.amount_payable_as)+" " +mPreferencesManager.displayCurrency +" "+AppUtils.decimalFormatAmount(mContext, finalAmount) )
            (dialog.findViewById<View>(R.id.flight_msg) as TextView).text = amountFinal
        }

        // mContext is this activity, so the cast holds. The dialog is not shown once the activity
        // is finishing, but it is still returned and wired.
        if (!(mContext as Activity).isFinishing) {
            dialog.show()
        }
        // Back dismisses the dialog, records a decline, clears pnrStatus and finishes the whole
        // screen. Returning true consumes every key event, so other keys never reach the dialog's
        // default handling.
        dialog.setOnKeyListener { arg0, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss()
                val contentTable = dialog.findViewById<View>(R.id.content_linearview) as LinearLayout
                AppUtils.closingDailogAnim(dialog, contentTable, mContext)
                googleAnalyticsTracker.trackEvent("Flight_Booking Review", "fareincrease_no",
                        "fareincrease_no")
                mPreferencesManager.pnrStatus = false
                finish()
            }
            true
        }
        return dialog
    }
    /**
     * Same layout and back handling as the fare dialog, but the message depends on the counts.
     * With a positive first count that differs from the second, the "updated1" text is used; with
     * 0 against a positive second count, the "updated" text is used; other pairs keep the layout's
     * own text.
     */
    private fun cancellationPolicyInformationDialog(finalAmount: Int,oldSize:Int): Dialog {
        val dialog = Dialog(mContext!!, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.hotel_farediffalert)
        dialog.setCanceledOnTouchOutside(false)
        val dialogWindow = dialog.window
        dialogWindow!!.setLayout(AppUtils.getDeviceWidth(mContext), ViewGroup.LayoutParams.MATCH_PARENT)

        val animation = AnimationUtils.loadAnimation(mContext,
                R.anim.popup_show)
        val contentTable = dialog.findViewById<View>(R.id.content_linearview) as LinearLayout
        contentTable.animation = animation
        (dialog.findViewById<View>(R.id.alert_icon) as ImageView)
                .setImageResource(R.drawable.hotels_fare_alert)
        dialog.findViewById<View>(R.id.no_btn).visibility = View.VISIBLE
        dialog.findViewById<View>(R.id.yes_btn).visibility = View.VISIBLE
        if(finalAmount>0 && finalAmount!=oldSize){
            (dialog.findViewById<View>(R.id.flight_msg) as TextView).text = getString(R.string.cancellationpolicy_updated1)
        }else if(oldSize>0 && finalAmount==0){
            (dialog.findViewById<View>(R.id.flight_msg) as TextView).text = getString(R.string.cancellationpolicy_updated)
        }

        if (!(mContext as Activity).isFinishing) {
            dialog.show()
        }
        dialog.setOnKeyListener { arg0, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss()
                val contentTable = dialog.findViewById<View>(R.id.content_linearview) as LinearLayout
                AppUtils.closingDailogAnim(dialog, contentTable, mContext)
                googleAnalyticsTracker.trackEvent("Flight_Booking Review", "fareincrease_no",
                        "fareincrease_no")
                mPreferencesManager.pnrStatus = false
                finish()
            }
            true
        }
        return dialog
    }


    /**
     * Shows the network-error layout without its heading. errormsg replaces the message only when
     * non-null, and the cancel button only dismisses. The dialog is returned whether or not it was
     * shown.
     */
    fun displayDialog(mContext: Context, errormsg: String?): Dialog {
        val dialog = Dialog(mContext, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.networkerrordialog)
        (dialog.findViewById<TextView>(R.id.heading_textview)).visibility = View.GONE
        if (dialog.isShowing) {
            dialog.dismiss()
        }
        (dialog.findViewById<View>(R.id.btn_cancel)).setOnClickListener { dialog.dismiss() }
        if (errormsg != null) {
            (dialog.findViewById<View>(R.id.connection_error)
                    as TextView).text = errormsg
        }
        if (!dialog.isShowing) {
            if (!(mContext as Activity).isFinishing) {
                dialog.show()
            }
        }
        return dialog
    }

    /**
     * Shown on any check-rates error. It cannot be dismissed by back press or an outside tap, so
     * the user must choose a button.
     */
    private fun soldOutAlertDialog() {
        val dialog = Dialog(mContext!!, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.hotel_farediffalert)

        val dialogWindow = dialog.window
        dialogWindow!!.setLayout(AppUtils.getDeviceWidth(mContext), ViewGroup.LayoutParams.MATCH_PARENT)
        val animation = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
        dialog.setCanceledOnTouchOutside(false)
        val contentTable = dialog.findViewById<View>(R.id.content_linearview) as LinearLayout
        contentTable.animation = animation
        dialog.setCancelable(false)
        (dialog.findViewById<View>(R.id.alert_icon) as ImageView)
                .setImageResource(R.drawable.ic_hotelsoldout)

        (dialog.findViewById<View>(R.id.flight_msg) as TextView).text = mContext?.getString(R.string.hotel_checkrates_soldout)
        if (dialog.isShowing) {
            dialog.dismiss()
        }
        dialog.findViewById<TextView>(R.id.no_btn).setText(getString(R.string.change_your_room_type))
        dialog.findViewById<View>(R.id.no_btn).visibility = View.VISIBLE
        dialog.findViewById<View>(R.id.yes_btn).visibility = View.VISIBLE
        dialog.findViewById<TextView>(R.id.yes_btn).setText(getString(R.string.see_available_properties))
        // Relabelled as "change your room type": it closes only the dialog, leaving the user on
        // this list to pick another rate.
        dialog.findViewById<View>(R.id.no_btn).setOnClickListener {
            AppUtils.closingDailogAnim(dialog, contentTable, mContext)
        }
        // Relabelled as "see available properties": it resets the navigation preference and backs
        // out. The pending flag was already cleared by setRatesErrorResponse, so onBackPressed
        // goes through.
        dialog.findViewById<View>(R.id.yes_btn).setOnClickListener {
            dialog.dismiss()
            mPreferencesManager.checkRatesSoldOutBackNavigation = "checkrates"
            onBackPressed()
        }

        if (!dialog.isShowing) {
            if (!(mContext as Activity).isFinishing) {
                dialog.show()
            }
        }
    }

    /**
     * Back presses are swallowed while a check-rates request is pending. onResume and the sold-out
     * dialog rely on this same check.
     */
    override fun onBackPressed() {
        if (!isCheckRateApiCalling) {
            super.onBackPressed()
        }
    }

    /**
     * Sends the room-type event. It requires selectedRateListReq to be set, which holds because
     * check-rates is only sent after a pick.
     */
    private fun callingRoomtypeWebEngageEvent() {
        var destinationFullName=""
        // The destination is the countryName of the stored search model JSON; a parse failure or
        // null countryName leaves it empty.
        if (mPreferencesManager.hotelSearchModel!=null){
            val hotelSearchReqStr = mPreferencesManager.hotelSearchModel
            try {
                val hotelSearchModelResponse = Gson().fromJson<SearchModel>(hotelSearchReqStr, SearchModel::class.java)
                destinationFullName =hotelSearchModelResponse.countryName!!
            }catch (e: Exception){
                e.printStackTrace()
            }
        }
        val roomtype = selectedRateListReq!!.boardName
        var complementary="No"

        // Breakfast is detected from the picked rate's board name, e.g. "Bed And Breakfast" gives
        // "Yes" and "Room Only" gives "No".
        if(roomtype.lowercase(Locale.ENGLISH).contains("break fast") || roomtype.lowercase(Locale.ENGLISH).contains("breakfast") ){
            complementary="Yes"
        }else{
            complementary="No"
        }

        // "Yes" when the picked rate, not the returned one, has at least one cancellation policy.
        val cancelationpolicy = if (selectedRateListReq!!.cancellationPolicies!=null){
            if (selectedRateListReq!!.cancellationPolicies.size>0){
                "Yes"
            }else{
                "No"
            }
        } else{
            "No"
        }



        // Any exception in this block, such as hotelProfileJson being null, drops the event
        // instead of stopping navigation.
        try {
            var hotelName = ""
            if (hotel != null) {
                hotelName = if (hotel!!.hotelName!=null) hotel!!.hotelName!! else ""
            }

            val city: String = if (!hotelProfileJson!!.isNull("City")) hotelProfileJson!!.getString("City") else ""
            // The price reported is the one shown at selection, not the checked price.
            val price = if (rateHotelPrice.isNotEmpty()) rateHotelPrice.toDouble() else 0.0
            val roomType: String = if (selectedRateListReq != null) selectedRateListReq!!.roomType else ""

            HotelWebengageEventsTracking.roomTypeSelectedWebengageEvent(mPreferencesManager,
                hotelName, city, destinationFullName, price, roomType,cancellYesOrNo ,complementary, cancelationpolicy)
        }catch (e: Exception){
            e.printStackTrace()
        }
    }


    /**
     * Copies a HotelCheckRates field by field into the deeplink classes on a background thread,
     * serialises it with Gson and stores the JSON string in preferences on the main thread. Fields
     * that are not copied keep their defaults in the JSON.
     */
    @SuppressLint("StaticFieldLeak")
    inner class HotelToJsonAsync(val hotel: HotelCheckRates) : AsyncTask<Void, Int, String>() {
        override fun doInBackground(vararg params: Void): String {
            val deepLinkHotelCheckRates = DeeplinkHotelCheckRates()
            deepLinkHotelCheckRates.code = hotel.code
            deepLinkHotelCheckRates.hotelName = hotel.hotelName
            deepLinkHotelCheckRates.address = hotel.address
            deepLinkHotelCheckRates.lat = hotel.lat
            deepLinkHotelCheckRates.lon = hotel.lon
            deepLinkHotelCheckRates.identifier = hotel.identifier
            deepLinkHotelCheckRates.image = hotel.image
            deepLinkHotelCheckRates.area = hotel.area
            deepLinkHotelCheckRates.propertyType = hotel.propertyType
            deepLinkHotelCheckRates.taRating = hotel.taRating
            deepLinkHotelCheckRates.checkIn = hotel.checkIn
            deepLinkHotelCheckRates.checkOut = hotel.checkOut
            deepLinkHotelCheckRates.hotelCode = hotel.hotelCode
            deepLinkHotelCheckRates.categoryName = hotel.categoryName
            deepLinkHotelCheckRates.destinationCode = hotel.destinationCode
            deepLinkHotelCheckRates.destinationName = hotel.destinationName
            deepLinkHotelCheckRates.category = hotel.category
            deepLinkHotelCheckRates.starRating = hotel.starRating
            deepLinkHotelCheckRates.supHotelcode = hotel.supHotelcode
            deepLinkHotelCheckRates.hotelBookingId = hotel.hotelBookingId
            deepLinkHotelCheckRates.supplier = hotel.supplier
            deepLinkHotelCheckRates.supplierName = hotel.supplierName
            deepLinkHotelCheckRates.finalPrice = hotel.finalPrice
            deepLinkHotelCheckRates.hotelRefernces = hotel.hotelRefernces
            deepLinkHotelCheckRates.hotelDiscountRate = hotel.hotelDiscountRate
            deepLinkHotelCheckRates.hotelDiscountType = hotel.hotelDiscountType
            deepLinkHotelCheckRates.hotelCurrency = hotel.hotelCurrency
            deepLinkHotelCheckRates.countryName = hotel.countryName
            deepLinkHotelCheckRates.provisionKey = hotel.provisionKey
            deepLinkHotelCheckRates.cancelletionPolicy = hotel.cancelletionPolicy
            deepLinkHotelCheckRates.promotions = hotel.promotions
            deepLinkHotelCheckRates.amenities = hotel.amenities
            deepLinkHotelCheckRates.contents = hotel.contents
            deepLinkHotelCheckRates.thumbNails = hotel.thumbNails

            val deepLinkRoomsList = ArrayList<DeepLinkRoomsList>()

            // Rooms are copied only when the list is non-null and non-empty; otherwise an empty
            // list is serialised. A room with null rates throws inside doInBackground.
            if (hotel.roomsList != null) {
                if (hotel.roomsList!!.size > 0) {
                    for (roomsList in hotel.roomsList!!) {
                        val deepLinkRoomsLists = DeepLinkRoomsList()
                        deepLinkRoomsLists.code = roomsList.code
                        deepLinkRoomsLists.name = roomsList.name
                        deepLinkRoomsLists.hotelImageUrl = roomsList.hotelImageUrl
                        deepLinkRoomsLists.image = roomsList.image
                        deepLinkRoomsLists.supportedCriteria = roomsList.supportedCriteria
                        deepLinkRoomsLists.isSlideDown = roomsList.isSlideDown
                        val rateList = ArrayList<DeeplinkRate>()
                            for (rates in roomsList.rates!!) {
                                val deepLink = DeeplinkRate()
                                deepLink.rateKey = rates.rateKey
                                deepLink.rateClass = rates.rateClass
                                deepLink.net = rates.net
                                deepLink.isCancellationPolocyClick = rates.isCancellationPolocyClick
                                deepLink.allotment = rates.allotment
                                deepLink.boardCode = rates.boardCode
                                deepLink.boardName = rates.boardName
                                deepLink.adults = rates.adults
                                deepLink.children = rates.children
                                deepLink.childrenAges = rates.childrenAges
                                deepLink.markedPrice = rates.markedPrice
                                deepLink.hp_markedPrice = rates.hp_markedPrice
                                deepLink.oldMarkedPrice = rates.oldMarkedPrice
                                deepLink.isIs_paylater = rates.isIs_paylater
                                deepLink.paylater_deadline = rates.paylater_deadline
                                deepLink.cancellationPolicies = rates.cancellationPolicies
                                deepLink.cancellationPoliciesText = rates.cancellationPoliciesText
                                deepLink.cancellationPoliciesTextAr = rates.cancellationPoliciesTextAr
                                deepLink.offers = rates.offers
                                deepLink.roomNumber = rates.roomNumber
                                deepLink.roomId = rates.roomId
                                deepLink.isRoomNumberAdded = rates.isRoomNumberAdded
                                deepLink.rateIndexId = rates.rateIndexId
                                deepLink.isReadMoreClick = rates.isReadMoreClick
                                deepLink.maxQuauntity = rates.maxQuauntity
                                deepLink.quantity = rates.quantity
                                deepLink.taxesAndFeesAmount = rates.taxesAndFeesAmount
                                deepLink.roomName = rates.roomName
                                deepLink.count = rates.count
                                deepLink.isSelected = rates.isSelected
                                deepLink.roomType = rates.roomType
                                deepLink.code = rates.code
                                deepLink.roomId = rates.roomId
                                rateList.add(deepLink)
                            }


                        deepLinkRoomsLists.rates =rateList

                        deepLinkRoomsList.add(deepLinkRoomsLists)
                    }
                }
            }

            deepLinkHotelCheckRates.roomsList = deepLinkRoomsList
            deepLinkHotelCheckRates.mealsType = hotel.mealsType
            deepLinkHotelCheckRates.rateComments = hotel.rateComments
            deepLinkHotelCheckRates.ta = hotel.ta
            deepLinkHotelCheckRates.checkInTime = hotel.checkInTime
            deepLinkHotelCheckRates.checkOutTime = hotel.checkOutTime

            // Gson serialises the deeplink copy, so the stored JSON follows the deeplink classes'
            // field names.
            val hotelDetailsJsonStr = Gson().toJson(deepLinkHotelCheckRates)
            return hotelDetailsJsonStr
        }

        /**
         * Runs on the main thread after serialisation and saves the JSON as the deeplink
         * check-rate object.
         */
        override fun onPostExecute(hotelJosn: String) {
            super.onPostExecute(hotelJosn)
            mPreferencesManager.setDeeplinkHotelCheckRateJsonJsonObject(hotelJosn)
        }
    }

    /**
     * Called from the adapter through showingCancellationCallback. It sets a fresh adapter with
     * the policy strings, fades in the overlay and slides the inner panel up; tapping the overlay
     * hides both.
     */
    fun showingCancellationDialog(policyList: List<String>) {
        cancellPolocyRecyclerview.layoutManager = LinearLayoutManager(mContext)
        cancellPolocyRecyclerview.setHasFixedSize(false)
        cancellPolocyRecyclerview.adapter = HotelCancellationPolicyRecyclerAdapter(mContext!!, policyList)
        val fadeInAnimation = AnimationUtils.loadAnimation(mContext, R.anim.fadein)
        mainCancellationPolicyLLyt.visibility = View.VISIBLE
        mainCancellationPolicyLLyt.startAnimation(fadeInAnimation)
        val slideUpAnimation = AnimationUtils.loadAnimation(mContext, R.anim.up_from_bottom)
        innerCancellationPolicyLLyt.visibility = View.VISIBLE
        innerCancellationPolicyLLyt.startAnimation(slideUpAnimation)
        mainCancellationPolicyLLyt.setOnClickListener {
            hideCancellationDialogInfo()
        }
    }


    /**
     * Both panels are set to GONE before their exit animations start; the animations still play on
     * the views.
     */
    private fun hideCancellationDialogInfo() {
        innerCancellationPolicyLLyt.visibility = View.GONE
        val upTopDown = AnimationUtils.loadAnimation(mContext, R.anim.slidedown)
        innerCancellationPolicyLLyt.startAnimation(upTopDown)
        mainCancellationPolicyLLyt.visibility = View.GONE
        val fadeInAnimation = AnimationUtils.loadAnimation(mContext, R.anim.fadeout)
        mainCancellationPolicyLLyt.startAnimation(fadeInAnimation)
    }


    /**
     * Adds a single-Rate method to the fragment's list-based callback, so implementers write only
     * roomCount(rate). An empty list makes no call.
     */
    interface RoomProSelectingCountCallback : HotelsRoomsProSelectFragment.RoomSelectingCountCallback {
        fun roomCount(rate: Rate)
        // the list hands on the rates picked; this screen checks the one picked last
        override fun roomCount(rateList: List<Rate>) {
            rateList.lastOrNull()?.let { roomCount(it) }
        }
    }

    /**
     * Handles a pick from the adapter. It shows the footer with the room count from preferences
     * and the rate's price, hides the no-selection view, stores the rate for check-rates and
     * styles the continue button as active. A null markedPrice throws.
     */
    internal var roomSelectingCountCallback: RoomProSelectingCountCallback = object : RoomProSelectingCountCallback {
        override fun roomCount(rate: Rate) {
            totalFareTextView!!.visibility =(View.VISIBLE)
            findViewById<TextView>(R.id.hotels_pro_footer_pricefornights_textview).visibility=View.VISIBLE
            val roomCount: Double? = mPreferencesManager.hotelRoomCount.toDouble()
            var youhaveselectedTxt= getString(R.string.room_selected) +" "+AppUtils.formatDoubleNumber((roomCount!!))
            findViewById<TextView>(R.id.hotels_pro_footer_pricefornights_textview).setText(youhaveselectedTxt)
            hotelBeds_withoutroomSelectionView.visibility=View.GONE
            // Arabic shows the amount before the currency; other languages show the currency
            // first, e.g. "USD 150.00" if the two-digit format yields "150.00".
            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                totalFareTextView!!.text =AppUtils.decimalFormatAmountWithTwoDigits(mContext,rate.markedPrice!!) +" "+ mPreferencesManager!!.displayCurrency
            }else {
                totalFareTextView!!.text =  mPreferencesManager!!.displayCurrency + " "+ AppUtils.decimalFormatAmountWithTwoDigits(mContext,rate.markedPrice!!.toDouble())
            }
            // These two fields are what methodForCheckRatesReqCall and the room-type event later
            // read.
            selectedRateListReq = rate
            rateHotelPrice = rate.markedPrice.toString()
            WebEngage.get().analytics().screenNavigated(WebEngageConstantKeys.ScreenNavigatedKeys.HOTELS_CHECKRATES)
            continue_pro_layout.setBackgroundResource(R.drawable.login_bg_solid_border)
            continue_room_pro_text.setClickable(true)
            FireBaseAnalyticsTracker(mActivity).trackCurrentScreen("Hotel Select Room_Pro")

        }
    }


    interface HotelsProNotifichangeCallback {
        fun hotelsProNotifichangeListener(parentPostition:Int)
    }

    /**
     * Forwards the adapter's request for a rate's policy list to showingCancellationDialog.
     */
    private val showingCancellationCallback: CallBackUtils.ShowingCancellationCallback = object : CallBackUtils.ShowingCancellationCallback {
        override fun showingCancellationPolicyDialog(policyList: List<String>) {
            showingCancellationDialog(policyList)
        }
    }


}
