package com.calverex.smart.scene.construct.detail

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.extensions.isLocalAction
import com.calverex.smart.scene.business.extensions.getFilterZigbeeActions
import com.calverex.smart.scene.business.extensions.isAlreadyBoundPanel
import com.calverex.smart.scene.business.extensions.isNeedValidate
import com.calverex.smart.scene.business.extensions.isZigbeeLocal
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.home.LoadSimpleSceneUseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneActionEnum
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneResultBean
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.getData
import com.calverex.smart.scene.model.result.getSucceeded
import com.calverex.smart.scene.model.rn.LocalSceneParamBean
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.onClosed
import kotlinx.coroutines.launch

@HiltViewModel
open class NormalSceneDetailViewModel @Inject constructor(
    private val loadSimpleSceneUseCase: LoadSimpleSceneUseCase,
) : ViewModel() {

    companion object {
        private const val TAG = "EditScene"
    }

    /**
     * Conflated: only the newest value waits for the collector, so repeated sends before
     * collection trigger a single save.
     */
    private val _sceneAutoSave = Channel<Boolean>(
        capacity = Channel.CONFLATED
    )

    private val _sceneDetailResult = Channel<Result<NormalScene>>(
        capacity = Channel.CONFLATED
    )

    /**
     * When the buffer is full, new dialog requests are dropped rather than suspending, so trySend
     * never blocks the caller.
     */
    private val _showValidateResultDialog = Channel<Pair<Boolean, String?>>(
        capacity = Channel.BUFFERED,
        onBufferOverflow = BufferOverflow.DROP_LATEST
    )

    /**
     * Set only from a successful save-as validation; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var lastValidSceneResult: ValidateSceneResultBean

    private var isSaveAsZigbeeValidate = false
    private var isNeedAutoSave = false

    var saveAsScene: NormalScene? = null

    private var localParam: LocalSceneParamBean? = null

    open suspend fun initWithIntent(intent: Intent) {
        if (intent.getStringExtra("biz_type") == "click_execution") {
            val job = updateEditCondition(99)
            job.invokeOnCompletion { }
            // initWithIntent returns only after the condition update has finished.
            job.join()
        } else if (intent.getStringExtra("biz_type") == "automation") {
            setInitialSceneType(SceneType.SCENE_TYPE_AUTOMATION.type)
        }
    }

    private fun saveAsRetryValidateScene() {
        viewModelScope.launch {
            // No save-as scene means there is nothing to retry.
            val scene = saveAsScene ?: return@launch

            val validateResult = validator.run(
                sceneId = null,
                sceneName = scene.name ?: "",
                sceneAction = ValidateSceneActionEnum.ACTION_CREATE_SCENE,
                zigbeeSceneActions = scene.getFilterZigbeeActions(),
                relatedLocalScenes = null,
                lastScene = lastValidSceneResult
            )

            // Set once validation returns, before its result is handled.
            isSaveAsZigbeeValidate = true
            solveSaveAsValidateResult(scene, validateResult)
        }
    }

    private fun saveAsSceneToCloud(newNormalScene: NormalScene) {
        viewModelScope.launch {
            newNormalScene.saveAsSceneToCloudCoroutine(this@NormalSceneDetailViewModel)
        }
    }

    private suspend fun saveSceneOnCreate(newNormalScene: NormalScene) {
        // Without localParam, validation never runs on create.
        if (localParam == null || newNormalScene.isNeedValidate().not()) {
            saveSceneToCloud()
        } else {
            val validateResult = validator.run(
                sceneId = null,
                sceneName = newNormalScene.name,
                sceneAction = ValidateSceneActionEnum.ACTION_CREATE_SCENE,
                zigbeeSceneActions = newNormalScene.getFilterZigbeeActions(),
                relatedLocalScenes = null,
            )

            solveValidateResult(validateResult)
        }
    }

    private suspend fun saveSceneOnEdit(newNormalScene: NormalScene) {
        val oldNormalScene: NormalScene? = loadSimpleSceneUseCase(
            RelationUtil.getRelationId() to newNormalScene.id
        ).getData()
        // Validation is skipped and the scene is saved directly when there is no stored scene, the
        // stored scene is neither bound to a panel nor Zigbee-local, or the new scene is a local
        // linkage.
        if (oldNormalScene == null
            || (oldNormalScene.isAlreadyBoundPanel().not() && oldNormalScene.isZigbeeLocal().not())
            || newNormalScene.isLocalLinkage()
        ) {
            saveSceneToCloud()
        } else {
            if (newNormalScene.isNeedValidate().not()) {
                saveSceneToCloud()
            } else {
                // Local actions of the stored scene are passed along so validation can account for
                // local scenes the edit may affect.
                val relateLocalScenes = oldNormalScene
                    .getFilterZigbeeActions()
                    .filter { it.isLocalAction() }

                val validateResult = validator.run(
                    sceneId = null,
                    sceneName = newNormalScene.name ?: "",
                    sceneAction = ValidateSceneActionEnum.ACTION_EDIT_SCENE,
                    zigbeeSceneActions = newNormalScene.getFilterZigbeeActions(),
                    relatedLocalScenes = relateLocalScenes
                )

                beforeSolveValidateResult(validateResult, oldNormalScene, newNormalScene)
                solveValidateResult(validateResult)
            }
        }
    }

    private suspend fun solveSaveAsValidateResult(
        newNormalScene: NormalScene,
        result: Result<ValidateSceneResultBean>
    ) {
        if (result.getSucceeded()) {
            // Stored before branching so a later save-as retry can pass it back as lastScene.
            lastValidSceneResult = result.getData()!!
            // Three outcomes: a non-delete result with no tasks saves straight to the cloud, a
            // non-delete result with tasks opens the dialog, and a delete result deletes the
            // scene.
            if (result.getData()!!.actionType != ValidateSceneActionEnum.ACTION_DELETE_SCENE
                && result.getData()!!.failTasks.isNullOrEmpty()
                && result.getData()!!.successTasks.isNullOrEmpty()
            ) {
                saveAsSceneToCloud(newNormalScene)
            } else {
                if (result.getData()!!.actionType != ValidateSceneActionEnum.ACTION_DELETE_SCENE
                    && !(result.getData()!!.failTasks.isNullOrEmpty()
                            && result.getData()!!.successTasks.isNullOrEmpty())
                ) {
                    // true with no message means validation succeeded but there are task results
                    // to show.
                    _showValidateResultDialog.trySend(Pair(true, null))
                } else {
                    deleteSceneToCloud(false)
                }
            }
        } else {
            // false with a message means the validation call itself failed.
            _showValidateResultDialog.trySend(Pair(false, "exception error"))
        }
    }

    fun sendOnceAutoSaveWhenNameGenerated() {
        // Sends only while auto-save is requested and the channel is still open.
        if (!_sceneAutoSave.isClosedForSend && isNeedAutoSave) {
            try {
                // A closed channel is reported through the catch below
                _sceneAutoSave.trySend(true).onClosed {
                    // A null cause means the channel was closed without an exception, so one is
                    // built to reach the catch.
                    throw it ?: ClosedSendChannelException("Channel was closed normally")
                }
                L.d(TAG, "_sceneAutoSave send true successful.")
            } catch (e: Exception) {
                L.e(TAG, e.message, e)
            }
        }
    }

    fun sendOnceSceneDetailResultWhenComplete(result: Result<NormalScene>) {
        if (!_sceneDetailResult.isClosedForSend) {
            try {
                // A closed channel is reported through the catch below
                _sceneDetailResult.trySend(result).onClosed {
                    throw it ?: ClosedSendChannelException("Channel was closed normally")
                }
                L.d(TAG, "_sceneDetailResult send ${result.javaClass.name} successful.")
            } catch (e: Exception) {
                L.e(TAG, e.message, e)
            }
        }
    }

}
