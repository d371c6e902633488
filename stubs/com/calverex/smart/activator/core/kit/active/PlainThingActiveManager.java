// Stand-in for the pairing kit's pairing manager. Pairing a device adds it, under its uuid (a found
// device's unique id) as its id, to the home the request names (kept in memory by the SDK stand-in;
// with a token issued for a catalogue product, as one device of that product through the cloud
// stand-in, ActivatorCloud) and reports it found,
// bound and paired; a request without a uuid or a home fails, and a device bound in another home is
// refused as already bound (207302, naming that home). An AP request without a uuid reaches the
// device in pairing mode whose hotspot the phone is on (PairingModeDevice), which joins the
// request's Wi-Fi and home with its token; on no such hotspot it fails. No device is reachable to
// list the Wi-Fi networks it sees.
package com.calverex.smart.activator.core.kit.active;

import com.calverex.smart.activator.core.kit.active.inter.IThingActiveManager;
import com.calverex.smart.activator.core.kit.active.resumeactive.ThingResumeActiveBuilder;
import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean;
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean;
import com.calverex.smart.activator.core.kit.bean.WifiInfoRequestBean;
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;
import com.calverex.smart.activator.core.kit.listener.IResultResponse;
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener;
import com.calverex.smart.activator.core.kit.listener.IThingMeshDeviceActiveListener;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.IThingHome;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class PlainThingActiveManager implements IThingActiveManager {
    static final String ERROR_PARAM = "PARAM_ILLEGAL";
    static final String ERROR_HOME = "HOME_NOT_EXIST";
    static final String ERROR_BOUND = "207302";
    static final String ERROR_DEVICE = "DEVICE_NOT_FOUND";

    private ThingDeviceActiveBuilder lastBuilder;
    private final Set<String> stopped = new HashSet<>();
    private boolean running;

    @Override
    public void startActive(ThingDeviceActiveBuilder builder) {
        lastBuilder = builder;
        running = true;
        stopped.clear();
        pair(builder, builder.getUuid() != null || builder.getActivatorScanDeviceBean() == null
                ? builder.getUuid() : builder.getActivatorScanDeviceBean().getUniqueId());
        // The end of the activation reaches the listener apart from the results before it.
        if (builder.getListener() instanceof IThingMeshDeviceActiveListener) {
            IThingMeshDeviceActiveListener listener = (IThingMeshDeviceActiveListener) builder.getListener();
            new android.os.Handler(android.os.Looper.getMainLooper()).post(listener::onFinish);
        }
    }

    @Override
    public void resumeActive(ThingResumeActiveBuilder builder) {
        if (lastBuilder == null || !running) return;
        if (builder.getDiscoverDeviceList() != null) {
            for (com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean bean : builder.getDiscoverDeviceList()) {
                pair(lastBuilder, bean.getUniqueId());
            }
        } else {
            pair(lastBuilder, builder.getUuid());
        }
    }

    @Override
    public void stop(String uid) {
        if (uid != null) stopped.add(uid);
    }

    @Override
    public void stopActive() {
        running = false;
    }

    @Override
    public void requestWifiList(WifiInfoRequestBean requestBean, IResultResponse<List<ThingActiveWifiInfoBean>> response) {
        response.onError("DEVICE_UNREACHABLE", "no device is reachable");
    }

    private void pair(ThingDeviceActiveBuilder builder, String uuid) {
        IThingDeviceActiveListener listener = builder.getListener();
        if (!running || (uuid != null && stopped.contains(uuid))) return;
        if ((uuid == null || uuid.isEmpty()) && builder.getActiveModel() == ThingDeviceActiveModeEnum.AP) {
            pairOverHotspot(builder);
            return;
        }
        if (uuid == null || uuid.isEmpty()) {
            if (listener != null) listener.onActiveError(error(builder, uuid, ERROR_PARAM, "no device uuid"));
            return;
        }
        IThingHome home = ThingHomeSdk.newHomeInstance(builder.getRelationId());
        if (home.getHomeBean() == null) {
            if (listener != null) listener.onActiveError(error(builder, uuid, ERROR_HOME, "home not found"));
            return;
        }
        if (listener != null) listener.onFind(uuid);
        com.calverex.smart.home.sdk.bean.HomeBean other = homeHolding(uuid);
        if (other != null && other.getHomeId() != builder.getRelationId()) {
            if (listener != null) listener.onActiveError(error(builder, uuid, ERROR_BOUND, alreadyBound(uuid, other)));
            return;
        }
        // A token issued for a catalogue product: the device joins the cloud as one of that product.
        String product = com.calverex.smart.android.network.ActivatorCloud.productOf(builder.getToken());
        if (product != null && !product.isEmpty()) {
            DeviceBean joined = com.calverex.smart.android.network.ActivatorCloud.join(builder.getToken(), product, uuid);
            if (joined == null) {
                if (listener != null) listener.onActiveError(error(builder, uuid, ERROR_HOME, "home not found"));
            } else if (listener != null) {
                new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
                    listener.onBind(uuid);
                    listener.onActiveSuccess(joined);
                });
            }
            return;
        }
        final boolean[] bound = {false};
        home.bindNewConfigDevs(Collections.singletonList(uuid), new com.calverex.smart.sdk.api.IResultCallback() {
            @Override
            public void onError(String code, String error) {
            }

            @Override
            public void onSuccess() {
                bound[0] = true;
            }
        });
        DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(uuid);
        if (!bound[0] || device == null) {
            if (listener != null) listener.onActiveError(error(builder, uuid, ERROR_HOME, "home not found"));
            return;
        }
        if (device.getName() == null && builder.getDeviceName() != null) device.setName(builder.getDeviceName());
        com.calverex.smart.interior.api.ThingDeviceEventCenter.INSTANCE.notifyDeviceAdded(builder.getRelationId(), uuid);
        // The device reports its pairing after the pairing has started, as a device does: on the
        // main looper.
        if (listener != null) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
                listener.onBind(uuid);
                listener.onActiveSuccess(device);
            });
        }
    }

    /** The device whose hotspot the phone is on joins the request's Wi-Fi and home, reported as found, bound and paired. */
    private void pairOverHotspot(ThingDeviceActiveBuilder builder) {
        IThingDeviceActiveListener listener = builder.getListener();
        if (ThingHomeSdk.newHomeInstance(builder.getRelationId()).getHomeBean() == null) {
            if (listener != null) listener.onActiveError(error(builder, null, ERROR_HOME, "home not found"));
            return;
        }
        DeviceBean joined = com.calverex.smart.activator.core.kit.scan.PairingModeDevice.pairOverHotspot(builder.getSsid(), builder.getToken());
        if (joined == null) {
            if (listener != null) listener.onActiveError(error(builder, null, ERROR_DEVICE, "no device in AP pairing mode is reached"));
            return;
        }
        if (listener == null) return;
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            listener.onFind(joined.getDevId());
            listener.onBind(joined.getDevId());
            listener.onActiveSuccess(joined);
        });
    }

    private static com.calverex.smart.home.sdk.bean.HomeBean homeHolding(String devId) {
        for (com.calverex.smart.home.sdk.bean.HomeBean home : ThingHomeSdk.heldHomes()) {
            if (home.getDeviceList() == null) continue;
            for (DeviceBean device : home.getDeviceList()) {
                if (devId.equals(device.getDevId())) return home;
            }
        }
        return null;
    }

    /** The message of an already-bound device: its id and the home that holds it. */
    private static String alreadyBound(String devId, com.calverex.smart.home.sdk.bean.HomeBean home) {
        try {
            return new org.json.JSONObject().put("devId", devId).put("changeSpace", true)
                    .put("groupName", home.getName()).put("errorMsg", "device bound in another home")
                    .put("errorCode", "DEVICE_ALREADY_BIND").toString();
        } catch (org.json.JSONException e) {
            return devId;
        }
    }

    private static ThingDeviceActiveErrorBean error(ThingDeviceActiveBuilder builder, String uuid, String code, String msg) {
        ThingDeviceActiveErrorBean bean = new ThingDeviceActiveErrorBean();
        bean.setId(uuid);
        bean.setMode(builder.getActiveModel());
        bean.setErrCode(code);
        bean.setErrMsg(msg);
        return bean;
    }
}
