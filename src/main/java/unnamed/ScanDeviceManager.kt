/*
 * Runs one scan session made of several scan tasks, one per requested scan type. startScan stops
 * any earlier session, builds the tasks, gives all of them the same dispatcher and the scan
 * builder, starts them and arms a timeout on the main thread. stopScan, called directly or by that
 * timeout, stops every task, cancels the timeout and clears the dispatcher's found devices. The
 * state moves from READY to RUNNING on start and to STOP on a stop while running.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanKey
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.logi

class ScanDeviceManager {

    /**
     * 扫描 key
     */
    internal lateinit var scanKey: ThingActivatorScanKey

    /**
     * Volatile so that isRunning, called from any thread, sees the latest state.
     */
    @Volatile
    private var state: ScanState = ScanState.READY

    /**
     * 扫描 task 集合
     */
    private val scanTasks = LinkedHashMap<ThingActivatorScanType, ScanTask>()

    /**
     * 主线程
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 内部回调
     */
    private var innerCallback: ScanDeviceDispatcher? = null

    fun startScan(scanKey: ThingActivatorScanKey) {
        // Stopping first ends the previous session's tasks and timeout before the map that holds
        // those tasks is cleared.
        stopScan()
        scanTasks.clear()
        this.scanKey = scanKey
        logi("startScan --- scanKey = $scanKey", TAG)
        state = ScanState.RUNNING
        // The map is keyed by type, so a type listed twice yields one task, with the later
        // instance replacing the earlier one; types without a branch are skipped.
        for (scanType in this.scanKey.scanBuilder.scanTypeList) {
            when (scanType) {
                ThingActivatorScanType.EZ -> {
                    scanTasks[ThingActivatorScanType.EZ] = EzScanTask()
                }

                ThingActivatorScanType.FREE_PWD -> {
                    scanTasks[ThingActivatorScanType.FREE_PWD] = FreePwdTask()
                }

                ThingActivatorScanType.BLUETOOTH -> {
                    scanTasks[ThingActivatorScanType.BLUETOOTH] = BluetoothScanTask().apply {
                        deviceFoundCallback = BluetoothScanTaskListener(this)
                    }
                }

                ThingActivatorScanType.LOCAL_GATEWAY -> {
                    scanTasks[ThingActivatorScanType.LOCAL_GATEWAY] = LocalGatewayScanTask()
                }

                ThingActivatorScanType.GW_ROUTER -> {
                    scanTasks[ThingActivatorScanType.GW_ROUTER] = GwRouterScanTask()
                }

                ThingActivatorScanType.LIGHTNING -> {
                    scanTasks[ThingActivatorScanType.LIGHTNING] = LightningScanTask()
                }

                ThingActivatorScanType.SUB -> {
                    scanTasks[ThingActivatorScanType.SUB] = SubScanTask()
                }

                ThingActivatorScanType.MATTER -> {
                    scanTasks[ThingActivatorScanType.MATTER] = MatterScanTask()
                }

                else -> {}
            }
        }

        innerCallback =
            ScanDeviceDispatcher(this.scanKey, this.scanKey.scanCallback)

        for (value in scanTasks.values) {
            val scanBuilder = this.scanKey.scanBuilder
            // Just assigned above, so never null here; every task shares this one dispatcher.
            val callback = innerCallback!!
            logd("startScan$scanBuilder", value.javaClass.simpleName)
            value.callback = callback
            value.scanKey = scanBuilder
            value.start()
        }
        // Posted after all tasks have started; with a timeout of 60000 the session stops itself
        // after 60 seconds unless stopScan removes it sooner.
        mainHandler.postDelayed(timeoutTask, this.scanKey.scanBuilder.millisTimeout)
    }

    fun isRunning() = state == ScanState.RUNNING

    fun stopScan() {
        // A stop before any start leaves the state READY, yet the tasks, the timeout and the found
        // devices are still handled.
        if (isRunning()) {
            state = ScanState.STOP
        }

        for (value in scanTasks.values) {
            value.stop()
        }
        mainHandler.removeCallbacks(timeoutTask)
        innerCallback?.foundDevices?.clear()
    }

    /**
     * 扫描超时
     */
    private val timeoutTask = Runnable {
        stopScan()
    }

    enum class ScanState {
        READY, RUNNING, STOP
    }

    companion object {
        private const val TAG = "ScanDeviceManager"
    }
}
