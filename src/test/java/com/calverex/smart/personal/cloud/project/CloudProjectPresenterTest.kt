/*
 * Checks how the cloud project presenter turns project beans into menu rows and which row taps ask
 * for confirmation. It uses a real Robolectric activity and a view whose callbacks do nothing.
 */
package com.calverex.smart.personal.cloud.project

import android.app.Activity
import com.calverex.smart.api.MicroContext
import com.calverex.smart.personal.cloud.project.controller.ICloudProjectView
import com.calverex.smart.personal.cloud.project.presenter.CloudProjectPresenter
import com.calverex.smart.personal.core.bean.CloudProjectBean
import com.calverex.stencil.bean.MenuBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CloudProjectPresenterTest {
    /**
     * JUnit creates a new test instance per method, so each test gets its own activity and
     * presenter.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val presenter = CloudProjectPresenter(activity, object : ICloudProjectView {
        override fun updateList(cloudProjectList: List<MenuBean>?) {}
        override fun finishActivityToRefresh() {}
    })

    /**
     * Each project is named "P" plus its id and carries the id as cappId; the tests expect that id
     * back as the menu's uri.
     */
    private fun project(id: String) = CloudProjectBean().apply { name = "P$id"; cappId = id }

    @Test
    fun listShowsSpacerThenAtMostTwoProjects() {
        // The presenter's menu building is run with MicroContext pointing at this activity's
        // application.
        MicroContext.setApplication(activity.application)
        // Three projects give one spacer row tagged "empty" followed by only the first two
        // projects, in order; an empty list gives no rows at all, not a lone spacer.
        val menus = presenter.changeToMenuBean(listOf(project("a"), project("b"), project("c")))!!
        assertEquals(listOf("empty", "cloudProject", "cloudProject"), menus.map { it.tag })
        assertEquals(listOf("a", "b"), menus.drop(1).map { it.uri })
        assertTrue(presenter.changeToMenuBean(emptyList())!!.isEmpty())
    }

    @Test
    fun onlyProjectRowsAskToUnbind() {
        // Tapping the spacer opens no dialog, while tapping a project row shows one.
        presenter.onItemClick(activity, MenuBean().apply { tag = "empty" })
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        presenter.onItemClick(activity, MenuBean().apply { tag = "cloudProject"; uri = "a" })
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
    }
}
