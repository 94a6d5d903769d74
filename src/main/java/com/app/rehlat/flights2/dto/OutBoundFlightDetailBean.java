/*
 * Holds the values of one outbound flight leg as read from a JSON object by Gson. Each
 * @SerializedName annotation ties a JSON key to a private field, and plain getter/setter pairs
 * expose the values. Almost every value stays as the raw String the payload carried; nothing here
 * parses dates, times, seat counts or codes, and nothing checks them. layoverTime, layoverTimeMins
 * and isTransitVisa carry no annotation and are mostly set through their setters, while
 * totalPriceInfo has only a getter. The class implements Serializable, so Java serialization
 * writes an instance together with its nested price object.
 */
package com.app.rehlat.flights2.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No constructor is declared, so Gson and callers use the implicit no-argument one. Every field
 * starts at its default: null for the strings and the price object, 0 for the counts, and false
 * for the flag. equals and hashCode are not overridden, so two legs with identical values are
 * still distinct entries in sets and maps.
 */
public class OutBoundFlightDetailBean implements Serializable {
  /**
   * Each annotation gives the exact JSON key, case and underscores included. A field can be
   * renamed as long as its annotation keeps the key. A key that is absent from the JSON leaves its
   * field null rather than causing an error.
   */
  @SerializedName("utcTime")
  private String utcTime;

  @SerializedName("arrivalDate")
  private String arrivalDate;

  @SerializedName("endTime")
  private String endTime;

  @SerializedName("airV")
  private String airV;

  @SerializedName("startTerminal")
  private String startTerminal;

  @SerializedName("startTime")
  private String startTime;

  /**
   * startTm, startTime, startDt and deptDateTime are bound to separate keys and none is derived
   * from another here. Changing one through its setter leaves the others as they were.
   */
  @SerializedName("startTm")
  private String startTm;

  @SerializedName("bic")
  private String bic;

  @SerializedName("startCity")
  private String startCity;

  @SerializedName("startCity_Arb")
  private String startCityArb;

  @SerializedName("opFltNum")
  private String opFltNum;

  @SerializedName("supplierId")
  private String supplierId;

  @SerializedName("startAirpFullName")
  private String startAirpFullName;

  @SerializedName("arrCtrCode")
  private String arrCtrCode;

  @SerializedName("tripType")
  private String tripType;

  @SerializedName("opSuf")
  private String opSuf;

  @SerializedName("startDt")
  private String startDt;

  @SerializedName("endTerminal")
  private String endTerminal;

  @SerializedName("arrDateTime")
  private String arrDateTime;

  @SerializedName("depCtrCode")
  private String depCtrCode;

  /**
   * The JSON key is class, which is a Java keyword and cannot name a field. The value therefore
   * lives in classType and is reached through getJsonMemberClass and setJsonMemberClass rather
   * than through accessors named after the field.
   */
  @SerializedName("class")
  private String classType;

  @SerializedName("endCity")
  private String endCity;

  @SerializedName("endCity_Arb")
  private String endCityArb;

  @SerializedName("startAirp")
  private String startAirp;

  @SerializedName("endDt")
  private String endDt;

  @SerializedName("airlineName_Arb")
  private String airlineNameArb;

  @SerializedName("mrgGrp")
  private String mrgGrp;

  @SerializedName("jrnyTm")
  private String jrnyTm;
  /** The price of the result this leg belongs to, read when the round-trip legs are ordered by price. */
  @SerializedName("totalPriceInfo")
  private TotalPriceInfoBean totalPriceInfo;

  @SerializedName("tocountryID")
  private String tocountryID;

  @SerializedName("adtbg")
  private String adtbg;

  @SerializedName("departureDate")
  private String departureDate;

  @SerializedName("noOfSeats")
  private String noOfSeats;

  @SerializedName("startAirpFullName_Ar")
  private String startAirpFullNameAr;

  /**
   * fromUTCTime and utcTime come from different keys. Gson matches keys case-sensitively, so a
   * payload that spells either key with other casing leaves the field null.
   */
  @SerializedName("fromUTCTime")
  private String fromUTCTime;

  @SerializedName("fromcountryID")
  private String fromcountryID;

  @SerializedName("ruleTariff")
  private String ruleTariff;

  @SerializedName("infbg")
  private String infbg;

  @SerializedName("fareID")
  private String fareID;

  @SerializedName("availDispType")
  private String availDispType;

  @SerializedName("equip")
  private String equip;

  @SerializedName("std")
  private String std;

  @SerializedName("skyscaArrivalDateTime")
  private String skyscaArrivalDateTime;

  @SerializedName("endAirpFullName_Ar")
  private String endAirpFullNameAr;

  @SerializedName("endTm")
  private String endTm;

  @SerializedName("deptDateTime")
  private String deptDateTime;

  @SerializedName("fareBasisCode")
  private String fareBasisCode;

  @SerializedName("airlineName")
  private String airlineName;

  @SerializedName("actionStatusCode")
  private String actionStatusCode;

  @SerializedName("fltNum")
  private String fltNum;

  @SerializedName("fltTm")
  private String fltTm;

  @SerializedName("chdbg")
  private String chdbg;

  @SerializedName("journeySellKey")
  private String journeySellKey;

  @SerializedName("ruleNumber")
  private String ruleNumber;

  @SerializedName("operatedAirlineNameArb")
  private String operatedAirlineNameArb;

  @SerializedName("dayChg")
  private String dayChg;

  @SerializedName("availJrnyNum")
  private String availJrnyNum;

  @SerializedName("fareSellKey")
  private String fareSellKey;

  @SerializedName("operatedAirlineName")
  private String operatedAirlineName;

  @SerializedName("endAirpFullName")
  private String endAirpFullName;

  @SerializedName("mAirV")
  private String mAirV;

  @SerializedName("endAirp")
  private String endAirp;

  /**
   * This is the only JSON-bound numeric field. A missing key leaves 0. Gson accepts a number or a
   * numeric string here, but a value that is not a whole number within int range makes the whole
   * parse fail with a JsonSyntaxException.
   */
  @SerializedName("numPsgrs")
  private int numPsgrs;

  /**
   * Without an annotation, under Gson's default naming policy this field and the next two bind to
   * JSON keys equal to their field names. Adding an annotated field whose key repeats one of these
   * names makes Gson reject the class for declaring the same JSON name twice.
   */
  private String layoverTime;
  /**
   * Kept apart from layoverTime: neither setter updates the other. A caller that changes the
   * layover has to set both to keep them in step.
   */
  private long layoverTimeMins;

  /**
   * If the JSON has no key for it, the flag stays false. Its bean accessors drop the is prefix on
   * the setter side (setTransitVisa), while the getter reuses the field name unchanged.
   */
  private boolean isTransitVisa;

  public String getFareID() {
    return fareID;
  }

  public void setFareID(String fareID) {
    this.fareID = fareID;
  }

  public String getAvailDispType() {
    return availDispType;
  }

  public void setAvailDispType(String availDispType) {
    this.availDispType = availDispType;
  }

  public String getmAirV() {
    return mAirV;
  }

  public void setmAirV(String mAirV) {
    this.mAirV = mAirV;
  }

  public String getMrgGrp() {
    return mrgGrp;
  }

  public void setMrgGrp(String mrgGrp) {
    this.mrgGrp = mrgGrp;
  }

  public String getOpFltNum() {
    return opFltNum;
  }

  public void setOpFltNum(String opFltNum) {
    this.opFltNum = opFltNum;
  }

  public boolean isTransitVisa() {
    return isTransitVisa;
  }

  /**
   * The parameter is named transitVisa and the assignment has no this. prefix. This works only
   * because the parameter name differs from the field. Renaming the parameter to isTransitVisa
   * would turn the line into a self-assignment that leaves the field unchanged.
   */
  public void setTransitVisa(boolean transitVisa) {
    isTransitVisa = transitVisa;
  }

  public String getLayoverTime() {
    return layoverTime;
  }

  public void setLayoverTime(String layoverTime) {
    this.layoverTime = layoverTime;
  }

  public long getLayoverTimeMins() {
    return layoverTimeMins;
  }

  /**
   * Any long is stored, negative values included; no range check is made.
   */
  public void setLayoverTimeMins(long layoverTimeMins) {
    this.layoverTimeMins = layoverTimeMins;
  }


  public String getEndTerminal() {
    return endTerminal;
  }

  public void setEndTerminal(String endTerminal) {
    this.endTerminal = endTerminal;
  }

  public void setJourneySellKey(String journeySellKey) {
    this.journeySellKey = journeySellKey;
  }

  public String getJourneySellKey() {
    return journeySellKey;
  }

  public void setStartCityArb(String startCityArb) {
    this.startCityArb = startCityArb;
  }

  public String getStartCityArb() {
    return startCityArb;
  }

  public void setChdbg(String chdbg) {
    this.chdbg = chdbg;
  }

  public String getChdbg() {
    return chdbg;
  }

  public void setFromUTCTime(String fromUTCTime) {
    this.fromUTCTime = fromUTCTime;
  }

  public String getFromUTCTime() {
    return fromUTCTime;
  }

  /**
   * No bound is checked, so a zero or negative passenger count is stored as given.
   */
  public void setNumPsgrs(int numPsgrs) {
    this.numPsgrs = numPsgrs;
  }

  public int getNumPsgrs() {
    return numPsgrs;
  }

  public void setEndDt(String endDt) {
    this.endDt = endDt;
  }

  public String getEndDt() {
    return endDt;
  }

  public void setFltNum(String fltNum) {
    this.fltNum = fltNum;
  }

  public String getFltNum() {
    return fltNum;
  }

  public void setAirlineNameArb(String airlineNameArb) {
    this.airlineNameArb = airlineNameArb;
  }

  public String getAirlineNameArb() {
    return airlineNameArb;
  }

  public void setTocountryID(String tocountryID) {
    this.tocountryID = tocountryID;
  }

  public String getTocountryID() {
    return tocountryID;
  }

  public void setOperatedAirlineName(String operatedAirlineName) {
    this.operatedAirlineName = operatedAirlineName;
  }

  public String getOperatedAirlineName() {
    return operatedAirlineName;
  }

  public void setStartTm(String startTm) {
    this.startTm = startTm;
  }

  public String getStartTm() {
    return startTm;
  }

  /**
   * Kept as text, unlike numPsgrs, which is an int. Callers that need arithmetic on it must parse
   * it themselves and handle a null or non-numeric value.
   */
  public void setNoOfSeats(String noOfSeats) {
    this.noOfSeats = noOfSeats;
  }

  public String getNoOfSeats() {
    return noOfSeats;
  }

  public void setStartAirpFullNameAr(String startAirpFullNameAr) {
    this.startAirpFullNameAr = startAirpFullNameAr;
  }

  public String getStartAirpFullNameAr() {
    return startAirpFullNameAr;
  }

  public void setArrDateTime(String arrDateTime) {
    this.arrDateTime = arrDateTime;
  }

  public String getArrDateTime() {
    return arrDateTime;
  }

  public void setFromcountryID(String fromcountryID) {
    this.fromcountryID = fromcountryID;
  }

  public String getFromcountryID() {
    return fromcountryID;
  }

  public void setInfbg(String infbg) {
    this.infbg = infbg;
  }

  public String getInfbg() {
    return infbg;
  }

  public void setArrCtrCode(String arrCtrCode) {
    this.arrCtrCode = arrCtrCode;
  }

  public String getArrCtrCode() {
    return arrCtrCode;
  }

  public void setStd(String std) {
    this.std = std;
  }

  public String getStd() {
    return std;
  }

  public void setSkyscaArrivalDateTime(String skyscaArrivalDateTime) {
    this.skyscaArrivalDateTime = skyscaArrivalDateTime;
  }

  public String getSkyscaArrivalDateTime() {
    return skyscaArrivalDateTime;
  }

  public void setStartAirpFullName(String startAirpFullName) {
    this.startAirpFullName = startAirpFullName;
  }

  public String getStartAirpFullName() {
    return startAirpFullName;
  }

  public void setArrivalDate(String arrivalDate) {
    this.arrivalDate = arrivalDate;
  }

  public String getArrivalDate() {
    return arrivalDate;
  }

  public void setAdtbg(String adtbg) {
    this.adtbg = adtbg;
  }

  public String getAdtbg() {
    return adtbg;
  }

  public void setJrnyTm(String jrnyTm) {
    this.jrnyTm = jrnyTm;
  }

  public String getJrnyTm() {
    return jrnyTm;
  }

  public void setSupplierId(String supplierId) {
    this.supplierId = supplierId;
  }

  public String getSupplierId() {
    return supplierId;
  }

  public void setEndAirp(String endAirp) {
    this.endAirp = endAirp;
  }

  public String getEndAirp() {
    return endAirp;
  }

  public void setEndCity(String endCity) {
    this.endCity = endCity;
  }

  public String getEndCity() {
    return endCity;
  }

  public void setEndAirpFullNameAr(String endAirpFullNameAr) {
    this.endAirpFullNameAr = endAirpFullNameAr;
  }

  public String getEndAirpFullNameAr() {
    return endAirpFullNameAr;
  }

  public void setDepCtrCode(String depCtrCode) {
    this.depCtrCode = depCtrCode;
  }

  public String getDepCtrCode() {
    return depCtrCode;
  }

  public void setDayChg(String dayChg) {
    this.dayChg = dayChg;
  }

  public String getDayChg() {
    return dayChg;
  }

  public void setStartTerminal(String startTerminal) {
    this.startTerminal = startTerminal;
  }

  public String getStartTerminal() {
    return startTerminal;
  }

  public void setFltTm(String fltTm) {
    this.fltTm = fltTm;
  }

  public String getFltTm() {
    return fltTm;
  }

  public void setOperatedAirlineNameArb(String operatedAirlineNameArb) {
    this.operatedAirlineNameArb = operatedAirlineNameArb;
  }

  public String getOperatedAirlineNameArb() {
    return operatedAirlineNameArb;
  }

  public void setUtcTime(String utcTime) {
    this.utcTime = utcTime;
  }

  public String getUtcTime() {
    return utcTime;
  }

  public void setStartTime(String startTime) {
    this.startTime = startTime;
  }

  public String getStartTime() {
    return startTime;
  }

  public void setDepartureDate(String departureDate) {
    this.departureDate = departureDate;
  }

  public String getDepartureDate() {
    return departureDate;
  }

  /**
   * Any string, null included, is stored in classType. When Gson writes the object back to JSON,
   * the value appears under the key class.
   */
  public void setJsonMemberClass(String jsonMemberClass) {
    this.classType = jsonMemberClass;
  }

  public String getJsonMemberClass() {
    return classType;
  }

  public void setStartCity(String startCity) {
    this.startCity = startCity;
  }

  public String getStartCity() {
    return startCity;
  }

  public void setAirV(String airV) {
    this.airV = airV;
  }

  public String getAirV() {
    return airV;
  }

  public void setStartAirp(String startAirp) {
    this.startAirp = startAirp;
  }

  public String getStartAirp() {
    return startAirp;
  }

  public void setFareBasisCode(String fareBasisCode) {
    this.fareBasisCode = fareBasisCode;
  }

  public String getFareBasisCode() {
    return fareBasisCode;
  }

  public void setRuleNumber(String ruleNumber) {
    this.ruleNumber = ruleNumber;
  }

  public String getRuleNumber() {
    return ruleNumber;
  }

  public void setActionStatusCode(String actionStatusCode) {
    this.actionStatusCode = actionStatusCode;
  }

  public String getActionStatusCode() {
    return actionStatusCode;
  }

  public void setEndCityArb(String endCityArb) {
    this.endCityArb = endCityArb;
  }

  public String getEndCityArb() {
    return endCityArb;
  }

  public void setTripType(String tripType) {
    this.tripType = tripType;
  }

  public String getTripType() {
    return tripType;
  }

  public void setRuleTariff(String ruleTariff) {
    this.ruleTariff = ruleTariff;
  }

  public String getRuleTariff() {
    return ruleTariff;
  }

  public void setOpSuf(String opSuf) {
    this.opSuf = opSuf;
  }

  public String getOpSuf() {
    return opSuf;
  }

  public void setEquip(String equip) {
    this.equip = equip;
  }

  public String getEquip() {
    return equip;
  }

  /**
   * Stores endTm only. endTime, endDt and arrDateTime hold separate keys and are not touched.
   */
  public void setEndTm(String endTm) {
    this.endTm = endTm;
  }

  public String getEndTm() {
    return endTm;
  }

  public void setDeptDateTime(String deptDateTime) {
    this.deptDateTime = deptDateTime;
  }

  public String getDeptDateTime() {
    return deptDateTime;
  }

  public void setStartDt(String startDt) {
    this.startDt = startDt;
  }

  public String getStartDt() {
    return startDt;
  }

  public void setFareSellKey(String fareSellKey) {
    this.fareSellKey = fareSellKey;
  }

  public String getFareSellKey() {
    return fareSellKey;
  }

  public void setEndTime(String endTime) {
    this.endTime = endTime;
  }

  public String getEndTime() {
    return endTime;
  }

  public void setEndAirpFullName(String endAirpFullName) {
    this.endAirpFullName = endAirpFullName;
  }

  public String getEndAirpFullName() {
    return endAirpFullName;
  }

  public void setBic(String bic) {
    this.bic = bic;
  }

  public String getBic() {
    return bic;
  }

  public void setAirlineName(String airlineName) {
    this.airlineName = airlineName;
  }

  public String getAirlineName() {
    return airlineName;
  }

  public void setAvailJrnyNum(String availJrnyNum) {
    this.availJrnyNum = availJrnyNum;
  }

  public String getAvailJrnyNum() {
    return availJrnyNum;
  }

  /**
   * There is no matching setter, so this value is filled only by Gson assigning the field
   * reflectively. An instance built with new keeps it null, so callers reading price data from it
   * must handle null.
   */
  public TotalPriceInfoBean getTotalPriceInfo() {
    return totalPriceInfo;
  }
}
