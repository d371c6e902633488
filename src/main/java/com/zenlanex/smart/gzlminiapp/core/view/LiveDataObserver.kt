package com.zenlanex.smart.gzlminiapp.core.view

import androidx.lifecycle.Observer

/**
 * Bridges a LiveData of any value type to a plain Kotlin lambda.
 */
class LiveDataObserver(private val type:Int, private val callback:(args:Any?) -> Unit): Observer<Any?> {
    override fun onChanged(args: Any?) {
        // every observer type hands the emitted value on unchanged
        callback(args)
    }
}
