// Stand-in for the OTA module's entrance helper: opens a device's firmware details page through
// the router's update_firmware route.
package com.calverex.smart.panel.ota.utils;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;

public final class OtaEntranceUtils {
    private OtaEntranceUtils() {
    }

    public static void navigateToOtaDetails(Context context, String devId, boolean isNight) {
        UrlBuilder urlBuilder = new UrlBuilder(context, "update_firmware");
        Bundle bundle = new Bundle();
        bundle.putString("devId", devId);
        bundle.putBoolean("isNight", isNight);
        urlBuilder.putExtras(bundle);
        UrlRouter.execute(urlBuilder);
    }
}
