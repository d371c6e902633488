/*
 * Forwards a mini app's render-success callback to one of two static notifiers, chosen by the type
 * given at construction. Type 0 goes to ThingMiniAppPanelTab and any other value goes to
 * ThingMiniAppTab, each receiving the wrapped panel tab lifecycle.
 */
package com.calverex.smart.paneltab.factory;

import com.zenlanex.smart.gzlminiapp.open.api.IMiniAppMixFragmentLifecycle;
import com.calverex.smart.paneltab.api.IPanelTabFragLifecycle;

public final class MiniAppTabLifecycleDispatcher implements IMiniAppMixFragmentLifecycle {

    public final IPanelTabFragLifecycle lifecycle;

    // 0: panel tab, otherwise mini app tab
    public final int type;

    public MiniAppTabLifecycleDispatcher(IPanelTabFragLifecycle iPanelTabFragLifecycle, int i) {
        this.type = i;
        this.lifecycle = iPanelTabFragLifecycle;
    }

    @Override // com.zenlanex.smart.gzlminiapp.open.api.IMiniAppMixFragmentLifecycle
    public final void onRenderSuccess() {
        switch (this.type) {
            case 0:
                ThingMiniAppPanelTab.notifyRenderSuccess(this.lifecycle);
                break;
            default:
                ThingMiniAppTab.notifyRenderSuccess(this.lifecycle);
                break;
        }
    }
}
