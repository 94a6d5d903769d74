/*
 * Holds one additional-baggage entry that Gson fills from JSON keys of the same names, with plain
 * accessors and no logic. Missing keys leave the strings null and leave segmentId and rph at 0.
 */
package com.app.rehlat.flights.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddlBaggageInfoItem implements Serializable {

	@SerializedName("brandName")
	private String brandName;

	@SerializedName("segmentId")
	private int segmentId;

	@SerializedName("brandId")
	private String brandId;

	/**
	 * This is an int, so a fractional JSON number for rph fails parsing instead of being stored.
	 */
	@SerializedName("rph")
	private int rph;

	@SerializedName("adultBaggage")
	private String adultBaggage;

	public void setBrandName(String brandName){
		this.brandName = brandName;
	}

	public String getBrandName(){
		return brandName;
	}

	public void setSegmentId(int segmentId){
		this.segmentId = segmentId;
	}

	public int getSegmentId(){
		return segmentId;
	}

	public void setBrandId(String brandId){
		this.brandId = brandId;
	}

	public String getBrandId(){
		return brandId;
	}

	public void setRph(int rph){
		this.rph = rph;
	}

	public int getRph(){
		return rph;
	}

	public void setAdultBaggage(String adultBaggage){
		this.adultBaggage = adultBaggage;
	}

	public String getAdultBaggage(){
		return adultBaggage;
	}

}
