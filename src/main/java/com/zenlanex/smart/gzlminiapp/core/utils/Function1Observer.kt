/*
 * Adapts a Kotlin lambda into a LiveData Observer and passes each emitted value straight to that
 * lambda.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import androidx.lifecycle.Observer

class Function1Observer<T>(
    private val function: (T) -> Unit
) : Observer<T> {
    // onChanged 是接口方法，真实类型是 T
    override fun onChanged(value: T) {
        GZLLoadingUtil.defaultInstance
        function(value)
    }
}
