/*
 * Wraps another IGroupModel and turns a full device selection into add and remove lists around it.
 * Query results are passed through, the checked devices are cached as the original members, and
 * for REMOTE_CONTROL_ZIGBEE the builder's own device is hidden from the caller while the proxy
 * remembers whether it was checked. saveGroup compares builder.allSelectedBeans with that cache,
 * writes addBeans and removeBeans into the shared builder, and skips the wrapped call when nothing
 * changed. A query must finish before saveGroup or isDataEmpty give useful results; otherwise the
 * cache is empty and every selected device counts as an addition.
 */
package com.calverex.smart.group.usecase.groupmodel.model.proxy

import android.text.TextUtils
import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean
import com.calverex.group_usecase_api.builder.GroupBuilder
import com.calverex.group_usecase_api.core.GroupType
import com.calverex.group_usecase_api.core.model.IGroupModel
import com.calverex.group_usecase_api.core.model.IProxyGroupModel
import com.calverex.group_usecase_api.core.result.IGroupResult
import com.calverex.group_usecase_api.core.result.ProcessGroupResult
import com.calverex.group_usecase_api.relation.ThingGroupCoreKit
import com.calverex.smart.group.usecase.groupmodel.AbstractGroupModel
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.DeviceBean

class GroupModelProxy(private val groupModel: IGroupModel, private val groupType: GroupType, val builder: GroupBuilder):
    AbstractGroupModel(builder), IProxyGroupModel {
    /**
     * Checked devices from the last successful query. A null result leaves the previous value in
     * place.
     */
    private var mOriginalAddedList: List<DeviceBean> = emptyList()
    /**
     * Set by transformZigbeeRCData when the remote's own device comes back checked. Nothing in
     * this class resets it to false.
     */
    private var isZigbeeRCCheck = false
    override fun createGroup(callback: IThingDataCallback<IGroupResult>) {
        // A new group has no original members, so the whole selection is the add list.
        builder.addBeans = builder.allSelectedBeans
        groupModel.createGroup(callback)
    }

    override fun queryDevices(callback: IThingDataCallback<List<GroupDeviceDetailBean>>) {
        groupModel.queryDevices(object: IThingDataCallback<List<GroupDeviceDetailBean>> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                callback.onError(errorCode, errorMessage)
            }

            override fun onSuccess(result: List<GroupDeviceDetailBean>?) {
                cacheOriginalAddedList(result)
                if (groupType == GroupType.REMOTE_CONTROL_ZIGBEE) {
                    callback.onSuccess(transformZigbeeRCData(result))
                } else {
                    callback.onSuccess(result)
                }
            }

        })
    }

    override fun queryDevicesByGroup(callback: IThingDataCallback<List<GroupDeviceDetailBean>>) {
        groupModel.queryDevicesByGroup(object: IThingDataCallback<List<GroupDeviceDetailBean>> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                callback.onError(errorCode, errorMessage)
            }

            override fun onSuccess(result: List<GroupDeviceDetailBean>?) {
                cacheOriginalAddedList(result)
                if (groupType == GroupType.REMOTE_CONTROL_ZIGBEE) {
                    callback.onSuccess(transformZigbeeRCData(result))
                } else {
                    callback.onSuccess(result)
                }
            }
        })
    }

    override fun saveGroup(callback: IThingDataCallback<IGroupResult>) {
        builder.addBeans = findAddDevices()
        builder.removeBeans = findDeleteDevices()

        if (builder.addBeans.isEmpty() && builder.removeBeans.isEmpty()) {
            // Nothing changed, so success is reported directly and the wrapped model is never
            // called.
            callback.onSuccess(ProcessGroupResult(0))
            return
        }
        if (groupType == GroupType.REMOTE_CONTROL_ZIGBEE && !isZigbeeRCCheck) {
            // The remote's own device was hidden from the caller and is not already in the group,
            // so it is added here so that it joins.
            builder.addBeans.add(ThingGroupCoreKit.getDeviceBean(builder.devId))
        }
        groupModel.saveGroup(callback)
    }

    private fun cacheOriginalAddedList(result: List<GroupDeviceDetailBean>?) {
        if (result == null) {
            return
        }
        val temp = if (groupType == GroupType.REMOTE_CONTROL_ZIGBEE) {
            result.filter {
                // The remote itself is kept out of the cache, so the diff can never list it for
                // removal.
                it.isChecked && it.deviceBean.devId != builder.devId
            }.map {
                it.deviceBean
            }
        } else {
            result.filter {
                it.isChecked
            }.map {
                it.deviceBean
            }
        }
        mOriginalAddedList = temp.toList()
    }

    private fun transformZigbeeRCData(result: List<GroupDeviceDetailBean>?): List<GroupDeviceDetailBean> {
        if (result == null) {
            return ArrayList()
        }

        var targetBean: GroupDeviceDetailBean? = null
        // A checked match wins and stops the loop. An unchecked match is only remembered, so a
        // later checked entry with the same devId replaces it.
        for (bean in result) {
            if (TextUtils.equals(bean.deviceBean.devId, builder.devId)) {
                if (bean.isChecked) {
                    isZigbeeRCCheck = true
                    targetBean = bean
                    break
                } else {
                    targetBean = bean
                }
            }
        }
        return targetBean?.let {
            val newList = result.toMutableList()
            // remove drops the first element equal to the target, and the caller gets a copy.
            // Without a match, the original list is returned unchanged.
            newList.remove(it)
            newList
        } ?: result
    }

    /**
     * Matches by devId. Example: if the cache holds [A, B] and the selection is [B, C], this
     * returns [C] and findDeleteDevices returns [A].
     */
    private fun findAddDevices(): ArrayList<DeviceBean> {
        val addDevices = ArrayList<DeviceBean>()
        val originalDevIds =  mOriginalAddedList.map {
            it.devId
        }.toList()

        if (builder.allSelectedBeans.isNotEmpty()) {
            builder.allSelectedBeans.forEach { bean ->
                if (!originalDevIds.contains(bean.devId)) {
                    addDevices.add(bean)
                }
            }
        }
        return addDevices
    }

    private fun findDeleteDevices(): ArrayList<DeviceBean> {
        val deleteDevices = ArrayList<DeviceBean>()
        // An empty selection means every original member is removed.
        if (builder.allSelectedBeans.isEmpty()) {
            deleteDevices.addAll(mOriginalAddedList)
            return deleteDevices
        }

        val selectedDevIds = builder.allSelectedBeans.map {
            it.devId
        }.toList()

        mOriginalAddedList.forEach {
            if (!selectedDevIds.contains(it.devId)) {
                deleteDevices.add(it)
            }
        }
        return deleteDevices
    }

    override fun isDataEmpty(): Boolean {
        // Recomputes both diffs without writing them into the builder, so calling it leaves
        // saveGroup's input unchanged.
        return findAddDevices().isEmpty() && findDeleteDevices().isEmpty()
    }

    override fun onDestroy() {
        // Only forwards to the wrapped model. The proxy's cache and flag are left as they are.
        groupModel.onDestroy()
    }

}
