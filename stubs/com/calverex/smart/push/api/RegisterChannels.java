// Stand-in for the maker's push framework's channel registration: each channel would start its
// push client (the maker's own push and the phone makers' and Google's push SDKs), which no
// registry here serves and this build doesn't carry, so each registration only logs that.
package com.calverex.smart.push.api;

import com.calverex.smart.android.common.utils.L;

public final class RegisterChannels {
    private static final String TAG = "Push-RegisterChannels";

    private RegisterChannels() {
    }

    private static void notCarried(String channel) {
        L.w(TAG, "no push client for " + channel + " in this build");
    }

    public static void registerThingPush() {
        notCarried("ThingPush");
    }

    public static void registerMiPush() {
        notCarried("xiaomi");
    }

    public static void registerHwPush() {
        notCarried("hw");
    }

    public static void registerFCM() {
        notCarried("fcm");
    }

    public static void registerOppo() {
        notCarried("oppo");
    }

    public static void registerVivo() {
        notCarried("vivo");
    }

    public static void registerHonorPush() {
        notCarried("honor");
    }

    public static void registerThingPushAggregation() {
        notCarried("ThingPushAggregation");
    }
}
