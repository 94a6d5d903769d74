// Stand-in for Checkout Kit's response wrapper: either an error or the model asked for.
package com.checkout;

public class Response<T> {
    public final boolean hasError;
    public final T model;

    public Response(boolean hasError, T model) {
        this.hasError = hasError;
        this.model = model;
    }
}
