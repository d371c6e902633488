package com.calverex.smart.scene.business.service

import android.app.Activity
import android.os.Bundle
import android.util.SparseIntArray
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.device.IrPanelExtBean
import java.util.Stack

/**
 * Router service for creating and editing a scene
 *
 */
abstract class SceneRNRouterService : MicroService() {

    /**
     * Open the basic settings page for preconditions in the scene
     *
     * @param activity Context
     * @param generalParams Module parameters passed by the front end
     * @param callback      Callback
     */
    abstract fun openPreConditionPage(
        activity: Activity,
        generalParams: Map<String, Any?>?,
        callback: Callback?
    )

    /**
     * Select preset state for the scene
     *
     * @param activity Context
     * @param extParams Extended parameters passed by the front end
     * @param callback  Callback
     */
    abstract fun selectPreCondition(
        activity: Activity,
        extParams: Map<String, Any?>?,
        callback: Callback?
    )

    /**
     * Select rooms
     *
     * @param activity Context
     * @param generalParams Common parameters passed by the front end
     * @param callback  Callback
     */
    abstract fun selectRooms(
        activity: Activity,
        generalParams: Map<String, Any?>?,
        callback: Callback?
    )

    /**
     * Open the native page
     *
     * @param activity Context
     * @param generalParams Common parameters passed by the front end
     * @param callback  Callback
     */
    abstract fun openNativeFromMini(
        activity: Activity,
        generalParams: Map<String, Any?>?,
        callback: Callback?
    )

    /**
     * Create action
     *
     * @param activity Context
     * @param generalParams Common parameters passed by the front end
     * @param callback  Callback
     */
    abstract fun createAction(
        activity: Activity,
        generalParams: Map<String, Any?>?,
        callback: Callback?
    )

    /**
     * Edit the action
     *
     * @param activity Context
     * @param generalParams Common parameters passed by the front end
     * @param callback  Callback
     */
    abstract fun editAction(
        activity: Activity,
        generalParams: Map<String, Any?>?,
        callback: Callback?
    )

    /**
     * Edit the condition
     *
     * @param activity Context
     * @param generalParams Common parameters passed by the front end
     * @param callback  Callback
     */
    abstract fun editCondition(
        activity: Activity,
        generalParams: Map<String, Any?>?,
        callback: Callback?
    )

    /**
     * Create the condition
     *
     * @param activity Context
     * @param generalParams Common parameters passed by the front end
     * @param callback  Callback
     */
    abstract fun createCondition(
        activity: Activity,
        generalParams: Map<String, Any?>?,
        callback: Callback?
    )


    /**
     * Bind the Bluetooth Mesh gateway
     *
     * @param activity Context
     * @param ability Parameter passed by the front end
     * @param callback  Callback
     */
    abstract fun bindSigMeshBtn(
        activity: Activity,
        ability: String?,
        callback: Callback?
    )

    /**
     * Open the recommended scene detail. The jumpUrl is required.
     */
    abstract fun openRecommendSceneDetail(activity: Activity,
                                          jumpUrl: String,
                                          callback: Callback?)

    /**
     * Clear the actions in the device page without a gateway
     */
    abstract fun clearActionInDevWithoutGateway(
        activity: Activity,
        clearList: String?,
        callback: Callback?
    )

    /**
     * Create an automation without a gateway
     */
    abstract fun createManualWithoutGateway(
        activity: Activity,
        deviceString: String?,
        callback: Callback?
    )

    /**
     * Edit an automation without a gateway
     */
    abstract fun editManualWithoutGateway(
        activity: Activity,
        editString: String?,
        result: Callback?
    )

    /**
     * Show the color dialog
     */
    abstract fun showColorDialog(
        activity: Activity,
        params: Map<String, Any?>?,
        callback: Callback?
    )

    /**
     * Save remote control scene
     */
    abstract fun saveIrAction(
        activity: Activity,
        params: Bundle,
        callback: Callback?
    )

    /**
     * The parsed bean class for the IR control panel
     */
    var tmpIrPanelExtBean: IrPanelExtBean? = null

    /**
     * scenarioLib takes the url currently jumped to
     */
    var tmpScenarioLibJumpUrl: String? = null

    /**
     * rn page enter stack, increase when saved callback, decrease when peeked callback
     */
    var rnPageEnterStack = Stack<String>()

    /**
     * temporary list for holding actionList
     */
    var tmpActionList: List<SceneAction> = arrayListOf()

    /**
     * Save the callback under [key] as a one-shot callback and record the key on [rnPageEnterStack]
     */
    fun saveCallback(key: String, callback: Callback?) {
        // A null callback stores nothing and leaves isRNEnter and the stack unchanged.
        if (callback != null) {
            isRNEnter = true
            // put replaces any callback still pending under this key, and the replaced one is
            // dropped without being called.
            val preCallback = callbackMap.put(key, OneShotRNCallback(callback, true))
            // A key is pushed only if it differs from the top. Saving the same key twice in a row
            // leaves one stack entry, while saving A, B, A leaves three stack entries for two map
            // entries.
            if (rnPageEnterStack.isEmpty() || key != rnPageEnterStack.peek()) {
                rnPageEnterStack.push(key)
            }
            L.i(
                TAG, "saveCallback suc, key = $key was not present in the map? ${preCallback == null}" +
                    ", rnPageEnterStack.size = ${rnPageEnterStack.size}" +
                    ", map.keys: ${callbackMap.keys}"
            )
        }
    }

    /**
     * Save the callback bound to the page lifecycle; falls back to [saveCallback] when the activity is not an AppCompatActivity
     */
    fun saveV2LifecycleCallback(key: String, activity: Activity, callback: Callback?) {
        // Only an AppCompatActivity gets the lifecycle-bound callback, which also receives the
        // map, the key and this service. Any other activity falls back to a plain one-shot
        // callback.
        if (activity is AppCompatActivity) {
            if (callback != null) {
                isRNEnter = true
                val preCallback = callbackMap.put(
                    key,
                    LifecycleOneShotRNCallback(callback, true, activity, callbackMap, key, this)
                )
                if (rnPageEnterStack.isEmpty() || key != rnPageEnterStack.peek()) {
                    rnPageEnterStack.push(key)
                }
                L.i(
                    TAG, "saveCallback suc, key = $key was not present in the map? ${preCallback == null}" +
                        ", rnPageEnterStack.size = ${rnPageEnterStack.size}" +
                        ", map.keys: ${callbackMap.keys}"
                )
            }
        } else {
            L.e(TAG, "saveV2LifecycleCallback only support AppCompatActivity!!!")
            saveCallback(key, callback)
        }
    }

    fun callbackSuccess(key: String, vararg args: Any) {
        var newKey = key
        // makeKeyWithContextId returns the key unchanged, so newKey always equals key. The lookup
        // only logs an error when no context is attached.
        findLastIndexContextId()?.let {
            makeKeyWithContextId(key, it)?.let { extKey ->
                newKey = extKey
            }
        }

        val lastCallback = getCallback(newKey)
        val isOneShotRNCallback = lastCallback is OneShotRNCallback
        // Since && binds tighter than ||, this reads (one-shot and entered from RN) or (not
        // one-shot and isRNEnter). A missing callback counts as not one-shot, so with isRNEnter
        // set the branch still runs: nothing is delivered, but the edited scene is still cleared.
        if (isOneShotRNCallback && lastCallback.isEnterFromRN || (!isOneShotRNCallback && isRNEnter)) {
            callbackSuccessWithoutClearEditScene(newKey, *args)
            /**
             * 记得手动清除编辑的 scene
             */
            MicroServiceUtil.homeService?.clearCurEditScene(mBase)
        }

    }


    fun callbackSuccessV1(key: String, activity: Activity, vararg args: Any) {
        // The activity does not affect the key, so extKey equals key.
        val extKey = makeKeyWithContext(key, activity)

        val lastCallback = getCallback(extKey)
        val isOneShotRNCallback = lastCallback is OneShotRNCallback
        if (isOneShotRNCallback && lastCallback.isEnterFromRN || (!isOneShotRNCallback && isRNEnter)) {
            callbackSuccessWithoutClearEditScene(extKey, *args)
            /**
             * 记得手动清除编辑的 scene
             */
            MicroServiceUtil.homeService?.clearCurEditScene(mBase)
        }

    }

    fun callbackFailure(key: String, vararg args: Any) {
        var newKey = key
        findLastIndexContextId()?.let {
            makeKeyWithContextId(key, it)?.let { extKey ->
                newKey = extKey
            }
        }

        val lastCallback = getCallback(newKey)
        val isOneShotRNCallback = lastCallback is OneShotRNCallback
        if (isOneShotRNCallback && lastCallback.isEnterFromRN || (!isOneShotRNCallback && isRNEnter)) {
            callbackFailureWithoutClearEditScene(newKey, *args)
            /**
             * 记得手动清除编辑的 scene
             */
            MicroServiceUtil.homeService?.clearCurEditScene(mBase)
        }
    }

    fun callbackFailureV1(key: String, activity: Activity, vararg args: Any) {
        val extKey = makeKeyWithContext(key, activity)

        val lastCallback = getCallback(extKey)
        val isOneShotRNCallback = lastCallback is OneShotRNCallback
        if (isOneShotRNCallback && lastCallback.isEnterFromRN || (!isOneShotRNCallback && isRNEnter)) {
            callbackFailureWithoutClearEditScene(extKey, *args)
            /**
             * 记得手动清除编辑的 scene
             */
            MicroServiceUtil.homeService?.clearCurEditScene(mBase)
        }
    }


    /**
     * The success callback following the success of the scene save
     */
    fun callbackSuccessWithoutClearEditScene(key: String, vararg args: Any) {
        val lastCallback = getCallback(key)
        if (lastCallback is OneShotRNCallback && lastCallback.isEnterFromRN) {
            L.i(TAG, "OneShotRNCallbackSuccess key = $key, args = $args")
            // peekCallback removes the callback before it is invoked, so each saved callback fires
            // at most once.
            peekCallback(key)?.success(*args)
        } else if (isRNEnter) {
            L.i(TAG, "RNCallbackSuccess key = $key, args = $args")
            peekCallback(key)?.success(*args)
        }
    }

    fun callbackFailureWithoutClearEditScene(key: String, vararg args: Any) {
        val lastCallback = getCallback(key)
        if (lastCallback is OneShotRNCallback && lastCallback.isEnterFromRN) {
            L.i(TAG, "OneShotRNCallbackFailure key = $key, args = $args")
            peekCallback(key)?.failure(*args)
        } else if (isRNEnter) {
            L.i(TAG, "RNCallbackFailure key = $key, args = $args")
            peekCallback(key)?.failure(*args)
        }
    }

    fun hasCallback(key: String): Boolean {
        // Returns true only between saving a callback and its delivery through success or failure.
        return callbackMap.containsKey(key)
    }

    @Deprecated("use rnPageEnterStack instead", ReplaceWith("rnPageEnterStack"))
    var isRNEnter = false

    private fun peekCallback(key: String): Callback? {
        val removed = callbackMap[key]
        removed?.let {
            // isRNEnter is one flag shared by all keys. Any delivered callback clears it, even
            // while other keys remain saved.
            isRNEnter = false
            val preCallback = callbackMap.remove(key)
            // Removes the most recent stack entry for this key. The stack only
            // shrinks when a map entry was actually removed.
            if (preCallback != null) {
                val index = rnPageEnterStack.lastIndexOf(key)
                if (index >= 0) rnPageEnterStack.removeAt(index)
            }
            val size = rnPageEnterStack.size
            val keys = callbackMap.keys
            L.i(
                TAG, "peekCallback suc, key = $key was present in the map? ${preCallback != null}" +
                    ", callback = $preCallback" +
                    ", rnPageEnterStack.size = $size" +
                    ", map.keys: $keys"
            )
        }
        return removed
    }

    private fun getCallback(key: String): Callback? {
        return callbackMap[key]
    }


    private val callbackMap: MutableMap<String, Callback> = mutableMapOf()

    private val attachedContext = SparseIntArray()
    private val attachedContextLock = Any()

    /**
     * Build the callback key for the given activity; currently the key itself
     */
    fun makeKeyWithContext(key: String, context: Activity): String {
        return key
    }

    /**
     * The id of the most recently attached context
     */
    private fun findLastIndexContextId(): Int? {
        synchronized(attachedContextLock) {
            if (attachedContext.size() == 0) {
                L.e(TAG, "No associated context!!! Did you forget to call attachContext?")
                return null
            }
            // SparseIntArray keeps keys sorted ascending, so the last index holds the largest key,
            // which attachContext gives to the most recent attach.
            val key = attachedContext.keyAt(attachedContext.size() - 1)
            return attachedContext.get(key)
        }
    }

    /**
     * The id of the context attached before the most recent one
     */
    fun findPrevIndexContextId(): Int? {
        synchronized(attachedContextLock) {
            if (attachedContext.size() < 2) {
                L.e(TAG, "No associated previous context!!! attachedContext.size: ${attachedContext.size()}")
                return null
            }
            // This is the second-largest key. The method returns null when fewer than two contexts
            // are attached.
            val key = attachedContext.keyAt(attachedContext.size() - 2)
            return attachedContext.get(key)
        }
    }

    /**
     * Build the callback key for the given context id; currently the key itself
     */
    fun makeKeyWithContextId(key: String, contextId: Int): String {
        return key
    }

    /**
     * Records the activity by its identity hash code so callbacks can be grouped per activity.
     * The context is detached automatically when the activity's lifecycle is destroyed.
     */
    fun attachContext(context: Activity) {
        val currentId = System.identityHashCode(context)
        L.d(
            TAG,
            " attachContext, contextId = $currentId, name = ${context.javaClass.simpleName}"
        )
        synchronized(attachedContextLock) {
            // The identity hash code is stored as the value. Attaching the same activity again is
            // logged and ignored, so no second observer is added.
            val notFound = attachedContext.indexOfValue(currentId) < 0
            if (notFound) {
                // Keys grow from the highest key in use, so the last index always holds the newest
                // live attach. Example: A gets 0 and B gets 1; after detaching A, C gets 2.
                // Detaching the newest frees its key for reuse: after detaching B instead, C would
                // get 1.
                val key = if (attachedContext.size() == 0) 0 else attachedContext.keyAt(attachedContext.size() - 1) + 1
                attachedContext.put(key, currentId)
                L.i(
                    TAG, " attachContext, contextId = $currentId put in with Key = $key, ==== now attachedContext = ${attachedContext.toString()}"
                )
                // Observe the activity so the context is detached once it is destroyed
                ThreadEnv.ui().execute(Runnable {
                    // Lifecycle observers must be added on the main thread, so registration is
                    // posted to the UI thread and may happen after attachContext returns.
                    // Activities that are not LifecycleOwners are never detached automatically, so
                    // detachContext must be called for them.
                    if (context is LifecycleOwner) {
                        context.lifecycle.addObserver(object : LifecycleEventObserver {
                            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                                when (event) {
                                    Lifecycle.Event.ON_DESTROY -> {
                                        L.i(TAG, "detach contextId = $currentId when lifecycle owner destroyed.")
                                        // The observer removes itself before detaching, so it runs
                                        // once per activity.
                                        source.lifecycle.removeObserver(this)
                                        detachContext(context)
                                    }
                                    else -> {
                                        L.i(TAG, "Lifecycle event: $event for contextId = $currentId")
                                    }
                                }
                            }
                        })
                    }
                })
            } else {
                L.e(TAG, " attachContext, contextId = $currentId already exists in attachedContext")
            }
        }
    }

    companion object {
        const val KEY_SELECT_PRECONDITION_ROUTER =
            "key_select_precondition_router"
        const val KEY_PRECONDITION_ROUTER = "key_precondition_router"
        private const val TAG = "SceneRNRouterService"

        const val KEY_CREATE_CONDITION_ROUTER = "key_create_condition_router"
        const val KEY_CREATE_ACTION_ROUTER = "key_create_action_router"
        const val KEY_EDIT_CONDITION_ROUTER = "key_edit_condition_router"

        const val KEY_EDIT_ACTION_ROUTER = "key_edit_action_router"

        const val KEY_SELECT_PLACEMENT_ROUTER = "key_select_placement_router"

        const val KEY_MANUAL_STYLE_ROUTER = "key_manual_style_router"

        const val KEY_WITHOUT_GATEWAY_ROUTER = "key_without_gateway_router"

        const val KEY_RECOMMEND_DETAIL_ROUTER =  "key_recommend_detail_router"

        const val KEY_OPEN_NATIVE_FROM_MINI_ROUTER =  "key_open_native_from_mini_router"
    }

    /**
     * Detaches an attached context with [SceneRNRouterService.attachContext]
     */
    fun detachContext(context: Activity) {
        val targetId = System.identityHashCode(context)
        L.d(
            TAG,
            " detachContext, contextId = $targetId, name = ${context.javaClass.simpleName}"
        )
        synchronized(attachedContextLock) {
            // indexOfValue searches linearly by identity hash code. Keys of the remaining contexts
            // are not renumbered after a deletion.
            val removeIndex = attachedContext.indexOfValue(targetId)
            if (removeIndex < 0) {
                L.e(TAG, " detachContext, contextId = $targetId not found in attachedContext")
            } else {
                val key = attachedContext.keyAt(removeIndex)
                attachedContext.delete(key)
                L.i(
                    TAG,
                    " detachContext, contextId = $targetId delete by Key = $key, ==== now attachedContext = ${attachedContext.toString()}"
                )
            }
        }
    }

    /**
     * Pending callbacks, the page stack and attached contexts are not cleared here.
     */
    override fun onDestroy() {
        super.onDestroy()
        L.d(TAG, "onDestroy")
    }
}
