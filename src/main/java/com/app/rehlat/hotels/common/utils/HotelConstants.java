/*
 * Supplies the hotel code with date patterns, shared SimpleDateFormat instances, key strings and
 * static helpers that turn date text or Date values into display text. Most helpers parse the
 * input with one formatter, format the parsed Date with another, and on any exception print the
 * stack trace and return null, an empty string or a null Date. The main switch is the locale:
 * Locale.ENGLISH, a Locale built from the default locale's language, or Arabic when LocaleHelper
 * reports "ar". Static formatter fields are built once at class load and shared by all callers.
 * Nested classes group keys by feature, and LinkType maps link-type strings to int codes and back.
 */
package com.app.rehlat.hotels.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.app.rehlat.R;
import com.app.rehlat.common.utils.AppUtils;
import com.app.rehlat.common.utils.LocaleHelper;
import com.app.rehlat.utils.DebugUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Holds no instance state. Every member is static or a nested class, so the class is used only
 * through its static members.
 */
public class HotelConstants {

    /**
     * Log tag passed to every DebugUtil call in this class. It resolves to the simple class name,
     * "HotelConstants".
     */
    public static final String TAG = HotelConstants.class.getSimpleName();

    /**
     * These six keys come in English/Arabic pairs that differ only in their _Eng or _AR suffix. As
     * plain string keys they match only on exact case.
     */
    public static final String MESSAGE_TEXT_ENG= "Message_Text_Eng";
    public static final String MESSAGE_TEXT_AR= "Message_Text_AR";
    public static final String ADDON_TEXT_1_ENG= "Addon_Text_1_Eng";
    public static final String ADDON_TEXT_2_ENG= "Addon_Text_2_Eng";
    public static final String ADDON_TEXT_1_AR= "Addon_Text_1_AR";
    public static final String ADDON_TEXT_2_AR= "Addon_Text_2_AR";
    public static final String BOOKING_STATUS="booking_status";
    public static final String CANCEL_MESSAGE="CancelMessage";
    public static final String BOOKING_CANCEL_FAIL="Booking Cancel Fail";
    /**
     * The day is unpadded, so day 5 renders as "5", not "05". Only
     * getDealsDetailsDateSimpleDateFormat below uses it, and that method attaches the locale.
     */
    public static final String DEALS_DETAILS_DATE = "d MMM, yyyy";
    public static final String REVIEWBOOKINGHEADERLARGEDATE_FORMAT = "dd MMM, EEE, yyyy";
    /**
     * Built once with the default locale in force when the class is loaded, so a later change of
     * app language does not change its month and weekday names. Every caller shares this one
     * instance.
     */
    public static final SimpleDateFormat REVIEWBOOKINGHEADERLARGE_SIMPLEDATE_FORMAT = new SimpleDateFormat(REVIEWBOOKINGHEADERLARGEDATE_FORMAT);
    /**
     * Returns a new formatter on each call, so it follows the current app language. Month names
     * are Arabic when LocaleHelper reports "ar" in any letter case and English for every other
     * language, never the device default.
     */
    public static SimpleDateFormat getDealsDetailsDateSimpleDateFormat(Context mContext){
        if(LocaleHelper.getLanguage(mContext).equalsIgnoreCase(LANGUAGE_AR)) {
            return new SimpleDateFormat(DEALS_DETAILS_DATE, new Locale(LANGUAGE_AR));
        }else{
            return new SimpleDateFormat(DEALS_DETAILS_DATE, new Locale(LANGUAGE_EN));

        }
    }
    /**
     * The English payment pattern pads the day ("05"), while the Arabic one below leaves it
     * unpadded ("5"). Both show only the day and the short month.
     */
    public static final String PAYMENTINFODATE_FORMAT = "dd MMM";
    public static final String PAYMENTINFODATE_AR_FORMAT = "d MMM";
    /**
     * Gives the padded day and the short weekday name; for example, day 7 on a Tuesday in an
     * English locale gives "07 Tue".
     */
    public static final String TRIP_LIST_FORMAT="dd EEE";
    /**
     * Both trip-list formatters are shared instances that capture the default locale at class
     * load. The second prints the short month, a comma and the year.
     */
    public static final SimpleDateFormat TRIP_LIST_SIMPLEDATEFORMAT = new SimpleDateFormat(TRIP_LIST_FORMAT);
    public static final String TRIP_LIST_FORMAT1="MMM, yyyy";
    public static final SimpleDateFormat TRIP_LIST_SIMPLEDATEFORMAT1 = new SimpleDateFormat(TRIP_LIST_FORMAT1);
    /**
     * Same pattern text as TRIP_LIST_FORMAT1, kept under a separate name. Both wallet formatters
     * below also capture the load-time default locale.
     */
    public static final String WALLETE_MONTH_FORMAT="MMM, yyyy";
    public static final SimpleDateFormat WALLET_SIMPLE_MONTH_FORMAT = new SimpleDateFormat(WALLETE_MONTH_FORMAT);
    /**
     * Prints the unpadded day, then the short weekday, e.g. "7 Tue" in English.
     */
    public static final String WALLET_DAY_FORMAT="d E";
    public static final SimpleDateFormat WALLET_SIMPLE_DAY_FORMAT = new SimpleDateFormat(WALLET_DAY_FORMAT);
    public static final String WALLET_DATE_FORMAT="MM/dd/yyyy HH:mm:ss aa";
    /**
     * Uses a 24-hour clock with the short month in the middle and no zone, so parsing with it uses
     * the formatter's own time zone.
     */
    public static final String WALLETEXPDATE_FORMAT="dd MMM yyyy HH:mm:ss";
    /**
     * CALENDAR_DAY pads to two digits and CALENDAR_DAY_AR does not. CALENDAR_WEEK_SHORT gives the
     * abbreviated weekday and CALENDAR_WEEK the full name.
     */
    public static final String CALENDAR_DAY="dd";
    public static final String CALENDAR_DAY_AR="d";
    public static final String CALENDAR_WEEK_SHORT="EEE";
    public static final String CALENDAR_WEEK="EEEE";
    public static final String CALENDAR_MONTH="MMM";
    public static final String CALENDAR_YEAR="yyyy";
    /**
     * A local date-time with a quoted literal T and no zone or fraction, ending in a form like
     * "T15:05:00". DEALS_DATE_FORMAT below has the same text.
     */
    public static final String FARE_DATE_REQUEST_FORMAT="yyyy-MM-dd'T'HH:mm:ss";
    public static final String PASSPORTEXPIRY="ddMMMyy";
    /**
     * Fixed to English so month abbreviations parse and print the same on any device. For the
     * two-digit year, SimpleDateFormat places parsed years within 80 years before and 20 years
     * after the formatter's creation time.
     */
    public static final SimpleDateFormat PASSPORTEXPIRYFORMAT1 = new SimpleDateFormat(PASSPORTEXPIRY, Locale.ENGLISH);
    /**
     * For day 5 at 15:05 this prints "5", the short month, a spaced hyphen, then "15:05". The time
     * uses the 24-hour clock.
     */
    public static final String FRESHDESK_TICET_DATE_FORMAT="d MMM - HH:mm";
    public static final String TRIP_LIST_FORMAT3="EEE dd MMM";
    public static final SimpleDateFormat TRIP_LIST_SIMPLEDATEFORMAT3 = new SimpleDateFormat(TRIP_LIST_FORMAT3);
    /**
     * Anchored at both ends, so the whole input must be 1 to 100 characters drawn only from ASCII
     * letters, apostrophes and whitespace. Digits, hyphens and accented letters fail, and an empty
     * string fails because of the minimum of one.
     */
    public static final String FIRST_LAST_NAME_PATTERN1 ="^[a-zA-Z'\\s]{1,100}$";
    /**
     * Lower-case phrase strings. Four of them hold an internal single space ("hotels near",
     * "hotels with", "greater than", "surrounding hotels"), so exact comparisons need the same
     * spacing.
     */
    public static final String HOTELS_HOTELS = "hotels";
    public static final String HOTELS_RANGE = "range";
    public static final String HOTELS_NEAR = "hotels near";
    public static final String HOTELS_UNDER = "under";
    public static final String HOTELS_RATING = "rating";
    public static final String HOTELS_BELOW = "below";
    public static final String HOTELS_ABOVE = "above";
    public static final String HOTELS_WITH = "hotels with";
    public static final String HOTELS_GREATER_THAN = "greater than";
    public static final String HOTELS_BETWEEN = "between";
    public static final String HOTELS_SURROUNDING = "surrounding";
    public static final String SURROUNDING_HOTELS = "surrounding hotels";
    /**
     * Slash-separated weekday, month and day with no year. Text parsed with this pattern gets the
     * year 1970, because SimpleDateFormat fills missing fields from the epoch.
     */
    public static final String HOTELS_SEARCH_CHECKIN_DATE = "EEE/MMM/dd";
    /**
     * The default search-results date puts the month first, then the padded day. The Arabic
     * variant below puts the padded day first.
     */
    public static final String HOTELS_SRP_DATE = "MMM dd";
    public static final String HOTELS_SRP_DATE_AR = "dd MMM";
    /**
     * Regex for one or more non-digits, so splitting on it leaves only the digit runs. "from 200
     * to 450" splits to "", "200", "450": a leading separator yields an empty first element, and
     * String.split drops trailing empty ones.
     */
    public static final String NUMBER_PATTERN_DELIMETER = "[^0-9]+";
    /**
     * DatePatterns
     */
    public static final String DOBDATE = "dd/MM/yyyy";
    /**
     * Day-month-year with hyphens and a numeric month. DOBDATE uses slashes instead, and
     * DOBDATE_UI uses the short month name.
     */
    public static final String FRESHDEKDOBDATE = "dd-MM-yyyy";
    public static final String DOBDATE_UI = "dd-MMM-yyyy";
    /**
     * Two single quotes in a pattern print one literal apostrophe. The output is the weekday, the
     * month, the unpadded day and then an apostrophe followed by the two-digit year.
     */
    public static final String TRIPSDATE_FORMAT="EEE, MMM d, ''yy";
    /**
     * Four digits, day then month, with no separator; day 5 of month 3 gives "0503".
     */
    public static final String JOURNEY_DATE_FORMAT = "ddMM";
    /**
     * Same order as DEALS_DETAILS_DATE but with a padded day and the Arabic comma as separator.
     * SimpleDateFormat treats characters other than ASCII letters as literal text, so the comma is
     * printed as is.
     */
    public static final String ARDEALSDATE_FORMAT = "dd MMM، yyyy";
    /**
     * Short month, padded day, a comma, then the four-digit year.
     */
    public static final String DEALSDATE_FORMAT = "MMM dd, yyyy";
    /**
     * Puts the AM/PM marker first and pads the colon with spaces, so 15:05 gives "PM 3 : 05".
     * getArabic12HoursFormat and getArabic12JourneyHoursFormat split this text on COLON and search
     * the first part for "AM", so their splitting depends on this exact layout.
     */
    public static final String _12FORMAT = "a h : mm";
    /**
     * Conventional 12-hour text with a padded hour and a trailing marker, e.g. "03:05 PM" in
     * English.
     */
    public static final String _12_FORMAT = "hh:mm a";
    /**
     * Four 24-hour digits with no colon, such as "1505". getArabic12HoursFormat parses its input
     * with this pattern, while getArabic12JourneyHoursFormat uses the colon form in
     * _24FORMATJOURNEY.
     */
    public static final String _24FORMAT = "HHmm";
    public static final String _24FORMATJOURNEY = "HH:mm";
    /**
     * "SSSSSSS" pads milliseconds to seven digits, so 123 ms prints "0000123". The key is 14
     * date-time digits, an underscore and those 7 digits: 22 characters in all.
     */
    public static final String SESSION_KEY_PATTERN = "yyyyMMddHHmmss_SSSSSSS";
    /**
     * Has no year or hour: it prints month, day, minute and second, then milliseconds with at
     * least two digits. So 5 ms prints "05" and 123 ms prints "123".
     */
    public static final String SESSION_KEY_PATTERN1 = "MMddmmss_SS";
    /**
     * These three are built once with the load-time default locale. SESSION_KEY_FORMAT and
     * SESSION_KEY_FORMAT1 carry the round trips in sessionKey and sessionKey1.
     */
    public static final SimpleDateFormat DOB_SIMPLEDATE_FORMAT = new SimpleDateFormat(DOBDATE_UI);
    public static final SimpleDateFormat SESSION_KEY_FORMAT = new SimpleDateFormat(SESSION_KEY_PATTERN);
    public static final SimpleDateFormat SESSION_KEY_FORMAT1 = new SimpleDateFormat(SESSION_KEY_PATTERN1);
    /**
     * A three-character spaced hyphen for joining two display values.
     */
    public static final String HIPHEN = " - ";
    /**
     * The one shared formatter for _12FORMAT. It is fixed to English, so the marker is always the
     * Latin "AM" or "PM" that the Arabic time helpers search for.
     */
    public static final SimpleDateFormat _12SIMPLEDATE_FORMAT = new SimpleDateFormat(_12FORMAT, Locale.ENGLISH);
    /**
     * Prints weekday, month, padded day, 24-hour time, numeric zone offset and year. FORMAT takes
     * its names from the load-time default locale, while FORMAT1 keeps only that default's
     * language and drops its country. getRequiredDate and getDatetoString go through FORMAT, and
     * getDatetoString1 through FORMAT1.
     */
    public static final String DATE_GETTING_FORMAT = "EEE MMM dd HH:mm:ss Z yyyy";
    public static final SimpleDateFormat FORMAT = new SimpleDateFormat(DATE_GETTING_FORMAT);
    public static final SimpleDateFormat FORMAT1 = new SimpleDateFormat(DATE_GETTING_FORMAT, new Locale(Locale.getDefault().getLanguage()));
    /**
     * The same request pattern twice. The second formatter is fixed to English, and the first
     * takes whatever default locale was in force at class load.
     */
    public static final SimpleDateFormat FAREQUOTAFLIGHTSPECIFICFORMAT = new SimpleDateFormat(FARE_DATE_REQUEST_FORMAT);
    public static final SimpleDateFormat FAREQUOTAFLIGHTSPECIFICFORMAT1 = new SimpleDateFormat(FARE_DATE_REQUEST_FORMAT, Locale.ENGLISH);

    /**
     * Hotel request formats: a full timestamp with a space and a 24-hour clock, and a date-only
     * form. Both formatters capture the default locale at class load.
     */
    public static final String HOTEL_DATE_REQUEST_FORMAT="yyyy-MM-dd HH:mm:ss";
    public static final SimpleDateFormat HOTELSDATEFORMAT = new SimpleDateFormat(HOTEL_DATE_REQUEST_FORMAT);
    public static final String HOTEL_NEW_DATE_REQUEST_FORMAT="yyyy-MM-dd";
    public static final SimpleDateFormat HOTELNEWDATEFORMAT = new SimpleDateFormat(HOTEL_NEW_DATE_REQUEST_FORMAT);

    /**
     * Same text as FARE_DATE_REQUEST_FORMAT. DateFormat.parse(String) stops after the seconds and
     * ignores any trailing text, such as a fraction or zone suffix.
     */
    public static final String DEALS_DATE_FORMAT="yyyy-MM-dd'T'HH:mm:ss";
    /**
     * getDealsRequiredDate parses deal timestamps with this shared instance, so those values must
     * begin with this exact layout.
     */
    public static final SimpleDateFormat DEALSDATEFORMAT = new SimpleDateFormat(DEALS_DATE_FORMAT);
    /**
     * Eight digits (year, month, day) with no separators. POSTDATEFORMAT uses the full load-time
     * default locale, while POSTDATEFORMAT_AR uses only that default's language, not a fixed
     * Arabic locale.
     */
    public static final String POST_DATE_FORMAT="yyyyMMdd";
    public static final SimpleDateFormat POSTDATEFORMAT = new SimpleDateFormat(POST_DATE_FORMAT);
    public static final SimpleDateFormat POSTDATEFORMAT_AR = new SimpleDateFormat(POST_DATE_FORMAT, new Locale(Locale.getDefault().getLanguage()));
    /**
     * Numeric day, month and year separated by single spaces.
     * reviewbookingSucessHeaderLargeSimpledateFormat builds its formatter from this pattern.
     */
    public static final String POST_DATE_FORMAT_PAYMENT_SUCCESS="dd MM yyyy";
    /**
     * Both use "dd/MM/yyyy": DOBFORMAT in the load-time default locale and DOBFORMAT1 in English.
     * convertDOBStringToDate parses with DOBFORMAT.
     */
    public static final SimpleDateFormat DOBFORMAT = new SimpleDateFormat(DOBDATE);
    public static final SimpleDateFormat DOBFORMAT1 = new SimpleDateFormat(DOBDATE, Locale.ENGLISH);
    /**
     * Returned on failure by the String helpers below, except getRequiredDate, sessionKey,
     * sessionKey1, getPaymentDatetoString, getPaymentDatetoStringArabic and
     * getDateMonthFormatDatetoString, which return null instead.
     */
    public static final String EMPTY_VAL = "";
    /**
     * SPACE_VAL and COLON are also the split and join separators used by the time and day helpers
     * below.
     */
    public static final String SPACE_VAL = " ";
    public static final String COLON = ":";
    public static final String SLASH = "/";
    public static String LEFTBRACKET = "(";
    public static String RIGHTBRACKET = ")";
    /**
     * Three separate periods, not the single ellipsis character.
     */
    public static final String SHOW_DOTS = "...";
    public static final String SHOW_MORE = "Show More";
    public static final String SHOW_LESS = "Show Less";
    /**
     * Keeps only minute, second and millisecond as seven digits; 12 min 5 s 7 ms gives "1205007".
     * With no hour or date, the same text comes back every hour.
     */
    public static final String FORT_MERCHANT_REFERENCE_DATE_FORMAT = "mmssSSS";
    public static final SimpleDateFormat FORT_MERCHANT_REFERENCE_SIMPLE_DATE_FORMAT = new SimpleDateFormat(FORT_MERCHANT_REFERENCE_DATE_FORMAT);
    public static final String SHOW_ZERO = "0";
    public static final String HOTEL_ADD_EMPTY = "No Address Found";
    /**
     * The value here is "B2C". HotelApiKeys.METASEARCH has the same simple name but holds the
     * different value "MetaSearch".
     */
    public static final String METASEARCH = "B2C";
    public static final int VISACHECKOUT_CALLBACK_ID = 10102;
    /*Rating*/
    public static final String GOOD = "Good";
    public static final String VERY_GOOD = "Very Good";
    public static final String EXCELLENT = "Excellent";
    public static final String POOR = "Poor";
    public static final String BAD = "Bad";
    public static final String PRICE_NOT_AVALIABLE= "Price Not Avaliable";
    public static final String NO_RATING= "No ratings";
    public static final String H_SRP_VERSION= "H_SRP_Version";
    public static final String H_SRP_TEST= "H_SRP_Test";

    /* String Values */
    public final static String LANGUAGE_EN = "en";
    /**
     * LocaleHelper.getLanguage results are compared with LANGUAGE_AR case-insensitively throughout
     * this class, and LANGUAGE_AR also builds the Arabic Locale. LANGUAGE_EN builds the English
     * Locale in getDealsDetailsDateSimpleDateFormat.
     */
    public final static String LANGUAGE_AR = "ar";

    /**
     * Parses text in the FORMAT layout (weekday, month, day, time, numeric offset and year, with
     * names in the load-time default locale). It then re-formats the date in English with the
     * caller's pattern. Returns null rather than "" when the text or pattern is invalid, so
     * callers must check for null.
     */
    public static String getRequiredDate(String format, String date) {
        try {
            // A new formatter is made on each call because the output pattern comes from the
            // caller. Only the parse side uses the shared FORMAT instance.
            SimpleDateFormat requiredFormat = new SimpleDateFormat(format, Locale.ENGLISH);
            return requiredFormat.format(FORMAT.parse(date));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parses a deal timestamp in the "yyyy-MM-dd'T'HH:mm:ss" layout. It re-formats the date in a
     * Locale built from the default language, so month and weekday names follow the device
     * language. Returns "" on failure.
     */
    public static String getDealsRequiredDate(String format, String date) {
        try {
            SimpleDateFormat requiredFormat = new SimpleDateFormat(format, new Locale(Locale.getDefault().getLanguage()));
            return requiredFormat.format(DEALSDATEFORMAT.parse(date));
        } catch (Exception e) {
            e.printStackTrace();
            return EMPTY_VAL;
        }
    }

    /**
     * Formats the Date with FORMAT, parses that text back, then formats it in English with the
     * caller's pattern. The round trip keeps only what FORMAT prints, so 15:05:07.450 reaches the
     * output as 15:05:07.000. A null Date throws inside the try block and yields "".
     */
    public static String getDatetoString(String format, Date date) {
        try {
            SimpleDateFormat requiredFormat = new SimpleDateFormat(format, Locale.ENGLISH);
            return requiredFormat.format(FORMAT.parse(FORMAT.format(date)));
        } catch (Exception e) {
            e.printStackTrace();
            return EMPTY_VAL;
        }
    }

    /**
     * Turns the Date into text with requiredFormat1 and reads that text back with the caller's
     * pattern in the current default locale. It then prints the result in English with the same
     * pattern. If requiredFormat1's output does not fit the pattern, parsing fails and the method
     * returns "".
     */
    public static String getDatetoStringWithFormat(String format, Date date, SimpleDateFormat requiredFormat1) {
        try {
            SimpleDateFormat requiredFormat = new SimpleDateFormat(format, Locale.ENGLISH);
            SimpleDateFormat parseFormat = new SimpleDateFormat(format);
            // The order matters. Parsing in the default locale must come before the English
            // format, or the output would keep the default-locale names.
            return requiredFormat.format(parseFormat.parse(requiredFormat1.format(date)));
        } catch (Exception e) {
            e.printStackTrace();
            return EMPTY_VAL;
        }
    }

    /**
     * Builds a 22-character key from the current time: year to second, an underscore, then the
     * milliseconds padded to seven digits, so 123 ms ends the key in "_0000123". The final
     * formatter is English, so the digits are ASCII. Two calls in the same millisecond produce the
     * same key, and failure returns null.
     */
    public static String sessionKey() {
        try {
            SimpleDateFormat requiredFormat = new SimpleDateFormat(SESSION_KEY_PATTERN, Locale.ENGLISH);
            return requiredFormat.format(SESSION_KEY_FORMAT.parse(SESSION_KEY_FORMAT.format(new Date())));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds a shorter key from the current time: month, day, minute, second, an underscore, then
     * milliseconds with at least two digits ("_05" for 5 ms, "_123" for 123 ms). The key has no
     * year or hour, so it repeats across hours. Failure returns null.
     */
    public static String sessionKey1() {
        try {
            SimpleDateFormat requiredFormat = new SimpleDateFormat(SESSION_KEY_PATTERN1, Locale.ENGLISH);
            return requiredFormat.format(SESSION_KEY_FORMAT1.parse(SESSION_KEY_FORMAT1.format(new Date())));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Makes the same round trip as getDatetoString but through FORMAT1, with output in a Locale
     * from the default language, so names follow the device rather than English. Milliseconds are
     * lost in the same way, and failure gives "".
     */
    public static String getDatetoString1(String format, Date date) {
        try {
            SimpleDateFormat requiredFormat = new SimpleDateFormat(format, new Locale(Locale.getDefault().getLanguage()));
            return requiredFormat.format(FORMAT1.parse(FORMAT1.format(date)));
        } catch (Exception e) {
            e.printStackTrace();
            return EMPTY_VAL;
        }
    }

    /**
     * Parses eight-digit "yyyyMMdd" text with POSTDATEFORMAT and re-formats it in English with the
     * caller's pattern. Returns null on failure.
     */
    public static String getPaymentDatetoString(String format, String date) {
        try {
            SimpleDateFormat requiredFormat = new SimpleDateFormat(format, Locale.ENGLISH);
            return requiredFormat.format(POSTDATEFORMAT.parse(date));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parses the same way as getPaymentDatetoString, but the output Locale comes from the default
     * language, so month names follow the device. Returns null on failure.
     */
    public static String getPaymentDatetoStringArabic(String format, String date) {
        try {
            SimpleDateFormat requiredFormat = new SimpleDateFormat(format, new Locale(Locale.getDefault().getLanguage()));
            return requiredFormat.format(POSTDATEFORMAT.parse(date));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parses "yyyyMMdd" text with POSTDATEFORMAT and prints it in English with the caller's
     * pattern. Returns null on failure.
     */
    public static String getDateMonthFormatDatetoString(String format, String date) {
        try {
            SimpleDateFormat requiredFormat = new SimpleDateFormat(format, Locale.ENGLISH);
            return requiredFormat.format(POSTDATEFORMAT.parse(date));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parses "yyyyMMdd" text and prints it in the default-language Locale, like
     * getPaymentDatetoStringArabic. Unlike that method, it returns "" instead of null on failure.
     */
    public static String getArabicPaymentDatetoString(String format, String date) {
        try {
            SimpleDateFormat requiredFormat = new SimpleDateFormat(format, new Locale(Locale.getDefault().getLanguage()));
            return requiredFormat.format(POSTDATEFORMAT.parse(date));
        } catch (Exception e) {
            e.printStackTrace();
            return EMPTY_VAL;
        }
    }

    /**
     * Parses with POSTDATEFORMAT_AR, whose locale is the load-time default language. Prints with
     * the current default language and returns "" on failure.
     */
    public static String getPaymentDatetoString1(String format, String date) {
        try {
            SimpleDateFormat requiredFormat = new SimpleDateFormat(format, new Locale(Locale.getDefault().getLanguage()));
            return requiredFormat.format(POSTDATEFORMAT_AR.parse(date));
        } catch (Exception e) {
            e.printStackTrace();
            return EMPTY_VAL;
        }
    }

    /**
     * Parses "yyyyMMdd" text into a Date set to midnight in the formatter's time zone. Returns
     * null on failure, so callers must check before using the result.
     */
    public static Date getPaymentDate(String date) {
        try {
            return POSTDATEFORMAT_AR.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /*Arabic result is laid out as " minutes: hour AM/PM" with localized digits*/
    public static String getArabic12HoursFormat(Context mContext, String date) {
        // The input is parsed in English with "HHmm", so it should be four 24-hour digits such as
        // "0930" or "1505". Text that cannot be read ends in the catch block with "".
        try {
            Date parsedDate = new SimpleDateFormat(_24FORMAT, Locale.ENGLISH).parse(date);
            // Only the Arabic branch rebuilds the text. For any other app language, the English
            // marker-first form is returned unchanged at the end of the try block.
            if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase(LANGUAGE_AR)) {
                // Uses the shared English 12-hour formatter, so the marker text searched for below
                // is predictable.
                String formattedTime = _12SIMPLEDATE_FORMAT.format(parsedDate);
                DebugUtil.INSTANCE.debugMessage(TAG,
                        "ARABIC 12 HOURS FORMATTTTTT-->>>>>>>" + date + "--->>>" + Locale.getDefault() + "--->>>" + formattedTime);
                // _12FORMAT has exactly one colon, so the split gives two parts: marker and hour
                // (e.g. "PM 3 ") and the minutes (e.g. " 05"). Each part is trimmed before use.
                String[] timeParts = formattedTime.split(COLON);
                String minutes;
                // "00" is built from two formatted zeros. Any other minute value goes through
                // Integer.parseInt, and values below 10 get a formatted zero in front, so "05"
                // keeps two digits.
                if (timeParts[1].trim().equalsIgnoreCase("00")) {
                    minutes = AppUtils.formatNumber(0) + AppUtils.formatNumber(0);
                } else {
                    minutes = (Integer.parseInt(timeParts[1].trim()) < 10 ? AppUtils.formatNumber(0) : EMPTY_VAL) + AppUtils.formatNumber(Integer.parseInt(timeParts[1].trim()));
                }
                String hours;
                String amPm;
                // The formatter is English, so the marker is either "AM" or "PM", and any text
                // without "AM" is treated as PM. Splitting "PM 3 " on the marker gives "" and " 3
                // ", so index 1 holds the hour.
                if (timeParts[0].contains("AM")) {
                    hours = AppUtils.formatNumber(Integer.parseInt(timeParts[0].split("AM")[1].trim()));
                    amPm = mContext.getString(R.string.am);
                } else {
                    hours = AppUtils.formatNumber(Integer.parseInt(timeParts[0].split("PM")[1].trim()));
                    amPm = mContext.getString(R.string.pm);
                }
                // Worked example: input "1505" parses to 15:05 and formats as "PM 3 : 05". The
                // result is a space, formatted 0 and 5, a colon, a space, formatted 3, a space and the
                // pm string resource.
                String result = SPACE_VAL + minutes + COLON + SPACE_VAL + hours + SPACE_VAL + amPm;
                DebugUtil.INSTANCE.debugMessage(TAG,
                        "--------------dateddateddateddateddated->>>>>>>>>>>>>>>>>>>>" + result + "-->>>" + formattedTime);
                return result;
            }
            // Output for languages other than Arabic keeps the marker-first layout with the spaced
            // colon; "0930" gives "AM 9 : 30".
            return _12SIMPLEDATE_FORMAT.format(parsedDate);
        } catch (Exception e) {
            // Catches parse errors as well as any NumberFormatException or
            // ArrayIndexOutOfBoundsException from the splitting above. All of them become "".
            e.printStackTrace();
            return EMPTY_VAL;
        }
    }

    /**
     * Same conversion as getArabic12HoursFormat, but the input has a colon ("HH:mm", e.g.
     * "09:30"), and the raw input is logged before parsing. In Arabic, "09:30" becomes a space,
     * formatted 30, a colon, a space, formatted 9, a space and the am string resource.
     */
    public static String getArabic12JourneyHoursFormat(Context mContext, String date) {
        try {
            DebugUtil.INSTANCE.debugMessage(TAG,
                    "ARABIC 12 HOURS FORMATTTTTT-:::::::::->>>>>>>" + date + "---->>>>" + Locale.getDefault());
            Date parsedDate = new SimpleDateFormat(_24FORMATJOURNEY, Locale.ENGLISH).parse(date);
            // The language is checked only after a successful parse, so bad input gives "" in
            // every language.
            if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase(LANGUAGE_AR)) {
                String formattedTime = _12SIMPLEDATE_FORMAT.format(parsedDate);
                DebugUtil.INSTANCE.debugMessage(TAG,
                        "ARABIC 12 HOURS FORMATTTTTT-->>>>>>>" + date + "--->>>" + Locale.getDefault() + "--->>>" + formattedTime);
                // After the split, the first part still carries the marker; "09:30" gives "AM 9 "
                // and " 30".
                String[] timeParts = formattedTime.split(COLON);
                String minutes;
                // Minutes follow the same rule as getArabic12HoursFormat. 30 is 10 or more, so it
                // gets no leading formatted zero and goes through formatNumber as one number.
                if (timeParts[1].trim().equalsIgnoreCase("00")) {
                    minutes = AppUtils.formatNumber(0) + AppUtils.formatNumber(0);
                } else {
                    minutes = (Integer.parseInt(timeParts[1].trim()) < 10 ? AppUtils.formatNumber(0) : EMPTY_VAL) + AppUtils.formatNumber(Integer.parseInt(timeParts[1].trim()));
                }
                String hours;
                String amPm;
                // The marker search relies on _12SIMPLEDATE_FORMAT being English. Splitting on
                // "AM" or "PM" leaves the hour at index 1.
                if (timeParts[0].contains("AM")) {
                    hours = AppUtils.formatNumber(Integer.parseInt(timeParts[0].split("AM")[1].trim()));
                    amPm = mContext.getString(R.string.am);
                } else {
                    hours = AppUtils.formatNumber(Integer.parseInt(timeParts[0].split("PM")[1].trim()));
                    amPm = mContext.getString(R.string.pm);
                }
                String result = SPACE_VAL + minutes + COLON + SPACE_VAL + hours + SPACE_VAL + amPm;
                DebugUtil.INSTANCE.debugMessage(TAG,
                        "--------------dateddateddateddateddated->>>>>>>>>>>>>>>>>>>>" + result + "-->>>" + formattedTime);
                return result;
            }
            return _12SIMPLEDATE_FORMAT.format(parsedDate);
        } catch (Exception e) {
            e.printStackTrace();
            return EMPTY_VAL;
        }
    }

    /**
     * Parses the text in English with the given pattern, then lets the caller's formatter choose
     * the output layout and locale. Returns "" on failure.
     */
    public static String getParseFormattoString(String date, String simpleParseDate, SimpleDateFormat simpleFormatDate) {
        try {
            SimpleDateFormat parseFormat = new SimpleDateFormat(simpleParseDate, Locale.ENGLISH);
            return simpleFormatDate.format(parseFormat.parse(date));
        } catch (Exception e) {
            e.printStackTrace();
            return EMPTY_VAL;
        }
    }

    /**
     * Parses with the caller's pattern in the app language: Arabic when LocaleHelper reports "ar",
     * otherwise the default locale's language. Month or weekday names in the input must be in that
     * language. The output layout comes from simpleFormatDate, and failure returns "".
     */
    public static String getParseFormattoStringArabic(String date, String format, SimpleDateFormat simpleFormatDate, Context mContext) {
        try {
            DebugUtil.INSTANCE.debugMessage(TAG,
                    "-------getParseFormattoStringArabic>>>>>>>>>>>>>>>>>" + new Locale(Locale.getDefault().getLanguage()));
            SimpleDateFormat parseFormat = new SimpleDateFormat(format, new Locale(Locale.getDefault().getLanguage()));
            // The Arabic formatter replaces the default-language one rather than being tried after
            // it. While the app is in Arabic, names written in another language do not parse.
            if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase(LANGUAGE_AR)) {
                parseFormat = new SimpleDateFormat(format, new Locale(LANGUAGE_AR));
            }
            return simpleFormatDate.format(parseFormat.parse(date));
        } catch (Exception e) {
            e.printStackTrace();
            return EMPTY_VAL;
        }
    }

    /**
     * Both the parse and the output use a Locale from the current default language, so names in
     * the input must already be in that language. Returns "" on failure.
     */
    public static String getParseFormattoStringLocale(String date, String simpleParseDate, String format) {
        try {
            DebugUtil.INSTANCE.debugMessage(TAG,
                    "-------getParseFormattoStringLocale>>>>>>>>>>>>>>>>>" + new Locale(Locale.getDefault().getLanguage()));
            SimpleDateFormat parseFormat = new SimpleDateFormat(simpleParseDate, new Locale(Locale.getDefault().getLanguage()));
            SimpleDateFormat requiredFormat = new SimpleDateFormat(format, new Locale(Locale.getDefault().getLanguage()));
            return requiredFormat.format(parseFormat.parse(date));
        } catch (Exception e) {
            e.printStackTrace();
            return EMPTY_VAL;
        }
    }

    /**
     * Both sides are fixed to English. For example, "15:05" read with "HH:mm" and shown with
     * "hh:mm a" gives "03:05 PM". Returns "" on failure.
     */
    public static String getRequiredTimeFormat(String date, String currentFormate, String displayFormat) {
        try {
            SimpleDateFormat currentFormat = new SimpleDateFormat(currentFormate, Locale.ENGLISH);
            SimpleDateFormat requiredFormat = new SimpleDateFormat(displayFormat, Locale.ENGLISH);
            return requiredFormat.format(currentFormat.parse(date));
        } catch (Exception e) {
            e.printStackTrace();
            return EMPTY_VAL;
        }
    }

    /**
     * Parses with the given pattern in English and returns the Date, or null on failure.
     */
    public static Date getParseFormattoDate(String date, String simpleParseDate, SimpleDateFormat simpleFormatDate) {
        try {
            return new SimpleDateFormat(simpleParseDate, Locale.ENGLISH).parse(date);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parses in English, then builds display text. In Arabic the date is printed with " dd MMMM
     * yyyy" in the default language and re-joined word by word. Other languages give the day an
     * ordinal suffix from string resources (day 22 takes sup_nd, day 12 takes sup_th). Returns ""
     * on failure.
     */
    public static String getParseUIFormattoString(String date, String simpleParseDate, SimpleDateFormat simpleFormatDate, Context context) {
        try {
            SimpleDateFormat parseFormat = new SimpleDateFormat(simpleParseDate, Locale.ENGLISH);
            Calendar calendar = Calendar.getInstance();
            // The Calendar starts at the current time and is then set to the parsed instant. Its
            // day of month selects the suffix.
            calendar.setTime(parseFormat.parse(date));
            String dayNumberSuffix = getDayNumberSuffix(calendar.get(Calendar.DAY_OF_MONTH), context);
            if (LocaleHelper.getLanguage(context).equalsIgnoreCase(LANGUAGE_AR)) {
                // The Arabic pattern carries no suffix. Its leading space makes the split produce
                // four parts: "", day, month and year.
                SimpleDateFormat arabicFormat = new SimpleDateFormat(" dd MMMM yyyy", new Locale(Locale.getDefault().getLanguage()));
                String[] dateParts = arabicFormat.format(calendar.getTime()).split(SPACE_VAL);
                DebugUtil.INSTANCE.debugMessage(TAG,
                        "--DATE FORMATTTTTTTTTTTTTTTTTTTTTTTTTTTTT->>>>>>>0000>>>>>>>" + dateParts[0] + "--->>111>>>>" + dateParts[1]
                                + "--->>>>22222>>>>>>>>" + dateParts[2] + "--->>>33333>>>" + dateParts[3] + "---ORIGINALL>>>"
                                + arabicFormat.format(calendar.getTime()));
                // Joins the four parts back with single spaces. Because the first part is empty,
                // the result starts with a space, just as the non-Arabic pattern does.
                return dateParts[0] + SPACE_VAL + dateParts[1] + SPACE_VAL + dateParts[2] + SPACE_VAL + dateParts[3];
            }
            // The suffix sits inside single quotes, so SimpleDateFormat prints it as literal text
            // instead of reading its letters as pattern fields.
            SimpleDateFormat uiFormat = new SimpleDateFormat(" d'" + dayNumberSuffix + "' MMMM yyyy", new Locale(Locale.getDefault().getLanguage()));
            return uiFormat.format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
            return EMPTY_VAL;
        }
    }

    /**
     * Reads the "yyyy-MM-dd'T'HH:mm:ss" layout in English and prints the padded day, full month
     * name and year. Returns "" on failure.
     */
    public static String getParseFinalFormattoString(String date) {
        try {
            SimpleDateFormat parseFormat = new SimpleDateFormat(FARE_DATE_REQUEST_FORMAT, Locale.ENGLISH);
            // This output formatter is given no locale, so the month name follows the default
            // locale at call time while parsing stays English.
            return new SimpleDateFormat("dd MMMM yyyy").format(parseFormat.parse(date));
        } catch (Exception e) {
            e.printStackTrace();
            return EMPTY_VAL;
        }
    }

    /**
     * Picks the ordinal suffix resource. Days 11, 12 and 13 always take sup_th. Other days go by
     * their last digit: 1, 21 and 31 take sup_st, 2 and 22 take sup_nd, 3 and 23 take sup_rd, and
     * the rest take sup_th.
     */
    private static String getDayNumberSuffix(int day, Context mContext) {
        // This check comes first because 11 to 13 end in 1 to 3 but still take sup_th; without it,
        // 11 would get sup_st.
        if (day >= 11 && day <= 13) {
            return mContext.getString(R.string.sup_th);
        }
        // day % 10 gives the last digit: 21 gives 1, 22 gives 2, and 30 gives 0, which falls to
        // the default.
        switch (day % 10) {
            case 1:
                return mContext.getString(R.string.sup_st);
            case 2:
                return mContext.getString(R.string.sup_nd);
            case 3:
                return mContext.getString(R.string.sup_rd);
            default:
                return mContext.getString(R.string.sup_th);
        }
    }

    /**
     * Two-argument form: parses with the given pattern in English and returns null on failure.
     */
    public static Date getParseFormattoDate(String date, String simpleParseDate) {
        try {
            return new SimpleDateFormat(simpleParseDate, Locale.ENGLISH).parse(date);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uses the caller's formatter as given, so its locale, time zone and leniency govern the
     * parse. Returns null on failure.
     */
    public static Date getParseFormattoDateSimpleDateFormat(String date, SimpleDateFormat simpleParseDate) {
        try {
            return simpleParseDate.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads "yyyyMMdd" text with the shared POSTDATEFORMAT and returns null on failure.
     */
    public static Date convertStringToDate(String date) {
        try {
            return POSTDATEFORMAT.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads "dd/MM/yyyy" text with DOBFORMAT, which uses the load-time default locale. Returns
     * null on failure.
     */
    public static Date convertDOBStringToDate(String date) {
        try {
            return DOBFORMAT.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Works like getParseUIFormattoString, but parses in the default-language Locale. Outside
     * Arabic, it hands the output to the caller's formatter. Returns "" on failure.
     */
    public static String getMyParseUIFormattoString(String date, String simpleParseDate, SimpleDateFormat simpleFormatDate, Context context) {
        try {
            SimpleDateFormat parseFormat = new SimpleDateFormat(simpleParseDate, new Locale(Locale.getDefault().getLanguage()));
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parseFormat.parse(date));
            getDayNumberSuffix(calendar.get(Calendar.DAY_OF_MONTH), context);
            // The Arabic path makes the same four-part split and join as getParseUIFormattoString,
            // so its result also starts with a space.
            if (LocaleHelper.getLanguage(context).equalsIgnoreCase(LANGUAGE_AR)) {
                SimpleDateFormat arabicFormat = new SimpleDateFormat(" dd MMMM yyyy", new Locale(Locale.getDefault().getLanguage()));
                String[] dateParts = arabicFormat.format(calendar.getTime()).split(SPACE_VAL);
                DebugUtil.INSTANCE.debugMessage(TAG,
                        "--DATE FORMATTTTTTTTTTTTTTTTTTTTTTTTTTTTT->>>>>>>0000>>>>>>>" + dateParts[0] + "--->>111>>>>" + dateParts[1]
                                + "--->>>>22222>>>>>>>>" + dateParts[2] + "--->>>33333>>>" + dateParts[3] + "---ORIGINALL>>>"
                                + arabicFormat.format(calendar.getTime()));
                return dateParts[0] + SPACE_VAL + dateParts[1] + SPACE_VAL + dateParts[2] + SPACE_VAL + dateParts[3];
            }
            // The output layout and locale come entirely from the caller's formatter.
            return simpleFormatDate.format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
            return EMPTY_VAL;
        }
    }

    /**
     * Returns whole days from endDate to startDate, positive when startDate is later and negative
     * when it is earlier. A null argument throws NullPointerException, which this method does not
     * catch.
     */
    public static long diffBetweenDates(Date startDate, Date endDate) {
        long diff = startDate.getTime() - endDate.getTime();
        // toDays truncates toward zero rather than rounding, so 47 hours gives 1 and minus 36
        // hours gives -1.
        return TimeUnit.MILLISECONDS.toDays(diff);
    }

    /**
     * Each of these three methods returns a new formatter built from the current default language,
     * so unlike the static fields it follows language changes made after class load. The first two
     * use "dd MMM" and the third uses "dd MM yyyy".
     */
    public static SimpleDateFormat reviewbookingheaderlargeSimpledateFormat() {
        return new SimpleDateFormat(PAYMENTINFODATE_FORMAT, new Locale(Locale.getDefault().getLanguage()));
    }

    public static SimpleDateFormat reviewbookingheadershortSimpledateFormat() {
        return new SimpleDateFormat(PAYMENTINFODATE_FORMAT, new Locale(Locale.getDefault().getLanguage()));
    }

    public static SimpleDateFormat reviewbookingSucessHeaderLargeSimpledateFormat() {
        return new SimpleDateFormat(POST_DATE_FORMAT_PAYMENT_SUCCESS, new Locale(Locale.getDefault().getLanguage()));
    }

    /**
     * An inner class may still declare compile-time String constants, so these keys are read as
     * HotelConstants.PythonAutoSearchKeys.NAME with no instance needed. The values are mixed-case
     * and must match exactly.
     */
    public class PythonAutoSearchKeys {
        public static final String CITIES="Cities";
        public static final String COUNTRIES="Countries";
        public static final String HOTELCOUNT="HotelCount";
        public static final String HOTELS="Hotels";
        public static final String ID="Id";
        public static final String IDENTIFIER="identifier";
        public static final String LOCALITIES="Localities";
        public static final String NAME="Name";
        public static final String URLPARAMS="UrlParams";
    }

    /**
     * Request keys have upper-case initials ("CountryCode"). Response keys carry the RES_ prefix
     * and lower-case initials ("walletStatus"). MASTERWALLETPOINTID has no prefix but a lower-case
     * value like the response keys.
     */
    public class HotelWalletPointsKeys {

        public static final String WALLET_COUNTRY_CODE="CountryCode";
        public static final String WALLET_CITY_CODE="CityCode";
        public static final String WALLET_HOTEL_CODE="HotelCode";
        public static final String WALLET_TOTAL_AMOUNT="TotalAmount";
        public static final String WALLET_USER_CURRENCY="UserCurrency";
        public static final String WALLET_COUPON_EMAIL="Email";
        public static final String WALLET_DOMAIN="Domain";
        public static final String WALLET_COUPON_ROOMS="Rooms";
        public static final String WALLET_COUPON_NIGHTS="Nights";


        public static final String RES_WALLET_STATUS="walletStatus";
        public static final String RES_WALLET_MESSAGE="walletMsg";
        public static final String RES_WALLET_AVALIABLE_POINT_CURRENCY="availablePointCurrency";
        public static final String RES_WALLET_NON_PROMOTIONAL_POINT="nonPromotionalPoint";
        public static final String RES_WALLET_NON_PROMOTIONAL_VALUE="nonPromotionalValue";
        public static final String RES_WALLET_AVAILABLE_NON_PROMOTIONAL_POINT="availableNonPromotionalPoint";
        public static final String RES_WALLET_PROMOTIONAL_POINT="promotionalPoint";
        public static final String RES_WALLET_AVAILABLE_PROMOTIONAL_POINT="availablePromotionalPoint";
        public static final String RES_WALLET_BURN_RULEID="burnRuleId";
        public static final String RES_WALLET_BURN_RULE_NAME="burnRuleName";
        public static final String MASTERWALLETPOINTID="masterWalletPointId";
        public static final String RES_WALLET_USER_CURRENCY="userCurrency";
        public static final String RES_WALLET_PROMOTIONAL_VALUE="promotionalValue";
        public static final String RES_WALLET_LOGIN_EMAIL="loginEmail";
        public static final String RES_WALLET_BURN_WALLET_POINT_AS="burnWalletPointAs";
        public static final String RES_WALLET_POINT_TYPE="walletPointType";
        public static final String RES_WALLET_TOTAL_POINT="totalPoint";
        public static final String RES_WALLET_AVAILABLE_TOTAL_POINT="availableTotalPoint";
        public static final String RES_WALLET_TOTAL_AMOUNT="totalAmount";
        public static final String RES_WALLET_POINT_CURRENCY="pointCurrency";
    }
    /*Get Payment Info Karam Keys**/
    public static class HotelGetPaymentInfoKaramKeys {
        /**
         * Several values here equal those in HotelWalletPointsKeys: "TotalAmount", "Domain",
         * "Email", "Rooms" and "Nights".
         */
        public static final String ClientCode="ClientCode";
        public static final String TOTALAMOUNT="TotalAmount";
        public static final String CURRENCY="Currency";
        public static final String DOMAIN="Domain";
        public static final String EMAIL="Email";
        public static final String ROOMS="Rooms";
        public static final String NIGHTS="Nights";
        public static final String HOTELCODES="HotelCodes";

        }

    /*hotel Apply coupon code keys**/

    public class HotelApplyCouponCodeKeys {

        /**
         * Request keys use upper camel case. BOOKING_SUMMERY_COUPON is the exception, holding the
         * lower-case "coupon".
         */
        public static final String ClientCode="ClientCode";
        public static final String COUPON_CODE = "CouponCode";
        public static final String HOTEL_CODE = "HotelCode";
        public static final String CITY_CODE = "CityCode";
        public static final String COUNTRY_CODE = "CountryCode";
        public static final String STAR_RATING = "StarRating";
        public static final String TOTAL_AMOUNT = "TotalAmount";
        public static final String USER_CURRENCY = "UserCurrency";
        public static final String COUPON_EMAIL = "Email";
        public static final String COUPON_ROOMS = "Rooms";
        public static final String COUPON_NIGHTS = "Nights";
        public static final String DOMAIN = "Domain";
        public static final String BOOKING_SUMMERY_COUPON = "coupon";

        /*RESPONSE KEYS*/
        public static final String RES_COUPON_CODE="couponCode";
        public static final String RES_COUPON_DESCRIPTION="couponDescription";
        public static final String RES_COUPON_DESCRIPTION_ARABIC="couponDescription_Arabic";
        public static final String RES_COUPON_MAX_DISCOUNT="max_discount_value";
        public static final String RES_COUPON_DISCOUNT_TYPE="coupon_discount_type";
        public static final String RES_COUPON_CURRENCY="couponCurrency";
        public static final String RES_WALLET_POINT_VALUE1="WalletPointValue";
        public static final String RES_WALLET_POINT_VALUE="walletPointValue";
        public static final String RES_DISCOUNT_VALUE="couponDiscountValue";
        public static final String RES_COUPON_APPLICABLE="isCouponApplicable";
        public static final String RES_MESSAGE="message";

        /**
         * RESCOUPON_CODE repeats the value "couponCode" of RES_COUPON_CODE. The EN and AR pairs
         * below differ only by suffix.
         */
        public static final String RESCOUPON_CODE="couponCode";
        public static final String RESCOUPONDES_EN = "couponDesc_EN";
        public static final String RESCOUPONDES_AR="couponDesc_AR";
        public static final String RESCOUPON_FAIL_AR = "couponFailMsg_AR";
        public static final String RESCOUPON_FAIL_EN = "couponFailMsg_EN";
        public static final String RES_COUPON_KARAM_PLUS_POINTS = "couponKaramPlusPoints";
        public static final String RES_COUPON_KARAM_POINTS_EXPLIRY_DAYS = "couponKaramPointsExpiryDays";
        public static final String COUPONTYPE = "couponType";
        public static final String ENCCOUPONID = "encCouponId";
        public static final String MASTERWALLETPOINTID = "masterWalletPointId";
        public static final String COUPONWALLETPOINTVALUE = "couponWalletPointValue";
    }

    /*rommerflext*/
    public class RommerFlexKeys {
        /**
         * The first block mixes upper-case keys ("Client", "TokenId", "Domain") with lower camel
         * case. From NAME on, every key is lower camel case.
         */
        public static final String CLIENT="Client";
        public static final String SUPPLIER="Supplier";
        public static final String TOKENID="TokenId";
        public static final String NUMBEROFROOMS="numberOfRooms";
        public static final String PARTNERHOTELID="partnerHotelId";
        public static final String REFUNDABLERATE="refundableRate";
        public static final String NONREFUNDABLEPRICE="nonRefundablePrice";
        public static final String CANCELLATIONPOLICY="cancellationPolicy";
        public static final String TAX="tax";
        public static final String HOTEL="hotel";
        public static final String CURRENCY="currency";
        public static final String ROOMTYPE="roomType";
        public static final String DOMAIN="Domain";

        public static final String NAME="name";
        public static final String CHECKIN="checkIn";
        public static final String CHECKOUT="checkOut";
        public static final String ADULTS="adults";
        public static final String CHILDREN="children";
        public static final String PRICE="price";
        public static final String ADDRESS="address";
        public static final String CITY="city";
        public static final String COUNTRY="country";
        public static final String STATE="state";
        public static final String ZIPCODE="zipCode";
        public static final String LATITUDE="latitude";
        public static final String LONGITUDE="longitude";
        public static final String LOCALE="locale";
    }

    /*Support_category api keys**/
    public class SupportCateApiKeys {
        /**
         * Three lower-case JSON keys: "id", "name" and "description".
         */
        public static final String SUPPORTID="id";
        public static final String SUPPORTNAME="name";
        public static final String SUPPORTDESCRIPTION="description";


    }
    /**
     * HOTELSHOME and HOTELSEARCH are all lower case, while SEARCH is capitalised. PNAV's value
     * "pNav" equals LinkType's private P_NAV_STRING.
     */
    public class NotificationKeys {
        public static final String  HOTELSHOME = "hotelshome";
        public static final  String HOTELSEARCH = "hotelsearch";
        public static final String SEARCH="Search";
        public static final  String PNAV = "pNav";
    }

    /**
     * Four transaction status texts in title case with spaces. The last one reads "Status Not
     * Known" and does not start with "Transaction".
     */
    public static class CCAvenueTransactionKeys {
        public static final String TRANSACTION_SUCCESSFUL = "Transaction Successful";
        public static final String TRANSACTION_DECLINED = "Transaction Declined";
        public static final String TRANSACTION_CANCELLED = "Transaction Cancelled";
        public static final String TRANSACTION_STATUS_NOT_KNOWN = "Status Not Known";
    }

   /**
    * Maps link-type text to the int codes 1 to 3 and back. parseLinkType returns 0, and
    * getLinkTypeString returns null, when there is no match.
    */
   public static class LinkType {

       /**
        * Private, so code outside LinkType reaches these strings only through getLinkTypeString.
        */
       private static final String IN_URL_STRING = "inURL";
       private static final String EX_URL_STRING = "exURL";
       private static final String P_NAV_STRING = "pNav";
       public static final int IN_URL = 1;
       public static final int EX_URL = 2;
       public static final int P_NAV = 3;

       /**
        * Match is exact and case-sensitive: "exURL" gives 2, "inURL" gives 1 and "pNav" gives 3.
        * Null, empty or any other text, including "EXURL", gives 0.
        */
       public static int parseLinkType(String linkTypeStr) {
           // TextUtils.isEmpty is true for both null and "", so neither reaches the equals checks.
           if (!TextUtils.isEmpty(linkTypeStr)) {
               if (EX_URL_STRING.equals(linkTypeStr)) {
                   return EX_URL;
               } else if (IN_URL_STRING.equals(linkTypeStr)) {
                   return IN_URL;
               } else if (P_NAV_STRING.equals(linkTypeStr)) {
                   return P_NAV;
               }
           }
           // 0 lies outside IN_URL to P_NAV, so passing it to getLinkTypeString returns null.
           return 0;
       }

       /**
        * The inverse of parseLinkType for 1, 2 and 3. Any other int, including 0, falls out of the
        * switch and returns null, so unknown text passed through parseLinkType and then here ends
        * as null.
        */
       public static String getLinkTypeString(int linkType){
           switch (linkType) {
               case IN_URL:
                   return IN_URL_STRING;
               case EX_URL:
                   return EX_URL_STRING;
               case P_NAV:
                   return P_NAV_STRING;
           }
           return null;
       }

   }
    /**
     * A single lower-case key, "currency".
     */
    public static class CurrencyByIpKeys {
        public static final String CURRENCY="currency";
    }

    /**
     * Every key here is snake_case, unlike the camelCase keys in HotelApiKeys.
     */
    public static class HotelsavePaymetgatewayDetailsKeys {
    public static final String REHLAT_REFERENCE="rehlat_reference";
    public static final String PG_REFERENCE_ONE="pg_reference_one";
    public static final String PG_REFERENCE_TWO="pg_reference_two";
    public static final String PG_TYPE="pg_type";
    public static final String STATUS_CODE="status_code";
    public static final String STATUS_MESSAGE="status_message";
    public static final String SUPPLIER_CURRENCY="supplier_currency";
    public static final String SUPPLIER_AMOUNT="supplier_amount";
    public static final String SUPPLIER_CURRENCY_EXCHANGE_RATE="supplier_currency_exchange_rate";
    public static final String USER_CURRENCY="user_currency";
    public static final String USER_AMOUNT="user_amount";
    public static final String USER_CURRENCY_EXCHANGE_RATE="user_currency_exchange_rate";
    public static final String PG_CURRENCY="pg_currency";
    public static final String PG_AMOUNT="pg_amount";
    public static final String PG_CURRENCY_EXCHANGE_RATE="pg_currency_exchange_rate";
    public static final String CARD_TYPE="card_type";
    public static final String STATUS="status";
    public static final String CREATED_ON="created_on";
    public static final String CREATED_BY="created_by";
    public static final String IS_UPDATE="is_update";
    public static final String TRANSACTION_ID="transaction_id";

}
    /*Hotels constatnt Keys**/

    public static class HotelDisplayKeys {

        /**
         * Same values as HotelApiKeys.HOTEL_TRIP_DURATION_NIGHTS_DISPLAY and
         * HotelApiKeys.HOTEL_SEARCH_RESULT_GUESTS.
         */
        public static final String HOTEL_TRIP_DURATION_NIGHTS_DISPLAY = "Nights";
        public static final String HOTEL_SEARCH_RESULT_GUESTS = "Guests";
    }
   /*payments*/
    public static class PaymentGateWayKeys {
        /**
         * MOBILE_FLIGHT is display-style text with spaces and a hyphen. PAYMENT_GATEWAY_ID is the
         * only int here, with the value 1.
         */
        public static final String MOBILE_FLIGHT = "Mobile - Flight";
        public static final String ISPAYLATER = "IsPayLater";
        public static final String CATEGORY = "Category";
        public static final int PAYMENT_GATEWAY_ID = 1;
    }
     /*Hotel Api*/
    public static class HotelApiKeys {
        /**
         * Request keys here are mostly upper camel case, and the RESP-prefixed response keys
         * mostly lower camel case. Several constants share one value ("name" appears under
         * SEARCHMODEL_NAME, SEARCH_HOTEL_NAME and others), and some values differ only in case, so
         * choose a constant by the exact spelling of its value.
         */
        public static final String DEVELOPER_IDENTITY="developer_identity";
        public static final String DESTINATIONCODE_SUPPLIER="DestinationCode_Supplier";
        public static final String IS_USE_MY_WALLET="IsUseMyWallet";
        public static final String CHANNEL="Channel";
        /**
         * Two short supplier-type codes, "PT" and "UPT".
         */
        public static final String RESPSUPPLIERTYPE_PT="PT";
        public static final String RESPSUPPLIERTYPE_UPT="UPT";
        public static final String ROOMERFLEXRTRESPONSE="RoomerFlexRTResponse";
        public static final String ISROOMERFLEX="IsRoomerFlex";
        public static final String DEVICEIP="DeviceIP";
        public static final String DEVICEOS="DeviceOS";
        public static final String DEVICEDETAILS="DeviceDetails";
        public static final String IDFA="device_identification_idfa_aaid";
        public static final String IDFV="device_identification_idfv_android_id";

        /**
         * Holds "MetaSearch", not the top-level METASEARCH value "B2C".
         */
        public static final String METASEARCH="MetaSearch";
        public static final String HOTELHISTORY="HotelHistory";
        public static final String HOTEL_WALLET_DATA="HotelWalletData";
        public static final String CHECKRATES_TAXESANDFEESAMOUNT="taxesAndFeesAmount";
        public static final String UTM_SOURCE="Utm_Source";
        public static final String UTM_MEDIUM="Utm_Medium";
        public static final String CANCELLATIONPOLICY="CancellationPolicy";
        public static final String CONTRACTREMARKS="ContractRemarks";
        public static final String ISMOSQUENEARBY="isMosqueNearBy";
        public static final String ISQIBLADIRECTION="isQiblaDirection";
        public static final String ISPRAYINGMAT="isPrayingMat";
        public static final String ISHALALRESTAURANT="isHalalRestaurant";
        public static final String ISNOALCOHOLINMINIBAR="isNoAlcoholInMiniBar";
        public static final String ISALCOHOLNOTAVAILABLE="isAlcoholNotAvailable";
        public static final String ISBATHROOMSWITHBIDET="isBathroomsWithBidet";
        public static final String ISPRIVATEPOOL="isPrivatePool";
        public static final String ISTOPFACILITY="isTopFacility";
        public static final String MARKEDTOTALAMT="MarkedTotalAmt";
        public static final String CURRENCY="Currency";
        public static final String OLDPRICE="OldPrice";
        public static final String PRICE="Price";
        public static final String TOTALAMOUNT="TotalAmount";
        public static final String DESTINATIONCODE="DestinationCode";
        public static final String COUNTRYCODE="CountryCode";
        public static final String CITYNAME="CityName";
        public static final String NUMBEROFROOMS="NumberOfRooms";
        public static final String NUMBEROFADULTS="NumberOfAdults";
        public static final String MOBILECODE= "MobileCode";
        public static final String MOBILENUMBER= "MobileNumber";
        public static final String NUMBEROFCHILDREN= "NumberOfChildren";
        public static final String HOTELCODE= "HotelCode";
        public static final String ISACTIVE= "isActive";
        public static final String CHECKINDATE= "CheckInDate";
        public static final String PARTIAL_AMOUNT= "partial_amount";
        public static final String PAYLATER_DEADLINE= "paylater_deadline";
        public static final String CHECKOUTDATE= "CheckOutDate";
        public static final String GENDER= "Gender";
        public static final String BOARDTYPE= "BoardType";
        public static final String FIRSTNAME= "FirstName";
        public static final String PAX= "Pax";
        public static final String SUPPLIERID= "SupplierId";
        public static final String EMAIL= "Email";
        public static final String PHONENUMBER= "PhoneNumber";
        public static final String LASTNAME= "LastName";
        public static final String AGE= "Age";
        public static final String ROOMCODE= "RoomCode";
        public static final String ROOM_SIZE= "room_size";
        public static final String SPECIALREQUEST= "SpecialRequest";
        public static final String RATEKEY= "RateKey";
        public static final String TAXESANDFEESAMOUNT= "taxesAndFeesAmount";
        public static final String HOTEL_BOOKING_ID= "HotelBookingID";
        public static final String HOTEL_BOOKING_CANCELLATION_ID= "Id";
        public static final String ROOMTYPE= "RoomType";
        public static final String STRIKEOFFAMOUNT= "StrikeOffAmount";
        public static final String CHILDRENAGES= "ChildrenAges";
        public static final String AMOUNT= "amount";
        public static final String CLIENTCODE= "ClientCode";
        public static final String CREATEDBY= "CreatedBy";
        public static final String BOARDCODE= "boardCode";
        public static final String BOARDNAME= "boardName";
        public static final String HOTEL_EXTRA_TAXES= "extraTaxesAndPrices";
        public static final String EXTRA_TAX_NAME= "name";
        public static final String ADDONS_SELECTED= "addons";
        public static final String ADDONS_CONSUMED= "consumed_addons";
        public static final String ADDON_AMOUNT= "addon_amount";
        public static final String EXTRA_TAX_PRICE= "price";
        public static final String EXTRA_TAX_CURRENCY= "currency";
        public static final String EXTRA_TAX_FREQUENCY= "frequency";
        public static final String BED_TYPES= "bed_types";
        public static final String NET= "net";
        public static final String FROM= "from";
        public static final String TODATE= "toDate";
        public static final String COUPON_CODE= "CouponCode";
        public static final String URLTYPE= "URLType";
        public static final String PROFILEID= "ProfileId";
        public static final String DEVICE= "Device";
         public static final String WALLETINFO = "walletInfo";
        /*PNR ENCID KEY*/
        public static final String ENCPNR="encpnr";
        public static final String ENCYPTED_PNR="encyptedpnr";

            /*hOTEL SRP*/
        public static final String SEARCHMODEL_NAME = "name";
        public static final String SEARCHMODEL_CITYNAME = "cityName";
        public static final String SEARCHMODEL_CITYNAME_AR = "cityName_Ar";
        public static final String SEARCHMODEL_SOURCE= "source";
        public static final String DBSEARCHMODEL_CITYNAME = "CityName";
        public static final String SEARCHMODEL_NAMEEN = "nameEn";

        /**
         * The capitalised "Identifier" here differs from the lower-case "identifier" in
         * PythonAutoSearchKeys.IDENTIFIER.
         */
        public static final String SEARCH_HOTEL_IDENTIFIER = "Identifier";
        public static final String SEARCH_HOTEL_BASE_AMOUNT = "base_amount";
        public static final String SEARCH_HOTEL_TAX_AMOUNT = "tax_amount";
        public static final String WEGO_BASE_AMOUNT = "wego_base_amount";
        public static final String WEGO_TAX_AMOUNT = "wego_tax_amount";

        public static final String IS_DEFAULT_ROOM_SELECTION = "IsDefaultRoomSelection";

        public static final String SEARCH_HOTEL_NAME = "name";
        public static final String SEARCH_HOTEL_CATEGORY = "category";
        public static final String SEARCH_HOTEL_AREA = "area";
        public static final String SEARCH_HOTEL_RATING = "taRating";
        public static final String SEARCH_HOTEL_REVIEWS = "taReviews";
        public static final String SEARCH_HOTEL_ADDRESS = "address";
        /**
         * Search results use the short names "lon" and "lat", while RESPLATITUDE and RESPLONGITUDE
         * further down use the full words.
         */
        public static final String SEARCH_HOTEL_LONGITUTDE = "lon";
        public static final String SEARCH_HOTEL_LATITUDE = "lat";
        public static final String SEARCH_HOTEL_IMAGE = "image";
        public static final String SEARCH_HOTEL_STAR_RATING = "starRating";
        public static final String SEARCH_HOTEL_PRICES = "oldPrice";
        public static final String SEARCH_HOTEL_PROPERTY_TYPE = "propertyType";
        public static final String SEARCH_HOTEL_CODE = "code";
        public static final String SEARCH_HOTEL_PRICES_FINAL_PRICE="price";
        public static final String SEARCH_HOTEL_PRICES_SUPPLIER="supplierId";
        public static final String SEARCH_HOTEL_PRICES_DISCOUNT_TYPE="discountType";
        public static final String SEARCH_HOTEL_PRICES_DISCOUNT_RATE="discountRate";
        public static final String SEARCH_HOTEL_PRICES_HOTEL_REFEERNCE = "hotelReference";
        public static final String SEARCH_HOTEL_PRICES_MEALSTYPE = "mealType";
        public static final String SEARCH_HOTEL_PRICES_PROMTIONS = "promotions";
        public static final String SEARCH_HOTEL_PRICES_CANCELLATION_POLICY = "cancellationPolicy";
        public static final String SEARCH_HOTEL_PRICES_SUP_HOTEL_CODE="supHotelCode";
        /**
         * Both COUNTRIE and CITY keys resolve to "City", and both CLIENTCODE variants resolve to
         * "ClientCode".
         */
        public static final String HOTEL_JSON_OBJECT_COUNTRIE_CLIENTCODE="ClientCode";
        public static final String HOTEL_JSON_OBJECT_COUNTRIE="City";
        public static final String HOTEL_JSON_OBJECT_CITY_LANG="Lang";
        public static final String HOTEL_JSON_OBJECT_CITY_SOURCE_TYPE="SourceType";
        public static final String HOTEL_JSON_OBJECT_CITY_CLIENTCODE="ClientCode";
        public static final String HOTEL_JSON_OBJECT_CITY="City";
        /**
         * Paging keys: "limit" and "skip".
         */
        public static final String HOTEL_SRP_LIMIT="limit";
        public static final String HOTEL_SRP_SKIP="skip";
        public static final String HOTEL_TRIP_DURATION_NIGHTS_DISPLAY = "Nights";
        public static final String HOTEL_SEARCH_RESULT_GUESTS = "Guests";

        public static final String SEARCH_HOTEL_PRICE_CANCELLATION_FROM="from";
        public static final String SEARCH_HOTEL_PRICE_CANCELLATION_AMOUNT="amount";
        public static final String SEARCH_HOTEL_PRICE_PROMOTION_CODE="code";
        public static final String SEARCH_HOTEL_PRICE_PROMOTION_REMARK="remark";
        public static final String SEARCH_HOTEL_PRICE_PROMOTION_NAME="name";
        public static final String SEARCH_HOTEL_PRICE_PROMOTION_NAME_AR="name_ar";
        public static final String SEARCH_HOTEL_PRICE_PROMOTION_NAMEAR="nameAr";
        public static final String SEARCH_HOTEL_PRICE_PROMOTION_TAG="tag";
        public static final String SEARCH_HOTEL_PRICES_IS_FREE_CANCELLATION ="is_freecancellation";
        /**
         * IS_FREECANCELLATION and SEARCH_HOTEL_PRICES_IS_FREE_CANCELLATION share the value
         * "is_freecancellation", a snake_case key among camelCase ones.
         */
        public static final String IS_FREECANCELLATION ="is_freecancellation";
        public static final String SEARCH_HOTEL_PRICES_IS_PAYLATER="is_paylater";
        public static final String FILTER_SCORE ="score";
        public static final String SEARCH_HOTEL_AMENITIES = "amenities";
        public static final String SEARCH_HOTEL_AMENITY_NAME_AR = "nameAr";
        public static final String SEARCH_HOTEL_AMENITY_PAYABLE ="payable";
        public static final String HOTELPRICES_HOTEL_CODES ="HotelCodes";
        public static final String HOTELPRICES_CHECKIN_DATE ="CheckInDate";
        public static final String HOTELPRICES_CHECKOUT_DATE ="CheckOutDate";
        public static final String HOTELPRICES_CHILDERN_AGE ="ChildrenAges";
        public static final String HOTELPRICES_CHILDERN_COUNT ="Children";
        public static final String HOTELPRICES_ADULTS_COUNT ="Adults";
        public static final String HOTELPRICES_ROOM ="Rooms";
        public static final String HOTELPRICES_CURRENCY_DATA ="Currency";
        public static final String IS_SRP_COUPON ="isSrpCoupon";

        /**
         * Hotel-profile keys mix upper camel case with the all-lower-case "searchkey".
         */
        public static final String HOTEL_PROFILE_HOTELCODE ="HotelCode";
        public static final String HOTEL_PROFILE_LANG ="Lang";
        public static final String HOTEL_PROFILE_METASEARCH ="MetaSearch";
        public static final String HOTEL_PROFILE_SEARCHKEY ="searchkey";
        public static final String HOTEL_PROFILE_SUPHOTELCODE ="SupHotelCode";
        public static final String HOTEL_PROFILE_SUPPLIERID ="SupplierId";

        public static final String OPT_COUPON_FOR_THIS_HOTEL ="opt_coupon_for_this_hotel";
        public static final String RESCOUPONDISCOUNTVALUE ="couponDiscountValue";
        public static final String RESPMARKEDPRICE ="markedPrice";
        /**
         * The hP_ keys are separate from markedPrice and oldMarkedPrice and match only with that
         * exact mixed-case prefix.
         */
        public static final String HP_RESPMARKEDPRICE ="hP_MarkedPrice";
        public static final String HP_RESPOLDMARKEDPRICE ="hP_OldMarkedPrice";
        public static final String RESPOLDMARKEDPRICE ="oldMarkedPrice";
        public static final String RESPROOMNAME ="roomName";
        public static final String RESPROOMNAMEAR ="roomNameAr";
        public static final String RESPPROMOTIONS ="promotions";
        public static final String RESPALLOTMENT ="allotment";
        public static final String RESPBOARDNAME ="boardName";
        public static final String RESPBOARDCODE ="boardCode";
        public static final String RESPFROM ="from";
        public static final String RESPAMOUNT ="amount";
        public static final String RESPRATEKEY ="rateKey";
        public static final String RESPCODE ="code";
        public static final String RESPCHILDRENAGES ="childrenAges";
        public static final String RESPCHILDREN ="children";
        public static final String RESPADULTS ="adults";
        public static final String RESPHOTELCODE ="hotelCode";
        public static final String RESPRATECLASS ="rateClass";
        public static final String RESPOFFERS ="offers";
        public static final String RESPXMLSEARCHKEY ="xmlSearchkey";
        public static final String RESPRATES ="rates";
        public static final String RESPCURRENCY ="currency";
        public static final String RESPCOUNTRYNAME ="countryName";
        public static final String RESPCONTENT ="content";
        /**
         * These review keys mix capitalised and underscore forms ("Localized_Name",
         * "Review_Rating_Count"). RESPREVIEWRATINGCOUNT holds "ReviewRatingCount" without
         * underscores.
         */
        public static final String RESPLOCALIZED_NAME = "Localized_Name";
        public static final String RESPTITLE = "Title";
        public static final String RESPTEXT_NAME = "Name";
        public static final String RESPTEXT_NEW = "Text";
        public static final String RESPTEXT_VALUE = "Value";
        public static final String RESPNUMOFREVIEW = "NumOfReviews";
        public static final String RESPSUPPLIERNAME = "supplierName";
        public static final String RESPSUPPLIERID = "supplierId";
        public static final String RESPSUPPLIERTYPE = "SupplierType";
        public static final String RESPTA = "ta";
        public static final String RESPREVIEWS = "Reviews";
        public static final String RESPNET = "net";
        public static final String REVIEWRATINGCOUNT = "Review_Rating_Count";
        public static final String RESPREVIEWRATINGCOUNT = "ReviewRatingCount";
        public static final String RESPREVIEWINFOURL = "Review_Info_Url";
        public static final String RESPSUBRATINGS = "Subratings";
        public static final String RESPPUBLISHED_DATE = "published_Date";
        public static final String RESPUSER_LOCATION = "User_Location";
        public static final String RESPUSERNAME = "UserName";
        public static final String RESPRATINGIMAGEURL = "rating_Image_Url";
        public static final String RESPTEXT = "Text";
        public static final String RESPRATING = "Rating";
        public static final String RESPTATA = "Tata";
        public static final String RESPTAID = "TaId";

        /**
         * Three related keys: the policy list itself, its text and the Arabic text with an "_Ar"
         * suffix.
         */
        public static final String RESPCANCELLATIONPOLICIES ="cancellationPolicies";
        public static final String RESPCANCELLATIONPOLICIES_TEXT = "cancellationPolicies_text";
        public static final String RESPCANCELLATIONPOLICIES_TEXT_AR = "cancellationPolicies_text_Ar";
        public static final String RESPHOTELPOLICIES ="hotelPolicies";
        /**
         * These two values are readable labels with a space or parentheses, not identifier-style
         * keys.
         */
        public static final String RESPSPECIALINSTRUCTION ="Mandatory Fee";
        public static final String RESPINSTRUCTION ="Optional(fee)";


        public static final String RESPPAYMENT ="payment";
        public static final String RESPPAYABLE ="payable";
        public static final String RESPAMENITIES ="facilities";
        public static final String RESPIMAGE ="image";
        public static final String RESPIMAGES ="images";
        public static final String RESPIMAGEURL ="imageUrl";
        public static final String RESPBIGGERIMAGE ="biggerImage";
        public static final String RESPTHUMBNAILIMAGE ="thumbnailImage";
        public static final String RESPNAME ="hotelName";
        public static final String RESPNAMEAR ="hotelName_Ar";
        public static final String RESPADDRESS = "address";
        public static final String RESPADDRESS_Ar = "address_Ar";
        public static final String RESPISNAVIGATOR = "isNavigator";
        public static final String RESPLATITUDE = "latitude";
        public static final String RESPLONGITUDE = "longitude";
        public static final String RESPPOSTALCODE = "postalCode";
        public static final String RESPSTARRATING = "starRating";
        public static final String RESPGENRALAMENTITES = "generalAmenities";
        public static final String RESPROOMSAMNETIES = "roomsAmneties";
        public static final String RESPATTRACTIONS = "attractions";
        public static final String RESPTOPAMENITIES = "topAmenities";
        public static final String RESPPOPULARAMENITIES = "popularAmenities";
        public static final String RESPROOMSLIST = "roomsList";
        public static final String RESPROOMTYPE = "roomType";
        /**
         * Holds the upper camel case "HotelSearchModel", unlike the lower camel case response keys
         * around it.
         */
        public static final String HOTELCHECKRATES_HOTELSEARCHMODEL = "HotelSearchModel";
        /*Hotel Booking Confirm*/
        public static final String RES_CHECKIN_TIME = "checkInTime";
        public static final String RES_CHECKOUT_TIME = "checkOutTime";

        /*Booking cancellation*/
        public static final String RES_BOOKING_CANCELLATION_MESSAGE = "message";
        /**
         * Cancellation response keys are lower camel case. The message key is the plain word
         * "message".
         */
        public static final String RES_BOOKING_CANCELLATION_REFERENCE = "cancellationReference";
        public static final String RES_BOOKING_CANCELLATION_RESULT = "result";

        /*Hotel mobile verification*/
        public static final String BOOKINGCONFIRMATIONROOMLIST ="BookingConfirmationRoomList";
        public static final String RESPSAVEBOOKID = "id";
        public static final String RESPSAVEBOOKEMAIL = "email";
        public static final String RESPSAVEBOOKMOBILENUMBER = "mobileNumber";
        public static final String RESPSAVEBOOKCOUNTRYNAME = "countryName";
        public static final String RESPSAVEBOOKCOUNTRYCODE = "countryCode";
        public static final String RESPSAVEBOOKSPECIALREQUEST = "specialRequest";
        public static final String RESPSAVEBOOKISREFUNDABLE = "isRefundable";
        public static final String RESPHEADER = "header";
        public static final String BOOKING_ID = "BookingId";
        public static final String BURN_RULE_ID = "BurnRuleId";
        public static final String NON_PROMOTIONAL_VALUE = "NonPromotionalValue";
        public static final String PROMOTIONAL_VALUE = "PromotionalValue";
        public static final String ENCCOUPONID = "EncCouponId";
        public static final String MASTER_WALLET_POINT_ID = "MasterWalletPointId";
        public static final String WALLET_POINT_TYPE = "WalletPointType";
        public static final String WALLET_POINT_VALUE = "WalletPointValue";
        public static final String COUPON_WALLET_POINT = "CouponWalletPoint";
        public static final String COUPON_AMOUNT = "CouponAmount";
        public static final String LOGIN_EMAIL = "LogInEmail";
        public static final String USER_NATIONALITY="UserNationality";
        public static final String HOTELCHECKRATES_PROVISIONKEY="provisionKey";
        public static final String HOTELCHECKRATES_HOTELCODE = "hotelCode";
        public static final String HOTELCHECKRATES_ROOMS ="rooms";
        public static final String HOTELCHECKRATES_RATECOMMENTS ="rateComments";
        public static final String HOTELCHECKRATES_NAME ="name";
        public static final String HOTELCHECKRATES_DESTINATIONCODE ="destinationCode";
        public static final String HOTELCHECKRATES_DESTINATIONNAME ="destinationName";
        public static final String HOTELCHECKRATES_CATEGORYNAME ="categoryName";
        public static final String HOTELCHECKRATES_CODE ="code";
        public static final String HOTELCHECKRATES_CHECKIN ="checkIn";
        public static final String HOTELCHECKRATES_CHECKOUT ="checkOut";
        /**
         * HOTELCHECKRATES_XMLSEARCHKEY and XMLSEARCHKEY both hold "XmlSearchkey", while
         * HOTELCHECKRATES_RESPXMLSEARCHKEY and RESPXMLSEARCHKEY hold "xmlSearchkey". The two forms
         * differ only in their first letter.
         */
        public static final String HOTELCHECKRATES_XMLSEARCHKEY ="XmlSearchkey";
        public static final String HOTELCHECKRATES_RESPXMLSEARCHKEY ="xmlSearchkey";
        public static final String XMLSEARCHKEY ="XmlSearchkey";

        /**
         * Tracking keys "utm_Medium" and "utm_Source" have capitals after the underscore, and
         * "utm_campaign" does not. UTM_SOURCE and UTM_MEDIUM above use "Utm_" instead.
         */
        public static final String SAVEBOOKURLREFERRER = "urlReferrer";
        public static final String SAVEBOOKSITE = "site";
        public static final String SAVEBOOKFCLID = "fclid";
        public static final String SAVEBOOKUTM_MEDIUM = "utm_Medium";
        public static final String SAVEBOOKUTM_SOURCE = "utm_Source";
        public static final String SAVEBOOKUTM_CAMPAIGN = "utm_campaign";

      /*Rommer flex new keys*/
        public static final String SAVEBOOKHOTELCODE = "hotelCode";
        /**
         * SAVEBOOK keys are lower camel case. The exceptions are SAVEBOOKINGEMAIL ("Email"),
         * SAVEBOOKTRANSACTION_ID ("transaction_id") and the "_En"/"_Ar" hotel-name variants.
         */
        public static final String SAVEBOOKDESTINATIONCODE = "destinationCode";
        public static final String SAVEBOOKHOTELNAME_EN = "hotelName_En";
        public static final String SAVEBOOKCITYNAME = "cityName";
        public static final String SAVEBOOKCOUNTRYCODE = "countryCode";
        public static final String SAVEBOOKCOUNTRYNAME = "countryName";
        public static final String SAVEBOOKXMLSEARCHKEY = "xmlSearchkey";
        public static final String SAVEBOOKIMAGEURL = "imageUrl";
        public static final String SAVEBOOKNUMBEROFROOMS = "numberOfRooms";
        public static final String SAVEBOOKNOOFROOM = "noOfRoom";
        public static final String SAVEBOOKSTAY = "stay";
        public static final String SAVEBOOKNOOFADULTS = "noOfAdults";
        public static final String SAVEBOOKNOOFCHILDREN = "noOfChildren";
        public static final String SAVEBOOKCHECKINDATE = "checkInDate";
        public static final String SAVEBOOKCHECKOUTDATE = "checkOutDate";
        public static final String SAVEBOOKNUMBEROFADULTS = "numberOfAdults";
        public static final String SAVEBOOKNUMBEROFCHILDREN = "numberOfChildren";
        public static final String SAVEBOOKMOBILECODE = "mobileCode";
        public static final String SAVEBOOKMOBILENUMBER = "mobileNumber";
        public static final String SAVEBOOKSPECIALREQUEST = "specialRequest";
        public static final String SAVEBOOKEMAIL = "email";
        public static final String SAVEBOOKINGEMAIL = "Email";
        public static final String SAVEBOOKFROM = "from";
        public static final String SAVEBOOKRATING = "rating";
        public static final String SAVEBOOKHOTELHISTORY = "hotelHistory";
        public static final String SAVEBOOKFIRSTNAME = "firstName";
        public static final String SAVEBOOKLASTNAME = "lastName";
        public static final String SAVEBOOKGENDER = "gender";
        public static final String SAVEBOOKAGE = "age";
        public static final String SAVEBOOKRATEKEY = "rateKey";
        public static final String SAVEBOOKCURRENCY = "currency";
        public static final String SAVEBOOKTOTALAMOUNT = "totalAmount";
        public static final String SAVEBOOKROOMTYPE = "roomType";
        public static final String SAVEBOOKISREFUNDABLE = "isRefundable";
        public static final String SAVEBOOKSTARRATING = "starRating";
        public static final String SAVEBOOKHOTELCANCELLATIONFEE = "hotelCancellationFee";
        public static final String SAVEBOOKID = "id";
        public static final String SAVEBOOKINGAPI_RESPONSE_MARKEDTOTALAMT = "markedTotalAmt";
        public static final String SAVEBOOKROOMERFLEXRTRESPONSE = "roomerFlexRTResponse";
        public static final String SAVEBOOKPROFILEID = "profileId";
        public static final String SAVEBOOKPAX = "pax";
        public static final String SAVEBOOKCAMPAIGN = "campaign";
        public static final String SAVEBOOKSTRIKEOFFAMOUNT = "strikeOffAmount";
        public static final String SAVEBOOKMETASEARCH = "metaSearch";
        public static final String SAVEBOOKCLIENTCODE = "clientCode";
        public static final String SAVEBOOKCREATEDBY = "createdBy";
        public static final String SAVEBOOKTRANSACTIONAMOUNT = "transactionAmount";
        public static final String SAVEBOOKDEVICE = "device";
        public static final String SAVEBOOKDEVICEIP = "deviceIP";
        public static final String SAVEBOOKDEVICEOS = "deviceOS";
        public static final String SAVEBOOKDEVICEDETAILS = "deviceDetails";
        public static final String SAVEBOOKCOUPONCODE = "couponCode";
        public static final String SAVEBOOKCOUPONAMOUNT = "couponAmount";
        public static final String SAVEBOOKCOUPONWALLETPOINT = "couponWalletPoint";
        public static final String SAVEBOOKMARKEDTOTALAMT = "markedTotalAmt";
        public static final String SAVEBOOKISROOMERFLEX = "isRoomerFlex";
        public static final String SAVEBOOKTAXESANDFEESAMOUNT = "taxesAndFeesAmount";
        public static final String SAVEBOOKROOMCODE = "roomCode";
        public static final String SAVEBOOKCLIENTID = "clientId";
        public static final String SAVEBOOKOPSDIFFERENCEAMOUNT = "opsDifferenceAmount";
        public static final String SAVEBOOKOPSAMOUNTDISCOUNT = "opsAmountDiscount";
        public static final String SAVEBOOKDISCOUNTAMOUNT = "discountAmount";
        public static final String SAVEBOOKPHONENUMBER = "phoneNumber";
        public static final String SAVEBOOKDEALNAME = "dealName";
        public static final String SAVEBOOKDEALCODE = "dealCode";
        public static final String SAVEBOOKDEALTYPE = "dealType";
        public static final String SAVEBOOKTRANSACTION_ID = "transaction_id";
        public static final String SAVEBOOKHOTELWALLETDATA = "hotelWalletData";
        public static final String SAVEBOOKCHANNELOFENTRY = "channelOfEntry";
        public static final String SAVEBOOKBOOKINGCOUNTRYCODE = "bookingCountryCode";
        public static final String SAVEBOOKSOURCECOUNTRYCODE = "sourceCountryCode";
        public static final String SAVEBOOKDESTINATIONCOUNTRYCODE = "destinationCountryCode";
        public static final String SAVEBOOKMARKUPTYPE = "markUpType";
        public static final String SAVEBOOKMARKUPCODE = "markUpCode";
        public static final String SAVEBOOKMARKUPVALUE = "markUpValue";
        public static final String SAVEBOOKMARKUPCURRENCY = "markUpCurrency";
        public static final String SAVEBOOKHOTELNAME_AR = "hotelName_Ar";
        public static final String SAVEBOOKHOTELID = "hotelId";
        public static final String SAVEBOOKHOTELNAME = "hotelName";
        public static final String SAVEBOOKHOTELBOOKINGID = "hotelBookingId";
        /**
         * "encryptedHotelBookingId" is separate from SAVEBOOKHOTELBOOKINGID's "hotelBookingId".
         * Only the exact value matches.
         */
        public static final String SAVE_ENCRYPTED_BOOKING_ID = "encryptedHotelBookingId";
        public static final String SAVEBOOKREFERENCENUMBER = "referenceNumber";
        public static final String SAVEBOOKBOOKINGCONFIRMATIONSESSION_GUID = "bookingConfirmationSession_Guid";
        public static final String SAVEBOOKFROMDATE = "fromDate";
        public static final String SAVEBOOKFROMDATETOCANCEL = "fromDateToCancel";
        public static final String SAVEBOOKPRICE = "price";
        public static final String SAVEBOOKAMOUNT = "amount";
        public static final String SAVEBOOKAPIPRICE = "apiPrice";
        public static final String SAVEBOOKAPICURRENCY = "apiCurrency";
        public static final String SAVEBOOKCONVERSIONFACTOR = "conversionFactor";
        public static final String SAVEBOOKOPSAMOUNT = "opsAmount";
        public static final String SAVEBOOKB2BMARKUP = "b2bMarkup";
        public static final String SAVEBOOKSUPPLIERID = "supplierId";
        public static final String SAVEBOOKBOOKINGCONFIRMATIONROOMLIST = "bookingConfirmationRoomList";
        public static final String SAVEBOOKBOARDTYPE = "boardType";
        public static final String SAVEBOOKBOARDCODE = "boardCode";
        public static final String SAVEBOOKBOARDNAME = "boardName";
        public static final String SAVEBOOKCANCELLATIONPOLICYHISTORYLIST = "cancellationPolicyHistoryList";
        public static final String SAVEBOOKROOMID = "roomId";
        public static final String SAVEBOOKCHANNEL = "channel";
        public static final String SAVEBOOKCANCELLATIONPOLICY = "cancellationPolicy";
        public static final String SAVEBOOKCONTRACTREMARKS = "contractRemarks";
        public static final String SAVEBOOKRATECOMMENTSID = "rateCommentsId";
        public static final String SAVEBOOKALLOTMENT = "allotment";
        public static final String SAVEBOOKNET = "net";
        public static final String SAVEBOOKADDRESS = "address";
        public static final String SAVEBOOKLOCALE = "locale";
        public static final String SAVEBOOKURLTYPE = "urlType";
        public static final String SAVEBOOKDESTINATIONCODE_SUPPLIER = "destinationCode_Supplier";
        public static final String SAVEBOOKCANCELLATIONCHARGESONCUST = "cancellationChargesOnCust";

    }

    /**
     * Key strings pair with stored values, so the side that stores a value and the side that reads
     * it must use the same constant. Values such as "amount" and "currency" also appear in other
     * key classes.
     */
    public static class BundleKeys {
        /**
         * Styles are mixed: snake_case ("hotel_json_data"), all lower case ("hotelobject") and
         * camelCase ("srpPriceAfterDisc").
         */
        public static final String HOTEL_JSON_OBJECT_DATA = "hotel_json_data";
        public static final String HOTELOBJECT = "hotelobject";
        public static final String HOTELCHECKIN = "hotelcheckin";
        public static final String HOTELCHECKOUT = "hotelcheckout";
        public static final String ROOMTYPELIST = "roomtypelist";
        public static final String BOARDTYPELIST = "boardtypelist";
        public static final String SRPBASEPRICE = "srpbaseprice";
        public static final String SRPRESPONSETIME = "srpresponsetime";
        public static final String SPR_PRICE_AFTER_DISC = "srpPriceAfterDisc";
        public static final String SPR_COUOPN_DISC = "srpCouponDisc";
        public static final String SPR_COUPON_NAME = "srpCouponName";
        public static final String HOTELPRICES_JSON_OBJECT_DATA = "hotel_prices_json_data";
        public static final String SEARCH_HOTEL_AIRPORT_BASED = "searchHotelAirportBased";

        public static final String AMOUNT = "amount";
        public static final String HOTELNAME = "hotelname";
        public static final String HOTELADDRESS = "hoteladdress";
        public static final String HOTELIMAGEURL = "hotelimageurl";
        public static final String HOTELRATING = "hotelrating";
        public static final String HOTELTOTALPRICE = "hoteltotalprice";
        public static final String CURRENCY = "currency";
        public static final String HOTELPROFILEREQ = "hotelprofilereq";
        public static final String HOTEL_SEARCH_MODEL = "search_model";
        public static final String COMINGFROMHOMEMENU = "comingfromhomemenu";
        public static final String COMINGFROMHOTELSSIDEMENU = "comingfromhotelssidemenu";
        public static final String COMINGFROMMAP = "comingfrommap";
        public static final String ISLISTHASRESULTS = "islisthasresults";
        public static final String HOTELSRESULTS = "hotelsresults";
        public static final String HOTEL_SOURCE_TYPE = "hotel_source_type";
        public static final String SUPPLIERID = "supplierId";
        public static final String HOTEL_SELECTED_TITLE_NAME = "selected_hotel_name";
        /**
         * PNR ("pnr") and PNRID ("pnrId") differ only by the "Id" suffix.
         */
        public static final String PNR = "pnr";
        public static final String PNRID = "pnrId";


    }

}
