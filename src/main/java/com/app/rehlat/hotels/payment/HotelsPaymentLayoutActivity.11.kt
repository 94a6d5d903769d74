package com.app.rehlat.hotels.payment

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.app.rehlat.R
import com.app.rehlat.common.analytics.CommonFirebaseEventTracker
import com.app.rehlat.common.analytics.FirebaseConstants
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.hotels.home.dto.SearchModel
import com.app.rehlat.hotels.payment.view.HotelPaymentInfoView
import com.app.rehlat.payment.presenters.ccavenue.CCAvenueInteractorImpl
import com.app.rehlat.payment.presenters.ccavenue.CCAvenuePresenterImpl
import com.app.rehlat.payment.view.CCAvenueView
import com.app.rehlat.presenters.hotelbookinginfo.HotelBookingInfoView
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.dialogs.BookingAlmostDoneDialog
import com.app.rehlat.utils.interfaces.BookingAlmostDoneDialogInterface
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.singular.sdk.Singular
import java.util.Date
import java.util.Locale

class HotelsPaymentLayoutActivity : BaseActivity(), HotelPaymentInfoView,
    HotelBookingInfoView, CCAvenueView {
    private var mContext: Context? = null
    private var hotelBookingId: String? = null
    private var supplierId: String? = null
    private var bookingAlmostDialogShown = false

    private var mActualAmount = 0.0
    private var finalPrice = 0.0
    private lateinit var isNewCustomerYesorNo: String

    fun branchPaymentEventCalling() {
        var destinationName = ""
        var countryName = ""
        if (mPreferencesManager!!.hotelSearchModel != null) {
            val modelString = mPreferencesManager!!.hotelSearchModel
            // A missing city or country falls back to an empty value
            try {
                val model = Gson().fromJson(
                    modelString,
                    SearchModel::class.java
                )
                destinationName = model.cityName!!
                countryName = model.countryName!!
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val userType = if (mPreferencesManager.userLoginStatus) "Logged in"
        else "Guest"
        val hotelCheckInDate =
            Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(
                mPreferencesManager.hotelCheckInDate,
                "EEE MMM dd HH:mm:ss zzz yyyy",
                "dd-MM-yyyy"
            )
        val hotelCheckOutDate =
            Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(
                mPreferencesManager.hotelCheckOutDate,
                "EEE MMM dd HH:mm:ss zzz yyyy",
                "dd-MM-yyyy"
            )

        Singular.event(
            "H_Pay_Later", "Language", LocaleHelper.getLanguage(mContext),
            "User_Type", userType,
            "H_Currency", mPreferencesManager.currencyType,
            "Hotel_Name", mPreferencesManager.selectedHotelName,
            "Hotel_Code", mPreferencesManager.branchHotelCode,
            "Check_In_Date", hotelCheckInDate,
            "Check_Out_Date", hotelCheckOutDate,
            "Total_numbers_of_Guests", mPreferencesManager!!.hotelGuestCount.toString(),
            "No_Of_Adults", mPreferencesManager!!.hotelAdultCount.toString(),
            "No_Of_Children", mPreferencesManager!!.hotelChildCount.toString(),
            "Hotel_City", destinationName,
            "Hotel_Country", countryName,
            "Booking_ID", hotelBookingId,
            "Price", mActualAmount.toString(),
            "PG_Name", mPreferencesManager.cardType,
            "Hotel_Reference_ID", supplierId,
            "rehlat_authorised", "Yes",
            "transactionId", hotelBookingId,
            "newCustomer", isNewCustomerYesorNo
        )

        //added singular common events.
        Singular.event("H_Pay_Later_" + mPreferencesManager.userSelectedDomainName)
    }

    private fun showBookingAlmostDoneDialog() {
        if (mContext != null) {
            bookingAlmostDialogShown = true
            BookingAlmostDoneDialog("hotels", mContext!!, object : BookingAlmostDoneDialogInterface {
                override fun onGoBackClick() {
                    finish()
                }

                override fun onBackPressed() {
                    finish()
                }

                override fun onContinueClick() {
                }

                override fun onCloseClick() {
                }
            })
        }

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == 123) {
            if ((grantResults.isNotEmpty() && grantResults.get(0) == PackageManager.PERMISSION_GRANTED)) {
                callEvent("yes")
            } else {
                callEvent("no")
            }
        }


    }

    private fun requestContactPermission() {
        if (ContextCompat.checkSelfPermission(
                mContext!!, Manifest.permission.RECEIVE_SMS
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.RECEIVE_SMS),
                123
            )
        }
    }

    private fun callEvent(otpPermission: String) {
        val `object` = JsonObject()


        `object`.addProperty(FirebaseConstants.APP_VERSION, "8.11.5(371)")
        `object`.addProperty(FirebaseConstants.OS_VERSION, Build.VERSION.RELEASE)
        `object`.addProperty(FirebaseConstants.DEVICE_MODEL, Build.MODEL)

        if (mPreferencesManager.oneSignalUUID != null && mPreferencesManager.oneSignalUUID.length > 0)
            `object`.addProperty(FirebaseConstants.UUID, mPreferencesManager.oneSignalUUID)
        else
            `object`.addProperty(FirebaseConstants.UUID, mPreferencesManager.googleAdId)

        `object`.addProperty(FirebaseConstants.CLIENT, FirebaseConstants.ANDROID)
        `object`.addProperty(FirebaseConstants.TIMESTAMP, Date().time)

        if (mPreferencesManager.userLoginStatus) {
            `object`.addProperty(FirebaseConstants.EMAIL_ID, mPreferencesManager.profileUserMail)
            `object`.addProperty(
                FirebaseConstants.FIRST_NAME,
                mPreferencesManager.profileUserFirstName.lowercase(Locale.ROOT)
            )
            `object`.addProperty(
                FirebaseConstants.PHONE_NUMBER,
                if (mPreferencesManager.profilePhoneNumber.length > 0) mPreferencesManager.profilePhoneNumber.replace(
                    "+",
                    ""
                )
                else (mPreferencesManager.mobileCode.replace(
                    "+",
                    ""
                ) + mPreferencesManager.mobileNumber)
            )
            if (mPreferencesManager.profileGender.length > 0) `object`.addProperty(
                FirebaseConstants.GENDER,
                (mPreferencesManager.profileGender.lowercase(Locale.ROOT))
            )
            if (mPreferencesManager.profileDOB.length > 0) `object`.addProperty(
                FirebaseConstants.DOB,
                Constants.formatDate(mPreferencesManager.profileDOB, "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy")
            )
        } else {
            `object`.addProperty(
                FirebaseConstants.PHONE_NUMBER,
                (mPreferencesManager.mobileCode.replace("+", "") + mPreferencesManager.mobileNumber)
            )
            `object`.addProperty(FirebaseConstants.EMAIL_ID, mPreferencesManager.travellerMail)
            `object`.addProperty(
                FirebaseConstants.FIRST_NAME,
                mPreferencesManager.adultTravellerFirstName.lowercase(Locale.ROOT)
            )
        }
        `object`.addProperty("source", mPreferencesManager.newUtmSource)
        `object`.addProperty("Otp_permission", otpPermission)
        callFireStore(`object`, "F_Otp_Pop_Up")
    }

    private fun callFireStore(jsonObject: JsonObject, flightSrpScreen: String) {
        jsonObject.addProperty("searchkey", mPreferencesManager.sessionKey)

        CommonFirebaseEventTracker.callFirestore(
            mContext!!, jsonObject,
            R.string.mobapp_hotel_events, flightSrpScreen
        )
    }

    private fun hotelSavePaymentInfo() {
        val mPresenter = CCAvenuePresenterImpl(this, CCAvenueInteractorImpl())
        val jsonObject = JsonObject()
        jsonObject.addProperty("rehlat_reference", hotelBookingId ?: "")
        jsonObject.addProperty("pg_reference_one", hotelBookingId ?: "")
        jsonObject.addProperty("pg_reference_two", hotelBookingId ?: "")
        jsonObject.addProperty("transaction_id", hotelBookingId ?: "")
        jsonObject.addProperty("pg_type", "Ewallet")
        jsonObject.addProperty("pg_amount", finalPrice)
        jsonObject.addProperty("pg_currency", mPreferencesManager.currencyType)
        jsonObject.addProperty("pg_currency_exchange_rate", 0.0)
        jsonObject.addProperty("supplier_currency_exchange_rate", 0.0)
        jsonObject.addProperty("user_amount", finalPrice)
        jsonObject.addProperty("user_currency", mPreferencesManager.currencyType)
        jsonObject.addProperty("user_currency_exchange_rate", 0.0)
        jsonObject.addProperty("status_message", "Success")
        jsonObject.addProperty("status", 3)
        jsonObject.addProperty("card_type", "Ewallet")
        jsonObject.addProperty("status_code", "")
        jsonObject.addProperty("created_on", AppUtils.getDateTime())
        jsonObject.addProperty("created_by", "")
        jsonObject.addProperty("is_update", false)
        if (mContext != null) mPresenter.updateHotelPaymentInfo(
            mContext!!,
            hotelBookingId ?: "",
            jsonObject,
            3
        )
    }

    override fun savePaymetgatewayDetailsSuccess(status: Int) {
        hotelConfirmBooking();
    }

    override fun savePaymetgatewayDetailsFailure(status: Int) {
        hotelConfirmBooking();
    }

    override fun karamPointsFailure() {
    }
}
