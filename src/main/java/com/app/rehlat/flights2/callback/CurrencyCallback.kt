/*
 * Single hook that hands a chosen CurrencyBean back to be applied.
 */
package com.app.rehlat.flights2.callback

import com.app.rehlat.common.dto.CurrencyBean

interface CurrencyCallback {
    fun onApplyCurrency(currecnyBean: CurrencyBean)
}
