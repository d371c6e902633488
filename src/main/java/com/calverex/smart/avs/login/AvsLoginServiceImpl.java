/*
 * Serves login requests made through the AvsLoginService API, registered under that interface's
 * name by @ThingService. Each request is logged at debug level and handed to the AvsLoginAuthorize
 * singleton, which opens the login activity.
 */
package com.calverex.smart.avs.login;

import app.device.TextAndConfigUtils;

import android.content.Context;

import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.smart.avs.api.AvsLoginListener;
import com.calverex.smart.avs.api.AvsLoginService;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService("com.calverex.smart.avs.api.AvsLoginService")
public class AvsLoginServiceImpl extends AvsLoginService {
    @Override
    public void requestAmazonLogin(Context context,
                                   String productId,
                                   String serialNumber,
                                   String codeChallenge,
                                   AvsLoginListener loginListener) {
        LogUtils.appendDebug(TextAndConfigUtils.newBuilderWithFiveStrings("avs login productId=", productId, "  serialNumber=", serialNumber, "  codeChallenge=")
            ,codeChallenge ,"thing");
        // The singleton keeps only the newest listener, so a second request made before the first
        // one finishes receives the first one's result as well.
        AvsLoginAuthorize.INSTANCE.requestAvsLogin(context, productId, serialNumber, codeChallenge, loginListener);
    }
}
