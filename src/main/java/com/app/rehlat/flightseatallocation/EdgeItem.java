/*
 * Seat-map item type whose getType always reports 1.
 */
package com.app.rehlat.flightseatallocation;

public class EdgeItem extends AbstractItem {

    public EdgeItem(String label) {
        super(label);
    }

    @Override
    public int getType() {
        return 1;
    }
}
