/*
 * Implements the scene log service by handing both navigation calls to a plug scene log router
 * obtained through MicroServiceHelper. The router is built on first use and then reused for every
 * later call.
 */
package com.calverex.smart.scene.record.service

import android.content.Context
import com.calverex.smart.scene.business.service.SceneLogService
import com.calverex.smart.scene.list.plug.api.log.AbsPlugSceneLogRouterService
import com.calverex.smart.scene.list.plug.api.log.IPlugSceneLogRouter
import com.calverex.smart.scene.list.plug.api.log.bean.LogDetailRouter
import com.calverex.smart.scene.list.plug.api.log.bean.SceneLogRouter
import com.calverex.smart.scene.list.plug.api.servicehook.MicroServiceHelper
import com.calverex.smart.scene.record.aircaft.DefaultPlugSceneLogRouterServiceImpl
import com.calverex.smart.thingmodule_annotation.ThingService

/**
 * @desc   : Scene log service that delegates navigation to the plug scene log router.
 */
@ThingService("com.calverex.smart.scene.business.service.SceneLogService")
class SceneLogServiceImpl : SceneLogService() {
    /**
     * Created once on first access, with DefaultPlugSceneLogRouterServiceImpl set as the default
     * implementation, and shared by both navigation methods.
     */
    private val mPlugSceneLogRouter: IPlugSceneLogRouter by lazy {
        MicroServiceHelper.create(AbsPlugSceneLogRouterService::class.java)
            .setDefaultServiceImpl(DefaultPlugSceneLogRouterServiceImpl::class.java)
            .getService(IPlugSceneLogRouter::class.java)
    }

    /**
     * Opens the log list, passing a SceneLogRouter built with its no-argument constructor.
     */
    override fun goSceneLogActivity(context: Context) {
        mPlugSceneLogRouter.goSceneLogActivity(context, SceneLogRouter())
    }

    /**
     * Wraps eventId in a LogDetailRouter so the router opens the detail for that one event.
     */
    override fun launchLogDetail(context: Context, eventId: String) {
        mPlugSceneLogRouter.launchLogDetail(context, LogDetailRouter(eventId))
    }
}
