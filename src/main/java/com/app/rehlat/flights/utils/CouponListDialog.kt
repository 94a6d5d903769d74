/*
 * Declares a class that takes a Context but keeps no state and defines no behavior.
 */
package com.app.rehlat.flights.utils

import android.content.Context

class CouponListDialog(context: Context) {

}
