/*
 * Gson TypeToken that keeps the generic List<SearchModel> type for deserialization.
 */
package com.app.rehlat.hotels.home.ui.fragments

import com.app.rehlat.hotels.home.dto.SearchModel
import com.google.gson.reflect.TypeToken

class RecentSearchListType : TypeToken<List<SearchModel>>() {
}
