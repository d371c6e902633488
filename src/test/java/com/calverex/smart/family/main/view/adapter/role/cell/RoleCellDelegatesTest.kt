/*
 * Tests three role-cell delegates on their own. Each one creates a holder with onCreateViewHolder
 * on a FrameLayout parent and binds a bean with updateViewHolder, with no adapter involved. The
 * switch delegate must bind without notifying its listener, then change the bean and notify when
 * toggled. The title delegate must pass its bound bean on click, and the subtitle delegate must
 * choose between the edit label and the arrow.
 */
package com.calverex.smart.family.main.view.adapter.role.cell

import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.TextView
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.adapter.role.cell.subtitle.SubtitleDelegate
import com.calverex.smart.family.main.view.adapter.role.cell.switch_.SwitchTextDelegate
import com.calverex.smart.family.main.view.adapter.role.cell.title.TitleDelegate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RoleCellDelegatesTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Both tests share this single parent, which is only used to create holders.
     */
    private val parent = FrameLayout(context)

    @Test
    fun switchRowBindsSilentlyThenSyncsItsBeanBeforeTellingTheListener() {
        val delegate = SwitchTextDelegate(context)
        val heard = mutableListOf<Boolean>()
        delegate.onSwitchListener = CompoundButton.OnCheckedChangeListener { _, on -> heard.add(on) }
        val holder = delegate.onCreateViewHolder(parent)
        val bean = SwitchTextBean("sub", isOpen = true).apply { text = "Devices" }
        // Binding sets the checked state from the bean, and the listener hears nothing.
        delegate.updateViewHolder(holder, bean)
        val sbtn = holder.itemView.findViewById<CompoundButton>(R.id.sbtn)
        assertTrue(sbtn.isChecked)
        assertEquals("Devices", holder.itemView.findViewById<TextView>(R.id.tv_title).text)
        assertTrue(heard.isEmpty())

        // After a toggle, the bean's isOpen is already false and the listener has heard false
        // exactly once.
        sbtn.toggle()
        assertFalse(bean.isOpen)
        assertEquals(listOf(false), heard)
        // The delegate accepts a SwitchTextBean and rejects a TitleTextBean.
        assertTrue(delegate.isUIItemBeanYouT(bean))
        assertFalse(delegate.isUIItemBeanYouT(TitleTextBean("t")))
    }

    @Test
    fun titleClickHandsTheBoundBeanAndSubtitleRowShowsEditOrArrow() {
        val titles = TitleDelegate(context)
        val clicked = mutableListOf<TitleTextBean>()
        titles.setOnItemClick { clicked.add(it) }
        val holder = titles.onCreateViewHolder(parent)
        val bean = TitleTextBean("owner").apply { text = "Owner" }
        titles.updateViewHolder(holder, bean)
        holder.itemView.performClick()
        // The clicked bean equals the one that was bound.
        assertEquals(listOf(bean), clicked)

        val subs = SubtitleDelegate(context)
        val sub = subs.onCreateViewHolder(parent)
        // With isCustomBtn true and an empty subtitle, the subtitle and arrow are hidden and the
        // edit label is shown.
        subs.updateViewHolder(sub, SubTitleTextBean("name", subtitle = "", isCustomBtn = true))
        assertEquals(View.GONE, sub.itemView.findViewById<View>(R.id.tv_subtitle).visibility)
        assertEquals(View.VISIBLE, sub.itemView.findViewById<View>(R.id.tv_edit).visibility)
        assertEquals(View.GONE, sub.itemView.findViewById<View>(R.id.iv_arrow).visibility)
        // Rebinding the same holder shows the subtitle and arrow again, so each bind sets
        // visibility both ways.
        subs.updateViewHolder(sub, SubTitleTextBean("name", subtitle = "Home", isCustomBtn = false))
        assertEquals(View.VISIBLE, sub.itemView.findViewById<View>(R.id.tv_subtitle).visibility)
        assertEquals(View.VISIBLE, sub.itemView.findViewById<View>(R.id.iv_arrow).visibility)
    }
}
