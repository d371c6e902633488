/*
 * When run, turns a channel's live bus subscription off (mode 0) or on (any other mode), with the
 * observer forwarding each TUNIEvent to the channel's handler.
 */
package com.zenlanex.smart.gzlminiapp.core.channel

import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.android.universal.base.TUNIEvent

class LiveBusObserverToggle(private val channel: BaseMiniAppApiChannel, private val mode: Int): Runnable {
    override fun run() {
        when(mode) {
            0 -> {
                // Stop observing TUNI events on the channel's bus key
                if (channel.registered) {
                    channel.registered = false
                    ThingLiveBus.remove(channel.eventChannelName)
                }
            }
            else -> {
                // Start observing TUNI events on the channel's bus key
                if (!channel.registered) {
                    // The registered flag keeps repeated starts from attaching a second forever
                    // observer.
                    channel.registered = true
                    ThingLiveBus.with(channel.eventChannelName, TUNIEvent::class.java)
                        .observeForever { BaseMiniAppApiChannel.handleApiEvent(channel, it, channel.eventChannelName) }
                }
            }
        }
    }
}
