package com.calverex.device.tiny.business.manager;

import android.content.Context;

import com.calverex.device.tiny.business.model.ShortcutModel;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.commonbiz.shortcut.IDeviceShortcutPlugin;
import com.calverex.smart.commonbiz.shortcut.api.AbsShortcutService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * Pins a device's panel to the launcher through the shortcut module, named and drawn as the device.
 */
public class AddToDeskManager {
    private final Context context;

    public AddToDeskManager(Context context) {
        this.context = context;
    }

    /** Whether the shortcut module is there and takes this device (in the home, not shared, no group). */
    public boolean isSupportAddToDesk(String devId) {
        AbsShortcutService service = MicroContext.findServiceByInterface(AbsShortcutService.class.getName());
        AbsRelationService relation = MicroContext.findServiceByInterface(AbsRelationService.class.getName());
        if (service == null || relation == null) {
            return false;
        }
        IDeviceShortcutPlugin plugin = (IDeviceShortcutPlugin) service.factory(context, 1);
        return plugin.canPinShortcut(context, new ShortcutModel(context, devId, relation.getCurrentGid()));
    }

    public void addToDesk(String devId) {
        DeviceBean bean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        if (bean != null) {
            ShortcutModel.generateShortcut(context, devId, bean.getName(), bean.getIconUrl());
        }
    }
}
