/*
 * Mounts an AI agent fragment into each entered add-on binding once the product's AI info has
 * loaded. The info is fetched by pid at creation and cached, so bindings that are present then and
 * those that enter later both get a fragment. Theme and the two disable flags are kept as fields,
 * pushed to fragments found by tag when they change, and applied to new fragments. Shared state is
 * touched on the main thread.
 */
package com.calverex.smart.panel.common.ai

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.panel.common.api.addon.AIAgentAddOn
import com.calverex.smart.panel.common.api.addon.AddOnBinding
import com.calverex.smart.panel.common.api.addon.AddOnEnv
import com.calverex.smart.panel.common.api.addon.AddOnEnvPropertyKey
import com.calverex.smart.panel.common.api.addon.AddOnStartFlow

class AIAgentAddOnImpl : AIAgentAddOn {

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    private val business by lazy { AIAgentBusiness() }

    /**
     * Holds the bindings between onEnter and onExit; each theme, flag or loaded-info change is
     * applied to all of them.
     */
    private val contextList = mutableListOf<AddOnBinding>()
    private var aiAgentInfo: ProductAIInfoBean? = null
    private var darkMode: Boolean? = null
    private var floatingDisabled = false
    private var pullDownDisabled = false

    /**
     * Matches either an exact token or, for mini-app envs, a token whose string form begins with
     * miniappId; the first match in entry order wins, and null comes back if none matches.
     */
    override fun getContainerId(miniappId: String): Int? {
        return contextList.find {
            it.env.token == miniappId || it.env is AddOnEnv.MiniApp && it.env.token.toString()
                .startsWith(miniappId)
        }?.containerId
    }

    @MainThread
    override fun onCreateAddOn(addOnBinding: AddOnBinding, properties: Bundle) {
        // Only panel envs with a non-empty pid trigger the fetch and the initial dark-mode read.
        if (addOnBinding.env.isPanel) {
            val miniAppArgsParser = MiniAppArgsParser(addOnBinding.arguments)
            val pid = miniAppArgsParser.pid
            if (!pid.isNullOrEmpty()) {
                getAIAgentsInfo(pid)
                if (properties.containsKey("darkMode")) {
                    onEnvThemeChanged(properties.getBoolean("darkMode"))
                }
            }
        }
    }

    @MainThread
    override fun onDestroyAddOn() {
        business.onDestroy()
    }

    @MainThread
    override fun onEnter(addOnBinding: AddOnBinding, startFlow: AddOnStartFlow) {
        // The binding is registered before binding the fragment, so a result that arrives later
        // also reaches it; if the info is already cached, the fragment is attached now.
        contextList.add(addOnBinding)
        aiAgentInfo?.let {
            bindFragment(addOnBinding, it)
        }
        startFlow.proceed()
    }

    @MainThread
    override fun onEnvPropertiesChanged(
        @AddOnEnvPropertyKey propKey: String,
        propValue: Any?
    ) {
        // A missing or non-Boolean value counts as false.
        when (propKey) {
            "darkMode" -> onEnvThemeChanged(propValue as? Boolean ?: false)
        }
    }

    @MainThread
    override fun onExit(addOnBinding: AddOnBinding) {
        contextList.remove(addOnBinding)
    }

    @AnyThread
    override fun setFloatingAgentDisabled(disabled: Boolean) {
        // Runs on the main thread, so the flag and contextList are only touched there; an
        // unchanged value does nothing, and the stored flag is what later bindFragment calls
        // apply.
        val action = Runnable {
            if (floatingDisabled != disabled) {
                floatingDisabled = disabled
                for (addOnBinding in contextList) {
                    val fragment = addOnBinding.find(AGENT_FRAGMENT_TAG) as? PanelAIAgentFragment
                    fragment?.setFloatingAgentDisabled(disabled)
                }
            }
        }
        runInMainThread(action)
    }

    @AnyThread
    override fun setPullDownAgentDisabled(disabled: Boolean) {
        // Follows the same flow as setFloatingAgentDisabled, for the pull-down entry.
        val action = Runnable {
            if (pullDownDisabled != disabled) {
                pullDownDisabled = disabled
                for (addOnBinding in contextList) {
                    val fragment = addOnBinding.find(AGENT_FRAGMENT_TAG) as? PanelAIAgentFragment
                    fragment?.setPullDownAgentDisabled(disabled)
                }
            }
        }
        runInMainThread(action)
    }

    private fun getAIAgentsInfo(pid: String) {
        business.getAIInfo(pid, object : Business.ResultListener<ProductAIInfoBean> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: ProductAIInfoBean?,
                apiName: String?
            ) {
                // A failed request keeps any info cached from an earlier success.
                handleAIAgentsResult(null)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: ProductAIInfoBean?,
                apiName: String?
            ) {
                handleAIAgentsResult(bizResult)
            }
        })
    }

    @MainThread
    private fun handleAIAgentsResult(aiAgentInfo: ProductAIInfoBean?) {
        L.d(TAG, "handleAIAgentsResult=$aiAgentInfo")
        // Info with neither projects nor a floating project is ignored, so no fragment is
        // attached.
        if (aiAgentInfo != null && (!aiAgentInfo.projectList.isNullOrEmpty() || aiAgentInfo.floatProject != null)) {
            val link = aiAgentInfo.floatProject?.link ?: ""
            if (link.contains("://aiAssistant")) {
                // 浮动入口指向 aiAssistant 时不挂载
                return
            }
            this.aiAgentInfo = aiAgentInfo
            for (addOnBinding in contextList) {
                bindFragment(addOnBinding, aiAgentInfo)
            }
        }
    }

    @MainThread
    private fun bindFragment(addOnBinding: AddOnBinding, aiAgentInfo: ProductAIInfoBean) {
        // The current flag and theme fields are copied onto the fragment before it is attached
        // under AGENT_FRAGMENT_TAG, where the setters and onEnvThemeChanged later find it.
        val fragment = PanelAIAgentFragment.create(addOnBinding.arguments, aiAgentInfo)
        fragment.setFloatingAgentDisabled(floatingDisabled)
        fragment.setPullDownAgentDisabled(pullDownDisabled)
        darkMode?.let { fragment.setDarkMode(it) }
        addOnBinding.attach(fragment, AGENT_FRAGMENT_TAG)
    }

    @MainThread
    private fun onEnvThemeChanged(darkMode: Boolean?) {
        // Only a real change is pushed to the fragments in each binding.
        if (this.darkMode != darkMode) {
            this.darkMode = darkMode
            contextList.forEach { binding ->
                val fragment = binding.find(AGENT_FRAGMENT_TAG) as? PanelAIAgentFragment
                fragment?.setDarkMode(darkMode)
            }
        }
    }

    private fun runInMainThread(action: Runnable) {
        // Compares against the main looper's thread, so a call already on the main thread runs at
        // once instead of being queued.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            action.run()
        } else {
            mainHandler.post(action)
        }
    }

    companion object {
        private const val TAG = "AIAgentAddOn"

        /**
         * AI Agent Fragment 的 Tag
         */
        private const val AGENT_FRAGMENT_TAG = "aiAgent"
    }
}
