/*
 * Sends a view click to one of two static handlers on SceneInvalidFragment, chosen by the kind
 * fixed at construction.
 */
package com.calverex.smart.scene.home.invalid;

import android.view.View;

public final class SceneInvalidFragmentClickListener implements View.OnClickListener {
    public final int kind;
    public final SceneInvalidFragment fragment;

    public SceneInvalidFragmentClickListener(SceneInvalidFragment sceneInvalidFragment, int i) {
        this.kind = i;
        this.fragment = sceneInvalidFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SceneInvalidFragment.onDeleteAllClicked(this.fragment, view);
                return;
            // Kind 0 runs delete-all. Any other value, not just 1, is treated as a click on done.
            default:
                SceneInvalidFragment.onDoneClicked(this.fragment, view);
                return;
        }
    }
}
