/*
 * Takes string results through separate success and failure handlers, and either handler may
 * receive null.
 */
package com.zenlanex.smart.gzlminiapp.core.channel

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2

class UniversalApiCallback : IGZLResultCallback2<String> {
    override fun onSuccess(result: String?) {
        throw NullPointerException()
    }

    override fun onFail(result: String?) {
        throw NullPointerException()
    }

}
