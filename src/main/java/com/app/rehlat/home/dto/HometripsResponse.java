/*
 * Carries the home trips response: flight bookings, hotel bookings, per-domain Karam entries and a
 * success flag. The fields are public and also have plain getters and setters, so callers may use
 * either route. Nothing is copied or checked, so a list missing from the input stays null.
 */
package com.app.rehlat.home.dto;

import com.app.rehlat.common.dto.CountryDomain;
import com.app.rehlat.mytrips.dto.MyTripsBean;

import java.util.List;

public class HometripsResponse {

    public List<MyTripsBean> flight_MyBookings;
    public List<CountryDomain> domainWiseKaram;
    public List<MyTripsBean> hotel_MyBookings;
    /**
     * The accessors are isSuccess and setSuccess, so bean-style tools see a property named success
     * while the field itself is isSuccess.
     */
    public boolean isSuccess;

    public List<MyTripsBean> getFlight_MyBookings() {
        return flight_MyBookings;
    }

    public void setFlight_MyBookings(List<MyTripsBean> flight_MyBookings) {
        this.flight_MyBookings = flight_MyBookings;
    }

    public List<CountryDomain> getDomainWiseKaram() {
        return domainWiseKaram;
    }

    public void setDomainWiseKaram(List<CountryDomain> domainWiseKaram) {
        this.domainWiseKaram = domainWiseKaram;
    }

    public List<MyTripsBean> getHotel_MyBookings() {
        return hotel_MyBookings;
    }

    public void setHotel_MyBookings(List<MyTripsBean> hotel_MyBookings) {
        this.hotel_MyBookings = hotel_MyBookings;
    }


    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
