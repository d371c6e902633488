package com.calverex.smart.scene.condition.member

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.condition.LoadDeviceCondListUseCase
import com.calverex.smart.scene.core.domain.condition.LoadEditDeviceDetailUseCase
import com.calverex.smart.scene.core.domain.condition.LoadLockDeviceMemberListUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditConditionUseCase
import com.calverex.smart.scene.model.condition.ConditionExtraInfo
import com.calverex.smart.scene.model.condition.LockDeviceMember
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.result.getData
import com.calverex.smart.scene.model.result.successOr
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The members of a home's lock, for the "member arrives home" condition: which of them the
 * condition names, and the condition saved into the edited scene.
 */
@HiltViewModel
class LockMemberViewModel @Inject constructor(
    private val loadLockDeviceMemberListUseCase: LoadLockDeviceMemberListUseCase,
    private val loadDeviceCondsUseCase: LoadDeviceCondListUseCase,
    private val loadEditDeviceCondUseCase: LoadEditDeviceDetailUseCase,
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
    private val updateEditConditionUseCase: UpdateEditConditionUseCase,
) : ViewModel() {

    /** The lock the condition watches. */
    var deviceId: String? = null

    private val _lockMemberList = MutableStateFlow<List<LockDeviceMember>>(emptyList())
    val lockMemberList: StateFlow<List<LockDeviceMember>> = _lockMemberList

    /** The home's device condition kind for a member arriving home, once fetched. */
    private var memberKind: String? = null

    /** The members, those of the condition at [index] of the edited scene checked. */
    fun loadLockCondition(index: Int?) {
        viewModelScope.launch {
            val relationId = RelationUtil.getRelationId()
            memberKind = loadDeviceCondsUseCase(relationId to ConfigUtil.isFahrenheit())
                .successOr(emptyList()).firstOrNull { it.entityType == MEMBER_GO_HOME }?.entitySubId
            val condition = index?.takeIf { it >= 0 }?.let {
                loadEditSceneUseCase(Unit).first().getData()?.conditions?.getOrNull(it)
            }?.takeIf { it.entityType == MEMBER_GO_HOME }
            val chosen = condition?.let { memberIds(it) }.orEmpty()
            _lockMemberList.value = loadLockDeviceMemberListUseCase(relationId).successOr(emptyList())
                .map { it.copy(checked = it.memberId in chosen) }
        }
    }

    /** Each tapped member switches between named and not named. */
    fun updateLockMemberList(memberIds: List<Long>) {
        _lockMemberList.value = _lockMemberList.value.map {
            if (it.memberId in memberIds) it.copy(checked = !it.checked) else it
        }
    }

    /** The condition naming the checked members, at [index] of the edited scene or added. */
    fun saveLockCondition(name: String, index: Int?) {
        val checked = _lockMemberList.value.filter { it.checked }
        val condition = SceneCondition().apply {
            entityType = MEMBER_GO_HOME
            entityId = deviceId
            entitySubIds = memberKind
            entityName = name
            expr = listOf<Any>(listOf(MEMBER_IDS, "in", checked.joinToString(",") { it.memberId.toString() }))
            extraInfo = ConditionExtraInfo().apply { members = checked.joinToString(", ") { it.memberName.orEmpty() } }
        }
        viewModelScope.launch {
            updateEditConditionUseCase(condition to index?.takeIf { it >= 0 })
        }
    }

    private fun memberIds(condition: SceneCondition): Set<Long> =
        condition.expr.orEmpty().filterIsInstance<List<*>>()
            .firstOrNull { it.firstOrNull() == MEMBER_IDS }?.getOrNull(2)?.toString()
            ?.split(",")?.mapNotNull { it.trim().toLongOrNull() }?.toSet().orEmpty()

    private companion object {
        /** The condition entity type of a member arriving home. */
        const val MEMBER_GO_HOME = 11
        const val MEMBER_IDS = "\$memberIds"
    }
}
