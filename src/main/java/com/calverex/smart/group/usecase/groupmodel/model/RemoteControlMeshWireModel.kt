/*
 * Adapts the mesh remote-control group model to wired mesh networks. It supplies a
 * MeshWireGroupDeviceListModel as the device-list model. On save it hands the builder's additions
 * and removals to that model's operateDevice, and it marks wired BLE nodes online in device lists
 * before returning them.
 */
package com.calverex.smart.group.usecase.groupmodel.model

import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean
import com.calverex.group_usecase_api.builder.GroupBuilder
import com.calverex.group_usecase_api.core.result.IGroupResult
import com.calverex.group_usecase_api.core.result.ProcessGroupResult
import com.calverex.smart.group.usecase.model.MeshGroupDeviceListModel
import com.calverex.smart.group.usecase.model.MeshWireGroupDeviceListModel
import com.calverex.smart.group.usecase.utils.MeshUtils
import com.calverex.smart.sdk.api.IThingDataCallback

class RemoteControlMeshWireModel(builder: GroupBuilder) : RemoteControlMeshModel(builder) {

    /**
     * Supplies the wired device-list variant; saveGroup only sends anything when
     * mMeshGroupDeviceListModel is of this type.
     */
    override fun getMeshGroupDeviceListModel(): MeshGroupDeviceListModel {
        return MeshWireGroupDeviceListModel()
    }

    override fun saveGroup(callback: IThingDataCallback<IGroupResult>) {
        setSaveGroupCallback(callback)

        // With no local mesh group, no request is made and the stored save callback is not called
        // from here.
        mMeshLocalGroup?.let {
            // Number of device operations the result tracks; for example, 2 additions and 1
            // removal give 3.
            val operateCount = builder.getAddBeans().size + builder.getRemoveBeans().size

            val saveGroupResult = ProcessGroupResult(operateCount)

            // Any other list-model type skips the save silently.
            if (mMeshGroupDeviceListModel is MeshWireGroupDeviceListModel) {
                val meshWireGroupDeviceListModel =
                    mMeshGroupDeviceListModel as MeshWireGroupDeviceListModel

                meshWireGroupDeviceListModel.operateDevice(
                    builder.getLocalId(),
                    mMeshLocalGroup,
                    builder.getAddBeans(),
                    builder.getRemoveBeans(),
                    SaveGroupCallback(saveGroupResult, this)
                )

            }
        }
    }

    /**
     * Updates isOnline on the given beans in place and returns the same list. A bean without a
     * deviceBean passes a null category to isWireBLENode.
     */
    override fun deviceInterceptHandle(list: List<GroupDeviceDetailBean>): List<GroupDeviceDetailBean> {

        // Wired BLE nodes are always reported as online
        list.forEach {
            val item = it.deviceBean?.category
            if (MeshUtils.isWireBLENode(item)) {
                it.isOnline = true
            }
        }

        return list
    }
}
