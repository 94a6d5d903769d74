/*
 * Returns true just for zero, and a null input short-circuits to false before the equality check.
 */
package com.app.rehlat.flights2.ui.fragments

internal object InitFiltersFunction2 : kotlin.Function1<kotlin.Int?, kotlin.Boolean> {
    override fun invoke(value: kotlin.Int?): kotlin.Boolean { return  value != null && value == 0 }
}
