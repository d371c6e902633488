/*
 * Routes clicks on the action fragment's add controls to its static handlers. Type 0 goes to
 * onAddClick, and any other value goes to onEmptyAddClick.
 */
package com.calverex.smart.scene.construct.detail;

import android.view.View;

public final class SceneDetailActionFragmentClickListener implements View.OnClickListener {
    /**
     * Fixed for the life of the listener; any value other than 0, such as 1 or -1, selects
     * onEmptyAddClick.
     */
    public final int type;
    public final SceneDetailActionFragment target;

    public SceneDetailActionFragmentClickListener(SceneDetailActionFragment sceneDetailActionFragment, int type) {
        this.type = type;
        this.target = sceneDetailActionFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                SceneDetailActionFragment.onAddClick(this.target, view);
                return;
            default:
                SceneDetailActionFragment.onEmptyAddClick(this.target, view);
                return;
        }
    }
}
