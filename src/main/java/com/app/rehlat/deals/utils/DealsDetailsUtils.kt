/*
 * Converts deal JSON into a DealInfoBean and into a list of LstDealsRouteBean, reading every field
 * by a key from DealsDetailsConstants. Both parsers assign a field only when its key is present
 * and not JSON null, so an absent field keeps whatever default the bean declares. Each parser
 * wraps its whole body in one try block. The first value that cannot be converted stops parsing,
 * prints its stack trace and returns what was built so far, instead of an exception reaching the
 * caller. The two methods share no state and can be called in any order.
 */
package com.app.rehlat.deals.utils

import com.app.rehlat.deals.dto.DealInfoBean
import com.app.rehlat.deals.dto.LstDealsRouteBean
import org.json.JSONArray
import org.json.JSONObject

object DealsDetailsUtils {
    /**
     * Fills a fresh DealInfoBean from one deal object, only reading the input and never modifying
     * it. Any Exception is swallowed, so the caller gets a bean that may be only partly filled and
     * cannot tell from the return value alone.
     */
    fun parseDealInfo(jsonObject: JSONObject): DealInfoBean {
        // Created before the try so the catch path can still return it with the fields assigned up
        // to the failure.
        val dealInfoBean= DealInfoBean()
        try {
            // isNull is true both for a missing key and for an explicit JSON null, so {} and
            // {"id": null} both leave id at its default rather than throwing.
            if (jsonObject.isNull(DealsDetailsConstants.ID).not())
                // getInt coerces numeric strings, so "id": "42" gives 42. A non-numeric value such
                // as "abc" throws JSONException, which jumps to the catch and skips every field
                // after this one.
                dealInfoBean.id=jsonObject.getInt(DealsDetailsConstants.ID)
            if (jsonObject.isNull(DealsDetailsConstants.DEALSPROMOSID).not())
                dealInfoBean.dealsPromosId=jsonObject.getInt(DealsDetailsConstants.DEALSPROMOSID)
            if (jsonObject.isNull(DealsDetailsConstants.DEALNAME).not())
                dealInfoBean.dealName=jsonObject.getString(DealsDetailsConstants.DEALNAME)
            if (jsonObject.isNull(DealsDetailsConstants.DEALPAGEURL).not())
                dealInfoBean.dealPageURL=jsonObject.getString(DealsDetailsConstants.DEALPAGEURL)
            if (jsonObject.isNull(DealsDetailsConstants.DEALPAGEMAGABANNER).not())
                dealInfoBean.dealPageMagaBanner=jsonObject.getString(DealsDetailsConstants.DEALPAGEMAGABANNER)
            if (jsonObject.isNull(DealsDetailsConstants.MOBILEDEALPAGEMAGABANNER).not())
                dealInfoBean.mobileDealPageMagaBanner=jsonObject.getString(DealsDetailsConstants.MOBILEDEALPAGEMAGABANNER)
            if (jsonObject.isNull(DealsDetailsConstants.MAGABANNERALT).not())
                dealInfoBean.magaBannerAlt=jsonObject.getString(DealsDetailsConstants.MAGABANNERALT)
            if (jsonObject.isNull(DealsDetailsConstants.MAGABANNERTITLE).not())
                dealInfoBean.magaBannerTitle=jsonObject.getString(DealsDetailsConstants.MAGABANNERTITLE)
            if (jsonObject.isNull(DealsDetailsConstants.STARTDATE).not())
                dealInfoBean.startDate=jsonObject.getString(DealsDetailsConstants.STARTDATE)
            if (jsonObject.isNull(DealsDetailsConstants.ENDDATE).not())
                dealInfoBean.endDate=jsonObject.getString(DealsDetailsConstants.ENDDATE)
            if (jsonObject.isNull(DealsDetailsConstants.APPLICABLE).not())
                dealInfoBean.applicable=jsonObject.getString(DealsDetailsConstants.APPLICABLE)
            if (jsonObject.isNull(DealsDetailsConstants.OFFERVALIDITY).not())
                dealInfoBean.offerValidity=jsonObject.getString(DealsDetailsConstants.OFFERVALIDITY)
            if (jsonObject.isNull(DealsDetailsConstants.FARESTARTSCURRENCY).not())
                dealInfoBean.fareStartsCurrency=jsonObject.getString(DealsDetailsConstants.FARESTARTSCURRENCY)
            if (jsonObject.isNull(DealsDetailsConstants.FARESTARTS).not())
                // fareStarts and fareStartsStrikeOff are read as Int, while fareStartsCurrency and
                // fareStartingFrom are read as text. A fractional fare such as 149.5 becomes 149,
                // and text that is not a number ends parsing here.
                dealInfoBean.fareStarts=jsonObject.getInt(DealsDetailsConstants.FARESTARTS)
            if (jsonObject.isNull(DealsDetailsConstants.FARESTARTSSTRIKEOFF).not())
                dealInfoBean.fareStartsStrikeOff=jsonObject.getInt(DealsDetailsConstants.FARESTARTSSTRIKEOFF)
            if (jsonObject.isNull(DealsDetailsConstants.SEOTAGS).not())
                dealInfoBean.seoTags=jsonObject.getString(DealsDetailsConstants.SEOTAGS)
            if (jsonObject.isNull(DealsDetailsConstants.SEOCONTENT).not())
                dealInfoBean.seoContent=jsonObject.getString(DealsDetailsConstants.SEOCONTENT)
            if (jsonObject.isNull(DealsDetailsConstants.TERMSANDCONDITIONS).not())
                dealInfoBean.termsAndConditions=jsonObject.getString(DealsDetailsConstants.TERMSANDCONDITIONS)
            if (jsonObject.isNull(DealsDetailsConstants.LANGTYPE).not())
                dealInfoBean.langType=jsonObject.getString(DealsDetailsConstants.LANGTYPE)
            if (jsonObject.isNull(DealsDetailsConstants.SEOCONTENTHEADER).not())
                dealInfoBean.seoContentHeader=jsonObject.getString(DealsDetailsConstants.SEOCONTENTHEADER)
            if (jsonObject.isNull(DealsDetailsConstants.ISACTIVE).not())
                // getBoolean accepts JSON true and false and the strings "true" and "false"; any
                // other value, such as 1, throws and ends parsing.
                dealInfoBean.isActive=jsonObject.getBoolean(DealsDetailsConstants.ISACTIVE)
             if (jsonObject.isNull(DealsDetailsConstants.CREATEDON).not())
                dealInfoBean.createdOn=jsonObject.getString(DealsDetailsConstants.CREATEDON)
            if (jsonObject.isNull(DealsDetailsConstants.UPDATEDON).not())
                dealInfoBean.updatedOn=jsonObject.getString(DealsDetailsConstants.UPDATEDON)
            if (jsonObject.isNull(DealsDetailsConstants.CREATEDBY).not())
                dealInfoBean.createdBy=jsonObject.getString(DealsDetailsConstants.CREATEDBY)
            if (jsonObject.isNull(DealsDetailsConstants.UPDATEDBY).not())
                dealInfoBean.updatedBy=jsonObject.getString(DealsDetailsConstants.UPDATEDBY)
            if (jsonObject.isNull(DealsDetailsConstants.IMAGE).not())
                dealInfoBean.image=jsonObject.getString(DealsDetailsConstants.IMAGE)
            if (jsonObject.isNull(DealsDetailsConstants.COUPON).not())
                dealInfoBean.coupon=jsonObject.getString(DealsDetailsConstants.COUPON)

            // isCoupon is read independently of coupon and couponCode, so a bean can hold coupon
            // text with isCoupon still false.
            if (jsonObject.isNull(DealsDetailsConstants.ISCOUPON).not())
                dealInfoBean.isCoupon=jsonObject.getBoolean(DealsDetailsConstants.ISCOUPON)

            if (jsonObject.isNull(DealsDetailsConstants.COUPONDESCRIPTION).not())
                dealInfoBean.couponDescription=jsonObject.getString(DealsDetailsConstants.COUPONDESCRIPTION)
            if (jsonObject.isNull(DealsDetailsConstants.OFFERDESCRIPTION).not())
                dealInfoBean.offerDescription=jsonObject.getString(DealsDetailsConstants.OFFERDESCRIPTION)
            if (jsonObject.isNull(DealsDetailsConstants.FARESTARTINGFROM).not())
                dealInfoBean.fareStartingFrom=jsonObject.getString(DealsDetailsConstants.FARESTARTINGFROM)
            if (jsonObject.isNull(DealsDetailsConstants.COUPONCODE).not())
                dealInfoBean.couponCode=jsonObject.getString(DealsDetailsConstants.COUPONCODE)
        }catch (e: Exception){
            e.printStackTrace()
        }
        // Returned even when the input held none of the expected keys, giving a bean with only
        // default values.
        return dealInfoBean
    }

    /**
     * Turns an array of route objects into beans in array order; an empty array yields an empty
     * list.
     */
    fun parseLstDealsRoute(jsonArray: JSONArray): MutableList<LstDealsRouteBean> {
        // Built outside the try so routes finished before a failure are still returned.
        val lstDealsRoutes=ArrayList<LstDealsRouteBean>()
        try {
            val len = jsonArray.length()
            for (i in 0 until len){
                // A fresh bean per element, so no field value carries over from the previous
                // route.
                val lstDealsRouteBean=LstDealsRouteBean()
                // getJSONObject throws if an element is not an object, for example a string or
                // null, and that stops the whole loop, not just this element.
                val lstDealObject =jsonArray.getJSONObject(i)
                if (lstDealObject.isNull(DealsDetailsConstants.ID).not())
                    lstDealsRouteBean.id=lstDealObject.getInt(DealsDetailsConstants.ID)

                if (lstDealObject.isNull(DealsDetailsConstants.DEALSPROMOSID).not())
                    lstDealsRouteBean.dealsPromosId=lstDealObject.getInt(DealsDetailsConstants.DEALSPROMOSID)
                if (lstDealObject.isNull(DealsDetailsConstants.DEPARTING).not())
                    lstDealsRouteBean.departing=lstDealObject.getString(DealsDetailsConstants.DEPARTING)
                if (lstDealObject.isNull(DealsDetailsConstants.RETURNING).not())
                    lstDealsRouteBean.returning=lstDealObject.getString(DealsDetailsConstants.RETURNING)
                if (lstDealObject.isNull(DealsDetailsConstants.DEPARTINGSTR).not())
                    lstDealsRouteBean.departingStr=lstDealObject.getString(DealsDetailsConstants.DEPARTINGSTR)
                if (lstDealObject.isNull(DealsDetailsConstants.RETURNINGSTR).not())
                    lstDealsRouteBean.returningStr=lstDealObject.getString(DealsDetailsConstants.RETURNINGSTR)
                if (lstDealObject.isNull(DealsDetailsConstants.ADULTS).not())
                    lstDealsRouteBean.adults=lstDealObject.getInt(DealsDetailsConstants.ADULTS)
                if (lstDealObject.isNull(DealsDetailsConstants.CHILD).not())
                    lstDealsRouteBean.child=lstDealObject.getInt(DealsDetailsConstants.CHILD)
                if (lstDealObject.isNull(DealsDetailsConstants.INFANTS).not())
                    lstDealsRouteBean.infants=lstDealObject.getInt(DealsDetailsConstants.INFANTS)
                if (lstDealObject.isNull(DealsDetailsConstants.PREFERREDAIRLINE).not())
                    lstDealsRouteBean.preferredAirline=lstDealObject.getString(DealsDetailsConstants.PREFERREDAIRLINE)
                if (lstDealObject.isNull(DealsDetailsConstants.PREFERREDAIRLINENAME).not())
                    lstDealsRouteBean.preferredAirlineName=lstDealObject.getString(DealsDetailsConstants.PREFERREDAIRLINENAME)
                if (lstDealObject.isNull(DealsDetailsConstants.CLASS).not())
                    // Stored in class_ because class is a Kotlin keyword; the JSON key itself
                    // stays "class".
                    lstDealsRouteBean.class_=lstDealObject.getString(DealsDetailsConstants.CLASS)
                if (lstDealObject.isNull(DealsDetailsConstants.NONSTOP).not())
                    // nonstop and refundable are kept as text; getString turns a JSON boolean true
                    // into the string "true" rather than throwing.
                    lstDealsRouteBean.nonstop=lstDealObject.getString(DealsDetailsConstants.NONSTOP)
                if (lstDealObject.isNull(DealsDetailsConstants.REFUNDABLE).not())
                    lstDealsRouteBean.refundable=lstDealObject.getString(DealsDetailsConstants.REFUNDABLE)
                if (lstDealObject.isNull(DealsDetailsConstants.SORTORDER).not())
                    lstDealsRouteBean.sortOrder=lstDealObject.getInt(DealsDetailsConstants.SORTORDER)
                if (lstDealObject.isNull(DealsDetailsConstants.TRIPTYPE).not())
                    lstDealsRouteBean.tripType=lstDealObject.getString(DealsDetailsConstants.TRIPTYPE)
                if (lstDealObject.isNull(DealsDetailsConstants.ROUTEFROM).not())
                    lstDealsRouteBean.routeFrom=lstDealObject.getString(DealsDetailsConstants.ROUTEFROM)
                if (lstDealObject.isNull(DealsDetailsConstants.ROUTEFROMCODE).not())
                    lstDealsRouteBean.routeFromCode=lstDealObject.getString(DealsDetailsConstants.ROUTEFROMCODE)
                if (lstDealObject.isNull(DealsDetailsConstants.ROUTETO).not())
                    lstDealsRouteBean.routeTo=lstDealObject.getString(DealsDetailsConstants.ROUTETO)
                if (lstDealObject.isNull(DealsDetailsConstants.ROUTETOCODE).not())
                    lstDealsRouteBean.routeToCode=lstDealObject.getString(DealsDetailsConstants.ROUTETOCODE)
                if (lstDealObject.isNull(DealsDetailsConstants.CURRENCY).not())
                    lstDealsRouteBean.currency=lstDealObject.getString(DealsDetailsConstants.CURRENCY)
                if (lstDealObject.isNull(DealsDetailsConstants.ISSTRIKEOFF).not())
                    // isStrikeOff is read as an Int, unlike isActive below, which is a Boolean. A
                    // JSON true under this key does not convert to Int and ends parsing.
                    lstDealsRouteBean.isStrikeOff=lstDealObject.getInt(DealsDetailsConstants.ISSTRIKEOFF)
                if (lstDealObject.isNull(DealsDetailsConstants.STRIKEOFFPRICE).not())
                    lstDealsRouteBean.strikeOffPrice=lstDealObject.getInt(DealsDetailsConstants.STRIKEOFFPRICE)
                if (lstDealObject.isNull(DealsDetailsConstants.CURRENTPRICE).not())
                    lstDealsRouteBean.currentPrice=lstDealObject.getInt(DealsDetailsConstants.CURRENTPRICE)
                if (lstDealObject.isNull(DealsDetailsConstants.FLATOFF).not())
                    lstDealsRouteBean.flatOff=lstDealObject.getString(DealsDetailsConstants.FLATOFF)
                if (lstDealObject.isNull(DealsDetailsConstants.LANDINGURL).not())
                    lstDealsRouteBean.landingURL=lstDealObject.getString(DealsDetailsConstants.LANDINGURL)
                if (lstDealObject.isNull(DealsDetailsConstants.IMAGE).not())
                    lstDealsRouteBean.image=lstDealObject.getString(DealsDetailsConstants.IMAGE)
                if (lstDealObject.isNull(DealsDetailsConstants.MOBILEIMAGE).not())
                    lstDealsRouteBean.mobileImage=lstDealObject.getString(DealsDetailsConstants.MOBILEIMAGE)
                if (lstDealObject.isNull(DealsDetailsConstants.ALT).not())
                    lstDealsRouteBean.alt=lstDealObject.getString(DealsDetailsConstants.ALT)
                if (lstDealObject.isNull(DealsDetailsConstants.TITLE).not())
                    lstDealsRouteBean.title=lstDealObject.getString(DealsDetailsConstants.TITLE)
                if (lstDealObject.isNull(DealsDetailsConstants.LANGTYPE).not())
                    lstDealsRouteBean.langType=lstDealObject.getString(DealsDetailsConstants.LANGTYPE)
                if (lstDealObject.isNull(DealsDetailsConstants.ISACTIVE).not())
                    lstDealsRouteBean.isActive=lstDealObject.getBoolean(DealsDetailsConstants.ISACTIVE)
                if (lstDealObject.isNull(DealsDetailsConstants.CREATEDON).not())
                    lstDealsRouteBean.createdOn=lstDealObject.getString(DealsDetailsConstants.CREATEDON)
                if (lstDealObject.isNull(DealsDetailsConstants.UPDATEDON).not())
                    lstDealsRouteBean.updatedOn=lstDealObject.getString(DealsDetailsConstants.UPDATEDON)
                if (lstDealObject.isNull(DealsDetailsConstants.CREATEDBY).not())
                    lstDealsRouteBean.createdBy=lstDealObject.getString(DealsDetailsConstants.CREATEDBY)
                if (lstDealObject.isNull(DealsDetailsConstants.UPDATEDBY).not())
                    lstDealsRouteBean.updatedBy=lstDealObject.getString(DealsDetailsConstants.UPDATEDBY)


                // Added only after all of its fields are read, so an element that fails partway
                // never enters the list. With three routes where the second has "adults": "two",
                // the result holds only the first, and the third is never reached.
                lstDealsRoutes.add(lstDealsRouteBean)
            }

        }catch (e: Exception){
            e.printStackTrace()
        }
        // Returned as a MutableList, so callers can add to or reorder the parsed routes.
        return lstDealsRoutes
    }

}
