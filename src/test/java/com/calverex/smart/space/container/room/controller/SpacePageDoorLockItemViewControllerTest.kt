/*
 * Tests the door lock row controller. Binding shows the ability name and the label from its option
 * list. openLockWhenActivityResult starts an unlock request only for an OK result whose intent has
 * "isUnLock" set to true. The controller is built with null collaborators, which is enough for
 * both binding and the result handler.
 */
package com.calverex.smart.space.container.room.controller

import android.app.Activity
import android.content.Intent
import android.widget.FrameLayout
import com.calverex.smart.space.api.bean.SubList
import com.calverex.smart.space.api.bean.ViewData
import com.calverex.smart.space.api.model.AbilityUIModel
import com.calverex.smart.space.container.common.SpaceCardStyle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SpacePageDoorLockItemViewControllerTest {

    @Test
    fun bindsTheLockAndOnlyAnOkUnlockResultStartsTheUnlock() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val controller = SpacePageDoorLockItemViewController(null, null, null, SpaceCardStyle.SMALL)
        val holder = controller.onCreateViewHolder(FrameLayout(activity))
        val label = SubList("true", "Open", null, null, null, null)
        val ability = AbilityUIModel(null, null, null, null, null, null, null, null, null, null, "d1", null,
            false, "i1", null, ViewData(null, null, "DoorLock", "Front door", null, null, listOf(label)))
        val model = SpacePageDoorLockSpaceLayoutUIModel(ability)
        // The model and the controller must report the same view type, since the adapter picks a
        // row's controller by that type.
        assertEquals(model.itemViewType, controller.itemViewType)

        controller.onBindViewHolder(holder, model)
        assertEquals("Front door", holder.binding.tvName.text.toString())
        assertEquals("Open", holder.binding.tvLockName.text.toString())

        // Neither a cancelled result nor an OK result without the "isUnLock" extra may mark the
        // model as requesting; the single assertFalse below covers both calls.
        holder.openLockWhenActivityResult(Activity.RESULT_CANCELED, null, model, label)
        holder.openLockWhenActivityResult(Activity.RESULT_OK, Intent(), model, label)
        assertFalse(model.isRequesting)
        holder.openLockWhenActivityResult(Activity.RESULT_OK, Intent().putExtra("isUnLock", true), model, label)
        // Only now, with "isUnLock" true, is an unlock started, which the requesting flag records.
        assertTrue(model.isRequesting)
    }
}
