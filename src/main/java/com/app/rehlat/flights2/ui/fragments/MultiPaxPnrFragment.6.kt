package com.app.rehlat.flights2.ui.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.eprofile.presenters.travellers.TravellerPresenter
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights2.adapters.TravellerAdapter
import com.app.rehlat.flights2.callback.AddTravellerCallback
import com.app.rehlat.flights2.callback.TravellerInterface
import com.app.rehlat.flights2.util.DatabaseClient
import com.app.rehlat.pricealerts.dto.SearchObject
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.util.Calendar
import java.util.Date

/**
 * Traveller selection screen with separate adult, child and infant lists, each capped by the
 * counts in searchObject.
 */
class MultiPaxPnrFragment : Fragment(), ContactInfoView, TravellerInterface, AddTravellerCallback,
    TravellerView {
    private var mContext: Context? = null

    lateinit var version: String

    private var adultBeanList: ArrayList<AdultBean> = ArrayList()
    private var childBeanList: ArrayList<AdultBean> = ArrayList()
    private var infantBeanList: ArrayList<AdultBean> = ArrayList()
    private var totalBeanList: ArrayList<AdultBean> = ArrayList()
    private var isAddingNewTraveller: Boolean = false/*Checking if adding new or updating*/
    private var editPaxUserName: String = ""
    private var searchObject: SearchObject = SearchObject()
    lateinit var mPreferencesManager: PreferencesManager
    private var adultTravellerAdapter: TravellerAdapter? = null
    private var childTravellerAdapter: TravellerAdapter? = null
    private var infantTravellerAdapter: TravellerAdapter? = null
    private var mActivity: Activity? = null
    private var mview: View? = null
    private var travellerPresenter: TravellerPresenter? = null
    /**
     * Saves an edited traveller locally, refreshes the list for its pax type, then either syncs it
     * to the server (logged in) or inserts it locally again (guest).
     */
    override fun onEditClicked(adultPax: AdultBean, position: Int) {
        try {
            val paxType = adultPax.paxType
            // Must be set before the UI-thread filter below, which keeps only selected entries;
            // otherwise the edited traveller would drop out of its own list.
            adultPax.isSelected = true
            var IsMale = true
            // Gender 2 gives "Ms"; any other value, including 0 or unset, gives "Mr".
            if (adultPax.gender == 2) {
                IsMale = false
            }
            var Title = "Mr"
            if (!IsMale) Title = "Ms"
            adultPax.setLoggedInUser(2)
            adultPax.setUpdatedTime(Calendar.getInstance().timeInMillis)
            // This name is the lookup key for the traveller, e.g. "Ms_<first>_<last>_<dob>", so
            // editing the name, gender or birth date produces a new key.
            adultPax.setUserName(
                Title + "_" + adultPax.getFirstName() + "_" + adultPax.getLastName() + "_" + adultPax.getDobDate()
            )
            // Replace any existing entry for the same traveller
            var beans = ArrayList<AdultBean>()
            for (bean in totalBeanList) {
                if (bean.userName.equals(adultPax.userName)) {
                    beans.add(bean)
                }
            }
            // Only the first match is removed, and the edited traveller is appended, so its
            // position in totalBeanList moves to the end.
            if (beans.size != 0)
                totalBeanList.remove(beans[0])
            totalBeanList.add(adultPax)

            when {
                paxType.equals("adult", true) -> {
                    // The delete and insert run off the UI thread; the list and views are only
                    // touched inside runOnUiThread.
                    Thread {
                        DatabaseClient.getInstance(mContext!!).getAppDatabase().adultDao()
                            .deleterow(editPaxUserName)
                        DatabaseClient.getInstance(mContext!!).getAppDatabase().adultDao()
                            .insert(adultPax)
                        mActivity!!.runOnUiThread {
                            if (adultTravellerAdapter != null) {
                                // Read back the adapter's list so the replacement at position
                                // applies to the rows shown.
                                adultBeanList = adultTravellerAdapter!!.list
                            }
                            // position must be a valid index here; the child and infant branches
                            // skip the removal when their list is empty.
                            adultBeanList.removeAt(position)
                            adultBeanList.add(position, adultPax)
                            var updatedList = ArrayList<AdultBean>()
                            for (bean1 in adultBeanList) {
                                if (bean1.isSelected)
                                    updatedList.add(bean1)
                            }
                            adultBeanList = updatedList
                            // Drops only the last entry, so at most one extra selection is
                            // trimmed; e.g. adults = 2 with 3 selected leaves the first 2.
                            if (adultBeanList.size > searchObject.adults)
                                adultBeanList.removeAt(adultBeanList.size - 1)
                            mview!!.findViewById<AppCompatTextView>(R.id.tv_adult_selected).setText(
                                AppUtils.getSelectedText(
                                    adultBeanList.size,
                                    searchObject.adults, mContext
                                )
                            )
                            if (adultTravellerAdapter != null) {
                                adultTravellerAdapter!!.notifyDataSetChanged()
                            } else {
                                mview!!.findViewById<RecyclerView>(R.id.rv_adults_pax).layoutManager =
                                    LinearLayoutManager(mContext)
                                adultTravellerAdapter =
                                    TravellerAdapter(mContext!!, adultBeanList, this, true)
                                mview!!.findViewById<RecyclerView>(R.id.rv_adults_pax).adapter =
                                    adultTravellerAdapter
                            }
                        }
                    }.start()

                }
                paxType.equals("child", true) -> {
                    Thread {
                        DatabaseClient.getInstance(mContext!!).getAppDatabase().adultDao()
                            .deleterow(editPaxUserName)
                        DatabaseClient.getInstance(mContext!!).getAppDatabase().adultDao()
                            .insert(adultPax)
                        mActivity!!.runOnUiThread {
                            if (childTravellerAdapter != null) {
                                childBeanList = childTravellerAdapter!!.list
                            }
                            if (childBeanList.size > 0) childBeanList.removeAt(position)
                            // On an empty list this only succeeds when position is 0.
                            childBeanList.add(position, adultPax)

                            var newlist = ArrayList<AdultBean>()
                            for (bean1 in childBeanList) {
                                if (bean1.isSelected)
                                    newlist.add(bean1)
                            }
                            childBeanList = newlist
                            if (childBeanList.size > searchObject.children)
                                childBeanList.removeAt(childBeanList.size - 1)
                            mview!!.findViewById<AppCompatTextView>(R.id.tv_child_selected).setText(
                                AppUtils.getSelectedText(
                                    childBeanList.size,
                                    searchObject.children, mContext
                                )
                            )
                            if (childTravellerAdapter != null) {
                                childTravellerAdapter!!.notifyDataSetChanged()
                            } else {
                                mview!!.findViewById<RecyclerView>(R.id.rv_child_pax).layoutManager =
                                    LinearLayoutManager(mContext)
                                childTravellerAdapter =
                                    TravellerAdapter(mContext!!, childBeanList, this, true)
                                mview!!.findViewById<RecyclerView>(R.id.rv_child_pax).adapter =
                                    childTravellerAdapter
                            }
                        }
                    }.start()

                }
                else -> {
                    Thread {
                        DatabaseClient.getInstance(mContext!!).getAppDatabase().adultDao()
                            .deleterow(editPaxUserName)
                        DatabaseClient.getInstance(mContext!!).getAppDatabase().adultDao()
                            .insert(adultPax)
                        mActivity!!.runOnUiThread {
                            if (infantTravellerAdapter != null) {
                                infantBeanList = infantTravellerAdapter!!.list
                            }
                            if (infantBeanList.size > 0) infantBeanList.removeAt(position)
                            infantBeanList.add(position, adultPax)

                            var newlist = ArrayList<AdultBean>()
                            for (bean1 in infantBeanList) {
                                if (bean1.isSelected)
                                    newlist.add(bean1)
                            }
                            infantBeanList = newlist
                            if (infantBeanList.size > searchObject.infant)
                                infantBeanList.removeAt(infantBeanList.size - 1)
                            mview!!.findViewById<AppCompatTextView>(R.id.tv_infant_selected).setText(
                                AppUtils.getSelectedText(
                                    infantBeanList.size,
                                    searchObject.infant, mContext
                                )
                            )
                            if (infantTravellerAdapter != null) {
                                infantTravellerAdapter!!.notifyDataSetChanged()
                            } else {
                                mview!!.findViewById<RecyclerView>(R.id.rv_infant_pax).layoutManager =
                                    LinearLayoutManager(mContext)
                                infantTravellerAdapter =
                                    TravellerAdapter(mContext!!, infantBeanList, this, true)
                                mview!!.findViewById<RecyclerView>(R.id.rv_infant_pax).adapter =
                                    infantTravellerAdapter
                            }
                        }
                    }.start()
                }
            }

            // Cleared before the login check below, so an edit from this method is sent as an
            // update.
            isAddingNewTraveller = false
            val contactJson = JsonObject()
            contactJson.addProperty("FirstName", adultPax.firstName)
            contactJson.addProperty("LastName", adultPax.lastName)
            contactJson.addProperty("MiddleName", " ")
            // Birth date is converted from dd/MM/yyyy to the fare-quote format expected by the
            // server.
            contactJson.addProperty(
                "DateOfBirth", Constants.getParseFormattoString(
                    adultPax.dobDate.toString(),
                    "dd/MM/yyyy",
                    Constants.FAREQUOTAFLIGHTSPECIFICFORMAT1
                )
            )
            contactJson.add("Email", JsonNull.INSTANCE)
            // Gender 1 maps to "M" and 2 to "F"; any other value leaves the Gender property out.
            if (adultPax.gender == 1) {
                contactJson.addProperty("Gender", "M")
            } else if (adultPax.gender == 2) {
                contactJson.addProperty("Gender", "F")
            }
            // Sent as "adult" for every traveller, whatever its paxType.
            contactJson.addProperty("PaxType", "adult")
            contactJson.add("CountryCode", JsonNull.INSTANCE)
            contactJson.add("PhoneNumber", JsonNull.INSTANCE)
            contactJson.addProperty(
                "Nationality",
                adultPax.nationality
            )
            // A null nationality throws here and is caught by the outer catch, so no sync happens,
            // while the database thread started above still runs.
            contactJson.addProperty("NationalityName", adultPax.nationality!!.trim())
            contactJson.add("NationalityName_Arb", JsonNull.INSTANCE)
            contactJson.addProperty("ProfileId", mPreferencesManager.profileProfileId)

            val passport = JsonObject()
            passport.addProperty("Number", adultPax.passport)
            passport.addProperty("PlaceOfIssue", adultPax.passportIssuingCountry)
            passport.addProperty(
                "ExpiryDate", Constants.getParseFormattoString(
                    adultPax.getPassportExpiryDate().toString(),
                    "dd/MM/yyyy",
                    Constants.FAREQUOTAFLIGHTSPECIFICFORMAT1
                )
            )
            // Issue date is not taken from the traveller; it is always today's date.
            passport.addProperty(
                "DateOfIssue",
                Constants.FAREQUOTAFLIGHTSPECIFICFORMAT1.format(Date())
            )
            contactJson.add("PassPortDetails", passport)
            contactJson.add("CreatedBy", JsonNull.INSTANCE)
            contactJson.add("UpdatedBy", JsonNull.INSTANCE)
            // Created and updated timestamps both get the current time on every save.
            contactJson.addProperty(
                "CreatedOn",
                Constants.FAREQUOTAFLIGHTSPECIFICFORMAT1.format(Date())
            )
            contactJson.addProperty(
                "UpdatedOn",
                Constants.FAREQUOTAFLIGHTSPECIFICFORMAT1.format(Date())
            )
            contactJson.addProperty("TokenId", ConfigUtils.getTokenId(mContext))
            contactJson.add("ApiStatus", JsonNull.INSTANCE)
            contactJson.add("ApiMessage", JsonNull.INSTANCE)

            if (mPreferencesManager.userLoginStatus) {
                if (isAddingNewTraveller) {
                    if (AppUtils.isOnline(mContext)) {
                        try {
                            contactJson.addProperty("IsNew", true)
                            contactJson.addProperty("Id", 0)
                            // With no presenter the request is silently skipped.
                            if (travellerPresenter != null)
                                travellerPresenter!!.addTravellerApiRequest(
                                    mContext!!,
                                    contactJson,
                                    version
                                )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        AppUtils.displayDialog(mContext, getString(R.string.network_msg))
                    }
                } else {
                    if (AppUtils.isOnline(mContext)) {
                        // The progress indicator is shown only on the update path.
                        showProgress()
                        contactJson.addProperty("IsNew", false)
                        // The stored sno identifies the existing server record for the update.
                        contactJson.addProperty("Id", adultPax.sno)
                        // passport is already attached to contactJson, and Gson keeps that same
                        // object, so this FamilyId is included in the request.
                        passport.addProperty("FamilyId", adultPax.sno)
                        if (travellerPresenter != null)
                            travellerPresenter!!.updateTravellerApiRequest(
                                mContext!!,
                                contactJson,
                                version
                            )
                    } else {
                        AppUtils.displayDialog(mContext, getString(R.string.network_msg))
                    }
                }
            } else {
                // Guests have no server profile, so the traveller is stamped again and inserted
                // into the local database only.
                var IsMale = true
                if (adultPax.gender == 2) {
                    IsMale = false
                }
                var Title = "Mr"
                if (!IsMale) Title = "Ms"
                adultPax.setUpdatedTime(System.currentTimeMillis())
                adultPax.setUserName(
                    Title + "_" + adultPax.getFirstName() + "_" + adultPax.getLastName() + "_" + adultPax.getDobDate()
                )
                Thread {
                    DatabaseClient.getInstance(mContext!!).getAppDatabase().adultDao()
                        .insert(adultPax)
                }.start()
            }
        } catch (e: Exception) {
            // Any failure while building or sending is only logged; the background threads started
            // above are not cancelled.
            e.printStackTrace()
        }
    }

    /**
     * A result for request 414 reloads the selected travellers; cancelled or failed results are
     * ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 414) {
                GetSelectedTravellers(mContext!!).execute()
            }
        }
    }
}
