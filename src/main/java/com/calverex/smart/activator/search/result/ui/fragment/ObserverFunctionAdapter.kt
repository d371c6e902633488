/*
 * Wraps a function as a LiveData Observer whose equality and hash code follow the wrapped
 * function, not the wrapper.
 */
package com.calverex.smart.activator.search.result.ui.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionAdapter(
    private val function: Function1<Any?, Unit>,
) : Observer<Any?>, FunctionAdapter {
    override fun hashCode(): Int {
        return this.getFunctionDelegate().hashCode()
    }

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            // Separate wrappers around one function compare equal, so they count as the same
            // observer.
            return this.getFunctionDelegate() == (other as FunctionAdapter).getFunctionDelegate()
        } else {
            return false
        }
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }
}
