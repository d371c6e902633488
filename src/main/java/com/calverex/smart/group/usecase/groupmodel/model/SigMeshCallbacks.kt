package com.calverex.smart.group.usecase.groupmodel.model

import com.calverex.group_usecase_api.bean.MeshGroupFailBean
import com.calverex.group_usecase_api.core.result.IGroupResult
import com.calverex.group_usecase_api.core.result.MeshGroupResult
import com.calverex.group_usecase_api.core.result.ProcessGroupResult
import com.calverex.smart.group.usecase.callback.IMeshOperateGroupListener
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * Reports a mesh group change (SIG or Bluetooth mesh) to the model's stored callback: a ProcessGroupResult per device,
 * a failed one too, then a MeshGroupResult with the failures and the group's id.
 */
abstract class MeshOperateCallback(
    private val processGroupResult: ProcessGroupResult,
    private val groupId: () -> Long
) : IMeshOperateGroupListener {
    abstract fun callback(): IThingDataCallback<IGroupResult>?

    override fun operateSuccess(bean: DeviceBean?, process: Int) {
        processGroupResult.process = process
        callback()?.onSuccess(processGroupResult)
    }

    override fun operateFail(bean: DeviceBean?, process: Int) {
        processGroupResult.process = process
        callback()?.onSuccess(processGroupResult)
    }

    override fun operateFinish(failList: ArrayList<MeshGroupFailBean>?) {
        callback()?.onSuccess(MeshGroupResult(failList ?: ArrayList(), groupId()))
    }
}

/** Completes the model's createGroup. */
class SigMeshCreateCallback(processGroupResult: ProcessGroupResult, private val model: StandardSigMeshModel) :
    MeshOperateCallback(processGroupResult, { model.builder.groupId }) {
    override fun callback(): IThingDataCallback<IGroupResult>? = model.createGroupCallback
}

/** Completes the model's saveGroup. */
class SigMeshSaveCallback(processGroupResult: ProcessGroupResult, private val model: StandardSigMeshModel) :
    MeshOperateCallback(processGroupResult, { model.builder.groupId }) {
    override fun callback(): IThingDataCallback<IGroupResult>? = model.saveGroupCallback
}
