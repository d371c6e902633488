/*
 * Supplies two callbacks for a SwipeMenuRecyclerView: building each item's swipe menus, and
 * reacting to item drag or swipe state changes. Each callback passes the list and its owning
 * fragment to static handlers on the action or condition fragment. The same list and fragment pair
 * is used for both callbacks.
 */
package com.calverex.smart.scene.construct.detail;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenu;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.calverex.smart.uispecs.component.recyclerView.swipe.touch.OnItemStateChangedListener;

public final class SceneDetailSwipeCallbacks implements SwipeMenuCreator, OnItemStateChangedListener {
    public final int type;
    public final SwipeMenuRecyclerView recyclerView;
    /**
     * Typed as Fragment so one class can serve both fragments. The concrete class must match the
     * code: 0 for SceneDetailActionFragment, and any other value for SceneDetailConditionFragment.
     */
    public final Fragment fragment;

    public SceneDetailSwipeCallbacks(SwipeMenuRecyclerView swipeMenuRecyclerView, Fragment fragment, int type) {
        this.type = type;
        this.recyclerView = swipeMenuRecyclerView;
        this.fragment = fragment;
    }

    @Override
    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
        // Lets the chosen fragment fill the left and right menus for an item of the given view
        // type.
        switch (this.type) {
            case 0:
                SceneDetailActionFragment.createSwipeMenu(this.recyclerView, (SceneDetailActionFragment) this.fragment, leftMenu, rightMenu, viewType);
                return;
            default:
                SceneDetailConditionFragment.createSwipeMenu(this.recyclerView, (SceneDetailConditionFragment) this.fragment, leftMenu, rightMenu, viewType);
                return;
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Ignores type and always casts to SceneDetailActionFragment, so only an instance wrapping
        // that fragment may be registered for state changes.
        SceneDetailActionFragment.onItemStateChanged(this.recyclerView, (SceneDetailActionFragment) this.fragment, viewHolder, actionState);
    }
}
