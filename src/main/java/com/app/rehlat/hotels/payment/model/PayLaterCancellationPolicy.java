package com.app.rehlat.hotels.payment.model;

/**
 * A cancellation policy of a pay-later booking's room; the room carries it along unread.
 */
public class PayLaterCancellationPolicy {
}
