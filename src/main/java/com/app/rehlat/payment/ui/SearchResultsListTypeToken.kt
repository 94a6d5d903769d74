/*
 * Keeps the List<MyTripsBean> type for Gson deserialization despite generic erasure.
 */
package com.app.rehlat.payment.ui

import com.app.rehlat.mytrips.dto.MyTripsBean
import com.google.gson.reflect.TypeToken

class SearchResultsListTypeToken :
    TypeToken<List<MyTripsBean>>()
