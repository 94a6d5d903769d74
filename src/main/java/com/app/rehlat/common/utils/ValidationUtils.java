/*
 * Validates form input for names, countries, nationalities, passports, national IDs, e-mail,
 * passwords and phone numbers, and formats picked dates. The view-bound checks read an EditText's
 * text, test it with isValidString, a regular expression or Patterns.EMAIL_ADDRESS, and on failure
 * put a message on the EditText, a TextInputLayout or a separate TextView, turn the hint or text
 * red and return false. Overloads such as travellerNameValidation(String),
 * travellerEmailValidation and isValidPhone only return a verdict. The methods are static and
 * share no state; those that touch views must run on the thread that owns them. Apart from the two
 * TextInputLayout checks that end by applying R.color.tocolor, a passing check leaves any red
 * colour from an earlier failure in place.
 */
package com.app.rehlat.common.utils;

import android.content.Context;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.rehlat.R;
import com.app.rehlat.flights.utils.phone.Country;
import com.app.rehlat.utils.DebugUtil;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Description : Utilities for Validations.
 */
public class ValidationUtils {

    /**
     * This method works as a Null validation. This method helps to validates
     * the Null values for diff categorized fields.
     */
    public static boolean isValidString(String str) {
        // Null, empty and whitespace-only strings give false; "  a " gives true because only the
        // trimmed copy is tested for emptiness, while the caller keeps the untrimmed value.
        return str != null && !str.trim().isEmpty();
    }

    /**
     * This method works as a Name validation. This method helps to validates
     * the Name values for diff categorized fields.
     */
    public static boolean nameValidation(Context context, EditText editText) {
        DebugUtil.INSTANCE.debugMessage("", "------------REGISTERFIRSTNAMEEDITVIEW->>>>>>>>>>>>>>" + editText.getText().toString());
        // Blank input gets the required message and a red hint, because an empty field shows only
        // its hint; the null second argument to setError shows the message with no icon.
        if (!(ValidationUtils.isValidString(editText.getText().toString().trim()))) {
            editText.setError(context.getResources().getString(R.string.thisFieldIsRequired), null);
            editText.setHintTextColor(context.getResources().getColor(R.color.red));
            return false;
        } else if (!Pattern.matches("^[a-zA-Z'\\s]{1,100}$", editText.getText().toString().trim())) {
            // Reached only for non-blank text: the trimmed value must be 1 to 100 letters,
            // apostrophes or whitespace, so "O'Neil" passes and "Ann2" fails; here the text itself
            // turns red because there is typed text to colour.
            editText.setError(context.getResources().getString(R.string.name_validation), null);
            editText.setTextColor(context.getResources().getColor(R.color.red));
            return false;
        }
        return true;
    }

    /**
     * Runs the first-name rules in a fixed order and returns at the first failure, writing the
     * same message to the TextInputLayout and to errorMsg, which becomes visible. The order is
     * emptiness, allowed characters, a letter three times in a row, a doubled two-letter name, a
     * length of more than three, then the blacklist. Each input therefore shows the message of the
     * earliest rule it breaks, and only a full pass clears both error views.
     */
    public static boolean travellerNameValidation(Context context, EditText editText, TextInputLayout textInputLayout, TextView errorMsg) {
        DebugUtil.INSTANCE.debugMessage("", "------------REGISTERFIRSTNAMEEDITVIEW->>>>>>>>>>>>>>" + editText.getText().toString());
        // Matches a lowercase letter followed by two more of the same letter, so "baaab" is caught
        // at "aaa" while "baab" is not; the matcher reads the trimmed, lowercased text.
        String repeat = "([a-z])\\1{2}";
        Pattern pattern = Pattern.compile(repeat);
        Matcher matcher = pattern.matcher(editText.getText().toString().trim().toLowerCase(Locale.ENGLISH));
        // Fragments rejected anywhere inside the lowercased name by the loop below, which walks
        // all 27 entries by index.
        String blackListedWords[] = {"gfgf", "gfg", "fgf", "ghg", "hgh", "ghh", "ghj", "sdfg", "dfgh", "fghj", "ghjk", "hjkl", "jkl", "zxcv", "xcvb", "cvbn", "vbnm", "bnm", "asdf", "qwert", "test", "travel", "agent", "agency", "First", "Middle", "Last"};

        boolean flag = true;
        String s1 = "";
        // Splits empty input from the rest; s1 then holds the trimmed, lowercased text that every
        // later branch tests.
        if (editText.getText().toString().trim().length() == 0)
            flag = false;
        else {
            s1 = editText.getText().toString().trim().toLowerCase(Locale.ENGLISH);
            flag = true;
        }
        if (!flag) {
            textInputLayout.setError(context.getResources().getString(R.string.firstNamethisFieldIsRequired));
            editText.setHintTextColor(context.getResources().getColor(R.color.red));
            errorMsg.setVisibility(View.VISIBLE);
            errorMsg.setText(context.getResources().getString(R.string.firstNamethisFieldIsRequired));
            return false;
        } else if (!(ValidationUtils.isValidString(s1))) {
            textInputLayout.setError(context.getResources().getString(R.string.firstNamethisFieldIsRequired));
            editText.setHintTextColor(context.getResources().getColor(R.color.red));
            errorMsg.setVisibility(View.VISIBLE);
            errorMsg.setText(context.getResources().getString(R.string.firstNamethisFieldIsRequired));
            return false;
        } else if (!Pattern.matches("^[a-zA-Z'\\s]{1,100}$", s1)) {
            // The character rule runs on the lowercased text: up to 100 letters, apostrophes or
            // whitespace, so digits, hyphens, dots and accented letters such as "é" all fail with
            // the name message.
            textInputLayout.setError(context.getResources().getString(R.string.name_validation));
            editText.setTextColor(context.getResources().getColor(R.color.red));
            errorMsg.setVisibility(View.VISIBLE);
            errorMsg.setText(context.getResources().getString(R.string.name_validation));
            return false;
        } else if (matcher.find()) {
            // find() searches the whole name for the triple-letter run, so it is caught in the
            // middle or at the end as well as at the start.
            textInputLayout.setError(context.getResources().getString(R.string.repeat_name_validation));
            errorMsg.setVisibility(View.VISIBLE);
            errorMsg.setText(context.getResources().getString(R.string.repeat_name_validation));
            editText.setTextColor(context.getResources().getColor(R.color.red));
            return false;
        } else if (s1.length() == 2 && s1.substring(0, 1).equalsIgnoreCase(s1.substring(1, 2))) {
            // Reached for a two-character name made of one letter twice, such as "aa"; both inner
            // branches set the same repeat message and the method returns false after them.
            if (s1.equalsIgnoreCase("mr") || s1.equalsIgnoreCase("ms")) {
                textInputLayout.setError(context.getResources().getString(R.string.repeat_name_validation));
                editText.setTextColor(context.getResources().getColor(R.color.red));
                errorMsg.setVisibility(View.VISIBLE);
                errorMsg.setText(context.getResources().getString(R.string.repeat_name_validation));
            } else {
                textInputLayout.setError(context.getResources().getString(R.string.repeat_name_validation));
                editText.setTextColor(context.getResources().getColor(R.color.red));
                errorMsg.setVisibility(View.VISIBLE);
                errorMsg.setText(context.getResources().getString(R.string.repeat_name_validation));
            }
            return false;
        } else if (s1.length() > 3) {
            // Only names longer than three characters, counting inner spaces, get here and go on
            // to the blacklist; the error views are cleared first, so the loop below has to set
            // them again if it rejects the name.
            errorMsg.setVisibility(View.GONE);
            errorMsg.setText("");
            textInputLayout.setError(null);
        } else {
            // Catches the short names left over: one to three characters that are not a doubled
            // pair, such as "ab", "abc" or "a b", fail with the name message.
            textInputLayout.setError(context.getResources().getString(R.string.name_validation));
            editText.setTextColor(context.getResources().getColor(R.color.red));
            errorMsg.setVisibility(View.VISIBLE);
            errorMsg.setText(context.getResources().getString(R.string.name_validation));
            return false;
        }
        // contains() makes this a substring test: "Testerman" fails on "test" and "Bnmx" on "bnm",
        // and the first hit returns false with the repeat message.
        for (int k=0; k<27; k++) {
            if (editText.getText().toString().trim().toLowerCase(Locale.ENGLISH).contains(blackListedWords[k])) {
                textInputLayout.setError(context.getResources().getString(R.string.repeat_name_validation));
                editText.setTextColor(context.getResources().getColor(R.color.red));
                errorMsg.setVisibility(View.VISIBLE);
                errorMsg.setText(context.getResources().getString(R.string.repeat_name_validation));
                return false;
            }
        }
        return true;
    }

    /**
     * This version has no minimum length: one-letter names pass, and two-letter names pass unless both letters are the same.
     */
    public static boolean hotelTravellerNameValidation(Context context, EditText editText, TextInputLayout textInputLayout, TextView errorMsg) {
        DebugUtil.INSTANCE.debugMessage("", "------------REGISTERFIRSTNAMEEDITVIEW->>>>>>>>>>>>>>" + editText.getText().toString());
        String repeat = "([a-z])\\1{2}";
        Pattern pattern = Pattern.compile(repeat);
        // Same triple-letter pattern as the flight version, matched against the trimmed,
        // lowercased text before any branch runs.
        Matcher matcher = pattern.matcher(editText.getText().toString().trim().toLowerCase(Locale.ENGLISH));
        String blackListedWords[] = {"gfgf", "gfg", "fgf", "ghg", "hgh", "ghh", "ghj", "sdfg", "dfgh", "fghj", "ghjk", "hjkl", "jkl", "zxcv", "xcvb", "cvbn", "vbnm", "bnm", "asdf", "qwert", "test", "travel", "agent", "agency", "First", "Middle", "Last"};

        boolean flag = true;
        String s1 = "";
        if (editText.getText().toString().trim().length() == 0)
            flag = false;
        else {
            s1 = editText.getText().toString().trim().toLowerCase(Locale.ENGLISH);
            flag = true;
        }
        if (!flag) {
            textInputLayout.setError(context.getResources().getString(R.string.firstNamethisFieldIsRequired));
            editText.setHintTextColor(context.getResources().getColor(R.color.red));
            errorMsg.setVisibility(View.VISIBLE);
            errorMsg.setText(context.getResources().getString(R.string.firstNamethisFieldIsRequired));
            return false;
        } else if (!(ValidationUtils.isValidString(s1))) {
            textInputLayout.setError(context.getResources().getString(R.string.firstNamethisFieldIsRequired));
            editText.setHintTextColor(context.getResources().getColor(R.color.red));
            errorMsg.setVisibility(View.VISIBLE);
            errorMsg.setText(context.getResources().getString(R.string.firstNamethisFieldIsRequired));
            return false;
        } else if (!Pattern.matches("^[a-zA-Z'\\s]{1,100}$", s1)) {
            textInputLayout.setError(context.getResources().getString(R.string.name_validation));
            editText.setTextColor(context.getResources().getColor(R.color.red));
            errorMsg.setVisibility(View.VISIBLE);
            errorMsg.setText(context.getResources().getString(R.string.name_validation));
            return false;
        } else if (matcher.find()) {
            textInputLayout.setError(context.getResources().getString(R.string.repeat_name_validation));
            errorMsg.setVisibility(View.VISIBLE);
            errorMsg.setText(context.getResources().getString(R.string.repeat_name_validation));
            editText.setTextColor(context.getResources().getColor(R.color.red));
            return false;
        } else if (s1.length() == 2 && s1.substring(0, 1).equalsIgnoreCase(s1.substring(1, 2))) {
            if (s1.equalsIgnoreCase("mr") || s1.equalsIgnoreCase("ms")) {
                textInputLayout.setError(context.getResources().getString(R.string.repeat_name_validation));
                editText.setTextColor(context.getResources().getColor(R.color.red));
                errorMsg.setVisibility(View.VISIBLE);
                errorMsg.setText(context.getResources().getString(R.string.repeat_name_validation));
            } else {
                textInputLayout.setError(context.getResources().getString(R.string.repeat_name_validation));
                editText.setTextColor(context.getResources().getColor(R.color.red));
                errorMsg.setVisibility(View.VISIBLE);
                errorMsg.setText(context.getResources().getString(R.string.repeat_name_validation));
            }
            return false;
        } else {
            // Any non-blank name of allowed characters that got past both repeat checks lands
            // here, including "a" and "ab"; the error views are cleared before the blacklist loop
            // can set them again.
            errorMsg.setVisibility(View.GONE);
            errorMsg.setText("");
            textInputLayout.setError(null);
        }
        // Substring blacklist as in travellerNameValidation: the first entry found inside the
        // lowercased name returns false with the repeat message.
        for (int k=0; k<27; k++) {
            if (editText.getText().toString().trim().toLowerCase(Locale.ENGLISH).contains(blackListedWords[k])) {
                textInputLayout.setError(context.getResources().getString(R.string.repeat_name_validation));
                editText.setTextColor(context.getResources().getColor(R.color.red));
                errorMsg.setVisibility(View.VISIBLE);
                errorMsg.setText(context.getResources().getString(R.string.repeat_name_validation));
                return false;
            }
        }
        return true;
    }


    /**
     * View-free variant that only returns a verdict. Each branch just sets flag, and the blacklist
     * loop afterwards can only turn flag to false. name must be non-null, because it is trimmed
     * before isValidString sees it.
     */
    public static boolean travellerNameValidation(String name) {
        String repeat = "([a-z])\\1{2}";
        Pattern pattern = Pattern.compile(repeat);
        Matcher matcher = pattern.matcher(name.trim().toLowerCase(Locale.ENGLISH));
        String blackListedWords[] = {"gfgf", "gfg", "fgf", "ghg", "hgh", "ghh", "ghj", "sdfg", "dfgh", "fghj", "ghjk", "hjkl", "jkl", "zxcv", "xcvb", "cvbn", "vbnm", "bnm", "asdf", "qwert", "test", "travel", "agent", "agency", "First", "Middle", "Last"};

        boolean flag = true;
        if (!ValidationUtils.isValidString(name)) {
            flag = false;
        } else if (!Pattern.matches("^[a-zA-Z'\\s]{1,100}$", name)) {
            // The character rule and the length tests below read name untrimmed, and whitespace is
            // allowed, so " ab " passes with a length of four while "ab" fails on the length rule.
            flag = false;
        } else if (matcher.find()) {
            flag = false;
        } else if (name.length() == 2 && name.substring(0, 1).equalsIgnoreCase(name.substring(1, 2))) {
            if (name.equalsIgnoreCase("mr") || name.equalsIgnoreCase("ms")) {
                flag = false;
            } else {
                flag = false;
            }
        } else if (name.length() > 2) {
            // Three characters are enough here, so "abc" passes, whereas the view-bound
            // travellerNameValidation needs more than three.
            flag = true;
        } else {
            flag = false;
        }

        // The loop doesn't stop at a hit; it keeps scanning, but flag can only stay false once an
        // entry has been found.
        for (int k=0; k<27; k++) {
            if (name.trim().toLowerCase(Locale.ENGLISH).contains(blackListedWords[k])) {
                flag = false;
            }
        }
        return flag;
    }


    /**
     * Same two checks as nameValidation, but the message goes to the TextInputLayout instead of
     * the EditText's own error popup.
     */
    public static boolean nameValidationTextInputlayout(Context context, EditText editText, TextInputLayout textInputLayout) {
        DebugUtil.INSTANCE.debugMessage("", "------------REGISTERFIRSTNAMEEDITVIEW->>>>>>>>>>>>>>" + editText.getText().toString());
        if (!(ValidationUtils.isValidString(editText.getText().toString().trim()))) {
            textInputLayout.setError(context.getResources().getString(R.string.thisFieldIsRequired));
            editText.setHintTextColor(context.getResources().getColor(R.color.red));
            return false;
        } else if (!Pattern.matches("^[a-zA-Z'\\s]{1,100}$", editText.getText().toString().trim())) {
            textInputLayout.setError(context.getResources().getString(R.string.name_validation));
            editText.setTextColor(context.getResources().getColor(R.color.red));
            return false;
        }
        return true;
    }


    /**
     * Presence check only; on a pass any error already shown on the TextInputLayout is left in
     * place.
     */
    public static boolean fieldValidationTextInputlayout(Context context, EditText editText, TextInputLayout textInputLayout) {
        DebugUtil.INSTANCE.debugMessage("", "------------REGISTERFIRSTNAMEEDITVIEW->>>>>>>>>>>>>>" + editText.getText().toString());
        if (!(ValidationUtils.isValidString(editText.getText().toString().trim()))) {
            textInputLayout.setError(context.getResources().getString(R.string.thisFieldIsRequired));
            editText.setHintTextColor(context.getResources().getColor(R.color.red));
            return false;
        }
        return true;
    }


    /**
     * Like fieldValidationTextInputlayout, but a pass also clears the layout error and sets the
     * hint to R.color.tocolor, so calling it again after the user types removes the earlier red
     * state.
     */
    public static boolean fieldFreshDeskValidationTextInputlayout(Context context, EditText editText, TextInputLayout textInputLayout) {
        DebugUtil.INSTANCE.debugMessage("", "------------REGISTERFIRSTNAMEEDITVIEW->>>>>>>>>>>>>>" + editText.getText().toString());
        if (!(ValidationUtils.isValidString(editText.getText().toString().trim()))) {
            textInputLayout.setError(context.getResources().getString(R.string.thisFieldIsRequired));
            editText.setHintTextColor(context.getResources().getColor(R.color.red));
            return false;
        }
        textInputLayout.setError(null);
        editText.setHintTextColor(context.getResources().getColor(R.color.tocolor));
        return true;
    }


    /**
     * This method works as a Name validation. This method helps to validates
     * the MiddleName values for diff categorized fields.
     */
    public static boolean middleNameValidation(Context context, EditText editText) {
        DebugUtil.INSTANCE.debugMessage("", "------------REGISTERFIRSTNAMEEDITVIEW->>>>>>>>>>>>>>" + editText.getText().toString());
        // The field is optional: text of length 0 or 1, counted before trimming, skips the
        // pattern, so "" and "x" pass. Two or more characters must match after trimming, so two
        // spaces fail because the trimmed text is empty and the pattern needs at least one
        // character.
        if (editText.getText().toString().length() > 1) {
            if (!Pattern.matches("^[a-zA-Z'\\s]{1,100}$", editText.getText().toString().trim())) {
                editText.setError(context.getResources().getString(R.string.name_validation), null);
                editText.setTextColor(context.getResources().getColor(R.color.red));
                return false;
            }
        }
        return true;
    }

    public static boolean travellerMiddleNameValidation(Context context, EditText editText, TextInputLayout textInputLayout) {
        DebugUtil.INSTANCE.debugMessage("", "------------REGISTERFIRSTNAMEEDITVIEW->>>>>>>>>>>>>>" + editText.getText().toString());
        // Same optional rule as middleNameValidation, with the message shown on the
        // TextInputLayout.
        if (editText.getText().toString().length() > 1) {
            if (!Pattern.matches("^[a-zA-Z'\\s]{1,100}$", editText.getText().toString().trim())) {
                textInputLayout.setError(context.getResources().getString(R.string.name_validation));
                editText.setTextColor(context.getResources().getColor(R.color.red));
                return false;
            }
        }
        return true;
    }


    /**
     * Returns true when the trimmed text equals, ignoring case, a name in counties. editText and
     * counties must be non-null, as must each Country's getName() and, in Arabic, getArName(),
     * since equalsIgnoreCase is called on them.
     */
    public static boolean countryNameValidation(Context context, String editText, List<Country> counties) {
        boolean flag = false;
        // With the app language "ar" the text may match either the English or the Arabic name, and
        // no character pattern is applied, so Arabic letters can reach the lookup.
        if(LocaleHelper.getLanguage(context).equalsIgnoreCase("ar")) {
            if(ValidationUtils.isValidString(editText.trim())) {
                // The scan runs to the end of the list; flag only moves from false to true, so the
                // result is whether any entry matched.
                for(int i=0; i<counties.size(); i++){
                    Country country = counties.get(i);
                    DebugUtil.INSTANCE.debugMessage("", "---ssssssssssssssssssssssssssssssssssssssss-->>>" + country.getName() + "<<-->>" + editText.trim() + "-->>>" + country.getArName());
                    if (country.getName().equalsIgnoreCase(editText.trim()) || country.getArName().equalsIgnoreCase(editText.trim())) {
                        flag = true;
                    }
                }
            } else {
                return flag;
            }
        } else {
            // The pattern in this log line has no parentheses and only feeds the debug message;
            // the decision uses the next pattern.
            DebugUtil.INSTANCE.debugMessage("", "------------COUNTRY NAME VALIDATION->>>>>>>>>>>>>>" + editText + "<<<--ISVALID STRING-->>" + ValidationUtils.isValidString(editText) + "<<--PATTERN MATCHESSSSSS->>>" + Pattern.matches("^[a-zA-Z'\\s]{1,100}$", editText));
            if(ValidationUtils.isValidString(editText.trim())) {
                // Outside Arabic the text must be 1 to 100 Latin letters, apostrophes, whitespace
                // or parentheses before any lookup, so a name with a hyphen or a dot returns false
                // without scanning the list.
                if (Pattern.matches("^[a-zA-Z'\\s\\(\\)]{1,100}$", editText.trim())) {
                    for (int i = 0; i < counties.size(); i++) {
                        Country country = counties.get(i);
                        DebugUtil.INSTANCE.debugMessage("", "---ssssssssssssssssssssssssssssssssssssssss-->>>" + country.getName() + "<<-->>" + editText.trim() + "-->>>" + country.getArName());
                        // Only the English name counts in this branch; typing the Arabic name
                        // returns false.
                        if (country.getName().equalsIgnoreCase(editText.trim())) {
                            flag = true;
                        }
                    }

                } else {
                    return flag;
                }
            } else {
                return flag;
            }
        }
        return flag;
    }

    /**
     * Required check followed by a name pattern with a minimum length, with errors shown on the
     * EditText's own popup.
     */
    public static boolean lastNameValidation(Context context, EditText editText) {
        DebugUtil.INSTANCE.debugMessage("", "------------REGISTERFIRSTNAMEEDITVIEW->>>>>>>>>>>>>>" + editText.getText().toString());
        if (!(ValidationUtils.isValidString(editText.getText().toString().trim()))) {
            editText.setError(context.getResources().getString(R.string.thisFieldIsRequired), null);
            editText.setHintTextColor(context.getResources().getColor(R.color.red));
            return false;
        } else if (!Pattern.matches("^[a-zA-Z'\\s]{3,100}$", editText.getText().toString().trim())) {
            // Needs at least three characters after trimming, so "Li" fails with the name message
            // while "Lee" passes.
            editText.setError(context.getResources().getString(R.string.name_validation), null);
            editText.setTextColor(context.getResources().getColor(R.color.red));
            return false;
        }
        return true;
    }

    /**
     * Unlike the first-name check, the branches set flag instead of returning, so control always
     * reaches the substring blacklist loop. The first failing branch sets the message unless the
     * loop writes its own over it.
     */
    public static boolean travellerLastNameValidation(Context context, EditText editText, TextInputLayout textInputLayout, TextView errorMsg) {
        // Trimmed and lowercased once; every branch reads this copy, while the loop below derives
        // the same value again from the EditText.
        String lastName = editText.getText().toString().trim().toLowerCase(Locale.ENGLISH);
        DebugUtil.INSTANCE.debugMessage("", "------------REGISTERFIRSTNAMEEDITVIEW->>>>>>>>>>>>>>" + editText.getText().toString());

        String repeat = "([a-z])\\1{2}";
        Pattern pattern = Pattern.compile(repeat);
        Matcher matcher = pattern.matcher(lastName);
        String blackListedWords[] = {"gfgf", "gfg", "fgf", "ghg", "hgh", "ghh", "ghj", "sdfg", "dfgh", "fghj", "ghjk", "hjkl", "jkl", "zxcv", "xcvb", "cvbn", "vbnm", "bnm", "asdf", "qwert", "test", "travel", "agent", "agency", "First", "Middle", "Last"};

        boolean flag = true;
        if (!(ValidationUtils.isValidString(lastName))) {
            textInputLayout.setError(context.getResources().getString(R.string.lastNamethisFieldIsRequired));
            editText.setHintTextColor(context.getResources().getColor(R.color.red));
            errorMsg.setVisibility(View.VISIBLE);
            errorMsg.setText(context.getResources().getString(R.string.lastNamethisFieldIsRequired));
            flag = false;
        } else if (!Pattern.matches("^[a-zA-Z'\\s]{3,100}$", lastName)) {
            // Three to 100 letters, apostrophes or whitespace, so a one- or two-letter surname
            // fails here.
            textInputLayout.setError(context.getResources().getString(R.string.name_validation));
            editText.setTextColor(context.getResources().getColor(R.color.red));
            errorMsg.setVisibility(View.VISIBLE);
            errorMsg.setText(context.getResources().getString(R.string.name_validation));
            flag = false;
        } else if (matcher.find()) {
            textInputLayout.setError(context.getResources().getString(R.string.repeat_name_validation));
            editText.setTextColor(context.getResources().getColor(R.color.red));
            errorMsg.setVisibility(View.VISIBLE);
            errorMsg.setText(context.getResources().getString(R.string.repeat_name_validation));
            flag = false;
        } else if (Arrays.asList(blackListedWords).contains(lastName)) {
            // Whole-value blacklist match: only a surname equal to an entry, such as "test", fails
            // here; the loop below also catches entries inside longer names, such as "testa".
            textInputLayout.setError(context.getResources().getString(R.string.repeat_name_validation));
            editText.setTextColor(context.getResources().getColor(R.color.red));
            errorMsg.setVisibility(View.VISIBLE);
            errorMsg.setText(context.getResources().getString(R.string.repeat_name_validation));
            flag = false;
        } else {
            // Only a pass through every branch clears the error views, and the loop can still set
            // them again.
            errorMsg.setVisibility(View.GONE);
            errorMsg.setText("");
            textInputLayout.setError(null);
        }
        // The blacklist check runs even when an earlier check already failed
        for (int k=0; k<27; k++) {
            if (editText.getText().toString().trim().toLowerCase(Locale.ENGLISH).contains(blackListedWords[k])) {
                textInputLayout.setError(context.getResources().getString(R.string.repeat_name_validation));
                editText.setTextColor(context.getResources().getColor(R.color.red));
                errorMsg.setVisibility(View.VISIBLE);
                errorMsg.setText(context.getResources().getString(R.string.repeat_name_validation));
                return false;
            }
        }
        return flag;
    }


    /**
     * This method works as a nationality validation. This method helps to validates
     * the nationality values for diff categorized fields.
     */

    public static boolean nationalityValidation(Context context, String editText, List<Country> counties) {
        // Applies the same rules as countryNameValidation to a nationality: in Arabic either the
        // English or the Arabic name may match; otherwise the text must pass the Latin pattern
        // with parentheses and equal a Country's English name.
        boolean flag = false;
        if(LocaleHelper.getLanguage(context).equalsIgnoreCase("ar")) {
            if(ValidationUtils.isValidString(editText.trim())) {
                for(int i=0; i<counties.size(); i++){
                    Country country = counties.get(i);
                    DebugUtil.INSTANCE.debugMessage("", "---ssssssssssssssssssssssssssssssssssssssss-->>>" + country.getName() + "<<-->>" + editText.trim() + "-->>>" + country.getArName());
                    if (country.getName().equalsIgnoreCase(editText.trim()) || country.getArName().equalsIgnoreCase(editText.trim())) {
                        flag = true;
                    }
                }
            } else {
                return flag;
            }
        } else {
            DebugUtil.INSTANCE.debugMessage("", "------------COUNTRY NAME VALIDATION->>>>>>>>>>>>>>" + editText + "<<<--ISVALID STRING-->>" + ValidationUtils.isValidString(editText) + "<<--PATTERN MATCHESSSSSS->>>" + Pattern.matches("^[a-zA-Z'\\s]{1,100}$", editText));
            if(ValidationUtils.isValidString(editText.trim())) {
                if (Pattern.matches("^[a-zA-Z'\\s\\(\\)]{1,100}$", editText.trim())) {
                    for (int i = 0; i < counties.size(); i++) {
                        Country country = counties.get(i);
                        DebugUtil.INSTANCE.debugMessage("", "---ssssssssssssssssssssssssssssssssssssssss-->>>" + country.getName() + "<<-->>" + editText.trim() + "-->>>" + country.getArName());
                        // As in the country check, the scan does not stop at the first match; flag
                        // only becomes true.
                        if (country.getName().equalsIgnoreCase(editText.trim())) {
                            flag = true;
                        }
                    }

                } else {
                    return flag;
                }
            } else {
                return flag;
            }
        }
        return flag;
    }

    public static boolean isNumber(String value) {
        // Digits, apostrophes and whitespace, 1 to 100 of them, tested on the untrimmed value: "12
        // 34" is true, "" and "12a" are false, and a null value throws from Pattern.matches.
        return Pattern.matches("^[0-9'\\s]{1,100}$", value);
    }

    /**
     * This method works as a Passport validation. This method helps to validates
     * the Passport values for diff categorized fields.
     */
    public static boolean passportValidation(Context context, EditText editText) {
        // The passport text must be non-blank, then 1 to 100 letters, digits, hyphens, apostrophes
        // or whitespace after trimming.
        if (!(ValidationUtils.isValidString(editText.getText().toString().trim()))) {
            DebugUtil.INSTANCE.debugMessage("", "------------REGISTERFIRSTNAMEEDITVIEW->>>>>>>>>>>>>>");
            editText.setError(context.getResources().getString(R.string.thisFieldIsRequired), null);
            editText.setHintTextColor(context.getResources().getColor(R.color.red));
            return false;
        } else if (!Pattern.matches("^[a-zA-Z0-9-'\\s]{1,100}$", editText.getText().toString().trim())) {
            // For example "AB-123" passes the pattern and "AB/123" fails it; only the text colour
            // turns red here, as the field is not empty.
            editText.setError(context.getResources().getString(R.string.passportnumber_validation), null);
            editText.setTextColor(context.getResources().getColor(R.color.red));
            return false;
        }
        return true;
    }

    /**
     * Each failure writes its message to both the TextInputLayout and errorMsg. The checks run in
     * order: blank, an inner space, allowed characters, then the AppUtils.removeDuplicate result.
     */
    public static boolean passportValidation(Context context, EditText editText, TextInputLayout textInputLayout, TextView errorMsg) {
        if (!(ValidationUtils.isValidString(editText.getText().toString().trim()))) {
            DebugUtil.INSTANCE.debugMessage("", "------------REGISTERFIRSTNAMEEDITVIEW->>>>>>>>>>>>>>");
            textInputLayout.setError(context.getResources().getString(R.string.thisFieldIsRequired));
            errorMsg.setVisibility(View.VISIBLE);
            errorMsg.setText(context.getResources().getString(R.string.thisFieldIsRequired));
            editText.setHintTextColor(context.getResources().getColor(R.color.red));
            return false;
        } else if (editText.getText().toString().trim().contains(" ")) {
            // Tested on the trimmed text, so only spaces between characters are caught: "AB 123"
            // fails with enter_valid_passport_number, while " AB123 " goes on to the next check.
            DebugUtil.INSTANCE.debugMessage("", "------------REGISTERFIRSTNAMEEDITVIEW->>>>>>>>>>>>>>");
            textInputLayout.setError(context.getResources().getString(R.string.enter_valid_passport_number));
            errorMsg.setVisibility(View.VISIBLE);
            errorMsg.setText(context.getResources().getString(R.string.enter_valid_passport_number));
            editText.setHintTextColor(context.getResources().getColor(R.color.red));
            return false;
        } else if (!Pattern.matches("^[a-zA-Z0-9-'\\s]{1,100}$", editText.getText().toString().trim())) {
            // Same character rule as the two-argument passportValidation, with its message shown
            // in both error views.
            textInputLayout.setError(context.getResources().getString(R.string.passportnumber_validation));
            errorMsg.setVisibility(View.VISIBLE);
            errorMsg.setText(context.getResources().getString(R.string.passportnumber_validation));
            editText.setTextColor(context.getResources().getColor(R.color.red));
            return false;
        } else {
            // removeDuplicate gets the untrimmed characters and the trimmed length; a result of 1
            // is rejected with enter_valid_passport_number.
            if (AppUtils.removeDuplicate(editText.getText().toString().toCharArray(), editText.getText().toString().trim().length()) == 1) {
                DebugUtil.INSTANCE.debugMessage("", "------------REGISTERFIRSTNAMEEDITVIEW->>>>>>>>>>>>>>");
                textInputLayout.setError(context.getResources().getString(R.string.enter_valid_passport_number));
                errorMsg.setVisibility(View.VISIBLE);
                errorMsg.setText(context.getResources().getString(R.string.enter_valid_passport_number));
                editText.setHintTextColor(context.getResources().getColor(R.color.red));
                return false;
            } else {
                // A pass only hides errorMsg; any error already set on the TextInputLayout is not
                // cleared here.
                errorMsg.setVisibility(View.GONE);
            }

        }
        return true;
    }

    /**
     * Accepts exactly ten digits. Blank input, inner spaces, non-digits and a wrong length each
     * fail in that order, before the AppUtils.removeDuplicate check.
     */
    public static boolean nationalIdValidation(Context context, EditText editText, TextInputLayout textInputLayout, TextView errorMsg) {
        if (!(ValidationUtils.isValidString(editText.getText().toString().trim()))) {
            DebugUtil.INSTANCE.debugMessage("", "------------REGISTERFIRSTNAMEEDITVIEW->>>>>>>>>>>>>>");
            textInputLayout.setError(context.getResources().getString(R.string.thisFieldIsRequired));
            errorMsg.setVisibility(View.VISIBLE);
            errorMsg.setText(context.getResources().getString(R.string.thisFieldIsRequired));
            editText.setHintTextColor(context.getResources().getColor(R.color.red));
            return false;
        } else if (editText.getText().toString().trim().contains(" ")) {
            DebugUtil.INSTANCE.debugMessage("", "------------REGISTERFIRSTNAMEEDITVIEW->>>>>>>>>>>>>>");
            textInputLayout.setError(context.getResources().getString(R.string.nationalId_validation));
            errorMsg.setVisibility(View.VISIBLE);
            errorMsg.setText(context.getResources().getString(R.string.nationalId_validation));
            editText.setHintTextColor(context.getResources().getColor(R.color.red));
            return false;
        } else if (!Pattern.matches("^[0-9]*$", editText.getText().toString().trim())) {
            // "^[0-9]*$" would accept an empty string, but blank input has already been rejected,
            // so here it only rules out non-digit characters such as "12a".
            textInputLayout.setError(context.getResources().getString(R.string.nationalId_validation));
            errorMsg.setVisibility(View.VISIBLE);
            errorMsg.setText(context.getResources().getString(R.string.nationalId_validation));
            editText.setTextColor(context.getResources().getColor(R.color.red));
            return false;
        } else if (editText.getText().toString().trim().length() != 10) {
            // The length message is the literal "Enter 10 digits" rather than a string resource,
            // so it is not translated with the other messages; "12345" fails here.
            textInputLayout.setError("Enter 10 digits");
            errorMsg.setVisibility(View.VISIBLE);
            errorMsg.setText("Enter 10 digits");
            editText.setTextColor(context.getResources().getColor(R.color.red));
            return false;
        } else {
            // Same removeDuplicate rule as the passport check, with the
            // enter_valid_document_number message.
            if (AppUtils.removeDuplicate(editText.getText().toString().toCharArray(), editText.getText().toString().trim().length()) == 1) {
                DebugUtil.INSTANCE.debugMessage("", "------------REGISTERFIRSTNAMEEDITVIEW->>>>>>>>>>>>>>");
                textInputLayout.setError(context.getResources().getString(R.string.enter_valid_document_number));
                errorMsg.setVisibility(View.VISIBLE);
                errorMsg.setText(context.getResources().getString(R.string.enter_valid_document_number));
                editText.setHintTextColor(context.getResources().getColor(R.color.red));
                return false;
            } else {
                errorMsg.setVisibility(View.GONE);
            }

        }
        return true;
    }


    /**
     * Checks only that the field is not blank; no length or content rule applies here.
     */
    public static boolean passwordValidation(Context context, EditText editText) {
        if (!(ValidationUtils.isValidString(editText.getText().toString().trim()))) {
            DebugUtil.INSTANCE.debugMessage("", "------------REGISTERFIRSTNAMEEDITVIEW->>>>>>>>>>>>>>");
            editText.setError(context.getResources().getString(R.string.thisFieldIsRequired), null);
            editText.setHintTextColor(context.getResources().getColor(R.color.red));
            return false;
        }
        return true;
    }


    /**
     * This method works as a @emailValidation. This method helps to validates
     * the @emailValidation values for diff categorized fields.
     */
    public static boolean emailValidation(Context context, EditText editText) {
        // Blank input gets the required message, the EditText's own popup and a red hint.
        if (!(ValidationUtils.isValidString(editText.getText().toString().trim()))) {
            editText.setError(context.getResources().getString(R.string.thisFieldIsRequired), null);
            editText.setHintTextColor(context.getResources().getColor(R.color.red));
            return false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(editText.getText().toString()).matches()) {
            // Patterns.EMAIL_ADDRESS is matched against the untrimmed text, so an address typed
            // with a leading or trailing space passes the blank check but fails here.
            editText.setError(context.getResources().getString(R.string.emailValidation), null);
            editText.setHintTextColor(context.getResources().getColor(R.color.red));
            return false;
        }
        return true;
    }

    public static boolean travellerEmailValidation(Context context, EditText editText) {
        // Trims before matching, so surrounding spaces are accepted; no view is changed either
        // way, and the caller must show any message.
        if ((ValidationUtils.isValidString(editText.getText().toString().trim())) && Patterns.EMAIL_ADDRESS.matcher(editText.getText().toString().trim()).matches()) {
            return true;
        }
        return false;
    }


    /**
     * This method works as a @passwordValidation. This method helps to validates
     * the @passwordValidation values for diff categorized fields.
     */
    public static boolean passwordValidationTextInputlayout(Context context, EditText editText, TextInputLayout textInputLayout) {
        // A blank password gets the required message; otherwise the length is checked.
        if (!(ValidationUtils.isValidString(editText.getText().toString().trim()))) {
            DebugUtil.INSTANCE.debugMessage("", "------------REGISTERFIRSTNAMEEDITVIEW->>>>>>>>>>>>>>");
            textInputLayout.setError(context.getResources().getString(R.string.thisFieldIsRequired));
            editText.setHintTextColor(context.getResources().getColor(R.color.red));
            return false;
        } else if (editText.getText().toString().length() < 6) {
            // The length counts the untrimmed text, surrounding spaces included, and must be at
            // least six; "abc12" fails with the passwordvalidation_lessthan6 message.
            textInputLayout.setError(context.getResources().getString(R.string.passwordvalidation_lessthan6));
            editText.setHintTextColor(context.getResources().getColor(R.color.red));
            return false;
        }
        return true;
    }

    /**
     * This method works as a @passwordLoginValidationTextInputlayout. This method helps to validates
     * the @passwordValidation values for diff categorized fields.
     */
    public static boolean passwordLoginValidationTextInputlayout(Context context, EditText editText, TextInputLayout textInputLayout) {
        // Login check: presence only, with the password-specific required message on the
        // TextInputLayout.
        if (!(ValidationUtils.isValidString(editText.getText().toString().trim()))) {
            DebugUtil.INSTANCE.debugMessage("", "------------REGISTERFIRSTNAMEEDITVIEW->>>>>>>>>>>>>>");
            textInputLayout.setError(context.getResources().getString(R.string.passwordthisFieldIsRequired));
            editText.setHintTextColor(context.getResources().getColor(R.color.red));
            return false;
        }
        return true;
    }

    /**
     * This method works as a emailValidationTextInputlayout. This method helps to validates
     * the emailValidation values for diff categorized fields.
     */
    public static boolean emailValidationTextInputlayout(Context context, EditText editText, TextInputLayout textInputLayout) {
        // Blank input gets the e-mail-specific required message on the TextInputLayout.
        if (!(ValidationUtils.isValidString(editText.getText().toString().trim()))) {
            textInputLayout.setError(context.getResources().getString(R.string.emailthisFieldIsRequired));
            editText.setHintTextColor(context.getResources().getColor(R.color.red));
            return false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(editText.getText().toString()).matches()) {
            // As in emailValidation, the untrimmed text is matched, so surrounding spaces make the
            // address fail.
            textInputLayout.setError(context.getResources().getString(R.string.emailValidation));
            editText.setTextColor(context.getResources().getColor(R.color.red));
            return false;
        }
        return true;
    }

    /**
     * This method works as a emailValidationTextWithErrorTextInputlayout. This method helps to validates
     * the emailValidation values for diff categorized fields.
     */
    public static boolean emailValidationTextWithErrorTextInputlayout(Context context, EditText editText, TextInputLayout textInputLayout) {
        if (!(ValidationUtils.isValidString(editText.getText().toString().trim()))) {
            textInputLayout.setError(context.getResources().getString(R.string.emailthisFieldIsRequired));
            editText.setHintTextColor(context.getResources().getColor(R.color.red));
            return false;
        } else if (!editText.getText().toString().trim().matches("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+")) {
            textInputLayout.setError(context.getResources().getString(R.string.emailValidation));
            editText.setTextColor(context.getResources().getColor(R.color.red));
            return false;
        }
        return true;
    }

    /**
     * This method works as a emailFreshDeskValidationTextInputlayout. This method helps to validates
     * the emailValidation values for diff categorized fields.
     */
    public static boolean emailFreshDeskValidationTextInputlayout(Context context, EditText editText, TextInputLayout textInputLayout) {
        if (!(ValidationUtils.isValidString(editText.getText().toString().trim()))) {
            textInputLayout.setError(context.getResources().getString(R.string.emailthisFieldIsRequired));
            editText.setHintTextColor(context.getResources().getColor(R.color.red));
            return false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(editText.getText().toString()).matches()) {
            textInputLayout.setError(context.getResources().getString(R.string.emailValidation));
            editText.setTextColor(context.getResources().getColor(R.color.red));
            return false;
        }
        // On a pass the layout error is cleared and the text colour is set to R.color.tocolor,
        // undoing an earlier red failure.
        textInputLayout.setError(null);
        editText.setTextColor(context.getResources().getColor(R.color.tocolor));
        return true;
    }


    /**
     * Validates a comma separated list of e-mail addresses.
     */
    public static boolean multiEmailValidation(Context context, EditText editText) {
        // The trimmed text must be non-blank; a blank field gets the required message with no
        // colour change.
        String mails = editText.getText().toString().trim();
        if (!(ValidationUtils.isValidString(mails))) {
            editText.setError(context.getResources().getString(R.string.thisFieldIsRequired), null);
            return false;
        } else {
            mails = mails.replaceAll("\\s+", "");
            String multiMails[] = mails.split(",");
            if (multiMails != null && multiMails.length > 0) {
                for (int i = 0; i < multiMails.length; i++) {
                    // The first address that fails returns false with the e-mail message; every
                    // piece must match for true.
                    if (!(Patterns.EMAIL_ADDRESS.matcher(multiMails[i]).matches())) {
                        editText.setError(context.getResources().getString(R.string.emailValidation), null);
                        editText.setTextColor(context.getResources().getColor(R.color.red));
                        return false;
                    }
                }
                return true;
            }
        }
        // Reached when splitting leaves no pieces, as with input made only of commas such as ",":
        // the result is false and no error message is set.
        return false;
    }

    /**
     * This method works as a @Confirmpassword. This method helps to validates
     * the Confirm values for diff categorized fields.
     */

    public static boolean pwdConfValidation(Context context, EditText pwdText, EditText confText) {
        // A blank confirmation gets the required message before any comparison, so an empty field
        // is never reported as a mismatch.
        if (!(ValidationUtils.isValidString(confText.getText().toString().trim()))) {
            DebugUtil.INSTANCE.debugMessage("", "------------REGISTERFIRSTNAMEEDITVIEW->>>>>>>>>>>>>>");
            confText.setError(context.getResources().getString(R.string.thisFieldIsRequired), null);
            confText.setHintTextColor(context.getResources().getColor(R.color.red));
            return false;
        } else if (!((pwdText.getText().toString().trim()).equals(confText.getText().toString().trim()))) {
            // Both texts are compared trimmed and case-sensitively, so "Abc1" and "abc1" are a
            // mismatch; the password field itself is not checked for blank here.
            confText.setError(context.getResources().getString(R.string.pwdconfValidation), null);
            confText.setTextColor(context.getResources().getColor(R.color.red));
            return false;
        }


        return true;
    }

    /**
     * This method works as a @Confirmpassword. This method helps to validates
     * the Confirm values for diff categorized fields.
     */
    public static boolean pwdConfValidationTextInputlayout(Context context, EditText pwdText, EditText confText, TextInputLayout textInputLayout) {
        // Same two checks as pwdConfValidation, with the messages shown on the TextInputLayout.
        if (!(ValidationUtils.isValidString(confText.getText().toString().trim()))) {
            DebugUtil.INSTANCE.debugMessage("", "------------REGISTERFIRSTNAMEEDITVIEW->>>>>>>>>>>>>>");
            textInputLayout.setError(context.getResources().getString(R.string.thisFieldIsRequired));
            confText.setHintTextColor(context.getResources().getColor(R.color.red));
            return false;
        } else if (!((pwdText.getText().toString().trim()).equals(confText.getText().toString().trim()))) {
            textInputLayout.setError(context.getResources().getString(R.string.pwdconfValidation));
            confText.setTextColor(context.getResources().getColor(R.color.red));
            return false;
        }
        return true;
    }


    /**
     * Returns whether len is within the limit for the passenger type in cc, compared ignoring
     * case; any other cc gives false, and cc must be non-null.
     */
    public static boolean isValidNameLenght(int len, String cc, int selectedTile) {
        boolean isValid = false;

        // The adult limit is 46, inclusive: len 46 is valid and 47 is not.
        if (cc.equalsIgnoreCase("adult")) {
            if (len > 46) {
                isValid = false;
            } else {
                isValid = true;
            }
        } else if (cc.equalsIgnoreCase("child")) {
            // For a child the limit depends on selectedTile: 1 allows up to 44 and 2 allows up to
            // 46; any other tile leaves isValid false.
            if (selectedTile == 1) {
                if (len > 44) {
                    isValid = false;
                } else {
                    isValid = true;
                }
            } else if (selectedTile == 2) {
                if (len > 46) {
                    isValid = false;
                } else {
                    isValid = true;
                }
            }

        } else if (cc.equalsIgnoreCase("infant")) {


            // The infant limit is 45, inclusive.
            if (len > 45) {
                isValid = false;
            } else {
                isValid = true;
            }
        }
        return isValid;
    }


    /**
     * This method works as a @MobileValidation. This method helps to validates
     * the Mobile values for diff categorized fields.
     */
    public static boolean isValidMobile(Context context, EditText editText) {
        // Valid means only digits and more than four characters after trimming: "1234" fails and
        // "12345" passes. A failure shows the generic required message.
        if (Pattern.matches("^[0-9]*$", editText.getText().toString().trim()) && editText.getText().toString().trim().length() > 4) {
            DebugUtil.INSTANCE.debugMessage("", "------------REGISTERFIRSTNAMEEDITVIEW->>>>>>>>>>>>>>");
            return true;
        } else {
            editText.setError(context.getResources().getString(R.string.thisFieldIsRequired), null);
            editText.setHintTextColor(context.getResources().getColor(R.color.red));
            return false;
        }
    }

    /**
     * This method works as a @MobileValidation. This method helps to validates
     * the Mobile values for diff categorized fields.
     */
    public static boolean isValidMobile(Context context, EditText editText, TextInputLayout textInputLayout) {
        // Same digit-and-length rule as the two-argument isValidMobile, but no view is changed on
        // failure.
        if (Pattern.matches("^[0-9]*$", editText.getText().toString().trim()) && editText.getText().toString().trim().length() > 4) {
            DebugUtil.INSTANCE.debugMessage("", "------------REGISTERFIRSTNAMEEDITVIEW->>>>>>>>>>>>>>");
            return true;
        }
        return false;
    }


    public static boolean isValidPhone(Context context, String editText) {
        // Digits only with no length rule, and "^[0-9]*$" matches the empty string, so "" and "
        // " both return true; editText must be non-null.
        if (Pattern.matches("^[0-9]*$", editText.toString().trim())) {
            DebugUtil.INSTANCE.debugMessage("", "------------REGISTERFIRSTNAMEEDITVIEW->>>>>>>>>>>>>>");
            return true;
        }
        return false;
    }

    /**
     * Builds midnight of the picked day in the default time zone and returns it as "d/M/yyyy"
     * without zero padding. cmonth is zero-based, as Calendar.MONTH expects, so cday 5 with cmonth
     * 2 gives "5/3/" followed by the year. The lenient Calendar rolls overflow forward, so cday 31
     * with cmonth 1 lands in March.
     */
    public static String getSelectedDateOfBirth(int cyear, int cmonth, int cday, String type, Date dateDep) {
        Calendar mCal = Calendar.getInstance();
        mCal.set(Calendar.DAY_OF_MONTH, cday);
        mCal.set(Calendar.MONTH, cmonth);
        mCal.set(Calendar.YEAR, cyear);
        mCal.set(Calendar.HOUR_OF_DAY, 0);
        mCal.set(Calendar.MINUTE, 0);
        mCal.set(Calendar.SECOND, 0);
        mCal.set(Calendar.MILLISECOND, 0);

        // For a child or infant, a birth date that equals the departure moved back 12 or 2 years
        // is pushed one day later; any other type, such as "adult", is formatted unchanged.
        if (type.equalsIgnoreCase("child")) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(dateDep);
            cal.add(cal.YEAR, -12);
            // Equality compares exact instants: the shifted departure keeps dateDep's time of day,
            // so the date moves only when dateDep falls at midnight on the picked calendar day.
            if (mCal.getTime().equals(cal.getTime())) {
                mCal.add(Calendar.DATE, 1);
            }
        } else if (type.equalsIgnoreCase("infant")) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(dateDep);
            cal.add(cal.YEAR, -2);
            if (mCal.getTime().equals(cal.getTime())) {
                mCal.add(Calendar.DATE, 1);
            }
        }
        // The month is read back from the normalised Calendar plus one, so the text shows a
        // one-based month.
        String selectedyear = String.valueOf(mCal.get(Calendar.YEAR));
        String selectedmonth = String.valueOf(mCal.get(Calendar.MONTH) + 1);
        String monthValue = selectedmonth;
        String selectedday = String.valueOf(mCal.get(Calendar.DAY_OF_MONTH));
        String dayValue = selectedday;

        String seltedDate = dayValue + "/" + monthValue + "/" + selectedyear;

        return seltedDate;

    }

    public static boolean locationValidation(Context context, EditText editText) {
        DebugUtil.INSTANCE.debugMessage("", "------------REGISTERFIRSTNAMEEDITVIEW->>>>>>>>>>>>>>" + editText.getText().toString());
        if (!(ValidationUtils.isValidString(editText.getText().toString().trim()))) {
            editText.setError(context.getResources().getString(R.string.thisFieldIsRequired), null);
            editText.setHintTextColor(context.getResources().getColor(R.color.red));
            return false;
        }
        return true;
    }

    public static boolean addressValidation(Context context, EditText editText) {
        DebugUtil.INSTANCE.debugMessage("", "------------REGISTERFIRSTNAMEEDITVIEW->>>>>>>>>>>>>>" + editText.getText().toString());
        if (!(ValidationUtils.isValidString(editText.getText().toString().trim()))) {
            editText.setError(context.getResources().getString(R.string.thisFieldIsRequired), null);
            editText.setHintTextColor(context.getResources().getColor(R.color.red));
            return false;
        }
        return true;
    }

    public static boolean fieldValidation(Context context, TextView editText) {
        DebugUtil.INSTANCE.debugMessage("", "------------REGISTERFIRSTNAMEEDITVIEW->>>>>>>>>>>>>>" + editText.getText().toString());
        if (!(ValidationUtils.isValidString(editText.getText().toString().trim()))) {
            editText.setError(context.getResources().getString(R.string.thisFieldIsRequired), null);
            editText.setHintTextColor(context.getResources().getColor(R.color.red));
            return false;
        }
        return true;
    }

    public static boolean editTextfieldValidation(Context context, EditText editText) {
        DebugUtil.INSTANCE.debugMessage("", "------------REGISTERFIRSTNAMEEDITVIEW->>>>>>>>>>>>>>" + editText.getText().toString());
        if (!(ValidationUtils.isValidString(editText.getText().toString().trim()))) {
            editText.setError(context.getResources().getString(R.string.thisFieldIsRequired), null);
            editText.setHintTextColor(context.getResources().getColor(R.color.red));
            return false;
        }
        return true;
    }

    public static boolean textInputFieldValidation(Context context, TextInputLayout textInputLayout, EditText editText) {
        DebugUtil.INSTANCE.debugMessage("", "------------REGISTERFIRSTNAMEEDITVIEW->>>>>>>>>>>>>>" + editText.getText().toString());
        if (!(ValidationUtils.isValidString(editText.getText().toString().trim()))) {
            textInputLayout.setError(context.getResources().getString(R.string.thisFieldIsRequired));
            return false;
        }
        return true;
    }

    /**
     * Same midnight Calendar and "d/M/yyyy" output as getSelectedDateOfBirth, with no
     * passenger-type shift; cmonth is zero-based.
     */
    public static String getSelectedDateOfBirthWithoutTypeDepDate(int cyear, int cmonth, int cday) {
        Calendar mCal = Calendar.getInstance();
        mCal.set(Calendar.DAY_OF_MONTH, cday);
        mCal.set(Calendar.MONTH, cmonth);
        mCal.set(Calendar.YEAR, cyear);
        mCal.set(Calendar.HOUR_OF_DAY, 0);
        mCal.set(Calendar.MINUTE, 0);
        mCal.set(Calendar.SECOND, 0);
        mCal.set(Calendar.MILLISECOND, 0);


        String selectedyear = String.valueOf(mCal.get(Calendar.YEAR));
        String selectedmonth = String.valueOf(mCal.get(Calendar.MONTH) + 1);
        String monthValue = selectedmonth;
        String selectedday = String.valueOf(mCal.get(Calendar.DAY_OF_MONTH));
        String dayValue = selectedday;

        String seltedDate = dayValue + "/" + monthValue + "/" + selectedyear;

        return seltedDate;

    }

    /**
     * The expiry picker's date in the same "d/M/yyyy" form; cmonth is one-based here. dateDep is
     * not used: an expiry date takes no passenger-type shift.
     */
    public static String getSelectedDateOfExpiryWithoutTypeDepDate(int cyear, int cmonth, int cday, Date dateDep) {
        return getSelectedDateOfBirthWithoutTypeDepDate(cyear, cmonth - 1, cday);
    }

    /**
     * Keeps in a name field only what a name takes (letters, apostrophes and spaces, as the name
     * checks above accept), dropping any other character as it is typed.
     */
    public static void setFirstName(EditText editText, CharSequence typed) {
        // Removes every character outside letters, apostrophes and whitespace, so "Jo3n" becomes
        // "Jon".
        String name = typed.toString().replaceAll("[^a-zA-Z'\\s]", "");
        // setText notifies text-change listeners; skipping it when nothing was removed keeps a
        // listener that calls this method from triggering itself again without end.
        if (!name.contentEquals(typed)) {
            editText.setText(name);
            // The cursor is moved to the end because setText replaces the content and would
            // otherwise leave the cursor elsewhere.
            editText.setSelection(name.length());
        }
    }

    public static Calendar getCabSelectedDate(int cyear, int cmonth, int cday) {
        // The Calendar keeps the current time of day, unlike the date-of-birth helpers, and cmonth
        // is zero-based.
        Calendar mCal = Calendar.getInstance();
        mCal.set(Calendar.DAY_OF_MONTH, cday);
        mCal.set(Calendar.MONTH, cmonth);
        mCal.set(Calendar.YEAR, cyear);
        return mCal;
    }

    public static Calendar getCabLaterSelectedTime(int hour, int minute) {
        // Today's date at the given hour and minute in the default time zone, with seconds and
        // milliseconds zeroed; hour is 0 to 23, as HOUR_OF_DAY uses.
        Calendar mCal = Calendar.getInstance();
        mCal.set(Calendar.HOUR_OF_DAY, hour);
        mCal.set(Calendar.MINUTE, minute);
        mCal.set(Calendar.SECOND, 0);
        mCal.set(Calendar.MILLISECOND, 0);
        return mCal;
    }

    /**
     * This method works as a @MobileValidation. This method helps to validates
     * the Mobile values for diff categorized fields.
     */
    public static boolean validMobileNumber(Context context, EditText editText) {
        boolean isValid = false;
        // Text made only of letters returns false without setting an error; any other text goes to
        // the length rule.
        if (Pattern.matches("[a-zA-Z]+", editText.getText().toString().trim())) {
            isValid = false;
        } else {
            // Only the trimmed length is checked, from 4 to 13 inclusive, so mixed text such as
            // "12ab" passes. A failure sets the literal "Not Valid Number" on the EditText.
            if (editText.getText().toString().trim().length() < 4 || editText.getText().toString().trim().length() > 13) {
                editText.setError("Not Valid Number");
                isValid = false;
            } else {
                isValid = true;
            }
        }
        return isValid;
    }
}
