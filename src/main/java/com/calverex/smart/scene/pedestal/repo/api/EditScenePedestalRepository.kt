/*
 * Declares the contract for editing a linkage rule. The rule being edited sits in a mutable state
 * flow, with read-only flows for the scene, its status conditions and its pre-conditions, plus a
 * flow of name results. The type parameters bind conditions, actions and the rule type to one
 * model family, so every method works on consistent types.
 */
package com.calverex.smart.scene.pedestal.repo.api

import com.calverex.scene.core.model.IAction
import com.calverex.scene.core.model.ICondition
import com.calverex.scene.core.model.ILinkageRule
import com.calverex.smart.scene.model.StatusConditions
import com.calverex.smart.scene.model.edit.PreCondition
import com.calverex.smart.scene.model.result.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * 属性说明
 * internalEditScene ： 实时编辑的数据
 * hasChange ： 标记是否更改过
 *
 */

abstract interface EditScenePedestalRepository <P:ICondition,
        T:IAction, E:ILinkageRule>{

    val internalEditScene: MutableStateFlow<E?>
    val editScene: StateFlow<E?>
    val editStatusConditions: StateFlow<StatusConditions<P>?>
    val editPreConditions: StateFlow<List<PreCondition>?>
    val nameEvent : Flow<Result<E>>
    var hasChange: Boolean

    fun sortAction(sortActions: List<T>)
    fun removeAction(action: T)
    fun removeStatusCondition(statusConditions: P)
    fun removeCondition(condition: P)
    /**
     * Default arguments declared here apply to every call made through the interface, and
     * overriding implementations cannot declare their own defaults.
     */
    fun updateAction(sceneActions: List<T>, index: Int? = null)
    fun updateActionList(sceneActions: List<T>)
    fun appendStatusConditionList(statusConditions: List<P>, index: Int? = null)
    fun updateStatusCondition(statusConditions: P, index: Int? = null)
    fun updateCondition(sceneConditions: P, index: Int? = null)
    fun appendConditionList(sceneConditions: List<P>, index: Int? = null)
    /**
     * Because preConditions defaults to null, it can be called with no argument; this is separate
     * from resetPreConditions.
     */
    fun updatePreConditions(preConditions : List<PreCondition>? = null)

    fun resetPreConditions()
    fun resetEditStatusConditions()
    fun setEditScene(normalScene: E?)
}
