/*
 * Adapts an IDE socket reply for the mini-app resource check: a SocketResponse's result is turned
 * into text and parsed by fastjson into GZLIDEMiniAppPackageBean for onSuccess, while a failure,
 * or a success value that is not a SocketResponse, reaches onFail with a message.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketResponse
import com.zenlanex.smart.gzlminiapp.ide.bean.GZLIDEMiniAppPackageBean
import com.zenlanex.smart.gzlminiapp.ide.check.IdeaMiniAppResourceCheck

class MiniAppPackageCallback(val resourceCheck: IdeaMiniAppResourceCheck):IGZLResultCallback2<Any?> {

    override fun onFail(result: Any?) {
        resourceCheck.onFail(result?.toString() ?: "")
    }

    override fun onSuccess(result: Any?) {
        if (result is SocketResponse) {
            // String templating relies on the result's toString producing JSON text that fastjson
            // can parse into the bean.
            val folderPath = "${result.result}"
            resourceCheck.onSuccess(
                JSON.parseObject(
                    folderPath,
                    GZLIDEMiniAppPackageBean::class.java
                )
            )
            return
        }
        resourceCheck.onFail("result is null or result is not SocketResponse")
    }
}
