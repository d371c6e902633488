/*
 * Loads the switch-binding details of one device through DevMultiLinkModel and turns the reply
 * into a flat list of menu rows for the view. When the request succeeds, the callback first builds
 * the multi-control group rows and the automation rule rows, which record every dp id they use in
 * filterDpId. It then builds the single datapoint rows, skipping those ids, and shows datapoints,
 * groups and rules in that order. addToMesh lets the user pick a mesh gateway and passes the
 * choice, with this device, to the view model. onDestroy releases the model.
 */
package com.calverex.smart.control.presenter

import android.app.Activity
import android.content.Context
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.businessinject.BusinessInjectManager
import com.calverex.smart.control.R
import com.calverex.smart.control.bean.MenuSwitchBean
import com.calverex.smart.control.dialog.OnDialogCallBack
import com.calverex.smart.control.dialog.createAddMeshDialog
import com.calverex.smart.control.model.BleGatewayViewModel
import com.calverex.smart.control.model.DevMultiLinkModel
import com.calverex.smart.control.model.IModelCallback
import com.calverex.smart.control.utils.MeshFilterUtils
import com.calverex.smart.control.utils.helper.NO_OP_HANDLER
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.MultiControlDeviceDpsInfo
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.MultiControlGroup
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.MultiControlGroupDevice
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.MultiControlGroupDeviceDp
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.MultiControlGroupParentRule
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.MultiControlGroupParentRuleDpInfo
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import java.lang.reflect.Proxy

class PanelSmartSwitchDetailPresenter(
    val context: Context,
    val iPanelDeviceSwitchView: IPanelSmartSwitchListView,
    val devId: String,
    val schemaType: String?,
    val dpId: String?,
    val sourceDevId: String,
    val viewModel: BleGatewayViewModel
) : BasePresenter() {
    /**
     * The cast runs at construction, so the presenter must be given an Activity; any other Context
     * fails here.
     */
    private var activity: Activity = context as Activity

    /**
     * The model is built with this presenter's handler and is released in onDestroy.
     */
    private val mModel = DevMultiLinkModel(context, mHandler)

    /**
     * The same list instance is cleared and refilled on each successful load, then passed to the
     * view.
     */
    private val menuList = ArrayList<MenuSwitchBean>()

    //用来过滤dataPoint数据
    private val filterDpId = ArrayList<Int>()

    /**
     * Returns a title row plus one row per datapoint not already used by a group or rule, sorted
     * by actionDpId. It reads filterDpId, so it must run after initMcGroups and initParentRules.
     * Example: datapoints 1, 2 and 3 with a group using 1 and 2 give the title plus a row for dp
     * 3.
     */
    private fun initDataPoints(dataPointsBeans: List<MultiControlGroupDeviceDp>?): List<MenuSwitchBean> {
        if (dataPointsBeans.isNullOrEmpty()) return emptyList()
        val dataPointsList = ArrayList<MenuSwitchBean>()
        dataPointsList.add(
            MenuSwitchBean(
                name = activity.resources.getString(R.string.thing_device_bind_key),
                switchBeanType = MenuSwitchBean.SwitchBeanType.TITLE,
                isShowSwitch = false
            )
        )
        val mDeviceBean: DeviceBean = getDeviceBean(devId)
        var schemaBean: SchemaBean
        val schemaMap: MutableMap<String, SchemaBean> = mDeviceBean.schemaMap.toMutableMap()
        val dpMap: MutableMap<String?, String?> = HashMap()
        if (schemaMap.isNotEmpty()) {
            for ((_, value) in schemaMap) {
                schemaBean = value
                dpMap[schemaBean.id] = schemaBean.schemaType
            }
        }
        for (dataPointsBean: MultiControlGroupDeviceDp in dataPointsBeans) {
            // The id is made an Int so it can be matched against filterDpId and stored as
            // actionDpId.
            val intId = dataPointsBean.dpId.toInt()
            if (filterDpId.contains(intId)) continue
            // An empty dpName map yields "", and a map without this id yields null; either way the
            // name from the reply is used below.
            var name = mDeviceBean.dpName?.let {
                if (it.isNotEmpty()) {
                    it[intId.toString()]
                } else {
                    ""
                }
            }
            if (name.isNullOrEmpty()) name = dataPointsBean.name
            dataPointsList.add(
                MenuSwitchBean(
                    actionDpId = intId,
                    name = name,
                    switchBeanType = MenuSwitchBean.SwitchBeanType.DPS,
                    isShowSwitch = true
                )
            )
        }
        // A size of one means only the title was added, because every datapoint was filtered out.
        // An empty list is returned so no header appears without rows.
        return if (dataPointsList.size == 1) {
            emptyList()
        } else {
            if (dataPointsList.size > 1) {
                dataPointsList.sortBy { it.actionDpId }
            }
            return dataPointsList
        }
    }


    /**
     * Builds a title row plus one row per group. Each row carries the group name, the member dp
     * names joined by spaces, and the member dp ids in groupDpList. Every member id also goes into
     * filterDpId. Example: members 1 (mapped to "Light") and 2 (unmapped, reply name "Fan") give
     * namePics "Light Fan".
     */
    private fun initMcGroups(mcGroups: List<MultiControlGroup>?): List<MenuSwitchBean> {
        if (mcGroups.isNullOrEmpty()) return emptyList()
        val menuList = ArrayList<MenuSwitchBean>()
        menuList.add(
            MenuSwitchBean(
                name = activity.resources.getString(R.string.thing_device_bind_set_multi_control),
                switchBeanType = MenuSwitchBean.SwitchBeanType.TITLE,
                isShowSwitch = false
            )
        )
        val mDeviceBean: DeviceBean = getDeviceBean(devId)
        mcGroups.forEach { mcGroups: MultiControlGroup ->
            val multiControlGroupDeviceDp = mcGroups.groupDetail
            val dpList = ArrayList<Int>()
            val sb = StringBuffer()
            for (item: MultiControlGroupDevice in multiControlGroupDeviceDp) {
                dpList.add(item.dpId)
                var name = mDeviceBean.dpName?.let {
                    if (it.isNotEmpty()) {
                        it[item.dpId.toInt().toString()]
                    } else {
                        ""
                    }
                }
                // The device's own dpName map takes priority; the name sent with the group is only
                // a fallback.
                if (name.isNullOrEmpty()) name = item.dpName
                sb.append(name + " ")
                filterDpId.add(item.dpId)
            }
            menuList.add(
                MenuSwitchBean(
                    name = mcGroups.groupName,
                    namePics = sb.toString().trimEnd(),
                    switchBeanType = MenuSwitchBean.SwitchBeanType.DPS,
                    groupDpList = dpList
                )
            )
        }
        return menuList
    }

    /**
     * Works like initMcGroups for automation rules, except that no dp id list is stored on the
     * row. The rule's dp ids still go into filterDpId, so those datapoints are also hidden from
     * the datapoint section.
     */
    private fun initParentRules(rulesList: List<MultiControlGroupParentRule>?): List<MenuSwitchBean> {
        if (rulesList.isNullOrEmpty()) return emptyList()
        val menuList = ArrayList<MenuSwitchBean>()
        menuList.add(
            MenuSwitchBean(
                name = activity.resources.getString(R.string.thing_device_bind_set_auto),
                switchBeanType = MenuSwitchBean.SwitchBeanType.TITLE,
                isShowSwitch = false
            )
        )
        val mDeviceBean: DeviceBean = getDeviceBean(devId)
        rulesList.forEach { rule: MultiControlGroupParentRule ->
            val dpMutableList = rule.dpList
            val sb = StringBuffer()
            for (item: MultiControlGroupParentRuleDpInfo in dpMutableList) {
                var name = mDeviceBean.dpName?.let {
                    if (it.isNotEmpty()) {
                        it[item.dpId.toInt().toString()]
                    } else {
                        ""
                    }
                }
                if (name.isNullOrEmpty()) name = item.dpName
                sb.append(name + " ")
                filterDpId.add(item.dpId)
            }
            menuList.add(
                MenuSwitchBean(
                    name = rule.name,
                    namePics = sb.toString().trimEnd(),
                    switchBeanType = MenuSwitchBean.SwitchBeanType.DPS
                )
            )
        }
        return menuList
    }

    /**
     * Offers the gateways from MeshFilterUtils.getMeshBindList by name. If there are none, a
     * notice dialog is shown and nothing else happens.
     */
    fun addToMesh() {
        val subReferenceDevice = ArrayList<String>()
        val meshBindList = MeshFilterUtils.getMeshBindList(devId)
        for (item: DeviceBean in meshBindList) {
            subReferenceDevice.add(item.name)
        }
        val nameList = subReferenceDevice
        if (nameList.isEmpty()) {
            ThingCommonDialog.Builder(context)
                .setMessage(context.resources.getString(R.string.thing_control_unavailable_gateway))
                .setPositiveButton(context.resources.getString(com.calverex.smart.base.R.string.thing_confirm))
                .show()
            return
        }
        context.createAddMeshDialog(
            context.resources.getString(R.string.thing_control_dev_need_bind_to_gateway),
            nameList,
            // Only onSelected is handled; other callbacks go to a no-op proxy
            object : OnDialogCallBack by (Proxy.newProxyInstance(
                OnDialogCallBack::class.java.classLoader,
                arrayOf(OnDialogCallBack::class.java),
                NO_OP_HANDLER
            ) as OnDialogCallBack) {
                // nameList was filled from meshBindList in the same order, so the selected index
                // points at the matching gateway.
                override fun onSelected(index: Int, option: CharSequence) {
                    val meshDevId = meshBindList[index].devId
                    iPanelDeviceSwitchView.showLoading()
                    // Loading is shown before the view model is asked to bind this device to the
                    // chosen gateway.
                    viewModel.bleToGateWay(meshDevId, devId)
                }
            }
        )
    }

    /**
     * Reads the bean from the shared device cache; each init method calls this once per list
     * build.
     */
    fun getDeviceBean(devId: String): DeviceBean {
        return BusinessInjectManager.getInstance().deviceCoreCache.getDeviceBean(devId)

    }

    //请求具体Id的开关绑定列表
    fun getDevSwitchList() {
        // Requests the bindings for this device, filtered by sourceDevId and dpId.
        mModel.getSwitchBindevList(
            devId = devId,
            sourceDevId = sourceDevId,
            dpId = dpId,
            callback = object : IModelCallback<MultiControlDeviceDpsInfo> {
                // On failure only an error tip is shown; menuList and the view keep their previous
                // contents.
                override fun onFailed(code: String?, msg: String?) {
                    NetworkErrorHandler.showErrorTip(activity, code, msg)
                }

                override fun onSuccess(t: MultiControlDeviceDpsInfo?) {
                    // Ids from an earlier load are cleared first, or they would still hide
                    // datapoints in the new list.
                    filterDpId.clear()
                    // Groups and rules must be built before datapoints because they fill
                    // filterDpId, which initDataPoints reads.
                    val mcGroups = initMcGroups(t?.mcGroups)
                    val parentRules = initParentRules(t?.parentRules)
                    val dataPoints = initDataPoints(t?.datapoints)
                    menuList.clear()
                    // The display order (datapoints, groups, rules) differs from the build order
                    // above.
                    menuList.addAll(dataPoints)
                    menuList.addAll(mcGroups)
                    menuList.addAll(parentRules)
                    iPanelDeviceSwitchView.updateList(menuList)
                    iPanelDeviceSwitchView.panelHideLoading()
                }
            })
    }

    /**
     * Delegates to MeshFilterUtils for this device id.
     */
    fun needBind(): Boolean {
        return MeshFilterUtils.isSubDeviceNeedBind(devId)
    }

    /**
     * The model is released after the base presenter's own teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        mModel.onDestroy()
    }
}
