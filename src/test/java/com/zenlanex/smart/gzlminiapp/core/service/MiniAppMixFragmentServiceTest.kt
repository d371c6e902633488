/*
 * Asks ThingPanelTabFactory for the hybrid container tab fragment of a unique code and gets a
 * container whose containerFrag is a GZLMixContainerFragment. That fragment carries the code in
 * its uniqueCode argument. Its hideLoading() is reported as a render to the IPanelTabFragLifecycle
 * passed in.
 */
package com.zenlanex.smart.gzlminiapp.core.service

import com.calverex.smart.paneltab.api.IPanelTabFragLifecycle
import com.calverex.smart.paneltab.factory.ThingPanelTabFactory
import com.zenlanex.smart.gzlminiapp.core.view.GZLMixContainerFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MiniAppMixFragmentServiceTest {

    @Test
    fun theTabsMiniAppFragmentComesFromTheRegisteredServiceAndReportsItsRender() {
        // Counts render reports; exactly one is expected after hideLoading.
        var rendered = 0
        // The panel tab's mini-app maker, as ThingPanelTabEntranceFragment.shiftMiniApp asks it.
        val container = ThingPanelTabFactory.getHybirdContainerTabFragmnet("entryA")!!
            .createOrGetPanelFragment("entryA", null, IPanelTabFragLifecycle { rendered++ })!!
        val fragment = container.containerFrag as GZLMixContainerFragment
        assertEquals("entryA", fragment.requireArguments().getString("uniqueCode"))
        // The mini app's first render reaches the tab through its lifecycle dispatcher.
        fragment.hideLoading()
        assertEquals(1, rendered)
    }
}
