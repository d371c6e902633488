/*
 * Bundles three callbacks for MoreContactTransparentActivity into one object: building a row's
 * swipe menu, reacting to a tap on a swipe-menu item, and reacting to a tap on a contact row. Each
 * callback passes its arguments unchanged to a static method on the activity, so all behaviour
 * lives there.
 */
package com.calverex.smart.sharedevice.ui;

import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean;
import com.calverex.smart.sharedevice.adapter.ShareByPersonAdapter;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenu;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuBridge;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItemClickListener;

public final class MoreContactTransparentListener implements
        SwipeMenuCreator,
        SwipeMenuItemClickListener,
        ShareByPersonAdapter.ShareByPersonItemClickCallback {

    /**
     * Strong reference: the activity stays reachable while any view or adapter keeps this
     * listener.
     */
    public final MoreContactTransparentActivity activity;

    public MoreContactTransparentListener(MoreContactTransparentActivity activity) {
        this.activity = activity;
    }

    @Override // com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator
    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
        // Both menu sides are passed through, and createDeleteMenu decides which side gets items.
        MoreContactTransparentActivity.createDeleteMenu(this.activity, leftMenu, rightMenu, position);
    }

    @Override // com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItemClickListener
    public void onItemClick(SwipeMenuBridge bridge) {
        MoreContactTransparentActivity.handleSwipeDelete(this.activity, bridge);
    }

    @Override // com.calverex.smart.sharedevice.adapter.ShareByPersonAdapter.ShareByPersonItemClickCallback
    public void onPersonItemClick(ShareDevicesContactListResultBean.ContactBean bean, int position) {
        // Position is the adapter position of the tapped contact, passed along with its bean.
        MoreContactTransparentActivity.handleContactClick(this.activity, bean, position);
    }
}
