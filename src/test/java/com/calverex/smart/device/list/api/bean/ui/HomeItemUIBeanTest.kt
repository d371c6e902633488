/*
 * Checks how HomeItemUIBean stores property updates and compares items. updateProperty sends the
 * key "_name_" to title and every other key into a flat extras list. diff returns a Bundle of
 * changed fields, or null when two items hold equal data.
 */
package com.calverex.smart.device.list.api.bean.ui

import android.app.Application
import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeItemUIBeanTest {

    /**
     * Builds a new instance on each call, so diff and isSameObject compare two separate objects
     * with equal fields.
     */
    private fun bean() = HomeItemUIBean().apply { id = "d1"; title = "Lamp"; nodeId = "n" }

    @Test
    fun mappedKeysSetFieldsAndOtherKeysGoToTheExtras() {
        val item = bean()
        item.updateProperty("_name_", "Desk lamp")
        item.updateProperty("color", "red")
        item.updateProperty("color", "blue")
        assertEquals("Desk lamp", item.title)
        assertEquals("blue", item.getProperty("color"))
        // extras holds each key next to its value; writing "color" twice replaced the value in
        // place, so one pair remains rather than two.
        assertEquals(arrayListOf<Any>("color", "blue"), item.extras)
        // a null value removes the key with its value
        item.updateProperty("color", null)
        assertEquals(0, item.extras.size)
        assertNull(item.getProperty("color"))
    }

    @Test
    fun diffNamesWhatChangedAndNothingForAnEqualItem() {
        assertNull(bean().diff(bean()))
        val changed = bean().apply { isOnline = true; updateProperty("color", "red") }
        val diff = bean().diff(changed) as Bundle
        // Going online and gaining an extra show up as exactly these two Bundle keys; such changes
        // still leave isSameObject true.
        assertEquals(setOf("onlineStatus", "extendMap"), diff.keySet())
        assertTrue(bean().isSameObject(changed))
    }
}
