package com.app.rehlat.hotels.home.ui.fragments

import android.annotation.SuppressLint
import android.os.AsyncTask
import android.view.View
import android.widget.RelativeLayout

import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.deals.dto.DealsDetailsBean
import com.app.rehlat.hotels.callbacks.CallBackUtils.HotelSelectCallBack
import com.app.rehlat.hotels.home.dto.SearchModel
import com.app.rehlat.hotels.home.view.HotelSearchView
import com.app.rehlat.ui.BaseFragment
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

import org.json.JSONArray
import org.json.JSONObject

class HotelHomeViewFragment : BaseFragment(), HotelSearchView {
    private var myView: View? = null
    private lateinit var hotelSelectCallBack: HotelSelectCallBack
    var resultedHotelCode:String? = null
    var selectedCity:String? = null
    @SuppressLint("StaticFieldLeak")
    inner class ParseHotelsSearchListAsync : AsyncTask<JSONArray, Void?, List<SearchModel>>() {
        /**
         * Parses each JSON object into a SearchModel. Any exception stops parsing, and the entries
         * read before it are still returned.
         */
        public override fun doInBackground(vararg params: JSONArray): List<SearchModel> {
            var searchModels: MutableList<SearchModel> = ArrayList<SearchModel>()
            searchModels.clear()
            AppUtils.hideProgressBarDialog()
            try {
                val length = params[0].length()
                for (i in 0 until length) {
                    val `object` = params[0].getJSONObject(i)
                    val fromYourTrip = SearchModel()
                    // A key that is absent or JSON null leaves that field at its SearchModel
                    // default instead of throwing.
                    if (!`object`.isNull("Name")) {
                        fromYourTrip.name = `object`.getString("Name")
                    }
                    if (!`object`.isNull("NameEn")) {
                        fromYourTrip.nameEn = `object`.getString("NameEn")
                    }
                    if (!`object`.isNull("SourceName")) {
                        fromYourTrip.sourceName = `object`.getString("SourceName")
                    }
                    if (!`object`.isNull("HotelCount")) {
                       fromYourTrip.hotelCount = `object`.getInt("HotelCount")
                    }
                    if (!`object`.isNull("Source")) {
                        fromYourTrip.source = `object`.getString("Source")
                    }
                    if (!`object`.isNull("Code")) {
                        fromYourTrip.code = `object`.getString("Code")
                    }
                    if (!`object`.isNull("CityName")) {
                        fromYourTrip.cityName = `object`.getString("CityName")
                    }
                    if (!`object`.isNull("Country")) {
                        fromYourTrip.country = `object`.getString("Country")
                    }
                    if (!`object`.isNull("CountryName")) {
                        fromYourTrip.countryName = `object`.getString("CountryName")
                    }
                    searchModels.add(fromYourTrip)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return searchModels
        }

        @SuppressLint("DefaultLocale")
        public override fun onPostExecute(searchModelList: List<SearchModel>) {
            super.onPostExecute(searchModelList)
            // An empty result does nothing here, so no city is selected.
            if(!searchModelList.isEmpty()){
                com.app.rehlat.hotels.common.utils.AppUtils.hideProgressDialog()
                val citiesList = ArrayList<SearchModel>()
                val hotelsList = ArrayList<SearchModel>()
                val countriesList = ArrayList<SearchModel>()
                val localityList = ArrayList<SearchModel>()

                for ( searchModel in searchModelList) {
                    // Source is matched without regard to case, so "Cities" and "CITIES" both
                    // count. Entries with a null or unknown source are dropped.
                    if (searchModel.source != null && searchModel.source!!.toLowerCase(Locale.ENGLISH).equals("cities",true)) {
                        citiesList.add(searchModel)

                    } else if (searchModel.source != null && searchModel.source!!.toLowerCase(Locale.ENGLISH).equals("hotels",true)) {
                        hotelsList.add(searchModel)

                    } else if (searchModel.source != null && searchModel.source!!.toLowerCase(Locale.ENGLISH).equals("localities",true)) {
                        localityList.add(searchModel)

                    } else if (searchModel.source != null && searchModel.source!!.toLowerCase(Locale.ENGLISH).equals("countries",true)) {
                        countriesList.add(searchModel)
                    }
                }
                // Only the cities list drives the selection below.
                if(citiesList.size > 0){
                    // Only the first city that can be compared is checked
                    for ( searchModel in citiesList) {
                        // A name comparison is used whenever both the city name and selectedCity
                        // are set. The code comparison is reached only when one of them is null.
                        if(searchModel.name!= null && selectedCity!= null){
                            // This is a case-insensitive substring test, so a selectedCity of
                            // "dub" matches the name "Dubai". The callback fires at most once
                            // because the loop breaks right after.
                            if (searchModel.name!!.toLowerCase(Locale.ENGLISH).contains(selectedCity!!.toLowerCase(Locale.ENGLISH),true)) {
                                hotelSelectCallBack.getSelectedHotel(searchModel)
                            }
                            break
                        }else{

                            if (searchModel.code!= null && resultedHotelCode!= null) {

                                // This is a substring test as well, so a resultedHotelCode that is
                                // part of a longer code still matches.
                                if (searchModel.code!!.toLowerCase(Locale.ENGLISH).contains(resultedHotelCode!!.toLowerCase(Locale.ENGLISH),true)) {
                                    hotelSelectCallBack.getSelectedHotel(searchModel)
                                }
                                break
                            }
                        }
                    }
                }

            }
        }
    }

    inner class HotelDealsDetailsAsync : AsyncTask<JSONObject, Void?, DealsDetailsBean>() {
        public override fun doInBackground(vararg params: JSONObject): DealsDetailsBean {
            return parseFlightDeals(params[0])
        }

        public override fun onPostExecute(dealsDetailsBeenList: DealsDetailsBean) {
            super.onPostExecute(dealsDetailsBeenList)
            AppUtils.hideProgressDialog()

            if (dealsDetailsBeenList.dealInfo != null) {

                if (dealsDetailsBeenList.dealInfo!!.offerValidity != null && dealsDetailsBeenList.dealInfo!!.offerValidity!!.isNotEmpty()) {
                    // offerValidity must follow the pattern yyyy-MM-dd'T'HH:mm:ss.
                    val departDate = Constants.getParseFormattoDate(dealsDetailsBeenList.dealInfo!!.offerValidity, "yyyy-MM-dd'T'HH:mm:ss")
                    val departCalendar = Calendar.getInstance()
                    departCalendar.time = departDate
                    // The time of day is cleared so the offer is compared by calendar day alone.
                    // An offer ending later today still counts as today.
                    departCalendar[Calendar.HOUR_OF_DAY] = 0
                    departCalendar[Calendar.MINUTE] = 0
                    departCalendar[Calendar.SECOND] = 0
                    departCalendar[Calendar.MILLISECOND] = 0
                    // This is today at midnight in the default time zone, and it must be truncated
                    // the same way as the offer date for the equality check to hold.
                    val cal2 = Calendar.getInstance()
                    cal2[Calendar.HOUR_OF_DAY] = 0
                    cal2[Calendar.MINUTE] = 0
                    cal2[Calendar.SECOND] = 0
                    cal2[Calendar.MILLISECOND] = 0
                    val sd2 = cal2.time
                    // Deals are filled in only while the offer is valid today or later
                    if (!departCalendar.time.after(sd2) && departCalendar.time != sd2) {
                        (myView!!.findViewById<View>(R.id.hotels_deals_top_layout) as RelativeLayout).visibility = View.GONE
                    } else {
                        (myView!!.findViewById<View>(R.id.hotels_deals_top_layout) as RelativeLayout).visibility = View.GONE
                        // uIFilling runs only when the offer date is today or later.
                        uIFilling(dealsDetailsBeenList)
                    }
                } else {
                    (myView!!.findViewById<View>(R.id.hotels_deals_top_layout) as RelativeLayout).visibility = View.GONE

                }
            } else {
                (myView!!.findViewById<View>(R.id.hotels_deals_top_layout) as RelativeLayout).visibility = View.GONE

            }

        }
    }
    companion object
}
