/*
 * Holds one transaction-charge record that Gson can read from or write to JSON. The
 * @SerializedName keys fix the JSON names, so renaming a Java field does not change the wire
 * format, but changing a key string does. Every getter and setter reads or writes one field
 * directly, with no validation, conversion, rounding or capping, so any rule that combines charge
 * values, markups and caps belongs to the caller. Being Serializable lets instances also pass
 * through Java serialization.
 */
package com.app.rehlat.flights.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TransactionChargesItem implements Serializable {

	/**
	 * The value is stored exactly as given, and is not checked against chargeValue or
	 * currencyCode.
	 */
	public void setTransctionChargeInUserCurrency(double transctionChargeInUserCurrency) {
		this.transctionChargeInUserCurrency = transctionChargeInUserCurrency;
	}

	public double getTransctionChargeInUserCurrency() {
		return transctionChargeInUserCurrency;
	}

	public void setUtcToCreatedOn(String utcToCreatedOn) {
		this.utcToCreatedOn = utcToCreatedOn;
	}

	public String getUtcToCreatedOn() {
		return utcToCreatedOn;
	}

	public void setChargeType(String chargeType) {
		this.chargeType = chargeType;
	}

	public String getChargeType() {
		return chargeType;
	}

	public void setCreatedOn(String createdOn) {
		this.createdOn = createdOn;
	}

	public String getCreatedOn() {
		return createdOn;
	}

	/**
	 * Setters for Object-typed fields accept any value. Whatever is stored here is what Gson
	 * writes back out, so a non-JSON-friendly object changes the serialized output.
	 */
	public void setProcessingFee(Object processingFee) {
		this.processingFee = processingFee;
	}

	public Object getProcessingFee() {
		return processingFee;
	}

	public void setApiMessage(Object apiMessage) {
		this.apiMessage = apiMessage;
	}

	public Object getApiMessage() {
		return apiMessage;
	}

	public void setPgMarkupValueType(String pgMarkupValueType) {
		this.pgMarkupValueType = pgMarkupValueType;
	}

	public String getPgMarkupValueType() {
		return pgMarkupValueType;
	}

	public void setCardDetails(String cardDetails) {
		this.cardDetails = cardDetails;
	}

	public String getCardDetails() {
		return cardDetails;
	}

	public void setGmtTime(Object gmtTime) {
		this.gmtTime = gmtTime;
	}

	public Object getGmtTime() {
		return gmtTime;
	}

	/**
	 * Stored as a plain int with no link to cardCharges. This class never enforces the cap, so a
	 * caller must apply it where the charge is computed.
	 */
	public void setCardChargesMaxCapping(int cardChargesMaxCapping) {
		this.cardChargesMaxCapping = cardChargesMaxCapping;
	}

	public int getCardChargesMaxCapping() {
		return cardChargesMaxCapping;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setPaymentGateWayId(String paymentGateWayId) {
		this.paymentGateWayId = paymentGateWayId;
	}

	public String getPaymentGateWayId() {
		return paymentGateWayId;
	}

	public void setAirline(Object airline) {
		this.airline = airline;
	}

	public Object getAirline() {
		return airline;
	}

	public void setPgGame(Object pgGame) {
		this.pgGame = pgGame;
	}

	public Object getPgGame() {
		return pgGame;
	}

	public void setClientId(Object clientId) {
		this.clientId = clientId;
	}

	public Object getClientId() {
		return clientId;
	}

	public void setUpdatedBy(Object updatedBy) {
		this.updatedBy = updatedBy;
	}

	public Object getUpdatedBy() {
		return updatedBy;
	}

	public void setCpCreatedDT(String cpCreatedDT) {
		this.cpCreatedDT = cpCreatedDT;
	}

	public String getCpCreatedDT() {
		return cpCreatedDT;
	}

	public void setTokenId(Object tokenId) {
		this.tokenId = tokenId;
	}

	public Object getTokenId() {
		return tokenId;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getCardType() {
		return cardType;
	}

	public void setUpdatedOn(String updatedOn) {
		this.updatedOn = updatedOn;
	}

	public String getUpdatedOn() {
		return updatedOn;
	}

	public void setTransactionCharge(Object transactionCharge) {
		this.transactionCharge = transactionCharge;
	}

	public Object getTransactionCharge() {
		return transactionCharge;
	}

	public void setPgMarkupValue(double pgMarkupValue) {
		this.pgMarkupValue = pgMarkupValue;
	}

	public double getPgMarkupValue() {
		return pgMarkupValue;
	}

	public void setPgMarkupMaxCapping(int pgMarkupMaxCapping) {
		this.pgMarkupMaxCapping = pgMarkupMaxCapping;
	}

	public int getPgMarkupMaxCapping() {
		return pgMarkupMaxCapping;
	}

	public void setUtcToLocalTime(String utcToLocalTime) {
		this.utcToLocalTime = utcToLocalTime;
	}

	public String getUtcToLocalTime() {
		return utcToLocalTime;
	}

	public void setCreatedBy(Object createdBy) {
		this.createdBy = createdBy;
	}

	public Object getCreatedBy() {
		return createdBy;
	}

	public void setTotalMinutes(int totalMinutes) {
		this.totalMinutes = totalMinutes;
	}

	public int getTotalMinutes() {
		return totalMinutes;
	}

	public void setCardCharges(Object cardCharges) {
		this.cardCharges = cardCharges;
	}

	public Object getCardCharges() {
		return cardCharges;
	}

	public void setUserCurrency(Object userCurrency) {
		this.userCurrency = userCurrency;
	}

	public Object getUserCurrency() {
		return userCurrency;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setChargeValue(double chargeValue) {
		this.chargeValue = chargeValue;
	}

	public double getChargeValue() {
		return chargeValue;
	}

	public void setApiStatus(Object apiStatus) {
		this.apiStatus = apiStatus;
	}

	public Object getApiStatus() {
		return apiStatus;
	}

	public void setStatus(Object status) {
		this.status = status;
	}

	public Object getStatus() {
		return status;
	}

	/**
	 * The key keeps the spelling transctionChargeInUserCurrency. It must match the incoming JSON
	 * exactly, or Gson leaves this field at its default.
	 */
	@SerializedName("transctionChargeInUserCurrency")
	private double transctionChargeInUserCurrency;

	/**
	 * Timestamps such as this one, createdOn, updatedOn, cpCreatedDT and utcToLocalTime are kept
	 * as raw strings and never parsed here. A malformed date therefore passes through unnoticed
	 * until a caller parses it.
	 */
	@SerializedName("utcToCreatedOn")
	private String utcToCreatedOn;

	@SerializedName("chargeType")
	private String chargeType;

	@SerializedName("createdOn")
	private String createdOn;

	/**
	 * Declared as Object, so Gson picks the runtime type from the JSON. Numbers become Double,
	 * text becomes String, objects become a map and arrays become a list. Callers must check the
	 * type before casting; for example, a JSON value of 2 arrives as 2.0, not Integer 2.
	 */
	@SerializedName("processingFee")
	private Object processingFee;

	@SerializedName("apiMessage")
	private Object apiMessage;

	@SerializedName("pgMarkupValueType")
	private String pgMarkupValueType;

	@SerializedName("cardDetails")
	private String cardDetails;

	@SerializedName("gmtTime")
	private Object gmtTime;

	@SerializedName("cardChargesMaxCapping")
	private int cardChargesMaxCapping;

	/**
	 * For int fields like this one, Gson rejects a fractional JSON number such as 3.5 with a
	 * JsonSyntaxException instead of truncating it. If the key is absent or null, the field simply
	 * stays 0.
	 */
	@SerializedName("id")
	private int id;

	@SerializedName("paymentGateWayId")
	private String paymentGateWayId;

	@SerializedName("airline")
	private Object airline;

	@SerializedName("pgGame")
	private Object pgGame;

	@SerializedName("clientId")
	private Object clientId;

	@SerializedName("updatedBy")
	private Object updatedBy;

	@SerializedName("cpCreatedDT")
	private String cpCreatedDT;

	@SerializedName("tokenId")
	private Object tokenId;

	/**
	 * The "" default survives only when the JSON has no cardType key. An explicit JSON null
	 * overwrites it with null, so callers cannot rely on a non-null value.
	 */
	@SerializedName("cardType")
	private String cardType = "";

	@SerializedName("updatedOn")
	private String updatedOn;

	@SerializedName("transactionCharge")
	private Object transactionCharge;

	/**
	 * Whether this is a percentage or a fixed amount is presumably signalled by pgMarkupValueType.
	 * Either way, the class applies neither pgMarkupValue nor pgMarkupMaxCapping; both are plain
	 * storage.
	 */
	@SerializedName("pgMarkupValue")
	private double pgMarkupValue;

	@SerializedName("pgMarkupMaxCapping")
	private int pgMarkupMaxCapping;

	@SerializedName("utcToLocalTime")
	private String utcToLocalTime;

	@SerializedName("createdBy")
	private Object createdBy;

	/**
	 * A missing or null JSON value leaves 0 here, which looks the same as a real zero.
	 */
	@SerializedName("totalMinutes")
	private int totalMinutes;

	@SerializedName("cardCharges")
	private Object cardCharges;

	@SerializedName("userCurrency")
	private Object userCurrency;

	@SerializedName("currencyCode")
	private String currencyCode;

	/**
	 * Like the other double fields, this one reads 0.0 when the key is absent. A missing charge
	 * and a zero charge look the same to callers.
	 */
	@SerializedName("chargeValue")
	private double chargeValue;

	@SerializedName("apiStatus")
	private Object apiStatus;

	/**
	 * Held as an untyped Object, so its meaning depends on what the server sends. Both this field
	 * and apiStatus must be type-checked before use.
	 */
	@SerializedName("status")
	private Object status;
}
