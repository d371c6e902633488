/*
 * Extends the navigator contract with a navigateTo variant that also takes a navigation type and
 * animation name and answers through a channel callback.
 */
package com.zenlanex.smart.gzlminiapp.core.api.navigator

import com.zenlanex.smart.gzlminiapp.core.api.callback.IChannelCallback

interface INavigatorSpec2 : INavigatorSpec {
    fun navigateTo(url: String?, type: String?, animType: String?, callback: IChannelCallback)

    companion object {
        const val ANIM_SLIDE_IN_BOTTOM = "slide-in-bottom"
    }
}
