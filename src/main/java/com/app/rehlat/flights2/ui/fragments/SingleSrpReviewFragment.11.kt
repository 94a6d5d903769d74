package com.app.rehlat.flights2.ui.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.app.rehlat.R
import com.app.rehlat.common.analytics.GoogleAnalyticsTracker
import com.app.rehlat.common.callbacks.CallBackItem
import com.app.rehlat.common.io.HttpConnectionManager
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.googletracking.FlightGoogleTracking
import com.app.rehlat.eprofile.presenters.travellers.TravellerInteractorImpl
import com.app.rehlat.eprofile.presenters.travellers.TravellerPresenter
import com.app.rehlat.eprofile.presenters.travellers.TravellerPresenterImpl
import com.app.rehlat.eprofile.views.ProfileView
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dao.TravellerInformationDAO
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.dto.CouponsBean
import com.app.rehlat.flights.dto.PaxCount
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.presenters.contactinfo.ContactInfoInteractorImpl
import com.app.rehlat.flights.presenters.contactinfo.ContactInfoPresenter
import com.app.rehlat.flights.presenters.contactinfo.ContactInfoPresenterImpl
import com.app.rehlat.flights.presenters.journeydetails.JourneyDetailsInteractorImpl
import com.app.rehlat.flights.presenters.journeydetails.JourneyDetailsPresenterImpl
import com.app.rehlat.flights.utils.NoShowDetailsDailog
import com.app.rehlat.flights.utils.ScrollViewExt
import com.app.rehlat.flights.utils.ScrollViewListener
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights.views.JourneyDetailsView
import com.app.rehlat.flights2.callback.AddonsCallback
import com.app.rehlat.flights2.callback.ContactCallback
import com.app.rehlat.flights2.callback.FaresCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.PassportCallback
import com.app.rehlat.flights2.util.DatabaseClient
import com.app.rehlat.flights2.viewmodel.SingleSrpViewModel
import com.app.rehlat.home.dto.LocationBean
import com.app.rehlat.home.viewmodels.HomeScreenViewModel
import com.app.rehlat.presenters.views.BaggageView
import com.app.rehlat.pricealerts.dto.SearchObject
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson

class SingleSrpReviewFragment : Fragment(), JourneyDetailsView, BaggageView, ProfileView,
    ContactInfoView, ContactCallback, PassportCallback, TravellerView, FaresCallback,
    AddonsCallback, FlightSrpCallback {

    private var gender: String = "male"
    private var mFlightsBeans: QuotaFareFlightSpecificResultBean? = null
    private var adultPax: AdultBean? = null
    private var mview: View? = null
    private var secretKey: String = ""
    private var contactInfoPresenter: ContactInfoPresenter? = null
    private var isOnlineCheckinStatus = false
    private var adultBeanList: List<AdultBean>? = null
    private var flightGoogleTracking: FlightGoogleTracking? = null
    var mContext: Context? = null
    private var travellerPresenter: TravellerPresenter? = null
    private var couponsList: ArrayList<CouponsBean> = ArrayList()

    private var samsungPayStatus: String? = null
    private var currentLocationCountryCode: String? = null
    private var locationBean: LocationBean? = null

    private var travellerInformationDAO: TravellerInformationDAO? = null
    private var madaBinSeriesList: List<String>? = null
    private var mActivity: Activity? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mview = inflater.inflate(R.layout.fragment_single_pax_details_olc, container, false)
        mActivity = activity
        mContext = mActivity
        val configuration = activity!!.getResources().getConfiguration()
        adjustFontScale(configuration)
        // substring(0, 6) throws StringIndexOutOfBoundsException if the token id is shorter than
        // six characters, so the token must already be stored before this view is created.
        secretKey = ConfigUtils.getTokenId(mContext).substring(0, 6)
        secretKey += "@SECRET_SUFFIX@"
        mPreferencesManager = PreferencesManager.instance(mContext)

        // Gson returns null for a null or empty string, so a search object must already be saved
        // in preferences. Every later searchObject!! access relies on this. The following calls
        // reset booking state held on the Application object, so each fresh review view starts
        // from empty values.
        searchObject = Gson().fromJson(
            mPreferencesManager!!.getSearchObject(),
            SearchObject::class.java
        )
        (mActivity!!.getApplicationContext() as Application).setPnrObject(null)
        (mActivity!!.getApplicationContext() as Application).setPrevJsonObject(null)
        (mActivity!!.getApplicationContext() as Application).setPrevPaymentGateWayBean(null)
        (mActivity!!.getApplicationContext() as Application).setAddonString("")
        (mActivity!!.getApplicationContext() as Application).setPrevPnr("0")
        (mActivity!!.getApplicationContext() as Application).setPrevPnrId("0")
        (mview!!.findViewById<View>(R.id.shimmer_scroll) as ScrollView).setVisibility(View.VISIBLE)
        (mActivity!!.getApplicationContext() as Application).tuneInsuranceSelected = false

        singleSrpViewModel = ViewModelProvider(this).get(SingleSrpViewModel::class.java)
        homeScreenViewModel = ViewModelProvider(this).get(HomeScreenViewModel::class.java)
        googleAnalyticsTracker = GoogleAnalyticsTracker(mActivity!!)
        /*Google Tracking*/
        flightGoogleTracking = FlightGoogleTracking()
        flightGoogleTracking!!.getReviewJourenyDetailsActivity(googleAnalyticsTracker)
        mPreferencesManager!!.setIsftAdded(false)
        mPreferencesManager!!.setIsKpAdded(false)
        contactInfoPresenter = ContactInfoPresenterImpl(this, ContactInfoInteractorImpl())
        journeyDetailsPresenter =
            JourneyDetailsPresenterImpl(this, JourneyDetailsInteractorImpl())
        travellerPresenter = TravellerPresenterImpl(this, TravellerInteractorImpl())
        mHttpConnectionManager = HttpConnectionManager(mContext)
        (mview!!.findViewById<View>(R.id.cv_cancellation_protection) as RelativeLayout).setVisibility(
            View.GONE
        )
        (mview!!.findViewById<View>(R.id.cv_secure_baggage) as RelativeLayout).setVisibility(
            View.GONE
        )
        version = ConfigUtils.getVersionNumber(mContext)
        travellerInformationDAO = TravellerInformationDAO.getInstance(mContext!!)
        mPreferencesManager!!.setCCAvenueTryAgainStatus(false)
        madaBinSeriesList = ArrayList()

        locationBean = (mContext!!.getApplicationContext() as Application).getLocationBean()

        // currentLocationCountryCode stays null when there is no location bean or it has no
        // country code.
        if (locationBean != null) {
            if (locationBean!!.getCountryCode() != null) {
                currentLocationCountryCode = locationBean!!.getCountryCode()
            };
        };

        // The task is started with an empty varargs array and runs without input parameters.
        AsyncCountryInitTask(mContext!!).execute(*arrayOfNulls(0))
        samsungPayStatus = AppUtils.checkSamsungPayStatus(mContext!!)
        adultBeanList = ArrayList()
        mCallBackItem = CallBackItem()
        // Runs for every search except exactly one adult with no children and no infants. Any
        // infant count makes it a multi-passenger search even with one adult.
        if (!(searchObject!!.getAdults() == 1 && searchObject!!.getChildren() == 0) || searchObject!!.getInfant() != 0) {
            val multipaxCount = mPreferencesManager!!.getMultipaxCount()
            if (multipaxCount != null) {
                val count = Gson().fromJson(multipaxCount, PaxCount::class.java)
                // Saved adult rows are dropped only when a stored count exists, its adult count is
                // non-zero, and any of the three counts differs from the search. For example,
                // stored {1,0,0} against a search of 2 adults and 1 child deletes them, while
                // stored {0,...} never does.
                if (!(count.getAdult() == 0 || (count.getAdult() == searchObject!!.getAdults() && count.getChild() == searchObject!!.getChildren() && count.getInfant() == searchObject!!.getInfant()))) {
                    // The delete runs on a new thread and is not joined, so code after this point
                    // can still see the old rows.
                    Thread { DatabaseClient.getInstance(mContext!!).getAppDatabase().adultDao().delete() }.start()
                }
            }
            // The stored count comes from the preference adult, child and infant counts, not from
            // searchObject. The next comparison checks those values.
            val count = PaxCount()
            count.setAdult(mPreferencesManager!!.getAdultCount())
            count.setChild(mPreferencesManager!!.getChildCount())
            count.setInfant(mPreferencesManager!!.getInfantCount())
            mPreferencesManager!!.setMultipaxCount(Gson().toJson(count))
        }
        (getContext()!!.getApplicationContext() as Application).extraConvenienceChargeOfCoupon = 0
        getIntentData()

        (mview!!.findViewById<View>(R.id.iv_close_offer) as AppCompatImageView).setOnClickListener {
            // Every coupon is unmarked before couponCodeCancel, so no coupon stays selected in the
            // list once the applied-offer banner is hidden.
            for (i in couponsList.indices) {
                couponsList[i].setSelectedStatus(false)
            }
            couponCodeCancel()
            (mview!!.findViewById<View>(R.id.rl_offers_applied) as RelativeLayout).setVisibility(
                View.GONE
            )
            (mview!!.findViewById<View>(R.id.rl_offers_default) as RelativeLayout).setVisibility(
                View.VISIBLE
            )
            // This is the same height test the scroll listener uses. Closing the offer shrinks the
            // content, so the fare views may need showing without any scroll event. Example: child
            // height 1000 px, parent bottom 800 px gives 775 < 800, so the views are shown.
            if ((mview!!.findViewById<View>(R.id.nsv) as ScrollViewExt).getChildAt(0)
                    .getHeight() - 225 < (mview!!.findViewById<View>(R.id.parent_layout) as RelativeLayout).getBottom()
            ) {
                if (mFlightsBeans != null) {
                    if (mFlightsBeans!!.isOnlineCheckinStatus()) {
                        (mview!!.findViewById<View>(R.id.rl_version2_fare_olc) as RelativeLayout).setVisibility(
                            View.VISIBLE
                        )
                        (mview!!.findViewById<View>(R.id.rl_version3_fare) as RelativeLayout).setVisibility(
                            View.VISIBLE
                        )
                        mview!!.findViewById<View>(R.id.dottedview1).setVisibility(View.VISIBLE)
                        mview!!.findViewById<View>(R.id.dottedview2).setVisibility(View.VISIBLE)
                    }
                }
            }
        }

        // Only the language code "ar", in any case, gets the Arabic drawable. Every other language
        // falls back to the English one.
        if (LocaleHelper.getLanguage(mContext!!).equals("ar", ignoreCase = true)) {
            (mview!!.findViewById<View>(R.id.iv_noshow) as AppCompatImageView).setImageDrawable(
                ContextCompat.getDrawable(
                    mContext!!,
                    R.drawable.ic_missed_flight_ar
                )
            )
        } else {
            (mview!!.findViewById<View>(R.id.iv_noshow) as AppCompatImageView).setImageDrawable(
                ContextCompat.getDrawable(
                    mContext!!,
                    R.drawable.ic_missed_flight_en
                )
            )
        }

        (mview!!.findViewById<View?>(R.id.ll_male) as LinearLayout).setOnClickListener {
            // Gender is kept twice: as the string here and as the numeric code on adultPax, where
            // 1 is male and 2 is female.
            gender = "male"
            adultPax!!.setGender(1)
            (mview!!.findViewById<View?>(R.id.ll_male) as LinearLayout).setBackgroundResource(R.drawable.gender_male_select_bg)
            (mview!!.findViewById<View?>(R.id.ll_female) as LinearLayout).setBackgroundResource(R.drawable.gender_unselect_bg)
        }
        (mview!!.findViewById<View?>(R.id.ll_female) as LinearLayout).setOnClickListener {
            gender = "female"
            adultPax!!.setGender(2)
            (mview!!.findViewById<View?>(R.id.ll_female) as LinearLayout).setBackgroundResource(R.drawable.gender_female_select_bg)
            (mview!!.findViewById<View?>(R.id.ll_male) as LinearLayout).setBackgroundResource(R.drawable.gender_unselect_bg)
        }
        (mview!!.findViewById<View?>(R.id.et_first_name) as TextInputEditText).addTextChangedListener(
            object :
                TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable) {
                    // Names of three characters or fewer are never copied to adultPax. The
                    // passenger bean is created lazily by whichever name field first passes this
                    // length.
                    if (s.toString().length > 3) {
                        if (adultPax == null) {
                            adultPax = AdultBean()
                        }
                        // The stored name is trimmed, but the length check above counts
                        // surrounding spaces.
                        adultPax!!.setFirstName(s.toString().trim())
                        (mview!!.findViewById<View>(R.id.til_firstname) as TextInputLayout).setError(
                            null
                        )
                    }
                }
            })
        (mview!!.findViewById<View?>(R.id.et_last_name) as AppCompatEditText).addTextChangedListener(
            object :
                TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable) {
                    // Follows the same length rule and lazy creation as the first-name watcher.
                    if (s.toString().length > 3) {
                        if (adultPax == null) {
                            adultPax = AdultBean()
                        }
                        adultPax!!.setLastName(s.toString().trim())
                        (mview!!.findViewById<View>(R.id.til_middlename) as TextInputLayout).setError(
                            null
                        )
                    }
                }
            })
        (mview!!.findViewById<View>(R.id.tv_noshow_desc) as AppCompatTextView).setOnClickListener {
            NoShowDetailsDailog(
                mContext!!,
                mActivity!!
            )
        }
        (mview!!.findViewById<View>(R.id.nsv) as ScrollViewExt).setSmoothScrollingEnabled(true)

        (mview!!.findViewById<View?>(R.id.nsv) as ScrollViewExt).setScrollViewListener(object :
            ScrollViewListener {
            override fun onScrollChanged(
                scrollView: ScrollViewExt,
                x: Int,
                y: Int,
                oldx: Int,
                oldy: Int
            ) {
                // The threshold compares raw pixels, not dp. When the scroll content is within 225
                // px of parent_layout's bottom, the online check-in fare views are always shown,
                // whatever the scroll position.
                if ((mview!!.findViewById<View>(R.id.nsv) as ScrollViewExt).getChildAt(0).getHeight() -
                    225 < (mview!!.findViewById<View>(R.id.parent_layout) as RelativeLayout).getBottom()
                ) {
                    // The fare views only appear for flights with online check-in. Without a
                    // flight bean, scrolling changes nothing.
                    if (mFlightsBeans != null) {
                        if (mFlightsBeans!!.isOnlineCheckinStatus()) {
                            (mview!!.findViewById<View?>(R.id.rl_version2_fare_olc) as RelativeLayout).setVisibility(
                                View.VISIBLE
                            )
                            (mview!!.findViewById<View?>(R.id.rl_version3_fare) as RelativeLayout).setVisibility(
                                View.VISIBLE
                            )
                            mview!!.findViewById<View>(R.id.dottedview1)
                                .setVisibility(View.VISIBLE)
                            mview!!.findViewById<View>(R.id.dottedview2)
                                .setVisibility(View.VISIBLE)
                        }
                    }
                } else {
                    // canScrollVertically(1) is false at the bottom edge, so reaching the end
                    // shows the fare views.
                    if (!(mview!!.findViewById<View>(R.id.nsv) as ScrollViewExt)
                            .canScrollVertically(1)
                    ) {
                        if (mFlightsBeans != null) {
                            if (mFlightsBeans!!.isOnlineCheckinStatus()) {
                                (mview!!.findViewById<View?>(R.id.rl_version2_fare_olc) as RelativeLayout).setVisibility(
                                    View.VISIBLE
                                )
                                (mview!!.findViewById<View?>(R.id.rl_version3_fare) as RelativeLayout).setVisibility(
                                    View.VISIBLE
                                )
                                mview!!.findViewById<View>(R.id.dottedview1)
                                    .setVisibility(View.VISIBLE)
                                mview!!.findViewById<View>(R.id.dottedview2)
                                    .setVisibility(View.VISIBLE)
                            }
                        }
                    }
                    // canScrollVertically(-1) is false at the top edge, which hides them. This
                    // check runs after the bottom check, so when content cannot scroll either way,
                    // hiding wins.
                    if (!(mview!!.findViewById<View>(R.id.nsv) as ScrollViewExt)
                            .canScrollVertically(-1)
                    ) {
                        if (mFlightsBeans != null) {
                            if (mFlightsBeans!!.isOnlineCheckinStatus()) {
                                mview!!.findViewById<View>(R.id.dottedview1).setVisibility(View.GONE)
                                mview!!.findViewById<View>(R.id.dottedview2).setVisibility(View.GONE)
                                (mview!!.findViewById<View?>(R.id.rl_version2_fare_olc) as RelativeLayout).setVisibility(
                                    View.GONE
                                )
                                (mview!!.findViewById<View?>(R.id.rl_version3_fare) as RelativeLayout).setVisibility(
                                    View.GONE
                                )
                            }
                        }
                    }
                }
            }
        })

        (mPreferencesManager!!.setDcFlightBookingReviewAbandon(true))
        (mPreferencesManager!!.setFlightCouponJsonObj(""))
        (mPreferencesManager!!.setFlightCouponStatus(false))
    // The returned view is also kept in mview. Every listener above looks up its views through
    // that field.
    return mview
    }

}
