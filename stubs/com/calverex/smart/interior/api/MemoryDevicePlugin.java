// Stand-in for the maker's SDK device plugin: its device manager answers from the homes and devices
// the SDK stand-in holds (ThingHomeSdk); its MQTT retain channel keeps the listeners it is handed
// (no broker is reachable, so none is told a message); it has no server link (no cloud here).
package com.calverex.smart.interior.api;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingDeviceListManager;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.sdk.bean.ProductPanelInfoBean;

public final class MemoryDevicePlugin implements IThingDevicePlugin {
    private final IThingDeviceListManager devices = new IThingDeviceListManager() {
        @Override
        public ProductPanelInfoBean getDeviceProductPanelInfoBean(String productId) {
            return panelInfo(productId, getProductBean(productId));
        }

        @Override
        public void getProductPanelInfoBean(String productId, String productVer, IThingDataCallback<ProductPanelInfoBean> callback) {
            ProductPanelInfoBean info = getDeviceProductPanelInfoBeanByVer(productId, productVer);
            if (info != null) {
                callback.onSuccess(info);
            } else {
                callback.onError("PRODUCT_NOT_FOUND", "no product " + productId + " " + productVer);
            }
        }

        @Override
        public ProductPanelInfoBean getDeviceProductPanelInfoBeanByVer(String productId, String productVer) {
            return panelInfo(productId, getProductBeanByVer(productId, productVer));
        }

        @Override
        public DeviceBean getDev(String devId) {
            return ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        }

        @Override
        public ProductBean getProductBean(String productId) {
            for (HomeBean home : ThingHomeSdk.heldHomes()) {
                if (home.getDeviceList() == null) continue;
                for (DeviceBean device : home.getDeviceList()) {
                    if (productId != null && productId.equals(device.getProductId()) && device.getProductBean() != null) {
                        return device.getProductBean();
                    }
                }
            }
            return null;
        }

        @Override
        public ProductBean getProductBeanByVer(String productId, String productVer) {
            return ThingHomeSdk.getDataInstance().getProductBeanByVer(productId, productVer);
        }
    };

    private static ProductPanelInfoBean panelInfo(String productId, ProductBean product) {
        if (product == null || product.getUiInfo() == null) return null;
        ProductPanelInfoBean info = new ProductPanelInfoBean();
        info.id = productId;
        info.uiInfo = product.getUiInfo();
        info.i18nTime = product.getI18nTime();
        return info;
    }

    @Override
    public IThingDeviceListManager getThingSmartDeviceInstance() {
        return devices;
    }

    @Override
    public IThingDeviceListManager getThingDeviceDataInstance() {
        return devices;
    }

    private final java.util.Set<com.calverex.smart.android.mqtt.IThingMqttRetainChannelListener> retainListeners =
            java.util.concurrent.ConcurrentHashMap.newKeySet();

    private final com.calverex.smart.android.mqtt.IThingMqttChannel mqtt = new com.calverex.smart.android.mqtt.IThingMqttChannel() {
        @Override
        public void registerMqttRetainChannelListener(com.calverex.smart.android.mqtt.IThingMqttRetainChannelListener listener) {
            retainListeners.add(listener);
        }

        @Override
        public void unRegisterMqttRetainChannelListener(com.calverex.smart.android.mqtt.IThingMqttRetainChannelListener listener) {
            retainListeners.remove(listener);
        }
    };

    @Override
    public com.calverex.smart.android.mqtt.IThingMqttChannel getMqttChannelInstance() {
        return mqtt;
    }

    @Override
    public com.calverex.smart.sdk.api.IThingServerConnection getServerInstance() {
        return null;
    }
}
