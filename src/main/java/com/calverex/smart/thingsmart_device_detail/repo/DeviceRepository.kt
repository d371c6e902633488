/*
 * Wraps callback-based device-detail queries as suspending calls. Each method opens a
 * suspendCancellableCoroutine and wraps the continuation in CancellableContinuationExtImpl. It
 * then hands a callback to a service, and that callback resumes the coroutine with the delivered
 * value or with an exception. Most queries go to one DeviceInfoService owned by the repository.
 * Offline-reminder calls go to the CyneRio service resolved at construction, while OTA,
 * third-party control and evaluation services are looked up in MicroServiceManager on each call.
 * When a needed service is missing, the method resumes with an exception naming it and returns
 * without calling anything.
 */
package com.calverex.smart.thingsmart_device_detail.repo

import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.calverex.device.tiny.business.plug.api.AbsDevTinyBusinessService
import com.calverex.device.tiny.business.plug.api.bean.ThirdControlBean
import com.calverex.device.tiny.business.plug.api.callback.ITinyBusinessResultCallback
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.device.detail.bean.InstructionBean
import com.calverex.smart.device.detail.bean.RecommendGoodsBean
import com.calverex.smart.device.evaluation.plug.api.AbsDeviceEvaluationService
import com.calverex.smart.device.evaluation.plug.api.IDeviceEvaluationCallback
import com.calverex.smart.device.cynerio.usecase.api.callback.CyneRioCallBack
import com.calverex.smart.device.cynerio.usecase.api.service.AbsDevCyneRioService
import com.calverex.smart.android.device.bean.UpgradeInfoBean
import com.calverex.smart.panel.ota.api.IOTACheckResult
import com.calverex.smart.panel.ota.enums.OTACheckStatusEnum
import com.calverex.smart.panel.ota.service.AbsOTACheckService
import com.calverex.smart.thingsmart_device_detail.api.DeviceInfoService
import com.calverex.smart.thingsmart_device_detail.api.IDeviceInfoService
import com.calverex.smart.thingsmart_device_detail.api.IResultCallback
import com.calverex.smart.thingsmart_device_detail.repository.IDeviceRepository
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Holds no per-call state: each suspending method builds its own continuation wrapper and
 * callbacks, so concurrent calls do not share result slots.
 */
class DeviceRepository : IDeviceRepository {

    /**
     * Created with the repository and shared by every DeviceInfoService-backed query; onDestroy
     * forwards to it.
     */
    private val service: IDeviceInfoService = DeviceInfoService()

    /**
     * Resolved once, when the repository is built, and may be null. Every offline-reminder call
     * below throws while it is null.
     */
    private val devCyneRioService: AbsDevCyneRioService? =
        MicroServiceManager.getInstance().findServiceByInterface<AbsDevCyneRioService>(
            AbsDevCyneRioService::class.java.name)

    /**
     * Suspends until DeviceInfoService answers; the Int arrives as delivered, and a null result
     * resumes as null rather than failing.
     */
    override suspend fun checkDeviceSupportShare(devId: String): Int? =
        suspendCancellableCoroutine { continuation ->
            val ext = CancellableContinuationExtImpl(continuation)
            val callback = object : IResultCallback<Int> {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    // Unlike most methods here, the error code is kept as the message of the
                    // exception's cause, so a caller reads it from exception.cause?.message while
                    // the message carries errorMessage.
                    ext.resumeWithException(Exception(errorMessage, Throwable(errorCode)))
                }

                // A null result is passed through, so callers must tell a null return (answered
                // without a value) from a thrown exception (service error).
                override fun onSuccess(result: Int?) {
                    ext.resume(result)
                }
            }
            service.checkDeviceSupportShare(devId, callback)
        }

    /**
     * The OTA check service is resolved on every call, so a service registered after the
     * repository is built is still found.
     */
    override suspend fun checkOtaUpdateStatus(
        context: Context,
        devId: String
    ): OTACheckStatusEnum? = suspendCancellableCoroutine { continuation ->
            val ext = CancellableContinuationExtImpl(continuation)
            // Serves only as the target the IOTACheckResult adapter below delegates to, keeping
            // the same resume and exception rules as checkDeviceSupportShare.
            val callback = object : IResultCallback<OTACheckStatusEnum?> {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    ext.resumeWithException(Exception(errorMessage, Throwable(errorCode)))
                }

                override fun onSuccess(result: OTACheckStatusEnum?) {
                    ext.resume(result)
                }
            }
            val service =
                MicroServiceManager.getInstance().findServiceByInterface<AbsOTACheckService>(
                    AbsOTACheckService::class.java.name
                )

            // The continuation is already resumed with the exception, so returning from the lambda
            // just skips the service call and the coroutine throws at once.
            if (service == null) {
                ext.resumeWithException(Exception("null absOtaCheckService"))
                return@suspendCancellableCoroutine
            }

            // Of the two success values, only status is forwarded; the firmware list is dropped,
            // so a caller learns whether an update exists but not which firmware.
            service.check(context, devId, object : IOTACheckResult {
                override fun onSuccess(firmwares: List<UpgradeInfoBean>?, status: OTACheckStatusEnum?) =
                    callback.onSuccess(status)

                override fun onError(code: String?, error: String?) = callback.onError(code, error)
            })
        }

    /**
     * Suspends until DeviceInfoService reports remote-control support for devId; a null result
     * resumes as null.
     */
    override suspend fun checkSupportRemoteControl(devId: String): Boolean? =
        suspendCancellableCoroutine { continuation ->
            val ext = CancellableContinuationExtImpl(continuation)
            val callback = object : IResultCallback<Boolean> {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    // The error code is dropped; if errorMessage is null the thrown exception has
                    // a null message too.
                    ext.resumeWithException(Exception(errorMessage))
                }

                override fun onSuccess(result: Boolean?) {
                    ext.resume(result)
                }
            }
            service.checkSupportRemoteControl(devId, callback)
        }

    /**
     * Asks the CyneRio service whether devId supports the offline reminder; its callback hands
     * over a ready Exception, which is rethrown unchanged.
     */
    override suspend fun getIsSupportOffLine(devId: String): Boolean? =
        suspendCancellableCoroutine { continuation ->
            val ext = CancellableContinuationExtImpl(continuation)
            val callback = object : CyneRioCallBack<Boolean> {
                override fun onError(exception: Exception) {
                    ext.resumeWithException(exception)
                }

                override fun onReceivedData(data: Boolean) {
                    ext.resume(data)
                }
            }
            // The smart cast to non-null on the next call works because devCyneRioService is a
            // private val, so this null check also covers the call below.
            if (devCyneRioService == null) {
                ext.resumeWithException(Exception("null devCyneRioService"))
                return@suspendCancellableCoroutine
            }
            devCyneRioService.isDeviceSupportCyneRio(devId, callback)
        }

    /**
     * Looks up by gateway id rather than device id; the map is returned as the service built it,
     * and null resumes as null.
     */
    override suspend fun getMigrationDeviceState(gwId: String): Map<String, Any>? =
        suspendCancellableCoroutine { continuation ->
            val ext = CancellableContinuationExtImpl(continuation)
            service.getMigrationDeviceState(gwId, object : IResultCallback<Map<String, Any>> {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    ext.resumeWithException(Exception(errorMessage))
                }

                override fun onSuccess(result: Map<String, Any>?) {
                    ext.resume(result)
                }
            })
        }

    /**
     * Reads the current offline-reminder state for devId from the CyneRio service; fails
     * immediately if that service was not found at construction.
     */
    override suspend fun getOffLineWarnStatus(devId: String): Boolean? =
        suspendCancellableCoroutine { continuation ->
            val ext = CancellableContinuationExtImpl(continuation)
            val callback = object : CyneRioCallBack<Boolean> {
                override fun onError(exception: Exception) {
                    ext.resumeWithException(exception)
                }

                override fun onReceivedData(data: Boolean) {
                    ext.resume(data)
                }
            }
            if (devCyneRioService == null) {
                ext.resumeWithException(Exception("null devCyneRioService"))
                return@suspendCancellableCoroutine
            }
            devCyneRioService.getDeviceCyneRioState(devId, callback)
        }

    /**
     * Takes no device id: the reminder text comes from the CyneRio service alone, and its error
     * exception is rethrown as received.
     */
    override suspend fun getOffLineWarnText(): String? = suspendCancellableCoroutine { continuation ->
            val ext = CancellableContinuationExtImpl(continuation)
            val callback = object : CyneRioCallBack<String> {
                override fun onError(exception: Exception) {
                    ext.resumeWithException(exception)
                }

                override fun onReceivedData(data: String) {
                    ext.resume(data)
                }
            }
            if (devCyneRioService == null) {
                ext.resumeWithException(Exception("null devCyneRioService"))
                return@suspendCancellableCoroutine
            }
            devCyneRioService.getOffLineWarnText(callback)
        }

    /**
     * Returns the agreement as a fastjson JSONObject without parsing it; a service error becomes
     * an Exception carrying only errorMessage.
     */
    override suspend fun getServiceAgreement(): JSONObject? = suspendCancellableCoroutine { continuation ->
            val ext = CancellableContinuationExtImpl(continuation)
            val callback = object : IResultCallback<JSONObject> {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    ext.resumeWithException(Exception(errorMessage))
                }

                override fun onSuccess(result: JSONObject?) {
                    ext.resume(result)
                }
            }
            service.getServiceAgreement(callback)
        }

    override suspend fun getThirdControl(devId: String): List<ThirdControlBean>? =
        suspendCancellableCoroutine { continuation ->
            val ext = CancellableContinuationExtImpl(continuation)
            // Uses the tiny-business callback interface instead of IResultCallback, but resumes
            // the same way: list or null on success, exception with errorMessage on failure.
            val callback = object : ITinyBusinessResultCallback<List<ThirdControlBean>> {
                        override fun onError(errorCode: String?, errorMessage: String?) {
                            ext.resumeWithException(Exception(errorMessage))
                        }

                        override fun onSuccess(result: List<ThirdControlBean>?) {
                            ext.resume(result)
                        }

                    }
            // Looked up per call. When no AbsDevTinyBusinessService is registered,
            // getThirdControlList is not invoked and the call throws.
            val tinyBusinessService = MicroServiceManager.getInstance()
                    .findServiceByInterface<AbsDevTinyBusinessService>(
                            AbsDevTinyBusinessService::class.java.name
                    )
            if (tinyBusinessService == null) {
                ext.resumeWithException(Exception("null absDevTinyBusinessService"))
                return@suspendCancellableCoroutine
            }
            tinyBusinessService.getThirdControlList(devId, callback)

        }

    /**
     * Only the DeviceInfoService is told to shut down; the CyneRio service and the per-call
     * services are left alone, and this method resumes no suspended call.
     */
    override fun onDestroy() {
        service.onDestroy()
    }

    /**
     * Reports whether devId supports evaluation; the evaluation callback names its error method
     * onFailure but maps errors the same way as the other callbacks.
     */
    override suspend fun queryEvaluationEnable(devId: String): Boolean? = suspendCancellableCoroutine { continuation ->
            val ext = CancellableContinuationExtImpl(continuation)
            val callback = object : IDeviceEvaluationCallback<Boolean> {
                override fun onFailure(errorCode: String?, errorMsg: String?) {
                    ext.resumeWithException(Exception(errorMsg))
                }

                override fun onSuccess(data: Boolean?) {
                    ext.resume(data)
                }
            }
            // Looked up per call. When no evaluation service is registered, isSupportEvaluation is
            // not invoked and the call throws.
            val evaluationService = MicroServiceManager.getInstance()
                .findServiceByInterface<AbsDeviceEvaluationService>(
                    AbsDeviceEvaluationService::class.java.name
                )
            if (evaluationService == null) {
                ext.resumeWithException(Exception("null absDeviceEvaluationService"))
                return@suspendCancellableCoroutine
            }
            evaluationService.isSupportEvaluation(devId, callback)
        }

    /**
     * Keyed by gateway id; the Boolean from DeviceInfoService is passed through, including null.
     */
    override suspend fun queryGatewayEnable(gwId: String): Boolean? = suspendCancellableCoroutine { continuation ->
            val ext = CancellableContinuationExtImpl(continuation)
            val callback = object : IResultCallback<Boolean> {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    ext.resumeWithException(Exception(errorMessage))
                }

                override fun onSuccess(result: Boolean?) {
                    ext.resume(result)
                }
            }
            service.queryGatewayEnable(gwId, callback)
        }

    /**
     * Keyed by pid instead of devId, so the answer concerns the product rather than one device.
     */
    override suspend fun queryShowInstruction(pid: String): InstructionBean? =
        suspendCancellableCoroutine { continuation ->
            val ext = CancellableContinuationExtImpl(continuation)
            val callback = object : IResultCallback<InstructionBean> {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    ext.resumeWithException(Exception(errorMessage))
                }

                override fun onSuccess(result: InstructionBean?) {
                    ext.resume(result)
                }
            }
            service.queryShowInstruction(pid, callback)
        }

    /**
     * Passes site and pid to DeviceInfoService in that order; a null bean resumes as null.
     */
    override suspend fun querySupportRecommendGoods(site: String, pid: String): RecommendGoodsBean? =
        suspendCancellableCoroutine { continuation ->
            val ext = CancellableContinuationExtImpl(continuation)
            val callback = object : IResultCallback<RecommendGoodsBean> {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    ext.resumeWithException(Exception(errorMessage))
                }

                override fun onSuccess(result: RecommendGoodsBean?) {
                    ext.resume(result)
                }
            }
            service.querySupportRecommendGoods(site, pid, callback)
        }

    /**
     * Forwards isWarn to the CyneRio service and resumes with the Boolean it reports, or rethrows
     * its exception.
     */
    override suspend fun uploadOffLineWarnStatus(devId: String, isWarn: Boolean): Boolean? =
        suspendCancellableCoroutine { continuation ->
            val ext = CancellableContinuationExtImpl(continuation)
            val callback = object : CyneRioCallBack<Boolean> {
                override fun onError(exception: Exception) {
                    ext.resumeWithException(exception)
                }

                override fun onReceivedData(data: Boolean) {
                    ext.resume(data)
                }
            }
            val resultCallback = object : IResultCallback<Boolean> {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    ext.resumeWithException(Exception(errorMessage))
                }

                override fun onSuccess(result: Boolean?) {
                    ext.resume(result)
                }
            }
            // Only callback is passed to the service, so its result always arrives through
            // CyneRioCallBack.
            if (devCyneRioService == null) {
                ext.resumeWithException(Exception("null devCyneRioService"))
                return@suspendCancellableCoroutine
            }
            // The toggle is sent only after the null check above, so a missing service means
            // nothing is uploaded and the call throws.
            devCyneRioService.toggleDeviceCyneRio(devId, isWarn, callback)
        }
}
