package com.calverex.smart.scene.list.plug.api.home;

import android.content.Context;

import com.calverex.smart.scene.list.plug.api.home.bean.DeviceScenesRouter;
import com.calverex.smart.scene.list.plug.api.servicehook.PlugSceneResponse;

/** The scene home's routes that a plug-in may take over, as a service proxy calls them. */
public interface IPlugSceneHomeRouter {
    PlugSceneResponse<?> launchDeviceScenesActivity(Context context, DeviceScenesRouter router);
}
