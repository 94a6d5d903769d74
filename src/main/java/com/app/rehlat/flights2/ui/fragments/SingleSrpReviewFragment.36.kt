package com.app.rehlat.flights2.ui.fragments

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.callbacks.CallBackItem
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.io.HttpConnectionManager
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.googletracking.FlightGoogleTracking
import com.app.rehlat.eprofile.dto.WalletProfile
import com.app.rehlat.eprofile.views.ProfileView
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights.views.JourneyDetailsView
import com.app.rehlat.flights2.callback.AddonsCallback
import com.app.rehlat.flights2.callback.ContactCallback
import com.app.rehlat.flights2.callback.FaresCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.PassportCallback
import com.app.rehlat.presenters.views.BaggageView
import com.google.gson.JsonObject
import java.util.Date
import java.util.Scanner
import org.json.JSONException
import org.json.JSONObject

class SingleSrpReviewFragment : Fragment(), JourneyDetailsView, BaggageView, ProfileView,
    ContactInfoView, ContactCallback, PassportCallback, TravellerView, FaresCallback,
    AddonsCallback, FlightSrpCallback {

    private var mWalletProfile: WalletProfile? = null

    private var mFlightsBeans: QuotaFareFlightSpecificResultBean? = null

    private val httpUpdatePassportCallBack = object : CallBackUtils.HttpUpdatePassportCallBack {
        override fun setSuccessResponse(jsonObject: JSONObject) {
        }

        override fun setErrorJson(jsonObject: JSONObject) {
        }
    }
    internal lateinit var getBeansListCallBackListener: CallBackUtils.GetBeansListCallBackListener




    /**
     * Appears as-is in the fare increase tracking text, so it reads "0.0" until it is set.
     */
    private var originalFinalPrice: String = "0.0"

    private var originalFare = 0.0
    private var adultPax: AdultBean? = null

    private var flightGoogleTracking: FlightGoogleTracking? = null

    private var resultBean: com.app.rehlat.flights2.dto.Result? = null


    private var jsonObject: JSONObject? = null
    private var onlineCheckin = false
    private var mActivity: Activity? = null
    private var mview: View? = null

    private var mContext: Context? = null


    /**
     * Sends the traveller's name, birth date, gender and nationality as an update to the stored
     * profile. Offline, it only shows the network dialog. Any exception is printed and dropped.
     */
    private fun updateProfileFromAdultTravellers(adultBean: AdultBean) {
        try {
            if (AppUtils.isOnline(mContext!!)) {
                val mJsonObject = JSONObject()
                mJsonObject.put("Id", mPreferencesManager!!.profileProfileId)
                mJsonObject.put("FirstName", adultBean.firstName)
                mJsonObject.put("LastName", adultBean.lastName)
                mJsonObject.put("MiddleName", adultBean.middleName)
                val mDob = mWalletProfile!!.dateOfBirth
                var date=""
                // The traveller's date of birth wins, and the profile's is the fallback. Either
                // one must be in dd/MM/yyyy for the conversion below.
                if (adultBean.dobDate!=null)
                    date=adultBean.dobDate!!
                else
                    date=mDob

                mJsonObject.put("DateOfBirth", Constants.getParseFormattoString(date, "dd/MM/yyyy", Constants.FAREQUOTAFLIGHTSPECIFICFORMAT1))

                // Any value other than 1 is sent as "F".
                if(adultBean.gender==1)
                    mJsonObject.put("Gender","M")
                else
                    mJsonObject.put("Gender","F")

                mJsonObject.put("PhoneNumber", mWalletProfile!!.phoneNumber)

                var nationality = mWalletProfile!!.nationality
                var countryCode = 0
                if (mWalletProfile!!.countryCode != null) {
                    // Takes the first run of digits from the stored country code, so "+965" gives
                    // 965. If it holds no digit, nextInt throws, the outer catch swallows it, and
                    // no profile update is sent.
                    val scanner = Scanner("" + mWalletProfile!!.countryCode)
                    scanner.useDelimiter("[^0-9]+")
                    countryCode = scanner.nextInt()
                }


                // A nationality picked for the traveller replaces the profile's nationality, and
                // its nationalityID replaces the parsed country code.
                if (adultBean.nationality != null) {
                    nationality = adultBean.nationality
                    countryCode = adultBean.nationalityID
                }

                // Both fields are sent only when some nationality is known. The country code stays
                // 0 when the profile had none and the traveller chose no nationality.
                if (nationality != null) {
                    mJsonObject.put("CountryCode", countryCode)
                    mJsonObject.put("Nationality", nationality)
                }


                // The Id comes from the stored profile id, so this request is marked as not new.
                mJsonObject.put("IsNew", false)
                mJsonObject.put("ProfilePic", JSONObject.NULL)
                mJsonObject.put("CreatedBy", JSONObject.NULL)
                mJsonObject.put("UpdatedBy", JSONObject.NULL)
                val simpleDateFormat2 = Constants.FAREQUOTAFLIGHTSPECIFICFORMAT1
                mJsonObject.put("CreatedOn", simpleDateFormat2.format(Date()))
                mJsonObject.put("UpdatedOn", simpleDateFormat2.format(Date()))
                mJsonObject.put("EmailPreferences", "NO")
                mJsonObject.put("TokenId", ConfigUtils.getTokenId(mContext))

                // The callback keeps the traveller, so the passport request is sent only after the
                // profile response arrives.
                mCallBackItem.httpUpdateProfileCallBack = httpUpdateProfileCallBack(adultBean, mCallBackItem, mHttpConnectionManager, version)

                val mRestUrl = mContext!!.getString(R.string.api_updateprofile)
                mHttpConnectionManager.postUpdateProfileRequest(mCallBackItem.httpUpdateProfileCallBack, mJsonObject, mRestUrl, 0, version)
            } else
                AppUtils.displayDialog(mContext!!, mContext!!.getString(R.string.network_msg))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun httpUpdateProfileCallBack(bean: AdultBean, mCallBackItem: CallBackItem, mHttpConnectionManager: HttpConnectionManager, mVersionName: String): CallBackUtils.HttpUpdateProfileCallBack {

        return object : CallBackUtils.HttpUpdateProfileCallBack {
            override fun setSuccessResponse(resultJson: JSONObject) {
                try {
                    // With no apiStatus, no message is shown and nothing is stored.
                    if (!resultJson.isNull("apiStatus"))
                        if (resultJson.getString("apiStatus").equals("fail", ignoreCase = true))
                            Toast.makeText(Application.context, resultJson.getString("apiMessage"), Toast.LENGTH_LONG).show()
                        else if (resultJson.getString("apiStatus").equals("ok", ignoreCase = true)) {
                            if (!resultJson.isNull("firstName")) {
                                mPreferencesManager!!.setProfileUserFirstName(resultJson.getString("firstName"))
                                // The returned first name is stored both as the first name and as
                                // the user name.
                                mPreferencesManager!!.setProfileUserName(resultJson.getString("firstName"))
                            }
                            if (!resultJson.isNull("lastName")) {
                                mPreferencesManager!!.setProfileUserLastName(resultJson.getString("lastName"))
                            }
                        }

                    // Runs on every success response, whatever apiStatus was. A passport is sent
                    // only when the trimmed number, issuing country and expiry date are all
                    // non-empty.
                    if (bean.passport != null && bean.passport!!.trim { it <= ' ' }.length > 0 && bean.passportIssuingCountry != null && bean.passportIssuingCountry!!.length > 0 && bean.passportExpiryDate != null && bean.passportExpiryDate!!.length > 0) {
                        val mJsonObject = JSONObject()
                        mJsonObject.put("Number", bean.passport!!.trim { it <= ' ' })
                        mJsonObject.put("PlaceOfIssue", bean.passportIssuingCountry)
                        val simpleDateFormat2 = Constants.FAREQUOTAFLIGHTSPECIFICFORMAT1
                        mJsonObject.put("ExpiryDate", Constants.getParseFormattoString(bean.passportExpiryDate!!.trim { it <= ' ' }, "dd/MM/yyyy", simpleDateFormat2))
                        mJsonObject.put("ProfileId", mPreferencesManager!!.profileProfileId)
                        mJsonObject.put("CreatedBy", "Admin")
                        mJsonObject.put("UpdatedBy", "Admin")
                        mJsonObject.put("CreatedOn", simpleDateFormat2.format(Date()))
                        mJsonObject.put("UpdatedOn", simpleDateFormat2.format(Date()))
                        mJsonObject.put("TokenId", ConfigUtils.getTokenId(Application.context))

                        // The passport response handlers are empty, so the outcome of that request
                        // is ignored.
                        mCallBackItem.httpUpdatePassportCallBack = httpUpdatePassportCallBack

                        // A profile without passport details gets a new record; otherwise the existing one is updated
                        if (mWalletProfile!!.getPassPortDetails() == null) {
                            mJsonObject.put("IsNew", true)
                            mJsonObject.put("Id", 0)
                            val passportUrl = Application.context.getString(R.string.api_addpassportdetails)
                            mHttpConnectionManager.postUpdatePassportRequest(mCallBackItem.httpUpdatePassportCallBack, mJsonObject, passportUrl, 0, mVersionName)
                        } else {
                            mJsonObject.put("IsNew", false)
                            mJsonObject.put("Id", mWalletProfile!!.getPassPortDetails()!!.id)
                            val passportUrl = Application.context.getString(R.string.api_updatepassportdetails)
                            mHttpConnectionManager.postUpdatePassportRequest(mCallBackItem.httpUpdatePassportCallBack, mJsonObject, passportUrl, 0, mVersionName)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }


            }

            override fun setErrorJson(errorJson: JSONObject) {
                // Hides the progress layout and shows the error with its OK button hidden.
                mview!!.findViewById<LinearLayout>(R.id.internationalOneWayProgressLayout).visibility = View.GONE
                val dialog= AppUtils.displayDialog(Application.context, APIUtils.getErrorMessage(errorJson))
                dialog.findViewById<View>(R.id.ok).visibility=View.GONE
            }

        }
    }

    private fun callPnrFailEvent(error:String) {

        var mJsonObject = JsonObject()
        mJsonObject.addProperty("api_name","pnrcreate")
        mJsonObject.addProperty("error_msg",error)
        mJsonObject.addProperty("first_name",adultPax!!.firstName)
        mJsonObject.addProperty("gender",adultPax!!.gender)
        mJsonObject.addProperty("phone_number",mPreferencesManager!!.mobileNumber)
        mJsonObject.addProperty("dep_date",searchObject!!.depDate)
        // Reports only the carrier of the first outbound segment.
        mJsonObject.addProperty("flight_selected",resultBean!!.outBoundFlightDetails[0].airV)
        // Counts adults, children and infants together.
        mJsonObject.addProperty("number_of_passengers",searchObject!!.adults+searchObject!!.children + searchObject!!.infant)
        var eventTracker = FireBaseAnalyticsTracker(mActivity!!)
        eventTracker!!.callFirestoreSrp(mContext!!,mPreferencesManager!!,mJsonObject,"api_failure")
    }

    @Throws(JSONException::class)
    private fun paymentGateway(pnrJsonObject: JSONObject?){

        val totalAmount= AppUtils.decimalFormatAmountEnglish(pnrJsonObject!!.getDouble("finalAmount")).toDouble()
        var finalFareAmount= getFinalPrice()

        // The online check-in charge is added to the local fare so that choosing it does not show
        // up as a fare increase.
        if(onlineCheckin)
            finalFareAmount+=mFlightsBeans!!.onlineCheckinAmt

        // Both sides are rounded the same way before subtracting. A PNR total of 105.5 against a
        // local fare of 100.0 gives a difference of 5.5.
        val differAmt=  totalAmount-AppUtils.decimalFormatAmountEnglish(finalFareAmount).toDouble()
        // A total of zero or less stops here, with no dialog and no payment call.
        if(totalAmount>0) {
            // A missing or false isSegChange goes straight to payment. Only a true value asks the
            // user to accept the new fare.
            if ((!pnrJsonObject.isNull("isSegChange")) && pnrJsonObject.getBoolean("isSegChange")) {

                mview!!.findViewById<LinearLayout>(R.id.internationalOneWayProgressLayout).visibility=View.GONE
                pnrJsonObject.getJSONArray("segList")

                val information_fare_differ = timeDifferenceInformationDialog()

                flightGoogleTracking!!.getFareIncreaseValue(googleAnalyticsTracker!!,"OriginalPrice: "+originalFinalPrice+" PnrTotalAmount: "+totalAmount+" diff: "+differAmt)

                googleAnalyticsTracker!!.trackEvent("Flight_Booking Review","fareincrease_amount","OriginalPrice: "+originalFinalPrice+" PnrTotalAmount: "+totalAmount+" diff: "+differAmt)

                information_fare_differ.findViewById<View>(R.id.noFareDifference).setOnClickListener {
                    AppUtils.closingDailogAnim(information_fare_differ, information_fare_differ.findViewById<View>(R.id.information_fare_differ) as LinearLayout, mContext)

                    flightGoogleTracking!!.getFareValue(googleAnalyticsTracker!!,mPreferencesManager!!,originalFare)
                    googleAnalyticsTracker!!.trackEvent("Flight_Booking Review","fareincrease_no","fareincrease_no")

                    // Declining clears the PNR status and leaves the review screen.
                    mPreferencesManager!!.pnrStatus = false
                    mActivity!!.onBackPressed()
                }

                information_fare_differ.findViewById<View>(R.id.yesFareDifference).setOnClickListener {
                    try {
                            information_fare_differ.dismiss()
                            // Accepting goes on to payment with the same total and difference that
                            // were tracked above.
                            getPaymentGateWaysApi(pnrJsonObject, totalAmount, differAmt)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else  //normal booking flow
                getPaymentGateWaysApi(pnrJsonObject, totalAmount, differAmt)
        }
    }

}
