/*
 * Checks how MenuUtils.IMenuBeansChangeToMenuBeans flattens groups of IMenuBean into one list of
 * rows. It keeps the order and marks a gap after every group but the last. It also reads subtitles
 * as HTML, copies each target into uri and applies the callback to every row.
 */
package com.calverex.smart.personal.account.security.plug.util

import com.calverex.stencil.bean.IMenuBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MenuUtilsTest {
    /**
     * The title is the tag in upper case and the target is go_ plus the tag, so each row's uri
     * traces back to its tag.
     */
    private fun item(tag: String, subTitle: String? = null) = IMenuBean().apply {
        this.tag = tag
        title = tag.uppercase()
        this.subTitle = subTitle
        target = "go_$tag"
    }

    @Test
    fun groupsAreFlattenedWithAGapAfterEachButTheLast() {
        val rows = MenuUtils.IMenuBeansChangeToMenuBeans(
            listOf(listOf(item("a"), item("b", "<b>on</b>")), listOf(item("c")), listOf(item("d"))),
        ) { menuBean, _ -> menuBean.titleSize = 16 }

        assertEquals(listOf("a", "b", "c", "d"), rows.map { it.tag })
        // isMiddle holds only for the last row of a group that has another group after it: b ends
        // the first group and c the second, while d ends the list.
        assertEquals(listOf(false, true, true, false), rows.map { it.borderBean?.isMiddle == true })
        // The subtitle is read as HTML; a row without one keeps none. The target becomes the uri.
        assertEquals("on", rows[1].subTitle.toString())
        assertNull(rows[0].subTitle)
        assertEquals("go_c", rows[2].uri)
        assertTrue(rows.all { it.titleSize == 16 })
    }
}
