/*
 * Acts as both the swipe-menu builder and the menu click listener for a list. It forwards each
 * callback, unchanged, to a static method on PanelMultiFragment2 along with the fragment it was
 * created for.
 */
package com.calverex.smart.control.fragment;

import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenu;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuBridge;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItemClickListener;

public final class PanelMultiMenuHandler implements SwipeMenuCreator, SwipeMenuItemClickListener {
    public PanelMultiMenuHandler(PanelMultiFragment2 panelMultiFragment) {
        this.fragment = panelMultiFragment;
    }

    @Override
    public void onCreateMenu(SwipeMenu swipeMenu, SwipeMenu rightMenu, int position) {
        PanelMultiFragment2.createSwipeMenu(this.fragment, swipeMenu, rightMenu, position);
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge) {
        PanelMultiFragment2.onSwipeMenuItemClick(this.fragment, menuBridge);
    }

    /**
     * Set once in the constructor and passed as the first argument of every forwarded call.
     */
    public final PanelMultiFragment2 fragment;
}
