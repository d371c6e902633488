package com.tuya.appsdk.sample.push

/**
 * Push vendors, each with the provider code used for Tuya push registration.
 */
enum class PushProvider(val tuyaValue: String) {
    /**
     * The tuyaValue string, not the enum name, is the provider code used for Tuya registration.
     */
    FCM("fcm"),
    XIAOMI("mi"),
    HUAWEI("huawei"),
    HONOR("honor"),
    VIVO("vivo"),
    OPPO("oppo"),
}
