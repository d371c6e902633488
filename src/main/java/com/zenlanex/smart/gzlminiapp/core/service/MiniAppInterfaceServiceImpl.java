/*
 * Gives the host a foreground check, opens a running mini app's page on the UI thread, and
 * broadcasts a panel-close event on release.
 */
package com.zenlanex.smart.gzlminiapp.core.service;

import android.app.Activity;
import android.text.TextUtils;

import androidx.camera.core.processing.a_2;

import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppPanelCloseEvent;
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppPanelCloseModel;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppInterfaceService;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppInterfaceService")
public class MiniAppInterfaceServiceImpl extends AbsMiniAppInterfaceService {
    @Override
    public final boolean isInForeground() {
        // Checks one fixed mini app id, with no extra id or unique code.
        return GZLMiniAppManager.getInstance().isMiniAppRunning("tyopj6iszgguzbkgqv", null, null);
    }

    @Override
    public final void openPage(Activity activity, String miniAppId, String extraId) {
        // Does nothing for an empty id, or when no mini app matches the id and extra id.
        if (!TextUtils.isEmpty(miniAppId)) {
            MiniApp miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId);
            if (miniApp != null) {
                ThreadEnv.ui().execute(new a_2(5, miniAppId, extraId, activity, miniApp));
            }
        }
    }

    @Override
    public final void release() {
        // Release only posts a new close model on the live bus and touches no manager state
        // itself.
        ThingLiveBus.of(MiniAppPanelCloseEvent.class).onEvent().send(new MiniAppPanelCloseModel());
    }
}
