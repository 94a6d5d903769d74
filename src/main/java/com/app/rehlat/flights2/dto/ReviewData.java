/*
 * Stores the state of a set of add-ons and a coupon: boolean flags, double amounts, a few strings
 * and two string maps. Each field is public and most have a getter and setter too, so code may
 * reach the same state either way. Nothing here computes a total or ties a flag to its amount, so
 * those rules rest with callers.
 */
package com.app.rehlat.flights2.dto;

import java.util.HashMap;

/**
 * Has no Gson annotations and does not implement Serializable, so Java serialization of an
 * instance throws NotSerializableException. Without a constructor, every field starts at false,
 * 0.0, null or its initializer.
 */
public class ReviewData {
    public boolean isWhatsappAdded;
    public boolean isCancellationApplied;
    public boolean isFlexibleAdded;
    public boolean isExtraKaramAdded;
    public boolean onwardAddBaggage;
    public boolean retrunAddBaggage;
    public boolean isonlinecheckin;
    public boolean isPdgAdded;
    public boolean isNoshowAdded;
    public boolean isTuneInsuranceAdded;
    /**
     * Each flag and its amount are set independently. Clearing isCouponApplied leaves
     * couponAmount, couponCode and couponType as they were, so a reader that sums amounts without
     * checking flags counts stale values.
     */
    public boolean isCouponApplied;
    public boolean isWithIDs;
    public boolean isPassport;

    /**
     * The field behind these accessors is declared just below and is public, so it can also be
     * written directly.
     */
    public boolean isFtStatus() {
        return isFtStatus;
    }

    public void setFtStatus(boolean ftStatus) {
        isFtStatus = ftStatus;
    }

    public boolean isFtStatus;

    public String getPassportStatus() {
        return passportStatus;
    }

    public void setPassportStatus(String passportStatus) {
        this.passportStatus = passportStatus;
    }

    /**
     * passportStatus is text held apart from the boolean isPassport. Setting one never changes the
     * other.
     */
    public String passportStatus;
    public double couponAmount;
    public double whatsappAmount;
    public double extraKaramAmount;
    /**
     * extraKaramAmt and extraKaramAmount are two separate fields with their own accessors. Writing
     * one leaves the other unchanged, so each caller must read the one its writer filled.
     */
    public double extraKaramAmt;
    public double noshowAmt;
    public double tuneInsuranceAmt;
    public double pdgAmt;
    /**
     * cancellationAmt and cancellationFee further down are likewise separate fields, kept
     * independently.
     */
    public double cancellationAmt;
    public double securebaggageAmt;
    public boolean isSecureBaggageAdded;
    public double flexibleAmt;
    public double onlineAmount;
    /**
     * isExtraBaggage, extraBaggageAmt and the onward and return baggage flags and amounts are all
     * independent fields.
     */
    public boolean isExtraBaggage;
    public double onwardAddBaggageAmt;
    public double returnAddBaggageAmt;
    public String onwardCabinBaggStr;
    public String returnCabinBaggStr;
    public String couponCode;
    public String couponType;
    /**
     * Starts null, the same value the default would give. It is held as a plain String.
     */
    public String flightCouponCodeJsonObject = null;
    public boolean showIssueDate;
    public String additionalBg;
    public double extraBaggageAmt;
     public double itenaryFee;
    public double cancellationFee;

    public double getCancellationFee() {
        return cancellationFee;
    }

    public void setCancellationFee(double cancellationFee) {
        this.cancellationFee = cancellationFee;
    }

    public double getItenaryFee() {
        return itenaryFee;
    }

    /**
     * The parameter name differs from the field, so the assignment still targets the field through
     * this.
     */
    public void setItenaryFee(double itenaryFeeLocal) {
        this.itenaryFee = itenaryFeeLocal;
    }


    /**
     * Both maps start empty and non-null, one paired by name with the return leg. Being HashMaps,
     * they keep no key order and allow null keys and values.
     */
    public HashMap<String,String> stringStringHashMap = new HashMap<>();
    public HashMap<String,String> stringStringHashMapReturn = new HashMap<>();

    /**
     * The getters return the live maps, so a caller's put or remove changes this object's state
     * directly.
     */
    public HashMap<String, String> getStringStringHashMap() {
        return stringStringHashMap;
    }
    public HashMap<String, String> getStringStringHashMapReturn() {
        return stringStringHashMapReturn;
    }

    /**
     * Replaces the map reference, so passing null makes later getter calls return null instead of
     * the initial empty map.
     */
    public void setStringStringHashMap(HashMap<String, String> stringStringHashMap) {
        this.stringStringHashMap = stringStringHashMap;
    }

    public void setStringStringHashMapReturn(HashMap<String, String> stringStringHashMapReturn) {
        this.stringStringHashMapReturn = stringStringHashMapReturn;
    }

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

    public boolean isExtraKaramAdded() {
        return isExtraKaramAdded;
    }

    public void setExtraKaramAdded(boolean extraKaramAdded) {
        isExtraKaramAdded = extraKaramAdded;
    }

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
     * The accessor name is built from the field name isonlinecheckin as it stands.
     */
    public boolean isIsonlinecheckin() {
        return isonlinecheckin;
    }

    public void setIsonlinecheckin(boolean isonlinecheckin) {
        this.isonlinecheckin = isonlinecheckin;
    }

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
     * Amount getters return 0.0 when nothing was set, which cannot be told apart from a real zero
     * amount.
     */
    public double getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(double couponAmount) {
        this.couponAmount = couponAmount;
    }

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

    public double getExtraKaramAmt() {
        return extraKaramAmt;
    }

    public void setExtraKaramAmt(double extraKaramAmt) {
        this.extraKaramAmt = extraKaramAmt;
    }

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

    public double getExtraBaggageAmt() {
        return extraBaggageAmt;
    }

    public void setExtraBaggageAmt(double extraBaggageAmt) {
        this.extraBaggageAmt = extraBaggageAmt;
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

    public boolean isExtraBaggage() {
        return isExtraBaggage;
    }

    public void setExtraBaggage(boolean extraBaggage) {
        isExtraBaggage = extraBaggage;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    /**
     * Returns the stored String, or null until the setter is called.
     */
    public String getFlightCouponCodeJsonObject() {
        return flightCouponCodeJsonObject;
    }

    public void setFlightCouponCodeJsonObject(String flightCouponCodeJsonObject) {
        this.flightCouponCodeJsonObject = flightCouponCodeJsonObject;
    }

    public boolean isShowIssueDate() {
        return showIssueDate;
    }

    public void setShowIssueDate(boolean showIssueDate) {
        this.showIssueDate = showIssueDate;
    }

    /**
     * additionalBg is a String that stays null until set.
     */
    public String getAdditionalBg() {
        return additionalBg;
    }

    public void setAdditionalBg(String additionalBg) {
        this.additionalBg = additionalBg;
    }
}
