/*
 * Forwards focus changes on the activity's name inputs to static handlers on SceneDetailActivity,
 * passing the view and the new focus state.
 */
package com.calverex.smart.scene.construct.detail;

import android.view.View;

public final class SceneDetailFocusChangeListener implements View.OnFocusChangeListener {
    public final int type;
    /**
     * Type 0 selects the inline name field handler; any other value selects the dialog name field
     * handler.
     */
    public final SceneDetailActivity target;

    public SceneDetailFocusChangeListener(SceneDetailActivity sceneDetailActivity, int type) {
        this.type = type;
        this.target = sceneDetailActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.type) {
            case 0:
                SceneDetailActivity.onNameFocusChange(this.target, view, hasFocus);
                return;
            default:
                SceneDetailActivity.onDialogNameFocusChange(this.target, view, hasFocus);
                return;
        }
    }
}
