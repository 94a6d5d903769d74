/*
 * Holds one flight search result read from JSON through Gson, with annotated fields bound to the
 * named keys and the rest set through setters or public fields. Outbound and inbound legs, price,
 * baggage, fees and rule amounts arrive as nested beans or lists, while flags such as cheapest,
 * fastest and best, positions and the two key strings are not annotated and are set apart from
 * parsing. A result can hold further results in flightSrpResults, and clone() copies shallowly, so
 * a copy shares every list and nested bean with its source.
 */
package com.app.rehlat.flights2.dto;

import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Cloneable lets clone() call Object.clone without the checked exception being thrown.
 * Serializable lets an instance be written with Java serialization, which also needs each non-null
 * nested bean type to be serializable.
 */
public class Result implements Cloneable, Serializable {
	@SerializedName("refundable")
	private String refundable;
	@SerializedName("visaSubText")
	private String visaSubText;
	@SerializedName("visaText")
	private String visaText;
	@SerializedName("fareSourceCode")
	private String fareSourceCode;
	@SerializedName("fareSourceType")
	private String fareSourceType;
	@SerializedName("pricingSourceType")
	private String pricingSourceType;
	@SerializedName("isPassport")
	private boolean isPassport;

	@SerializedName("visaText_Ar")
	private String visaText_Ar;
	@SerializedName("visaSubText_Ar")
	private String visaSubText_Ar;

	@SerializedName("totalResponseTime")
	private double totalResponseTime;
	@SerializedName("outBoundFlightDetails")
	private List<OutBoundFlightDetailBean> outBoundFlightDetails;
	/**
	 * Starts as an empty list, so a reader gets a list rather than null until a setter or parsed
	 * value replaces it. outBoundFlightDetails has no initializer and starts null.
	 */
	@SerializedName("inBoundFlightDetails")
	private List<OutBoundFlightDetailBean> inBoundFlightDetails = new ArrayList<>();
	/**
	 * A primitive int, so it stays 0 when the key is absent, and a missing count cannot be told
	 * from a real 0.
	 */
	@SerializedName("minseatsLeft")
	private int minseatsLeft;
	@SerializedName("totalPriceInfo")
	private TotalPriceInfoBean totalPriceInfo;
	@SerializedName("baggareInfo")
	private BaggareInfoBean baggareInfo;

	/**
	 * Has no annotation, so under Gson's default naming it is bound by its field name. It holds
	 * other Result objects grouped under this one and starts empty rather than null.
	 */
	private List<Result> flightSrpResults = new ArrayList<>();
	@SerializedName("sortkingKey")
	private String sortkingKey;
	@SerializedName("sessionId")
	private String sessionId;
	@SerializedName("deeplink")
	private String deeplink;
	@SerializedName("feeTypes")
	private List<FeeTypeBean> feeTypes;
	/**
	 * Typed as List<Object>, so Gson fills these three lists with generic maps, lists, strings,
	 * booleans and Double numbers rather than beans. Callers must cast each element.
	 */
	@SerializedName("multiFlightDetails3")
	private List<Object> multiFlightDetails3;
	@SerializedName("multiFlightDetails4")
	private List<Object> multiFlightDetails4;
	@SerializedName("multiFlightDetails5")
	private List<Object> multiFlightDetails5;
	@SerializedName("rsvnRuleAmtInfos")
	private List<RsvnRuleAmtInfosItem> rsvnRuleAmtInfos;
	@SerializedName("supplierId")
	private String supplierId;
	@SerializedName("isTransitVisa")
	private boolean isTransitVisa;
	/** The result's sort keys as the server sends them; the results screen sorts and groups by them. */
	@SerializedName("srpPrice")
	private Double srpPrice;
	@SerializedName("duration")
	private Integer duration;
	@SerializedName("totalDuration")
	private Integer totalDuration;
	@SerializedName("total")
	private Double total;
	@SerializedName("totaltimeInMinutes")
	private Integer totaltimeInMinutes;
	@SerializedName("cabin")
	private String cabin;
	@SerializedName("departureTime")
	private String departureTime;
	@SerializedName("arrivalTime")
	private String arrivalTime;
	@SerializedName("jrnyTm")
	private String jrnyTm;
	/**
	 * These flags and positions are public and also have accessors, so code may read or write
	 * either way and both touch the same state. Unset, the booleans are false and the ints 0.
	 */
	public String supplierCode;
	public boolean isCheapest;
	public boolean isFastest;
	public boolean isBest;
	public boolean isExists;
	public int pos;
	/**
	 * None of these is annotated, so they keep false, 0.0 or null unless a setter runs or Gson
	 * finds a key with the field's own name.
	 */
	private boolean isHandLuggage;
	private double cancellationAmount;
	private String cancellationCurrency;
	private boolean isCheapestFlightGroup;
	private String itenaryChangeCurrency;
	private double itenaryChangeAmount;
	public int fpos;

	/**
	 * Returns null until setFareResponse is called, because the field declared further down starts
	 * null.
	 */
	public QuotaFareFlightSpecificResultBean getFareResponse() {
		return fareResponse;
	}

	public void setFareResponse(QuotaFareFlightSpecificResultBean fareResponse) {
		this.fareResponse = fareResponse;
	}

	private QuotaFareFlightSpecificResultBean fareResponse = null;

	public FareQuoteResponse getFareQuoteResponse() {
		return fareQuoteResponse;
	}

	public void setFareQuoteResponse(FareQuoteResponse fareQuoteResponse) {
		this.fareQuoteResponse = fareQuoteResponse;
	}

	/**
	 * Like fareResponse, this starts null and is filled only through its setter or by Gson under
	 * the field's own name.
	 */
	private FareQuoteResponse fareQuoteResponse = null;

	public int getFpos() {
		return fpos;
	}

	public void setFpos(int fpos) {
		this.fpos = fpos;
	}

	public String getSupplierCode() {
		return supplierCode;
	}

	public void setSupplierCode(String supplierCode) {
		this.supplierCode = supplierCode;
	}

	public String getRoundTripKey() {
		return roundTripKey;
	}

	public void setRoundTripKey(String roundTripKey) {
		this.roundTripKey = roundTripKey;
	}

	public String getUniqueKey() {
		return uniqueKey;
	}

	public void setUniqueKey(String uniqueKey) {
		this.uniqueKey = uniqueKey;
	}

	/**
	 * Both keys start as empty strings, so calling equals on them before they are set does not
	 * throw. A setter given null replaces that default with null.
	 */
	public String roundTripKey = "";
	public String uniqueKey = "";

	/**
	 * The method isCheapest() shares its name with the public field isCheapest. Java keeps field
	 * and method names apart, so both compile.
	 */
	public boolean isCheapest() {
		return isCheapest;
	}

	public void setCheapest(boolean cheapest) {
		isCheapest = cheapest;
	}

	public boolean isFastest() {
		return isFastest;
	}

	public void setFastest(boolean fastest) {
		isFastest = fastest;
	}

	public boolean isBest() {
		return isBest;
	}

	public void setBest(boolean best) {
		isBest = best;
	}

	public boolean isExists() {
		return isExists;
	}

	public void setExists(boolean exists) {
		isExists = exists;
	}

	public int getPos() {
		return pos;
	}

	public void setPos(int position) {
		this.pos = position;
	}

	public boolean isCheapestFlightGroup() {
		return isCheapestFlightGroup;
	}

	public void setCheapestFlightGroup(boolean cheapestFlightGroup) {
		isCheapestFlightGroup = cheapestFlightGroup;
	}

	public boolean isTransitVisa() {
		return isTransitVisa;
	}

	public void setTransitVisa(boolean transitVisa) {
		isTransitVisa = transitVisa;
	}

	public boolean isHandLuggage() {
		return isHandLuggage;
	}

	public void setHandLuggage(boolean handLuggage) {
		isHandLuggage = handLuggage;
	}

	public String getCancellationCurrency() {
		return cancellationCurrency;
	}

	public void setCancellationCurrency(String cancellationCurrency) {
		this.cancellationCurrency = cancellationCurrency;
	}

	public double getCancellationAmount() {
		return cancellationAmount;
	}

	public void setCancellationAmount(double cancellationAmount) {
		this.cancellationAmount = cancellationAmount;
	}

	public String getItenaryChangeCurrency() {
		return itenaryChangeCurrency;
	}

	public void setItenaryChangeCurrency(String itenaryChangeCurrency) {
		this.itenaryChangeCurrency = itenaryChangeCurrency;
	}

	public double getItenaryChangeAmount() {
		return itenaryChangeAmount;
	}

	public void setItenaryChangeAmount(double itenaryChangeAmount) {
		this.itenaryChangeAmount = itenaryChangeAmount;
	}

	/**
	 * Returns the list itself, not a copy. Adding to it changes this result and, after clone(),
	 * the clone as well.
	 */
	public List<Result> getFlightSrpResults() {
		return flightSrpResults;
	}

	public void setFlightSrpResults(List<Result> flightSrpResults) {
		this.flightSrpResults = flightSrpResults;
	}

	public void setMultiFlightDetails5(List<Object> multiFlightDetails5) {
		this.multiFlightDetails5 = multiFlightDetails5;
	}

	public List<Object> getMultiFlightDetails5() {
		return multiFlightDetails5;
	}

	public void setRsvnRuleAmtInfos(List<RsvnRuleAmtInfosItem> rsvnRuleAmtInfos) {
		this.rsvnRuleAmtInfos = rsvnRuleAmtInfos;
	}

	public List<RsvnRuleAmtInfosItem> getRsvnRuleAmtInfos() {
		return rsvnRuleAmtInfos;
	}

	public void setSupplierId(String supplierId) {
		this.supplierId = supplierId;
	}

	public String getSupplierId() {
		return supplierId;
	}

	public void setMultiFlightDetails4(List<Object> multiFlightDetails4) {
		this.multiFlightDetails4 = multiFlightDetails4;
	}

	public List<Object> getMultiFlightDetails4() {
		return multiFlightDetails4;
	}

	public void setMultiFlightDetails3(List<Object> multiFlightDetails3) {
		this.multiFlightDetails3 = multiFlightDetails3;
	}

	public List<Object> getMultiFlightDetails3() {
		return multiFlightDetails3;
	}

	public void setDeeplink(String deeplink) {
		this.deeplink = deeplink;
	}

	public String getDeeplink() {
		return deeplink;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getSessionId() {
		return sessionId;
	}

	/**
	 * Stores the given reference as is, null included, which replaces the empty default list.
	 */
	public void setInBoundFlightDetails(
			List<OutBoundFlightDetailBean> inBoundFlightDetails) {
		this.inBoundFlightDetails = inBoundFlightDetails;
	}

	public List<OutBoundFlightDetailBean> getInBoundFlightDetails() {
		return inBoundFlightDetails;
	}

	public void setFeeTypes(List<FeeTypeBean> feeTypes) {
		this.feeTypes = feeTypes;
	}

	public List<FeeTypeBean> getFeeTypes() {
		return feeTypes;
	}

	public void setSortkingKey(String sortkingKey) {
		this.sortkingKey = sortkingKey;
	}

	public String getSortkingKey() {
		return sortkingKey;
	}

	public void setMinseatsLeft(int minseatsLeft) {
		this.minseatsLeft = minseatsLeft;
	}

	public int getMinseatsLeft() {
		return minseatsLeft;
	}

	public void setTotalPriceInfo(TotalPriceInfoBean totalPriceInfo) {
		this.totalPriceInfo = totalPriceInfo;
	}

	public TotalPriceInfoBean getTotalPriceInfo() {
		return totalPriceInfo;
	}

	public void setBaggareInfo(BaggareInfoBean baggareInfo) {
		this.baggareInfo = baggareInfo;
	}

	public BaggareInfoBean getBaggareInfo() {
		return baggareInfo;
	}

	/**
	 * refundable is text rather than a boolean, so any check on it compares strings.
	 */
	public void setRefundable(String refundable) {
		this.refundable = refundable;
	}

	public String getRefundable() {
		return refundable;
	}

	public void setTotalResponseTime(double totalResponseTime) {
		this.totalResponseTime = totalResponseTime;
	}

	public double getTotalResponseTime() {
		return totalResponseTime;
	}

	public void setOutBoundFlightDetails(
			List<OutBoundFlightDetailBean> outBoundFlightDetails) {
		this.outBoundFlightDetails = outBoundFlightDetails;
	}

	public List<OutBoundFlightDetailBean> getOutBoundFlightDetails() {
		return outBoundFlightDetails;
	}

	public String getVisaText() {
		return visaText;
	}

	public void setVisaText(String visaText) {
		this.visaText = visaText;
	}

	public String getVisaSubText() {
		return visaSubText;
	}

	public void setVisaSubText(String visaSubText) {
		this.visaSubText = visaSubText;
	}

	public String getVisaText_Ar() {
		return visaText_Ar;
	}

	public void setVisaText_Ar(String visaText_Ar) {
		this.visaText_Ar = visaText_Ar;
	}

	public String getVisaSubText_Ar() {
		return visaSubText_Ar;
	}

	public void setVisaSubText_Ar(String visaSubText_Ar) {
		this.visaSubText_Ar = visaSubText_Ar;
	}

	public String getFareSourceCode() {
		return fareSourceCode;
	}

	public void setFareSourceCode(String fareSourceCode) {
		this.fareSourceCode = fareSourceCode;
	}

	public String getFareSourceType() {
		return fareSourceType;
	}

	public void setFareSourceType(String fareSourceType) {
		this.fareSourceType = fareSourceType;
	}

	public boolean isPassport() {
		return isPassport;
	}

	public void setPassport(boolean passport) {
		isPassport = passport;
	}

	public String getPricingSourceType() {
		return pricingSourceType;
	}

	public void setPricingSourceType(String pricingSourceType) {
		this.pricingSourceType = pricingSourceType;
	}

	/**
	 * Returns the boxed value, which is null when the key was absent. These getters have no
	 * setters, so only deserialization fills the fields, and unboxing a null into a double or int
	 * throws NullPointerException.
	 */
	public Double getSrpPrice() {
		return srpPrice;
	}

	public Integer getDuration() {
		return duration;
	}

	public Integer getTotalDuration() {
		return totalDuration;
	}

	public Double getTotal() {
		return total;
	}

	public Integer getTotaltimeInMinutes() {
		return totaltimeInMinutes;
	}

	public String getCabin() {
		return cabin;
	}

	public String getDepartureTime() {
		return departureTime;
	}

	public String getArrivalTime() {
		return arrivalTime;
	}

	public String getJrnyTm() {
		return jrnyTm;
	}

	/**
	 * Object.clone copies each field value, so both objects share the outbound and inbound lists,
	 * fee lists, nested beans and flightSrpResults. For example,
	 * clone().getInBoundFlightDetails().add(leg) also makes the leg appear in the original. A
	 * caller that needs independent lists must copy them.
	 */
	@Override
	public Result clone() {
		try {
			// The cast holds because Object.clone returns an object of the same runtime class as
			// this one, subclasses included.
			return (Result) super.clone();
		} catch (CloneNotSupportedException e) {
			// Object.clone throws this only for classes that do not implement Cloneable. Result
			// does implement it, so reaching this branch would mean an invariant broke.
			throw new AssertionError(); // Can't happen
		}
	}
}
