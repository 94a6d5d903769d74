/*
 * Unchecked exception type with only a no-argument constructor, so it carries no message or cause.
 */
package com.app.rehlat.common.utils.progressbar.exception;

public class NullStateListenerException extends RuntimeException {
    public NullStateListenerException() {
        super();
    }
}
