package com.calverex.smart.scene.business.service

import android.content.Context
import com.calverex.smart.api.service.MicroService

/** Opens the scene execution log list and a log's detail. */
abstract class SceneLogService : MicroService() {

    abstract fun goSceneLogActivity(context: Context)

    abstract fun launchLogDetail(context: Context, eventId: String)
}
