/*
 * Gson type token for deserializing JSON into a HashMap<String, Any>.
 */
package com.app.rehlat.flights2.ui.fragments

import com.google.gson.reflect.TypeToken

class OnFareClickMap : TypeToken<HashMap<String, Any>>()
