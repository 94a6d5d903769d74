package com.app.rehlat.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.app.rehlat.R;
import com.app.rehlat.clubkaram.ui.ClubKaramHomeActivity;
import com.app.rehlat.clubkaram.ui.TransactionHistoryActivity;
import com.app.rehlat.common.analytics.RewardsFirebaseEventTracker;
import com.app.rehlat.common.callbacks.CallBackItem;
import com.app.rehlat.common.io.HttpConnectionManager;
import com.app.rehlat.common.ui.Application;
import com.app.rehlat.deals.dto.LstDealsPromo;
import com.app.rehlat.deals.ui.DealsActivity;
import com.app.rehlat.deals.ui.DealsDashBoardActivity;
import com.app.rehlat.eprofile.ui.ProfileActivity;
import com.app.rehlat.flights.dao.FlightSearchResultsDAO;
import com.app.rehlat.flights.utils.PassingPaymentDataIPC;
import com.app.rehlat.flights.utils.PaymentInfoUtils;
import com.app.rehlat.flights2.ui.FlightSrpActivity;
import com.app.rehlat.flights2.ui.SinglePaxSrpScreenActivity;
import com.app.rehlat.freshdesk.model.Category;
import com.app.rehlat.freshdesk.model.Ticket;
import com.app.rehlat.freshdesk.presenter.SupportInteractorImpl;
import com.app.rehlat.freshdesk.presenter.SupportPresenterImpl;
import com.app.rehlat.freshdesk.ui.SupportScreenActivity;
import com.app.rehlat.freshdesk.ui.TicketListActivity;
import com.app.rehlat.freshdesk.view.SupportView;
import com.app.rehlat.home.ui.HomeActivity;
import com.app.rehlat.hotels.common.utils.HotelsPassingPaymentDataIPC;
import com.app.rehlat.hotels.dao.InsertRecentSearchesDao;
import com.app.rehlat.hotels.hotelDetails.HotelDetailsActivity;
import com.app.rehlat.hotels.hotelDetails.ui.HotelRoomsSelectActivity;
import com.app.rehlat.hotels.hotelDetails.ui.HotelsRoomsProSelectActivity;
import com.app.rehlat.hotels.hotelSRP.dto.Hotel;
import com.app.rehlat.hotels.hotelSRP.ui.SearchResultsActivity;
import com.app.rehlat.hotels.payment.HotelsPaymentLayoutActivity;
import com.app.rehlat.hotels.utils.ParseHotelsResultsUtils;
import com.app.rehlat.mytrips.ui.MyTripsDashBoardActivity;
import com.app.rehlat.notifications.ui.NotificationActivity;
import com.app.rehlat.payment.ui.PaymentLayoutActivity;
import com.app.rehlat.pricealerts.dto.SearchObject;
import com.app.rehlat.pricealerts.ui.PriceAlertsActivity;
import com.app.rehlat.rcl.ui.RCLHomeActivity;
import com.app.rehlat.referandearn.ui.NewReferAndEarnActivity;
import com.app.rehlat.rewards.common.RewardsWebEngaeEventTracking;
import com.app.rehlat.utils.CrossFadeUtils;
import com.app.rehlat.utils.DebugUtil;
import com.app.rehlat.vacation.ui.ChaletProfileActivity;
import com.app.rehlat.vacation.ui.ChaletSrpActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.webengage.sdk.android.Analytics;
import com.webengage.sdk.android.WebEngage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONObject;
import retrofit2.Response;

/**
 * Routes a notification or deep-link payload to a screen, chosen by its pNav value, and saves the
 * search or booking state that the target screen reads.
 */
public class NotificationUtils {

    private static final String TAG = NotificationUtils.class.getSimpleName();
    public static SupportPresenterImpl supportPresenter;
    private static Context context;
    private static JSONObject deepLinkJsonObj;
    private static PreferencesManager preferencesManager;
    private static Activity activity;


    /**
     * NAVIGATION FOR NOTIFICATION
     *
     * @param mContext                - Application Context
     * @param mActivity               - Application Activity
     * @param resultJson              - Converting the response to json object
     * @param mPreferencesManager     - Requesting preferencemanager for fetching the stored values
     * @param flightSearchResultsDAO- Requesting flightseatchresultsDAO value fetching from database
     */
    public static void deepLinkNavigation(final Context mContext, final Activity mActivity, String resultJson, final PreferencesManager mPreferencesManager, final FlightSearchResultsDAO flightSearchResultsDAO
            , String dealsFor, JSONObject jsonObject) {
        // These static fields are overwritten on every call. jsonObject holds optional per-link
        // parameters and may be null. dealsFor is only passed on to dealsDetailsNavigation.
        context = mContext;
        activity = mActivity;
        preferencesManager = mPreferencesManager;
        try {
            JSONObject jsonObject1 = new JSONObject(resultJson);
            deepLinkJsonObj = jsonObject1;

            DebugUtil.INSTANCE.debugMessage(TAG, "--------------DEEP LINK JSON OBJECT--->>>>" + jsonObject1);

            // Today is formatted to yyyyMMdd and parsed back, which drops the time of day. Only
            // the calendar day takes part in the dateBefore comparison.
            Date currentDate = Constants.getParseFormattoDate(Constants.getDatetoString("yyyyMMdd", new Date()), "yyyyMMdd");
            boolean dateBefore = false;
            // dateBefore is true only when the stored departure day is strictly before today. An
            // empty stored date leaves it false. The reviewBooking branches refuse to resume when
            // it is true.
            if (!mPreferencesManager.getDepDate().isEmpty()) {
                dateBefore = Constants.getParseFormattoDate(mPreferencesManager.getDepDate(), "yyyyMMdd").compareTo(currentDate) < 0;
            }

            // A missing or JSON-null pNav goes straight to home, flagged as if coming from splash.
            if (jsonObject1.isNull("pNav")) {
                Bundle b = new Bundle();
                b.putBoolean("comingfromsplash", true);
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, HomeActivity.class, b, true, true);
            } else if (jsonObject1.getString("pNav").equals("F_pricewatch")) {

                // Unlike most branches, pNav must equal F_pricewatch exactly, case included. The
                // alert_id key is required; without it the outer catch opens home.
                Bundle bundle = new Bundle();
                bundle.putBoolean("isDeepLink", true);
                bundle.putString("alert_id", jsonObject1.getString("alert_id"));
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, PriceAlertsActivity.class, bundle, true, true);

            } else if (jsonObject1.getString("pNav").equalsIgnoreCase("Search")) {
                if (!jsonObject1.isNull("Search")) {
                    // The search payload sits under the key named by pNav. It is read as text and
                    // parsed a second time, so it may arrive as an embedded JSON string.
                    String searchValue = jsonObject1.getString(jsonObject1.getString("pNav"));
                    JSONArray segments=new JSONObject(searchValue).getJSONArray("Segments");

                    // An empty first segment means the link carries no route, so the last search
                    // stored in preferences is replayed. An empty Segments array throws here and
                    // ends on home.
                    if (segments.getJSONObject(0).length()==0){

                        // The stored search is replayed only when the departure date and both
                        // airport codes are present. Otherwise the user lands on the flight tab.
                        if (mPreferencesManager.getDepDate()==null ||  mPreferencesManager.getDepDate().isEmpty() || mPreferencesManager.getDepAirportCode().isEmpty() || mPreferencesManager.getArrAirportCode().isEmpty()){

                            Bundle bundle = new Bundle();
                            bundle.putString("selected", "flight");
                            CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, HomeActivity.class, bundle, true, true);
                        }else {
                            SearchObject searchObject =new SearchObject();
                            searchObject.setInfant(mPreferencesManager.getInfantCount());
                            searchObject.setAdults(mPreferencesManager.getAdultCount());
                            searchObject.setChildren(mPreferencesManager.getChildCount());
                            searchObject.setDepDate(mPreferencesManager.getDepDate());
                            searchObject.setReturnDate(mPreferencesManager.getRetDate());
                            searchObject.setFrom(mPreferencesManager.getDepAirportCode());
                            searchObject.setTo(mPreferencesManager.getArrAirportCode());
                            searchObject.setTripType(mPreferencesManager.getTripType());
                            searchObject.setClasstype(mPreferencesManager.getClassType());
                            searchObject.setFromCity(mPreferencesManager.getDepCityName());
                            searchObject.setToCity(mPreferencesManager.getArrCityName());
                            searchObject.setFromCountryAr(mPreferencesManager.getDepAirportCountryAr());
                            searchObject.setFromCountry(mPreferencesManager.getDepAirportCountry());
                            searchObject.setToCityAr(mPreferencesManager.getDepCityNameAr());
                            searchObject.setToCountryAr(mPreferencesManager.getArrAirportCountryAr());
                            searchObject.setToCountry(mPreferencesManager.getArrAirportCountry());
                            searchObject.setFromCityAr(mPreferencesManager.getDepCityNameAr());
                            Gson gsonObj = new Gson();
                            String jsonStr = gsonObj.toJson(searchObject);
                            // The rebuilt search is saved before FlightSrpActivity starts, so that
                            // screen reads it from preferences.
                            mPreferencesManager.setSearchObject(jsonStr);
                            Bundle bundle = new Bundle();
                            bundle.putString("jrny_type", mPreferencesManager.getJourneyType());
                            CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, FlightSrpActivity.class, bundle, false, false);
                        }



                    }else if (AppUtils.isOnline(mContext)) {
                        AppUtils.searchResultsNavigation(mContext, mActivity, searchValue, mPreferencesManager, flightSearchResultsDAO);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("selected", "flight");
                        CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, HomeActivity.class, bundle, true, true);
                    }
                }

            }else if (jsonObject1.getString("pNav").equalsIgnoreCase("flightInfo")) {

                Gson gson = new Gson();
                // The stored search supplies the trip to reopen. If none is stored, Gson yields
                // null, and the next dereference throws into the outer catch.
                SearchObject searchObj=gson.fromJson(mPreferencesManager.getSearchObject(),SearchObject.class);

                // Get Calendar instance
                Calendar now = Calendar.getInstance();
                String year = String.valueOf(now.get(Calendar.YEAR));
                // Calendar months start at 0, hence the +1. Month and day are padded to two
                // digits, so month 3, day 7 become "03" and "07". Every value then has eight
                // digits, and integer order matches calendar order.
                String month = String.format(Locale.ENGLISH, "%02d", now.get(Calendar.MONTH) + 1);
                String day = String.format(Locale.ENGLISH, "%02d", now.get(Calendar.DAY_OF_MONTH));
                String currentDate2 = year+month+day;
                //Do the comparison date here.
                int i = Integer.parseInt(searchObj.getDepDate());
                int i2 = Integer.parseInt(currentDate2);

                // A departure on the current day still counts as valid. Only earlier days fall
                // back to the flight tab.
                if (i>=i2){

                    Bundle bundle = new Bundle();
                    bundle.putString("jrny_type",searchObj.getTripType());
                    bundle.putBoolean("fromDeepLink",true);
                    CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, FlightSrpActivity.class, bundle, true, false);

                }else {
                    Bundle bundle = new Bundle();
                    bundle.putString("selected", "flight");
                    CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, HomeActivity.class, bundle, true, true);
                }

            } else if (jsonObject1.getString("pNav").equalsIgnoreCase("Abandon")) {
                // Nothing navigates when the Abandon payload is absent. The current screen stays
                // as it is.
                if (!jsonObject1.isNull("Abandon")) {
                    String searchValue = jsonObject1.getString(jsonObject1.getString("pNav"));
                    JSONObject searchJsonObj = new JSONObject(searchValue);
                    JSONArray jSegmentsArray = searchJsonObj.getJSONArray("Segments");

                    JSONObject jsonObj = jSegmentsArray.getJSONObject(0);
                    if (!jsonObj.isNull("DepartureDate"))
                        jsonObj.put("DepartureDate", jsonObj.getString("DepartureDate"));
                    if (!jsonObj.isNull("ReturnDate"))
                        jsonObj.put("ReturnDate", jsonObj.getString("ReturnDate"));
                    searchValue = searchJsonObj.toString();
                    AppUtils.searchResultsNavigation(mContext, mActivity, searchValue, mPreferencesManager, flightSearchResultsDAO);
                }
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("flights".toLowerCase(Locale.ENGLISH))) {
                Analytics analytics = WebEngage.get().analytics();
                HashMap<String, Object> dataMap = new HashMap<>();
                WebEngageConstantKeys.ScreenNavigatedKeys webEngageEventKeys = WebEngageConstantKeys.ScreenNavigatedKeys.INSTANCE;
                dataMap.put(webEngageEventKeys.getDOMAIN(), mPreferencesManager.getUserSelectedDomainName());
                dataMap.put(webEngageEventKeys.getLANGUAGE(), LocaleHelper.getLanguage(mContext));
                if (!jsonObject1.isNull("deeplinkurl")) {
                    dataMap.put(webEngageEventKeys.getDEEPLINK(), jsonObject1.getString("deeplinkurl"));
                }
                analytics.track(webEngageEventKeys.getFLIGHTSHUB(), dataMap);
                mPreferencesManager.setComingFromOnboarding(false);
                Bundle bundle = new Bundle();
                bundle.putString("selected", "flight");
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, HomeActivity.class, bundle, false, false);
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("F_SRP".toLowerCase(Locale.ENGLISH))) {
                // jsonObject carries the F_SRP link parameters. When it is null, the last search
                // in preferences is reused, provided it has a date and both airports.
                if (jsonObject != null) {
                    // Build the flight search request from the deep link data
                    JSONObject searchRequestObj = new JSONObject();
                    JSONArray segmentsArray = new JSONArray();
                    JSONObject segmentObj = new JSONObject();
                    segmentObj.put("From", jsonObject.getString("fromcitycode"));
                    segmentObj.put("To", jsonObject.getString("tocitycode"));
                    // The link's day/month/year date with slashes becomes the compact
                    // year-month-day form that stored searches use.
                    String departureDate = Constants.getParseFormattoStringLocale(jsonObject.getString("date"), "dd/MM/yyyy", "yyyyMMdd");
                    segmentObj.put("DepartureDate", departureDate);
                    // The segments array is attached to the request before its segment is filled.
                    // This still works because segmentsArray is added at 260, before the request
                    // is turned into text at 261.
                    searchRequestObj.put("Segments", segmentsArray);
                    // The passenger counts arrive as strings. A non-numeric value throws
                    // NumberFormatException, which the outer catch sends to home.
                    searchRequestObj.put("Adults", Integer.parseInt(jsonObject.getString("numAdults")));
                    searchRequestObj.put("Children", Integer.parseInt(jsonObject.getString("numChildren")));
                    searchRequestObj.put("Infant", Integer.parseInt(jsonObject.getString("numInfants")));
                    searchRequestObj.put("Class", jsonObject.getString("flightClass"));
                    searchRequestObj.put("Key", Constants.sessionKey());
                    searchRequestObj.put("SessionKey", mPreferencesManager.getSessionKey());
                    String currencyType = mPreferencesManager.getCurrencyType();
                    // An unset or empty stored currency is sent as "kwd".
                    searchRequestObj.put("Currency", currencyType == null || currencyType.isEmpty() ? "kwd" : currencyType);
                    searchRequestObj.put("Url", jsonObject.getString("Url"));
                    searchRequestObj.put("ClientCode", "MOBAPP");
                    searchRequestObj.put("TripType", jsonObject.getString("triptype"));
                    // Only "oneway" in any case counts as one way. Every other trip type is sent
                    // as RoundTrip and stored with the return journey type.
                    if (jsonObject.getString("triptype").toLowerCase().equals("oneway")) {
                        mPreferencesManager.setJourneyType(mContext.getString(R.string.onward));
                    } else {
                        mPreferencesManager.setJourneyType(mContext.getString(R.string.return_date));
                        // The return date is optional. When it is absent, the stored return date
                        // keeps its earlier value.
                        if (!jsonObject.isNull("return_date")) {
                            String returnDate = Constants.getParseFormattoStringLocale(jsonObject.getString("return_date"), "dd/MM/yyyy", "yyyyMMdd");
                            segmentObj.put("ReturnDate", returnDate);
                            mPreferencesManager.setRetDate(returnDate);
                        }
                        searchRequestObj.put("TripType", "RoundTrip");
                    }
                    segmentsArray.put(segmentObj);
                    // The request is turned into text only here, after segmentObj has been added
                    // to segmentsArray. Moving this line above 260 would save a search with an
                    // empty Segments list.
                    mPreferencesManager.setSearchJsonObject(searchRequestObj.toString());
                    // The preferences are written first because deepLinkSearchObj reads several of
                    // its fields back from them below.
                    mPreferencesManager.setDepDate(departureDate);
                    mPreferencesManager.setDepAirportCode(jsonObject.getString("fromcitycode"));
                    mPreferencesManager.setDepCityName(jsonObject.getString("fromcity_name"));
                    mPreferencesManager.setDepCityNameAr(jsonObject.getString("fromcity_name"));
                    mPreferencesManager.setDepAirportCountry(jsonObject.getString("fromcity_country"));
                    mPreferencesManager.setDepAirportCountryAr(jsonObject.getString("fromcity_country"));
                    mPreferencesManager.setArrAirportCode(jsonObject.getString("tocitycode"));
                    mPreferencesManager.setArrCityName(jsonObject.getString("tocity_name"));
                    mPreferencesManager.setArrCityNameAR(jsonObject.getString("tocity_name"));
                    mPreferencesManager.setArrAirportCountry(jsonObject.getString("tocity_country"));
                    mPreferencesManager.setArrAirportCountryAr(jsonObject.getString("tocity_country"));
                    mPreferencesManager.setAdultCount(Integer.parseInt(jsonObject.getString("numAdults")));
                    mPreferencesManager.setChildCount(Integer.parseInt(jsonObject.getString("numChildren")));
                    mPreferencesManager.setInfantCount(Integer.parseInt(jsonObject.getString("numInfants")));
                    mPreferencesManager.setClassType(jsonObject.getString("flightClass"));
                    SearchObject deepLinkSearchObj = new SearchObject();
                    deepLinkSearchObj.setInfant(Integer.parseInt(jsonObject.getString("numInfants")));
                    deepLinkSearchObj.setAdults(Integer.parseInt(jsonObject.getString("numAdults")));
                    deepLinkSearchObj.setChildren(Integer.parseInt(jsonObject.getString("numChildren")));
                    deepLinkSearchObj.setDepDate(mPreferencesManager.getDepDate());
                    deepLinkSearchObj.setReturnDate(mPreferencesManager.getRetDate());
                    deepLinkSearchObj.setFrom(mPreferencesManager.getDepAirportCode());
                    deepLinkSearchObj.setTo(mPreferencesManager.getArrAirportCode());
                    deepLinkSearchObj.setTripType(mPreferencesManager.getTripType());
                    deepLinkSearchObj.setClasstype(mPreferencesManager.getClassType());
                    deepLinkSearchObj.setFromCity(mPreferencesManager.getDepCityName());
                    deepLinkSearchObj.setToCity(mPreferencesManager.getArrCityName());
                    deepLinkSearchObj.setFromCountryAr(mPreferencesManager.getDepAirportCountryAr());
                    deepLinkSearchObj.setFromCountry(mPreferencesManager.getDepAirportCountry());
                    deepLinkSearchObj.setToCityAr(mPreferencesManager.getDepCityNameAr());
                    deepLinkSearchObj.setToCountryAr(mPreferencesManager.getArrAirportCountryAr());
                    deepLinkSearchObj.setToCountry(mPreferencesManager.getArrAirportCountry());
                    deepLinkSearchObj.setFromCityAr(mPreferencesManager.getDepCityNameAr());
                    // The airline filter is stored only when the link provides one. Otherwise any
                    // earlier filter stays in preferences.
                    if (!jsonObject.isNull("airline_filter")) {
                        mPreferencesManager.setDeepLinkAirlineFilter(jsonObject.getString("airline_filter"));
                    }
                } else if (mPreferencesManager.getDepDate() != null && !mPreferencesManager.getDepDate().isEmpty()
                        && !mPreferencesManager.getDepAirportCode().isEmpty() && !mPreferencesManager.getArrAirportCode().isEmpty()) {
                    SearchObject searchObj = new SearchObject();
                    searchObj.setInfant(mPreferencesManager.getInfantCount());
                    searchObj.setAdults(mPreferencesManager.getAdultCount());
                    searchObj.setChildren(mPreferencesManager.getChildCount());
                    searchObj.setDepDate(mPreferencesManager.getDepDate());
                    searchObj.setReturnDate(mPreferencesManager.getRetDate());
                    searchObj.setFrom(mPreferencesManager.getDepAirportCode());
                    searchObj.setTo(mPreferencesManager.getArrAirportCode());
                    searchObj.setTripType(mPreferencesManager.getTripType());
                    searchObj.setClasstype(mPreferencesManager.getClassType());
                    searchObj.setFromCity(mPreferencesManager.getDepCityName());
                    searchObj.setToCity(mPreferencesManager.getArrCityName());
                    searchObj.setFromCountryAr(mPreferencesManager.getDepAirportCountryAr());
                    searchObj.setFromCountry(mPreferencesManager.getDepAirportCountry());
                    searchObj.setToCityAr(mPreferencesManager.getDepCityNameAr());
                    searchObj.setToCountryAr(mPreferencesManager.getArrAirportCountryAr());
                    searchObj.setToCountry(mPreferencesManager.getArrAirportCountry());
                    searchObj.setFromCityAr(mPreferencesManager.getDepCityNameAr());
                    mPreferencesManager.setSearchObject(new Gson().toJson(searchObj));
                }

                // Home is the target only when both journey type and class are empty. Either value
                // alone is enough to open the SRP.
                if (mPreferencesManager.getJourneyType().isEmpty() && mPreferencesManager.getClassType().isEmpty()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("selected", "flight");
                    CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, HomeActivity.class, bundle, true, true);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("jrny_type", mPreferencesManager.getJourneyType());
                    if (mPreferencesManager.getAdultCount() == 1 && mPreferencesManager.getChildCount() == 0 && mPreferencesManager.getInfantCount() == 0) {
                        CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, FlightSrpActivity.class, bundle, false, false);
                    } else if (mPreferencesManager.getFlightNewMultipaxFlowEnable()) {
                        CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, FlightSrpActivity.class, bundle, false, false);
                    } else {
                        CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, FlightSrpActivity.class, bundle, false, false);
                    }
                    HttpConnectionManager httpConnectionManager = new HttpConnectionManager(mContext);
                    CallBackItem callBackItem = new CallBackItem();
                    // The profile call comes after the SRP screen has been started, and its
                    // exceptions are swallowed locally. If one escaped to the outer catch, that
                    // catch would start HomeActivity on top of the SRP.
                    try {
                        JSONObject utmProfileObj = new JSONObject();
                        utmProfileObj.put("UUID", mPreferencesManager.getOneSignalUUID());
                        utmProfileObj.put("PreRegisteredDomain", mPreferencesManager.getUserSelectedDomainName());
                        new AppUtils().callUtmsaveprofilemobileappApi(mContext, utmProfileObj, callBackItem, httpConnectionManager);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("FlightCart1".toLowerCase(Locale.ENGLISH))) {
                // An empty total-stops value means no flight selection is stored to resume, so the
                // user goes to the flight tab.
                if (mPreferencesManager.getTotalStops().isEmpty()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("selected", "flight");
                    CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, HomeActivity.class, bundle, true, true);
                } else {
                    Bundle bundle;
                    bundle = new Bundle();
                    bundle.putInt("outboundbeanSelectedFlightPosition", 0);
                    bundle.putString("total_stops", mPreferencesManager.getTotalStops());
                    //Initialize Payment Info Utils
                    new PaymentInfoUtils(mContext);
                    //Fill Currency Hashmap
                    AppUtils.fillingCurrencyHashMap(mContext);
                    //Setting All The Journey Details
                    settingJourneyDetailsPreferences(mContext);
                    bundle.putBoolean("comingfromdeeplink", true);
                    bundle.putBoolean(Constants.BundleKeys.IS_SINGLE_PAX, true);
                    bundle.putBoolean("isExplore", false);

                    SearchObject searchObj=new SearchObject();
                    searchObj.setInfant(mPreferencesManager.getInfantCount());
                    searchObj.setAdults(mPreferencesManager.getAdultCount());
                    searchObj.setChildren(mPreferencesManager.getChildCount());
                    searchObj.setDepDate(mPreferencesManager.getDepDate());
                    searchObj.setReturnDate(mPreferencesManager.getRetDate());
                    searchObj.setFrom(mPreferencesManager.getDepAirportCode());
                    searchObj.setTo(mPreferencesManager.getArrAirportCode());
                    searchObj.setTripType(mPreferencesManager.getTripType());
                    searchObj.setClasstype(mPreferencesManager.getClassType());
                    searchObj.setFromCity(mPreferencesManager.getDepCityName());
                    searchObj.setToCity(mPreferencesManager.getArrCityName());
                    searchObj.setFromCountryAr(mPreferencesManager.getDepAirportCountryAr());
                    searchObj.setFromCountry(mPreferencesManager.getDepAirportCountry());
                    searchObj.setToCityAr(mPreferencesManager.getDepCityNameAr());
                    searchObj.setToCountryAr(mPreferencesManager.getArrAirportCountryAr());
                    searchObj.setToCountry(mPreferencesManager.getArrAirportCountry());
                    searchObj.setFromCityAr(mPreferencesManager.getDepCityNameAr());
                    Gson gsonObj = new Gson();
                    String jsonStr = gsonObj.toJson(searchObj);
                    mPreferencesManager.setSearchObject(jsonStr);
                    // Price watch is switched off before SinglePaxSrpScreenActivity opens for this
                    // resumed cart.
                    mPreferencesManager.setShowPriceWatch(false);

                    if (mPreferencesManager.getAdultCount() == 1 && mPreferencesManager.getChildCount() == 0 && mPreferencesManager.getInfantCount() == 0) {
                        CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, SinglePaxSrpScreenActivity.class, bundle, false, false);
                    } else {
                        if (mPreferencesManager.getFlightNewMultipaxFlowEnable()) {
                            CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, SinglePaxSrpScreenActivity.class, bundle, false, false);
                        } else {
                            CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, SinglePaxSrpScreenActivity.class, bundle, false, false);
                        }
                    }
                }
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("FlightCart2".toLowerCase(Locale.ENGLISH))) {
                navigateToFlightReviewContactScreen(mContext,mActivity,mPreferencesManager);
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("F_PGScreen".toLowerCase(Locale.ENGLISH))) {
                // The stored result is placed on the Application before the payment bundle is
                // built from preferences. A null bundle sends the user to the flight tab.
                com.app.rehlat.flights2.dto.Result resultBeanFromJson = AppUtils.getResultBeanFromJson(mPreferencesManager.getResultBean(), mPreferencesManager);
                ((Application) mContext.getApplicationContext()).setResultBean(resultBeanFromJson);
                Bundle bundle = new NotificationUtils().createFlightPgBundle(mPreferencesManager);
                if (bundle == null) {
                    Bundle bnd = new Bundle();
                    bnd.putString("selected", "flight");
                    CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, HomeActivity.class, bnd, true, true);
                } else {
                    // Only the integer key from the holder travels in the intent, and it is also
                    // saved in preferences. The bundle itself stays in PassingPaymentDataIPC.
                    int key = PassingPaymentDataIPC.get().setLargeData(bundle);
                    mPreferencesManager.setPaymentSyncBundleData(key);

                    Intent paymentLayout = new Intent(Application.context, PaymentLayoutActivity.class);
                    paymentLayout.putExtra("bundleData", key);
                    mActivity.startActivity(paymentLayout);
                }
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("hotels".toLowerCase(Locale.ENGLISH))) {
                //Analytics
                Analytics analytics = WebEngage.get().analytics();
                HashMap<String, Object> dataMap = new HashMap<>();
                WebEngageConstantKeys.ScreenNavigatedKeys webEngageEventKeys = WebEngageConstantKeys.ScreenNavigatedKeys.INSTANCE;
                dataMap.put(webEngageEventKeys.getDOMAIN(), mPreferencesManager.getUserSelectedDomainName());
                dataMap.put(webEngageEventKeys.getLANGUAGE(), LocaleHelper.getLanguage(mContext));
                if (!jsonObject1.isNull("deeplinkurl")) {
                    dataMap.put(webEngageEventKeys.getDEEPLINK(), jsonObject1.getString("deeplinkurl"));
                }
                analytics.track(webEngageEventKeys.getHOTELSHUB(), dataMap);
                //End Analytics
                mPreferencesManager.setUserComingFromOnboarding(false);
                Bundle bundle = new Bundle();
                bundle.putString("selected", "hotel");
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, HomeActivity.class, bundle, false, false);
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("MyTrips".toLowerCase(Locale.ENGLISH))) {
                Bundle bundle = new Bundle();
                if (jsonObject != null) {
                    bundle.putString("comingfrom", jsonObject.getString("Name"));
                }
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, MyTripsDashBoardActivity.class, bundle, false, false);
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("MyTrips".toLowerCase(Locale.ENGLISH))) {
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, MyTripsDashBoardActivity.class, null, false, false);
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("Travel Blog".toLowerCase(Locale.ENGLISH))) {
                // A stored push-notification action URL takes precedence over the default
                // inspirational blog.
                if (!mPreferencesManager.gePushNotificationAction().isEmpty()) {
                    AppUtils.launchWebView(mContext, mPreferencesManager.gePushNotificationAction());
                } else {
                    AppUtils.inspirationalBlog(mContext, LocaleHelper.getLanguage(mContext));
                }
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("H_Hub".toLowerCase(Locale.ENGLISH)) ||
                    jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("H_Search".toLowerCase(Locale.ENGLISH))) {
                Bundle bundle = new Bundle();
                bundle.putString("selected", "hotel");
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, HomeActivity.class, bundle, true, true);
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("H_SRP".toLowerCase(Locale.ENGLISH))) {
                // The stored flag allows a direct jump to hotel results. Otherwise recent hotel
                // searches are loaded from the database, and the callback decides the target.
                if (mPreferencesManager.getIsHotelSRPClicked()) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("searchHotelAirportBasedFlag", true);
                    bundle.putString("searchHotelAirportBased", jsonObject1.getString("searchHotelAirportBased"));
                    CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, SearchResultsActivity.class, bundle, false, false);
                } else {
                    InsertRecentSearchesDao insertRecentSearchesDao = new InsertRecentSearchesDao(mContext);
                    insertRecentSearchesDao.getHotelSearchResults(mContext, getHotelsDeeplinkSrpCallback(mActivity, mPreferencesManager, jsonObject1));
                }
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("H_Profile".toLowerCase(Locale.ENGLISH))) {
                if (jsonObject != null) {
                    JSONObject requestObj = new JSONObject();

                    requestObj.put("ClientCode", "MOBAPP");
                    // Dashes are stripped, so the check-in and check-out values are read as
                    // ddMMyyyy. That means day, month and year in that order, and they are
                    // re-emitted as yyyy-MM-dd for the profile request.
                    String checkInDate = jsonObject.getString("checkin").replaceAll("-", "");
                    String checkoutDate = jsonObject.getString("checkout").replaceAll("-", "");
                    requestObj.put("CheckInDate", Constants.getParseFormattoStringLocale(checkInDate, "ddMMyyyy", "yyyy-MM-dd"));
                    requestObj.put("CheckOutDate", Constants.getParseFormattoStringLocale(checkoutDate, "ddMMyyyy", "yyyy-MM-dd"));
                    requestObj.put("userEmail", mPreferencesManager.getProfileUserMail());
                    requestObj.put("DomainName", mPreferencesManager.getUserSelectedDomainName());
                    requestObj.put("Currency", mPreferencesManager.getCurrencyType());
                    JSONArray roomsArray = new JSONArray();
                    JSONObject roomsObj = new JSONObject();
                    roomsObj.put("Adults", Integer.parseInt(jsonObject.getString("numAdults")));
                    roomsObj.put("Children", Integer.parseInt(jsonObject.getString("numChildren")));
                    // Children ages are sent as an empty list, whatever the child count.
                    roomsObj.put("ChildrenAges", new JSONArray());

                    roomsArray.put(roomsObj);
                    requestObj.put("Rooms", roomsArray);

                    Hotel hotelsData = new Hotel();
                    hotelsData.setHotelCode(jsonObject.getString("HotelCode"));
                    hotelsData.setSupHotelcode(jsonObject.getString("supplierCode"));
                    hotelsData.setSupplierId(jsonObject.getString("supplier_id"));

                    Bundle hotelBundle = new Bundle();
                    hotelBundle.putSerializable("hotelobject", hotelsData);
                    hotelBundle.putString("hotelprofilereq", requestObj.toString());
                    hotelBundle.putString("srpresponsetime", "");

                    CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, HotelDetailsActivity.class, hotelBundle, false, false);

                    // The guest count is adults plus children, so 2 adults and 1 child give 3. The
                    // room count is always set to 1 here.
                    int guestCount = Integer.parseInt(jsonObject.getString("numAdults")) + Integer.parseInt(jsonObject.getString("numChildren"));
                    mPreferencesManager.setHotelCheckInDate(Constants.getParseFormattoStringLocale(checkInDate, "ddMMyyyy", "EEE MMM dd HH:mm:ss Z yyyy"));
                    mPreferencesManager.setHotelCheckOutDate(Constants.getParseFormattoStringLocale(checkoutDate, "ddMMyyyy", "EEE MMM dd HH:mm:ss Z yyyy"));
                    mPreferencesManager.setHotelRoomCount(1);
                    mPreferencesManager.setHotelGuestCount(guestCount);
                    // The stored room list is a fixed single-room template. The Application room
                    // list is then rebuilt from it.
                    mPreferencesManager.setRoomsList("[{\"adultCount\":1,\"afterFilteredIthasRooms\":true,\"childCount\":0,\"filledAdultCount\":0,\"filledChildCount\":0,\"firstName\":\"\",\"gender\":0,\"isAddedToRate\":false,\"isCompltelyFilled\":false,\"isFirstChildAge\":0,\"isFirstChildFilled\":false,\"isSecondChildAge\":0,\"isSecondChildFilled\":false,\"isSelected\":false,\"isSlideDown\":false,\"lastName\":\"\",\"remove\":\"\"}]");
                    ((Application) mContext.getApplicationContext()).setAllRooms(getSelectedRoomList(mPreferencesManager.getRoomsList()));
                } else {
                    // When there are no link parameters, a stored hotel profile is reopened only
                    // if the profile flag is set. Otherwise the user lands on the hotel tab.
                    if (mPreferencesManager.getIsHotelProfileClicked()) {
                        new JsonToHotelObjectAsync(mActivity, mPreferencesManager).execute();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("selected", "hotel");
                        CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, HomeActivity.class, bundle, false, false);
                    }
                }
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("H_Booking_Summary".toLowerCase(Locale.ENGLISH)) ||
                    jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("H_Traveller_Details".toLowerCase(Locale.ENGLISH))) {
                // Booking summary and traveller details both resume only when the travellers flag
                // is set. Otherwise the user lands on the hotel tab.
                if (mPreferencesManager.getIsHotelTravelersClicked()) {
                    navigateToHotelBookingSummary(mPreferencesManager, mActivity,mContext);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("selected", "hotel");
                    CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, HomeActivity.class, bundle, false, false);
                }
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("MyDeals".toLowerCase(Locale.ENGLISH))) {
                Analytics analytics = WebEngage.get().analytics();
                HashMap<String, Object> dataMap = new HashMap<>();
                WebEngageConstantKeys.ScreenNavigatedKeys webEngageEventKeys = WebEngageConstantKeys.ScreenNavigatedKeys.INSTANCE;
                dataMap.put(webEngageEventKeys.getDOMAIN(), mPreferencesManager.getUserSelectedDomainName());
                dataMap.put(webEngageEventKeys.getLANGUAGE(), LocaleHelper.getLanguage(mContext));
                if (!jsonObject1.isNull("deeplinkurl")) {
                    dataMap.put(webEngageEventKeys.getDEEPLINK(), jsonObject1.getString("deeplinkurl"));
                }
                analytics.track(webEngageEventKeys.getDEALSHUB(), dataMap);
                Bundle bundle = new Bundle();
                bundle.putString("notificationnavigation", "MyDeals");
                bundle.putBoolean("comingfromdeeplink", true);
                LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext));
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, DealsActivity.class, bundle, true, true);
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("DealsDetails".toLowerCase(Locale.ENGLISH))) {
                if (jsonObject != null) {
                    // When link parameters exist, the deal opens directly. Without them, the event
                    // is tracked and dealsDetailsNavigation resolves the target from the payload
                    // and dealsFor.
                    LstDealsPromo bean = new LstDealsPromo();
                    bean.setDealsHubName(jsonObject.getString("deal_name"));
                    Bundle bundle = new Bundle();
                    bundle.putString("deal_hub_name", jsonObject.getString("deal_hub_name"));
                    bundle.putSerializable("deal_object", bean);
                    // This cast needs mContext to be an Activity. Any other context throws into
                    // the outer catch.
                    CrossFadeUtils.INSTANCE.crossFadeAnimation((Activity)mContext, DealsDashBoardActivity.class, bundle, true, true);
                } else {
                    Analytics analytics = WebEngage.get().analytics();
                    HashMap<String, Object> dataMap = new HashMap<>();
                    WebEngageConstantKeys.ScreenNavigatedKeys webEngageEventKeys = WebEngageConstantKeys.ScreenNavigatedKeys.INSTANCE;
                    dataMap.put(webEngageEventKeys.getDOMAIN(), mPreferencesManager.getUserSelectedDomainName());
                    dataMap.put(webEngageEventKeys.getLANGUAGE(), LocaleHelper.getLanguage(mContext));
                    if (!jsonObject1.isNull("deeplinkurl")) {
                        dataMap.put(webEngageEventKeys.getDEEPLINK(), jsonObject1.getString("deeplinkurl"));
                    }
                    analytics.track(webEngageEventKeys.getDEALSUSERS(), dataMap);
                    dealsDetailsNavigation(mContext, jsonObject1, dealsFor);
                }
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("MyWallet".toLowerCase(Locale.ENGLISH))) {
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, ClubKaramHomeActivity.class, null, false, false);
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("Notification".toLowerCase(Locale.ENGLISH))) {
                Bundle b = new Bundle();
                b.putBoolean("comingfromdeeplink", true);
                LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext));
                // The same Activity cast applies here. A non-Activity context ends on home through
                // the outer catch.
                CrossFadeUtils.INSTANCE.crossFadeAnimation(((Activity) mContext),NotificationActivity.class, b, true, true);
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("referearn".toLowerCase(Locale.ENGLISH))) {
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, NewReferAndEarnActivity.class, null, false, false);
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("hotelshome".toLowerCase(Locale.ENGLISH))) {
                Bundle b = new Bundle();
                b.putString("selected", "hotel");
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, HomeActivity.class, b, false, false);
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("hotelsearch".toLowerCase(Locale.ENGLISH))) {
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, SearchResultsActivity.class, null, false, false);
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).equalsIgnoreCase("home".toLowerCase(Locale.ENGLISH))) {
                Analytics analytics = WebEngage.get().analytics();
                HashMap<String, Object> dataMap = new HashMap<>();
                WebEngageConstantKeys.ScreenNavigatedKeys webEngageEventKeys = WebEngageConstantKeys.ScreenNavigatedKeys.INSTANCE;
                dataMap.put(webEngageEventKeys.getDOMAIN(), mPreferencesManager.getUserSelectedDomainName());
                dataMap.put(webEngageEventKeys.getLANGUAGE(), LocaleHelper.getLanguage(mContext));
                if (!jsonObject1.isNull("deeplinkurl")) {
                    dataMap.put(webEngageEventKeys.getDEEPLINK(), jsonObject1.getString("deeplinkurl"));
                }
                analytics.track(webEngageEventKeys.getHOMEPAGE(), dataMap);
                Bundle b = new Bundle();
                b.putBoolean("comingfromsplash", true);
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, HomeActivity.class, b, false, false);
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("login".toLowerCase(Locale.ENGLISH)) && !mPreferencesManager.getUserLoginStatus()) {
                // The login and signup links act only for logged-out users. A logged-in user falls
                // through to the later checks and usually ends on the home fallback.
                Bundle b = new Bundle();
                b.putBoolean("flight_search_signup", false);
                b.putBoolean("deeplink_signup_login", true);
                b.putBoolean("comingfromdeeplink", true);
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, HomeActivity.class, b, true, true);
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("signup".toLowerCase(Locale.ENGLISH)) && !mPreferencesManager.getUserLoginStatus()) {
                Bundle b = new Bundle();
                b.putBoolean("flight_search_signup", true);
                b.putBoolean("deeplink_signup_login", true);
                b.putBoolean("comingfromdeeplink", true);
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, HomeActivity.class, b, true, true);
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("reviewBooking1".toLowerCase(Locale.ENGLISH)) && !mPreferencesManager.getResultBean().isEmpty() && !dateBefore) {

                // Resuming review step 1 needs a stored result bean and a departure that is not in
                // the past. Otherwise the later checks run.
                Bundle b = new Bundle();
                b.putInt("outboundbeanSelectedFlightPosition", 0);
                b.putString("total_stops", mPreferencesManager.getTotalStops());
                //Initialize Payment Info Utils
                new PaymentInfoUtils(mContext);
                //Fill Currency Hashmap
                AppUtils.fillingCurrencyHashMap(mContext);
                //Setting All The Journey Details
                settingJourneyDetailsPreferences(mContext);
                b.putBoolean("comingfromdeeplink", true);
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, SinglePaxSrpScreenActivity.class, b, true, true);
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("reviewBooking2".toLowerCase(Locale.ENGLISH)) && !mPreferencesManager.getResultBean().isEmpty() && !dateBefore&& !mPreferencesManager.getoriginalFare().equalsIgnoreCase("0")) {
                 // Step 2 also needs a stored original fare other than "0".
                 navigateToFlightReviewContactScreen(mContext,mActivity,mPreferencesManager);

            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("cabs".toLowerCase(Locale.ENGLISH))) {
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, HomeActivity.class, null, false, false);
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("myrides".toLowerCase(Locale.ENGLISH))) {
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, HomeActivity.class, null, false, false);
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).equalsIgnoreCase("rewardsHome".toLowerCase(Locale.ENGLISH))) {
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, ClubKaramHomeActivity.class, null, true, true);
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).equalsIgnoreCase("rewardEarnDealId".toLowerCase(Locale.ENGLISH))) {
                // The deal payload is read under the key named by pNav exactly as sent, case
                // included. The branch test itself ignores case.
                String searchValue = jsonObject1.getString(jsonObject1.getString("pNav"));
                JSONObject jsonObject2 = new JSONObject(searchValue);

                String dealId = jsonObject2.getString("RewardEarnDealId");
                JsonObject jsonObjectNew = new JsonObject();
                jsonObjectNew.addProperty("RewardEarnDealId", dealId);
                jsonObjectNew.addProperty("Domain", mPreferencesManager.getUserSelectedDomainName());
                jsonObjectNew.addProperty("ClientCode", "MobApp");
                // The language is lowercased with the English locale, so the result does not
                // depend on the device locale.
                jsonObjectNew.addProperty("Language", LocaleHelper.getLanguage(mContext).toLowerCase(Locale.ENGLISH));
                callingRewardEarnByidApi(mContext, mActivity, jsonObjectNew, mPreferencesManager);
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).equalsIgnoreCase("karamtokaram+".toLowerCase(Locale.ENGLISH))) {
                Bundle bundle = new Bundle();
                bundle.putString("KaramtoKaramPlus", "karamtokaram");
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, ClubKaramHomeActivity.class, bundle, true, true);
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("hotelRoomSelection".toLowerCase(Locale.ENGLISH))) {
                Gson gson = new Gson();
                // A TypeToken keeps the generic element type, so Gson builds ArrayList<String>
                // rather than raw lists.
                Type listType = new TypeToken<ArrayList<String>>(){}.getType();
                ArrayList<String> boardtypeList = gson.fromJson(mPreferencesManager.getStringValue("boardtypelist"), listType);
                ArrayList<String> roomTypesList = gson.fromJson(mPreferencesManager.getStringValue("roomtypelist"), listType);

                String hotelObj = mPreferencesManager.getStringValue("hotelobject");

                // An empty stored hotel object means there is no hotel to resume, so the user
                // lands on the hotel tab.
                if (hotelObj.isEmpty()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("selected", "hotel");
                    CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, HomeActivity.class, bundle, true, true);
                } else {
                    JSONObject hotelProfileObj = new JSONObject(hotelObj);
                    ParseHotelsResultsUtils parseHotelsResultsUtils = new ParseHotelsResultsUtils();
                    Hotel getHotelObj = parseHotelsResultsUtils.parseHotelsProfileResult(hotelProfileObj);

                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("boardtypelist", boardtypeList);
                    bundle.putStringArrayList("roomtypelist", roomTypesList);
                    bundle.putSerializable("hotelobject", getHotelObj);
                    bundle.putString("hotelprofilereq", mPreferencesManager.getStringValue("hotelprofilereq"));
                    bundle.putString("supplierId", mPreferencesManager.getStringValue("supplierId"));
                    bundle.putString("hotelcode", mPreferencesManager.getStringValue("hotelcode"));
                    bundle.putString("aminitylist", mPreferencesManager.getStringValue("aminitylist"));
                    // The supplier name test is case-sensitive. Only names containing "HotelsPro"
                    // open the Pro room screen.
                    if (getHotelObj.getSupplierName().contains("HotelsPro"))
                        CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, HotelsRoomsProSelectActivity.class, bundle, true, true);
                    else
                        CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, HotelRoomsSelectActivity.class, bundle, true, true);
                }

            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("hotelPGScreen".toLowerCase(Locale.ENGLISH))) {
                Bundle bundle = new NotificationUtils().createBundel(mPreferencesManager);
                if (bundle == null) {
                    Bundle bnd = new Bundle();
                    bnd.putString("selected", "hotel");
                    CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, HomeActivity.class, bnd, true, true);
                } else {
                    // Hotel payment data goes through HotelsPassingPaymentDataIPC, not the flight
                    // holder. Unlike the flight path, this key is not saved in preferences.
                    int key = HotelsPassingPaymentDataIPC.get().setLargeData(bundle);

                    Intent chaletPg = new Intent(Application.context, HotelsPaymentLayoutActivity.class);
                    chaletPg.putExtra("bundleData", key);
                    mActivity.startActivity(chaletPg);
                }
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("B_Home".toLowerCase(Locale.ENGLISH))) {
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, HomeActivity.class, null, true, true);
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("B_SRP".toLowerCase(Locale.ENGLISH))) {
                String jType = mPreferencesManager.getSapctoJourneyType();
                // Home opens without a journey type only when the stored value is empty. Any other
                // value, null included, is passed on as jrny_type.
                if (jType != null && jType.isEmpty()) {
                    CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, HomeActivity.class, null, true, true);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("jrny_type", jType);
                    CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, HomeActivity.class, bundle, true, true);
                }
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("B_Traveller_Screen".toLowerCase(Locale.ENGLISH))) {
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, HomeActivity.class, null, true, true);
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("B_PGScreen".toLowerCase(Locale.ENGLISH))) {
                Bundle bundle = new NotificationUtils().createSaptcoPgBundle(mPreferencesManager);
                if (bundle == null) {
                    CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, HomeActivity.class, null, true, true);
                }
                else {
                    int key = PassingPaymentDataIPC.get().setLargeData(bundle);

                    Intent chaletPg = new Intent(Application.context, HomeActivity.class);
                    chaletPg.putExtra("bundleData", key);
                    mActivity.startActivity(chaletPg);
                }
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("Club_Karam".toLowerCase(Locale.ENGLISH))) {
                if (mPreferencesManager.getUserLoginStatus()) {
                    new RewardsFirebaseEventTracker(mActivity).rewardIconHomeScreen(mPreferencesManager);
                    RewardsWebEngaeEventTracking.Companion.rewardIconHomeScreen(mPreferencesManager);
                    CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, ClubKaramHomeActivity.class, null, true, true);
                } else {
                    new RewardsFirebaseEventTracker(mActivity).rewardIconHomeScreen(mPreferencesManager);
                    RewardsWebEngaeEventTracking.Companion.rewardIconHomeScreen(mPreferencesManager);
                    CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, ClubKaramHomeActivity.class, null, true, true);
                }
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("My_Wallet".toLowerCase(Locale.ENGLISH))) {
                // A logged-out user is sent to ClubKaramHomeActivity, with "mywallet" stored as
                // the payment navigation target.
                if (mPreferencesManager.getUserLoginStatus()) {
                    CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, TransactionHistoryActivity.class, null, true, true);
                } else {
                    mPreferencesManager.setPaymentNavigation("mywallet");
                    CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, ClubKaramHomeActivity.class, null, true, true);
                }
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("rpl".toLowerCase(Locale.ENGLISH))) {
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, HomeActivity.class, null, true, true);
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).equals("Explore_Search".toLowerCase(Locale.ENGLISH))) {
                Bundle bundle = new Bundle();
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, HomeActivity.class, bundle, true, true);
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).equals("Explore".toLowerCase(Locale.ENGLISH))) {
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, HomeActivity.class, null, true, true);
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("Cab_driver-not-found".toLowerCase(Locale.ENGLISH)) ||
                    jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("Cab_rejected".toLowerCase(Locale.ENGLISH))) {
                Bundle bundle = new Bundle();
                bundle.putString("pNav",jsonObject1.getString("pNav"));
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, HomeActivity.class, bundle, false, false);
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("Cab_en-route".toLowerCase(Locale.ENGLISH)) ||
                    jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("Cab_arriving".toLowerCase(Locale.ENGLISH)) ||
                    jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("Cab_arrived".toLowerCase(Locale.ENGLISH)) ||
                    jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("Cab_driver_message".toLowerCase(Locale.ENGLISH))) {
                // No navigation for these cab updates
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("Cab_canceled".toLowerCase(Locale.ENGLISH))) {
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, HomeActivity.class, null, false, false);
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("Cab_completed".toLowerCase(Locale.ENGLISH))) {
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, HomeActivity.class, null, false, false);
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("Virtualtour".toLowerCase(Locale.ENGLISH))) {
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, HomeActivity.class, null, false, false);
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("Surprise".toLowerCase(Locale.ENGLISH))) {
                Bundle bundle = new Bundle();
                bundle.putString("surpriseGift", "surpriseGift");
                // Source is DynamicCard only when the payload says exactly that. Every other case
                // is recorded as Push_Notification.
                if (jsonObject != null && !jsonObject.isNull("Source") && jsonObject.getString("Source").equals("DynamicCard")) {
                    bundle.putString("Source", "DynamicCard");
                } else
                    bundle.putString("Source", "Push_Notification");
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, ClubKaramHomeActivity.class, bundle, true, true);
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("C_Home".toLowerCase(Locale.ENGLISH))) {
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, ChaletSrpActivity.class, null, false, false);
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("C_SRP".toLowerCase(Locale.ENGLISH))) {
                Bundle bundle = new Bundle();
                if (!mPreferencesManager.getStringValue("C_SRP").isEmpty())
                    bundle.putString("target", mPreferencesManager.getStringValue("C_SRP"));
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, ChaletSrpActivity.class, bundle, false, false);
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("C_Review".toLowerCase(Locale.ENGLISH))) {
                Bundle bundle = new Bundle();
                bundle.putInt("chaletId", mPreferencesManager.getIntValue("C_Review"));
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, ChaletProfileActivity.class, bundle, false, false);
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("C_Traveller".toLowerCase(Locale.ENGLISH))) {
                Bundle bundle = new Bundle();
                if (!mPreferencesManager.getStringValue("C_Traveller").isEmpty())
                    bundle.putString("target", mPreferencesManager.getStringValue("C_Traveller"));
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, ChaletSrpActivity.class, bundle, false, false);
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("C_PG".toLowerCase(Locale.ENGLISH))) {
                // A chalet payment bundle is passed by key through PassingPaymentDataIPC. Without
                // a bundle, the plain chalet screen opens.
                Bundle bundle = new NotificationUtils().createChaletPgBundle(mPreferencesManager);
                if (bundle != null) {
                    int key = PassingPaymentDataIPC.get().setLargeData(bundle);
                    Intent chaletPg = new Intent(Application.context, ChaletSrpActivity.class);
                    chaletPg.putExtra("bundleData", key);
                    mActivity.startActivity(chaletPg);
                } else {
                    CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, ChaletSrpActivity.class, null, false, false);
                }
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("Help_Support".toLowerCase(Locale.ENGLISH))) {
                LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext));
                    CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, SupportScreenActivity.class, null, false, false);

            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("Help_Enquiry".toLowerCase(Locale.ENGLISH))) {
                // This view ignores every callback except the recent-ticket ones. Both outcomes
                // open the ticket list, and an error shows an empty list.
                new SupportPresenterImpl(new SupportView() {
                    @Override
                    public void showProgress() {

                    }

                    @Override
                    public void hideProgress() {

                    }

                    @Override
                    public void setErrorResponse(@NonNull String error) {

                    }

                    @Override
                    public void setSuccessResponse(@NonNull ArrayList<Category> categoryList) {

                    }

                    @Override
                    public void setCategorySuccessResponse(@NonNull ArrayList<Category> categoryList) {

                    }

                    @Override
                    public void getBookingForAppSuccess(@NonNull Response<JsonObject> response) {

                    }

                    @Override
                    public void getWalletDetailsSuccess(@NonNull Response<JsonArray> response) {

                    }

                    @Override
                    public void getBookingForAppFailure(@NonNull String error) {

                    }

                    @Override
                    public void getWalletDetailsFailure(@NonNull String error) {

                    }

                    @Override
                    public void setRecentTicketError(){
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("ticketlist", new ArrayList<Ticket>());
                        CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, TicketListActivity.class, bundle,false, false);
                    }

                    @Override
                    public void setRecentTicketSuccess(@NonNull List<Ticket> it){
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("ticketlist", new ArrayList<>(it));
                       CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, TicketListActivity.class, bundle, false, false);
                    }
                }, new SupportInteractorImpl()).getRecentTickets(mContext, mPreferencesManager.getProfileUserMail());
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("EditUserProfile".toLowerCase(Locale.ENGLISH))) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("EditUserProfile", true);
                // Most branches test pNav with contains(), so order decides the target.
                // "edituserprofile" also contains "profile", so this branch has to stay above the
                // plain Profile one.
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, ProfileActivity.class, bundle, true, true);
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("Profile".toLowerCase(Locale.ENGLISH))) {
                Bundle bundle = new Bundle();
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, ProfileActivity.class, bundle, true, true);
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("Help_Chat".toLowerCase(Locale.ENGLISH))) {
                // The static supportPresenter must be assigned before a Help_Chat link arrives. If
                // it is null, the outer catch opens home.
                supportPresenter.callSupportCategory(mContext);
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("appRatting".toLowerCase(Locale.ENGLISH))) {
                AppUtils.playStoreRating(mContext);
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("rcl_predict")) {
                Bundle bundle = new Bundle();
                // rclposition picks the tab in RCLHomeActivity. rcl_scratch below uses the same
                // value, 3, as rcl_results.
                bundle.putInt("rclposition", 1);
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, RCLHomeActivity.class, bundle, false, false);

            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("rcl_leaderboard")) {
                Bundle bundle = new Bundle();
                bundle.putInt("rclposition", 2);
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, RCLHomeActivity.class, bundle, false, false);

            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("rcl_results")) {
                Bundle bundle = new Bundle();
                bundle.putInt("rclposition", 3);
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, RCLHomeActivity.class, bundle, false, false);

            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("rcl_earnings")) {
                Bundle bundle = new Bundle();
                bundle.putInt("rclposition", 4);
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, RCLHomeActivity.class, bundle, false, false);

            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("rcl_scratch")) {
                Bundle bundle = new Bundle();
                bundle.putInt("rclposition", 3);
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, RCLHomeActivity.class, bundle, false, false);

            }
            else {
                Bundle bundle = new Bundle();
                bundle.putBoolean("comingfromsplash", true);
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, HomeActivity.class, bundle, true, true);
            }
        } catch (Exception e) {
            Bundle b = new Bundle();
            b.putBoolean("comingfromsplash", true);
            CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, HomeActivity.class, b, true, true);
            e.printStackTrace();
        }
    }

}
