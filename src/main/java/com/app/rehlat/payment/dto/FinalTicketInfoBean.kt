/*
 * Groups segment and passenger lists with route, trip and payment fields; the lists start empty
 * rather than null.
 */
package com.app.rehlat.payment.dto

import java.io.Serializable

class FinalTicketInfoBean : Serializable {
    var segmentInfo: List<SegmentInfoBean> = ArrayList()
    var paxInfo: List<PaxInfoBean> = ArrayList()
    var fromCity: String? = null
    var toCity: String? = null
    var id = 0
    var triptype: String? = null
    var paymentStatus = false
    val additionalProperties: MutableMap<String, Any> =
        HashMap()

    /**
     * Writing an existing name overwrites its previous value.
     */
    fun setAdditionalProperty(name: String, value: Any) {
        additionalProperties[name] = value
    }


}
