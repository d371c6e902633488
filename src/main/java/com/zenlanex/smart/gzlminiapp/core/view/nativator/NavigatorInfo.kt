/*
 * Navigation request whose app id and path locate the mini app and whose extra can change.
 */
package com.zenlanex.smart.gzlminiapp.core.view.nativator

import com.zenlanex.smart.gzlminiapp.core.api.callback.IChannelCallback

class NavigatorInfo(
    val appId: String?,
    val path: String?,
    var extra: String?,
    val callback: IChannelCallback?
)
