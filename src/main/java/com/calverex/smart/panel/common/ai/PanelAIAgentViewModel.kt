/*
 * Turns a product's AI agent info into LiveData configurations for a floating agent and a
 * pull-down agent list, and turns agent clicks into router events. init stores the mini-app
 * arguments and the info, then builds both configs. After that, the two disable calls change only
 * a config's enabled flag without rebuilding it. onAIAgentClick records a stat event and posts a
 * RouterEvent that carries either a mini-app bundle or a link with device parameters. init must
 * run before onAIAgentClick, because the lateinit fields are read there.
 */
package com.calverex.smart.panel.common.ai

import android.net.Uri
import android.os.Bundle
import androidx.annotation.MainThread
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.smart.panel.common.ai.utils.StatUtils

internal class PanelAIAgentViewModel : ViewModel() {
    /**
     * Observers receive null until init runs, and each later change replaces the whole value
     * rather than mutating it.
     */
    val floatingAgentConfig = MutableLiveData<FloatingAgentConfig?>(null)
    val pullDownAgentsConfig = MutableLiveData<PullDownAgentsConfig?>(null)
    val routerEvent = MutableLiveData<RouterEvent?>(null)

    private lateinit var miniAppArgsParser: MiniAppArgsParser
    private lateinit var agentsInfo: ProductAIInfoBean
    /**
     * These flags may be set before init: the setters below only touch configs that already exist,
     * and handleAIAgentsResult reads the flags when it builds them.
     */
    private var floatingAgentDisabled = false
    private var pullDownAgentsDisabled = false

    fun init(miniAppArgs: MiniAppArgsParser, agentsInfo: ProductAIInfoBean) {
        miniAppArgsParser = miniAppArgs
        this.agentsInfo = agentsInfo
        handleAIAgentsResult(agentsInfo)
    }

    @MainThread
    fun onFloatingAgentDisabled(disabled: Boolean) {
        // Setting the flag to its current value posts nothing. The enabled value is recomputed
        // from the source info instead of toggled: with floatEnabled 1, disabled true gives false
        // and a later false gives true again, while floatEnabled 0 keeps it false either way.
        if (floatingAgentDisabled != disabled) {
            floatingAgentDisabled = disabled
            floatingAgentConfig.value = floatingAgentConfig.value?.copy(
                enabled = agentsInfo.floatEnabled != 0 && !disabled,
            )
        }
    }

    @MainThread
    fun onPullDownAgentDisabled(disabled: Boolean) {
        if (pullDownAgentsDisabled != disabled) {
            pullDownAgentsDisabled = disabled
            // Same rule as the floating agent: an empty or null project list keeps the config
            // disabled whatever the flag.
            pullDownAgentsConfig.value = pullDownAgentsConfig.value?.copy(
                enabled = !agentsInfo.projectList.isNullOrEmpty() && !disabled,
            )
        }
    }

    @MainThread
    fun onAIAgentClick(agent: ProductAIAgentInfoBean, isFloating: Boolean) {
        StatUtils.event(
            "thing_pgFMrMeVTZWNgXCubnEya45RIMK2RFLJ",
            miniAppArgsParser.originalArgs,
        )
        openMiniApp(agent, isFloating)
    }

    @MainThread
    private fun handleAIAgentsResult(agentsInfo: ProductAIInfoBean) {
        // A null or empty project list yields a disabled config with no name or list, regardless
        // of the disable flag.
        pullDownAgentsConfig.value = if (agentsInfo.projectList.isNullOrEmpty()) {
            PullDownAgentsConfig(false)
        } else {
            PullDownAgentsConfig(
                enabled = !pullDownAgentsDisabled,
                name = agentsInfo.dropDownText,
                list = agentsInfo.projectList,
            )
        }

        floatingAgentConfig.value = if (agentsInfo.floatProject != null) {
            FloatingAgentConfig(
                enabled = agentsInfo.floatEnabled != 0 && !floatingAgentDisabled,
                info = agentsInfo.floatProject,
            ).also {
                // The card-view stat event fires only for an enabled floating agent whose link
                // contains aiAssistant, once for each init call.
                if (it.enabled && it.info?.link?.contains("aiAssistant") == true) {
                    StatUtils.event(
                        "thing_2YVvlg50EZPEjUvXIpUSB3qCLvKVgVCt",
                        bundleOf(
                            "business_event_type" to "card_view",
                            "project_type" to "hey_ai",
                            "position_info" to "devicepanel",
                        ),
                    )
                }
            }
        } else {
            FloatingAgentConfig(false)
        }
    }

    private fun openMiniApp(data: ProductAIAgentInfoBean, isFloating: Boolean) {
        val jumpLink = data.link
        if (jumpLink.isNullOrEmpty()) {
            val mAnaBundle = Bundle()
            val uri = Uri.Builder()
                .scheme("godzilla")
                .authority(data.miniProgramId)
                .toString()
            mAnaBundle.putString("url", uri)
            mAnaBundle.putString("deviceId", miniAppArgsParser.deviceId)
            mAnaBundle.putString("pid", miniAppArgsParser.pid)
            mAnaBundle.putLong("homeId", miniAppArgsParser.homeId)
            mAnaBundle.putString("aiPtChannel", data.aiPtChannel)
            routerEvent.value = RouterEvent(
                path = "miniApp",
                bundle = mAnaBundle,
            )
        } else {
            // Parameters are appended after any query the link already has. Floating clicks add
            // two more, so a pull-down click and a floating click on the same link produce
            // different targets.
            val uriBuilder = Uri.parse(jumpLink).buildUpon()
            uriBuilder.appendQueryParameter("pid", miniAppArgsParser.pid)
            uriBuilder.appendQueryParameter("homeId", miniAppArgsParser.homeId.toString())
            uriBuilder.appendQueryParameter("deviceId", miniAppArgsParser.deviceId)
            if (isFloating) {
                uriBuilder.appendQueryParameter("source", "devicepanel")
                uriBuilder.appendQueryParameter("agentKey", "agent_ai_equipment_management")
            }
            routerEvent.value = RouterEvent(path = uriBuilder.build().toString())
        }
    }
}
