package com.calverex.smart.camera.middleware.p2p;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;

/**
 * type 0 runs runDeviceTask; every other value runs runDeviceCallback with the same camera, devId
 * and callback.
 */
public final class P2pCallbackTask implements Runnable {

    public final int type;
    public final ThingSmartCameraP2P camera;
    public final String devId;
    public final OperationDelegateCallBack callback;


    public P2pCallbackTask(ThingSmartCameraP2P thingSmartCameraP2P, String str, int i, OperationDelegateCallBack operationDelegateCallBack) {
        this.type = i;
        this.camera = thingSmartCameraP2P;
        this.devId = str;
        this.callback = operationDelegateCallBack;
    }

    @Override
    public final void run() {
        // Fields are read once into locals, so both branches get the same three values.
        ThingSmartCameraP2P thingSmartCameraP2P = this.camera;
        OperationDelegateCallBack operationDelegateCallBack = this.callback;
        String str = this.devId;
        switch (this.type) {
            case 0:
                ThingSmartCameraP2P.runDeviceTask(thingSmartCameraP2P, str, operationDelegateCallBack);
                return;
            default:
                ThingSmartCameraP2P.runDeviceCallback(thingSmartCameraP2P, str, operationDelegateCallBack);
                return;
        }
    }
}
