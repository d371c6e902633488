/*
 * Wraps one remote API call that asks, asynchronously, whether the channel service is enabled, and
 * hands the parsed ChannelServiceBean or a failure to the given listener, which may be null.
 */
package com.calverex.smart.personal.setting.plug.cell.channelService

import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.smart.android.network.Business

class ChannelBusiness : Business() {

    fun getChannelServiceEnable(listener: ResultListener<ChannelServiceBean>?) {
        asyncRequest(
            BleManagerCallbackHelper.createApiParams(API_CHANNEL_SVC_ENABLE, "1.0", true),
            ChannelServiceBean::class.java,
            listener
        )
    }

    companion object {
        const val API_CHANNEL_SVC_ENABLE = "m.industry.channel.svc.enable"
    }

}
