/*
 * Click listener shared by two controls of the manual list fragment; the constructor index picks
 * the handler, and the fragment is passed along to it.
 */
package com.calverex.smart.scene.home.optimize;

import android.view.View;

public final class OptimizeManualClickListener implements View.OnClickListener {
    public final int caseIndex;

    public OptimizeManualClickListener(OptimizeManualListFragment optimizeManualListFragment, int i) {
        this.caseIndex = i;
        this.fragment = optimizeManualListFragment;
    }

    @Override
    public final void onClick(View view) {
        // 0 opens the device filter dialog through the collector class; every other value calls
        // the fragment's device-filter handler.
        switch (this.caseIndex) {
            case 0:
                OptimizeManualListFragmentOnViewCreated18Collector.showDeviceFilterDialog(this.fragment, view);
                return;
            default:
                OptimizeManualListFragment.onDeviceFilterClick(this.fragment, view);
                return;
        }
    }

    public final OptimizeManualListFragment fragment;
}
