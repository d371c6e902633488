/*
 * Implements the swipe-menu creator, the menu-item click listener and the adapter's add callback,
 * and forwards each call straight to the matching package-private handler on the
 * StandbyNetActivity it holds. Its only state is that reference, and the activity creates three
 * separate instances, one for each role.
 */
package com.calverex.smart.device.net.ui.activity;

import com.calverex.smart.device.net.ui.adapter.StandbyNetAdapter;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenu;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuBridge;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItemClickListener;

public final class StandbyNetActivityListener implements SwipeMenuCreator , SwipeMenuItemClickListener, StandbyNetAdapter.onClickAddListener{
    public final StandbyNetActivity activity;
    public StandbyNetActivityListener(StandbyNetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void addNet() {
        activity.handleAddNet();
    }

    @Override
    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType){
        activity.handleCreateMenu(leftMenu,rightMenu,viewType);
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge){
        activity.handleMenuItemClick(menuBridge);
    }

}
