package com.app.rehlat.hotels.hotelBookingSummary.ui

import com.app.rehlat.hotels.hotelBookingSummary.model.HotelOffersRemoteConfig
import com.google.gson.reflect.TypeToken

/**
 * Help to convert json to custom list type
 */
class HotelOffersRemoteConfigListType : TypeToken<List<HotelOffersRemoteConfig?>?>()
