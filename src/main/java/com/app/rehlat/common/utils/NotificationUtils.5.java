package com.app.rehlat.common.utils;

import android.content.Context;
import android.net.Uri;
import com.app.rehlat.common.analytics.GoogleAnalyticsTracker;
import com.app.rehlat.common.ui.Application;
import com.app.rehlat.utils.DebugUtil;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.net.URLDecoder;
import java.util.Date;
import org.json.JSONObject;

/**
 * Static helpers that keep rolling day, week and month counters of abandon-notification events in
 * PreferencesManager, log notification-driven conversions and map a notification action to a
 * navigation JSON string.
 */
public class NotificationUtils {

    private static final String TAG;

    /**
     * Updates the day, week and month windows in turn. isItForAppOpen true means an app open,
     * which only starts or resets a window and leaves its count at 0; false counts one
     * notification. The first call for a window stores now as its start, with count 0 for an app
     * open or 1 for a notification.
     */
    public static void oneSignalNotificationAbandEventFiring(PreferencesManager preferencesManager, boolean isItForAppOpen) {
        String dayWiseAbandNotifciationDate = preferencesManager.getDayWiseAbandNotifciationDate();
        // One timestamp serves all three windows, so they are measured against the same instant.
        Date date = new Date();
        if (dayWiseAbandNotifciationDate.isEmpty()) {
            // The day window stores a DOBFORMAT string, while week and month store
            // Date.toString(); each branch reads its value back with the matching pattern.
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
            // If the stored start does not parse, the window is left as it is for this call; the
            // month window below follows the same rule.
            Date parseFormattoDate = Constants.getParseFormattoDate(weekWiseAbandNotifciationDate, "EEE MMM dd HH:mm:ss Z yyyy", null);
            if (parseFormattoDate != null) {
                long differenceInMilli = date.getTime() - parseFormattoDate.getTime();
                // Fractional days, kept in double by the 1000.0 literal: 36 hours gives 1.5.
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
     * Both dates are read back through "dd/MM/yyyy", so only the calendar day takes part in the
     * comparison: 23:59 and 00:01 the next morning count as different days.
     */
    private static void dayWiseAbandNotificationCount(PreferencesManager preferencesManager, String daywiselastDate, boolean isItForAppOpen) {
        Date date = new Date();
        String currentDate = Constants.getParseFormattoString(date.toString(), "EEE MMM dd HH:mm:ss Z yyyy", Constants.DOBFORMAT);
        Date parseFormattoDate = Constants.getParseFormattoDate(currentDate, "dd/MM/yyyy", null);
        Date parseFormattoDate1 = Constants.getParseFormattoDate(daywiselastDate, "dd/MM/yyyy", null);

        if (isItForAppOpen) {
                // An app open on the same day changes nothing; on a new day it resets the count to
                // 0 and moves the window to today.
                if (parseFormattoDate != null && parseFormattoDate.compareTo(parseFormattoDate1) != 0) {
                preferencesManager.setDayWiseAbandNotificationCount(0);
                preferencesManager.setDayWiseAbandNotifciationDate(currentDate);
            }
        } else {
            // A notification on the same day adds one; on any other day the count restarts at 1
            // with today as the start.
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
     * A rolling 7-day window from the stored start, not a calendar week: a start of Monday 10:00
     * still covers Monday 09:59 a week later (6.99 days). An app open resets it only once 7 or
     * more days have passed; a notification inside the window adds one, otherwise the count
     * restarts at 1 from now.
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
     * Same rules as the week window, with a fixed 30-day span instead of a calendar month.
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

    /**
     * Reads the notification session stamp, written as "ddMMyyyyHHmmss", and measures the minutes
     * since then. A missing, empty or unparsable stamp ends the method without effect.
     */
    public static void settingNotificationAnalytics(PreferencesManager mPreferencesManager, String mPnrId, GoogleAnalyticsTracker googleAnalyticsTracker, FirebaseAnalytics mFirebaseAnalytics) {
        String notifactionSession = mPreferencesManager.getNotifactionSession();
        if (null != notifactionSession && !notifactionSession.isEmpty()) {
            Date date = new Date();
            Date parseFormattoDate1 = Constants.getParseFormattoDate(notifactionSession, "ddMMyyyyHHmmss", null);
            if (parseFormattoDate1 != null) {
                long differenceInMilli1 = date.getTime() - parseFormattoDate1.getTime();
                // Fractional minutes: 90 seconds gives 1.5.
                double diffMinutes1 = differenceInMilli1 / (1000.0 * 60);
                DebugUtil.INSTANCE.debugMessage("NOTIFICATIONCONVERSION", ":" + diffMinutes1);
                // Only a session less than 60 minutes old qualifies.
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
     * Attributes an event to the last notification when it happens within the stored time period,
     * in hours, after that notification. The session is cleared after every check, tracked or not,
     * so one notification attributes at most one event; an unparsable stamp also just clears it.
     */
    public static void settingNotificationUtmAnalytics(PreferencesManager mPreferencesManager, GoogleAnalyticsTracker googleAnalyticsTracker, String lable, String category) {
        String notifactionSession = mPreferencesManager.getNotifactionSession();
        if (null != notifactionSession && !notifactionSession.isEmpty()) {
            double hours1;
            String notifactionTimeperiod = mPreferencesManager.getNotifactionTimeperiod();
            // A period that is not a number makes parseDouble throw NumberFormatException out of
            // this method, leaving the session in place. When the value contains "?", only the
            // first piece of the split is parsed.
            double notificationTimePeriod = Double.parseDouble(mPreferencesManager.getNotifactionTimeperiod().contains("?") ? mPreferencesManager.getNotifactionTimeperiod().split("/?/")[0] : notifactionTimeperiod);
            Date date = new Date();
            String purchaseDateFormat = Constants.getDatetoString("HH:mm dd-MM-yyyy", date);
            Date parseFormattoDate1 = Constants.getParseFormattoDate(notifactionSession, "ddMMyyyyHHmmss", null);
            String notifDateFormat = Constants.getDatetoString("HH:mm dd-MM-yyyy", parseFormattoDate1);
            if (parseFormattoDate1 != null) {
                long differenceInMilli1 = date.getTime() - parseFormattoDate1.getTime();
                hours1 = (differenceInMilli1 / (1000.0 * 60 * 60));
                // A period of 0 turns tracking off. With a period of 24 and a notification at
                // 10:00, an event at 09:30 the next day is 23.5 hours later and is tracked; one at
                // 10:30 is 24.5 hours later and is not.
                if (notificationTimePeriod != 0 && hours1 < notificationTimePeriod) {
                    String EveName = lable + ",timeOfNotif:" + notifDateFormat + ",timeOfPurchase:" + purchaseDateFormat + ",Description:" + mPreferencesManager.getNotificationDesc() + ",Title:" + mPreferencesManager.getNotificationTitle();
                    // The action joins utm source, medium and campaign with "_"; the label adds
                    // both times as "HH:mm dd-MM-yyyy" plus the stored description and title.
                    googleAnalyticsTracker.trackEvent(category, mPreferencesManager.getNotifactionUTM_Source() + "_" + mPreferencesManager.getNotifactionUTM_Medium() + "_" + mPreferencesManager.getNotifactionUTM_Campaign(), EveName);
                }
            }
            mPreferencesManager.setNotifactionSession("");
        }
    }

    /**
     * Maps a notification action to a JSON string whose "pNav" key names the target screen.
     * Returns an empty string when the action cannot be decoded or processed.
     */
    public static String webEngageNotificationDeeplinks(String action, Context mContext) {
        PreferencesManager mPreferencesManager = PreferencesManager.instance(mContext);
        String deepLinkData = "";
        try {
            try {
                // UTM preferences come from the raw, undecoded action; a failure here is only
                // logged and mapping still goes on.
                Uri notification_uri = Uri.parse(action);
                SplashActivityUtils.setNotificationUtmSourcPreferences(notification_uri, mPreferencesManager);
            } catch (Exception e) {
                e.printStackTrace();
            }
            JSONObject jsonObject = new JSONObject();
            deepLinkData = "";
            // Decoded once as UTF-8; a malformed "%" escape throws and reaches the outer catch, so
            // the result is "".
            String action_lower = URLDecoder.decode(action, "UTF-8");
            jsonObject.put("deeplinkurl", action_lower);
            // The decoded link is stored before matching, so it is kept even when no screen
            // matches.
            mPreferencesManager.setDeepLink(action_lower);
            // Matching is a case-insensitive substring test and the first hit wins, so order
            // decides: "B_Home" and "rewardsHome" must stay above "Home", and "H_Search" above
            // "Search", or those links would land on the generic screens. A link holding words
            // from two branches goes to the earlier one. Branches that return a fixed literal
            // carry only "pNav" and no "deeplinkurl".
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
                try {
                    // Search links are turned into JSON by SplashActivityUtils; if that throws,
                    // the method returns "".
                    return SplashActivityUtils.getJsonObject(Uri.parse(action_lower), mPreferencesManager, mContext).toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (action_lower.toLowerCase().contains("DealsDetails".toLowerCase()) || action_lower.toLowerCase().contains("Deals+Details".toLowerCase())) {
                try {
                    // The deals-details JSON also gets the decoded link as "deeplinkurl"; a
                    // failure returns "".
                    JSONObject jsonObject1 = SplashActivityUtils.getDealsDetailsJsonObject(Uri.parse(action_lower));
                    jsonObject1.put("deeplinkurl", action_lower);
                    return jsonObject1.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (action_lower.toLowerCase().contains("abandon".toLowerCase())) {
                try {
                    // Decoded a second time, so a link encoded twice ends up fully decoded; a "%"
                    // still left in the once-decoded text can throw here, giving "".
                    String deepLinkURLData = URLDecoder.decode(action_lower, "UTF-8");
                    String action1 = deepLinkURLData;
                    if (deepLinkURLData.contains("dl=")) {
                        // Only the text between the first "dl=" and any second one is used as the
                        // abandon link. When "dl=" ends the string, split drops the empty tail,
                        // array[1] throws and the result is "".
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
                Uri uri = Uri.parse(action_lower);
                // external_url is stored as the push notification action, or an empty string when
                // the query parameter is missing.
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
                    // The reward-earn JSON also gets the decoded link as "deeplinkurl"; a failure
                    // returns "".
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

            // Reached when no branch returned, including a helper branch that threw; the result is
            // then "".
            return deepLinkData;

        } catch (Exception e) {
            // an undecodable or malformed deep link yields an empty result
        }
        return deepLinkData;

    }


}
