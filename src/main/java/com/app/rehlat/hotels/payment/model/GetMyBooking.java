package com.app.rehlat.hotels.payment.model;

/**
 * A hotel booking's details as the booking info call answers them after payment; the presenter
 * parses it and reads nothing from it.
 */
public class GetMyBooking {
}
