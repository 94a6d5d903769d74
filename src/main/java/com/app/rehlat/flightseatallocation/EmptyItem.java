/*
 * Seat-map item type whose getType always reports 2.
 */
package com.app.rehlat.flightseatallocation;

public class EmptyItem extends AbstractItem {

    public EmptyItem(String label) {
        super(label);
    }

    @Override
    public int getType() {
        return 2;
    }
}
