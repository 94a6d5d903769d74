package com.app.rehlat.common.utils;
import android.content.Context;
import com.app.rehlat.common.ui.Application;
import com.app.rehlat.flights.dto.AllAirlineBean;
import com.app.rehlat.flights.utils.ParseFlightResultsUtils;
import com.app.rehlat.flights2.dto.OutBoundFlightDetailBean;
import com.app.rehlat.utils.DebugUtil;
import java.util.Date;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationUtils {
    private static final String TAG;

    //setting Shared Preferences to get resultbean and large data
    private static void settingJourneyDetailsPreferences(Context mContext){
        // Rebuilds the journey from the stored result bean. It puts the bean into Application and
        // writes trip type, class, passenger counts, airports and dates to preferences, then
        // stores a search JSON built from them.
        PreferencesManager preferencesManger = PreferencesManager.instance(mContext);

        //getting shared preferences journey data
        String getNoftificationData = preferencesManger.getResultBean();

        //getting form results to verify Trip type and booking details
        com.app.rehlat.flights2.dto.Result resultBeanData  = AppUtils.getResultBeanFromJson(getNoftificationData, preferencesManger);
        //global journey resultBean
        ((Application) mContext.getApplicationContext()).setResultBean(resultBeanData);
        //trip type global oneway or return
        String tripType = "OneWay";
        // The trip type is set to OneWay before the check, so a RoundTrip from an earlier journey
        // does not carry over. It becomes RoundTrip only when both the outbound and inbound lists
        // are non-empty.
        preferencesManger.setTripType(tripType);

        //round trip when both outbound and inbound flights are present
        if (resultBeanData!=null && resultBeanData.getOutBoundFlightDetails() != null && resultBeanData.getOutBoundFlightDetails().size() > 0 && resultBeanData.getInBoundFlightDetails()!=null && resultBeanData.getInBoundFlightDetails().size()>0){

            tripType = "RoundTrip";
            preferencesManger.setTripType(tripType);
            // Inbound legs are the same bean type; the first inbound leg's start date is the
            // return date.
            preferencesManger.setRetDate(((OutBoundFlightDetailBean) resultBeanData.getInBoundFlightDetails().get(0)).getStartDt());
        }

        //setting class type
        if (resultBeanData!=null && resultBeanData.getOutBoundFlightDetails()!= null && resultBeanData.getOutBoundFlightDetails().size()>0 && resultBeanData.getOutBoundFlightDetails().get(0)!=null){
            preferencesManger.setClassType(((OutBoundFlightDetailBean) resultBeanData.getOutBoundFlightDetails().get(0)).getJsonMemberClass());
        }

        //setting booking information
        if (resultBeanData!=null && resultBeanData.getTotalPriceInfo()!=null) {


            // A zero count is skipped, so the preference keeps whatever count it already held.
            if (resultBeanData.getTotalPriceInfo().getAdultNo() != 0)
                preferencesManger.setAdultCount(resultBeanData.getTotalPriceInfo().getAdultNo());
            if (resultBeanData.getTotalPriceInfo().getChildNo() != 0)
                preferencesManger.setChildCount(resultBeanData.getTotalPriceInfo().getChildNo());
            if (resultBeanData.getTotalPriceInfo().getInfantNo() != 0)
                preferencesManger.setInfantCount(resultBeanData.getTotalPriceInfo().getInfantNo());
        }


        //for setting Departure code and Arrival Code
        if (resultBeanData!=null && resultBeanData.getOutBoundFlightDetails()!= null && resultBeanData.getOutBoundFlightDetails().size()>0){
            preferencesManger.setDepAirportCode(((OutBoundFlightDetailBean) resultBeanData.getOutBoundFlightDetails().get(0)).getStartAirp());
            // The arrival is the end airport of the last outbound leg, so connections report the
            // final stop. Legs A→B and B→C give departure A and arrival C.
            preferencesManger.setArrAirportCode(((OutBoundFlightDetailBean) resultBeanData.getOutBoundFlightDetails().get(resultBeanData.getOutBoundFlightDetails().size()-1)).getEndAirp());
            preferencesManger.setDepDate(((OutBoundFlightDetailBean) resultBeanData.getOutBoundFlightDetails().get(0)).getStartDt());
            String searchJsonObjct;
            // Must run after trip type, airports and dates are written above, because
            // getSearchResultsJsonObject reads trip type and airports straight from preferences.
            searchJsonObjct = getSearchResultsJsonObject(mContext,preferencesManger.getDepDate(), preferencesManger.getRetDate(), preferencesManger.getAdultCount(), preferencesManger.getChildCount(),
                    preferencesManger.getInfantCount(), preferencesManger.getClassType()).toString();
            //setting global search object
            preferencesManger.setSearchJsonObject(searchJsonObjct);

        }

        //passing all airlines
        try {
            // A failure to parse the airline list is only printed; the result bean and preferences
            // written above stay in place.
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

        // Same restore as settingJourneyDetailsPreferences, except the airline list is loaded
        // first and no search JSON is built.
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
            preferencesManger.setRetDate(((OutBoundFlightDetailBean) resultBeanData.getInBoundFlightDetails().get(0)).getStartDt());
        }

        //setting class type
        if (resultBeanData!=null && resultBeanData.getOutBoundFlightDetails()!= null && resultBeanData.getOutBoundFlightDetails().size()>0 && resultBeanData.getOutBoundFlightDetails().get(0)!=null){
            preferencesManger.setClassType(((OutBoundFlightDetailBean) resultBeanData.getOutBoundFlightDetails().get(0)).getJsonMemberClass());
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
            preferencesManger.setDepAirportCode(((OutBoundFlightDetailBean) resultBeanData.getOutBoundFlightDetails().get(0)).getStartAirp());
            preferencesManger.setArrAirportCode(((OutBoundFlightDetailBean) resultBeanData.getOutBoundFlightDetails().get(resultBeanData.getOutBoundFlightDetails().size()-1)).getEndAirp());
            preferencesManger.setDepDate(((OutBoundFlightDetailBean) resultBeanData.getOutBoundFlightDetails().get(0)).getStartDt());

        }
    }

    //getting search query data as JSON object for Search API
    private static JSONObject getSearchResultsJsonObject(Context mContext, String depDate, String retDate, int adultNo, int childNo, int infantNo, String classType) {

        //getting details from shared preferences
        JSONObject mJsonObject = new JSONObject();
        PreferencesManager preferencesManager = PreferencesManager.instance(mContext);
        try {
            // Compared case-insensitively against "oneway"; any other value, including
            // "RoundTrip", is sent as RoundTrip.
            if (preferencesManager.getTripType().equalsIgnoreCase("oneway")) {
                mJsonObject.put("TripType", "OneWay");
            } else {
                mJsonObject.put("TripType", "RoundTrip");
            }
            JSONArray mJsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("From", preferencesManager.getDepAirportCode());
            jsonObject.put("To", preferencesManager.getArrAirportCode());
            // ReturnDate is only sent for round trips, so retDate is ignored for one-way searches.
            if (preferencesManager.getTripType().equalsIgnoreCase("oneway")) {
                jsonObject.put("DepartureDate", depDate);
            } else {
                jsonObject.put("DepartureDate", depDate);
                jsonObject.put("ReturnDate", retDate);
            }
            // Always a single segment holding from, to and the dates.
            mJsonArray.put(jsonObject);
            mJsonObject.put("Segments", mJsonArray);
            mJsonObject.put("Adults", adultNo);
            mJsonObject.put("Children", childNo);
            mJsonObject.put("Infant", infantNo);
            mJsonObject.put("Class", classType);

            // A new key from Constants.sessionKey() is stored on every call, then read back for
            // the request.
            preferencesManager.setKey(Constants.sessionKey());
            mJsonObject.put("Key", preferencesManager.getKey());
            mJsonObject.put("SessionKey", preferencesManager.getSessionKey());
            String passengerCrncyType = preferencesManager.getPassingCurrencyType();
            // The currency falls back to "kwd" when the stored value is null or empty.
            mJsonObject.put("Currency", (passengerCrncyType == null || passengerCrncyType.isEmpty()) ? "kwd" : passengerCrncyType);
            // The language is wrapped in slashes, so "en" becomes "/en/".
            mJsonObject.put("Url", "/" + LocaleHelper.getLanguage(mContext) + "/");
            mJsonObject.put("ClientCode", "MOBAPP");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mJsonObject;
    }






    /**
     * Counts received notifications in three windows: the calendar day, 7 days and 30 days. With
     * isItForAppOpen true, a count is only reset to 0 once its window has passed and is never
     * raised. Otherwise the count goes up by one, or a new window starts at 1.
     */
    public static void oneSignalNotificationEventFiring(PreferencesManager preferencesManager, boolean isItForAppOpen) {
        //Day wise Notification Count
        String dayWiselastDate = preferencesManager.getDayWiseNotifciationDate();
        // One Date is shared by all three windows so they measure from the same instant.
        Date date = new Date();
        if (dayWiselastDate.isEmpty()) {
            // The day-wise date is stored through DOBFORMAT, while the week and month dates are
            // stored as Date.toString(). dayWiseNotificationCount reads it back with "dd/MM/yyyy",
            // so DOBFORMAT and that pattern must agree.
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
            Date weekwiseDate = Constants.getParseFormattoDate(weekwiselastDate, "EEE MMM dd HH:mm:ss Z yyyy", null);
            // If the stored week date does not parse, both the count and the date are left
            // unchanged.
            if (weekwiseDate != null) {
                // Elapsed time in fractional days, measured from the stored start of the window
                // rather than a calendar week. The ".0" makes this floating division, so 36 hours
                // gives 1.5, not 1.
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
     * The current time is formatted to a date string and parsed back with "dd/MM/yyyy" so the time
     * of day drops out. Two moments on the same date then compare equal.
     */
    private static void dayWiseNotificationCount(PreferencesManager preferencesManager, String daywiselastDate, boolean isItForAppOpen) {
        String currentDate = Constants.getParseFormattoString((new Date()).toString(), "EEE MMM dd HH:mm:ss Z yyyy", Constants.DOBFORMAT);
        Date currentParsedDate = Constants.getParseFormattoDate(currentDate, "dd/MM/yyyy", null);
        Date lastParsedDate = Constants.getParseFormattoDate(daywiselastDate, "dd/MM/yyyy", null);
        if (isItForAppOpen) {
            // Any other date, earlier or later, counts as a new day. On app open it resets the
            // count to 0 and stores today as the new day.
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

    private static void weekwiseNotification(PreferencesManager preferencesManager, double dateDifference, Date date, boolean isItForAppOpen) {
        if (isItForAppOpen) {
            // Exactly 7.0 days counts as expired. On app open the count goes to 0 and the window
            // restarts from now; under 7 days nothing changes.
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

    private static void monthwiseNotification(PreferencesManager preferencesManager, double dateDifference, Date date, boolean isItForAppOpen) {
        if (isItForAppOpen) {
            // A month is a fixed 30 days. A window started 1 Jan at 10:00 is expired at 31 Jan
            // 10:00, when the difference is 30.0.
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
     * Mirrors oneSignalNotificationEventFiring for clicks, using separate click keys and the same
     * day, 7-day and 30-day rules.
     */
    public static void oneSignalNotificationClickEventFiring(PreferencesManager preferencesManager, boolean isItForAppOpen) {
        //Day wise Notification click Count
        String dayWiselastDate = preferencesManager.getDayWiseClickNotifciationDate();
        Date date = new Date();

        // The notification session is only renewed on a real click, not on app open, using the
        // current time formatted with CABSUUIDFORMAT.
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


}
