// Stand-in for the pairing kit's activator: a pairing manager for each run, and the clean-ups of
// devices a run found or paired.
package com.calverex.smart.activator.core.kit.inter;

import com.calverex.smart.activator.core.kit.active.inter.IThingActiveManager;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.List;

public interface IThingActivator {
    IThingActiveManager newThingActiveManager();

    void resetDeviceList(List<String> tokens, List<String> devIdList);

    void canelLightningDeviceStatus(List<ThingActivatorScanDeviceBean> devList);

    void removeSubDevice(ThingActivatorScanDeviceBean bean);

    void changeZigBeeSubToOldModel(List<ThingActivatorScanDeviceBean> scanDeviceList, IResultCallback callback);
}
