// Stand-in for the maker's SDK pairing by a device's QR code: the device named by the code's uuid
// is bound into the home (the SDK stand-in's homes) and reported found, bound and paired on the
// main looper; a home the stand-in doesn't hold fails. Stopped before its report, it reports nothing.
package com.calverex.smart.home.sdk;

import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.home.sdk.builder.ThingQRCodeActivatorBuilder;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingActivator;
import com.calverex.smart.sdk.api.IThingSmartActivatorListener;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.Collections;

public final class QrCodeBindActivator implements IThingActivator {
    private final ThingQRCodeActivatorBuilder builder;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public QrCodeBindActivator(ThingQRCodeActivatorBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void start() {
        IThingSmartActivatorListener listener = builder.getListener();
        String uuid = builder.getUuid();
        ThingHomeSdk.newHomeInstance(builder.getHomeId()).bindNewConfigDevs(Collections.singletonList(uuid), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                handler.post(() -> listener.onError(code, error));
            }

            @Override
            public void onSuccess() {
                DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(uuid);
                com.calverex.smart.interior.api.ThingDeviceEventCenter.INSTANCE.notifyDeviceAdded(builder.getHomeId(), uuid);
                handler.post(() -> {
                    listener.onStep("device_find", uuid);
                    listener.onStep("device_bind_success", device);
                    listener.onActiveSuccess(device);
                });
            }
        });
    }

    @Override
    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        stop();
    }
}
