/*
 * Declares the hooks a booking screen uses to send coupon choices, contact details, baggage
 * protection, coupon list changes and the book action back to its host.
 */
package com.app.rehlat.flights2.callback

import android.app.Dialog
import android.widget.EditText
import android.widget.LinearLayout

import com.app.rehlat.flights.dto.CouponsBean

interface ContactCallback {
    fun couponCode(couponsBean: CouponsBean,flightType:String,position:Int,email:String,dialog:Dialog,edetError:EditText,couponsBeanList:List<CouponsBean>,offersPg:LinearLayout)
    fun onFillingDetails(markettingEmail:String,phoneNumber:String,dialCode:String,sendWhatsNumber:Boolean)
    fun secureBaggage(isBRBEnable: Boolean,mBRBPrice: Double)
    fun changeCoupons(couponList : ArrayList<CouponsBean>)
    fun bookNow()
    /**
     * Unlike couponCode, this passes only the typed code string, with no CouponsBean, flight type
     * or position.
     */
    fun applyEnteredCode(couponCode: String,email:String,dialog:Dialog,et_error:EditText,couponsBeanList:List<CouponsBean>,offersPg:LinearLayout)
}
