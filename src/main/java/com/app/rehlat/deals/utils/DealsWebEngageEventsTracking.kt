/*
 * Sends one WebEngage analytics event for a deal landing page, with the deal title, validity date
 * and coupon code as string attributes under fixed labels.
 */
package com.app.rehlat.deals.utils

import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.webengage.sdk.android.Analytics
import com.webengage.sdk.android.WebEngage
import java.util.HashMap

class DealsWebEngageEventsTracking {

    companion object{

        fun dealsLandingPageWebEngageEvent (dealTitle:String,dealValidityDate:String,dealsCouponCode:String){
            val analytics: Analytics = WebEngage.get().analytics()
            val attrs: MutableMap<String, String> = HashMap()
            attrs["Title of the Deal clicked"] =dealTitle
            // The label, trailing space included, is sent exactly as written as the attribute
            // name.
            attrs["Expiry Date "] = dealValidityDate
            attrs["Coupon code if any"] =dealsCouponCode
            analytics.track(WebEngageConstantKeys.DealsWebEngageKeys.DEALS_LP, attrs)
        }
    }


}
