/*
 * Runs a BLE scan for one DeviceFoundCallback, keeping per-callback state in
 * BlueScanOperator.registry and sharing a single low-level scan among all callbacks through
 * SharedBleScanner. start() checks the scan types, finds or creates the callback's BlueScanManager
 * and passes it to startBlueScan, which adds the manager's response to the shared list and starts
 * or extends the low-level scan only when needed. stop() undoes this, and the low-level scan ends
 * only once no response remains in the shared list. deviceFoundCallback must be assigned before
 * either call.
 */
package unnamed

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.android.ble.api.LeScanSetting
import com.calverex.smart.android.ble.api.ScanType
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.interior.api.IThingBlePlugin
import java.util.ArrayList
import java.util.HashMap

class BleDeviceScanner : BaseDeviceScanner(){


    /**
     * Holds only its scanner; the instance itself is the registry key and becomes the manager's
     * discovery listener.
     */
    class DeviceFoundCallback(val owner: BleDeviceScanner) : DeviceFoundListener {}

    /**
     * Reading this before it is assigned, in start() or stop(), throws
     * UninitializedPropertyAccessException.
     */
    lateinit var deviceFoundCallback: DeviceFoundCallback

    override fun start() {
        val mDeviceFoundCallback = deviceFoundCallback
        val mBlueScanTypeList = scanBuilder.blueToothScanTypeList
        // Without scan types there is nothing to filter on, so no manager is created or
        // registered.
        if (mBlueScanTypeList.isNullOrEmpty()) {
            loge("blueToothScanTypeList is null!!!")
            return
        }
        val mExtensions = scanBuilder.extensions
        // A missing extensions map or key gives null, while a non-String value makes the cast
        // throw.
        val deviceType = mExtensions?.get("device_type") as String?
        logi("deviceType = $deviceType")

        //registry = 所有的扫描操作某个回调的Map
        //先取值,如果没有取到值就new一个, 并添加到map 中
        var mBlueScanOperator = BlueScanOperator.registry[mDeviceFoundCallback]
        val mCurrentMap = BlueScanOperator.registry
        // A callback seen before reuses its manager and the data it collected; a new one gets its
        // own Business scope, a response adapter bound to it and empty lists.
        if (mBlueScanOperator == null) {
            mBlueScanOperator = BlueScanManager()
            mBlueScanOperator.scope = BlueScanBusiness()
            mBlueScanOperator.scanResponse = BlueScanManager.ScanResponseAdapter(mBlueScanOperator)
            mBlueScanOperator.scanDevices = ArrayList()
            mBlueScanOperator.devices = ArrayList()
            mBlueScanOperator.deviceDataMap = HashMap()
            mCurrentMap[mDeviceFoundCallback] = mBlueScanOperator
            L.d("BlueScanOperator", "new one : $mCurrentMap")
        }
        //开始扫描
        startBlueScan(
            mDeviceFoundCallback,
            deviceType,
            mBlueScanOperator,
            mBlueScanTypeList,
            scanBuilder.millisTimeout
        )
    }


    /**
     * 为回调开始蓝牙扫描
     *
     * @param deviceFoundCallback 回调接口，我们最终返回发现设备的地方
     * @param deviceType          用来标注设备类型
     * @param operator            保存本次扫描状态的对象
     * @param blueScanTypeList    BleScanType 类型，表示过滤条件
     * @param millisTimeout       蓝牙扫描超时时间
     */
    private fun startBlueScan(
        deviceFoundCallback: DeviceFoundCallback,
        deviceType: String?,
        operator: BlueScanManager,
        blueScanTypeList: List<ScanType>?,
        millisTimeout: Long
    ) {
        if (blueScanTypeList != null && !blueScanTypeList.isEmpty()) {
            operator.tag = deviceType
            // Overwrites the devices list with a copy of the scan types, so later changes to the
            // caller's list do not reach the manager.
            operator.devices = ArrayList(blueScanTypeList)
            operator.discoveryListener = deviceFoundCallback
            L.d("BlueScanManager", "------------- startBlueScan --------------")

// 小于1分钟时按1分钟扫描
            var timeout = millisTimeout
            // Example: a 30000 ms request is raised to 60000 ms, while 90000 ms passes through
            // unchanged.
            if (timeout < 60000L) {
                timeout = 60000L
            }
            val bleScanConfig = LeScanSetting.Builder()
            bleScanConfig.setRepeatFilter(false)
            bleScanConfig.setTimeout(timeout)
            for (scanType in blueScanTypeList) {
//这里添加需要过滤扫描的条件
                bleScanConfig.addScanType(scanType)
            }
            L.d("BlueScanManager", "scanType List : " + blueScanTypeList.size)
            val scanConfig = bleScanConfig.build()
            // The response is added before the start decision, so it is counted by stopBlueScan
            // even when no new scan is launched.
            val scanResponses = SharedBleScanner.responses
            val response = operator.scanResponse
            scanResponses.add(response)
//只有新的超时长于剩余的扫描时间时才重新开始扫描
            if (SharedBleScanner.lastScanStop == 0L || scanConfig.timeout > SharedBleScanner.lastScanStop - (System.currentTimeMillis() - SharedBleScanner.lastScanStart)) {
                SharedBleScanner.lastScanStop = scanConfig.timeout
                SharedBleScanner.lastScanStart = System.currentTimeMillis()
                // The operator is fetched once from the plugin service and cached; if it is
                // absent, the timings still change but no scan starts.
                if (SharedBleScanner.bleOperator == null) {
                    val blePlugin = PluginManager.service<IThingBlePlugin>(IThingBlePlugin::class.java)
                    SharedBleScanner.bleOperator = blePlugin?.thingBleOperator
                }
                SharedBleScanner.bleOperator?.startLeScan(
                    scanConfig,
                    SharedBleScanner.scanCallback
                )
            }
        }
    }


    /**
     * 停止该回调对应的蓝牙扫描并清理保存的数据
     */
    private fun stopBlueScan(deviceFoundCallback: DeviceFoundCallback) {
        logd("stop actm scan !!")
        // 首先拿到初始化的 Map ，后从中抽出对应回调函数
        val blueScanOperatorAllMap = BlueScanOperator.registry
        // An unknown callback, for example one already stopped, only logs.
        if (blueScanOperatorAllMap[deviceFoundCallback] != null) {
// remove 如果有值,就直接把回调移除,并返回对应的扫描管理对象
            val blueScanOperator = blueScanOperatorAllMap.remove(
                deviceFoundCallback
            )
            val scanDevices = blueScanOperator!!.scanDevices
            val serviceResponse = blueScanOperator.scanResponse
            val scanResponses = SharedBleScanner.responses
            // Only this manager's response is removed; the scan and its timings are reset only
            // when no other response remains, so the next start always launches a fresh scan.
            if (scanResponses != null && !scanResponses.isEmpty() && serviceResponse != null) {
                scanResponses.remove(serviceResponse)
//所有的回调都移除了,底层才停止扫描
                if (scanResponses.isEmpty()) {
                    SharedBleScanner.bleOperator?.stopLeScan()
                    SharedBleScanner.lastScanStart = 0L
                    SharedBleScanner.lastScanStop = 0L
                }
            }
            L.d("BlueScanManager", "------------- stopBlueScan --------------")
            if (scanDevices != null ) {
                scanDevices.clear()// 清空存储的设备
                L.d("BlueScanManager", "------------- clearData --------------")
            }
            val scope: Business? = blueScanOperator.scope
            if (scope != null) {
                scope.onDestroy()// 销毁使用的 Business
            }
            scanDevices.clear()
            blueScanOperator.devices.clear()
            L.d("BlueScanOperator", "clear success : $blueScanOperatorAllMap")
        } else {
            L.d("BlueScanOperator", "clear failure !")
        }
    }


    override fun stop() {
       stopBlueScan(deviceFoundCallback);
    }
}
