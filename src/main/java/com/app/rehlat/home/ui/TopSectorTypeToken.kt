/*
 * Gson type token that captures List<SearchObject>, for deserializing generic top-sector lists.
 */
package com.app.rehlat.home.ui

import com.app.rehlat.pricealerts.dto.SearchObject
import com.google.gson.reflect.TypeToken

class TopSectorTypeToken : TypeToken<List<SearchObject>>()
