/*
 * Describes one airport search hit that Gson reads from JSON and Room stores as a table row keyed
 * by airportCode. Beside the codes and country id, it carries name variants (plain, _En, _Frn,
 * _Arb and _Arb_Alt1), two display-priority integers, and the no, fuzziness, category and
 * matchItem values. The timeStamp field has no @SerializedName, starts at 0 and is stored as a
 * column like the rest. Every private field has a getter and setter, which Room needs to read and
 * write private columns.
 */
package com.app.rehlat.flights2.dto;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

@Entity
public class FlightSearch  {

    /**
     * Each key is matched exactly, including case. "AirPortName" and "AirportCode" differ in
     * capitalisation, so copying one key's pattern for a new field can silently leave that field
     * null.
     */
    @SerializedName("AirPortName")
    private String airPortName;

    @SerializedName("CityCode")
    private String cityCode;

    @SerializedName("CountryId")
    private int countryId;

    /**
     * no and fuzziness read 0 when the JSON omits their keys, since an int has no null.
     */
    @SerializedName("no")
    private int no;

    @SerializedName("fuzziness")
    private int fuzziness;

    @SerializedName("Category")
    private String category;

    @SerializedName("AirPortName_En")
    private String airPortNameEn;

    @SerializedName("CountryName")
    private String countryName;

    @SerializedName("match_item")
    private String matchItem;

    @SerializedName("CityName_Frn")
    private String cityNameFrn;

    @SerializedName("AirPortName_Frn")
    private String airPortNameFrn;

    @SerializedName("CountryName_Frn")
    private String countryNameFrn;

    @SerializedName("CityName")
    private String cityName;

    /**
     * Both display priorities are plain ints with no range check, and a missing key gives 0. This
     * class does no ordering by them.
     */
    @SerializedName("CityDisplayPriority")
    private int cityDisplayPriority;

    @SerializedName("AirportDisplayPriority")
    private int airportDisplayPriority;

    @SerializedName("AirportCode")
    @NonNull
    @PrimaryKey
    private String airportCode;

    @SerializedName("CityName_Arb_Alt1")
    private String cityNameArbAlt1;

    @SerializedName("CityName_En")
    private String cityNameEn;

    @SerializedName("AirPortName_Arb")
    private String airPortNameArb;

    @SerializedName("CityName_Arb")
    private String cityNameArb;

    @SerializedName("CountryName_Arb")
    private String countryNameArb;

    @SerializedName("CountryCode")
    private String countryCode;

    @SerializedName("CountryName_En")
    private String countryNameEn;

    /**
     * Unannotated, so Gson matches a "timeStamp" key if one is present. It stays 0 when nothing
     * sets it.
     */
    private long timeStamp=0;

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setCityCode(String cityCode){
        this.cityCode = cityCode;
    }

    public String getCityCode(){
        return cityCode;
    }

    public void setCountryId(int countryId){
        this.countryId = countryId;
    }

    public int getCountryId(){
        return countryId;
    }

    public void setNo(int no){
        this.no = no;
    }

    public int getNo(){
        return no;
    }

    public void setFuzziness(int fuzziness){
        this.fuzziness = fuzziness;
    }

    public int getFuzziness(){
        return fuzziness;
    }

    public void setCategory(String category){
        this.category = category;
    }

    public String getCategory(){
        return category;
    }

    public void setAirPortNameEn(String airPortNameEn){
        this.airPortNameEn = airPortNameEn;
    }

    public String getAirPortNameEn(){
        return airPortNameEn;
    }

    public void setCountryName(String countryName){
        this.countryName = countryName;
    }

    public String getCountryName(){
        return countryName;
    }

    public void setMatchItem(String matchItem){
        this.matchItem = matchItem;
    }

    public String getMatchItem(){
        return matchItem;
    }

    public void setCityNameFrn(String cityNameFrn){
        this.cityNameFrn = cityNameFrn;
    }

    public String getCityNameFrn(){
        return cityNameFrn;
    }

    public void setAirPortNameFrn(String airPortNameFrn){
        this.airPortNameFrn = airPortNameFrn;
    }

    public String getAirPortNameFrn(){
        return airPortNameFrn;
    }

    public void setCountryNameFrn(String countryNameFrn){
        this.countryNameFrn = countryNameFrn;
    }

    public String getCountryNameFrn(){
        return countryNameFrn;
    }

    public void setCityName(String cityName){
        this.cityName = cityName;
    }

    public String getCityName(){
        return cityName;
    }

    public void setCityDisplayPriority(int cityDisplayPriority){
        this.cityDisplayPriority = cityDisplayPriority;
    }

    public int getCityDisplayPriority(){
        return cityDisplayPriority;
    }

    public void setAirportDisplayPriority(int airportDisplayPriority){
        this.airportDisplayPriority = airportDisplayPriority;
    }

    public int getAirportDisplayPriority(){
        return airportDisplayPriority;
    }

    /**
     * Changing the code on an entity that was already stored gives it a different primary key, so
     * a later save targets another row.
     */
    public void setAirportCode(String airportCode){
        this.airportCode = airportCode;
    }

    public String getAirportCode(){
        return airportCode;
    }

    public void setCityNameArbAlt1(String cityNameArbAlt1){
        this.cityNameArbAlt1 = cityNameArbAlt1;
    }

    public String getCityNameArbAlt1(){
        return cityNameArbAlt1;
    }

    public void setCityNameEn(String cityNameEn){
        this.cityNameEn = cityNameEn;
    }

    public String getCityNameEn(){
        return cityNameEn;
    }

    public void setAirPortNameArb(String airPortNameArb){
        this.airPortNameArb = airPortNameArb;
    }

    public String getAirPortNameArb(){
        return airPortNameArb;
    }

    public void setCityNameArb(String cityNameArb){
        this.cityNameArb = cityNameArb;
    }

    public String getCityNameArb(){
        return cityNameArb;
    }

    public void setCountryNameArb(String countryNameArb){
        this.countryNameArb = countryNameArb;
    }

    public String getCountryNameArb(){
        return countryNameArb;
    }

    public void setCountryCode(String countryCode){
        this.countryCode = countryCode;
    }

    public String getCountryCode(){
        return countryCode;
    }

    public void setCountryNameEn(String countryNameEn){
        this.countryNameEn = countryNameEn;
    }

    public String getCountryNameEn(){
        return countryNameEn;
    }

    public void setAirPortName(String airPortName){
        this.airPortName = airPortName;
    }

    public String getAirPortName(){
        return airPortName;
    }

}
