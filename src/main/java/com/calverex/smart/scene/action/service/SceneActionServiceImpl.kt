/*
 * Implements SceneActionService by forwarding each screen-launch request to a plug scene action
 * router. Each method packs its own arguments into a router parameter object (ChooseActionRouter,
 * LinkageTypeListRouter, MessagePushRouter or DelayActionRouter) and hands it to the router
 * together with the context and the optional result launcher. The router is obtained once, on
 * first use, from MicroServiceHelper, with DefaultPlugSceneActionRouterServiceImpl passed to
 * setDefaultServiceImpl. The five-argument launchDelayActivity adds nothing of its own and calls
 * the six-argument overload.
 */
package com.calverex.smart.scene.action.service

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.scene.action.aircaft.DefaultPlugSceneActionRouterServiceImpl
import com.calverex.smart.scene.business.service.SceneActionService
import com.calverex.smart.scene.edit.plug.api.action.AbsPlugSceneActionRouterService
import com.calverex.smart.scene.edit.plug.api.action.IPlugSceneActionRouter
import com.calverex.smart.scene.edit.plug.api.action.bean.ChooseActionRouter
import com.calverex.smart.scene.edit.plug.api.action.bean.DelayActionRouter
import com.calverex.smart.scene.edit.plug.api.action.bean.LinkageTypeListRouter
import com.calverex.smart.scene.edit.plug.api.action.bean.MessagePushRouter
import com.calverex.smart.scene.edit.plug.api.servicehook.MicroServiceHelper
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.thingmodule_annotation.ThingService

/**
 * The annotation value is the fully qualified name of the SceneActionService base class this type
 * extends.
 */
@ThingService("com.calverex.smart.scene.business.service.SceneActionService")
class SceneActionServiceImpl : SceneActionService() {

    /**
     * Kotlin's default lazy is synchronized, so the router is built at most once, on the first
     * launch call, and every launch method then reuses the same instance.
     */
    private val plugSceneActionRouter: IPlugSceneActionRouter by lazy {
        MicroServiceHelper.create(AbsPlugSceneActionRouterService::class.java)
            .setDefaultServiceImpl(DefaultPlugSceneActionRouterServiceImpl::class.java)
            .getService(IPlugSceneActionRouter::class.java)
    }

    override fun launchChooseLinkageActivity(
        context: Context,
        sceneType: SceneType,
        resultLauncher: ActivityResultLauncher<Intent>?,
        checkedString: String?,
        needClearRNCallbackOnBacking: Boolean,
        isFromRn: Boolean
    ) {
        // A null resultLauncher is passed through unchanged, and sceneType, unlike rnSmartType in
        // the linkage-type list call, is non-null here.
        plugSceneActionRouter.launchChooseLinkageActivity(
            context = context,
            resultLauncher = resultLauncher,
            param = ChooseActionRouter(
                sceneType = sceneType,
                checkedString = checkedString,
                needClearRNCallbackOnBacking = needClearRNCallbackOnBacking,
                isFromRn = isFromRn
            )
        )
    }

    override fun launchDelayActivity(
        context: Context,
        index: Int?,
        resultLauncher: ActivityResultLauncher<Intent>?,
        delayAction: SceneAction?,
        isFromRn: Boolean
    ) {
        // Passes null as bizType, so both overloads end up in the same router call with the same
        // DelayActionRouter shape.
        launchDelayActivity(context, index, resultLauncher, delayAction, isFromRn, null)
    }

    override fun launchLinkageTypeListActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        rnCheckedActionArrayStr: String?,
        rnSmartType: SceneType?,
        isFromRn: Boolean
    ) {
        plugSceneActionRouter.launchLinkageTypeListActivity(
            context = context,
            resultLauncher = resultLauncher,
            param = LinkageTypeListRouter(
                rnCheckedActionArrayStr = rnCheckedActionArrayStr,
                rnSmartType = rnSmartType,
                isFromRn = isFromRn,
            )
        )
    }

    override fun launchMessagePushActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        checkedList: Array<String>?,
        isFromRn: Boolean
    ) {
        // The string array goes into the parameter field named rnCheckedActionArrayStr as it is,
        // without any conversion.
        plugSceneActionRouter.launchMessagePushActivity(
            context = context,
            resultLauncher = resultLauncher,
            param = MessagePushRouter(
                rnCheckedActionArrayStr = checkedList,
                isFromRn = isFromRn,
            )
        )
    }

    override fun launchDelayActivity(
        context: Context,
        index: Int?,
        resultLauncher: ActivityResultLauncher<Intent>?,
        delayAction: SceneAction?,
        isFromRn: Boolean,
        bizType: Int?
    ) {
        // index, delayAction and bizType may all be null, and they reach DelayActionRouter without
        // any defaults applied.
        plugSceneActionRouter.launchDelayActivity(
            context = context,
            resultLauncher = resultLauncher,
            param = DelayActionRouter(
                index = index,
                delayAction = delayAction,
                isFromRn = isFromRn,
                bizType = bizType,
            )
        )
    }
}
