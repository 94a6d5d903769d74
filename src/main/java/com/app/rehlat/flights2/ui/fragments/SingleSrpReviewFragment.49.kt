package com.app.rehlat.flights2.ui.fragments

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.common.ui.Application
import com.app.rehlat.deals.dto.LstDealsPromo
import com.app.rehlat.eprofile.views.ProfileView
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dto.CouponsBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights.views.JourneyDetailsView
import com.app.rehlat.flights2.callback.AddonsCallback
import com.app.rehlat.flights2.callback.ContactCallback
import com.app.rehlat.flights2.callback.FaresCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.PassportCallback
import com.app.rehlat.flights2.dto.OutBoundFlightDetailBean
import com.app.rehlat.flights2.dto.Result
import com.app.rehlat.presenters.views.BaggageView
import java.util.Locale

class SingleSrpReviewFragment : Fragment(), JourneyDetailsView, BaggageView, ProfileView,
    ContactInfoView, ContactCallback, PassportCallback, TravellerView, FaresCallback, AddonsCallback,
    FlightSrpCallback {
    private var mview: View? = null
    var mContext: Context? = null
    private var isPassportStatus = false
    private var isPassportFilled = false
    private var passPortDisplayStatusType: String = ""
    private var mFlightsBeans: QuotaFareFlightSpecificResultBean? = null
    private var isWithIDs = false
    private var tripType: String = ""

    /**
     * Decides whether the rl_passport panel shows, and sets isPassportStatus, isPassportFilled,
     * isWithIDs and fields on the passed bean. A null bean does nothing. Otherwise mContext, mview
     * and mFlightsBeans must be set.
     */
    private fun settingPassportDetailsStatusType(quotaFareFlightSpecificDetailBean: QuotaFareFlightSpecificResultBean?) {
        if (quotaFareFlightSpecificDetailBean != null) {
            // A true ispassport flag wins and the display type is not read, so
            // passPortDisplayStatusType keeps whatever it held before.
            if (quotaFareFlightSpecificDetailBean!!.ispassport && !(java.lang.Boolean.valueOf(quotaFareFlightSpecificDetailBean!!.ispassport).equals(null))) {
                isPassportStatus = quotaFareFlightSpecificDetailBean!!.ispassport
            } else if (quotaFareFlightSpecificDetailBean!!.passportDetailsDisplayStatusType != null && quotaFareFlightSpecificDetailBean!!.passportDetailsDisplayStatusType!!.isNotEmpty()) {
                // "D" turns the passport need off, while "DN" and "P" turn it on, all ignoring
                // case. Any other non-empty code leaves isPassportStatus as it was.
                if (java.lang.String.valueOf(quotaFareFlightSpecificDetailBean!!.passportDetailsDisplayStatusType).equals("D", true)) {
                    isPassportStatus = false
                } else if (java.lang.String.valueOf(quotaFareFlightSpecificDetailBean!!.passportDetailsDisplayStatusType).equals("DN", true)
                ) {
                    isPassportStatus = true
                } else if (java.lang.String.valueOf(quotaFareFlightSpecificDetailBean!!.passportDetailsDisplayStatusType).equals("P", true)
                ) {
                    isPassportStatus = true
                }
                // The decision is written back onto the bean, so the shared result object carries
                // it too.
                quotaFareFlightSpecificDetailBean.passportDetailsDisplayStatus =isPassportStatus
                passPortDisplayStatusType = java.lang.String.valueOf(quotaFareFlightSpecificDetailBean!!.passportDetailsDisplayStatusType)
            } else if (quotaFareFlightSpecificDetailBean!!.passportDetailsDisplayStatus) {
                // With no type but the display flag set, the bean is given type "P", the same code
                // as a required passport.
                quotaFareFlightSpecificDetailBean!!.passportDetailsDisplayStatusType = "P"
                passPortDisplayStatusType = quotaFareFlightSpecificDetailBean!!.passportDetailsDisplayStatusType!!
                isPassportStatus = quotaFareFlightSpecificDetailBean!!.passportDetailsDisplayStatus
            }

            //For Tune Insurance Product flow we need to ask PassportDetails in Review and Select page.
            if ((mContext!!.getApplicationContext() as Application).tuneInsuranceSelected == true) {
                // After this block the passport is always required and the type is always "P",
                // whatever the fare said.
                if (!isPassportStatus) {
                    isPassportStatus = true
                }
                if (java.lang.String.valueOf(passPortDisplayStatusType)
                        .equals("P", true)
                ) {
                    isPassportStatus = true
                } else {
                    passPortDisplayStatusType = "P"
                }
            }
            // FT status also forces the need on, but leaves the type unchanged.
            if ((mContext!!.getApplicationContext() as Application).flightsFTStatus == true) {
                isPassportStatus = true
            }
            // Every branch here shows the panel. Only a non-empty type other than D or DN also
            // marks the passport as not filled. D, DN and an empty type keep the earlier
            // isPassportFilled.
            if (isPassportStatus == true) {
                if (passPortDisplayStatusType != null && passPortDisplayStatusType!!.isNotEmpty()) {
                    if (java.lang.String.valueOf(passPortDisplayStatusType)
                            .equals("D", true) ||
                        java.lang.String.valueOf(passPortDisplayStatusType)
                            .equals("DN", true)
                    ) {
                        mview!!.findViewById<RelativeLayout>(R.id.rl_passport).setVisibility(View.VISIBLE)
                    } else {
                        isPassportFilled = false
                        mview!!.findViewById<RelativeLayout>(R.id.rl_passport).setVisibility(View.VISIBLE)
                    }
                } else {
                    if ((mContext!!.getApplicationContext() as Application).flightsFTStatus == true) {
                        mview!!.findViewById<RelativeLayout>(R.id.rl_passport).setVisibility(View.VISIBLE)
                    } else {
                        mview!!.findViewById<RelativeLayout>(R.id.rl_passport).setVisibility(View.VISIBLE)
                    }
                }
                // Domestic Saudi rule: first and last segments share a departure country (ignoring
                // case), that code is exactly "SA" (case-sensitive), and the first segment's
                // carrier is one of the four listed. Only then does isWithIDs become true. Nothing
                // here sets it back to false.
                if (mFlightsBeans!!.flightDetails[0].getDepCtrCode().equals(
                        mFlightsBeans!!.flightDetails[mFlightsBeans!!.flightDetails.size - 1].getDepCtrCode(),
                        true
                    )
                ) {
                    if (mFlightsBeans!!.flightDetails[0].getDepCtrCode().equals("SA")) {
                        if (mFlightsBeans!!.flightDetails[0].getAirV() != null) {
                            // Domestic Saudi flights on these carriers
                            when (mFlightsBeans!!.flightDetails[0].getAirV()) {
                                "XY", "SV", "F3", "6S" -> {
                                    isPassportStatus = true
                                    mview!!.findViewById<RelativeLayout>(R.id.rl_passport).setVisibility(View.VISIBLE)
                                    isWithIDs = true
                                }
                                else -> {
                                }
                            }
                        }
                    }
                }
            } else {
                // With no passport need, the panel is hidden and counted as filled. The exception
                // is the domestic Saudi carriers, which show it. A Saudi route on any other
                // carrier leaves visibility and isPassportFilled untouched.
                if (mFlightsBeans!!.flightDetails != null && mFlightsBeans!!.flightDetails.size != 0) {
                    if (mFlightsBeans!!.flightDetails[0].getDepCtrCode().equals(
                            mFlightsBeans!!.flightDetails[mFlightsBeans!!.flightDetails.size - 1].getDepCtrCode(),
                            true
                        )
                    ) {
                        if (mFlightsBeans!!.flightDetails[0].getDepCtrCode().equals("SA")) {
                            if (mFlightsBeans!!.flightDetails[0].getAirV() != null) {
                                // Domestic Saudi flights on these carriers
                                when (mFlightsBeans!!.flightDetails[0].getAirV()) {
                                    "XY", "SV", "F3", "6S" -> {
                                        isPassportStatus = true
                                        mview!!.findViewById<RelativeLayout>(R.id.rl_passport).setVisibility(View.VISIBLE)
                                        isWithIDs = true
                                    }
                                    else -> {
                                    }
                                }
                            }
                        } else {
                            isPassportFilled = true
                            mview!!.findViewById<RelativeLayout>(R.id.rl_passport).setVisibility(View.GONE)
                        }
                    } else {
                        isPassportFilled = true
                        mview!!.findViewById<RelativeLayout>(R.id.rl_passport)
                            .setVisibility(View.GONE)
                    }
                } else {
                    isPassportFilled = true
                    mview!!.findViewById<RelativeLayout>(R.id.rl_passport)
                        .setVisibility(View.GONE)
                }
            }
        }
    }

    /**
     * Builds a coupon from the first deal whose isDealForr is exactly "R" (case-sensitive). Both
     * name and offer text come from its deals-hub name. Null when the list is null or nothing
     * matches.
     */
    private val screenSpecificDeal: CouponsBean?
        get() {
            val lstDealsPromos: List<LstDealsPromo>? =
                (mContext!!.getApplicationContext() as Application).dealsModified.getLstDealsPromos()
            var lstSRPDealsPromos: MutableList<LstDealsPromo> = ArrayList()
            if (lstDealsPromos != null) {
                if (lstDealsPromos.size > 0) {
                    var i = 0
                    while (i < lstDealsPromos.size) {
                        if (lstDealsPromos[i].isDealForr.equals("R")) {
                            lstSRPDealsPromos.add(lstDealsPromos[i])
                        }
                        i++
                    }
                }
            }

            var coupon: CouponsBean? = null
            if (lstSRPDealsPromos.size > 0) {
                coupon = CouponsBean()
                coupon.setCouponId(lstSRPDealsPromos[0].getId())
                coupon.setCouponName(lstSRPDealsPromos[0].getDealsHubName())
                coupon.setCouponCode(lstSRPDealsPromos[0].getCouponCode())
                coupon.setOfferText(lstSRPDealsPromos[0].getDealsHubName())
            }
            return coupon
        }


    /**
     * A baggage string is used only when that passenger count is above zero and the value is
     * non-null, not the text "null" in any case, and not empty. Values are lowercased with
     * Locale.ENGLISH, so the device locale cannot change letters such as "I".
     */
    private fun methodForFillingBaggage(flightsBeans: Result?) {
        var position = 0
        var adultReturnBg = ""
        var childReturnBg = ""
        var infantReturnBg = ""
        var adultGoingBg = ""
        var childGoingBg = ""
        var infantGoingBg = ""
        // A null result returns before tripType is refreshed, so the field keeps the previous trip
        // type.
        if (flightsBeans == null) {
            return
        }
        // The trip type read here is also kept in the field for the rest of the fragment.
        tripType = mPreferencesManager!!.getTripType()
        // Return baggage is filled only for round trips, matched ignoring case.
        if (tripType.equals("roundtrip", true)) {
            var cReturnBg1: ArrayList<Int>? = ArrayList()
            val totalReturnFares: List<OutBoundFlightDetailBean> =
                flightsBeans?.inBoundFlightDetails

            for (i in totalReturnFares.indices) {
                if (totalReturnFares[i].availJrnyNum.equals(
                        "2",
                        true
                    )
                ) {
                    cReturnBg1!!.add(i)
                }
            }
            // position is the first inbound detail whose availJrnyNum is "2", else 0. For example,
            // numbers ["1","2","2"] give 1 and ["1","1"] give 0.
            if (cReturnBg1!!.size > 0) {
                position = cReturnBg1[0]
            } else {
                position = 0
            }
            // if adult baggage not null
            if (searchObject!!.adults > 0 && flightsBeans?.inBoundFlightDetails!!.get(
                    position
                ).adtbg != null && !flightsBeans?.inBoundFlightDetails!!.get(position).adtbg!!.equals(
                    "null",
                    true
                ) && flightsBeans?.inBoundFlightDetails!!.get(position).adtbg!!.isNotEmpty()
            ) {
                // set adult baggage
                adultReturnBg = flightsBeans?.inBoundFlightDetails!!.get(position).adtbg!!.lowercase(Locale.ENGLISH)
                // Child and infant return values also go through setAdultReturnBaggage. Only the
                // label string tells the passenger types apart.
                setAdultReturnBaggage(
                    adultReturnBg,
                    mContext!!.getString(R.string.adult)
                )
            }


            //  if child baggage not null
            if (searchObject!!.children > 0 && flightsBeans?.inBoundFlightDetails!!.get(position).chdbg != null && !flightsBeans?.inBoundFlightDetails!!.get(
                    position
                ).chdbg!!.equals(
                    "null",
                    true
                )
            ) {
               if(flightsBeans?.inBoundFlightDetails!!.get(position).chdbg != null && flightsBeans?.inBoundFlightDetails!!.get(position).chdbg!!.isNotEmpty()){
                   childReturnBg = flightsBeans?.inBoundFlightDetails!!.get(position).chdbg!!.lowercase(Locale.ENGLISH)

                   setAdultReturnBaggage(
                       childReturnBg ,
                       mContext!!.getString(R.string.child)
                   )
               }
            }


            // if infant baggage not null
            if (searchObject!!.infant > 0 && flightsBeans?.inBoundFlightDetails!!.get(position).infbg != null && !flightsBeans?.inBoundFlightDetails!!.get(
                    position
                ).infbg!!.equals("null", true)
            ) {
              if(flightsBeans?.inBoundFlightDetails!!.get(position).infbg != null && flightsBeans?.inBoundFlightDetails!!.get(position).infbg!!.isNotEmpty()){
                  infantReturnBg = flightsBeans?.inBoundFlightDetails!!.get(position).infbg!!.lowercase(Locale.ENGLISH)

                  setAdultReturnBaggage(
                      infantReturnBg,
                    mContext!!.getString(R.string.infant)
                  )
              }

            }

        }


        //From Going Flight
        if (searchObject!!.adults > 0 && flightsBeans?.outBoundFlightDetails!!.get(0).adtbg != null && !flightsBeans?.outBoundFlightDetails!!.get(
                0
            ).adtbg!!.equals("null", true)
        ) { if(flightsBeans?.outBoundFlightDetails!!.get(0).adtbg != null && flightsBeans?.outBoundFlightDetails!!.get(0).adtbg!!.isNotEmpty() ){
            // Outbound baggage always comes from the first outbound detail, whatever its journey
            // number.
            adultGoingBg = flightsBeans?.outBoundFlightDetails!!.get(0).adtbg!!.lowercase(Locale.ENGLISH)

            // Child and infant outbound values also go through setAdultBaggage, told apart only by
            // the label.
            setAdultBaggage(adultGoingBg, mContext!!.getString(R.string.adult))
        }
        }

        //  if child baggage not null
        if (searchObject!!.children > 0 && flightsBeans?.outBoundFlightDetails!!.get(0).chdbg != null && !flightsBeans?.outBoundFlightDetails!!.get(
                0
            ).chdbg!!.equals("null", true)
        ) {
            if(flightsBeans?.outBoundFlightDetails!!.get(0).chdbg != null && flightsBeans?.outBoundFlightDetails!!.get(0).chdbg!!.isNotEmpty()){
                childGoingBg = flightsBeans?.outBoundFlightDetails!!.get(0).chdbg!!.lowercase(Locale.ENGLISH)

                setAdultBaggage(childGoingBg , mContext!!.getString(R.string.child))
            }
        }


        // if infant baggage not null
        if (searchObject!!.infant > 0 && flightsBeans?.outBoundFlightDetails!!.get(0).infbg != null && !flightsBeans?.outBoundFlightDetails!!.get(
                0
            ).infbg!!.equals("null", true)
        ) {
            if(flightsBeans?.outBoundFlightDetails!!.get(0).infbg != null && flightsBeans?.outBoundFlightDetails!!.get(0).infbg!!.isNotEmpty()){
                infantGoingBg = flightsBeans?.outBoundFlightDetails!!.get(0).infbg!!.lowercase(Locale.ENGLISH)

                setAdultBaggage(infantGoingBg , mContext!!.getString(R.string.infant))
            }
        }
    }
}
