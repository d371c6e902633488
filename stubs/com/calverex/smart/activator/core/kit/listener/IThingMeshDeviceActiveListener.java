// Stand-in for the pairing kit's listener of a mesh pairing run, which ends once for all its devices.
package com.calverex.smart.activator.core.kit.listener;

public interface IThingMeshDeviceActiveListener extends IThingDeviceActiveListener {
    void onFinish();
}
