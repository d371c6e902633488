/*
 * Serves as two callbacks through one stored target. It is a swipe menu item listener for the
 * action or condition fragment, and an activity result callback for the scene detail activity.
 */
package com.calverex.smart.scene.construct.detail;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuBridge;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItemClickListener;

public final class SceneDetailMenuResultListener implements SwipeMenuItemClickListener, ActivityResultCallback {
    public final int type;
    public final Object target;

    public SceneDetailMenuResultListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Ignores type and hands every result to the activity handler, so an instance registered here
     * must wrap a SceneDetailActivity or the cast fails.
     */
    @Override
    public void onActivityResult(Object result) {
        SceneDetailActivity.handleActivityResult((SceneDetailActivity) this.target, (ActivityResult) result);
    }

    @Override
    public void onItemClick(SwipeMenuBridge swipeMenuBridge) {
        // Type 0 treats the target as the action fragment; any other value treats it as the
        // condition fragment.
        switch (this.type) {
            case 0:
                SceneDetailActionFragment.onSwipeMenuItemClick((SceneDetailActionFragment) this.target, swipeMenuBridge);
                return;
            default:
                SceneDetailConditionFragment.onSwipeMenuItemClick((SceneDetailConditionFragment) this.target, swipeMenuBridge);
                return;
        }
    }
}
