/*
 * Holds the & and = strings for joining key=value parameters, plus the transaction start address.
 */
package com.app.rehlat.payment.utils

object Constants {
    val PARAMETER_SEP = "&"
    val PARAMETER_EQUALS = "="
    val TRANS_URL = "https://secure.ccavenue.ae/transaction/initTrans"
}
