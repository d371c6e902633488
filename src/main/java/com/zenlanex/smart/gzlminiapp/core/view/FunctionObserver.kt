/*
 * Forwards each observed value unchanged to the supplied callback. The type is stored, but every
 * branch, including else, makes the same call, so the type does not change behaviour.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import androidx.lifecycle.Observer

class FunctionObserver : Observer<Any?> {
    private val type: Int
    val callback: (Any?) -> Unit

    constructor(type: Int,  callback: (Any?) -> Unit){
        this.type = type
        this.callback = callback
    }
    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                callback(value)
            }

            1 -> {
                callback(value)
            }

            2 -> {
                callback(value)
            }

            3-> {
                callback(value)
            }

            4 -> {
                callback(value)
            }

            else -> {
                callback(value)
            }
        }
    }
}
