/*
 * Adapts one MemberShareManagerFragment to four callback interfaces: load-more, pull-to-refresh,
 * swipe-menu creation and member item clicks from MemberShareManagerAdapter. Each callback passes
 * the stored fragment plus its own arguments, untouched, to the matching static method on the
 * fragment. Refresh and load-more are separate entry points, so the fragment decides how each one
 * changes its list.
 */
package com.calverex.smart.sharedevice.ui.fragment;

import android.view.View;

import com.calverex.smart.device.share.bean.SharedUserInfoExtBean;
import com.calverex.smart.sharedevice.adapter.MemberShareManagerAdapter;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenu;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator;
import com.calverex.smart.uispecs.component.swipetoloadlayout.OnLoadMoreListener;
import com.calverex.smart.uispecs.component.swipetoloadlayout.OnRefreshListener;

public final class MemberShareManagerListener implements SwipeMenuCreator, MemberShareManagerAdapter.OnItemClickListener, OnLoadMoreListener, OnRefreshListener {
    /**
     * Set once in the constructor and read by every callback; it is the listener's only state.
     */
    public final MemberShareManagerFragment fragment;

    public MemberShareManagerListener(MemberShareManagerFragment memberShareManagerFragment) {
        this.fragment = memberShareManagerFragment;
    }

    @Override // com.calverex.smart.uispecs.component.swipetoloadlayout.OnLoadMoreListener
    public final void onLoadMore() {
        MemberShareManagerFragment.handleLoadMore(this.fragment);
    }

    @Override // com.calverex.smart.uispecs.component.swipetoloadlayout.OnRefreshListener
    public final void onRefresh() {
        MemberShareManagerFragment.handleRefresh(this.fragment);
    }

    @Override // com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator
    public final void onCreateMenu(SwipeMenu swipeRightMenu, SwipeMenu swipeLeftMenu, int viewType) {
        MemberShareManagerFragment.createSwipeMenu(this.fragment, swipeRightMenu, swipeLeftMenu, viewType);
    }

    @Override // com.calverex.smart.sharedevice.adapter.MemberShareManagerAdapter.OnItemClickListener
    public final void onItemClick(View view, SharedUserInfoExtBean sharedUserInfoExtBean) {
        // The clicked view and its SharedUserInfoExtBean row are forwarded together, so the
        // handler can act on both.
        MemberShareManagerFragment.handleMemberItemClick(this.fragment, view, sharedUserInfoExtBean);
    }
}
