package com.app.rehlat.flights.utils

import android.content.Context
import android.view.View
import android.widget.ListView
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights.dto.PnrFareJumpQuotaFareFlightSpecificTotalPriceInfoVMBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.google.gson.FieldNamingStrategy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import org.json.JSONObject

/**
 * Fare quote parsing for the review and payment screens, plus list sizing helpers for lists that
 * sit inside scrolling parents.
 */
class PaymentInfoUtils(private val mContext: Context) {

    /**
     * Area codes of Canada, which shares calling code 1 with the United States.
     */
    val CANADA_CODES: List<String> = listOf(
        "204", "226", "236", "249", "250", "263", "289", "306", "343", "354", "365", "367", "368", "382",
        "387", "403", "416", "418", "428", "431", "437", "438", "450", "460", "468", "474", "506", "514",
        "519", "548", "579", "581", "584", "587", "600", "604", "613", "622", "639", "647", "672", "683",
        "705", "709", "742", "753", "778", "780", "782", "807", "819", "825", "867", "873", "879", "902",
        "905"
    )

    /**
     * Sets the list's height to the sum of its rows and dividers, so it shows every row without
     * scrolling itself.
     */
    fun setListViewHeightBasedOnChildren(listView: ListView?) {
        setHeight(listView, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    }

    /**
     * Like setListViewHeightBasedOnChildren; with wrapRows the rows are measured at the list's
     * width, so rows whose text wraps onto more lines (an opened policy) get their full height.
     */
    fun setHotelsListViewHeightBasedOnChildren(listView: ListView?, wrapRows: Boolean) {
        if (wrapRows && listView != null && listView.width > 0) {
            setHeight(listView, View.MeasureSpec.makeMeasureSpec(listView.width, View.MeasureSpec.AT_MOST))
        } else {
            setListViewHeightBasedOnChildren(listView)
        }
    }

    private fun setHeight(listView: ListView?, widthSpec: Int) {
        val listAdapter = listView?.adapter ?: return
        var totalHeight = 0
        for (i in 0 until listAdapter.count) {
            val listItem = listAdapter.getView(i, null, listView)
            listItem.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            totalHeight += listItem.measuredHeight
        }
        val params = listView.layoutParams
        params.height = totalHeight + listView.dividerHeight * (listAdapter.count - 1).coerceAtLeast(0)
        listView.layoutParams = params
        listView.requestLayout()
    }

    /**
     * Reads a decrypted fare quote into its bean. The JSON objects the screens re-send to the server
     * are kept beside the parsed values, and the number of travellers priced is stored for the fee
     * views.
     */
    fun parseResultJson(jsonObject: JSONObject, preferencesManager: PreferencesManager): QuotaFareFlightSpecificResultBean {
        val resultBean = gson.fromJson(jsonObject.toString(), QuotaFareFlightSpecificResultBean::class.java)
        resultBean.resultJsonObject = jsonObject
        resultBean.totalPriceInfoJsonObject = jsonObject.optJSONObject(FlightsApiConstants.RESPONSE_TOTALPRICEINFO)
        resultBean.totalPriceInfoJsonObjectVM = jsonObject.optJSONObject(FlightsApiConstants.RESPONSE_TOTALPRICEINFOVM)
        resultBean.tuneInsurance = jsonObject.optJSONObject("tuneInsurance")
        // Lists the server sends as null stay empty, as the screens iterate them without checks.
        if (jsonObject.isNull(FlightsApiConstants.RESPONSE_ADDIONAL_FARES)) resultBean.additionFares = ArrayList()
        if (jsonObject.isNull(FlightsApiConstants.RESPONSE_FLIGHTDETAILS)) resultBean.flightDetails = ArrayList()
        if (jsonObject.isNull(FlightsApiConstants.OUTBOUNDFLIGHTDETAILS)) resultBean.outBoundflightDetails = ArrayList()
        if (jsonObject.isNull(FlightsApiConstants.INBOUNDFLIGHTDETAILS)) resultBean.inBoundflightDetails = ArrayList()
        val priceInfo = resultBean.totalPriceInfoVM
        if (priceInfo != null) {
            preferencesManager.setFlightPaxCount((priceInfo.adultNo ?: 0) + (priceInfo.childNo ?: 0) + (priceInfo.infantNo ?: 0))
        } else if (resultBean.totalPriceInfo != null) {
            val info = resultBean.totalPriceInfo!!
            preferencesManager.setFlightPaxCount((info.adultNo ?: 0) + (info.childNo ?: 0) + (info.infantNo ?: 0))
        }
        return resultBean
    }

    /**
     * Reads the repriced totalPriceInfo of a PNR whose fare changed.
     */
    fun pnrFarejumpparseTotalPriceInfoVMBean(
        jsonObject: JSONObject,
        preferencesManager: PreferencesManager
    ): PnrFareJumpQuotaFareFlightSpecificTotalPriceInfoVMBean {
        return gson.fromJson(jsonObject.toString(), PnrFareJumpQuotaFareFlightSpecificTotalPriceInfoVMBean::class.java)
    }

    companion object {
        /**
         * Bean fields whose JSON key is spelt differently; every other field has its key's name.
         */
        private val FIELD_KEYS = mapOf(
            "visatext" to FlightsApiConstants.VISATEXT,
            "visatexT_AR" to FlightsApiConstants.VISATEXT_AR,
            "ispassport" to FlightsApiConstants.RESPONSE_ISPASSPORT,
            "outBoundflightDetails" to FlightsApiConstants.OUTBOUNDFLIGHTDETAILS,
            "inBoundflightDetails" to FlightsApiConstants.INBOUNDFLIGHTDETAILS,
            "fareQuoteExtraServiceMystiflyBeen" to FlightsApiConstants.RESPONSE_EXTRASERVICE_MYSTIFLY,
            "isOnlineCheckinStatus" to FlightsApiConstants.ONLINECHECKINSTATUS,
            "class_" to FlightsApiConstants.RESPONSE_CLASS,
            "isTransitVisaStatus" to FlightsApiConstants.ISTRANSITVISA,
            "adtBg" to FlightsApiConstants.ADTBG,
            "chdBg" to FlightsApiConstants.CHDBG,
            "infBg" to FlightsApiConstants.INFBG,
            "isMandatory" to FlightsApiConstants.RESPONSE_ISMANDATORY,
            "checkInType" to FlightsApiConstants.RESPONSE_CHECKINTYPE,
            "bagValueAr" to FlightsApiConstants.BAG_VALUE_ARB
        )

        /**
         * A value of another form than its field (a number sent as text, a time in a numeric
         * field) reads as unset instead of failing the whole quote.
         */
        private fun <T> lenient(read: (com.google.gson.JsonPrimitive) -> T): JsonDeserializer<T?> =
            JsonDeserializer { json, _, _ ->
                try {
                    if (json.isJsonPrimitive) read(json.asJsonPrimitive) else null
                } catch (e: RuntimeException) {
                    null
                }
            }

        private val lenientInt = lenient { it.asInt }
        private val lenientDouble = lenient { it.asDouble }
        private val lenientBoolean = lenient { if (it.isBoolean) it.asBoolean else it.asString.toBoolean() }

        private val gson: Gson = GsonBuilder()
            .setFieldNamingStrategy(FieldNamingStrategy { field -> FIELD_KEYS[field.name] ?: field.name })
            .registerTypeAdapter(Int::class.javaObjectType, lenientInt)
            .registerTypeAdapter(Int::class.javaPrimitiveType, lenientInt)
            .registerTypeAdapter(Double::class.javaObjectType, lenientDouble)
            .registerTypeAdapter(Double::class.javaPrimitiveType, lenientDouble)
            .registerTypeAdapter(Boolean::class.javaObjectType, lenientBoolean)
            .registerTypeAdapter(Boolean::class.javaPrimitiveType, lenientBoolean)
            .create()
    }
}
