package com.app.rehlat.flights2.ui.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.app.rehlat.R
import com.app.rehlat.common.analytics.GoogleAnalyticsTracker
import com.app.rehlat.common.callbacks.CallBackItem
import com.app.rehlat.common.io.HttpConnectionManager
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.googletracking.FlightGoogleTracking
import com.app.rehlat.eprofile.presenters.travellers.TravellerInteractorImpl
import com.app.rehlat.eprofile.presenters.travellers.TravellerPresenter
import com.app.rehlat.eprofile.presenters.travellers.TravellerPresenterImpl
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.presenters.contactinfo.ContactInfoInteractorImpl
import com.app.rehlat.flights.presenters.contactinfo.ContactInfoPresenter
import com.app.rehlat.flights.presenters.contactinfo.ContactInfoPresenterImpl
import com.app.rehlat.flights.utils.phone.Country
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights2.callback.AddTravellerCallback
import com.app.rehlat.flights2.callback.TravellerInterface
import com.app.rehlat.flights2.dialog.AddTravellerDialog
import com.app.rehlat.flights2.dialog.FareSingleSrpDialog
import com.app.rehlat.flights2.dto.AddOnsSelected
import com.app.rehlat.flights2.viewmodel.SingleSrpViewModel
import com.app.rehlat.home.viewmodels.HomeScreenViewModel
import com.app.rehlat.pricealerts.dto.SearchObject
import com.google.gson.Gson
import kotlinx.android.synthetic.main.fragment_multipax_traveller.view.*
import org.json.JSONObject

class MultiPaxPnrFragment : Fragment(), ContactInfoView,
    TravellerInterface, AddTravellerCallback, TravellerView {

    private var mFlightsBeans: QuotaFareFlightSpecificResultBean? = null
    private var passportStatusAfterPnrCreation = false

    private var adultBeanList = ArrayList<AdultBean>()
    private var childBeanList = ArrayList<AdultBean>()
    private var infantBeanList = ArrayList<AdultBean>()
    private var totalBeanList = ArrayList<AdultBean>()

    private var mCountrys: ArrayList<Country>? = null
    private var isPassportStatus = false
    private var isWithIDs = false
    private var loggedin = 2
    private var additionalBg = "";

    private var madaBinSeriesList: MutableList<String>? = null
    private var samsungPayStatus: String? = null

    private var passPortDisplayStatusType = ""

    private var prevPnrId = "0"
    private var prevPaymentGateWayBean: List<PaymentGateWayBean>? = null
    private var prevPnr: String? = null
    private var prevJsonObject: JSONObject? = null
    private var prevPnrCreateObject: JSONObject? = null
    private var mview: View? = null
    private var mContext: Context? = null
    private var mActivity: Activity? = null

    private var addOnsSelected: AddOnsSelected? = null
    private var itinaryChangeFee: Double = 0.0
    private var cancellationFee: Double = 0.0
    private var flightGoogleTracking: FlightGoogleTracking? = null
    private var secretKey = ""
    private var contactInfoPresenter: ContactInfoPresenter? = null
    private var travellerPresenter: TravellerPresenter? = null
    private var searchObject= SearchObject()
    private var addOnString: String = ""

    /**
     * Displays fragment view
     *
     * @param inflater           layout xml to view
     * @param container          view group
     * @param savedInstanceState saved state
     * @return fragment view
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mview = inflater.inflate(R.layout.fragment_multipax_traveller, container, false)
        mActivity = activity
        mContext = mActivity
        // activity!! throws if the fragment is not attached to an activity.
        val configuration = activity!!.resources.configuration
        adjustFontScale(configuration)
        // Copies the earlier PNR details from the Application object into fields. Later changes
        // made there are not seen by this fragment.
        prevPnrCreateObject = (mContext!!.applicationContext as Application).pnrObject
        prevJsonObject = (mActivity!!.applicationContext as Application).prevJsonObject
        prevPaymentGateWayBean =
            (mActivity!!.applicationContext as Application).prevPaymentGateWayBean
        addOnString =
            (mContext!!.applicationContext as Application).addonString
        prevPnr = (mContext!!.applicationContext as Application).prevPnr
        prevPnrId = (mContext!!.applicationContext as Application).prevPnrId
        mPreferencesManager = PreferencesManager.instance(mContext)
        // Gson returns null for a null or empty stored search string, and the non-null
        // searchObject property cannot hold it, so a saved search must exist before this screen
        // opens.
        searchObject = Gson().fromJson(mPreferencesManager.searchObject,SearchObject::class.java)
        // Takes the first six characters of the token id; a token shorter than six characters
        // makes substring throw StringIndexOutOfBoundsException before the suffix is appended.
        secretKey = ConfigUtils.getTokenId(mContext).substring(
            0,
            6
        )
        secretKey =
            "${secretKey}YOUR_SECRET_KEY_SUFFIX"
        singleSrpViewModel = ViewModelProvider(this).get(
            SingleSrpViewModel::class.java
        )
        homeScreenViewModel = ViewModelProvider(this).get(
            HomeScreenViewModel::class.java
        )

        googleAnalyticsTracker =
            GoogleAnalyticsTracker(mActivity!!)
        flightGoogleTracking = FlightGoogleTracking()
        flightGoogleTracking!!.getReviewJourenyDetailsActivity(googleAnalyticsTracker)


        contactInfoPresenter = ContactInfoPresenterImpl(
            this,
            ContactInfoInteractorImpl()
        )

        travellerPresenter = TravellerPresenterImpl(
            this,
            TravellerInteractorImpl()
        )
        mHttpConnectionManager = HttpConnectionManager(mContext)
        version = ConfigUtils.getVersionNumber(mContext)
        // Resets the CCAvenue try-again flag each time this screen's view is created.
        mPreferencesManager.setCCAvenueTryAgainStatus(false)
        madaBinSeriesList = ArrayList()
        samsungPayStatus = AppUtils.checkSamsungPayStatus(mContext!!)
        mCallBackItem = CallBackItem()

        AsyncCountryInitTask(mContext!!).execute()
        getIntentData()

        // Each label compares how many travellers are in a list with how many were searched, so it
        // reflects the lists as they stand after getIntentData().
        mview!!.tv_adult_selected.text = AppUtils.getSelectedText(adultBeanList.size,searchObject.adults,mContext)
        mview!!.tv_child_selected.text = AppUtils.getSelectedText(childBeanList.size,searchObject.children,mContext)
        mview!!.tv_infant_selected.text = AppUtils.getSelectedText(infantBeanList.size,searchObject.infant,mContext)

        mPreferencesManager.setDcFlightBookingReviewAbandon(true)

        // Clears any stored coupon so a coupon from an earlier booking does not carry into this
        // one.
        mPreferencesManager.setFlightCouponJsonObj("")
        mPreferencesManager.setFlightCouponStatus(false)
        // loggedin keeps its default of 2 unless the user is logged in, in which case it becomes
        // 1.
        if (mPreferencesManager.userLoginStatus) loggedin = 1

        // Child and infant sections are hidden when the search had none, so only adults can be
        // added in that case.
        if(searchObject.children==0)
            mview!!.rl_child_layout.visibility = View.GONE

        if(searchObject.infant==0)
            mview!!.rl_infant_layout.visibility = View.GONE

        GetTravellers(mContext!!).execute()

        mview!!.tv_booknow_v2_olc.setOnClickListener {

            // Booking continues only when validTravellers() passes; otherwise the error dialog
            // shows and nothing is sent.
            if (validTravellers()) {
                pnrCreationAfterValidation()
            } else {
                AppUtils.displayErrorDialog(
                    mContext!!,
                    mContext!!.getString(R.string.error_for_travellers)
                ).apply {
                    // The dialog cannot be cancelled by back or outside touch, so the OK button is
                    // the only way to close it.
                    findViewById<View>(R.id.lay_mydialog_ok).visibility = View.VISIBLE
                    setCanceledOnTouchOutside(false)
                    setCancelable(false)
                    setCanceledOnTouchOutside(false)
                    findViewById<View>(R.id.tv_ok).setOnClickListener {
                        dismiss()
                    }
                }
            }
        }

        mview!!.tv_adult_viewall.setOnClickListener {

        }
        mview!!.tv_child_viewall.setOnClickListener {

        }
        mview!!.tv_infant_viewall.setOnClickListener {

        }

        mview!!.tv_add_adult.setOnClickListener {
            // The dialog needs the country list, so taps do nothing until mCountrys has been set.
            if(mContext!=null && mActivity!=null && mCountrys!=null)
                // The index is the next 1-based position for this type; with 2 adults already
                // added it is 3.
                AddTravellerDialog(
                    mContext!!,
                    mActivity!!,
                    mCountrys!!,
                    isPassportStatus,
                    passportStatusAfterPnrCreation,
                    passPortDisplayStatusType,
                    this,
                    isWithIDs,"P","adult",adultBeanList.size+1,AdultBean(),true,true,totalBeanList
                )
        }

        mview!!.tv_add_child.setOnClickListener {
            if(mContext!=null && mActivity!=null && mCountrys!=null)
                AddTravellerDialog(
                    mContext!!,
                    mActivity!!,
                    mCountrys!!,
                    isPassportStatus,
                    passportStatusAfterPnrCreation,
                    passPortDisplayStatusType,
                    this,
                    isWithIDs,"P","child",childBeanList.size+1,AdultBean(),true,true,totalBeanList
                )
        }

        mview!!.tv_add_infant.setOnClickListener {
            if(mContext!=null && mActivity!=null && mCountrys!=null)
                AddTravellerDialog(
                    mContext!!,
                    mActivity!!,
                    mCountrys!!,
                    isPassportStatus,
                    passportStatusAfterPnrCreation,
                    passPortDisplayStatusType,
                    this,
                    isWithIDs,"P","infant",infantBeanList.size+1,AdultBean(),true,true,totalBeanList
                )
        }

        mview!!.rl_info_version2_olc.setOnClickListener {
            // An empty JSON object is handed to the continue callback for this dialog.
            val mJsonObject = JSONObject()
            var price = getFinalPrice()
            // The online check-in amount is added on top of getFinalPrice() only when that add-on
            // is selected; for example 100.0 plus 5.0 gives 105.0, which is passed to the dialog
            // as text.
            if(addOnsSelected!!.isIsonlinecheckin){
                price+= mFlightsBeans!!.onlineCheckinAmt
            }

            FareSingleSrpDialog(
                mContext!!,
                mActivity!!,
                mFlightsBeans,
                cancellationFee,
                itinaryChangeFee,
                true,
                mPreferencesManager.displayCurrency,
                addOnsSelected!!.securebaggageAmt,
                addOnsSelected!!.isIsonlinecheckin,
                mFlightsBeans!!.onlineCheckinAmt,
                getContinueCallbackListener(mJsonObject),
                price.toString(),
                false,
                couponCode = "",
                checkInFee = "",
                isCouponApplied = addOnsSelected!!.isCouponApplied,
                additionalBg = addOnsSelected!!.additionalBg!!,
                extraBaggageAmt = addOnsSelected!!.extraBaggageAmt,
                cancellationAmt = addOnsSelected!!.cancellationAmt,
                isCancellationApplied = addOnsSelected!!.isCancellationApplied,
                isDiscountApplied = addOnsSelected!!.isCouponApplied,
                discountAmt = addOnsSelected!!.couponAmount.toString(),
                couponType = addOnsSelected!!.couponType,
                whatsappAdded = addOnsSelected!!.isWhatsappAdded,
                whatsappAmount = addOnsSelected!!.whatsappAmount,
                displayLoader = false,
                pricePerPax = 0.0,
                convFee = addOnsSelected!!.convinienceFee,
                isPercent = addOnsSelected!!.isPercent,
                percentValue = addOnsSelected!!.percentValue
            )
        }

        return mview
    }
}
