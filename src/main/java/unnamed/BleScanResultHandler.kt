/*
 * Filters BLE scan results down to the target device, stops the scan countdown when one matches,
 * then either starts activation at once for an unbound device or, for a bound one, sends a
 * repeat-binding check to the cloud. The shared haveCheckRepeat flag limits that check to a single
 * request across results. The reply goes to the owner's ScanRepeatCallback, wrapped in
 * BusinessResultCallback together with the listener.
 */
package unnamed

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener
import com.calverex.smart.activator.core.kit.network.ActivatorNetworkApiVersionManager
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.ble.api.BleScanResponse
import com.calverex.smart.android.ble.api.ScanDeviceBean
import com.calverex.smart.android.network.ThingApiParams
import java.util.Locale
import kotlin.jvm.internal.Ref

internal class BleScanResultHandler(
    private val uuid: String,
    private val targetMac: String?,
    private val owner: SingleBleQrCodeActiveUseCase,
    private val scanCountdownTimer: TimeoutTimer,
    private val haveCheckRepeat: Ref.BooleanRef,
    private val listener: IThingDeviceActiveListener
) : BleScanResponse {

    override fun onResult(scanDeviceBean: ScanDeviceBean) {
        return with(scanDeviceBean) {
            // A result passes when either the uuid matches or the MAC matches ignoring case, e.g.
            // a uuid mismatch with MAC "aa:bb" against target "AA:BB" still passes; with a null
            // targetMac only the uuid can match.
            if (this@BleScanResultHandler.uuid != getUuid() &&
                !TextUtils.equals(
                    getMac().uppercase(Locale.ROOT),
                    targetMac?.uppercase(Locale.ROOT)
                )
            ) {
                return@with
            }

            owner.logStepMessage("BleSingleScanner startLeScan : onResult:$address,$uuid, isBind: $isbind")
            logi(
                "activeStep --- stopCountdown",
                "actp"
            )
            // Cancelling the pending future and shutting down the executor keeps the timeout from
            // firing; this runs on every matching result, not only the first.
            scanCountdownTimer.future?.cancel(true)
            scanCountdownTimer.executor.shutdown()

            if (!isbind) {
                // 设备没有被绑定过，准备激活设备
                owner.logStepMessage("BleSingleScanner isBind = false, start Activator")
                listener.onFind(id)
                // The unbound path has no guard flag, so each matching unbound result calls onFind
                // and startBleActivator.
                owner.startBleActivator(scanDeviceBean, listener)
            } else {
                // 设备已经被绑定过，检测是否是被本人绑定的
                if (!haveCheckRepeat.element) {
                    // The flag is set before the request is sent, so further bound results
                    // arriving while it is pending are ignored.
                    haveCheckRepeat.element = true
                    listener.onFind(id)

                    val curGid = owner.relationId
                    val repeatCheckCallback =
                        SingleBleQrCodeActiveUseCase.ScanRepeatCallback(owner, scanDeviceBean, listener)
                    val repeatCheckListener =
                        SingleBleQrCodeActiveUseCase.BusinessResultCallback(repeatCheckCallback, listener, owner)
                    val params: ThingApiParams = ApiParams(
                        ActivatorNetworkApiVersionManager.checkQRCodeSingleBleDeviceRepeat.first,
                        ActivatorNetworkApiVersionManager.checkQRCodeSingleBleDeviceRepeat.second
                    )
                    // The body carries the owner's relation id and this handler's own uuid, not
                    // the uuid reported by the scanned bean.
                    params.putPostData("curGid", curGid)
                    params.putPostData("uuid", this@BleScanResultHandler.uuid)
                    owner.leScanHelper.business
                        .asyncRequest(params, String::class.java, repeatCheckListener)
                }
            }
        }
    }
}
