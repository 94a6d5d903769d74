/*
 * Receives adult, child and infant counts together with a Dialog when proceed is clicked.
 */
package com.app.rehlat.pricealerts.interfaces;

import android.app.Dialog;

public interface PaxCallback {

    public void onProceedClick(int adults, int children, int infants, Dialog paxDialog);

}
