/*
 * Downloads the IDE language file for the mini app and saves its local path in extraBundle as
 * langFilePath before the chain continues. The URL comes from pendingValue, which
 * IdeaMiniAppResourceCheck set earlier. appType decides whether a panel or a mini app i18n
 * callback is used. Either callback reports back through onSuccess or onFail on this instance,
 * which use the builder and callback kept from doCheck.
 */
package com.zenlanex.smart.gzlminiapp.ide.check

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLIIDEI18nManager
import com.zenlanex.smart.gzlminiapp.core.i18n.MiniAppI18nCallback
import com.zenlanex.smart.gzlminiapp.core.i18n.PanelI18nCallback
import com.zenlanex.smart.gzlminiapp.ide.mqtt.MqttClientService
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.smart.api.MicroContext

class IdeaRemoteLangCheck : IDEBaseEntranceCheck(), IGZLResultCallback2<Any?> {
    var checkBuilder: BaseEntranceCheck.CheckBuilder? = null
    var callback: IGZLResultCallback<Any?>? = null
    override fun doCheck(
        builder: BaseEntranceCheck.CheckBuilder?,
        callback: IGZLResultCallback<Any?>?
    ): CheckAction {
        GZLLog.logInfo(TAG, "start...")
        checkBuilder = builder
        this.callback = callback

        // A missing or empty URL returns FAIL at once, without starting a download.
        val url: String = builder?.pendingValue ?: return CheckAction.FAIL
        if (url.isEmpty()) return CheckAction.FAIL
        val miniAppID: String = builder.getMiniAppId()
        // The langKey from the IDE package takes priority; the device language is used only if
        // there isn't one.
        val langStr =
            builder.appInfo?.miniAppIDEInfoBean?.langKey
                ?: GZLWrapper.getLang(MicroContext.getApplication())
        // appType 3 is set by IdeaMiniAppResourceCheck for panel packages that passed the device
        // and group checks.
        if (checkBuilder?.miniApp?.appType == 3) {

            GZLIIDEI18nManager
                .downloadI18nFile(MicroContext.getApplication(),
                    miniAppID, url, MqttClientService.isWebSocketChannel(),
                    PanelI18nCallback(
                        this,
                        miniAppID,
                        builder.entranceCode ?: return CheckAction.FAIL,
                        builder.i18nVersion,
                        builder.miniApp?.contextManager?.extraBundle?.getString("extraId") ?: "",
                        langStr
                    )
                )
        } else {
            GZLIIDEI18nManager
                .downloadI18nFile(
                    MicroContext.getApplication(),
                    miniAppID,
                    url,
                    MqttClientService.isWebSocketChannel(),
                    MiniAppI18nCallback(
                        this,
                        miniAppID,
                        MicroContext.getApplication()
                    )
                )
        }
        return CheckAction.WAITING
    }

    /**
     * The callback's result is stored as the language file path, and then the chain continues with
     * the same builder.
     */
    override fun onSuccess(path: Any?) {
        checkBuilder?.miniApp?.contextManager?.extraBundle?.putString("langFilePath", path as String?)

        continueOrFail(checkBuilder, callback)
    }

    /**
     * The callback's message is dropped, and a fixed failure text is reported.
     */
    override fun onFail(msg: Any?) {
        callback?.callback(GZLCheckResult<Any?>(false, "lang download failed"))
    }

    companion object {
        const val TAG: String = "IDE IdeaRemoteLangCheck"
    }
}
