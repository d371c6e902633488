/*
 * Adapter that carries an untyped target and serves as either a pull-to-refresh listener or a
 * scroll-up check for a swipe layout. Which cast is applied depends on the method called, and for
 * onRefresh also on the index.
 */
package com.calverex.smart.scene.home.optimize;

import android.view.ViewGroup;

import com.calverex.smart.uispecs.component.SwipeToLoadLayout;
import com.calverex.smart.uispecs.component.swipetoloadlayout.OnRefreshListener;

public final class OptimizeHomeListRefreshListener implements OnRefreshListener, SwipeToLoadLayout.SwipeChildScrollUpListener {
    public final int caseIndex;

    /**
     * The target's type must match its use: a SceneHomeLinkageListRootLayout for scroll-up checks,
     * and the matching list fragment for refresh.
     */
    public OptimizeHomeListRefreshListener(Object obj, int i) {
        this.caseIndex = i;
        this.target = obj;
    }

    @Override
    public boolean onViewScrollUp(ViewGroup viewGroup) {
        // Ignores the index, so any instance used as a scroll-up listener must hold a
        // SceneHomeLinkageListRootLayout.
        return SceneHomeLinkageListRootLayout.canScrollUp((SceneHomeLinkageListRootLayout) this.target, viewGroup);
    }

    @Override
    public void onRefresh() {
        // 0 refreshes the automation list fragment; every other value refreshes the manual list
        // fragment.
        switch (this.caseIndex) {
            case 0:
                OptimizeHomeAutomationListFragment.requestSwipeRefresh((OptimizeHomeAutomationListFragment) this.target);
                return;
            default:
                OptimizeHomeManualListFragment.triggerSwipeRefresh((OptimizeHomeManualListFragment) this.target);
                return;
        }
    }

    public final Object target;
}
