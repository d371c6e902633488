/*
 * Connects panel add-ons to host screens and runs the chain of server checks that decides whether
 * a panel shows a privacy-policy dialog, a child certification dialog or a first-use guide.
 * Add-ons are grouped under an environment token. They are created once per token, shared by every
 * host bound to that token, and torn down when the last such host is destroyed. Policy checks run
 * in a fixed order: the agreement record first, then child certification, then the guide query.
 * Each network result flows through a callback that holds the host weakly and drops the result
 * once the host is destroyed. Call initPanelAddons before the find and destroy methods, and change
 * add-on properties only on the main thread.
 */
package com.calverex.smart.panel.common.service

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.ViewGroup
import androidx.annotation.MainThread
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.panel.common.ai.AIAgentAddOnImpl
import com.calverex.smart.panel.common.ai.AIAgentBarAddOnImpl
import com.calverex.smart.panel.common.api.PanelCommonService
import com.calverex.smart.panel.common.api.PanelGuideSupport
import com.calverex.smart.panel.common.api.addon.AddOnBinding
import com.calverex.smart.panel.common.api.addon.AddOnEnv
import com.calverex.smart.panel.common.api.addon.AddOnStartFlow
import com.calverex.smart.panel.common.api.addon.PanelAddOn
import com.calverex.smart.panel.common.guide.Navigator
import com.calverex.smart.panel.common.guide.PanelGuideBusiness
import com.calverex.smart.panel.common.guide.PanelGuideImage
import com.calverex.smart.panel.common.guide.PanelGuideResp
import com.calverex.smart.panel.common.guide.PanelImageGuideActivity
import com.calverex.smart.panel.common.guide.PanelVideoGuideActivity
import com.calverex.smart.panel.common.policyAuthorize.DevicePrivatePolicyInfo
import com.calverex.smart.panel.common.policyAuthorize.PanelPolicyAgreeInfo
import com.calverex.smart.panel.common.policyAuthorize.PanelPolicyBusiness
import com.calverex.smart.panel.common.policyAuthorize.PolicyAuthorizeFragment
import com.calverex.smart.panel.common.policyAuthorize.ParentAuthorizeInfo
import com.calverex.smart.panel.common.policyAuthorize.utils.VerifyExpireTimeHelper
import com.calverex.smart.panel.common.risk.RiskTipAddOnImpl
import com.calverex.smart.panel.commons.R
import com.calverex.smart.thingmodule_annotation.ThingService
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.LinkedHashMap
import java.util.WeakHashMap

@ThingService(
    "com.calverex.smart.panel.common.api.PanelCommonService"
)
class PanelCommonServiceImpl : PanelCommonService() {

    /**
     * Resolved on first use; if no user plugin is registered, it stays null and the session id
     * read from it is null.
     */
    private val userPlugin: IThingUserPlugin? by lazy {
        PluginManager.service(IThingUserPlugin::class.java)
    }
    /**
     * Add-on instances per environment token, shared by every host that binds with that token;
     * insertion order is kept so callbacks run in creation order.
     */
    private val addOnMap = LinkedHashMap<Any, List<PanelAddOn>>()
    /**
     * One property Bundle per token, created on demand; the same Bundle is handed to onCreateAddOn
     * and is written by changePanelAddonsEnvProperty.
     */
    private val addOnProperties = LinkedHashMap<Any, Bundle>()
    /**
     * Host to binding; weak keys mean a host that is collected without destroyPanelAddons drops
     * out of the count of live hosts for its token.
     */
    private val addOnHosts = WeakHashMap<LifecycleOwner, AddOnBinding>()
    private val guideBusiness = PanelGuideBusiness()
    private val policyBusiness = PanelPolicyBusiness()

    /**
     * Asks whether this pid needs child certification; on failure or when unsupported, the
     * callback gets isNeedCheckGuide = true so the guide check still runs.
     */
    private fun checkChildCertification(// 判断是否要儿童实名认证弹窗
        deviceId: String,
        pid: String,
        callback: PanelPolicyTipCallback,
    ) {
        policyBusiness.isSupportChildCertification(
            pid,
            object : Business.ResultListener<Boolean> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: Boolean?,
                    apiName: String?
                ) {
                    callback.onPanelPolicyTipResult(
                        deviceId,
                        pid,
                        null,
                        null,
                        true,
                        null
                    )
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: Boolean?,
                    apiName: String?
                ) {
                    // A null result produces no callback at all.
                    bizResult?.let { supported ->
                        if (supported) {
                            getChildCertification(deviceId, pid, callback)
                        } else {
                            callback.onPanelPolicyTipResult(
                                deviceId,
                                pid,
                                null,
                                null,
                                true,
                                null
                            )
                        }
                    }
                }
            })
    }

    override fun changePanelAddonsEnvProperty(envToken: Any, propKey: String, propValue: Any) {
        // Throws IllegalStateException off the main thread, because the Bundles and add-on
        // callbacks are not synchronized.
        check(Thread.currentThread() == Looper.getMainLooper().thread)
        // The Bundle is created even when no add-ons exist yet, so a property set early is already
        // in the Bundle passed to onCreateAddOn later.
        val properties = addOnProperties.getOrPut(envToken) {
            Bundle()
        }
        // Only these value types are stored; any other type returns here, so it is neither saved
        // nor sent to add-ons.
        when (propValue) {
            is Boolean -> properties.putBoolean(propKey, propValue)
            is String -> properties.putString(propKey, propValue)
            is Int -> properties.putInt(propKey, propValue)
            is Long -> properties.putLong(propKey, propValue)
            is Float -> properties.putFloat(propKey, propValue)
            is Double -> properties.putDouble(propKey, propValue)
            is Bundle -> properties.putBundle(propKey, propValue)
            else -> return
        }
        // Only add-ons already created for this token are told; tokens without add-ons just keep
        // the value.
        addOnMap[envToken]?.forEach {
            it.onEnvPropertiesChanged(propKey, propValue)
        }
    }

    override fun checkGuide(
        deviceId: String,
        pid: String,
        callback: PanelGuideCallback
    ) {
        L.i(TAG, "checkGuide")
        guideBusiness.queryPanelGuide(
            deviceId,
            pid,
            object : Business.ResultListener<PanelGuideResp> {
                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: PanelGuideResp?,
                    apiName: String?
                ) {
                    bizResult?.let { result ->
                        L.i(TAG, "Check panel guide success")
                    }
                    // The guider is null when the response is null, isShow is false or the trigger
                    // rule does not match; the callback gets that null just as it does on failure.
                    val guider = createPanelGuider(pid, bizResult)
                    L.i(TAG, "onPanelGuideResult")
                    callback.onPanelGuideResult(deviceId, pid, guider)
                }

                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: PanelGuideResp?,
                    apiName: String?
                ) {
                    LogUtils.logErrorConcat4(
                        "Check panel guide failed: ",
                        bizResponse?.errorCode,
                        ", ",
                        bizResponse?.errorMsg,
                        TAG
                    )
                    callback.onPanelGuideResult(deviceId, pid, null)
                }

            },
        )
    }

    /**
     * Example: hosts A and B share token T. Destroying A calls onExit for A's binding and counts
     * one remaining host (B), so the add-ons live on. Destroying B then counts zero, calls
     * onDestroyAddOn on each and drops T's list.
     */
    override fun destroyPanelAddons(host: LifecycleOwner) {
        val binding = addOnHosts.remove(host)
        if (binding != null) {
            val pluginList = addOnMap[binding.env.token]
            pluginList?.forEach {
                it.onExit(binding)
            }
            // The host has already been removed, so this counts only other hosts still bound to
            // the same token.
            val other = addOnHosts.values.count {
                it.env.token == binding.env.token
            }
            if (other == 0) {
                pluginList?.forEach {
                    it.onDestroyAddOn()
                }
                addOnMap.remove(binding.env.token)
            }
        }
    }

    /**
     * Returns the first add-on of the given type or a subtype; null when the token has no list or
     * nothing matches, because cast(null) returns null.
     */
    override fun <T : PanelAddOn> findAddOn(token: Any, addOnType: Class<T>) =
        addOnType.cast(addOnMap[token]?.find { addOnType.isInstance(it) })

    /**
     * Resolves the host's token through its binding; an unbound host gives null.
     */
    override fun <T : PanelAddOn> findAddOnByLifecycle(
        host: LifecycleOwner,
        addOnType: Class<T>
    ): T? {
        val binding = addOnHosts[host] ?: return null
        return findAddOn(binding.env.token, addOnType)
    }

    /**
     * Binds the host with every add-on its environment supports, both required and filterable.
     */
    override fun initPanelAddons(
        host: LifecycleOwner, env: AddOnEnv, args: Bundle,
        containerId: Int,
    ): List<PanelAddOn>? {
        return initPanelAddonsInternal(
            host, env, args, containerId
        ) {
            createAddOnList(env)
        }
    }

    /**
     * Required add-ons are always included. Filterable ones are kept only if they are instances of
     * at least one requested type, so passing a supertype keeps every subtype.
     */
    override fun initPanelAddons(
        host: LifecycleOwner, env: AddOnEnv, args: Bundle,
        containerId: Int,
        addOnTypes: List<Class<out PanelAddOn>>,
    ): List<PanelAddOn>? {
        return initPanelAddonsInternal(
            host, env, args, containerId
        ) {
            val required = createRequiredAddOnList(env)
            val filterable = createFilterableAddOnList(env)
            val chosen = filterable.filter { plugin ->
                addOnTypes.any { type ->
                    type.isInstance(plugin)
                }
            }
            required + chosen
        }
    }

    /**
     * The observer receives this service so that it can start the checks from the host's
     * lifecycle.
     */
    override fun notifyPanelCreated(panelHost: PanelGuideSupport) {
        panelHost.lifecycle.addObserver(PanelCreatedObserver(panelHost, this))
    }

    /**
     * First step of the policy chain. agreeResult 0 with agreement codes fetches the policy texts;
     * agreeResult 1 moves on to the child certification check. Any other combination, failure
     * included, sends nothing to the callback.
     */
    fun checkPolicyTip(deviceId: String, pid: String, callback: PanelPolicyTipCallback) {

        policyBusiness.getDeviceAgreeRecord(
            deviceId,
            pid,
            object : Business.ResultListener<PanelPolicyAgreeInfo> {
                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: PanelPolicyAgreeInfo?,
                    apiName: String?
                ) {

                    bizResult?.let { infoResult ->
                        infoResult.agreeResult?.let {
                            val result = infoResult.agreeResult!!
                            val agreementCodeList = infoResult.agreementCodeList
                            if (result == 0 && !agreementCodeList.isNullOrEmpty()) {
                                getDevicePrivatePolicyList(
                                    deviceId,
                                    pid,
                                    agreementCodeList,
                                    callback
                                )
                            } else if (infoResult.agreeResult == 1) {
                                checkChildCertification(deviceId, pid, callback)
                            }
                        }
                    }
                }

                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: PanelPolicyAgreeInfo?,
                    apiName: String?
                ) {
                    LogUtils.logErrorConcat4(
                        "checkPolicyTip failed: ",
                        bizResponse?.errorCode,
                        ", ",
                        bizResponse?.errorMsg,
                        TAG
                    )
                }
            })
    }

    /**
     * Same lookup as findAddOnByLifecycle: host to binding to token.
     */
    override fun <T : PanelAddOn> findAddOn(
        host: LifecycleOwner, addOnType: Class<T>,
    ): T? {
        val binding = addOnHosts[host] ?: return null
        return findAddOn(binding.env.token, addOnType)
    }

    /**
     * Preference key per pid that holds the session id stored when the guide last started.
     */
    private fun keyFor(pid: String) =
        KEY_PANEL_GUIDE_SHOWN + pid

    /**
     * Session id of the logged-in user; it is null when the plugin, the user instance or the user
     * is missing.
     */
    private fun getUserSessionId(): String? =
        userPlugin?.userInstance?.user?.sid

    /**
     * Text that fails to parse gives 0, which shouldTrigger treats as a missing time window. The
     * kk field reads hours 1 to 24.
     */
    private fun parseTimestamp(timeText: String): Long {
        return try {
            val locale =
                MicroContext.getApplication().resources.configuration.locale
            val formatter = SimpleDateFormat("yyyy-MM-dd kk:mm:ss", locale)
            formatter.parse(timeText)?.time ?: 0L
        } catch (_: Exception) {
            0L
        }
    }

    /**
     * Decides whether a guide should fire. It never fires when isShow is false or when triggerType
     * is neither 0 nor 1.
     */
    private fun shouldTrigger(pid: String, resp: PanelGuideResp): Boolean {
        if (!resp.isShow) {
            return false
        }

        when (resp.triggerType) {
            // Once a guide starts, startGuide stores the current session id under this pid's key,
            // so the guide shows again only after the session id changes.
            0 -> { // 默认第一次登录触发
                val savedSessionId = keyFor(pid)
                    .run(PreferencesUtil::getString)
                val userSessionId = getUserSessionId()
                LogUtils.logDebugConcat4(
                    "Trigger First -> ",
                    userSessionId,
                    " : ",
                    savedSessionId,
                    TAG
                )
                return userSessionId != savedSessionId
            }

            1 -> { // 指定时间段触发
                val startTime = resp.triggerStartTime
                    ?.let(::parseTimestamp) ?: 0L
                val endTime = resp.triggerEndTime
                    ?.let(::parseTimestamp) ?: 0L

                // A missing or unparsable bound gives 0, and no window means no trigger.
                if (startTime <= 0L || endTime <= 0) {
                    return false
                }

                val currentTime = System.currentTimeMillis()
                L.d(TAG, "Trigger Period -> $currentTime in? ($startTime, $endTime)")
                // Both ends are inclusive, so the current time counts when it equals either bound.
                return (startTime <= currentTime) && (currentTime <= endTime)
            }
        }
        return false
    }

    /**
     * Required add-ons come first, so they are created and notified ahead of the filterable ones.
     */
    private fun createAddOnList(env: AddOnEnv): List<PanelAddOn> =
        createRequiredAddOnList(env) + createFilterableAddOnList(env)

    /**
     * Binds one host to a token and creates the add-ons the token does not have yet. Returns null
     * for hosts that are neither an AppCompatActivity nor a Fragment, and for a host that is
     * already bound.
     */
    private fun initPanelAddonsInternal(
        host: LifecycleOwner, env: AddOnEnv, args: Bundle,
        containerId: Int,
        addOnCreator: () -> List<PanelAddOn>,
    ): List<PanelAddOn>? {
        if (host is AppCompatActivity || host is Fragment) {
            if (addOnHosts.containsKey(host)) {
                return null
            }
        } else {
            return null
        }
        val binding = AddOnBinding(
            host, env, args, containerId
        )
        // The host is registered before the add-ons are created.
        addOnHosts[host] = binding
        var addOnList = addOnMap[env.token]
        val internalAddOnList = addOnCreator()
        val properties = addOnProperties.getOrPut(env.token) {
            Bundle()
        }
        // The first binding for a token creates every add-on. The binding is flagged so that
        // add-ons and the start flow can tell the first host from later ones.
        if (addOnList.isNullOrEmpty()) {
            binding.firstBinding = true
            internalAddOnList.forEach {
                it.onCreateAddOn(binding, properties)
            }
            addOnMap[env.token] = internalAddOnList
            addOnList = internalAddOnList
        } else {
            val existingAddOnList: List<PanelAddOn> = addOnList
            // Later bindings keep existing instances and dedupe by exact class. Example: existing
            // [RiskTip] plus created [RiskTip, AIAgent] keeps the old RiskTip, drops the new one
            // without calling onCreateAddOn, creates AIAgent and stores [RiskTip, AIAgent].
            val newAddOnList = internalAddOnList.filter { new ->
                val exists = existingAddOnList.any { old ->
                    old::class == new::class
                }
                !exists
            }
            if (newAddOnList.isNotEmpty()) {
                newAddOnList.forEach {
                    it.onCreateAddOn(binding, properties)
                }
                addOnList = existingAddOnList + newAddOnList
                addOnMap[env.token] = addOnList
            }
        }
        // The start flow and the caller both get the merged list stored for the token.
        val flow = AddOnStartFlow(binding, addOnList)
        flow.proceed()
        return addOnList
    }

    /**
     * AI agent add-ons are offered for RN and mini-app environments; any other environment gets
     * none.
     */
    private fun createFilterableAddOnList(env: AddOnEnv): List<PanelAddOn> {
        when (env) {
            is AddOnEnv.RnApp -> {
                return listOf(
                    AIAgentAddOnImpl(),
                    AIAgentBarAddOnImpl(),
                )
            }
            is AddOnEnv.MiniApp -> {
                return listOf(
                    AIAgentAddOnImpl(),
                    AIAgentBarAddOnImpl(),
                )
            }
        }
        return emptyList()
    }

    private fun createPanelGuider(pid: String, resp: PanelGuideResp?): PanelGuider? {
        L.d(TAG, "createPanelGuider: pid=$pid, resp=$resp")
        return if (resp == null || !shouldTrigger(pid, resp)) {
            null
        } else {
            PanelGuiderImpl(pid, resp)
        }
    }

    /**
     * The risk tip add-on is always bound for RN and mini-app environments; other environments get
     * none.
     */
    private fun createRequiredAddOnList(env: AddOnEnv): List<PanelAddOn> {
        when (env) {
            is AddOnEnv.RnApp -> {
                return listOf(
                    RiskTipAddOnImpl(),
                )
            }
            is AddOnEnv.MiniApp -> {
                return listOf(
                    RiskTipAddOnImpl(),
                )
            }
        }
        return emptyList()
    }

    /**
     * The codes list is copied into a new mutable list before it is handed to the policy request.
     */
    private fun getDevicePrivatePolicyList(// 获取隐私权限协议内容
        deviceId: String,
        pid: String,
        agreementCodeList: List<String>,
        callback: PanelPolicyTipCallback,
    ) {
        policyBusiness.getDevicePrivatePolicyList(
            pid,
            agreementCodeList.toMutableList(),
            DevicePrivatePolicyListListener(
                callback,
                deviceId,
                pid,
                this
            ))
    }

    /**
     * The authorize object passed to each callback carries a null policy list, because it is meant
     * for the certification dialog.
     */
    fun getChildCertification(// 获取儿童认证实名信息
        deviceId: String,
        pid: String,
        callback: PanelPolicyTipCallback,
    ) {
        policyBusiness.getChildCertification(
            object : Business.ResultListener<ParentAuthorizeInfo> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: ParentAuthorizeInfo?,
                    apiName: String?,
                ) {
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    parentAuthorizeResp: ParentAuthorizeInfo?,
                    apiName: String?
                ) {
                    val bizResult = parentAuthorizeResp
                    // A null response or authorizeResult 0 means certification is needed:
                    // isNeedAuthorize false, isNeedCertificate true.
                    if (bizResult == null || bizResult.authorizeResult == 0) {
                        callback.onPanelPolicyTipResult(
                            deviceId,
                            pid,
                            false,
                            true,
                            null,
                            PanelPolicyAuthorizeImpl(
                                deviceId,
                                pid,
                                null,
                            ),
                        )
                        return
                    }
                    val verifyType = bizResult.verifyType
                    // verifyType 2 carries an expiry time, and an expired one requires
                    // certification again.
                    if (verifyType == 2 && VerifyExpireTimeHelper.isExpired(bizResult.expireTime)) {
                        callback.onPanelPolicyTipResult(
                            deviceId,
                            pid,
                            false,
                            true,
                            null,
                            PanelPolicyAuthorizeImpl(
                                deviceId,
                                pid,
                                null,
                            ),
                        )
                        return
                    }
                    // A valid certification moves on to the guide check.
                    callback.onPanelPolicyTipResult(
                        deviceId,
                        pid,
                        null,
                        null,
                        true,
                        PanelPolicyAuthorizeImpl(
                            deviceId,
                            pid,
                            null,
                        ),
                    )
                }
            })
    }

    /**
     * Holds the host weakly so that a slow guide request does not keep a finished screen alive.
     */
    class PanelGuideCallbackImpl(
        panelHost: PanelGuideSupport,
    ) : PanelGuideCallback {
        private val panelHostRef = WeakReference(panelHost)

        @MainThread
        override fun onPanelGuideResult(
            deviceId: String,
            pid: String,
            guide: PanelGuider?,
        ) {
            panelHostRef.get()?.let { host ->
                val destroyed = host.lifecycle.currentState == Lifecycle.State.DESTROYED
                // A null guide or a destroyed host produces no call.
                guide?.takeUnless { destroyed }?.let {
                    host.onPanelGuideAvailable(
                        deviceId,
                        pid,
                        it,
                    )
                }
            }
        }
    }

    /**
     * Declared inner so that it can call the outer checkGuide. Example: getChildCertification
     * sends (false, true, null, impl); the first test fails because isNeedAuthorize is false but
     * isNeedCertificate is true, so it falls through to the certification branch and calls
     * onPanelChildCertificationAvailable.
     */
    inner class PanelPolicyTipCallbackImpl(
        panelHost: PanelGuideSupport,
    ) : PanelPolicyTipCallback {

        private val panelHostRef = WeakReference(panelHost)

        @MainThread
        override fun onPanelPolicyTipResult(
            deviceId: String,
            pid: String,
            isNeedAuthorize: Boolean?,
            isNeedCertificate: Boolean?,
            isNeedCheckGuide: Boolean?,
            authorize: PanelPolicyAuthorize?,
        ) {
            val host = panelHostRef.get() ?: return

            if (host.lifecycle.currentState == Lifecycle.State.DESTROYED){
                return
            }

            // Both flags must be exactly false; null values skip this test.
            if (isNeedCertificate == false && isNeedAuthorize == false){
                checkGuide(deviceId,pid,PanelGuideCallbackImpl(host))
                return
            }
            // Authorization takes priority over certification, and both take priority over the
            // guide; the authorize branches do nothing when authorize is null.
            if (isNeedAuthorize == true) {
                authorize?.let {
                    host.onPanelPolicyAgreeAvailable(
                        deviceId,
                        pid,
                        it
                    )
                }
            }else if (isNeedCertificate == true){//没有隐私权限协议，但是要弹窗儿童实名认证
                authorize?.let {
                    host.onPanelChildCertificationAvailable(
                        deviceId,
                        pid,
                        it
                    )
                }
            } else if (isNeedCheckGuide == true){//都不是，检查首次引导
                L.i(TAG, "isNeedCheckGuide")
                checkGuide(deviceId,pid,PanelGuideCallbackImpl(host))
            }
        }
    }

    /**
     * Launches one guide screen according to resp.type: 0 for images, 1 for video, 2 and 3 for a
     * mini app, 4 for web. It returns false when the data that type needs is missing.
     */
    inner class PanelGuiderImpl(
        private val pid: String,
        private val resp: PanelGuideResp,
    ) : PanelGuider {
        override fun startGuide(activity: Activity): Boolean {
            val started = when (resp.type) {
                0 -> { // image guide
                    // Items without an imageUrl are dropped. If none remain, the image guide does
                    // not start and the result is false.
                    resp.imageItemVo?.mapNotNull {
                        PanelGuideImage(
                            it.imageUrl ?: return@mapNotNull null,
                            it.clickUrl,
                            it.h5Url,
                        )
                    }?.takeIf {
                        it.isNotEmpty()
                    }?.let { images ->
                        activity.startActivity(
                            PanelImageGuideActivity.createIntent(
                                context = activity,
                                pid = pid,
                                images = images,
                                isFullScreen = resp.screenType == 1
                            )
                        )
                        true
                    } ?: false
                }

                1 -> { // video guide
                    val videoUrl = resp.videoUrl
                    // A non-blank H5 click URL takes priority over videoClickUrl and switches the
                    // video page into web mode.
                    val needHorizontalVideo = !resp.videoClickH5Url.isNullOrBlank()
                    val clickUrl = if (needHorizontalVideo) {
                        resp.videoClickH5Url
                    } else {
                        resp.videoClickUrl
                    }
                    if (videoUrl.isNullOrEmpty()) {
                        false
                    } else {
                        val intent = PanelVideoGuideActivity.createIntent(
                            context = activity,
                            pid = pid,
                            videoUrl = videoUrl,
                            videoClickUrl = clickUrl,
                            isFullScreen = resp.screenType == 1,
                            isWeb = needHorizontalVideo
                        )
                        activity.startActivity(intent)
                        true
                    }
                }

                2, 3 -> { // mini app guide
                    resp.miniProUrl.let { miniProUrl ->
                        if (miniProUrl.isNullOrEmpty()) {
                            false
                        } else {
                            Navigator.navigateToMiniApp(activity, miniProUrl)
                            true
                        }
                    }
                }

                4 -> { // web guide
                    resp.h5Url.let { h5Url ->
                        if (h5Url.isNullOrEmpty()) {
                            false
                        } else {
                            Navigator.navigateToWeb(activity, h5Url)
                            true
                        }
                    }
                }

                else -> false
            }
            // The session is recorded only when a guide actually started, so a failed launch
            // leaves the trigger active for the next check.
            if (started) {
                keyFor(pid).run {
                    PreferencesUtil.set(this, getUserSessionId().orEmpty())
                }
            }
            return started
        }
    }

    /**
     * Shows and manages the policy and certification dialogs as a Fragment added under the
     * activity's content view. Both dialogs use the same tag, so close and back act on whichever
     * one is showing.
     */
    inner class PanelPolicyAuthorizeImpl(
        private val devId: String,
        private val pid: String,
        private val resp: ArrayList<DevicePrivatePolicyInfo>?,
    ) : PanelPolicyAuthorize {
        override fun checkGuide(deviceId: String, pid: String, panelHost: PanelGuideSupport) {
            this@PanelCommonServiceImpl.checkGuide(
                deviceId,
                pid,
                PanelGuideCallbackImpl(panelHost)
            )
        }

        /**
         * commitAllowingStateLoss lets the removal go through even after the activity state has
         * been saved.
         */
        override fun closeAuthorizeDialog(activity: Activity) {
            if (activity is FragmentActivity && !activity.isFinishing && !activity.isDestroyed) {
                // 查找已存在的弹窗
                val existingDialog = activity.supportFragmentManager.findFragmentByTag("policyAuthorizeFragment")
                if (existingDialog is PolicyAuthorizeFragment) {
                    val transaction = activity.supportFragmentManager.beginTransaction()
                    transaction.remove(existingDialog)
                    transaction.commitAllowingStateLoss()
                }
            }
        }

        /**
         * Back presses go to the dialog only when a PolicyAuthorizeFragment is found under the
         * shared tag.
         */
        override fun onBackPress(activity: Activity) {
            if (activity is FragmentActivity) {
                // 查找已存在的弹窗
                val existingDialog = activity.supportFragmentManager.findFragmentByTag("policyAuthorizeFragment")
                if (existingDialog is PolicyAuthorizeFragment) {
                    existingDialog.handleBackPressed()
                }
            }
        }

        /**
         * Adds a full-size container to the activity's content view and places the dialog fragment
         * in it with dialogType 0.
         */
        override fun startAiPolicyAuthorize(activity: Activity) {
            if (activity is FragmentActivity) {
                val rootView = activity.findViewById<ViewGroup>(android.R.id.content)
                // 创建弹窗容器
                val container = android.widget.FrameLayout(activity).apply {
                    id = R.id.policyAuthorizeDialog
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                }
                rootView.addView(container)
                // 创建并添加Fragment
                val dialog: Fragment = PolicyAuthorizeFragment()
                val args = Bundle().apply {
                    // 设置传递给Fragment的参数
                    putParcelableArrayList("policyList", resp)
                    putString("devId", devId)
                    putString("pid", pid)
                    putInt("dialogType", 0)
                }
                dialog.arguments = args
                // 添加Fragment到页面
                val transaction = activity.supportFragmentManager.beginTransaction()
                transaction.add(container.id, dialog, "policyAuthorizeFragment")
                transaction.commit()
            }
        }

        /**
         * Same steps as startAiPolicyAuthorize, but with dialogType 1.
         */
        override fun startChildCertification(activity: Activity) {
            if (activity is FragmentActivity) {
                val rootView = activity.findViewById<ViewGroup>(android.R.id.content)
                // 创建弹窗容器
                val container = android.widget.FrameLayout(activity).apply {
                    id = R.id.policyAuthorizeDialog
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                }
                rootView.addView(container)
                // 创建并添加Fragment
                val dialog: Fragment = PolicyAuthorizeFragment()
                val args = Bundle().apply {
                    // 设置传递给Fragment的参数
                    putParcelableArrayList("policyList", resp)
                    putString("devId", devId)
                    putString("pid", pid)
                    putInt("dialogType", 1)
                }
                dialog.arguments = args
                // 添加Fragment到页面
                val transaction = activity.supportFragmentManager.beginTransaction()
                transaction.add(container.id, dialog, "policyAuthorizeFragment")
                transaction.commit()
            }
        }
    }

    companion object {
        private const val TAG = "PanelCommonService"
        /**
         * Combined with the pid in keyFor to form the guide-shown preference key.
         */
        private const val KEY_PANEL_GUIDE_SHOWN = "panel_guide_"
    }
}
