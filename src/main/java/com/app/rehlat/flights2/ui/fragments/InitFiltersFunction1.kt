/*
 * Matches only a non-null value equal to zero, and null yields false.
 */
package com.app.rehlat.flights2.ui.fragments

internal object InitFiltersFunction1 : kotlin.Function1<kotlin.Int?, kotlin.Boolean> {
    override fun invoke(value: kotlin.Int?): kotlin.Boolean = value != null && value == 0
}
