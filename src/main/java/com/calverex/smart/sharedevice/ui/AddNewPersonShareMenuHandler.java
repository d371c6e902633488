/*
 * Adapts RecyclerView swipe-menu callbacks for the add-person share screen. Menu creation and
 * menu-item clicks are both forwarded, with their arguments unchanged, to static methods of
 * AddNewPersonShareActivity, together with the activity instance captured at construction.
 */
package com.calverex.smart.sharedevice.ui;

import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenu;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuBridge;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItemClickListener;

public final class AddNewPersonShareMenuHandler implements SwipeMenuItemClickListener, SwipeMenuCreator {
    /**
     * Passed as the first argument to both static callbacks, so the activity code acts on this
     * instance.
     */
    public final AddNewPersonShareActivity activity;

    public AddNewPersonShareMenuHandler(AddNewPersonShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
        AddNewPersonShareActivity.createSwipeMenu(activity, leftMenu, rightMenu, viewType);
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge) {
        AddNewPersonShareActivity.onSwipeMenuItemClick(activity, menuBridge);
    }
}
