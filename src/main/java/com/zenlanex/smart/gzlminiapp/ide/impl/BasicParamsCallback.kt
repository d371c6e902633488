/*
 * Adapts an IDE socket reply for the version check: a SocketResponse's result is turned into text,
 * parsed by fastjson into GZLIDEBasicParamsBean and handed to onSuccess, while a failure, or a
 * success value that is not a SocketResponse, goes to onFail.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketResponse
import com.zenlanex.smart.gzlminiapp.ide.bean.GZLIDEBasicParamsBean
import com.zenlanex.smart.gzlminiapp.ide.check.IdeaVersionCompareCheck

class BasicParamsCallback(val versionCheck: IdeaVersionCompareCheck) :
    IGZLResultCallback2<Any?> {

    override fun onFail(result: Any?) {
        versionCheck.onFail(result?.toString() ?: "")
    }

    override fun onSuccess(result: Any?) {
        if (result is SocketResponse) {
            // Parsing works only if the result's toString gives JSON text.
            val folderPath = "${result.result}"
            val jsonObject = JSON.parseObject(folderPath, GZLIDEBasicParamsBean::class.java)
            versionCheck.onSuccess(jsonObject)
            return
        }
        versionCheck.onFail("result is null or result is not SocketResponse")
    }
}
