/*
 * Opens the app's scene log list and log detail screens when the plug-in log router asks, and
 * reports each request as handled.
 */
package com.calverex.smart.scene.record.aircaft

import android.content.Context
import com.calverex.smart.scene.list.plug.api.log.AbsPlugSceneLogRouterService
import com.calverex.smart.scene.list.plug.api.log.bean.LogDetailRouter
import com.calverex.smart.scene.list.plug.api.log.bean.SceneLogRouter
import com.calverex.smart.scene.list.plug.api.servicehook.PlugSceneResponse
import com.calverex.smart.scene.record.detail.SceneLogDetailActivity
import com.calverex.smart.scene.record.list.SceneLogsActivity

/**
 * The app's own scene log screens, opened when no plug-in opens them.
 */
class DefaultPlugSceneLogRouterServiceImpl : AbsPlugSceneLogRouterService() {
    /**
     * The param is not read, so the list screen opens the same way for any request.
     */
    override fun goSceneLogActivity(context: Context, param: SceneLogRouter): PlugSceneResponse<Boolean> {
        SceneLogsActivity.launchSceneLogs(context)
        // PROCESSED tells the router this request was handled here.
        return PlugSceneResponse.PROCESSED
    }

    override fun launchLogDetail(context: Context, param: LogDetailRouter): PlugSceneResponse<Boolean> {
        // Of the param, only the event id is passed on to the detail screen.
        SceneLogDetailActivity.launchLogDetail(context, param.eventId)
        return PlugSceneResponse.PROCESSED
    }
}
