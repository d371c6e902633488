/*
 * Passes parameters and results through unchanged, for callers whose values need no conversion.
 */
package com.calverex.android.universal.apimanager

class NoopParamsAdapter : ApiParamsAdapter<Any, Any> {
    override fun unmarshal(params: Any): Any {
        return params
    }

    override fun marshal(result: Any): Any {
        return result
    }
}
