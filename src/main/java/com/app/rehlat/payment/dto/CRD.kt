/*
 * Carries card number, month, year and cvv as nullable strings, null until set.
 */
package com.app.rehlat.payment.dto

import java.io.Serializable

class CRD : Serializable {
    var cardNumber: String? = null
    var month: String? = null
    var year: String? = null
    var cvv: String? = null
}
