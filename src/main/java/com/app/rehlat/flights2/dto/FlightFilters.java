/*
 * Holds filter state for flight results. That state is four TimeFilter objects for onward and
 * return departure and arrival, and a second set of four suffixed Final. It also holds a
 * TimeBudget per direction, a PriceValue, stop lists, airline lists and three booleans. Every
 * field is public and created at construction, so a new instance has each TimeFilter built with
 * four false flags and every list empty rather than null. Getters return the live objects and
 * setters store references without copying, so callers that change a returned list, or pass in
 * their own, share it with this object.
 */
package com.app.rehlat.flights2.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FlightFilters implements Cloneable, Serializable {

    /**
     * The working set of time filters. The non-Final and Final sets start as separate instances,
     * so changing flags on one never shows up in the other unless code assigns one object to both
     * fields.
     */
    public TimeFilter isOnewayDep = new TimeFilter(false,false,false,false);
    public TimeFilter isOnewayArr  = new TimeFilter(false,false,false,false);
    public TimeFilter isReturnDep = new TimeFilter(false,false,false,false);
    public TimeFilter isReturnArr = new TimeFilter(false,false,false,false);
    //final Results
    public TimeFilter isOnewayDepFinal = new TimeFilter(false,false,false,false);
    public TimeFilter isOnewayArrFinal  = new TimeFilter(false,false,false,false);
    public TimeFilter isReturnDepFinal = new TimeFilter(false,false,false,false);
    public TimeFilter isReturnArrFinal = new TimeFilter(false,false,false,false);
    /**
     * Each direction starts with a fresh TimeBudget. The getters return null only if a setter
     * stored null.
     */
    public TimeBudget onWardFares = new TimeBudget();

    public TimeBudget returnFares = new TimeBudget();
    //departure and arrival times
    public List<Integer> oneWayDepTimes = new ArrayList<>();
    /**
     * These integer lists start empty. There is no ordering or range check here, so whatever
     * values a caller adds are kept as given.
     */
    public List<Integer> oneWayArrTimes = new ArrayList<>();
    public List<Integer> returnDepTimes = new ArrayList<>();
    public List<Integer> returnArrTimes = new ArrayList<>();
    /**
     * Created once per instance. setPriceValue swaps in the whole object rather than copying
     * values into this one.
     */
    public PriceValue priceValue = new PriceValue();
    /**
     * Declared as ArrayList rather than List, so setOnwardStops and setReturnStops accept only
     * ArrayList instances.
     */
    public ArrayList<Integer> onwardStops = new ArrayList<>();
    public ArrayList<Integer> returnStops = new ArrayList<>();
    /**
     * These lists hold the same AirlineBean objects callers put in. A flag such as isChecked set
     * on an element is seen through this list and through any other list holding that element.
     */
    public List<AirlineBean> onwardAirlines = new ArrayList<>();
    public List<AirlineBean> returnAirlines = new ArrayList<>();
    /**
     * isHandLuggage and showHandluggage are distinct fields with separate setters, so setting one
     * leaves the other as it was.
     */
    public boolean isHandLuggage = false;

    public boolean showHandluggage = false;
    public boolean showNonStop = false;

    public boolean isShowHandluggage() {
        return showHandluggage;
    }

    public void setShowHandluggage(boolean showHandluggage) {
        this.showHandluggage = showHandluggage;
    }

    public boolean isShowNonStop() {
        return showNonStop;
    }

    public void setShowNonStop(boolean showNonStop) {
        this.showNonStop = showNonStop;
    }

    public boolean isHandLuggage() {
        return isHandLuggage;
    }

    public void setHandLuggage(boolean handLuggage) {
        isHandLuggage = handLuggage;
    }

    public TimeBudget getOnWardFares() {
        return onWardFares;
    }

    public void setOnWardFares(TimeBudget onWardFares) {
        this.onWardFares = onWardFares;
    }

    public TimeBudget getReturnFares() {
        return returnFares;
    }

    public void setReturnFares(TimeBudget returnFares) {
        this.returnFares = returnFares;
    }

    public List<AirlineBean> getOnwardAirlines() {
        return onwardAirlines;
    }

    /**
     * The parameter is stored as is, so the caller's list becomes this object's list.
     */
    public void setOnwardAirlines(List<AirlineBean> onardAirlines) {
        this.onwardAirlines = onardAirlines;
    }

    public List<AirlineBean> getReturnAirlines() {
        return returnAirlines;
    }

    public void setReturnAirlines(List<AirlineBean> returnAirlines) {
        this.returnAirlines = returnAirlines;
    }

    public TimeFilter getIsOnewayDep() {
        return isOnewayDep;
    }

    public void setIsOnewayDep(TimeFilter isOnewayDep) {
        this.isOnewayDep = isOnewayDep;
    }

    public TimeFilter getIsOnewayArr() {
        return isOnewayArr;
    }

    public void setIsOnewayArr(TimeFilter isOnewayArr) {
        this.isOnewayArr = isOnewayArr;
    }

    public TimeFilter getIsReturnDep() {
        return isReturnDep;
    }

    public void setIsReturnDep(TimeFilter isReturnDep) {
        this.isReturnDep = isReturnDep;
    }

    public TimeFilter getIsReturnArr() {
        return isReturnArr;
    }

    public void setIsReturnArr(TimeFilter isReturnArr) {
        this.isReturnArr = isReturnArr;
    }

    public TimeFilter getIsOnewayDepFinal() {
        return isOnewayDepFinal;
    }

    public void setIsOnewayDepFinal(TimeFilter isOnewayDepFinal) {
        this.isOnewayDepFinal = isOnewayDepFinal;
    }

    public TimeFilter getIsOnewayArrFinal() {
        return isOnewayArrFinal;
    }

    public void setIsOnewayArrFinal(TimeFilter isOnewayArrFinal) {
        this.isOnewayArrFinal = isOnewayArrFinal;
    }

    public TimeFilter getIsReturnDepFinal() {
        return isReturnDepFinal;
    }

    public void setIsReturnDepFinal(TimeFilter isReturnDepFinal) {
        this.isReturnDepFinal = isReturnDepFinal;
    }

    public TimeFilter getIsReturnArrFinal() {
        return isReturnArrFinal;
    }

    public void setIsReturnArrFinal(TimeFilter isReturnArrFinal) {
        this.isReturnArrFinal = isReturnArrFinal;
    }

    public List<Integer> getOneWayDepTimes() {
        return oneWayDepTimes;
    }

    public void setOneWayDepTimes(List<Integer> oneWayDepTimes) {
        this.oneWayDepTimes = oneWayDepTimes;
    }

    public List<Integer> getOneWayArrTimes() {
        return oneWayArrTimes;
    }

    public void setOneWayArrTimes(List<Integer> oneWayArrTimes) {
        this.oneWayArrTimes = oneWayArrTimes;
    }

    public List<Integer> getReturnDepTimes() {
        return returnDepTimes;
    }

    public void setReturnDepTimes(List<Integer> returnDepTimes) {
        this.returnDepTimes = returnDepTimes;
    }

    public List<Integer> getReturnArrTimes() {
        return returnArrTimes;
    }

    public void setReturnArrTimes(List<Integer> returnArrTimes) {
        this.returnArrTimes = returnArrTimes;
    }

    public PriceValue getPriceValue() {
        return priceValue;
    }

    public void setPriceValue(PriceValue priceValue) {
        this.priceValue = priceValue;
    }

    public ArrayList<Integer> getOnwardStops() {
        return onwardStops;
    }

    public void setOnwardStops(ArrayList<Integer> onwardStops) {
        this.onwardStops = onwardStops;
    }

    public ArrayList<Integer> getReturnStops() {
        return returnStops;
    }

    public void setReturnStops(ArrayList<Integer> returnStops) {
        this.returnStops = returnStops;
    }
}
