/*
 * Describes one payment gateway option as Gson maps it from JSON. It holds card type names in
 * English and Arabic, a BIN series, accepted currencies, ordering numbers, flight and hotel flags,
 * and nested lists of credentials and transaction charges. Four fields have no @SerializedName:
 * isSlideDown, paymentGateWayCurrencies, isBankOfferSupported and isCardTypeSelected. They are
 * mapped only if the JSON uses those exact names; otherwise they are set through their setters. No
 * method here filters, sorts or validates.
 */
package com.app.rehlat.flights.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PaymentGateWayBean implements Serializable {

	@SerializedName("cardType")
	private String cardType;

	/**
	 * binSeries has only a getter, so JSON is the only way it gets a value.
	 */
	@SerializedName("binSeries")
	private String binSeries;

	/**
	 * Typed as Object, so Gson stores whatever JSON value appears: a String, Double, Boolean,
	 * List, Map for an object, or null.
	 */
	@SerializedName("country")
	private Object country;

	@SerializedName("currency")
	private List<String> currency;

	@SerializedName("displayOrder")
	private int displayOrder;
	/**
	 * Like binSeries, this has a getter but no setter.
	 */
	@SerializedName("sortOrder")
	private int sortOrder;

	@SerializedName("isActive")
	private boolean isActive;

	@SerializedName("excludeCurrencyCountry")
	private Object excludeCurrencyCountry;

	@SerializedName("paymentGateWayId")
	private int paymentGateWayId;

	@SerializedName("groupName")
	private String groupName;

	@SerializedName("enabled")
	private boolean enabled;

	@SerializedName("isHotel")
	private boolean isHotel;

	@SerializedName("isFlight")
	private boolean isFlight;

	@SerializedName("cardType_Ar")
	private String cardTypeAr;

	/**
	 * Both nested lists are null, not empty, when their keys are missing.
	 */
	@SerializedName("paymentGatewayCredentials")
	private List<PaymentGatewayCredentialsItem> paymentGatewayCredentials;

	@SerializedName("transactionCharges")
	private List<TransactionChargesItem> transactionCharges;

	@SerializedName("isForPartialAmount")
	private boolean isForPartialAmount;

	@SerializedName("id")
	private int id;

	@SerializedName("isForCardDetails")
	private boolean isForCardDetails;

	private boolean isSlideDown;

	/**
	 * Initialized here, so instances built by the no-arg constructor return an empty list, not
	 * null, until the setter replaces it. The setter keeps the passed list itself, not a copy.
	 */
	private ArrayList<String> paymentGateWayCurrencies= new ArrayList<String>();

	public ArrayList<String> getPaymentGateWayCurrencies() {
		return paymentGateWayCurrencies;
	}

	public void setPaymentGateWayCurrencies(ArrayList<String> paymentGateWayCurrencies) {
		this.paymentGateWayCurrencies = paymentGateWayCurrencies;
	}

	private boolean isBankOfferSupported;

	public boolean isBankOfferSupported() {
		return isBankOfferSupported;
	}

	public void setBankOfferSupported(boolean bankOfferSupported) {
		isBankOfferSupported = bankOfferSupported;
	}

	private boolean isCardTypeSelected;

	public boolean isCardTypeSelected() {
		return isCardTypeSelected;
	}

	public void setCardTypeSelected(boolean cardTypeSelected) {
		isCardTypeSelected = cardTypeSelected;
	}


	public boolean isSlideDown() {
		return isSlideDown;
	}

	public void setSlideDown(boolean slideDown) {
		isSlideDown = slideDown;
	}



	public void setCountry(Object country){
		this.country = country;
	}

	public Object getCountry(){
		return country;
	}

	public void setIsFlight(boolean isFlight){
		this.isFlight = isFlight;
	}

	/**
	 * Getters for the JSON-mapped booleans named is... carry a doubled prefix. For example,
	 * isFlight is read through isIsFlight().
	 */
	public boolean isIsFlight(){
		return isFlight;
	}

	public void setCardType(String cardType){
		this.cardType = cardType;
	}

	public String getCardType(){
		return cardType;
	}

	public String getBinSeries(){
		return binSeries;
	}

	public int getSortOrder(){
		return sortOrder;
	}

	public void setDisplayOrder(int displayOrder){
		this.displayOrder = displayOrder;
	}

	public int getDisplayOrder(){
		return displayOrder;
	}

	public void setIsForPartialAmount(boolean isForPartialAmount){
		this.isForPartialAmount = isForPartialAmount;
	}

	public boolean isIsForPartialAmount(){
		return isForPartialAmount;
	}

	public void setIsActive(boolean isActive){
		this.isActive = isActive;
	}

	public boolean isIsActive(){
		return isActive;
	}

	public void setEnabled(boolean enabled){
		this.enabled = enabled;
	}

	public boolean getEnabled(){
		return enabled;
	}

	public void setGroupName(String groupName){
		this.groupName = groupName;
	}

	public String getGroupName(){
		return groupName;
	}

	public void setCardTypeAr(String cardTypeAr){
		this.cardTypeAr = cardTypeAr;
	}

	public String getCardTypeAr(){
		return cardTypeAr;
	}

	public void setExcludeCurrencyCountry(Object excludeCurrencyCountry){
		this.excludeCurrencyCountry = excludeCurrencyCountry;
	}

	public Object getExcludeCurrencyCountry(){
		return excludeCurrencyCountry;
	}

	public void setIsForCardDetails(boolean isForCardDetails){
		this.isForCardDetails = isForCardDetails;
	}

	public boolean isIsForCardDetails(){
		return isForCardDetails;
	}

	public void setPaymentGatewayCredentials(List<PaymentGatewayCredentialsItem> paymentGatewayCredentials){
		this.paymentGatewayCredentials = paymentGatewayCredentials;
	}

	public List<PaymentGatewayCredentialsItem> getPaymentGatewayCredentials(){
		return paymentGatewayCredentials;
	}

	public void setTransactionCharges(List<TransactionChargesItem> transactionCharges){
		this.transactionCharges = transactionCharges;
	}

	public List<TransactionChargesItem> getTransactionCharges(){
		return transactionCharges;
	}

	public void setCurrency(List<String> currency){
		this.currency = currency;
	}

	public List<String> getCurrency(){
		return currency;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setPaymentGateWayId(int paymentGateWayId){
		this.paymentGateWayId = paymentGateWayId;
	}

	public int getPaymentGateWayId(){
		return paymentGateWayId;
	}

	public void setIsHotel(boolean isHotel){
		this.isHotel = isHotel;
	}

	public boolean isIsHotel(){
		return isHotel;
	}




}
