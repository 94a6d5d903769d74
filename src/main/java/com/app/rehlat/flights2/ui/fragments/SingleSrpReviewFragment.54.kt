package com.app.rehlat.flights2.ui.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.os.AsyncTask
import android.util.SparseArray
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.eprofile.views.ProfileView
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.utils.FlightsApiConstants
import com.app.rehlat.flights.utils.Utils
import com.app.rehlat.flights.utils.phone.Country
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights.views.JourneyDetailsView
import com.app.rehlat.flights2.callback.AddonsCallback
import com.app.rehlat.flights2.callback.ContactCallback
import com.app.rehlat.flights2.callback.FaresCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.PassportCallback
import com.app.rehlat.home.dto.LocationBean
import com.app.rehlat.presenters.views.BaggageView
import org.json.JSONObject
import java.io.BufferedReader
import java.io.InputStreamReader

open class SingleSrpReviewFragment : Fragment(),
        JourneyDetailsView, BaggageView, ProfileView, ContactInfoView,
        ContactCallback, PassportCallback,TravellerView,FaresCallback,AddonsCallback,FlightSrpCallback {

    @JvmField
    var mContext: Context? = null
    private var mview: View? = null
    private var mFlightsBeans: QuotaFareFlightSpecificResultBean? = null
    private var fareRulesJsonObject: JSONObject? = null
    private var flightCouponCodeJsonObject: JSONObject? = null
    private val stringStringHashMap = HashMap<String, String>()
    private val stringInboundStringHashMap = HashMap<String, String>()
    private var couponStatus: Boolean = false
    private var passportDisplayStatus: Boolean = false
    private var prevPnrId: String = "0"
    private var prevPnr: String? = null
    private var adultBeanList: MutableList<AdultBean>? = null
    private var mCountriesMap: SparseArray<ArrayList<Country>> = SparseArray()
    var mCountrys: ArrayList<Country>? = null
    private var originalCountry: Country? = null
    private var mLastEnteredPhone: String? = null
    private var passportStatusAfterPnrCreation: Boolean = false
    private var docType = "P"
    private var onlineCheckin = false
    private var isOnlineCheckinStatus = false
    private var whatsAppAmt = 0.0
    private var whatsAppDisplayAmt = 0.0
    private var mBrbAmount = 0.0
    private var locationBean: LocationBean?=null
    private var isCouponApplied = false
    private var couponPrice: String? = "0"

    private var isAddonChanged= false

    private var cancellationFee: Double = 0.0
    private var itinaryChangeFee: Double = 0.0

    @SuppressLint("StaticFieldLeak")
    inner class AsyncCountryInitTask(val mContext: Context) : AsyncTask<Void, Void, ArrayList<Country>>() {

        public override fun doInBackground(vararg params: Void): ArrayList<Country> {
            // 233 is only the starting capacity; the list grows if the file has more lines.
            val aCountries = ArrayList<Country>(233)
            var reader: BufferedReader? = null
            try {
                reader = BufferedReader(
                    InputStreamReader(
                        mContext!!.applicationContext.assets.open("countries.dat"),
                        "UTF-8"
                    )
                )
                // read until readLine fails at the end of the file
                var mLine: String
                // Zero-based line index in countries.dat, passed to each Country.
                var i = 0
                while (true) {
                    // readLine returns null at end of file, and assigning that to the non-null
                    // String throws, so the empty catch below ends the loop. Any other exception,
                    // such as a bad line in Country, also stops reading and keeps the countries
                    // read so far.
                    mLine = reader.readLine()
                    //process line
                    val country = Country(mContext, mLine, i)
                    // Hong Kong, Macau and Israel are kept out of the list returned to
                    // onPostExecute.
                    if (!country.getName().toLowerCase().equals("hong kong",true) && !country.getName().toLowerCase().equals("macau",true)
                        && !country.getName().toLowerCase().equals("Israel",true)) {
                        aCountries.add(country)
                    }
                    // MAP FOR COUNTRY CODES
                    var countryOfCode: ArrayList<Country>? = mCountriesMap.get(country.getCountryCode())
                    if (countryOfCode == null) {
                        countryOfCode = ArrayList()
                        if (!country.getName().toLowerCase().equals("hong kong",true) && !country.getName().toLowerCase().equals("macau",true)
                            &&!country.getName().toLowerCase().equals("Israel",true)) {
                            mCountriesMap.put(country.getCountryCode(), countryOfCode)

                        }
                    }
                    countryOfCode!!.add(country)

                    i++
                }
            } catch (ignored: Exception) {
            } finally {
                // Failures while closing the reader are ignored, so the countries already read are
                // still returned.
                if (reader != null) {
                    try {
                        reader.close()
                    } catch (e: Exception) {
                        e.message
                    }

                }
            }

            return aCountries
        }

        public override fun onPostExecute(countries: ArrayList<Country>?) {
            if (countries != null) {
                // Shallow copy, so the fragment's list is a different object from the task's
                // result.
                mCountrys = countries.clone() as ArrayList<Country>
            }
            // With no saved country, the fallback country is stored first, so the reads below are
            // never null.
            if(mPreferencesManager!!.country==null){
                originalCountry= Country(mContext!!, "Kuwait,الكويت,kw,965,KWD", 600);
                mPreferencesManager!!.country=originalCountry;
            }
            getLocalTraveller()
            // Re-read after getLocalTraveller so originalCountry matches whatever is now stored.
            originalCountry = mPreferencesManager!!.country
            originalCountry!!.getCountryCodeStr()

            // The first country whose name matches the location wins and replaces the stored
            // country. In Arabic, either the English or the Arabic name can match.
            if(locationBean!=null && locationBean?.countryName!=null && !locationBean?.countryName.equals("",true)){
                locationBean?.mobileNumber;
                for (i in 0 until mCountrys!!.size) {
                    if(LocaleHelper.getLanguage(mContext).equals("ar",true)){
                        if(mCountrys!![i].name.equals(locationBean?.countryName,true)){
                            originalCountry=mCountrys!![i];
                            mPreferencesManager!!.country=originalCountry;
                            originalCountry!!.getCountryCodeStr()
                            break;
                        }else  if(mCountrys!![i].arName.equals(locationBean?.countryName,true)){
                            originalCountry=mCountrys!![i];
                            mPreferencesManager!!.country=originalCountry;
                            originalCountry!!.getCountryCodeStr()
                            break;
                        }
                    }else{
                        if(mCountrys!![i].name.equals(locationBean?.countryName,true)){
                            originalCountry=mCountrys!![i];
                            mPreferencesManager!!.country=originalCountry;
                            originalCountry!!.getCountryCodeStr()
                            break;
                        }
                    }

                }
            }
            // If the last entered phone already starts with the chosen country code, the
            // travellers are left as they are. Otherwise the phone is cleared and the traveller
            // list is rebuilt from empty.
            if (mLastEnteredPhone != null && originalCountry != null &&
                originalCountry!!.getCountryCodeStr() != null &&
                mLastEnteredPhone!!.startsWith(originalCountry!!.getCountryCodeStr())
            ) {
                return
            }
            mLastEnteredPhone = null
             adultBeanList=arrayListOf<AdultBean>()
            convertingTravellersIntoSpecificTraveller(false)

        }
    }


    @SuppressLint("StaticFieldLeak")
    inner class PnrCreationAsync(mFFlightsBeans:QuotaFareFlightSpecificResultBean?, mValidPhone:String?,
                                 mphoneNumberWithCode:String?,mEmail:String?) :
        AsyncTask<Void, Void, JSONObject>() {

        private var mFFlightsBeans: QuotaFareFlightSpecificResultBean? = null
        private val mValidPhone: String?
        private val mphoneNumberWithCode: String?
        private val mEmail: String?
        private val language:String


        init {
            this.mFFlightsBeans=mFFlightsBeans;
            this.mValidPhone=mValidPhone;
            this.mphoneNumberWithCode=mphoneNumberWithCode;
            this.mEmail=mEmail;
            this.language= LocaleHelper.getLanguage(mContext);

            // The init block runs on the thread that creates the task. Offline, it shows a dialog,
            // but the task is still created.
            if (AppUtils.isOnline(mContext!!)) {
                mview!!.findViewById<LinearLayout>(R.id.internationalOneWayProgressLayout)!!.visibility = View.VISIBLE
            } else {
                AppUtils.displayDialog(mContext, mContext!!.getString(R.string.network_msg))
            }
        }

        public override fun doInBackground(vararg params: Void): JSONObject? {
            try {
                // Rebuilt on every run with the current fees. Both fees use the same currency
                // type.
                fareRulesJsonObject=JSONObject();
                fareRulesJsonObject!!.put("CancellationAmount", cancellationFee)
                fareRulesJsonObject!!.put("CancellationCurrency", mPreferencesManager.currencyType)
                fareRulesJsonObject!!.put("ItenaryChangeAmount", itinaryChangeFee)
                fareRulesJsonObject!!.put("ItenaryChangeCurrency", mPreferencesManager.currencyType)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The first traveller is the lead adult. adultBeanList must be non-null and non-empty,
            // or this line throws.
            adultBeanList!![0].documentType=docType;
            adultBeanList!![0].paxType="Adult";
            val json = Utils.preparePaxPnrCreationJsonObject(mContext,
                mFFlightsBeans,
                mValidPhone,
                mFlightsBeans!!.getSupplierId(),
                prevPnrId,
                    prevPnr,
                adultBeanList,
                mPreferencesManager,
                mCountrys,
                couponStatus,
                flightCouponCodeJsonObject,
                passportDisplayStatus,
                mphoneNumberWithCode,
                mEmail,
                passportStatusAfterPnrCreation,
                stringStringHashMap,
                stringInboundStringHashMap,
                mPreferencesManager!!.oneSignalUUID,
                fareRulesJsonObject,
            language,isOnlineCheckinStatus,onlineCheckin,whatsappEnabled,whatsAppAmt,whatsAppDisplayAmt,mBrbAmount,mPreferencesManager.getIS_noshow_ADDED(),docType,isCouponApplied,couponPrice,isAddonChanged);
            // Sets this key to the fare rules built above, whatever the helper put there.
            json.put(FlightsApiConstants.CreatePnrKeys.FARERULES, fareRulesJsonObject)

            return json

        }
    }
}
