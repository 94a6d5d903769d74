package com.app.rehlat.common.utils;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.rehlat.BuildConfig;
import com.app.rehlat.R;
import com.app.rehlat.clubkaram.dto.ClubKaramDeals;
import com.app.rehlat.common.dto.CountryDomain;
import com.app.rehlat.deals.dto.LstDealsPromo;
import com.app.rehlat.flights.dto.PaymentGateWayBean;
import com.app.rehlat.home.dto.GetAllCitiesBean;
import com.app.rehlat.mytrips.dto.CacheTrip;
import com.app.rehlat.pricealerts.dto.PriceWatch;
import com.app.rehlat.referandearn.adapters.ReferRules;
import com.app.rehlat.utils.DebugUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.payfort.fortpaymentsdk.callbacks.FortCallBackManager;
import com.payfort.fortpaymentsdk.callbacks.FortCallback;
import com.samsung.android.sdk.samsungpay.v2.PartnerInfo;
import com.samsung.android.sdk.samsungpay.v2.SamsungPay;
import com.samsung.android.sdk.samsungpay.v2.SpaySdk;
import com.samsung.android.sdk.samsungpay.v2.StatusListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * The app's shared helpers: amounts and numbers in the app's formats, currencies by domain, dates and
 * durations, styled texts, dialogs and progress views, keyboard, fragments, web pages, sharing and the
 * payment SDK requests. Called statically from Kotlin and Java; a few helpers work on an instance.
 */
public class AppUtils {
    private static final String TAG = "AppUtils";

    /** The Samsung Pay service type of in-app payments. */
    public static final String SPAY_INAPP_PAYMENT = "INAPP_PAYMENT";

    /** Placeholder backgrounds of the deals carousel, one per position. */
    public static final int[] gradientDrawables = {
            R.drawable.deals_gradient_one, R.drawable.deals_gradient_two, R.drawable.deals_gradient_three,
            R.drawable.deals_gradient_one, R.drawable.deals_gradient_two, R.drawable.deals_gradient_three,
            R.drawable.deals_gradient_one, R.drawable.deals_gradient_two, R.drawable.deals_gradient_three,
            R.drawable.deals_gradient_one, R.drawable.deals_gradient_two, R.drawable.deals_gradient_three,
            R.drawable.deals_gradient_one, R.drawable.deals_gradient_two, R.drawable.deals_gradient_three,
            R.drawable.deals_gradient_one, R.drawable.deals_gradient_two, R.drawable.deals_gradient_three,
            R.drawable.deals_gradient_one, R.drawable.deals_gradient_two
    };

    private static final long DOUBLE_CLICK_DELAY_MS = 1000;
    private static LinearLayout dashboardProgressBarLayout;
    private static Dialog overlayProgressDialog;
    private ProgressBar progressBar;

    // ---- numbers and amounts ----

    private static DecimalFormat decimalFormat(String pattern, Locale locale) {
        DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(locale));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format;
    }

    /** Minor units of a currency code (three for the dinars, two otherwise). */
    private static int currencyDecimals(String currency) {
        if (currency == null) return 3;
        switch (currency.toUpperCase(Locale.ENGLISH)) {
            case "KWD":
            case "BHD":
            case "OMR":
            case "JOD":
            case "TND":
                return 3;
            default:
                return 2;
        }
    }

    private static String amountPattern(int decimals) {
        StringBuilder pattern = new StringBuilder("0");
        if (decimals > 0) pattern.append('.');
        for (int i = 0; i < decimals; i++) pattern.append('0');
        return pattern.toString();
    }

    /** An amount with the decimals of the user's currency, in the app language's digits. */
    public static String decimalFormatAmount(Context context, Number amount) {
        String currency = PreferencesManager.instance(context).getCurrencyType();
        double value = amount == null ? 0.0 : amount.doubleValue();
        return decimalFormat(amountPattern(currencyDecimals(currency)), Locale.getDefault()).format(value);
    }

    /** A count, whole, in the app language's digits. */
    public static String decimalFormatAmount(Context context, int count) {
        return decimalFormat("0", Locale.getDefault()).format(count);
    }

    /** An amount with the decimals of the user's currency, in English digits (parseable). */
    public static String decimalFormatAmount1(Number amount) {
        return decimalFormat("0.000", Locale.ENGLISH).format(amount == null ? 0.0 : amount.doubleValue());
    }

    /** An amount with two decimals, in the app language's digits. */
    public static String decimalFormatAmountWithTwoDigits(Context context, Number amount) {
        return decimalFormat("0.00", Locale.getDefault()).format(amount == null ? 0.0 : amount.doubleValue());
    }

    /** A coupon or reward amount: two decimals, without trailing zeros, in the app language's digits. */
    public static String decimalCouponFormatAmountWithTwoDigits(Context context, Number amount) {
        return decimalFormat("0.##", Locale.getDefault()).format(amount == null ? 0.0 : amount.doubleValue());
    }

    /** The amount rounded to two decimals. */
    public static double decimalAmountWithTwoDigits(Number amount) {
        return roundTwoDecimals(amount);
    }

    /** An amount with three decimals in English digits, as the services expect. */
    public static String decimalFormatAmountEnglish(Number amount) {
        return decimalFormat("0.000", Locale.ENGLISH).format(amount == null ? 0.0 : amount.doubleValue());
    }

    /** An amount with two decimals in English digits. */
    public static String decimalFormatAmountTwoDecimals(Number amount) {
        return decimalFormat("0.00", Locale.ENGLISH).format(amount == null ? 0.0 : amount.doubleValue());
    }

    public static double decimalFormatAmountTwoDecimalsDouble(Number amount) {
        return roundTwoDecimals(amount);
    }

    public static double roundTwoDecimals(Number value) {
        if (value == null) return 0.0;
        return new BigDecimal(String.valueOf(value.doubleValue())).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** A whole number in the app language's digits. */
    public static String formatNumber(Number number) {
        return String.format(Locale.getDefault(), "%d", number == null ? 0L : number.longValue());
    }

    public static String formatNumber(String number) {
        try {
            return formatNumber(Long.parseLong(number.trim()));
        } catch (RuntimeException e) {
            return number;
        }
    }

    public static String formatStringNumber(Number number) {
        return formatNumber(number);
    }

    /** A number in the app language's digits, with decimals only when it has any. */
    public static String formatDoubleNumber(Number number) {
        double value = number == null ? 0.0 : number.doubleValue();
        return decimalFormat("0.##", Locale.getDefault()).format(value);
    }

    // ---- currencies ----

    /** Domain, currency code and the currency's Arabic symbol. */
    private static final String[][] DOMAIN_CURRENCIES = {
            {"COM", "KWD", "د.ك"}, {"AE", "AED", "د.إ"}, {"SA", "SAR", "ر.س"}, {"QA", "QAR", "ر.ق"},
            {"EG", "EGP", "ج.م"}, {"BH", "BHD", "د.ب"}, {"OM", "OMR", "ر.ع"}, {"JO", "JOD", "د.ا"},
            {"DZ", "DZD", "د.ج"}, {"TN", "TND", "د.ت"}, {"MA", "MAD", "د.م"}, {"CO", "USD", "د.أ"}
    };

    /** The currency code of a domain (COM gives KWD); KWD when the domain is unknown. */
    public static String getCurrencyUsingDomainName(String domainName) {
        if (domainName != null) {
            for (String[] pair : DOMAIN_CURRENCIES) {
                if (pair[0].equalsIgnoreCase(domainName)) return pair[1];
            }
        }
        return "KWD";
    }

    /**
     * The text shown for a currency (its code, or a domain) in the app language: the code, or in Arabic its
     * symbol. An unknown currency shows as given.
     */
    public static String getCurrencyString(Context context, String currency) {
        if (currency == null) return "";
        for (String[] row : DOMAIN_CURRENCIES) {
            if (row[1].equalsIgnoreCase(currency) || row[0].equalsIgnoreCase(currency)) {
                return isArabic(context) ? row[2] : row[1];
            }
        }
        return currency;
    }

    public static String getCurrencyUsingDomainNameEnAr(Context context, String domainName) {
        return getCurrencyString(context, getCurrencyUsingDomainName(domainName));
    }

    private static boolean isArabic(Context context) {
        return "ar".equalsIgnoreCase(LocaleHelper.getLanguage(context));
    }

    /** Currency and amount in reading order: the amount first in Arabic. */
    public static String setStringPrice(String currency, String amount, Context context) {
        return isArabic(context) ? amount + " " + currency : currency + " " + amount;
    }

    public static String setPrice(String currency, Number amount, Context context) {
        return setStringPrice(currency, decimalFormatAmount(context, amount), context);
    }

    public static void showPriceInEnAr(Context context, Number price, TextView textView) {
        textView.setText(setPrice(PreferencesManager.instance(context).getDisplayCurrency(), price, context));
    }

    public static void showPriceInEnArView(Context context, Number price, TextView textView) {
        showPriceInEnAr(context, price, textView);
    }

    /** "label count" in reading order, e.g. "Usages left 3". */
    public static String setDealsString(String label, String count, Context context) {
        return isArabic(context) ? count + " " + label : label + " " + count;
    }

    /** The Karam a referer earns under the rules: the reward type picks Karam or Karam Plus of its event. */
    public static double setReferPoints(ReferRules rules) {
        if (rules == null) return 0.0;
        boolean transaction = rules.getRefererEvent() != null && rules.getRefererEvent().toLowerCase(Locale.ENGLISH).contains("transaction");
        String type = transaction ? rules.getRefererTransactionRewardType() : rules.getRefererSignUpRewardType();
        boolean plus = type != null && type.toLowerCase(Locale.ENGLISH).contains("plus");
        if (transaction) {
            return plus ? rules.getRefererTransactionKaramPlus() : rules.getRefererTransactionKaram();
        }
        return plus ? rules.getRefererSignUpKaramPlus() : rules.getRefererSignUpKaram();
    }

    // ---- dates and durations ----

    /** A calendar of now in English (Gregorian digits whatever the app language). */
    public static Calendar arCalendar() {
        return Calendar.getInstance(Locale.ENGLISH);
    }

    public static Calendar getCallenderWithoutHrsMin(Calendar calendar) {
        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    public static Date getDateWithoutHrsMin(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return getCallenderWithoutHrsMin(calendar).getTime();
    }

    private static long dayDifference(Date from, Date to) {
        long diff = getDateWithoutHrsMin(to).getTime() - getDateWithoutHrsMin(from).getTime();
        return Math.round(diff / (double) TimeUnit.DAYS.toMillis(1));
    }

    /** Days from the first date to the second, both counted, in English digits (a 3-night stay gives 4). */
    public static String getDiffBetDates(Date from, Date to) {
        return String.valueOf(dayDifference(from, to) + 1);
    }

    public static long getDaysDifferent(Date from, Date to) {
        return TimeUnit.MILLISECONDS.toDays(to.getTime() - from.getTime());
    }

    public static long getHoursDifferent(Date from, Date to) {
        return TimeUnit.MILLISECONDS.toHours(to.getTime() - from.getTime());
    }

    /** Whole years from a birth date (last) to a later date (first): an age on that date. */
    public static int getDiffYears(Date first, Date last) {
        Calendar a = Calendar.getInstance(Locale.ENGLISH);
        a.setTime(last);
        Calendar b = Calendar.getInstance(Locale.ENGLISH);
        b.setTime(first);
        int diff = b.get(Calendar.YEAR) - a.get(Calendar.YEAR);
        if (a.get(Calendar.MONTH) > b.get(Calendar.MONTH)
                || (a.get(Calendar.MONTH) == b.get(Calendar.MONTH) && a.get(Calendar.DATE) > b.get(Calendar.DATE))) {
            diff--;
        }
        return diff;
    }

    /** adult (12 years and over), child (2 to 11) or infant (under 2), as the traveller lists name them, by age on the departure date (dd/MM/yyyy or yyyyMMdd); adult when the birth date is not a date. */
    public static String getPaxType(Date birthDate, String departureDate) {
        if (birthDate == null) return "adult";
        Date departure = birthDate;
        try {
            departure = new SimpleDateFormat(departureDate.contains("/") ? Constants.DOBDATE : "yyyyMMdd", Locale.ENGLISH).parse(departureDate);
        } catch (ParseException | NullPointerException e) {
            departure = new Date();
        }
        int years = getDiffYears(departure, birthDate);
        if (years >= 12) return "adult";
        if (years >= 2) return "child";
        return "infant";
    }

    /** Days left until a date for the deals: "Valid till" with the number of days, or the date. */
    public static String getDealsDays(Date from, Date to, Context mContext) {
        long days = getDaysDifferent(from, to);
        return mContext.getString(R.string.valid_till) + " " + formatNumber(days) + " "
                + mContext.getString(days > 1 ? R.string.days : R.string.day);
    }

    /** How long ago a date was: a time of today, or "n days" ago. */
    public static String getDays(Date date, Date now, Context context) {
        long days = dayDifference(date, now);
        if (days <= 0) {
            return new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(date);
        }
        return formatNumber(days) + " " + context.getString(days > 1 ? R.string.days : R.string.day);
    }

    /** Milliseconds between two "yyyy-MM-dd HH:mm:ss" dates (the first minus the second); 0 when either does not parse. */
    public static long getDiffDates(String first, String second) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        try {
            return format.parse(first).getTime() - format.parse(second).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    public static String getDateTimeEnglish() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    public static String getDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    private static Date parseServerDate(String date) {
        String[] formats = {"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};
        for (String f : formats) {
            try {
                return new SimpleDateFormat(f, Locale.ENGLISH).parse(date);
            } catch (ParseException | NullPointerException ignored) {
            }
        }
        return null;
    }

    /** The time of a "yyyy-MM-ddTHH:mm:ss" date, as HH:mm. */
    public static String getTime(Context context, String dateTime) {
        Date date = parseServerDate(dateTime);
        return date == null ? "" : new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
    }

    /** The day and month of a "yyyy-MM-ddTHH:mm:ss" date, as "dd MMM". */
    public static String getDateMonth(String dateTime) {
        Date date = parseServerDate(dateTime);
        return date == null ? "" : new SimpleDateFormat("dd MMM", Locale.getDefault()).format(date);
    }

    /** A match's start as "EEE, dd MMM · hh:mm a" in the app language. */
    public static String getMatchTime(Context context, Date date) {
        if (date == null) return "";
        return new SimpleDateFormat("EEE, dd MMM hh:mm a", Locale.getDefault()).format(date);
    }

    /** A duration in minutes as "Xh Ym". */
    public static String getTimeDifference(int minutes) {
        return (minutes / 60) + "h " + (minutes % 60) + "m";
    }

    /** The time between two dates as "Xh Ym" (layovers). */
    public static String getDiffBetTwoTimes(Date start, Date end) {
        long minutes = TimeUnit.MILLISECONDS.toMinutes(end.getTime() - start.getTime());
        return formatNumber(minutes / 60) + "h " + formatNumber(minutes % 60) + "m";
    }

    /** The minutes between two dates. */
    public static long getEngDiffBetTwoTimes(Date start, Date end) {
        return TimeUnit.MILLISECONDS.toMinutes(end.getTime() - start.getTime());
    }

    /** Now (its text is in Date.toString's "EEE MMM dd HH:mm:ss zzz yyyy" form). */
    public static Date gettingCurrentDate() {
        return new Date();
    }

    /** A journey time from hours and minutes, in the Arabic words for them. */
    public static String arabicJourneyTime(Context context, String hours, String minutes) {
        return formatNumber(hours == null ? "0" : hours.trim()) + " " + context.getString(R.string.hours_short) + " "
                + formatNumber(minutes == null ? "0" : minutes.trim()) + " " + context.getString(R.string.minutes_short);
    }

    /** Drops a leading zero of the day in a yyyyMMdd-style date text ("20240105" stays parseable). */
    public static String removeZero(String date) {
        if (date == null) return null;
        return date.startsWith("0") ? date.substring(1) : date;
    }

    // ---- screen, keyboard and views ----

    public static int getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDeviceScreenWidth(Context context) {
        return getDeviceWidth(context);
    }

    public static int getDeviceScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Scales a pixel value relative to an xhdpi (2.0) baseline density. */
    public static int getDensityPixels(Context context, int px) {
        float density = context.getResources().getDisplayMetrics().density;
        if (density >= 4.0) return px * 2;
        if (density >= 3.0) return px * 3 / 2;
        if (density >= 2.0) return px;
        if (density >= 1.5) return px * 3 / 4;
        return density >= 1.0 ? px / 2 : px;
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void hideKeyboard(Context context) {
        if (context instanceof Activity) hideKeyboard((Activity) context);
    }

    public static void hideSoftKeyboard(Activity activity) {
        hideKeyboard(activity);
    }

    /** Ignores taps on the view for a second, so one tap opens one screen. */
    public static void avoidDoubleClick(final View view) {
        if (view == null) return;
        view.setEnabled(false);
        view.postDelayed(() -> view.setEnabled(true), DOUBLE_CLICK_DELAY_MS);
    }

    /** Like avoidDoubleClick, for the product icons: they stay visible but do not take taps. */
    public static void avoidDoubleClickIcon(final View view) {
        if (view == null) return;
        view.setClickable(false);
        view.postDelayed(() -> view.setClickable(true), DOUBLE_CLICK_DELAY_MS);
    }

    /** Text fields follow the app language's direction. */
    public static void changeEditTextFieldSupporDirection(Context context, EditText editText) {
        if (editText == null) return;
        boolean rtl = isArabic(context);
        editText.setTextDirection(rtl ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR);
        editText.setLayoutDirection(rtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
    }

    public static void setUnderLineText(TextView textView, String text) {
        SpannableString content = new SpannableString(text);
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        textView.setText(content);
    }

    /** Grows a hidden view to its full height. */
    public static void expand(final View view) {
        if (view == null) return;
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int target = view.getMeasuredHeight();
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);
        ValueAnimator animator = ValueAnimator.ofInt(1, Math.max(target, 1));
        animator.addUpdateListener(a -> {
            view.getLayoutParams().height = (Integer) a.getAnimatedValue();
            view.requestLayout();
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.requestLayout();
            }
        });
        animator.setDuration(300).start();
    }

    /** Shrinks a view to nothing and hides it. */
    public static void collapse(final View view) {
        if (view == null) return;
        final int initial = view.getMeasuredHeight();
        ValueAnimator animator = ValueAnimator.ofInt(initial, 0);
        animator.addUpdateListener(a -> {
            view.getLayoutParams().height = (Integer) a.getAnimatedValue();
            view.requestLayout();
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                view.setVisibility(View.GONE);
                view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        });
        animator.setDuration(300).start();
    }

    public static ColorStateList getButtonBgTint(Context context) {
        return ColorStateList.valueOf(Color.parseColor("#1e1c66"));
    }

    // ---- styled texts ----

    /** The text as HTML in the given colour, for Html.fromHtml. */
    public static String getColoredSpanned(String text, String color) {
        return "<font color=" + color + ">" + text + "</font>";
    }

    private static SpannableStringBuilder styleSection(String text, String section, Integer color, boolean bold) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        if (text == null || section == null || section.isEmpty()) return builder;
        int start = text.indexOf(section);
        if (start < 0) return builder;
        int end = start + section.length();
        if (bold) builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (color != null) builder.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public static SpannableStringBuilder makeSectionOfTextBold(String text, String section) {
        return styleSection(text, section, null, true);
    }

    public static SpannableStringBuilder makeSectionOfTextBoldRed(String text, String section) {
        return styleSection(text, section, Color.parseColor("#ff4369"), true);
    }

    public static SpannableStringBuilder makeSectionOfTextRed(String text, String section) {
        return styleSection(text, section, Color.parseColor("#ff4369"), false);
    }

    public static SpannableStringBuilder makeSectionOfTextBoldblack(String text, String section) {
        return styleSection(text, section, Color.BLACK, true);
    }

    public static SpannableStringBuilder makeSectionOfTextBoldblack1(String text, String section) {
        return styleSection(text, section, Color.parseColor("#1e1c66"), true);
    }

    /** The price bold and black, the currency red. */
    public static SpannableStringBuilder makeSectionOfTextBoldblackRed(String text, String currency, String price) {
        SpannableStringBuilder builder = styleSection(text, price, Color.BLACK, true);
        if (text != null && currency != null && !currency.isEmpty()) {
            int start = text.indexOf(currency);
            if (start >= 0) {
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff4369")), start, start + currency.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /** Each word with a capital first letter ("deluxe double room" gives "Deluxe Double Room"). */
    public static String capitalize1(String text) {
        if (text == null) return null;
        StringBuilder builder = new StringBuilder(text.length());
        boolean startOfWord = true;
        for (char c : text.toCharArray()) {
            builder.append(startOfWord ? Character.toUpperCase(c) : c);
            startOfWord = Character.isWhitespace(c);
        }
        return builder.toString();
    }

    /** "selected / total" travellers of one type. */
    public static String getSelectedText(int selected, int total, Context context) {
        return formatNumber(selected) + " " + context.getString(R.string.of) + " " + formatNumber(total) + " "
                + context.getString(R.string.selected);
    }

    /**
     * Whether a saved traveller holds what the add-traveller form asks for, by the form's rules: names it accepts
     * (first at most 30 letters, both at most 43), a date of birth, a listed nationality when documents are asked
     * for (passport flag, or display "DN"), the number, expiry and issuing country of its document type with
     * display "P", the issue date where the add-ons show it, and the residence country with travel insurance.
     */
    public static boolean isValidFamilyMember(Context context, com.app.rehlat.flights.dto.AdultBean member,
                                              List<com.app.rehlat.flights.utils.phone.Country> countries,
                                              com.app.rehlat.flights2.dto.AddOnsSelected addOns, String passportDisplay) {
        String first = member.getFirstName().trim(), last = member.getLastName().trim(), dob = member.getDobDate();
        if (!ValidationUtils.travellerNameValidation(first) || !ValidationUtils.travellerNameValidation(last)
                || first.length() > 30 || first.length() + last.length() > 43
                || !ValidationUtils.isValidString(dob) || dob.startsWith("0001-01-01")) {
            return false;
        }
        boolean documents = addOns != null && addOns.isPassport();
        String nationality = member.getNationality();
        if ((documents || "DN".equalsIgnoreCase(passportDisplay)) && (!ValidationUtils.isValidString(nationality)
                || countries != null && !ValidationUtils.countryNameValidation(context, nationality, countries))) {
            return false;
        }
        if (documents && "P".equalsIgnoreCase(passportDisplay)) {
            String type = member.getDocumentType();
            boolean id = "I".equals(type), iqama = "A".equals(type);
            if (!ValidationUtils.isValidString(id ? member.getNationalIdNumber() : iqama ? member.getIqamaNumber() : member.getPassport())
                    || !ValidationUtils.isValidString(id ? member.getNationalityExpiryDate() : iqama ? member.getIqamaExpiryDate() : member.getPassportExpiryDate())
                    || !ValidationUtils.isValidString(id ? member.getNationalityIssueCountry() : iqama ? member.getIqamaIssueCountry() : member.getPassportIssuingCountry())) {
                return false;
            }
        }
        if (documents && addOns.isShowIssueDate() && !ValidationUtils.isValidString(member.getPassportIssueDate())) {
            return false;
        }
        return addOns == null || !addOns.isTuneInsuranceAdded || member.getResidenceCountryID() != 0;
    }

    /**
     * Keeps a flight search among the recent searches, under the field it was made from ("departure" from home,
     * "destination" otherwise), the way the airport search screens name them.
     */
    public static void saveSearchesInDatabase(boolean isFromHome, String toJsonObject, String fromJsonObject, String searchJson,
                                              com.app.rehlat.flights.dao.FlightSearchResultsDAO flightSearchResultsDAO) {
        if (flightSearchResultsDAO != null) {
            flightSearchResultsDAO.insertSearchItemsList(isFromHome ? "departure" : "destination", fromJsonObject, toJsonObject, searchJson);
        }
    }

    /**
     * Keeps the search that opened the results as the flight search-abandon card (cardType
     * "search_abandon_flight"), the card that stands for the abandon flag the results screen sets.
     */
    public static void saveSearchJson(Context context, PreferencesManager preferencesManager,
                                      com.app.rehlat.pricealerts.dto.SearchObject searchObject) {
        com.app.rehlat.home.dto.DynamicCard card = new com.app.rehlat.home.dto.DynamicCard();
        card.setCardType(Constants.DynamicCards.CARD_SEARCH_ABANDON_FLIGHT);
        card.setFlightSADomain(preferencesManager.getUserSelectedDomainName());
        card.setFlightSACurency(preferencesManager.getDisplayCurrency());
        card.setFlightSAJourneyType1(searchObject.getTripType());
        card.setFlightSAFrom(searchObject.getFrom());
        card.setFlightSATo(searchObject.getTo());
        card.setFlightSAFromAr(searchObject.getFromCityAr());
        card.setFlightSAToAr(searchObject.getToCityAr());
        card.setFlightSADepDate1(searchObject.getDepDate());
        card.setFlightSARetDepDate1(searchObject.getReturnDate());
        card.setFlightSATotalPax(searchObject.getAdults() + searchObject.getChildren() + searchObject.getInfant());
        preferencesManager.setDcFlightSearchAbandonJson(new Gson().toJson(card));
    }

    /**
     * A flight search from a link or push (TripType, Segments[0] From/To/DepartureDate/ReturnDate,
     * passenger counts) becomes the stored search, kept as the home search keeps it (trip type as
     * R.string.onward / return_date: a TripType other than OneWay is a round trip), and the results
     * screen opens on it.
     */
    public static void searchResultsNavigation(Context context, Activity activity, String searchValue, PreferencesManager preferencesManager,
                                               com.app.rehlat.flights.dao.FlightSearchResultsDAO flightSearchResultsDAO) throws JSONException {
        JSONObject search = new JSONObject(searchValue);
        JSONObject segment = search.getJSONArray("Segments").getJSONObject(0);
        com.app.rehlat.pricealerts.dto.SearchObject searchObject = new com.app.rehlat.pricealerts.dto.SearchObject();
        searchObject.setFrom(segment.optString("From"));
        searchObject.setTo(segment.optString("To"));
        searchObject.setDepDate(segment.optString("DepartureDate"));
        searchObject.setReturnDate(segment.optString("ReturnDate"));
        boolean oneWay = search.optString("TripType", preferencesManager.getTripType()).equalsIgnoreCase("OneWay");
        searchObject.setTripType(context.getString(oneWay ? R.string.onward : R.string.return_date));
        searchObject.setClasstype(search.optString("Class", preferencesManager.getClassType()));
        searchObject.setAdults(search.optInt("Adults", 1));
        searchObject.setChildren(search.optInt("Children", 0));
        searchObject.setInfant(search.optInt("Infant", 0));
        String searchJson = new Gson().toJson(searchObject);
        preferencesManager.setDepDate(searchObject.getDepDate());
        preferencesManager.setJourneyType(searchObject.getTripType());
        preferencesManager.setRetDate(oneWay ? "" : searchObject.getReturnDate());
        preferencesManager.setDepAirportCode(searchObject.getFrom());
        preferencesManager.setArrAirportCode(searchObject.getTo());
        preferencesManager.setClassType(searchObject.getClasstype());
        preferencesManager.setAdultCount(searchObject.getAdults());
        preferencesManager.setChildCount(searchObject.getChildren());
        preferencesManager.setInfantCount(searchObject.getInfant());
        preferencesManager.setSearchObject(searchJson);
        Bundle bundle = new Bundle();
        bundle.putString("jrny_type", searchObject.getTripType());
        bundle.putBoolean("fromDeepLink", true);
        com.app.rehlat.utils.CrossFadeUtils.INSTANCE.crossFadeAnimation(activity, com.app.rehlat.flights2.ui.FlightSrpActivity.class, bundle, true, false);
    }

    // ---- images ----

    public static void glideImageLoadMethod(Context context, String url, android.widget.ImageView imageView, int placeholder) {
        if (context == null || imageView == null) return;
        com.bumptech.glide.RequestBuilder<Drawable> request = Glide.with(context).load(url);
        if (placeholder != 0) request = request.placeholder(placeholder).error(placeholder);
        request.into(imageView);
    }

    public static void glideWithoutCachingImageLoadMethod(Context context, String url, android.widget.ImageView imageView, int placeholder) {
        if (context == null || imageView == null) return;
        com.bumptech.glide.RequestBuilder<Drawable> request = Glide.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        if (placeholder != 0) request = request.placeholder(placeholder);
        request.into(imageView);
    }

    /** Loads a reward image; a failed load hides the image view. */
    public static void glideRewardImageLoadWithCallBack(Context context, final android.widget.ImageView imageView, String url) {
        if (context == null || imageView == null) return;
        Glide.with(context).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                imageView.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                imageView.setVisibility(View.VISIBLE);
                return false;
            }
        }).into(imageView);
    }

    // ---- dialogs and progress ----

    /**
     * Shows a message with an OK button (the network-connection text when the message is null) and returns
     * the dialog. The context must be an Activity.
     */
    public static Dialog displayDialog(Context context, String errorMessage) {
        final Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog_dialog);
        dialog.setContentView(R.layout.networkerrordialog);
        TextView ok = dialog.findViewById(R.id.networkerrorOK);
        ok.setOnClickListener(v -> dialog.dismiss());
        TextView message = dialog.findViewById(R.id.networkerrormsg);
        message.setText(errorMessage != null ? errorMessage : context.getString(R.string.check_your_network_connection));
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /** Shows an error message with a "Got it" button that closes it, and returns the dialog. */
    public static Dialog displayErrorDialog(Context context, String errorMessage) {
        final Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog_dialog);
        dialog.setContentView(R.layout.dialog_app_error);
        ((TextView) dialog.findViewById(R.id.networkerrormsg)).setText(errorMessage);
        dialog.findViewById(R.id.gotItTextView).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.tv_ok).setOnClickListener(v -> dialog.dismiss());
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /** A plain alert with one button. */
    public static void displayAlert(Context context, String title, String message, int positiveText,
                                    android.content.DialogInterface.OnClickListener listener) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(positiveText, listener);
        if (!TextUtils.isEmpty(title)) builder.setTitle(title);
        builder.show();
    }

    /** Shows a progress layout of the screen; while one is shown, later calls do nothing. */
    public static void displayProgressDailog(Activity activity, LinearLayout progressBarLayout) {
        if (dashboardProgressBarLayout != null && dashboardProgressBarLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        if (activity != null && progressBarLayout != null) {
            dashboardProgressBarLayout = progressBarLayout;
            progressBarLayout.setVisibility(View.VISIBLE);
        }
    }

    /** A progress spinner over the whole screen until hideProgressDialog. */
    public static void overlayShowProgressBar(Context context) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) return;
        if (overlayProgressDialog != null && overlayProgressDialog.isShowing()) return;
        Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog_dialog);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        dialog.show();
        overlayProgressDialog = dialog;
    }

    /** Hides the progress layout and the overlay progress, whichever is shown. */
    public static void hideProgressDialog() {
        if (dashboardProgressBarLayout != null) {
            dashboardProgressBarLayout.setVisibility(View.GONE);
            dashboardProgressBarLayout = null;
        }
        hideProgressBarDialog();
    }

    public static void hideProgressBarDialog() {
        if (overlayProgressDialog != null) {
            try {
                if (overlayProgressDialog.isShowing()) overlayProgressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                DebugUtil.debugThrowable(TAG, e);
            }
            overlayProgressDialog = null;
        }
    }

    /** Shows a list progress bar of the screen; while it is shown, later calls do nothing. */
    public void displayListProgressBarDailog(Activity activity, ProgressBar progressBarLayout) {
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) return;
        if (activity != null && progressBarLayout != null) {
            progressBar = progressBarLayout;
            progressBarLayout.setVisibility(View.VISIBLE);
        }
    }

    private static void closeWithAnimation(final Dialog dialog, View panel, Context context) {
        if (panel == null || context == null) {
            dialog.dismiss();
            return;
        }
        Animation hide = AnimationUtils.loadAnimation(context, R.anim.popup_hide);
        hide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (dialog.isShowing()) dialog.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        panel.startAnimation(hide);
    }

    /** Plays the panel's hide animation, then dismisses the dialog. */
    public static void closingDailogAnim(Dialog dialog, LinearLayout panel, Context context) {
        closeWithAnimation(dialog, panel, context);
    }

    public static void closingDailogRelativeAnim(Dialog dialog, RelativeLayout panel, Context context) {
        closeWithAnimation(dialog, panel, context);
    }

    /** The Karam cash information panel; the close button plays its hide animation. */
    public static void karamCashInfoDialog(Context context) {
        final Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog_dialog);
        dialog.setContentView(R.layout.dialog_karamcashinfo);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(getDeviceWidth(context), ViewGroup.LayoutParams.MATCH_PARENT);
        }
        final LinearLayout panel = dialog.findViewById(R.id.karamPointsLinearLayout);
        panel.setAnimation(AnimationUtils.loadAnimation(context, R.anim.popup_show));
        dialog.findViewById(R.id.closeKaramPointsDialog).setOnClickListener(v -> closeWithAnimation(dialog, panel, context));
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    /** The user's Karam points (the wallet answer's walletPointValue, in the display currency) in the Karam info dialog. */
    public static void karamPointsDialog(Context context, PreferencesManager preferencesManager, JSONObject walletJsonObject, int bookingType) {
        final Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog_dialog);
        dialog.setContentView(R.layout.dialog_karamcashinfo);
        final LinearLayout panel = dialog.findViewById(R.id.karamPointsLinearLayout);
        TextView points = new TextView(context);
        points.setText(preferencesManager.getDisplayCurrency() + " " + walletJsonObject.optDouble("walletPointValue", 0));
        panel.addView(points);
        dialog.findViewById(R.id.closeKaramPointsDialog).setOnClickListener(v -> closeWithAnimation(dialog, panel, context));
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    /**
     * A list of the currencies to choose from (returned, not shown): a choice becomes the user's currency
     * and its display text, and closes the list.
     */
    public static Dialog displayCurrencyDialog(final Context context, final List<com.app.rehlat.common.dto.CurrencyBean> currencies,
                                               final PreferencesManager preferencesManager) {
        final Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog_dialog);
        final boolean arabic = isArabic(context);
        List<String> names = new ArrayList<>();
        for (com.app.rehlat.common.dto.CurrencyBean bean : currencies) {
            names.add(arabic ? bean.getCurrencyName_Arb() + " (" + bean.getCurrency_Arb() + ")"
                    : bean.getCurrencyName() + " (" + bean.getCurrency() + ")");
        }
        android.widget.ListView list = new android.widget.ListView(context);
        list.setId(R.id.currencyListView);
        list.setBackgroundColor(Color.WHITE);
        list.setAdapter(new android.widget.ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            com.app.rehlat.common.dto.CurrencyBean bean = currencies.get(position);
            preferencesManager.setCurrencyType(bean.getCurrency());
            preferencesManager.setDisplayCurrency(arabic ? bean.getCurrency_Arb() : bean.getCurrency());
            dialog.dismiss();
        });
        dialog.setContentView(list);
        return dialog;
    }

    /** A web page in a dialog. */
    @SuppressLint("SetJavaScriptEnabled")
    public static void launchWebViewDialog(Context context, String url) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        dialog.setContentView(webView);
        dialog.show();
    }

    // ---- fragments ----

    public static FragmentTransaction addContentFragment(Fragment fragment, FragmentTransaction transaction, int containerId) {
        return transaction.add(containerId, fragment);
    }

    public static FragmentTransaction replaceContentFragment(Fragment fragment, FragmentTransaction transaction, int containerId) {
        return transaction.replace(containerId, fragment);
    }

    public static FragmentTransaction replaceContentFragment(Fragment fragment, FragmentTransaction transaction, String tag, int containerId) {
        return transaction.replace(containerId, fragment, tag);
    }

    public static void commit(FragmentTransaction transaction) {
        transaction.commit();
    }

    public static void commitWithoutLoss(FragmentTransaction transaction) {
        transaction.commitAllowingStateLoss();
    }

    public static void popBackStack(FragmentManager fragmentManager) {
        fragmentManager.popBackStack();
    }

    // ---- network and device ----

    public static boolean isOnline(Context context) {
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm == null ? null : cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    /** A 5xx status: the server could not answer the request. */
    public static boolean isServerInvalidResponse(int statusCode) {
        return statusCode >= 500 && statusCode <= 599;
    }

    /** A response body as text; empty for none. */
    public static String getString(byte[] response) {
        return response == null ? "" : new String(response, StandardCharsets.UTF_8);
    }

    public static String getDeviceAppVersion() {
        return BuildConfig.VERSION_NAME;
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        return model.toLowerCase(Locale.ENGLISH).startsWith(manufacturer.toLowerCase(Locale.ENGLISH)) ? model : manufacturer + " " + model;
    }

    /** The device's first IPv4 address that is not a loopback; empty when it has none. */
    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en != null && en.hasMoreElements(); ) {
                NetworkInterface networkInterface = en.nextElement();
                for (Enumeration<InetAddress> addresses = networkInterface.getInetAddresses(); addresses.hasMoreElements(); ) {
                    InetAddress address = addresses.nextElement();
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            DebugUtil.debugThrowable(TAG, e);
        }
        return "";
    }

    public static boolean isPackageExists(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the location settings so the user can turn the location off. */
    public static void turnGPSOff(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startSafely(context, intent);
        }
    }

    /** Whether a passport number has a character repeated through all of it (e.g. "AAAAAA"): 1 if so, else 0. */
    public static int removeDuplicate(char[] chars, int length) {
        if (chars == null || length <= 1) return 0;
        Set<Character> distinct = new LinkedHashSet<>();
        for (int i = 0; i < Math.min(length, chars.length); i++) distinct.add(chars[i]);
        return distinct.size() == 1 ? 1 : 0;
    }

    // ---- other apps and pages ----

    private static void startSafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            DebugUtil.debugThrowable(TAG, e);
        }
    }

    /** Opens a web page in the app's web screen. */
    public static void launchWebView(Context context, String url) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.app.rehlat.common.ui.DynamicWebViewActivity");
        intent.putExtra("target", url);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startSafely(context, intent);
    }

    /** Dials a number. */
    public static void call(Activity activity, String number) {
        startSafely(activity, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (number == null ? "" : number.trim()))));
    }

    public static void shareText(String text, Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(intent, null);
        if (!(context instanceof Activity)) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startSafely(context, chooser);
    }

    private static void sendEmail(Context context, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.support_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        if (body != null) intent.putExtra(Intent.EXTRA_TEXT, body);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startSafely(context, intent);
    }

    /** A message to support about a booking (subject: booking id and domain). */
    public static void emailUs(String subject, Activity activity) {
        sendEmail(activity, subject, null);
    }

    /** A change or cancellation request of a booking to support. */
    public static void composeEmail(Activity activity, String pnr, Object bookingId, String request) {
        sendEmail(activity, request + " - " + pnr, "PNR: " + pnr + "\nBooking id: " + bookingId);
    }

    public static void feedBack(Context context) {
        sendEmail(context, context.getString(R.string.feedback_subject), null);
    }

    /** The app's page in the store. */
    public static void playStoreRating(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
            if (!(context instanceof Activity)) web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startSafely(context, web);
        }
    }

    /** Records an analytics event's text in the debug log, under the event's name. */
    public static void firebaseEmailSend(Context context, String text, String eventName) {
        DebugUtil.debugHugeMessage(eventName, text);
    }

    /** A home-screen shortcut that opens the screen with the bundle (to resume a search). */
    public static void createShortcut(Activity activity, Class<?> target, String label, Bundle bundle) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1 || activity == null) return;
        ShortcutManager manager = activity.getSystemService(ShortcutManager.class);
        if (manager == null) return;
        Intent intent = new Intent(activity, target);
        intent.setAction(Intent.ACTION_VIEW);
        if (bundle != null) intent.putExtras(bundle);
        String text = TextUtils.isEmpty(label) ? activity.getString(R.string.app_name) : label;
        ShortcutInfo shortcut = new ShortcutInfo.Builder(activity, target.getSimpleName())
                .setShortLabel(text)
                .setLongLabel(text)
                .setIcon(Icon.createWithResource(activity, R.mipmap.ic_launcher))
                .setIntent(intent)
                .build();
        manager.setDynamicShortcuts(Collections.singletonList(shortcut));
    }

    /** Saves a picture of the screen to the app's pictures folder and returns the file (null when it fails). */
    public static File takeScreenshot(Activity activity) {
        View root = activity.getWindow().getDecorView().getRootView();
        if (root.getWidth() == 0 || root.getHeight() == 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "screenshot_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            DebugUtil.debugThrowable(TAG, e);
            return null;
        }
    }

    // ---- app data ----

    private static String readAsset(Context context, String fileName) throws IOException {
        try (InputStream in = context.getAssets().open(fileName)) {
            byte[] buffer = new byte[in.available()];
            int read = 0;
            while (read < buffer.length) {
                int n = in.read(buffer, read, buffer.length - read);
                if (n < 0) break;
                read += n;
            }
            return new String(buffer, 0, read, StandardCharsets.UTF_8);
        }
    }

    /** A JSON array file of the assets; empty when it cannot be read. */
    public static JSONArray jsonResponseFromAssetGetAllCities(Context context, String fileName) {
        try {
            return new JSONArray(readAsset(context, fileName));
        } catch (IOException | JSONException e) {
            DebugUtil.debugThrowable(TAG, e);
            return new JSONArray();
        }
    }

    /** A JSON object file of the assets; null when it cannot be read. */
    public static JSONObject getJsonObjectFromAssets(Context context, String fileName) {
        try {
            return new JSONObject(readAsset(context, fileName));
        } catch (IOException | JSONException e) {
            DebugUtil.debugThrowable(TAG, e);
            return null;
        }
    }

    /** The popular airports of the user's domain, for departure or arrival (COM's for other domains). */
    public static List<GetAllCitiesBean> getPopularSearches(String navType, PreferencesManager preferencesManager, Context context) {
        boolean departure = "departure".equalsIgnoreCase(navType);
        String domain = preferencesManager.getUserSelectedDomainName();
        int resId;
        switch (domain == null ? "" : domain) {
            case "AE":
                resId = departure ? R.raw.from_popupar_search_ae : R.raw.to_popupar_search_ae;
                break;
            case "SA":
                resId = departure ? R.raw.from_popupar_search_sa : R.raw.to_popupar_search_sa;
                break;
            case "QA":
                resId = departure ? R.raw.from_popupar_search_qa : R.raw.to_popupar_search_qa;
                break;
            case "EG":
                resId = departure ? R.raw.from_popupar_search_eg : R.raw.to_popupar_search_eg;
                break;
            case "BH":
                resId = departure ? R.raw.from_popupar_search_bh : R.raw.to_popupar_search_bh;
                break;
            default:
                resId = departure ? R.raw.from_popupar_search_com : R.raw.to_popupar_search_com;
        }
        try (InputStream in = context.getResources().openRawResource(resId)) {
            byte[] data = new byte[in.available()];
            int read = in.read(data);
            List<GetAllCitiesBean> cities = new Gson().fromJson(new String(data, 0, Math.max(read, 0), StandardCharsets.UTF_8),
                    new TypeToken<List<GetAllCitiesBean>>() {
                    }.getType());
            return cities == null ? new ArrayList<>() : cities;
        } catch (IOException | RuntimeException e) {
            DebugUtil.debugThrowable(TAG, e);
            return new ArrayList<>();
        }
    }

    /** The rooms of a hotel search as the services take them: Adults, Children and the chosen ChildrenAges of each. */
    public static JSONArray updateRoomListt(List<com.app.rehlat.hotels.home.dto.Room> rooms) {
        JSONArray roomsJson = new JSONArray();
        if (rooms == null) return roomsJson;
        try {
            for (com.app.rehlat.hotels.home.dto.Room room : rooms) {
                JSONObject roomJson = new JSONObject();
                roomJson.put("Adults", room.getAdultCount());
                roomJson.put("Children", room.getChildCount());
                JSONArray ages = new JSONArray();
                for (int i = 0; i < room.getChildCount() && i < 3; i++) {
                    List<com.app.rehlat.hotels.home.dto.Age> ageList = i == 0 ? room.getFirsChildAgeList()
                            : i == 1 ? room.getSecondChildAgeList() : room.getThirdChildAgeList();
                    for (com.app.rehlat.hotels.home.dto.Age age : ageList) {
                        if (age.isSelected()) ages.put(age.getAge());
                    }
                }
                roomJson.put("ChildrenAges", ages);
                roomsJson.put(roomJson);
            }
        } catch (JSONException e) {
            DebugUtil.debugThrowable(TAG, e);
        }
        return roomsJson;
    }

    /** One traveller in the search. */
    public static boolean isSinglePax(Context context, PreferencesManager preferencesManager) {
        return preferencesManager.getAdultCount() + preferencesManager.getChildCount() + preferencesManager.getInfantCount() == 1;
    }

    /** The domains of the app (R.array.domain_key_array), each with its name, currency and a zero point total. */
    public static ArrayList<CountryDomain> getDomains(Context context, PreferencesManager preferencesManager) {
        String[] keys = context.getResources().getStringArray(R.array.domain_key_array);
        ArrayList<CountryDomain> domains = new ArrayList<>();
        for (String key : keys) {
            CountryDomain country = new CountryDomain();
            country.setTotalPoint("0");
            new DomainConfiguration().preparingDomainName(context, preferencesManager, country, key, domains);
        }
        return domains;
    }

    /** The payment gateways of a JSON answer that are on for the product, in display order. */
    public static List<PaymentGateWayBean> parsePaymentGateWayBeanList(Context context, JSONArray jsonArray, String productType, String bankOfferType) {
        List<PaymentGateWayBean> gateways = new ArrayList<>();
        if (jsonArray == null) return gateways;
        List<PaymentGateWayBean> parsed = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<PaymentGateWayBean>>() {
        }.getType());
        if (parsed == null) return gateways;
        boolean hotels = productType != null && productType.toLowerCase(Locale.ENGLISH).contains("hotel");
        for (PaymentGateWayBean bean : parsed) {
            if (!bean.isIsActive() || !bean.getEnabled()) continue;
            if (hotels ? !bean.isIsHotel() : !bean.isIsFlight()) continue;
            bean.setBankOfferSupported(!TextUtils.isEmpty(bankOfferType));
            gateways.add(bean);
        }
        Collections.sort(gateways, (a, b) -> Integer.compare(a.getDisplayOrder(), b.getDisplayOrder()));
        return gateways;
    }

    // ---- sorting ----

    public static List<ClubKaramDeals> sortBurnDeals(List<ClubKaramDeals> deals) {
        List<ClubKaramDeals> sorted = new ArrayList<>(deals);
        Collections.sort(sorted, (a, b) -> Double.compare(a.getPrice(), b.getPrice()));
        return sorted;
    }

    /** Newest deals first. */
    public static List<LstDealsPromo> sortDealsDisplayDealsbyTimeList(List<LstDealsPromo> deals) {
        List<LstDealsPromo> sorted = new ArrayList<>(deals);
        Collections.sort(sorted, (a, b) -> Long.compare(b.getDealTimeStamp(), a.getDealTimeStamp()));
        return sorted;
    }

    /** By display order (deals without one last); equal orders keep their order. */
    public static ArrayList<LstDealsPromo> sortDealsDisplayOrderList(List<LstDealsPromo> deals) {
        ArrayList<LstDealsPromo> sorted = new ArrayList<>(deals);
        Collections.sort(sorted, (a, b) -> Integer.compare(
                a.getDisplayOrder() == null ? Integer.MAX_VALUE : a.getDisplayOrder(),
                b.getDisplayOrder() == null ? Integer.MAX_VALUE : b.getDisplayOrder()));
        return sorted;
    }

    /** Cheapest current fare first. */
    public static List<PriceWatch> sortPricewatch(List<PriceWatch> priceWatches) {
        List<PriceWatch> sorted = new ArrayList<>(priceWatches);
        Collections.sort(sorted, (a, b) -> Double.compare(a.getCurrentFare(), b.getCurrentFare()));
        return sorted;
    }

    /** Trips by departure date, earliest first when ascending. */
    public static List<CacheTrip> sortDepartureExpandableList(List<CacheTrip> trips, boolean ascending) {
        List<CacheTrip> sorted = new ArrayList<>(trips);
        Comparator<CacheTrip> byDate = (a, b) -> {
            Date da = parseServerDate(a.getDepartDate());
            Date db = parseServerDate(b.getDepartDate());
            long ta = da == null ? Long.MAX_VALUE : da.getTime();
            long tb = db == null ? Long.MAX_VALUE : db.getTime();
            return Long.compare(ta, tb);
        };
        Collections.sort(sorted, ascending ? byDate : Collections.reverseOrder(byDate));
        return sorted;
    }

    public static List<CacheTrip> hotelsSortDepartureExpandableList(List<CacheTrip> trips, boolean ascending) {
        return sortDepartureExpandableList(trips, ascending);
    }

    // ---- web pages ----

    public static void termsConditions(Context context) {
        launchWebView(context, ConfigUtils.getTermsConditions(context));
    }

    public static void privacyPolicy(Context context) {
        launchWebView(context, ConfigUtils.getPrivacyPolicy(context));
    }

    // ---- payment SDKs ----

    /** The callback manager that hands the payment screen's results to the Fort SDK callbacks. */
    public static FortCallBackManager fortCallBackManager() {
        return new FortCallback();
    }

    /** The card brands offered in the Samsung Pay sheet. */
    public static ArrayList<SpaySdk.Brand> getSPaySupportedCardsList() {
        ArrayList<SpaySdk.Brand> brands = new ArrayList<>();
        brands.add(SpaySdk.Brand.VISA);
        brands.add(SpaySdk.Brand.MASTERCARD);
        brands.add(SpaySdk.Brand.AMERICANEXPRESS);
        return brands;
    }

    /**
     * Samsung Pay's status as "status:errorCode", as the Samsung Pay SDK reports it: "ready", "notready" with the reason
     * (-357: its app needs an update, -356: its setup is not completed), or "notsupported".
     */
    public static String checkSamsungPayStatus(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("PartnerServiceType", SPAY_INAPP_PAYMENT);
        final String[] status = {"notsupported:0"};
        new SamsungPay(context, new PartnerInfo(context.getString(R.string.samsungpay_stage_service_id), bundle)).getSamsungPayStatus(new StatusListener() {
            @Override
            public void onSuccess(int code, Bundle data) {
                status[0] = code == SpaySdk.SPAY_READY ? "ready:0" : code == SpaySdk.SPAY_NOT_READY ? "notready:" + data.getInt(SpaySdk.EXTRA_ERROR_REASON) : "notsupported:0";
            }

            @Override
            public void onFail(int errorCode, Bundle data) {
                status[0] = "notsupported:" + errorCode;
            }
        });
        return status[0];
    }

    /**
     * The SHA-256 signature of a Fort SDK token request: the request phrase, then the sorted parameters as
     * name=value, then the phrase again, in lower-case hex. Null when it cannot be made.
     */
    public static String SHACreation(Context context, Activity activity, String deviceId, String serviceCommand,
                                     String merchantIdentifier, String accessCode, String url, String currency,
                                     String requestPhrase, String paymentCurrency) {
        try {
            String language = isArabic(context) ? "ar" : "en";
            String text = requestPhrase + "access_code=" + accessCode + "device_id=" + deviceId + "language=" + language
                    + "merchant_identifier=" + merchantIdentifier + "service_command=" + serviceCommand + requestPhrase;
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) hex.append(String.format(Locale.ENGLISH, "%02x", b));
            return hex.toString();
        } catch (Exception e) {
            DebugUtil.debugThrowable(TAG, e);
            return null;
        }
    }

    /** The body of a Fort SDK token request, signed with the signature; null when it cannot be made. */
    public static JSONObject tokenRequest(String signature, String deviceId, String serviceCommand, String merchantIdentifier,
                                          String accessCode, String url, String currency, String paymentCurrency,
                                          Context context, Activity activity) {
        try {
            JSONObject request = new JSONObject();
            request.put("service_command", serviceCommand);
            request.put("access_code", accessCode);
            request.put("merchant_identifier", merchantIdentifier);
            request.put("language", isArabic(context) ? "ar" : "en");
            request.put("device_id", deviceId);
            request.put("signature", signature);
            return request;
        } catch (JSONException e) {
            DebugUtil.debugThrowable(TAG, e);
            return null;
        }
    }

    // ---- countries ----

    /** Reads the phone countries (assets/countries.dat, one a line) off the main thread, so that later screens find them ready. */
    @SuppressLint("StaticFieldLeak")
    public static class AsyncCountryInitTask extends android.os.AsyncTask<Void, Void, ArrayList<com.app.rehlat.flights.utils.phone.Country>> {
        private final Context mContext;

        public AsyncCountryInitTask(Context context) {
            mContext = context.getApplicationContext();
        }

        @Override
        protected ArrayList<com.app.rehlat.flights.utils.phone.Country> doInBackground(Void... params) {
            ArrayList<com.app.rehlat.flights.utils.phone.Country> countries = new ArrayList<>();
            try (java.io.BufferedReader reader = new java.io.BufferedReader(
                    new java.io.InputStreamReader(mContext.getAssets().open("countries.dat"), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    countries.add(new com.app.rehlat.flights.utils.phone.Country(mContext, line, countries.size()));
                }
            } catch (Exception e) {
                DebugUtil.debugThrowable(TAG, e);
            }
            return countries;
        }
    }
    /** The Application's currency names: each currency code with its text in the app language. */
    public static void fillingCurrencyHashMap(Context context) {
        java.util.HashMap<String, String> currencies = new java.util.HashMap<>();
        for (String[] pair : DOMAIN_CURRENCIES) {
            currencies.put(pair[1], getCurrencyString(context, pair[1]));
        }
        ((com.app.rehlat.common.ui.Application) context.getApplicationContext()).setCurrencyHashMap(currencies);
    }

    /** Sends a text to WhatsApp (through the app's context). */
    public static void shareOnWhatsApp(String text) {
        Context context = com.app.rehlat.common.ui.Application.context;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage("com.whatsapp");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startSafely(context, intent);
    }

    /** Asks the IP lookup service for the device's public address and keeps it in the preferences. */
    public static void getMobileIPAddress(Context context, com.app.rehlat.common.callbacks.CallBackItem callBackItem,
                                          final PreferencesManager preferencesManager,
                                          com.app.rehlat.common.io.HttpConnectionManager httpConnectionManager, String version) {
        callBackItem.httpGetIpAddressConnectionCallBack = new com.app.rehlat.common.callbacks.CallBackUtils.HttpGetIpAddressConnectionCallBack() {
            @Override
            public void setSuccessResponse(JSONObject jsonObject) {
                if (!jsonObject.isNull("ip")) preferencesManager.setIpAddress(jsonObject.optString("ip"));
            }

            @Override
            public void setErrorJson(JSONObject jsonObject) {
                DebugUtil.INSTANCE.debugMessage("AppUtils", "ip address: " + jsonObject);
            }
        };
        String url = context.getString(R.string.ip_address_url) + "?key=" + preferencesManager.getIpAPiKey();
        httpConnectionManager.getIpAddressRequest(callBackItem.httpGetIpAddressConnectionCallBack, url,
                APIConstants.IPAdressKeys.IPADDRESS_ID, version);
    }

    /** Sends the user's profile and install source (UUID, domain, sign-up details) to the UTM service. */
    public void callUtmsaveprofilemobileappApi(Context context, JSONObject jsonObject,
                                               com.app.rehlat.common.callbacks.CallBackItem callBackItem,
                                               com.app.rehlat.common.io.HttpConnectionManager httpConnectionManager) {
        callBackItem.utmSourcesSaveCallback = new com.app.rehlat.common.callbacks.CallBackUtils.HttpUtmSourcesSaveCallback() {
            @Override
            public void setSuccessResponse(String response) {
                DebugUtil.INSTANCE.debugMessage("AppUtils", "utm profile saved: " + response);
            }

            @Override
            public void setErrorJson(String response) {
                DebugUtil.INSTANCE.debugMessage("AppUtils", "utm profile not saved: " + response);
            }
        };
        httpConnectionManager.postUtmSourceSaveRequest(callBackItem.utmSourcesSaveCallback, jsonObject,
                context.getString(R.string.api_utmsaveprofilemobileapp), APIConstants.IPAdressKeys.IPADDRESS_ID);
    }

    /**
     * The offline notice. Its button closes it and, when trips are kept on the device, opens the trips
     * screen through the listener.
     */
    public static Dialog networkalertdialog(Context context, final com.app.rehlat.common.callbacks.CallBackUtils.GotoTripsCallbackListener listener,
                                            final boolean isCachedataExisted, boolean cancelable) {
        final Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog_dialog);
        dialog.setContentView(R.layout.networkerrordialog);
        dialog.setCancelable(cancelable);
        ((TextView) dialog.findViewById(R.id.networkerrormsg)).setText(R.string.check_your_network_connection);
        dialog.findViewById(R.id.networkerrorOK).setOnClickListener(v -> {
            dialog.dismiss();
            if (isCachedataExisted) listener.navigateToMytrips();
        });
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /** Logs the body of a request about to be sent. */
    public static void debugEntity(com.app.rehlat.io.HttpTask.HttpRequest httpRequest, String tag, int id) {
        if (httpRequest.entity == null || !httpRequest.entity.isRepeatable()) return;
        try {
            DebugUtil.debugHttpRequest(tag, id + "  BODY " + cz.msebera.android.httpclient.util.EntityUtils.toString(httpRequest.entity));
        } catch (Exception e) {
            DebugUtil.debugThrowable(tag, e, id);
        }
    }

    /** The flight result kept (as JSON) in the preferences, or null when none is kept. */
    public static com.app.rehlat.flights2.dto.Result getResultBeanFromJson(String json, PreferencesManager preferencesManager) {
        if (TextUtils.isEmpty(json)) return null;
        return new Gson().fromJson(json, com.app.rehlat.flights2.dto.Result.class);
    }

    /** Opens the travel blog, in the app language, in the app's web screen. */
    public static void inspirationalBlog(Context context, String language) {
        launchWebView(context, context.getString(R.string.inspirational_blog_url) + language);
    }

    /**
     * Fetches a booking after its payment and opens the confirmation screen when the booking went
     * through (TXNS, REPR, PDGR), otherwise the ticket-failing screen.
     */
    public void bookingDetailsAPIRequest(String referenceNumber, String email, final Activity activity, Context context,
                                         String version, String serviceType) {
        try {
            JSONObject request = new JSONObject();
            request.put("ReferenceNumber", referenceNumber);
            request.put("EmailOrPhone", email);
            request.put("Lang", LocaleHelper.getLanguage(context).toLowerCase(Locale.ENGLISH));
            request.put("Category", serviceType != null && serviceType.toLowerCase(Locale.ENGLISH).startsWith("flight") ? "F" : "H");
            com.app.rehlat.common.callbacks.CallBackItem callBackItem = new com.app.rehlat.common.callbacks.CallBackItem();
            callBackItem.getBookingsCallBack = new com.app.rehlat.common.callbacks.CallBackUtils.GetBookingsCallBack() {
                @Override
                public void setSuccessResponse(JSONObject jsonObject) {
                    hideProgressDialog();
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("mytripsflights_details_object", jsonObject.toString());
                        bundle.putBoolean("comingfrompayment", true);
                        String status = jsonObject.getJSONObject("flightInfo").getString("currentStatus");
                        boolean booked = status.equalsIgnoreCase("TXNS") || status.equalsIgnoreCase("REPR") || status.equalsIgnoreCase("PDGR");
                        com.app.rehlat.utils.CrossFadeUtils.INSTANCE.crossFadeAnimation(activity, booked
                                ? com.app.rehlat.payment.ui.PaymentConfirmationActivity.class
                                : com.app.rehlat.payment.ui.TicketFailingActivity.class, bundle, false, false);
                    } catch (JSONException e) {
                        DebugUtil.debugThrowable(TAG, e);
                    }
                }

                @Override
                public void setErrorJson(JSONObject jsonObject) {
                    hideProgressDialog();
                    displayDialog(activity, activity.getString(R.string.bookings_empty_error_msg));
                }
            };
            new com.app.rehlat.common.io.HttpConnectionManager(context).postBookingsReuest(callBackItem.getBookingsCallBack,
                    request, context.getString(R.string.api_getMybooking), 12, version);
        } catch (JSONException e) {
            DebugUtil.debugThrowable(TAG, e);
        }
    }

    /**
     * The profile's family members as travellers (AdultBean): names, gender (1 male, 2 female, 0 unknown), type,
     * nationality and passport, with the country ids looked up by name in the country list.
     */
    public static ArrayList<com.app.rehlat.flights.dto.AdultBean> convertToAdultBean(List<com.app.rehlat.eprofile.dto.FamilyMember> familyMembers,
                                                                                    List<com.app.rehlat.flights.utils.phone.Country> countries) {
        ArrayList<com.app.rehlat.flights.dto.AdultBean> beans = new ArrayList<>();
        for (com.app.rehlat.eprofile.dto.FamilyMember member : familyMembers) {
            com.app.rehlat.flights.dto.AdultBean bean = new com.app.rehlat.flights.dto.AdultBean();
            if (member.getId() != null) bean.setSno(member.getId());
            bean.setFirstName(member.getFirstName());
            bean.setLastName(member.getLastName());
            bean.setMiddleName(member.getMiddleName());
            String gender = member.getGender();
            bean.setGender("M".equalsIgnoreCase(gender) || "Male".equalsIgnoreCase(gender) ? 1
                    : "F".equalsIgnoreCase(gender) || "Female".equalsIgnoreCase(gender) ? 2 : 0);
            bean.setPaxType(member.getPaxType());
            bean.setNationality(member.getNationality());
            bean.setNationalityID(getCountryId(member.getNationality(), countries));
            com.app.rehlat.eprofile.dto.PassportDetails passport = member.getPassPortDetails();
            if (passport != null) {
                bean.setPassportDetails(passport);
                bean.setPassport(passport.getNumber());
                bean.setPassportIssuingCountry(passport.getPlaceOfIssue());
                bean.setPassportIssuingCountryID(getCountryId(passport.getPlaceOfIssue(), countries));
                if (passport.getExpiryDate() != null)
                    bean.setPassportExpiryDate(Constants.getParseFormattoString(passport.getExpiryDate(), "yyyy-MM-dd'T'HH:mm:ss", Constants.DOBFORMAT1));
            }
            if (member.getDateOfBirth() != null)
                bean.setDobDate(member.getDateOfBirth());  // kept as sent, as the traveller forms read it
            // the key the traveller lists save a traveller under
            bean.setUserName((bean.getGender() == 2 ? "Ms" : "Mr") + "_" + bean.getFirstName() + "_" + bean.getLastName() + "_" + bean.getDobDate());
            beans.add(bean);
        }
        return beans;
    }

    private static int getCountryId(String countryName, List<com.app.rehlat.flights.utils.phone.Country> countries) {
        if (countries != null) {
            for (com.app.rehlat.flights.utils.phone.Country country : countries) {
                if (country.getName().equalsIgnoreCase(countryName)) return country.getCountryCode();
            }
        }
        return 0;
    }
}
