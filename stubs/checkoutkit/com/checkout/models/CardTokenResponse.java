// Stand-in for Checkout Kit's models.CardTokenResponse: the token issued for a card.
package com.checkout.models;

public class CardTokenResponse {
    private final Card card;
    private final String cardToken;

    public CardTokenResponse(Card card, String cardToken) {
        this.card = card;
        this.cardToken = cardToken;
    }

    public Card getCard() {
        return card;
    }

    public String getCardToken() {
        return cardToken;
    }
}
