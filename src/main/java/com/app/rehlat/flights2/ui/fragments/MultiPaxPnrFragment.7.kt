package com.app.rehlat.flights2.ui.fragments

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackItem
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights2.callback.AddTravellerCallback
import com.app.rehlat.flights2.callback.TravellerInterface
import com.app.rehlat.flights2.dto.AddOnsSelected
import kotlin.KotlinNullPointerException
import org.json.JSONObject

class MultiPaxPnrFragment: Fragment(), ContactInfoView,
    TravellerInterface, AddTravellerCallback,TravellerView {

    private var mFlightsBeans:QuotaFareFlightSpecificResultBean?=null
    private var mview: View?=null
    private var mContext: Context?=null
    private var comingFromSplitView=false

    private var emailAddress1:String?=null
    private var addOnsSelected: AddOnsSelected?=null
    private var flightCouponCodeJsonObject: JSONObject?=null
    private var isPassportStatus=false
    private var seatJsonObject: JSONObject?=null
    private var resultBean: com.app.rehlat.flights2.dto.Result?=null
    private var passportDisplayStatus=false
    private var isBankOfferAvail=false
    private var visaDisCountAmount=0.0
    private var isWithIDs=false
    private var docType="P"
    private var bankOfferCouponAmount=0.0
    private var bankOfferCouponMsg: String?=null
    private var bankOfferCouponCurrency: String?=null
    private var bankOfferBinSeries: String?=null
    private var passPortDisplayStatusType=""
    private var originalFinalPrice="0.0"
    private var originalFare=0.0
    private var additionalBg=""

    private fun getFinalPrice(): Double {

        // The base total with markup plus extra baggage is read outside the try, so a null here
        // throws out of the method. Only the optional add-ons below are guarded.
        var finalPrice=mFlightsBeans!!.totalPriceInfoVM!!.totalAmountwithMarkUp?.toDouble()!!+addOnsSelected!!.extraBaggageAmt
        try {
            if (addOnsSelected!!.isWhatsappAdded){
                finalPrice +=addOnsSelected!!.whatsappAmount
            }

            if (addOnsSelected!!.isCouponApplied){
                val couponAmout= addOnsSelected!!.couponAmount
                finalPrice-=couponAmout
            }
            if (mPreferencesManager.isPdgAdded){
                finalPrice+=mFlightsBeans!!.pdgAmount
            }
            if (addOnsSelected!!.isCancellationApplied){

                finalPrice+=addOnsSelected!!.cancellationAmt
            }
            if ((mContext!!.applicationContext as Application).tuneInsuranceSelected){
                finalPrice+=addOnsSelected!!.tuneInsuranceAmt
            }

            if (mPreferencesManager.getIS_noshow_ADDED()){

                finalPrice+=mFlightsBeans!!.noShowAmount
            }
            if (mPreferencesManager.isftAdded){
                finalPrice+=mFlightsBeans!!.ftAmount
            }
            if (mPreferencesManager.isKpAdded){
                finalPrice+=mFlightsBeans!!.kpAmount
            }
            if (addOnsSelected!!.isSecureBaggageAdded) {
                finalPrice+=mFlightsBeans!!.displayBgbAmount
            }


        }catch (ex:KotlinNullPointerException){

        }

        return finalPrice
    }
    /**
     * Starts from the same sum as getFinalPrice, then adds online check-in and the convenience
     * fee, deducts Rehlat money and floors the result at zero. Any exception leaves the price
     * label as it was.
     */
    private fun setPrices(){
        var finalPrice=mFlightsBeans!!.totalPriceInfoVM!!.totalAmountwithMarkUp?.toDouble()!!+addOnsSelected!!.extraBaggageAmt
        try {
            if (addOnsSelected!!.isWhatsappAdded){
                finalPrice +=addOnsSelected!!.whatsappAmount
            }

            if (addOnsSelected!!.isCouponApplied){
                val couponAmout= addOnsSelected!!.couponAmount
                finalPrice-=couponAmout
            }
            if (mPreferencesManager.isPdgAdded)
            {
                finalPrice+=mFlightsBeans!!.pdgAmount
            }
            if (addOnsSelected!!.isCancellationApplied){

                finalPrice+=addOnsSelected!!.cancellationAmt
            }
            if ((mContext!!.applicationContext as Application).tuneInsuranceSelected){
                finalPrice+=addOnsSelected!!.tuneInsuranceAmt
            }

            if (mPreferencesManager.getIS_noshow_ADDED()){
                finalPrice+=mFlightsBeans!!.noShowAmount
            }
            if (mPreferencesManager.isftAdded){
                finalPrice+=mFlightsBeans!!.ftAmount
            }
            if (mPreferencesManager.isKpAdded){
                finalPrice+=mFlightsBeans!!.kpAmount
            }
            if (addOnsSelected!!.isSecureBaggageAdded){
                finalPrice+=mFlightsBeans!!.displayBgbAmount
            }
            if (addOnsSelected!!.isIsonlinecheckin){
                finalPrice+=mFlightsBeans!!.onlineCheckinAmt
            }
            // The percentage is taken of the running total including add-ons, before Rehlat money
            // is deducted. For example, 200.0 at percentValue 2 gives a fee of 4.0.
            val convenienceFee = if(addOnsSelected!!.isPercent){
                (finalPrice*addOnsSelected!!.percentValue)/100
            }else
                addOnsSelected!!.convinienceFee

            finalPrice += convenienceFee

            if (mPreferencesManager.isRehlatEnabled&&mPreferencesManager.userRehlatMoney.toDouble()>0.0){
                finalPrice-=mPreferencesManager.userRehlatMoney.toDouble()
            }
            // Rehlat money larger than the total would make the price negative, so the shown price
            // never drops below 0.0.
            if(finalPrice<0.0){ finalPrice=0.0 }



            // For Arabic the amount comes first and displayCurrency after it. Other languages put
            // currencyType before the amount.
            if(LocaleHelper.getLanguage(mContext).equals("ar",true)){
                mview!!.findViewById<AppCompatTextView>(R.id.tv_version2_price_olc).text =
                    AppUtils.decimalFormatAmount(mContext!!,finalPrice)+" "+mPreferencesManager.displayCurrency
            }else {
                mview!!.findViewById<AppCompatTextView>(R.id.tv_version2_price_olc).text =
                    mPreferencesManager.currencyType+" "+AppUtils.decimalFormatAmount(mContext!!,finalPrice)
            }

        }catch (ex:java.lang.Exception){

        }
    }
    fun getIntentData(){


        if (arguments!!.containsKey("fateQuoteObject")){
            mFlightsBeans=arguments!!.getSerializable("fateQuoteObject") as QuotaFareFlightSpecificResultBean
        }

        if (arguments!!.containsKey("passportStatus")){
            isPassportStatus=arguments!!.getBoolean("passportStatus")
        }

        if (arguments!!.containsKey("addOns")){
            addOnsSelected=arguments!!.getSerializable("addOns") as AddOnsSelected
        }
        if (mFlightsBeans!!.passportDetailsDisplayStatusType!=null) {
            passPortDisplayStatusType=mFlightsBeans!!.passportDetailsDisplayStatusType!!
        }

        if (arguments!!.getString("seatjson")!=null) {
            seatJsonObject =JSONObject(arguments!!.getString("seatjson")!!)
        }
        if (arguments!!.containsKey("iswithids")){
            isWithIDs=arguments!!.getBoolean("iswithids")
        }
        if (arguments!!.getString("docType")!=null){
            docType=arguments!!.getString("docType").toString()
        }
        if (arguments!!.containsKey("additionalBaggage")) {
            // If the key is present but holds null, the string template stores the text "null".
            additionalBg = "${arguments!!.getString("additionalBaggage")}"
        }
        if (arguments!!.containsKey("comingfromsplitview")) {
            comingFromSplitView = arguments!!.getBoolean("comingfromsplitview")
        }
        val finalPrice = getFinalPrice()
        // This is the base for the percentage fee shown on the label. It is getFinalPrice plus
        // onlineAmount when online check-in is selected.
        val convinienceFee:Double=  if (addOnsSelected!!.isIsonlinecheckin){
            finalPrice+addOnsSelected!!.onlineAmount
        }else{
            finalPrice
        }
         // The label is shown when either a flat fee or a percentage is set. Its text is written
         // in both cases, with 0.0 when it is hidden.
         val convinienceAmt=if((addOnsSelected!!.convinienceFee>0.0)||addOnsSelected!!.percentValue>0.0){
            mview!!.findViewById<AppCompatTextView>(R.id.tv_conv_fee).visibility =View.VISIBLE
            if (addOnsSelected!!.isPercent){
                convinienceFee * addOnsSelected!!.percentValue.toDouble() / 100
            }else{
                addOnsSelected!!.convinienceFee
            }

        }else{
            mview!!.findViewById<AppCompatTextView>(R.id.tv_conv_fee).visibility =View.GONE
            0.0
        }
        mview!!.findViewById<AppCompatTextView>(R.id.tv_conv_fee).text=mContext!!.getString(R.string.convinience_feee_included).replace("{XXXX}",
            mPreferencesManager.displayCurrency+" "+AppUtils.decimalFormatAmount(mContext,convinienceAmt))
        setPrices()
        resultBean=(mContext!!.applicationContext as Application).resultBean
        if (addOnsSelected!=null){
            if (addOnsSelected!!.flightCouponCodeJsonObject!=null&&addOnsSelected!!.isCouponApplied){
                flightCouponCodeJsonObject=JSONObject(addOnsSelected!!.flightCouponCodeJsonObject)
            }
        }
        // Travel insurance forces passport details to be shown with type "P", whatever the bean
        // specified.
        if (addOnsSelected!!.isTuneInsuranceAdded){
            passportDisplayStatus=true
            passPortDisplayStatusType="P"
        }
        isBankOfferAvail=addOnsSelected!!.isBankoffer
        bankOfferBinSeries=addOnsSelected!!.bankOfferBinSeries
        bankOfferCouponAmount=addOnsSelected!!.bankofferCouponAmount
        bankOfferCouponMsg=addOnsSelected!!.bankofferMessage
        bankOfferCouponCurrency=addOnsSelected!!.bankOfferCouponCurrency
        emailAddress1=arguments!!.getString("email_address")
        // The unadjusted total is kept as both a String and a Double. For example, 150.0 is stored
        // as "150.0" and 150.0.
        getFinalPrice().also {
            originalFinalPrice=it.toString()
            originalFare=it
        }
        visaDisCountAmount=addOnsSelected!!.couponAmount
        setPrices()
        initViews(mFlightsBeans!!)
    }

    private fun visaCheckoutApiCall() {
        try {
            val obj = JSONObject()
            // With org.json, putting a null value removes the key, so a missing email sends an
            // empty object.
            obj.put("Email", emailAddress1)
            mCallBackItem = CallBackItem()
            mCallBackItem.httpVisaCheckoutOfferCallback = httpVisaCheckoutCallBack
            val url = getString(R.string.api_visacheckout_offer)
            mHttpConnectionManager.postCheckVisacheckoutOffer(mCallBackItem.httpVisaCheckoutOfferCallback, obj, url, 1,version)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
