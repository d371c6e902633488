/*
 * Declares, as an abstract micro-service, the native screens for scene actions that callers can
 * launch: delay, linkage type list, linkage choice and message push. Each launcher optionally
 * takes an ActivityResultLauncher to receive the result and an isFromRn flag. Every other
 * parameter except context and sceneType has a default, so callers pass only what they need.
 */
package com.calverex.smart.scene.business.service

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.SceneType

/**
 * Default argument values declared here apply to calls made through this type and are inherited by
 * overrides, which Kotlin forbids from redeclaring them. The two launchDelayActivity overloads
 * differ only by the trailing bizType parameter, so a subclass must implement both.
 */
abstract class SceneActionService : MicroService() {

    /**
     * 延迟执行
     */
    abstract fun launchDelayActivity(
        context: Context, index: Int? = null, resultLauncher: ActivityResultLauncher<Intent>? = null,
        delayAction: SceneAction? = null, isFromRn: Boolean = false
    )

    /**
     * 延迟执行
     *
     * @param bizType 调用场景
     */
    abstract fun launchDelayActivity(
        context: Context, index: Int? = null, resultLauncher: ActivityResultLauncher<Intent>? = null,
        delayAction: SceneAction? = null, isFromRn: Boolean = false, bizType: Int? = null
    )

    /**
     * 联动类型选择
     */
    abstract fun launchLinkageTypeListActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        rnCheckedActionArrayStr: String? = null,
        rnSmartType: SceneType? = null,
        isFromRn: Boolean = false
    )

    /**
     * 跳转联动
     * @param sceneType SceneType
     * @param resultLauncher ActivityResultLauncher?
     * @param checkedString rn选中的
     * @param needClearRNCallbackOnBacking 当发现RN环境返回到原生后，原生环境新联动添加后，应该要关闭RN环境？条件少的时候，不清楚；但必须清理ConditionSelectedDialogFragment对应逻辑
     */
    abstract fun launchChooseLinkageActivity(
        context: Context,
        sceneType: SceneType,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        checkedString: String? = null,
        needClearRNCallbackOnBacking: Boolean = true,
        isFromRn: Boolean = false
    )

    /**
     * 跳转消息推送列表
     */
    abstract fun launchMessagePushActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        checkedList: Array<String>? = null,
        isFromRn: Boolean = false
    )
}
