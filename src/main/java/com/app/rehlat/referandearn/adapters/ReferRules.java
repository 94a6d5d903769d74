/*
 * Plain data holder for one referral reward rule, with a getter and setter per field and no logic
 * or checks. For both the referer and the referee side there is an event string. For each of
 * sign-up and transaction there is a reward-type string plus a Karam and a KaramPlus amount.
 * Values are kept exactly as set, so callers must parse the date strings and check the counts and
 * flags themselves.
 */
package com.app.rehlat.referandearn.adapters;

public class ReferRules {

    /**
     * Primitive int, so an id that was never set reads as 0, not null.
     */
    private int id;
    private String domain;
    private String mechanismType;
    private String refererEvent;
    /**
     * Boxed Integer, so an unset count stays null, and unboxing it into an int throws
     * NullPointerException. The same holds for the other Integer fields below.
     */
    private Integer noOfSignUp;
    private Integer noOfTransacton;
    private String refererSignUpRewardType;
    /**
     * Reward amounts are primitive doubles, which default to 0.0. An amount that was never set
     * cannot be told apart from an explicit zero.
     */
    private double refererSignUpKaram;
    private double refererSignUpKaramPlus;
    private String refererTransactionRewardType;
    private double refererTransactionKaram;
    private double refererTransactionKaramPlus;
    private String refereeEvent;
    private String refereeSignUpRewardType;
    private double refereeSignUpKaram;
    private double refereeSignUpKaramPlus;
    private String refereeTransactionRewardType;
    private double refereeTransactionKaram;
    private double refereeTransactionKaramPlus;
    /**
     * Stored as raw strings. No date format is enforced, and nothing in this class compares
     * validFrom with validTo.
     */
    private String validFrom;
    private String validTo;
    /**
     * The audit fields are also plain strings with no format rule.
     */
    private String createdOn;
    private String createdBy;
    private String updatedOn;
    private String updatedBy;
    /**
     * Boxed, so it may be null when unset. Callers must check it before doing date arithmetic.
     */
    private Integer karamExpireDays;
    /**
     * Boxed Boolean, so it has three states: true, false, or null when it was never set.
     */
    private Boolean status;
    /**
     * Boxed like the other counts, so null is possible.
     */
    private Integer dyasToDoTransaction;
    private String categoryType;
    /**
     * Primitive double, so it reads 0.0 when never set.
     */
    private double voucherDisplayDisCount;


    /**
     * Primitive boolean, so it defaults to false, and an unset result reads the same as a failed
     * one.
     */
    private boolean isSuccess;

    public boolean isSuccess() {
        return isSuccess;
    }

    /**
     * Returns the same field as isSuccess. The two getters always agree.
     */
    public boolean getSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getMechanismType() {
        return mechanismType;
    }

    public void setMechanismType(String mechanismType) {
        this.mechanismType = mechanismType;
    }

    public String getRefererEvent() {
        return refererEvent;
    }

    public void setRefererEvent(String refererEvent) {
        this.refererEvent = refererEvent;
    }

    /**
     * Returns null if the count was never set, and unboxing the result then throws.
     */
    public Integer getNoOfSignUp() {
        return noOfSignUp;
    }

    public void setNoOfSignUp(Integer noOfSignUp) {
        this.noOfSignUp = noOfSignUp;
    }

    /**
     * Returns null if never set. The getter and setter names keep the field's own spelling.
     */
    public Integer getNoOfTransacton() {
        return noOfTransacton;
    }

    public void setNoOfTransacton(Integer noOfTransacton) {
        this.noOfTransacton = noOfTransacton;
    }

    public String getRefererSignUpRewardType() {
        return refererSignUpRewardType;
    }

    public void setRefererSignUpRewardType(String refererSignUpRewardType) {
        this.refererSignUpRewardType = refererSignUpRewardType;
    }

    /**
     * Reads 0.0 when unset, as do all the amount getters below.
     */
    public double getRefererSignUpKaram() {
        return refererSignUpKaram;
    }

    public void setRefererSignUpKaram(double refererSignUpKaram) {
        this.refererSignUpKaram = refererSignUpKaram;
    }

    public double getRefererSignUpKaramPlus() {
        return refererSignUpKaramPlus;
    }

    public void setRefererSignUpKaramPlus(double refererSignUpKaramPlus) {
        this.refererSignUpKaramPlus = refererSignUpKaramPlus;
    }

    public String getRefererTransactionRewardType() {
        return refererTransactionRewardType;
    }

    public void setRefererTransactionRewardType(String refererTransactionRewardType) {
        this.refererTransactionRewardType = refererTransactionRewardType;
    }

    public double getRefererTransactionKaram() {
        return refererTransactionKaram;
    }

    public void setRefererTransactionKaram(double refererTransactionKaram) {
        this.refererTransactionKaram = refererTransactionKaram;
    }

    public double getRefererTransactionKaramPlus() {
        return refererTransactionKaramPlus;
    }

    public void setRefererTransactionKaramPlus(double refererTransactionKaramPlus) {
        this.refererTransactionKaramPlus = refererTransactionKaramPlus;
    }

    public String getRefereeEvent() {
        return refereeEvent;
    }

    public void setRefereeEvent(String refereeEvent) {
        this.refereeEvent = refereeEvent;
    }

    public String getRefereeSignUpRewardType() {
        return refereeSignUpRewardType;
    }

    public void setRefereeSignUpRewardType(String refereeSignUpRewardType) {
        this.refereeSignUpRewardType = refereeSignUpRewardType;
    }

    public double getRefereeSignUpKaram() {
        return refereeSignUpKaram;
    }

    public void setRefereeSignUpKaram(double refereeSignUpKaram) {
        this.refereeSignUpKaram = refereeSignUpKaram;
    }

    public double getRefereeSignUpKaramPlus() {
        return refereeSignUpKaramPlus;
    }

    public void setRefereeSignUpKaramPlus(double refereeSignUpKaramPlus) {
        this.refereeSignUpKaramPlus = refereeSignUpKaramPlus;
    }

    public String getRefereeTransactionRewardType() {
        return refereeTransactionRewardType;
    }

    public void setRefereeTransactionRewardType(String refereeTransactionRewardType) {
        this.refereeTransactionRewardType = refereeTransactionRewardType;
    }

    public double getRefereeTransactionKaram() {
        return refereeTransactionKaram;
    }

    public void setRefereeTransactionKaram(double refereeTransactionKaram) {
        this.refereeTransactionKaram = refereeTransactionKaram;
    }

    public double getRefereeTransactionKaramPlus() {
        return refereeTransactionKaramPlus;
    }

    public void setRefereeTransactionKaramPlus(double refereeTransactionKaramPlus) {
        this.refereeTransactionKaramPlus = refereeTransactionKaramPlus;
    }

    /**
     * Returned exactly as stored, with no parsing.
     */
    public String getValidFrom() {
        return validFrom;
    }

    public void setValidFrom(String validFrom) {
        this.validFrom = validFrom;
    }

    public String getValidTo() {
        return validTo;
    }

    public void setValidTo(String validTo) {
        this.validTo = validTo;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    /**
     * May return null. Callers that add this to a date must handle that case first.
     */
    public Integer getKaramExpireDays() {
        return karamExpireDays;
    }

    public void setKaramExpireDays(Integer karamExpireDays) {
        this.karamExpireDays = karamExpireDays;
    }

    /**
     * May return null as well as true or false. Unboxing it in a plain if throws
     * NullPointerException when it is null.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * May return null when the rule sets no limit on this count.
     */
    public Integer getDyasToDoTransaction() {
        return dyasToDoTransaction;
    }

    public void setDyasToDoTransaction(Integer dyasToDoTransaction) {
        this.dyasToDoTransaction = dyasToDoTransaction;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    /**
     * Reads 0.0 when never set. Nothing here limits its range or sign.
     */
    public double getVoucherDisplayDisCount() {
        return voucherDisplayDisCount;
    }

    public void setVoucherDisplayDisCount(double voucherDisplayDisCount) {
        this.voucherDisplayDisCount = voucherDisplayDisCount;
    }
}
