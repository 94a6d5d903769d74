package com.app.rehlat.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.app.rehlat.R;
import com.app.rehlat.clubkaram.ui.ClubKaramHomeActivity;
import com.app.rehlat.home.ui.HomeActivity;
import com.app.rehlat.hotels.callbacks.CallBackUtils;
import com.app.rehlat.hotels.home.dto.Age;
import com.app.rehlat.hotels.home.dto.Room;
import com.app.rehlat.hotels.home.dto.SearchModel;
import com.app.rehlat.hotels.hotelBookingSummary.ui.HotelBookingSummaryActivity;
import com.app.rehlat.hotels.hotelDetails.HotelDetailsActivity;
import com.app.rehlat.hotels.hotelDetails.model.DeepLinkRoomsList;
import com.app.rehlat.hotels.hotelDetails.model.DeeplinkHotelCheckRates;
import com.app.rehlat.hotels.hotelDetails.model.DeeplinkRate;
import com.app.rehlat.hotels.hotelDetails.model.HotelCheckRates;
import com.app.rehlat.hotels.hotelDetails.model.Rate;
import com.app.rehlat.hotels.hotelDetails.model.RoomsList;
import com.app.rehlat.hotels.hotelSRP.dto.DeepLinkHotel;
import com.app.rehlat.hotels.hotelSRP.dto.Hotel;
import com.app.rehlat.hotels.hotelSRP.ui.SearchResultsActivity;
import com.app.rehlat.hotels.utils.ParseHotelsResultsUtils;
import com.app.rehlat.networklayer.RetrofitApi;
import com.app.rehlat.utils.CrossFadeUtils;
import com.app.rehlat.utils.NetworkUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class NotificationUtils {


    private static Activity activity;
    private static PreferencesManager preferencesManager;

    /**
     * Requests the earn-deal details for the given id. The response is handled asynchronously by
     * the callback below.
     */
    private static void callingRewardEarnByidApi(final Context context, final Activity mActivity, JsonObject dealsId, final PreferencesManager mPreferencemanager) {
        // The timeout comes from a string resource. A non-numeric value throws
        // NumberFormatException here, before the try below.
        long timeOutInSec = Long.parseLong(context.getString(R.string.services_api_time_out_in_secs));
        //Api Client.
        String tempVersionUrl = ConfigUtils.getVersionNumber(context);
        // Dates in responses are parsed in this pattern, e.g. 2020-01-31T10:15:00+0300.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();
        String urlType = APIUtils.getRetrofitUrlVersionAppend(context, tempVersionUrl);
        Retrofit retrofit = new NetworkUtils().retrofitClient(timeOutInSec, urlType, gson);
        RetrofitApi retrofitApi = retrofit.create(RetrofitApi.class);
        Call<JsonObject> call1;
        // Only failures while creating or enqueuing the call are caught here. Network and HTTP
        // failures reach the callback.
        try {
            call1 = retrofitApi.getEarnDealsById(dealsId);

            call1.enqueue(getRetrofitRewardsEarnDealsByIdCallback(mActivity, mPreferencemanager));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Every path that reaches navigation opens ClubKaramHomeActivity. A response with a null body,
     * such as an HTTP error response in Retrofit, causes no navigation at all.
     */
    private static Callback<JsonObject> getRetrofitRewardsEarnDealsByIdCallback(final Activity mActivity, final PreferencesManager mPreferencemanager) {
        return new Callback<JsonObject>() {
            @Override
            public void onResponse(@NotNull Call<JsonObject> call, @NotNull Response<JsonObject> response) {
                if (response.body() != null) {
                    try {
                        if (response.body() != null) {
                            JsonObject value = (JsonObject) response.body();
                            // The Gson JsonObject is converted to org.json through its string form
                            // so isNull and getString can be used.
                            JSONObject responseObj = new JSONObject(value.toString());

                            // isNull is true for a missing "id" as well as a JSON null one.
                            if (!responseObj.isNull("id") && responseObj.getString("id") != null) {
                                Bundle bundle = new Bundle();
                                bundle.putString("DeeplinkRewardEarnJson", value.toString());
                                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, ClubKaramHomeActivity.class, null, true, true);
                            } else {                           //Error;
                                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, ClubKaramHomeActivity.class, null, true, true);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(@NotNull Call<JsonObject> call, @NotNull Throwable t) {
                // A network or conversion failure still moves the user to ClubKaramHomeActivity.
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, ClubKaramHomeActivity.class, null, true, true);
                t.printStackTrace();
            }
        };
    }

    /**
     * Chooses which recent hotel search to reopen for a hotel deep link. With no recent searches
     * it opens the home screen on the hotel tab instead.
     */
    private static CallBackUtils.HotelRecentSearch getHotelsDeeplinkSrpCallback(final Activity mActivity, PreferencesManager mPreferencemanager, final JSONObject deepLinkJsonObject) {
        return new CallBackUtils.HotelRecentSearch() {
            @Override
            public void getHotelRecentSearch(@NotNull List<SearchModel> searechedHotelsList) {
                // An empty list goes to the else branch, which opens HomeActivity with "selected"
                // set to "hotel".
                if (searechedHotelsList.size() > 0) {
                    SearchModel hotelRecentSearchItem = searechedHotelsList.get(0);

                    // check for the check-in and the check-out date.
                    if (deepLinkJsonObject.has("CheckInDate") && deepLinkJsonObject.has("CheckOutDate")) {
                        for (SearchModel hRSearchItem : searechedHotelsList) {

                            try {
                                // An item whose stored price request is not valid JSON throws
                                // before the comparison and is skipped. The loop moves on to the
                                // next item.
                                JSONObject obj = new JSONObject(hRSearchItem.getHotelSearchPriceReq());
                                // Check-in, check-out and city are compared ignoring case, and the
                                // first recent search matching all three wins. If none matches,
                                // the item taken from index 0 above stays selected. A deep link
                                // without "cityName" throws here on every item, so the index 0
                                // item is used.
                                if (hRSearchItem.getCheckInDate().toLowerCase().equals(deepLinkJsonObject.getString("CheckInDate").toLowerCase()) &&
                                        hRSearchItem.getCheckOutDate().toLowerCase().equals(deepLinkJsonObject.getString("CheckOutDate").toLowerCase()) &&
                                        hRSearchItem.getCityName().toLowerCase().equals(deepLinkJsonObject.getString("cityName").toLowerCase())) {
                                    hotelRecentSearchItem = hRSearchItem;
                                    break;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    // The bundle keys must match those that SearchResultsActivity reads to rebuild
                    // the search and its prices.
                    Bundle bundle = new Bundle();
                    bundle.putString("hotel_json_data", hotelRecentSearchItem.getHotelSearchReq());
                    bundle.putString("hotel_prices_json_data", hotelRecentSearchItem.getHotelSearchPriceReq());
                    bundle.putString("hotel_source_type", hotelRecentSearchItem.getSourceType());
                    bundle.putString("selected_hotel_name", hotelRecentSearchItem.getHotelSelectedTitle());

                    CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, SearchResultsActivity.class, bundle, false, false);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("selected", "hotel");
                    CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, HomeActivity.class, bundle, true, true);
                }
            }
        };
    }

    /**
     * Runs the check-rates conversion in the background. Navigation happens only once it finishes,
     * in onPostExecute.
     */
    public static void navigateToHotelBookingSummary(final PreferencesManager preferencesManager,
                                                     final Activity mActivity,
                                                     final Context mContext) {

        new JsonToHotelCheckRatesObjectAsync(mActivity, preferencesManager).execute();
    }

    /**
     * Converts the deep-link check-rates JSON kept in preferences into a HotelCheckRates off the
     * main thread, then opens the booking summary. The display fields in the bundle are read
     * straight from preferences, not from the converted object.
     */
    public static class JsonToHotelCheckRatesObjectAsync extends AsyncTask<Void, Void, HotelCheckRates> {

        public Activity mActivity;
        public PreferencesManager preferencesManager;

        /**
         * The private constructor means only NotificationUtils can create this task.
         */
        private JsonToHotelCheckRatesObjectAsync(Activity mActivity, PreferencesManager mPreferencemanager) {
            this.mActivity = mActivity;
            this.preferencesManager = mPreferencemanager;
        }

        @Override
        public HotelCheckRates doInBackground(Void... voids) {
            final Gson gson = new Gson();
            // Gson returns null for a null stored string. The first getter inside the try then
            // throws, and an empty HotelCheckRates is returned. A failure partway through returns
            // an object holding only the fields set before it.
            DeeplinkHotelCheckRates deepLinkHotelCheckRates = gson.fromJson(preferencesManager.getDeeplinkHotelCheckRateJsonObject(), DeeplinkHotelCheckRates.class);

            HotelCheckRates checkHotelObject = new HotelCheckRates();
            try {

                checkHotelObject.setCode(deepLinkHotelCheckRates.getCode());
                checkHotelObject.setHotelName(deepLinkHotelCheckRates.getHotelName());
                checkHotelObject.setAddress(deepLinkHotelCheckRates.getAddress());
                checkHotelObject.setLat(deepLinkHotelCheckRates.getLat());
                checkHotelObject.setLon(deepLinkHotelCheckRates.getLon());
                checkHotelObject.setIdentifier(deepLinkHotelCheckRates.getIdentifier());
                checkHotelObject.setImage(deepLinkHotelCheckRates.getImage());
                checkHotelObject.setArea(deepLinkHotelCheckRates.getArea());
                checkHotelObject.setPropertyType(deepLinkHotelCheckRates.getPropertyType());
                checkHotelObject.setTaRating(deepLinkHotelCheckRates.getTaRating());
                checkHotelObject.setCheckIn(deepLinkHotelCheckRates.getCheckIn());
                checkHotelObject.setCheckOut(deepLinkHotelCheckRates.getCheckOut());
                checkHotelObject.setHotelCode(deepLinkHotelCheckRates.getHotelCode());
                checkHotelObject.setCategoryName(deepLinkHotelCheckRates.getCategoryName());
                checkHotelObject.setDestinationCode(deepLinkHotelCheckRates.getDestinationCode());
                checkHotelObject.setDestinationName(deepLinkHotelCheckRates.getDestinationName());
                checkHotelObject.setCategory(deepLinkHotelCheckRates.getCategory());
                checkHotelObject.setStarRating(deepLinkHotelCheckRates.getStarRating());
                checkHotelObject.setSupHotelcode(deepLinkHotelCheckRates.getSupHotelcode());
                checkHotelObject.setHotelBookingId(deepLinkHotelCheckRates.getHotelBookingId());
                checkHotelObject.setSupplier(deepLinkHotelCheckRates.getSupplier());
                checkHotelObject.setSupplierName(deepLinkHotelCheckRates.getSupplierName());
                checkHotelObject.setFinalPrice(deepLinkHotelCheckRates.getFinalPrice());
                checkHotelObject.setHotelRefernces(deepLinkHotelCheckRates.getHotelRefernces());
                checkHotelObject.setHotelDiscountRate(deepLinkHotelCheckRates.getHotelDiscountRate());
                checkHotelObject.setHotelDiscountType(deepLinkHotelCheckRates.getHotelDiscountType());
                checkHotelObject.setHotelCurrency(deepLinkHotelCheckRates.getHotelCurrency());
                checkHotelObject.setCountryName(deepLinkHotelCheckRates.getCountryName());
                checkHotelObject.setProvisionKey(deepLinkHotelCheckRates.getProvisionKey());
                checkHotelObject.setCancelletionPolicy(deepLinkHotelCheckRates.getCancelletionPolicy());
                checkHotelObject.setPromotions(deepLinkHotelCheckRates.getPromotions());
                checkHotelObject.setAmenities(deepLinkHotelCheckRates.getAmenities());
                checkHotelObject.setContents(deepLinkHotelCheckRates.getContents());
                checkHotelObject.setThumbNails(deepLinkHotelCheckRates.getThumbNails());
                // The extra taxes list is passed through with a raw ArrayList cast, not copied
                // element by element.
                checkHotelObject.setExtraTaxesAndPrices((ArrayList) deepLinkHotelCheckRates.getExtraTaxesAndPrices());





                ArrayList<RoomsList> arrayList = new ArrayList<>();
                // Each room is copied together with its rates, so the booking summary gets the
                // full room and rate tree.
                for (DeepLinkRoomsList obj : deepLinkHotelCheckRates.getRoomsList()) {
                    RoomsList roomsList = new RoomsList();
                    roomsList.setCode(obj.getCode());
                    roomsList.setName(obj.getName());
                    roomsList.setHotelImageUrl(obj.getHotelImageUrl());
                    roomsList.setImage(obj.getImage());
                    roomsList.setSupportedCriteria(obj.getSupportedCriteria());
                    roomsList.setSlideDown(obj.isSlideDown());

                    ArrayList<Rate> rates = new ArrayList<>();
                    for (DeeplinkRate rate : obj.getRates()) {
                        // This is fully qualified because it is the ParseHotelsResultsUtils from
                        // the hotelSRP.utils package, not the imported one from hotels.utils with
                        // the same simple name. Each DeeplinkRate becomes a Rate in the same order
                        // it was read.
                        Rate objRate = new com.app.rehlat.hotels.hotelSRP.utils.ParseHotelsResultsUtils().getDeeplinkHotelCheckRates(rate);
                        rates.add(objRate);
                    }

                    roomsList.setRates(rates);
                    arrayList.add(roomsList);
                }

                checkHotelObject.setRoomsList(arrayList);

                checkHotelObject.setMealsType(deepLinkHotelCheckRates.getMealsType());
                checkHotelObject.setTa(deepLinkHotelCheckRates.getTa());
                checkHotelObject.setCheckInTime(deepLinkHotelCheckRates.getCheckInTime());
                checkHotelObject.setCheckOutTime(deepLinkHotelCheckRates.getCheckOutTime());
                checkHotelObject.setCouponCode(deepLinkHotelCheckRates.getCouponCode());
                checkHotelObject.setCouponDesc_EN(deepLinkHotelCheckRates.getCouponDesc_EN());
                checkHotelObject.setCouponDesc_AR(deepLinkHotelCheckRates.getCouponDesc_AR());
                checkHotelObject.setCouponDiscountValue(deepLinkHotelCheckRates.getCouponDiscountValue());
                checkHotelObject.setCouponDiscountType(deepLinkHotelCheckRates.getCouponDiscountType());
                checkHotelObject.setCouponMaxDiscountValue(deepLinkHotelCheckRates.getCouponMaxDiscountValue());
                checkHotelObject.setCouponWalletPointValue(deepLinkHotelCheckRates.getCouponWalletPointValue());
                checkHotelObject.setCouponFailMsg_EN(deepLinkHotelCheckRates.getCouponFailMsg_EN());
                checkHotelObject.setCouponFailMsg_AR(deepLinkHotelCheckRates.getCouponFailMsg_AR());


            } catch (Exception e) {
            }

            return checkHotelObject;
        }

        @Override
        public void onPostExecute(HotelCheckRates checkHotelObject) {
            // onPostExecute runs on the main thread, so navigating from here is allowed.
            super.onPostExecute(checkHotelObject);
            Bundle bundle = new Bundle();
            bundle.putString("hotelname", preferencesManager.getDeeplinkHotelName());
            bundle.putString("hoteladdress", preferencesManager.getDeeplinkHotelAddress());
            bundle.putInt("category", preferencesManager.getDeeplinkHotelRating());
            bundle.putString("hotelcheckin", preferencesManager.getDeeplinkHotelCheckinDate());
            bundle.putString("hotelcheckout", preferencesManager.getDeeplinkHotelCheckoutDate());
            bundle.putString("hotelcheckintime", preferencesManager.getDeeplinkHotelCheckinTime());
            bundle.putString("hotelcheckouttime", preferencesManager.getDeeplinkHotelCheckoutTime());
            bundle.putString("hotelimageurl", preferencesManager.getDeeplinkHotelImageUrl());
            bundle.putDouble("hoteltotalprice", preferencesManager.getDeeplinkHotelPrice());
            bundle.putString("supplierId", preferencesManager.getDeeplinkHotelSupplier());
            bundle.putString("hotelcode", preferencesManager.getDeeplinkHotelCode());

            // putSerializable needs HotelCheckRates to be Serializable. The object is passed even
            // when conversion failed and it is empty.
            bundle.putSerializable("hotelobject", checkHotelObject);
            bundle.putString("hotel_supplier_type", preferencesManager.getDeeplinkHotelSupplierType());
            bundle.putString("aminitylist", preferencesManager.getDeeplinkHotelAmenitiesList());
            CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, HotelBookingSummaryActivity.class, bundle, false, false);
        }
    }

    /**
     * Converts the deep-link hotel JSON kept in preferences into a Hotel in the background, then
     * opens the hotel details screen with it.
     */
    public static class JsonToHotelObjectAsync extends AsyncTask<Void, Void, Hotel> {

        public Activity mActivity;
        public PreferencesManager mPreferencesManager;

        /**
         * The private constructor means only NotificationUtils can create this task.
         */
        private JsonToHotelObjectAsync(Activity mActivity, PreferencesManager mPreferencesManager) {
            this.mActivity = mActivity;
            this.mPreferencesManager = mPreferencesManager;
        }

        @Override
        public Hotel doInBackground(Void... voids) {
            final Gson gson = new Gson();
            DeepLinkHotel deepLinkhotel = gson.fromJson(mPreferencesManager.getDeeplinkHotelJsonObject(), DeepLinkHotel.class);
            Hotel hotel = new Hotel();


            // Without stored JSON an empty Hotel is returned, and onPostExecute still opens the
            // details screen with it.
            if (deepLinkhotel == null)
                return hotel;

            // A null hotel code becomes "" and null review counts become 0, so later readers of
            // these two fields get a value.
            if (deepLinkhotel.getHotelCode() != null)
                hotel.setHotelCode(deepLinkhotel.getHotelCode());
            else
                hotel.setHotelCode("");

            hotel.setHotelName(deepLinkhotel.getHotelName());
            hotel.setHotelName_Ar(deepLinkhotel.getHotelName_AR());
            hotel.setAddress(deepLinkhotel.getAddress());
            hotel.setAddress_Ar(deepLinkhotel.getAddress_AR());
            hotel.setLatitude(deepLinkhotel.getLatitude());
            hotel.setLongitude(deepLinkhotel.getLongitude());
            hotel.setImageUrl(deepLinkhotel.getImageUrl());
            hotel.setArea(deepLinkhotel.getArea());
            hotel.setPropertyType(deepLinkhotel.getPropertyType());
            hotel.setTaRating(deepLinkhotel.getTaRating());
            hotel.setScore(deepLinkhotel.getScore());
            if (deepLinkhotel.getTaReviews() != null)
                hotel.setTaReviews(deepLinkhotel.getTaReviews());
            else
                hotel.setTaReviews(0);
            hotel.setDestinationCode(deepLinkhotel.getDestinationCode());
            // The rating is always "0" for a hotel built from a deep link; it is not taken from
            // the JSON.
            hotel.setRating("0");
            hotel.setStarRating(deepLinkhotel.getStarRating());
            hotel.setStarRatingvalue(deepLinkhotel.getStarRatingvalue());
            hotel.setOldPrice(deepLinkhotel.getOldPrice());
            hotel.setSupHotelcode(deepLinkhotel.getSupHotelcode());
            hotel.setPrice(deepLinkhotel.getPrice());
            hotel.setSupplier(deepLinkhotel.getSupplier());
            hotel.setSupplierId(deepLinkhotel.getSupplierId());
            hotel.setSupplierName(deepLinkhotel.getSupplierName());
            hotel.setHotelRefernces(deepLinkhotel.getHotelRefernces());
            hotel.setHotelDiscountRate(deepLinkhotel.getHotelDiscountRate());
            hotel.setHotelDiscountType(deepLinkhotel.getHotelDiscountType());
            hotel.setHotelCurrency(deepLinkhotel.getHotelCurrency());
            hotel.setCountryName(deepLinkhotel.getCountryName());
            hotel.setCancelletionPolicy(deepLinkhotel.getCancelletionPolicy());
            hotel.setPromotions(deepLinkhotel.getPromotions());
            hotel.setAmenities(deepLinkhotel.getAmenities());
            hotel.setTopAmenities(deepLinkhotel.getTopAmenities());
            hotel.setContents(deepLinkhotel.getContents());
            hotel.setContents_AR(deepLinkhotel.getContents_AR());
            hotel.setThumbNails(deepLinkhotel.getThumbNails());

            ArrayList<RoomsList> arrayList = new ArrayList<>();
            // Only room fields are copied here; unlike the check-rates path, no rates are attached
            // to these rooms.
            for (DeepLinkRoomsList obj : deepLinkhotel.getRoomsList()) {
                RoomsList roomsList = new RoomsList();
                roomsList.setCode(obj.getCode());
                roomsList.setName(obj.getName());
                roomsList.setHotelImageUrl(obj.getHotelImageUrl());
                roomsList.setImage(obj.getImage());
                roomsList.setSupportedCriteria(obj.getSupportedCriteria());
                roomsList.setSlideDown(obj.isSlideDown());
                arrayList.add(roomsList);
            }

            hotel.setRoomsList(arrayList);

            hotel.setMealsType(deepLinkhotel.getMealsType());
            hotel.setTa(deepLinkhotel.getTa());
            hotel.setCheckInTime(deepLinkhotel.getCheckInTime());
            hotel.setCheckOutTime(deepLinkhotel.getCheckOutTime());
            hotel.setFreecancellation(deepLinkhotel.isFreecancellation());
            hotel.set_paylater(deepLinkhotel.is_paylater());

            hotel.setIdentifier(deepLinkhotel.getIdentifier());
            hotel.setDomainName(deepLinkhotel.getDomainName());
            hotel.setRatingImageUrl(deepLinkhotel.getRatingImageUrl());
            hotel.setReviewsUrl(deepLinkhotel.getReviewsUrl());
            hotel.setNumOfReviews(deepLinkhotel.getNumOfReviews());
            hotel.setPopularity(deepLinkhotel.getPopularity());
            return hotel;
        }

        @Override
        public void onPostExecute(Hotel hotel) {
            // onPostExecute runs on the main thread, so navigating from here is allowed.
            super.onPostExecute(hotel);
            Bundle bundle = new Bundle();
            bundle.putSerializable("hotelobject", hotel);
            bundle.putString("aminitylist", mPreferencesManager.getDeeplinkHotelAmenitiesList());
            bundle.putString("hotelprofilereq", mPreferencesManager.getDeeplinkHotelPriceJsonObject());
            // A null price is sent as "0.0" so the details screen always receives a parseable base
            // price string.
            if (hotel.getPrice() != null)
                bundle.putString("srpbaseprice", hotel.getPrice().toString());
            else
                bundle.putString("srpbaseprice", "0.0");
            // No search-results timing exists for a deep link, so an empty string is sent.
            bundle.putString("srpresponsetime", "");
            bundle.putString("identifier", hotel.getIdentifier());
            CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity,HotelDetailsActivity.class,bundle,false,false);
        }
    }

    /**
     * Rebuilds Room objects from a JSON array of room selections. A null or empty string gives an
     * empty list. A missing key, a non-boolean flag, or a count or age that Integer.parseInt
     * rejects ("2.0", for example) stops parsing. The rooms completed before that point are still
     * returned.
     */
    private static ArrayList<Room> getSelectedRoomList(String p) {
        ArrayList<Room> arrayList = new ArrayList<>();
        if (p != null && !p.isEmpty()) {
            try {
                JSONArray jsonArray = new JSONArray(p);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    Room room = new Room();
                    room.setFirsChildAgeList(new ArrayList<>());
                    room.setSecondChildAgeList(new ArrayList<>());
                    room.setThirdChildAgeList(new ArrayList<>());
                    // pre-fill each child age list with default, unselected entries
                    for (int j = 0; j <= 12; j++) {
                        room.getFirsChildAgeList().add(new Age(0, false));
                        room.getSecondChildAgeList().add(new Age(0, false));
                        room.getThirdChildAgeList().add(new Age(0, false));
                    }

                    // The counts are read as strings and parsed as ints. getString also accepts a
                    // JSON number, so "2" and 2 both give 2.
                    String adultCount = jsonObject1.getString("adultCount");
                    String childCount = jsonObject1.getString("childCount");
                    String filledAdultCount = jsonObject1.getString("filledAdultCount");
                    String filledChildCount = jsonObject1.getString("filledChildCount");
                    // Both flags must be JSON booleans or strings "true"/"false"; anything else
                    // throws and ends parsing.
                    Boolean isFirstChildFilled = jsonObject1.getBoolean("isFirstChildFilled");
                    boolean isSecondChildFilled = jsonObject1.getBoolean("isSecondChildFilled");
                    room.setAdultCount(Integer.parseInt(adultCount));
                    room.setChildCount(Integer.parseInt(childCount));
                    room.setFilledAdultCount(Integer.parseInt(filledAdultCount));
                    room.setFilledChildCount(Integer.parseInt(filledChildCount));
                    room.setIsFirstChildFilled(isFirstChildFilled);
                    room.setIsSecondChildFilled(isSecondChildFilled);

                    // isNull is true for a missing key as well as for a JSON null, so either case
                    // keeps only the 13 default entries.
                    if (!jsonObject1.isNull("firsChildAgeList")) {
                        JSONArray jsonArray2 = jsonObject1.getJSONArray("firsChildAgeList");

                        for (int k = 0; k < jsonArray2.length(); k++) {
                            JSONObject jsonObject2 = jsonArray2.getJSONObject(k);
                            String age = jsonObject2.getString("age");
                            boolean isSelected = jsonObject2.getBoolean("isSelected");
                            Age age1 = (new Age(Integer.parseInt(age), isSelected));
                            room.getFirsChildAgeList().add(age1);
                        }
                    }
                    if (!jsonObject1.isNull("secondChildAgeList")) {

                        JSONArray jsonArray3 = jsonObject1.getJSONArray("secondChildAgeList");

                        for (int l = 0; l < jsonArray3.length(); l++) {
                            JSONObject jsonObject3 = jsonArray3.getJSONObject(l);
                            String age = jsonObject3.getString("age");
                            boolean isSelected = jsonObject3.getBoolean("isSelected");
                            Age age1 = (new Age(Integer.parseInt(age), isSelected));
                            room.getSecondChildAgeList().add(age1);
                        }

                    }
                    if (!jsonObject1.isNull("thirdChildAgeList")) {

                        JSONArray jsonArray4 = jsonObject1.getJSONArray("thirdChildAgeList");
                        for (int m = 0; m < jsonArray4.length(); m++) {
                            JSONObject jsonObject4 = jsonArray4.getJSONObject(m);
                            String age = jsonObject4.getString("age");
                            boolean isSelected = jsonObject4.getBoolean("isSelected");
                            Age age1 = (new Age(Integer.parseInt(age), isSelected));
                            room.getThirdChildAgeList().add(age1);
                        }

                    }
                    arrayList.add(room);
                }

            } catch (Exception ex) {
            }
        }
        return arrayList;
    }
}
