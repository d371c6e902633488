/*
 * Check step that makes sure the MQTT channel for the given token is connected before the chain
 * continues. doCheck builds a ConnectCallBack: on success it continues the chain, and on failure
 * it reports a failed GZLCheckResult with the message. Both paths clear the stored callback. If
 * the channel is already connected, the success path runs at once; otherwise connect is started
 * with the callback. The step always returns WAITING, so the chain goes on only through that
 * callback.
 */
package com.zenlanex.smart.gzlminiapp.ide.check

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.ide.mqtt.ConnectCallBack
import com.zenlanex.smart.gzlminiapp.ide.mqtt.IDEMessageService
import com.zenlanex.smart.gzlminiapp.ide.mqtt.MqttClientService
import com.sytanix.R

/**
 * @Description: IDE连接检测
 */
class IdeaConnectCheck(private val token: String) : IDEBaseEntranceCheck() {
    /**
     * Set only while a connection attempt is pending; cleared when it finishes or when resetChain
     * runs.
     */
    private var connectCallback: ConnectCallBack? = null
    override fun getClassName(): String {
        return GZLMiniAppUtil.getAppContext().getString(R.string.gzl_ide_check_connect)
    }

    override fun doCheck(builder: CheckBuilder, callback: IGZLResultCallback<Any?>?): CheckAction {
        GZLLog.logInfo("IDE", "=== check connect")
        connectCallback = object : ConnectCallBack {
            override fun success() {
                connectCallback = null
                continueOrFail(builder, callback)
            }

            override fun fail(message: String?) {
                connectCallback = null
                callback?.callback(GZLCheckResult<Any?>(false, message))
            }
        }
        // make sure the IDE message service has been created
        IDEMessageService.getInstance()
        if (MqttClientService.getInstance().isChannelConnected(token)) {
            GZLLog.logInfo("IDE", "isConnected token=$token")
            // Runs synchronously, so continueOrFail can run before doCheck returns WAITING.
            connectCallback?.success()
        } else {
            GZLLog.logInfo("IDE", "startConnect token=$token")
            MqttClientService.getInstance().connect(token, connectCallback)
        }
        return CheckAction.WAITING
    }

    override fun resetChain() {
        GZLLog.logDebug("IDE", "IdeaConnectCheck.destroy")
        super.resetChain()
        // Dropping the reference after the base reset keeps a late connect result from reaching
        // this callback through the field.
        connectCallback = null
    }
}
