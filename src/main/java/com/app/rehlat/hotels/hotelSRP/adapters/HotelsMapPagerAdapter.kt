/*
 * Builds the horizontally paged hotel cards shown over the search-results map, one page per hotel
 * in the list passed in. Each time the pager asks for a page, the adapter inflates the card layout
 * and fills it from the hotel at that position. It fills the image, name, cancellation flag,
 * struck-out old price, nightly price and savings, address and distance from the device location,
 * star and review ratings, and amenity icons. The stay length, display currency and city are read
 * from PreferencesManager, and the amenity catalogue comes from the Application. Tapping a card
 * logs two analytics events and opens the hotel details screen with that hotel and the stored
 * price request string.
 */
package com.app.rehlat.hotels.hotelSRP.adapters

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter

import com.app.rehlat.R
import com.app.rehlat.common.analytics.GoogleAnalyticsTracker
import com.app.rehlat.common.analytics.HotelsFirebaseAnalyticsTracker
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.hotels.common.analytics.HotelsGAConstants
import com.app.rehlat.hotels.hotelDetails.HotelDetailsActivity
import com.app.rehlat.hotels.hotelSRP.dto.Amenity
import com.app.rehlat.hotels.hotelSRP.dto.Hotel
import com.app.rehlat.utils.CrossFadeUtils
import com.app.rehlat.utils.DebugUtil

import java.util.Locale

/**
 * The pager keeps no view cache of its own, so every call to instantiateItem rebuilds a card from
 * scratch. hotelPriceJsonObject is only forwarded to the details screen, and isListHasResults only
 * decides whether prices are replaced by the sold-out text. hotelsHeaderTitle and sourceType are
 * only passed to the Firebase tracker on tap.
 */
class HotelsMapPagerAdapter(
    context: Context,
    val mActivity: Activity,
    hotelsResultslist: ArrayList<Hotel>,
    var hotelPriceJsonObject: String,
    var isListHasResults: Boolean,
    val hotelsHeaderTitle: String,
    val sourceType: String
) : PagerAdapter() {

    var mcontext: Context? = context
    var layoutInflater: LayoutInflater? = null
    /**
     * Held by reference, so getCount and the click handler both read whatever this list holds at
     * the time they run.
     */
    var mHotelsResultslist: ArrayList<Hotel> = hotelsResultslist
    /**
     * Source of the display currency, trip duration and header title used on every card.
     */
    var mPreferencesManager: PreferencesManager? = PreferencesManager.instance(context)
    var googleAnalyticsTracker: GoogleAnalyticsTracker? = null
    private var TAG = HotelsMapPagerAdapter::class.java.simpleName


    /**
     * The init block casts mcontext to Activity, so the context passed in must be an Activity or
     * construction throws ClassCastException.
     */
    init {
        layoutInflater =
            context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        googleAnalyticsTracker = GoogleAnalyticsTracker(mcontext as Activity)
    }

    /**
     * instantiateItem returns the page view itself as its key object, so a page matches when the
     * two are the same view; the cast requires that object to be a RelativeLayout.
     */
    override fun isViewFromObject(view: View, mobject: Any): Boolean {
        return view == mobject as RelativeLayout
    }

    override fun getCount(): Int {
        return mHotelsResultslist.size
    }

    /**
     * The card is attached to the container before it is filled, and the same view is returned as
     * the page key used by isViewFromObject and destroyItem.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        var view = layoutInflater?.inflate(R.layout.hotels_map_item, container, false)
        container.addView(view)
        init(view!!, position)
        return view
    }

    /**
     * Removes the view that instantiateItem returned for this position; it is not reused
     * afterwards.
     */
    override fun destroyItem(container: ViewGroup, position: Int, mobject: Any) {
        container.removeView(mobject as RelativeLayout)
    }

    /**
     * Each page takes 95% of the pager width, so a strip of the next card stays visible.
     */
    override fun getPageWidth(position: Int): Float {
        return 0.95f
    }

    /**
     * Fills one card from mHotelsResultslist[position], running its sections top to bottom. Most
     * views are looked up as nullable, but several are dereferenced with !!, so the layout must
     * contain those ids.
     */
    private fun init(view: View, position: Int) {
        val srp_tripadv_layout: LinearLayout? = view.findViewById(R.id.srpTripAdvisorLayout)
        val amenities_layout: LinearLayout? = view.findViewById(R.id.hotelsSrpAmenitiesLayout)
        val srp_pricepernight_textview: TextView? = view.findViewById(R.id.srp_pricepernight_textview)
        val starratingtxt: TextView? = view.findViewById(R.id.star_rating_text)
        val amenityrecyclerview: RecyclerView? = view.findViewById(R.id.amenityRecyclerview)
        val hotelSRPcancellationpolicy : TextView? = view.findViewById(R.id.hotelSRPcancellationpolicy)
        val home_offer_carouselImageView: ImageView? = view.findViewById(R.id.home_offer_carouselImageView)
        val hotel_name_list_item_textview: TextView? = view.findViewById(R.id.hotel_name_list_item_textview)
        val star_ratingBar: RatingBar? = view.findViewById(R.id.star_ratingBar)
        val tripadvratingbar: RatingBar? = view.findViewById(R.id.tripadvratingbar)
        val discount_saving: TextView? = view.findViewById(R.id.discount_saving)
        val hotel_dis_list_item_textview: TextView? = view.findViewById(R.id.hotel_dis_list_item_textview)
        val finalprice_textview: TextView? = view.findViewById(R.id.finalprice_textview)
        val review_img: ImageView? = view.findViewById(R.id.review_img)
        val original_Highprice: TextView? = view.findViewById(R.id.hotel_prices)
        val awayfrom_txt: TextView? = view.findViewById(R.id.awayfrom_txt)
        //to strike actual price
        original_Highprice!!.paintFlags = original_Highprice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        // Every later section and the click handler read this one hotel; the click handler looks
        // it up again by position when tapped.
        val hotelObj = mHotelsResultslist[position]

        // With an image URL, the app's image loader fetches it with the default hotel image as
        // fallback. Without one, the default is set directly.
        if (hotelObj.imageUrl != null) {
            AppUtils.glideImageLoadMethod(
                mcontext,
                hotelObj.imageUrl,
                home_offer_carouselImageView,
                R.mipmap.hotel_image_default
            )
        } else {
            home_offer_carouselImageView!!.setImageResource(R.mipmap.hotel_image_default)
        }
        hotel_name_list_item_textview?.text = hotelObj.hotelName.toString()
        //cancellation policy
        if (hotelObj.cancelletionPolicy != null && hotelObj.cancelletionPolicy!!.size > 0) {
            // The view is only shown or hidden here, and it shows when the hotel has at least one
            // cancellation-policy entry.
            hotelSRPcancellationpolicy!!.visibility = View.VISIBLE
        } else {
            hotelSRPcancellationpolicy!!.visibility = View.GONE
        }
        // A null or zero old price hides the struck-out price entirely, and the savings badge
        // further down uses the same test.
        if (hotelObj.oldPrice != null && hotelObj.oldPrice != 0.0) {
            original_Highprice.visibility = View.VISIBLE
            // For Arabic the formatted amount comes first and the currency follows after a space.
            // Other languages put the currency and a space first, then the amount.
            if ((LocaleHelper.getLanguage(mcontext)
                    .equals("ar", ignoreCase = true))
            ) {
                var oldOriginalPrice: String = AppUtils.decimalFormatAmountWithTwoDigits(
                    mcontext,
                    hotelObj.oldPrice!!
                )
                original_Highprice?.text = com.app.rehlat.hotels.common.utils.AppUtils.spannableArStringHotelStrikeOff(
                    oldOriginalPrice,
                    " " + mPreferencesManager!!.getDisplayCurrency(), 1.3f
                )
            } else {
                original_Highprice?.text = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringHotelStrikeOff(
                    mPreferencesManager!!.getDisplayCurrency() + " ",
                    AppUtils.decimalFormatAmountWithTwoDigits(
                        mcontext,
                        hotelObj.oldPrice!!
                    ), 1.3f
                )
            }
            // OR-ing the flag again keeps the strike-through set after the text has been replaced
            // with a span.
            original_Highprice.paintFlags = original_Highprice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        } else {
            original_Highprice.visibility = View.GONE
        }

        //for nights
        var hotelNights = mPreferencesManager!!.hotelTripDuration.toLowerCase(Locale.ENGLISH)
        // The stored duration is lowercased and "nights" removed. For example "3 Nights" becomes
        // "3 ", which trims to 3. A value without "nights" is used as stored.
        if (hotelNights.contains("nights")) {
            hotelNights = mPreferencesManager!!.hotelTripDuration.toLowerCase(Locale.ENGLISH).replace("nights", "")
        } else {
            hotelNights =mPreferencesManager!!.hotelTripDuration
        }
        var priceforstring = ""
        // The count must trim to a plain integer, because toInt throws NumberFormatException on
        // anything else. A count above 1 takes the plural nights string, and any other value takes
        // the singular.
        if (hotelNights
                .trim()
                .toInt() > 1
        ) {
            priceforstring =
                mcontext!!.getString(R.string.price_for) + " " + AppUtils.formatNumber(
                    hotelNights.trim().toInt()
                ) + " " + mcontext!!.getString(R.string.nights)
        } else {
            priceforstring =
                mcontext!!.getString(R.string.price_for) + " " + AppUtils.formatNumber(
                    hotelNights.trim().toInt()
                ) + " " + mcontext!!.getString(R.string.night)
        }
        // The per-night label and the price are only filled when the hotel has a non-zero price.
        // Otherwise only the savings badge is explicitly hidden.
        if (hotelObj.price != null && hotelObj.price != 0.0) {
            srp_pricepernight_textview!!.visibility = View.VISIBLE
            srp_pricepernight_textview.text = priceforstring
            //strike off price calculations
            if (hotelObj.oldPrice != null && hotelObj.oldPrice != 0.0) {
                // The saving is a percentage of the old price. For example, an old price of 200
                // and a price of 150 give a difference of 50 and 25.0 percent.
                val diifer: Double = (hotelObj.oldPrice!! - hotelObj.price!!)
                val percent_savings: Double = ((diifer / hotelObj.oldPrice!!) * 100)
                var strPercentage = percent_savings.toString()
                // Splitting the double's text at the dot keeps only the whole part, so 33.33 shows
                // as "33% " followed by the savings string. The value is truncated, not rounded.
                val finalPer: List<String> = strPercentage.split(".")
                val finalStrPercentage: String = finalPer[0]
                // Only an exactly zero saving hides the badge; a negative saving, when price
                // exceeds old price, is shown as it comes.
                if (percent_savings != 0.0) {
                    discount_saving?.visibility = View.VISIBLE
                    discount_saving?.text = finalStrPercentage + "% " + mcontext?.getString(R.string.savings)
                } else {
                    discount_saving?.visibility = View.GONE
                }
            } else {
                discount_saving?.visibility = View.GONE
            }
            //hotel price
            if (LocaleHelper.getLanguage(mcontext).equals("ar", ignoreCase = true)) {
                var originalPrice: String = AppUtils.decimalFormatAmountWithTwoDigits(
                    mcontext,
                    hotelObj.price!!
                )
                finalprice_textview?.text = com.app.rehlat.hotels.common.utils.AppUtils.spannableArString(
                    originalPrice,
                    " " + mPreferencesManager!!.getDisplayCurrency(), 1.2f
                )
            } else {
                finalprice_textview?.text = com.app.rehlat.hotels.common.utils.AppUtils.spannableString(
                    mPreferencesManager!!.getDisplayCurrency() + " ",
                    AppUtils.decimalFormatAmountWithTwoDigits(mcontext, hotelObj.price!!), 1.2f
                )
            }
        } else {
            // No price leaves the price views as inflated, but the savings badge is always hidden.
            discount_saving?.visibility = View.GONE
        }

        //address & distance
        if (hotelObj.address != null) {
            // Only the text before the first comma of the stored header title is used as the city.
            // A title without commas is used whole.
            val hotelHeaderTitle: Array<String> = mPreferencesManager!!.hotelHeaderTitle!!.split(",").toTypedArray()
            val mcity = hotelHeaderTitle[0]
            var mAddress: String? = ""
            // Arabic uses the Arabic address field, and the shown text is "address, city".
            mAddress = if ((LocaleHelper.getLanguage(mcontext)
                    .equals("ar", ignoreCase = true))
            ) {
                hotelObj.address_Ar
            } else {
                hotelObj.address
            }
            hotel_dis_list_item_textview?.text = "$mAddress, $mcity"
            //Lat, Lon
            val latitude: String? = hotelObj.latitude
            val longitude: String? = hotelObj.longitude
            //Location Calculations
            if ((mcontext!!.applicationContext as Application).currentLocation != null) {
                val currentLocation = (mcontext!!.applicationContext as Application).currentLocation
                val latOrigin: Double = currentLocation.latitude
                val lonOrigin: Double = currentLocation.longitude
                // The provider strings only label the two Location objects, and no location
                // provider is queried.
                val startPoint = Location("locationA")
                startPoint.latitude = latOrigin
                startPoint.longitude = lonOrigin
                val endPoint = Location("locationB")
                endPoint.latitude = latitude!!.toDouble()
                endPoint.longitude = longitude!!.toDouble()
                // distanceTo gives metres as a Float, so dividing by 1000 gives kilometres. For
                // example, 2500 m becomes 2.5, which is formatted with the two-digit helper and
                // followed by the km-away string.
                val distanceInKms: Double = (startPoint.distanceTo(endPoint) / 1000).toDouble()
                val string_SrpDistancefromuser: String =
                    AppUtils.decimalFormatAmountWithTwoDigits(
                        mcontext,
                        distanceInKms
                    ) +
                            " " + mcontext?.getString(R.string.km_away)
                awayfrom_txt?.visibility = View.VISIBLE
                awayfrom_txt?.text = string_SrpDistancefromuser

            } else {
                awayfrom_txt?.visibility = View.GONE
            }
        }
        // No Address Found
        else {
            hotel_dis_list_item_textview?.text = mcontext?.getString(R.string.no_address_found)
            awayfrom_txt?.visibility = View.GONE
        }
        //Star Rating
        var ratingString = hotelObj.rating!!.toLowerCase(Locale.ENGLISH).replace(" ", "")
        // ratingString is the rating lowercased with spaces removed, so "4 STARS" becomes
        // "4stars". Both rating views are hidden first and only shown again for a parsed value
        // above zero.
        try {
            star_ratingBar?.visibility = View.GONE
            starratingtxt?.visibility = View.GONE
            if (ratingString.isNotEmpty()) {
                // Removes runs of characters that are neither digits nor dots, and any dot not
                // followed by a digit. So "4.5stars" gives "4.5" and "3stars." gives "3". A rating
                // with no digits, such as "standard", leaves an empty string, which makes
                // parseFloat throw into the catch below.
                val mrating: String = ratingString.replace(Regex("[^\\d.]+|\\.(?!\\d)"), "")
                val floatStar: Float = java.lang.Float.parseFloat(mrating)
                val starRating = floatStar.toString()
                // A parsed value of zero or less leaves both views hidden, as set above.
                if (floatStar > 0) {
                    star_ratingBar?.visibility = View.VISIBLE
                    starratingtxt?.visibility = View.VISIBLE
                    if (star_ratingBar != null) {
                        star_ratingBar.rating = java.lang.Float.parseFloat(starRating)
                    }
                    // The first label the rating contains wins. A matched label leaves
                    // starratingtxt with its inflated text; only unmatched ratings reach the split
                    // below. The labels and the rating are lowercased and stripped of spaces
                    // alike.
                    if (ratingString.contains("STARS AND A HALF".toLowerCase(Locale.ENGLISH).replace(" ", ""))) {
                    } else if (ratingString.contains("STANDARD".toLowerCase(Locale.ENGLISH).replace(" ", ""))) {
                    } else if (ratingString.contains("RURAL HOTEL 4*".toLowerCase(Locale.ENGLISH).replace(" ", ""))) {
                    } else if (ratingString.contains("3 KEYS".toLowerCase(Locale.ENGLISH).replace(" ", ""))) {
                    } else if (ratingString.contains("WITHOUT OFFICIAL CATEGORY".toLowerCase(Locale.ENGLISH).replace(" ", ""))) {
                    } else if (ratingString.contains("4 STARS AND A HALF".toLowerCase(Locale.ENGLISH).replace(" ", ""))) {
                    } else if (ratingString.contains("PENDING CATEGORY".toLowerCase(Locale.ENGLISH).replace(" ", ""))) {
                    } else if (ratingString.contains("RURAL HOTEL".toLowerCase(Locale.ENGLISH).replace(" ", ""))) {
                    } else if (ratingString.contains("4 STARS LUXURY".toLowerCase(Locale.ENGLISH).replace(" ", ""))) {
                    } else if (ratingString.contains("4 KEYS".toLowerCase(Locale.ENGLISH).replace(" ", ""))) {
                    } else if (ratingString.contains("2 KEYS".toLowerCase(Locale.ENGLISH).replace(" ", ""))) {
                    } else if (ratingString.contains("RURAL HOTEL 5*".toLowerCase(Locale.ENGLISH).replace(" ", ""))) {
                    } else if (ratingString.contains("RURAL HOTEL SUPERIOR CATEGORY".toLowerCase(Locale.ENGLISH).replace(" ", ""))) {
                    } else if (ratingString.contains("1 STAR".toLowerCase(Locale.ENGLISH).replace(" ", ""))) {
                    } else if (ratingString.contains("5 STARS".toLowerCase(Locale.ENGLISH).replace(" ", ""))) {
                    } else if (ratingString.contains("1 STAR AND A HALF".toLowerCase(Locale.ENGLISH).replace(" ", ""))) {
                    } else if (ratingString.contains("RURAL HOTEL 2*".toLowerCase(Locale.ENGLISH).replace(" ", ""))) {
                    } else if (ratingString.contains("SUPERIOR 4*".toLowerCase(Locale.ENGLISH).replace(" ", ""))) {
                    } else if (ratingString.contains("2 STARS AND A HALF".toLowerCase(Locale.ENGLISH).replace(" ", ""))) {
                    } else if (ratingString.contains("5 STARS AND A HALF".toLowerCase(Locale.ENGLISH).replace(" ", ""))) {
                    } else if (ratingString.contains("3 STARS".toLowerCase(Locale.ENGLISH).replace(" ", ""))) {
                    } else if (ratingString.contains("5 STARS LUXURY".toLowerCase(Locale.ENGLISH).replace(" ", ""))) {
                    } else if (ratingString.contains("HOSTEL 5*".toLowerCase(Locale.ENGLISH).replace(" ", ""))) {
                    } else if (ratingString.contains("RURAL HOTEL 3*".toLowerCase(Locale.ENGLISH).replace(" ", ""))) {
                    } else if (ratingString.contains("SUPERIOR 3*".toLowerCase(Locale.ENGLISH).replace(" ", ""))) {
                    } else if (ratingString.contains("SUPERIOR 2*".toLowerCase(Locale.ENGLISH).replace(" ", ""))) {
                    } else if (ratingString.contains("2 STARS".toLowerCase(Locale.ENGLISH).replace(" ", ""))) {
                    } else if (ratingString.contains("HISTORICAL HOTEL LUXURIOUS".toLowerCase(Locale.ENGLISH).replace(" ", ""))) {
                    } else if (ratingString.contains("1 KEY".toLowerCase(Locale.ENGLISH).replace(" ", ""))) {
                    } else if (ratingString.contains("4 STARS".toLowerCase(Locale.ENGLISH).replace(" ", ""))) {
                    } else {
                        // For unmatched ratings, the original text is cut at the first occurrence
                        // of the rounded star count and the part before it is shown. For example,
                        // "Apartment 3" parses to 3.0, rounds to 3, and shows "Apartment ".
                        val finalStr: List<String> =hotelObj.rating!!.split("" + Math.round(java.lang.Float.parseFloat(starRating)))
                        starratingtxt?.text = finalStr[0]
                    }
                    if (star_ratingBar != null) {
                        star_ratingBar.rating = java.lang.Float.parseFloat(starRating)
                    }
                }
            }
        } catch (e: NumberFormatException) {
            // Reached when no number could be parsed. The rating bar was hidden at the top of the
            // try, so a matched label leaves it hidden with a zero rating. Any other text hides it
            // again.
            e.printStackTrace()
            if (ratingString.contains("STARS AND A HALF".toLowerCase(Locale.ENGLISH).replace(" ", ""))) {
                star_ratingBar?.rating = 0.0f
            } else if (ratingString.contains("STANDARD".toLowerCase(Locale.ENGLISH).replace(" ", ""))) {
                star_ratingBar?.rating = 0.0f
            } else if (ratingString.contains("RURAL HOTEL 4*".toLowerCase(Locale.ENGLISH).replace(" ", ""))) {
                star_ratingBar?.rating = 0.0f
            } else if (ratingString.contains("3 KEYS".toLowerCase(Locale.ENGLISH).replace(" ", ""))) {
                star_ratingBar?.rating = 0.0f
            } else if (ratingString.contains("WITHOUT OFFICIAL CATEGORY".toLowerCase(Locale.ENGLISH).replace(" ", ""))) {
                star_ratingBar?.rating = 0.0f
            } else if (ratingString.contains("4 STARS AND A HALF".toLowerCase(Locale.ENGLISH).replace(" ", ""))) {
                star_ratingBar?.rating = 0.0f
            } else if (ratingString.contains("PENDING CATEGORY".toLowerCase(Locale.ENGLISH).replace(" ", ""))) {
                star_ratingBar?.rating = 0.0f
            } else if (ratingString.contains("RURAL HOTEL".toLowerCase(Locale.ENGLISH).replace(" ", ""))) {
                star_ratingBar?.rating = 0.0f
            } else if (ratingString.contains("4 STARS LUXURY".toLowerCase(Locale.ENGLISH).replace(" ", ""))) {
                star_ratingBar?.rating = 0.0f
            } else if (ratingString.contains("4 KEYS".toLowerCase(Locale.ENGLISH).replace(" ", ""))) {
                star_ratingBar?.rating = 0.0f
            } else if (ratingString.contains("2 KEYS".toLowerCase(Locale.ENGLISH).replace(" ", ""))) {
                star_ratingBar?.rating = 0.0f
            } else if (ratingString.contains("RURAL HOTEL 5*".toLowerCase(Locale.ENGLISH).replace(" ", ""))) {
                star_ratingBar?.rating = 0.0f
            } else if (ratingString.contains("RURAL HOTEL SUPERIOR CATEGORY".toLowerCase(Locale.ENGLISH).replace(" ", ""))) {
                star_ratingBar?.rating = 0.0f
            } else if (ratingString.contains("1 STAR".toLowerCase(Locale.ENGLISH).replace(" ", ""))) {
                star_ratingBar?.rating = 0.0f
            } else if (ratingString.contains("5 STARS".toLowerCase(Locale.ENGLISH).replace(" ", ""))) {
                star_ratingBar?.rating = 0.0f
            } else if (ratingString.contains("1 STAR AND A HALF".toLowerCase(Locale.ENGLISH).replace(" ", ""))) {
                star_ratingBar?.rating = 0.0f
            } else if (ratingString.contains("RURAL HOTEL 2*".toLowerCase(Locale.ENGLISH).replace(" ", ""))) {
                star_ratingBar?.rating = 0.0f
            } else if (ratingString.contains("SUPERIOR 4*".toLowerCase(Locale.ENGLISH).replace(" ", ""))) {
                star_ratingBar?.rating = 0.0f
            } else if (ratingString.contains("2 STARS AND A HALF".toLowerCase(Locale.ENGLISH).replace(" ", ""))) {
                star_ratingBar?.rating = 0.0f
            } else if (ratingString.contains("5 STARS AND A HALF".toLowerCase(Locale.ENGLISH).replace(" ", ""))) {
                star_ratingBar?.rating = 0.0f
            } else if (ratingString.contains("3 STARS".toLowerCase(Locale.ENGLISH).replace(" ", ""))) {
                star_ratingBar?.rating = 0.0f
            } else if (ratingString.contains("5 STARS LUXURY".toLowerCase(Locale.ENGLISH).replace(" ", ""))) {
                star_ratingBar?.rating = 0.0f
            } else if (ratingString.contains("HOSTEL 5*".toLowerCase(Locale.ENGLISH).replace(" ", ""))) {
                star_ratingBar?.rating = 0.0f
            } else if (ratingString.contains("RURAL HOTEL 3*".toLowerCase(Locale.ENGLISH).replace(" ", ""))) {
                star_ratingBar?.rating = 0.0f
            } else if (ratingString.contains("SUPERIOR 3*".toLowerCase(Locale.ENGLISH).replace(" ", ""))) {
                star_ratingBar?.rating = 0.0f
            } else if (ratingString.contains("SUPERIOR 2*".toLowerCase(Locale.ENGLISH).replace(" ", ""))) {
                star_ratingBar?.rating = 0.0f
            } else if (ratingString.contains("2 STARS".toLowerCase(Locale.ENGLISH).replace(" ", ""))) {
                star_ratingBar?.rating = 0.0f
            } else if (ratingString.contains("HISTORICAL HOTEL LUXURIOUS".toLowerCase(Locale.ENGLISH).replace(" ", ""))) {
                star_ratingBar?.rating = 0.0f
            } else if (ratingString.contains("1 KEY".toLowerCase(Locale.ENGLISH).replace(" ", ""))) {
                star_ratingBar?.rating = 0.0f
            } else if (ratingString.contains("4 STARS".toLowerCase(Locale.ENGLISH).replace(" ", ""))) {
                star_ratingBar?.rating = 0.0f
            } else {
                star_ratingBar?.visibility = View.GONE
            }
        }

        // The review bar takes the hotel's taRating as a Float and only shows when that value is
        // positive.
        if (hotelObj.taRating != null && hotelObj.taRating!! > 0) {
            srp_tripadv_layout!!.visibility = View.VISIBLE
            if (tripadvratingbar != null) {
                tripadvratingbar.rating = hotelObj.taRating!!.toFloat()
            }
        } else {
            // INVISIBLE rather than GONE keeps the review block's space in the card.
            srp_tripadv_layout!!.visibility = View.INVISIBLE
        }

        //Amenity Image &  Text loading
        var mAmenitiesList = (mcontext?.applicationContext as Application).getAllAmenities(mcontext)
        // The full amenity list and its key list come from the Application. The second loop below
        // pairs the two lists by index.
        val allAmenitiesList =  (mcontext?.applicationContext as Application).getAllAmenitiesKeys(mcontext)
        var apiAmenityList = ArrayList<Amenity>()
        // First pass: for each catalogue key, the first hotel amenity whose normalised name equals
        // it is collected. Normalising strips hyphens, maps Gym and Fitness to "Fitness", and
        // compares case-insensitively. One hotel amenity can be collected once per key it matches.
        if (hotelObj.amenities != null && hotelObj.amenities!!.size > 0) {
            val amenities: ArrayList<Amenity>? = hotelObj.amenities
            for (amenity in allAmenitiesList!!) {
                for (i in amenities!!.indices) {
                    var aname = amenities[i].name
                    //hotel amenity
                    if (amenities[i].name.contains("-")) {
                        aname = amenities[i].name.replace("-", "")
                    }
                    if (aname.equals("Gym", ignoreCase = true) || aname.equals("Fitness", ignoreCase = true)) {
                        aname = "Fitness"
                    }
                    if (aname.toLowerCase(Locale.ENGLISH) == amenity.name!!.toLowerCase(Locale.ENGLISH)) {
                        apiAmenityList.add(amenities[i])
                        break
                    }
                }
            }
        }
        // Second pass: marks as tickable each catalogue amenity whose key matches any collected
        // hotel amenity, using the same name normalisation.
        if (apiAmenityList.size > 0) {
            // matched keys are dropped so each one ticks only once
            val iterator = allAmenitiesList!!.iterator()
            // Position of the key in the full list, which pairs it with mAmenitiesList by index
            var keyIndex = -1
            // keyIndex advances on every next(), including for keys that get removed, so it keeps
            // following positions in the original key order.
            while (iterator.hasNext()) {
                val amenity = iterator.next()
                keyIndex++
                for (i in apiAmenityList.indices) {
                    var aname = apiAmenityList[i].name
                    if (apiAmenityList[i].name.contains("-")) {
                        aname = apiAmenityList[i].name.replace("-", "")
                    }
                    if (aname.equals("Gym", ignoreCase = true) || aname.equals("Fitness", ignoreCase = true)) {
                        aname = "Fitness"
                    }
                    if (aname.toLowerCase(Locale.ENGLISH) == amenity.name!!.toLowerCase(Locale.ENGLISH)) {
                        mAmenitiesList[keyIndex].tickable = true
                        iterator.remove()
                        break
                    }
                }
            }
        }
        // One ImageView slot per catalogue amenity, but only amenities with a matching drawable
        // are added to amenities_layout.
        var imgViews: Array<ImageView?> = arrayOfNulls(mAmenitiesList.size)
        amenities_layout!!.removeAllViews()
        // A single 50x50 params object is shared by every icon, so the 12 end margin set in the
        // loop applies to all of them.
        var lp = LinearLayout.LayoutParams(50, 50)
        for (i in mAmenitiesList.indices) {
            // The drawable name is derived from the amenity name. It is lowercased, then either
            // hyphens are removed or, if there are none, whitespace is removed. For example,
            // "Swimming Pool" becomes "swimmingpool".
            var key: String = mAmenitiesList[i].name!!.lowercase(Locale.ENGLISH)
            imgViews?.set(i, ImageView(mcontext))
            if (key.contains("-")) {
                key = key.replace("-", "")
            } else if (key.contains(" ")) {
                val tempKey = key.split(Regex("\\s"))
                key = ""
                for (st in tempKey) {
                    key += st
                }
            }
            // Any key mentioning gym or fitness maps to one "fitness" drawable name.
            if (key.contains("gym") || key.contains("fitness")) {
                key = "fitness"
            }
            // getIdentifier returns 0 when the app has no drawable with that name, and such
            // amenities get no icon.
            val id: Int =
                Application.context.resources.getIdentifier(
                    key,
                    "drawable",
                    Application.context.packageName
                )
            if (id != 0) {
                DebugUtil.debugMessage(TAG, "--------HOTELSSRP-AMENITYNAME-->>$key")
                imgViews.get(i)?.setImageResource(id)
                imgViews.get(i)?.setLayoutParams(lp)
                lp.setMarginEnd(12)
                // Amenities the hotel lacks stay in the row but are tinted with a fixed colour
                // filter, so all known amenities show and only the hotel's own stand out.
                if (!mAmenitiesList[i].tickable) {
                    imgViews.get(i)?.setColorFilter(Color.parseColor("#C0C0C0"))
                }
                amenities_layout.addView(imgViews.get(i))
            }
        }
        // The horizontal list shows the whole catalogue, each entry carrying the tickable flag set
        // above.
        if (mAmenitiesList.size > 0) {
            val adapter = AmenityHorizontalAdapter(mcontext, mAmenitiesList)
            amenityrecyclerview?.adapter = adapter
            amenityrecyclerview?.layoutManager = LinearLayoutManager(
                mcontext, LinearLayoutManager.HORIZONTAL, false
            )
        } else {
            val adapter = AmenityHorizontalAdapter(
                mcontext,
                mAmenitiesList.subList(0, 4)
            )
            amenityrecyclerview?.adapter = adapter
            amenityrecyclerview?.layoutManager = LinearLayoutManager(
                mcontext, LinearLayoutManager.HORIZONTAL, false
            )
        }
        //if list empty
        if (!isListHasResults) {
            // Runs after the price was formatted, so when the list has no results the sold-out
            // text replaces any price on every card.
            finalprice_textview?.text = mcontext?.getString(R.string.sold_out)
        }

        //ItemClick
        view.findViewById<RelativeLayout>(R.id.item_layout).setOnClickListener {
            // The hotel is looked up by position when tapped, so it reflects the list at tap time
            // rather than when the card was built.
            val hotelObj = mHotelsResultslist[position]

            // The Firebase event carries the preferences, header title, source type and hotel
            // name. The name is dereferenced with !!, so a null name throws here.
            HotelsFirebaseAnalyticsTracker(mActivity)
                .srpMapSelect(
                    mPreferencesManager!!,
                    hotelsHeaderTitle,
                    sourceType,
                    hotelObj.hotelName!!
                )

            googleAnalyticsTracker?.trackEvent(
                HotelsGAConstants.EventCategory.HOTELSSRP,
                HotelsGAConstants.EventAction.MAP_VIEW_HOTEL,
                hotelObj.hotelName
            )

            // The details screen receives the hotel as a Serializable under "hotelobject" and the
            // price request string under "hotelprofilereq".
            val hotelDetailsIntent = Bundle()
            hotelDetailsIntent.putSerializable("hotelobject", hotelObj)
            hotelDetailsIntent.putString("hotelprofilereq", hotelPriceJsonObject.toString())
            CrossFadeUtils.crossFadeAnimation(
                mcontext as Activity,
                HotelDetailsActivity::class.java,
                hotelDetailsIntent,
                false, false
            )
        }
    }

    /**
     * Wraps text in an HTML font tag with the given colour, and the caller must pass the colour in
     * a form the HTML renderer accepts.
     */
    private fun getColoredSpanned(text: String, color: String): String {
        return "<font color=$color>$text</font>"
    }
}
