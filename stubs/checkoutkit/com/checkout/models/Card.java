// Stand-in for Checkout Kit's models.Card: card details, checked when the card is made.
package com.checkout.models;

import com.checkout.CardValidator;
import com.checkout.exceptions.CardException;

public class Card {
    private final String number;
    private final String name;
    private final String expiryMonth;
    private final String expiryYear;
    private final String cvv;

    public Card(String number, String name, String expiryMonth, String expiryYear, String cvv) throws CardException {
        if (!CardValidator.validateCardNumber(number)) {
            throw new CardException(CardException.CardExceptionType.INVALID_NUMBER);
        }
        if (!CardValidator.validateExpiryDate(expiryMonth, expiryYear)) {
            throw new CardException(CardException.CardExceptionType.INVALID_EXPIRY_DATE);
        }
        if (!CardValidator.validateCVV(cvv, CardValidator.getCardType(number))) {
            throw new CardException(CardException.CardExceptionType.INVALID_CVV);
        }
        this.number = number.replaceAll("\\D", "");
        this.name = name;
        this.expiryMonth = expiryMonth;
        this.expiryYear = expiryYear;
        this.cvv = cvv;
    }

    public String getLast4() {
        return number.substring(number.length() - 4);
    }

    public String getName() {
        return name;
    }
}
