/*
 * On any launch state change, it looks up the mini app stored under the "TAB_MINI" key and
 * registers it again under the builder's mini app id and panel id. It then reports success or
 * failure to the result callback, if there is one. The CodeConfigCheck argument is not kept.
 */
package com.zenlanex.smart.gzlminiapp.core.check;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.callback.MiniAppLaunchListener;

public final class WidgetLaunchListener implements MiniAppLaunchListener {
    public final BaseEntranceCheck.CheckBuilder checkBuilder;
    public final IGZLResultCallback resultCallback;

    public WidgetLaunchListener(CodeConfigCheck codeConfigCheck, BaseEntranceCheck.CheckBuilder checkBuilder, IGZLResultCallback resultCallback) {
        this.checkBuilder = checkBuilder;
        this.resultCallback = resultCallback;
    }

    @Override
    public void launchStateChange(int launchState) {
        MiniApp miniApp = checkBuilder.miniApp;
        MiniApp go = GZLMiniAppManager.getInstance().getMiniApp(miniApp.miniAppId, "TAB_MINI");
        GZLMiniAppManager.getInstance().addMiniApp(go, miniApp.miniAppId, miniApp.panelId);
        if (resultCallback != null) {
            // Only launchState 2 counts as success; every other value yields a failed
            // GZLCheckResult.
            GZLCheckResult result = new GZLCheckResult(launchState == 2);
            resultCallback.callback(result);
        }
    }
}
