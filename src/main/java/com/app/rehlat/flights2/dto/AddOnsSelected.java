/*
 * Stores a booking's add-on, coupon, bank-offer, baggage, fee and contact choices in one mutable,
 * Serializable object. Every field is public and also has a getter and setter that read or write
 * that same field, so a write through either path is seen through the other. Nothing here
 * computes, validates or links values. Each flag, amount and total is stored on its own, and the
 * code that fills the object must keep them consistent with each other.
 */
package com.app.rehlat.flights2.dto;

import com.app.rehlat.flights.dto.PaymentGateWayBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Java serialization writes every non-transient field, so any field type added here must also be
 * serializable, or writing an instance throws NotSerializableException.
 */
public class AddOnsSelected implements Serializable {

    /**
     * Flags start false and amounts start at 0.0 through Java defaults, so a fresh instance has no
     * option marked and every amount at zero.
     */
    public boolean isExtraKaramAdded;
    public boolean isCouponApplied;

    /**
     * Per-option amounts; each pairs by name with a flag below, but setting one never touches the
     * other, and none of them feeds totalAddons.
     */
    public double cancellationAmt;
    public double noshowAmt;
    public double pdgAmt;
    public double tuneInsuranceAmt;
    public double securebaggageAmt;
    public double flexibleAmt;
    public double whatsappAmount;
    public double onlineAmount;
    public boolean isSecureBaggageAdded;
    public boolean isFlexibleAdded;
    public boolean isWhatsappAdded;
    public boolean isCancellationApplied;
    public boolean isNoshowAdded;
    public boolean isTuneInsuranceAdded;
    public boolean isPdgAdded;
    /**
     * Read together with isPercent; this class only stores the value and never applies it as a
     * percentage.
     */
    public double percentValue;
    public boolean isonlinecheckin;
    public boolean showIssueDate;

    public boolean isPercent;
    /**
     * Fees are plain stored numbers, and no total in this class includes them.
     */
    public double cancellationFee;
    public double itenaryFee;
    /**
     * Contact and code strings stay null until a setter or direct write fills them, so readers
     * must handle null.
     */
    public String mobile;
    public String email;
    public String code;
    public String couponCode;
    public String couponType;
    public boolean isExtraBaggage;
    public double extraBaggageAmt;
    public boolean onwardAddBaggage;
    public boolean retrunAddBaggage;
    public boolean isWithIDs;
    public boolean isPassport;
    public double extraKaramAmt;
    public double extraKaramAmount;
    public double couponAmount;
    /**
     * Kept as a raw String rather than parsed JSON; null means nothing is stored, and any parser
     * of it must handle that.
     */
    public String flightCouponCodeJsonObject = null;
    /**
     * Both maps and both lists start empty rather than null, so callers can add to them at once;
     * passing null to their setters removes that guarantee.
     */
    public HashMap<String, String> stringStringHashMap = new HashMap<>();
    public HashMap<String, String> stringStringHashMapReturn = new HashMap<>();
    public ArrayList<String> addonsSelected = new ArrayList<>();
    public ArrayList<String> addonsUnchecked = new ArrayList<>();
    /**
     * A stored figure, not a sum of the amounts above; whoever changes an option amount has to
     * update it as well.
     */
    public double totalAddons = 0;
    /**
     * The bank-offer fields form their own group, separate from couponCode, couponAmount and
     * isCouponApplied; setting one group leaves the other unchanged.
     */
    public boolean isBankoffer = false;
    public String bankofferMessage = "";
    public double bankofferCouponAmount = 0;
    public String bankOfferBinSeries = null;
    public String bankOfferCouponCurrency = null;

    /**
     * The onward and return baggage amounts and cabin strings are stored apart from
     * extraBaggageAmt, and nothing adds them together.
     */
    public boolean isFtStatus;
    public double onwardAddBaggageAmt;
    public double returnAddBaggageAmt;
    public String onwardCabinBaggStr;
    public String returnCabinBaggStr;
    public String additionalBg;
    public double convinienceFee;
    /**
     * Bean-style accessors for a boolean named isPercent drop the prefix, so the property is
     * percent, and isPercent() and setPercent() both reach this one field.
     */
    public boolean isPercent() {
        return isPercent;
    }

    public void setPercent(boolean percent) {
        isPercent = percent;
    }

    public double getPercentValue() {
        return percentValue;
    }

    public void setPercentValue(double percentValue) {
        this.percentValue = percentValue;
    }

    /**
     * The onward and return flags are independent of onwardAddBaggageAmt and returnAddBaggageAmt;
     * a flag can be true while its amount is still zero.
     */
    public boolean isOnwardAddBaggage() {
        return onwardAddBaggage;
    }

    public void setOnwardAddBaggage(boolean onwardAddBaggage) {
        this.onwardAddBaggage = onwardAddBaggage;
    }



    public boolean isRetrunAddBaggage() {
        return retrunAddBaggage;
    }

    public void setRetrunAddBaggage(boolean retrunAddBaggage) {
        this.retrunAddBaggage = retrunAddBaggage;
    }


    /**
     * isWithIDs and isPassport are separate booleans, and nothing here stops both from being true
     * or both from being false.
     */
    public boolean isWithIDs() {
        return isWithIDs;
    }

    public void setWithIDs(boolean withIDs) {
        isWithIDs = withIDs;
    }


    public boolean isPassport() {
        return isPassport;
    }

    public void setPassport(boolean passport) {
        isPassport = passport;
    }

    /**
     * Like the other flags, this one only stores a value; no method in this class reads it.
     */
    public boolean isFtStatus() {
        return isFtStatus;
    }

    public void setFtStatus(boolean ftStatus) {
        isFtStatus = ftStatus;
    }

    public double getOnwardAddBaggageAmt() {
        return onwardAddBaggageAmt;
    }

    public void setOnwardAddBaggageAmt(double onwardAddBaggageAmt) {
        this.onwardAddBaggageAmt = onwardAddBaggageAmt;
    }

    public double getReturnAddBaggageAmt() {
        return returnAddBaggageAmt;
    }

    public void setReturnAddBaggageAmt(double returnAddBaggageAmt) {
        this.returnAddBaggageAmt = returnAddBaggageAmt;
    }

    public String getOnwardCabinBaggStr() {
        return onwardCabinBaggStr;
    }

    public void setOnwardCabinBaggStr(String onwardCabinBaggStr) {
        this.onwardCabinBaggStr = onwardCabinBaggStr;
    }

    public String getReturnCabinBaggStr() {
        return returnCabinBaggStr;
    }

    public void setReturnCabinBaggStr(String returnCabinBaggStr) {
        this.returnCabinBaggStr = returnCabinBaggStr;
    }


    /**
     * Stored as given; no total in this class adds this fee in.
     */
    public double getConvinienceFee() {
        return convinienceFee;
    }

    public void setConvinienceFee(double convinienceFee) {
        this.convinienceFee = convinienceFee;
    }

    /**
     * Returns the live list, not a copy, so anything a caller adds or removes changes this
     * object's state too.
     */
    public List<PaymentGateWayBean> getPayemPaymentGateWayBeanList() {
        return payemPaymentGateWayBeanList;
    }

    public void setPayemPaymentGateWayBeanList(List<PaymentGateWayBean> payemPaymentGateWayBeanList) {
        this.payemPaymentGateWayBeanList = payemPaymentGateWayBeanList;
    }

    /**
     * Declared after its accessors, which Java allows; it starts as an empty list but can become
     * null through the setter.
     */
    public List<PaymentGateWayBean> payemPaymentGateWayBeanList = new ArrayList<>();

    /**
     * Returns the live map, so a caller's puts go straight into this object.
     */
    public HashMap<String, String> getStringStringHashMapReturn() {
        return stringStringHashMapReturn;
    }

    public void setStringStringHashMapReturn(HashMap<String, String> stringStringHashMapReturn) {
        this.stringStringHashMapReturn = stringStringHashMapReturn;
    }

    /**
     * The getter and setter operate on the same public field, so a direct write bypasses nothing;
     * there is no extra logic to skip.
     */
    public String getBankofferMessage() {
        return bankofferMessage;
    }

    public void setBankofferMessage(String bankofferMessage) {
        this.bankofferMessage = bankofferMessage;
    }

    /**
     * Kept apart from couponAmount; a caller showing a discount decides which of the two amounts
     * applies.
     */
    public double getBankofferCouponAmount() {
        return bankofferCouponAmount;
    }

    public void setBankofferCouponAmount(double bankofferCouponAmount) {
        this.bankofferCouponAmount = bankofferCouponAmount;
    }

    public String getBankOfferBinSeries() {
        return bankOfferBinSeries;
    }

    public void setBankOfferBinSeries(String bankOfferBinSeries) {
        this.bankOfferBinSeries = bankOfferBinSeries;
    }

    public String getBankOfferCouponCurrency() {
        return bankOfferCouponCurrency;
    }

    public void setBankOfferCouponCurrency(String bankOfferCouponCurrency) {
        this.bankOfferCouponCurrency = bankOfferCouponCurrency;
    }

    public boolean isBankoffer() {
        return isBankoffer;
    }

    public void setBankoffer(boolean bankoffer) {
        isBankoffer = bankoffer;
    }

    /**
     * Same as the second map: the live map is returned and the setter keeps the caller's
     * reference.
     */
    public HashMap<String, String> getStringStringHashMap() {
        return stringStringHashMap;
    }

    public void setStringStringHashMap(HashMap<String, String> stringStringHashMap) {
        this.stringStringHashMap = stringStringHashMap;
    }

    /**
     * The setter keeps the caller's list itself, so later edits the caller makes through its own
     * reference also change this object.
     */
    public ArrayList<String> getAddonsSelected() {
        return addonsSelected;
    }

    public void setAddonsSelected(ArrayList<String> addonsSelected) {
        this.addonsSelected = addonsSelected;
    }

    /**
     * Separate from addonsSelected; nothing here keeps an entry from appearing in both lists, or
     * removes it from one when it is added to the other.
     */
    public ArrayList<String> getAddonsUnchecked() {
        return addonsUnchecked;
    }

    public void setAddonsUnchecked(ArrayList<String> addonsUnchecked) {
        this.addonsUnchecked = addonsUnchecked;
    }

    /**
     * Returns only what was last stored; it is never recomputed from the individual amounts.
     */
    public double getTotalAddons() {
        return totalAddons;
    }

    public void setTotalAddons(double totalAddons) {
        this.totalAddons = totalAddons;
    }

    public String getAdditionalBg() {
        return additionalBg;
    }

    public void setAdditionalBg(String additionalBg) {
        this.additionalBg = additionalBg;
    }

    public boolean isShowIssueDate() {
        return showIssueDate;
    }

    public void setShowIssueDate(boolean showIssueDate) {
        this.showIssueDate = showIssueDate;
    }

    /**
     * May return null when no coupon data has been stored.
     */
    public String getFlightCouponCodeJsonObject() {
        return flightCouponCodeJsonObject;
    }

    public void setFlightCouponCodeJsonObject(String flightCouponCodeJsonObject) {
        this.flightCouponCodeJsonObject = flightCouponCodeJsonObject;
    }

    public double getCancellationFee() {
        return cancellationFee;
    }

    public void setCancellationFee(double cancellationFee) {
        this.cancellationFee = cancellationFee;
    }

    public double getItenaryFee() {
        return itenaryFee;
    }

    public void setItenaryFee(double itenaryFee) {
        this.itenaryFee = itenaryFee;
    }

    /**
     * No format check is made on mobile or email; any string, including null, is accepted.
     */
    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    /**
     * The coupon code, type, amount and isCouponApplied are independent fields; setting a code
     * does not mark a coupon applied or store an amount.
     */
    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public double getExtraBaggageAmt() {
        return extraBaggageAmt;
    }

    public void setExtraBaggageAmt(double extraBaggageAmt) {
        this.extraBaggageAmt = extraBaggageAmt;
    }

    public boolean isExtraBaggage() {
        return isExtraBaggage;
    }

    public void setExtraBaggage(boolean extraBaggage) {
        isExtraBaggage = extraBaggage;
    }

    public double getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(double couponAmount) {
        this.couponAmount = couponAmount;
    }

    /**
     * extraKaramAmount and extraKaramAmt are two distinct fields with their own accessors; writing
     * one leaves the other unchanged, so readers must use the same one the writer used.
     */
    public double getExtraKaramAmount() {
        return extraKaramAmount;
    }

    public void setExtraKaramAmount(double extraKaramAmount) {
        this.extraKaramAmount = extraKaramAmount;
    }

    public double getWhatsappAmount() {
        return whatsappAmount;
    }

    public void setWhatsappAmount(double whatsappAmount) {
        this.whatsappAmount = whatsappAmount;
    }

    public double getOnlineAmount() {
        return onlineAmount;
    }

    public void setOnlineAmount(double onlineAmount) {
        this.onlineAmount = onlineAmount;
    }

    /**
     * The second of the two extra-karam amounts; see extraKaramAmount above, as the two are never
     * synchronised.
     */
    public double getExtraKaramAmt() {
        return extraKaramAmt;
    }

    public void setExtraKaramAmt(double extraKaramAmt) {
        this.extraKaramAmt = extraKaramAmt;
    }

    /**
     * Each per-option amount getter returns only its own field; no getter here combines amounts.
     */
    public double getCancellationAmt() {
        return cancellationAmt;
    }

    public void setCancellationAmt(double cancellationAmt) {
        this.cancellationAmt = cancellationAmt;
    }

    public double getNoshowAmt() {
        return noshowAmt;
    }

    public void setNoshowAmt(double noshowAmt) {
        this.noshowAmt = noshowAmt;
    }

    public double getPdgAmt() {
        return pdgAmt;
    }

    public void setPdgAmt(double pdgAmt) {
        this.pdgAmt = pdgAmt;
    }

    public double getTuneInsuranceAmt() {
        return tuneInsuranceAmt;
    }

    public void setTuneInsuranceAmt(double tuneInsuranceAmt) {
        this.tuneInsuranceAmt = tuneInsuranceAmt;
    }

    public double getSecurebaggageAmt() {
        return securebaggageAmt;
    }

    public void setSecurebaggageAmt(double securebaggageAmt) {
        this.securebaggageAmt = securebaggageAmt;
    }

    public double getFlexibleAmt() {
        return flexibleAmt;
    }

    public void setFlexibleAmt(double flexibleAmt) {
        this.flexibleAmt = flexibleAmt;
    }

    /**
     * Reflects only what a caller last set; it is not derived from couponCode or couponAmount.
     */
    public boolean isCouponApplied() {
        return isCouponApplied;
    }

    public void setCouponApplied(boolean couponApplied) {
        isCouponApplied = couponApplied;
    }

    public boolean isPdgAdded() {
        return isPdgAdded;
    }

    public void setPdgAdded(boolean pdgAdded) {
        isPdgAdded = pdgAdded;
    }

    public boolean isNoshowAdded() {
        return isNoshowAdded;
    }

    public void setNoshowAdded(boolean noshowAdded) {
        isNoshowAdded = noshowAdded;
    }

    public boolean isTuneInsuranceAdded() {
        return isTuneInsuranceAdded;
    }

    public void setTuneInsuranceAdded(boolean tuneInsuranceAdded) {
        isTuneInsuranceAdded = tuneInsuranceAdded;
    }

    public boolean isSecureBaggageAdded() {
        return isSecureBaggageAdded;
    }

    public void setSecureBaggageAdded(boolean secureBaggageAdded) {
        isSecureBaggageAdded = secureBaggageAdded;
    }

    public boolean isCancellationApplied() {
        return isCancellationApplied;
    }

    public void setCancellationApplied(boolean cancellationApplied) {
        isCancellationApplied = cancellationApplied;
    }

    public boolean isFlexibleAdded() {
        return isFlexibleAdded;
    }

    public void setFlexibleAdded(boolean flexibleAdded) {
        isFlexibleAdded = flexibleAdded;
    }

    public boolean isWhatsappAdded() {
        return isWhatsappAdded;
    }

    public void setWhatsappAdded(boolean whatsappAdded) {
        isWhatsappAdded = whatsappAdded;
    }

    /**
     * Independent of both extra-karam amounts; a true flag with zero amounts is possible.
     */
    public boolean isExtraKaramAdded() {
        return isExtraKaramAdded;
    }

    public void setExtraKaramAdded(boolean extraKaramAdded) {
        isExtraKaramAdded = extraKaramAdded;
    }

    /**
     * The getter's name is built from the field name isonlinecheckin, so bean tools see a property
     * named isonlinecheckin, not onlinecheckin.
     */
    public boolean isIsonlinecheckin() {
        return isonlinecheckin;
    }

    public void setIsonlinecheckin(boolean isonlinecheckin) {
        this.isonlinecheckin = isonlinecheckin;
    }
}
