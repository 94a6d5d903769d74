/*
 * Holds one fare's price breakdown as Gson reads it from JSON and writes it back to JSON. It
 * covers base prices, taxes, fuel surcharges, markups and discounts for adults, children and
 * infants, plus passenger counts, totals with markup, currencies, decimal settings and text copies
 * of several amounts. Gson fills the private fields directly by reflection, using each
 * @SerializedName key, so the accessors play no part in parsing. Any key absent from the JSON
 * leaves its field at the Java default of 0, 0.0, false or null. Nothing is computed here: each
 * getter returns its field as stored and each setter overwrites exactly one field, so related
 * values stay consistent only if callers set them together.
 */
package com.app.rehlat.flights.dto;

import com.app.rehlat.flights2.dto.AdultTaxDataAryItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * There is no explicit constructor, so Java supplies a public no-argument one. An instance made
 * with new starts with every number at zero, the boolean false and every String and List null,
 * which is the same state Gson produces from an empty JSON object.
 */
public class TotalPriceInfoBean {

	/**
	 * strikeOffAmount and the text in disPlayStrikeOffAmount are separate fields. For example,
	 * setStrikeOffAmount(12.5) leaves getDisPlayStrikeOffAmount() returning its earlier text, or
	 * null if it was never set.
	 */
	public double getStrikeOffAmount() {
		return strikeOffAmount;
	}

	public void setStrikeOffAmount(double strikeOffAmount) {
		this.strikeOffAmount = strikeOffAmount;
	}

	/**
	 * The matching setter comes after the strike-off text accessors below. Members are not grouped
	 * by field, so find a property's getter, setter and field by searching for its name before
	 * changing it.
	 */
	public double getAdultDiscountGameValue() {
		return adultDiscountGameValue;
	}

	public String getDisPlayStrikeOffAmount() {
		return disPlayStrikeOffAmount;
	}

	public void setDisPlayStrikeOffAmount(String disPlayStrikeOffAmount) {
		this.disPlayStrikeOffAmount = disPlayStrikeOffAmount;
	}

	public void setAdultDiscountGameValue(double adultDiscountGameValue) {
		this.adultDiscountGameValue = adultDiscountGameValue;
	}

	/**
	 * This value is stored, not derived from childNo and childBasePriceWithMarkUp. With childNo 2
	 * and childBasePriceWithMarkUp 50.0, this still returns whatever was parsed or last set, not
	 * 100.0.
	 */
	public double getAllChildPriceWithMarkUp() {
		return allChildPriceWithMarkUp;
	}

	public void setAllChildPriceWithMarkUp(double allChildPriceWithMarkUp) {
		this.allChildPriceWithMarkUp = allChildPriceWithMarkUp;
	}

	public double getInfantBasePriceWithMarkUp() {
		return infantBasePriceWithMarkUp;
	}

	public void setInfantBasePriceWithMarkUp(double infantBasePriceWithMarkUp) {
		this.infantBasePriceWithMarkUp = infantBasePriceWithMarkUp;
	}
	/**
	 * srpCoupon and checkin are declared here, apart from the block of fields at the end of the
	 * class. Java lets methods use fields declared later, and Gson reads every declared field
	 * wherever it sits.
	 */
	@SerializedName("srpCoupon")
	private String srpCoupon;
	
	@SerializedName("checkin")
	private String checkin;

	public String getSrpCoupon() {
		return srpCoupon;
	}

	public void setSrpCoupon(String srpCoupon) {
		this.srpCoupon = srpCoupon;
	}

	public String getCheckin() {
		return checkin;
	}

	public void setCheckin(String checkin) {
		this.checkin = checkin;
	}

	public double getChildFuelSurcharge() {
		return childFuelSurcharge;
	}

	public void setChildFuelSurcharge(double childFuelSurcharge) {
		this.childFuelSurcharge = childFuelSurcharge;
	}

	public double getMarkDownGameValue() {
		return markDownGameValue;
	}

	public void setMarkDownGameValue(double markDownGameValue) {
		this.markDownGameValue = markDownGameValue;
	}

	/**
	 * The accessor names keep the field's leading lower-case f. Gson ignores accessors and uses
	 * the "fPlusHAddDisc" key on the field, so renaming these methods does not change the JSON.
	 */
	public double getfPlusHAddDisc() {
		return fPlusHAddDisc;
	}

	public void setfPlusHAddDisc(double fPlusHAddDisc) {
		this.fPlusHAddDisc = fPlusHAddDisc;
	}

	public double getAdultMarkUpValue() {
		return adultMarkUpValue;
	}

	public void setAdultMarkUpValue(double adultMarkUpValue) {
		this.adultMarkUpValue = adultMarkUpValue;
	}

	/**
	 * infantNo is an int. Gson rejects a JSON number with a fractional part here, such as 1.5, and
	 * throws a parsing exception rather than truncating. The double fields accept both 1 and 1.5.
	 */
	public int getInfantNo() {
		return infantNo;
	}

	public void setInfantNo(int infantNo) {
		this.infantNo = infantNo;
	}

	public double getAdultBasePriceWithMarkUp() {
		return adultBasePriceWithMarkUp;
	}

	public void setAdultBasePriceWithMarkUp(double adultBasePriceWithMarkUp) {
		this.adultBasePriceWithMarkUp = adultBasePriceWithMarkUp;
	}

	public double getChildDiscountGameValue() {
		return childDiscountGameValue;
	}

	public void setChildDiscountGameValue(double childDiscountGameValue) {
		this.childDiscountGameValue = childDiscountGameValue;
	}

	/**
	 * totCurrency and effectiveCurrency are independent strings. This class never converts amounts
	 * between them, and conversionFactor is stored without being applied to any field.
	 */
	public String getTotCurrency() {
		return totCurrency;
	}

	public void setTotCurrency(String totCurrency) {
		this.totCurrency = totCurrency;
	}

	public double getInfantPriceRepoValue() {
		return infantPriceRepoValue;
	}

	public void setInfantPriceRepoValue(double infantPriceRepoValue) {
		this.infantPriceRepoValue = infantPriceRepoValue;
	}

	public double getAddDiscount() {
		return addDiscount;
	}

	public void setAddDiscount(double addDiscount) {
		this.addDiscount = addDiscount;
	}

	public String getMarkUpGameType() {
		return markUpGameType;
	}

	public void setMarkUpGameType(String markUpGameType) {
		this.markUpGameType = markUpGameType;
	}

	public String getBrandId() {
		return brandId;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public double getDiscountValue() {
		return discountValue;
	}

	public void setDiscountValue(double discountValue) {
		this.discountValue = discountValue;
	}

	/**
	 * The field and its JSON key both spell "markUPCappingValue" with an upper-case UP. Gson
	 * matches keys exactly, so a JSON property named "markUpCappingValue" would leave this field
	 * at 0.0.
	 */
	public double getMarkUPCappingValue() {
		return markUPCappingValue;
	}

	public void setMarkUPCappingValue(double markUPCappingValue) {
		this.markUPCappingValue = markUPCappingValue;
	}

	public double getInfantMarkUpGameValue() {
		return infantMarkUpGameValue;
	}

	public void setInfantMarkUpGameValue(double infantMarkUpGameValue) {
		this.infantMarkUpGameValue = infantMarkUpGameValue;
	}

	public double getRoundOffAmt() {
		return roundOffAmt;
	}

	public void setRoundOffAmt(double roundOffAmt) {
		this.roundOffAmt = roundOffAmt;
	}

	public double getRbdDiscount() {
		return rbdDiscount;
	}

	public void setRbdDiscount(double rbdDiscount) {
		this.rbdDiscount = rbdDiscount;
	}

	/**
	 * childRatio, adultRatio and infantRatio are stored separately from childNo, adultNo and
	 * infantNo. Setting one never changes the other, and a missing ratio reads as 0.
	 */
	public int getChildRatio() {
		return childRatio;
	}

	public void setChildRatio(int childRatio) {
		this.childRatio = childRatio;
	}

	public double getInfantTaxes() {
		return infantTaxes;
	}

	public void setInfantTaxes(double infantTaxes) {
		this.infantTaxes = infantTaxes;
	}

	public double getMarkUpValue() {
		return markUpValue;
	}

	public void setMarkUpValue(double markUpValue) {
		this.markUpValue = markUpValue;
	}

	public int getAdultRatio() {
		return adultRatio;
	}

	public void setAdultRatio(int adultRatio) {
		this.adultRatio = adultRatio;
	}

	public double getBaseTaxes() {
		return baseTaxes;
	}

	public void setBaseTaxes(double baseTaxes) {
		this.baseTaxes = baseTaxes;
	}

	public double getChildDiscountValue() {
		return childDiscountValue;
	}

	public void setChildDiscountValue(double childDiscountValue) {
		this.childDiscountValue = childDiscountValue;
	}

	public double getAdultAddDiscount() {
		return adultAddDiscount;
	}

	public void setAdultAddDiscount(double adultAddDiscount) {
		this.adultAddDiscount = adultAddDiscount;
	}

	public String getDisPlayAllChildPriceWithMarkUp() {
		return disPlayAllChildPriceWithMarkUp;
	}

	public void setDisPlayAllChildPriceWithMarkUp(
			String disPlayAllChildPriceWithMarkUp) {
		this.disPlayAllChildPriceWithMarkUp = disPlayAllChildPriceWithMarkUp;
	}

	public double getInfantDiscountGameValue() {
		return infantDiscountGameValue;
	}

	public void setInfantDiscountGameValue(double infantDiscountGameValue) {
		this.infantDiscountGameValue = infantDiscountGameValue;
	}

	public double getAdultFuelSurcharge() {
		return adultFuelSurcharge;
	}

	public void setAdultFuelSurcharge(double adultFuelSurcharge) {
		this.adultFuelSurcharge = adultFuelSurcharge;
	}

	/**
	 * As with fPlusHAddDisc, the accessor names keep the leading lower-case s. The JSON key comes
	 * only from the field's annotation, "sBotRemarks".
	 */
	public String getsBotRemarks() {
		return sBotRemarks;
	}

	public void setsBotRemarks(String sBotRemarks) {
		this.sBotRemarks = sBotRemarks;
	}

	public double getChildBasePrice() {
		return childBasePrice;
	}

	public void setChildBasePrice(double childBasePrice) {
		this.childBasePrice = childBasePrice;
	}

	public double getChildTaxesWithMarkup() {
		return childTaxesWithMarkup;
	}

	public void setChildTaxesWithMarkup(double childTaxesWithMarkup) {
		this.childTaxesWithMarkup = childTaxesWithMarkup;
	}

	public String getMarkUpCode() {
		return markUpCode;
	}

	public void setMarkUpCode(String markUpCode) {
		this.markUpCode = markUpCode;
	}

	/**
	 * This text is kept apart from the numeric totalFare. Updating either one leaves the other
	 * unchanged, so both must be set when the total changes.
	 */
	public String getDisPlayTotalAmountwithMarkUp() {
		return disPlayTotalAmountwithMarkUp;
	}

	public void setDisPlayTotalAmountwithMarkUp(
			String disPlayTotalAmountwithMarkUp) {
		this.disPlayTotalAmountwithMarkUp = disPlayTotalAmountwithMarkUp;
	}

	public String getMarkDownGameType() {
		return markDownGameType;
	}

	public void setMarkDownGameType(String markDownGameType) {
		this.markDownGameType = markDownGameType;
	}

	/**
	 * customDecPos is a double while baseDecPos is an int. A JSON value of 2 parses for both, but
	 * 2.5 is accepted here and makes parsing fail for baseDecPos.
	 */
	public double getCustomDecPos() {
		return customDecPos;
	}

	public void setCustomDecPos(double customDecPos) {
		this.customDecPos = customDecPos;
	}

	public String getDisPlayAllInfantPriceWithMarkUp() {
		return disPlayAllInfantPriceWithMarkUp;
	}

	public void setDisPlayAllInfantPriceWithMarkUp(
			String disPlayAllInfantPriceWithMarkUp) {
		this.disPlayAllInfantPriceWithMarkUp = disPlayAllInfantPriceWithMarkUp;
	}

	public double getScrappingProjectedDisc() {
		return scrappingProjectedDisc;
	}

	public void setScrappingProjectedDisc(double scrappingProjectedDisc) {
		this.scrappingProjectedDisc = scrappingProjectedDisc;
	}

	public String getDiscountCode() {
		return discountCode;
	}

	public void setDiscountCode(String discountCode) {
		this.discountCode = discountCode;
	}

	/**
	 * botSerDisc is an int, unlike the double fields botPNRDisc and scrappingPNRDisc. A fractional
	 * JSON value for this key stops parsing with an exception.
	 */
	public int getBotSerDisc() {
		return botSerDisc;
	}

	public void setBotSerDisc(int botSerDisc) {
		this.botSerDisc = botSerDisc;
	}

	public double getSbPrice() {
		return sbPrice;
	}

	public void setSbPrice(double sbPrice) {
		this.sbPrice = sbPrice;
	}

	/**
	 * Returns the stored list itself, so changes made through the result show in this object. It
	 * is null when the JSON had no "adultTaxDataAry" key. The element type comes from the
	 * flights2.dto package.
	 */
	public List<AdultTaxDataAryItem> getAdultTaxDataAry() {
		return adultTaxDataAry;
	}

	/**
	 * Keeps the caller's list without copying it. Later changes the caller makes to that list are
	 * visible through the getter, and passing null clears the field.
	 */
	public void setAdultTaxDataAry(List<AdultTaxDataAryItem> adultTaxDataAry) {
		this.adultTaxDataAry = adultTaxDataAry;
	}

	public double getMarkUpGameValue() {
		return markUpGameValue;
	}

	public void setMarkUpGameValue(double markUpGameValue) {
		this.markUpGameValue = markUpGameValue;
	}

	public double getAdultMarkUpGameValue() {
		return adultMarkUpGameValue;
	}

	public void setAdultMarkUpGameValue(double adultMarkUpGameValue) {
		this.adultMarkUpGameValue = adultMarkUpGameValue;
	}

	public int getChildNo() {
		return childNo;
	}

	public void setChildNo(int childNo) {
		this.childNo = childNo;
	}

	public double getInfantBasePrice() {
		return infantBasePrice;
	}

	public void setInfantBasePrice(double infantBasePrice) {
		this.infantBasePrice = infantBasePrice;
	}

	public double getInfantAddDiscount() {
		return infantAddDiscount;
	}

	public void setInfantAddDiscount(double infantAddDiscount) {
		this.infantAddDiscount = infantAddDiscount;
	}

	public double getChildAddDiscount() {
		return childAddDiscount;
	}

	public void setChildAddDiscount(double childAddDiscount) {
		this.childAddDiscount = childAddDiscount;
	}

	public double getInfantMarkUpValue() {
		return infantMarkUpValue;
	}

	public void setInfantMarkUpValue(double infantMarkUpValue) {
		this.infantMarkUpValue = infantMarkUpValue;
	}

	public double getSrpCouponDisc() {
		return srpCouponDisc;
	}

	public void setSrpCouponDisc(double srpCouponDisc) {
		this.srpCouponDisc = srpCouponDisc;
	}

	public String getBrandname() {
		return brandname;
	}

	public void setBrandname(String brandname) {
		this.brandname = brandname;
	}

	public double getChildScrappingBOTValue() {
		return childScrappingBOTValue;
	}

	public void setChildScrappingBOTValue(double childScrappingBOTValue) {
		this.childScrappingBOTValue = childScrappingBOTValue;
	}

	public double getChildMarkUpValue() {
		return childMarkUpValue;
	}

	public void setChildMarkUpValue(double childMarkUpValue) {
		this.childMarkUpValue = childMarkUpValue;
	}

	public double getInfantDiscountValue() {
		return infantDiscountValue;
	}

	public void setInfantDiscountValue(double infantDiscountValue) {
		this.infantDiscountValue = infantDiscountValue;
	}

	public double getInfantTaxesWithMarkup() {
		return infantTaxesWithMarkup;
	}

	public void setInfantTaxesWithMarkup(double infantTaxesWithMarkup) {
		this.infantTaxesWithMarkup = infantTaxesWithMarkup;
	}

	public double getAdultDiscountValue() {
		return adultDiscountValue;
	}

	public void setAdultDiscountValue(double adultDiscountValue) {
		this.adultDiscountValue = adultDiscountValue;
	}

	public int getAdultNo() {
		return adultNo;
	}

	public void setAdultNo(int adultNo) {
		this.adultNo = adultNo;
	}

	/**
	 * optionToDiscount and optionToMarkup are free strings. No value is checked or restricted
	 * here, so any text or null is accepted and returned unchanged.
	 */
	public String getOptionToDiscount() {
		return optionToDiscount;
	}

	public void setOptionToDiscount(String optionToDiscount) {
		this.optionToDiscount = optionToDiscount;
	}

	public double getBotPNRDisc() {
		return botPNRDisc;
	}

	public void setBotPNRDisc(double botPNRDisc) {
		this.botPNRDisc = botPNRDisc;
	}

	/**
	 * AddlBaggageInfoItem has no import, so it resolves to the class of that name in this package.
	 * Like the tax list, it is returned and stored by reference and stays null when its key is
	 * absent.
	 */
	public List<AddlBaggageInfoItem> getAddlBaggageInfo() {
		return addlBaggageInfo;
	}

	public void setAddlBaggageInfo(List<AddlBaggageInfoItem> addlBaggageInfo) {
		this.addlBaggageInfo = addlBaggageInfo;
	}

	public double getAllAdultPriceWithMarkUp() {
		return allAdultPriceWithMarkUp;
	}

	public void setAllAdultPriceWithMarkUp(double allAdultPriceWithMarkUp) {
		this.allAdultPriceWithMarkUp = allAdultPriceWithMarkUp;
	}

	/**
	 * These accessors read and write totalFare, but its JSON key is "totalAmountwithMarkUp". Code
	 * that follows the getter name will not find that name in the JSON.
	 */
	public double getTotalFare() {
		return totalFare;
	}

	public void setTotalFare(double totalFare) {
		this.totalFare = totalFare;
	}

	public double getAdultTaxes() {
		return adultTaxes;
	}

	public void setAdultTaxes(double adultTaxes) {
		this.adultTaxes = adultTaxes;
	}

	public String getOptionToMarkup() {
		return optionToMarkup;
	}

	public void setOptionToMarkup(String optionToMarkup) {
		this.optionToMarkup = optionToMarkup;
	}

	/**
	 * The getter name is the is-prefix form of the field name isrbdDiscApplied. A missing key, or
	 * an instance made with new, reads as false.
	 */
	public boolean isIsrbdDiscApplied() {
		return isrbdDiscApplied;
	}

	public void setIsrbdDiscApplied(boolean isrbdDiscApplied) {
		this.isrbdDiscApplied = isrbdDiscApplied;
	}

	public double getPnrblockPrice() {
		return pnrblockPrice;
	}

	public void setPnrblockPrice(double pnrblockPrice) {
		this.pnrblockPrice = pnrblockPrice;
	}

	public double getExtraServiceAmt() {
		return extraServiceAmt;
	}

	public void setExtraServiceAmt(double extraServiceAmt) {
		this.extraServiceAmt = extraServiceAmt;
	}

	public double getAllInfantPriceWithMarkUp() {
		return allInfantPriceWithMarkUp;
	}

	public void setAllInfantPriceWithMarkUp(double allInfantPriceWithMarkUp) {
		this.allInfantPriceWithMarkUp = allInfantPriceWithMarkUp;
	}

	public String getMarkUpType() {
		return markUpType;
	}

	public void setMarkUpType(String markUpType) {
		this.markUpType = markUpType;
	}

	/**
	 * priceRepoVal is an int, while adultPriceRepoValue, childPriceRepoValue and
	 * infantPriceRepoValue are doubles. Only this one rejects fractional JSON numbers.
	 */
	public int getPriceRepoVal() {
		return priceRepoVal;
	}

	public void setPriceRepoVal(int priceRepoVal) {
		this.priceRepoVal = priceRepoVal;
	}

	public int getMicrositePoint() {
		return micrositePoint;
	}

	public void setMicrositePoint(int micrositePoint) {
		this.micrositePoint = micrositePoint;
	}

	public double getChildPriceRepoValue() {
		return childPriceRepoValue;
	}

	public void setChildPriceRepoValue(double childPriceRepoValue) {
		this.childPriceRepoValue = childPriceRepoValue;
	}

	public double getBaseFare() {
		return baseFare;
	}

	public void setBaseFare(double baseFare) {
		this.baseFare = baseFare;
	}

	/**
	 * When the key is absent this returns 0.0 rather than 1.0, so any amount multiplied by it
	 * becomes zero.
	 */
	public double getConversionFactor() {
		return conversionFactor;
	}

	public void setConversionFactor(double conversionFactor) {
		this.conversionFactor = conversionFactor;
	}

	public int getInfantRatio() {
		return infantRatio;
	}

	public void setInfantRatio(int infantRatio) {
		this.infantRatio = infantRatio;
	}

	public double getScrappingPNRDisc() {
		return scrappingPNRDisc;
	}

	public void setScrappingPNRDisc(double scrappingPNRDisc) {
		this.scrappingPNRDisc = scrappingPNRDisc;
	}

	public double getTaxesAndFees() {
		return taxesAndFees;
	}

	public void setTaxesAndFees(double taxesAndFees) {
		this.taxesAndFees = taxesAndFees;
	}

	/**
	 * The effective tax text is separate from the numeric effectiveTaxes. Neither setter touches
	 * the other field.
	 */
	public String getDisPlayEffectiveTax() {
		return disPlayEffectiveTax;
	}

	public void setDisPlayEffectiveTax(String disPlayEffectiveTax) {
		this.disPlayEffectiveTax = disPlayEffectiveTax;
	}

	public double getAdultScrappingBOTValue() {
		return adultScrappingBOTValue;
	}

	public void setAdultScrappingBOTValue(double adultScrappingBOTValue) {
		this.adultScrappingBOTValue = adultScrappingBOTValue;
	}

	public String getStrikeOff() {
		return strikeOff;
	}

	public void setStrikeOff(String strikeOff) {
		this.strikeOff = strikeOff;
	}

	public double getAdultPriceRepoValue() {
		return adultPriceRepoValue;
	}

	public void setAdultPriceRepoValue(double adultPriceRepoValue) {
		this.adultPriceRepoValue = adultPriceRepoValue;
	}

	public double getInfantFuelSurcharge() {
		return infantFuelSurcharge;
	}

	public void setInfantFuelSurcharge(double infantFuelSurcharge) {
		this.infantFuelSurcharge = infantFuelSurcharge;
	}

	public double getAdultBasePrice() {
		return adultBasePrice;
	}

	public void setAdultBasePrice(double adultBasePrice) {
		this.adultBasePrice = adultBasePrice;
	}

	public String getDiscountType() {
		return discountType;
	}

	public void setDiscountType(String discountType) {
		this.discountType = discountType;
	}

	public String getEffectiveCurrency() {
		return effectiveCurrency;
	}

	public void setEffectiveCurrency(String effectiveCurrency) {
		this.effectiveCurrency = effectiveCurrency;
	}

	/**
	 * markDownCappingValue and markUPCappingValue are independent doubles. Nothing here compares
	 * them or clamps any amount against them.
	 */
	public double getMarkDownCappingValue() {
		return markDownCappingValue;
	}

	public void setMarkDownCappingValue(double markDownCappingValue) {
		this.markDownCappingValue = markDownCappingValue;
	}

	public double getInfantScrappingBOTValue() {
		return infantScrappingBOTValue;
	}

	public void setInfantScrappingBOTValue(double infantScrappingBOTValue) {
		this.infantScrappingBOTValue = infantScrappingBOTValue;
	}

	/**
	 * thresholdValue is stored as parsed. No method in this class compares another value with it.
	 */
	public double getThresholdValue() {
		return thresholdValue;
	}

	public void setThresholdValue(double thresholdValue) {
		this.thresholdValue = thresholdValue;
	}

	public double getChildMarkUpGameValue() {
		return childMarkUpGameValue;
	}

	public void setChildMarkUpGameValue(double childMarkUpGameValue) {
		this.childMarkUpGameValue = childMarkUpGameValue;
	}

	/**
	 * baseDecPos takes whole numbers only. JSON 3 parses, while 3.0 may and 3.5 will fail, because
	 * Gson requires the value to equal an int exactly.
	 */
	public int getBaseDecPos() {
		return baseDecPos;
	}

	public void setBaseDecPos(int baseDecPos) {
		this.baseDecPos = baseDecPos;
	}

	public String getDisPlayAllAdultPriceWithMarkUp() {
		return disPlayAllAdultPriceWithMarkUp;
	}

	public void setDisPlayAllAdultPriceWithMarkUp(
			String disPlayAllAdultPriceWithMarkUp) {
		this.disPlayAllAdultPriceWithMarkUp = disPlayAllAdultPriceWithMarkUp;
	}

	public double getAdultTaxesWithMarkup() {
		return adultTaxesWithMarkup;
	}

	public void setAdultTaxesWithMarkup(double adultTaxesWithMarkup) {
		this.adultTaxesWithMarkup = adultTaxesWithMarkup;
	}

	public double getEffectiveTaxes() {
		return effectiveTaxes;
	}

	public void setEffectiveTaxes(double effectiveTaxes) {
		this.effectiveTaxes = effectiveTaxes;
	}

	public double getChildBasePriceWithMarkUp() {
		return childBasePriceWithMarkUp;
	}

	public void setChildBasePriceWithMarkUp(double childBasePriceWithMarkUp) {
		this.childBasePriceWithMarkUp = childBasePriceWithMarkUp;
	}

	public double getChildTaxes() {
		return childTaxes;
	}

	public void setChildTaxes(double childTaxes) {
		this.childTaxes = childTaxes;
	}

	@SerializedName("disPlayStrikeOffAmount")
	private String disPlayStrikeOffAmount;
	@SerializedName("adultBasePriceWithMarkUp")
	private double adultBasePriceWithMarkUp;
	@SerializedName("infantNo")
	private int infantNo;
	@SerializedName("adultMarkUpValue")
	private double adultMarkUpValue;
	@SerializedName("fPlusHAddDisc")
	private double fPlusHAddDisc;
	@SerializedName("markDownGameValue")
	private double markDownGameValue;
	@SerializedName("childFuelSurcharge")
	private double childFuelSurcharge;
	@SerializedName("infantPriceRepoValue")
	private double infantPriceRepoValue;
	@SerializedName("effectiveCurrency")
	private String effectiveCurrency;
	@SerializedName("strikeOffAmount")
	private double strikeOffAmount;
	@SerializedName("childDiscountGameValue")
	private double childDiscountGameValue;
	@SerializedName("adultDiscountGameValue")
	private double adultDiscountGameValue;
	@SerializedName("addDiscount")
	private double addDiscount;
	@SerializedName("markUpGameType")
	private String markUpGameType;
	@SerializedName("brandId")
	private String brandId;
	@SerializedName("discountValue")
	private double discountValue;
	@SerializedName("markUPCappingValue")
	private double markUPCappingValue;
	@SerializedName("markUpGameValue")
	private double markUpGameValue;
	@SerializedName("adultPriceRepoValue")
	private double adultPriceRepoValue;
	@SerializedName("markDownCappingValue")
	private double markDownCappingValue;
	@SerializedName("customDecPos")
	private double customDecPos;
	@SerializedName("infantRatio")
	private int infantRatio;
	@SerializedName("priceRepoVal")
	private int priceRepoVal;
	@SerializedName("sbPrice")
	private double sbPrice;
	@SerializedName("micrositePoint")
	private int micrositePoint;
	@SerializedName("adultFuelSurcharge")
	private double adultFuelSurcharge;
	@SerializedName("discountCode")
	private String discountCode;
	@SerializedName("scrappingProjectedDisc")
	private double scrappingProjectedDisc;
	@SerializedName("childScrappingBOTValue")
	private double childScrappingBOTValue;
	@SerializedName("infantTaxesWithMarkup")
	private double infantTaxesWithMarkup;
	/**
	 * adultNo, childNo and infantNo default to 0 when their keys are missing. No total or
	 * per-passenger amount is checked against them.
	 */
	@SerializedName("adultNo")
	private int adultNo;
	@SerializedName("childMarkUpValue")
	private double childMarkUpValue;
	@SerializedName("rbdDiscount")
	private double rbdDiscount;
	@SerializedName("roundOffAmt")
	private double roundOffAmt;
	@SerializedName("infantAddDiscount")
	private double infantAddDiscount;
	@SerializedName("childBasePriceWithMarkUp")
	private double childBasePriceWithMarkUp;
	@SerializedName("optionToDiscount")
	private String optionToDiscount;
	@SerializedName("botPNRDisc")
	private double botPNRDisc;
	/**
	 * Gson reads the declared generic type, so each element becomes an AddlBaggageInfoItem inside
	 * a list Gson creates, an ArrayList for a List field. A JSON null or a missing key leaves the
	 * field null rather than empty.
	 */
	@SerializedName("addlBaggageInfo")
	private List<AddlBaggageInfoItem> addlBaggageInfo;
	@SerializedName("markUpValue")
	private double markUpValue;
	@SerializedName("effectiveTaxes")
	private double effectiveTaxes;
	@SerializedName("srpCouponDisc")
	private double srpCouponDisc;
	@SerializedName("childDiscountValue")
	private double childDiscountValue;
	@SerializedName("allAdultPriceWithMarkUp")
	private double allAdultPriceWithMarkUp;
	@SerializedName("brandname")
	private String brandname;
	@SerializedName("markUpCode")
	private String markUpCode;
	@SerializedName("infantTaxes")
	private double infantTaxes;
	/**
	 * totalFare is the only public field and the only one whose key differs from its name. Gson
	 * reads "totalAmountwithMarkUp" into it and writes it back under that key. Other code can also
	 * read or assign it directly, bypassing the accessors.
	 */
	@SerializedName("totalAmountwithMarkUp")
	public double totalFare;
	@SerializedName("adultAddDiscount")
	private double adultAddDiscount;
	@SerializedName("baseDecPos")
	private int baseDecPos;
	@SerializedName("optionToMarkup")
	private String optionToMarkup;
	@SerializedName("disPlayAllAdultPriceWithMarkUp")
	private String disPlayAllAdultPriceWithMarkUp;
	/**
	 * A JSON true or false fills this flag. A missing key leaves it false, the same as an explicit
	 * false.
	 */
	@SerializedName("isrbdDiscApplied")
	private boolean isrbdDiscApplied;
	@SerializedName("pnrblockPrice")
	private double pnrblockPrice;
	@SerializedName("allInfantPriceWithMarkUp")
	private double allInfantPriceWithMarkUp;
	@SerializedName("conversionFactor")
	private double conversionFactor;
	@SerializedName("strikeOff")
	private String strikeOff;
	@SerializedName("discountType")
	private String discountType;
	@SerializedName("adultRatio")
	private int adultRatio;
	@SerializedName("childTaxes")
	private double childTaxes;
	@SerializedName("baseFare")
	private double baseFare;
	@SerializedName("disPlayEffectiveTax")
	private String disPlayEffectiveTax;
	@SerializedName("adultScrappingBOTValue")
	private double adultScrappingBOTValue;
	@SerializedName("adultBasePrice")
	private double adultBasePrice;
	@SerializedName("adultDiscountValue")
	private double adultDiscountValue;
	@SerializedName("totCurrency")
	private String totCurrency;
	@SerializedName("infantMarkUpGameValue")
	private double infantMarkUpGameValue;
	@SerializedName("sBotRemarks")
	private String sBotRemarks;
	@SerializedName("infantDiscountValue")
	private double infantDiscountValue;
	@SerializedName("infantFuelSurcharge")
	private double infantFuelSurcharge;
	@SerializedName("botSerDisc")
	private int botSerDisc;
	/**
	 * Elements are built as AdultTaxDataAryItem from the declared generic type. An empty JSON
	 * array gives an empty list, while a missing key gives null, and callers must handle both.
	 */
	@SerializedName("adultTaxDataAry")
	private List<AdultTaxDataAryItem> adultTaxDataAry;
	@SerializedName("adultTaxesWithMarkup")
	private double adultTaxesWithMarkup;
	@SerializedName("adultTaxes")
	private double adultTaxes;
	@SerializedName("childBasePrice")
	private double childBasePrice;
	@SerializedName("markDownGameType")
	private String markDownGameType;
	@SerializedName("childAddDiscount")
	private double childAddDiscount;
	@SerializedName("infantBasePrice")
	private double infantBasePrice;
	@SerializedName("childMarkUpGameValue")
	private double childMarkUpGameValue;
	@SerializedName("extraServiceAmt")
	private double extraServiceAmt;
	@SerializedName("adultMarkUpGameValue")
	private double adultMarkUpGameValue;
	@SerializedName("markUpType")
	private String markUpType;
	@SerializedName("infantMarkUpValue")
	private double infantMarkUpValue;
	@SerializedName("thresholdValue")
	private double thresholdValue;
	@SerializedName("taxesAndFees")
	private double taxesAndFees;
	@SerializedName("childPriceRepoValue")
	private double childPriceRepoValue;
	@SerializedName("scrappingPNRDisc")
	private double scrappingPNRDisc;
	@SerializedName("infantBasePriceWithMarkUp")
	private double infantBasePriceWithMarkUp;
	@SerializedName("disPlayTotalAmountwithMarkUp")
	private String disPlayTotalAmountwithMarkUp;
	@SerializedName("allChildPriceWithMarkUp")
	private double allChildPriceWithMarkUp;
	@SerializedName("infantScrappingBOTValue")
	private double infantScrappingBOTValue;
	/**
	 * childNo is an int like the other counts. A fractional or out-of-range JSON number here stops
	 * the whole object from parsing, not just this field.
	 */
	@SerializedName("childNo")
	private int childNo;
	@SerializedName("infantDiscountGameValue")
	private double infantDiscountGameValue;
	@SerializedName("baseTaxes")
	private double baseTaxes;
	@SerializedName("childRatio")
	private int childRatio;
	@SerializedName("childTaxesWithMarkup")
	private double childTaxesWithMarkup;
	@SerializedName("disPlayAllChildPriceWithMarkUp")
	private String disPlayAllChildPriceWithMarkUp;
	/**
	 * Like the other display strings, this stays null unless the JSON supplies it or the setter is
	 * called. It is never generated from allInfantPriceWithMarkUp.
	 */
	@SerializedName("disPlayAllInfantPriceWithMarkUp")
	private String disPlayAllInfantPriceWithMarkUp;
}
