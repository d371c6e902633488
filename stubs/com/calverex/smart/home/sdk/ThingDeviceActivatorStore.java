// Stand-in for the maker's SDK pairing entry point. Pairing tokens come from the cloud stand-in
// (ActivatorCloud), for a home of the signed-in user, and a scanned device's product from its
// catalogue (Catalogue); the list of devices that can be re-added
// nearby comes from the maker's cloud, which no build reaches: no device is listed. A discovery run
// keeps its settings and state; no device answers it.
package com.calverex.smart.home.sdk;

import com.calverex.smart.home.sdk.api.IThingDeviceActivator;
import com.calverex.smart.home.sdk.builder.ThingAutoConfigActivatorBuilder;
import com.calverex.smart.sdk.api.IThingActivator;
import com.calverex.smart.sdk.api.IThingActivatorGetToken;

import java.util.Collections;
import java.util.List;

final class ThingDeviceActivatorStore implements IThingDeviceActivator {
    @Override
    public void getActivatorToken(long homeId, IThingActivatorGetToken callback) {
        getActivatorToken(homeId, null, callback);
    }

    /** The cloud stand-in's token for the home (and product). */
    @Override
    public void getActivatorToken(long homeId, String productId, IThingActivatorGetToken callback) {
        String token = com.calverex.smart.android.network.ActivatorCloud.token(homeId, productId);
        if (token != null) callback.onSuccess(token);
        else callback.onFailure("HOME_NOT_EXIST", "no such home of the signed-in user");
    }

    /** The catalogue's record of a scanned device's product: its id and name, and no icon (the catalogue holds none). */
    @Override
    public void getActivatorDeviceInfo(String productId, String uuid, String mac,
            com.calverex.smart.sdk.api.IThingDataCallback<com.calverex.smart.home.sdk.bean.ConfigProductInfoBean> callback) {
        com.alibaba.fastjson.JSONObject product = productId == null ? null : com.calverex.smart.android.network.Catalogue.product(productId);
        if (product == null) {
            callback.onError("PRODUCT_NOT_EXIST", "no product " + productId);
            return;
        }
        com.calverex.smart.home.sdk.bean.ConfigProductInfoBean info = new com.calverex.smart.home.sdk.bean.ConfigProductInfoBean();
        info.setProductId(productId);
        info.setName(product.getString("name"));
        info.setIcon("");
        callback.onSuccess(info);
    }

    @Override
    public IThingActivator newAutoConfigDevActivator(ThingAutoConfigActivatorBuilder builder) {
        return new IThingActivator() {
            private boolean running;

            @Override
            public void start() {
                running = true;
            }

            @Override
            public void stop() {
                running = false;
            }

            @Override
            public void onDestroy() {
                running = false;
            }
        };
    }

    @Override
    public List<String> getSupportLightningActiveDevices(long homeId) {
        return Collections.emptyList();
    }

    /**
     * No router answers the stand-in on the local network: a search ends with ROUTER_NOT_FOUND once
     * its timeout (seconds) passes unless stopped first, and a router can't be queried or configured.
     */
    @Override
    public com.calverex.smart.sdk.api.IThingSmartBroadbandActivator newBroadbandActivator() {
        return new com.calverex.smart.sdk.api.IThingSmartBroadbandActivator() {
            private final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());

            @Override
            public void startDiscoverRouterWithTimeout(com.calverex.smart.sdk.api.IThingRouterDiscoverListener listener, long timeout) {
                handler.postDelayed(() -> listener.onError("ROUTER_NOT_FOUND", "no router answered"), timeout * 1000);
            }

            @Override
            public void stopDiscoverRouter() {
                handler.removeCallbacksAndMessages(null);
            }

            @Override
            public void startGetSupportConnectTypeWithTimeout(android.content.Context context, com.calverex.smart.android.hardware.bean.HgwBean router,
                                                              long timeout, com.calverex.smart.sdk.api.IThingBroadbandConnectTypeListener listener) {
                listener.onError("ROUTER_UNREACHABLE", "the router is not reachable");
            }

            @Override
            public void stopGetSupportConnectType() {
            }

            @Override
            public void startConfigRouter(com.calverex.smart.home.sdk.builder.ThingBroadbandConfigBuilder builder) {
                if (builder.getListener() != null) builder.getListener().onError("ROUTER_UNREACHABLE", "the router is not reachable");
            }

            @Override
            public void stopConfigRouter() {
            }
        };
    }
}
