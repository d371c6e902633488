/*
 * Adapts a string channel result to an IGZLResultCallback2: mode 0 reports success and any other
 * mode reports failure.
 */
package com.zenlanex.smart.gzlminiapp.core.channel

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.calverex.android.universal.base.ITUNIChannelCallback

class ApiResultCallback(
    private val callback: IGZLResultCallback2<ApiResultSpec>?,
    private val mode: Int
) :
    ITUNIChannelCallback<String> {
    override fun invoke(result: String?) {
        when(mode){
            // The result must be non-null here.
            0->callback?.onSuccess(ApiResultSpec.ofString(result!!, true))
            else -> callback?.onFail(ApiResultSpec.ofString(result!!, false))
        }
    }
}
