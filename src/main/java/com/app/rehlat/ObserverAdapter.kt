/*
 * Wraps any one-argument Kotlin function as a LiveData Observer. onChanged casts the function to
 * accept Any? and calls it with each emitted value. Equality and hash code come from the wrapped
 * function, so two adapters around the same function compare equal.
 */
package com.app.rehlat

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverAdapter(function: Function1<*, *>) : Observer<Any?>, FunctionAdapter {
    private val function: Function1<*, *>

    init {
        this.function = function
    }

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(p0: Any?) {
        (function as Function1<Any?, *>).invoke(p0)
    }

    override fun equals(other: Any?): Boolean {
        // Any Observer that also implements FunctionAdapter can match, not only another
        // ObserverAdapter, as long as the delegates are equal.
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate().equals((other as FunctionAdapter).getFunctionDelegate())
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

}
