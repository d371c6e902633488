/*
 * Attaches an AI assistant bar view to a panel or mini-app host and feeds it parameters. On
 * creation it reads the mini-app id and asks the lazily located enable service for a bar view. In
 * panel environments it fetches the product's AI info by pid, and adds the view only when the
 * float project link contains the assistant marker, passing a map built from the launch arguments.
 * Elsewhere it adds the view at once and subscribes an observer through the UI-state service,
 * caching each pushed value and applying it to the view. The view, mini-app id, observer and
 * cached value are shared fields.
 */
package com.calverex.smart.panel.common.ai

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppUiStateService
import com.calverex.smart.ai.assistant.api.AIAssistantEnableService
import com.calverex.smart.ai.assistant.view.AIBarParams
import com.calverex.smart.ai.assistant.view.IAIBarView
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.panel.common.api.addon.AIAgentBarAddOn
import com.calverex.smart.panel.common.api.addon.AddOnBinding
import com.calverex.smart.panel.common.api.addon.AddOnStartFlow

/**
 * AIAgentBarAddOn 的实现。
 */
class AIAgentBarAddOnImpl : AIAgentBarAddOn {

    /**
     * Looked up on first use; when no service is registered this stays null and no bar view is
     * ever created.
     */
    private val aiAssistantEnableService: AIAssistantEnableService? by lazy {
        MicroServiceManager.getInstance()
            .findServiceByInterface(AIAssistantEnableService::class.java.name)
    }

    private val miniAppUiStateService: AbsMiniAppUiStateService? by lazy {
        MicroServiceManager.getInstance()
            .findServiceByInterface(AbsMiniAppUiStateService::class.java.name)
    }

    private val business: AIAgentBusiness by lazy {
        AIAgentBusiness()
    }

    /**
     * Set in createAndAddAIBarView; null before that, when the enable service supplies none, and
     * after onDestroyAddOn.
     */
    private var aiBarView: IAIBarView? = null
    private var miniAppId: String? = null
    private var uiExtraObserver: Observer<Any?>? = null
    /**
     * The last value pushed to the observer, kept so it can be applied once the view exists;
     * cleared on every unsubscribe.
     */
    private var latestSubscribedParams: Any? = null

    override fun onCreateAddOn(addOnBinding: AddOnBinding, properties: Bundle) {
        createAndAddAIBarView(addOnBinding)
    }

    override fun onEnter(addOnBinding: AddOnBinding, startFlow: AddOnStartFlow) {}

    override fun onExit(addOnBinding: AddOnBinding) {}

    override fun onDestroyAddOn() {
        // Unsubscribe while miniAppId and the observer are still set, since removal needs both.
        unsubscribeAiBarParams()
        aiBarView = null
    }

    override fun onEnvPropertiesChanged(propKey: String, propValue: Any?) {}

    /**
     * 创建 AIBarView 并添加到 addOnBinding 中
     */
    private fun createAndAddAIBarView(addOnBinding: AddOnBinding) {
        val context = getContext(addOnBinding) ?: return

        // A missing argument becomes an empty string, so miniAppId is non-null from here on and
        // subscribeAiBarParams is not skipped for lack of an id.
        miniAppId = addOnBinding.arguments.getString("miniAppId") ?: ""

        aiBarView = aiAssistantEnableService?.getAIBarView(context)
        aiBarView ?: return

        // In a panel the view is added only later, from the network callback, and only if the
        // product config qualifies; with no pid no request is made and the view is never attached.
        if (addOnBinding.env.isPanel) {
            // 面板环境根据产品 AI 配置决定是否展示
            val parser = MiniAppArgsParser(addOnBinding.arguments)
            val pid = parser.getPid()
            if (!pid.isNullOrEmpty()) {
                getAIAgentsInfo(pid, addOnBinding)
            }
        } else {
            // The observer is registered before the view is added, and any value already cached by
            // then is applied right after the view is attached.
            subscribeAiBarParams()
            addOnBinding.addView(aiBarView as View)
            applyParamsToViewIfReady()
        }
    }

    private fun getAIAgentsInfo(pid: String, addOnBinding: AddOnBinding) {
        business.getAIInfo(pid, object : Business.ResultListener<ProductAIInfoBean> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: ProductAIInfoBean?,
                apiName: String?
            ) {
                // A failure is handled like an empty result, so the view simply stays unattached.
                handleAIAgentsResult(null, addOnBinding)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                aiAgentInfo: ProductAIInfoBean?,
                apiName: String?
            ) {
                handleAIAgentsResult(aiAgentInfo, addOnBinding)
            }
        })
    }

    private fun getContext(addOnBinding: AddOnBinding): Context? {
        val host = addOnBinding.host
        // Only activity or fragment hosts yield a context; a fragment that is not attached gives
        // null, which stops the whole setup.
        val context = when (host) {
            is AppCompatActivity -> host
            is Fragment -> host.context
            else -> null
        }
        return context
    }

    private fun handleAIAgentsResult(
        aiAgentInfo: ProductAIInfoBean?,
        addOnBinding: AddOnBinding
    ) {
        aiAgentInfo ?: return
        // Rechecked because the network callback can arrive after onDestroyAddOn has cleared the
        // view.
        aiBarView ?: return

        val hasProjectList = aiAgentInfo.projectList.isNullOrEmpty().not()
        val floatProject = aiAgentInfo.floatProject

        // Example: a project list plus a float project whose link contains "://aiAssistant" adds
        // the view. A project list alone gives a null link, so nothing is shown.
        if (hasProjectList || floatProject != null) {
            val floatLink = floatProject?.link
            if (!floatLink.isNullOrEmpty() && floatLink.contains("://aiAssistant")) {
                addOnBinding.addView((aiBarView as View))

                // 为 AIBarView 设置参数
                val params: Map<String, String> =
                    buildParamsFromBundle(addOnBinding.arguments)

                aiBarView!!.setAIBarParams(params)
            }
        }
    }

    /**
     * 订阅 AI 助手浮窗参数
     */
    private fun subscribeAiBarParams() {
        val service = miniAppUiStateService ?: return
        val miniAppId = miniAppId ?: return
        // Only one observer is held at a time, so a repeated call while subscribed does nothing.
        if (uiExtraObserver != null) return

        // This also clears any cached value, so a fresh subscription starts without stale params.
        unsubscribeAiBarParams()
        val observer = object : Observer<Any?> {
            override fun onChanged(value: Any?) {
                latestSubscribedParams = value
                applyParamsToViewIfReady()
            }
        }
        uiExtraObserver = observer
        // The observer is kept in a field so the same instance can be handed to observeUiState,
        // which removes it, when unsubscribing.
        service.bindUiState(miniAppId, observer)
    }

    /**
     * 取消 AI 助手浮窗参数订阅
     */
    private fun unsubscribeAiBarParams() {
        val service = miniAppUiStateService
        val miniAppId = miniAppId
        val uiExtraObserver = uiExtraObserver
        if (service != null && miniAppId != null && uiExtraObserver != null) {
            service.observeUiState(miniAppId, uiExtraObserver)
        }
        // The fields are cleared even when the service or id is missing, so a later subscribe is
        // not blocked.
        this.uiExtraObserver = null
        latestSubscribedParams = null
    }

    private fun applyParamsToViewIfReady() {
        val params = latestSubscribedParams ?: return
        aiBarView?.setAIBarParams(params as AIBarParams)
    }

    private fun buildParamsFromBundle(arguments: Bundle): Map<String, String> {
        val parser = MiniAppArgsParser(arguments)
        val params: MutableMap<String, String> = mutableMapOf()
        // A null device id or pid is left out of the map. homeId is always added, converted with
        // toString, and source and agentKey are fixed values.
        parser.getDeviceId()?.let { it -> params.put("deviceId", it) }
        parser.getPid()?.let { it -> params.put("pid", it) }
        params.put("homeId", parser.getHomeId().toString())
        params.put("source", "devicepanel")
        params.put("agentKey", "agent_ai_equipment_management")
        return params
    }

    companion object {
        /**
         * AI 助手浮窗参数业务 key
         */
        private const val UI_EXTRA_KEY_AI_AGENT_BAR_PARAMS = "ai_agent_bar_params"
    }
}
