/*
 * Carries a redeem result as Gson parses it: a status and reward type as strings, a message with
 * an _Ar-keyed counterpart, an optional voucher code and a karamPlusPoints amount.
 */
package com.app.rehlat.clubkaram.dto;

import com.google.gson.annotations.SerializedName;

public class RedeemResponse{

	/**
	 * A primitive double, so a missing key reads 0.0 and cannot be told apart from a real zero.
	 */
	@SerializedName("karamPlusPoints")
	private double karamPlusPoints;

	@SerializedName("message")
	private String message;

	@SerializedName("message_ar")
	private String messageAr;

	@SerializedName("rewardType")
	private String rewardType;

	/**
	 * Kept as a raw string whose values come from the JSON sender; this class does not check them.
	 */
	@SerializedName("status")
	private String status;

	@SerializedName("voucherCode")
	private String voucherCode;

	public void setMessageAr(String messageAr) {
		this.messageAr = messageAr;
	}

	public String getMessageAr() {
		return messageAr;
	}

	public void setKaramPlusPoints(double karamPlusPoints){
		this.karamPlusPoints = karamPlusPoints;
	}

	public double getKaramPlusPoints(){
		return karamPlusPoints;
	}

	public void setRewardType(String rewardType){
		this.rewardType = rewardType;
	}

	public String getRewardType(){
		return rewardType;
	}

	public void setMessage(String message){
		this.message = message;
	}

	public String getMessage(){
		return message;
	}

	public void setVoucherCode(String voucherCode){
		this.voucherCode = voucherCode;
	}

	public String getVoucherCode(){
		return voucherCode;
	}

	public void setStatus(String status){
		this.status = status;
	}

	public String getStatus(){
		return status;
	}
}
