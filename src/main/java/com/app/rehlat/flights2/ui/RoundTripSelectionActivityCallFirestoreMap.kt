/*
 * Captures HashMap<String, Any> so Gson can fill a string-keyed map.
 */
package com.app.rehlat.flights2.ui

import com.google.gson.reflect.TypeToken

import java.util.HashMap

class RoundTripSelectionActivityCallFirestoreMap : TypeToken<HashMap<String, Any>>()
