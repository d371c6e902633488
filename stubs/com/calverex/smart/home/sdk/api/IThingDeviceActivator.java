// Stand-in for the maker's SDK pairing entry point.
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.builder.ThingAutoConfigActivatorBuilder;
import com.calverex.smart.sdk.api.IThingActivator;
import com.calverex.smart.sdk.api.IThingActivatorGetToken;

import java.util.List;

public interface IThingDeviceActivator {
    void getActivatorToken(long homeId, IThingActivatorGetToken callback);

    /** A pairing token for a device of the product [productId]; issued as the home's token. */
    default void getActivatorToken(long homeId, String productId, IThingActivatorGetToken callback) {
        getActivatorToken(homeId, callback);
    }

    /**
     * A pairing of the device whose QR code gave [builder]'s uuid: the device is online already, so
     * starting it binds the device into the builder's home (kept by the SDK stand-in).
     */
    default IThingActivator newQRCodeDevActivator(com.calverex.smart.home.sdk.builder.ThingQRCodeActivatorBuilder builder) {
        return new com.calverex.smart.home.sdk.QrCodeBindActivator(builder);
    }

    /** A pairing of several multi-mode devices at once (the same as the activator manager's). */
    default com.calverex.smart.sdk.api.IMultiModeParallelActivator newMultiModeParallelActivator() {
        return new com.calverex.smart.sdk.api.MultiModeParallelActivator();
    }

    IThingActivator newAutoConfigDevActivator(ThingAutoConfigActivatorBuilder builder);

    /** Ids of the home's devices that can be re-added nearby without a token. */
    List<String> getSupportLightningActiveDevices(long homeId);

    /** A finder and configurer of a router's broadband link on the local network. */
    com.calverex.smart.sdk.api.IThingSmartBroadbandActivator newBroadbandActivator();

    /**
     * A camera pairing run by QR code. The code's address comes from the maker's cloud, which no
     * build reaches: making it fails.
     */
    default com.calverex.smart.sdk.api.IThingCameraDevActivator newCameraDevActivator(
            com.calverex.smart.home.sdk.builder.ThingCameraActivatorBuilder builder) {
        return new com.calverex.smart.sdk.api.IThingCameraDevActivator() {
            @Override
            public void createQRCode() {
                builder.getListener().onError("NETWORK_UNAVAILABLE", "the cloud is not reachable");
            }

            @Override
            public void start() {
                createQRCode();
            }

            @Override
            public void stop() {
            }
        };
    }

    /**
     * A Wi-Fi pairing (hotspot or quick mode). It needs a token, which only the cloud gives; no
     * device answers the stand-in, so a run started ends in a timeout once its seconds pass.
     */
    default IThingActivator newActivator(com.calverex.smart.home.sdk.builder.ActivatorBuilder builder) {
        return new com.calverex.smart.home.sdk.TimeoutActivator(builder);
    }

    /**
     * Binds a directly connected device by its PIN through the maker's cloud, which no build
     * reaches: it fails.
     */
    default void deviceCloudActivateWithPin(String uuid, String groupType, long relationId, String utcOffset,
            String timeZoneId, String pin, String hotspotName,
            com.calverex.smart.home.sdk.callback.IThingResultCallback<com.calverex.smart.sdk.bean.DeviceBean> callback) {
        callback.onError("NETWORK_UNAVAILABLE", "the cloud is not reachable");
    }

    /** A quick-mode Wi-Fi pairing that binds nothing; no device answers, so it times out. */
    default IThingActivator newEZWifiConfigDevActivator(com.calverex.smart.home.sdk.builder.ActivatorBuilder builder) {
        return new com.calverex.smart.home.sdk.TimeoutActivator(builder);
    }

    /** A pairing of the devices behind a router gateway, run as the auto-config pairing is. */
    default IThingActivator newGatewayRouterDevActivator(ThingAutoConfigActivatorBuilder builder) {
        return newAutoConfigDevActivator(builder);
    }

    default IThingActivator newMultiActivator(com.calverex.smart.home.sdk.builder.ActivatorBuilder builder) {
        return new com.calverex.smart.home.sdk.TimeoutActivator(builder);
    }

    /** Whether a product may be paired in place of another, and the security settings a hotspot pairing sends the device: the cloud's, which no build reaches. */
    default void checkPidRelation(String originProductId, String replaceProductId, com.calverex.smart.sdk.api.IThingDataCallback<Object> callback) {
        callback.onError("NETWORK_UNAVAILABLE", "the cloud is not reachable");
    }

    default void getDeviceSecurityConfigs(com.calverex.smart.sdk.api.IThingDataCallback<Object> callback) {
        callback.onError("NETWORK_UNAVAILABLE", "the cloud is not reachable");
    }

    /** The product of a scanned device, from the cloud. */
    default void getActivatorDeviceInfo(String productId, String uuid, String mac,
            com.calverex.smart.sdk.api.IThingDataCallback<com.calverex.smart.home.sdk.bean.ConfigProductInfoBean> callback) {
        callback.onError("NETWORK_UNAVAILABLE", "the cloud is not reachable");
    }

    /**
     * A pairing of the gateway found on the local network: no gateway answers the stand-in, so a run
     * started ends in a timeout once its seconds pass.
     */
    default IThingActivator newGwActivator(com.calverex.smart.home.sdk.builder.ThingGwActivatorBuilder builder) {
        return new com.calverex.smart.home.sdk.TimeoutActivator(builder.getListener(), builder.getTimeOut());
    }

    /** The pairing of the sub-devices a gateway of the home finds. */
    default IThingGwActivator newThingGwActivator() {
        return new IThingGwActivator() {
        };
    }

    /** A pairing by the router's broadcast (lightning). */
    default IThingLightningActivator newLightningActivator() {
        return new IThingLightningActivator();
    }
}
