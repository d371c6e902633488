/*
 * Passes a panel tab render-success callback on to the entrance fragment held since construction.
 * Type 0 calls onPanelShiftDone, and any other type calls onMiniAppShiftDone.
 */
package com.calverex.smart.paneltab.ui;

import com.calverex.smart.paneltab.api.IPanelTabFragLifecycle;

public final class PanelTabFragLifecycleAdapter implements IPanelTabFragLifecycle {

    public final ThingPanelTabEntranceFragment fragment;

    // 0: panel shift, otherwise mini app shift
    public final int type;

    public PanelTabFragLifecycleAdapter(ThingPanelTabEntranceFragment thingPanelTabEntranceFragment, int i) {
        this.type = i;
        this.fragment = thingPanelTabEntranceFragment;
    }

    @Override // com.calverex.smart.paneltab.api.IPanelTabFragLifecycle
    public final void onRenderSuccess() {
        switch (this.type) {
            case 0:
                ThingPanelTabEntranceFragment.onPanelShiftDone(this.fragment);
                break;
            default:
                ThingPanelTabEntranceFragment.onMiniAppShiftDone(this.fragment);
                break;
        }
    }
}
