/*
 * Builds the gateway lists that device-pairing screens offer for choosing a sub-device's gateway,
 * taken from the SDK's current device list. Each public getter picks devices by their
 * hasConfigZigbee and hasConfigSubpieces flags. A shared converter then copies each device's
 * fields into a DeviceGatewayBean and puts online gateways before offline ones.
 */
package com.calverex.smart.activator.ui.kit.utils

import com.calverex.smart.activator.ui.kit.bean.DeviceGatewayBean
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * @title GatewayDataUtils
 * @description 围绕配网流程提供网关相关数据操作的工具类。方法包括获取和筛选 433、Zigbee 及通用网关列表，还能将设备列表转换为 UI 更适合展示的数据格式。
 */
object GatewayDataUtils {

    /**
     * 获取433网关列表，用来选择子设备的网关
     */
    fun get433GatewayList(): List<DeviceGatewayBean> {
        // The 433 list holds devices with hasConfigSubpieces set.
        val gatewayDeviceList: List<DeviceBean?> = get433CurrentList()
        return getGatewayList(gatewayDeviceList)
    }

    /**
     * 获取网关列表
     */
    fun getGatewayList(): List<DeviceGatewayBean> {
        // Includes any device with either flag, and a device with both flags appears only once.
        val gatewayDeviceList: List<DeviceBean> = getCurrentGateway()
        return getGatewayList(gatewayDeviceList)
    }

    /**
     * 获取Zigbee网关列表，用来选择子设备的网关
     */
    fun getZigbeeGatewayList(): List<DeviceGatewayBean> {
        val gatewayDeviceList: List<DeviceBean?> = getZigbeeCurrentList()
        return getGatewayList(gatewayDeviceList)
    }

    /**
     * 转换
     */
    private fun getGatewayList(gatewayDeviceList: List<DeviceBean?>?): MutableList<DeviceGatewayBean> {
        // A new list is built on each call, and null or empty input returns it empty.
        val gatewayList: MutableList<DeviceGatewayBean> = ArrayList()
        if (gatewayDeviceList.isNullOrEmpty()) {
            return gatewayList
        }
        val onlineList: MutableList<DeviceGatewayBean> = ArrayList()
        val unOnlineList: MutableList<DeviceGatewayBean> = ArrayList()
        for (gatewayDeviceBean: DeviceBean? in gatewayDeviceList) {
            val gatewayBean = DeviceGatewayBean()
            // Copies only these five fields; uuId is what GatewayAbilityUtils later uses as its
            // cache key.
            gatewayBean.devId = gatewayDeviceBean?.devId
            gatewayBean.uuId = gatewayDeviceBean?.uuid
            gatewayBean.online = gatewayDeviceBean!!.isOnline
            gatewayBean.devName = gatewayDeviceBean.name
            gatewayBean.productBean = gatewayDeviceBean.productBean
            // Partitions the devices while keeping their relative order within each group, so [A
            // offline, B online, C offline] becomes [B, A, C].
            if (gatewayDeviceBean.isOnline) {
                onlineList.add(gatewayBean)
            } else {
                unOnlineList.add(gatewayBean)
            }
        }
        if (onlineList.isNotEmpty()) {
            gatewayList.addAll(onlineList)
        }
        if (unOnlineList.isNotEmpty()) {
            gatewayList.addAll(unOnlineList)
        }

        return gatewayList
    }

    private fun getZigbeeCurrentList(): MutableList<DeviceBean> {
        // Devices are kept in the order the SDK list returns them.
        val list = SDKOperateManager.getDeviceList()
        val newList: MutableList<DeviceBean> = ArrayList()
        for (deviceBean: DeviceBean in list) {
            // Only devices with a Zigbee configuration are kept, without the 433 flag considered.
            if (deviceBean.hasConfigZigbee()) {
                newList.add(deviceBean)
            }
        }
        return newList
    }

    private fun getCurrentGateway(): MutableList<DeviceBean> {
        val list = SDKOperateManager.getDeviceList()
        val newList: MutableList<DeviceBean> = ArrayList()
        for (deviceBean: DeviceBean in list) {
            if (deviceBean.hasConfigZigbee() || deviceBean.hasConfigSubpieces()) {
                newList.add(deviceBean)
            }
        }
        return newList
    }

    private fun get433CurrentList(): MutableList<DeviceBean> {
        val allDeviceList = SDKOperateManager.getDeviceList()
        val find433DeviceList: MutableList<DeviceBean> = ArrayList()
        for (bean: DeviceBean in allDeviceList) {
            if (bean.hasConfigSubpieces()) {
                find433DeviceList.add(bean)
            }
        }
        return find433DeviceList
    }
}
