/*
 * Captures the type HashMap<String, Any?> as a Gson TypeToken, so the generic type is kept at
 * runtime.
 */
package com.app.rehlat.flights2.ui.fragments

import com.google.gson.reflect.TypeToken

import java.util.HashMap

class MultiPaxPnrFragmentPnrCreationAfterValidationMap1 : TypeToken<HashMap<String, Any?>>()
