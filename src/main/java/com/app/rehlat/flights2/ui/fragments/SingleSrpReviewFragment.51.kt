package com.app.rehlat.flights2.ui.fragments

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.eprofile.views.ProfileView
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.dto.CouponsBean
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.utils.PassingPaymentDataIPC
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights.views.JourneyDetailsView
import com.app.rehlat.flights2.callback.AddonsCallback
import com.app.rehlat.flights2.callback.ContactCallback
import com.app.rehlat.flights2.callback.FaresCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.PassportCallback
import com.app.rehlat.flights2.dialog.FlightOffersDialog
import com.app.rehlat.flightseatallocation.FlightSeatAllocationDashboardActivity
import com.app.rehlat.presenters.views.BaggageView
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONObject

// This file is one excerpt of SingleSrpReviewFragment. It holds the callback handlers that
// take in contact details, coupon choices, seat maps, baggage choices and passport details.
// Members from other excerpts that this part uses:
//   val mPreferencesManager: PreferencesManager
//   val searchObject: SearchObject
//   fun setEt_error(et_error: EditText)
//   private fun setPrices()
//   private fun validationForFilledOrNot()
//   private fun couponCodeCancel()
//   private fun couponCodeValidationPass(couponCode: String)
//   private fun prepareBundleSeatSelectionScreen(jsonObject: JSONObject, paymentGateWayBeanList: List<out PaymentGateWayBean>, originalPassingPrice: Double): Bundle
//   private fun navigatePaymentLayout(jsonObject: JSONObject, paymentGateWayBeanList: List<out PaymentGateWayBean>, originalPassingPrice: Double)
//   private fun brbNonChecked(secure_check_luggage: TextView, totalBRBAmount: Double)
class SingleSrpReviewFragment : Fragment(), JourneyDetailsView, BaggageView,ProfileView,
    ContactInfoView, ContactCallback, PassportCallback, TravellerView, FaresCallback, AddonsCallback,
    FlightSrpCallback {

    var mContext: Context? = null
    private var mFlightsBeans: QuotaFareFlightSpecificResultBean? = null
    private var mActivity: Activity? = null
    private lateinit var flightOffersDialog: Dialog
    private lateinit var couponsList: ArrayList<CouponsBean>
    private var mview: View? = null
    private var phno: String? = null
    private var mobileCode: String? = null
    private var srpCouponCode: String? = null
    private var couponCode: String? = null
    private var srpCouponDiscount: Double = 0.0
    private var isMobileEntered: Boolean = false
    private var isOfferClicked: Boolean = false
    private var isEmailEntered: Boolean = false
    private var whatsappEnabled: Boolean = false
    private var progress_offer: LinearLayout? = null
    private var isPassportFilled: Boolean = false
    private var originalPassingPrice: Double? = 0.0
    private var docType: String = "P"

    private var mBrbAmount: Double = 0.0
    private var isAddingNewTraveller = false
    private var adultPax: AdultBean? = null
    private var gender: String = "male"
    private var isEmailChanged: Boolean = false
    private var emailAddress1: String? = null
    private var addinalBaggage: String = ""
    private var addinalBaggagePrice: Double = 0.0
    private var brbEnableStatus: Boolean = false
    private var paymentGateWayBeanList: List<PaymentGateWayBean>? = null
    private var jsonObject: JSONObject? = null

    override fun seatAvailabilityApiSuccess(jsonArray: JSONArray) {
        if (jsonArray.length() == 0) {
            // An empty seat-map array means there is nothing to choose, so this goes straight to
            // payment. jsonObject, paymentGateWayBeanList and originalPassingPrice must already be
            // set before the seat call returns, or the !! throws.
            navigatePaymentLayout(jsonObject!!, paymentGateWayBeanList!!, originalPassingPrice!!)
        }else {
            (mContext!!.applicationContext as Application).seatDetailsObject.put("seatMaps", jsonArray)
            // The same bundle is kept in preferences and sent as the "bundleData" extra, so the
            // seat screen can use either one.
            var bundle = PassingPaymentDataIPC.get().setLargeData(
                prepareBundleSeatSelectionScreen(
                    jsonObject!!,
                    paymentGateWayBeanList!!,
                    originalPassingPrice!!
                )
            );
            mPreferencesManager.paymentSyncBundleData = bundle;
            (mContext!!.applicationContext as Application).flightAddinalBaggage = addinalBaggage
            (mContext!!.applicationContext as Application).flightAddinalBaggagePrice =
                addinalBaggagePrice
            val intent = Intent(Application.context, FlightSeatAllocationDashboardActivity::class.java)
            intent.putExtra("bundleData", bundle);
            // Fragment.startActivity throws when the fragment is not attached. If it has been
            // removed by now, nothing navigates and the stored data stays in place.
            if (isAdded) {
                startActivity(intent)
            }
        }
    }

    override fun seatAvailabilityApiFail(error: String) {
        // A failed seat lookup is handled like an empty one: the booking moves on to payment
        // without seat selection.
        navigatePaymentLayout(jsonObject!!, paymentGateWayBeanList!!, originalPassingPrice!!)
    }

    override fun onFillingDetails(
        email: String,
        mobile: String,
        code: String,
        isWhatsapp1: Boolean
    ) {
        emailAddress1 = email
        phno = mobile
        isEmailEntered = true
        isMobileEntered = true
        mobileCode = code
        mview!!.findViewById<AppCompatTextView>(R.id.tv_email).text = email
        mview!!.findViewById<AppCompatTextView>(R.id.tv_mobile).text = "$code-$mobile"
        mview!!.findViewById<RelativeLayout>(R.id.tv_view_contacts).visibility = View.GONE
        mview!!.findViewById<RelativeLayout>(R.id.rl_contact_title).visibility = View.GONE
        mPreferencesManager.mobileCode = code
        mPreferencesManager.mobileNumber = mobile
        if (mPreferencesManager.travellerMail != null && mPreferencesManager.travellerMail!!.isNotEmpty()) {
            isEmailChanged = mPreferencesManager.travellerMail != email
        } else {
            isEmailChanged = true
        }
        mPreferencesManager.travellerMail = email
        whatsappEnabled = isWhatsapp1
        mview!!.findViewById<AppCompatTextView>(R.id.tv_contact_alert).visibility = View.GONE
        setPrices()
        // A local copy allows the null check to smart-cast. The offers dialog reopens only if the
        // user tapped an offer before contact details were entered.
        val flightsBeans = mFlightsBeans
        if (isOfferClicked && flightsBeans != null) {
            FlightOffersDialog(
                mContext!!,
                mActivity!!,
                srpCouponCode,
                flightsBeans,
                srpCouponDiscount,
                couponsList,
                this@SingleSrpReviewFragment,
                isEmailEntered,
                emailAddress1,
                true,
                couponCode
            )
        }
    }

    override fun couponCode(
        couponsBean: CouponsBean,
        s: String,
        pos: Int, email: String,
        dialog: Dialog,
        et_error1: EditText,
        coupons: List<CouponsBean>,
        offersPr: LinearLayout
    ) {
        // This builds a new list, but addAll copies references. Clearing the selection flags
        // therefore also changes the CouponsBean objects in the caller's coupons list.
        couponsList = ArrayList()
        couponsList.addAll(coupons)
        couponsList.forEachIndexed { index, couponsBean1 ->
            couponsBean1.setSelectedStatus(false)
        }
        et_error = et_error1
        try {
            progress_offer = offersPr
            flightOffersDialog = dialog
        } catch (e: Exception) {
        }
        // Any coupon already applied is cancelled before the chosen one is validated.
        couponCodeCancel()
        emailAddress1 = email
        isEmailEntered = true
        mview!!.findViewById<AppCompatTextView>(R.id.tv_email).text = emailAddress1
        // Selection and validation run 500 ms after the cancel, on the looper of the calling
        // thread.
        Handler().postDelayed({
            if (couponsList != null && couponsList!!.size > 0) {
                couponsList!!.forEachIndexed { index, couponsBean1 ->
                    couponsBean1.setSelectedStatus(false)
                    // The match ignores case. Every coupon whose code matches ends up selected.
                    if (couponsBean1.couponCode.equals(couponsBean.couponCode, true)) {
                        couponsBean1.setSelectedStatus(true)
                    }
                }
            }

            couponCodeValidationPass(couponsBean.couponCode)
        }, 500)
    }

    /**
     * Handles a code the user typed in. Unlike couponCode, it neither cancels the current coupon
     * nor resets selection flags before validating.
     */
    override fun applyEnteredCode(
        toString: String,
        email: String,
        dialog: Dialog,
        et_error1: EditText,
        coupons: List<CouponsBean>,
        offersPg: LinearLayout
    ) {
        emailAddress1 = email
        couponsList = ArrayList()
        couponsList.addAll(coupons)
        isEmailEntered = true
        try {
            progress_offer = offersPg
            flightOffersDialog = dialog
        } catch (e: Exception) {
            e.printStackTrace()
        }
        et_error = et_error1
        couponCodeValidationPass(toString)
    }

    override fun secureBaggage(isbrbEnable: Boolean, brbAmount: Double) {
        // The per-passenger amount is charged for every passenger, infants included. For example,
        // 2 adults, 1 child and 1 infant at 3.5 give 14.0.
        val totalBRBAmount = brbAmount * (searchObject.adults + searchObject.children + searchObject.infant)
        mBrbAmount = totalBRBAmount
        val priceBuilder = StringBuilder()
        brbEnableStatus = isbrbEnable
        // For Arabic, the amount comes first, followed by the display currency. Other languages
        // show currencyType first, then the amount.
        if(LocaleHelper.getLanguage(mContext).equals("ar",true)){
            priceBuilder.append(AppUtils.decimalFormatAmount(mContext,totalBRBAmount))
            priceBuilder.append(" ")
            priceBuilder.append(mPreferencesManager.getDisplayCurrency())
        }else{
            priceBuilder.append(mPreferencesManager.currencyType)
            priceBuilder.append(" ")
            priceBuilder.append(AppUtils.decimalFormatAmount(mContext,totalBRBAmount))
        }

        if (!brbEnableStatus) {
            AppUtils.getColoredSpanned(priceBuilder.toString(), "#1e1c66")
            mContext!!.getString(R.string.secure_ur_lugg)
            mContext!!.getString(R.string.secure_lug_avail)
            brbNonChecked(mview!!.findViewById<AppCompatTextView>(R.id.tv_secure_two), totalBRBAmount)
            mview!!.findViewById<AppCompatTextView>(R.id.tv_add_secure).text = mContext!!.getString(R.string.add_pricedrop)
        } else {
            mview!!.findViewById<AppCompatTextView>(R.id.tv_add_secure).text = mContext!!.getString(R.string.added_price_drop)
            AppUtils.getColoredSpanned(priceBuilder.toString(), "#1e1c66")
            mContext!!.getString(R.string.is_added)
        }
    }

    override fun changeCoupons(couponList: ArrayList<CouponsBean>) {
        couponsList = ArrayList()
        // A fresh coupon list resets isEmailChanged, so a later contact update decides it again.
        isEmailChanged=false
        couponsList.addAll(couponList)
    }

    override fun bookNow() {
        validationForFilledOrNot()
    }

    override fun onPassportDetails(travellerData: AdultBean, documentType: String) {
        isPassportFilled = true
        mview!!.findViewById<AppCompatTextView>(R.id.tv_contact_alert).visibility = View.VISIBLE
        // Names come from the fragment's own input fields, not from travellerData. adultPax must
        // be non-null and the fragment view must exist, or the !! throws.
        adultPax!!.setFirstName(view!!.findViewById<TextInputEditText>(R.id.et_first_name).text.toString())
        adultPax!!.setLastName(view!!.findViewById<AppCompatEditText>(R.id.et_last_name).text.toString())
        // Only "male" (in any case) maps to 1. Every other gender value maps to 2.
        if (gender.equals("male", true)) {
            adultPax!!.setGender(1)
        } else {
            adultPax!!.setGender(2)
        }
        docType = documentType
        // Each document field is copied over one by one, so any field not listed here keeps its
        // earlier value on adultPax.
        adultPax!!.setNationalIdNumber(travellerData.nationalIdNumber)
        adultPax!!.setIqamaNumber(travellerData.iqamaNumber)
        adultPax!!.setNationalityID(travellerData.nationalityID)
        adultPax!!.setNationality(travellerData.nationality)
        adultPax!!.setPassportExpiryDate(travellerData.passportExpiryDate)
        adultPax!!.setPassport(travellerData.passport)
        adultPax!!.setPassportIssueDate(travellerData.passportIssueDate)
        adultPax!!.setPassportIssuingCountry(travellerData.passportIssuingCountry)
        adultPax!!.setResidencecountry(travellerData.residencecountry)
        adultPax!!.setPassportIssuingCountryID(travellerData.passportIssuingCountryID)
        adultPax!!.setPassportIssuingDate(travellerData.passportIssuingDate)
        adultPax!!.setPassportDetails(travellerData.passportDetails)
        adultPax!!.setNationalityExpiryDate(travellerData.nationalityExpiryDate)
        adultPax!!.setIqamaIssueCountry(travellerData.iqamaIssueCountry)
        adultPax!!.setNationalityIssueCountry(travellerData.nationalityIssueCountry)
        adultPax!!.setIqamaExpiryDate(travellerData.iqamaExpiryDate)
        isAddingNewTraveller = true
        // The merged passenger is saved as JSON, overwriting the single stored passenger.
        mPreferencesManager.setSinglePax(Gson().toJson(adultPax))
    }
}
