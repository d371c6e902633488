// Stand-in for the maker's SDK device manager: the panel info of the products it knows.
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.ProductPanelInfoBean;

public interface IThingDeviceListManager {
    ProductPanelInfoBean getDeviceProductPanelInfoBean(String productId);

    void getProductPanelInfoBean(String productId, String productVer, IThingDataCallback<ProductPanelInfoBean> callback);

    /** The paired device of that id, or null. */
    com.calverex.smart.sdk.bean.DeviceBean getDev(String devId);

    /** The paired device of that id, or null (the device cache's name for getDev). */
    default com.calverex.smart.sdk.bean.DeviceBean getDeviceBean(String devId) {
        return getDev(devId);
    }

    /** The gateway's sub-device of that node id; the stand-in pairs no sub-devices, so null. */
    default com.calverex.smart.sdk.bean.DeviceBean getSubDeviceBeanByNodeId(String devId, String nodeId) {
        return null;
    }

    /** The data point schema of the paired device of that id, or null. */
    default java.util.Map<String, com.calverex.smart.android.device.bean.SchemaBean> getSchema(String devId) {
        com.calverex.smart.sdk.bean.DeviceBean device = getDev(devId);
        return device == null ? null : device.getSchemaMap();
    }

    /** The product of that id, or null when no paired device is one. */
    com.calverex.smart.sdk.bean.ProductBean getProductBean(String productId);

    /** The product's reference configuration; the stand-in knows none. */
    default com.calverex.smart.home.sdk.bean.ProductRefBean getProductRefBean(String productId) {
        return null;
    }

    /** Fetches the device of that id: a paired one, or an error when the SDK holds none. */
    default void queryDev(String devId, IThingDataCallback<com.calverex.smart.sdk.bean.DeviceBean> callback) {
        com.calverex.smart.sdk.bean.DeviceBean device = getDev(devId);
        if (device != null) {
            callback.onSuccess(device);
        } else {
            callback.onError("DEVICE_NOT_FOUND", "no device " + devId);
        }
    }

    /** The product of that id at that version, or null when no paired device is one. */
    default com.calverex.smart.sdk.bean.ProductBean getProductBeanByVer(String productId, String productVer) {
        return null;
    }

    /** The panel info held for the product at that version, or null. */
    default ProductPanelInfoBean getDeviceProductPanelInfoBeanByVer(String productId, String productVer) {
        return null;
    }

    /** The panel info stored on the phone for the product at that version; the stand-in stores none. */
    default ProductPanelInfoBean getDeviceProductPanelInfoBeanLocalByVer(String productId, String productVer) {
        return null;
    }

    /** Drops the cached panel info of all products; the stand-in keeps none apart from the devices' products. */
    default void clearAllDeviceProductPanelInfo() {
    }

    /** Fetches the product's thing model from the cloud; there is none here, so the callback (if any) is told an error. */
    default void getThingModelWithProductId(String productId, String productVer, IThingDataCallback<?> callback) {
        if (callback != null) {
            callback.onError("THING_MODEL_NOT_FOUND", "no thing model for " + productId + " " + productVer);
        }
    }

    /** Keeps a listener of a device's LAN frames; no device is on this machine's LAN, so none arrives. */
    default void registerDeviceHardwareResponseListener(int frameType,
            com.calverex.smart.interior.device.IDeviceHardwareResponseListener listener) {
    }

    /** Sends a frame to a device over the LAN; no device is on this machine's LAN, so the callback is told an error. */
    default void lanControl(String devId, com.alibaba.fastjson.JSONObject data, int frameType, IResultCallback callback) {
        if (callback != null) {
            callback.onError("LAN_UNREACHABLE", "device " + devId + " is not on the local network");
        }
    }
}
