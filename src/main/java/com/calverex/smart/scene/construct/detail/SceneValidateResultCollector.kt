/*
 * Reacts to a scene validation result. When the first value is true, it opens the validation
 * dialog built from the activity's operateSchema, tagged with the dialog's class name. Otherwise
 * it shows the second value as a toast, or nothing when that value is null.
 */
package com.calverex.smart.scene.construct.detail

import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.construct.zigbee.SceneValidateResultDialogFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * 校验智能操作
 */
internal class SceneValidateResultCollector(
    private val activity: SceneDetailActivity
) : FlowCollector<Pair<Boolean, String?>> {

    override suspend fun emit(value: Pair<Boolean, String?>) {
        if (value.first) {
            // 打开校验结果弹窗
            SceneValidateResultDialogFragment.newInstance(activity.operateSchema)
                .show(activity.supportFragmentManager, SceneValidateResultDialogFragment::class.java.name)
        } else {
            value.second?.also {
                UIUtil.showToast(activity, it)
            }
        }
    }
}
