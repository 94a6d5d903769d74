package com.app.rehlat.hotels.hotelSRP.ui

import android.Manifest
import android.content.Context
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.app.rehlat.R
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtil
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.home.dto.DynamicCard
import com.app.rehlat.home.dto.LocationBean
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.home.dto.SearchModel
import com.app.rehlat.hotels.home.view.HotelSearchView
import com.app.rehlat.hotels.hotelSRP.dto.Hotel
import com.app.rehlat.hotels.hotelSRP.view.HotelSRPView
import com.app.rehlat.hotels.utils.ParseHotelsResultsUtils
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.gson.Gson
import java.io.IOException
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class SearchResultsActivity : BaseActivity(), HotelSRPView, GoogleApiClient.ConnectionCallbacks, LocationListener, HotelSearchView {

    override fun hotelNameError(error: String) {
        // The error text is shown after "Please select", so "hotel" becomes "Please select hotel".
        Toast.makeText(mContext, "Please select $error", Toast.LENGTH_LONG).show()
    }

    override fun navigateToSRP(
        jsonCityData: String,
        jsonCountrieData: String,
        sourceType: String?
    ) {
        if (jsonCityData != null) {
            hotelsJsonObjectData = jsonCityData
            hotelPricesStrData = jsonCountrieData
            // The old results are reset before the price request and the new search are issued.
            resetHotelSrp()
            updateHotelPriceRequest()
            callSearchHotelsApiCall(hotelsJsonObjectData!!)
            if(searchModel!=null){
                searchModel.setSearchHotelJsonReq(jsonCityData)
                searchModel.setSearchHotelPriceJsonReq(jsonCountrieData!!)
                searchModel.adultCount = adultCount
                searchModel.childrenCount = childCount
                searchModel.guestCount = guestCount
                searchModel.setHotelSearchReq(jsonCityData)
                searchModel.setHotelSearchPriceReq(jsonCountrieData!!)
                searchModel.setSourceType(sourceType)
                searchModel.setHotelSelectedTitle(findViewById<AppCompatTextView>(R.id.hotel_Search).getText().toString())
                // String concatenation turns the Date into its toString() form, and a null date
                // becomes the text "null".
                searchModel.setCheckInDate("" + selectedOnWardDate)
                searchModel.setCheckOutDate("" + selectedReturnDate)
                // The serialized model is used both to build the search key and as the saved SRP
                // search model.
                val objSearchModel = Gson().toJson(searchModel)
                objSearchModel?.let {
                    AppUtil.createHotelSearchKey(it, this)
                    mPreferencesManager.hotelSrpSearchModel = objSearchModel
                }
            }

        } else {
            hideProgress()
            if (listView != null)
                listView!!.visibility = View.GONE
            findViewById<LinearLayout>(R.id.noresults_llyout).visibility = View.VISIBLE
        }
    }

    override fun openSearchDialog() {
        val bundle = Bundle()
        bundle.putString("selected", "hotel")
        // HomeActivity opens with "selected" set to "hotel".
        CrossFadeUtils.crossFadeAnimation(mActivity!!, HomeActivity::class.java, bundle, false, true)
    }


    private var searchModel = SearchModel()
    private var hotelsHeaderTitle: String? = null

    private var hotelsJsonObjectData: String? = null
    private var hotelPricesStrData: String? = null


    private var location: Location? = null
    private var locationBean: LocationBean? = null



    private var selectedOnWardDate: Date? = null
    private var selectedReturnDate: Date? = null

    private var adultCount: Int = 0
    private var childCount: Int = 0
    private var guestCount: Int = 0

    private var preferencesManager: PreferencesManager? = null
    private var mContext: Context? = null
    private var sourceType: String? = null
    private var isOnLocationChangedCalled: Boolean = false


    override fun onLocationChanged(location: Location?) {
        this.location = location
        // Once getAddress has run, updates keep refreshing location but never trigger another
        // lookup.
        if (location != null && !isOnLocationChangedCalled) {
            getAddress(mContext, location, mPreferencesManager)
        }
    }


    private var nearByHotelCallbackListener: CallBackUtils.NearByHotelsCallbackListener? = null


    private var listView: ListView? = null

    companion object {
        private val TAG = SearchResultsActivity::class.java.simpleName
        /**
         * This is the request code passed to startResolutionForResult. The user's answer to the
         * settings dialog comes back under this code.
         */
        private val REQUEST_CHECK_SETTINGS_GPS=0
    }

    private fun createHotelSearchAbandonDc( results : ArrayList<Hotel>){
        var dc = DynamicCard()
        val clonedSrcHotels: ArrayList<Hotel>
        // The sort is given a shallow copy, so any reordering it does in place leaves the caller's
        // results list in its original order. results must hold at least one hotel, because the
        // first sorted entry is read without a size check.
        val beer = results.clone() as ArrayList<Hotel>
        clonedSrcHotels=beer
        var hotelsUtils = ParseHotelsResultsUtils()
        var sortedPriceList=hotelsUtils.sortPriceHotelsList(clonedSrcHotels, true)
        var selectedHotelFromResult = sortedPriceList[0]

        // When the first hotel after sorting is sold out, nothing is written and any stored card
        // stays exactly as it was.
        if(selectedHotelFromResult.hasSoldOut)
            return

        // A non-empty stored JSON means a card already exists. For the same destination, only slot
        // 2 is filled, and only when the dates differ. For a new destination, slot 1 is
        // overwritten and slot 2 is cleared.
        if(mPreferencesManager.dcHotelSearchAbandonJson.length > 0){
            dc =
                Gson().fromJson(mPreferencesManager.dcHotelSearchAbandonJson, DynamicCard::class.java)
            if(dc.getHotelSADestination().equals(hotelsHeaderTitle)){
                // Same destination and same dates: the stored card is kept as it is
                if(!(dc.getHotelSACheckinDate1().equals(preferencesManager?.getHotelCheckInDate()!!)
                    && dc.getHotelSACheckoutDate1().equals(preferencesManager?.getHotelCheckOutDate()!!))){
                    dc.setHotelSAHotelName2(selectedHotelFromResult.hotelName)
                    dc.setHotelSAHotelNameAr2(selectedHotelFromResult.hotelName_Ar)
                    // rating must be non-null here, since the forced unwrap throws otherwise. The
                    // same holds in the other two branches.
                    dc.setHotelSAHotelRating2(selectedHotelFromResult.rating!!.toFloat())
                    dc.setHotelSAHotelPrice2(selectedHotelFromResult.price)
                    dc.setHotelSAIDS_2(selectedHotelFromResult.hotelCode)
                    dc.setHotelSAHotelCurency2(
                        mPreferencesManager.displayCurrency
                    )
                    dc.setHotelSACheckinDate2(preferencesManager?.getHotelCheckInDate()!!)
                    dc.setHotelSACheckoutDate2(preferencesManager?.getHotelCheckOutDate()!!)
                }
            }
            else{
                dc.setCardType("search_abandon_hotel")
                dc.setHotelSADestination(hotelsHeaderTitle)
                dc.setHotelSADestinationType(sourceType)
                dc.setHotelSAHotelName1(selectedHotelFromResult.hotelName)
                dc.setHotelSAHotelNameAr1(selectedHotelFromResult.hotelName_Ar)
                dc.setHotelSAHotelRating1(selectedHotelFromResult.rating!!.toFloat())
                dc.setHotelSAHotelPrice1(selectedHotelFromResult.price)
                dc.setHotelSAHotelCurency1(
                    mPreferencesManager.displayCurrency
                )
                dc.setHotelSACheckinDate1(preferencesManager?.getHotelCheckInDate()!!)
                dc.setHotelSACheckoutDate1(preferencesManager?.getHotelCheckOutDate()!!)
                dc.setHotelSAIDS_1(selectedHotelFromResult.hotelCode)
                dc.setHotelSAHotelName2(null)
                dc.setHotelSAHotelNameAr2(null)
                dc.setHotelSAHotelRating2(0f)
                dc.setHotelSAHotelPrice2(null)
                dc.setHotelSAHotelCurency2(null)

            }
        }
        else{
            dc.setCardType("search_abandon_hotel")
            dc.setHotelSADestination(hotelsHeaderTitle)
            dc.setHotelSADestinationType(sourceType)
            dc.setHotelSAHotelName1(selectedHotelFromResult.hotelName)
            dc.setHotelSAHotelNameAr1(selectedHotelFromResult.hotelName_Ar)
            dc.setHotelSAHotelRating1(selectedHotelFromResult.rating!!.toFloat())
            dc.setHotelSAHotelPrice1(selectedHotelFromResult.price)
            dc.setHotelSAHotelCurency1(
                mPreferencesManager.displayCurrency
            )
            dc.setHotelSACheckinDate1(preferencesManager?.getHotelCheckInDate()!!)
            dc.setHotelSACheckoutDate1(preferencesManager?.getHotelCheckOutDate()!!)
            dc.setHotelSAIDS_1(selectedHotelFromResult.hotelCode)
        }

        // Passengers are adults plus children, so 2 adults and 1 child give 3.
        dc.setHotelSAPassenger(
            mPreferencesManager.hotelAdultCount + mPreferencesManager.hotelChildCount
        )
        dc.setHotelSARooms(mPreferencesManager.hotelRoomCount)
        dc.setHotelSADomain(mPreferencesManager.userSelectedDomainName)
        val hotelSearchAbandonJson = Gson().toJson(dc)
        mPreferencesManager.dcHotelSearchAbandonJson = hotelSearchAbandonJson
        // Storing a search card always clears the profile, traveler-screen and payment-screen
        // abandon flags.
        mPreferencesManager.setDcHotelProfileAbandon(false)
        mPreferencesManager.dcHotelTravelerScreenAbandon = false
        mPreferencesManager.dcHotelPgScreenAbandon = false
    }

    private fun getMyLocation() {
        if (mGoogleApiClient != null) {
            // Nothing happens unless the client is connected and fine location is already granted.
            // No permission request is made from here.
            if (mGoogleApiClient!!.isConnected() && ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                location = LocationServices.FusedLocationApi
                    .getLastLocation(mGoogleApiClient)

                val mLocationRequest = LocationRequest()
                // Updates are requested every 3000 ms, and never faster than that, at high
                // accuracy.
                mLocationRequest.setInterval(3000)
                mLocationRequest.setFastestInterval(3000)
                mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)

                val builder = LocationSettingsRequest.Builder()
                    .addLocationRequest(mLocationRequest)
                builder.setAlwaysShow(true)
                // Fixes are delivered to this activity's onLocationChanged.
                LocationServices.FusedLocationApi.requestLocationUpdates(
                    mGoogleApiClient,
                    mLocationRequest,
                    this
                )

                val result = LocationServices.SettingsApi.checkLocationSettings(
                    mGoogleApiClient,
                    builder.build()
                )
                result.setResultCallback(object : ResultCallback<LocationSettingsResult> {
                    override fun onResult(result: LocationSettingsResult) {
                        val status = result.status
                        when (status.statusCode) {
                            // The callback runs asynchronously, so permission is checked again
                            // before the last location is read.
                            LocationSettingsStatusCodes.SUCCESS -> {


                                // All location settings are satisfied.
                                val permissionLocation = ContextCompat
                                    .checkSelfPermission(
                                        mActivity!!,
                                        Manifest.permission.ACCESS_FINE_LOCATION
                                    )
                                if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
                                    location = LocationServices.FusedLocationApi
                                        .getLastLocation(mGoogleApiClient)
                                }


                            }
                            LocationSettingsStatusCodes.RESOLUTION_REQUIRED ->
                                // Location settings are not satisfied.
                                // But could be fixed by showing the user a dialog.
                                try {
                                    // Show the dialog by calling startResolutionForResult().
                                    status.startResolutionForResult(
                                        mActivity,
                                        REQUEST_CHECK_SETTINGS_GPS
                                    )
                                } catch (e: IntentSender.SendIntentException) {
                                    // Ignore the error.
                                }

                            // No dialog can resolve this status, so the callback ends without
                            // changing location.
                            LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE ->
                                // Location settings are not satisfied.
                                // However, we have no way to fix the
                                // settings so we won't show the dialog.
                                return
                        }
                    }
                })
            }
        }
    }


    internal fun getAddress(context: Context?, location: Location, preferencesManager: PreferencesManager ) {

        // The English locale makes address, locality and country names come back in English
        // whatever the device language is.
        val geocoder = Geocoder(this, Locale.ENGLISH)
        var addressList: List<Address>? = ArrayList()
        var errorMessage = ""

        // The flag is set before geocoding, even if the lookup then fails. Only the first non-null
        // fix is geocoded, and later fixes just replace location.
        isOnLocationChangedCalled =true

        try {
            addressList = geocoder.getFromLocation(
                location.latitude,
                location.longitude,
                // Only a single address is needed.
                1)
        } catch (ioException: IOException) {
            // Catch network or other I/O problems.
            errorMessage = getString(R.string.service_not_available)
            Log.e(TAG, errorMessage, ioException)
        } catch (illegalArgumentException: IllegalArgumentException) {

            // This is thrown when latitude is outside -90..90 or longitude is outside -180..180.
            errorMessage = getString(R.string.invalid_lat_long_used)

        }

        // Handle case where no address was found.
        if (addressList == null || addressList.size == 0) {

            // errorMessage is empty only when no exception occurred, so "no address found" is
            // logged only for a lookup that succeeded but returned nothing.
            if (errorMessage.isEmpty()) {
                errorMessage = getString(R.string.no_address_found)
                Log.e(TAG, errorMessage)
            }

        } else {
            val address = addressList!!.get(0)
            val addressFragments = ArrayList<String>()

            // Collect the address lines.
            for (i in 0 until address.getMaxAddressLineIndex()) {
                addressFragments.add(address.getAddressLine(i))
            }


            // context must be non-null. onLocationChanged passes mContext.
            fillLocationBean(address, context!!, preferencesManager)

        }
    }

    private fun fillLocationBean(addresse: Address, context: Context, preferencesManager: PreferencesManager) {
        val mLocationBean = LocationBean()
        mLocationBean.addressLine = addresse.getAddressLine(0)
        mLocationBean.countryName = addresse.getCountryName()
        mLocationBean.countryCode = addresse.getCountryCode()
        // Both countryCode and countryIso receive the same two-letter country code.
        mLocationBean.countryIso = addresse.getCountryCode()
        mLocationBean.subLocality  = addresse.getSubLocality()
        mLocationBean.postalCode = addresse.getPostalCode()
        mLocationBean.localityName = addresse.getLocality()
        (context.getApplicationContext() as Application).setLocationBean(mLocationBean)
        locationBean=mLocationBean
        nearByHotelCallbackListener?.showingHotelsView()
        // The domain is chosen only when the user has not picked one and no passing currency is
        // set yet. passingCurrencyType must be non-null.
        if( !mPreferencesManager.getIsDomainSelectingStatus() && mPreferencesManager.passingCurrencyType!!.isEmpty()) {
                if (addresse.countryCode != null) {
                    displayDomainMapping()
                } else {
                    // Without a country code, the defaults are the COM domain with KWD as both the
                    // stored and the passing currency.
                    mPreferencesManager.userSelectedDomainName = "COM"
                    mPreferencesManager.currencyType="KWD"
                    mPreferencesManager.passingCurrencyType="KWD"
                    mPreferencesManager.displayCurrency=AppUtils.getCurrencyString(mContext, "COM")
                }
            }
    }

}
