/*
 * Tests two room-page rules. The empty row's edit button is shown only when its model says the
 * user is an admin. adminWithRestrictionCheck runs its block only for an admin who is not
 * restricted. relation builds a stub IRelationManager carrying the two flags under test.
 */
package com.calverex.smart.space.container.room.controller

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import com.calverex.smart.device.list.api.IRelationManager
import com.calverex.smart.space.container.databinding.ItemSpacePageEmptyViewBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SpaceRoomRowsTest {

    private fun relation(admin: Boolean, restricted: Boolean) = object : IRelationManager {
        override fun relationId() = 1L
        override fun isAdmin() = admin
        override fun isAdminRestricted() = restricted
    }

    @Test
    fun emptyRowShowsItsEditButtonToAnAdminOnly() {
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        val binding = ItemSpacePageEmptyViewBinding.inflate(LayoutInflater.from(page))
        val holder = SpacePageEmptyViewHolder(binding)
        holder.bind(SpacePageEmptySpaceLayoutUIModel(isAdmin = true, roomId = 3L))
        assertEquals(View.VISIBLE, binding.btnEdit.visibility)
        // Rebinding the same holder must hide the button again, so visibility is set on every
        // bind, not only turned on.
        holder.bind(SpacePageEmptySpaceLayoutUIModel(isAdmin = false, roomId = 3L))
        assertEquals(View.GONE, binding.btnEdit.visibility)
        // Without a family service there is no home to check against, and a click does nothing.
        binding.btnEdit.performClick()
        assertEquals(null, shadowOf(page).nextStartedActivity)
    }

    @Test
    fun onlyAnUnrestrictedAdminPassesTheCheck() {
        val ctx = RuntimeEnvironment.getApplication()
        val passed = mutableListOf<String>()
        // Three calls cover an admin, a restricted admin and a plain member; only the first block
        // runs, so the list holds just "admin".
        relation(admin = true, restricted = false).adminWithRestrictionCheck(ctx) { passed += "admin" }
        relation(admin = true, restricted = true).adminWithRestrictionCheck(ctx) { passed += "restricted" }
        relation(admin = false, restricted = false).adminWithRestrictionCheck(ctx) { passed += "member" }
        assertEquals(listOf("admin"), passed)
    }
}
