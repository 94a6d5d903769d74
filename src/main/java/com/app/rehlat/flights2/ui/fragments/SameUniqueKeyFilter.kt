/*
 * Predicate that is true for any Result whose uniqueKey equals the uniqueKey of the captured
 * resultDataBean1, including that bean itself.
 */
package com.app.rehlat.flights2.ui.fragments

import com.app.rehlat.flights2.dto.Result

private class SameUniqueKeyFilter(val resultDataBean1: Result) : Function1<Result, Boolean> {
    override fun invoke(p1: Result): Boolean {
        return p1.uniqueKey.equals(resultDataBean1.uniqueKey)
    }
}
