/*
 * Routes UI-state requests for one mini app to that app's MiniAppUiStateManager, which it finds by
 * id through GZLMiniAppManager. Each method returns false when no mini app has the id, and true
 * otherwise. showAIBar writes the params into the manager's AI bar LiveData. bindUiState and
 * observeUiState instead queue a MiniAppTask holding the observer on the manager's main handler.
 */
package com.zenlanex.smart.gzlminiapp.core.service

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppUiStateService
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.app.MiniAppUiStateManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniAppTask
import com.calverex.smart.ai.assistant.view.AIBarParams
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService("com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppUiStateService")
class MiniAppUiStateServiceImpl : AbsMiniAppUiStateService() {

    override fun showAIBar(miniAppId: String, params: AIBarParams?): Boolean {
        val app: MiniApp = GZLMiniAppManager.instance.findMiniAppById(miniAppId) ?: return false
        val uiStateManager: MiniAppUiStateManager = app.uiStateManager
        val data: MutableLiveData<Any?> = uiStateManager.getAiAgentBarLiveData()
        // set directly on the main thread, post from any other thread
        if (Thread.currentThread() == uiStateManager.mainThread) {
            data.value = params
        } else {
            // postValue hands the value to the main thread later. If several calls post before it
            // runs, observers receive only the last params.
            data.postValue(params)
        }
        return true
    }

    override fun bindUiState(miniAppId: String, observer: Observer<Any?>): Boolean {
        val app: MiniApp = GZLMiniAppManager.instance.findMiniAppById(miniAppId) ?: return false
        val uiStateManager: MiniAppUiStateManager = app.uiStateManager
        // True only means the task was queued; the observer is handled later on the main thread.
        uiStateManager.mainHandler.post(MiniAppTask(uiStateManager, observer, 5))
        return true
    }

    override fun observeUiState(miniAppId: String, observer: Observer<Any?>): Boolean {
        val app: MiniApp = GZLMiniAppManager.instance.findMiniAppById(miniAppId) ?: return false
        val uiStateManager: MiniAppUiStateManager = app.uiStateManager
        uiStateManager.mainHandler.post(MiniAppTask(uiStateManager, observer, 3))
        return true
    }
}
