package com.zenlanex.smart.gzlminiapp.core.view

import com.zenlanex.smart.gzlminiapp.core.event.PageDiffLayerEnableModel

/**
 * Observer for page diff layer enable event
 * Sets enabled state for diff layer when event matches current page
 */
internal class DiffLayerObserver(private val fragment: GZLBaseFragment) :
    (PageDiffLayerEnableModel?) -> Unit {
    /**
     * Ignores null events, events for other pages, and events with no diffEnable value.
     */
    override fun invoke(model: PageDiffLayerEnableModel?) {
        if (model != null && fragment.pageViewModel.pageRoute == model.pageId) {
            fragment.setEnabledForDiffLayer(model.enable)
        }
    }
}
