/*
 * Lists the hotel search view's actions: open search, show a hotel-name error, navigate onward.
 */
package com.app.rehlat.hotels.home.view

interface HotelSearchView {
    fun openSearchDialog()
    fun hotelNameError(error: String)
    fun navigateToSRP(jsonCityData: String,
                      jsonCountrieData: String,
                      sourceType: String?)

}
