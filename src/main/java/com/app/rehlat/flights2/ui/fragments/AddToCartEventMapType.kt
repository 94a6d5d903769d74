/*
 * Gson type token that captures HashMap<String?, Any?> so a generic map can be deserialized.
 */
package com.app.rehlat.flights2.ui.fragments

import com.google.gson.reflect.TypeToken

class AddToCartEventMapType : TypeToken<HashMap<String?, Any?>?>() {}
