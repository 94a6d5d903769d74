/*
 * Gson model for a deals response. The JSON key lstDealsPromosMobile fills lstDealsPromos, and
 * @Expose marks each field for Gson setups that only read exposed fields.
 */
package com.app.rehlat.deals.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DealsModified {
    @SerializedName("apiMessage")
    @Expose
    var apiMessage: Any? = null

    @SerializedName("apiStatus")
    @Expose
    var apiStatus: String? = null

    @SerializedName("lstDealsPromosMobile")
    @Expose
    var lstDealsPromos: MutableList<LstDealsPromo>? = null

    @SerializedName("tokenId")
    @Expose
    var tokenId: Any? = null
}
