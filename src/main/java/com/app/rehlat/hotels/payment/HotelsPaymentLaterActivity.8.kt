package com.app.rehlat.hotels.payment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.app.rehlat.R
import com.app.rehlat.common.analytics.HotelsFirebaseAnalyticsTracker
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.loginflow.CommonLoginFlow
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtil
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.CryptoHelper
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.hotels.hotelBookingSummary.adapter.RecyclerPaymentGatewayAdapter
import com.app.rehlat.hotels.io.HttpConnectionManager
import com.app.rehlat.hotels.payment.view.HotelPaymentInfoView
import com.app.rehlat.hotels.utils.HotelPaymentDialog
import com.app.rehlat.hotels.utils.HotelsApiConstants
import com.app.rehlat.payment.utils.PaymentConstants
import com.app.rehlat.presenters.hotelbookinginfo.HotelBookingInfoInteractorImpl
import com.app.rehlat.presenters.hotelbookinginfo.HotelBookingInfoPresenterImpl
import com.app.rehlat.presenters.hotelbookinginfo.HotelBookingInfoView
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.app.rehlat.utils.DebugUtil
import com.facebook.CallbackManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.twitter.sdk.android.core.TwitterAuthConfig
import com.twitter.sdk.android.core.identity.TwitterAuthClient
import java.util.Date
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

class HotelsPaymentLaterActivity : BaseActivity(), HotelPaymentInfoView, HotelBookingInfoView {

    private var hotelBookingId: String? = null

    private var mmJsonObject: JSONObject? = null

    private var mActualAmount: Double = 0.toDouble()

    private val googleSignId: Int = 0


    private var callbackManager: CallbackManager? = null

    private var httpConnectionManager: HttpConnectionManager? = null
    private var finalPrice: Double = 0.0
    private var mContext: Context? = null
    private var paymentGateWayAdapter: RecyclerPaymentGatewayAdapter? = null
    private var pgCardType: String = ""
    private var isTwitterClick: Boolean = false
    private var commonLoginFlow: CommonLoginFlow? = null
    private var client: TwitterAuthClient? = null

    private fun getHttpHotelEwalletPaymentCallback(bookingId: Int): CallBackUtils.HttpHotelEWalletPaymentCallback {
        return object : CallBackUtils.HttpHotelEWalletPaymentCallback {
            override fun setSuccessResponse(jsonObject: JSONObject) {
                val apiRequestObject = JSONObject()
                try {
                    if (!jsonObject.isNull("response")) {
                        val resp = jsonObject.getString("response").toString()
                        val mKeyFromTokenId =
                            ConfigUtils.getTokenId(mContext).substring(0, 6)
                        //To decrpyt the response
                        val mResponse = CryptoHelper.decrypt(resp, "${mKeyFromTokenId}KEY_SUFFIX_PLACEHOLDER")
                        val mJSONObjectDecrpyted = JSONObject(mResponse)
                        println("-------ENCRYPTED SAVEBOOKING REQ-->>$mJSONObjectDecrpyted")
                        val paymentStatus =
                            mJSONObjectDecrpyted.isNull(HotelsApiConstants.EWalletPaymentApiKeys().PAYMENTSTATUS)
                        if (paymentStatus) {
                            return
                        }
                        val mPaymentStatus =
                            mJSONObjectDecrpyted.getString(HotelsApiConstants.EWalletPaymentApiKeys().PAYMENTSTATUS)
                        if (mPaymentStatus.equals("Success", ignoreCase = true)) {
                            apiRequestObject.put(
                                PaymentConstants.CCAvenueHotelConfirmBookingKeys.ID,
                                mJSONObjectDecrpyted.getString(HotelsApiConstants.EWalletPaymentApiKeys().HOTELBOOKINGID)
                            )
                            apiRequestObject.put(
                                PaymentConstants.CCAvenueHotelConfirmBookingKeys.CLIENTCODE,
                                "MOBAPP"
                            )
                            apiRequestObject.put(
                                PaymentConstants.CCAvenueHotelConfirmBookingKeys.LANG,
                                LocaleHelper.getLanguage(mContext)
                            )
                            apiRequestObject.put(
                                PaymentConstants.CCAvenueHotelConfirmBookingKeys.URL,
                                ""
                            )
                            apiRequestObject.put(
                                PaymentConstants.CCAvenueHotelConfirmBookingKeys.PROFILEID,
                                0
                            )
                            mCallBackItem.httpHotelConfirmBookingCallback =
                                getHttpHotelConfirmBookingCallback()
                            val string = mContext!!.getString(R.string.api_hotelconfirmBooking)
                            val mJsonApi =
                                (applicationContext as Application).hotelsApiEndpointsJson
                            try {
                                // Remote config decides whether the confirm booking endpoint comes from the config domain
                                if (mJsonApi != null && !mJsonApi.isNull("andriod_Enable") && mJsonApi.getBoolean("andriod_Enable")) {
                                    val mUrl =
                                        AppUtil.getHotelsApiDomainFromConfig(this@HotelsPaymentLaterActivity) + mJsonApi.getJSONObject(
                                            "endPoints"
                                        ).getString("confirmbooking")
                                    httpConnectionManager?.postHotelConfirmReuestFirebaseConfig(
                                        mCallBackItem.httpHotelConfirmBookingCallback,
                                        apiRequestObject,
                                        mUrl,
                                        0,
                                        "confirmbooking"
                                    )
                                } else {
                                    httpConnectionManager!!.postHotelConfirmReuest(
                                        mCallBackItem.httpHotelConfirmBookingCallback,
                                        apiRequestObject,
                                        string,
                                        18,
                                        version
                                    )
                                }
                            } catch (ec: Exception) {
                                try {
                                    httpConnectionManager!!.postHotelConfirmReuest(
                                        mCallBackItem.httpHotelConfirmBookingCallback,
                                        apiRequestObject,
                                        string,
                                        18,
                                        version
                                    )
                                } catch (e: JSONException) {
                                    DebugUtil.debugMessage("MYAPP", "Unable to add properties to JSONObject" + e)
                                }
                            }
                        }
                    }
                } catch (e: JSONException) {
                    DebugUtil.debugMessage("MYAPP", "Unable to add properties to JSONObject$e")
                }
            }

            override fun setErrorJson(jsonObject: JSONObject) {
                prepareGetBookingRequest(bookingId.toString(), mPreferencesManager.travellerMail)
            }
        }
    }

    private fun getHttpHotelConfirmBookingCallback(): CallBackUtils.HttpHotelConfirmBookingCallback {
        return object : CallBackUtils.HttpHotelConfirmBookingCallback {
            override fun setSuccessResponse(jsonObject: JSONObject) {
                try {
                    // HotelBooking Saved Response
                    val mBookingId = jsonObject.getString("bookingId")
                    prepareGetBookingRequest(mBookingId, mPreferencesManager.travellerMail)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun setErrorJson(jsonObject: JSONObject) {}
        }
    }

    fun prepareGetBookingRequest(referenceNumber: String, bookingMailId: String) {
        val getBookingRequest = JSONObject()
        getBookingRequest.put(
            HotelsApiConstants.GetBookinApiKeys().REFERENCENUMBER,
            referenceNumber
        )
        getBookingRequest.put(
            HotelsApiConstants.GetBookinApiKeys().EMAILORPHONE,
            bookingMailId
        )
        getBookingRequest.put(HotelsApiConstants.GetBookinApiKeys().CATEGORY, "H")
        getBookingRequest.put(
            HotelsApiConstants.GetBookinApiKeys().LANG,
            LocaleHelper.getLanguage(mContext)
        )
        val mPresenter =
            HotelBookingInfoPresenterImpl(this, HotelBookingInfoInteractorImpl())
        val version = ConfigUtils.getPythonVersionNumber(mContext)
        mPresenter.getBookingInfoApiRequest(
            mContext!!,
            referenceNumber.toInt(),
            version
        )
    }

    private fun getHttpHotelGetBookingCallback(): CallBackUtils.HttpHotelGetBookingCallback {
        return object : CallBackUtils.HttpHotelGetBookingCallback {
            override fun setSuccessResponse(jsonObject: JSONObject) {
                try {
                    if (!jsonObject.isNull("hotelInfo")) {
                        val bundle = Bundle()
                        bundle.putString("mytripshotel_details_object", jsonObject.toString())
                        val bookingStatus = jsonObject.getJSONObject("hotelInfo").getString("booking_status")
                        if (bookingStatus.equals("PENDING-VOUCHER", ignoreCase = true)) {
                            CrossFadeUtils.crossFadeAnimation(
                                mContext as Activity,
                                HotelBookingFailedActivity::class.java,
                                bundle,
                                false,
                                false
                            )
                        } else if (bookingStatus.equals("CONFIRMED", ignoreCase = true)) {
                            CrossFadeUtils.crossFadeAnimation(
                                mContext as Activity,
                                HotelPaymentConfirmActivity::class.java,
                                bundle,
                                true,
                                true
                            )
                        } else {
                            CrossFadeUtils.crossFadeAnimation(
                                mContext as Activity,
                                HotelBookingPaymentFailedActivity::class.java,
                                bundle,
                                false,
                                false
                            )
                        }
                    }
                } catch (e: Exception) {
                    e.message
                }
            }

            override fun setErrorJson(jsonObject: JSONObject) {}
        }
    }


    private fun hotelCheckoutPaymentCallBack(): CallBackUtils.HttpHotelCheckoutPaymentCallBack {
        return CallBackUtils.HttpHotelCheckoutPaymentCallBack { _, _, redirectUrl, mPaymentScreenType, _, _, mStartPaymentName ->
            try {
                val mCurrentDate = Date()
                // The selected gateway wins; otherwise fall back to the card type passed in
                var mCardType = paymentGateWayAdapter!!.selectedPaymentGateWay()?.cardType
                if (mCardType == null) {
                    mCardType = mStartPaymentName
                }
                val lowerCaseCardType = mCardType!!.lowercase(Locale.ENGLISH)
                if (lowerCaseCardType.equals("rehlatpg", ignoreCase = true)) {
                    pgCardType = "RehlatPG"
                } else if (mCardType.equals("checkout", ignoreCase = true)) {
                    pgCardType = "Checkout"
                } else if (mCardType.equals("ccavenue", ignoreCase = true)) {
                    pgCardType = "CCAvenue"
                } else if (mCardType.equals("tap", ignoreCase = true)) {
                    pgCardType = "tap"
                } else if (mCardType.equals("knet", ignoreCase = true)) {
                    pgCardType = "Knet"
                } else if (mCardType.equals("benefit", ignoreCase = true)) {
                    pgCardType = "Benefit"
                } else if (mCardType.equals("qpay", ignoreCase = true)) {
                    pgCardType = "QPay"
                } else if (mCardType.equals("paypal", ignoreCase = true)) {
                    pgCardType = "PayPal"
                } else if (mCardType.equals("paytabssadad", ignoreCase = true)) {
                    pgCardType = "Paytabssadad"
                } else if (mCardType.equals("fort", ignoreCase = true)) {
                    pgCardType = "Fort"
                } else if (mCardType.equals("visacheckout", ignoreCase = true)) {
                    pgCardType = "Visacheckout"
                } else if (mCardType.equals("samsungpay", ignoreCase = true)) {
                    pgCardType = "Samsungpay"
                } else if (mCardType.equals("installments", ignoreCase = true)) {
                    pgCardType = "Pay in Installments"
                }

                val mFirebaseAnalyticsTracker = HotelsFirebaseAnalyticsTracker(mActivity)

                mFirebaseAnalyticsTracker.firebaseTrackNavigatingPaymentScreenEvent(
                    mPreferencesManager,
                    pgCardType,
                    finalPrice,
                    mmJsonObject!!,
                    mPaymentScreenType!!,
                    mCurrentDate, mContext!!
                )

                HotelPaymentDialog(
                    mContext!!,
                    mActivity,
                    redirectUrl,
                    getCheckOutFailedStatusListener(),
                    mCallBackItem,
                    httpConnectionManager!!,
                    hotelBookingId!!,
                    mActualAmount,
                    mStartPaymentName,
                    mmJsonObject!!,
                    "",
                    ""
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (callbackManager != null) {
            callbackManager!!.onActivityResult(requestCode, resultCode, data)
        }

        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == googleSignId) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                val account = task.getResult(ApiException::class.java)

                commonLoginFlow?.handleSignInResult(account)


            } catch (e: ApiException) {
                // The ApiException status code indicates the detailed failure reason.
                e.printStackTrace()
                Log.w(
                    "HotelsPaymentActivity",
                    "signInResult:failed code=" + e.statusCode
                )

            }
        } else if (requestCode == TwitterAuthConfig.DEFAULT_AUTH_REQUEST_CODE) {
            client!!.onActivityResult(requestCode, resultCode, data)
        } else if (isTwitterClick && client != null) {
            client!!.onActivityResult(requestCode, resultCode, data)
        } else {
            callbackManager!!.onActivityResult(requestCode, resultCode, data)
        }
    }




    private fun signIn() {
        val signInIntent = mGoogleSignInClient!!.signInIntent
        startActivityForResult(signInIntent, googleSignId)
    }
}
