/*
 * Starts registration of one push channel chosen by name, handing off to the matching
 * RegisterChannels method. Names match case-sensitively, and "NONE" or an unknown name registers
 * nothing.
 */
package com.calverex.smart.push.api;

import com.calverex.smart.android.common.utils.L;

public class ChannelRegister {

    private static final String TAG = "Push-ChannelRegister";

    /**
     * The name is logged before the switch, so a null argument is logged and then makes the String
     * switch throw NullPointerException.
     */
    public static void registerChannel(String pushChannel) {
        L.i(TAG, "registerChannel: " + pushChannel);
        switch (pushChannel) {
            case "ThingPush":
                RegisterChannels.registerThingPush();
                break;
            case "xiaomi":
                RegisterChannels.registerMiPush();
                break;
            case "hw":
                RegisterChannels.registerHwPush();
                break;
            case "fcm":
                RegisterChannels.registerFCM();
                break;
            case "oppo":
                RegisterChannels.registerOppo();
                break;
            case "vivo":
                RegisterChannels.registerVivo();
                break;
            case "honor":
                RegisterChannels.registerHonorPush();
                break;
            case "ThingPushAggregation":
                RegisterChannels.registerThingPushAggregation();
                break;
            // "NONE" only logs at error level and then falls into the empty default, so apart from
            // that log line it behaves like an unknown name.
            case "NONE":
                L.e(TAG, "registerChannel: " + pushChannel);
            default:
                break;
        }
    }

}
