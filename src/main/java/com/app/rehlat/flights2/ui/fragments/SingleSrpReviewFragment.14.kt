package com.app.rehlat.flights2.ui.fragments

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.eprofile.views.ProfileView
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.utils.ScrollViewExt
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights.views.JourneyDetailsView
import com.app.rehlat.flights2.adapters.AddonsAdapter
import com.app.rehlat.flights2.callback.AddonsCallback
import com.app.rehlat.flights2.callback.ContactCallback
import com.app.rehlat.flights2.callback.FaresCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.PassportCallback
import com.app.rehlat.flights2.dto.AddonsDataItem
import com.app.rehlat.flights2.dto.AddonsFare
import com.app.rehlat.presenters.views.BaggageView
import org.json.JSONException
import org.json.JSONObject

class SingleSrpReviewFragment : Fragment(), JourneyDetailsView, BaggageView, ProfileView,
    ContactInfoView, ContactCallback, PassportCallback, TravellerView, FaresCallback, AddonsCallback,
    FlightSrpCallback {

    /*Content Views*/
    var mContext: Context? = null

    private var mview: View? = null
    private var seatJsonObject: JSONObject? = null

    /*Models*/
    private var addonFare: AddonsFare? = null

    private var tuneamount = 0.0
    private var cFarAmount: Double? = 0.0

    /*Add-ons DISPLAYED*/
    private var addOnsDisplayed = ArrayList<String>()


    @Throws(JSONException::class)
    private fun showAddons(mFlightsBeans: QuotaFareFlightSpecificResultBean) {
        // The new add-on list is used only when it is enabled for Android and the route key
        // "from_to" (for example "KWI_DXB") is in its sector list; otherwise the older add-on
        // layout is shown.
        if (addonFare != null
            && addonFare!!.isIsAndroidEnabled &&
            addonFare!!.sector.size > 0 &&
            addonFare!!.sector.contains((searchObject!!.from).toString() + "_" + searchObject!!.to)
        ) {
            mview!!.findViewById<RelativeLayout>(R.id.rl_extra_karam).visibility = View.GONE
            mview!!.findViewById<LinearLayout>(R.id.ll_review_addons).visibility = View.GONE
            mview!!.findViewById<RelativeLayout>(R.id.rl_new_addon).visibility = View.VISIBLE
            for (item in addonFare!!.addonsData) {
                // Prices are rebuilt from zero on every call, so calling this again does not add
                // the same amounts twice.
                item.addonPrice = 0.0
            }

            // Each item's price is the sum of the amounts of its enabled add-on types; disabled
            // types are removed from the item. For example, an item with "ft" and "cfar", ftAmount
            // 5.0 and cfarAmount 3.0, ends at 8.0.
            addonFare!!.addonsData.forEach {


                /*****SHOW TUNE INSURANCE ADDONS*****/

                try {
                    // Any exception here, such as a null seatJsonObject or a markupAmount that is
                    // not a Double, skips only the tune insurance step; the other types below
                    // still run for this item.
                    if (seatJsonObject!!.has("tuneInsurance") && seatJsonObject!!.getJSONObject(
                            "tuneInsurance"
                        ).has("planNameEn")
                    ) {
                        // This runs once per item, so addOnsDisplayed can hold the same code
                        // several times.
                        addOnsDisplayed.add("ti")
                        if (it.addonsInfo.size > 0) {
                            if (it.addonsInfo.contains("ti")) {
                                it.addonPrice =
                                    it.addonPrice + seatJsonObject!!.getJSONObject("tuneInsurance")
                                        .get("markupAmount") as Double
                            }
                        }

                        // Overwritten on each item with the same markup, so it ends as the tune
                        // insurance markup.
                        tuneamount =
                            seatJsonObject!!.getJSONObject("tuneInsurance")
                                .get("markupAmount") as Double
                    } else {
                        // Removing the code lets the filter below drop items left with no types.
                        if (it.addonsInfo.size > 0) {
                            if (it.addonsInfo.contains("ti")) {
                                it.addonsInfo.remove("ti")
                            }
                        }
                    }
                } catch (e: Exception) {
                }

                /*****SHOW TF ADDONS*****/
                if (mFlightsBeans.isftShow && mFlightsBeans.ftAmount > 0) {
                    addOnsDisplayed.add("ft")
                    if (it.addonsInfo.size > 0) {
                        if (it.addonsInfo.contains("ft")) {
                            it.addonPrice = it.addonPrice + (mFlightsBeans.ftAmount)
                        }
                    }
                } else {
                    if (it.addonsInfo.size > 0) {
                        if (it.addonsInfo.contains("ft")) {
                            it.addonsInfo.remove("ft")
                        }
                    }
                }

                /*****SHOW PDS ADDONS*****/
                if (mFlightsBeans.ispdgShow && mFlightsBeans.pdgAmount > 0) {
                    addOnsDisplayed.add("pds")
                    if (it.addonsInfo.size > 0) {
                        if (it.addonsInfo.contains("pds")) {
                            it.addonPrice = it.addonPrice + (mFlightsBeans.pdgAmount)
                        }
                    }
                } else {
                    if (it.addonsInfo.size > 0) {
                        if (it.addonsInfo.contains("pds")) {
                            it.addonsInfo.remove("pds")
                        }
                    }
                }

                /*****SHOW KP ADDONS*****/
                if (mFlightsBeans.iskpShow && mFlightsBeans.kpAmount > 0) {
                    addOnsDisplayed.add("erm")
                    if (it.addonsInfo.size > 0) {
                        if (it.addonsInfo.contains("erm")) {
                            it.addonPrice = it.addonPrice + (mFlightsBeans.kpAmount)
                        }
                    }
                } else {
                    if (it.addonsInfo.size > 0) {
                        if (it.addonsInfo.contains("erm")) {
                            it.addonsInfo.remove("erm")
                        }
                    }
                }

                /*****SHOW MF ADDONS*****/
                if (mFlightsBeans.isNoShowRefund && mFlightsBeans.noShowAmount > 0) {
                    addOnsDisplayed.add("mf")
                    if (it.addonsInfo.size > 0) {
                        if (it.addonsInfo.contains("mf")) {
                            it.addonPrice = it.addonPrice + (mFlightsBeans.noShowAmount)
                        }
                    }
                } else {
                    if (it.addonsInfo.size > 0) {
                        if (it.addonsInfo.contains("mf")) {
                            it.addonsInfo.remove("mf")
                        }
                    }
                }

                /*****SHOW CFAR ADDONS*****/
                if (mFlightsBeans.iscfar && mFlightsBeans.cfarAmount > 0) {
                    addOnsDisplayed.add("cfar")
                    // Recorded even when no item includes "cfar".
                    cFarAmount = mFlightsBeans.cfarAmount
                    if (it.addonsInfo.size > 0) {
                        if (it.addonsInfo.contains("cfar")) {
                            it.addonPrice = it.addonPrice + (mFlightsBeans.cfarAmount)
                        }
                    }
                } else {
                    if (it.addonsInfo.size > 0) {
                        if (it.addonsInfo.contains("cfar")) {
                            it.addonsInfo.remove("cfar")
                        }
                    }
                }

            }

            // keep only the add-ons that still have at least one add-on type left
            addonFare!!.addonsData = addonFare!!.addonsData.filter {
                it.addonsInfo.size > 0
            }

            // The adapter is built from the filtered list, so positions below refer to the items
            // that remain.
            mview!!.findViewById<RecyclerView>(R.id.rv_addons).layoutManager = LinearLayoutManager(mContext!!)
            addonsAdapter = AddonsAdapter(
                mContext!!,
                addonFare!!.addonsData as ArrayList<AddonsDataItem>,
                this
            )

            callAddonEvent(addonFare!!.addonsData)

            mview!!.findViewById<RecyclerView>(R.id.rv_addons).adapter = addonsAdapter

            // Only the item at defaultSelection is preselected; an index outside the filtered list
            // selects nothing.
            for (i in 0 until addonFare!!.addonsData.size) {
                if (i == addonFare!!.defaultSelection) {
                    addonFare!!.addonsData[i].isSelected = true
                    // Goes through the normal click handler so the preselection is applied the
                    // same way as a user tap.
                    onAddonClick(addonFare!!.addonsData[i])
                }
            }

        } else {
            showAllAddons(mFlightsBeans)
        }



        // Runs after either branch. The online check-in fare rows are shown only when the scroll
        // content, less 225 pixels, ends above the parent's bottom edge and online check-in is
        // available.
        if ((mview!!.findViewById<ScrollViewExt>(R.id.nsv).getChildAt(0).height - 225) <
            mview!!.findViewById<RelativeLayout>(R.id.parent_layout).getBottom() &&
            mFlightsBeans.isOnlineCheckinStatus
        ) {
            mview!!.findViewById<RelativeLayout>(R.id.rl_version2_fare_olc).visibility = View.VISIBLE
            mview!!.findViewById<RelativeLayout>(R.id.rl_version3_fare).visibility = View.VISIBLE
            mview!!.findViewById<View>(R.id.dottedview1).visibility = View.VISIBLE
            mview!!.findViewById<View>(R.id.dottedview2).visibility = View.VISIBLE
        }

    }
}
