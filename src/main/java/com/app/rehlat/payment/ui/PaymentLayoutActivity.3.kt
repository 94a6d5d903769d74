package com.app.rehlat.payment.ui

import android.os.Bundle
import com.app.rehlat.deals.dto.LstDealsPromo
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.payment.view.PaymentInfoView
import com.app.rehlat.pricealerts.dto.SearchObject
import com.app.rehlat.ui.BaseActivity
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

class PaymentLayoutActivity : BaseActivity(), PaymentInfoView {
    lateinit var searchObject : SearchObject
    val srpPromos : ArrayList<LstDealsPromo> = ArrayList()
    var bundleFromReviewActivity: Bundle? = null
    var gso: GoogleSignInOptions? = null
    private var mmPaymentGateWayBeen: List<PaymentGateWayBean>? = null

    // Builds a summary of card types and display orders per gateway group; credit and debit
    // groups are merged under "cc/dc".
    private fun getPaymentGatewaysString(): String {

        val mapOfCards = HashMap<String, String>()

        // A null list leaves the map empty.
        mmPaymentGateWayBeen?.forEach {

            // Matching ignores case, and a null group name counts as empty, so such beans share
            // the "" group.
            val groupOfCard = if ((it.groupName ?: "").toLowerCase() == "Credit Card".toLowerCase()
                || (it.groupName ?: "").toLowerCase() == "Debit Card".toLowerCase()
                || (it.groupName ?: "").toLowerCase() == "Credit".toLowerCase()
                || (it.groupName ?: "").toLowerCase() == "Debit".toLowerCase())
                "cc/dc" else it.groupName ?: ""

            if (mapOfCards[groupOfCard] != null) {
                mapOfCards[groupOfCard] =  mapOfCards[groupOfCard] + ", " + it.cardType + "_" + it.displayOrder
            } else {
                mapOfCards[groupOfCard] = (it.cardType ?: "") + "_" + it.displayOrder
            }
        }

        var paymentResults = ""

        // HashMap iteration order is unspecified, so the order of groups in the result can vary.
        for(bunch in mapOfCards)
            paymentResults += " " + bunch.key + " (" + bunch.value + "), "

        // Drops the trailing ", " left by the loop; the leading space stays. Example: Visa_1 and
        // Master_2 in credit groups give " cc/dc (Visa_1, Master_2)". An empty map yields "".
        return paymentResults.dropLast(2)
    }

}
