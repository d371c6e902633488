/*
 * Picks the model class that matches a group type and wraps it in GroupModelProxy, which also
 * receives the type and the builder. Callers only ever hold the IGroupModel interface, whatever
 * the type.
 */
package com.calverex.smart.group.usecase

import com.calverex.group_usecase_api.builder.GroupBuilder
import com.calverex.group_usecase_api.core.GroupType
import com.calverex.group_usecase_api.core.model.IGroupModel
import com.calverex.smart.group.usecase.groupmodel.model.BleModel
import com.calverex.smart.group.usecase.groupmodel.model.CommonModel
import com.calverex.smart.group.usecase.groupmodel.model.MeshModel
import com.calverex.smart.group.usecase.groupmodel.model.StandardSigMeshModel
import com.calverex.smart.group.usecase.groupmodel.model.StandardWifiModel
import com.calverex.smart.group.usecase.groupmodel.model.ThreadModel
import com.calverex.smart.group.usecase.groupmodel.model.proxy.GroupModelProxy

/**
 * Makes the model of a kind of group, behind the proxy that saves only what the page changed.
 */
object GroupCoreManager {
    /**
     * Each call builds a new model around the given builder. A type with no branch below throws
     * IllegalArgumentException rather than returning null.
     */
    fun newGroupInstance(groupType: GroupType, builder: GroupBuilder): IGroupModel {
        val model: IGroupModel = when (groupType) {
            GroupType.THREAD -> ThreadModel(builder)
            GroupType.COMMON -> CommonModel(builder)
            GroupType.STANDARD_WIFI -> StandardWifiModel(builder)
            GroupType.STANDARD_SIGMESH -> StandardSigMeshModel(builder)
            GroupType.BLE -> BleModel(builder)
            GroupType.MESH -> MeshModel(builder)
            else -> throw IllegalArgumentException("no group model for $groupType")
        }
        // The caller gets the proxy, never the bare model, so every later call on the model goes
        // through the proxy.
        return GroupModelProxy(model, groupType, builder)
    }
}
