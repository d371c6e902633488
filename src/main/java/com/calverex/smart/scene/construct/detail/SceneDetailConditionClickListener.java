/*
 * Forwards clicks in the condition fragment to one of three static handlers on
 * SceneDetailConditionFragment, chosen by the type code.
 */
package com.calverex.smart.scene.construct.detail;

import android.view.View;

public final class SceneDetailConditionClickListener implements View.OnClickListener {
    /**
     * Type code: 0 is add, 1 empty-state add, and any other value is the match-type control.
     */
    public final int type;
    public final SceneDetailConditionFragment target;

    public SceneDetailConditionClickListener(SceneDetailConditionFragment sceneDetailConditionFragment, int type) {
        this.type = type;
        this.target = sceneDetailConditionFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                SceneDetailConditionFragment.onAddClick(this.target, view);
                return;
            case 1:
                SceneDetailConditionFragment.onEmptyAddClick(this.target, view);
                return;
            default:
                SceneDetailConditionFragment.onMatchTypeClick(this.target, view);
                return;
        }
    }
}
