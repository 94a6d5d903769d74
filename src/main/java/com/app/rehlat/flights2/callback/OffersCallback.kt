/*
 * Lets a coupon picker return the chosen coupon, its position, email, the open Dialog and an error
 * field.
 */
package com.app.rehlat.flights2.callback

import android.app.Dialog
import android.widget.EditText

import com.app.rehlat.flights.dto.CouponsBean

interface OffersCallback {
    fun couponCode(couponsBean: CouponsBean,flightType:String,position:Int,email:String,dialog: Dialog,etError:EditText,couponsBeanList:List<CouponsBean>)
}
