/*
 * Holds the app's shared key strings, regex and date patterns, and a set of static helpers that
 * turn date and time text from one pattern into another. Most helpers build a fresh
 * SimpleDateFormat on each call, parse the input with one pattern and format it with another. For
 * the locale they use English, the full default locale, or a locale built from the default
 * language alone; several reuse the shared formatter fields declared here instead. Helpers that
 * take a Context ask LocaleHelper.getLanguage for the app language; when it equals "ar", ignoring
 * case, they switch to an Arabic layout whose digits come from AppUtils.formatNumber. Nearly every
 * helper catches its own exceptions and answers with null, an empty string, zero or the input
 * text, so callers check the result instead of catching. The nested classes only group more keys,
 * except LinkType, which maps link-type text to numbers and back.
 */
package com.app.rehlat.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.app.rehlat.R;
import com.app.rehlat.utils.DebugUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Members are static and used through the class name. The shared formatter fields are built once,
 * during class initialization, with the device's default locale at that moment, so a later locale
 * change does not reach them.
 */
public class Constants {
    /**
     * Plain key strings. Code using a constant gets exactly this text, so changing a value changes
     * the key that every user of the constant reads or writes.
     */
    public static final String LOWEST_SRP_PRICE = "lowest_srp_price";
    public static final String COUNT_AMENITIES = "count_amenities";
    public static final String COUNT_IMAGES = "count_images";
    public static final String COUNT_BEDROOM_IMAGES = "count_bedroom_images";
    public static final String COUNT_BEDROOM = "count_bedroom";
    public static final String SRP_PRICE_SELECTED = "srp_price_selected";
    public static final String RES_TIME = "res_time";
    public static final String SPIN_AND_WIN_CLICK = "spinAndWinClick";

    /**
     * Matches any text holding one lowercase ASCII letter followed by at least three copies of
     * itself, so four or more in a row. "Saaaam" matches, while "Saaam" (three a's) and "SAAAAM"
     * (uppercase) do not. The leading and trailing .* let String.matches succeed wherever the run
     * sits.
     */
    public static final String NAME_REPEATED_PATTERN = ".*([a-z])\\1{3,}.*";
    /**
     * With String.matches, the whole text must be one uppercase ASCII letter followed by zero or
     * more lowercase ones. "Smith" and "S" pass; "smith", "McDonald" and "Al-Amin" fail.
     */
    public static final String CAB_LAST_NAME_PATTERN = "[A-Z][a-z]*";
    /**
     * Accepts 3 to 100 characters drawn only from ASCII letters, apostrophes and whitespace.
     * "O'Neil" passes, while "Al" (two characters) and anything holding a digit or hyphen fails.
     */
    public static final String LAST_NAME_PATTERN = "^[a-zA-Z'\\s]{3,100}$";
    /**
     * Like the name patterns but also allows parentheses and a length of 1 to 100. "Congo (DRC)"
     * passes; digits, hyphens and periods make it fail.
     */
    public static final String COUNTRY_NAME_PATTERN1 = "^[a-zA-Z'\\s\\(\\)]{1,100}$";
    /**
     * Only letters, digits and hyphens may follow the @ in each domain label, and the last label
     * must be at least 2 letters.
     */
    public static final String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+" +
            "(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";
    public static final String CC_DC = "cc/dc";

    /************************ Date Format ************************/
    public static final String TRIPSDATE_FORMAT = "EEE, MMM d, ''yy";
    /**
     * Eight zero-padded digits, year then month then day, so the fifth of March 2024 becomes
     * "20240305". POST_DATE_FORMAT further down carries the same pattern.
     */
    public static final String PAYLATER_DATE_FORMAT = "yyyyMMdd";
    /**
     * HH is the 24-hour field and aa still appends the AM/PM marker, so 14:05 formats as
     * "03/05/2024 14:05:00 PM". The marker repeats what HH already says rather than changing the
     * hour.
     */
    public static final String WALLET_DATE_FORMAT = "MM/dd/yyyy HH:mm:ss aa";
    public static final String WALLETEXPDATE_FORMAT = "dd MMM yyyy HH:mm:ss";
    public static final String WALLET_DAY_FORMAT = "d E";
    /**
     * Built without a locale, so day names use the default locale at class initialization; "d E"
     * gives text such as "5 Tue" in English.
     */
    public static final SimpleDateFormat WALLET_SIMPLE_DAY_FORMAT = new SimpleDateFormat("d E");
    public static final String WALLETE_MONTH_FORMAT = "MMM, yyyy";
    /**
     * Built the same way as the day formatter above; "MMM, yyyy" gives "Mar, 2024" in an English
     * default locale.
     */
    public static final SimpleDateFormat WALLET_SIMPLE_MONTH_FORMAT = new SimpleDateFormat("MMM, yyyy");
    public static final String TRIP_LIST_FORMAT = "dd EEE";
    /**
     * The three trip-list patterns differ only in which parts appear: "EEE dd MMM" gives "Tue 05
     * Mar", while TRIP_LIST_FORMAT2 adds a comma and the year, as in "Tue, 05 Mar 2024".
     */
    public static final String TRIP_LIST_FORMAT3 = "EEE dd MMM";
    public static final String TRIP_LIST_FORMAT2 = "EEE, dd MMM yyyy";
    public static final String TRIP_LIST_FORMAT1 = "MMM, yyyy";
    public static final String HOTELSAVEBOOKINGDATE_FORMAT = "dd MMM yyyy";
    public static final String HOTEL_DATE_FORMAT = "EEE dd MMM yyyy";
    /**
     * Zero-padded 12-hour clock with the marker after, so 14:05 becomes "02:05 PM";
     * getArabic12HoursFormatDC parses its input with this pattern.
     */
    public static final String _12_FORMAT = "hh:mm a";
    /**
     * The marker comes first and spaces surround the colon, so 14:05 becomes "PM 2 : 05" and 00:30
     * becomes "AM 12 : 30", because h counts 1 to 12.
     */
    public static final String _12FORMAT = "a h : mm";
    /**
     * Hour and marker only, so 14:05 becomes "02 PM".
     */
    public static final String _12_FORMAT_HOURS = "hh a";
    /**
     * Full weekday name with a 24-hour time, as in "Tuesday, 14:05".
     */
    public static final String _CABS_MYRIDE_DATETIMEFORMAT = "EEEE, HH:mm";
    /**
     * Shared instance using the class-initialization default locale; it prints text such as "Tue,
     * 05 Mar". CAB_LATER_DATE further down holds the same pattern as a string.
     */
    public static final SimpleDateFormat CABS_LATER_DATE = new SimpleDateFormat("EEE, dd MMM");
    /**
     * Shared 24-hour "HH:mm" formatter; getArabic24HoursFormat returns its output for non-Arabic
     * languages, so 0900 becomes "09:00".
     */
    public static final SimpleDateFormat CABS_LATER_TIME = new SimpleDateFormat("HH:mm");
    /**
     * Locale.getDefault() is read once, when the class initializes, so this formatter keeps that
     * locale's symbols for the rest of the process. getSaudiArabic12HoursFormat and
     * getArabic24HoursFormat format through it.
     */
    public static final SimpleDateFormat FLIGHTS_SRP_TIME = new SimpleDateFormat("HH:mm", Locale.getDefault());

    /**
     * The locale is pinned to English so the marker is always the text "AM" or "PM". The 12-hour
     * Arabic helpers below split the formatted string on exactly those letters, and another
     * locale's marker text would not split.
     */
    public static final SimpleDateFormat _12SIMPLEDATE_FORMAT = new SimpleDateFormat("a h : mm", Locale.ENGLISH);
    /**
     * Day comes before month here, while ARRIVALTRIPDATE_FORMAT below puts month first.
     * "05/03/2024 ..." therefore reads as the fifth of March under this pattern but as the third
     * of May under that one.
     */
    public static final String RECENTTRIPARR_FORMAT = "dd/MM/yyyy HH:mm:ss aa";
    /**
     * Minutes, seconds and milliseconds only, seven digits in all: 12:34:56.789 gives "3456789".
     * The value repeats every hour, since hours and the date are not part of it.
     */
    public static final String FORT_MERCHANT_REFERENCE_DATE_FORMAT = "mmssSSS";
    public static final SimpleDateFormat FORT_MERCHANT_REFERENCE_SIMPLE_DATE_FORMAT = new SimpleDateFormat
            ("mmssSSS", Locale.ENGLISH);
    public static final String RECENTTRIP_FORMAT = "EEE dd MMM yyyy";
    public static final String ARRIVALTRIPDATE_FORMAT = "MM/dd/yyyy HH:mm:ss aa";
    public static final String REVIEWBOOKINGHEADERLARGEDATE_FORMAT = "dd MMM, EEE, yyyy";
    /**
     * Shared instance in the class-initialization default locale; it prints text such as "05 Mar,
     * Tue, 2024".
     */
    public static final SimpleDateFormat REVIEWBOOKINGHEADERLARGE_SIMPLEDATE_FORMAT = new SimpleDateFormat("dd MMM, EEE, yyyy");
    /**
     * Each _AR constant has the same pattern text as its English partner; only the Locale passed
     * alongside it changes the month names.
     */
    public static final String DEALS_DETAILS_DATE = "d MMM, yyyy";
    public static final String DEALS_DETAILS_DATE_AR = "d MMM, yyyy";
    public static final String BUS_TICKETS_DETAILS_DATE = "d MMM yyyy";
    public static final String BUS_TICKETS_DETAILS_DATE_AR = "d MMM yyyy";
    /**
     * Language codes compared, ignoring case, against LocaleHelper.getLanguage; the code treats
     * any value other than "ar" as the English case.
     */
    public static final String LANGUAGE_AR = "ar";
    public static final String LANGUAGE_EN = "en";

    /**
     * Returns a new formatter on every call. The Arabic locale is used when the app language is
     * "ar", the English one otherwise, and the pattern "d MMM, yyyy" is the same either way, so
     * only the month names differ.
     */
    public static SimpleDateFormat getDealsDetailsDateSimpleDateFormat(Context mContext) {
        return LocaleHelper.getLanguage(mContext).equalsIgnoreCase(Constants.LANGUAGE_AR) ? new SimpleDateFormat(Constants.DEALS_DETAILS_DATE, new Locale(Constants.LANGUAGE_AR)) : new SimpleDateFormat(Constants.DEALS_DETAILS_DATE, new Locale(Constants.LANGUAGE_EN));
    }

    /**
     * Same locale choice as the deals formatter above, with the pattern "d MMM yyyy" and no comma.
     */
    public static SimpleDateFormat getBusTicketDetailsDateSimpleDateFormat(Context mContext) {
        return LocaleHelper.getLanguage(mContext).equalsIgnoreCase(Constants.LANGUAGE_AR) ? new SimpleDateFormat(Constants.BUS_TICKETS_DETAILS_DATE, new Locale(Constants.LANGUAGE_AR)) : new SimpleDateFormat(Constants.BUS_TICKETS_DETAILS_DATE, new Locale(Constants.LANGUAGE_EN));
    }

    /**
     * 'T' is a quoted literal between date and time, and SSS adds milliseconds; the trailing z
     * writes the formatter's time zone name.
     */
    public static final String BUS_DATE_REQUEST_FORMAT_ZONE = "yyyy-MM-dd'T'HH:mm:ss.SSSz";
    public static final String DATE_FORMAT_1 = "MM/dd/yyyy hh:mm:ss";
    public static final String SPACE_VAL = " ";
    public static final String CALENDAR_DAY_AR = "d";
    public static final String CALENDAR_DAY = "dd";
    public static final String CALENDAR_WEEK_SHORT = "EEE";
    public static final String CALENDAR_MONTH = "MMM";
    public static final String CALENDAR_WEEK = "EEEE";
    /**
     * Same pattern as FIREBASE_DATE: slash-separated year, month and day, as in "2024/03/05".
     */
    public static final String PNR_DATE_FORMAT = "yyyy/MM/dd";
    /**
     * Z writes a numeric offset such as "+0300", so text like "Tue Mar 05 14:30:00 +0300 2024"
     * parses with this pattern.
     */
    public static final String DATE_GETTING_FORMAT = "EEE MMM dd HH:mm:ss Z yyyy";
    /**
     * zzz writes the zone's name rather than a numeric offset; the whole pattern matches the
     * layout that Date.toString() produces.
     */
    public static final String DATE_FORMAT_2 = "EEE MMM dd HH:mm:ss zzz yyyy";
    public static final String DATE_FORMAT_3 = "dd MMM, yyyy";
    public static final String DATE_FORMAT_4 = "dd/MM/yyyy HH:mm:ss";

    /**
     * No zone field, so text in this pattern is read and written in the device's time zone;
     * FARE_DATE_REQUEST_FORMAT holds the same pattern.
     */
    public static final String DEALS_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    public static final String ARDEALSDATE_FORMAT = "dd MMM\u060c yyyy";
    //DOB Date Format
    public static final String DOBDATE = "dd/MM/yyyy";
    public static final String DOT = ".";
    /**
     * Like LAST_NAME_PATTERN but with a minimum length of one, so a single letter such as "A"
     * passes.
     */
    public static final String FIRST_LAST_NAME_PATTERN1 = "^[a-zA-Z'\\s]{1,100}$";
    /**
     * Month as text between hyphens, as in "05-Mar-2024"; DOB_SIMPLEDATE_FORMAT below is the
     * shared instance of this pattern.
     */
    public static final String DOBDATE_UI = "dd-MMM-yyyy";
    /**
     * All-numeric day-month-year with hyphens, as in "05-03-2024".
     */
    public static final String BRANCHDOBDATE = "dd-MM-yyyy";
    /**
     * Built without a locale, so the month abbreviation follows the default locale at class
     * initialization.
     */
    public static final SimpleDateFormat DOB_SIMPLEDATE_FORMAT = new SimpleDateFormat("dd-MMM-yyyy");
    /**
     * ***************** Constants List *******************
     */
    public static final String USER_TYPE = "user_type";
    public static final String DEF_CURRENCY = "USD";
    public static final String METASEARCH = "B2C";
    public static final String API_REQ_ADMIN = "Admin";
    /**
     * Month abbreviation first, as in "Mar 05, 2024"; PAssportisshurDateFormat below builds an
     * English formatter from it.
     */
    public static final String DEALSDATE_FORMAT = "MMM dd, yyyy";
    public static final String PAYLATERDATE_FORMAT = "MMM dd";
    /**
     * Ends with a space, so the output carries a trailing blank, as in "05 Mar ".
     */
    public static final String PAYLATERDATE_FORMAT_NEW = "dd MMM ";
    public static final String PAYMENTINFODATE_FORMAT = "dd MMM";
    /**
     * Uses d instead of dd, so single-digit days drop the leading zero: "5 Mar" instead of the "05
     * Mar" that PAYMENTINFODATE_FORMAT gives.
     */
    public static final String PAYMENTINFODATE_AR_FORMAT = "d MMM";
    public static final String POST_DATE_FORMAT = "yyyyMMdd";
    /**
     * No separator sits between the day and the hour, so text looks like "2024-03-0514:30:00".
     */
    public static final String PRICELOCK_DATE_FORMAT = "yyyy-MM-ddHH:mm:ss";
    /**
     * Full weekday name followed by a 12-hour time with marker, as in "05 Mar 2024, Tuesday 02:30
     * PM".
     */
    public static final String PRICELOCKREQFORMAT = "dd MMM yyyy, EEEE hh:mm aa";
    /**
     * Four digits, day then month, with no year: "0503" for the fifth of March.
     */
    public static final String JOURNEY_DATE_FORMAT = "ddMM";
    /**
     * Day, month abbreviation and two-digit year, as in "05Mar24". When parsing, SimpleDateFormat
     * matches month names regardless of case, so "05MAR24" also parses, and it places a two-digit
     * year within 80 years before and 20 years after the moment the formatter was created.
     */
    public static final String PASSPORTEXPIRY = "ddMMMyy";
    /**
     * A single-character class: with String.matches it accepts exactly one ASCII letter or digit,
     * and longer text fails.
     */
    public static final String NATIONALITY_FORMAT = "[A-Za-z0-9]";
    /**
     * Numeric parts separated by spaces, as in "05 03 2024"; POSTDATEFORMATPAYMENTSUCCESS below
     * formats with it in English.
     */
    public static final String POST_DATE_FORMAT_PAYMENT_SUCCESS = "dd MM yyyy";
    public static final String EMPTY_VAL = "";
    /**
     * These are the text "0", not a number; code comparing or parsing them gets a string.
     */
    public static final String STRING_ZERO = "0";
    public static final String DEFAULT_ADULT = "0";
    public static final String THREE_DOTS = "...";
    public static final String FARE_DATE_REQUEST_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    /**
     * The * allows zero digits, so the empty string also matches; emptiness has to be checked
     * separately.
     */
    public static final String PHONE_NUMBER_REGEXSTR = "^[0-9]*$";
    /**
     * Day without padding followed by the short weekday, as in "5 Tue"; SRP_DATE_FORMAT below is
     * the shared instance.
     */
    public static final String SRP_DATE = "d EEE";
    /**
     * Four digits with no separator, as in "0930" for 9:30 and "1405" for 14:05.
     * getArabic12HoursFormat, getArabic24HoursFormat and getArabic12JourneyHoursFormat all expect
     * their input in this form.
     */
    public static final String _24FORMAT = "HHmm";
    /**
     * Colon-separated 24-hour time; getSaudiArabic12HoursFormat parses its input with this
     * pattern.
     */
    public static final String _24FORMATJOURNEY = "HH:mm";
    /**
     * Time first, then date, as in "02:05 PM, 05 Mar".
     */
    public static final String RCL_MATCH_FORMAT = "hh:mm a, dd MMM";
    public static final String AUTOSEARCHVERSION = "v1";
    /**
     * 1 to 100 characters of digits, apostrophes and whitespace; letters, plus signs and hyphens
     * make it fail.
     */
    public static final String NUMBER_PATTERN = "^[0-9'\\s]{1,100}$";
    /**
     * The trailing 'Z' is a quoted literal, so formatting writes the letter Z after the
     * device-zone time and does no conversion to UTC; getWebengageDate parses with this pattern.
     */
    public static final String WEB_ENGGAGE_DATE_FORMAT2 = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    /**
     * Unlike DATE_GETTING_FORMAT, the year comes before the time and the numeric offset comes
     * last, as in "Tue Mar 05 2024 14:30:00 +0300".
     */
    public static final String WEBENGAGE_DATE_GETTING_FORMAT = "EEE MMM dd yyyy HH:mm:ss Z";
    public static final String FIREBASE_DATE = "yyyy/MM/dd";
    public static final String PASSPORT_VALIDATION = "^[a-zA-Z0-9-'\\s]{1,100}$";
    /**
     * Time first, then a hyphenated date, as in "14:30 05-03-2024".
     */
    public static final String NOTIFICATIONGA_FORMAT = "HH:mm dd-MM-yyyy";
    /**
     * The lowercase 'z' at the end is a quoted literal letter, not a zone field, and SSS adds
     * milliseconds.
     */
    public static final String SPIN_A_WHEEL_DATE = "yyyy-MM-dd'T'HH:mm:ss.SSS'z'";
    /**
     * Seventeen digits from year down to millisecond: 14:30:00.123 on the fifth of March 2024
     * gives "20240305143000123".
     */
    public static final String SEARCH_KEY_PATTERN = "yyyyMMddHHmmssSSS";

    /**
     * Same pattern as HOTELCHECK_DATE and the shared SAUDIDOBFORMAT instance, as in "2024-03-05".
     */
    public static final String DOBDATE_UI_WEBENGAGE = "yyyy-MM-dd";
    public static final String CREDIT_CARD = "Credit Card";
    public static final String DEBIT_CARD = "Debit Card";
    public static final String CREDIT = "Credit";
    public static final String DEBIT = "Debit";
    public static final String WALLET = "Wallet";

    public static final String YES = "Yes";
    public static final String NO = "No";
    public static final String PROCEED = "Proceed";
    public static final String GO_BACK = "Go Back";
    public static final String CHOOSE_DIFFERENT_ROOM = "Choose_different_room";
    public static final String CALENDER_OPEN = "Calender_Open";
    public static final String POLICY_CHANGE = "Policy_Change";
    public static final String FARE_INCREASED = "Fare_Increased";
    public static final String FARE_INCREASED_VALUE = "Fare_Increased_Value";
    public static final String FARE_DIFFERENCE_VALUE = "Fare_Difference_Value";

    public static final String COLON = ":";
    public static final String SLASH = "/";

    public static final String HOTELCHECK_DATE = "yyyy-MM-dd";
    /**
     * SSSSSSS pads the millisecond count to seven digits, so 123 ms becomes "0000123" and a full
     * key looks like "20240305143000_0000123", 22 characters.
     */
    public static final String SESSION_KEY_PATTERN = "yyyyMMddHHmmss_SSSSSSS";
    public static final String SAUDI_SESSION_KEY_PATTERN = "yyyyMMddHHmmss";
    /**
     * Shared instances built without a locale, so they use the default locale captured at class
     * initialization; sessionKey and sessionKey1 format and re-parse through them.
     */
    public static final SimpleDateFormat SESSION_KEY_FORMAT = new SimpleDateFormat("yyyyMMddHHmmss_SSSSSSS");
    public static final SimpleDateFormat SAUDI_SESSION_KEY_FORMAT = new SimpleDateFormat("yyyyMMddHHmmss");
    /**
     * Month, day, minute, second, then milliseconds padded to at least two digits: 14:30:07.005 on
     * the fifth of March gives "03053007_05", and 123 ms gives "03053007_123". The length is
     * therefore 11 or 12 characters.
     */
    public static final String SESSION_KEY_PATTERN1 = "MMddmmss_SS";
    /**
     * The incoming cancellation text uses a 24-hour time, as in "2024-03-05 14:30:00"; the display
     * pattern on the next line keeps only the date, with the month as text, as in "2024-Mar-05".
     */
    public static final String HOTELCANCELCOMINGDATEFORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String HOTELCANCELDISPLAYDATEFORMAT = "yyyy-MMM-dd";
    public static final SimpleDateFormat SESSION_KEY_FORMAT1 = new SimpleDateFormat("MMddmmss_SS");
    public static final int CELL_DEFAULT_HEIGHT = 300;
    /**
     * Default-locale parser for Date.toString-like text with a numeric offset. getRequiredDate
     * reads its input with it, and getDatetoString and getDatetoStringEnAr run their dates through
     * it.
     */
    public static final SimpleDateFormat FORMAT = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy");
    /**
     * Parsers for the deals "yyyy-MM-dd'T'HH:mm:ss" text and the eight-digit yyyyMMdd text. Like
     * every SimpleDateFormat they are lenient by default, so "20241345" does not fail but rolls
     * month 13 into January 2025 and day 45 into the fourteenth of February 2025.
     */
    public static final SimpleDateFormat DEALSDATEFORMAT = new SimpleDateFormat(Constants.DEALS_DATE_FORMAT);
    public static final SimpleDateFormat POSTDATEFORMAT = new SimpleDateFormat(Constants.POST_DATE_FORMAT);

    /**
     * Fourteen digits, day first and seconds last, as in "05032024143000"; CABS_UUID_FORMAT
     * further down holds the same pattern.
     */
    public static final SimpleDateFormat CABSUUIDFORMAT = new SimpleDateFormat("ddMMyyyyHHmmss");
    public static final int IMAGE_SIZE = 250;
    /**
     * JSON array holding one room object with one adult, no children, empty name fields and every
     * flag false.
     */
    public static final String HOTEL_DEFAULT_ROOM_LIST = "[{\"adultCount\":1,\"afterFilteredIthasRooms\":true," +
            "\"childCount\":0,\"filledAdultCount\":0,\"filledChildCount\":0,\"firstName\":\"\",\"gender\":0," +
            "\"isAddedToRate\":false,\"isCompltelyFilled\":false,\"isFirstChildAge\":0,\"isFirstChildFilled\":false," +
            "\"isSecondChildAge\":0,\"isSecondChildFilled\":false,\"isSelected\":false,\"isSlideDown\":false,\"lastName\":\"\"," +
            "\"remove\":\"\"}]";
    /**
     * DOBFORMAT takes the default locale at class initialization while DOBFORMAT1 is pinned to
     * English; for this all-numeric "dd/MM/yyyy" pattern the locale affects no month or day names.
     */
    public static final SimpleDateFormat DOBFORMAT = new SimpleDateFormat(Constants.DOBDATE);
    public static final SimpleDateFormat SAUDIDOBFORMAT = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat DOBFORMAT1 = new SimpleDateFormat(DOBDATE, Locale.ENGLISH);
    /**
     * English "yyyy/MM/dd" formatter; getFireBaseDate removes its slashes to build an eight-digit
     * number.
     */
    public static final SimpleDateFormat FIREBASEFORMAT = new SimpleDateFormat(Constants.FIREBASE_DATE, Locale.ENGLISH);
    public static final SimpleDateFormat POSTDATEFORMATPAYMENTSUCCESS = new SimpleDateFormat(Constants.POST_DATE_FORMAT_PAYMENT_SUCCESS, Locale.ENGLISH);

    /**
     * The first instance uses the default locale at class initialization; the two English
     * instances that follow are identical to each other.
     */
    public static final SimpleDateFormat FAREQUOTAFLIGHTSPECIFICFORMAT = new SimpleDateFormat(Constants.FARE_DATE_REQUEST_FORMAT);
    public static final SimpleDateFormat FAREQUOTAFLIGHTSPECIFICFORMAT1 = new SimpleDateFormat(Constants.FARE_DATE_REQUEST_FORMAT, Locale.ENGLISH);
    public static final SimpleDateFormat FAREQUOTAFLIGHTSPECIFICFORMAT2 = new SimpleDateFormat(Constants.FARE_DATE_REQUEST_FORMAT, Locale.ENGLISH);
    /**
     * English "MMM dd, yyyy" formatter, so month abbreviations are always English, as in "Mar 05,
     * 2024".
     */
    public static final SimpleDateFormat PAssportisshurDateFormat = new SimpleDateFormat(Constants.DEALSDATE_FORMAT, Locale.ENGLISH);
    /**
     * Uses the default locale captured at class initialization, so the weekday in "5 Tue" follows
     * that locale.
     */
    public static final SimpleDateFormat SRP_DATE_FORMAT = new SimpleDateFormat(Constants.SRP_DATE, Locale.getDefault());
    /**
     * English "ddMMMyy" formatter producing text such as "05Mar24"; the two-digit-year rule from
     * PASSPORTEXPIRY applies.
     */
    public static final SimpleDateFormat PASSPORTEXPIRYFORMAT1 = new SimpleDateFormat(Constants.PASSPORTEXPIRY, Locale.ENGLISH);

    /**
     * Evaluates to "Constants" and is the tag passed to DebugUtil's log calls in this class.
     */
    public static final String TAG = Constants.class.getSimpleName();

    /**
     * English "yyyy-MM-dd" formatter, producing the same text as SAUDIDOBFORMAT but with the
     * locale fixed.
     */
    public static final SimpleDateFormat SAUDIISSUEDATEFORMATE = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    /**
     * Standard Java Cryptography Architecture name of the password-based encryption scheme that
     * pairs MD5 with DES.
     */
    public static final String PBE_WITH_MD5_AND_DES = "PBEWithMD5AndDES";

    /**
     * Unlike the constants above, these four are not final, so any assignment would change the
     * text for every later reader.
     */
    public static String LEFTSQUAREBRACKET = "[";
    public static String RIGHTSQUAREBRACKET = "]";
    public static String LEFTBRACKET = "(";
    public static String RIGHTBRACKET = ")";

    /**
     * Reads text shaped like "Tue Mar 05 14:30:00 +0300 2024" through the shared default-locale
     * FORMAT, so the day and month names must be in that locale, and formats the result with the
     * English pattern formate. The offset in the input is honoured; with +0000 input on a +0300
     * device, a formate of "HH:mm" gives "17:30". Any exception, such as text that does not fit,
     * gives null.
     */
    public static String getRequiredDate(String formate, String date) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(formate, Locale.ENGLISH);
            return format.format(FORMAT.parse(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parses deals text such as "2024-03-05T14:30:00" with DEALSDATEFORMAT, then formats in a
     * locale built only from the default language, dropping the region. A default of ar_SA thus
     * becomes plain "ar", and "dd MMM" in English gives "05 Mar". Failure returns "".
     */
    public static String getDealsRequiredDate(String formate, String date) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(formate, new Locale(Locale.getDefault().getLanguage()));
            return format.format(DEALSDATEFORMAT.parse(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The returned Date comes from DEALSDATEFORMAT alone, read in the device time zone; any parse
     * failure gives null.
     */
    public static Date getDealsReturnDate(String formate, String date) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(formate, new Locale(Locale.getDefault().getLanguage()));
            return DEALSDATEFORMAT.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Formats the date in English with the pattern formate after a round trip through FORMAT. A
     * null date or any other failure returns "".
     */
    public static String getDatetoString(String formate, Date date) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(formate, Locale.ENGLISH);
            // The round trip through FORMAT keeps only whole seconds, since FORMAT has no
            // millisecond field: 14:30:15.789 comes back as 14:30:15.000, so a formate ending in
            // ".SSS" always shows "000".
            return formatter.format(FORMAT.parse(FORMAT.format(date)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same round trip as getDatetoString, but the output locale is the full default locale
     * including its region rather than English.
     */
    public static String getDatetoStringEnAr(String formate, Date date) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(formate, Locale.getDefault());
            return formatter.format(FORMAT.parse(FORMAT.format(date)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Builds the 22-character session key for the current instant, in the form shown for
     * SESSION_KEY_PATTERN, and returns null on failure.
     */
    public static String sessionKey() {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(Constants.SESSION_KEY_PATTERN, Locale.ENGLISH);
            // The padded milliseconds read back exactly, since "0000123" parses as 123. The last,
            // English-locale formatter therefore decides how the returned text looks, while the
            // instant itself is unchanged.
            return formatter.format(SESSION_KEY_FORMAT.parse(SESSION_KEY_FORMAT.format(new Date())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same formatting, re-parsing and English reformatting as sessionKey, but with the short
     * "MMddmmss_SS" layout, giving text such as "03053007_05"; null on failure.
     */
    public static String sessionKey1() {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(Constants.SESSION_KEY_PATTERN1, Locale.ENGLISH);
            return formatter.format(SESSION_KEY_FORMAT1.parse(SESSION_KEY_FORMAT1.format(new Date())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A new "dd MMM" formatter on every call, in a locale built from the default language only.
     * The next method builds the identical formatter.
     */
    public static SimpleDateFormat reviewbookingheaderlargeSimpledateFormat(){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM",new Locale(Locale.getDefault().getLanguage()));
        return simpleDateFormat;
    }

    public static SimpleDateFormat reviewbookingheadershortSimpledateFormat(){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM",new Locale(Locale.getDefault().getLanguage()));
        return simpleDateFormat;
    }

    /**
     * Numeric "dd MM yyyy" with spaces, as in "05 03 2024", in a locale built from the default
     * language; a new instance comes back on every call.
     */
    public static SimpleDateFormat reviewbookingSucessHeaderLargeSimpledateFormat(){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MM yyyy",new Locale(Locale.getDefault().getLanguage()));
        return simpleDateFormat;
    }

    /**
     * Same round trip as getDatetoString, but through FORMAT1 and with the output in a locale
     * built from the default language; milliseconds are likewise dropped, and failure returns "".
     */
    public static String getDatetoString1(String formate, Date date) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(formate, new Locale(Locale.getDefault().getLanguage()));
            return formatter.format(FORMAT1.parse(FORMAT1.format(date)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same as getDatetoString1 except that the output pattern is applied in English.
     */
    public static String getDatetoString1En(String formate, Date date) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(formate, Locale.ENGLISH);
            return formatter.format(FORMAT1.parse(FORMAT1.format(date)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }



    /**
     * Declared below the methods that use it. Static fields are initialized in order before any
     * outside call reaches those methods, and no earlier field initializer reads it, so it is
     * ready by the time they run. Its locale comes from the default language alone, captured once.
     */
    public static final SimpleDateFormat FORMAT1 = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", new Locale(Locale.getDefault().getLanguage()));

    /**
     * Reads eight-digit yyyyMMdd text with POSTDATEFORMAT and formats it in English: "20240305"
     * with "dd MMM" gives "05 Mar". Lenient parsing lets out-of-range digits roll over instead of
     * failing; null on failure.
     */
    public static String getPaymentDatetoString(String formate, String date) {
        try {
            SimpleDateFormat datetoStringFormat = new SimpleDateFormat(formate, Locale.ENGLISH);
            return datetoStringFormat.format(POSTDATEFORMAT.parse(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Follows exactly the same steps as getPaymentDatetoString: a yyyyMMdd input, English output,
     * and null on failure.
     */
    public static String getDateMonthFormatDatetoString(String formate, String date) {
        try {
            SimpleDateFormat datetoStringFormat = new SimpleDateFormat(formate, Locale.ENGLISH);
            return datetoStringFormat.format(POSTDATEFORMAT.parse(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Parses yyyyMMdd through POSTDATEFORMAT_AR and formats with formate in a locale built from
     * the default language; failure returns "" rather than null.
     */
    public static String getPaymentDatetoString2(String formate, String date) {
        try {
            SimpleDateFormat datetoStringFormat = new SimpleDateFormat(formate, new Locale(Locale.getDefault().getLanguage()));
            return datetoStringFormat.format(POSTDATEFORMAT_AR.parse(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Parses with POSTDATEFORMAT and formats in a locale built from the default language, so month
     * names follow the device language; failure returns "".
     */
    public static String getArabicPaymentDatetoString(String formate, String date) {
        try {
            SimpleDateFormat datetoStringFormat = new SimpleDateFormat(formate, new Locale(Locale.getDefault().getLanguage()));
            return datetoStringFormat.format(POSTDATEFORMAT.parse(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The input must fit FORMAT1's "EEE MMM dd HH:mm:ss Z yyyy" layout, with names in the default
     * language. The output is English and failure returns "".
     */
    public static String getArabicPaymentDatetoStringHotel(String formate, String date) {
        try {
            SimpleDateFormat datetoStringFormat = new SimpleDateFormat(formate, Locale.ENGLISH);
            return datetoStringFormat.format(FORMAT1.parse(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Parses "yyyy-MM-dd'T'HH:mm:ss" text in English and reformats it in English:
     * "2024-03-05T14:30:00" with "HH:mm" gives "14:30". Failure returns "".
     */
    public static String getArabicPaymentDatetoStringFlight(String formate, String date) {
        try {
            SimpleDateFormat datetoStringFormat = new SimpleDateFormat(formate, Locale.ENGLISH);
            return datetoStringFormat.format(FAREQUOTAFLIGHTSPECIFICFORMAT1.parse(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * The input is yyyyMMdd text in either branch; the returned text is "" when any step fails.
     */
    public static String getPaymentDatetoString1(String formate, String date, Context mcontext) {
        SimpleDateFormat datetoStringFormat;
        String paymentDate = "";
        try {
            // For Arabic, the date is first formatted in English with formate and then re-read as
            // yyyyMMdd. The final output is always "dd MMM" in a locale built from the default
            // language, whatever formate was.
            if (LocaleHelper.getLanguage(mcontext).equalsIgnoreCase("ar")) {
                datetoStringFormat = new SimpleDateFormat(formate, Locale.ENGLISH);
                SimpleDateFormat dateFormat = new SimpleDateFormat(PAYMENTINFODATE_FORMAT, new Locale(Locale.getDefault().getLanguage()));
                String dateLocal = datetoStringFormat.format(POSTDATEFORMAT.parse(date));

                // Whatever AppUtils.removeZero returns must still parse with POSTDATEFORMAT_AR's
                // yyyyMMdd pattern two lines down, or the catch returns "".
                dateLocal = AppUtils.removeZero(dateLocal);
                DebugUtil.INSTANCE.debugMessage(TAG, "------ddddddddddddddddddddd--->>>" + dateLocal);

                paymentDate = dateFormat.format(POSTDATEFORMAT_AR.parse(dateLocal));
                return paymentDate;
            } else {
                // For other languages the input is parsed directly and formatted once with formate
                // in English, so "20240305" with "dd MMM" gives "05 Mar".
                datetoStringFormat = new SimpleDateFormat(formate, Locale.ENGLISH);
                paymentDate = datetoStringFormat.format(POSTDATEFORMAT_AR.parse(date));
                return paymentDate;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the Date for eight-digit yyyyMMdd text in the device time zone, or null when parsing
     * fails.
     */
    public static Date getPaymentDate(String date) {
        try {
            return POSTDATEFORMAT_AR.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same yyyyMMdd pattern as POSTDATEFORMAT; since the pattern holds only numbers, its
     * language-only locale affects no month or day names. Like FORMAT1, it is declared after its
     * first users but is initialized before any of them can run.
     */
    public static final SimpleDateFormat POSTDATEFORMAT_AR = new SimpleDateFormat(POST_DATE_FORMAT, new Locale(Locale.getDefault().getLanguage()));

    /**
     * Rewrites colon-separated time text for Arabic with minutes first and hours second; other
     * languages get the input back unchanged. Text without a colon, or a null time, ends in the
     * catch and returns "".
     */
    public static String getArabic12HoursFormatNew(Context mContext, String time) {
        try {
            if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase(Constants.LANGUAGE_AR)) {
                // Traced for "09:05": times is ["09", "05"], the minutes become " 05", then ": "
                // is added, then the hours "09", giving " 05: 09". A minute part of "00" is
                // written as two AppUtils.formatNumber(0) calls instead of "%02d".
                String[] times = time.split(":");
                String dateString = " ";
                if (times[1].trim().equalsIgnoreCase("00")) {
                    dateString = dateString + AppUtils.formatNumber(0) + AppUtils.formatNumber(0);

                } else {
                    dateString = dateString + (String.format("%02d", Integer.parseInt(times[1].trim())));
                }
                dateString = dateString + ": ";
                // The "AM" branch passes the whole hour part to Integer.parseInt, so it succeeds
                // only when that text, trimmed, is digits alone.
                if (times[0].contains("AM")) {
                    dateString = dateString + AppUtils.formatNumber(Integer.parseInt(times[0].trim()));
                } else {
                    dateString = dateString + (String.format("%02d", Integer.parseInt(times[0].trim())));
                }
                return dateString;
            } else {
                return time;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return "";
    }

    /**
     * Takes four-digit HHmm text such as "1405", reads it in English and produces a 12-hour time.
     * In Arabic the layout is minutes, colon, hours, then the localized am/pm resource text. Other
     * languages get the "a h : mm" form "PM 2 : 05". Failure returns "".
     */
    public static String getArabic12HoursFormat(Context mContext, String time) {
        Date date1 = null;
        try {
            SimpleDateFormat _24HourSDF = new SimpleDateFormat("HHmm", Locale.ENGLISH);


            date1 = _24HourSDF.parse(time);
            if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase(Constants.LANGUAGE_AR)) {
                // Formatting "1405" here gives "PM 2 : 05", so splitting on ":" yields ["PM 2 ", "
                // 05"]: marker and hour in the first piece, minutes in the second.
                String timeString = _12SIMPLEDATE_FORMAT.format(date1);
                DebugUtil.INSTANCE.debugMessage(TAG, "ARABIC 12 HOURS FORMATTTTTT-->>>>>>>" + time + "--->>>" + Locale.getDefault() + "--->>>" + timeString);

                String[] times = timeString.split(":");
                String dateString = "";
                // "00" is emitted as two formatNumber(0) calls so both zero digits appear. Other
                // minute values go through parseInt, and values below ten get a formatNumber(0)
                // in front so "05" keeps two digits.
                if (times[1].trim().equalsIgnoreCase("00")) {
                    dateString = AppUtils.formatNumber(0) + AppUtils.formatNumber(0);

                } else {
                    dateString = (Integer.parseInt(times[1].trim()) < 10 ? AppUtils.formatNumber(0) : "") + AppUtils.formatNumber(Integer.parseInt(times[1].trim()));
                }

                // The first piece holds the English marker, since _12SIMPLEDATE_FORMAT is pinned
                // to English. Splitting on it and trimming leaves the hour; because h counts 1 to
                // 12, input "0005" yields hour 12 with the am resource text.
                if (times[0].contains("AM")) {
                    String hours = times[0].split("AM")[1];
                    hours = AppUtils.formatNumber(Integer.parseInt(hours.trim()));

                    dateString = " " + dateString + ":" + " " + hours + " " + mContext.getString(R.string.am);
                } else {
                    String hours = times[0].split("PM")[1];
                    hours = AppUtils.formatNumber(Integer.parseInt(hours.trim()));
                    // For "1405" the result is " " + the formatted "05" + ": " + the formatted 2 +
                    // " " + the pm string. Only the hour loses its padding, since it goes through
                    // formatNumber without a leading zero.
                    dateString = " " + dateString + ":" + " " + hours + " " + mContext.getString(R.string.pm);
                }
                DebugUtil.INSTANCE.debugMessage(TAG, "--------------dateddateddateddateddated->>>>>>>>>>>>>>>>>>>>" + dateString + "-->>>" + timeString);
                return dateString;
            } else {
                // Non-Arabic output keeps the English marker in front, as in "PM 2 : 05" or "AM 9
                // : 30".
                return _12SIMPLEDATE_FORMAT.format(date1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return "";
    }

    /**
     * Same Arabic and non-Arabic output as getArabic12HoursFormat, but the input is 12-hour
     * English text in the _12_FORMAT layout, such as "02:05 PM", instead of four HHmm digits.
     */
    public static String getArabic12HoursFormatDC(Context mContext, String time) {
        Date date1 = null;
        try {
            SimpleDateFormat _24HourSDF = new SimpleDateFormat(_12_FORMAT, Locale.ENGLISH);


            date1 = _24HourSDF.parse(time);
            if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase(Constants.LANGUAGE_AR)) {
                String timeString = _12SIMPLEDATE_FORMAT.format(date1);
                DebugUtil.INSTANCE.debugMessage(TAG, "ARABIC 12 HOURS FORMATTTTTT-->>>>>>>" + time + "--->>>" + Locale.getDefault() + "--->>>" + timeString);

                String[] times = timeString.split(":");
                String dateString = "";
                if (times[1].trim().equalsIgnoreCase("00")) {
                    dateString = AppUtils.formatNumber(0) + AppUtils.formatNumber(0);

                } else {
                    dateString = (Integer.parseInt(times[1].trim()) < 10 ? AppUtils.formatNumber(0) : "") + AppUtils.formatNumber(Integer.parseInt(times[1].trim()));
                }

                if (times[0].contains("AM")) {
                    String hours = times[0].split("AM")[1];
                    hours = AppUtils.formatNumber(Integer.parseInt(hours.trim()));

                    dateString = " " + dateString + ":" + " " + hours + " " + mContext.getString(R.string.am);
                } else {
                    String hours = times[0].split("PM")[1];
                    hours = AppUtils.formatNumber(Integer.parseInt(hours.trim()));
                    dateString = " " + dateString + ":" + " " + hours + " " + mContext.getString(R.string.pm);
                }
                DebugUtil.INSTANCE.debugMessage(TAG, "--------------dateddateddateddateddated->>>>>>>>>>>>>>>>>>>>" + dateString + "-->>>" + timeString);
                return dateString;
            } else {
                return _12SIMPLEDATE_FORMAT.format(date1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return "";
    }

    /**
     * Reads "HH:mm" text in English and returns it through FLIGHTS_SRP_TIME, so the output stays
     * 24-hour: "9:05" becomes "09:05". The Context is not consulted, and failure returns "".
     */
    public static String getSaudiArabic12HoursFormat(Context mContext, String time) {
        Date date1 = null;
        try {
            SimpleDateFormat _24HourSDF = new SimpleDateFormat(_24FORMATJOURNEY, Locale.ENGLISH);

            date1 = _24HourSDF.parse(time);

            return FLIGHTS_SRP_TIME.format(date1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return "";
    }

    /**
     * Takes HHmm text and returns a 24-hour time. For Arabic the layout puts minutes before hours;
     * otherwise CABS_LATER_TIME gives "HH:mm". Failure returns "".
     */
    public static String getArabic24HoursFormat(Context mContext, String time) {
        Date date1 = null;
        try {
            SimpleDateFormat _24HourSDF = new SimpleDateFormat("HHmm", Locale.ENGLISH);
            date1 = _24HourSDF.parse(time);

            if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase(Constants.LANGUAGE_AR)) {
                // Traced for "0900": FLIGHTS_SRP_TIME gives "09:00", split into ["09", "00"]. The
                // minutes "00" become two formatted zeros, then ": " is added, then "09", giving "
                // 00: 09". An hour of "00" is likewise written as two formatted zeros.
                String[] times = FLIGHTS_SRP_TIME.format(date1).split(":");
                String dateString = " ";
                if (times[1].trim().equalsIgnoreCase("00")) {
                    dateString = dateString + AppUtils.formatNumber(0) + AppUtils.formatNumber(0);

                } else {
                    dateString = dateString + (String.format("%02d", Integer.parseInt(times[1].trim())));
                }
                dateString = dateString + ": ";
                if (times[0].trim().equalsIgnoreCase("00")) {
                    dateString = dateString + AppUtils.formatNumber(0) + AppUtils.formatNumber(0);
                } else {
                    dateString = dateString + (String.format("%02d", Integer.parseInt(times[0].trim())));
                }
                return dateString;
            } else {
                return CABS_LATER_TIME.format(date1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return "";
    }

    /**
     * Produces exactly the same output as getArabic12HoursFormat for the same HHmm input, logging
     * the raw input and the default locale first.
     */
    public static String getArabic12JourneyHoursFormat(Context mContext, String time) {
        Date date1 = null;
        try {
            DebugUtil.INSTANCE.debugMessage(TAG, "ARABIC 12 HOURS FORMATTTTTT-:::::::::->>>>>>>" + time + "---->>>>" + Locale.getDefault());

            SimpleDateFormat _24HourSDF = new SimpleDateFormat("HHmm", Locale.ENGLISH);
            date1 = _24HourSDF.parse(time);

            if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase(Constants.LANGUAGE_AR)) {
                String timeString = _12SIMPLEDATE_FORMAT.format(date1);
                DebugUtil.INSTANCE.debugMessage(TAG, "ARABIC 12 HOURS FORMATTTTTT-->>>>>>>" + time + "--->>>" + Locale.getDefault() + "--->>>" + timeString);

                String[] times = timeString.split(":");
                String dateString = "";
                if (times[1].trim().equalsIgnoreCase("00")) {
                    dateString = AppUtils.formatNumber(0) + AppUtils.formatNumber(0);

                } else {
                    dateString = (Integer.parseInt(times[1].trim()) < 10 ? AppUtils.formatNumber(0) : "") + AppUtils.formatNumber(Integer.parseInt(times[1].trim()));
                }

                if (times[0].contains("AM")) {
                    String hours = times[0].split("AM")[1];
                    hours = AppUtils.formatNumber(Integer.parseInt(hours.trim()));

                    dateString = " " + dateString + ":" + " " + hours + " " + mContext.getString(R.string.am);
                } else {
                    String hours = times[0].split("PM")[1];
                    hours = AppUtils.formatNumber(Integer.parseInt(hours.trim()));
                    dateString = " " + dateString + ":" + " " + hours + " " + mContext.getString(R.string.pm);
                }
                DebugUtil.INSTANCE.debugMessage(TAG, "--------------dateddateddateddateddated->>>>>>>>>>>>>>>>>>>>" + dateString + "-->>>" + timeString);
                return dateString;
            } else {
                return _12SIMPLEDATE_FORMAT.format(date1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return "";


    }

    /**
     * Parses with the pattern simpleParseDate in English and formats with the caller's formatter,
     * so the caller's formatter decides the output locale. On failure it logs the message and
     * hands back the input text unchanged instead of "" or null.
     */
    public static String getParseFormattoString(String date, String simpleParseDate, SimpleDateFormat simpleFormatDate) {
        SimpleDateFormat simpleDateFormat;
        try {
            DebugUtil.INSTANCE.debugMessage("GET PARSE FORMAT TO STRINGG-->>>", "GET PARSE FORMAT TO STRING--->>>" + date + "---->>>>" + simpleParseDate + "-->>>" + simpleFormatDate);
            simpleDateFormat = new SimpleDateFormat(simpleParseDate, Locale.ENGLISH);
            return simpleFormatDate.format(simpleDateFormat.parse(date));
        } catch (Exception ex) {
            DebugUtil.INSTANCE.debugMessage(TAG, ex.getMessage());
        }
        return date;
    }

    /**
     * Turns a date into an eight-digit number year, month, day, so "05/03/2024" read with
     * "dd/MM/yyyy" gives 20240305. For four-digit years a larger number means a later date.
     */
    public static int getFireBaseDate(String date, String simpleParseDate, SimpleDateFormat simpleFormatDate) {
        SimpleDateFormat simpleDateFormat;
        try {
            DebugUtil.INSTANCE.debugMessage("GET PARSE FORMAT TO STRINGG-->>>", "GET PARSE FORMAT TO STRING--->>>" + date + "---->>>>" + simpleParseDate + "-->>>" + simpleFormatDate);
            simpleDateFormat = new SimpleDateFormat(simpleParseDate, Locale.ENGLISH);
            String format = FIREBASEFORMAT.format(simpleDateFormat.parse(date));
            format=format.replace("/","");
            return Integer.valueOf(format);
        } catch (Exception ex) {
            DebugUtil.INSTANCE.debugMessage(TAG, ex.getMessage());
            // If parsing fails, an empty input gives 0, and any other input has its slashes
            // removed and is read as a number. Non-numeric text throws NumberFormatException out
            // of this catch block, and a null input throws NullPointerException from isEmpty.
            if(date.isEmpty()){
                return 0;
            }
            return Integer.valueOf(date.replace("/",""));
        }
    }

    /**
     * Parses with a locale built from the default language, or with Arabic when the app language
     * is "ar", and formats with the caller's formatter; failure returns "".
     */
    public static String getParseFormattoStringArabic(String date, String simpleParseDate, SimpleDateFormat simpleFormatDate, Context mContext) {
        SimpleDateFormat simpleDateFormat;
        try {
            DebugUtil.INSTANCE.debugMessage(TAG, "-------getParseFormattoStringArabic>>>>>>>>>>>>>>>>>" + new Locale(Locale.getDefault().getLanguage()));
            simpleDateFormat = new SimpleDateFormat(simpleParseDate, new Locale(Locale.getDefault().getLanguage()));

            if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase(Constants.LANGUAGE_AR)) {
                String dataOnly = AppUtils.removeZero(date);
                simpleDateFormat = new SimpleDateFormat(simpleParseDate, new Locale("ar"));
            }
            return simpleFormatDate.format(simpleDateFormat.parse(date));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    public static String getParseFormattoStringLocale(String date, String simpleParseDate, String simpleFormatDate) {
        SimpleDateFormat simpleDateFormat1;
        try {
            // Occurrences of two adjacent double quotes are removed before parsing, so text
            // wrapped as ""2024-03-05"" parses as 2024-03-05. Single double-quote characters stay
            // in the text.
            date = date.contains("\"\"") ? date.replace("\"\"", "") : date;
            simpleDateFormat1 = new SimpleDateFormat(simpleParseDate, new Locale(Locale.getDefault().getLanguage()));
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(simpleFormatDate, new Locale(Locale.getDefault().getLanguage()));
            return simpleDateFormat.format(simpleDateFormat1.parse(date));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }


    /**
     * The parser uses the full default locale at call time, because no locale is passed, while the
     * output uses a locale built from the default language alone. Failure returns "".
     */
    public static String getRequiredTimeFormat(String date, String currentFormate, String arabicformat) {
        try {
            SimpleDateFormat originalFormat = new SimpleDateFormat(currentFormate);
            SimpleDateFormat targetFormat = new SimpleDateFormat(arabicformat, new Locale(Locale.getDefault().getLanguage()));
            Date date1 = originalFormat.parse(date);
            String formattedDate = targetFormat.format(date1);
            return formattedDate;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Both parsing and formatting use English, so month and day names in the input must be
     * English; failure returns "".
     */
    public static String getRequiredTimeFormatEn(String date, String currentFormate, String arabicformat) {
        try {
            SimpleDateFormat originalFormat = new SimpleDateFormat(currentFormate, new Locale(LANGUAGE_EN));
            SimpleDateFormat targetFormat = new SimpleDateFormat(arabicformat, new Locale(LANGUAGE_EN));
            Date date1 = originalFormat.parse(date);
            String formattedDate = targetFormat.format(date1);
            return formattedDate;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Parses with the English pattern simpleParseDate in the device time zone and returns the
     * Date, or null on failure.
     */
    public static Date getParseFormattoDate(String date, String simpleParseDate, SimpleDateFormat simpleFormatDate) {
        SimpleDateFormat simpleDateFormat;
        try {
            simpleDateFormat = new SimpleDateFormat(simpleParseDate, Locale.ENGLISH);
            return simpleDateFormat.parse(date);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Parses and formats in English: "05/03/2024", read with "dd/MM/yyyy" and written with
     * "yyyy-MM-dd", gives "2024-03-05". Although ParseException is declared, every exception is
     * caught here, so callers see null on failure.
     */
    public static String formatDate(String inputDate, String initDateFormat,
                                    String endDateFormat) throws ParseException {
        try {

            Date initDate = new SimpleDateFormat(initDateFormat, Locale.ENGLISH).parse(inputDate);
            SimpleDateFormat formatter = new SimpleDateFormat(endDateFormat, Locale.ENGLISH);
            return formatter.format(initDate);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * The output depends only on endDateFormat, the default locale and UTC. At 02:00 on a +0300
     * device the instant is 23:00 of the previous day in UTC, so a "yyyy-MM-dd" output shows the
     * earlier date.
     */
    public static String formatDateEnAr(Date inputDate, String initDateFormat,
                                        String endDateFormat) throws ParseException {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(endDateFormat, Locale.getDefault());
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            return formatter.format(inputDate);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Parses in English, then builds display text with a leading space. Arabic gets " dd MMMM
     * yyyy" in a locale built from the default language; other languages get the day, its ordinal
     * suffix resource and the full month name. Failure returns "".
     */
    public static String getParseUIFormattoString(String date, String simpleParseDate, SimpleDateFormat simpleFormatDate, Context mcontext) {
        SimpleDateFormat simpleDateFormat;
        try {
            simpleDateFormat = new SimpleDateFormat(simpleParseDate, Locale.ENGLISH);
            Calendar c = Calendar.getInstance();
            c.setTime(simpleDateFormat.parse(date));
            String dayNumberSuffix = getDayNumberSuffix(c.get(Calendar.DATE), mcontext);
            if (LocaleHelper.getLanguage(mcontext).equalsIgnoreCase(Constants.LANGUAGE_AR)) {
                // The pattern starts with a space, so split(" ") yields an empty first token, then
                // day, month and year. Joining the four tokens with spaces rebuilds the same text,
                // with its leading space. Fewer than four tokens throw and give "".
                SimpleDateFormat dateFormat = new SimpleDateFormat(" dd MMMM yyyy", new Locale(Locale.getDefault().getLanguage()));
                String[] strings = dateFormat.format(c.getTime()).split(" ");

                DebugUtil.INSTANCE.debugMessage(TAG, "--DATE FORMATTTTTTTTTTTTTTTTTTTTTTTTTTTTT->>>>>>>0000>>>>>>>" + strings[0] + "--->>111>>>>" + strings[1] + "--->>>>22222>>>>>>>>" + strings[2] + "--->>>33333>>>" + strings[3] + "---ORIGINALL>>>" + dateFormat.format(c.getTime()));
                return strings[0] + " " + strings[1] + " " + strings[2] + " " + strings[3];
            } else {
                // The suffix text is placed inside quotes in the pattern so SimpleDateFormat
                // prints it literally; day 22 gives " 22" + the sup_nd resource text + " March
                // 2024" in English.
                return new SimpleDateFormat(" d'" + dayNumberSuffix + "' MMMM yyyy", new Locale(Locale.getDefault().getLanguage())).format(c.getTime());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Reads "yyyy-MM-dd'T'HH:mm:ss" text in English and writes "dd MMMM yyyy" in the default
     * locale, because the output formatter gets no locale, so "2024-03-05T10:00:00" gives "05
     * March 2024" in English. Text after the seconds is left unread rather than rejected. Failure
     * returns "".
     */
    public static String getParseFinalFormattoString(String date) {
        SimpleDateFormat simpleDateFormat;
        SimpleDateFormat simpleDateFormat1;
        try {
            simpleDateFormat = new SimpleDateFormat(FARE_DATE_REQUEST_FORMAT, Locale.ENGLISH);
            simpleDateFormat1 = new SimpleDateFormat("dd MMMM yyyy");
            return simpleDateFormat1.format(simpleDateFormat.parse(date));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Same output as the method above, but the input is eight-digit yyyyMMdd text such as
     * "20240305".
     */
    public static String getParseTicketFailFinalFormattoString(String date) {
        SimpleDateFormat simpleDateFormat;
        SimpleDateFormat simpleDateFormat1;
        try {
            simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
            simpleDateFormat1 = new SimpleDateFormat("dd MMMM yyyy");
            return simpleDateFormat1.format(simpleDateFormat.parse(date));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the epoch milliseconds for "yyyy-MM-dd'T'HH:mm:ss" text read in the device time
     * zone, so the same text gives a value three hours smaller on a +0300 device than on a UTC
     * one. The 0 returned on failure cannot be told apart from the epoch instant itself.
     */
    public static long getDateinLong(String date) {
        SimpleDateFormat simpleDateFormat;
        SimpleDateFormat simpleDateFormat1;
        try {
            simpleDateFormat = new SimpleDateFormat(FARE_DATE_REQUEST_FORMAT, Locale.ENGLISH);
            simpleDateFormat1 = new SimpleDateFormat("dd MMMM yyyy");
            return simpleDateFormat.parse(date).getTime();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Same parse as getDateinLong. Any text after the seconds, such as ".123z", is left unread, so
     * milliseconds are never part of the result; failure returns 0.
     */
    public static long getSpinWheelDateinLong(String date) {
        SimpleDateFormat simpleDateFormat;
        SimpleDateFormat simpleDateFormat1;
        try {
            simpleDateFormat = new SimpleDateFormat(FARE_DATE_REQUEST_FORMAT, Locale.ENGLISH);
            simpleDateFormat1 = new SimpleDateFormat("dd MMMM yyyy");
            return simpleDateFormat.parse(date).getTime();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Picks the English-style ordinal suffix resource for a day of the month.
     */
    private static String getDayNumberSuffix(int day, Context mcontext) {
        // Days 11 to 13 need "th" even though they end in 1, 2 and 3, so they are handled before
        // the last-digit switch.
        if (day >= 11 && day <= 13) {
            return mcontext.getString(R.string.sup_th);
        }
        // The last digit decides the rest: 1 and 21 give sup_st, 2 and 22 give sup_nd, 3 and 23
        // give sup_rd, and every other day gives sup_th.
        switch (day % 10) {
            case 1:
                return mcontext.getString(R.string.sup_st);
            case 2:
                return mcontext.getString(R.string.sup_nd);
            case 3:
                return mcontext.getString(R.string.sup_rd);
            default:
                return mcontext.getString(R.string.sup_th);
        }
    }

    /**
     * Parses with the English pattern in the device time zone; null on failure.
     */
    public static Date getParseFormattoDate(String date, String simpleParseDate) {
        SimpleDateFormat simpleDateFormat;
        try {
            simpleDateFormat = new SimpleDateFormat(simpleParseDate, Locale.ENGLISH);
            return simpleDateFormat.parse(date);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the caller's formatter as is, so its locale, time zone and leniency decide the result;
     * null on failure.
     */
    public static Date getParseFormattoDateSimpleDateFormat(String date, SimpleDateFormat simpleParseDate) {
        try {
            return simpleParseDate.parse(date);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /*Re-formats the date into the WebEngage ISO form and parses it back; falls back to now*/
    public static Date getWebengageDate(String date, String currentFormatetotake) {
        // A null, empty or unparsable input makes this call return "", the parse below then throws
        // ParseException, and the fallback is taken. A good input is re-expressed in the literal-Z
        // pattern in the device zone, so the parse gives back the same instant to the second.
        String date11 = getEngRequiredTimeFormatDefaultLocaleCheckin(date, currentFormatetotake, WEB_ENGGAGE_DATE_FORMAT2);

        SimpleDateFormat dateFormat1 = new SimpleDateFormat(WEB_ENGGAGE_DATE_FORMAT2);
        try {
            return dateFormat1.parse(date11);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new Date();
    }

    /**
     * Parses eight-digit yyyyMMdd text through the shared POSTDATEFORMAT; null on failure.
     */
    public static Date convertStringToDate(String dateString) {

        try {
            return POSTDATEFORMAT.parse(dateString);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * This method and convertDOBStringToDate both parse "dd/MM/yyyy" text through DOBFORMAT, so
     * "05/03/2024" gives the fifth of March; null on failure.
     */
    public static Date convertStringToDate1(String dateString) {

        try {
            return DOBFORMAT.parse(dateString);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static Date convertDOBStringToDate(String dateString) {

        try {
            return DOBFORMAT.parse(dateString);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike getParseUIFormattoString, the input is parsed in a locale built from the default
     * language. Non-Arabic output comes from the caller's formatter, so no ordinal suffix is
     * added.
     */
    public static String getMyParseUIFormattoString(String date, String simpleParseDate, SimpleDateFormat simpleFormatDate, Context mcontext) {
        SimpleDateFormat simpleDateFormat;
        try {
            simpleDateFormat = new SimpleDateFormat(simpleParseDate, new Locale(Locale.getDefault().getLanguage()));
            Calendar c = Calendar.getInstance();
            c.setTime(simpleDateFormat.parse(date));
            getDayNumberSuffix(c.get(Calendar.DATE), mcontext);
            // Arabic output is rebuilt from the same four space-separated tokens as in
            // getParseUIFormattoString, keeping the leading space.
            if (LocaleHelper.getLanguage(mcontext).equalsIgnoreCase(Constants.LANGUAGE_AR)) {
                SimpleDateFormat dateFormat = new SimpleDateFormat(" dd MMMM yyyy", new Locale(Locale.getDefault().getLanguage()));
                String[] strings = dateFormat.format(c.getTime()).split(" ");

                DebugUtil.INSTANCE.debugMessage(TAG, "--DATE FORMATTTTTTTTTTTTTTTTTTTTTTTTTTTTT->>>>>>>0000>>>>>>>" + strings[0] + "--->>111>>>>" + strings[1] + "--->>>>22222>>>>>>>>" + strings[2] + "--->>>33333>>>" + strings[3] + "---ORIGINALL>>>" + dateFormat.format(c.getTime()));
                return strings[0] + " " + strings[1] + " " + strings[2] + " " + strings[3];
            } else {
                return simpleFormatDate.format(c.getTime());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Parses and re-formats with the same pattern, which normalises the text: "2024-3-5" with
     * "yyyy-MM-dd" becomes "2024-03-05". Lenient parsing turns "2024-02-30" into "2024-03-01". The
     * result is also printed to standard output, and failure returns "".
     */
    public static String getHotelCancellationDate(String formate, String date) {
        try {
            Date date1 = new SimpleDateFormat(formate).parse(date);
            SimpleDateFormat targetFormat = new SimpleDateFormat(formate, Locale.getDefault());
            targetFormat.applyPattern(formate);
            String formattedDate = targetFormat.format(date1);
            System.out.println(formattedDate);
            return formattedDate;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }


    /**
     * Parses with the default locale at call time and always formats in English; failure returns
     * "".
     */
    public static String getEngRequiredTimeFormat(String date, String currentFormate, String arabicformat) {

        try {
            SimpleDateFormat originalFormat = new SimpleDateFormat(currentFormate);
            SimpleDateFormat targetFormat = new SimpleDateFormat(arabicformat, Locale.ENGLISH);
            Date date1 = originalFormat.parse(date);
            String formattedDate = targetFormat.format(date1);
            return formattedDate;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Parses and formats with the default locale at call time, so names must match that locale on
     * the way in and come out in it.
     */
    public static String getEngRequiredTimeFormatDefaultLocale(String date, String currentFormate, String arabicformat) {

        try {
            SimpleDateFormat originalFormat = new SimpleDateFormat(currentFormate);
            SimpleDateFormat targetFormat = new SimpleDateFormat(arabicformat, Locale.getDefault());
            Date date1 = originalFormat.parse(date);
            String formattedDate = targetFormat.format(date1);
            return formattedDate;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Parses in English and formats in the default locale. A null or empty input skips parsing and
     * returns "", as does any failure.
     */
    public static String getEngRequiredTimeFormatDefaultLocaleCheckin(String date, String currentFormate, String arabicformat) {

        try {
            SimpleDateFormat originalFormat = new SimpleDateFormat(currentFormate, Locale.ENGLISH);
            if (date != null && !date.isEmpty()) {
                String formattedDate = "";
                Date date1 = originalFormat.parse(date);
                SimpleDateFormat targetFormat = new SimpleDateFormat(arabicformat, Locale.getDefault());
                formattedDate = targetFormat.format(date1);
                return formattedDate;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Same null and empty handling as the method above, but the output is English, so both
     * directions use English names.
     */
    public static String getEngRequiredTimeFormatDefaultLocaleCheckin2(String date, String currentFormate, String arabicformat) {

        try {
            SimpleDateFormat originalFormat = new SimpleDateFormat(currentFormate, Locale.ENGLISH);
            if (date != null && !date.isEmpty()) {
                String formattedDate = "";
                Date date1 = originalFormat.parse(date);
                SimpleDateFormat targetFormat = new SimpleDateFormat(arabicformat, Locale.ENGLISH);
                formattedDate = targetFormat.format(date1);
                return formattedDate;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * An empty input returns "" without parsing. A null input throws inside on isEmpty and also
     * ends as "". Both directions use English.
     */
    public static String getEngRequiredTimeFormatCheckin(String date, String currentFormate, String arabicformat) {

        try {
            SimpleDateFormat originalFormat = new SimpleDateFormat(currentFormate, Locale.ENGLISH);
            String formattedDate = "";
            if (!date.isEmpty()) {
                Date date1 = originalFormat.parse(date);
                SimpleDateFormat targetFormat = new SimpleDateFormat(arabicformat, Locale.ENGLISH);
                formattedDate = targetFormat.format(date1);
            }
            return formattedDate;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Formats a Date in English; a null date or bad pattern gives null.
     */
    public static String getHotelSearchModelDateToString(String formate, Date date) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formate, Locale.ENGLISH);
            return simpleDateFormat.format(date);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Formats the date with the pattern and parses it back, which drops every field the pattern
     * lacks. With "yyyy-MM-dd", 14:30 on the fifth of March comes back as midnight of that day in
     * the device time zone.
     */
    public static Date getWebEngageReturnDate(String formate, Date date) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formate, Locale.ENGLISH);
            return simpleDateFormat.parse(getHotelSearchModelDateToString(formate, date));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Parses with the English pattern; null on failure.
     */
    public static Date getWebEngageReturnDateFromString(String formate, String date) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formate, Locale.ENGLISH);
            return simpleDateFormat.parse(date);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Returns whole days from date2 to date1, positive when date1 is later, and 0 if either is
     * null.
     */
    public static long diffBetweenDates(Date date1, Date date2) {
        if (date1 != null && date2 != null) {
            long differenceDates = date1.getTime() - date2.getTime();
            // TimeUnit.toDays truncates toward zero: 47 hours gives 1, minus 47 hours gives -1,
            // and a 23-hour span gives 0.
            long days = TimeUnit.MILLISECONDS.toDays(differenceDates);
            return days;
        } else {
            return 0;
        }
    }

    /**
     * Same pattern as HOTELSAVEBOOKINGDATE_FORMAT, as in "05 Mar 2024".
     */
    public static final String CRITEO_POST_DATE_FORMAT_PAYMENT_SUCCESS = "dd MMM yyyy";
    /**
     * The first of these two patterns prints a 24-hour time, as in "05 Mar 24, 14:30";
     * DATE_FORMATE prints the 12-hour form with marker, as in "05 Mar 24, 02:30 PM".
     */
    public static final String CABS_LAST_BILL_DATE_FORMAT = "dd MMM yy, HH:mm";
    public static final String DATE_FORMATE = "dd MMM yy, hh:mm aa";
    public static final String FACEBOOK_LOGIN = "facebook_login";
    public static final String GOOGLE_LOGIN = "google_login";
    public static final String TWITTER_LOGIN = "twitter_login";
    /**
     * The two photo request codes have different values, so a result handler can tell a gallery
     * pick from a camera capture.
     */
    public static final int SELECT_PHOTO_GALLARY_ID = 10;
    public static final int SELECT_PHOTO_CAMERA_ID = 11;
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 123;
    /**
     * The separator includes a space on each side, so joining "A" and "B" gives "A - B".
     */
    public static final String HIPHEN = " - ";
    /**
     * String forms of the shared CABS_LATER_DATE and CABSUUIDFORMAT patterns, for code that builds
     * its own formatter.
     */
    public static final String CAB_LATER_DATE = "EEE, dd MMM";
    public static final String CABS_UUID_FORMAT = "ddMMyyyyHHmmss";

    public static class Common {
        public static final String AE = "AE";
        public static final String BH = "BH";
        public static final String COM = "COM";
        public static final String EG = "EG";
        public static final String QA = "QA";
        public static final String SA = "SA";
    }

    /**
     * Two distinct integer values that code can switch on.
     */
    public static class PriceWatchKeys {
        public static final int ADD_PRICE_WATCH = 0;
        public static final int PRICE_WATCH_ITEM = 1;
    }

    /**
     * Key strings grouped by feature; each value is the literal text sent or stored under that
     * key.
     */
    public static class ChaletKeys {
        public static final String CHALET_ID = "chalet_id";
        public static final String CHALET_NAME = "chalet_name";
        public static final String COUNT_CHALET = "count_chalet";
        public static final String C_HOME = "C_Home";
        public static final String C_PG = "C_PG";
        public static final String C_REVIEW = "C_Review";
        public static final String C_SRP = "C_SRP";
        public static final String C_TRAVELLER = "C_Traveller";
        public static final String LARGE = "large";
        public static final String MEDIUM = "medium";
        public static final String SMALL = "small";
        public static final String U_CHALET_ICON_HOME = "u_chalet_icon_home";
        public static final String U_CHALET_PICS = "u_chalet_pics";
        public static final String U_CHALET_RES_PROFILE = "u_chalet_res_profile";
        public static final String U_CHALET_RES_SRP = "u_chalet_res_srp";
        public static final String U_CHALET_WHATSAPP = "u_chalet_whatsapp";
    }

    public static class DynamicCards {
        public static final String CARD_BOOKING_REVIEW_ABANDON_FLIGHT = "booking_review_abandon_flight";
        public static final String CARD_CLUB_KARAM = "club_karam";
        public static final String CARD_FEED_BACK = "feed_back";
        public static final String CARD_MAIN_DEAL = "main_deal";
        public static final String CARD_PAYMENT_FAILURE_FLIGHT = "payment_failure_flight";
        public static final String CARD_PAYMENT_FAILURE_HOTEL = "payment_failure_hotel";
        public static final String CARD_PG_SCREEN_ABANDON_FLIGHT = "pg_screen_abandon_flight";
        public static final String CARD_PG_SCREEN_ABANDON_HOTEL = "pg_screen_abandon_hotel";
        public static final String CARD_PROFILE_ABANDON_HOTEL = "profile_abandon_hotel";
        public static final String CARD_REFFER_EARN = "reffer_earn";
        public static final String CARD_SEARCH_ABANDON_FLIGHT = "search_abandon_flight";
        public static final String CARD_SEARCH_ABANDON_HOTEL = "search_abandon_hotel";
        public static final String CARD_SIGNUP_KARAM = "signup_karam";
        public static final String CARD_SIGNUP_KARAM_CREDITED = "signupKaramCredited";
        public static final String CARD_SIGNUP_TO_GET_KARAM = "signupForKaram";
        public static final String CARD_SUPPORT_STATUS = "support_status";
        public static final String CARD_SURPRISE_REWARD = "surprise_reward";
        public static final String CARD_TRANSACTION_HOLD_FLIGHT = "transaction_hold_flight";
        public static final String CARD_TRANSACTION_HOLD_HOTEL = "transaction_hold_hotel";
        public static final String CARD_TRAVELER_SCREEN_ABANDON_FLIGHT = "traveler_screen_abandon_flight";
        public static final String CARD_TRAVELER_SCREEN_ABANDON_HOTEL = "traveler_screen_abandon_hotel";
        public static final String CARD_UPCOMING_TRIPS_FLIGHT = "upcoming_trips_flight";
        public static final String CARD_UPCOMING_TRIPS_HOTEL = "upcoming_trips_hotel";
        public static final String CARD_VIRTUAL_TOUR = "virtualTour";
        public static final String DYNAMIC_CARD = "DynamicCard";
    }

    public static class RplConstants {
        public static final String CURRENCY = "currency";
        public static final String EMAILID = "EmailId";
        public static final String IS_ALREADY_PREDICTED = "isAlreadyPredicted";
        public static final String KARAM_CREDITED = "karamCredited";
        public static final String KARAM_PLUS_CREDITED = "karamPlusCredited";
        public static final String LANG = "Lang";
        public static final String MATCH = "match";
        public static final String MATCH_ID = "Match_ID";
        public static final String PREDICTED_TEAM = "Predicted_Team";
    }

    /**
     * Keys paired with an "_ar" twin read the same fields under a separate Arabic name.
     */
    public static class CovidApiKeys {
        public static final String COVID_API_STATUS = "status";
        public static final String COVID_CITY_NAME = "name";
        public static final String COVID_CITY_NAME_AR = "name_ar";
        public static final String COVID_COUNTRY_INFO = "info";
        public static final String COVID_COUNTRY_INFO_AR = "info_ar";
        public static final String COVID_COUNTRY_STATUS = "countryStatus";
        public static final String COVID_COUNTRY_STATUS_AR = "countryStatus_ar";
        public static final String COVID_SEARCH_KEY = "searchKey";
    }

    public static class HotelApiKeys {
        public static final String ANDROID_ENABLE = "andriod_Enable";
        public static final String API = "api";
        public static final String AUTO_SEARCH = "autosearch";
        public static final String BOOKING_INFORMATION = "bookinginformation";
        public static final String BOOKING_INFO_BY_ENCRYPTED = "bookinginfobyencrypted";
        public static final String CANCEL_BOOKING_MAIL = "cancelbookingmail";
        public static final String CANCEL_HOTEL_BOOKING = "cancelhotelbooking";
        public static final String CC_AVENUE_PAYMENT = "ccavenuepayment";
        public static final String CHECK_RATES = "checkrates";
        public static final String CONFIRM_BOOKINNG = "confirmbooking";
        public static final String DT = "dt";
        public static final String ENC_DATA = "EncData";
        public static final String END_POINTS = "endPoints";
        public static final String HEADERS_DATA = "headersData";
        public static final String HOTELPRICES_ADULTS_COUNT = "Adults";
        public static final String HOTELPRICES_CHECKIN_DATE = "CheckInDate";
        public static final String HOTELPRICES_CHECKOUT_DATE = "CheckOutDate";
        public static final String HOTELPRICES_CHILDERN_AGE = "ChildrenAges";
        public static final String HOTELPRICES_CHILDERN_COUNT = "Children";
        public static final String HOTELPRICES_CURRENCY_DATA = "Currency";
        public static final String HOTELPRICES_HOTEL_CODES = "HotelCodes";
        public static final String HOTELPRICES_ROOM = "Rooms";
        public static final String HOTELS_API_ENDPOINTS = "hotels_api_endpoints";
        public static final String HOTELS_LIVE_URLS = "hotels_LiveUrls";
        public static final String HOTELS_STAGE_URLS = "hotels_StageUrls";
        public static final String HOTEL_ADULT = "Adult";
        public static final String HOTEL_COUPON = "hotelcoupon";
        public static final String HOTEL_DOMAIN_NAME = "DomainName";
        public static final String HOTEL_JSON_OBJECT_CITY = "City";
        public static final String HOTEL_JSON_OBJECT_CITY_CLIENTCODE = "ClientCode";
        public static final String HOTEL_JSON_OBJECT_CITY_LANG = "Lang";
        public static final String HOTEL_JSON_OBJECT_CITY_SOURCE_TYPE = "SourceType";
        public static final String HOTEL_JSON_OBJECT_COUNTRIE = "City";
        public static final String HOTEL_JSON_OBJECT_COUNTRIE_CLIENTCODE = "ClientCode";
        public static final String HOTEL_OFFERS = "hotel_offers";
        public static final String HOTEL_PROFILE_HOTELCODE = "HotelCode";
        public static final String HOTEL_PROFILE_LANG = "Lang";
        public static final String HOTEL_PROFILE_METASEARCH = "MetaSearch";
        public static final String HOTEL_PROFILE_SUPHOTELCODE = "SupHotelCode";
        public static final String HOTEL_PROFILE_SUPPLIERID = "SupplierId";
        public static final String HOTEL_TOTAL_PAX = "TotalPax";
        public static final String HOTEL_USER_EMAIL = "userEmail";
        public static final String IDENTIFIER = "Identifier";
        public static final String IS_PAID = "is_paid";
        public static final String IS_PAYLATER_VERIFIED = "is_paylater_verified";
        public static final String LIMIT = "limit";
        public static final String NEWPROFILE = "newprofile";
        public static final String PASSWORD = "password";
        public static final String PROFILE = "profile";
        public static final String SAVE_BOOKING = "savebooking";
        public static final String SEARCH_HOTEL_ADDRESS = "address";
        public static final String SEARCH_HOTEL_AMENITIES = "amenities";
        public static final String SEARCH_HOTEL_AMENITY_NAME_AR = "nameAr";
        public static final String SEARCH_HOTEL_AMENITY_PAYABLE = "payable";
        public static final String SEARCH_HOTEL_AREA = "area";
        public static final String SEARCH_HOTEL_CODE = "code";
        public static final String SEARCH_HOTEL_IMAGE = "image";
        public static final String SEARCH_HOTEL_LATITUDE = "lat";
        public static final String SEARCH_HOTEL_LONGITUTDE = "lon";
        public static final String SEARCH_HOTEL_NAME = "name";
        public static final String SEARCH_HOTEL_PRICES = "price";
        public static final String SEARCH_HOTEL_PRICES_CANCELLATION_POLICY = "cancellationPolicy";
        public static final String SEARCH_HOTEL_PRICES_DISCOUNT_RATE = "discountRate";
        public static final String SEARCH_HOTEL_PRICES_DISCOUNT_TYPE = "discountType";
        public static final String SEARCH_HOTEL_PRICES_FINAL_PRICE = "finalPrice";
        public static final String SEARCH_HOTEL_PRICES_HOTEL_REFEERNCE = "hotelReference";
        public static final String SEARCH_HOTEL_PRICES_MEALSTYPE = "mealType";
        public static final String SEARCH_HOTEL_PRICES_PROMTIONS = "promotions";
        public static final String SEARCH_HOTEL_PRICES_SUPPLIER = "supplier";
        public static final String SEARCH_HOTEL_PRICES_SUP_HOTEL_CODE = "supHotelCode";
        public static final String SEARCH_HOTEL_PRICE_CANCELLATION_AMOUNT = "amount";
        public static final String SEARCH_HOTEL_PRICE_CANCELLATION_FROM = "from";
        public static final String SEARCH_HOTEL_PRICE_PROMOTION_CODE = "code";
        public static final String SEARCH_HOTEL_PRICE_PROMOTION_NAME = "name";
        public static final String SEARCH_HOTEL_PRICE_PROMOTION_NAME_AR = "name_ar";
        public static final String SEARCH_HOTEL_PRICE_PROMOTION_REMARK = "remark";
        public static final String SEARCH_HOTEL_PROPERTY_TYPE = "propertyType";
        public static final String SEARCH_HOTEL_RATING = "rating";
        public static final String SEARCH_ID = "SearchId";
        public static final String SKIP = "skip";
        public static final String SRP_PRICE = "srpprices";
        public static final String SRP_SEARCH = "srpsearch";
        public static final String UNAME = "uname";
        public static final String USER_ID_ADDRESS = "userIPAddress";
    }

    public static class FreshDeskKeys {
        public static final String FOLDERS = "/folders/";
        public static final String SUPPORTMOBILEAPP = "mobile app";
    }

    public static class FirebaseAddonKeys {
        public static final String CANCELLATIONPROTECTION = "cancellationprotection";
        public static final String Cancel_Refund_Admin_Fee = "Cancel_Refund_Admin_Fee";
        public static final String DISCOUNTTYPE = "discountType";
        public static final String ENABLE = "enable";
        public static final String FARE_OPTION_OLC_DISCLAIMER = "OLC_disclaimer";
        public static final String FARE_OPTION_OLC_DISCLAIMER_AR = "OLC_disclaimer_AR";
        public static final String FARE_OPTION_RECOMMENDED = "OLC recommended";
        public static final String FARE_OPTION_STANDARD = "OLC standard";
        public static final String F_SRP_DEFAULT = "H_SRP_Default";
        public static final String F_SRP_VERSION = "H_SRP_Version";
        public static final String OLC_TEST = "OLC_test";
        public static final String OLC_VERSION = "OLC_version";
        public static final String ONLINECHECKIN = "onlinecheckin";
        public static final String REVIEW_AB_TESTING = "ReviewABTest";
        public static final String SECUREBAGGAGE = "securebaggage";
        public static final String TRAVELERDETAILS_ENABLE = "travelerdetails_enable";
        public static final String TRAVELERDETAILS_VISIBLE = "travelerdetails_visible";
        public static final String VALUE = "value";
        public static final String VISIBLE = "visible";
    }

    public static class FirebasekKeys {
        public static final String AIRLINES = "airlines";
        public static final String AIRLINES1 = "airlines1";
        public static final String AIRLINES2 = "airlines2";
        public static final String AIRLINES_KEY = "airlines";
        public static final String ANDROID_ADDONS = "android_addons";
        public static final String ANDROID_ADDONS_FARES = "MobileApp_NewAddons_Data";
        public static final String ANDROID_FLIGHT_ADDONS = "OLC_Display";
        public static final String ANDROID_REVIEW_AB_TESTING = "Review_Booking_ABtest";
        public static final String APP_HOME_RCL_BANER = "app_rcl_config";
        public static final String BANNER = "banner";
        public static final String BANNER_AR = "banner_ar";
        public static final String CABSCOUPONS = "cabs_coupons";
        public static final String CAREEM_AUTOMATED_NOTIFICATION_DESCRIPTION = "careem_automated_notification_description";
        public static final String CAREEM_AUTOMATED_NOTIFICATION_TITLE = "careem_automated_notification_title";
        public static final String CAREEM_ERROR_MESSAGE = "careem_Error_Message";
        public static final String CAREEM_PAYMENT_TYPE_ANDROID = "careem_payment_type_android";
        public static final String CAREEM_PROMO_TC = "careem_promo_tc";
        public static final String CAREEM_PROMO_TC_AR = "careem_promo_tc_ar";
        public static final String CLICK_TYPE = "click_type";
        public static final String CLICK_TYPE_URL = "click_url";
        public static final String CLICK_TYPE_URL_AR = "click_url_ar";
        public static final String COMING_SOON_IMAGE = "coming_soon_image";
        public static final String COMING_SOON_IMAGE_AR = "coming_soon_image_ar";
        public static final String ENABLE = "enable";
        public static final String FLIGHT_CANCELLATION_DISPLAYSTATUS = "Status";
        public static final String FLIGHT_CANCELLATION_PROTECTION_REFUND_AMOUNT = "cancellation_protection";
        public static final String FLIGHT_CANCELLATION_PROTECTION_VALUE = "value";
        public static final String HOTEL_AUTOSEARCH_API = "hotel_autosearch_url";
        public static final String HOTEL_PROMO_TC = "hotel_promo_tc";
        public static final String HOTEL_PROMO_TC_AR = "hotel_promo_tc_ar";
        public static final String IMAGE_AR = "image_ar";
        public static final String IMAGE_EN = "image_en";
        public static final String IPAPI_KEY = "ipapi_key";
        public static final String KARAM_POINT_CLASSIFICATION_TYPE_ANDROID = "rewardsmodule_classificationbypoints";
        public static final String KARAM_SRP = "Karam_SRP";
        public static final String MOBILE_LIVE_DOMAIN_VERSION = "mobile_live_domain_version";
        public static final String OTHER_SPONSORS = "other_sponsors";
        public static final String PERCENTAGE_KEY = "percentage";
        public static final String PRICE_DROP_SAVINGS = "priceDropSavings";
        public static final String RCL_ENABLED = "rcl_enabled";
        public static final String SAUDI_BUS = "Saudi_Bus";
        public static final String SEARCHDESTINATION_ANDROID_LAUNCH_SCREEN = "searchdestination_android_launch_screen";
        public static final String STRIKE_OFF = "strike_off";
        public static final String STRIKE_OFF_LOGIC = "strike_off_logic";
        public static final String STRIKE_OFF_PERCENTAGE = "strike_off_percentage";
        public static final String TITLE_SPONSOR = "title_sponsor";
        public static final String UPDATE_AR_INFO = "update_ar_info";
        public static final String UPDATE_INFO = "update_info";
        public static final String UPDATE_STATUS = "update_status_android";
        public static final String UPDATE_TYPE = "update_type";
        public static final String UPDATE_TYPE_MANDATORY = "mandatory";
        public static final String UPDATE_TYPE_OPTIONAL = "optional";
        public static final String WEBENGAGE_STATUS = "webengage_status";
    }

    /**
     * Declared without static, yet its fields are compile-time constants, so NotificationKeys.HOME
     * and the rest can be read without an instance of this inner class.
     */
    public class NotificationKeys {
        public static final String ABANDON = "Abandon";
        public static final String ABANDON_SMALL_CASE = "abandon";
        public static final String APP_RATTING = "appRatting";
        public static final String B_HOME = "B_Home";
        public static final String B_PGSCREEN = "B_PGScreen";
        public static final String B_SRP = "B_SRP";
        public static final String B_TRAVELLER_SCREEN = "B_Traveller_Screen";
        public static final String CABSHOME = "cabs";
        public static final String CABSMYRIDES = "myrides";
        public static final String CAB_ARRIVED = "Cab_arrived";
        public static final String CAB_ARRIVING = "Cab_arriving";
        public static final String CAB_CANCELED = "Cab_canceled";
        public static final String CAB_COMPLETED = "Cab_completed";
        public static final String CAB_DRIVER_MESSAGE = "Cab_driver_message";
        public static final String CAB_DRIVER_NOT_FOUND = "Cab_driver-not-found";
        public static final String CAB_EN_ROUTE = "Cab_en-route";
        public static final String CAB_REJECTED = "Cab_rejected";
        public static final String CLUB_KARAM = "Club_Karam";
        public static final String DEALS = "MyDeals";
        public static final String DEALSDESCRIPTION = "description";
        public static final String DEALSDETAILS = "DealsDetails";
        public static final String DEALSFOR = "Dealsfor";
        public static final String DEALSTEXT = "Text";
        public static final String DEALSTITLE = "title";
        public static final String DEALS_TANDC = "deals";
        public static final String DEEPLINKURL = "deeplinkurl";
        public static final String EDIT_PROFILE = "EditUserProfile";
        public static final String EXPLORE = "Explore";
        public static final String EXPLORE_SEARCH = "Explore_Search";
        public static final String FLIGHTCART1 = "FlightCart1";
        public static final String FLIGHTCART2 = "FlightCart2";
        public static final String FLIGHTS = "flights";
        public static final String FLIGHT_INFO = "flightInfo";
        public static final String F_PGSCREEN = "F_PGScreen";
        public static final String F_PRICE_WATCH = "F_pricewatch";
        public static final String F_SRP = "F_SRP";
        public static final String HELP_CHAT = "Help_Chat";
        public static final String HELP_ENQUIRY = "Help_Enquiry";
        public static final String HELP_SUPPORT = "Help_Support";
        public static final String HOME = "home";
        public static final String HOTELS = "hotels";
        public static final String HOTEL_PG_SCREEN = "hotelPGScreen";
        public static final String HOTEL_ROOM_SELECTION = "hotelRoomSelection";
        public static final String H_BOOKING_SUMMARY = "H_Booking_Summary";
        public static final String H_HUB = "H_Hub";
        public static final String H_PROFILE = "H_Profile";
        public static final String H_SEARCH = "H_Search";
        public static final String H_SRP = "H_SRP";
        public static final String H_TRAVELLER_DETAILS = "H_Traveller_Details";
        public static final String IMAGEURL = "ImageUrl";
        public static final String KARAMTOKARAMPLUS = "karamtokaram+";
        public static final String LOGIN = "login";
        public static final String MYTRIPS = "MyTrips";
        public static final String MY_WALLET = "My_Wallet";
        public static final String NOTIFICATIONS = "Notification";
        public static final String PNAV = "pNav";
        public static final String PRICE_WATCH = "Price_Watch";
        public static final String PROFILE = "Profile";
        public static final String RCL_EARNINGS = "rcl_earnings";
        public static final String RCL_LEADER_BOARD = "rcl_leaderboard";
        public static final String RCL_PREDICT = "rcl_predict";
        public static final String RCL_RESULTS = "rcl_results";
        public static final String RCL_SCRATCH_CARD = "rcl_scratch";
        public static final String REFER_EARN = "referearn";
        public static final String REVIEWBOOKING1 = "reviewBooking1";
        public static final String REVIEWBOOKING2 = "reviewBooking2";
        public static final String REWARDEARNDEALID = "rewardEarnDealId";
        public static final String REWARDSHOME = "rewardsHome";
        public static final String SEARCH = "Search";
        public static final String SIGNUP = "signup";
        public static final String SURPRISE_REWARD = "Surprise";
        public static final String TRAVELBLOG = "travelblog";
        public static final String TRAVEL_BLOG = "Travel Blog";
        public static final String VIRTUAL_TOUR = "Virtualtour";
        public static final String WALLET = "MyWallet";
        public static final String rpl = "rpl";
    }

    public static class CCAvenueTransactionKeys {
        public static final String TRANSACTION_CANCELLED = "Transaction Cancelled";
        public static final String TRANSACTION_DECLINED = "Transaction Declined";
        public static final String TRANSACTION_STATUS_NOT_KNOWN = "Status Not Known";
        public static final String TRANSACTION_SUCCESSFUL = "Transaction Successful";
    }

    /**
     * EX_URL, IN_URL and P_NAV are 2, 1 and 3, so 0 is free to mean "no known type" in
     * parseLinkType.
     */
    public static class LinkType {
        public static final int EX_URL = 2;
        private static final String EX_URL_STRING = "exURL";
        public static final int IN_URL = 1;
        private static final String IN_URL_STRING = "inURL";
        public static final int P_NAV = 3;
        private static final String P_NAV_STRING = "pNav";

        /**
         * Matching is exact and case-sensitive: "exURL" gives 2, "inURL" 1 and "pNav" 3. Null,
         * empty or any other text such as "EXURL" gives 0.
         */
        public static int parseLinkType(String linkTypeStr) {
            if (!TextUtils.isEmpty(linkTypeStr)) {
                if (EX_URL_STRING.equals(linkTypeStr)) {
                    return EX_URL;
                }
                if (IN_URL_STRING.equals(linkTypeStr)) {
                    return IN_URL;
                }
                if (P_NAV_STRING.equals(linkTypeStr)) {
                    return P_NAV;
                }
            }
            return 0;
        }

        /**
         * The reverse of parseLinkType for 1, 2 and 3; any other number, including the 0 that
         * parseLinkType returns for unknown text, gives null. Parsing a known string and mapping
         * it back returns the same string.
         */
        public static String getLinkTypeString(int linkType) {
            switch (linkType) {
                case IN_URL:
                    return IN_URL_STRING;
                case EX_URL:
                    return EX_URL_STRING;
                case P_NAV:
                    return P_NAV_STRING;
                default:
                    return null;
            }
        }
    }

    public static class CurrencyByIpKeys {
        public static final String CURRENCY = "currency";
    }

    public static class ExploreBundleKeys {
        public static final String DESTINATIONS_TODO = "destinationTodo";
        public static final String DESTINATIONS_TODO_LIST = "destinationTodolist";
        public static final String DESTINATION_BUDGET = "destinationbudget";
        public static final String DESTINATION_MONTHS = "destinationMonths";
        public static final String DESTINATION_STRING = "destinationstring";
        public static final String FLIGHT_FROM_CITY = "FromCity";
        public static final String FLIGHT_LANGUAGE = "Lang";
        public static final String FLIGHT_MONTH = "Month";
        public static final String FLIGHT_TO_CITY = "ToCity";
        public static final String FLIGHT_TRIP_TYPE = "TripType";
        public static final String FLIGHT_YEAR = "Year";
        public static final String HOTEL_ADULTS = "Adults";
        public static final String HOTEL_CHECKIN_DATE = "CheckInDate";
        public static final String HOTEL_CHECKOUT_DATE = "CheckOutDate";
        public static final String HOTEL_CHILDREN = "Children";
        public static final String HOTEL_CHILDREN_AGES = "ChildrenAges";
        public static final String HOTEL_CITYNAME = "CityName";
        public static final String HOTEL_CLIENT_CODE = "ClientCode";
        public static final String HOTEL_COUNTRY_CODE = "CountryCode";
        public static final String HOTEL_CURRENCY = "Currency";
        public static final String HOTEL_DOMAIN_NAME = "DomainName";
        public static final String HOTEL_LIST_COUNT = "NumberOfHotels";
        public static final String HOTEL_ROOMS = "Rooms";
        public static final String HOTEL_TOTAL_PAX = "TotalPax";
        public static final String IS_FROM_SEARCH_BUDGET = "isfromSearchMonth";
        public static final String IS_FROM_SEARCH_MONTH = "isfromSearchMonth";
        public static final String IS_FROM_SEARCH_THEME = "isfromSearchTheme";
    }

    public static class BusBundleKeys {
        public static final String BUSPASSLIST = "buspasslist";
        public static final String BUS_BUSPASSDETAILS = "bus_buspassdetails";
        public static final String BUS_COMING_FROM_BUYTICKET = "bus_coming_from_buyticket";
        public static final String BUS_QRCODE = "bus_qrcode";
        public static final String BUS_SEARCH_OBJECT = "bus_search_object";
        public static final String BUS_SELECTED_BUS_ROUTE = "bus_selected_bus_route";
        public static final String BUS_USER_MAIL = "bus_user_mail";
    }

    /**
     * Keys used as Bundle extras names. Two constants with equal values address the same entry, so
     * putting both into one Bundle keeps only the later value.
     */
    public static class BundleKeys {
        public static final String ACCESS_CODE = "access_code";
        public static final String ACTIVITYACTIVEORNOT = "activityactiveornot";
        public static final String ADDBAGGAGE_ADDING_INBOUND_KEYS = "addbaggageAddingInboundKeys";
        public static final String ADDBAGGAGE_ADDING_KEYS = "addbaggageAddingKeys";
        public static final String ADDITIONALBG = "additionalbg";
        public static final String ADDITIONALBGPRICE = "additionalbgprice";
        public static final String ADDITIONAL_BAGGAGE = "additionalBaggage";
        public static final String ADDITIONAL_BAGGAGE_ADDED = "additionalBaggageAdded";
        public static final String ADDITIONAL_BAGGAGE_AMT = "additionalBaggageAmt";
        public static final String ADD_ONS_OBJECT = "addOns";
        public static final String AIRLINECODE = "airlinecode";
        public static final String AIRLINE_NAME = "airlinename";
        public static final String AMOUNT = "amount";
        public static final String BANKOFFERBINSERIES = "bankofferbinseries";
        public static final String BANKOFFERCOUPONAMOUNT = "bankOfferCouponAmount";
        public static final String BANKOFFERCOUPONCODE = "bankoffercouponcode";
        public static final String BANKOFFERCOUPONCURRENCY = "bankOfferCouponCurrency";
        public static final String BANKOFFERCOUPONMSG = "bankOfferCouponMsg";
        public static final String BICSTR = "bicstr";
        public static final String BOARDINGFILEPATH = "boardingfilepath";
        public static final String BOOKINGDATE = "bookingdate";
        public static final String BOOKINGID = "bookingid";
        public static final String BOOKING_TYPE = "booking_type";
        public static final String BRB_AMOUNT = "brb_amount";
        public static final String BRB_CHECKED = "brb_checked";
        public static final String BRB_CURRENCY = "brb_currency";
        public static final String CABS_BOOKING_JSONOBJECT = "cabs_booking_jsonobject";
        public static final String CABS_DROPOFF_RESULT = "cabs_dropoff_result";
        public static final String CABS_LATLNGS = "cabs_latlngs";
        public static final String CABS_PICKUP_RESULT = "cabs_pickup_result";
        public static final String CABS_SELECTED_IMAGE = "cabs_selected_image";
        public static final String CABS_SUCCESS_BOOKING_ID = "cabs_success_booking_id";
        public static final String CABS_SUCCESS_COMING_FROM = "cabs_success_coming_from";
        public static final String CAB_TYPE = "cab_type";
        public static final String CANCELATION_AMT = "cancallation_amt";
        public static final String CANCELLATIONFEE = "cancellationFee";
        public static final String CANCELLATION_FEE = "cancellation_fee";
        public static final String CCAVENUECOUPON = "ccavenuecoupon";
        public static final String CCAVENUECOUPONPRICE = "ccavenuecouponprice";
        public static final String CCAVENUESRPPRICE = "ccavenuesrpprice";
        public static final String CFARAMOUNT = "cfar";
        public static final String CHALET_MADABINSERIESLIST = "chaletMadaBinSeriesList";
        public static final String CHALET_PAYMENTGATEWAYBEANLIST = "chaletPaymentGateWayBeanList";
        public static final String CHALET_PAYMENT_PNRJSON = "chalet_payment_pnrjson";
        public static final String CHECKOUT_FAILED_REASON_RESPONSE = "checkout_failed_reason_response";
        public static final String COLOR_CODE = "color_hex";
        public static final String COMINGFROM = "comingfrom";
        public static final String COMINGFROMDEEPLINK = "comingfromdeeplink";
        public static final String COMINGFROMHOTELPAYMENT = "comingfromhotelpayment";
        public static final String COMINGFROMPAYMENT = "comingfrompayment";
        public static final String COMINGFROMQUICKTICKETS = "comingfromquicktickets";
        public static final String COMINGFROMSAPackkoTICKETS = "comingfromsapacko";
        public static final String COMINGFROMSEARCH = "comingfromsearch";
        public static final String COMINGFROMSPLASH = "comingfromsplash";
        public static final String COMINGFROMSPLITVIEW = "comingfromsplitview";
        public static final String COMING_FROM_CHALET = "comingFromChalet";
        public static final String COMING_FROM_MY_TRIPS = "comingFromMyTrips";
        public static final String CONTACTINFO_COUNTRYCODE = "mobile_no_country_code";
        public static final String CONVERSION_FACTOR = "conversion_factor";
        public static final String CONVINCE_FEE = "convenienceFee";
        public static final String COUNTRY = "country";
        public static final String COUPONCODE = "couponcode";
        public static final String COUPONPRICE = "couponprice";
        public static final String COUPONTYPE = "coupontype";
        public static final String COUPON_STATUS = "coupon_status";
        public static final String CRITEOENDDATE = "criteoenddate";
        public static final String CRITEOSTARTDATE = "criteostartdate";
        public static final String CURRENCY = "currency";
        public static final String DEALSFOR = "dealsfor";
        public static final String DEAL_DETAIL_TYPE = "dealType";
        public static final String DEAL_HUB_NAME = "deal_hub_name";
        public static final String DEAL_IMAGE_URL = "dealImageurl";
        public static final String DEAL_IMG_POS = "deal_img_pos";
        public static final String DEAL_LINK_URL = "dealLinkUrl";
        public static final String DEAL_NAME = "deal_name";
        public static final String DEAL_OBJECT = "deal_object";
        public static final String DEAL_VALIDITY = "dealsValidity";
        public static final String DEEPLINK_SIGNUP_LOGIN = "deeplink_signup_login";
        public static final String DEP_DATE = "dep_date";
        public static final String DOC_TYPE = "docType";
        public static final String DROPOFFLATITUDE = "dropofflatitude";
        public static final String DROPOFFLONGITUDE = "dropofflongitude";
        public static final String DROPUPTITLE = "dropupTitle";
        public static final String EMAIL_ADDRESS = "email_address";
        public static final String EPROFILE_KEY = "eprofile_key";
        public static final String FAREDIFFERENCE = "faredifference";
        public static final String FARE_DIFF_KEY = "fare_diff";
        public static final String FATE_QUOTE_OBJECT = "fateQuoteObject";
        /**
         * Not final, unlike most keys here, so it is not a compile-time constant. Reads go through
         * the field at run time, and an assignment anywhere changes the key for all later reads;
         * the same holds for the other non-final keys in this class.
         */
        public static String FETCHSPORTSDETAILSRESPONSE = "fetchSportsDetailsResponse";
        public static final String FINALPRICE = "finalprice";
        public static final String FLIGHTCOUPONCODEJSONOBJECT = "flightCouponCodeJsonobject";
        public static final String FLIGHTINFO = "flightInfo";
        public static final String FLIGHTPDGTRACK = "pdgtrack";
        public static final String FLIGHTSBEANS = "flightsBeans";
        public static final String FLIGHT_IS_PDG = "ispdgAdded";
        public static final String FLIGHT_PAYMENT_PNRJSON = "flight_payment_pnrjson";
        public static final String FLIGHT_PDG_AMOUNT = "pdgAmount";
        public static final String FROMAIRPORT = "fromairport";
        public static final String FROMHOTELSCREEN = "hotel_screen";
        public static final String FROMTOSEARCHSCREEN = "fromToSearchScreen";
        public static final String FROM_BUS_SEARCH_SIGNUP = "bus_search_signup";
        public static final String FROM_CITY = "fromCity";
        public static final String FROM_FLIGHT_SEARCH_SIGNUP = "flight_search_signup";
        public static final String FROM_HOTEL_SEARCH_SIGNUP = "hotel_search_signup";
        public static final String FROM_TRAVELERS = "fromTravelers";
        public static final String HIGH_ESTIMATE_CURRENCY = "high_estimate_currency";
        public static final String HIGH_ESTIMATE_PRICE = "high_estimate_price";
        public static final String HOTELADDRESS = "hoteladdress";
        public static final String HOTELBOOKINGID = "hotelbookingid";
        public static final String HOTELCHECKIN = "hotelcheckin";
        public static final String HOTELCHECKINTIME = "hotelcheckintime";
        public static final String HOTELCHECKOUT = "hotelcheckout";
        public static final String HOTELCHECKOUTTIME = "hotelcheckouttime";
        public static final String HOTELCODE = "hotelcode";
        public static final String HOTELIMAGEURL = "hotelimageurl";
        public static final String HOTELNAME = "hotelname";
        /**
         * The field name says rating, but the key text is "category", which is what ends up in the
         * Bundle.
         */
        public static final String HOTELRATING = "category";
        public static final String HOTELROOMCOUNT = "hotelroomcount";
        public static final String HOTELTOTALPRICE = "hoteltotalprice";
        public static final String HOTEL_CHECKRATES_MODEL = "hotelCheckRatesModel";
        public static final String HOTEL_CONVENIENCE_FEE_MODEL = "hotelConvenienceFeeModel";
        public static final String HOTEL_OBJECT = "hotelobject";
        public static final String HOTEL_PROPERTY_FEE = "hotel_property_fee";
        public static String HOTEL_REMOTE_CONFIG_PAYMENT_JSON = "hotelRemoteConPaymentJson";
        public static final String HOTEL_SAVEBOOKING_RESPONSE = "hotel_savebooking_response";
        public static final String HOTEL_SUPPLIERTYPE = "hotel_suppliertype";
        public static final String HOTEL_SUPPLIER_TYPE = "hotel_supplier_type";
        public static final String INBOUNDBEAN_SELECTED_FLIGHT_POSITION = "inboundbeanSelectedFlightPosition";
        public static final String INPUT_AMOUNT = "input_amount";
        public static final String INPUT_CURRENCY = "input_currency";
        public static final String ISBANKOFFERAVAIL = "isBankOfferAvail";
        public static final String ISCOUPONAPPLIED = "isCouponApplied";
        public static final String ISCOUPONAPPLY = "iscouponapply";
        public static final String ISDOMESTIC = "isdomestic";
        public static final String ISITPAYNOW = "isitpaynow";
        public static final String ISKARAMCASHAPPLIED = "isKaramCashApplied";
        public static final String ISPASSPORT = "ispassport";
        public static final String ISPRICELOCK = "ispricelock";
        public static final String ISVISACHECKOUTFLIGHT = "isVisaCheckoutFlight";
        public static final String ISVISACHECKOUTHOTEL = "isvisacheckouthotel";
        public static final String ISWALLETCHECKED = "iswalletchecked";
        public static final String ISWHATSAPPOPTED = "iswhatsappopted";
        public static final String ISWITHPROTECTION = "isWith_cancellation_protection";
        public static final String IS_ADDING_TRAVELLER_KEY = "is_adding_traveller_key";
        public static final String IS_BANK_OFFER = "isbankoffer";
        public static final String IS_CLUBKARAM = "fromClubKaram";
        public static final String IS_DEEPLINK = "fromDeepLink";
        public static final String IS_FIREBASE_FARE_JUMP = "isFireBaseFareJump";
        public static final String IS_FROM = "isFrom";
        public static String IS_SINGLE_PAX = "singlepax";
        public static final String IS_WITH_IDS = "iswithids";
        public static final String ITINARYCHANGEFEE = "itinaryChangeFee";
        public static final String ITINARY_CHANGE_AMT = "itinarary_amt";
        public static final String JOURNEYINFO_TRAVELLERSLIST = "travellerslist";
        public static final String JOURNEY_TYPE = "jrny_type";
        public static final String KARAM_POINT = "karamPoint";
        public static final String KEY_BANK_PROMOCODE = "bank_offer_coupon_code";
        public static final String MADABINSERIESLIST = "madaBinSeriesList";
        public static final String MAXIMUM_TIME_TO_CANCEL = "maximum_time_to_cancel";
        public static final String MAXTRANS = "maxtrans";
        public static final String MBRBAMOUNT = "mBrbAmount";
        public static final String MBRBCURRENCY = "mBrbCurrency";
        public static final String MERCHANT_IDENTIFIER = "merchant_identifier";
        public static final String MESSAGE_AR = "message_ar";
        public static final String MESSAGE_EN = "message_en";
        public static final String MYTRIPSBUS_DETAILS_OBJECT = "bustrips_detailsobject";
        public static final String MYTRIPSFLIGHTS_DETAILS_BOOKINGID = "mytripsflights_details_bookingid";
        public static final String MYTRIPSFLIGHTS_DETAILS_OBJECT = "mytripsflights_details_object";
        public static final String MYTRIPSHOTEL_DETAILS_BOOKINGID = "mytripshotel_details_bookingid";
        public static final String MYTRIPSHOTEL_DETAILS_OBJECT = "mytripshotel_details_object";
        public static final String MYTRIPSHOTEL_DETAILS_SERIALIZABLE_OBJECT = "mytripshotel_details_serializable_object";
        public static final String NEW_VERSION_KEY = "new_version";
        public static final String NOTIFICATIONNAVIGATION = "notificationnavigation";
        public static final String ONBOARDING_NAV = "onboarding_nav";
        public static final String ONLINECHAMT = "onlinechamt";
        public static final String ONLINECHECKIN = "onlineCheckin";
        public static final String ONLINECHECKINGMESSAGE = "onlinecheckingmessage";
        public static final String ONWARDAIRLINE_NAME = "onwardairlinename";
        public static final String ORIGINALFARE = "originalFare";
        public static final String ORIGINALPASSINGPRICE = "originalPassingPrice";
        public static final String ORIGINAL_FARE = "original_fare";
        public static final String OUTBOUNDBEAN_SELECTED_FLIGHT_POSITION = "outboundbeanSelectedFlightPosition";
        public static final String PARTIAL_AMOUNT_FINAL = "partialAmountFinal";
        public static final String PASSPORTSTATUSTYPE = "passportstatustype";
        public static final String PASSPORT_STATUS = "passportStatus";
        public static final String PAXTYPE = "paxtype";
        public static final String PAYMENTEMAIL = "paymentemail";
        public static final String PAYMENTGATEWAYBEANLIST = "paymentGateWayBeanList";
        public static final String PAYMENTSUPPLIERID = "supplierId";
        public static final String PAYMENT_ALERT = "payment_config_android";
        public static final String PAYMENT_OPTION = "payment_option";
        public static final String PAYMENT_PNRJSON = "payment_pnrjson";
        public static final String PAYMENT_RESPONSE_FINALTICKET_INFO = "payment_response_finalticket_info";
        public static final String PAYMENT_STATUS = "paymentStatus";
        public static final String PAYMENT_TYPE = "payment_type";
        public static final String PAYMENT_WEBVIEW_BUNDLE = "payment_webview_bundle";
        public static final String PAY_LATER_SELECTED = "PaylaterSelected";
        public static final String PGCHARGE = "pgcharge";
        public static final String PGMARKUP = "pgmarkup";
        public static final String PG_ID = "pg_id";
        public static final String PG_RESPONSE_TIME = "PG Response Time";
        public static final String PHONENUMBER = "phonenumber";
        public static final String PICKUPLATITUDE = "pickuplatitude";
        public static final String PICKUPLONGITUDE = "pickuplongitude";
        public static final String PICKUPTITLE = "pickupTitle";
        public static final String PNR = "pnr";
        public static final String PNRID = "pnrId";
        public static final String PNR_CREATED_TIME = "pnrCreatedTime";
        public static final String PNR_OBJECT = "pnrObject";
        public static final String PRICELOCKAMT = "pricelockamt";
        public static final String PRICE_LIST_ONWARD = "prices_list_onward";
        public static final String PRICE_LIST_RETURN = "prices_list_return";
        public static final String PRODUCT_TYPE = "product_type";
        public static final String PUSH_NOTIFICATION_NAVIGATION_KEY = "pushNotificationNavigationKey";
        public static final String RATING = "rating";
        public static String RCL_DEALS = "rcl_deals";
        public static final String RCL_POSITION = "rclposition";
        public static final String RECEIVED_IDENTIFIER = "identifier";
        /**
         * Holds the same "res_time" text as Constants.RES_TIME.
         */
        public static final String RES_TIME = "res_time";
        public static final String RET_DATE = "ret_date";
        public static final String REVIEWBOOKINGPRICE = "reviewbookingprice";
        public static final String REWARDS_ID = "rewardsId";
        public static final String ROOMERFLEXENABLED = "roomerflexenabled";
        public static final String ROOMERFLEXPRICE = "roomerflexprice";
        public static String ROOM_NAME = "roomName";
        public static final String ROUTING_TYPE = "Routing_Type";
        public static final String SAMSUNGPAYERRORCODE = "samsungPayErrorCode";
        public static final String SAMSUNGPAYSTATUS = "samsungPayStatus";
        public static final String SAMSUNGPAY_ORDERID = "samsungpay_orderid";
        public static final String SAMSUNGPAY_PAYMENT_CARD_NAME = "card_name";
        public static final String SAMSUNGPAY_PAYMENT_CARD_TYPE = "card_type";
        public static final String SAMSUNGPAY_PAYMENT_DATA = "paymentData";
        public static final String SAMSUNGPAY_PAYMENT_OPTION = "payment_option";
        /**
         * Shares "paymentData" with SAMSUNGPAY_PAYMENT_DATA, just as SAMSUNGPAY_PAYMENT_OPTION
         * shares "payment_option" with PAYMENT_OPTION, so each pair names one Bundle entry.
         */
        public static final String SAMSUNG_PAYMENT_PAYMENTCREDENTIAL = "paymentData";
        public static final String SAPTCO_MADABINSERIESLIST = "saptco_madaBinSeriesList";
        public static final String SAPTCO_PAYMENTGATEWAYBEANLIST = "saptco_paymentGateWayBeanList";
        public static final String SAVED_CARD_ID = "saved_cardid";
        public static final String SDK_TOKEN = "sdk_token";
        public static final String SEARCH_HOTEL_AIRPORT_BASED = "searchHotelAirportBased";
        public static final String SEARCH_HOTEL_AIRPORT_BASED_FLAG = "searchHotelAirportBasedFlag";
        public static final String SEARCH_OBJECT = "search_object";
        public static final String SEARCH_RESULTS_JSON_OBJECT = "searchPostJsonObject";
        public static final String SEAT_JSON = "seatjson";
        public static final String SEAT_SELECTION_AVAIL = "seat_selection_avail";
        public static final String SECURE_BRB_SEL_STATUS = "secure_brb_sel_status";
        public static String SELECTEDTOURNAMENT = "selectedTournament";
        public static final String SELECTED_COUNTRY_FOR_SEARCH_DESTINATION = "selectedCity";
        public static final String SELECTED_FLIGHT_FINAL_PRICE = "selected_flight_final_price";
        public static final String SELECTED_FLIGHT_INPUT_FINAL_CURRENCY = "selected_flight_input_final_currency";
        public static final String SELECTED_FLIGHT_OUTPUT_FINAL_CURRENCY = "selected_flight_output_final_currency";
        public static final String SELECTED_TRIP = "selected";
        public static final String SERVICE_TYPE = "service_type";
        public static final String SHOW_ALERT = "isEnabled";
        public static final String SRPCOUPON = "srpCoupon";
        public static final String SRPCOUPONDISC = "srpCouponDisc";
        /**
         * Same "supplierId" text as PAYMENTSUPPLIERID, and TRAVELLERSLIST matches
         * JOURNEYINFO_TRAVELLERSLIST, so each pair reads and writes one entry.
         */
        public static final String SUPPLIERID = "supplierId";
        public static final String SURPRISEGIFT = "surpriseGift";
        public static final String TAXFEES = "taxfees";
        public static final String TOAIRPORT = "toairport";
        public static final String TOTALPRICE = "totalprice";
        public static final String TOTALPRICEINFOVM = "totalpriceinvovm";
        public static final String TOTAL_STOPS = "total_stops";
        public static final String TO_CITY = "toCity";
        public static final String TRANS_AMT = "trans_amt";
        public static final String TRAVELLERSLIST = "travellerslist";
        public static final String TRAVELLER_NAME = "traveller_name";
        public static final String TRIPDETAIL_ID = "tripdetail_id";
        public static final String USERCURRENCYAMOUNT = "userCurrencyAmount";
        public static final String USERNAME = "username";
        public static final String VALID_PHNO = "valid_phno";
        public static final String VISACHECKOUTMESSAGE = "visacheckoutMessage";
        public static final String VISADISCOUNTAMOUNT = "visaDisCountAmount";
        public static final String VISA_KEY = "visa_text";
        public static final String WALLETAMOUNT = "walletamount";
        public static final String WALLETJSONOBJECT = "walletjsonobject";
        public static final String WHATSAPPAMOUNT = "whatsappamount";
    }

    public static class LocationKeys {
        public static final String ADDRESS_LINE = "address_line";
        public static final String COUNTRY_CODE = "country_code";
        public static final String COUNTRY_NAME = "country_name";
        public static final String LOCALITY_NAME = "locality_name";
        public static final String POSTAL_CODE = "postal_code";
        public static final String SUB_LOCALITY = "sub_locality";
    }

    public static class SeatType {
        public static final String AISLE = "Aisle";
        public static final String MIDDLE = "Middle";
        public static final String WINDOW = "Window";
    }

    public static class FacebookKeys {
        public static final String DATA = "data";
        public static final String EMAIL = "email";
        public static final String GENDER = "gender";
        public static final String ID = "id";
        public static final String PICTURE = "picture";
        public static final String URL = "url";
    }

    /**
     * SUCCESS_RESULT is 0 and FAILURE_RESULT is 1, two distinct result codes.
     */
    public static class GeoLocationKeys {
        public static final int FAILURE_RESULT = 1;
        /**
         * Each extra key is PACKAGE_NAME followed by a dot and a suffix, written out in full
         * rather than built by concatenation, so changing PACKAGE_NAME does not change these keys.
         */
        public static final String LOCATION_DATA_EXTRA = "com.google.android.gms.location.sample.locationaddress.LOCATION_DATA_EXTRA";
        public static final String PACKAGE_NAME = "com.google.android.gms.location.sample.locationaddress";
        public static final String RECEIVER = "com.google.android.gms.location.sample.locationaddress.RECEIVER";
        public static final String RESULT_DATA_KEY = "com.google.android.gms.location.sample.locationaddress.RESULT_DATA_KEY";
        public static final int SUCCESS_RESULT = 0;
    }
}
