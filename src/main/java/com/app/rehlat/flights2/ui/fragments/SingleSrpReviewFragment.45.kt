package com.app.rehlat.flights2.ui.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.common.analytics.CommonFirebaseEventTracker
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.eprofile.dto.FamilyMember
import com.app.rehlat.eprofile.views.ProfileView
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dao.TravellerInformationDAO
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.dto.SingletonObject
import com.app.rehlat.flights.utils.phone.Country
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights.views.JourneyDetailsView
import com.app.rehlat.flights2.callback.AddonsCallback
import com.app.rehlat.flights2.callback.ContactCallback
import com.app.rehlat.flights2.callback.FaresCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.PassportCallback
import com.app.rehlat.presenters.views.BaggageView
import com.google.gson.JsonObject
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale

open class SingleSrpReviewFragment : Fragment(), JourneyDetailsView, BaggageView, ProfileView, ContactInfoView, ContactCallback, PassportCallback, TravellerView, FaresCallback, AddonsCallback, FlightSrpCallback {

    private var mview: View? = null
    private var mContext: Context? = null
    private var mTravellersList: ArrayList<AdultBean>? = null
    private var adultBeanList: List<AdultBean>? = null
    private var isOnlineCheckinStatus = false
    private var travellerInformationDAO: TravellerInformationDAO? = null
    private var savedeTravellerList: List<AdultBean>? = ArrayList()
    private var mCountrys: ArrayList<Country>? = null
    private var serverAdultBeanList: MutableList<AdultBean>? = null

    private fun convertFamilymembersToLocalTravellers(myTravellersList: List<FamilyMember>?) {
        var bean: AdultBean
        var bornDate: Date? = null
        serverAdultBeanList = ArrayList()
        if ((myTravellersList != null) && (!myTravellersList.isEmpty())) {
            for (member in myTravellersList) {

                if (((member.dateOfBirth != null) && (member.dateOfBirth!!.length > 0))) {
                    // A date of birth is read as "yyyy-MM-dd'T'HH:mm:ss"; an empty string takes
                    // the fallback branch below instead.
                    bornDate = Constants.getParseFormattoDate(member.dateOfBirth, "yyyy-MM-dd'T'HH:mm:ss", Constants.DOBFORMAT)
                } else {
                    // Without a date of birth the member is treated as 20 years old
                    val calendar = Calendar.getInstance()
                    calendar.add(Calendar.YEAR, -20)
                    bornDate = calendar.getTime()
                }


                // Age is counted at the departure date, not today, so a traveller can change
                // category between search dates.
                val years: Int = AppUtils.getDiffYears(Constants.convertStringToDate(getMPreferencesManager().depDate), bornDate)


                var type: String? = ""
                // Boundaries: 13 and over is adult, 3 to 12 child, 2 and under infant. For
                // example, a 12-year-old is a child and a 13-year-old an adult. Every int lands in
                // exactly one branch, so type is never left empty.
                if (years > 12) {
                    type = "adult"
                } else if ((3 <= years) && (years < 13)) {
                    type = "child"
                } else if (years <= 2) {
                    type = "infant"
                }

                if (type!!.length > 0) {
                    // Only adults become AdultBeans. Child and infant members are counted but
                    // dropped from serverAdultBeanList.
                    if (type.equals("adult", ignoreCase = true)) {
                        bean = AdultBean()
                        bean.sno = member.id!!
                        bean.firstName = member.firstName
                        bean.lastName = member.lastName
                        if (member.middleName != null) {
                            bean.middleName = member.middleName
                        }

                        // Gender codes: 1 male, 2 female, 0 unknown
                        if ((member.gender.equals("M", ignoreCase = true)) || (member.gender.equals("Male", ignoreCase = true))) {
                            bean.gender = 1
                        } else if ((member.gender.equals("F", ignoreCase = true)) || (member.gender.equals("Female", ignoreCase = true))) {
                            bean.gender = 2
                        } else {
                            bean.gender = 0
                        }


                        bean.nationality = member.nationality
                        if (member.nationality != null) {
                            // mCountrys must be loaded before any member with a nationality or
                            // place of issue is converted, because the !! throws on null.
                            bean.nationalityID = getCountryId(member.nationality!!, mCountrys!!)
                        }
                        if (member.passPortDetails != null) {
                            bean.passportDetails = member.passPortDetails
                            // The literal text "null" is treated like a missing value, so it never
                            // reaches the bean.
                            if ((member.passPortDetails!!.number != null) && (member.passPortDetails!!.number!!.length > 0) && (!member.passPortDetails!!.number.equals("null", ignoreCase = true))) {
                                bean.passport = member.passPortDetails!!.number
                            }
                            if ((member.passPortDetails!!.placeOfIssue != null) && (member.passPortDetails!!.placeOfIssue!!.length > 0) && (!member.passPortDetails!!.placeOfIssue.equals("null", ignoreCase = true))) {
                                bean.passportIssuingCountry = member.passPortDetails!!.placeOfIssue
                                bean.passportIssuingCountryID = getCountryId(member.passPortDetails!!.placeOfIssue!!, mCountrys!!)
                            }
                            if ((member.passPortDetails!!.expiryDate != null) && (member.passPortDetails!!.expiryDate!!.length > 0) && (!member.passPortDetails!!.expiryDate.equals("null", ignoreCase = true))) {
                                bean.passportExpiryDate = Constants.getParseFormattoString(member.passPortDetails!!.expiryDate, "yyyy-MM-dd'T'HH:mm:ss", Constants.DOBFORMAT1)
                            }
                        }
                        if (member.dateOfBirth != null)
                            bean.dobDate = Constants.getParseFormattoString(member.dateOfBirth, "yyyy-MM-dd'T'HH:mm:ss", Constants.DOBFORMAT1)
                        serverAdultBeanList!!.add(bean)
                    }
                }
            }
            // The cache refresh runs only when at least one adult survived conversion.
            // serverAdultBeanList is reset on every call, even for a null or empty input.
            if (serverAdultBeanList!!.size > 0)
                gettingWithLoginTravellerCacheData()
        }
    }


    private fun gettingWithoutLoginTravellerCacheData() {
        this.travellerInformationDAO!!.getTravellerAdultList(getCursorAdultsCallbackListener())
    }


    private fun getCursorAdultsCallbackListener(): CallBackUtils.CursorAdultsCallbackListener {
        // The callback replaces savedeTravellerList with the cursor rows, matched against
        // adultBeanList by filteringAppAdultList.
        return CallBackUtils.CursorAdultsCallbackListener { adultBeanList -> this@SingleSrpReviewFragment.savedeTravellerList = filteringAppAdultList(adultBeanList) }
    }

    @SuppressLint("DefaultLocale")
    private fun filteringCacheList(): ArrayList<AdultBean> {
        val adultBeanList = ArrayList<AdultBean>()
        val childBeanList = ArrayList<AdultBean>()
        val infantBeanList = ArrayList<AdultBean>()
        val moreAdultBeanList = ArrayList<AdultBean>()
        var paxType: String?
        if (savedeTravellerList != null) {
            if (savedeTravellerList!!.size > 0) {
                for (bean in savedeTravellerList!!) {
                    // Rows with a null paxType are dropped. Any type not starting with "adult" or
                    // "child" is filed as infant.
                    paxType = bean.paxType?.lowercase(Locale.ENGLISH)
                    if (paxType != null) {
                        if (paxType.startsWith("adult")) {
                            adultBeanList.add(bean)
                        } else if (paxType.startsWith("child")) {
                            childBeanList.add(bean)
                        } else {
                            infantBeanList.add(bean)
                        }
                    }
                }
            }
        }

        // Travellers are de-duplicated by first name + last name; selected ones are listed first
        val adultBeanHashMap = HashMap<String, AdultBean>()
        val adultBeans: ArrayList<AdultBean>
        var adultsBean: AdultBean
        if (adultBeanList.size > 0) {
            for (adultBean in adultBeanList) {
                // The key is a plain, case-sensitive concatenation, and the first occurrence wins.
                // For example, "Ali"+"Hassan" and "Al"+"iHassan" both give "AliHassan", so one of
                // them is lost.
                if (!adultBeanHashMap.containsKey(adultBean.firstName + adultBean.lastName)) {
                    adultBeanHashMap.put(adultBean.firstName + adultBean.lastName, adultBean)
                }
            }
        }
        adultBeans = ArrayList()
        // HashMap iteration order is unspecified, so the order of travellers within each group
        // does not follow the saved order.
        for (key in adultBeanHashMap.keys) {
            adultsBean = adultBeanHashMap.get(key)!!
            adultBeans.add(adultsBean)
        }
        adultsBean = AdultBean()
        adultsBean.setPaxType("adult")
        val selectedList: ArrayList<AdultBean?> = ArrayList<AdultBean?>()
        val normalList: ArrayList<AdultBean?> = ArrayList<AdultBean?>()
        for (`object` in adultBeans) {
            if (`object`.isSelected) {
                selectedList.add(`object`)
            } else {
                normalList.add(`object`)
            }
        }
        var mList: List<AdultBean?> = adultBeans
        if (selectedList.size > 0) {
            mList = ArrayList<AdultBean?>()
            mList.addAll(selectedList)
            mList.addAll(normalList)
        }
        // Both branches leave mList as an ArrayList, so this cast holds.
        adultsBean.travellerList = mList as ArrayList<AdultBean?>
        moreAdultBeanList.add(adultsBean)

        val childBeans = ArrayList<AdultBean>()
        val childBeanHashMap = HashMap<String, AdultBean>()
        if (getSearchObject().children > 0) {
            if (childBeanList.size > 0) {
                for (adultBean in childBeanList) {
                    if (!childBeanHashMap.containsKey(adultBean.firstName + adultBean.lastName)) {
                        childBeanHashMap.put(adultBean.firstName + adultBean.lastName, adultBean)
                    }
                }
            }
        }

        for (key in childBeanHashMap.keys) {
            adultsBean = childBeanHashMap.get(key)!!
            childBeans.add(adultsBean)
        }
        if (childBeans.size > 0) {
            adultsBean = AdultBean()
            // The group's paxType is copied from its first child, keeping whatever casing the
            // saved row had.
            adultsBean.setPaxType(childBeans.get(0).paxType)
            val childSelectedList: ArrayList<AdultBean?> = ArrayList<AdultBean?>()
            val childNormalList: ArrayList<AdultBean?> = ArrayList<AdultBean?>()
            for (`object` in childBeans) {
                if (`object`.isSelected) {
                    childSelectedList.add(`object`)
                } else {
                    childNormalList.add(`object`)
                }
            }
            var childList: List<AdultBean?> = childBeans
            if (childSelectedList.size > 0) {
                childList = ArrayList<AdultBean?>()
                childList.addAll(childSelectedList)
                childList.addAll(childNormalList)
            }
            adultsBean.travellerList = childList as ArrayList<AdultBean?>
            moreAdultBeanList.add(adultsBean)
        }

        val infantBeans = ArrayList<AdultBean>()
        val infantBeanHaspMap = HashMap<String, AdultBean>()
        if (getSearchObject().infant > 0) {
            if (infantBeanList.size > 0) {
                for (adultBean in infantBeanList) {
                    if (!infantBeanHaspMap.containsKey(adultBean.firstName + adultBean.lastName)) {
                        infantBeanHaspMap.put(adultBean.firstName + adultBean.lastName, adultBean)
                    }
                }
            }
        }

        for (key in infantBeanHaspMap.keys) {
            adultsBean = infantBeanHaspMap.get(key)!!
            infantBeans.add(adultsBean)
        }
        if (infantBeans.size > 0) {
            adultsBean = AdultBean()
            adultsBean.setPaxType(infantBeans.get(0).paxType)
            val infantSelectedList: ArrayList<AdultBean?> = ArrayList<AdultBean?>()
            val infantNormalList: ArrayList<AdultBean?> = ArrayList<AdultBean?>()
            for (`object` in infantBeans) {
                if (`object`.isSelected) {
                    infantSelectedList.add(`object`)
                } else {
                    infantNormalList.add(`object`)
                }
            }
            var infantList: List<AdultBean?> = infantBeans
            if (infantSelectedList.size > 0) {
                infantList = ArrayList<AdultBean?>()
                infantList.addAll(infantSelectedList)
                infantList.addAll(infantNormalList)
            }
            adultsBean.travellerList = infantList as ArrayList<AdultBean?>
            moreAdultBeanList.add(adultsBean)
        }

        return moreAdultBeanList
    }


    private fun checkSavedTravellerList() {
        val travellerAllList = filteringCacheList()
        // The grouped list is published through SingletonObject for other screens to read.
        SingletonObject.getInstance().setObject(travellerAllList)
        travellerAllList.size
    }

    /**
     * Marks each entry of adultPrePopBeanList as selected when its first and last names match an
     * adultBeanList entry, ignoring case. Both lists are forced to paxType "adult". The input list
     * is changed in place and returned. Nothing changes unless both lists are non-empty.
     */
    private fun filteringAppAdultList(adultPrePopBeanList: List<AdultBean>?): List<AdultBean>? {
        if ((adultBeanList != null) && (!adultBeanList!!.isEmpty()) && (adultPrePopBeanList != null) && (adultPrePopBeanList.size > 0)) {
            for (selectedBean in adultBeanList!!) {
                selectedBean.setPaxType("adult")
                for (bean in adultPrePopBeanList) {
                    bean.setPaxType("adult")
                    if (bean.firstName.equals(selectedBean.firstName, ignoreCase = true) && bean.lastName.equals(selectedBean.lastName, ignoreCase = true)) {
                        bean.isSelected = true
                    }
                }
            }
        }
        return adultPrePopBeanList
    }

    private fun gettingWithLoginTravellerCacheData() {
        savedeTravellerList = filteringAppAdultList(serverAdultBeanList)

        // Selection flags are cleared after matching, so the cached list reaches
        // filteringCacheList with no traveller selected.
        for (i in 0 until savedeTravellerList!!.size) {
            savedeTravellerList!!.get(i).isSelected = false
        }
        if (savedeTravellerList != null) {
            if (savedeTravellerList!!.size > 0) {
                savedeTravellerList!!.get(0).gender
                // Shows the first converted adult's name. This needs mview to be inflated.
                mview!!.findViewById<AppCompatTextView>(R.id.tv_name).setText(savedeTravellerList!!.get(0).firstName + " " + savedeTravellerList!!.get(0).lastName)
            }
        }
        checkSavedTravellerList()
    }

    private fun fillTravellersList(flightsBeans: QuotaFareFlightSpecificResultBean) {
        try {

            mTravellersList = ArrayList<AdultBean>()
            val adults: Int = getSearchObject().adults

            if (AppUtils.isOnline(mContext)) {
                // When online, a null totalPriceInfoVM or adultNo throws here. The catch below
                // then leaves mTravellersList empty and isOnlineCheckinStatus unchanged.
                val adult: Int = flightsBeans.totalPriceInfoVM!!.adultNo!!.toInt()
            }

            val bean = AdultBean()
            bean.paxType = "adult"
            bean.titleBean = "Adult 1"
            // The Arabic title uses AppUtils.formatNumber so the digit follows the app's number
            // formatting.
            bean.arTitleBean = mContext!!.getString(R.string.adult) + " " + AppUtils.formatNumber(1)
            bean.seatType = "Aisle"
            mTravellersList!!.add(bean)

            isOnlineCheckinStatus = flightsBeans.isOnlineCheckinStatus()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun callFirestore(jsonObject: JsonObject, flightSrpScreen: String) {
        // This mutates the caller's JsonObject, adding the current search key under "searchkey".
        jsonObject.addProperty("searchkey", getMPreferencesManager().key)

        // Nothing is sent while the fragment has no context.
        mContext?.let {
            CommonFirebaseEventTracker.callFirestore(it, jsonObject, R.string.firestore_table_name, flightSrpScreen)
        }
    }

}
