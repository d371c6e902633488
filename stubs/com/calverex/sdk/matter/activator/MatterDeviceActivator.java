// Stand-in for the Matter SDK's commissioner (no Matter stack runs here). Commissioning adds the
// device the request names (its connect result's id) to the request's home, which the SDK stand-in
// keeps in memory, and reports it paired; a request naming no device, or a home that doesn't exist,
// fails. Reaching a device over the network (connecting, parsing its onboarding code, the networks
// it sees) can't be done, so a connection fails, no code parses and no network is listed.
package com.calverex.sdk.matter.activator;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.IThingHome;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingMatterAvailableWiFiListCallback;
import com.calverex.smart.sdk.api.MatterActivatorCallback;
import com.calverex.smart.sdk.bean.CommissioningParameters;
import com.calverex.smart.sdk.bean.ConnectDeviceBuilder;
import com.calverex.smart.sdk.bean.ConnectResult;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.Collections;

public class MatterDeviceActivator {
    static final String ERROR_UNREACHABLE = "MATTER_DEVICE_UNREACHABLE";
    static final String ERROR_HOME = "HOME_NOT_EXIST";

    private final Handler main = new Handler(Looper.getMainLooper());

    public void commissionDevice(CommissioningParameters params, MatterActivatorCallback callback) {
        ConnectResult connected = params.getConnectDeviceResult();
        String devId = connected == null ? null : connected.getUuid();
        if (TextUtils.isEmpty(devId)) {
            callback.onError(ERROR_UNREACHABLE, "no Matter device is connected");
            return;
        }
        IThingHome home = ThingHomeSdk.newHomeInstance(params.getSpaceId());
        final boolean[] bound = {false};
        if (home.getHomeBean() != null) {
            home.bindNewConfigDevs(Collections.singletonList(devId), new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                }

                @Override
                public void onSuccess() {
                    bound[0] = true;
                }
            });
        }
        DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        if (!bound[0] || device == null) {
            callback.onError(ERROR_HOME, "home not found");
            return;
        }
        // The device reports its commissioning after it has started, as a device does.
        main.post(() -> callback.onActivatorSuccess(device));
    }

    /** Drops a commissioning whose result hasn't been reported yet. */
    public void cancelActivator() {
        main.removeCallbacksAndMessages(null);
    }

    /** Nothing waits on an attestation here, so there is nothing to go on with. */
    public void continueCommissioningDevice(long deviceControllerPtr, long devicePtr, boolean ignoreAttestationFailure) {
    }

    public SetupPayload parseSetupCode(String code) {
        return null;
    }

    public void connectDevice(ConnectDeviceBuilder builder) {
        builder.getConnectCallback().onError(ERROR_UNREACHABLE, "no Matter device is reachable");
    }

    public void searchMatterDeviceAvailableWiFiList(ConnectResult connectResult, IThingMatterAvailableWiFiListCallback callback) {
        callback.onResult(Collections.emptyList());
    }

    private final MatterSupport support = new MatterSupport();

    /** Moving a Thread device into Matter. */
    public MatterSupport getMatterSupport() {
        return support;
    }
}
