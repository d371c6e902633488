/*
 * Converts device-SDK and multi-control response beans into this plugin's own bean types, so
 * callers receive plugin-side objects rather than the source beans. Each function is independent
 * and stateless: it builds a fresh target object with a no-arg constructor and `apply`, then
 * copies fields across one by one, descending into nested lists where the source has them.
 * Wherever a source list is null, the target gets `emptyList()` instead, so callers can iterate
 * the results without null checks. No function depends on another having run first, and the object
 * holds no state between calls.
 */
package com.calverex.smart.plugin.tuniassociationcontrolmanager.utils

import com.calverex.smart.device.control.sdk.api.bean.DeviceDoubleControlDPRelationResp
import com.calverex.smart.device.control.sdk.api.bean.DeviceDoubleControlGroupResp
import com.calverex.smart.device.control.sdk.api.bean.DeviceDpParamsReq
import com.calverex.smart.device.control.sdk.api.bean.DeviceMultiControlDpInfoResp
import com.calverex.smart.device.multicontrol.bean.DevLinkBean
import com.calverex.smart.device.multicontrol.bean.DeviceDpInfoBean
import com.calverex.smart.device.multicontrol.bean.GroupMultiExprBean
import com.calverex.smart.device.multicontrol.bean.MenuSwitchDetailBean
import com.calverex.smart.device.multicontrol.bean.PanelLinkageDeviceBean
import com.calverex.smart.device.multicontrol.bean.PanelMultiExprParentRules
import com.calverex.smart.device.multicontrol.bean.PanelMultiGroupLinkBean
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.DoubleControlDPInfo
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.DoubleControlDPRelation
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.DoubleControlDevice
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.DoubleControlGroup
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetMultiControlGroupResponse
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.MultiControlDevice
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.MultiControlDeviceDpsInfo
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.MultiControlDpInfo
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.MultiControlGroup
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.MultiControlGroupDevice
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.MultiControlGroupDeviceDp
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.MultiControlGroupInfo
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.MultiControlGroupParentRule
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.MultiControlGroupParentRuleDpInfo
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.UpdateMultiControlDPInfo

/**
 * Stateless singleton; every function is a pure field-by-field mapping, so any of them can be
 * called in any order or from any thread without setup.
 */
object ConvertHelper {
    /**
     * Builds the available-datapoint summary from a menu-switch detail bean, copying four
     * sections: the bind limit, top-level datapoints, multi-control groups with their devices and
     * per-device datapoints, and parent rules with their datapoint lists.
     */
    fun convertAvailableMultiControlDp(menuSwitchDetailBean: MenuSwitchDetailBean): MultiControlDeviceDpsInfo {
        return MultiControlDeviceDpsInfo().apply {
            this.bindMaxValue = menuSwitchDetailBean.bindMaxValue
            // A null source list becomes an empty list rather than null; for example, null
            // `datapoints` yields a summary whose `datapoints` has size 0.
            this.datapoints = menuSwitchDetailBean.datapoints?.map {
                MultiControlGroupDeviceDp().apply {
                    this.dpId = it.dpId
                    this.code = it.code
                    this.name = it.name
                }
            } ?: emptyList()
            // Each group is mapped separately, so two source groups where the second has null
            // `groupDetail` produce two `MultiControlGroup`s, the second with an empty
            // `groupDetail`.
            this.mcGroups = menuSwitchDetailBean.mcGroups?.map {
                MultiControlGroup().apply {
                    // The source group's `id` becomes `multiControlGroupId`, and `isEnable` on the
                    // next lines becomes `enabled`.
                    this.multiControlGroupId = it.id
                    this.multiControlId = it.multiControlId
                    this.groupName = it.groupName
                    this.enabled = it.isEnable
                    this.groupType = it.groupType
                    // Nested `map` lambdas each rebind `it`, so inside this block `it` is the
                    // group-detail entry, not the group; adding a line that reads a group field
                    // here would pick up the detail's field instead.
                    this.groupDetail = it.groupDetail?.map {
                        MultiControlGroupDevice().apply {
                            this.multiControlId = it.multiControlId
                            this.devId = it.devId
                            this.devName = it.devName
                            this.dpId = it.dpId
                            this.dpName = it.dpName
                            this.status = it.status
                            this.enabled = it.isEnabled
                            // Here `it` shadows again and refers to one datapoint of the current
                            // group device.
                            this.datapoints = it.datapoints?.map {
                                MultiControlGroupDeviceDp().apply {
                                    this.dpId = it.dpId
                                    this.code = it.code
                                    this.name = it.name
                                }
                            } ?: emptyList()
                        }
                    } ?: emptyList()
                }
            } ?: emptyList()
            // Parent rules map their `id` onto `ruleId`; rules whose `dpList` is null get an empty
            // `dpList`.
            this.parentRules = menuSwitchDetailBean.parentRules?.map {
                MultiControlGroupParentRule().apply {
                    this.ruleId = it.id
                    this.name = it.name
                    this.dpList = it.dpList?.map {
                        MultiControlGroupParentRuleDpInfo().apply {
                            this.dpId = it.dpId
                            this.dpName = it.dpName
                        }
                    } ?: emptyList()
                }
            } ?: emptyList()
        }
    }


    /**
     * Wraps the double-control group response into a `DoubleControlGroup`.
     */
    fun convertDeviceDoubleControlGroupResp(deviceDoubleControlGroupResp: DeviceDoubleControlGroupResp): DoubleControlGroup {
        return DoubleControlGroup().apply {
            // A null main device id becomes an empty string, while `slaveDevIds` on the next line
            // is copied as is with no default applied.
            this.mainDeviceId = deviceDoubleControlGroupResp.mainDevId ?: ""
            this.slaveDeviceIds = deviceDoubleControlGroupResp.slaveDevIds
        }
    }


    /**
     * Maps candidate slave devices for double control; a null input list returns an empty list,
     * and each entry keeps its relate flag and parent id.
     */
    fun convertDoubleControlAvailableSlaveDevices(devLinkBeans: List<DevLinkBean>?): List<DoubleControlDevice> {
        return devLinkBeans?.map {
            DoubleControlDevice().apply {
                // `devId` is passed through `toString()`, so the target always receives a string
                // form of the source value.
                this.devId = it.devId.toString()
                this.isRelate = it.isRelate
                this.parentId = it.parentId
            }
        } ?: emptyList()
    }

    /**
     * Copies the three relation fields straight across with no null defaults, so nulls in the
     * response stay null in the result.
     */
    fun convertDoubleControlDPRelation(resp: DeviceDoubleControlDPRelationResp): DoubleControlDPRelation {
        return DoubleControlDPRelation().apply {
            this.dpIds = resp.dpIds
            this.subDpIds = resp.subDpIds
            this.dpIdMap = resp.dpIdMap
        }
    }


    /**
     * Turns plugin-side datapoint update entries into SDK request params, one request per entry,
     * in input order.
     */
    fun convertDpReq(deviceDps: List<UpdateMultiControlDPInfo>?): List<DeviceDpParamsReq> {
        return deviceDps?.map {
            // Arguments are positional, device id first and datapoint id second; the datapoint id
            // is converted with `toInt()` to match the request constructor.
            DeviceDpParamsReq(it.devId, it.dpId.toInt())
        } ?: emptyList()
    }

    /**
     * Maps localized datapoint info into double-control datapoint beans, copying id, name and
     * code.
     */
    fun convertLocalizedDpInfo(deviceDpInfoBeans: List<DeviceDpInfoBean>?): List<DoubleControlDPInfo> {
        return deviceDpInfoBeans?.map {
            DoubleControlDPInfo().apply {
                this.dpId = it.dpId
                this.name = it.name
                this.code = it.code
            }
        } ?: emptyList()
    }

    /**
     * Maps panel linkage devices into multi-control devices, keeping room, icon, product and
     * rule-membership data alongside each device's datapoints.
     */
    fun convertMultiControlDevices(panelLinkageDeviceBeans: List<PanelLinkageDeviceBean>?): List<MultiControlDevice> {
        return panelLinkageDeviceBeans?.map {
            MultiControlDevice().apply {
                this.devId = it.devId
                this.inRule = it.inRule
                this.name = it.name
                this.iconUrl = it.iconUrl
                this.productId = it.productId
                this.roomName = it.roomName
                // `multiControlIds` is assigned by reference without a null default, unlike
                // `datapoints` below.
                this.multiControlIds = it.multiControlIds
                this.datapoints = it.datapoints?.map {
                    MultiControlGroupDeviceDp().apply {
                        this.dpId = it.dpId
                        this.code = it.code
                        this.name = it.name
                    }
                } ?: emptyList()
            }
        } ?: emptyList()
    }


    /**
     * Unlike the other list converters, this one checks for null or empty before mapping; the
     * `isNullOrEmpty` contract smart-casts `original` to non-null for the `map` call.
     */
    fun convertMultiControlDp(original: List<DeviceMultiControlDpInfoResp>?): List<MultiControlDpInfo> {
        if (original.isNullOrEmpty()) {
            return emptyList()
        }
        return original.map {
            MultiControlDpInfo().apply {
                this.dpId = it.dpId
                this.dpName = it.dpName
                this.dpCode = it.dpCode
            }
        }
    }

    /**
     * Wraps a panel multi-group link bean in a `GetMultiControlGroupResponse` whose `info` holds
     * the bind limit, the single group and the parent rules.
     */
    fun convertMultiControlGroup(original: PanelMultiGroupLinkBean): GetMultiControlGroupResponse {
        return GetMultiControlGroupResponse().apply {
            this.info = MultiControlGroupInfo().apply {
                this.bindMaxValue = original.bindMaxValue
                // `let` only runs when `multiGroup` is non-null; otherwise `info.multiGroup` is
                // left null rather than being given an empty group.
                this.multiGroup = original.multiGroup?.let { multiGroup ->
                    MultiControlGroup().apply {
                        this.enabled = multiGroup.enabled
                        this.groupName = multiGroup.groupName
                        this.groupType = multiGroup.groupType
                        // Inside the `let` these reads go back through `original.multiGroup?.`,
                        // which is the same object as the `multiGroup` lambda parameter.
                        this.multiControlGroupId = original.multiGroup?.id
                        this.multiControlId = original.multiGroup?.multiControlId
                        this.groupDetail =
                            original.multiGroup?.groupDetail?.map { groupDetail ->
                                MultiControlGroupDevice().apply {
                                    this.devId = groupDetail.devId
                                    this.devName = groupDetail.devName
                                    this.dpId = groupDetail.dpId
                                    this.dpName = groupDetail.dpName
                                    this.multiControlId = groupDetail.multiControlId
                                    this.enabled = groupDetail.isEnabled
                                    this.status = groupDetail.status
                                    this.datapoints = groupDetail.datapoints?.map {
                                        MultiControlGroupDeviceDp().apply {
                                            this.code = it.code
                                            this.dpId = it.dpId
                                            this.name = it.name
                                        }
                                    } ?: emptyList()
                                }
                            } ?: emptyList()
                    }
                }
                // Parent rules are read from the top-level bean, not from the group, so they are
                // filled in even when `multiGroup` is null.
                this.parentRules =
                    original.parentRules?.map { parentRules ->
                        MultiControlGroupParentRule().apply {
                            this.ruleId = parentRules.id
                            this.name = parentRules.name
                            this.dpList = parentRules.dpList?.map {
                                MultiControlGroupParentRuleDpInfo().apply {
                                    this.dpId = it.dpId
                                    this.dpName = it.dpName
                                }
                            } ?: emptyList()
                        }
                    } ?: emptyList()
            }
        }
    }


    /**
     * Maps one group expression bean into a `MultiControlGroup`, using the same device and
     * datapoint layout that `convertAvailableMultiControlDp` builds for each group.
     */
    fun convertUpdateMultiControlGroup(groupMultiExprBean: GroupMultiExprBean): MultiControlGroup {
        return MultiControlGroup().apply {
            this.multiControlGroupId = groupMultiExprBean.id
            this.multiControlId = groupMultiExprBean.multiControlId
            this.groupName = groupMultiExprBean.groupName
            this.enabled = groupMultiExprBean.enabled
            this.groupType = groupMultiExprBean.groupType
            this.groupDetail = groupMultiExprBean.groupDetail?.map {
                MultiControlGroupDevice().apply {
                    this.multiControlId = it.multiControlId
                    this.devId = it.devId
                    this.devName = it.devName
                    this.dpId = it.dpId
                    this.dpName = it.dpName
                    this.status = it.status
                    // This source exposes `enabled` on detail entries, whereas
                    // `MenuSwitchDetailBean` details use `isEnabled`; keep each mapping tied to
                    // its own source type.
                    this.enabled = it.enabled
                    this.datapoints = it.datapoints?.map {
                        MultiControlGroupDeviceDp().apply {
                            this.dpId = it.dpId
                            this.code = it.code
                            this.name = it.name
                        }
                    } ?: emptyList()
                }
            } ?: emptyList()
        }

    }
}
