/*
 * Provides the base for device pairing steps that run as interceptors in a request chain. execute
 * stores the incoming request and hands its builder to the subclass's start, and resumeNext later
 * passes that same stored request on through goNext, so execute must run first. getOrCreateToken
 * fills builder.token, fetching one asynchronously when it is empty, before running the step's
 * continuation. Two per-instance maps let a step accept each limit bean or device only once until
 * clearCaches empties them. The companion builds error and limit beans from raw codes, and the
 * other overloads route into those builders.
 */
package unnamed

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.active.chains.AbsInterceptor
import com.calverex.smart.activator.core.kit.active.chains.IRequest
import com.calverex.smart.activator.core.kit.active.inter.IDeviceActiveUseCase
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.android.ble.api.ConfigErrorBean
import com.calverex.smart.sdk.api.IThingActivatorGetToken
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * Subclasses supply start and stop; interrupt is final and always runs the subclass's stop before
 * goNextStop.
 */
abstract class BaseActiveUseCase : AbsInterceptor(), IDeviceActiveUseCase {

    /**
     * Set by execute and null until then; while null, resumeNext does nothing.
     */
    var request: IRequest? = null
    /**
     * Limit beans keyed by uuid, or by id when uuid is empty; filled only by cacheLimitBean.
     */
    private val limitBeans: HashMap<String, ThingDeviceActiveLimitBean> = HashMap()
    /**
     * Devices keyed by devId; filled only by cacheDevice.
     */
    private val deviceBeans: HashMap<String, DeviceBean> = HashMap()

    /**
     * Empties both maps so the same uuid, id or devId is accepted again.
     */
    fun clearCaches() {
        limitBeans.clear()
        deviceBeans.clear()
    }

    /**
     * Final so that every subclass keeps this order: the request is stored before start runs,
     * which lets start's callbacks reach it later through resumeNext.
     */
    final override fun execute(request: IRequest) {
        this.request = request
        start(request.builder)
    }

    /**
     * Runs successCallBack once a token is on the builder. When builder.token is already
     * non-empty, the callback runs at once on the caller's thread. Otherwise a token is requested,
     * and the callback runs only on the success path, after the token is written back. A failure
     * or an empty token goes to builder.listener as GET_TOKEN_FAILURE with an empty message, and
     * then the callback is not called.
     */
    fun getOrCreateToken(
        builder: ThingDeviceActiveBuilder,
        mode: ThingDeviceActiveModeEnum,
        pid: String,
        successCallBack: () -> Unit
    ) {
        val token = builder.token
        val relationId = builder.relationId
        val callback = builder.listener
        logi("BaseActiveUseCase --- getOrCreateToken --- current Token = $token")
        if (TextUtils.isEmpty(token)) {
            // A non-empty pid picks the request that takes pid as well as relationId; getTokenThen
            // always passes an empty pid, so it reaches the relationId-only request below.
            if (!TextUtils.isEmpty(pid)) {
                ThingActivatorDeviceCoreKit.getActivatorInstance()
                    .getActivatorToken(
                        relationId,
                        pid,
                        object : IThingActivatorGetToken {
                            override fun onFailure(errorCode: String?, errorMsg: String?) {
                                loge("onFailure --- errorCode = $errorCode , errorMsg = $errorMsg")
                                val actiErrorBean = createErrorBeanDefault(
                                    ThingDeviceActiveErrorCode.GET_TOKEN_FAILURE.errorCode,
                                    "",
                                    mode
                                )
                                callback.onActiveError(actiErrorBean)
                            }

                            override fun onSuccess(token: String?) {
                                // An empty or null token counts as a failure even though the
                                // request reported success.
                                if (TextUtils.isEmpty(token)) {
                                    loge("onSuccess --- token is null")
                                    val actiErrorBean = createErrorBeanDefault(
                                        ThingDeviceActiveErrorCode.GET_TOKEN_FAILURE.errorCode,
                                        "",
                                        mode
                                    )
                                    callback.onActiveError(actiErrorBean)
                                    return
                                }
                                // The token is written back so that later steps read the fetched
                                // value from the builder, as the Matter commissioning parameters
                                // do.
                                builder.token = token
                                successCallBack.invoke()
                            }
                        })
                // Returning here keeps the request below and the immediate callback from also
                // running; the result arrives only through the callback object.
                return
            }
            // Handled the same way as the pid branch, but the token is requested by relationId
            // alone.
            ThingActivatorDeviceCoreKit.getActivatorInstance()
                .getActivatorToken(relationId, object : IThingActivatorGetToken {
                    override fun onFailure(errorCode: String?, errorMsg: String?) {
                        loge("onFailure --- errorCode = $errorCode , errorMsg = $errorMsg")
                        val actiErrorBean = createErrorBeanDefault(
                            ThingDeviceActiveErrorCode.GET_TOKEN_FAILURE.errorCode,
                            "",
                            mode
                        )
                        callback.onActiveError(actiErrorBean)
                    }

                    override fun onSuccess(token: String?) {
                        if (TextUtils.isEmpty(token)) {
                            loge("onSuccess --- token is null")
                            val actiErrorBean = createErrorBeanDefault(
                                ThingDeviceActiveErrorCode.GET_TOKEN_FAILURE.errorCode,
                                "",
                                mode
                            )
                            callback.onActiveError(actiErrorBean)
                            return
                        }
                        builder.token = token
                        successCallBack.invoke()
                    }
                })
            return
        }

        // The token is already present, so there is no request and the step continues at once.
        successCallBack.invoke()
    }

    fun logStep(activeStep: String) {
        logStepMessage(activeStep)
    }

    /**
     * Logs at error level, tagged with the runtime subclass's simple name rather than this base
     * class's name.
     */
    fun logErrorMessage(message: String) {
        loge("activeStep --- $message", javaClass.getSimpleName())
    }

    /** [logErrorMessage], as the parallel Bluetooth way names it. */
    fun logStepError(message: String) = logErrorMessage(message)

    fun logStepMessage(step: String) {
        logi("activeStep --- $step", javaClass.getSimpleName())
    }

    /**
     * Returns true only the first time a key is seen. The key is the uuid, falling back to id: a
     * bean with uuid "" and id "d1" is stored under "d1". If both are empty, or the key is already
     * present, nothing is stored and false is returned.
     */
    fun cacheLimitBean(limitBean: ThingDeviceActiveLimitBean): Boolean {
        var key = limitBean.uuid
        if (TextUtils.isEmpty(key)) {
            key = limitBean.id
        }
        if (TextUtils.isEmpty(key)) {
            return false
        }
        if (limitBeans.containsKey(key)) {
            return false
        }
        limitBeans.put(key, limitBean)
        return true
    }

    /**
     * Stores the device and returns true the first time its devId appears; a repeat returns false
     * and leaves the first bean in place.
     */
    fun cacheDevice(deviceBean: DeviceBean): Boolean {
        val devId = deviceBean.devId
        if (deviceBeans.containsKey(devId)) {
            return false
        }
        deviceBeans.put(deviceBean.devId, deviceBean)
        return true
    }

    final override fun interrupt() {
        stop()
        goNextStop()
    }

    /**
     * Hands the request stored by execute to goNext; does nothing if execute has not run.
     */
    fun resumeNext() {
        request?.let { goNext(it) }
    }

    /**
     * Always builds a bean that cannot be retried; id defaults to null.
     */
    fun createErrorBeanDefault(
        errorCode: String?,
        errorMsg: String?,
        mode: ThingDeviceActiveModeEnum,
        id: String? = null,
    ): ThingDeviceActiveErrorBean {
        return createErrorBean(errorCode, errorMsg, mode, id, false)
    }

    /** [getTokenThen] for the pairing way itself. */
    inline fun getTokenThen(builder: ThingDeviceActiveBuilder, mode: ThingDeviceActiveModeEnum, crossinline callback: () -> Unit) =
        getTokenThen(this, builder, mode) { callback() }

    /** The same, under the name some pairing ways call it by. */
    fun createError(errorCode: String?, errorMsg: String?, mode: ThingDeviceActiveModeEnum) =
        createErrorBeanDefault(errorCode, errorMsg, mode)

    /** An error for the device [uuid] of a Bluetooth way; a wrong Wi-Fi password may be retried. */
    @JvmName("createDeviceErrorBean")
    fun createErrorBean(
        errorCode: String?,
        errorMsg: String?,
        mode: ThingDeviceActiveModeEnum,
        uuid: String?,
        hadShowFullErrorUrl: Boolean = false,
        wifiError: Boolean = false,
    ) = Companion.createErrorBean(errorCode, errorMsg, mode, uuid, wifiError)

    /** [createLimitBean] as the wired way names its arguments. */
    @JvmName("createWayLimitBean")
    fun createLimitBean(errorBean: ConfigErrorBean?, id: String?, mode: ThingDeviceActiveModeEnum) =
        errorBean?.let { Companion.createLimitBean(it, id, mode) }

    /** The same, as the other Bluetooth ways name it. */
    @JvmName("createWayErrorBean")
    fun createErrorBean(
        model: ThingDeviceActiveModeEnum,
        uuid: String? = null,
        isWiFiPswError: Boolean = false,
        code: String?,
        msg: String?,
    ) = Companion.createErrorBean(code, msg, model, uuid, isWiFiPswError)

    companion object {
        /** [useCase]'s default error bean, for the pairing ways that hand the use case in. */
        @JvmStatic
        fun createErrorBeanDefault(
            useCase: BaseActiveUseCase,
            errorCode: String?,
            errorMsg: String?,
            mode: ThingDeviceActiveModeEnum,
            id: String? = null,
        ): ThingDeviceActiveErrorBean = useCase.createErrorBeanDefault(errorCode, errorMsg, mode, id)

        // Fills a new ThingDeviceActiveErrorBean field by field; canRetry defaults to false, and
        // the member overloads pass their Wi-Fi error flag through as canRetry.
        @JvmStatic
        fun createErrorBean(
            errorCode: String?,
            errorMsg: String?,
            mode: ThingDeviceActiveModeEnum,
            id: String? = null,
            canRetry: Boolean = false
        ): ThingDeviceActiveErrorBean {
            val bean = ThingDeviceActiveErrorBean()
            bean.setErrCode(errorCode)
            bean.setErrMsg(errorMsg)
            bean.mode = mode
            bean.id = id
            bean.setCanRetry(canRetry)
            return bean
        }

        // Returns a limit bean only for the two binding error codes checked below or for a
        // cloud-reliant error; any other error gives null.
        @JvmStatic
        fun createLimitBean(
            configErrorBean: ConfigErrorBean,
            defaultUuid: String?,
            mode: ThingDeviceActiveModeEnum
        ): ThingDeviceActiveLimitBean? {
            val bean = ThingDeviceActiveLimitBean()
            // relyCloud is set only when the source relies on the cloud and has a non-empty
            // iconUrl and a non-empty name; a cloud error missing either one gets no limit bean
            // unless its code matches.
            if (configErrorBean.relyCloud && !TextUtils.isEmpty(configErrorBean.iconUrl) && !TextUtils.isEmpty(
                    configErrorBean.name
                )
            ) {
                bean.setRelyCloud(true)
            }
            if (TextUtils.equals(
                    "DEVICE_ALREADY_BIND",
                    configErrorBean.errorCode
                ) || TextUtils.equals("GUEST_NOT_SUPPORT_STRONG_BIND", configErrorBean.errorCode)
                    || bean.relyCloud
            ) {
                bean.errorCode = configErrorBean.errorCode
                bean.errorMsg = configErrorBean.errorMsg
                bean.iconUrl = configErrorBean.iconUrl
                bean.id = configErrorBean.devId
                bean.name = configErrorBean.name
                // The source's uuid is used when present; defaultUuid fills in only when it is
                // null.
                bean.uuid = configErrorBean.uuid ?: defaultUuid
                bean.mode = mode
                return bean
            }
            return null
        }

        // Always calls getOrCreateToken with an empty pid, so a missing token is fetched by
        // relationId alone before callback runs.
        @JvmStatic
        inline fun getTokenThen(
            useCase: BaseActiveUseCase,
            builder: ThingDeviceActiveBuilder,
            mode: ThingDeviceActiveModeEnum,
            crossinline callback: () -> Unit
        ) {
            useCase.getOrCreateToken(
                builder,
                mode,
                ""
            ) {
                callback.invoke()
            }
        }
    }
}

/** The pairing ways name their base under these names too. */
typealias BaseDeviceActivator = BaseActiveUseCase
typealias BaseDeviceActiveUseCase = BaseActiveUseCase
typealias ActiveBase = BaseActiveUseCase
typealias BaseActivateUseCase = BaseActiveUseCase
typealias ActiveTask = BaseActiveUseCase
typealias DeviceActiveUsecase = BaseActiveUseCase
typealias BaseActivator = BaseActiveUseCase
typealias ActivatorBase = BaseActiveUseCase
typealias ActiveUseCase = BaseActiveUseCase

/** [BaseActiveUseCase.createErrorBeanDefault] as the Bluetooth QR way names its arguments. */
fun BaseActiveUseCase.createErrorBeanDefault(errorCode: String?, errorMessage: String?, mode: ThingDeviceActiveModeEnum, originId: String? = null) =
    createErrorBeanDefault(errorCode, errorMessage, mode, originId)

/** [BaseActiveUseCase.createLimitBean] as the Bluetooth QR way names its arguments. */
fun BaseActiveUseCase.createLimitBean(originBean: ConfigErrorBean?, originId: String?, mode: ThingDeviceActiveModeEnum) =
    createLimitBean(originBean, originId, mode)
