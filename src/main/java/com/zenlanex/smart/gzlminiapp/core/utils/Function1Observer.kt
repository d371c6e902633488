package com.zenlanex.smart.gzlminiapp.core.utils

import androidx.lifecycle.Observer

class Function1Observer<T>(
    private val function: (T) -> Unit
) : Observer<T> {
    // onChanged 是接口方法，真实类型是 T
    override fun onChanged(t: T?) {
        GZLLoadingUtil.instance
        // The cast is unchecked, so a null value reaches function even when T is non-null.
        function(t as T)
    }
}
