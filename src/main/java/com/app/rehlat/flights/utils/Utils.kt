/*
 * Builds the org.json request bodies of the flight booking calls and holds one device check.
 * prepareFareQuoteFlightSpecificJsonObject stands alone. Both PNR builders go through
 * pnrJsonObject, which writes the shared booking, contact, device and traveller fields, and then
 * each builder adds its own coupon, passport and add-on flags. The traveller array follows the
 * order of the list it is given, and countryIso turns each country field into an uppercase ISO
 * code where the country list knows it. Because JSONObject.put with a null value removes the key,
 * a null input leaves its key out of the body rather than sending null.
 */
package com.app.rehlat.flights.utils

import android.content.Context
import android.os.Build
import com.app.rehlat.common.utils.APIConstants
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.utils.phone.Country
import com.app.rehlat.flights2.dto.AddOnsSelected
import com.app.rehlat.flights2.dto.Result
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

/**
 * Request bodies of the flight booking calls (fare quote, PNR creation) and small device checks.
 * Keys are the ones of FlightsApiConstants.CreatePnrKeys.
 */
object Utils {

    /**
     * Samsung's date picker on Android 5.x cannot show the material calendar; the holo one is used
     * there.
     */
    fun isSamsungLollipopDevice(): Boolean {
        // API levels 21 and 22 are the two Lollipop releases, and the manufacturer string is
        // matched ignoring case.
        return Build.MANUFACTURER.equals("samsung", ignoreCase = true) &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1
    }

    /**
     * Fare quote request of a chosen result: the fare's key with its supplier and session, and the
     * chosen onward and return flights.
     */
    fun prepareFareQuoteFlightSpecificJsonObject(
        result: Result?,
        outBoundSelectedFlightPosition: Int,
        inBoundSelectedFlightPosition: Int,
        preferencesManager: PreferencesManager?,
        context: Context?,
        visaText: String?
    ): JSONObject {
        val keys = FlightsApiConstants.CreatePnrKeys
        val jsonObject = JSONObject()
        // With a null result these three keys are left out. Key repeats the fare source code under
        // a second name.
        jsonObject.put(keys.SUPPLIERID, result?.supplierId)
        jsonObject.put(keys.SESSIONID, result?.sessionId)
        jsonObject.put(keys.FARESOURCECODE, result?.fareSourceCode)
        jsonObject.put("Key", result?.fareSourceCode)
        jsonObject.put("UniqueKey", result?.uniqueKey)
        jsonObject.put("OutBoundPosition", outBoundSelectedFlightPosition)
        jsonObject.put("InBoundPosition", inBoundSelectedFlightPosition)
        // An absent visa text is sent as an empty string, so this key is always present.
        jsonObject.put("VisaText", visaText ?: "")
        // TokenId is added only when a context is given, and Currency and Domain only when a
        // preferences manager is given.
        if (context != null) {
            jsonObject.put(keys.TOKENID, ConfigUtils.getTokenId(context))
        }
        jsonObject.put(APIConstants.CLIENT_CODE, APIConstants.ANDROID_CLIENT_CODE)
        if (preferencesManager != null) {
            jsonObject.put("Currency", preferencesManager.currencyType)
            jsonObject.put("Domain", preferencesManager.userSelectedDomainName)
        }
        return jsonObject
    }

    /**
     * PNR creation request of a booking with one traveller list (adults first, then children and
     * infants as their paxType says).
     */
    fun preparePaxPnrCreationJsonObject(
        context: Context?,
        flightsBeans: QuotaFareFlightSpecificResultBean?,
        validPhone: String?,
        supplierId: String?,
        prevPnrId: String?,
        prevPnr: String?,
        travellers: List<AdultBean>?,
        preferencesManager: PreferencesManager?,
        countries: ArrayList<Country>?,
        couponStatus: Boolean,
        flightCouponCodeJsonObject: JSONObject?,
        passportDisplayStatus: Boolean,
        phoneNumberWithCode: String?,
        email: String?,
        passportStatusAfterPnrCreation: Boolean,
        outBoundExtraServices: HashMap<String, String>?,
        inBoundExtraServices: HashMap<String, String>?,
        uuid: String?,
        fareRulesJsonObject: JSONObject?,
        language: String?,
        isOnlineCheckinStatus: Boolean,
        onlineCheckin: Boolean,
        whatsappEnabled: Boolean,
        whatsAppAmt: Double,
        whatsAppDisplayAmt: Double,
        brbAmount: Double,
        isNoShowAdded: Boolean,
        docType: String?,
        isCouponApplied: Boolean,
        couponPrice: String?,
        isAddonChanged: Boolean
    ): JSONObject {
        val keys = FlightsApiConstants.CreatePnrKeys
        // A null traveller list becomes an empty one, so the body still carries an empty pax
        // array.
        val jsonObject = pnrJsonObject(
            context, flightsBeans, validPhone, supplierId, prevPnrId, prevPnr, travellers ?: ArrayList(),
            countries, flightCouponCodeJsonObject, phoneNumberWithCode, email,
            outBoundExtraServices, inBoundExtraServices, uuid, fareRulesJsonObject, language, docType, isAddonChanged
        )
        // Coupon status needs both flags to be true, while passport display needs only one of its
        // two.
        jsonObject.put(keys.COUPONSTATUS, couponStatus && isCouponApplied)
        jsonObject.put(keys.PASSPORTDETAILSDISPLAYSTATUS, passportDisplayStatus || passportStatusAfterPnrCreation)
        jsonObject.put(keys.ONLINECHECKINSTATUS, isOnlineCheckinStatus && onlineCheckin)
        // The elvis sits inside the true branch. With both check-in flags set and an
        // onlineCheckinAmt of 3.5, the amount is 3.5. With a null amount it is 0.0, and with
        // either flag off it is also 0.0.
        jsonObject.put(keys.ONLINECHECKINAMT, if (isOnlineCheckinStatus && onlineCheckin) flightsBeans?.onlineCheckinAmt ?: 0.0 else 0.0)
        jsonObject.put(FlightsApiConstants.ISWHATSAPP, whatsappEnabled)
        // Both WhatsApp amounts are sent as 0.0 when whatsappEnabled is false, whatever values
        // were passed in.
        jsonObject.put("WhatsAppAmount", if (whatsappEnabled) whatsAppAmt else 0.0)
        jsonObject.put("WhatsAppDisplayAmount", if (whatsappEnabled) whatsAppDisplayAmt else 0.0)
        jsonObject.put(FlightsApiConstants.BGB_AMOUNT, brbAmount)
        jsonObject.put(FlightsApiConstants.isNoShowRefund, isNoShowAdded)
        // The coupon price is sent as text, as "0" when none is given.
        jsonObject.put("CouponAmount", couponPrice ?: "0")
        return jsonObject
    }

    /**
     * PNR creation request of a booking with separate adult, child and infant lists; the add-ons
     * the traveller chose come in addOnsSelected.
     */
    fun preparePnrCreationMultipax(
        context: Context?,
        flightsBeans: QuotaFareFlightSpecificResultBean?,
        validPhone: String?,
        supplierId: String?,
        prevPnrId: String?,
        prevPnr: String?,
        adultBeanList: List<AdultBean>?,
        childBeanList: List<AdultBean>?,
        infantBeanList: List<AdultBean>?,
        preferencesManager: PreferencesManager?,
        countries: ArrayList<Country>?,
        flightCouponCodeJsonObject: JSONObject?,
        passportDisplayStatus: Boolean,
        phoneNumberWithCode: String?,
        email: String?,
        passportStatusAfterPnrCreation: Boolean,
        outBoundExtraServices: HashMap<String, String>?,
        inBoundExtraServices: HashMap<String, String>?,
        uuid: String?,
        fareRulesJsonObject: JSONObject?,
        language: String?,
        addOnsSelected: AddOnsSelected?,
        docType: String?
    ): JSONObject {
        val keys = FlightsApiConstants.CreatePnrKeys
        val travellers = ArrayList<AdultBean>()
        // paxType is written onto the caller's own beans, and only where it is null, so a type
        // that is already set is kept. The merged order is adults, then children, then infants.
        adultBeanList?.forEach { it.paxType = it.paxType ?: "Adult"; travellers.add(it) }
        childBeanList?.forEach { it.paxType = it.paxType ?: "Child"; travellers.add(it) }
        infantBeanList?.forEach { it.paxType = it.paxType ?: "Infant"; travellers.add(it) }
        // This builder always reports no add-on change to pnrJsonObject.
        val jsonObject = pnrJsonObject(
            context, flightsBeans, validPhone, supplierId, prevPnrId, prevPnr, travellers,
            countries, flightCouponCodeJsonObject, phoneNumberWithCode, email,
            outBoundExtraServices, inBoundExtraServices, uuid, fareRulesJsonObject, language, docType, false
        )
        // Coupon status needs both the add-on flag and a coupon object.
        val couponApplied = addOnsSelected?.isCouponApplied == true && flightCouponCodeJsonObject != null
        jsonObject.put(keys.COUPONSTATUS, couponApplied)
        jsonObject.put(keys.PASSPORTDETAILSDISPLAYSTATUS, passportDisplayStatus || passportStatusAfterPnrCreation)
        // Without addOnsSelected, none of the check-in, WhatsApp, baggage or no-show keys are
        // written.
        if (addOnsSelected != null) {
            // Check-in status follows the amount: 2.0 gives true and 0.0 gives false.
            jsonObject.put(keys.ONLINECHECKINSTATUS, addOnsSelected.onlineAmount > 0)
            jsonObject.put(keys.ONLINECHECKINAMT, addOnsSelected.onlineAmount)
            jsonObject.put(FlightsApiConstants.ISWHATSAPP, addOnsSelected.isWhatsappAdded)
            jsonObject.put("WhatsAppAmount", if (addOnsSelected.isWhatsappAdded) addOnsSelected.whatsappAmount else 0.0)
            jsonObject.put(FlightsApiConstants.BGB_AMOUNT, if (addOnsSelected.isSecureBaggageAdded) addOnsSelected.securebaggageAmt else 0.0)
            jsonObject.put(FlightsApiConstants.isNoShowRefund, addOnsSelected.isNoshowAdded)
        }
        return jsonObject
    }

    /**
     * Shared part of both PNR requests. It writes the booking identity from the parsed fare quote,
     * the contact details, the raw fare quote JSON kept by parseResultJson, the merged extra
     * services, the device data and one pax entry per traveller.
     */
    private fun pnrJsonObject(
        context: Context?,
        flightsBeans: QuotaFareFlightSpecificResultBean?,
        validPhone: String?,
        supplierId: String?,
        prevPnrId: String?,
        prevPnr: String?,
        travellers: List<AdultBean>,
        countries: ArrayList<Country>?,
        flightCouponCodeJsonObject: JSONObject?,
        phoneNumberWithCode: String?,
        email: String?,
        outBoundExtraServices: HashMap<String, String>?,
        inBoundExtraServices: HashMap<String, String>?,
        uuid: String?,
        fareRulesJsonObject: JSONObject?,
        language: String?,
        docType: String?,
        isAddonChanged: Boolean
    ): JSONObject {
        val keys = FlightsApiConstants.CreatePnrKeys
        val resultJson = flightsBeans?.resultJsonObject
        val jsonObject = JSONObject()
        // An explicit supplierId wins over the fare quote's own.
        jsonObject.put(keys.SUPPLIERID, supplierId ?: flightsBeans?.supplierId)
        jsonObject.put(keys.SESSIONID, flightsBeans?.sessionId)
        jsonObject.put(keys.FARESOURCECODE, flightsBeans?.fareSourceCode)
        jsonObject.put("Key", flightsBeans?.fareSourceCode)
        jsonObject.put(keys.TOKENID, flightsBeans?.tokenId)
        jsonObject.put(keys.AIRV, flightsBeans?.airV)
        jsonObject.put(keys.ACCOUNTEMAIL, email)
        jsonObject.put(keys.EMAIL, email)
        jsonObject.put(keys.PHONENUMBER, validPhone)
        jsonObject.put(keys.MOBILENUMBER, phoneNumberWithCode)
        // With no earlier PNR, both ids are "0" and the PNR text is empty.
        jsonObject.put(keys.PNRID, prevPnrId ?: "0")
        jsonObject.put(keys.PREVPNRID, prevPnrId ?: "0")
        jsonObject.put(keys.PREVPNR, prevPnr ?: "")
        jsonObject.put(keys.ADDONCHANGE, isAddonChanged)
        jsonObject.put(keys.CITY, flightsBeans?.city)
        jsonObject.put(keys.FROMCITY, flightsBeans?.fromCity)
        jsonObject.put(keys.TOCITY, flightsBeans?.toCity)
        jsonObject.put(keys.TRIPTYPE, flightsBeans?.tripType)
        jsonObject.put(keys.DEPDATE, flightsBeans?.deDate)
        jsonObject.put(keys.FARETYPE, flightsBeans?.fareType)
        jsonObject.put(keys.PRICINGSOURCETYPE, flightsBeans?.pricingSourceType)
        jsonObject.put(keys.PNRHISTORY, flightsBeans?.pnrHistory)
        jsonObject.put(keys.ISPASSPORT, flightsBeans?.ispassport ?: false)
        jsonObject.put(keys.PROFILEID, flightsBeans?.profileId ?: 0)
        // These values come from the server's own JSON rather than the bean, so they go back as
        // they were received. Missing flight details become an empty array, while missing pax or
        // baggage info leaves its key out.
        jsonObject.put(keys.FLIGHTDETAILS, resultJson?.opt(FlightsApiConstants.RESPONSE_FLIGHTDETAILS) ?: JSONArray())
        jsonObject.put(keys.TOTALPRICEINFO, flightsBeans?.totalPriceInfoJsonObject)
        jsonObject.put(keys.TOTALPRICEINFOVM, flightsBeans?.totalPriceInfoJsonObjectVM)
        jsonObject.put(keys.TOTALPAXINFO, resultJson?.opt(FlightsApiConstants.RESPONSE_TOTALPAXINFO))
        jsonObject.put(keys.BAGGAGEINFO, resultJson?.opt(FlightsApiConstants.RESPONSE_BAGGAGEINFO))
        jsonObject.put(keys.FARERULES, fareRulesJsonObject)
        // optString gives an empty string when the coupon object lacks the key.
        jsonObject.put(keys.COUPONCODE, flightCouponCodeJsonObject?.optString(keys.COUPONCODE) ?: "")
        jsonObject.put(keys.FLIGHTCOUPONS, flightCouponCodeJsonObject ?: JSONObject())
        val extraService = JSONObject()
        outBoundExtraServices?.forEach { (key, value) -> extraService.put(key, value) }
        // a traveller with baggage on both legs: both services, comma-joined
        inBoundExtraServices?.forEach { (key, value) -> extraService.put(key, if (extraService.has(key)) extraService.getString(key) + "," + value else value) }
        // Outbound entries go in first, so outbound {a: x} and inbound {a: y, b: z} merge to {a:
        // "x,y", b: z}.
        jsonObject.put(keys.EXTRASERVICE, extraService)
        jsonObject.put(keys.UUID, uuid)
        // The device fields describe the running phone: the fixed name Android, the OS release,
        // the device name and the app version.
        jsonObject.put(keys.DEVICE, "Android")
        jsonObject.put(keys.DEVICEOS, Build.VERSION.RELEASE)
        jsonObject.put(keys.DEVICEDETAILS, AppUtils.getDeviceName())
        jsonObject.put(keys.DEVICE_APP_VERSION, AppUtils.getDeviceAppVersion())
        jsonObject.put(keys.CHANNELOFENTRY, APIConstants.ANDROID_CLIENT_CODE)
        // the seat step's save request reads these two back (its ClientCode and FSAmount)
        jsonObject.put("clientCode", APIConstants.ANDROID_CLIENT_CODE)
        // fsAmount falls back to 0.0 when the fare quote has none.
        jsonObject.put("fsAmount", flightsBeans?.fsAmount ?: 0.0)
        jsonObject.put("Language", language)
        if (context != null) {
            // No preferences manager is passed here, so the domain is read through a
            // PreferencesManager instance taken from the context. With no context the key is left
            // out.
            jsonObject.put(keys.BOOKINGCOUNTRYCODE, PreferencesManager.instance(context).userSelectedDomainName)
        }
        val pax = JSONArray()
        for (traveller in travellers) {
            val paxObject = JSONObject()
            paxObject.put(keys.PAX_TYPE, traveller.paxType)
            paxObject.put("Title", traveller.titleBean)
            paxObject.put(keys.FIRSTNAME, traveller.firstName)
            paxObject.put(keys.MIDDLENAME, traveller.middleName ?: "")
            paxObject.put(keys.LASTNAME, traveller.lastName)
            paxObject.put(keys.GENDER, traveller.gender)
            paxObject.put(keys.DOB, traveller.dobDate)
            // An empty document type falls back to docType, and then to "P".
            paxObject.put(keys.DOCTYPE, traveller.documentType.ifEmpty { docType ?: "P" })
            // A null passport number falls back to the national ID number.
            paxObject.put(keys.PASSPORTNO, traveller.passport ?: traveller.nationalIdNumber)
            paxObject.put(keys.PASSPORTEXPIRY, traveller.passportExpiryDate)
            paxObject.put(keys.NATIONALITY, countryIso(countries, traveller.nationality))
            paxObject.put(keys.ISSUINGCOUNTRYCODE, countryIso(countries, traveller.passportIssuingCountry))
            paxObject.put(keys.Residence, countryIso(countries, traveller.residencecountry))
            paxObject.put(keys.SEAT_TYPE, traveller.seatType)
            pax.put(paxObject)
        }
        jsonObject.put(keys.PAX, pax)
        return jsonObject
    }

    /**
     * A country as the server knows it (ISO code), from its name in either language or its code.
     */
    private fun countryIso(countries: ArrayList<Country>?, country: String?): String? {
        // A null country stays null, so put drops the key for that traveller field.
        if (country == null) return null
        // Matching ignores case and checks the name, arName and code, and the first match wins. A
        // null list matches nothing.
        val match = countries?.firstOrNull {
            it.name.equals(country, true) || it.arName.equals(country, true) || it.countryISO.equals(country, true)
        }
        // Locale.ENGLISH keeps the uppercase letters plain ASCII whatever the device locale is.
        // For example, "kuwait" with an entry named Kuwait and coded kw gives "KW", while a name
        // that matches nothing is returned as given.
        return match?.countryISO?.uppercase(Locale.ENGLISH) ?: country
    }
}
