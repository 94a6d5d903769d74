package com.app.rehlat.flights2.ui.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.eprofile.views.ProfileView
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.dto.ChildBean
import com.app.rehlat.flights.dto.CouponsBean
import com.app.rehlat.flights.dto.InfantBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.utils.FlightsApiConstants
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights.views.JourneyDetailsView
import com.app.rehlat.flights2.callback.AddonsCallback
import com.app.rehlat.flights2.callback.ContactCallback
import com.app.rehlat.flights2.callback.FaresCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.PassportCallback
import com.app.rehlat.presenters.views.BaggageView
import com.app.rehlat.pricealerts.dto.SearchObject
import com.google.gson.Gson
import org.json.JSONObject
import java.util.Locale

class SingleSrpReviewFragment : Fragment(), JourneyDetailsView, BaggageView, ProfileView,
    ContactInfoView, ContactCallback, PassportCallback, TravellerView, FaresCallback, AddonsCallback,
    FlightSrpCallback {

    var mContext: Context? = null
    private var mFlightsBeans: QuotaFareFlightSpecificResultBean? = null
    private var mview: View? = null
    private var couponCode: String? = null
    private var uuid: String? = null
    private var bicStr: String? = ""
    private var emailAddress1: String? = null
    private var isEmailEntered = false
    private var adultBeanList: MutableList<AdultBean>? = null
    private var travellersList: MutableList<AdultBean>? = null

    /**
     * Builds the coupon request body. Any exception stops filling and is only printed, so the
     * caller gets whatever keys were added up to that point rather than an error.
     */
    private fun prepareCouponCodeJsonObject(couponCodeStr: String): JSONObject {
        val mJsonObject = JSONObject()
        try {
            val requestKeys = FlightsApiConstants.ApplyCouponKeys
            mJsonObject.put(requestKeys.COUPONCODE, couponCodeStr)
            mFlightsBeans?.let {
                // A null flightDetails throws here. The catch below then returns an object holding
                // only the coupon code.
                if (it.flightDetails?.size!! > 0) {
                    // The airline code comes from the first flight entry only, and the key is left
                    // out when that code is null.
                    if (it.flightDetails?.get(0)?.airV != null) {
                        mJsonObject.put(requestKeys.AIRLINECOE, it.flightDetails?.get(0)?.airV)
                    }
                }
            }
            mJsonObject.put(requestKeys.FROMCITY, mPreferencesManager.getDepAirportCode())
            mJsonObject.put(requestKeys.TOCITY, mPreferencesManager.getArrAirportCode())
            val mGson = Gson()
            val mSearchObject1: SearchObject =
                mGson.fromJson(mPreferencesManager.getSearchObject(), SearchObject::class.java)
            // Passenger count is the sum from the stored search: 2 adults, 1 child and 1 infant
            // give 4.
            val paxCount =
                mSearchObject1.adults + mSearchObject1.children + mSearchObject1.infant
            mJsonObject.put(requestKeys.TOTALPAX, paxCount)
            mJsonObject.put(
                requestKeys.TOTALPRICEINFO,
                JSONObject(mGson.toJson(mFlightsBeans!!.totalPriceInfoVM))
            )
            mJsonObject.put(requestKeys.SUPPLIERID, mFlightsBeans!!.supplierId)
            mJsonObject.put(requestKeys.EMAIL, emailAddress1)
            mJsonObject.put(requestKeys.CLIENTCODE, "MOBAPP")
            mJsonObject.put(requestKeys.FROMAIRPORTCODE, mPreferencesManager.getDepAirportCode())
            mJsonObject.put(requestKeys.TOAIRPORTCODE, mPreferencesManager.getArrAirportCode())
            mJsonObject.put(requestKeys.TRIPTYPE, mFlightsBeans!!.tripType)
            mJsonObject.put(
                requestKeys.CURRENCYCODE,
                mFlightsBeans!!.totalPriceInfoVM!!.effectiveCurrency
            )
            mJsonObject.put(requestKeys.LOGINEMAIL, mPreferencesManager.getProfileUserMail())
            val resultObject = FlightsApiConstants.CreatePnrKeys
            // JSONObject.NULL keeps the key present with a JSON null. Putting a Kotlin null would
            // remove the key instead.
            mJsonObject.put(resultObject.FLIGHT_WALLET, JSONObject.NULL)
            mJsonObject.put(
                requestKeys.CURRENCYCODE,
                mFlightsBeans!!.totalPriceInfoVM!!.effectiveCurrency
            )
            mJsonObject.put(FlightsApiConstants.TOKENID, ConfigUtils.getTokenId(mContext))
            val keys = FlightsApiConstants.FlightWalletKeys
            mJsonObject.put(keys.FROMCITY, mFlightsBeans!!.fromCity)
            mJsonObject.put(keys.TOCITY, mFlightsBeans!!.toCity)
            mJsonObject.put(keys.FROMAIRPORTCODE, mPreferencesManager.getDepAirportCode())
            mJsonObject.put(keys.TOAIRPORTCODE, mPreferencesManager.getArrAirportCode())
            mJsonObject.put(keys.DEPARTDATE, mFlightsBeans!!.deDate)
            // A one-way trip sends the departure date again as the return date. Other trip types
            // convert the stored return date from yyyyMMdd into the yyyy-MM-dd'T'HH:mm:ss form.
            if (mFlightsBeans!!.tripType.equals("oneway", ignoreCase = true)) {
                mJsonObject.put(keys.RETURNDATE, mFlightsBeans!!.deDate)
            } else {
                val rtrnDateString = Constants.getEngRequiredTimeFormat(
                    mPreferencesManager.getRetDate(),
                    "yyyyMMdd", "yyyy-MM-dd'T'HH:mm:ss"
                )
                mJsonObject.put(keys.RETURNDATE, rtrnDateString)
            }
            mJsonObject.put(keys.BOOKINGCLASS, bicStr)
            mJsonObject.put(keys.TRIPTYPE, mFlightsBeans!!.tripType)
            mJsonObject.put(keys.ISNEWAPP, true)
            // The UUID key is written only when uuid is non-null. Its value is read from
            // preferences.
            uuid?.let {
                mJsonObject.put(resultObject.UUID, mPreferencesManager.getOneSignalUUID())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return mJsonObject
    }

    /**
     * Each read of this property creates a new listener. On success it shows the applied-offer row
     * with the formatted amount and code, and hides the default row.
     */
    private val couponApplyCallbackListener: CallBackUtils.CouponCallbackListener
        get() = CallBackUtils.CouponCallbackListener { couponBean: CouponsBean, _ ->
            couponCodeCancel()
            mview!!.findViewById<AppCompatTextView>(R.id.tv_saved_price).text =
                " " + AppUtils.decimalCouponFormatAmountWithTwoDigits(
                    mContext,
                    couponBean.amount
                ) + " " + mPreferencesManager.getDisplayCurrency()
            mview!!.findViewById<RelativeLayout>(R.id.rl_offers_applied).visibility = (View.VISIBLE)
            mview!!.findViewById<RelativeLayout>(R.id.rl_offers_default).visibility = (View.GONE)
            mview!!.findViewById<AppCompatTextView>(R.id.tv_coupon_code).text =
                couponBean.couponCode
            // Validation runs 500 ms later on the looper of the thread that builds the Handler. It
            // only runs for a coupon named "srpcoupon" (any case) or once an email has been
            // entered.
            Handler().postDelayed({
                if (couponBean.couponName.equals(
                        "srpcoupon",
                        ignoreCase = true
                    ) || isEmailEntered
                ) {
                    couponCodeValidationPass(couponBean.couponCode!!)
                }
            }, 500)
        }

    /**
     * Returns the same adult objects, relabelled in place by position. Index 0 becomes "Adult 1".
     * An entry that throws is skipped without shifting the numbers of the later ones.
     */
    private fun convertingAllIntoSameList(): MutableList<AdultBean> {
        val adultBeans: MutableList<AdultBean> =
            ArrayList()
        if (adultBeanList != null && adultBeanList?.size!! > 0) {
            for (i in adultBeanList!!.indices) {
                try {
                    val mAdult = adultBeanList!![i]
                    mAdult.seatType = mAdult.seatType
                    mAdult.titleBean = "Adult " + (i + 1)
                    mAdult.arTitleBean =
                        mContext!!.getString(R.string.adult) + " " + AppUtils.formatNumber((i + 1))
                    adultBeans.add(mAdult)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return adultBeans
    }

    @SuppressLint("DefaultLocale")
    fun convertingTravellersIntoSpecificTraveller(
        isToSaveApp: Boolean
    ) {
        // The list is replaced on every call, so repeated calls do not pile up travellers. A null
        // travellersList leaves it empty.
        adultBeanList = ArrayList()
        if (travellersList != null) {
            for (mTraveller in travellersList!!) {
                // Each traveller is sorted by title prefix, lower-cased with the default locale. A
                // null titleBean throws here, outside any catch. Titles starting with none of the
                // three prefixes are ignored.
                if (mTraveller.titleBean!!.lowercase(Locale.getDefault()).startsWith("adult")) {
                    adultBeanList?.add(mTraveller)
                } else if (mTraveller.titleBean!!.lowercase(Locale.getDefault()).startsWith("child")) {
                    val mChild = ChildBean()
                    mChild.seatType = mTraveller.seatType
                    mChild.jsonObject = mTraveller.jsonObject
                    mChild.sno = mTraveller.sno
                    mChild.firstName = mTraveller.firstName
                    mChild.middleName = mTraveller.middleName
                    mChild.lastName = mTraveller.lastName
                    mChild.gender = mTraveller.gender
                    mChild.nationality = mTraveller.nationality
                    mChild.nationalityID = mTraveller.nationalityID
                    mChild.passport = mTraveller.passport
                    mChild.passportIssuingCountry = mTraveller.passportIssuingCountry
                    mChild.passportIssuingCountryID = mTraveller.passportIssuingCountryID
                    mChild.passportExpiryDate = mTraveller.passportExpiryDate
                    mChild.dobDate = mTraveller.dobDate
                    mChild.passportDetails= mTraveller.passportDetails
                    mChild.paxType = mTraveller.paxType
                    mChild.isFilled = mTraveller.isFilled
                    mChild.titleBean = mTraveller.titleBean
                    mChild.arTitleBean = mTraveller.arTitleBean
                    mChild.residenceCountry = mTraveller.residencecountry
                    mChild.passportIssueDate = mTraveller.passportIssueDate
                } else if (mTraveller.titleBean!!.lowercase(Locale.getDefault()).startsWith("infant")) {
                    val mInfant = InfantBean()
                    mInfant.seatType = mTraveller.seatType
                    mInfant.jsonObject = mTraveller.jsonObject
                    mInfant.sno = mTraveller.sno
                    mInfant.firstName = mTraveller.firstName
                    mInfant.middleName = mTraveller.middleName
                    mInfant.lastName = mTraveller.lastName
                    mInfant.gender = mTraveller.gender
                    mInfant.nationality = mTraveller.nationality
                    mInfant.nationalityID = mTraveller.nationalityID
                    mInfant.passport = mTraveller.passport
                    mInfant.passportIssuingCountry = mTraveller.passportIssuingCountry
                    mInfant.passportIssuingCountryID = mTraveller.passportIssuingCountryID
                    mInfant.passportExpiryDate = mTraveller.passportExpiryDate
                    mInfant.dobDate = mTraveller.dobDate
                    mInfant.passportDetails = mTraveller.passportDetails
                    mInfant.paxType = mTraveller.paxType
                    mInfant.isFilled = mTraveller.isFilled
                    mInfant.titleBean = mTraveller.titleBean
                    mInfant.arTitleBean = mTraveller.arTitleBean
                    mInfant.residenceCountry = mTraveller.residencecountry
                    mInfant.passportIssueDate = mTraveller.passportIssueDate
                }
            }
        }
        // The adult list is stored on the application only when asked. This needs mContext's
        // applicationContext to be the app's Application class, or the cast throws.
        if (isToSaveApp) {
            (mContext!!.applicationContext as Application).setAppAdultList(adultBeanList)
        }
    }
}
