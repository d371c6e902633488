// Stand-in for the maker's UI kit listener told when a button of an open swipe menu is tapped.
package com.calverex.smart.uispecs.component.recyclerView.swipe;

public interface SwipeMenuItemClickListener {
    void onItemClick(SwipeMenuBridge menuBridge);
}
