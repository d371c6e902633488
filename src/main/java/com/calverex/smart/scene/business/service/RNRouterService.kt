/*
 * Deprecated base for the scene RN router micro-service: it holds pending RN callbacks by key and
 * declares the native pages RN can open. saveCallback stores a callback and marks RN as entered.
 * callbackSuccess or callbackFailure later takes the callback out, fires it once and clears the
 * home service's current edit scene. The entered flag is shared by all keys, so consuming any one
 * callback turns it off for the rest.
 */
package com.calverex.smart.scene.business.service

import android.app.Activity
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.model.action.SceneAction

/**
 * <pre>
 *     @description: RN路由服务
 * </pre>
 */
@Deprecated("replace SceneRNRouterService")
abstract class RNRouterService : MicroService() {
    companion object {
        const val KEY_PRECONDITION_ROUTER = "key_precondition_router"
        const val KEY_CREATE_ACTION_ROUTER = "key_create_action_router"
        const val KEY_EDIT_ACTION_ROUTER = "key_edit_action_router"
        const val KEY_CREATE_CONDITION_ROUTER = "key_create_condition_router"
        const val KEY_EDIT_CONDITION_ROUTER = "key_edit_condition_router"
        const val KEY_MANUAL_STYLE_ROUTER = "key_manual_style_router"
        const val KEY_WITHOUT_GATEWAY_ROUTER = "key_without_gateway_router"
        const val KEY_RECOMMEND_DETAIL_ROUTER = "key_recommend_detail_router"
    }

    /** 记录成功回调 */
    private val callbackMap: MutableMap<String, Callback?> =
        LinkedHashMap()

    /** RN是否已进入 */
    var isRNEnter = false

    /** 用于情景RN环境多个页面之间传递的临时变量 */
    var tempActionList: List<SceneAction> = ArrayList()

    /** 获取回调后，页面关闭 */
    private fun getCallback(key: String): Callback? {
        // Reads without removing first. A key stored with a null callback stays in the map and
        // leaves isRNEnter set, since the block below runs only for a non-null value.
        val callback = callbackMap[key]
        callback?.run {
            // 获取后需要重置
            isRNEnter = false
            callbackMap.remove(key)
        }
        return callback
    }

    /**
     * Drops every pending callback along with the service; none of them is invoked.
     */
    override fun onDestroy() {
        super.onDestroy()
        callbackMap.clear()
    }

    /**
     * 错误回调
     * @param key 唯一标识符
     */
    fun callbackFailure(key: String, vararg args: Any?) {
        // Ignored entirely until a callback is saved again after the last consumption. When
        // entered, the edit-scene cache is cleared even if no callback exists under this key.
        if (isRNEnter) {
            getCallback(key)?.failure(*args)
            // 清空编辑场景的缓存
            MicroServiceUtil.getHomeService()?.clearCurEditScene(mBase)
        }
    }

    /**
     * 成功回调
     * @param key 唯一标识符
     */
    fun callbackSuccess(key: String, vararg args: Any?) {
        // Mirrors callbackFailure. For example, after saveCallback("a", cb), callbackSuccess("a",
        // x) calls cb.success(x), removes "a" and resets isRNEnter, so a second
        // callbackSuccess("a") does nothing.
        if (isRNEnter) {
            getCallback(key)?.success(*args)
            // 清空编辑场景的缓存
            MicroServiceUtil.getHomeService()?.clearCurEditScene(mBase)
        }
    }

    /**
     * 保存唯一标识符和回调
     * @param key 唯一标识符
     * @param callback 回调
     */
    fun saveCallback(key: String, callback: Callback?) {
        // Saving under an existing key replaces the earlier callback without invoking it.
        isRNEnter = true
        callbackMap[key] = callback
    }

    /**
     * 创建前置条件页面
     *
     * @param context 上下文
     * @param jsonParam 入参[Map]
     * @param callback 带回
     */
    abstract fun openPreConditionPage(context: Activity, jsonParam: Map<String, Any?>?, callback: Callback?)

    /**
     * 添加情景任务
     *
     * @param context 上下文
     * @param jsonParam 入参[Map]
     */
    abstract fun createAction(context: Activity, jsonParam: Map<String, Any?>?, callback: Callback?)

    /**
     * 编辑情景任务
     *
     * @param context 上下文
     * @param jsonParam 入参[Map]
     */
    abstract fun editAction(context: Activity, jsonParam: Map<String, Any?>?, callback: Callback?)

    /**
     * 新增条件
     *
     * @param context 上下文
     * @param jsonParam 入参[Map]
     */
    abstract fun createCondition(context: Activity, jsonParam: Map<String, Any?>?, callback: Callback?)

    /**
     * 编辑条件
     *
     * @param context 上下文
     * @param jsonParam 入参[Map]
     */
    abstract fun editCondition(context: Activity, jsonParam: Map<String, Any?>?, callback: Callback?)

    /** 删除无网关设备的随心控执行条件并跳转到列表页 */
    abstract fun clearActionInDevWithoutGateway(context: Activity, actionEntityString: String?, callback: Callback?)

    /** 创建无网关的随心控条件 */
    abstract fun createManualWithoutGateway(context: Activity, actionEntityString: String?, callback: Callback?)

    /** 编辑无网关的随心控条件 */
    abstract fun editManualWithoutGateway(context: Activity, actionEntityString: String?, callback: Callback?)

    /**
     * 弹出一键调色窗口
     */
    abstract fun showColorDialog(context: Activity, uiConfigString: Map<String, Any?>?, callback: Callback?)

    /**
     * 蓝牙绑定Mesh单嘭
     */
    abstract fun bindSigMeshBtn(context: Activity, jsonParam: String?, callback: Callback?)

    /**
     * 打开场景推荐详情
     * @param jsonParam 推荐模板
     */
    abstract fun openRecommendSceneDetail(context: Activity, jsonParam: String, callback: Callback?)
}
