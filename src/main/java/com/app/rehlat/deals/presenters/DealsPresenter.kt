/*
 * Presenter contract for the deals screen: load deals or wallet points from the network, or feed
 * already saved deals JSON through getDealsOffLine.
 */
package com.app.rehlat.deals.presenters

import android.content.Context
import com.google.gson.JsonObject
import org.json.JSONObject

interface DealsPresenter {
    fun getMobileDealsApiCallRequest(context: Context,
                                     version: String,
                                     dealsJsonRequest: JsonObject)

    fun getWalletPointsApiCallRequest(context: Context,
                                      version: String,
                                      walletJsonRequest: JsonObject)

    /**
     * Takes an org.json JSONObject, unlike the network methods, which take a Gson JsonObject.
     */
    fun getDealsOffLine(jsonObject: JSONObject)
}
