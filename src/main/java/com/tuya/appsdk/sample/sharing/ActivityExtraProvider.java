/*
 * Reads one extra from the share options activity's launching intent on each invoke, with type
 * choosing the key: 0 the home id, 1 the device id, any other value the device name.
 */
package com.tuya.appsdk.sample.sharing;

import kotlin.jvm.functions.Function0;

public final class ActivityExtraProvider implements Function0 {
    public final int type;
    public final DeviceShareOptionsActivity activity;

    public ActivityExtraProvider(DeviceShareOptionsActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        switch (this.type) {
            case 0:
                // A missing home_id yields 0L, boxed to a Long because invoke returns Object.
                return activity.getIntent().getLongExtra("home_id", 0L);
            case 1:
                String s = activity.getIntent().getStringExtra("device_id");
                // Missing string extras come back as an empty string, never null.
                return s != null ? s : "";
            default:
                s = activity.getIntent().getStringExtra("device_name");
                return s != null ? s : "";
        }
    }
}
