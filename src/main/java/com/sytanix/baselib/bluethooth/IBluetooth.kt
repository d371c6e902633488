package com.sytanix.baselib.bluethooth

import java.util.UUID

/**
 * 蓝牙操作接口
 *
 */
interface IBluetooth {

    /**
     * 设置蓝牙的UUID
     *
     * @param btUUID 蓝牙的UUID
     */
    fun setUUID(btUUID: BtUUID)

    /**
     * Returns the BtUUID last passed to setUUID. The overloads without UUID parameters use that
     * service and its read/notify and write characteristics. In BtClient this throws until setUUID
     * has been called. writeCharacteristic there rejects more than 20 bytes, and
     * writeCharacteristicSyncMultiple splits data into 20-byte chunks sent one at a time.
     */
    fun getUUID(): BtUUID

    /**
     * 搜索蓝牙设备
     *
     * @param options 搜索配置
     * @param callback 回调
     */
    fun search(options: SearchOptions, callback: SearchCallback)

    /**
     * 停止搜索
     */
    fun stopSearch()

    /**
     * 打开蓝牙
     */
    fun openBluetooth()

    /**
     * 关闭蓝牙
     */
    fun closeBluetooth()

    /**
     * 蓝牙是否已打开
     *
     * @return true 打开  false 关闭
     */
    fun isBluetoothOpened(): Boolean

    /**
     * 注册蓝牙监听
     */
    fun registerBluetoothStateListener(
        tag: String,
        listener: BluetoothStateListener
    )

    /**
     * 取消注册蓝牙监听
     */
    fun unregisterBluetoothStateListener(tag: String)

    /**
     * 注册连接状态监听
     */
    fun registerConnectStatusListener(
        mac: String,
        listener: BluetoothConnectStatusListener
    )

    /**
     * 取消注册连接状态监听
     */
    fun unregisterConnectStatusListener(mac: String)

    /**
     * 连接蓝牙
     */
    fun connect(
        mac: String,
        connectOptions: ConnectOptions,
        callback: ConnectCallback
    )

    /**
     * 断开连接
     */
    fun disconnect(mac: String)

    /**
     * 清除请求
     */
    fun clearRequest(mac: String)

    /**
     * 通过默认的UUID发送数据
     * @param data 待发送的数据(byte[])
     */
    fun writeCharacteristic(
        mac: String,
        data: ByteArray,
        callback: WriteCallback
    )

    /**
     * 通过指定的UUID发送数据
     * @param data 待发送的数据(byte[])
     */
    fun writeCharacteristic(
        mac: String, service: UUID,
        character: UUID, data: ByteArray,
        callback: WriteCallback
    )

    /**
     * 发送数据 超过20字节
     * @param data 待发送的数据(byte[])
     */
    fun writeCharacteristicSyncMultiple(
        mac: String, data: ByteArray,
        callback: WriteCallback
    )

    /**
     * 通过默认的UUID读取蓝牙特征值的数据
     *
     * @param callback ReadCallback
     */
    fun readCharacteristic(mac: String, callback: ReadCallback)

    /**
     * 读取蓝牙特征值的数据
     */
    fun readCharacteristic(
        mac: String, service: UUID,
        character: UUID, callback: ReadCallback
    )

    /**
     * 通过NoRsp方式向蓝牙发送数据
     */
    fun writeNoRsp(
        mac: String, service: UUID,
        character: UUID, data: ByteArray,
        callback: WriteCallback
    )

    /**
     * 开启读取返回数据
     */
    fun openNotify(mac: String, callback: OpenNotifyCallback)

    /**
     * 关闭读取返回数据
     */
    fun closeNotify(mac: String)

    /**
     * 获取设备的连接状态
     */
    fun getConnectStatus(mac: String): Int

}
