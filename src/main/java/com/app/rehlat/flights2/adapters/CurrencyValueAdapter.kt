package com.app.rehlat.flights2.adapters

import com.app.rehlat.home.adapters.HomeCurrencyAdapter

/**
 * The flight currency picker uses the same single-choice currency list as home.
 */
typealias CurrencyValueAdapter = HomeCurrencyAdapter
