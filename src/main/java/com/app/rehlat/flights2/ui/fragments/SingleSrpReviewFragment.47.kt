package com.app.rehlat.flights2.ui.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.ui.ListViewExpand.AddBaggageExpListItem
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.eprofile.views.ProfileView
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dto.FareQuoteExtraServiceMystiflyBean
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights.views.JourneyDetailsView
import com.app.rehlat.flights2.callback.AddonsCallback
import com.app.rehlat.flights2.callback.ContactCallback
import com.app.rehlat.flights2.callback.FaresCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.PassportCallback
import com.app.rehlat.presenters.views.BaggageView
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.HashMap
import java.util.Locale
import org.json.JSONObject

open class SingleSrpReviewFragment : Fragment(),
    JourneyDetailsView, BaggageView, ProfileView, ContactInfoView,
    ContactCallback, PassportCallback, TravellerView, FaresCallback, AddonsCallback,
    FlightSrpCallback {


    var mContext: Context? = null
    private var mview: View? = null
    private var mActivity: Activity? = null




    /**
     * Combined extra-baggage total: the return amount plus the onward addon amount.
     */
    private var addinalBaggagePrice: Double = 0.0
    private val stringStringHashMap: HashMap<String?, String?> = HashMap()
    private var resultBean: com.app.rehlat.flights2.dto.Result? = null
    private var onWardAddBaggageExpListItems: List<AddBaggageExpListItem?>? = null
    private var departureFareQuoteExtraServiceMystiflyBeans: MutableList<FareQuoteExtraServiceMystiflyBean?>? =
        null
    private var reviewPrice = 0.0
    private var srpCouponCode: String? = null
    private var srpCouponDiscount = 0.0
    private var fareVersionCode : String = ""
    /**
     * Display label such as "15KG(s)". It is empty when no extra baggage is chosen.
     */
    private var addinalBaggage : String = ""

    /**
     * Builds the listener that records an onward baggage choice, toggles the baggage containers,
     * recomputes the baggage totals and then refreshes prices.
     */
    private fun addonBaggageCompletedCallBack(): CallBackUtils.AddonBaggageCompletedCallBack? {
        return object : CallBackUtils.AddonBaggageCompletedCallBack {
            override fun setPrice(
                price: Double,
                addBaggageExpListItem: List<AddBaggageExpListItem>,
                addonPrice: Double,
                extraServiceMystiflyBeanList: List<FareQuoteExtraServiceMystiflyBean>
            ) {
                // Rebuilt from scratch on every callback, so entries from an earlier baggage
                // selection never linger.
                stringStringHashMap.clear()
                // True once any item has a positive kgQuantity. The break keeps later zero items
                // from resetting it. An empty list leaves it false, so the "starting from"
                // container shows.
                var isExtraBaggagePresent = false
                for (kgQty in addBaggageExpListItem) {
                    if (kgQty.kgQuantity > 0) {
                        isExtraBaggagePresent = true
                        break
                    } else {
                        isExtraBaggagePresent = false
                    }
                }
                if (!isExtraBaggagePresent){
                    mview!!.findViewById<RelativeLayout>(R.id.extraBaggageStartingFromTxtContainer).visibility = View.VISIBLE
                    mview!!.findViewById<LinearLayout>(R.id.extraBaggageAddedContainer).visibility = View.GONE
                } else {
                    mview!!.findViewById<RelativeLayout>(R.id.extraBaggageStartingFromTxtContainer).visibility = View.GONE
                    mview!!.findViewById<LinearLayout>(R.id.extraBaggageAddedContainer).visibility = View.VISIBLE
                }

                onWardAddBaggageExpListItems = addBaggageExpListItem
                departureFareQuoteExtraServiceMystiflyBeans =
                    extraServiceMystiflyBeanList as MutableList<FareQuoteExtraServiceMystiflyBean?>
                var quantity = 0
                // Items whose stringIntegerHashMap is null add neither weight nor entries. A key
                // repeated across items keeps the value from the last item.
                for (qty in addBaggageExpListItem.indices) {
                    if (addBaggageExpListItem[qty] != null && addBaggageExpListItem[qty].stringIntegerHashMap != null) {
                        quantity += addBaggageExpListItem[qty].kgQuantity
                        val set: Set<Map.Entry<String, String>> =
                            addBaggageExpListItem[qty].stringIntegerHashMap.entries
                        val it: Iterator<Map.Entry<String, String>> = set.iterator()
                        while (it.hasNext()) {
                            val entry: Map.Entry<String, String> = it.next()
                            stringStringHashMap[entry.key.toString()] = entry.value.toString()
                        }
                    }
                }
                // A positive sum implies the list is non-empty, so index 0 below is always
                // present.
                if (quantity > 0) {
                    // The unit comes from the first item only. For example, 15 with quantityType
                    // "KG" gives "15KG(s)".
                    addinalBaggage = quantity.toString() + addBaggageExpListItem[0].quantityType + "(s)"
                    // For example, a return amount of 5.0 and an addonPrice of 12.5 give 17.5. The
                    // onward part is kept separately so it can be taken out again on removal.
                    addinalBaggagePrice = returnAddBaggageAmt + addonPrice
                    onwardAddBaggageAmt = addonPrice
                    // The unit label is resolved here but not applied to any view.
                    if (addBaggageExpListItem[0].quantityType != null && !addBaggageExpListItem[0].quantityType.equals(
                            "null",
                            ignoreCase = true
                        ) && addBaggageExpListItem[0].quantityType.lowercase(
                            Locale.ENGLISH
                        ).contains(
                            "kg"
                        )
                    ) {
                        val baggageUnit = if (LocaleHelper.getLanguage(mContext).equals(
                                "ar",
                                ignoreCase = true
                            )
                        ) mContext!!.resources.getString(R.string.kg) else addBaggageExpListItem[0].quantityType
                    } else if (addBaggageExpListItem[0].quantityType != null && !addBaggageExpListItem[0].quantityType.equals(
                            "null",
                            ignoreCase = true
                        ) && addBaggageExpListItem[0].quantityType.lowercase(
                            Locale.ENGLISH
                        ).contains(
                            "pc"
                        )
                    ) {
                        val baggageUnit = if (LocaleHelper.getLanguage(mContext).equals(
                                "ar",
                                ignoreCase = true
                            )
                        ) mContext!!.resources.getString(R.string.pc) else addBaggageExpListItem[0].quantityType
                    } else if (addBaggageExpListItem[0].quantityType != null && !addBaggageExpListItem[0].quantityType.equals(
                            "null",
                            ignoreCase = true
                        )
                    ) {
                        val baggageUnit = addBaggageExpListItem[0].quantityType
                    }
                    mview!!.findViewById<AppCompatTextView>(R.id.extraBaggageTxtAddedTxt).text = getString(R.string.extra_baggage_added)
                } else {
                    addinalBaggage = ""
                    // Removes only the onward share. With the numbers above, 17.5 - 12.5 leaves
                    // 5.0 for the return leg. A total that is not positive is reset to 0.0.
                    if (addinalBaggagePrice > 0) addinalBaggagePrice =
                        addinalBaggagePrice.minus(onwardAddBaggageAmt) else addinalBaggagePrice =
                        0.0
                    onwardAddBaggageAmt = 0.0
                    mview!!.findViewById<AppCompatTextView>(R.id.extraBaggageTxtAddedTxt).text = getString(R.string.extra_baggage_added)
                }
                // setPrices runs before reviewPrice takes the new price, so it still sees the
                // previous value.
                setPrices()
                reviewPrice = price
            }

            /**
             * Inbound baggage changes leave this fragment's totals and labels untouched.
             */
            override fun setInBoundPrice(
                price: Double,
                addBaggageExpListItem: List<AddBaggageExpListItem>
            ) {
                // NO Need
            }
        }
    }

    /**
     * To provide the continue callback click
     *
     * @return continue callback listener
     */
    private fun getContinueCallbackListener(mJsonObject: JSONObject): CallBackUtils.ContinueCallbackListener {
        return CallBackUtils.ContinueCallbackListener {
            validationForFilledOrNot()
        }
    }

    fun olcevents(events : String){
        val passcount = (searchObject.adults + searchObject.children + searchObject.infant).toString()
        val usertype = if (mPreferencesManager!!.userLoginStatus) "Logged in" else "Guest"

    }

    /**
     * Logs the given event name with search, user and fare details. Every `!!` here needs the
     * activity, context, preferences and resultBean to be set first, or the call throws.
     */
    fun olcFirebaseevents(events: String){
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity!!)
        val eventBundle = Bundle()

        // Total travellers as text. For example, 2 adults, 1 child and 0 infants give "3".
        val passcount = (searchObject.adults + searchObject.children + searchObject.infant).toString()
        val usertype = if (mPreferencesManager!!.userLoginStatus) "Logged in" else "Guest"
        // Locale.ENGLISH keeps the uppercased values the same on every device locale, such as one
        // using Turkish casing rules.
        val domain = mPreferencesManager!!.userSelectedDomainName.uppercase(Locale.ENGLISH)
        eventBundle.putString("Domain", domain)
        val language = LocaleHelper.getLanguage(mContext).uppercase(Locale.ENGLISH)
        eventBundle.putString("Language", language)
        eventBundle.putString("User_Type", usertype)
        eventBundle.putString("H_Currency", mPreferencesManager!!.currencyType) //Currency type
        eventBundle.putString("Flight_Selected", mPreferencesManager.onwardAirLineName)
        eventBundle.putString("Sector", (mContext!!.applicationContext as Application).flightroute)
        // Both dates come from the first outbound segment only. They are parsed as yyyy-MM-dd and
        // converted to an int by Constants.getFireBaseDate.
        eventBundle.putInt("Start_Date", Constants.getFireBaseDate(resultBean!!.outBoundFlightDetails[0].startDt,"yyyy-MM-dd",Constants.DOBFORMAT))
        eventBundle.putInt("End_Date", Constants.getFireBaseDate(resultBean!!.outBoundFlightDetails[0].endDt,"yyyy-MM-dd",Constants.DOBFORMAT))
        eventBundle.putString("Trip_Type", mPreferencesManager!!.tripType)
        eventBundle.putString("Number_of_Passengers", passcount)
        // Only the codes y, c and f map to a class name. Any other code leaves "Class" out of the
        // bundle.
        if(mPreferencesManager.classType.equals("y",ignoreCase = true))
        {
            eventBundle.putString("Class", "Economy")
        }
        else if(mPreferencesManager.classType.equals("c",ignoreCase = true))
        {
            eventBundle.putString("Class", "Business")
        }
        if(mPreferencesManager.classType.equals("f",ignoreCase = true))
        {
            eventBundle.putString("Class", "First Class")
        }
        eventBundle.putString("SRP_Price", resultBean!!.totalPriceInfo!!.totalAmountwithMarkUp.toString()) //SRP Price

        // May be null when no coupon was applied. The bundle then carries a null value for this
        // key.
        eventBundle.putString("SRP_Coupon_Name", srpCouponCode) //SRP Coupon Name
        eventBundle.putString("Coupon_Discount", srpCouponDiscount.toString()) //Coupon Discount
        eventBundle.putString("Utm_source", mPreferencesManager.getUTM_Source())
        // Empty until a fare version code has been set.
        eventBundle.putString("OLC_Version", fareVersionCode)
        mFirebaseAnalytics.logEvent(events, eventBundle)
    }
}
