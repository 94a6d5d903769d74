package com.app.rehlat.flights2.ui.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment

import com.app.rehlat.R
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.googletracking.FlightGoogleTracking
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.flights.utils.PassingPaymentDataIPC
import com.app.rehlat.flights.utils.phone.Country
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights2.adapters.TravellerAdapter
import com.app.rehlat.flights2.callback.AddTravellerCallback
import com.app.rehlat.flights2.callback.TravellerInterface
import com.app.rehlat.flights2.dto.AddOnsSelected
import com.app.rehlat.flights2.util.AdultDao
import com.app.rehlat.flights2.util.DatabaseClient
import com.app.rehlat.flightseatallocation.FlightSeatAllocationDashboardActivity
import com.app.rehlat.pricealerts.dto.SearchObject
import java.util.Locale
import org.json.JSONObject

/*
 * Handles traveller selection for adult, child and infant passengers, and the
 * fare-difference checks and payment or seat-selection routing that follow a
 * PNR fare check.
 */
class MultiPaxPnrFragment : Fragment(), ContactInfoView, TravellerInterface, AddTravellerCallback,
    TravellerView {

    /**
     * When false, every checked traveller gets document type "P" before validation.
     */
    private var isWithIDs = false


    private var passPortDisplayStatusType = ""
    private var originalFare : Double = 0.0
    private var originalFinalPrice : String = "0.0"
    private var mActivity: Activity? = null
    private var mContext: Context? = null
    private var mview: View? = null
    private var onBackPressEnable = true
    private var flightGoogleTracking: FlightGoogleTracking? = null
    /**
     * Holds the last positive fare difference shown in a fare-jump dialog.
     */
    private var fareDifference : Double = 0.0
    /**
     * Kept as the strings "No" or "Yes", and set to "Yes" only when a fare-jump dialog is shown.
     */
    private var isFireBaseFareJump = "No"
    private var paymentGateWayBeanList: List<PaymentGateWayBean>? = null
    private var seatJsonObject : JSONObject? = null
    private var adultBeanList = ArrayList<AdultBean>()
    private var childBeanList = ArrayList<AdultBean>()
    private var infantBeanList = ArrayList<AdultBean>()
    private var adultTravellerAdapter: TravellerAdapter? = null
    private var childTravellerAdapter: TravellerAdapter? = null
    private var infantTravellerAdapter: TravellerAdapter? = null
    private var mCountrys: ArrayList<Country>? = null
    private var searchObject = SearchObject()
    private var addOnsSelected: AddOnsSelected? = null




    /**
     * A valid traveller is marked selected only while that pax type has fewer selections than the
     * search asked for. An invalid one opens the edit flow instead.
     */
    override fun onTravellerChecked(familyMember: AdultBean, paxType: String?, position: Int) {
        if (!isWithIDs) {
            familyMember.setDocumentType("P")
        }
        // Counts the already selected entries for whichever pax type was clicked, not only adults.
        // It starts at zero on every call.
        var isAdultAlreadySelected = 0
        // mContext must be set here, or the !! throws before any validation.
        if (AppUtils.isValidFamilyMember(
                mContext!!,
                familyMember,
                mCountrys,
                addOnsSelected,
                passPortDisplayStatusType
            )
        ) {
            // Mark the clicked traveller as selected if the pax count allows it and update the selected count text
            if (paxType.equals("adult", true)) {
                // Reloaded from the adapter before counting. For example, with adults = 2 and one
                // entry already selected, the count is 1, so the click is allowed. With two
                // selected, the list is left unchanged.
                adultBeanList = adultTravellerAdapter!!.list
                for (i in adultBeanList) {
                    if (i.isSelected) {
                        isAdultAlreadySelected++
                    }
                }
                if (isAdultAlreadySelected < searchObject.adults) {
                    adultBeanList[position].isSelected = true
                    mview!!.findViewById<AppCompatTextView>(R.id.tv_adult_selected).text =
                        (AppUtils.getSelectedText(
                            adultBeanList.size,
                            searchObject.adults,
                            mContext
                        ))
                    adultTravellerAdapter!!.notifyDataSetChanged()
                }
            } else if (paxType.equals("child", true)) {
                childBeanList = childTravellerAdapter!!.list
                for (i in childBeanList) {
                    if (i.isSelected) {
                        isAdultAlreadySelected++
                    }
                }
                if (isAdultAlreadySelected < searchObject.children) {
                    childBeanList[position].isSelected = true
                    mview!!.findViewById<AppCompatTextView>(R.id.tv_child_selected).text =
                        (AppUtils.getSelectedText(
                            childBeanList.size,
                            searchObject.children,
                            mContext
                        ))
                    childTravellerAdapter!!.notifyDataSetChanged()
                }
            } else {
                infantBeanList = infantTravellerAdapter!!.list
                for (i in infantBeanList) {
                    if (i.isSelected) {
                        isAdultAlreadySelected++
                    }
                }
                if (isAdultAlreadySelected < searchObject.infant) {
                    infantBeanList[position].isSelected = true
                    mview!!.findViewById<AppCompatTextView>(R.id.tv_infant_selected).text =
                        (AppUtils.getSelectedText(
                            infantBeanList.size,
                            searchObject.infant,
                            mContext
                        ))
                    infantTravellerAdapter!!.notifyDataSetChanged()
                }
            }

            //Mark the clicked traveller as selected and store it
            familyMember.isSelected = true
            // The database insert runs off the main thread. Nothing waits for it to finish.
            Thread {
                val db: AdultDao = DatabaseClient.getInstance(mContext!!).appDatabase.adultDao()
                db.insert(familyMember)
            }.start()
        } else {
            onTravellerEditClicked(familyMember, paxType, position)
        }
    }

    /**
     * If any gateway offers mada, the BIN series call takes over and the fare comparison here is
     * skipped. Otherwise the PNR fare is compared only after the payment gateway call.
     */
    private fun checkingForMadaPaymentGateway(
        jsonObject: JSONObject?,
        paymentGateWayBeanList: List<PaymentGateWayBean>,
        originalPassingPrice: Double,
        isAfterPaymentGatewayApi : Boolean
    ) {
        // Checks whether any payment gateway offers mada cards
        var checkCard = false
        // Every gateway must have a card type. A null one throws here, outside any try.
        for (i in paymentGateWayBeanList.indices) {
            if (paymentGateWayBeanList[i].getCardType()!!.lowercase(Locale.ENGLISH).equals("mada", ignoreCase = true)) {
                checkCard = true
                break
            }
        }

        if (checkCard) {
            callBinSeriesApiForMada(jsonObject, paymentGateWayBeanList, originalPassingPrice)
        } else {
            if (isAfterPaymentGatewayApi){
                try {
                    // A missing or non-numeric finalAmount throws into the outer catch, so no
                    // dialog or navigation follows.
                    var finalNewFareAmount = jsonObject!!.getDouble("finalAmount")

                    // Both amounts are rounded in English format before they are compared
                    val amount = AppUtils.decimalFormatAmountEnglish(finalNewFareAmount).toDouble()
                    // For example, a PNR total of 105.5 against a final price of 100.0 gives diff
                    // = 5.5. A total of 95.0 gives -5.0.
                    val diff: Double = amount - AppUtils.decimalFormatAmountEnglish(getFinalPrice().toString().toDouble()).toDouble()
                    // A missing or null isFareJump counts as no fare jump.
                    var isFareJump = false
                    if (!jsonObject.isNull("isFareJump")) {
                        isFareJump = jsonObject.getBoolean("isFareJump")
                    }

                    // A zero or negative amount falls through with no dialog and no navigation,
                    // and the progress layout stays visible.
                    if (amount > 0) {
                        // A segment change is checked before a fare jump. The fare-jump dialog
                        // appears only after the user accepts the time change.
                        if (!jsonObject.isNull("isSegChange") && jsonObject.getBoolean("isSegChange")) {
                            mview!!.findViewById<LinearLayout>(R.id.internationalOneWayProgressLayout).visibility = View.GONE

                            var mFareDifferDialog = timeDifferenceInformationDialog()
                            flightGoogleTracking!!.getFareIncreaseValue(
                                googleAnalyticsTracker,
                                "OriginalPrice: $originalFinalPrice PnrTotalAmount: $amount diff: $diff"
                            )

                            googleAnalyticsTracker!!.trackEvent(
                                "Flight_Booking Review", "fareincrease_amount",
                                "OriginalPrice: $originalFinalPrice PnrTotalAmount: $amount diff: $diff"
                            )
                            mFareDifferDialog.findViewById<View>(R.id.noFareDifference)
                                .setOnClickListener {
                                    val lay =
                                        mFareDifferDialog.findViewById<LinearLayout>(R.id.information_fare_differ)
                                    AppUtils.closingDailogAnim(mFareDifferDialog, lay, mContext)
                                    flightGoogleTracking!!.getFareDetailsValue(
                                        googleAnalyticsTracker,
                                        mPreferencesManager, originalFare
                                    )

                                    flightGoogleTracking!!.getTimeChangeNo(googleAnalyticsTracker,mPreferencesManager)

                                    googleAnalyticsTracker!!.trackEvent(
                                        "Flight_Booking Review", "fareincrease_no",
                                        "fareincrease_no"
                                    )

                                    // Declining the time change clears the PNR status and finishes
                                    // the activity, while declining a fare jump goes back instead.
                                    mPreferencesManager!!.pnrStatus = false
                                    mActivity!!.finish()
                                }
                            mFareDifferDialog.findViewById<View>(R.id.yesFareDifference)
                                .setOnClickListener {
                                    try {
                                        mFareDifferDialog.dismiss()
                                        try {
                                            onBackPressEnable = true
                                            // A fare jump is shown only for a price rise. An
                                            // unchanged or lower fare goes straight on.
                                            if (isFareJump && diff > 0) {
                                                fareDifference = diff
                                                isFireBaseFareJump = "Yes"
                                                var functionView = fareDifferenceInformationDialog(amount, diff)
                                                flightGoogleTracking!!.getSelectedFlightFareJump(
                                                    googleAnalyticsTracker!!,mPreferencesManager!!,amount,diff,isFareJump
                                                )
                                                flightGoogleTracking!!.getFareIncreaseValue(
                                                    googleAnalyticsTracker,
                                                    "OriginalPrice: $originalFinalPrice PnrTotalAmount: $amount diff: $diff"
                                                )

                                                googleAnalyticsTracker!!.trackEvent(
                                                    "Flight_Booking Review", "fareincrease_amount",
                                                    "OriginalPrice: $originalFinalPrice PnrTotalAmount: $amount diff: $diff"
                                                )
                                                functionView.findViewById<View>(R.id.noFareDifference)
                                                    .setOnClickListener {
                                                        val lay =
                                                            functionView.findViewById<LinearLayout>(R.id.information_fare_differ)
                                                        AppUtils.closingDailogAnim(
                                                            functionView,
                                                            lay,
                                                            mContext
                                                        )
                                                        flightGoogleTracking!!.getFareDetailsValue(
                                                            googleAnalyticsTracker,
                                                            mPreferencesManager,
                                                            originalPassingPrice
                                                        )
                                                        googleAnalyticsTracker!!.trackEvent(
                                                            "Flight_Booking Review", "fareincrease_no",
                                                            mPreferencesManager!!.oneSignalUUID + "_" + originalPassingPrice + "fareincrease_no"
                                                        )
                                                        googleAnalyticsTracker!!.trackEvent(
                                                            "Flight_Booking Review", "fareincrease_no",
                                                            "fareincrease_no"
                                                        )
                                                        mPreferencesManager!!.pnrStatus = false
                                                        // Goes back instead of finishing, unlike the
                                                        // time-change "No" handler.
                                                        mActivity?.onBackPressed()
                                                    }
                                                functionView.findViewById<View>(R.id.yesFareDifference)
                                                    .setOnClickListener {
                                                        // This listener runs later on click, so the
                                                        // surrounding try blocks do not cover it. A null
                                                        // seatJsonObject throws here.
                                                        functionView.dismiss()
                                                        // The seat screen opens only when seat maps exist
                                                        // and seats are enabled. Otherwise the flow goes
                                                        // straight to payment.
                                                        if (!seatJsonObject!!.isNull("seatMaps") && mPreferencesManager!!.flightsSeatsEnabled){
                                                            val intent = Intent(
                                                                Application.context,
                                                                FlightSeatAllocationDashboardActivity::class.java
                                                            )
                                                            val dataFlightBundleData = PassingPaymentDataIPC.get()
                                                                .setLargeData(
                                                                    prepareBundleSeatSelectionScreen(jsonObject, paymentGateWayBeanList, originalPassingPrice))
                                                            // The same bundle data is stored in preferences and
                                                            // also passed as the "bundleData" extra.
                                                            mPreferencesManager!!.setPaymentSyncBundleData(dataFlightBundleData)
                                                            intent.putExtra(
                                                                "bundleData",
                                                                dataFlightBundleData
                                                            )
                                                            startActivity(intent)
                                                        }else{
                                                            navigatePaymentLayout(jsonObject, paymentGateWayBeanList,originalPassingPrice)
                                                        }
                                                    }
                                            } else{
                                                if (!seatJsonObject!!.isNull("seatMaps") && mPreferencesManager!!.flightsSeatsEnabled){
                                                    val intent = Intent(
                                                        Application.context,
                                                        FlightSeatAllocationDashboardActivity::class.java
                                                    )
                                                    val dataFlightBundleData = PassingPaymentDataIPC.get()
                                                        .setLargeData(
                                                            prepareBundleSeatSelectionScreen(jsonObject, paymentGateWayBeanList, originalPassingPrice))
                                                    mPreferencesManager!!.setPaymentSyncBundleData(dataFlightBundleData)
                                                    intent.putExtra(
                                                        "bundleData",
                                                        dataFlightBundleData
                                                    )
                                                    startActivity(intent)
                                                }else{
                                                    navigatePaymentLayout(jsonObject, paymentGateWayBeanList,originalPassingPrice)
                                                }
                                            }

                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }

                        } else if (isFareJump && diff > 0) {
                            try {
                                onBackPressEnable = true
                                mview!!.findViewById<LinearLayout>(R.id.internationalOneWayProgressLayout).visibility = View.GONE
                                if (!jsonObject.isNull("isFareJump")) {
                                    isFareJump = jsonObject.getBoolean("isFareJump")
                                }
                                if (isFareJump && diff > 0) {
                                    fareDifference = diff
                                    isFireBaseFareJump = "Yes"
                                    var mFareDifferDialog = fareDifferenceInformationDialog(amount, diff)
                                    flightGoogleTracking!!.getSelectedFlightFareJump(
                                        googleAnalyticsTracker!!,mPreferencesManager!!, amount, diff, isFareJump)
                                    flightGoogleTracking!!.getFareIncreaseValue(
                                        googleAnalyticsTracker,
                                        "OriginalPrice: $originalFinalPrice PnrTotalAmount: $amount diff: $diff"
                                    )

                                    googleAnalyticsTracker!!.trackEvent(
                                        "Flight_Booking Review", "fareincrease_amount",
                                        "OriginalPrice: $originalFinalPrice PnrTotalAmount: $amount diff: $diff"
                                    )
                                    mFareDifferDialog.findViewById<View>(R.id.noFareDifference)
                                        .setOnClickListener {
                                            val lay =
                                                mFareDifferDialog.findViewById<LinearLayout>(R.id.information_fare_differ)
                                            AppUtils.closingDailogAnim(
                                                mFareDifferDialog,
                                                lay,
                                                mContext
                                            )
                                            flightGoogleTracking!!.getFareDetailsValue(
                                                googleAnalyticsTracker,
                                                mPreferencesManager, originalPassingPrice
                                            )
                                            googleAnalyticsTracker!!.trackEvent(
                                                "Flight_Booking Review", "fareincrease_no",
                                                "fareincrease_no"
                                            )
                                            mPreferencesManager!!.pnrStatus = false
                                            mActivity?.onBackPressed()
                                        }
                                    mFareDifferDialog.findViewById<View>(R.id.yesFareDifference)
                                        .setOnClickListener {
                                            mFareDifferDialog.dismiss()
                                            // Accepting the higher fare continues through
                                            // navigateToSeatSelection, not the inline seat or
                                            // payment routing used in the segment-change path.
                                            navigateToSeatSelection(jsonObject!!,paymentGateWayBeanList,originalPassingPrice)
                                        }
                                }else{
                                    navigateToSeatSelection(jsonObject,paymentGateWayBeanList,originalPassingPrice)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else{
                            // No segment change and no price rise, for example diff = -5.0,
                            // continues without any dialog.
                            navigateToSeatSelection(jsonObject,paymentGateWayBeanList,originalPassingPrice)
                        }
                    }
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }else{
                // Before the gateway call, routing uses the stored originalFare rather than
                // originalPassingPrice. A null jsonObject throws here, outside any try.
                navigateToSeatSelection(jsonObject!!,paymentGateWayBeanList,originalFare)
            }
        }
    }

}
