package com.app.rehlat.hotels.hotelBookingSummary.ui

import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.AsyncTask
import android.util.SparseArray
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import com.app.rehlat.R
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.flights.utils.phone.Country
import com.app.rehlat.hotels.callbacks.AddOnsCallback
import com.app.rehlat.hotels.callbacks.HotelCouponCallback
import com.app.rehlat.hotels.hotelBookingSummary.presenter.SummaryView
import com.app.rehlat.hotels.payment.model.bookingdetails.MyBookingDetails
import com.app.rehlat.hotels.payment.view.HotelPaymentInfoView
import com.app.rehlat.ui.BaseActivity
import com.google.gson.JsonObject

import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.Locale

import org.json.JSONObject

class HotelBookingSummaryActivity : BaseActivity(), SummaryView, AddOnsCallback, HotelPaymentInfoView, HotelCouponCallback {
    var mContext: Context? = null
    private var mCountry: java.util.ArrayList<Country> = java.util.ArrayList()
    private var mCountriesMap: SparseArray<java.util.ArrayList<Country>> =
        SparseArray()
    private var mLastEnteredPhone: String? = null
    var originalCountry: Country? = null
    private var finalAmount = 0.0
    private var payment_option = 0
    private var rehlatMoney = 0.0
    private var userUnslectedRm = false
    private var isBankOfferAvail = false
    private var comingFromProfileScreen = true
    /**
     * A missing or non-positive wallet value hides the container, clears the stored JSON and still
     * refreshes the total.
     */
    override fun karamPointsSuccess(jsonObject: JSONObject) {
        if (!jsonObject.isNull("walletPointValue")) {
            if (jsonObject.getDouble("walletPointValue") > 0) {
                findViewById<RelativeLayout>(R.id.rehlatMoneyRltContainer).visibility = View.VISIBLE
                var currencyCode: String? = ""
                if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                    // If no currency in the list matches the response's code, the Arabic label
                    // stays an empty string.
                    for (s in (mContext!!.applicationContext as Application).currencyBeanList) {
                        if (s.currency.equals(jsonObject.getString("currencyCode"), true)) {
                            currencyCode = s.currency_Arb
                            break
                        }

                    }
                } else {
                    currencyCode = jsonObject.getString("currencyCode")
                }
                rehlatMoney = jsonObject.getDouble("walletPointValue")
                val amountStr = AppUtils.decimalFormatAmountWithTwoDigits(this, rehlatMoney) + " " + currencyCode
                val string = getString(R.string.use_rehlat_money)
                // The amount and currency replace the "xxxx" placeholder in the localized text.
                val str = string.replace("xxxx", amountStr, false)
                findViewById<AppCompatTextView>(R.id.rehlatMoneyTxt).setText(str)
                // The wallet JSON is stored before the checkbox is wired. It stays applied until
                // the box is unchecked.
                mPreferencesManager!!.setHotelKaramJsonString(jsonObject.toString())
                // Wallet money can only be checked when payment_option is 0 and no bank offer is
                // active. A rejected check unchecks the box. That fires this listener again with
                // isChecked false, which clears the stored JSON and marks the wallet as unselected
                // by the user.
                findViewById<AppCompatCheckBox>(R.id.rehlatMoneyCB).setOnCheckedChangeListener({ buttonView, isChecked ->
                    if (isChecked) {
                        if (payment_option == 0) {
                            if (!isBankOfferAvail) {
                                mPreferencesManager!!.setHotelKaramJsonString(jsonObject.toString())
                            } else {
                                findViewById<AppCompatCheckBox>(R.id.rehlatMoneyCB).isChecked = false
                                Toast.makeText(this@HotelBookingSummaryActivity,getString(R.string.rehlat_money_not_permissible),Toast.LENGTH_LONG).show()
                                return@setOnCheckedChangeListener

                            }
                        } else {
                            findViewById<AppCompatCheckBox>(R.id.rehlatMoneyCB).isChecked = false
                            Toast.makeText(this@HotelBookingSummaryActivity,getString(R.string.hotel_rehlat_money),Toast.LENGTH_LONG).show()
                            return@setOnCheckedChangeListener
                        }
                    } else {
                        mPreferencesManager!!.setHotelKaramJsonString("")
                        userUnslectedRm = true
                    }
                    showFinalAmount()
                })

                // The box is auto-checked only if the user has never unchecked it. Checking it
                // fires the listener, which also calls showFinalAmount.
                if (!userUnslectedRm)
                    findViewById<AppCompatCheckBox>(R.id.rehlatMoneyCB).isChecked = true

                showFinalAmount()
            } else {
                findViewById<RelativeLayout>(R.id.rehlatMoneyRltContainer).visibility = View.GONE
                mPreferencesManager!!.setHotelKaramJsonString("")
                showFinalAmount()
            }
        } else {
            findViewById<RelativeLayout>(R.id.rehlatMoneyRltContainer).visibility = View.GONE
            mPreferencesManager!!.setHotelKaramJsonString("")
            showFinalAmount()
        }
    }

    /**
     * Unlike the success path, this does not refresh the total.
     */
    override fun karamPointsFailure() {
        findViewById<RelativeLayout>(R.id.rehlatMoneyRltContainer).visibility = View.GONE
        mPreferencesManager!!.setHotelKaramJsonString("")
    }
    private fun showFinalAmount() {
        findViewById<AppCompatTextView>(R.id.booking_summaryfooter_total_fare_currency_textview).text = mPreferencesManager!!.displayCurrency
        // The first call sets the total directly and clears the flag. Later calls animate from the
        // previous total.
        if (!comingFromProfileScreen) {
            // The old total is captured before finalAmount is recomputed, so the animation starts
            // where the display left off.
            val fromValue = finalAmount
            finalAmount = calculateFinalAmt()
            // Animates the total from the previous amount to the new one
            val anim = ValueAnimator.ofObject(object : TypeEvaluator<Double> {
                override fun evaluate(fraction: Float, startValue: Double, endValue: Double): Double {
                    // Linear interpolation. For example, going from 100.0 to 80.0 at fraction 0.5
                    // shows 90.00.
                    return startValue + (endValue - startValue) * fraction
                }
            }, fromValue, finalAmount)
            anim.addUpdateListener { valueAnimator ->
                val animatedValue = valueAnimator.animatedValue
                // This uses a "%.2f" format in the default locale, not the AppUtils formatting
                // used on the first display.
                findViewById<AppCompatTextView>(R.id.booking_summaryfooter_total_fare_textview).text = String.format("%.2f", animatedValue)
            }
            anim.duration = 500
            anim.start()
        } else {
            finalAmount = calculateFinalAmt()
            findViewById<AppCompatTextView>(R.id.booking_summaryfooter_total_fare_textview).text = AppUtils.decimalFormatAmountWithTwoDigits(mContext, finalAmount)
            comingFromProfileScreen = false
        }
    }
    /**
     * As an inner class, the task keeps a reference to the activity until it finishes.
     */
    @SuppressLint("StaticFieldLeak")
    inner class AsyncCountryInitTask(var mContext: Context?) : AsyncTask<Void?, Void?, java.util.ArrayList<Country>>() {

        override fun doInBackground(vararg params: Void?): java.util.ArrayList<Country> {
            val mCountry = java.util.ArrayList<Country>(233)
            var bufferedReader: BufferedReader? = null
            // Any exception, including the one that ends reading, is swallowed. The list built so
            // far is then returned.
            try {
                val inputStreamReader = InputStreamReader(mContext?.applicationContext!!.assets.open("countries.dat"), "UTF-8")
                bufferedReader = BufferedReader(inputStreamReader)
                var mLine: String
                var counter = 0
                // Reading stops with an exception once readLine() returns null
                while (bufferedReader.readLine().also { mLine = it } != null) {
                    // The counter advances for every line, including excluded countries, so each
                    // index matches its line position in the file.
                    val mCountry_ = Country(mContext!!, mLine, counter++)
                    // Hong Kong, Macau and Israel are left out of the list
                    if (!(mCountry_.name.toLowerCase(Locale.ENGLISH).equals("hong kong", ignoreCase = true) || mCountry_.name.toLowerCase(Locale.ENGLISH).equals("macau", ignoreCase = true) || mCountry_.name.toLowerCase(Locale.ENGLISH).equals("Israel", ignoreCase = true)))
                        mCountry.add(mCountry_)
                    // This fills the activity's map from the background thread.
                    var countries: java.util.ArrayList<Country>? = mCountriesMap[mCountry_.countryCode]
                    // An excluded country never creates a map entry. It is still added to an
                    // existing list for the same code.
                    if (countries == null) {
                        countries = java.util.ArrayList()
                        if (!(mCountry_.name.toLowerCase(Locale.ENGLISH).equals("hong kong", ignoreCase = true) || mCountry_.name.toLowerCase(Locale.ENGLISH).equals("macau", ignoreCase = true) || mCountry_.name.toLowerCase(Locale.ENGLISH).equals("Israel", ignoreCase = true)))
                            mCountriesMap.put(mCountry_.countryCode, countries)
                    }
                    countries.add(mCountry_)
                }
            } catch (e: Exception) {

            } finally {
                try {
                    bufferedReader?.close()
                } catch (e: Exception) {
                }
            }
            return mCountry

        }

        override fun onPostExecute(result: java.util.ArrayList<Country>?) {
            super.onPostExecute(result)
            if (result != null) {
                mCountry = result
            }
            // The last entered phone is kept only when it starts with the original country's code.
            // Otherwise it is cleared and the travellers list is rebuilt.
            if (!(mLastEnteredPhone != null && originalCountry != null && originalCountry?.countryCodeStr != null && mLastEnteredPhone!!.startsWith(originalCountry?.countryCodeStr!!,
                    false))
            ) {
                mLastEnteredPhone = null
                addTravellersList()
            }
        }
    }



    override fun onDismiss() {

    }



    override fun confirmHotelFailure(errorMessage: String) {


    }

    override fun confirmHotelSuccess(jsonObject: JsonObject) {

    }

    override fun getHotelDetailsSuccess(myBookingDetails: MyBookingDetails) {

    }

    override fun getHotelDetailsFailure(errorMessage: String) {
    }

}
