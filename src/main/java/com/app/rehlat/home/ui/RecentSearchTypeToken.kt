/*
 * Gson type token that captures List<SearchModel>, so generic recent-search lists can be
 * deserialized.
 */
package com.app.rehlat.home.ui

import com.app.rehlat.hotels.home.dto.SearchModel
import com.google.gson.reflect.TypeToken

class RecentSearchTypeToken : TypeToken<List<SearchModel>>()
