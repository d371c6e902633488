package com.calverex.smart.device.list.api.data

/**
 *  desc   : 设备、房间Mapper
 */
interface IDeviceMapper<T> {
    /**
     * 获取数据ids
     * @return 数据ids
     */
    fun getDataIds(dataSource: IDeviceListDataSource): List<String>

    /**
     * 获取数据集合
     */
    fun getDataList(dataSource: IDeviceListDataSource): List<T>

    /**
     * 根据Id拿数据
     * @param id 数据 id
     */
    fun getDataById(id: Any?): T?


    /**
     * 根据id从SDK获取数据
     * @param id
     */
    fun getDataFromSdk(id: Any?): T?

    /**
     * 返回data数据有效性，比如设备需要判断bean==null || dev.isReset，房间逻辑相对会简单很多
     * @return true 有效数据，false 无效数据
     */
    fun isDataLegal(data: T): Boolean


    /**
     * 获取存储在ClientId
     */
    fun getClientId(data: T): String

    /**
     * 处理UIBeanId业务，并转换为所需的clientID
     * @return 若有特殊处理，请返回对应的T?，假如返回Any?, 可能会报出类型强制转换异常
     */
    fun parseClientId(uiBeanId: String?): Any?

    /**
     * 判断是否是某个设备
     */
    fun isThisID(uiBeanId: String?): Boolean

    /**
     * 获取错误码
     */
    fun getErrorCode(data: T): Long

    /**
     * 判断当前设备的通信方式是否为WiFi 且当前设备是否离线
     */
    fun isClientWiFiAndOffline(data: T): Boolean

    /**
     * 判断当前设备的通信方式是否为蓝牙 且当前设备是否离线
     */
    fun isClientBLEAndOffline(data: T): Boolean
}
