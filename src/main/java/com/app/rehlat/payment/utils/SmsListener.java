/*
 * Callback that receives each six-digit code SMSReader extracts.
 */
package com.app.rehlat.payment.utils;

public interface SmsListener {
    public void messageReceived(String messageText);
}
