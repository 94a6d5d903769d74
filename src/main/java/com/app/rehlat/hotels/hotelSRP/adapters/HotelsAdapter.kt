/*
 * Binds hotel search results into list rows and filters them by free-text queries. getView fills a
 * recycled row through ViewHolder from the current filtered list: name, struck-through old price,
 * percent saving, coupon-adjusted final fare, distance from the Application's current location,
 * star and review ratings, and amenity icons. The adapter keeps two lists: refreshingSRPResults
 * replaces both, while ItemFilter builds a new filtered list from the original on Filter's worker
 * thread and swaps it in when it publishes results. Once prices are loaded, tapping a row
 * serializes the hotel to JSON off the main thread, stores it and the price request in
 * preferences, and starts the details screen. Row counts and the empty-result layout are reported
 * through the two callbacks passed to the constructor.
 */
package com.app.rehlat.hotels.hotelSRP.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.analytics.HotelsFirebaseAnalyticsTracker
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.ui.RatingBarSvg
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.hotelDetails.HotelDetailsActivity
import com.app.rehlat.hotels.hotelDetails.model.DeepLinkRoomsList
import com.app.rehlat.hotels.hotelSRP.dto.Amenity
import com.app.rehlat.hotels.hotelSRP.dto.DeepLinkHotel
import com.app.rehlat.hotels.hotelSRP.dto.Hotel
import com.app.rehlat.hotels.hotelSRP.dto.MealType
import com.app.rehlat.hotels.hotelSRP.ui.SearchResultsActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.app.rehlat.utils.DebugUtil
import com.google.gson.Gson
import org.json.JSONObject
import pl.droidsonroids.gif.GifImageView
import java.util.Locale
import java.util.Scanner
import java.util.regex.Pattern
import kotlin.math.roundToInt

/**
 * BaseAdapter over Hotel items that also exposes a Filter. The items argument becomes the starting
 * value of both the original and the filtered list, so they are the same ArrayList until a filter
 * or refresh runs. hotelPriceJsonObject is the price request forwarded to the details screen and
 * must be non-null before a row tap completes. srpCouponJsonObject, when present, supplies the
 * coupon code and percentage shown on each row.
 */
class HotelsAdapter(
    var context: Context?, var items: ArrayList<Hotel>, private var hotelPriceJsonObject: JSONObject?, private var isPriceLoaded: Boolean,
    var sourceType: String?, var updateHotelsCount: CallBackUtils.UpdateHotelsCount, val filterNoResultsCallback: SearchResultsActivity.FilterNoResultsCallback,
    private val srpCouponJsonObject: JSONObject?
) : BaseAdapter(), Filterable {
    private var TAG: String = "HotelsAdapter"
    /**
     * One ItemFilter instance is returned by every getFilter call, so all filter requests go
     * through the same object.
     */
    private val mFilter = ItemFilter()
    /**
     * Position of the last row bound. getView compares each new position with it to pick the slide
     * direction; the starting value of -1 means the first animated row slides up.
     */
    private var lastPosition = -1
    /**
     * When false, every bound row shows the sold-out text instead of a final price. Only
     * refreshingSRPResults sets it.
     */
    private var mHasResults = true
    private var isRefreshingCalled = false
    /**
     * Amenity text passed to the details bundle and to preferences on tap. It starts as an empty
     * string.
     */
    private var amenitiesList = ""
    /**
     * Unfiltered hotel list. The filter always searches this list, and getHotelList returns it.
     */
    private var mOriginalitems = items
    /**
     * List that the rows are drawn from. getCount, getItem and getView index into it, and both
     * publishResults and refreshingSRPResults call notifyDataSetChanged after replacing it.
     */
    private var filteredItems = items
    /**
     * Set together with srpResponseTime through settingFireBaseAttrValues.
     */
    var lowestBaseFare = ""
    /**
     * Preferences store that rows and taps read currency, trip duration and coupon settings from,
     * and write deep-link data to. It is dereferenced with !! throughout.
     */
    private var mPreferencesManager: PreferencesManager? = PreferencesManager.instance(context)
    /**
     * Response time text sent with the add-to-cart analytics event and put into the details
     * bundle.
     */
    var srpResponseTime = ""
    var isPaylater: Boolean? = null

    /**
     * Several sections first hide a view and show it again only when the hotel qualifies, because
     * a recycled row still holds the previous hotel's state. The amenity section rebuilds its
     * child views on every bind.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view: View? = convertView
        val viewHolder: ViewHolder

        // Inflates only when there is no view to recycle. The ViewHolder is stored in the view's
        // tag so that later binds skip the view lookups. Inflation passes a null parent.
        if (view == null) {
            val vi: LayoutInflater? = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = vi!!.inflate(R.layout.hotel_item_details, null)
            viewHolder = ViewHolder(view)
            view?.tag = viewHolder

        } else {
            viewHolder = view.tag as ViewHolder
        }

        // Reads from filteredItems, so the position refers to the filtered order.
        val hotel: Hotel = filteredItems[position]!!

        // Without an image URL the default image is set explicitly, so a recycled row does not
        // keep another hotel's picture.
        if (hotel.imageUrl != null) AppUtils.glideImageLoadMethod(
            context, hotel.imageUrl, viewHolder.hotelImage, R.mipmap.hotel_image_default
        )
        else viewHolder.hotelImage!!.setImageResource(R.mipmap.hotel_image_default)

        // The Arabic locale shows hotelName_Ar; every other language shows hotelName.
        if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {
            viewHolder.hotelNameText?.text = hotel.hotelName_Ar.toString()
        } else {
            viewHolder.hotelNameText?.text = hotel.hotelName.toString()
        }

        // Names longer than 10 characters stack the name and rating vertically, and shorter ones
        // sit side by side. The length test reads hotelName even when the Arabic name is shown.
        // The layout params are read before the change and set back afterwards.
        val param = viewHolder.hotelNameRateLLyt!!.layoutParams
        viewHolder.hotelNameRateLLyt!!.orientation = LinearLayout.HORIZONTAL
        println("-->>supplierid-->>" + hotel.supplier.toString() + "--->>" + hotel.supplierName + "-->>" + hotel.hotelName)

        hotel.hotelName?.let {
            if (it.length > 10) {
                viewHolder.hotelNameRateLLyt!!.orientation = LinearLayout.VERTICAL
            }
        }
        viewHolder.hotelNameRateLLyt!!.layoutParams = param
        // Hidden first so that a row recycled from a free-cancellation hotel does not keep the
        // label. The free-cancellation branch below shows it again.
        viewHolder.hotelSrpCancellationPolicy!!.visibility = View.GONE

        // With a coupon object, each bind writes the coupon code and percentage to preferences and
        // builds the row text from three string resources. The keys coupon and percentage must
        // both exist, since getString throws JSONException otherwise. Without a coupon object, the
        // coupon view's visibility is left as it was.
        if (srpCouponJsonObject != null) {
            val couponCode = srpCouponJsonObject.getString("coupon")
            mPreferencesManager!!.setHotelRemoteConfigCounponCode(couponCode)

            val percentage = srpCouponJsonObject.getString("percentage")
            val finalPercentage = AppUtils.formatDoubleNumber(percentage.toDouble())
            // Stores the raw percentage string, not the value formatted by formatDoubleNumber.
            mPreferencesManager!!.setHotelRemoteConfigCounponDiscount(srpCouponJsonObject.getString("percentage"))

            val coupontxt = context!!.getString(R.string.srpcoupontxt)
            val coupontxt1 = context!!.getString(R.string.srpcoupontxt1)
            val coupontxt2 = context!!.getString(R.string.srpcoupontxt2)
            val srpCouponTxt = "$coupontxt $couponCode $coupontxt1 $finalPercentage% $coupontxt2"
            viewHolder.hotelSrpCouponCode?.text = srpCouponTxt
            // Rows whose supplierId equals "6" hide the coupon text, and every other row shows it,
            // including rows with a null supplierId.
            if (hotel.supplierId?.let { it == "6" } == true) {
                viewHolder.hotelSrpCouponCode!!.visibility = View.GONE
            } else {
                viewHolder.hotelSrpCouponCode!!.visibility = View.VISIBLE
            }
        }

        // The label text, its color and its border are set only on this branch.
        if (hotel.isFreecancellation) {
            viewHolder.hotelSrpCancellationPolicy!!.text = context!!.getString(R.string.hotel_free_cancellation)
            viewHolder.hotelSrpCancellationPolicy!!.visibility = View.VISIBLE
            viewHolder.hotelSrpCancellationPolicy!!.setTextColor(Color.parseColor("#03b58c"))
            viewHolder.hotelSrpCancellationPolicy!!.background = context!!.getDrawable(R.drawable.hotel_srp_free_cancellation_border)
        }

        if (hotel.is_paylater) {
            viewHolder.hotelPayLater!!.visibility = View.VISIBLE
        } else {
            viewHolder.hotelPayLater!!.visibility = View.GONE
        }
        // A non-zero oldPrice is shown as the struck-through original price. Without one, the
        // loader image shows, and the price and per-night views turn invisible while keeping their
        // space.
        if (hotel.oldPrice != null && hotel.oldPrice != 0.0) {
            viewHolder.priceLoaderImageView?.visibility = View.GONE
            viewHolder.hotelPrice?.visibility = View.VISIBLE
            viewHolder.srpPricePerNightTextView!!.visibility = View.VISIBLE

            // Arabic puts the currency after the amount; other languages put it before.
            if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {
                val price =
                    AppUtils.decimalFormatAmountWithTwoDigits(context, hotel.oldPrice!!) + " " + mPreferencesManager!!.displayCurrency
                viewHolder.hotelPrice?.text = price
            } else {
                val price =
                    mPreferencesManager!!.displayCurrency + " " + AppUtils.decimalFormatAmountWithTwoDigits(context, hotel.oldPrice!!)
                viewHolder.hotelPrice?.text = price
            }
            // Adds the strike-through flag with a bitwise or, so the text view's other paint flags
            // are kept.
            viewHolder.hotelPrice!!.paintFlags = viewHolder.hotelPrice!!.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            viewHolder.priceLoaderImageView?.visibility = View.VISIBLE
            viewHolder.srpPricePerNightTextView!!.visibility = View.INVISIBLE
            viewHolder.hotelPrice?.visibility = View.INVISIBLE
        }
        val durationPricetxt: String
        // The trip duration from preferences may carry the word nights. For example, "3 Nights"
        // lowercases to "3 nights", the word is removed, and trim leaves "3". The remaining text
        // must parse as an integer, because toInt throws otherwise.
        val duration: String = if (mPreferencesManager!!.hotelTripDuration.lowercase(Locale.ENGLISH).contains("nights")) {
            mPreferencesManager!!.hotelTripDuration.lowercase(Locale.ENGLISH).replace(
                "nights",
                ""
            )
        } else {
            mPreferencesManager!!.hotelTripDuration
        }
        // More than one night uses the plural string, so 3 gives price_for, the formatted 3 and
        // nights. A value of 1 or less uses the singular night string. Both counts go through
        // AppUtils.formatNumber.
        durationPricetxt = if (duration.trim().toInt() > 1) {
            val priceFor = context!!.getString(R.string.price_for)
            val formattedTripDuration = AppUtils.formatNumber(duration.trim().toInt())
            val nights = context!!.getString(R.string.nights)
            "$priceFor $formattedTripDuration $nights"
        } else {
            val priceFor = context!!.getString(R.string.price_for)
            val formattedFrom = AppUtils.formatNumber(duration.trim().toInt())
            val night = context!!.getString(R.string.night)
            "$priceFor $formattedFrom $night"
        }
        // Applies a fixed multiply tint to the arrow icon on every bind.
        viewHolder.rightarrwimg?.setColorFilter(Color.parseColor("#40778088"), PorterDuff.Mode.MULTIPLY)
        // A non-zero price shows the per-night label, the saving and the coupon-adjusted final
        // fare. Otherwise the animated placeholder shows and the saving views turn invisible.
        if (hotel.price != null && hotel.price != 0.0) {
            viewHolder.srpPricePerNightTextView!!.visibility = View.VISIBLE
            viewHolder.srpPricePerNightTextView!!.text = durationPricetxt

            if (hotel.oldPrice != null && hotel.oldPrice != 0.0) {
                // The percent saved is truncated, not rounded. oldPrice 200 and price 150 give
                // 25.0, and splitting "25.0" at the dot gives 25. Prices 200 and 133 give 33.5,
                // which is shown as 33.
                val perSave =
                    (((hotel.oldPrice!! - hotel.price!!) / hotel.oldPrice!!) * 100).toString().split(".").toTypedArray()[0].toInt()
                val format = AppUtils.formatNumber(perSave)
                viewHolder.discountSaving?.visibility = View.VISIBLE
                viewHolder.discountSavingLayout!!.visibility = View.VISIBLE
                viewHolder.discountImage!!.visibility = View.VISIBLE
                viewHolder.discountImage!!.setColorFilter(Color.parseColor("#03b58c"))
                val percentSave: String = if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {
                    format + "% " + context?.getString(R.string.savings)
                } else {
                    format + "% " + context?.getString(R.string.savings)
                }
                viewHolder.discountSaving?.text = percentSave
            } else {
                viewHolder.discountSaving?.visibility = View.INVISIBLE
                viewHolder.discountImage?.visibility = View.GONE
                viewHolder.discountSavingLayout!!.visibility = View.INVISIBLE
            }
            // The final fare is the price minus the coupon discount worked out in
            // calPriceAfterSRPDisc.
            val finalSRPFare = calPriceAfterSRPDisc(hotel)

            if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {
                viewHolder.hotelFinalPrice?.text =
                    AppUtils.decimalFormatAmountWithTwoDigits(context, finalSRPFare) + " " + mPreferencesManager!!.displayCurrency
            } else {
                viewHolder.hotelFinalPrice?.text =
                    mPreferencesManager!!.displayCurrency + " " + AppUtils.decimalFormatAmountWithTwoDigits(context, finalSRPFare)
            }

            viewHolder.dummyProgressBar?.visibility = View.GONE
        } else {
            viewHolder.dummyProgressBar?.visibility = View.VISIBLE
            viewHolder.discountSaving?.visibility = View.INVISIBLE
            viewHolder.discountSavingLayout!!.visibility = View.INVISIBLE
        }
        // With an address, the text follows the locale, and a distance line appears only when the
        // Application holds a current location. Without an address, a fixed message replaces the
        // address and the distance line is hidden.
        if (hotel.address != null) {
            if (!sourceType?.lowercase(Locale.ENGLISH).equals("hotels")) {
                val cityName = mPreferencesManager!!.hotelHeaderTitle!!.split(",")[0]
            }
            if (LocaleHelper.getLanguage(context).equals("ar")) {
                val desc = hotel.address_Ar.toString()
                viewHolder.hotelAddress?.text = desc
            } else {
                val desc = hotel.address.toString()
                viewHolder.hotelAddress?.text = desc
            }
            val lat = hotel.latitude
            val lng = hotel.longitude
            // Casts the application context to the app's Application class, which supplies
            // currentLocation here and the amenity lists further down.
            val application: Application = context!!.applicationContext as Application

            if (application.currentLocation != null) {
                val location = application.currentLocation
                val currentLatitude: Double = location.latitude
                val currentLongitude: Double = location.longitude
                val locationA = android.location.Location("locationA")
                locationA.latitude = currentLatitude
                locationA.longitude = currentLongitude

                val locationB = android.location.Location("locationB")
                locationB.latitude = lat!!.toDouble()
                locationB.longitude = lng!!.toDouble()

                // distanceTo returns meters, so dividing by 1000 gives kilometers. For example,
                // 2500 m becomes 2.5, which is then formatted with two decimals by AppUtils.
                val distance: Float = locationA.distanceTo(locationB) / 1000
                val distanceAway = AppUtils.decimalFormatAmountWithTwoDigits(context, distance)
                val awayFromCurrentLoc = "$distanceAway " + context?.getString(R.string.km_away)

                viewHolder.awayFromText?.visibility = View.VISIBLE
                viewHolder.awayFromText?.text = awayFromCurrentLoc
            } else viewHolder.awayFromText?.visibility = View.GONE
        } else {
            viewHolder.hotelAddress?.text = context?.getString(R.string.no_address_found)
            viewHolder.awayFromText?.visibility = View.GONE
        }

        //Start Rating Bar
        val starratingValue = if (hotel.rating != null) hotel.rating!! else ""
        // True when the rating names none of the known supplier categories
        val showBar = starratingValue.lowercase(Locale.ENGLISH).replace(" ", "").let { starratingValue ->
            (!starratingValue.contains("STARS AND A HALF".lowercase(Locale.ENGLISH).replace(" ", "")) && !starratingValue.contains(
                "STANDARD".lowercase(Locale.ENGLISH).replace(" ", "")
            ) && !starratingValue.contains("RURAL HOTEL 4*".lowercase(Locale.ENGLISH).replace(" ", "")) && !starratingValue.contains(
                "3 KEYS".lowercase(Locale.ENGLISH).replace(" ", "")
            ) && !starratingValue.contains("WITHOUT OFFICIAL CATEGORY".lowercase(Locale.ENGLISH).replace(" ", "")) && !starratingValue.contains(
                "4 STARS AND A HALF".lowercase(Locale.ENGLISH).replace(" ", "")
            ) && !starratingValue.contains("PENDING CATEGORY".lowercase(Locale.ENGLISH).replace(" ", "")) && !starratingValue.contains(
                "RURAL HOTEL".lowercase(Locale.ENGLISH).replace(" ", "")
            ) && !starratingValue.contains("4 STARS LUXURY".lowercase(Locale.ENGLISH).replace(" ", "")) && !starratingValue.contains(
                "4 KEYS".lowercase(Locale.ENGLISH).replace(" ", "")
            ) && !starratingValue.contains("2 KEYS".lowercase(Locale.ENGLISH).replace(" ", "")) && !starratingValue.contains(
                "RURAL HOTEL 5*".lowercase(Locale.ENGLISH).replace(" ", "")
            ) && !starratingValue.contains("RURAL HOTEL SUPERIOR CATEGORY".lowercase(Locale.ENGLISH).replace(" ", "")) && !starratingValue.contains(
                "1 STAR".lowercase(Locale.ENGLISH).replace(" ", "")
            ) && !starratingValue.contains("5 STARS".lowercase(Locale.ENGLISH).replace(" ", "")) && !starratingValue.contains(
                "1 STAR AND A HALF".lowercase(Locale.ENGLISH).replace(" ", "")
            ) && !starratingValue.contains("RURAL HOTEL 2*".lowercase(Locale.ENGLISH).replace(" ", "")) && !starratingValue.contains(
                "SUPERIOR 4*".lowercase(Locale.ENGLISH).replace(" ", "")
            ) && !starratingValue.contains("2 STARS AND A HALF".lowercase(Locale.ENGLISH).replace(" ", "")) && !starratingValue.contains(
                "5 STARS AND A HALF".lowercase(Locale.ENGLISH).replace(" ", "")
            ) && !starratingValue.contains("3 STARS".lowercase(Locale.ENGLISH).replace(" ", "")) && !starratingValue.contains(
                "5 STARS LUXURY".lowercase(Locale.ENGLISH).replace(" ", "")
            ) && !starratingValue.contains("HOSTEL 5*".lowercase(Locale.ENGLISH).replace(" ", "")) && !starratingValue.contains(
                "RURAL HOTEL 3*".lowercase(Locale.ENGLISH).replace(" ", "")
            ) && !starratingValue.contains("SUPERIOR 3*".lowercase(Locale.ENGLISH).replace(" ", "")) && !starratingValue.contains(
                "SUPERIOR 2*".lowercase(Locale.ENGLISH).replace(" ", "")
            )) && !starratingValue.contains("2 STARS".lowercase(Locale.ENGLISH).replace(" ", "")) && !starratingValue.contains(
                "HISTORICAL HOTEL LUXURIOUS".lowercase(Locale.ENGLISH).replace(" ", "")
            ) && !starratingValue.contains("1 KEY".lowercase(Locale.ENGLISH).replace(" ", "")) && !starratingValue.contains(
                "4 STARS".lowercase(Locale.ENGLISH).replace(" ", "")
            ) }
        // Both rating views are hidden first and shown only when a positive number is parsed from
        // the rating.
        try {
            viewHolder.startRatingBar?.visibility = View.GONE
            viewHolder.starRatingText?.visibility = View.GONE
            if (starratingValue.isNotEmpty()) {
                // The regex removes every run of characters that are neither digits nor dots, and
                // every dot not followed by a digit. "4 STARS" becomes "4", "3.5 stars" becomes
                // "3.5", and "RURAL HOTEL 4*" becomes "4". A rating without digits becomes empty,
                // and toFloat then throws NumberFormatException, which the catch below handles.
                val ratingValue: String = Regex("[^\\d.]+|\\.(?!\\d)").replace(starratingValue, "").toFloat().toString()

                if (ratingValue.toFloat() > 0) {
                    viewHolder.startRatingBar?.visibility = View.VISIBLE
                    viewHolder.starRatingText?.visibility = View.VISIBLE
                    viewHolder.startRatingBar?.rating = ratingValue.toFloat()
                    // When showBar is true, the label is the part of the rating before the rounded
                    // number. For example, "Category 4" parses to 4.0 and rounds to 4, and
                    // splitting on "4" leaves "Category " as the label. Otherwise only the bar
                    // value is set.
                    if (showBar) {
                        val value = starratingValue.split("" + ratingValue.toFloat().roundToInt())
                        viewHolder.starRatingText?.text = value[0]
                        viewHolder.startRatingBar?.rating = ratingValue.toFloat()
                    } else viewHolder.startRatingBar?.rating = ratingValue.toFloat()
                }
            }
        } catch (e: NumberFormatException) {
            // Reached when the rating has no digits. With showBar the bar is hidden; otherwise its
            // value is set to zero and it stays hidden from the reset above.
            e.printStackTrace()
            if (showBar) {
                viewHolder.startRatingBar?.visibility = View.GONE
            } else viewHolder.startRatingBar?.rating = 0.0f
        }
        //End Rating Bar

        viewHolder.tripReviewRatingBar?.visibility = View.INVISIBLE
        // Both review views are made invisible. Their text is filled only for a rating above zero:
        // 4.5 becomes "4.5/5", and the review count gets " Reviews" appended.
        viewHolder.review!!.visibility = View.INVISIBLE
        if (hotel.taRating != null && hotel.taRating!! > 0) {
            val tripAdvisorRating = hotel.taRating.toString() + "/5"
            viewHolder.tripReviewRatingBar?.text = tripAdvisorRating
            val reviewsCount = hotel.TaReviews.toString() + " Reviews"
            viewHolder.review!!.text = reviewsCount
        }

        // Taps are ignored until prices are loaded. The position check guards against a filter
        // having shortened filteredItems since this row was bound. The hotel opened is read from
        // the current list at tap time, while the analytics event uses the hotel captured when the
        // row was bound.
        viewHolder.itemLayout!!.setOnClickListener {
            if (!isPriceLoaded) return@setOnClickListener

            if (position < filteredItems.size) {
                /* Add to cart event firebase analytics tracking */
                val hotelCartFirebaseAnalyticsTracker = HotelsFirebaseAnalyticsTracker(context as Activity)
                hotelCartFirebaseAnalyticsTracker.addTocartHotelsrpScreen(
                    mPreferencesManager!!,
                    hotel.hotelName.toString(),
                    hotel.hotelCode.toString(),
                    hotel.price.toString(),
                    srpResponseTime,
                    hotel.area,
                    hotel.countryName,
                    context!!,
                    "old"
                )
                val mHotel: Hotel = filteredItems[position]!!

                // Passes "0" as starRatingText. The JSON conversion runs in doInBackground and the
                // navigation in onPostExecute.
                HotelToJsonAsync(mHotel, "0").execute()
            }
        }

        // allAmenities holds the display entries whose tickable flags are set below, and
        // allAmenitiesKeys holds the names they are matched against. Both loops treat the same
        // index in the two lists as the same amenity.
        val allAmenities = (context?.applicationContext as Application).getAllAmenities(context)
        val allAmenitiesKeys = (context?.applicationContext as Application).getAllAmenitiesKeys(context)
        val amenities: ArrayList<Amenity> = ArrayList()

        // First pass: for each key, finds the first hotel amenity whose normalized name contains
        // the key or is contained in it, and collects that amenity. An amenity that matches
        // several keys is collected once per key.
        hotel.amenities?.let {
            if (it.size > 0) {
                for (i in allAmenitiesKeys.indices) {
                    for (y in it.indices) {
                        val amenity: Amenity = it[y]
                        // Whitespace is removed first. A name with a hyphen is then rebuilt from
                        // the original name with only the hyphens removed, so "Wi-Fi Free" becomes
                        // "WiFi Free" with its space kept.
                        var amenityName = ""
                        amenity.name?.let { name ->
                            amenityName = name.replace(Regex("\\s"), "")
                        }
                        amenity.name?.let { name ->
                            if (name.contains("-")) {
                                amenityName = name.replace("-", "")
                            }
                        }

                        // The check asks whether the literal contains the name. So "Gym" or "fit"
                        // map to Fitness, while a longer name such as "GymArea" does not.
                        if ("gym".lowercase(Locale.ENGLISH).contains(amenityName, ignoreCase = true)) {
                            amenityName = "Fitness"
                        } else if ("fitness".lowercase(Locale.ENGLISH).contains(amenityName, ignoreCase = true)) {
                            amenityName = "Fitness"
                        }

                        // In the same way, a name that is part of "wifi", such as "WiFi", becomes
                        // "wifi". Any name containing "pool" becomes "pool".
                        if ("wifi".lowercase(Locale.ENGLISH).contains(amenityName, ignoreCase = true)) {
                            amenityName = "wifi"
                        }

                        if (amenityName.lowercase(Locale.ENGLISH).contains("pool", ignoreCase = true)) {
                            amenityName = "pool"
                        }

                        val amenity1: String = amenityName.lowercase(Locale.ENGLISH)
                        val amenity2: String = allAmenitiesKeys[i].name.lowercase(Locale.ENGLISH)
                        // A match in either direction counts, and break moves on to the next key
                        // after the first matching hotel amenity.
                        if (amenity1.contains(amenity2, ignoreCase = true)) {
                            amenities.add(amenity)
                            break
                        } else if (allAmenitiesKeys[i].name.lowercase(Locale.ENGLISH)
                                .contains(amenityName.lowercase(Locale.ENGLISH), ignoreCase = true)
                        ) {
                            amenities.add(amenity)
                            break
                        }
                    }
                }
            }
        }
        // Second pass: repeats the same normalization over the collected amenities and marks
        // allAmenities[z] tickable when any of them matches key z.
        if (amenities.size > 0) {
            for (z in allAmenitiesKeys.indices) {
                for (h in amenities.indices) {
                    val amenity: Amenity = amenities[h]
                    var amenityName = ""
                    amenity.name?.let {
                        amenityName = it.replace(Regex("\\s"), "")
                    }
                    if (amenity.name.contains("-")) {
                        amenityName = amenity.name.replace("-", "")
                    }

                    if ("gym".lowercase(Locale.ENGLISH).contains(amenityName, ignoreCase = true)) {
                        amenityName = "Fitness"
                    } else if ("fitness".lowercase(Locale.ENGLISH).contains(amenityName, ignoreCase = true)) {
                        amenityName = "Fitness"
                    }

                    if ("wifi".lowercase(Locale.ENGLISH).contains(amenityName, ignoreCase = true)) {
                        amenityName = "wifi"
                    }

                    if (amenityName.lowercase(Locale.ENGLISH).contains("pool", ignoreCase = true)) {
                        amenityName = "pool"
                    }

                    val amenity1: String = amenityName.lowercase(Locale.ENGLISH)
                    val amenity2: String = allAmenitiesKeys[z].name.lowercase(Locale.ENGLISH)
                    if (amenity1.contains(amenity2, ignoreCase = true)) {
                        allAmenities[z].tickable = true
                        break
                    } else if (allAmenitiesKeys[z].name.lowercase(Locale.ENGLISH)
                            .contains(amenityName.lowercase(Locale.ENGLISH), ignoreCase = true)
                    ) {
                        allAmenities[z].tickable = true
                        break
                    }
                }
            }
        }

        // The Boolean comparison puts tickable entries first. The sort is stable, so each group
        // keeps its original order.
        allAmenities.sortWith { a, b ->
            b.tickable.compareTo(a.tickable)
        }

        // Holds one ImageView per amenity. The first loop fills the icons and the second adds them
        // to the layout in the same order.
        val amenityImgs: Array<ImageView?> = arrayOfNulls<ImageView>(allAmenities.size)
        viewHolder.hotelsSrpAmenitiesLayout!!.removeAllViews()
        val imgParams = LinearLayout.LayoutParams(
            AppUtils.getDensityPixels(context, 40),
            AppUtils.getDensityPixels(context, 40)
        )
        val textParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
        )
        for (i in allAmenities.indices) {
            val amenityText = TextView(context)
            var amenityName: String = allAmenities[i].name.lowercase(Locale.ENGLISH)

            amenityImgs[i] = ImageView(context)

            amenityText.textSize = 11.5f
            amenityText.typeface = Typeface.SANS_SERIF

            // Builds the resource name from the lowercased name: hyphens are removed, or else all
            // whitespace is removed. For example, "Swimming Pool" gives "swimmingpool". Any name
            // containing gym or fitness uses "fitness".
            amenityName = if (amenityName.contains("-")) {
                amenityName.replace("-", "")
            } else if (amenityName.contains(" ")) {
                val nameWithOutSpaces: List<String> = Regex("\\s").split(amenityName)

                var name = ""
                for (s in nameWithOutSpaces) {
                    name += s
                }
                name
            } else amenityName

            if (amenityName.lowercase(Locale.ENGLISH).contains("gym")) {
                amenityName = "fitness"
            } else if (amenityName.lowercase(Locale.ENGLISH).contains("fitness")) {
                amenityName = "fitness"
            }

            // getIdentifier returns 0 when no drawable has that name. In that case the icon stays
            // empty but is still added next to its label.
            val drawableId = Application.context.resources.getIdentifier(
                amenityName, "drawable", Application.context.packageName
            )
            if (drawableId != 0) {
                amenityImgs[i]!!.setImageResource(drawableId)
            }
        }
        // Cleared again before the icons and labels are appended in sorted order.
        viewHolder.hotelsSrpAmenitiesLayout!!.removeAllViews()
        for (k in allAmenities.indices) {
            val amenity = allAmenities[k]
            val amenityText = TextView(context)
            var amenityName = allAmenities[k].name

            // The Arabic locale shows nameAr as the label.
            if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {
                amenityName = allAmenities[k].nameAr
            }
            amenityText.textSize = 11.5f
            amenityText.maxLines = 1
            amenityText.ellipsize = TextUtils.TruncateAt.END
            amenityText.setPadding(5, 0, 0, 0)
            amenityText.typeface = Typeface.SANS_SERIF
            amenityText.layoutParams = textParams
            // textParams is one object shared by every label in the row.
            textParams.marginEnd = 20
            DebugUtil.debugMessage(
                TAG, "--------HOTELSSRP-AMENITYNAME-->>" + hotel.hotelName + "---alex----" + amenity.name + "--->>>" + amenity.tickable
            )
            // Each icon and label starts with the unticked tint and switches to the second tint
            // when the amenity is tickable.
            amenityImgs[k]!!.setColorFilter(Color.parseColor("#d3d3de"))
            amenityText.setTextColor(Color.parseColor("#d3d3de"))

            if (amenity.tickable) {
                amenityImgs[k]!!.setColorFilter(Color.parseColor("#615f93"))
                amenityText.setTextColor(Color.parseColor("#615f93"))
            }
            amenityImgs[k]!!.setPadding(3, 0, 5, 0)
            amenityText.text = amenityName
            viewHolder.hotelsSrpAmenitiesLayout!!.addView(amenityImgs[k], imgParams)
            viewHolder.hotelsSrpAmenitiesLayout!!.addView(amenityText)
        }

        // The first two positions are never animated. Later rows slide up when the position is
        // past lastPosition and slide down otherwise.
        if (position > 1) {
            val animation = AnimationUtils.loadAnimation(
                context,
                if (position > lastPosition) R.anim.up_from_bottom else R.anim.down_from_top
            )
            view?.startAnimation(animation)
        }

        // When the last refresh reported no results, the sold-out text replaces any final price
        // and both loaders are hidden.
        if (!mHasResults) {
            viewHolder.hotelFinalPrice?.text = context?.getString(R.string.sold_out)
            viewHolder.priceLoaderImageView!!.visibility = View.GONE
            viewHolder.dummyProgressBar?.visibility = View.GONE
        }
        lastPosition = position

        return view!!
    }

    /**
     * Returns the single ItemFilter held by the adapter.
     */
    override fun getFilter(): Filter {
        return mFilter
    }

    /**
     * Positions index the filtered list, matching getView.
     */
    override fun getItem(position: Int): Hotel {
        return filteredItems[position]!!
    }

    override fun getCount(): Int {
        return filteredItems.size
    }

    /**
     * Uses the position as the id, so ids follow the current filtered order.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Replaces the data after a new search response. Both lists become the same result list, which
     * drops any earlier filter, and the count callback receives the full size before the redraw.
     */
    fun refreshingSRPResults(
        result: ArrayList<Hotel>,
        priceJsonObject: JSONObject?,
        pricesListLoaded: Boolean,
        hasResults: Boolean
    ) {
        isPriceLoaded = pricesListLoaded
        mOriginalitems = result
        filteredItems = result
        hotelPriceJsonObject = priceJsonObject
        isRefreshingCalled = true
        mHasResults = hasResults
        updateHotelsCount.setHotlesCount(result.size)
        notifyDataSetChanged()
    }

    inner class ItemFilter : Filter() {
        /**
         * Runs on Filter's worker thread. The query is lowercased with the English locale and
         * matched against the original list, not the filtered one, so every query starts from all
         * hotels.
         */
        override fun performFiltering(constraint: CharSequence): FilterResults {
            val filterString = constraint.toString().lowercase(Locale.ENGLISH)
            val results = FilterResults()
            val list: ArrayList<Hotel> = mOriginalitems
            val count = list.size
            val nlist: ArrayList<Hotel> = filterHotelsList(list, filterString, count)
            results.values = nlist
            results.count = nlist.size
            return results
        }

        /**
         * Runs on the main thread. It swaps in the new list, reports its size and shows the
         * no-results layout when the list is empty. Results with null values leave the current
         * list in place.
         */
        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            if (results.values != null && results.values != "null") {
                filteredItems = results.values as ArrayList<Hotel>
                updateHotelsCount.setHotlesCount(filteredItems.size)
                if (filteredItems.size > 0) filterNoResultsCallback.noResultsLayoutDisplaying(false)
                else filterNoResultsCallback.noResultsLayoutDisplaying(true)
                notifyDataSetChanged()
            } else filteredItems
        }
    }

    /**
     * Any exception thrown while scanning a hotel leaves only that hotel out. Entries that are
     * null or carry a rating without a digit are never matched.
     */
    private fun filterHotelsList(list: ArrayList<Hotel>, filterString: String, mcount: Int): ArrayList<Hotel> {
        // Walks the first mcount hotels of the list. The letters-only test below chooses between
        // the text path (amenity, property type, name by area) and the numeric path (price and
        // star rating).
        val nList: ArrayList<Hotel> = ArrayList()
        val map: ArrayList<MealType> = ArrayList()
        for (i in 0 until mcount) {
            try {
                var hasAminity = false
                val hotel: Hotel? = list[i]
                val hotelName: String? = hotel!!.hotelName
                val hotelArea: String? = hotel.area
                val hotelPropertyType: String? = hotel.propertyType
                val ratingValue: String? = hotel.rating

                // Scanner with a non-digit delimiter returns the first run of digits in the
                // rating, so "4 STARS" gives 4 and "3.5" gives 3. A rating with no digits throws,
                // which leaves this hotel out in the catch below.
                val ratingInt = Scanner(ratingValue!!).useDelimiter("[^0-9]+").nextInt()

                val hotelPrice = hotel.price
                val hotelAmenities: ArrayList<Amenity>? = hotel.amenities

                // hasAminity is true when any amenity name, with hyphens removed, contains the
                // whole query. For example, "pool" matches "Outdoor Pool".
                if (hotelAmenities != null && hotelAmenities.size > 0) {
                    for (amenitType in hotelAmenities) {
                        var ammenityName: String = amenitType.name!!
                        if (ammenityName.contains("-")) ammenityName = ammenityName.replace("-", "")

                        if (ammenityName.lowercase(Locale.ENGLISH).contains(filterString.lowercase(Locale.ENGLISH), ignoreCase = true)) {
                            hasAminity = true
                            break
                        }
                    }
                }
                // Queries of 1 to 100 letters, apostrophes and whitespace take the text path.
                // Anything with a digit or another symbol takes the numeric path.
                if (Pattern.matches(
                        "^[a-zA-Z'\\s]{1,100}$",
                        filterString
                    )
                ) {
                    // Without "hotels near" or "surrounding", the query is handled in this block
                    // and the loop continues to the next hotel, so the area matching below is
                    // never reached.
                    if (!filterString.contains("hotels near") && !filterString.contains("surrounding") && !filterString.contains("surrounding hotels")) {
                        if (!hotelName!!.lowercase(Locale.ENGLISH).contains(filterString.lowercase(Locale.ENGLISH), ignoreCase = true)) {
                            if (hotelName.lowercase(Locale.ENGLISH)
                                    .contains(filterString.lowercase(Locale.ENGLISH), ignoreCase = true)
                            ) {
                                nList.add(hotel)
                            } else if (filterString.contains("hotels with") || filterString.contains("hotels")) {
                                // For "hotels with pool" the text after "hotels with", here
                                // "pool", is kept, and the hotel is added on the first amenity
                                // containing it. "hotels" alone leaves an empty remainder, which
                                // every amenity name contains.
                                for (i1 in hotel.amenities!!.indices) {
                                    val ammenityEmit: String
                                    val allAmenities: String = hotel.amenities!![i1].name.replace("-", "")
                                    ammenityEmit = if (filterString.contains("hotels with")) {
                                        filterString.split("hotels with").toTypedArray()[1].trim()
                                    } else if (filterString.contains("hotels")) {
                                        filterString.split("hotels").toTypedArray()[1].trim()
                                    } else {
                                        filterString
                                    }

                                    if (allAmenities.contains(
                                            ammenityEmit.lowercase(Locale.ENGLISH), ignoreCase = true
                                        )
                                    ) {
                                        nList.add(hotel)
                                        break
                                    }
                                }
                            } else if (filterString.contains("hotels with") || filterString.contains("hotels")) {
                                for (ammenityMeal in map) {
                                    val ammenityEmit: String = if (filterString.contains("hotels with")) {
                                        filterString.split("hotels with").toTypedArray()[1].trim()
                                    } else filterString

                                    if (ammenityMeal.mealName!!.contains(
                                            ammenityEmit.lowercase(Locale.ENGLISH), ignoreCase = true
                                        )
                                    ) {
                                        nList.add(hotel)
                                    }
                                }
                            } else if (hotelPropertyType != null &&
                                hotelPropertyType.lowercase(Locale.ENGLISH).contains(filterString, ignoreCase = true)
                            ) {
                                // A query found in the property type, such as "apartment", adds
                                // the hotel.
                                nList.add(hotel)
                            } else if (hasAminity) {
                                nList.add(hotel)
                            }
                            continue
                        }
                    }
                    // The text after "hotels near", "surrounding hotels" or "surrounding" is
                    // matched against the hotel name, so "hotels near marina" keeps "marina".
                    // "surrounding hotels" is tested before "surrounding" so that the word hotels
                    // is not left in the remainder.
                    val emitAreaName: String = if (filterString.contains("hotels near")) {
                        filterString.split("hotels near").toTypedArray()[1].trim()
                    } else if (filterString.contains("surrounding hotels")) {
                        filterString.split("surrounding hotels").toTypedArray()[1].trim()
                    } else if (filterString.contains("surrounding")) {
                        filterString.split("surrounding").toTypedArray()[1].trim()
                    } else {
                        filterString
                    }
                    if (hotelName!!.lowercase(Locale.ENGLISH).contains(emitAreaName.lowercase(Locale.ENGLISH), ignoreCase = true)) {
                        nList.add(hotel)
                    }
                } else {
                    // A Scanner over the query with a non-digit delimiter. Each nextInt reads the
                    // next run of digits, so "under 500" yields 500.
                    var usRatingstr = Scanner(filterString)
                    usRatingstr = usRatingstr.useDelimiter("[^0-9]+")

                    // "under 500" adds hotels priced at 500 or less. The query must not mention
                    // rating.
                    if ((filterString.contains("under") || filterString.contains("below") || hotelPrice.toString()
                            .contains(usRatingstr.toString())) && !filterString.contains("rating")
                    ) {
                        val usRatingNum = usRatingstr.nextInt()

                        if (hotelPrice != null && hotelPrice <= usRatingNum) {
                            nList.add(hotel)
                        }
                    } else if ((filterString.contains("above") || filterString.contains("greater than") || hotelPrice.toString()
                            .contains(usRatingstr.toString())) && !filterString.contains("rating")
                    ) {
                        // "above 300" adds hotels priced at 300 or more.
                        val usRatingNum = usRatingstr.nextInt()
                        if (hotelPrice != null && hotelPrice >= usRatingNum) {
                            nList.add(hotel)
                        }
                    } else if ((filterString.contains("between") || filterString.contains("range") || hotelPrice.toString()
                            .contains(usRatingstr.toString())) && !filterString.contains("rating")
                    ) {
                        // Every number in the query is read, and the first and last bound the
                        // range. "between 100 and 300" keeps prices from 100 to 300 inclusive; a
                        // single number makes both bounds equal.
                        val price: ArrayList<Int> = ArrayList()
                        do {
                            price.add(usRatingstr.nextInt())
                        } while (usRatingstr.hasNext())
                        if (price.size > 0) {
                            val firstPrice: Int = price[0]
                            val lastPrice: Int = price[price.size - 1]
                            if (hotelPrice != null && hotelPrice >= firstPrice && hotelPrice <= lastPrice) {
                                nList.add(hotel)
                            }
                        }
                    } else if ((filterString.contains("under") || filterString.contains("below")) && filterString.contains("rating") &&
                        filterString.contains("betweenprice")
                    ) {
                        // This branch needs under or below, rating and betweenprice together. It
                        // keeps hotels whose price equals the number exactly.
                        val usRatingNum = usRatingstr.nextInt()
                        if (hotelPrice != null && hotelPrice.equals(usRatingNum.toDouble())) {
                            nList.add(hotel)
                        }
                    } else if (filterString.lowercase(Locale.ENGLISH).contains("above") && filterString.contains("rating")) {
                        // "rating above 3" reads 3 and keeps hotels whose leading rating number is
                        // 3 or more, such as "4 STARS".
                        val usRatingNum = usRatingstr.nextInt()
                        if (ratingInt >= usRatingNum) {
                            nList.add(hotel)
                        }
                    } else if (usRatingstr.hasNext(ratingInt.toString()) || filterString.trim()
                            .lowercase(Locale.ENGLISH).contains("star") || filterString.trim()
                            .lowercase(Locale.ENGLISH).contains("hotel")
                    ) {
                        // Reached when the next token equals the hotel's rating number, or the
                        // query mentions star or hotel. "4 star" keeps hotels whose rating starts
                        // with the digits 4, such as "4 STARS" or "4.5".
                        if (ratingInt == usRatingstr.nextInt()) {
                            nList.add(hotel)
                        }
                    } else if (hotelPrice!!.toString().contains(filterString)) {
                        // Last fallback: the price's string form contains the query, so "150"
                        // matches a price of 150.0.
                        nList.add(hotel)
                    }
                }
            } catch (exe: Exception) {
                exe.message
            }
        }
        return nList
    }

    /**
     * Looks up each row view once, at inflation. getView reuses these references through the row's
     * tag.
     */
    class ViewHolder(row: View?) {
        var hotelNameText: TextView? = row?.findViewById(R.id.hotelsrp_hotelname_textview)
        var hotelAddress: TextView? = row?.findViewById(R.id.hotelsrp_address_textview)
        var hotelImage: ImageView? = row?.findViewById(R.id.home_offer_carouselImageView)
        var hotelFinalPrice: TextView? = row?.findViewById(R.id.finalprice_textview)
        var hotelPrice: TextView? = row?.findViewById(R.id.hotel_prices)
        var dummyProgressBar: GifImageView? = row?.findViewById(R.id.brb_progressbar)
        var discountSaving: TextView? = row?.findViewById(R.id.discount_saving)
        var discountImage: ImageView? = row?.findViewById(R.id.discount_saving_imag)
        var discountSavingLayout: LinearLayout? = row?.findViewById(R.id.discount_saving_imag_lay)
        var itemLayout: CardView? = row?.findViewById(R.id.item_layout)
        var startRatingBar: RatingBarSvg? = row?.findViewById(R.id.hotelsrp_rating)
        var tripReviewRatingBar: TextView? = row?.findViewById(R.id.tripadvratingbar)
        var review: TextView? = row?.findViewById(R.id.reviews)
        var awayFromText: TextView? = row?.findViewById(R.id.awayfrom_txt)
        var rightarrwimg: ImageView? = row?.findViewById(R.id.rightarrwimg)
        var amenityRecyclerview: RecyclerView? = row?.findViewById(R.id.amenityRecyclerview)
        var starRatingText: TextView? = row?.findViewById(R.id.star_rating_text)
        var starRatingLayout: LinearLayout? = row?.findViewById(R.id.rating_layout)
        var preferencesManager: PreferencesManager? = PreferencesManager.instance(Application.context)
        var priceLoaderImageView: ImageView? = row?.findViewById(R.id.price_loader)
        var srpPricePerNightTextView: TextView? = row?.findViewById(R.id.srp_pricepernight_textview)
        var hotelsSrpAmenitiesLayout: LinearLayout? = row?.findViewById(R.id.hotelsSrpAmenitiesLayout)
        var hotelSrpCancellationPolicy: TextView? = row?.findViewById(R.id.hotelSRPcancellationpolicy)
        var hotelNameRateLLyt: LinearLayout? = row?.findViewById(R.id.hotelNameRateLLyt1)
        var hotelPayLater: TextView? = row?.findViewById(R.id.hotelpay_later)
        var hotelSrpCouponCode: TextView? = row?.findViewById(R.id.hotelSrpCouponCode)
    }

    @SuppressLint("StaticFieldLeak")
    inner class HotelToJsonAsync(val hotel: Hotel, val starRatingText: String) : AsyncTask<Void?, Int?, String>() {
        /**
         * Builds a DeepLinkHotel field by field from the Hotel and returns it as Gson JSON. Rooms
         * are rebuilt as DeepLinkRoomsList entries with six fields each, and an empty rooms list
         * is stored when the hotel has none.
         */
        public override fun doInBackground(vararg params: Void?): String {
            val hotelDeepLink = DeepLinkHotel()
            hotelDeepLink.hotelCode = hotel.hotelCode
            hotelDeepLink.hotelName = hotel.hotelName
            hotelDeepLink.hotelName_AR = hotel.hotelName_Ar
            hotelDeepLink.address = hotel.address
            hotelDeepLink.address_AR = hotel.address_Ar
            hotelDeepLink.latitude = hotel.latitude
            hotelDeepLink.longitude = hotel.longitude
            hotelDeepLink.imageUrl = hotel.imageUrl
            hotelDeepLink.area = hotel.area
            hotelDeepLink.propertyType = hotel.propertyType
            hotelDeepLink.taRating = hotel.taRating
            hotelDeepLink.score = hotel.score
            hotelDeepLink.TaReviews = hotel.TaReviews
            hotelDeepLink.destinationCode = hotel.destinationCode
            hotelDeepLink.rating = hotel.rating
            hotelDeepLink.starRating = hotel.starRating
            hotelDeepLink.starRatingvalue = hotel.starRatingvalue
            hotelDeepLink.oldPrice = hotel.oldPrice
            hotelDeepLink.supHotelcode = hotel.supHotelcode
            hotelDeepLink.price = hotel.price
            hotelDeepLink.supplier = hotel.supplier
            hotelDeepLink.supplierId = hotel.supplierId
            hotelDeepLink.supplierName = hotel.supplierName
            hotelDeepLink.hotelRefernces = hotel.hotelRefernces
            hotelDeepLink.hotelDiscountRate = hotel.hotelDiscountRate
            hotelDeepLink.hotelDiscountType = hotel.hotelDiscountType
            hotelDeepLink.hotelCurrency = hotel.hotelCurrency
            hotelDeepLink.countryName = hotel.countryName
            hotelDeepLink.cancelletionPolicy = hotel.cancelletionPolicy
            hotelDeepLink.promotions = hotel.promotions
            hotelDeepLink.amenities = hotel.amenities
            hotelDeepLink.topAmenities = hotel.topAmenities
            hotelDeepLink.contents = hotel.contents
            hotelDeepLink.contents_AR = hotel.contents_AR
            hotelDeepLink.thumbNails = hotel.thumbNails
            val deepLinkRooms: ArrayList<DeepLinkRoomsList> = ArrayList()
            if (hotel.roomsList != null && hotel.roomsList!!.size > 0) {
                for (rooms in hotel.roomsList!!) {
                    val roomsListData = DeepLinkRoomsList()
                    roomsListData.code = rooms.code
                    roomsListData.name = rooms.name
                    roomsListData.hotelImageUrl = rooms.hotelImageUrl
                    roomsListData.image = rooms.image
                    roomsListData.supportedCriteria = rooms.supportedCriteria
                    roomsListData.isSlideDown = rooms.isSlideDown
                    deepLinkRooms.add(roomsListData)
                }
            }
            hotelDeepLink.roomsList = deepLinkRooms
            hotelDeepLink.mealsType = hotel.mealsType
            hotelDeepLink.ta = hotel.ta
            hotelDeepLink.checkInTime = hotel.checkInTime
            hotelDeepLink.checkOutTime = hotel.checkOutTime
            hotelDeepLink.isFreecancellation = hotel.isFreecancellation
            hotelDeepLink.is_paylater = hotel.is_paylater
            hotelDeepLink.identifier = hotel.identifier
            hotelDeepLink.domainName = hotel.domainName
            hotelDeepLink.RatingImageUrl = hotel.RatingImageUrl
            hotelDeepLink.ReviewsUrl = hotel.ReviewsUrl
            hotelDeepLink.NumOfReviews = hotel.NumOfReviews
            hotelDeepLink.Popularity = hotel.Popularity
            hotelDeepLink.setRating(hotel.rating_2)
            return Gson().toJson(hotelDeepLink)
        }

        /**
         * Runs on the main thread with the JSON. It stores the JSON, the amenity text and the
         * strike-off amount in preferences; oldPrice 200 and price 150 give 50. It then bundles
         * the hotel and request data and cross-fades into HotelDetailsActivity.
         */
        public override fun onPostExecute(hotelJosn: String) {
            super.onPostExecute(hotelJosn)
            mPreferencesManager!!.setDeeplinkHotelJsonObject(hotelJosn)
            val hotelDetailsData = Bundle()
            hotelDetailsData.putSerializable("hotelobject", hotel)
            hotelDetailsData.putString("aminitylist", amenitiesList)
            mPreferencesManager!!.setDeeplinkHotelAmenitiesList(amenitiesList)
            if (hotel.oldPrice != null && hotel.price != null) {
                val strikeOffPrice = (hotel.oldPrice!! - hotel.price!!).toFloat()
                mPreferencesManager!!.setSearchedHotelStrikeOffPrice(strikeOffPrice)
            }
            mPreferencesManager!!.setSelectedHotelPropertyType("")
            // The removals change the adapter's own price request object, so later taps and the
            // stored copy both lack SearchId and SourceType. Removing a key that is already absent
            // does nothing. hotelPriceJsonObject must be non-null here.
            hotelPriceJsonObject!!.remove("SearchId")
            hotelPriceJsonObject!!.remove("SourceType")
            hotelDetailsData.putString("hotelprofilereq", hotelPriceJsonObject.toString())
            mPreferencesManager!!.setDeeplinkHotelPriceJsonObject(hotelPriceJsonObject.toString())
            hotelDetailsData.putString("srpbaseprice", hotel.price.toString())
            hotelDetailsData.putString("srpresponsetime", srpResponseTime)
            hotelDetailsData.putString("hotel_source_type", sourceType)
            hotelDetailsData.putString("srpCouponName", hotel.couponCode)
            // The discount sent to the details screen comes from calSrpCouponDisc, the same amount
            // that calPriceAfterSRPDisc subtracts for the row.
            hotelDetailsData.putString("srpCouponDisc", calSrpCouponDisc(hotel).toString())
            hotelDetailsData.putString("identifier", hotel.identifier)
            CrossFadeUtils.crossFadeAnimation(context as Activity, HotelDetailsActivity::class.java, hotelDetailsData, false, false)
            mPreferencesManager?.setDcHotelSearchAbandon(false)
        }
    }

    /**
     * Stores the response time and lowest base fare, which are read later by the tap analytics and
     * the details bundle.
     */
    fun settingFireBaseAttrValues(responseTime: String, baseFare: String) {
        srpResponseTime = responseTime
        lowestBaseFare = baseFare
    }

    /**
     * A coupon type containing "Percentage" takes couponDiscountValue percent of the price, capped
     * at couponMaxDiscountValue. Price 200, value 10 and max 15 give 20, capped to 15, for a fare
     * of 185. Any other type subtracts the value as a flat amount, so 25 gives 175. The percentage
     * branch needs a non-null price.
     */
    private fun calPriceAfterSRPDisc(hotel: Hotel): Double {
        var finalPrice = hotel.price ?: 0.0
        var finalSRPDisc = 0.0
        finalSRPDisc = if (hotel.couponDiscountType.contains("Percentage", ignoreCase = true)) {
            val percentageValue = (hotel.couponDiscountValue / 100) * hotel.price!!
            if (percentageValue > hotel.couponMaxDiscountValue.toDouble()) hotel.couponMaxDiscountValue.toDouble() else percentageValue
        } else hotel.couponDiscountValue
        finalPrice -= finalSRPDisc

        return finalPrice
    }

    /**
     * Same discount rule as calPriceAfterSRPDisc, but returns only the discount. 10 percent of 120
     * with a max of 15 gives 12.
     */
    private fun calSrpCouponDisc(hotel: Hotel): Double {
        return if (hotel.couponDiscountType.contains("Percentage", ignoreCase = true)) {
            val percentageValue = (hotel.couponDiscountValue / 100) * hotel.price!!

            if (percentageValue > hotel.couponMaxDiscountValue.toDouble()) hotel.couponMaxDiscountValue.toDouble() else percentageValue
        } else hotel.couponDiscountValue
    }

    /**
     * Returns the unfiltered list, not the rows currently shown.
     */
    fun getHotelList(): ArrayList<Hotel> {
        return mOriginalitems
    }
}
