/*
 * Routes close-button clicks on three scene dialogs to each dialog's own static close handler.
 */
package com.calverex.smart.scene.construct.detail;

import android.view.View;

import com.calverex.smart.scene.business.SceneBaseDialogFragment;

public final class SceneDialogClickListener implements View.OnClickListener {
    public final int type;
    /**
     * Held as the shared base type; each branch casts to the concrete dialog. Code 0 expects
     * ActionDialogFragment, 1 ConditionDialogFragment, and any other value
     * StatusConditionDialogFragment. A mismatch throws ClassCastException on click.
     */
    public final SceneBaseDialogFragment target;

    public SceneDialogClickListener(SceneBaseDialogFragment sceneBaseDialogFragment, int type) {
        this.type = type;
        this.target = sceneBaseDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ActionDialogFragment.onCloseClick((ActionDialogFragment) this.target, view);
                return;
            case 1:
                ConditionDialogFragment.onCloseClick((ConditionDialogFragment) this.target, view);
                return;
            default:
                StatusConditionDialogFragment.onCloseClick((StatusConditionDialogFragment) this.target, view);
                return;
        }
    }
}
