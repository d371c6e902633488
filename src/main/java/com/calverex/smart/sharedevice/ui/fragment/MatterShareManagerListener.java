/*
 * Adapts one MatterShareManagerFragment to three callback interfaces at once: pull-to-refresh,
 * fabric item clicks from MatterShareManagerAdapter, and swipe-menu creation. Each callback
 * forwards its arguments unchanged to a matching static method on the fragment, with the stored
 * fragment as the first argument. The fragment's logic therefore runs without the fragment itself
 * implementing these interfaces.
 */
package com.calverex.smart.sharedevice.ui.fragment;

import android.view.View;

import com.calverex.smart.sdk.bean.OperationalFabricInfo;
import com.calverex.smart.sharedevice.adapter.MatterShareManagerAdapter;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenu;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator;
import com.calverex.smart.uispecs.component.swipetoloadlayout.OnRefreshListener;

public final class MatterShareManagerListener implements OnRefreshListener, MatterShareManagerAdapter.OnItemClickListener, SwipeMenuCreator {
    /**
     * The only state, shared by all three callbacks and held for the listener's whole lifetime.
     */
    public final MatterShareManagerFragment fragment;

    public MatterShareManagerListener(MatterShareManagerFragment matterShareManagerFragment) {
        this.fragment = matterShareManagerFragment;
    }

    @Override // com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator
    public final void onCreateMenu(SwipeMenu swipeRightMenu, SwipeMenu swipeLeftMenu, int viewType) {
        // Right menu, left menu and view type are passed on in the order received.
        MatterShareManagerFragment.createSwipeMenu(this.fragment, swipeRightMenu, swipeLeftMenu, viewType);
    }

    @Override // com.calverex.smart.sharedevice.adapter.MatterShareManagerAdapter.OnItemClickListener
    public final void onItemClick(View view, OperationalFabricInfo operationalFabricInfo) {
        MatterShareManagerFragment.handleFabricItemClick(this.fragment, view, operationalFabricInfo);
    }

    @Override // com.calverex.smart.uispecs.component.swipetoloadlayout.OnRefreshListener
    public final void onRefresh() {
        MatterShareManagerFragment.handleRefresh(this.fragment);
    }
}
