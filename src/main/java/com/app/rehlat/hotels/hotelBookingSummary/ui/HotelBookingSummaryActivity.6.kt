package com.app.rehlat.hotels.hotelBookingSummary.ui

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.googletracking.HotelGoogleTracking
import com.app.rehlat.hotels.callbacks.AddOnsCallback
import com.app.rehlat.hotels.callbacks.HotelCouponCallback
import com.app.rehlat.hotels.dao.AddOn
import com.app.rehlat.hotels.hotelBookingSummary.adapter.AddOnsAdapter
import com.app.rehlat.hotels.hotelBookingSummary.model.HotelAdultBean
import com.app.rehlat.hotels.hotelBookingSummary.presenter.SummaryView
import com.app.rehlat.hotels.hotelDetails.model.HotelCheckRates
import com.app.rehlat.hotels.hotelDetails.model.HotelPropertyFee
import com.app.rehlat.hotels.hotelDetails.model.Rate
import com.app.rehlat.hotels.payment.view.HotelPaymentInfoView
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.hotels.common.utils.AppUtils as HotelAppUtils

class HotelBookingSummaryActivity : BaseActivity(), SummaryView, AddOnsCallback, HotelPaymentInfoView, HotelCouponCallback {
    private var hotelRating: Int = 0
    private var checkingTime: String? = null
    private var checkoutTime: String? = null
    private var amenitiesListSir: String = ""

    private var hotelCheckRates: HotelCheckRates? = null
    private var preferencesManager: PreferencesManager? = null
    private var travellersHashMap: HashMap<Int, HotelAdultBean>? = null
    private var addOsList = ArrayList<AddOn>()
    private var rateRooms = ArrayList<Rate>()
    private var hotelName: String = ""
    private var hotelAddress: String = ""
    private var checkingDate: String = ""
    private var checkoutDate: String = ""
    private var roomType: String = ""
    private var hotelImageUrl: String = ""
    private var hotelCode: String = ""
    private var supplierId: String = ""
    private var supplierName: String? = null
    private var supplierType: String = ""
    private var sourceType: String = ""
    private var hotelPropertyFee: HotelPropertyFee? = null
    private var mContext: Context? = null
    private var taxedFees: Double = 0.0
    private var totalAmount: Double = 0.0
    private var originalFare: Double = 0.0
    private var finalPrice: Double = 0.0
    private var addOnsPrice: Double = 0.0

    // Reads the booking details passed in the intent, sets up the add-ons list
    // and works out the taxes and fare totals shown on the summary screen.
    private fun getIntentAndSetValues() {

        if (intent != null) {

            // The stored language is applied again to mContext only when a hotel name was passed.
            if (intent.getStringExtra("hotelname") != null) {
                val locale: String = LocaleHelper.getLanguage(mContext)
                LocaleHelper.setLocale(mContext, locale)
            }

            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                // The hotelname extra must be present; the !! throws when it is missing.
                hotelName = intent.getStringExtra("hotelname")!!
            } else {
                hotelName = intent.getStringExtra("hotelname")!!
            }

            if (intent.getSerializableExtra("hotel_property_fee") != null) {
                hotelPropertyFee =
                    intent.getSerializableExtra("hotel_property_fee") as HotelPropertyFee
            }

            // hotel_supplier_type fills supplierName, while hotel_suppliertype at the next check
            // fills supplierType.
            if (intent.getStringExtra("hotel_supplier_type") != null) {
                supplierName = intent.getStringExtra("hotel_supplier_type")
            }

            if (intent.getStringExtra("hotel_suppliertype") != null) {
                supplierType = intent.getStringExtra("hotel_suppliertype") ?: ""
            }

            if (intent.getStringExtra("hoteladdress") != null) {

                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    hotelAddress = intent.getStringExtra("hoteladdress")!!
                } else {
                    hotelAddress = intent.getStringExtra("hoteladdress")!!
                }
            }


            if (intent.getStringExtra("hotel_source_type") != null) {
                sourceType = intent.getStringExtra("hotel_source_type")!!
            }
            hotelRating = intent.getIntExtra("category", 0)
            if (intent.getStringExtra("hotelcheckin") != null) {
                checkingDate = intent.getStringExtra("hotelcheckin")!!
            }
            if (intent.getStringExtra("hotelcheckout") != null) {
                checkoutDate = intent.getStringExtra("hotelcheckout")!!
            }

            if (intent.getStringExtra("hotelcheckintime") != null) {
                checkingTime = intent.getStringExtra("hotelcheckintime")
            }
            if (intent.getStringExtra("hotelcheckouttime") != null) {
                checkoutTime = intent.getStringExtra("hotelcheckouttime")!!
            }
            if (intent.getStringExtra("hotelimageurl") != null) {
                hotelImageUrl = intent.getStringExtra("hotelimageurl")!!
            }
            if (intent.getStringExtra("hotelcode") != null) {
                hotelCode = intent.getStringExtra("hotelcode")!!
            }
            if (intent.getStringExtra("supplierId") != null) {
                supplierId = intent.getStringExtra("supplierId")!!
            }
            // The hotelobject extra is required; a missing value fails the cast.
            hotelCheckRates = intent.getSerializableExtra("hotelobject") as HotelCheckRates
            if (intent.getStringExtra("aminitylist") != null) {
                if (intent.extras!!.containsKey("aminitylist")) {
                    amenitiesListSir = intent.getStringExtra("aminitylist")!!
                }
            }
            // roomType comes from the first rate of the first room, so roomsList and that room's
            // rates must not be empty.
            roomType = hotelCheckRates!!.roomsList?.get(0)?.rates?.get(0)!!.roomType
            // Only taxedFees is reset here. totalAmount, originalFare, finalPrice and addOnsPrice
            // add onto their current values.
            taxedFees = 0.0
            // A hotel name in the check-rates data replaces the one taken from the intent.
            if (hotelCheckRates!!.hotelName != null) {
                hotelName = hotelCheckRates!!.hotelName!!
            }

            if (hotelCheckRates!!.addOns != null && hotelCheckRates!!.addOns!!.size != 0) {
                addOsList = hotelCheckRates!!.addOns!!

                // Only add-ons with isChecked == 1 count. The sum runs over the full list, so a
                // checked WhatsApp add-on is priced even though it is not shown.
                for (addOn in addOsList) {
                    if (addOn.isChecked == 1) {
                        addOnsPrice = addOnsPrice + addOn.price
                    }
                }

                // The WhatsApp add-on is not listed with the other add-ons
                val finalList = addOsList.filter { !it.name.equals("whatsapp") }.toMutableList() as ArrayList<AddOn>

                // The adapter gets the filtered copy, so its positions refer to finalList, not
                // addOsList.
                val addOnsAdapter = AddOnsAdapter(mContext!!, finalList, this)
                findViewById<RecyclerView>(R.id.rv_addons).layoutManager = LinearLayoutManager(mContext)
                findViewById<RecyclerView>(R.id.rv_addons).adapter = addOnsAdapter

            } else findViewById<LinearLayout>(R.id.ll_review_addons).visibility = View.GONE

            // Set when any considered rate carries at least one cancellation policy. The
            // check-rates address is then replaced with the address from the intent.
            var isAddressCode = false

            // For HotelsPro only the first rate of the first room counts toward taxedFees and the
            // address flag. Every other supplier sums over all rates of all rooms.
            if (hotelCheckRates!!.supplierName!!.contains("HotelsPro", true)) {
                if (hotelCheckRates!!.roomsList!![0].rates[0] != null
                    && hotelCheckRates!!.roomsList!![0].rates[0].wego_tax_amount != null
                ) {
                    taxedFees += (hotelCheckRates!!.roomsList!![0].rates[0].wego_tax_amount!!.toDouble())
                    if (hotelCheckRates!!.roomsList!![0].rates[0].cancellationPolicies != null && hotelCheckRates!!.roomsList!![0].rates[0].cancellationPolicies!!.size > 0) {
                        isAddressCode = true
                    }
                }
            } else {
                if (hotelCheckRates!!.roomsList!!.size > 0) {
                    var i = 0
                    while (i < hotelCheckRates!!.roomsList!!.size) {
                        var j = 0
                        while (j < hotelCheckRates!!.roomsList!![i].rates.size) {
                            if (hotelCheckRates!!.roomsList!![i].rates[j] != null) {
                                // A rate's tax_amount is used when it is positive; otherwise its
                                // wego_tax_amount is added and must not be null. For example, a
                                // rate with tax_amount 12.0 and another with tax_amount 0 and
                                // wego_tax_amount 3.5 give taxedFees 15.5.
                                if (hotelCheckRates!!.roomsList!![i].rates[j].tax_amount != null
                                    && hotelCheckRates!!.roomsList!![i].rates[j].tax_amount!!.toDouble() > 0
                                ) {
                                    taxedFees =
                                        taxedFees + hotelCheckRates!!.roomsList!![i].rates[j].tax_amount!!.toDouble()
                                } else {
                                    taxedFees = taxedFees + hotelCheckRates!!.roomsList!![i].rates[j].wego_tax_amount!!.toDouble()
                                }
                            }
                            if (hotelCheckRates!!.roomsList!![i].rates[j].cancellationPolicies != null && hotelCheckRates!!.roomsList!![i].rates[j].cancellationPolicies!!.size > 0) {
                                isAddressCode = true
                            }
                            j++
                        }
                        i++
                    }
                }
            }

            // Keys 0 until hotelRoomCount each get a fresh HotelAdultBean. travellersHashMap must
            // already be non-null.
            for (i in 0 until getMPreferencesManager().hotelRoomCount) {
                travellersHashMap!![i] = HotelAdultBean()
            }

            if (isAddressCode)
                hotelCheckRates!!.address = hotelAddress

            val gTracking = HotelGoogleTracking()

            // Rates of all rooms are appended in room order, so an index into rateRooms runs
            // across rooms. Entries already in rateRooms stay.
            for (j in hotelCheckRates?.roomsList!!.indices) {
                for (i in hotelCheckRates?.roomsList!![j].rates!!.indices) {
                    rateRooms.add(hotelCheckRates?.roomsList!![j].rates[i])
                }
            }

            // A "No" is sent for each non-refundable rate until the first refundable rate, which
            // sends "Yes" and stops. For example, rates with no policy, no policy, a policy and no
            // policy send No, No, Yes.
            for (j in rateRooms.indices) {
                if (rateRooms[j].cancellationPolicies != null && rateRooms[j].cancellationPolicies!!.size > 0) {
                    gTracking.refundablePolicyTracking(
                        getGoogleAnalyticsTracker(),
                        getMPreferencesManager(),
                        j,
                        "Yes"
                    )
                } else {
                    gTracking.refundablePolicyTracking(
                        getGoogleAnalyticsTracker(),
                        getMPreferencesManager(),
                        j,
                        "No"
                    )
                }
                if (rateRooms[j].cancellationPolicies != null && rateRooms[j].cancellationPolicies!!.size > 0)
                    break
            }

            if (rateRooms.size > 0) {
                // Only the first extra tax entry is shown, and the row is hidden when its price is
                // zero.
                if (hotelCheckRates!!.extraTaxesAndPrices != null && hotelCheckRates!!.extraTaxesAndPrices!!.size != 0) {
                    findViewById<RelativeLayout>(R.id.rl_mandatory_tax).visibility = View.VISIBLE
                    if (hotelCheckRates!!.extraTaxesAndPrices!![0].price!!.toDouble() == 0.0) {
                        findViewById<RelativeLayout>(R.id.rl_mandatory_tax).visibility = View.GONE
                    } else {
                        // In Arabic the frequency is always the per-night string and the currency
                        // follows the amount. Otherwise the currency leads and the frequency comes
                        // from the data.
                        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                            findViewById<AppCompatTextView>(R.id.tax_frequency).text = mContext!!.getString(R.string.pernight)

                            findViewById<AppCompatTextView>(R.id.tax_price).text = HotelAppUtils.spannableWithArColorString(
                                " " + getMPreferencesManager().displayCurrency,
                                AppUtils.decimalFormatAmountWithTwoDigits(mContext, hotelCheckRates!!.extraTaxesAndPrices!![0].price!!), 1.3f, "#000000")

                        } else {
                            findViewById<AppCompatTextView>(R.id.tax_price).text =
                                HotelAppUtils.spannableWithColorString(
                                    getMPreferencesManager().displayCurrency + " ",
                                    AppUtils.decimalFormatAmountWithTwoDigits(
                                        mContext,
                                        hotelCheckRates!!.extraTaxesAndPrices!![0].price!!
                                    ), 1.3f, "#000000"
                                )
                            findViewById<AppCompatTextView>(R.id.tax_frequency).text =
                                hotelCheckRates!!.extraTaxesAndPrices!![0].frequency
                        }
                    }

                } else
                    findViewById<RelativeLayout>(R.id.rl_mandatory_tax).visibility = View.GONE

                // HotelsPro prices come from the first flattened rate only: wego_base_amount if
                // set, else markedPrice.
                if (hotelCheckRates?.supplierName!!.contains("HotelsPro", true)) {
                    if (rateRooms[0].wego_base_amount != null) {
                        totalAmount = rateRooms[0].wego_base_amount!!.toDouble()
                        originalFare = rateRooms[0].wego_base_amount!!.toDouble()
                    } else {
                        totalAmount = rateRooms[0].markedPrice!!.toDouble()
                        originalFare = rateRooms[0].markedPrice!!.toDouble()
                    }
                } else {
                    // Expedia (any case, exact name) uses wego_base_amount, else hp_markedPrice.
                    // Other suppliers take the first positive value of base_amount, then
                    // wego_base_amount, else markedPrice. For example, base_amount 0 and
                    // wego_base_amount 80.0 add 80.0.
                    for (i in rateRooms.indices) {
                        if (hotelCheckRates?.supplierName.equals("Expedia", true)) {
                            if (rateRooms[i].wego_base_amount != null) {
                                totalAmount += rateRooms[i].wego_base_amount!!.toDouble()
                                originalFare += rateRooms[i].wego_base_amount!!.toDouble()

                            } else {
                                totalAmount += rateRooms[i].hp_markedPrice!!.toDouble()
                                originalFare += rateRooms[i].hp_markedPrice!!.toDouble()
                            }
                        } else {
                            if (rateRooms[i].base_amount != null && rateRooms[i].base_amount!!.toDouble() > 0) {
                                totalAmount += rateRooms[i].base_amount!!.toDouble()
                                originalFare += rateRooms[i].base_amount!!.toDouble()
                            } else if (rateRooms[i].wego_base_amount != null && rateRooms[i].wego_base_amount!!.toDouble() > 0) {
                                totalAmount += rateRooms[i].wego_base_amount!!.toDouble()
                                originalFare += rateRooms[i].wego_base_amount!!.toDouble()
                            } else {
                                totalAmount += rateRooms[i].markedPrice!!.toDouble()
                                originalFare += rateRooms[i].markedPrice!!.toDouble()
                            }
                        }

                    }

                }

                // HotelsPro's final price leaves out taxedFees; others add it. For example,
                // totalAmount 200.0 and taxedFees 30.0 give 230.0. finalPrice grows with += rather
                // than being set.
                var price = 0.0

                if (hotelCheckRates?.supplierName!!.contains("HotelsPro", true)) {
                    price = ((totalAmount))
                    finalPrice += price
                } else {
                    price = ((totalAmount) + (taxedFees))
                    finalPrice += price
                }
                preferencesManager?.displayCurrency
                AppUtils.decimalFormatAmountWithTwoDigits(mContext, (totalAmount + taxedFees))
            }
            // The travelers flag is set before initViews runs.
            getMPreferencesManager().setIsHotelTravelersClicked(true)
            initViews()
        }
    }
}
