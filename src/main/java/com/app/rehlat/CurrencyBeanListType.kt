/*
 * Gson type token that keeps the generic type List<CurrencyBean?>? at runtime for deserialization.
 */
package com.app.rehlat

import com.app.rehlat.common.dto.CurrencyBean
import com.google.gson.reflect.TypeToken

class CurrencyBeanListType : TypeToken<List<CurrencyBean?>?>()
