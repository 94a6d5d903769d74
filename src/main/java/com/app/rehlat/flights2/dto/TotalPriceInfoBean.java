package com.app.rehlat.flights2.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Plain data holder for one fare's price breakdown, filled by Gson from JSON. Gson reads and
 * writes the fields directly and never calls these getters or setters, so the accessors can be
 * renamed freely. Because the class is Serializable, Java serialization works only if every value
 * held at runtime is Serializable too, including the list items and whatever sits in the Object
 * fields. Otherwise writing the bean throws NotSerializableException.
 */
public class TotalPriceInfoBean implements Serializable {

    @SerializedName("adultBasePriceWithMarkup")
    private double adultBasePriceWithMarkup;

    /**
     * This formatted string and the numeric strikeOffAmount are separate fields filled
     * independently from JSON. Setting one never updates the other.
     */
    @SerializedName("disPlayStrikeOffAmount")
    private String disPlayStrikeOffAmount;

    @SerializedName("addDiscount")
    private double addDiscount;

    @SerializedName("adultDiscountGameValue")
    private double adultDiscountGameValue;

    @SerializedName("allChildPriceWithMarkUp")
    private double allChildPriceWithMarkUp;

    /**
     * Declared as Object, so Gson picks the runtime type from the JSON. An object becomes a map
     * (Gson's LinkedTreeMap), an array becomes an ArrayList, and a number becomes a Double. A
     * string stays a String, and an absent key or null gives null. Callers must cast to those
     * types.
     */
    @SerializedName("cabinBaggage")
    private Object cabinBaggage;

    @SerializedName("srpCouponDisc")
    private double srpCouponDisc;

    @SerializedName("srpCoupon")
    private String srpCoupon;

    @SerializedName("checkin")
    private Object checkin;

    @SerializedName("childFuelSurcharge")
    private double childFuelSurcharge;

    @SerializedName("markDownGameValue")
    private double markDownGameValue;

    @SerializedName("childBasePriceWithMarkup")
    private double childBasePriceWithMarkup;

    @SerializedName("scrappingPNRDisc")
    private double scrappingPNRDisc;

    @SerializedName("fPlusHAddDisc")
    private double fPlusHAddDisc;

    @SerializedName("thresholdType")
    private String thresholdType;

    @SerializedName("adultMarkUpValue")
    private double adultMarkUpValue;

    @SerializedName("totalBaseFare")
    private double totalBaseFare;

    /**
     * Int counts are read strictly. A JSON value such as 2.0 is accepted as 2, but 2.5 or a number
     * outside the int range makes Gson throw JsonSyntaxException, and the whole parse fails.
     */
    @SerializedName("infantNo")
    private int infantNo;

    @SerializedName("childDiscountGameValue")
    private double childDiscountGameValue;

    @SerializedName("tpKey")
    private Object tpKey;

    @SerializedName("cancellation")
    private Object cancellation;

    @SerializedName("markUpGameType")
    private String markUpGameType;

    /**
     * The key keeps its underscore and language suffix while the Java field drops the underscore.
     * Only the annotation connects the two.
     */
    @SerializedName("srpKaramDiscMsg_En")
    private Object srpKaramDiscMsgEn;

    /**
     * Any numeric brand id arrives as a Double, not an Integer. For example, JSON 12 is read back
     * as 12.0, so casting it to Integer throws ClassCastException.
     */
    @SerializedName("brandId")
    private Object brandId;

    @SerializedName("discountValue")
    private double discountValue;

    /**
     * The key really is spelled "markUPCappingValue", with "UP" in capitals. The server's spelling
     * must match character for character or the value stays 0.0.
     */
    @SerializedName("markUPCappingValue")
    private double markUPCappingValue;

    @SerializedName("infantMarkUpGameValue")
    private double infantMarkUpGameValue;

    @SerializedName("dateChange")
    private Object dateChange;

    @SerializedName("flexibleTicketAmount")
    private double flexibleTicketAmount;

    @SerializedName("disPlayAllAdultTaxesWithMarkUp")
    private String disPlayAllAdultTaxesWithMarkUp;

    @SerializedName("totalApiBookingValue")
    private double totalApiBookingValue;

    @SerializedName("infantTaxesWithMarkup")
    private double infantTaxesWithMarkup;

    @SerializedName("childAddDiscount")
    private double childAddDiscount;

    @SerializedName("markUpValue")
    private double markUpValue;

    @SerializedName("childDiscountValue")
    private double childDiscountValue;

    @SerializedName("adultAddDiscount")
    private double adultAddDiscount;

    @SerializedName("infantDiscountGameValue")
    private double infantDiscountGameValue;

    @SerializedName("disPlayAllChildPriceWithMarkUp")
    private String disPlayAllChildPriceWithMarkUp;

    @SerializedName("adultFuelSurcharge")
    private double adultFuelSurcharge;

    @SerializedName("sBotRemarks")
    private String sBotRemarks;

    @SerializedName("childBasePrice")
    private double childBasePrice;

    @SerializedName("markUpCode")
    private String markUpCode;

    /**
     * Same strict int parsing as the passenger counts. A fractional or oversized id aborts
     * deserialization.
     */
    @SerializedName("clientId")
    private int clientId;

    @SerializedName("markDownGameType")
    private String markDownGameType;

    @SerializedName("rbdDiscount")
    private double rbdDiscount;

    /**
     * Read as a plain int. An absent key leaves 0.
     */
    @SerializedName("customDecPos")
    private int customDecPos;

    @SerializedName("disPlayAllInfantPriceWithMarkUp")
    private String disPlayAllInfantPriceWithMarkUp;

    @SerializedName("discountCode")
    private String discountCode;

    @SerializedName("botSerDisc")
    private double botSerDisc;

    @SerializedName("markUpGameValue")
    private double markUpGameValue;

    /**
     * The only tax array typed to its item class, so Gson builds AdultTaxDataAryItem objects here.
     * An absent key gives null, while [] gives an empty list, so callers must handle both.
     */
    @SerializedName("adultTaxDataAry")
    private List<AdultTaxDataAryItem> adultTaxDataAry;

    @SerializedName("adultMarkUpGameValue")
    private double adultMarkUpGameValue;

    @SerializedName("pricePnrSplit")
    private Object pricePnrSplit;

    @SerializedName("infantBasePrice")
    private double infantBasePrice;

    @SerializedName("infantAddDiscount")
    private double infantAddDiscount;

    @SerializedName("totCurrency")
    private String totCurrency;

    @SerializedName("infantMarkUpValue")
    private double infantMarkUpValue;

    @SerializedName("srpCouponKaramPlusPt")
    private double srpCouponKaramPlusPt;

    @SerializedName("disPlayAllAdultPriceWithMarkUp")
    private String disPlayAllAdultPriceWithMarkUp;

    @SerializedName("addlBaggageInfo")
    private Object addlBaggageInfo;

    @SerializedName("childScrappingBOTValue")
    private double childScrappingBOTValue;

    @SerializedName("childMarkUpValue")
    private double childMarkUpValue;

    @SerializedName("infantDiscountValue")
    private double infantDiscountValue;

    /**
     * The key keeps the "is" prefix, matching the field name. The accessors, by contrast, are
     * isIsFlashSale and setFlashSale.
     */
    @SerializedName("isFlashSale")
    private boolean isFlashSale;

    @SerializedName("infantTaxes")
    private double infantTaxes;

    @SerializedName("srpKaramDisc")
    private double srpKaramDisc;

    @SerializedName("adultDiscountValue")
    private double adultDiscountValue;

    @SerializedName("totalApiFare")
    private double totalApiFare;

    @SerializedName("adultNo")
    private int adultNo;

    @SerializedName("optionToDiscount")
    private String optionToDiscount;

    @SerializedName("adultBasePrice")
    private double adultBasePrice;

    /**
     * The key uses a lowercase "with" ("totalAmountwithMarkUp"), unlike most other keys. Keep it
     * exact when editing.
     */
    @SerializedName("totalAmountwithMarkUp")
    private double totalAmountwithMarkUp;

    @SerializedName("adultTaxes")
    private double adultTaxes;

    @SerializedName("optionToMarkup")
    private String optionToMarkup;

    @SerializedName("rbdCurrency")
    private Object rbdCurrency;

    @SerializedName("adultScrappingBOTValue")
    private double adultScrappingBOTValue;

    @SerializedName("botPNRDisc")
    private double botPNRDisc;

    @SerializedName("baseDecPos")
    private int baseDecPos;

    @SerializedName("infantBasePriceWithMarkup")
    private double infantBasePriceWithMarkup;

    @SerializedName("adultTaxesWithMarkup")
    private double adultTaxesWithMarkup;

    @SerializedName("totalTaxes")
    private double totalTaxes;

    @SerializedName("disPlayAllChildTaxesWithMarkUp")
    private String disPlayAllChildTaxesWithMarkUp;

    @SerializedName("priceRepoVal")
    private double priceRepoVal;

    @SerializedName("childTaxes")
    private double childTaxes;

    @SerializedName("isrbdDiscApplied")
    private boolean isrbdDiscApplied;

    @SerializedName("pnrblockPrice")
    private double pnrblockPrice;

    @SerializedName("allInfantPriceWithMarkUp")
    private double allInfantPriceWithMarkUp;

    @SerializedName("markUpType")
    private String markUpType;

    @SerializedName("strikeOffAmount")
    private double strikeOffAmount;

    @SerializedName("discountType")
    private String discountType;

    @SerializedName("markDownCappingValue")
    private double markDownCappingValue;

    @SerializedName("srpKaramDiscMsg_Ar")
    private Object srpKaramDiscMsgAr;

    @SerializedName("srpCouponWalletPt")
    private double srpCouponWalletPt;

    @SerializedName("childPriceRepoValue")
    private double childPriceRepoValue;

    /**
     * An absent key leaves 0.0. Dividing by it then gives Infinity or NaN rather than throwing,
     * and multiplying by it silently zeroes the result.
     */
    @SerializedName("conversionFactor")
    private double conversionFactor;

    @SerializedName("effectiveCurrency")
    private String effectiveCurrency;

    @SerializedName("srpCouponKaramPlusCashBack")
    private double srpCouponKaramPlusCashBack;

    @SerializedName("taxesAndFees")
    private double taxesAndFees;

    @SerializedName("isMarkupCalc")
    private boolean isMarkupCalc;

    @SerializedName("infantScrappingBOTValue")
    private double infantScrappingBOTValue;

    @SerializedName("disPlayEffectiveTax")
    private String disPlayEffectiveTax;

    @SerializedName("strikeOff")
    private String strikeOff;

    @SerializedName("disPlayTotalAmountwithMarkUp")
    private String disPlayTotalAmountwithMarkUp;

    @SerializedName("adultPriceRepoValue")
    private double adultPriceRepoValue;

    @SerializedName("roundOffAmt")
    private double roundOffAmt;

    @SerializedName("rehlatPDGShare")
    private double rehlatPDGShare;

    /**
     * Unlike adultTaxDataAry, this and infantTaxDataAry are declared Object. Gson therefore yields
     * an ArrayList of maps, not AdultTaxDataAryItem instances, and code reading them must cast to
     * List and Map.
     */
    @SerializedName("childTaxDataAry")
    private Object childTaxDataAry;

    @SerializedName("infantTaxDataAry")
    private Object infantTaxDataAry;

    @SerializedName("allAdultPriceWithMarkUp")
    private double allAdultPriceWithMarkUp;

    @SerializedName("infantFuelSurcharge")
    private double infantFuelSurcharge;

    @SerializedName("nucAmount")
    private Object nucAmount;

    @SerializedName("sbPrice")
    private double sbPrice;

    @SerializedName("scrappingProjectedDisc")
    private double scrappingProjectedDisc;

    @SerializedName("userPDGShare")
    private double userPDGShare;

    @SerializedName("brandname")
    private Object brandname;

    @SerializedName("thresholdValue")
    private double thresholdValue;

    /**
     * The getters return fields as they stand, with no formatting, rounding or null substitution.
     */
    public double getAdultBasePriceWithMarkup(){
        return adultBasePriceWithMarkup;
    }

    public String getDisPlayStrikeOffAmount(){
        return disPlayStrikeOffAmount;
    }

    public double getAdultDiscountGameValue(){
        return adultDiscountGameValue;
    }

    public double getAllChildPriceWithMarkUp(){
        return allChildPriceWithMarkUp;
    }

    public Object getCabinBaggage(){
        return cabinBaggage;
    }

    public String getSrpCoupon(){
        return srpCoupon;
    }

    public Object getCheckin(){
        return checkin;
    }

    public double getChildFuelSurcharge(){
        return childFuelSurcharge;
    }

    public double getMarkDownGameValue(){
        return markDownGameValue;
    }

    public double getChildBasePriceWithMarkup(){
        return childBasePriceWithMarkup;
    }

    /**
     * The getter capitalises the F, but the matching setter is setfPlusHAddDisc. Both touch the
     * same field.
     */
    public double getFPlusHAddDisc(){
        return fPlusHAddDisc;
    }

    public String getThresholdType(){
        return thresholdType;
    }

    public double getAdultMarkUpValue(){
        return adultMarkUpValue;
    }

    public int getInfantNo(){
        return infantNo;
    }

    public double getChildDiscountGameValue(){
        return childDiscountGameValue;
    }

    public String getTotCurrency(){
        return totCurrency;
    }

    /**
     * Reads a field declared at the end of the class. Declaration order has no effect on Gson or
     * on Java field access.
     */
    public double getInfantPriceRepoValue(){
        return infantPriceRepoValue;
    }

    public Object getCancellation(){
        return cancellation;
    }

    public double getAddDiscount(){
        return addDiscount;
    }

    public String getMarkUpGameType(){
        return markUpGameType;
    }

    public Object getSrpKaramDiscMsgEn(){
        return srpKaramDiscMsgEn;
    }

    public Object getBrandId(){
        return brandId;
    }

    public double getDiscountValue(){
        return discountValue;
    }

    public double getMarkUPCappingValue(){
        return markUPCappingValue;
    }

    public double getInfantMarkUpGameValue(){
        return infantMarkUpGameValue;
    }

    public double getRoundOffAmt() {
        return roundOffAmt;
    }

    public double getRbdDiscount() {
        return rbdDiscount;
    }

    public double getUserPDGShare() {
        return userPDGShare;
    }

    public Object getDateChange(){
        return dateChange;
    }

    public double getInfantTaxes(){
        return infantTaxes;
    }

    public double getMarkUpValue(){
        return markUpValue;
    }

    public double getChildDiscountValue(){
        return childDiscountValue;
    }

    public double getAdultAddDiscount(){
        return adultAddDiscount;
    }

    public double getInfantDiscountGameValue(){
        return infantDiscountGameValue;
    }

    public String getDisPlayAllChildPriceWithMarkUp(){
        return disPlayAllChildPriceWithMarkUp;
    }

    public double getAdultFuelSurcharge(){
        return adultFuelSurcharge;
    }

    /**
     * The getter uses a capital S, while its setter is setsBotRemarks. Both refer to field
     * sBotRemarks.
     */
    public String getSBotRemarks(){
        return sBotRemarks;
    }

    public double getChildBasePrice(){
        return childBasePrice;
    }

    public double getChildTaxesWithMarkup(){
        return childTaxesWithMarkup;
    }

    public String getMarkUpCode(){
        return markUpCode;
    }

    public String getDisPlayTotalAmountwithMarkUp(){
        return disPlayTotalAmountwithMarkUp;
    }

    public int getClientId(){
        return clientId;
    }

    public String getMarkDownGameType(){
        return markDownGameType;
    }

    public int getCustomDecPos(){
        return customDecPos;
    }

    public String getDisPlayAllInfantPriceWithMarkUp(){
        return disPlayAllInfantPriceWithMarkUp;
    }

    public double getScrappingProjectedDisc(){
        return scrappingProjectedDisc;
    }

    public String getDiscountCode(){
        return discountCode;
    }

    /**
     * The doubled "Is" comes from the field being named isMarkupCalc. The matching setter is
     * setMarkupCalc, not setIsMarkupCalc.
     */
    public boolean isIsMarkupCalc(){
        return isMarkupCalc;
    }

    public double getBotSerDisc(){
        return botSerDisc;
    }

    public double getSbPrice(){
        return sbPrice;
    }

    public double getMarkUpGameValue(){
        return markUpGameValue;
    }

    /**
     * Returns the list held by the bean, so changes made through it change this bean's data.
     */
    public List<AdultTaxDataAryItem> getAdultTaxDataAry(){
        return adultTaxDataAry;
    }

    public double getAdultMarkUpGameValue(){
        return adultMarkUpGameValue;
    }

    public int getChildNo(){
        return childNo;
    }

    public double getInfantBasePrice(){
        return infantBasePrice;
    }

    public double getInfantAddDiscount(){
        return infantAddDiscount;
    }

    public double getChildAddDiscount(){
        return childAddDiscount;
    }

    public double getInfantMarkUpValue(){
        return infantMarkUpValue;
    }

    public double getSrpCouponDisc(){
        return srpCouponDisc;
    }

    public String getDisPlayAllInfantTaxesWithMarkUp(){
        return disPlayAllInfantTaxesWithMarkUp;
    }

    public Object getBrandname(){
        return brandname;
    }

    public double getSrpCouponKaramPlusPt(){
        return srpCouponKaramPlusPt;
    }

    public Object getNucAmount(){
        return nucAmount;
    }

    public double getChildScrappingBOTValue(){
        return childScrappingBOTValue;
    }

    public double getChildMarkUpValue(){
        return childMarkUpValue;
    }

    public double getInfantDiscountValue(){
        return infantDiscountValue;
    }

    public double getStrikeOffAmount(){
        return strikeOffAmount;
    }

    public Object getPricePnrSplit(){
        return pricePnrSplit;
    }

    public double getInfantTaxesWithMarkup(){
        return infantTaxesWithMarkup;
    }

    public String getDisPlayAllAdultTaxesWithMarkUp(){
        return disPlayAllAdultTaxesWithMarkUp;
    }

    /**
     * Paired with setFlashSale. The accessor names differ from the field and key "isFlashSale".
     */
    public boolean isIsFlashSale(){
        return isFlashSale;
    }

    public double getSrpKaramDisc(){
        return srpKaramDisc;
    }

    public double getAdultDiscountValue(){
        return adultDiscountValue;
    }

    public int getAdultNo(){
        return adultNo;
    }

    public String getOptionToDiscount(){
        return optionToDiscount;
    }

    public double getBotPNRDisc(){
        return botPNRDisc;
    }

    public Object getAddlBaggageInfo(){
        return addlBaggageInfo;
    }

    public double getAllAdultPriceWithMarkUp(){
        return allAdultPriceWithMarkUp;
    }

    public Object getChildTaxDataAry(){
        return childTaxDataAry;
    }

    public double getTotalAmountwithMarkUp(){
        return totalAmountwithMarkUp;
    }

    public double getAdultTaxes(){
        return adultTaxes;
    }

    public String getOptionToMarkup(){
        return optionToMarkup;
    }

    public boolean isIsrbdDiscApplied(){
        return isrbdDiscApplied;
    }

    public double getPnrblockPrice(){
        return pnrblockPrice;
    }

    public double getAllInfantPriceWithMarkUp(){
        return allInfantPriceWithMarkUp;
    }

    public String getMarkUpType(){
        return markUpType;
    }

    public Object getRbdCurrency(){
        return rbdCurrency;
    }

    public double getPriceRepoVal(){
        return priceRepoVal;
    }

    public Object getSrpKaramDiscMsgAr(){
        return srpKaramDiscMsgAr;
    }

    public double getSrpCouponWalletPt(){
        return srpCouponWalletPt;
    }

    public double getChildPriceRepoValue(){
        return childPriceRepoValue;
    }

    public double getConversionFactor(){
        return conversionFactor;
    }

    public double getScrappingPNRDisc(){
        return scrappingPNRDisc;
    }

    public double getSrpCouponKaramPlusCashBack(){
        return srpCouponKaramPlusCashBack;
    }

    public double getTaxesAndFees(){
        return taxesAndFees;
    }

    public double getAdultScrappingBOTValue(){
        return adultScrappingBOTValue;
    }

    public String getDisPlayEffectiveTax(){
        return disPlayEffectiveTax;
    }

    public String getStrikeOff(){
        return strikeOff;
    }

    public double getAdultPriceRepoValue(){
        return adultPriceRepoValue;
    }

    public double getRehlatPDGShare(){
        return rehlatPDGShare;
    }

    public double getInfantFuelSurcharge(){
        return infantFuelSurcharge;
    }

    public Object getTpKey(){
        return tpKey;
    }

    public double getAdultBasePrice(){
        return adultBasePrice;
    }

    public String getDiscountType(){
        return discountType;
    }

    public double getTotalApiFare(){
        return totalApiFare;
    }

    public Object getInfantTaxDataAry(){
        return infantTaxDataAry;
    }

    public String getEffectiveCurrency(){
        return effectiveCurrency;
    }

    public double getMarkDownCappingValue(){
        return markDownCappingValue;
    }

    public double getInfantScrappingBOTValue(){
        return infantScrappingBOTValue;
    }

    public double getTotalTaxes(){
        return totalTaxes;
    }

    public double getChildMarkUpGameValue(){
        return childMarkUpGameValue;
    }

    public double getThresholdValue(){
        return thresholdValue;
    }

    public int getBaseDecPos(){
        return baseDecPos;
    }

    public double getFlexibleTicketAmount(){
        return flexibleTicketAmount;
    }

    public String getDisPlayAllAdultPriceWithMarkUp(){
        return disPlayAllAdultPriceWithMarkUp;
    }

    public double getInfantBasePriceWithMarkup(){
        return infantBasePriceWithMarkup;
    }

    public double getAdultTaxesWithMarkup(){
        return adultTaxesWithMarkup;
    }

    public double getTotalBaseFare(){
        return totalBaseFare;
    }

    public String getDisPlayAllChildTaxesWithMarkUp(){
        return disPlayAllChildTaxesWithMarkUp;
    }

    public double getTotalApiBookingValue(){
        return totalApiBookingValue;
    }

    public double getChildTaxes(){
        return childTaxes;
    }

    /**
     * Each setter only assigns its own field. No related total, per-passenger value or display
     * string is recalculated.
     */
    public void setAdultBasePriceWithMarkup(double adultBasePriceWithMarkup) {
        this.adultBasePriceWithMarkup = adultBasePriceWithMarkup;
    }

    public void setDisPlayStrikeOffAmount(String disPlayStrikeOffAmount) {
        this.disPlayStrikeOffAmount = disPlayStrikeOffAmount;
    }

    public void setAdultDiscountGameValue(double adultDiscountGameValue) {
        this.adultDiscountGameValue = adultDiscountGameValue;
    }

    public void setAllChildPriceWithMarkUp(double allChildPriceWithMarkUp) {
        this.allChildPriceWithMarkUp = allChildPriceWithMarkUp;
    }

    public void setCabinBaggage(Object cabinBaggage) {
        this.cabinBaggage = cabinBaggage;
    }

    public void setSrpCoupon(String srpCoupon) {
        this.srpCoupon = srpCoupon;
    }

    public void setCheckin(Object checkin) {
        this.checkin = checkin;
    }

    public void setChildFuelSurcharge(double childFuelSurcharge) {
        this.childFuelSurcharge = childFuelSurcharge;
    }

    public void setMarkDownGameValue(double markDownGameValue) {
        this.markDownGameValue = markDownGameValue;
    }

    public void setChildBasePriceWithMarkup(double childBasePriceWithMarkup) {
        this.childBasePriceWithMarkup = childBasePriceWithMarkup;
    }

    /**
     * The lowercase f here differs from getFPlusHAddDisc. Renaming either would not affect JSON
     * mapping.
     */
    public void setfPlusHAddDisc(double fPlusHAddDisc) {
        this.fPlusHAddDisc = fPlusHAddDisc;
    }

    public void setThresholdType(String thresholdType) {
        this.thresholdType = thresholdType;
    }

    public void setAdultMarkUpValue(double adultMarkUpValue) {
        this.adultMarkUpValue = adultMarkUpValue;
    }

    public void setInfantNo(int infantNo) {
        this.infantNo = infantNo;
    }

    public void setChildDiscountGameValue(double childDiscountGameValue) {
        this.childDiscountGameValue = childDiscountGameValue;
    }

    public void setTotCurrency(String totCurrency) {
        this.totCurrency = totCurrency;
    }

    public void setInfantPriceRepoValue(double infantPriceRepoValue) {
        this.infantPriceRepoValue = infantPriceRepoValue;
    }

    public void setCancellation(Object cancellation) {
        this.cancellation = cancellation;
    }

    public void setAddDiscount(double addDiscount) {
        this.addDiscount = addDiscount;
    }

    public void setMarkUpGameType(String markUpGameType) {
        this.markUpGameType = markUpGameType;
    }

    public void setSrpKaramDiscMsgEn(Object srpKaramDiscMsgEn) {
        this.srpKaramDiscMsgEn = srpKaramDiscMsgEn;
    }

    public void setBrandId(Object brandId) {
        this.brandId = brandId;
    }

    public void setDiscountValue(double discountValue) {
        this.discountValue = discountValue;
    }

    public void setMarkUPCappingValue(double markUPCappingValue) {
        this.markUPCappingValue = markUPCappingValue;
    }

    public void setInfantMarkUpGameValue(double infantMarkUpGameValue) {
        this.infantMarkUpGameValue = infantMarkUpGameValue;
    }

    public void setRoundOffAmt(double roundOffAmt) {
        this.roundOffAmt = roundOffAmt;
    }

    public void setRbdDiscount(double rbdDiscount) {
        this.rbdDiscount = rbdDiscount;
    }

    public void setUserPDGShare(double userPDGShare) {
        this.userPDGShare = userPDGShare;
    }

    public void setDateChange(Object dateChange) {
        this.dateChange = dateChange;
    }

    public void setInfantTaxes(double infantTaxes) {
        this.infantTaxes = infantTaxes;
    }

    public void setMarkUpValue(double markUpValue) {
        this.markUpValue = markUpValue;
    }

    public void setChildDiscountValue(double childDiscountValue) {
        this.childDiscountValue = childDiscountValue;
    }

    public void setAdultAddDiscount(double adultAddDiscount) {
        this.adultAddDiscount = adultAddDiscount;
    }

    public void setInfantDiscountGameValue(double infantDiscountGameValue) {
        this.infantDiscountGameValue = infantDiscountGameValue;
    }

    public void setDisPlayAllChildPriceWithMarkUp(String disPlayAllChildPriceWithMarkUp) {
        this.disPlayAllChildPriceWithMarkUp = disPlayAllChildPriceWithMarkUp;
    }

    public void setAdultFuelSurcharge(double adultFuelSurcharge) {
        this.adultFuelSurcharge = adultFuelSurcharge;
    }

    /**
     * The lowercase s follows the field name sBotRemarks, and the getter is getSBotRemarks.
     */
    public void setsBotRemarks(String sBotRemarks) {
        this.sBotRemarks = sBotRemarks;
    }

    public void setChildBasePrice(double childBasePrice) {
        this.childBasePrice = childBasePrice;
    }

    public void setChildTaxesWithMarkup(double childTaxesWithMarkup) {
        this.childTaxesWithMarkup = childTaxesWithMarkup;
    }

    public void setMarkUpCode(String markUpCode) {
        this.markUpCode = markUpCode;
    }

    /**
     * The display string is stored as given. It is not derived from totalAmountwithMarkUp and can
     * disagree with it.
     */
    public void setDisPlayTotalAmountwithMarkUp(String disPlayTotalAmountwithMarkUp) {
        this.disPlayTotalAmountwithMarkUp = disPlayTotalAmountwithMarkUp;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public void setMarkDownGameType(String markDownGameType) {
        this.markDownGameType = markDownGameType;
    }

    public void setCustomDecPos(int customDecPos) {
        this.customDecPos = customDecPos;
    }

    public void setDisPlayAllInfantPriceWithMarkUp(String disPlayAllInfantPriceWithMarkUp) {
        this.disPlayAllInfantPriceWithMarkUp = disPlayAllInfantPriceWithMarkUp;
    }

    public void setScrappingProjectedDisc(double scrappingProjectedDisc) {
        this.scrappingProjectedDisc = scrappingProjectedDisc;
    }

    public void setDiscountCode(String discountCode) {
        this.discountCode = discountCode;
    }

    /**
     * Writes field isMarkupCalc, which Gson maps to key "isMarkupCalc". This method name plays no
     * part in that mapping.
     */
    public void setMarkupCalc(boolean markupCalc) {
        isMarkupCalc = markupCalc;
    }

    public void setBotSerDisc(double botSerDisc) {
        this.botSerDisc = botSerDisc;
    }

    public void setSbPrice(double sbPrice) {
        this.sbPrice = sbPrice;
    }

    public void setMarkUpGameValue(double markUpGameValue) {
        this.markUpGameValue = markUpGameValue;
    }

    /**
     * Stores the caller's list, not a copy. Later changes to that list are visible through this
     * bean.
     */
    public void setAdultTaxDataAry(List<AdultTaxDataAryItem> adultTaxDataAry) {
        this.adultTaxDataAry = adultTaxDataAry;
    }

    public void setAdultMarkUpGameValue(double adultMarkUpGameValue) {
        this.adultMarkUpGameValue = adultMarkUpGameValue;
    }

    public void setChildNo(int childNo) {
        this.childNo = childNo;
    }

    public void setInfantBasePrice(double infantBasePrice) {
        this.infantBasePrice = infantBasePrice;
    }

    public void setInfantAddDiscount(double infantAddDiscount) {
        this.infantAddDiscount = infantAddDiscount;
    }

    public void setChildAddDiscount(double childAddDiscount) {
        this.childAddDiscount = childAddDiscount;
    }

    public void setInfantMarkUpValue(double infantMarkUpValue) {
        this.infantMarkUpValue = infantMarkUpValue;
    }

    public void setSrpCouponDisc(double srpCouponDisc) {
        this.srpCouponDisc = srpCouponDisc;
    }

    public void setDisPlayAllInfantTaxesWithMarkUp(String disPlayAllInfantTaxesWithMarkUp) {
        this.disPlayAllInfantTaxesWithMarkUp = disPlayAllInfantTaxesWithMarkUp;
    }

    public void setBrandname(Object brandname) {
        this.brandname = brandname;
    }

    public void setSrpCouponKaramPlusPt(double srpCouponKaramPlusPt) {
        this.srpCouponKaramPlusPt = srpCouponKaramPlusPt;
    }

    public void setNucAmount(Object nucAmount) {
        this.nucAmount = nucAmount;
    }

    public void setChildScrappingBOTValue(double childScrappingBOTValue) {
        this.childScrappingBOTValue = childScrappingBOTValue;
    }

    public void setChildMarkUpValue(double childMarkUpValue) {
        this.childMarkUpValue = childMarkUpValue;
    }

    public void setInfantDiscountValue(double infantDiscountValue) {
        this.infantDiscountValue = infantDiscountValue;
    }

    public void setStrikeOffAmount(double strikeOffAmount) {
        this.strikeOffAmount = strikeOffAmount;
    }

    public void setPricePnrSplit(Object pricePnrSplit) {
        this.pricePnrSplit = pricePnrSplit;
    }

    public void setInfantTaxesWithMarkup(double infantTaxesWithMarkup) {
        this.infantTaxesWithMarkup = infantTaxesWithMarkup;
    }

    public void setDisPlayAllAdultTaxesWithMarkUp(String disPlayAllAdultTaxesWithMarkUp) {
        this.disPlayAllAdultTaxesWithMarkUp = disPlayAllAdultTaxesWithMarkUp;
    }

    /**
     * Writes field isFlashSale. JSON still uses the key "isFlashSale" regardless of this method's
     * name.
     */
    public void setFlashSale(boolean flashSale) {
        isFlashSale = flashSale;
    }

    public void setSrpKaramDisc(double srpKaramDisc) {
        this.srpKaramDisc = srpKaramDisc;
    }

    public void setAdultDiscountValue(double adultDiscountValue) {
        this.adultDiscountValue = adultDiscountValue;
    }

    public void setAdultNo(int adultNo) {
        this.adultNo = adultNo;
    }

    public void setOptionToDiscount(String optionToDiscount) {
        this.optionToDiscount = optionToDiscount;
    }

    public void setBotPNRDisc(double botPNRDisc) {
        this.botPNRDisc = botPNRDisc;
    }

    public void setAddlBaggageInfo(Object addlBaggageInfo) {
        this.addlBaggageInfo = addlBaggageInfo;
    }

    public void setAllAdultPriceWithMarkUp(double allAdultPriceWithMarkUp) {
        this.allAdultPriceWithMarkUp = allAdultPriceWithMarkUp;
    }

    public void setChildTaxDataAry(Object childTaxDataAry) {
        this.childTaxDataAry = childTaxDataAry;
    }

    /**
     * Changing the numeric total leaves disPlayTotalAmountwithMarkUp unchanged. Update both if
     * both are shown.
     */
    public void setTotalAmountwithMarkUp(double totalAmountwithMarkUp) {
        this.totalAmountwithMarkUp = totalAmountwithMarkUp;
    }

    public void setAdultTaxes(double adultTaxes) {
        this.adultTaxes = adultTaxes;
    }

    public void setOptionToMarkup(String optionToMarkup) {
        this.optionToMarkup = optionToMarkup;
    }

    public void setIsrbdDiscApplied(boolean isrbdDiscApplied) {
        this.isrbdDiscApplied = isrbdDiscApplied;
    }

    public void setPnrblockPrice(double pnrblockPrice) {
        this.pnrblockPrice = pnrblockPrice;
    }

    public void setAllInfantPriceWithMarkUp(double allInfantPriceWithMarkUp) {
        this.allInfantPriceWithMarkUp = allInfantPriceWithMarkUp;
    }

    public void setMarkUpType(String markUpType) {
        this.markUpType = markUpType;
    }

    public void setRbdCurrency(Object rbdCurrency) {
        this.rbdCurrency = rbdCurrency;
    }

    public void setPriceRepoVal(double priceRepoVal) {
        this.priceRepoVal = priceRepoVal;
    }

    public void setSrpKaramDiscMsgAr(Object srpKaramDiscMsgAr) {
        this.srpKaramDiscMsgAr = srpKaramDiscMsgAr;
    }

    public void setSrpCouponWalletPt(double srpCouponWalletPt) {
        this.srpCouponWalletPt = srpCouponWalletPt;
    }

    public void setChildPriceRepoValue(double childPriceRepoValue) {
        this.childPriceRepoValue = childPriceRepoValue;
    }

    public void setConversionFactor(double conversionFactor) {
        this.conversionFactor = conversionFactor;
    }

    public void setScrappingPNRDisc(double scrappingPNRDisc) {
        this.scrappingPNRDisc = scrappingPNRDisc;
    }

    public void setSrpCouponKaramPlusCashBack(double srpCouponKaramPlusCashBack) {
        this.srpCouponKaramPlusCashBack = srpCouponKaramPlusCashBack;
    }

    public void setTaxesAndFees(double taxesAndFees) {
        this.taxesAndFees = taxesAndFees;
    }

    public void setAdultScrappingBOTValue(double adultScrappingBOTValue) {
        this.adultScrappingBOTValue = adultScrappingBOTValue;
    }

    public void setDisPlayEffectiveTax(String disPlayEffectiveTax) {
        this.disPlayEffectiveTax = disPlayEffectiveTax;
    }

    public void setStrikeOff(String strikeOff) {
        this.strikeOff = strikeOff;
    }

    public void setAdultPriceRepoValue(double adultPriceRepoValue) {
        this.adultPriceRepoValue = adultPriceRepoValue;
    }

    public void setRehlatPDGShare(double rehlatPDGShare) {
        this.rehlatPDGShare = rehlatPDGShare;
    }

    public void setInfantFuelSurcharge(double infantFuelSurcharge) {
        this.infantFuelSurcharge = infantFuelSurcharge;
    }

    public void setTpKey(Object tpKey) {
        this.tpKey = tpKey;
    }

    public void setAdultBasePrice(double adultBasePrice) {
        this.adultBasePrice = adultBasePrice;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public void setTotalApiFare(double totalApiFare) {
        this.totalApiFare = totalApiFare;
    }

    public void setInfantTaxDataAry(Object infantTaxDataAry) {
        this.infantTaxDataAry = infantTaxDataAry;
    }

    public void setEffectiveCurrency(String effectiveCurrency) {
        this.effectiveCurrency = effectiveCurrency;
    }

    public void setMarkDownCappingValue(double markDownCappingValue) {
        this.markDownCappingValue = markDownCappingValue;
    }

    public void setInfantScrappingBOTValue(double infantScrappingBOTValue) {
        this.infantScrappingBOTValue = infantScrappingBOTValue;
    }

    public void setTotalTaxes(double totalTaxes) {
        this.totalTaxes = totalTaxes;
    }

    public void setChildMarkUpGameValue(double childMarkUpGameValue) {
        this.childMarkUpGameValue = childMarkUpGameValue;
    }

    public void setThresholdValue(double thresholdValue) {
        this.thresholdValue = thresholdValue;
    }

    public void setBaseDecPos(int baseDecPos) {
        this.baseDecPos = baseDecPos;
    }

    public void setFlexibleTicketAmount(double flexibleTicketAmount) {
        this.flexibleTicketAmount = flexibleTicketAmount;
    }

    public void setDisPlayAllAdultPriceWithMarkUp(String disPlayAllAdultPriceWithMarkUp) {
        this.disPlayAllAdultPriceWithMarkUp = disPlayAllAdultPriceWithMarkUp;
    }

    public void setInfantBasePriceWithMarkup(double infantBasePriceWithMarkup) {
        this.infantBasePriceWithMarkup = infantBasePriceWithMarkup;
    }

    public void setAdultTaxesWithMarkup(double adultTaxesWithMarkup) {
        this.adultTaxesWithMarkup = adultTaxesWithMarkup;
    }

    public void setTotalBaseFare(double totalBaseFare) {
        this.totalBaseFare = totalBaseFare;
    }

    public void setDisPlayAllChildTaxesWithMarkUp(String disPlayAllChildTaxesWithMarkUp) {
        this.disPlayAllChildTaxesWithMarkUp = disPlayAllChildTaxesWithMarkUp;
    }

    public void setTotalApiBookingValue(double totalApiBookingValue) {
        this.totalApiBookingValue = totalApiBookingValue;
    }

    public void setChildTaxes(double childTaxes) {
        this.childTaxes = childTaxes;
    }

    /**
     * These fields sit after the accessors but map to JSON exactly like the fields above. Gson
     * ignores where a field is declared.
     */
    @SerializedName("childTaxesWithMarkup")
    private double childTaxesWithMarkup;

    @SerializedName("childMarkUpGameValue")
    private double childMarkUpGameValue;

    @SerializedName("childNo")
    private int childNo;

    @SerializedName("disPlayAllInfantTaxesWithMarkUp")
    private String disPlayAllInfantTaxesWithMarkUp;

    @SerializedName("infantPriceRepoValue")
    private double infantPriceRepoValue;
}
