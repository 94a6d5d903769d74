/*
 * Callback contract that passes a listener the number of a selected seat.
 */
package com.app.rehlat.flightseatallocation;

public interface OnSeatSelected {
    public void onSeatSelected(int seatNo);
}
