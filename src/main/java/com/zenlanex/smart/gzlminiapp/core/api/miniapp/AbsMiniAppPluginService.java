/*
 * Abstract micro service for host-side mini app operations: launch and enter options, capsule
 * button bounds, account info, board title and icon settings, and navigating back or exiting. The
 * option and board methods take an app id and an iot id and return raw HashMaps. The navigation
 * and exit methods take a TUNIContext.
 */
package com.zenlanex.smart.gzlminiapp.core.api.miniapp;

import com.zenlanex.smart.gzlminiapp.core.api.bean.MiniAppAccountBean;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.api.service.MicroService;

import java.util.HashMap;
import java.util.Map;

public abstract class AbsMiniAppPluginService extends MicroService {

    public abstract HashMap getEnterOptions(String appId, String iotId);

    public abstract HashMap getLaunchOptions(String appId, String iotId);

    public abstract CapsuleButtonRect getCapsuleButtonRect(TUNIContext context);

    public abstract MiniAppAccountBean getAccountInfo(TUNIContext context);

    public abstract HashMap hideBoardTitleIcon(String appId, String iotId);

    /**
     * Completion is reported through the callback, not through a return value.
     */
    public abstract void navigateBackMiniProgram(TUNIContext context, Map moduleData, IGZLResultCallback2 callback);

    public abstract void exitMiniWidget(TUNIContext context);

    /**
     * Like navigateBackMiniProgram, it reports through a callback, unlike exitMiniWidget, which
     * takes only the context.
     */
    public abstract void exitMiniProgram(TUNIContext context, IGZLResultCallback2 callback);

    public abstract HashMap setBoardIcon(String appId, String iotId, String filePath);

    /**
     * Takes a filePath too, matching setBoardIcon's signature.
     */
    public abstract HashMap setBoardTitle(String appId, String iotId, String filePath);

    public abstract HashMap showBoardTitleIcon(String appId, String iotId);
}
