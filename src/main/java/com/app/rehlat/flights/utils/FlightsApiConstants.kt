/*
 * Defines string keys, most written in the style of data field names, as constants grouped in a
 * companion object and four nested objects; no method or instance state sits here, and callers
 * read values by qualified name such as FlightsApiConstants.RESULTS or
 * FlightsApiConstants.CreatePnrKeys.PNR. The same name often recurs across groups with different
 * letter case, such as "supplierId" in the companion and "SupplierId" in CreatePnrKeys and
 * FlightWalletKeys, and any lookup by exact text treats those as different keys. Most members are
 * read-only, but ten near the end of the companion are declared var and can be reassigned at
 * runtime.
 */
package com.app.rehlat.flights.utils

/**
 * The class itself carries no members, so every key is reached through the companion or through
 * one of the four nested objects, and creating an instance gives access to nothing extra.
 */
class FlightsApiConstants {

    /**
     * From Kotlin these members read as FlightsApiConstants.NAME; from Java the plain val members
     * go through getters on the Companion instance, while only the two const val members are
     * exposed as static fields.
     */
    companion object {
        /**
         * Only these two are const, so their text is inlined into calling code at compile time and
         * a change takes effect only where callers are recompiled; the plain val keys below are
         * read at runtime instead.
         */
        const val ENCRYPT_KEY = "key"
        const val ENCRYPT_RESPONSE = "response"

        /**
         * A pair of date-time keys; both use a "DateTime" suffix, so they differ from the separate
         * date and time keys such as "startDt" and "startTm" further down.
         */
        val ARRDATETIME = "arrDateTime"
        val DEPTDATETIME = "deptDateTime"

        /**
         * These three values are lowercase phrases, two of them containing spaces, unlike the
         * identifier-style keys around them, so any comparison must reproduce the spaces exactly;
         * SPEEDY_BAGGAGE holds the words speedy boarding, not baggage.
         */
        val BAGGAGE= "baggage"
        val SPEEDY_BAGGAGE= "speedy boarding"
        val CHECKIN_CHARGE= "checkin charge"

        val RESULTS = "results"
        val AIRLINES = "airlines"
        val ALLAIRLINES = "allAirlines"
        val AIRPORTS ="airports"
        /**
         * Lowercase-initial "supplierId" here, while CreatePnrKeys.SUPPLIERID,
         * FlightWalletKeys.SUPPLIERID and ApplyCouponKeys.SUPPLIERID differ: the first two are
         * "SupplierId", the last again "supplierId".
         */
        val SUPPLIERID = "supplierId"
        val ISDOMESTIC="isDomestic"
        val SESSIONID="sessionId"
        val FARESOURCECODE = "fareSourceCode"
        val FARESOURCETYPE = "fareSourceType"
        val ISPASSPORT = "isPassport"
        val PRICINGSOURCETYPE = "pricingSourceType"
        val VISATEXT = "visaText"
        val VISATEXT_AR = "visaText_Ar"
        /**
         * NUMOFSTOP ("numOfStop"), NUMOFSTOPS ("numOfStops") and NUMSTOPS ("numStops") are three
         * distinct strings, so swapping one constant for another changes which key is matched.
         */
        val NUMOFSTOP = "numOfStop"
        val ISTRANSITVISA = "isTransitVisa"
        val NUMOFSTOPS = "numOfStops"
        val TOTALAMOUNT = "totalAmount"
        val TOTALPRICEINFO = "totalPriceInfo"
        val RULESINFO = "rulesInfo"
        val FLIGHTDETAILS = "flightDetails"
        val OUTBOUNDFLIGHTDETAILS = "outBoundFlightDetails"
        val INBOUNDFLIGHTDETAILS = "inBoundFlightDetails"
        /**
         * Its text "baggareInfo" differs from RESPONSE_BAGGAGEINFO's "baggageInfo", so the two
         * constants match different keys and cannot be used interchangeably.
         */
        val BAGGAREINFO = "baggareInfo"
        val STARTAIRPORTNAME = "startAirportName"
        val ENDAIRPORTNAME = "endAirportName"
        val REFUNDABLE = "refundable"
        val RSVNRULEAMTINFOS = "rsvnRuleAmtInfos"
        val FEETYPES = "feeTypes"
        /**
         * The segment keys from here on are repeated with equal text under RESPONSE_ names later,
         * for example AIRV and RESPONSE_AIRV are both "airV", so either name yields the same
         * string.
         */
        val AIRV = "airV"
        val FLTNUM ="fltNum"
        val EQUIP = "equip"
        /**
         * The value is the word class, a Kotlin keyword, but as string content it is an ordinary
         * key with no effect on the language.
         */
        val CLASS = "class"
        val JRNYTM="jrnyTm"
        val FLTTM = "fltTm"
        val STARTTM = "startTm"
        val ENDTM ="endTm"
        val OPSUF = "opSuf"
        val STARTDT ="startDt"
        val STARTAIRP = "startAirp"
        val STARTAIRPFULLNAME="startAirpFullName"
        val STARTCITY = "startCity"
        val ENDCITY = "endCity"
        val ENDAIRP = "endAirp"
        val ENDAIRPFULLNAME ="endAirpFullName"
        val DAYCHG = "dayChg"
        val NUMPSGRS ="numPsgrs"
        val AVAILDISPTYPE = "availDispType"
        val NEUTRALFLTLINENUM = "neutralFltLineNum"
        val STATUS = "status"
        val NUMSTOPS = "numStops"
        val STARTTERMINAL = "startTerminal"
        val BIC = "bic"
        val AVAILJRNYNUM = "availJrnyNum"
        val SPONSOREDFLTLINENUM = "sponsoredFltLineNum"
        val NOOFSEATS = "noOfSeats"
        val ARRCTRCODE = "arrCtrCode"
        val DEPCTRCODE ="depCtrCode"
        val AIRCRAFTNAME = "aircraftName"
        val ENDTERMINAL = "endTerminal"
        val CONX = "conx"
        val CANCELLATIONSTATUS = "cancellationStatus"
        val ITINCHGSTATUS = "itinChgStatus"
        val ID = "id"
        val TYPE = "type"
        val FEE ="fee"
        val CURRENCY = "currency"
        /**
         * Passenger-type keys come in adult, child and infant triples, for counts, base prices and
         * taxes, each triple differing only in its prefix.
         */
        val ADULTNO = "adultNo"
        val CHILDNO ="childNo"
        val INFANTNO ="infantNo"
        val ADULTBASEPRICE = "adultBasePrice"
        val CHILDBASEPRICE ="childBasePrice"
        val INFANTBASEPRICE ="infantBasePrice"
        val ADULTTAXES = "adultTaxes"
        val CHILDTAXES ="childTaxes"
        val INFANTTAXES ="infantTaxes"
        /**
         * These four-part names end in "WithMarkup" with a lowercase u for base prices, whereas
         * RESPONSE_ADULTBASEPRICEWITHMARKUP and its siblings end in "WithMarkUp"; the
         * taxes-with-markup keys use "Markup" in both groups.
         */
        val ADULTBASEPRICEWITHMARKUP ="adultBasePriceWithMarkup"
        val CHILDBASEPRICEWITHMARKUP ="childBasePriceWithMarkup"
        val INFANTBASEPRICEWITHMARKUP ="infantBasePriceWithMarkup"
        val ADULTTAXESWITHMARKUP = "adultTaxesWithMarkup"
        val CHILDTAXESWITHMARKUP = "childTaxesWithMarkup"
        val INFANTTAXESWITHMARKUP = "infantTaxesWithMarkup"
        val BASEDECPOS ="baseDecPos"
        val CUSTOMDECPOS ="customDecPos"
        val TOTCURRENCY = "totCurrency"
        val EFFECTIVECURRENCY = "effectiveCurrency"
        val CONVERSIONFACTOR = "conversionFactor"
        val ADULTMARKUPVALUE = "adultMarkUpValue"
        val CHILDMARKUPVALUE = "childMarkUpValue"
        val INFANTMARKUPVALUE = "infantMarkUpValue"
        val MARKUPCODE = "markUpCode"
        val OPTIONTOMARKUP = "optionToMarkup"
        val ADULTTAXDATAARY = "adultTaxDataAry"
        val CHILDTAXDATAARY = "childTaxDataAry"
        val INFANTTAXDATAARY="infantTaxDataAry"
        val ADULTDISCOUNTVALUE="adultDiscountValue"
        val CHILDDISCOUNTVALUE="childDiscountValue"
        val INFANTDISCOUNTVALUE="infantDiscountValue"
        val STRIKEOFF="strikeOff"
        val DISCOUNTCODE="discountCode"
        /**
         * The constant name drops the "To" but its value is "optionToDiscount", the same text as
         * RESPONSE_OPTIONTODISCOUNT.
         */
        val OPTIONDISCOUNT="optionToDiscount"
        val COUNTRY="country"
        val AMT="amt"
        val ADULTBAGGAGE="adultBaggage"
        val CHILDBAGGAGE="childBaggage"
        val INFANTBAGGAGE="infantBaggage"
        /**
         * "airLineName" has a capital L while RESPONSE_AIRLINENAME is "airlineName" and
         * AIRLINENAME_ARB is "airlineName_Arb", so the three differ in case and are separate keys.
         */
        val AIRLINENAME = "airLineName"
        val RESPAIRLINENAME = "airlineName"
        val AIRLINEIMAGE = "airLineImage"
        val AIRLILNECODE = "airLineCode"
        /**
         * The Arabic-variant suffix is written "_arb" here, while other keys use "_Arb" or "_Ar";
         * each suffix must be used exactly as it stands.
         */
        val AIRPORTNAME="airportName"
        val AIRPORTNAME_ARB="airportName_arb"
        val AIRPORTCODE="airportCode"
        /**
         * "visa_text" with an underscore is a different key from VISATEXT's "visaText".
         */
        val VISA_TEXT="visa_text"

        //Response params
        val RESPONSE_CLIENT_CODE="clientCode"
        /**
         * The RESPONSE_ prefix groups further keys, several of which repeat text already defined
         * above, such as RESPONSE_EQUIP and EQUIP both being "equip".
         */
        val RESPONSE_SABRETOKENID="sabreTokenId"
        val FARE_RULE_DETAILS="fareRuleDetails"
        val RESPONSE_BASE_CURRENCY="baseCurrency"
        val RESPONSE_TOTAL_BASEFARE="totalBaseFare"
        val RESPONSE_BAGGAGE_OUTBOUND="baggageOutBound"
        val RESPONSE_BAGGAGE_INBOUND="baggageInBound"
        val RESPONSE_URLTYPE="urlType"
        val RESPONSE_EXTRASERVICE_AMOUNT="extraServiceAmt"
        val RESPONSE_AIRLINE_REFLIST="airlineRefList"
        val RESPONSE_PLTCARRER="pltCarrer"
        val RESPONSE_SOURCE="source"
        val RESPONSE_EQUIP="equip"
        val RESPONSE_AIRV="airV"
        val RESPONSE_CITY="city"
        val RESPONSE_FROMCITY="fromCity"
        val RESPONSE_TOCITY="toCity"
        val RESPONSE_TRIPTYPE="tripType"
        val RESPONSE_DEPCTR_CODE="depCtrCode"
        val RESPONSE_ARRCTR_CODE="arrCtrCode"
        val RESPONSE_PNRCREATERS="pnrCreateRs"
        val RESPONSE_FLIGHTDETAILS="flightDetails"
        val RESPONSE_TOTALPRICEINFO="totalPriceInfo"
        val RESPONSE_TOTALPRICEINFOVM="totalPriceInfoVM"
        val RESPONSE_TOTALPAXINFO="totalPaxInfo"
        val RESPONSE_PROFILEID="profileId"
        val RESPONSE_FARETYPE="fareType"
        val RESPONSE_BAGGAGEINFO="baggageInfo"
        /**
         * Holds "additionFares", the same text as RESPONSE_ADDIONAL_FARES further down.
         */
        val ADDITION_FARES="additionFares"
        val RESPONSE_ADULTBAGGAGE="adultBaggage"
        val RESPONSE_CHILDBAGGAGE="childBaggage"
        val RESPONSE_INFANTBAGGAGE="infantBaggage"
        val RESPONSE_COUPONSTATUS="couponStatus"
        val RESPONSE_COUPONCODE="couponCode"
        val RESPONSE_ID="id"
        val RESPONSE_TOKENID="tokenId"
        val RESPONSE_APISTATUS="apiStatus"
        /**
         * Both values start with an uppercase letter; URLTYPE is "URLType" while RESPONSE_URLTYPE
         * is "urlType", so they match different keys.
         */
        val BGB_AMOUNT="BgbAmount"
        val URLTYPE="URLType"
        val RESPONSE_APIMESSAGE="apiMessage"
        val RESPONSE_AIRVLIST="airVList"
        val RESPONSE_FLTNUM="fltNum"
        val RESPONSE_EXTRASERVICE_MYSTIFLY="extraServiceMystiFly"

        //ExtraServiceaMystifly
        val RESPONSE_EXTRASERVICEID="extraServiceId"
        val RESPONSE_BEHAVIOR="behavior"
        val RESPONSE_AMOUNT="amount"
        val RESPONSE_CURRENCYCODE="currencyCode"
        val RESPONSE_TYPE="type"
        val RESPONSE_DESCRIPTION="description"
        val BAG_VALUE="bagValue"
        val BAG_VALUE_ARB="bagValueArb"
        val RESPONSE_FULLDESCRIPTION="fullDescription"
        /**
         * These two values begin with a capital letter, unlike the camelCase keys around them.
         */
        val RESPONSE_ISMANDATORY="IsMandatory"
        val RESPONSE_CHECKINTYPE="CheckInType"
        val RESPONSE_STARTTM="startTm"
        val RESPONSE_ENDTM="endTm"
        val RESPONSE_OPSUF="opSuf"
        val RESPONSE_STARTDT="startDt"
        val RESPONSE_ENDDT="endDt"
        val RESPONSE_STARTAIRP="startAirp"
        val RESPONSE_ENDAIRP="endAirp"
        val RESPONSE_NUMPSGRS="numPsgrs"
        val RESPONSE_AVAILDISPTYPE="availDispType"
        val RESPONSE_NEUTRALFLTLINENUM="neutralFltLineNum"
        val RESPONSE_STATUS="status"
        val RESPONSE_NUMSTOPS="numStops"
        val RESPONSE_STARTTERMINAL="startTerminal"
        val RESPONSE_BIC="bic"
        val RESPONSE_AVAILJRNYNUM="availJrnyNum"
        val RESPONSE_FLTTM="fltTm"
        val RESPONSE_DAYCHG="dayChg"
        val RESPONSE_ENDTERMINAL="endTerminal"
        val RESPONSE_CONX="conx"
        /**
         * Long-form time keys such as "journeyTime" and "flightTime" are separate strings from the
         * abbreviated "jrnyTm" and "fltTm" defined earlier.
         */
        val RESPONSE_JOURNEYTIME="journeyTime"
        val RESPONSE_FLIGHTTIME="flightTime"
        val RESPONSE_STARTTIME="startTime"
        val RESPONSE_ENDTIME="endTime"
        val RESPONSE_ADULTNO="adultNo"
        val RESPONSE_CHILDNO="childNo"
        val RESPONSE_INFANTNO="infantNo"
        val RESPONSE_ADULTBASEPRICE="adultBasePrice"
        val RESPONSE_CHILDBASEPRICE="childBasePrice"
        val RESPONSE_INFANTBASEPRICE="infantBasePrice"
        val RESPONSE_ADULTTAXES="adultTaxes"
        val RESPONSE_CHILDTAXES="childTaxes"
        val RESPONSE_INFANTTAXES="infantTaxes"
        /**
         * These base-price keys end in "WithMarkUp", while the taxes keys just below end in
         * "WithMarkup".
         */
        val RESPONSE_ADULTBASEPRICEWITHMARKUP="adultBasePriceWithMarkUp"
        val RESPONSE_CHILDBASEPRICEWITHMARKUP="childBasePriceWithMarkUp"
        val RESPONSE_INFANTBASEPRICEWITHMARKUP="infantBasePriceWithMarkUp"
        val RESPONSE_ADULTTAXESWITHMARKUP="adultTaxesWithMarkup"
        val RESPONSE_CHILDTAXESWITHMARKUP="childTaxesWithMarkup"
        val RESPONSE_INFANTTAXESWITHMARKUP="infantTaxesWithMarkup"
        val RESPONSE_BASEDECPOS="baseDecPos"

        //Additional fares
        val RESPONSE_CHECKIN="checkin"
        val RESPONSE_CABIN_BAGGAGE="cabinBaggage"
        val RESPONSE_ADDIONAL_FARES="additionFares"
        val RESPONSE_ADDL_BAGGAGE_INFO="addlBaggageInfo"
        val RESPONSE_ADDL_ADULT_BAGGAGE="adultBaggage"
        val RESPONSE_ADDL_BRAND_ID="brandId"
        val RESPONSE_ADDL_BRAND_NAME="brandName"
        /**
         * RESPONSE_BRAND_ID repeats RESPONSE_ADDL_BRAND_ID's "brandId", but RESPONSE_BRAND_NAME is
         * "brandname" in all lowercase while RESPONSE_ADDL_BRAND_NAME is "brandName".
         */
        val RESPONSE_BRAND_ID="brandId"
        val RESPONSE_BRAND_NAME="brandname"
        val RESPONSE_ADDL_RPH="rph"
        val RESPONSE_ADDL_SEGMENT_ID="segmentId"

        val RESPONSE_CUSTOMDECPOS="customDecPos"
        val RESPONSE_TOTCURRENCY="totCurrency"
        val RESPONSE_EFFECTIVECURRENCY="effectiveCurrency"
        val RESPONSE_CONVERSIONFACTOR="conversionFactor"
        val RESPONSE_OPTIONTOMARKUP="optionToMarkup"
        val RESPONSE_MARKUPCODE="markUpCode"
        val RESPONSE_ADULTMARKUPVALUE="adultMarkUpValue"
        val RESPONSE_CHILDMARKUPVALUE="childMarkUpValue"
        val RESPONSE_INFANTMARKUPVALUE="infantMarkUpValue"
        val RESPONSE_ADULTDISCOUNTVALUE="adultDiscountValue"
        val RESPONSE_CHILDDISCOUNTVALUE="childDiscountValue"
        val RESPONSE_INFANTDISCOUNTVALUE="infantDiscountValue"
        val RESPONSE_DISCOUNTCODE="discountCode"
        val RESPONSE_OPTIONTODISCOUNT="optionToDiscount"
        val RESPONSE_STRIKEOFF="strikeOff"
        val RESPONSE_ADULTFUELSURCHARGE="adultFuelSurcharge"
        val RESPONSE_CHILDFUELSURCHARGE="childFuelSurcharge"
        val RESPONSE_INFANTFUELSURCHARGE="infantFuelSurcharge"
        val RESPONSE_BASEFARE="baseFare"
        val RESPONSE_BASETAXES="baseTaxes"
        val RESPONSE_EFFECTIVETAXES="effectiveTaxes"
        val RESPONSE_MARKUPVALUE="markUpValue"
        val RESPONSE_DISCOUNTVALUE="discountValue"
        val RESPONSE_ALLADULTPRICEWITHMARKUP="allAdultPriceWithMarkUp"
        val RESPONSE_ALLCHILDPRICEWITHMARKUP="allChildPriceWithMarkUp"
        val RESPONSE_ALLINFANTPRICEWITHMARKUP="allInfantPriceWithMarkUp"
        val RESPONSE_TAXESANDFEES="taxesAndFees"
        val RESPONSE_STRIKEOFFAMOUNT="strikeOffAmount"
        val RESPONSE_TOTALAMOUNTWITHMARKUP="totalAmountwithMarkUp"
        val RESPONSE_BOTPNRDISC="botPNRDisc"
        /**
         * These display keys start with "disPlay", with a capital P, and pair with the non-display
         * keys just above.
         */
        val RESPONSE_DISPLAYALLADULTPRICEWITHMARKUP="disPlayAllAdultPriceWithMarkUp"
        val RESPONSE_DISPLAYALLCHILDPRICEWITHMARKUP="disPlayAllChildPriceWithMarkUp"
        val RESPONSE_DISPLAYALLINFANTPRICEWITHMARKUP="disPlayAllInfantPriceWithMarkUp"
        val RESPONSE_DISPLAYEFFECTIVETAX="disPlayEffectiveTax"
        val RESPONSE_DISPLAYTOTALAMOUNTWITHMARKUP="disPlayTotalAmountwithMarkUp"
        val RESPONSE_DISPLAYSTRIKEOFFAMOUNT="disPlayStrikeOffAmount"
        /**
         * The same lowercase "passportDetailsDisplayStatus" text also appears as
         * CreatePnrKeys.PASSPORTDETAILSDISPLAYSTATUS, although that group otherwise uses
         * capitalised keys.
         */
        val RESPONSE_PASSPORTDETAILSDISPLAYSTATUS="passportDetailsDisplayStatus"
        val RESPONSE_PASSPORTDETAILSDISPLAYSTATUSTYPE="passportDetailsDisplayStatusType"

        val RESPONSE_STARTAIRPFULLNAME="startAirpFullName"
        val RESPONSE_STARTCITY="startCity"
        val RESPONSE_ENDCITY="endCity"
        val RESPONSE_ENDAIRPFULLNAME="endAirpFullName"
        val RESPONSE_ADULTS="adults"
        val RESPONSE_CHILDREN="children"
        val RESPONSE_INFANT="infant"
        val RESPONSE_REFUNDABLE="refundable"
        val RESPONSE_PREFERREDAIRLINE="preferredAirline"
        val RESPONSE_CLASS="class"
        val RESPONSE_NONSTOP="nonStop"
        val RESPONSE_TOTALPAX="totalPax"
        val RESPONSE_TOTALSEATS="totalSeats"
        val RESPONSE_URL="url"
        val RESPONSE_FROM="from"
        val RESPONSE_TO="to"
        /**
         * "deDate" and "reDate" are distinct keys from "departureDate" and "returnDate";
         * CreatePnrKeys.DEPDATE uses the capitalised "DeDate".
         */
        val RESPONSE_DEDATE="deDate"
        val RESPONSE_REDATE="reDate"
        val RESPONSE_DEPARTUREDATE="departureDate"
        val RESPONSE_RETURNDATE="returnDate"
        val RESPONSE_ISPASSPORT="isPassport"
        val RESPONSE_PRICINGSOURCETYPE="pricingSourceType"
        val RESPONSE_PNRHISTORY="pnrHistory"

        //Pnr History Response
        val TOKENID ="TokenId"
        val APISTATUS = "ApiStatus"
        val APIMESSAGE = "ApiMessage"


        //Additional BaggageResponse
        val ADTBG="adtbg"
        val CHDBG="chdbg"
        val INFBG="infbg"
        //Arabic Keys
        val ENDAIRPFULLNAME_AR="endAirpFullName_Ar"
        val STARTAIRPFULLNAME_AR="startAirpFullName_Ar"
        val AIRLINENAME_ARB="airlineName_Arb"

        val STARTCITY_ARB="startCity_Arb"
        val ENDCITY_ARB="endCity_Arb"
        val STARTAIRP_ARB="startAirp_Arb"
        val ENDAIRP_ARB="endAirp_Arb"

        //OperatedAirline Code
        val OPERATEDAIRLINENAME="operatedAirlineName"
        val OPERATEDAIRLINENAME_ARB="operatedAirlineNameArb"
        val ONLINECHECKINSTATUS="onlineCheckInStatus"
        val ONLINECHECKINAIRLINE="onlineCheckinAirline"
        val ONLINECHECKINAMT="onlineCheckinAmt"
        val SHOWPRCL="showPRCL"
        val ISPDGSHOW="ispdgShow"

        //Flight Train Bus
        val ISPRICELOCK="isPriceLock"
        val FROMCITYFTL="fromCityFTL"
        val DOMAINFTL="domainFTL"
        val PRICELOCKAMOUNT="priceLockAmount"
        //Pnr Expiry
        val SHOW_PNR_EXPIRY="showPnrExpiry"
        val PNR_EXPIRY_MINUTES="pnrExpiryminutes"

        val SRPCOUPON="srpCoupon"
        val SRPCOUPONDISC="srpCouponDisc"

        val SBOTREMARKS="sBotRemarks"
        val FSAMOUNT="fsAmount"
        val DISPLAYFSAMOUNT="displayFSAmount"
        val ISWUPOPTED="iswupOpted"
        val ISWUPON="iswupOn"
        val ISWHATSAPP="isWhatsApp"
        val ISBRB="isbrb"
        val DISPLAYBGBAMOUNT="displayBgbAmount"

        // Search response
        val RESPONSE_BAGTYPE="bagType"
        //Add-Ons
         val  ISPDG="ispdg"
         val  IS_PDS_PRESELECTED="pdsPreSelect"
         val  PDGAMOUNT="pdgAmount"
         val  PDGTRACK="pdgTrack"
         val PDGPAXAMOUNT = "pdgPerPaxAmount"
        val ISPDSSHOW = "ispdsShow"


         /**
          * These four names are camelCase and identical to their string values, unlike the
          * upper-case constant names elsewhere.
          */
         val noShowRefundPerPaxAmount="noShowRefundPerPaxAmount"
         val noShowAmount="noShowAmount"
         val isNoShowRefund="isNoShowRefund"
         val noShowRefundPreSelect="noShowRefundPreSelect"

        //Add-Ons
        //KP
        var ISKPSHOW="iskpShow"
        var KPAMOUNT="kpAmount"
        var KPBENEFIT_PERCENTAGE="kpBenefitPercent"
        var KPCASHBACK="kpCashBack"
        var KPPRE_SELECT="kpPreSelect"
        var KPPERPAX_AMOUNT="kpPerPaxAmount"
        //FT

        var ISFTSHOW="isftShow"
        var FTPRE_SELECT="ftPreSelect"
        var FTAMOUNT="ftAmount"
        var FTPERPAXAMOUNT="ftPerPaxAmount"
    }
    /**
     * Nested object holding coupon-related keys; it is a singleton reached as
     * FlightsApiConstants.ApplyCouponKeys and needs no instance of the outer class.
     */
    object ApplyCouponKeys {

            /**
             * AIRLINECOE and TOKENID are capitalised ("AirlineCode", "TokenId"), while the rest of
             * this object uses lowercase-initial keys.
             */
            val AIRLINECOE = "AirlineCode"
            val TOKENID = "TokenId"
            /**
             * RESPONSE_ID and ID are both "id", and RESPONSE_COUPONCODE and COUPONCODE are both
             * "couponCode", so each pair yields the same string.
             */
            val RESPONSE_ID="id"
            val RESPONSE_COUPONCODE="couponCode"
            val RESPONSE_AMOUNT="amount"
            val RESPONSE_CURRENCY_CODE="currencyCode"
            val RESPONSE_COUPONSTATUS="couponStatus"
            val RESPONSE_COUPONTYPE="couponType"
            val COUPON_VALID_MESSAGE="couponValidMessage"
            val COUPONFAILMESSAGE_EN="couponFailMessage_En"
            val COUPONFAILMESSAGE_AR="couponFailMessage_Ar"
            val RESPONSE_EMAILVALIDATIONSTATUS="emailValidationStatus"
            val RESPONSE_PROMOCODE="promoCode"
            //Cross Promtion ISBankOffer BinSeries
            val CROSS_PROMOTIONAL="isCrossPromotionalCoupon"
            val ISBANKOFFER="isBankOffer"
            val BINSERIES="binSeries"
            val MESSAGEBOX="messageBox"
            val MESSAGEBOXAR="messageBoxAr"
            val ID="id"
            val COUPONCODE="couponCode"
            val FROMCITY="fromCity"
            val TOCITY="toCity"
            val TOTALPRICEINFO="totalPriceInfo"
            val ExtraConvenienceCharge="extraConvenienceCharge"
            val SUPPLIERID="supplierId"
            val AMOUNT="amount"
            val CURRENCYCODE="currencyCode"
            val PNRID="pnrId"
            val EMAIL="email"
            val COUPONTYPE="couponType"
            val CURRENCY="currency"
            val CLIENTCODE="clientCode"
            val FROMAIRPORTCODE="fromAirportCode"
            val TOAIRPORTCODE="toAirportCode"
            val TRIPTYPE="tripType"
            val TOTALPAX="totalPax"

            val LOGINEMAIL="loginEmail"
            val COUPONWALLETPOINT="couponWalletPtUserCurr"
            val COUPONKARAMPLUSPOINT="couponKaramPlusPtUserCurr"

            val ISDATEVALIDATIONFAILED="isDateValidationFailed"
            val COUPONEXITSONDOMAIN="couponExitsOnDomain"
            /**
             * The two values are written "tC_EN" and "tC_AR", with a lowercase t and uppercase C.
             */
            val TC_EN="tC_EN"

            val TC_AR="tC_AR"

    }

    /**
     * Keys here are mostly capitalised, such as "SupplierId" and "PNR", with exceptions PNRID
     * ("pnrId") and PASSPORTDETAILSDISPLAYSTATUS, which start lowercase.
     */
    object CreatePnrKeys {

                val DOCTYPE = "DocumentType"
               /**
                * The only Int member in this object; every other member is a String.
                */
               val CREATEPNRKEYS = 1
               val SUPPLIERID = "SupplierId"
               val SESSIONID = "SessionId"
               val FARESOURCECODE = "FareSourceCode"
               val ACCOUNTEMAIL = "AccountEmail"
               val AIRV = "AirV"
               val TOKENID = "TokenId"
               val ERRTEXT = "ErrText"

               /**
                * "PNRCreateRs" differs in case from the companion's RESPONSE_PNRCREATERS
                * "pnrCreateRs".
                */
               val PNRCREATERS = "PNRCreateRs"
               val FARERULES = "FareRules"

               val ISPASSPORT = "IsPassport"
               val PNR = "PNR"
               val PNRID = "pnrId"
               val PNRSTATUS = "PNRStatus"
               val PREVPNRID = "PrevPnrId"
               val PREVPNR = "PrevPnr"
               val ADDONCHANGE = "IsAddonsUpdate"
               val CITY = "City"
               val FROMCITY = "FromCity"
               val TOCITY = "ToCity"
               val TRIPTYPE = "TripType"
               val DEPDATE = "DeDate"
               val FLIGHTDETAILS = "FlightDetails"
               val PAX = "Pax"
               val TOTALPRICEINFO = "TotalPriceInfo"
               val TOTALPRICEINFOVM = "TotalPriceInfoVM"
               val TOTALPAXINFO = "TotalPaxInfo"
               val URL = "Url"
               val TO = "To"
               val PROFILEID = "ProfileId"
               val FARETYPE = "FareType"
               val BAGGAGEINFO = "BaggageInfo"
               val COUPONSTATUS = "CouponStatus"
               val COUPONCODE = "CouponCode"
               val PASSPORTDETAILSDISPLAYSTATUS = "passportDetailsDisplayStatus"


               val PRICINGSOURCETYPE = "PricingSourceType"
               val PNRHISTORY = "PnrHistory"
               val DEVICE = "Device"
               val DEVICEOS = "DeviceOS"
               val DEVICEDETAILS = "DeviceDetails"
               val DEVICEIP = "DeviceIP"
               val CHANNELOFENTRY = "ChannelOfEntry"
               val DEALTYPE = "DealType"
               val DEALCODE = "DealCode"
               val DEALNAME = "DealName"
               val BOOKINGCOUNTRYCODE = "BookingCountryCode"
               val CANCELLATIONCHARGESONCUST = "CancellationChargesOnCust"
               val AIRLINECANCELLATIONFEE = "AirlineCancellationFee"
               val DEVICE_APP_VERSION = "DeviceVersion"
            val PAX_TYPE="PAXType"
            val SEAT_TYPE="SeatType"
            val FIRSTNAME="FirstName"
            val MIDDLENAME="MiddleName"
            val LASTNAME="LastName"
            val FREQUENTFLYERNUMBER="FrequentFlyerNumber"
            val DOB="Dob"

            val BOOKINGDATE="BookingDate"
            /**
             * PASSPORTEXPSTRING and PASSPORTEXPIRY are two separate keys, "PassPortExpString" and
             * "PassportExpiry".
             */
            val PASSPORTEXPSTRING="PassPortExpString"
            val Residence="Residence"
            val GENDER="Gender"

            val PASSPORTNO="PassportNo"
            val NATIONALITY="Nationality"
            val PASSPORTEXPIRY="PassportExpiry"
            val ISSUINGCOUNTRYCODE="IssuingCountryCode"

            val PHONENUMBER="PhoneNumber"
            val EMAIL="Email"
            val PLACEOFBIRTH="PlaceOfBirth"
            val FNAME="FName"
            val MOBILENUMBER="MobileNumber"
            val MOBILECODE="MobileCode"

            val EXTRASERVICE="ExtraService"
            val FLIGHTCOUPONS="FlightCoupons"
            val ID="Id"
            val AMOUNT="Amount"
            val CURRENCYCODE="CurrencyCode"
            val COUPONTYPE="CouponType"

            //Flight Wallet Payment
            val FLIGHT_WALLET="FlightWallet"
            val COUPON_WALLET_POINT="CouponWalletPoint"
            val COUPON_KARAMPLUS_WALLET_POINT="CouponKaramPlusPoint"
            val PASSING_MASTER_WALLET_POINTID="MasterWalletPointId"
            val PASSING_BURNRULE_ID="BurnRuleId"
            val PASSING_WALLETPOINT_VALUE="WalletPointValue"
            val PASSING_WALLETPOINT_TYPE="WalletPointType"
            /**
             * Holds "CurrencyCode", the same text as CURRENCYCODE in this object.
             */
            val PASSING_CURRENCY_CODE="CurrencyCode"

            val PASSING_WALLET_STATUS="WalletStatus"
            val PASSING_PROMOTIONAL_VALUE="PromotionalValue"
            val PASSING_NONPROMOTIONAL_VALUE="NonPromotionalValue"
            val LOGINEMAIL="LoginEmail"
            val ISUSE_MYWALLET="IsUseMyWallet"

            //Webengage
            val UUID="UUID"
            val ONLINECHECKINSTATUS="OnlineCheckInStatus"
            val ONLINECHECKINAMT="OnlineCheckinAmt"
            val WEBENGAGEID = "WebEngageID"

    }
    /**
     * Nested singleton whose first block uses capitalised keys and whose second block uses the
     * lowercase-initial forms of similar names.
     */
    object FlightWalletKeys {

            val AIRLINE_CODE="AirlineCode"
            val TOTALPRICE_INFO="TotalPriceInfo"
            val SUPPLIERID="SupplierId"
            val CURRENCY_CODE="CurrencyCode"
            val EMAIL="Email"
            val LOGINEMAIL="LoginEmail"
            val CLIENTCODE="ClientCode"
            val TOKENID="TokenId"
            val FROMCITY="FromCity"
            val TOCITY="ToCity"
            val FROMAIRPORTCODE="FromAirportCode"
            val TOAIRPORTCODE="ToAirportCode"
            val DEPARTDATE="DepartDate"
            val RETURNDATE="ReturnDate"
            val BOOKINGCLASS="BookingClass"
            val TRIPTYPE="TripType"
            val ISNEWAPP="IsNewApp"
            /**
             * Written "Pnrid" with a lowercase i, so it differs from CreatePnrKeys.PNRID "pnrId"
             * and ApplyCouponKeys.PNRID "pnrId".
             */
            val PNRID="Pnrid"
            val SAVEWALLETDATAINPNRTABLE="SaveWalletDataInPnrTable"
            val TOTALADDONSAMOUNT="TotalAddonsAmount"
            val AMOUNT="Amount"

            //FlightApplyFlightWalletResponse
            val RESPONSE_MASTER_WALLET_POINTID="masterWalletPointId"
            val RESPONSE_BURNRULE_ID="burnRuleId"
            val RESPONSE_WALLETPOINT_VALUE="walletPointValue"
            val RESPONSE_WALLETPOINT_TYPE="walletPointType"
            val RESPONSE_CURRENCY_CODE="currencyCode"
            val RESPONSE_WALLET_STATUS="walletStatus"
            val RESPONSE_PROMOTIONAL_VALUE="promotionalValue"
            val RESPONSE_NONPROMOTIONAL_VALUE="nonPromotionalValue"
            val RESPONSE_PROMOTIONAL_BAL_VALUE="promotionalBalInValue"
            val RESPONSE_LOGINEMAIL="loginEmail"
            val RESPONSE_WALLETMSG="walletMsg"
            val RESPONSE_WALLETMSGAR="walletMsgAr"

    }

    /**
     * Nested singleton whose keys come in outbound and inbound pairs for the baggage, speedy
     * boarding and check-in groups named in the comments below, plus two per-passenger keys.
     */
    object MystiflyKeys {
            //Mystifly Baggage
            val  MYSTIFLY_BAGEXSERVICEID="BagExServiceId"
            val  MYSTIFLY_BAGEXSERVICEINBOUNDID="BagExServiceInBoundId"
            //Mystifly speedy boarding
            val  MYSTIFLY_SPEEDEXSERVICEID="SpeedExServiceId"
            val  MYSTIFLY_SPEEDEXSERVICEINBOUNDID="SpeedExServiceInBoundId"
            //Mystifly Check in charges
            val  MYSTIFLY_CHECKINEXSERVICEID="CheckInExServiceId"
            val  MYSTIFLY_CHECKINEXSERVICEINBOUND="CheckInExServiceInBoundId"
            // Per-passenger keys
            val  MYSTIFLY_PER_PAX_INBOUND="PER_PAX_INBOUND"
            val  MYSTIFLY_PER_PAX_OUTBOUND="PER_PAX_OUTBOUND"

    }




}
