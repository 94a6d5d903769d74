package com.app.rehlat.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import com.app.rehlat.common.ui.Application;
import com.app.rehlat.deals.dto.LstDealsPromo;
import com.app.rehlat.deals.ui.DealsDashBoardActivity;
import com.app.rehlat.flights.dto.AdultBean;
import com.app.rehlat.flights.dto.PaymentGateWayBean;
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean;
import com.app.rehlat.flights.utils.PaymentInfoUtils;
import com.app.rehlat.flights2.ui.SinglePaxSrpScreenActivity;
import com.app.rehlat.home.ui.HomeActivity;
import com.app.rehlat.pricealerts.dto.SearchObject;
import com.app.rehlat.utils.CrossFadeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationUtils {

    /**
     * Restores a flight booking from values saved in preferences and reopens the flight screen
     * with them. Stored numeric strings must parse as doubles, and stored maps must be valid JSON
     * with string values, or this throws.
     */
    private static void navigateToFlightReviewContactScreen(Context mContext, Activity mActivity, PreferencesManager mPreferencesManager) throws JSONException {
        // An empty seat-details string means no booking to resume, so only the home screen on its
        // flight tab is opened and nothing else is read.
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
        // Double.parseDouble throws NumberFormatException on an empty or non-numeric stored value
        // and NullPointerException on null, so each fee must be saved as a number string such as
        // "12.5".
        bundle.putDouble("fare_diff", Double.parseDouble(mPreferencesManager.getdifference()));
        bundle.putDouble("original_fare", Double.parseDouble(mPreferencesManager.getoriginalFare()));
        bundle.putDouble("cancallation_amt", Double.parseDouble(mPreferencesManager.getcancellationFee()));
        bundle.putDouble("itinarary_amt", Double.parseDouble(mPreferencesManager.getitinaryChangeFee()));
        bundle.putBoolean("comingfromdeeplink", true);
        HashMap<String, String> addbaggageAddingKeys = new HashMap<String, String>();
        HashMap<String, String> addbaggageAddingInboundKeys = new HashMap<String, String>();
        // Each value in the saved baggage map must be a JSON string; a number or nested object
        // makes the cast below throw ClassCastException.
        JSONObject jsonObject = new JSONObject(mPreferencesManager.getstringStringHashMap());
        Iterator iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            addbaggageAddingKeys.put(key, (String) jsonObject.get(key));
        }
        // Inbound baggage keys follow the same rule as the outbound map above; an empty JSON
        // object "{}" yields an empty map.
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
        // These setup calls run before the search object is rebuilt and the screen starts, so
        // whatever they load is ready when the next screen reads it.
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
        searchObject.setToCityAr(mPreferencesManager.getDepCityNameAr());
        searchObject.setToCountryAr(mPreferencesManager.getArrAirportCountryAr());
        searchObject.setToCountry(mPreferencesManager.getArrAirportCountry());
        searchObject.setFromCityAr(mPreferencesManager.getDepCityNameAr());
        // The rebuilt search is stored as JSON so later screens read the same passengers, route
        // and dates as the saved booking.
        mPreferencesManager.setSearchObject(new Gson().toJson(searchObject));
        ((Application) mContext.getApplicationContext()).setLocationBean(mPreferencesManager.getLocationBean());
        mPreferencesManager.setShowPriceWatch(false);
        // Exactly one adult with no children or infants is the single-passenger case; only this
        // branch adds the single-pax and explore flags to the bundle.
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
     * Returns null only when the stored PNR string is empty; a null PNR still builds a bundle.
     */
    private Bundle createSaptcoPgBundle(PreferencesManager preferencesManager) {
        String strPnrJson = preferencesManager.getStringValue("payment_pnrjson");
        if (strPnrJson != null && strPnrJson.isEmpty()) return null;
        Type gateWayListType = new TypeToken<ArrayList<PaymentGateWayBean>>() {
        }.getType();
        Type madaBinSeriesListType = new TypeToken<ArrayList<String>>() {
        }.getType();
        Gson gson = new Gson();
        // Gson returns null for a null or empty stored string, and copying a null list below
        // throws NullPointerException, so the gateway list must have been saved.
        ArrayList<PaymentGateWayBean> mpaymentGateWayBeanList = gson.fromJson(preferencesManager.getStringValue("saptco_paymentGateWayBeanList"), gateWayListType);
        ArrayList<String> madaBinSeriesList = gson.fromJson(preferencesManager.getStringValue("saptco_madaBinSeriesList"), madaBinSeriesListType);
        Bundle bundle = new Bundle();
        bundle.putString("payment_pnrjson", strPnrJson);
        // A shallow copy of the parsed list is stored; the gateway beans themselves are shared.
        bundle.putSerializable("paymentGateWayBeanList", new ArrayList<>(mpaymentGateWayBeanList));
        bundle.putString("paymentemail", preferencesManager.getStringValue("paymentemail") );
        bundle.putString("phonenumber", preferencesManager.getStringValue("phonenumber"));
        // A missing stored list puts a null value under this key rather than omitting it.
        bundle.putStringArrayList("madaBinSeriesList", madaBinSeriesList);
        return bundle;
    }



    /**
     * Builds the hotel payment bundle from saved preferences. All lists are parsed before the PNR
     * check, so malformed saved JSON throws even when the method would return null.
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
        // This value is placed before the empty-PNR check, but the bundle is discarded when null
        // is returned.
        bundle.putInt("hotelroomcount", preferencesManager.getIntValue("hotelroomcount"));
        String strPnrJson = preferencesManager.getStringValue("payment_pnrjson");
        // A null stored PNR throws NullPointerException here instead of returning null.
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
        // Every amount read with Double.parseDouble must be stored as a number string; a single
        // bad value aborts the whole bundle.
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
        // The travellers list must have been saved as JSON; a null parse result makes this copy
        // throw.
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
     * Builds the chalet payment bundle. It returns null when the stored chalet PNR is empty and
     * throws NullPointerException when it is null.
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
        // The PNR is read from preferences again under the same key, so it matches the value
        // checked above.
        bundle.putString("chalet_payment_pnrjson", preferencesManager.getStringValue("chalet_payment_pnrjson"));
        bundle.putSerializable("chaletPaymentGateWayBeanList", new ArrayList<>(chaletPaymentGateWayBeanList));
        // Email, currency and phone come from profile and traveller fields, not from the payment
        // keys the other bundles read.
        bundle.putString("paymentemail", preferencesManager.getProfileUserMail());
        bundle.putString("USERCURRENCY", preferencesManager.getCurrencyType());
        bundle.putString("phonenumber", preferencesManager.getTravellersPhoneNumber());
        bundle.putStringArrayList("chaletMadaBinSeriesList", madaBinSeriesList);
        return bundle;
    }


    /**
     * Builds the flight payment bundle. It has no empty-PNR check, so it never returns null, and
     * every parsed amount must be a number string.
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
        QuotaFareFlightSpecificResultBean flightsBeans = gson.fromJson(preferencesManager.getStringValue("flightsBeans"), flightsBeansType);
        Bundle bundle = new Bundle();
        // The value stored under "flight_payment_pnrjson" is placed under "payment_pnrjson", the
        // same key the hotel and SAPTCO bundles use.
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
        // The flight result bean is put directly without a copy; a null parse result stores null
        // under this key.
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
        // The coupon price is kept as a string here, while the hotel bundle parses it as a double.
        bundle.putString("couponprice", preferencesManager.getStringValue("couponprice"));
        bundle.putDouble("faredifference", Double.parseDouble(preferencesManager.getStringValue("faredifference")));
        // The coupon code and type are added only when a coupon is applied; otherwise both keys
        // are absent.
        if (preferencesManager.getBooleanValue("isCouponApplied")) {
            bundle.putString("couponcode", preferencesManager.getStringValue("couponcode"));
            bundle.putString("coupontype", preferencesManager.getStringValue("coupontype"));
        }
        // Integer.parseInt accepts whole numbers only, so a stored value such as "1.5" or ""
        // throws NumberFormatException.
        bundle.putInt("PG Response Time", Integer.parseInt(preferencesManager.getStringValue("PG Response Time")));
        return bundle;
    }

    /**
     * Opens the deals detail screen from a notification payload. Any parse failure falls back to
     * the home screen, and mContext must be an Activity.
     */
    public static void dealsDetailsNavigation(Context mContext, JSONObject jsonObj, String dealsCategory) {
        try {
            // "pNav" names another key of the same object, whose value must be a JSON string. For
            // example, pNav "deal" requires a "deal" entry holding the navigation object.
            String pNav = jsonObj.getString("pNav");
            String str = jsonObj.getString(pNav);
            JSONObject navObj = new JSONObject(str);
            // "Text" is required; a missing key throws JSONException and leads to the home-screen
            // fallback.
            String dealsHubName = navObj.getString("Text");
            LstDealsPromo dealsPromo = new LstDealsPromo();
            // Title and description are optional and are left unset when absent or JSON null.
            if (!navObj.isNull("title")) {
                dealsPromo.setDealsHubName(navObj.getString("title"));
            }
            if (!navObj.isNull("description")) {
                dealsPromo.setDealsHubDescription(navObj.getString("description"));
            }
            // A missing banner URL becomes an empty string, so the promo banner is never null.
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
            // The saved language is applied before the screens start so that they open in that
            // locale.
            LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext));
            // Home is started first and the deals screen second, so the deals screen opens above
            // home with the same bundle.
            CrossFadeUtils.INSTANCE.crossFadeAnimation((Activity) mContext, HomeActivity.class, bundle, true, true);
            CrossFadeUtils.INSTANCE.crossFadeAnimation((Activity) mContext, DealsDashBoardActivity.class, bundle, true, true);
        } catch (Exception e) {
            // The fallback opens home with a null bundle, so none of the deal keys reach it.
            CrossFadeUtils.INSTANCE.crossFadeAnimation((Activity) mContext, HomeActivity.class, null, true, true);
            e.printStackTrace();
        }
    }
}
