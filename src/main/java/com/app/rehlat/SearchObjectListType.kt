/*
 * Gson type token that keeps the generic type List<SearchObject?>? at runtime for deserialization.
 */
package com.app.rehlat

import com.app.rehlat.pricealerts.dto.SearchObject
import com.google.gson.reflect.TypeToken

class SearchObjectListType : TypeToken<List<SearchObject?>?>()
