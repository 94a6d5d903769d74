/*
 * Tells a listener which deal was clicked, with its position and data.
 */
package com.app.rehlat.pricealerts.interfaces;

import com.app.rehlat.deals.dto.LstDealsPromo;

public interface DealsCallback {

    public void onDealClick(int position, LstDealsPromo dto);
}
