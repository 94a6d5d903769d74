/*
 * Collects listener interfaces that hand results back to whoever registered them, nested in a
 * class that holds no state or code of its own. The Http-named listeners each pair a success
 * method with an error method taking org.json values, so every implementer must provide both. The
 * rest carry user selections, such as seat prices, rooms, rates, hotels, articles and sort
 * choices, or bare refresh signals. None is declared as a fun interface, so Kotlin implementers
 * need object expressions or classes rather than lambdas.
 */
package com.app.rehlat.hotels.callbacks

import com.app.rehlat.common.dto.RecentSearchModel
import com.app.rehlat.freshdesk.model.Article
import com.app.rehlat.freshdesk.model.Category
import com.app.rehlat.hotels.home.dto.Room
import com.app.rehlat.hotels.home.dto.SearchModel
import com.app.rehlat.hotels.hotelDetails.model.PopularAmenity
import com.app.rehlat.hotels.hotelDetails.model.Rate
import com.app.rehlat.hotels.hotelDetails.model.RoomsList
import com.app.rehlat.hotels.hotelSRP.dto.Hotel

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Nested interfaces are implicitly static, so implementing them never needs a CallBackUtils
 * instance; they are referenced as CallBackUtils.Name.
 */
class CallBackUtils {
    interface FlightPriceUpdate {
         /**
          * Price, basePrice and markUp arrive as separate values alongside markUpId, so an
          * implementer gets each one directly rather than deriving it.
          */
         fun getSelectedPriceSeat(
            price: Double,
            position: Int,
            isPriceSelected: Boolean,
            currency: String,
            selectedSeat: String,
            basePrice: Double,
            markUp: Double,
            markUpId: Int,
            seatsSelectCount: Int
        )
    }
    interface FlightSeatSelectinContinue{
        /**
         * seatSegJson is nullable while pnrJson is not, so implementers must handle a continue
         * with no seat segment.
         */
        fun onContinueClick(
            seatSegJson: JSONObject?,
            pnrJson: JSONObject
        )
    }
    interface HotelsBedsRoomSelectedCallback {
        fun HotelsBedsRoomSelectedCallback(rate : Rate)
    }
    interface HotelsChangeDateCallback {
        fun changeDate()
    }
    interface HotelSelectingCallBack {
        @Throws(JSONException::class)
        fun getSelectedHotels(
            result: java.util.ArrayList<Hotel>,
            selectedMinValue: Int,
            selectedMaxValue: Int,
            initalSelectedString: String,
            selectedFilterList: HashMap<String, java.util.ArrayList<String>>,
            amenityList: java.util.ArrayList<PopularAmenity>
        )
    }

    interface RoomsSelectingCallBack {
        fun getSelectedRooms(
            roomsList: java.util.ArrayList<Room>,
            adultsCount: Int,
            childCount: Int
        )
        /**
         * Both room methods are abstract, so every implementer must supply this dated variant even
         * if it only uses getSelectedRooms.
         */
        fun getSelectedRoomsWithDates(
            roomsList: java.util.ArrayList<Room>,
            adultsCount: Int,
            childCount: Int,
            hotelCheckInDate: String,
            hotelCheckOutDate: String
        )
    }
 interface RoomSelectingCountCallback {
        /**
         * The two roomCount overloads are chosen at compile time by argument type; passing an
         * ArrayList<Rate> selects the list version, a single Rate this one.
         */
        fun roomCount(rate: Rate)
        fun roomCount(rateList: List<Rate>)
    }
    interface UpdateHotelsCount {
        fun setHotlesCount(count: Int)
    }

    // Callbacks
    interface HttpSearchHotelsCallBackListener {
        @Throws(JSONException::class)
        fun setSuccessResponse(jsonObject: JSONObject)
        @Throws(JSONException::class)
        fun setErrorJson(jsonObject: JSONObject)
    }
    interface HttpSearchHotelPricesCallBackListener {
        @Throws(JSONException::class)
        fun setHotelPricesSuccessResponse(jsonObject: JSONObject)
        @Throws(JSONException::class)
        fun setHotelPricesErrorJson(jsonObject: JSONObject)
    }
    interface HttpSearchHotelAirportBasedCallBackListener {
        @Throws(JSONException::class)
        fun setHotelAirportBasedSuccessResponse(jsonObject: JSONObject)
        @Throws(JSONException::class)
        fun setHotelAirportBasedErrorJson(jsonObject: JSONObject)
    }
    interface ViewPagerCallBack {
        fun viewPagerCallback(postion: Int)
    }
    interface NavigateToHotelDetailsCallBack {
        fun navigateToHotelDetails(searechedHotel: SearchModel)
    }
    interface HotelSelectCallBack {
        fun getSelectedHotel(searechedHotel: SearchModel)
    }
    interface HotelRecentSearch {
        fun getHotelRecentSearch(searechedHotelsList: MutableList<SearchModel>)
    }

    interface HotelProfileCallBackListener {
        /**
         * Unlike RoomsSelectingCallBack, which passes Int counts, this passes counts and dates as
         * Strings, so implementers parse them themselves.
         */
        fun callHotelsProfileApiCall(
            checkInDate: String,
            checkOutDate: String,
            selectedRoomCount: String,
            selectedAdultCount: String,
            selectedChildCount: String
        )
    }

    interface RefreshAdapterCallbackListener {
        fun setNotifyDataChanged()
    }

    interface RefreshViewpagerAdapterCallbackListener {
        /**
         * Shares its name with RefreshAdapterCallbackListener.setNotifyDataChanged; a class
         * implementing both gets two overloads, told apart by these two list arguments.
         */
        fun setNotifyDataChanged(mRoomsList: ArrayList<RoomsList>, selectedRateList: ArrayList<Rate>)
    }

    interface SetRoomCountCallbackListener {
        fun setRoomCountText()
    }

    interface SelectRoomStringCallbackListener {
        fun selectRoomRate(rate: Rate, rateList: ArrayList<Rate>)
    }

    interface CancellationPolicyListRefresCallbackListener {
        fun cancellationPolicyListRefre()
    }

    interface RoomAgeUpdate {
        fun getSelectedChildAge(
            age: Int,
            position: Int,
            isAgeSelected: Boolean
        )
    }

    /**
     * Only the error method declares JSONException here; the success method does not.
     */
    interface HttpHotelsCheckRatesCallBackListener {
        fun setCheckRatesSuccessResponse(jsonObject: JSONObject)
        @Throws(JSONException::class)
        fun setCheckRatesErrorJson(jsonObject: JSONObject)
    }

    /**
     * The success method declares JSONException but the error method does not, so a Java
     * implementation of setErrorJson cannot throw it as a checked exception.
     */
    interface HttpSaveBookingCallBackListener {
        @Throws(JSONException::class)
        fun setSuccessResponse(jsonObject: JSONObject)
        fun setErrorJson(jsonObject: JSONObject)
    }

    interface HttpApplyCouponCodeCallBackListener {
        @Throws(JSONException::class)
        fun setApplyCouponCodeSuccessResponse(jsonObject: JSONObject)
        fun setApplyCouponCodeErrorJson(jsonObject: JSONObject)
    }

    interface HttpApplyWalletPointsCallBackListener {
        @Throws(JSONException::class)
        fun setApplyWalletPointsSuccessResponse(jsonObject: JSONObject)
        fun setApplyWalletPointsErrorJson(jsonObject: JSONObject)
    }

    interface HttpRoomerFlexCallBackListener {
        @Throws(JSONException::class)
        fun setRoomerFlexSuccessResponse(jsonObject: JSONObject)
        fun setRoomerFlexErrorJson(jsonObject: JSONObject)
    }

    interface HttpPaymentGatewayCallBackListener {
        /**
         * Success delivers a JSONArray while failure delivers a JSONObject, so the two paths parse
         * different shapes.
         */
        fun setPaymentGatewaySuccessResponse(jsonArray: JSONArray)
        fun setPaymentGatewayErrorJson(jsonObject: JSONObject)
    }

    /**
     * setSuccessResponse and setErrorJson with JSONObject recur across several of these listeners;
     * a class implementing more than one gets a single override that serves them all.
     */
    interface HttpPaymentConfirmCallBack {
        fun setSuccessResponse(jsonObject: JSONObject)
        fun setErrorJson(jsonObject: JSONObject)
    }

    interface HttpHotelCancellationCallBack {
        fun setSuccessResponse(jsonObject: JSONObject)
        fun setErrorJson(jsonObject: JSONObject)
    }

    interface HttpCurrencyConversionCallBack {
        fun setSuccessResponse(jsonObject: JSONObject)
        fun setErrorJson(jsonObject: JSONObject)
    }

    interface HttpSupportCatagoryCallBackListener {
        /**
         * Takes a JSONArray, so in a class that also implements a JSONObject-based
         * setSuccessResponse it is a separate overload, not a shared override.
         */
        fun setSuccessResponse(jsonArray: JSONArray)
        fun setErrorJson(jsonObject: JSONObject)
    }

    interface HttpArticleCallBackListener {
        fun setSuccessResponse(jsonArray: JSONArray)
        fun setErrorJson(jsonObject: JSONObject)
    }

    interface HttpArticleViewCallBackListener {
        @Throws(JSONException::class)
        fun setSuccessResponse(jsonObject: JSONObject)
        fun setErrorJson(jsonObject: JSONObject)
    }

    interface HttpTicketingCallBackListener {
        fun setSuccessResponse(jsonObject: JSONObject)
        fun setErrorJson(jsonObject: JSONObject)
    }

    interface HttpFollowupCallBackListener {
        fun setSuccessResponse(jsonObject: JSONObject)
        fun setErrorJson(jsonObject: JSONObject)
    }

    interface CategorySelectinCallback {
        fun getCategory(category: Category)
    }

    interface ArticleSelectingCallback {
        fun getArticle(article: Article)
    }

    interface SelectedSolution {
        fun getSelectedSolution(category: Article)
    }

    interface MoreHelpCallBack {
        fun moreHelpCalling(followup: Boolean)
    }

    interface YesThatHelpCallBack {
        fun yesThatHelp()
    }

    interface HotelRoomSelectTap {
        fun onRoomSelectTap()
    }

    interface TripPlannerRecentSearch {
        fun getTripPlannerRecentSearch(searechedTripsList: MutableList<RecentSearchModel>)
    }

    interface NearByHotelsCallbackListener {
        fun showingHotelsView()
    }

    interface SortingCallback {
        /**
         * Both methods accept a nullable name, so implementers must handle null alongside the
         * position or id.
         */
        fun setOnItemClick(position: Int,name:String?)
        fun setSortByClickId(id: Int,name:String?)
    }

    interface ShowingCancellationCallback {
        fun showingCancellationPolicyDialog(policyList: List<String>)
    }

    interface HttpHotelGetKaramPointsCallBack {
        fun setSuccessResponse(jsonObject: JSONObject)
        fun setErrorJson(jsonObject: JSONObject)
    }

    interface HttpHotelConfirmCancellationMailCallBack {
        fun setSuccessResponse(jsonObject: JSONObject)
        fun setErrorJson(jsonObject: JSONObject)
    }

    interface RefreshingListCallback {
        fun refreshListView(pos : Int)
    }
    interface VirtualTheamSelectionCallBack {
        fun virtualTheme(theme : String , position : Int)
    }

    interface NavigateToBookingSummaryCallback {
        /**
         * The ArrayList is passed by reference, so any change the implementer makes to it is seen
         * by the caller's list.
         */
        fun navigateToBookingPage(roomsRates: ArrayList<Rate>)
    }
}
