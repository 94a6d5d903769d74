/*
 * Reads incoming SMS PDUs from the broadcast extras and relays the message text inside the app as
 * a local broadcast with action "otp", carrying the text under "message".
 */
package com.app.rehlat.common.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class MySMSBroadCastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        //--- this all are default code for receiving sms---
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            //---retrieve the SMS message received---
            Object[] pdus = (Object[]) bundle.get("pdus");
            // One slot per PDU, because a long SMS arrives as several parts.
            final SmsMessage[] msgs = new SmsMessage[pdus.length];
            String msg_from;
            String msgBody = "";
            for (int i = 0; i < msgs.length; i++) {
                msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                // msgBody keeps growing across parts and a broadcast goes out after each part, so
                // each broadcast carries all text so far. With two parts, the second broadcast
                // holds both bodies, each wrapped as "\r\nMessage: ...\r\n".
                msgBody = msgBody + "\r\nMessage: ";
                msgBody = msgBody + msgs[i].getMessageBody();
                msgBody = msgBody + "\r\n";
                //---get the phone number of the SMS sender---
                msg_from = msgs[i].getOriginatingAddress();

                Intent intent1 = new Intent("otp");
                //---send a string---
                intent1.putExtra("message", msgBody);
                // LocalBroadcastManager delivers only to receivers registered in this app's
                // process.
                LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);

                //---start the broadcast---

                lbm.sendBroadcast(intent1);
            }
        }


    }
}
