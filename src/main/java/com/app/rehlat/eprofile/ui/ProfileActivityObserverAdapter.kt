/*
 * Wraps a one-argument function as a lifecycle Observer and passes each changed value to it.
 * Equality and hash code come from the wrapped function, so two adapters around the same function
 * count as equal.
 */
package com.app.rehlat.eprofile.ui

import androidx.lifecycle.Observer

import kotlin.Function
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter

class ProfileActivityObserverAdapter(private val function: Function1<Any, Unit>) : Observer<Any>,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any): Unit = function.invoke(value)

    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
