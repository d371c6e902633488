// Stand-in for the maker's SDK maker of Bluetooth mesh pairings. No Bluetooth radio is reached from
// this build: each device of a started run fails as out of reach, and then the run finishes.
package com.calverex.smart.sdk.api.bluemesh;

import com.calverex.smart.android.blemesh.api.IThingBlueMeshActivatorListener;
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;
import com.calverex.smart.android.blemesh.builder.ThingBlueMeshActivatorBuilder;
import com.calverex.smart.android.blemesh.builder.ThingSigMeshActivatorBuilder;

import java.util.ArrayList;
import java.util.List;

public final class BlueMeshConfig {
    public static final BlueMeshConfig INSTANCE = new BlueMeshConfig();

    private BlueMeshConfig() {
    }

    public IThingBlueMeshActivator newActivator(ThingBlueMeshActivatorBuilder builder) {
        return new Run(builder.searchDeviceBeans, builder.listener);
    }

    public IThingBlueMeshActivator newWifiActivator(ThingBlueMeshActivatorBuilder builder) {
        return new Run(builder.searchDeviceBeans, builder.listener);
    }

    public IThingBlueMeshActivator newSigActivator(ThingSigMeshActivatorBuilder builder) {
        return new Run(builder.searchDeviceBeans, builder.listener);
    }

    private static final class Run implements IThingBlueMeshActivator {
        private final List<SearchDeviceBean> devices = new ArrayList<>();
        private final IThingBlueMeshActivatorListener listener;
        private boolean running;

        Run(List<? extends SearchDeviceBean> devices, IThingBlueMeshActivatorListener listener) {
            if (devices != null) this.devices.addAll(devices);
            this.listener = listener;
        }

        /**
         * Unlike the SDK, which pairs over Bluetooth, this fails every device at once on the
         * caller's thread; a stopActivator call made from inside onError ends the loop and skips
         * onFinish.
         */
        @Override
        public void startActivator() {
            running = true;
            for (SearchDeviceBean device : devices) {
                if (!running) return;
                listener.onError(device == null ? "" : device.getMac(), "-1", "the device is not reachable over Bluetooth");
            }
            if (running) listener.onFinish();
            running = false;
        }

        @Override
        public void stopActivator() {
            running = false;
        }

        @Override
        public void append(List<? extends SearchDeviceBean> beans) {
            if (beans != null) devices.addAll(beans);
        }
    }
}
