/*
 * Supplies a value to Kotlin callers as a no-argument function. Variant 0 returns the activity's
 * forceLogoutMode field as it is at the time of the call, and any other variant returns a device
 * identifier. That identifier comes from the primary lookup and falls back to the local lookup
 * when the primary one is missing or blank. When both fail the result is an empty string, so this
 * branch never returns null.
 */
package com.tuya.appsdk.sample.user.info;

public final class DeviceIdProvider implements kotlin.jvm.functions.Function0 {
    /** Selects the value provided by this instance. */
    public final int variant;
    public final com.tuya.appsdk.sample.user.info.MultiDeviceLoginActivity activity;

    public DeviceIdProvider(com.tuya.appsdk.sample.user.info.MultiDeviceLoginActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final java.lang.Object invoke() {
        java.lang.Object result;
        java.lang.Object localResult;
        switch (this.variant) {
            case 0:
                return this.activity.forceLogoutMode;
            default:
                com.tuya.appsdk.sample.user.info.MultiDeviceLoginActivity multiDeviceLoginActivity = this.activity;
                java.lang.String fallbackId = "";
                // A thrown error becomes null, so a failing lookup takes the same path as a
                // missing id and does not escape invoke.
                try {
                    result = com.calverex.smart.android.common.utils.PhoneUtil.getDeviceID(multiDeviceLoginActivity.getApplicationContext());
                } catch (java.lang.Throwable error) {
                    result = null;
                }
                java.lang.String deviceId = (java.lang.String) result;
                if (deviceId == null) {
                    deviceId = fallbackId;
                }
                // Falls back to the local device id when the device id is blank
                if (kotlin.text.StringsKt.isBlank(deviceId)) {
                    // isBlank also counts whitespace as empty: a primary id of three spaces goes
                    // on to the local lookup, while "abc" is returned unchanged.
                    try {
                        localResult = com.calverex.smart.android.common.utils.PhoneUtil.getLocalDeviceID(multiDeviceLoginActivity.getApplicationContext());
                    } catch (java.lang.Throwable error) {
                        localResult = null;
                    }
                    java.lang.String localDeviceId = (java.lang.String) localResult;
                    if (localDeviceId != null) {
                        fallbackId = localDeviceId;
                    }
                    return fallbackId;
                }
                return deviceId;
        }
    }
}
