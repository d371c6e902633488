package com.calverex.smart.scene.construct.detail

import android.content.Intent
import androidx.lifecycle.ViewModel
import com.calverex.smart.scene.model.rn.RNCallbackActionEnum
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
open class NormalSceneDetailViewModel : ViewModel() {

    /**
     * Always false, and not open, so subclasses cannot enable it.
     */
    val isAiChatEnabled: Boolean
        get() = false

    /**
     * Does nothing here; only overrides read the intent.
     */
    open suspend fun initWithIntent(intent: Intent) {
    }

    open fun rnSaveCallback(sceneId: String?, actionType: RNCallbackActionEnum) {}

    companion object
}
