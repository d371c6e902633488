/*
 * Connects a finished download to the IDE remote language check for a regular mini app. It reads
 * the downloaded JSON and writes it as the app's language file for the context's current language.
 * It then forwards the written path, or a failure message, to the check.
 */
package com.zenlanex.smart.gzlminiapp.core.i18n

import android.app.Application
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.ide.check.IdeaRemoteLangCheck
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import java.io.File

class MiniAppI18nCallback(
    private val remoteLangCheck: IdeaRemoteLangCheck,
    private val appId: String,
    private val context: Application
) : IGZLResultCallback2<String> {

    override fun onFail(error: String?) {
        remoteLangCheck.onFail(error)
    }

    override fun onSuccess(path: String?) {
        if (path.isNullOrEmpty()) {
            remoteLangCheck.onFail("dest path is null or empty")
            return
        }
        // The whole file is read on the calling thread. A read exception is not caught, so it
        // propagates to the caller instead of reaching onFail.
        val jsonStr = File(path).readText()
        val result = GZLMiniAppI18n.writeLangFile(
            ResourceDownloadType.MINIAPP,
            appId,
            null,
            jsonStr,
            GZLWrapper.getLang(context)
        )
        // Success needs both a successful write result and non-empty data. Otherwise a single
        // generic failure message is sent.
        if (result.isSuccess && result.data.isNullOrEmpty().not()) {
            remoteLangCheck.onSuccess(result.data)
        } else {
            remoteLangCheck.onFail("saveLangFile failed")
        }
    }
}
