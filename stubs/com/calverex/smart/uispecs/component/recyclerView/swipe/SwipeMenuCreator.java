// Stand-in for the maker's UI kit callback that fills the left and right swipe menus of a row of
// the given view type.
package com.calverex.smart.uispecs.component.recyclerView.swipe;

public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
