/*
 * Checks LockMemberViewModel against a ConditionRepository built as a dynamic proxy and in-memory
 * scene repositories. Loading the edited condition checks the members whose ids appear in its
 * "$memberIds in" expression. Updating the member list changes which members are checked. Saving
 * writes back the device id, the condition kind from getDeviceCondition and the checked members'
 * names and ids. The deviceId has to be set before loading and saving, because the saved entityId
 * comes from it.
 */
package com.calverex.smart.scene.condition.member

import android.os.Looper
import com.calverex.smart.scene.core.domain.condition.LoadDeviceCondListUseCase
import com.calverex.smart.scene.core.domain.condition.LoadEditDeviceDetailUseCase
import com.calverex.smart.scene.core.domain.condition.LoadLockDeviceMemberListUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditConditionUseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.condition.DeviceData
import com.calverex.smart.scene.model.condition.LockDeviceMember
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.repository.api.ConditionRepository
import com.calverex.smart.scene.repository.repository.DefaultEditScenePedestalRepository
import com.calverex.smart.scene.repository.repository.DefaultEditSceneRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LockMemberViewModelTest {
    @Test
    fun theEditedConditionSMembersAreCheckedAndATapThenSavesTheOthers() {
        // The home: two lock members, and the device condition kind of a member arriving home.
        val conditions = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ConditionRepository::class.java)) { _, method, _ ->
            when (method.name) {
                "getLockDeviceMemberAll" -> listOf(LockDeviceMember(null, "Ann", 1), LockDeviceMember(null, "Bo", 2))
                "getDeviceCondition" -> listOf(DeviceData(11, "memberGoHome", "Member arrives"))
                else -> error("not used: ${method.name}")
            }
        } as ConditionRepository
        // The pedestal holds the edit scene that the scene use cases read and write.
        val pedestal = DefaultEditScenePedestalRepository()
        val scenes = DefaultEditSceneRepository(pedestal)
        val io = Dispatchers.Unconfined
        pedestal.setEditScene(NormalScene().apply {
            // The expression names id 2, so of the two members only Bo (id 2) should load as
            // checked.
            this.conditions = listOf(SceneCondition().apply { entityType = 11; expr = listOf<Any>(listOf("\$memberIds", "in", "2")) })
        })
        val viewModel = LockMemberViewModel(
            LoadLockDeviceMemberListUseCase(conditions, io), LoadDeviceCondListUseCase(conditions, io),
            LoadEditDeviceDetailUseCase(conditions, io), LoadEditSceneUseCase(scenes, io), UpdateEditConditionUseCase(scenes, io),
        )
        // Becomes the saved condition's entityId.
        viewModel.deviceId = "lock1"
        viewModel.loadLockCondition(0)
        shadowOf(Looper.getMainLooper()).idle()
        // Ann (id 1) is unchecked and Bo (id 2) is checked, in repository order.
        assertEquals(listOf(false, true), viewModel.lockMemberList.value.map { it.checked })

        // These two calls start from member 2 being checked and leave only member 1 checked, as
        // the saved "in 1" shows; that result fits each call flipping the ids it is given.
        viewModel.updateLockMemberList(listOf(1L))
        viewModel.updateLockMemberList(listOf(2L))
        // Index 0 replaces the seeded condition instead of adding one.
        viewModel.saveLockCondition("Arrives: Door", 0)
        shadowOf(Looper.getMainLooper()).idle()
        val saved = pedestal.editScene.value?.conditions.orEmpty().single()
        // entitySubIds comes from the single device condition answered above, and members holds
        // the names of the checked members only.
        assertEquals(listOf<Any?>(11, "lock1", "memberGoHome", "Ann"), listOf(saved.entityType, saved.entityId, saved.entitySubIds, saved.extraInfo?.members))
        assertEquals(listOf(listOf("\$memberIds", "in", "1")), saved.expr)
    }
}
