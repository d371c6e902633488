/*
 * Runnable that carries a camera, a device id and a callback and, when run, hands them to one of
 * two static ThingSmartCameraP2P methods chosen by the type fixed at construction. Type 0 goes to
 * runDeviceTask, and every other value goes to runDeviceCallback.
 */
package com.calverex.smart.camera.middleware.p2p;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;

public final class P2pCallbackTask implements Runnable {

    public final int type;
    public final ThingSmartCameraP2P camera;
    public final String devId;
    public final OperationDelegateCallBack callback;


    public P2pCallbackTask(ThingSmartCameraP2P camera, String devId, int type, OperationDelegateCallBack callback) {
        this.type = type;
        this.camera = camera;
        this.devId = devId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ThingSmartCameraP2P.runDeviceTask(this.camera, this.devId, this.callback);
                return;
            default:
                ThingSmartCameraP2P.runDeviceCallback(this.camera, this.devId, this.callback);
                return;
        }
    }
}
