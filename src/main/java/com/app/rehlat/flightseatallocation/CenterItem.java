/*
 * Seat-map item type whose getType always reports 0.
 */
package com.app.rehlat.flightseatallocation;

public class CenterItem extends AbstractItem {

    public CenterItem(String label) {
        super(label);
    }

    @Override
    public int getType() {
        return 0;
    }
}
