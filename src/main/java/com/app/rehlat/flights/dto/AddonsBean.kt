/*
 * Serializable holder for one add-on's name and total price, both nullable strings.
 */
package com.app.rehlat.flights.dto

import java.io.Serializable

class AddonsBean : Serializable {

    var addOnTotalPrice: String? = null
    var addOnName: String? = null
}
