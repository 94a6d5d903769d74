// Stand-in for Checkout Kit's exceptions.CheckoutException (checkoutkit.jar is a vendor download,
// served by no registry here): the kit could not be set up or asked.
package com.checkout.exceptions;

public class CheckoutException extends Exception {
    public CheckoutException(String message) {
        super(message);
    }
}
