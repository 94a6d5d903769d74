/*
 * Listens for SMS broadcasts and searches the body of each message in the intent's PDU array for a
 * six-digit number that stands alone. Each match goes to the listener last bound through the
 * static bindListener, one callback per message in PDU order.
 */
package com.app.rehlat.payment.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SMSReader extends BroadcastReceiver {
    /**
     * Holds the last match across messages, because it is only reassigned when a message yields a
     * new one.
     */
    public String abcd;
    /**
     * Static, so every receiver instance calls the same listener until bindListener replaces it.
     */
    private static SmsListener mListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle data = intent.getExtras();

        Object[] pdus = (Object[]) data.get("pdus");

        for (int i = 0; i < pdus.length; i++) {
            SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdus[i]);

            String messageBody = smsMessage.getMessageBody();
            // Six-digit code in the message body
            Pattern pattern = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)");
            Matcher matcher = pattern.matcher(messageBody);

            if (matcher.find()) {
                abcd = matcher.group(0);
            }

            if (mListener != null && abcd != null && !abcd.isEmpty()) {
                mListener.messageReceived(abcd);
            }
        }
    }

    public static void bindListener(SmsListener listener) {
        mListener = listener;
    }
}
