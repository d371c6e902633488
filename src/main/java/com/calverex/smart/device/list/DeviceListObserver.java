/*
 * Serves as the observer for three observed values, and type picks which static handler gets each
 * change. The provider and the value are cast to fixed classes per type, so a provider or value of
 * another class throws ClassCastException in onChanged.
 */
package com.calverex.smart.device.list;

import androidx.lifecycle.Observer;

import com.calverex.smart.device.list.api.bean.DeviceListData;
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider;

import java.util.ArrayList;

/**
 * Shared observer that forwards the changed value to a provider callback selected by {@code type}.
 */
public final class DeviceListObserver implements Observer {
    public final int type;
    public final AbstractDPCProvider provider;

    public DeviceListObserver(AbstractDPCProvider abstractDPCProvider, int i) {
        this.type = i;
        this.provider = abstractDPCProvider;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Type 0 passes a DeviceListData to the provider's list update, and type 1 passes an
        // ArrayList to its adv refresh. Any other value goes to the plugin's list handler.
        switch (this.type) {
            case 0:
                DeviceListProvider.onDeviceListUpdated((DeviceListProvider) this.provider, (DeviceListData) obj);
                return;
            case 1:
                DeviceListProvider.onAdvRefresh((DeviceListProvider) this.provider, (ArrayList) obj);
                return;
            default:
                DeviceListPlugin.onDeviceListData((DeviceListPlugin) this.provider, (DeviceListData) obj);
                return;
        }
    }
}
