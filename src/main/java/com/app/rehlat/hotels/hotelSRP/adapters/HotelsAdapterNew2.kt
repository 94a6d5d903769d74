/*
 * Renders hotel search results as list rows and drives selection, text search and result
 * refreshes. getView binds each Hotel in filteredItems into one of two row layouts picked by
 * version, showing prices, add-on badges, amenities, images and a sold-out panel with alternative
 * dates. Row, image and alternative-date taps write dates into the shared price request JSON and
 * run HotelToJsonAsync. That task serialises the hotel off the main thread, then logs analytics,
 * stores the hotel and request in PreferencesManager and opens HotelDetailsActivity. ItemFilter
 * scans mOriginalitems through filterHotelsList and swaps filteredItems, and refreshingSRPResults
 * replaces both lists when new results arrive.
 */
package com.app.rehlat.hotels.hotelSRP.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.analytics.CommonFirebaseEventTracker
import com.app.rehlat.common.analytics.FirebaseConstants
import com.app.rehlat.common.analytics.HotelsFirebaseAnalyticsTracker
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.ui.RatingBarSvg
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights.utils.ShellLoadingLayout
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.common.utils.HotelConstants
import com.app.rehlat.hotels.hotelDetails.HotelDetailsActivity
import com.app.rehlat.hotels.hotelDetails.model.DeepLinkRoomsList
import com.app.rehlat.hotels.hotelSRP.dao.NextAvailability
import com.app.rehlat.hotels.hotelSRP.dto.DeepLinkHotel
import com.app.rehlat.hotels.hotelSRP.dto.Hotel
import com.app.rehlat.hotels.hotelSRP.dto.MealType
import com.app.rehlat.hotels.hotelSRP.ui.SearchResultsActivity
import com.app.rehlat.hotels.utils.HoteAmenitiesDialog
import com.app.rehlat.utils.CrossFadeUtils
import com.google.gson.Gson

import java.util.Locale
import java.util.Scanner
import java.util.regex.Pattern

import org.json.JSONObject

import pl.droidsonroids.gif.GifImageView

/**
 * Constructor values shape every row. version selects the v1 or v2 layout and which badge views
 * are used, srpRemoteConfigJson supplies the badge wording, and isPriceLoaded gates row taps.
 * hotelPriceJsonObject is the request that the selection paths edit and pass on to the details
 * screen. context is cast to Activity whenever a row, image or date is tapped, so it must be an
 * Activity for those paths. destinationName and sourceType are read with !! in the selection task
 * and in the amenities-more tap.
 */
class HotelsAdapterNew2(
    var context: Context?,
    var items: ArrayList<Hotel>,
    private var hotelPriceJsonObject: JSONObject?,
    private var isPriceLoaded: Boolean,
    var sourceType: String?,
    var updateHotelsCount: CallBackUtils.UpdateHotelsCount,
    val filterNoResultsCallback: SearchResultsActivity.FilterNoResultsCallback, private val srpCouponJsonObject: JSONObject?,
    val version: String, val srpRemoteConfigJson: JSONObject, val destinationName: String?
) : BaseAdapter(),
    Filterable, HotelsSrpImagesAdapter.HotelsImageTapCallback {

    /**
     * Resolved once in init from the adapter's context and read with !! across getView and the
     * selection task, so those paths throw if it is null. It carries the search dates, the display
     * currency and the deep-link data handed to the details screen.
     */
    private var mPreferencesManager: PreferencesManager? = null
    private var TAG: String = "HotelsAdapter"
    /**
     * Full result list that every filter pass scans and that getHotelList returns. init and
     * refreshingSRPResults point it and filteredItems at the same list object; only a published
     * filter result makes them differ.
     */
    private var mOriginalitems: ArrayList<Hotel>  = ArrayList()
    /**
     * The list the adapter actually shows. getCount, getItem, getView and the tap handlers all
     * index into it, so positions coming from the list and from the image carousel refer to this
     * list, not to mOriginalitems.
     */
    private var filteredItems: ArrayList<Hotel> = ArrayList()
    private var lastPosition: Int = RecyclerView.NO_POSITION
    private var isRefreshingCalled = false
    /**
     * A single Filter instance is returned by every getFilter call, so successive searches share
     * it.
     */
    private val mFilter = ItemFilter()
    /**
     * Set only by refreshingSRPResults. While it is false, getView ends every hotel row by
     * replacing the price with the sold-out text and hiding the tax, currency, per-night and date
     * views.
     */
    private var mHasResults = true
    private var amenitiesList = ""
    var isPaylater: Boolean? = null
    /**
     * Search dates captured from preferences at construction. Alternative-date taps overwrite the
     * stored dates, so a normal row tap writes these back before it builds its request.
     */
    val originalCheckInDate : String
    val originalCheckOutDate : String
    /**
     * Kept as text and parsed with toFloat in hotelA2CEvent, so settingFireBaseAttrValues must
     * supply numeric text or the add-to-cart event throws NumberFormatException.
     */
    var lowestBaseFare = "0.0"
    /**
     * Parsed with toInt in hotelA2CEvent and with toLong in the amenities-more tap when non-empty,
     * so a value such as "1.5" fails both parses.
     */
    var srpResponseTime = "0"

    /**
     * Price shown on the row: basePrise less the SRP coupon. For a coupon type containing
     * "Percentage" in any case, the discount is taken from price, not basePrise, and capped at
     * couponMaxDiscountValue; any other type subtracts couponDiscountValue as a flat amount.
     * Example: basePrise 200, price 150 and 10% with a cap of 12 give 15, capped to 12, so the
     * result is 188. A null basePrise counts as 0, while a null price throws for percentage
     * coupons.
     */
    private fun calPriceAfterSRPDisc(hotel : Hotel): Double {
        var basePrice = hotel.basePrise ?: 0.0
        var couponType = hotel.couponDiscountType
        var couponPrice = 0.0
        if (couponType.contains("Percentage", true)) {
            couponPrice = (hotel.couponDiscountValue / 100) * hotel.price!!
            if (couponPrice > hotel.couponMaxDiscountValue)
                couponPrice = hotel.couponMaxDiscountValue
        } else {
            couponPrice = hotel.couponDiscountValue
        }
        return basePrice - couponPrice
    }

    /**
     * Same coupon discount as calPriceAfterSRPDisc, without the subtraction; it feeds analytics
     * and the srpCouponDisc bundle value. Example: 20% of a price of 80 is 16, and with a cap of
     * 25 the result stays 16; a flat coupon of 5 returns 5.
     */
    private fun calSrpCouponDisc(hotel : Hotel): Double {
        var couponType = hotel.couponDiscountType
        var couponPrice = 0.0
        if (couponType.contains("Percentage", true)) {
            couponPrice = (hotel.couponDiscountValue / 100) * hotel.price!!
            if (couponPrice > hotel.couponMaxDiscountValue)
                couponPrice = hotel.couponMaxDiscountValue
        } else {
            couponPrice = hotel.couponDiscountValue
        }
        return couponPrice
    }

    /**
     * Maps a rating to a grade label using half-open bands: above 4 is excellent, (3, 4] very
     * good, (2, 3] good, (1, 2] poor, and 1 or below bad. So 4.0 is very good and 4.01 is
     * excellent. Only NaN fails every comparison and reaches the final return. context must be
     * non-null.
     */
    private fun returnHotelGrade(rating: Double): String {
        if (rating > 4.0) {
            return context!!.getString(R.string.excellent)
        } else if (rating > 3.0 && rating <= 4.0) {
            return context!!.getString(R.string.very_good)
        } else if (rating > 2.0 && rating <= 3.0) {
            return context!!.getString(R.string.good)
        } else if (rating > 1.0 && rating <= 2.0) {
            return context!!.getString(R.string.poor)
        } else if (rating <= 1.0) {
            return context!!.getString(R.string.bad)
        }
        return ""
    }

    /**
     * Both list fields start as the caller's items list itself, not a copy, so changes the caller
     * makes to that list show up in the adapter until a filter or refresh replaces filteredItems.
     * The check-in and check-out snapshots fall back to empty text when preferences yield null.
     */
    init {
        this.mOriginalitems = items
        this.filteredItems = mOriginalitems
        mPreferencesManager = PreferencesManager.instance(context)
        originalCheckInDate = mPreferencesManager?.hotelCheckInDate ?: ""
        originalCheckOutDate = mPreferencesManager?.hotelCheckOutDate ?: ""
    }

    /**
     * Serialises the selected hotel in the background, then on the main thread logs analytics,
     * saves the hotel and price request into preferences and opens HotelDetailsActivity. As an
     * inner class it reads the adapter's context, preferences, hotelPriceJsonObject and timing
     * fields when it completes, so callers edit the request JSON before execute, as the row and
     * date taps do. An AsyncTask instance can execute only once, so each tap creates a new one.
     */
    @SuppressLint("StaticFieldLeak")
    inner class HotelToJsonAsync constructor(
        val hotel: Hotel,
        val starRatingText: String
    ) : AsyncTask<Void, Int, String>() {
        /**
         * Copies the hotel into a DeepLinkHotel field by field and converts it with Gson. Only the
         * copied fields reach the JSON stored for the details screen, so a new Hotel field must
         * also be copied here to travel with it.
         */
        override fun doInBackground(vararg p0: Void?): String {
            val objectForDeepLink = DeepLinkHotel()
            objectForDeepLink.hotelCode = hotel.hotelCode
            objectForDeepLink.hotelName = hotel.hotelName
            objectForDeepLink.hotelName_AR = hotel.hotelName_Ar
            objectForDeepLink.address = hotel.address
            objectForDeepLink.address_AR = hotel.address_Ar
            objectForDeepLink.latitude = hotel.latitude
            objectForDeepLink.longitude = hotel.longitude
            objectForDeepLink.imageUrl = hotel.imageUrl
            objectForDeepLink.area = hotel.area
            objectForDeepLink.propertyType = hotel.propertyType
            objectForDeepLink.taRating = hotel.taRating
            objectForDeepLink.score = hotel.score
            objectForDeepLink.TaReviews = hotel.TaReviews
            objectForDeepLink.destinationCode = hotel.destinationCode
            objectForDeepLink.rating = hotel.rating
            objectForDeepLink.starRating = hotel.starRating
            objectForDeepLink.starRatingvalue = hotel.starRatingvalue
            objectForDeepLink.oldPrice = hotel.oldPrice
            objectForDeepLink.supHotelcode = hotel.supHotelcode
            objectForDeepLink.price = hotel.price
            objectForDeepLink.supplier = hotel.supplier
            objectForDeepLink.supplierId = hotel.supplierId
            objectForDeepLink.supplierName = hotel.supplierName
            objectForDeepLink.hotelRefernces = hotel.hotelRefernces
            objectForDeepLink.hotelDiscountRate = hotel.hotelDiscountRate
            objectForDeepLink.hotelDiscountType = hotel.hotelDiscountType
            objectForDeepLink.hotelCurrency = hotel.hotelCurrency
            objectForDeepLink.countryName = hotel.countryName
            objectForDeepLink.cancelletionPolicy = hotel.cancelletionPolicy
            objectForDeepLink.promotions = hotel.promotions
            objectForDeepLink.amenities = hotel.amenities
            objectForDeepLink.topAmenities = hotel.topAmenities
            objectForDeepLink.contents = hotel.contents
            objectForDeepLink.contents_AR = hotel.contents_AR
            objectForDeepLink.thumbNails = hotel.thumbNails
            // Rooms are rebuilt as DeepLinkRoomsList entries with six fields each. A null or empty
            // roomsList yields an empty list, not null, in the JSON.
            val roomsList = hotel.roomsList
            val deepLinkRoomsList: ArrayList<DeepLinkRoomsList> = ArrayList()
            if (roomsList!= null && roomsList.size > 0) {
                for (room in roomsList) {
                    val objectDeepLinkForRooms =
                        DeepLinkRoomsList()
                    objectDeepLinkForRooms.setCode(room.code)
                    objectDeepLinkForRooms.setName(room.name)
                    objectDeepLinkForRooms.setHotelImageUrl(room.hotelImageUrl)
                    objectDeepLinkForRooms.setImage(room.image)
                    objectDeepLinkForRooms.setSupportedCriteria(room.supportedCriteria)
                    objectDeepLinkForRooms.setSlideDown(room.isSlideDown)
                    deepLinkRoomsList.add(objectDeepLinkForRooms)
                }
            }
            objectForDeepLink.roomsList = deepLinkRoomsList
            objectForDeepLink.mealsType = hotel.mealsType
            objectForDeepLink.ta = hotel.ta
            objectForDeepLink.checkInTime = hotel.checkInTime
            objectForDeepLink.checkOutTime = hotel.checkOutTime
            objectForDeepLink.isFreecancellation = hotel.isFreecancellation
            objectForDeepLink.is_paylater = hotel.is_paylater
            objectForDeepLink.identifier = hotel.identifier
            objectForDeepLink.domainName = hotel.domainName
            objectForDeepLink.RatingImageUrl = hotel.RatingImageUrl
            objectForDeepLink.ReviewsUrl = hotel.ReviewsUrl
            objectForDeepLink.NumOfReviews = hotel.NumOfReviews
            objectForDeepLink.Popularity = hotel.Popularity
            objectForDeepLink.setRating(hotel.rating_2)
            val hotelEntryJson = Gson().toJson(objectForDeepLink)
            return hotelEntryJson
        }

        /**
         * Runs on the main thread after serialisation. It needs context to be an Activity, and
         * destinationName, sourceType, the hotel name and hotelPriceJsonObject to be non-null; all
         * are cast or read with !!, so any of them missing throws here.
         */
        override fun onPostExecute(hotelJosn: String) {
            super.onPostExecute(hotelJosn)

            val firebaseAnalyticsTracker = HotelsFirebaseAnalyticsTracker(context as Activity)
            firebaseAnalyticsTracker.srpSearchBarSelect(
                mPreferencesManager!!,
                destinationName!!,
                sourceType!!,
                hotel.hotelName!!,hotel.couponCode,calSrpCouponDisc(hotel)
            )

            // This second event is sent for every selection that goes through the task, not only
            // for sold-out hotels.
            val firebaseAnalyticsTrackerSoldOut = HotelsFirebaseAnalyticsTracker(context as Activity)
            firebaseAnalyticsTrackerSoldOut.srpHotelSoldoutNewHotelSelect(
                mPreferencesManager!!,
                destinationName!!,
                sourceType!!,
                hotel.hotelName!!,hotel.couponCode,calSrpCouponDisc(hotel)
            )
            // The hotel is handed on twice: as the JSON string stored in preferences and as the
            // serialised Hotel object in the bundle.
            mPreferencesManager!!.setDeeplinkHotelJsonObject(hotelJosn)
            val bundle = Bundle()
            bundle.putSerializable("hotelobject", hotel)
            bundle.putString("aminitylist", amenitiesList)
            mPreferencesManager!!.setDeeplinkHotelAmenitiesList(amenitiesList)
            // The strike-off amount is the gap between old and current price; for example, an
            // oldPrice of 250 and a price of 200 store 50. When either is null the step is skipped
            // and preferences keep whatever value they held before.
            if (hotel.oldPrice != null && hotel.price != null) {
                val strikeOffPrice: Float =
                    (hotel.oldPrice!! - hotel.price!!).toFloat()
                mPreferencesManager!!.setSearchedHotelStrikeOffPrice(strikeOffPrice)
            }
            mPreferencesManager!!.setSelectedHotelPropertyType("")
            // Removing SearchId and SourceType edits the adapter's shared request object, not a
            // copy, so they stay removed for every later selection until refreshingSRPResults
            // supplies a new object.
            hotelPriceJsonObject!!.remove("SearchId")
            hotelPriceJsonObject!!.remove("SourceType")
            bundle.putString("hotelprofilereq", "" + hotelPriceJsonObject?.toString())
            mPreferencesManager!!.setDeeplinkHotelPriceJsonObject("" + hotelPriceJsonObject?.toString())
            // Bundle values here are built by string concatenation, so a null basePrise arrives as
            // the text "null".
            bundle.putString("srpbaseprice", "" + hotel.basePrise)
            bundle.putString("srpresponsetime", srpResponseTime)
            bundle.putString("hotel_source_type", sourceType)
            bundle.putString("srpCouponName", hotel.couponCode)
            bundle.putString("srpCouponDisc", "" + calSrpCouponDisc(hotel))
            bundle.putString("identifier",hotel.identifier)
            // The details screen is opened before the abandon flag is cleared and the add-to-cart
            // event is logged, so those two steps run after the navigation call returns.
            CrossFadeUtils.crossFadeAnimation(
                context as Activity,
                HotelDetailsActivity::class.java,
                bundle,
                false, false
            )
            mPreferencesManager?.setDcHotelSearchAbandon(false)
            hotelA2CEvent(hotel)
        }
    }

    override fun getFilter(): Filter {
        return mFilter
    }

    /**
     * Indexes filteredItems, so a position is only valid against the current filter result.
     */
    override fun getItem(position: Int): Hotel {
        return filteredItems[position]
    }

    /**
     * Uses the position as the id, so ids change whenever a filter or a refresh reorders or
     * replaces the list.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Returns the unfiltered list, even while a search narrows what is shown.
     */
    fun getHotelList(): ArrayList<Hotel> {
        return mOriginalitems
    }

    override fun getCount(): Int {
        return filteredItems.size
    }

    /**
     * Rows are recycled through convertView, and binding goes through findViewById on the row. For
     * that reason every view whose visibility or text depends on the hotel is set in both branches
     * below; leaving one branch out would let a recycled row keep the previous hotel's state. A
     * ViewHolder is created and stored in the tag only for freshly inflated rows.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val viewHolder: ViewHolder
        val row: View?
        if (convertView == null) {
            val inflater = context?.getSystemService(Activity.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // The layout is chosen when a row is inflated. Later checks compare version with "v1"
            // ignoring case, which agrees with this "V1" test, so any other value means the v2
            // layout and the v2 view ids.
            if (version.equals("V1", true)) {
                row = inflater.inflate(R.layout.hotel_item_details_v1, null)
            } else {
                row = inflater.inflate(R.layout.hotel_item_details_v2, null)
            }

            viewHolder =
                ViewHolder(row)
            row?.tag = viewHolder
        } else {
            row = convertView
            viewHolder = convertView.tag as ViewHolder
        }

        val currentItem = filteredItems.get(position)
        // Items with type 1 are loader rows. They show hotelLoader and, depending on hasSoldOut,
        // the sold-out container, and they return before any hotel data is bound.
        if (currentItem.type == 1) {
            val hotelLoader = row?.findViewById<View>(R.id.hotelLoader)
            hotelLoader?.visibility = View.VISIBLE
            if (currentItem.hasSoldOut) {
                row?.findViewById<RelativeLayout>(R.id.soldOutContainer)?.visibility = View.VISIBLE
            } else {
                row?.findViewById<RelativeLayout>(R.id.soldOutContainer)?.visibility = View.GONE
            }
            return row as View
        }

        // A recycled loader row may still show the loader, so regular rows hide it explicitly.
        row?.findViewById<View>(R.id.hotelLoader)?.visibility = View.GONE
        if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {
            row?.findViewById<AppCompatTextView>(R.id.hotelNameTxt)?.text =  "${currentItem.hotelName_Ar}"
        } else {
            row?.findViewById<AppCompatTextView>(R.id.hotelNameTxt)?.text ="${currentItem.hotelName}"
        }
        // The address view starts hidden and is shown only when an address is present. Its text is
        // location plus city, not the address itself.
        row?.findViewById<AppCompatTextView>(R.id.hotel_address_txt)?.visibility = View.GONE
        if(LocaleHelper.getLanguage(context) == "ar"){
            if(currentItem?.address_Ar != null && currentItem?.address_Ar != "null"){
                // An empty location gives the city alone; otherwise the text is "location, city".
                // Text longer than 30 characters keeps its first 27 characters and gains "...", so
                // a 35-character label becomes exactly 30 characters. In this Arabic branch a null
                // location_Ar throws, since it is read with !!.
                var concatenatedText: String =
                    if (currentItem?.location_Ar!!.isEmpty()) {
                        currentItem.cityNameAr ?: ""
                    } else {
                        currentItem.location_Ar + ", " + currentItem.cityNameAr
                    }
                if (concatenatedText.length > 30) {
                    concatenatedText =
                        concatenatedText.replaceRange(27, concatenatedText.length, "...")
                }
                row?.findViewById<AppCompatTextView>(R.id.hotel_address_txt)?.text  = concatenatedText
                row?.findViewById<AppCompatTextView>(R.id.hotel_address_txt)?.visibility = View.VISIBLE
            }
        }
        else {
            // Same rule as the Arabic branch, using the English fields. A null cityName is
            // concatenated as the text "null" after the comma.
            if (currentItem.address != null && currentItem.address != "null") {
                var concatenatedText: String =
                    if (currentItem.location.isEmpty()) {
                        currentItem.cityName ?: ""
                    } else {
                        currentItem.location + ", " + currentItem.cityName
                    }
                if (concatenatedText.length > 30) {
                    concatenatedText =
                        concatenatedText.replaceRange(27, concatenatedText.length, "...")
                }
                row?.findViewById<AppCompatTextView>(R.id.hotel_address_txt)?.text = concatenatedText
                row?.findViewById<AppCompatTextView>(R.id.hotel_address_txt)?.visibility =
                    View.VISIBLE
            }
        }
        /***evaluating facilities********/
        if (currentItem.isFreeBreakfast) {
            // Breakfast uses hotelEminitybf in the v1 layout and freebreakfastTxt in v2. The else
            // branch hides the same view, so recycled rows do not keep the badge.
            if (version.equals("v1", true)) {
                row?.findViewById<AppCompatTextView>(R.id.hotelEminitybf)?.visibility =
                    View.VISIBLE
            } else {
                row?.findViewById<AppCompatTextView>(R.id.freebreakfastTxt)?.visibility =
                    View.VISIBLE
            }
        } else {
            if (version.equals("v1", true)) {
                row?.findViewById<AppCompatTextView>(R.id.hotelEminitybf)?.visibility =
                    View.GONE
            } else {
                row?.findViewById<AppCompatTextView>(R.id.freebreakfastTxt)?.visibility =
                    View.GONE
            }

        }

        // Free-cancellation badge wording comes from remote config: Addon_Text_1_AR or
        // Addon_Text_1_Eng, chosen by language. A missing or JSON-null key leaves whatever text
        // the view already holds. The v1 and v2 layouts use different view ids.
        if (currentItem.isFreecancellation) {
            if (version.equals("v1", true)) {
                row?.findViewById<AppCompatTextView>(R.id.hotelEminity2)?.visibility = View.VISIBLE
                if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {
                    if (!srpRemoteConfigJson.isNull("Addon_Text_1_AR")) {
                        row?.findViewById<AppCompatTextView>(R.id.hotelEminity2)?.text =
                            srpRemoteConfigJson.getString("Addon_Text_1_AR")
                    }
                } else {
                    if (!srpRemoteConfigJson.isNull("Addon_Text_1_Eng")) {
                        row?.findViewById<AppCompatTextView>(R.id.hotelEminity2)?.text =
                            srpRemoteConfigJson.getString("Addon_Text_1_Eng")
                    }
                }
            } else {
                row?.findViewById<AppCompatTextView>(R.id.freeCancelationTxt)?.visibility =
                    View.VISIBLE
                if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {
                    if (!srpRemoteConfigJson.isNull("Addon_Text_1_AR")) {
                        row?.findViewById<AppCompatTextView>(R.id.freeCancelationTxt)?.text =
                            srpRemoteConfigJson.getString("Addon_Text_1_AR")
                    }
                } else {
                    if (!srpRemoteConfigJson.isNull("Addon_Text_1_Eng")) {
                        row?.findViewById<AppCompatTextView>(R.id.freeCancelationTxt)?.text =
                            srpRemoteConfigJson.getString("Addon_Text_1_Eng")
                    }
                }
            }
        } else {
            if (version.equals("v1", true)) {
                row?.findViewById<AppCompatTextView>(R.id.hotelEminity2)?.visibility = View.GONE
            } else {
                row?.findViewById<AppCompatTextView>(R.id.freeCancelationTxt)?.visibility =
                    View.GONE
            }

        }

        // The pay-later badge follows the same pattern with the Addon_Text_2 keys.
        if (currentItem.is_paylater) {
            if (version.equals("v1", true)) {
                row?.findViewById<AppCompatTextView>(R.id.hotelEminity3)?.visibility = View.VISIBLE
                if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {
                    if (!srpRemoteConfigJson.isNull("Addon_Text_2_AR")) {
                        row?.findViewById<AppCompatTextView>(R.id.hotelEminity3)?.text =
                            srpRemoteConfigJson.getString("Addon_Text_2_AR")
                    }
                } else {
                    if (!srpRemoteConfigJson.isNull("Addon_Text_2_Eng")) {
                        row?.findViewById<AppCompatTextView>(R.id.hotelEminity3)?.text =
                            srpRemoteConfigJson.getString("Addon_Text_2_Eng")
                    }
                }
            } else {
                row?.findViewById<AppCompatTextView>(R.id.payAtHotelTxt)?.visibility =
                    View.VISIBLE
                if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {
                    if (!srpRemoteConfigJson.isNull("Addon_Text_2_AR")) {
                        row?.findViewById<AppCompatTextView>(R.id.payAtHotelTxt)?.text =
                            srpRemoteConfigJson.getString("Addon_Text_2_AR")
                    }
                } else {
                    if (!srpRemoteConfigJson.isNull("Addon_Text_2_Eng")) {
                        row?.findViewById<AppCompatTextView>(R.id.payAtHotelTxt)?.text =
                            srpRemoteConfigJson.getString("Addon_Text_2_Eng")
                    }
                }
            }
        } else {
            if (version.equals("v1", true)) {
                row?.findViewById<AppCompatTextView>(R.id.hotelEminity3)?.visibility = View.GONE
            } else {
                row?.findViewById<AppCompatTextView>(R.id.payAtHotelTxt)?.visibility = View.GONE
            }

        }
        /******PriceCalculations*********/
        if (currentItem.oldPrice != null && currentItem.oldPrice != 0.0) {

            // The discount percent is (oldPrice - price) / oldPrice * 100, cut to its integer part
            // by splitting the decimal text. Example: 250 and 200 give 20.0, shown as 20; 300 and
            // 200 give 33.33, shown as 33. price is read with !!, so a loaded oldPrice with a null
            // price throws.
            val discPercentage =
                ((currentItem.oldPrice!! - currentItem.price!!) / currentItem.oldPrice!!) * 100
            var discountSavingTrimmedString =
                discPercentage.toString().split(".")
            val discountSavingString = discountSavingTrimmedString[0].toInt()
            val discountSavingString1 = AppUtils.formatNumber(discountSavingString)
            row?.findViewById<AppCompatTextView>(R.id.hotelDiscountSavingTxt)?.visibility =
                View.VISIBLE
            val discStr =
                discountSavingString1 + "% " + context!!.getString(R.string.srpcoupontxt2)
            // A zero discount, where old and current price match, hides the badge instead of
            // showing 0%.
            if (discPercentage != 0.0) {
                row?.findViewById<AppCompatTextView>(R.id.hotelDiscountSavingTxt)?.text =
                    discStr
                row?.findViewById<AppCompatTextView>(R.id.hotelDiscountSavingTxt)?.visibility =
                    View.VISIBLE
            } else {
                row?.findViewById<AppCompatTextView>(R.id.hotelDiscountSavingTxt)?.visibility =
                    View.GONE
            }
        } else {
            row?.findViewById<AppCompatTextView>(R.id.hotelDiscountSavingTxt)?.visibility =
                View.GONE
        }

        // The headline price is basePrise minus the coupon, so it can differ from price, which
        // drives the discount badge and the search filters.
        val priceAfterDisc = calPriceAfterSRPDisc(currentItem)
        row?.findViewById<AppCompatTextView>(R.id.hotelPriceTxt)?.text =
            AppUtils.decimalFormatAmountWithTwoDigits(context, priceAfterDisc)
        row?.findViewById<AppCompatTextView>(R.id.hotelCurencyTxt)?.let {
            it.text = mPreferencesManager!!.displayCurrency
        }

        // Tax text order depends on language. Arabic shows "+ label amount currency" and other
        // languages show "+ amount currency label". A null taxAmount displays as zero.
        val taxTextView = row?.findViewById<AppCompatTextView>(R.id.hotelTaxTxt)
        taxTextView?.let {
            if(LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)){
                val taxText = "+ " + context!!.getString(R.string.taxes) + " "+
                        AppUtils.decimalFormatAmountWithTwoDigits(context,(currentItem.taxAmount?:0.0))+" "+
                        (mPreferencesManager!!.displayCurrency)
                taxTextView.text = taxText
            }else {
                val taxText = "+ " + AppUtils.decimalFormatAmountWithTwoDigits(
                    context,
                    (currentItem.taxAmount ?: 0.0)
                ) + " " +
                        (mPreferencesManager!!.displayCurrency) + " " +
                        context!!.getString(R.string.taxes)
                taxTextView.text = taxText
            }
             }

        if (srpCouponJsonObject != null) {
            val couponCode = srpCouponJsonObject.getString("coupon")
            mPreferencesManager!!.setHotelRemoteConfigCounponCode(couponCode)
            val couponDisc = srpCouponJsonObject.getString("percentage")
            AppUtils.formatDoubleNumber(couponDisc.toDouble())
            mPreferencesManager!!.setHotelRemoteConfigCounponDiscount(srpCouponJsonObject.getString("percentage"))
        }

        // All amenity views are hidden first, and the branches below only turn views on. This
        // keeps recycled rows from showing another hotel's amenities.
        row?.findViewById<AppCompatImageView>(R.id.amenityImg)?.visibility = View.GONE
        row?.findViewById<AppCompatTextView>(R.id.hotelEminity)?.visibility = View.GONE
        row?.findViewById<AppCompatTextView>(R.id.hotelEminityCount)?.visibility = View.GONE
        row?.findViewById<AppCompatTextView>(R.id.hotelEminity1)?.visibility = View.GONE

        val popularAmenityList = currentItem.popularAmenities
        if (popularAmenityList!= null && popularAmenityList.size > 0) {
            // In v1 only a breakfast flag is shown, when any popular amenity name contains
            // "Breakfast" in any case; the first match ends the scan.
            if (version.equals("v1", true)) {
                var isBreakfastAvailable = false
                for (amenity in popularAmenityList) {
                    if(amenity.name?.contains("Breakfast", ignoreCase = true)==true){
                        isBreakfastAvailable = true
                        break
                    }
                }
                if (isBreakfastAvailable) row?.findViewById<AppCompatTextView>(
                    R.id.hotelEminity1
                )?.visibility = View.VISIBLE
            } else {
                // In v2 the first popular amenity's localised name and icon are shown, and the
                // icon is chosen from its English name, even in Arabic.
                if (currentItem.popularAmenities!= null) {
                    if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {
                        row?.findViewById<AppCompatTextView>(R.id.hotelEminity)?.text =
                            popularAmenityList[0].nameAr
                    } else {
                        row?.findViewById<AppCompatTextView>(R.id.hotelEminity)?.text =
                            popularAmenityList[0].name
                    }
                    setAmenityIcon(
                        popularAmenityList[0].name ?: "",
                        row?.findViewById<AppCompatImageView>(R.id.amenityImg)
                    )
                    // The count covers every other amenity: amenities.size + popularAmenities.size
                    // - 1. Example: 5 amenities and 3 popular ones show "+ 7 more". amenities is
                    // read with !!, so a null list throws during binding.
                    row?.findViewById<AppCompatTextView>(R.id.hotelEminityCount)?.text = "+ " + (currentItem.amenities!!.size + currentItem.popularAmenities!!.size - 1).toString() + " " + row?.context?.getString(R.string.more)

                    row?.findViewById<AppCompatTextView>(R.id.hotelEminityCount)?.visibility =
                        View.VISIBLE
                    row?.findViewById<AppCompatTextView>(R.id.hotelEminity)?.visibility =
                        View.VISIBLE
                    row?.findViewById<AppCompatImageView>(R.id.amenityImg)?.visibility =
                        View.VISIBLE

                    // The more tap logs an event and opens the amenities dialog for this hotel.
                    // srpResponseTime is sent as a Long, or as 0 when it is empty; non-numeric
                    // text throws.
                    row?.findViewById<AppCompatTextView>(R.id.hotelEminityCount)?.setOnClickListener { v ->
                        val firebaseAnalyticsTrackerForMore =
                            HotelsFirebaseAnalyticsTracker(context as Activity)
                        firebaseAnalyticsTrackerForMore.srpAmenitiesMoreClick(
                            mPreferencesManager!!,
                            destinationName!!,
                            sourceType!!,
                            currentItem.couponCode,
                            calSrpCouponDisc(currentItem),
                            if (srpResponseTime.length > 0) {
                                srpResponseTime.toLong()
                            } else {
                                0L
                            },
                            version,
                            currentItem.cityName?:"",
                            currentItem.countryName?:""
                        )
                        HoteAmenitiesDialog(context, currentItem)
                    }
                }
            }
        }
        // Each bind builds a new image adapter for the row, passing the row position and this
        // adapter as the tap callback. An image tap therefore comes back to onImageTap with an
        // index into filteredItems.
        if (currentItem.imgUrlList!= null && context!= null) {
            val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            row?.findViewById<RecyclerView>(R.id.hotelImgsHorizontalScroll)?.layoutManager =
                layoutManager
            val adapter =
                HotelsSrpImagesAdapter(context!!,currentItem.imgUrlList!!, position, this)
            row?.findViewById<RecyclerView>(R.id.hotelImgsHorizontalScroll)?.adapter = adapter
        }
        // Row taps do nothing until prices are loaded, and nothing for sold-out hotels. A tap
        // restores the original search dates, which an alternative-date tap may have replaced,
        // writes them into the request and runs the selection task. The analytics use the bound
        // item, while the task gets filteredItems[position], checked against the current size.
        row?.findViewById<FrameLayout>(R.id.item_layout)?.setOnClickListener(View.OnClickListener {
            if (isPriceLoaded && !currentItem.hasSoldOut) {
                if (position < filteredItems.size) {
                    val firebaseAnalyticsTracker =
                        HotelsFirebaseAnalyticsTracker(context as Activity)
                    firebaseAnalyticsTracker.addTocartHotelsrpScreen(
                        mPreferencesManager!!,
                        "" + currentItem.hotelName,
                        "" + currentItem.hotelCode, "" + currentItem.price,
                        srpResponseTime,
                        currentItem.area, currentItem.countryName, context!!,
                        version
                    )
                    var hotel = filteredItems[position]

                    mPreferencesManager?.setHotelCheckInDate(originalCheckInDate)
                    mPreferencesManager?.setHotelCheckOutDate(originalCheckOutDate)

                    // Stored dates use the long EEE MMM dd HH:mm:ss Z yyyy form and are converted
                    // here, so the request carries them as yyyy-MM-dd.
                    hotelPriceJsonObject?.put("CheckInDate",
                        HotelConstants.getRequiredTimeFormat(
                            mPreferencesManager?.hotelCheckInDate,
                            "EEE MMM dd HH:mm:ss Z yyyy",
                            "yyyy-MM-dd"
                        )
                    )
                    hotelPriceJsonObject?.put("CheckOutDate",
                        HotelConstants.getRequiredTimeFormat(
                            mPreferencesManager?.hotelCheckOutDate,
                            "EEE MMM dd HH:mm:ss Z yyyy",
                            "yyyy-MM-dd"
                        )
                    )
                    HotelToJsonAsync(hotel, starRatingText = "0").execute()
                }
            }
        })

        // A zero or null oldPrice is read as prices not loaded yet, so the shimmer placeholder
        // runs. Once oldPrice arrives, the placeholder is hidden and stopped.
        if (currentItem.oldPrice != null && currentItem.oldPrice != 0.0) {
            if (version.equals("v1", true)) {
                row?.findViewById<ShellLoadingLayout>(R.id.price_loader_v1)?.visibility = View.GONE
                row?.findViewById<ShellLoadingLayout>(R.id.price_loader_v1)?.stopShimmerAnimation()

            } else {
                row?.findViewById<ShellLoadingLayout>(R.id.price_loader_v2)?.visibility = View.GONE
                row?.findViewById<ShellLoadingLayout>(R.id.price_loader_v2)?.stopShimmerAnimation()
            }

        } else {
            if (version.equals("v1", true)) {
                row?.findViewById<ShellLoadingLayout>(R.id.price_loader_v1)?.visibility =
                    View.VISIBLE
                row?.findViewById<ShellLoadingLayout>(R.id.price_loader_v1)?.startShimmerAnimation()

            } else {
                row?.findViewById<ShellLoadingLayout>(R.id.price_loader_v2)?.visibility =
                    View.VISIBLE
                row?.findViewById<ShellLoadingLayout>(R.id.price_loader_v2)?.startShimmerAnimation()
            }
        }

        // A null rating shows zero stars.
        row?.findViewById<RatingBarSvg>(R.id.star_ratingbar)?.rating =
            currentItem.rating?.toFloat() ?: 0f
        // The property type is matched case-insensitively against the localised labels and shown
        // as the matching label. Anything unmatched, including null, shows the hotel label.
        row?.findViewById<AppCompatTextView>(R.id.hoteTypeTxt)?.text = run {
            val propertyType = currentItem.propertyType
            var propertyHotel = context!!.getString(R.string.property_hotel)
            val propertyApartment = context!!.getString(R.string.property_apartment)
            val propertyHostel = context!!.getString(R.string.property_hostel)
            val propertyLodge = context!!.getString(R.string.property_lodge)
            val propertyResort = context!!.getString(R.string.property_resort)
            val propertyVilla = context!!.getString(R.string.property_villa)
            when {
                propertyType.equals(propertyHotel, true) -> propertyHotel
                propertyType.equals(propertyApartment, true) -> propertyApartment
                propertyType.equals(propertyHostel, true) -> propertyHostel
                propertyType.equals(propertyLodge, true) -> propertyLodge
                propertyType.equals(propertyResort, true) -> propertyResort
                propertyType.equals(propertyVilla, true) -> propertyVilla
                else -> propertyHotel
            }
        }

        // Shown as "- <distance> <meters_from text> <airport name>", using the Arabic airport name
        // when the language is Arabic. An empty distance hides the line.
        if (currentItem.airportDistance.isNotEmpty()) {
            row?.findViewById<AppCompatTextView>(R.id.hotelNearestPlace)?.visibility = View.VISIBLE
            row?.findViewById<AppCompatTextView>(R.id.hotelNearestPlace)?.text =
                "- " + currentItem.airportDistance + " " + context!!.getString(R.string.meters_from) +
                        " " + if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {
                    currentItem.airportNameAr
                } else {
                    currentItem.airportName
                }
        } else {
            row?.findViewById<AppCompatTextView>(R.id.hotelNearestPlace)?.visibility = View.GONE
        }
        // Sold-out rows swap the normal price area for the sold-out panel, change the row
        // background and show the searched stay as "from dd MMM - dd MMM". The stored dates are
        // read with !!, so they must be set before a sold-out row is bound.
        if (currentItem.hasSoldOut) {

            row?.findViewById<RelativeLayout>(R.id.nonSoldOutContainer)?.visibility = View.GONE
            row?.findViewById<RelativeLayout>(R.id.soldOutContainer)?.visibility = View.VISIBLE
            row?.findViewById<RelativeLayout>(R.id.hotelParentContainer)?.setBackgroundColor(
                Color.parseColor(
                    "#ffefef"
                )
            )
            // Dates go from the stored long form to yyyyMMdd, and then to dd MMM for display.
            val srpCheckInDate = mPreferencesManager?.hotelCheckInDate!!
            val srpCheckInDateMonth = HotelConstants.getRequiredTimeFormat(
                srpCheckInDate,
                "EEE MMM dd HH:mm:ss Z yyyy",
                "yyyyMMdd"
            )
            val month1 = Constants.getPaymentDatetoString2("dd MMM", srpCheckInDateMonth)
            val srpCheckOutDate = mPreferencesManager?.hotelCheckOutDate!!
            val srpCheckOutDateMonth = HotelConstants.getRequiredTimeFormat(
                srpCheckOutDate,
                "EEE MMM dd HH:mm:ss Z yyyy",
                "yyyyMMdd"
            )
            val month2 = Constants.getPaymentDatetoString2("dd MMM", srpCheckOutDateMonth)
            row?.findViewById<AppCompatTextView>(R.id.soldOutDateTxt)?.text =
                context!!.getString(R.string.from) + " " + month1 + "  -  " + month2
            // All four date slots are hidden before the loop, so a recycled row never keeps slots
            // left over from a hotel with more alternatives.
            row?.findViewById<LinearLayout>(R.id.availableDatesContainer1)?.visibility = View.GONE
            row?.findViewById<LinearLayout>(R.id.availableDatesContainer2)?.visibility = View.GONE
            row?.findViewById<LinearLayout>(R.id.availableDatesContainer3)?.visibility = View.GONE
            row?.findViewById<LinearLayout>(R.id.availableDatesContainer4)?.visibility = View.GONE
            if (currentItem.nextAvailabilityList.isNotEmpty()) {
                row?.findViewById<LinearLayout>(R.id.availableDatesContainer)?.visibility =
                    View.VISIBLE
                // Each alternative binds its own click listener, which captures that
                // NextAvailability, so the tapped slot decides the dates and price used.
                for (i in currentItem.nextAvailabilityList.indices) {
                    val dateTextView: AppCompatTextView?
                    val priceTextView: AppCompatTextView?
                    val dateLayout: LinearLayout?
                    // only the first four available dates have a slot in the layout
                    when (i) {
                        0 -> {
                            dateTextView = row?.findViewById(R.id.availableDate1Txt)
                            priceTextView = row?.findViewById(R.id.availablePrice1Txt)
                            dateLayout = row?.findViewById(R.id.availableDatesContainer1)
                        }
                        1 -> {
                            dateTextView = row?.findViewById(R.id.availableDate2Txt)
                            priceTextView = row?.findViewById(R.id.availablePrice2Txt)
                            dateLayout = row?.findViewById(R.id.availableDatesContainer2)
                        }
                        2 -> {
                            dateTextView = row?.findViewById(R.id.availableDate3Txt)
                            priceTextView = row?.findViewById(R.id.availablePrice3Txt)
                            dateLayout = row?.findViewById(R.id.availableDatesContainer3)
                        }
                        3 -> {
                            dateTextView = row?.findViewById(R.id.availableDate4Txt)
                            priceTextView = row?.findViewById(R.id.availablePrice4Txt)
                            dateLayout = row?.findViewById(R.id.availableDatesContainer4)
                        }
                        else -> continue
                    }
                    val nextAvailabilityObject: NextAvailability =
                        currentItem.nextAvailabilityList[i]
                    // For check-in, only the text after the last "-" of its yyyy-MM-dd value is
                    // shown, which is the day number. Check-out is reformatted to dd MMM, so the
                    // label reads "day - day month".
                    val nextAvailableCheckInDate =
                        nextAvailabilityObject.checkIn.substringAfterLast("-")

                    val nextAvailablecheckOutDate = HotelConstants.getRequiredTimeFormat(
                        nextAvailabilityObject.checkOut,
                        "yyyy-MM-dd",
                        "dd MMM"
                    )
                    dateTextView?.text = nextAvailableCheckInDate + " - " + nextAvailablecheckOutDate
                    priceTextView?.text = nextAvailabilityObject.price.toString()
                    dateLayout?.visibility = View.VISIBLE
                    // Choosing an alternative writes its dates to preferences in the long form,
                    // overwrites this hotel's price and oldPrice in place, and puts the raw
                    // yyyy-MM-dd dates into the request before running the selection task. It
                    // skips the isPriceLoaded check that row taps use. The new prices remain on
                    // the Hotel in the list, and the stored dates stay changed until a row tap
                    // restores the originals.
                    dateLayout?.setOnClickListener {
                        mPreferencesManager?.setHotelCheckInDate(
                            HotelConstants.getRequiredTimeFormat(
                                nextAvailabilityObject.checkIn,
                                "yyyy-MM-dd",
                                "EEE MMM dd HH:mm:ss Z yyyy"
                            )
                        )
                        mPreferencesManager?.setHotelCheckOutDate(
                            HotelConstants.getRequiredTimeFormat(
                                nextAvailabilityObject.checkOut,
                                "yyyy-MM-dd",
                                "EEE MMM dd HH:mm:ss Z yyyy"
                            )
                        )
                        currentItem.price = nextAvailabilityObject.price
                        currentItem.oldPrice = nextAvailabilityObject.oldPrice
                        hotelPriceJsonObject?.put("CheckInDate", nextAvailabilityObject.checkIn)
                        hotelPriceJsonObject?.put(
                            "CheckOutDate",
                            nextAvailabilityObject.checkOut
                        )
                        HotelToJsonAsync(currentItem, starRatingText = "0").execute()
                    }
                }
            } else {
                row?.findViewById<LinearLayout>(R.id.availableDatesContainer)?.visibility =
                    View.GONE
            }
        } else {
            row?.findViewById<RelativeLayout>(R.id.nonSoldOutContainer)?.visibility = View.VISIBLE
            row?.findViewById<RelativeLayout>(R.id.soldOutContainer)?.visibility = View.GONE
            row?.findViewById<RelativeLayout>(R.id.hotelParentContainer)
                ?.setBackgroundColor(Color.parseColor("#ffffff"))
        }
        // Price views are turned back on for every row, so a row last bound while mHasResults was
        // false does not stay hidden.
        row?.findViewById<AppCompatTextView>(R.id.hotelTaxTxt)?.visibility = View.VISIBLE
        row?.findViewById<AppCompatTextView>(R.id.pricePerNight)?.visibility = View.VISIBLE
        row?.findViewById<AppCompatTextView>(R.id.hotelCurencyTxt)?.visibility = View.VISIBLE
        // With no results, every hotel row shows the sold-out text in the price field and the
        // sold-out panel without dates or alternatives, regardless of each hotel's own hasSoldOut.
        if (!mHasResults) {
            row?.findViewById<AppCompatTextView>(R.id.hotelPriceTxt)?.text =
                context?.getString(R.string.sold_out)
            row?.findViewById<AppCompatTextView>(R.id.hotelTaxTxt)?.visibility=View.GONE
            row?.findViewById<AppCompatTextView>(R.id.pricePerNight)?.visibility=View.GONE
            row?.findViewById<AppCompatTextView>(R.id.hotelCurencyTxt)?.visibility=View.GONE
            if (version.equals("v1", true)) {
                row?.findViewById<ShellLoadingLayout>(R.id.price_loader_v1)?.visibility =
                    View.GONE
                row?.findViewById<ShellLoadingLayout>(R.id.price_loader_v1)
                    ?.stopShimmerAnimation()
                row?.findViewById<AppCompatTextView>(R.id.selectRoomTxt)?.visibility=View.GONE
            } else {
                row?.findViewById<ShellLoadingLayout>(R.id.price_loader_v2)?.visibility =
                    View.GONE
                row?.findViewById<ShellLoadingLayout>(R.id.price_loader_v2)
                    ?.stopShimmerAnimation()
            }
            row?.findViewById<RelativeLayout>(R.id.nonSoldOutContainer)?.visibility = View.GONE
            row?.findViewById<RelativeLayout>(R.id.soldOutContainer)?.visibility = View.VISIBLE

            row?.findViewById<AppCompatTextView>(R.id.soldOutDateTxt)?.visibility =
                View.GONE
            row?.findViewById<LinearLayout>(R.id.availableDatesContainer)?.visibility = View.GONE
            row?.findViewById<RelativeLayout>(R.id.hotelParentContainer)
                ?.setBackgroundColor(Color.parseColor("#ffefef"))
        }
        return row as View
    }

    /**
     * Image taps open the details of the hotel at the carousel's position in filteredItems. The
     * null check matters because onPostExecute reads hotelPriceJsonObject with !!. Unlike a row
     * tap, this path does not check isPriceLoaded or hasSoldOut and does not restore the original
     * dates. The profile-picture event is sent right after the task starts, before it finishes.
     */
    override fun onImageTap(position: Int) {
        if (hotelPriceJsonObject!= null) {
            var hotelItem = filteredItems[position]
            HotelToJsonAsync(hotelItem, starRatingText = "0").execute()
            hotelProfilePicEvent(hotelItem)
        }
    }

    /**
     * Chooses an icon by exact, case-insensitive amenity name. Each test is separate, but the
     * names differ, so at most one drawable is set. A name with no match leaves the image view's
     * previous drawable in place, which on a recycled row is the last hotel's icon.
     */
    private fun setAmenityIcon(ame: String?, amenityImg: ImageView?) {
        if (ame.equals("Swimming pool", ignoreCase = true) && amenityImg != null) {
            amenityImg.setImageDrawable(context!!.getDrawable(R.drawable.swimmingpool))
        }
        if ((ame.equals("Wifi", ignoreCase = true) || ame.equals("Wifi Connectivity", ignoreCase = true)) && amenityImg != null) {
            amenityImg.setImageDrawable(context!!.getDrawable(R.drawable.wifi))
        }
        if (ame.equals("Car Parking", ignoreCase = true) && amenityImg != null) {
            amenityImg.setImageDrawable(context!!.getDrawable(R.drawable.ic_parking))
        }
        if (ame.equals("Restaurant", ignoreCase = true) && amenityImg != null) {
            amenityImg.setImageDrawable(context!!.getDrawable(R.drawable.restaurant))
        }
        if ((ame.equals("Free Breakfast", ignoreCase = true) || ame.equals("Breakfast Available ", ignoreCase = true)) && amenityImg != null) {
            amenityImg.setImageDrawable(context!!.getDrawable(R.drawable.ic_free_breakfast))
        }
        if (ame.equals("laundry", ignoreCase = true) && amenityImg != null) {
            amenityImg.setImageDrawable(context!!.getDrawable(R.drawable.ic_laundry_service))
        }
        if ((ame.equals("Separate Smoking Area", ignoreCase = true) || ame.equals("Smoking Allowed", ignoreCase = true)) && amenityImg != null) {
            amenityImg.setImageDrawable(context!!.getDrawable(R.drawable.ic_smoking_allowed))
        }
        if (ame.equals("Airport Transfer", ignoreCase = true) && amenityImg != null) {
            amenityImg.setImageDrawable(context!!.getDrawable(R.drawable.ic_airport_transfer))
        }
        if (ame.equals("Meeting Room", ignoreCase = true) && amenityImg != null) {
            amenityImg.setImageDrawable(context!!.getDrawable(R.drawable.ic_meeting_room))
        }
        if (ame.equals("Spa", ignoreCase = true) && amenityImg != null) {
            amenityImg.setImageDrawable(context!!.getDrawable(R.drawable.ic_meeting_room))
        }
        if (ame.equals("Shuttle Available", ignoreCase = true) && amenityImg != null) {
            amenityImg.setImageDrawable(context!!.getDrawable(R.drawable.ic_shuttle_available))
        }
    }

    /**
     * Looks up a row's views once, when getView inflates the row, and travels with the row through
     * its tag. Its preferences come from Application.context rather than from the adapter's
     * context.
     */
    class ViewHolder {
        var hotelNameText: TextView? = null
        var hotelAddress: TextView? = null
        var hotelImage: ImageView? = null
        var hotelFinalPrice: TextView? = null
        var hotelPrice: TextView? = null
        var dummyProgressBar: GifImageView? = null
        var discountSaving: TextView? = null
        var discountImage: ImageView? = null
        var discountSavingLayout: LinearLayout? = null
        var itemLayout: CardView? = null
        var startRatingBar: RatingBarSvg? = null
        var tripReviewRatingBar: TextView? = null
        var review: TextView? = null
        var awayFromText: TextView? = null
        var rightarrwimg: ImageView? = null
        var amenityRecyclerview: RecyclerView? = null
        var starRatingText: TextView? = null
        var starRatingLayout: LinearLayout? = null

        private var preferencesManager: PreferencesManager? = null
        var srpPricePerNightTextView: TextView? = null
        var hotelsSrpAmenitiesLayout: LinearLayout? = null
        var hotelSrpCancellationPolicy: TextView? = null
        var hotelNameRateLLyt: LinearLayout? = null
        var hotelPayLater: TextView? = null
        var hotelSrpCouponCode: TextView? = null
        val row: View?

        constructor(row: View?) {
            this.row = row
            hotelNameText = row?.findViewById(R.id.hotelNameTxt)
            hotelAddress = row?.findViewById(R.id.hotel_address_txt)
            hotelImage = row?.findViewById(R.id.home_offer_carouselImageView)
            hotelFinalPrice = row?.findViewById(R.id.finalprice_textview)
            hotelPrice = row?.findViewById(R.id.hotel_prices)
            dummyProgressBar = row?.findViewById(R.id.brb_progressbar)
            discountSaving = row?.findViewById(R.id.discount_saving)
            discountImage = row?.findViewById(R.id.discount_saving_imag)
            discountSavingLayout = row?.findViewById(R.id.discount_saving_imag_lay)
            itemLayout = row?.findViewById(R.id.item_layout)
            startRatingBar = row?.findViewById(R.id.star_ratingbar)
            tripReviewRatingBar = row?.findViewById(R.id.tripadvratingbar)
            review = row?.findViewById(R.id.reviews)
            awayFromText = row?.findViewById(R.id.awayfrom_txt)
            rightarrwimg = row?.findViewById(R.id.rightarrwimg)
            amenityRecyclerview = row?.findViewById(R.id.amenityRecyclerview)
            starRatingText = row?.findViewById(R.id.star_rating_text)
            starRatingLayout = row?.findViewById(R.id.rating_layout)
            preferencesManager = PreferencesManager.instance(Application.context)
            srpPricePerNightTextView = row?.findViewById(R.id.srp_pricepernight_textview)
            hotelsSrpAmenitiesLayout = row?.findViewById(R.id.hotelsSrpAmenitiesLayout)
            hotelSrpCancellationPolicy = row?.findViewById(R.id.hotelSRPcancellationpolicy)
            hotelNameRateLLyt = row?.findViewById(R.id.hotelNameRateLLyt1)
            hotelPayLater = row?.findViewById(R.id.hotelpay_later)
            hotelSrpCouponCode = row?.findViewById(R.id.hotelSrpCouponCode)
        }
    }

    /**
     * Filter's standard split applies: performFiltering runs on a worker thread and publishResults
     * on the main thread. While the scan reads mOriginalitems, the UI keeps showing the old
     * filteredItems.
     */
    inner class ItemFilter : Filter() {

        override fun performFiltering(constraint: CharSequence): FilterResults {
            // The query is lowercased with Locale.ENGLISH once here, and filterHotelsList
            // lowercases it again when comparing.
            val filterString = constraint.toString().lowercase(Locale.ENGLISH)
            val results = FilterResults()

            // Captures the current list reference and its size at the start, so filterHotelsList
            // walks exactly count entries of that list.
            val list = mOriginalitems
            val count = list.size

            if (constraint != null) {
                val filteredList = filterHotelsList(list, filterString, count)
                results.values = filteredList
                results.count = filteredList.size
            }

            return results
        }

        /**
         * Replaces only filteredItems; mOriginalitems keeps the full list for the next search. The
         * count callback and the no-results layout follow the new size, so zero matches shows the
         * no-results layout.
         */
        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            if (results.values != null && results.values != "null") {
                filteredItems = results.values as ArrayList<Hotel>

                updateHotelsCount.setHotlesCount(filteredItems.size)
                if (filteredItems.size > 0) {
                    filterNoResultsCallback.noResultsLayoutDisplaying(false)
                } else {

                    filterNoResultsCallback.noResultsLayoutDisplaying(true)
                }
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Keeps hotels that match a free-text query, adding them in list order. Queries made only of
     * letters, apostrophes and spaces (1 to 100 characters) are treated as words: "hotels near X"
     * or "surrounding X" matches X against names, followed by a plain name match, then "hotels
     * with X" against amenity names, then property type, then any amenity name. Other queries try
     * a name match first, then the numeric price and rating rules. Queries with digits, such as
     * "under 100", fail the word pattern.
     */
    private fun filterHotelsList(
        mItems: ArrayList<Hotel>,
        filterString: String,
        mcount: Int
    ): ArrayList<Hotel> {
        val filterItemsList = ArrayList<Hotel>()
        var isAmenityContain = false
        // Any exception thrown while scanning, such as a hotel with a null name or rating, or a
        // numeric query with no number in it, skips only that hotel, and the loop goes on with
        // the next one.
        try {
            val mealTypes: ArrayList<MealType> = ArrayList()

            for (i in 0..mcount - 1) {
                try {
                val hotel = mItems[i]
                isAmenityContain = false
                val hotelName = hotel.hotelName
                val hotelName_AR = hotel.hotelName_Ar
                val hotelArea = hotel.area
                val propertyType = hotel.propertyType
                // This keeps only the first run of digits in the rating text, so "4.5" gives 4. A
                // null rating throws, and so does a rating with no digits, which skips that hotel
                // through the catch below.
                val hotelRating = Scanner(hotel.rating!!).useDelimiter("[^0-9]+").nextInt()
                val hotelPrice = hotel.price
                /***** for amenities******/
                val amenities = hotel.amenities
                // Pre-check used only as the last fallback for word queries. Any amenity whose
                // English or Arabic name, with hyphens removed, contains the whole query sets
                // isAmenityContain. A null English amenity name throws, which skips the hotel.
                if (amenities != null && amenities.size > 0) {
                    for (amenity in amenities) {
                        var amenityName: String = amenity.name!!
                        var amenityName_AR: String = amenity.nameAr ?: ""
                        amenityName = amenityName.replace("-", "")
                        amenityName_AR = amenityName_AR.replace("-", "")
                        if ((amenityName.lowercase(Locale.ENGLISH).contains(
                                filterString.lowercase(
                                    Locale.ENGLISH
                                ),true
                            ))||amenityName_AR.contains(
                                filterString.lowercase(
                                    Locale.ENGLISH
                                ),true)
                        ) {
                            isAmenityContain = true
                            break
                        }
                    }
                }

                var pattern = "^[a-zA-Z'\\s]{1,100}$"
                // Example: "hotels near mall" keeps hotels whose English or Arabic name contains
                // "mall". The phrases are tested in the order hotels near, surrounding hotels,
                // surrounding, and the text after the first phrase found becomes the search term.
                if (Pattern.matches(pattern, filterString)) {
                    if (filterString.contains("hotels near") ||
                                filterString.contains("surrounding") ||
                                filterString.contains("surrounding hotels")
                                ) {
                        val nearFilterString =
                            if (filterString.contains("hotels near")) filterString.split(
                                "hotels near"
                            )[1].trim()
                            else if (filterString.contains("surrounding hotels")) filterString.split(
                                "surrounding hotels"
                            )[1].trim()
                            else if (filterString.contains("surrounding")) filterString.split(
                                "surrounding"
                            )[1].trim()
                            else filterString
                        if (hotelName!!.lowercase(Locale.ENGLISH)
                                .contains(nearFilterString.lowercase(Locale.ENGLISH), true) || hotelName_AR!!.contains(
                                nearFilterString.lowercase(Locale.ENGLISH), true)
                        ) {
                            filterItemsList.add(hotel)
                        }
                    }
                    else if (hotelName!!.lowercase(Locale.ENGLISH)
                            .contains(filterString.lowercase(Locale.ENGLISH),true)||hotelName_AR!!.contains(
                            filterString.lowercase(Locale.ENGLISH),true)
                    ) {

                        filterItemsList.add(hotel)

                    }
                    else if (filterString.contains("hotels with") || filterString.contains("hotels")) {
                        // The text after "hotels with", or else after "hotels", is matched against
                        // amenity names with hyphens removed; "hotels with pool" keeps hotels with
                        // any amenity containing "pool". The first matching amenity adds the hotel
                        // once. A null amenities list or amenity name throws and skips the hotel.
                        for (i in 0..hotel.amenities!!.size - 1) {
                            var aName: String? = ""
                            aName = hotel.amenities!![i].name!!.replace("-", "")
                            if (aName!!.lowercase(Locale.ENGLISH).contains(
                                    (if (filterString.contains("hotels with")) filterString.split(
                                        "hotels with"
                                    )[1].trim() else if (filterString.contains("hotels")) filterString.split(
                                        "hotels"
                                    )[1].trim() else filterString).lowercase(Locale.ENGLISH),true
                                )
                            ) {
                                filterItemsList.add(hotel)
                                break
                            }
                        }
                    }
                    else if (filterString.contains("hotels with") || filterString.contains("hotels")) {
                        for (i in 0..mealTypes.size - 1) {
                            val item = mealTypes[i]
                            val fString =
                                if (filterString.contains("hotels with")) filterString.split(
                                    "hotels with"
                                )[1].trim()
                                else filterString
                            if (item.mealName!!.lowercase(Locale.ENGLISH)
                                    .contains(fString.lowercase(Locale.ENGLISH),true)
                            ) {
                                filterItemsList.add(hotel)
                            }
                        }
                    } else if (propertyType != null && (propertyType.lowercase(Locale.ENGLISH).contains(filterString,true))) {
                        // The property type match compares the raw query, so "villa" keeps hotels
                        // whose propertyType contains villa in any case.
                        filterItemsList.add(hotel)
                    } else if (isAmenityContain) {
                        filterItemsList.add(hotel)
                    }


                } else if (hotelName!!.lowercase(Locale.ENGLISH)
                        .contains(filterString.lowercase(Locale.ENGLISH),true)||hotelName_AR!!.contains(
                        filterString.lowercase(Locale.ENGLISH),true)
                ) {

                        // Queries with digits or other symbols still match hotel names before any
                        // numeric rule is tried.
                        filterItemsList.add(hotel)

                }

                else {
                    // numbers in the search text are read with this scanner for price and rating filters
                    val scanner = Scanner(filterString).useDelimiter("[^0-9]+")
                    val isPriceContained = "$hotelPrice".contains(scanner.toString())
                    val isRatingFilter = filterString.contains("rating")

                    // Price rules are skipped whenever the query contains "rating", so a query
                    // such as "rating under 4" goes on to the rating rules below.
                    if ((filterString.contains("under")
                                || filterString.contains("below") || isPriceContained)
                        && !isRatingFilter
                    ) {
                        // Example: "under 100" keeps hotels priced at 100 or less. A query with no
                        // number throws here and skips the hotel.
                        var nextInt = scanner.nextInt()
                        if (hotelPrice != null && hotelPrice <= nextInt) {
                            filterItemsList.add(hotel)
                        }
                    } else if ((filterString.contains("above")
                                || filterString.contains("greater than") || isPriceContained)
                        && !isRatingFilter
                    ) {
                        // Example: when this branch is reached, "above 500" keeps hotels priced at
                        // 500 or more.
                        var nextInt = scanner.nextInt()
                        if (hotelPrice != null && hotelPrice >= nextInt) {
                            filterItemsList.add(hotel)
                        }
                    } else if ((filterString.contains("between")
                                || filterString.contains("range") || isPriceContained)
                        && !isRatingFilter
                    ) {
                        // Every number in the query is read, and the first and last bound the
                        // range inclusively, so "between 100 and 300" keeps prices from 100 to
                        // 300. The loop always reads at least one number, so a query without any
                        // number throws and skips the hotel.
                        var numbers = ArrayList<Int>()
                        do {
                            numbers.add(scanner.nextInt())
                        } while (scanner.hasNext())

                        if (numbers.size > 0) {
                            var x1 = numbers[0]
                            var x2 = numbers[numbers.size - 1]
                            if (hotelPrice != null && hotelPrice >= x1 &&
                                hotelPrice <= x2
                            ) {
                                filterItemsList.add(hotel)
                            }
                        }
                    } else if (!(filterString.contains("under") || filterString.contains("below"))
                        || !isRatingFilter || !filterString.contains("betweenprice")
                    ) {
                        // Example: "rating above 4" keeps hotels whose whole-number rating, read
                        // as above, is 4 or more. A rating of "3.9" reads as 3 and is dropped.
                        if (filterString.lowercase(Locale.ENGLISH).contains("above") && filterString.contains("rating")) {
                            var nextInt = scanner.nextInt()
                            if (hotelRating >= nextInt) {
                                filterItemsList.add(hotel)
                            }
                        } else if ("$hotelRating".equals(filterString.trim(), true) ||
                            filterString.trim().lowercase(Locale.ENGLISH).contains("star") ||
                            filterString.trim().lowercase(Locale.ENGLISH).contains("hotel")
                        ) {
                            // For queries mentioning star or hotel, the first number in the query
                            // must equal the rating's whole-number part: "4 star" keeps ratings of
                            // 4 and 4.5 but not 5.
                            if (hotelRating == scanner.nextInt()) {
                                filterItemsList.add(hotel)
                            }
                        } else if (hotelPrice!!.toString().contains(filterString)) {
                            // As the last rule, the price text must contain the query, so "150"
                            // keeps a price printed as 150.0 or 1150.0.
                            filterItemsList.add(hotel)
                        }
                    } else {
                        var nextInt = scanner.nextInt()
                        if (hotelPrice != null && hotelPrice.equals(nextInt)) {
                            filterItemsList.add(hotel)
                        }
                    }

                }
                } catch (ex: Exception) {
                    ex.message
                }
            }
        } catch (ex: Exception) {
            ex.message
        }
        return filterItemsList

    }

    /**
     * Called when new results or prices arrive. Both list fields become the same new list, so any
     * active filter is dropped until the next search. The price request, the price-loaded gate and
     * the has-results flag are replaced together before the list is redrawn.
     */
    fun refreshingSRPResults(
        result: ArrayList<Hotel>,
        priceJsonObject: JSONObject?,
        pricesListLoaded: Boolean,
        hasResults: Boolean
    ) {
        this.isPriceLoaded = pricesListLoaded
        val hotelsList: ArrayList<Hotel> = result
        mOriginalitems = hotelsList
        filteredItems = hotelsList
        hotelPriceJsonObject = priceJsonObject
        isRefreshingCalled = true
        mHasResults = hasResults
        updateHotelsCount.setHotlesCount(hotelsList.size)
        notifyDataSetChanged()
    }

    /**
     * Stores text that is later parsed as numbers, in hotelA2CEvent and in the amenities-more tap,
     * so callers must pass numeric text.
     */
    fun settingFireBaseAttrValues(responseTime: String, baseFare: String) {
        srpResponseTime = responseTime
        lowestBaseFare = baseFare
    }

    /**
     * Add-to-cart event, sent after the details screen has been opened. lowestBaseFare is parsed
     * with toFloat and srpResponseTime with toInt, so non-numeric text or a decimal response time
     * throws here, after navigation has already happened. The event is skipped when context or
     * preferences are null.
     */
    private fun hotelA2CEvent(hotel: Hotel) {
        if (context != null && mPreferencesManager != null) {
            val bundle = Bundle()
            addCommonDataForFireStoreEvents(bundle, hotel)
            bundle.putFloat(FirebaseConstants.LOWEST_SRP_PRICE, lowestBaseFare.toFloat())
            bundle.putInt(FirebaseConstants.RES_TIME, srpResponseTime.toInt())
            bundle.putFloat(FirebaseConstants.HOTEL_SRP_COUPON_VALUE, calSrpCouponDisc(hotel).toFloat())
            bundle.putString(FirebaseConstants.HOTEL_SRP_COUPON, hotel.couponCode)
            bundle.putDouble(FirebaseConstants.SRP_PRICE, hotel.price?:0.0)
            CommonFirebaseEventTracker.hotelA2C(
                context!!,
                bundle,
                mPreferencesManager!!
            )
        }
    }

    /**
     * Event for opening a hotel from its image. To the shared fields it adds the destination, the
     * destination type and the stored hotel identifier, with missing names sent as empty text.
     */
    private fun hotelProfilePicEvent(hotel: Hotel) {
        if (context!= null && mPreferencesManager!= null) {
            val bundle = Bundle()
            bundle.putString(
                FirebaseConstants.DESTINATION,
                destinationName ?: ""
            )
            bundle.putString(
                FirebaseConstants.DESTINATION_TYPE,
                sourceType ?: ""
            )

            bundle.putString(
                FirebaseConstants.HOTEL_IDENTIFIER,
                mPreferencesManager?.hotelIdentifier
            )
            addCommonDataForFireStoreEvents(
                bundle,
                hotel
            )
            CommonFirebaseEventTracker.hotelProfilePic(
                context!!,
                bundle,
                mPreferencesManager!!
            )
        }
    }

    /**
     * Fills the fields shared by both Firebase events. Stored dates are converted from the long
     * EEE MMM dd HH:mm:ss Z yyyy form to yyyy-MM-dd; when a stored date is empty, conversion is
     * skipped and an empty value is sent. Guests are adults plus children, so 2 adults and 1 child
     * give 3. The country comes from the Application object, so applicationContext must be that
     * Application class or the cast throws. The email is the profile mail only when the user is
     * logged in.
     */
    private fun addCommonDataForFireStoreEvents(
        bundle: Bundle,
        hotel: Hotel
    ) {
        if(mPreferencesManager!= null){
            var requiredHotelCheckInMonth = ""
            var requiredHotelCheckOutMonth = ""
            if (mPreferencesManager!!.hotelCheckInDate.isNotEmpty()) {
                requiredHotelCheckInMonth =
                    HotelConstants.getRequiredTimeFormat(
                        mPreferencesManager!!.hotelCheckInDate,
                        "EEE MMM dd HH:mm:ss Z yyyy",
                        "yyyy-MM-dd"
                    )
            }
            if (mPreferencesManager!!.hotelCheckOutDate.isNotEmpty()) {
                requiredHotelCheckOutMonth =
                    HotelConstants.getRequiredTimeFormat(
                        mPreferencesManager!!.hotelCheckOutDate,
                        "EEE MMM dd HH:mm:ss Z yyyy",
                        "yyyy-MM-dd"
                    )
            }
            bundle.putString(
                FirebaseConstants.CHECK_IN_DATE,
                requiredHotelCheckInMonth
            )
            bundle.putString(
                FirebaseConstants.CHECK_OUT_DATE,
                requiredHotelCheckOutMonth
            )
            bundle.putInt(
                FirebaseConstants.NO_OF_ROOMS,
                mPreferencesManager!!.hotelRoomCount
            )
            bundle.putInt(
                FirebaseConstants.NUMBERS_OF_GUESTS,
                (mPreferencesManager!!.hotelAdultCount +
                        mPreferencesManager!!.hotelChildCount)
            )
            bundle.putInt(
                FirebaseConstants.NO_OF_CHILDREN,
                mPreferencesManager!!.hotelChildCount
            )
            bundle.putString(
                FirebaseConstants.HOTEL_NAME,
                hotel.hotelName
            )
            bundle.putString(
                FirebaseConstants.HOTEL_CODE,
                hotel.hotelCode
            )
            bundle.putString(
                FirebaseConstants.HOTEL_CITY,
                hotel.cityName
            )
            bundle.putString(
                FirebaseConstants.HOTEL_COUNTRY,
                (context?.applicationContext as Application).hotelSearchModel.country
            )
            bundle.putString(
                FirebaseConstants.EMAIL_ID,
                if (mPreferencesManager!!.userLoginStatus)
                    mPreferencesManager!!.profileUserMail
                else "Guest".lowercase(Locale.ROOT)
            )
        }
    }
}
