/*
 * Connects a finished download to the remote language check for a panel. The downloaded JSON is
 * saved with the business name, product id, extra id, update time and language given at
 * construction. The saved path, or a failure message, goes to the check.
 */
package com.zenlanex.smart.gzlminiapp.core.i18n

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.ide.check.IdeaRemoteLangCheck
import java.io.File

class PanelI18nCallback(
    private val remoteLangCheck: IdeaRemoteLangCheck,
    private val bizName: String,
    private val productId: String,
    private val updateTime: Long,
    private val extraId: String,
    private val lang: String
) : IGZLResultCallback2<String> {

    override fun onFail(error: String?) {
        remoteLangCheck.onFail(error)
    }

    override fun onSuccess(path: String?) {
        if (path.isNullOrEmpty()) {
            remoteLangCheck.onFail("dest path is null or empty")
            return
        }
        // A read exception is not caught here and propagates to the caller.
        val jsonStr = File(path).readText()

        val saveFilePath = GZLPanelI18n.saveLangFile(
            bizName,
            productId,
            jsonStr,
            extraId,
            updateTime,
            lang
        )
        // A null or empty path from saveLangFile is reported as a failure.
        if (saveFilePath.isNullOrEmpty().not()) {
            remoteLangCheck.onSuccess(saveFilePath)
        } else {
            remoteLangCheck.onFail("saveLangFile failed")
        }
    }
}
