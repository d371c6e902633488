/*
 * Registers fourteen route names through @ThingRouter, including the "meshLocalGroup" route
 * GroupManagerImpl.createMeshLocal uses, and sends every one to GroupListActivity.launcher with
 * URI, bundle and flags unchanged.
 */
package com.calverex.smart.group;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.group.activity.GroupListActivity;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

@ThingRouter({"group", "zigbee_pair", "meshGroupEdit", "presentMeshGroup", "meshLocalGroup", "meshGroupAdd", "add_wifi_standard_group", "edit_wifi_standard_group", "add_general_group", "edit_general_group", "add_sigmesh_standard", "edit_sigmesh_standard", "bleGroupAdd", "bleGroupEdit"})
public class GroupModuleApp extends ModuleApp {
    @Override
    public void route(Context context, String uri, Bundle bundle, int flags) {
        GroupListActivity.launcher(context, uri, bundle, flags);
    }
}
