/*
 * Holds the single flag returned by the channel service enable request.
 */
package com.calverex.smart.personal.setting.plug.cell.channelService

import androidx.annotation.Keep

@Keep
data class ChannelServiceBean(
    val enabled: Boolean
)
