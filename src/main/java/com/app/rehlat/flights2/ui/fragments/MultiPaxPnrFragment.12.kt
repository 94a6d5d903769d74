package com.app.rehlat.flights2.ui.fragments

import android.app.Activity
import android.content.Context
import android.os.Build
import androidx.fragment.app.Fragment
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.analytics.FirebaseConstants
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.googletracking.FlightGoogleTracking
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights2.callback.AddTravellerCallback
import com.app.rehlat.flights2.callback.TravellerInterface
import com.app.rehlat.flights2.dto.AddOnsSelected
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Locale

class MultiPaxPnrFragment : Fragment(), ContactInfoView, TravellerInterface, AddTravellerCallback, TravellerView {



    private var isDataModified: Boolean = false
    private var mContext: Context? = null
    private var mActivity:Activity? = null

    private var addOnsSelected: AddOnsSelected? = null
    lateinit var mPreferencesManager: PreferencesManager

    private var diffSec: Long = 0

    private var resultBean: com.app.rehlat.flights2.dto.Result? = null
    private var supplierId: String? = null
    private var userName: String? = null
    private var isContinueClicked = false
    private var flightGoogleTracking: FlightGoogleTracking? = null

    private var pgResponseTime: Date? = null
    private var stringStringHashMap: HashMap<String, String> = HashMap<String, String>()
    private var stringInboundStringHashMap: HashMap<String, String> = HashMap<String, String>()

    private var originalFare: Double = 0.toDouble()
    private var adultBeanList: java.util.ArrayList<AdultBean> = ArrayList()


    private var mFlightsBeans: QuotaFareFlightSpecificResultBean? = null


    /**
     * Starts PNR creation and sends the review-screen booking details to analytics and Firestore.
     */
    private fun pnrCreationAfterValidation() {

        val preferencesManager = mPreferencesManager


        val tracker = FireBaseAnalyticsTracker(mActivity!!)
        stringStringHashMap = addOnsSelected!!.getStringStringHashMap()
        stringInboundStringHashMap = addOnsSelected!!.getStringStringHashMapReturn()
        pgResponseTime = Date()
        flightGoogleTracking!!.getContactInfoPhone(
            googleAnalyticsTracker,
            preferencesManager!!.getOneSignalUUID() + "_"
        )
        flightGoogleTracking!!.getContactInfoEmail(
            googleAnalyticsTracker,
            preferencesManager!!.getOneSignalUUID() + "_"
        )
        visaCheckoutApiCall()

        //ga
        flightGoogleTracking!!.getContinueBr(googleAnalyticsTracker)
        flightGoogleTracking!!.getContinueToPaymentOption(googleAnalyticsTracker, preferencesManager)

        // The contact-info tracking, the visa checkout call and the continue tracking above have
        // already run; a null flight bean stops here, before PNR creation and the review event.
        if (mFlightsBeans == null) {
            return
        }
        supplierId = mFlightsBeans!!.supplierId

        // adultBeanList must hold at least one traveller, or this throws; the first adult's name
        // becomes userName and also goes into the review event.
        userName = adultBeanList!![0]!!.firstName + " " + adultBeanList!![0]?.lastName
        isDataModified = true
        val isInternationDomestic = isContinueClicked




        // PNR creation starts before the review event is built, so an exception in the try block
        // below cannot stop it. The phone number is sent both as code+mobile and as "code:mobile".
        PnrCreationAsync(
            mFlightsBeans!!,
            addOnsSelected!!.getCode() + addOnsSelected!!.getMobile(),
            addOnsSelected!!.getCode()+":"+addOnsSelected!!.getMobile(),
            addOnsSelected!!.getEmail()
        ).execute()



        // A local copy, so adding add-ons never changes the field. For example, a base fare of
        // 100.0 with WhatsApp at 1.5 and online check-in at 2 selected gives 103.5.
        var originalFare = this.originalFare

        //review screen ga object


        var whatsapp = ""
        // Each add-on gives a status string "YES_<amount>_<currency>" or "NO_<amount>_<currency>".
        // The amount is reported even when the add-on is not selected, but it is added to the fare
        // only when selected.
        originalFare += if (addOnsSelected!!.isWhatsappAdded) {
            whatsapp = "YES" + "_" + addOnsSelected!!.getWhatsappAmount() + "_" + preferencesManager!!.getDisplayCurrency()


            addOnsSelected!!.getWhatsappAmount()

        } else {
            whatsapp = "NO" + "_" + addOnsSelected!!.getWhatsappAmount() + "_" + preferencesManager!!.getDisplayCurrency()
            0.0
        }


        var securebaggage = ""
        originalFare += if (addOnsSelected!!.isSecureBaggageAdded) {
            securebaggage = "YES" + "_" + mFlightsBeans!!.getDisplayBgbAmount() + "_" + preferencesManager!!.getDisplayCurrency()

            mFlightsBeans!!.getDisplayBgbAmount().toDouble()

        } else {
            securebaggage = "NO" + "_" + mFlightsBeans!!.getDisplayBgbAmount() + "_" + preferencesManager!!.getDisplayCurrency()
            0.0
        }

        var isonlinecheckin = ""
        originalFare += if (addOnsSelected!!.isIsonlinecheckin) {
            isonlinecheckin = "YES" + "_" + mFlightsBeans!!.getOnlineCheckinAmt() + "_" + preferencesManager!!.getDisplayCurrency()
            mFlightsBeans!!.getOnlineCheckinAmt().toDouble()

        } else {
            isonlinecheckin = "NO" + "_" + mFlightsBeans!!.getOnlineCheckinAmt() + "_" + preferencesManager!!.getDisplayCurrency()
            0.0
        }

        var cancellationApplied = ""
        originalFare += if (addOnsSelected!!.isCancellationApplied) {
            cancellationApplied = "YES" + "_" + addOnsSelected!!.getCancellationAmt() + "_" + preferencesManager!!.getDisplayCurrency()


            addOnsSelected!!.getCancellationAmt()

        } else {
            cancellationApplied = "NO" + "_" + addOnsSelected!!.getCancellationAmt() + "_" + preferencesManager!!.getDisplayCurrency()
            0.0
        }

        var tuneInsuranceStatus=""
        // Insurance selection is read from the Application object, not from addOnsSelected.
        originalFare += if ((mContext!!.applicationContext as Application).tuneInsuranceSelected) {
            tuneInsuranceStatus = "YES" + "_" + addOnsSelected!!.getTuneInsuranceAmt() + "_" + preferencesManager!!.getDisplayCurrency()
            addOnsSelected!!.getTuneInsuranceAmt()
        } else{
            tuneInsuranceStatus = "NO" + "_" + addOnsSelected!!.getTuneInsuranceAmt() + "_" + preferencesManager!!.getDisplayCurrency()
            0.0
        }

        // The PDG amount is added to the fare but gets no status string of its own.
        if(preferencesManager.isPdgAdded){
            originalFare  += mFlightsBeans!!.pdgAmount.toDouble()
        }

        // Extra baggage uses currencyType rather than the display currency, and is plain "NO" when
        // there is no extra bag. Its amount is never added to originalFare.
        var extraBg = ""
        if (addOnsSelected!!.additionalBg.isNotEmpty()) {
            extraBg =
                "YES" + "_" + addOnsSelected!!.extraBaggageAmt + "_" + preferencesManager!!.currencyType

        } else {
            extraBg = "NO"
        }
        // Any exception while building or sending the review event is caught and printed here and
        // never leaves this method.
        try {
            var airLines = ""
            // Gives "airV_fltNum" for each outbound segment, joined by commas, e.g.
            // "XY_101,XY_202".
            for (bean in resultBean!!.outBoundFlightDetails) {
                if (airLines.isNotEmpty()) {
                    airLines = airLines + "," + bean.airV + "_" + bean.fltNum
                } else {
                    // The first segment's airV must be non-null.
                    airLines = bean.airV!! + "_" + bean.fltNum
                }
            }


            val obj = tracker.firebaseSinglePaxReviewBooking(
                preferencesManager, adultBeanList[0], airLines,
                addOnsSelected!!.getCouponCode(),
                addOnsSelected!!.getCouponAmount(),
                addOnsSelected!!.getCouponCode(),
                whatsapp,
                securebaggage,
                tuneInsuranceStatus,
                cancellationApplied,
                isonlinecheckin,
                diffSec.toInt(),
                resultBean!!.totalPriceInfo.totalAmountwithMarkUp,
                originalFare,
                resultBean!!,
                extraBg,
                addOnsSelected!!.getAddonsSelected(),
                addOnsSelected!!.getAddonsUnchecked(),
                addOnsSelected!!.getTotalAddons(),
                addOnsSelected!!.getCode()+addOnsSelected!!.getMobile()
            )


            // Parses the tracker result from its string form into a JsonObject so the common
            // fields below can be added to it.
            val firestoreFinalObject = JsonParser().parse(obj.toString()).asJsonObject

            // Values are lowercased with Locale.ROOT so the result does not depend on the device
            // locale, for example the Turkish dotless i.
            firestoreFinalObject.addProperty(
                FirebaseConstants.LANGUAGE, LocaleHelper.getLanguage(
                    mContext
                ).lowercase(Locale.ROOT)
            )


            firestoreFinalObject.addProperty(
                FirebaseConstants.DOMAIN, preferencesManager.userSelectedDomainName.lowercase(
                    Locale.ROOT
                )
            )
            firestoreFinalObject.addProperty(
                FirebaseConstants.CURRENCY, preferencesManager.currencyType.lowercase(
                    Locale.ROOT
                )
            )
            firestoreFinalObject.addProperty(FirebaseConstants.APP_VERSION, "8.11.5(371)")
            firestoreFinalObject.addProperty(
                FirebaseConstants.OS_VERSION,
                Build.VERSION.RELEASE
            )
            firestoreFinalObject.addProperty(FirebaseConstants.DEVICE_MODEL, Build.MODEL)



            // Falls back to googleAdId when the push UUID is null or empty.
            if (preferencesManager.oneSignalUUID != null && preferencesManager.oneSignalUUID.isNotEmpty()) {
                firestoreFinalObject.addProperty(
                    FirebaseConstants.UUID, preferencesManager.oneSignalUUID
                )
            } else {
                firestoreFinalObject.addProperty(
                    FirebaseConstants.UUID, preferencesManager.googleAdId
                )

            }

            firestoreFinalObject.addProperty(FirebaseConstants.USER_TYPE, if(preferencesManager.userLoginStatus) {
                FirebaseConstants.LOGGEDIN.lowercase(
                    Locale.ROOT
                )
            }else{
                FirebaseConstants.GUEST.lowercase(
                    Locale.ROOT
                )
            })
            firestoreFinalObject.addProperty(FirebaseConstants.CLIENT, "android")
            firestoreFinalObject.addProperty(FirebaseConstants.TIMESTAMP, Date().time)
            // Profile fields are sent only for logged-in users; gender and date of birth are sent
            // only when non-empty.
            if(preferencesManager.userLoginStatus) {
                firestoreFinalObject.addProperty(
                    FirebaseConstants.EMAIL_ID,
                    preferencesManager.profileUserMail
                )
                firestoreFinalObject.addProperty(
                    FirebaseConstants.FIRST_NAME,
                    preferencesManager.getProfileUserFirstName().lowercase(
                        Locale.ROOT
                    )
                )
                // Removes "+", "(" and ")" only, so "+(965)1234" becomes "9651234"; spaces and
                // dashes stay.
                firestoreFinalObject.addProperty(
                    FirebaseConstants.PHONE_NUMBER,
                    preferencesManager.profilePhoneNumber.replace(
                        "+",
                        ""
                    ).replace("(", "").replace(")", "")
                )
                if(preferencesManager.profileGender.isNotEmpty()){
                    firestoreFinalObject.addProperty(FirebaseConstants.GENDER,preferencesManager.profileGender.lowercase(
                        Locale.ROOT
                    ))
                }
                if(preferencesManager.profileDOB.isNotEmpty()){
                    // Converts the date of birth from "yyyy-MM-dd'T'HH:mm:ss" to "dd/MM/yyyy",
                    // e.g. "1990-04-02T00:00:00" becomes "02/04/1990".
                    firestoreFinalObject.addProperty(FirebaseConstants.DOB,com.app.rehlat.common.utils.Constants.formatDate(preferencesManager.profileDOB,"yyyy-MM-dd'T'HH:mm:ss","dd/MM/yyyy"))
                }
            }

            firestoreFinalObject.addProperty("source", preferencesManager.newUtmSource)



            val map: MutableMap<String, Any> =
                Gson().fromJson(firestoreFinalObject, object : TypeToken<MutableMap<String, Any>>() {}.getType())


            callFirestore(firestoreFinalObject, "F_Review_Travellers_Screen")


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



}
