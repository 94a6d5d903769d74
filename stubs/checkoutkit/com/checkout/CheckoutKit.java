// Stand-in for Checkout Kit's CheckoutKit. Payment service stand-in: card token requests are
// declined (a Response with hasError) unless a test sets approveTokenRequests, in which case a
// fresh token is issued for the card.
package com.checkout;

import com.checkout.exceptions.CheckoutException;
import com.checkout.models.Card;
import com.checkout.models.CardTokenResponse;

import java.io.IOException;
import java.util.UUID;

public class CheckoutKit {
    public enum Environment { SANDBOX, LIVE }

    /** Set by a test to have token requests approved. */
    public static boolean approveTokenRequests;

    private final String publicKey;
    private final Environment environment;

    private CheckoutKit(String publicKey, Environment environment) {
        this.publicKey = publicKey;
        this.environment = environment;
    }

    public static CheckoutKit getInstance(String publicKey, Environment environment) throws CheckoutException {
        if (publicKey == null || publicKey.isEmpty()) {
            throw new CheckoutException("A public key is needed");
        }
        return new CheckoutKit(publicKey, environment);
    }

    public Response<CardTokenResponse> createCardToken(Card card) throws IOException, CheckoutException {
        if (!approveTokenRequests) {
            return new Response<>(true, null);
        }
        return new Response<>(false, new CardTokenResponse(card, "card_tok_" + UUID.randomUUID()));
    }
}
