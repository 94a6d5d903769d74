/*
 * Starts the app's third-party SDKs when the process launches, then acts as an in-memory store
 * that screens share through static access. onCreate publishes this object through the static
 * context and instance fields and initializes Firebase. It applies the saved language from
 * PreferencesManager, requests the push token and passes it to WebEngage and the Facebook event
 * logger, then sets up crash reporting, OneSignal, Facebook, WebEngage and Twitter.
 * attachBaseContext runs before onCreate and applies the stored locale to the base context, and
 * onConfigurationChanged applies it again. Most other members are plain fields with accessors for
 * bookings, fares, coupons, seats and hotel search, plus an inner lifecycle handler for the Sift
 * collector and helpers that build amenity lists from string-array resources.
 */
package com.app.rehlat.common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.app.rehlat.R;
import com.app.rehlat.common.analytics.GoogleAnalyticsTracker;
import com.app.rehlat.common.dto.CallUsBean;
import com.app.rehlat.common.dto.CountryBean;
import com.app.rehlat.common.dto.CurrencyBean;
import com.app.rehlat.common.utils.LocaleHelper;
import com.app.rehlat.common.utils.NotificationUtils;
import com.app.rehlat.common.utils.PreferencesManager;
import com.app.rehlat.common.utils.WebEngageConstantKeys;
import com.app.rehlat.deals.dto.DealsModified;
import com.app.rehlat.flights.dto.AdultBean;
import com.app.rehlat.flights.dto.AllAirlineBean;
import com.app.rehlat.flights.dto.ChildBean;
import com.app.rehlat.flights.dto.CouponsBean;
import com.app.rehlat.flights.dto.InfantBean;
import com.app.rehlat.flights.dto.PaymentGateWayBean;
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean;
import com.app.rehlat.flights.dto.RecentSearchBean;
import com.app.rehlat.flights.utils.phone.Country;
import com.app.rehlat.flights2.dto.FlightsSearchResultsBean;
import com.app.rehlat.flights2.dto.Result;
import com.app.rehlat.freshdesk.model.Category;
import com.app.rehlat.home.dto.LocationBean;
import com.app.rehlat.hotels.home.dto.Room;
import com.app.rehlat.hotels.home.dto.SearchModel;
import com.app.rehlat.hotels.hotelSRP.dto.Amenity;
import com.app.rehlat.hotels.hotelSRP.dto.Hotel;
import com.app.rehlat.mytrips.dto.CacheTrip;
import com.app.rehlat.networklayer.RetrofitApi;
import com.app.rehlat.payment.dto.FinalTicketInfoBean;
import com.app.rehlat.pricealerts.dto.PriceAlert;
import com.app.rehlat.utils.DebugUtil;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.onesignal.OneSignal;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.webengage.sdk.android.User;
import com.webengage.sdk.android.WebEngage;
import com.webengage.sdk.android.WebEngageActivityLifeCycleCallbacks;
import com.webengage.sdk.android.WebEngageConfig;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import siftscience.android.Sift;

/**
 * The type Application.
 */
public class Application extends MultiDexApplication {

    /**
     * Assigned in onCreate, so it is null for any code that reads it before onCreate has run in
     * this process.
     */
    public static Context context;
    /**
     * The constant TAG.
     */
    private static final String TAG = Application.class.getSimpleName();

    /**
     * Per-process booking state. Nothing here persists it, so every field returns to its
     * initializer when the process is killed.
     */
    private JsonObject cabProfileRes;
    private String customerCountry;
    private String chaletBookingId;
    public static int GENERAL_TRACKER = 0;
    /**
     * Passenger lists kept by type. Each starts null and holds exactly the reference its setter
     * received, so a caller that later mutates its own list also changes what the getter returns.
     */
    private List<AdultBean> appAdultList;
    private List<ChildBean> appChildList;
    private List<InfantBean> appInfantList;
    /**
     * The Hotel search model.
     */
    public SearchModel hotelSearchModel = new SearchModel();
    private String chaletBookingDeatils;

    public CouponsBean getSrpCoupon() {
        return srpCoupon;
    }

    public void setSrpCoupon(CouponsBean srpCoupon) {
        this.srpCoupon = srpCoupon;
    }

    public List<AdultBean> getAppTravellersList() {
        return appTravellersList;
    }

    public void setAppTravellersList(List<AdultBean> appTravellersList) {
        this.appTravellersList = appTravellersList;
    }

    /**
     * Public and also exposed through its getter and setter, so a direct assignment and the setter
     * affect the same slot. It starts null.
     */
    public List<AdultBean> appTravellersList;
    private CouponsBean srpCoupon;

    /**
     * Sets currency hash map.
     *
     * @param currencyHashMap the currency hash map
     */
    public void setCurrencyHashMap(HashMap<String, String> currencyHashMap) {
        // Stores the map by reference. A later change to the caller's map shows through
        // getCurrencyHashMap.
        this.currencyHashMap = currencyHashMap;
    }

    public void setConfigAirlinesHashMap(HashMap<String, String> airlines) {
        this.configAirlinesHashMap = airlines;
    }

    /**
     * Sets Wallet currency hash map.
     *
     * @param currencyHashMap the currency hash map
     */
    public void setWalletCurrencyHashMap(HashMap<String, String> currencyHashMap) {
        this.walletCurrencyHashmap = currencyHashMap;
    }

    /**
     * Gets currency hash map.
     *
     * @return the currency hash map
     */
    public HashMap<String, String> getCurrencyHashMap() {
        return currencyHashMap;
    }

    public HashMap<String, String> getConfigAirlinesHashMap() {
        return configAirlinesHashMap;
    }

    /**
     * Gets wallet currency hash map.
     *
     * @return the wallet currency hash map
     */
    public HashMap<String, String> getWalletCurrencyMap() {
        return walletCurrencyHashmap;
    }

    /**
     * Lookup tables that stay null until their setters run, so a reader that comes before the
     * first set must handle null.
     */
    private HashMap<String, String> currencyHashMap;
    private HashMap<String, String> configAirlinesHashMap;
    private HashMap<String, String> walletCurrencyHashmap;

    /**
     * Gets round trip airlines.
     *
     * @return the round trip airlines
     */
    public ArrayList<Result> getRoundTripAirlines() {
        // Returns the live list, which starts empty rather than null. Adding to the returned list
        // changes the state every other reader sees.
        return RoundTripAirlines;
    }

    /**
     * Sets round trip airlines.
     *
     * @param roundTripAirlines the round trip airlines
     */
    public void setRoundTripAirlines(ArrayList<Result> roundTripAirlines) {
        RoundTripAirlines = roundTripAirlines;
    }

    public AdultBean getAdultBean() {
        return adultBean;
    }

    public void setAdultBean(AdultBean adultBean) {
        this.adultBean = adultBean;
    }

    /**
     * Price alert results, null until setPriceAlerts is called.
     */
    private ArrayList<PriceAlert> priceAlerts;

    public ArrayList<PriceAlert> getPriceAlerts() {
        return priceAlerts;
    }

    public void setPriceAlerts(ArrayList<PriceAlert> priceAlerts) {
        this.priceAlerts = priceAlerts;
    }


    /**
     * Hotel price results, null until set. The setter keeps the caller's list reference.
     */
    private ArrayList<Hotel> hotelsPriceResults;

    public ArrayList<Hotel> getHotelsPriceResults() {
        return hotelsPriceResults;
    }

    public void setHotelsPriceResults(ArrayList<Hotel> hotelsPriceResults) {
        this.hotelsPriceResults = hotelsPriceResults;
    }


    /**
     * Starts as an empty list. setAllRooms may replace it with null, and getGetAllRooms turns that
     * back into a fresh empty list.
     */
    private ArrayList<Room> roomsList = new ArrayList<>();

    /**
     * The Round trip airlines.
     */
    public ArrayList<com.app.rehlat.flights2.dto.Result> RoundTripAirlines = new ArrayList<>();
    /**
     * Public and null by default, and also reachable through getAdultBean and setAdultBean.
     */
    public AdultBean adultBean = null;
    /**
     * Public selection flags that start false. They are written directly rather than through
     * setters.
     */
    public boolean tuneInsuranceSelected = false;
    public boolean SarSelected = false;

    /**
     * One flag per product area, so a permission denial recorded for hotels leaves the cab, flight
     * and bus flags unchanged. All start false and reset on a new process.
     */
    public boolean hotelsLocationPermissionDeniedStatus = false;

    public boolean cabsLocationPermissionDeniedStatus = false;

    public boolean flightsLocationPermissionDeniedStatus = false;

    public boolean busLocationPermissionDeniedStatus = false;

    /**
     * Public flags that start false. Nothing in this class reads or writes them after
     * initialization.
     */
    public boolean isFt = false;

    public boolean flightsFTStatus = false;

    public boolean isPassportshow = false;

    /**
     * The Distance.
     */
    public String distance = "";
    /**
     * The Travel time.
     */
    public String travelTime = "";
    /**
     * The Udid.
     */
    private String udid = "";
    /**
     * The Aa id.
     */
    private String aaId = "";

    /**
     * The Seat details object.
     */
    private JSONObject seatDetailsObject;
    /**
     * The Expandable list item.
     */
    private Result expandableListItem;
    /**
     * Public strings that start null and are set directly by other classes.
     */
    public String pnrValue;
    public String userNationality;

    public LocationBean getLocationBean() {
        return locationBean;
    }

    public void setLocationBean(LocationBean locationBean) {
        this.locationBean = locationBean;
    }

    /**
     * Null until setLocationBean is called.
     */
    private LocationBean locationBean;

    /**
     * Public, and also reachable through getAllAirlines and setAllAirlines. It starts null.
     */
    public List<AllAirlineBean> allAirlines;

    /**
     * Starts as an empty list, so callers can iterate it before anything fills it.
     */
    public List<Category> categoryList = new ArrayList<>();

    public FlightsSearchResultsBean getmFlightsBeans() {
        return mFlightsBeans;
    }

    public void setmFlightsBeans(FlightsSearchResultsBean mFlightsBeans) {
        this.mFlightsBeans = mFlightsBeans;
    }

    /**
     * Two independent flight result holders of different types. Setting one does not touch the
     * other.
     */
    private QuotaFareFlightSpecificResultBean flightBeans;
    private FlightsSearchResultsBean mFlightsBeans;
    public List<AllAirlineBean> getAllAirlines() {
        return allAirlines;
    }

    public void setAllAirlines(List<AllAirlineBean> allAirlines) {
        this.allAirlines = allAirlines;
    }

    /**
     * The Flight originalfare.
     */
    private Double flightOriginalFare = 0.0;
    /**
     * Boxed Double fields that start at 0.0. Their setters accept null, and unboxing a null into
     * double arithmetic throws NullPointerException.
     */
    private Double flightOriginalFare1 = 0.0;
    private Double pricewithoutseatprice = 0.0;

    /**
     * The Deals modified.
     */
    private DealsModified dealsModified;
    /**
     * Public coupon charge values, an int and a double, both starting at zero and written
     * directly.
     */
    public int extraConvenienceChargeOfCoupon = 0;
    public double extraConvenienceChargeOfCoupon_valve = 0;

    /**
     * Fee and baggage values that start at 0.0 or an empty string, so readers get a usable default
     * before any setter runs.
     */
    private Double flightCancelationFee = 0.0;
    private Double flightItinaryChangeFee = 0.0;
    private String flightbrbCurrency = "";
    private Double flightbrbAmount = 0.0;
    private String flightCancellationFlightImageUrl = "";
    private String flightcancellationFlightname = "";
    private String flightAddinalBaggage = "";
    private Double flightAddinalBaggagePrice = 0.0;
    /**
     * Kept as text with the default "0" rather than as a number.
     */
    private String flightCouponPrice = "0";


    public String flightroute;

    /**
     * Single selected flight result, null until setResultBean.
     */
    private Result resultBean;

    /**
     * Null until setFinalTicketInfoBean is called.
     */
    private FinalTicketInfoBean finalTicketInfoBean;


    /**
     * The Hotels api endpoints json.
     */
    private JSONObject hotelsApiEndpointsJson;

    /**
     * Defaults to false, while the coupon type and PNR JSON string start null.
     */
    private boolean flightCouponStatus;
    private String flightCouponType;
    private String flightPnrJsonStr;

    /**
     * Public analytics handles that this class never assigns, so they stay null unless other code
     * sets them.
     */
    public GoogleAnalyticsTracker googleAnalyticsTracker;
    public Tracker mTracker;
    /**
     * seatSelectionSum starts at 0.0 and pnrCountPerPg at 0. Both are boxed, so a setter can store
     * null.
     */
    private Double seatSelectionSum = 0.0;
    private Integer pnrCountPerPg = 0;
    /**
     * Defaults to false, and the payment id defaults to an empty string.
     */
    private boolean cabsProviderChatAvailable = false;
    private String cabsPaymentId = "";
    private List<CallUsBean> callUsBeen;

    public List<CurrencyBean> getCurrencyBeanList() {
        return currencyBeanList;
    }

    public void setCurrencyBeanList(List<CurrencyBean> currencyBeanList) {
        this.currencyBeanList = currencyBeanList;
    }

    /**
     * Currency and country lists, null until their setters run.
     */
    private List<CurrencyBean> currencyBeanList;
    private List<CountryBean> countryBeanList;

    public List<CountryBean> getCountryBeanList() {
        return countryBeanList;
    }

    public void setCountryBeanList(List<CountryBean> countryBeanList) {
        this.countryBeanList = countryBeanList;
    }

    /**
     * Backup list of flight results, null until set. The processing fee starts at 0.0.
     */
    private List<Result> soldOutBackUpList;
    private Double flightProcessingFee = 0.0;

    /**
     * Public partial hotel amount that starts at 0.0, with its JSON string form starting null.
     */
    public Double hotelpartialamount = 0.0;
    public String hotelpartialamountJsonStr;

    /**
     * Primitive float, so it reads 0.0 until set and can never be null.
     */
    private float userRatting;
    //setting seat selection details here
    private JSONArray seatSegJsonArrGlobal = new JSONArray();
    /**
     * Hotel detail object, null until setHotelDetails.
     */
    private Hotel hotelDetails;


    /**
     * Sets app adult list.
     *
     * @param adultList the adult list
     */
    public void setAppAdultList(List<AdultBean> adultList) {
        // Replaces the stored reference without copying the list.
        appAdultList = adultList;
    }

    public List<AdultBean> getAppAdultList() {
        return appAdultList;
    }

    /**
     * Sets app child list.
     *
     * @param childList the child list
     */
    public void setAppChildList(List<ChildBean> childList) {
        // Replaces the stored reference without copying the list.
        appChildList = childList;
    }

    public List<ChildBean> getAppChildList() {
        return appChildList;
    }

    /**
     * Sets app infant list.
     *
     * @param infantList the infant list
     */
    public void setAppInfantList(List<InfantBean> infantList) {
        // Replaces the stored reference without copying the list.
        appInfantList = infantList;
    }

    public List<InfantBean> getAppInfantList() {
        return appInfantList;
    }

    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }

    /**
     * Static handles filled in onCreate. They read null before onCreate runs.
     */
    public static FirebaseDatabase database;
    public static Application instance;

    @Override
    public void onCreate() {
        // The superclass is initialized first, before this class touches any SDK.
        super.onCreate();
        // Assigned before anything else so that code reached from the calls below can already read
        // getContext and getInstance.
        context = this;
        instance = this;
        // FirebaseApp must be initialized before the database, messaging and Crashlytics instances
        // are requested further down.
        FirebaseApp.initializeApp(this);
        // Binds the static handle to one explicitly given database address instead of the default
        // from the project configuration.
        database = FirebaseDatabase.getInstance("https://app-db.example/");
        // Replaces the manager created in attachBaseContext with one built from the application
        // context.
        preferencesManager = PreferencesManager.instance(context);

        // Returns immediately because the hashing runs on its own thread, so start-up does not
        // wait for the package lookup.
        printHashKey();
        // Passes "en" first and then applies the saved language, so the choice in
        // PreferencesManager is the locale set last.
        LocaleHelper.onCreate(context, "en");
        LocaleHelper.setLocale(context, preferencesManager.getLanguage());

        //for getting firebase registered id
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            // The token request is asynchronous. On failure the error is logged and neither
            // WebEngage nor the Facebook logger gets a token on this launch.
            if (!task.isSuccessful()) {
                Log.w(TAG, "getInstanceId failed", task.getException());
                return;
            }

            // Get new Instance ID token
            String newtoken = task.getResult();
            // The same token is handed to both WebEngage and the Facebook event logger.
            WebEngage.get().setRegistrationID(newtoken);
            //pass the device_token value in your application to facebook.
            AppEventsLogger.setPushNotificationsRegistrationId(newtoken);
        });
        // Turns crash report collection on at every launch.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        // Lifecycle callbacks only reach activities created after registration, which is why this
        // happens during application start.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksHandler());
        // set Notification enabling Events
        NotificationUtils.oneSignalNotificationEventFiring(preferencesManager, true);
        // Fires the click and abandon notification events through NotificationUtils with the same
        // preferences and a true flag as the event above.
        NotificationUtils.oneSignalNotificationClickEventFiring(preferencesManager, true);
        NotificationUtils.oneSignalNotificationAbandEventFiring(preferencesManager, true);
        // Sets OneSignal's logcat level to DEBUG and its visual alert level to NONE.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.DEBUG, OneSignal.LOG_LEVEL.NONE);

         /*Facebook initialization*/
        FacebookSdk.sdkInitialize(getApplicationContext());
        // Starts Facebook app event logging after the SDK has been initialized on the line above.
        AppEventsLogger.activateApp(this);

        /*Webengage integration code starts*/

        WebEngageConfig webEngageConfig = new WebEngageConfig.Builder()
                .setPushSmallIcon(R.mipmap.rehlat_logo_english)
                .setPushLargeIcon(R.mipmap.ic_launcher)
                .setPushAccentColor(Color.parseColor("#FF0000"))
                .setWebEngageKey(context.getString(R.string.webengage_key))
                .setDebugMode(true)
                .build();

        // Registers WebEngage's own lifecycle tracking with the config built above. It sits
        // alongside the Sift handler registered earlier.
        registerActivityLifecycleCallbacks(new WebEngageActivityLifeCycleCallbacks(this,
                webEngageConfig));

        // Tags the WebEngage user with the app type and then, if it can be read, the device
        // ANDROID_ID.
        User user = WebEngage.get().user();
        user.setAttribute(WebEngageConstantKeys.GeneralKeys.INSTANCE.getAPPTYPE(), "Android");
        // Stays empty if reading the ID fails. Any exception here is swallowed so start-up
        // continues without the attribute.
        String chaleUDidVaie = "";
        try {
            String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            chaleUDidVaie = android_id;
            user.setAttribute(WebEngageConstantKeys.GeneralKeys.INSTANCE.getUJTID(),
                    chaleUDidVaie);
            System.out.println("---WEBENGAGEID-->>>" + chaleUDidVaie);
        } catch (Exception e) {

        }


        /*Webengage integration code ends*/
        TwitterConfig config = new TwitterConfig.Builder(this)
                .logger(new DefaultLogger(Log.DEBUG))
                .twitterAuthConfig(new TwitterAuthConfig(getResources().getString(R.string.com_twitter_sdk_android_CONSUMER_KEY),
                        getResources().getString(R.string.com_twitter_sdk_android_CONSUMER_SECRET)))
                .debug(true)
                .build();
        // Initializes Twitter with the consumer key and secret from string resources and debug
        // logging.
        Twitter.initialize(config);

        // Push callbacks from WebEngage go to PushNotificationCallbacksImpl.
        WebEngage.registerPushNotificationCallback(new PushNotificationCallbacksImpl());
        // Each process start records a new session and clears the update-available flag in
        // PreferencesManager.
        preferencesManager.setNewSession(true);
        preferencesManager.setAppUpdateAvailable(false);
    }



    /**
     * Delegates to the superclass without changing the result.
     */
    @Override
    public Context getApplicationContext() {
        return super.getApplicationContext();
    }

    /*
     *
     *  Getter and setter Functions */

    public static Application getInstance() {
        // Returns null until onCreate has assigned the instance.
        return instance;
    }


    /**
     * Runs before onCreate, while the application context is not ready yet, so preferences and
     * locale here are built from the base context.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        DebugUtil.INSTANCE.debugMessage(TAG, "-----------APPLICATION ONATTACHBASEEEE--->>>>");
        preferencesManager = PreferencesManager.instance(base);
        LocaleHelper.setLocale(base, preferencesManager.getLanguage());
        // Installs the multidex loader after the base context is attached.
        MultiDex.install(this);
    }

    /**
     * First set in attachBaseContext and set again in onCreate. onConfigurationChanged relies on
     * it already being non-null.
     */
    private PreferencesManager preferencesManager;

    @Override
    public void onConfigurationChanged(@NotNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change can bring the device locale back, so the saved language is
        // applied again after the superclass handles the change.
        LocaleHelper.setLocale(this, preferencesManager.getLanguage());
    }

    /**
     * On a background thread, reads the signing certificates of the fixed package name and prints,
     * for each one, the Base64 of its "SHA" (SHA-1) digest. Android's Base64.DEFAULT ends the text
     * with a newline. A missing package or algorithm only prints a stack trace.
     */
    public void printHashKey() {
        // Print out the signing key hash
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    PackageInfo info = getPackageManager().getPackageInfo("com.app.rehlat", PackageManager.GET_SIGNATURES);
                    for (Signature signature : info.signatures) {
                        // Creates a new digest for each signature so that hashes of different
                        // certificates never mix.
                        MessageDigest md = MessageDigest.getInstance("SHA");
                        md.update(signature.toByteArray());
                        System.out.println("KeyHash:" + Base64.encodeToString(md.digest(), Base64.DEFAULT));
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }

            }
        }).start();

    }

    /**
     * Gets context.
     *
     * @return the context
     */
    public static Context getContext() {
        // Same static value as the context field, so it is null before onCreate runs.
        return context;
    }

    /**
     * Gets result bean.
     *
     * @return the result bean
     */
    public Result getResultBean() {
        return resultBean;
    }

    /**
     * Sets result bean.
     *
     * @param resultBean the result bean
     */
    public void setResultBean(Result resultBean) {
        this.resultBean = resultBean;
    }

    /**
     * Gets expandable list item.
     *
     * @return the expandable list item
     */
    public Result getExpandableListItem() {
        return expandableListItem;
    }

    /**
     * Sets expandable list item.
     *
     * @param expandableListItem the expandable list item
     */
    public void setExpandableListItem(Result expandableListItem) {
        this.expandableListItem = expandableListItem;
    }

    /**
     * Sets final ticket info bean.
     *
     * @param finalTicketInfoBean the final ticket info bean
     */
    public void setFinalTicketInfoBean(FinalTicketInfoBean finalTicketInfoBean) {
        this.finalTicketInfoBean = finalTicketInfoBean;
    }

    public FinalTicketInfoBean getFinalTicketInfoBean() {
        return finalTicketInfoBean;
    }

    /**
     * Call sift scienc callback.
     *
     * @param mContext            the m context
     * @param siftSciencejsonObject the siftsciencejson object
     */
    public static void callSiftSciencCallback(Context mContext, JsonObject siftSciencejsonObject) {

        final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(mContext.getString(R.string.siftscience_events))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        RetrofitApi apiInterface = retrofit.create(RetrofitApi.class);
        Call<JsonObject> apiObj = apiInterface.getSiftScienceCalling(siftSciencejsonObject);
        apiObj.enqueue(Application.getSiftEventCallback());
    }

    /**
     * Returns a fresh callback each time. A response is logged, and a non-null body is parsed into
     * an org.json object, with any parse error printed. A transport failure prints its stack
     * trace.
     */
    public static Callback<JsonObject> getSiftEventCallback() {
        return new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                DebugUtil.INSTANCE.debugMessage("SIFTSCIENCE", "SIFTSCIENCE-->>>" + response.body());
                // Retrofit leaves body null for unsuccessful HTTP responses, so those are logged
                // but not parsed.
                if (response.body() != null) {
                    JSONObject siftSciencejsonObject = new JSONObject();
                    try {
                        siftSciencejsonObject = new JSONObject(response.body().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }


            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                t.printStackTrace();

            }
        };
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getTravelTime() {
        return travelTime;
    }

    public void setTravelTime(String travelTime) {
        this.travelTime = travelTime;
    }

    /**
     * Starts as an empty string, not null, and the same holds for aaId.
     */
    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getAaId() {
        return aaId;
    }

    public void setAaId(String aaId) {
        this.aaId = aaId;
    }

    /**
     * Null until setSeatDetailsObject is called.
     */
    public JSONObject getSeatDetailsObject() {
        return seatDetailsObject;
    }

    public void setSeatDetailsObject(JSONObject seatDetailsObject) {
        this.seatDetailsObject = seatDetailsObject;
    }

    public Double getFlightOriginalFare() {
        return flightOriginalFare;
    }

    public void setFlightOriginalFare(Double flightOriginalFare) {
        this.flightOriginalFare = flightOriginalFare;
    }

    public DealsModified getDealsModified() {
        return dealsModified;
    }

    public void setDealsModified(DealsModified dealsModified) {
        this.dealsModified = dealsModified;
    }

    public Double getFlightCancelationFee() {
        return flightCancelationFee;
    }

    public void setFlightCancelationFee(Double flightCancelationFee) {
        this.flightCancelationFee = flightCancelationFee;
    }

    public Double getFlightItinaryChangeFee() {
        return flightItinaryChangeFee;
    }

    public void setFlightItinaryChangeFee(Double flightItinaryChangeFee) {
        this.flightItinaryChangeFee = flightItinaryChangeFee;
    }

    public String getFlightbrbCurrency() {
        return flightbrbCurrency;
    }

    public void setFlightbrbCurrency(String flightbrbCurrency) {
        this.flightbrbCurrency = flightbrbCurrency;
    }

    public Double getFlightbrbAmount() {
        return flightbrbAmount;
    }

    public void setFlightbrbAmount(Double flightbrbAmount) {
        this.flightbrbAmount = flightbrbAmount;
    }

    public String getFlightCancellationFlightImageUrl() {
        return flightCancellationFlightImageUrl;
    }

    public void setFlightCancellationFlightImageUrl(String flightCancellationFlightImageUrl) {
        this.flightCancellationFlightImageUrl = flightCancellationFlightImageUrl;
    }

    /**
     * Defaults to false until setFlightCouponStatus is called.
     */
    public boolean getFlightCouponStatus() {
        return flightCouponStatus;
    }

    public void setFlightCouponStatus(boolean flightCouponStatus) {
        this.flightCouponStatus = flightCouponStatus;
    }

    public String getFlightCouponType() {
        return flightCouponType;
    }

    public void setFlightCouponType(String flightCouponType) {
        this.flightCouponType = flightCouponType;
    }

    public String getFlightcancellationFlightname() {
        return flightcancellationFlightname;
    }

    public void setFlightcancellationFlightname(String flightcancellationFlightname) {
        this.flightcancellationFlightname = flightcancellationFlightname;
    }

    public String getFlightAddinalBaggage() {
        return flightAddinalBaggage;
    }

    public void setFlightAddinalBaggage(String flightAddinalBaggage) {
        this.flightAddinalBaggage = flightAddinalBaggage;
    }

    public Double getFlightAddinalBaggagePrice() {
        return flightAddinalBaggagePrice;
    }

    public void setFlightAddinalBaggagePrice(Double flightAddinalBaggagePrice) {
        this.flightAddinalBaggagePrice = flightAddinalBaggagePrice;
    }

    public String getFlightCouponPrice() {
        return flightCouponPrice;
    }

    public void setFlightCouponPrice(String flightCouponPrice) {
        this.flightCouponPrice = flightCouponPrice;
    }

    public Double getSeatSelectionSum() {
        return seatSelectionSum;
    }

    public Double getPricewithoutseatprice() {
        return pricewithoutseatprice;
    }

    public void setSeatSelectionSum(Double seatSelectionSum) {
        this.seatSelectionSum = seatSelectionSum;
    }

    public void setPricewithoutseatprice(Double pricewithoutseatprice) {
        this.pricewithoutseatprice = pricewithoutseatprice;
    }

    /**
     * Returns a boxed Integer that starts at 0 but can be null if set so.
     */
    public Integer getpnrCountPerPg() {
        return pnrCountPerPg;
    }

    public void setpnrCountPerPg(Integer values) {
        this.pnrCountPerPg = values;
    }

    /**
     * Reads and writes the field named flightPnrJsonStr, which starts null.
     */
    public String getFlightPnrJson() {
        return flightPnrJsonStr;
    }

    public void setFlightPnrJson(String flightPnrJson) {
        this.flightPnrJsonStr = flightPnrJson;
    }

    /**
     * Gets flight beans.
     *
     * @return the flight beans
     */
    public QuotaFareFlightSpecificResultBean getFlightBeans() {
        return flightBeans;
    }

    public void setFlightBeans(QuotaFareFlightSpecificResultBean flightBeans) {
        this.flightBeans = flightBeans;
    }


    /**
     * Starts as an empty JSONArray rather than null. The setter can replace it with null.
     */
    public JSONArray getSeatSegJsonArrGlobal() {
        return seatSegJsonArrGlobal;
    }

    public void setSeatSegJsonArrGlobal(JSONArray seatSegJsonArrGlobal) {
        this.seatSegJsonArrGlobal = seatSegJsonArrGlobal;
    }

    public boolean isCabsProviderChatAvailable() {
        return cabsProviderChatAvailable;
    }

    public void setCabsProviderChatAvailable(boolean cabsProviderChatAvailable) {
        this.cabsProviderChatAvailable = cabsProviderChatAvailable;
    }

    public Hotel getHotelDetails() {
        return hotelDetails;
    }

    public void setHotelDetails(Hotel hotelDetails) {
        this.hotelDetails = hotelDetails;
    }

    public String getCustomerCountry() {
        return customerCountry;
    }

    public void setCustomerCountry(String customerCountry) {
        this.customerCountry = customerCountry;
    }

    public String getCabsPaymentId() {
        return cabsPaymentId;
    }

    public void setCabsPaymentId(String cabsPaymentId) {
        this.cabsPaymentId = cabsPaymentId;
    }

    public JsonObject getCabProfileRes() {
        return cabProfileRes;
    }

    public void setCabProfileRes(JsonObject cabProfileRes) {
        this.cabProfileRes = cabProfileRes;
    }

    public String getChaletBookingId() {
        return chaletBookingId;
    }

    public void setChaletBookingId(String chaletBookingId) {
        this.chaletBookingId = chaletBookingId;
    }

    public String getChaletBookingDeatils() {
        return chaletBookingDeatils;
    }

    public void setChaletBookingDeatils(String chaletBookingDeatils) {
        this.chaletBookingDeatils = chaletBookingDeatils;
    }


    public Double getFlightProcessingFee() {
        return flightProcessingFee;
    }

    public void setFlightProcessingFee(Double flightProcessingFee) {
        this.flightProcessingFee = flightProcessingFee;
    }


    public List<Result> getSoldOutBackUpList() {
        return soldOutBackUpList;
    }

    public void setSoldOutBackUpList(List<Result> soldOutBackUpList) {
        this.soldOutBackUpList = soldOutBackUpList;
    }


    public List<CallUsBean> getCallUsBeen() {
        return callUsBeen;
    }

    public void setCallUsBeen(List<CallUsBean> callUsBeen) {
        this.callUsBeen = callUsBeen;
    }

    public float getUserRatting() {
        return userRatting;
    }

    public void setUserRatting(float userRatting) {
        this.userRatting = userRatting;
    }

//=========================================new integration===========================================
    private JSONObject pnrObject;
    private String addonString;
    private String prevPnr;
    private String prevPnrId;
    private List<PaymentGateWayBean> prevPaymentGateWayBean;
    private JSONObject prevJsonObject;


    /**
     * Stores the reference as given, so later edits to the caller's object show through
     * getPnrObject.
     */
    public void setPnrObject(JSONObject jsonObject) {
        this.pnrObject = jsonObject;
    }
    public JSONObject getPnrObject() {
        return this.pnrObject;
    }
    public void setAddonString(String jsonObject) {
        this.addonString = jsonObject;
    }
    public String getAddonString() {
        return this.addonString;
    }

    /**
     * The parameter is a plain string despite its name. It is stored unchanged.
     */
    public void setPrevPnr(String jsonObject) {
        this.prevPnr = jsonObject;
    }
    public String getPrevPnr() {
        return this.prevPnr;
    }

    public void setPrevPnrId(String jsonObject) {
        this.prevPnrId = jsonObject;
    }
    public String getPrevPnrId() {
        return this.prevPnrId;
    }
    /**
     * Returns the list reference held, or null if it was never set.
     */
    public List<PaymentGateWayBean> getPrevPaymentGateWayBean() {
        return prevPaymentGateWayBean;
    }

    public void setPrevPaymentGateWayBean(List<PaymentGateWayBean> prevPaymentGateWayBean) {
        this.prevPaymentGateWayBean = prevPaymentGateWayBean;
    }

    public JSONObject getPrevJsonObject() {
        return prevJsonObject;
    }

    public void setPrevJsonObject(JSONObject prevJsonObject) {
        this.prevJsonObject = prevJsonObject;
    }

    /**
     * Recent-search lists for the departure and destination sides, both starting empty.
     */
    public List<RecentSearchBean> fromRecentSearchBean = new ArrayList<>();
    public List<RecentSearchBean> toRecentSearchBean = new ArrayList<>();


    /**
     * Public country list that starts empty and is filled by other code.
     */
    public ArrayList<Country> mCountrys = new ArrayList<>();

    /**
     * Cached trips kept separately for flights and hotels. Both start empty.
     */
    public List<CacheTrip> flightsCacheTrips = new ArrayList<>();
    public List<CacheTrip> hotelsCacheTrips = new ArrayList<>();
    //Hotel integration
    public SearchModel getHotelSearchModel() {
        // Starts as a new SearchModel, so it is non-null until a setter passes null.
        return hotelSearchModel;
    }

    public void setHotelSearchModel(SearchModel hotelSearchModel) {
        this.hotelSearchModel = hotelSearchModel;
    }

    /**
     * Gets hotels api endpoints json.
     *
     * @return the hotels api endpoints json
     */
    public JSONObject getHotelsApiEndpointsJson() {
        // Null until setHotelsApiEndpointsJson is called.
        return hotelsApiEndpointsJson;
    }


    public void setHotelsApiEndpointsJson(JSONObject hotelsApiEndpointsJson) {
        this.hotelsApiEndpointsJson = hotelsApiEndpointsJson;
    }

    /**
     * Inner rather than static, so it can read string resources through Application.this. Its
     * private constructor still lets onCreate create it. Each activity creation opens and starts
     * the Sift collector, resume and pause are forwarded, and each destroyed activity closes it.
     */
    public class ActivityLifecycleCallbacksHandler implements android.app.Application.ActivityLifecycleCallbacks {

        /**
         * Instantiates a new Activity lifecycle callbacks handler.
         */
        private ActivityLifecycleCallbacksHandler() {

        }

        @Override
        public void onActivityCreated(@NotNull Activity activity, Bundle savedInstanceState) {
            // Opens Sift for the new activity with the account and beacon keys from string
            // resources, then starts collection.
            Sift.open(activity, new Sift.Config.Builder().withAccountId(Application.this.getString(R.string.sift_api_key))
                    .withBeaconKey(Application.this.getString(R.string.sift_becon_key)).build());
            Sift.collect();
        }

        @Override
        public void onActivityStarted(@NotNull Activity activity) {

        }

        @Override
        public void onActivityResumed(@NotNull Activity activity) {
            // Forwards the resumed activity to Sift.
            Sift.resume(activity);
        }

        @Override
        public void onActivityPaused(@NotNull Activity activity) {
            // Pauses Sift whenever any activity pauses.
            Sift.pause();
        }

        @Override
        public void onActivityStopped(@NotNull Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(@NotNull Activity activity, @NotNull Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(@NotNull Activity activity) {
            // Calls Sift.close on every destroyed activity, not only the last one.
            Sift.close();
        }
    }

    /**
     * Pairs the English and Arabic amenity string arrays by index through this application's
     * resources. The Arabic array must be at least as long as the English one. With 10 English and
     * 9 Arabic entries, get(9) throws IndexOutOfBoundsException, while extra Arabic entries are
     * simply ignored.
     */
    public List<Amenity> getAllAmenities(Context context) {
        List<Amenity> DestinationList = new ArrayList<>();
        List<String> DestinationstringLis = Arrays.asList(getResources().getStringArray(R.array.enrec_amenity_list));
        List<String> DestinationstringLis_Ar = Arrays.asList(getResources().getStringArray(R.array.rec_amenity_list_ar));
        for (int i = 0; i < DestinationstringLis.size(); i++) {
            Amenity bean = new Amenity();
            bean.setName(DestinationstringLis.get(i));
            bean.setNameAr(DestinationstringLis_Ar.get(i));
            DestinationList.add(bean);
        }
        return DestinationList;
    }


    /**
     * Builds one Amenity per key in the resource array, setting only the name. Arabic names are
     * left unset.
     */
    public List<Amenity> getAllAmenitiesKeys(Context context) {
        String[] DestinationstringLis = getResources().getStringArray(R.array.rec_amenity_list_keys);
        List<Amenity> DestinationList = new ArrayList<>();
        for (String s : DestinationstringLis) {
            Amenity bean = new Amenity();
            bean.setName(s);
            DestinationList.add(bean);
        }

        return DestinationList;
    }


    /**
     * Stores the given list by reference. A null argument is allowed and is handled in the getter.
     */
    public void setAllRooms(ArrayList<Room> rooms_list) {
        roomsList = rooms_list;
    }

    /**
     * Lazily replaces a null list with a new empty one, so callers always get a non-null list.
     */
    public ArrayList<Room> getGetAllRooms() {
        if (roomsList == null)
            roomsList = new ArrayList<>();
        return roomsList;

    }


    /**
     * Last location passed to setCurrentLocation, null until then.
     */
    private Location currentLocation;

    public Location getCurrentLocation() {
        return currentLocation;
    }

    public void setCurrentLocation(Location location) {
        currentLocation = location;
    }


}
