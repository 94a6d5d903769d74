/*
 * Turns a notification or deep link into navigation. webEngageNotificationDeeplinks reduces a raw
 * action URL to a small JSON string keyed by pNav. deepLinkNavigation dispatches on such a JSON:
 * it restores the flight, hotel, chalet or payment state held in PreferencesManager and on the
 * Application object, then opens an activity through CrossFadeUtils. On entry it stores its
 * context, activity, preferences and parsed payload in static fields, which the shared support
 * presenter's callbacks read later, so each call replaces what the previous one left. Other
 * helpers keep day, seven-day and thirty-day counters for received, clicked and abandon
 * notifications, and two AsyncTasks rebuild stored hotel objects off the main thread.
 */
package com.app.rehlat.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.annotation.NonNull;
import com.app.rehlat.R;
import com.app.rehlat.clubkaram.ui.ClubKaramHomeActivity;
import com.app.rehlat.clubkaram.ui.TransactionHistoryActivity;
import com.app.rehlat.common.analytics.GoogleAnalyticsTracker;
import com.app.rehlat.common.analytics.RewardsFirebaseEventTracker;
import com.app.rehlat.common.callbacks.CallBackItem;
import com.app.rehlat.common.io.HttpConnectionManager;
import com.app.rehlat.common.ui.Application;
import com.app.rehlat.deals.dto.LstDealsPromo;
import com.app.rehlat.deals.ui.DealsActivity;
import com.app.rehlat.deals.ui.DealsDashBoardActivity;
import com.app.rehlat.eprofile.ui.ProfileActivity;
import com.app.rehlat.flights.dao.FlightSearchResultsDAO;
import com.app.rehlat.flights.dto.AdultBean;
import com.app.rehlat.flights.dto.AllAirlineBean;
import com.app.rehlat.flights.dto.PaymentGateWayBean;
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean;
import com.app.rehlat.flights.utils.ParseFlightResultsUtils;
import com.app.rehlat.flights.utils.PassingPaymentDataIPC;
import com.app.rehlat.flights.utils.PaymentInfoUtils;
import com.app.rehlat.flights2.ui.FlightSrpActivity;
import com.app.rehlat.flights2.ui.SinglePaxSrpScreenActivity;
import com.app.rehlat.freshdesk.model.Category;
import com.app.rehlat.freshdesk.model.Ticket;
import com.app.rehlat.freshdesk.presenter.SupportInteractorImpl;
import com.app.rehlat.freshdesk.presenter.SupportPresenterImpl;
import com.app.rehlat.freshdesk.ui.QuerySummaryDetailsActivity;
import com.app.rehlat.freshdesk.ui.SupportScreenActivity;
import com.app.rehlat.freshdesk.ui.TicketListActivity;
import com.app.rehlat.freshdesk.view.SupportView;
import com.app.rehlat.home.ui.HomeActivity;
import com.app.rehlat.hotels.callbacks.CallBackUtils;
import com.app.rehlat.hotels.common.utils.HotelsPassingPaymentDataIPC;
import com.app.rehlat.hotels.dao.InsertRecentSearchesDao;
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
import com.app.rehlat.hotels.hotelDetails.ui.HotelRoomsSelectActivity;
import com.app.rehlat.hotels.hotelDetails.ui.HotelsRoomsProSelectActivity;
import com.app.rehlat.hotels.hotelSRP.dto.DeepLinkHotel;
import com.app.rehlat.hotels.hotelSRP.dto.Hotel;
import com.app.rehlat.hotels.hotelSRP.ui.SearchResultsActivity;
import com.app.rehlat.hotels.payment.HotelsPaymentLayoutActivity;
import com.app.rehlat.hotels.utils.ParseHotelsResultsUtils;
import com.app.rehlat.mytrips.ui.MyTripsDashBoardActivity;
import com.app.rehlat.networklayer.RetrofitApi;
import com.app.rehlat.notifications.ui.NotificationActivity;
import com.app.rehlat.payment.ui.PaymentLayoutActivity;
import com.app.rehlat.pricealerts.dto.SearchObject;
import com.app.rehlat.pricealerts.ui.PriceAlertsActivity;
import com.app.rehlat.rcl.ui.RCLHomeActivity;
import com.app.rehlat.referandearn.ui.NewReferAndEarnActivity;
import com.app.rehlat.rewards.common.RewardsWebEngaeEventTracking;
import com.app.rehlat.utils.CrossFadeUtils;
import com.app.rehlat.utils.DebugUtil;
import com.app.rehlat.utils.NetworkUtils;
import com.app.rehlat.vacation.ui.ChaletProfileActivity;
import com.app.rehlat.vacation.ui.ChaletSrpActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.webengage.sdk.android.Analytics;
import com.webengage.sdk.android.WebEngage;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Routes a notification or deep-link payload to a screen, chosen by its pNav value, and saves the
 * search or booking state that the target screen reads.
 *
 * Static helpers that keep rolling day, week and month counters of abandon-notification events in
 * PreferencesManager, log notification-driven conversions and map a notification action to a
 * navigation JSON string.
 */
public class NotificationUtils {

    /**
     * Log tag passed to DebugUtil by the navigation method and by every counter helper, so all
     * their debug lines can be filtered together.
     */
    private static final String TAG = "NotificationUtils";

    /**
     * Context from the most recent deepLinkNavigation call. The support presenter's anonymous view
     * is built once, together with the class, and cannot capture per-call arguments, so its
     * callbacks read this field instead. If a second navigation runs before an earlier support
     * response arrives, that response sees the newer context.
     */
    private static Context context;
    /**
     * Activity from the latest deepLinkNavigation call. setCategorySuccessResponse opens the
     * ticket summary or the support screen on it, so it must have been set by at least one
     * navigation call before a Help_Chat category response can arrive.
     */
    private static Activity activity;
    /**
     * Preferences from the latest deepLinkNavigation call. The category callback uses them to read
     * the stored profile mail and the recent phone number, and puts both into the ticket summary
     * bundle.
     */
    private static PreferencesManager preferencesManager;
    /**
     * Parsed payload of the latest navigation, null until deepLinkNavigation first runs.
     * setCategorySuccessResponse reads its Help_Chat entry. A null here, or a missing key, throws
     * inside that callback's try block, and its catch opens SupportScreenActivity instead of a
     * ticket.
     */
    private static JSONObject deepLinkJsonObj = null;


    /**
     * Presenter shared by every Help_Chat navigation. Only setSuccessResponse and
     * setCategorySuccessResponse in its view do any work; the progress, error, ticket, booking and
     * wallet callbacks are empty. Because the presenter is static, the same instance and view
     * serve every call, and all per-call data reaches the view through the static fields above.
     */
    public static SupportPresenterImpl supportPresenter = new SupportPresenterImpl(new SupportView() {
        @Override
        public void showProgress() {

        }

        @Override
        public void hideProgress() {

        }

        // Looks for the first category whose name, lowercased with the English locale, equals
        // "mobile app". The loop breaks on a match, so category still points at that entry
        // afterwards. If nothing matches, or the device is offline, nothing happens. Example: for
        // the list [Flights, Mobile App, Hotels] the loop stops at index 1, and that entry's id is
        // sent with the lowercased app language to callMobileAppSupportCategory.
        @Override
        public void setSuccessResponse(@NonNull ArrayList<Category> categoryList) {
            Category category = null;
            Boolean footerPresent = false;
            for (int i = 0; i < categoryList.size(); i++) {
                category = categoryList.get(i);
                if (category.getName() != null && category.getName().toLowerCase(Locale.ENGLISH).equals("mobile app")) {
                    footerPresent = true;
                    break;
                }
            }
            if (footerPresent) {
                if (AppUtils.isOnline(context)) {
                    // category cannot be null here: footerPresent turns true only after the loop
                    // has assigned a matching entry. A null name is skipped by the loop test and
                    // never matches.
                    String firstCategoryId = category.getId().toString();
                    String lang = LocaleHelper.getLanguage(context).toLowerCase(Locale.ENGLISH);
                    supportPresenter.callMobileAppSupportCategory(context, firstCategoryId, lang);

                }
            }
        }

        @Override
        public void setErrorResponse(@NonNull String errorMsg) {

        }

        @Override
        public void setRecentTicketSuccess(@NonNull List<Ticket> ticketResult) {

        }

        @Override
        public void setRecentTicketError() {

        }

        @Override
        public void getBookingForAppSuccess(@NonNull Response<JsonObject> bookingForAppResult) {

        }

        @Override
        public void getBookingForAppFailure(@NonNull String errorMsg) {

        }

        @Override
        public void getWalletDetailsSuccess(@NonNull Response<JsonArray> walletDetailsResult) {

        }

        @Override
        public void getWalletDetailsFailure(@NonNull String errorMsg) {

        }

        // Keeps the full category list on the Application object, then decides between a single
        // ticket and the support home. A non-empty list plus a non-empty Help_Chat string in the
        // current payload opens that ticket's summary. An empty Help_Chat string, a missing key, a
        // null payload or any JSON error opens SupportScreenActivity. A null or empty list also
        // opens SupportScreenActivity.
        @Override
        public void setCategorySuccessResponse(@NonNull ArrayList<Category> categoryList) {
            if (categoryList != null && categoryList.size() > 0) {
                ((Application) context.getApplicationContext()).categoryList = categoryList;
                JSONObject jsonObject;
                try {
                    // Help_Chat holds a nested JSON string and is parsed on its own. Its ticketId,
                    // category, subject and created_at keys must all be present: getString throws
                    // on a missing key, and the catch below then falls back to the support screen.
                    if (!deepLinkJsonObj.getString("Help_Chat").isEmpty()) {
                        jsonObject = new JSONObject(deepLinkJsonObj.getString("Help_Chat"));
                        // issuedesc and bestanswer are sent empty. The contact mail and phone come
                        // from stored preferences rather than from the payload, so a ticket opened
                        // this way shows whatever profile data the device holds.
                        Bundle bundle = new Bundle();
                        bundle.putString("bookingid", jsonObject.getString("ticketId"));
                        bundle.putString("category", jsonObject.getString("category"));
                        bundle.putString("issue", jsonObject.getString("subject"));
                        bundle.putString("issuedesc", "");
                        bundle.putString("createddate", jsonObject.getString("created_at"));
                        bundle.putBoolean("comingfromtickets", true);
                        String mail = preferencesManager.getProfileUserMail();
                        bundle.putString("email", mail);
                        String phone = preferencesManager.getRecentUserPhone();
                        bundle.putString("phone", phone);
                        bundle.putString("bestanswer", "");
                        CrossFadeUtils.INSTANCE.crossFadeAnimation(activity, QuerySummaryDetailsActivity.class, bundle, false, false);
                    } else {
                        // Each of the three support-screen fallbacks in this callback re-applies
                        // the saved language to the context before launching the screen.
                        LocaleHelper.setLocale(context, LocaleHelper.getLanguage(context));
                        CrossFadeUtils.INSTANCE.crossFadeAnimation(activity, SupportScreenActivity.class, null, false, false);
                    }


                } catch (Exception e) {
                    LocaleHelper.setLocale(context, LocaleHelper.getLanguage(context));
                    CrossFadeUtils.INSTANCE.crossFadeAnimation(activity, SupportScreenActivity.class, null, false, false);
                }

            } else {
                LocaleHelper.setLocale(context, LocaleHelper.getLanguage(context));
                CrossFadeUtils.INSTANCE.crossFadeAnimation(activity, SupportScreenActivity.class, null, false, false);
            }

        }

    }, new SupportInteractorImpl());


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
        // These three assignments must run before any branch, because the Help_Chat branch starts
        // an asynchronous request on supportPresenter, and its callback later reads them. Every
        // later call overwrites them.
        context = mContext;
        activity = mActivity;
        preferencesManager = mPreferencesManager;
        try {
            // resultJson must be a JSON object string; if it fails to parse, the outer catch opens
            // HomeActivity with comingfromsplash. The separate jsonObject parameter carries extra
            // deep-link fields. Only the F_SRP, MyTrips, H_Profile, DealsDetails and Surprise
            // branches read it, and each of them checks it for null first.
            JSONObject jsonObject1 = new JSONObject(resultJson);
            deepLinkJsonObj = jsonObject1;

            DebugUtil.INSTANCE.debugMessage(TAG, "--------------DEEP LINK JSON OBJECT--->>>>" + jsonObject1);

            // Today is formatted as yyyyMMdd and parsed back, which drops the time of day.
            // dateBefore is true only when a stored departure date, also yyyyMMdd, falls on an
            // earlier calendar day. It stays false when no departure date is stored, and only the
            // reviewBooking1 and reviewBooking2 tests use it.
            Date currentDate = Constants.getParseFormattoDate(Constants.getDatetoString("yyyyMMdd", new Date()), "yyyyMMdd");
            boolean dateBefore = false;
            if (!mPreferencesManager.getDepDate().isEmpty()) {
                dateBefore = Constants.getParseFormattoDate(mPreferencesManager.getDepDate(), "yyyyMMdd").compareTo(currentDate) < 0;
            }

            // The order of the tests is the dispatch rule: the first match wins, and most tests
            // use a contains on the lowercased pNav rather than equality. A name that contains a
            // shorter one must therefore sit above it, as EditUserProfile sits above Profile. A
            // missing or JSON-null pNav goes straight to HomeActivity with comingfromsplash.
            if (jsonObject1.isNull("pNav")) {
                Bundle b = new Bundle();
                b.putBoolean("comingfromsplash", true);
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, HomeActivity.class, b, true, true);
            } else if (jsonObject1.getString("pNav").equals("F_pricewatch")) {

                // The F_pricewatch test is an exact, case-sensitive equals. The payload must carry
                // alert_id, because getString throws on a missing key and the outer catch would
                // open home instead of the alerts screen.
                Bundle bundle = new Bundle();
                bundle.putBoolean("isDeepLink", true);
                bundle.putString("alert_id", jsonObject1.getString("alert_id"));
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, PriceAlertsActivity.class, bundle, true, true);

            } else if (jsonObject1.getString("pNav").equalsIgnoreCase("Search")) {
                // The search arrives as a JSON string stored under the key named by pNav itself,
                // so the value is read indirectly through the pNav value. Its Segments array must
                // have at least one element, or getJSONObject(0) throws into the outer catch.
                if (!jsonObject1.isNull("Search")) {
                    String searchValue = jsonObject1.getString(jsonObject1.getString("pNav"));
                    JSONArray segments=new JSONObject(searchValue).getJSONArray("Segments");

                    // An empty first segment means the link carries no route, so the search last
                    // stored in preferences is replayed instead. This needs a departure date and
                    // both airport codes. If any of them is missing, the flight tab of
                    // HomeActivity opens.
                    if (segments.getJSONObject(0).length()==0){

                        if (mPreferencesManager.getDepDate()==null ||  mPreferencesManager.getDepDate().isEmpty() || mPreferencesManager.getDepAirportCode().isEmpty() || mPreferencesManager.getArrAirportCode().isEmpty()){

                            Bundle bundle = new Bundle();
                            bundle.putString("selected", "flight");
                            CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, HomeActivity.class, bundle, true, true);
                        }else {
                            // The replayed search is serialised to preferences as SearchObject
                            // JSON before FlightSrpActivity starts; the bundle itself carries only
                            // the journey type.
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
                            searchObject.setToCityAr(mPreferencesManager.getArrCityNameAr());
                            searchObject.setToCountryAr(mPreferencesManager.getArrAirportCountryAr());
                            searchObject.setToCountry(mPreferencesManager.getArrAirportCountry());
                            searchObject.setFromCityAr(mPreferencesManager.getDepCityNameAr());
                            Gson gsonObj = new Gson();
                            String jsonStr = gsonObj.toJson(searchObject);
                            mPreferencesManager.setSearchObject(jsonStr);
                            Bundle bundle = new Bundle();
                            bundle.putString("jrny_type", mPreferencesManager.getJourneyType());
                            CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, FlightSrpActivity.class, bundle, false, false);
                        }



                    }else if (AppUtils.isOnline(mContext)) {
                        // A link that does carry a route needs the network. Online, the search
                        // JSON is passed to AppUtils.searchResultsNavigation together with the
                        // DAO; offline, the flight tab of home opens instead.
                        AppUtils.searchResultsNavigation(mContext, mActivity, searchValue, mPreferencesManager, flightSearchResultsDAO);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("selected", "flight");
                        CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, HomeActivity.class, bundle, true, true);
                    }
                }

            }else if (jsonObject1.getString("pNav").equalsIgnoreCase("flightInfo")) {

                // Reuses the search stored earlier as JSON. Gson returns null for a null or empty
                // string, so with nothing stored the getDepDate call below throws, and the outer
                // catch opens home.
                Gson gson = new Gson();
                SearchObject searchObj=gson.fromJson(mPreferencesManager.getSearchObject(),SearchObject.class);

                // Get Calendar instance
                Calendar now = Calendar.getInstance();
                // Today is assembled as the year followed by a zero-padded month and day, so both
                // numbers compared below are eight-digit year-month-day values. Their integer
                // order then matches calendar order, and a departure dated today gives i equal to
                // i2, which still reopens the results.
                String year = String.valueOf(now.get(Calendar.YEAR));
                String month = String.format(Locale.ENGLISH, "%02d", now.get(Calendar.MONTH) + 1);
                String day = String.format(Locale.ENGLISH, "%02d", now.get(Calendar.DAY_OF_MONTH));
                String currentDate2 = year+month+day;
                //Do the comparison date here.
                int i = Integer.parseInt(searchObj.getDepDate());
                int i2 = Integer.parseInt(currentDate2);

                // A departure today or later reopens the stored results with fromDeepLink set and
                // the stored trip type as jrny_type. A departure in the past falls back to the
                // flight tab of home.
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
                // The abandon search is carried as a nested JSON string under the pNav key. Only
                // the first segment is touched; any other segments pass through unchanged.
                if (!jsonObject1.isNull("Abandon")) {
                    String searchValue = jsonObject1.getString(jsonObject1.getString("pNav"));
                    JSONObject searchJsonObj = new JSONObject(searchValue);
                    JSONArray jSegmentsArray = searchJsonObj.getJSONArray("Segments");

                    // Re-putting each date through getString turns a numeric value into its text
                    // form. searchResultsNavigation then receives DepartureDate and ReturnDate as
                    // strings, whatever JSON type the payload used, and an absent or null date is
                    // left alone.
                    JSONObject jsonObj = jSegmentsArray.getJSONObject(0);
                    if (!jsonObj.isNull("DepartureDate"))
                        jsonObj.put("DepartureDate", jsonObj.getString("DepartureDate"));
                    if (!jsonObj.isNull("ReturnDate"))
                        jsonObj.put("ReturnDate", jsonObj.getString("ReturnDate"));
                    searchValue = searchJsonObj.toString();
                    AppUtils.searchResultsNavigation(mContext, mActivity, searchValue, mPreferencesManager, flightSearchResultsDAO);
                }
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("flights".toLowerCase(Locale.ENGLISH))) {
                // Any pNav containing "flights" lands here. It records a WebEngage flights-hub
                // event with the user's domain, the app language and, when the payload has one,
                // the deep-link URL. It then clears the onboarding flag and opens the flight tab
                // without the flags the other flight fallbacks pass.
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
                // With extra deep-link fields, a new search request is built from them and every
                // related preference is overwritten. Without them, the stored search is rebuilt as
                // a SearchObject, provided it has a departure date and both airports. In both
                // cases the journey-type and class check further down decides between the results
                // screen and home.
                if (jsonObject != null) {
                    // Build the flight search request from the deep link data
                    JSONObject searchRequestObj = new JSONObject();
                    // segmentsArray is attached to the request before segmentObj is added to it.
                    // org.json keeps a reference to the array, so the segment added later, with
                    // any ReturnDate, still appears when the request is serialised.
                    JSONArray segmentsArray = new JSONArray();
                    JSONObject segmentObj = new JSONObject();
                    segmentObj.put("From", jsonObject.getString("fromcitycode"));
                    segmentObj.put("To", jsonObject.getString("tocitycode"));
                    // The link's date uses dd/MM/yyyy and is converted to yyyyMMdd, the layout
                    // this class compares against when it computes dateBefore.
                    String departureDate = Constants.getParseFormattoStringLocale(jsonObject.getString("date"), "dd/MM/yyyy", "yyyyMMdd");
                    segmentObj.put("DepartureDate", departureDate);
                    searchRequestObj.put("Segments", segmentsArray);
                    // Passenger counts arrive as strings and are parsed to int. A missing or
                    // non-numeric value throws, and the outer catch opens home. The same three
                    // values are parsed again further down for the preferences and the
                    // SearchObject.
                    searchRequestObj.put("Adults", Integer.parseInt(jsonObject.getString("numAdults")));
                    searchRequestObj.put("Children", Integer.parseInt(jsonObject.getString("numChildren")));
                    searchRequestObj.put("Infant", Integer.parseInt(jsonObject.getString("numInfants")));
                    searchRequestObj.put("Class", jsonObject.getString("flightClass"));
                    // Key gets a freshly generated session key, while SessionKey carries the one
                    // already stored in preferences.
                    searchRequestObj.put("Key", Constants.sessionKey());
                    searchRequestObj.put("SessionKey", mPreferencesManager.getSessionKey());
                    String currencyType = mPreferencesManager.getCurrencyType();
                    // A null or empty stored currency falls back to "kwd", matching the default in
                    // getSearchResultsJsonObject.
                    searchRequestObj.put("Currency", currencyType == null || currencyType.isEmpty() ? "kwd" : currencyType);
                    searchRequestObj.put("Url", jsonObject.getString("Url"));
                    searchRequestObj.put("ClientCode", "MOBAPP");
                    searchRequestObj.put("TripType", jsonObject.getString("triptype"));
                    // Only a triptype of "oneway", in any case, counts as one-way and sets the
                    // onward journey type. Any other value sets the return journey type, adds
                    // ReturnDate when the link gives return_date, and replaces TripType with
                    // "RoundTrip".
                    if (jsonObject.getString("triptype").toLowerCase().equals("oneway")) {
                        mPreferencesManager.setJourneyType(mContext.getString(R.string.onward));
                    } else {
                        mPreferencesManager.setJourneyType(mContext.getString(R.string.return_date));
                        if (!jsonObject.isNull("return_date")) {
                            String returnDate = Constants.getParseFormattoStringLocale(jsonObject.getString("return_date"), "dd/MM/yyyy", "yyyyMMdd");
                            segmentObj.put("ReturnDate", returnDate);
                            mPreferencesManager.setRetDate(returnDate);
                        }
                        searchRequestObj.put("TripType", "RoundTrip");
                    }
                    // This is the point where the segment joins the array that the request already
                    // holds, after ReturnDate may have been added above.
                    segmentsArray.put(segmentObj);
                    // The request and trip details are written to preferences before the
                    // SearchObject below is filled, because that object reads dates, airports,
                    // counts and class back from preferences. Moving these writes after it would
                    // serialise the previous search.
                    mPreferencesManager.setSearchJsonObject(searchRequestObj.toString());
                    mPreferencesManager.setDepDate(departureDate);
                    mPreferencesManager.setDepAirportCode(jsonObject.getString("fromcitycode"));
                    mPreferencesManager.setDepCityName(jsonObject.getString("fromcity_name"));
                    // The link supplies one name per city and country, so the Arabic city and
                    // country preferences receive the same text as the English ones.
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
                    // Counts are parsed from the link again; everything else in this object is
                    // read back from the preferences just written.
                    SearchObject deepLinkSearchObj = new SearchObject();
                    deepLinkSearchObj.setInfant(Integer.parseInt(jsonObject.getString("numInfants")));
                    deepLinkSearchObj.setAdults(Integer.parseInt(jsonObject.getString("numAdults")));
                    deepLinkSearchObj.setChildren(Integer.parseInt(jsonObject.getString("numChildren")));
                    deepLinkSearchObj.setDepDate(mPreferencesManager.getDepDate());
                    // The return date and trip type come from whatever preferences held already: a
                    // one-way link does not touch the stored return date, so the previous value is
                    // serialised.
                    deepLinkSearchObj.setReturnDate(mPreferencesManager.getRetDate());
                    deepLinkSearchObj.setFrom(mPreferencesManager.getDepAirportCode());
                    deepLinkSearchObj.setTo(mPreferencesManager.getArrAirportCode());
                    deepLinkSearchObj.setTripType(mPreferencesManager.getTripType());
                    deepLinkSearchObj.setClasstype(mPreferencesManager.getClassType());
                    deepLinkSearchObj.setFromCity(mPreferencesManager.getDepCityName());
                    deepLinkSearchObj.setToCity(mPreferencesManager.getArrCityName());
                    deepLinkSearchObj.setFromCountryAr(mPreferencesManager.getDepAirportCountryAr());
                    deepLinkSearchObj.setFromCountry(mPreferencesManager.getDepAirportCountry());
                    deepLinkSearchObj.setToCityAr(mPreferencesManager.getArrCityNameAr());
                    deepLinkSearchObj.setToCountryAr(mPreferencesManager.getArrAirportCountryAr());
                    deepLinkSearchObj.setToCountry(mPreferencesManager.getArrAirportCountry());
                    deepLinkSearchObj.setFromCityAr(mPreferencesManager.getDepCityNameAr());
                    mPreferencesManager.setSearchObject(new Gson().toJson(deepLinkSearchObj));
                    // The airline filter is stored only when the link carries one; otherwise the
                    // previously stored value remains in preferences.
                    if (!jsonObject.isNull("airline_filter")) {
                        mPreferencesManager.setDeepLinkAirlineFilter(jsonObject.getString("airline_filter"));
                    }
                } else if (mPreferencesManager.getDepDate() != null && !mPreferencesManager.getDepDate().isEmpty()
                        && !mPreferencesManager.getDepAirportCode().isEmpty() && !mPreferencesManager.getArrAirportCode().isEmpty()) {
                    // No link fields: the stored search is rebuilt and re-serialised only when the
                    // departure date and both airport codes are non-empty. Otherwise nothing is
                    // written, and the check below still runs on whatever is stored.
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
                    searchObj.setToCityAr(mPreferencesManager.getArrCityNameAr());
                    searchObj.setToCountryAr(mPreferencesManager.getArrAirportCountryAr());
                    searchObj.setToCountry(mPreferencesManager.getArrAirportCountry());
                    searchObj.setFromCityAr(mPreferencesManager.getDepCityNameAr());
                    mPreferencesManager.setSearchObject(new Gson().toJson(searchObj));
                }

                // Home opens only when both the stored journey type and the stored class are
                // empty. Otherwise FlightSrpActivity opens with the journey type, whatever the
                // passenger mix.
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
                    // The UTM profile call sends the stored UUID and domain after the results
                    // screen has been requested. Exceptions here are swallowed locally, so they
                    // cannot reach the outer catch and start HomeActivity on top of the results
                    // screen.
                    HttpConnectionManager httpConnectionManager = new HttpConnectionManager(mContext);
                    CallBackItem callBackItem = new CallBackItem();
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
                // An empty stored stop count sends the user to the flight tab. Otherwise the saved
                // selection is restored, and SinglePaxSrpScreenActivity opens with position 0 and
                // the stored stop count.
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
                    // By this point settingJourneyDetailsPreferences has rewritten trip type,
                    // dates, class, passenger counts and airports from the stored result bean. The
                    // SearchObject below therefore reflects the restored trip, not an older
                    // search.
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
                    searchObj.setToCityAr(mPreferencesManager.getArrCityNameAr());
                    searchObj.setToCountryAr(mPreferencesManager.getArrAirportCountryAr());
                    searchObj.setToCountry(mPreferencesManager.getArrAirportCountry());
                    searchObj.setFromCityAr(mPreferencesManager.getDepCityNameAr());
                    Gson gsonObj = new Gson();
                    String jsonStr = gsonObj.toJson(searchObj);
                    mPreferencesManager.setSearchObject(jsonStr);
                    // Price watch is switched off in preferences before the cart opens, the same
                    // as in navigateToFlightReviewContactScreen.
                    mPreferencesManager.setShowPriceWatch(false);

                    // Every passenger mix opens SinglePaxSrpScreenActivity with the same bundle;
                    // the single-pax flag was already set above for all of them.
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
                // navigateToFlightReviewContactScreen opens the flight tab instead when no seat
                // details are stored. Its number parsing can throw, and those exceptions come back
                // to the outer catch here.
                navigateToFlightReviewContactScreen(mContext,mActivity,mPreferencesManager);
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("F_PGScreen".toLowerCase(Locale.ENGLISH))) {
                // The result bean stored as JSON is restored onto the Application before the
                // payment bundle is built, so it is in place whichever screen opens next.
                com.app.rehlat.flights2.dto.Result resultBeanFromJson = AppUtils.getResultBeanFromJson(mPreferencesManager.getResultBean(), mPreferencesManager);
                ((Application) mContext.getApplicationContext()).setResultBean(resultBeanFromJson);
                // createFlightPgBundle parses many stored amounts with Double.parseDouble and
                // Integer.parseInt. A missing or non-numeric value throws, and the outer catch
                // opens home.
                Bundle bundle = new NotificationUtils().createFlightPgBundle(mPreferencesManager);
                if (bundle == null) {
                    Bundle bnd = new Bundle();
                    bnd.putString("selected", "flight");
                    CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, HomeActivity.class, bnd, true, true);
                } else {
                    // The bundle is held in PassingPaymentDataIPC, which returns an int key. Only
                    // that key travels in the Intent as bundleData, and it is also saved to
                    // preferences as the payment sync key.
                    int key = PassingPaymentDataIPC.get().setLargeData(bundle);
                    mPreferencesManager.setPaymentSyncBundleData(key);

                    Intent paymentLayout = new Intent(Application.context, PaymentLayoutActivity.class);
                    paymentLayout.putExtra("bundleData", key);
                    mActivity.startActivity(paymentLayout);
                }
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("hotels".toLowerCase(Locale.ENGLISH))) {
                //Analytics
                Analytics analytics = WebEngage.get().analytics();
                // Any pNav containing "hotels" is taken here, ahead of the hotel-specific tests
                // further down. It records a WebEngage hotels-hub event with domain, language and
                // an optional deep-link URL, clears the onboarding flag and opens the hotel tab.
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
                // When extra fields are given, their Name value is passed as comingfrom; Name must
                // be present then, or getString throws into the outer catch.
                Bundle bundle = new Bundle();
                if (jsonObject != null) {
                    bundle.putString("comingfrom", jsonObject.getString("Name"));
                }
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, MyTripsDashBoardActivity.class, bundle, false, false);
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("MyTrips".toLowerCase(Locale.ENGLISH))) {
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, MyTripsDashBoardActivity.class, null, false, false);
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("Travel Blog".toLowerCase(Locale.ENGLISH))) {
                // webEngageNotificationDeeplinks stores a TravelBlog link's external_url as the
                // push action. When that value is non-empty it opens in a web view; otherwise the
                // blog for the current app language opens.
                if (!mPreferencesManager.gePushNotificationAction().isEmpty()) {
                    AppUtils.launchWebView(mContext, mPreferencesManager.gePushNotificationAction());
                } else {
                    AppUtils.inspirationalBlog(mContext, LocaleHelper.getLanguage(mContext));
                }
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("H_Hub".toLowerCase(Locale.ENGLISH)) ||
                    jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("H_Search".toLowerCase(Locale.ENGLISH))) {
                // H_Hub and H_Search both open the hotel tab with the same bundle.
                Bundle bundle = new Bundle();
                bundle.putString("selected", "hotel");
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, HomeActivity.class, bundle, true, true);
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("H_SRP".toLowerCase(Locale.ENGLISH))) {
                // When the stored hotel-SRP flag is set, the results screen reopens with
                // searchHotelAirportBased from the payload, which must be present. Otherwise the
                // recent hotel searches are loaded from the local store, and
                // getHotelsDeeplinkSrpCallback picks one to reopen.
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
                // With extra fields, a hotel details request for a single room is built from the
                // link. Without them, JsonToHotelObjectAsync rebuilds the stored hotel when the
                // stored hotel-profile flag is set; otherwise the hotel tab opens.
                if (jsonObject != null) {
                    JSONObject requestObj = new JSONObject();

                    requestObj.put("ClientCode", "MOBAPP");
                    // Dashes are removed, so a dd-MM-yyyy date becomes ddMMyyyy before it is
                    // converted to the yyyy-MM-dd layout the request uses. A date without dashes
                    // in the same day-month-year order passes through unchanged.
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
                    roomsObj.put("ChildrenAges", new JSONArray());

                    roomsArray.put(roomsObj);
                    requestObj.put("Rooms", roomsArray);

                    // The Hotel passed to the details screen carries only the three codes from the
                    // link; all other fields keep their defaults.
                    Hotel hotelsData = new Hotel();
                    hotelsData.setHotelCode(jsonObject.getString("HotelCode"));
                    hotelsData.setSupHotelcode(jsonObject.getString("supplierCode"));
                    hotelsData.setSupplierId(jsonObject.getString("supplier_id"));

                    Bundle hotelBundle = new Bundle();
                    hotelBundle.putSerializable("hotelobject", hotelsData);
                    hotelBundle.putString("hotelprofilereq", requestObj.toString());
                    hotelBundle.putString("srpresponsetime", "");

                    CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, HotelDetailsActivity.class, hotelBundle, false, false);

                    // The guest count is adults plus children from the link: 2 and 1 give 3.
                    // Check-in and check-out are stored in the Date.toString layout, and the room
                    // count is fixed at 1. These writes run after the details screen has been
                    // requested.
                    int guestCount = Integer.parseInt(jsonObject.getString("numAdults")) + Integer.parseInt(jsonObject.getString("numChildren"));
                    mPreferencesManager.setHotelCheckInDate(Constants.getParseFormattoStringLocale(checkInDate, "ddMMyyyy", "EEE MMM dd HH:mm:ss Z yyyy"));
                    mPreferencesManager.setHotelCheckOutDate(Constants.getParseFormattoStringLocale(checkoutDate, "ddMMyyyy", "EEE MMM dd HH:mm:ss Z yyyy"));
                    mPreferencesManager.setHotelRoomCount(1);
                    mPreferencesManager.setHotelGuestCount(guestCount);
                    // The stored room list is one default room with one adult and no children,
                    // whatever counts the link gave. getSelectedRoomList parses it back into Room
                    // objects for the Application.
                    mPreferencesManager.setRoomsList("[{\"adultCount\":1,\"afterFilteredIthasRooms\":true,\"childCount\":0,\"filledAdultCount\":0,\"filledChildCount\":0,\"firstName\":\"\",\"gender\":0,\"isAddedToRate\":false,\"isCompltelyFilled\":false,\"isFirstChildAge\":0,\"isFirstChildFilled\":false,\"isSecondChildAge\":0,\"isSecondChildFilled\":false,\"isSelected\":false,\"isSlideDown\":false,\"lastName\":\"\",\"remove\":\"\"}]");
                    ((Application) mContext.getApplicationContext()).setAllRooms(getSelectedRoomList(mPreferencesManager.getRoomsList()));
                } else {
                    // This path uses the stored deep-link hotel JSON instead of link fields; it is
                    // converted on a background thread before HotelDetailsActivity opens.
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
                // Only with the stored travellers flag set is the booking summary rebuilt,
                // asynchronously; otherwise the hotel tab opens. H_Traveller_Details follows the
                // same path as H_Booking_Summary.
                if (mPreferencesManager.getIsHotelTravelersClicked()) {
                    navigateToHotelBookingSummary(mPreferencesManager, mActivity,mContext);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("selected", "hotel");
                    CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, HomeActivity.class, bundle, false, false);
                }
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("MyDeals".toLowerCase(Locale.ENGLISH))) {
                // Records a deals-hub event, re-applies the saved language and opens DealsActivity
                // with notificationnavigation set to MyDeals and the deep-link flag.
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
                // With extra fields, the deals dashboard opens directly from deal_name and
                // deal_hub_name. This path casts mContext, not mActivity, to Activity; a
                // non-Activity context throws ClassCastException, and the outer catch opens home.
                if (jsonObject != null) {
                    LstDealsPromo bean = new LstDealsPromo();
                    bean.setDealsHubName(jsonObject.getString("deal_name"));
                    Bundle bundle = new Bundle();
                    bundle.putString("deal_hub_name", jsonObject.getString("deal_hub_name"));
                    bundle.putSerializable("deal_object", bean);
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
                    // Without extra fields, the nested payload goes to dealsDetailsNavigation
                    // after a deals-users event, with the dealsFor argument passed on as the
                    // category.
                    dealsDetailsNavigation(mContext, jsonObject1, dealsFor);
                }
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("MyWallet".toLowerCase(Locale.ENGLISH))) {
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, ClubKaramHomeActivity.class, null, false, false);
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("Notification".toLowerCase(Locale.ENGLISH))) {
                // Like the DealsDetails path above, this launch casts mContext to Activity instead
                // of using mActivity.
                Bundle b = new Bundle();
                b.putBoolean("comingfromdeeplink", true);
                LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext));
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
                // Exact match on "home" in any case, unlike most tests. It records a homepage
                // event and opens HomeActivity with comingfromsplash.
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
                // The login and signup tests apply only to a logged-out user. For a logged-in user
                // the test fails, dispatch continues, and such a pNav ends on the final default
                // branch. flight_search_signup tells signup (true) from login (false).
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

                // reviewBooking1 also requires a stored result bean and a departure date that is
                // not before today. The journey is then restored as in FlightCart1 before the
                // single-pax screen opens.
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
                 // reviewBooking2 adds one more condition: the stored original fare must not be
                 // "0". Only then does the review contact screen open; otherwise dispatch moves
                 // on.
                 navigateToFlightReviewContactScreen(mContext,mActivity,mPreferencesManager);

            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("cabs".toLowerCase(Locale.ENGLISH))) {
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, HomeActivity.class, null, false, false);
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("myrides".toLowerCase(Locale.ENGLISH))) {
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, HomeActivity.class, null, false, false);
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).equalsIgnoreCase("rewardsHome".toLowerCase(Locale.ENGLISH))) {
                // An exact match on rewardsHome opens ClubKaramHomeActivity without extras.
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, ClubKaramHomeActivity.class, null, true, true);
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).equalsIgnoreCase("rewardEarnDealId".toLowerCase(Locale.ENGLISH))) {
                // The deal id sits in a nested JSON string under the key named by pNav. It is sent
                // to the earn-deal API together with the domain, the client code and the
                // lowercased language, and the API callback decides which screen opens.
                String searchValue = jsonObject1.getString(jsonObject1.getString("pNav"));
                JSONObject jsonObject2 = new JSONObject(searchValue);

                String dealId = jsonObject2.getString("RewardEarnDealId");
                JsonObject jsonObjectNew = new JsonObject();
                jsonObjectNew.addProperty("RewardEarnDealId", dealId);
                jsonObjectNew.addProperty("Domain", mPreferencesManager.getUserSelectedDomainName());
                jsonObjectNew.addProperty("ClientCode", "MobApp");
                jsonObjectNew.addProperty("Language", LocaleHelper.getLanguage(mContext).toLowerCase(Locale.ENGLISH));
                callingRewardEarnByidApi(mContext, mActivity, jsonObjectNew, mPreferencesManager);
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).equalsIgnoreCase("karamtokaram+".toLowerCase(Locale.ENGLISH))) {
                Bundle bundle = new Bundle();
                bundle.putString("KaramtoKaramPlus", "karamtokaram");
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, ClubKaramHomeActivity.class, bundle, true, true);
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("hotelRoomSelection".toLowerCase(Locale.ENGLISH))) {
                // Board and room type lists were stored as JSON arrays of strings. When nothing is
                // stored, Gson yields null lists, and those nulls go into the bundle as they are.
                Gson gson = new Gson();
                Type listType = new TypeToken<ArrayList<String>>(){}.getType();
                ArrayList<String> boardtypeList = gson.fromJson(mPreferencesManager.getStringValue("boardtypelist"), listType);
                ArrayList<String> roomTypesList = gson.fromJson(mPreferencesManager.getStringValue("roomtypelist"), listType);

                String hotelObj = mPreferencesManager.getStringValue("hotelobject");

                // With no stored hotel object there is nothing to select rooms for, so the hotel
                // tab opens.
                if (hotelObj.isEmpty()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("selected", "hotel");
                    CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, HomeActivity.class, bundle, true, true);
                } else {
                    // The stored hotel profile JSON is parsed back into a Hotel. Its supplier name
                    // decides the screen: a name containing the literal tested here opens
                    // HotelsRoomsProSelectActivity, any other name opens HotelRoomsSelectActivity.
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
                    if (getHotelObj.getSupplierName().contains("HotelsPro"))
                        CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, HotelsRoomsProSelectActivity.class, bundle, true, true);
                    else
                        CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, HotelRoomsSelectActivity.class, bundle, true, true);
                }

            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("hotelPGScreen".toLowerCase(Locale.ENGLISH))) {
                // createBundel returns null when no payment PNR JSON is stored, and the hotel tab
                // opens then. Otherwise the bundle is held in HotelsPassingPaymentDataIPC, and
                // only its key reaches HotelsPaymentLayoutActivity as bundleData.
                Bundle bundle = new NotificationUtils().createBundel(mPreferencesManager);
                if (bundle == null) {
                    Bundle bnd = new Bundle();
                    bnd.putString("selected", "hotel");
                    CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, HomeActivity.class, bnd, true, true);
                } else {
                    int key = HotelsPassingPaymentDataIPC.get().setLargeData(bundle);

                    Intent chaletPg = new Intent(Application.context, HotelsPaymentLayoutActivity.class);
                    chaletPg.putExtra("bundleData", key);
                    mActivity.startActivity(chaletPg);
                }
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("B_Home".toLowerCase(Locale.ENGLISH))) {
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, HomeActivity.class, null, true, true);
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("B_SRP".toLowerCase(Locale.ENGLISH))) {
                // An empty stored journey type opens home with no bundle. Any other value,
                // including null, is passed as jrny_type.
                String jType = mPreferencesManager.getSapctoJourneyType();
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
                // A null bundle, which here means an empty stored PNR string, opens home without
                // extras. Otherwise the IPC key is passed to HomeActivity as bundleData.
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
                // Both login states record the same reward-icon events to Firebase and WebEngage
                // and open the same screen.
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
                // A logged-in user goes to the transaction history. A logged-out user gets
                // "mywallet" saved as the payment navigation value before ClubKaramHomeActivity
                // opens.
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
                // Driver-not-found and rejected updates pass the original pNav on to HomeActivity.
                // The en-route group below opens nothing, while cancelled and completed open
                // HomeActivity without extras.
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
                // Source is DynamicCard only when the extra fields say exactly that. Every other
                // case, including missing extra fields, is reported as Push_Notification.
                if (jsonObject != null && !jsonObject.isNull("Source") && jsonObject.getString("Source").equals("DynamicCard")) {
                    bundle.putString("Source", "DynamicCard");
                } else
                    bundle.putString("Source", "Push_Notification");
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, ClubKaramHomeActivity.class, bundle, true, true);
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("C_Home".toLowerCase(Locale.ENGLISH))) {
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, ChaletSrpActivity.class, null, false, false);
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("C_SRP".toLowerCase(Locale.ENGLISH))) {
                // A non-empty stored C_SRP string becomes the target extra; otherwise the bundle
                // goes out empty. C_Traveller below follows the same rule with its own key.
                Bundle bundle = new Bundle();
                if (!mPreferencesManager.getStringValue("C_SRP").isEmpty())
                    bundle.putString("target", mPreferencesManager.getStringValue("C_SRP"));
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, ChaletSrpActivity.class, bundle, false, false);
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("C_Review".toLowerCase(Locale.ENGLISH))) {
                Bundle bundle = new Bundle();
                // The chalet id is read from preferences under the C_Review key; the payload is
                // not consulted.
                bundle.putInt("chaletId", mPreferencesManager.getIntValue("C_Review"));
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, ChaletProfileActivity.class, bundle, false, false);
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("C_Traveller".toLowerCase(Locale.ENGLISH))) {
                Bundle bundle = new Bundle();
                if (!mPreferencesManager.getStringValue("C_Traveller").isEmpty())
                    bundle.putString("target", mPreferencesManager.getStringValue("C_Traveller"));
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, ChaletSrpActivity.class, bundle, false, false);
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("C_PG".toLowerCase(Locale.ENGLISH))) {
                // createChaletPgBundle returns null when no chalet PNR JSON is stored, and
                // ChaletSrpActivity then opens without extras. Otherwise the bundle's IPC key goes
                // to the same activity as bundleData.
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
                // A one-off presenter fetches recent tickets for the profile mail. Both outcomes
                // open TicketListActivity: success with a copy of the tickets, error with an empty
                // list. Its other callbacks do nothing.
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
                        // The list is copied into an ArrayList because putSerializable takes a
                        // Serializable, and the List interface does not extend it.
                        bundle.putSerializable("ticketlist", new ArrayList<>(it));
                       CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, TicketListActivity.class, bundle, false, false);
                    }
                }, new SupportInteractorImpl()).getRecentTickets(mContext, mPreferencesManager.getProfileUserMail());
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("EditUserProfile".toLowerCase(Locale.ENGLISH))) {
                // EditUserProfile must stay above the Profile test, because its lowercased name
                // contains "profile" and would otherwise open the plain profile screen.
                Bundle bundle = new Bundle();
                bundle.putBoolean("EditUserProfile", true);
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, ProfileActivity.class, bundle, true, true);
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("Profile".toLowerCase(Locale.ENGLISH))) {
                Bundle bundle = new Bundle();
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, ProfileActivity.class, bundle, true, true);
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("Help_Chat".toLowerCase(Locale.ENGLISH))) {
                // Only starts the category request on the shared presenter. Its
                // setCategorySuccessResponse later reads the static fields set at the top of this
                // method to choose between a ticket summary and the support screen.
                supportPresenter.callSupportCategory(mContext);
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("appRatting".toLowerCase(Locale.ENGLISH))) {
                AppUtils.playStoreRating(mContext);
            } else if (jsonObject1.getString("pNav").toLowerCase(Locale.ENGLISH).contains("rcl_predict")) {
                // Each rcl value passes its own rclposition to RCLHomeActivity: 1 for predict, 2
                // for leaderboard, 3 for results, 4 for earnings. rcl_scratch below also passes 3.
                Bundle bundle = new Bundle();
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
                // pNav values that match no test end here, and so do login and signup for a
                // logged-in user, and reviewBooking values whose conditions fail.
                Bundle bundle = new Bundle();
                bundle.putBoolean("comingfromsplash", true);
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, HomeActivity.class, bundle, true, true);
            }
        } catch (Exception e) {
            // Any exception in a branch, from a missing JSON key to a failed number parse or a bad
            // cast, lands here and opens HomeActivity with comingfromsplash.
            Bundle b = new Bundle();
            b.putBoolean("comingfromsplash", true);
            CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, HomeActivity.class, b, true, true);
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the review-and-contact state from preferences and opens SinglePaxSrpScreenActivity.
     * The fare difference, fees, baggage prices and amounts are stored as text and parsed with
     * Double.parseDouble. An empty or non-numeric value throws NumberFormatException, which this
     * method does not catch; it reaches deepLinkNavigation's catch.
     */
    private static void navigateToFlightReviewContactScreen(Context mContext, Activity mActivity, PreferencesManager mPreferencesManager) throws JSONException {
        if (mPreferencesManager.getSeatDetailsObj().isEmpty()) {// no saved seat details: fall back to the flight home screen
            Bundle bundle = new Bundle();
            bundle.putString("selected", "flight");
            CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, HomeActivity.class, bundle, true, true);
            return;
        }
        ((Application) mContext.getApplicationContext()).setSeatDetailsObject(new JSONObject(mPreferencesManager.getSeatDetailsObj()));
        Bundle bundle = new Bundle();
        bundle.putString("airlinename", mPreferencesManager.getAirlineName());
        bundle.putString("visa_text", mPreferencesManager.getvisaText());
        bundle.putDouble("fare_diff", Double.parseDouble(mPreferencesManager.getdifference()));
        bundle.putDouble("original_fare", Double.parseDouble(mPreferencesManager.getoriginalFare()));
        bundle.putDouble("cancallation_amt", Double.parseDouble(mPreferencesManager.getcancellationFee()));
        bundle.putDouble("itinarary_amt", Double.parseDouble(mPreferencesManager.getitinaryChangeFee()));
        bundle.putBoolean("comingfromdeeplink", true);
        HashMap<String, String> addbaggageAddingKeys = new HashMap<String, String>();
        HashMap<String, String> addbaggageAddingInboundKeys = new HashMap<String, String>();
        // Each of the two baggage maps is stored as a flat JSON object and copied key by key into
        // a HashMap. Every value is cast to String, so a value stored as a JSON number throws
        // ClassCastException.
        JSONObject jsonObject = new JSONObject(mPreferencesManager.getstringStringHashMap());
        Iterator iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            addbaggageAddingKeys.put(key, (String) jsonObject.get(key));
        }
        JSONObject InboundjsonObject = new JSONObject(mPreferencesManager.getstringInboundStringHashMap());
        Iterator inboundIterator = InboundjsonObject.keys();
        while (inboundIterator.hasNext()) {
            String key = (String) inboundIterator.next();
            addbaggageAddingInboundKeys.put(key, (String) InboundjsonObject.get(key));
        }
        bundle.putSerializable("addbaggageAddingKeys", addbaggageAddingKeys);
        bundle.putSerializable("addbaggageAddingInboundKeys", addbaggageAddingInboundKeys);
        bundle.putSerializable("brb_amount", Double.parseDouble(mPreferencesManager.getmBrbAmount()));
        bundle.putSerializable("brb_currency", mPreferencesManager.getmBrbCurrency());
        bundle.putString("additionalbg", mPreferencesManager.getaddinalBaggage());
        bundle.putDouble("additionalbgprice", Double.parseDouble(mPreferencesManager.getaddinalBaggagePrice()));
        bundle.putBoolean("ispassport", mPreferencesManager.getFlightPassportStatus());
        bundle.putString("passportstatustype", mPreferencesManager.getFlightPassportDisplayStatusType());
        bundle.putString("paymentemail", mPreferencesManager.getStringValue("paymentemail"));
        bundle.putString("flightCouponCodeJsonobject", mPreferencesManager.getFlightCouponJsonObj());
        bundle.putBoolean("coupon_status", mPreferencesManager.getFlightCouponStatus());
        // PaymentInfoUtils is constructed and the currency map filled, then
        // settingReviewContactPreferences restores trip details from the stored result bean. That
        // must happen before the SearchObject below is built, since the object reads the restored
        // values.
        new PaymentInfoUtils(mContext);
        AppUtils.fillingCurrencyHashMap(mContext);
        settingReviewContactPreferences(mContext);
        SearchObject searchObject = new SearchObject();
        searchObject.setInfant(mPreferencesManager.getInfantCount());
        searchObject.setAdults(mPreferencesManager.getAdultCount());
        searchObject.setChildren(mPreferencesManager.getChildCount());
        searchObject.setTripType(mPreferencesManager.getTripType());
        searchObject.setDepDate(mPreferencesManager.getDepDate());
        searchObject.setReturnDate(mPreferencesManager.getRetDate());
        searchObject.setFrom(mPreferencesManager.getDepAirportCode());
        searchObject.setTo(mPreferencesManager.getArrAirportCode());
        searchObject.setClasstype(mPreferencesManager.getClassType());
        searchObject.setFromCity(mPreferencesManager.getDepCityName());
        searchObject.setToCity(mPreferencesManager.getArrCityName());
        searchObject.setFromCountryAr(mPreferencesManager.getDepAirportCountryAr());
        searchObject.setFromCountry(mPreferencesManager.getDepAirportCountry());
        searchObject.setToCityAr(mPreferencesManager.getArrCityNameAr());
        searchObject.setToCountryAr(mPreferencesManager.getArrAirportCountryAr());
        searchObject.setToCountry(mPreferencesManager.getArrAirportCountry());
        searchObject.setFromCityAr(mPreferencesManager.getDepCityNameAr());
        // The search is written back to preferences as JSON, so it matches the trip restored
        // above.
        mPreferencesManager.setSearchObject(new Gson().toJson(searchObject));
        ((Application) mContext.getApplicationContext()).setLocationBean(mPreferencesManager.getLocationBean());
        mPreferencesManager.setShowPriceWatch(false);
        // Only the one-adult case adds the single-pax and explore flags to the bundle; all three
        // cases open the same activity.
        if (mPreferencesManager.getAdultCount() == 1 && (mPreferencesManager.getChildCount() == 0 && mPreferencesManager.getInfantCount() == 0)) {
            bundle.putBoolean("comingfromdeeplink", true);
            bundle.putBoolean(Constants.BundleKeys.IS_SINGLE_PAX, true);
            bundle.putBoolean("isExplore", false);
            CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, SinglePaxSrpScreenActivity.class, bundle, false, false);
        } else if (mPreferencesManager.getFlightNewMultipaxFlowEnable()) {
            CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, SinglePaxSrpScreenActivity.class, bundle, false, false);
        } else {
            CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, SinglePaxSrpScreenActivity.class, bundle, false, false);
        }
    }


    /**
     * Builds the bus payment bundle from values stored under keys with their own prefix. It
     * returns null only for an empty stored PNR string. The gateway list is copied into a new
     * ArrayList for putSerializable, so a missing stored list throws during that copy and the
     * exception reaches the caller's catch.
     */
    private Bundle createSaptcoPgBundle(PreferencesManager preferencesManager) {
        String strPnrJson = preferencesManager.getStringValue("payment_pnrjson");
        if (strPnrJson != null && strPnrJson.isEmpty()) return null;
        Type gateWayListType = new TypeToken<ArrayList<PaymentGateWayBean>>() {
        }.getType();
        Type madaBinSeriesListType = new TypeToken<ArrayList<String>>() {
        }.getType();
        Gson gson = new Gson();
        ArrayList<PaymentGateWayBean> mpaymentGateWayBeanList = gson.fromJson(preferencesManager.getStringValue("saptco_paymentGateWayBeanList"), gateWayListType);
        ArrayList<String> madaBinSeriesList = gson.fromJson(preferencesManager.getStringValue("saptco_madaBinSeriesList"), madaBinSeriesListType);
        Bundle bundle = new Bundle();
        bundle.putString("payment_pnrjson", strPnrJson);
        bundle.putSerializable("paymentGateWayBeanList", new ArrayList<>(mpaymentGateWayBeanList));
        bundle.putString("paymentemail", preferencesManager.getStringValue("paymentemail") );
        bundle.putString("phonenumber", preferencesManager.getStringValue("phonenumber"));
        bundle.putStringArrayList("madaBinSeriesList", madaBinSeriesList);
        return bundle;
    }



    /**
     * Builds the hotel payment bundle from values stored one by one in preferences, mostly under
     * the same key names the bundle uses. The three lists are parsed before the PNR check, but
     * null is returned only when the stored PNR JSON is empty.
     */
    private Bundle createBundel(PreferencesManager preferencesManager) {
        Type madaBinSeriesListType = new TypeToken<ArrayList<String>>() {
        }.getType();
        Type gateWayListType = new TypeToken<ArrayList<PaymentGateWayBean>>() {
        }.getType();
        Type travellerslistType = new TypeToken<ArrayList<AdultBean>>() {
        }.getType();
        Gson gson = new Gson();
        ArrayList<String> madaBinSeriesList = gson.fromJson(preferencesManager.getStringValue("madaBinSeriesList"), madaBinSeriesListType);
        ArrayList<PaymentGateWayBean> mpaymentGateWayBeanList = gson.fromJson(preferencesManager.getStringValue("paymentGateWayBeanList"), gateWayListType);
        ArrayList<AdultBean> travellerslist = gson.fromJson(preferencesManager.getStringValue("travellerslist"), travellerslistType);
        Bundle bundle = new Bundle();
        bundle.putInt("hotelroomcount", preferencesManager.getIntValue("hotelroomcount"));
        String strPnrJson = preferencesManager.getStringValue("payment_pnrjson");
        if (strPnrJson.isEmpty()) {
            return null;
        }
        bundle.putString("payment_pnrjson", strPnrJson);
        bundle.putSerializable("paymentGateWayBeanList", new ArrayList<>(mpaymentGateWayBeanList));
        bundle.putBoolean("activityactiveornot", preferencesManager.getBooleanValue("activityactiveornot"));
        bundle.putString("supplierId", preferencesManager.getStringValue("supplierId"));
        bundle.putString("username", preferencesManager.getStringValue("username"));
        bundle.putString("bankoffercouponcode", preferencesManager.getStringValue("bankoffercouponcode"));
        bundle.putString("paymentemail", preferencesManager.getStringValue("paymentemail"));
        bundle.putString("phonenumber", preferencesManager.getStringValue("phonenumber"));
        // Every amount in this bundle is stored as text and parsed here. Each key must hold a
        // number: a stored "0" becomes 0.0, while an empty string throws NumberFormatException,
        // which deepLinkNavigation's catch turns into a home launch.
        bundle.putDouble("bankOfferCouponAmount", Double.parseDouble(preferencesManager.getStringValue("bankOfferCouponAmount")));
        bundle.putString("bankofferbinseries", preferencesManager.getStringValue("bankofferbinseries"));
        bundle.putString("bankOfferCouponCurrency", preferencesManager.getStringValue("bankOfferCouponCurrency"));
        bundle.putBoolean("isBankOfferAvail", preferencesManager.getBooleanValue("isBankOfferAvail"));
        bundle.putString("bankOfferCouponMsg", preferencesManager.getStringValue("bankOfferCouponMsg"));
        bundle.putDouble("originalPassingPrice", Double.parseDouble(preferencesManager.getStringValue("originalPassingPrice")));
        bundle.putDouble("originalFare", Double.parseDouble(preferencesManager.getStringValue("originalFare")));
        bundle.putBoolean("isvisacheckouthotel", preferencesManager.getBooleanValue("isvisacheckouthotel"));
        bundle.putBoolean("isCouponApplied", preferencesManager.getBooleanValue("isCouponApplied"));
        bundle.putString("visacheckoutMessage", preferencesManager.getStringValue("visacheckoutMessage"));
        bundle.putDouble("visaDisCountAmount", Double.parseDouble(preferencesManager.getStringValue("visaDisCountAmount")));
        bundle.putString("samsungPayStatus", preferencesManager.getStringValue("samsungPayStatus"));
        bundle.putInt("samsungPayErrorCode", preferencesManager.getIntValue("samsungPayErrorCode"));
        bundle.putStringArrayList("madaBinSeriesList", madaBinSeriesList);
        bundle.putString("hotelimageurl", preferencesManager.getStringValue("hotelimageurl"));
        bundle.putString("hotelname", preferencesManager.getStringValue("hotelname"));
        bundle.putBoolean("is_paylater", preferencesManager.getBooleanValue("is_paylater"));
        bundle.putString("paylater_deadline", preferencesManager.getStringValue("paylater_deadline"));
        bundle.putString("bookingdate", preferencesManager.getStringValue("bookingdate"));
        // The traveller list is copied into a new ArrayList for putSerializable, the same as the
        // gateway list; a missing stored list makes the copy throw.
        bundle.putSerializable("travellerslist", new ArrayList<>(travellerslist));
        bundle.putString("hotel_supplier_type", preferencesManager.getStringValue("hotel_supplier_type"));
        bundle.putBoolean("isKaramCashApplied", preferencesManager.getBooleanValue("isKaramCashApplied"));
        bundle.putDouble("couponprice", Double.parseDouble(preferencesManager.getStringValue("couponprice")));
        bundle.putString("couponcode", preferencesManager.getStringValue("couponcode"));
        bundle.putDouble("walletamount", Double.parseDouble(preferencesManager.getStringValue("walletamount")));
        bundle.putDouble("taxfees", Double.parseDouble(preferencesManager.getStringValue("taxfees")));
        bundle.putDouble("finalprice", Double.parseDouble(preferencesManager.getStringValue("finalprice")));
        bundle.putInt("rating", preferencesManager.getIntValue("rating"));
        bundle.putBoolean("roomerflexenabled", preferencesManager.getBooleanValue("roomerflexenabled"));
        return bundle;
    }

    /**
     * Chalet variant. The PNR is checked first, so an empty value returns null before any list is
     * parsed. Mail, currency and phone come from the profile and traveller getters rather than
     * from payment keys.
     */
    private Bundle createChaletPgBundle(PreferencesManager preferencesManager) {
        String strPnrJson = preferencesManager.getStringValue("chalet_payment_pnrjson");
        if (strPnrJson.isEmpty()) {
            return null;
        }
        Type madaBinSeriesListType = new TypeToken<ArrayList<String>>() {
        }.getType();
        Type gateWayListType = new TypeToken<ArrayList<PaymentGateWayBean>>() {
        }.getType();
        Gson gson = new Gson();
        ArrayList<String> madaBinSeriesList = gson.fromJson(preferencesManager.getStringValue("chaletMadaBinSeriesList"), madaBinSeriesListType);
        ArrayList<PaymentGateWayBean> chaletPaymentGateWayBeanList = gson.fromJson(preferencesManager.getStringValue("chaletPaymentGateWayBeanList"), gateWayListType);
        Bundle bundle = new Bundle();
        bundle.putString("chalet_payment_pnrjson", preferencesManager.getStringValue("chalet_payment_pnrjson"));
        bundle.putSerializable("chaletPaymentGateWayBeanList", new ArrayList<>(chaletPaymentGateWayBeanList));
        bundle.putString("paymentemail", preferencesManager.getProfileUserMail());
        bundle.putString("USERCURRENCY", preferencesManager.getCurrencyType());
        bundle.putString("phonenumber", preferencesManager.getTravellersPhoneNumber());
        bundle.putStringArrayList("chaletMadaBinSeriesList", madaBinSeriesList);
        return bundle;
    }


    /**
     * Flight variant. The PNR is read from flight_payment_pnrjson but placed under
     * payment_pnrjson, the key the hotel builder also uses. It has no null return: a missing value
     * throws while being parsed, and deepLinkNavigation's catch then opens home.
     */
    private Bundle createFlightPgBundle(PreferencesManager preferencesManager) {
        Type madaBinSeriesListType = new TypeToken<ArrayList<String>>() {
        }.getType();
        Type gateWayListType = new TypeToken<ArrayList<PaymentGateWayBean>>() {
        }.getType();
        Type travellerslistType = new TypeToken<ArrayList<AdultBean>>() {
        }.getType();
        Type flightsBeansType = new TypeToken<QuotaFareFlightSpecificResultBean>() {
        }.getType();
        Gson gson = new Gson();
        ArrayList<String> madaBinSeriesList = gson.fromJson(preferencesManager.getStringValue("madaBinSeriesList"), madaBinSeriesListType);
        ArrayList<PaymentGateWayBean> mpaymentGateWayBeanList = gson.fromJson(preferencesManager.getStringValue("paymentGateWayBeanList"), gateWayListType);
        ArrayList<AdultBean> travellerslist = gson.fromJson(preferencesManager.getStringValue("travellerslist"), travellerslistType);
        // flightsBeans is deserialised into a single QuotaFareFlightSpecificResultBean and goes
        // into the bundle as a Serializable.
        QuotaFareFlightSpecificResultBean flightsBeans = gson.fromJson(preferencesManager.getStringValue("flightsBeans"), flightsBeansType);
        Bundle bundle = new Bundle();
        bundle.putString("payment_pnrjson", preferencesManager.getStringValue("flight_payment_pnrjson"));
        bundle.putSerializable("paymentGateWayBeanList", new ArrayList<>(mpaymentGateWayBeanList));
        bundle.putBoolean("activityactiveornot", preferencesManager.getBooleanValue("activityactiveornot"));
        bundle.putString("supplierId", preferencesManager.getStringValue("supplierId"));
        bundle.putString("username", preferencesManager.getStringValue("username"));
        bundle.putString("bankoffercouponcode", preferencesManager.getStringValue("bankoffercouponcode"));
        bundle.putString("paymentemail", preferencesManager.getStringValue("paymentemail"));
        bundle.putString("phonenumber", preferencesManager.getStringValue("phonenumber"));
        bundle.putDouble("bankOfferCouponAmount", Double.parseDouble(preferencesManager.getStringValue("bankOfferCouponAmount")));
        bundle.putString("bankofferbinseries", preferencesManager.getStringValue("bankofferbinseries"));
        bundle.putString("bankOfferCouponCurrency", preferencesManager.getStringValue("bankOfferCouponCurrency"));
        bundle.putBoolean("isBankOfferAvail", preferencesManager.getBooleanValue("isBankOfferAvail"));
        bundle.putString("bankOfferCouponMsg", preferencesManager.getStringValue("bankOfferCouponMsg"));
        bundle.putDouble("originalPassingPrice", Double.parseDouble(preferencesManager.getStringValue("originalPassingPrice")));
        bundle.putDouble("originalFare", Double.parseDouble(preferencesManager.getStringValue("originalFare")));
        bundle.putString("additionalbg", preferencesManager.getStringValue("additionalbg"));
        bundle.putDouble("additionalbgprice", Double.parseDouble(preferencesManager.getStringValue("additionalbgprice")));
        bundle.putBoolean("isVisaCheckoutFlight", preferencesManager.getBooleanValue("isVisaCheckoutFlight"));
        bundle.putBoolean("isCouponApplied", preferencesManager.getBooleanValue("isCouponApplied"));
        bundle.putString("visacheckoutMessage", preferencesManager.getStringValue("visacheckoutMessage"));
        bundle.putDouble("visaDisCountAmount", Double.parseDouble(preferencesManager.getStringValue("visaDisCountAmount")));
        bundle.putDouble("cfar", Double.parseDouble(preferencesManager.getStringValue("cfar")));
        bundle.putString("samsungPayStatus", preferencesManager.getStringValue("samsungPayStatus"));
        bundle.putInt("samsungPayErrorCode", preferencesManager.getIntValue("samsungPayErrorCode"));
        bundle.putString("samsungPayStatus", preferencesManager.getStringValue("samsungPayStatus"));
        bundle.putStringArrayList("madaBinSeriesList", madaBinSeriesList);
        bundle.putSerializable("flightsBeans", flightsBeans);
        bundle.putString("totalpriceinvovm", preferencesManager.getStringValue("totalpriceinvovm"));
        bundle.putDouble("cancellationFee", Double.parseDouble(preferencesManager.getStringValue("cancellationFee")));
        bundle.putString("bicstr", preferencesManager.getStringValue("bicstr"));
        bundle.putDouble("itinaryChangeFee", Double.parseDouble(preferencesManager.getStringValue("itinaryChangeFee")));
        bundle.putBoolean("iswhatsappopted", preferencesManager.getBooleanValue("iswhatsappopted"));
        bundle.putDouble("whatsappamount", Double.parseDouble(preferencesManager.getStringValue("whatsappamount")));
        bundle.putString("mBrbCurrency", preferencesManager.getStringValue("mBrbCurrency"));
        bundle.putDouble("mBrbAmount", Double.parseDouble(preferencesManager.getStringValue("mBrbAmount")));
        bundle.putBoolean("onlineCheckin", preferencesManager.getBooleanValue("onlineCheckin"));
        bundle.putDouble("onlinechamt", Double.parseDouble(preferencesManager.getStringValue("onlinechamt")));
        bundle.putString("reviewbookingprice", preferencesManager.getStringValue("reviewbookingprice"));
        bundle.putBoolean("isitpaynow", preferencesManager.getBooleanValue("isitpaynow"));
        bundle.putString("couponprice", preferencesManager.getStringValue("couponprice"));
        bundle.putDouble("faredifference", Double.parseDouble(preferencesManager.getStringValue("faredifference")));
        // Coupon code and type are added only when isCouponApplied is true; otherwise those two
        // keys are absent from the bundle.
        if (preferencesManager.getBooleanValue("isCouponApplied")) {
            bundle.putString("couponcode", preferencesManager.getStringValue("couponcode"));
            bundle.putString("coupontype", preferencesManager.getStringValue("coupontype"));
        }
        // The PG response time is stored as text and parsed as an int, so it must hold a whole
        // number.
        bundle.putInt("PG Response Time", Integer.parseInt(preferencesManager.getStringValue("PG Response Time")));
        return bundle;
    }

    /**
     * Opens a deal's dashboard from a notification payload. The pNav value names the key whose
     * string holds nested JSON: its Text becomes deal_hub_name, and optional title and description
     * fill the LstDealsPromo. The outer ImageUrl, or "" when absent, becomes the banner.
     * HomeActivity and then DealsDashBoardActivity are launched with the same bundle. A JSON error
     * opens HomeActivity with no bundle.
     */
    public static void dealsDetailsNavigation(Context mContext, JSONObject jsonObj, String dealsCategory) {
        try {
            String pNav = jsonObj.getString("pNav");
            String str = jsonObj.getString(pNav);
            JSONObject navObj = new JSONObject(str);
            String dealsHubName = navObj.getString("Text");
            LstDealsPromo dealsPromo = new LstDealsPromo();
            if (!navObj.isNull("title")) {
                dealsPromo.setDealsHubName(navObj.getString("title"));
            }
            if (!navObj.isNull("description")) {
                dealsPromo.setDealsHubDescription(navObj.getString("description"));
            }
            String imageUrl = "";
            if (!jsonObj.isNull("ImageUrl")) {
                imageUrl = jsonObj.getString("ImageUrl");
            }
            dealsPromo.setPromoBanner(imageUrl);
            Bundle bundle = new Bundle();
            bundle.putString("dealsfor", dealsCategory);
            bundle.putString("deal_hub_name", dealsHubName);
            bundle.putSerializable("deal_object", dealsPromo);
            bundle.putBoolean("comingfromdeeplink", true);
            bundle.putString("notificationnavigation", "DealsDetails");
            LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext));
            CrossFadeUtils.INSTANCE.crossFadeAnimation((Activity) mContext, HomeActivity.class, bundle, true, true);
            CrossFadeUtils.INSTANCE.crossFadeAnimation((Activity) mContext, DealsDashBoardActivity.class, bundle, true, true);
        } catch (Exception e) {
            CrossFadeUtils.INSTANCE.crossFadeAnimation((Activity) mContext, HomeActivity.class, null, true, true);
            e.printStackTrace();
        }
    }

    //setting Shared Preferences to get resultbean and large data
    private static void settingJourneyDetailsPreferences(Context mContext){
        // Restores trip preferences from the stored result bean and puts the bean on the
        // Application. Trip type is reset to OneWay and becomes RoundTrip only when both the
        // outbound and inbound lists are non-empty; the return date then comes from the first
        // inbound leg. With a null bean, only the trip type, the Application bean and the airline
        // list change.
        PreferencesManager preferencesManger = PreferencesManager.instance(mContext);

        //getting shared preferences journey data
        String getNoftificationData = preferencesManger.getResultBean();

        //getting form results to verify Trip type and booking details
        com.app.rehlat.flights2.dto.Result resultBeanData  = AppUtils.getResultBeanFromJson(getNoftificationData, preferencesManger);
        //global journey resultBean
        ((Application) mContext.getApplicationContext()).setResultBean(resultBeanData);
        //trip type global oneway or return
        String tripType = "OneWay";
        preferencesManger.setTripType(tripType);

        //round trip when both outbound and inbound flights are present
        if (resultBeanData!=null && resultBeanData.getOutBoundFlightDetails() != null && resultBeanData.getOutBoundFlightDetails().size() > 0 && resultBeanData.getInBoundFlightDetails()!=null && resultBeanData.getInBoundFlightDetails().size()>0){

            tripType = "RoundTrip";
            preferencesManger.setTripType(tripType);
            preferencesManger.setRetDate(resultBeanData.getInBoundFlightDetails().get(0).getStartDt());
        }

        //setting class type
        if (resultBeanData!=null && resultBeanData.getOutBoundFlightDetails()!= null && resultBeanData.getOutBoundFlightDetails().size()>0 && resultBeanData.getOutBoundFlightDetails().get(0)!=null){
            // The class comes from the first outbound leg only, on the assumption that one cabin
            // class applies to the whole journey.
            preferencesManger.setClassType(resultBeanData.getOutBoundFlightDetails().get(0).getJsonMemberClass());
        }

        //setting booking information
        if (resultBeanData!=null && resultBeanData.getTotalPriceInfo()!=null) {


            // Passenger counts are overwritten only when non-zero. A bean with 2 adults and 0
            // children sets adults to 2 and leaves the stored child count as it was.
            if (resultBeanData.getTotalPriceInfo().getAdultNo() != 0)
                preferencesManger.setAdultCount(resultBeanData.getTotalPriceInfo().getAdultNo());
            if (resultBeanData.getTotalPriceInfo().getChildNo() != 0)
                preferencesManger.setChildCount(resultBeanData.getTotalPriceInfo().getChildNo());
            if (resultBeanData.getTotalPriceInfo().getInfantNo() != 0)
                preferencesManger.setInfantCount(resultBeanData.getTotalPriceInfo().getInfantNo());
        }


        //for setting Departure code and Arrival Code
        if (resultBeanData!=null && resultBeanData.getOutBoundFlightDetails()!= null && resultBeanData.getOutBoundFlightDetails().size()>0){
            // The departure airport is the first outbound leg's start, and the arrival airport is
            // the last outbound leg's end: legs A to B and B to C give A and C.
            preferencesManger.setDepAirportCode(resultBeanData.getOutBoundFlightDetails().get(0).getStartAirp());
            preferencesManger.setArrAirportCode(resultBeanData.getOutBoundFlightDetails().get(resultBeanData.getOutBoundFlightDetails().size()-1).getEndAirp());
            preferencesManger.setDepDate(resultBeanData.getOutBoundFlightDetails().get(0).getStartDt());
            String searchJsonObjct;
            // The search JSON is built only after the trip type, airports and dates are written,
            // because getSearchResultsJsonObject reads the trip type and airports back from
            // preferences.
            searchJsonObjct = getSearchResultsJsonObject(mContext,preferencesManger.getDepDate(), preferencesManger.getRetDate(), preferencesManger.getAdultCount(), preferencesManger.getChildCount(),
                    preferencesManger.getInfantCount(), preferencesManger.getClassType()).toString();
            //setting global search object
            preferencesManger.setSearchJsonObject(searchJsonObjct);

        }

        //passing all airlines
        try {
            // A parse error in the airline list is only logged; the trip already restored stays in
            // place, and the Application keeps its previous airline list.
            JSONArray jsonAllAirlines = new JSONArray(preferencesManger.getAllAirlines());
            List<AllAirlineBean> allAirlineBeans = new ParseFlightResultsUtils(mContext).parseAllAirlineJson(mContext, jsonAllAirlines);
            //global all airlines list use when ever required
            ((Application) mContext.getApplicationContext()).setAllAirlines(allAirlineBeans);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //setting Shared Preferences to get resultbean and large data
    private static void settingReviewContactPreferences(Context mContext){

        // Same restoration as settingJourneyDetailsPreferences, except that the airline list is
        // loaded first and no search JSON is written.
        PreferencesManager preferencesManger = PreferencesManager.instance(mContext);
        //passing all airlines list global
        try {

            JSONArray jsonAllAirlines = new JSONArray(preferencesManger.getAllAirlines());
            List<AllAirlineBean> allAirlineBeans = new ParseFlightResultsUtils(mContext).parseAllAirlineJson(mContext, jsonAllAirlines);
            //global all airlines list use when ever required
            ((Application) mContext.getApplicationContext()).setAllAirlines(allAirlineBeans);

        } catch (Exception e) {
            e.printStackTrace();
        }
        //getting shared preferences journey data
        String getNoftificationData = preferencesManger.getResultBean();

        //getting form results to verify Trip type and booking details
        com.app.rehlat.flights2.dto.Result resultBeanData  = AppUtils.getResultBeanFromJson(getNoftificationData, preferencesManger);
        //global journey resultBean
        ((Application) mContext.getApplicationContext()).setResultBean(resultBeanData);
        //trip type global oneway or return
        String tripType = "OneWay";
        preferencesManger.setTripType(tripType);

        //round trip when both outbound and inbound flights are present
        if (resultBeanData!=null && resultBeanData.getOutBoundFlightDetails() != null && resultBeanData.getOutBoundFlightDetails().size() > 0 && resultBeanData.getInBoundFlightDetails()!=null && resultBeanData.getInBoundFlightDetails().size()>0){

            tripType = "RoundTrip";
            preferencesManger.setTripType(tripType);
            preferencesManger.setRetDate(resultBeanData.getInBoundFlightDetails().get(0).getStartDt());
        }

        //setting class type
        if (resultBeanData!=null && resultBeanData.getOutBoundFlightDetails()!= null && resultBeanData.getOutBoundFlightDetails().size()>0 && resultBeanData.getOutBoundFlightDetails().get(0)!=null){
            preferencesManger.setClassType(resultBeanData.getOutBoundFlightDetails().get(0).getJsonMemberClass());
        }

        //setting booking information
        if (resultBeanData!=null && resultBeanData.getTotalPriceInfo()!=null) {


            if (resultBeanData.getTotalPriceInfo().getAdultNo() != 0)
                preferencesManger.setAdultCount(resultBeanData.getTotalPriceInfo().getAdultNo());
            if (resultBeanData.getTotalPriceInfo().getChildNo() != 0)
                preferencesManger.setChildCount(resultBeanData.getTotalPriceInfo().getChildNo());
            if (resultBeanData.getTotalPriceInfo().getInfantNo() != 0)
                preferencesManger.setInfantCount(resultBeanData.getTotalPriceInfo().getInfantNo());
        }


        //for setting Departure code and Arrival Code
        if (resultBeanData!=null && resultBeanData.getOutBoundFlightDetails()!= null && resultBeanData.getOutBoundFlightDetails().size()>0){
            preferencesManger.setDepAirportCode(resultBeanData.getOutBoundFlightDetails().get(0).getStartAirp());
            preferencesManger.setArrAirportCode(resultBeanData.getOutBoundFlightDetails().get(resultBeanData.getOutBoundFlightDetails().size()-1).getEndAirp());
            preferencesManger.setDepDate(resultBeanData.getOutBoundFlightDetails().get(0).getStartDt());

        }
    }

    //getting search query data as JSON object for Search API
    private static JSONObject getSearchResultsJsonObject(Context mContext, String depDate, String retDate, int adultNo, int childNo, int infantNo, String classType) {

        //getting details from shared preferences
        JSONObject mJsonObject = new JSONObject();
        // Builds a flight search request. The stored trip type decides the shape: "oneway", in any
        // case, gives OneWay and a segment without ReturnDate; any other value gives RoundTrip
        // with ReturnDate. Any exception leaves the object partly filled, and it is still
        // returned.
        PreferencesManager preferencesManager = PreferencesManager.instance(mContext);
        try {
            if (preferencesManager.getTripType().equalsIgnoreCase("oneway")) {
                mJsonObject.put("TripType", "OneWay");
            } else {
                mJsonObject.put("TripType", "RoundTrip");
            }
            JSONArray mJsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("From", preferencesManager.getDepAirportCode());
            jsonObject.put("To", preferencesManager.getArrAirportCode());
            if (preferencesManager.getTripType().equalsIgnoreCase("oneway")) {
                jsonObject.put("DepartureDate", depDate);
            } else {
                jsonObject.put("DepartureDate", depDate);
                jsonObject.put("ReturnDate", retDate);
            }
            mJsonArray.put(jsonObject);
            mJsonObject.put("Segments", mJsonArray);
            mJsonObject.put("Adults", adultNo);
            mJsonObject.put("Children", childNo);
            mJsonObject.put("Infant", infantNo);
            mJsonObject.put("Class", classType);

            // A new session key is generated and saved via setKey, then read back into Key, so the
            // stored key and the request agree.
            preferencesManager.setKey(Constants.sessionKey());
            mJsonObject.put("Key", preferencesManager.getKey());
            mJsonObject.put("SessionKey", preferencesManager.getSessionKey());
            String passengerCrncyType = preferencesManager.getPassingCurrencyType();
            // The currency falls back to "kwd" when the passing currency is null or empty. Url is
            // the app language code wrapped in slashes.
            mJsonObject.put("Currency", (passengerCrncyType == null || passengerCrncyType.isEmpty()) ? "kwd" : passengerCrncyType);
            mJsonObject.put("Url", "/" + LocaleHelper.getLanguage(mContext) + "/");
            mJsonObject.put("ClientCode", "MOBAPP");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mJsonObject;
    }






    /**
     * Updates three counters of received notifications. isItForAppOpen marks a call that only
     * checks the windows: it starts a new counter at 0 and can reset but never adds, while a
     * notification call starts at 1 and adds. The day counter keeps its date as DOBFORMAT text;
     * the week and month counters keep their window start as Date.toString text.
     */
    public static void oneSignalNotificationEventFiring(PreferencesManager preferencesManager, boolean isItForAppOpen) {
        //Day wise Notification Count
        String dayWiselastDate = preferencesManager.getDayWiseNotifciationDate();
        Date date = new Date();
        if (dayWiselastDate.isEmpty()) {
            preferencesManager.setDayWiseNotifciationDate(Constants.getParseFormattoString(date.toString(), "EEE MMM dd HH:mm:ss Z yyyy", Constants.DOBFORMAT));
            if (isItForAppOpen) {
                preferencesManager.setDayWiseNotificationCount(0);
            } else {
                preferencesManager.setDayWiseNotificationCount(1);
            }
        } else {
            dayWiseNotificationCount(preferencesManager, dayWiselastDate, isItForAppOpen);
        }


        //Week wise Notification Count
        String weekwiselastDate = preferencesManager.getWeekWiseNotifciationDate();
        if (weekwiselastDate.isEmpty()) {
            preferencesManager.setWeekWiseNotifciationDate(date.toString());
            if (isItForAppOpen) {
                preferencesManager.setWeekWiseNotificationCount(0);
            } else {
                preferencesManager.setWeekWiseNotificationCount(1);
            }
        } else {
            // The stored week start is parsed in the Date.toString layout. If it does not parse,
            // the week counter is left untouched for this call.
            Date weekwiseDate = Constants.getParseFormattoDate(weekwiselastDate, "EEE MMM dd HH:mm:ss Z yyyy", null);
            if (weekwiseDate != null) {
                // Milliseconds are divided by 86,400,000.0, giving days with a fraction: 36 hours
                // is 1.5 days.
                double dateDifference = (date.getTime() - weekwiseDate.getTime()) / (24 * 60 * 60 * 1000.0);
                weekwiseNotification(preferencesManager, dateDifference, date, isItForAppOpen);
            }
        }


        //Month wise Notification Count
        String monthwiselastDate = preferencesManager.getMonthkWiseNotifciationDate();
        if (monthwiselastDate.isEmpty()) {
            preferencesManager.setMonthWiseNotifciationDate(date.toString());
            if (isItForAppOpen) {
                preferencesManager.setMonthWiseNotificationCount(0);
            } else {
                preferencesManager.setMonthWiseNotificationCount(1);
            }
        } else {
            Date monthwiseDate = Constants.getParseFormattoDate(monthwiselastDate, "EEE MMM dd HH:mm:ss Z yyyy", null);
            if (monthwiseDate != null) {
                double dateDifference = (date.getTime() - monthwiseDate.getTime()) / (24 * 60 * 60 * 1000.0);
                monthwiseNotification(preferencesManager, dateDifference, date, isItForAppOpen);
            }
        }


    }

    /**
     * Today is formatted with DOBFORMAT, and both strings are parsed back with dd/MM/yyyy, so both
     * must be written in that form and the comparison is by calendar day. On app open, a new day
     * resets the count to 0 and records today. For a notification, the same day adds 1; any other
     * day, including a failed parse of today, restarts at 1.
     */
    private static void dayWiseNotificationCount(PreferencesManager preferencesManager, String daywiselastDate, boolean isItForAppOpen) {
        String currentDate = Constants.getParseFormattoString((new Date()).toString(), "EEE MMM dd HH:mm:ss Z yyyy", Constants.DOBFORMAT);
        Date currentParsedDate = Constants.getParseFormattoDate(currentDate, "dd/MM/yyyy", null);
        Date lastParsedDate = Constants.getParseFormattoDate(daywiselastDate, "dd/MM/yyyy", null);
        if (isItForAppOpen) {
            if (currentParsedDate != null && currentParsedDate.compareTo(lastParsedDate) != 0) {
                preferencesManager.setDayWiseNotificationCount(0);
                preferencesManager.setDayWiseNotifciationDate(currentDate);
            }
        } else {
            if (currentParsedDate != null && currentParsedDate.compareTo(lastParsedDate) == 0) {
                preferencesManager.setDayWiseNotificationCount(preferencesManager.getDayWiseNotificationCount() + 1);
            } else {
                preferencesManager.setDayWiseNotificationCount(1);
                preferencesManager.setDayWiseNotifciationDate(currentDate);
            }
        }
        DebugUtil.INSTANCE.debugMessage(TAG, "Notificationselection---->>>>---DayWise-----count----" + preferencesManager.getDayWiseNotificationCount());

    }

    /**
     * The window runs seven days from its stored start, not over a calendar week. At 6.9 days a
     * notification adds 1; at 7.0 it restarts at 1 and moves the start to now. On app open, a
     * window of 7 days or more resets to 0 with a new start.
     */
    private static void weekwiseNotification(PreferencesManager preferencesManager, double dateDifference, Date date, boolean isItForAppOpen) {
        if (isItForAppOpen) {
            if (dateDifference >= 7) {
                preferencesManager.setWeekWiseNotificationCount(0);
                preferencesManager.setWeekWiseNotifciationDate(date.toString());
            }
        } else {
            if (dateDifference < 7) {
                preferencesManager.setWeekWiseNotificationCount(preferencesManager.getWeekWiseNotificationCount() + 1);
            } else {
                preferencesManager.setWeekWiseNotificationCount(1);
                preferencesManager.setWeekWiseNotifciationDate(date.toString());
            }
        }
        DebugUtil.INSTANCE.debugMessage(TAG, "Notificationselection---->>>>---DayWise-----count----" + preferencesManager.getWeekWiseNotificationCount());

    }

    /**
     * Same rule over 30 days: at 29.5 days a notification adds to the count, and at 30 or more it
     * restarts at 1 from now. On app open, 30 days or more resets to 0.
     */
    private static void monthwiseNotification(PreferencesManager preferencesManager, double dateDifference, Date date, boolean isItForAppOpen) {
        if (isItForAppOpen) {
            if (dateDifference >= 30) {
                preferencesManager.setMonthWiseNotificationCount(0);
                preferencesManager.setMonthWiseNotifciationDate(date.toString());
            }
        } else {
            if (dateDifference < 30) {
                preferencesManager.setMonthWiseNotificationCount(preferencesManager.getMonthWiseNotificationCount() + 1);
            } else {
                preferencesManager.setMonthWiseNotificationCount(1);
                preferencesManager.setMonthWiseNotifciationDate(date.toString());
            }
        }

        DebugUtil.INSTANCE.debugMessage(TAG, "Notificationselection---->>>>---DayWise-----count----" + preferencesManager.getMonthWiseNotificationCount());

    }


    /**
     * Keeps the same three counters for notification clicks, in separate preferences. A click, but
     * not an app open, also stamps the notification session with the current time in
     * CABSUUIDFORMAT. The two analytics methods parse that stamp with ddMMyyyyHHmmss, so the two
     * layouts must agree.
     */
    public static void oneSignalNotificationClickEventFiring(PreferencesManager preferencesManager, boolean isItForAppOpen) {
        //Day wise Notification click Count
        String dayWiselastDate = preferencesManager.getDayWiseClickNotifciationDate();
        Date date = new Date();

        if (!isItForAppOpen) {
            preferencesManager.setNotifactionSession(Constants.getParseFormattoString(date.toString(), "EEE MMM dd HH:mm:ss Z yyyy", Constants.CABSUUIDFORMAT));
        }

        if (dayWiselastDate.isEmpty()) {
            preferencesManager.setDayWiseClickNotifciationDate(Constants.getParseFormattoString(date.toString(), "EEE MMM dd HH:mm:ss Z yyyy", Constants.DOBFORMAT));
            if (isItForAppOpen) {
                preferencesManager.setDayWiseClickNotificationCount(0);
            } else {
                preferencesManager.setDayWiseClickNotificationCount(1);
            }
        } else {
            dayWiseClickNotificationCount(preferencesManager, dayWiselastDate, isItForAppOpen);
        }


        //Week wise Notification click Count
        String weekwiselastDate = preferencesManager.getWeekWiseClickNotifciationDate();
        if (weekwiselastDate.isEmpty()) {
            preferencesManager.setWeekWiseClickNotifciationDate(date.toString());
            if (isItForAppOpen) {
                preferencesManager.setWeekWiseClickNotificationCount(0);
            } else {
                preferencesManager.setWeekWiseClickNotificationCount(1);
            }
        } else {
            Date weekwiseDate = Constants.getParseFormattoDate(weekwiselastDate, "EEE MMM dd HH:mm:ss Z yyyy", null);
            if (weekwiseDate != null) {
                // The click window also uses fractional days, so 7 days starts from the exact time
                // of the first counted click.
                double dateDifference = (date.getTime() - weekwiseDate.getTime()) / (24 * 60 * 60 * 1000.0);
                weekwiseClickNotification(preferencesManager, dateDifference, date, isItForAppOpen);
            }
        }

        //Month wise Notification click Count
        String monthwiselastDate = preferencesManager.getMonthkWiseClickNotifciationDate();
        if (monthwiselastDate.isEmpty()) {
            preferencesManager.setMonthWiseClickNotifciationDate(date.toString());
            if (isItForAppOpen) {
                preferencesManager.setMonthWiseClickNotificationCount(0);
            } else {
                preferencesManager.setMonthWiseClickNotificationCount(1);
            }
        } else {
            Date monthwiseDate = Constants.getParseFormattoDate(monthwiselastDate, "EEE MMM dd HH:mm:ss Z yyyy", null);
            if (monthwiseDate != null) {
                double dateDifference = (date.getTime() - monthwiseDate.getTime()) / (24 * 60 * 60 * 1000.0);
                monthwiseClickNotification(preferencesManager, dateDifference, date, isItForAppOpen);
            }
        }


    }

    /**
     * Click counterpart of dayWiseNotificationCount, with the same calendar-day rules applied to
     * the click count and click date.
     */
    private static void dayWiseClickNotificationCount(PreferencesManager preferencesManager, String daywiselastDate, boolean isItForAppOpen) {
        String currentDate = Constants.getParseFormattoString((new Date()).toString(), "EEE MMM dd HH:mm:ss Z yyyy", Constants.DOBFORMAT);
        Date currentParsedDate = Constants.getParseFormattoDate(currentDate, "dd/MM/yyyy", null);
        Date lastParsedDate = Constants.getParseFormattoDate(daywiselastDate, "dd/MM/yyyy", null);
        if (isItForAppOpen) {
            if (currentParsedDate != null && currentParsedDate.compareTo(lastParsedDate) != 0) {
                preferencesManager.setDayWiseClickNotificationCount(0);
                preferencesManager.setDayWiseClickNotifciationDate(currentDate);
            }
        } else {
            if (currentParsedDate != null && currentParsedDate.compareTo(lastParsedDate) == 0) {
                preferencesManager.setDayWiseClickNotificationCount(preferencesManager.getDayWiseClickNotificationCount() + 1);
            } else {
                preferencesManager.setDayWiseClickNotificationCount(1);
                preferencesManager.setDayWiseClickNotifciationDate(currentDate);
            }
        }
        DebugUtil.INSTANCE.debugMessage(TAG, "Notificationselection---->>>>---DayWise-----count----" + preferencesManager.getDayWiseClickNotificationCount());

    }

    /**
     * Click counterpart of weekwiseNotification: fewer than 7 days since the stored start adds 1,
     * otherwise a click restarts at 1 from now, and an app open resets to 0.
     */
    private static void weekwiseClickNotification(PreferencesManager preferencesManager, double dateDifference, Date date, boolean isItForAppOpen) {
        if (isItForAppOpen) {
            if (dateDifference >= 7) {
                preferencesManager.setWeekWiseClickNotificationCount(0);
                preferencesManager.setWeekWiseClickNotifciationDate(date.toString());
            }
        } else {
            if (dateDifference < 7) {
                preferencesManager.setWeekWiseClickNotificationCount(preferencesManager.getWeekWiseClickNotificationCount() + 1);
            } else {
                preferencesManager.setWeekWiseClickNotificationCount(1);
                preferencesManager.setWeekWiseClickNotifciationDate(date.toString());
            }
        }
        DebugUtil.INSTANCE.debugMessage(TAG, "Notificationselection---->>>>---DayWise-----count----" + preferencesManager.getWeekWiseClickNotificationCount());

    }

    /**
     * Click counterpart of monthwiseNotification, using the same 30-day threshold and reset rules.
     */
    private static void monthwiseClickNotification(PreferencesManager preferencesManager, double dateDifference, Date date, boolean isItForAppOpen) {
        if (isItForAppOpen) {
            if (dateDifference >= 30) {
                preferencesManager.setMonthWiseClickNotificationCount(0);
                preferencesManager.setMonthWiseClickNotifciationDate(date.toString());
            }
        } else {
            if (dateDifference < 30) {
                preferencesManager.setMonthWiseClickNotificationCount(preferencesManager.getMonthWiseClickNotificationCount() + 1);
            } else {
                preferencesManager.setMonthWiseClickNotificationCount(1);
                preferencesManager.setMonthWiseClickNotifciationDate(date.toString());
            }
        }

        DebugUtil.INSTANCE.debugMessage(TAG, "Notificationselection---->>>>---DayWise-----count----" + preferencesManager.getMonthWiseClickNotificationCount());

    }

    /**
     * The third counter family, for abandon notifications, follows the same day, seven-day and
     * thirty-day rules as the received counters but uses its own preferences. It writes no
     * notification session stamp.
     */
    public static void oneSignalNotificationAbandEventFiring(PreferencesManager preferencesManager, boolean isItForAppOpen) {
        String dayWiseAbandNotifciationDate = preferencesManager.getDayWiseAbandNotifciationDate();
        Date date = new Date();
        if (dayWiseAbandNotifciationDate.isEmpty()) {
            preferencesManager.setDayWiseAbandNotifciationDate(Constants.getParseFormattoString(date.toString(), "EEE MMM dd HH:mm:ss Z yyyy", Constants.DOBFORMAT));
            if (isItForAppOpen) {
                preferencesManager.setDayWiseAbandNotificationCount(0);
            } else {
                preferencesManager.setDayWiseAbandNotificationCount(1);
            }
        } else {
            dayWiseAbandNotificationCount(preferencesManager, dayWiseAbandNotifciationDate, isItForAppOpen);
        }
        String weekWiseAbandNotifciationDate = preferencesManager.getWeekWiseAbandNotifciationDate();
        if (weekWiseAbandNotifciationDate.isEmpty()) {
            preferencesManager.setWeekWiseAbandNotifciationDate(date.toString());
            if (isItForAppOpen) {
                preferencesManager.setWeekWiseAbandNotificationCount(0);
            } else {
                preferencesManager.setWeekWiseAbandNotificationCount(1);
            }
        } else {
            Date parseFormattoDate = Constants.getParseFormattoDate(weekWiseAbandNotifciationDate, "EEE MMM dd HH:mm:ss Z yyyy", null);
            if (parseFormattoDate != null) {
                // The difference is taken as long milliseconds and then divided by a double, so
                // the fraction survives: 84 hours gives 3.5 days.
                long differenceInMilli = date.getTime() - parseFormattoDate.getTime();
                double diffDays = differenceInMilli / (1000.0 * 60 * 60 * 24);
                weekwiseAbandNotification(preferencesManager, diffDays, date, isItForAppOpen);
            }
        }

        String monthkWiseAbandNotifciationDate = preferencesManager.getMonthkWiseAbandNotifciationDate();
        if (monthkWiseAbandNotifciationDate.isEmpty()) {
            preferencesManager.setMonthWiseAbandNotifciationDate(date.toString());
            if (isItForAppOpen) {
                preferencesManager.setMonthWiseAbandNotificationCount(0);
            } else {
                preferencesManager.setMonthWiseAbandNotificationCount(1);
            }
        } else {
            Date parseFormattoDate = Constants.getParseFormattoDate(monthkWiseAbandNotifciationDate, "EEE MMM dd HH:mm:ss Z yyyy", null);
            if (parseFormattoDate != null) {
                long differenceInMilli = date.getTime() - parseFormattoDate.getTime();
                double diffDays = differenceInMilli / (1000.0 * 60 * 60 * 24);
                monthwiseAbandNotification(preferencesManager, diffDays, date, isItForAppOpen);
            }
        }
    }

    /**
     * Abandon counterpart of the day counter: day-level comparison after parsing both strings with
     * dd/MM/yyyy, with the same reset-on-open and add-on-same-day rules.
     */
    private static void dayWiseAbandNotificationCount(PreferencesManager preferencesManager, String daywiselastDate, boolean isItForAppOpen) {
        Date date = new Date();
        String currentDate = Constants.getParseFormattoString(date.toString(), "EEE MMM dd HH:mm:ss Z yyyy", Constants.DOBFORMAT);
        Date parseFormattoDate = Constants.getParseFormattoDate(currentDate, "dd/MM/yyyy", null);
        Date parseFormattoDate1 = Constants.getParseFormattoDate(daywiselastDate, "dd/MM/yyyy", null);

        if (isItForAppOpen) {
                if (parseFormattoDate != null && parseFormattoDate.compareTo(parseFormattoDate1) != 0) {
                preferencesManager.setDayWiseAbandNotificationCount(0);
                preferencesManager.setDayWiseAbandNotifciationDate(currentDate);
            }
        } else {
            if (parseFormattoDate != null && parseFormattoDate.compareTo(parseFormattoDate1) == 0) {
                preferencesManager.setDayWiseAbandNotificationCount(preferencesManager.getDayWiseAbandNotificationCount() + 1);
            } else {
                preferencesManager.setDayWiseAbandNotificationCount(1);
                preferencesManager.setDayWiseAbandNotifciationDate(currentDate);
            }
        }
        DebugUtil.INSTANCE.debugMessage(TAG, "Notificationselection" + "---->>>>" + "---DayWise-----count----" + preferencesManager.getDayWiseAbandNotificationCount());
    }

    /**
     * Abandon seven-day window: under 7 days a notification adds 1; 7 or more restarts at 1 and
     * moves the start date to now.
     */
    private static void weekwiseAbandNotification(PreferencesManager preferencesManager, double diffDays, Date date, boolean isItForAppOpen) {

        if (isItForAppOpen) {
            if (diffDays >= 7) {
                preferencesManager.setWeekWiseAbandNotificationCount(0);
                preferencesManager.setWeekWiseAbandNotifciationDate(date.toString());
            }
        } else {
            if (diffDays < 7) {
                preferencesManager.setWeekWiseAbandNotificationCount(preferencesManager.getWeekWiseAbandNotificationCount() + 1);
            } else {
                preferencesManager.setWeekWiseAbandNotificationCount(1);
                preferencesManager.setWeekWiseAbandNotifciationDate(date.toString());
            }
        }
        DebugUtil.INSTANCE.debugMessage(TAG, "Notificationselection" + "---->>>>" + "---DayWise-----count----" + preferencesManager.getWeekWiseAbandNotificationCount());
    }

    /**
     * Abandon thirty-day window with the same threshold logic; on app open, only a window of 30
     * days or more is reset.
     */
    private static void monthwiseAbandNotification(PreferencesManager preferencesManager, double diffDays, Date date, boolean isItForAppOpen) {

        if (isItForAppOpen) {
            if (diffDays >= 30) {
                preferencesManager.setMonthWiseAbandNotificationCount(0);
                preferencesManager.setMonthWiseAbandNotifciationDate(date.toString());
            }
        } else {
            if (diffDays < 30) {
                preferencesManager.setMonthWiseAbandNotificationCount(preferencesManager.getMonthWiseAbandNotificationCount() + 1);
            } else {
                preferencesManager.setMonthWiseAbandNotificationCount(1);
                preferencesManager.setMonthWiseAbandNotifciationDate(date.toString());
            }
        }
        DebugUtil.INSTANCE.debugMessage(TAG, "Notificationselection" + "---->>>>" + "---DayWise-----count----" + preferencesManager.getMonthWiseAbandNotificationCount());

    }

    public static void settingNotificationAnalytics(PreferencesManager mPreferencesManager, String mPnrId, GoogleAnalyticsTracker googleAnalyticsTracker, FirebaseAnalytics mFirebaseAnalytics) {
        String notifactionSession = mPreferencesManager.getNotifactionSession();
        if (null != notifactionSession && !notifactionSession.isEmpty()) {
            Date date = new Date();
            // The stamp written on notification click is parsed as ddMMyyyyHHmmss; a stamp that
            // does not parse ends the method with nothing done.
            Date parseFormattoDate1 = Constants.getParseFormattoDate(notifactionSession, "ddMMyyyyHHmmss", null);
            if (parseFormattoDate1 != null) {
                long differenceInMilli1 = date.getTime() - parseFormattoDate1.getTime();
                // Elapsed milliseconds are divided by 60,000.0 to give minutes, so 90,000 ms is
                // 1.5 minutes.
                double diffMinutes1 = differenceInMilli1 / (1000.0 * 60);
                DebugUtil.INSTANCE.debugMessage("NOTIFICATIONCONVERSION", ":" + diffMinutes1);
                if (diffMinutes1 < 60) {
                    String notifactionSessionTitle = mPreferencesManager.getNotifactionSessionTitle();
                    String notifactionSessionDesc = mPreferencesManager.getNotifactionSessionDesc();
                    String notifactionSession1 = parseFormattoDate1.toString();
                    String notifactionSession2 = date.toString();
                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(Application.getContext());
                }
            }
        }
    }

    /**
     * Attributes a conversion to the last clicked notification. The allowed period in hours is
     * read from preferences, keeping only the part before any "?", so "24?x" gives 24. If the
     * click stamp parses, the period is non-zero and the elapsed hours are below it, an event goes
     * through googleAnalyticsTracker, with the utm source, medium and campaign joined by
     * underscores as the action.
     */
    public static void settingNotificationUtmAnalytics(PreferencesManager mPreferencesManager, GoogleAnalyticsTracker googleAnalyticsTracker, String lable, String category) {
        String notifactionSession = mPreferencesManager.getNotifactionSession();
        if (null != notifactionSession && !notifactionSession.isEmpty()) {
            double hours1;
            String notifactionTimeperiod = mPreferencesManager.getNotifactionTimeperiod();
            // A period that is not numeric throws NumberFormatException out of this method, and
            // the session is then not cleared.
            double notificationTimePeriod = Double.parseDouble(mPreferencesManager.getNotifactionTimeperiod().contains("?") ? mPreferencesManager.getNotifactionTimeperiod().split("\\?")[0] : notifactionTimeperiod);
            Date date = new Date();
            String purchaseDateFormat = Constants.getDatetoString("HH:mm dd-MM-yyyy", date);
            Date parseFormattoDate1 = Constants.getParseFormattoDate(notifactionSession, "ddMMyyyyHHmmss", null);
            String notifDateFormat = Constants.getDatetoString("HH:mm dd-MM-yyyy", parseFormattoDate1);
            if (parseFormattoDate1 != null) {
                long differenceInMilli1 = date.getTime() - parseFormattoDate1.getTime();
                // Elapsed hours as a double: 3 hours 30 minutes gives 3.5, which lies inside a
                // 24-hour period.
                hours1 = (differenceInMilli1 / (1000.0 * 60 * 60));
                if (notificationTimePeriod != 0 && hours1 < notificationTimePeriod) {
                    // The label joins the caller's label, the notification and purchase times in
                    // HH:mm dd-MM-yyyy form, and the stored description and title.
                    String EveName = lable + ",timeOfNotif:" + notifDateFormat + ",timeOfPurchase:" + purchaseDateFormat + ",Description:" + mPreferencesManager.getNotificationDesc() + ",Title:" + mPreferencesManager.getNotificationTitle();
                    googleAnalyticsTracker.trackEvent(category, mPreferencesManager.getNotifactionUTM_Source() + "_" + mPreferencesManager.getNotifactionUTM_Medium() + "_" + mPreferencesManager.getNotifactionUTM_Campaign(), EveName);
                }
            }
            mPreferencesManager.setNotifactionSession("");
        }
    }

    /**
     * Maps a notification action URL to the JSON string deepLinkNavigation dispatches on. The raw
     * URI first updates the UTM source preferences, and errors there are ignored. The action is
     * then URL-decoded, stored as the deep link, and kept as deeplinkurl in the JSON. Several
     * branches return fixed strings without deeplinkurl, and the reviewBooking names map to
     * flightcart pNav values.
     */
    public static String webEngageNotificationDeeplinks(String action, Context mContext) {
        PreferencesManager mPreferencesManager = PreferencesManager.instance(mContext);
        String deepLinkData = "";
        try {
            try {
                Uri notification_uri = Uri.parse(action);
                SplashActivityUtils.setNotificationUtmSourcPreferences(notification_uri, mPreferencesManager);
            } catch (Exception e) {
                e.printStackTrace();
            }
            JSONObject jsonObject = new JSONObject();
            deepLinkData = "";
            // URLDecoder turns %XX escapes and + signs into characters; every later substring test
            // runs on this decoded, lowercased text.
            String action_lower = URLDecoder.decode(action, "UTF-8");
            jsonObject.put("deeplinkurl", action_lower);
            mPreferencesManager.setDeepLink(action_lower);
            // Tests run in order and the first substring hit wins. H_Search is consumed here
            // before the general Search test, and B_Home sits above Home, because contains would
            // otherwise send them elsewhere.
            if (action_lower.toLowerCase().contains("H_Hub".toLowerCase()) || action_lower.toLowerCase().contains("H_Search".toLowerCase())) {
                jsonObject.put("pNav", "H_Hub");
                return jsonObject.toString();
            } else if (action_lower.toLowerCase().contains("H_SRP".toLowerCase())) {
                jsonObject.put("pNav", "H_SRP");
                return jsonObject.toString();
            } else if (action_lower.toLowerCase().contains("H_Profile".toLowerCase())) {
                jsonObject.put("pNav", "H_Profile");
                return jsonObject.toString();
            } else if (action_lower.toLowerCase().contains("H_Booking_Summary".toLowerCase()) || action_lower.toLowerCase().contains("H_Traveller_Details".toLowerCase())) {
                jsonObject.put("pNav", "H_Booking_Summary");
                return jsonObject.toString();
            } else if (action_lower.toLowerCase().contains("rewardsHome".toLowerCase())) {
                jsonObject.put("pNav", "rewardsHome");
                return jsonObject.toString();
            } else if (action_lower.toLowerCase().contains("B_Home".toLowerCase())) {
                jsonObject.put("pNav", "B_Home");
                return jsonObject.toString();
            } else if (action_lower.toLowerCase().contains("Home".toLowerCase())) {
                jsonObject.put("pNav", "Home");
                return jsonObject.toString();
            } else if (action_lower.toLowerCase().contains("MyDeals".toLowerCase()) || action_lower.toLowerCase().contains("My+Deals".toLowerCase())) {
                jsonObject.put("pNav", "MyDeals");
                return jsonObject.toString();
            } else if (action_lower.toLowerCase().contains("Search".toLowerCase())) {
                // The Search, DealsDetails, abandon and rewardEarnDealDetail branches hand the URI
                // to SplashActivityUtils parsers. If a parser throws, the branch returns nothing
                // and pNav stays unset.
                try {
                    return SplashActivityUtils.getJsonObject(Uri.parse(action_lower), mPreferencesManager, mContext).toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (action_lower.toLowerCase().contains("DealsDetails".toLowerCase()) || action_lower.toLowerCase().contains("Deals+Details".toLowerCase())) {
                try {
                    JSONObject jsonObject1 = SplashActivityUtils.getDealsDetailsJsonObject(Uri.parse(action_lower));
                    jsonObject1.put("deeplinkurl", action_lower);
                    return jsonObject1.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (action_lower.toLowerCase().contains("abandon".toLowerCase())) {
                try {
                    // The decoded text is decoded once more. When it contains dl=, only the text
                    // between the first dl= and any next one is parsed: "...?dl=X" gives X.
                    String deepLinkURLData = URLDecoder.decode(action_lower, "UTF-8");
                    String action1 = deepLinkURLData;
                    if (deepLinkURLData.contains("dl=")) {
                        String[] array = action1.split("dl=");
                        action1 = array[1];
                    }
                    return SplashActivityUtils.getAbandonJsonObject(Uri.parse(action1), mPreferencesManager, mContext).toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (action_lower.toLowerCase().contains("referearn".toLowerCase())) {
             /* referearn page Start */
                return "{\"pNav\":\"referearn\"}";
            } else if (action_lower.toLowerCase().contains("Notification".toLowerCase())) {
             /* Notification page Start */
                return "{\"pNav\":\"Notification\"}";
            } else if (action_lower.toLowerCase().contains("MyWallet".toLowerCase()) || action_lower.toLowerCase().contains("My+Wallet".toLowerCase())) {
             /* MyWallet page Start */
                return "{\"pNav\":\"MyWallet\"}";
            } else if (action_lower.toLowerCase().contains("MyTrips".toLowerCase()) || action_lower.toLowerCase().contains("My+Trips".toLowerCase())) {
             /* MyTrips page Start */
                return "{\"pNav\":\"MyTrips\"}";
            } else if (action_lower.toLowerCase().contains("Cabs".toLowerCase())) {
             /* Cabs page Start */
                return "{\"pNav\":\"Cabs\"}";
            } else if (action_lower.toLowerCase().contains("MyRides".toLowerCase()) || action_lower.toLowerCase().contains("My+Rides".toLowerCase())) {
             /* MyRides page Start */
                return "{\"pNav\":\"MyRides\"}";
            } else if (action_lower.toLowerCase().toLowerCase().contains("TravelBlog".toLowerCase()) || action_lower.toLowerCase().contains("Travel+Blog".toLowerCase())) {
             /* TravelBlog page Start */
                StringBuilder replaceCHS = new StringBuilder("");
                // The external_url query value is saved as the push action, or an empty string
                // when absent. The Travel Blog branch of deepLinkNavigation opens that value in a
                // web view when it is non-empty.
                Uri uri = Uri.parse(action_lower);
                String external_url = uri.getQueryParameter("external_url");
                if (external_url != null) {
                    replaceCHS.append(external_url);
                }
                mPreferencesManager.setPushNotificationAction(replaceCHS.toString());
                return "{\"pNav\":\"Travel Blog\"}";
            } else if (action_lower.toLowerCase().contains("Flights".toLowerCase())) {
             /* Flights page Start */
                jsonObject.put("pNav", "Flights");
                return jsonObject.toString();

            } else if (action_lower.toLowerCase().contains("F_SRP".toLowerCase())) {
             /* F_SRP page Start */
                jsonObject.put("pNav", "F_SRP");
                return jsonObject.toString();
            } else if (action_lower.toLowerCase().contains("FlightCart1".toLowerCase())) {
             /* FlightCart1 page Start */
                jsonObject.put("pNav", "FlightCart1");
                return jsonObject.toString();
            } else if (action_lower.toLowerCase().contains("FlightCart2".toLowerCase())) {
             /* FlightCart2 page Start */
                jsonObject.put("pNav", "FlightCart2");
                return jsonObject.toString();
            } else if (action_lower.toLowerCase().contains("F_PGScreen".toLowerCase())) {
             /* F_PGScreen page Start */
                jsonObject.put("pNav", "F_PGScreen");
                return jsonObject.toString();
            } else if (action_lower.toLowerCase().contains("Hotels".toLowerCase())) {
             /* Hotels page Start */
                jsonObject.put("pNav", "Hotels");
                return jsonObject.toString();
            } else if (action_lower.toLowerCase().contains("reviewBooking1".toLowerCase())) {
             /* reviewBooking1 page Start */
                return "{\"pNav\":\"flightcart1\"}";
            } else if (action_lower.toLowerCase().contains("reviewBooking2".toLowerCase())) {
             /* reviewBooking2 page Start */
                return "{\"pNav\":\"flightcart2\"}";
            } else if (action_lower.toLowerCase().contains("flightcart1".toLowerCase())) {
             /* flightcart1 page Start */
                return "{\"pNav\":\"flightcart1\"}";
            } else if (action_lower.toLowerCase().contains("flightcart2".toLowerCase())) {
             /* flightcart2 page Start */
                return "{\"pNav\":\"flightcart2\"}";
            } else if (action_lower.toLowerCase().contains("flightcartcommon".toLowerCase())) {
             /* flightcartcommon page Start */
                return "{\"pNav\":\"flightcart1\"}";
            } else if (action_lower.toLowerCase().contains("signup".toLowerCase())) {
             /* Signup page Start */
                return "{\"pNav\":\"signup\"}";
            } else if (action_lower.toLowerCase().contains("login".toLowerCase())) {
             /* login page Start */
                return "{\"pNav\":\"login\"}";
            } else if (action_lower.toLowerCase().contains("rewardEarnDealDetail".toLowerCase())) {
                try {
                    JSONObject jsonObjectRewardEarn = SplashActivityUtils.getRewardEarnJsonObject(Uri.parse(action_lower));
                    jsonObjectRewardEarn.put("deeplinkurl", action_lower);
                    return jsonObjectRewardEarn.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (action_lower.toLowerCase().contains("karamtokaram+".toLowerCase())) {
                /* Deep link karamtokaram+ */
                jsonObject.put("pNav", "karamtokaram+");
                return jsonObject.toString();

            } else if (action_lower.toLowerCase().contains("hotelRoomSelection".toLowerCase())) {
                /* Deep link hotelRoomSelection*/
                jsonObject.put("pNav", "hotelRoomSelection");
                return jsonObject.toString();
            } else if (action_lower.toLowerCase().contains("hotelPGScreen".toLowerCase())) {
             /* Deep link hotelPGScreen page start*/
                jsonObject.put("pNav", "hotelPGScreen");
                return jsonObject.toString();
            } else if (action_lower.toLowerCase().contains("B_SRP".toLowerCase())) {
             /*Deep link B_SRP*/
                jsonObject.put("pNav", "B_SRP");
                return jsonObject.toString();
            } else if (action_lower.toLowerCase().contains("B_Traveller_Screen".toLowerCase())) {
             /*Deep link B_Traveller_Screen*/
                jsonObject.put("pNav", "B_Traveller_Screen");
                return jsonObject.toString();
            } else if (action_lower.toLowerCase().contains("B_PGScreen".toLowerCase())) {
             /*Deep link B_PGScreen*/
                jsonObject.put("pNav", "B_PGScreen");
                return jsonObject.toString();
            } else if (action_lower.toLowerCase().contains("Club_Karam".toLowerCase())) {
             /*Deep link Club_Karam*/
                jsonObject.put("pNav", "Club_Karam");
                return jsonObject.toString();
            } else if (action_lower.toLowerCase().contains("My_Wallet".toLowerCase())) {
             /*Deep link My_Wallet*/
                jsonObject.put("pNav", "My_Wallet");
                return jsonObject.toString();
            } else if (action_lower.toLowerCase().contains("Cab_en-route".toLowerCase())) {
             /*Deep link Cab_en-route*/
                jsonObject.put("pNav", "Cab_en-route");
                return jsonObject.toString();
            } else if (action_lower.toLowerCase().contains("Cab_arriving".toLowerCase())) {
             /*Deep link Cab_arriving*/
                jsonObject.put("pNav", "Cab_arriving");
                return jsonObject.toString();
            } else if (action_lower.toLowerCase().contains("Cab_arrived".toLowerCase())) {
             /*Deep link Cab_arrived*/
                jsonObject.put("pNav", "Cab_arrived");
                return jsonObject.toString();
            } else if (action_lower.toLowerCase().contains("Cab_rejected".toLowerCase())) {
             /*Deep link Cab_rejected*/
                jsonObject.put("pNav", "Cab_rejected");
                return jsonObject.toString();
            } else if (action_lower.toLowerCase().contains("Cab_driver-not-found".toLowerCase())) {
             /*Deep link Cab_driver-not-found*/
                jsonObject.put("pNav", "Cab_driver-not-found");
                return jsonObject.toString();
            } else if (action_lower.toLowerCase().contains("Cab_driver_message".toLowerCase())) {
             /*Deep link Cab_driver_message*/
                jsonObject.put("pNav", "Cab_driver_message");
                return jsonObject.toString();
            } else if (action_lower.toLowerCase().contains("Cab_canceled".toLowerCase())) {
             /*Deep link Cab_canceled*/
                jsonObject.put("pNav", "Cab_canceled");
                return jsonObject.toString();
            } else if (action_lower.toLowerCase().contains("Cab_completed".toLowerCase())) {
             /*Deep link Cab_completed*/
                jsonObject.put("pNav", "Cab_completed");
                return jsonObject.toString();
            } else if (action_lower.toLowerCase().contains("Explore".toLowerCase())) {
             /*Deep link Explore*/
                jsonObject.put("pNav", "Explore");
                return jsonObject.toString();
            } else if (action_lower.toLowerCase().contains("Surprise".toLowerCase())) {
             /*Deep link Surprise*/
                jsonObject.put("pNav", "Surprise");
                return jsonObject.toString();
            } else if (action_lower.toLowerCase().contains("Help_Support".toLowerCase())) {
             /*Deep link Help_Support*/
                jsonObject.put("pNav", "Help_Support");
                return jsonObject.toString();
            } else if (action_lower.toLowerCase().contains("Help_Enquiry".toLowerCase())) {
             /*Deep link Help_Enquiry*/
                jsonObject.put("pNav", "Help_Enquiry");
                return jsonObject.toString();
            } else if (action_lower.toLowerCase().contains("Help_Chat".toLowerCase())) {
             /*Deep link Help_Chat*/
                jsonObject.put("pNav", "Help_Chat");
                return jsonObject.toString();
            } else if (action_lower.toLowerCase().contains("F_pricewatch".toLowerCase())) {
             /*Deep link F_pricewatch*/
                jsonObject.put("pNav", "F_pricewatch");
            } else if (action_lower.toLowerCase().contains("appRatting".toLowerCase())) {
             /*Deep link appRatting*/
                jsonObject.put("pNav", "appRatting");
            } else if (action_lower.toLowerCase().contains("rcl_earnings".toLowerCase())) {
             /*Deep link rcl_earnings*/
                jsonObject.put("pNav", "rcl_earnings");
            } else if (action_lower.toLowerCase().contains("rcl_scratch".toLowerCase())) {
             /*Deep link rcl_scratch*/
                jsonObject.put("pNav", "rcl_scratch");
            } else if (action_lower.toLowerCase().contains("rcl_predict".toLowerCase())) {
             /*Deep link rcl_predict*/
                jsonObject.put("pNav", "rcl_predict");
            } else if (action_lower.toLowerCase().contains("rcl_leaderboard".toLowerCase())) {
             /*Deep link rcl_leaderboard*/
                jsonObject.put("pNav", "rcl_leaderboard");
            } else if (action_lower.toLowerCase().contains("rcl_results".toLowerCase())) {
             /*Deep link rcl_results*/
                jsonObject.put("pNav", "rcl_results");
            }

            // Reached when no branch returned. A branch that only set "pNav" returns that JSON;
            // otherwise, including a helper branch that threw, the result is "".
            return jsonObject.has("pNav") ? jsonObject.toString() : deepLinkData;

        } catch (Exception e) {
            // an undecodable or malformed deep link yields an empty result
        }
        return deepLinkData;

    }

    /**
     * Sends the earn-deal lookup asynchronously with Retrofit. The timeout in seconds comes from a
     * string resource parsed as long, and the base URL from the configured version. enqueue
     * returns at once, and navigation happens in the callback. An error while building the call is
     * only logged, and no screen opens.
     */
    private static void callingRewardEarnByidApi(final Context context, final Activity mActivity, JsonObject dealsId, final PreferencesManager mPreferencemanager) {
        long timeOutInSec = Long.parseLong(context.getString(R.string.services_api_time_out_in_secs));
        //Api Client.
        String tempVersionUrl = ConfigUtils.getVersionNumber(context);
        // Gson here parses dates in the yyyy-MM-dd'T'HH:mm:ssZ layout, with a numeric zone offset.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();
        String urlType = APIUtils.getRetrofitUrlVersionAppend(context, tempVersionUrl);
        Retrofit retrofit = new NetworkUtils().retrofitClient(timeOutInSec, urlType, gson);
        RetrofitApi retrofitApi = retrofit.create(RetrofitApi.class);
        Call<JsonObject> call1;
        try {
            call1 = retrofitApi.getEarnDealsById(dealsId);

            call1.enqueue(getRetrofitRewardsEarnDealsByIdCallback(mActivity, mPreferencemanager));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A response body with a non-null id opens ClubKaramHomeActivity with the raw JSON as
     * DeeplinkRewardEarnJson. A body without an id, or a network failure, opens it without extras.
     * A null body opens nothing.
     */
    private static Callback<JsonObject> getRetrofitRewardsEarnDealsByIdCallback(final Activity mActivity, final PreferencesManager mPreferencemanager) {
        return new Callback<JsonObject>() {
            @Override
            public void onResponse(@NotNull Call<JsonObject> call, @NotNull Response<JsonObject> response) {
                if (response.body() != null) {
                    try {
                        if (response.body() != null) {
                            JsonObject value = response.body();
                            JSONObject responseObj = new JSONObject(value.toString());

                            if (!responseObj.isNull("id") && responseObj.getString("id") != null) {
                                Bundle bundle = new Bundle();
                                bundle.putString("DeeplinkRewardEarnJson", value.toString());
                                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, ClubKaramHomeActivity.class, bundle, true, true);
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
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, ClubKaramHomeActivity.class, null, true, true);
                t.printStackTrace();
            }
        };
    }

    /**
     * Picks which recent hotel search to reopen. The first entry is the default. When the link has
     * both CheckInDate and CheckOutDate, the first entry whose check-in, check-out and city name
     * match without regard to case replaces it. An empty list opens the hotel tab.
     */
    private static CallBackUtils.HotelRecentSearch getHotelsDeeplinkSrpCallback(final Activity mActivity, PreferencesManager mPreferencemanager, final JSONObject deepLinkJsonObject) {
        return new CallBackUtils.HotelRecentSearch() {
            @Override
            public void getHotelRecentSearch(@NotNull List<SearchModel> searechedHotelsList) {
                if (searechedHotelsList.size() > 0) {
                    SearchModel hotelRecentSearchItem = searechedHotelsList.get(0);

                    // check for the check-in and the check-out date.
                    if (deepLinkJsonObject.has("CheckInDate") && deepLinkJsonObject.has("CheckOutDate")) {
                        for (SearchModel hRSearchItem : searechedHotelsList) {

                            try {
                                // The price request is parsed only as a check: an entry whose
                                // price request is not valid JSON, or a payload without cityName,
                                // throws JSONException here and that entry is skipped.
                                JSONObject obj = new JSONObject(hRSearchItem.getHotelSearchPriceReq());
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

                    // The bundle carries the chosen entry's search request, price request, source
                    // type and selected title as they were stored.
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
     * Starts the check-rates conversion in the background and returns at once; the booking summary
     * opens later from onPostExecute.
     */
    public static void navigateToHotelBookingSummary(final PreferencesManager preferencesManager,
                                                     final Activity mActivity,
                                                     final Context mContext) {

        new JsonToHotelCheckRatesObjectAsync(mActivity, preferencesManager).execute();
    }

    /**
     * Converts the stored deep-link check-rates JSON into a HotelCheckRates on a background
     * thread. It then builds the booking summary bundle on the main thread from that object and
     * from separately stored hotel fields.
     */
    public static class JsonToHotelCheckRatesObjectAsync extends AsyncTask<Void, Void, HotelCheckRates> {

        public Activity mActivity;
        public PreferencesManager preferencesManager;

        private JsonToHotelCheckRatesObjectAsync(Activity mActivity, PreferencesManager mPreferencemanager) {
            this.mActivity = mActivity;
            this.preferencesManager = mPreferencemanager;
        }

        @Override
        public HotelCheckRates doInBackground(Void... voids) {
            final Gson gson = new Gson();
            HotelCheckRates checkHotelObject = new HotelCheckRates();
            try {
                // Gson returns null for a null stored string and throws for a malformed one. The
                // first getter then throws, and null is returned, as it is for a failure partway
                // through.
                DeeplinkHotelCheckRates deepLinkHotelCheckRates = gson.fromJson(preferencesManager.getDeeplinkHotelCheckRateJsonObject(), DeeplinkHotelCheckRates.class);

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
                // Gson builds List fields as ArrayList, and this raw cast relies on that.
                checkHotelObject.setExtraTaxesAndPrices((ArrayList) deepLinkHotelCheckRates.getExtraTaxesAndPrices());





                ArrayList<RoomsList> arrayList = new ArrayList<>();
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
                e.printStackTrace();
                return null;
            }

            return checkHotelObject;
        }

        @Override
        public void onPostExecute(HotelCheckRates checkHotelObject) {
            super.onPostExecute(checkHotelObject);
            if (checkHotelObject == null) {
                Bundle homeBundle = new Bundle();
                homeBundle.putString("selected", "hotel");
                CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, HomeActivity.class, homeBundle, false, false);
                return;
            }
            Bundle bundle = new Bundle();
            // Name, address, rating, dates, times, image, price, supplier and code come from
            // separately stored preferences, not from the converted object, so both must describe
            // the same hotel.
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

            // putSerializable needs HotelCheckRates to be Serializable. A failed conversion has
            // already sent the user to the hotel tab above.
            bundle.putSerializable("hotelobject", checkHotelObject);
            bundle.putString("hotel_supplier_type", preferencesManager.getDeeplinkHotelSupplierType());
            bundle.putString("aminitylist", preferencesManager.getDeeplinkHotelAmenitiesList());
            CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity, HotelBookingSummaryActivity.class, bundle, false, false);
        }
    }

    /**
     * Rebuilds the stored deep-link hotel as a Hotel for HotelDetailsActivity. Unlike the
     * check-rates task it never returns null: a missing stored hotel gives an empty Hotel, which
     * onPostExecute still sends to the details screen.
     */
    public static class JsonToHotelObjectAsync extends AsyncTask<Void, Void, Hotel> {

        public Activity mActivity;
        public PreferencesManager mPreferencesManager;

        private JsonToHotelObjectAsync(Activity mActivity, PreferencesManager mPreferencesManager) {
            this.mActivity = mActivity;
            this.mPreferencesManager = mPreferencesManager;
        }

        @Override
        public Hotel doInBackground(Void... voids) {
            final Gson gson = new Gson();
            DeepLinkHotel deepLinkhotel = gson.fromJson(mPreferencesManager.getDeeplinkHotelJsonObject(), DeepLinkHotel.class);
            Hotel hotel = new Hotel();


            if (deepLinkhotel == null)
                return hotel;

            // Defaults for missing data: a null hotel code becomes "", null TA reviews become 0,
            // and the rating is always set to "0" whatever was stored.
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
            // Rooms are copied without rates, unlike in the check-rates task; only code, name,
            // images, criteria and the slide flag carry over.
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
            super.onPostExecute(hotel);
            Bundle bundle = new Bundle();
            bundle.putSerializable("hotelobject", hotel);
            bundle.putString("aminitylist", mPreferencesManager.getDeeplinkHotelAmenitiesList());
            bundle.putString("hotelprofilereq", mPreferencesManager.getDeeplinkHotelPriceJsonObject());
            // srpbaseprice falls back to "0.0" when the hotel has no price, as with the empty
            // Hotel built from a missing stored record.
            if (hotel.getPrice() != null)
                bundle.putString("srpbaseprice", hotel.getPrice().toString());
            else
                bundle.putString("srpbaseprice", "0.0");
            bundle.putString("srpresponsetime", "");
            bundle.putString("identifier", hotel.getIdentifier());
            CrossFadeUtils.INSTANCE.crossFadeAnimation(mActivity,HotelDetailsActivity.class,bundle,false,false);
        }
    }

    /**
     * Parses the stored room-list JSON into Room objects. Null or empty input gives an empty list.
     * A parse error is swallowed, and the rooms completed before it are returned.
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

                    // Counts are read with getString, which also accepts JSON numbers, and then
                    // parsed to int. For the default list stored by the H_Profile branch this
                    // gives one room with 1 adult and 0 children. That JSON has no age arrays, so
                    // the age lists keep only their defaults.
                    String adultCount = jsonObject1.getString("adultCount");
                    String childCount = jsonObject1.getString("childCount");
                    String filledAdultCount = jsonObject1.getString("filledAdultCount");
                    String filledChildCount = jsonObject1.getString("filledChildCount");
                    Boolean isFirstChildFilled = jsonObject1.getBoolean("isFirstChildFilled");
                    boolean isSecondChildFilled = jsonObject1.getBoolean("isSecondChildFilled");
                    room.setAdultCount(Integer.parseInt(adultCount));
                    room.setChildCount(Integer.parseInt(childCount));
                    room.setFilledAdultCount(Integer.parseInt(filledAdultCount));
                    room.setFilledChildCount(Integer.parseInt(filledChildCount));
                    room.setIsFirstChildFilled(isFirstChildFilled);
                    room.setIsSecondChildFilled(isSecondChildFilled);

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
