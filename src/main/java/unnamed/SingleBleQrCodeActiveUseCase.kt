/*
 * Runs Bluetooth activation of a single device found through a QR code. start checks the builder's
 * uuid and relation id, arms a 45-second timer on its own executor, starts a low-energy scan
 * limited to 15 seconds, and schedules a per-second countdown task seeded from the builder's
 * timeout. Scan results go to BleScanResultHandler together with the shared listener, timer and
 * found flag. startBleActivator binds a scanned device under relationId and shuts the timer's
 * executor down on success. stop tears down the scan, the activator and both executors, and the
 * nested callbacks route network results, timeouts and repeat checks back to the listener.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.task.TaskRunnable
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.android.ble.api.ConfigErrorBean
import com.calverex.smart.android.ble.api.LeScanSetting
import com.calverex.smart.android.ble.api.ScanDeviceBean
import com.calverex.smart.android.ble.api.ScanType
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.sdk.api.IBleActivatorListener
import com.calverex.smart.sdk.bean.BleActivatorBean
import com.calverex.smart.sdk.bean.DeviceBean
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

public class SingleBleQrCodeActiveUseCase : BaseActiveUseCase() {
  /**
   * Log tag read by TimeoutCallback; it does not match the class name.
   */
  private val tag: String = "QRCodeSingleBleDeviceActiveUseCase"

  /**
   * Set from the builder before validation, so stop tries to stop the scan and activator whenever
   * it is non-empty.
   */
  private var uuid: String? = null

  /**
   * Copied into the activator bean's homeId; only values above zero get past start's check.
   */
  internal var relationId: Long = 0

  /**
   * Defaults to 120000 ms, but start overwrites it with scanTimeoutSeconds * 1000 = 15000 ms
   * before it is used as the scan timeout.
   */
  private var timeOut = (1000 * 120).toLong()

  private val scanTimeoutSeconds: Long = 15

  internal val leScanHelper = LeScanHelper()

  /**
   * Created once per instance; start schedules the countdown task on it and stop shuts it down.
   */
  internal val timeoutExecutor: ScheduledExecutorService = Executors.newScheduledThreadPool(1)

  /**
   * Keeps the executor behind the current 45-second timer so a later start, a successful bind or
   * stop can shut it down.
   */
  private var countdownExecutor: ScheduledExecutorService? = null

  public override fun start(builder: ThingDeviceActiveBuilder): Unit {
        this.uuid = builder.uuid
        timeOut = scanTimeoutSeconds * 1000
        // Fails fast with INVALID_PARAMETER when the uuid is null or empty or the relation id is
        // zero or negative; nothing is scanned or scheduled then.
        if (TextUtils.isEmpty(this.uuid) || builder.relationId <= 0L) {
          builder.listener.onActiveError(
              createErrorBeanDefault(
                  errorCode = ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                  errorMessage = "",
                  mode = ThingDeviceActiveModeEnum.SINGLE_BLE
              )
          )
          return
        }
        relationId = builder.relationId
        val uuid = builder.uuid
        val macAddress = builder.mac
        val listener = builder.listener
        val scanTimeout = timeOut
        // Timer action posts a "time out" error to the main thread, tagged BT_QRCODE and carrying
        // the stored uuid.
        val listenerWrapper = TimeoutTimer(
            {
                logStepMessage("isRepeat:$builder")
                runOnMainThread {
                    builder.listener.onActiveError(
                            createErrorBeanDefault(
                                    errorCode = "",
                                    errorMessage = "time out",
                                    mode = ThingDeviceActiveModeEnum.BT_QRCODE,
                                    originId = this.uuid
                            )
                    )
                }
            }
        )
        // start the countdown that reports a timeout when the device is not found
        logi("activeStep --- startCountdown", "actp")
        listenerWrapper.delaySeconds = 45L
        val countdownService = Executors.newScheduledThreadPool(1)
        // Shuts down a timer left from an earlier start before the new executor is stored.
        countdownExecutor?.shutdownNow()
        countdownExecutor = countdownService
        listenerWrapper.executor = countdownService
        // Runs at once and then every second; the timer is given both the executor and the future
        // of this schedule.
        listenerWrapper.future = countdownService.scheduleAtFixedRate(
            TaskRunnable(listenerWrapper, 2),
            0L,
            1L,
            TimeUnit.SECONDS
        )
        logStepMessage("startLeScan")
        // The scan is bounded to 15000 ms, looks for both QR and plain single devices, asks for
        // bound results and turns the repeat filter off.
        val leScanSetting = LeScanSetting.Builder()
                .setTimeout(scanTimeout)
                .addScanType(ScanType.SINGLE_QR)
                .addScanType(ScanType.SINGLE)
                .setNeedBoundResult(true)
                .setRepeatFilter(false).build()
        // Flag shared with the result handler alongside the timer and listener.
        val find = Ref.BooleanRef()
        ThingActivatorDeviceCoreKit.bleOperator.startLeScan(
            leScanSetting,
            BleScanResultHandler(
                uuid,
                macAddress,
                this,
                listenerWrapper,
                find,
                listener
            )
        )
        // 设置倒计时任务
        val countdown = Ref.LongRef()
        // Seeded from the builder's own timeOut, apart from the 15-second scan limit and the
        // 45-second timer; the task runs at once and then every 1000 ms.
        countdown.element = builder.timeOut
        val task = CountdownTimeoutTask(countdown, this, builder.listener)

        timeoutExecutor.scheduleAtFixedRate(task, 0, 1000, TimeUnit.MILLISECONDS)
  }

    internal fun startBleActivator(scanDevice: ScanDeviceBean, listener: IThingDeviceActiveListener) {
        logStepMessage("startBTActivator bean ${scanDevice.address}")
        // The relation id becomes homeId, and address, type, uuid and product id are copied from
        // the scan result.
        val bleActivatorBean = BleActivatorBean(scanDevice)
        bleActivatorBean.homeId = relationId
        bleActivatorBean.address = scanDevice.address
        bleActivatorBean.deviceType = scanDevice.deviceType
        bleActivatorBean.uuid = scanDevice.uuid
        bleActivatorBean.productId = scanDevice.productId
        // A fresh activator is made for each call; stop later calls stopActivator on another new
        // instance, keyed by the uuid.
        val bleActivator = ThingActivatorDeviceCoreKit.activator.newBleActivator()

        bleActivator.startActivator(
            bleActivatorBean,
            object : IBleActivatorListener {
                override fun onFailure(code: Int, msg: String?, handle: Any?) {
                    logStep("startActivator onFailure: code = $code  msg = $msg ")
                    // Only a ConfigErrorBean handle can become a limit report; if createLimitBean
                    // returns null, the failure falls through to a plain error.
                    if (handle is ConfigErrorBean) {
                        val errorBean = createLimitBean(
                                originBean = handle,
                                originId = scanDevice.uuid,
                                mode = ThingDeviceActiveModeEnum.SINGLE_BLE
                        )
                        if (errorBean != null) {
                            listener.onActiveLimited(errorBean)
                                return
                        }
                    }
                    // The numeric code is sent as text, and originId is the use case's uuid, not
                    // the scanned device's.
                    listener.onActiveError(
                            createErrorBeanDefault(
                                    errorCode = code.toString(),
                                    errorMessage = msg,
                                    mode = ThingDeviceActiveModeEnum.SINGLE_BLE,
                                    originId = uuid
                            )
                    )
                }

                override fun onSuccess(deviceBean: DeviceBean) {
                    logStepMessage("startActivator onSuccess: deviceBean = " + deviceBean.name)
                    // Shuts down the 45-second timer before success is reported; the countdown on
                    // timeoutExecutor keeps running until stop.
                    countdownExecutor?.shutdownNow()
                    // onBind receives the device id before onActiveSuccess gets the full bean.
                    listener.onBind(deviceBean.devId)
                    listener.onActiveSuccess(deviceBean)
                }
            }
        )
    }

    public override fun stop(): Unit {
        logStepMessage("stop")
        // The scan and the activator are stopped only when start recorded a uuid.
        if (TextUtils.isEmpty(uuid).not()) {
            ThingActivatorDeviceCoreKit.bleOperator.stopLeScan()
            ThingActivatorDeviceCoreKit.activator.newBleActivator().stopActivator(uuid!!)
        }
        countdownExecutor?.shutdownNow()
        countdownExecutor = null
        // shutdown lets a running tick finish but accepts no new tasks.
        timeoutExecutor.shutdown()
        resumeNext()
    }

    internal companion object {
        /**
         * Runs the function inline when already on the main looper, otherwise posts it to a
         * main-thread Handler to run later.
         */
        internal fun runOnMainThread(function: () -> Unit): Unit {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                function()
            } else {
                val handler = Handler(Looper.getMainLooper())
                handler.post(function)
            }
        }
    }

    /**
     * Turns a network call's string result into a Boolean that is true only when an error went to
     * the listener.
     */
    class BusinessResultCallback(
            private val callback: (Boolean) -> Unit,
            private val listener: IThingDeviceActiveListener?,
            private val useCase: SingleBleQrCodeActiveUseCase
    ) : Business.ResultListener<String> {
        override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: String?,
                apiName: String?
        ) = callback(false)

        override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: String?,
                apiName: String?
        ) {
            val curCodeStr: String? = bizResult
            // A null result, or one without the text errorMsg, counts as no error.
            val isError = curCodeStr != null && curCodeStr.contains("errorMsg")
            if (isError) {
                // The whole result text becomes the error message under the fixed code 207302; a
                // null listener skips the report, but callback(true) still runs.
                listener?.onActiveError(
                        useCase.createErrorBeanDefault(
                                errorCode = "207302",
                                errorMessage = curCodeStr,
                                mode = ThingDeviceActiveModeEnum.SINGLE_BLE,
                                originId = useCase.uuid,
                        ),
                )
                callback(true)
            } else {
                callback(false)
            }
        }

    }

    /**
     * Gives the same timeout report as the lambda in start, but logs through L with the class tag
     * and is not moved onto the main thread.
     */
    internal class TimeoutCallback(
            private val useCase: SingleBleQrCodeActiveUseCase,
            private val listener: IThingDeviceActiveListener
    ) : () -> Unit {
        override fun invoke() {
            L.i(useCase.tag, "time out")
            listener.onActiveError(
                    useCase.createErrorBeanDefault(
                            errorCode = "",
                            errorMessage = "time out",
                            mode = ThingDeviceActiveModeEnum.BT_QRCODE,
                            originId = useCase.uuid,
                    )
            )
        }

    }
    internal class ScanRepeatCallback(
        private val useCase: SingleBleQrCodeActiveUseCase,
        private val scanDevice: ScanDeviceBean,
        private val listener: IThingDeviceActiveListener
    ) : (Boolean) -> Unit {
        override fun invoke(isRepeat: Boolean) {
            // 不添加重复设备
            useCase.logStepMessage("BleSingleScanner isRepeat:$isRepeat")
            // A repeated device is only logged; activation starts only when isRepeat is false.
            if (!isRepeat) {
                useCase.startBleActivator(scanDevice,listener)
            }
        }

    }
}
