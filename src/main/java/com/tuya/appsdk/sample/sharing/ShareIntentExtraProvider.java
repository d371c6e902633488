/*
 * Lazily reads one extra from the share-members activity's launching Intent, and kind chooses
 * which one. It reads home_id as a long, device_id or device_name as strings. Every call reads the
 * intent again.
 */
package com.tuya.appsdk.sample.sharing;

import kotlin.jvm.functions.Function0;

public final class ShareIntentExtraProvider implements Function0 {
    public final int kind;
    public final DeviceShareMembersActivity activity;

    public ShareIntentExtraProvider(DeviceShareMembersActivity deviceShareMembersActivity, int i) {
        this.kind = i;
        this.activity = deviceShareMembersActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // A missing home_id yields 0L, returned boxed as a Long.
                return this.activity.getIntent().getLongExtra("home_id", 0L);
            case 1: {
                String deviceId = this.activity.getIntent().getStringExtra("device_id");
                // A missing string extra becomes an empty string, so callers never receive null
                // from this provider.
                return deviceId != null ? deviceId : "";
            }
            default: {
                String deviceName = this.activity.getIntent().getStringExtra("device_name");
                return deviceName != null ? deviceName : "";
            }
        }
    }
}
