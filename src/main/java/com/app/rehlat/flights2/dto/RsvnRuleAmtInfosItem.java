/*
 * Holds one element of Result's rsvnRuleAmtInfos list, with five string fields bound by Gson to
 * the keys named above each.
 */
package com.app.rehlat.flights2.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RsvnRuleAmtInfosItem implements Serializable {

	@SerializedName("cancellationStatus")
	private String cancellationStatus;

	@SerializedName("itinChgStatus")
	private String itinChgStatus;

	/**
	 * amt is text, not a number, so a caller that does arithmetic must parse it and handle null or
	 * non-numeric content.
	 */
	@SerializedName("amt")
	private String amt;

	@SerializedName("currency")
	private String currency;

	@SerializedName("type")
	private String type;

	public void setItinChgStatus(String itinChgStatus) {
		this.itinChgStatus = itinChgStatus;
	}

	public String getItinChgStatus() {
		return itinChgStatus;
	}

	public void setAmt(String amt) {
		this.amt = amt;
	}

	public String getAmt() {
		return amt;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getCurrency() {
		return currency;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public void setCancellationStatus(String cancellationStatus) {
		this.cancellationStatus = cancellationStatus;
	}

	public String getCancellationStatus() {
		return cancellationStatus;
	}
}
