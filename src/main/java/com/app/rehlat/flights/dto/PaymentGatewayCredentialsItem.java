/*
 * Holds one set of gateway connection settings that Gson maps from JSON. These are request URLs,
 * accept and exceptional URLs with separate 3D variants, a general and a hotel mobile URL,
 * merchant and access identifiers, a phrase, a currency and a category. Every field is a String
 * with a plain getter and setter, so missing keys come back null and nothing here checks or
 * combines the values.
 */
package com.app.rehlat.flights.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentGatewayCredentialsItem implements Serializable {

	@SerializedName("apiRequestUrl")
	private String apiRequestUrl;

	@SerializedName("exceptionalUrl")
	private String exceptionalUrl;

	@SerializedName("mobileUrl")
	private String mobileUrl;

	@SerializedName("serviceCommand")
	private String serviceCommand;

	@SerializedName("description")
	private String description;

	@SerializedName("merchantIdentifier")
	private String merchantIdentifier;

	@SerializedName("mobileUrlHotel")
	private String mobileUrlHotel;

	@SerializedName("accessCode")
	private String accessCode;

	/**
	 * The 3D fields apiRequestUrl3D, acceptUrl3D and exceptional3DUrl parallel the plain request,
	 * accept and exceptional URLs. This class does not choose between the two sets.
	 */
	@SerializedName("apiRequestUrl3D")
	private String apiRequestUrl3D;

	@SerializedName("acceptUrl")
	private String acceptUrl;

	/**
	 * A single currency string, unlike the currency list in PaymentGateWayBean.
	 */
	@SerializedName("currency")
	private String currency;

	@SerializedName("exceptional3DUrl")
	private String exceptional3DUrl;

	/**
	 * A String here, whereas PaymentGateWayBean keeps its id as an int. A numeric JSON id is still
	 * accepted because Gson reads numbers into String fields as text.
	 */
	@SerializedName("id")
	private String id;

	@SerializedName("acceptUrl3D")
	private String acceptUrl3D;

	@SerializedName("phrase")
	private String phrase;

	@SerializedName("category")
	private String category;

	public void setAcceptUrl(String acceptUrl){
		this.acceptUrl = acceptUrl;
	}

	public String getAcceptUrl(){
		return acceptUrl;
	}

	public void setApiRequestUrl(String apiRequestUrl){
		this.apiRequestUrl = apiRequestUrl;
	}

	public String getApiRequestUrl(){
		return apiRequestUrl;
	}

	public void setDescription(String description){
		this.description = description;
	}

	public String getDescription(){
		return description;
	}

	public void setMobileUrlHotel(String mobileUrlHotel){
		this.mobileUrlHotel = mobileUrlHotel;
	}

	public String getMobileUrlHotel(){
		return mobileUrlHotel;
	}

	public void setMerchantIdentifier(String merchantIdentifier){
		this.merchantIdentifier = merchantIdentifier;
	}

	public String getMerchantIdentifier(){
		return merchantIdentifier;
	}

	public void setServiceCommand(String serviceCommand){
		this.serviceCommand = serviceCommand;
	}

	public String getServiceCommand(){
		return serviceCommand;
	}

	public void setAcceptUrl3D(String acceptUrl3D){
		this.acceptUrl3D = acceptUrl3D;
	}

	public String getAcceptUrl3D(){
		return acceptUrl3D;
	}

	public void setPhrase(String phrase){
		this.phrase = phrase;
	}

	public String getPhrase(){
		return phrase;
	}

	public void setAccessCode(String accessCode){
		this.accessCode = accessCode;
	}

	public String getAccessCode(){
		return accessCode;
	}

	public void setCurrency(String currency){
		this.currency = currency;
	}

	public String getCurrency(){
		return currency;
	}

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	public void setMobileUrl(String mobileUrl){
		this.mobileUrl = mobileUrl;
	}

	public String getMobileUrl(){
		return mobileUrl;
	}

	public void setCategory(String category){
		this.category = category;
	}

	public String getCategory(){
		return category;
	}

	public void setExceptional3DUrl(String exceptional3DUrl){
		this.exceptional3DUrl = exceptional3DUrl;
	}

	public String getExceptional3DUrl(){
		return exceptional3DUrl;
	}

	public void setApiRequestUrl3D(String apiRequestUrl3D){
		this.apiRequestUrl3D = apiRequestUrl3D;
	}

	public String getApiRequestUrl3D(){
		return apiRequestUrl3D;
	}

	public void setExceptionalUrl(String exceptionalUrl){
		this.exceptionalUrl = exceptionalUrl;
	}

	public String getExceptionalUrl(){
		return exceptionalUrl;
	}

}
