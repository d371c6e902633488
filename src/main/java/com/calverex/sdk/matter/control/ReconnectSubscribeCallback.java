/*
 * Receives the result of reconnecting to a device whose session had expired. On connection it
 * subscribes the device again; on failure it removes the device from the controller's subscribing
 * set, so a later connect attempt is not blocked. The subscribe outcome goes to a
 * SubscribeResultCallback that holds this object.
 */
package com.calverex.sdk.matter.control;

import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.sdk.matter.api.ConnectedDeviceCallback;
import com.calverex.sdk.matter.presenter.connect.bean.ConnectedNode;
import com.calverex.smart.sdk.bean.ThingMatterDeviceBean;

public class ReconnectSubscribeCallback implements ConnectedDeviceCallback {
    /**
     * The controller and deviceId are package-private so that SubscribeResultCallback can read
     * them.
     */
    final ThingMatterController controller;

    private final ConnectedNode node;

    private final ThingMatterDeviceBean bean;

    final String deviceId;

    ReconnectSubscribeCallback(
        final ThingMatterController controller, ConnectedNode node, ThingMatterDeviceBean bean, String deviceId) {
        this.controller = controller;
        this.node = node;
        this.bean = bean;
        this.deviceId = deviceId;
    }

    @Override
    public void onDeviceConnected(long devicePointer) {
        // Subscribes with node.devicePointer from the stored ConnectedNode, not with the
        // devicePointer passed to this method.
        ThingMatterController.callSubscribe(controller, node.devicePointer, bean, new SubscribeResultCallback(this));
    }

    @Override
    public void onConnectionFailure(long error, String message) {
        LogUtils.logErrorPair("readEndpoint onConnectionFailure: ", message, "thing_matter dp_engine");
        ThingMatterController.getSubscribingDeviceSet(controller).remove(deviceId);
    }

}
