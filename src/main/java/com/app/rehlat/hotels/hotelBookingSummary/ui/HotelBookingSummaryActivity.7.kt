package com.app.rehlat.hotels.hotelBookingSummary.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.cardview.widget.CardView
import com.app.rehlat.R
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtil
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.fonts.widget.CustomFontRadioButton
import com.app.rehlat.home.dto.DynamicCard
import com.app.rehlat.hotels.callbacks.AddOnsCallback
import com.app.rehlat.hotels.callbacks.HotelCouponCallback
import com.app.rehlat.hotels.common.utils.HotelConstants
import com.app.rehlat.hotels.common.utils.HotelsPassingPaymentDataIPC
import com.app.rehlat.hotels.dao.AddOn
import com.app.rehlat.hotels.home.dto.Room
import com.app.rehlat.hotels.hotelBookingSummary.model.HotelAdultBean
import com.app.rehlat.hotels.hotelBookingSummary.model.HotelOffersRemoteConfig
import com.app.rehlat.hotels.hotelBookingSummary.presenter.SummaryView
import com.app.rehlat.hotels.hotelDetails.model.HotelCheckRates
import com.app.rehlat.hotels.hotelDetails.model.HotelPropertyFee
import com.app.rehlat.hotels.payment.HotelsPaymentLayoutActivity
import com.app.rehlat.hotels.payment.view.HotelPaymentInfoView
import com.app.rehlat.ui.BaseActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.singular.sdk.Singular
import org.json.JSONObject
import java.util.ArrayList
import java.util.Date

class HotelBookingSummaryActivity : BaseActivity(), SummaryView, AddOnsCallback, HotelPaymentInfoView, HotelCouponCallback {
    private var activityactiveornot = false
    private var bankOfferCouponAmount = 0.0
    private var couponAmt = 0.0
    private var finalPrice = 0.0
    private var hotelCheckRates: HotelCheckRates? = null
    private var hotelPmtDialogJsonObject: JSONObject? = null
    private var hotelPropertyFee: HotelPropertyFee? = null
    private var hotelRating = 0
    private var isBankOfferAvail = false
    private var isCouponApplied = false
    private var isPayLater = false
    private var isVisaCheckoutHotel = false
    private var mContext: Context? = null
    private var madaBinSeriesList: ArrayList<String>? = null
    private var partialAmountFinal = 0.0
    private var payment_option = 0
    private var rehlatMoney = 0.0
    private var roomerFlex = 0.0
    private var samsonPayErrorCode = 0
    private var samsonPayStatus: String? = null
    private var supplierName: String? = null
    private var taxedFees = 0.0
    private var visaDisCountAmount = 0.0
    private var addOsList: ArrayList<AddOn> = ArrayList()
    private var selectedRooms: ArrayList<Room> = ArrayList()
    private var hotelName: String = ""
    private var checkingDate: String = ""
    private var checkoutDate: String = ""
    private var roomType: String = ""
    private var hotelImageUrl: String = ""
    private var hotelCode: String = ""
    private var supplierId: String = ""
    private var couponCode: String = ""
    private var userName: String = ""
    private var bankOfferCouponCode: String = ""
    private var bankOfferBinSeries: String = ""
    private var bankOfferCouponCurrency: String = ""
    private var bankOfferCouponMsg: String = ""
    private var viscountMessage: String = ""
    private var hotelPmtDialogGateWays: List<PaymentGateWayBean> = ArrayList()
    private var roomerFlexEnable: Boolean? = false
    private var payLaterDeadline: String = ""
    private var couponCodeResponse: String = ""
    private val currentime = Date().time
    private var hotelsOffers: ArrayList<HotelOffersRemoteConfig> = ArrayList()

    private fun navigateToPaymentLayoutActivity() {
        // A stale coupon response must not reach the payment screen unless a coupon is applied.
        if (!isCouponApplied) {
            couponCodeResponse = ""
        }
        // An empty code is sent as "None", and the field keeps "None" for later calls.
        if (couponCode.length == 0) {
            couponCode = "None"
        }

        // Needs at least one room whose travellersList has a HotelAdultBean first; an empty list
        // throws here, before the size check further down is reached.
        val isHotelAdultBeanInstance: HotelAdultBean =
            selectedRooms[0].travellersList[0] as HotelAdultBean
        val responseGender = isHotelAdultBeanInstance.gender

        // Holds the "hotelBookingId" from the payment JSON and is stored as the card's hotelPNRId
        // below.
        val finalTotalPricePassed = hotelPmtDialogJsonObject?.getString("hotelBookingId")

        webEngageTravellerDetailsEvent("No", "")
        // The !! makes a null payment JSON throw here, so the later toString always sees an
        // object; getDouble also throws if "totalAmount" is missing.
        val originalPassingPrice = hotelPmtDialogJsonObject!!.getDouble("totalAmount")
        // The flag stays true while the bundle is built and is cleared once the selection is
        // stored below.
        mPreferencesManager.dcHotelTravelerScreenAbandon = true
        // The traveller-screen card is only built when a profile abandon card is already stored;
        // it copies that card and adds booking details.
        if (mPreferencesManager.dcHotelProfileAbandonJson.isNotEmpty()) {
            val dynamicCard: DynamicCard =
                Gson().fromJson(
                    mPreferencesManager.dcHotelProfileAbandonJson,
                    DynamicCard::class.java
                )
            dynamicCard.hotelPNRId = finalTotalPricePassed
            dynamicCard.hotelRoomSelected = roomType
            dynamicCard.hotelPAHotelPrice = finalPrice
            dynamicCard.hotelPADomain = mPreferencesManager.userSelectedDomainName
            val dynamicCardJson: String = Gson().toJson(dynamicCard)
            mPreferencesManager.dcHotelTravelerScreenAbandonJson = dynamicCardJson
            addDynamicCard(dynamicCard)
        }
        val bundle = Bundle()
        bundle.putInt("hotelroomcount", selectedRooms.size)
        bundle.putString("payment_pnrjson", hotelPmtDialogJsonObject.toString())
        // Copied into an ArrayList because putSerializable needs a Serializable and the field is
        // typed as List.
        bundle.putSerializable(
            "paymentGateWayBeanList",
            ArrayList(
                hotelPmtDialogGateWays
            )
        )
        bundle.putBoolean("activityactiveornot", activityactiveornot)
        bundle.putString("supplierId", supplierId)
        if (selectedRooms.size > 0) {
            userName =
                (selectedRooms[0].travellersList[0] as HotelAdultBean).firstName + " " +
                        (selectedRooms[0].travellersList[0] as HotelAdultBean).lastName
        }

        bundle.putString("username", userName)
        bundle.putString("bankoffercouponcode", bankOfferCouponCode)
        bundle.putString(
            "paymentemail",
            (findViewById<View>(R.id.travellerEmailEditText) as AppCompatEditText).text.toString()
        )
        val phoneNumber = (findViewById<View>(R.id.phoneNumberEditText) as AppCompatEditText?)?.text.toString()
        bundle.putString("phonenumber", phoneNumber.trim())
        bundle.putDouble("bankOfferCouponAmount", bankOfferCouponAmount)
        bundle.putString("bankofferbinseries", bankOfferBinSeries)
        bundle.putString("bankOfferCouponCurrency", bankOfferCouponCurrency)
        bundle.putBoolean("isBankOfferAvail", isBankOfferAvail)
        bundle.putString("bankOfferCouponMsg", bankOfferCouponMsg)
        bundle.putDouble("originalPassingPrice", originalPassingPrice)
        bundle.putDouble("originalFare", originalPassingPrice)
        bundle.putBoolean("isvisacheckouthotel", isVisaCheckoutHotel)
        bundle.putBoolean("isCouponApplied", isCouponApplied)
        bundle.putString("visacheckoutMessage", viscountMessage)
        bundle.putDouble("visaDisCountAmount", visaDisCountAmount)
        bundle.putString("samsungPayStatus", samsonPayStatus)
        bundle.putInt("samsungPayErrorCode", samsonPayErrorCode)
        bundle.putStringArrayList(
            "madaBinSeriesList",
            madaBinSeriesList?.let { ArrayList<String>(it) }
        )
        bundle.putString("hotelimageurl", hotelImageUrl)
        bundle.putString("hotelname", hotelName)
        bundle.putBoolean("is_paylater", isPayLater)
        bundle.putString("paylater_deadline", payLaterDeadline)
        val addOnsNameList: ArrayList<String?> = ArrayList()

        // "hotel_addons" is only put when at least one add-on is selected, so the key can be
        // absent.
        if (addOsList.size != 0) {
            val selectedAddOns: MutableList<AddOn> =
                ArrayList()
            for (addon in addOsList) {
                if (addon.isSelected) {
                    selectedAddOns.add(addon)
                }
            }

            if (selectedAddOns.size != 0) {
                bundle.putSerializable(
                    "hotel_addons", ArrayList(
                        selectedAddOns
                    )
                )
            }
        }
        bundle.putString("bookingdate", "$checkingDate - $checkoutDate")
        val travellerBeanList = ArrayList<HotelAdultBean>()
        for (room in selectedRooms) {
            travellerBeanList.addAll(room.travellersList)
        }
        bundle.putSerializable("hotel_property_fee", hotelPropertyFee)
        bundle.putSerializable("travellerslist", ArrayList(travellerBeanList))
        bundle.putSerializable("hotelConvenienceFeeModel", hotelCheckRates?.convenienceFee)
        bundle.putString("hotel_supplier_type", supplierName)
        bundle.putBoolean(
            "isKaramCashApplied",
            (findViewById<AppCompatCheckBox>(R.id.rehlatMoneyCB)).isChecked
        )
        bundle.putDouble("couponprice", couponAmt)
        bundle.putString("couponcode", couponCode)
        bundle.putDouble("walletamount", AppUtil.roundOfNumberTo3Decimals(rehlatMoney))
        bundle.putDouble("taxfees", taxedFees)
        var addonPrice = 0.0
        for (addon in addOsList) {
            addonPrice = addonPrice + addon.price
        }
        // "finalprice" is the payment JSON's totalAmount, not the finalPrice field.
        bundle.putDouble("finalprice", originalPassingPrice)
        // Bundle keeps the last put for a key, so this replaces the originalFare stored earlier
        // and the payment screen gets finalPrice.
        bundle.putDouble("originalFare", finalPrice)
        bundle.putInt("rating", hotelRating)
        // The !! throws if roomerFlexEnable has been set to null since it started as false.
        bundle.putBoolean("roomerflexenabled", roomerFlexEnable!!)
        bundle.putDouble("roomerflexprice", roomerFlex)
        bundle.putDouble("partialAmountFinal", partialAmountFinal)
        bundle.putInt("payment_option", payment_option)
        bundle.putLong("res_time", currentime)
        bundle.putString(
            Constants.BundleKeys.ROOM_NAME,
            hotelCheckRates?.roomsList?.get(0)?.name ?: ""
        )
        prefStoreHotelSelection(bundle)
        mPreferencesManager.dcHotelTravelerScreenAbandon = false
        val passingDataIPC = HotelsPassingPaymentDataIPC.get()
        // Only the Int returned by setLargeData goes into the Intent, so the payment screen has to
        // read the bundle back from HotelsPassingPaymentDataIPC with it.
        val returnIntentData: Int = passingDataIPC.setLargeData(bundle)
        val intent = Intent(
            Application.context,
            HotelsPaymentLayoutActivity::class.java
        )
        intent.putExtra("bundleData", returnIntentData)
        startActivity(intent)

        // Check-in and check-out are stored in Date.toString form and reformatted to yyyyMMdd for
        // the event.
        val from = HotelConstants.getRequiredTimeFormat(
            mPreferencesManager.hotelCheckInDate,
            "EEE MMM dd HH:mm:ss Z yyyy",
            "yyyyMMdd"
        )
        val to = HotelConstants.getRequiredTimeFormat(
            mPreferencesManager.hotelCheckOutDate,
            "EEE MMM dd HH:mm:ss Z yyyy",
            "yyyyMMdd"
        )

        val hTravellerLangValue = LocaleHelper.getLanguage(mActivity)
        val hTravellerCurValue = mPreferencesManager.currencyType
        val hTravellerCountryNameValue = (ConfigUtils.getCriteoCountry(mActivity))
        val hTravellerGeoCountryIdendityValue = ConfigUtils.getCriteoCountry(mActivity)
        val hTravellerDevicelValue = mPreferencesManager.oneSignalUUID

        // Extracting data from PreferenceManger
        val hotelId = hotelCode
        val hotelNamePref = mPreferencesManager.selectedHotelName
        val hotelCity = mPreferencesManager.selectedCountryTitle
        val roomTypeValue = roomType

        val starRatingPref = mPreferencesManager.selectedHotelStarRating

        val checkinValue = from
        val checkoutValue = to

        val roomNight = mPreferencesManager.hotelTripDuration
        val roomCount: String = mPreferencesManager.hotelRoomCount.toString()
        val totalGuest: String = mPreferencesManager.hotelGuestCount.toString()
        val totalChildValue: String = mPreferencesManager.hotelChildCount.toString()
        val adultValue: String = mPreferencesManager.hotelAdultCount.toString()
        val priceValue = finalPrice.toString()
        // Per-domain event name, e.g. domain X gives "H_Travellers_X".
        val abc = "H_Travellers_" + mPreferencesManager.userSelectedDomainName
        // Arguments after the name are alternating key and value pairs, so each key must stay
        // right before its value.
        Singular.event(
            "H_Travellers",
            "Language", hTravellerLangValue,
            "H_Currency", hTravellerCurValue,
            "country", hTravellerCountryNameValue,
            "Geo_Country", hTravellerGeoCountryIdendityValue,
            "Hotel_ID", hotelId,
            "Hotel_Name", hotelNamePref,
            "H_City", hotelCity,
            "H_RoomType", roomTypeValue,
            "H_StarRating", starRatingPref,
            "H_CheckinDate", checkinValue,
            "H_CheckOutDate", checkoutValue,
            "Room_Night", roomNight,
            "H_RoomCount", roomCount,
            "H_TotPax", totalGuest,
            "H_Childs", totalChildValue,
            "H_Price", priceValue,
            "H_Adults", adultValue,
            "Developer_Identity", hTravellerDevicelValue
        )
        Singular.event(abc)
    }


    private fun showHotelOffers(isShow: Boolean) {
        // Throws JSONException if the stored offers are not valid JSON or have no entry for the
        // selected domain.
        val jb = JSONObject(mPreferencesManager.hotelOffers)
        val jsonObject =
            jb.get(mPreferencesManager.userSelectedDomainName)
        val hotelOffers: ArrayList<HotelOffersRemoteConfig> =
            Gson().fromJson(
                jsonObject.toString(),
                object : TypeToken<ArrayList<HotelOffersRemoteConfig>>() {}.type
            )

        // Only enabled offers are kept, in ascending order; onApplyCode matches codes against this
        // list.
        val hotelOffersRemoteConfigs = hotelOffers.filter {
            it.enable
        }.sortedBy { it.order }


        this.hotelsOffers = ArrayList(hotelOffersRemoteConfigs)

        // Everything starts visible, then the branch below hides what does not apply.
        findViewById<LinearLayout>(R.id.ll_offers).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.offersLltContaier).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.enterCouponRltContainer).visibility = View.VISIBLE
        findViewById<CardView>(R.id.cv_h_coupon).visibility = View.VISIBLE
        if (isShow) {
            // With no enabled offers, the coupon entry card is hidden too.
            if (hotelsOffers.size == 0) {
                findViewById<LinearLayout>(R.id.offersLltContaier).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.enterCouponRltContainer).visibility = View.GONE
                findViewById<CardView>(R.id.cv_h_coupon).visibility = View.GONE
            } else {
                showCoupons()
                findViewById<LinearLayout>(R.id.offersLltContaier).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.enterCouponRltContainer).visibility = View.VISIBLE
                findViewById<CardView>(R.id.cv_h_coupon).visibility = View.VISIBLE
            }
        } else {
            // Only the outer container is hidden; the inner views stay VISIBLE but cannot show
            // inside a GONE parent.
            findViewById<LinearLayout>(R.id.ll_offers).visibility = View.GONE
        }
        // Arabic uses its own background drawable.
        if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
            findViewById<LinearLayout>(R.id.offersLltContaier).setBackgroundResource(
                R.drawable.hotel_coupon_bg_green_ar
            )
        } else {
            findViewById<LinearLayout>(R.id.offersLltContaier).setBackgroundResource(
                R.drawable.hotel_coupon_bg_green
            )
        }
    }

    /**
     * Pay later is enabled only if the first rate of the first room allows it and some gateway
     * takes partial amounts.
     */
    private fun showPaymentOptions() {
        val temphotelPmtDialogGateWays: MutableList<PaymentGateWayBean> = ArrayList()
        for (i in hotelPmtDialogGateWays.indices) {
            if (hotelPmtDialogGateWays[i].isIsForPartialAmount) {
                temphotelPmtDialogGateWays.add(hotelPmtDialogGateWays[i])
            }
        }
        // The !! calls throw when rates or rooms are missing, so this must run after
        // hotelCheckRates is set.
        if (hotelCheckRates!!.roomsList!![0].rates[0].isIs_paylater && temphotelPmtDialogGateWays.size > 0) {
            (findViewById<View>(R.id.paymentOptions) as RelativeLayout).visibility = View.VISIBLE
            (findViewById<View>(R.id.hotel_paylater_rb) as CustomFontRadioButton).isEnabled = true
        } else {
            (findViewById<View>(R.id.hotel_paylater_rb) as CustomFontRadioButton).isEnabled = false
        }
    }

    @RequiresApi(Build.VERSION_CODES.N)
    override fun onApplyCode(code: String) {
        // Stored before the check, so the code is sent even when no offer matches.
        couponCode = code
        var couponCount = 0
        for (hotel in this.hotelsOffers) {
            // Code matching ignores case.
            if (couponCode.equals(hotel.couponCode, true)) {
                if (!hotel.isEntered) {
                    couponCount++
                }
            }
        }
        // Without an unused matching offer, drop every offer not yet entered
        if (couponCount <= 0) {
            // Keeps only offers whose isEntered is false.
            hotelsOffers = ArrayList(hotelsOffers.filter {
                !it.isEntered
            })
        }
        prepareJsonReqForCouponApply()
    }
}
