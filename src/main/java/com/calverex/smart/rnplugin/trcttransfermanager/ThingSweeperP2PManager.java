/*
 * Listens for app-module events and shuts down the shared P2P SDK, if one exists, when a
 * "global_user_event" arrives whose bundle does not mark a login.
 */
package com.calverex.smart.rnplugin.trcttransfermanager;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.p2p.ThingP2PSdk;

public class ThingSweeperP2PManager extends ModuleApp {
    @Override
    public void invokeEvent(String eventName, Bundle bundle) {
        if (!TextUtils.equals(eventName, "global_user_event")) {
            return;
        }

        // Bundle.getBoolean returns false for a missing key, so a bundle without "login" still
        // leads to deInit.
        if (bundle == null || bundle.getBoolean("login")) {
            return;
        }

        // Any Throwable from deInit is printed and swallowed, so event dispatch goes on.
        try {
            if(ThingP2PSdk.getP2P() != null) {
                ThingP2PSdk.getP2P().deInit();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public void route(Context context, String path, Bundle bundle, int requestCode) {

    }
}
