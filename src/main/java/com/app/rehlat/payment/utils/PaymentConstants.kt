/*
 * Holds the exact key strings used to build and read payment payloads and JSON, grouped into one
 * nested object per payload, and turns JSON arrays of flight segments and passengers into
 * SegmentInfoBean and PaxInfoBean lists. The nested objects only hold constants and share no
 * state; the parsers read only the companion's camelCase keys. parseSegmentsJson and parsePaxJson
 * each walk their array in order and build one fresh bean per element. They copy only the fields
 * whose keys are present and non-null, so any other field keeps the bean's own default.
 * parseSegmentsJson passes each nested airline object to the private parseAirlineInfoJson, and any
 * value org.json cannot read as the requested type throws JSONException out of the call instead of
 * returning a list.
 */
package com.app.rehlat.payment.utils

import com.app.rehlat.payment.dto.AirlineInfoBean
import com.app.rehlat.payment.dto.PaxInfoBean
import com.app.rehlat.payment.dto.SegmentInfoBean
import com.app.rehlat.utils.DebugUtil
import org.json.JSONArray
import org.json.JSONObject

/**
 * Has no instance members; everything is reached statically, for example
 * PaymentConstants.FortSdkKeys.AMOUNT or PaymentConstants.parsePaxJson(array), so there is never a
 * reason to create an instance.
 */
class PaymentConstants {

    /**
     * Keys in lower snake_case for the Fort SDK request; the string values are what the other side
     * receives, so editing the text or its case changes the key that is sent.
     */
    object FortSdkKeys {
        val SERVICE_COMMAND = "service_command"
        val MERCHANT_IDENTIFIER  = "merchant_identifier"
        val ACCESS_CODE = "access_code"
        val SIGNATURE = "signature"
        val LANGUAGE = "language"
        val DEVICEID = "device_id"
        val URL = "url"
        val COMMAND = "command"
        val CUSTOMER_EMAIL = "customer_email"
        val CURRENCY = "currency"
        val AMOUNT = "amount"
        val MERCHANT_REFERENCE = "merchant_reference"
        val SDK_TOKEN = "sdk_token"
        val PAYMENT_OPTION = "payment_option"
    }

    /**
     * Keys for the Fort save-transaction payload, capitalized with underscores such as
     * Access_Code; map and JSON lookups are case-sensitive, so these are different keys from the
     * lower-case ones in FortSdkKeys even where the words match.
     */
    object FortSaveTransactionKeys {

        val BOOKINGID= "BookingId"
        val SUPPLIERID = "SupplierId"
        val BRAND  = "Brand"
        val ACCESS_CODE  = "Access_Code"
        val CUSTOMER_EMAIL  = "Customer_Email"
        val CUSTOMER_IP  = "Customer_Ip"
        val CUSTOMER_NAME  = "Customer_Name"
        val ECI  = "Eci"
        val MERCHANT_IDENTIFIER  = "Merchant_Identifier"
        val MERCHANT_REFERENCE  = "Merchant_Reference"
        val ORDER_DESCRIPTION  = "Order_Description"
        val SIGNATURES  = "Signatures"
        val COMMAND  = "Command"
        val CARD_NUMBER  = "Card_Number"
        val USERAMOUNT = "UserAmount"
        val USERCURRENCY = "UserCurrency"
        val CONVERSIONFACTOR = "ConversionFactor"
        val EFFECTIVEFARE = "EffectiveFare"
        val EFFECTIVECURRENCY = "EffectiveCurrency"
        val STATUS  = "Status"
        val RESPONSE_CODE  = "Response_Code"
        val RESPONSE_MESSAGE  = "Response_Message"
        val ID  = "Id"
        val CREATEDBY  = "CreatedBy"
        val UPDATEDBY  = "UpdatedBy"
        val CREATEDON  = "CreatedOn"
        val UPDATEDON  = "UpdatedOn"
        val TOKENID  = "TokenId"
        val APISTATUS  = "ApiStatus"
        val APIMESSAGE  = "ApiMessage"
        val PGGAMEFEE  = "PgGameFee"
        val CARDCHARGES  = "CardCharges"
        val ISMOBILE  = "IsMobile"
        /**
         * Fully lower-case, unlike the keys around it; the literal must stay exactly as written
         * for a case-sensitive reader to match it, and CCAvenueSaveTransactionKeys uses the same
         * two literals.
         */
        val ISPRICELOCK = "ispricelock"
        val PRICELOCKAMOUNT = "pricelockamount"
    }

    /**
     * Keys for the CCAvenue save-transaction payload; UserAmount, UserCurrency, ConversionFactor,
     * EffectiveCurrency, EffectiveFare and Id through ApiMessage have the same text as in
     * FortSaveTransactionKeys, so either object's constant yields an identical key.
     */
    object CCAvenueSaveTransactionKeys {
        val RESULT = "Result"
        val ORDERID = "OrderId"
        val TRACKINGID = "TrackingId"
        val BANKREFNO = "BankRefNo"
        val ORDERSTATUS = "OrderStatus"
        val FAILUREMESSAGE = "FailureMessage"
        val BIN = "Bin"
        /**
         * The constant's name and its text differ: the key actually written or read is Last4.
         */
        val LAST4DIGITS = "Last4"
        val PAYMENTMODE = "PaymentMode"
        val CARDNAME = "CardName"
        val STATUSCODE = "StatusCode"
        val STATUSMESSAGE = "StatusMessage"
        val LANGUAGE = "Language"
        val AUTOTICKETSTATUS = "AutoTicketStatus"
        val TXT1 = "Txt1"
        val TXT2 = "Txt2"
        val TXT3 = "Txt3"
        val TXT4 = "Txt4"
        val TXT5 = "Txt5"
        val SERVICETYPE = "ServiceType"
        val TOKEN = "Token"
        val SESSIONID = "SessionId"
        val USERAMOUNT = "UserAmount"
        val USERCURRENCY = "UserCurrency"
        val CONVERSIONFACTOR = "ConversionFactor"
        val EFFECTIVECURRENCY = "EffectiveCurrency"
        val EFFECTIVEFARE = "EffectiveFare"
        val ID = "Id"
        val CREATEDBY = "CreatedBy"
        val UPDATEDBY = "UpdatedBy"
        val CREATEDON = "CreatedOn"
        val UPDATEDON = "UpdatedOn"
        val TOKENID = "TokenId"
        val APISTATUS = "ApiStatus"
        val APIMESSAGE = "ApiMessage"
        val APIEFFECTIVEDISCOUNT = "EffectiveDiscount"
        val APIUSERDISCOUNT = "UserDiscount"
        val APIPROMOCODE = "PromoCode"
        val ISPRICELOCK = "ispricelock"
        val PRICELOCKAMOUNT = "pricelockamount"
        val ISMOBILE = "IsMobile"
        /**
         * The only member here named in camelCase, and its key starts with a lower-case letter,
         * unlike the rest of this object.
         */
        val ExtraConvenienceCharge = "extraConvenienceCharge"
    }

    /**
     * Keys for the CCAvenue add-payment-details payload, in the same capitalized style as the
     * save-transaction keys.
     */
    object CCAvenueAddPaymentDetailsKeys {
        /**
         * Unlike every other member of this object, this is an Int, not a key string; the same
         * value is declared again in CCAvenueHotelConfirmBookingKeys, and changing one leaves the
         * other unchanged.
         */
        val ADDPAYMENTDETAILS_ID = 23
        val SUPPLIERID = "SupplierId"
        val BOOKINGID = "BookingId"
        val PAYMENTID = "PaymentId"
        val PAYMENTGATEWAY = "PaymentGateway"
        val CURRENTSTATUS = "CurrentStatus"
        /**
         * Differs from CURRENTSTATUS only in the case of its first letter; to any case-sensitive
         * map or JSON lookup the two are distinct keys, so use the one whose spelling the payload
         * carries.
         */
        val currentStatus = "currentStatus"
        val ADDITIONALCHARGEID = "AdditionalChargeID"
        /**
         * Id through ApiMessage repeat the key texts of the two save-transaction objects;
         * IsEwallet appears only here.
         */
        val ID = "Id"
        val CREATEDBY = "CreatedBy"
        val UPDATEDBY = "UpdatedBy"
        val CREATEDON = "CreatedOn"
        val UPDATEDON = "UpdatedOn"
        val TOKENID = "TokenId"
        val APISTATUS = "ApiStatus"
        val APIMESSAGE = "ApiMessage"
        val ISEWALLET = "IsEwallet"
    }

    /**
     * Lower snake_case keys for the save-transaction map; currency, amount, merchant_reference,
     * sdk_token, command, payment_option, language and customer_email have the same text as in
     * FortSdkKeys.
     */
    object FortSaveTransactionMapKeys {

        val ECI  = "eci"
        val CARD_NUMBER  = "card_number"
        val STATUS  = "status"
        val FORT_ID  = "fort_id"
        val RESPONSE_CODE  = "response_code"
        val TOKEN_NAME  = "token_name"
        val CUSTOMER_EMAIL  = "customer_email"
        val CUSTOMER_IP  = "customer_ip"
        val CURRENCY  = "currency"
        val AMOUNT  = "amount"
        val MERCHANT_REFERENCE  = "merchant_reference"
        val SDK_TOKEN  = "sdk_token"
        val RESPONSE_MESSAGE  = "response_message"
        val COMMAND  = "command"
        val PAYMENT_OPTION  = "payment_option"
        val LANGUAGE  = "language"
        val AUTHORIZATION_CODE  = "authorization_code"
        val EXPIRY_DATE  = "expiry_date"
    }

    /**
     * Keys for the hotel booking confirmation, also carrying the Int constant found in
     * CCAvenueAddPaymentDetailsKeys.
     */
    object CCAvenueHotelConfirmBookingKeys {
        val ADDPAYMENTDETAILS_ID = 23
        val ID = "Id"
        val CLIENTCODE = "ClientCode"
        val DOMAINNAME = "DomainName"
        /**
         * identifier, is_paylater and wallet_status are written in lower case, while the other
         * keys here are capitalized; keep each literal exact.
         */
        val IDENTIFIER = "identifier"
        val LANG = "Lang"
        val URL = "Url"
        val PROFILEID = "ProfileId"
        val IS_PAYLATER = "is_paylater"
        val WALLET_STATUS="wallet_status"

    }

    /**
     * Members are reached as PaymentConstants.X; the camelCase keys below are the ones the three
     * parsers look up, and TAG labels the segment parser's debug lines.
     */
    companion object {
        /**
         * Resolves through reflection to the simple class name, PaymentConstants, when the
         * companion is first initialized.
         */
        val TAG = PaymentConstants::class.java.simpleName
        val FROMCITY = "fromCity"
        val TOCITY = "toCity"
        val PAYMENTSTATUS = "paymentStatus"
        val TRIPTYPE = "tripType"
        val AIRLINEID = "airlineId"
        val AIRLINENAME = "airlineName"
        val AIRLINENAME_ARB = "airlineName_Arb"
        val AIRLINECODE = "airlineCode"
        val AIRLINEIMAGE = "airlineImage"
        val TEXT = "text"
        val TEXT_ARB = "text_Arb"
        val SEGMENTINFO = "segmentInfo"
        val PAXINFO = "paxInfo"
        /**
         * Shared by parseAirlineInfoJson and parsePaxJson, so changing this text changes the key
         * both parsers read.
         */
        val ID = "id"
        val PAXNO = "paxNo"
        val TICKETNO = "ticketNo"
        val FULLTICKETNO = "fullTicketNo"
        val PAXTYPE = "paxType"
        val TITLE = "title"
        val FIRSTNAME = "firstName"
        val LASTNAME = "lastName"
        val GENDER = "gender"
        val DOB = "dob"
        val STATUS = "status"
        val TICKETINGDATE = "ticketingDate"
        val BASEFARE = "baseFare"
        val BASEDECPOS = "baseDecPos"
        val MARKUPCODE = "markUpCode"
        val CONVERSIONFACTOR = "conversionFactor"
        val PHONENUMBER = "phoneNumber"
        val EMAIL = "email"
        val FUELSURCHARGE = "fuelSurcharge"
        val COUNTRYCODE_NATIONALITY = "countryCode_Nationality"
        val COUNTRYCODE_ISSUING = "countryCode_Issuing"
        val MOBILECODE = "mobileCode"
        val PASSPORTNO = "passportNo"
        val PASSPORTEXPIRYDATE = "passportExpiryDate"
        /**
         * createdBy through apiMessage are read by both parseAirlineInfoJson and parsePaxJson, and
         * createdOn by all three parsers, so one edit here affects each of them.
         */
        val CREATEDBY = "createdBy"
        val UPDATEDBY = "updatedBy"
        val UPDATEDON = "updatedOn"
        val TOKENID = "tokenId"
        val APISTATUS = "apiStatus"
        val APIMESSAGE = "apiMessage"
        val FARESOURCETYPE = "fareSourceType"
        val FARESOURCECODE = "fareSourceCode"
        val SUPPLIERID = "supplierId"
        val PNRID = "pnrId"
        val PNR = "pnr"
        val COUPONCODE = "couponCode"
        val ISLCC = "isLcc"
        val SESSIONID = "sessionId"
        /**
         * PGName, Provider and Code begin with an upper-case letter, unlike the rest of this
         * block; keep their case exactly as written.
         */
        val PGName = "PGName"
        val EXTRASERVICE = "pnr"
        val AIRLINEREF = "airLineRef"
        val STARTDATE = "startDate"
        val RETURNDATE = "returnDate"
        val STARTAIRP = "startAirp"
        val ENDAIRP = "endAirp"
        val AIRV = "airV"
        val FLTNUM = "fltNum"
        val CABINCLASS = "cabinClass"
        val CABINCLASSFULLNAME = "cabinClassFullName"
        val FARETYPE = "fareType"
        val BAGGAGE = "baggage"
        /**
         * The key text is class; since class is a Kotlin keyword, the segment parser stores it
         * into the field class_.
         */
        val CLASS = "class"
        val STARTTIME = "startTime"
        val ENDTIME = "endTime"
        /**
         * dayChg and dayChange are separate keys, read into separate fields; an object may carry
         * either, both or neither.
         */
        val DAYCHG = "dayChg"
        val DAYCHANGE = "dayChange"
        val STARTTERMINAL = "startTerminal"
        val JOURNEYTIME = "journeyTime"
        val FLIGHTTIME = "flightTime"
        val EQUIVAMT = "equivAmt"
        val TOTALTAX = "totalTax"
        val BASECURR = "baseCurr"
        val EFFECTIVEFARE = "effectiveFare"
        val EFFECTIVETAX = "effectiveTax"
        val EFFECTIVEDOCPOS = "effectiveDocPos"
        val EFFECTIVECURRENCY = "effectiveCurrency"
        val MARKUPVALUE = "markUpValue"
        val DISCOUNTVALUE = "discountValue"
        val DISCOUNTCODE = "discountCode"
        val COUPONVALUE = "couponValue"
        val TRANSACTIONCHARGE = "transactionCharge"
        val CREATEDON = "createdOn"
        val AIRLINEINFO = "airlineInfo"
        val DEPARTUREAIRPORTNAME = "departureAirportName"
        val ARRIVALAIRPORTNAME = "arrivalAirportName"
        val DEPARTUREAIRPORTNAMEENG = "departureAirportNameEng"
        val ARRIVALAIRPORTNAMEENG = "arrivalAirportNameEng"
        val TOTALAMOUNT = "totalAmount"
        val CURRENTSTATUS = "currentStatus"
        val BOOKINGSTATUS = "bookingStatus"
        val BOOKINGSTATUS_ARB = "bookingStatus_Arb"
        val TOTALPRICEWITHMARKUP = "totalPriceWithMarkup"
        val TOTALAMOUNTWITHMARKUP = "totalAmountwithMarkUp"
        val DISPLAYTOTALAMOUNTWITHMARKUP = "disPlayTotalAmountwithMarkUp"
        val DISPLAYTOTALAMOUNT = "disPlayTotalAmount"
        val WALLETPOINTVALUE = "walletPointValue"
        val PAIDBYCARD = "paidByCard"
        val PROVIDER = "Provider"
        val CODE = "Code"

        /**
         * Builds one SegmentInfoBean per element, in array order. For each known key it checks
         * isNull first, which is true both when the key is absent and when its value is JSON null,
         * and only then reads the value with the getter that matches the field's type. An empty
         * array yields an empty list. If an element is not a JSON object, or a value cannot be
         * converted, the JSONException leaves the method and the caller gets no list at all.
         */
        fun parseSegmentsJson(segmentJsonArray: JSONArray): List<SegmentInfoBean> {
            val segmentInfoBeanList = ArrayList<SegmentInfoBean>()
            // The same count is logged again after the loop; if only this first line appears, an
            // element threw during parsing.
            DebugUtil.debugMessage(TAG, "---------------------SEGMENT JSON ARRAY LENGHT--->>>>>" + segmentJsonArray.length())
            // An inclusive range: for length 3 it gives i = 0, 1, 2, and for length 0 it is 0..-1,
            // which is empty, so the body never runs.
            for (i in 0..segmentJsonArray.length() - 1) {
                // A new bean for each element, so a field set for one segment never carries over
                // into the next.
                var segmentInfoBean = SegmentInfoBean()
                var jsonObject = segmentJsonArray.getJSONObject(i)

                // The guard in action: {} and {"fareSourceType": null} both skip the assignment
                // and keep the default, while {"fareSourceType": "X"} stores X.
                if (!jsonObject.isNull(FARESOURCETYPE))
                    segmentInfoBean.fareSourceType = jsonObject.getString(FARESOURCETYPE)

                if (!jsonObject.isNull(FARESOURCECODE))
                    segmentInfoBean.fareSourceCode = jsonObject.getString(FARESOURCECODE)

                if (!jsonObject.isNull(SUPPLIERID))
                    segmentInfoBean.supplierId = jsonObject.getString(SUPPLIERID)

                if (!jsonObject.isNull(PNRID))
                    // Read with getInt, which throws JSONException when the value is not numeric.
                    segmentInfoBean.pnrId = jsonObject.getInt(PNRID)

                if (!jsonObject.isNull(PNR))
                    segmentInfoBean.pnr = jsonObject.getString(PNR)

                if (!jsonObject.isNull(AIRLINEREF))
                    segmentInfoBean.airLineRef = jsonObject.getString(AIRLINEREF)

                if (!jsonObject.isNull(STARTDATE))
                    segmentInfoBean.startDate = jsonObject.getString(STARTDATE)

                if (!jsonObject.isNull(RETURNDATE))
                    segmentInfoBean.returnDate = jsonObject.getString(RETURNDATE)

                if (!jsonObject.isNull(STARTAIRP))
                    segmentInfoBean.startAirp = jsonObject.getString(STARTAIRP)

                if (!jsonObject.isNull(ENDAIRP))
                    segmentInfoBean.endAirp = jsonObject.getString(ENDAIRP)

                if (!jsonObject.isNull(AIRV))
                    segmentInfoBean.airV = jsonObject.getString(AIRV)

                if (!jsonObject.isNull(FLTNUM))
                    segmentInfoBean.fltNum = jsonObject.getString(FLTNUM)

                if (!jsonObject.isNull(CABINCLASS))
                    segmentInfoBean.cabinClass = jsonObject.getString(CABINCLASS)

                if (!jsonObject.isNull(CABINCLASSFULLNAME))
                    segmentInfoBean.cabinClassFullName = jsonObject.getString(CABINCLASSFULLNAME)

                if (!jsonObject.isNull(FARETYPE))
                    segmentInfoBean.fareType = jsonObject.getString(FARETYPE)

                if (!jsonObject.isNull(BAGGAGE))
                    segmentInfoBean.baggage = jsonObject.getString(BAGGAGE)

                if (!jsonObject.isNull(CLASS))
                    segmentInfoBean.class_ = jsonObject.getString(CLASS)

                if (!jsonObject.isNull(STARTTIME))
                    segmentInfoBean.startTime = jsonObject.getString(STARTTIME)

                if (!jsonObject.isNull(ENDTIME))
                    segmentInfoBean.endTime = jsonObject.getString(ENDTIME)

                if (!jsonObject.isNull(DAYCHG))
                    segmentInfoBean.dayChg = jsonObject.getString(DAYCHG)

                if (!jsonObject.isNull(DAYCHANGE))
                    segmentInfoBean.dayChange = jsonObject.getString(DAYCHANGE)

                if (!jsonObject.isNull(STARTTERMINAL))
                    segmentInfoBean.startTerminal = jsonObject.getString(STARTTERMINAL)

                if (!jsonObject.isNull(JOURNEYTIME))
                    segmentInfoBean.journeyTime = jsonObject.getString(JOURNEYTIME)

                if (!jsonObject.isNull(FLIGHTTIME))
                    segmentInfoBean.flightTime = jsonObject.getString(FLIGHTTIME)

                if (!jsonObject.isNull(EQUIVAMT))
                    // getDouble also accepts integer JSON values, so equivAmt 150 is stored as
                    // 150.0.
                    segmentInfoBean.equivAmt = jsonObject.getDouble(EQUIVAMT)

                if (!jsonObject.isNull(TOTALTAX))
                    segmentInfoBean.totalTax = jsonObject.getDouble(TOTALTAX)

                if (!jsonObject.isNull(BASECURR))
                    // Read with getDouble, so a segment must carry a number under baseCurr or the
                    // whole call throws.
                    segmentInfoBean.baseCurr = jsonObject.getDouble(BASECURR)

                if (!jsonObject.isNull(EFFECTIVEFARE))
                    segmentInfoBean.effectiveFare = jsonObject.getDouble(EFFECTIVEFARE)

                if (!jsonObject.isNull(EFFECTIVETAX))
                    segmentInfoBean.effectiveTax = jsonObject.getDouble(EFFECTIVETAX)

                if (!jsonObject.isNull(EFFECTIVEDOCPOS))
                    segmentInfoBean.effectiveDocPos = jsonObject.getDouble(EFFECTIVEDOCPOS)

                if (!jsonObject.isNull(EFFECTIVECURRENCY))
                    // Read as text here, whereas parsePaxJson reads the same key with getDouble,
                    // so segment and passenger objects need different value types under it.
                    segmentInfoBean.effectiveCurrency = jsonObject.getString(EFFECTIVECURRENCY)

                if (!jsonObject.isNull(MARKUPVALUE))
                    segmentInfoBean.markUpValue = jsonObject.getDouble(MARKUPVALUE)

                if (!jsonObject.isNull(DISCOUNTVALUE))
                    segmentInfoBean.discountValue = jsonObject.getDouble(DISCOUNTVALUE)

                if (!jsonObject.isNull(DISCOUNTCODE))
                    segmentInfoBean.discountCode = jsonObject.getString(DISCOUNTCODE)

                if (!jsonObject.isNull(COUPONVALUE))
                    segmentInfoBean.couponValue = jsonObject.getDouble(COUPONVALUE)

                if (!jsonObject.isNull(TRANSACTIONCHARGE))
                    segmentInfoBean.transactionCharge = jsonObject.getDouble(TRANSACTIONCHARGE)

                if (!jsonObject.isNull(CREATEDON))
                    segmentInfoBean.createdOn = jsonObject.getString(CREATEDON)

                // The nested object goes to parseAirlineInfoJson; getJSONObject throws if the
                // value is present but is not an object, for example a plain string.
                if (!jsonObject.isNull(AIRLINEINFO)) {
                    val airlineInfoJsonObject = jsonObject.getJSONObject(AIRLINEINFO)
                    segmentInfoBean.airlineInfo = parseAirlineInfoJson(airlineInfoJsonObject)
                }

                if (!jsonObject.isNull(DEPARTUREAIRPORTNAME))
                    segmentInfoBean.departureAirportName = jsonObject.getString(DEPARTUREAIRPORTNAME)

                if (!jsonObject.isNull(ARRIVALAIRPORTNAME))
                    segmentInfoBean.arrivalAirportName = jsonObject.getString(ARRIVALAIRPORTNAME)

                if (!jsonObject.isNull(DEPARTUREAIRPORTNAMEENG))
                    segmentInfoBean.departureAirportNameEng = jsonObject.getString(DEPARTUREAIRPORTNAMEENG)

                if (!jsonObject.isNull(ARRIVALAIRPORTNAMEENG))
                    segmentInfoBean.arrivalAirportNameEng = jsonObject.getString(ARRIVALAIRPORTNAMEENG)

                if (!jsonObject.isNull(TOTALAMOUNT))
                    segmentInfoBean.totalAmount = jsonObject.getDouble(TOTALAMOUNT)

                if (!jsonObject.isNull(CURRENTSTATUS))
                    // getBoolean accepts JSON true or false and the strings "true" or "false" in
                    // any case; any other value throws, and the same holds for the two booking
                    // status reads below.
                    segmentInfoBean.currentStatus = jsonObject.getBoolean(CURRENTSTATUS)

                if (!jsonObject.isNull(BOOKINGSTATUS))
                    segmentInfoBean.bookingStatus = jsonObject.getBoolean(BOOKINGSTATUS)

                if (!jsonObject.isNull(BOOKINGSTATUS_ARB))
                    segmentInfoBean.bookingStatusArb = jsonObject.getBoolean(BOOKINGSTATUS_ARB)

                if (!jsonObject.isNull(TOTALPRICEWITHMARKUP))
                    segmentInfoBean.totalPriceWithMarkup = jsonObject.getDouble(TOTALPRICEWITHMARKUP)

                if (!jsonObject.isNull(TOTALAMOUNTWITHMARKUP))
                    segmentInfoBean.totalAmountwithMarkUp = jsonObject.getDouble(TOTALAMOUNTWITHMARKUP)

                if (!jsonObject.isNull(DISPLAYTOTALAMOUNTWITHMARKUP))
                    // Both display totals are kept as strings as received, while the matching
                    // totals above are stored as Double.
                    segmentInfoBean.disPlayTotalAmountwithMarkUp = jsonObject.getString(DISPLAYTOTALAMOUNTWITHMARKUP)

                if (!jsonObject.isNull(DISPLAYTOTALAMOUNT))
                    segmentInfoBean.disPlayTotalAmount = jsonObject.getString(DISPLAYTOTALAMOUNT)

                if (!jsonObject.isNull(WALLETPOINTVALUE))
                    segmentInfoBean.walletPointValue = jsonObject.getDouble(WALLETPOINTVALUE)

                if (!jsonObject.isNull(PAIDBYCARD))
                    segmentInfoBean.paidByCard = jsonObject.getString(PAIDBYCARD)

                // Reached only after every field is read, so a throw partway through an element
                // never adds a half-filled bean to the list.
                segmentInfoBeanList.add(segmentInfoBean)
            }
            DebugUtil.debugMessage(TAG, "---------------------SEGMENT JSON ARRAY LENGHT--->>>>>" + segmentJsonArray.length())
            // The ArrayList built here is returned under the read-only List type; it holds exactly
            // one bean per input element.
            return segmentInfoBeanList
        }

        /**
         * Copies an airline object's fields into a new AirlineInfoBean with the same isNull guard
         * as the list parsers. id, createdBy and updatedBy are read with getInt and every other
         * field as a string, so a non-numeric value under those three keys throws JSONException
         * back through parseSegmentsJson. It is private and called only from parseSegmentsJson,
         * once for each segment that carries a non-null airlineInfo.
         */
        private fun parseAirlineInfoJson(airlineJsonObject: JSONObject): AirlineInfoBean {
            var airlineInfo = AirlineInfoBean()
            if (!airlineJsonObject.isNull(AIRLINEID))
                airlineInfo.airlineId = airlineJsonObject.getInt(AIRLINEID)

            if (!airlineJsonObject.isNull(AIRLINENAME))
                airlineInfo.airlineName = airlineJsonObject.getString(AIRLINENAME)

            if (!airlineJsonObject.isNull(AIRLINENAME_ARB))
                airlineInfo.airlineNameArb = airlineJsonObject.getString(AIRLINENAME_ARB)

            if (!airlineJsonObject.isNull(AIRLINECODE))
                airlineInfo.airlineCode = airlineJsonObject.getString(AIRLINECODE)

            if (!airlineJsonObject.isNull(AIRLINEIMAGE))
                airlineInfo.airlineImage = airlineJsonObject.getString(AIRLINEIMAGE)

            if (!airlineJsonObject.isNull(TEXT))
                airlineInfo.text = airlineJsonObject.getString(TEXT)

            if (!airlineJsonObject.isNull(TEXT_ARB))
                airlineInfo.textArb = airlineJsonObject.getString(TEXT_ARB)

            if (!airlineJsonObject.isNull(ID))
                airlineInfo.id = airlineJsonObject.getInt(ID)

            if (!airlineJsonObject.isNull(CREATEDBY))
                airlineInfo.createdBy = airlineJsonObject.getInt(CREATEDBY)

            if (!airlineJsonObject.isNull(UPDATEDBY))
                airlineInfo.updatedBy = airlineJsonObject.getInt(UPDATEDBY)

            if (!airlineJsonObject.isNull(CREATEDON))
                airlineInfo.createdOn = airlineJsonObject.getString(CREATEDON)

            if (!airlineJsonObject.isNull(UPDATEDON))
                airlineInfo.updatedOn = airlineJsonObject.getString(UPDATEDON)

            if (!airlineJsonObject.isNull(TOKENID))
                airlineInfo.tokenId = airlineJsonObject.getString(TOKENID)

            if (!airlineJsonObject.isNull(APISTATUS))
                airlineInfo.apiStatus = airlineJsonObject.getString(APISTATUS)

            if (!airlineJsonObject.isNull(APIMESSAGE))
                airlineInfo.apiMessage = airlineJsonObject.getString(APIMESSAGE)

            return airlineInfo
        }

        /**
         * Builds one PaxInfoBean per element in array order, using the same isNull guard and
         * getter-per-type pattern as parseSegmentsJson, but without logging or nested objects. An
         * empty array yields an empty list, and a non-object element or an unconvertible value
         * throws JSONException out of the call. id, pnrId and paxNo are read as Int, the amounts
         * as Double, and the names, contact and passport fields as strings.
         */
        fun parsePaxJson(paxJsonArray: JSONArray): List<PaxInfoBean> {
            val paxInfoBeanList = ArrayList<PaxInfoBean>()
            // Same inclusive range as in parseSegmentsJson: length 2 gives i = 0 and 1, and length
            // 0 gives no passes.
            for (i in 0..paxJsonArray.length() - 1) {
                // A new bean for each passenger, so no field set for one passenger leaks into the
                // next one's bean.
                var paxInfoBean= PaxInfoBean()
                var jsonObject = paxJsonArray.getJSONObject(i)

                if (!jsonObject.isNull(ID))
                    paxInfoBean.id = jsonObject.getInt(ID)

                if (!jsonObject.isNull(FARESOURCETYPE))
                    paxInfoBean.fareSourceType = jsonObject.getString(FARESOURCETYPE)

                if (!jsonObject.isNull(PNRID))
                    paxInfoBean.pnrId = jsonObject.getInt(PNRID)

                if (!jsonObject.isNull(PAXNO))
                    paxInfoBean.paxNo = jsonObject.getInt(PAXNO)

                if (!jsonObject.isNull(TICKETNO))
                    paxInfoBean.ticketNo = jsonObject.getString(TICKETNO)

                if (!jsonObject.isNull(FULLTICKETNO))
                    paxInfoBean.fullTicketNo = jsonObject.getString(FULLTICKETNO)

                if (!jsonObject.isNull(PAXTYPE))
                    paxInfoBean.paxType = jsonObject.getString(PAXTYPE)

                if (!jsonObject.isNull(TITLE))
                    paxInfoBean.title = jsonObject.getString(TITLE)

                if (!jsonObject.isNull(FIRSTNAME))
                    paxInfoBean.firstName = jsonObject.getString(FIRSTNAME)

                if (!jsonObject.isNull(LASTNAME))
                    paxInfoBean.lastName = jsonObject.getString(LASTNAME)

                if (!jsonObject.isNull(GENDER))
                    paxInfoBean.gender = jsonObject.getString(GENDER)

                if (!jsonObject.isNull(DOB))
                    paxInfoBean.dob = jsonObject.getString(DOB)

                // couponCode is read only for passengers; parseSegmentsJson reads couponValue but
                // not couponCode.
                if (!jsonObject.isNull(COUPONCODE))
                    paxInfoBean.couponCode = jsonObject.getString(COUPONCODE)

                if (!jsonObject.isNull(COUPONVALUE))
                    paxInfoBean.couponValue = jsonObject.getDouble(COUPONVALUE)

                if (!jsonObject.isNull(STATUS))
                    paxInfoBean.status = jsonObject.getString(STATUS)

                if (!jsonObject.isNull(TICKETINGDATE))
                    paxInfoBean.ticketingDate = jsonObject.getString(TICKETINGDATE)

                if (!jsonObject.isNull(BASEFARE))
                    paxInfoBean.baseFare = jsonObject.getDouble(BASEFARE)

                if (!jsonObject.isNull(BASEDECPOS))
                    // baseDecPos is read as a Double, so an integer such as 3 is stored as 3.0.
                    paxInfoBean.baseDecPos = jsonObject.getDouble(BASEDECPOS)

                if (!jsonObject.isNull(TOTALTAX))
                    paxInfoBean.totalTax = jsonObject.getDouble(TOTALTAX)

                if (!jsonObject.isNull(BASECURR))
                    paxInfoBean.baseCurr = jsonObject.getDouble(BASECURR)

                if (!jsonObject.isNull(EFFECTIVEFARE))
                    paxInfoBean.effectiveFare = jsonObject.getDouble(EFFECTIVEFARE)

                if (!jsonObject.isNull(EFFECTIVEDOCPOS))
                    paxInfoBean.effectiveDocPos = jsonObject.getDouble(EFFECTIVEDOCPOS)

                if (!jsonObject.isNull(EFFECTIVECURRENCY))
                    // effectiveCurrency and the markUpCode read below both go through getDouble,
                    // so a passenger object must carry numbers under these keys or the whole call
                    // throws.
                    paxInfoBean.effectiveCurrency = jsonObject.getDouble(EFFECTIVECURRENCY)

                if (!jsonObject.isNull(MARKUPCODE))
                    paxInfoBean.markUpCode = jsonObject.getDouble(MARKUPCODE)

                if (!jsonObject.isNull(MARKUPVALUE))
                    paxInfoBean.markUpValue = jsonObject.getDouble(MARKUPVALUE)

                if (!jsonObject.isNull(DISCOUNTVALUE))
                    paxInfoBean.discountValue = jsonObject.getDouble(DISCOUNTVALUE)

                if (!jsonObject.isNull(EFFECTIVETAX))
                    paxInfoBean.effectiveTax = jsonObject.getDouble(EFFECTIVETAX)

                if (!jsonObject.isNull(CONVERSIONFACTOR))
                    // conversionFactor is read only for passengers; the segment parser does not
                    // look at this key.
                    paxInfoBean.conversionFactor = jsonObject.getDouble(CONVERSIONFACTOR)

                if (!jsonObject.isNull(PHONENUMBER))
                    paxInfoBean.phoneNumber = jsonObject.getString(PHONENUMBER)

                if (!jsonObject.isNull(EMAIL))
                    paxInfoBean.email = jsonObject.getString(EMAIL)

                if (!jsonObject.isNull(FUELSURCHARGE))
                    paxInfoBean.fuelSurcharge = jsonObject.getDouble(FUELSURCHARGE)

                if (!jsonObject.isNull(COUNTRYCODE_NATIONALITY))
                    paxInfoBean.countryCodeNationality = jsonObject.getString(COUNTRYCODE_NATIONALITY)

                if (!jsonObject.isNull(COUNTRYCODE_ISSUING))
                    paxInfoBean.countryCodeIssuing = jsonObject.getString(COUNTRYCODE_ISSUING)

                if (!jsonObject.isNull(MOBILECODE))
                    paxInfoBean.mobileCode = jsonObject.getString(MOBILECODE)

                if (!jsonObject.isNull(PASSPORTNO))
                    paxInfoBean.passportNo = jsonObject.getString(PASSPORTNO)

                if (!jsonObject.isNull(PASSPORTEXPIRYDATE))
                    paxInfoBean.passportExpiryDate = jsonObject.getString(PASSPORTEXPIRYDATE)

                if (!jsonObject.isNull(CREATEDBY))
                    // createdBy and updatedBy are read as text here, while parseAirlineInfoJson
                    // reads the same keys with getInt.
                    paxInfoBean.createdBy = jsonObject.getString(CREATEDBY)

                if (!jsonObject.isNull(UPDATEDBY))
                    paxInfoBean.updatedBy = jsonObject.getString(UPDATEDBY)

                if (!jsonObject.isNull(CREATEDON))
                    paxInfoBean.createdOn = jsonObject.getString(CREATEDON)

                if (!jsonObject.isNull(UPDATEDON))
                    paxInfoBean.updatedOn = jsonObject.getString(UPDATEDON)

                if (!jsonObject.isNull(TOKENID))
                    paxInfoBean.tokenId = jsonObject.getString(TOKENID)

                if (!jsonObject.isNull(APISTATUS))
                    paxInfoBean.apiStatus = jsonObject.getString(APISTATUS)

                if (!jsonObject.isNull(APIMESSAGE))
                    paxInfoBean.apiMessage = jsonObject.getString(APIMESSAGE)

                // Added only after every field is read, so an exception partway through leaves no
                // partial passenger in the list.
                paxInfoBeanList.add(paxInfoBean)
            }
            // The ArrayList is returned under the read-only List type, holding one bean per input
            // element in input order.
            return paxInfoBeanList
        }
    }


}
