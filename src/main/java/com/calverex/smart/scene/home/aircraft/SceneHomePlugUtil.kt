/*
 * Holds the IPlugSceneHomeApi instance, built on first access through MicroServiceHelper from
 * AbsPlugSceneHomeService, with DefaultPlugSceneHomeImpl passed to setDefaultServiceImpl.
 */
package com.calverex.smart.scene.home.aircraft

import com.calverex.smart.scene.home.aircraft.tab.DefaultPlugSceneHomeImpl
import com.calverex.smart.scene.list.plug.api.home.AbsPlugSceneHomeService
import com.calverex.smart.scene.list.plug.api.home.IPlugSceneHomeApi
import com.calverex.smart.scene.list.plug.api.servicehook.MicroServiceHelper

object SceneHomePlugUtil {
    /**
     * By default, lazy is synchronized, so the service lookup runs at most once even if threads
     * race on first access.
     */
    val mPlugSceneHomeApi: IPlugSceneHomeApi by lazy {
        MicroServiceHelper.create(AbsPlugSceneHomeService::class.java)
            .setDefaultServiceImpl(DefaultPlugSceneHomeImpl::class.java)
            .getService(IPlugSceneHomeApi::class.java)
    }
}
