package com.app.rehlat.hotels.hotelDetails.model;

import java.io.Serializable;

/**
 * An offer attached to a room rate; rates carry their offers along unread.
 */
public class Offer implements Serializable {
}
