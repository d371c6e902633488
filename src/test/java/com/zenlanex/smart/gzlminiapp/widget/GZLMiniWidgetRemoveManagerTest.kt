/*
 * Checks that a widget's hidden key is the host and path of its first URL, and that an empty URL
 * list and a widget never shown both count as hidden.
 */
package com.zenlanex.smart.gzlminiapp.widget

import com.zenlanex.smart.gzlminiapp.widget.util.GZLMiniWidgetRemoveManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GZLMiniWidgetRemoveManagerTest {
    @Test
    fun widgetIsKeyedByFirstUrlHostAndPathAndHiddenByDefault() {
        val urls = listOf("https://w.example/card/a?x=1", "https://other/b")
        // The query "?x=1" and the second URL play no part in the key.
        assertEquals("w.example/card/a", GZLMiniWidgetRemoveManager.getHiddenKey2(urls))
        assertTrue(GZLMiniWidgetRemoveManager.isHidden(emptyList()))
        assertTrue(GZLMiniWidgetRemoveManager.isHidden(urls))
    }
}
