/*
 * Listener that receives a text description of the current step, which may be null.
 */
package com.zenlanex.smart.gzlminiapp.core.check

interface IStepInfo {
    fun onStepChanged(info:String?)
}
