/*
 * Click listener shared by two controls of the automation list fragment; the constructor index
 * picks the handler, and the fragment is passed along to it.
 */
package com.calverex.smart.scene.home.optimize;

import android.view.View;

public final class OptimizeAutomationClickListener implements View.OnClickListener {
    public final int caseIndex;

    public OptimizeAutomationClickListener(OptimizeAutomationListFragment optimizeAutomationListFragment, int i) {
        this.caseIndex = i;
        this.fragment = optimizeAutomationListFragment;
    }

    @Override
    public final void onClick(View view) {
        // 0 opens the device filter dialog through RoomFilterCollector; every other value calls
        // the fragment's filter-icon handler.
        switch (this.caseIndex) {
            case 0:
                RoomFilterCollector.showDeviceFilterDialog(this.fragment, view);
                return;
            default:
                OptimizeAutomationListFragment.onFilterIconClick(this.fragment, view);
                return;
        }
    }

    public final OptimizeAutomationListFragment fragment;
}
