// Stand-in for Checkout Kit's CardValidator: local card checks (brand from the number's prefix,
// length and Luhn checksum, expiry not in the past, CVV length).
package com.checkout;

import java.util.Calendar;
import java.util.regex.Pattern;

public class CardValidator {

    public enum Cards {
        VISA("^4\\d*", new int[]{13, 16, 19}, 3),
        MASTERCARD("^(5[1-5]|2[2-7])\\d*", new int[]{16}, 3),
        AMEX("^3[47]\\d*", new int[]{15}, 4),
        DISCOVER("^(6011|65|64[4-9])\\d*", new int[]{16, 19}, 3),
        DINERSCLUB("^3(0[0-5]|[689])\\d*", new int[]{14, 16}, 3),
        JCB("^35\\d*", new int[]{16}, 3);

        final Pattern prefix;
        final int[] lengths;
        final int cvvLength;

        Cards(String prefix, int[] lengths, int cvvLength) {
            this.prefix = Pattern.compile(prefix);
            this.lengths = lengths;
            this.cvvLength = cvvLength;
        }
    }

    /** The brand whose prefix the number starts with, or null when none matches. */
    public static Cards getCardType(String number) {
        String digits = digits(number);
        if (digits.isEmpty()) {
            return null;
        }
        for (Cards card : Cards.values()) {
            if (card.prefix.matcher(digits).matches()) {
                return card;
            }
        }
        return null;
    }

    public static boolean validateCardNumber(String number) {
        String digits = digits(number);
        Cards card = getCardType(digits);
        if (card == null || !number.replaceAll("[\\s-]", "").equals(digits)) {
            return false;
        }
        boolean lengthOk = false;
        for (int length : card.lengths) {
            lengthOk |= digits.length() == length;
        }
        return lengthOk && luhn(digits);
    }

    /** month 1..12; year as 2 or 4 digits; valid through the end of the expiry month. */
    public static boolean validateExpiryDate(String month, String year) {
        try {
            int m = Integer.parseInt(month.trim());
            int y = Integer.parseInt(year.trim());
            if (y < 100) {
                y += 2000;
            }
            if (m < 1 || m > 12) {
                return false;
            }
            Calendar now = Calendar.getInstance();
            int thisYear = now.get(Calendar.YEAR);
            int thisMonth = now.get(Calendar.MONTH) + 1;
            return y > thisYear || (y == thisYear && m >= thisMonth);
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }

    public static boolean validateCVV(String cvv, Cards card) {
        if (cvv == null || !cvv.matches("\\d+")) {
            return false;
        }
        return card == null ? cvv.length() == 3 || cvv.length() == 4 : cvv.length() == card.cvvLength;
    }

    private static String digits(String number) {
        return number == null ? "" : number.replaceAll("\\D", "");
    }

    private static boolean luhn(String digits) {
        int sum = 0;
        boolean dbl = false;
        for (int i = digits.length() - 1; i >= 0; i--) {
            int d = digits.charAt(i) - '0';
            if (dbl) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            dbl = !dbl;
        }
        return sum % 10 == 0;
    }
}
