package com.zenlanex.smart.gzlminiapp.core.api.navigator

import com.zenlanex.smart.gzlminiapp.core.api.callback.IChannelCallback

/** The page navigation a mini-app container offers its pages; each answers through callback. */
interface INavigatorSpec {
    fun navigateBack(url: String?, delta: Int?, callback: IChannelCallback)

    fun navigateTo(url: String?, type: String?, callback: IChannelCallback)

    fun reLaunch(url: String?, callback: IChannelCallback)

    fun redirectTo(url: String?, callback: IChannelCallback)

    fun switchTab(url: String?, callback: IChannelCallback)
}
