/*
 * Opens the app's own scene action screens: choosing a linkage, setting a delay, listing linkage
 * types and picking message pushes. Each override hands the context, the optional result launcher
 * and the fields of its router bean unchanged to that screen's static launcher. It then reports
 * PROCESSED, so the caller treats the request as handled here.
 */
package com.calverex.smart.scene.action.aircaft

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.scene.action.delay.DelayActivity
import com.calverex.smart.scene.action.linkage.ChooseLinkageActivity
import com.calverex.smart.scene.action.linkage.LinkageTypeListActivity
import com.calverex.smart.scene.action.push.MessagePushActivity
import com.calverex.smart.scene.edit.plug.api.action.AbsPlugSceneActionRouterService
import com.calverex.smart.scene.edit.plug.api.action.bean.ChooseActionRouter
import com.calverex.smart.scene.edit.plug.api.action.bean.DelayActionRouter
import com.calverex.smart.scene.edit.plug.api.action.bean.LinkageTypeListRouter
import com.calverex.smart.scene.edit.plug.api.action.bean.MessagePushRouter
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse

/**
 * The app's own scene action screens, opened when no plug-in opens them.
 */
class DefaultPlugSceneActionRouterServiceImpl : AbsPlugSceneActionRouterService() {

    /**
     * The result launcher may be null, and it is passed on as it is.
     */
    override fun launchChooseLinkageActivity(
        context: Context, resultLauncher: ActivityResultLauncher<Intent>?, param: ChooseActionRouter
    ): PlugSceneResponse<Boolean> {
        // The fields go through unchecked, so any check of the scene type or the checked string is
        // the screen's job.
        ChooseLinkageActivity.launchChooseLinkage(
            context, param.sceneType, resultLauncher, param.checkedString,
            param.needClearRNCallbackOnBacking, param.isFromRn
        )
        // PROCESSED is returned unconditionally, because the launch call gives back nothing to
        // check.
        return PlugSceneResponse.PROCESSED
    }

    override fun launchDelayActivity(
        context: Context, resultLauncher: ActivityResultLauncher<Intent>?, param: DelayActionRouter
    ): PlugSceneResponse<Boolean> {
        // The index is handed on as it is; the delay screen's view model reads -1 as a new delay
        // to append.
        DelayActivity.launchDelay(context, param.index, resultLauncher, param.delayAction, param.isFromRn, param.bizType)
        return PlugSceneResponse.PROCESSED
    }

    override fun launchLinkageTypeListActivity(
        context: Context, resultLauncher: ActivityResultLauncher<Intent>?, param: LinkageTypeListRouter
    ): PlugSceneResponse<Boolean> {
        // The checked-action string and the smart type come from the React Native caller and are
        // not parsed here.
        LinkageTypeListActivity.launchLinkAgeTypeList(
            context, resultLauncher, param.rnCheckedActionArrayStr, param.rnSmartType, param.isFromRn
        )
        return PlugSceneResponse.PROCESSED
    }

    override fun launchMessagePushActivity(
        context: Context, resultLauncher: ActivityResultLauncher<Intent>?, param: MessagePushRouter
    ): PlugSceneResponse<Boolean> {
        // Only the checked string and the React Native flag go with it; the push screen loads the
        // rest itself.
        MessagePushActivity.launchMessagePush(context, resultLauncher, param.rnCheckedActionArrayStr, param.isFromRn)
        return PlugSceneResponse.PROCESSED
    }
}
