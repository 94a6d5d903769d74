package com.app.rehlat.flights2.ui.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.eprofile.presenters.travellers.TravellerPresenter
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.flights.utils.PassingPaymentDataIPC
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights2.adapters.TravellerAdapter
import com.app.rehlat.flights2.callback.AddTravellerCallback
import com.app.rehlat.flights2.callback.TravellerInterface
import com.app.rehlat.flights2.util.DatabaseClient
import com.app.rehlat.flightseatallocation.FlightSeatAllocationDashboardActivity
import com.app.rehlat.pricealerts.dto.SearchObject
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Calendar
import java.util.Date

/**
 * Screen for picking adult, child and infant travellers for a booking, and for sending the chosen
 * fare either to seat selection or straight to payment.
 */
class MultiPaxPnrFragment : Fragment() , ContactInfoView, TravellerInterface,
    AddTravellerCallback , TravellerView {

    private var adultTravellerAdapter: TravellerAdapter? = null
    private var childTravellerAdapter: TravellerAdapter? = null
    private var infantTravellerAdapter: TravellerAdapter? = null
    private var isAddingNewTraveller: Boolean = false
    private var jsonObject: JSONObject? = null
    private var mActivity: Activity? = null
    private var mContext: Context? = null
    lateinit var mPreferencesManager: PreferencesManager
    private var mview: View? = null
    private var originalPassingPrice: Double? = null
    private var paymentGateWayBeanList: List<PaymentGateWayBean>? = null
    private var travellerPresenter: TravellerPresenter? = null
    lateinit var version: String

    /**
     * Each pax type keeps its own list. onAddClicked may replace it with the adapter's list or
     * with a filtered copy, so it must not be cached elsewhere.
     */
    private var adultBeanList: ArrayList<AdultBean> = ArrayList()
    private var childBeanList: ArrayList<AdultBean> = ArrayList()
    private var infantBeanList: ArrayList<AdultBean> = ArrayList()
    /**
     * Every traveller added through onAddClicked is appended here, whatever its pax type.
     */
    private var totalBeanList: ArrayList<AdultBean> = ArrayList()

    private var searchObject:SearchObject = SearchObject()


    /**
     * jsonObject, paymentGateWayBeanList and originalPassingPrice must be set before the seat call
     * returns. Both branches dereference them with !! and throw if they are null.
     */
    @Throws(JSONException::class)
    override fun seatAvailabilityApiSuccess(jsonArray: JSONArray) {
        mview!!.findViewById<LinearLayout>(R.id.internationalOneWayProgressLayout).visibility =
            View.GONE
        val size = jsonArray.length()
        // An empty seat-map array means there is no seat selection, so the flow goes straight to
        // payment.
        if (!size.equals(0)) {
            (mContext!!.applicationContext as Application).getSeatDetailsObject().put("seatMaps", jsonArray)

            val passDataIPC = PassingPaymentDataIPC.get()
            // The bundle is handed over through PassingPaymentDataIPC. It is also saved in
            // preferences so the payment step can read it back after the seat screen.
            val bundleSeatSelectionScreen = passDataIPC.setLargeData(prepareBundleSeatSelectionScreen(jsonObject!!, paymentGateWayBeanList!!, originalPassingPrice!!))
            mPreferencesManager.paymentSyncBundleData = bundleSeatSelectionScreen

            var intent = Intent(
                Application.context,
                FlightSeatAllocationDashboardActivity::class.java
            )
            intent.putExtra("bundleData", bundleSeatSelectionScreen)
            startActivity(intent)
        } else {
            navigatePaymentLayout(jsonObject!!, paymentGateWayBeanList!!, originalPassingPrice!!)
        }
    }


    /**
     * A failed seat lookup is not shown as an error. It falls back to payment with the same
     * non-null preconditions as the success path.
     */
    override fun seatAvailabilityApiFail(error: String) {

        navigatePaymentLayout(jsonObject!!, paymentGateWayBeanList!!, originalPassingPrice!!)


    }

    /**
     * flag true sends the traveller to the server as a new profile entry. flag false updates the
     * existing entry whose Id is adultPax.sno.
     */
    override fun onAddClicked(adultPax: AdultBean, paxType: String, flag: Boolean) {

        try {
            var salutation = ""
            // Gender 2 gives "Ms". Every other value, including unset, gives "Mr".
            if (adultPax.gender==2){
                salutation ="Ms"
            }else{
                salutation="Mr"
            }
            adultPax.updatedTime= Calendar.getInstance().getTimeInMillis()
            adultPax.loggedInUser=2
            // Example: gender 1, John Smith, dob 01/02/1990 gives "Mr_John_Smith_01/02/1990".
            adultPax.userName ="$salutation" + "_"+adultPax.firstName+"_"+adultPax.lastName+"_"+adultPax.dobDate
            totalBeanList.add(adultPax)
            // The UI block is only posted to the main thread. The Room insert below runs on this
            // worker thread and does not wait for it, so the insert can see isSelected before or
            // after it is set.
            Thread {
                mActivity!!.runOnUiThread {
                    adultPax.isSelected = true

                    if (paxType.equals("adult", ignoreCase = true)) {

                        if (adultTravellerAdapter != null)
                            adultBeanList = adultTravellerAdapter!!.list

                        var count = 0
                        for (bean in adultBeanList) {
                            if (bean.isSelected)
                                count++
                        }

                        // When the selected count already equals the number of adults searched,
                        // the last row is dropped to make room for the new one at the top.
                        if (count == searchObject.adults) {
                            adultBeanList.removeAt(adultBeanList.size - 1)
                            mview!!.findViewById<AppCompatTextView>(R.id.tv_add_adult).visibility =
                                View.GONE
                        }

                        adultBeanList.add(0, adultPax)

                        // Example: adults = 2 and the list now holds 2 rows, so the add button is
                        // hidden.
                        if (adultBeanList.size == searchObject.adults) {
                            mview!!.findViewById<AppCompatTextView>(R.id.tv_add_adult).visibility =
                                View.GONE
                        }

                        // Only selected rows survive this step, so unselected suggestions leave
                        // the list. The cast relies on toMutableList returning an ArrayList; if it
                        // did not, this would throw ClassCastException.
                        adultBeanList = adultBeanList.filter { it.isSelected }.toMutableList() as ArrayList<AdultBean>

                        mview!!.findViewById<AppCompatTextView>(R.id.tv_adult_selected).text =
                            AppUtils.getSelectedText(
                                adultBeanList.size,
                                searchObject.adults,
                                mContext
                            )

                        mview!!.findViewById<RecyclerView>(R.id.rv_adults_pax).layoutManager =
                            LinearLayoutManager(mContext)
                        // A fresh adapter is built on every add, so any scroll or view state of
                        // the old one is lost.
                        adultTravellerAdapter =
                            TravellerAdapter(
                                mContext!!,
                                adultBeanList,
                                this@MultiPaxPnrFragment,
                                true
                            )
                        mview!!.findViewById<RecyclerView>(R.id.rv_adults_pax).adapter =
                            adultTravellerAdapter
                        mview!!.findViewById<AppCompatTextView>(R.id.tv_adult_viewall).visibility =
                            View.GONE


                    } else if (paxType.equals("child", ignoreCase = true)) {
                        if (childTravellerAdapter != null)
                            childBeanList = childTravellerAdapter!!.list

                        var count = 0
                        for (bean in childBeanList) {
                            if (bean.isSelected)
                                count++
                        }

                        // The size check keeps removeAt from running on an empty list when no
                        // children were searched.
                        if (childBeanList.size > 0 && count == searchObject.children) {
                            childBeanList.removeAt(childBeanList.size - 1)
                            mview!!.findViewById<AppCompatTextView>(R.id.tv_add_child).visibility =
                                View.GONE
                        }

                        childBeanList.add(0, adultPax)
                        if (childBeanList.size == searchObject.children) {
                            mview!!.findViewById<AppCompatTextView>(R.id.tv_add_child).visibility =
                                View.GONE
                        }

                        childBeanList = childBeanList.filter { it.isSelected }.toMutableList() as ArrayList<AdultBean>

                        mview!!.findViewById<AppCompatTextView>(R.id.tv_child_selected).text =
                            AppUtils.getSelectedText(
                                childBeanList.size,
                                searchObject.children,
                                mContext
                            )

                        val rv_child_pax = mview!!.findViewById<RecyclerView>(R.id.rv_child_pax)
                        rv_child_pax.layoutManager = LinearLayoutManager(mContext)
                        childTravellerAdapter =
                            TravellerAdapter(
                                mContext!!,
                                childBeanList,
                                this@MultiPaxPnrFragment,
                                true
                            )
                        rv_child_pax.adapter = childTravellerAdapter
                        mview!!.findViewById<AppCompatTextView>(R.id.tv_child_viewall).visibility =
                            View.GONE

                    } else {
                        if (infantTravellerAdapter != null)
                            infantBeanList = infantTravellerAdapter!!.list

                        var count = 0
                        for (bean in infantBeanList) {
                            if (bean.isSelected)
                                count++
                        }

                        // Same rule as for children, with the infant count from the search.
                        if (infantBeanList.size > 0 && count == searchObject.getInfant()) {
                            infantBeanList.removeAt(infantBeanList.size - 1)
                            mview!!.findViewById<AppCompatTextView>(R.id.tv_add_infant).visibility =
                                View.GONE
                        }

                        infantBeanList.add(0, adultPax)
                        if (infantBeanList.size == searchObject.getInfant()) {
                            mview!!.findViewById<AppCompatTextView>(R.id.tv_add_infant).visibility =
                                View.GONE
                        }

                        infantBeanList = infantBeanList.filter { it.isSelected }.toMutableList() as ArrayList<AdultBean>

                        mview!!.findViewById<AppCompatTextView>(R.id.tv_infant_selected).text =
                            AppUtils.getSelectedText(
                                infantBeanList.size,
                                searchObject.getInfant(),
                                mContext
                            )

                        mview!!.findViewById<RecyclerView>(R.id.rv_infant_pax).layoutManager =
                            LinearLayoutManager(mContext)
                        infantTravellerAdapter =
                            TravellerAdapter(
                                mContext!!,
                                infantBeanList,
                                this@MultiPaxPnrFragment,
                                true
                            )
                        mview!!.findViewById<RecyclerView>(R.id.rv_infant_pax).adapter =
                            infantTravellerAdapter
                        mview!!.findViewById<AppCompatTextView>(R.id.tv_infant_viewall).visibility =
                            View.GONE
                    }
                }

                //SAVE in Room
                val adultDao =
                    DatabaseClient.getInstance(mContext!!).appDatabase.adultDao()
                adultDao.insert(adultPax)
            }.start()

            // This is set after the worker thread starts, so it only drives the request below, not
            // the UI block.
            isAddingNewTraveller = flag


            val infoJsonObject = JsonObject()
            infoJsonObject.addProperty("FirstName", adultPax.firstName)
            infoJsonObject.addProperty("LastName", adultPax.lastName)
            infoJsonObject.addProperty("MiddleName", " ")
            // The date of birth is stored as dd/MM/yyyy and is re-formatted into the fare-quote
            // format for the request.
            infoJsonObject.addProperty("DateOfBirth", Constants.getParseFormattoString(adultPax.dobDate.toString(), "dd/MM/yyyy",
                Constants.FAREQUOTAFLIGHTSPECIFICFORMAT1
            ))
            infoJsonObject.add("Email", JsonNull.INSTANCE)

            // Gender values other than 1 or 2 leave the Gender key out of the request.
            if (adultPax.gender == 1)
                infoJsonObject.addProperty("Gender", "M")
            else if (adultPax.gender == 2)
                infoJsonObject.addProperty("Gender", "F")

            infoJsonObject.addProperty("PaxType", "adult")
            infoJsonObject.add("CountryCode", JsonNull.INSTANCE)
            infoJsonObject.add("PhoneNumber", JsonNull.INSTANCE)
            infoJsonObject.addProperty("Nationality", adultPax.nationality)

            // A null nationality throws here. The outer catch only prints it, so no request is
            // sent, but the list update and the Room insert have already been started.
            infoJsonObject.addProperty("NationalityName", adultPax.nationality!!.trim())
            infoJsonObject.add("NationalityName_Arb", JsonNull.INSTANCE)
            infoJsonObject.addProperty("ProfileId", mPreferencesManager.profileProfileId)


            val passportObject = JsonObject()
            passportObject.addProperty("Number", adultPax.passport)

            passportObject.addProperty("PlaceOfIssue", adultPax.passportIssuingCountry)

            passportObject.addProperty("ExpiryDate", Constants.getParseFormattoString(adultPax.passportExpiryDate.toString(), "dd/MM/yyyy",
                Constants.FAREQUOTAFLIGHTSPECIFICFORMAT1
            ))
            // Issue, creation and update dates are all stamped with the current time, not with
            // values taken from the traveller.
            passportObject.addProperty("DateOfIssue", Constants.FAREQUOTAFLIGHTSPECIFICFORMAT1.format(Date()))
            infoJsonObject.add("PassPortDetails", passportObject)
            infoJsonObject.add("CreatedBy", JsonNull.INSTANCE)
            infoJsonObject.add("UpdatedBy", JsonNull.INSTANCE)
            infoJsonObject.addProperty("CreatedOn", Constants.FAREQUOTAFLIGHTSPECIFICFORMAT1.format(Date()))
            infoJsonObject.addProperty("UpdatedOn", Constants.FAREQUOTAFLIGHTSPECIFICFORMAT1.format(Date()))
            infoJsonObject.addProperty("TokenId", ConfigUtils.getTokenId(mContext))
            infoJsonObject.add("ApiStatus", JsonNull.INSTANCE)
            infoJsonObject.add("ApiMessage", JsonNull.INSTANCE)

            // Logged-out users get no server call. The traveller lives only in the local lists and
            // Room.
            if (mPreferencesManager.userLoginStatus) {
                if (isAddingNewTraveller) {
                    if (AppUtils.isOnline(mContext)) {
                        try {
                            // IsNew true together with Id 0 marks a new record, and no progress
                            // indicator is shown for it.
                            infoJsonObject.addProperty("IsNew", true)
                            infoJsonObject.addProperty("Id", 0)
                            if (travellerPresenter != null)
                                travellerPresenter!!.addTravellerApiRequest(
                                    mContext!!,
                                    infoJsonObject,
                                    version!!
                                )
                        } catch (e: Exception) {
                            // Failures while building or sending the add request are only printed,
                            // and the user sees nothing.
                            e.printStackTrace()
                        }

                    } else {
                        AppUtils.displayDialog(mContext,getString(R.string.network_msg))
                    }
                } else {
                    if (AppUtils.isOnline(mContext)) {
                        // Progress is shown only on the online update path. It is expected to be
                        // hidden by the presenter callback.
                        showProgress()
                        infoJsonObject.addProperty("IsNew", false)
                        infoJsonObject.addProperty("Id", adultPax.sno)
                        // For updates the same sno is sent as the record Id and as the passport
                        // FamilyId.
                        passportObject.addProperty("FamilyId", adultPax.sno)
                        if (travellerPresenter != null)
                            travellerPresenter!!.updateTravellerApiRequest(
                                mContext!!,
                                infoJsonObject,
                                version!!
                            )
                    } else {
                        AppUtils.displayDialog(mContext,getString(R.string.network_msg))
                    }
                }
            } else {
                // This rebuilds the same salutation_first_last_dob value set above, so logged-out
                // users keep that user name.
                adultPax.userName = "$salutation" + "_"+adultPax.firstName+"_"+adultPax.lastName+"_"+adultPax.dobDate

            }
        }catch (e:Exception){
            e.printStackTrace()
        }

    }

}
