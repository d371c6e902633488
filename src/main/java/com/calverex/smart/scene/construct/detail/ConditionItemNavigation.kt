/*
 * Turns a tap on a scene condition into one of a fixed set of UI reactions. A caller builds one
 * nested subclass and passes a live Activity to navigate, which branches on the concrete subclass.
 * It then shows a tint dialog, shows a toast, opens an extend-condition URL through RouterManager,
 * or launches condition creation through SceneUtil. Each subclass only carries what its branch
 * reads: a string resource id or a ConditionItem.
 */
package com.calverex.smart.scene.construct.detail

import android.app.Activity
import com.alibaba.fastjson.JSON
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.scene.business.util.RouterManager
import com.calverex.smart.scene.business.util.SceneUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER

sealed class ConditionItemNavigation {

    fun navigate(activity: Activity) {
        when (this) {
            is NavigationToWarning -> {
                // resId must be a valid string resource, or getString throws before any dialog or
                // toast appears.
                activity.getString(resId).let {
                    UIUtil.showTintDialog(activity, it)
                }
            }
            is NavigationToToast -> {
                activity.getString(resId).let {
                    UIUtil.showToast(activity, it)
                }
            }
            is NavigationToCreateExtendCondition -> {
                // Routing happens only when extendItem and its jumpUrl are both present; otherwise
                // the branch just logs that jumpUrl was null and nothing opens.
                val jumpUrl = conditionItem.extendItem?.jumpUrl
                LogUtils.logInfoFlag("ExtendConditionType: 32768 jumpUrl is null? ", SCENE_DETAIL_TAG, jumpUrl == null)
                if (jumpUrl != null) {
                    activity.let {
                        // The target page gets the extend item's entityType and title (as
                        // entityName) serialized as one JSON object string, wrapped by
                        // buildCreateConditionParams.
                        val conditionInfo = JSON.toJSONString(mapOf(
                            "entityType" to conditionItem.extendItem?.entityType,
                            "entityName" to conditionItem.extendItem?.title
                        ).also {
                            LogUtils.logInfoPair("conditionInfo: ", JSON.toJSONString(it), SCENE_DETAIL_TAG)
                        })
                        val params = SceneUtil.buildCreateConditionParams(conditionInfo)
                        RouterManager.launchUrlInUnified(activity, jumpUrl, params)
                    }
                }
            }
            is NavigationToCreateCondition -> {
                // A null conditionGenre means the object came from the primary constructor, so the
                // genre argument is left out and launchCreateCondition's own default applies.
                conditionGenre?.let {
                    SceneUtil.launchCreateCondition(
                        conditionType = conditionItem.type,
                        context = activity,
                        conditionGenre = it
                    )
                } ?: run {
                    SceneUtil.launchCreateCondition(
                        conditionType = conditionItem.type,
                        context = activity
                    )
                }
            }
            is NavigationToSaveManual -> {

            }
        }
    }

    companion object {
        private const val SCENE_DETAIL_TAG = "EditScene_CreateCondition"
    }

    class NavigationToWarning(val resId: Int) : ConditionItemNavigation()

    class NavigationToToast(val resId: Int): ConditionItemNavigation()

    class NavigationToSaveManual(val conditionItem: ConditionItem): ConditionItemNavigation()

    class NavigationToCreateCondition(val conditionItem: ConditionItem): ConditionItemNavigation() {
        /**
         * Assigned only in the secondary constructor; the private setter keeps it fixed after
         * construction.
         */
        var conditionGenre: Int?= null
            private set

        /**
         * Kotlin prefers the overload that needs no default arguments, so
         * NavigationToCreateCondition(item) resolves to the primary constructor and leaves
         * conditionGenre null; only a call that passes a genre reaches this constructor.
         */
        constructor(conditionItem: ConditionItem, conditionGenre: Int = CONDITION_STYLE_TRIGGER): this(conditionItem) {
            this.conditionGenre = conditionGenre
        }
    }

    class NavigationToCreateExtendCondition(val conditionItem: ConditionItem): ConditionItemNavigation()
}
