/*
 * Declares one callback, onEmailDeleted, which an implementer receives when an email is removed.
 */
package com.app.rehlat.referandearn.adapters;

public interface EmailValidation {
    void onEmailDeleted();
}
