package com.app.rehlat.flights2.ui.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.AsyncTask
import android.util.SparseArray
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment

import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.utils.phone.Country
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights2.adapters.TravellerAdapter
import com.app.rehlat.flights2.callback.AddTravellerCallback
import com.app.rehlat.flights2.callback.TravellerInterface
import com.app.rehlat.flights2.dialog.AddTravellerDialog
import com.app.rehlat.flights2.util.DatabaseClient
import com.app.rehlat.pricealerts.dto.SearchObject
import com.google.gson.JsonObject

import java.io.BufferedReader
import java.io.InputStreamReader

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Response

class MultiPaxPnrFragment : Fragment(), ContactInfoView, TravellerInterface, TravellerView, AddTravellerCallback {


    private var mContext: Context? = null
    private var mActivity: Activity? = null
    private var isWithIDs: Boolean = false
    private var isPassportStatus: Boolean = false
    private var passportStatusAfterPnrCreation: Boolean = false
    private var passPortDisplayStatusType: String = ""
    var mCountrys: ArrayList<Country>? = null
    private var originalCountry: Country? = null
    private var mCountriesMap: SparseArray<ArrayList<Country>> = SparseArray<ArrayList<Country>>()

    private var mview: View? = null
    private var adultBeanList = ArrayList<AdultBean>()
    private var childBeanList = ArrayList<AdultBean>()
    private var infantBeanList = ArrayList<AdultBean>()
    private var totalBeanList = ArrayList<AdultBean>()
    private var adultTravellerAdapter: TravellerAdapter? = null
    private var childTravellerAdapter: TravellerAdapter? = null
    private var infantTravellerAdapter: TravellerAdapter? = null
    private var editPaxUserName: String = ""
    private var searchObject = SearchObject()

    override fun onTravellerUnChecked(familyMember: AdultBean, paxType: String?, position: Int) {
        familyMember.isSelected = false
        // Room does not allow queries on the main thread, so the unselected flag is saved on a
        // plain thread. The list below is updated at once without waiting for the write.
        Thread {
            DatabaseClient.getInstance(mContext!!).appDatabase
                .adultDao()!!.insert(familyMember)
        }
            .start()

        // The match ignores case. A null or any other value falls through to the infant branch.
        if (paxType.equals("adult", true)) {
            // The field now points at the adapter's own list, so position indexes that list and
            // must be in range.
            adultBeanList = adultTravellerAdapter!!.list
            adultBeanList[position].isSelected = false
            mview!!.findViewById<AppCompatTextView>(R.id.tv_adult_selected).text =
                AppUtils.getSelectedText(adultBeanList.size, searchObject.adults, mContext)
            adultTravellerAdapter!!.notifyDataSetChanged()
        } else if (paxType.equals("child", true)) {
            childBeanList = childTravellerAdapter!!.list
            childBeanList[position].isSelected = false
            mview!!.findViewById<AppCompatTextView>(R.id.tv_child_selected).text =
                AppUtils.getSelectedText(childBeanList.size, searchObject.children, mContext)
            childTravellerAdapter!!.notifyDataSetChanged()
        } else {
            infantBeanList = infantTravellerAdapter!!.list
            infantBeanList[position].isSelected = false
            mview!!.findViewById<AppCompatTextView>(R.id.tv_infant_selected).text =
                AppUtils.getSelectedText(infantBeanList.size, searchObject.infant, mContext)
            infantTravellerAdapter!!.notifyDataSetChanged()
        }
    }

    override fun onTravellerEditClicked(adultBean: AdultBean?, paxType: String?, pos: Int) {

        if (mContext != null && mActivity != null)
            AddTravellerDialog(
                mContext!!,
                mActivity!!,
                mCountrys,
                isPassportStatus,
                passportStatusAfterPnrCreation,
                passPortDisplayStatusType,
                this@MultiPaxPnrFragment,
                isWithIDs,
                adultBean!!.documentType,
                paxType!!,
                pos,
                adultBean!!,
                false,
                false,
                totalBeanList
            )
        // The name is recorded even when the dialog is not shown because the fragment is detached.
        editPaxUserName = adultBean?.userName ?: ""

    }


    inner class GetTravellers(context: Context) :
        AsyncTask<Unit, Unit, ArrayList<AdultBean>>() {
        val mContext: Context = context

        override fun doInBackground(vararg params: Unit?): ArrayList<AdultBean>? {

            // If the DAO returns null, the !! throws on the worker thread.
            return (DatabaseClient.getInstance(mContext).appDatabase
                .adultDao()!!.getTravellers(2) as ArrayList<AdultBean>?)!!

        }

        override fun onPostExecute(result: ArrayList<AdultBean>?) {
            super.onPostExecute(result)
            if (result != null && result.size != 0) {

                // The travel date is the departure date, unless the trip type is not onward, in
                // which case it is the return date. If no departure date is stored, today's date
                // is used as yyyyMMdd.
                val currentDate: String =
                    if (mPreferencesManager.depDate != null && mPreferencesManager.depDate?.length!! > 0)
                        if (searchObject.tripType.equals(mContext.getString(R.string.onward), true)) mPreferencesManager.depDate
                        else mPreferencesManager.retDate
                    else {
                        val c = java.util.Calendar.getInstance()
                        val year: Int = c.get(java.util.Calendar.YEAR)
                        // Calendar.MONTH is zero-based, so index 2 becomes "03".
                        val month: String = String.format("%02d", c.get(java.util.Calendar.MONTH) + 1)
                        val day: String = String.format("%02d", c.get(java.util.Calendar.DAY_OF_MONTH))
                        "" + year + month + day
                    }

                // Each pax type is recomputed from the date of birth against the travel date, so
                // the age category applies on the day of travel.
                for (user in result) {
                    user.paxType = AppUtils.getPaxType(
                        Constants.getParseFormattoDate(user.dobDate, "yyyy-MM-dd'T'HH:mm:ss"),
                        Constants.getParseFormattoString(currentDate, "yyyyMMdd", Constants.DOBFORMAT)
                    )
                }
                // This full list, not only the selected members, is handed to the edit dialog.
                totalBeanList = result!!
                setFamilyMembers(result)
                mview!!.findViewById<AppCompatTextView>(R.id.tv_adult_viewall).visibility = View.GONE
                mview!!.findViewById<AppCompatTextView>(R.id.tv_child_viewall).visibility = View.GONE
                mview!!.findViewById<AppCompatTextView>(R.id.tv_infant_viewall).visibility = View.GONE
            } else {
                mview!!.findViewById<AppCompatTextView>(R.id.tv_adult_viewall).visibility = View.GONE
                mview!!.findViewById<AppCompatTextView>(R.id.tv_child_viewall).visibility = View.GONE
                mview!!.findViewById<AppCompatTextView>(R.id.tv_infant_viewall).visibility = View.GONE
            }
        }
    }

    /**
     * This runs the same query as GetTravellers but keeps only members flagged as selected.
     */
    inner class GetSelectedTravellers(context: Context) :
        AsyncTask<Unit, Unit, ArrayList<AdultBean>>() {
        val mContext: Context = context

        override fun doInBackground(vararg params: Unit?): ArrayList<AdultBean>? {

            return (DatabaseClient.getInstance(mContext).appDatabase
                .adultDao()!!.getTravellers(2) as ArrayList<AdultBean>?)!!

        }

        override fun onPostExecute(result: ArrayList<AdultBean>?) {
            super.onPostExecute(result)
            // An empty or null result leaves totalBeanList unchanged and skips
            // setSelectedFamilyMembers.
            if (result != null && result.size != 0) {
                totalBeanList = result!!
                var list = ArrayList<AdultBean>()
                for (bean in result) {
                    if (bean.isSelected) {
                        list.add(bean)
                    }
                }
                setSelectedFamilyMembers(list)

            }
        }
    }

    override fun showProgress() {}

    override fun hideProgress() {}

    override fun checkCouponSuccess(jsonObject: JSONObject) {}

    override fun checkCouponFail(error: String) {}

    override fun pnrCreationSuccess(jsonObject: JSONObject) {}

    override fun pnrCreationFail(error: String) {}


    override fun pamentGatewaysSuccess(
        jsonObject: JSONArray,
        pnrJsonObject: JSONObject,
        totalAmount: Double,
        diff: Double
    ) {}

    override fun pamentGatewaysFail(error: String) {}
    override fun addTravellerSuccess(response: Response<JsonObject>) {}
    override fun addTravellerFailure(errorMsg: String) {}
    override fun updateTravellerSuccess(response: Response<JsonObject>) {}
    override fun updateTravellerFailure(errorMsg: String) {}
    @SuppressLint("StaticFieldLeak")
    inner class AsyncCountryInitTask(val mContext: Context) :
        AsyncTask<Void, Void, ArrayList<Country>>() {

        override fun doInBackground(vararg params: Void?): ArrayList<Country> {
            var reader: BufferedReader? = null

            // The 233 is only an initial capacity, and the list grows past it.
            var mMValues = ArrayList<Country>(233)
            try {

                reader = BufferedReader(
                    InputStreamReader(
                        mContext.applicationContext.assets.open("countries.dat"), "UTF-8"
                    )
                )

                // do reading, usually loop until end of file reading
                var mLine = reader.readLine()
                var index = 0
                while (mLine != null) {
                    // index is the line position in the file, counted from 0.
                    val mCountry = Country(mContext, mLine, index)
                    // These names are kept out of the selectable list. They are still added to the
                    // per-code list when one is already in the map. If such a name is the first
                    // for its code, the new list is not stored, so the next country with that code
                    // starts a fresh one.
                    if (!mCountry.name.toLowerCase().equals("hong kong", true)
                        && !mCountry.name.toLowerCase().equals("macau", true)&& !mCountry.name.toLowerCase().equals("Israel", true)
                    ) {
                        mMValues.add(mCountry)
                    }
                    var countryListValue = mCountriesMap.get(mCountry.countryCode)
                    if (countryListValue == null) {
                        countryListValue = ArrayList<Country>()
                        if (!mCountry.name.toLowerCase().equals("hong kong", true)
                            && !mCountry.name.toLowerCase().equals("macau", true)&& !mCountry.name.toLowerCase().equals("Israel", true)
                        )
                            mCountriesMap.put(mCountry.countryCode, countryListValue)
                    }
                    countryListValue.add(mCountry)
                    mLine = reader.readLine()
                    index++
                }
            } catch (e: Exception) {
            } finally {
                if (reader != null) {
                    try {
                        reader.close()
                    } catch (e: Exception) {
                        e.message
                    }
                }
            }

            return mMValues
        }

        override fun onPostExecute(data: ArrayList<Country>?) {
            data?.let {
                // clone copies the list shallowly, so the Country objects are shared.
                mCountrys = data.clone() as ArrayList<Country>
            }

            // Kuwait is stored as the default only when no country is saved yet. The value is then
            // always reread from preferences.
            if (mPreferencesManager.country == null) {
                originalCountry =
                    Country(mContext, "Kuwait,الكويت,kw,965,KWD", 600)
                mPreferencesManager.country = originalCountry
            }
            originalCountry = mPreferencesManager!!.country
            originalCountry!!.countryCodeStr
        }
    }

    @SuppressLint("StaticFieldLeak")
    inner class PnrCreationAsync(
        private var mFFlightsBeans: QuotaFareFlightSpecificResultBean?,
        private val mValidPhone: String?,
        private val mphoneNumberWithCode: String?,
        private val mEmail: String?
    ) :
        AsyncTask<Void, Void, JSONObject>() {

        /**
         * The language is read once, when the task is constructed.
         */
        private val language: String = LocaleHelper.getLanguage(mContext)

        /**
         * The progress layout is shown on construction when online. Offline, only the network
         * dialog is shown.
         */
        init {
            if (AppUtils.isOnline(mContext!!)) {
                val mProgressLayout =
                    mview!!.findViewById<LinearLayout>(R.id.internationalOneWayProgressLayout)
                mProgressLayout!!.visibility = View.VISIBLE
            } else
                AppUtils.displayDialog(mContext, mContext!!.getString(R.string.network_msg))

        }


    }
}
