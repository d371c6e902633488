package com.zenlanex.smart.gzlminiapp.core.view

/**
 * Observer for red bot event
 * Updates red bot display when event occurs
 */
internal class RedBotObserver(private val fragment: GZLBaseFragment) : (String?) -> Unit {
    /**
     * The emitted value is ignored. Every emission refreshes the red bot.
     */
    override fun invoke(value: String?) {
        fragment.updateRedBot()
    }
}
